/*
 * A serializable base bean that holds the fields shared by the other model classes, read and
 * written through plain getters and setters with no validation.
 */
package com.dratevex.restapi.model;

import java.io.Serializable;

public class CommonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An unset cnt stays at the int default of 0.
	 */
	private int cnt;
	private String created_id;
	private String created_date;

	public int getCnt() {
		return cnt;
	}
	public void setCnt(int cnt) {
		this.cnt = cnt;
	}
	public String getCreated_id() {
		return created_id;
	}
	public void setCreated_id(String created_id) {
		this.created_id = created_id;
	}
	public String getCreated_date() {
		return created_date;
	}
	public void setCreated_date(String created_date) {
		this.created_date = created_date;
	}
}
