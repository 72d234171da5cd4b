package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

/**
 * This class implements the DbCloneMgmtBasePropHandler and
 * overrides methods for cloning a database as a PDB
 */
public class CloneAsPdbHandler extends DbCloneMgmtBasePropHandler
{

  /**
   * Parameterized constructor to initalize the handler
   *
   * @param reposConn a repository connection
   * @param locale a client locale
   * @param emUser the em user
   */
  public CloneAsPdbHandler(final Connection reposConn, final Locale locale, final String emUser)
  {
    super(reposConn, locale, emUser);
  }

  /**
   * Method to populate the property map as per the input parameters and clone mode
   *
   * @param cloneType  String indicating clone type
   * @param innerDpName String indicating job type
   * @throws Exception an exception
   */
  @Override
  protected void prepare(final String cloneType, final String innerDpName) throws Exception
  {
    // 1. Validate and handle source database credentials
    // Add source database name and type to property map

    m_propertiesMap.put("SRC_DB_TARGET_NAME", m_targetInst.getName());
    // The destination lookup below reads these two keys back, so they must be stored before it.
    m_propertiesMap.put("SRC_DB_TARGET_TYPE", m_targetInst.getType());

    // handle credentials DB, Host
    TargetInstance srcDbTargetInst = TargetManager.getInstance().getTargetInstance((String) m_propertiesMap.get("SRC_DB_TARGET_NAME"),
                                                                                    (String) m_propertiesMap.get("SRC_DB_TARGET_TYPE"));

    // A source that is itself a CDB cannot be cloned as a PDB; its credentials are then not
    // checked at all, so only the type error is reported.
    String dbProperty = srcDbTargetInst.getProperty("CDB");
    if ("YES".equalsIgnoreCase(dbProperty)) {
      m_errors.add(m_rb.getString("INVALID_SRC_DB_TYPE"));
    } else {
      handleSrcDbCreds();
      handleSrcHostCreds();
    }

    // now handle the CDB input parameter which value should be a cdb target
    // Verify if a dest target has been provided which is cdb, a CDB target, not null and clonable
    if (!m_propertiesMap.containsKey("DEST_CDB_TARGET_NAME")) {
      // Missing keys only record errors; processing continues so that every problem is reported in
      // one pass.
      m_errors.add(m_rb.getString("DEST_CDB_TARGET_MISSING"));
    }

    if (!m_propertiesMap.containsKey("DEST_CDB_TARGET_TYPE")) {
      m_errors.add(m_rb.getString("DEST_CDB_TARGET_TYPE_MISSING"));
    }

    // now validate the cdb target name and target type
    String destTargetName = (String) m_propertiesMap.get("DEST_CDB_TARGET_NAME");
    String destTargetType = (String) m_propertiesMap.get("DEST_CDB_TARGET_TYPE");

    // Both the name and the type must be present before the destination target can be looked up;
    // if either is missing, all destination checks are skipped.
    if (null != destTargetName && null != destTargetType) {

      // get the destination database target instance
      TargetInstance destDbTargetInst = TargetManager.getInstance().getTargetInstance(destTargetName, destTargetType);

      // The destination must be a CDB, which is the opposite of the rule for the source.
      String destCdbProperty = (null == destDbTargetInst) ? null : destDbTargetInst.getProperty("CDB");
      if (null == destDbTargetInst) {
        m_errors.add(m_rb.getString("NO_SUCH_TARGET"));
      } else if (!"YES".equalsIgnoreCase(destCdbProperty)) {
        m_errors.add(m_rb.getString("INVALID_DEST_DB_TYPE"));
      } else if (!DbCloneMgmtUtil.isTargetMonitoredByEM(m_reposConn, destTargetName, destTargetType)) {
        // If there is no such target, then throw an error
        m_errors.add(m_rb.getString("NO_SUCH_TARGET"));
      } else {
        // handle all credentials if the target exists
        handleDestDbCred();
        // Credential checks run only for a destination that is a CDB and is monitored by EM.
        handleDestHostCreds();

        // check if a PDB name has been passed and is valid
        if (!m_propertiesMap.containsKey("DEST_PDB_NAME")) {
          m_errors.add(m_rb.getString("DEST_PDB_NAME_MISSING"));
        } else {
          String destPdbName = (String) m_propertiesMap.get("DEST_PDB_NAME");
          ConsolidatedDB destCdb = new ConsolidatedDB(destTargetName, destTargetType);

          // Each failing status maps to its own message; any other status is accepted.
          PDBConfigUtil.PDBValidationStatus status = PDBConfigUtil.isValidPDBName(destPdbName, destCdb);
          if (PDBConfigUtil.PDBValidationStatus.PDB_NAME_ERROR.equals(status)) {
            m_errors.add(m_rb.getString("DEST_PDB_NAME_ERROR"));
          } else if (PDBConfigUtil.PDBValidationStatus.PDB_GDB_NAME_MATCH.equals(status)) {
            m_errors.add(m_rb.getString("DEST_PDB_GDB_NAME_MATCH"));
          } else if (PDBConfigUtil.PDBValidationStatus.PDB_NAME_EXISTS_ERROR.equals(status)) {
            m_errors.add(m_rb.getString("DEST_PDB_ALREADY_EXIST"));
          }
        }

        // check if the datafiles are not going to be on ROOH system
        if (m_propertiesMap.containsKey("DATAFILES_LOCATION")) {
          String destDatafilesLoc = (String) m_propertiesMap.get("DATAFILES_LOCATION");
          // Skip the ROOH check if the supplied path is an ASM disk group
          if (!destDatafilesLoc.startsWith("+")) {
            ROOHConfig destROOHConfig = null;

            // check if the databases are on a ROOH host
            try {
              // A lookup failure is only logged; the clone then goes ahead without the ROOH check
              // rather than failing.
              destROOHConfig = TargetUtils.getROOHConfigFromReposForDB(m_reposConn, destTargetName, destTargetType);
            } catch (Exception e) {
              s_log.warning("Error while checking if the destination CDB" +
                            "is running on ROOH: " + e.getLocalizedMessage(), e);
            }

            //If the db is on a ROOH host, then check if the datafiles location is inside the oracle home
            if (null != destROOHConfig) {
              String destOracleHome = destROOHConfig.getOracleHome();
              if (ConfigUtil.isFileInDir(destOracleHome, destDatafilesLoc)) {
                m_errors.add(m_rb.getString("DATAFILES_LOCATION_IN_ROOH"));
              }
            }
          }
        }
      }
    }
  }

