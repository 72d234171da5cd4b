package oracle.sysman.emo.perf.metric.eng;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

/**
 * Base for metrics that keep a time-ordered history of MetricResult objects, oldest first, bounded
 * either by a duration in minutes or by a count. Readers on other threads may block briefly until
 * the collector thread publishes a first result.
 */
public abstract class MetricCached extends Metric
{
	private final static int	DEFAULT_TIMEOUT_SEC = 600;
	public final static int		DEFAULT_PRECISION = 2;

	/**
	 * Shared by all instances and filled lazily with no synchronization, so two threads may each
	 * build a formatter for the same precision; the later put wins.
	 */
	private static Hashtable		s_formatters;


	public MetricCached()
	{
		super();
		m_lastCachedResult = null;
		m_isDataValid = false;
		m_cachedResults = new Vector();
		m_metricLogID = "UNKNOWN";
	}

	public MetricCached(String metricId, MetricCollectorThread m)
	{
		this();
		m_metricId = metricId;
		m_collectorThread = m;
		
		// Get the target name and type so we can print them out to the 
		// trace files.  They're not really necessary, but it makes for easier
		// debugging of the overall data collection.
		try {
			String targetName = getCollectorThread().getTarget().getTargetName();
			String targetType = getCollectorThread().getTarget().getTargetType();
			// Produces for example "db1::oracle_database::Load" for log lines.
			m_metricLogID = targetName + "::" + targetType + "::" + getMetricId();	
		}
		catch (Exception ex) {
			// We'll get an exception here in cases where a Metrics creates a 
			// Metric to use to retrieve supplemental data.
			m_metricLogID = "UNKNOWN";
		}
		
	}

	public void setOption(HttpSession request, Object o)
	{
		// Nothing to do for a MetricCached; implemented by derived classes.
	}


	protected Log4jLogger getTracingCategory() {
		return m_collectorThread.getTracingCategory();
	}
	
	/**
	 * Created with the instance, so all threads lock on the same object.
	 */
	protected Object getHistoryLock()
	{
		if (m_historyLock == null) {
			m_historyLock = new Object();
		}
		return m_historyLock;
	}
	
	protected boolean isPrePopulated()
	{
	    return m_prePopulated;
	}

	/**
	 * Runs prePopulate at most once until resetPrepopulate is called. The flag is set even when
	 * prePopulate fails, so a failed attempt is not retried, and later calls return false.
	 */
	public boolean prePopulateOnce()
	{
	    boolean prePopulateSuccess = false;
	    
	    if (!m_prePopulated) {
	        prePopulateSuccess = prePopulate();
	        m_prePopulated = true;
	    }
	    
	    return prePopulateSuccess;
	}
	
	protected boolean prePopulate()
	{
	    return false;
	}

	protected void resetPrepopulate()
	{
	    m_prePopulated = false;
	}

	protected MetricResult getCachedData()
		throws Exception
	{
		MetricResult result = null;
		
		try {
			// Only non-collector threads wait; if the collector thread waited here it would block
			// on data that only it can produce.
			if ( !isDataValid() && !m_collectorThread.isCollectorThread(Thread.currentThread()) ) {
				_waitForCachedData();
			}
			
			if ( isDataValid() ) {
				synchronized(getHistoryLock()) {
					result = m_lastCachedResult;
				}
				// Update the last access time
				Date accessTime = new Date();
				if (MetricCollectorThread.s_log.isDebugEnabled()) {
					MetricCollectorThread.s_log.debug("Metric " + m_metricLogID + " accessed at "+accessTime);
				}
				// Reading the data counts as an access, which postpones _hasTimedOut for this
				// metric.
				_setLastAccessTime(accessTime);
			}			
		}
		catch (Exception ex) {
			// Errors are logged and swallowed; the caller sees a null result instead of an
			// exception.
			MetricCollectorThread.s_log.error("Metric " + m_metricLogID + " threw " + ex.toString() + ": " + ex.getMessage());
		}
		
		if ( result == null ) {
			MetricCollectorThread.s_log.warn("Metric " + m_metricLogID + " contains no cached data!");
		}
		return result;
	}


    protected MetricResult getMetricResultAtTime(Object ctx, 
												 long	desiredTime)
		throws Exception
    {
    	return null;
    }


