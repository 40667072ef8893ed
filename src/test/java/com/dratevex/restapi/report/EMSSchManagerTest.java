/*
 * Checks the report schedule kept on the process-wide default Quartz scheduler under the trigger
 * "ESL"/"EMS Report". At startup that trigger fires every minute, and its job carries the eslURL
 * setting. A daily or weekly report set through EMSSchManager replaces the trigger, and the next
 * fire time then matches the given time. After each test the trigger is removed and the injected
 * manager's init restores the every-minute schedule.
 */
package com.dratevex.restapi.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratevex.restapi.WebTestBase;

import java.util.Calendar;
import java.util.Properties;

import javax.annotation.Resource;

import org.junit.After;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

public class EMSSchManagerTest extends WebTestBase {
	private static final TriggerKey REPORT = TriggerKey.triggerKey("ESL", "EMS Report");

	@Resource(name = "emsSchManager")
	private EMSSchManager emsSchManager;

	@Resource(name = "config")
	private Properties config;

	/**
	 * Works in the default time zone so that hour and weekday can be compared with the given time;
	 * it fails if no trigger is scheduled.
	 */
	private Calendar nextFire(Scheduler scheduler) throws Exception {
		Calendar next = Calendar.getInstance();
		next.setTime(scheduler.getTrigger(REPORT).getNextFireTime());
		return next;
	}

	/** leaves the application's every-minute schedule as it started */
	@After
	public void restoreTheApplicationsSchedule() throws Exception {
		// Drops whichever trigger a test left, daily or weekly included, before init schedules the
		// startup one.
		StdSchedulerFactory.getDefaultScheduler().unscheduleJob(REPORT);
		emsSchManager.init();
	}

	@Test
	public void theApplicationRunsTheReportJobEveryMinuteOnTheCore() throws Exception {
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();

		// Quartz fields run from seconds first: second 0 of every minute.
		assertEquals("0 0/1 * * * ?", ((CronTrigger) scheduler.getTrigger(REPORT)).getCronExpression());
		assertEquals(config.getProperty("eslURL"), scheduler.getJobDetail(scheduler.getTrigger(REPORT).getJobKey()).getJobDataMap().getString("url"));
		assertTrue(scheduler.isStarted());
	}

	@Test
	public void dailyAndWeeklyReportsReplaceTheScheduleAndFireAtTheGivenTime() throws Exception {
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();

		// A new instance rather than the bean is enough, because the result is read back from the
		// shared default scheduler.
		assertTrue(new EMSSchManager().setDailyReport("15:20"));
		assertEquals(15, nextFire(scheduler).get(Calendar.HOUR_OF_DAY));
		assertEquals(20, nextFire(scheduler).get(Calendar.MINUTE));

		// A single-digit hour such as "9:05" is accepted: the next fire is Monday at 09:05.
		assertTrue(new EMSSchManager().setWeeklyReport(EMSSchManager.EMSWeekEnum.EMS_MONDAY_W, "9:05"));
		assertEquals(Calendar.MONDAY, nextFire(scheduler).get(Calendar.DAY_OF_WEEK));
		assertEquals(9, nextFire(scheduler).get(Calendar.HOUR_OF_DAY));
		assertEquals(5, nextFire(scheduler).get(Calendar.MINUTE));

		// The trigger is removed first, so the null check below proves that "1520", with no colon,
		// scheduled nothing.
		scheduler.unscheduleJob(REPORT);
		assertFalse(new EMSSchManager().setDailyReport("1520"));
		assertNull(scheduler.getTrigger(REPORT));
	}
}
