/*
 * Prepares a grid infrastructure upgrade job by filling procedure variables and building host
 * target lists before later steps run. The execute method runs in a fixed order. It first derives
 * cluster, ASM and host values from CLUSTER_NAME, because later steps read TARGET_HOST_LIST,
 * CONFIGURED_CRS_HOME and the osmCluster field that this sets. It then sets staging, session and
 * mode defaults and detects the platform into the isWindows field. Only after that does it check
 * privilege delegation, build three credentialed target lists, normalize the work directory and
 * read Windows security credentials, since each of those branches on isWindows.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.api.SearchTarget;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ClusterTargetBean;
import oracle.sysman.db.provupgrade.model.beans.DatabaseOracleHomeData;
import oracle.sysman.db.provupgrade.model.beans.SearchTargetCriteria;
import oracle.sysman.db.provupgrade.model.beans.TargetTypeMetadata;
import oracle.sysman.db.provupgrade.model.impl.SearchTargetUtil;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * <p>
 * <b>Description</b>: This is used to initialize and setup various variables to be used for the GI upgrade.
 * Also looks up given targets and creates target lists.
 */
public class DbProvisioningGIUpgradeInitializeDP extends DbProvCommonComputeStep
{

  /**
   * Fixed when the step object is built, as "GIUPGRADE-" plus the millisecond clock. It is only
   * stored into SESSION_TS_LOC when that variable is still empty, so a rerun keeps the first
   * session's value.
   */
  private final String sessionTS = "GIUPGRADE-" + (new Date()).getTime();

  /**
   * Set by setPlatformDetails from IS_WINDOWS and read by every later step. It stays false if no
   * platform details are found, so the Unix paths are taken by default.
   */
  private boolean isWindows      = false;

  /**
   * Separator used to split the comma-joined variable values such as TARGET_HOST_LIST and the
   * credential name lists.
   */
  private static final String VAL_SEP = ",";

  private static final Logger logger = Logger.getLogger(DbProvisioningGIUpgradeInitializeDP.class);
  
  /**
   * Name of the first osm_cluster target found by getClusterInfoByClusterName. It stays null when
   * CLUSTER_NAME is empty or no such target exists, and then getASMMonitorCredential returns an
   * empty list.
   */
  private String osmCluster = null;

 

  /**
   * Set setup credential information, initialize timestamps as well as Target lists.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n***** Upgrade/Downgrade GI Initialize Compute Step Start *****\n\n");

    // Must come before TARGET_HOST_LIST is read, because a cluster lookup may fill that variable
    // when the user left it empty.
    setGIInfo();
    
    String sTargetList = getVariableValueAsString("TARGET_HOST_LIST");
    writeDebugMsgToJobLog("\n\nSelected Targets for Provisioning : " + sTargetList);

    // Only logs when every host is filtered out. The list used below is still the unfiltered
    // variable value.
    validateTargetlist(sTargetList);
    
    setJobStageLoc(getCurrentProcedure());

    setSessionTS();

    setExecMode();

    // explode host list
    List<String> tgtHostList = DbProvCommonUtil.explodeString(sTargetList, VAL_SEP);

    // Sets isWindows. The PDP check, root credentials, work directory separator and dispatch
    // location below all depend on it.
    setPlatformDetails(tgtHostList);

    String skipRoot = getVariableValueAsString("SKIP_ROOT");

    // The skip only happens for the exact lowercase text "true", because String.equals is
    // case-sensitive. "TRUE" still runs the sudo/powerbroker check.
    if (!isWindows && !Boolean.TRUE.toString().equals(skipRoot))
    {
      validatePdpSettings(tgtHostList);
    }

    /* TARGET LIST CREATION */
    createTargetLists(tgtHostList);

    // Ensures the work directory ends with the platform separator so later path joins need no
    // separator. For example, "/u01/work" becomes "/u01/work/". A value with no separator at all
    // gets -1 from lastIndexOf and so always has one appended.
    String workDirLoc = getVariableValueAsString("WORK_DIR_LOC");
    if (!DbProvCommonUtil.isNullOrEmpty(workDirLoc))
    {
      if (isWindows)
      {
        if (workDirLoc.lastIndexOf("\\") != workDirLoc.length() - 1)
        {
          workDirLoc += "\\";
        }
      }
      else
      {
        if (workDirLoc.lastIndexOf("/") != workDirLoc.length() - 1)
        {
          workDirLoc += "/";
        }
      }

      try
      {
        setVariableValue("WORK_DIR_LOC", workDirLoc);
      }
      catch (LockedVariableException e)
      {
        writeToErrLogAndThrowException("\n\ncan not set WORK_DIR_LOC.\n");
      }
    }

    // Dispatch location is derived from the work directory and session timestamp variables, so
    // both must already be set at this point.
    if (!isWindows)
    {
      setDispatchLoc("WORK_DIR_LOC",
                     "SESSION_TS_LOC");
    }

    // Windows security credentials are resolved against the first host only.
    if (tgtHostList != null && !tgtHostList.isEmpty())
    {
      setWinSecValues(tgtHostList.get(0));
    }

