package oracle.sysman.db.appdatamodels.pojo.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Locale;
import oracle.sql.CLOB;
import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPPushResultBean;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class contains static definitions of utility methods
 *
 */

public class ADMUtils
{
  /**
   * Logger shared by every static helper in this class; all SQL and parameter tracing goes out at
   * fine level.
   */
  private static final Logger s_log = Logger.getLogger(ADMUtils.class);

  // SHA-1 Hash for uniquely identifying objects
  protected static MessageDigest digest = null;
  
  /**
   * This method creates a hash code for the given attribute values of an ADM Element
   * 
   * @param text
   * @return
   * @throws NoSuchAlgorithmException 
   * @throws UnsupportedEncodingException 
   */
  public static String getHashCode(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // The SHA-1 instance is created on first use and kept in a static field, so later calls skip
    // the provider lookup.
    if (digest == null) 
    {
      // Save away the SHA-1 hash function for future reuse
      digest = MessageDigest.getInstance("SHA-1");
    }
    
    // The text is encoded as UTF-8 so the same string gives the same hash whatever the platform's
    // default charset is.
    byte[] hash = digest.digest(text.getBytes("UTF-8"));
    String hashStr = "";
    // Each byte becomes two lowercase hex digits, high nibble first. For example, byte 0xA3 gives
    // "a3" and byte 0x05 gives "05", so a 20-byte SHA-1 digest always yields 40 characters.
    for (int i = 0; i < hash.length; i++) 
    {          
      int first = hash[i] & 0x0F;
      // The mask after the shift drops the sign bits that a negative byte carries into the int.
      int second = (hash[i] >> 4) & 0x0F;
      hashStr = hashStr + Integer.toHexString(second);
      hashStr = hashStr + Integer.toHexString(first);
    }
    
    return hashStr;  
  }
  
  public static Clob getApplicationsClob(Connection conn, String ddrmName, String appSuiteName) throws SQLException
  {
    String sql = null;
    String procName = "mgmt_ddrm_ebs_drv.get_applications";

    // Upper-casing with Locale.US makes "fusion", "Fusion" and "Fusion_HCM" all match the FUSION
    // test below, and keeps locale-specific case rules from changing the letters.
    appSuiteName = appSuiteName.toUpperCase(Locale.US);
    if (appSuiteName.indexOf("FUSION") > -1)  // Support all suites like Fusion_LAS, Fusion_HCM and accept fusion, Fusion etc.
        procName = "MGMT_DDRM_FUSION_DRV.get_applications";

    // Selecting from dual returns exactly one row, which is why the single next() call below is
    // enough.
    sql = "select " + procName + "(?) from dual";

    PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setString(1, ddrmName);
    ResultSet rset = stmt.executeQuery();
    rset.next();
    Clob clob = rset.getClob(1);
    rset.close();
    stmt.close();

    return clob;
  }

