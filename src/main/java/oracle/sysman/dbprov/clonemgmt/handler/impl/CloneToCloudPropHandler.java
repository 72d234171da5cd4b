package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtBasePropHandler;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * This class implements the DbCloneMgmtBasePropHandler and
 * overrides methods as per clone mode CloneToCloud
 */
public class CloneToCloudPropHandler extends DbCloneMgmtBasePropHandler
{

  /**
   * Parameterized constructor to initalize the handler
   *
   * @param reposConn a repository connection
   * @param locale a client locale
   * @param emUser the em user
   */
  public CloneToCloudPropHandler(final Connection reposConn, final Locale locale, final String emUser)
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
    //Add clone type  to property map, String indicating job type
    m_propertiesMap.put("CLONE_TYPE", innerDpName);

    //Add source database name and type to property map
    m_propertiesMap.put("SRC_DB_TARGET_NAME", m_targetInst.getName());
    m_propertiesMap.put("SRC_DB_TARGET_TYPE", m_targetInst.getType());

    // Add clone to cloud as true
    m_propertiesMap.put("CLONE_TO_CLOUD", "true");
    // Clone to cloud always forces a non-live clone, whatever clone type is passed in.
    m_propertiesMap.put("ENABLE_LIVE_CLONE", "false");

    // Handle credentials DB, Host
    handleSrcDbCreds();
    // The gateway step is placed right after the source DB credentials and before the source host
    // credentials.
    handleHybridGatewayDetails();

    handleSrcHostCreds();
    
    handleDbBackup(innerDpName);
    handleSrcDir();

    handleDestIdentification();

    // check if we have to clone the home or only the database
    String cloneOracleHome = "N";
    // CLONE_ORACLE_HOME is optional and defaults to "N". An invalid value is reported, and the
    // code then takes the non-home branch below.
    if (m_propertiesMap.containsKey("CLONE_ORACLE_HOME")) {
      cloneOracleHome = (String)m_propertiesMap.get("CLONE_ORACLE_HOME");

      // Validate the CLONE_HOME input. If the CLONE_HOME is not specified in input, then it is N otherwise we validate
      // the input for CLONE_HOME
      if (!( "Y".equals(cloneOracleHome) ||"N".equals(cloneOracleHome))) {
        m_errors.add(m_rb.getString("CLONE_ORACLE_HOME_INVALID"));
      }

      // The input key is removed because it is replaced by the internal key CLONE_HOME.
      m_propertiesMap.remove("CLONE_ORACLE_HOME"); // remove the input as clone home is an internal name
    }

    // for clone home use the cloud specific destination handling
    if ("Y".equals(cloneOracleHome)) {
      m_propertiesMap.put("CLONE_HOME", "Y");
      // "Y" uses this class's cloud override; any other value falls back to the base logistics
      // with DATABASE_TYPE "SI".
      handleDestLogistics(innerDpName);
    } else {
      m_propertiesMap.put("CLONE_HOME", "N");
      m_propertiesMap.put("DATABASE_TYPE", "SI");
      super.handleDestLogistics(innerDpName);
    }

    // This must run after handleDestLogistics, because it reads the TARGET_HOST_LIST set there.
    handleDestDir();

    handleDbConfiguration(cloneType, innerDpName);
    m_propertiesMap.put("DB_STORAGE_TYPE", "FS");
    handleDbStorage();

