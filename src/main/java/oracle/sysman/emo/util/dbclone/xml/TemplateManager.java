package oracle.sysman.emo.util.dbclone.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.log4j.Category;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.ParserAdapter;

/**
 *
 * This is a utility class to process operations on database cloning XML template file such as obtain the parameters
 * of the database from an Enterprise Manager repository, create the template, upload or download the template to and
 * from an Enterprise Manager repository, parse the template and return the parameters.
 */

public class TemplateManager
{
   private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

   private static final String NL = "\n";

  //==================================
  // public functions
  //==================================

  // Get the parameter attributes of the database from an enterprise manager repository.
  public static TemplateAttributes getTemplateAttributes(OracleConnection repConn, OracleConnection emConn, String dbRepName, boolean fetchOfflineTempFiles) throws Exception
  {
    if(repConn == null)
    {
      m_logger.error("TemplateManager.getTemplateAttributes(): Null repository connection!");
      return null;
    }

    if(emConn == null)
    {
      m_logger.error("TemplateManager.getTemplateAttributes(): Null database connection!");
      return null;
    }

    if(dbRepName == null || dbRepName.equals(""))
    {
      m_logger.error("TemplateManager.getTemplateAttributes(): Null or empty DB name!");
      return null;
    }

    TemplateAttributes tempAttr = new TemplateAttributes();

    try
    {
      // Obtain the parameters.
      tempAttr.commAttr = getCommonAttributes(repConn, emConn, dbRepName);

      String version = ((EMConnection)emConn).getDBVersion();
      // Version 12 and later read the cdb_ views and match con_id, so rows of pluggable databases
      // are included. NVL(con_id,1) treats a null con_id as the root container.
      boolean isNot12DB = compareVersion(version, "12.0.0") < 0;

      // Offline datafiles are listed only when v$datafile_header still has their file#. Each 12c
      // branch takes the dbname column from v$database for the root (con_id of 1 or less) and from
      // v$pdbs for each PDB. '$' is removed from the name and the result is lowercased.
      tempAttr.datafileList = getFileList(emConn,           
         isNot12DB?
         "" + NL + 
         "SELECT a.name, (select b.name from v$tablespace b where b.ts#=a.ts#) as tbs, a.status, a.bytes/1024 " + '"' + "SIZE(KB)" + '"' + ", a.name, a.file# " + NL + 
         "FROM v$datafile a " + NL + 
         "WHERE a.status <> 'OFFLINE' " + NL + 
         "UNION " + NL + 
         "SELECT c.name, (select b.name from v$tablespace b where b.ts#=c.ts#) as tbs, c.status, c.bytes/1024 " + '"' + "SIZE(KB)" + '"' + ", c.name, c.file# " + NL + 
         "FROM v$datafile c " + NL + 
         "WHERE c.status = 'OFFLINE' and c.file# in (SELECT file# FROM v$datafile_header) " + NL + 
         "ORDER BY file# " + NL 
         :
         "select a.name,  (select b.name from v$tablespace b where b.ts#=a.ts# and NVL(b.con_id,1) = NVL(a.con_id,1)) as tbs, " + NL + 
         "a.status,  a.bytes/1024 " + '"' + "SIZE(KB)" + '"' + ",  a.name, a.file#, replace(lower(b.name),'$','') as dbname " + NL + 
         "FROM v$datafile a, v$database b " + NL + 
         "where a.status <> 'OFFLINE' " + NL + 
         "and NVL(a.con_id,1) <= 1 " + NL + 
         "UNION " + NL + 
         NL + 
         " select a.name,  (select b.name from v$tablespace b where b.ts#=a.ts# and NVL(b.con_id,1) = NVL(a.con_id,1)) as tbs, " + NL + 
         "a.status,  a.bytes/1024 " + '"' + "SIZE(KB)" + '"' + ",  a.name, a.file#, replace(lower(b.name),'$','') as dbname " + NL + 
         "FROM v$datafile a, v$pdbs b " + NL + 
         "where a.status <> 'OFFLINE' " + NL + 
         "and NVL(a.con_id,1) = NVL(b.con_id,1) " + NL + 
         "UNION " + NL + 
         "select c.name,  (select b.name from v$tablespace b where b.ts#=c.ts# and NVL(b.con_id,1) = NVL(c.con_id,1)  ) as tbs, " + NL + 
         "c.status,  c.bytes/1024 " + '"' + "SIZE(KB)" + '"' + ",  c.name, c.file#, replace(lower(e.name),'$','') as dbname " + NL + 
         "from v$datafile c, v$database e " + NL + 
         "WHERE c.status = 'OFFLINE' " + NL + 
         "and c.file# in  (select d.file# from v$datafile_header d where NVL(c.con_id,1) = NVL(d.con_id,1)) " + NL + 
         "and NVL(c.con_id,1) <= 1 " + NL + 
         "union " + NL + 
         "select c.name,  (select b.name from v$tablespace b where b.ts#=c.ts# and NVL(b.con_id,1) = NVL(c.con_id,1)  ) as tbs, " + NL + 
         "c.status,  c.bytes/1024 " + '"' + "SIZE(KB)" + '"' + ",  c.name, c.file#, replace(lower(e.name),'$','') as dbname " + NL + 
         "from v$datafile c, v$pdbs e " + NL + 
         "WHERE c.status = 'OFFLINE' " + NL + 
         "and c.file# in  (select d.file# from v$datafile_header d where NVL(c.con_id,1) = NVL(d.con_id,1)) " + NL + 
         "and NVL(c.con_id,1) = NVL(e.con_id,1) " + NL + 
         "ORDER BY file# " + NL, null);
      // maxInfo stays an empty ControlFileMaxInfo here; getMaxInfo is not called in this path.
      tempAttr.maxInfo = new ControlFileMaxInfo();
      tempAttr.controlFileList = getFileList(emConn,
         "" + NL + 
         "SELECT name, name, status " + NL + 
         "FROM v$controlfile " + NL, null);
      // Before 9.0.0 only online redo logs are listed; from 9.0.0 on, standby redo logs are added
      // through the UNION.
      if(compareVersion(version, "9.0.0") < 0)
      {
        tempAttr.logFileList = getFileList(emConn,
          "" + NL + 
          "SELECT lf.group#, lf.member, l.bytes/1024 " + '"' + "SIZE(KB)" + '"' + ", lf.member, l.status " + NL + 
          "FROM v$logfile lf, v$log l " + NL + 
          "WHERE l.group# = lf.group# " + NL , null);
      }
      else
      {
        tempAttr.logFileList = getFileList(emConn,
          "" + NL + 
          "SELECT lf.group#, lf.member, l.bytes/1024 " + '"' + "SIZE(KB)" + '"' + ", lf.member, l.status " + NL + 
          "FROM v$logfile lf, v$log l " + NL + 
          "WHERE l.group# = lf.group# " + NL + 
          "UNION " + NL + 
          "SELECT lf.group#, lf.member, l.bytes/1024 " + '"' + "SIZE(KB)" + '"' + ", lf.member, l.status " + NL + 
          "FROM v$logfile lf, v$standby_log l " + NL + 
          "WHERE l.group# = lf.group# " + NL , null);
      }
      tempAttr.tempFileList = initTempFiles(emConn, isNot12DB, fetchOfflineTempFiles);
      tempAttr.directoryObjList = getFileList(emConn,         
        isNot12DB?
        "" + NL + 
        "SELECT directory_name, directory_path, directory_path FROM dba_directories " + NL + 
        "WHERE directory_path IS NOT NULL AND upper(directory_name) not like 'ORACLE_OCM_CONFIG_DIR%' " + NL
        : (
            "" + NL + 
            "select distinct directory_name, directory_path, directory_path from cdb_directories where directory_path is not null and upper(directory_name) not like 'ORACLE_OCM_CONFIG_DIR%'"
          )
        , null);
      // externalFileList is filled only from 9.0.0 on, and stays null for older databases.
      if(compareVersion(version, "9.0.0") >= 0)
      {
        tempAttr.externalFileList = getFileList(emConn,         
          isNot12DB?
          "" + NL + 
          "SELECT unique location, directory_name, '0', directory_name, '0' FROM dba_external_locations " + NL 
          :
          (
          "" + NL + 
           "SELECT unique location, directory_name, '0', directory_name, '0' FROM cdb_external_locations " + NL + ""
          )
          , null);
      }
      // Each tablespace size is rounded up to the next whole MB. Example: 2.3 MB gives 2.3 + 1 -
      // 0.3 = 3. An exact whole number is still raised by one, so 5 MB gives 6.
      tempAttr.tablespaceList = getFileList(emConn,                
       isNot12DB?
       "" + NL + 
       "SELECT t.tablespace_name, a.mb " + '"' + "SIZE(MB)" + '"' + ", t.status, t.contents, t.tablespace_name, t.tablespace_name " + NL + 
       "FROM dba_tablespaces t, (select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from dba_data_files " + 
       "group by tablespace_name union select tablespace_name, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb " + 
       "from dba_temp_files group by tablespace_name) a " + NL + 
       "WHERE t.tablespace_name = a.tablespace_name " + NL
       :
       (
       "" + NL + 
       "SELECT t.tablespace_name,  a.mb " + '"' + "SIZE(MB)" + '"' + ",  t.status,  t.contents,  t.tablespace_name,  t.tablespace_name " + NL + 
       "from cdb_tablespaces t, (SELECT tablespace_name, NVL(SUM(bytes)/1024/1024+1 - mod(SUM(bytes)/1024/1024,1), 0) mb, con_id  from cdb_data_files  GROUP BY tablespace_name, con_id  UNION  SELECT tablespace_name, NVL(SUM(bytes)/1024/1024+1 - mod(SUM(bytes)/1024/1024,1), 0) mb, con_id  FROM cdb_temp_files  GROUP BY tablespace_name, con_id  ORDER BY con_id  ) a " + NL + 
       "WHERE t.tablespace_name = a.tablespace_name and NVL(t.con_id,1) = NVL(a.con_id,1)"
       )
       , null);
      // this query picks up settings like the following:
      // name='log_archive_dest_1', value='location=use_db_recovery_file_dest'
      // it does not pick up settings with 'service='
      tempAttr.archivedLogDestList = getFileList(emConn, 
        "" + NL + 
        "SELECT name, value, value " + NL + 
        " FROM v$parameter " + NL + 
        "WHERE (value IS NOT NULL) " + NL + 
        "AND (name LIKE 'log_archive_dest%' OR name LIKE 'log_archive_duplex_dest' OR name LIKE 'db_recovery_file_dest%') " + NL + 
        "AND (name NOT LIKE 'log_archive_dest_state%') " + NL + 
        "AND (UPPER(value) NOT LIKE '%SERVICE=%') " + NL + 
        "MINUS " + NL + 
        " SELECT name, value, value " + NL + 
        " FROM v$parameter " + NL + 
        "WHERE (value = '0') " + NL + 
        "AND (name LIKE 'db_recovery_file_dest_size%') " + NL, null);
    }
    catch(Exception e)
    {
      if(e.getMessage() != null)
        m_logger.error("TemplateManager.getTemplateAttributes(): Exception: " + e.getMessage());
      else
        m_logger.error("TemplateManager.getTemplateAttributes(): Exception: " + e);

      // The exception is logged and then rethrown, so callers never get a partly filled
      // TemplateAttributes from a failed query.
      throw e;
    }

    return tempAttr;
  }

