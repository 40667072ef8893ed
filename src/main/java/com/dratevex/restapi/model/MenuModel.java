/*
 * Holds a menu entry's code, info text, parent, depth, sort value and URL, plus a level code and a
 * menu-code string, as a plain bean with bare accessors.
 */
package com.dratevex.restapi.model;

public class MenuModel  extends CommonModel{
	
	/**
	 * menu_code and level_code are ints, so an unset value reads 0, not null, and cannot be told
	 * apart from an explicit 0. The String fields start as null.
	 */
	private int menu_code;	
	private String info;	
	private String parent_code;	
	private String depth;	
	private String sort;	
	private String url;
	
	private int level_code;
	
	/**
	 * A single String; nothing in this class splits or validates it.
	 */
	private String arr_menu_code;
	
	
	
	
	public int getMenu_code() {
		return menu_code;
	}
	public void setMenu_code(int menu_code) {
		this.menu_code = menu_code;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getParent_code() {
		return parent_code;
	}
	public void setParent_code(String parent_code) {
		this.parent_code = parent_code;
	}
	public String getDepth() {
		return depth;
	}
	public void setDepth(String depth) {
		this.depth = depth;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getLevel_code() {
		return level_code;
	}
	public void setLevel_code(int level_code) {
		this.level_code = level_code;
	}
	public String getArr_menu_code() {
		return arr_menu_code;
	}
	public void setArr_menu_code(String arr_menu_code) {
		this.arr_menu_code = arr_menu_code;
	}
	
	
	
}