  public static Clob getClobDataForApplication(Connection conn, String ddrmName, String appSuiteName, String appShortName, String schemaName, 
      String tableList, String viewList, String viewTableList, int refRelSource) throws SQLException
  {
    Statement stmt = conn.createStatement();
    String sql = null;
    boolean isFusion = false;
    // The suite-specific driver decides both the function name and the number of bind variables.
    // The default call takes 7 arguments and the Fusion call takes 5.
    String procName = "mgmt_ddrm_ebs_drv.get_app_metadata";

    sql = "select " + procName + "(?, ?, ?, ?, ?, ?, ?) from dual";

    // Unlike getApplicationsClob, the name is not upper-cased here, so only these three spellings
    // select the Fusion driver.
    if (appSuiteName.indexOf("FUSION") > -1 || appSuiteName.indexOf("fusion") > -1 || appSuiteName.indexOf("Fusion") > -1) 
    {
      procName = "MGMT_DDRM_FUSION_DRV.get_app_metadata";
      sql = "select " + procName + "(?, ?, ?, ?, ?) from dual";
      isFusion = true;
    }

    s_log.fine("Executing sql:" + sql);
    s_log.fine("params: " + ddrmName + ", " + appSuiteName + ", " + appShortName + ", " + schemaName + ", " + tableList + ", " + Integer.toString(refRelSource));

    Clob tabsClob = null;
    Clob viewsClob = null;
    Clob viewTablesClob = null;

    // Temporary CLOBs carry the lists, so lists longer than a VARCHAR2 bind allows can still be
    // passed.
    tabsClob = CLOB.createTemporary(conn, false, 10);
    if (tabsClob != null)
    {
      ((CLOB)tabsClob).setString(1, tableList);
    }
    // The Fusion driver takes no view arguments, so the view CLOBs are only built for the
    // non-Fusion call.
    if (!isFusion)
    {
      viewsClob = CLOB.createTemporary(conn, false, 10);
      viewTablesClob = CLOB.createTemporary(conn, false, 10);

      if (viewsClob != null)
      {
        ((CLOB)viewsClob).setString(1, viewList);
      }
      if (viewTablesClob != null)
      {
        ((CLOB)viewTablesClob).setString(1, viewTableList);
      }
    }

    PreparedStatement pstmt = conn.prepareStatement(sql);
    pstmt.setString(1, ddrmName);
    pstmt.setString(2, appShortName);
    pstmt.setString(3, schemaName);
    // An empty list is bound as SQL NULL rather than as an empty CLOB, so the driver sees a
    // missing list as NULL.
    if (tabsClob != null && tabsClob.length() > 0)
    {
      pstmt.setClob(4, tabsClob);
    }
    else
    {
      pstmt.setNull(4, java.sql.Types.CLOB); 
    }
    if (!isFusion)
    {
      if (viewsClob != null && viewsClob.length() > 0)
      {
        pstmt.setClob(5, viewsClob);
      }
      else
      {
        pstmt.setNull(5, Types.CLOB); 
      }
      if (viewTablesClob != null && viewTablesClob.length() > 0)
      {
        pstmt.setClob(6, viewTablesClob);
      }
      else
      {
        pstmt.setNull(6, Types.CLOB);
      }
      // refRelSource is the last argument in both forms. It is bind 7 for the default driver and
      // bind 5 for Fusion.
      pstmt.setInt(7, refRelSource);
    }
    else
    {
      pstmt.setInt(5, refRelSource);
    }
    ResultSet rset = pstmt.executeQuery();
    rset.next();
    Clob clob = rset.getClob(1);
    rset.close();
    pstmt.close();

    return clob;
  }
  
