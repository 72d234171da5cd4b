/*
 * Builds and submits the Enterprise Manager deployment procedure that adds standby shards. init
 * loads the newest "CreateStandbyShard" procedure and creates a configuration for it. setVariables
 * then reads the wizard's page-flow-scope view beans and fills that configuration's
 * "primary_shard" and "shardHostList" target lists and its DEPLOY, DEPLOY_SHARDS_DATA and
 * USE_SYSDBA_MON_CREDS variables. submitDP submits the configuration under the procedure name
 * chosen in setVariables. The calls must run in that order, because getConfigData and setVariables
 * need the configuration from init and submitDP needs the name from setVariables. Each method logs
 * checked failures instead of throwing them.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.dp.SubmitDeployDP;
import oracle.sysman.ha.gds.ui.lcm.PrimaryShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.StandbyShardDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class CreateStandbyShardModelBean
{

    private static final Logger m_log = Logger.getLogger(CreateStandbyShardModelBean.class);

    /**
     * A separator marker placed between the two commands of the add shard script. It is joined by
     * string concatenation, so its text "::NL::" is what ends up in the script.
     */
    private static final Object NEW_LINE = "::NL::";

    //placeholder for the listener port in the add shard script
    private static final String LISTENER_PORT_PLACEHOLDER = "__LISTENER_PORT__";


    /** ProcedureConfiguration for this procedure. */
    private ProcedureConfiguration procConfig;

    /**
     * Name the configuration is submitted under. It stays null until setVariables copies it from
     * the config view bean.
     */
    private String procedureName;


    /**
     * Loads the latest "CreateStandbyShard" procedure and creates a fresh configuration for it. If
     * this fails, the error is only logged and procConfig keeps its old value, which is null on
     * first use. The connection opened here is closed on every path.
     */
    public void init()
    {
        Connection conn = null;
        String executionGuid = null;
        try {
            // Called before getConnection; its return value is not used.
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();

            // Looks up the procedure by name and takes its newest version, so the configuration
            // always matches the latest definition.
            Procedure proc = procMgr.getLatestProcedureByName("CreateStandbyShard");

            this.procConfig = procMgr.createProcedureConfiguration(proc);
        }
        catch (PAFException | SQLException pe) {
            m_log.severe("Error Initializing procedure " + pe.getMessage());
        }
        finally {
            JDBCUtil.close(conn);
        }

    }

    /**
     * Delegates to procConfig, so calling this before a successful init throws a
     * NullPointerException.
     */
    public ConfigData getConfigData()
    {
        return procConfig.getConfigData();
    }

    /**
     * Submits procConfig under procedureName and returns the submission GUID, which the train bean
     * later uses to find the execution. It returns null when submission fails, after logging the
     * error. It opens its own connection, separate from the one used in init.
     */
    public String submitDP()
    {
        Connection conn = null;
        String executionGuid = null;
        try {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
            executionGuid = procMgr.submitProcedure(this.procConfig, this.procedureName);
            // The finally block still closes the connection after this return.
            return executionGuid;
        }
        catch (PAFException | SQLException pe) {
            m_log.severe("Could not launch procedure" + pe.getMessage());
        }
        finally {
            JDBCUtil.close(conn);
        }
        // Reached only after a caught exception, so the value here is still null.
        return executionGuid;
    }


    /**
     * Copies the wizard's choices into the procedure configuration in two passes. The first pass
     * adds one primary_shard target per selected primary, with a nested standby_shard target per
     * standby. The second pass adds one shardHostList target per standby, carrying its gdsctl add
     * shard script. A credential, SQL or procedure exception stops the remaining steps, and the
     * configuration is left partly filled. Other runtime exceptions, such as a failed cast or a
     * missing bean, are not caught.
     */
    public void setVariables()
    {
        try {
            CreateStandbyShardLaunchViewBean createStandbyShardLaunchViewBean = (CreateStandbyShardLaunchViewBean) AdfUtil.resolveVariable("pageFlowScope.createStandbyShardLaunchViewBean");
            PrimaryShardSelectionViewBean primaryShardSelectionViewBean = (PrimaryShardSelectionViewBean) AdfUtil.resolveVariable("pageFlowScope.primaryShardSelectionViewBean");
            List<PrimaryShardDataBean> primaryShardList = primaryShardSelectionViewBean.getPrimaryShardList();
            CreateStandbyShardConfigViewBean createStandbyShardConfigViewBean = (CreateStandbyShardConfigViewBean) AdfUtil.resolveVariable("pageFlowScope.createStandbyShardConfigViewBean");
            StandbyShardStorageLocViewBean standbyShardStorageLocViewBean = (StandbyShardStorageLocViewBean) AdfUtil.resolveVariable("pageFlowScope.standbyStorageLocViewBean");

            //This can be created, or manual, we should use the name accordingly
            this.procedureName = createStandbyShardConfigViewBean.getProcedureName();

            //get primary_shard targetList variable
            TargetList primaryDbList = getConfigData().getTargetList("primary_shard");

            // One primary_shard target is created per selected primary shard, in the order of the
            // selection list.
            Target primaryDb = null;
            for (PrimaryShardDataBean primaryShard : primaryShardList) {
                primaryDb = primaryDbList.createTarget();

                primaryDb.setName(primaryShard.getTargetName());
                primaryDb.setType(primaryShard.getTargetType());

                //now loop through each standby target
                //first get standby_shard targetList property
                TargetList standbyTargetList = (TargetList) primaryDb.getProperty("standby_shard");

                // Each standby becomes a target named after its primary. The standby's SID fills
                // dest_oracle_sid, spname and dest_target_name. For a primary "sh1", a work
                // directory "/u01/work" and a SID "sh1s", the source staging area is "/tmp/sh1"
                // and, on a Unix separator, the destination staging area is "/u01/work/sh1s".
                for( StandbyShardDataBean standbyShard : primaryShard.getStandbyShardList()) {
                    Target standbyTarget = null;

                    // Fetches the same standby_shard list from the same primary target on every
                    // pass, so all standbys of this primary go into one list.
                    standbyTargetList = (TargetList) primaryDb.getProperty("standby_shard");

                    //now create a standby target for each standby node
                    standbyTarget = standbyTargetList.createTarget();

                    //standby target name and type are same as primary target name
                    standbyTarget.setName(primaryShard.getTargetName());
                    standbyTarget.setType(primaryShard.getTargetType());


                    // The source credentials are resolved against the primary database target: the
                    // database credential as type "oracle_database" and the host credential as
                    // type "host". The destination host credential is resolved against the
                    // standby's host name as a host target.
                    standbyTarget.addCredential("src_db_cred",primaryShard.getDbCredSelectionBean().getCurrentCredential().getCredRef(primaryShard.getTargetName(), primaryShard.getTargetType(),"oracle_database"));

                    standbyTarget.addCredential("src_host_cred",primaryShard.getDbHostCredSelectionBean().getCurrentCredential().getCredRef(primaryShard.getTargetName(),primaryShard.getTargetType(), "host"));

                    standbyTarget.addCredential("dest_host_cred",standbyShard.getHostCredSelectionBean().getCurrentCredential().getCredRef(standbyShard.getHostName(),"host", "host"));

                    //get source_db_target_name and source_db_target_type property to set source database target name and type

                    ((ScalarValue) standbyTarget.getProperty("source_db_target_name")).setActualValue(primaryShard.getTargetName());
                    ((ScalarValue) standbyTarget.getProperty("source_db_target_type")).setActualValue(primaryShard.getTargetType());


                    //Now get oracle sid for the standby and home for the standby
                    String destSid = standbyShard.getSid();
                    ((ScalarValue) standbyTarget.getProperty("dest_oracle_sid")).setActualValue(destSid);
                    ((ScalarValue) standbyTarget.getProperty("spname")).setActualValue(destSid);
                    ((ScalarValue) standbyTarget.getProperty("dest_host_name")).setActualValue(standbyShard.getHostName());
                    ((ScalarValue) standbyTarget.getProperty("dest_oracle_home")).setActualValue(standbyShard.getOracleHome());


                    ((ScalarValue) standbyTarget.getProperty("dest_target_name")).setActualValue(destSid);
                    ((ScalarValue) standbyTarget.getProperty("source_staging_area")).setActualValue("/tmp/"+primaryShard.getTargetName());
                    ((ScalarValue) standbyTarget.getProperty("dest_staging_area")).setActualValue(standbyShardStorageLocViewBean.getTmpWorkDir()+File.separator+destSid);
                    ((ScalarValue) standbyTarget.getProperty("dest_db_database_area")).setActualValue(standbyShardStorageLocViewBean.getDbFilesLoc());
                    ((ScalarValue) standbyTarget.getProperty("dest_db_recovery_area")).setActualValue(standbyShardStorageLocViewBean.getRecoveryAreaLoc());

                    // For disk group storage, the ASM SYS password is read from the "DBPassword"
                    // attribute of the ASM instance credential and stored as asmSysPwd. Otherwise
                    // only storage_type is set, to FILE_SYSTEM.
                    if(standbyShardStorageLocViewBean.isDGStorage()) {

                        EMCredentialReference asmSysCred = standbyShard.getAsmSysCredSelectionBean().getCurrentCredential().getCredRef(standbyShard.getAsmInstance(), "osm_instance", "osm_instance");
                        char[] asmSysPasswd = asmSysCred.getCredential().getAttributeValue("DBPassword");
                        ((ScalarValue) standbyTarget.getProperty("asmSysPwd")).setActualValue(new String(asmSysPasswd));
                        ((ScalarValue) standbyTarget.getProperty("storage_type")).setActualValue("ASM_STORAGE");
                    } else {
                        ((ScalarValue) standbyTarget.getProperty("storage_type")).setActualValue("FILE_SYSTEM");
                    }

                    // With the Grid Infrastructure listener, registration is set to "Yes" and the
                    // selection is GRID_INFRA. Otherwise the selection is DEST_DB_HOME,
                    // gi_listener_host is the standby host, and register_standby_with_gi_listener
                    // is left untouched.
                    if(createStandbyShardConfigViewBean.isGiListener()) {
                        ((ScalarValue) standbyTarget.getProperty("register_standby_with_gi_listener")).setActualValue("Yes");
                        ((ScalarValue) standbyTarget.getProperty("dest_listener_selection")).setActualValue("GRID_INFRA");
                    } else {
                        ((ScalarValue) standbyTarget.getProperty("dest_listener_selection")).setActualValue("DEST_DB_HOME");
                        ((ScalarValue) standbyTarget.getProperty("gi_listener_host")).setActualValue(standbyShard.getHostName());
                    }

                    ((ScalarValue) standbyTarget.getProperty("dest_listener_name")).setActualValue(createStandbyShardConfigViewBean.getSelectedListener().getListenerName());

                    // Every standby gets the same selected listener. Its port is also written back
                    // onto the standby bean.
                    String listenerPort = createStandbyShardConfigViewBean.getSelectedListener().getListenerPort();
                    standbyShard.setPort(listenerPort);

                    ((ScalarValue) standbyTarget.getProperty("dest_listener_port")).setActualValue(listenerPort);

                    // Appends the finished standby to its primary's nested list. setProperty then
                    // stores that list back on the primary target before the primary is added.
                    standbyTargetList.add(standbyTarget);

                }

                primaryDb.setProperty("standby_shard",standbyTargetList);

                primaryDbList.add(primaryDb);
            }


            //Now for each standby, construct the shardHostList
            Target shardHost = null;
            // Second pass over the same primaries and standbys, in the same order, building one
            // shard host entry per standby.
            TargetList shardHostList = null;

            //get shardHostList Target List
            shardHostList = getConfigData().getTargetList("shardHostList");

            // The shard director's host is resolved once and reused for every shard host entry.
            String gsmTarget = createStandbyShardLaunchViewBean.getGsmTarget();
            String gsmHost = HaGdsUtil.getGsmHostTarget(gsmTarget);
            HaGdsUtil.getGsmOracleHome(gsmTarget);

            //first line of the script selects the shard director
            String setShDirCmd = "set gsm -gsm " + HaGdsUtil.getGsmName(gsmTarget) + " " + NEW_LINE;

            // The shard director plugin home on the director's host is looked up once, outside the
            // loops.
            String gsmHostAgentPluginHome = HaGdsUtil.getAgentPluginHome(gsmTarget,"gds_shard_director");


            // Each standby adds one shardHostList target for its host, carrying ORACLE_HOME,
            // ORACLE_SID, ADD_SHARD_SCRIPT, GSMUSER_PWD and a one-element gsmHostList.
            for (PrimaryShardDataBean primaryShard : primaryShardList) {
                //add to shardHostList
                for( StandbyShardDataBean standbyShard : primaryShard.getStandbyShardList()) {
                    shardHost = shardHostList.createTarget();
                    shardHost.setName(standbyShard.getHostName());
                    shardHost.setType("host");

                    //both ORACLE_HOME and ORACLE_SID properties have exact name
                    ScalarValue shardOraclehome = (ScalarValue) shardHost.getProperty("ORACLE_HOME");
                    shardOraclehome.setActualValue(standbyShard.getOracleHome());

                    ScalarValue shardOracleSid = (ScalarValue) shardHost.getProperty("ORACLE_SID");
                    shardOracleSid.setActualValue(standbyShard.getSid());

                    Target gsmHostTarget = null;

                    // The script is the shard director selection followed by add shard. For
                    // director "gsm1", host "h2", SID "sh1s" and shard group "g1" it reads "set
                    // gsm -gsm gsm1 ::NL::add shard -connect h2:__LISTENER_PORT__:sh1s -shardgroup
                    // g1". The port is kept as the placeholder token, not the real value.
                    StringBuffer script = new StringBuffer("");
                    script.append(setShDirCmd);
                    //second line is the add shard command
                    script.append("add shard -connect ");
                    script.append(standbyShard.getHostName()).append(":").append(LISTENER_PORT_PLACEHOLDER).append(":").append(standbyShard.getSid());

                    // User-defined sharding adds a shard space and "-deploy_as standby". Otherwise
                    // only the shard group is named.
                    if(createStandbyShardLaunchViewBean.getGdsDataBean().isUserSharding()) {
                        script.append(" -shardspace "+standbyShard.getShardSpace());
                        script.append(" -deploy_as standby ");
                    } else {
                        script.append(" -shardgroup "+standbyShard.getShardGroup());
                    }

                    // Each threshold option is added only when its value is non-null and
                    // non-empty. The value is appended exactly as entered.
                    if(!(standbyShard.getCpuUtilThreshold()==null) && !"".equals(standbyShard.getCpuUtilThreshold())) {
                        script.append(" -cpu_threshold "+ standbyShard.getCpuUtilThreshold());
                    }
                    if(!(standbyShard.getDiskThreshold() == null) && !"".equals(standbyShard.getDiskThreshold())) {
                        script.append(" -disk_threshold "+standbyShard.getDiskThreshold());
                    }

                    // Stores the script on the standby bean first, then reads it back from that
                    // bean into ADD_SHARD_SCRIPT.
                    standbyShard.setGdsctlScript(new String(script));

                    ScalarValue addShardScript = (ScalarValue) shardHost.getProperty("ADD_SHARD_SCRIPT");
                    addShardScript.setActualValue(standbyShard.getGdsctlScript());

                    //set GSMUSER_PWD property
                    EMCredentialReference credRef = primaryShard.getGsmUserCredSelectionBean().getCurrentCredential().getCredRef(primaryShard.getTargetName(), primaryShard.getTargetType(), "oracle_database");
                    // GSMUSER_PWD comes from the "DBPassword" attribute of the primary's GSM user
                    // credential, resolved against the primary database target.
                    char[] gsmUserPwd = credRef.getCredential().getAttributeValue("DBPassword");
                    ScalarValue gmsUserPwd = (ScalarValue) shardHost.getProperty("GSMUSER_PWD");
                    gmsUserPwd.setActualValue(new String(gsmUserPwd));

                    //now create gsmList with one gsmHost
                    TargetList gsmHostList = (TargetList) shardHost.getProperty("gsmHostList");
                    // The same shard director host credential is attached to each shard host's
                    // gsmHostList entry.
                    EMCredentialReference gsmHostCred = createStandbyShardLaunchViewBean.getGdsHostCredsSegmentBean().getCredentialReference();

                    gsmHostTarget = gsmHostList.createTarget();
                    gsmHostTarget.setName(gsmHost);
                    gsmHostTarget.setType("host");
                    gsmHostTarget.addCredential("gsmHostCreds", gsmHostCred);

                    //Now construct ORACLE_HOME and AGENT_DB_PLUGIN_HOME
                    ScalarValue oraHome = (ScalarValue) gsmHostTarget.getProperty("ORACLE_HOME");
                    oraHome.setActualValue(HaGdsUtil.getGsmOracleHome(gsmTarget));

                    //agent plugin home of the gsmTarget
                    ScalarValue agtPluginHome = (ScalarValue) gsmHostTarget.getProperty("AGENT_DB_PLUGIN_HOME");

                    agtPluginHome.setActualValue(gsmHostAgentPluginHome);

                    gsmHostList.add(gsmHostTarget);
                    // Writes the filled gsmHostList back onto the shard host target before the
                    // host is added to shardHostList.
                    shardHost.setProperty("gsmHostList", gsmHostList);

                    //add to shardHostList targetList
                    shardHostList.add(shardHost);
                }
            }

            //Set the DEPLOY variable
            ScalarValue deployVar = (ScalarValue) getConfigData().getVar("DEPLOY").getValue();
            // DEPLOY takes the strings "true" or "false", not a boolean.
            deployVar.setActualValue(createStandbyShardConfigViewBean.isDeploy()?"true":"false");


            // Only when deploying is a nested configuration for deploying the shards built and
            // stored in DEPLOY_SHARDS_DATA. Otherwise that variable keeps its default.
            if(createStandbyShardConfigViewBean.isDeploy()) {

                ShardGdsDataBean gdsBean =  createStandbyShardLaunchViewBean.getGdsDataBean();
                GsmDataBean gsmBean = new GsmDataBean();
                EMCredentialReference gsmHostCred = createStandbyShardLaunchViewBean.getGdsHostCredsSegmentBean().getCredentialReference();

                gsmBean.setTargetName(gsmTarget);
                gsmBean.setGsmHostCredRef(gsmHostCred);

                //call the method pass the gdsBean, get back the ConfigData and set it to variable
                SubmitDeployDP submitDeployDp = new SubmitDeployDP();
                // SubmitDeployDP needs init with the GDS data bean and then addDPVariables before
                // getConfigData returns a filled configuration.
                submitDeployDp.init(gdsBean);
                submitDeployDp.addDPVariables();

                // An unchecked cast: the variable is assumed to hold a ConfigData value.
                Variable<ConfigData> dynamicVal = (Variable<ConfigData>) getConfigData().getVar("DEPLOY_SHARDS_DATA");

                dynamicVal.setValue(submitDeployDp.getConfigData());
            }

            // USE_SYSDBA_MON_CREDS takes "Y" or "N".
            ScalarValue useSYSDBAMonCreds = (ScalarValue) getConfigData().getVar("USE_SYSDBA_MON_CREDS").getValue();
            useSYSDBAMonCreds.setActualValue(createStandbyShardConfigViewBean.isUseSysForMonitoring()?"Y":"N");
        }

        catch (EMCredentialException | CredentialException | SQLException | PAFException pe) {
            // Only logged. The caller still goes on to submitDP with whatever was filled before
            // the failure.
            m_log.severe("Error setting variables for procedure" + pe.getMessage());
        }
    }


}
