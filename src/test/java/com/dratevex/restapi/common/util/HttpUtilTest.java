/*
 * Tests HttpUtil's gateway calls against a private EslCoreStub and reads back the request that the
 * stub echoes under "request". The tests cover which MetModel fields are sent, how single quotes
 * are treated on different paths, whether loading HttpUtil keeps the JVM's default host name
 * check, and which strings isSqlInjectionChecked flags.
 */
package com.dratevex.restapi.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratevex.restapi.model.MetModel;

import esl.EslCoreStub;

import javax.net.ssl.HttpsURLConnection;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpUtilTest {
	private static EslCoreStub core;
	private static String url;

	@BeforeClass
	public static void startCore() throws Exception {
		// Port 0 lets the system pick a free port, which start returns. This stub has its own
		// empty seed, separate from the one WebTestBase starts.
		core = new EslCoreStub(0, "user", "pw", new JSONObject());
		url = "http://127.0.0.1:" + core.start();
	}

	@AfterClass
	public static void stopCore() {
		core.stop();
	}

	private static JSONObject sent(String answer) {
		// The stub's answer echoes the JSON it received under "request", and this pulls that
		// object out.
		return (JSONObject) ((JSONObject) JSONValue.parse(answer)).get("request");
	}

	@Test
	public void metModelSendsAFlaggedFieldOnlyOnceSetAndPreviewOnlyWhenTrue() throws Exception {
		MetModel met = new MetModel();
		JSONObject request = sent(HttpUtil.getHttpGateway("user", "pw", url + "/met/v2/update", met, "t"));
		// A fresh MetModel omits retry_count and still sends preview, as the boolean false.
		assertFalse(request.containsKey("retry_count"));
		assertEquals(false, request.get("preview"));

		// Setting retry_count to zero still sends it, which shows the field goes out once set
		// rather than only when it is non-zero. The string "true" becomes the JSON boolean true.
		met.setSet_retry_count(0);
		met.setPreview("true");
		request = sent(HttpUtil.getHttpGateway("user", "pw", url + "/met/v2/update", met, "t"));
		assertEquals(0L, request.get("retry_count"));
		assertEquals(true, request.get("preview"));
	}

	@Test
	public void singleQuotesAreDroppedExceptForUserRequests() throws Exception {
		String json = "{\"name\":\"O'Neil\"}";
		// The same body loses its apostrophe on the gateway path but keeps it on the add-user
		// path.
		assertEquals("ONeil", sent(HttpUtil.getGateway("user", "pw", url + "/gateway/v2/add", json, "t")).get("name"));
		assertEquals("O'Neil", sent(HttpUtil.getGateway("user", "pw", url + "/system/v2/add_user", json, "t")).get("name"));
	}

	@Test
	public void theJvmsHostNameCheckStaysForConnectionsOtherThanTheCores() throws Exception {
		// Forcing class initialization runs HttpUtil's static setup before the default verifier is
		// checked. A verifier that accepted every host would return true here.
		Class.forName(HttpUtil.class.getName());
		assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("core.example", null));
	}

	@Test
	public void sqlInjectionIsFoundThroughSpecialCharacters() {
		// A keyword phrase and a word broken by a hyphen and a slash are both flagged, while plain
		// words separated by a space are not.
		assertTrue(HttpUtil.isSqlInjectionChecked("1 UNION SELECT *"));
		assertTrue(HttpUtil.isSqlInjectionChecked("se-le/ct"));
		assertFalse(HttpUtil.isSqlInjectionChecked("price tag"));
	}
}
