package oracle.sysman.emo.perf.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.TimeInterval;

/**
 * Snapshot information.
 */
public class SnapshotInfo
{
	// Log4jLogger for logging
	private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.inst");
	
	// the number of milliseconds in a min
    private static final long NUMBER_OF_MILLISECOND_IN_A_MIN = 60 * 1000;
    /**
     * Public fields are read directly by callers; time and iconTime mirror date and iconDate in
     * milliseconds.
     */
    public int snapid;
    public Long time;
    public Date date;
    public String url;

    public Date iconDate;
    public Long iconTime;
 
    public SnapshotInfo(int id, Date date, String url, TimeInterval timeInterval)
    {
        this.snapid = id;
        this.time = new Long(date.getTime());
        this.date = date;
        this.url = url;

        this.iconDate = SnapshotInfo.getIconDate(date, timeInterval);
        this.iconTime = new Long(iconDate.getTime());
    }
   
    public static Date getIconDate(Date baseTime, TimeInterval timeInterval)
    {
    	long timeIntervalStartTimeInMin = (timeInterval.getBeginInterval().getTime())/NUMBER_OF_MILLISECOND_IN_A_MIN;
    	long baseTimeInMin = (baseTime.getTime())/NUMBER_OF_MILLISECOND_IN_A_MIN;
    	// A zero period means no grid, so the snapshot time is returned unchanged.
    	long unit = BaseWaitsBean.getIconTimePeriodInMin(timeInterval);
    	if ( unit == 0 )
			return baseTime;
    	// Offsets in minutes from the interval start are shifted by half a period before the
    	// modulo, placing the icon on the half-period mark of its slot. Example: unit 10, offset
    	// 23 gives mode 8, so the icon moves back 3 minutes to offset 20.
    	long mode = ((baseTimeInMin - timeIntervalStartTimeInMin) + unit / 2) % unit;
    	long iconTimeInMin = 0;
    	if ( mode >= unit / 2 )
    		iconTimeInMin = baseTimeInMin -(mode - unit / 2);
    	else
    		iconTimeInMin = baseTimeInMin + (unit / 2 - mode);
    	
    	// calculate the icon time 
    	Date iconTime = new Date(iconTimeInMin * NUMBER_OF_MILLISECOND_IN_A_MIN);
    	// round to the second
    	iconTime = roundUpToSecond(iconTime);
    	return iconTime;
    }    
    
    /**
     * Gets the icon date, kept between the first and last snapshot times.
     * @param baseDate
     * @param firstSnapshotTime - earliest time - Time of the oldest loaded snapshot.  Usually it is the oldest snapshot in EM repository
     * @param lastSnapshotTime - last time -  Time of the newest loaded snapshot. Usually it is the newest snapshot in EM repository  
     * @param timeInterval
     * @return icon date
     */
    public static Date getIconDate(Date baseDate, Date firstSnapshotTime, Date lastSnapshotTime, TimeInterval timeInterval)
    {    	
    	java.util.Calendar iconCal = java.util.Calendar.getInstance();
    	iconCal.setTime(getIconDate(baseDate, timeInterval));
    	// The icon is clamped into the loaded snapshot range, first snapshot checked before last.
    	if ( firstSnapshotTime != null && iconCal.getTime().before(firstSnapshotTime) )
    	{
    		 // adjust it to the first one.
    		iconCal.setTime(roundUpToSecond(firstSnapshotTime));
    	}	
    	if ( lastSnapshotTime != null && iconCal.getTime().after(lastSnapshotTime) )
    	{
    	  // round it to the last one.
    	  iconCal.setTime(roundUpToSecond(lastSnapshotTime));
    	}    	
    	return iconCal.getTime();
    }
    
    /**
     * Gets the icon date, kept between the loaded snapshots and the snapshots shown in the chart.
     * @param baseDate
     * @param firstSnapshotTime - earliest time - Time of the oldest loaded snapshot.  Usually it is the oldest snapshot in EM repository
     * @param lastSnapshotTime - last time -  Time of the newest loaded snapshot. Usually it is the newest snapshot in EM repository
     * @param firstVisibleSnapshotTime - Time of the leftmost or earliest snapshot in the chart
     * @param lastVisibleSnapshotTime - Time of the rightmost or newest snapshot in the chart
     * @param timeInterval
     * @return icon date
     */    
    public static Date getIconDate(Date baseDate, Date firstSnapshotTime, Date lastSnapshotTime, Date firstVisibleSnapshotTime, Date lastVisibleSnapshotTime, TimeInterval timeInterval)
    {    	
    	// The loaded-range clamp is applied first and the visible-chart clamp second, so the chart
    	// bounds win.
    	return adjustIconsToAvoidMissingSnapshotsInChart(getIconDate(baseDate, firstSnapshotTime, lastSnapshotTime, timeInterval), firstVisibleSnapshotTime, lastVisibleSnapshotTime);
    } 
    
    public int compareTo(SnapshotInfo another)
    {
    	// Compares by date only; the last branch is never reached.
    	if( this.date.getTime() == another.date.getTime() )
    	{
    		return 0;
    	}
    	else if ( this.date.getTime() < another.date.getTime() )
        {
        	  return -1;
        }
        else if ( this.date.getTime() > another.date.getTime() )
        {
        	  return 1;
        }
        else
        {
            return -1;
        }
    }
    
    /**
     * Make sure that icons do not go beyond starting and ending snapshots
     * in the chart.
     * @param iconDate
     * @param firstSnapshotInChart
     * @param lastSnapshotInChart
     * @return adjusted icon date
     */
    public static Date adjustIconsToAvoidMissingSnapshotsInChart(Date iconDate, Date firstSnapshotInChart, Date lastSnapshotInChart)
    {
    	if ( firstSnapshotInChart != null && iconDate.before(firstSnapshotInChart) )
   	 
    	{
    		 // adjust it to the first one .
    		 iconDate = roundUpToSecond(firstSnapshotInChart) ;
    	}
    	if ( lastSnapshotInChart != null && iconDate.after(lastSnapshotInChart) )
    	{
    	  // round it to the last one
    	  iconDate = roundUpToSecond(lastSnapshotInChart);
    	}     	   	
    	return iconDate;
    }    
    
    /**
     * Rounds up to nearest higher second, for example, round up 12:20:13.423 to 12:20:14.000; and round up 12:20:13.002 to 12:20:14.000. It is always round to the nearest up. 
     * @param time time
     * @return rounded time
     */    
    private static Date roundUpToSecond(Date time)
    {
    	// Example: 12:20:13.423 gives 12:20:14.000, and 12:20:13.000 also becomes 12:20:14.000.
    	// Negative times would round differently because % keeps the sign.
    	long s = time.getTime();
    	long m = s % 1000;
    	return new Date(s - m + 1000);
    }    
    
    public static String dateToString(Date d)
    {
    	// A new formatter per call since SimpleDateFormat is not thread safe.
    	SimpleDateFormat   sdfInput   =   new   SimpleDateFormat( "MM-dd-yyyy HH:mm:ss");   	
    	return sdfInput.format(d);
    }
}
