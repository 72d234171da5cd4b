/*
 * Configures an Enterprise Manager target selector that lists only oracle_pdb targets, and builds
 * the SQL that returns candidate target GUIDs for one PDB operation. Callers set the CDB,
 * credential, version, snapshot flag, selected list and operation type, then call initialize().
 * initialize() reads those fields and, for the create and clone operations, attaches a
 * PDBTargetFilter built from the PDB names currently in the CDB and, when snapshot cloning is on,
 * the SMF cloneable targets. getTargetGuidSQL fills the chosen operation's SQL template from the
 * same version and CDB fields.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.config.ui.common.DBConfigTargetSelector;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.SMFHelper;
import oracle.sysman.emo.util.EmoJDBCUtil;

public class PDBTargetSelector extends DBConfigTargetSelector
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(PDBTargetSelector.class);

  private ResourceBundle configBundle = null;

  private ConsolidatedDB cdb;

  private EMCredentialReference dbCredRef;

  private boolean selectRootInstance = false;

  private boolean snapshotCloneEnabled = false;

  private List<PDBSpecificDetails> selectedPDBList = null;

  private List<String> smfCloneablePdbTargets = null;

  private String versionToCompare = null;

  /**
   * Placeholder tokens that getSQL swaps for real values; each one sits inside a quoted SQL
   * literal in the templates.
   */
  private static final String VERSION_TAG_IN_SQL = "--VERSION--";
  private static final String CDB_TAG_IN_SQL = "--CDB--";
  private static final String CDB_TYPE_IN_SQL = "--CDB_TYPE--";

  private static final String PDB_TARGET_TYPE_DEFAULT_SQL =
    "Select target_guid From mgmt_targets Where target_type = 'oracle_pdb'";

  /**
   * Nested IN filters keep targets of type oracle_pdb whose IS_ROOT is NO, whose Version matches
   * the given value with LIKE (so % or _ in it act as wildcards), and whose current availability
   * status is 1; it is not limited to any CDB.
   */
  private static final String PDB_CREATE_CLONE_SQL =
    "SELECT target_guid FROM mgmt_current_availability WHERE current_status = 1 AND target_guid IN ("
    + "SELECT target_guid FROM mgmt_target_properties WHERE property_name = 'Version' AND property_value LIKE '"
    + VERSION_TAG_IN_SQL + "' AND target_guid IN ("
    + "SELECT target_guid FROM mgmt_target_properties WHERE property_name = 'IS_ROOT' AND property_value = 'NO' AND target_guid IN ("
    + "SELECT target_guid FROM mgmt_targets WHERE target_type = 'oracle_pdb')))";

  /**
   * Keeps PDBs linked by app_composite_contains to the CDB of the given name and type, minus
   * IS_ROOT=YES targets; it has no version or availability condition.
   */
  private static final String PDB_CREATE_CLONE_12101_SQL = "SELECT mt.target_guid FROM mgmt_targets mt WHERE mt.target_type = 'oracle_pdb'"
    + " AND mt.target_guid IN("
    + "SELECT dest_me_guid FROM gc_assoc_instances WHERE assoc_type = 'app_composite_contains' AND source_me_guid IN("
    + "SELECT target_guid FROM mgmt_targets WHERE target_name = '" + CDB_TAG_IN_SQL
    + "' AND target_type = '" + CDB_TYPE_IN_SQL + "' ))"
    + " AND mt.target_guid NOT IN(SELECT DISTINCT target_guid FROM mgmt_target_properties WHERE property_name = 'IS_ROOT' AND property_value = 'YES')";

  private static final String PDB_UNPLUG_SQL = "SELECT target_guid FROM mgmt_targets WHERE target_type = 'oracle_pdb'"
    + " AND target_guid IN (SELECT mt.target_guid FROM mgmt_targets mt, mgmt_current_availability mca WHERE mt.target_guid IN (select dest_me_guid from gc_assoc_instances where assoc_type = 'app_composite_contains'"
    + " AND source_me_guid IN (select target_guid from mgmt_targets where target_type = '" + CDB_TYPE_IN_SQL
    + "' and target_name = '" + CDB_TAG_IN_SQL + "' ))"
    + " AND mt.target_guid NOT IN (select target_guid from mgmt_target_properties where property_name = 'IS_ROOT' AND property_value = 'YES')"
    + " AND mca.target_guid = mt.target_guid AND mca.current_status IN (0,1,2))";

  private static final String PDB_DELETE_SQL = "SELECT target_guid FROM mgmt_targets WHERE target_type = 'oracle_pdb'"
    + " AND target_guid IN (SELECT mt.target_guid FROM mgmt_targets mt, mgmt_current_availability mca WHERE mt.target_guid IN (select dest_me_guid from gc_assoc_instances where assoc_type = 'app_composite_contains'"
    + " AND source_me_guid IN (select target_guid from mgmt_targets where target_type = '" + CDB_TYPE_IN_SQL
    + "' and target_name = '" + CDB_TAG_IN_SQL + "' ))"
    + " AND mt.target_guid NOT IN (select target_guid from mgmt_target_properties where property_name = 'IS_ROOT' AND property_value = 'YES')"
    + " AND mca.target_guid = mt.target_guid AND mca.current_status IN (0,1,2))";

  /**
   * Picks both the SQL template used by getTargetGuidSQL and whether initialize() attaches the
   * custom filter.
   */
  private PDBTargetType pdbTargetType = PDBTargetType.PDB_CREATE_CLONE;

  public static enum PDBTargetType
  {
    /**
     * PDB_CREATE_SNAP_CLONE reuses the PDB_CREATE_CLONE template; only the unplug and delete types
     * need the CDB placeholders filled.
     */
    PDB_CREATE_CLONE(PDB_CREATE_CLONE_SQL), PDB_CREATE_CLONE_12101(PDB_CREATE_CLONE_12101_SQL), PDB_CREATE_SNAP_CLONE(
                     PDB_CREATE_CLONE_SQL), PDB_UNPLUG(PDB_UNPLUG_SQL), PDB_DELETE(PDB_DELETE_SQL);

    private String sql = PDB_TARGET_TYPE_DEFAULT_SQL;

    private PDBTargetType(String sql)
    {
      this.sql = sql;
    }

    /**
     * Substitutes each map key found in the template with its value; for example a CDB name a'b
     * becomes a''b, so the literal reads 'a''b'.
     */
    public String getSQL(HashMap<String, String> variableValues)
    {
      // A null or empty map returns the template untouched, so any placeholders stay in the text.
      if (variableValues != null && variableValues.size() > 0)
      {
        Set<String> variableKeys = variableValues.keySet();
        String replacedSQL = sql;
        // A key absent from the template is skipped, such as --VERSION-- for the unplug query;
        // String.replace swaps every occurrence of a key that is present.
        for (String key : variableKeys)
        {
          // values go inside quoted SQL literals, so embedded quotes are doubled
          if (replacedSQL.indexOf(key) > 0)
            replacedSQL = replacedSQL.replace(key, variableValues.get(key).replace("'", "''"));
        }
        s_log.info("Returning SQL: " + replacedSQL);
        return replacedSQL;
      }
      else
      {
        return sql;
      }
    }
  }

  public void setSnapshotCloneEnabled(boolean snapshotCloneEnabled)
  {
    this.snapshotCloneEnabled = snapshotCloneEnabled;
  }

  public boolean isSnapshotCloneEnabled()
  {
    return snapshotCloneEnabled;
  }

  public void setVersionToCompare(String versionToCompare)
  {
    this.versionToCompare = versionToCompare;
  }

  public String getVersionToCompare()
  {
    return versionToCompare;
  }

  public void setCDB(ConsolidatedDB cdb)
  {
    this.cdb = cdb;
  }

  public void setSelectRootInstance(boolean selectRootInstance)
  {
    this.selectRootInstance = selectRootInstance;
  }

  /**
   * The bundle is loaded for the client locale; getString throws MissingResourceException if the
   * label key is absent.
   */
  public PDBTargetSelector()
  {
    super();
    Locale locale = NLSUtil.getClientLocale();
    this.configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);

    super.setTargetType("oracle_pdb");
    String targetNameColumnDisplayLabel = this.configBundle.getString("TARGET_PDB_SEARCH_LABEL_DISPLAY_NAME");
    // Replace the generic column name with something more appropriate to PDBs
    setTargetColumnDisplayName(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, targetNameColumnDisplayLabel);
  }

  public void setSelectedListForFilter(List<PDBSpecificDetails> selectedPDBList)
  {
    this.selectedPDBList = selectedPDBList;
  }

  /**
   * Must run after the setters, since the filter built here copies the CDB, selection, version and
   * snapshot settings at this moment.
   */
  public void initialize()
  {
    // IS_ROOT is fetched only when the root instance is not selectable.
    if (!this.selectRootInstance)
    {
      this.getPropertiesToFetch().add("IS_ROOT");
    }
    this.getPropertiesToFetch().add("Name");
    this.getPropertiesToFetch().add("Version");

    switch (getPdbTargetType())
    {
      case PDB_CREATE_CLONE:
      case PDB_CREATE_CLONE_12101:
      case PDB_CREATE_SNAP_CLONE:
        // The create and clone cases fall through to the shared break after adding the filter;
        // unplug and delete add no custom filter.
        initPDBPlugAddlFilters();
      case PDB_UNPLUG:
      case PDB_DELETE:
        break;
    }
  }

  /**
   * When no CDB or CDB name is set, the filter gets an empty plugged list; dbCredRef is passed on
   * to open the CDB connection.
   */
  private void initPDBPlugAddlFilters()
  {
    List<String> pluggedPDBs = new ArrayList<String>();
    if (cdb != null && cdb.getTargetName() != null)
    {
      pluggedPDBs = getListOfPDBs(cdb.getTargetName(), cdb.getTargetType(), dbCredRef);
    }

    if (isSnapshotCloneEnabled())
    {
      this.setInstructionalText(configBundle.getString("SMF_CDB_TARGET_SEL_INSTR"));
      // A failure here is only logged, leaving smfCloneablePdbTargets with its earlier value, null
      // on first use, and the filter is still added.
      try
      {
        smfCloneablePdbTargets = SMFHelper.getInstance().getCloneablePDBTargets(
          EMExecutionContext.getExecutionContext().getConnection());
      }
      catch (Exception e)
      {
        s_log.severe("Error while retrieving list of cloneable PDB targets ", e);
      }
    }
    PDBTargetFilter ptf =
      new PDBTargetFilter(selectRootInstance, cdb, selectedPDBList, pluggedPDBs, snapshotCloneEnabled,
                          smfCloneablePdbTargets, versionToCompare);
    this.getCustomFilters().add(ptf);
  }

  public void setPdbTargetType(PDBTargetType pdbTargetType)
  {
    this.pdbTargetType = pdbTargetType;
  }

  public PDBTargetType getPdbTargetType()
  {
    return pdbTargetType;
  }

  /**
   * A blank version or blank CDB name leaves its placeholder unreplaced; CDB type is added only
   * together with a non-blank CDB name.
   */
  public String getTargetGuidSQL()
  {
    HashMap<String, String> variableValues = new HashMap<String, String>();
    if (getVersionToCompare() != null && !(getVersionToCompare().trim().equals("")))
    {
      variableValues.put(VERSION_TAG_IN_SQL, getVersionToCompare());
    }
    if (cdb != null && cdb.getTargetName() != null && !(cdb.getTargetName().trim().equals("")))
    {
      variableValues.put(CDB_TAG_IN_SQL, cdb.getTargetName());
      variableValues.put(CDB_TYPE_IN_SQL, cdb.getTargetType());
    }
    return getPdbTargetType().getSQL(variableValues);
  }

  public void setDbCredRef(EMCredentialReference dbCredRef)
  {
    this.dbCredRef = dbCredRef;
  }

  public EMCredentialReference getDbCredRef()
  {
    return dbCredRef;
  }

  /**
   * Queries gv$pdbs directly on the CDB, where UNIQUE collapses a name seen on several instances
   * into one row, and returns the names; it never returns null.
   */
  public static List<String> getListOfPDBs(String cdbTargetName, String cdbTargetType,
                                           EMCredentialReference dbCredRef)
  {
    ArrayList<String> list = new ArrayList<String>();
    // Null or empty name or type returns an empty list without connecting.
    if (PDBConfigUtil.isNullOrEmpty(cdbTargetName) || PDBConfigUtil.isNullOrEmpty(cdbTargetType))
      return list;
    s_log.debug("Entering method getListOfPDBs");
    EMConnection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = TargetUtil.getTargetDBConnection(cdbTargetName, cdbTargetType, dbCredRef);
      stmt = conn.createStatement();
      String sql = "Select unique name from gv$pdbs";
      rs = stmt.executeQuery(sql);
      if (rs != null)
      {
        while (rs.next())
          list.add(rs.getString("name"));
      }
    }
    catch (SQLException e)
    {
      s_log.debug(e);
    }
    catch (Exception e)
    {
      s_log.warn("Error while getting list of PDB's from CDB: " + cdbTargetName, e);
    }
    finally
    {
      // Runs on success and failure alike, so the connection, statement and result set are always
      // released.
      EmoJDBCUtil.close(conn, stmt, rs);
    }
    s_log.debug("Leaving method getListOfPDBs");
    return list;
  }

}
