/*
 * Lists the GoldenGate and XStream capture and apply processes of a database target and turns each
 * into a component object. populateComponentsList asks getComponentsListQuery for the SQL text,
 * which is assembled from per-kind queries chosen by database version and CDB flag. While building
 * that text it fills a bind vector, and the same vector then goes to executeSQL.
 * createReplicationComponents reads the returned statement and result set into components, running
 * a second lookup for each apply row to get its purpose. The finished list is then enriched by the
 * inherited statistics and split-status updates. A single shared instance is handed out by
 * getInstance, and the SQL lives in static strings.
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
import oracle.sysman.emo.dist.streams.apply.GGXstreamApplyComponent;
import oracle.sysman.emo.dist.streams.capture.GGXstreamCaptureComponent;

/**
 * Lists GoldenGate and XStream capture and apply components, choosing the SQL by database version
 * and by whether the target is a CDB.
 */
public class GGXstreamReplicationCommandHandler extends XstreamReplicationCommandHandler {
	
	/**
	 * Joins the outbound-server view to the apply view on the bound apply name, so it returns a
	 * row only when that apply process is also an XStream outbound server.
	 */
	private static String getGGXOutQuery = "select purpose from DBA_XSTREAM_OUTBOUND D, DBA_APPLY A where server_name=? and d.server_name = a.apply_name";
	/**
	 * Volatile is needed for double-checked locking, so that another thread never sees a
	 * half-built instance.
	 */
	private static volatile GGXstreamReplicationCommandHandler thisInstance = null;

  /**
   * The first null check avoids locking once the instance exists. The second check, inside the
   * lock, stops two threads that both passed the first check from each creating an instance.
   */
  public static GGXstreamReplicationCommandHandler getInstance() {
    if (thisInstance == null) 
    {
      synchronized (GGXstreamReplicationCommandHandler.class) 
      {
        if (thisInstance == null) 
        {
          thisInstance = new GGXstreamReplicationCommandHandler();
        }
      }       
    }
    return thisInstance;
  }
    
  /**
   * The steps must run in this order: the query builder appends the LIKE patterns to bindParams
   * before executeSQL reads them, and the components must exist before statistics and split status
   * are set on them. Statistics use the repository connection, while split status uses the target
   * connection. Both catch blocks log at debug level and rethrow the same exception, so callers
   * never receive a partial Vector.
   */
  public Vector populateComponentsList(String compType, String compName, EMConnection conn,
                          EMConnection reposConn, String targetName, String targetType) throws Exception {
    Vector replicationCompsVector = new Vector();
    Vector bindParams = new Vector();
    try{
      String compsListQuery = getComponentsListQuery(conn, targetName, targetType, 
                                                     compType, compName, bindParams);
      ArrayList resList = executeSQL(conn, compsListQuery, bindParams);
      // The CDB flag passed here must agree with the one the query builders computed, because it
      // decides whether columns 9 and 10 are read.
      replicationCompsVector = createReplicationComponents(resList, conn, 
                                 CommonUtil.isCDB(targetName, targetType));
      
      updateComponentStatistics(replicationCompsVector, reposConn, targetName, targetType);
      updateComponentSplitStatus(replicationCompsVector, conn);
      
      return replicationCompsVector;
    }catch (SQLException sqlEx) {
      if (s_log.isDebugEnabled()){
         s_log.debug("Exception " + sqlEx);
      }
      throw sqlEx;
    }catch (Exception ex) {
      if (s_log.isDebugEnabled()){
         s_log.debug("Exception " + ex);
      }
      throw ex;
    }
  }
    
