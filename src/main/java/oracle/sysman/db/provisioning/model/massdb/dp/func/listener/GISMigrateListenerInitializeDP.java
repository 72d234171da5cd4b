/*
 * Prepares the job variables and nested target list for a step that switches listeners to a new
 * Oracle home or rolls them back, driven by a GI maintenance window. execute runs the steps in a
 * fixed order: it checks the window ID, reads the window purpose, collects the targets' name=value
 * input data, publishes that data as job variables, and then builds targets from it.
 * constructTargetListForListenerUpgrade depends on the parameters map and newOracleHome filled in
 * by the earlier steps. For each host entry it adds one outer host target, and under it one inner
 * target per listener, each with home paths, port data and credentials. The platform check and the
 * Windows security password are each worked out once and then reused for later listeners through
 * fields.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.listener;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs as a compute step of a job procedure. It reads and writes procedure variables and target
 * lists through the inherited helpers such as getVariableValueAsString, setVariableValue and
 * getTargetList.
 */
public class GISMigrateListenerInitializeDP extends DbProvCommonComputeStep
{
    /**
     * Filled by setInputData with the GUID of each maintenance window target, in the order the
     * manager returns them.
     */
    private List<String> lsnrTargetList = null;
    private String mMaintenanceWindowId = null;
    private String mMaintenanceWindowPurpose = null;
    private static Logger mLogger = Logger.getLogger(GISMigrateListenerInitializeDP.class);
    private GIMaintenanceWindowManager giMaintenanceWindowManager = null;
    /**
     * Holds the input text of the last target visited in setInputData, with carriage returns
     * removed; loadDPVariables parses it line by line.
     */
    private String mInputData = null;
    /**
     * Maps input-data names to values. It is created only when input data exists, and
     * constructTargetListForListenerUpgrade reads all of its settings from here.
     */
    private Map<String, String> parameters = null;
    private String newOracleHome = null;
    public static final String GET_PREV_HOME_LOCATION = "SELECT UNIQUE(B.PROPERTY_VALUE) FROM GP_DB_GI_TGT_LCM_HISTORY A, MGMT$TARGET_PROPERTIES B WHERE A.OLD_ORACLE_HOME_GUID = B.TARGET_GUID AND B.PROPERTY_NAME='INSTALL_LOCATION' AND  A.TARGET_GUID=?";
    private static final String  CRED_SEP =                                       ":";
    private String maintDefName = "";

    /**
     * Null means the platform has not been detected yet, and isWindows treats null as not Windows.
     */
    private Boolean m_windows = null;
    
    private String winSecCreds = null;
    /**
     * The empty string means the password is not yet resolved, so it is looked up once and then
     * shared by every later inner target.
     */
    private String winSecPwd = "";
    
    public GISMigrateListenerInitializeDP()
    {
        super();
    }