    writeDebugMsgToJobLog("\n\n***** DB Provisioning Initialize Compute Step End *****");
    return null;
  }

  /**
   * Fills GI-related variables in dependency order. The cluster lookup runs first because
   * setASMGroups reads CONFIGURED_CRS_HOME and TARGET_HOST_LIST, and setASMMonitorPassword reads
   * osmCluster, all of which the lookup may set. Each of the two later steps runs only when its
   * variable is still empty.
   */
  private void setGIInfo() throws ProcedureException {
		getClusterInfoByClusterName();
		if (!isAsmGroupsConfigured()) {
			setASMGroups();
		}
		if (!isAsmPasswordConfigured()) {
			setASMMonitorPassword();
		}
	}

  /**
   * Does nothing unless CLUSTER_NAME is set. It searches GRID_INFRASTRUCTURE cluster targets by
   * that name and takes the first match. Each variable it fills (CONFIGURED_CRS_HOME,
   * SOURCE_GI_VERSION, TARGET_HOST_LIST, ASM_LIST, SOURCE_ASM_HOME) is written only when currently
   * empty, so user-supplied values always win.
   */
  private void getClusterInfoByClusterName() throws ProcedureException {
		String clusterName = getVariableValueAsString("CLUSTER_NAME");
		if(!DbProvCommonUtil.isNullOrEmpty(clusterName)){
			SearchTargetCriteria srchCriteria = new SearchTargetCriteria();

			TargetTypeMetadata targetType = new TargetTypeMetadata("GRID_INFRASTRUCTURE");
			srchCriteria.setTargetType(targetType);

			SearchTarget srchTgt = DbUpgradeModelFactory.instance().getSearchTarget();
			srchCriteria.setClusterName(clusterName);

			try {
				List<ClusterTargetBean> clusterTargets = srchTgt.getClusterTargets(srchCriteria, getConn());
				if (clusterTargets != null && clusterTargets.size() > 0) {
					ClusterTargetBean clusterTargetBean = clusterTargets.get(0);
					String clusterHome = clusterTargetBean.getOracleHome();
					String configuredCRSHome = getVariableValueAsString("CONFIGURED_CRS_HOME");
					if(DbProvCommonUtil.isNullOrEmpty(configuredCRSHome)){
						writeDebugMsgToJobLog("\n\nset CONFIGURED_CRS_HOME to " + clusterHome);
						setVariableValue("CONFIGURED_CRS_HOME", clusterHome);
					}
					// set source GI version
					String sourceVersion = getVariableValueAsString("SOURCE_GI_VERSION");
          if(DbProvCommonUtil.isNullOrEmpty(sourceVersion)){
            writeDebugMsgToJobLog("\n\nset SOURCE_GI_VERSION to " + clusterTargetBean.getVersion());
            setVariableValue("SOURCE_GI_VERSION", clusterTargetBean.getVersion());
          }
					// Attaching the found cluster bean to the criteria scopes the following
					// getTargets search to that cluster. If no cluster matched, the search runs
					// with the name criteria alone.
					srchCriteria.setClusterTargetBean(clusterTargetBean);
				}
				List<BaseTargetBean> asmTargets = srchTgt.getTargets(srchCriteria, getConn());
				if(asmTargets != null && asmTargets.size() > 0){
					//get osm cluster name
					List<BaseTargetBean> osmClusters = SearchTargetUtil.getTargetsOfType(asmTargets, "osm_cluster");
					if(osmClusters != null && osmClusters.size() > 0){
						// Only the first osm_cluster name is kept, and it later drives the ASM
						// monitoring credential lookup.
						osmCluster = osmClusters.get(0).getTargetName();
					}
					// Each "has" target contributes its host name. For example, two members on
					// hosts a and b give TARGET_HOST_LIST "a,b" when the variable was empty.
					List<BaseTargetBean> hasTargets = SearchTargetUtil.getTargetsOfType(asmTargets, "has");
					if(hasTargets != null && hasTargets.size() > 0){
						String targetHostList = getVariableValueAsString("TARGET_HOST_LIST");
						if(DbProvCommonUtil.isNullOrEmpty(targetHostList)){
							List<String> hostList = new ArrayList<String>();
							for(BaseTargetBean hasTarget : hasTargets){
								hostList.add(hasTarget.getHostName());
							}
							targetHostList = DbProvCommonUtil.getCommaSeperatedListStr(hostList, false);
							writeDebugMsgToJobLog("\n\nset TARGET_HOST_LIST to " + targetHostList);
							setVariableValue("TARGET_HOST_LIST", targetHostList);
						}
						
					}
					// Only the first osm_instance is used, both as ASM_LIST and, through the
					// target's OracleHome property, as SOURCE_ASM_HOME.
					List<BaseTargetBean> asmList = SearchTargetUtil.getTargetsOfType(asmTargets, "osm_instance");
					if (asmList != null && asmList.size() > 0) {
						String asmTargetName = asmList.get(0).getTargetName();
						// provision ASM_LIST
						String asmListValue = getVariableValueAsString("ASM_LIST");

						if (DbProvCommonUtil.isNullOrEmpty(asmListValue)
								&& !DbProvCommonUtil.isNullOrEmpty(asmTargetName)) {
							writeDebugMsgToJobLog("\n\nset ASM_LIST to " + asmTargetName);
							setVariableValue("ASM_LIST", asmTargetName);
						}
						//provision Source Asm Home
						String sourceAsmHome = getVariableValueAsString("SOURCE_ASM_HOME");
						if (DbProvCommonUtil.isNullOrEmpty(sourceAsmHome) && !DbProvCommonUtil.isNullOrEmpty(asmTargetName)) {
							TargetInstance asmInstance = TargetManager.getInstance().getTargetInstance(asmTargetName, "osm_instance");
							if(asmInstance != null){
								writeDebugMsgToJobLog("\n\nset SOURCE_ASM_HOME to " + asmInstance.getProperty("OracleHome")+ "\n\n");
								setVariableValue("SOURCE_ASM_HOME", asmInstance.getProperty("OracleHome"));
							}
						}

					}
					
				}	
			} catch (SQLException e) {
				logger.severe("Exception occured while fetching targets", e);
				writeToErrLogAndThrowException("\n\nException occured while fetching targets.\n" + e.getMessage());
			} catch (LockedVariableException e) {
				logger.severe("can not set variable value", e);
				writeToErrLogAndThrowException("\n\nException occured while setting variable value.\n" + e.getMessage());
			}catch(TargetException e) {
				writeToErrLogAndThrowException("\n\nError while getting asm instance." + e.getMessage());
			}
		}
	}

  /**
   * ASM_SYS_PASSWORD counts as configured when it is non-null and non-empty. Otherwise the
   * password is taken from ASM monitoring credentials.
   */
  private boolean isAsmPasswordConfigured() {
		String pwd = getVariableValueAsString("ASM_SYS_PASSWORD");
		return (!DbProvCommonUtil.isNullOrEmpty(pwd));
	}

  /**
   * Uses only the first credential found. With no osm_cluster known the list is empty and
   * ASM_SYS_PASSWORD is left untouched.
   */
  private void setASMMonitorPassword() throws ProcedureException {
		List<EMCredential> credentialList = getASMMonitorCredential();
		if(credentialList.size()>0){
			try {
				String monitorPassword = getASMMonitorPassword(credentialList.get(0));
				setVariableValue("ASM_SYS_PASSWORD", monitorPassword);
			} catch (LockedVariableException e) {
				writeToErrLogAndThrowException("\n\nCan not set SessionTS.");
			}
		}
	}

  /**
   * Splits osmCluster on commas and fetches one monitoring credential per name with target type
   * osm_cluster. A null name or empty string yields an empty list.
   */
  private List<EMCredential> getASMMonitorCredential() throws ProcedureException {
		List<EMCredential> credentialList = new ArrayList<EMCredential> ();
		if (!DbProvCommonUtil.isNullOrEmpty(osmCluster)) {

			List asmClusterList = DbProvCommonUtil.explodeString(osmCluster, VAL_SEP);

			Iterator<String> it = asmClusterList.iterator();
			while (it.hasNext()) {
				EMCredential credential = getASMMonitorCredential(it.next(), "osm_cluster");
				credentialList.add(credential);
			}
		}
		return credentialList;
	}

  /**
   * Reads the "ASMCredsMonitoring" monitoring credential for the given target from the credential
   * service. A null return from the service is passed through unchanged to the caller.
   */
  private EMCredential getASMMonitorCredential(String asmTargetName, String asmTargetType) throws ProcedureException {
		EMCredential credential = null;
		try {
			Connection conn = getConn();
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			credential = cs.getMonitoringCredential(conn, asmTargetName, asmTargetType, "ASMCredsMonitoring");
		} catch (EMCredentialException e) {
			writeToErrLogAndThrowException("\n\nCan not get ASM Monitor Credential.");
		}
		return credential;
	}

  /**
   * Returns null when the credential itself is null. In that case setASMMonitorPassword stores
   * null into ASM_SYS_PASSWORD. A credential without a DBPassword attribute is reported as an
   * error instead.
   */
  private String getASMMonitorPassword(
			EMCredential asmCred) throws ProcedureException {
		String monitorPassword = null;
		if(asmCred != null){
			try {
				char[] value = asmCred.getAttributeValue("DBPassword");
				if (value != null) {
					monitorPassword = new String(value);
				}else{
					writeToErrLogAndThrowException("\n\nCan not get ASM Monitor password." +
							"Please configure the ASM target than try again.");
				}

			} catch (EMCredentialException e) {
				writeToErrLogAndThrowException("\n\nCan not get ASM Monitor password.");
			}
		}
		return monitorPassword;
	}

  /**
   * ASMDBA_GROUP serves as the marker for the OS groups. Once setGroupInfo has run, it is always
   * non-empty, so later runs skip the remote group lookup.
   */
  private boolean isAsmGroupsConfigured() {
		String group = getVariableValueAsString("ASMDBA_GROUP");
		return (!DbProvCommonUtil.isNullOrEmpty(group));
	}

  /**
   * Needs both CONFIGURED_CRS_HOME and TARGET_HOST_LIST. Otherwise nothing is set and the group
   * variables stay as they are. Only the first host is queried, on the assumption that it is
   * representative of the others.
   */
  private void setASMGroups() throws ProcedureException {
		try {
			String asmOracleHome = getVariableValueAsString("CONFIGURED_CRS_HOME");
			String hostnames = getVariableValueAsString("TARGET_HOST_LIST");
			if (!DbProvCommonUtil.isNullOrEmpty(asmOracleHome) && !DbProvCommonUtil.isNullOrEmpty(hostnames)) {
				List<String> hostList = DbProvCommonUtil.explodeString(hostnames, VAL_SEP);
				if (!DbProvCommonUtil.isNullOrEmpty(asmOracleHome)) {
					String oracleHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(),getVariableValueAsString("CLUSTER_NAME"));
					// fetch credential
					String credNames = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
					List<String> credNameList = DbProvCommonUtil.explodeString(credNames, VAL_SEP);
					String prefCredType = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
					String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
                     
					EMCredentialReference credRef = null;
					// When credentials are keyed on OracleHome (case-insensitive) and a preferred
					// set is named, the named credential linked to the first host's "has" target
					// HostCreds set is used. Otherwise getNormalCredValue resolves against the
					// Oracle home target.
					if (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType)
							&& prefCredsetTargetType.equalsIgnoreCase("OracleHome")
							&& !DbProvCommonUtil.isNullOrEmpty(prefCredType)) {
						String clusterTarget = null;
						EMCredentialReferenceForCredSet prefCred = null;
						try {
							clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(), hostList.get(0));
							prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(
									null, clusterTarget, "has", "HostCreds");
						}

						catch (SQLException e) {
							writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target "
									+ clusterTarget + e.getLocalizedMessage());
							throw new ProcedureException(e.getLocalizedMessage());
						}

						credRef = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
					} else {
						credRef = getNormalCredValue(prefCredType,
                oracleHomeTgtName,
                credNameList, 0, "oracle_home", null);

					}
					UserGroupBean userGroupBean = getUserGroupInfo(credRef,
							hostList.get(0), asmOracleHome);
					setGroupInfo(userGroupBean);
				} else {
					writeToErrLogAndThrowException("asmOracleHome not set. ");
				}
			}
		} catch (EMCredentialException e) {
			writeToErrLogAndThrowException("Error occured while fetching credentials. " + e.getMessage());
		} catch (SQLException e) {
			writeToErrLogAndThrowException("Error occured while get oracle home target name. " + e.getMessage());
		}
	}
	
	/**
	 * Copies the remote group names into variables, with fallback defaults for empty values:
	 * ASMOPER_GROUP "", OSASM_GROUP "asm" and ASMDBA_GROUP "dba". A missing property reaches here
	 * as null and so also takes the default.
	 */
	private void setGroupInfo(UserGroupBean userGroupBean) throws ProcedureException{
		try {
			if (!DbProvCommonUtil.isNullOrEmpty((userGroupBean.getOPER_GRP()))) {
				setVariableValue("ASMOPER_GROUP", userGroupBean.getOPER_GRP());
				writeDebugMsgToJobLog("\t\t ASMOPER Group (ASMOPER): " +  getVariableValueAsString("ASMOPER_GROUP") +"\n");
			} else {
				setVariableValue("ASMOPER_GROUP", "");
				writeDebugMsgToJobLog("\t\t ASMOPER Group (ASMOPER): no default value \n");
			}
			if (!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getASM_GRP())) {
				setVariableValue("OSASM_GROUP", userGroupBean.getASM_GRP());
				writeDebugMsgToJobLog("\t\t OSASM Group (OSASM): " +  getVariableValueAsString("OSASM_GROUP")+"\n");
			}else{
				setVariableValue("OSASM_GROUP", "asm");
				writeDebugMsgToJobLog("\t\t OSASM Group (OSASM): asm use default value \n");
			}		
			if (!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getDBA_GRP())) {
				setVariableValue("ASMDBA_GROUP", userGroupBean.getDBA_GRP());
				writeDebugMsgToJobLog("\t\t ASMDBA Group (ASMDBA): " + getVariableValueAsString("ASMDBA_GROUP")+"\n");
			}else{
				setVariableValue("ASMDBA_GROUP", "dba");
				writeDebugMsgToJobLog("\t\t ASMDBA Group (ASMDBA): dba use default value \n");
			}
		} catch (LockedVariableException e) {
			writeToErrLogAndThrowException("Error occured while lock variables. " + e.getMessage());
		}

	}

  /**
   * Parses the script output with java.util.Properties, which accepts ':' as the key-value
   * separator. For example, output "SS_DBA_GRP:dba" followed by line breaks gives DBA_GRP "dba".
   * Keys absent from the output come back as null.
   */
  private UserGroupBean getUserGroupInfo(
			EMCredentialReference credReference, String hostName,String oracleHome)
					throws ProcedureException {

		UserGroupBean userGroupBean = new UserGroupBean();

		InputStream inputStream = null;

		try{
			inputStream = new ByteArrayInputStream(getGroupConfigInOriginalOracleHome(credReference, hostName,oracleHome).getBytes("UTF-8"));
		}catch (UnsupportedEncodingException e) {
			writeToErrLogAndThrowException("Unsupported Encoding type for UTF-8");
		}

		Properties props = new Properties();
		try {
			props.load(inputStream);
		} catch (IOException e) {
			writeToErrLogAndThrowException("Error while getting group information.");
		}

		String grp = props.getProperty("SS_DBA_GRP");
		userGroupBean.setDBA_GRP(grp);

		grp =  props.getProperty("SS_OPER_GRP");
		userGroupBean.setOPER_GRP(grp);

		grp = props.getProperty("SS_ASM_GRP");
		userGroupBean.setASM_GRP(grp);

		return userGroupBean;
	}

  /**
   * Builds a Perl script that runs the home's bin/osdbagrp with each of six flags and prints one
   * "KEY:output" line per flag. The script runs remotely on the host with the given credential. A
   * null result leaves the empty string, which makes every group fall back to its default.
   */
  private String getGroupConfigInOriginalOracleHome(EMCredentialReference credReference, String hostName,String oracleHome){
		String grpInfo = "";
		String osdbagrp = oracleHome + "/bin/osdbagrp";
		String perlScript = new StringBuilder().append("$grp = `").append(osdbagrp).append(" -d`;").append("print \"").append("SS_DBA_GRP").append(":\".$grp.\"\n\";")
		.append("$grp = `").append(osdbagrp).append(" -o`;").append("print \"").append("SS_OPER_GRP").append(":\".$grp.\"\n\";")
		.append("$grp = `").append(osdbagrp).append(" -a`;").append("print \"").append("SS_ASM_GRP").append(":\".$grp.\"\n\";")
		.append("$grp = `").append(osdbagrp).append(" -b`;").append("print \"").append("SS_BKP_GRP").append(":\".$grp.\"\n\";")
		.append("$grp = `").append(osdbagrp).append(" -g`;").append("print \"").append("SS_DGD_GRP").append(":\".$grp.\"\n\";")
		.append("$grp = `").append(osdbagrp).append(" -k`;").append("print \"").append("SS_KMT_GRP").append(":\".$grp.\"\n\";").toString();

		RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference,hostName,perlScript);
		if(result != null) {
			grpInfo = result.getOutput();
		}
		return grpInfo;
	}

  /**
   * With a preferred credential set name, resolves that set's associated named credential for the
   * target. Otherwise it uses only the first entry of credNameList. When homeData is given, it
   * records the credential name, in "name:owner" form for preferred sets.
   */
  private EMCredentialReference getNormalCredValue(String prefCredType,
      String targetName, List<String> credNameList, int index,String targetType, DatabaseOracleHomeData homeData)
          throws ProcedureException, EMCredentialException
  {
    EMCredentialReference ref = null;
    if (!DbProvCommonUtil.isNullOrEmpty(prefCredType))
    {
      ref = extractNamedFromPrefCred(targetType, prefCredType, targetName);
      if (ref == null)
      {
        writeToErrLogAndThrowException("Error occured while fetching preferred credentials for" + " credential set "
            + prefCredType + ". ");
      }
      // Set the credential name in credential name set
      EMCredentialReference.CredReferenceType referenceType = ref.getCredReferenceType();
      if ((homeData != null) && referenceType.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))
      {
        EMCredentialReferenceForCredName namedCredRef = (EMCredentialReferenceForCredName) ref;
        homeData.setCredName(namedCredRef.getCredName() + ":" + namedCredRef.getCredOwner());
      }
    }
    else
    {
      String credName = credNameList.get(0);
      if (homeData != null)
      {
        homeData.setCredName(credName);
      }
      ref = getNamedCredentials(credName);
      if (ref == null)
      {
        writeToErrLogAndThrowException("Error occured while fetching name credentials for credential " + credName
            + ". ");
      }
    }
    return ref;
  }

  /**
   * Resolves in three hops. The set reference for the target gives the associated named-credential
   * reference. That reference's info gives a GUID, and the credential service turns the GUID into
   * the returned reference.
   */
  private EMCredentialReference extractNamedFromPrefCred(String targetType, String credentialSet,
      String targetName) throws EMCredentialException
  {
    EMCredentialReference emCredRef = null;
    final EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
        .createCredentialReferenceUsingSetName(targetType, credentialSet, null, null);
    ref.setTargetName(targetName);
    final EMCredentialReferenceForCredName nameref = ref.getAssociatedNamedCredentialReference(targetName);
    final EMCredentialInfo credinfo = nameref.getCredentialInfo();
    final EMCredentialService cs = EMSecurityContext.getCredentialService();
    emCredRef = cs.getCredentialReference(credinfo.getCredentialGuid());
    return emCredRef;
  }

  /**
   * Runs the PaaS filter only to check for emptiness. A missing target list is reported in the
   * error log but does not stop the step.
   */
  private void validateTargetlist(String tgtHostList) throws ProcedureException
  {
    // PaaS targets are filtered out, so the target list may end up empty;
    // report that in the error log.
    final String filteredList = filterOutOPCTargets(tgtHostList, "host");
    if (DbProvCommonUtil.isNullOrEmpty(filteredList))
    {
      writeErrMsgToJobLog("\n\nNo GI Homes to Upgrade.\n");
    }
  }

  /**
   * Validates the privilege delegation (sudo/powerbroker) settings of the given hosts.
   *
   * @throws ProcedureException
   */
  private void validatePdpSettings(final List<String> tgtHostList) throws ProcedureException
  {
    if ((null != tgtHostList) && (tgtHostList.size() > 0))
    {
      writeDebugMsgToJobLog(" \n\n ***** Checking the PDP (sudo/powerbroker) setting for hosts *****");
      final DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
      try
      {
        // DbProvCommonPDPNotFoundException carries the hosts lacking delegation setup. They are
        // joined into the message and the step fails.
        final boolean result = pdpChecker.validatePDPSettingsForHosts(getConn(), tgtHostList);
        if (result)
        {
          writeDebugMsgToJobLog("\n\n PDP settings successful");
        }
      }
      catch (final DbProvCommonPDPNotFoundException e)
      {
        writeErrMsgToJobLog("\n\n The hosts " + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
            + " do not have the PDP settings done. " + "Please go to Setup->Security->Privilege Delegation to set it.");
        writeDebugMsgToJobLog("\n\n The hosts " + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
            + " do not have the PDP settings done. " + "Please go to Setup->Security->Privilege Delegation to set it.");
        throw new ProcedureException(e.getMessage());
      }
    }
  }
  /**
   * Sets a default value for session TS location. This is used to maintain location on the target host where inputs,
   * XMLs and other files are stored for targets that should run for the given module launch. This should be set only
   * when launching new targets, and not needed for targets that might be added to reschedule or other operations.
   *
   * @throws ProcedureException
   */
  private void setSessionTS() throws ProcedureException
  {
    try
    {
      final String sessionTSlocation = getVariableValueAsString("SESSION_TS_LOC");
      // INI_DISPATCHER is set together with the timestamp, only on the first run when
      // SESSION_TS_LOC is empty. A retried job reuses the stored location and does not re-mark the
      // dispatcher.
      if (DbProvCommonUtil.isNullOrEmpty(sessionTSlocation))
      {
        /* set a variable to identify the dispatcher */
        setVariableValue("INI_DISPATCHER", Boolean.TRUE.toString());
        setVariableValue("SESSION_TS_LOC", sessionTS);
      }
      writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: "
          + getVariableValueAsString("SESSION_TS_LOC"));
    }
    catch (final LockedVariableException e)
    {
      final String errMsg = "can not set value to SESSION_TS_LOC";
      writeErrMsgToJobLog("\n\n" + errMsg);
      throw new ProcedureException(errMsg);
    }
  }

  /**
   * Sets EXEC_MODE to PREREQ_DEPLOY if not already set.
   *
   * @throws ProcedureException
   */
  private void setExecMode() throws ProcedureException
  {
    final String execMode = getVariableValueAsString("EXEC_MODE");
    if (DbProvCommonUtil.isNullOrEmpty(execMode))
    {
      try
      {
        setVariableValue("EXEC_MODE", "PREREQ_DEPLOY");
      }
      catch (final LockedVariableException e)
      {
        final String errMsg = "can not set variable EXEC_MODE";
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }
    }
    writeDebugMsgToJobLog("\n The EXEC_MODE is set to : " + getVariableValueAsString("EXEC_MODE"));
  }

  /**
   * Sets value for platform related variables IS_NOT_WINDOWS and IS_WINDOWS.
   *
   * @param tgtHostList
   * @throws ProcedureException
   */
  private void setPlatformDetails(final List<String> tgtHostList) throws ProcedureException
  {
    // Requires every host to report the same platform. Adjacent pairs are compared, so for
    // platforms [linux, linux, windows] the check fails at the second pair. An empty result only
    // logs, and isWindows stays false.
    final List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);

    if ((null != tgtPlatforms) && (tgtPlatforms.size() > 0))
    {
      for (int i = 0; i < (tgtPlatforms.size() - 1); i++)
      {
        if (!tgtPlatforms.get(i).equals(tgtPlatforms.get(i + 1)))
        {
          final String errMsg = "target platforms not match, please check the input target host list";
          writeErrMsgToJobLog("\n\n" + errMsg);
          throw new ProcedureException(errMsg);
        }
      }
      final DbProvCommonPlatform platform = tgtPlatforms.get(0);
      try
      {
        // Set IS_NOT_WINDOWS
        setVariableValue("IS_NOT_WINDOWS", Boolean.toString(!DbProvCommonTargetUtil.isWindows(platform.getAruId())));
        setVariableValue("IS_WINDOWS", Boolean.toString(DbProvCommonTargetUtil.isWindows(platform.getAruId())));
        writeDebugMsgToJobLog("\n\nThe platform selected is not windows : "
            + getVariableValueAsString("IS_NOT_WINDOWS"));
        // isWindows is read back from the stored variable rather than the computed value, so the
        // field and IS_WINDOWS always agree.
        isWindows = Boolean.TRUE.toString().equalsIgnoreCase(getVariableValueAsString("IS_WINDOWS"));
      }
      catch (final LockedVariableException e)
      {
        final String errMsg = "can not set value for variable IS_NOT_WINDOWS and IS_WINDOWS";
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }
    }
    else
    {
      writeErrMsgToJobLog("\n\nError while getting platform info\n");
    }
  }

  /**
   * Creates the TargetLists required for selected options.
   *
   * @param tgtHostList
   * @throws ProcedureException
   */
  private void createTargetLists(final List<String> tgtHostList) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\nCreating the GI Install Target Lists");
    createGiTargetLists(tgtHostList);
  }

  /**
   * Creates the GI Target List
   *
   * @param hosts
   * @throws ProcedureException
   */
  private void createGiTargetLists(final List<String> hosts) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n***** GI DEPLOY TARGET LIST CREATION START ****** ");
    // Splits the hosts into three lists. For hosts [h1, h2, h3], giHostsForInstall gets all three,
    // giFirstHostName gets [h1] and giRemainingHosts gets [h2, h3].
    final List<String> firstHost = new ArrayList<String>(1);
    if ((hosts != null) && (hosts.size() > 0))
    {
      firstHost.add(hosts.get(0));
    }
    final String prefCredSetName = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
    final String prefRootCredSetName = getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET");

    final String credSetName = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
    final String rootCredSetName = getVariableValueAsString("GI_HOST_ROOT_CREDNAMES");
    try
    {

      final List<String> remHosts = new ArrayList<String>(hosts);
      // List.remove(Object) drops only the first match, so a host listed twice, like [h1, h1, h2],
      // leaves [h1, h2] as the remaining hosts.
      remHosts.remove(firstHost.get(0));
      buildTargetList("giHostsForInstall", hosts, prefCredSetName, prefRootCredSetName,
                      credSetName, rootCredSetName);
      buildTargetList("giFirstHostName", firstHost, prefCredSetName, prefRootCredSetName,
                      credSetName, rootCredSetName);
      buildTargetList("giRemainingHosts", remHosts, prefCredSetName, prefRootCredSetName,
                      credSetName, rootCredSetName);
    }
    catch (final CredentialException e)
    {
      writeDebugMsgToJobLog("\n " + e.getLocalizedMessage());
      writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());

      throw new ProcedureException(e.getLocalizedMessage());

    }
    catch (final EMCredentialException e)
    {
      writeDebugMsgToJobLog("\n " + e.getLocalizedMessage());
      writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());

    }
    catch (final LockedVariableException e)
    {
      writeDebugMsgToJobLog("\n " + e.getLocalizedMessage());
      writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    
    
    writeDebugMsgToJobLog("\n\n**** GI UPGRADE TARGET LIST CREATION END ****** ");
  }

  /**
   * Builds the named target list of hosts, attaching normal and (on non-Windows platforms) root credentials to each
   * host target.
   *
   * @param targetListName
   * @param hosts
   * @param prefCredSetName
   * @param prefRootCredSetName
   * @param credSetName
   * @param rootCredSetName
   * @throws CredentialException
   * @throws ProcedureException
   * @throws EMCredentialException
   * @throws LockedVariableException
   */
  private void buildTargetList(final String targetListName, final List<String> hosts, final String prefCredSetName,
      final String prefRootCredSetName, final String credSetName, final String rootCredSetName)
          throws CredentialException, ProcedureException, EMCredentialException, LockedVariableException
  {
    writeDebugMsgToJobLog("\n\nCreating targetlist : " + targetListName);

    // Declared outside the loop and never set on Windows. In that case it stays null and is not
    // attached to any target.
    EMCredentialReference os_creds = null;
    EMCredentialReference root_creds = null;

    final String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");

    if (!DbProvCommonUtil.isNullOrEmpty(targetListName))
    {
      final TargetList tgtList = getTargetList(targetListName);
      if ((null != hosts) && (hosts.size() > 0))
      {
        List<String> normalCredNameList = new ArrayList<String>();
        List<String> rootCredNameList = new ArrayList<String>();

        if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
        {
          if (null != credSetName)
          {
            normalCredNameList = DbProvCommonUtil.explodeString(credSetName, ",");
          }
          if ((null == normalCredNameList) || (normalCredNameList.size() == 0))
          {
            final String errorMsg = "Named credential is empty";
            writeErrMsgToJobLog("\n\n" + errorMsg);
            throw new ProcedureException(errorMsg);
          }
        }

        if (!isWindows && DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
        {
          if (null != rootCredSetName)
          {
            rootCredNameList = DbProvCommonUtil.explodeString(rootCredSetName, ",");
          }

          if ((null == rootCredNameList) || (rootCredNameList.size() == 0))
          {
            final String errorMsg = "root credential is empty";
            writeErrMsgToJobLog("\n\n" + errorMsg);
            throw new ProcedureException(errorMsg);
          }
        }

        if ((null != tgtList) && (tgtList.getValues().size() == 0))
        {
          for (int i = 0; i < hosts.size(); i++)
          {
            final String hostName = hosts.get(i);
            final Target tgt = tgtList.createTarget();
            tgt.setName(hostName);
            writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
            tgt.setType("host");
            writeDebugMsgToJobLog("\n\nTarget Type : host");

            EMCredentialReference namedCredentials = null;

            // Get credential information for the targets
            if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
            {
              // Only the first named credential is used for every host. A reference without a GUID
              // is saved first so the target can refer to it.
              namedCredentials = getNamedCredentials(normalCredNameList.get(0));
              if (null == namedCredentials.getReferenceGuid())
              {
                writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
                EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), namedCredentials);
                writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL IS = " + normalCredNameList.get(0));
              }
            }
            else
            {
              // With OracleHome credential sets, each host's credential comes from the named
              // credential linked to that host's "has" target. Otherwise the preferred set is
              // looked up on the host target.
              if (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType)
                  && prefCredsetTargetType.equalsIgnoreCase("OracleHome"))
              {
                String clusterTarget = null;
                EMCredentialReferenceForCredSet prefCred = null;
                try
                {
                  clusterTarget =
                      DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection(),
                                                        hostName);
                  prefCred =
                      (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null, clusterTarget,
                                                                                                "has",
                                                                                                "HostCreds");
                }

                catch (final SQLException e)
                {
                  writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target "
                      + clusterTarget + e.getLocalizedMessage());
                  throw new ProcedureException(e.getLocalizedMessage());
                }

                namedCredentials = prefCred.getAssociatedNamedCredentialReference(clusterTarget);

              }
              else
              {
                namedCredentials = getPreferredCredentials(hostName, "host", prefCredSetName);
              }
              writeDebugMsgToJobLog("\n\nPreffered Credential for normal users: " + prefCredSetName);
            }

            // Get root credential information for the targets
            if (!isWindows)
            {
              if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
              {
                root_creds = getNamedCredentials(rootCredNameList.get(0));
                writeDebugMsgToJobLog("\n\nNamed Credential for root users: " + root_creds + " : "
                    + root_creds.getReferenceGuid());
                if (null == root_creds.getReferenceGuid())
                {
                  writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
                  EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), root_creds);
                  writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL IS = " + rootCredNameList.get(0));
                }
              }
              else
              {
                root_creds = getPreferredCredentials(hostName, "host", prefRootCredSetName);
                writeDebugMsgToJobLog("\n\nPreferred Credential for root users: " + root_creds);
              }
            }
            // The agent database plugin version check and the DB_PLUGIN_VERSION property apply
            // only to the full install list. The first-host and remaining-host lists skip the
            // plugin lookup.
            if(targetListName.equals("giHostsForInstall")){
              Connection conn = getConn();
              String agentDbPluginVersion = "";
              agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(conn,hostName,"oracle.sysman.db");
              writeDebugMsgToJobLog("\n Current Database plugin version on the agent tagrget " +hostName + " is "+agentDbPluginVersion+"\n");
              /* minimum required db plugin version */
              String agentDbPluginMinVersion =  PluginMinVersion.getVersionByTagName("oracle.sysman.db");

              int result = ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion);
              // Only an agent plugin older than the minimum fails this check; an equal version passes.
              if(result < 0)
              {
                writeDebugMsgToJobLog("\n Db plugin version on the agent tagrget "+ hostName + " is less than minimum version require " +agentDbPluginMinVersion);
                throw new ProcedureException("\n Db plugin version on the agent tagrget "+ hostName + " is less than minimum version require - " +agentDbPluginMinVersion);
              }
              setTargetPropertyForStringVal(tgt,"DB_PLUGIN_VERSION",agentDbPluginVersion);
            }
            addEMCredRefToTarget(tgt, "os_creds", namedCredentials);
            if (!isWindows)
            {
              addEMCredRefToTarget(tgt, "root_creds", root_creds, true);
            }
            // Add Target to list
            tgtList.add(tgt);

            writeDebugMsgToJobLog("\n\n");
          }
        }
      }
    }
  }

  /**
   * Sets a default value for Job Stage location. This is used to maintain location on the target host where inputs, XMLs
   * and other files are stored for targets that should run for the given module launch. This should be set only when
   * launching new targets, and not needed for targets that might be added to reschedule or other operations.
   *
   * @throws ProcedureException
   */
  private void setJobStageLoc(final Procedure p) throws ProcedureException
  {
    // The staging area is read from the running procedure, but JOB_STAGE_LOC is written only when
    // empty, so an existing value is kept and just logged.
    final String stgArea = p.getStagingArea(false);
    final String jobStageLoc = getVariableValueAsString("JOB_STAGE_LOC");
    if (DbProvCommonUtil.isNullOrEmpty(jobStageLoc))
    {
      try
      {
        setVariableValue("JOB_STAGE_LOC", stgArea);
        writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + stgArea);

      }
      catch (final LockedVariableException e)
      {
        final String errMsg = "can not set variables to JOB_STAGE_LOC";
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }
    }
    else
    {
      writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + jobStageLoc);
    }
  }

  /**
   * Runs only on Windows when either variable is set. A preferred set takes precedence over the
   * named credential. A missing HostUserName or HostPassword attribute leaves the matching
   * variable set to null.
   */
  private void setWinSecValues(final String hostName) throws ProcedureException
  {
    if (isWindows)
    {
      // Variable GI_WINDOWS_SECURE_NAMEDCRED is the name of a normal named
      // credentials for windows security (to be used for windows).
      String winSecPrefCredSetName = getVariableValueAsString("GI_WINDOWS_SECURE_PREFCREDSET");
      String winSecNamedCred = getVariableValueAsString("GI_WINDOWS_SECURE_NAMEDCRED");
      if (!DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName) || !DbProvCommonUtil.isNullOrEmpty(winSecNamedCred))
      {
        try
        {
          EMCredentialReference dbWindowsSecureCredential = null;
          if (DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName))
          {
            dbWindowsSecureCredential = getNamedCredentials(winSecNamedCred);
          }
          else
          {
            dbWindowsSecureCredential = getPreferredCredentials(hostName, "host", winSecPrefCredSetName);
          }

          String winSecUserName = null;
          final char[] hostUserName = dbWindowsSecureCredential.getCredential().getAttributeValue("HostUserName");
          if (hostUserName != null)
          {
            winSecUserName = new String(hostUserName);
          }

          String winSecPassword = null;
          final char[] hostPass = dbWindowsSecureCredential.getCredential().getAttributeValue("HostPassword");
          if (hostPass != null)
          {
            winSecPassword = new String(hostPass);
          }

          setVariableValue("GI_WINDOWS_SECURE_USERNAME", winSecUserName);
          setVariableValue("GI_WINDOWS_SECURE_PASSWORD", winSecPassword);

          writeDebugMsgToJobLog("\n\nGI windows security username : "
              + getVariableValueAsString("GI_WINDOWS_SECURE_USERNAME"));

        }
        catch (final EMCredentialException e)
        {
          writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
          throw new ProcedureException(e.getLocalizedMessage());
        }
        catch (final LockedVariableException e)
        {
          writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
          throw new ProcedureException(e.getLocalizedMessage());
        }
      }
    }
  }

  /**
   * Filters out PaaS targets from the given comma separated list of targets.
   *
   * @param val
   * @return
   */
  private String filterOutOPCTargets(final String val, final String targetType)
  {
    final List<String> targetsList = DbProvCommonUtil.explodeString(val, ",");
    final List<String> filteredList = new ArrayList<String>(targetsList.size());
    // Filter out PaaS targets from the list.
    for (final String target : targetsList)
    {
      if (PaasTargetAPI.isPaasTarget(getConn(), target, targetType))
      {
        final String message =
            "\nIgnoring target  :" + target + " (" + targetType
                + "), as database provisioning is not supported on PaaS targets.\n";
        writeDebugMsgToJobLog(message);
        continue;
      }
      filteredList.add(target);
    }
    // Create new string list from filtered list of targets.
    return DbProvCommonUtil.implodeList(filteredList, ",");
  }

  /**
   * Holds OS group names read from osdbagrp. Only the DBA, OPER and ASM fields are filled by
   * getUserGroupInfo, so the other three keep their empty defaults. Any field may be null when its
   * key was missing from the script output.
   */
  private class UserGroupBean{
		private String DBA_GRP ="";
		private String OPER_GRP ="";
		private String ASM_GRP ="";
		private String BKP_GRP ="";
		private String DGD_GRP ="";
		private String KMT_GRP ="";
		public String getDBA_GRP() {
			return DBA_GRP;
		}
		public void setDBA_GRP(String dBA_GRP) {
			DBA_GRP = dBA_GRP;
		}
		public String getOPER_GRP() {
			return OPER_GRP;
		}
		public void setOPER_GRP(String oPER_GRP) {
			OPER_GRP = oPER_GRP;
		}
		public String getASM_GRP() {
			return ASM_GRP;
		}
		public void setASM_GRP(String aSM_GRP) {
			ASM_GRP = aSM_GRP;
		}
		public String getBKP_GRP() {
			return BKP_GRP;
		}
		public void setBKP_GRP(String bKP_GRP) {
			BKP_GRP = bKP_GRP;
		}
		public String getDGD_GRP() {
			return DGD_GRP;
		}
		public void setDGD_GRP(String dGD_GRP) {
			DGD_GRP = dGD_GRP;
		}
		public String getKMT_GRP() {
			return KMT_GRP;
		}
		public void setKMT_GRP(String kMT_GRP) {
			KMT_GRP = kMT_GRP;
		}
	}
 
  
}
