package com.dratevex.restapi.controller;

import com.dratevex.restapi.common.util.HttpUtil;
import com.dratevex.restapi.model.GatewayModel;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Gateway Management Controller
 */
@RequestMapping("/restapi/gateway")
@Controller("gatewayController")
public class GatewayController{
	/**
	 * Base address of the upstream service. Every handler appends "/gateway/v2/" plus its own
	 * mapping name, so a trailing slash here doubles the slash in each URL.
	 */
	@Value("#{config['eslURL']}")
	String eslURL;
	
	/**
	 * This username and the password below go to HttpUtil with every forwarded call, along with
	 * the caller's cookie token.
	 */
	@Value("#{config['basic_username']}")
	String basicUserName;
	
	@Value("#{config['basic_password']}")
	String basicPassword;
	
	/**
	 * Each handler below only builds the upstream URL, and its last segment always equals the
	 * handler's own mapping. For example, "/restapi/gateway/add" goes to eslURL +
	 * "/gateway/v2/add".
	 */
	@RequestMapping(value="/query_list")
	public void query_list(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
		
		String url = this.eslURL + "/gateway/v2/query_list";
		
		setJson(request,response,url, gatewayModel);
		
	}
	
		/**
		 * 게이트웨이 추가
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/add")
		public void add(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/add";
			
			setJson(request,response,url, gatewayModel);
			
		}
	
		/**
		 * 게이트웨이 설정
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/edit")
		public void edit(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/edit";
			
			setJson(request,response,url, gatewayModel);
			
		}	
		
		/**
		 * 게이트웨이 삭제
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/delete")
		public void delete(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/delete";
			
			setJson(request,response,url, gatewayModel);
			
		}	
		
		/**
		 * 게이트웨이 설정 조회
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/query_config")
		public void query_config(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/query_config";
			
			setJson(request,response,url, gatewayModel);
			
		}

		/**
		 * 그룹1,2,3,시작시간,감마 설정
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/control_config")
		public void control_config(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/control_config";
			
			setJson(request,response,url, gatewayModel);
			
		}			
		
		/**
		 * RF 채널 조회
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/query_channel")
		public void query_channel(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/query_channel";
			
			setJson(request,response,url, gatewayModel);
			
		}
		
		/**
		 * 게이트웨이에 연결된 모든 AP의 정보 수집
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/query_ap")
		public void query_ap(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/query_ap";
			
			setJson(request,response,url, gatewayModel);
			
		}
		
		/**
		 * AP 재시작
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/control_ap")
		public void control_ap(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/control_ap";
			
			setJson(request,response,url, gatewayModel);
			
		}		
		/**
		 * AP 사용설정
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/enable_ap")
		public void enable_ap(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/enable_ap";
			
			setJson(request,response,url, gatewayModel);
			
		}		
		
		/**
		 * 로그요청
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/query_log")
		public void query_log(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/query_log";
			
			setJson(request,response,url, gatewayModel);
			
		}			
		
		/**
		 * 로그쓰기 기간
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/period_log")
		public void period_log(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/period_log";
			
			setJson(request,response,url, gatewayModel);
			
		}
		
		/**
		 * 로그레벨
		 * @param request
		 * @param response
		 * @param gatewayModel
		 * @throws Exception
		 */
		@RequestMapping(value="/level_log")
		public void level_log(HttpServletRequest request, HttpServletResponse response, GatewayModel gatewayModel) throws Exception {
			
			String url = this.eslURL + "/gateway/v2/level_log";
			
			setJson(request,response,url, gatewayModel);
			
		}			
		
		
		/**
		 * Forwards the bound model to url and copies the upstream reply to the client as UTF-8
		 * JSON. Only POST is forwarded. Any other method writes nothing, so the client gets an
		 * empty body with the container's default status.
		 */
		private void setJson(HttpServletRequest request, HttpServletResponse response,String url, GatewayModel gatewayModel) throws Exception{

			if ("POST".equals(request.getMethod())) {			
				String token = HttpUtil.getCookieToken(request);
				// An exception from the upstream call leaves the handler before any header or body
				// is written.
				String json = HttpUtil.getHttpGateway(basicUserName, basicPassword, url,gatewayModel, token);

				// The header has to be set before the body is written. Once the flush commits the
				// response, header changes are dropped.
				response.setHeader("Content-Type", "application/json;charset=utf-8");
				PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
				out.write(json);
				out.flush();
				// Closing the writer also closes the servlet output stream, so nothing more can be
				// added to the response.
				out.close();
			}			
			
		}
}
