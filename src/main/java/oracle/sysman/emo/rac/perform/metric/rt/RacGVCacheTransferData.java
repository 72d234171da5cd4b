package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

/**
 * RacGVCacheTransferData
 * Top Cache to Cache data 
 * 
 */

public class RacGVCacheTransferData extends RacSubMetric 
    implements Comparator, DbFilterConstants
{
    public static final String LOCALINST = "localInst";
    public static final String REMOTEINST = "remoteInst";
    public static final String CLASS = "class";
    public static final String CURBLK = "curBlk";
    public static final String CURBUSY = "curBusy";
    public static final String CURCONGESTED = "curCongested";
    public static final String CRBLK = "crBlk";
    public static final String CRBUSY = "crBusy";
    public static final String CRCONGESTED = "crCongested";

  /**
   *
   * Constructor
   *
   * @param thread
   * @throws Exception
   */
  public RacGVCacheTransferData(MetricCollectorThread thread) throws Exception 
  {
    super(thread);

    // The connection is fetched again in getSample, so this value is only an initial one.
    m_connection = (EMConnection) thread.getConnection();
    m_instList  = new ArrayList();
  }

  /**
   * Gets the sample for cache to cache transfer data
   *
   * @param collectDate
   * @exception Exception
   */
  public void getSample( Date collectDate ) 
                            throws Exception 
  {
    long tt = System.currentTimeMillis();
    long cur_sample_time = collectDate.getTime();
    
    ResultSet resultSet = null;
    PreparedStatement statement = null;
    
    try
    {
       m_connection =(EMConnection)getCollectorThread().getConnection();
       
       if ( m_connection == null )
       {
           return;
       }
       
       // The instance-name table is reloaded whenever its size differs from the expected instance
       // count.
       if (m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts)
           populateInstTable(m_connection);
       
       String sql = RacCacheTransferSql;
       // From 12.1 on, the query also limits inst_id to instances whose instance_mode is FULL or
       // REGULAR.
       if ( m_connection.isVersionEqualOrHigher ("12.1") )
       {
           sql = RacCacheTransferSql_121;
       }
       statement= 
            m_connection.prepareStatement( sql );
        
       // One ResultSet contains entries for all classes
       resultSet = statement.executeQuery();
       
        // temp array 
        long new_values[] = new long[MAX_COLUMNS];
        // initialize array
        for (int i = 0; i < MAX_COLUMNS; i++)
            new_values[i]=0;
        
        // before 10gR2 the 'instance' field needs shifting by one
        boolean is10gR2 = m_connection.isVersionEqualOrHigher ("10.2");
        
        // class field
        String className, localInstName, remoteInstName;
        // instance of access - i.e. local, remote, others
        String secondaryName;
        // remote inst id
        int remoteInst;
        
        DbSortEntry curEntry = null;
        
        while (resultSet.next()) 
        {
            // sub class name - e.g. data block, cr blk
            className = resultSet.getString(resultSet.findColumn("class"));
            
            // local instance name
            localInstName = (String)m_instsNameTable.get(new Integer(resultSet.getString (resultSet.findColumn("inst_id"))));

            int index = -1;
            
            // Before 10.2 the remote instance number is shifted up by one to line up with inst_id.
            // A remote instance missing from the name table is labelled UNKNOWN.
            remoteInst = resultSet.getInt (resultSet.findColumn("instance"));
            if (!is10gR2)
                remoteInst++;
            remoteInstName = (String)m_instsNameTable.get(new Integer(remoteInst));
            if (remoteInstName==null)
                remoteInstName = "UNKNOWN";
            
            // Entries are keyed by class plus the combined local and remote name. getLocalName and
            // getRemoteName split that combined name again at the first colon.
            secondaryName = concateInst(localInstName, remoteInstName);
            
            // Put all the info in one array
            
            // cr block
            new_values[0] = resultSet.getLong (resultSet.findColumn("SUM(cr_block)"));
            // cr busy
            new_values[1] = resultSet.getLong (resultSet.findColumn("SUM(cr_busy)"));
            // cr congested
            new_values[2] = resultSet.getLong (resultSet.findColumn("SUM(cr_congested)"));
            // current block
            new_values[3] = resultSet.getLong (resultSet.findColumn("SUM(current_block)"));
            // current busy
            new_values[4] = resultSet.getLong (resultSet.findColumn("SUM(current_busy)"));
            // current congested
            new_values[5] = resultSet.getLong (resultSet.findColumn("SUM(current_congested)"));

            // First look for the matching entry in stats list.
            // If the entry is not found then create a new entry and add it,
            // else update the existing entry with the new values.
            
            curEntry = new DbSortEntry( className, secondaryName );
            // An existing entry is updated in place with the new sample values and time. An unseen
            // class and instance pair becomes a new entry. Entries are never removed, so pairs
            // that disappear keep their last values.
            index = m_instList.indexOf(curEntry);
            if (index == -1)
            {
                curEntry = new DbSortEntry( className, secondaryName,
                                            new_values, MAX_COLUMNS,
                                            cur_sample_time );
                m_instList.add(curEntry);
            }
            else
            {
                curEntry = (DbSortEntry)m_instList.get(index);
                curEntry.updateSortEntry(new_values, MAX_COLUMNS, cur_sample_time);
            }
        }
        
        if (s_log.isInfoEnabled())
            s_log.info("## RacGVCacheTransferData:looping through result set takes:" +
                       (System.currentTimeMillis() - tt));
    }
    catch ( Exception e )
    {
      // Log the error message and rethrow the exception
      RacTargetUtil.logStackTrace (s_log,"Exception in RacGVCacheTransferData.getSample: " + e.toString() ,e);
      throw e;
    } finally {
        // The statement and result set are closed on every path, including early failures.
        JDBCUtil.close (statement,resultSet);
    }
  }
  
  /**
   * Returns list of delta values per-instance for the last sample 
   * collection that took place
   * @return 
   */
  public List getDeltaInstList ()
  {
      
      return m_instList;
  }
  
  /**
   * Compares two entries by the current order-by column and order type
   * @return 
   * @param obj1 
   * @param obj2 
   */
  public int compare (Object obj1, Object obj2)
  {
    // Ordering depends on the mutable m_order_by_index and m_order_type fields. Because of that,
    // sorting is not safe while setOrderby runs concurrently.
    return ((DbSortEntry)obj1).compareStats ( m_order_by_index,
                                              m_order_type,
                                              (DbSortEntry)obj2 );  
  }

  /**
   * Sorts the list on delta values and return it
   * @return 
   * @param order_by 
   */
  public List getSortedDeltaInstList(int order_by)
  {
      // Order type 0 sorts by delta, 1 by rate and 2 by raw value. The shared list is sorted in
      // place and returned, not copied.
      setOrderby( order_by, 0 );
      Collections.sort( m_instList, this );
      
      return m_instList;
  }
  
  /**
   * Sorts the list on rate values and return it
   * @return  
   */
  public List getSortedRateInstList(int order_by)
  {
      setOrderby( order_by, 1 );
      Collections.sort( m_instList, this );
      
      return m_instList;
  }
  
   /**
   * Sorts the list on values and return it
   * @return  
   */
  public List getSortedValueInstList(int order_by)
  {
      setOrderby( order_by, 2 );
      Collections.sort( m_instList, this );
      
      return m_instList;
  }
  
  public void setOrderby( int order_by_index, int order_type )
  {
      m_order_by_index = order_by_index;
      m_order_type     = order_type;
  }
  
  protected String getLocalName( String name )
  {
      String localName = name;
      int ind = name.indexOf(":");
      if(ind != -1)
      {
          localName = name.substring(0, ind);
      }
      return localName;
  }
  
  protected String getRemoteName( String name )
  {
      String remoteName = name;
      int ind = name.indexOf(":");
      if(ind != -1)
      {
          remoteName = name.substring(ind+1, name.length());
      }
      return remoteName;
  }
  
  // index of the column to order by
  private int m_order_by_index = 0;
  // Order by Delta, rate or value
  private int m_order_type = 0;
  // Temp structure to send back to client tables for sorted order
  private ArrayList m_instList = null;
  
  private EMConnection       m_connection = null;
  // number of columns
  private static final int MAX_COLUMNS = 6;
  
  /**
   * The classes data block, undo header and undo block are kept as they are, and every other class
   * is merged into Others. Rows with no cr or current activity are filtered out before summing.
   * The result column names, such as SUM(cr_block), must match the findColumn calls used in
   * getSample.
   */
  private static final String RacCacheTransferSql =
      "SELECT inst_id, instance, class, SUM(cr_block), "+
      "SUM(cr_busy), SUM(cr_congested)," +
      "SUM(current_block), SUM(current_busy), "+
      "SUM(current_congested) " +
      "FROM (SELECT inst_id, instance, "+
      " CASE WHEN CLASS IN ('data block', 'undo header', 'undo block') "+
      " THEN CLASS "+
      " ELSE 'Others' END AS CLASS, "+
      "cr_block, cr_busy, cr_congested, current_block, current_busy, "+
      "current_congested "+
      " FROM gv$instance_cache_transfer "+
      " WHERE ((cr_block + cr_busy + cr_congested) > 0 OR "+
      " (current_block + current_busy + current_congested) > 0 )) "+
      " GROUP BY inst_id, instance, class ";


  private static final String RacCacheTransferSql_121 =
      "SELECT inst_id, instance, class, SUM(cr_block), "+
      "SUM(cr_busy), SUM(cr_congested),"+
      "SUM(current_block), SUM(current_busy), "+
      "SUM(current_congested) "+
      "FROM (SELECT inst_id, instance, "+
      " CASE WHEN CLASS IN ('data block', 'undo header', 'undo block') "+
      " THEN CLASS "+
      " ELSE 'Others' END AS CLASS, "+
      "cr_block, cr_busy, cr_congested, current_block, current_busy, "+
      "current_congested "+
      " FROM gv$instance_cache_transfer "+
      " WHERE ((cr_block + cr_busy + cr_congested) > 0 OR "+
      " (current_block + current_busy + current_congested) > 0 ) "+
      " and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )) "+
      " GROUP BY inst_id, instance, class ";

  private static Category s_log = Category.getInstance("db.rac");
}
