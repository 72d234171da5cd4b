/*
 * Holds the string keys for job and context parameters used by the rconfig steps, and maps each
 * phase of a configuration job to the steps it runs. The prepare phase runs a PrepareRConfigStep
 * and the pre-config phase a PreRConfigStep. The post-config phase depends on the "requestName"
 * job parameter. Prereq, config and all undo phases return empty arrays rather than null, so
 * callers can iterate without a null check.
 */
package oracle.sysman.emo.util.rconfig;

import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.IConfig;
import oracle.sysman.emo.config.IConfigStep;

/**
 * Maps the IConfig to the steps that need to be executed for a job.
 * 
 */
public class RACConfig implements IConfig
{
    /**
     * PrepareRConfigStep sends "GRIDCONTROL" under this key.
     */
    public final static String RCONFIG_JOB_PARAM_EM_FLAG = "emflag";

    /**
     * Target name and type together pick the credential references read in PrepareRConfigStep.
     */
    public final static String RCONFIG_JOB_PARAM_TARGET_NAME = "targetName";

    public final static String RCONFIG_JOB_PARAM_TARGET_TYPE = "targetType";

    public final static String RCONFIG_JOB_PARAM_ORACLE_HOME = "oracleHome";
    
    public final static String RCONFIG_JOB_PARAM_SOURCE_ORACLE_HOME = "sourceOracleHome";

    public final static String RCONFIG_JOB_PARAM_HOST_USERNAME = "host_username";

    public final static String RCONFIG_JOB_PARAM_HOST_PASSWORD = "host_password";

    public final static String RCONFIG_JOB_PARAM_RCMD = "rcmd";

    public final static String RCONFIG_JOB_PARAM_CONFIG_TYPE = "configType";

    public final static String RCONFIG_JOB_PARAM_NODE_NAME = "nodeName";

    /**
     * PrepareRConfigStep reads this key and builds stop-after-copy XML when its value is "Y", in
     * any case.
     */
    public final static String RCONFIG_JOB_PARAM_SUSPEND = "suspendAfterCopy";

    public final static String RCONFIG_JOB_PARAM_DELETE_INSTANCE_NAME = "deleteInstanceName";

    /**
     * PrepareRConfigStep writes "ConvertToRAC" under this key. getPostConfigSteps reads the same
     * key by its literal string to choose the post-config steps.
     */
    public final static String RCONFIG_JOB_PARAM_REQUEST_NAME = "requestName";

    public final static String RCONFIG_JOB_PARAM_SID = "sid";
    
    /**
     * PrepareRConfigStep fills this key with the DB unique name.
     */
    public final static String RCONFIG_JOB_PARAM_DB_NAME = "dbName";
    
    /**
     * Defaults to "OPEN" when the database reports no status.
     */
    public final static String RCONFIG_JOB_PARAM_DB_STATUS = "dbStatus";
    
    public final static String RCONFIG_JOB_PARAM_EM_CLUSTER_NAME = "clusterName";
    
    /**
     * When unset, the DB unique name is used as the instance prefix.
     */
    public final static String RCONFIG_JOB_PARAM_INSTANCE_PREFIX = "instancePrefix";
    
    public final static String RCONFIG_JOB_PARAM_MONITORING_USERNAME = "dbsnmpUsername";

    public final static String RCONFIG_JOB_PARAM_MONITORING_PASSWORD = "dbsnmpPassword";

    public final static String RCONFIG_JOB_PARAM_MONITORING_ROLE = "role";
    
    public final static String RCONFIG_JOB_PARAM_SYS_USERNAME = "sysUsername";

    public final static String RCONFIG_JOB_PARAM_SYS_PASSWORD = "sysPassword";

    /**
     * Both standby flags are sent as "true" or "false".
     */
    public final static String RCONFIG_JOB_PARAM_IS_STANDBY = "isStandby";

