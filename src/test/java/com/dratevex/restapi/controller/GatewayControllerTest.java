/*
 * Drives the gateway handlers through MockMvc against the shared EslCoreStub. The tests check the
 * JSON forwarded to the core, the core's reply passed back, and the empty answer to a GET.
 */
package com.dratevex.restapi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.dratevex.restapi.WebTestBase;

import javax.servlet.http.Cookie;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;

public class GatewayControllerTest extends WebTestBase {

	@Test
	public void addSendsTheFilledFieldsWithTheTokenAndAnswersTheCoresReply() throws Exception {
		JSONObject answer = answer(post("/restapi/gateway/add").param("device_id", "GW-9").param("name", "Aisle 9")
				.param("ip", "").cookie(new Cookie("token", "tok-1")));

		assertEquals("success", answer.get("result"));
		JSONObject request = (JSONObject) answer.get("request");
		assertEquals("GW-9", request.get("device_id"));
		assertEquals("Aisle 9", request.get("name"));
		// An empty form field is left out of the forwarded JSON rather than sent as an empty
		// string.
		assertFalse(request.containsKey("ip"));
		// The token cookie reaches the core, which echoes it at the top level of the answer.
		assertEquals("tok-1", answer.get("token"));
	}

	@Test
	public void queryListAsksTheCoresGatewayList() throws Exception {
		JSONArray data = (JSONArray) answer(post("/restapi/gateway/query_list").param("device_id", "GW-0002")).get("data");

		// Filtering by device id leaves a single gateway from the stub's data.
		assertEquals(1, data.size());
		assertEquals("Aisle 2", ((JSONObject) data.get(0)).get("name"));
	}

	@Test
	public void getAnswersNothing() throws Exception {
		// A GET on this POST handler still returns status 200, but with an empty body.
		assertEquals("", text(get("/restapi/gateway/add").param("device_id", "GW-9")));
	}
}
