/*
 * Loads a target's availability history for a time period through one stored-procedure call and
 * turns it into an ordered list of status/duration states. It then renders those states as image
 * chips on a stacked bar, along with a separate timeline bar and explanatory messages.
 * initialize() must run initializeData() before initializeChartData(), because the second step
 * reads the states, window times, flags and minimum interval that the first step fills and does
 * nothing unless isInitialized is set. Loaded data is reused while the sum of the target name
 * hash, target type hash and period stays the same. Getters expose the lists, messages and an
 * up-time percentage for page rendering.
 */
package oracle.sysman.emo.ha;

import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class AVChart extends HABaseObject
{

    /**
     * Message about states too narrow to show on the bar; set only by initializeChartData when the
     * shortest state is below the bar's minimum visible width.
     */
    private String m_undisplayed;

    private String m_unmonitoredAtBeginStr;

    private String m_unmonitoredAtEndStr;

    private boolean m_showUndisplayed;

    private boolean m_showUnmonitoredAtBegin;

    private boolean m_showUnmonitoredAtEnd;

    /**
     * Sum of target name hash, type hash and time period recorded after a successful load;
     * initializeData skips reloading while isInitialized holds and this sum is unchanged.
     */
    private int m_parameterHashCode;

    private StackedCigar m_cigar;

    private static final String GET_AVAIL_OVERVIEW_DETAILS_SQL = "begin mgmt_target.get_avail_overview_details(?,?,?,?,?,?,?,?,?,?,?,?); end; ";

    /**
     * Pixel width passed to both the state bar and the timeline bar so the two line up.
     */
    private int BAR_WIDTH_IN_PIXEL = 235;

    // Members required to get the chart data..
    private List m_chartData;
    private Date m_startTime;
    private Date m_availStartTime;
    private Date m_endTime;
    private Date m_availEndTime;
    private boolean m_unmonitoredAtBegin;
    private boolean m_unmonitoredAtEnd;
    /**
     * Shortest state duration read from the cursor; -1 means no row has been read yet.
     */
    private double  m_minInterval = -1;
    private List        m_availStates;
    /**
     * Status code given to padding states that cover gaps with no data; negative so
     * initializeChartData draws it with the empty image instead of indexing the chip array.
     */
    private static int EMPTY_STATUS = -1;
    /**
     * Used as an index into StateColorChipFileNames, so it must lie in 0..6.
     */
    private int        m_currentStatus;
    private List        m_existAvailStates;

    /**
     * Running totals of status-1 durations and of all durations; getUpPercent divides the first by
     * the second.
     */
    private double        m_upInterval = 0;
    private double        m_totInterval = 0;

    private double    m_width;
    private String    m_chartLabel;
    protected int m_timePeriod;

    /**
     * constructor
     */
    public AVChart(Locale locale, PageInfo pageInfo)
    {
        super(locale, pageInfo);

		// Index is the status code; statuses 4 and 6 share the unknown image. The array is static,
		// so every construction rewrites the same shared entries.
		StateColorChipFileNames[0] = StackedCigar.IMAGE_DOWN;
		StateColorChipFileNames[1] = StackedCigar.IMAGE_UP;
		StateColorChipFileNames[2] = StackedCigar.IMAGE_ERROR;
		StateColorChipFileNames[3] = StackedCigar.IMAGE_UNMONITORED;
		StateColorChipFileNames[4] = StackedCigar.IMAGE_UNKNOWN;
		StateColorChipFileNames[5] = StackedCigar.IMAGE_BLACKOUT;
		StateColorChipFileNames[6] = StackedCigar.IMAGE_UNKNOWN;
	}

    /**
     * Order matters: chart building depends on fields and the isInitialized flag set by the data
     * load.
     */
    public void initialize()
    {
        initializeData();
        initializeChartData();
    }
    
    public void setTimePeriod(int time)
    {
        m_timePeriod = time;
    }
    
    public int getTimePeriod()
    {
        return m_timePeriod;
    }
    
    public void initializeData()
    {
        if ( ! validTargetNames() ) {
            return;
        }
        // Cache key compared with m_parameterHashCode; the period is added as a plain int.
        int parameterHashCode = getTargetName().hashCode() + getTargetType().hashCode() + getTimePeriod();
        
        if ( isInitialized && parameterHashCode == m_parameterHashCode) {
            return;
        }

        // Cleared before the query, so a failed call leaves isInitialized false and
        // initializeChartData returns early.
        isInitialized = false;
        m_upInterval = 0;
        m_totInterval = 0;
        m_minInterval = -1;
        m_availStartTime = null;
        m_chartData = new ArrayList();
        m_availStates = new ArrayList();
        m_existAvailStates = new ArrayList();
        OracleCallableStatement stmt = null;
        OracleResultSet availStatesResult = null;

        try{
            // Parameters 1-3 are inputs (name, type, period) and 4-12 are outputs; only the status
            // (5), window start and end (7, 8) and the state cursor (12) are read.
            stmt = (OracleCallableStatement)getConnection().prepareCall(GET_AVAIL_OVERVIEW_DETAILS_SQL);
            stmt.clearParameters();
            stmt.setString(1, getTargetName());
            stmt.setString(2, getTargetType());
            stmt.setInt(3, getTimePeriod());
            stmt.registerOutParameter(4, Types.NUMERIC);
            stmt.registerOutParameter(5, OracleTypes.INTEGER); // current status
            stmt.registerOutParameter(6, OracleTypes.DATE);
            stmt.registerOutParameter(7, OracleTypes.DATE);
            stmt.registerOutParameter(8, OracleTypes.DATE);
            stmt.registerOutParameter(9, OracleTypes.DATE);
            stmt.registerOutParameter(10, OracleTypes.DATE);
            stmt.registerOutParameter(11, OracleTypes.CURSOR);
            stmt.registerOutParameter(12, OracleTypes.CURSOR);  // avail_states
            stmt.execute();
            m_currentStatus = stmt.getInt(5);
            m_startTime = stmt.getTimestamp(7);
            m_endTime = stmt.getTimestamp(8);
            // read the avail states
            availStatesResult = (OracleResultSet)stmt.getCursor(12);
            boolean firstAvailStateProcessed = false;
            // Starts at 6 and ends up holding the status of the last row, which later decides
            // whether the target counts as unmonitored at the end.
            int     savedStatusValue = 6;
            while((availStatesResult != null) && (availStatesResult.next()))
            {
                int status = availStatesResult.getInt(availStatesResult.findColumn("current_status"));
                savedStatusValue = status;
                double interval = availStatesResult.getDouble(availStatesResult.findColumn("duration"));
                
                m_totInterval += interval;
                // Only status 1 adds to up time; every status adds to the total.
                if(status == 1)
                {
                    m_upInterval += interval;
                }

                // The first row's start timestamp becomes the start of monitored data.
                if(m_availStartTime == null) {
                    m_availStartTime = availStatesResult.getTimestamp(availStatesResult.findColumn("start_timestamp"));
                }
                if(m_minInterval == (-1) || (interval < m_minInterval))
                {
                    m_minInterval = interval;
                }
                // Overwritten on each row so the last row's end wins; a null end (an open state)
                // is treated as reaching the window end.
                m_availEndTime = availStatesResult.getTimestamp(availStatesResult.findColumn("end_timestamp"));
                if(m_availEndTime == null) {
                    m_availEndTime = m_endTime;
                }
                /* Generate a dummy state if needed if we found the first state */
                if(firstAvailStateProcessed == false){
                    // When the first state starts after the window start, a padding state fills
                    // the gap. The long millisecond difference is integer-divided by 1000, so a
                    // 90500 ms gap gives 90.0 seconds.
                    if(m_availStartTime.after(m_startTime)) {
                            double emptyDuration = (m_availStartTime.getTime() - m_startTime.getTime())/1000;
                            AvailState availState = new AvailState(EMPTY_STATUS, emptyDuration);
                            m_availStates.add(availState);
                            m_unmonitoredAtBegin = true;
                    }
                    else {
                            m_unmonitoredAtBegin = false;
                    }
                    firstAvailStateProcessed = true;
                }
                AvailState availState = new AvailState(status, interval);
                m_availStates.add(availState);
            }
            /* We should have read at least one state, new generate another dummy for empty */
            if(firstAvailStateProcessed == false) {
                if(m_log.isDebugEnabled()) {
                    m_log.debug("no records for the timeline data");
                }
                double emptyDuration = (m_endTime.getTime() - m_startTime.getTime())/1000;
                AvailState availState = new AvailState(EMPTY_STATUS, emptyDuration);
                m_availStates.add(availState);
                if ((m_currentStatus == 4)
                    || (m_currentStatus == 6))
                {
                    m_unmonitoredAtEnd = true;
                }
                else {
                    m_unmonitoredAtEnd = false;
                }
            }
            else {
                // We have found at least one state.
                // Check the end time.
                if(m_availEndTime.before(m_endTime)) {
                    double emptyDuration = (m_endTime.getTime() - m_availEndTime.getTime())/1000;
                    if ((savedStatusValue == 4)
                        || (savedStatusValue == 6))
                    {
                        m_unmonitoredAtEnd = true;
                    }
                    else {
                        m_unmonitoredAtEnd = false;
                    }
                }
                else {
                    m_unmonitoredAtEnd = false;
                }
                availStatesResult.close();
            }
            // Success is recorded only after every output has been read.
            isInitialized = true;
            m_parameterHashCode = parameterHashCode;
            
        }catch(SQLException e)
        {
            // The exception is logged and not rethrown, so callers see the failure only through
            // isInitialized staying false.
            m_log.error("AVChart: SQLException " + e);
        }finally{
            JDBCUtil.close( stmt, availStatesResult );
        }
    }

    public double getMinInterval()
    {
        return m_minInterval;
    }

    public List getChartData()
    {
        return m_chartData;
    }

    public Date getStartTime()
    {
        return m_startTime;
    }

    public Date getAvailStartTime()
    {
        return m_availStartTime;
    }

    public Date getEndTime()
    {
        return m_endTime;
    }
    public Date getAvailEndTime()
    {
        return m_availEndTime;
    }

    /**
     * Returns "100.0" when up time equals total time, which includes both being 0. Otherwise it
     * formats the percentage, trims it to five characters or appends a single "0" when shorter, so
     * "97.5" becomes "97.50".
     */
    public String getUpPercent(){

        if (m_log.isDebugEnabled()){
            m_log.debug("up int: " + m_upInterval + " tot int: " + m_totInterval);
        }
        
        if(m_upInterval == m_totInterval)
        {
            return "100.0";
        }

        String res = formatDouble(m_upInterval/m_totInterval * 100L);

        if (res.length() > 5)
        {
            res = res.substring(0,5);
        }
        if (res.length() < 5)
        {
            res += "0";
        }
        return res;
    }

    public boolean isUnmonitoredAtBegin() 
    {
        return m_unmonitoredAtBegin;
    }
    public boolean isUnmonitoredAtEnd()
    {
        return m_unmonitoredAtEnd;
    }

    public List getAvailStates()
    {
        return m_availStates;
    }

    public int getCurrentStatus()
    {
        return m_currentStatus;
    }

    public List getExistAvailStates()
    {
        return m_existAvailStates;
    }
    
    /**
     * Immutable pair of a status code and its duration; EMPTY_STATUS marks padding.
     */
    public static class AvailState
    {
        private int status;
        private double  interval;
        public AvailState(int status, double interval)
        {
            this.status = status;
            this.interval = interval;
        }

        public int getStatus()
        {
            return status;
        }

        public double getInterval()
        {
            return interval;
    }
    }

	/**
	 * Shared by all instances and filled by the constructor; indexes are status codes 0..6.
	 */
	private static  String[]    StateColorChipFileNames = new String[7];

	public void initializeChartData()
	{
		if ( m_log.isDebugEnabled() )
		{
		    m_log.debug("start");
		}
		// Needs a successful initializeData; otherwise the previous chart data stays in place.
		if ( ! validTargetNames() || ! isInitialized ) {
		    return;
		}
		int parameterHashCode = getTargetName().hashCode() + getTargetType().hashCode() + getTimePeriod();
		
		
		// A new bar is built on each call so chips from earlier calls do not pile up.
		m_cigar = new StackedCigar();
		m_cigar.setWidthInPixel(BAR_WIDTH_IN_PIXEL);
		// Width in non-pixel units comes from setWidth, which is protected and left to subclasses
		// or callers in the package.
		m_cigar.setWidthNotInPixel(getWidth());

		// Message argument 0 is the window start and argument 1 is the start of the first real
		// state.
		if (isUnmonitoredAtBegin()) {
		    Date availStart = getAvailStartTime();
		    Date start      = getStartTime();
		    Object[] args = {NLSUtil.getFormattedDate(getLocale(), start), NLSUtil.getFormattedDate(getLocale(), availStart)};
		    m_unmonitoredAtBeginStr = MessageFormat.format(m_haBundle.getString("TARGET_NOT_MONITORED_MSG"), args);
		    m_showUnmonitoredAtBegin = true;
		}
		if (isUnmonitoredAtEnd()) {
		    if (m_availStates.size() == 0) {
			Date availStart = getAvailStartTime();
			Object[] args = {NLSUtil.getFormattedDate(getLocale(), availStart)};
			m_unmonitoredAtEndStr = MessageFormat.format(m_haBundle.getString("TARGET_AVAIL_UNDETERMINED_MSG"), args);
			m_showUnmonitoredAtEnd = true;
		    }
		    else {
			Date availEnd = getAvailEndTime();
			Object[] args = {NLSUtil.getFormattedDate(getLocale(), availEnd)};
			m_unmonitoredAtEndStr = MessageFormat.format(m_haBundle.getString("TARGET_AVAIL_UNDETERMINED_MSG"), args);
			m_showUnmonitoredAtEnd = true;
		    }
		}
		
		
		// The trailing chip shows the current status, which must be 0..6 to index the array.
		m_cigar.setLastColorChipFileName(StateColorChipFileNames[getCurrentStatus()]);
                int size = m_availStates.size();
                for(int i = 0; i < size; i++)
		{
                    AvailState state = (AvailState)m_availStates.get(i);
                    // Negative statuses (padding) get the empty image, and getStatusName returns a
                    // single space for them.
                    String colorChipFileName = (state.getStatus() >= 0) ? StateColorChipFileNames[state.getStatus()] : StackedCigar.IMAGE_EMPTY;
                    String displayLabel = getStatusName(state.getStatus());
                    m_cigar.addElement(new StackedCigar.CigarElement(colorChipFileName, 
								     displayLabel,
								     state.getInterval()));
                }

		// Each entry is a HashMap keyed by source, width, height and shortDesc, which getCigarData
		// reads back.
		m_chartData = m_cigar.getChartData();

		double minVisibleWidth = m_cigar.getMinVisibleWidth();
		// States shorter than the bar can show make a note carrying the rounded minimum width.
		if ( getMinInterval() < minVisibleWidth ) {
		    Object[] args = { Double.toString(getFormattedMinVisibleWidth(minVisibleWidth))};
		    m_undisplayed = MessageFormat.format(  m_haBundle.getString("TARGET_STATES_NOT_APPEAR_MSG"), args );
		    m_showUndisplayed = true;
		}
		isInitialized = true;
		m_parameterHashCode = parameterHashCode;
	    }

	
	/**
	 * Copies the four string keys of each bar entry into DictionaryData rows for UIX binding; the
	 * values must be Strings or the casts fail.
	 */
	public DataObjectList getCigarData()
	{
	    GenDataObjectList list = new GenDataObjectList (false);
            for(int i = 0; i < m_chartData.size(); i++)
	    {
                HashMap ce = (HashMap)m_chartData.get(i);
                DictionaryData e = new DictionaryData();                
                String file = (String)ce.get("source");
                String width = (String)ce.get("width");
                String height = (String)ce.get("height");
                String shortDesc = (String)ce.get("shortDesc");
                e.put("source",file);
                e.put("width",width);
                e.put("height",height);
                e.put("shortDesc",shortDesc);
                list.addItem(e);                
	    }
            return list;
	}

	public DataObjectList getTimeLineData()
	{
	    GenDataObjectList list = new GenDataObjectList (false);
	    List timeLine = getTimeLineBar();
            // getTimeLineBar returns null when the window times are missing, and the null check
            // then yields an empty list.
            for(int i = 0; timeLine != null && i < timeLine.size(); i++)
	    {
                HashMap ce = (HashMap)timeLine.get(i);
                DictionaryData e = new DictionaryData();                
                String file = (String)ce.get("source");
                String width = (String)ce.get("width");
                String height = (String)ce.get("height");
                String shortDesc = (String)ce.get("shortDesc");
                e.put("source",file);
                e.put("width",width);
                e.put("height",height);
                e.put("shortDesc",shortDesc);
                list.addItem(e);                
	    }
            return list;
	}
	
    public List getCigar() {
        return m_chartData;
    }

    public List getTimeLineBar() {
        
        if( getEndTime() != null && getStartTime() != null) {
            // 1.get time range in seconds
            double timeRange = (getEndTime().getTime() - getStartTime().getTime())/1000.0;
            
            int numberOfSegments = 0;
            long secOfADay = 60 * 60 * 24;
            // A window under 2 days gets hourly segments (24 h gives round(86400/3600) = 24). A
            // window under 60 days gets daily segments (7 days gives ceil(7) = 7). Longer windows
            // get 30-day segments (90 days gives ceil(3) = 3).
            if (timeRange < (2 * secOfADay)) {
                // use hours
                numberOfSegments = (int)Math.round(timeRange / (60 * 60));
            } else if (timeRange < (60 * secOfADay)) {
                // use days
                numberOfSegments = (int)Math.ceil(timeRange / secOfADay);
            } else {
                numberOfSegments = (int)Math.ceil(timeRange / (30 * secOfADay));
            }
            
            // 2.generate the cigar.
            StackedCigar timeLineBar = StackedCigar.getTimeLineBarInstance(BAR_WIDTH_IN_PIXEL, numberOfSegments);
            return timeLineBar.getChartData();
        } else {
			//Skip the timeline as we need a value to create one.
            return null;
        }
    }

    /**
     * Reads the start time set by initializeData, using the short date format held in m_dfShort.
     */
    public String getFormattedStartTime() {
      Date startTime = getStartTime();
     
      return m_dfShort.format(startTime);
      
    }


    public String getFormattedEndTime() {
        Date endTime = getEndTime();
        return m_dfShort.format(endTime);
    }
    
    public void setChartLabel(String label)
    {
        m_chartLabel = label;
    }

    protected void setWidth(double width)
    {
        m_width = width;
    }
    
    public String getChartLabel()
    {
        return m_chartLabel;
    }
    
    protected double getWidth()
    {
        return m_width;
    }
    
    /**
     * Maps status codes 0..6, the same codes that index the chip array, to bundle labels; any
     * other code, including EMPTY_STATUS, gives a single space.
     */
    private String getStatusName(int status) {
        switch(status) 
        {
        case 1:
            {
                return m_haBean.m_SDKBundle.getString("AVAIL_UP");
            }
        case 2:
            {
                return m_haBean.m_SDKBundle.getString("AVAIL_ERROR");
            }
        case 4:
            {
                return m_haBean.m_SDKBundle.getString("AVAIL_UNREACHABLE");
            }
        case 0:
            {
                return m_haBean.m_SDKBundle.getString("AVAIL_DOWN");
            }
        case 3:
            {
                return m_haBean.m_SDKBundle.getString("AVAIL_AGENT_DOWN");
            }
        case 5:
            {
                return m_haBean.m_SDKBundle.getString("AVAIL_BLACKOUT");
            }
        case 6:
            {
                return m_haBean.m_SDKBundle.getString("AVAIL_COMBINED_UNKNOWN");
            }
        default:
            {
                return " ";
            }
        }
    }

    public String getUndisplayed()
    {
    	return m_undisplayed;
    }
    public String getUnmonitoredAtBegin()
    {
    	return m_unmonitoredAtBeginStr;
    }
    public String getUnmonitoredAtEnd()
    {
    	return m_unmonitoredAtEndStr;
    }
    
    public boolean isShowUndisplayed() {
		return m_showUndisplayed;
    }

    public boolean isShowUnmonitoredAtBegin() {
		return m_showUnmonitoredAtBegin;
    }

    public boolean isShowUnmonitoredAtEnd() {
		return m_showUnmonitoredAtEnd;
    }

    /**
     * Divides by 60 and rounds up to the next half: 45 gives ceil(1.5)/2 = 1.0, and 100 gives
     * ceil(3.33)/2 = 2.0.
     */
    private double getFormattedMinVisibleWidth( double minVisibleWidth ) {
        // round up to nearest 0.5
        return (Math.ceil(minVisibleWidth*2.0/60.0))/2.0;
    }
    
}