  public static Clob getClobDataForGenericApplication(Connection conn, String ddrmName, String appSuiteName, String appShortName, String schemaName, 
      String tableList, String viewList, String viewTableList, boolean skipRefRels, boolean discNonDbRel, String pkfkPattern) throws SQLException
  {
    String sql = null;
    // The two flags are written into the SQL text, not bound. skipRefRels is inverted: true sends
    // 'N' and false sends 'Y'. discNonDbRel passes straight through as 'Y' or 'N'.
    sql = "select MGMT_DDRM_GENERIC_DRV.tdmgmt_gd_ddrm_refrel_driver(?,?,?,?,?,?,?,?," + (skipRefRels ? "'N'," : "'Y',") + (discNonDbRel ? "'Y'" : "'N'") + ") from dual";
    
    s_log.fine("Executing sql:" + sql);
    s_log.fine("params: " + ddrmName + ", " + appSuiteName + ", " + appShortName + ", " + schemaName + ", " + tableList + ", " +
               viewList + ", " + viewTableList + ", " + skipRefRels + ", " + discNonDbRel + ", " + pkfkPattern);

    Clob tabsClob = null;
    tabsClob = CLOB.createTemporary(conn, false, 10);
    if (tabsClob != null)
    {
      ((CLOB)tabsClob).setString(1, tableList);
    }
    Clob viewsClob = null;
    viewsClob = CLOB.createTemporary(conn, false, 10);
    if (viewsClob != null)
    {
      ((CLOB)viewsClob).setString(1, viewList);
    }
    Clob viewTableClob = null;
    viewTableClob = CLOB.createTemporary(conn, false, 10);
    if (viewTableClob != null)
    {
      ((CLOB)viewTableClob).setString(1, viewTableList);
    }
    // The PK/FK pattern also travels as a CLOB and, like the lists, becomes NULL when it is empty.
    Clob pkfkClob = null;
    pkfkClob = CLOB.createTemporary(conn, false, 10);
    if (pkfkClob != null)
    {
      ((CLOB)pkfkClob).setString(1, pkfkPattern);
    }
    PreparedStatement pstmt = conn.prepareStatement(sql);
    pstmt.setString(1, ddrmName);
    pstmt.setString(2, appSuiteName);
    pstmt.setString(3, appShortName);
    pstmt.setString(4, schemaName);
    if (tabsClob != null && tabsClob.length() > 0)
    {
      pstmt.setClob(5, tabsClob);
    }
    else
    {
      pstmt.setNull(5, java.sql.Types.CLOB); 
    }
    if (viewsClob != null && viewsClob.length() > 0)
    {
      pstmt.setClob(6, viewsClob);
    }
    else
    {
      pstmt.setNull(6, Types.CLOB); 
    }
    if (viewTableClob != null && viewTableClob.length() > 0)
    {
      pstmt.setClob(7, viewTableClob);
    }
    else
    {
      pstmt.setNull(7, Types.CLOB);
    }
    if (pkfkClob != null && pkfkClob.length() > 0)
    {
      pstmt.setClob(8, pkfkClob);
    }
    else
    {
      pstmt.setNull(8, Types.CLOB);
    }
    ResultSet rset = pstmt.executeQuery();
    rset.next();
    Clob clob = rset.getClob(1);
    rset.close();
    pstmt.close();

    return clob;
  }

  /**
   * This method is for generic application ADM creation and triggers generic column discovery
   *   There will be a generic data column discovery job being scheduled first, when that job completes, ADM would be created
   * @param conn
   * @param appSuiteName
   * @param appShortName
   * @param schema
   * @param tableList
   * @param type
   * @param colNameExpr
   * @param colCommentExpr
   * @param colDataExpr
   * @param numRowsToSearch
   * @param andResults
   * @param metadataOwner
   * @param scanEmptyTables
   * @return
   * @throws SQLException
   */
  public static Clob getSensitiveDiscoveryClob(Connection conn, String appSuiteName, String appShortName, String schema, String tableList, String type, 
      String colNameExpr, String colCommentExpr, String colDataExpr, String numRowsToSearch, String andResults, String metadataOwner,
      boolean scanEmptyTables) throws SQLException
  {
    return getSensitiveDiscoveryClob(conn, appSuiteName, appShortName, schema, tableList, type, 
        colNameExpr, colCommentExpr, colDataExpr, numRowsToSearch, andResults, metadataOwner,
        scanEmptyTables, null, null);
  }

