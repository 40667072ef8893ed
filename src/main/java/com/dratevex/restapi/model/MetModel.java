/*
 * Bundles query and setting parameters: filters, paging, categories, codes and a group of numeric
 * settings. Each numeric setting pairs an int with a Boolean flag that starts false and is raised
 * only by that int's setter. A reader can therefore tell a value that was set, even 0, from the
 * untouched default. gateway_id and template_guid carry the same kind of flag, while set_security
 * and all use a null Boolean as their unset state. Every other field is a plain accessor pair
 * where null means not given.
 */
package com.dratevex.restapi.model;

public class MetModel extends CommonModel {
	/**
	 * Plain String parameters with no flag; an unset one reads as null.
	 */
	private String device_id;
	private String filter;
	private String model;
	/**
	 * limit and offset are strings, so paging values are not range-checked or parsed here.
	 */
	private String limit;
	private String offset;
	private String state;
	private String imagestate;
	private String battery;
	private String current_download_page;
	/**
	 * Package-private flag with no setter of its own. Only setSet_page_number raises it, and
	 * nothing in this class lowers it again. Example: a fresh instance reads false and 0; after
	 * setSet_page_number(0) it reads true and 0.
	 */
	Boolean bset_page_number = false;
	private int set_page_number;

	private String set_start_time;
	private String set_end_time;

	/**
	 * Private, unlike the other flags, but it works the same way: setTemplate_guid raises it.
	 */
	private Boolean bset_template_guid = false;
	private String template_guid;
	private String merchandise_key;

	/**
	 * Null by default, giving three states: not given (null), true and false.
	 */
	private Boolean set_security = null;

	/**
	 * Same three-state pattern as set_security; setAll(null) returns it to not given.
	 */
	private Boolean all = null;
	private String sort;

	/**
	 * Hour, minute and interval each have their own flag, so setting the hour alone leaves the
	 * minute and interval flags false.
	 */
	Boolean bset_stock_display_hour = false;
	Boolean bset_stock_display_minute = false;
	Boolean bset_stock_display_interval = false;
	private int set_stock_display_hour;
	private int set_stock_display_minute;
	private int set_stock_display_interval;

	Boolean bset_reg_display_interval = false;
	private int set_reg_display_interval;
	Boolean bset_display_refresh_period = false;
	private int set_display_refresh_period;

	/**
	 * Example: setSet_retry_count(3) leaves bset_retry_count true and set_retry_count 3; without
	 * that call the pair stays false and 0.
	 */
	Boolean bset_retry_count = false;
	private int set_retry_count;

	Boolean bset_response_timeout = false;
	private int set_response_timeout;

	Boolean bset_remocon_response_timeout = false;
	private int set_remocon_response_timeout;

	Boolean bstock1_count = false;
	private int stock1_count;

	Boolean bstock2_count = false;
	private int stock2_count;

	/**
	 * Text with no flag, unlike the int stock settings.
	 */
	private String set_stock_time;

	private String nfc_data;

	/**
	 * Flag on a String value. It is raised even by setGateway_id(null), so a true flag does not
	 * mean the id is non-null.
	 */
	Boolean bgateway_id = false;
	private String gateway_id;

	Boolean brejoin_mode = false;
	private int rejoin_mode;

	Boolean brejoin_delay = false;
	private int rejoin_delay;
	
	private String category1;
	private String category2;
	private String category3;
	private String custom;
	private String filter_field;
	private String filter_value;
	private String name;
	private String value;
	
	private String merchandise_key1;
	private String merchandise_key2;
	private String code_type;
	private String code_value;
	
	private String option;
	
	private String preview;
	
	

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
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

	public String getMerchandise_key1() {
		return merchandise_key1;
	}

	public void setMerchandise_key1(String merchandise_key1) {
		this.merchandise_key1 = merchandise_key1;
	}

	public String getMerchandise_key2() {
		return merchandise_key2;
	}

	public void setMerchandise_key2(String merchandise_key2) {
		this.merchandise_key2 = merchandise_key2;
	}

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

	public String getFilter_field() {
		return filter_field;
	}

	public void setFilter_field(String filter_field) {
		this.filter_field = filter_field;
	}

	public String getFilter_value() {
		return filter_value;
	}