  /**
   * Returns the SQL text and appends one LIKE pattern to params per placeholder, in placeholder
   * order. Example: type "Capture" and name "OUT" give the capture query with params ["%OUT%"].
   * Null type and null name become "all" and "%", giving the apply query, then union all, then the
   * capture query, with params ["%%%", "%%%"], which match every name.
   */
  protected String getComponentsListQuery(EMConnection conn, String targetName, String targetType, String compType, 
                                        String compName, Vector params) throws Exception {
    StringBuffer query1 = new StringBuffer();
    try {
      // An empty type or "%" means both kinds of component; an empty name matches every name
      // through the "%...%" LIKE pattern.
      if (compType == null || compType.trim().equals("") 
          || compType.equals("%")) {
        compType = "all";
      }
      if (compName == null || compName.trim().equals("")) {
        compName = "%";
      }
      // Lowercasing after defaulting lets "APPLY", "Apply" or "ALL" match the literal comparisons
      // below.
      compType = compType.toLowerCase();
      // The union holds two LIKE placeholders, one per branch, so the same pattern is bound twice
      // in order.
      if (compType.equals("all")) {
        query1.append(getApplyComponentsQuery(conn, targetName, targetType));
        query1.append("  union all  ");
        query1.append(getCaptureComponentsQuery(conn, targetName, targetType));
        params.add("%" + compName + "%");
        params.add("%" + compName + "%");
        // This early return skips the single add at the end, so the union gets exactly two binds
        // rather than three.
        return query1.toString();
      } else if (compType.equals("capture")) {
        query1.append(getCaptureComponentsQuery(conn, targetName, targetType));
      } else if (compType.equals("apply")) {
        query1.append(getApplyComponentsQuery(conn, targetName, targetType));
      }
      params.add("%" + compName + "%");
      if (s_log.isDebugEnabled()){
        s_log.debug("query1.toString(): " + query1.toString());
      }
    }
    catch (Exception ex) {
      if (s_log.isDebugEnabled()){
         s_log.debug("Exception in XStreamsReplicationCommandHandler:getComponentsListQuery" + ex);
      }
      throw ex;
    }
    return query1.toString();
  }
    
  /**
   * From 12.1 on, the whole query comes from a constant with its purpose list already written in,
   * and the CDB variant is chosen for container databases. On 11.2.x the older base query is
   * completed by appending the parenthesised purpose list from getCapturePurposes.
   */
  protected String getCaptureComponentsQuery(EMConnection conn, String targetName, String targetType) {
    StringBuffer captureCompsQuery = new StringBuffer();
    
    // Databases older than 11.2.0 get an empty string, which produces no valid query.
    if( conn.isVersionEqualOrHigher("12.1.0")) {
    	if(CommonUtil.isCDB(targetName, targetType))
      		captureCompsQuery.append(GET_CDB_GGXSTREAM_CAPTURE_121);
    	else {
      		captureCompsQuery.append(GET_GGXSTREAM_CAPTURE_121);
    	}
    }
    else if (conn.isVersionEqualOrHigher("11.2.0")) {
      captureCompsQuery.append(GET_CAPTURES_11202);
      captureCompsQuery.append(this.getCapturePurposes());
    }
    return captureCompsQuery.toString();
  }
  
  
  /**
   * Follows the same version and CDB choice as the capture builder. The 11.2 text is built from
   * three pieces in a fixed order: base query, purpose list, then the group-by clause.
   */
  protected String getApplyComponentsQuery(EMConnection conn, String targetName, String targetType) {
    StringBuffer applyCompsQuery = new StringBuffer();
    
    if (conn.isVersionEqualOrHigher("12.1.0") ) {
    	if (CommonUtil.isCDB(targetName, targetType))
      		applyCompsQuery.append(GET_CDB_GGXSTREAM_APPLY_121);
    	else
      		applyCompsQuery.append(GET_GGXSTREAM_APPLY_121);
    } else if (conn.isVersionEqualOrHigher("11.2.0")) {
      applyCompsQuery.append(GET_APPLYS_11202);
      applyCompsQuery.append(getApplyPurposes());
      // The GROUP BY has to come after the purpose list so the statement stays valid SQL.
      applyCompsQuery.append(this.getApplyGroupByClause());
    }
    return applyCompsQuery.toString();
  }
  
