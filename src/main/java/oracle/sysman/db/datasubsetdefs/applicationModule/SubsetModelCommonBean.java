/*
 * Holds the state for a page where the user browses a remote host for a directory and picks
 * compression and encryption options, then creates a database directory object on the target for
 * the chosen path. returnFromRFB stores the browser's selection in m_selectedValue.
 * createDirectoryObject later reads that value together with m_dynamicDirObjName, so both must be
 * set first. The target is found through m_targetName and m_targetType, which subclasses fill in;
 * getTargetConnection returns null instead of throwing, and callers check for that.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class SubsetModelCommonBean
{
  /* Host File Browser properties */
  private boolean m_dirPathSpecified = false;
  private boolean m_dirNameSpecified = true;
  private String m_selectedValue = "";
  private String m_hostName = "";
  private boolean m_enableCompression = false;
  private boolean m_enableEncryption = false;
  private String m_encryptPassword = "";
  private String m_confirmEncryptPassword = "";
  private boolean m_encryptionOptionsValid = true;
  private String m_dynamicDirObjName = null;
  private EMCredentialReference m_hostCredRef = null;

  protected String m_targetName = "";
  protected String m_targetType = "";
  protected String m_jobTargetGuid = "";
  private static Logger m_log =
      Logger.getLogger(SubsetModelCommonBean.class);

  /**
   * Returns a one-element list holding a browser bean for the trimmed host name, so the host name
   * must be non-null. The selected host credential is used when present; with none, the reference
   * is set to null.
   */
  public ArrayList getHostList()
  {
    String[] arrTargetNames = {getHostName()};
    ArrayList listTargets = new ArrayList();

    for (int i = 0; i < arrTargetNames.length; i++)
    {
      RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
      objBean.setRestrictToStartingPath(false);
      objBean.setAlwaysSaveNewCred(true);
      if (getHostCredRef() != null)
      { //use the selected host credentials
        objBean.setCredentialReference(getHostCredRef());
      }
      else
      { //no explicit host credentials
        objBean.setCredentialReference(null);
      }
      listTargets.add(objBean);
    }

    return listTargets;
  }

  public String getSelectionType() {
    return "single";
  }

  public String getDisplayType() {
    return "RFS_DIRS";
  }

  public boolean isShowTree() {
    return false;
  }

  /**
   * Handles only a return of exactly one selected row; no selection or several rows leave the
   * stored path unchanged. The path is the parent path, then the name, then a separator guessed
   * from the parent: "/" when it contains a slash, otherwise a backslash, and none when the parent
   * is blank. For example, /u01/app/ and dump give /u01/app/dump/, and C:\data\ and exp give
   * C:\data\exp\.
   */
  public void returnFromRFB(ReturnEvent event)
  {
    String fileSeparator = "";
    String absolutePath = "";
    ArrayList selFiles =
      (ArrayList)event.getReturnValue();
    if ((selFiles != null) && (selFiles.size() == 1))
    {
      Map oneRow =
        (Map)selFiles.get(0);
      String parentPath = (String)oneRow.get("path");
      String filename = (String)oneRow.get("name");

      //figure out what File Separator to use
      if (parentPath != null && parentPath.trim().length() > 0)
      {
        if (parentPath.contains("/"))
          fileSeparator = "/";
        else
          fileSeparator = "\\";
      }
      absolutePath = parentPath + filename + fileSeparator;
      setSelectedValue(absolutePath);

      // Both input fields are reset and re-rendered so they show the new path; a field not found
      // on the current page is skipped.
      RichInputText fldExport =
        (RichInputText)AdfUtil.findComponent("dirPath");
      RichInputText fldClone =
        (RichInputText)AdfUtil.findComponent("dirPathClone");
      if (fldExport != null)
      {
        fldExport.resetValue();
        RequestContext.getCurrentInstance().addPartialTarget(fldExport);
      }
      if (fldClone != null)
      {
        fldClone.resetValue();
        RequestContext.getCurrentInstance().addPartialTarget(fldClone);
      }
    }
  }

  public void setDirPathSpecified(boolean m_dirPathSpecified) {
    this.m_dirPathSpecified = m_dirPathSpecified;
  }

  public boolean isDirPathSpecified() {
    return m_dirPathSpecified;
  }

  public void setSelectedValue(String m_selectedValue) {
    this.m_selectedValue = m_selectedValue;
  }

  public String getSelectedValue() {
    return m_selectedValue;
  }

  public void setDirNameSpecified(boolean m_dirNameSpecified) {
    this.m_dirNameSpecified = m_dirNameSpecified;
  }

  public boolean isDirNameSpecified() {
    return m_dirNameSpecified;
  }

  public void setHostName(String m_hostName) {
    this.m_hostName = m_hostName;
  }

  public String getHostName() {
    return m_hostName;
  }

  public void setEnableCompression(boolean m_enableCompression)
  {
    this.m_enableCompression = m_enableCompression;
  }

  public boolean isEnableCompression()
  {
    return m_enableCompression;
  }

  public void setEnableEncryption(boolean m_enableEncryption)
  {
    this.m_enableEncryption = m_enableEncryption;
  }

  public boolean isEnableEncryption()
  {
    return m_enableEncryption;
  }

  public void setEncryptPassword(String m_encryptPassword)
  {
    this.m_encryptPassword = m_encryptPassword;
  }

  public String getEncryptPassword()
  {
    return m_encryptPassword;
  }

  public void setConfirmEncryptPassword(String m_confirmEncryptPassword)
  {
    this.m_confirmEncryptPassword = m_confirmEncryptPassword;
  }

  public String getConfirmEncryptPassword()
  {
    return m_confirmEncryptPassword;
  }

  /**
   * check if 11g and higher DB is selected, used to render 11g compression and encryption options.
   */
  public boolean isRender11gOptions()
  {
    // Returns false when no target connection can be obtained, so the 11g options stay hidden; the
    // connection is cast to EMConnection for the version check.
    if (getTargetConnection() != null)
    {
      return (((EMConnection)getTargetConnection())).isVersionEqualOrHigher(
        "11.1");
    }
    return false;
  }

  public void setEncryptionOptionsValid(boolean m_encryptionOptionsValid)
  {
    this.m_encryptionOptionsValid = m_encryptionOptionsValid;
  }

  public boolean isEncryptionOptionsValid()
  {
    return m_encryptionOptionsValid;
  }

  public void setDynamicDirObjName(String m_dynamicDirObjName)
  {
    this.m_dynamicDirObjName = m_dynamicDirObjName;
  }

  public String getDynamicDirObjName()
  {
    return m_dynamicDirObjName;
  }

  public void setHostCredRef(EMCredentialReference m_hostCredRef)
  {
    this.m_hostCredRef = m_hostCredRef;
  }

  public EMCredentialReference getHostCredRef()
  {
    return m_hostCredRef;
  }
  /**
   * Runs the DDL on the target connection and throws SQLException when there is none. The
   * directory name first passes through checkSimpleSqlName, while the path goes inside the string
   * literal; for the name DSM_DIR and the path /u01/dump/, the statement is create or replace
   * directory DSM_DIR as '/u01/dump/'.
   */
  protected void createDirectoryObject() throws Exception{
    PreparedStatement pstmt = null;
    try
    {
      Connection con = getTargetConnection();
      if (con == null)
      {
        throw new SQLException("No connection available to target " + m_targetName);
      }
      String dirPath = getSelectedValue();
      // quotes in the path are doubled to keep the SQL literal intact
      String dirObjName = checkSimpleSqlName(con, getDynamicDirObjName());
      String createDir =
        "create or replace directory " + dirObjName + " as '" +
        (dirPath == null ? null : dirPath.replace("'", "''")) + "'";
      pstmt =
          con.prepareStatement(createDir);
      pstmt.execute();
    }
    finally
    {
      JDBCUtil.close(pstmt);
    }
  }

  /**
   * Asks the database's DBMS_ASSERT.SIMPLE_SQL_NAME to check the name and returns what it gives
   * back. A name that is not a simple SQL name makes the database raise an error, which reaches
   * the caller as SQLException. The query on dual yields one row, so the result of next is not
   * checked.
   */
  private static String checkSimpleSqlName(Connection con, String name)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt =
          con.prepareStatement("select sys.dbms_assert.simple_sql_name(?) from dual");
      stmt.setString(1, name);
      rs = stmt.executeQuery();
      rs.next();
      return rs.getString(1);
    }
    finally
    {
      // The result set is closed before its statement.
      if (rs != null)
        rs.close();
      JDBCUtil.close(stmt);
    }
  }
  /**
   * Looks up the connection for m_targetName and m_targetType in the current security context. Any
   * exception is logged as severe and turned into null, as is a missing target connection.
   */
  protected Connection getTargetConnection()
  {
    try
    {
      EMSecurityContext secContext =
        EMSecurityContext.getSecurityContext();
      EMTargetConnection targetConn =
        secContext.getTargetConnection(m_targetName, m_targetType);
      Connection conn = null;
      if (targetConn != null)
      {
        conn = (Connection)targetConn.getConnection();
      }
      return conn;
    }
    catch (Exception e)
    {
      m_log.severe("Exception in  getTargetConnection()", e);
      return null;
    }
  }
}
