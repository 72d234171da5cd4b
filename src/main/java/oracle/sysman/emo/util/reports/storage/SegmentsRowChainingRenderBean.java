/*
 * Builds the row-chaining section of the segment advisor report and picks its data source with
 * getDbVerGt102. When that is true, it reads segments with excess chained rows from the
 * dbms_space.asa_recommendations table function. Otherwise it parses the latest stored space
 * metrics for the target from sysman.mgmt_space_metrics. getQueryString and getStatement each
 * write out their own copy of the SQL. For the stored-metrics query, getStatement binds the target
 * GUID. processResultSet reruns the advisor query inside the pluggable database when the target is
 * one, then hands the rows to the base class for formatting.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

import org.apache.log4j.Category;

public class SegmentsRowChainingRenderBean extends SegAdvRenderBean 
{
  private static Category s_log = Category.getInstance(SegmentsRowChainingRenderBean.class);

  public SegmentsRowChainingRenderBean(String name)
  {
    super(name);
  }
  

  protected String getQueryString(ServletContext context, HttpServletRequest request, HashMap params, IPTarget[] targets)
  {
    // getDbVerGt102 chooses between the advisor table function and the stored metrics table. The
    // stored-metrics query carries two JDBC '?' placeholders, which getStatement fills with the
    // target GUID.
    if(getDbVerGt102())

    {
        if(getIsCdb())
        {
          // For CDB targets the advisor query adds a constant 'PDB_NAME' column ahead of the
          // others. Both advisor queries keep only rows with chain_rowexcess above zero and sort
          // ascending by it.
          return
               " SELECT " 
               +" 'PDB_NAME' PDBNAME, "
			         + " segment_owner PROBCOL_SCHEMA, "
               + " segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, "
               + " chain_rowexcess PROBCOL_ROW_CHAINING, "
               + " tablespace_name TABLESPACE, "	         
               + " segment_type PROBCOL_SEG_TYPE "
               + " FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'TRUE')) "
               + " WHERE "
               + " chain_rowexcess > 0 "
               + "order by PROBCOL_ROW_CHAINING";    
        }
        else
        {
        return
		 " SELECT "
		+" segment_owner PROBCOL_SCHEMA, "
		+" segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, "
		+" chain_rowexcess PROBCOL_ROW_CHAINING, "			  
		+" tablespace_name TABLESPACE, "
		+" segment_type PROBCOL_SEG_TYPE "
		+" FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'TRUE')) "
		+" WHERE  chain_rowexcess > 0 order by PROBCOL_ROW_CHAINING"; 
       }
    }
    else
    return
		 " SELECT " 
		+" substr(object, instr(object, '.')+1, instr(object, '.', 2)) PROBCOL_SCHEMA, "
		+" rtrim(substr(object, instr(object, '.', instr(object,'.',2)+1)+1),'.') PROBCOL_SEG, "
		+" substr(value1, 0, instr(value1, ';')-1) PROBCOL_ROW_CHAINING, " 	  
		+" substr(value1, instr(value1, ';', instr(value1,';',1)+1)+1) PROBCOL_TOTAL_ROWS, "
		+" tablespace TABLESPACE, "
		+" DECODE (segment_type, " 
		+"1, 'Table', " 
		+"  2, 'Index', " 
		+"  3, 'Table Partition ', " 
		+"  4, 'Index Partition', " 
		+"  5, 'IOT Overflow', " 
		+"  7, 'Lob Segment', " 
		+"  13, 'IOT Overflow Partition', " 
		+"     'Unknown') PROBCOL_SEG_TYPE " 
		+"  FROM sysman.mgmt_space_metrics "
		+" WHERE target_guid= ? and problem_code = 2 AND collection_timestamp = (SELECT MAX(collection_timestamp) FROM mgmt_space_metrics WHERE target_guid = ? AND object = 'wastedSpaceEOF') "
      + "order by PROBCOL_ROW_CHAINING";

  }

  /**
   * The SQL is written out again here, so any edit made in getQueryString has to be repeated in
   * this method. The advisor variant has no bind variables and no PDB_NAME column. The metrics
   * variant takes PROBCOL_ROW_CHAINING as the text before the first ';' in value1 and
   * PROBCOL_TOTAL_ROWS as the text after the second, so '12;x;500' yields '12' and '500'. It also
   * maps numeric segment_type codes to labels, with any other code becoming 'Unknown'.
   */
  @Override
  protected PreparedStatement getStatement(Connection conn, HashMap params, IPTarget[] targets, String query) 
    throws SQLException
  {
    PreparedStatement stmt = null;
    if(getDbVerGt102())
    {
      stmt   = 
        conn.prepareStatement(
         " SELECT " 
		+" segment_owner PROBCOL_SCHEMA, "
		+" segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, "
		+" chain_rowexcess PROBCOL_ROW_CHAINING, "
		+" tablespace_name TABLESPACE, "
		+" segment_type PROBCOL_SEG_TYPE "
		+" FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'TRUE')) "
		+" WHERE "
		+" chain_rowexcess > 0 "
		+"order by PROBCOL_ROW_CHAINING");
    }
    else
    {
      stmt   = 
        conn.prepareStatement(
         " SELECT " 
         +" substr(object, instr(object, '.')+1, instr(object, '.', 2)) PROBCOL_SCHEMA, "
         +" rtrim(substr(object, instr(object, '.', instr(object,'.',2)+1)+1),'.') PROBCOL_SEG, "
         +" substr(value1, 0, instr(value1, ';')-1) PROBCOL_ROW_CHAINING, "
         + " substr(value1, instr(value1, ';', instr(value1,';',1)+1)+1) PROBCOL_TOTAL_ROWS, "
         +" tablespace TABLESPACE, "
         +" DECODE (segment_type, " 
         +"1, 'Table', " 
         +"  2, 'Index', " 
         +"  3, 'Table Partition ', " 
         +"  4, 'Index Partition', " 
         +"  5, 'IOT Overflow', " 
         +"  7, 'Lob Segment', " 
        +"  13, 'IOT Overflow Partition', " 
        +"     'Unknown') PROBCOL_SEG_TYPE " 
        +"  FROM sysman.mgmt_space_metrics "
        +" WHERE target_guid= ? and problem_code = 2 AND collection_timestamp = (SELECT MAX(collection_timestamp) FROM mgmt_space_metrics WHERE target_guid = ? AND object = 'wastedSpaceEOF') order by PROBCOL_ROW_CHAINING");
        // Both placeholders take the same GUID. One filters the metric rows, and the other limits
        // the MAX(collection_timestamp) subquery to that target's 'wastedSpaceEOF' rows, so only
        // the latest collection is reported.
        stmt.setString(1, getTargetGuid());
        stmt.setString(2, getTargetGuid());
    }
    return stmt;
  }
  
  @Override
  protected ArrayList processResultSet(HttpServletRequest request, ResultSet result, String colNames[], String colTypeNames[], HashMap params) throws SQLException
  { 
    // For a PDB target the rows come from a fresh advisor query run on m_conn inside that
    // container, and the result set passed in is bypassed.
    if(getIsPdb())
    {
        PreparedStatement st ;
        st = m_conn.prepareStatement(
          " SELECT " 
         +" segment_owner PROBCOL_SCHEMA, "
         +" segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, "
         +" chain_rowexcess PROBCOL_ROW_CHAINING, "			  
         +" tablespace_name TABLESPACE, "
         +" segment_type PROBCOL_SEG_TYPE "
         +" FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'TRUE')) "
         +" WHERE  chain_rowexcess > 0 "
         +"order by PROBCOL_ROW_CHAINING"
      );
      
      PreparedStatement switchContainer = null;
      ResultSet rs = null;
      ArrayList col_rows = new ArrayList();
      // The PDB name is concatenated into the ALTER SESSION text after passing through
      // SQLCheckUtil.SimpleSQLName, because a container name cannot be supplied as a bind
      // variable.
      try
      {
         // switch the session to the PDB before running the advisor query
         switchContainer = m_conn.prepareStatement("alter session set container = " + SQLCheckUtil.SimpleSQLName(getPdbName()));
         switchContainer.execute();
         rs = st.executeQuery();
         // The base class formats these rows with colNames and colTypeNames exactly as passed in,
         // so the advisor query must return columns matching them.
         col_rows = super.processResultSet(request, rs, colNames, colTypeNames, params);
      }
      finally
      {
        // All three resources are closed here even when the switch or the query throws. st is
        // prepared before the try, so a failure inside it still releases st.
        JDBCUtil.close(switchContainer);
        JDBCUtil.close(rs);
        JDBCUtil.close(st);
      }
      return col_rows;
    }

    // Other targets format the result set supplied by the caller unchanged.
    return super.processResultSet(request, result, colNames, colTypeNames, params);
  }
}
