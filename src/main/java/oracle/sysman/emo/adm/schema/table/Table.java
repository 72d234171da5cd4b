package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.TableMsg;
import oracle.sysman.db.rsc.xdb.XDBSchemaMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.PolicyData;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectDataSource;
import oracle.sysman.emo.adm.schema.SchemaObjectUIDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataPartitions;
import oracle.sysman.emo.adm.schema.partitions.OneDataPartitionAttributes;
import oracle.sysman.emo.adm.schema.utilities.EstimateSizeUI;

import org.w3c.dom.Node;

/**
 * A table of the database, as the table pages create, view and edit it. The table's own settings
 * are in TableAttributes; its columns, constraints, storage segment, index organization and
 * partitioning are component objects made when first needed. Besides, the table keeps the state of
 * the page features on it: column encryption (wallet, algorithm, key), the In-Memory column store
 * settings, the automatic data optimization (ILM) policies and the segment access history.
 */
public class Table extends SchemaObject
{
  private static final String TABLE_FORM = "tableForm";

  /** Organization of an index-organized table (TableAttributes organization). */
  public static final int ORGANIZATION_IOT = 1;

  /** "Define using" value of a table defined on an XML schema. */
  public static final int DEFINE_USING_XML_SCHEMA = 3;

  /** Delete options: drop the table, delete its rows, truncate it. */
  public static final String DELETE_DROP = "0";
  public static final String DELETE_ROWS = "1";
  public static final String DELETE_TRUNCATE = "2";

  /** Wallet status of the database (v$encryption_wallet). */
  private static final String WALLET_STATUS_SQL =
    "SELECT status FROM v$encryption_wallet";

  /** Integrity algorithm of the encrypted columns of a table. */
  private static final String MAC_STATUS_SQL =
    "SELECT integrity_alg FROM dba_encrypted_columns WHERE owner = ? AND table_name = ?";

  /** Object types of a schema, for the abstract data type search. */
  private static final String ABSTRACT_TYPES_SQL =
    "SELECT owner, type_name FROM all_types "
  + "WHERE owner LIKE ? ESCAPE '\\' AND type_name LIKE ? ESCAPE '\\' AND typecode = 'OBJECT' "
  + "ORDER BY owner, type_name";

  /** Whether a segment has segment-level heat map data in a period. */
  private static final String HEAT_MAP_SQL =
    "SELECT COUNT(*) FROM dba_heat_map_seg_histogram "
  + "WHERE owner = ? AND object_name = ? AND track_time BETWEEN ? AND ?";

  private static Log4jLogger s_log = Log4jLogger.getInstance(Table.class);

  // component objects; the SQL generators of the package read them directly
  TableColumns m_columns = null;
  TableConstraints m_constraints = null;
  TableSegment m_seg = null;
  TableIOT m_iot = null;
  DataPartitions m_partitions = null;

  /** Whether the encryption key typed by the user is kept for the statements shown. */
  public boolean m_bEncryptSeedInUI = true;

  private TableSQLGenerator m_sqlGenerator = null;
  private DBTableInitializer m_initializer = null;
  private EstimateSizeUI m_estimateSizeUIBean = null;
  private boolean m_tablespaceChanged = false;

  private int m_selectedTab = 0;
  private int m_selectedIndexADP = 0;
  private short m_sourcePage = 0;
  private boolean m_viewPartitions = false;
  private boolean m_isCreateLikeMode = false;
  private boolean m_isShowDDLMode = false;
  private String m_defaultTempTablespace = null;

  // drop
  private String m_deleteOption = DELETE_DROP;
  private boolean m_deleteCascade = false;

  // encryption
  private String m_encryptionAlgo = "AES192";
  private String m_keySelect = "0";
  private String m_walletStatus = "";
  private String m_macStatus = "1";
  private String m_jobLink = null;

  // compression support, read from the database
  private boolean m_advancedCompression = false;
  private boolean m_hybridColumnarCompression = false;
  private boolean m_enhancedHybridColumnarCompression = false;

  // In-Memory column store
  private Boolean m_imcInstalled = null;
  private IMCBean m_imcBean = null;
  private IMCBean m_origImcBean = null;
  private IMCBean m_tablespaceImcBean = null;

  // automatic data optimization policies
  private PolicyData m_policyData = null;
  private Policy m_policy = null;
  private Vector m_policyListing = null;

  // segment access history (heat map)
  private boolean m_showSegmentAccessHistory = false;
  private boolean m_segmentAccessMonthly = false;
  private String m_segmentAccessOwner = null;
  private String m_segmentAccessObject = null;
  private Date m_fromDate = null;
  private Date m_toDate = null;

