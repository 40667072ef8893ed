/*
 * Builds HTML alarm report emails and sends them over SMTP, one mail per queued alarm context. The
 * public post() drains the job's alarm queue and passes each context to the private post. That
 * method checks the SMTP settings copied from the job's sender at construction, builds the
 * subject, and asks getNotifyMsg for the body. getNotifyMsg picks a fetcher by notifier kind. Each
 * fetcher queries the job's REST interface, maps JSON rows into small DTOs, and a matching row
 * builder renders them as table rows. The NOTIFIER constants carry the title, footer and column
 * text, and their integer order (0–4 English, 5–9 Korean) decides the language of subjects and
 * state labels.
 */
package com.dratevex.restapi.report;

import com.dratevex.restapi.common.logger.BaseLogger;
import com.dratevex.restapi.report.EmsReport.REPORT_TYPE_E;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class AlarmReporter {
		
	protected  Log logger = LogFactory.getLog(AlarmReporter.class); 
	
	/**
	 * HTML fragments that getNotifyMsg and the row builders concatenate in order; each START
	 * string is closed by its matching END string, so the mail body is one well-formed document.
	 */
	private static final String HTML_DOCTYPE = "<!DOCTYPE HTML>";
	private static final String HTML_START = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body style=\"background-color: #FFFFFF;margin: 10px;padding: 5px;\">";
	private static final String HTML_END = "</body></html>";
	private static final String HTML_H1_START = "<h1 style=\"text-shadow: #000000 -1px -1px 1px;color: #FC390E;font-weight: bold;font-size:22px;\">";
	private static final String HTML_H1_END = "</h1>";
	private static final String HTML_TABLE_START = "<table border=\"0\" cellpadding=\"10px\" style=\"background-color=gray;font-size:12px;\">";
	private static final String HTML_TABLE_END = "</table>";
	private static final String HTML_TR_START = "<tr>";
	private static final String HTML_TR_END = "</tr>";
	private static final String HTML_TD_START = "<td style=\"background-color:#D3D3D3;padding:2px 15px 2px 0px;\">";
	private static final String HTML_TD_END = "</td>";
	
	/**
	 * English headings, written inside the first H1 of the body, one per notifier kind.
	 */
	private static final String TITLE_GW_INVALID = "Following Gateways were disconnected!";
	private static final String TITLE_TAG_INVALID = "Following Tags were disconnected!";
	private static final String TITLE_POS_UPDATE = "Following POS file was not affected!";
	private static final String TITLE_BATT_LVL_25 = "Following Tags are below 25% of battery usage!";
	private static final String TITLE_BATT_LVL_50 = "Following Tags are below 50% of battery usage!";
	
	/**
	 * Footer suffixes written right after a number: a count of 3 with RESULT_GATEWAY gives "3
	 * Gateways are affected!".
	 */
	private static final String RESULT_GATEWAY = " Gateways are affected!";
	private static final String RESULT_TAGS = " tags are affected!";
	private static final String RESULT_POS = " file(s) found!";
	
	/**
	 * Header cells for each table; their count and order must match the cells written by the
	 * matching row builder, for example nine here for the nine cells of makeGwRow.
	 */
	private static final String COLUMN_GW_INVALID = "<th>Name</th><th>Device ID</th><th>Status</th><th>IP Address</th><th>Wakeup Interval</th><th>Common Channel</th><th>Data Channel</th><th>Version</th><th>Disconnected Time</th>";
	private static final String COLUMN_TAG_INVALID = "<th>Tag ID</th><th>Model</th><th>Version</th><th>Status</th><th>Battery</th><th>RF Version</th><th>Wakeup Interval</th><th>Template</th><th>Disconnected Time</th>";
	private static final String COLUMN_TRANS_FAIL = "<th>POS file</th><th>Comment</th><th>Time</th>";
	private static final String COLUMN_BATT_LVL = "<th>Tag ID</th><th>Alive Interval</th><th>Type</th><th>Status</th><th>Version</th><th>Template</th><th>Battery Level</th>";
	
	/**
	 * Korean counterparts of the titles, footers and headers above, used only by the _KR notifier
	 * constants.
	 */
	private static final String TITLE_GW_INVALID_KR = "다음의 게이트웨이 연결이 해제되었습니다!";
	private static final String TITLE_TAG_INVALID_KR = "다음의 태그 연결이 해제되었습니다!";
	private static final String TITLE_POS_UPDATE_KR = "다음의 POS 파일이 적용되지 않았습니다!";
	private static final String TITLE_BATT_LVL_25_KR = "다음의 태그에서 배터리 25% 이하가 확인되었습니다!";
	private static final String TITLE_BATT_LVL_50_KR = "다음의 태그에서 배터리 50% 이하가 확인되었습니다!";
	
	private static final String RESULT_GATEWAY_KR = " 개의 게이트웨이가 발견되었습니다!";
	private static final String RESULT_TAGS_KR = " 개의 태그가 발견되었습니다!";
	private static final String RESULT_POS_KR = " 개의 파일이 발견되었습니다!";
	
	private static final String COLUMN_GW_INVALID_KR = "<th>이름</th><th>디바이스 ID</th><th>상태</th><th>IP 주소</th><th>Wakeup 주기</th><th>공통 채널</th><th>데이터 채널</th><th>버전</th><th>시간</th>";
	private static final String COLUMN_TAG_INVALID_KR = "<th>태그 ID</th><th>모델</th><th>버전</th><th>상태</th><th>배터리</th><th>RF 버전</th><th>Wakeup 주기</th><th>템플릿</th><th>시간</th>";
	private static final String COLUMN_TRANS_FAIL_KR = "<th>POS 파일</th><th>원인</th><th>시간</th>";
	private static final String COLUMN_BATT_LVL_KR = "<th>태그 ID</th><th>Alive 주기</th><th>타입</th><th>상태</th><th>버전</th><th>템플릿</th><th>배터리 레벨</th>";

	/**
	 * Notifier kinds with their display text. Code elsewhere treats integer >=
	 * NOTI_GW_INVALID_KR.integer (5) as Korean, and getBattLvlData subtracts 5 to map a Korean
	 * battery kind onto its English one, so English constants must stay at 0–4 and Korean ones at
	 * the same offsets plus 5.
	 */
	public static enum NOTIFIER {

		NOTI_GW_INVALID(0, TITLE_GW_INVALID, RESULT_GATEWAY, COLUMN_GW_INVALID),
		NOTI_TAG_INVALID(1, TITLE_TAG_INVALID, RESULT_TAGS, COLUMN_TAG_INVALID),
		NOTI_POS_UPDATE(2, TITLE_POS_UPDATE, RESULT_POS, COLUMN_TRANS_FAIL),
		NOTI_BATT_25(3, TITLE_BATT_LVL_25, RESULT_TAGS, COLUMN_BATT_LVL),
		NOTI_BATT_50(4, TITLE_BATT_LVL_50, RESULT_TAGS, COLUMN_BATT_LVL),
		
		NOTI_GW_INVALID_KR(5, TITLE_GW_INVALID_KR, RESULT_GATEWAY_KR, COLUMN_GW_INVALID_KR),
		NOTI_TAG_INVALID_KR(6, TITLE_TAG_INVALID_KR, RESULT_TAGS_KR, COLUMN_TAG_INVALID_KR),
		NOTI_POS_UPDATE_KR(7, TITLE_POS_UPDATE_KR, RESULT_POS_KR, COLUMN_TRANS_FAIL_KR),
		NOTI_BATT_25_KR(8, TITLE_BATT_LVL_25_KR, RESULT_TAGS_KR, COLUMN_BATT_LVL_KR),
		NOTI_BATT_50_KR(9, TITLE_BATT_LVL_50_KR, RESULT_TAGS_KR, COLUMN_BATT_LVL_KR);
		
		/**
		 * Numeric rank used for the language test and the battery threshold mapping, not the enum
		 * ordinal.
		 */
		public int integer;
		public String title;
		public String result;
		public String columns;

		private NOTIFIER(int value, String title, String result, String columns) {
			this.integer = value;
			this.title = title;
			this.result = result;
			this.columns = columns;
		}
	};

	private static final String EMAIL_REGX = "[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+";

	/**
	 * SMTP settings copied once from the job's sender in the constructor; later changes to that
	 * sender are not seen by this instance.
	 */
	private String smtpHost;
	private int smtpPort;
	private String senderId;
	private String sendPwd;

	/**
	 * Owner of the alarm queue and of the REST access used by every fetcher.
	 */
	private AlarmReportJob arJob;
		
	/**
	 * Recipient set for one mail. Each list stays null until its setter succeeds, so readers must
	 * null-check before using the length getters.
	 */
	public static class _Receiver {
		
		private List<String> toList;  
		private List<String> ccList; 
		private List<String> bccList; 

		public _Receiver() {
		}
		
		/**
		 * Fills only the To list; throws if no address is given or any address fails the pattern.
		 */
		public _Receiver(String ...recvs) throws Exception {
			this.setToList(recvs);
		}
		
		public String toString() {
			StringBuffer recvs = new StringBuffer();
			
			if (null != this.toList) {
				for (String to : this.toList) {
					recvs.append(to).append("+");
				}
			}
			if (null != this.ccList) {
				for (String cc : this.ccList) {
					recvs.append(cc).append("+");
				}
			}
			if (null != this.bccList) {
				for (String bcc : this.bccList) {
					recvs.append(bcc).append("+");
				}
			}
			
			return recvs.toString();
		}
		
		public List<String> getToList() {
			return this.toList;
		}
		
		/**
		 * Throws NullPointerException while toList is null; the private post checks getToList()
		 * first.
		 */
		public int getToLength() {
			return this.toList.size();
		}
		
		public void setToList(String... toList) throws Exception {
			if (null == toList || 0 >= toList.length) {
				throw new Exception("invalid list");
			}
			for (String to : toList) {
				if (Pattern.matches(EMAIL_REGX, to.trim()) == false) {
					this.toList = null;
					throw new Exception("invalid email format");
				}

				if (null == this.toList) {
					this.toList = new ArrayList<String>();
				}

				this.toList.add(to);
			}
		}
				
		public List<String> getCcList() {
			return this.ccList;
		}
		
		/**
		 * Same null precondition as getToLength.
		 */
		public int getCcLength() {
			return this.ccList.size();
		}
				
		/**
		 * Same validation, append and reset-on-failure rules as setToList, for the Cc list.
		 */
		public void setCcList(String... ccList) throws Exception {
			if (null == ccList || 0 >= ccList.length) {
				throw new Exception("invalid list");
			}
			for (String cc : ccList) {
				if (Pattern.matches(EMAIL_REGX, cc.trim()) == false) {
					this.ccList = null;
					throw new Exception("invalid email format");
				}

				if (null == this.ccList) {
					this.ccList = new ArrayList<String>();
				}

				this.ccList.add(cc);
			}
		}
		
		public List<String> getBccList() {
			return this.bccList;
		}
		
		/**
		 * Same null precondition as getToLength.
		 */
		public int getBccLength() {
			return this.bccList.size();
		}
				
		/**
		 * Same rules as setToList, for the Bcc list.
		 */
		public void setBccList(String... bccList) throws Exception {
			if (null == bccList || 0 >= bccList.length) {
				throw new Exception("invalid list");
			}
			for (String bcc : bccList) {
				if (Pattern.matches(EMAIL_REGX, bcc.trim()) == false) {
					this.bccList = null;
					throw new Exception("invalid email format");
				}

				if (null == this.bccList) {
					this.bccList = new ArrayList<String>();
				}

				this.bccList.add(bcc);
			}
		}
	}
	
	/**
	 * arJob and its sender must be non-null here; host, port, id and password are read once and
	 * kept.
	 */
	public AlarmReporter(AlarmReportJob arJob) {
		this.arJob = arJob;
		
		this.smtpHost = this.arJob.getSender().host;
		this.smtpPort = this.arJob.getSender().port;
		this.senderId = this.arJob.getSender().id;
		this.sendPwd = this.arJob.getSender().passwd;
	}

	/**
	 * Single-recipient form: true when one mail was sent. An invalid address throws from the
	 * _Receiver constructor before any send.
	 */
	@Deprecated
	public boolean post(NOTIFIER type, String recv, String startTime, String endTime, REPORT_TYPE_E reportType) throws Exception {
		return 0 < this.post(type, new _Receiver(recv), startTime, endTime, reportType);
	}

	/**
	 * Polls contexts until the queue is empty and returns how many mails were sent. Each context
	 * gets up to four attempts. After a failure the condition retryCnt++<3 is true for counts 0, 1
	 * and 2, then false at 3. Each EmailException is followed by a 500 ms sleep. Any other
	 * exception, such as an invalid recipient, leaves this method at once with the rest of the
	 * queue untouched.
	 */
	public int post() throws Exception {
		int sendCount = 0;

		while (false == this.arJob.alarmQueue.isEmpty()) {
			int retryCnt = 0;
			// The context is removed before sending, so one that fails every attempt is logged and
			// dropped, not re-queued.
			AlarmContext context = this.arJob.alarmQueue.poll();

			boolean result = false;
			do {
				try {
					sendCount += this.post(
							context.getType(), 
							new _Receiver(context.getRecv()), 
							context.getStartTime(), 
							context.getEndTime(), 
							context.getReportType());
					// Set even when the inner post returned 0 for a skipped mail, so a skip is
					// never retried.
					result = true;
				}
				catch (EmailException e) {
					// The logged value is the number of retries made so far, 0 after the first
					// failure.
					BaseLogger.debug("retry sending mail : " + retryCnt);
						Thread.sleep(500L);
				}

			}
			while (!result && (retryCnt++<3));
			
			if (!result) {
				BaseLogger.emsLogger.error("failed to send report : " + context.getRecv());
			}
		}

		return sendCount;
	}

	/**
	 * Returns 1 after a send. Returns 0 without sending when the SMTP settings are incomplete, the
	 * To list is empty, the sender address is invalid or there is no body. A send failure is
	 * rethrown as EmailException so the caller can retry.
	 */
	private int post(NOTIFIER type, _Receiver recv, String startTime, String endTime, REPORT_TYPE_E reportType) throws Exception {
		// check smtp information
		if ((null == smtpHost || smtpHost.isEmpty())
				|| (0 >= smtpPort || 65535 <= smtpPort)
				|| (null == senderId || senderId.isEmpty())
				|| (null == sendPwd || sendPwd.isEmpty())) {
			// This check accepts ports 1 to 65534 only; failing it returns 0 instead of throwing,
			// so post() neither retries nor reports an error for it.
			BaseLogger.emsLogger.info("invalid smtp setting");
			return 0;
		}

		// check recipient's list
		if (null == recv.getToList() || 0 >= recv.getToLength()) {
			return 0;
		}
		
		String senderMail = this.senderId;
		if (this.senderId.contains(";") && 2 == this.senderId.split(";").length) {
			senderMail = this.senderId.split(";")[1];
		}
		
		if (!Pattern.matches(EMAIL_REGX, senderMail.trim())) {
			BaseLogger.emsLogger.info("invalid email address : " + senderMail);
			return 0;
		}

		HtmlEmail hMail = new HtmlEmail();
		 
		// The full senderId becomes the From display name, including the login part when present.
		hMail.setFrom(senderMail, this.senderId);
		
		String sender = this.senderId;
		if (this.senderId.contains(";") && 2 == this.senderId.split(";").length) {
			sender = this.senderId.split(";")[0];
		}
		hMail.setAuthentication(sender, this.sendPwd);
		
		hMail.setHostName(this.smtpHost);
		hMail.setSmtpPort(this.smtpPort);
		// STARTTLS is requested for every connection, and UTF-8 is needed for the Korean subjects
		// and bodies.
		hMail.setStartTLSEnabled(true);
		hMail.setCharset("UTF-8");
		
		Email sendMail = null;
		// addTo returns the same HtmlEmail, so sendMail is that mail object. The To check above
		// guarantees at least one pass, so sendMail is non-null for the Cc and Bcc loops. Each
		// address is also used as its display name.
		for (String to : recv.getToList()) {
			sendMail = hMail.addTo(to, to);
		}

		if (null != recv.getCcList ()) {
			for (String cc: recv.getCcList()) {
				sendMail = sendMail.addCc(cc);
			}
		}
		
		if (null != recv.getBccList ()) {
			for (String bcc: recv.getBccList()) {
				sendMail = sendMail.addBcc(bcc);
			}
		}
		
		// E.g. a DAILY English report gives "EMS Report - Daily (start ~ end)"; a Korean notifier
		// (integer >= 5) takes the Korean label instead, and any other report type adds no label.
		StringBuffer subject = new StringBuffer("EMS Report");
		switch (reportType) {
		case ON_DEMAND:
			subject.append((NOTIFIER.NOTI_GW_INVALID_KR.integer <= type.integer) ? " - 발생시" : " - OnDemand");
			break;
		case DAILY:
			subject.append((NOTIFIER.NOTI_GW_INVALID_KR.integer <= type.integer) ? " - 일일" : " - Daily");
			break;
		case WEEKLY:
			subject.append((NOTIFIER.NOTI_GW_INVALID_KR.integer <= type.integer) ? " - 주간" : " - Weekly");
			break;
		default:
			break;
		}
		subject.append(" (").append(startTime).append(" ~ ").append(endTime).append(")");
		hMail.setSubject(subject.toString());

		// Plain-text alternative for clients that only show text.
		hMail.setTextMsg("Your mail client does not support HTML messages");

		// Only the battery kinds build a body from an empty result. Gateway, tag and POS reports
		// with no rows, and battery reports on demand, return null here and send no mail.
		String body = this.getNotifyMsg(type, startTime, endTime, reportType);
		if (null == body) {
			return 0;
		}
		hMail.setHtmlMsg(body);

		try {
			hMail.send();

		} 
		catch (EmailException e) {
			// Logged here and rethrown so post() can count the attempt and retry.
			BaseLogger.exception(e);
			throw e;
		}

		return 1;
	}

	@SuppressWarnings("unchecked")
	private String getNotifyMsg(NOTIFIER noti, String startTime, String endTime, REPORT_TYPE_E reportType) throws Exception {
		StringBuffer htmlMsg = new StringBuffer();
		String bodyString = null;
		StringBuffer columns = new StringBuffer(noti.columns);

		int resultCount = 0;
		int uniqCount = 0;
		
		boolean hasColumnAppend = false;

		switch (noti) {
		case NOTI_GW_INVALID:
		case NOTI_GW_INVALID_KR:
			List<GwDto> gwList = getGwData(startTime, endTime, reportType);
			// Keyed by device id to count distinct devices: gateway A disconnecting twice and B
			// once gives resultCount 3 and uniqCount 2.
			Map<String, String> gwUniqMap = new HashMap<String, String>();
			for (GwDto gw : gwList) {
				gwUniqMap.put(gw.deviceId, gw.deviceId);
			}
			// Breaking with bodyString still null makes the method return null below.
			if (0 >= gwList.size()) {
				// pass generating report body.
				break;
			}
			
			// On-demand reports add a current-status column; the language of the header cell
			// follows the notifier, and the flag tells makeGwRow to write the matching cell.
			if (REPORT_TYPE_E.ON_DEMAND == reportType) {
				columns.append((NOTIFIER.NOTI_GW_INVALID == noti) ? "<th>Current status</th>" : "<th>현재 상태</th>");
				hasColumnAppend = true;
			}
			resultCount = gwList.size();
			uniqCount = gwUniqMap.size();

			bodyString = makeGwRow(noti, gwList, hasColumnAppend);
			break;
			
		case NOTI_TAG_INVALID:
		case NOTI_TAG_INVALID_KR:
			List<TagDto> tagList = getTagData(startTime, endTime, reportType);
			Map<String, String> tagUniqMap = new HashMap<String, String>();
			for (TagDto tag : tagList) {
				tagUniqMap.put(tag.deviceId, tag.deviceId);
			}
			if (0 >= tagList.size()) {
				// pass generating report body.
				break;
			}
			
			// Two extra columns on demand, matched by the two extra cells in makeTagRow.
			if (REPORT_TYPE_E.ON_DEMAND == reportType) {
				columns.append((NOTIFIER.NOTI_TAG_INVALID == noti) ? "<th>Current status</th><th>Disconnected since</th>" : "<th>현재 상태</th><th>연결해제 시간</th>");
				hasColumnAppend = true;
			}
			resultCount = tagList.size();
			uniqCount = tagUniqMap.size();

			bodyString = makeTagRow(noti, tagList, hasColumnAppend);
			break;
			
		case NOTI_POS_UPDATE:
		case NOTI_POS_UPDATE_KR:
			List<PosDto> posList = getPosData(startTime, endTime);
			if (0 >= posList.size()) {
				// pass generating report body.
				break;
			}
			// POS reports have no device ids, so uniqCount stays 0 and the footer below uses
			// resultCount only.
			resultCount = posList.size();

			bodyString = makePosRow(posList);
			break;
			
		case NOTI_BATT_25:
		case NOTI_BATT_50:
		case NOTI_BATT_25_KR:
		case NOTI_BATT_50_KR:
			// Battery reports are produced only for scheduled runs; on demand the body stays null
			// and no mail goes out.
			if (REPORT_TYPE_E.ON_DEMAND == reportType) {
				// pass generating report body.
				break;
			} 
			
			// The notifier's integer selects the 25% or 50% threshold inside getBattLvlData.
			List<BattLvlDto> batList = getBattLvlData(noti.integer);
			Map<String, String> battUniqMap = new HashMap<String, String>();
			for (BattLvlDto batt : batList) {
				battUniqMap.put(batt.deviceId, batt.deviceId);
			}
			resultCount = batList.size();
			uniqCount = battUniqMap.size();
			// Unlike the other kinds, an empty battery result still yields a mail: one blank row
			// is added while resultCount and uniqCount stay 0, so the footer reads "Total : 0".
			if (0 == resultCount) {
				batList.add(new BattLvlDto());
			}

			bodyString = makeBattRow(noti, batList);
			break;

		// Each of the ten constants has a case above, so this returns null only for a constant
		// without one.
		default:
			return null;
		}
		
		// Null when the chosen case found no rows or skipped the report.
		if (null == bodyString) {
			return null;
		}

		// header
		htmlMsg.append(HTML_DOCTYPE)
		.append(HTML_START)
		.append(HTML_H1_START)
		.append(noti.title)
		.append(HTML_H1_END);
		// table
		htmlMsg.append(HTML_TABLE_START)
		.append(HTML_TR_START)
		.append(columns)
		.append(HTML_TR_END)
		.append(bodyString)
		.append(HTML_TABLE_END);
		
		// footer
		if ((NOTIFIER.NOTI_POS_UPDATE == noti)
				|| (NOTIFIER.NOTI_POS_UPDATE_KR == noti)){
			// POS footer shows only the row count, e.g. "2 file(s) found!".
			htmlMsg.append(HTML_H1_START)
			.append(resultCount)
			.append(noti.result)
			.append(HTML_H1_END);
		}
		else {
			// Other kinds show the row total and then the distinct-device count: "Total : 3" then
			// "2 Gateways are affected!". The "Total : " label stays English in Korean mails.
			htmlMsg.append(HTML_H1_START)
			.append("Total : ").append(resultCount)
			.append(HTML_H1_END)
			.append(HTML_H1_START)
			.append(uniqCount)
			.append(noti.result)
			.append(HTML_H1_END);
		}
		
		htmlMsg.append(HTML_END);
		
		return htmlMsg.toString();
	}

	/**
	 * Translates three state words case-insensitively ("Connected" and "connected" alike) and
	 * returns any other value unchanged. Callers pass DTO fields that start as empty strings and
	 * are only set from toString(), so src is not null here.
	 */
	private String getKorean (String src) {
		switch (src.toLowerCase()) {
		case "connected":
			return "연결";
		case "disconnected":
			return "연결해제";
		case "removed":
			return "제거";
		}
		
		return src;
	}
	
	private String makeGwRow(NOTIFIER noti, List<GwDto> gwList, boolean hasColumnAppend) {
		StringBuffer notiValue = new StringBuffer();

		for (GwDto gw: gwList) {
			// Korean kinds have integer >= 5. The state fields of the DTOs are rewritten in place,
			// so the list should not be rendered twice.
			if (NOTIFIER.NOTI_GW_INVALID_KR.integer <= noti.integer) {
				gw.state = getKorean(gw.state);
				gw.currentStatus = getKorean(gw.currentStatus);
			}
			notiValue.append(HTML_TR_START)
			.append(HTML_TD_START)
			.append(gw.name)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(gw.deviceId)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(gw.state)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(gw.ip)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(gw.aliveInterval)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(gw.commonChannel)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(gw.dataChannel)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(gw.version)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(gw.time)
			.append(HTML_TD_END);
			// Written only when getNotifyMsg added the current-status header cell, keeping every
			// row as wide as the header.
			if (hasColumnAppend) {
			notiValue.append(HTML_TD_START)
			.append(gw.currentStatus)
			.append(HTML_TD_END);
			}
			notiValue.append(HTML_TR_END);
		}
		
		return notiValue.toString();
	}
	
	private String makeTagRow(NOTIFIER noti, List<TagDto> tagList, boolean hasColumnAppend) {
		StringBuffer notiValue = new StringBuffer();

		for (TagDto tag: tagList) {
			// The threshold is 5 although the Korean tag kind is 6; only the tag kinds 1 and 6
			// reach here, so the split is the same.
			if (NOTIFIER.NOTI_GW_INVALID_KR.integer <= noti.integer) {
				tag.state = getKorean(tag.state);
				tag.currentState = getKorean(tag.currentState);
			}
			notiValue.append(HTML_TR_START)
			.append(HTML_TD_START)
			.append(tag.deviceId)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(tag.type)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(tag.version)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(tag.state)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(tag.batteryLevel)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(tag.rfVersion)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(tag.aliveInterval)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(tag.templateName)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(tag.time)
			.append(HTML_TD_END);
			// Two cells that match the two on-demand header cells, the current state and the time
			// it last changed.
			if (hasColumnAppend) {
			notiValue.append(HTML_TD_START)
			.append(tag.currentState)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(tag.invalidTimeSince)
			.append(HTML_TD_END);
			}
			notiValue.append(HTML_TR_END);
		}

		return notiValue.toString();
	}

	/**
	 * POS rows hold a file name, a comment and a time only, so nothing is translated for Korean
	 * reports.
	 */
	private String makePosRow(List<PosDto> transList) {		
		StringBuffer notiValue = new StringBuffer();

		for (PosDto pos: transList) {
			notiValue.append(HTML_TR_START)
			.append(HTML_TD_START)
			.append(pos.posFile)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(pos.comment)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(pos.time)
			.append(HTML_TD_END)
			.append(HTML_TR_END);
		}

		return notiValue.toString();
	}

	private String makeBattRow(NOTIFIER noti, List<BattLvlDto> batList) {		
		StringBuffer notiValue = new StringBuffer();

		for (BattLvlDto bat: batList) {
			// The threshold is 6 here; the battery kinds are 3 and 4 in English and 8 and 9 in
			// Korean, so this splits them the same way as 5 would.
			if (NOTIFIER.NOTI_TAG_INVALID_KR.integer <= noti.integer) {
				bat.state = getKorean(bat.state);
			}
			notiValue.append(HTML_TR_START)
			.append(HTML_TD_START)
			.append(bat.deviceId)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(bat.aliveInterval)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(bat.type)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(bat.state)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(bat.version)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(bat.templateName)
			.append(HTML_TD_END)
			.append(HTML_TD_START)
			.append(bat.batteryLevel)
			.append(HTML_TD_END)
			.append(HTML_TR_END);
		}

		return notiValue.toString();
	}

	/**
	 * Reads up to 100 gateway alarm history entries in the window. It keeps those whose state is
	 * "disconnected" and looks up each gateway's current details with a second query. On demand it
	 * keeps only gateways that are still disconnected now; daily and weekly reports keep every
	 * disconnect event.
	 */
	private List<GwDto> getGwData(String startTime, String endTime, REPORT_TYPE_E type) throws Exception {
		JSONObject inputParam = new JSONObject();
		JSONArray retrievedList = null;
		List<GwDto> gwList = new ArrayList<>();

		inputParam.put("type", "gateway");
		inputParam.put("start", startTime);
		inputParam.put("end", endTime);
		inputParam.put("offset", "0");
		inputParam.put("limit", "100");

		JSONObject obj = (JSONObject) JSONValue.parse(this.arJob.getREST("history/v2/alarm_list", inputParam));

		retrievedList = (JSONArray) obj.get("data");

		GwDto gwDto = null;
		Iterator<JSONObject> gwIter = retrievedList.iterator();
		while (gwIter.hasNext()) {
			JSONObject retrievedData = gwIter.next();

			// Entries without a state are skipped, as are any other states in the else branch
			// below.
			if (null == retrievedData.get("state")) {
				continue;
			}
			String stateStr = retrievedData.get("state").toString().toLowerCase();
			if (stateStr.equals("disconnected")) {
				gwDto = new GwDto();

				gwDto.deviceId = (retrievedData.get("device_id") != null) ? retrievedData.get("device_id").toString() : "";
				gwDto.type = (retrievedData.get("type") != null) ? retrievedData.get("type").toString() : "";
				gwDto.state = (retrievedData.get("state") != null) ? retrievedData.get("state").toString() : "";
				gwDto.time = (retrievedData.get("time") != null) ? retrievedData.get("time").toString() : "";

				// REST API
				inputParam.put("limit", "1"); 
				// inputParam is reused after the history query: limit becomes 1 and device_id is
				// overwritten for each gateway, while type, start, end and offset carry over into
				// the gateway query.
				inputParam.put("device_id", gwDto.deviceId);
				JSONArray gwArr = null;
				JSONObject gwObject = (JSONObject) JSONValue.parse(this.arJob.getREST("gateway/v2/query_list", inputParam));
				gwArr = (JSONArray) gwObject.get("data");
				// With no match the detail fields stay empty; an empty currentStatus does not
				// equal "disconnected", so an on-demand report drops that gateway.
				if (0 < gwArr.size()) {
					JSONObject gwObj = (JSONObject) gwArr.get(0);

					gwDto.aliveInterval = (gwObj.get("aliveInterval") != null) ? gwObj.get("aliveInterval").toString() : "";
					gwDto.version = (gwObj.get("version") != null) ? gwObj.get("version").toString() : "";
					gwDto.no = (gwObj.get("no") != null) ? gwObj.get("no").toString() : "";
					gwDto.ip = (gwObj.get("ip") != null) ? gwObj.get("ip").toString() : "";
					gwDto.name = (gwObj.get("name") != null) ? gwObj.get("name").toString() : "";
					gwDto.commonChannel = (gwObj.get("commonChannel") != null) ? gwObj.get("commonChannel").toString() : "";
					gwDto.dataChannel = (gwObj.get("dataChannel") != null) ? gwObj.get("dataChannel").toString() : "";

					gwDto.currentStatus = (gwObj.get("state") != null) ? gwObj.get("state").toString() : "";
				}
			}
			else { 
				continue;
			}

			// gwDto is the object just built in this pass; entries that did not build one were
			// skipped by continue.
			if (REPORT_TYPE_E.ON_DEMAND == type) {
				if (gwDto.currentStatus.equalsIgnoreCase("disconnected")) {
					gwList.add(gwDto);
				}
			} else {
				gwList.add(gwDto);
			}
		}

		return gwList;
	}

	/**
	 * Same shape as getGwData for tags. The history query also sends option=disconnected, the
	 * per-tag details come from met/v2/query_attribute with the device id as filter, and on-demand
	 * reports keep only tags whose current state is still disconnected.
	 */
	private List<TagDto> getTagData(String startTime, String endTime, REPORT_TYPE_E type) throws Exception {
		JSONObject inputParam = new JSONObject();
		JSONArray retrievedList = null;
		List<TagDto> tagList = new ArrayList<>();

		inputParam.put("type", "tag");
		inputParam.put("start", startTime);
		inputParam.put("end", endTime);
		inputParam.put("option", "disconnected");
		inputParam.put("offset", "0");
		inputParam.put("limit", "100");

		JSONObject obj = (JSONObject) JSONValue.parse(this.arJob.getREST("history/v2/alarm_list", inputParam));

		retrievedList = (JSONArray) obj.get("data");

		TagDto tagDto = null;
		Iterator<JSONObject> tagIter = retrievedList.iterator();
		while (tagIter.hasNext()) {
			JSONObject retrievedData = tagIter.next();

			if (null == retrievedData.get("state")) {
				continue;
			}
			String stateStr = retrievedData.get("state").toString().toLowerCase();
			if (stateStr.equals("disconnected")) {
				tagDto = new TagDto();

				tagDto.deviceId = (retrievedData.get("device_id") != null) ? retrievedData.get("device_id").toString() : "";
				tagDto.type = (retrievedData.get("type") != null) ? retrievedData.get("type").toString() : "";
				tagDto.state = (retrievedData.get("state") != null) ? retrievedData.get("state").toString() : "";
				tagDto.time = (retrievedData.get("time") != null) ? retrievedData.get("time").toString() : "";

				// REST API
				inputParam.put("limit", "1"); 
				// Like device_id in getGwData, filter is overwritten per tag on the shared
				// parameter object, which still carries type, start, end and option.
				inputParam.put("filter", tagDto.deviceId);
				JSONArray devArr = null;
				JSONObject devObject = (JSONObject) JSONValue.parse(this.arJob.getREST("met/v2/query_attribute", inputParam));
				devArr = (JSONArray) devObject.get("data");
				if (0 < devArr.size()) {
					JSONObject devObj = (JSONObject) devArr.get(0);

					tagDto.currentState = (devObj.get("state") != null) ? devObj.get("state").toString(): "";
					tagDto.aliveInterval = (devObj.get("alive_interval") != null) ? devObj.get("alive_interval").toString() : "";
					tagDto.batteryLevel = (devObj.get("battery_level") != null) ? devObj.get("battery_level").toString() : "";
					// The time of the last state change, shown as the "disconnected since" cell in
					// on-demand reports.
					tagDto.invalidTimeSince = (devObj.get("statechanged_time") != null) ? devObj.get("statechanged_time").toString() : "";
					tagDto.templateName = (devObj.get("template_name") != null) ? devObj.get("template_name").toString() : "";
					tagDto.version = (devObj.get("version") != null) ? devObj.get("version").toString() : "";
					tagDto.rfVersion = (devObj.get("rf_version") != null) ? devObj.get("rf_version").toString() : "";
				}
			}
			else {
				continue;
			}
			if (REPORT_TYPE_E.ON_DEMAND == type) {
				if (tagDto.currentState.equalsIgnoreCase("disconnected")) {
					tagList.add(tagDto);
				}
			}
			else {
				tagList.add(tagDto);
			}
		}

		return tagList;
	}

	/**
	 * Reads up to 100 POS history entries in the window and keeps those whose result is "fail" in
	 * any case; there is no per-entry lookup.
	 */
	private List<PosDto> getPosData(String startTime, String endTime) throws Exception {
		JSONObject inputParam = new JSONObject();
		JSONArray retrievedList = null;
		List<PosDto> posList = new ArrayList<>();

		inputParam.put("start", startTime);
		inputParam.put("end", endTime);
		inputParam.put("offset", "0");
		inputParam.put("limit", "100");

		JSONObject obj = (JSONObject) JSONValue.parse(this.arJob.getREST("history/v2/pos_list", inputParam));

		retrievedList = (JSONArray) obj.get("data");

		PosDto posResult = null;
		Iterator<JSONObject> devIter = retrievedList.iterator();
		while (devIter.hasNext()) {
			JSONObject retrievedData = devIter.next();

			if (null == retrievedData.get("result")) {
				continue;
			}
			String resultStr = retrievedData.get("result").toString().toLowerCase();
			if (resultStr.equals("fail")) {
				posResult = new PosDto();

				posResult.posFile = (retrievedData.get("pos_file") != null) ? retrievedData.get("pos_file").toString() : "";
				posResult.comment = (retrievedData.get("comment") != null) ? retrievedData.get("comment").toString() : "";
				posResult.time = (retrievedData.get("time") != null) ? retrievedData.get("time").toString() : "";

				posList.add(posResult);
			}
		}

		return posList;
	}

	/**
	 * sel arrives as a notifier integer. Korean battery kinds are shifted down by 5 (8 to 3, 9 to
	 * 4), so NOTI_BATT_50_KR queries with 50. Every other value queries with 25. The threshold is
	 * sent as an Integer while offset and limit are strings.
	 */
	private List<BattLvlDto> getBattLvlData(int sel) throws Exception {
		JSONObject inputParam = new JSONObject();
		JSONArray retrievedList = null;
		List<BattLvlDto> batList = new ArrayList<>();

		if (NOTIFIER.NOTI_GW_INVALID_KR.integer < sel) {
			sel -= NOTIFIER.NOTI_GW_INVALID_KR.integer;
		}
		inputParam.put("offset", "0");
		inputParam.put("limit", "100");
		inputParam.put("battery", (NOTIFIER.NOTI_BATT_50.integer == sel) ? 50 : 25);

		JSONObject obj = (JSONObject) JSONValue.parse(this.arJob.getREST("met/v2/query_list_battery", inputParam));

		retrievedList = (JSONArray) obj.get("data");

		BattLvlDto battResult = null;
		Iterator<JSONObject> battIter = retrievedList.iterator();
		while (battIter.hasNext()) {
			JSONObject retrievedData = battIter.next();

			// Each row returned by the battery query is kept without a state filter, unlike the
			// gateway, tag and POS fetchers.
			battResult = new BattLvlDto();

			battResult.deviceId = (retrievedData.get("device_id") != null) ? retrievedData.get("device_id").toString() : "";
			battResult.type = (retrievedData.get("type") != null) ? retrievedData.get("type").toString() : "";
			battResult.state = (retrievedData.get("state") != null) ? retrievedData.get("state").toString() : "";
			battResult.templateName = (retrievedData.get("template_name") != null) ? retrievedData.get("template_name").toString() : "";
			// A missing battery level shows as "0" rather than blank, unlike the other fields.
			battResult.batteryLevel = (retrievedData.get("battery_level") != null) ? retrievedData.get("battery_level").toString() : "0";
			battResult.version = (retrievedData.get("version") != null) ? retrievedData.get("version").toString() : "";
			battResult.aliveInterval = (retrievedData.get("alive_interval") != null) ? retrievedData.get("alive_interval").toString() : "";

			batList.add(battResult);
		}

		return batList;
	}

	/**
	 * Holds one gateway history entry merged with its current details. Every field starts as an
	 * empty string, so row building and the on-demand status comparison never meet null.
	 */
	private class GwDto {
		public String deviceId;
		public String aliveInterval;
		public String type;
		public String time;
		public String no;
		public String state;
		public String version;
		public String name;
		public String commonChannel;
		public String dataChannel;
		public String commonChannelRF;
		public String ip;
		public String fwupdateState;
		public String currentStatus;
		public GwDto() {
			fwupdateState = "";
			ip = "";
			commonChannelRF = "";
			currentStatus = "";
			dataChannel = "";
			commonChannel = "";
			name = "";
			version = "";
			state = "";
			time = "";
			no = "";
			type = "";
			aliveInterval = "";
			deviceId = "";
		}
	}

	/**
	 * Holds one tag history entry merged with its current attributes; every field starts empty for
	 * the same reason as in GwDto.
	 */
	private class TagDto {
		public String deviceId;
		public String aliveInterval;
		public String type;
		public String state;
		public String version;
		public String templateName;
		public String batteryLevel;
		public String rfVersion;
		public String time;
		public String invalidTimeSince;
		public String currentState;
		public TagDto() {
			currentState = "";
			invalidTimeSince = "";
			time = "";
			rfVersion = "";
			batteryLevel = "";
			templateName = "";
			version = "";
			state = "";
			type = "";
			aliveInterval = "";
			deviceId = "";
		}
	}

	/**
	 * One failed POS history entry; fields start empty so missing JSON keys render as blank cells.
	 */
	private class PosDto {
		public String posFile;
		public String comment;
		public String time;
		public PosDto() {
			time = "";
			comment = "";
			posFile = "";
		}
	}

	/**
	 * One tag from the battery query. A default instance is also used as the single blank row of
	 * an empty battery report.
	 */
	private class BattLvlDto {
		public String deviceId;
		public String aliveInterval;
		public String type;
		public String state;
		public String version;
		public String templateName;
		public String batteryLevel;
		public BattLvlDto() {
			batteryLevel = "";
			templateName = "";
			version = "";
			state = "";
			type = "";
			aliveInterval = "";
			deviceId = "";
		}
	}
}
