package com.dratevex.restapi.controller;

import com.dratevex.restapi.common.util.HttpUtil;
import com.dratevex.restapi.model.MerchandiseModel;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Merchandise Management Controller
 */
@RequestMapping("/restapi/merchandise")
@Controller("merchandiseController")
public class MerchandiseController{
	
	/**
	 * Base address of the upstream service. Each handler appends "/merchandise/v2/" plus its own
	 * mapping name, so a trailing slash here doubles the slash in every URL.
	 */
	@Value("#{config['eslURL']}")
	String eslURL;
	
	@Value("#{config['basic_username']}")
	String basicUserName;
	
	/**
	 * Passed on every forwarded call, together with the username above and the caller's cookie
	 * token.
	 */
	@Value("#{config['basic_password']}")
	String basicPassword;

	
	/**
	 * 객체 상세 정보 조회
	 * @param request
	 * @param response
	 * @param merchandiseModel
	 * @throws Exception
	 */
	@RequestMapping(value="/get_merchandise_data")
	public void get_merchandise_data(HttpServletRequest request, HttpServletResponse response, MerchandiseModel merchandiseModel) throws Exception {
		
		// As in every handler here, the upstream path's last segment matches this handler's
		// mapping, so the two names change together.
		String url = this.eslURL + "/merchandise/v2/get_merchandise_data";
		
		setJson(request,response,url, merchandiseModel);
		
	}
	
	/**
	 * 객체 삭제 ( 가상 객체만 가능)
	 * @param request
	 * @param response
	 * @param merchandiseModel
	 * @throws Exception
	 */
	@RequestMapping(value="/delete")
	public void delete(HttpServletRequest request, HttpServletResponse response, MerchandiseModel merchandiseModel) throws Exception {
		
		String url = this.eslURL + "/merchandise/v2/delete";
		
		setJson(request,response,url, merchandiseModel);
		
	}
	
	/**
	 * 객체 이름 변경
	 * @param request
	 * @param response
	 * @param merchandiseModel
	 * @throws Exception
	 */
	@RequestMapping(value="/query_title")
	public void query_title(HttpServletRequest request, HttpServletResponse response, MerchandiseModel merchandiseModel) throws Exception {
		
		String url = this.eslURL + "/merchandise/v2/query_title";
		
		setJson(request,response,url, merchandiseModel);
		
	} 
	
	/**
	 * 객체 리스트
	 * @param request
	 * @param response
	 * @param merchandiseModel
	 * @throws Exception
	 */
	@RequestMapping(value="/query_list")
	public void query_list(HttpServletRequest request, HttpServletResponse response, MerchandiseModel merchandiseModel) throws Exception {
		
		String url = this.eslURL + "/merchandise/v2/query_list";
		
		setJson(request,response,url, merchandiseModel);
		
	}
	
	/**
	 * 객체 기본 정보 조회
	 * @param request
	 * @param response
	 * @param merchandiseModel
	 * @throws Exception
	 */
	@RequestMapping(value="/query_count")
	public void query_count(HttpServletRequest request, HttpServletResponse response, MerchandiseModel merchandiseModel) throws Exception {
		
		String url = this.eslURL + "/merchandise/v2/query_count";
		
		setJson(request,response,url, merchandiseModel);
		
	} 
	
	/**
	 * 객체-TAG 등록
	 * @param request
	 * @param response
	 * @param merchandiseModel
	 * @throws Exception
	 */
	
	@RequestMapping(value="/query_tag")
	public void query_tag(HttpServletRequest request, HttpServletResponse response, MerchandiseModel merchandiseModel) throws Exception {
		
		String url = this.eslURL + "/merchandise/v2/query_tag";
		
		setJson(request,response,url, merchandiseModel);
		
	}
	
	/**
	 * TAG 등록 개수
	 * @param request
	 * @param response
	 * @param merchandiseModel
	 * @throws Exception
	 */
	
	@RequestMapping(value="/query_tag_count")
	public void query_tag_count(HttpServletRequest request, HttpServletResponse response, MerchandiseModel merchandiseModel) throws Exception {
		
		String url = this.eslURL + "/merchandise/v2/query_tag_count";
		
		setJson(request,response,url, merchandiseModel);
		
	}
	
	/**
	 * 카테고리 계층정보 요청
	 * @param request
	 * @param response
	 * @param merchandiseModel
	 * @throws Exception
	 */
	
	@RequestMapping(value="/query_category")
	public void query_category(HttpServletRequest request, HttpServletResponse response, MerchandiseModel merchandiseModel) throws Exception {
		
		String url = this.eslURL + "/merchandise/v2/query_category";
		
		setJson(request,response,url, merchandiseModel);
		
	}
	
	/**
	 * 1,2레벨 카테고리 정보 요청
	 * @param request
	 * @param response
	 * @param merchandiseModel
	 * @throws Exception
	 */
	
	@RequestMapping(value="/query_category1")
	public void query_category1(HttpServletRequest request, HttpServletResponse response, MerchandiseModel merchandiseModel) throws Exception {
		
		String url = this.eslURL + "/merchandise/v2/query_category1";
		
		setJson(request,response,url, merchandiseModel);
		
	}
	
	/**
	 * 3,4레벨 카테고리 정보 요청
	 * @param request
	 * @param response
	 * @param merchandiseModel
	 * @throws Exception
	 */
	
	@RequestMapping(value="/search_category")
	public void search_category(HttpServletRequest request, HttpServletResponse response, MerchandiseModel merchandiseModel) throws Exception {
		
		String url = this.eslURL + "/merchandise/v2/search_category";
		
		setJson(request,response,url, merchandiseModel);
		
	}
	
	
	/**
	 * Forwards the bound model to url and relays the upstream reply unchanged as UTF-8 JSON. Only
	 * POST is forwarded. Other methods return without writing, which gives an empty body.
	 */
	private void setJson(HttpServletRequest request, HttpServletResponse response,String url, MerchandiseModel merchandiseModel) throws Exception{

		if ("POST".equals(request.getMethod())) {			
			String token = HttpUtil.getCookieToken(request);
			// Any exception here leaves the handler before headers or body are written.
			String json = HttpUtil.getHttpGateway(basicUserName, basicPassword, url,merchandiseModel, token);

			// This must come before the write, because the flush commits the response and later
			// header changes are dropped.
			response.setHeader("Content-Type", "application/json;charset=utf-8");
			PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
			out.write(json);
			out.flush();
			// Closes the servlet output stream as well, so nothing further can be written.
			out.close();
		}			
		
	} 
}
