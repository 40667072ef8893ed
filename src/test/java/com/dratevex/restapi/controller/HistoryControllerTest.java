/*
 * Checks that the alarm-history handler forwards its filters to the core and returns the core's
 * rows, and that a GET gets an empty body.
 */
package com.dratevex.restapi.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.dratevex.restapi.WebTestBase;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;

public class HistoryControllerTest extends WebTestBase {

	@Test
	public void alarmListAsksTheCoresAlarmHistory() throws Exception {
		JSONObject answer = answer(post("/restapi/history/alarm_list").param("type", "tag").param("start", "2026-12-01")
				.param("mcode", "M1"));

		JSONObject request = (JSONObject) answer.get("request");
		// Only start and mcode are checked in the forwarded request, even though type is also
		// sent.
		assertEquals("2026-12-01", request.get("start"));
		assertEquals("M1", request.get("mcode"));
		JSONArray data = (JSONArray) answer.get("data");
		// Two alarm rows come back in the stub's order, and the first is for TAG-0001.
		assertEquals(2, data.size());
		assertEquals("TAG-0001", ((JSONObject) data.get(0)).get("device_id"));
	}

	@Test
	public void getAnswersNothing() throws Exception {
		assertEquals("", text(get("/restapi/history/alarm_list")));
	}
}