  /**
   * Method to handle the specification of source host creds.
   *
   * @throws Exception an exception
   */
  @Override
  protected void handleSrcHostCreds() throws Exception
  {
    // A value with no colon, e.g. "HostCredsNormal", becomes "HostCredsNormal:<emUser>". Two parts
    // are kept as given, and three or more parts, e.g. "a:b:c", are rejected.
    if (m_propertiesMap.containsKey("SRC_HOST_CRED")) {
      String hostCredsValue = (String) m_propertiesMap.get("SRC_HOST_CRED");

      // Expected format of input credential: <Credential Set Name>:<Username>
      // In case <Credential Set Name> is not provided, <Username> is assumed to be provided instead with Normal Credential Set Name
      // Th <Credential Set Name> can be an actual name or a value of a system defined PREF_CREDS like HostCredsNormal.

      String[] credsValueArr = hostCredsValue.split(":");
      if (credsValueArr.length == 1) {
        hostCredsValue += ":" + m_emUser;
        m_propertiesMap.put("SRC_HOST_CRED", hostCredsValue);
      } else if (credsValueArr.length > 2) {
        m_errors.add(m_rb.getString("SRC_HOST_CREDS_INVALID_FORMAT"));
      }
    }
    else // SRC_HOST_CRED is not specified, so look for a named preferred credential
    {
      EMCredentialReference prefCredsRef = null;
      // With no explicit credential, a preferred normal host credential for the source host is
      // accepted, but it is not written into the map.
      if(CredsUtil.isPrefCredsSet("HostCredsNormal", m_targetInst.getHost(), "host")) {
        prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", m_targetInst.getHost(), "host", "HostCredsNormal");
      }

      //In case neither of the inputs is provided, throw an error
      if (null == prefCredsRef) {
        m_errors.add(m_rb.getString("SRC_HOST_CREDS_MISSING"));
      }
    }
  }

