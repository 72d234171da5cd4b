/*
 * Lists the datafiles of the target resolved by the parent bean, with sizes in megabytes,
 * tablespace, status and autoextend settings. The parent's consolidated-database flag picks
 * between two queries: one spans every contained target and adds a PDB name column, the other
 * covers the single target. getQueryString and getStatement hold identical SQL for each case and
 * bind the GUID as the only parameter. The two show flags turn off content and headers for the
 * consolidated case.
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

public class DatafileSpaceUsageRenderBean extends DatabaseSpaceUsageRenderBean
{
  private static Category s_log = Category.getInstance(DatafileSpaceUsageRenderBean.class);

  public DatafileSpaceUsageRenderBean( String name )
  {
    super(name);
  }


  protected String getQueryString(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
  {
    // For a consolidated database, the inner select keeps the GUID's target only if it is
    // rac_database or an oracle_database that is not RACINST, then takes every target it contains
    // through app_composite_contains; a GUID of any other type yields no rows. Tablespaces are
    // matched by name within the same target name and type, so each file gets its own target's
    // block size. Rows are ordered by target name, then largest file first.
    if(getIsCdb()){
        return  "SELECT d.target_name PDBNAME, d.file_name AS FILE_NAME, "+ 
                "ROUND(d.file_size/1024/1024, 2) AS FILE_SIZE_MB, "+
                "d.tablespace_name AS TABLESPACE, "+
                "d.status AS STATUS, "+
                "d.autoextensible AS AUTO_EXTEND, "+
                "ROUND(d.max_file_size/1024/1024, 2) AS MAX_FILE_SIZE_MB, "+
                "ROUND((d.increment_by * tbsp.block_size)/(1024 * 1024), 2) AS INCREMENT_SIZE_MB " +
                "FROM mgmt$db_datafiles d,  "+ 
                "mgmt$db_tablespaces tbsp  WHERE d.target_guid IN " +
                "(select target_guid from mgmt$target t, mgmt$target_associations a, " +
                "            (select target_name tg_name, target_type tg_type from mgmt$target t " +
                "            where target_guid=HEXTORAW(?) and" +
                "            (target_type='rac_database' OR "+
                "            (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST')))"+ 
                " prop" +
                "            where   "+
                "               prop.tg_name = a.source_target_name and "+
                "               prop.tg_type = a.source_target_type and "+
                "               a.association_type = 'app_composite_contains' and "+
                "               a.assoc_target_name = t.target_name and "+
                "               a.assoc_target_type = t.target_type)"+
                " AND   tbsp.tablespace_name = d.tablespace_name "+
                "AND   tbsp.target_name = d.target_name "+   
                "AND   tbsp.target_type = d.target_type "+ 
                "ORDER BY d.target_name, d.file_size DESC";
                
    }

    // In the single-target case the target must be rac_database, oracle_pdb or an oracle_database
    // whose TYPE_QUALIFIER3 is not RACINST, and tablespaces are matched within that GUID. Sizes
    // are bytes divided by 1024 twice and rounded to two places, so 1572864 bytes shows 1.5. The
    // increment is blocks times block size, so 128 blocks of 8192 bytes gives 1.
    return "SELECT d.file_name AS FILE_NAME, "+
           "ROUND(d.file_size/1024/1024, 2) AS FILE_SIZE_MB, "+
           "d.tablespace_name AS TABLESPACE, "+
           "d.status AS STATUS, "+
           "d.autoextensible AS AUTO_EXTEND, "+
           "ROUND(d.max_file_size/1024/1024, 2) AS MAX_FILE_SIZE_MB, "+
           "ROUND((d.increment_by * tbsp.block_size)/(1024 * 1024), 2) AS INCREMENT_SIZE_MB "+
           "FROM mgmt$db_datafiles d, mgmt$target t, mgmt$db_tablespaces tbsp "+ 
           " WHERE t.target_guid = HEXTORAW(?) AND "+
           "(t.target_type='rac_database' OR t.target_type='oracle_pdb' OR (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND "+
           "t.target_guid = d.target_guid AND   "+
           "t.target_guid = tbsp.target_guid AND   "+
           "tbsp.tablespace_name = d.tablespace_name "+
           "ORDER BY d.file_size DESC";
  }


  @Override
  protected PreparedStatement getStatement(Connection conn, HashMap params, IPTarget targets[],String query) throws SQLException
  {

    PreparedStatement stmt = null;
    // Builds the SQL from the flag again rather than from the query argument, so edits to either
    // query must be copied to both methods.
    if(getIsCdb()){
       stmt = conn.prepareStatement("SELECT d.target_name PDBNAME, d.file_name AS FILE_NAME, "+
               "ROUND(d.file_size/1024/1024, 2) AS FILE_SIZE_MB, "+
               "d.tablespace_name AS TABLESPACE, "+
               "d.status AS STATUS, "+
               "d.autoextensible AS AUTO_EXTEND, "+
               "ROUND(d.max_file_size/1024/1024, 2) AS MAX_FILE_SIZE_MB, "+
               "ROUND((d.increment_by * tbsp.block_size)/(1024 * 1024), 2) AS INCREMENT_SIZE_MB " +
               "FROM mgmt$db_datafiles d,  "+ 
               "mgmt$db_tablespaces tbsp  WHERE d.target_guid IN " +
               "(select target_guid from mgmt$target t, mgmt$target_associations a, " +
               "            (select target_name tg_name, target_type tg_type from mgmt$target t " +
               "            where target_guid=HEXTORAW(?) and" +
               "            (target_type='rac_database' OR "+
               "            (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST')))"+ 
               " prop" +
               "            where   "+
               "               prop.tg_name = a.source_target_name and "+
               "               prop.tg_type = a.source_target_type and "+
               "               a.association_type = 'app_composite_contains' and "+
               "               a.assoc_target_name = t.target_name and "+
               "               a.assoc_target_type = t.target_type)"+
               " AND   tbsp.tablespace_name = d.tablespace_name "+
               "AND   tbsp.target_name = d.target_name "+   
               "AND   tbsp.target_type = d.target_type "+ 
               "ORDER BY d.target_name, d.file_size DESC"); 
    }else{
    stmt = conn.prepareStatement("SELECT d.file_name AS FILE_NAME, "+
                                 "ROUND(d.file_size/1024/1024, 2) AS FILE_SIZE_MB, "+
                                 "d.tablespace_name AS TABLESPACE, "+
                                 "d.status AS STATUS, "+
                                 "d.autoextensible AS AUTO_EXTEND, "+
                                 "ROUND(d.max_file_size/1024/1024, 2) AS MAX_FILE_SIZE_MB, "+
                                 "ROUND((d.increment_by * tbsp.block_size)/(1024 * 1024), 2) AS INCREMENT_SIZE_MB "+
                                 "FROM mgmt$db_datafiles d, mgmt$target t, mgmt$db_tablespaces tbsp "+ 
                                 " WHERE t.target_guid = HEXTORAW(?) AND "+
                                 "(t.target_type='rac_database' OR t.target_type='oracle_pdb' OR (t.target_type='oracle_database' AND t.TYPE_QUALIFIER3 != 'RACINST')) AND "+
                                 "t.target_guid = d.target_guid AND   "+
                                 "t.target_guid = tbsp.target_guid AND   "+
                                 "tbsp.tablespace_name = d.tablespace_name "+
                                 "ORDER BY d.file_size DESC");
    }
    // Both texts have exactly one placeholder, so the GUID is the only bind, and a null GUID
    // matches no rows.
    stmt.setString(1, getTargetGuid());
    return stmt;
  }

  /**
   * Content is suppressed for consolidated databases, the same case that gets the PDBNAME column.
   */
  public Boolean getShowContent(){
      if(getIsCdb()){
          return Boolean.FALSE;
      }
      return Boolean.TRUE;
  }

  /**
   * Element headers follow the same flag as getShowContent.
   */
  public Boolean getShowElemHeaders(){
      if(getIsCdb()){
          return Boolean.FALSE;
      }
      return Boolean.TRUE;
  }
}
