/*
 * Checks the system handlers that take no upload. info forwards an empty request and returns the
 * core's data. set_manage forwards only the alarm settings it is given, each with its JSON type.
 * config_update overwrites a config row by its id.
 */
package com.dratevex.restapi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.dratevex.restapi.WebTestBase;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;

public class SystemControllerTest extends WebTestBase {

	@Test
	public void infoAsksTheCoreAndSendsNoUnsetSetting() throws Exception {
		JSONObject answer = answer(post("/restapi/system/info"));

		// No setting is given, so the forwarded object is empty rather than holding nulls or
		// defaults.
		assertEquals(new JSONObject(), answer.get("request"));
		assertEquals("3.2.0", ((JSONObject) ((JSONArray) answer.get("data")).get(0)).get("version"));
	}

	@Test
	public void setManageSendsTheAlarmSettings() throws Exception {
		JSONObject request = (JSONObject) answer(post("/restapi/system/set_manage").param("email_smtp", "127.0.0.1")
				.param("noti_hour", "0").param("noti_gw_everyday", "true")).get("request");

		assertEquals("127.0.0.1", request.get("email_smtp"));
		// noti_hour arrives as a JSON number and noti_gw_everyday as a boolean, while email_smtp
		// stays a string. The size check shows that no unset field is sent.
		assertEquals(0L, request.get("noti_hour"));
		assertEquals(true, request.get("noti_gw_everyday"));
		assertEquals(3, request.size());
	}

	@Test
	public void configUpdateReplacesTheRowThatConfigListShows() throws Exception {
		// Writing the row first makes the second call an update of an existing id, whatever
		// earlier tests left behind.
		answer(post("/restapi/system/config_update").param("id", "logo").param("info", "old.png"));
		assertEquals("success", answer(post("/restapi/system/config_update").param("id", "logo").param("info", "new.png")
				.param("content", "shop logo").param("created_id", "admin")).get("result"));

		JSONObject row = null;
		for (Object each : (JSONArray) JSONValue.parse(text(post("/restapi/system/config_list")))) {
			if ("logo".equals(((JSONObject) each).get("id"))) {
				// A second row with the same id would fail here, so the update must replace the
				// row rather than add one.
				assertNull(row);
				row = (JSONObject) each;
			}
		}
		assertEquals("new.png", row.get("info"));
		assertEquals("shop logo", row.get("content"));
		assertEquals("admin", row.get("created_id"));
	}
}
