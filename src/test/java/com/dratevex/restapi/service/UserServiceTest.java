/*
 * Runs one user through the service against the test database: insert, count by id, partial
 * update, select, list, then delete.
 */
package com.dratevex.restapi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dratevex.restapi.WebTestBase;
import com.dratevex.restapi.model.UserModel;

import javax.annotation.Resource;

import org.junit.Test;

public class UserServiceTest extends WebTestBase {
	@Resource(name = "userService")
	private UserService userService;

	@Test
	public void aUserIsStoredFoundUpdatedAndDeleted() {
		UserModel user = new UserModel();
		user.setUser_id("clerk");
		user.setUser_pw("pw1");
		user.setName("Clerk");
		user.setLevel_code(2);
		user.setNoti_gw(true);
		userService.insert(user);
		assertEquals(1, userService.userIdCount(user));

		// Only the id and email are set, yet name, level and notification flag are expected
		// unchanged, so update must leave unset fields alone.
		UserModel change = new UserModel();
		change.setUser_id("clerk");
		change.setEmail("clerk@example.com");
		userService.update(change);
		UserModel stored = userService.select(change);
		assertEquals("Clerk", stored.getName());
		assertEquals("clerk@example.com", stored.getEmail());
		assertEquals(2, stored.getLevel_code());
		assertEquals(true, stored.getNoti_gw());
		// Two rows means the test data already holds exactly one other user.
		assertEquals(2, userService.selectList().size());

		userService.delete(change);
		assertEquals(0, userService.userIdCount(change));
		assertNull(userService.select(change));
	}
}