    m_propertiesMap.put("EXECUTION_MODE", "PROVISIONING");
  }

  /**
   * Method to add /access required destination details.
   *
   * @param innerDpName String indicating job type
   * @throws Exception an exception
   */
  @Override
  protected void handleDestLogistics(final String innerDpName) throws Exception
  {

    // This uses the value "dbTypeSI", whereas the non-home path sets "SI".
    m_propertiesMap.put("DATABASE_TYPE", "dbTypeSI");

    // Check for DEST_HOST_NAME and credentials
    if (m_propertiesMap.containsKey("DEST_HOST_NAME")) {
      // Validate the provided host name
      String destCloudTarget = (String) m_propertiesMap.get("DEST_HOST_NAME");
      // The host must be monitored by EM before it is accepted as the clone destination.
      if (DbCloneMgmtUtil.isTargetMonitoredByEM(m_reposConn, destCloudTarget, "host")) {
        m_propertiesMap.put("TARGET_HOST_LIST", destCloudTarget);
        setTempWorkingDir(destCloudTarget);

        // If the credentials are provided in the input
        handleDestHostCreds(destCloudTarget, "host");

        // Root credentials are validated only when they are supplied; they are optional here.
        if (m_propertiesMap.containsKey("DEST_ROOT_CRED")) {
          handleRootCreds(destCloudTarget, "host");
        }

        handleInitParams();
        // DEST_HOST_NAME is dropped once it has been copied into TARGET_HOST_LIST.
        m_propertiesMap.remove("DEST_HOST_NAME");
      } else {
        m_errors.add(m_rb.getString("DEST_HOST_INVALID"));
      }
    } else {
      m_errors.add(m_rb.getString("DEST_HOST_MISSING"));
    }

    // No validation required for disk group for cloud. Only check if the oracle base and home are absent
    if (!(m_propertiesMap.containsKey("ORACLE_BASE_LOC"))) {
      m_errors.add(m_rb.getString("ORACLE_BASE_LOC_MISSING"));
    }
    if (!(m_propertiesMap.containsKey("ORACLE_HOME_LOC"))) {
      m_errors.add(m_rb.getString("ORACLE_HOME_NAME_MISSING"));
    }
    if (!(m_propertiesMap.containsKey("LISTENER_NAME"))) {
      m_errors.add(m_rb.getString("LISTENER_NAME_MISSING"));
    }
  }

  /**
   * Method to validate and add hybrid gateway details.
   *
   * @throws Exception an exception.
   */
  private void handleHybridGatewayDetails() throws Exception
  {
    // The hybrid gateway is optional; with no HYBRID_GATEWAY_HOST, no forwarder keys are set at
    // all.
    if (m_propertiesMap.containsKey("HYBRID_GATEWAY_HOST")) {
      String hybridGatewayHost = (String) m_propertiesMap.get("HYBRID_GATEWAY_HOST");

      // Validate if the given host is monitored by the EM
      if (DbCloneMgmtUtil.isTargetMonitoredByEM(m_reposConn, hybridGatewayHost, "host")) {
        // Check forwarder host credentials
        m_propertiesMap.put("FORWARDER_HOST", hybridGatewayHost);
        m_propertiesMap.remove("HYBRID_GATEWAY_HOST");

        if (m_propertiesMap.containsKey("HYBRID_GATEWAY_HOST_CRED")) {
          String hostCredsValue = (String) m_propertiesMap.get("HYBRID_GATEWAY_HOST_CRED");

          // Unlike the source and destination credentials, the value here is stored under
          // FORWARDER_HOST_CREDS even when it has an invalid format.
          String[] credsValueArr = hostCredsValue.split(":");
          if (credsValueArr.length == 1) {
            hostCredsValue += ":" + m_emUser;
          } else if (credsValueArr.length > 2) {
            m_errors.add(m_rb.getString("HYBRID_GATEWAY_HOST_CREDS_INVALID_FORMAT"));
          }
          m_propertiesMap.put("FORWARDER_HOST_CREDS", hostCredsValue);
          m_propertiesMap.remove("HYBRID_GATEWAY_HOST_CRED");

        } else {
          EMCredentialReference prefCredsRef = null;

          if(CredsUtil.isPrefCredsSet("HostCredsNormal", hybridGatewayHost, "host")) {
            prefCredsRef = DbCloneMgmtUtil.fetchCredentialReference(m_reposConn, m_emUser, "", hybridGatewayHost, "host", "HostCredsNormal");
          }

          //In case neither of the inputs is provided, throw an error
          if (null == prefCredsRef) {
            m_errors.add(m_rb.getString("HYBRID_GATEWAY_HOST_CREDS_MISSING"));

          } else {
            // Only the name of the preferred credential set is passed on, not the credential
            // itself.
            m_propertiesMap.put("FORWARDER_HOST_PREF_CREDS", "HostCredsNormal");
          }
        }

        String stagingLoc = "";
        if (m_propertiesMap.containsKey("HYBRID_GATEWAY_STAGE_LOC")) {
          stagingLoc = (String) m_propertiesMap.get("HYBRID_GATEWAY_STAGE_LOC");
          m_propertiesMap.remove("HYBRID_GATEWAY_STAGE_LOC");
        } else {
          // Without an explicit staging location, the gateway host's EM stage directory is used
          // instead.
          stagingLoc = DbCloneMgmtUtil.fetchEmStageDirectory(m_reposConn, hybridGatewayHost);
        }
        // Retrieve the EM Agent's stage directory for the specified Hybrid gateway cloud host and add the same in the prop map
        m_propertiesMap.put("FORWARDER_STAGE_LOCATION", stagingLoc);

      } else {
        m_errors.add(m_rb.getString("HYBRID_GATEWAY_HOST_INVALID"));
      }
    }
  }
  
  /**
   * Method to validate and add source directories.
   *
   * @throws Exception an exception
   */
  private void handleSrcDir() throws Exception
  {
    // An explicit SRC_WORK_DIR is kept as given; otherwise the source host's EM stage directory is
    // used.
    if (!m_propertiesMap.containsKey("SRC_WORK_DIR")) {
      // fetch source stage directory
      String srcWorkDir = DbCloneMgmtUtil.fetchEmStageDirectory(m_reposConn, m_targetInst.getHost());
      m_propertiesMap.put("SRC_WORK_DIR", srcWorkDir);
    }
    
    // The source backup location is required, and it is renamed to the key that the job expects.
    if (m_propertiesMap.containsKey("SRC_BACKUP_LOC")) {
      String srcBkpLoc = (String) m_propertiesMap.get("SRC_BACKUP_LOC");
      m_propertiesMap.put("SOURCE_BACKUP_LOCATION", srcBkpLoc);
      m_propertiesMap.remove("SRC_BACKUP_LOC");
    } else {
      m_errors.add(m_rb.getString("SRC_BACKUP_LOC_MISSING"));
    }
  }
  
  /**
   * Method to add /access required destination details.
   *
   * @throws Exception an exception
   */
  private void handleDestDir() throws Exception
  {
    String destHostName = null;
    // setting source and destination directories
    if (m_propertiesMap.containsKey("TARGET_HOST_LIST")) {
      destHostName = (String) m_propertiesMap.get("TARGET_HOST_LIST");
      // fetch destination stage directory
      if (!m_propertiesMap.containsKey("DEST_WORK_DIR")) {
        String destWorkDir = DbCloneMgmtUtil.fetchEmStageDirectory(m_reposConn, destHostName);
        m_propertiesMap.put("DEST_WORK_DIR", destWorkDir);
      }
      
      if (m_propertiesMap.containsKey("DEST_BACKUP_LOC")) {
        String destBkpLoc = (String) m_propertiesMap.get("DEST_BACKUP_LOC");
        m_propertiesMap.put("DEST_LOCATION", destBkpLoc);
        m_propertiesMap.remove("DEST_BACKUP_LOC");
      } else {
        m_errors.add(m_rb.getString("DEST_BACKUP_LOC_MISSING"));
      }
    }
  }
  
}
