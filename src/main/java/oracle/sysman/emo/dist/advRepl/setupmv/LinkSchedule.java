/*
 * Carries the settings chosen for propagation over one database link. When no schedule bean has
 * been set, one is created on first request. The locale given to the constructor is used only to
 * build the start date of that default schedule.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.sysman.db.util.ScheduleBean;

public class LinkSchedule
{
  /**
   * This field uses the ARScheduleBean from the util package, not the class of that name in this
   * package.
   */
  private oracle.sysman.emo.dist.advRepl.util.ARScheduleBean schedule;
  private boolean stopOnError;
  /**
   * These values are kept as strings, and the defaults "1" and "0" are returned until a setter
   * replaces them.
   */
  private String propagationProc = "1";
  private String delaySeconds = "0";
  private String dbLinkName;
  private Locale locale;

  public LinkSchedule(Locale locale)
  {
    this.locale = locale;
  }
  
  public void setSchedule(oracle.sysman.emo.dist.advRepl.util.ARScheduleBean schedule)
  {
    this.schedule = schedule;
  }

  public oracle.sysman.emo.dist.advRepl.util.ARScheduleBean getSchedule()
  {
    if (schedule == null)
    {
      schedule = new oracle.sysman.emo.dist.advRepl.util.ARScheduleBean();
      Calendar startDate = new GregorianCalendar(locale);

      // The default schedule starts from the current date and time of a calendar built for the
      // given locale.
      schedule.init("later",
                    ScheduleBean.INTERVAL,
                    "repeatUntilSpecifiedDate",
                    null,
                    -1,
                    startDate,
                    null,
                    1,
                    Calendar.DATE,
                    true);

      schedule.setUseLocaleDateFormat(true);
    }
    return schedule;
  }

  public void setStopOnError(boolean stopOnError)
  {
    this.stopOnError = stopOnError;
  }

  public boolean isStopOnError()
  {
    return stopOnError;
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

}
