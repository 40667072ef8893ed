/*
 * Holds one set of system settings as a mutable bean: each field has a plain getter and setter
 * that store and return the value with no parsing, range check or cross-field rule. Starting
 * values tell a never-set field apart from a set one. Boolean wrappers start as null, most ints
 * start at 0, and the notification hour, minute and delete-tag timeout start at -1. Strings start
 * as null. No method depends on another, so calls can happen in any order and a later set simply
 * replaces an earlier one.
 */
package com.dratevex.restapi.model;

/**
 * Model class of system
 */
public class SystemModel extends CommonModel {

	/**
	 * These four Strings start as null, and nothing here requires them to be set, so code reading
	 * them has to handle null as "not supplied".
	 */
	private String id;
	private String info;
	private String content;
	private String type;
	
	/**
	 * A primitive int starting at 0, so a model that never had this set reports 0, the same as one
	 * explicitly given 0.
	 */
	private int seqnum_init_interval = 0;
	/**
	 * These flags are Boolean wrappers starting at null rather than false, giving three states:
	 * null for not given, and TRUE or FALSE for an explicit choice. Changing them to primitive
	 * boolean would turn every unsupplied flag into false.
	 */
	private Boolean sd_low_battery = null;
	private Boolean sd_disconnection = null;
	private Boolean sd_busy = null;
	private Boolean fw_auto_update = null;
	
	/**
	 * Same three-state Boolean pattern as the flags above; the class puts no limit on how many of
	 * the three may be TRUE at once.
	 */
	private Boolean page1 = null;
	private Boolean page2 = null;
	private Boolean page3 = null;
	
	/**
	 * All email settings, the port included, are kept as Strings; nothing parses them here, so a
	 * port such as "abc" is stored exactly as given.
	 */
	private String email_smtp;
	private String email_sender;
	private String email_password;
	private String email_port;
	
	/**
	 * Retry counters start at 0 and accept any int, negatives included, because the setters do not
	 * check range.
	 */
	private int image_retry = 0;
	private int fw_retry = 0;
	private int tag_retry = 0;
	
	private int reg_display_interval = 0;
	private Boolean security = null;
	
	/**
	 * Period, retry count and both timeouts start at 0 and carry no unit in this class; the unit
	 * is whatever the code that sets them uses.
	 */
	private int display_refresh_period = 0;
	private int retry_count = 0;
	private int response_timeout = 0;
	private int remocon_response_timeout = 0;
	
	// Notification settings
	private String noti_dayofweek;
	/**
	 * Hour and minute start at -1, outside the 0–23 and 0–59 ranges a clock time takes, so a
	 * reader can tell a never-set time from any real one, midnight included.
	 */
	private int noti_hour = -1;
	private int noti_min = -1;
	
	/**
	 * Each notification group is a set of independent three-state Booleans; nothing here stops
	 * both everyday and weekly from being TRUE, or enforces that exactly one is chosen.
	 */
	private Boolean noti_bat25_everyday = null;
	private Boolean noti_bat25_weekly = null;
	
	private Boolean noti_bat50_everyday = null;
	private Boolean noti_bat50_weekly = null;
	
	private Boolean noti_gw_everyday = null;
	private Boolean noti_gw_weekly = null;
	private Boolean noti_gw_immediately = null;
	
	private Boolean noti_tag_everyday = null;
	private Boolean noti_tag_weekly = null;
	private Boolean noti_tag_immediately = null;
	
	/**
	 * Both intervals start at 0 and are ints, unlike the neighbouring Boolean flags, so they
	 * cannot express "not given" apart from 0.
	 */
	private int noti_gw_interval = 0;
	private int noti_tag_interval = 0;
	private Boolean noti_pos_everyday = null;
	private Boolean noti_pos_weekly = null;
	private Boolean noti_pos_immediately = null;
	/**
	 * Plain Strings with no format rule in this class; they start null like the other String
	 * fields.
	 */
	private String type_b;
	private String file;
	
	// Add for disconnection timeout
	private int gw_disconnection_timeout = 0;
	
	// Add for Delete Tag timeout
	private int delete_tag_timeout = -1;
	
