/*
 * Base class for the controller tests. It loads the application's Spring context as a web
 * application and builds a MockMvc over it before each test. Two helpers post a request, require
 * HTTP 200 and return the body either as text or as parsed JSON. A static block starts the
 * configured EslCoreStub once, when the class first loads, so handlers that call the core find it
 * listening before any context exists.
 */
package com.dratevex.restapi;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import esl.EslCoreStub;

import java.net.BindException;
import java.nio.charset.StandardCharsets;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The application as web.xml starts it, with the ESL core stand-in on the port that eslURL names.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:restapi-context.xml")
public abstract class WebTestBase {
	static {
		try {
			EslCoreStub.configured().start();
		} catch (BindException e) {
			// the stand-in started by hand already answers there
		} catch (Exception e) {
			// Any other start failure is rethrown unchecked because a static initializer cannot
			// throw checked exceptions. The class then fails to load and every subclass test
			// errors.
			throw new IllegalStateException(e);
		}
	}

	@Autowired
	protected WebApplicationContext context;

	protected MockMvc mockMvc;

	@Before
	public void setUpMockMvc() {
		// Rebuilt before each test from the shared context, so beans persist across tests while
		// each test gets a fresh MockMvc.
		mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	protected String text(RequestBuilder request) throws Exception {
		// Any status other than 200 fails the test. UTF-8 is used only when the response names no
		// charset of its own.
		return mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	protected JSONObject answer(RequestBuilder request) throws Exception {
		// The cast assumes the body is a JSON object, so a body that is a JSON array fails here.
		return (JSONObject) JSONValue.parse(text(request));
	}
}
