/*
 * Posts one NOTI_GW_INVALID alarm notification, or its _KR variant when isKr is set, through the
 * AlarmReporter that the base class builds.
 */
package com.dratevex.restapi.report;

@Deprecated
public class EmsReportGW extends EmsReport
{
    private String startTime;
    private String endTime;
    private REPORT_TYPE_E type;

    public EmsReportGW(Object alarmObj, REPORT_TYPE_E type, String recv, String startTime, String endTime)
    {
        super(alarmObj, recv);
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    @Override
    protected void doProcess() throws Exception
    {
        // Any exception from post propagates to run, which logs it rather than rethrowing it.
        ar.post(isKr ? AlarmReporter.NOTIFIER.NOTI_GW_INVALID_KR : AlarmReporter.NOTIFIER.NOTI_GW_INVALID, this.receiver, this.startTime, this.endTime, this.type);
    }
    
}
