/*
 * Holds the fixed strings that the job code shares: job type and name keys, job and custom
 * parameter names, status and step labels, error codes, credential keys, and the agent-side
 * command lines and classpaths. Path strings keep %…% tokens such as %emd_root% as literal text,
 * and GEF_PLUGIN_VAR is spliced into several of them when the constants are built. Every String
 * field is a compile-time constant, so classes that read one get a copied value and must be
 * rebuilt when it changes. The two nested enums and ALLOWED_DB_TYPES give closed sets of source
 * actions, run locations and accepted database target types.
 */
package oracle.sysman.db.gefcore.pojo.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GEFJobConstants
{
    /**
     * The private constructor keeps the class from being instantiated, so it serves only as a
     * holder for static members.
     */
    private GEFJobConstants() {}
    
    // Job types
    public final static String              SRC_OPS_JOB_TYPE                = "dbGEFSourceOps";
    /**
     * Extract has three type strings (main, OMS and agent), while transfer has two (main and
     * worker).
     */
    public final static String              EXTRACT_MAIN_JOB_TYPE           = "dbGEFExtract";
    public final static String              EXTRACT_OMS_JOB_TYPE            = "dbGEFExtractOMS";
    public final static String              EXTRACT_AGENT_JOB_TYPE          = "dbGEFExtractAgent";
    public final static String              TRANSFER_MAIN_JOB_TYPE          = "dbGEFTransfer";
    public final static String              TRANSFER_WORKER_JOB_TYPE        = "dbGEFTransferWorker";

    // Job names
    public final static String              SRC_OPS_JOB_NAME                = "GEF_SOURCE";
    /**
     * Extract and transfer each have a main and a worker name, while the source job has a single
     * name.
     */
    public final static String              EXTRACT_MAIN_JOB_NAME           = "GEF_EXTRACT_MAIN";
    public final static String              EXTRACT_WORKER_JOB_NAME         = "GEF_EXTRACT_WORKER";
    public final static String              TRANSFER_MAIN_JOB_NAME          = "GEF_TRANSFER_MAIN";
    public final static String              TRANSFER_WORKER_JOB_NAME        = "GEF_TRANSFER_WORKER";

    // Job descriptions
    public final static String              TRANSFER_MAIN_JOB_DESC          = "Global GEF Transfer Job";  // Global 1st-level job


    // job params
    public final static String              PARAM_ANALYTICS_ID              = "analyticsId";

    /**
     * These are parameter keys, not values, so renaming one changes the name that every reader of
     * the constant looks for.
     */
    public final static String              PARAM_CUSTOM                    = "customParams";
    public final static String              PARAM_ACTION                    = "action";
    public final static String              PARAM_TGT_GUIDS                 = "targetGuids";
    public final static String              PARAM_SRC_JSON                  = "sourcesJson";


    public final static String              PARAM_TARGET_NAME               = "targetName";
    public final static String              PARAM_TARGET_TYPE               = "targetType";
    public final static String              PARAM_TRANSFER_INFO             = "transferInfo";
    public final static String              PARAM_CRED_INFO                 = "credInfo";
    public final static String              PARAM_EM_ID                     = "emId";
    public static final String 				PARAM_JOB_TARGETS               = "jobTargets";
    public static final String              PARAM_RUN_TRANSFER_NOW          = "runTransferNow";

    // analytics job status
    public final static String              JOB_STATUS_SCHEDULED            = "scheduled";
    public final static String              JOB_STATUS_WAITING              = "waiting";
    public final static String              JOB_STATUS_RUNNING              = "running";

    // extract job steps
    public final static String              JOB_STEP_POST_PROC              = "postProcess";
    public final static String              JOB_STEP_EXTRACT_FAIL           = "extractFailed";

    // transfer job steps
    public final static String              JOB_STEP_PREP_TRANSFER          = "prepareTransfer";
    public final static String              JOB_STEP_TRANSFER_FAIL          = "transferFailed";

    // custom param names
    public static final String 				EXTRACT_INTERVAL                = "extractInterval";
    /**
     * Its neighbours are parameter keys, but EXTRACT_ROOT_DIR holds a directory name, "gef".
     */
    public final static String              EXTRACT_ROOT_DIR                = "gef";
    public final static String              OUTPUT_TYPE                     = "outputType";
    public final static String              TRANSFER_INTERVAL               = "transferInterval";
    public final static String              TRANSFER_INTERVAL_UOM           = "transferIntervalUOM";

    // host creds and db creds
    public static final String              HOST_CRED_NORMAL                = "HostCredsNormal";
    public static final String              DB_CRED_MONITORING              = "DBCredsMonitoring";

    // custom param, default param values - start
    public final static String              EXTRACT_INTERVAL_DEFAULT_HRS    = "1";
    public final static String              TRANSFER_INTERVAL_GLOBAL_HRS    = "1";
    // custom param, default param values - end

    // transfer job error msgs - start
    public final static String             TRANSFER_ERROR_NO_FILES 	   = "TRANSFER_NO_FILES";
    public final static String             TRANSFER_ERROR_JOB_EXISTS 	   = "TRANSFER_JOB_EXISTS";
    // transfer job error msgs - end

    // extract job error msgs - start
    public final static String             EXTRACT_ERROR_JOB_EXISTS	     	   = "EXTRACT_JOB_EXISTS";
    public final static String             EXTRACT_ERROR_NO_EXTRACTORS	   = "EXTRACT_ERROR_NO_EXTRACTORS";
    public final static String             NO_SOURCE_TO_ADD	   	   = "NO_SOURCE_TO_ADD";

    // OCI creds
    public final static String              FINGERPRINT                         =   "FingerPrint";
    public final static String              TENANCY_OCID                        =   "TenancyOCID";
    public final static String              USER_OCID                        =   "UserOCID";
    public final static String              PRIVATE_KEY                        =   "PrivateKey";

    /**
     * The success code is held as the string "200", the standard HTTP OK status, so it matches a
     * status in text form rather than as an int.
     */
    public static final String               REST_SUCCESS   = "200";

    //GEF plugin
    public final static String                GEF_PLUGIN_VAR   =   "%gef_db_plugin%";
    public final static String                DB_PLUGIN_ID    =   "oracle.sysman.db";
    /**
     * With the token spliced in, the value reads "%emd_root%/plugins/%gef_db_plugin%/archives/",
     * ending in a slash so that a file name can be appended directly.
     */
    public final static String                DB_PLUGIN_ARCHIVES   =   "%emd_root%/plugins/"+GEF_PLUGIN_VAR+"/archives/";

    //java cmd and executors - start
    public final static String                AGENT_JAVA_CMD   =   "%emd_root%/oracle_common/jdk/bin/java";
    /**
     * These are fully qualified main classes run by the agent Java command, held as plain text, so
     * moving or renaming either class must be mirrored here.
     */
    public final static String                AGENT_EXTRACT_CLASS   ="oracle.sysman.db.gefframework.pojo.fwk.ExtractExecutor";
    public final static String                AGENT_TRANSFER_CLASS   =   "oracle.sysman.db.gefframework.pojo.fwk.TransferExecutor";
    //java cmd and executors - end

    //Perl cmds -- start
    public final static String                AGENT_PERL_CMD   =  "%perlbin%/perl";
    public final static String                AGENT_PERL_LIB   =  "%emd_sdkscriptsdir%/jobutil";
    /**
     * AGENT_PERL_OPT is the flag that goes with this script, while the script path and the library
     * directory each use their own %…% token.
     */
    public final static String  AGENT_PERL_SCRIPT  = "%emd_scriptsdir%/db/gefUtils.pl";
    public final static String  AGENT_PERL_OPT   =  "-runCommand";
    //Perl cmds -- end

    //classpaths
    public final static String                AGENT_CP_COMMON   =    "%emd_root%/jdbc/lib/*:%emd_root%/sysman/jlib/*:%emd_root%/jlib/*:%emd_root%/oui/modules/private/*";
    /**
     * Extract uses the common classpath unchanged.
     */
    public final static String                AGENT_CP_EXTRACT        = AGENT_CP_COMMON;
    
    /**
     * Transfer lists three plugin JARs first and the common entries after them, so classes in
     * those JARs are found before any class of the same name in the common directories.
     */
    public final static String                AGENT_CP_TRANSFER       =  "%emd_root%/plugins/"+
                                                                       GEF_PLUGIN_VAR+
                                                                       "/archives/em-db-gefpublic-pojo.jar:%emd_root%/plugins/"+
                                                                       GEF_PLUGIN_VAR+"/archives/em-db-gefcommon-pojo.jar:%emd_root%/plugins/"+
                                                                       GEF_PLUGIN_VAR+
                                                                       "/archives/em-db-gefframework-pojo.jar:"+AGENT_CP_COMMON;
    /**
     * These are the kinds of change that can be made to a source, including adding and removing
     * group members.
     */
    public static enum SRC_ACTION {ADD, REMOVE, EDIT, GROUP_MEMBER_ADD, GROUP_MEMBER_REMOVE}
	
	// Does extracting happen on host agents, or on the OMS.
	public static enum RUNS_ON { OMS,  AGENT }
    /**
     * These are the accepted target type names; the list is wrapped as unmodifiable, so add or
     * remove calls throw UnsupportedOperationException.
     */
    public static final List<String> ALLOWED_DB_TYPES = Collections.unmodifiableList(Arrays.asList("oracle_database", "cluster", "oracle_pdb"));
}
