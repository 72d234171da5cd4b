/*
 * Fills the "dbTargets" target list and per-database scalar properties that later job steps use to
 * configure backup and redo to RA targets. execute feeds createTargetList from either a repository
 * query (software-maintenance mode) or the user's per-target lists with groups expanded.
 * createTargetList learns each database's Data Guard role, folds standbys under their primaries,
 * and calls setProperties, whose helpers must run in a fixed order because later ones read
 * properties that earlier ones set. Instance fields carry state across the run: per-host counts
 * choose serial or parallel mode, TNS_ADMIN maps limit sqlnet updates, and standby maps feed
 * validateTargetList.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.HAWalletManager;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.opc.OPCBackupConfigUtil;

/**
 * Job-procedure function; the framework calls execute, and every other method here is a helper of
 * that call. The fields below are created with the instance and nothing shown clears them, so
 * their contents build up over the run: getDBProps, createTargetList and setWalletProperties add
 * to them, and execute and validateTargetList read them afterwards. The List<String> arguments
 * passed between helpers are index-aligned: entry i of each list describes the i-th target, and
 * helpers that add a target append one entry to each list.
 */
public class InitBackupConfigAMDP extends BrBaseDP implements Function 
{

    // RMAN Perl operations
    private static final String CLEAR_ARCHIVELOG_DELETION_POLICY = "CONFIGURE ARCHIVELOG DELETION POLICY CLEAR;";
    /**
     * Read on the target database by getArchivelogDeletionPolicy; the single value column counts
     * as a set policy unless it is null or contains "NONE".
     */
    private static final String GET_ARCHIVELOG_DELETION_POLICY = "select value from v$rman_configuration where name='ARCHIVELOG DELETION POLICY'";
    /**
     * Stored as RMAN_PERL_SCRIPT_CONFIGURE_ADP, together with DO_CONFIGURE_ADP=true, only when
     * redo sending is "true" and no deletion policy is set yet.
     */
    private static final String SET_ARCHIVELOG_DELETION_POLICY = "CONFIGURE ARCHIVELOG DELETION POLICY TO SHIPPED TO ALL STANDBY;";

    /**
     * Run on each RA database by isDBRegistered with the DBID bound to the single placeholder; a
     * count above zero means that catalog already holds an incarnation of the database.
     */
    public static final String IS_DB_REGISTERED = "select count(*) from rc_database_incarnation where dbid=?";
    /**
     * Stored as RMAN_CONTROLFILE_BACKUP on every database item by setRMANConfigCommands; the
     * newline ends the one-line RMAN script.
     */
    public static final String TEST_CONTROLFILE_BACKUP_RMAN_SCRIPT = 
                                "backup device type sbt current controlfile;\n";

    /**
     * Placeholder string written into lists for "no value", for example wallet locations and
     * mkstore passwords in software-maintenance mode; checkEmpty treats it exactly like null or an
     * empty string, case-sensitively.
     */
    public static final String NULL = "null";
    private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");
    /**
     * Created at the start of execute from the execution context and repository connection; every
     * helper writes job-log output through it, so helpers depend on execute having set it first.
     */
    JobOutputWriter writer;


    /**
     * Host name to the TNS_ADMIN directories already marked UPDATE_SQLNET=true for a non-standby
     * database; setWalletProperties consults it so the sqlnet files on one host and directory are
     * updated by the first database only. Example: two primaries on host h1 sharing directory /net
     * get UPDATE_SQLNET true and then false.
     */
    private Map<String, Set<String>> hostToTnsAdminMap = new HashMap<String, Set<String>>(); 
    /**
     * Standby counterpart of hostToTnsAdminMap. A standby skips the update when either map already
     * holds its host and directory, so a standby sharing a directory with an earlier non-standby
     * on the same host gets UPDATE_SQLNET=false.
     */
    private Map<String, Set<String>> standbyHostToTnsAdminMap = new HashMap<String, Set<String>>();
    /**
     * Host name to the number of getDBProps result rows found on that host. Every getDBProps call
     * adds to it, including the calls createStandbyList makes for standby lists, and execute
     * compares the largest count with MAX_NUM_PARALLEL_DBS.
     */
    private Map<String, Integer> totalDbsOnHost = new HashMap<String, Integer>();
    /**
     * Primary unique name to the standby unique names that appear in the job's own input list; a
     * primary given without any of its standbys maps to an empty list. Filled in the first pass of
     * createTargetList and compared by validateDataguard.
     */
    Map<String, List<String>> primaryToStandbysMapFromUser = new HashMap<String, List<String>>();
    /**
     * Primary unique name to every standby unique name in that primary's Data Guard configuration,
     * as read from the primary by getStandbys. Fetched once per primary name; createTargetList
     * uses it to build standby item lists and validateDataguard compares it with the user map.
     */
    Map<String, List<String>> primaryToStandbysMapFromTarget = new HashMap<String, List<String>>();
    /**
     * Key "targetName:targetType" of each input database whose role contains "primary", value its
     * unique name; validateDataguard uses it to get from a dbTargets item to the two standby maps.
     */
    Map<String, String> primaryDbUniqueNameToTargetMap = new HashMap<String, String>();
    /**
     * Rows from RecUtils.getAlreadyConfiguredDbsWithRA: column 0 target name, column 1 target
     * type, and column 2 an RA database unique name that validateTargetList compares with
     * AMDB_UNIQUE_NAME. handleGroupTargets sorts it in place by name then type when
     * SKIP_CONFIGURED_DBS is set.
     */
    List<String[]> dbsAlreadyConfigured = new ArrayList<String[]>();

    // Available databases backed up to a Recovery Appliance for a given EM user
    private static final String RA_SOFTWARE_MAIN_LIST = "WITH ra AS (\n    SELECT\n        b.target_name   ra_sys_target_name,\n        a.target_name   ra_target_name\n    FROM\n        sysman.gc$assoc_instances   m,\n        sysman.mgmt$target          a,\n        sysman.mgmt$target          b\n    WHERE\n        a.target_type = 'oracle_dblra'\n        AND b.target_type = 'oracle_dbsys'\n        AND m.source_me_guid = a.target_guid\n        AND m.dest_me_guid = b.target_guid\n        AND m.assoc_type = 'relies_on_key_component'\n), ra_catalog AS (\n    SELECT\n        b.target_name,\n        b.target_type,\n        ra.ra_target_name\n    FROM\n        sysman.gc$assoc_instances       m,\n        sysman.mgmt$target              a,\n        sysman.mgmt$target_properties   b,\n        ra\n    WHERE\n        a.target_name = ra.ra_sys_target_name\n        AND a.target_type = 'oracle_dbsys'\n        AND m.source_me_guid = a.target_guid\n        AND m.dest_me_guid = b.target_guid\n        AND b.target_type IN (\n            'oracle_database',\n            'rac_database'\n        )\n        AND m.assoc_type = 'internal_contains'\n        AND b.property_name = 'MetricScope'\n        AND b.property_value = 'DB'\n)\nSELECT\n    dp.property_value        AS dbname,\n    rt.target_name           AS ra_db_target_name,\n    dt.target_name           AS target_name,\n    dt.target_type           AS target_type,\n    rcs.rcvcat_username      AS vpc_user,\n    catalog.ra_target_name   AS ra_target_name\nFROM\n    sysman.mgmt_rcvcat_config          rcs,\n    sysman.mgmt_rcvcat_repos           db,\n    sysman.mgmt$target                 rt,\n    sysman.mgmt$target                 dt,\n    sysman.mgmt$target_properties      dp,\n    ra_catalog                         catalog,\n    sysman.mgmt$availability_current   avail\nWHERE\n    rcs.rcvcat_guid = db.rcvcat_guid\n    AND dt.target_guid = db.target_guid\n    AND rt.target_guid = rcs.target_guid\n    AND dp.target_guid = dt.target_guid\n    AND dp.property_name = 'DBName'\n    AND db.use_rcvcat = 'YES'\n    AND db.em_user = ?\n    AND rt.target_type = catalog.target_type\n    AND rt.target_name = catalog.target_name\n    AND dt.target_guid = avail.target_guid\n    AND avail.availability_status_code = 1";

