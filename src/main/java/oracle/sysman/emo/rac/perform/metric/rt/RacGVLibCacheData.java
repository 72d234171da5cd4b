/*
 * Samples library cache counters from gv$librarycache and keeps them as DbSortEntry objects at two
 * levels: one per namespace and instance, and one per namespace summed across instances. Both
 * lists persist across getSample calls, so each sample updates entries that an earlier sample
 * created instead of replacing them. The class is its own Comparator: setOrderby stores a column
 * index and order type, and compare passes them to DbSortEntry.compareStats. The getSorted methods
 * set these fields, sort one of the lists in place and return it.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbFilter;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

public class RacGVLibCacheData extends RacSubMetric implements Comparator,
        DbFilterConstants
{

    /**
     * Read by compare and set through setOrderby before each sort.
     */
    private int                 m_order_by_index    = 0;

    private int                 m_order_type        = 0;

    private ArrayList           m_list              = null;

    private ArrayList           m_instList          = null;

    /**
     * Number of counters read per row, from columns 3 to 5 of the query.
     */
    private static final int    MAX_COLUMNS         = 3;
    
    public static final String INSTNAME = "instName";
    public static final String NAMESPACE = "nameSpace";
    public static final String DLMLOCKREQUESTS = "dlmLockRequests";
    public static final String DLMPINREQUESTS = "dlmPinRequests";
    public static final String DLMINVALIDATIONS = "dlmInvalidations";
    
    

    public RacGVLibCacheData(MetricCollectorThread thread) throws Exception
    {
        super(thread);
        m_list = new ArrayList();
        m_instList = new ArrayList();
    }

    /**
     * Ordering by namespace places every instance's row for a namespace next to the others, and
     * the grouping in getSample depends on that.
     */
    private static final String RacLibCacheSql = "select inst_id, namespace, dlm_lock_requests, " +
    											 "dlm_pin_requests, dlm_invalidations from gv$librarycache " +
    											 "order by namespace";

    public void getSample(MetricCollectorThread thread, DbFilter filter)
                                                                 throws Exception
    {
        // One timestamp shared by every entry touched in this sample.
        long cur_sample_time = System.currentTimeMillis();
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        EMConnection connection = null;

        try
        {
            connection = (EMConnection) thread.getConnection();
            if ( connection == null )
            {
                return;
            }
            // The instance-name table is reloaded on every sample, and its size becomes the group
            // width instsNum.
            populateInstTable(connection);            
        	statement = connection.prepareStatement(RacLibCacheSql);
            resultSet = statement.executeQuery();

            int instsNum = m_instsNameTable.size();
            long db_values[] = new long[MAX_COLUMNS];
            int count = 0;
            for (int i=0; i < MAX_COLUMNS; i++)
                db_values[i] = 0;
           
            while ( resultSet.next() )
            {
                // count is 1-based, so the modulo check below fires on the last row of each group.
                count++;
                long new_values[] = new long[MAX_COLUMNS];
                String name = resultSet.getString(2);         
            	// The instance id is read as a string and parsed, so a non-numeric value throws
            	// NumberFormatException.
            	String secondaryName = ( (String) m_instsNameTable.get(new Integer(resultSet.getString(1))) );
            	
                int index = -1;
                int instIndex = -1;
                
                for (int i = 0; i < MAX_COLUMNS; i++)
                    new_values[i] = resultSet.getLong(i+3);
                
                DbSortEntry curInstEntry = new DbSortEntry(name,secondaryName);
                // indexOf finds an earlier entry through DbSortEntry's equals, and a match updates
                // that entry with this sample's values and time.
                instIndex = m_instList.indexOf(curInstEntry);
                if ( instIndex == -1 )
                {
                    curInstEntry = new DbSortEntry(name,secondaryName,
                            new_values, MAX_COLUMNS, cur_sample_time);

                    m_instList.add(curInstEntry);
                }
                else
                {
                    // just update it
                    curInstEntry = (DbSortEntry) m_instList.get(instIndex);
                    curInstEntry.updateSortEntry(new_values, MAX_COLUMNS,
                            cur_sample_time);
                }
                
                DbSortEntry curEntry = new DbSortEntry(name);
                index = m_list.indexOf(curEntry);

                // calculate the database's namespace data as the sum of the instance data
                if ( ( count % instsNum ) == 0 )
                {
                    for (int i = 0; i < MAX_COLUMNS; i++)
                        db_values[i] += new_values[i];
                    
                    if ( index == -1 )
                    {
                        curEntry = new DbSortEntry(name, db_values, MAX_COLUMNS,
                                cur_sample_time);
                        m_list.add(curEntry);
                    }
                    else
                    {
                        // just update it
                        curEntry = (DbSortEntry) m_list.get(index);
                        curEntry.updateSortEntry(db_values, MAX_COLUMNS,
                                cur_sample_time);
                    }
                    
                    // The sums are reset so the next namespace starts from zero.
                    for (int i = 0; i < MAX_COLUMNS; i++)
                        db_values[i] = 0;
                }
                else
                {
                    for (int i = 0; i < MAX_COLUMNS; i++)
                        db_values[i] += new_values[i];
                }
            }
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log,"Exception in RacGVLibCacheData.getSample: " + e.toString(), e );
            throw e;
        }
        finally
        {
            JDBCUtil.close(connection, statement, resultSet);
        }
    }

    public List getDeltaList()
    {
        return m_list;
    }

    public List getDeltaInstList()
    {
        return m_instList;
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return ( (DbSortEntry) obj1 ).compareStats(m_order_by_index,
                m_order_type, (DbSortEntry) obj2);
    }

    /**
     * The Delta lists sort with order type 0, the Rate lists with 1 and the Value lists with 2.
     * Each sort reorders the shared list in place, so earlier callers holding it see the new
     * order.
     */
    public List getSortedDeltaList(int order_by)
    {
        setOrderby(order_by, 0);
        Collections.sort(m_list, this);
        return m_list;
    }

    public List getSortedDeltaInstList(int order_by)
    {
        setOrderby(order_by, 0);
        Collections.sort(m_instList, this);
        return m_instList;
    }

    public List getSortedRateList(int order_by)
    {
        setOrderby(order_by, 1);
        Collections.sort(m_list, this);
        return m_list;
    }

    public List getSortedRateInstList(int order_by)
    {
        setOrderby(order_by, 1);
        Collections.sort(m_instList, this);
        return m_instList;
    }

    public List getSortedValueList(int order_by)
    {
        setOrderby(order_by, 2);
        Collections.sort(m_list, this);
        return m_list;
    }

    public List getSortedValueInstList(int order_by)
    {
        setOrderby(order_by, 2);
        Collections.sort(m_instList, this);
        return m_instList;
    }

    /**
     * Must be called before sorting, because compare reads both fields. The values stay set for
     * later sorts.
     */
    public void setOrderby(int order_by_index, int order_type)
    {
        m_order_by_index = order_by_index;
        m_order_type = order_type;
    }
    
    private static Category     s_log               = Category.getInstance("db.rac");

}
