/*
 * Spring MVC controller under /restapi/system that mostly relays calls to a backend whose base
 * address is eslURL: each relay handler builds a backend URL and hands it to setJson, which calls
 * HttpUtil.getHttpGateway with the basic credentials and the caller's cookie token, then writes
 * the backend's reply back unchanged as UTF-8 JSON. The two upgrade handlers save an uploaded zip
 * under webTempRoot, check that it is encrypted and extracts to a tree holding an expected file,
 * remove the extracted files, and then post the original archive as multipart form data, choosing
 * getSSLRestTemplate when the URL scheme is https. The upload handlers write files to disk and
 * record the id and file name through SystemService by deleting and then reinserting the row. The
 * handlers that answer locally write a small JSON object, usually {"result": ...}, and close the
 * output stream themselves.
 */
package com.dratevex.restapi.controller;

import com.dratevex.restapi.common.logger.BaseLogger;
import com.dratevex.restapi.common.util.HttpUtil;
import com.dratevex.restapi.model.SystemModel;
import com.dratevex.restapi.service.SystemService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import javax.annotation.Resource;
import javax.net.ssl.SSLContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.DatatypeConverter;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.ssl.TrustStrategy;
import org.codehaus.plexus.util.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Controller;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RequestMapping("/restapi/system")
@Controller("systemController")
public class SystemController {
    /**
     * Base address of the backend; every relayed URL in this class is this value followed by a
     * path that starts with "/". In the upgrade handlers its scheme also decides which
     * RestTemplate is built.
     */
    @Value("#{config['eslURL']}") String eslURL;
    /**
     * Basic-auth user and password for the backend. setJson passes them to HttpUtil, and the
     * upgrade handlers encode them straight into an Authorization header.
     */
    @Value("#{config['basic_username']}") String basicUserName;
    @Value("#{config['basic_password']}") String basicPassword;
    /**
     * configUpload stores files under webRoot + "/upload", and that directory is also the bound
     * its canonical-path check enforces.
     */
    @Value("#{config['web_root']}") String webRoot;
    /**
     * Directory where fwupload stores firmware files; it is created on demand.
     */
    @Value("#{config['fw_upload']}") String fwUpload;
    @Value("#{config['version']}") String webVersion;
	/**
	 * Path of a text file whose lines /version concatenates into the shell_version value.
	 */
	@Value("#{config['shell_version']}") String  shellVersionFilePath;
	/**
	 * Fixed root for the upgrade temp directories; unlike the other locations it does not come
	 * from config.
	 */
	String webTempRoot = "/esl/web";
    
	
	/**
	 * Backs the config rows used by config_list, config_update, config_upload and pos_upload.
	 */
	@Resource(name = "systemService")	
    private SystemService systemService;
    
