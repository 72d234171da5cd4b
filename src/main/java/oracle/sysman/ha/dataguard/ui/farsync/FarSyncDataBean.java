package oracle.sysman.ha.dataguard.ui.farsync;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBTarget;

/**
 * Session state of the create far sync wizard: the primary database the far sync instance
 * serves, the instance's host, Oracle home and SID, the credentials, the storage and listener
 * settings, the standbys it sends redo to, and the procedure details.
 */
public class FarSyncDataBean
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(FarSyncDataBean.class);

  public static final String ASM_STORAGE = "ASM_STORAGE";
  public static final String FILE_SYSTEM = "FILE_SYSTEM";

  private static final String DEFAULT_CONTROL_FILE     = "control01.ctl";
  private static final String DEFAULT_CONTROL_FILE_ASM = "CONTROL01";

  // primary database
  private String                m_target    = null;
  private String                m_type      = null;
  private EMCredentialReference m_dbCredRef = null;
  private ConfigBean            m_configBean = null;
  private Connection            m_srcDBConnection = null;

  // far sync instance
  private String                m_destHostName     = null;
  private String                m_destOracleHome   = null;
  private String                m_destSid          = null;
  private String                m_destDbUniqueName = null;
  private EMCredentialReference m_destHostCredRef  = null;
  private EMCredentialReference m_destAsmCredRef   = null;
  private boolean               m_isNT             = false;
  private String                m_omsPerlPath      = null;

  // storage
  private String  m_storageType          = FILE_SYSTEM;
  private String  m_databaseArea         = null;
  private String  m_recoveryArea         = null;
  private String  m_recoveryAreaSize     = null;
  private boolean m_isDatafilesCustomized = false;
  private String  m_controlFile          = null;

  // listener
  private String  m_listenerName     = null;
  private String  m_listenerPort     = null;
  private String  m_listenerProtocol = null;
  private boolean m_newListenerForFS = false;

  // comma separated unique names of the standbys that get redo from the far sync instance
  private String m_redoDestStandbys = null;

  // procedure details
  private String m_procedureName = null;
  private String m_procedureDesc = null;

  //-------------------------------------------------------------------------
  // primary database

  public void setTarget(String target)
  {
    m_target = target;
  }

  public String getTarget()
  {
    return m_target;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  public void setDbCredRef(EMCredentialReference dbCredRef)
  {
    m_dbCredRef = dbCredRef;
  }

  public EMCredentialReference getDbCredRef()
  {
    return m_dbCredRef;
  }

  /**
   * The Data Guard configuration of the primary database.
   */
  public void setConfigBean(ConfigBean configBean)
  {
    m_configBean = configBean;
  }

  public ConfigBean getConfigBean()
  {
    return m_configBean;
  }

  /**
   * A connection to the primary database with the wizard's database credentials, made on the
   * first call and kept while it is open.
   */
  public Connection getSrcDBConnection() throws SQLException
  {
    if (m_srcDBConnection == null || m_srcDBConnection.isClosed())
    {
      DBTarget primary = new DBTarget(m_target, m_type);
      primary.setCredRef(m_dbCredRef);
      m_srcDBConnection = primary.getConnection();
    }
    return m_srcDBConnection;
  }

  //-------------------------------------------------------------------------
  // far sync instance

  public void setDestHostName(String destHostName)
  {
    m_destHostName = destHostName;
  }

  public String getDestHostName()
  {
    return m_destHostName;
  }

  public void setDestOracleHome(String destOracleHome)
  {
    m_destOracleHome = destOracleHome;
  }

  public String getDestOracleHome()
  {
    return m_destOracleHome;
  }

  public void setDestSid(String destSid)
  {
    m_destSid = destSid;
  }

  public String getDestSid()
  {
    return m_destSid;
  }

  /**
   * The unique name of the far sync instance; its SID when none is given.
   */
  public void setDestDbUniqueName(String destDbUniqueName)
  {
    m_destDbUniqueName = destDbUniqueName;
  }

  public String getDestDbUniqueName()
  {
    return (m_destDbUniqueName == null || m_destDbUniqueName.trim().length() == 0) ? m_destSid
                                                                                   : m_destDbUniqueName;
  }

  public void setDestHostCredRef(EMCredentialReference destHostCredRef)
  {
    m_destHostCredRef = destHostCredRef;
  }

  public EMCredentialReference getDestHostCredRef()
  {
    return m_destHostCredRef;
  }

  /**
   * The credentials of the ASM instance on the far sync host, used with ASM storage.
   */
  public void setDestAsmCredRef(EMCredentialReference destAsmCredRef)
  {
    m_destAsmCredRef = destAsmCredRef;
  }

  public EMCredentialReference getDestAsmCredRef()
  {
    return m_destAsmCredRef;
  }

  public void setNT(boolean isNT)
  {
    m_isNT = isNT;
  }

  /**
   * Whether the far sync host runs Windows.
   */
  public boolean isNT()
  {
    return m_isNT;
  }

  public void setOmsPerlPath(String omsPerlPath)
  {
    m_omsPerlPath = omsPerlPath;
  }

  public String getOmsPerlPath()
  {
    return m_omsPerlPath;
  }

  //-------------------------------------------------------------------------
  // storage

  /**
   * ASM_STORAGE or FILE_SYSTEM.
   */
  public void setStorageType(String storageType)
  {
    m_storageType = storageType;
  }

  public String getStorageType()
  {
    return m_storageType;
  }

  public void setDatabaseArea(String databaseArea)
  {
    m_databaseArea = databaseArea;
  }

  public String getDatabaseArea()
  {
    return m_databaseArea;
  }

  public void setRecoveryArea(String recoveryArea)
  {
    m_recoveryArea = recoveryArea;
  }

  public String getRecoveryArea()
  {
    return m_recoveryArea;
  }

  /**
   * The size of the recovery area in MB.
   */
  public void setRecoveryAreaSize(String recoveryAreaSize)
  {
    m_recoveryAreaSize = recoveryAreaSize;
  }

  public String getRecoveryAreaSize()
  {
    return m_recoveryAreaSize;
  }

  /**
   * Whether the file locations of the far sync instance are chosen here instead of being left to
   * Oracle managed files.
   */
  public void setIsDatafilesCustomized(boolean isDatafilesCustomized)
  {
    m_isDatafilesCustomized = isDatafilesCustomized;
  }

  public boolean getIsDatafilesCustomized()
  {
    return m_isDatafilesCustomized;
  }

  public void setControlFile(String controlFile)
  {
    m_controlFile = controlFile;
  }

  public String getControlFile()
  {
    return m_controlFile;
  }

  /**
   * With customized file locations, gives the control file of the far sync instance its default
   * place in the database area, unless a location is already set (a later visit keeps it):
   * "+DATA/FS1/CONTROL01" on ASM, "/u01/oradata/fs1control01.ctl" on a file system.
   */
  public void setDefaultDatafileLocationsForCustomization()
  {
    if (!m_isDatafilesCustomized || m_databaseArea == null || m_databaseArea.trim().length() == 0)
    {
      return;
    }
    if (m_controlFile != null && m_controlFile.trim().length() > 0)
    {
      return;
    }
    String uniqueName = getDestDbUniqueName();
    if (uniqueName == null)
    {
      return;
    }
    String area = m_databaseArea.trim();
    if (ASM_STORAGE.equalsIgnoreCase(m_storageType))
    {
      if (!area.startsWith("+"))
      {
        area = "+" + area;
      }
      m_controlFile = new StringBuilder(area).append("/").append(uniqueName.trim().toUpperCase())
        .append("/").append(DEFAULT_CONTROL_FILE_ASM).toString();
    }
    else
    {
      String slash = m_isNT ? "\\" : "/";
      if (!area.endsWith(slash))
      {
        area = area + slash;
      }
      m_controlFile = new StringBuilder(area).append(uniqueName.trim()).append(DEFAULT_CONTROL_FILE)
        .toString();
    }
    s_log.debug("FarSyncDataBean.setDefaultDatafileLocationsForCustomization: control file " + m_controlFile);
  }

  /**
   * A connection to the ASM instance on the far sync host, made with the ASM credentials.
   */
  public OracleConnection getAsmTargetConnection() throws SQLException
  {
    Connection reposConn = EMExecutionContext.getExecutionContext().getConnection();
    String asmInstanceName = DBCloneUtil.getAsmInstanceName(reposConn, m_destHostName);
    if (asmInstanceName == null)
    {
      throw new SQLException("No ASM instance target found on host " + m_destHostName);
    }
    if (m_destAsmCredRef == null)
    {
      throw new SQLException("No credentials given for ASM instance " + asmInstanceName);
    }
    try
    {
      return (OracleConnection)DBConnectionUtil.getConnection(asmInstanceName, "osm_instance",
                                                               m_destAsmCredRef.getCredential(),
                                                               reposConn);
    }
    catch (SQLException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      s_log.error("FarSyncDataBean.getAsmTargetConnection: Exception caught.", e);
      throw new SQLException(e.getMessage(), e);
    }
  }

  //-------------------------------------------------------------------------
  // listener

  public void setListenerName(String listenerName)
  {
    m_listenerName = listenerName;
  }

  public String getListenerName()
  {
    return m_listenerName;
  }

  public void setListenerPort(String listenerPort)
  {
    m_listenerPort = listenerPort;
  }

  public String getListenerPort()
  {
    return m_listenerPort;
  }

  public void setListenerProtocol(String listenerProtocol)
  {
    m_listenerProtocol = listenerProtocol;
  }

  public String getListenerProtocol()
  {
    return m_listenerProtocol;
  }

  /**
   * Whether the procedure creates the listener, because no listener on the host has the chosen
   * name and port.
   */
  public void setNewListenerForFS(boolean newListenerForFS)
  {
    m_newListenerForFS = newListenerForFS;
  }

  public boolean isNewListenerForFS()
  {
    return m_newListenerForFS;
  }

  //-------------------------------------------------------------------------
  // redo destinations and procedure

  public void setRedoDestStandbys(String redoDestStandbys)
  {
    m_redoDestStandbys = redoDestStandbys;
  }

  public String getRedoDestStandbys()
  {
    return m_redoDestStandbys;
  }

  public void setProcedureName(String procedureName)
  {
    m_procedureName = procedureName;
  }

  public String getProcedureName()
  {
    return m_procedureName;
  }

  public void setProcedureDesc(String procedureDesc)
  {
    m_procedureDesc = procedureDesc;
  }

  public String getProcedureDesc()
  {
    return m_procedureDesc;
  }
}