  /**
   * Returns a parenthesised, quoted SQL list padded with spaces so it can be concatenated straight
   * into a statement. Both letter cases are listed because IN compares the strings exactly. The
   * values are the same as the IN list written into the 12.1 apply queries.
   */
  public String getApplyPurposes()
  { 
  
    return " ('GOLDENGATE', 'GoldenGate', 'GOLDENGATE XOUT', 'GoldenGate Apply', 'GoldenGate Capture') ";
  }
    
  /**
   * Uses the same values as the IN lists in both 12.1 capture queries, and leaves out 'GoldenGate
   * Apply'.
   */
  public String getCapturePurposes()
  {  
    return " ('GoldenGate Capture', 'GOLDENGATE', 'GoldenGate', 'GOLDENGATE XOUT')  ";
  }
    
	/**
	 * Expects executeSQL's list to hold the statement at index 0 and the result set at index 1. It
	 * reads columns by position: 1 name, 2 type, 3 status, 4 state, 5 error, 6 active
	 * transactions, 7 spilled transactions and 8 purpose, plus 9 PDB name and 10 global database
	 * name in CDB queries. Every query string must keep this order.
	 */
	protected Vector createReplicationComponents(ArrayList resourceList, EMConnection conn, boolean isCDB) throws Exception {
	    Vector replicationCompsVector = new Vector();
    
	    PreparedStatement pstmt = (PreparedStatement)resourceList.get(0);
	    ResultSet rSet = (ResultSet)resourceList.get(1);
    
	    try {
	      // rowNum counts every row read, skipped ones too, while add(rowNum, ...) puts items at
	      // that index. After any skip the index can be larger than the Vector's size, and
	      // Vector.add then throws.
	      int rowNum = -1;
	      while (rSet.next()) {
	        rowNum++;
	        String type = rSet.getString(2);
	        String purpose = rSet.getString(8);
	        ReplicationComponent comp = null;
	        // Rows with no type or no purpose are dropped, and an unknown type gives a null comp
	        // that is never added.
	        if (type == null || type.trim().equalsIgnoreCase("") 
	            || purpose == null || purpose.trim().equalsIgnoreCase("")) {
	          continue;
	        } else if (type.trim().equalsIgnoreCase("capture")) {
	    	  comp = new GGXstreamCaptureComponent();
	        } else if (type.trim().equalsIgnoreCase("apply")) {
	        	
	          comp =  new GGXstreamApplyComponent();
	          // outbound servers report their own purpose
	          PreparedStatement ptg = conn.prepareStatement(getGGXOutQuery);
	          ResultSet rsg = null;
	          try {
	            ptg.setString(1, rSet.getString(1));
	            rsg = ptg.executeQuery();
	            while( rsg != null && rsg.next() )
	            {
	          	  purpose = rsg.getString(1);
	            }
	          } finally {
	            JDBCUtil.close(ptg, rsg);
	          }
	        }
	        // comp is non-null only for rows typed capture or apply, so only those rows are filled
	        // and added.
	        if (comp != null) {
	          comp.setComponentName(rSet.getString(1));
	          comp.setComponentType(type);
	          comp.setPurpose(purpose);
	          comp.setStatus(rSet.getString(3));
	          comp.setState(rSet.getString(4));
	          
	          String error = rSet.getString(5);
	          // Error is taken as a count string for apply rows, where "0" means no errors; for
	          // capture it is the message text.
	          if (error != null && !error.equals("0")) {
	        	  comp.setError(error);
	          }
	          // Column 6 comes from an outer join and can be null when no transaction is older
	          // than one minute. For capture rows, column 7 is the constant 0 in both capture
	          // queries.
	          comp.setActiveTransactionCount(rSet.getString(6));
	          comp.setSpilledTransactionCount(rSet.getString(7));
	          // Only the 12.1 CDB queries return columns 9 and 10, so this check must match the
	          // branch that built the query.
	          if(conn.isVersionEqualOrHigher("12.1.0") && isCDB) {        
	    		comp.setPDBName(rSet.getString(9));
	    		comp.setGlobalDBName(rSet.getString(10));
	    	  }
	          replicationCompsVector.add(rowNum, comp);
	        }
	      }
	      
		}catch (Exception ex) {    
			if (s_log.isDebugEnabled()){
				s_log.debug("Exception in StreamsReplicationCommandHandler:createReplicationComponents" + ex);
			}
			throw ex;
		}
		finally {
			// Always closes the statement and result set given by executeSQL, even when reading
			// fails.
			JDBCUtil.close(pstmt, rSet);      
		}
    	return replicationCompsVector;
	}
	
	
	/**
	 * The txnCount subquery counts only transactions whose first message is older than 1/(60*24)
	 * of a day, which is one minute. The (+) outer joins keep captures that have no runtime or
	 * transaction row, so state and txnCount may be null. The query has one LIKE placeholder, for
	 * the capture name.
	 */
	protected static String GET_GGXSTREAM_CAPTURE_121 = 
      "  SELECT a.capture_name as streams_name,'capture' as streams_type, a.status,b.state,  a.error_message, d.txnCount, 0 , a.purpose " +
      "\n FROM dba_capture a, gv$goldengate_capture b, " +
      "\n (select streams_name, count(*) txnCount from gv$streams_transaction where streams_type='CAPTURE' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) group by streams_name) d " +
      "\n WHERE b.capture_name (+)=a.capture_name and d.streams_name (+)=a.capture_name " +
      "\n and a.capture_name like ? and a.purpose in  ('GoldenGate Capture', 'GOLDENGATE', 'GoldenGate', 'GOLDENGATE XOUT') ";

