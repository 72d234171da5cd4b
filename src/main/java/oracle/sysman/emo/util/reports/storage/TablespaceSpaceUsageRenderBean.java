/*
 * Lists each tablespace of one database target with its size, used and free space in MB, percent
 * used, data file count and autoextend state. getStatement prepares the same SQL as getQueryString
 * and binds the target GUID from getTargetGuid to its single marker, so the returned statement is
 * ready to execute. Content and element headers are hidden for a container database, but no
 * parameter check here rejects one.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

import org.apache.log4j.Category;

public class TablespaceSpaceUsageRenderBean extends DatabaseSpaceUsageRenderBean
{

  private static Category s_log = Category.getInstance(TablespaceSpaceUsageRenderBean.class);

  public TablespaceSpaceUsageRenderBean(String name)
  {
    super(name);
  }
  
  protected String getQueryString(
    ServletContext context,
    HttpServletRequest request,
    HashMap params,
    IPTarget[] targets)
  {
    // USED_PCT divides by 1 when the size is 0, so an empty tablespace gives 0 rather than a
    // division error; 512 MB used of 1024 MB gives 50. The inner query counts data files per
    // tablespace and counts the autoextensible ones, so AUTO_EXTEND is YES when at least one file
    // can extend.
    return "SELECT  ts.tablespace_name AS TBNAME,  "+
      "round((ts.tablespace_size/1024/1024),2) AS SIZE_MB,  "+
      "round((ts.tablespace_used_size/1024/1024),2) AS USED_MB,  "+
      "round(((ts.tablespace_size - ts.tablespace_used_size)/1024/1024),2) AS FREE_MB,  "+
      "round(((ts.tablespace_used_size * 100)/ "+ 
      "       decode(ts.tablespace_size,0,1,ts.tablespace_size)),2) AS USED_PCT,  "+
      "decode(df.auto_extend, 0, 'NO' , 'YES') AS AUTO_EXTEND,  "+
      "ts.status AS STATUS,  "+
      "round(df.df_count,0) AS DATAFILES,  "+
      "ts.contents AS TYPE,  "+
      "ts.extent_management AS EXTENT_MANAGEMENT,  "+
      "ts.segment_space_management AS SEGMENT_MANAGEMENT "+
      "FROM  "+
      "mgmt$db_tablespaces ts,  "+
      "(SELECT d.target_guid, d.tablespace_name, count(d.file_name) df_count,  "+
      "sum(decode(d.autoextensible, 'YES', 1, 0)) auto_extend  "+
      "FROM mgmt$db_datafiles d, mgmt$target t  "+
      "WHERE t.target_guid = HEXTORAW(?) AND "+ 
      " (t.target_type='rac_database' OR "+
      " t.target_type='oracle_pdb' OR "+
      " (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND "+
      " t.target_guid = d.target_guid "+
      " GROUP BY d.target_guid, d.tablespace_name) df  "+
      "WHERE  ts.target_guid = df.target_guid AND  "+
      "df.tablespace_name = ts.tablespace_name "+
      "ORDER BY ts.tablespace_size DESC";
  }
  
  @Override
  protected PreparedStatement getStatement(
    Connection conn,
    HashMap params,
    IPTarget[] targets,
    String query) throws SQLException
  {
    PreparedStatement stmt = null;

    // The SQL compares target_guid with HEXTORAW of the bound string, so getTargetGuid must supply
    // the GUID as hex text. Tablespaces with no data file row are dropped by the join with the
    // grouped subquery.
    stmt = conn.prepareStatement("SELECT  ts.tablespace_name AS TBNAME,  "+
      "round((ts.tablespace_size/1024/1024),2) AS SIZE_MB,  "+
      "round((ts.tablespace_used_size/1024/1024),2) AS USED_MB,  "+
      "round(((ts.tablespace_size - ts.tablespace_used_size)/1024/1024),2) AS FREE_MB,  "+
      "round(((ts.tablespace_used_size * 100)/ "+ 
      "       decode(ts.tablespace_size,0,1,ts.tablespace_size)),2) AS USED_PCT,  "+
      "decode(df.auto_extend, 0, 'NO' , 'YES') AS AUTO_EXTEND,  "+
      "ts.status AS STATUS,  "+
      "round(df.df_count,0) AS DATAFILES,  "+
      "ts.contents AS TYPE,  "+
      "ts.extent_management AS EXTENT_MANAGEMENT,  "+
      "ts.segment_space_management AS SEGMENT_MANAGEMENT "+
	  "FROM  "+
      "mgmt$db_tablespaces ts,  "+
      "(SELECT d.target_guid, d.tablespace_name, count(d.file_name) df_count,  "+
      "sum(decode(d.autoextensible, 'YES', 1, 0)) auto_extend  "+
      "FROM mgmt$db_datafiles d, mgmt$target t  "+
      "WHERE t.target_guid = HEXTORAW(?) AND "+
      " (t.target_type='rac_database' OR "+
      " t.target_type='oracle_pdb' OR "+
      " (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND "+
      " t.target_guid = d.target_guid "+
      " GROUP BY d.target_guid, d.tablespace_name) df  "+
      "WHERE  ts.target_guid = df.target_guid AND  "+
      "df.tablespace_name = ts.tablespace_name "+
      "ORDER BY ts.tablespace_size DESC");

    // Index 1 is the only ? marker in the text.
    stmt.setString(1, getTargetGuid());
    return stmt;
  }
  /**
   * This returns false only for a container database, which hides the table; getShowElemHeaders
   * follows the same rule.
   */
  public Boolean getShowContent()
  {
    if (getIsCdb())
    {
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }
  public Boolean getShowElemHeaders()
  {
    if (getIsCdb())
    {
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }

}
