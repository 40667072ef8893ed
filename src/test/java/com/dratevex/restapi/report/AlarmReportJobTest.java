/*
 * Runs AlarmReportJob the way Quartz would, with a JobDetail that carries the core's url and
 * credentials. Each test gets a fresh EslCoreStub and a GreenMail SMTP server on a dynamic port.
 * Every run rewrites the stub's get_manage answer with the alarm settings to try, runs the job
 * once, and collects each mail received as its subject followed by its HTML part. The assertions
 * check which reports were mailed (on demand, daily at the set hour and minute, or weekly on the
 * set day) and which rows each report holds.
 */
package com.dratevex.restapi.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

import esl.EslCoreStub;

import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.TriggerBuilder;
import org.quartz.impl.JobExecutionContextImpl;
import org.quartz.spi.OperableTrigger;
import org.quartz.spi.TriggerFiredBundle;

/**
 * AlarmReportJob as Quartz runs it, against the ESL core stand-in, mailing to GreenMail.
 */
public class AlarmReportJobTest {
	/**
	 * Titles that pick out each report in the collected texts, whatever kind of report it is.
	 */
	private static final String GW_TITLE = "Following Gateways were disconnected!";
	private static final String TAG_TITLE = "Following Tags were disconnected!";
	private static final String POS_TITLE = "Following POS file was not affected!";

