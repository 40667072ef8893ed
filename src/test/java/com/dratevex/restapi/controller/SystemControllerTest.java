package com.dratevex.restapi.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.dratevex.restapi.WebTestBase;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;

public class SystemControllerTest extends WebTestBase {

	@Test
	public void infoAsksTheCoreAndSendsNoUnsetSetting() throws Exception {
		JSONObject answer = answer(post("/restapi/system/info"));

		assertEquals(new JSONObject(), answer.get("request"));
		assertEquals("3.2.0", ((JSONObject) ((JSONArray) answer.get("data")).get(0)).get("version"));
	}

	@Test
	public void setManageSendsTheAlarmSettings() throws Exception {
		JSONObject request = (JSONObject) answer(post("/restapi/system/set_manage").param("email_smtp", "127.0.0.1")
				.param("noti_hour", "0").param("noti_gw_everyday", "true")).get("request");

		assertEquals("127.0.0.1", request.get("email_smtp"));
		assertEquals(0L, request.get("noti_hour"));
		assertEquals(true, request.get("noti_gw_everyday"));
		assertEquals(3, request.size());
	}
}
