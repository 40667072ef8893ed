/*
 * A bean for user accounts and their alarm settings that adds identity, login, profile, level and
 * notification fields to CommonModel. Most fields have a getter and a setter that store values
 * unchanged, but userid, passwd, old_passwd and new_passwd have getters only.
 */
package com.dratevex.restapi.model;

public class UserModel extends CommonModel {

	private static final long serialVersionUID = 1L;

	/**
	 * row_id is a primitive int, so an unset value reads as 0.
	 */
	private int row_id;
	/**
	 * user_id and user_pw can be set here, while userid and passwd below are separate fields with
	 * no setter, so setting one pair never fills the other.
	 */
	private String user_id;
	private String user_pw;
	private String userid;
	private String passwd;
	private String old_passwd;
	private String new_passwd;
	private String name;
	private String department;
	private String title;
	/**
	 * level_code starts at -1 rather than the int default of 0, so a level_code that was never set
	 * can be told apart from a code of 0.
	 */
	private int level_code = -1;
	private String level;
	private String email;
	private String mobile;
	/**
	 * The notification flags are Boolean objects, so each one can be true, false, or null when
	 * unset; unboxing a null flag into a boolean throws NullPointerException.
	 */
	private Boolean alarm_noti;
	private Boolean noti_bat25;
	private Boolean noti_bat50;
	private Boolean noti_gw;
	private Boolean noti_tag;
	private Boolean noti_posfile;

	public int getRow_id() {
		return row_id;
	}
	public void setRow_id(int row_id) {
		this.row_id = row_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_pw() {
		return user_pw;
	}
	public void setUser_pw(String user_pw) {
		this.user_pw = user_pw;
	}
	public String getUserid() {
		return userid;
	}
	public String getPasswd() {
		return passwd;
	}
	public String getOld_passwd() {
		return old_passwd;
	}
	public String getNew_passwd() {
		return new_passwd;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getLevel_code() {
		return level_code;
	}
	public void setLevel_code(int level_code) {
		this.level_code = level_code;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public Boolean getAlarm_noti() {
		return alarm_noti;
	}
	public void setAlarm_noti(Boolean alarm_noti) {
		this.alarm_noti = alarm_noti;
	}
	public Boolean getNoti_bat25() {
		return noti_bat25;
	}
	public void setNoti_bat25(Boolean noti_bat25) {
		this.noti_bat25 = noti_bat25;
	}
	public Boolean getNoti_bat50() {
		return noti_bat50;
	}
	public void setNoti_bat50(Boolean noti_bat50) {
		this.noti_bat50 = noti_bat50;
	}
	public Boolean getNoti_gw() {
		return noti_gw;
	}
	public void setNoti_gw(Boolean noti_gw) {
		this.noti_gw = noti_gw;
	}
	public Boolean getNoti_tag() {
		return noti_tag;
	}
	public void setNoti_tag(Boolean noti_tag) {
		this.noti_tag = noti_tag;
	}
	public Boolean getNoti_posfile() {
		return noti_posfile;
	}
	public void setNoti_posfile(Boolean noti_posfile) {
		this.noti_posfile = noti_posfile;
	}
}