  public static Clob getSensitiveDiscoveryClob(Connection conn, String appSuiteName, String appShortName, String schema, String tableList, String type, 
      String colNameExpr, String colCommentExpr, String colDataExpr, String numRowsToSearch, String andResults, String metadataOwner,
      boolean scanEmptyTables, String includeTables, String excludeTables) throws SQLException
  {

    // The scanner takes 14 positional arguments. The setter order below must match that signature
    // exactly.
    String sql = "select MGMT_DDRM_GENERIC_DRV.TDMGMT_GD_DDRM_SENS_SCANNER(?,?,?,?,?,?,?,?,?,?,?,?,?,?) from dual";
    s_log.fine("appSuiteName: " + appSuiteName
        + ", appShotName: " + appShortName
        + ", schema: " + schema
        + ", type: " + type
        + ", colNameExpr: " + colNameExpr
        + ", colCommentExpr: " + colCommentExpr
        + ", colDataExpr: " + colDataExpr
        + ", numRows: " + numRowsToSearch
        + ", andResults: " + andResults
        + ", scanEmptyTables: " + scanEmptyTables
        + ", includeTables: " + includeTables
        + ", excludeTables: " + excludeTables);
    s_log.fine("tableList:" + tableList);
    s_log.fine("Executing sql:" + sql);

    Clob tabsClob = null;
    tabsClob = CLOB.createTemporary(conn, false, 10);
    if (tabsClob != null)
      ((CLOB)tabsClob).setString(1, tableList);

    PreparedStatement pstmt = conn.prepareStatement(sql);

    pstmt.setString(1, appSuiteName);
    pstmt.setString(2, appShortName);
    pstmt.setString(3, schema);
    if (tabsClob != null && tabsClob.length() > 0)
    {
      pstmt.setClob(4, tabsClob);
    }
    else
    {
      pstmt.setNull(4, java.sql.Types.CLOB); 
    }
    pstmt.setString(5, type);
    pstmt.setString(6, colNameExpr);
    pstmt.setString(7, colCommentExpr);
    pstmt.setString(8, colDataExpr);
    pstmt.setString(9, numRowsToSearch);
    pstmt.setString(10, andResults);
    pstmt.setString(11, metadataOwner);
    // The boolean is sent as the string 'Y' or 'N'.
    pstmt.setString(12, (scanEmptyTables ? "Y" : "N"));
    pstmt.setString(13, includeTables);
    pstmt.setString(14, excludeTables);

    ResultSet rset = pstmt.executeQuery();
    rset.next();
    Clob clob = rset.getClob(1);
    rset.close();
    pstmt.close();
    return clob;

  }
  
  public static Clob getClobDataForExport(Connection conn, int ddrm_id, String app_sh_list, String include_sensitive_types, String include_applications, 
    String include_table_info, String include_refrel_info, String include_sens_info) throws SQLException
  {
    // Bind 1 is the returned CLOB. Binds 10 and 11 are integer out parameters that this method
    // registers but never reads.
    String sql = "{? = call MGMT_DDRM_EXPORT_ENG.TDMGMT_DDRM_EXPORT_ADM(?,?,?,?,?,?,?,?,?,?)}";
    CallableStatement pstmt = null;
    Clob clob = null;
    try{
    pstmt = conn.prepareCall(sql);
    pstmt.registerOutParameter(1,Types.CLOB);
    pstmt.setInt(2, ddrm_id);
    pstmt.setString(3, app_sh_list);

    pstmt.setString(4, include_sensitive_types);
    pstmt.setString(5, include_applications);
    pstmt.setString(6, include_table_info);
    pstmt.setString(7, include_refrel_info);
    pstmt.setString(8, include_sens_info);
    // Argument 9 is fixed to 'N' for file export.
    pstmt.setString(9, "N");
    pstmt.registerOutParameter(10, Types.INTEGER);
    pstmt.registerOutParameter(11, Types.INTEGER);
    pstmt.execute();
    clob  = pstmt.getClob(1);
    
    } catch (Exception e){
      s_log.fine("Error while retrieving Clob data for export: "+ e.getMessage());
    } finally {
      if(pstmt!=null)
      pstmt.close();
    }
    return clob;

  }

  /**
   * Wrapper for push to always pass in true for forceSync
   * @param reposConn
   * @param targetDb
   * @param ddrm_id
   * @param addScanMetaData
   * @param targetGuid
   * @return
   * @throws SQLException
   */
  public static TSDPPushResultBean exportToTSDP(Connection reposConn, Connection targetDb, int ddrm_id, boolean addScanMetaData, String targetGuid) throws SQLException
  {
    return exportToTSDP(reposConn, targetDb, ddrm_id, addScanMetaData, targetGuid, true);
  }

