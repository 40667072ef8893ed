/*
 * Handles sign-in requests under the user path. The posted form binds into a UserModel, the user
 * service looks it up, and the handler writes a one-field JSON result. Only on a match does it
 * open a session, give it a new id and store the user's level code there as a string.
 */
package com.dratevex.restapi.controller;

import com.dratevex.restapi.model.UserModel;
import com.dratevex.restapi.service.UserService;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.json.simple.JSONObject;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 사용자 로그인 Controller
 */
@RequestMapping("/restapi/user")
@Controller("userController")
public class UserController{
	
	@Resource(name = "userService")
	private UserService userService;

	/**
	 * 로그인: 세션에 사용자의 level_code를 저장
	 * @param request
	 * @param response
	 * @param userModel
	 * @throws Exception
	 */
	@RequestMapping(value="/login")
	public void login(HttpServletRequest request, HttpServletResponse response, UserModel userModel) throws Exception {
		// The body goes out as UTF-8 through the raw output stream, which matches the charset
		// named in the header.
		response.setHeader("Content-Type", "application/json;charset=utf-8");
		PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
		// A null result, a wrong password included, leads to "fail" and leaves any session
		// untouched, because getSession is called only in the success branch.
		UserModel user = userService.selectLogin(userModel);
		JSONObject jsonObj = new JSONObject();
		
		if (user != null) {
			HttpSession session = request.getSession(true);
			// Renaming the session once sign-in succeeds means an id handed out before sign-in no
			// longer names the signed-in session.
			request.changeSessionId();
			// Stored as a String, so a level of 1 is read back from the session as "1" rather than
			// as a number.
			session.setAttribute("level_code", String.valueOf(user.getLevel_code()));
			jsonObj.put("result", "success");
		} else {
			jsonObj.put("result", "fail");
		}
		
		out.write(jsonObj.toJSONString());
		out.flush();
		out.close();
	}
}