	//Add for server info
	private String svr_internal_port;
	/**
	 * Every server port is stored as a String, so conversion to a number and any range check
	 * happen outside this class; a value like "70000" is kept unchanged.
	 */
	private String svr_gen1_port;
	private String svr_gen2_port;
	private String svr_gen2_control_port;
	/**
	 * Start and end of the manual port range are separate fields; no check here makes start less
	 * than or equal to end.
	 */
	private String ftp_manual_port_start;
	private String ftp_manual_port_end;
	private String ftp_control_port;
	private String api_port;
	private String svr_encryption_mode;
	private String svr_auto_backup_flag;
	private String ssl_mode;
	/**
	 * These credential and key-store values are plain Strings; each getter returns exactly the
	 * stored reference, with no masking or transformation.
	 */
	private String svr_encryption_code;
	private String ssl_key_store;
	private String ssl_key_store_password;
	private String ssl_key_password;
	private String api_user;
	private String api_password;
	private String api_esn;
	private String api_esn_report;
	private String svr_store_information;
	private String svr_core_reset;
	private String svr_auto_backup_time;
	
	/**
	 * Three separate server slots rather than a list, so adding a fourth means a new field plus
	 * its getter and setter.
	 */
	private String ntp_server_1;
	private String ntp_server_2;
	private String ntp_server_3;
	private String time_zone;
	
	private String code;
	
	/**
	 * Paging values are Strings, so "-5" or "ten" are stored without complaint; whoever turns them
	 * into numbers must handle bad input.
	 */
	private String limit;
	private String offset;
	
	
	
	
	

	
	
	/**
	 * Accessor names keep the field's underscores; under JavaBeans naming, getSvr_core_reset maps
	 * to property svr_core_reset, so renaming an accessor changes the property name any bean-based
	 * mapper sees.
	 */
	public String getSvr_core_reset() {
		return svr_core_reset;
	}

	public void setSvr_core_reset(String svr_core_reset) {
		this.svr_core_reset = svr_core_reset;
	}

	/**
	 * Returns the paging limit as the raw String, or null if it was never set.
	 */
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNtp_server_1() {
		return ntp_server_1;
	}

	public void setNtp_server_1(String ntp_server_1) {
		this.ntp_server_1 = ntp_server_1;
	}

	public String getNtp_server_2() {
		return ntp_server_2;
	}

	public void setNtp_server_2(String ntp_server_2) {
		this.ntp_server_2 = ntp_server_2;
	}

	public String getNtp_server_3() {
		return ntp_server_3;
	}

	public void setNtp_server_3(String ntp_server_3) {
		this.ntp_server_3 = ntp_server_3;
	}

	public String getTime_zone() {
		return time_zone;
	}

	public void setTime_zone(String time_zone) {
		this.time_zone = time_zone;
	}

	public String getSsl_key_store() {
		return ssl_key_store;
	}

	public void setSsl_key_store(String ssl_key_store) {
		this.ssl_key_store = ssl_key_store;
	}

	public String getSvr_internal_port() {
		return svr_internal_port;
	}

	public void setSvr_internal_port(String svr_internal_port) {
		this.svr_internal_port = svr_internal_port;
	}

	public String getSvr_gen1_port() {
		return svr_gen1_port;
	}

	public void setSvr_gen1_port(String svr_gen1_port) {
		this.svr_gen1_port = svr_gen1_port;
	}

	public String getSvr_gen2_port() {
		return svr_gen2_port;
	}

	public void setSvr_gen2_port(String svr_gen2_port) {
		this.svr_gen2_port = svr_gen2_port;
	}

	public String getSvr_gen2_control_port() {
		return svr_gen2_control_port;
	}

	public void setSvr_gen2_control_port(String svr_gen2_control_port) {
		this.svr_gen2_control_port = svr_gen2_control_port;
	}

	public String getFtp_manual_port_start() {
		return ftp_manual_port_start;
	}

	public void setFtp_manual_port_start(String ftp_manual_port_start) {
		this.ftp_manual_port_start = ftp_manual_port_start;
	}

	public String getFtp_manual_port_end() {
		return ftp_manual_port_end;
	}

	public void setFtp_manual_port_end(String ftp_manual_port_end) {
		this.ftp_manual_port_end = ftp_manual_port_end;
	}