	/**
	 * Each apply's state is its smallest non-idle apply server state if one exists, otherwise the
	 * coordinator state when it is not IDLE, otherwise the reader state. Column 5 is the count of
	 * error rows turned into a string, so it is "0" when there are none, which matches the check
	 * in createReplicationComponents. The GROUP BY is needed because of that count.
	 */
	protected static String GET_GGXSTREAM_APPLY_121 = 
    " select ap.apply_name as streams_name,'apply' as streams_type, ap.status, appState.state, to_char(count(ae.error_message)), d.txnCount, e.spillTxnCount , ap.purpose     \n" +
    " from dba_apply ap,   \n" +
    " (select component_name as streams_name, count(*) txnCount from gv$goldengate_transaction where component_type ='APPLY' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) group by component_name )d,   \n" +
    " (select apply_name, count(*) spillTxnCount from dba_apply_spill_txn group by apply_name )e,   \n" +
    " (SELECT a.apply_name apply_name, CASE   WHEN aps.state IS NOT NULL THEN aps.state WHEN apc.state != 'IDLE' THEN apc.state  ELSE apr.state  END AS state    FROM dba_apply a,          \n" +
    " ( SELECT apply_name, MIN(state) AS state FROM ( SELECT apply_name, state  FROM  gv$gg_apply_server  WHERE state != 'IDLE' )  GROUP BY apply_name ) aps,          \n" +
    " ( SELECT apply_name, state FROM gv$gg_apply_coordinator ) apc, ( SELECT apply_name, state FROM gv$gg_apply_reader ) apr    WHERE a.apply_name = apc.apply_name AND  apc.apply_name = apr.apply_name AND apr.apply_name = aps.apply_name (+))appState ,    \n" +
    " gv$gg_apply_coordinator apc, dba_apply_error ae    \n" +
    " where apc.apply_name (+)=ap.apply_name and  ae.apply_name (+)= ap.apply_name AND appState.apply_name (+) = ap.apply_name   and d.streams_name (+)= ap.apply_name  and e.apply_name (+)= ap.apply_name   and ap.apply_name like ? \n" +
    " and ap.purpose IN  ('GOLDENGATE', 'GoldenGate', 'GOLDENGATE XOUT', 'GoldenGate Apply', 'GoldenGate Capture')    \n" +
    " group by ap.apply_name, ap.status, appState.state, d.txnCount, e.spillTxnCount, ap.purpose ";

