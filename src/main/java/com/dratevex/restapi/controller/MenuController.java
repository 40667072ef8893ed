/*
 * Serves menu data from MenuService as JSON and rewrites which menus belong to a level.
 * config_list and menu_list turn the service's MenuModel rows into a JSON array of objects.
 * menu_list first needs a level_code in the session; without one it answers
 * {"result":"invalid_token"}. menu_add replaces a level's menu assignments by deleting them and
 * then inserting one row per code in a comma-separated list. All three write straight to the
 * response stream with a UTF-8 JSON content type instead of returning a view.
 */
package com.dratevex.restapi.controller;

import com.dratevex.restapi.model.MenuModel;
import com.dratevex.restapi.service.MenuService;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 메뉴관리 Controller
 */
@RequestMapping("/restapi/menu")
@Controller("menuController")
public class MenuController{
	
	@Resource(name = "menuService")
	private MenuService menuService;

	
	@RequestMapping(value="/config_list")
	public void config_list(HttpServletRequest request, HttpServletResponse response, MenuModel menuModel) throws Exception {
		response.setHeader("Content-Type", "application/json;charset=utf-8");
		PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
		// The bound MenuModel serves as the query filter; an empty result list produces "[]".
		List<MenuModel> list = menuService.selectMenuConfigList(menuModel);
		JSONArray jsonArray = new JSONArray();
		
		for(int i = 0; i < list.size(); i++){
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("menu_code", list.get(i).getMenu_code());
			jsonObj.put("info", list.get(i).getInfo());
			jsonObj.put("parent_code", list.get(i).getParent_code());
			jsonObj.put("depth", list.get(i).getDepth());
			jsonObj.put("sort", list.get(i).getSort());
			jsonObj.put("url", list.get(i).getUrl());
			// Only config_list emits cnt; menu_list builds the same objects without it.
			jsonObj.put("cnt", list.get(i).getCnt());
			jsonArray.add(jsonObj);
		}
		
		out.write(jsonArray.toJSONString());
        out.flush();
        out.close();
	}
	
	@RequestMapping(value="/menu_list")
	public void menu_list(HttpServletRequest request, HttpServletResponse response, MenuModel menuModel) throws Exception {
		response.setHeader("Content-Type", "application/json;charset=utf-8");
		PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
		// getSession(true) creates a session when none exists. In that case level_code is null and
		// the invalid_token branch runs.
		HttpSession session = request.getSession(true);
		String levCode = (String) session.getAttribute("level_code");	
		
		if (levCode != null && !"".equals(levCode))
		{
		
			// level_code is kept as a String in the session but set here as an int, so a
			// non-numeric value throws NumberFormatException.
			menuModel.setLevel_code(Integer.parseInt(levCode));
			List<MenuModel> list = menuService.selectMenuList(menuModel);
			JSONArray jsonArray = new JSONArray();
			
			for(int i = 0; i < list.size(); i++){
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("menu_code", list.get(i).getMenu_code());
				jsonObj.put("info", list.get(i).getInfo());
				jsonObj.put("parent_code", list.get(i).getParent_code());
				jsonObj.put("depth", list.get(i).getDepth());
				jsonObj.put("sort", list.get(i).getSort());
				jsonObj.put("url", list.get(i).getUrl());
				jsonArray.add(jsonObj);
			}
			
			out.write(jsonArray.toJSONString());
	        out.flush();
	        out.close();
        
		} else {
			
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", "invalid_token");
			
			out.write(jsonObj.toJSONString());
	        out.flush();
	        out.close();
		}
	}
	
	@RequestMapping(value="/menu_add")
	public void menu_add(HttpServletRequest request, HttpServletResponse response, MenuModel menuModel) throws Exception {
		String arr_menu_code = menuModel.getArr_menu_code();
		
		// An empty arr_menu_code only deletes the level's existing rows. Otherwise "3,7", for
		// example, yields two MenuModel rows for codes 3 and 7, each carrying the request's
		// level_code and created_id.
		if (!"".equals(arr_menu_code)) {
			ArrayList list = new ArrayList(Arrays.asList(arr_menu_code.split(",")));
			List<MenuModel> menuList = new ArrayList<MenuModel>();
			for(int i = 0; i < list.size(); i++){
				MenuModel menu = new MenuModel();
				
				menu.setLevel_code(menuModel.getLevel_code());
				// Each piece is parsed as it stands, so "3, 7" makes parseInt throw, and this
				// happens before any delete has run.
				menu.setMenu_code(Integer.parseInt(list.get(i).toString()));
				menu.setCreated_id(menuModel.getCreated_id());
				
				menuList.add(menu);
			}
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("list", menuList);
			
			// The delete runs before the insert, so the new list replaces the level's assignments
			// instead of adding to them.
			menuService.deleteMenuLevel(menuModel);
			menuService.insertMenuLevel(map);
		} else {
			menuService.deleteMenuLevel(menuModel);
		}

		response.setHeader("Content-Type", "application/json;charset=utf-8");
		PrintWriter out = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), "UTF-8"));
		JSONObject jsonObj = new JSONObject();
		// Success is written only after the service calls return; an exception from them skips
		// this write.
		jsonObj.put("result", "success");
		
		out.write(jsonObj.toJSONString());
	    out.flush();
	    out.close();
	}
	
	
}