    public final static String RCONFIG_JOB_PARAM_IS_PHYSICAL_STANDBY = "isPhysicalStandby";
    
    /**
     * A value of ":::" asks for the host list to be read from the cluster and sent as a
     * comma-separated list.
     */
    public final static String RCONFIG_JOB_PARAM_HOSTLIST = "hostList";
    
    public final static String RCONFIG_JOB_PARAM_SERVERPOOLLIST = "serverpoolList";
    
    /**
     * When absent, the port is discovered by a cluster check against the existing listener.
     */
    public final static String RCONFIG_JOB_PARAM_PORT = "port";
    
    public final static String RCONFIG_JOB_PARAM_MOVE_DG_BROKER_FILES = "moveDGBrokerFiles";
    
    /**
     * For ASM databases the value is sent with a leading "+".
     */
    public final static String RCONFIG_JOB_PARAM_DATA_FILE_LOCATION = "dataFileLocation";

    public final static String RCONFIG_JOB_PARAM_IS_REAL_TIME_QUERY_MODE_ON = "isRealTimeQueryModeON";
    
    public final static String RCONFIG_JOB_PARAM_IS_PRE112 = "isPre112";
    
    public final static String RCONFIG_JOB_PARAM_LSNR_TYPE = "lsnrType";
    
    public final static String RCONFIG_JOB_PARAM_DB_VERSION = "dbVersion";
    
    /**
     * Primary target name and type are sent only for standby databases.
     */
    public final static String RCONFIG_JOB_PARAM_PRIMARY_TARGET_NAME = "primaryTargetName";
    
    public final static String RCONFIG_JOB_PARAM_PRIMARY_TARGET_TYPE = "primaryTargetType";
    
    public final static String RCONFIG_JOB_PARAM_DG_BROKER_START = "dgBrokerStart";
    
    public final static String RCONFIG_JOB_PARAM_DB_DOMAIN = "dbDomain";
    
    public final static String RCONFIG_JOB_PARAM_LARGE_INPUT_PARAM = "largeInputParam";
    
    public final static String RCONFIG_JOB_PARAM_STORAGE_TYPE = "storageType";
    
    public final static String RCONFIG_JOB_PARAM_FRA_FILE_LOCATION = "fraLocation";

    public final static String RCONFIG_JOB_PARAM_LOCALE = "locale";

    /**
       Determines whether prepareConfig is needed.
    **/
    public final static String RCONFIG_JOB_PARAM_NEED_PREPARE_CONFIG = "needPrepareConfig";
    
    public final static String RCONFIG_JOB_PARAM_TARGET_DISPLAY_NAME = "targetDisplayName";

    public final static String RCONFIG_CONTEXT_PARAM_NEW_INSTANCE_NAME = "newInstanceName";
    
    public final static String RCONFIG_CONTEXT_PARAM_NEW_INSTANCE_TARGET_NAME = "newInstanceTargetName";
    
    public final static String RCONFIG_CONTEXT_PARAM_NEW_INSTANCE_TARGET_TYPE = "newInstanceTargetType";
    
    public final static String RCONFIG_CONTEXT_PARAM_NEW_INSTANCE_PORT = "newInstancePort";
    
    public final static String RCONFIG_CONTEXT_PARAM_NEW_INSTANCE_MC_NAME = "newInstanceMCName";

    public final static String RCONFIG_CONTEXT_PARAM_NEW_INSTANCE_SERVICE_NAME = "newInstanceServiceName";
    
    public final static String RCONFIG_TARGET_PROPERTY_ARCHIVE_LOG = "log_archive_mode";
    
    public final static String RCONFIG_TARGET_PROPERTY_VALUE_NOARCHIVE_LOG = "NOARCHIVELOG";

    //RAC One Node
    public final static String RCONFIG_JOB_PARAM_RAC_ONE_SERVICE_NAME = "racOneServiceName";