	/**
	 * Inserts a result for a given time into the history and keeps it ordered by compute time.
	 * Historical collectors skip the history but the data is still marked valid.
	 */
	protected void setMetricResultAtTime(MetricResult result, long desiredTime) 
	{
		result.setComputeTime(desiredTime);
		
		synchronized(getHistoryLock()) {
			m_isDataValid = true;
			if (isCacheAvailable() && ! getCollectorThread().getTarget().isHistoricalCollector() ) {
				int size = m_cachedResults.size();
				int i = 0;
			
				if (size > 0) {
					// Fast path: a time newer than the last entry is appended without scanning.
					if (desiredTime > ((MetricResult)m_cachedResults.get(size-1)).getComputeTime())
						i= size;
				}
			
				// Stops at the first entry after desiredTime, so the list stays ascending.
				for (; i < size; i++) {
					MetricResult r = (MetricResult)(m_cachedResults.elementAt(i));
					if (r.getComputeTime() > desiredTime)
						break;
				}				

				if (i==size) {
					m_cachedResults.addElement(result);
				}
				else {
					// Inserting at i places the result just ahead of the first later entry;
					// when i is 0 it becomes the new first element.
					int pos = i;
					if (pos < 0) {
						pos = 0;
					}
					m_cachedResults.insertElementAt(result,pos);
				}
				
				_purge();
				// The last element, not necessarily the inserted result, becomes the cached value,
				// so an older insert does not replace the newest data.
				_setLastCachedResult((MetricResult) m_cachedResults.lastElement());
			}
		}
	}


	protected void collectCachedData(Date d)
		throws Exception
	{
		getData(d, getContext());
	}

	/*
	 * Metrics that take advantage of the value row only should override this
	 * value and perform any internal work.   They should not reset or set
	 * the metric result; that is done elsewhere.
	 */
	protected abstract MetricResult getData(Date d, Object ctx)
		throws Exception;

	/**
	 * can be used to perform calculations before the metric thread suspends itself
	 */
	public void suspending()
	{
		// Nothing to do for a MetricCached; implemented by derived classes
	}

	public Date getLastAccessTime() {
		Object ctx = getContext();
		if ( ctx != null && ctx instanceof PrivateTimeoutCtx ) {
			return ((PrivateTimeoutCtx)ctx).getLastAccessTime();
		}
		// Element 0 of an array that may be shared with other metrics through _shareAccessTime or
		// shareLastAccessTime, so a write through one metric updates all of them.
		return m_lastAccessTime[0];
	}


	/**
	 * The time is written to the private context if there is one and always to the shared array as
	 * well.
	 */
	protected void _setLastAccessTime(Date d)  {
		Object ctx = getContext();
		if ( ctx != null && ctx instanceof PrivateTimeoutCtx ) {
			((PrivateTimeoutCtx)ctx).setLastAccessTime(d);
		}
		m_lastAccessTime[0] = d;
	}


	protected void _shareAccessTime(MetricCached m) {
		m_lastAccessTime = m.m_lastAccessTime;
	}


	public void shareLastAccessTime(Date[] da) {
		m_lastAccessTime = da;
	}


	/**
	 * Starts true, because the array is seeded with the construction time.
	 */
	protected boolean _wasRequested() {
		return getLastAccessTime() != null;
	}


	protected boolean _hasTimedOut() {
		boolean timedOut = false;

		if ( getTimeout() > 0 ) {
			Date lastAccess = getLastAccessTime();
			if ( lastAccess != null ) {
				if (MetricCollectorThread.s_log.isDebugEnabled()) {
					MetricCollectorThread.s_log.debug("Metric " + m_metricLogID + " checked for timeout - last access time: " + lastAccess);
				}
				// The timeout is in seconds. With 600 the metric times out once more than 600000
				// ms have passed since the last access. A timeout of 0 or less, from the field or
				// a private context, disables the check.
				timedOut = (((System.currentTimeMillis()-lastAccess.getTime()) > (getTimeout()*1000L)));
			}
		}

		return timedOut;
	}


	public int getTimeout() {
		Object ctx = getContext();
		if ( ctx != null && ctx instanceof PrivateTimeoutCtx ) {
			return ((PrivateTimeoutCtx)ctx).getTimeout();
		}
		return m_timeout;
	}


	public void setTimeout(int t) {
		m_timeout = t;
	}


