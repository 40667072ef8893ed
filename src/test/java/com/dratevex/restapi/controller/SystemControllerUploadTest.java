/*
 * Tests SystemController's upload handlers by building real multipart bodies with Spring's
 * FormHttpMessageConverter and posting them through MockMvc. The upgrade tests make zip archives
 * with zip4j in a temporary folder, encrypted or not. They check that an archive is accepted only
 * when it is encrypted, holds the entry that suits the target, and comes with a size field equal
 * to its byte count. Other tests check the fields forwarded to the core, the files written to
 * paths taken from the config properties, and the rows recorded in config_list. Further cases
 * cover a target path that is a directory, and an eslURL pointing at a closed port.
 */
package com.dratevex.restapi.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.dratevex.restapi.WebTestBase;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Properties;

import javax.annotation.Resource;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.mock.http.MockHttpOutputMessage;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.FileSystemUtils;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.util.NestedServletException;

/**
 * The multipart handlers of SystemController, with bodies that the application's multipart resolver parses.
 */
public class SystemControllerUploadTest extends WebTestBase {
	/**
	 * The zip password that the upgrade handlers accept: archives encrypted with it pass, and
	 * unencrypted ones are refused.
	 */
	private static final String PASSWORD = "nb_esl!";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Application properties that give the firmware, shell version and web root paths the handlers
	 * write to or read from.
	 */
	@Resource(name = "config")
	private Properties config;

	/**
	 * The controller bean itself, so a test can change its eslURL field directly.
	 */
	@Resource(name = "systemController")
	private SystemController systemController;