  /**
   * Method to handle database credential specification
   *
   * @throws Exception an exception
   */
  protected void handleDestDbCred() throws Exception
  {
    // Same format rule as for host credentials: one part gets ":<emUser>" appended and more than
    // two parts is an error.
    if (m_propertiesMap.containsKey("DEST_CDB_CRED")) {
      String dbCredsValue = (String) m_propertiesMap.get("DEST_CDB_CRED");

      // Expected format of input credential: <Credential Set Name>:<Username>
      // In case <Credential Set Name> is not provided, <Username> is assumed to be provided instead with SYSDBA Credential Set Name
      // The <Credential Set Name> can be an actual name or a value of a system defined PREF_CREDS like DBCredsSYSDBA

      String[] credsValueArr = dbCredsValue.split(":");
      if (credsValueArr.length == 1) {
        dbCredsValue += ":" + m_emUser;
        m_propertiesMap.put("DEST_CDB_CRED", dbCredsValue);
      } else if (credsValueArr.length > 2) {
        m_errors.add(m_rb.getString("DEST_CDB_CREDS_INVALID_FORMAT"));
      }
    }
    else // DEST_CDB_CRED is not specified, so look for a named preferred credential
    {
      EMCredentialReference prefCredsRef = null;
      // The preferred SYSDBA credential is checked against the destination CDB.
      String destName = (String) m_propertiesMap.get("DEST_CDB_TARGET_NAME");
      String destType = (String) m_propertiesMap.get("DEST_CDB_TARGET_TYPE");
      if(CredsUtil.isPrefCredsSet("DBCredsSYSDBA", destName, destType)) {
        prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", destName, destType, "DBCredsSYSDBA");
      }

      //In case neither of the inputs is provided, throw an error
      if (null == prefCredsRef) {
        m_errors.add(m_rb.getString("DB_CREDS_MISSING"));
      }
    }
  }

  /**
   * Method to handle the specification of destination host creds.
   *
   * @throws Exception an exception
   */
  protected void handleDestHostCreds() throws Exception
  {
    if (m_propertiesMap.containsKey("DEST_HOST_CRED")) {
      String hostCredsValue = (String) m_propertiesMap.get("DEST_HOST_CRED");

      // Expected format of input credential: <Credential Set Name>:<Username>
      // In case <Credential Set Name> is not provided, <Username> is assumed to be provided instead with Normal Credential Set Name

      String[] credsValueArr = hostCredsValue.split(":");
      if (credsValueArr.length == 1) {
        hostCredsValue += ":" + m_emUser;
        m_propertiesMap.put("DEST_HOST_CRED", hostCredsValue);
      } else if (credsValueArr.length > 2) {
        m_errors.add(m_rb.getString("DEST_HOST_CREDS_INVALID_FORMAT"));
      }
    }
    else // DEST_HOST_CRED is not specified, so look for a named preferred credential
    {
      EMCredentialReference prefCredsRef = null;
      // The preferred host credential is looked up on the destination host.
      String destHost = TargetManager.getInstance().getTargetInstance((String) m_propertiesMap.get("DEST_CDB_TARGET_NAME"),
                                                                      (String) m_propertiesMap.get("DEST_CDB_TARGET_TYPE")).getHost();
      if(CredsUtil.isPrefCredsSet("HostCredsNormal", destHost, "host")) {
        prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", destHost, "host", "HostCredsNormal");
      }

      //In case neither of the inputs is provided, throw an error
      if (null == prefCredsRef) {
        m_errors.add(m_rb.getString("DEST_HOST_CREDS_MISSING"));
      }
    }
  }
}
