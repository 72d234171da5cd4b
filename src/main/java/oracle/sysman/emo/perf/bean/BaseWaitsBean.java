package oracle.sysman.emo.perf.bean;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.chart.EmChartTimebandDataSource;
import oracle.sysman.emSDK.chart.EmChartTimebandItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.ServletRequestCache;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.ds.hist.SnapshotDescriptor;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.util.ValueResolver;

public class BaseWaitsBean extends DBHistoricalObject
{
    // AreaChart for waits
    protected BaseWaitsAreaChart m_waitsChart;

    protected SnapshotInfo[]    m_snapshots = null;
    protected Timestamp[]       m_timestampsAfterSampling = null;
    protected SnapshotInfo      m_firstSnapshotInfo = null;
    protected Date              m_firstSnapshotTime = null;
    protected Date              m_secondSnapshotTime = null;
    protected Date              m_lastSnapshotTime = null;
    protected SnapshotInfo[]    m_snapshotIcons = null;
    protected SimpleChartDataSource m_chartDataSource = null;
    protected int               m_defaultTimeUnit = Calendar.HOUR_OF_DAY;
    protected int               m_defaultTimeAmount = 24;
    protected Date              m_beginDate = null;
    protected Date              m_endDate = null;
    protected double            m_actualMaxValue = -1;

    protected int               m_cpuCount = 1;

    // Max number of icons that can be displayed on a wait chart
    public static final int MAX_ICON_COUNT = 42;
    // Min number of icons that can be displayed on a wait chart
    public static final int MIN_ICON_COUNT = 3;
    private HashMap m_waitIndexHash;
    private static int IDS_CPU = 0;
    private static int IDS_USER_IO = 1;
    private static int IDS_OTHER = 2;

    protected static final long MILLI_1_MIN = 60000;
    protected static final long MILLI_1_HOUR = 60*MILLI_1_MIN;
    protected static final long MILLI_1_DAY = 24*MILLI_1_HOUR;
    protected static final long MILLI_1_WEEK = 7*MILLI_1_DAY;

    // Zoom directions passed to zoom()
    protected static boolean ZOOM_IN = true;
    protected static boolean ZOOM_OUT = false;
    private String m_scrollInfoMsg = null;

    // true if skipping no activity period, false otherwise, default is false
    private boolean     m_bSkipNoActiPeriod = false;

    // Key that HttpRequest may pass to scroll the wait chart left/right
    public static String SCROLL_LEFT = "1";
    public static String SCROLL_RIGHT = "2";

    // name of the snapshot icon file for performance page
    public static String ICON_SNAPSHOT = "snapshot.gif";

    // log stuff...
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.inst");

    private static final String CENTRAL_AWR = "CENTRAL_AWR";

    // database version number: 11.2, 12.1
    private String m_dbVersion = null;

 	/**
     * default constructor
     */
    public BaseWaitsBean()  {
        m_waitsChart = new BaseWaitsAreaChart(getLocale());
    }

 	public void setDefaultTimeRange(int unit, int amount) {
 	    m_defaultTimeUnit = unit;
 	    m_defaultTimeAmount = amount;
 	}

 	public int getDefaultTimeUnit() {
 	    return m_defaultTimeUnit;
 	}

 	public int getDefaultTimeAmount() {
 	    return m_defaultTimeAmount;
 	}

 	/**
 	 * Initialize the default time interval. The number of snapshots will be checked.
 	 * If there are too few snapshots, then it adjust the time interval so that
 	 * at least <STRONG>MIN_ICON_COUNT</STRONG> number of snapshots will be displayed
 	 * on the wait chart.
 	 *
 	 */

 	public void initDefaultTimeInterval(long startTimestamp, long endTimestamp) throws InvalidIntervalException, SQLException,
 		oracle.sysman.emo.perf.hist.NoSuchInstanceException
 	{
        int hoursNum;
        long diff = endTimestamp - startTimestamp;
        // The division truncates to whole hours. Example: 90 minutes gives a default amount of 1
        // hour.
        hoursNum = (int) (diff / MILLI_1_HOUR);
 	    setDefaultTimeRange(Calendar.HOUR_OF_DAY, hoursNum);
 	    Date startDate = new java.util.Date(startTimestamp);
 	    Date endDate = new java.util.Date(endTimestamp);
 		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
 		DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
 		TimeInterval timeInterval = new TimeInterval(getLocale());
        timeInterval.setStartDate(df.format(startDate));
        timeInterval.setStartTime(tf.format(startDate));
        timeInterval.setEndDate(df.format(endDate));
        timeInterval.setEndTime(tf.format(endDate));

        // The operator precedence groups this as (last != null && start > last) || (first != null
        // && end < first).
        if ((getLastSnapshotTime() != null) && (startTimestamp > getLastSnapshotTime().getTime()) ||
        	((getFirstSnapshotTime() != null) && (endTimestamp < getFirstSnapshotTime().getTime())))
        {
        	// Throw an exception if the interval lies entirely outside the available snapshots
   			setTimeInterval(timeInterval);
     		throw new oracle.sysman.emo.perf.hist.InvalidIntervalException(timeInterval.getInterval());
        }

        // find previous and next snapshot for fine snapshot intervals
        java.sql.Timestamp prevSnapshot = m_oraInstance.getPrevSnapshotTimestamp(timeInterval.getInterval());
        java.sql.Timestamp nextSnapshot = m_oraInstance.getNextSnapshotTimestamp(timeInterval.getInterval());

        // Adjust the interval to include a snapshot before and after the interval
        if(prevSnapshot != null)
        {
            // The 1-minute margin keeps the boundary snapshot inside the interval, because the
            // bounds are formatted only to SHORT minute precision.
            Date t = roll(prevSnapshot, Calendar.MINUTE, -1);
            timeInterval.setStartDate(df.format(t));
            timeInterval.setStartTime(tf.format(t));
        }
        if(nextSnapshot != null) {
            Date t = roll(nextSnapshot, Calendar.MINUTE, 1);
            timeInterval.setEndDate(df.format(t));
            timeInterval.setEndTime(tf.format(t));
        }
        timeInterval = adjustTimeInterval(timeInterval);
        setTimeInterval(timeInterval);
    }


 	public void initDefaultTimeInterval() throws InvalidIntervalException, SQLException,
 	oracle.sysman.emo.perf.hist.NoSuchInstanceException {
	 	Calendar now = Calendar.getInstance(getLocale());
	 	DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
	    DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
	 	// Only this overload formats in the instance time zone. The other interval builders use
	 	// the JVM default zone of DateFormat.
	 	df.setTimeZone(getInstance().getInstanceTimeZone());
	 	tf.setTimeZone(getInstance().getInstanceTimeZone());
	 	TimeInterval timeInterval = new TimeInterval(getLocale());
	    timeInterval.setEndDate(df.format(now.getTime()));
	    timeInterval.setEndTime(tf.format(now.getTime()));
		Date t = roll(now.getTime(), m_defaultTimeUnit, -1*m_defaultTimeAmount);
		timeInterval.setStartDate(df.format(t));
	    timeInterval.setStartTime(tf.format(t));
	    timeInterval = adjustTimeInterval(timeInterval);
	    setTimeInterval(timeInterval);
    }


    protected Date getFirstSnapshotTime() throws InvalidIntervalException, SQLException,
 	  oracle.sysman.emo.perf.hist.NoSuchInstanceException {
    	// The getters below fill the three cached snapshot times together. They return null, and
    	// leave the cache empty, when fewer than 2 snapshots exist.
    	if(m_firstSnapshotTime == null || m_lastSnapshotTime == null)
    	{
    	    Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps();
    	    if(allTimestamps.length < 2)
    	    {
    	        // Need at least 2 snapshots in database
             return null;
    	    }
    	    m_firstSnapshotTime = allTimestamps[0];
    	    m_secondSnapshotTime = allTimestamps[1];
    	    m_lastSnapshotTime = allTimestamps[allTimestamps.length-1];

    	}
    	return m_firstSnapshotTime;
    }

    protected Date getSecondSnapshotTime() throws InvalidIntervalException, SQLException,
      oracle.sysman.emo.perf.hist.NoSuchInstanceException {
        if(m_firstSnapshotTime == null || m_lastSnapshotTime == null)
        {
            Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps();
            if(allTimestamps.length < 2)
            {
                // Need at least 2 snapshots in database
             return null;
            }
            m_firstSnapshotTime = allTimestamps[0];
            m_secondSnapshotTime = allTimestamps[1];
            m_lastSnapshotTime = allTimestamps[allTimestamps.length-1];

        }
        return m_secondSnapshotTime;
    }


    protected Date getLastSnapshotTime() throws InvalidIntervalException, SQLException,
       oracle.sysman.emo.perf.hist.NoSuchInstanceException {
        if(m_firstSnapshotTime == null || m_lastSnapshotTime == null)
        {
            Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps();
            if(allTimestamps.length < 2)
            {
                // Need at least 2 snapshots in database
             return null;
            }
            m_firstSnapshotTime = allTimestamps[0];
            m_secondSnapshotTime = allTimestamps[1];
            m_lastSnapshotTime = allTimestamps[allTimestamps.length-1];

        }
        return m_lastSnapshotTime;
    }

 	/**
 	 * Initialize the default analysis interval based on the snapshot date passed in. The intervals are adjusted
 	 * if the base time falls outside of the current analysis interval. If the base time lies outside the
 	 * available snapshots, it is moved to half a default interval inside the first or last snapshot.
 	 * If the base time falls within the current analysis interval, the interval is not adjusted.
 	 * @param   baseTime   base time
 	 *
 	 */
    public void initDefaultTimeInterval(java.util.Date baseTime) throws InvalidIntervalException, SQLException,
   		 	oracle.sysman.emo.perf.hist.NoSuchInstanceException {
 		if(baseTime == null) {
 			// Initialize default analysis interval
 			initDefaultTimeInterval();
 			return;
 		}
	 	if(getFirstSnapshotTime() == null || getLastSnapshotTime() == null) {
	 		// Leave the timeInterval for this instance as null
	 		return;
	 	}

	 	// If base time is earlier than first snapshot time, set base time to the middle of the analysis interval starting at
	 	// the first snapshot
	 	if(baseTime.before(getFirstSnapshotTime())) {
	 		// Odd amounts truncate. Example: 25/2 = 12 hours. Both branches keep the recomputed
	 		// default interval inside the data.
	 		baseTime = roll(getFirstSnapshotTime(), m_defaultTimeUnit, m_defaultTimeAmount/2);
	 	}
	 	// If base time is later than last snapshot time, set base time to the middle of the analysis interval ending at
	 	// the last snapshot
	 	else if(baseTime.after(getLastSnapshotTime())) {
	 		baseTime = roll(getLastSnapshotTime(), m_defaultTimeUnit, -1*m_defaultTimeAmount/2);
	 	}

	 	DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
    	DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());

	 	// If base time is within the current analysis interval, the analysis interval will not be adjusted.
	 	if(getTimeInterval() == null)
	 		initDefaultTimeInterval();
	    java.sql.Timestamp startTime = getTimeInterval().getInterval().getStartTime();
	    java.sql.Timestamp endTime = getTimeInterval().getInterval().getEndTime();
	    // The current interval is kept when the base time lies between one icon period after its
	    // start and its end.
	    if(!(baseTime.before(roll(startTime, Calendar.MINUTE, getIconTimePeriodInMin(m_defaultTimeUnit, m_defaultTimeAmount))) ||
	       baseTime.after(endTime))) {
	    	return;
	    }

