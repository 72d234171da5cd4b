/*
 * Holds one site's purge settings: a schedule built lazily, a delay in seconds that starts as "0",
 * and a rollback segment name that starts as "DEFAULT".
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;

public class PurgeSchedule{

	private ARScheduleBean schedule;
	private String delaySeconds ="0";
	private String rollbackSegment = "DEFAULT";
	private Locale locale;

	public PurgeSchedule(Locale l)
	{
		locale = l;
	}

	public void setSchedule(ARScheduleBean value)
	{
		this.schedule = value;
	}

	/**
	 * On first use, builds a default schedule that starts at the current time in the stored locale
	 * and caches it. Later calls return that same object until setSchedule replaces it. Setting
	 * null makes the next call build a fresh default.
	 */
	public ARScheduleBean getSchedule()
	{
		if(schedule == null){
		Calendar startDate = new GregorianCalendar(locale);
		schedule = new ARScheduleBean();
		schedule.init("later",
					ScheduleBean.INTERVAL,
					"repeatUntilSpecifiedDate",
					null,-1,startDate,null,1,5,false
					);
		schedule.setUseLocaleDateFormat(true);
		}
		return schedule;
	}

	public void setDelaySeconds(String value)
	{
		this.delaySeconds = value;
	}

	public String getDelaySeconds()
	{
		return delaySeconds;
	}

	public void setRollbackSegment(String value)
	{
		this.rollbackSegment = value;
	}

	public String getRollbackSegment()
	{
		return rollbackSegment;
	}
}
