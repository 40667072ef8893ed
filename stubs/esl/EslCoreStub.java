/*
 * Stand-in for the ESL core server's REST API. The real core commands gateways and tags and is not rebuilt here:
 * this class only answers its REST calls so that restapi can run.
 *
 * Every POST must carry the Basic credentials of config.properties (else 401). A JSON body is answered with
 * {"result":"success","request":<the body>,"token":<the token header>,"data":[...]}, data being the records that
 * stubs/esl-core-seed.json lists under the request's path, kept where they agree with every request field that the
 * records also have ("filter" is compared with "device_id"), then cut by "offset" and "limit".
 * The multipart uploads of /core/v2/upgrade and /core/v2/ems_upgrade answer whether the MD5 of "fis" equals "md5".
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=esl.EslCoreStub
 */
package esl;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class EslCoreStub {
	private final String authorization;
	private final JSONObject seed;
	private final HttpServer server;

	public EslCoreStub(int port, String user, String password, JSONObject seed) throws IOException {
		this.authorization = "Basic " + Base64.encodeBase64String((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		this.seed = seed;
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext("/", this::handle);
	}

	/** the stand-in that config.properties names: on the port of eslURL, with its Basic credentials, and the seed */
	public static EslCoreStub configured() throws Exception {
		Properties config = new Properties();
		try (InputStream in = EslCoreStub.class.getResourceAsStream("/config.properties")) {
			config.load(in);
		}
		return new EslCoreStub(new URI(config.getProperty("eslURL")).getPort(), config.getProperty("basic_username"),
				config.getProperty("basic_password"), seed());
	}

	public static JSONObject seed() throws IOException {
		return (JSONObject) JSONValue.parse(new String(Files.readAllBytes(Paths.get("stubs/esl-core-seed.json")), StandardCharsets.UTF_8));
	}

	/** @return the port it listens on */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		if (!"POST".equals(exchange.getRequestMethod())) {
			status = 405;
			answer = "{\"result\":\"POST only\"}";
		} else if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			status = 401;
			answer = "{\"result\":\"unauthorized\"}";
		} else if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
			answer = upgrade(exchange);
		} else {
			answer = query(exchange);
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	@SuppressWarnings("unchecked")
	private String query(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		JSONObject request = body.isBlank() ? new JSONObject() : (JSONObject) JSONValue.parse(body);

		JSONArray kept = new JSONArray();
		for (Object record : (List<Object>) seed.getOrDefault(exchange.getRequestURI().getPath(), new JSONArray())) {
			if (agrees((JSONObject) record, request)) {
				kept.add(record);
			}
		}
		int from = Math.min(number(request.get("offset"), 0), kept.size());
		int to = Math.min(from + number(request.get("limit"), kept.size()), kept.size());
		JSONArray data = new JSONArray();
		data.addAll(kept.subList(from, to));

		JSONObject answer = new JSONObject();
		answer.put("result", "success");
		answer.put("request", request);
		answer.put("token", exchange.getRequestHeaders().getFirst("token"));
		answer.put("data", data);
		return answer.toJSONString();
	}

	private static boolean agrees(JSONObject record, JSONObject request) {
		for (Object key : request.keySet()) {
			Object field = "filter".equals(key) ? "device_id" : key;
			if (record.containsKey(field) && !String.valueOf(record.get(field)).equals(String.valueOf(request.get(key)))) {
				return false;
			}
		}
		return true;
	}

	private static int number(Object value, int otherwise) {
		return null == value ? otherwise : Integer.parseInt(value.toString());
	}

	private String upgrade(HttpExchange exchange) throws IOException {
		Map<String, FileItem> parts = new HashMap<>();
		try {
			for (FileItem part : new FileUpload(new DiskFileItemFactory()).parseRequest(new RequestContext() {
				public String getCharacterEncoding() { return StandardCharsets.UTF_8.name(); }
				public String getContentType() { return exchange.getRequestHeaders().getFirst("Content-Type"); }
				public int getContentLength() { return -1; }
				public InputStream getInputStream() { return exchange.getRequestBody(); }
			})) {
				parts.put(part.getFieldName(), part);
			}
		} catch (FileUploadException e) {
			throw new IOException(e);
		}
		boolean same = DigestUtils.md5Hex(parts.get("fis").get()).equals(parts.get("md5").getString());
		return same ? "{\"result\":\"success\"}" : "{\"result\":\"md5 differs from the file\"}";
	}

	public static void main(String[] args) throws Exception {
		System.out.println("ESL core stand-in answers on 127.0.0.1:" + configured().start());
	}
}
