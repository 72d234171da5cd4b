/*
 * Collects and checks the input properties for deleting a database target, filling the properties
 * map and error list inherited from the base handler. prepare picks one of two paths by target
 * type. Pluggable databases get their service and parent container details, and their supplied
 * credentials are renamed. Every other type gets host credentials resolved, root credentials for
 * snap clones, a check that no clones exist, and target, host and Oracle home details. Input
 * problems are added to the error list rather than thrown, so one call reports every issue; only
 * failed pluggable-database lookups end with an exception.
 */
package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.dbclone.bean.DbCloneSummaryBean;
import oracle.sysman.emInternalSDK.db.dbclone.bean.OracleHomeSummaryBean;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class DeleteDbPropHandler extends DbCloneMgmtBasePropHandler
{

  public DeleteDbPropHandler(Connection reposConn, Locale locale, String emUser)
  {
    super(reposConn, locale, emUser);
  }

  @Override
  public void prepare(String cloneType, String innerDpName) throws Exception
  {
    // Only the exact type "oracle_pdb" takes the pluggable path; single-instance, cluster and
    // every other type take the non-container path.
    if ("oracle_pdb".equals(m_targetInst.getType())) {
      preparePdbHandler();
    }
    else {
      prepareNonCdbHandler();
    }
  }

  private void prepareNonCdbHandler() throws Exception
  {
    // handle host creds
    handleHostCreds();

    TestMasterManager testMasterManager = new TestMasterManager(m_reposConn);
    // The GUID fetched here is used for the test master property lookup below and is also stored
    // later as DB_TARGET_GUID.
    String targetGuid = DLMCommonUtil.fetchTargetGUID(m_reposConn, m_targetInst.getName(), m_targetInst.getType());
    //handle root creds
    List<TMTargetProperty> props = testMasterManager.getTargetPropertiesByTargetGuid(targetGuid);
    // Root credentials are considered only when the target has test master properties and its
    // clone type property equals the snap clone value; a target without properties is never asked
    // for them.
    if (props != null && !props.isEmpty()) {
      TMTargetProperty cloneCategoryProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.CLONE_TYPE);
      if (cloneCategoryProp != null && TMTargetProperty.CloneTypes.SNAP_CLONE.toString().equals(cloneCategoryProp.getPropertyValue())) {
        // Root creds are only needed for a snap clone.
        handleRootCreds();
      }
    }
    //Check if any clone exists for this db
    List<DbCloneSummaryBean> clones = DbCloneMgmtUtil.fetchListOfDbClones(m_reposConn, m_targetInst.getName());
    // An existing clone adds an error but does not stop the method, so the remaining properties
    // are still filled and the caller sees this error together with any credential errors.
    if (clones != null && clones.size() > 0) { // Do not allow user to delete database if any clone exists
      MessageFormat message = new MessageFormat(m_rb.getString("CANNOT_DELETE_DB"));
      Object[] args = { m_targetInst.getName() };
      m_errors.add(message.format(args));
    }

    m_propertiesMap.put("DBNAME", m_targetInst.getName());

    // "oracle_database" maps to dbTypeSI; any other type reaching here, such as a cluster
    // database, maps to dbTypeRAC.
    String delDbType = "oracle_database".equals(m_targetInst.getType()) ? "dbTypeSI" : "dbTypeRAC";
    m_propertiesMap.put("DATABASE_TYPE", delDbType);

    m_propertiesMap.put("DB_TARGET_GUID", targetGuid);
    m_propertiesMap.put("DB_SID", m_targetInst.getProperty("SID"));

    String hostName = m_targetInst.getHost();
    m_propertiesMap.put("HOST_NAME", hostName);

    String oracleHomeLoc = m_targetInst.getProperty("OracleHome");
    m_propertiesMap.put("DB_ORACLE_HOME_LOC", oracleHomeLoc);

    OracleHomeSummaryBean ohSummaryBean = DbCloneMgmtUtil.fetchOracleSummary(m_reposConn, hostName, oracleHomeLoc);
    m_propertiesMap.put("ORACLE_BASE", ohSummaryBean.getOracleBaseLoc());
  }

  /**
   * Resolves host credentials into HOST_CREDS. An explicit HOST_CRED is put into name:owner form:
   * "MYCRED" for EM user EMADMIN becomes "MYCRED:EMADMIN", a two-part value is kept, and three or
   * more parts add a format error. The input key is then removed. Without HOST_CRED, the user's
   * preferred normal host credentials must exist, or a missing-credentials error is added. When no
   * error was recorded, the GUID lookup replaces HOST_CREDS with the GUID.
   */
  private void handleHostCreds() throws Exception
  {
    String hostCreds = null;
    boolean fetchCredGuid = true;
    if (m_propertiesMap.containsKey("HOST_CRED")) {
      hostCreds = (String) m_propertiesMap.get("HOST_CRED");

      String credsValueArr[] = hostCreds.split(":");
      if (credsValueArr.length == 1) {
        hostCreds = hostCreds + ":" + m_emUser;//hostCreds will have format as userNameStr:OWNER
      }
      else if (credsValueArr.length > 2) {
        m_errors.add(m_rb.getString("HOST_CREDS_INVALID_FORMAT"));
        fetchCredGuid = false; // do not fetch GUID in case of error.
      }
      m_propertiesMap.put("HOST_CREDS", hostCreds);
      m_propertiesMap.remove("HOST_CRED");
    }
    else {
      EMCredentialReference prefCredsRef = null;
      if (CredsUtil.isPrefCredsSet("HostCredsNormal", m_targetInst.getHost(), "host")) {
        prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", m_targetInst.getHost(), "host", "HostCredsNormal");
      }
      if (null == prefCredsRef) {
        m_errors.add(m_rb.getString("HOST_CREDS_MISSING"));
        fetchCredGuid = false;
      }
    }
    // Any failure in the GUID lookup is recorded as a format error instead of propagating, so
    // prepare still finishes; a null GUID leaves HOST_CREDS unchanged.
    try {
      if (fetchCredGuid) {
        String hostCredsGuid = DbCloneMgmtUtil.fetchCredentialGUID(m_reposConn, m_emUser, hostCreds, m_targetInst.getName(), m_targetInst.getType(), "HostCredsNormal");
        if (hostCredsGuid != null) {
          m_propertiesMap.put("HOST_CREDS", hostCredsGuid); // guid needs to be passed as input property 
        }
      }
    }
    catch (Exception e) {
      m_errors.add(m_rb.getString("HOST_CREDS_INVALID_FORMAT"));
    }
  }

  /**
   * Mirrors handleHostCreds for privileged host credentials: ROOT_CRED becomes ROOT_CREDS,
   * preferred HostCredsPriv credentials are the fallback, and errors use the root-credential
   * messages.
   */
  private void handleRootCreds() throws Exception
  {
    String rootCreds = null;
    boolean fetchCredGuid = true;
    if (m_propertiesMap.containsKey("ROOT_CRED")) {
      rootCreds = (String) m_propertiesMap.get("ROOT_CRED");

      String credsValueArr[] = rootCreds.split(":");
      if (credsValueArr.length == 1) {
        rootCreds = rootCreds + ":" + m_emUser;//rootCreds will have format as userNameStr:OWNER
      }
      else if (credsValueArr.length > 2) {
        m_errors.add(m_rb.getString("ROOT_CREDS_INVALID_FORMAT"));
        fetchCredGuid = false;
      }
      m_propertiesMap.put("ROOT_CREDS", rootCreds);
      m_propertiesMap.remove("ROOT_CRED");
    }
    else {
      EMCredentialReference prefCredsRef = null;
      if (CredsUtil.isPrefCredsSet("HostCredsPriv", m_targetInst.getHost(), "host")) {
        prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", m_targetInst.getHost(), "host", "HostCredsPriv");
      }
      if (null == prefCredsRef) {
        m_errors.add(m_rb.getString("ROOT_CREDS_MISSING"));
        fetchCredGuid = false;
      }
    }
    try {
      if (fetchCredGuid) {
        String rootCredsGuid = DbCloneMgmtUtil.fetchCredentialGUID(m_reposConn, m_emUser, rootCreds, m_targetInst.getName(), m_targetInst.getType(), "HostCredsPriv");
        if (rootCredsGuid != null) {
          m_propertiesMap.put("ROOT_CREDS", rootCredsGuid); // guid needs to be passed as input property 
        }
      }
    }
    catch (Exception e) {
      m_errors.add(m_rb.getString("ROOT_CREDS_INVALID_FORMAT"));
    }
  }

  /**
   * Stores the pluggable database's name and service and the name and type of its parent container
   * database. A lookup failure is logged and rethrown, which ends prepare. DB_CRED and HOST_CRED
   * are moved unchanged to DATABASE_CREDS and HOST_NAMED_CRED, with no format check,
   * preferred-credential fallback or GUID lookup; a missing one adds an error.
   */
  private void preparePdbHandler() throws Exception
  {
    m_propertiesMap.put("TARGET_NAME", m_targetInst.getName());

    PluggableDB srcPdb = null;
    try {
      srcPdb = TargetUtils.getPluggableDB(m_targetInst.getName());
    }
    catch (PDBException e) {
      String errorMsg = "Error while populating PDB service name.";
      s_log.severe(errorMsg, e);
      throw new Exception();
    }

    m_propertiesMap.put("PDB_SERVICE_NAME", srcPdb.getService());

    ConsolidatedDB srcCdb = null;
    try {
      srcCdb = TargetUtils.getParentConsolidatedDB(m_targetInst.getName());
    }
    catch (PDBException e) {
      String errorMsg = "Error while populating source CDB details.";
      s_log.severe(errorMsg, e);
      throw new Exception();
    }
    m_propertiesMap.put("DB_TARGET_NAME", srcCdb.getTargetName());
    m_propertiesMap.put("DB_TARGET_TYPE", srcCdb.getTargetType());
    if (m_propertiesMap.containsKey("DB_CRED")) {
      String dbCred = (String) m_propertiesMap.get("DB_CRED");
      m_propertiesMap.put("DATABASE_CREDS", dbCred);  // substitute "DB_CRED" to "DATABASE_CREDS" for provision
      m_propertiesMap.remove("DB_CRED"); // so that DB_CRED should not be used anywhere else
    }
    else {
      m_errors.add("DB_CREDS_MISSING");
    }
    if (m_propertiesMap.containsKey("HOST_CRED")) {
      String hostCred = (String) m_propertiesMap.get("HOST_CRED");
      m_propertiesMap.put("HOST_NAMED_CRED", hostCred);  // substitute "HOST_CRED" to "HOST_NAMED_CRED" for provision 
      m_propertiesMap.remove("HOST_CRED"); // so that HOST_CRED should not be used anywhere else
    }
    else {
      m_errors.add("HOST_CREDS_MISSING");
    }
  }
}
