/*
 * A bean for history queries that adds device, type, time range, key, paging and mcode/mname
 * fields to CommonModel; each setter stores its argument unchanged.
 */
package com.dratevex.restapi.model;

public class HistoryModel extends CommonModel {

	private static final long serialVersionUID = 1L;

	private String device_id;
	private String type;
	/**
	 * start and end are plain strings, so no date parsing or ordering check happens here, and a
	 * start later than end is stored as given.
	 */
	private String start;
	private String end;
	private String key;
	/**
	 * limit and offset are strings, so turning them into numbers, and handling null or non-numeric
	 * text, is left to whoever reads them.
	 */
	private String limit;
	private String offset;
	private String mcode;
	private String mname;

	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getLimit() {
		return limit;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public String getOffset() {
		return offset;
	}
	public void setOffset(String offset) {
		this.offset = offset;
	}
	public String getMcode() {
		return mcode;
	}
	public void setMcode(String mcode) {
		this.mcode = mcode;
	}
	public String getMname() {
		return mname;
	}
	public void setMname(String mname) {
		this.mname = mname;
	}
}
