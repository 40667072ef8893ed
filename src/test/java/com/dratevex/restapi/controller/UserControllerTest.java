/*
 * Checks sign-in through MockMvc with a session that each test holds. A wrong password answers
 * "fail" and stores no level. A correct one renames the session and stores the level as a string.
 */
package com.dratevex.restapi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
		// The handler touches the session only on success, so the level stays unset.
		assertNull(session.getAttribute("level_code"));
	}

	@Test
	public void signingInGivesTheSessionANewId() throws Exception {
		MockHttpSession session = new MockHttpSession();
		String idBefore = session.getId();

		assertEquals("success", answer(post("/restapi/user/login").param("user_id", "admin").param("user_pw", "admin1234").session(session)).get("result"));
		// The mock session's id changes because the handler calls changeSessionId on the request.
		assertNotEquals(idBefore, session.getId());
		assertEquals("1", session.getAttribute("level_code"));
	}
}
