/*
 * Caches lookup maps for one dbid over one connection, translating wait event ids, statistic
 * numbers and parameter numbers into names and back. Each kind of map is filled lazily by a single
 * query on first use and then kept for the life of the object. The event map is one-way, while
 * statistics and parameters each get a paired forward and reverse map built from the same rows. A
 * failed query is logged and leaves the maps empty or partly filled, so lookups return null or -1
 * instead of throwing.
 */
package oracle.sysman.emo.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 *	This class is used to fetch the names of various Oracle objects (wait events, statistics, parameters)
 *  for a single dbid, in order to translate between those names and their ids.
 */
class DbidValueResolver
{
    static private Log4jLogger s_log = Log4jLogger.getInstance("em.db");
    
	private long    m_dbid;
    private EMConnection	m_conn;

    /** The ID->Name mappings for 10i events */
    private HashMap		m_waitEventIdToNameMap10i;

	/**
	 * Each pair is filled together from the same rows, so after a full load the maps are inverses.
	 * If a name appears twice, the name-to-number map keeps only the last number read.
	 */
	private HashMap     m_paramNumToName;
	private HashMap     m_paramNameToNum;
	private HashMap     m_statNumToName;
	private HashMap     m_statNameToNum;

    DbidValueResolver(long dbid, EMConnection conn)
    {
        m_dbid = dbid;
        m_conn = conn;
    }
    
    String getEventNameFromId(long eventId)
    {
        // CPU_EVENT (-1) is answered from DbConst without touching the database or the cache.
        if(eventId == DbConst.CPU_EVENT)
		{
			return DbConst.CPU_EVENT_NAME;
		}
		
		_setUpWaits10i();
		
		// Yields null for an id with no row for this dbid, or when the load failed.
		return (String)m_waitEventIdToNameMap10i.get(new Long(eventId));
    }

	  /** Populate the wait event map on first use */
    private void _setUpWaits10i()
    {
		if (m_waitEventIdToNameMap10i == null)
		{
			HashMap waitEventIdToNameMap10i = new HashMap();
			
			PreparedStatement stmt = null;
			ResultSet result = null;
			
			try
			{
				stmt = m_conn.prepareStatement("select event_id, event_name from dba_hist_event_name where dbid = ?");
				stmt.setLong(1, m_dbid);
				result = stmt.executeQuery();

				while (result.next())
				{
					int idx = 1;

					long eventId = result.getLong(idx++);
					String eventName = result.getString(idx++);
					if(eventName != null)
					{
						// Interning lets repeated event names share one String instance across
						// resolvers.
						eventName = eventName.intern();
					}

					waitEventIdToNameMap10i.put(new Long(eventId), eventName);
				}
			}
			catch(SQLException e)
			{
				s_log.error(e,e);
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}

			// The map is built in a local variable and published only here, so the null check
			// above stays true until the load finishes. After an SQLException, the partial map is
			// still stored and is never reloaded.
			m_waitEventIdToNameMap10i = waitEventIdToNameMap10i;
		}
    }

    String getStatisticName(long statNum)
    {
      _ensureStatMaps();
      return (String)(m_statNumToName.get(new Long(statNum)));
    }

    long getStatisticNumber(String statName)
    {
      _ensureStatMaps();
      Long statNum = (Long)(m_statNameToNum.get(statName));
      if (statNum != null)
          {
          return statNum.longValue();
              }
      // -1 covers both an unknown name and a failed or empty load.
      return -1;
    }

	private void _ensureStatMaps()
	{
        // Both maps are created before the query runs, so a failed load is not retried. Later
        // calls see non-null, possibly empty maps and get null or -1.
        if (m_statNumToName == null || m_statNameToNum == null)
        {
            m_statNumToName = new HashMap();
            m_statNameToNum = new HashMap();

            EMConnection cxn = m_conn;

            PreparedStatement stmt = null;
            ResultSet result = null;

            try
            {
                // Set up both maps with one query
                stmt = cxn.prepareStatement(ResolverSQLList.statisticNameSQL);

                int idx = 1;

                stmt.setLong(idx++, m_dbid);
                result = stmt.executeQuery();

                Long statNum = null;
                String statName = null;

                while(result.next())
                {
                    idx = 1;

                    statNum = new Long(result.getLong(idx++));
                    statName = result.getString(idx++);
                    m_statNumToName.put(statNum, statName);
                    m_statNameToNum.put(statName, statNum);
                }
            }
            catch(Exception e)
            {
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                {
                    s_log.error(e,e);
                }
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }
	}

    String getParameterName(long paramNum)
    {
        _ensureParamMaps();
        return (String)(m_paramNumToName.get(new Long(paramNum)));
    }

    long getParameterNumber(String paramName)
    {
        _ensureParamMaps();
        Long paramNum = (Long)(m_paramNameToNum.get(paramName));
        if (paramNum != null)
            {
            return paramNum.longValue();
            }
        return -1;
    }

    private void _ensureParamMaps()
    {
        if (m_paramNumToName == null || m_paramNameToNum == null)
        {
            m_paramNumToName = new HashMap();
            m_paramNameToNum = new HashMap();

            EMConnection cxn = m_conn;

            PreparedStatement stmt = null;
            ResultSet result = null;

            try
            {
                // Set up both maps with one query
                stmt = cxn.prepareStatement(ResolverSQLList.parameterNameSQL);

                int idx = 1;

                stmt.setLong(idx++, m_dbid);
                // Hints the driver to fetch 100 rows per round trip while the parameter list is
                // read.
                stmt.setFetchSize(100);
                result = stmt.executeQuery();

                Long paramNum = null;
                String paramName = null;

                while(result.next())
                {
                    idx = 1;

                    paramNum = new Long(result.getLong(idx++));
                    paramName = result.getString(idx++);
                    m_paramNumToName.put(paramNum, paramName);
                    m_paramNameToNum.put(paramName, paramNum);
                }
            }
            catch(Exception e)
            {
                if (s_log.isEnabledFor(Log4jLevel.ERROR))
                {
                    s_log.error(e,e);
                }
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }
    }

}