	/**
	 * GreenMail accepts a login for the sender account that the settings below use, so the job's
	 * SMTP authentication succeeds.
	 */
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort())
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("ems@example.com", "ems1234"));

	/**
	 * The stub's seed map, kept so that reportsFor can replace the get_manage answer while the
	 * stub runs.
	 */
	private JSONObject seed;
	private EslCoreStub core;
	private JobDetail detail;
	private AlarmReportJob job;

	@Before
	public void startCore() throws Exception {
		seed = EslCoreStub.seed();
		core = new EslCoreStub(0, "esl", "secret", seed);
		// The job reads the core url, id and password from this job data map, and they match the
		// credentials the stub was built with.
		detail = JobBuilder.newJob(AlarmReportJob.class).usingJobData("url", "http://127.0.0.1:" + core.start())
				.usingJobData("id", "esl").usingJobData("pwd", "secret").build();
	}

	@After
	public void stopCore() {
		core.stop();
	}

	/** runs the job with these alarm settings (name, value, ...) on top of valid e-mail settings and nothing enabled */
	@SuppressWarnings("unchecked")
	private List<String> reportsFor(String... settings) throws Exception {
		JSONObject manage = new JSONObject();
		manage.put("email_smtp", "127.0.0.1");
		manage.put("email_port", String.valueOf(greenMail.getSmtp().getPort()));
		manage.put("email_sender", "ems@example.com");
		manage.put("email_password", "ems1234");
		// The immediate switches are written as "false", and the everyday and weekly switches stay
		// absent. A test's own pairs, added next, override any of these.
		for (String unset : new String[] { "noti_gw_immediately", "noti_tag_immediately", "noti_pos_immediately" }) {
			manage.put(unset, "false");
		}
		for (int i = 0; i < settings.length; i += 2) {
			manage.put(settings[i], settings[i + 1]);
		}
		JSONArray manages = new JSONArray();
		manages.add(manage);
		// The stub answers get_manage with a one-element array holding these settings.
		seed.put("/system/v2/get_manage", manages);

		// Clearing the mailboxes matters when one test calls reportsFor twice, so that the second
		// list holds only that run's mails.
		greenMail.purgeEmailFromAllMailboxes();
		job = new AlarmReportJob();
		// The context wraps the job detail in a fired bundle with a bare trigger and no scheduler,
		// which is all execute needs to read its job data.
		job.execute(new JobExecutionContextImpl(null, new TriggerFiredBundle(detail,
				(OperableTrigger) TriggerBuilder.newTrigger().build(), null, false, null, null, null, null), job));
		List<String> reports = new ArrayList<>();
		for (MimeMessage message : greenMail.getReceivedMessages()) {
			// Every report goes to a single recipient. The regex strips any display name and angle
			// brackets to leave the bare address.
			assertEquals("manager@example.com", message.getAllRecipients()[0].toString().replaceAll(".*<|>", ""));
			Multipart parts = (Multipart) message.getContent();
			for (int i = 0; i < parts.getCount(); i++) {
				BodyPart part = parts.getBodyPart(i);
				// Only the text/html parts are kept, each prefixed with the subject of its mail.
				if (part.isMimeType("text/html")) {
					reports.add(message.getSubject() + "\n" + part.getContent());
				}
			}
		}
		return reports;
	}

	private static String only(List<String> reports, String title) {
		List<String> found = reports.stream().filter(report -> report.contains(title)).collect(Collectors.toList());
		// Exactly one report must carry the title, and the full list becomes the failure message.
		assertEquals(reports.toString(), 1, found.size());
		return found.get(0);
	}

	/** the current time as the core keeps it, away from the turn of a minute */
	private static LocalDateTime now() throws InterruptedException {
		// When within the last three seconds of a minute it waits into the next one, so the hour
		// and minute a test sends still match when the job runs.
		if (LocalDateTime.now().getSecond() > 56) {
			Thread.sleep(4000);
		}
		return LocalDateTime.now();
	}

	@Test
	public void onDemandReportsListWhatIsStillDisconnectedAndThePosFailures() throws Exception {
		// Turns on the immediate gateway, tag and POS reports, with a gateway interval of 1.
		List<String> reports = reportsFor("noti_gw_immediately", "true", "noti_gw_interval", "1",
				"noti_tag_immediately", "true", "noti_pos_immediately", "true");

		assertEquals(reports.toString(), 3, reports.size());
		String gateways = only(reports, GW_TITLE);
		assertTrue(gateways.startsWith("EMS Report - OnDemand ("));
		assertTrue(gateways.contains("<th>Current status</th>"));
		assertTrue(gateways.contains(">Aisle 1<") && gateways.contains(">GW-0001<"));
		// GW-0002 is missing from the on-demand report, yet the daily report below lists it.
		assertFalse(gateways.contains("GW-0002"));

		String tags = only(reports, TAG_TITLE);
		assertTrue(tags.contains("<th>Current status</th><th>Disconnected since</th>"));
		assertTrue(tags.contains(">TAG-0001<") && tags.contains(">price-2.9<"));
		// TAG-0003 appears in the daily report but not on demand, and no POS names leak into the
		// tag report.
		assertFalse(tags.contains("TAG-0003") || tags.contains("pos_0001"));

		String pos = only(reports, POS_TITLE);
		assertTrue(pos.contains(">pos_0001.csv<") && pos.contains(">unknown item code<"));
		assertFalse(pos.contains("pos_0002"));
	}

	@Test
	public void dailyReportsComeAtTheConfiguredHourAndMinuteEachWithItsOwnRows() throws Exception {
		LocalDateTime now = now();
		// One minute past the current minute sends nothing. Taking it modulo 60 turns 59 into 0.
		assertEquals(List.of(), reportsFor("noti_hour", String.valueOf(now.getHour()), "noti_min", String.valueOf((now.getMinute() + 1) % 60),
				"noti_gw_everyday", "true"));

		List<String> reports = reportsFor("noti_hour", String.valueOf(now.getHour()), "noti_min", String.valueOf(now.getMinute()),
				"noti_gw_everyday", "true", "noti_tag_everyday", "true", "noti_bat25_everyday", "true", "noti_pos_everyday", "true");

		// Four daily reports arrive: gateways, tags, tags below 25% battery, and POS.
		assertEquals(reports.toString(), 4, reports.size());
		String gateways = only(reports, GW_TITLE);
		assertTrue(gateways.startsWith("EMS Report - Daily ("));
		assertTrue(gateways.contains(">GW-0001<") && gateways.contains(">GW-0002<"));
		// Daily gateway rows have no current-status column, unlike the on-demand report.
		assertFalse(gateways.contains("Current status"));
		String tags = only(reports, TAG_TITLE);
		assertTrue(tags.contains(">TAG-0001<") && tags.contains(">TAG-0003<"));
		// The tag report ends with a total line that counts its rows.
		assertTrue(tags.contains("Total : 2"));
		assertTrue(only(reports, "below 25% of battery usage").contains(">TAG-0002<"));
		assertTrue(only(reports, POS_TITLE).contains(">pos_0001.csv<"));
	}

	@Test
	public void weeklyReportComesOnTheConfiguredDay() throws Exception {
		LocalDateTime now = now();
		// Short English day names in lower case, for example "mon", the form the setting is given
		// in.
		String today = now.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toLowerCase();
		String tomorrow = now.getDayOfWeek().plus(1).getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toLowerCase();
		String hour = String.valueOf(now.getHour());
		String minute = String.valueOf(now.getMinute());

		// Tomorrow's day at the right time sends nothing, so the day decides and not only the
		// time.
		assertEquals(List.of(), reportsFor("noti_dayofweek", tomorrow, "noti_hour", hour, "noti_min", minute, "noti_gw_weekly", "true"));
		List<String> reports = reportsFor("noti_dayofweek", today, "noti_hour", hour, "noti_min", minute, "noti_gw_weekly", "true");
		assertEquals(1, reports.size());
		assertTrue(only(reports, GW_TITLE).startsWith("EMS Report - Weekly ("));
	}

	@Test
	public void koreanTextsWhenTheCountryIsKR() throws Exception {
		String country = System.getProperty("user.country");
		// Setting user.country to KR before the job is built switches its texts to Korean.
		System.setProperty("user.country", "KR");
		try {
			String report = only(reportsFor("noti_gw_immediately", "true"), "다음의 게이트웨이 연결이 해제되었습니다!");
			assertTrue(report.startsWith("EMS Report - 발생시 ("));
			assertTrue(report.contains("<th>현재 상태</th>") && report.contains(">연결해제<"));
		} finally {
			// Restored so that later tests in the same JVM get the default texts.
			System.setProperty("user.country", country);
		}
	}

	@Test
	public void incompleteEmailSettingsSendNothing() throws Exception {
		// An empty e-mail password is enough to make the job mail nothing, even with an immediate
		// report on.
		assertEquals(List.of(), reportsFor("noti_gw_immediately", "true", "email_password", ""));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void aSingleReportMailsThroughAlarmReporter() throws Exception {
		// Runs once with nothing enabled, only to leave a job that has run against the current
		// settings.
		reportsFor();
		// EmsReportTag is built directly with the weekly type, a recipient and a period, and runs
		// on this thread.
		new EmsReportTag(job, EmsReport.REPORT_TYPE_E.WEEKLY, "manager@example.com", "2026-12-01_00:00:00", "2026-12-08_00:00:00").run();

		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(1, messages.length);
		// The subject names the report kind and then the start and end that were passed, joined by
		// a tilde.
		assertEquals("EMS Report - Weekly (2026-12-01_00:00:00 ~ 2026-12-08_00:00:00)", messages[0].getSubject());
	}
}
