package com.dratevex.restapi.report;

/**
 * One queued notification: the notifier kind, the recipient email in recv, and the report window.
 * AlarmReportJob fills startTime and endTime as "yyyy-MM-dd_HH:mm:ss" strings, and reportType
 * tells whether the entry is weekly, daily or on-demand.
 */
public class AlarmContext {
	private AlarmReporter.NOTIFIER type;
	private String recv;
	private String startTime;
	private String endTime;
	private EmsReport.REPORT_TYPE_E reportType;
	
	/**
	 * Stores the values as given; no field is checked for null here.
	 */
	public AlarmContext(AlarmReporter.NOTIFIER type, String recv, String startTime, String endTime, EmsReport.REPORT_TYPE_E reportType) {
		super();
		this.type = type;
		this.recv = recv;
		this.startTime = startTime;
		this.endTime = endTime;
		this.reportType = reportType;
	}
	
	/**
	 * @return the type
	 */
	public AlarmReporter.NOTIFIER getType() {
		return type;
	}
	
	/**
	 * @param type the type to set
	 */
	public void setType(AlarmReporter.NOTIFIER type) {
		this.type = type;
	}
	
	/**
	 * @return the recv
	 */
	public String getRecv() {
		return recv;
	}
	
	/**
	 * @param recv the recv to set
	 */
	public void setRecv(String recv) {
		this.recv = recv;
	}
	
	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

    /**
	 * @return the reportType
	 */
	public EmsReport.REPORT_TYPE_E getReportType() {
		return reportType;
	}

	/**
	 * @param reportType the reportType to set
	 */
	public void setReportType(EmsReport.REPORT_TYPE_E reportType) {
		this.reportType = reportType;
	}

}
