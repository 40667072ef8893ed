/*
 * Handlers that relay history queries to an upstream service and pass its JSON back to the caller
 * unchanged. Each handler joins eslURL with "/history/v2/" and its own mapping name, then calls
 * setJson with the HistoryModel that Spring binds from the request parameters. setJson acts only
 * on POST. It reads the token from the request cookies, passes it with the configured basic
 * credentials, the URL and the model to HttpUtil.getHttpGateway, and writes the returned string as
 * the UTF-8 response body. The controller keeps no state between requests besides the three
 * injected config values.
 */
package com.dratevex.restapi.controller;

import com.dratevex.restapi.common.util.HttpUtil;
import com.dratevex.restapi.model.HistoryModel;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 이력조회 관리 Controller
 */
@RequestMapping("/restapi/history")
@Controller("historyController")
public class HistoryController{
	/**
	 * Base address read from the "config" properties bean; every handler concatenates a path
	 * starting with "/" onto it, so a trailing slash here would give a double slash in each URL.
	 */
	@Value("#{config['eslURL']}")
	String eslURL;
	
	/**
	 * Credentials sent with every forwarded call, alongside the per-request cookie token.
	 */
	@Value("#{config['basic_username']}")
	String basicUserName;
	
	@Value("#{config['basic_password']}")
	String basicPassword;
	
	/**
	 * 경고개수 조회
	 * @throws Exception
	 */
	@RequestMapping(value="/alarm_count")
	public void alarm_count(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		// The upstream path repeats this handler's mapping name under /history/v2, so renaming one
		// side without the other breaks the relay.
		String url = this.eslURL + "/history/v2/alarm_count";
		
		setJson(request,response,url, historyModel);
		
	}
	
	/**
	 * 경고이력 조회
	 * @throws Exception
	 */
	@RequestMapping(value="/alarm_list")
	public void alarm_list(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		// Works as a pair with alarm_count: the count call and this list call hit separate
		// upstream paths but bind the same HistoryModel fields.
		String url = this.eslURL + "/history/v2/alarm_list";
		
		setJson(request,response,url, historyModel);
		
	}
	
	
	/**
	 * 객체 개수 조회
	 * @throws Exception
	 */
	@RequestMapping(value="/merchandise_count")
	public void merchandise_count(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		String url = this.eslURL + "/history/v2/merchandise_count";
		
		setJson(request,response,url, historyModel);
		
	}
	
	/**
	 * 객체 이력 정보 조회
	 * @throws Exception
	 */
	@RequestMapping(value="/merchandise_list")
	public void merchandise_list(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		// Like every handler here, it returns nothing to Spring; the response body is written
		// directly by setJson.
		String url = this.eslURL + "/history/v2/merchandise_list";
		
		setJson(request,response,url, historyModel);
		
	}
	
	/**
	 * TAG 이력전체 개수 조회
	 * @throws Exception
	 */
	@RequestMapping(value="/tag_count")
	public void tag_count(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		String url = this.eslURL + "/history/v2/tag_count";
		
		setJson(request,response,url, historyModel);
		
	}	
	
	/**
	 * TAG 이력정보 조회
	 * @throws Exception
	 */
	@RequestMapping(value="/tag_list")
	public void tag_list(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		String url = this.eslURL + "/history/v2/tag_list";
		
		setJson(request,response,url, historyModel);
		
	}
	
	/**
	 * 위치 히스토리 전체 개수정보 조회
	 * @throws Exception
	 */
	@RequestMapping(value="/pos_count")
	public void pos_count(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		// Count counterpart of pos_list; both forward the same bound parameters, and only the
		// upstream path differs.
		String url = this.eslURL + "/history/v2/pos_count";
		
		setJson(request,response,url, historyModel);
		
	}	
	
	/**
	 * 위치 히스토리 정보 조회
	 * @throws Exception
	 */
	@RequestMapping(value="/pos_list")
	public void pos_list(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		String url = this.eslURL + "/history/v2/pos_list";
		
		setJson(request,response,url, historyModel);
		
	}
	
	/**
	 * 객체 가장 최신 경고 정보 조회
	 * @throws Exception
	 */
	@RequestMapping(value="/latest_alarm")
	public void latest_alarm(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		String url = this.eslURL + "/history/v2/latest_alarm";
		
		setJson(request,response,url, historyModel);
		
	}	
	
	/**
	 * 정밀조회  리스트 정보
	 * @throws Exception
	 */
	@RequestMapping(value="/matching_list")
	public void matching_list(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		String url = this.eslURL + "/history/v2/matching_list";
		
		setJson(request,response,url, historyModel);
		
	}
	
	/**
	 * 정밀조회 미아 개수 정보 
	 * @throws Exception
	 */
	@RequestMapping(value="/matching_count")
	public void matching_count(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		// Paired with matching_list; any filtering of the count happens upstream, from whatever
		// HistoryModel fields the request supplied.
		String url = this.eslURL + "/history/v2/matching_count";
		
		setJson(request,response,url, historyModel);
		
	}	
	
	
	/**
	 * 위치정보 교정위치 리스트 정보
	 * @throws Exception
	 */
	@RequestMapping(value="/posresult_list")
	public void posresult_list(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		String url = this.eslURL + "/history/v2/posresult_list";
		
		setJson(request,response,url, historyModel);
		
	}
	
	/**
	 * 위치정보 교정위치  개수 정보 조회
	 * @throws Exception
	 */
	@RequestMapping(value="/posresult_count")
	public void posresult_count(HttpServletRequest request, HttpServletResponse response,HistoryModel historyModel) throws Exception {
		String url = this.eslURL + "/history/v2/posresult_count";
		
		setJson(request,response,url, historyModel);
		
	}	
	
	/**
	 * For GET or any method other than POST, nothing is forwarded and no body is written.
	 */
	private void setJson(HttpServletRequest request, HttpServletResponse response,String url, HistoryModel historyModel) throws Exception{

		if ("POST".equals(request.getMethod())) {			
			// The token is read fresh from the cookies on each call rather than from the session.
			String token = HttpUtil.getCookieToken(request);
			// Blocks until the upstream call returns. An exception here propagates out before any
			// header or body is written, leaving the error response to Spring.
			String json = HttpUtil.getHttpGateway(basicUserName, basicPassword, url,historyModel, token);
			
			// The header is set before the output stream is opened, so the content type is in
			// place before any bytes are committed.
			response.setHeader("Content-Type", "application/json;charset=utf-8");
			// The writer encodes in UTF-8 to match the charset in the header. Closing it also
			// closes the servlet output stream.
			PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
			out.write(json);
			out.flush();
			out.close();
		}			
		
	}

}