	public String getFtp_control_port() {
		return ftp_control_port;
	}

	public void setFtp_control_port(String ftp_control_port) {
		this.ftp_control_port = ftp_control_port;
	}

	public String getApi_port() {
		return api_port;
	}

	public void setApi_port(String api_port) {
		this.api_port = api_port;
	}
	/**
	 * Like every setter here, this stores the argument as given, null included, and overwrites any
	 * earlier value.
	 */
	public String getSvr_encryption_mode() {
		return svr_encryption_mode;
	}

	public void setSvr_encryption_mode(String svr_encryption_mode) {
		this.svr_encryption_mode = svr_encryption_mode;
	}

	public String getSvr_auto_backup_flag() {
		return svr_auto_backup_flag;
	}

	public void setSvr_auto_backup_flag(String svr_auto_backup_flag) {
		this.svr_auto_backup_flag = svr_auto_backup_flag;
	}

	public String getSsl_mode() {
		return ssl_mode;
	}

	public void setSsl_mode(String ssl_mode) {
		this.ssl_mode = ssl_mode;
	}

	public String getSvr_encryption_code() {
		return svr_encryption_code;
	}

	public void setSvr_encryption_code(String svr_encryption_code) {
		this.svr_encryption_code = svr_encryption_code;
	}

	public String getSsl_key_store_password() {
		return ssl_key_store_password;
	}

	public void setSsl_key_store_password(String ssl_key_store_password) {
		this.ssl_key_store_password = ssl_key_store_password;
	}

	public String getSsl_key_password() {
		return ssl_key_password;
	}

	public void setSsl_key_password(String ssl_key_password) {
		this.ssl_key_password = ssl_key_password;
	}

	public String getApi_user() {
		return api_user;
	}

	public void setApi_user(String api_user) {
		this.api_user = api_user;
	}

	public String getApi_password() {
		return api_password;
	}

	public void setApi_password(String api_password) {
		this.api_password = api_password;
	}

	public String getApi_esn() {
		return api_esn;
	}

	public void setApi_esn(String api_esn) {
		this.api_esn = api_esn;
	}

	public String getApi_esn_report() {
		return api_esn_report;
	}

	public void setApi_esn_report(String api_esn_report) {
		this.api_esn_report = api_esn_report;
	}

	public String getSvr_store_information() {
		return svr_store_information;
	}

	public void setSvr_store_information(String svr_store_information) {
		this.svr_store_information = svr_store_information;
	}

	public String getSvr_auto_backup_time() {
		return svr_auto_backup_time;
	}

	public void setSvr_auto_backup_time(String svr_auto_backup_time) {
		this.svr_auto_backup_time = svr_auto_backup_time;
	}
	
	/**
	 * The get prefix is what exposes a Boolean wrapper as a bean property; JavaBeans introspection
	 * accepts the is prefix only for primitive boolean, so renaming this isPage1 would hide the
	 * property.
	 */
	public Boolean getPage1() {
		return page1;
	}


	public void setPage1(Boolean page1) {
		this.page1 = page1;
	}


	public Boolean getPage2() {
		return page2;
	}


	public void setPage2(Boolean page2) {
		this.page2 = page2;
	}


	public Boolean getPage3() {
		return page3;
	}


	public void setPage3(Boolean page3) {
		this.page3 = page3;
	}


	public Boolean getNoti_pos_everyday() {
		return noti_pos_everyday;
	}


	public void setNoti_pos_everyday(Boolean noti_pos_everyday) {
		this.noti_pos_everyday = noti_pos_everyday;
	}


	public Boolean getNoti_pos_weekly() {
		return noti_pos_weekly;
	}


	public void setNoti_pos_weekly(Boolean noti_pos_weekly) {
		this.noti_pos_weekly = noti_pos_weekly;
	}


	public Boolean getNoti_pos_immediately() {
		return noti_pos_immediately;
	}


	public void setNoti_pos_immediately(Boolean noti_pos_immediately) {
		this.noti_pos_immediately = noti_pos_immediately;
	}


