/*
 * Collects I/O megabytes and I/O request rates per consumer group for a cluster database. Each
 * group name yields per-instance rows and one database-wide row that sums them.
 * prePopulateIOConsumerGroup reads historical rows, appends one MetricResult per timestamp group
 * to a history vector and records each produced metric name in cgList. getIOConsumerGroup fills a
 * caller's result for the current sample and attaches instance info. Both reload the inherited
 * instance table when it is missing or its size differs from m_totalInsts, use the _121 query on
 * 12.1 or higher, and close JDBC resources in finally.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbIOConsumerGroup;

import org.apache.log4j.Category;

/**
 * This class handles all IOConsumerGroup in the cluster database
 * 
 */

public class RacGVIOConsumerGroupData extends RacSubMetric
{

	public RacGVIOConsumerGroupData(MetricCollectorThread thread )  throws Exception
  {
    super(thread);    
  }
  
	/**
	 * Returns early without a connection or when feature 0 is disabled. The first row must make
	 * addResult return true, because thruputTable starts as null.
	 */
	public void prePopulateIOConsumerGroup (MetricCollectorThread thread, Vector history ) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    EMConnection conn = null;
    
    String name;
    TreeMap histTable;
    Hashtable thruputTable;
    MetricResult result =null;
    HashMap cgTable = new HashMap();
    String s;
    Timestamp timestamp;
    