		Date t = roll(baseTime, m_defaultTimeUnit, -1*m_defaultTimeAmount/2);
		TimeInterval timeInterval = new TimeInterval(getLocale());
		timeInterval.setStartDate(df.format(t));
    	timeInterval.setStartTime(tf.format(t));
    	// The new interval has the default length and is centred on the base time.
    	t = roll(t, m_defaultTimeUnit, m_defaultTimeAmount);
    	timeInterval.setEndDate(df.format(t));
    	timeInterval.setEndTime(tf.format(t));
    	timeInterval = adjustTimeInterval(timeInterval);
    	setTimeInterval(timeInterval);
 	}

    /**
     * Initialize default historical object. The snapshot dates provided may not be right snapshots of the database.
     *
     */
    public void initTimeInterval(long startTimestamp, long endTimestamp) throws InvalidIntervalException, SQLException,
	oracle.sysman.emo.perf.hist.NoSuchInstanceException {
    	// -1 for either bound means no range was requested, so the default interval is used.
    	if(startTimestamp == -1 || endTimestamp == -1) {
    		initDefaultTimeInterval();
    	} else {
    		TimeInterval timeInterval = new TimeInterval(getLocale(), new java.sql.Timestamp(startTimestamp), new java.sql.Timestamp(endTimestamp));
    		timeInterval = adjustTimeInterval(timeInterval);
    		setTimeInterval(timeInterval);
    	}
    }

    public String getHeader() {
        // no time interval header for wait charts
        return null;
    }

    protected TimeInterval adjustTimeInterval(TimeInterval timeInterval) throws InvalidIntervalException, SQLException,
    oracle.sysman.emo.perf.hist.NoSuchInstanceException {
        if(timeInterval == null) return timeInterval;
        Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps();
        // At least getMinIconCount() snapshots must exist in the repository as a whole, otherwise
        // the localized MISSING_AWR_HIST_SNAPSHOTS error is thrown. Reading allTimestamps[1] below
        // depends on this check.
        if(allTimestamps.length < getMinIconCount()) {
        	ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
        			ServletRequestCache.getInstance().getServletRequest());
            throw new oracle.sysman.emo.perf.hist.InvalidIntervalException(rb.getString("MISSING_AWR_HIST_SNAPSHOTS"));
        }
        m_firstSnapshotTime = allTimestamps[0];
        m_secondSnapshotTime = allTimestamps[1];
        m_lastSnapshotTime = allTimestamps[allTimestamps.length-1];

        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
 		DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
        Timestamp[] timestamps = m_oraInstance.getSnapshotTimestamps(timeInterval.getInterval());
        // Give one minute buffer to the interval
        Date firstTimestamp = roll(allTimestamps[0], Calendar.MINUTE, -1);
        Date lastTimestamp =  roll(allTimestamps[allTimestamps.length-1], Calendar.MINUTE, 1);
        // allowing scrolling for another 2 minutes on both sides
        Date firstLimit = roll(allTimestamps[0], Calendar.MINUTE, -2);
        Date lastLimit = roll(allTimestamps[allTimestamps.length-1], Calendar.MINUTE, 2);

        // Accepted as is when the interval holds enough snapshots and lies within 2 minutes of the
        // first and last snapshots. In that case it is snapped to the first snapshot inside it
        // minus 1 minute and the last plus 1 minute.
        boolean withinBounds = (timestamps.length >= getMinIconCount()) &&
            	!timeInterval.getInterval().getStartTime().before(firstLimit) &&
             	!timeInterval.getInterval().getEndTime().after(lastLimit);

        if(withinBounds)
        {
            // Add one minute of time buffer on each side
            timeInterval.setStartDate(df.format(roll(timestamps[0], Calendar.MINUTE, -1)));
            timeInterval.setStartTime(tf.format(roll(timestamps[0], Calendar.MINUTE, -1)));
            timeInterval.setEndDate(df.format(roll(timestamps[timestamps.length-1], Calendar.MINUTE, 1)));
            timeInterval.setEndTime(tf.format(roll(timestamps[timestamps.length-1], Calendar.MINUTE, 1)));
            return timeInterval;
        }

        int count = timestamps.length;
        // It's possible that the given interval doesn't have enough (default 3) number of snapshots,
        // in this case, try to extend from an additional snapshot from the left and one from the right
        if(count < getMinIconCount())
        {
            // Note that there is no harm in calling getPrevSnapshotTimestamp and getNextSnapshotTimestamp, if there
            // is no previous or next snapshot, then just ignore them.
            java.sql.Timestamp prevSnapshot = m_oraInstance.getPrevSnapshotTimestamp(timeInterval.getInterval());
            java.sql.Timestamp nextSnapshot = m_oraInstance.getNextSnapshotTimestamp(timeInterval.getInterval());
            if(prevSnapshot != null || nextSnapshot != null)
            {
                if(prevSnapshot != null) {
                    Date t = roll(prevSnapshot, Calendar.MINUTE, -1);
                    timeInterval.setStartDate(df.format(t));
                    timeInterval.setStartTime(tf.format(t));
                }
                if(nextSnapshot != null) {
                    Date t = roll(nextSnapshot, Calendar.MINUTE, 1);
                    timeInterval.setEndDate(df.format(t));
                    timeInterval.setEndTime(tf.format(t));
                }
            } else {
               // no snapshot before or after the interval, throw an exception
               throw new oracle.sysman.emo.perf.hist.InvalidIntervalException();
            }
        }
        // An interval that starts before the data is moved to start 1 minute before the first
        // snapshot. It is then stretched to the default length unless that would pass the last
        // snapshot.
        if(timeInterval.getInterval().getStartTime().before(firstLimit))
        {
            // The given interval is before the earliest snapshot in the database, then move the interval
            // to start from the earliest snapshot
            timeInterval.setStartDate(df.format(firstTimestamp));
            timeInterval.setStartTime(tf.format(firstTimestamp));

            // Make the duration equal to the default interval amount
            Date t = roll(firstTimestamp, m_defaultTimeUnit, m_defaultTimeAmount);
            if(t.before(lastTimestamp))
            {
                // if the snapshot interval is not too small
                timeInterval.setEndDate(df.format(t));
                timeInterval.setEndTime(tf.format(t));
            }
        }

        // An interval that ends after the data is moved to end 1 minute after the last snapshot.
        // It is then stretched back to the default length unless that would pass the first
        // snapshot.
        if(timeInterval.getInterval().getEndTime().after(lastLimit))
        {
            // The given interval is after the last snapshot of the database, then move the interval
            // to end at the last snapshot. Previous snapshot will not matter since no snapshot is
            // after the last one.
            timeInterval.setEndDate(df.format(lastTimestamp));
            timeInterval.setEndTime(tf.format(lastTimestamp));

            // Make the duration equal to the default interval amount
            Date t = roll(lastTimestamp, m_defaultTimeUnit, -1*m_defaultTimeAmount);
            if(t.after(firstTimestamp))
            {
                // if the snapshot interval is not too small
                timeInterval.setStartDate(df.format(t));
                timeInterval.setStartTime(tf.format(t));
            }
        }
        // Make sure start time is snapshot - 1 minute and end time is snapshot + 1 minute
        timeInterval = adjustTimeInterval(timeInterval);
        return timeInterval;
    }

    public void refresh() throws InvalidIntervalException, SQLException, oracle.sysman.emo.perf.hist.NoSuchInstanceException {
    	if(getTimeInterval() == null)
    		// skip realtime for time interval
    		return;
     	if(getLastSnapshotTime() == null)
    		return;
     	// If an instance has no snapshots, then we leave it in the state of no time intervals
     	// meaning that getTimeInterval() should always return null.
    	if(m_snapshots[m_snapshots.length-1].date.equals(getLastSnapshotTime())) {
    		// User wanted to see the most recent available set, so reset the time interval
    		// so as to include the most recent snapshots that may arrive
    		// Note that setTimeInterval(null) will create a new timeInterval for the next call to
    		// getTimeInterval()
    		setTimeInterval(null);
    	}
    }


    public BaseWaitsAreaChart getWaitsChart() {
        return m_waitsChart;
    }

    public void doGetData() throws Exception {
        setupWaitsData();
    }

    public static Date roll(Date oldDate, int unit, long amount)
    {
        return roll(oldDate, getTotalLengthInMilliSec(unit, amount));
    }

    /**
     * Only DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and MILLISECOND are supported. Any other unit yields
     * 0, which makes a roll a no-op.
     */
    protected static long getTotalLengthInMilliSec(int unit, long amount)
    {

        long unitInMilliSec = 0;
        switch (unit) {
        case Calendar.DAY_OF_MONTH:
            unitInMilliSec = MILLI_1_DAY;
            break;
        case Calendar.HOUR_OF_DAY:
            unitInMilliSec = MILLI_1_HOUR;
            break;
        case Calendar.MINUTE:
            unitInMilliSec = MILLI_1_MIN;
            break;
        case Calendar.MILLISECOND:
            unitInMilliSec = 1;
            break;
        default:
            break;
        }
        return amount * unitInMilliSec;
    }

    /**
     * This is fixed-millisecond arithmetic, unlike Calendar.roll, so shifts across a DST change
     * are not adjusted.
     */
    public static Date roll(Date oldDate, long milliSec) {
        return new Date(oldDate.getTime()+milliSec);
    }

    protected static long getIntervalLengthInMilliSec(TimeInterval timeInterval)
    {
        return getIntervalLengthInMilliSec(timeInterval.getInterval().getStartTime(),
                                           timeInterval.getInterval().getEndTime());
    }

    protected static long getIntervalLengthInMilliSec(Date date1, Date date2)
    {
        long date1InMilliSec = date1.getTime();
        long date2InMilliSec = date2.getTime();

        // Returns the absolute difference, so the order of the two arguments does not matter.
        return (date1InMilliSec > date2InMilliSec) ? date1InMilliSec - date2InMilliSec :
                date2InMilliSec - date1InMilliSec;
    }

    protected boolean roll(double percent) throws InvalidIntervalException,
                                                  SQLException,
                                                  NoSuchInstanceException
    {
        Locale locale = getLocale();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                       DateFormat.SHORT, locale);
        DateFormat datedf =
            DateFormat.getDateInstance(DateFormat.SHORT, locale);
        DateFormat timedf =
            DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        Date startDate = getTimeInterval().getInterval().getStartTime();
        Date endDate = getTimeInterval().getInterval().getEndTime();
        long intervalLength = getIntervalLengthInMilliSec(getTimeInterval());

        Double lengthInDouble = new Double(intervalLength*percent);
        // getTotalLengthInMilliSec will be 0 if m_defaultTimeUnit is
        // not a supported unit.  In this case the condition below
        // does not apply.
        long defaultIntervalLength = getTotalLengthInMilliSec(m_defaultTimeUnit,
                                                              m_defaultTimeAmount);

        // When the current interval is shorter than the default and the roll is smaller than the
        // interval, the roll is based on the default length instead. Example: a 6 h interval with
        // a 24 h default and percent 0.75 rolls 18 h instead of 4.5 h.
        if ((defaultIntervalLength > intervalLength) &&
            (
             ((percent > 0) &&
              (defaultIntervalLength*percent < intervalLength))
             ||
             ((percent < 0) &&
              (defaultIntervalLength*-1*percent < intervalLength))
             ))
        {
            // Roll amount would cause interval to be too small to graph,
            // use larger amount
            lengthInDouble = new Double(defaultIntervalLength*percent);
        }


        Date newStartDate = roll(startDate, lengthInDouble.longValue());
        Date newEndDate = roll(endDate, lengthInDouble.longValue());
		TimeInterval newTimeInterval = new TimeInterval(locale);
        newTimeInterval.setStartDate(datedf.format(newStartDate));
        newTimeInterval.setStartTime(timedf.format(newStartDate));
        newTimeInterval.setEndDate(datedf.format(newEndDate));
        newTimeInterval.setEndTime(timedf.format(newEndDate));

        // Now check to see if need to add more snapshots
        java.sql.Timestamp prevSnapshot = m_oraInstance.getPrevSnapshotTimestamp(getTimeInterval().getInterval());
        java.sql.Timestamp nextSnapshot = m_oraInstance.getNextSnapshotTimestamp(getTimeInterval().getInterval());

        // If the roll jumps past the neighbouring snapshot without including it, the interval is
        // re-anchored at that snapshot ±1 minute with the default length. This way no snapshot is
        // skipped.
        if((prevSnapshot != null) && (percent < 0) &&
           (!newTimeInterval.getInterval().includes(prevSnapshot)))
        {
            Date s = roll(prevSnapshot, Calendar.MINUTE, -1);
            newTimeInterval.setStartDate(datedf.format(s));
            newTimeInterval.setStartTime(timedf.format(s));
            s = roll(s, m_defaultTimeUnit, m_defaultTimeAmount);
            newTimeInterval.setEndDate(datedf.format(s));
            newTimeInterval.setEndTime(timedf.format(s));
        } else if((nextSnapshot != null) && (percent > 0) &&
                  (!newTimeInterval.getInterval().includes(nextSnapshot))) {
            Date s = roll(nextSnapshot, Calendar.MINUTE, 1);
            newTimeInterval.setEndDate(datedf.format(s));
            newTimeInterval.setEndTime(timedf.format(s));
            s = roll(s, m_defaultTimeUnit, -1*m_defaultTimeAmount);
            newTimeInterval.setStartDate(datedf.format(s));
            newTimeInterval.setStartTime(timedf.format(s));
        }

        startDate = newTimeInterval.getInterval().getStartTime();
        endDate = newTimeInterval.getInterval().getEndTime();
        // A result shorter than the default length is extended away from the scroll direction's
        // anchor: forward from the start when scrolling right, backward from the end when
        // scrolling left.
        if((getIntervalLengthInMilliSec(newTimeInterval)) < (getTotalLengthInMilliSec(m_defaultTimeUnit, m_defaultTimeAmount)))
        {
            // Need to extend the interval to default interval length
            if(percent > 0) {
                // make starting point as the base for the extended part
                Date s = roll(newTimeInterval.getInterval().getStartTime(), m_defaultTimeUnit, m_defaultTimeAmount);
                newTimeInterval.setEndDate(datedf.format(s));
                newTimeInterval.setEndTime(timedf.format(s));
            } else {
                // make end point as the base for the extended part
                Date s = roll(newTimeInterval.getInterval().getEndTime(), m_defaultTimeUnit, -1*m_defaultTimeAmount);
                newTimeInterval.setStartDate(datedf.format(s));
                newTimeInterval.setStartTime(timedf.format(s));
            }
        }

        newTimeInterval = adjustTimeInterval(newTimeInterval);
        setTimeInterval(newTimeInterval);
        return true;
    }


    protected void roll(int unit, long amount) throws InvalidIntervalException,  SQLException, NoSuchInstanceException
    {
        Locale locale = getLocale();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,
                                                       locale);
        DateFormat datedf = DateFormat.getDateInstance(DateFormat.SHORT,locale);
        DateFormat timedf = DateFormat.getTimeInstance(DateFormat.SHORT,locale);
        Date startDate = getTimeInterval().getInterval().getStartTime();
        Date endDate = getTimeInterval().getInterval().getEndTime();
        long intervalLength = getIntervalLengthInMilliSec(startDate, endDate);
        Date newStartDate = roll(startDate, unit, amount);
        Date newEndDate = roll(endDate, unit, amount);
		TimeInterval newTimeInterval = new TimeInterval(locale);
        newTimeInterval.setStartDate(datedf.format(newStartDate));
        newTimeInterval.setStartTime(timedf.format(newStartDate));
        newTimeInterval.setEndDate(datedf.format(newEndDate));
        newTimeInterval.setEndTime(timedf.format(newEndDate));

        // Now check to see if need to add more snapshots
        java.sql.Timestamp prevSnapshot = m_oraInstance.getPrevSnapshotTimestamp(getTimeInterval().getInterval());
        java.sql.Timestamp nextSnapshot = m_oraInstance.getNextSnapshotTimestamp(getTimeInterval().getInterval());

        // The same re-anchoring as roll(double), except that it is not done when the new interval
        // lies entirely past the snapshot. This lets a large millisecond skip from scroll() jump
        // over the snapshot on purpose.
        if((prevSnapshot != null) && (amount < 0) && (!newTimeInterval.getInterval().includes(prevSnapshot)) &&
           (!newTimeInterval.getInterval().before(prevSnapshot)))
        {
            Date s = roll(prevSnapshot, Calendar.MINUTE, -1);
            newTimeInterval.setStartDate(datedf.format(s));
            newTimeInterval.setStartTime(timedf.format(s));
            s = roll(s, m_defaultTimeUnit, m_defaultTimeAmount);
            newTimeInterval.setEndDate(datedf.format(s));
            newTimeInterval.setEndTime(timedf.format(s));
        } else if((nextSnapshot != null) && (amount > 0) &&
           (!newTimeInterval.getInterval().includes(nextSnapshot)) && (!newTimeInterval.getInterval().after(nextSnapshot))) {
            Date s = roll(nextSnapshot, Calendar.MINUTE, 1);
            newTimeInterval.setEndDate(datedf.format(s));
            newTimeInterval.setEndTime(timedf.format(s));
            s = roll(s, m_defaultTimeUnit, -1*m_defaultTimeAmount);
            newTimeInterval.setStartDate(datedf.format(s));
            newTimeInterval.setStartTime(timedf.format(s));
        }

        newTimeInterval = adjustTimeInterval(newTimeInterval);
        setTimeInterval(newTimeInterval);
    }

    public boolean isZoomInDisabled() {
        if(m_snapshots == null) return true;
        // Zoom-in is disabled at 6 or fewer default units, or when only MIN_ICON_COUNT snapshots
        // or fewer are shown.
        return m_defaultTimeAmount <= 6 || m_snapshots.length <= MIN_ICON_COUNT;
    }

    public boolean isZoomOutDisabled() throws InvalidIntervalException, SQLException,
        oracle.sysman.emo.perf.hist.NoSuchInstanceException {
        if(m_oraInstance == null) {
            return true;
        }
        Timestamp[] allTimestamps = m_oraInstance.getSnapshotTimestamps();
        if(m_snapshots == null || allTimestamps == null)
        {
            return true;
        }
        else
        {
            // Zoom-out is disabled once the chart shows every snapshot except possibly one,
            // because the first timestamp has no rate period.
            return m_snapshots.length >= (allTimestamps.length-1);
        }
    }

    protected void zoom(boolean zoomIn) throws InvalidIntervalException, SQLException,
        oracle.sysman.emo.perf.hist.NoSuchInstanceException {
        Locale locale = getLocale();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,
                                                       locale);
        DateFormat datedf = DateFormat.getDateInstance(DateFormat.SHORT,locale);
        DateFormat timedf = DateFormat.getTimeInstance(DateFormat.SHORT,locale);
        Date startDate = getTimeInterval().getInterval().getStartTime();
        Date endDate = getTimeInterval().getInterval().getEndTime();
        long intervalLength = getIntervalLengthInMilliSec(getTimeInterval());
        long newIntervalLength = getTotalLengthInMilliSec(m_defaultTimeUnit, m_defaultTimeAmount);

        // Zooming only happens when the current length is on the correct side of the new default
        // length. Otherwise the call changes m_defaultTimeAmount and nothing else.
        if((zoomIn && intervalLength <= newIntervalLength) ||
           (!zoomIn && intervalLength >= newIntervalLength))
        {
            return;
        }

        // The new interval has the new default length and keeps the old midpoint. Example: zooming
        // a 24 h interval to 18 h moves each end inward by 3 h.
        long halfIntervalLength = intervalLength/2;
        long newHalfIntervalLength = newIntervalLength/2;

        Date middlePoint = roll(startDate, halfIntervalLength);
        Date newStartDate = roll(middlePoint, -1*newHalfIntervalLength);
        Date newEndDate = roll(middlePoint, newHalfIntervalLength);
		TimeInterval newTimeInterval = new TimeInterval(locale);
        newTimeInterval.setStartDate(datedf.format(newStartDate));
        newTimeInterval.setStartTime(timedf.format(newStartDate));
        newTimeInterval.setEndDate(datedf.format(newEndDate));
        newTimeInterval.setEndTime(timedf.format(newEndDate));
        newTimeInterval = adjustTimeInterval(newTimeInterval);
        setTimeInterval(newTimeInterval);
    }


    public void zoomIn() throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        if (
            (getTimeInterval() == null) ||
            (getTimeInterval().getInterval() == null) ||
            (getTimeInterval().getInterval().getStartTime() == null) ||
            (getTimeInterval().getInterval().getEndTime() == null)
            )
        {
            return;
        }
        int oldTimeAmount = m_defaultTimeAmount;
        // Integer math means a small amount can stop changing. Example: 3*1/4 = 0, and 4*2/3 = 2.
        // zoom then runs only when the amount actually changed.
        m_defaultTimeAmount = 3*m_defaultTimeAmount/4;
        if (oldTimeAmount != m_defaultTimeAmount)
        {
            zoom(ZOOM_IN);
        }
    }

    public void zoomOut() throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        if (
            (getTimeInterval() == null) ||
            (getTimeInterval().getInterval() == null) ||
            (getTimeInterval().getInterval().getStartTime() == null) ||
            (getTimeInterval().getInterval().getEndTime() == null)
            )
        {
            return;
        }
        int oldTimeAmount = m_defaultTimeAmount;
        m_defaultTimeAmount = 4*m_defaultTimeAmount/3;
        if (oldTimeAmount != m_defaultTimeAmount)
        {
            zoom(ZOOM_OUT);
        }
    }


    public boolean scrollRight(double percent) throws
        InvalidIntervalException,
        SQLException,
        NoSuchInstanceException
    {
        // Scrolling right is refused when the last snapshot is already before the interval end.
        if (
            (getLastSnapshotTime() == null) ||
            (getLastSnapshotTime().before(getTimeInterval().getInterval().getEndTime()))
            )
        {
            return false;
        }
        roll(percent);
        return true;
    }

    public boolean scrollRight(int unit, long amount) throws InvalidIntervalException, SQLException,
    oracle.sysman.emo.perf.hist.NoSuchInstanceException                                                                {
        if (
            (getLastSnapshotTime() == null) ||
            (getLastSnapshotTime().before(getTimeInterval().getInterval().getEndTime()))
            )
        {
            return false;
        }
        roll(unit, amount);
        return true;
    }

    public boolean scrollRight(int unit) throws InvalidIntervalException, SQLException,
    oracle.sysman.emo.perf.hist.NoSuchInstanceException                                                                {
        return scrollRight(unit, 1);
    }


    public boolean scrollLeft(double percent) throws
        InvalidIntervalException,
        SQLException,
        NoSuchInstanceException


    {
        // Scrolling left is refused when the first snapshot is already after the interval start.
        if (
            (getFirstSnapshotTime() == null) ||
            (getFirstSnapshotTime().after(getTimeInterval().getInterval().getStartTime()))
            )
        {
            return false;
        }
        percent = -1.0*percent;
        roll(percent);
        return true;
    }

    public boolean scrollLeft(int unit, long amount) throws InvalidIntervalException, SQLException,
    oracle.sysman.emo.perf.hist.NoSuchInstanceException                                                               {
        if (
            (getFirstSnapshotTime() == null) ||
            (getFirstSnapshotTime().after(getTimeInterval().getInterval().getStartTime()))
            )
        {
            return false;
        }
        amount = -1*amount;
        roll(unit, amount);
        return true;
    }

    public boolean scrollLeft(int unit) throws InvalidIntervalException, SQLException,
    oracle.sysman.emo.perf.hist.NoSuchInstanceException                                                               {
        return scrollLeft(unit, 1);
    }

    private void _resetStartTime()
    {
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());

        Timestamp endTime = getTimeInterval().getInterval().getEndTime();
        Date t = roll(endTime, m_defaultTimeUnit, -1*m_defaultTimeAmount);

        TimeInterval timeInterval = new TimeInterval(getLocale());
        timeInterval.setStartDate(df.format(t));
        timeInterval.setStartTime(tf.format(t));
        timeInterval.setEndDate(df.format(endTime));
        timeInterval.setEndTime(tf.format(endTime));
        setTimeInterval(timeInterval);
    }

    private void _resetEndTime()
    {
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());

        Timestamp startTime = getTimeInterval().getInterval().getStartTime();
        Date t = roll(startTime, m_defaultTimeUnit, 1*m_defaultTimeAmount);

        TimeInterval timeInterval = new TimeInterval(getLocale());
        timeInterval.setEndDate(df.format(t));
        timeInterval.setEndTime(tf.format(t));
        timeInterval.setStartDate(df.format(startTime));
        timeInterval.setStartTime(tf.format(startTime));
        setTimeInterval(timeInterval);
    }


    protected void setupWaitsData() throws Exception, SQLException, ParseException, InvalidIntervalException, oracle.sysman.emo.perf.hist.NoSuchInstanceException {
        //create data array IntervalDataSeries
        IntervalDataSeries[] waitClassesSeries = new IntervalDataSeries[3];
        IntervalDataSeries cpuIDS = null;
        IntervalDataSeries dbTimeIDS = null;
        IntervalDataSeries userIDS = null;
        IntervalDataSeries otherIDS = null;

        waitClassesSeries = getWaitsData();

        if(waitClassesSeries != null)
        {
            // getWaitsData returns the series in the order CPU, DB time, user I/O. They are
            // reordered to CPU, user I/O, other. "Other" is computed as DB time minus user I/O
            // minus CPU.
            cpuIDS = waitClassesSeries[0];
            userIDS = waitClassesSeries[2];
            dbTimeIDS = waitClassesSeries[1];

            // Re-setup the waitClassesSeries: CPU, user I/O, and the remaining DB time
            waitClassesSeries[IDS_CPU] = cpuIDS;
            waitClassesSeries[IDS_USER_IO] = userIDS;

            waitClassesSeries[IDS_OTHER] =
                IntervalDataSeries.substractValues(
                    IntervalDataSeries.substractValues(dbTimeIDS, userIDS),
                    cpuIDS);

            initializeMaxCpu();
            setupSnapshots();
            setupWaitsChart(waitClassesSeries);
        }
    }

    // initialize m_cpuCount from "cpu_count" and, for 11g and later, the number of CPU cores. If the number of
    // cores is less than "cpu_count", then we set m_waitsChart.m_hyperThreaded to true and use the cores
    protected void initializeMaxCpu()
    {
        try
        {
            HttpServletRequest request = null;
            try
            {
                request = getServletRequest();
            }
            catch (Exception e){}

            SnapshotDescriptor[] snapshots = null;
            long endSnapId = 0;
            Integer cpuCount = null;

            // The "cpu_count" value is read for the end snapshot of the interval from the AWR
            // warehouse when refreshChoice is CENTRAL_AWR. Otherwise it comes from the live
            // connection.
            if (request != null && CENTRAL_AWR.equals(request.getParameter("refreshChoice")))
            {
                snapshots = m_oraInstance.getSnapshots(m_timeInterval.getInterval());
                endSnapId = snapshots[snapshots.length-1].getSnapId();
                String strCpuCount = CAWRUtils.getHistParameterValue(getTargetName(), getTargetType(),
                        m_oraInstance.getInstanceNumber(), endSnapId, "cpu_count",
                        "select value from dba_hist_parameter where dbid=? and instance_number=? and snap_id=? and parameter_name=?");
                cpuCount = new Integer(Integer.parseInt(strCpuCount));
            }
            else
            {
                cpuCount = m_connection.getDatabaseParameterInt("cpu_count");
            }

            // On version 11 and later the core count is used when it is smaller than cpu_count,
            // and the chart is marked hyper-threaded. NUM_CPUS is the fallback when NUM_CPU_CORES
            // is missing or not numeric. If either count is null, m_cpuCount keeps its previous
            // value.
            if (getVersion_gte11())
            {
                Integer cpuCores = null;

                if (request != null && CENTRAL_AWR.equals(request.getParameter("refreshChoice")))
                {
                    String strCpuCores = CAWRUtils.getHistParameterValue(getTargetName(), getTargetType(),
                            m_oraInstance.getInstanceNumber(), endSnapId, "NUM_CPU_CORES",
                            "select value from dba_hist_osstat where dbid=? and instance_number=? and snap_id=? and stat_name=?");
                    if (strCpuCores != null)
                    {
                        try
                        {
                            cpuCores = new Integer(Integer.parseInt(strCpuCores));
                        }
                        catch (NumberFormatException e)
                        {}
                    }

                    if (cpuCores == null)
                    {
                        strCpuCores = CAWRUtils.getHistParameterValue(getTargetName(), getTargetType(),
                                m_oraInstance.getInstanceNumber(), endSnapId, "NUM_CPUS",
                                "select value from dba_hist_osstat where dbid=? and instance_number=? and snap_id=? and stat_name=?");
                        if (strCpuCores != null)
                        {
                            try
                            {
                                cpuCores = new Integer(Integer.parseInt(strCpuCores));
                            }
                            catch (NumberFormatException e)
                            {}
                        }
                    }
                }
                else
                {
                    ValueResolver resolver = ValueResolver
                            .getValueResolver(m_connection);
                    cpuCores = resolver.getCpuCores();
                }

                if (cpuCount != null && cpuCores != null)
                {
                    if (cpuCores.intValue() < cpuCount.intValue())
                    {
                        m_waitsChart.m_hyperThreaded = true;
                        m_cpuCount = cpuCores.intValue();
                    }
                    else
                    {
                        m_waitsChart.m_hyperThreaded = false;
                        m_cpuCount = cpuCount.intValue();
                    }
                }
            }
            else
            {
                if (cpuCount != null)
                {
                    m_cpuCount = cpuCount.intValue();
                }
            }
        }

        catch(Exception e) {
            s_log.error(e,e);
        }
    }

    protected IntervalDataSeries[] getWaitsData() throws Exception
    {
        IntervalDataSeries[] intervalDataSeries = null;
        if(m_oraInstance != null && m_timeInterval != null)
        {
            intervalDataSeries = m_oraInstance.getTimeSelector(m_timeInterval.getInterval());
        }
        return intervalDataSeries;
    }

    protected SnapshotInfo[] setupSnapshots() throws SQLException, InvalidIntervalException,
        oracle.sysman.emo.perf.hist.NoSuchInstanceException {
        HistoricalDataService dataService = m_oraInstance.getHistoricalDataService();
        TimestampAndSnapIDSet[] snapshotsArray = dataService.getTimestampAndSnapIDSets(
        		m_oraInstance.getDbId(), m_oraInstance.getInstanceNumber(), m_timeInterval.getInterval(), true);
        ArrayList snapshots = new ArrayList();
        for(int i=0; i<snapshotsArray.length; i++)
        {
            // array should be in order, but not guaranteed.
            if(i == 0)
            {
                m_firstSnapshotInfo = new SnapshotInfo(snapshotsArray[i].getSnapID(),
                                                       snapshotsArray[i].getTimestamp(),
                                                       null, getTimeInterval());
            }
            snapshots.add
            (
             new SnapshotInfo
             (
              snapshotsArray[i].getSnapID(),
              snapshotsArray[i].getTimestamp(),
              null, getTimeInterval()
              )
             );
        }
        // The repository order is not guaranteed, so the list is sorted. m_firstSnapshotInfo is
        // taken from the unsorted first entry.
        Collections.sort(snapshots, new SnapshotInfoComparator());
        m_snapshots = (SnapshotInfo[])snapshots.toArray(new SnapshotInfo[0]);

        // Every icon date is clamped against the first and last snapshot dates so that icons do
        // not fall outside the plotted data.
        for(int i=0; i<m_snapshots.length; i++) {
        	m_snapshots[i].iconDate =
        		SnapshotInfo.adjustIconsToAvoidMissingSnapshotsInChart(
        				m_snapshots[i].iconDate, m_snapshots[0].date, m_snapshots[m_snapshots.length-1].date);
        }

        return m_snapshots;
    }

    class SnapshotInfoComparator implements Comparator
    {
        public int compare(Object o1,
                           Object o2)
        {
            if(!(o1 instanceof SnapshotInfo) || !(o2 instanceof SnapshotInfo))
            {
                // Reached only for non-SnapshotInfo elements, which are then assumed to be
                // Strings.
                return ((String)o1).compareTo((String)o2);
            }
            return ((SnapshotInfo)o1).compareTo((SnapshotInfo)o2);

        }
    }

    protected void setupWaitsChart(IntervalDataSeries[] waitClassesSeries) throws SQLException, ParseException {
        ArrayList times = new ArrayList();
        ArrayList timeLabels = new ArrayList();
        ArrayList values = new ArrayList();
        ArrayList names = new ArrayList();
        double[] rates;

        int numberOfCurves = 3;  // number of curves
        BaseWaitsAreaChart wahc = m_waitsChart;

        wahc.setCurveCount(numberOfCurves);

        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        names.add(rb.getString("CPU_HDR"));
        names.add(rb.getString("IO_HDR"));
        names.add(rb.getString("WAIT_HDR"));

        wahc.setNames(names);

        //set the range values
        Timestamp[] timestamps = waitClassesSeries[0].getTimestamps();
        // Timestamp 0 only marks the start of the first rate period, so the plotted times begin at
        // index 1. The later m_beginDate read of timestamps[1] needs at least two timestamps, even
        // though the guard checks only for a non-empty array.
        for(int i=1; i<timestamps.length ; i++)
        {
            times.add(new Long(timestamps[i].getTime()));
        }
        wahc.setTimes(times);
        if (timestamps.length>0) {
            m_beginDate = new Date(timestamps[1].getTime());
            m_endDate = new Date(timestamps[timestamps.length-1].getTime());
        }

        // Values are laid out curve by curve, with all CPU rates first, then I/O, then the
        // remaining wait time. This order must match the names added above.
        for (int j=0; j < numberOfCurves; j++)
        {
            rates = _replaceNaNs(waitClassesSeries[j].getRates());
            for(int i=0; i< rates.length; i++) {
                values.add(new Double(rates[i]));
            }
        }

        wahc.setValues(values);

        wahc.setMaxValue(m_cpuCount);

        m_waitsChart = wahc;

        setupChartDataSource(waitClassesSeries);
    }

    protected void setupChartDataSource(IntervalDataSeries[] serviceTimeArray)
    {
        Object dataRows[][] = null;
        double[] sumRows = null;

        int numberOfValues = 3;

        for (int i = 0; i < numberOfValues; i++)
        {
        	IntervalDataSeries serviceTime = serviceTimeArray[i];
        	double[] rates = _replaceNaNs(serviceTime.getRates());
        	Timestamp[] timestamps = serviceTime.getTimestamps();

        	TimeValues timeValues = adjustForDiscontinuity(timestamps, rates, serviceTimeArray[i].getDiscontinuityTimes());
        	if(timeValues != null) {
        		timestamps = timeValues.m_times;
        		rates = timeValues.m_values;
        	}

        	if(dataRows == null)
        	{
        		// Rows are sized from the first series' rate count. The later series are assumed
        		// to have the same length after the discontinuity adjustment.
        		dataRows = new Object[rates.length * numberOfValues][3];
        	}

        	ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        	String name = "";

        	if(i == 0)
        	{
        		name = rb.getString("CPU_HDR");
        	}
        	else if(i == 1)
        	{
        		name = rb.getString("IO_HDR");
        	}
        	else
        	{
        		name = rb.getString("WAIT_HDR");
        	}

        	// set the range values
            m_beginDate = new Date(timestamps[1].getTime());
            m_endDate = new Date(timestamps[timestamps.length-1].getTime());

        	if(sumRows == null)
        	{
        		sumRows = new double[timestamps.length - 1];
        		int counter =0;
        		for (counter = 0; counter < (timestamps.length - 1); counter++)
        		{
        			sumRows[counter] = 0.0;
        		}
        	}

        	for(int j=0; j< rates.length; j++)
        	{
        		// Row j belongs to timestamps[j+1], because rates lag timestamps by one. Negative
        		// rates are shown as 0, but the raw value is still added into sumRows.
        		dataRows[j + (i * rates.length)][0] = name;
        		dataRows[j + (i * rates.length)][1] = timestamps[j+1];

        		if(rates[j] < 0)
        		{
        			dataRows[j + (i * rates.length)][2] = new Double(0.0);
        		}
        		else
        		{
        			dataRows[j + (i * rates.length)][2] = new Double(rates[j]);
        		}
        		sumRows[j] +=rates[j];
        	}

            m_timestampsAfterSampling = timestamps;
        }

        // The maximum of the stacked total across all three series at each point, for use by
        // getMaxValue.
        m_actualMaxValue = 0;
        for (int counter = 0; counter < sumRows.length; counter++)
        {
            if (sumRows[counter]>=m_actualMaxValue)
            {
                m_actualMaxValue = sumRows[counter];
            }
        }
        m_chartDataSource = new SimpleChartDataSource (dataRows);
    }

    /**
     * Return the chart's max value: the actual max value if it exceeds the cpu count, otherwise the cpu count
     */
    public String getMaxValue() {
        if(m_actualMaxValue > m_cpuCount)
        {
            return Double.toString(m_actualMaxValue);
        }
        return Integer.toString(m_cpuCount);
    }

    public java.util.Date getBeginDate()
    {
        java.util.Date beginDate = m_beginDate;
        java.util.Date endDate = getEndDate();
        if (endDate != null) {
            if ((beginDate == null) ||
                    (beginDate.getTime()>(endDate.getTime() - MILLI_1_HOUR)) ) {
                beginDate = new java.util.Date(endDate.getTime() - MILLI_1_HOUR);
            }

        }
        return beginDate;
    }

    public java.util.Date getEndDate()
    {
        return m_endDate;
    }


    public SimpleChartDataSource getChartDataSource()
    {
        return m_chartDataSource;
    }

    private int _getWaitIndex(String waitEvent, EMConnection conn)
    {
        String waitClass = WaitsList.getWaitClass(waitEvent, conn);
        
        if (m_waitIndexHash == null) {
            // construct it first time on demand
            _initWaitIndexHash (conn);
        }

        Integer waitIndex = (Integer)m_waitIndexHash.get(waitClass);
        if(waitIndex == null)
        return -1;
        return waitIndex.intValue();
    }

    private String _getWaitClass(String waitEvent, EMConnection conn)
    {
        return WaitsList.getWaitClass(waitEvent, conn);
    }

    private void _initWaitIndexHash(EMConnection conn)
    {
        String[] waitClasses = WaitsList.getNonDiscardedWaitClasses (conn);
        m_waitIndexHash = new HashMap(waitClasses.length);
        for( int i = 0; i < waitClasses.length; i++ )
        {
            m_waitIndexHash.put (waitClasses[i], new Integer(i) );
        }
    }

    public long getSnapshotTime(int index)
    {
        return m_snapshotIcons[index].time;
    }

    public SnapshotInfo[] getSnapshots()
    {
        return m_snapshots;
    }

    public void setupSnapshotsIconsURL()
    {
    }

    private boolean _sameTimeExists(ArrayList times, Date date)
    {
        for(int i=0; i<times.size(); i++)
        {
            if(((Date)times.get(i)).getTime() == date.getTime()) return true;
        }
        return false;
    }

    public void setupSnapshotsIcons()
    {
        ArrayList iconTypes = new ArrayList();
        ArrayList times = new ArrayList();
        ArrayList snapshots = new ArrayList();
        ArrayList snapshotIcons = new ArrayList();

        if(m_snapshots == null) return;
        // Snapshots that share an icon date get a single icon. m_snapshotIcons keeps the first
        // SnapshotInfo of each group, in sorted order.
        for(int i=0; i<m_snapshots.length; i++)
        {
            if (_sameTimeExists(snapshots, m_snapshots[i].iconDate) == false)
            {
                snapshots.add(m_snapshots[i].iconDate);
                times.add(m_snapshots[i].iconTime);
                iconTypes.add(ICON_SNAPSHOT);
                snapshotIcons.add(m_snapshots[i]);
            }
        }

        m_waitsChart.setIcons(times);
        m_waitsChart.setIconTypes(iconTypes);
        m_snapshotIcons = (SnapshotInfo[])snapshotIcons.toArray(new SnapshotInfo[0]);
        setupSnapshotsIconsURL();

    }

    public String getIntervalTimeSec()
    {
        return Long.toString(getIconTimePeriodInMin(getTimeInterval())*60);
    }

    public EmChartTimebandDataSource getTimebands()
    {
        if(m_waitsChart == null || m_waitsChart.m_icons == null || m_waitsChart.m_icons.size() == 0) return null;

        EmChartTimebandItem[] timebands = new EmChartTimebandItem[m_waitsChart.m_icons.size()];

        long firstSnapshotInChart = -1;
        long lastSnapshotInChart = -1;

        // The chart is considered sampled only when there are at least 3 timestamps. Index 1 is
        // the first plotted point, because index 0 carries no rate.
        if (m_timestampsAfterSampling!=null&&m_timestampsAfterSampling.length>=3) {

            firstSnapshotInChart = m_timestampsAfterSampling[1].getTime();
            lastSnapshotInChart = m_timestampsAfterSampling[m_timestampsAfterSampling.length-1].getTime();
        }
        long firstActualTime = ((Long)m_waitsChart.m_icons.get(0)).longValue();
        long lastActualTime = ((Long)m_waitsChart.m_icons.get(timebands.length-1)).longValue();

        long iconTimePeriod = getIconTimePeriodInMin(this.getTimeInterval())*60*1000;


        for(int iconNum=0; iconNum<timebands.length; iconNum++) {

            // Each band is half of one slot wide, where a slot is the interval divided by
            // MAX_ICON_COUNT*2. Example: a 21 h interval gives 21*3600000/84 = 900000 ms, so each
            // band is ±7.5 min around its icon.
            long offset = (getTimeInterval().getInterval().getEndTime().getTime() -
				getTimeInterval().getInterval().getStartTime().getTime())/(MAX_ICON_COUNT*2);
            long actualTime = ((Long)m_waitsChart.m_icons.get(iconNum)).longValue();
            long time = actualTime;

            // When the outer icons fall outside the plotted data, icon positions are linearly
            // rescaled. The upper half is compressed toward lastSnapshotInChart and the lower half
            // toward firstSnapshotInChart, using the middle icon as the fixed pivot.
            if (lastSnapshotInChart>0&&firstSnapshotInChart>0) {
                if (lastSnapshotInChart<lastActualTime+offset) {
                    long t = ((Long)m_waitsChart.m_icons.get(timebands.length/2+1)).longValue();

                    if (iconNum>(timebands.length/2)) {
                        double a = lastActualTime - actualTime;
                        double b = lastSnapshotInChart  - t;
                        double temp = a*b;
                        temp = temp/(lastActualTime - t);
                        Double diff = new Double(temp);
                        time = lastSnapshotInChart - offset/2 - diff.longValue();

                    }
                }

                if (firstSnapshotInChart>firstActualTime-offset) {
                    long t = ((Long)m_waitsChart.m_icons.get(timebands.length/2)).longValue();

                    if (iconNum<=(timebands.length/2)) {
                        double a = actualTime - firstActualTime;
                        double b = t - firstSnapshotInChart;
                        double temp = a*b;
                        temp = temp/(t - firstActualTime);
                        Double diff = new Double(temp);
                        time = firstSnapshotInChart + offset/2 + diff.longValue();
                    }
                }
            }

            timebands[iconNum] = new EmChartTimebandItem
            (
                new java.util.Date( time - (offset/2) ),
                new java.util.Date( time + (offset/2) ),
                (String) m_waitsChart.m_iconTypes.get(iconNum),
                true
            );

            setSelectionAltText(timebands[iconNum], new java.util.Date(actualTime));
        }

        return new EmChartTimebandDataSource(timebands);
    }

    protected void setSelectionAltText(EmChartTimebandItem item,  java.util.Date iconDate)
    {
    }

    public static java.util.Date[] getTimeRange(java.util.Date iconDate, TimeInterval timeInterval) {

        Date[] dPair = new Date[2];

        long iconTimePeriod = getIconTimePeriodInMin(timeInterval);

        int unit = (int) (iconTimePeriod/2);

        Calendar iconCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        iconCal.setTime(iconDate);
        startCal.setTime(iconDate);
        endCal.setTime(iconDate);

        startCal.add(Calendar.MINUTE, -unit);
        endCal.add(Calendar.MINUTE, +unit);

        dPair[0] = startCal.getTime();
        dPair[1] = endCal.getTime();

        return dPair;
    }

    public EmChartTimebandDataSource getRightAlignedTimebands()
    {

        EmChartTimebandItem[] timebands = new EmChartTimebandItem[m_waitsChart.m_icons.size()];

        // The first band is a 1 ms band ending at the first icon. Every later band spans from the
        // previous icon to its own and is right-aligned.
        timebands[0] = new EmChartTimebandItem
        (
                new java.util.Date( ((Long)m_waitsChart.m_icons.get(0)).longValue() - 1 ),
                new java.util.Date( ((Long)m_waitsChart.m_icons.get(0)).longValue() ),
                (String) m_waitsChart.m_iconTypes.get(0),
                true
        );

        for(int iconNum=0; iconNum<timebands.length-1; iconNum++)
        {

            timebands[iconNum+1] = new EmChartTimebandItem
            (
                    new java.util.Date( ((Long)m_waitsChart.m_icons.get(iconNum)).longValue() ),
                    new java.util.Date( ((Long)m_waitsChart.m_icons.get(iconNum+1)).longValue() ),
                    (String) m_waitsChart.m_iconTypes.get(iconNum+1),
                    true
            );

            timebands[iconNum+1].setAlignment("right");
        }

        return new EmChartTimebandDataSource(timebands);

    }


    public int getIndexOfSelectedIcon()
    {
        return m_waitsChart.getIndexOfSelectedIcon();
    }

    public void setIndexOfSelectedIcon(int index)
    {
        m_waitsChart.setIndexOfSelectedIcon(index);
    }

    /**
     * Set the time interval to the given value, and cleanup some indexed states so that
     * they can correspond to the new time interval.
     *
     * @param	timeInterval	the new timeInterval
     */
    public void setTimeInterval(TimeInterval timeInterval)
    {
	super.setTimeInterval(timeInterval);
	// The close-snapshot cache is keyed by icon dates of the old interval, so it is cleared here.
	m_closeSnapshots.clear();
    }

    /** A cache for the closing snapshots of every SnapshotInfo, which is indexed by the corresponding icon date,
     * since several SnapshotInfo can have the same icon, we will compute the closing snapshot once for a
     * collection of same icon dates.
     */
    private HashMap m_closeSnapshots = new HashMap();

    /** String indicating AM for form field */
    public static final String AM_VALUE = "am";
    /** String indicating PM for form field */
    public static final String PM_VALUE = "pm";

    public static final int EARLIEST_AVAILABLE_TIME = 1;
    public static final int LATEST_AVAILABLE_TIME = 2;
    public static final int LESS_OR_EQUAL_ONE_DAY_AVAILABLE_TIME = 3;
    public static final int GOOD_AVAILABLE_TIME = 4;
    public static final int SCROLL_LEFT_GOOD_AVAILABLE_TIME = 5;
    public static final int SCROLL_RIGHT_GOOD_AVAILABLE_TIME = 6;

    public String[] getCloseSnapshotTimeStrings(Date time) throws Exception, SQLException, java.text.ParseException,
        oracle.sysman.emo.perf.hist.InvalidIntervalException, oracle.sysman.emo.perf.hist.NoSuchInstanceException {
	if(time == null) return null;

        ArrayList snapshots =  getCloseSnapshotTimes(time);

        if(snapshots == null) return null;

        String[] times = new String[snapshots.size()];
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());

        for(int i=0; i<snapshots.size(); i++) {
            times[i] = formatter.format((Date)snapshots.get(i));
        }
        return times;
    }


    public ArrayList getCloseSnapshots(int index) throws
	Exception, SQLException, java.text.ParseException, oracle.sysman.emo.perf.hist.NoSuchInstanceException, oracle.sysman.emo.perf.hist.InvalidIntervalException {
	SnapshotInfo snapshot = m_snapshotIcons[index];
	return getCloseSnapshotsRoundSec(snapshot.date);
    }


    public SnapshotInfo getSnapshotInfo(int index) {
    	if(m_snapshotIcons == null || index < 0 || index >= m_snapshotIcons.length)
    		return null;
    	return m_snapshotIcons[index];
    }


    public int getSnapshotIndex(SnapshotInfo s) {
    	if(m_snapshotIcons == null) return -1;
    	for(int i = 0; i < m_snapshotIcons.length; i++) {
    		if(m_snapshotIcons[i].compareTo(s) == 0)
    			return i;
    	}
    	return -1;
    }

    /**
     * Given a time, return all the close snapshots whose values are between previous and next snapshot given the time.
     *
     * @param	time	given time
     */
    public ArrayList getCloseSnapshotTimes(Date time) throws
		Exception, SQLException, java.text.ParseException, InvalidIntervalException,
		oracle.sysman.emo.perf.hist.NoSuchInstanceException {
    	if(m_snapshots == null) {
    		setupWaitsData();
    	}
    	if(time == null || getSecondSnapshotTime() == null || getLastSnapshotTime() == null) {
    		return null;
    	}
    	ArrayList snapshots = new ArrayList();
    	// the time is before the first snapshot, so return a list of one snapshot: the given time
    	if(time.before(m_snapshots[0].date)) {
    		snapshots.add(time);
    		return snapshots;
    	}
    	// the time is after the last snapshot, so return a list of one snapshot: the given time
    	if(time.after(m_snapshots[m_snapshots.length-1].date)) {
    		snapshots.add(time);
    		return snapshots;
    	}

    	// first convert time to the equivalent icon date
    	Date iconDate = SnapshotInfo.getIconDate(time, getSecondSnapshotTime(), getLastSnapshotTime(),
    			m_snapshots[0].date, m_snapshots[m_snapshots.length-1].date, getTimeInterval());

    	iconDate = SnapshotInfo.adjustIconsToAvoidMissingSnapshotsInChart(
    		iconDate, m_snapshots[0].date, m_snapshots[m_snapshots.length-1].date);

    	// use cache if the snapshots with this icon has already been calculated.
    	snapshots = (ArrayList) m_closeSnapshots.get(iconDate);
    	if(snapshots != null)
    		return snapshots;

		// compute the snapshots list
    	snapshots = new ArrayList();
    	// index of the m_snapshots list, start from the middle
    	int index = m_snapshots.length/2;
    	// approximation of the range of the search
    	int size = m_snapshots.length/2 + m_snapshots.length%2;

    	boolean found = false;
    	while(index >= 0 && index < m_snapshots.length && size > 1 && !found ) {
    		if(m_snapshots[index].iconDate.getTime() == iconDate.getTime()) {
    			found = true;
    		} else if(m_snapshots[index].iconDate.getTime() < iconDate.getTime()) {
    			size = size/2 + size%2;
    			index += size;
    		} else if(m_snapshots[index].iconDate.getTime() > iconDate.getTime()){
    			size = size/2 + size%2;
    			index -= size;
    		}
    		if(index < 0) index = 0;
    		if(index >= m_snapshots.length) index = m_snapshots.length -1;
     	}

    	// find the snapshots previous to the found index
    	for(int i = index; i >= 0; i--) {
    		if(m_snapshots[i].iconDate.getTime() == iconDate.getTime())
    			snapshots.add(0, m_snapshots[i].date);	// add in the beginning to avoid the use of snapshots.addAll
    		else
    			break;
    	}
    	// find the snapshots after the found index
    	for(int i = index+1; i < m_snapshots.length; i++) {
    		if(m_snapshots[i].iconDate.getTime() == iconDate.getTime())
    			snapshots.add(m_snapshots[i].date);
    		else
    			break;
    	}

    	// The first SnapshotInfo usually start with the first() method of IntervalDataSeries, they should have the
    	// same snap times as the SnapshotInfo from the second timestamp of all timestamps. But sometimes they don't.
    	// So to avoid having the first SnapshotInfo missed from the second SnapshotInfo's icon point, we need to
    	// check if the snapshots contain the second snapshot time and add the first SnapshotInfo to the snapshots if needed.
    	if(snapshots.size() > 0){
	    	Date s = (Date) snapshots.get(0);
	    	if(s.getTime() == getSecondSnapshotTime().getTime()) {
    			snapshots.add(0, m_firstSnapshotInfo.date);
	    	}
    	}
    	// cache this result for speeding up next lookup
    	m_closeSnapshots.put(iconDate, snapshots);
    	return snapshots;
    }


    /**
     * Given a SnapshotInfo, return the SnapshotInfos that share its icon. The icon times are compared
     * with their seconds field cleared.
     *
     * @param	time	snapshot time of the given SnapshotInfo
     */
    private ArrayList getCloseSnapshotsRoundSec(Date time) throws
		Exception, SQLException, java.text.ParseException, InvalidIntervalException,
		oracle.sysman.emo.perf.hist.NoSuchInstanceException {
    	if(m_snapshots == null) {
    		setupWaitsData();
    	}
    	if(time == null || getSecondSnapshotTime() == null || getLastSnapshotTime() == null) {
    		return null;
    	}

    	ArrayList snapshots = new ArrayList();
    	Date iconDate = SnapshotInfo.getIconDate(time, getSecondSnapshotTime(), getLastSnapshotTime(),
    			m_snapshots[0].date, m_snapshots[m_snapshots.length-1].date, getTimeInterval());
    	iconDate = SnapshotInfo.adjustIconsToAvoidMissingSnapshotsInChart(
    			iconDate, m_snapshots[0].date, m_snapshots[m_snapshots.length-1].date);

    	// Use a calendar without seconds to compare
    	Calendar iconCal = Calendar.getInstance();
    	iconCal.setTime(iconDate);
    	iconCal.clear(Calendar.SECOND);

    	// find the list of snapshots by checking the truncated timestamps
    	for(int i = 0; i < m_snapshots.length; i++) {
        	Calendar snapCal = Calendar.getInstance();
        	snapCal.setTime(m_snapshots[i].iconDate);
        	snapCal.clear(Calendar.SECOND);

        	if(snapCal.getTime().getTime() == iconCal.getTime().getTime())
    			snapshots.add(m_snapshots[i]);
    	}
    	return snapshots;
    }

    public boolean isSnapshotIDBeforeTheFirstSnapshot(int id) {
    	try {
    		int[] snapIDs = m_oraInstance.getSnapshotIDs();
    		return (id < snapIDs[0]);
    	} catch(Exception e) {
    		return true;
    	}
    }

    /** return the icon period in minutes
     *
     * @param	defaultTimeUnit	the default time unit, e.g. hour
     * @param   defaultTimeAmount   the default time amount. Not used for non-hour time unit
     *
     */
    public static int getIconTimePeriodInMin(int defaultTimeUnit, int defaultTimeAmount) {
    	if(defaultTimeUnit == Calendar.HOUR_OF_DAY) {
    		// The default amount is spread over MAX_ICON_COUNT icons in minutes. Example: 24 h
    		// gives 1440/42 = 34 min. Non-hour units always give 30.
    		return (defaultTimeAmount * 60)/MAX_ICON_COUNT;
    	} else {
    		return 30;
    	}
    }

    /** return the icon period in minutes
     *
     * @param	timeInterval
     */
    public static long getIconTimePeriodInMin(TimeInterval timeInterval) {
        Date begin = timeInterval.getBeginInterval();
        Date end = timeInterval.getEndInterval();
        long duration = end.getTime() - begin.getTime();
        // Truncating division. Example: a 21 h interval gives 1260/42 = 30 minutes.
        return (duration/MILLI_1_MIN)/ MAX_ICON_COUNT;
    }

    public boolean getIntervalLessThan1Day()
    {
        if((m_beginDate == null) || (m_endDate == null)) return true;
        return (getIntervalLengthInMilliSec(m_beginDate, m_endDate) < MILLI_1_DAY);
    }


    /**
     * get the timestamp for the input snapshotID
     *
     * @param	snapshotID	the snapshotID
     */

    public Timestamp getTimestamp(int snapshotID) {
    	try {
	    	Timestamp[] timestamps = m_oraInstance.getSnapshotTimestamps();
	    	int[] snapshotIDs = m_oraInstance.getSnapshotIDs();

	    	for(int i = 0; i < timestamps.length; i++ ) {
	    		if (snapshotIDs[i] == snapshotID)
	    			return timestamps[i];
	        }

	    	return null;

    	} catch(Exception ignore) {}
    	return null;
    }

    protected static String dateToString(java.util.Date d)
    {
        SimpleDateFormat sdfInput = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss" );
        return sdfInput.format(d);
    }

    protected int getMinIconCount()
    {
        return MIN_ICON_COUNT;
    }

    protected boolean canScrollRight()
    throws InvalidIntervalException, SQLException,
    oracle.sysman.emo.perf.hist.NoSuchInstanceException {
        return !(getLastSnapshotTime() == null ||
                getLastSnapshotTime().before(getTimeInterval().getInterval().getEndTime()));
    }

    protected boolean canScrollLeft()
    throws InvalidIntervalException, SQLException,
    oracle.sysman.emo.perf.hist.NoSuchInstanceException {
        // Scrolling left is possible when either the first or the second snapshot is at or before
        // the interval start. This is because the first snapshot carries no rate.
        return !((getFirstSnapshotTime() == null ||
                getFirstSnapshotTime().after(getTimeInterval().getInterval().getStartTime()))
                &&
                (getSecondSnapshotTime() == null ||
                        getSecondSnapshotTime().after(getTimeInterval().getInterval().getStartTime())));
    }

   private static final void logStackTrace(Throwable t)
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));

        s_log.error(stack.toString());

    }

    public boolean scroll(boolean isScrollBackward)
        throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        resetScrollInfoMsg();
        TimeInterval currentTI = getTimeInterval();

        if (currentTI == null)
        {
            // Default should be initialized before reaching
            // this point, but updating just in case
            initDefaultTimeInterval ();
            currentTI = getTimeInterval();
        }

        Interval curInterval = currentTI.getInterval();

        boolean bCanScroll =
            isScrollBackward ? canScrollLeft() : canScrollRight();
        if (!bCanScroll)
        {
            // Already at the first or last snapshot
            setScrollInfo (null, curInterval, null, isScrollBackward, false);
            return false;
        }

        Timestamp foundAt = null;
        long expIntervalLength = -1;
        Interval scanInterval = null;
        boolean canSkip = getSkipNoActivityPeriod ();
        boolean moreData = true;
        long dIntervalLength = getTotalLengthInMilliSec(m_defaultTimeUnit, m_defaultTimeAmount);

        long cIntervalLength = getIntervalLengthInMilliSec(getTimeInterval());

        // With skipping enabled, the next period with activity is searched in a scan window next
        // to the interval. The roll that reaches it is used only when it is larger than both the
        // current and the default lengths.
        if ( canSkip )
        {
            // Skipping of no-activity period is wanted
            scanInterval = getScanInterval (curInterval, isScrollBackward);

            try
            {
                foundAt = scanForActivity (scanInterval, isScrollBackward);
            }
            catch (Exception e)
            {
                // Unable to read data from repository
                logStackTrace (e);
            }
            if (foundAt == null)
            {
                try
                {
                    java.sql.Timestamp snapTime = isScrollBackward ?
                        m_oraInstance.getPrevSnapshotTimestamp(scanInterval) :
                        m_oraInstance.getNextSnapshotTimestamp(scanInterval);
                    moreData = snapTime != null;
                }
                catch (Exception e)
                {
                    // Unable to read data from repository for snaps
                    logStackTrace (e);
                }
                if (!moreData)
                {
                    // No more data
                    setScrollInfo (scanInterval,
                        curInterval, null, isScrollBackward, moreData);
                    return false;
                }
            }

            Timestamp scrollTo = foundAt;

            // When no activity is found, the target is the far end of the scan window, pulled back
            // by the current interval length. Example: a 1-week scan with a 24 h interval advances
            // 6 days.
            if (foundAt == null)
            {
                // Cannot find activity for the entire scan interval
                // So scroll to the next scan interval but use the current
                // interval length to avoid skipping too much.
                long time = 0L;
                if ( isScrollBackward )
                {
                    scrollTo = scanInterval.getStartTime ();
                    time = scrollTo.getTime() + cIntervalLength;
                }
                else
                {
                    scrollTo = scanInterval.getEndTime ();
                    time = scrollTo.getTime() - cIntervalLength;
                }
                scrollTo = new Timestamp (time);
            }
            // Use the scroll-to timestamp instead of
            // the scan interval boundary as the latter may be
            // so far off as to skip too much if no activity is found
            // and a weeklong scan interval is used.
            // Also the scroll move must be greater than the default
            // interval i.e. if there has been a zoom in the interval
            // can be less than the default interval length for
            // the scroll to have a net effect.
            if ( isScrollBackward )
            {
                expIntervalLength =
                getIntervalLengthInMilliSec
                    (scrollTo, curInterval.getEndTime());
            }
            else
            {
                expIntervalLength =
                getIntervalLengthInMilliSec
                    (curInterval.getStartTime(), scrollTo);
            }

        }

        boolean bScrollSuc = false;

        if ( canSkip                    &&
            (expIntervalLength > cIntervalLength)  &&
            (expIntervalLength > dIntervalLength) )
        {
            // Skipping of no-activity period is wanted:
            // roll to desired value & update
            // scroll info message to inform the user
            if ( isScrollBackward )
            {
                bScrollSuc = scrollLeft (Calendar.MILLISECOND, expIntervalLength);
            }
            else
            {
                bScrollSuc = scrollRight (Calendar.MILLISECOND, expIntervalLength);
            }
            if (bScrollSuc)
            {
                setScrollInfo (scanInterval,
                    curInterval, foundAt, isScrollBackward, moreData);
            }
        }
        else if ( cIntervalLength > dIntervalLength )
        {
            // if the current interval is larger than the default interval
            // move by 75% of the default interval
            if ( isScrollBackward )
                scrollLeft (m_defaultTimeUnit, (long)(m_defaultTimeAmount * .75));
            else
                scrollRight (m_defaultTimeUnit, (long)(m_defaultTimeAmount * .75));
        }
        else
        {
            if ( isScrollBackward )
                scrollLeft (.75);
            else
                scrollRight (.75);
        }

        Timestamp[] timestamps = m_oraInstance.getSnapshotTimestamps(getTimeInterval().getInterval());

        // After the scroll, an interval that grew past the default length is cut back to the
        // default. The end fixed by the scroll direction is kept, and the interval is then snapped
        // to snapshots again.
        if(timestamps.length > getMinIconCount() &&
                (getIntervalLengthInMilliSec(getTimeInterval()) >
                getTotalLengthInMilliSec(m_defaultTimeUnit, m_defaultTimeAmount)))
        {
            if( isScrollBackward )
                _resetStartTime();
            else
                _resetEndTime();

            setTimeInterval(adjustTimeInterval(getTimeInterval()));
        }

        return true;
    }

    public boolean scrollLeft()
            throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        return scroll(true);
    }

    public boolean scrollRight()
        throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        return scroll(false);
    }

    /**
    * Subclasses may override this method to use a different scan interval length
    *
    */
    protected long getScanIntervalLengthInMilliSec()
    {
        return MILLI_1_WEEK;
    }

    protected Interval getScanInterval(Interval interval,
                                     boolean isScrollBackward)
    throws SQLException, NoSuchInstanceException
    {
        Timestamp startTime = null;
        Timestamp endTime = null;
        long scanLength = getScanIntervalLengthInMilliSec ();

        if (isScrollBackward)
        {
            endTime = interval.getStartTime ();
            startTime = new Timestamp (endTime.getTime() - scanLength);
            // do not pick up snapshots outside the above interval
            Interval scanInterval = new Interval (startTime, endTime);
            Timestamp stime = m_oraInstance.getPrevSnapshotTimestamp(scanInterval);

            // The scan window is widened to reach the nearest snapshot when that snapshot lies
            // beyond a full scan length.
            if (stime != null)
            {
               // startTime is stime if there is a previous snapshot
                 if (stime.before(startTime))
                  startTime = stime;
            }
        }
        else
        {
            startTime = interval.getEndTime ();
            endTime = new Timestamp (startTime.getTime() + scanLength);
            // do not pick up snapshots outside the above interval
            Interval scanInterval = new Interval (startTime, endTime);
            Timestamp etime = m_oraInstance.getNextSnapshotTimestamp(scanInterval);

            if (etime != null)
            {
              // endTime is etime if there is a next snapshot
              if (etime.after (endTime))
                  endTime = etime;
            }
        }
        return new Interval (startTime, endTime);
    }

    protected Timestamp scanForActivity(Interval scanInterval, boolean isScrollBackward) throws Exception
    {
        if (scanInterval == null)
        {
            return null;
        }
        Timestamp resTime = null;
        String metricName = getMetricForActivityScan();

        // Without a metric name from a subclass, the scan finds nothing and scroll() moves by the
        // fixed amounts.
        if (metricName != null)
        {
            EMConnection repConn = null;
            ConnectionService connSrv =
                (ConnectionService)ServiceUtil.getService(
                    getServletContext(), ConnectionService.class.getName ());
            if (connSrv != null)
            {
                repConn = (EMConnection )connSrv.getConnection(
                        getServletRequest ());
            }
            EMConnection conn = getConnection ();

            long dbId = conn.getDBID();
            int instanceNumber =
                DBInstanceInitializer.getInstanceNumber (
                    conn, getTargetName(), getTargetType(), repConn);

            HistoricalDataService ds = getInstance().getHistoricalDataService();
            Object ctx = getContextForActivityScan (isScrollBackward);

            resTime =
                (Timestamp)ds.getData (
                    metricName, ctx, dbId, instanceNumber, scanInterval);
        }
        return resTime;
    }

    protected Object getContextForActivityScan(boolean isScrollBackward)
    {
        return null;
    }
    protected String getMetricForActivityScan()
    {
        return null;
    }

    /**
     * Format the appropriate begin and end dates based on the condition.
     */
    protected void setScrollInfo(Interval scanInterval,
                                 Interval currInterval,
                                 Timestamp foundAt,
                                 boolean isScrollBackward,
                                 boolean moreData)
    {
        ResourceBundle rb = ResourceBundle.getBundle
            (SQLMsg.class.getName(), getLocale());
        String msg = null;

        // The plain no-scroll messages are used only when no scan window exists and no more data
        // remains. Every other case formats a message naming times.
        if ((scanInterval == null) && isScrollBackward && !moreData)
        {
            // Past begin point of all snaps
            msg = rb.getString("NO_SCROLL_LEFT");
        }
        else
            if ((scanInterval == null) && !isScrollBackward && !moreData)
            {
                // Past end point of all snaps
                msg = rb.getString("NO_SCROLL_RIGHT");
            }
            else
            {
                MessageFormat mf = null;
                String cstartTime = DateFormat.getDateTimeInstance
                (DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()).format(
                    currInterval.getStartTime());
                String cendTime = DateFormat.getDateTimeInstance
                (DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()).format(
                    currInterval.getEndTime());
                String foundAtStr = null;

                if (foundAt !=null)
                {
                    foundAtStr = DateFormat.getDateTimeInstance
                    (DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()).format(foundAt);
                }

                if (foundAt == null)
                {
                    String sstartTime = DateFormat.getDateTimeInstance
                    (DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()).format(
                        scanInterval.getStartTime());
                    String sendTime = DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale()).format(
                            scanInterval.getEndTime());

                    if (!moreData && isScrollBackward)
                    {
                        // At the left end and we will not find any snapshot
                        mf = new MessageFormat(rb.getString("NO_ACTIVITY_BEFORE"));
                        String[] s = {cstartTime};

                        msg = mf.format(s);
                    }
                    else
                        if (!moreData && !isScrollBackward)
                        {
                            // At the right end and we will not find a snapshot
                            mf = new MessageFormat(rb.getString("NO_ACTIVITY_AFTER"));
                            String[] s = {cendTime};

                            msg = mf.format(s);
                        }
                        else
                            if (moreData && isScrollBackward)
                            {
                                // No activity period between snap n+1 and snap n
                                mf = new MessageFormat(rb.getString("NO_ACTIVITY_BETWEEN2"));
                                String[] s = {sstartTime, cendTime};

                                msg = mf.format(s);
                            }
                            else
                                if (moreData && !isScrollBackward)
                                {
                                    // No activity period between snap n and snap n+1
                                    mf = new MessageFormat(rb.getString("NO_ACTIVITY_BETWEEN2"));
                                    String[] s = {cendTime, sendTime};

                                    msg = mf.format(s);
                                }
                }
                else
                {
                    if (isScrollBackward)
                    {
                        // No activity period between snap and snap n+1
                        mf = new MessageFormat(rb.getString("NO_ACTIVITY_BETWEEN"));
                        String[] s = {foundAtStr, cstartTime};

                        msg = mf.format(s);
                    }
                    else
                    {
                        // No activity period between snap and snap n+1
                        mf = new MessageFormat(rb.getString("NO_ACTIVITY_BETWEEN"));
                        String[] s = {cendTime, foundAtStr};

                        msg = mf.format(s);
                    }
                }
            }
        setScrollInfoMsg (msg);
    }

    public String getScrollInfoMsg()
    {
        return m_scrollInfoMsg;
    }

    protected void setScrollInfoMsg(String msg)
    {
        m_scrollInfoMsg = msg;
    }

    protected void resetScrollInfoMsg()
    {
        m_scrollInfoMsg = null;
    }

    public void setSkipNoActivityPeriod(boolean value)
    {
        m_bSkipNoActiPeriod = value;
    }

    public boolean getSkipNoActivityPeriod()
    {
        return m_bSkipNoActiPeriod;
    }


    class TimeValues {
    	Timestamp[] m_times;
    	double[] m_values;

    	TimeValues(Timestamp[] times, double[] values) {
    		m_times = times;
    		m_values = values;
    	}
    }

    /**
     * Adjust for the discontinuities only if some discontinuity time falls within the range of the given
     * timestamps. For each such discontinuity, two points with value 0 are inserted (5 seconds after the
     * previous timestamp and 5 seconds before the next one) so that the AreaChart shows a gap there.
     * Returns null if no adjustment is needed.
     */

    public TimeValues adjustForDiscontinuity(
    		Timestamp[] timestamps, double[] rates, Timestamp[] discontinuities) {

    	// we exclude the first timestamp since there will never be  a rate value
    	// corresponding to this timestamp.
    	if(discontinuities    == null ||
    	   discontinuities.length == 0 ||
    	   timestamps.length < 2 ||
    	   discontinuities[discontinuities.length-1].getTime() < timestamps[1].getTime() ||
    	   discontinuities[0].getTime() > timestamps[timestamps.length - 1].getTime())
    		return null;

    	int firstDiscontIndex = 0;	// the starting index in the discontinuity array
    	int lastDiscontIndex = discontinuities.length-1; // the ending index in the discontinuity array

    	for(; firstDiscontIndex < discontinuities.length; firstDiscontIndex++) {
    		if(discontinuities[firstDiscontIndex].getTime() >= timestamps[1].getTime())
    			break;
    	}
    	// This scans down from the last cut-off to find the latest one at or before the final
    	// sample. The guard at the top of the method ensures at least one cut-off qualifies, so
    	// the loop stops before the index goes negative.
    	for(; lastDiscontIndex < discontinuities.length; lastDiscontIndex--) {
    		if(discontinuities[lastDiscontIndex].getTime() <= timestamps[timestamps.length - 1].getTime())
    			break;
    	}

    	// Each discontinuity within the range adds two points with value 0.
    	int numNewPoints = (lastDiscontIndex - firstDiscontIndex + 1)*2;
        Timestamp[] newtimestamps = new Timestamp[timestamps.length+numNewPoints];
        double[] newrates = new double[rates.length+numNewPoints];
        Timestamp lastTimestamp = null;

        // cycle through the timestamps
        int curDiscontIndex = firstDiscontIndex;
        int offsetIndex = 0;
        ArrayList disContIndexList = new ArrayList();
        boolean bDiscont = true;
        for (int i = 0; i < timestamps.length; i++)
        {
        	// passed a discontinuity, so we create the discontinuity points
        	if(bDiscont && timestamps[i].getTime() > discontinuities[curDiscontIndex].getTime())
        	{
        		// assume consecutive timestamps are more than ten seconds apart; 5000 is
        		// five seconds in unit of millisecond.
        		newtimestamps[i+offsetIndex] =
        			new Timestamp(timestamps[i-1].getTime() + 5000);	// add 5 seconds
                disContIndexList.add(Integer.valueOf(i));
        		offsetIndex++;
        		newtimestamps[i+offsetIndex] =
        			new Timestamp(timestamps[i].getTime() - 5000);
        		offsetIndex++;
        		curDiscontIndex++;
                if(curDiscontIndex > lastDiscontIndex)
                    bDiscont = false;
        	}
        	newtimestamps[i+offsetIndex] = timestamps[i];
        }

        // Rates are one shorter than timestamps, since rates[k] belongs to timestamps[k+1]. That
        // is why the zero rates go in at position curDiscontPos-1, the rate index just before the
        // sample that passed the cut-off. This pass assumes disContIndexList is non-empty.
        offsetIndex = 0;
        curDiscontIndex = 0;
        int curDiscontPos = ((Integer) disContIndexList.get(curDiscontIndex)).intValue();
        for (int i = 0; i < rates.length; i++)
        {
        	if (i == (curDiscontPos -1)) {
            	newrates[i+offsetIndex] = 0.0;
                offsetIndex++;

            	newrates[i+offsetIndex] = 0.0;
            	offsetIndex++;

                curDiscontIndex++;
                if(curDiscontIndex < disContIndexList.size())
                	curDiscontPos = ((Integer) disContIndexList.get(curDiscontIndex)).intValue();
               	else
               		curDiscontPos = 0;
        	}
        	newrates[i+offsetIndex] = rates[i];

        }

        // Slots still null are set to now() so the data source never sees a null timestamp. This
        // can happen when fewer cut-offs were passed in the first pass than numNewPoints allowed
        // for.
        for(int i = 0; i < newtimestamps.length; i++)
        {
        	if(newtimestamps[i] == null){
        		newtimestamps[i] = now();
        	}
        }
        return new TimeValues(newtimestamps, newrates);
    }

    /**
     * Return a calendar containing the same date as the given string.
     */
    public Calendar getStartDateCal(String startDate) {
    	Calendar startDateCal = null;
        if (startDate != null && startDate.trim().length() > 0)
        {
            int hourVal = 0;
            int minVal = 0;

            startDateCal = getCalDate (startDate,
                                       hourVal, minVal,
                                       AM_VALUE,
                                       getLocale());
        }
    	return startDateCal;
    }

    /**
     * Return a calendar containing the same date as the given string for Flex.
     */
    public Calendar getStartDateCalForFlex(String startDate) {
    	Calendar startDateCal = null;
        if (startDate != null && startDate.trim().length() > 0)
        {
            int hourVal = 0;
            int minVal = 0;

            startDateCal = getCalDate (startDate,
                                       hourVal, minVal,
                                       AM_VALUE,
                                       Locale.US);
        }
    	return startDateCal;
    }

    /**
     * Return a calendar based on the passed in strings and values
     *
     * @param dateString String representing the date
     * @return Calendar representing the form
     */
    private static Calendar getCalDate (String dateString,
                                       int hours,
                                       int minutes,
                                       String ampm,
                                       Locale locale)
    {
        if (dateString == null)
        {
            return null;
        }

        // First parse the calendar date
        java.util.Date startTS = null;

        try
        {
            startTS = parseDate (dateString, locale);
        }
        catch (ParseException e)
        {
            // This would indicate that we could not parse the
            // date String
            startTS = null;
        }

        if (startTS == null)
        {
            // Date string parsing failed, return null
            // (Time cannot be set without a date field)
            return null;
        }

        // At this point we have the Calendar date set, now
        // set the time fields
        Calendar newCal = Calendar.getInstance();

        newCal.setTime (startTS);
        // The hour is 12-hour clock with AM_PM set separately, so 12 is mapped to 0 first.
        if (hours == 12)
        {
            hours = 0;
        }

        newCal.set (Calendar.HOUR, hours);
        newCal.set (Calendar.MINUTE, minutes);

        // Set am or pm depending on int value
        int ampmVal = Calendar.AM;

        if (PM_VALUE.equals(ampm))
        {
            ampmVal = Calendar.PM;
        }

        newCal.set (Calendar.AM_PM, ampmVal);

        return newCal;
    }

    /**
     * Parse a date string using the locale's medium date format, falling back to "MM-dd-yyyy".
     * This function accepts date strings such as:
     * "02-12-2008",
     * "Apr 2, 2008",
     * "Apr 02, 2008"
     *
     * @param	date	the source date string
     */
    private static Date parseDate(String date, Locale locale) throws ParseException {
        // The locale MEDIUM format is tried first, then "MM-dd-yyyy" as a fallback. The fallback's
        // ParseException is passed on to the caller.
        try {
              DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
              return df.parse(date);
        } catch(ParseException e) {
             // Fall back to the "MM-dd-yyyy" format
             SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy");
             return f.parse(date);
        }
    }

    /**
     * Scroll so that the analysis interval starts at the new start date and spans one day.
     *
     * @param newStartDate      a date with time zero in calendar
     * @return one of the following states:
     *          <li>EARLIEST_AVAILABLE_TIME: no earlier data, or the interval was moved to the first snapshot.</li>
     *          <li>LATEST_AVAILABLE_TIME: no later data, or the interval was moved to the last snapshot.</li>
     *          <li>LESS_OR_EQUAL_ONE_DAY_AVAILABLE_TIME: the current interval is one day or shorter.</li>
     *          <li>GOOD_AVAILABLE_TIME: the new day lies within the current interval.</li>
     *          <li>SCROLL_LEFT_GOOD_AVAILABLE_TIME: scrolled left to the new start date.</li>
     *          <li>SCROLL_RIGHT_GOOD_AVAILABLE_TIME: scrolled right to the new end date.</li>
     *
     */
    public int scrollToDate (Calendar newStartDate) throws InvalidIntervalException,
        SQLException, oracle.sysman.emo.perf.hist.NoSuchInstanceException {
        Date startDate = getTimeInterval().getInterval().getStartTime();
        Date endDate = getTimeInterval().getInterval().getEndTime();
        long intervalLength = getIntervalLengthInMilliSec(startDate, endDate);
        long    newEndDate = newStartDate.getTimeInMillis() + MILLI_1_DAY;
        long    leftAmount = newStartDate.getTimeInMillis() - startDate.getTime();
        long    rightAmount = newEndDate - endDate.getTime();

        // Intervals of one day or less are never moved by this method.
        if (intervalLength <= (MILLI_1_DAY)) {
            // the current interval is not longer than one day
            return LESS_OR_EQUAL_ONE_DAY_AVAILABLE_TIME;
        } else if (leftAmount < 0) {
            // the new start time is earlier than the current one
            if ((getFirstSnapshotTime() == null) || (getFirstSnapshotTime().after(startDate)))
            {
                // no snapshot before the current start, so do not scroll
                return EARLIEST_AVAILABLE_TIME;
            }

            // The left shift is clipped at the first snapshot. leftAmount is positive here, so
            // this roll moves the interval later, onto the first snapshot.
            if (getFirstSnapshotTime().after(newStartDate.getTime())) {
                // the new start is before the first snapshot, so scroll to the first snapshot
                leftAmount = getFirstSnapshotTime().getTime() - startDate.getTime();
                roll (Calendar.MILLISECOND, leftAmount);

                return EARLIEST_AVAILABLE_TIME;
            }
            else {
                // The value is negated twice, so the roll shifts the interval earlier by the
                // original leftAmount.
                leftAmount = -1*leftAmount;

                roll (Calendar.MILLISECOND, -1*leftAmount);

                // Need to include scroll left option
                return SCROLL_LEFT_GOOD_AVAILABLE_TIME;
            }
        } else if (rightAmount > 0) {
            // the new end time is later than the current one
            if ((getLastSnapshotTime() == null) || (getLastSnapshotTime().before(endDate)))
            {
                // no snapshot after the current end, so do not scroll
                return LATEST_AVAILABLE_TIME;
            }

            if (getLastSnapshotTime().before(new Date(newEndDate))) {
                // the new end is after the last snapshot, so scroll to the last snapshot
                rightAmount = getLastSnapshotTime().getTime() - endDate.getTime();
                roll (Calendar.MILLISECOND, rightAmount);

                return LATEST_AVAILABLE_TIME;
            }
            else {
                roll (Calendar.MILLISECOND, rightAmount);
                // Need to include scroll right option
                return SCROLL_RIGHT_GOOD_AVAILABLE_TIME;
            }

        }
        // the new day lies between current start date and end date
        return GOOD_AVAILABLE_TIME;
    }

    public String getFirstAvailableDateForFlex() {
        return getFirstAvailableDate(Locale.US);
    }

    public String getFirstAvailabelDate(){
        return getFirstAvailableDate(getLocale());
    }

    public String getFirstAvailableDate(Locale locale){
    	String           firstDate = null;
        Date              firstAvailabelDate;
        DateFormat      df = null;

        try
        {
            firstAvailabelDate = getFirstSnapshotTime();
            df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            if(firstAvailabelDate != null) {
                firstDate = df.format(firstAvailabelDate);
            }
        }
        catch(SQLException | InvalidIntervalException | NoSuchInstanceException e) {
        }

    	return firstDate;
    }

    public String getLastAvailableDateForFlex() {
        return getLastAvailableDate(Locale.US);
    }

    public String getLastAvailabelDate(){
        return getLastAvailableDate(getLocale());
    }

    public String getLastAvailableDate(Locale locale){
    	String           lastDate = null;
        Date              lastAvailabelDate;
        DateFormat           df = null;

        try
        {
        	lastAvailabelDate = getLastSnapshotTime();
        	df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            if(lastAvailabelDate != null)
            {
                lastDate = df.format(lastAvailabelDate);
            }
        }
        catch(SQLException | InvalidIntervalException | NoSuchInstanceException e) {
        }

    	return lastDate;
    }
    
   public boolean getVersion_gte11(){
 	  // Decides whether the CPU-core check in initializeMaxCpu applies. It depends on getDbVersion
 	  // returning a value comparable with "11".
 	  if (VersionUtil.compareVersion(getDbVersion(), "11") >= 0)
 	  {
 		  return true;
 	  }
 	  
 	  return false;
    }
   
   public String getDbVersion() {
       if (m_dbVersion == null)
       {
           HttpServletRequest request = null;
           try
           {
               request = getServletRequest();
           }
           catch (Exception e)
           {
           }
           
           // The version is cached after the first successful read. If the warehouse lookup fails,
           // it stays null and is retried on the next call.
           if (request != null && CENTRAL_AWR.equals(request.getParameter("refreshChoice")))
           {
              try
              {
                  m_dbVersion = CAWRUtils.getDbVersionInCentralAWR(getTargetName(), getTargetType());
              }
              catch (Exception e)
              {
                  s_log.error("Exception getting db version from AWR Warehouse", e);
              }
           }
           else
           {
               m_dbVersion = m_connection.getDBVersion();
           }

       }
       
       return m_dbVersion;
   }

}