    /**
     * RAC One is selected when this value equals "Y", in any case.
     */
    public final static String RCONFIG_JOB_PARAM_IS_RAC_ONE = "isRACOne";

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.IConfig#getPrereqSteps(oracle.sysman.emo.config.ConfigContext)
     */
    public IConfigStep[] getPrereqSteps(ConfigContext context)
    {
        // No prerequisite steps. The empty array means the phase has nothing to run.
        return new IConfigStep[0];
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.IConfig#getPreConfigSteps(oracle.sysman.emo.config.ConfigContext)
     */
    public IConfigStep[] getPreConfigSteps(ConfigContext context)
    {
        // One pre-config step, created fresh on each call.
        final IConfigStep configSteps[] = new IConfigStep[1];
        configSteps[0] = new PreRConfigStep();
        return configSteps;
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.IConfig#getConfigSteps(oracle.sysman.emo.config.ConfigContext)
     */
    public IConfigStep[] getConfigSteps(ConfigContext context)
    {
        // The config phase has no steps of its own.
        return new IConfigStep[0];
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.IConfig#getPostConfigSteps(oracle.sysman.emo.config.ConfigContext)
     */
    public IConfigStep[] getPostConfigSteps(ConfigContext context)
    {

        IConfigStep configSteps[] = null;

        // Names are matched case-insensitively. Any request other than adding or deleting an
        // instance, for example "ConvertToRAC", gets two steps in array order: the RAC target is
        // added first, then the cluster views are created. Adding or deleting an instance gets
        // only the update step.
        if (!context.getJobCmdParam("requestName").equalsIgnoreCase("AddInstanceToRAC")
                && !context.getJobCmdParam("requestName").equalsIgnoreCase("DeleteInstanceFromRAC"))
        {
            configSteps = new IConfigStep[2];
            configSteps[0] = new AddRACTargetStep();
            configSteps[1] = new CreateClusterViewsStep();
        }
        else
        {
            //For adding or deleting an instance, update the existing RAC target
            configSteps = new IConfigStep[1];
            configSteps[0] = new UpdateRACTargetStep();
        }
        return configSteps;
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.IConfig#getPostConfigUndoSteps(oracle.sysman.emo.config.ConfigContext, java.lang.String)
     */
    public IConfigStep[] getPostConfigUndoSteps(ConfigContext context, String failedStepId)
    {
        // No undo steps for this phase, whatever failedStepId names. The same holds for the other
        // undo phases below.
        return new IConfigStep[0];
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.IConfig#getPreConfigUndoSteps(oracle.sysman.emo.config.ConfigContext, java.lang.String)
     */
    public IConfigStep[] getPreConfigUndoSteps(ConfigContext context, String failedStepId)
    {
        return new IConfigStep[0];
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.IConfig#getConfigUndoSteps(oracle.sysman.emo.config.ConfigContext, java.lang.String)
     */
    public IConfigStep[] getConfigUndoSteps(ConfigContext context, String failedStepId)
    {
        return new IConfigStep[0];
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.IConfig#getPrereqUndoSteps(oracle.sysman.emo.config.ConfigContext, java.lang.String)
     */
    public IConfigStep[] getPrereqUndoSteps(ConfigContext context, String failedStepId)
    {
        return new IConfigStep[0];

    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.IConfig#getCustomJobResultsBeanClass()
     */
    public String getCustomJobResultsBeanClass()
    {
        // Returns null, so no custom job results bean class is named.
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.sysman.emo.config.IConfig#getPrepareConfigSteps(oracle.sysman.emo.config.ConfigContext)
     */
    public IConfigStep[] getPrepareConfigSteps(ConfigContext context)
    {
        // The prepare phase runs one PrepareRConfigStep, and a new instance is built on each call.
        final IConfigStep configSteps[] = new IConfigStep[1];
        configSteps[0] = new PrepareRConfigStep();
        return configSteps;
    }
}
