/*
 * A bean for merchandise lookups and records that adds name/value, key, paging and sort, three
 * category levels, gateway, code and search fields to CommonModel. Every field is a String with a
 * paired getter and setter that stores the argument as is, so null and empty strings pass through
 * and no field depends on another.
 */
package com.dratevex.restapi.model;

public class MerchandiseModel extends CommonModel {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	/**
	 * key and merchandise_key are separate fields, and setting one leaves the other unchanged.
	 */
	private String key;
	/**
	 * Paging and sort values are kept as raw strings, and nothing here checks that limit or offset
	 * are numeric or non-negative.
	 */
	private String limit;
	private String offset;
	private String sort;
	private String merchandise_key;
	/**
	 * The three category fields are independent, so category2 may be set while category1 is null.
	 */
	private String category1;
	private String category2;
	private String category3;
	private String gateway_id;
	private String custom;
	private String option;
	private String code;
	/**
	 * search_type, code_type and code_value are stored apart from code itself, and no setter
	 * copies values between them.
	 */
	private String search_type;
	private String code_type;
	private String code_value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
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
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getMerchandise_key() {
		return merchandise_key;
	}
	public void setMerchandise_key(String merchandise_key) {
		this.merchandise_key = merchandise_key;
	}
	public String getCategory1() {
		return category1;
	}
	public void setCategory1(String category1) {
		this.category1 = category1;
	}
	public String getCategory2() {
		return category2;
	}
	public void setCategory2(String category2) {
		this.category2 = category2;
	}
	public String getCategory3() {
		return category3;
	}
	public void setCategory3(String category3) {
		this.category3 = category3;
	}
	public String getGateway_id() {
		return gateway_id;
	}
	public void setGateway_id(String gateway_id) {
		this.gateway_id = gateway_id;
	}
	public String getCustom() {
		return custom;
	}
	public void setCustom(String custom) {
		this.custom = custom;
	}
	public String getOption() {
		return option;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getSearch_type() {
		return search_type;
	}
	public void setSearch_type(String search_type) {
		this.search_type = search_type;
	}
	public String getCode_type() {
		return code_type;
	}
	public void setCode_type(String code_type) {
		this.code_type = code_type;
	}
	public String getCode_value() {
		return code_value;
	}
	public void setCode_value(String code_value) {
		this.code_value = code_value;
	}
}
