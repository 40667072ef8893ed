/*
 * Checks the merchandise query handler against the EslCoreStub, including the key names it
 * forwards, and checks that a GET gets an empty body.
 */
package com.dratevex.restapi.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.dratevex.restapi.WebTestBase;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;

public class MerchandiseControllerTest extends WebTestBase {

	@Test
	public void queryListAsksTheCoresMerchandise() throws Exception {
		JSONObject answer = answer(post("/restapi/merchandise/query_list").param("category1", "dairy").param("custom", "c1"));

		// The lower-case custom form field reaches the core under the capitalised key Custom.
		assertEquals("c1", ((JSONObject) answer.get("request")).get("Custom"));
		JSONArray data = (JSONArray) answer.get("data");
		// One row comes back for these filters.
		assertEquals(1, data.size());
		assertEquals("Milk 1L", ((JSONObject) data.get(0)).get("name"));
	}

	@Test
	public void getAnswersNothing() throws Exception {
		assertEquals("", text(get("/restapi/merchandise/query_list")));
	}
}