  /**
   * Returns the temp file rows in the layout of getFileList, with the query's rows starting at
   * index 3. The query used depends on open mode, version and the offline flag.
   */
  public static ArrayList initTempFiles(OracleConnection emConn, boolean isNot12DB, boolean fetchOfflineTempFiles) throws SQLException
  {        
    ArrayList tempFileList=null;
    // If the DB is not open READ WRITE, only the v$ views are queried.
    if(getDBOpenMode(emConn).equalsIgnoreCase("READ WRITE"))
    {
      String query=null;
      // With fetchOfflineTempFiles set, offline temp files are kept and a null size becomes 0.
      // Without it, offline files are filtered out by status.
      tempFileList = getFileList(emConn,
      isNot12DB?
      (fetchOfflineTempFiles?
    "" + NL + 
    "SELECT v.name, d.tablespace_name, v.status, NVL((d.bytes/1024),0) " + '"' + "SIZE(KB)" + '"' + ", v.name, v.file#, NVL(d.autoextensible,'NO'), (d.increment_by * v.block_size/1024 ) " + '"' + "NEXT_SIZE(KB)" + '"' + ", (d.maxblocks * v.block_size/1024) " + '"' + "MAX_SIZE(KB)" + '"' + " " + NL + 
    "FROM v$tempfile v, sys.dba_temp_files d " + NL + 
    "WHERE v.file# = d.file_id " + NL + 
    "ORDER BY v.file# " + NL 
        : 
     (
    "" + NL + 
    "SELECT v.name, d.tablespace_name, v.status, (d.bytes/1024) " + '"' + "SIZE(KB)" + '"' + ", v.name, v.file#, NVL(d.autoextensible,'NO'), (d.increment_by * v.block_size/1024 ) " + '"' + "NEXT_SIZE(KB)" + '"' + ", (d.maxblocks * v.block_size/1024) " + '"' + "MAX_SIZE(KB)" + '"' + " " + NL + 
    "FROM v$tempfile v, sys.dba_temp_files d " + NL + 
    "WHERE v.file# = d.file_id and upper(v.status) != 'OFFLINE'" + NL + "ORDER BY v.file# " + NL
     ))
       : 
       (fetchOfflineTempFiles? 
       (
        "\n" + 
"SELECT v.name, d.tablespace_name, v.status, NVL((d.bytes/1024),0) " + '"' + "SIZE(KB)" + '"' + ", v.name, v.file#, NVL(d.autoextensible,'NO'), (d.increment_by * v.block_size/1024 ) " + '"' + "NEXT_SIZE(KB)" + '"' + ", (d.maxblocks * v.block_size/1024) " + '"' + "MAX_SIZE(KB)" + '"' + ", replace(lower(vd.name),'$','') as dbname " + NL + 
"FROM v$tempfile v, sys.cdb_temp_files d,  v$database vd " + NL + 
"WHERE v.file# = d.file_id " + NL + 
"AND NVL(v.con_id,1) <= 1 " + NL + 
"UNION " + NL + 
"SELECT v.name, d.tablespace_name, v.status, NVL((d.bytes/1024),0) " + '"' + "SIZE(KB)" + '"' + ", v.name, v.file#, NVL(d.autoextensible,'NO'), (d.increment_by * v.block_size/1024 ) " + '"' + "NEXT_SIZE(KB)" + '"' + ", (d.maxblocks * v.block_size/1024) " + '"' + "MAX_SIZE(KB)" + '"' + ", replace(lower(vd.name),'$','') as dbname " + NL + 
"FROM v$tempfile v, sys.cdb_temp_files d,  v$pdbs vd " + NL + 
"WHERE v.file# = d.file_id " + NL + 
"AND NVL(v.con_id,1) = NVL(vd.con_id,1) " + NL + 
"ORDER BY file# " + NL + "" 
       )
       :
       (
       "\n" + 
"SELECT v.name, d.tablespace_name, v.status, (d.bytes/1024) " + '"' + "SIZE(KB)" + '"' + ", v.name, v.file#, NVL(d.autoextensible,'NO'), (d.increment_by * v.block_size/1024 ) " + '"' + "NEXT_SIZE(KB)" + '"' + ", (d.maxblocks * v.block_size/1024) " + '"' + "MAX_SIZE(KB)" + '"' + ", replace(lower(vd.name),'$','') as dbname " + NL + 
"FROM v$tempfile v, sys.cdb_temp_files d, v$database vd " + NL + 
"WHERE v.file# = d.file_id and upper(v.status) != 'OFFLINE' " + NL + 
"AND NVL(v.con_id,1) <= 1 " + NL + 
"UNION " + NL + 
"SELECT v.name, d.tablespace_name, v.status, (d.bytes/1024) " + '"' + "SIZE(KB)" + '"' + ", v.name, v.file#, NVL(d.autoextensible,'NO'), (d.increment_by * v.block_size/1024 ) " + '"' + "NEXT_SIZE(KB)" + '"' + ", (d.maxblocks * v.block_size/1024) " + '"' + "MAX_SIZE(KB)" + '"' + ", replace(lower(vd.name),'$','') as dbname " + NL + 
"FROM v$tempfile v, sys.cdb_temp_files d, v$pdbs vd " + NL + 
"WHERE v.file# = d.file_id and upper(v.status) != 'OFFLINE' " + NL + 
"AND NVL(v.con_id,1) = NVL(vd.con_id,1) " + NL + 
"ORDER BY file# " + NL + "")), null);
      }
      else
      {
        tempFileList = getFileList(emConn,
          "" + NL + 
          "SELECT v.name, t.name, v.status, NVL((v.bytes/1024),0) " + '"' + "SIZE(KB)" + '"' + ", v.name, v.file#, 'NO', ' ' " + '"' + "NEXT_SIZE(KB)" + '"' + ", ' ' " + '"' + "MAX_SIZE(KB)" + '"' + " " + NL + 
          "FROM v$tempfile v, v$tablespace t " + NL + 
          "WHERE v.ts# = t.ts# " + NL + 
          "ORDER BY v.file# " + NL, null);
      }
      return tempFileList;
  }
  