  // abstract data type search
  private SchemaObjectUIDataSource m_abstractDTUIDS = null;

  private ResourceBundle m_dbMsgs = null;

  public Table()
  {
    setCurrentAttributes(new TableAttributes());
    setOriginalAttributes(new TableAttributes());
  }

  private TableAttributes current()
  {
    return (TableAttributes) getCurrentAttributes();
  }

  // ------------------------------------------------------------ object framework

  public EMObjectInitializer getInitializer()
  {
    if (getInitializationType() == 0 && m_initializer == null)
      m_initializer = new DBTableInitializer();
    return m_initializer;
  }

  public EMObjectXmlInitializer getXmlInitializer()
  {
    return DBTableXmlInitializer.instance();
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_sqlGenerator == null)
      m_sqlGenerator = new TableSQLGenerator();
    return m_sqlGenerator;
  }

  /**
   * Reads the table and its parts from the database: the table, its segment, columns and
   * constraints, the index organization of an IOT and the partitions of a partitioned table.
   */
  public void initializeAll() throws AdminObjectException
  {
    if (isCreating())
      return;
    initialize();
    getTableSegment().initialize();
    getTableColumns().initialize();
    getTableConstraints().initialize();
    if (isOrganizationIOT())
      getTableIOT().initialize();
    if (isPartitioned())
    {
      setInitializeAll(true);
      getDataPartitions().initialize();
    }
  }

  /**
   * Reads the table and its parts from their XML description (a saved baseline).
   */
  public void initializeAll(Node xml, EMConnection repConn, String blGuid, int blVersion)
    throws AdminObjectException
  {
    if (isCreating())
      throw new AdminObjectException("Initialize with xml not supported for Create. ");
    initialize(xml, repConn, blGuid, blVersion);
    getTableSegment().initialize(xml);
    getTableColumns().initialize(xml);
    getTableConstraints().initialize(xml);
    if (isOrganizationIOT())
      getTableIOT().initialize(xml);
    if (isPartitioned())
    {
      setInitializeAll(true);
      getDataPartitions().initialize(xml);
    }
  }

  public String getFormName()
  {
    return TABLE_FORM;
  }

  public String getJobType()
  {
    return "TABLE";
  }

  public String getDestination()
  {
    return "table";
  }

  // ------------------------------------------------------------ component objects

  public TableColumns getTableColumns()
  {
    if (m_columns == null)
    {
      m_columns = new TableColumns();
      m_columns.setup(this);
    }
    return m_columns;
  }

  public TableConstraints getTableConstraints()
  {
    if (m_constraints == null)
    {
      m_constraints = new TableConstraints();
      m_constraints.setup(this);
    }
    return m_constraints;
  }

  public TableSegment getTableSegment()
  {
    if (m_seg == null)
    {
      m_seg = new TableSegment();
      m_seg.setup(this);
    }
    return m_seg;
  }

  public TableIOT getTableIOT()
  {
    if (m_iot == null)
    {
      m_iot = new TableIOT(this);
      m_iot.setup(this);
    }
    return m_iot;
  }

  public DataPartitions getDataPartitions()
  {
    if (m_partitions == null)
    {
      m_partitions = new DataPartitions(this);
      m_partitions.setLocale(getLocale());
      m_partitions.setup(this);
    }
    return m_partitions;
  }

  /** Returns the partition of that name, or null. */
  public OneDataPartitionAttributes getPartition(String partName)
  {
    return getDataPartitions().getPartition(partName);
  }

  // ------------------------------------------------------------ general settings

  /** Name of the table, as shown. */
  public String getTableName()
  {
    return BeanUtils.prepForDisplay(getName());
  }

  /** Organization: 0 heap, 1 index-organized. */
  public int getOrganization()
  {
    return current().getOrganization();
  }

  public boolean isOrganizationIOT()
  {
    return getOrganization() == ORGANIZATION_IOT;
  }

  public boolean isIOT()
  {
    return isOrganizationIOT();
  }

  /** Temporary table kind: 0 a permanent table, else the kind of temporary table. */
  public int getTempType()
  {
    return current().getTempType();
  }

  public void setTempType(int tempType)
  {
    current().setTempType(tempType);
  }

  public boolean isTemporary()
  {
    return getTempType() != 0;
  }

  /** The temporary tablespace the rows of a temporary table go to. */
  public String getDefaultTempTablespace()
  {
    return m_defaultTempTablespace;
  }

  public void setDefaultTempTablespace(String tablespace)
  {
    m_defaultTempTablespace = tablespace;
  }

  /** How the table is defined: by its columns, on an object type, or on an XML schema (3). */
  public int getDefineUsing()
  {
    return current().getTableType();
  }

  public void setDefineUsing(int defineUsing)
  {
    current().setTableType(defineUsing);
  }

  public boolean isPartitioned()
  {
    return current().isPartitioned();
  }

  public boolean hidePartitions()
  {
    return current().getHidePartitions();
  }

  public void setHidePartitions(boolean hide)
  {
    current().setHidePartitions(hide);
  }

  /** Whether the partitions are shown on the page. */
  public boolean getViewPartitions()
  {
    return m_viewPartitions;
  }

  public void setViewPartitions(boolean view)
  {
    m_viewPartitions = view;
  }

  /** Whether the full initialization (partitions included) was done. */
  public boolean getInitializeAll()
  {
    return current().getInitializeAll();
  }

  public void setInitializeAll(boolean flag)
  {
    current().setInitializeAll(flag);
  }

  /** Whether the table has a LOB column. */
  public boolean hasLOBColumns()
  {
    TableColumns cols = getTableColumns();
    for (int i = 0; i < cols.getNumberColumns(); i++)
    {
      OneTableColumnAttributes col = cols.getColumnAt(i);
      if (col != null && col.getColumnType() == 1)
        return true;
    }
    return false;
  }

  // ------------------------------------------------------------ tablespace

  /** Tablespace of the table as shown: the default label when the default one is used. */
  public String getTablespace()
  {
    if (m_seg == null)
      return getDbNLSMsg("DEFAULT_OPT");
    String ts = getTableSegment().getTablespace();
    return (ts == null || "<Default>".equals(ts)) ? getDbNLSMsg("DEFAULT_OPT") : ts;
  }

  /** Tablespace the table really is in. */
  public String getRealTablespace()
  {
    return getTableSegment().getRealTablespace();
  }

  public void setTablespace(String tablespace)
  {
    if (tablespace == null || tablespace.equals(getTablespace()))
      return;
    m_tablespaceChanged = true;
    getTableSegment().storageNeedsInit();
    if (getDbNLSMsg("DEFAULT_OPT").equals(tablespace))
      getTableSegment().setTablespace("<Default>");
    else
      getTableSegment().setTablespace(tablespace);
  }

  // ------------------------------------------------------------ page state

  public int getSelectedTab()
  {
    return m_selectedTab;
  }

  public void setSelectedTab(int tab)
  {
    m_selectedTab = tab;
  }

  public void setSelectedTab(byte tab)
  {
    m_selectedTab = tab;
  }

  /** Selected row of the abstract data type search. */
  public int getSelectedIndexADP()
  {
    return m_selectedIndexADP;
  }

  public void setSelectedIndexADP(int index)
  {
    m_selectedIndexADP = index;
  }

  /** The page the user came from, to return to it. */
  public short getSourcePage()
  {
    return m_sourcePage;
  }

  public void setSourcePage(short page)
  {
    m_sourcePage = page;
  }

  public boolean isIsCreateLikeMode()
  {
    return m_isCreateLikeMode;
  }

  public void setIsCreateLikeMode(boolean mode)
  {
    m_isCreateLikeMode = mode;
  }

  public boolean isIsShowDDLMode()
  {
    return m_isShowDDLMode;
  }

  public void setIsShowDDLMode(boolean mode)
  {
    m_isShowDDLMode = mode;
  }

  /** Puts the table (back) in create mode, as for a table created like another one. */
  public void setModeCreating(boolean creating)
  {
    setCreating(creating);
  }

  /**
   * The size estimate of the table being defined, refreshed for the current settings. A failed
   * estimate is logged and leaves the sizes shown as unavailable.
   */
  public EstimateSizeUI getEstimateSizeUIBean()
  {
    try
    {
      if (m_estimateSizeUIBean == null)
      {
        m_estimateSizeUIBean = new EstimateSizeUI(this, getTableSegment(), getEMConnection(),
                                                  getLocale());
        m_estimateSizeUIBean.reinitialize();
      }
      else
      {
        if (m_tablespaceChanged)
          m_estimateSizeUIBean.setTablespaceName(getTablespace());
        m_estimateSizeUIBean.reinitialize();
        m_tablespaceChanged = false;
      }
    }
    catch (AdminObjectException e)
    {
      s_log.error(e, e);
    }
    return m_estimateSizeUIBean;
  }

  // ------------------------------------------------------------ drop options

  /** What a delete does: "0" drops the table, "1" deletes its rows, "2" truncates it. */
  public String getDeleteOption()
  {
    return m_deleteOption;
  }

  public void setDeleteOption(String option)
  {
    m_deleteOption = (option == null) ? DELETE_DROP : option;
  }

  /** Whether the constraints that refer to the table are dropped with it. */
  public boolean getDeleteCascade()
  {
    return m_deleteCascade;
  }

  public void setDeleteCascade(boolean cascade)
  {
    m_deleteCascade = cascade;
  }

  // ------------------------------------------------------------ versions

  public boolean isVersionEqualOrHigher92()
  {
    return isVersionEqualOrHigher("9.2");
  }

  public boolean isVersionEqualOrHigher10204()
  {
    return isVersionEqualOrHigher("10.2.0.4");
  }

  public boolean isVersionEqualOrHigher11()
  {
    return isVersionEqualOrHigher("11");
  }

  public boolean isVersionEqualOrHigher112()
  {
    return isVersionEqualOrHigher("11.2");
  }

  public boolean isCreatingAndVersionHigher10()
  {
    return isCreating() && isVersionEqualOrHigher10i();
  }

  // ------------------------------------------------------------ messages

  /** A message of the database objects bundle. */
  public String getDbNLSMsg(String msgID)
  {
    if (m_dbMsgs == null)
      m_dbMsgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    return m_dbMsgs.getString(msgID);
  }

  public String getDbNLSMsg(String msgID, Object[] args)
  {
    return MessageFormat.format(getDbNLSMsg(msgID), args);
  }

  /** A message of the table bundle. */
  public String getNLSMsg(String msgID)
  {
    return getNLSMsg(TableMsg.class.getName(), msgID);
  }

  public String getNLSMsg(String msgID, Object[] args)
  {
    return getNLSMsg(TableMsg.class.getName(), msgID, args);
  }

  /** The bundle of the XML schema messages. */
  public ResourceBundle getXDBSchemaMSGBundle()
  {
    return ResourceBundle.getBundle(XDBSchemaMsg.class.getName(), getLocale());
  }

  // ------------------------------------------------------------ index organization

  /**
   * Checks the index organization: an IOT needs a primary key, and the overflow threshold is a
   * percentage from 1 to 50.
   */
  public void validateIOT(Hashtable errors)
  {
    if (!isOrganizationIOT())
      return;
    TableIOT iot = getTableIOT();
    if (isCreating() && iot.getNoPrimaryKey())
      errors.put(getNLSMsg("IOT"), getNLSMsg("IOT_NO_PRIMARY_KEY"));
    String pct = iot.getPctThreshold();
    try
    {
      int value = Integer.parseInt(pct.trim());
      if (value < 1 || value > 50)
        errors.put(getNLSMsg("PCT_THRESHOLD"), getDbNLSMsg("MSG_INVALID_INTEGER"));
    }
    catch (NumberFormatException e)
    {
      errors.put(getNLSMsg("PCT_THRESHOLD"), getDbNLSMsg("MSG_INVALID_INTEGER"));
    }
  }

  // ------------------------------------------------------------ compression support

  /** Reads which kinds of table compression the database offers. */
  public void initializeAdvancedCompressionInfo()
  {
    EMConnection conn = getEMConnection();
    if (conn == null)
      return;
    m_advancedCompression = DBTableInitializer.isAdvancedCompressionEnabled(conn)
      && conn.isEnterpriseEdition();
    m_enhancedHybridColumnarCompression = conn.isCompatibleVersionEqualOrHigher("12.1")
      && conn.isVersionEqualOrHigher("12.1") && conn.isEnterpriseEdition();
    m_hybridColumnarCompression = conn.isVersionEqualOrHigher("11.2")
      && conn.isEnterpriseEdition() && isOnExadataStorage(conn);
  }

  /** Whether the database stores on Exadata cells (needed by hybrid columnar compression). */
  private boolean isOnExadataStorage(EMConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT COUNT(*) FROM v$cell");
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    catch (SQLException e)
    {
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public boolean isAdvancedCompressionEnabled()
  {
    return m_advancedCompression;
  }

  public boolean isHybridColumnarCompressionEnabled()
  {
    return m_hybridColumnarCompression;
  }

  public boolean isEnhancedHybridColumnarCompressionEnabled()
  {
    return m_enhancedHybridColumnarCompression;
  }

  /** Enhanced compression and automatic data optimization need release 12.1 and advanced compression. */
  public boolean isSupportingEnhancedCompressionAndADO()
  {
    return m_advancedCompression && isVersionEqualOrHigher("12.1");
  }

  // ------------------------------------------------------------ column encryption

  public String getEncryptionAlgo()
  {
    return m_encryptionAlgo;
  }

  public void setEncryptionAlgo(String algo)
  {
    m_encryptionAlgo = algo;
  }

  /** "1" when the user gives the encryption key, "0" when the database makes one. */
  public String getKeySelect()
  {
    return m_keySelect;
  }

  public void setKeySelect(String keySelect)
  {
    m_keySelect = (keySelect == null) ? "0" : keySelect;
  }

  /** The encryption key typed by the user; hidden once the statements are run. */
  public String getSeed()
  {
    return m_bEncryptSeedInUI ? current().getSeed() : "";
  }

  public void setSeed(String seed)
  {
    current().setSeed(seed);
  }

  public String getConfirmSeed()
  {
    return m_bEncryptSeedInUI ? current().getConfirmSeed() : "";
  }

  public void setConfirmSeed(String seed)
  {
    current().setConfirmSeed(seed);
  }

  /** Reads the state of the database's encryption wallet. */
  public void initializeWalletInfo()
  {
    EMConnection conn = getEMConnection();
    if (conn == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(WALLET_STATUS_SQL);
      rs = stmt.executeQuery();
      setWalletStatus(rs.next() ? rs.getString(1) : "");
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      setWalletStatus("");
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** State of the encryption wallet ("OPEN", "CLOSED" ...), or empty when not known. */
  public String getWalletStatus()
  {
    return m_walletStatus;
  }

  public void setWalletStatus(String status)
  {
    m_walletStatus = (status == null) ? "" : status.trim();
  }

  /** Reads whether the encrypted columns of the table carry an integrity check (MAC). */
  public void initializeMACInfo()
  {
    if (isCreating())
      return;
    EMConnection conn = getEMConnection();
    if (conn == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(MAC_STATUS_SQL);
      stmt.setString(1, getSchemaName());
      stmt.setString(2, getName());
      rs = stmt.executeQuery();
      if (rs.next())
        setMACStatus("NOMAC".equalsIgnoreCase(rs.getString(1)) ? "0" : "1");
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** "1" when the encrypted columns carry an integrity check, "0" for NOMAC. */
  public void setMACStatus(String status)
  {
    m_macStatus = status;
    current().setMacOption(!"0".equals(status));
  }

  public String getMACStatus()
  {
    return m_macStatus;
  }

  public boolean isMACStatusEnabled()
  {
    return !"0".equals(m_macStatus);
  }

  /**
   * Tells whether the encryption of a column changed (encrypted or not, or the salt): 1 when it
   * did, so that the change must be run as a job; 0 otherwise.
   */
  public int getEncryptChanged(OneTableColumnAttributes curr, OneTableColumnAttributes orig,
                               int index)
  {
    if (curr == null || orig == null)
      return 0;
    if (curr.getAllowEncrypted() != orig.getAllowEncrypted())
      return 1;
    if (!curr.getAllowEncrypted() && curr.getColSalt() != orig.getColSalt())
      return 1;
    return 0;
  }

  // ------------------------------------------------------------ jobs

  /** A job name of this kind not used yet. */
  public String getUniqJobName() throws java.sql.SQLException
  {
    // The database clock names the job, so jobs named from different middle tiers do not clash.
    String stamp = null;
    if (getEMConnection() != null)
    {
      java.sql.PreparedStatement stmt = null;
      java.sql.ResultSet rs = null;
      try
      {
        stmt = getEMConnection().prepareStatement(
            "SELECT TO_CHAR(SYSTIMESTAMP, 'YYYYMMDDHH24MISSFF3') FROM DUAL");
        rs = stmt.executeQuery();
        if (rs.next())
          stamp = rs.getString(1);
      }
      finally
      {
        oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
      }
    }
    return getJobType() + "_" + ((stamp != null) ? stamp : String.valueOf(System.currentTimeMillis()));
  }

  /**
   * Readies the job that applies the changes: its description names the table, and the
   * encryption key stays in the statements it runs.
   */
  public void jobActionSQL()
  {
    m_bEncryptSeedInUI = true;
    setJobDescription(getNLSMsg("MODIFY_TABLE_JOB_DESC") + " " + getSchemaName() + "."
                      + getName());
  }

  /** Link to the job submitted for the table. */
  public String getJobLink()
  {
    return m_jobLink;
  }

  public void setJobLink(String link)
  {
    m_jobLink = link;
  }

  // ------------------------------------------------------------ In-Memory column store

  /** Whether the In-Memory option is installed; null until checked. */
  public Boolean getImcInstalled()
  {
    return m_imcInstalled;
  }

  public void setImcInstalled(Boolean installed)
  {
    m_imcInstalled = installed;
  }

  /** Checks in the database whether the In-Memory option is installed. */
  public Boolean initImcInstalled()
  {
    Boolean installed = IMCBean.checkImcOptionInstalled(getEMConnection());
    setImcInstalled(installed);
    return installed;
  }

  /** The In-Memory column store needs release 12.1.0.2, Enterprise Edition and the option. */
  public boolean isSupportingIMC()
  {
    EMConnection conn = getEMConnection();
    return conn != null && conn.isVersionEqualOrHigher("12.1.0.2.0") && conn.isEnterpriseEdition()
      && Boolean.TRUE.equals(m_imcInstalled);
  }

  /** Whether the In-Memory tab is shown. */
  public boolean getShowIMCTab()
  {
    return isSupportingIMC() && !isTemporary();
  }

  /** NO INMEMORY in data optimization policies needs release 12.2 with compatibility 12.2. */
  public boolean isSupportingAdoInMemory()
  {
    EMConnection conn = getEMConnection();
    return isSupportingIMC() && conn.isVersionEqualOrHigher("12.2.0.1")
      && conn.isCompatibleVersionEqualOrHigher("12.2");
  }

  public IMCBean getImcBean()
  {
    return m_imcBean;
  }

  public void setImcBean(IMCBean imcBean)
  {
    m_imcBean = imcBean;
  }

  /** The In-Memory settings as they were read, to compare with the edited ones. */
  public IMCBean getOriginalImcBean()
  {
    return m_origImcBean;
  }

  public void setOriginalImcBean(IMCBean imcBean)
  {
    m_origImcBean = imcBean;
  }

  /** The In-Memory defaults of the table's tablespace. */
  public IMCBean getTablespaceImcBean()
  {
    return m_tablespaceImcBean;
  }

  public boolean isImcEnabled()
  {
    IMCBean bean = isCreating() ? m_imcBean : m_origImcBean;
    return isSupportingIMC() && bean != null && bean.isImcEnabled();
  }

  public boolean isImcDisabled()
  {
    return !isImcEnabled();
  }

  /** Starts the In-Memory settings of a new table from the defaults of its tablespace. */
  public void initializeImcBeansWithDefaults(String tablespace)
  {
    EMConnection conn = getEMConnection();
    m_tablespaceImcBean = new IMCBean(conn);
    if (tablespace != null && !getDbNLSMsg("DEFAULT_OPT").equals(tablespace))
    {
      try
      {
        m_tablespaceImcBean.initImcOptions(conn, "", tablespace, IMCBean.TBS_OBJECT_TYPE);
      }
      catch (SQLException e)
      {
        s_log.error(e, e);
      }
    }
    m_imcBean = m_tablespaceImcBean.clone();
    m_imcBean.setObjectType(IMCBean.TABLE_OBJECT_TYPE);
    m_origImcBean = m_imcBean.clone();
  }

  /** Reads the In-Memory settings of the table and of its columns. */
  public void initializeImcBeans() throws SQLException
  {
    EMConnection conn = getEMConnection();
    if (m_imcBean == null)
      m_imcBean = new IMCBean(conn);
    m_imcBean.setObjectType(IMCBean.TABLE_OBJECT_TYPE);
    m_imcBean.initTableImcOptions(conn, getSchemaName(), getName(), isPartitioned(),
                                  getDefineUsing() == DEFINE_USING_XML_SCHEMA);
    m_origImcBean = m_imcBean.clone();
  }

  /** Gives the columns the In-Memory settings of the table (or clears them). */
  public void initializeTableColumnImcSettings(boolean reset)
  {
    if (reset)
      revertImcSettings();
  }

  /** Drops the In-Memory changes made on the page. */
  public void revertImcSettings()
  {
    if (m_origImcBean != null)
      m_imcBean = m_origImcBean.clone();
  }

  // ------------------------------------------------------------ data optimization policies

  /** Whether the policies (ILM) tab is shown: automatic data optimization needs release 12.1. */
  public boolean getShowILMTab()
  {
    return isSupportingEnhancedCompressionAndADO() && !isTemporary() && !isCdbFeatureDisabled();
  }

  private boolean isCdbFeatureDisabled()
  {
    // data optimization is not offered in the root container of a multitenant database
    return isCDB() && !isPDB();
  }

  public PolicyData getPolicyData()
  {
    if (m_policyData == null)
    {
      m_policyData = new PolicyData(getSchemaName(), getName());
      m_policyData.setEMConnection(getEMConnection());
    }
    return m_policyData;
  }

  public void resetPolicyData()
  {
    m_policyData = null;
    m_policy = null;
  }

  public Vector getPolicyListing()
  {
    if (m_policyListing == null)
    {
      m_policyListing = new Vector();
      if (isCreating())
        m_policyListing.addElement(new Policy());
    }
    return m_policyListing;
  }

  /** The policy being edited. */
  public Policy getPolicy()
  {
    if (m_policy == null)
    {
      Vector listing = getPolicyListing();
      if (listing.isEmpty())
        listing.addElement(new Policy());
      m_policy = (Policy) listing.elementAt(0);
    }
    return m_policy;
  }

  public void setPolicy(Policy policy)
  {
    m_policy = policy;
  }

  /** Starts a new policy. */
  public void getNewPolicy()
  {
    m_policy = new Policy();
    m_policy.setSetting(Policy.Setting.NEW);
    m_policy.setImcEnabled(isImcEnabled());
  }

  /** Adds a policy to the table's policies, under a new name. */
  public void addNewTablePolicy(Policy policy)
  {
    if (policy == null)
      return;
    PolicyData data = getPolicyData();
    policy.generateTaskId();
    policy.setPolicyName(data.getNewPolicyName());
    policy.setSetting(Policy.Setting.ADD);
    policy.setEnabled(true);
    data.addNewPolicy(policy);
  }

  public void setSelectedPolicy(ArrayList policies)
  {
    getPolicyData().setSelectedPolicy(policies);
  }

  public ArrayList getSelectedPolicy()
  {
    return getPolicyData().getSelectedPolicy();
  }

  public void updateEnablePolicyList()
  {
    getPolicyData().updateEditPolicyList(true);
  }

  public void updateDisablePolicyList()
  {
    getPolicyData().updateEditPolicyList(false);
  }

  public void updateDeletePolicyList()
  {
    getPolicyData().updateDeletePolicyList();
  }

  public void deleteAllPolicy()
  {
    PolicyData data = getPolicyData();
    data.setDeleteAllPolices(true);
    data.setNewPolicyListing(null);
  }

  public void enableAllPolicy()
  {
    getPolicyData().enableAllPolices();
  }

  public void disableAllPolicy()
  {
    getPolicyData().disableAllPolices();
  }

  /** A table created like another takes over the first policy of that table. */
  public void initTablePolicyLike()
  {
    if (m_policy != null)
      return;
    PolicyData data = getPolicyData();
    if (data.getLength() > 0)
    {
      Policy policy = data.getExistingPolicyAt(0);
      policy.setSetting(Policy.Setting.NEW);
      setPolicy(policy);
    }
  }

  /** Checks a new or added policy; the errors go to errors. */
  public void validatePolicy(Policy policy, Hashtable errors)
  {
    if (policy == null || errors == null || !(policy.isPolicyNew() || policy.isPolicyAdd()))
      return;

    if (policy.isTypeCompression())
    {
      if (policy.isCompressionConditionTracking())
        checkDuration(policy.getDuration(), "TRACKING_STAT_AFTER", errors);
      else if (policy.isCompressionConditionCustomFunction()
               && !BeanUtils.validObjectName(policy.getCustomFunctionCompress()))
        errors.put(getNLSMsg("COMPRESS_CUSTOM_FUNC"), getNLSMsg("MSG_EMPTY_CUSTOM_FUNC"));
    }

    if (policy.isTypeStorageTiering())
    {
      if (!BeanUtils.validObjectName(policy.getTablespace()))
        errors.put(getNLSMsg("MOVE_TO_TABLESPACE"), getNLSMsg("MSG_EMPTY_TABLESPACE"));
      if (!policy.isScopeRow())
      {
        if (policy.isMoveTablespaceReadOnly() && !policy.isStorageTieringConditionCustomFunction())
          checkDuration(policy.getDurationStorage(), "TRACKING_STAT_AFTER_STORAGE", errors);
        else if (policy.isStorageTieringConditionCustomFunction()
                 && !BeanUtils.validObjectName(policy.getCustomFunctionStorage()))
          errors.put(getNLSMsg("STORAGE_CUSTOM_FUNC"), getNLSMsg("MSG_EMPTY_CUSTOM_FUNC"));
      }
    }
    else if (policy.isTypeNoInMemory())
    {
      if (policy.isNoInMemoryConditionTracking())
        checkDuration(policy.getDurationNoInMemory(), "TRACKING_STAT_AFTER_NO_INMEMORY", errors);
    }
    else if (policy.isTypeSetInMemory())
    {
      if (policy.isSetInMemoryConditionTracking())
        checkDuration(policy.getDurationSetInMemory(), "TRACKING_STAT_AFTER_SET_INMEMORY", errors);
    }
    else if (policy.isTypeModifyInMemory())
    {
      if (policy.isModifyInMemoryConditionTracking())
        checkDuration(policy.getDurationModifyInMemory(), "TRACKING_STAT_AFTER_MODIFY_INMEMORY",
                      errors);
    }
  }

  private void checkDuration(String duration, String labelId, Hashtable errors)
  {
    if (!BeanUtils.validObjectName(duration))
    {
      errors.put(getNLSMsg(labelId), getNLSMsg("MSG_EMPTY_AFTER"));
      return;
    }
    int value;
    try
    {
      value = Integer.parseInt(duration.trim());
    }
    catch (NumberFormatException e)
    {
      value = -1;
    }
    if (value < 1)
      errors.put(getNLSMsg(labelId), getNLSMsg("MSG_INVALID_INTEGER"));
  }

  /**
   * After the changes were applied, makes the current state the original one, so that later
   * edits are compared with what the database now holds.
   */
  public void update()
  {
    setOriginalAttributes((TableAttributes) current().clone());
    setModified(false);
  }

  // ------------------------------------------------------------ segment access history

  public boolean getShowSegmentAccessHistory()
  {
    return m_showSegmentAccessHistory;
  }

  public void setShowSegmentAccessHistory(boolean show)
  {
    m_showSegmentAccessHistory = show;
  }

  public void setSegmentAccessViewByDaily()
  {
    m_segmentAccessMonthly = false;
  }

  public void setSegmentAccessViewByMonthly()
  {
    m_segmentAccessMonthly = true;
  }

  public boolean isSegmentAccessViewByMonthly()
  {
    return m_segmentAccessMonthly;
  }

  public void setSegmentAccessHistoryOwner(String owner)
  {
    m_segmentAccessOwner = owner;
  }

  public void setSegmentAccessHistoryObject(String object)
  {
    m_segmentAccessObject = object;
  }

  public void setFromDate(Date from)
  {
    m_fromDate = from;
  }

  public void setToDate(Date to)
  {
    m_toDate = to;
  }

  /** Drops the access history read, so that it is read again with the current choices. */
  public void resetHistogramSegmentAccessDataSource()
  {
    // the history is read again on the next check
  }

  /** Whether the chosen segment has no access history in the chosen period. */
  public boolean isEmptySegmentAccessHistogramData()
  {
    EMConnection conn = getEMConnection();
    if (conn == null || m_fromDate == null || m_toDate == null)
      return true;
    String owner = (m_segmentAccessOwner != null) ? m_segmentAccessOwner : getSchemaName();
    String object = (m_segmentAccessObject != null) ? m_segmentAccessObject : getName();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(HEAT_MAP_SQL);
      stmt.setString(1, owner);
      stmt.setString(2, object);
      stmt.setTimestamp(3, new java.sql.Timestamp(m_fromDate.getTime()));
      stmt.setTimestamp(4, new java.sql.Timestamp(m_toDate.getTime()));
      rs = stmt.executeQuery();
      return !(rs.next() && rs.getInt(1) > 0);
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      return true;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  // ------------------------------------------------------------ abstract data type search

  /** The object types found by the abstract data type search. */
  public SchemaObjectUIDataSource getSchemaObjectUIDataSourceAbstractDT()
  {
    if (m_abstractDTUIDS == null)
    {
      SchemaObjectDataSource ds = getSchemaObjectDS(ABSTRACT_TYPES_SQL, m_searchSchema,
                                                    m_searchObject, "TYPE");
      if (ds == null)
        ds = new SchemaObjectDataSource(new Vector());
      m_abstractDTUIDS = new SchemaObjectUIDataSource(ds);
    }
    return m_abstractDTUIDS;
  }

  /** Runs the searches again with the current search values. */
  public void resetSchemaObjectDataSource()
  {
    m_schemaObjectDS = null;
    m_schemaObjectUIDS = null;
    m_abstractDTUIDS = null;
  }
}