	/** posts the file part "file" and the fields, given as name, value, name, value... */
	private JSONObject upload(String uri, String fileName, String contentType, byte[] bytes, String... fields) throws Exception {
		MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.parseMediaType(contentType));
		// ByteArrayResource has no filename by default. This override puts one in the part's
		// Content-Disposition, which the handler then sees as the uploaded file's name.
		parts.add("file", new HttpEntity<>(new ByteArrayResource(bytes) {
			@Override
			public String getFilename() {
				return fileName;
			}
		}, headers));
		// Fields come in name-value pairs, so an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < fields.length; i += 2) {
			parts.add(fields[i], fields[i + 1]);
		}
		MockHttpOutputMessage message = new MockHttpOutputMessage();
		// Writing into a mock message yields both the body and a content type that carries the
		// generated boundary. The request must reuse that content type so the parts can be split.
		new FormHttpMessageConverter().write(parts, MediaType.MULTIPART_FORM_DATA, message);
		return answer(post(uri).contentType(message.getHeaders().getContentType()).content(message.getBodyAsBytes()));
	}

	private JSONObject upgrade(String uri, byte[] zip, String size) throws Exception {
		return upload(uri, "upgrade.zip", "application/zip", zip, "size", size);
	}

	private byte[] zip(String entry, String password) throws Exception {
		// Each call gets a new folder, so entries with the same name from earlier calls do not
		// clash. A null password builds a plain archive.
		File dir = folder.newFolder();
		File content = new File(dir, entry);
		Files.write(content.toPath(), "content".getBytes(StandardCharsets.UTF_8));
		ZipParameters parameters = new ZipParameters();
		if (password != null) {
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
			parameters.setPassword(password);
		}
		File zip = new File(dir, "upgrade.zip");
		// The archive's single entry takes the content file's name, so the handler sees either
		// eslServer.jar or index.html.
		new ZipFile(zip).addFile(content, parameters);
		return Files.readAllBytes(zip.toPath());
	}

	private JSONObject configRow(String id) throws Exception {
		// Scans config_list for the row with this id and returns null when none is recorded.
		for (Object each : (JSONArray) JSONValue.parse(text(post("/restapi/system/config_list")))) {
			if (id.equals(((JSONObject) each).get("id"))) {
				return (JSONObject) each;
			}
		}
		return null;
	}

	@Test
	public void coreUpgradeForwardsOnlyAnEncryptedZipHoldingTheServer() throws Exception {
		byte[] core = zip("eslServer.jar", PASSWORD);
		assertEquals("success", upgrade("/restapi/system/core/upgrade", core, String.valueOf(core.length)).get("result"));
		// The size field must equal the byte count, so the same archive sent with size 1 is
		// refused.
		assertEquals("Invalid Parameters!", upgrade("/restapi/system/core/upgrade", core, "1").get("result"));

		byte[] plain = zip("eslServer.jar", null);
		// Two archives are refused: a correct entry left unencrypted, and an encrypted archive
		// holding the web page instead of the server jar.
		assertEquals("invaild file", upgrade("/restapi/system/core/upgrade", plain, String.valueOf(plain.length)).get("result"));
		byte[] web = zip("index.html", PASSWORD);
		assertEquals("invaild file", upgrade("/restapi/system/core/upgrade", web, String.valueOf(web.length)).get("result"));
	}

	@Test
	public void emsUpgradeForwardsAnEncryptedZipHoldingTheIndexPage() throws Exception {
		byte[] web = zip("index.html", PASSWORD);
		assertEquals("success", upgrade("/restapi/system/ems/upgrade", web, String.valueOf(web.length)).get("result"));
		byte[] core = zip("eslServer.jar", PASSWORD);
		// The web upgrade refuses the server jar, the mirror image of the core upgrade.
		assertEquals("invaild file", upgrade("/restapi/system/ems/upgrade", core, String.valueOf(core.length)).get("result"));

		String eslURL = systemController.eslURL;
		// Binding port 0 takes a free port, and closing the socket straight away leaves nothing
		// listening there.
		try (ServerSocket closed = new ServerSocket(0)) {
			systemController.eslURL = "http://127.0.0.1:" + closed.getLocalPort();
		}
		try {
			// The refused connection is not turned into a JSON answer. Spring wraps the client's
			// ResourceAccessException in a NestedServletException thrown out of perform.
			NestedServletException failure = assertThrows(NestedServletException.class,
					() -> upgrade("/restapi/system/ems/upgrade", web, String.valueOf(web.length)));
			assertTrue(failure.getCause() instanceof ResourceAccessException);
		} finally {
			// Restored in finally because the controller is a shared bean and later tests need the
			// real core address.
			systemController.eslURL = eslURL;
		}
	}

	@Test
	public void setConfigSendsTheKeyStoreAsBase64AndThePortsUnderTheCoresNames() throws Exception {
		byte[] keyStore = { 1, 2, 3, 4 };
		JSONObject request = (JSONObject) upload("/restapi/system/set_config", "server.jks", "application/octet-stream", keyStore,
				"size", "4", "svr_internal_port", "9100", "svr_gen1_port", "9101", "api_port", "9443").get("request");

		// The key store reaches the core Base64-encoded under ssl_path, and decoding it returns
		// the four bytes sent.
		assertArrayEquals(keyStore, Base64.getDecoder().decode((String) request.get("ssl_path")));
		// Port fields are renamed for the core while keeping string values: svr_internal_port
		// becomes internal_port, svr_gen1_port becomes gateway_g1_port and api_port becomes
		// rest_port.
		assertEquals("9100", request.get("internal_port"));
		assertEquals("9101", request.get("gateway_g1_port"));
		assertEquals("9443", request.get("rest_port"));

		// A size of 5 for a four-byte file is refused.
		assertEquals("Invalid Parameters!", upload("/restapi/system/set_config", "server.jks", "application/octet-stream", keyStore,
				"size", "5").get("result"));
	}

	@Test
	public void fwuploadSavesTheFileAndTellsTheCoreItsTypeAndName() throws Exception {
		byte[] firmware = { 9, 8, 7 };
		JSONObject request = (JSONObject) upload("/restapi/system/fwupload", "tag_fw.bin", "application/octet-stream", firmware,
				"size", "3", "type", "tag").get("request");

		assertEquals("tag", request.get("Type"));
		assertEquals("tag_fw.bin", request.get("File"));
		// Besides notifying the core, the handler saves the firmware under the fw_upload directory
		// with its uploaded name.
		assertArrayEquals(firmware, Files.readAllBytes(Paths.get(config.getProperty("fw_upload"), "tag_fw.bin")));

		// Without the type field the upload is refused, even though the size matches.
		assertEquals("Invalid Parameters!", upload("/restapi/system/fwupload", "tag_fw.bin", "application/octet-stream", firmware,
				"size", "3").get("result"));
	}

	@Test
	public void versionReadsTheShellVersionFileOrGivesADash() throws Exception {
		Path file = Paths.get(config.getProperty("shell_version"));
		Files.createDirectories(file.getParent());
		// The file ends in a newline, which the reported version does not include.
		Files.write(file, "2.4.1\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("2.4.1", answer(post("/restapi/system/version")).get("shell_version"));

		Files.delete(file);
		// Once the file is gone the handler answers a dash instead of failing.
		assertEquals("-", answer(post("/restapi/system/version")).get("shell_version"));
	}

	@Test
	public void configUploadSavesAnImageUnderItsInfoAndRecordsIt() throws Exception {
		JSONObject answer = upload("/restapi/system/config_upload", "logo.png", "image/png", new byte[] { 1, 2 }, "size", "2", "info", "logo");

		assertEquals("success", answer.get("result"));
		// The image is saved under web_root, then upload, then the info value, with its own name.
		// The config row whose id is the info value records that file name.
		assertTrue(Files.exists(Paths.get(config.getProperty("web_root"), "upload", "logo", "logo.png")));
		assertEquals("logo.png", configRow("logo").get("info"));

		// A text file is refused as an invalid format even though its size is correct.
		assertEquals("Invalid File Format.", upload("/restapi/system/config_upload", "logo.txt", "text/plain", new byte[] { 1, 2 },
				"size", "2", "info", "logo").get("result"));

		Path unwritable = Paths.get(config.getProperty("web_root"), "upload", "banner", "banner.png");
		// A directory sits where the target file would go, with a child so it is not empty, which
		// makes the write fail. The handler must then answer something other than success and
		// record no row.
		Files.createDirectories(unwritable.resolve("in-use"));
		try {
			assertNotEquals("success", upload("/restapi/system/config_upload", "banner.png", "image/png", new byte[] { 1, 2 },
					"size", "2", "info", "banner").get("result"));
			assertNull(configRow("banner"));
		} finally {
			// Deletes the whole banner folder so later runs start clean.
			FileSystemUtils.deleteRecursively(unwritable.getParent());
		}
	}

	@Test
	public void posUploadSavesIntoTheCoresImportFolderAndRecordsIt() throws Exception {
		byte[] pos = "8800001,Milk 1L,1.99\n".getBytes(StandardCharsets.UTF_8);
		JSONObject answer = upload("/restapi/system/pos_upload", "pos_test.csv", "text/csv", pos, "size", String.valueOf(pos.length), "info", "pos");

		assertEquals("success", answer.get("result"));
		// POS files go to a fixed absolute import folder, not a configured one, so this test needs
		// that path to be writable on the machine that runs it.
		assertArrayEquals(pos, Files.readAllBytes(Paths.get("/esl/core/eslFTP_HOME/Import/pos_test.csv")));
		assertEquals("pos_test.csv", configRow("pos").get("info"));

		Path unwritable = Paths.get("/esl/core/eslFTP_HOME/Import/pos_in_use.csv");
		// As with the banner, a non-empty directory at the target path makes the save fail, and no
		// config row may be recorded.
		Files.createDirectories(unwritable.resolve("in-use"));
		try {
			assertNotEquals("success", upload("/restapi/system/pos_upload", "pos_in_use.csv", "text/csv", pos,
					"size", String.valueOf(pos.length), "info", "pos_in_use").get("result"));
			assertNull(configRow("pos_in_use"));
		} finally {
			// Only the blocking directory is removed, and the pos_test.csv saved earlier stays.
			FileSystemUtils.deleteRecursively(unwritable);
		}
	}
}