	/**
	 * Adds the container name and that container's GLOBAL_DB_NAME property as columns 9 and 10,
	 * joining them on con_id. Only containers that own a capture are looked at for the property.
	 */
	protected static String GET_CDB_GGXSTREAM_CAPTURE_121 = 
    "SELECT a.capture_name as streams_name,'capture' as streams_type, a.status,b.state,  a.error_message, d.txnCount, 0 , a.purpose, c.name pdb_name, cprp.property_value global_db_name \n" + 
    "FROM cdb_capture a, gv$goldengate_capture b,  gv$containers c, cdb_properties cprp,\n" + 
    "(select component_name, count(*) txnCount from gv$goldengate_transaction where component_type='CAPTURE' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) group by component_name) d \n" + 
    "WHERE \n" + 
    "b.capture_name (+)=a.capture_name and d.component_name (+)=a.capture_name and a.con_id = c.con_id \n" +
    "and a.capture_name like ? and a.purpose in  ('GoldenGate Capture', 'GOLDENGATE', 'GoldenGate', 'GOLDENGATE XOUT') \n" +  
    "and cprp.property_name='GLOBAL_DB_NAME' and cprp.con_id = a.con_id and cprp.con_id in (select distinct con_id from cdb_capture)";

	/**
	 * Carries con_id through every subquery so that counts and states are grouped per container as
	 * well as per name. The seed container is left out, and the container name and global name are
	 * in the GROUP BY so they can be selected next to the error count.
	 */
	protected static String GET_CDB_GGXSTREAM_APPLY_121 =
    "select ap.apply_name as streams_name,'apply' as streams_type, ap.status, appState.state, to_char(count(ae.error_message)), d.txnCount, e.spillTxnCount , ap.purpose , ctr.name pdb_name, cprp.property_value global_db_name\n" + 
    " from cdb_apply ap,   \n " + 
    "(select component_name as streams_name, count(*) txnCount, con_id from gv$goldengate_transaction where component_type ='APPLY' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) group by component_name, con_id )d,   \n " + 
    "(select apply_name, count(*) spillTxnCount, con_id from cdb_apply_spill_txn group by apply_name, con_id )e,   \n " + 
    "(SELECT a.apply_name apply_name, CASE   WHEN aps.state IS NOT NULL THEN aps.state WHEN apc.state != 'IDLE' THEN apc.state  ELSE apr.state  END AS state, a.con_id con_id   FROM cdb_apply a,          \n " + 
    "( SELECT apply_name, MIN(state) AS state, con_id FROM ( SELECT apply_name, state, con_id  FROM gv$gg_apply_server  WHERE state != 'IDLE' )  GROUP BY apply_name, con_id ) aps,          \n " + 
    "( SELECT apply_name, state, con_id FROM gv$gg_apply_coordinator ) apc, ( SELECT apply_name, state, con_id FROM gv$xstream_apply_reader ) apr   \n  WHERE a.apply_name = apc.apply_name AND  apc.apply_name = apr.apply_name AND apr.apply_name = aps.apply_name (+) ) appState ,    \n " + 
    "gv$gg_apply_coordinator apc, cdb_apply_error ae ,   gv$containers ctr, cdb_properties cprp \n" + 
    " where apc.apply_name (+)=ap.apply_name and  ae.apply_name (+)= ap.apply_name AND appState.apply_name (+) = ap.apply_name   and d.streams_name (+)= ap.apply_name  and e.apply_name (+)= ap.apply_name   and ap.apply_name like ? \n " + 
    "and ap.purpose IN  ('GOLDENGATE', 'GoldenGate', 'GOLDENGATE XOUT', 'GoldenGate Apply', 'GoldenGate Capture')\n" + 
    " and ap.con_id=cprp.con_id and cprp.con_id in (select distinct con_id from cdb_apply)  and cprp.property_name='GLOBAL_DB_NAME' and ctr.name != 'PDB$SEED'\n" + 
    " and ap.con_id (+)= ctr.con_id\n" + 
    " group by ap.apply_name, 'apply', ap.status, appState.state, d.txnCount, e.spillTxnCount, ap.purpose, ctr.name, cprp.property_value, ap.con_id";

}