  public static String getDBOpenMode(OracleConnection emConn) throws SQLException
  {
    String openMode = "";
    if(emConn == null)
    {
      m_logger.error("TemplateManager.getDBOpenMode(): Null database connection!");
      return null;
    }
    ArrayList tempList = getFileList(emConn,
      "" + NL + 
     "SELECT open_mode FROM v$database " + NL, null);
    // Query results put the query's own rows at index 3 and up; indexes 0, 1 and 2 hold the list
    // name, the column names and the column types. This reads the single row of v$database. An
    // empty result or a null list fails here with an exception, not a null return.
    String[] row = (String[]) tempList.get(3);
    openMode = row[0];
    return openMode;
  }
  
  /**
   * Returns true only on version 12 or later, when the query succeeds and no PDB other than con_id
   * 2 is in a mode other than READ WRITE. The gv$ form checks every instance.
   */
  public static boolean areAllPdbsOpenReadWrite(OracleConnection emConn, boolean checkAcrossInstances) throws SQLException
  {
    boolean stateOk = false;
    Statement stmt = null;
    ResultSet rs = null;
    if(emConn == null || compareVersion(((EMConnection)emConn).getDBVersion(), "12.0.0")  < 0)
    {
        if(m_logger.isInfoEnabled())
          m_logger.info("TemplateManager.getPDBsOpenMode(): Null database connection or not 12 DB!");
        return false;
    }

    try
    {
      stmt = emConn.createStatement();
      rs = stmt.executeQuery(
      checkAcrossInstances?
       "" + NL + 
       "SELECT count(1) from GV$PDBS where con_id != 2 and upper(open_mode) != 'READ WRITE' and rownum < 2 " + NL
       :
       "" + NL + 
       "SELECT count(1) from V$PDBS where con_id != 2 and upper(open_mode) != 'READ WRITE' and rownum < 2 " + NL);
      if (rs.next())
      {
        stateOk = rs.getInt(1) == 0;
      }
    }
    catch(SQLException e)
    {
      // A failing query counts as not all PDBs being open read write.
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return stateOk;
  }

  /**
   * A database in ARCHIVELOG mode always gives false here, before any comparison of DBID or
   * instance name is made.
   */
  public static boolean targetDBisRepositoryDB(OracleConnection emConn, OracleConnection repConn) throws SQLException
  {
    ArrayList tempList = getFileList(emConn,
      "" + NL + 
      "SELECT log_mode FROM v$database " + NL, null);
    String[] row = (String[]) tempList.get(3);
    if(row[0].equalsIgnoreCase("ARCHIVELOG"))
      return false;

    long targetDbId = ((EMConnection)emConn).getDBID();
    String targetInstanceName = ((EMConnection)emConn).getInstanceName();

    long repDbId = ((EMConnection)repConn).getDBID();
    String repInstanceName = ((EMConnection)repConn).getInstanceName();

    // The target counts as the repository only when both the DBID and the instance name match,
    // ignoring case.
    if(targetDbId == repDbId && targetInstanceName.equalsIgnoreCase(repInstanceName))
      return true;
    else
      return false;
  }

  public static boolean targetDBhasReadOnlyTbs(OracleConnection emConn) throws SQLException
  {
    String version = ((EMConnection)emConn).getDBVersion();
    boolean isNot12DB = compareVersion(version, "12.0.0") < 0;

    ArrayList tempList = getFileList(emConn,
      isNot12DB? ("" + NL + 
      "select count(*) from dba_tablespaces where status='READ ONLY' " + NL)
      : (
      "" + NL + 
       "select count(*) from cdb_tablespaces where status='READ ONLY' " + NL + ""
      )       
      , null);
    String[] row = (String[]) tempList.get(3);
    // The count comes back as a string, so it is compared with "0" as text.
    if(row[0].equalsIgnoreCase("0"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public static boolean targetDBhasOfflineDbfInOnlineTbs(OracleConnection emConn) throws SQLException
  {
    String version = ((EMConnection)emConn).getDBVersion();
    boolean isNot12DB = compareVersion(version, "12.0.0") < 0;

    ArrayList tempList = getFileList(emConn,
      isNot12DB? (            
        "" + NL + 
        "select count(*) from v$datafile d where d.status='OFFLINE' and d.TS# in (select t.TS# from v$tablespace t, dba_tablespaces dt where t.name=dt.tablespace_name and (dt.status='ONLINE' or dt.status='READ ONLY')) " + NL

      ):
        (            
        "" + NL + 
        "SELECT COUNT(*) FROM v$datafile d where d.status='OFFLINE' and d.ts#|| ':' || NVL(d.con_id,1) in (SELECT t.TS#|| ':' || NVL(t.con_id,1) from v$tablespace t, cdb_tablespaces dt WHERE t.name  =dt.tablespace_name and (dt.status='ONLINE' or dt.status  ='READ ONLY') and NVL(t.con_id,1)  = NVL(dt.con_id,1)) " + NL + ""
        )
      , null);
    String[] row = (String[]) tempList.get(3);
    if(row[0].equalsIgnoreCase("0"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  // Create a database clone template.
  public static String createTemplate(TemplateAttributes tempAttr) throws Exception
  {
    // Local variables.
    XMLDocument doc = null;
    String filePath = null;

    try
    {
      // Create the XML template in memory.
      doc = createTemplateDocument(tempAttr);
      if(doc == null)
      {
        m_logger.error("TemplateManager.createTemplate(): NULL Doc!");
        return null;
      }

      // Create a temp template file.
      File file = File.createTempFile("TEMPLATE.XML", "");
      filePath = file.getAbsolutePath();      
      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.createTemplate(): " + filePath + " created.");      

      // Write the XML file contents in memory into the template file.
      saveXMlDocument(doc, filePath);
    }
    catch(Exception e)
    {
      m_logger.error("TemplateManager.createTemplate(): Exception: " + e);

      throw e;
    }

    return filePath;
  }

  // Upload the template file to the enterprise manager repository.
  public static void putFileToEMD(OracleConnection repConn, String targetName, String targetType, EMCredentialReference credRef, String file, String EMDFilLocation, Locale locale) throws Exception
  {
    // The remote name is always TEMPLATE.XML under EMDFilLocation.
    String EMDFilePath = TemplateUtil.getFileFullPath(EMDFilLocation, "TEMPLATE.XML");
    TemplateUtil.putFileToEMD(repConn, targetName, targetType, credRef, file, EMDFilePath, locale);
  }

  // Download the template file from the enterprise manager repository.
  public static String getFileFromEMD(OracleConnection repConn, String targetName, String targetType, EMCredentialReference credRef, String EMDFilLocation, String EMFileName, String EMFileType) throws Exception
  {
    // EMFileName only defaults the name passed on; the remote path still always uses TEMPLATE.XML.
    if(EMFileName == null) EMFileName = "TEMPLATE.XML";
    if(EMFileType == null) EMFileType = "";
    String EMDFilePath = TemplateUtil.getFileFullPath(EMDFilLocation, "TEMPLATE.XML");
    return TemplateUtil.getFileFromEMD(repConn, targetName, targetType, credRef, EMDFilePath, EMFileName, EMFileType);
  }

  // Parse the template file.
  public static TemplateAttributes parseTemplate(String templateName) throws Exception
  {
    // Local variables.
    FileInputStream in = null;

    if(templateName == null)
    {
      m_logger.error("TemplateManager.parseTemplate(): Null Template Name!");
      return null;
    }
    else if(m_logger.isDebugEnabled())
    {
      m_logger.debug("TemplateManager.parseTemplate(): Template Name: " + templateName);
    }

    TemplateAttributes tempAttr = new TemplateAttributes();

    try
    {
      //Create parse manager.
      ParseManager parseMngr = new ParseManager();

      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.parseTemplate(): Start creating handlers ...");
      //Create parse handlers.
      CommonAttributeHandler commHandler = new CommonAttributeHandler();
      DatafileHandler dataHandler = new DatafileHandler();
      ControlFileHandler ctlHandler = new ControlFileHandler();
      LogFileHandler logHandler = new LogFileHandler();
      TempFileHandler tempHandler = new TempFileHandler();
      DirectoryObjHandler dirHandler = new DirectoryObjHandler();
      ExternalFileHandler externalHandler = new ExternalFileHandler();
      TablespaceHandler tablespaceHandler = new TablespaceHandler();
      ArchivedLogDestHandler archHandler = new ArchivedLogDestHandler();

      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.parseTemplate(): Start setting handlers ...");
      //Set the parse manager's handlers.
      parseMngr.setElementHandler("CommonAttributes", commHandler);
      parseMngr.setElementHandler("DataFiles", dataHandler);
      parseMngr.setElementHandler("ControlFiles", ctlHandler);
      parseMngr.setElementHandler("LogFiles", logHandler);
      parseMngr.setElementHandler("TempFiles", tempHandler);
      parseMngr.setElementHandler("DirectoryObjs", dirHandler);
      parseMngr.setElementHandler("ExternalFiles", externalHandler);
      parseMngr.setElementHandler("Tablespaces", tablespaceHandler);
      parseMngr.setElementHandler("ArchivedLogDests", archHandler);

      //Create the input stream.
      in = new FileInputStream(templateName);
      if(in == null)
        m_logger.error("TemplateManager.parseTemplate(): null FileInputStream!");

      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.parseTemplate(): Start parsing ...");

      // Create an XML parser.
      XMLReader reader = new ParserAdapter(new SAXParser());
      reader.setContentHandler(parseMngr);
      // External entities are never resolved.
      reader.setEntityResolver(new EntityResolver()
      {
        public InputSource resolveEntity(String publicId, String systemId)
        {
          return new InputSource(new StringReader(""));
        }
      });
      // The template is decoded as UTF-8 whatever encoding its XML declaration names.
      reader.parse(new InputSource(new InputStreamReader(in, "UTF8")));

      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.parseTemplate(): Start retrieving ...");
      //Put the handler attributes into TemplateAttributes.
      getParsedAttributes(tempAttr, parseMngr.getAttributeList());

      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.parseTemplate(): Start dumping ...");
      //For debug only.
      dumpTemplateAttributes(tempAttr);
    }
    catch(SAXParseException e)
    {
      m_logger.error("TemplateManager.parseTemplate(): SAXParseException: " + "Line = " + e.getLineNumber() + ", col = " + e.getColumnNumber() + ", Message = " + e.getMessage());

      throw e;
    }
    catch(Exception e)
    {
      m_logger.error("TemplateManager.parseTemplate(): Exception: " + e);

      throw e;
    }
    finally
    {
      if(in != null)
      {
        try
        {
          in.close();
        }
        catch(IOException e)
        {
          m_logger.error("TemplateManager.parseTemplate(): Finally Exception: " + e.getMessage());
        }
      }
    }

    return tempAttr;
  }

  //Create the XML document. This is the core of the template manager.
  public static XMLDocument createTemplateDocument(TemplateAttributes tempAttr) throws IOException
  {
    // Check user input validity.
    if(tempAttr == null)
    {
      m_logger.error("TemplateManager.createTemplateDocument(): NULL tempAttr!");
      return null;
    }

    // Define root element for the XML document.
    XMLDocument doc = new XMLDocument();
    doc.setVersion("1.0");
    XMLElement root = (XMLElement) doc.createElement("DatabaseTemplate");
    if(root == null)
    { m_logger.error("TemplateManager.createTemplateDocument(): NULL root!"); return null; }

    // Set the attribute nodes for the root element.
    XMLAttr attr = (XMLAttr) doc.createAttribute("name");

    if(attr == null)
    { m_logger.error("TemplateManager.createTemplateDocument(): NULL attr!"); return null; }

    attr.setNodeValue("DBClone");
    root.setAttributeNode(attr);
    attr = (XMLAttr) doc.createAttribute("description");

    attr.setNodeValue("A template for database cloning");
    root.setAttributeNode(attr);
    attr = (XMLAttr) doc.createAttribute("version");

    // Use 11.1.0 as the version of this XML file, whatever the real version of the DB is.
    attr.setNodeValue("11.1.0");
    root.setAttributeNode(attr);
    doc.appendChild(root);

    /* Create the common attribute nodes */
    new CommonAttributeHandler(tempAttr.commAttr).createElement(doc, root);

    /* Create the data file nodes */
    new DatafileHandler(tempAttr.datafileList).createElement(doc, root);

    /* Create the control file nodes */
    new ControlFileHandler(tempAttr.maxInfo, tempAttr.controlFileList).createElement(doc, root);

    /* Create the log file nodes */
    new LogFileHandler(tempAttr.logFileList).createElement(doc, root);

    /* Create the temp file nodes */
    new TempFileHandler(tempAttr.tempFileList).createElement(doc, root);

    /* Create the directory object file nodes */
    new DirectoryObjHandler(tempAttr.directoryObjList).createElement(doc, root);

    /* Create the external file nodes */
    new ExternalFileHandler(tempAttr.externalFileList).createElement(doc, root);

    /* Create the tablespace nodes */
    new TablespaceHandler(tempAttr.tablespaceList).createElement(doc, root);

    /* Create the archived log dest nodes */
    new ArchivedLogDestHandler(tempAttr.archivedLogDestList).createElement(doc, root);

    return doc;
  }

  //==================================
  // private functions
  //==================================

  //Get the common attributes from the enterprise manager repository.
  private static CommonAttributes getCommonAttributes(OracleConnection repConn, OracleConnection emConn, String dbRepName) throws Exception
  {
    // Local variables.
    CommonAttributes attr = new CommonAttributes();
    ArrayList tempList = null;
    String[] row = null;

    try //Try
    {
      //Host OS information.
      String[] bindVars = new String[1];
      bindVars[0] = dbRepName;
      tempList = getFileList(repConn,
        "" + NL + 
        "SELECT\tos.name, " + NL + 
        "\t      os.base_version, " + NL + 
        "         os.platform_id, " + NL + 
        "\t      p.property_value " + NL + 
        "FROM\t  mgmt$os_summary os, " + NL + 
        "\t      mgmt_targets t, " + NL + 
        "\t      mgmt_targets h, " + NL + 
        "\t      mgmt_target_properties p " + NL + 
        "WHERE  t.target_type   = 'oracle_database' AND " + NL + 
        "\t      h.target_type   = 'host' AND " + NL + 
        "\t      t.host_name     = h.target_name AND " + NL + 
        "\t      os.host         = h.target_name AND " + NL + 
        "\t      p.target_guid   = h.target_guid AND " + NL + 
        "\t      p.property_name = 'OS' AND " + NL + 
        "\t      t.target_name   = ? " + NL, bindVars);
      // The OS query may return no row for the target; the OS fields then stay unset and
      // collection goes on. The host, home and SID query below has no such guard and requires at
      // least one row.
      if(tempList.size() > 3)
      {
        row = (String[]) tempList.get(3);
        attr.osName = row[0];
        attr.osVersion = row[1];
        attr.platformId = row[2];
        attr.os = row[3];
      }

      //Database server host name, Oracle Home and Oracle SID.
      tempList = getFileList(repConn,
        "" + NL + 
        "SELECT    t.host_name, " + NL + 
        "          h.property_value, " + NL + 
        "          s.property_value  " + NL + 
        "FROM      mgmt_targets t, " + NL + 
        "          mgmt_target_properties h, " + NL + 
        "          mgmt_target_properties s  " + NL + 
        "WHERE     t.target_type   = 'oracle_database' AND " + NL + 
        "          s.target_guid    =  t.target_guid AND " + NL + 
        "          h.target_guid    =  t.target_guid AND " + NL + 
        "          h.property_name  = 'OracleHome' AND " + NL + 
        "          s.property_name  = 'SID' AND " + NL + 
        "          t.target_name   = ? " + NL, bindVars);
      row = (String[]) tempList.get(3);
      // Only the first row's host, home and SID are kept unless that host fails to resolve below.
      attr.hostName = row[0];
      attr.oracleHome = row[1];
      attr.oracleSid = row[2];

      // Iterate through the host names until one can be resolved (needed for RAC).
      // This will obtain the IP address of the source host.
      String IPaddr = StandbyUtil.getIPAddr(attr.hostName);
      // The loop walks the remaining rows (index 4 and up) only while the current host name does
      // not resolve. The increment clause reassigns hostName from the new row before IPaddr is
      // re-resolved, so the loop stops at the first host that resolves. If none resolves, the last
      // row's host, home and SID are kept.
      for (int i=4; i<tempList.size() && (IPaddr==null); i++, IPaddr = StandbyUtil.getIPAddr(attr.hostName))
      { 
          row = (String[]) tempList.get(i);
          attr.hostName = row[0];
          attr.oracleHome = row[1];
          attr.oracleSid = row[2];
      }

      // Resolve the IP address of the source host.
      IPaddr = getIPAddress(attr.hostName);
      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.getCommonAttributes(): Source host IP Address: " + IPaddr);

      // Database version. This gives the version of the database to be cloned.
      tempList = getFileList(emConn, "\nSELECT version FROM v$instance \n", null);
      row = (String[]) tempList.get(3);
      attr.dbVersion = row[0];

      // Source database architechture mode, either archive or noarchive.
      tempList = getFileList(emConn, "\nSELECT log_mode FROM v$database \n", null);
      row = (String[]) tempList.get(3);
      attr.archLogMode = row[0];

      tempList = getFileList(emConn, "\nSELECT name FROM v$database \n", null);
      row = (String[]) tempList.get(3);
      attr.dbName = row[0];

      tempList = getFileList(emConn, "\nSELECT db_unique_name FROM v$database \n", null);
      row = (String[]) tempList.get(3);
      attr.dbUniqueName = row[0];

      tempList = getFileList(emConn, "\nSELECT dbid FROM v$database \n", null);
      row = (String[]) tempList.get(3);
      attr.dbID = row[0];

      // max(sequence#) is null when there are no archived logs, so maxLogSequence can be null.
      tempList = getFileList(emConn, "\nSELECT max(sequence#) FROM v$archived_log \n", null);
      row = (String[]) tempList.get(3);
      attr.maxLogSequence = row[0];

      // Init/spfile name.
      if ( compareVersion(attr.dbVersion, "9.0.1") >= 0 ) {
         tempList = getFileList(emConn, 
            "\nSELECT value FROM v$parameter WHERE name='spfile' \n", null);
         row = (String[]) tempList.get(3);
         attr.spFile = row[0];
      }

      // Flashback feature status.
      if ( compareVersion(attr.dbVersion, "10.1.0") >= 0 ) {
         tempList = getFileList(emConn, "\nSELECT flashback_on FROM v$database \n", null);
         row = (String[]) tempList.get(3);
         attr.flashback = row[0];
      }

      // Largest file size and total size of the datafiles, temp files, control files and online log files,
      // rounded up to 10 MB.
      tempList = getFileList(emConn, "\nSELECT    NVL(MAX(bytes)/1024/1024+10 - MOD(MAX(bytes)/1024/1024,10), 0) " + '"' + "MAX_FILE_SIZE" + '"' + ", " + NL + 
      			"          NVL(SUM(bytes)/1024/1024+10 - MOD(SUM(bytes)/1024/1024,10), 0) " + '"' + "TOTAL_FILE_SIZE" + '"' + " FROM " + NL + 
				"(SELECT    bytes " + NL + 
				" FROM      v$datafile " + NL + 
				" UNION ALL " + NL + 
				" SELECT    bytes " + NL + 
				" FROM      v$tempfile " + NL + 
				" UNION ALL " + NL + 
				" SELECT    10*1024*1024 as " + '"' + "bytes" + '"' + " " + NL + 
				" FROM      v$controlfile " + NL + 
				" UNION ALL " + NL + 
				" SELECT    bytes " + NL + 
				" FROM      v$log ) " + NL, null);
      row = (String[]) tempList.get(3);
      attr.tempSpace = row[0];
      attr.totalSpace = row[1];

      tempList = getFileList(emConn, "\nSELECT value FROM v$parameter WHERE name='remote_login_passwordfile' \n", null);
      row = (String[]) tempList.get(3);
      attr.passwordFile = row[0];

      // Highest checkpoint change number of the datafile copies.
      tempList = getFileList(emConn, "\nSELECT max(checkpoint_change#) FROM v$datafile_copy \n", null);
      row = (String[]) tempList.get(3);
      attr.maxStamp = row[0];

      // Determine the major memory configuration-related parameters that the user has
      // explicitly set and add them to the template.
      HashMap memHash = new HashMap();
      tempList = getFileList(emConn, "\nSELECT name, value \n" +
      				"FROM v$parameter \n" +
				"WHERE (value IS NOT NULL) AND (isdefault = 'FALSE') \n" +
				"AND (name = 'memory_target' OR \n" +
				"name = 'sga_target' OR \n" + 
				"name = 'shared_pool_size' OR \n" +
				"name = 'sga_max_size' OR \n" +
				"name = 'pga_aggregate_target') \n", null);
	// The loop starts at 3 to skip the list name, column names and column types.
	for (int k=3; k<tempList.size(); k++)
	{
		row = (String[]) tempList.get(k);
        	// trim out extra spaces
        	memHash.put(row[0].trim(),row[1].trim());
		if(m_logger.isDebugEnabled())
        		m_logger.debug("TemplateManager.getCommonAttributes(): " +
				"memory_target related parameters before trimming."+
				" key: " + row [0] + " value: " + row[1]);
	}
	Object paramValue = memHash.get("memory_target");
	if (paramValue != null)
	{
		attr.memory_target = (String)paramValue;
	}
	paramValue = memHash.get("sga_target");
	if (paramValue != null)
	{
		attr.sga_target = (String)paramValue;
	}
	paramValue = memHash.get("shared_pool_size");
	if (paramValue != null)
	{
		attr.shared_pool_size = (String)paramValue;
	}
	paramValue = memHash.get("sga_max_size");
	if (paramValue != null)
	{
		attr.sga_max_size = (String)paramValue;
	}
	paramValue = memHash.get("pga_aggregate_target");
	if (paramValue != null)
	{
		attr.pga_aggregate_target = (String)paramValue;
	}
    }
    catch(Exception e) // Catch any exception
    {
      // Show the exception message.
      if(e.getMessage() != null)
        m_logger.error("TemplateManager.getCommonAttributes(): Exception: " + e.getMessage());
      else
        m_logger.error("TemplateManager.getCommonAttributes(): Exception: " + e);

      // Rethrow the exception.
      throw e;
    }

    return attr;
  }

  // Wrapper function to get the query result.
  private static ArrayList getFileList(OracleConnection conn, String sql, String[] bindingVars) throws SQLException
  {
    // Execute the query to obtain the file list.
    ArrayList list = TemplateUtil.executeQuery(conn, sql, bindingVars);
    if(list == null)
    {
      m_logger.error("TemplateManager.getFileList(): NULL ArrayList!");
      return null;
    }

    dumpArrayList(list);

    return list;
  }

  // Use PL/SQL to get the maximum number of datafiles, control files,
  // online log files, log files and threads.
  private static ControlFileMaxInfo getMaxInfo(OracleConnection emConn) throws Exception
  {
    // Local variables.
    ControlFileMaxInfo maxInfo = new ControlFileMaxInfo();
    String[] maxInfoArray = null;

    // Get max info names.
    maxInfoArray = getMaxInfoArray(emConn);
    // When the PL/SQL call throws, the exception propagates, so the null branch below is not
    // reached from that failure.
    if(maxInfoArray != null)
    {
      maxInfo.maxLogfiles = maxInfoArray[0];
      maxInfo.maxLogmembers = maxInfoArray[1];
      maxInfo.maxDatafiles = maxInfoArray[2];
      maxInfo.maxInstances = maxInfoArray[3];
      maxInfo.maxArchlogs = maxInfoArray[4];
      maxInfo.characterSet = maxInfoArray[5];
    }

    if(maxInfo == null)
    { m_logger.error("TemplateManager.getMaxInfo(): NULL maxInfo!"); return null; }

    dumpMaxInfo(maxInfo);
    return maxInfo;
  }

  // Get max information names, including archived log files.
  private static String[] getMaxInfoArray(OracleConnection emConn) throws Exception
  {
    // Local variables.
    OracleCallableStatement stmt = null;
    String mLogFile = null, mLogMember = null, mDatafile = null, mInstance = null, mLogHistory = null, chset = null;
    boolean ignore = false;
    String[] returnString = null;

    try
    {
      // Create and run the actual PL/SQL to get the max information numbers.
      stmt = (OracleCallableStatement) emConn.prepareCall("\n" + 
        "BEGIN " + NL + 
        "  dbms_backup_restore.getMaxInfo(?,?,?,?,?,?); " + NL + 
        "END; " + NL);

       
      // Show the actual SQL.
      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.getMaxInfo(): sql: " + "\n" + "\n" + 
        "BEGIN " + NL + 
        "  dbms_backup_restore.getMaxInfo(?,?,?,?,?,?); " + NL + 
        "END; " + NL);       

      stmt.clearParameters();

      // Output the max numbers for redo log files, redo log members, datafiles,
      // instances, archived log files and chaarcter set.
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.registerOutParameter(2, Types.INTEGER);
      stmt.registerOutParameter(3, Types.INTEGER);
      stmt.registerOutParameter(4, Types.INTEGER);
      stmt.registerOutParameter(5, Types.INTEGER);
      stmt.registerOutParameter(6, Types.VARCHAR);

      ignore = stmt.execute();
      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.getMaxInfo(): ignore: " + ignore);

      // Max number of redo log files.
      mLogFile = String.valueOf(stmt.getInt(1));

      // Max number of redo log members.
      mLogMember = String.valueOf(stmt.getInt(2));

      // Max number of datafiles.
      mDatafile = String.valueOf(stmt.getInt(3));

      // Max number of instances.
      mInstance = String.valueOf(stmt.getInt(4));

      // Max number of log history (i.e, archived log files).
      mLogHistory = String.valueOf(stmt.getInt(5));
      
      // Character set
      chset = stmt.getString(6);

      // Save the results.
      returnString = new String[6];
      returnString[0] = mLogFile;
      returnString[1] = mLogMember;
      returnString[2] = mDatafile;
      returnString[3] = mInstance;
      returnString[4] = mLogHistory;
      returnString[5] = chset;
      if(m_logger.isDebugEnabled())
        for(int i = 0; i < returnString.length; i++)
          m_logger.debug("TemplateManager.getMaxInfo(): max info " + (i + 1) + ": " + returnString[i]);
    }
    catch(Exception e)
    {
      // Output the error message.
      m_logger.error("TemplateManager.getMaxInfo(): Exception: " + e);

      // Rethrow the output error.
      throw e;
    }
    finally
    {
      // Clean up.
      try
      {
        if(stmt != null)
          stmt.close();
      }
      catch(SQLException e)
      {
        m_logger.error("TemplateManager.getMaxInfo(): SQLException: " + e);
      }
    }

    return returnString;
  }

  //==================================
  // Auxiliary debug functions.
  //==================================

  private static void dumpArrayList(ArrayList list)
  {
    if(list == null)
    {
      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.dumpArrayList(): NULL ArrayList");
      return;
    }

    // Fewer than three entries means the list name, column names or column types are missing.
    if(list.size() < 3)
    {
      m_logger.error("TemplateManager.dumpArrayList(): Empty ArrayList!");
      return;
    }

    // Get list name.
    if(m_logger.isDebugEnabled())
    {
      // When debug is enabled, this returns right after the list name, so the column and row dumps
      // below never run.
      String listName = (String) list.get(0);
      m_logger.debug("TemplateManager.dumpArrayList(): list name: " + listName);
      return;
    }

    // Get column names.
    if(m_logger.isDebugEnabled())
    {
      String[] columnNames = (String[]) list.get(1);
      for(int i = 0; i < columnNames.length; i++)
        m_logger.debug("TemplateManager.dumpArrayList(): column names " + (i + 1) + " :" + columnNames[i]);
      // Get column types.
      int[] columnTypes = (int[]) list.get(2);
      for(int j = 0; j < columnTypes.length; j++)
        m_logger.debug("TemplateManager.dumpArrayList(): column types " + (j + 1) + " :" + columnTypes[j]);

      // Get row data.
      for(int k = 3; k < list.size(); k++)
      {
        String[] row = (String[]) list.get(k);
        for(int column = 0; column < row.length; column++)
        {
          if(row[column] == null)
            m_logger.debug("TemplateManager.dumpArrayList(): row " + (k - 1) + " column " + (column + 1) + " : NULL");
          else
            m_logger.debug("TemplateManager.dumpArrayList(): row " + (k - 1) + " column " + (column + 1) + " :" + row[column]);
        }
      }
    }
  }

  private static void dumpMaxInfo(ControlFileMaxInfo maxInfo)
  {
    if(maxInfo == null)
    {
      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.dumpMaxInfo(): NULL ControlFileMaxInfo");
      return;
    }

    if(m_logger.isDebugEnabled())
    {
      m_logger.debug("TemplateManager.dumpMaxInfo(): maxDatafiles: " + maxInfo.maxDatafiles);
      m_logger.debug("TemplateManager.dumpMaxInfo(): maxLogfiles: " + maxInfo.maxLogfiles);
      m_logger.debug("TemplateManager.dumpMaxInfo(): maxLogmembers: " + maxInfo.maxLogmembers);
      m_logger.debug("TemplateManager.dumpMaxInfo(): maxArchlogs: " + maxInfo.maxArchlogs);
      m_logger.debug("TemplateManager.dumpMaxInfo(): maxInstances: " + maxInfo.maxInstances);
      m_logger.debug("TemplateManager.dumpMaxInfo(): characterSet: " + maxInfo.characterSet);
    }
  }

  private static void dumpCommonAttributes(CommonAttributes attrs)
  {
    if(attrs == null)
    {
      if(m_logger.isDebugEnabled())
        m_logger.debug("TemplateManager.dumpCommonAttributes(): NULL CommonAttributes");
      return;
    }

    if(m_logger.isDebugEnabled())
    {
      m_logger.debug("TemplateManager.dumpCommonAttributes(): osName: " + attrs.osName);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): osVersion: " + attrs.osVersion);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): os: " + attrs.os);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): dbVersion: " + attrs.dbVersion);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): archLogMode: " + attrs.archLogMode);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): maxLogSequence: " + attrs.maxLogSequence);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): maxStamp: " + attrs.maxStamp);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): initFile: " + attrs.initFile);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): spFile: " + attrs.spFile);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): flashback: " + attrs.flashback);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): tempSpace: " + attrs.tempSpace);
      m_logger.debug("TemplateManager.dumpCommonAttributes(): totalSpace: " + attrs.totalSpace);
    }
  }

  private static void saveXMlDocument(XMLDocument doc, String templateName) throws IOException
  {
    FileOutputStream out = new FileOutputStream(templateName);

    try
    {
      // The output stream is closed even if printing fails.
      doc.print(out);
    }
    finally
    {
      out.close();
    }
  }

  private static void getParsedAttributes(TemplateAttributes tempAttr, Vector attributeList)
  {
    // Check user input.
    if(tempAttr == null || attributeList == null)
    {
      m_logger.error("TemplateManager.getParsedAttributes(): NULL tempAttr or attributeList!");
      return;
    }

    // Get attributes from attribute list.
    for(int i = 0; i < attributeList.size(); i++)
    {
      // CommonAttributes.
      if(attributeList.elementAt(i) instanceof CommonAttributes)
      {
        tempAttr.commAttr = (CommonAttributes) attributeList.elementAt(i);
        continue;
      }
      // MaxInfo.
      else if(attributeList.elementAt(i) instanceof ControlFileMaxInfo)
      {
        tempAttr.maxInfo = (ControlFileMaxInfo) attributeList.elementAt(i);
        continue;
      }
      // ArrayList
      else if(attributeList.elementAt(i) instanceof ArrayList)
      {
        // Obtain the list name.
        ArrayList list = (ArrayList) attributeList.elementAt(i);
        String temp = (String) list.get(0);

        // Validate the list name.
        if(temp == null)
        {
          m_logger.error("TemplateManager.getParsedAttributes(): NULL list name!");
          return;
        }
        else if(temp.equals(""))
        {
          m_logger.error("TemplateManager.getParsedAttributes(): Empty list name!");
          return;
        }

        // Keep the parsed list.
        if(temp.equals("DataFiles"))
          tempAttr.datafileList = (ArrayList) attributeList.elementAt(i);
        else if(temp.equals("ControlFiles"))
          tempAttr.controlFileList = (ArrayList) attributeList.elementAt(i);
        else if(temp.equals("LogFiles"))
          tempAttr.logFileList = (ArrayList) attributeList.elementAt(i);
        else if(temp.equals("TempFiles"))
          tempAttr.tempFileList = (ArrayList) attributeList.elementAt(i);
        else if(temp.equals("DirectoryObjs"))
          tempAttr.directoryObjList = (ArrayList) attributeList.elementAt(i);
        else if(temp.equals("ExternalFiles"))
          tempAttr.externalFileList = (ArrayList) attributeList.elementAt(i);
        else if(temp.equals("Tablespaces"))
          tempAttr.tablespaceList = (ArrayList) attributeList.elementAt(i);
        else if(temp.equals("ArchivedLogDests"))
          tempAttr.archivedLogDestList = (ArrayList) attributeList.elementAt(i);
      }

    }
  }

  private static void dumpTemplateAttributes(TemplateAttributes tempAttr)
  {
    if(tempAttr == null)
      return;

    if(m_logger.isDebugEnabled())
    {
      // Dump common attributes.
      dumpCommonAttributes(tempAttr.commAttr);

      // Dump max info.
      dumpMaxInfo(tempAttr.maxInfo);

      // Dump array lists.
      dumpArrayList(tempAttr.datafileList);
      dumpArrayList(tempAttr.controlFileList);
      dumpArrayList(tempAttr.logFileList);
      dumpArrayList(tempAttr.tempFileList);
      dumpArrayList(tempAttr.directoryObjList);
      dumpArrayList(tempAttr.externalFileList);
      dumpArrayList(tempAttr.tablespaceList);
      dumpArrayList(tempAttr.archivedLogDestList);
    }
  }

  /**
   * Get IP address from hostname 
   */
  private static String getIPAddress(String hostname) throws UnknownHostException
  {
    // Leading and trailing spaces are trimmed and the name is lowercased before lookup. A null
    // host name throws NullPointerException.
    hostname = hostname.trim().toLowerCase();
    try
    {
       return InetAddress.getByName(hostname).getHostAddress();
    }
    catch (UnknownHostException e)
    {
       m_logger.error("TemplateManager.getIPAddress(): Exception: " + e.getMessage());
       throw e;
    }
  }

  /** Compare DB versions (must follow the X.Y.Z format). 
   *
   *  @param v1 The first version. 
   *  @param v2 The second version. 
   *  @return: -1 for (version1 < version2), 0 for (version1 = version2), 
   *           and 1 for (version1 > version2). 
   */
  public static int compareVersion(String v1, String v2)
  {
     int compareValue = 0;
     
     String separator = new String(".");
     // v1 and v2 must not be null. A version string from getDBVersion that is null fails here.
     StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
     StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
     
     while( version1.hasMoreTokens() && version2.hasMoreTokens() )
     {
        int value1 = Integer.parseInt(version1.nextToken());
        int value2 = Integer.parseInt(version2.nextToken());
        if( value1 < value2 )
        { compareValue=-1; break; }
        if( value1 > value2 )
        { compareValue=1;  break; }
     }
     
     return compareValue;
  }

  //***** Below are debug functions
  public static void _printMesg(String mesg)
  { if(m_logger.isDebugEnabled()) m_logger.debug(mesg); }

  public static void main(String args[])
  {
    _printMesg("TemplateManager.main(): Started.");

    // Command line usage.
    int argc = args.length;
    // One argument, the file name, is required.
    if(argc < 1)
    {
      _printMesg("Usage: runclass em oracle.sysman.emo.util.dbclone.xml.TemplateManager <fileName>");
      return;
    }

    // Get the file name.
    String templateName = args[0];

    // Create the datafile list.
    ArrayList list = new ArrayList();
    String[] datafile = new String[4];

    // The same array object is changed and added three times, so all three entries end up holding
    // the values of datafile3.
    datafile[0] = "datafile1.dbf";
    datafile[1] = "ONLINE";
    datafile[2] = "1";
    datafile[3] = "300";
    list.add(datafile);
    datafile[0] = "datafile2.dbf";
    datafile[1] = "ONLINE";
    datafile[2] = "2";
    datafile[3] = "200";
    list.add(datafile);
    datafile[0] = "datafile3.dbf";
    datafile[1] = "OFFLINE";
    datafile[2] = "3";
    datafile[3] = "30";
    list.add(datafile);

    try
    {
      new TemplateManager();
    }
    catch(Exception e)
    {
      _printMesg(e.getMessage());
    }

    _printMesg("TemplateManager.main(): END.");
  }
}
