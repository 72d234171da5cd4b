/*
 * Holds the settings for scheduling work over one link: the schedule, the error and disable flags,
 * the propagation, delay and enable values, and the link name. getSchedule creates a default
 * schedule on first use from the locale passed to the constructor. getStartDate and
 * getStartTimeExpression24 both read through getSchedule, so they report that default start unless
 * setSchedule replaced it. getStartTimeExpression24 turns the start into a to_date SQL expression
 * on a 24-hour clock.
 */
package oracle.sysman.emo.dist.advRepl.util;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.sysman.db.util.ScheduleBean;

public class LinkSchedule
{
    private ARScheduleBean    schedule;
    private boolean           stopOnError;
    /**
     * These values are kept as strings, with defaults "1", "0" and "true" for the propagation,
     * delay and enable values; this class never parses them.
     */
    private String            propagationProc  = "1";
    private String            delaySeconds     = "0";
    private String            dbLinkName;
    private Locale            locale;
    private boolean           disableSchedule;
    private String		      enableStatus     = "true";

    public LinkSchedule(Locale locale)
    {
      this.locale = locale;
    }

    public void setSchedule(ARScheduleBean schedule)
    {
        this.schedule = schedule;
    }

    public ARScheduleBean getSchedule()
    {
        // Created on first access with the start set to the current time in the constructor's
        // locale; dates are then formatted by that locale.
        if (this.schedule == null)
        {
          this.schedule = new ARScheduleBean();
          Calendar startDate = new GregorianCalendar(this.locale); //Default
          this.schedule.init(
            "later",
            ScheduleBean.INTERVAL,
            "repeatUntilSpecifiedDate",
            null,
            -1,
            startDate,
            null,
            1,
            5,
            true
            );
          this.schedule.setUseLocaleDateFormat(true);
          this.schedule.setLocale(this.locale);
        }
        return this.schedule;
    }

    public void setStopOnError(boolean stopOnError)
    {
        this.stopOnError = stopOnError;
    }

    public boolean isStopOnError()
    {
        return stopOnError;
    }

    public void setDisableSchedule(boolean disableSchedule)
    {
        this.disableSchedule = disableSchedule;
    }

    public boolean isDisableSchedule()
    {
        return this.disableSchedule;
    }
    
    public String getEnableStatus() 
    {
      return enableStatus;
    }
    
    public void setEnableStatus(String enableStatus) 
    {
      this.enableStatus = enableStatus;
    }

    public void setPropagationProc(String propagationProc)
    {
        this.propagationProc = propagationProc;
    }

    public String getPropagationProc()
    {
        return propagationProc;
    }

    public void setDelaySeconds(String delaySeconds)
    {
        this.delaySeconds = delaySeconds;
    }

    public String getDelaySeconds()
    {
        return delaySeconds;
    }

    public void setDbLinkName(String dbLinkName)
    {
        this.dbLinkName = dbLinkName;
    }

    public String getDbLinkName()
    {
        return dbLinkName;
    }

    public Calendar getStartDate()
    {
      // Goes through getSchedule, so a default is created if none was set.
      ARScheduleBean schedule = getSchedule();
      return schedule.getStartTime();
    }

    public String getStartTimeExpression24() throws ParseException
    {
      Calendar startDate = getStartDate();
      StringBuffer startTimeExp = new StringBuffer("to_date(");
      int startDay    = startDate.get(Calendar.DATE);
      int startMonth  = startDate.get(Calendar.MONTH);
      int startYear   = startDate.get(Calendar.YEAR);
      // Calendar.HOUR runs from 0 to 11, so the AM/PM value taken from the schedule decides the
      // 24-hour value below.
      int startHour   = startDate.get(Calendar.HOUR);
      int startMinute = startDate.get(Calendar.MINUTE);
      int startSecond = startDate.get(Calendar.SECOND);
      // The half of the day comes from the schedule's AM/PM selection, not from the calendar; any
      // value other than AM_VALUE counts as PM.
      String amOrPm = getSchedule().getStartAmPmSB().equals("AM_VALUE")?"AM":"PM";

      if ((amOrPm != null) && (!(amOrPm.trim()).equalsIgnoreCase("")))
      {
        if ((amOrPm.trim()).equalsIgnoreCase("AM"))
        {
          if (startHour == 12)
          {
            startHour = 0;
          }
        }
        else if ((amOrPm.trim()).equalsIgnoreCase("PM"))
        {
          // For example, hour 3 with PM becomes 15, while hour 3 with AM stays 3.
          if (startHour != 12)
          {
            startHour += 12;
          }
        }
      }

      // Calendar months are zero-based, so index 0 prints as 1. Fields are not zero-padded, so
      // 9:05:07 PM prints as "21.5.7" followed by a space before the closing quote, read against
      // MM/DD/YYYY HH24.MI.SS.
      startTimeExp = startTimeExp.append("'" + String.valueOf(startMonth+1) + "/" + String.valueOf(startDay) + "/" +
                                          String.valueOf(startYear) + " " + String.valueOf(startHour) + "." +
                                         String.valueOf(startMinute) + "." + String.valueOf(startSecond) + " ','MM/DD/YYYY HH24.MI.SS')");
      return startTimeExp.toString();
    }
}
