package com.dratevex.restapi.report;

import com.dratevex.restapi.common.logger.BaseLogger;

public abstract class EmsReport implements Runnable
{
    public enum REPORT_TYPE_E
    {
        ON_DEMAND, DAILY, WEEKLY
    }

    protected String receiver;
    protected AlarmReporter ar;
    protected String theTime;
    protected int theDay;
    protected int theMin;  // TODO inter- 단위 보고서는 추후
    protected boolean isKr = false;

    public EmsReport(Object alarmObject, String recv)
    {
        // alarmObject must be an AlarmReportJob; any other type fails this cast and no report is
        // built.
        this.ar = new AlarmReporter((AlarmReportJob) alarmObject);
        this.receiver = recv;

        // A value of -1 (or null for theTime) marks the schedule as unset; isTriggered only
        // compares theDay when it is 0 or above.
        theDay = -1;
        theMin = -1;
        theTime = null;

        // isKr is true only when user.country equals "kr" in any case; subclasses then post the
        // _KR notifier.
        String countryCode = System.getProperty("user.country");
        if (countryCode.equalsIgnoreCase("kr"))
            isKr= true;
    }

    /**
     * check it is triggered <br>
     * 
     * @param now
     * @return
     */
    protected boolean isTriggered(String now)
    {
        // Returns false only for null input or input without both '-' and ':'; any other accepted
        // input reaches the final true.
        if (null == now || !now.contains("-") || !now.contains(":"))
            return false;

        // The day is the number before the first '-', the time the segment after it. For example,
        // "3-09:00" gives day 3 and time "09:00". A non-numeric day throws NumberFormatException.
        int aDayOfWeek = Integer.parseInt(now.split("-")[0]);
        // the day, time and minute checks are evaluated but don't decide the result yet
        if (0 <= this.theDay && this.theDay == aDayOfWeek)
        {
        }
        if (null != this.theTime && this.theTime.equals(now.split("-")[1]))
        {
        }
        if (0 <= this.theMin)
        {
            // TODO for inter- only report
            /* 아직 구현 안함 */
        }

        return true;
    }

    /**
     * set for on-demand report <br>
     * 
     * @param min
     * @throws Exception
     */
    protected void setOnDemand(int min) throws Exception
    {
        // TODO inter- report 단위가 necessary
        this.theMin = min;
    }

    /**
     * set for daily report <br>
     * 
     * @param time
     * @throws Exception
     */
    protected void setDaily(String time) throws Exception
    {
        this.theTime = time;
    }

    /**
     * set for weekly report <br>
     * 
     * @param aDay
     * @throws Exception
     */
    protected void setWeekly(int aDay) throws Exception
    {
        this.theDay = aDay;
    }

    /**
     * do business logic for EVERY-ALARM in the child class <br>
     * 
     * @throws Exception
     */
    protected abstract void doProcess() throws Exception;

    // ------------------------------------------------------------------------
    public String getTheTime()
    {
        return theTime;
    }

    public void setTheTime(String theTime)
    {
        this.theTime = theTime;
    }

    public int getTheDay()
    {
        return theDay;
    }

    public void setTheDay(int theDay)
    {
        this.theDay = theDay;
    }

    public int getTheMin()
    {
        return theMin;
    }

    public void setTheMin(int theMin)
    {
        this.theMin = theMin;
    }

    // ------------------------------------------------------------------------
    @Override
    public void run()
    {
        // Exceptions from doProcess are printed and logged here, not rethrown, so the executing
        // thread sees run() return normally.
        try
        {
            doProcess();
        }
        catch (Exception e)
        {
          e.printStackTrace();
            BaseLogger.exception(e);
        }
    }
}