	/**
	 * Returns 0 when never set, because the field is a primitive int with that starting value.
	 */
	public int getNoti_gw_interval() {
		return noti_gw_interval;
	}


	public void setNoti_gw_interval(int noti_gw_interval) {
		this.noti_gw_interval = noti_gw_interval;
	}


	public int getNoti_tag_interval() {
		return noti_tag_interval;
	}


	public void setNoti_tag_interval(int noti_tag_interval) {
		this.noti_tag_interval = noti_tag_interval;
	}


	public Boolean getNoti_tag_everyday() {
		return noti_tag_everyday;
	}


	public void setNoti_tag_everyday(Boolean noti_tag_everyday) {
		this.noti_tag_everyday = noti_tag_everyday;
	}


	public Boolean getNoti_tag_weekly() {
		return noti_tag_weekly;
	}


	public void setNoti_tag_weekly(Boolean noti_tag_weekly) {
		this.noti_tag_weekly = noti_tag_weekly;
	}


	public Boolean getNoti_tag_immediately() {
		return noti_tag_immediately;
	}


	public void setNoti_tag_immediately(Boolean noti_tag_immediately) {
		this.noti_tag_immediately = noti_tag_immediately;
	}


	public Boolean getNoti_gw_everyday() {
		return noti_gw_everyday;
	}


	public void setNoti_gw_everyday(Boolean noti_gw_everyday) {
		this.noti_gw_everyday = noti_gw_everyday;
	}


	public Boolean getNoti_gw_weekly() {
		return noti_gw_weekly;
	}


	public void setNoti_gw_weekly(Boolean noti_gw_weekly) {
		this.noti_gw_weekly = noti_gw_weekly;
	}


	public Boolean getNoti_gw_immediately() {
		return noti_gw_immediately;
	}


	public void setNoti_gw_immediately(Boolean noti_gw_immediately) {
		this.noti_gw_immediately = noti_gw_immediately;
	}


	public Boolean getNoti_bat25_everyday() {
		return noti_bat25_everyday;
	}


	public void setNoti_bat25_everyday(Boolean noti_bat25_everyday) {
		this.noti_bat25_everyday = noti_bat25_everyday;
	}


	public Boolean getNoti_bat25_weekly() {
		return noti_bat25_weekly;
	}


	public void setNoti_bat25_weekly(Boolean noti_bat25_weekly) {
		this.noti_bat25_weekly = noti_bat25_weekly;
	}


	public Boolean getNoti_bat50_everyday() {
		return noti_bat50_everyday;
	}


	public void setNoti_bat50_everyday(Boolean noti_bat50_everyday) {
		this.noti_bat50_everyday = noti_bat50_everyday;
	}


	public Boolean getNoti_bat50_weekly() {
		return noti_bat50_weekly;
	}


	public void setNoti_bat50_weekly(Boolean noti_bat50_weekly) {
		this.noti_bat50_weekly = noti_bat50_weekly;
	}


	public String getNoti_dayofweek() {
		return noti_dayofweek;
	}


	public void setNoti_dayofweek(String noti_dayofweek) {
		this.noti_dayofweek = noti_dayofweek;
	}


	/**
	 * May return -1, the starting value, so callers building a time from this should check it
	 * before use.
	 */
	public int getNoti_hour() {
		return noti_hour;
	}


	/**
	 * Accepts any int, e.g. 25 or -5, since no range check is done; only the starting value is -1.
	 */
	public void setNoti_hour(int noti_hour) {
		this.noti_hour = noti_hour;
	}


	public int getNoti_min() {
		return noti_min;
	}


	public void setNoti_min(int noti_min) {
		this.noti_min = noti_min;
	}


	public int getReg_display_interval() {
		return reg_display_interval;
	}


	public void setReg_display_interval(int reg_display_interval) {
		this.reg_display_interval = reg_display_interval;
	}


	public int getDisplay_refresh_period() {
		return display_refresh_period;
	}


	public void setDisplay_refresh_period(int display_refresh_period) {
		this.display_refresh_period = display_refresh_period;
	}


	public int getRetry_count() {
		return retry_count;
	}


	public void setRetry_count(int retry_count) {
		this.retry_count = retry_count;
	}


	public int getResponse_timeout() {
		return response_timeout;
	}


