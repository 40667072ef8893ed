/*
 * A read-only bean that adds type, three page strings and update_time to CommonModel.
 */
package com.dratevex.restapi.model;

public class TeModel extends CommonModel {

	private static final long serialVersionUID = 1L;

	/**
	 * No setters are declared, so these fields start null and no method here changes them.
	 */
	private String type;
	private String page1;
	private String page2;
	private String page3;
	private String update_time;

	public String getType() {
		return type;
	}
	public String getPage1() {
		return page1;
	}
	public String getPage2() {
		return page2;
	}
	public String getPage3() {
		return page3;
	}
	public String getUpdate_time() {
		return update_time;
	}
}