	public void setMetricResult(MetricResult result)
	{
	    // The cycle's collection time takes precedence, so all metrics in one cycle share a
	    // compute time; the target clock is used only if it is missing.
	    Date collectTime = (Date)getCollectorThread().getThreadState("COLLECT_TIME");

	    if ( collectTime != null ) {
	    	result.setComputeTime(collectTime.getTime());
	    }
	    else {
	    	MetricCollectorTarget target = getCollectorThread().getTarget();
		    result.setComputeTime(getTargetTime(target));
	    }
	    
		// The last result is always replaced, while history is kept only for non-historical
		// collectors.
		synchronized(getHistoryLock()) {
			m_isDataValid = true;
			if (isCacheAvailable()) {
				_setLastCachedResult(result);
				
				if (! getCollectorThread().getTarget().isHistoricalCollector() ) {
					m_cachedResults.addElement(result);

					_purge();
					_dumpHistory();
				}
			}
		}
	}


	/**
	 * Builds the whole history dump only when debug tracing is on, because formatting every row is
	 * costly.
	 */
	private void _dumpHistory()
	{
		// Only execute _dumpHistory if trace category is configured to debug the oracle.sysman.emo.perf.metric.eng
		Log4jLogger c = getTracingCategory();
		if ( (c != null) && c.isDebugEnabled() ) {
			StringBuffer buf = new StringBuffer();
			buf.append("vvv "+m_metricId+" "+getContext()+" vvv\n");
			
			synchronized(getHistoryLock()) {
				int size = m_cachedResults.size();
				if ( size > 0 ) {
					_printHeader(buf, m_cachedResults.elementAt(0));
				}
				for ( int i = 0; i < size; i++ ) {
					_printValue(buf, m_cachedResults.elementAt(i));
				}
			}
			
			buf.append("^^^ "+m_metricId+" "+getContext()+" ^^^");
			c.debug("\n" + buf.toString() + "\n");
		}
	}


	private void _printHeader(StringBuffer buf, Object o)
	{
		if ( o != null && o instanceof MetricResult ) {
			MetricResult mrs = (MetricResult)o;
			TypeHeader hdr = mrs.getTypeHdr();
			if ( hdr != null ) {
				Vector colTypes = hdr.getColTypes();
				int colSize = (colTypes == null ? 0 : colTypes.size());
				for ( int i = 0; i < colSize; i++ ) {
					ColType c = (ColType)colTypes.elementAt(i);
					buf.append(c.getName());
					buf.append(" ");
				}
				buf.append("\n");
			}
		}
	}


	private void _printValue(StringBuffer buf, Object o)
	{
		// Created per call because SimpleDateFormat is not thread-safe.
		DateFormat df = new SimpleDateFormat("MM/dd HH:mm:ss");
		NumberFormat nf = getFormatter(DEFAULT_PRECISION);
		
		if ( o != null && o instanceof MetricResult ) {
			MetricResult mrs = (MetricResult)o;
			TypeHeader hdr = mrs.getTypeHdr();
			if ( hdr != null ) {
				Vector colTypes = hdr.getColTypes();
				int colSize = colTypes.size();
				Vector rows = mrs.getValueRows();
				int rowSize = (rows == null ? 0 : rows.size());
				for ( int i = 0; i < rowSize; i++ ) {
					buf.append(df.format(new Date(mrs.getComputeTime())));
					buf.append(" ");
					ValueRow r = (ValueRow)rows.elementAt(i);
					for ( int j = 0; j < colSize; j++ ) {
						ColType cType = (ColType)colTypes.elementAt(j);
						// Type id 0 denotes a numeric column
						if ( cType.getTypeID() == 0 ) {
							float num = r.getNumValue(j);
							buf.append(nf.format(num));
						}
						else {
							buf.append(r.getValue(j));
						}
						buf.append(" ");
					}
					buf.append("\n");
				}
			}

			Object dataObj = mrs.getDataObject();
			if ( dataObj != null ) {
				buf.append(df.format(new Date(mrs.getComputeTime())));
				buf.append("\n");
				buf.append(dataObj.toString());
				buf.append("\n");
			}
		}
		else {
			// A null o reaches this branch and throws a NullPointerException.
			buf.append(o.toString());
		}
	}


