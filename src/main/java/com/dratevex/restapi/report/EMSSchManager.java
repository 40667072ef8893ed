/*
 * Builds and registers a single Quartz cron trigger that runs a report job, AlarmReportJob unless
 * another class is given. The job receives the REST url and basic credentials from the injected
 * config. init schedules the every-minute trigger, while the daily and weekly setters turn an H:mm
 * time and a weekday into a cron expression instead. Every call goes through setReportSchedule and
 * replaces the previously scheduled trigger.
 */
package com.dratevex.restapi.report;

import com.dratevex.restapi.common.logger.BaseLogger;

import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.beans.factory.annotation.Value;

public class EMSSchManager {
	
	/**
	 * Filled by Spring from the config bean; passed on as the url, id and pwd job data that the
	 * job checks before running.
	 */
	@Value("#{config['eslURL']}")	
	String eslURL; // ESL REST API url
	@Value("#{config['basic_username']}")
	String basicUserName; // ESL REST API user name
	@Value("#{config['basic_password']}")
	String basicPassword; // ESL REST API user password
	
	public enum EMSWeekEnum {
		EMS_NONE_W(0, "NONE"),
		EMS_SUNDAY_W(1, "SUN"),
		EMS_MONDAY_W(2, "MON"),
		EMS_TUESDAY_W(3, "TUE"),
		EMS_WEDNESDAY_W(4, "WED"),
		EMS_THRUSDAY_W(5, "THU"),	
		EMS_FRIEDAY_W(6, "FRI"),
		EMS_SATUREDAY_W(7, "SAT");

		int aDay;
		String theDay;
		
		private EMSWeekEnum(int aDay, String theDay) {
			this.aDay = aDay;
			this.theDay = theDay;
		}
		
		public String getDay() {
			return this.theDay;
		}
	}
	
	private enum EMSScheduleEnum {
		EMS_NONE_S,
		EMS_ON_DEMAND_S,
		EMS_A_DAY_S,
		EMS_A_WEEK_S,
		EMS_MAX_S;
	}
	
	/**
	 * cronString is rebuilt on each schedule call and read only by setReportSchedule.
	 */
	private Class<? extends Job> emsJobClass;
	private String cronString;
	
	private JobDetail emsJob;
	private Scheduler scheduler;
	private Trigger emsTrigger;
	
	
	public EMSSchManager() {
		this.emsJobClass = AlarmReportJob.class;
	}
	
	public EMSSchManager(Class<? extends Job> jobClass) {
		this.emsJobClass = jobClass;
	}
	
	public void init() {
		try {
			this.setOnDemandReport();
		} catch (Exception e) {
			e.printStackTrace();
			BaseLogger.exception(e);
		}
	}
	
	public boolean setOnDemandReport() throws Exception {
		return this.setReportSchedule(EMSScheduleEnum.EMS_ON_DEMAND_S, null, EMSWeekEnum.EMS_NONE_W);
	}
	
	public boolean setDailyReport(String schTime) throws Exception {
		
		return this.setReportSchedule(EMSScheduleEnum.EMS_A_DAY_S, schTime, EMSWeekEnum.EMS_NONE_W);
	}
	
	public boolean setWeeklyReport(EMSWeekEnum schDay, String schTime) throws Exception {	
		return this.setReportSchedule(EMSScheduleEnum.EMS_A_WEEK_S, schTime, schDay);
	}
	
	private boolean setReportSchedule(EMSScheduleEnum schType, String schTime, EMSWeekEnum schDay) {
		// Firing every minute lets the job check the day and minute for daily and weekly reports
		// itself, and its one-minute on-demand windows follow this cadence.
		if ( EMSScheduleEnum.EMS_ON_DEMAND_S == schType ) { // 주의! 바뀌면 안됨!
			cronString = "0 0/1 * * * ?"; // 매시간 1분단위로 일받음
		} else {					
			if (!this.getCron(schTime, schDay)) {
				return false;
			}
		}
		
		emsJob = JobBuilder.newJob(emsJobClass)
				.usingJobData("url", this.eslURL)
				.usingJobData("id", this.basicUserName)
				.usingJobData("pwd", this.basicPassword)
				.build();

		try {
			this.scheduler = StdSchedulerFactory.getDefaultScheduler();
			this.scheduler.start();
			
			emsTrigger = TriggerBuilder.newTrigger()
				.withIdentity("ESL", "EMS Report")
				.withSchedule(CronScheduleBuilder.cronSchedule(cronString))
				.build();
			
			// Removes any earlier trigger under the same ESL/EMS Report key first, so scheduling
			// again replaces it instead of failing as a duplicate.
			this.scheduler.unscheduleJob(emsTrigger.getKey());
			this.scheduler.scheduleJob(emsJob, emsTrigger);
		
			return true;
		} catch(Exception e) {
			// This also covers a cron expression Quartz cannot parse; every failure returns false
			// instead of throwing.
			BaseLogger.exception(e);
			return false;
		}
		
	}
	
	/**
	 *  ':'으로 시간을 구분해서 엔터해야한다. 
	 */
	private boolean getCron(String schTime, EMSWeekEnum schDay) {
		
		if ( null == schTime || schTime.isEmpty() ) {
			return false;
		}
		
		if ( schTime.contains(":") ) {
			String[] schTimeArr = schTime.split(":");
			// Exactly one colon is accepted, e.g. 1:2:3 is rejected, and so is 14:, because split
			// drops its trailing empty field.
			if ( 2 != schTimeArr.length ) {
				return false;
			} else {
				if (EMSWeekEnum.EMS_NONE_W != schDay) {
					// E.g. 14:30 with EMS_MONDAY_W gives "0 30 14 ? * MON", and with EMS_NONE_W
					// gives "0 30 14 * * ?"; the parts are inserted as text, so their range is
					// checked only when Quartz parses the expression.
					cronString = String.format("0 %s %s ? * %s", schTimeArr[1], schTimeArr[0], schDay.getDay()); // 매주 schDay요일 schTime시간에 일한다.
				} else {
					cronString = String.format("0 %s %s * * ?", schTimeArr[1], schTimeArr[0]); // 매일 schTime시간에 일한다.
				}
				return true;
			}
		} else {
			return false;
		}	
	}
	
	
}
