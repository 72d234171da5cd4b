/*
 * Lists the XStream capture and apply components of a database as ReplicationComponent objects. A
 * single shared handler builds a version-specific SQL query with bind values for the name filter.
 * It runs the query, turns each row into an XstreamCaptureComponent or XstreamApplyComponent, and
 * then updates statistics and split status on that list. Release 12.1 and later use the queries
 * defined here, with multitenant variants that add the PDB name and the global name. Release 11.2
 * uses inherited base queries completed with this class's purpose lists. Lower versions get an
 * empty query.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.apply.XstreamApplyComponent;
import oracle.sysman.emo.dist.streams.capture.XstreamCaptureComponent;

public class XstreamReplicationCommandHandler extends StreamsReplicationCommandHandler 
{
	/**
	 * Volatile so the double-checked locking in getInstance() never hands out a partly built
	 * handler.
	 */
	private static volatile XstreamReplicationCommandHandler thisInstance = null;
	
 
    /**
     * Columns follow the order read by createReplicationComponents, with 0 as the spilled count.
     * txnCount counts transactions whose first message is older than one minute, because 1/(60*24)
     * of a day is one minute. Oracle's (+) outer joins keep captures that have no runtime row.
     */
    protected static String GET_XSTREAM_CAPTURES_121 = 
    		" SELECT a.capture_name as streams_name,'capture' as streams_type, a.status,b.state,  a.error_message, d.txnCount, 0 , a.purpose" + 
            "  FROM dba_capture a, gv$xstream_capture b, " + 
            " (select streams_name, count(*) txnCount from gv$streams_transaction where streams_type='CAPTURE' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) group by streams_name) d " +
            " WHERE b.capture_name (+)=a.capture_name and d.streams_name (+)=a.capture_name " + 
            " and a.capture_name like ? and a.purpose in  ('XSTREAM', 'XStream', 'XStream Out', 'XSTREAM OUT') ";

    
    /**
     * The fifth column is the count of apply errors as text, so "0" means none. The state comes
     * from the first non-idle server state, then a non-idle coordinator state, then the reader
     * state.
     */
    protected static String GET_XSTREAM_APPLYS_121 = 
    		 " select ap.apply_name as streams_name,'apply' as streams_type, ap.status, appState.state, to_char(count(ae.error_message)), d.txnCount, e.spillTxnCount , ap.purpose    \n" + 
             " from dba_apply ap,  \n" +
             " (select component_name as streams_name, count(*) txnCount from gv$xstream_transaction where component_type ='APPLY' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) group by component_name )d,  \n" + 
             " (select apply_name, count(*) spillTxnCount from dba_apply_spill_txn group by apply_name )e,  \n" + 
             " (SELECT a.apply_name apply_name, CASE   WHEN aps.state IS NOT NULL THEN aps.state WHEN apc.state != 'IDLE' THEN apc.state  ELSE apr.state  END AS state    FROM dba_apply a,         \n" +
             " ( SELECT apply_name, MIN(state) AS state FROM ( SELECT apply_name, state  FROM gv$xstream_apply_server  WHERE state != 'IDLE' )  GROUP BY apply_name ) aps,         \n" +
             " ( SELECT apply_name, state FROM gv$xstream_apply_coordinator ) apc, ( SELECT apply_name, state FROM gv$xstream_apply_reader ) apr    WHERE a.apply_name = apc.apply_name AND  apc.apply_name = apr.apply_name AND apr.apply_name = aps.apply_name (+))appState ,   \n" + 
             " gv$xstream_apply_coordinator apc, dba_apply_error ae   \n" + 
             " where apc.apply_name (+)=ap.apply_name and  ae.apply_name (+)= ap.apply_name AND appState.apply_name (+) = ap.apply_name   and d.streams_name (+)= ap.apply_name  and e.apply_name (+)= ap.apply_name   and ap.apply_name like ? \n" +
             " and ap.purpose IN  ('XSTREAM', 'XStream', 'XStream In', 'XSTREAM IN', 'XStream Out', 'XSTREAM OUT')  \n" + 
             " group by ap.apply_name, ap.status, appState.state, d.txnCount, e.spillTxnCount, ap.purpose ";
    
    
    /**
     * Multitenant form of the apply query. Columns 9 and 10 add the container name and the
     * GLOBAL_DB_NAME property, and the seed container is excluded.
     */
    protected static String GET_CDB_XSTREAM_APPLYS_121= 
    		" select ap.apply_name as streams_name,'apply' as streams_type, ap.status, appState.state, to_char(count(ae.error_message)), d.txnCount, e.spillTxnCount , ap.purpose , ctr.name pdb_name, cprp.property_value global_db_name\n" + 
            " from cdb_apply ap,   \n" +  
            " (select component_name as streams_name, count(*) txnCount, con_id from gv$xstream_transaction where component_type ='APPLY' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) group by component_name, con_id )d,   \n" +  
            " (select apply_name, count(*) spillTxnCount, con_id from cdb_apply_spill_txn group by apply_name, con_id )e,   \n" +  
            " (SELECT a.apply_name apply_name, CASE   WHEN aps.state IS NOT NULL THEN aps.state WHEN apc.state != 'IDLE' THEN apc.state  ELSE apr.state  END AS state, a.con_id con_id   FROM cdb_apply a,          \n" +
            " ( SELECT apply_name, MIN(state) AS state, con_id FROM ( SELECT apply_name, state, con_id  FROM gv$xstream_apply_server  WHERE state != 'IDLE' )  GROUP BY apply_name, con_id ) aps,          \n" +  
            " ( SELECT apply_name, state, con_id FROM gv$xstream_apply_coordinator ) apc, ( SELECT apply_name, state, con_id FROM gv$xstream_apply_reader ) apr   \n" + 
            "  WHERE a.apply_name = apc.apply_name AND  apc.apply_name = apr.apply_name AND apr.apply_name = aps.apply_name (+) ) appState ,    \n" +  
            " gv$xstream_apply_coordinator apc, cdb_apply_error ae ,   gv$containers ctr, cdb_properties cprp \n" + 
            " where apc.apply_name (+)=ap.apply_name and  ae.apply_name (+)= ap.apply_name AND appState.apply_name (+) = ap.apply_name   and d.streams_name (+)= ap.apply_name  and e.apply_name (+)= ap.apply_name   and ap.apply_name like ? \n" + 
            " and ap.purpose IN  ('XSTREAM', 'XStream', 'XStream In', 'XSTREAM IN', 'XStream Out', 'XSTREAM OUT')   \n" +  
            " and ap.con_id=cprp.con_id and cprp.con_id in (select distinct con_id from cdb_apply)  and cprp.property_name='GLOBAL_DB_NAME' and ctr.name != 'PDB$SEED'\n" +  
            " and ap.con_id (+)= ctr.con_id\n" +  
            " group by ap.apply_name, 'apply', ap.status, appState.state, d.txnCount, e.spillTxnCount, ap.purpose, ctr.name, cprp.property_value, ap.con_id ";
    
    
    /**
     * Multitenant form of the capture query. Columns 9 and 10 give the container name and global
     * database name, and the outer joins are kept as in the non-CDB version.
     */
    protected static String GET_CDB_XSTREAM_CAPTURES_121 = 
    		"SELECT a.capture_name as streams_name,'capture' as streams_type, a.status,b.state,  a.error_message, d.txnCount, 0 , a.purpose, c.name pdb_name, cprp.property_value global_db_name \n" + 
            "FROM cdb_capture a, gv$xstream_capture b,  gv$containers c, cdb_properties cprp,\n" + 
            "(select streams_name, count(*) txnCount from gv$streams_transaction where streams_type='CAPTURE' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) group by streams_name) d \n" +  
            "WHERE \n" +  
            "b.capture_name (+)=a.capture_name and d.streams_name (+)=a.capture_name and a.con_id = c.con_id \n" + 
            "and a.capture_name like ? and a.purpose in  ('XSTREAM', 'XStream', 'XStream Out', 'XSTREAM OUT') \n" + 
            "and a.con_id = cprp.con_id and cprp.property_name='GLOBAL_DB_NAME' and cprp.con_id in (select distinct con_id from cdb_capture) ";
	
	public static XstreamReplicationCommandHandler getInstance()
	{
		// The first check skips locking once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from each creating a handler.
		if (thisInstance == null)
		{
			synchronized(XstreamReplicationCommandHandler.class)
			{
				if (thisInstance == null)
				{
					thisInstance = new XstreamReplicationCommandHandler();
				}
			}
		}
		
		return thisInstance;
	}
	
	
	/**
	 * The order matters. Rows must be turned into components before statistics from the repository
	 * connection and split status can be applied to them. Errors are logged at debug level and
	 * thrown again unchanged.
	 */
	public Vector populateComponentsList(String compType, String compName, EMConnection conn, EMConnection reposConn, String targetName, String targetType) throws Exception
	{
		Vector replicationCompsVector = new Vector();
		ArrayList resList    = null;
        Vector bindParams = new Vector();
        
       try {
        // prepare the query
        String  compsListQuery = getComponentsListQuery (conn, targetName, targetType, compType, compName, bindParams);
        // The result list holds the prepared statement at index 0 and the result set at index 1,
        // which createReplicationComponents reads and then closes.
        resList    = executeSQL(conn, compsListQuery, bindParams);        
        
        replicationCompsVector = createReplicationComponents(resList, conn, CommonUtil.isCDB(targetName, targetType));
        
        updateComponentStatistics(replicationCompsVector, reposConn, targetName, targetType);
        
        //check capture is split 
        updateComponentSplitStatus( replicationCompsVector, conn);

        } catch (SQLException sqlEx ) {
    			if (s_log.isDebugEnabled())
				s_log.debug( "Exception " +  sqlEx);
       		throw sqlEx;
   		} catch (Exception ex ) {
    			if (s_log.isDebugEnabled())
				s_log.debug( "Exception " +  ex);
       		throw ex;
   		} 
       
		return replicationCompsVector;
	}
	
   protected  String getComponentsListQuery(EMConnection conn, String targetName, String targetType, String compType, String compName, Vector params) throws Exception
	{		
		StringBuffer query1 = new StringBuffer();
		
   		try	{
 			// A null, blank or "%" type means both kinds. A null or blank name becomes "%", so the
 			// bind value "%%%" matches every name. For example, type "CAPTURE" with name "out"
 			// gives the capture query and the bind value "%out%".
 			if (compType == null || compType.trim().equals("") || compType.equals("%"))
				compType = "all";
			
			if (compName == null || compName.trim().equals(""))
				compName = "%";
				
			compType = compType.toLowerCase();
			// The combined query has two placeholders, one in the apply part and one in the
			// capture part, so the same filter is bound twice, in that order.
			if (compType.equals("all"))
			{

				query1.append(getApplyComponentsQuery(conn, targetName, targetType) );
				query1.append("  union all  ");
				query1.append(getCaptureComponentsQuery(conn, targetName, targetType) );
				
				params.add("%" + compName + "%");
				params.add("%" + compName + "%");
				return query1.toString();
			}
			else if (compType.equals("capture"))
			{
				query1.append(getCaptureComponentsQuery(conn, targetName, targetType) );
			}
			else if (compType.equals("apply"))
			{
				query1.append(getApplyComponentsQuery(conn, targetName, targetType) );
			}

			params.add("%" + compName + "%");
			
			if (s_log.isDebugEnabled())
				s_log.debug( "query1.toString(): " + query1.toString() );

   		}
   		catch (Exception ex) {
			if (s_log.isDebugEnabled())
				s_log.debug("Exception in XStreamsReplicationCommandHandler:getComponentsListQuery" + ex); 
			throw ex;
		}
    		return query1.toString();
   }
   
   protected String getCaptureComponentsQuery(EMConnection conn, String targetName, String targetType)
   {
	   StringBuffer captureCompsQuery = new StringBuffer();
	   
       // The version check comes first. Release 12.1 and later choose between the CDB and non-CDB
       // constants, 11.2 uses the inherited query plus the purpose list, and anything older
       // returns an empty string.
       if (conn.isVersionEqualOrHigher("12.1.0"))
       {
    	   if (CommonUtil.isCDB(targetName, targetType))
    	   	   captureCompsQuery.append( GET_CDB_XSTREAM_CAPTURES_121 );
    	   else
    	   		captureCompsQuery.append( GET_XSTREAM_CAPTURES_121 );
       }
       else if (conn.isVersionEqualOrHigher("11.2.0"))
       {
   		   // The base query ends where the purpose list is appended, so the list must follow it
   		   // directly.
   		   captureCompsQuery.append( GET_CAPTURES_11202 );
   			captureCompsQuery.append( getCapturePurposes() );
       }
       return captureCompsQuery.toString();
   }
   
   
   protected String getApplyComponentsQuery(EMConnection conn, String targetName, String targetType)
   {
	   StringBuffer applyCompsQuery = new StringBuffer();
	   
       if (conn.isVersionEqualOrHigher("12.1.0"))
       {
    	   if (CommonUtil.isCDB(targetName, targetType))
    	   	   applyCompsQuery.append( GET_CDB_XSTREAM_APPLYS_121 );
    	   else
    	   		applyCompsQuery.append( GET_XSTREAM_APPLYS_121 );
       }
       else if (conn.isVersionEqualOrHigher("11.2.0"))
       {
    	   // The inherited apply query needs both the purpose list and the inherited group-by
    	   // clause appended, in that order.
    	   applyCompsQuery.append( GET_APPLYS_11202 );
		   applyCompsQuery.append( getApplyPurposes() );
		   applyCompsQuery.append( getApplyGroupByClause() );
       }
       return applyCompsQuery.toString();
   }
   
   @Override
    public String getApplyPurposes() 
    {
   	
	   // Purposes accepted for apply components in the 11.2 path, in both spelling styles. It
	   // matches the IN lists of the 12.1 apply queries.
	   return " ('XSTREAM', 'XStream', 'XStream In', 'XSTREAM IN', 'XStream Out', 'XSTREAM OUT') ";
	   
    }
   
   @Override
    public String getCapturePurposes() 
    {
	   
	   
	   // Capture purposes leave out the "In" forms and allow only XStream and XStream Out.
	   return " ('XSTREAM', 'XStream', 'XStream Out', 'XSTREAM OUT') ";
	    
    }
	  
   
   
	
	
	
    protected Vector createReplicationComponents(ArrayList resourceList, EMConnection conn, boolean isCDB) throws Exception
    {
    	Vector replicationCompsVector = new Vector();
    	ReplicationComponent comp = null;
		// Expects the statement at index 0 and the result set at index 1, the layout returned by
		// executeSQL.
		PreparedStatement pstmt = (PreparedStatement)resourceList.get(0);
		ResultSet rSet = (ResultSet)resourceList.get(1);
		int rowNum = -1;
		try
		{
            
			while(rSet.next())
			{
				// Counts every row read, including rows that do not produce a component.
				rowNum++;
				String type = rSet.getString(2);
				String purpose = rSet.getString(8);
				comp = null;
				// A component is built only when both the type and the purpose are non-blank. Any
				// type other than capture or apply also leaves comp null, and the row is skipped.
				if((type != null) && (!type.trim().equalsIgnoreCase("")) && (purpose != null) && (!purpose.trim().equalsIgnoreCase("")) )
				{
					if(type.trim().equalsIgnoreCase("capture"))
					{
						comp = new XstreamCaptureComponent();
					}
					else if(type.trim().equalsIgnoreCase("apply"))
					{
						comp = new XstreamApplyComponent();
					}
				}
				
				if(comp != null)
				{
				
					comp.setComponentName(rSet.getString(1));
					comp.setComponentType(type);
					comp.setPurpose(purpose);
					comp.setStatus(rSet.getString(3));
					comp.setState(rSet.getString(4));
	
					String error = rSet.getString(5);
					// Apply rows carry an error count, so "0" means no error. Capture rows carry
					// the error message itself, and a null value also leaves the error unset.
					if((error != null)&&(!error.equals("0")))
					{
							comp.setError(error);
					}
					comp.setActiveTransactionCount(rSet.getString(6));
					comp.setSpilledTransactionCount(rSet.getString(7));
					
					// Only the multitenant queries select columns 9 and 10, so reading them is
					// limited to the same version and CDB test that chose those queries.
					if (conn.isVersionEqualOrHigher("12.1.0") && isCDB)
					{
						comp.setPDBName(rSet.getString(9));
						comp.setGlobalDBName(rSet.getString(10));
					}
				
					replicationCompsVector.add(rowNum, comp);
				}
			}
		} catch(Exception ex) {
			if (s_log.isDebugEnabled())
				s_log.debug("Exception in XstreamsReplicationCommandHandler:createReplicationComponents" + ex); 
			throw ex;
		} finally {
			// Closes the statement and the result set whether the loop finishes or throws, because
			// this method owns both after executeSQL.
			JDBCUtil.close(pstmt, rSet);
		}

		return replicationCompsVector;
      }
	

 
}