	/**
	 * Must be called with a non-empty history. In duration mode it drops entries older than the
	 * newest one minus the duration; for example, with 5 minutes, entries more than 300000 ms
	 * before the newest are removed. In count mode it removes the oldest entries until the
	 * history is within the size limit.
	 */
	private void _purge()
	{
		synchronized(getHistoryLock()) {
			if (m_cacheDuration != NO_CACHE_DURATION) {
				MetricResult lastResult = (MetricResult) m_cachedResults.lastElement();
				long currTime = lastResult.getComputeTime(); 
				int size = m_cachedResults.size();
				int i;
				MetricResult r = (MetricResult) m_cachedResults.elementAt(0);
				if (currTime - r.getComputeTime() > m_cacheDuration*60*1000) {
					for (i = 0; i < size; i++) {
						r = (MetricResult)(m_cachedResults.elementAt(i));
						if (currTime - r.getComputeTime() <= m_cacheDuration*60*1000)
							break;
					}
					// i is always less than size, because the newest entry is itself within the
					// window.
					if (i<size)
						m_cachedResults.subList(0,i).clear();		
				}
			}
			else while (m_cachedResults.size() > m_cacheSize)
				m_cachedResults.removeElementAt(0);
		}
	}

    // Duration is in minutes
	public void setCacheDuration(int duration)
	{
		m_cacheDuration =  duration;
	}

	public void setCacheSize(int size)
	{
		m_cacheSize = size;
	}

	public int getCacheSize()
	{
		return m_cacheSize;
	}

	public Vector getMetricHistory() throws Exception
	{		
		Vector v = _getMetricHistory();
		if ((v == null || v.size() == 0) && !m_collectorThread.isCollectorThread(Thread.currentThread()) ) {
			_waitForCachedData();
			v = _getMetricHistory();
			if ((v == null || v.size() == 0)) { 
				if (MetricCollectorThread.s_log.isDebugEnabled()) {
					MetricCollectorThread.s_log.debug("MetricCollector Timeout for " + m_metricLogID);
				}
				throw new MetricCollectorTimeoutException();
			}
		}		
		return v;
	}

	
	/**
	 * Returns a filtered copy for readers so that they never iterate the live Vector. When the
	 * target is unreachable, the previous copy is returned unchanged.
	 */
	public Vector _getMetricHistory()
	{

		MetricCollectorThread collectorThread = getCollectorThread();
		MetricCollectorTarget collectorTarget = collectorThread.getTarget();
	
		Vector result = m_readOnlyCachedResults;

		// getTarget was already called on collectorThread above, so a null thread fails before
		// this check.
		if ( collectorThread == null || collectorTarget == null 
			|| (collectorTarget.getAvailableConnection() == null && !collectorTarget.isConnectionLess()) ) {
			
			return result;
		}

		long currentTargetTime = getTargetTime(collectorTarget);
		long threadTimestamp = collectorThread.getCollectionTimestamp();

		// Cutoff for the current cycle; cached results computed after it are
		// left out of the read-only copy. Before the first cycle ends the target time is the base.
		long crTimestamp = (threadTimestamp > 0 ? threadTimestamp : currentTargetTime) + (collectorThread.getCollectionInterval()*1000);
		
		Vector tmpVector = null;

        if (m_cachedResults != null) {
            tmpVector =  new Vector(m_cachedResults);
        }
        else {
            tmpVector = new Vector();
        }
		
		//While the time is greater than the current cycle's cutoff, remove the cached values from the collection
		//Although we call elementAt it actually translates into a subscript on a collection
					
		for (int i=tmpVector.size()-1; i>=0; i--)
		{
			MetricResult res = (MetricResult)tmpVector.elementAt(i);

			if (res.getComputeTime() > crTimestamp)
			{
				tmpVector.removeElementAt(i);
			}	
		}
		m_readOnlyCachedResults = tmpVector;							
		m_lastCollectionTimestamp = threadTimestamp;
		return m_readOnlyCachedResults;
	}
	
	
	protected void setMetricHistory(Vector history)
	{
		synchronized(getHistoryLock()) {
			// The Vector is adopted, not copied. An empty Vector makes lastElement throw
			// NoSuchElementException.
			m_cachedResults = history;
			if (m_cachedResults != null) {
				_setLastCachedResult((MetricResult) m_cachedResults.lastElement());
			}
		}
	}

