/*
 * Prepares the job target lists for a cleanup procedure on Oracle homes. execute first gathers
 * home GUIDs into guidList. They come either from the targets of the maintenance window named by
 * MAINTENANCE_WINDOW_ID, with PaaS targets left out, or from the comma-separated
 * ORACLE_HOME_TARGET_LIST. It then reads DEPLOY_TYPE and fills one of two lists.
 * buildConfigTargets writes one host entry per home into SIDB_TARGET_LIST. buildNestTargets writes
 * one outer entry per host into NEST_TARGET_LIST_FOR_CLEANUP, each holding one inner entry per
 * home. Both builders take their homes from ORACLE_HOME_TARGET_LIST itself and attach the base
 * directory, home path, session tag and OS and root credentials to each entry.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class CleanupDbProvInitializeDP extends MassDbProvInitializeDP
{
    /**
     * Fills guidList and the target list chosen by deploy type, then returns null, because all
     * results are left in the field and the target lists.
     */
    public Object execute() throws ProcedureException {

        mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
        // A non-empty maintenance window ID takes precedence, and ORACLE_HOME_TARGET_LIST feeds
        // guidList only when the ID is null or empty.
        if(!DbProvCommonUtil.isNullOrEmpty(mMaintenanceWindowId)) {
			List<String> targetList = new ArrayList<String>();
			try {
				// Both managers share the step's connection, and giMaintenanceWindowManager is
				// used again below to list the window's targets.
				giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
				mGIManager = new GIManager(getConn());
				
				writeDebugMsgToJobLog("\nStarting pre processing routine...");
				
				writeDebugMsgToJobLog("\n\t Getting maintenance window ID...");
				writeDebugMsgToJobLog("\n\t \t Maintenance ID = " + mMaintenanceWindowId);
				
				writeDebugMsgToJobLog("\n\t Getting maintenance window purpose...");
			  	setMaintenanceWindowsPurpose();
			  	writeDebugMsgToJobLog("\n\t \t Maintenance purpose = " + mMaintenanceWindowPurpose);
			  	
			  	writeDebugMsgToJobLog("\n\t Getting input data maintenance window...");
			  	setInputData();
			  	writeDebugMsgToJobLog("\n\t Getting input data maintenance window received.");
			  	
			  	writeDebugMsgToJobLog("\n\t Loading DP variables values using inpu data...");			 
			  	loadDPVariables(); 
			  	writeDebugMsgToJobLog("\n\t Loading DP variables values using inpu data complete.");
		
				// Each returned target contributes its GUID unless it is a PaaS target, which is
				// logged by its resolved name and left out.
				List<GIMaintenanceWindowTarget> maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
				for(GIMaintenanceWindowTarget maintTarget : maintTargets) {
					String targetGuid = maintTarget.getmTargetGuid();
					if(PaasApi.isPaasTarget(targetGuid,getConn())) {
                        String targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
                        String message = "\nIgnoring target :"+targetName+" as cloud maintenance operations are not supported on Oracle Cloud.";
                        writeDebugMsgToJobLog(message);
					    continue;	
					}
					targetList.add(targetGuid);
				}
			}
	        catch(Exception e) {
	            // Any failure in the window branch, including the PaaS check and the name lookup,
	            // is rethrown with the cause's message appended directly to the text, and guidList
	            // is then left unchanged.
	            throw new ProcedureException("Error occured in the execute funtions. Check OMS logs for details" + e.getMessage());
	        }
			// guidList is replaced only after the whole loop succeeds, so if every target is
			// skipped it becomes an empty list.
			guidList = targetList;
		} else {
			// Oracle homes given directly in ORACLE_HOME_TARGET_LIST.
			String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
			guidList = DbProvCommonUtil.explodeString(oracleHomeList, ",");
		}
        setDeployType();
        // SIHA and GRID_INFRASTRUCTURE get the flat per-home list, and every other value,
        // RAC_DATABASE included, gets the host-grouped list.
        String databaseType = getVariableValueAsString("DEPLOY_TYPE");
        // building targetlist variable
        if(!(databaseType.equals("SIHA") ||databaseType.equals("GRID_INFRASTRUCTURE")))
            buildNestTargets();
        else
            buildConfigTargets();

        return null;
    }


    /**
     * Builds SIDB_TARGET_LIST with one host-typed entry per Oracle home whose name resolves, so
     * two homes on one host yield two entries with the same host name. Credential errors are
     * logged and the entry is still added, but a failed target-instance or cluster lookup aborts
     * the step with a ProcedureException.
     */
    protected void buildConfigTargets() throws ProcedureException {
        writeDebugMsgToJobLog("\n\n**** CLEANUP SIDB TARGET LIST CREATION START ****** ");

        TargetList targetList = getTargetList("SIDB_TARGET_LIST");

        String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
        // Filtering runs before the emptiness check, so a list that the filter reduces to empty
        // builds nothing and only the start and end markers are logged.
        oracleHomeList =filterOutOPCTargets(oracleHomeList,"oracle_home", true);
        if(!DbProvCommonUtil.isNullOrEmpty(oracleHomeList)) {
            List<String> homeList = DbProvCommonUtil.explodeString(oracleHomeList, ",");

            for (String home : homeList) {
                // The entry is created before the name lookup, and it is added to the list only
                // when the name resolves.
                Target innerTarget = this.createTarget(targetList);
                String homeName = null;
                try {
                    // A SQLException leaves homeName null, so that home is skipped below rather
                    // than failing the step.
                    homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), home);
                } catch (SQLException e) {
                    writeDebugMsgToJobLog("\n\no can not get target name for GUID: " + home);
                }
                writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home + "\n");
                // The session tag is the home GUID with a fixed prefix, so GUID ABC123 gives
                // MASSDB-ABC123.
                setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + home);

                String oracleBase = null;
                String oracleHome = null;
                if (!DbProvCommonUtil.isNullOrEmpty(homeName)) {

                    TargetInstance tgtInst = null;
                    try {
                        // If this lookup throws, the failure is logged and the step is aborted.
                        tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
                    } catch (TargetException e) {
                        writeDebugMsgToJobLog("\n\no can not get target instance for target: " + homeName);
                        throw new ProcedureException(e.getLocalizedMessage());
                    }
                    // The base directory and install path come from the home target's ORACLE_BASE
                    // and INSTALL_LOCATION properties and are stored on the entry as ORACLE_BASE
                    // and ORACLE_HOME.
                    oracleBase = tgtInst.getProperty("ORACLE_BASE");
                    writeDebugMsgToJobLog("\n\noracle base is : " + oracleBase);
                    oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
                    writeDebugMsgToJobLog("\n\ninstalled oracle home is : " + oracleHome);
                    setTargetPropertyForStringVal(innerTarget, "ORACLE_BASE", oracleBase);
                    setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", oracleHome);

                    String hostName = tgtInst.getHost();

                    // The entry is named and typed after the home's host, so the job runs against
                    // the host and carries the home details as properties.
                    innerTarget.setName(hostName);
                    innerTarget.setType("host");

                    String databaseType = getVariableValueAsString("DEPLOY_TYPE");

                    try {
                        EMCredentialReference credReference = null;
                        String credName = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");

                        String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
                        String prefCredSetName = getVariableValueAsString("GRID_HOME_NORMAL_CREDSET_NAME");

                        // Normal credentials come from the cluster's host credential set only when
                        // CREDSET_TARGET_TYPE is OracleHome in any letter case and
                        // GRID_HOME_NORMAL_CREDSET_NAME is set. In every other case the named
                        // credential in ORACLE_HOME_NORMAL_CRED_NAME is used.
                        if (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) && prefCredsetTargetType
                                .equalsIgnoreCase("OracleHome") && !DbProvCommonUtil.isNullOrEmpty(
                              prefCredSetName)) {

                            String clusterTarget = null;
                            EMCredentialReferenceForCredSet prefCred = null;
                            try {
                                // The cluster target is found from the host name, and its
                                // HostCreds set for type has is fetched. A SQLException here is
                                // logged as an error and aborts the step.
                                clusterTarget = DbProvCommonUtil.getHASTargetName(
                                      EMExecutionContext.getExecutionContext().getConnection(), hostName);
                                prefCred =
                                      (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(
                                            null, clusterTarget, "has", "HostCreds");
                            } catch (SQLException e) {
                                writeErrMsgToJobLog(
                                      "\n\n Error encountered while fetching the Associated named credentials for the target " 
                                            + clusterTarget + e.getLocalizedMessage());
                                throw new ProcedureException(e.getLocalizedMessage());
                            }

                            // The named credential associated with the cluster target within that
                            // set becomes the entry's OS credential.
                            credReference = prefCred
                                  .getAssociatedNamedCredentialReference(clusterTarget);
                        } else {
                            credReference = getEMCredRef(credName, null, "host", null);
                        }

                        this.addEMCredRefToTarget(innerTarget, "os_creds", credReference);

                        credName = getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME");

                        String prefRootCredSetName = getVariableValueAsString("ORACLE_HOME_ROOT_CREDSET_NAME");

                        EMCredentialReference credReferenceRoot = null;

                        // Root credentials use the host's preferred credentials from
                        // ORACLE_HOME_ROOT_CREDSET_NAME when that name is set, and otherwise the
                        // named credential in ORACLE_HOME_ROOT_CRED_NAME.
                        if (!DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName)) {
                            credReferenceRoot = this
                                  .getPreferredCredentials(hostName, "host", prefRootCredSetName);
                        } else {
                            credReferenceRoot = getEMCredRef(credName, null, "host", null);
                        }
                        this.addEMCredRefToTarget(innerTarget, "root_creds", credReferenceRoot);
                    } catch (CredentialException e) {
                        // A credential failure is only logged. If it happens on the OS credential,
                        // the root credential is not attempted, and the entry is still added
                        // below.
                        writeDebugMsgToJobLog("\n\ncould not get normal crdential : " + e.getMessage());
                    } catch (EMCredentialException e) {
                        writeDebugMsgToJobLog("\n\ncould not get normal crdential : " + e.getMessage());
                    }

                    // For grid infrastructure, CLUSTER_NODES holds the host name up to its first
                    // dot, so a name such as alpha.beta gives alpha.
                    if (databaseType.equals("GRID_INFRASTRUCTURE")) {
                        List<String> hostStrArr = DbProvCommonUtil.explodeString(hostName, ".");
                        String nodeName = hostStrArr.get(0);
                        setTargetPropertyForStringVal(innerTarget, CLUSTER_NODES, nodeName);
                    }
                    targetList.add(innerTarget);
                }
            }
        }

        writeDebugMsgToJobLog("\n\n**** CLEANUP SIDB TARGET LIST CREATION END ****** ");
    }

    /**
     * Builds NEST_TARGET_LIST_FOR_CLEANUP with one host-typed outer entry per distinct host, each
     * holding an inner entry for every resolved home on that host in input order. Unlike
     * buildConfigTargets, the inner entry is added before credentials are resolved, and a
     * SQLException while fetching home-associated credentials is only logged.
     */
    public void buildNestTargets() throws ProcedureException{
        writeDebugMsgToJobLog("\n\n**** CLEANUP  TARGET LIST CREATION START ****** ");

        TargetList targetList = this.getTargetList("NEST_TARGET_LIST_FOR_CLEANUP");

        String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
        oracleHomeList =filterOutOPCTargets(oracleHomeList,"oracle_home", true);
        if(!DbProvCommonUtil.isNullOrEmpty(oracleHomeList)) {
            List<String> homeList = DbProvCommonUtil.explodeString(oracleHomeList, ",");

            // Keys are the host names from the target instances, so homes on the same host share
            // one outer entry, and the map lives for one call only.
            Map<String, Target> targetGroupByHost = new HashMap<String, Target>();
            for (String home : homeList) {

                String homeName = null;
                try {
                    // A SQLException leaves homeName null, so that home is skipped.
                    homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), home);
                } catch (SQLException e) {
                    writeDebugMsgToJobLog("\n\no can not get target name for GUID: " + home);
                }
                writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + home + "\n");

                String oracleBase = null;
                String oracleHome = null;
                if (!DbProvCommonUtil.isNullOrEmpty(homeName)) {

                    TargetInstance tgtInst = null;
                    try {
                        // A failed lookup is logged and aborts the step.
                        tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
                    } catch (TargetException e) {
                        writeDebugMsgToJobLog("\n\nCan not get target instance for target: " + homeName);
                        throw new ProcedureException(e.getLocalizedMessage());
                    }
                    oracleBase = tgtInst.getProperty("ORACLE_BASE");
                    writeDebugMsgToJobLog("\n\noracle base is : " + oracleBase);
                    oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
                    writeDebugMsgToJobLog("\n\ninstalled oracle home is : " + oracleHome);

                    String hostName = tgtInst.getHost();
                    Target nestTarget = targetGroupByHost.get(hostName);
                    // The first home seen on a host creates and adds the outer entry, and later
                    // homes on that host reuse it. For example, homes H1 and H2 on host A and H3
                    // on host B give two outer entries: A with two inner entries and B with one.
                    if (null == nestTarget) {
                        nestTarget = this.createTarget(targetList);
                        nestTarget.setName(hostName);
                        nestTarget.setType("host");
                        targetList.add(nestTarget);
                        targetGroupByHost.put(hostName, nestTarget);
                    }

                    // Each home's entry goes into the outer entry's INNER_TARGET_LIST_FOR_CLEANUP
                    // property, not into the top-level list.
                    TargetList innerTargetList = (TargetList) nestTarget.getProperty("INNER_TARGET_LIST_FOR_CLEANUP");
                    Target innerTarget = this.createTarget(innerTargetList);
                    innerTargetList.add(innerTarget);

                    setTargetPropertyForStringVal(innerTarget, "SESSION_TS", "MASSDB-" + home);
                    setTargetPropertyForStringVal(innerTarget, "ORACLE_BASE", oracleBase);
                    setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", oracleHome);

                    innerTarget.setName(hostName);
                    innerTarget.setType("host");


                    String databaseType = getVariableValueAsString("DEPLOY_TYPE");

                    try {
                        EMCredentialReference credReference = null;

                        //Preferred credentials for osAuth user/pwd
                        String credName = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");

                        String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
                        String prefCredSetName = getVariableValueAsString("GI_HOST_PREF_CRED_SET");

                        // This branch is gated by GI_HOST_PREF_CRED_SET, not the
                        // GRID_HOME_NORMAL_CREDSET_NAME used by buildConfigTargets, and it looks
                        // up the credential associated with this host and install path.
                        if ((!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) && (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType))
                                && (prefCredsetTargetType.equalsIgnoreCase("OracleHome"))) {
                            try {
                                credReference = DbProvCommonUtil.getAssocCredNameForOracleHome(hostName, oracleHome);
                            } catch (SQLException e) {
                                // On a SQLException credReference stays null and is still passed
                                // on to be attached as os_creds.
                                writeDebugMsgToJobLog("\n\nError while fetching preferred credentials : " + e.getMessage());
                            }

                        } else
                            credReference = getEMCredRef(credName, null, "host", null);

                        this.addEMCredRefToTarget(innerTarget, "os_creds", credReference);

                        //Preferred credentials for OS root user/pwd
                        credName = getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME");

                        String prefRootCredSetName = getVariableValueAsString("ORACLE_HOME_ROOT_CREDSET_NAME");

                        EMCredentialReference credReferenceRoot = null;

                        if (!DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
                            credReferenceRoot = this.getPreferredCredentials(hostName, "host", prefRootCredSetName);
                        else
                            credReferenceRoot = getEMCredRef(credName, null, "host", null);

                        this.addEMCredRefToTarget(innerTarget, "root_creds", credReferenceRoot);
                    } catch (CredentialException e) {
                        // Credential failures are only logged. The inner entry is already in its
                        // list, so it stays there without the credentials that failed.
                        writeDebugMsgToJobLog("\n\ncould not get normal crdential : " + e.getMessage());
                    } catch (EMCredentialException e) {
                        writeDebugMsgToJobLog("\n\ncould not get normal crdential : " + e.getMessage());
                    }

                    // For RAC databases each inner entry gets CLUSTER_NODES set to the host name
                    // up to its first dot.
                    if (databaseType.equals("RAC_DATABASE")) {
                        List<String> hostStrArr = DbProvCommonUtil.explodeString(hostName, ".");
                        String nodeName = hostStrArr.get(0);
                        setTargetPropertyForStringVal(innerTarget, CLUSTER_NODES, nodeName);
                    }
                }
            }
            targetGroupByHost = null;
        }

        writeDebugMsgToJobLog("\n\n**** CLEANUP  TARGET LIST CREATION END ****** ");
    }

    /**
     * Property key that both builders use for the short node name.
     */
    public static final String CLUSTER_NODES = "CLUSTER_NODES";
    private static final String ORACLE_HOME_ROOT_CRED_NAME = "ORACLE_HOME_ROOT_CRED_NAME";
}
