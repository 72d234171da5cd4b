/*
 * Builds the tablespace reclaimable-space report by choosing one of three SQL texts and, for a
 * pluggable database, running the advisor query itself. getQueryString picks the text from two
 * version flags supplied by the superclass. The first text reads live advisor output from
 * dbms_space.asa_recommendations; the other two sum a figure parsed from stored space metrics for
 * one target. processResultSet either hands the caller's result set to the superclass or, when
 * getIsPdb holds, switches the session container to the PDB and feeds the superclass rows from its
 * own statement.
 */
package oracle.sysman.emo.util.reports.storage;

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

public class TablespaceRecSpaceRenderBean extends SegAdvRenderBean
{

  private static Category s_log = Category.getInstance(TablespaceRecSpaceRenderBean.class);

  public TablespaceRecSpaceRenderBean(String name)
  {
    super(name);
  }
  
  protected String getQueryString(
    ServletContext context,
    HttpServletRequest request,
    HashMap params,
    IPTarget[] targets)
  {
    // When getDbVerGt102 holds, the advisor function is queried directly. NVL takes the data file
    // total, then the temp file total, then 0, so 2097152 bytes gives a TBSP_SIZE of 2.
    // EVALUATED_SIZE is allocated space over that total times 100, so 50 MB allocated in 200 MB
    // gives 25. Rows come largest reclaimable space first.
    if (getDbVerGt102())
    {
      return " SELECT 'TABLESPACE_REC_SPACE', t.tablespace_name TABLESPACE , "+
      " ROUND(NVL(a.bytes, NVL(b.bytes, 0))/1024 / 1024,2) TBSP_SIZE, "+
      " ROUND((NVL(t.allocated_space, 0) / NVL(a.bytes, NVL(b.bytes, 0))) "+
      " * 100, 2) EVALUATED_SIZE, "+
      " ROUNd(NVL(t.reclaimable_space, 0)/1024/1024, 2) PROBCOL_RECLAIMABLE_SPACE, "+
      " tf.extent_management EXTENT_MGMT, "+
      " tf.segment_space_management SEG_MGMT "+
      " FROM (select tablespace_name, allocated_space, reclaimable_space from "+
      " table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'ALL'))) t, "+
      " (select tablespace_name, sum(bytes) bytes from dba_data_files group by tablespace_name) a, "+
      " (select tablespace_name, sum(bytes) bytes from dba_temp_files group by tablespace_name) b , "+
      " dba_tablespaces tf "+
      " WHERE t.tablespace_name = tf.tablespace_name and t.tablespace_name = a.tablespace_name(+) and "+
      " t.tablespace_name=b.tablespace_name(+) "+ 
      " order by PROBCOL_RECLAIMABLE_SPACE desc ";
    }
    else if (getAgentVerGt101())
    {
      // Each metric value1 holds ';'-separated fields, and the second field is summed per
      // tablespace. For 'a;12.5;b' the separators sit at 2 and 7, so substr(value1, 3, 4) yields
      // 12.5. Both ? markers are compared with a target GUID. The (+) outer joins keep tablespaces
      // that have metrics but no mgmt$db_tablespaces row, with null size and management columns.
      return " SELECT  'TABLESPACE_REC_SPACE', "+
      " tf.tablespace TABLESPACE, "+
      " ROUND(ts.tablespace_size/1024/1024, 2) TBSP_SIZE, "+
      " ROUND(tf.reclaimable_space, 2) PROBCOL_RECLAIMABLE_SPACE, "+
      " ts.extent_management EXTENT_MGMT, "+
      " ts.segment_space_management AS SEG_MGMT "+
      " FROM "+
      "  (SELECT  met.tablespace , "+
      " sum( "+ 
      " substr(value1, instr(met.value1, ';', 1, 1)+1, "+
      " instr(met.value1, ';', 1, 2) - instr(met.value1, ';', 1, 1)-1) ) reclaimable_space "+
      " FROM sysman.mgmt_space_metrics met "+
      " WHERE met.target_guid = ? "+
      " and met.problem_code = 1 group by tablespace ) tf, "+
      " mgmt$db_tablespaces ts "+
      " WHERE tf.tablespace = ts.tablespace_name (+) "+
      " and ts.target_guid(+)=?"+
      "  order by PROBCOL_RECLAIMABLE_SPACE";
    }
    // This text is used when neither flag holds. It parses value1 the same way, but its inner
    // joins drop tablespaces missing from mgmt$db_tablespaces. The row label and space column are
    // TABLESPACE_UNUSED_SPACE and PROBCOL_WASTED_SPACE, there is no SEG_MGMT column, and the sort
    // is ascending.
    return " SELECT  'TABLESPACE_UNUSED_SPACE' , "+
  	        " tf.tablespace TABLESPACE, "+
	        " ROUND(ts.tablespace_size/1024/1024, 2) TBSP_SIZE, "+
            " ROUND(tf.reclaimable_space, 2) PROBCOL_WASTED_SPACE, "+
	        " ts.extent_management EXTENT_MGMT "+
            " FROM "+
  	        "  (SELECT  met.tablespace , "+
  		    " sum( "+ 
  		    " substr(value1, instr(met.value1, ';', 1, 1)+1, "+
  	        " instr(met.value1, ';', 1, 2) - instr(met.value1, ';', 1, 1)-1) ) reclaimable_space "+
            " FROM sysman.mgmt_space_metrics met "+
            " WHERE met.target_guid = ? "+
            " and met.problem_code = 1 group by tablespace ) tf, "+
            " mgmt$db_tablespaces ts "+
            " WHERE tf.tablespace = ts.tablespace_name "+
            " and ts.target_guid=?"+
            "  order by PROBCOL_WASTED_SPACE " ;
  }