	// Initialize and fill the cache
	protected void prePopulateMetricHistory(long currStartTime, Vector initialPopulatedVector)
	{
		if (! isCacheAvailable())
			return;
		
		Vector metricsVector = new Vector();
		long timeStep = m_collectorThread.getCollectionInterval()*1000;
		if (m_cacheDuration != NO_CACHE_DURATION ) {
			long lowerTimeLimit = currStartTime - m_cacheDuration*60*1000;
		
			long upperTimeLimit = currStartTime;
			if (initialPopulatedVector != null && initialPopulatedVector.size() > 0)
				upperTimeLimit = ((MetricResult) initialPopulatedVector.elementAt(0)).getComputeTime();
			
			for (long timePoint = lowerTimeLimit; timePoint < upperTimeLimit; timePoint += timeStep) {
				Object metric = createEmptyMetric(timePoint);
				metricsVector.addElement(metric);
			}
		}
		else {
			int currElements = 0;
			if (initialPopulatedVector != null)
				currElements = initialPopulatedVector.size();
			
			int elementsToAdd = m_cacheSize - currElements;
			if (elementsToAdd > 0) {
				long timePoint;
				Object metric;
				for (int i = 0; i < elementsToAdd; i++) {
					timePoint = currStartTime - (m_cacheSize - i)*timeStep;
					metric = createEmptyMetric(timePoint);
					metricsVector.addElement(metric);
				}
			}
		}
		
		if (initialPopulatedVector != null)
			metricsVector.addAll(initialPopulatedVector);
		
		setMetricHistory(metricsVector);
	}
		
	// Creates and returns an empty metric. Derived classes should override this method if they can create
	// an empty metric object
	protected MetricResult createEmptyMetric(long timePoint)
	{
		// The base version returns null, so placeholder slots hold nulls unless a subclass
		// overrides this method.
		return null;
	}

	protected void reset()
	{
		m_isDataValid = false;
		m_lastCachedResult = null;
		synchronized(getHistoryLock()) {
			m_cachedResults.clear();
		}
	}

	boolean isDataValid() {
		return m_isDataValid;
	}

	public void setMetricId(String metricId) {
		m_metricId = metricId;
		try {
			String targetName = getCollectorThread().getTarget().getTargetName();
			String targetType = getCollectorThread().getTarget().getTargetType();
			m_metricLogID = targetName + "::" + targetType + "::" + getMetricId();
		}
		catch (Exception ex) {
			// We'll get an exception here in cases where a Metrics creates a 
			// Metric to use to retrieve supplemental data.  
			m_metricLogID = "UNKNOWN";
		}
	}

	@Override
	public String getMetricId() {
		return m_metricId;
	}

	public void setCollectorThread(MetricCollectorThread c) {
		m_collectorThread = c;
		try {
			String targetName = getCollectorThread().getTarget().getTargetName();
			String targetType = getCollectorThread().getTarget().getTargetType();
			m_metricLogID = targetName + "::" + targetType + "::" + getMetricId();
		}
		catch (Exception ex) {
			// We'll get an exception here in cases where a Metrics creates a 
			// Metric to use to retrieve supplemental data.
			m_metricLogID = "UNKNOWN";
		}
	}

	public MetricCollectorThread getCollectorThread() {
		return m_collectorThread;
	}

	public void setContext(Object context) {
		m_context = context;
	}

	public Object getContext() {
		return m_context;
	}
	
	public ValueRow addValueRow(MetricResult mr) {
		return mr.addValueRow(mr.getTypeHdr().getColTypes().size());
	}
	
	public void setCacheAvailable(boolean flag) {
		m_useFromCache = flag;
	}
	
	public boolean isCacheAvailable() {
		return m_useFromCache;
	}

	/*
	 * Based on the metric results and column name, get a formatted value.
	 */
	public static String getFormattedValue(MetricResult mr, ValueRow v, String colName)
	{
		return getFormattedValue(mr.getTypeHdr(), v, colName);
	}

	public static String getFormattedValue(TypeHeader hdr, ValueRow v, String colName)
	{
		String value = null;
		if ( hdr != null ) {
			int colPos = -1;
			colPos = hdr.getColTypePos(colName);
			if ( colPos >= 0 ) {
				value = v.getValue(colPos);
				if ((value == null) || (value.length() == 0)) {
				    value = "0";
				}
				ColType t = (ColType)hdr.getColTypes().elementAt(colPos);
				int precision = DEFAULT_PRECISION;
				if ( t != null && t instanceof MetricColType ) {
					MetricColType mt = (MetricColType)t;
					precision = mt.getPrecision();
					NumberFormat formatter = getFormatter(precision);
					try {
						float numValue = v.getNumValue(colPos);
						String formVal = null;
						// Zero, including -0.0, is formatted as the integer 0 so that it never
						// prints as "-0.00".
						if ( numValue == 0 ) {
							formVal = formatter.format(0);
						}
						else {
							formVal = formatter.format(numValue);
						}
						value = formVal;
					}
					catch (Exception s) {
						// don't do anything different - use the getString version.
					}
				}
			}
		}
		return value;
	}


