/*
 * Runs as a Quartz job that fetches mail-server settings, system alarm settings and the user list
 * over a REST API. It then works out which report windows are due right now and queues one
 * AlarmContext per user, alarm kind and window, before handing everything to AlarmReporter in a
 * single post. execute drives the sequence: it validates the job data, fills a fresh alarmQueue
 * through setWeeklyReport, setDailyReport and setImmediatelyReport, then calls sendReport. Each
 * pass turns a user's opt-ins and the system's per-period switches into a bit mask in the user's
 * notifier field, and setReport expands each set bit into a queue entry.
 */
package com.dratevex.restapi.report;

import com.dratevex.restapi.common.logger.BaseLogger;
import com.dratevex.restapi.common.util.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AlarmReportJob implements Job {
	
	static {
		// A JVM-wide system property, set once when the class is first loaded.
		System.setProperty("file.encoding", "UTF-8");
	}
	
	/**
	 * Bit flags combined into _User.notifier; each is a distinct power of two, so setReport can
	 * test them independently, e.g. GW|BATT25 is 5.
	 */
	private final static byte NOTIFI_GW = 1;
	private final static byte NOTIFI_TAG = 2;
	private final static byte NOTIFI_BATT25 = 4;
	private final static byte NOTIFI_BATT50 = 8;
	private final static byte NOTIFI_POS =  16;
	
	private StringBuffer eslURL;
	private String basicUserName;
	private String basicPassword;
	private _Sender sender;
	/**
	 * Public so the AlarmReporter built in sendReport can reach it through the job instance; it is
	 * null outside execute.
	 */
	public  Queue<AlarmContext> alarmQueue;
	
	/**
	 * When true, execute forces the schedule to Tuesday 15:20, the report passes log a start line,
	 * and on-demand windows reach back 99999 minutes.
	 */
	private boolean test;
	
	public AlarmReportJob() {
		this.alarmQueue = null;
		this.test = false;
	}
	
	/**
	 * Failures after the credential check are logged and swallowed rather than rethrown; if an
	 * exception occurs before sendReport, nothing queued in this run is sent.
	 */
	public void execute(JobExecutionContext context) throws JobExecutionException {
		if ( null == context) {
		    throw new JobExecutionException("context is null !");
		}

		// A new queue per run; everything queued below is posted together at the end.
		this.alarmQueue = new LinkedList<AlarmContext>();
		
		String url = context.getMergedJobDataMap().getString("url");
		// Copied into a StringBuffer so a trailing slash can be appended in place.
		this.eslURL = (null == url) ? null : new StringBuffer(url);
		this.basicUserName = context.getMergedJobDataMap().getString("id");
		this.basicPassword = context.getMergedJobDataMap().getString("pwd");
		
		// A missing or empty url, id or pwd in the merged job data map aborts the run with
		// JobExecutionException before any network call.
		if (null == this.eslURL || 0 >= this.eslURL.length() || null == this.basicUserName || this.basicUserName.isEmpty() || null == this.basicPassword || this.basicPassword.isEmpty()) {
			throw new JobExecutionException("invalid core info !");
		}
		
		// getREST appends sub-paths such as system/v2/get_manage directly, so a base ending in api
		// becomes api/system/v2/get_manage rather than apisystem/v2/get_manage.
		if ( this.eslURL.charAt(this.eslURL.length() - 1) != '/' ) {
			this.eslURL.append("/");
		}
		
		try {

            /* REST API를 통해 정보 입수 */
			final JSONArray sysInfo = this.getSystemInfo();
			
			// Mail settings come from the first element of the system data; isValid fails on an
			// empty host, id or password, or on a port of zero or less, and the run then stops
			// before users are fetched.
			this.sender = this.convSenderInfo(sysInfo);
			if (!this.sender.isValid()) {
				throw new Exception("Invalid parameters on EMAIL");
			}
			
			List<_User> userList = this.convUserList(this.getUserInfo());
			
			// Reuses the system data already fetched instead of calling the API again.
			_AlarmInfo alarmInfo = this.convAlarmInfo(sysInfo);
			
			/* DEBUG */
			if (this.test) {
				alarmInfo.day = "2"; // Tuesday
				alarmInfo.time = "15:20";
			}

			/**********************
			 ********* 주간단위
			 **********************/
			/* 요일 체크*/
			if ( this.isTheDayOfWeek(alarmInfo) ) {
				/* 시간 체크*/
				if ( this.isTheTime(alarmInfo) ) {
					// Weekly reports need both the configured weekday and the current minute to
					// match; on that day the daily block below fires as well, so users get both.
					this.setWeeklyReport(alarmInfo, userList);
				}
			}
			
			/**********************
			 ********* 일일단위 
			 **********************/
			if ( this.isTheTime(alarmInfo) ) {
				// Daily reports depend only on the minute, so when the job runs once per minute
				// they are queued at most once a day.
				this.setDailyReport(alarmInfo, userList);
			}
			
			/**********************
			 ********* 수시 
			 **********************/
			this.setImmediatelyReport(alarmInfo, userList);
			
			// 위에서 설정한 내용을 모두 전송
			this.sendReport();
			
		} catch (Exception e) {
			e.printStackTrace();
			BaseLogger.exception(e);
		} finally {
			this.alarmQueue = null;
		}
	}
	
	
	/**
	 * Passes this job instance, which holds the filled queue and the sender, to a new
	 * AlarmReporter.
	 */
	private void sendReport() throws Exception {
		  
		new AlarmReporter(this).post();
	}
	
	
	/**
	 * Compares the day string from convAlarmInfo with today's "u" number as text, e.g. "2" on a
	 * Tuesday; the "-1" stored for an unrecognised day never matches.
	 */
	private boolean isTheDayOfWeek(_AlarmInfo alarmInfo) throws Exception {
		final String alarmDay = alarmInfo.day;
		final String now = new SimpleDateFormat("u").format(new Date());
		
		if (null != alarmDay) {
			if ( alarmDay.equals(now)) {
				return true;
			} 
		} 
		
		return false;
	}
	
	/**
	 * Exact string comparison with the current time formatted "H:m", which has no zero padding: at
	 * 09:05 the format yields "9:5", so a stored "9:5" matches and "09:05" does not, while at
	 * 15:20 it yields "15:20". The "99:99" default never matches.
	 */
	private boolean isTheTime(_AlarmInfo alarmInfo) throws Exception { 
		final String alarmTime = alarmInfo.time;
		final String now = new SimpleDateFormat("H:m").format(new Date());
		
		if (null != alarmTime && alarmTime.equals(now)) {
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * 
	 * 주간 보고서
	 * @param alarmInfo
	 * @param userList
	 * @throws Exception
	 */
	private void setWeeklyReport(_AlarmInfo alarmInfo, List<_User> userList) throws Exception {
		// Queues a WEEKLY report for each opted-in user; a kind is included only when both the
		// user's own flag and the system's weekly switch are on.
		if ( test ) BaseLogger.debug("-------- start weekly report --------");
		
		// 현재 일시
		final Date now = new Date();
		
		/* 7일 전 일자 */
		final Calendar cal = Calendar.getInstance();
		// The start is exactly seven calendar days before now, e.g. a run on Tuesday at 15:20:07
		// covers the previous Tuesday 15:20:07 up to now, both rendered as yyyy-MM-dd_HH:mm:ss.
		cal.setTime(now);
		cal.add(Calendar.DATE, -7);
		final String startTime = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(cal.getTime());
		final String endTime = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(now);
		
		/* 등록된 모든 사용자에 대한 보고서 설정 */
		for (_User user : userList) {
			// Users with alarm_noti off or missing get nothing from any report type.
			if (!user.alarmNoti) {
				continue;
			}
			
			// Cleared because the same _User objects are reused by the daily and immediate passes
			// that follow.
			user.notifier = 0;
			
			if (user.noti_gw && alarmInfo.noti_gw_weekly) {
				user.notifier |= NOTIFI_GW;
			}			
			if (user.noti_tag && alarmInfo.noti_tag_weekly) {
				user.notifier |= NOTIFI_TAG;
			}			
			if (user.noti_bat25 && alarmInfo.noti_bat25_weekly) {
				user.notifier |= NOTIFI_BATT25;
			}
			if (user.noti_bat50 && alarmInfo.noti_bat50_weekly) {
				user.notifier |= NOTIFI_BATT50;
			}			
			if (user.noti_pos && alarmInfo.noti_pos_weekly){
				user.notifier |= NOTIFI_POS;
			}
			
			// A mask of 0 queues nothing for this user.
			if (!this.setReport( EmsReport.REPORT_TYPE_E.WEEKLY, user.email,  user.notifier, startTime, endTime)) {
				throw new Exception("fail to send weekly report : " + user.email);
			}
		}
	}
	
	
	/**
	 * 
	 * 일보고서
	 * @param alarmInfo
	 * @param userList
	 * @throws Exception
	 */
	private void setDailyReport(_AlarmInfo alarmInfo, List<_User> userList) throws Exception {
		// Same as the weekly pass, but keyed on the *_daily switches and covering the day before
		// now.
		if ( test ) BaseLogger.debug("-------- start daily report --------");
		
		// 현재 일시
		final Date now = new Date();
		
		/* 1일 전 일자*/
		final Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		cal.add(Calendar.DATE, -1);
		final String startTime = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(cal.getTime());
		final String endTime = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(now);
		
		/* 등록된 모든 사용자에 대한 보고서 설정 */
		for (_User user : userList) {
			if (!user.alarmNoti) {
				continue;
			}

			user.notifier = 0;
			if (user.noti_gw && alarmInfo.noti_gw_daily) {
				user.notifier |= NOTIFI_GW;
			}			
			if (user.noti_tag && alarmInfo.noti_tag_daily) {
				user.notifier |= NOTIFI_TAG;
			}
			if (user.noti_bat25 && alarmInfo.noti_bat25_daily) {
				user.notifier |= NOTIFI_BATT25;
			}
			if (user.noti_bat50 && alarmInfo.noti_bat50_daily) {
				user.notifier |= NOTIFI_BATT50;
			}			
			if (user.noti_pos && alarmInfo.noti_pos_daily){
				user.notifier |= NOTIFI_POS;
			}

			if (!this.setReport( EmsReport.REPORT_TYPE_E.DAILY, user.email,  user.notifier,startTime, endTime)) {
				throw new Exception("fail to send daily report : " + user.email);
			}
		}
		
	}

	
	/**
	 * 
	 * 수시 보고서
	 * @param alarmInfo
	 * @param userList
	 * @throws Exception
	 */
	private void setImmediatelyReport(_AlarmInfo alarmInfo, List<_User> userList) throws Exception {
		/* 등록된 모든 사용자에 대한 보고서 설정 */
		for (_User user : userList) {
			// Runs on every execution; unlike the weekly and daily passes, the mask is replaced
			// rather than OR-ed, so each setOnDemandReport call carries a single bit, and battery
			// kinds have no on-demand path.
			if (!user.alarmNoti) {
				continue;
			}
			
			user.notifier = 0;
			if (user.noti_gw && alarmInfo.noti_gw_ondemand) {
				// The configured interval in minutes is negated so the window moves back in time,
				// e.g. an interval of 10 becomes -10.
				int interval = -1;
				
				user.notifier = NOTIFI_GW;
				interval *= alarmInfo.noti_gw_interval;
				this.setOnDemandReport(user.email, user.notifier, interval);
			}

			if (user.noti_tag && alarmInfo.noti_tag_ondemand) {
				int interval = -1;
				
				user.notifier = NOTIFI_TAG;
				interval *= alarmInfo.noti_tag_interval;
				this.setOnDemandReport(user.email, user.notifier, interval);
			}

			// Position updates always look one minute back instead of using a configured interval.
			if (user.noti_pos && alarmInfo.noti_pos_ondemand){
				user.notifier = NOTIFI_POS;
				this.setOnDemandReport(user.email, user.notifier, -1);
			}

		}
	}
	
	/**
	 * Builds a one-minute window that starts interval minutes from now, with a negative interval
	 * going back: at 12:30:00 with -10 the window is 12:20:00 to 12:21:00, and with 0 it is
	 * 12:30:00 to 12:31:00.
	 */
	private void setOnDemandReport(String email, byte notifier, int interval) throws Exception {
		
		/* DEBUG */
		if ( test ) {
			BaseLogger.debug("-------- start spot report --------");
			// Test mode moves the window start about 69 days back.
			interval = -99999;
		}
		
		final Date now = new Date();
		
		/* interval 분 전 일자 */
		final Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		cal.add(Calendar.MINUTE, interval);
		final Date start = cal.getTime(); 
		cal.add(Calendar.MINUTE, 1);
		final Date end = cal.getTime();
		
		final String startTime = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(start);
		final String endTime = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(end);
		
		if (!this.setReport( EmsReport.REPORT_TYPE_E.ON_DEMAND, email, notifier, startTime, endTime)) {
			throw new Exception("fail to send onDemand report : " + email);
		}
	}

	
	/**
	 * Expands each set bit of notify into its own AlarmContext, in the fixed order GW, TAG,
	 * BATT25, BATT50, POS; e.g. notify 5 queues a GW entry and a BATT25 entry, all with the same
	 * window and type.
	 */
	private boolean setReport(EmsReport.REPORT_TYPE_E type, String email, byte notify, String startTime, String endTime) throws Exception {

		// 사용자 국가가 'kr'이면 _KR 알림 유형을 사용한다.
		boolean isKr = (System.getProperty("user.country").equalsIgnoreCase("kr"));
		if ( NOTIFI_GW == ( notify & NOTIFI_GW ) ) {
			alarmQueue.offer(new AlarmContext(isKr ? AlarmReporter.NOTIFIER.NOTI_GW_INVALID_KR : AlarmReporter.NOTIFIER.NOTI_GW_INVALID, email, startTime, endTime, type));
		}
		if ( NOTIFI_TAG == ( notify & NOTIFI_TAG ) ) {
			alarmQueue.offer(new AlarmContext(isKr ? AlarmReporter.NOTIFIER.NOTI_TAG_INVALID_KR : AlarmReporter.NOTIFIER.NOTI_TAG_INVALID, email, startTime, endTime, type));
		}
		if ( NOTIFI_BATT25 == ( notify & NOTIFI_BATT25 ) ) {
			alarmQueue.offer(new AlarmContext(isKr ? AlarmReporter.NOTIFIER.NOTI_BATT_25_KR : AlarmReporter.NOTIFIER.NOTI_BATT_25, email, startTime, endTime, type));
		}
		if ( NOTIFI_BATT50 == ( notify & NOTIFI_BATT50 ) ) {
			alarmQueue.offer(new AlarmContext(isKr ? AlarmReporter.NOTIFIER.NOTI_BATT_50_KR : AlarmReporter.NOTIFIER.NOTI_BATT_50, email, startTime, endTime, type));
		}
		if ( NOTIFI_POS == ( notify & NOTIFI_POS ) ) {
			alarmQueue.offer(new AlarmContext(isKr ? AlarmReporter.NOTIFIER.NOTI_POS_UPDATE_KR : AlarmReporter.NOTIFIER.NOTI_POS_UPDATE, email, startTime, endTime, type));
		}

		return true;
	}
	
	
	/**
	 * Reads only the first element of the system data array; absent keys become "" or -1 so that
	 * isValid rejects them, while a non-numeric email_port throws NumberFormatException.
	 */
	private _Sender convSenderInfo(JSONArray systemJsonArr) throws Exception {

		final JSONObject systemInfo = (JSONObject) systemJsonArr.get(0);	   
	    final _Sender sender = this.new _Sender();
	    
	   	sender.host = null != systemInfo.get("email_smtp") ? systemInfo.get("email_smtp").toString() : ""; 
	   	sender.port = null != systemInfo.get("email_port") ? Integer.parseInt(systemInfo.get("email_port").toString()) : -1;
	   	sender.id = null != systemInfo.get("email_sender") ? systemInfo.get("email_sender").toString() : ""; 
	   	sender.passwd =  null != systemInfo.get("email_password") ? systemInfo.get("email_password").toString() : "";

	    return sender;
	}
	
	/**
	 * Also reads only the first element. Boolean.parseBoolean is true only for the text true in
	 * any letter case, so any other value means off; when their key is absent, the immediate
	 * switches default to true, the intervals to 0 and the other switches to false.
	 */
	private _AlarmInfo convAlarmInfo(JSONArray systemJsonArr) throws Exception {

		final JSONObject systemInfo = (JSONObject) systemJsonArr.get(0);
		
		final _AlarmInfo alarmInfo = this.new _AlarmInfo();
		
		// An absent key becomes "" and falls through to the default branch.
		final String dayOfWeek = null != systemInfo.get("noti_dayofweek") ? systemInfo.get("noti_dayofweek").toString() : "";		
		String dayString = "";
		
		/* SimpleDateFormat "u" 형식의 요일 번호 (1=월 ~ 7=일) */
		switch(dayOfWeek) {
			case "sun": // no 7
				dayString = "7";
				break;
			case "mon": // no 1
				dayString = "1";
				break;
			case "tue": // no 2
				dayString = "2";
				break;
			case "wed": // no 3
				dayString = "3";
				break;
			case "thu": // no 4
				dayString = "4";
				break;
			case "fri": // no 5
				dayString = "5";
				break;
			case "sat": // no 6
				dayString = "6";
				break;
			default:
				// Lies outside 1 to 7, so isTheDayOfWeek never matches and weekly reports stay
				// off.
				dayString = "-1";
				break;			
		}

		alarmInfo.day = dayString;
		/* HH:mm 포멧으로 조합 */		
		
		final String timeHour = null != systemInfo.get("noti_hour") ? systemInfo.get("noti_hour").toString() : "99"; 
		// A missing hour or minute gives 99, which no H:m time reaches; the values are joined as
		// given, so 9 and 5 make "9:5", and 09 and 05 make "09:05".
		final String timeMin = null != systemInfo.get("noti_min") ? systemInfo.get("noti_min").toString() : "99"; 
		
		final StringBuffer timeBuffer = new StringBuffer();		
		timeBuffer.append(timeHour).append(":").append(timeMin);			
		alarmInfo.time = timeBuffer.toString();
		
		/**********************************************************************************
		 *  전체 시스템에 대한 알람 정보
		 **********************************************************************************/
		/* 배터리 일단위 */
		alarmInfo.noti_bat25_daily = Boolean.parseBoolean(null != systemInfo.get("noti_bat25_everyday") ? systemInfo.get("noti_bat25_everyday").toString() : "false");
		/* 배터리 주단위 */
		alarmInfo.noti_bat25_weekly = Boolean.parseBoolean(null != systemInfo.get("noti_bat25_weekly") ? systemInfo.get("noti_bat25_weekly").toString() : "false");
		/* 배터리 일단위 */
		alarmInfo.noti_bat50_daily = Boolean.parseBoolean(null != systemInfo.get("noti_bat50_everyday") ? systemInfo.get("noti_bat50_everyday").toString() : "false");
		/* 배터리 주단위 */
		alarmInfo.noti_bat50_weekly = Boolean.parseBoolean(null != systemInfo.get("noti_bat50_weekly") ? systemInfo.get("noti_bat50_weekly").toString() : "false");
		
		/* GW 일단위 */
		alarmInfo.noti_gw_daily = Boolean.parseBoolean(null != systemInfo.get("noti_gw_everyday") ? systemInfo.get("noti_gw_everyday").toString() : "false");
		/* GW 주단위 */
		alarmInfo.noti_gw_weekly = Boolean.parseBoolean(null != systemInfo.get("noti_gw_weekly") ? systemInfo.get("noti_gw_weekly").toString() : "false");
		/* GW 수시 */
		alarmInfo.noti_gw_ondemand = Boolean.parseBoolean(null != systemInfo.get("noti_gw_immediately") ? systemInfo.get("noti_gw_immediately").toString() : "true");
		/* GW 수시 체크 주기 (분단위)*/
		alarmInfo.noti_gw_interval = Integer.parseInt(null != systemInfo.get("noti_gw_interval") ? systemInfo.get("noti_gw_interval").toString() : "0"); 			
		
		/* 태그 일단위 */
		alarmInfo.noti_tag_daily = Boolean.parseBoolean(null != systemInfo.get("noti_tag_everyday") ? systemInfo.get("noti_tag_everyday").toString() : "false");
		/* 태그 주단위 */
		alarmInfo.noti_tag_weekly = Boolean.parseBoolean(null != systemInfo.get("noti_tag_weekly") ? systemInfo.get("noti_tag_weekly").toString() : "false");
		/* 태그 수시 */
		alarmInfo.noti_tag_ondemand = Boolean.parseBoolean(null != systemInfo.get("noti_tag_immediately") ? systemInfo.get("noti_tag_immediately").toString() : "true");
		/* 태그 수시 체크 주기 (분단위) */
		alarmInfo.noti_tag_interval = Integer.parseInt(null != systemInfo.get("noti_tag_interval") ? systemInfo.get("noti_tag_interval").toString() : "0");  	
		
		/* 위치센서 일단위 */
		alarmInfo.noti_pos_daily = Boolean.parseBoolean(null != systemInfo.get("noti_pos_everyday") ? systemInfo.get("noti_pos_everyday").toString() : "false");
		/* 위치센서 주단위 */
		alarmInfo.noti_pos_weekly = Boolean.parseBoolean(null != systemInfo.get("noti_pos_weekly") ? systemInfo.get("noti_pos_weekly").toString() : "false");
		/* 위치센서 수시 */
		alarmInfo.noti_pos_ondemand = Boolean.parseBoolean(null != systemInfo.get("noti_pos_immediately") ? systemInfo.get("noti_pos_immediately").toString() : "true");

		return alarmInfo;
	}
	
	
	/**
	 * Builds one _User per array element, in array order; each element must be a JSON object, or
	 * the cast on next() fails.
	 */
	private List<_User> convUserList(JSONArray userArray) throws Exception {
		
		_User userInfo = null;

	    final Iterator<JSONObject> userIter = userArray.iterator();

	    List<_User> userList = new ArrayList<_User>();
	    while (userIter.hasNext()) {
	    	final JSONObject jsonUser = userIter.next(); 
	    	
	    	userInfo = new _User();
	    	
	    	// An absent email becomes an empty string, which is still used as the recipient.
	    	userInfo.email = null != jsonUser.get("email") ? jsonUser.get("email").toString() : ""; 
	    	/* 체크하여 boolean 변수로 변환 */
	    	userInfo.alarmNoti = null != jsonUser.get("alarm_noti") ? Boolean.parseBoolean(jsonUser.get("alarm_noti").toString()) : false;
	    	
	    	userInfo.noti_gw = Boolean.parseBoolean(null != jsonUser.get("noti_gw") ? jsonUser.get("noti_gw").toString() : "false");
	    	userInfo.noti_tag = Boolean.parseBoolean(null != jsonUser.get("noti_tag") ? jsonUser.get("noti_tag").toString() : "false");	        	
		    userInfo.noti_bat25 = Boolean.parseBoolean(null != jsonUser.get("noti_bat25") ? jsonUser.get("noti_bat25").toString() : "false");
		    userInfo.noti_bat50 = Boolean.parseBoolean(null != jsonUser.get("noti_bat50") ? jsonUser.get("noti_bat50").toString() : "false");
		    // The position opt-in is read from the noti_posfile key.
		    userInfo.noti_pos = Boolean.parseBoolean(null != jsonUser.get("noti_posfile") ? jsonUser.get("noti_posfile").toString() : "false");  			    	 
	        
	    	userList.add(userInfo);
	        	
	    }
	    
		return userList;
	}
	
	
	/* ESL REST API에 접속하여 사용자 정보를 입수 하는 기능을 구현  */
	private JSONArray getSystemInfo() throws Exception {
		
		// 1. System Manager
		// https//{REST WATER URL}/system/v2/get_manage
		final JSONObject obj = (JSONObject) JSONValue.parse(this.getREST("system/v2/get_manage", new JSONObject()));
		// Calls getREST, which sends the empty object {} with the job's basic credentials to the
		// base url plus the sub-path; the response must be a JSON object whose data member is an
		// array.
		return (JSONArray) obj.get("data");
	}

		
	private JSONArray getUserInfo() throws Exception {
		
		// 2. User
		//https//{REST WATER URL}/system/v2/get_user
		final JSONObject obj = (JSONObject) JSONValue.parse(this.getREST("system/v2/get_user", new JSONObject()));
		// Same request shape, sent to the user endpoint.
		return (JSONArray) obj.get("data");
	}
	
	
	/**
	 * Returns the mail settings parsed in execute; null until convSenderInfo has run.
	 */
	public _Sender getSender() {
		return this.sender;
	}
	
	/*****************************
	    반복 REST API호출를 위한 wrapper 함수
	  *****************************/
	public String getREST(String subUri, JSONObject jsonObj) throws Exception {
		
		/* REST API를 호출하고 수신한 JSON 문자열을 반환 */
		return HttpUtil.getGateway(this.basicUserName, this.basicPassword, this.eslURL.toString() + subUri, jsonObj.toJSONString(), "YOUR_GATEWAY_KEY"); 
	}

	
	/***************************************
	   MEMBER(는 아니지만 관련된) 선언 
	  **************************************/
	/*
	 *  System Manager configuration 
	 */
	public class _Sender {
		/**
		 * Filled by convSenderInfo, which never leaves host, id or passwd null, so isValid can
		 * call isEmpty on them.
		 */
		public String host;
		public int port;
		public String id;
		public String passwd;
		
		public boolean isValid() {
			return !( 
					this.host.isEmpty() 
					|| 0 >=  this.port
					|| this.id.isEmpty()
					|| this.passwd.isEmpty()
				);
		}
	}
	
	/*
	 * User information
	 */
	private class _User {
		/**
		 * email is the recipient; notifier is scratch space rewritten by each report pass; the
		 * noti_* flags are the user's own opt-ins.
		 */
		public String email;
		public boolean alarmNoti;
		public byte notifier;
		public boolean noti_bat25;
		public boolean noti_bat50;
		public boolean noti_gw;
		public boolean noti_tag;
		public boolean noti_pos;
	}
	
	/*
	 *  System alarm configuration
	 */
	private class _AlarmInfo {
		/* 시간설정 */
		public String day;
		/**
		 * Holds text built by convAlarmInfo and compared as strings by isTheTime, as day is by
		 * isTheDayOfWeek.
		 */
		public String time;
		
		/* 전체 시스템 용 보고서를 위한 알람 설정 */
		public boolean noti_bat25_daily;
		public boolean noti_bat25_weekly;
		public boolean noti_bat50_daily;
		public boolean noti_bat50_weekly;
		public boolean noti_gw_daily;
		public boolean noti_gw_weekly;
		public boolean noti_gw_ondemand;
		/**
		 * Minutes of lookback for the immediate gateway check, negated in setImmediatelyReport.
		 */
		public int 	   noti_gw_interval;
		public boolean noti_tag_daily;
		public boolean noti_tag_weekly;
		public boolean noti_tag_ondemand;
		public int 	   noti_tag_interval;		
		public boolean noti_pos_daily;
		public boolean noti_pos_weekly;
		public boolean noti_pos_ondemand;
	}

}
