/*
 * Posts one battery alarm notification when run: doProcess picks one of four notifiers from the
 * isHalf flag and the base class's isKr flag, then passes the receiver, time window and report
 * type to the shared AlarmReporter.
 */
package com.dratevex.restapi.report;

@Deprecated
public class EmsReportBatt extends EmsReport
{
    private String startTime;
    private String endTime;
    private REPORT_TYPE_E type;
    private boolean isHalf; // choose: 50% or 25%

    public EmsReportBatt(Object alarmObj, REPORT_TYPE_E type, String recv, String startTime, String endTime,
            boolean isLessHalf)
    {
        super(alarmObj, recv);
        this.isHalf = isLessHalf;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    @Override
    protected void doProcess() throws Exception
    {
        // With isHalf false and isKr true, for example, this posts NOTI_BATT_25_KR.
        if (this.isHalf)
            ar.post(isKr ? AlarmReporter.NOTIFIER.NOTI_BATT_50_KR : AlarmReporter.NOTIFIER.NOTI_BATT_50, this.receiver, this.startTime, this.endTime, this.type);
        else
            ar.post(isKr ? AlarmReporter.NOTIFIER.NOTI_BATT_25_KR : AlarmReporter.NOTIFIER.NOTI_BATT_25, this.receiver, this.startTime, this.endTime, this.type);
    }
}