	public void setResponse_timeout(int response_timeout) {
		this.response_timeout = response_timeout;
	}


	public int getRemocon_response_timeout() {
		return remocon_response_timeout;
	}


	public void setRemocon_response_timeout(int remocon_response_timeout) {
		this.remocon_response_timeout = remocon_response_timeout;
	}


	/**
	 * May return null when never set; unboxing that result into a primitive boolean, e.g. "if
	 * (m.getSecurity())", throws NullPointerException.
	 */
	public Boolean getSecurity() {
		return security;
	}


	public void setSecurity(Boolean security) {
		this.security = security;
	}
	
	public int getSeqnum_init_interval() {
		return seqnum_init_interval;
	}


	public void setSeqnum_init_interval(int seqnum_init_interval) {
		this.seqnum_init_interval = seqnum_init_interval;
	}
	
	/**
	 * Returns null until set, like the other Boolean getters, so compare with
	 * Boolean.TRUE.equals(...) to treat null as false.
	 */
	public Boolean getFw_auto_update() {
		return fw_auto_update;
	}

	public void setFw_auto_update(Boolean fw_auto_update) {
		this.fw_auto_update = fw_auto_update;
	}
	
		
	public Boolean getSd_low_battery() {
		return sd_low_battery;
	}


	public void setSd_low_battery(Boolean sd_low_battery) {
		this.sd_low_battery = sd_low_battery;
	}


	public Boolean getSd_disconnection() {
		return sd_disconnection;
	}


	public void setSd_disconnection(Boolean sd_disconnection) {
		this.sd_disconnection = sd_disconnection;
	}


	public Boolean getSd_busy() {
		return sd_busy;
	}


	public void setSd_busy(Boolean sd_busy) {
		this.sd_busy = sd_busy;
	}


	/**
	 * Returns the id String unchanged, or null when it was never set.
	 */
	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getInfo() {
		return info;
	}


	public void setInfo(String info) {
		this.info = info;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getEmail_smtp() {
		return email_smtp;
	}


	public void setEmail_smtp(String email_smtp) {
		this.email_smtp = email_smtp;
	}


	public String getEmail_sender() {
		return email_sender;
	}


	public void setEmail_sender(String email_sender) {
		this.email_sender = email_sender;
	}


	/**
	 * Returns the password String as stored, with no masking or transformation.
	 */
	public String getEmail_password() {
		return email_password;
	}


	public void setEmail_password(String email_password) {
		this.email_password = email_password;
	}


	public String getEmail_port() {
		return email_port;
	}


	public void setEmail_port(String email_port) {
		this.email_port = email_port;
	}


	public int getImage_retry() {
		return image_retry;
	}


	public void setImage_retry(int image_retry) {
		this.image_retry = image_retry;
	}


	public int getFw_retry() {
		return fw_retry;
	}


	public void setFw_retry(int fw_retry) {
		this.fw_retry = fw_retry;
	}


	public int getTag_retry() {
		return tag_retry;
	}


	public void setTag_retry(int tag_retry) {
		this.tag_retry = tag_retry;
	}
	
	public String getFile() {
		return file;
	}


	public void setFile(String file) {
		this.file = file;
	}


	public String getType_b() {
		return type_b;
	}


	public void setType_b(String type_b) {
		this.type_b = type_b;
	}


	/**
	 * Starts at 0, unlike the delete-tag timeout below, so the two timeouts have different
	 * starting values.
	 */
	public int getGw_disconnection_timeout() {
		return gw_disconnection_timeout;
	}


	public void setGw_disconnection_timeout(int gw_disconnection_timeout) {
		this.gw_disconnection_timeout = gw_disconnection_timeout;
	}


	/**
	 * Returns -1 when never set, the field's starting value; code that treats 0 as "unset" for the
	 * other timeout would read this one differently.
	 */
	public int getDelete_tag_timeout() {
		return delete_tag_timeout;
	}


	/**
	 * Stores any int; setting -1 makes the model look the same as one where this value was never
	 * supplied.
	 */
	public void setDelete_tag_timeout(int delete_tag_timeout) {
		this.delete_tag_timeout = delete_tag_timeout;
	}
	
	
}