  public static TSDPPushResultBean exportToTSDP(Connection reposConn, Connection targetDb, int ddrm_id, boolean addScanMetaData, String targetGuid, boolean force) throws SQLException
  {
    // This call has one more argument than the file-export call: the target GUID at bind 12.
    String sql = "{? = call MGMT_DDRM_EXPORT_ENG.TDMGMT_DDRM_EXPORT_ADM(?,?,?,?,?,?,?,?,?,?,?)}";
    CallableStatement pstmt = null;
    PreparedStatement pstsdp = null;
    PreparedStatement insertPrep = null;
    PreparedStatement updatePrep = null;
    Clob clob = null;
    TSDPPushResultBean resultBean = new TSDPPushResultBean();
    try {
      pstmt = reposConn.prepareCall(sql);
      pstmt.registerOutParameter(1,Types.CLOB);
      pstmt.setInt(2, ddrm_id);
      // A null application list is passed, with the fixed Y/N include flags that follow.
      pstmt.setString(3, null);

      pstmt.setString(4, "Y");
      pstmt.setString(5, "Y");
      pstmt.setString(6, "N");
      pstmt.setString(7, "N");
      pstmt.setString(8, "Y");
      pstmt.setString(9, "Y");
      pstmt.registerOutParameter(10, Types.INTEGER);
      pstmt.registerOutParameter(11, Types.INTEGER);
      pstmt.setString(12, targetGuid);
      pstmt.execute();
      clob = pstmt.getClob(1);
      // The two integer out parameters give the counts of pushed columns and pushed types.
      resultBean.setNumberOfColumnsPushed(pstmt.getInt(10));
      resultBean.setNumberOfTypesPushed(pstmt.getInt(11));
    } catch (Exception e) {
      s_log.fine("Error while retrieving Clob data for export: "+ e.getMessage());
      // Failure while building the export stops the push before anything is sent to the target
      // database.
      throw new SQLException(e);
    }

    try{
      ADMBean admBean = getDDRMDetails(reposConn, ddrm_id + "");
      String admname = processNameForTSDP(targetDb, admBean.getName());

      // force is spliced into the PL/SQL text as the literal true or false, because it is a PL/SQL
      // boolean argument.
      String tsdpSqlColom = "begin DBMS_TSDP_MANAGE.IMPORT_DISCOVERY_RESULT(?,?," + force + ");end;";
      pstsdp = targetDb.prepareStatement(tsdpSqlColom);
      // The XML payload is built in a temporary CLOB on the target connection, because that is the
      // connection that binds it.
      Clob admInfo = CLOB.createTemporary(targetDb, false, 10);
      Writer buffer = admInfo.setCharacterStream(1);
      // Add TDP Metadata
      buffer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
      buffer.write("<DDRM\n");
      buffer.write("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
      buffer.write("xmlns=\"http://xmlns.oracle.com/sdm/sensitive_data_12.1\"\n");
      buffer.write("xsi:schemaLocation=\"http://xmlns.oracle.com/sdm/sensitive_data_12.1\n");
      buffer.write("http://xmlns.oracle.com/sdm/sensitivedata_12_1.xsd\" \n");
      buffer.write("META_VER=\"1.0\" PROD_VER=\"" + ADMUtils.retrieveDBPluginVersion(reposConn) + "\">\n");

      // general info
      buffer.write("<NAME>" + admBean.getName() + "</NAME>\n");
      buffer.write("<APP_SUITE_NAME>" + admBean.getAppSuiteName() + "</APP_SUITE_NAME>\n");
      buffer.write("<VERSION_INFO>1.0</VERSION_INFO>\n");
      buffer.write("<SOURCE>" + admBean.getSourceOfData() + "</SOURCE>\n");

      // Add clob data
      Reader clobReader = clob.getCharacterStream();
      // The export body is copied one character at a time, between the DDRM header and the closing
      // tag.
      if (clobReader != null)
      {
        int data = clobReader.read();
        while(data != -1)
        {
          buffer.write(data);
          data = clobReader.read();
        }
      }
      buffer.write("</DDRM>");
      buffer.flush();
      pstsdp.setClob(1, admInfo);
      pstsdp.setString(2, admname);
      try
      {
        pstsdp.executeUpdate();
      }
      catch (SQLException pushExp)
      {
        // When forcing the import, swallow up exception for overridden types/elements
        if (!force || !pushExp.getMessage().contains("ORA-45615"))
        {
          throw pushExp;
        }
      }

      resultBean.setPushSuccessful(true);
      // Insert into repository table if it is a new record, otherwise update LAST_ACTION_TIME field
      // if the it is an update to existing record.
      String sqlStmt = "INSERT INTO DB_DDRM_TSDP_INFO (DDRM_ID, TARGET_GUID, ACTION_TYPE, LAST_ACTION_TIME) VALUES (?,?,?,MGMT_GLOBAL.SYSDATE_UTC)";
      // Insert-then-update upsert: a primary key violation on DB_DDRM_TSDP_INFO means the row
      // already exists, so only its timestamp is refreshed. ACTION_TYPE is always 1 here.
      try
      {
        insertPrep = reposConn.prepareStatement(sqlStmt);
        insertPrep.setInt(1, ddrm_id);
        insertPrep.setString(2, targetGuid);
        insertPrep.setInt(3, 1);
        insertPrep.executeUpdate();
      }
      catch (SQLException se)
      {
        // ORA-00001: unique constraint (SYSMAN.DB_DDRM_TSDP_INFO_PK) violated
        // If this the case, update LAST_ACTION_TIME of the existing record
        if (se.getMessage().contains("DB_DDRM_TSDP_INFO_PK"))
        {
          // The GUID is converted with HEXTORAW for the match in this statement.
          sqlStmt = "UPDATE DB_DDRM_TSDP_INFO SET LAST_ACTION_TIME = MGMT_GLOBAL.SYSDATE_UTC WHERE DDRM_ID = ? AND TARGET_GUID = HEXTORAW(?) AND ACTION_TYPE = ?";
          updatePrep = reposConn.prepareStatement(sqlStmt);
          updatePrep.setInt(1, ddrm_id);
          updatePrep.setString(2, targetGuid);
          updatePrep.setInt(3, 1);
          updatePrep.executeUpdate();
        }
        else
          throw se;
      }
    }
    catch (Exception e)
    {
      s_log.fine("Error while pushing Clob data: "+ e.getMessage());
      resultBean.setErrorDetails(e);
      // When cannot push sensitive columns to TSDP catalog, parse exception and populate bean with
      // overridden types and elements. This step is skipped for forced pushes
      if (!force)
      {
        populateRejectedElements(resultBean, targetDb);
      }
      throw new SQLException(e);
    } finally {
      if(pstmt!=null)
      pstmt.close();
      if(pstsdp!=null)
      pstsdp.close();
      if (insertPrep != null)
        JDBCUtil.close(insertPrep);
      if (updatePrep != null)
        JDBCUtil.close(updatePrep);
    }

    return resultBean;

  }

  /**
   * TSDP expects ADM names that follow simple name conventions (e.g. ORACLE_ERPS_12C.1)
   * No such limitation exists in Enterprise Manager repository - we can store ADM names that start with a number,
   * contain non-ASCII chars, spaces etc.
   * Rules for storing ADM names to TSDP:
   * 1. If ADM name can pass as simple name, push it as is to TSDP
   * 2. If it does not pass as simple name, enclose in double quotes (e.g. "1st ADM (E-Business Suite)"), escape
   *    internal double quotes to distinguish them from enclosing quotation marks
   * @param targetDb
   * @param name
   * @return
   * @throws SQLException
   */
  private static String processNameForTSDP(Connection targetDb, String name) throws SQLException {
    // DBMS_ASSERT.simple_sql_name raises an error for names that are not simple. That error sends
    // control to the quoting path below.
    String chksql = "select SYS.DBMS_ASSERT.simple_sql_name(?) from dual";
    PreparedStatement chkpstmt = null;
    ResultSet chkrset = null;
    try {
      chkpstmt = targetDb.prepareStatement(chksql);
      chkpstmt.setString(1, name);
      chkrset = chkpstmt.executeQuery();
      chkrset.next();
      String processedName = chkrset.getString(1);
      if (s_log.isFineEnabled()) {
        s_log.fine("Use ADM name as is for TSDP: " + processedName);
      }
      return processedName;
    } catch (SQLException e) {
      // swallow exception
    } finally {
      if (chkrset != null) {
        chkrset.close();
      }
      if (chkpstmt != null) {
        chkpstmt.close();
      }
    }
    // Embedded quotes are doubled and the whole name is wrapped. For example, ab"c becomes
    // "ab""c".
    String processedName = "\"" + name.replace("\"", "\"\"") + "\"";
    if (s_log.isFineEnabled()) {
      s_log.fine("Enclose ADM name in double quotes for TSDP: " + processedName);

    }
    return processedName;
  }

  public static void writeClobToFile(Clob clob, String filename) throws FileNotFoundException, SQLException, IOException 
  {
    byte[] buffer = new byte[1024];
    // getAsciiStream gives one byte per character, so characters outside ASCII do not reach the
    // file unchanged.
    BufferedInputStream inputStream = new BufferedInputStream(clob.getAsciiStream());

    File file = new File(filename);
    // createNewFile does nothing if the file already exists. FileOutputStream then truncates it.
    file.createNewFile();
    FileOutputStream outputStream = new FileOutputStream(file);

    int readBytes = 0;
    // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read.
    while (readBytes != -1)
    {
      readBytes = inputStream.read(buffer, 0, buffer.length);
      if (readBytes != -1)
      {
        outputStream.write(buffer, 0, readBytes);
      }
    }

    inputStream.close();
    outputStream.close();
  }

  /**
   * Returns null when the plugin home cannot be found, after logging the error at severe level.
   */
  public static URL retrieveDTDUrl(Connection conn, String suffix)
  {
    String dtdLocation = null;
    URL baseURL = null;
    try
    {
      dtdLocation = ADMUtils.retrieveDBPluginHome(conn);
      // The suffix is appended as is, so it must begin with the path separator.
      dtdLocation += suffix;
      // Converting through File.toURI gives a file: URL with proper escaping.
      baseURL = new File(dtdLocation).toURI().toURL();

    } catch (Exception e) {
      s_log.severe("Error retrieving DTD location:" + dtdLocation, e);
    }

    return baseURL;
  }

  /**
   * This method retrieves the plugin home
   * @param conn
   * @return 
   *          pluginhome : String in case of in case of success
   *                        null otherwise
   */
  public static String retrieveDBPluginHome(Connection conn) 
  {
    // Plugin home of the database plugin deployed on this OMS
    String sql = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ? ";
    String pluginHome = null;
    try {
      ConfigManager cm = ConfigManager.getInstance();
      String omsName = null;
      if(cm != null)
      {
        // omsName stays null if no ConfigManager is available, and it is then bound as a null
        // parameter.
        omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
      }
      s_log.fine(" Oms name is " +  omsName);
      ArrayList<String[]> result = executeQuery(conn, sql, new String[]{omsName});

      // Only the entry at index 3 of the executeQuery result is read. If there are four or fewer
      // entries, or its first field is null, pluginHome stays null.
      if (result.size() > 3)
      {
        String[] row = result.get(3);
        if (row[0] != null)
        {
          pluginHome = row[0];
        }
      }

    }
    catch (Exception e)
    {
      s_log.severe("Error retrieving plugin home.", e);
    }

    return pluginHome;
  }
}
