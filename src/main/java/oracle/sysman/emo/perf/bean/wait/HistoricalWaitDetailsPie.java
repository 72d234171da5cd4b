/*
 * Supplies the data for a pie chart of the top contributors to one wait class over a historical
 * interval, drawing on the parent HistoricalWaitDetails bean for locale, target, intervals and a
 * shared lock. The pie holds either actionables (sessions or SQL) or resources, and each setter
 * clears the other list. The inner data source turns the held entities into percentage slices of
 * m_sampleCount, adds an "other" slice for what lies beyond the top count, and attaches image map
 * links for SQL slices. setInterval should come before setActionables and _countSamples, because
 * user name lookup and frequency sums both read m_interval; setException makes every later chart
 * request fail with the stored exception.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.StatspackMsg;
import oracle.sysman.emSDK.chart.ChartDataByKey;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.model.OraActionable;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraResource;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.model.OraSession;
import oracle.sysman.emo.model.OraWaitClass;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.OrderingSpecification;

/**
 * Defines behavior for a wait Detail Pie chart.
 *
 **/
public class HistoricalWaitDetailsPie extends WaitDetailsPieJspBean
{
    ///////////////////////////////////////////////////////////////////////////
    //                           CLASS INSTANCE VARIABLES
    ///////////////////////////////////////////////////////////////////////////

    protected HistoricalWaitDetails m_parentBean;
    /**
     * Valid actionables kept by setActionables; null while the pie shows resources, and getData
     * uses this list whenever it is non-null.
     */
    protected OraActionable[] m_actionables;
    /**
     * Valid resources kept by setResources; null while the pie shows actionables.
     */
    protected OraResource[] m_resources;
    /**
     * Interval over which wait frequencies are summed and user ids are resolved to names.
     */
    protected Interval m_interval;
    /**
     * Single data source created by the constructor and handed out by getPieDataSource.
     */
    protected WrappedChartDataSource m_dataSource;