	protected Date getCollectionDate() {
		return m_collectorThread.getCollectionDate();
	}


	private static NumberFormat getFormatter(int precision) {
		if ( s_formatters == null ) {
			s_formatters = new Hashtable();
		}

		NumberFormat f = (NumberFormat)s_formatters.get(new Integer(precision));
		if ( f == null ) {
			f = NumberFormat.getInstance();
			f.setMaximumFractionDigits(precision);
			f.setMinimumFractionDigits(precision);
			f.setMinimumIntegerDigits(1);
			f.setGroupingUsed(true);
			s_formatters.put(new Integer(precision),f);
		}
		return (NumberFormat)f.clone();
	}


	private void _setLastCachedResult(MetricResult r)
	{
		m_lastCachedResult = r;
		// Wakes threads blocked in _waitForCachedData. This must run after the field is set, or a
		// woken reader would see stale data.
		synchronized(m_cachedDataLock) {
			m_cachedDataLock.notifyAll();
		}
	}


    protected long getDataWaitPeriod() {
    	// Derived classes should use the s_DATA_WAIT_* constants for no
    	// wait, wait for the default period, or wait forever.
    	return s_DATA_WAIT_PERIOD;
    }


	private void _waitForCachedData() {
		long period = getDataWaitPeriod();
		// A negative period means no wait; 0 means Object.wait waits forever; a positive value is
		// a limit in milliseconds.
		if ( period < 0 ) { // No wait...
			return;
		}

		synchronized(m_cachedDataLock) {
			long startTime = System.currentTimeMillis();
			try {
		    	if ( MetricCollectorThread.s_log.isDebugEnabled()) {
		    		MetricCollectorThread.s_log.debug("wait period for "+m_metricLogID+" = "+period);
		    	}
				// This can return on timeout, on an interrupt, or on a spurious wakeup, so callers
				// recheck for data themselves.
				m_cachedDataLock.wait(period);
			}
			catch (InterruptedException ird) {
				// Keep the interrupt status for the caller.
				Thread.currentThread().interrupt();
			}
	    	if ( MetricCollectorThread.s_log.isDebugEnabled()) {
	    		MetricCollectorThread.s_log.debug("Waited for metric "+m_metricLogID+": " + (System.currentTimeMillis()-startTime));
	    	}
		}
	}

	
	/**
	 * Return the target's time.  Derived classes may override.
	 * @return Target's time.
	 */
	protected long getTargetTime(MetricCollectorTarget target) {
		return target.getTargetTime();
	}
	
	
	/**
	 * Return whether the database target can be accessed.
	 * @return True if the target's database access is available.
	 */
	protected boolean isDBTargetAccessAvailable() {
		// Throws ClassCastException if the target is not a DbMetricCollectorTarget.
		DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)getCollectorThread().getTarget();
		return tgt.isDBTargetAccessAvailable();
	}
	

	protected boolean m_prePopulated = false;
	private	Object			m_cachedDataLock = new Object();
	private Vector			m_cachedResults;
	private Vector 			m_readOnlyCachedResults = new Vector();
	private	boolean			m_isDataValid;
	private String			m_metricId;
	private Object			m_context;
	private MetricCollectorThread m_collectorThread;
	private	MetricResult	m_lastCachedResult;
	private Object						m_historyLock = new Object();
	private boolean				m_useFromCache = false;		// True if this metric is cached
	private int 				m_cacheSize = 0;			// The maximum number of cached values e.g. 200
	private int 				m_cacheDuration = NO_CACHE_DURATION;		// The length of time the cache should be kept in minutes
	private Date m_lastAccessTime[] = new Date[] { new Date() };
	private int		            m_timeout = DEFAULT_TIMEOUT_SEC;	
	private long                m_lastCollectionTimestamp; 
	
	/**
	 * A sentinel meaning the history is limited by count (m_cacheSize) instead of by minutes.
	 */
	private static int			NO_CACHE_DURATION = -1;
	protected	String			m_metricLogID;

	private static final long 	s_DATA_WAIT_PERIOD = 3000;

	// Use these wait period constants for cached data.
	protected static final long s_DATA_WAIT_NOWAIT = -1;
	protected static final long s_DATA_WAIT_FOREVER = 0;

	
}