  /**
   * For a pluggable database, switches the session to the PDB container and
   * runs the segment advisor query there; otherwise the given result set is
   * processed.
   */
  @Override
  protected ArrayList processResultSet(
                  HttpServletRequest request,
                  ResultSet result,
                  String[] colNames,
                  String[] colTypeNames,
                  HashMap params)  throws SQLException
  {
    if (getIsPdb())
    {
      // This is prepared before the try so the finally block closes it even if the container
      // switch fails; its text matches the advisor query of getQueryString.
      PreparedStatement st = m_conn.prepareStatement(" SELECT 'TABLESPACE_REC_SPACE', t.tablespace_name TABLESPACE , "+
          " ROUND(NVL(a.bytes, NVL(b.bytes, 0))/1024 / 1024,2) TBSP_SIZE, "+
          " ROUND((NVL(t.allocated_space, 0) / NVL(a.bytes, NVL(b.bytes, 0))) "+
          " * 100, 2) EVALUATED_SIZE, "+
          " ROUNd(NVL(t.reclaimable_space, 0)/1024/1024, 2) PROBCOL_RECLAIMABLE_SPACE, "+
          " tf.extent_management EXTENT_MGMT, "+
          " tf.segment_space_management SEG_MGMT "+
          " FROM (select tablespace_name, allocated_space, reclaimable_space from "+
          " table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'ALL'))) t, "+
          " (select tablespace_name, sum(bytes) bytes from dba_data_files group by tablespace_name) a, "+
          " (select tablespace_name, sum(bytes) bytes from dba_temp_files group by tablespace_name) b , "+
          " dba_tablespaces tf "+
          " WHERE t.tablespace_name = tf.tablespace_name and t.tablespace_name = a.tablespace_name(+) and "+
          " t.tablespace_name=b.tablespace_name(+) "+ 
          " order by PROBCOL_RECLAIMABLE_SPACE desc ");
      ResultSet rs = null;
      PreparedStatement switchContainer = null;
      ArrayList col_rows = new ArrayList();
      try
      {
        // The switch runs on the same connection before executeQuery, so the advisor function and
        // the dba_ views are read inside the PDB. The PDB name passes through
        // SQLCheckUtil.SimpleSQLName before it is concatenated.
        switchContainer = m_conn.prepareStatement("alter session set container = "+SQLCheckUtil.SimpleSQLName(getPdbName()));
        switchContainer.execute();
        rs = st.executeQuery();
        col_rows = super.processResultSet(request,rs,colNames,colTypeNames,params);
      }
      finally
      {
        // The switch statement, the result set and st are closed here.
        JDBCUtil.close(switchContainer);
        JDBCUtil.close(rs);
        JDBCUtil.close(st);
      }
      return col_rows;
    }
    else
    {
      // Non-PDB targets use the result set the caller already executed from the getQueryString
      // text.
      return super.processResultSet(request,result,colNames,colTypeNames,params);
    }
   
  }


}