    /**
     * Entry point. Reads SOFTWARE_MAINTENANCE_MODE to choose how the input list is built, lets
     * that path fill "dbTargets", and then writes EXECUTION_MODE. Nothing is built when the
     * repository connection or execution data is null; only the log header and footer are written.
     * Any Throwable, including a parse error in the numeric job variables, is logged and rethrown
     * as a ProcedureException carrying only its string form. The return value is null.
     */
    public Object execute(final ExecutionContext execContext,
                          final Object[] object) throws ProcedureException
    {

        m_logger.info("InitBackupConfigAMDP:execute()");

        try
        {
            // Must come before the writer is built, since the writer is created from
            // getExecutionContext().
            setExecutionContext(execContext);

            Connection repConn = execContext.getConnection();
            String owner = execContext.getJobOwner();
            writer = new JobOutputWriter(getExecutionContext(), repConn);
            writer.writeDebugMsgToJobLog(RecUtils.getHeader());

            if (repConn != null)
            {
                ExecutionData execData = execContext.getExecutionData();

                if (execData != null)
                {
	                writer.writeDebugMsgToJobLog(m_resourceBundle
                                                 .getString("INIT_BKP_CONFIG_AM_INITIALIZE"));

                    /*
                     * Get values from run time nested table parameters
                     */
                    String softwareMaintenanceMode = ((ScalarValue)execData.getVariable("SOFTWARE_MAINTENANCE_MODE").getValue())
                    		.getActualValue();

                    // parseBoolean ignores case and gives false for null or any other text, so
                    // only "true" selects software-maintenance mode; everything else uses the
                    // user-supplied lists.
                    if(Boolean.parseBoolean(softwareMaintenanceMode)) {
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader("START: INITIALIZING SOFTWARE MAINTENANCE"));
                    	initializeForSWMaintenance(execData, repConn, owner);
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader("END: INITIALIZING SOFTWARE MAINTENANCE") + "\n");
                    }else {
                    	initializeforConfigurationOnly(execData, repConn, owner);
                    }

                    writer.writeDebugMsgToJobLog(RecUtils.getHeader("Global Properties"));
                    boolean forceSerialExecution = Boolean.valueOf(((ScalarValue)execData.getVariable("FORCE_SERIAL_MODE").getValue())
                    		.getActualValue());
                    // Integer.parseInt throws NumberFormatException on a blank or non-numeric
                    // value, which the catch block turns into a ProcedureException that fails the
                    // run.
                    Integer maxNumDbsInParallel = Integer.parseInt(((ScalarValue)execData.getVariable("MAX_NUM_PARALLEL_DBS").getValue())
                    		.getActualValue());
                    // Forcing serial mode ignores the per-host counts entirely.
                    if(forceSerialExecution) {
                        ((ScalarValue)execData.getVariable("EXECUTION_MODE").getValue()).setActualValue("serial");
                        writer.writeDebugMsgToJobLog(m_resourceBundle.getString("FORCE_SERIAL_EXECUTION_MODE"));
                    }else {
                    	// An empty map, for example when no input database had OracleHome, DBName
                    	// and SID properties, falls through to parallel.
                    	if(totalDbsOnHost.size() > 0) {
                            // Picks the host with the most databases; on ties Collections.max
                            // returns one of them. The mode is serial only when that count is
                            // strictly greater than the limit. Example: counts {h1=3, h2=5} with
                            // MAX_NUM_PARALLEL_DBS=4 gives 5 > 4, so serial; with a limit of 5 the
                            // count is not greater, so parallel.
                            Map.Entry<String, Integer> maxEntry = Collections.max(totalDbsOnHost.entrySet(), new Comparator<Map.Entry<String, Integer>>() {
                                  public int compare(Map.Entry<String, Integer> e1, Map.Entry<String, Integer> e2) {
                                      return e1.getValue().compareTo(e2.getValue());
                                  }
                            });

                            ((ScalarValue)execData.getVariable("EXECUTION_MODE").getValue())
                            .setActualValue(maxEntry.getValue() > maxNumDbsInParallel ? "serial" : "parallel");
                            // Four arguments for the DP_EXECUTION_MODE message, in placeholder
                            // order: largest per-host count, the word "greater" or "lesser", the
                            // limit, and the chosen mode. Equal values print "lesser".
                            String[] data = {""+maxEntry.getValue(), 
                            		         (maxEntry.getValue() > maxNumDbsInParallel ? "greater" : "lesser"), 
                                             ""+maxNumDbsInParallel,
                                             (maxEntry.getValue() > maxNumDbsInParallel ? "serial" : "parallel")
                                             };
                            writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("DP_EXECUTION_MODE"), data));
                    	}else {
                            ((ScalarValue)execData.getVariable("EXECUTION_MODE").getValue()).setActualValue("parallel");
                    	}
                    }
                    writer.writeDebugMsgToJobLog(RecUtils.getHeader("") + "\n");
                }
            }
        }
        catch (Throwable ex)
        {
            m_logger.error(ex.getMessage(), ex);
            writer.writeErrMsgToJobLog(m_resourceBundle.getString("INIT_BKP_CONFIG_AM_ERROR"));
            writer.writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
            // The job sees only ex.toString(); the full stack trace goes to m_logger above.
            throw new ProcedureException(ex.toString());
        }

        // Success-path footer; the catch block writes its own before rethrowing, so each run logs
        // one footer.
        writer.writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
        return null;
    }


    /**
     * User-list path. Each job list variable holds one entry per input target, and entry i of
     * every list belongs to target_names[i]. After conversion to strings, handleGroupTargets
     * rewrites all lists in place to replace composite groups by their member databases, the
     * result is logged, availability is fetched, createTargetList builds "dbTargets", and
     * validateTargetList flags topology problems. When no targets remain after group expansion,
     * nothing is built or validated.
     */
    private void initializeforConfigurationOnly(ExecutionData ed, Connection repConn, String owner) 
    		throws ProcedureException, SQLException, CredentialException, EMCredentialException, 
    		LockedVariableException, Exception
    {

        // Get list of target names
        ListValue dbtargetNamesLV = (ListValue)ed.getVariable("target_names").getValue();
        ListValue dbtargetTypesLV = (ListValue)ed.getVariable("target_types").getValue();

        ListValue dbHostCredsLV = (ListValue)ed.getVariable("host_credential_guids")
        		.getValue();
        ListValue dbCredsLV = (ListValue)ed.getVariable("db_credential_guids")
        		.getValue();

        ListValue dbHostCredNamesLV = (ListValue)ed.getVariable("dbhost_cred_names")
        		.getValue();
        ListValue dbCredNamesLV = (ListValue)ed.getVariable("db_cred_names")
        		.getValue();

        ListValue raTargetNamesLV = (ListValue)ed.getVariable("ra_target_names")
        		.getValue();  
        ListValue rcVpcUsersLV = (ListValue)ed.getVariable("vpc_user_names")
        		.getValue();  
        ListValue walletLocationsLV = (ListValue)ed.getVariable("wallet_locations")
        		.getValue();    
        ListValue walletPwdsLV = (ListValue)ed.getVariable("wallet_passwords")
        		.getValue();
        ListValue doSendRedosLV = (ListValue)ed.getVariable("realtime_redos")
        		.getValue();
        ListValue updateSnapshotControlFilesLV = (ListValue)ed.getVariable("update_snap_ctlfiles")
        		.getValue();
        ListValue preferredRAConnDescsLV = (ListValue)ed.getVariable("preferred_ra_conn_desc")
        		.getValue();
        ListValue updateSQLNETOrasLV = (ListValue)ed.getVariable("update_sqlnetoras")
        		.getValue();
        ListValue useRecommendedWalletLocationLV = (ListValue)ed.getVariable("use_recommeneded_wallet_locations")
                .getValue();
        ListValue forceOverrideSQLNETLV = (ListValue)ed.getVariable("force_override_sqlnets")
                .getValue();
        ListValue forceRestartDBsLV = (ListValue)ed.getVariable("force_restartdbs")
                .getValue();

        ListValue parallelismLV = (ListValue)ed.getVariable("parallelisms")
                .getValue();
        ListValue maxFailuresLV = (ListValue)ed.getVariable("maxFailures")
                .getValue();
        ListValue forceCrsSetenvLV = (ListValue)ed.getVariable("force_crs_setenvs")
                .getValue();
        ListValue backupModuleDirLV = (ListValue)ed.getVariable("backup_module_dirs")
                .getValue();
        ListValue skipControlFileAutobackupLV = (ListValue)ed.getVariable("skip_controlfile_autobackups")
                .getValue();

        // Per-target redo-source settings; setRedoProperties stores only non-blank values, and
        // standbys outside the input list get defaults from createStandbyList instead.
        ListValue redoSourceTargetNameLV = (ListValue)ed.getVariable("REDO_SOURCE_TARGET_NAMES")
                .getValue();
        ListValue redoSourceTargetTypeLV = (ListValue)ed.getVariable("REDO_SOURCE_TARGET_TYPES")
                .getValue();
        ListValue redoSourceXptModeLV = (ListValue)ed.getVariable("REDO_SOURCE_XPTMODES")
                .getValue();
        ListValue redoRoutesLV = (ListValue)ed.getVariable("REDO_ROUTES")
                .getValue();
        
        // Each alternate RA variable holds one string per input target; setAlternateRAProperties
        // splits those strings on ";" so the n-th part of every alternate list describes the same
        // alternate RA.
        ListValue alternateRALV = (ListValue)ed.getVariable("ALTERNATE_RAS")
                .getValue();
        ListValue alternateRAUserLV = (ListValue)ed.getVariable("ALTERNATE_RA_VPCUSERS")
                .getValue();
        ListValue alternateRAPrefConnDescLV = (ListValue)ed.getVariable("ALTERNATE_RA_PREFERRED_CONN_DESCS")
                .getValue();
        ListValue alternateRAXptModeLV = (ListValue)ed.getVariable("ALTERNATE_XPTMODES")
                .getValue();
        ListValue alternateRAGroupLV = (ListValue)ed.getVariable("ALTERNATE_RA_GROUPS")
                .getValue();
        ListValue alternateRAPriorityLV = (ListValue)ed.getVariable("ALTERNATE_RA_PRIORITIES")
                .getValue();
        ///////////////// SCALAR VALUES ///////////////////////////////
        List<ScalarValue> targetNamesSV = dbtargetNamesLV.getValues();
        List<ScalarValue> targetTypesSV = dbtargetTypesLV.getValues();
        List<ScalarValue> hostCredGuidsSV = dbHostCredsLV.getValues();
        List<ScalarValue> dbCredGuidsSV = dbCredsLV.getValues();

        List<ScalarValue> updateSnapshotControlFilesSV = updateSnapshotControlFilesLV.getValues();
        List<ScalarValue> useRecommendedWalletLocationSV = useRecommendedWalletLocationLV.getValues();
        List<ScalarValue> updateSQLNETOrasSV = updateSQLNETOrasLV.getValues();
        List<ScalarValue> doSendRedosSV = doSendRedosLV.getValues();
        List<ScalarValue> rcVpcUsersSV = rcVpcUsersLV.getValues();
        List<ScalarValue> walletLocationsSV = walletLocationsLV.getValues();
        List<ScalarValue> mkstorePasswdsSV = walletPwdsLV.getValues();
        List<ScalarValue> dbHostCredNamesSV = dbHostCredNamesLV.getValues();
        List<ScalarValue> dbCredNamesSV = dbCredNamesLV.getValues();
        List<ScalarValue> raTargetNamesSV = raTargetNamesLV.getValues();
        List<ScalarValue> preferredRAConnDescSV = preferredRAConnDescsLV.getValues();
        List<ScalarValue> forceOverrideSQLNETSV = forceOverrideSQLNETLV.getValues();
        List<ScalarValue> forceRestartDBsSV = forceRestartDBsLV.getValues();

        List<ScalarValue> alternateRASV = alternateRALV.getValues();
        List<ScalarValue> alternateRAUserSV = alternateRAUserLV.getValues();
        List<ScalarValue> alternateRAPrefConnDescSV = alternateRAPrefConnDescLV.getValues();
        List<ScalarValue> alternateRAXptModeSV = alternateRAXptModeLV.getValues();
        List<ScalarValue> alternateRAPrioritySV = alternateRAPriorityLV.getValues();        
        List<ScalarValue> alternateRAGroupSV = alternateRAGroupLV.getValues();
        List<ScalarValue> redoSourceTargetNameSV = redoSourceTargetNameLV.getValues();
        List<ScalarValue> redoSourceTargetTypeSV = redoSourceTargetTypeLV.getValues();
        List<ScalarValue> redoSourceXptModeSV = redoSourceXptModeLV.getValues();
        List<ScalarValue> redoRoutesSV = redoRoutesLV.getValues();

        List<ScalarValue> parallelismSV = parallelismLV.getValues();
        List<ScalarValue> maxFailuresSV = maxFailuresLV.getValues();
        List<ScalarValue> skipControlFileAutobackupSV = skipControlFileAutobackupLV.getValues();
        List<ScalarValue> forceCrsSetenvSV = forceCrsSetenvLV.getValues();
        List<ScalarValue> backupModuleDirSV = backupModuleDirLV.getValues();

        // Convert scalar values to lists of strings
        List<String> targetNames = RecUtils.convertListSVAToListString(targetNamesSV);
        // Conversion keeps list order, which is what keeps every list aligned with targetNames.
        List<String> targetTypes = RecUtils.convertListSVAToListString(targetTypesSV);
        List<String> hostCredGuids = RecUtils.convertListSVAToListString(hostCredGuidsSV);
        List<String> dbCredGuids = RecUtils.convertListSVAToListString(dbCredGuidsSV);
        List<String> doSendRedos = RecUtils.convertListSVAToListString(doSendRedosSV);
        List<String> updateSnapshotControlFiles = RecUtils.convertListSVAToListString(updateSnapshotControlFilesSV);
        List<String> useRecommendedWalletLocations = RecUtils.convertListSVAToListString(useRecommendedWalletLocationSV);
        List<String> updateSQLNETOras = RecUtils.convertListSVAToListString(updateSQLNETOrasSV);
        List<String> rcVpcUsers = RecUtils.convertListSVAToListString(rcVpcUsersSV);
        List<String> walletLocations = RecUtils.convertListSVAToListString(walletLocationsSV);
        List<String> mkstorePwds = RecUtils.convertListSVAToListString(mkstorePasswdsSV);
        List<String> dbHostCredNames = RecUtils.convertListSVAToListString(dbHostCredNamesSV);
        List<String> dbCredNames = RecUtils.convertListSVAToListString(dbCredNamesSV);
        List<String> raTargetNames = RecUtils.convertListSVAToListString(raTargetNamesSV);
        List<String> preferredRAConnDescs = RecUtils.convertListSVAToListString(preferredRAConnDescSV);
        List<String> forceOverrideSQLNETs = RecUtils.convertListSVAToListString(forceOverrideSQLNETSV);
        List<String> forceRestartDBs = RecUtils.convertListSVAToListString(forceRestartDBsSV);
        List<String> redoRoutes = RecUtils.convertListSVAToListString(redoRoutesSV);
        List<String> redoSourceTargetNames = RecUtils.convertListSVAToListString(redoSourceTargetNameSV);
        List<String> redoSourceTargetTypes = RecUtils.convertListSVAToListString(redoSourceTargetTypeSV);
        List<String> redoSourceXptModes = RecUtils.convertListSVAToListString(redoSourceXptModeSV);
        List<String> alternateRAs = RecUtils.convertListSVAToListString(alternateRASV);
        List<String> alternateRAUsers = RecUtils.convertListSVAToListString(alternateRAUserSV);
        List<String> alternateRAPrefConnDescs = RecUtils.convertListSVAToListString(alternateRAPrefConnDescSV);
        List<String> alternateRAXptModes = RecUtils.convertListSVAToListString(alternateRAXptModeSV);
        List<String> alternateRAPriorities = RecUtils.convertListSVAToListString(alternateRAPrioritySV);
        List<String> alternateRAGroups = RecUtils.convertListSVAToListString(alternateRAGroupSV);
        List<String> parallelisms = RecUtils.convertListSVAToListString(parallelismSV);
        List<String> maxFailures = RecUtils.convertListSVAToListString(maxFailuresSV);
        List<String> skipControlFileAutobackups = RecUtils.convertListSVAToListString(skipControlFileAutobackupSV);
        List<String> forceCrsSetEnvs = RecUtils.convertListSVAToListString(forceCrsSetenvSV);
        List<String> backupModuleDirs = RecUtils.convertListSVAToListString(backupModuleDirSV);

        // Loaded before handleGroupTargets, which sorts and scans it to skip already configured
        // group members, and kept in the field for the later RA comparison in validateTargetList.
        // handleGroupTargets then replaces the contents of every list passed to it, so the lists
        // used below may be longer or shorter than the job variables.
        dbsAlreadyConfigured = RecUtils.getAlreadyConfiguredDbsWithRA((EMConnection)repConn);

        // Handle group targets
        handleGroupTargets(ed, repConn, targetNames, targetTypes, hostCredGuids, dbCredGuids, 
        		doSendRedos, updateSnapshotControlFiles, useRecommendedWalletLocations, updateSQLNETOras, rcVpcUsers,
        		walletLocations, mkstorePwds, dbHostCredNames, dbCredNames, raTargetNames, preferredRAConnDescs,
        		forceOverrideSQLNETs, forceRestartDBs, redoRoutes, redoSourceTargetNames, redoSourceTargetTypes, 
        		redoSourceXptModes, alternateRAs, alternateRAUsers, alternateRAPrefConnDescs, alternateRAXptModes, 
        		alternateRAPriorities, alternateRAGroups, parallelisms, maxFailures, skipControlFileAutobackups,
        		forceCrsSetEnvs, backupModuleDirs);

        // Process targets
        if(targetNames.size() > 0){
        	// Print list of targets to be processed.
            writer.writeDebugMsgToJobLog("\n" + RecUtils.getHeader("START - TO BE PROCESSED TARGETS"));
        	writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CONFIGURE_DB_LIST"));

        	// raTargetNames and rcVpcUsers are read at the same index, so they must be at least as
        	// long as targetNames.
        	for(int i=0; i< targetNames.size(); i++) {
                writer.writeDebugMsgToJobLog("\t -" + targetNames.get(i) + ":" + 
                                             targetTypes.get(i) + " (Recovery Appliance: " + raTargetNames.get(i) + 
                                             ":" + rcVpcUsers.get(i) + ")");
            }
            writer.writeDebugMsgToJobLog(RecUtils.getHeader("END - TO BE PROCESSED TARGETS") + "\n");

            // Get list of availablity status
            List<String> availabilityStatus = RecUtils.getAvailabilityForDBTargets(repConn, targetNames, targetTypes);
            // Declare input list targets
            createTargetList(targetNames, targetTypes, availabilityStatus, hostCredGuids, dbCredGuids, rcVpcUsers, 
                    walletLocations, doSendRedos, mkstorePwds, raTargetNames, preferredRAConnDescs, updateSnapshotControlFiles,
                    useRecommendedWalletLocations, updateSQLNETOras, forceOverrideSQLNETs, forceRestartDBs,
                    redoRoutes, redoSourceTargetNames, redoSourceTargetTypes, redoSourceXptModes,
                    alternateRAs, alternateRAUsers, alternateRAPrefConnDescs, alternateRAXptModes, alternateRAPriorities, alternateRAGroups,
                    parallelisms, maxFailures, skipControlFileAutobackups, forceCrsSetEnvs, backupModuleDirs,
                    owner, ed, repConn);

            // Runs last because it reads dbTargets plus the standby and primary maps that
            // createTargetList filled; the software-maintenance path does not call it.
            validateTargetList(ed, repConn);
        }
    }

    /**
     * Looks up the OracleHome, DBName and SID properties and the host of every target in one
     * repository query. Returns four lists aligned with the input: [0] homes, [1] DBName values,
     * [2] SIDs, [3] host names; a target with no matching row, or every target after a logged
     * SQLException, keeps null at its position. Also adds one to totalDbsOnHost per returned row.
     * Needs at least one target, since the trailing comma removed below must exist; callers pass
     * only non-empty lists.
     */
    private List<List<String>> getDBProps(Connection repConn, List<String> targetNames, 
    		List<String> targetTypes) 
    {
        int size = targetNames.size();
        String[] oHomes = new String[size];
        String[] dbNames = new String[size];
        String[] sids = new String[size];
        String[] hosts = new String[size];

      // One "(?,?)," per target; deleteCharAt drops the final comma, so two targets give
      // "(?,?),(?,?)" inside the IN list.
      StringBuilder sb = new StringBuilder();
        for(int i=0; i< targetNames.size(); i++) {
          sb.append("(?,?),");
        }
        // Joins three property rows per target, so a target missing any one of OracleHome, DBName
        // or SID returns no row at all.
        String sql="select tgt.target_name, tgt.target_type, prop1.property_value, " +
                   "prop2.property_value, prop3.property_value, tgt.host_name from " +
                   "mgmt_targets tgt, mgmt_target_properties prop1,mgmt_target_properties prop2, " +
                   " mgmt_target_properties prop3 where tgt.target_guid = prop1.target_guid and " +
                   "prop1.PROPERTY_NAME = 'OracleHome' and tgt.target_guid = prop2.target_guid and " +
                   "prop2.PROPERTY_NAME = 'DBName' " +
                   " and tgt.target_guid = prop3.target_guid and prop3.PROPERTY_NAME = 'SID' " +
                   "and tgt.target_guid in (select target_guid from mgmt_targets " +
                   "where (target_name, target_type) IN (" + 
                   sb.deleteCharAt(sb.length() - 1).toString() + "))";


        PreparedStatement stmt = null; 
        ResultSet result = null;
        
        try
        {
            stmt = repConn.prepareStatement(sql);

            // JDBC parameters are 1-based; each target binds name then type, so target i uses
            // positions 2i+1 and 2i+2.
            int index = 1;
            for(int i=0; i< targetNames.size(); i++) {
              stmt.setString(index++, targetNames.get(i));
              stmt.setString(index++, targetTypes.get(i));
            }
            result = stmt.executeQuery();

            while (result.next()) 
            {
              // Rows come back in no fixed order; getTargetNameIndex maps each one back to its
              // input position so the arrays stay aligned.
              int idx = RecUtils.getTargetNameIndex(targetNames, targetTypes, result.getString(1), result.getString(2));
              oHomes[idx] = result.getString(3);
              dbNames[idx] = result.getString(4);
              sids[idx] = result.getString(5);
              hosts[idx] = result.getString(6);
              // Counts per host; a host seen on two rows goes from 1 to 2.
              if(totalDbsOnHost.containsKey(hosts[idx])) {
            	  totalDbsOnHost.put(hosts[idx], totalDbsOnHost.get(hosts[idx]) + 1);
              }else {
            	  totalDbsOnHost.put(hosts[idx], 1);
              }
            }
        }
        catch(SQLException ex)
        {
            // Only SQLExceptions are caught, and the partly filled arrays are still returned
            // below.
            m_logger.error("InitializeBackupConfigAMDP.getDBProps(): Exception " + ex);
        }
        finally {
          JDBCUtil.close(stmt, result);
        }
        // Arrays.asList wraps the arrays as fixed-size lists in the order homes, DBNames, SIDs,
        // hosts, the order callers index with get(0) to get(3).
        List<List<String>> ret = new ArrayList<List<String>>();
        ret.add(Arrays.asList(oHomes));
        ret.add(Arrays.asList(dbNames));
        ret.add(Arrays.asList(sids));
        ret.add(Arrays.asList(hosts));
        return ret;
    }

    /**
     * Adds one instance entry per database instance to the named target-list property of dbTarget:
     * the instance map from RacDatabaseUtil for "rac_database", otherwise a single entry that
     * reuses the database target's name. Every instance entry has type "oracle_database" and
     * carries the host credential as "dbHostCreds". The filled list is set back on the target.
     */
    private void createInstanceTargetList(Connection repConn, Target dbTarget, String targetName,
                                          String targetType, EMCredentialReference dbHostCredRef, String targetListName)
                                                                                        throws CredentialException, EMCredentialException,
                                                                                               LockedVariableException
    {
        TargetList dbTargetInstances = (TargetList)dbTarget.getProperty(targetListName);
        Target instanceTarget = null;
        Hashtable table = null;

        if (targetType.equals("rac_database"))
        {
            table = RacDatabaseUtil.getInstNamesMap(repConn, targetName, targetType);
        }
        else
        {
            // Key "1" is only a placeholder; the value, the database target name, becomes the
            // instance name.
            table = new Hashtable();
            table.put("1", targetName);
        }
        // Hashtable key enumeration has no defined order, so instance entries may be listed in any
        // order; each key is looked up again to get the instance name stored as its value.
        for (Enumeration e = table.keys(); e.hasMoreElements();)
        {
            instanceTarget = dbTargetInstances.createTarget();
            String sid = (String)e.nextElement();
            instanceTarget.setName((String)table.get(sid));
            instanceTarget.setType("oracle_database");
            instanceTarget.addCredential("dbHostCreds", dbHostCredRef);
            dbTargetInstances.add(instanceTarget);
        }
        dbTarget.setProperty(targetListName, dbTargetInstances);
    }
    
    /**
     * Builds a named-credential reference for owner and credName with a default activity; the
     * third argument is passed as null.
     */
    private static EMCredentialReferenceForCredName getNamedCredentials(String credName, String owner) throws EMCredentialException
    {
        EMCredentialReferenceForCredName emCredRef = null;
   
        emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(owner, credName, 
        			null, EMCredentialObjectFactory.createDefaultActivity());
        return emCredRef;
    }
    
    /**
     * Fills library-install properties for dbTarget: DB_ORACLE_HOME when the repository knows one,
     * BACKUP_MODULE_DIR from libDir (empty when blank or "null"), then SOFTWARE_COMP_URN,
     * LIB_ZIP_FILE_NAME, TARGET_OS_NAME and, when already defined, DIRECTIVE_NAME from
     * getOsAndLibFilePath. setWalletProperties calls it with module "ra" before any wallet setup.
     */
    public void setInstallLibraryProperties(Connection repConn, Target dbTarget, 
    		String moduleName, String libDir)
            throws Exception
    {
    		String dbTargetName = dbTarget.getName();
            // May return null; then neither the home nor the ARU ID is known, DB_ORACLE_HOME is
            // left as is, and a null ARU ID goes to getOsAndLibFilePath.
            Hashtable<String, String> targetProperties = RecUtils.getTargetARUIDAndOH(repConn, dbTargetName);
            String dbOracleHome = null;
            String aruID = null;

            if (targetProperties != null)
            {
                dbOracleHome = targetProperties.get("OracleHome");
                aruID = targetProperties.get("ARUID");
            }

            // populate db oracle home
            if (dbOracleHome != null && !dbOracleHome.isEmpty())
            {
                setTargetScalarValue(dbTarget, "DB_ORACLE_HOME", dbOracleHome);
            }

            // set backup module installation directory
            if (!checkEmpty(libDir))
            {
                setTargetScalarValue(dbTarget, "BACKUP_MODULE_DIR", libDir);
            }
            else
            {
                setTargetScalarValue(dbTarget, "BACKUP_MODULE_DIR", "");
            }

            // retrieve the oracle mml software component URN and library archive file location for given db target
            HashMap<String, String> result = 
            				  getOsAndLibFilePath(dbTargetName, moduleName, aruID, 
            						              m_logger, m_resourceBundle);

            setTargetScalarValue(dbTarget, "SOFTWARE_COMP_URN",result.get("SOFTWARE_COMP_URN"));
            setTargetScalarValue(dbTarget, "LIB_ZIP_FILE_NAME", result.get("LIB_ZIP_FILE_NAME"));
            // DIRECTIVE_NAME is written only when the target already has that property; the other
            // keys are written in every case with whatever value the map holds.
            if(dbTarget.getProperty("DIRECTIVE_NAME")!=null) {
            	setTargetScalarValue(dbTarget, "DIRECTIVE_NAME",result.get("DIRECTIVE_NAME"));
            }
            setTargetScalarValue(dbTarget, "TARGET_OS_NAME", result.get("TARGET_OS_NAME"));
    }

    /**
     * Software-maintenance path. Queries the repository for databases this job owner backs up to
     * an RA, keeps rows matching the optional SOFTWARE_MAINTENANCE_RA and
     * SOFTWARE_MAINTENANCE_VPCUSER filters, resolves credentials for each, and builds the same
     * aligned lists as the user path with fixed defaults. FOLLOW_INPUT_LIST is forced to "true" so
     * standbys whose primary is not in the list are still configured. No group expansion or
     * validateTargetList runs here, and availability is passed as null because the query already
     * keeps only rows with availability status code 1.
     */
    private void initializeForSWMaintenance(ExecutionData ed, Connection repConn, String owner) 
    		throws SQLException, CredentialException, EMCredentialException, LockedVariableException, 
    		ProcedureException, Exception
    {
        List<String> targetNames = new ArrayList<String>();
        List<String> targetTypes = new ArrayList<String>();
        List<String> hostCredGuids = new ArrayList<String>();
        List<String> dbCredGuids = new ArrayList<String>();
        List<String> doSendRedos = new ArrayList<String>();
        List<String> rcVpcUsers = new ArrayList<String>();
        List<String> walletLocations = new ArrayList<String>();
        List<String> mkstorePwds = new ArrayList<String>();
        List<String> raTargetNames = new ArrayList<String>();
        List<String> preferredRAConnDescs = new ArrayList<String>();
        List<String> updateSnapshotControlFiles = new ArrayList<String>();
        List<String> useRecommendedWalletLocations = new ArrayList<String>();
        List<String> updateSQLNETOras = new ArrayList<String>();
        List<String> forceOverrideSQLNETs = new ArrayList<String>();
        List<String> forceRestartDBs = new ArrayList<String>();
        List<String> skipControlFileAutobackups = new ArrayList<String>();
        List<String> parallelisms = new ArrayList<String>();

        List<String> redoRoutes = new ArrayList<String>();
        List<String> redoSourceTargetNames = new ArrayList<String>();
        List<String> redoSourceTargetTypes = new ArrayList<String>();
        List<String> redoSourceXptModes = new ArrayList<String>();
        List<String> alternateRAs = new ArrayList<String>();
        List<String> alternateRAUsers = new ArrayList<String>();
        List<String> alternateRAPrefConnDescs = new ArrayList<String>();
        List<String> alternateRAXptModes = new ArrayList<String>();
        List<String> alternateRAPriorities = new ArrayList<String>();
        List<String> alternateRAGroups = new ArrayList<String>();
        List<String> maxFailures = new ArrayList<String>();
        List<String> forceCrsSetEnvs = new ArrayList<String>();
        List<String> backupModuleDirs = new ArrayList<String>();

        /*
         * Get values from run time nested table parameters
         */

        String raTargetNameFromDP = ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_RA").getValue())
        		.getActualValue();
        String vpcUserFromDP = ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_VPCUSER").getValue())
        		.getActualValue();
        String dbCredSW = ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_DB_CRED").getValue())
        		.getActualValue();
        String dbHostCredSW = ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_DB_HOST_CRED").getValue())
        		.getActualValue();
        String prefRAConnDescFromDP = ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_PREF_RA_CONN_DESC").getValue())
        		.getActualValue();
        String mkstorePwdFromDP = ((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_MKSTORE_PASSWORD").getValue())
        		.getActualValue();

        ((ScalarValue)ed.getVariable("FOLLOW_INPUT_LIST").getValue()).setActualValue("true");

        // Above: software maintenance mode parameters
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        try {
            // The query goes from oracle_dblra targets to their oracle_dbsys system, to the
            // database targets inside that system with MetricScope DB, and then to databases whose
            // catalog configuration uses such a target with use_rcvcat YES for this EM user.
            // Columns: 1 DBName, 2 catalog target name, 3 database target name, 4 its type, 5
            // catalog user, 6 RA target name. The owner is the only bind value.
            pStmt = repConn.prepareStatement(RA_SOFTWARE_MAIN_LIST);
            pStmt.setString(1, owner);

            rs = pStmt.executeQuery();

            while(rs.next()) {
                // Columns 1 and 2 are read but not kept.
                rs.getString(1);
                rs.getString(2);
                String dbTargetName = rs.getString(3);
                String dbTargetType = rs.getString(4);
                String vpcUserName = rs.getString(5);
                String raTargetName = rs.getString(6);

                // A blank filter matches every row. Example: SOFTWARE_MAINTENANCE_RA "ra1" with no
                // VPC filter keeps rows of any VPC user whose RA target is ra1 and drops rows for
                // other RAs.
                if((checkEmpty(vpcUserFromDP) || vpcUserName.equals(vpcUserFromDP)) &&
                        (checkEmpty(raTargetNameFromDP) || raTargetName.equals(raTargetNameFromDP))) {
                    // Above: just checking if RA and VPC provided by the user are eligible for this target (matches this target or not).

                    EMCredentialReference dbHostCredRef = null;
                    EMCredentialReference dbCredRef = null;

                    // Named credentials, when given, take precedence over preferred ones and are
                    // resolved again for each matching row.
                    if(!checkEmpty(dbHostCredSW)) {
                        dbHostCredRef = RecUtils.retrieveNamedCreds(dbHostCredSW, owner);
                    }

                    if(!checkEmpty(dbCredSW)) {
                        dbCredRef = RecUtils.retrieveNamedCreds(dbCredSW, owner);
                    }

                    // Preferred credentials of the database's host, from the "DBHostCreds" set.
                    if (dbHostCredRef == null) { // get preferred creds
                        dbHostCredRef = RecUtils.getPreferredCredential(dbTargetName, dbTargetType, "host", "DBHostCreds");
                    }

                    try {
                        // A missing reference, an empty GUID, or a getCredential() that returns
                        // null or throws all skip the row with the same log lines, so one database
                        // without credentials does not stop the others.
                        if (dbHostCredRef == null || checkEmpty(dbHostCredRef.getReferenceGuid()) || dbHostCredRef.getCredential() == null) {
                            writer.writeDebugMsgToJobLog(RecUtils.getHeader("SKIP PROCESSING: " + dbTargetName + ":" + dbTargetType));
                            writer.writeDebugMsgToJobLog("Database host credential not found for target " + dbTargetName + ":" + dbTargetType + ".");
                            writer.writeDebugMsgToJobLog(RecUtils.getHeader("END SKIP PROCESSING: " + dbTargetName + ":" + dbTargetType));
                            continue;
                        }
                    }catch(Exception e) {
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader("SKIP PROCESSING: " + dbTargetName + ":" + dbTargetType));
                        writer.writeDebugMsgToJobLog("Database host credential not found for target " + dbTargetName + ":" + dbTargetType + ".");
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader("END SKIP PROCESSING: " + dbTargetName + ":" + dbTargetType));
                        continue;
                    }

                    // Preferred database credentials use the database target type as the
                    // credential target type and the "DBCredsSYSDBA" set.
                    if (dbCredRef == null) { // get preferred creds
                        dbCredRef = RecUtils.getPreferredCredential(dbTargetName, dbTargetType, dbTargetType, "DBCredsSYSDBA");
                    }

                    try {
                        if (dbCredRef == null || checkEmpty(dbCredRef.getReferenceGuid()) || dbCredRef.getCredential() == null) {
                            writer.writeDebugMsgToJobLog(RecUtils.getHeader("SKIP PROCESSING: " + dbTargetName + ":" + dbTargetType));
                            writer.writeDebugMsgToJobLog("Database credential not found for target " + dbTargetName + ":" + dbTargetType + ".");
                            writer.writeDebugMsgToJobLog(RecUtils.getHeader("END SKIP PROCESSING: " + dbTargetName + ":" + dbTargetType));
                            continue;
                        }
                    }catch(Exception e) {
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader("SKIP PROCESSING: " + dbTargetName + ":" + dbTargetType));
                        writer.writeDebugMsgToJobLog("Database credential not found for target " + dbTargetName + ":" + dbTargetType + ".");
                        writer.writeDebugMsgToJobLog(RecUtils.getHeader("END SKIP PROCESSING: " + dbTargetName + ":" + dbTargetType));
                        continue;
                    }


                    // Above: Make sure preferred creds exist in the credStore
                    hostCredGuids.add(dbHostCredRef.getReferenceGuid());
                    // Entries are appended only after both credentials are confirmed, one per
                    // list, so the lists stay aligned.
                    dbCredGuids.add(dbCredRef.getReferenceGuid());

                    targetNames.add(dbTargetName);
                    targetTypes.add(dbTargetType);

                    rcVpcUsers.add(vpcUserName);
                    // Defaults for this mode: no wallet location ("null"), redo setting "keep",
                    // which setRedoProperties does not treat as "true", no sqlnet or snapshot
                    // control file changes, no forced restart, skipping control file autobackup,
                    // and parallelism -1, which setRMANConfigCommands turns into no PARALLELISM
                    // command.
                    walletLocations.add(NULL);
                    doSendRedos.add("keep");
                    mkstorePwds.add(checkEmpty(mkstorePwdFromDP)? NULL : mkstorePwdFromDP);
                    raTargetNames.add(raTargetName);
                    preferredRAConnDescs.add(checkEmpty(prefRAConnDescFromDP)? NULL : prefRAConnDescFromDP);

                    updateSnapshotControlFiles.add("false");
                    updateSQLNETOras.add("false");
                    useRecommendedWalletLocations.add("false");
                    forceOverrideSQLNETs.add("false");
                    forceRestartDBs.add("false");
                    skipControlFileAutobackups.add("true");
                    parallelisms.add("-1");

                    // Empty strings mark the redo-source, alternate-RA and other optional settings
                    // as unset; later helpers test them with checkEmpty or isNullOrEmpty.
                    redoSourceTargetNames.add("");
                    redoSourceTargetTypes.add("");
                    redoSourceXptModes.add("");
                    alternateRAs.add("");
                    alternateRAUsers.add("");
                    alternateRAPrefConnDescs.add("");
                    alternateRAXptModes.add("");
                    alternateRAPriorities.add("");
                    alternateRAGroups.add("");
                    maxFailures.add("");
                    redoRoutes.add("");
                    forceCrsSetEnvs.add("");
                    backupModuleDirs.add("");
                }
            }
        }finally{
            JDBCUtil.close(pStmt, rs);
        }

        // No eligible database: return without touching dbTargets.
        if(targetNames.size() < 1) return;
        // Print list of targets to be processed.
        writer.writeDebugMsgToJobLog("\n" + RecUtils.getHeader("START - TO BE PROCESSED TARGETS"));
        writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CONFIGURE_DB_LIST_SW_MAINT"));

        for(int i=0; i< targetNames.size(); i++) {
            writer.writeDebugMsgToJobLog("\t -" + targetNames.get(i) + ":" +
                                         targetTypes.get(i) + " (Recovery Appliance: " + raTargetNames.get(i) +
                                         ":" + rcVpcUsers.get(i) + ")");
        }
        writer.writeDebugMsgToJobLog(RecUtils.getHeader("END - TO BE PROCESSED TARGETS") + "\n");

        // Null availability tells createTargetList to treat every entry as up.
        createTargetList(targetNames, targetTypes, null, hostCredGuids, dbCredGuids, rcVpcUsers, 
        		walletLocations, doSendRedos, mkstorePwds, raTargetNames, preferredRAConnDescs,
                updateSnapshotControlFiles, useRecommendedWalletLocations, updateSQLNETOras, 
                forceOverrideSQLNETs, forceRestartDBs, 
                redoRoutes, redoSourceTargetNames, redoSourceTargetTypes, redoSourceXptModes,
                alternateRAs, alternateRAUsers, alternateRAPrefConnDescs, alternateRAXptModes, alternateRAPriorities, alternateRAGroups,
                parallelisms, maxFailures, skipControlFileAutobackups, forceCrsSetEnvs, backupModuleDirs, 
                owner, ed, repConn);
    }

    /**
     * Builds "dbTargets" in two passes. The first connects to each available database with its
     * database credential and records role, unique name and primary unique name in lists aligned
     * with the input, filling the primary and standby maps; down targets get "" entries. The
     * second creates one item per primary or standalone database; a standby whose primary is in
     * the list is replaced by that primary, and its standbys are added under it by
     * createStandbyList before setProperties runs. dbAlreadyAdded stops a database being
     * configured twice.
     */
    private void createTargetList(List<String> targetNames, List<String> targetTypes,
                                  List<String> availabilityStatus,
                                  List<String> hostCredGuids,
                                  List<String> dbCredGuids,
                                  List<String> rcVpcUsers,
                                  List<String> walletLocations, List<String> doSendRedos, List<String> mkstorePwds,
                                  List<String> raTargetNames, List<String> preferredRAConnDescs,
                                  List<String> updateSnapshotControlFiles,
                                  List<String> useRecommendedWalletLocations, List<String> updateSQLNETOras,
                                  List<String> forceOverrideSQLNETs, List<String> forceRestartDBs,
                                  List<String> redoRoutes, List<String> redoSourceTargetNames, List<String> redoSourceTargetTypes,
                                  List<String> redoSourceXptModes, List<String> alternateRAs, List<String> alternateRAUsers, 
                                  List<String> alternateRAPrefConnDescs, List<String> alternateRAXptModes, 
                                  List<String> alternateRAPriorities, List<String> alternateRAGroups,
                                  List<String> maxParallelism, List<String> maxFailures, List<String> skipControlFileAutobackups,
                                  List<String> forceCrsSetEnvs, List<String> backupModuleDirs,
                                  String owner, ExecutionData ed, Connection repConn) 
    		throws CredentialException, EMCredentialException,LockedVariableException, 
                    ProcedureException, SQLException, Exception
    {
        // Forced to "true" on the software-maintenance path; otherwise taken from the job.
        boolean followInputList = Boolean.parseBoolean(((ScalarValue)ed.getVariable("FOLLOW_INPUT_LIST").getValue()).getActualValue());
        writer.writeDebugMsgToJobLog("FOLLOW_INPUT_LIST: " + followInputList + "\n");

        List<String> dbRoles = new ArrayList<String>();
        List<String> prmryDBUniqueNames = new ArrayList<String>();
        List<String> dbUniqueNames = new ArrayList<String>();
        // Indexed by input position; set when a database becomes an item itself or is taken over
        // as the primary of an earlier standby.
        boolean[] dbAlreadyAdded = new boolean[targetNames.size()];
        EMCredentialReference credRef = null;
        Connection targetConn = null;
        // Generate dbUnique names for all DB targets
        List<List<String>> dbProps = getDBProps(repConn, targetNames, targetTypes);
        for(int i=0; i < targetNames.size(); i++) {
            // An entry counts as up when there is no availability data for it or its status is
            // "1"; a null list, as in software-maintenance mode, treats all as up.
            if(availabilityStatus == null || availabilityStatus.size() <= i || availabilityStatus.get(i).equals("1")) {
              String targetName = targetNames.get(i);
              String targetType = targetTypes.get(i);
              try {
                  // Only the database credential is needed to open the connection, so the host
                  // GUID is passed as null and no host lookup happens.
                  GetCredentialReferences credentialReferences = new GetCredentialReferences(owner, targetName, targetType, dbCredGuids.get(i), null, null);
                  credRef =  (credentialReferences.compute()).getDbCredRef();

                  // Above: Set DB Credentials (SYS as SYSDBA)
                  targetConn = getTargetConnection(repConn, targetName, targetType, credRef);
                  // A null connection, from any failure inside getTargetConnection, is reported
                  // with INIT_BKP_CONFIG_ERR_TGT_CONN.
                  if (targetConn == null)
                  {
                    writer
                          .writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_ERR_TGT_CONN"), new String[]
                    { targetName, targetType })); // throw an exception
                  }

                  // Above: get Database connection

                  String[] targetDetails = StandbyUtil.getDatabaseDetails(targetConn);
                  // Above: targetDetails - role, dbUniqueName, primary dbUniqueName

                  // get role and add to the list for later use.
                  String role = targetDetails[0];
                  // targetDetails holds role, unique name and primary unique name at indexes 0, 1
                  // and 2.
                  dbRoles.add(role);
                  // Above: role

                  // get Unique Name
                  String dbUnqName= targetDetails[1];
                  dbUniqueNames.add(dbUnqName);
                  // Above: dbUniqueNames

                  // get primary db's name. This will be needed for later to map primary targets
                  String primryDBUnqName = targetDetails[2];
                  // A primary, or a database reporting no primary name, is its own primary.
                  // Example: standby "sb1" reporting primary "pr1" stores "pr1"; primary "pr1"
                  // stores "pr1". Each iteration appends exactly one entry to each of the three
                  // lists, so get(i) below reads the entry just added.
                  prmryDBUniqueNames.add((primryDBUnqName == null || primryDBUnqName.isEmpty() ||
                                          role.toLowerCase().contains("primary"))? dbUnqName : primryDBUnqName);


                  // Create map of primary to its user provided standbys and also to targets configuration standbys.
                  if(role.toLowerCase().contains("standby")) {
                      // A later standby of the same primary is added to the existing list. A first
                      // standby creates the entry only when its primary's name appears among the
                      // input DBName values; if the primary comes later in the list, its own
                      // branch keeps this list rather than replacing it.
                      if(primaryToStandbysMapFromUser.containsKey(prmryDBUniqueNames.get(i))) {
                          List<String> standbys = (List<String>)primaryToStandbysMapFromUser.get(prmryDBUniqueNames.get(i));
                          standbys.add(dbUnqName);
                          primaryToStandbysMapFromUser.put(prmryDBUniqueNames.get(i),standbys);
                      } else {
                          if(dbProps.get(1).contains(prmryDBUniqueNames.get(i))) {
                              List<String> standbys = new ArrayList<String>();
                              standbys.add(dbUnqName);
                              primaryToStandbysMapFromUser.put(prmryDBUniqueNames.get(i),standbys);
                          }
                      }
                      // Fetched once per primary name, connecting to the primary with this
                      // standby's database credential.
                      if(!primaryToStandbysMapFromTarget.containsKey(prmryDBUniqueNames.get(i))) {
                    	  // get primary target and then run get all standby query to save standbys in map.
                          getStandbys(repConn, primaryToStandbysMapFromTarget, targetName, targetType, prmryDBUniqueNames.get(i), credRef);
                      }
                  } else {
                      if(role.toLowerCase().contains("primary")) { // for each primary target, we will add its all stanbys to map
                    	  // by running standbyutil.getAllStandbyUniqueNames query
                          List<String> standbys = new ArrayList<String>();
                          // The primary branch also makes sure a user-map entry exists, empty when
                          // no standby of it came earlier in the input.
                          primaryDbUniqueNameToTargetMap.put(targetName + ":" +targetType, prmryDBUniqueNames.get(i));
                          if(!primaryToStandbysMapFromUser.containsKey(prmryDBUniqueNames.get(i))) {
                              primaryToStandbysMapFromUser.put(prmryDBUniqueNames.get(i), standbys);
                          }
                          if(!primaryToStandbysMapFromTarget.containsKey(prmryDBUniqueNames.get(i))) {
                              getStandbys(repConn, primaryToStandbysMapFromTarget, targetName, targetType, prmryDBUniqueNames.get(i), credRef);
                          }
                      }
                  }
                  // Above: if target is standby, map's standby users list is updated. If target is primary, its user's list if any is updated.

              }finally {
                // Closed even when an exception escapes; nothing is caught here, so one failing
                // database stops the whole run.
                if(targetConn != null)
                  targetConn.close();
              }
        	} else {
              // target is down, keep the lists aligned with the target indexes
              dbRoles.add("");
              dbUniqueNames.add("");
              prmryDBUniqueNames.add("");
            }
        }

        // SKIP_NONDG true means only Data Guard members are configured in this pass, false means
        // only non-Data Guard ones; software-maintenance mode skips both checks.
        boolean isDG = Boolean.parseBoolean(((ScalarValue)ed.getVariable("SKIP_NONDG")
        		.getValue()).getActualValue());
        boolean softwareMaintenanceMode = Boolean.parseBoolean(((ScalarValue)ed.getVariable("SOFTWARE_MAINTENANCE_MODE")
        		.getValue()).getActualValue());


        // Process all primary targets (if any)
        TargetList dbTargetList = ed.getTargetList("dbTargets");
        for(int idx = 0; idx < targetNames.size(); idx++) {
            int i = idx; // index position of target names

            // In case the targetNames parameter list contains incorrect
            // target names this check ensures that only the availability
            // status of valid targets is checked.

            if(availabilityStatus == null || availabilityStatus.size() <= i || availabilityStatus.get(i).equals("1")) {

                // Already handled, either directly or as the primary taken over for an earlier
                // standby in the list.
                if(dbAlreadyAdded[i] == true) continue;
                // Above: if little earlier this DB is marked as added to the procedure job target list, then skipping this to avoid configuring same DB twice.

                dbAlreadyAdded[i] = true;
                Target dbTargetItem = dbTargetList.createTarget();

                String targetName = targetNames.get(i);
                String targetType = targetTypes.get(i);
                String dbCredGUID = dbCredGuids.get(i);
                String hostCredsGUID = hostCredGuids.get(i);
                String vpcUser = rcVpcUsers.get(i);
                String raTargetName = raTargetNames.get(i);
                String mkstorePwd = mkstorePwds.get(i);

                if(softwareMaintenanceMode == true) { // software maintenance mode is special, stby are also configured, so no checks for non-dataguard and dataguard topologies
                }
                else {
                    // A role without "standby" or "primary" marks a database outside Data Guard;
                    // in DG mode it is logged and skipped.
                    if(isDG == true) {
                        String role = dbRoles.get(i).trim().toLowerCase();
                        if(!(role.contains("standby") || role.contains("primary"))) {
                            writer.writeDebugMsgToJobLog(RecUtils.getHeader("START PROCESSING: " + targetNames.get(idx) + ":" + targetTypes.get(idx)));
                            writer.writeDebugMsgToJobLog("Target " + targetNames.get(i) + ":" + targetTypes.get(i) + 
                            		" is not in dataguard configuration, use configureBackupToRA with backup_config=NO_DG "
                            		+ "form of verb to configure such databases.");
                            writer.writeDebugMsgToJobLog(RecUtils.getHeader("END PROCESSING: " + 
                                                                            targetNames.get(idx)
                                                                            + ":" + 
                                                                            targetTypes.get(idx)) + "\n");
                            continue;
                        }
                    }else {
                    	// Non-DG mode rejects Data Guard members with a log line naming the verb
                    	// form to use instead.
                    	String role = dbRoles.get(i).trim().toLowerCase();
                        if(role.contains("standby") || role.contains("primary")) {
                            writer.writeDebugMsgToJobLog(RecUtils.getHeader("START PROCESSING: " + targetNames.get(idx) + ":" + targetTypes.get(idx)));
                            writer.writeDebugMsgToJobLog("Target " + targetNames.get(i) + ":" + targetTypes.get(i) + 
                            		" is in dataguard configuration(Role:" + role + 
                            		"), use configureBackupToRA with backup_config=ALL_DG|CUSTOM_DG "
                            		+ "form of verb to configure such databases.");
                            writer.writeDebugMsgToJobLog(RecUtils.getHeader("END PROCESSING: " + 
                                                                            targetNames.get(idx)
                                                                            + ":" + 
                                                                            targetTypes.get(idx)) + "\n");
                            continue;
                        }
                    }

                }
                // MAX_VALUE is a marker that is not -1, so non-standby items still reach the
                // standby-list step below; -1 will mean a standby whose primary is not in the
                // input.
                int primIndex = Integer.MAX_VALUE;
                // For a standby, its primary unique name is searched among the input DBName values
                // from getDBProps.
                if(dbRoles.get(i).toLowerCase().contains("standby")) {
                  // gather primaryIndex for this standby db.
                  primIndex = dbProps.get(1).indexOf(prmryDBUniqueNames.get(i));
                  if(primIndex != -1) { // primary found.
                      // Switches to the primary's index, so name, credentials and all later
                      // settings come from the primary. Example: input [sb1, pr1]: at idx 0 sb1
                      // finds pr1 at 1, so pr1 is configured and marked; at idx 1 pr1 is skipped
                      // as already added, and sb1 is configured only as pr1's standby.
                      i = primIndex;
                      if(dbAlreadyAdded[i] == true) continue;
                      dbAlreadyAdded[i] = true;

                      targetName = targetNames.get(i);
                      targetType = targetTypes.get(i);
                      dbCredGUID = dbCredGuids.get(i);
                      hostCredsGUID = hostCredGuids.get(i);
                      vpcUser = rcVpcUsers.get(i);
                      raTargetName = raTargetNames.get(i);
                      mkstorePwd = mkstorePwds.get(i);

                      // primary found, we will apply primaries observed properties on this
                      // standby.
                  } else {
                    // this is a standby and its primary is not in the input list.
                    // unless the input list is followed, skip the target.

                    if(!followInputList) {
                      writer.writeDebugMsgToJobLog(RecUtils.getHeader("SKIP PROCESSING: " + 
                                                                      targetName + ":" + targetType));
                      writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("PRIMARY_NOT_FOUND_INPUT"),
                                                                        new String[]
                                     { targetName, targetType }));


                      writer.writeDebugMsgToJobLog(RecUtils.getHeader("END SKIP PROCESSING: " + 
                                                                      targetName + ":" + targetType));
                      continue;
                    }
                  }
                }
                // Reached by primaries, standalone databases and, when FOLLOW_INPUT_LIST is true,
                // standbys whose primary is not in the input; such standbys become items of their
                // own with no standby list.
                writer.writeDebugMsgToJobLog(RecUtils.getHeader("START PROCESSING: " + 
                                                                targetName + ":" + targetType));
                // Above: primary DB (only one per db group registration) OR standalone DB

                GetCredentialReferences credentialReferences = new GetCredentialReferences(owner, targetName, targetType, dbCredGUID, hostCredsGUID, null);
                // Resolves host and database references with progress logging on.
                credentialReferences = credentialReferences.compute();

                EMCredentialReference hostCredRef = credentialReferences.getHostCredRef();
                EMCredentialReference dbCredRef = credentialReferences.getDbCredRef();

                dbTargetItem.addCredential("dbHostCreds", hostCredRef);
                dbTargetItem.addCredential("dbCreds", dbCredRef);

                // Above: Set Host Credentials (Preferred)

                // primary target name = parameter value; type = parameter value
                dbTargetItem.setName(targetName);
                dbTargetItem.setType(targetType);

                // Instances use the host credential resolved above.
                createInstanceTargetList(repConn, dbTargetItem, targetName, targetType, hostCredRef, "dbTargetInstances");

                // adding RA info for all RAs in the DG configuration.
                Set<RAObject> recoveryAppliances = new HashSet<RAObject>();

                // all sorts of standby devices linked to this primary target can be added to standby list.

                // primary is given and it is part of the primary list.
                if(primIndex != -1) {
                    // Only Data Guard members get standbys. The standby list comes from the
                    // primary's Data Guard configuration, not from the input, and is processed
                    // before setProperties for the primary so that recoveryAppliances already
                    // holds the standbys' RAs and the primary's helpers can read the standby
                    // items.
                    if(dbRoles.get(i).toLowerCase().contains("standby") || dbRoles.get(i).toLowerCase().contains("primary")) {
                        // add the standbys of this primary from its dataguard configuration
                        createStandbyList(primaryToStandbysMapFromTarget.get(prmryDBUniqueNames.get(i)), repConn, 
                                          dbTargetItem, dbCredGUID, hostCredsGUID, targetNames,
                                          targetTypes, dbUniqueNames, hostCredGuids, owner, 
                                          raTargetNames, rcVpcUsers, doSendRedos, walletLocations, 
                                          mkstorePwds, preferredRAConnDescs, dbRoles, ed, dbCredGuids, updateSnapshotControlFiles,
                                          useRecommendedWalletLocations, updateSQLNETOras, 
                                          forceOverrideSQLNETs, forceRestartDBs, recoveryAppliances,
                                          redoRoutes, redoSourceTargetNames, redoSourceTargetTypes, redoSourceXptModes,
                                          alternateRAs, alternateRAUsers, alternateRAPrefConnDescs, 
                                          alternateRAXptModes, alternateRAPriorities, alternateRAGroups, 
                                          maxParallelism, maxFailures, skipControlFileAutobackups, forceCrsSetEnvs,
                                          backupModuleDirs, followInputList);
                    }
                }
                // for primary or for standalone database
                writer.writeDebugMsgToJobLog("\n" + MessageFormat
                                             .format(m_resourceBundle.getString("CONFIGURE_DB_RA"),
                                                     new String[]
                                 { dbTargetItem.getName(), dbTargetItem.getType(),
                                   raTargetNames.get(i), rcVpcUsers.get(i) }) + ".\n");

                // Generate property values to pass to package
                setProperties(ed, repConn, dbTargetItem, raTargetNames.get(i), doSendRedos.get(i),
                        walletLocations.get(i), credentialReferences, dbProps.get(0).get(i), dbProps.get(1).get(i), dbProps.get(2).get(i),
                                dbProps.get(3).get(i),
                        dbRoles.get(i), rcVpcUsers.get(i), owner, mkstorePwds.get(i), preferredRAConnDescs.get(i), 
                        "amdbTarget", updateSnapshotControlFiles.get(i),
                        useRecommendedWalletLocations.get(i), updateSQLNETOras.get(i),
                        forceOverrideSQLNETs.get(i), forceRestartDBs.get(i), recoveryAppliances, redoRoutes.get(i),
                        redoSourceTargetNames.get(i), redoSourceTargetTypes.get(i), redoSourceXptModes.get(i), 
                        alternateRAs.get(i), alternateRAUsers.get(i), alternateRAPrefConnDescs.get(i), alternateRAXptModes.get(i),
                        alternateRAPriorities.get(i), alternateRAGroups.get(i),
                        maxParallelism.get(i), maxFailures.get(i), skipControlFileAutobackups.get(i), forceCrsSetEnvs.get(i), backupModuleDirs.get(i));

                // Added only after every property is set; an exception from any helper above ends
                // the run before this item is listed.
                dbTargetList.add(dbTargetItem);

                writer.writeDebugMsgToJobLog(RecUtils.getHeader("END PROCESSING: " + 
                                                                targetNames.get(i) + ":" + 
                                                                targetTypes.get(i)) + "\n");
            } else {
                // Down targets are logged and skipped.
                writer.writeDebugMsgToJobLog(RecUtils.getHeader("START PROCESSING: " + targetNames.get(idx) + ":" + targetTypes.get(idx)));
                writer.writeDebugMsgToJobLog("Target " + targetNames.get(i) + ":" + targetTypes.get(i) + " is down, skipping it.");
                writer.writeDebugMsgToJobLog(RecUtils.getHeader("END PROCESSING: " + 
                                                                targetNames.get(idx)
                                                                + ":" + 
                                                                targetTypes.get(idx)) + "\n");
            }
        }
    }

    /**
     * Applies all property groups to one database item. Order matters: setRAProperties creates the
     * main RA entry first in the amdb list and sets the VPC credential; setAlternateRAProperties
     * adds alternates after it and may replace that credential; setRedoProperties and
     * setWalletProperties use the credential last computed; setWalletProperties sets
     * AM_SBT_LIBRARY, SQLNET_WALLET_DIR and WALLET_ALIAS, which setRMANConfigCommands reads;
     * setBrokerCommands uses every RA gathered into recoveryAppliances.
     */
    private void setProperties(ExecutionData ed, Connection repConn, Target dbTargetItem, 
    		String raTargetName, String doSendRedo, String walletLocation,
    		GetCredentialReferences credRefs, String ohome, String dbName,
    		String dbSid, String host, String dbRole, String vpcUser, String owner,
    		String mkstorePwd, String preferredRAConnDesc, String amdbTargetList, 
    		String updateSnapshotControlFiles, String useRecommendedWalletLocations, 
    		String updateSQLNETOras, String forceOverrideSQLNET, String forceRestartDB, 
    		Set<RAObject> recoveryAppliances, String redoRoutes,
            String redoSourceTargetName, String redoSourceTargetType, String redoSourceXptMode,
            String alternateRA, String alternateRAUser, String alternateRAPrefConnDesc,
            String alternateRAXptMode, String alternateRAPrioritie, String alternateRAGroup, 
            String parallelism, String maxFailure, String skipControlfileAutobackup, String forceCrsSetenv,
            String backupModuleDir)
      throws SQLException, ProcedureException, LockedVariableException, 
             EMCredentialException, CredentialException, Exception
    {
        // props[0] is the database version, used for DB_VERSION and the broker version check, and
        // props[1] the platform passed to AmObject.getAMLibrary.
        String[] props = RecUtils.getTargetVersionAndPlatform((EMConnection)repConn, dbTargetItem.getName(),
                                                          dbTargetItem.getType());

        // Without a preferred connection descriptor, the wallet alias AmObject returns for this RA
        // and target is used, and that value is passed on to the RA, wallet and broker steps.
        if(checkEmpty(preferredRAConnDesc)){
            preferredRAConnDesc = AmObject.getWalletAlias(repConn, raTargetName, dbTargetItem.getName(),
                                                          dbTargetItem.getType());
        }
        setCommonProperties(dbTargetItem, credRefs.getDbCredRef(), ohome, dbName, dbSid, host, dbRole,
                            props, updateSnapshotControlFiles, forceCrsSetenv, owner, repConn, ed);

        setRAProperties(dbTargetItem, raTargetName, credRefs, vpcUser, preferredRAConnDesc, amdbTargetList, 
                repConn, ed, recoveryAppliances);

        setAlternateRAProperties(repConn, dbTargetItem, alternateRA, alternateRAUser, alternateRAPrefConnDesc,
        						 alternateRAXptMode, alternateRAPrioritie, alternateRAGroup, 
        						 credRefs, vpcUser, amdbTargetList, recoveryAppliances, dbRole);

        setRedoProperties(dbTargetItem, doSendRedo, dbRole, credRefs.getDbCredRef(), 
        		credRefs.getVpcUserCredRef(), redoRoutes, redoSourceTargetName, 
        		redoSourceTargetType, redoSourceXptMode, maxFailure, repConn, ed);

        setWalletProperties(dbTargetItem, walletLocation, credRefs.getVpcUserCredRef(), ohome, 
				dbName, dbSid, host, preferredRAConnDesc, props, credRefs.getHostCredRef(), mkstorePwd, useRecommendedWalletLocations, 
				updateSQLNETOras, forceOverrideSQLNET, forceRestartDB, backupModuleDir, repConn, ed, dbRole, amdbTargetList,
				credRefs.getDbCredRef());

        setRMANConfigCommands(dbTargetItem, doSendRedo, dbRole, ohome, dbName, dbSid, credRefs.getDbCredRef(),
        		host, amdbTargetList, parallelism, skipControlfileAutobackup,
        		              repConn, ed);
        
        setBrokerCommands(dbTargetItem, dbRole, preferredRAConnDesc, props, 
                			credRefs.getDbCredRef(), repConn, recoveryAppliances);
        
    }

    /**
     * Adds a standby item under dbTarget for each standby unique name of the primary's Data Guard
     * configuration. A standby in the input list uses its own target and credential GUIDs; any
     * other is looked up by unique name and starts from the primary's GUIDs, taking its preferred
     * host credential when one exists. A second pass fetches properties and availability, removes
     * down standbys, and calls setProperties with role "PHYSICAL STANDBY", with settings from the
     * standby's input index or, when absent, the primary's. Returns at once for a null or empty
     * name list.
     */
    private void createStandbyList(List<String> stbyUniqNames, Connection repConn, Target dbTarget,
                                   String dbCredGUID, String hostCredsGUID,
                                   List<String> targetNames, List<String> targetTypes, 
                                   List<String> dbUniqueNames,
                                   List<String> hostCredGuids, String owner,
                                   List<String> raTargetNames, List<String> vpcUserNames,
                                   List<String> doSendRedos, List<String> walletLocations,
                                   List<String> mkstorePwds, List<String> preferredRAConnDescs,
                                   List<String> dbRoles, ExecutionData ed, List<String> dbCredGuids,
                                   List<String> updateSnapshotControlFiles, List<String> useRecommendedWalletLocations,
                                   List<String> updateSQLNETOras, List<String> forceOverrideSQLNETs, 
                                   List<String> forceRestartDBs, Set<RAObject> recoveryAppliances, 
                                   List<String> redoRoutes, List<String> redoSourceTargetNames, List<String> redoSourceTargetTypes,
                                   List<String> redoSourceXptModes,
                                   List<String> alternateRAs, List<String> alternateRAUsers, List<String> alternateRAPrefConnDescs,
                                   List<String> alternateRAXptModes, List<String> alternateRAPriorities, List<String> alternateRAGroups,
                                   List<String> parallelisms, List<String> maxFailures, List<String> skipControlFileAutobackups,
                                   List<String> forceCrsSetEnvs, List<String> backupModuleDirs, 
                                   boolean followInputList)
      throws SQLException, EMCredentialException, ProcedureException, 
             CredentialException, LockedVariableException, Exception
    {
      if(stbyUniqNames == null || stbyUniqNames.isEmpty())
        return;

      TargetList standbyTargets = (TargetList)dbTarget.getProperty("standbyTargets");

      List<String> names = new ArrayList<String>();
      List<String> types = new ArrayList<String>();
      List<String> sdbCredGuids = new ArrayList<String>();
      List<String> dbHostCredGuids = new ArrayList<String>();

      Target standbyTarget = null;
      String targetName = null;
      String targetType = null;
      // Kept final because dbCredGUID and hostCredsGUID are reassigned for each standby.
      final String primDbCredGUID = dbCredGUID;
      final String primHostCredsGUID = hostCredsGUID;
      for (String stby:stbyUniqNames)
      {
          // Matches against unique names from the first pass of createTargetList; down targets
          // have "" there, so a down input standby is treated as not in the input.
          int stbyIndex = dbUniqueNames.indexOf(stby);

          if(stbyIndex != -1) {
              targetName = targetNames.get(stbyIndex);
              targetType = targetTypes.get(stbyIndex);
              hostCredsGUID = hostCredGuids.get(stbyIndex);
              dbCredGUID = dbCredGuids.get(stbyIndex);
          }else {
              // Returns the target name at 0 and type at 1 for the unique name.
              String[] stbyDetails = StandbyUtil.getTargetDetails(stby, repConn);
              targetName = stbyDetails[0];
              targetType = stbyDetails[1];
              dbCredGUID = primDbCredGUID;
              hostCredsGUID = primHostCredsGUID;

              // A failure to get a preferred host credential is ignored, and the standby keeps the
              // primary's host credential GUID.
              try{
                EMCredentialReference credRef = RecUtils.getPreferredCredential(targetName, targetType, "host", "DBHostCreds");
                if(credRef != null) {
                  String credGuid = credRef.getReferenceGuid();
                if(!StandbyUtil.checkEmpty(credGuid)) {
                  hostCredsGUID = credGuid;
                }
                }
              }catch(Exception e){
              }
          }

          // print is false here, so a missing credential is neither logged nor reported as an
          // error by the compute helpers; a null reference is simply added.
          GetCredentialReferences credentialReferences = new GetCredentialReferences(owner, targetName, 
        		    targetType, dbCredGUID, hostCredsGUID, null, false);
          credentialReferences = credentialReferences.compute();

          EMCredentialReference hostCredRef = credentialReferences.getHostCredRef();
          EMCredentialReference dbCredRef = credentialReferences.getDbCredRef();

          // Each standby item carries its own host and database credentials and an instance list
          // built with the host credential.
          standbyTarget = standbyTargets.createTarget();
          standbyTarget.setName(targetName);
          standbyTarget.setType(targetType);
          standbyTarget.addCredential("dbHostCreds", hostCredRef);
          standbyTarget.addCredential("dbCreds", dbCredRef);

          createInstanceTargetList(repConn, standbyTarget, targetName, targetType, hostCredRef, "stbydbTargetInstances");
          names.add(targetName);
          types.add(targetType);
          sdbCredGuids.add(dbCredGUID);
          dbHostCredGuids.add(hostCredsGUID);

          standbyTargets.add(standbyTarget);
      }

      // Both results are aligned with names, in the order standbys were added above.
      List<List<String>> dbProps = getDBProps(repConn, names, types);
      List<String> availabilityStatus = RecUtils.getAvailabilityForDBTargets(repConn, names, types);
      int idx;
      // Number of standbys removed so far. Example: names [a, b, c] with b down: at idx 1 position
      // 1 is removed and count becomes 1, so c at idx 2 is read from position 2 - 1 = 1.
      int count = 0;
      for(idx = 0; idx < names.size(); idx++) {
          int i = idx; // index of stby's target names

          String walletLocation = NULL;

          // Position of this standby in the caller's input lists, or -1 when it was not in the
          // input.
          int targetNameIdx = RecUtils.getTargetNameIndex(targetNames, targetTypes, names.get(i), types.get(i));

          writer.writeDebugMsgToJobLog("\n" + RecUtils.getHeader("START PROCESSING STANDBY DATABASE: " +
                                                                 names.get(i) + ":" + types.get(i)));

          // In case the targetNames parameter list contains incorrect
          // target names this check ensures that only the availability
          // status of valid targets is checked.

          if(availabilityStatus != null && availabilityStatus.size() > idx && 
                          !availabilityStatus.get(idx).equals("1")) {
              writer.writeDebugMsgToJobLog("Target " + names.get(i) + ":" + types.get(i) + " is down, skipping it.");
              writer.writeDebugMsgToJobLog(RecUtils.getHeader("END PROCESSING STANDBY DATABASE: " +
                                                              names.get(i) + ":" + types.get(i)) + "\n");

              // earlier removals shift the remaining standby targets
              standbyTargets.remove(idx - count);
              count ++;

              continue;
          }

          Target dbTargetItem = (Target)standbyTargets.getValues().get(i - count); 

          // Input standby: its own wallet location and every setting at its input index are used.
          if(targetNameIdx != -1) {
              i = targetNameIdx; // i is target name index.
              walletLocation = walletLocations.get(i);
              // find primary target index.
              int primIdx = -1;
              for(int j=0; j < targetNames.size(); j++) {
                  if(targetNames.get(j).equals(dbTarget.getName()) && 
                     targetTypes.get(j).equals(dbTarget.getType())) {
                      primIdx = j;
                      break;
                  }
              }

          }else {
              if(followInputList) { // this standby is not in the input list.
                  // With FOLLOW_INPUT_LIST, a standby outside the input is still listed but marked
                  // so it is left without RA backup and redo configuration.
                  setTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO", "true");
              }

              int primIdx = -1;
              for(int j=0; j < targetNames.size(); j++) { // this search is for the parent target in the input list
                  if(targetNames.get(j).equals(dbTarget.getName()) && 
                     targetTypes.get(j).equals(dbTarget.getType())) {
                      primIdx = j;
                      break;
                  }
              }
              // The primary is looked up by the parent item's name and type in the input lists;
              // when absent the run stops with an exception.
              if(primIdx == -1)
                  throw new Exception("No primary found for standby: " + names.get(i) + ":" + types.get(i));

              i = primIdx; // i corresponds to primary target index.
          }

          // Resolved again with logging on, from the GUIDs chosen for this standby in the first
          // loop.
          GetCredentialReferences credentialReferences = new GetCredentialReferences(owner, dbTargetItem.getName(), 
        		  dbTargetItem.getType(), sdbCredGuids.get(idx), dbHostCredGuids.get(idx), null);
          credentialReferences = credentialReferences.compute();

          writer.writeDebugMsgToJobLog("\n" + MessageFormat
                                       .format(m_resourceBundle.getString("CONFIGURE_STBY_DB_RA"),
                                               new String[]
                                   { dbTargetItem.getName(), dbTargetItem.getType(),
                                     raTargetNames.get(i), vpcUserNames.get(i) }) + ".\n");

          // For a standby outside the input, redo comes from the primary target with route "" and
          // mode "ASYNC", and the wallet location stays "null"; input standbys use their own redo
          // settings.
          setProperties(ed, repConn, dbTargetItem, raTargetNames.get(i), doSendRedos.get(i),
                        walletLocation, credentialReferences, dbProps.get(0).get(idx), dbProps.get(1).get(idx), 
                        dbProps.get(2).get(idx),
                        dbProps.get(3).get(idx),
                        "PHYSICAL STANDBY", vpcUserNames.get(i), owner, mkstorePwds.get(i), 
                        preferredRAConnDescs.get(i), "stbyamdbTarget", 
                        updateSnapshotControlFiles.get(i), 
                        useRecommendedWalletLocations.get(i), updateSQLNETOras.get(i),
                        forceOverrideSQLNETs.get(i), forceRestartDBs.get(i),
                        recoveryAppliances, targetNameIdx != -1 ? redoRoutes.get(i) : "", 
                        targetNameIdx != -1 ? redoSourceTargetNames.get(i) : targetNames.get(i) , 
                        targetNameIdx != -1 ? redoSourceTargetTypes.get(i) : targetTypes.get(i) , 
                        targetNameIdx != -1 ? redoSourceXptModes.get(i) : "ASYNC", 
                        alternateRAs.get(i), alternateRAUsers.get(i), alternateRAPrefConnDescs.get(i),
                        alternateRAXptModes.get(i), alternateRAPriorities.get(i), alternateRAGroups.get(i),
                        parallelisms.get(i), maxFailures.get(i), skipControlFileAutobackups.get(i), 
                        forceCrsSetEnvs.get(i), backupModuleDirs.get(i));

          writer.writeDebugMsgToJobLog(RecUtils.getHeader("END PROCESSING STANDBY DATABASE: " +
                                                          dbTargetItem.getName() + 
                                                          ":" + dbTargetItem.getType()) + "\n");
      }

      // Written back after removals, so the item lists only available standbys.
      dbTarget.setProperty("standbyTargets", standbyTargets);
    }

    /**
     * Finds the target of primryDBUnqName, connects to it with credRef, reads all standby unique
     * names of its Data Guard configuration, and stores them under that name as a fixed-size list.
     */
    private void getStandbys(Connection repConn, Map<String, List<String>> primaryToStandbysMapFromTarget, 
    		String targetName, String targetType, String primryDBUnqName, 
    		EMCredentialReference credRef) throws ProcedureException, SQLException
    {
        Connection primaryTargetConn = null;
        try {
            String[] primaryDetails = StandbyUtil.getTargetDetails(primryDBUnqName, repConn);
            primaryTargetConn = getTargetConnection(repConn, primaryDetails[0], primaryDetails[1], credRef);
            if(primaryTargetConn == null) {
                // The message names targetName and targetType, the input item that led here, not
                // the primary.
                writer.writeToErrLogAndThrowException(MessageFormat
                                                      .format(m_resourceBundle.getString("INIT_BKP_CONFIG_ERR_TGT_CONN"), 
                                                              new String[] { targetName, 
                                                                             targetType }));
            }

            String[] standbys = StandbyUtil.getAllStbysDBUnqNamesInDGConfig(primaryTargetConn);

            primaryToStandbysMapFromTarget.put(primryDBUnqName, Arrays.asList(standbys));
        } finally {
            if(primaryTargetConn != null)
              primaryTargetConn.close();
        }
    }

    private Connection getTargetConnection(Connection repConn, String target,
                                           String type, EMCredentialReference credRef)
    {
        Connection targetConn = null;
        // any failure, including invalid credentials, is logged and yields null
        try
        {
            // credRef.getCredential() is called inside the try, so a null reference also ends as a
            // logged error and a null return.
            targetConn =
                       DBConnectionUtil.getConnection(target, type, credRef.getCredential(), 
                                                      repConn);
        }
        catch (Exception e)
        {
            m_logger.error("InitBackupConfigAM: Exception occurred: ", e);
        }
        return targetConn;
    }


    /**
     * Sets properties every database item needs: connect role, home, SID, unique name, version,
     * user and password from the database credential, Data Guard role, host, target GUID, agent
     * plugin home, owner and flags. FORCE_COPY and the home are validated first.
     */
    private void setCommonProperties(Target dbTargetItem, EMCredentialReference dbCredRef,
                                     String ohome, String dbName, String dbSid, String host,
                                     String dbRole, String[] props, String updateSnapshotControlFile, String forceCrsSetEnv, String owner, Connection repConn, ExecutionData ed)
                                                                                                  throws ProcedureException,
                                                                                                         LockedVariableException,
                                                                                                         EMCredentialException, SQLException
    {
        // forceBackupModuleInstall force copy mml shared library to oracle home
        String forceBackupModuelInstall = ((ScalarValue)ed.getVariable("FORCE_COPY").getValue()).getActualValue();
        OPCBackupConfigUtil.validateParameter("FORCE_COPY: ", forceBackupModuelInstall, writer, false);

        // Validate DB Target's ORACLE_HOME before setting the variable.
        OPCBackupConfigUtil.validateParameter("Oracle Home", ohome, writer, false);

        String targetGuid = RecUtils.getTargetGuid(repConn, dbTargetItem.getName(), dbTargetItem.getType());

        // if role is for SYSDBA, set database connect role
        String role = ConfigUtil.getDBRole(dbCredRef);
        // Only a role other than NORMAL, such as SYSDBA, is stored; a null role stores nothing.
        if((role != null) && (!("NORMAL".equalsIgnoreCase(role))))
          setTargetScalarValue(dbTargetItem, "DB_CONNECT_ROLE", role);

        setTargetScalarValue(dbTargetItem, "ORACLE_HOME", ohome);
        // The same home goes to both ORACLE_HOME and DB_ORACLE_HOME.
        setTargetScalarValue(dbTargetItem, "DB_ORACLE_HOME", ohome);

        setTargetScalarValue(dbTargetItem, "DB_SID", dbSid);
        // Receives the DBName property from getDBProps.
        setTargetScalarValue(dbTargetItem, "DB_UNIQUE_NAME", dbName);
        setTargetScalarValue(dbTargetItem, "DB_VERSION", props[0]);

        setTargetScalarValue(dbTargetItem, "DB_USERNAME",
                             ConfigUtil.getDBUsername(dbCredRef));

        // print false keeps the password out of the job log.
        setTargetScalarValue(dbTargetItem, "DB_PASSWORD",
                             ConfigUtil.getDBPassword(dbCredRef), false);

        setTargetScalarValue(dbTargetItem, "DB_ROLE", dbRole);
        setTargetScalarValue(dbTargetItem, "HOST", host);
        setTargetScalarValue(dbTargetItem, "DB_TARGET_GUID", targetGuid);
        setTargetScalarValue(dbTargetItem, "update_snap_ctlfile", updateSnapshotControlFile);
        // Looked up per host for the agent's plugin home on that host.
        String agentDBPluginHome = RecUtils.getAgentDBPluginHome(repConn, host);
        setTargetScalarValue(dbTargetItem, "AGENT_DB_PLUGIN_HOME", agentDBPluginHome);
        setTargetScalarValue(dbTargetItem, "EM_USER", owner);

        setTargetScalarValue(dbTargetItem, "FORCE_CRS_SETENV", forceCrsSetEnv);
    }

    /**
     * Adds the main RA as the first entry of the item's amdb target list and sets the RA_*
     * properties on the item. The catalog row for this VPC user on the RA gives the catalog GUID
     * and a credential GUID, which replaces the VPC user reference in credRefs. The RA is also
     * added to recoveryAppliances for the broker step.
     */
    private void setRAProperties(Target dbTargetItem, String raTargetName, 
    		GetCredentialReferences credRefs, String vpcUser, String raConnDesc, 
    		String targetListName, Connection repConn, ExecutionData ed, 
    		Set<RAObject> recoveryAppliances)
    	throws SQLException, ProcedureException, LockedVariableException, EMCredentialException, CredentialException
    {
        AMDatabaseData amdbData  = new AMDatabaseData(); 
        amdbData.getAMDatabaseData(repConn, raTargetName);

        // null when no catalog row exists for this VPC user and RA, which is reported as a job
        // error.
        String[] raData = getRCVCATInfo(repConn, amdbData, vpcUser);
        if (raData == null)
            writer.writeToErrLogAndThrowException("Recovery catalog details not found for VPC user " + vpcUser + " on " + raTargetName + ".");
        // Two values should be given if data is found
        String rcvcatGUID = raData[0];
        String rcCredsGUID = raData[1];
        
        // Replaces any earlier VPC reference in credRefs; later steps read it from there.
        credRefs.computeVpcUserCredRef(rcCredsGUID);
        
        //adding primary RA & rest of RA's in the DG configuration to commonly used data structure.
        RAObject raObj = new RAObject(amdbData.getDBName(), raConnDesc, rcvcatGUID);
        // RAObject equality uses only unique name and connection descriptor, so the same RA
        // reached through another database with the same descriptor is kept once.
        recoveryAppliances.add(raObj);
        
        // Entry 0 of the list; createAvMDatabaseTargetList treats entry 0 as the original RA when
        // an alternate adjusts it.
        createAvMDatabaseTargetList(dbTargetItem, raTargetName, "oracle_dblra",
                                    credRefs.getVpcUserCredRef(), targetListName, raConnDesc, 
                                    amdbData, raObj, false, false);

        // Validate RA Target Name & Type & GUID

        OPCBackupConfigUtil.validateParameter("RA Target Name", amdbData.getTargetName() , writer, false);

        OPCBackupConfigUtil.validateParameter("RA Target Type", amdbData.getTargetType() , writer, false);

        OPCBackupConfigUtil.validateParameter("RA Target GUID", amdbData.getTargetGUID() , writer, false);

        OPCBackupConfigUtil.validateParameter("RA Database Unique Name", amdbData.getDBName(), writer, false);

        OPCBackupConfigUtil.validateParameter("RA RCVCAT GUID", rcvcatGUID , writer, false);

        OPCBackupConfigUtil.validateParameter("RA_RCVCRED_GUID: ", rcCredsGUID, writer, false);

        setTargetScalarValue(dbTargetItem, "RA_TARGET_GUID", amdbData.getTargetGUID());

        setTargetScalarValue(dbTargetItem, "RA_TARGET_TYPE", amdbData.getTargetType());

        setTargetScalarValue(dbTargetItem, "RA_TARGET_NAME", amdbData.getTargetName());

        setTargetScalarValue(dbTargetItem, "RA_CONN_DESC", raConnDesc);

        setTargetScalarValue(dbTargetItem, "AMDB_UNIQUE_NAME", amdbData.getDBName());

        setTargetScalarValue(dbTargetItem, "RCVCAT_GUID", rcvcatGUID);
    }

    /**
     * Sets library, wallet, sqlnet and restart properties. It reads the SBT library path from the
     * database to default BACKUP_MODULE_DIR, fills install properties, lets HAWalletManager decide
     * wallet directory and TNS_ADMIN, expands variables in the wallet path, joins the RA entries'
     * aliases, users and passwords with commas, copies them to a primary's standbys, and sets
     * UPDATE_SQLNET true only for the first database per host and TNS_ADMIN.
     */
    private void setWalletProperties(Target dbTargetItem, String walletLocation, 
    		EMCredentialReference vpcUserCredRef, String ohome, String dbName, 
    		String dbSid, String host, String walletAlias, String[] props, 
    		EMCredentialReference hostCredRef, String mkstorePwd, String useRecommendedWalletLocations,
            String updateSQLNETOras, String forceOverrideSQLNET, String forceRestartDB, String backupModuleDir,
            Connection repConn, ExecutionData ed, String role, String amdbTargetList, EMCredentialReference dbCredRef) 
    		throws Exception 
    {
        Connection targetConn = null;
        String libPath = "";
        try {
            // Uses the database credential; a failed connection leaves libPath empty.
            targetConn = getTargetConnection(repConn, dbTargetItem.getName(), dbTargetItem.getType(), dbCredRef);
            // pick lib path to init backup module dir parameter.
            // errors here are ignored, the lib path is optional.
            if(targetConn != null) {
                libPath = RecUtils.getMMVLibPath(targetConn);
            }
        } catch(Exception e) {
        } finally {
            JDBCUtil.close(targetConn);
        }
        
        // Only when no directory was given: drops the final character of the returned path, so
        // "abc/" becomes "abc".
        if(checkEmpty(backupModuleDir) && !checkEmpty(libPath)) {
            backupModuleDir = libPath.substring(0, libPath.length() - 1);
        }
        // AM setup not dependent on wallet, hence trigger this before any wallet setup.
        setInstallLibraryProperties(repConn, dbTargetItem, "ra", backupModuleDir);

        // Library path built from the home, the platform from props[1] and the module directory.
        String library = AmObject.getAMLibrary(ohome, props[1], backupModuleDir);
        setTargetScalarValue(dbTargetItem, "AM_SBT_LIBRARY", library);

        setTargetScalarValue(dbTargetItem, "force_override_sqlnet",forceOverrideSQLNET);

        // compute() returns the manager whose getters report the wallet flags, SQLNET wallet
        // directory, network path and base directory used below.
        HAWalletManager hAWalletManager = new HAWalletManager(dbTargetItem.getName(), dbTargetItem.getType(), 
                walletLocation, ohome, dbName, host, hostCredRef, useRecommendedWalletLocations, updateSQLNETOras,
                forceOverrideSQLNET, repConn, getExecutionContext());
        hAWalletManager = hAWalletManager.compute();

        final boolean addingWalletLocation = hAWalletManager.isAddingWalletLocation();
        final boolean isUnix = hAWalletManager.isIsUnix();
        String sqlnetWalletLocation = hAWalletManager.getSqlnetWalletLocation();
        final boolean addingWalletOverride = hAWalletManager.isAddingWalletOverride();
        final boolean defaultLocationInPlay = hAWalletManager.isDefaultLocationInPlay();
        final String obase = hAWalletManager.getObase();
        
        // TNS_ADMIN of the target, used to update SQLNET once per host
        Object[] tnsArgs = new Object[1];
        tnsArgs[0] = hAWalletManager.getNetworkPath();
        MessageFormat.format(m_resourceBundle.getString("BCAM_UPDATE_SQLNET_TNS_ADMIN"), tnsArgs);
        String tnsAdmin = hAWalletManager.getNetworkPath();
        writeOutput("TNS_ADMIN: " + tnsAdmin);

        // Messages by case: recommended location without or with a forced update, then
        // independently default location without or with a forced update. A forced update means
        // FORCE_OVERRIDE_SQLNET or UPDATE_SQLNETORA is "true".
        boolean useRecommendedWalletLocation = Boolean.parseBoolean(useRecommendedWalletLocations);
        boolean forceOverrideSQLNETB = Boolean.parseBoolean(forceOverrideSQLNET);
        boolean forceUpdateSQLNet = forceOverrideSQLNETB || Boolean.parseBoolean(updateSQLNETOras);
        if(useRecommendedWalletLocation && !forceUpdateSQLNet){
            writeOutput(
                    MessageFormat.format(m_resourceBundle.getString("RECOMMENDED_WALLET_LOC_NO_FORCE_SQLNET"),
                            new String[]
                    { sqlnetWalletLocation }));
        }else if(forceUpdateSQLNet && useRecommendedWalletLocation) {
            writeOutput(
                    MessageFormat.format(m_resourceBundle.getString("RECOMMENDED_WALLET_LOC_FORCE_SQLNET"),
                            new String[]
                    { sqlnetWalletLocation }));       	
        }

        if(defaultLocationInPlay && !forceUpdateSQLNet) {
            writeOutput(
                    MessageFormat.format(m_resourceBundle.getString("DEFAULT_WALLET_LOC_NO_FORCE_SQLNET"),
                            new String[]
                    { sqlnetWalletLocation }));
        }else if(defaultLocationInPlay && forceUpdateSQLNet) {
            writeOutput(
                    MessageFormat.format(m_resourceBundle.getString("DEFAULT_WALLET_LOC_FORCE_SQLNET"),
                            new String[]
                    { sqlnetWalletLocation }));
        }

        // Example: default location in play and no forced update gives failRedoStep true and mode
        // "continue"; with a forced update it is false and "stop".
        final boolean failRedoStep = (defaultLocationInPlay || useRecommendedWalletLocation) 
                                     && !forceUpdateSQLNet;
        setTargetScalarValue(dbTargetItem, "FAIL_SET_REDO_STEP", Boolean.toString(failRedoStep));
        setTargetScalarValue(dbTargetItem, "SET_REDO_STE_ERROR_MODE", failRedoStep ? "continue" : "stop");

        // Stored before variable expansion, so SQLNET_WALLET_DIR keeps any $ variables while
        // WALLET_DIR below holds the expanded path.
        setTargetScalarValue(dbTargetItem, "SQLNET_WALLET_DIR", sqlnetWalletLocation, false);
        
        OPCBackupConfigUtil.validateParameter("SQLNET Wallet Location", sqlnetWalletLocation, writer, false);

        // Each replace substitutes every occurrence. Example:
        // "$ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet" with base "/u01/app" and dbName "orcl"
        // becomes "/u01/app/admin/orcl/wallet"; $ORACLE_UNQNAME and $DB_UNIQUE_NAME both take
        // dbName.
        if (sqlnetWalletLocation.contains("$ORACLE_SID"))
        {
            sqlnetWalletLocation = sqlnetWalletLocation.replace("$ORACLE_SID", dbSid);
        }

        if (sqlnetWalletLocation.contains("$ORACLE_UNQNAME"))
        {
            sqlnetWalletLocation = sqlnetWalletLocation.replace("$ORACLE_UNQNAME", dbName);
        }
        if (sqlnetWalletLocation.contains("$DB_UNIQUE_NAME"))
        {
          sqlnetWalletLocation = sqlnetWalletLocation.replace("$DB_UNIQUE_NAME", dbName);
        }

        if (sqlnetWalletLocation.contains("$ORACLE_HOME"))
        {
          sqlnetWalletLocation = sqlnetWalletLocation.replace("$ORACLE_HOME", ohome);
        }

        if (sqlnetWalletLocation.contains("$ORACLE_BASE"))
        {
          sqlnetWalletLocation = sqlnetWalletLocation.replace("$ORACLE_BASE", obase);
        }

        OPCBackupConfigUtil.validateParameter("SBT Wallet Location", sqlnetWalletLocation, writer, false);

        // update all AM DB targets with the same information
        StringBuilder aliases = new StringBuilder("");
        StringBuilder users = new StringBuilder("");
        StringBuilder passwords = new StringBuilder("");

        // Every RA entry contributes ",value" to each builder, and substring(1) later drops the
        // leading comma; setRAProperties has added at least the main RA before this runs, which
        // those substring calls need. Example: descriptors d1 and d2 give ",d1,d2" and then
        // "d1,d2".
        TargetList raTargetList = (TargetList)dbTargetItem.getProperty(amdbTargetList);

        for(Target ra : raTargetList.getValues()){
            aliases.append(",").append(getTargetScalarValue(ra, "RA_CONN_DESC"));
            users.append(",").append(
                    ConfigUtil.getDBUsername((EMCredentialReference) ra.getCredentials().get("amdbCreds")));
            passwords.append(",").append(
                    ConfigUtil.getDBPassword((EMCredentialReference) ra.getCredentials().get("amdbCreds")));
        }

        // add these values to stby properties as well if primary alone is given for now. for primary/stby mode, only ra details of input dev are set
        // Since primary is allowed to be configured independently too, checking if it is primary before adding to stby exec package
        if(role.toLowerCase().contains("primary")){
          // For a primary, the joined values overwrite the WALLET_* values its standbys got in
          // their own setProperties, which ran earlier in createStandbyList.
          TargetList standbyTargets = (TargetList)dbTargetItem.getProperty("standbyTargets");
          for(Target stby : standbyTargets.getValues()) {
    				  setTargetScalarValue(stby, "WALLET_ALIAS", aliases.toString().substring(1));
    				  setTargetScalarValue(stby, "WALLET_USER", users.toString().substring(1));
    				  setTargetScalarValue(stby, "WALLET_PASSWORD", passwords.toString().substring(1), false);
          }
        }

        // Users and passwords come in the same order as aliases, one per RA entry.
        setTargetScalarValue(dbTargetItem, "WALLET_DIR", sqlnetWalletLocation);
        setTargetScalarValue(dbTargetItem, "WALLET_ALIAS", aliases.toString().substring(1));
        setTargetScalarValue(dbTargetItem, "WALLET_USER", users.toString().substring(1));
        setTargetScalarValue(dbTargetItem, "WALLET_PASSWORD", passwords.toString().substring(1), false);

        setTargetScalarValue(dbTargetItem, "MKSTORE_PASSWORD", mkstorePwd, false);
        // A restart is needed when forced or when the wallet manager is adding a wallet location
        // or override.
        setTargetScalarValue(dbTargetItem, "DO_RESTART_DB", Boolean.toString(Boolean.parseBoolean(forceRestartDB)
                || addingWalletOverride || addingWalletLocation));
        setTargetScalarValue(dbTargetItem, "FORCE_RESTART_DB", forceRestartDB);
        // update only once for each host.
        if(role.toLowerCase().contains("standby")) {
            // A standby skips the update if its host and TNS_ADMIN are already in either map.
            // Example: an earlier item's primary on host h with /net set true; a later standby on
            // h with /net finds it in hostToTnsAdminMap and sets false.
            if(standbyHostToTnsAdminMap.containsKey(host) && standbyHostToTnsAdminMap.get(host).contains(tnsAdmin)) {
                setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "false");
            } else if(hostToTnsAdminMap.containsKey(host) && hostToTnsAdminMap.get(host).contains(tnsAdmin)){
                setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "false");
            } else {
                if(standbyHostToTnsAdminMap.containsKey(host)){
                    Set<String> tnsAdmins = standbyHostToTnsAdminMap.get(host);
                    tnsAdmins.add(tnsAdmin);
                    standbyHostToTnsAdminMap.put(host, tnsAdmins);
                } else {
                    Set<String> tnsAdmins = new HashSet<String>();
                    tnsAdmins.add(tnsAdmin);
                    standbyHostToTnsAdminMap.put(host, tnsAdmins);
                }
                setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "true");
            }
        } else {
            // A non-standby checks only its own map, so a standby marked earlier does not stop a
            // primary from updating.
            if(hostToTnsAdminMap.containsKey(host) && hostToTnsAdminMap.get(host).contains(tnsAdmin)) {
                setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "false");
            } else {
                if(hostToTnsAdminMap.containsKey(host)){
                    Set<String> tnsAdmins = hostToTnsAdminMap.get(host);
                    tnsAdmins.add(tnsAdmin);
                    hostToTnsAdminMap.put(host, tnsAdmins);
                } else {
                    Set<String> tnsAdmins = new HashSet<String>();
                    tnsAdmins.add(tnsAdmin);
                    hostToTnsAdminMap.put(host, tnsAdmins);
                    }
                    setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "true");
                }
        }

        // isUnix maps to "Linux", anything else to "Windows".
        setTargetScalarValue(dbTargetItem, "OS_TYPE", (isUnix ? "Linux" : "Windows"));
    }

    /**
     * Sets DO_SEND_REDO as given; when it is "true" in any case it also checks the deletion policy
     * and the redo transport user on the target. Optional redo source, route and transport mode
     * values are stored only when non-blank, and MAX_FAILURES defaults to "1".
     */
    private void setRedoProperties(Target dbTargetItem, String sendRedo, String dbRole, 
    		EMCredentialReference dbCredRef, EMCredentialReference vpcUserCredRef, 
    		String redoRoute, String redoSourceTargetName,String redoSourceTargetType, 
    		String redoSourceXptMode, String maxFailure, Connection repConn, ExecutionData ed)
    		throws LockedVariableException, EMCredentialException, SQLException, ProcedureException
    {
        setTargetScalarValue(dbTargetItem, "DO_SEND_REDO", sendRedo);
        if("true".equalsIgnoreCase(sendRedo)) {
        	// Opens a connection to the database; when no deletion policy is set, the configure
        	// command is queued.
        	if(!getArchivelogDeletionPolicy(dbTargetItem.getName(), dbTargetItem.getType(), dbCredRef)) {
                setTargetScalarValue(dbTargetItem, "DO_CONFIGURE_ADP", "true");
                setTargetScalarValue(dbTargetItem, "RMAN_PERL_SCRIPT_CONFIGURE_ADP", SET_ARCHIVELOG_DELETION_POLICY);
        	}

        	// Checks redo_transport_user against the user of the last computed VPC credential;
        	// true means the user still needs to be set.
        	boolean tempBool = setRedoTransportUser(dbTargetItem, dbCredRef, 
            		ConfigUtil.getDBUsername(vpcUserCredRef), repConn);
            setTargetScalarValue(dbTargetItem, "SET_REDO_TRANSPORT_USER", Boolean.toString(tempBool));
        }else {
        	setTargetScalarValue(dbTargetItem, "SET_REDO_TRANSPORT_USER", "false");
        }

        if(!RecUtils.isNullOrEmpty(redoSourceTargetName)) {
            setTargetScalarValue(dbTargetItem, "REDO_SOURCE_TARGET_NAME", redoSourceTargetName);
        }
        if(!RecUtils.isNullOrEmpty(redoSourceTargetType)) {
            setTargetScalarValue(dbTargetItem, "REDO_SOURCE_TARGET_TYPE", redoSourceTargetType);
        }
        if(!RecUtils.isNullOrEmpty(redoSourceXptMode)) {
            setTargetScalarValue(dbTargetItem, "REDO_SOURCE_XPTMODE", redoSourceXptMode);
        }
        if(!RecUtils.isNullOrEmpty(redoRoute)) {
            setTargetScalarValue(dbTargetItem, "REDO_ROUTE", redoRoute);
        }
        
        if(!RecUtils.isNullOrEmpty(maxFailure)) {
            setTargetScalarValue(dbTargetItem, "MAX_FAILURES", maxFailure);
        } else {
            setTargetScalarValue(dbTargetItem, "MAX_FAILURES", "1");
        }
    }

    /**
     * Sets RMAN registration and configuration commands. The DBID comes from the database, and
     * each RA entry is checked for registration; the item's DO_REGISTER_DB is true when any RA
     * lacks it. Channel, parallelism, autobackup and snapshot control file commands follow, and a
     * primary also gets CONFIGURE DB_UNIQUE_NAME lines for itself and each standby item plus
     * RESYNC CATALOG lines.
     */
    private void setRMANConfigCommands(Target dbTargetItem, String doSendRedo, String dbRole,
                                       String ohome, String dbName, String dbSid, 
                                       EMCredentialReference dbCredRef, String host, String amdbTargetListName,
                                       String parallelism, String skipControlFileBackup, Connection repConn, 
                                       ExecutionData ed)
                                              throws EMCredentialException, LockedVariableException, SQLException,
                                                     InvalidArgumentException
    {
        // Long.parseLong below needs a numeric DBID string.
        String dbId = RecUtils.getDBID(dbTargetItem.getName(),
                                dbTargetItem.getType(),
                                dbCredRef, repConn);

        boolean registered = true;

        TargetList raTargetList = (TargetList)dbTargetItem.getProperty(amdbTargetListName);
        // Example: RAs r1 registered and r2 not: r1 gets DO_REGISTER false, r2 true, and
        // registered ends false, so DO_REGISTER_DB is "true".
        for(Target radbTarget : raTargetList.getValues()){
            boolean registeredL = isDBRegistered(getTargetScalarValue(radbTarget, "RA_TARGET_NAME"), 
                                                 getTargetScalarValue(radbTarget, "RA_TARGET_TYPE"), 
                                                 (EMCredentialReference) radbTarget.getCredentials().get("amdbCreds"), 
                                                 Long.parseLong(dbId));

            writeOutput("DO_REGISTER_DB_" + radbTarget.getName().toUpperCase() + ": " + Boolean.toString(!registeredL));
            setTargetScalarValue(radbTarget, "DO_REGISTER", Boolean.toString(!registeredL), false);
            registered = registered && registeredL;
        }

        setTargetScalarValue(dbTargetItem, "DO_REGISTER_DB", (!registered ? "true" : "false"));
        setTargetScalarValue(dbTargetItem, "RMAN_PERL_SCRIPT_REGISTER", "REGISTER DATABASE;");
        setTargetScalarValue(dbTargetItem, "DBID", dbId);
        // Blank or "null" parallelism is stored as "-1".
        setTargetScalarValue(dbTargetItem, "PARALLELISM", checkEmpty(parallelism) ? "-1" : parallelism); 
        setTargetScalarValue(dbTargetItem, "SKIP_CONTROLFILE_AUTOBACKUP", skipControlFileBackup);
        // Example: "4" stores "CONFIGURE DEVICE TYPE SBT PARALLELISM 4;"; blank or "-1" stores
        // nothing.
        if(!checkEmpty(parallelism) && !"-1".equals(parallelism))
            setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_PARALLELISM", "CONFIGURE DEVICE TYPE SBT PARALLELISM " + parallelism + ";");
        
        // Set by setWalletProperties; if any of the three is null the channel script stays empty.
        String sbtLibrary = getTargetScalarValue(dbTargetItem, "AM_SBT_LIBRARY");
        String walletDefaultDir = getTargetScalarValue(dbTargetItem, "SQLNET_WALLET_DIR");
        String walletAlias = getTargetScalarValue(dbTargetItem, "WALLET_ALIAS");
        StringBuffer rmanScriptBuffer = new StringBuffer();

        if (sbtLibrary != null && walletDefaultDir != null && walletAlias !=null) {
        // Example result: CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' FORMAT '%d_%U' PARMS
        // "SBT_LIBRARY=lib, SBT_PARMS=(RA_WALLET='location=file:dir credential_alias=a1')"; only
        // the first of the comma-joined aliases is used.
        rmanScriptBuffer.append("CONFIGURE CHANNEL DEVICE TYPE ").append("'SBT_TAPE' ").append("FORMAT ").append("'%d_%U'");
        rmanScriptBuffer.append(" PARMS ").append("\"SBT_LIBRARY=").append(sbtLibrary).append(", SBT_PARMS=(")
                              .append("RA_WALLET").append("='location=file:").append(walletDefaultDir)
                              .append(" credential_alias=").append(walletAlias.split(",")[0]).append("')");
        rmanScriptBuffer.append("\"").append(";");
        }
        setTargetScalarValue(dbTargetItem, "RMAN_PERL_SCRIPT_CONFIGURE",
                             rmanScriptBuffer.toString());

        setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_AUTOBACKUP", "CONFIGURE CONTROLFILE AUTOBACKUP ON;");
        
        String snapshotCfLoc = getSnapshotControlFileLocation(dbTargetItem.getName(),
                                dbTargetItem.getType(),
                                dbCredRef, dbName, host, repConn);

        setTargetScalarValue(dbTargetItem, "SNAPSHOTCONTROLFILE_LOC", "CONFIGURE SNAPSHOT CONTROLFILE NAME TO '" + 
                             snapshotCfLoc + "';");
        
        // Standby items were set up before the primary in createTargetList, so their
        // DB_UNIQUE_NAME properties already exist; standbys removed as down are not listed.
        if(dbRole.toLowerCase().contains("primary")) {
          rmanScriptBuffer = new StringBuffer();
          String connectionDescriptor =  DBConnectionUtil.getConnectDescriptor(dbTargetItem.getName(), dbTargetItem.getType(), repConn);

          // Example for primary p with one standby s: "CONFIGURE DB_UNIQUE_NAME 'p' CONNECT
          // IDENTIFIER 'descP';", the same line for s, then "RESYNC CATALOG FROM DB_UNIQUE_NAME
          // 's';".
          rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME ").append("'").append(dbName)
                          .append("'").append(" CONNECT IDENTIFIER ").append("'").append(connectionDescriptor).append("'").append(";\n");

          TargetList standbyTargets = (TargetList)dbTargetItem.getProperty("standbyTargets");
          for(Target stby : standbyTargets.getValues()) {
        	  String stbyName = getTargetScalarValue(stby, "DB_UNIQUE_NAME");
              connectionDescriptor =  DBConnectionUtil.getConnectDescriptor(stby.getName(), stby.getType(), repConn);
              
              rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME ").append("'").append(stbyName).append("'").append(" CONNECT IDENTIFIER ").append("'").append(connectionDescriptor).append("'").append(";\n");
          }
          for(Target stby : standbyTargets.getValues()) {
        	  String stbyName = getTargetScalarValue(stby, "DB_UNIQUE_NAME");
              rmanScriptBuffer.append("RESYNC CATALOG FROM DB_UNIQUE_NAME ").append("'").append(stbyName).append("'").append(";\n");
          }

          setTargetScalarValue(dbTargetItem, "CONFIGURE_DB_UNIQUE_NAMES", rmanScriptBuffer.toString());
        }
        
        setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_BACKUP", TEST_CONTROLFILE_BACKUP_RMAN_SCRIPT);
    }

    /**
     * For primaries only, asks for each RA in recoveryAppliances whether it is in the Data Guard
     * configuration, marks it for add and/or enable, and stores the flags and the PL/SQL blocks
     * that perform them. An empty answer means add and enable, "YES" means neither, and any other
     * value means enable only.
     */
    private void setBrokerCommands(Target dbTargetItem, String dbRole, String raConnDesc, 
    					String[] props, EMCredentialReference dbCredRef, Connection repConn, 
    					Set<RAObject> recoveryAppliances) 
    					throws LockedVariableException, Exception
    {
        // Data Guard Broker Commands, set for primary databases only.

        if(dbRole.toLowerCase().contains("primary")) {
        	
        	boolean add_ra_to_config = false;
        	boolean enable_ra_dg_config = false;

        	for(RAObject ra : recoveryAppliances) {
        		
        		String isRAInDGConfig = RecUtils.isRAinDGConfig(repConn, ra.raDbUniqueName, 
        				                dbTargetItem.getName(), dbTargetItem.getType(), dbCredRef);
        		// Example: "" gives add=true and enable=true; "NO" gives add=false and
        		// enable=true; "yes" gives both false, since the compare ignores case.
        		boolean doAdd = checkEmpty(isRAInDGConfig); // run 'add' when add is not done.
        		boolean doEnable = checkEmpty(isRAInDGConfig) ? true : !(isRAInDGConfig.equalsIgnoreCase("YES")); // run enable when not added or not enabled.

        		ra.runAdd = doAdd;
        		ra.runEnable = doEnable;
                
        		add_ra_to_config = add_ra_to_config || doAdd;
        		enable_ra_dg_config = enable_ra_dg_config || doEnable;
        	}
        	
            // Each flag is true when at least one RA needs that action.
            setTargetScalarValue(dbTargetItem, "add_ra_to_config", Boolean.toString(add_ra_to_config));
            setTargetScalarValue(dbTargetItem, "enable_ra_dg_config", Boolean.toString(enable_ra_dg_config));

            String compVersion = props[0];
            
            if(add_ra_to_config) {
            	setTargetScalarValue(dbTargetItem, "ADD_DBLRA_DATA_GUARD_CONFIGURATION", addDblraToDGConfig(recoveryAppliances, compVersion), false);
            }
            
            if(enable_ra_dg_config) {
            	setTargetScalarValue(dbTargetItem, "ENABLE_DBLRA_DATA_GUARD_CONFIGURATION", enableDblraInDGConfig(recoveryAppliances), false);
            }
        }
    }

    /**
     * Builds an anonymous PL/SQL block with one dbms_drs.do_control call per RA marked runAdd. For
     * versions comparing below 12.1.0.1.0 the RA is added as a DATABASE with role ORS, otherwise
     * as a DBLRA; HashSet order decides statement order. Example for RA r1 with descriptor d1 on a
     * newer version: indoc:='<DO_CONFIGURE_DRC><ADD><DBLRA name="r1"
     * connect="d1"/></ADD></DO_CONFIGURE_DRC>'; followed by the do_control and put_line calls.
     */
    private static String addDblraToDGConfig(Set<RAObject> recoveryAppliances, String version) {

        int is121 = VersionUtil.compareVersions(version, "12.1.0.1.0", 4);

        final StringBuilder sb = new StringBuilder("DECLARE \n");
        sb.append("rid integer; \n").append("indoc varchar2(4000); \n")
              .append("outdoc varchar2(4000); \n")
              .append("p integer; \n")
              .append("BEGIN \n")
              .append("p := 1; \n");
        
        for(RAObject ra : recoveryAppliances) {

            if(!ra.runAdd) continue; 

            sb.append("indoc:='<DO_CONFIGURE_DRC>");
            if (is121 == -1)
            {
                sb.append("<ADD><DATABASE name=\"")
                .append(ra.raDbUniqueName)
                .append("\" connect=\"")
                .append(ra.raConnDesc)
                .append("\" role=\"ORS\" /></ADD>");
            }
            else
            {
                sb.append("<ADD><DBLRA name=\"")
                .append(ra.raDbUniqueName)
                .append("\" connect=\"")
                .append(ra.raConnDesc).append("\"/></ADD>");
            }

            sb.append("</DO_CONFIGURE_DRC>'; \n")
           .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
           .append("dbms_output.put_line('Add DBLRA Result: ' || outdoc); \n");
        }
        
        return sb.append(" END; \n").toString();
    }

    /**
     * Builds a PL/SQL block that, for each RA marked runEnable, finds the x$drc object whose SITE
     * value matches the RA unique name ignoring case and sends an Enable command for it through
     * dbms_drs.do_control, printing input and output.
     */
    private static String enableDblraInDGConfig(Set<RAObject> recoveryAppliances) {

        final StringBuilder sb = new StringBuilder("DECLARE \n");
        sb.append("dbhandle X$DRC.OBJECT_ID%TYPE := NULL; \n")
              .append("rid integer; \n")
              .append("indoc varchar2(1000); \n")
              .append("outdoc varchar2(4000); \n")
              .append("p integer; \n")
              .append("BEGIN \n");

        for(RAObject ra : recoveryAppliances) {
            if(!ra.runEnable) continue;
            
            final String raDbUniqueName = ra.raDbUniqueName;
            sb.append("select object_id into dbhandle from x$drc where upper(value) = upper('").append(raDbUniqueName).append("') and ")
              .append("attribute = 'SITE'; \n")
              .append("if (dbhandle IS NOT NULL) then \n")
              .append("dbms_output.put_line('Enable DBLRA database ").append(raDbUniqueName).append("'); \n")
              .append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"' || dbhandle || '\"/></DO_CONTROL>'; \n")
              .append("dbms_output.put_line(indoc); \n")
              .append("p := 1; \n")
              .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
              .append("dbms_output.put_line('Enable DBLRA database output: ' || outdoc); \n")
              .append("end if; \n");
        }
        
        return sb.append("END; \n").toString();
    }

    /**
     * Appends an RA entry built from amdbData and raObj to the target-list property, with
     * XPT_MODE, GROUP and PRIORITY "" when null; the main RA's RAObject has them as "". With
     * modifyOrigRA, entry 0, the main RA, is then set to ASYNC, the new entry's group and priority
     * "1".
     */
    private void createAvMDatabaseTargetList(Target dbParentTarget, String targetName, String targetType,
                                             EMCredentialReference dbCredRef, String targetListName,
                                             String raConnDesc, AMDatabaseData amdbData, RAObject raObj,
                                             boolean modifyOrigRA, boolean onlySbyRA)
                                             throws CredentialException, EMCredentialException,
                                                    LockedVariableException
    {
        TargetList amdbTargetList = (TargetList)dbParentTarget.getProperty(targetListName);
        Target amdbTarget = amdbTargetList.createTarget();

        amdbTarget.setName(targetName);
        amdbTarget.setType(targetType);
        amdbTarget.addCredential("amdbCreds", dbCredRef);

        setTargetScalarValue(amdbTarget, "RA_CONN_DESC", raConnDesc, false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_GUID", amdbData.getTargetGUID(),
                             false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_TYPE", amdbData.getTargetType(),
                             false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_NAME", amdbData.getTargetName(),
                             false);
        setTargetScalarValue(amdbTarget, "AMDB_UNIQUE_NAME", amdbData.getDBName(), false);
        setTargetScalarValue(amdbTarget, "XPT_MODE", raObj.xptMode == null ? "" : raObj.xptMode, false);
        setTargetScalarValue(amdbTarget, "GROUP", raObj.group == null ? "" : raObj.group, false);
        setTargetScalarValue(amdbTarget, "PRIORITY", raObj.priority == null ? "" : raObj.priority, false);
        setTargetScalarValue(amdbTarget, "ONLY_SBY_RA", Boolean.toString(onlySbyRA), false);
        setTargetScalarValue(amdbTarget, "RCVCAT_GUID", raObj.rcvcatGuid, false);

        amdbTargetList.add(amdbTarget);
        dbParentTarget.setProperty(targetListName, amdbTargetList);
        
        if(modifyOrigRA) {
        	Target origRA = (Target)amdbTargetList.getValues().get(0); // first entry is the original RA.
        	setTargetScalarValue(origRA, "XPT_MODE", "ASYNC", false);
            setTargetScalarValue(origRA, "GROUP", raObj.group == null ? "" : raObj.group, false);
        	setTargetScalarValue(origRA, "PRIORITY", "1", false);
        }
    }

    /**
     * Copies an existing RA entry, such as one from a standby's list, field by field onto a new
     * entry of dbParentTarget, with ONLY_SBY_RA set from onlySbyRA.
     */
    private void createAvMDatabaseTargetList(Target dbParentTarget, Target srcRATgt, 
    		           boolean onlySbyRA, String targetListName)
            throws CredentialException, EMCredentialException,
                   LockedVariableException
    {
        TargetList amdbTargetList = (TargetList)dbParentTarget.getProperty(targetListName);
        Target amdbTarget = amdbTargetList.createTarget();

        amdbTarget.setName(srcRATgt.getName());
        amdbTarget.setType(srcRATgt.getType());
        amdbTarget.addCredential("amdbCreds", (EMCredentialReference)srcRATgt.getCredentials().get("amdbCreds"));

        setTargetScalarValue(amdbTarget, "RA_CONN_DESC", getTargetScalarValue(srcRATgt, "RA_CONN_DESC"), false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_GUID", getTargetScalarValue(srcRATgt, "RA_TARGET_GUID"),
                             false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_TYPE", getTargetScalarValue(srcRATgt, "RA_TARGET_TYPE"),
                             false);
        setTargetScalarValue(amdbTarget, "RA_TARGET_NAME", getTargetScalarValue(srcRATgt, "RA_TARGET_NAME"),
                             false);
        setTargetScalarValue(amdbTarget, "AMDB_UNIQUE_NAME", getTargetScalarValue(srcRATgt, "AMDB_UNIQUE_NAME"), false);
        setTargetScalarValue(amdbTarget, "XPT_MODE", getTargetScalarValue(srcRATgt, "XPT_MODE"), false);
        setTargetScalarValue(amdbTarget, "GROUP", getTargetScalarValue(srcRATgt, "GROUP"), false);
        setTargetScalarValue(amdbTarget, "PRIORITY", getTargetScalarValue(srcRATgt, "PRIORITY"), false);
        setTargetScalarValue(amdbTarget, "ONLY_SBY_RA", Boolean.toString(onlySbyRA), false);
        setTargetScalarValue(amdbTarget, "RCVCAT_GUID", getTargetScalarValue(srcRATgt, "RCVCAT_GUID"), false);

        amdbTargetList.add(amdbTarget);
        dbParentTarget.setProperty(targetListName, amdbTargetList);
    }

    // Prints the property to the job log unless print is false.
    protected void setTargetScalarValue(Target target, String propertyName, 
    		String propertyValue, boolean print) throws LockedVariableException
    {
        if(print){
          writer.writeDebugMsgToJobLog(propertyName.toUpperCase() + ": " + 
                                       propertyValue);
        }
        super.setTargetScalarValue(target, propertyName, propertyValue);
    }
    
    // Override to allow normal printing
    @Override
    protected void setTargetScalarValue(Target target, String propertyName, 
    		String propertyValue) throws LockedVariableException {
    	// Calls without the flag log the value, so secret values go through the four-argument form
    	// with false.
    	setTargetScalarValue(target, propertyName, propertyValue, true);
    }
    
    /**
     * Returns the catalog GUID and the second column, which callers use as a credential GUID, from
     * the first row matching this VPC user and the RA target GUID, or null when there is none. SQL
     * errors are reported to the job error log.
     */
    private String[] getRCVCATInfo(Connection repConn, AMDatabaseData amdbData, 
    		String vpcUser) throws ProcedureException, EMCredentialException
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        final String GET_RCVCAT_CONFIG_DATA =  "select rcvcat_guid, rcvcat_password from mgmt_rcvcat_config where rcvcat_username=? and target_guid=?";

        try
        {
            stmt = (OraclePreparedStatement)repConn.prepareStatement(GET_RCVCAT_CONFIG_DATA);
            stmt.setString(1, vpcUser);
            stmt.setString(2, amdbData.getTargetGUID());
            rs = stmt.executeQuery();
            if (rs.next())
            {
            	String rcvcatGUID = rs.getString(1);
                String rcCredsGUID = rs.getString(2);
                
                return new String[]{rcvcatGUID, rcCredsGUID};
                
            }
        }
        catch (SQLException e)
        {
        	writer.writeToErrLogAndThrowException("Error fetching RA details." + e);
        }
            finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return null;
    }

    /**
     * Returns false when the database's redo_transport_user already equals walletUser upper-cased,
     * true otherwise, including when the parameter is empty. Example: value "VPC1" and walletUser
     * "vpc1" give false. SQL errors go to the job error log, and the connection is closed in every
     * case.
     */
    private boolean setRedoTransportUser(Target dbTargetItem, 
    		EMCredentialReference dbCredRef, String walletUser, Connection repConn) 
    throws SQLException, ProcedureException, EMCredentialException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        EMConnection targetConn = null;
        final String GET_REDO_TRANSPORT_USER =  "select value from v$parameter where name='redo_transport_user'";
        String redoTransportUser = null;

        try
        {
    	  try{
            targetConn = DBJobObject.createConnection(dbTargetItem.getName(), dbTargetItem.getType(), 
                                                   dbCredRef.getCredential(),  repConn);
            stmt = (OraclePreparedStatement)targetConn.prepareStatement(GET_REDO_TRANSPORT_USER);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                redoTransportUser = rs.getString(1);
                m_logger.debug("InitParamsDP:updateLogArchiveDest() REDO_TRANSPORT_USER=" + redoTransportUser);
                if (redoTransportUser != null && redoTransportUser.length() > 0 && redoTransportUser.equals(walletUser.toUpperCase()))
                {
                  return false;
                }
            }
          }catch(SQLException e){
              writer.writeToErrLogAndThrowException("Error fetching Redo Transport User." + e);
          }
        }
      finally
      {
        JDBCUtil.close(stmt, rs);
        JDBCUtil.close(targetConn);
      }
        return true;
    }

    /**
     * Connects to the RA database with the amdb credential and counts rc_database_incarnation rows
     * for the DBID. Any SQLException, including ORA-00942 when the catalog views are missing,
     * yields false, and a null connection yields false as well.
     */
    private boolean isDBRegistered(String targetName, String targetType, 
    		EMCredentialReference dbCredRef, long dbid) throws EMCredentialException
    {
        m_logger.debug("InitBackupConfigAMDP:isDBRegistered()");
        boolean registered = false;
        Connection targetConn = null;
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            targetConn = createTargetConnection(targetName, targetType, dbCredRef);

            if (targetConn != null)
            {
                m_logger
                        .debug("InitBackupConfigAMDP:isDBRegistered() determine if database is registered");
                stmt =
                (OraclePreparedStatement)targetConn.prepareStatement(IS_DB_REGISTERED);
                stmt.setLong(1, dbid);
                rs = stmt.executeQuery();
                if (rs.next())
                {
                    int count = rs.getInt(1);
                    if (count > 0)
                    {
                        registered = true;
                        m_logger
                        .debug("InitBackupConfigAMDP:isDBRegistered() database is registered in RC");
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            m_logger.error("InitBackupConfigAMDP:isDBRegistered() SQLException\n" + ex);

            if (ex.toString().indexOf("ORA-00942") != -1)
            {
                m_logger.error("InitBackupConfigAMDP:isDBRegistered() RC does not exist for db user");
                return registered;
            }

            m_logger.error("InitBackupConfigAMDP:isDBRegistered() SQLException");
            return registered;
        }
        finally
        {
            JDBCUtil.close(targetConn, stmt, rs);
        }
        return registered;
    }

    /**
     * Connects to the database and returns true when the deletion-policy value exists and does not
     * contain "NONE". Example: "TO APPLIED ON ALL STANDBY" gives true; a null value or missing row
     * gives false.
     */
    private boolean getArchivelogDeletionPolicy(String dbTargetName, 
    		String dbTargetType, EMCredentialReference dbCredRef) throws EMCredentialException, SQLException
    {
        boolean policySet = false;
        EMConnection targetConn = null;
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            targetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
            
            stmt = (OraclePreparedStatement)targetConn.prepareStatement(GET_ARCHIVELOG_DELETION_POLICY);
            rs = stmt.executeQuery();

            if (rs.next())
            {
                String policy = rs.getString(1);
                if (policy != null && policy.indexOf("NONE") == -1)
                {
                  policySet = true;
                  writeOutput("ARCHIVE DELETION POLICY: " + policy);
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(targetConn);
        }
        return policySet;
    }
    
    /**
     * Derives the snapshot control file path: the recovery area name plus a separator and the
     * upper-cased dbName when a recovery area is set, otherwise the directory of the first control
     * file; "/snapcf_" + dbName + ".cf" is appended. Example on Unix: area "/fra" and dbName
     * "orcl" give "/fra/ORCL/snapcf_orcl.cf"; with no area and control files
     * "/d/orcl/c1.ctl,/e/c2.ctl" it gives "/d/orcl/snapcf_orcl.cf". Returns null when the query
     * yields no row.
     */
    private String getSnapshotControlFileLocation(String dbTargetName, 
    		String dbTargetType, EMCredentialReference dbCredRef, String dbName, 
    		String host, Connection repConn) throws EMCredentialException, SQLException
    {
    
        String snapshotControlFileLoc = null;
        EMConnection targetConn = null;
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
        	// get whether host os is unix or windows type
        	boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, host, "host");
            targetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
            
            stmt = (OraclePreparedStatement)targetConn.prepareStatement("select fra.name, cf.value from v$parameter cf, v$recovery_file_dest fra where cf.name='control_files'");
            rs = stmt.executeQuery();

            if (rs.next())
            {
                String loc = rs.getString(1);
                String cf = rs.getString(2);

                if (!checkEmpty(loc))
                {
                    loc = loc + (isUnix ? "/" : "\\") + dbName.toUpperCase();
                } 
                else
                {
                    cf = cf.split(",")[0];
                    loc = cf.substring(0, cf.lastIndexOf((isUnix ? "/" : "\\")));
                }

                snapshotControlFileLoc = loc + "/snapcf_" + dbName + ".cf";
                Object[] os = new Object[1]; 
                os[0] = snapshotControlFileLoc;
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(targetConn);
        }

        return snapshotControlFileLoc;
    }

    /**
     * Counts archive destinations of the listed types on the database; true when at least one
     * exists, false on zero or on an SQLException.
     */
    private boolean isRedoConfigured(String dbTargetName, String dbTargetType, 
    		EMCredentialReference dbCredRef, Connection repConn) throws EMCredentialException
    {
        PreparedStatement stmt = null;        
        ResultSet rs = null;
        try {
            Connection targetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
                
            stmt = targetConn.prepareStatement("select count(*) from v$archive_dest_status where type in ('OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE')");                    
            rs = stmt.executeQuery();
                    
            if (rs.next()) {
                int count = rs.getInt(1);
                if (count > 0)
                    return true;
            }
        } catch (SQLException e) {
        } finally {
          JDBCUtil.close(stmt, rs);
        }

        return false;
    }

    /**
     * Case-sensitive: "NULL" or a string of spaces is not empty.
     */
    private boolean checkEmpty(String val) {
    	return (val == null || val.isEmpty() || val.equals(NULL));
    }

    // Works with one host credential and one db credential per group target.
    private void handleGroupTargets(ExecutionData ed, Connection repConn, 
    								List<String> targetNames, List<String> targetTypes, 
    								List<String> hostCredGuids, List<String> dbCredGuids, 
    								List<String> doSendRedos, List<String> updateSnapshotControlFiles,
                                    List<String> useRecommendedWalletLocations, List<String> updateSQLNETOras, List<String> rcVpcUsers,
                                    List<String> walletLocations, List<String> mkstorePwds, List<String> dbHostCredNames,
                                    List<String> dbCredNames, List<String> raTargetNames, List<String> preferredRAConnDescs,
                                    List<String> forceOverrideSQLNETs, List<String> forceRestartDBs, 
                                    List<String> redoRoutes, List<String> redoSourceTargetNames, List<String> redoSourceTargetTypes,
                                    List<String> redoSourceXptModes,
                                    List<String> alternateRAs, List<String> alternateRAUsers, List<String> alternateRAPrefConnDescs,
                                    List<String> alternateRAXptModes, List<String> alternateRAPriorities, List<String> alternateRAGroups,
                                    List<String> parallelisms, List<String> maxFailures, List<String> skipControlFileAutobackups, 
                                    List<String> forceCrsSetEnvs, List<String> backupModuleDirs) 
    		throws SQLException, Exception
    {

    	// Expands composite targets into their member databases, passes other targets through,
    	// then copies the new lists over the caller's lists in place. Members inherit every
    	// setting of the group's input index; blank group credentials fall back to each member's
    	// preferred credentials, and a member with none stops the run with an exception. Members
    	// are dropped by the Data Guard flags or, with SKIP_CONFIGURED_DBS, when they appear both
    	// in dbsAlreadyConfigured and in the MMV-configured list.
    	List<String> targetNamesL = new ArrayList<String>();
        List<String> targetTypesL = new ArrayList<String>();
        List<String> hostCredGuidsL = new ArrayList<String>();
        List<String> dbCredGuidsL = new ArrayList<String>();
        List<String> doSendRedosL = new ArrayList<String>();
        List<String> updateSnapshotControlFilesL = new ArrayList<String>();
        List<String> useRecommendedWalletLocationsL = new ArrayList<String>();
        List<String> updateSQLNETOrasL = new ArrayList<String>();
        List<String> rcVpcUsersL = new ArrayList<String>();
        List<String> walletLocationsL = new ArrayList<String>();
        List<String> mkstorePwdsL = new ArrayList<String>();
        List<String> dbHostCredNamesL = new ArrayList<String>();
        List<String> dbCredNamesL = new ArrayList<String>();
        List<String> raTargetNamesL = new ArrayList<String>();
        List<String> preferredRAConnDescsL = new ArrayList<String>();
        List<String> forceOverrideSQLNETsL = new ArrayList<String>();
        List<String> forceRestartDBsL = new ArrayList<String>();

        List<String> redoRoutesL = new ArrayList<String>();
        List<String> redoSourceTargetNamesL = new ArrayList<String>();
        List<String> redoSourceTargetTypesL = new ArrayList<String>();
        List<String> redoSourceXptModesL = new ArrayList<String>();
        List<String> alternateRAsL = new ArrayList<String>();
        List<String> alternateRAUsersL = new ArrayList<String>();
        List<String> alternateRAPrefConnDescsL = new ArrayList<String>();
        List<String> alternateRAXptModesL = new ArrayList<String>();
        List<String> alternateRAPrioritiesL = new ArrayList<String>();
        List<String> alternateRAGroupsL = new ArrayList<String>();
        List<String> parallelismsL = new ArrayList<String>();
        List<String> maxFailureL = new ArrayList<String>();
        List<String> skipControlFileAutobackupsL = new ArrayList<String>();
        List<String> forceCrsSetEnvsL = new ArrayList<String>();
        List<String> backupModuleDirsL = new ArrayList<String>();

        boolean skipConfiguredDbs = Boolean.valueOf(((ScalarValue)ed.getVariable("SKIP_CONFIGURED_DBS")
        		.getValue()).getActualValue());
        boolean forceConfigureDGDbs = Boolean.valueOf(((ScalarValue)ed.getVariable("FORCE_CONFIGURE_DATAGUARD_DBS")
        		.getValue()).getActualValue());
        boolean skipNonDG = Boolean.valueOf(((ScalarValue)ed.getVariable("SKIP_NONDG")
                 .getValue()).getActualValue());

        // we will store all valid targets that needs be skipped.
        Set<String> skippedTargets = new HashSet<String>();
        // To do fast check, we will sort it and perform an O(n) merge.
        List<String[]> targetWithMMVConfigured = new ArrayList<String[]>();

        // Without SKIP_CONFIGURED_DBS the MMV list stays empty, so the inner match below finds
        // nothing and no member is skipped as configured.
        if(skipConfiguredDbs) {
            RecUtils.sortListOfArraysOnColumn(dbsAlreadyConfigured, 0, 1);
            
            targetWithMMVConfigured = RecUtils.getMMVConfiguredTargets((EMConnection)repConn);

            RecUtils.sortListOfArraysOnColumn(targetWithMMVConfigured, 0, 1);
        }

        for (int i = 0; i < targetNames.size(); i++)
        {
            String targetName = targetNames.get(i);
            String targetType = targetTypes.get(i);	
            // Matched ignoring case; every other type is copied through unchanged.
            if ("composite".equalsIgnoreCase(targetType))
            {
                writer.writeDebugMsgToJobLog("PROCESSING GROUP: " + 
                                             targetName + ":" + targetType);

            	// Get all database members of the group.
            	List<String[]> dbTargets = RecUtils.getDbsFromGroup((EMConnection)repConn, targetName, targetType);
            	// Member rows hold name at 0, type at 1 and role at 3.
            	RecUtils.sortListOfArraysOnColumn(dbTargets, 0, 1);

            	for(int j=0; j < dbTargets.size(); j++)
            	{
                    // FORCE_CONFIGURE_DATAGUARD_DBS false drops members whose role names primary
                    // or standby; SKIP_NONDG true drops the others. Both together leave no
                    // members.
                    if(forceConfigureDGDbs == false) { // skip primary & standbys.
                        String role = dbTargets.get(j)[3].trim().toLowerCase();
                        if(role.contains("standby") || role.contains("primary")) {
                            continue;
                        }
                    }

                    if(skipNonDG == true) {
                            String role = dbTargets.get(j)[3].trim().toLowerCase();
                            if(!(role.contains("standby") || role.contains("primary"))) {
                                continue;
                            }
                        }

                    boolean isAlreadyConfigured = false;
                    // skipping db is already configured.
                    int k=0;
                    // Scan of dbsAlreadyConfigured, sorted by name, that stops at the first row
                    // whose name sorts after the member's. Example: configured names [a, c, e] and
                    // member b: "a" is checked, then "c" > "b" ends the scan.
                    while(k < dbsAlreadyConfigured.size()) {
                      if(dbTargets.get(j)[0].equals(dbsAlreadyConfigured.get(k)[0]) && 
                         dbTargets.get(j)[1].equals(dbsAlreadyConfigured.get(k)[1])) {
                          // go ahead and check for mmv configuration.
                          // sorted array scheme here.
                          for(int l=0; l < targetWithMMVConfigured.size(); l++) {
                              // Only a member that is also MMV-configured is skipped; the scan
                              // over the sorted MMV list stops once a name sorts after the
                              // member's.
                              if(dbTargets.get(j)[0].equals(targetWithMMVConfigured.get(l)[0]) && 
                                 dbTargets.get(j)[1].equals(targetWithMMVConfigured.get(l)[1])) {
                                  skippedTargets.add(dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1]);
                                  isAlreadyConfigured = true;
                                  break;
                              } else {
                                  // sorted list: stop once past this target.
                                  if(targetWithMMVConfigured.get(l)[0].compareTo(dbTargets.get(j)[0]) > 0) {
                                      break;
                                  }
                              }
                          }
                          // Stops after the first name-and-type match, whether or not the MMV
                          // check found it.
                          break;
                      }else {
                          if(dbsAlreadyConfigured.get(k)[0].compareTo(dbTargets.get(j)[0]) > 0) {
                              break;
                          }
                        }
                        k++;
                    }

                    if(isAlreadyConfigured) continue;

                    targetNamesL.add(dbTargets.get(j)[0]);
                    targetTypesL.add(dbTargets.get(j)[1]);
                    // The group's credential GUIDs from index i apply to every member.
                    String hostCredGuid = hostCredGuids.get(i);
                    String dbCredGuid = dbCredGuids.get(i);

                    // if passed cred can not be retrieved. try to get the preferred cred
                    if(checkEmpty(hostCredGuid)) {
                        // If no preferred credential exists, credRef may be null, and the check
                        // below then reports the missing credential.
                        EMCredentialReference credRef = RecUtils.getPreferredCredential(dbTargets.get(j)[0], dbTargets.get(j)[1], "host", "DBHostCreds");
                        hostCredGuid = credRef == null ? null : credRef.getReferenceGuid();
                    }

                    if(checkEmpty(hostCredGuid)) throw new Exception("Cannot get host credentials for the target " + dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1]);
                    if(checkEmpty(dbCredGuid)) {
                        EMCredentialReference credRef = RecUtils.getPreferredCredential(dbTargets.get(j)[0], dbTargets.get(j)[1], dbTargets.get(j)[1], "DBCredsSYSDBA");
                        dbCredGuid = credRef == null ? null : credRef.getReferenceGuid();
                    }

                    if(checkEmpty(dbCredGuid)) throw new Exception("Cannot get host credentials for the target " + dbTargets.get(j)[0] + ":" + dbTargets.get(j)[1]);
                                
                    hostCredGuidsL.add(hostCredGuid);
                    dbCredGuidsL.add(dbCredGuid);
                    doSendRedosL.add(doSendRedos.get(i));
                    updateSnapshotControlFilesL.add(updateSnapshotControlFiles.get(i));
                    useRecommendedWalletLocationsL.add(useRecommendedWalletLocations.get(i));
                    updateSQLNETOrasL.add(updateSQLNETOras.get(i));
                    rcVpcUsersL.add(rcVpcUsers.get(i));
                    walletLocationsL.add(walletLocations.get(i));
                    mkstorePwdsL.add(mkstorePwds.get(i));
                    dbHostCredNamesL.add(dbHostCredNames.get(i));
                    dbCredNamesL.add(dbCredNames.get(i));
                    raTargetNamesL.add(raTargetNames.get(i));
                    preferredRAConnDescsL.add(preferredRAConnDescs.get(i));
                    forceOverrideSQLNETsL.add(forceOverrideSQLNETs.get(i));
                    forceRestartDBsL.add(forceRestartDBs.get(i));
                    
                    redoRoutesL.add(redoRoutes.get(i));
                    redoSourceTargetNamesL.add(redoSourceTargetNames.get(i));
                    redoSourceTargetTypesL.add(redoSourceTargetTypes.get(i));
                    redoSourceXptModesL.add(redoSourceXptModes.get(i));
                    alternateRAsL.add(alternateRAs.get(i));
                    alternateRAUsersL.add(alternateRAUsers.get(i));
                    alternateRAPrefConnDescsL.add(alternateRAPrefConnDescs.get(i));
                    alternateRAXptModesL.add(alternateRAXptModes.get(i));
                    alternateRAPrioritiesL.add(alternateRAPriorities.get(i));
                    alternateRAGroupsL.add(alternateRAGroups.get(i));
                    // Optional lists may be shorter than targetNames; missing entries become "",
                    // or "false" for FORCE_CRS_SETENV.
                    parallelismsL.add(parallelisms.size() <= i ? "" : parallelisms.get(i));
                    maxFailureL.add(maxFailures.size() <= i ? "" : maxFailures.get(i));
                    skipControlFileAutobackupsL.add(skipControlFileAutobackups.size() <= i ? "" : skipControlFileAutobackups.get(i));
                    forceCrsSetEnvsL.add(forceCrsSetEnvs.size() <= i ? "false" : forceCrsSetEnvs.get(i));
                    backupModuleDirsL.add(backupModuleDirs.size() <= i ? "" : backupModuleDirs.get(i));
                }
            } else {
                targetNamesL.add(targetNames.get(i));
                targetTypesL.add(targetTypes.get(i));
                hostCredGuidsL.add(hostCredGuids.get(i));
                dbCredGuidsL.add(dbCredGuids.get(i));
                doSendRedosL.add(doSendRedos.get(i));
                updateSnapshotControlFilesL.add(updateSnapshotControlFiles.get(i));
                useRecommendedWalletLocationsL.add(useRecommendedWalletLocations.get(i));
                updateSQLNETOrasL.add(updateSQLNETOras.get(i));
                rcVpcUsersL.add(rcVpcUsers.get(i));
                walletLocationsL.add(walletLocations.get(i));
                mkstorePwdsL.add(mkstorePwds.get(i));
                dbHostCredNamesL.add(dbHostCredNames.get(i));
                dbCredNamesL.add(dbCredNames.get(i));
                raTargetNamesL.add(raTargetNames.get(i));
                preferredRAConnDescsL.add(preferredRAConnDescs.get(i));
                forceOverrideSQLNETsL.add(forceOverrideSQLNETs.get(i));
                forceRestartDBsL.add(forceRestartDBs.get(i));
                redoRoutesL.add(redoRoutes.get(i));
                redoSourceTargetNamesL.add(redoSourceTargetNames.get(i));
                redoSourceTargetTypesL.add(redoSourceTargetTypes.get(i));
                redoSourceXptModesL.add(redoSourceXptModes.get(i));
                alternateRAsL.add(alternateRAs.get(i));
                alternateRAUsersL.add(alternateRAUsers.get(i));
                alternateRAPrefConnDescsL.add(alternateRAPrefConnDescs.get(i));
                alternateRAXptModesL.add(alternateRAXptModes.get(i));
                alternateRAPrioritiesL.add(alternateRAPriorities.get(i));
                alternateRAGroupsL.add(alternateRAGroups.get(i));
                parallelismsL.add(parallelisms.size() <= i ? "" : parallelisms.get(i));
                maxFailureL.add(maxFailures.size() <= i ? "" : maxFailures.get(i));
                skipControlFileAutobackupsL.add(skipControlFileAutobackups.size() <= i ? "" : skipControlFileAutobackups.get(i));
                forceCrsSetEnvsL.add(forceCrsSetEnvs.size() <= i ? "false" : forceCrsSetEnvs.get(i));
                backupModuleDirsL.add(backupModuleDirs.size() <= i ? "" : backupModuleDirs.get(i));
            }
        }

        // Copies back into the caller's list objects, so the lists in
        // initializeforConfigurationOnly now hold the expanded targets.
        RecUtils.copyListFromSrcToDest(targetNamesL, targetNames);
        RecUtils.copyListFromSrcToDest(targetTypesL, targetTypes);
        RecUtils.copyListFromSrcToDest(hostCredGuidsL, hostCredGuids);
        RecUtils.copyListFromSrcToDest(dbCredGuidsL, dbCredGuids);
        RecUtils.copyListFromSrcToDest(doSendRedosL, doSendRedos);
        RecUtils.copyListFromSrcToDest(updateSnapshotControlFilesL, updateSnapshotControlFiles);
        RecUtils.copyListFromSrcToDest(useRecommendedWalletLocationsL, useRecommendedWalletLocations);
        RecUtils.copyListFromSrcToDest(updateSQLNETOrasL, updateSQLNETOras);
        RecUtils.copyListFromSrcToDest(rcVpcUsersL, rcVpcUsers);
        RecUtils.copyListFromSrcToDest(walletLocationsL, walletLocations);
        RecUtils.copyListFromSrcToDest(mkstorePwdsL, mkstorePwds);
        RecUtils.copyListFromSrcToDest(dbHostCredNamesL, dbHostCredNames);
        RecUtils.copyListFromSrcToDest(dbCredNamesL, dbCredNames);
        RecUtils.copyListFromSrcToDest(raTargetNamesL, raTargetNames);
        RecUtils.copyListFromSrcToDest(preferredRAConnDescsL, preferredRAConnDescs);
        RecUtils.copyListFromSrcToDest(forceOverrideSQLNETsL, forceOverrideSQLNETs);
        RecUtils.copyListFromSrcToDest(forceRestartDBsL, forceRestartDBs);
        RecUtils.copyListFromSrcToDest(redoRoutesL, redoRoutes);
        RecUtils.copyListFromSrcToDest(redoSourceTargetNamesL, redoSourceTargetNames);
        RecUtils.copyListFromSrcToDest(redoSourceTargetTypesL, redoSourceTargetTypes);
        RecUtils.copyListFromSrcToDest(redoSourceXptModesL, redoSourceXptModes);
        RecUtils.copyListFromSrcToDest(alternateRAsL, alternateRAs);
        RecUtils.copyListFromSrcToDest(alternateRAUsersL, alternateRAUsers);
        RecUtils.copyListFromSrcToDest(alternateRAPrefConnDescsL, alternateRAPrefConnDescs);
        RecUtils.copyListFromSrcToDest(alternateRAXptModesL, alternateRAXptModes);
        RecUtils.copyListFromSrcToDest(alternateRAPrioritiesL, alternateRAPriorities);
        RecUtils.copyListFromSrcToDest(alternateRAGroupsL, alternateRAGroups);
        RecUtils.copyListFromSrcToDest(parallelismsL, parallelisms);
        RecUtils.copyListFromSrcToDest(skipControlFileAutobackupsL, skipControlFileAutobackups);
        RecUtils.copyListFromSrcToDest(maxFailureL, maxFailures);
        RecUtils.copyListFromSrcToDest(forceCrsSetEnvsL, forceCrsSetEnvs);
        RecUtils.copyListFromSrcToDest(backupModuleDirsL, backupModuleDirs);

        if(skippedTargets.size() > 0) {
            writer.writeDebugMsgToJobLog(RecUtils.getHeader("START - SKIPPED TARGETS"));
            writer.writeDebugMsgToJobLog(m_resourceBundle.getString("ALREADY_CONFIGURED_TGTS"));
            for(String s : skippedTargets) {
            writer.writeDebugMsgToJobLog("\t -" + s);
            }
            writer.writeDebugMsgToJobLog(RecUtils.getHeader("END - SKIPPED TARGETS") + "\n");
        }
    }

    /**
     * Adds each alternate RA, given as ";"-separated strings, to the item's amdb list after the
     * main RA, and for a primary also adds RAs used only by its standbys. The companion strings
     * are indexed by the same position as the RA string, so each must split into at least as many
     * parts. A blank RA part is skipped; blank user, descriptor and mode default to the main VPC
     * user, the wallet alias and "ASYNC".
     */
    private void setAlternateRAProperties(Connection repConn, Target dbTargetItem, 
    		String alternateRAP, String alternateRAUserP, 
    		String alternateRAPrefConnDescP, String alternateRAXptModeP, 
    		String alternateRAPriorityP, String alternateRAGroupP,
            GetCredentialReferences credRefs, String vpcUser, String targetListName, 
            Set<RAObject> recoveryAppliances, String dbRole)
                                                     throws Exception
                                                     
    {
        StringBuilder altPrefConns = new StringBuilder("");
        StringBuilder altRAUsers = new StringBuilder("");
        StringBuilder raDbUniqueNames = new StringBuilder("");
        StringBuilder raTargets = new StringBuilder("");

    if(!checkEmpty(alternateRAP)){
        String[] ras = alternateRAP.split(";");
        String[] conndescs = alternateRAPrefConnDescP.split(";");
        String[] users = alternateRAUserP.split(";");
        String[] xptModes = alternateRAXptModeP.split(";");
        String[] groups = alternateRAGroupP.split(";");
        String[] priorities = alternateRAPriorityP.split(";");
        
        boolean hasGroup = false;
        boolean hasPriority = false;
        String gp = "";

        // When any group is given, its first non-blank value fills blank groups; when any priority
        // is given, blank priorities become "8".
        for(String group : groups){
        	if(!checkEmpty(group)){
        		gp = group;
        		hasGroup = true;
        		break;
        	}
        }

        for(String priority : priorities){
            if(!checkEmpty(priority)){
                hasPriority = true;
                break;
            }
        }
        
    	// modify priority for original selected RA if input originally set any priority or group
    	boolean modifyOrigRA = true;
    	for(int i=0; i<ras.length; i++){
    	    String ra = ras[i];
    	    String desc = conndescs[i];
    	    String user = users[i];
    	    String xptMode = checkEmpty(xptModes[i]) ? "ASYNC" : xptModes[i];
    	    // Example: ALTERNATE_RAS "raB;raC", groups ";g1" and priorities ";3": raB gets group
    	    // g1 and priority 8, raC group g1 and priority 3, both mode ASYNC.
    	    String group = checkEmpty(groups[i]) ? (hasGroup ? gp : "") : groups[i];
    	    String priority = checkEmpty(priorities[i]) ? (hasPriority ? "8" : "") : priorities[i];
    	    
    	    if(checkEmpty(ra)) continue;

    	    if(checkEmpty(user)) {
    	    	user = vpcUser;
    	    }
    	    altRAUsers.append(user).append(";");
    	    
            if(checkEmpty(desc)){
                desc = AmObject.getWalletAlias(repConn, ra, dbTargetItem.getName(),
                                               dbTargetItem.getType());
            }

            altPrefConns.append(desc).append(";");

            AMDatabaseData amdbData = new AMDatabaseData();
            amdbData.getAMDatabaseData(repConn, ra);

            // No catalog row gives a null array, reported as a job error as for the main RA.
            String[] raData = getRCVCATInfo(repConn, amdbData, user);
            if (raData == null)
                writer.writeToErrLogAndThrowException("Recovery catalog details not found for VPC user " + user + " on " + ra + ".");
            // Two values should be given if data is found
            String rcvcatGUID = raData[0];
            String rcCredsGUID = raData[1];
            
            // The alternate's credential replaces the VPC user reference in credRefs, and steps
            // after this one use the last one set.
            credRefs.computeVpcUserCredRef(rcCredsGUID);
            
            RAObject raObj = new RAObject(amdbData.getDBName(), desc, rcvcatGUID, group, priority, xptMode);
            recoveryAppliances.add(raObj);
            
            // True only for the first alternate added and only when some group or priority was
            // given; it is cleared after that first entry, so the main RA is adjusted once.
            modifyOrigRA = modifyOrigRA && (hasGroup || hasPriority);

            createAvMDatabaseTargetList(dbTargetItem, ra, "oracle_dblra", 
            		          credRefs.getVpcUserCredRef(), targetListName, desc, amdbData, 
            		          raObj, modifyOrigRA, false);

            raDbUniqueNames.append(amdbData.getDBName()).append(";");
            
            modifyOrigRA = false;

            raTargets.append(ra).append(";");
    	}
    }
    // For a primary, RAs in its standbys' stbyamdbTarget lists that are not already present by
    // name and type (case ignored) are copied in with ONLY_SBY_RA true. The standby items already
    // exist because createStandbyList ran before this primary's setProperties.
    if(dbRole.toLowerCase().contains("primary")){
    	  // adding ra's from its standbys if not already added.
          List<Target> addedRAs = ((TargetList) dbTargetItem.getProperty(targetListName)).getValues();

          TargetList standbyTargets = (TargetList)dbTargetItem.getProperty("standbyTargets");
          if(standbyTargets != null) {
              for(Target sbyT : standbyTargets.getValues()) { // loop over all standbys' RA's in the DG configuration and add to targetlist
                  TargetList raTargetList = (TargetList)sbyT.getProperty("stbyamdbTarget");
                  for(Target radbTarget :raTargetList.getValues()){ // loop over all ra's for this standby
                      boolean addRA = true;// assuming we don't have RA already added
                      for(Target addedRA : addedRAs) {
                          if(addedRA.getName().equalsIgnoreCase(radbTarget.getName()) && 
                                  addedRA.getType().equalsIgnoreCase(radbTarget.getType())) {
                              addRA = false; // we found the RA, so skipping add RA to amdbtarget list.
                              break;
                          }
                      }
                      if(addRA) {
                          createAvMDatabaseTargetList(dbTargetItem, radbTarget, 
                        		  true, targetListName);
                      }
                  }
              }
          }
    }
    }

    /**
     * For each dbTargets item that has standby items, sets MULTIRA, MULTIVPC, SUBSET_STANDBYS and
     * ALREADY_CONFIGURED, plus FAILURE_TARGETS when some member fails a check; items without
     * standbys get none of these. Uses dbsAlreadyConfigured and the primary and standby maps
     * filled earlier.
     */
    private void validateTargetList(ExecutionData ed, Connection repConn)    	 
    	 throws LockedVariableException
    {
        boolean followInputList = Boolean.parseBoolean(((ScalarValue)ed.getVariable("FOLLOW_INPUT_LIST").getValue()).getActualValue());

        boolean isDG = Boolean.parseBoolean(((ScalarValue)ed.getVariable("SKIP_NONDG").getValue()).getActualValue());
        boolean forceConfigureDGFlag = Boolean.valueOf(((ScalarValue)ed.getVariable("FORCE_CONFIGURE_DATAGUARD_DBS")
       		 .getValue()).getActualValue()).booleanValue();

        TargetList dbTargetList = ed.getTargetList("dbTargets");

        for (Target dbTarget : dbTargetList.getValues())
          {
            TargetList sbyList = (TargetList)dbTarget.getProperty("standbyTargets");
            List<Target> stbyTargets = new ArrayList<Target>();
            if (sbyList != null)
              stbyTargets = sbyList.getValues();

            if (!stbyTargets.isEmpty()) {

                boolean failForMultiRA = false;
                boolean failForMultiVPC = false;
                boolean failForSubsetTarget = false;
                boolean failForMemberAlreadyConfiguredWithDifferentRA = false;
                String failureTargets="";

                String amdb = getTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME");
                // Only outside DG mode: fails when the primary, or else any standby, is listed as
                // already configured with an RA database whose unique name differs, ignoring case.
                if(!isDG) { //Check for groups, members already configured with single RA or not.
                    Map<String, String> targetToRAMap = new HashMap<String,String>();//make a hash to speeden up these checks.
                    for (String[] data : dbsAlreadyConfigured) {
                        targetToRAMap.put(data[0]+":"+data[1], data[2]);
                    }

                    if((targetToRAMap.containsKey(dbTarget.getName() + ":" + dbTarget.getType()) && 
                         !amdb.equalsIgnoreCase(targetToRAMap.get(dbTarget.getName() + ":" + dbTarget.getType())))) {
                        failForMemberAlreadyConfiguredWithDifferentRA = true;
                    } else {
                        // no RA or variable RA, then check individual stbys.
                        for(Target sby : stbyTargets) {
                            String amdb1 = getTargetScalarValue(sby, "AMDB_UNIQUE_NAME");
                            if(targetToRAMap.containsKey(sby.getName() + ":" + sby.getType()) && 
                                    !amdb1.equalsIgnoreCase(targetToRAMap.get(sby.getName() + ":" + sby.getType()))) {
                                failForMemberAlreadyConfiguredWithDifferentRA = true;
                                failureTargets+=","+sby.getName()+":"+sby.getType();
                            }
                        }
                    }
                }
                boolean[] isRAAndVpcSame = isRASameForAllMembers(dbTarget, stbyTargets, amdb);
                // Outcome by case: different RAs with one VPC user fail as MULTIRA outside DG
                // mode, and in DG mode without FOLLOW_INPUT_LIST depend on validateDataguard; more
                // than one VPC user fails as MULTIVPC either way; one RA with one VPC user runs
                // validateDataguard outside DG mode, or in DG mode without FOLLOW_INPUT_LIST.
                if(isRAAndVpcSame[0] == false) {
                    if(isRAAndVpcSame[1]) {
                        if(isDG) {
                            if(followInputList == false) {
                                if(!validateDataguard(dbTarget, isDG)) {
                                    failForSubsetTarget = true;
                                }
                            }
                        } else {
                            failForMultiRA = true;
                        }
                    }else { // same vpc users can not be set for different tns
                        failForMultiVPC = true;
                    }
                } else { // multi ra check passed, now do singleVpc and MULTIVPC checks.
                    if(isRAAndVpcSame[1] == false) {
                        failForMultiVPC = true;
                    }else { // all good at this point
                        if(!isDG) {
                            if(!validateDataguard(dbTarget, isDG)) {
                                failForSubsetTarget = true;
                            }
                        } else {
                            if(isDG) {
                                if(followInputList == false) {
                                    if(!validateDataguard(dbTarget, isDG)) {
                                        failForSubsetTarget = true;
                                    }
                                }
                            }
                        }
                    }
                }

                setTargetScalarValue(dbTarget, "MULTIRA", Boolean.toString(failForMultiRA));
                setTargetScalarValue(dbTarget, "MULTIVPC", Boolean.toString(failForMultiVPC));
                setTargetScalarValue(dbTarget, "SUBSET_STANDBYS", Boolean.toString(failForSubsetTarget));
                setTargetScalarValue(dbTarget, "ALREADY_CONFIGURED", Boolean.toString(failForMemberAlreadyConfiguredWithDifferentRA));
                // FAILURE_TARGETS set here starts with a comma, for example ",s1:oracle_database";
                // validateDataguard may also set it.
                if(!checkEmpty(failureTargets)) {
                    setTargetScalarValue(dbTarget, "FAILURE_TARGETS", failureTargets);
                }
        }
      }
    }

    // Checks that the user provided standbys match the standbys of the primary's dataguard configuration.
    private boolean validateDataguard(Target dbTarget, boolean isDG) throws LockedVariableException
    {
      // Compares the standbys the user listed for this item's primary with those in its Data Guard
      // configuration. True when the primary has no user-map entry or its user list is empty;
      // false when standbys were listed outside DG mode; in DG mode, true only when both lists
      // hold the same names in any order, otherwise the names missing from the user list go to
      // FAILURE_TARGETS. Example: configuration [s1, s2] and user [s1] give false and "[s2]".
      boolean allGood = true;
      String primary = primaryDbUniqueNameToTargetMap.get(dbTarget.getName()+":"+dbTarget.getType());
      List<String> valuesFromTargetMap = primaryToStandbysMapFromTarget.get(primary);

      if(primaryToStandbysMapFromUser.containsKey(primary)) {

          List<String> valuesFromUserMap = primaryToStandbysMapFromUser.get(primary);

          if(valuesFromUserMap.size() == 0) {
              allGood = true;
          }else if(isDG == false){
              // users list is not empty, while isDG is false.
              allGood = false;
          } else {

          // check if same elements exists, order doesn't matter.
              if(valuesFromTargetMap.containsAll(valuesFromUserMap) && 
                valuesFromUserMap.containsAll(valuesFromTargetMap)) {
                    allGood = true;
                } else {
                  allGood = false;
                  Set<String> targetSet = new HashSet<String>(valuesFromTargetMap);
                  Set<String> userSet = new HashSet<String>(valuesFromUserMap);
                  targetSet.removeAll(userSet);
                  setTargetScalarValue(dbTarget, "FAILURE_TARGETS", Arrays.toString(targetSet.toArray()));
              }
          }
      }

      return allGood;
    }

    /**
     * Returns [sameRA, singleVPC]. sameRA is false when any standby's AMDB_UNIQUE_NAME differs
     * from amdb, ignoring case; singleVPC is false when the comma-joined WALLET_USER has more than
     * one distinct value. Example: "vpc1,vpc1" keeps true, "vpc1,vpc2" gives false.
     */
    private boolean[] isRASameForAllMembers(Target dbTarget, List<Target> stbyTargets, String amdb)
    {
        boolean[] ret = {true, true};
          String wallet = getTargetScalarValue(dbTarget, "WALLET_USER");
          Set<String> data = new HashSet<String>(Arrays.asList(wallet.split(",")));
          if(data.size()>1) {
        	  ret[1] = false; // Notifies that multiVPC is encountered.
          }
          for(Target sby : stbyTargets) {
              String amdbUn = getTargetScalarValue(sby, "AMDB_UNIQUE_NAME");
              if(!amdb.equalsIgnoreCase(amdbUn))
              {
                  ret[0] = false;
                  break;
            }
          }
        return ret;
    }

  /**
   * Resolves credential references for one target from GUIDs. compute() clears all three
   * references and resolves each non-blank GUID; computeVpcUserCredRef is also called directly
   * once the VPC credential GUID is known from the catalog row. print controls both the progress
   * messages and the not-found errors, so with print false a missing reference stays null without
   * any report.
   */
  private class GetCredentialReferences{
      private String owner;
      private String targetName;
      private String targetType;
      private String dbCredGUID;
      private String hostCredsGUID;
      private String vpcUserCredGUID;
      private EMCredentialReference hostCredRef;
      private EMCredentialReference dbCredRef; 
      private EMCredentialReference vpcUserCredRef; 

      
      /**
       * Defaults to logging; the first lookup in createStandbyList turns it off.
       */
      private boolean print = true;

      public GetCredentialReferences(String owner, String targetName,
                                     String targetType, String dbCredGUID, 
                                     String hostCredsGUID, String vpcUser) 
      {
          this.owner = owner;
          this.targetName = targetName;
          this.targetType = targetType;
          this.dbCredGUID = dbCredGUID;
          this.hostCredsGUID = hostCredsGUID;
          this.vpcUserCredGUID = vpcUser;
      }

      public GetCredentialReferences(String owner, String targetName,
                                     String targetType, String dbCredGUID, 
                                     String hostCredGUID, String vpcUser, boolean print) 
      {
          this(owner, targetName, targetType, dbCredGUID, hostCredGUID, vpcUser);
          this.print = print;
      }

      public void setPrint(boolean val) {
          this.print = val;
      }

      /**
       * Returns this so calls can be chained; an EMCredentialException from any lookup is logged
       * and reported with INIT_BKP_CONFIG_ERROR_SET_HOST_CRED.
       */
      private GetCredentialReferences compute() throws ProcedureException
      {

          // Cleared so results from an earlier compute() on the same object cannot remain.
          hostCredRef = null;
          dbCredRef = null;
          vpcUserCredRef = null;
          try
          {
              if (!StandbyUtil.checkEmpty(dbCredGUID))
              {
                  computeDBCredRef(dbCredGUID);
              }

              if (!StandbyUtil.checkEmpty(hostCredsGUID))
              {
                  computeHostCredRef(hostCredsGUID);
              }

             if (!StandbyUtil.checkEmpty(vpcUserCredGUID))
              {
                  computeVpcUserCredRef(vpcUserCredGUID);
              }
          }
          catch (EMCredentialException e)
          {
              m_logger.error("Error setting credentials for the target " + targetName + ":" + targetType, e);
              writer.writeToErrLogAndThrowException(MessageFormat
                                                    .format(m_resourceBundle.getString("INIT_BKP_CONFIG_ERROR_SET_HOST_CRED"),
                                                            new String[]
                { targetName, targetType })); // throw an exception
          }
          return this;
      }

      public void computeVpcUserCredRef(String guid) throws EMCredentialException,ProcedureException
      {
          // A null result is reported as INIT_BKP_CONFIG_VPC_CRE_NOT_FOUND only when print is on.
          vpcUserCredRef = RecUtils.getCredRef(guid);

          if (vpcUserCredRef != null)
          {
              if(print)
                  writer.writeDebugMsgToJobLog(MessageFormat
                                                       .format(m_resourceBundle.getString("INIT_BKP_CONFIG_VPC_CRED"),
                                                               new String[]
                                       { guid, owner })); // inform user

          }
          else
          {
              if(print)
                  writer.writeToErrLogAndThrowException(MessageFormat
                                                    .format(m_resourceBundle.getString("INIT_BKP_CONFIG_VPC_CRE_NOT_FOUND"),
                                                            new String[]
                { guid, owner }));
          }
      }

      public void computeHostCredRef(String guid) throws EMCredentialException,ProcedureException
      {
          if(print)
            writer.writeDebugMsgToJobLog(MessageFormat
                              .format(m_resourceBundle.getString("INIT_BKP_CONFIG_FETCH_HOST_CRED"),
                                      new String[]
                  { targetName, targetType })); // inform user
          // Looked up in the "DBHostCreds" set for this target.
          hostCredRef =
                  HAUtil.getCredsReference(guid, targetName, targetType, "DBHostCreds");

          if (hostCredRef != null)
          {
              m_logger.info("Adding CredsList " + guid);

              if(print)
                writer.writeDebugMsgToJobLog(MessageFormat
                                                 .format(m_resourceBundle
                                                         .getString("INIT_BKP_CONFIG_HOST_CRED_FOUND"),
                                                         new String[]
                                     { targetName, targetType })); // inform user
          }
          else
          {
              if(print)
                writer.writeToErrLogAndThrowException(MessageFormat
                                                  .format(m_resourceBundle
                                                          .getString("INIT_BKP_CONFIG_HOST_CRED_NOT_FOUND"),
                                                          new String[]
                      { targetName, targetType }));
          }
      }

      public void computeDBCredRef(String guid) throws EMCredentialException,ProcedureException
      {
          if(print)
            writer.writeDebugMsgToJobLog(MessageFormat
                             .format(m_resourceBundle.getString("INIT_BKP_CONFIG_FETCH_DB_CRED"),
                                     new String[] { targetName, targetType }));

          // Looked up in the "DBCredsSYSDBA" set for this target.
          dbCredRef =
                  HAUtil.getCredsReference(guid, targetName, targetType, 
                                           "DBCredsSYSDBA");

          if (dbCredRef != null)
          {
              m_logger.info("Adding dbCredsList " + guid);

              if(print)
                writer.writeDebugMsgToJobLog(MessageFormat
                                                 .format(m_resourceBundle
                                                         .getString("INIT_BKP_CONFIG_DB_CRED_FOUND"),
                                                         new String[]
                                     { targetName, targetType }));
          }
          else
          {
              if(print)
                writer.writeToErrLogAndThrowException(MessageFormat
                                                  .format(m_resourceBundle
                                                          .getString("INIT_BKP_CONFIG_DB_CRED_NOT_FOUND"),
                                                          new String[]
                      { targetName, targetType }));
          }
      }

      public EMCredentialReference getDbCredRef() {
          return dbCredRef;
      }

      public EMCredentialReference getHostCredRef() {
          return hostCredRef;
      }

      public EMCredentialReference getVpcUserCredRef() {
          return vpcUserCredRef;
      }

  } // private class end

    /**
     * One RA taking part in a database's configuration, collected in a HashSet for the broker
     * step. Equality and hash use only the unique name and connection descriptor, so a second
     * RAObject with the same pair but another group, priority or mode is not added. runAdd and
     * runEnable are set by setBrokerCommands and read by the two PL/SQL builders.
     */
    private class RAObject {
        String raDbUniqueName;
        String raConnDesc;
        String priority = "";
        String group = "";
        String xptMode = "";
        String rcvcatGuid = "";

        boolean runAdd;
        boolean runEnable;

		/**
		 * Main-RA form: group, priority and transport mode keep their "" defaults.
		 */
		RAObject(String raDbUniqueName, String raConnDesc, String rcvcatGuid) {
            this.raDbUniqueName = raDbUniqueName;
            this.raConnDesc = raConnDesc;
            this.rcvcatGuid = rcvcatGuid;
        }

		RAObject(String raDbUniqueName, String raConnDesc, String rcvcatGuid,
				 String group, String priority, String xptMode) {
            this.raDbUniqueName = raDbUniqueName;
            this.raConnDesc = raConnDesc;
            this.group = group;
            this.priority = priority;
            this.xptMode = xptMode;
            this.rcvcatGuid = rcvcatGuid;
        }

        @Override
        public boolean equals(Object object) {
        	if (this == object) {
                return true;
            }
            if (!(object instanceof RAObject)) {
                return false;
            }
            RAObject other = (RAObject)object;
            if (raDbUniqueName == null ? 
            		other.raDbUniqueName != null : !raDbUniqueName.equals(other.raDbUniqueName)) {
                return false;
            }
            if (raConnDesc == null ? 
            		other.raConnDesc != null : !raConnDesc.equals(other.raConnDesc)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
        	// Combines the same two fields as equals, null counting as 0: 37 * (37 * 1 + h(name))
        	// + h(desc), so equal objects hash equally.
        	int PRIME = 37;
            int result = 1;
            result = PRIME * result + ((raDbUniqueName == null) ? 0 : 
            	raDbUniqueName.hashCode());
            result = PRIME * result + ((raConnDesc == null) ? 0 : 
            	raConnDesc.hashCode());

            return result;
        }
    }
}