    @Override
    public Object execute() throws ProcedureException
    {
        // Any exception from the steps below, including ProcedureException, is wrapped again with
        // its message appended to a generic text.
        try
        {
            mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
            // The manager must exist before setMaintenanceWindowsPurpose and setInputData, which
            // both query window definitions through it.
            giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
            if (DbProvCommonUtil.isNullOrEmpty(mMaintenanceWindowId))
            {
                writeErrMsgToJobLog("The mandatory input Maintenance Window ID is not specified");
                throw new ProcedureException("The mandatory input Maintenance Window ID is not specified");
            }

            writeDebugMsgToJobLog("\nStarting pre processing routine for Switch Listener Procedure...");
            writeDebugMsgToJobLog("\n\t Getting maintenance window ID...");
            mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
            writeDebugMsgToJobLog("\n\t \t Maintenance ID = "+mMaintenanceWindowId);

            writeDebugMsgToJobLog("\n\t Getting maintenance window purpose...");
            // The purpose must be known before the MIGRATE_LISTENER branch below and before the
            // rollback check in the target builder.
            setMaintenanceWindowsPurpose();
            writeDebugMsgToJobLog("\n\t \t Maintenance purpose = "+mMaintenanceWindowPurpose);

            writeDebugMsgToJobLog("\n\t Getting input data maintenance window...");
            setInputData();
            writeDebugMsgToJobLog("\n\t Getting input data maintenance window received.");

            writeDebugMsgToJobLog("\n\t Loading DP variables values using inpu data...");
            // Turns every parsed line into a procedure variable and fills parameters, which the
            // lines below read.
            loadDPVariables();
            writeDebugMsgToJobLog("\n\t Loading DP variables values using inpu data complete.");

            // Only a migration carries a new home. A rollback leaves newOracleHome null and takes
            // each destination from the lifecycle history instead.
            if ("MIGRATE_LISTENER".equalsIgnoreCase(mMaintenanceWindowPurpose))
            {
                // loading new_home_location variable
               newOracleHome = parameters.get("NEW_ORACLE_HOME_LOCATION");
                setVariableValue("NEW_HOME_LOCATION", parameters.get("NEW_ORACLE_HOME_LOCATION"));
            }
            setVariableValue("DEST_WORKING_DIRECTORY", parameters.get("WORK_DIR_LOC"));
            writeDebugMsgToJobLog("\nWorking directory is :"+parameters.get("WORK_DIR_LOC"));
            // The separator comes from the NOT_WINDOWS value in the input data, not from the
            // platform detection done later in setPlatformDetails.
            if ("true".equalsIgnoreCase(parameters.get("NOT_WINDOWS")))
            {
                setVariableValue("FILE_PATH_SEP", "/");
            }
            else
            {
                setVariableValue("FILE_PATH_SEP", "\\");
            }
            // Must run last, because it needs parameters, mMaintenanceWindowPurpose and
            // newOracleHome set by the calls above.
            constructTargetListForListenerUpgrade();
            return null;
        }
        catch (Exception e)
        {
            throw new ProcedureException("Error occured in the execute funtions. Check OMS logs for details" + e.getMessage());
        }
    }

    /**
     * Takes the purpose from the first definition returned for the window and publishes it as
     * MAINTENANCE_PURPOSE. A locked variable is turned into a ProcedureException.
     */
    protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException
    {

        mMaintenanceWindowPurpose = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0).getmPurpose();