    ///////////////////////////////////////////////////////////////////////////
    //                           CLASS INTERNALS
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Wrapped version of ChartDataSource that handles exceptions.     
     *
     * @see ChartDataSource
     **/
    class WrappedChartDataSource
    extends   ChartDataSource
    {
        
        /**
         * Nothing in this class clears this field, so once it is set every later getData call
         * throws it.
         */
        private Exception m_x = null;

        /**
        * Getter for the field m_x, the exception that getData() rethrows
        * when it is set.
        * @return   m_x
        */
        public synchronized Exception getException()
        {
          return m_x;
        }
      
        /**
        * Setter for the field m_x. Once set, getData() throws this exception
        * instead of building the chart data.
        */
        public synchronized void setException(Exception x)
        {
          m_x = x;
        }

        /**
         * Returns the data values wanted for the chart.
         *
         * @return A vector of ChartDataByKey objects, one for each pie slice.
         **/
        protected synchronized Vector getData(boolean refresh,
                                              ServletContext servletContext,
                                              HttpServletRequest servletRequest) throws Exception
        {
            // Runs while holding this data source's monitor and also the parent bean's detail
            // lock, so chart building never overlaps other code that holds that lock.
            ExceptionLogger log;
            Vector data;	

            synchronized(m_parentBean._getDetailLock())
            {        
                // A recorded exception is rethrown before any chart work starts.
                if (m_x != null)
                {
                    throw m_x;
                }           	
                
                try
                {
            	

	            	// If neither list has entries, an empty vector is returned and the image map
	            	// is left untouched.
	            	if (_isDataAvailable())
	            	{
	            		ResourceBundle msgs = ResourceBundle.getBundle(StatspackMsg.class.getName(),
	            																m_parentBean.
	            																getLocale());
	            		String _ENTITIES_OTHER_MSG = msgs.getString("WAITCLASS_ENTITIES_OTHER");

	            		// Actionables take precedence; the resource list is used only when no
	            		// actionable list is set.
	            		boolean _IS_ACTIONABLE = (m_actionables != null); // Sessions, SQL, or Segments.
	            		Object[] _ENTITIES = _IS_ACTIONABLE ? (Object[])m_actionables : (Object[])m_resources;
	            		// One slice per top entity plus one extra slot. With m_topCount 5 and 8
	            		// entities, there are 6 slices and 5 entities, and the last slice is
	            		// "other". With 3 entities, both counts are 3 and there is no "other"
	            		// slice. With exactly 6 entities, the sixth one has no slice of its own
	            		// and its share goes into "other".
	            		int _SLICE_COUNT = Math.min(_ENTITIES.length, m_topCount+1);
	            		int _ENTITY_COUNT = Math.min(m_topCount, _SLICE_COUNT);
	            		data = new Vector(_SLICE_COUNT);

	            		Double[][] vals = new Double[_SLICE_COUNT][1];
	            		// Percentages are taken against m_sampleCount, so setSampleCount or
	            		// _countSamples must run before the chart is built.
	            		double sum = m_sampleCount;
	            		double rem = sum;
	            		// The image map has one row with a cell per slice; a cell stays null when
	            		// its slice has no link.
	            		EmChartImageMapItem[][] urlMap = new EmChartImageMapItem[1][_SLICE_COUNT];

	            		int entityI=0;
	            		for (; entityI<_ENTITY_COUNT; entityI++)
	            		{
	            			double part;
	            			if (_IS_ACTIONABLE)
	            				part = ((OraActionable[])_ENTITIES)[entityI].getWaitFrequency(m_interval).getSum();
	            			else
	            				part = ((OraResource[])_ENTITIES)[entityI].getWaitFrequency(m_interval).getSum();		
	            			// Worked example: a part of 30 samples out of a sum of 120 gives a
	            			// slice value of 25.0.
	            			vals[entityI][0] = new Double(100 * part / sum);
	            			String key = getKeyDisplayValue(entityI);
	            			ChartDataByKey dataForKey = new ChartDataByKey(key);
	            			dataForKey.setData(vals[entityI]);
	            			data.addElement(dataForKey);
	            			// rem ends up holding the samples not covered by the top entities,
	            			// which become the "other" slice.
	            			rem -= part;
	            			
	            			String destURL = getUrlForKey(entityI);
                        if(destURL != null)
                        {
                            urlMap[0][entityI] = new EmChartImageMapItem(key, destURL);
                        }	            				            			
	            		}
	            		// Example: with a sum of 120 and top parts totalling 90, rem is 30 and the
	            		// "other" slice is 25%.
	            		if (_SLICE_COUNT == _ENTITY_COUNT + 1)
	            		{
	            			vals[entityI][0] = new Double(100.0 * rem / sum);
	            			ChartDataByKey dataForKey = new ChartDataByKey(_ENTITIES_OTHER_MSG);
	            			dataForKey.setData(vals[entityI]);
	            			data.addElement(dataForKey);	      
                        // The "other" slice gets a map item with a null URL, and only when
                        // getUrlForKey returns a link for the entity at that index.
                        String destURL = getUrlForKey(entityI);
                        if(destURL != null)
                        {
                            urlMap[0][entityI] = new EmChartImageMapItem(_ENTITIES_OTHER_MSG, null);
                        }
	            		}
	                        // If the first slice has no link, the whole image map is cleared; this
	                        // is the case for session and resource pies, since getUrlForKey links
	                        // only SQL.
	                        if (urlMap[0][0] == null)
	                        {
	                            m_imageMap.setDataItems((EmChartImageMapItem[][])null);
	                        }
	                        else
	                        {
	                        m_imageMap.setDataItems(urlMap);
	                        }						
	            	}
	            	else
	            	{
	            		data = new Vector();
	            	}
                }
                catch (Error e)
                {
                    // Errors and runtime exceptions are logged with their stack trace and then
                    // rethrown; checked exceptions pass through without being logged here.
                    log = new ExceptionLogger("em.database.HistoricalWaitDetails");
                    if(log.isErrorEnabled())
                    {
                        log.logStackTrace(e);
                    }
                    throw e;
                }       
                catch (RuntimeException rx)
                {
                    log = new ExceptionLogger("em.database.HistoricalWaitDetails");
                    if(log.isErrorEnabled())
                    {
                        log.logStackTrace(rx);
                    }
                    throw rx;
                }

                return data;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //                           CONSTRUCTOR
    ///////////////////////////////////////////////////////////////////////////

    public HistoricalWaitDetailsPie(HistoricalWaitDetails parentBean)
    {
        // Starts with no entities and no interval; the data source exists from construction
        // onward.
        m_parentBean = parentBean;
        m_actionables = null;
        m_resources = null;
        m_interval = null;
        m_dataSource = new WrappedChartDataSource();
    }

    public HistoricalWaitDetailsPie(HistoricalWaitDetails parentBean,
                             int topCount)
    {
        this(parentBean);
        // The top count is stored through the superclass, which owns m_topCount.
        super.setTopCount(topCount);
    }

    ///////////////////////////////////////////////////////////////////////////
    //                           METHODS
    ///////////////////////////////////////////////////////////////////////////

    /** Return the set of top actionables to be rendered. **/
    public OraActionable[] getActionables()
    {
        // Returns a fresh array holding at most m_topCount leading entries, and an empty array
        // when no actionables are set.
        int _ENTITY_COUNT = m_actionables == null ? 0 : Math.min(m_actionables.length, m_topCount);
        OraActionable[] actionables = new OraActionable[_ENTITY_COUNT];
        for (int actionableI=0; actionableI<_ENTITY_COUNT; actionableI++)
        {
            actionables[actionableI] = m_actionables[actionableI];
        }
        return actionables;
    }

    /** Set the collection of top actionables to be rendered. **/
    public void setActionables(OraActionable[] actionables)
    {
        // Invalid actionables are dropped, and every session is grouped by user id so that all
        // user names can be fetched in one call and written back onto the sessions.
        ArrayList waiters = new ArrayList<OraActionable>();
        if (actionables != null)
        {
            ExceptionLogger log;
            // Sessions grouped by user id, so the user names can be looked up together.
            final int _WAITERS = actionables.length;
            HashMap sessionsByUserId = new HashMap(_WAITERS);

            for (int waiterI=0; waiterI<_WAITERS; waiterI++)
            {
                OraActionable waiter = actionables[waiterI];
                // Each actionable gets its own logger, which serves both the session logging and
                // the invalid-entry debug message.
                log = new ExceptionLogger("em.database.HistoricalWaitDetails");
                // Grouping comes before the validity check, so a session that is later dropped
                // still receives a user name.
                if (waiter instanceof OraSession)
                {
                    if (log.isDebugEnabled())
                    {
                        OraSession session = (OraSession)waiter;
                        log.debug("Adding session [SID:" +  session.getId() + ", Serial#:" + session.getSerialNo() + "]...");
                    }

                    // If reading the user id fails, the error is logged and the session is left
                    // out of the name lookup, but it can still be kept as a waiter.
                    try
                    {
                        //store every session into its user id's list
                        Long userId = new Long(((OraSession)waiter).getUserId());
                        ArrayList sessions = (ArrayList)sessionsByUserId.get(userId);
                        if (sessions == null)
                        {
                            sessions = new ArrayList();
                            sessionsByUserId.put(userId, sessions);
                        }
                        sessions.add(waiter);
                    }
                    catch (Exception x)
                    {
                        if (log.isErrorEnabled())
                        {
                            log.error(x + ": " +  x.getMessage());
                            log.logStackTrace(x);
                        }
                    }
                }
                if (HistoricalWaitDetails._isValidActionable(waiter))
                {
                    waiters.add(waiter);
                }
                else
                {
                    if (log.isDebugEnabled())
                    {
                        StringBuffer ignoreMsg = new StringBuffer("Ignoring invalid actionable: ");
                        ignoreMsg.append(waiter.getClass().getName());
                        String[] key = waiter.getKey();
                        if (key != null && key.length > 0)
                        {
                            ignoreMsg.append(" named ").append(key[0]);
                        }
                        log.debug(ignoreMsg.toString());
                    }
                }
            }

            // userIds follows the key set's iteration order, and the name array returned for it is
            // indexed the same way; the write-back loop below depends on this.
            Set keys = sessionsByUserId.keySet();
            final int _USERS = keys.size();
            long[] userIds = new long[_USERS];
            Iterator keyIter = keys.iterator();
            int keyI = 0;
            while(keyIter.hasNext())
            {
                userIds[keyI++] = ((Long)keyIter.next()).longValue();
            }

            //extract Oracle userName
            String[] userNames = null;

            //if isCentralAWRMode is true, we just push userId as samples userName
            if((m_parentBean).isCentralAWRMode())
            {
                userNames = new String[_USERS];
                for(int userI=0; userI<_USERS; userI++)
                {
                    userNames[userI] = Long.toString(userIds[userI]);
                }
            }
            else
            {
                // The name lookup reads m_interval, so the interval must be set before this method
                // is called.
                userNames = ((m_parentBean).getInstance()).
                    userNamesFromUserIds(userIds, m_interval);
            }

            // Each user's name is written onto every session in that user's group.
            for (keyI=0; keyI<_USERS; keyI++)
            {
                ArrayList sessions = (ArrayList)sessionsByUserId.get(new Long(userIds[keyI]));
                Iterator sessIter = sessions.iterator();
                while (sessIter.hasNext())
                {
                    ((OraSession)sessIter.next()).setUser(userNames[keyI]);
                }
            }
        }
        // A null argument leaves an empty, non-null array, which makes _isDataAvailable false.
        m_actionables = (OraActionable[]) waiters.toArray(new OraActionable[0]);
        m_resources = null;
    }

    /** Return the set of top resources to be rendered. **/
    public OraResource[] getResources()
    {
        // Returns a copy of at most m_topCount leading resources, and an empty array when none are
        // set.
        int _ENTITY_COUNT = m_resources == null ? 0 : Math.min(m_resources.length, m_topCount);
        OraResource[] resources = new OraResource[_ENTITY_COUNT];
        for (int resourceI=0; resourceI<_ENTITY_COUNT; resourceI++)
        {
            resources[resourceI] = m_resources[resourceI];
        }
        return resources;
    }

    /** Set the collection of top resources to be rendered. **/
    public void setResources(OraResource[] resources)
    {
        // Only resources that pass _isValidResource are kept; a null argument gives an empty
        // array.
        ArrayList waitees = new ArrayList();
        if (resources != null)
        {
            for (int waiteeI=0; waiteeI<resources.length; waiteeI++)
            {
                OraResource waitee = resources[waiteeI];
                if (HistoricalWaitDetails._isValidResource(waitee))
                {
                    waitees.add(waitee);
                }
            }
        }
        m_resources = (OraResource[]) waitees.toArray(new OraResource[0]);
        m_actionables = null;
    }

    /**
     * Getter for the sampleCount field.
     *
     * @return An integer containing the count of samples in this interval.
     **/
    public int getSampleCount()
    {
        return m_sampleCount;
    }

    /**
    * Setter for the sampleCount field.
    @param sampleCount An int representing a count of samples.
    */
    public void setSampleCount(int sampleCount)
    {
        m_sampleCount = sampleCount;
    }

    /** Getter for the interval field. **/
    public Interval getInterval()
    {
        return m_interval;
    }

    /** Setter for the interval field. **/
    public void setInterval(Interval interval)
    {
        m_interval = interval;
    }

    public String getSampleCountMessage()
    {
        // The parent's detail data is initialized before the superclass builds the message.
        m_parentBean._initializeDetail();
        return super.getSampleCountMessage();
    }

    public ChartDataSource getPieDataSource()
    throws Exception
    {
        return m_dataSource;
    }
        /**
        * Records an exception on the data source, to be thrown the next
        * time the chart data is requested.
        */
    public void setException(Exception x)
    {
        // The exception is stored on the shared data source and surfaces on the next getData call.
        m_dataSource.setException(x);
    }

    /**
     * Only the actionables are cleared here; any resource list stays in place.
     */
    void reset()
    {
        super.reset();
        m_actionables = null;
    }

    protected boolean _isDataAvailable()
    {
        return (m_actionables != null && m_actionables.length > 0) ||
               (m_resources != null && m_resources.length > 0);
    }

    protected String getKeyDisplayValue(int rowIdx)
    {
        // "---" is returned for an index out of range, a null entry, or an actionable with no key.
        String keyDisplayValue = "---";
        if ((m_actionables != null) && (rowIdx >=0 ) && (rowIdx < m_actionables.length))
        {
            OraActionable actionable = m_actionables[rowIdx];
            if (actionable != null)
            {
              String[]     key = actionable.getKey();

              // A session is shown as user name plus session id, for example "APP(42)". If the
              // user no longer exists, the localized dropped-user text replaces the name.
              if (actionable instanceof OraSession)
              {
                  OraSession session = (OraSession)actionable;
                  StringBuffer displayBuf = new StringBuffer();
                  if (session.userExists())
                  {
                      displayBuf.append(session.getUser());
                  }
                  else
                  {
                      ResourceBundle b = ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());
                      displayBuf.append(b.getString("DROPPED_USER"));
                  }
                  displayBuf.append('(').append(session.getId()).append(')');
                  keyDisplayValue = displayBuf.toString();
              }
              else
             {
                  if ((key != null) && (key.length > 0))
                  {
                       keyDisplayValue = key[0];
                  }
             }
            }
        }
        else if ((m_resources != null) && (rowIdx >=0 ) && (rowIdx < m_resources.length))
        {
            OraResource resource = m_resources[rowIdx];
            if (resource != null)
            {
                // For resources the full name is shown, and the index is checked against the
                // resource list.
                keyDisplayValue = resource.getFullName();
            }
        }
        return keyDisplayValue;
    }

    /**
     * Only SQL actionables get a link. It is built from the parent's master and detail interval
     * bounds, converted to millisecond strings, and any missing bound is passed as null.
     */
    protected String getUrlForKey(int rowIdx)
    {
        String destURL = null;
        if ((m_actionables != null) && (rowIdx >=0 ) && (rowIdx < m_actionables.length))
        {
            OraActionable item = m_actionables[rowIdx];
            
            if(item instanceof OraSQL)
            {
            // The master interval is the parent's overall time window; the detail interval is the
            // sub-range under inspection.
            TimeInterval masterInterval = m_parentBean.getTimeInterval();
            String masterStartTimeStr = null;
            String masterEndTimeStr = null;
            if (masterInterval != null)
            {
            Timestamp masterStartTime = masterInterval.getInterval().getStartTime();
            Timestamp masterEndTime = masterInterval.getInterval().getEndTime();
				if (masterStartTime != null)
					masterStartTimeStr = Long.toString(masterStartTime.getTime());

				if (masterEndTime != null)
					masterEndTimeStr = Long.toString(masterEndTime.getTime());
    		}
            Interval detailInterval = m_parentBean.getDetailInterval();
                String detailStartTimeStr = null;
                String detailEndTimeStr = null;
            if (detailInterval != null)
            {
            Timestamp detailStartTime = detailInterval.getStartTime() ;
                Timestamp detailEndTime = detailInterval.getEndTime();
                if (detailStartTime != null)
                    detailStartTimeStr = Long.toString(detailStartTime.getTime());

                if (detailEndTime != null)
                    detailEndTimeStr = Long.toString(detailEndTime.getTime());
            }
            destURL =
                LinkingUtil.getSQLDetailsURL10g(m_parentBean.getContextPath(),
                                                       m_parentBean.getTargetName(),
                                                       m_parentBean.getTargetType(),
												 	   ((OraSQL)item).getHashValue(),
												 	   null,
												 	   "HIST_CUST",
												 	   masterStartTimeStr,
												 	   masterEndTimeStr,
												 	   detailStartTimeStr,
												 	   detailEndTimeStr,
												 	   null,
												 	   "2");
        }

         }
        // No url at this moment for resources.        
        return destURL;
    } 

    protected ResourceBundle getBundle()
    {
        return ResourceBundle.getBundle(StatspackMsg.class.getName(), m_parentBean.getLocale());
    }

    /**
     * The title depends on the first actionable: the session title if it is a session, otherwise
     * the SQL title, formatted with the wait class. It is null when only resources are held or the
     * list is empty.
     */
    public String getHeader()
    {
        String bundleID = null;
        ResourceBundle msgs = ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());
        if (m_actionables != null && m_actionables.length > 0)
        {
            OraActionable firstActionable = m_actionables[0];
            if (firstActionable instanceof OraSession)
            {
                bundleID = "TOP_SESS_FOR_CLASS";
            }
            else
            {
                bundleID = "TOP_SQL_FOR_CLASS";
            }
            return MessageFormat.format(msgs.getString(bundleID),
                                        new Object[]{m_parentBean.getWaitClass()} );
        }
        return null;
    }

    protected String getSampleCountMessageId()
    {
        return "WAITCLASS_SAMPLECOUNT_LABEL";
    }

    /**
     * Adds up, over m_interval, the frequency sums of the actionable waits that match the given
     * wait class. With no actionables the count becomes 0.
     */
    void _countSamples(OraWaitClass waitClass,
                       OrderingSpecification ordering)
    {
        double sampleCount = 0;
        if (m_actionables != null)
        {
            OraActionableWait[] waits = OraActionable.getActionableWaits(m_actionables,
                                                                         m_interval,
                                                                         waitClass,
                                                                         ordering);
            int _WAIT_COUNT = waits.length;
            for (int waitI=0; waitI<_WAIT_COUNT; waitI++)
            {
                sampleCount += waits[waitI].getFrequency(m_interval).getSum();
            }
        }
        // Converting to int truncates, so a total of 12.7 gives 12.
        m_sampleCount = new Double(sampleCount).intValue();
    }
}
