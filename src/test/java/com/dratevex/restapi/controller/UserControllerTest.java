package com.dratevex.restapi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.dratevex.restapi.WebTestBase;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class UserControllerTest extends WebTestBase {

	@Test
	public void aWrongPasswordFailsAndLeavesNoLevelInTheSession() throws Exception {
		MockHttpSession session = new MockHttpSession();

		assertEquals("fail", answer(post("/restapi/user/login").param("user_id", "admin").param("user_pw", "wrong").session(session)).get("result"));
		assertNull(session.getAttribute("level_code"));
	}
}