        try
        {
            setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
        }
        catch (LockedVariableException e)
        {
            mLogger.severe("Unable to set Version ID: " + e.getMessage());
            throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
        }
    }

    /**
     * Fails when the window has no targets. Because mInputData is overwritten in the loop, only
     * the input of the last target returned is later parsed by loadDPVariables.
     */
    protected void setInputData() throws ProcedureException, SQLException
    {
        lsnrTargetList = new ArrayList<>();
        List<GIMaintenanceWindowTarget> maintTargets = null;
        maintDefName = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0).getmName();

        maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);

        if (maintTargets.size() < 1)
        {
            writeErrMsgToJobLog("\n\n No targets are added to the maintenance windows");
            throw new ProcedureException("\n No targets are added to the maintenance windows");
        }
        else
        {
            for (GIMaintenanceWindowTarget tgt : maintTargets)
            {
                mInputData = tgt.getmInputDataNVP();
                if (mInputData != null)
                {
                    // Strips Windows line endings so that the split on "\n" in loadDPVariables
                    // leaves no trailing carriage return in names or values.
                    mInputData=mInputData.replace("\r", "");
                }
                lsnrTargetList.add(tgt.getmTargetGuid());
            }

            
        }
    }

    /**
     * Builds DEST_TARGET_LIST_FOR_LISTENER_UPGRADE from LSNR_INFO_TARGET_LIST. Host entries are
     * separated by "::" and fields by ";": host, source home, listener target names, listener
     * names and ports, the last three comma-separated. For example,
     * "h1;/u01/oh1;L1_h1,L2_h1;LISTENER,L2;1521,1522" gives one host target holding two inner
     * listener targets.
     */
    private void constructTargetListForListenerUpgrade() throws ProcedureException
    {
        TargetList targetList=getTargetList("DEST_TARGET_LIST_FOR_LISTENER_UPGRADE");
        // On rollback a missing new home is accepted, because each destination is looked up per
        // host entry.
        boolean isRollback="ROLLBACK_LISTENER".equalsIgnoreCase(mMaintenanceWindowPurpose);
        if (!isRollback && DbProvCommonUtil.isNullOrEmpty(newOracleHome))
        {
            writeErrMsgToJobLog("Destination Oracle home path is not passed.");
            throw new ProcedureException("Destination Oracle home path is not passed.");
        }
        
        // Either value may be the literal "pref_creds", meaning that preferred credentials are
        // used; any other value is treated as a credential GUID.
        String credsGuid= parameters.get("NORMAL_CREDS_GUID");
        String privCredsGuid= parameters.get("PRIVILEDGE_CREDS_GUID");
        if (DbProvCommonUtil.isNullOrEmpty(credsGuid))
        {
            writeErrMsgToJobLog("Credentials of Destination Oracle home not passed.");
            throw new ProcedureException("Credentials of Destination Oracle home not passed.");
        }
        
        String lsnrInfoString = parameters.get("LSNR_INFO_TARGET_LIST");
        writeDebugMsgToJobLog("\nListener data for this switch procedure is as follows :");
        List<String> hostList=new ArrayList<String>();
            // A string with no "::" gives a single host entry. Each entry must have at least five
            // ";" fields, or the index reads below fail.
            String[] lsnrs = lsnrInfoString.split("::");
            
            for(String lsnr:lsnrs)
            {
                String[] lsnrInfo=lsnr.split(";");
                Target tgt=createTarget(targetList);
                tgt.setType("host");
                tgt.setName(lsnrInfo[0]);
                // The hosts seen so far are passed to setPlatformDetails when the first inner
                // target is built, so detection uses this list at that moment.
                hostList.add(lsnrInfo[0]);
                
                // On rollback, only the first listener target name of the entry is used to find
                // the previous home, and that home then applies to all of the entry's listeners.
                String destOracleHome= (!isRollback)?newOracleHome:getPrevHomeLocation(lsnrInfo[2].split(",")[0]);
                // The base home defaults to the home itself and is replaced only when the
                // repository reports the home as ROOH.
                String destOracleBaseHome= destOracleHome ;
                try
                {
                    ROOHConfig roohConfig= TargetUtils.getROOHConfigFromReposForOH(getConn(), destOracleHome, lsnrInfo[0]);
                    if(roohConfig!=null && roohConfig.isROOH())
                    {
                        destOracleBaseHome= roohConfig.getOracleBaseHome();
                    }
                }
                catch (Exception  e)
                {
                    writeErrMsgToJobLog("Error occured while checking the destination home is ROOH."+e.getMessage());
                    throw new ProcedureException("Error occured while checking the destination home is ROOH.."+e.getMessage());
                }
                 
                writeDebugMsgToJobLog("\n\t\t"+lsnr);
                writeDebugMsgToJobLog("\n\t\t Destination Oracle Home for this set of listeners  - "+destOracleHome);
                writeDebugMsgToJobLog("\n\t\t Destination Oracle Base Home for this set of listeners  - "+destOracleBaseHome);
                // The same ROOH check is repeated for the source home given in field 1 of the
                // entry.
                String srcOracleBaseHome=lsnrInfo[1];
                try
                {
                    ROOHConfig roohConfig= TargetUtils.getROOHConfigFromReposForOH(getConn(), lsnrInfo[1], lsnrInfo[0]);
                    if(roohConfig!=null && roohConfig.isROOH())
                    {
                        srcOracleBaseHome= roohConfig.getOracleBaseHome();
                    }
                }
                catch (Exception  e)
                {
                    writeErrMsgToJobLog("Error occured while checking the source home is ROOH."+e.getMessage());
                    throw new ProcedureException("Error occured while checking the source home is ROOH.."+e.getMessage());
                }
                writeDebugMsgToJobLog("\n\t\tSource Oracle Home for this set of listeners  - "+lsnrInfo[1]);
                writeDebugMsgToJobLog("\n\t\t Source Oracle Base Home for this set of listeners  - "+srcOracleBaseHome);
                setTargetPropertyForStringVal(tgt, "LSNR_SOURCE_ORACLE_HOME", lsnrInfo[1]);
                setTargetPropertyForStringVal(tgt, "LSNR_DEST_ORACLE_HOME", destOracleHome);
                
                setTargetPropertyForStringVal(tgt, "LSNR_SOURCE_ORACLE_BASE_HOME", srcOracleBaseHome);
                setTargetPropertyForStringVal(tgt, "LSNR_DEST_ORACLE_BASE_HOME", destOracleBaseHome);
                
                setTargetPropertyForStringVal(tgt, "LSNR_TARGET_NAME_LIST", lsnrInfo[2]);
                setTargetPropertyForStringVal(tgt, "LSNR_NAME_LIST", lsnrInfo[3]);
                setTargetPropertyForStringVal(tgt, "LSNR_PORT_LIST", lsnrInfo[4]);
                // Each target gets its own session location, for example "UPGLSNR-" followed by 32
                // hex characters from createGuid.
                setTargetPropertyForStringVal(tgt, "SESSION_TS_LOC", "UPGLSNR-"+createGuid());
                
                try
                {
                    // With "pref_creds", the oracle_home target is resolved from the host and the
                    // source home. Its HostCredsNormal preferred credential set is read, and the
                    // named credential associated with that target becomes db_os_creds.
                    if (credsGuid.equals("pref_creds"))
                    {
                        EMCredentialReferenceForCredSet prefCred=null;
                        try {
							String ohTgtName=DbProvCommonUtil.getOracleHomeTargetName(EMSecurityContext.getConnection(),lsnrInfo[0], lsnrInfo[1]);
							prefCred=(EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null, ohTgtName, "oracle_home", "HostCredsNormal");
							EMCredentialReference os_creds = (EMCredentialReference) prefCred.getAssociatedNamedCredentialReference(ohTgtName);
							tgt.addCredential("db_os_creds", os_creds);
						} catch (SQLException e) {
			                writeErrMsgToJobLog("\n\n Error encountered while fetching the Associated named credentials for the target "+lsnrInfo[1]+e.getLocalizedMessage());
							throw new ProcedureException(e.getLocalizedMessage());
						}
			         
                    }
                    else
                    {
                        // Otherwise the value is looked up directly as a credential ID in the
                        // credential service.
                        tgt.addCredential("db_os_creds", getCredentialReference(credsGuid));
                    }
                }
                catch (Exception  e)
                {
                    writeErrMsgToJobLog("Error occured while setting credentials to target."+e.getMessage());
                    throw new ProcedureException("Error occured while setting credentials to target."+e.getMessage());
                }
                //write information for the listeners of this target now.
                String[] lsnrTgtNames=lsnrInfo[2].split(",");
                // The three comma lists are matched by position, so listener name i and port i
                // belong to listener target name i.
                String[] lsnrNames=lsnrInfo[3].split(",");
                String[] portNames=lsnrInfo[4].split(",");
                // The inner list is taken from the property of the host target just created rather
                // than made here, so inner targets are added in place.
                TargetList lsnrTargetList=(TargetList) tgt.getProperty("DEST_TARGET_FOR_LISTENER_UPGRADE");
                for (int i=0;i<lsnrTgtNames.length;i++)
                {
                    Target innertgt=createTarget(lsnrTargetList);
                    innertgt.setType("host");
                    // Inner targets name the host, not the listener; the listener itself is
                    // identified by the LSNR_TARGET_NAME and TARGET_NAME_TYPE properties.
                    innertgt.setName(tgt.getName());
                    setTargetPropertyForStringVal(innertgt, "LSNR_SOURCE_ORACLE_HOME", lsnrInfo[1]);
                    setTargetPropertyForStringVal(innertgt, "LSNR_DEST_ORACLE_HOME", destOracleHome);
                    
                    
                    writeDebugMsgToJobLog("\nSource Oracle Base Home for this listener  - "+srcOracleBaseHome);
                    writeDebugMsgToJobLog("\n Destination Oracle Base Home for this listener  - "+destOracleBaseHome);
                    
                    setTargetPropertyForStringVal(innertgt, "LSNR_SOURCE_ORACLE_BASE_HOME", srcOracleBaseHome);
                    setTargetPropertyForStringVal(innertgt, "LSNR_DEST_ORACLE_BASE_HOME", destOracleBaseHome);

                    setTargetPropertyForStringVal(innertgt, "LSNR_TARGET_NAME", lsnrTgtNames[i]);
                    setTargetPropertyForStringVal(innertgt, "LSNR_NAME", lsnrNames[i]);
                    setTargetPropertyForStringVal(innertgt, "TARGET_NAME_TYPE", lsnrTgtNames[i]+":"+"oracle_listener");
                    setTargetPropertyForStringVal(innertgt, "LSNR_PORT", portNames[i]);
                    // Starts empty and is replaced below only when the platform is Windows.
                    setTargetPropertyForStringVal(innertgt, "WIN_SEC_PWD", "");
                    setTargetPropertyForStringVal(innertgt, "SESSION_TS_LOC", "UPGLSNR-"+createGuid());
                    
                    try
                    {
                        EMCredentialReference os_creds=null;
 
						// Repeats the credential resolution done for the outer target, so each
						// inner target gets its own db_os_creds reference.
						if (credsGuid.equals("pref_creds"))
                        {
                            EMCredentialReferenceForCredSet prefCred=null;
                            try {
    							String ohTgtName=DbProvCommonUtil.getOracleHomeTargetName(EMSecurityContext.getConnection(),lsnrInfo[0], lsnrInfo[1]);
    							prefCred=(EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null, ohTgtName, "oracle_home", "HostCredsNormal");
    							os_creds = (EMCredentialReference) prefCred.getAssociatedNamedCredentialReference(ohTgtName);
    						} catch (SQLException e) {
    			                writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target "+lsnrInfo[1]+e.getLocalizedMessage());
    							throw new ProcedureException(e.getLocalizedMessage());
    						}
    			         
                        }
                        else
                        {
                            os_creds= getCredentialReference(credsGuid);
                        }
                        innertgt.addCredential("db_os_creds", os_creds);

                        // Detection runs until m_windows is set; if no platform details are found,
                        // it is tried again for the next inner target.
                        if (m_windows == null) {
                            setPlatformDetails(hostList);  
                        }
                        // The Windows password is resolved only once: from the named credential in
                        // WIN_SEC_NAMED_CRED_NAME when present, otherwise from the HostPassword
                        // attribute of the OS credential.
                        if (isWindows() && DbProvCommonUtil.isNullOrEmpty(winSecPwd)) {
                        	winSecCreds = parameters.get("WIN_SEC_NAMED_CRED_NAME");
                            if (!DbProvCommonUtil.isNullOrEmpty(winSecCreds)) {
                                winSecPwd = getWindowsSecPwd(winSecCreds);
                            } else {
                                winSecPwd = new String(os_creds.getCredential().getAttributeValue("HostPassword"));
                            }
                        }
                        if (isWindows()) {
                            setTargetPropertyForStringVal(innertgt, "WIN_SEC_PWD", winSecPwd);
                        }
                        // "pref_creds" takes the HostCredsPriv preferred credential of the host.
                        // Any other value is used as a credential GUID for root_creds.
                        if (privCredsGuid.equals("pref_creds"))
                        {
                            EMCredentialReference emCredRef = getPreferredCredentials(tgt.getName(), "host", "HostCredsPriv");
                            innertgt.addCredential("root_creds", emCredRef);
                        }
                        else
                        {
                            innertgt.addCredential("root_creds", getCredentialReference(privCredsGuid));
                        }
                    }
                    catch (Exception  e)
                    {
                        writeErrMsgToJobLog("Error occured while setting credentials to target."+e.getMessage());
                        throw new ProcedureException("Error occured while setting credentials to target."+e.getMessage());
                    }
                    lsnrTargetList.add(innertgt);
                    
                }


                // The host target is added only after all of its inner listener targets have been
                // built.
                targetList.add(tgt);
            }
            
    }
    
    /**
     * Only the first returned platform is used, so its ARU ID decides Windows or not for every
     * host. A locked NOT_WINDOWS variable is logged, but m_windows stays set.
     */
    private void  setPlatformDetails(List<String> tgtHostList) throws ProcedureException {
        List<DbProvCommonPlatform> tgtPlatforms =  DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);
        if ( null != tgtPlatforms && tgtPlatforms.size() > 0 ) 
        {
             DbProvCommonPlatform platform = tgtPlatforms.get(0);
             
             try 
             {
                m_windows =  DbProvCommonTargetUtil.isWindows(platform.getAruId());
                // Records the negation, so NOT_WINDOWS holds "false" on Windows hosts.
                setVariableValue("NOT_WINDOWS", Boolean.toString( !isWindows() ));
                writeDebugMsgToJobLog("\n\nIs the platform selected not windows? " + getVariableValueAsString("NOT_WINDOWS"));                                     
             }
             catch (LockedVariableException e)
             {
                 writeErrMsgToJobLog("\n\n Error setting NOT_WINDOWS variable. Variable locked.");
             }
        }
        else 
        {
            writeDebugMsgToJobLog("Unable to get the platform details for given targets. Need to check if the repository has the required data to query\n");
        }
    }
    
    /**
     * Returns false until detection has succeeded.
     */
    private boolean  isWindows() {
        if (m_windows == null)
        {
            return false;
        }
        return m_windows;
    }

    /**
     * Gives a random UUID without hyphens, which is 32 hexadecimal characters.
     */
    protected static String createGuid()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Splits each line on "=". A line with two parts gives name and value. A line with one part,
     * such as "A=" (trailing empty strings are dropped) or "A", stores null in parameters but sets
     * the variable to an empty string. A line such as "A=b=c" has three parts and is skipped.
     */
    private void loadDPVariables() throws ProcedureException
    {

        // With no input data, parameters stays null and no variables are set.
        if (mInputData == null)
        {
            return;
        }

        String[] lines = mInputData.split("\n");
        parameters= new HashMap<String,String>();
        for (String line : lines)
        {
            String[] pair =line.split("=");
            String name = "";
            String value = "";
            if(pair.length==2){
                name=pair[0];
                value=pair[1];
                parameters.put(name, value);
            }else if(pair.length==1)
            {
                 name=pair[0];
                 parameters.put(name, null);
            }
            else
            {
                continue;
            }
            try
            {
                writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                // Every accepted line becomes a procedure variable under its raw name, and a
                // locked variable stops the whole load.
                setVariableValue(name, value);
            }
            catch (LockedVariableException lveEx)
            {
                writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
                throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
            }
           
        }

    }

    /**
     * Returns the install location of the listener's old Oracle home from the lifecycle history.
     * With several rows the last one read wins. Errors are logged and rethrown.
     */
    private String getPrevHomeLocation(String lsnrTargetName) throws ProcedureException
    {
        // Resolves the GUID of the oracle_listener target with the given name, which is then bound
        // to the history query.
        String lsnrTargetGuid = DbProvCommonUtil.getTargetGuid(lsnrTargetName, "oracle_listener");

        String retVal = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            // The query reads the INSTALL_LOCATION property of the OLD_ORACLE_HOME_GUID recorded
            // for this listener in GP_DB_GI_TGT_LCM_HISTORY.
            stmt = getConn().prepareStatement(GET_PREV_HOME_LOCATION);
            stmt.clearParameters();

            stmt.setString(1, lsnrTargetGuid);
            rs = stmt.executeQuery();

            // With no matching row, null is returned and is used as the destination home.
            while (rs.next())
            {
                retVal = rs.getString(1);
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        catch (Exception se)
        {
            writeErrMsgToJobLog("Error in oracle home details. Check OMS logs for more details.");
            mLogger.severe("Error in oracle home details." + se.getMessage());
            throw new ProcedureException("Error in oracle home details." + se.getMessage(), se);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return retVal;
    }
    
    /**
     * Looks up a credential by its GUID through the security context's credential service.
     */
    private EMCredentialReference getCredentialReference(String credGuid) throws EMCredentialException
    {
        EMCredentialService credServ = EMSecurityContext.getCredentialService();
        return (EMCredentialReference) credServ.getCredentialReference(credGuid);
    }
    
    /**
     * Expects "CRED_NAME:OWNER". For example, "WINCRED:ADMIN1" looks up the credential ID with
     * owner "ADMIN1" and name "WINCRED", then returns its HostPassword. Tokens after the second
     * are ignored.
     */
    private String getWindowsSecPwd(String winSecCreds) throws ProcedureException {
        String winPass = null;
        try {
            if (!DbProvCommonUtil.isNullOrEmpty(winSecCreds)) {
                String[] tokens = winSecCreds.split(":"); 
                // This ProcedureException is caught by the handler below and rethrown with only
                // its localized message.
                if(tokens==null || tokens.length < 2) {  
                    throw new ProcedureException ("Wrong format in windows security credentials. Expected: CRED_NAME:OWNER. Found "+winSecCreds+"\n");
                }  
    
                String wCredGUID =  EMSecurityContext.getCredentialService().getCredentialId(tokens[1], tokens[0]);  
                EMCredentialReference wCreds = getCredentialReference(wCredGUID); 
            
                winPass=new String(wCreds.getCredential().getAttributeValue("HostPassword"));  
            }
            
        } catch (Exception e) {
            // Every failure, including a missing credential or attribute, is logged and surfaces
            // as a ProcedureException.
            writeErrMsgToJobLog("Error while retrieving the windows security credentials\n");
            throw new ProcedureException(e.getLocalizedMessage());
        }
        return winPass;
    }
}
