/*
 * Builds the historical ASH bucket query either for all wait classes or for one chosen class, and
 * keeps the extra bind value in step with the query text. getQuery, getBindVariables and
 * setBindVariables all read the same m_waitClass field. When it is 'Overview' the query has four
 * placeholders and setBindVariables binds nothing extra. Otherwise a fifth placeholder filters on
 * the wait class and is bound after whatever the parent binds. Because the field is shared, it
 * must not change between building the statement and binding it.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AshHistWaitEventCtx extends AshHistCtx
{   
    /**
     * Holds the wait class to filter on, or the pseudo name 'Overview' for no filter. It is
     * compared with equals, so null is treated as a class name, not as 'Overview'.
     */
    private String m_waitClass;
    
    public AshHistWaitEventCtx(long lDatabaseID, int asInstNo, String waitClass)
    {
        super(lDatabaseID, asInstNo);
        m_waitClass = waitClass;
    }

    protected String getQuery()
    {
        // 'Overview' is the pseudo name of the 'ALL' category
        if ("Overview".equals(m_waitClass))
        {
            // Same text as the filtered branch below minus the wait_class predicate, so this query
            // has only four placeholders.
            return "select min(snap_id), "                                                    +
                "       trunc(sample_id/360), "                                            + 
                "       min(sample_id), "                                                  + 
                "       min(sample_time), "                                                + 
                "       count(*)/360*(select ( "                                           +
                "    case when a.count = 0 then 10 "                                       +
                "    else "                                                                +
                "        (select to_number(value) "                                        + 
                "         from v$parameter "                                               + 
                "         where name = '_ash_disk_filter_ratio') "                         + 
                "    end "                                                                 + 
                ") from "                                                                  +
                "   (select count(*) count "                                               +
                "    from v$parameter "                                                    +
                "    where name = '_ash_disk_filter_ratio') a"                             +   
                "), "                                                                      +
                "       decode(wait_time, 0, 'W', 'C'), "                                  +
                "       event_id "                                                         +
                "from dba_hist_active_sess_history "                                       +
                "where dbid = ? and "                                                      +
                "      snap_id >= ? and "                                                  + 
                "      snap_id <= ? and "                                                  +
                "      instance_number = ? "                                               +
                "group by trunc(sample_id/360), "                                          + 
                "         decode(wait_time, 0, 'W', 'C'), "                              +
                "         event_id "                                                       +
                "order by min(sample_time)";
        }
        else
        {
            // The NVL lets rows with a null wait_class match when the requested class is 'CPU
            // Used'. The added placeholder is the fifth and must receive m_waitClass after the
            // four shared ones.
            return "select min(snap_id), "                                                    +
                "       trunc(sample_id/360), "                                            + 
                "       min(sample_id), "                                                  + 
                "       min(sample_time), "                                                + 
                "       count(*)/360*(select ( "                                           +
                "    case when a.count = 0 then 10 "                                       +
                "    else "                                                                +
                "        (select to_number(value) "                                        + 
                "         from v$parameter "                                               + 
                "         where name = '_ash_disk_filter_ratio') "                         + 
                "    end "                                                                 + 
                ") from "                                                                  +
                "   (select count(*) count "                                               +
                "    from v$parameter "                                                    +
                "    where name = '_ash_disk_filter_ratio') a"                             +   
                "), "                                                                      +
                "       decode(wait_time, 0, 'W', 'C'), "                                  +
                "       event_id "                                                         +
                "from dba_hist_active_sess_history "                                       +
                "where dbid = ? and "                                                      +
                "      snap_id >= ? and "                                                  + 
                "      snap_id <= ? and "                                                  +
                "      instance_number = ? and "                                           +
                "      NVL(wait_class, 'CPU Used') = ? "                                   +
                "group by trunc(sample_id/360), "                                          + 
                "         decode(wait_time, 0, 'W', 'C'), "                              +
                "         event_id "                                                       +
                "order by min(sample_time)";
        }
    }

    /**
     * Reports five bind variables regardless of which branch getQuery takes.
     */
    protected int getBindVariableNumber()
    {
        return 5;
    }

    protected Object[] getBindVariables()
    {
        Object bindVars[] = super.getBindVariables();
        // The parent's entries are filled first, and the wait class is written at the index equal
        // to the parent's count, the first slot past them. With a parent count of four, that is
        // index 4, the fifth value.
        int nIdx = super.getBindVariableNumber();

        bindVars[nIdx++] = m_waitClass;
        
        return bindVars;
    }

    protected int setBindVariables(PreparedStatement stmt) 
        throws SQLException
    {
        // The parent binds from index 1 and returns the next free index. For example, if it binds
        // four values it returns 5, the wait class goes to 5, and 6 is returned so further binding
        // can continue there.
        int idx = super.setBindVariables(stmt);

        // Skipped for 'Overview' because that query has no fifth placeholder, and setting an index
        // beyond the statement's parameters makes JDBC throw SQLException.
        if (!"Overview".equals(m_waitClass))
        {
            stmt.setString(idx++, m_waitClass);
        }
        
        return idx;
    }
    
    /**
     * Changes the query text and bind values that later getQuery and bind calls produce, so call
     * it before the statement is prepared, not between preparing and binding.
     */
    public void setWaitClass(String waitClass)
    {
        m_waitClass = waitClass;
    }
}