    try {
      conn = (EMConnection) thread.getConnection();
      if(conn == null)
        return;
    	
    	  if (!conn.isFeatureEnabled(0) )
        return;
  
      if(m_instsNameTable == null ||
         (m_instsNameTable.size() != m_totalInsts))
      {
  	    populateInstTable(conn);
  	  }
  	    
      String sql = RacSQLList.getHistoricalIOConsumerGroupMetrics;
      if (conn.isVersionEqualOrHigher("12.1"))
        sql = RacSQLList.getHistoricalIOConsumerGroupMetrics_121;

      stmt = conn.prepareStatement (sql);    
      
      stmt.setFetchSize(100);      
      resultSet = stmt.executeQuery();
      
      histTable = new TreeMap();
      thruputTable = null;
      // Clearing cgList makes it list only the names produced by this load.
      cgList.clear();
      result = new MetricResult();
      
      while (resultSet.next())
      {        
	      Integer inst_id = new Integer(resultSet.getInt(INST_IND));
	      String instName = (String)m_instsNameTable.get(inst_id);
	      name = resultSet.getString(METRIC_IND);
	      s = concateInst(name,instName);
	      timestamp = resultSet.getTimestamp(TIME_IND);
	      if(addResult(s, timestamp, thruputTable, histTable))
	      {
	        // The info message is written only while debug logging is enabled.
	        if( s_log.isDebugEnabled() )
          {
            s_log.info( "## RacGVIOConsumerGroupData. add time stamp:" + timestamp + " first entry is:" + s );
          }
          
	      	thruputTable = new Hashtable();
	      	histTable.put(  timestamp, thruputTable);
	      	
	      	result = new MetricResult();
	      	result.setTypeHdr(RacIOConsumerGroup.s_header);
	      	result.setComputeTime(timestamp.getTime());
	        history.addElement(result);
          
	      }
        // The metric names are the group name plus "_" and a column constant, so group "G" yields
        // one megabytes name and one requests name.
        String thruputName = name + "_" + DbIOConsumerGroup.COL_CG_IO_MEGABYTES;
        String rateName = name + "_" + DbIOConsumerGroup.COL_CG_IO_REQUESTS;
	      
        // Columns 7 and 6 hold megabytes and requests; only the megabytes value is kept in
        // thruputTable.
        float _valueThruput = resultSet.getFloat(7);
        thruputTable.put( s, new Float (_valueThruput) );
        
        float _valueRate = resultSet.getFloat(6);
        
	      addRow(result,thruputName,instName,_valueThruput);        
	      addRow(result,rateName,instName,_valueRate);
        
        // The contains checks keep cgList free of duplicates across instances and timestamps.
        if(!cgList.contains(thruputName))
        {
          cgList.add(thruputName);
        }  
        
        if(!cgList.contains(rateName))
        {
          cgList.add(rateName);
        }    
      }
      
      // Drops the element appended last whenever the vector holds more than one element.
      if(history != null && history.size() > 1)
        history.removeElementAt(history.size()-1);
    }
    catch (Exception e)
    {
      throw e;
    }	
    finally
    {
      JDBCUtil.close(conn, stmt, resultSet );      
    }
  }

  /**
   * Returns without touching result when there is no connection or feature 0 is disabled;
   * otherwise it adds both metrics for each row and stamps collectDate.
   */
  public void getIOConsumerGroup ( MetricCollectorThread thread,
                             Date collectDate, MetricResult result) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    EMConnection conn = null;
    
    ArrayList upInsts = new ArrayList();
    
    try {
      conn = (EMConnection) thread.getConnection();
      if(conn == null)
        return;
      
      if (!conn.isFeatureEnabled(0) )
        return;
        
      if(m_instsNameTable == null ||
         (m_instsNameTable.size() != m_totalInsts))
      {
  	    populateInstTable(conn);
  	  }
  	    
      String sql = RacSQLList.getIOConsumerGroupMetrics;
      if (conn.isVersionEqualOrHigher("12.1"))
        sql = RacSQLList.getIOConsumerGroupMetrics_121;

      stmt = conn.prepareStatement (sql);
      resultSet = stmt.executeQuery();
      while (resultSet.next())
      {
      	String name = resultSet.getString(METRIC_IND);

        Integer inst_id = new Integer(resultSet.getInt(INST_IND));
  	    String instName = (String)m_instsNameTable.get(inst_id);
  	    if (!upInsts.contains(instName))
  	    {
  	      upInsts.add(instName);
  	    }  	    

        float _valueThruput  = resultSet.getFloat(7);
        float _valueRate = resultSet.getFloat(6);
        addRow(result,name+"_"+DbIOConsumerGroup.COL_CG_IO_MEGABYTES,instName,_valueThruput);        
        addRow(result,name+"_"+DbIOConsumerGroup.COL_CG_IO_REQUESTS,instName,_valueRate);
      }
      result.setComputeTime(collectDate.getTime());
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, resultSet );
      // Because this runs in finally, instance info is attached even when an exception propagates,
      // provided at least one row was read; the count is the number of distinct instance names
      // seen.
      if (upInsts.size() != 0)
      {
        RacInstsInfo instsInfo = getRacInstsInfo(upInsts.size(),
                                                 result.getComputeTime());
        result.setDataObject(instsInfo);      
      }  
      
    }
  }

  /**
   * Adds _value to the instance row named by concateInst and to the database row named name,
   * creating either row at _value if absent. Example: values 3 and 5 from two instances give each
   * instance row its value and the database row 8. A null or empty instance name skips the
   * instance row but still adds to the database row.
   */
  void addRow(MetricResult result,String name,String instName,float _value)
  {  	
  	if (instName != null && instName.length() > 0)
    {
      String s = concateInst(name,instName);
    	ValueRow instRow = hasAdded(result, s, "ioName");
    	if(instRow == null)
    	{
    	  instRow = result.addValueRow(result.getTypeHdr().getColTypes().size());
    	  instRow.setValue("ioName", s);	  
        instRow.setValue("ioValue", _value);
    	}
    	else
    	{
    		float instValue = instRow.getNumValue("ioValue");
    		instRow.setValue("ioValue", instValue + _value);
    	}
    }
    
    ValueRow dbRow = hasAdded(result, name, "ioName");
    
    if(dbRow == null)
    {
      dbRow = result.addValueRow(result.getTypeHdr().getColTypes().size());	      
        
      dbRow.setValue("ioName", name);	  
      
      dbRow.setValue("ioValue", _value);      
    }
    else
    {
    	float dbValue = dbRow.getNumValue("ioValue");
  	  dbRow.setValue("ioValue", dbValue + _value);
    }    
  }

  /**
   * Returns the field itself, so later loads that clear and refill cgList change what callers
   * hold.
   */
  public Vector getCgList()
  {
  	return cgList;
  }  
  
  
  /**
   * Persists across calls on this object and is refilled only by prePopulateIOConsumerGroup.
   */
  private Vector cgList = new Vector();  

  /**
   * One-based JDBC column positions used when reading the instance id, timestamp and metric name.
   */
  static public final int   INST_IND           = 1;
  static public final int   TIME_IND           = 2;
  static public final int   METRIC_IND         = 3;
  static public final int   VALUE_IND          = 4;

  // Initialize the logging category - specific to this component
  private static Category s_log = Category.getInstance("db.rac");  
  
}