	public void setFilter_value(String filter_value) {
		this.filter_value = filter_value;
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

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	/**
	 * Uses the get prefix because the flag is a Boolean wrapper. With no setter, it is a read-only
	 * bean property.
	 */
	public Boolean getBrejoin_delay() {
		return brejoin_delay;
	}

	public int getRejoin_delay() {
		return rejoin_delay;
	}

	/**
	 * Raises the flag before storing, so any int, 0 or negative included, marks the value as
	 * given.
	 */
	public void setRejoin_delay(int rejoin_delay) {
		this.brejoin_delay = true;
		this.rejoin_delay = rejoin_delay;
	}

	public Boolean getBrejoin_mode() {
		return brejoin_mode;
	}

	public int getRejoin_mode() {
		return rejoin_mode;
	}

	public void setRejoin_mode(int rejoin_mode) {
		this.brejoin_mode = true;
		this.rejoin_mode = rejoin_mode;
	}

	public Boolean getBgateway_id() {
		return bgateway_id;
	}

	public String getGateway_id() {
		return gateway_id;
	}

	public void setGateway_id(String gateway_id) {
		this.bgateway_id = true;
		this.gateway_id = gateway_id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getNfc_data() {
		return nfc_data;
	}

	public void setNfc_data(String nfc_data) {
		this.nfc_data = nfc_data;
	}

	public String getSet_stock_time() {
		return set_stock_time;
	}

	public void setSet_stock_time(String set_stock_time) {
		this.set_stock_time = set_stock_time;
	}

	public Boolean getBstock1_count() {
		return bstock1_count;
	}

	public int getStock1_count() {
		return stock1_count;
	}

	/**
	 * Any stock count, zero included, marks the value as given; the count is not checked.
	 */
	public void setStock1_count(int stock1_count) {
		this.bstock1_count = true;

		this.stock1_count = stock1_count;
	}

	public Boolean getBstock2_count() {
		return bstock2_count;
	}

	public int getStock2_count() {
		return stock2_count;
	}

	public void setStock2_count(int stock2_count) {
		this.bstock2_count = true;
		this.stock2_count = stock2_count;
	}

	public Boolean getSet_security() {
		return set_security;
	}

	/**
	 * Passes null through, which puts the field back into its not-given state.
	 */
	public void setSet_security(Boolean set_security) {
		this.set_security = set_security;
	}

	public Boolean getBset_remocon_response_timeout() {
		return bset_remocon_response_timeout;
	}

	public int getSet_remocon_response_timeout() {
		return set_remocon_response_timeout;
	}

	public void setSet_remocon_response_timeout(int set_remocon_response_timeout) {
		this.bset_remocon_response_timeout = true;
		this.set_remocon_response_timeout = set_remocon_response_timeout;
	}

	public Boolean getBset_response_timeout() {
		return bset_response_timeout;
	}

	public int getSet_response_timeout() {
		return set_response_timeout;
	}

	public void setSet_response_timeout(int set_response_timeout) {
		this.bset_response_timeout = true;
		this.set_response_timeout = set_response_timeout;
	}

	public Boolean getBset_retry_count() {
		return bset_retry_count;
	}

	public int getSet_retry_count() {
		return set_retry_count;
	}

	public void setSet_retry_count(int set_retry_count) {
		this.bset_retry_count = true;
		this.set_retry_count = set_retry_count;
	}

	public Boolean getBset_display_refresh_period() {
		return bset_display_refresh_period;
	}

	public int getSet_display_refresh_period() {
		return set_display_refresh_period;
	}

	/**
	 * The parameter name differs from the field, but the bean property name comes from the method,
	 * so it is still set_display_refresh_period.
	 */
	public void setSet_display_refresh_period(int display_refresh_period) {
		this.bset_display_refresh_period = true;
		this.set_display_refresh_period = display_refresh_period;
	}

	public Boolean getBset_reg_display_interval() {
		return bset_reg_display_interval;
	}

	public int getSet_reg_display_interval() {
		return set_reg_display_interval;
	}

	public void setSet_reg_display_interval(int set_reg_display_interval) {
		this.bset_reg_display_interval = true;
		this.set_reg_display_interval = set_reg_display_interval;
	}

	public Boolean getBset_stock_display_hour() {
		return bset_stock_display_hour;
	}

	public int getSet_stock_display_hour() {
		return set_stock_display_hour;
	}

	public Boolean getBset_stock_display_minute() {
		return bset_stock_display_minute;
	}

	public int getSet_stock_display_minute() {
		return set_stock_display_minute;
	}

	/**
	 * Hour and minute setters are independent; neither checks a range such as 0 to 23 or 0 to 59.
	 */
	public void setSet_stock_display_hour(int set_stock_display_hour) {
		this.bset_stock_display_hour = true;
		this.set_stock_display_hour = set_stock_display_hour;
	}

	public void setSet_stock_display_minute(int set_stock_display_minute) {
		this.bset_stock_display_minute = true;

		this.set_stock_display_minute = set_stock_display_minute;
	}

	public Boolean getBset_stock_display_interval() {
		return bset_stock_display_interval;
	}

	public int getSet_stock_display_interval() {
		return set_stock_display_interval;
	}

	public void setSet_stock_display_interval(int set_stock_display_interval) {
		this.bset_stock_display_interval = true;
		this.set_stock_display_interval = set_stock_display_interval;
	}

	public Boolean getBset_page_number() {
		return bset_page_number;
	}

	public int getSet_page_number() {
		return set_page_number;
	}

	/**
	 * Same flag-then-value pattern as the other int settings; the page number is not
	 * range-checked.
	 */
	public void setSet_page_number(int set_page_number) {
		this.bset_page_number = true;
		this.set_page_number = set_page_number;
	}

	public String getSet_start_time() {
		return set_start_time;
	}

	public void setSet_start_time(String set_start_time) {
		this.set_start_time = set_start_time;
	}

	public String getSet_end_time() {
		return set_end_time;
	}

	public void setSet_end_time(String set_end_time) {
		this.set_end_time = set_end_time;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBattery() {
		return battery;
	}

	public void setBattery(String battery) {
		this.battery = battery;
	}

	public String getImagestate() {
		return imagestate;
	}

	public void setImagestate(String imagestate) {
		this.imagestate = imagestate;
	}

	public Boolean getBset_template_guid() {
		return bset_template_guid;
	}

	public String getTemplate_guid() {
		return template_guid;
	}

	/**
	 * Stores the value, then raises the flag. A null template guid still leaves the flag true.
	 */
	public void setTemplate_guid(String template_guid) {
		this.template_guid = template_guid;
		this.bset_template_guid = true;
	}

	public String getMerchandise_key() {
		return merchandise_key;
	}

	public String getCurrent_download_page() {
		return current_download_page;
	}

	public void setCurrent_download_page(String current_download_page) {
		this.current_download_page = current_download_page;
	}

	public void setMerchandise_key(String merchandise_key) {
		this.merchandise_key = merchandise_key;
	}

	public Boolean getAll() {
		return all;
	}

	/**
	 * Accepts null, true or false; null means the option was not given.
	 */
	public void setAll(Boolean all) {
		this.all = all;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
	
	

}