    @RequestMapping(value = {"/info"})
    public void info(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	// The handlers from here through fwupdate differ only in the backend path; the bound
    	// SystemModel is handed to HttpUtil.getHttpGateway, so request parameters bound into it go
    	// along with the call.
    	String url = eslURL+"/system/v2/info"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/mem"})
    public void mem(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/system/v2/mem"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/disk"})
    public void disk(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/system/v2/disk"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/tagStatus"})
    public void tagStatus(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/system/v2/tagStatus"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(
    	    value = {"/tagStatus_Classi1_List"}
    	)
    public void tagStatusClass1List(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
        // The outward path and the backend path share the same spelling, so only the Java method
        // name differs from the URL.
        String url = eslURL+"/system/v2/tagStatus_Classi1_List"; 
        setJson(request, response, url, systemModel);
    }
    
    
    @RequestMapping(value = {"/tagStatus_Classi2_List"})
    public void tagStatusClass2List(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
        String url = eslURL+"/system/v2/tagStatus_Classi2_List"; 
        setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/tagStatus_Classi2_Count"})
    public void tagStatusClass2ListCount(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
        // The method name ends in ListCount, but both the outward and backend paths end in _Count.
        String url = eslURL+"/system/v2/tagStatus_Classi2_Count"; 
        setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/tagStatus_Classi3_List"})
    public void tagStatusClass3List(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
        String url = eslURL+"/system/v2/tagStatus_Classi3_List"; 
        setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/tagStatus_Classi3_Count"})
    public void tagStatusClass3ListCount(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
        String url = eslURL+"/system/v2/tagStatus_Classi3_Count"; 
        setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/update"})
    public void update(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/system/v2/update"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/get_manage"})
    public void get_manage(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/system/v2/get_manage"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/set_manage"})
    public void set_manage(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/system/v2/set_manage"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/fwinfo"})
    public void fwinfo(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	// The outward path is lower case (/fwinfo) while the backend path is camel case (fwInfo);
    	// keep both spellings when editing.
    	String url = eslURL+"/system/v2/fwInfo"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/fwupdate"})
    public void fwupdate(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	// The same case change as fwinfo: /fwupdate is relayed to fwUpdate.
    	String url = eslURL+"/system/v2/fwUpdate"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/core/upgrade"})
    public void coreUpgrade(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception{
    	// Only the first file part is read; any further parts in the request are ignored.
    	Iterator<String> itr =  request.getFileNames();
    	String fileDir = webTempRoot+"/web_temp/";
    	// The unzip directory sits inside the upload directory, so deleting it later removes only
    	// the extracted files and leaves the saved archive in place for the post.
    	String fileDirUnzip = webTempRoot+"/web_temp/unzip/";
    	String password = "nb_esl!";
    	// result starts as "success", and each failing check overwrites it with a message; the
    	// backend post runs only if it still reads "success".
    	String result = "success";
    	String originFileName = "";
    	File desti = null;
    	File originFile = null;
    	String md5 = "";
    	if(itr.hasNext()){

      		MultipartFile mpf = request.getFile(itr.next());
    		originFileName = mpf.getOriginalFilename();
      		// The MD5 is taken over the whole upload held in memory and sent as lowercase hex in
      		// the md5 form field next to the file.
      		MessageDigest md = MessageDigest.getInstance("MD5");
      		md.update(mpf.getBytes());
      		byte[] digest = md.digest();
      		md5 = DatatypeConverter.printHexBinary(digest).toLowerCase();
    		// The client must send the byte count as a decimal string, for example size=2048 for a
    		// 2048-byte file. If the parameter is missing, getParameter returns null and this call
    		// throws a NullPointerException.
    		if(!request.getParameter("size").equals(Long.toString(mpf.getSize()))){
    			result = "Invalid Parameters!";
    		}    		
    		
    		if("success".equals(result)) {
	    		desti = new File(fileDirUnzip);
	    		// mkdirs on the nested unzip path also creates fileDir, which must exist before
	    		// transferTo writes the archive into it.
	    		if (!desti.exists())
	    			desti.mkdirs();
	    		// The archive is stored under the name the client gave, so a second upload with
	    		// the same name replaces the earlier file.
	    		String file_path = fileDir+originFileName;
	    		try {
					originFile = new File(file_path);
					mpf.transferTo(originFile);
				}catch(IOException e){
					result = e.getMessage();
				}
				
				try{
					ZipFile zipFile = new ZipFile(file_path);
					
					// The password has to be set before extractAll so that encrypted entries can
					// be read. An unencrypted or invalid archive sets the error here, but
					// extraction is still attempted.
					if (zipFile.isEncrypted() && zipFile.isValidZipFile()) {
					     zipFile.setPassword(password);
					}else{
						result = "invaild file";
					}
					
					zipFile.extractAll(fileDirUnzip);
					
					// The marker must sit at the archive's top level, because the check looks only
					// directly inside fileDirUnzip.
					File resultFile = new File(fileDirUnzip+"eslServer.jar");
					if (resultFile.exists() == false) {
						result = "invaild file";
					}
				}catch(ZipException e){
					result = e.getMessage();
				}
	    	}
    	} else {
    		result = "invalid filename";
    	} 

	    // This runs on every path. desti is still null when no file arrived or the size check
	    // failed, and deleteDirectory then just returns false.
	    deleteDirectory(desti);
	    
	    if("success".equals(result.toLowerCase())){
	    	String url = eslURL+"/core/v2/upgrade"; 
	    	HttpHeaders hHeaders = new HttpHeaders(); 
			StringBuffer authBuffer = new StringBuffer();
			authBuffer.append(basicUserName).append(":").append(basicPassword);
			// Builds the standard Basic credential by base64-encoding "user:password". getBytes
			// uses the platform default charset.
			String authStringEnc = new String(Base64.encodeBase64(authBuffer.toString().getBytes()));
			Charset utf8 = Charset.forName("UTF-8");
			MediaType mediaType = new MediaType("multipart", "form-data", utf8);

			// The caller's cookie token is sent on to the backend in a "token" header next to the
			// Basic credentials.
			String token = HttpUtil.getCookieToken(request);
			
			hHeaders.setContentType(mediaType);
			hHeaders.setAccept(Arrays.asList(MediaType.TEXT_PLAIN));
			hHeaders.add("Authorization", "Basic " + authStringEnc);
			hHeaders.add("token", token);
			
			// The same saved file is sent twice, as parts fis and finfo, and each part gets its
			// own headers naming it by the stored file name.
			HttpHeaders fisHeader = new HttpHeaders();
		    fisHeader.add(HttpHeaders.CONTENT_TYPE, String.format("application/octet-stream; name=%s", originFile.getName()));
		    fisHeader.add("Content-Transfer-Encoding", "binary");
		    fisHeader.add(HttpHeaders.CONTENT_DISPOSITION, String.format("form-data; name=\"fis\"; filename=%s", originFile.getName()));
		    HttpHeaders finfoHeader = new HttpHeaders();
		    finfoHeader.add(HttpHeaders.CONTENT_TYPE, String.format("application/octet-stream; name=%s", originFile.getName()));
		    finfoHeader.add("Content-Transfer-Encoding", "binary");
		    finfoHeader.add(HttpHeaders.CONTENT_DISPOSITION, String.format("form-data; name=\"finfo\"; filename=%s", originFile.getName()));
		    
		    HttpEntity fisEntity = new HttpEntity<>(new FileSystemResource(originFile), fisHeader);
		    HttpEntity finfoEntity = new HttpEntity<>(new FileSystemResource(originFile), finfoHeader);
		    MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		    form.add("fis", fisEntity);
		    form.add("finfo", finfoEntity);
		    // md5 goes in as a plain string part, so the backend receives the client's file
		    // together with its digest.
		    form.add("md5", md5);
			
			HttpEntity<MultiValueMap<String, Object>> param = new HttpEntity<>(form, hHeaders);
			
			String getResult = null;
			RestTemplate restTemplate = null;
			URI eslUri = new URI(url);
			// getScheme returns null when eslURL has no scheme, and this line then throws. Any
			// scheme containing "https" selects the client from getSSLRestTemplate.
			if(eslUri.getScheme().contains("https")) {
				restTemplate = getSSLRestTemplate();
			}
			else{
				restTemplate = new RestTemplate();
			}
			// The backend reply must be a JSON object, and its "result" string becomes the reply
			// to the caller. If the post or the parse throws, the exception leaves the method, so
			// the archive is kept and no JSON is written here.
			getResult = restTemplate.postForObject(url, param, String.class);
			JSONParser jsonParser = new JSONParser();
			JSONObject jRst = (JSONObject)jsonParser.parse(getResult); 

			result = (String)(jRst.get("result"));

			// The saved archive is removed only after a completed post. Every earlier failure path
			// leaves it in fileDir.
			if(originFile.exists()){
				originFile.delete();
			}
	    }
    	// The caller gets {"result": ...} holding either the first local error or the backend's
    	// result.
    	response.setHeader("Content-Type", "application/json;charset=utf-8");
		PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));

		JSONObject jsonObj = new JSONObject();
		jsonObj.put("result", result);

		out.write(jsonObj.toJSONString());
		out.flush();
		out.close();
    }
    
    /**
     * Follows the same steps as coreUpgrade. The differences are the index.html marker, the
     * ems_upgrade backend path, and a post that is logged before being rethrown.
     */
    @RequestMapping(value = {"/ems/upgrade"})
    public void emsUpgrade(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception{
    	Iterator<String> itr =  request.getFileNames();
    	String fileDir = webTempRoot+"/web_temp/";
    	String fileDirUnzip = webTempRoot+"/web_temp/unzip/";
    	String password = "nb_esl!";
    	String result = "success";
    	String originFileName = "";
    	File desti = null;
    	File originFile = null;
    	String md5 = "";
    	if(itr.hasNext()) {

      		MultipartFile mpf = request.getFile(itr.next());
    		originFileName = mpf.getOriginalFilename();
      		MessageDigest md = MessageDigest.getInstance("MD5");
      		md.update(mpf.getBytes());
      		byte[] digest = md.digest();
      		md5 = DatatypeConverter.printHexBinary(digest).toLowerCase();
    		 
    		if(!request.getParameter("size").equals(Long.toString(mpf.getSize()))) {
    			result = "Invalid Parameters!";
    		}    		
    		
    		if("success".equals(result)) {
	    		desti = new File(fileDirUnzip);
	    		if (!desti.exists())
	    			desti.mkdirs();
	    		String file_path = fileDir+originFileName;
	    		try {
					originFile = new File(file_path);
					mpf.transferTo(originFile);
				}catch(IOException e){
					result = e.getMessage();
				}
				
				try{
					ZipFile zipFile = new ZipFile(file_path);					
					if (zipFile.isEncrypted() && zipFile.isValidZipFile()) {
					     zipFile.setPassword(password);
					}else{
						result = "invaild file";
					}					
					zipFile.extractAll(fileDirUnzip);					
					// This archive must carry index.html at its top level instead of the jar
					// checked by coreUpgrade.
					File resultFile = new File(fileDirUnzip+"index.html");
					if (resultFile.exists() == false) {
						result = "invaild file";
					}
				}catch(ZipException e){
					result = e.getMessage();
				}
	    	}
    	} else {
    		result = "invalid filename";
    	} 

	    deleteDirectory(desti);
	    
	    if("success".equals(result.toLowerCase())){
	    	String url = eslURL+"/core/v2/ems_upgrade"; 
	    	HttpHeaders hHeaders = new HttpHeaders(); 
			StringBuffer authBuffer = new StringBuffer();
			authBuffer.append(basicUserName).append(":").append(basicPassword);
			String authStringEnc = new String(Base64.encodeBase64(authBuffer.toString().getBytes()));
			Charset utf8 = Charset.forName("UTF-8");
			MediaType mediaType = new MediaType("multipart", "form-data", utf8);

			String token = HttpUtil.getCookieToken(request);
			
			hHeaders.setContentType(mediaType);
			hHeaders.setAccept(Arrays.asList(MediaType.TEXT_PLAIN));
			hHeaders.add("Authorization", "Basic " + authStringEnc);
			hHeaders.add("token", token);
			
			HttpHeaders fisHeader = new HttpHeaders();
		    fisHeader.add(HttpHeaders.CONTENT_TYPE, String.format("application/octet-stream; name=%s", originFile.getName()));
		    fisHeader.add("Content-Transfer-Encoding", "binary");
		    fisHeader.add(HttpHeaders.CONTENT_DISPOSITION, String.format("form-data; name=\"fis\"; filename=%s", originFile.getName()));
		    HttpHeaders finfoHeader = new HttpHeaders();
		    finfoHeader.add(HttpHeaders.CONTENT_TYPE, String.format("application/octet-stream; name=%s", originFile.getName()));
		    finfoHeader.add("Content-Transfer-Encoding", "binary");
		    finfoHeader.add(HttpHeaders.CONTENT_DISPOSITION, String.format("form-data; name=\"finfo\"; filename=%s", originFile.getName()));
		    
		    HttpEntity fisEntity = new HttpEntity<>(new FileSystemResource(originFile), fisHeader);
		    HttpEntity finfoEntity = new HttpEntity<>(new FileSystemResource(originFile), finfoHeader);
		    MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		    form.add("fis", fisEntity);
		    form.add("finfo", finfoEntity);
		    form.add("md5", md5);
			
			HttpEntity<MultiValueMap<String, Object>> param = new HttpEntity<>(form, hHeaders);
			
			String getResult = "";
			RestTemplate restTemplate = null;
			
			URI eslUri = new URI(url);
			if(eslUri.getScheme().contains("https")) {
				restTemplate = getSSLRestTemplate();
			}
			else{
				restTemplate = new RestTemplate();
			}						
			
			// A failed post is logged through BaseLogger and then rethrown, so the caller gets the
			// container's error response instead of a JSON result.
			try {
				getResult = restTemplate.postForObject(url, param, String.class);				
			}catch(Exception e) {
				BaseLogger.exception(e);
				throw e;
			}
			
			
			JSONParser jsonParser = new JSONParser();
			JSONObject jRst = (JSONObject)jsonParser.parse(getResult); 

			result = (String)(jRst.get("result"));

			if(originFile.exists()){
				originFile.delete();
			}
	    }
    	response.setHeader("Content-Type", "application/json;charset=utf-8");
		PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));

		JSONObject jsonObj = new JSONObject();
		jsonObj.put("result", result);

		out.write(jsonObj.toJSONString());
		out.flush();
		out.close();
    }
    
    /**
     * Removes children depth-first because File.delete removes only empty directories. Failures on
     * children are ignored, and the return value reflects only the deletion of path itself.
     */
    private boolean deleteDirectory(File path) {
		if(path == null || !path.exists()) {
			return false;
		}
		
		// For a missing or null path the method has already returned false above.
		File []files = path.listFiles();
		for(File file : files) {
			if(file.isDirectory()) {
				deleteDirectory(file);
			}
			else {
				file.delete();
			}
		}
		return path.delete();
    }
    
    @RequestMapping(value = {"/fwstatus"})
    public void fwstatus(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/system/v2/fwStatus";
    	setJson(request, response, url, systemModel);
    }
    
    private void setJson(HttpServletRequest request, HttpServletResponse response, String url, SystemModel systemModel) throws Exception{
    	// The cookie token and the basic credentials both go to HttpUtil, which builds and sends
    	// the backend request and returns its body as a string.
    	String token = HttpUtil.getCookieToken(request);	    	
    	String json = HttpUtil.getHttpGateway(basicUserName, basicPassword, url, systemModel, token);
		
		response.setHeader("Content-Type", "application/json;charset=utf-8");
		// The stream is closed after writing, so setJson must be the last thing a handler does
		// with the response.
		PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
		
		out.write(json);
		out.flush();
		out.close();
    }
    
    @RequestMapping("/version")
    public void version(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
		response.setHeader("Content-Type", "application/json;charset=utf-8");
		// The writer is opened before the file is read, so a read error other than
		// FileNotFoundException leaves the method with nothing written.
		PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
		String shellVersionText = "";
		File file;
		Scanner scan;
		try {
			file = new File(shellVersionFilePath);
			scan = new Scanner(file);
			while(scan.hasNextLine()) {
				// Lines are joined with no separator, so a file holding "1.2" and ".3" on two
				// lines yields "1.2.3".
				shellVersionText += scan.nextLine();
			}
			scan.close();
		} catch (FileNotFoundException e) {
			// A missing file is reported as "-" instead of failing the request.
			shellVersionText = "-";
		}
		
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("shell_version", shellVersionText);
		
		out.write(jsonObj.toJSONString());
		out.flush();
		out.close();
    }
    
    @RequestMapping("/config_list")
    public void configList(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
		response.setHeader("Content-Type", "application/json;charset=utf-8");
		PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
		
		// Each row becomes an object with id, info, content, created_date and created_id; an empty
		// list is written as "[]".
		List<SystemModel> list = systemService.selectConfigList();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i<list.size();i++) {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("id", list.get(i).getId());
			jsonObj.put("info", list.get(i).getInfo());
			jsonObj.put("content", list.get(i).getContent());
			jsonObj.put("created_date", list.get(i).getCreated_date());
			jsonObj.put("created_id", list.get(i).getCreated_id());
			jsonArray.add(jsonObj);
		}
		out.write(jsonArray.toJSONString());
		out.flush();
		out.close();
    }
    
	@RequestMapping(value = {"/config_update"})
	public void configUpdate(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
		response.setHeader("Content-Type", "application/json;charset=utf-8");
		PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
		// Replaces the row by deleting and then inserting with the same bound model. The reply is
		// "success" whenever neither call throws.
		systemService.deleteConfig(systemModel);
		systemService.insertConfig(systemModel);
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("result", "success");
		out.write(jsonObj.toJSONString());
		out.flush();
		out.close();
	}
    
	@RequestMapping(value={"/config_upload"}, method=RequestMethod.POST)
	public void configUpload(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception
	{
		Iterator<String> itr =  request.getFileNames();
		// next() is called without hasNext, so a request with no file part throws
		// NoSuchElementException here.
		MultipartFile mpf = request.getFile(itr.next());
		String originFileName = mpf.getOriginalFilename();
		String result = "success";
		// The "info" parameter is both the row id and the name of the subdirectory; when it is
		// absent it becomes "" and the request is rejected.
		String id = StringUtils.defaultString(request.getParameter("info"), "");
		String fileDir = webRoot+"/upload/"+id;
		boolean blnResult = true;
		// Three conditions reject the request: an empty id, a size mismatch, or a canonical path
		// not strictly inside webRoot/upload. The appended separator means an id of "../x" or a
		// sibling such as "upload2" fails, because neither resolves under "upload/".
		if("".equals(id) || !request.getParameter("size").equals(Long.toString(mpf.getSize()))
				|| !new File(fileDir).getCanonicalPath().startsWith(new File(webRoot+"/upload").getCanonicalPath()+File.separator)){
			blnResult = false;
			result = "Invalid Parameters!";
		}
		// The check uses the part's declared content type; "image/png" passes and "text/plain"
		// fails. Because it runs after the parameter check, its message replaces that one.
		if(!mpf.getContentType().split("/")[0].equals("image")){
			blnResult = false;
			result = "Invalid File Format.";
		}
		if(blnResult){
			File desti = new File(fileDir);
			if(!desti.exists()){
				desti.mkdirs();
			}else{
				// The existing directory is emptied first so it holds only the new file. A
				// non-empty subdirectory inside it cannot be removed by File.delete and stays.
				File []destroy = desti.listFiles();
				for (File des : destroy){
					des.delete();
				}
			}
			try{
				File file = new File(fileDir+"/"+originFileName);
				mpf.transferTo(file);
			}catch(IOException e){
				result = e.getMessage();
			}
			if("success".equals(result)){
				// The row is rewritten with id as the key value and the stored file name as info,
				// replacing whatever was there before.
				SystemModel systemModel = new SystemModel();
				systemModel.setId(id);
				systemModel.setInfo(originFileName);
				systemService.deleteConfig(systemModel);
				systemService.insertConfig(systemModel);
			}
		}
		response.setHeader("Content-Type", "application/json;charset=utf-8");
        PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));

		JSONObject jsonObj = new JSONObject();
		jsonObj.put("result", result);
		// The file name is echoed back even when result holds an error.
		jsonObj.put("info", originFileName);

		out.write(jsonObj.toJSONString());
		out.flush();
		out.close();
	}

	/**
	 * Works like configUpload but writes into a fixed import directory, without the content-type
	 * or path checks and without clearing old files, so files with other names build up there.
	 */
	@RequestMapping(value={"/pos_upload"}, method=RequestMethod.POST)
	public void posUpload(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception
	{
		Iterator<String> itr =  request.getFileNames();
		MultipartFile mpf = request.getFile(itr.next());
		String originFileName = mpf.getOriginalFilename();
		String result = "success";
		String id = StringUtils.defaultString(request.getParameter("info"), "");
		String fileDir = "/esl/core/eslFTP_HOME/Import";
		boolean blnResult = true;
		if("".equals(id) || !request.getParameter("size").equals(Long.toString(mpf.getSize()))){
			blnResult = false;
			result = "Invalid Parameters!";
		}
		if(blnResult){
			File desti = new File(fileDir);
			if(!desti.exists()){
				desti.mkdirs();
			}
			try{
				File file = new File(fileDir+"/"+originFileName);
				mpf.transferTo(file);
			}catch(IOException e){
				result = e.getMessage();
			}
			if("success".equals(result)){
				SystemModel systemModel = new SystemModel();
				systemModel.setId(id);
				systemModel.setInfo(originFileName);
				// The row is rewritten in the same delete-then-insert way, keyed by the "info"
				// parameter.
				systemService.deleteConfig(systemModel);
				systemService.insertConfig(systemModel);
			}
		}
		response.setHeader("Content-Type", "application/json;charset=utf-8");
        PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));

		JSONObject jsonObj = new JSONObject();
		jsonObj.put("result", result);
		jsonObj.put("info", originFileName);

		out.write(jsonObj.toJSONString());
		out.flush();
		out.close();
	}
	
    @RequestMapping(value = {"/get_config"})
    public void getCoreConfig(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/core/v2/get_config"; 
    	setJson(request, response, url, systemModel);
    }
	
    @RequestMapping(value = {"/set_config"})
    public void setCoreConfig(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception{
    	Iterator<String> itr =  request.getFileNames();
    	boolean blnResult = true;
    	String result = "success";
    	String originFileStr = "";
    	MultipartFile mpf = null;
    	if(itr.hasNext()){
    		mpf = request.getFile(itr.next());
    		// The uploaded keystore is optional, but when one is sent its size must match the size
    		// parameter exactly.
    		if(!request.getParameter("size").equals(Long.toString(mpf.getSize()))){
				blnResult = false;
    			result = "Invalid Parameters!";
    		}
    		if(blnResult){
    			// The keystore bytes travel to the backend as a base64 string inside the model.
    			originFileStr = new String(Base64.encodeBase64(mpf.getBytes()));
    		}
    	} else {
    		originFileStr = "";
    	}
    	if("success".equals(result.toLowerCase())){
        	SystemModel systemModel = new SystemModel();
        	// A request without a keystore file leaves ssl_key_store unset on the new model.
        	if(!"".equals(originFileStr)){
        		systemModel.setSsl_key_store(originFileStr);
        	}
        	// defaultString with a null default returns the parameter, or null when it is absent,
        	// so missing fields stay null in the model.
        	systemModel.setSvr_internal_port(StringUtils.defaultString(request.getParameter("svr_internal_port"), null));
        	systemModel.setSvr_gen1_port(StringUtils.defaultString(request.getParameter("svr_gen1_port"), null));
        	systemModel.setSvr_gen2_port(StringUtils.defaultString(request.getParameter("svr_gen2_port"), null));
        	systemModel.setSvr_gen2_control_port(StringUtils.defaultString(request.getParameter("svr_gen2_control_port"), null));
        	systemModel.setFtp_manual_port_start(StringUtils.defaultString(request.getParameter("ftp_manual_port_start"), null));
        	systemModel.setFtp_manual_port_end(StringUtils.defaultString(request.getParameter("ftp_manual_port_end"), null));
        	systemModel.setFtp_control_port(StringUtils.defaultString(request.getParameter("ftp_control_port"), null));
        	systemModel.setApi_port(StringUtils.defaultString(request.getParameter("api_port"), null));
        	systemModel.setSvr_encryption_mode(StringUtils.defaultString(request.getParameter("svr_encryption_mode"), null));
        	systemModel.setSvr_auto_backup_flag(StringUtils.defaultString(request.getParameter("svr_auto_backup_flag"), null));
        	systemModel.setSsl_mode(StringUtils.defaultString(request.getParameter("ssl_mode"), null));
        	systemModel.setSvr_encryption_code(StringUtils.defaultString(request.getParameter("svr_encryption_code"), null));
        	systemModel.setSsl_key_store_password(StringUtils.defaultString(request.getParameter("ssl_key_store_password"), null));
        	systemModel.setSsl_key_password(StringUtils.defaultString(request.getParameter("ssl_key_password"), null));
        	systemModel.setApi_user(StringUtils.defaultString(request.getParameter("api_user"), null));
        	systemModel.setApi_password(StringUtils.defaultString(request.getParameter("api_password"), null));
        	systemModel.setApi_esn(StringUtils.defaultString(request.getParameter("api_esn"), null));
        	systemModel.setApi_esn_report(StringUtils.defaultString(request.getParameter("api_esn_report"), null));
        	systemModel.setSvr_auto_backup_time(StringUtils.defaultString(request.getParameter("svr_auto_backup_time"), null));
        	String strInfo = "";
        	if(request.getParameter("svr_store_information") != null && !"".equals(request.getParameter("svr_store_information"))){
        		// Reinterprets a value decoded as ISO-8859-1 as UTF-8. For example, "é" sent as
        		// the UTF-8 bytes C3 A9 arrives as "Ã©" and is turned back into "é".
        		strInfo = new String(request.getParameter("svr_store_information").getBytes("8859_1"), "UTF-8");
        	}
        	// defaultString replaces only null, so absent store information is sent as "" rather
        	// than null.
        	systemModel.setSvr_store_information(StringUtils.defaultString(strInfo, null));
        	systemModel.setSvr_core_reset(StringUtils.defaultString(request.getParameter("svr_core_reset"), null));
    		String url = eslURL+"/core/v2/set_config"; 
    		// The filled model, not the bound one, is relayed to set_config, and the backend's
    		// reply goes straight back to the caller.
    		setJson(request, response, url, systemModel);
    	} else {
			// This branch is reached only when a keystore was sent with a mismatched size.
			response.setHeader("Content-Type", "application/json;charset=utf-8");
			PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", result);

			out.write(jsonObj.toJSONString());
			out.flush();
			out.close();
    	}
    }
    
    @RequestMapping(value = {"/reset"})
    public void coreReset(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/core/v2/restart"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/get_ntp"})
    public void getNtpConfig(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/core/v2/getNTPex"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/set_ntp"})
    public void setNtpConfig(HttpServletRequest request, HttpServletResponse response, SystemModel systemModel) throws Exception{
    	String url = eslURL+"/core/v2/setNTPex"; 
    	setJson(request, response, url, systemModel);
    }
    
    @RequestMapping(value = {"/fwupload"})
    public void fwupload(MultipartHttpServletRequest request, HttpServletResponse response) throws Exception{
    	Iterator<String> itr =  request.getFileNames();
    	String fileDir = fwUpload;
    	boolean blnResult = true;
    	String result = "success";
    	// type is required, but it is checked only when a file part is present.
    	String type = StringUtils.defaultString(request.getParameter("type"), "");
    	String originFileName = "";
    	if(itr.hasNext()){
    		MultipartFile mpf = request.getFile(itr.next());
    		originFileName = mpf.getOriginalFilename();
    		// A size mismatch or an empty type blocks the save and the backend call.
    		if("".equals(type) || !request.getParameter("size").equals(Long.toString(mpf.getSize()))){
    			blnResult = false;
    			result = "Invalid Parameters!";
    		}
    		if(blnResult){
    			File desti = new File(fileDir);
    			if(!desti.exists()){
    				desti.mkdirs();
    			}
    			try{
    				File file = new File(fileDir+"/"+originFileName);
    				mpf.transferTo(file);
    			}catch(IOException e){
    				result = e.getMessage();
    			}
    		}
    	} else {
    		// With no file part, result stays "success" and the backend is still called with an
    		// empty file name and whatever type was sent.
    		originFileName = "";
    	}
    	if("success".equals(result.toLowerCase())){
        	SystemModel systemModel = new SystemModel();
        	// Only the type and the stored file name reach the backend; the file content stays in
        	// fwUpload for it to read.
        	systemModel.setType_b(type);
        	systemModel.setFile(originFileName);
    		String url = eslURL+"/system/v2/fwUpload"; 
    		setJson(request, response, url, systemModel);
    	} else {
			response.setHeader("Content-Type", "application/json;charset=utf-8");
			PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", result);

			out.write(jsonObj.toJSONString());
			out.flush();
			out.close();
    	}
    }
    
    // Builds a client that accepts any server certificate and host name, for the core's HTTPS endpoint.
    public static RestTemplate getSSLRestTemplate() throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
		// isTrusted returns true for every chain and authType, so the certificate check passes
		// whatever the server presents.
		TrustStrategy acceptingTrustStrategy = new TrustStrategy() {
		    @Override
		    public boolean isTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		        return true;
		    }
		};

		SSLContext sslContext = SSLContexts.custom().loadTrustMaterial(null, acceptingTrustStrategy).build();
		// Only TLSv1.2 is enabled, so a server that offers no TLSv1.2 fails the handshake. Passing
		// null for cipher suites keeps the defaults.
		SSLConnectionSocketFactory csf = new SSLConnectionSocketFactory(sslContext, new String[]{"TLSv1.2"}, null, new NoopHostnameVerifier());
		// Each call builds a new HttpClient and request factory; nothing is shared between calls.
		CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(csf).build();
		HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
		requestFactory.setHttpClient(httpClient);
		return new RestTemplate(requestFactory);
	}
    
}
