/*
 * Exercises the menu handlers. menu_add replaces the menus a level holds, and config_list reports
 * every menu with a cnt showing whether the level holds it. menu_list answers only once a level is
 * stored in the session. The menusWithCnt helper turns config_list into the ordered menu codes
 * that carry one given count.
 */
package com.dratevex.restapi.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.dratevex.restapi.WebTestBase;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class MenuControllerTest extends WebTestBase {

	private List<String> menusWithCnt(String levelCode, long cnt) throws Exception {
		List<String> menus = new ArrayList<>();
		for (Object each : (JSONArray) JSONValue.parse(text(post("/restapi/menu/config_list").param("level_code", levelCode)))) {
			JSONObject menu = (JSONObject) each;
			// json-simple parses integers as Long, so cnt is unboxed and compared as a long.
			if (cnt == (Long) menu.get("cnt")) {
				menus.add(menu.get("menu_code").toString());
			}
		}
		return menus;
	}

	@Test
	public void menuAddReplacesTheMenusOfALevelAndConfigListCountsThem() throws Exception {
		// Adding menus 2 and 4 to level 7 makes exactly those two report a count of 1.
		assertEquals("success", answer(post("/restapi/menu/menu_add").param("level_code", "7").param("arr_menu_code", "2,4")).get("result"));
		assertEquals(List.of("2", "4"), menusWithCnt("7", 1));

		// A second add with only menu 3 drops 2 and 4. Of the five menus, 3 alone then reads 1 and
		// the other four read 0, so the call replaces the level's menus rather than merging them.
		answer(post("/restapi/menu/menu_add").param("level_code", "7").param("arr_menu_code", "3"));
		assertEquals(List.of("3"), menusWithCnt("7", 1));
		assertEquals(List.of("1", "2", "4", "5"), menusWithCnt("7", 0));
	}

	@Test
	public void theDeveloperLevelHoldsEveryMenu() throws Exception {
		// Level 0 has no menu with count 0 and all five with count 1.
		assertEquals(List.of(), menusWithCnt("0", 0));
		assertEquals(5, menusWithCnt("0", 1).size());
	}

	@Test
	public void menuListNeedsASignInAndThenGivesTheUsersLevelMenus() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// With no level in the session, the handler answers "invalid_token" instead of a list.
		assertEquals("invalid_token", answer(post("/restapi/menu/menu_list").session(session)).get("result"));

		// Signing in on the same MockHttpSession stores the level there, so the next call sees it.
		assertEquals("success", answer(post("/restapi/user/login").param("user_id", "admin").param("user_pw", "admin1234").session(session)).get("result"));
		JSONArray menus = (JSONArray) JSONValue.parse(text(post("/restapi/menu/menu_list").session(session)));
		// The signed-in user's level holds all five menus, and Gateway comes first.
		assertEquals(5, menus.size());
		assertEquals("Gateway", ((JSONObject) menus.get(0)).get("info"));
	}
}
