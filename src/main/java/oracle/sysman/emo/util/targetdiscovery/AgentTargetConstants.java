package oracle.sysman.emo.util.targetdiscovery;

/**
* This class contains all the constants related to the agent deployment targets.
*/
public final class AgentTargetConstants
{
    /**
     * Only holds constants; it cannot be instantiated. Each AGENT_DP_ key has the same string as
     * its unprefixed twin, for example AGENT_DP_HOSTS and HOSTS are both "hosts". Either name
     * therefore reads and writes the same job variable, and a change to one value must be made to
     * both.
     */
    private AgentTargetConstants() {
    }

    /**
     * Name of the host that the targets are getting added from.
     */
    public static final String HOSTS = "hosts";

    /**
     * Base directory of the agent installation.
     */
    public static final String AGENT_BASE = "agent_base";

    /**
     * Agent Port number.
     */
    public static final String AGENT_PORT = "agent_port";

    /**
     * Normal host credentials. This is used for installing the agent and
     * performing check for existing agent installation and version.
     */
    public static final String HOST_CRED_NAME = "host_cred_name";

    /**
     * The privileged credentials that is used to add all the discovered agent
     * targets.
     */
    public static final String ROOT_CRED_NAME = "root_cred_name";

    /**
     * The privilege delegation setting used for discovering and adding all the
     * discovered agent targets.
     */
    public static final String PRIV_DELEGATION_SETTING = "priv_delegation_setting";

    /**
     * Platform type for agent installation.
     */
    public static final String PLATFORM = "platform";

    /**
     * Agent installation request id.
     */
    public static final String REQUEST_ID = "requestId";

    /**
     * Additional parameters that are provided to the create/update request of
     * the Agent install.
     */
    public static final String ADDL_PARAMS = "additional_params";

    /**
     * Path to script to run before agent installation on target machine.
     */
    public static final String PRE_INSTALL_SCRIPT = "preInstallScript";

    /**
     * Should super user (root) run pre agent install script.
     */
    public static final String RUN_PRE_INSTALL_SCRIPT_AS_ROOT = "runPreInstallScriptAsRoot";

    /**
     * Whether the pre install script is located on the OMS.
     */
    public static final String PRE_INSTALL_SCRIPT_ON_OMS = "preInstallScriptOnOMS";

    /**
     * Path to post install script to run after agent installation on target
     * machine.
     */
    public static final String POST_INSTALL_SCRIPT = "postInstallScript";

    /**
     * Does super user (root) need to run the post install script.
     */
    public static final String RUN_POST_INSTALL_SCRIPT_AS_ROOT = "runPostInstallScriptAsRoot";

    /**
     * Whether the post install script is located on the OMS.
     */
    public static final String POST_INSTALL_SCRIPT_ON_OMS = "postInstallScriptOnOMS";

    /**
     * User credential name that should be used for setting up proxy for the
     * agent installation.
     */
    public static final String PROXY_CRED_NAME = "proxy_cred_name";

    /**
     * Host or IP address of the proxy host
     */
    public static final String PROXY_HOST_NAME = "proxy_host_name";

    /**
     * HTTP port number for connecting to the proxy host.
     */
    public static final String PROXY_PORT = "proxy_port";

    /**
     * SSH credential name to be used for performing remote operations.
     */
    public static final String SSH_CRED_NAME = "ssh_cred_name";

    /**
     * URN of the custom post scripts.
     */
    public static final String CUSTOM_POST_SCRIPTS_URN = "CUSTOM_POST_SCRIPTS_URN";

    /**
     * Data store key that is used for storing the discovered targets which are
     * used in the second step, which is to add all of them as agent
     * deployment targets.
     */
    public static final String AGENTDP_CONFIG_DATA = "AGENTDP_CONFIG_DATA";

    /**
     * Os user on Remote Host.
     */
    public static final String OS_USER = "osUser";

    /*
    * Private Key content for creating ssh user credentials.
    */
    public static final String PRIVATE_KEY = "privateKey";

    /**
     * Public Key content for creating ssh user credentials.
     */
    public static final String PUBLIC_KEY = "publicKey";


    /**
    * Name of the host that the targets are getting added from.
    */
    public static final String AGENT_DP_HOSTS = "hosts";

    /**
     * Base directory of the agent installation.
     */
    public static final String AGENT_DP_AGENT_BASE = "agent_base";

    /**
     * Agent Port number.
     */
    public static final String AGENT_DP_AGENT_PORT = "agent_port";

    /**
     * Normal host credentials. This is used for installing the agent and
     * performing check for existing agent installation and version.
     */
    public static final String AGENT_DP_HOST_CRED_NAME = "host_cred_name";

    /**
     * The privileged credentials that is used to add all the discovered agent
     * targets.
     */
    public static final String AGENT_DP_ROOT_CRED_NAME = "root_cred_name";

    /**
     * The privilege delegation setting used for discovering and adding all the
     * discovered agent targets.
     */
    public static final String AGENT_DP_PRIV_DELEGATION_SETTING = "priv_delegation_setting";

    /**
     * Platform type for agent installation.
     */
    public static final String AGENT_DP_PLATFORM = "platform";

    /**
     * Agent installation request id.
     */
    public static final String AGENT_DP_REQUEST_ID = "requestId";

    /**
     * Additional parameters that are provided to the create/update request of
     * the Agent install.
     */
    public static final String AGENT_DP_ADDL_PARAMS = "additional_params";

    /**
     * Path to script to run before agent installation on target machine.
     */
    public static final String AGENT_DP_PRE_INSTALL_SCRIPT = "preInstallScript";

    /**
     * Should super user (root) run pre agent install script.
     */
    public static final String AGENT_DP_RUN_PRE_INSTALL_SCRIPT_AS_ROOT = "runPreInstallScriptAsRoot";

    /**
     * Whether the pre install script is located on the OMS.
     */
    public static final String AGENT_DP_PRE_INSTALL_SCRIPT_ON_OMS = "preInstallScriptOnOMS";

    /**
     * Path to post install script to run after agent installation on target
     * machine.
     */
    public static final String AGENT_DP_POST_INSTALL_SCRIPT = "postInstallScript";

    /**
     * Does super user (root) need to run the post install script.
     */
    public static final String AGENT_DP_RUN_POST_INSTALL_SCRIPT_AS_ROOT = "runPostInstallScriptAsRoot";

    /**
     * Whether the post install script is located on the OMS.
     */
    public static final String AGENT_DP_POST_INSTALL_SCRIPT_ON_OMS = "postInstallScriptOnOMS";

    /**
     * User credential name that should be used for setting up proxy for the
     * agent installation.
     */
    public static final String AGENT_DP_PROXY_CRED_NAME = "proxy_cred_name";

    /**
     * Host or IP address of the proxy host
     */
    public static final String AGENT_DP_PROXY_HOST_NAME = "proxy_host_name";

    /**
     * HTTP port number for connecting to the proxy host.
     */
    public static final String AGENT_DP_PROXY_PORT = "proxy_port";

    /**
     * SSH credential name to be used for performing remote operations.
     */
    public static final String AGENT_DP_SSH_CRED_NAME = "ssh_cred_name";

    /**
     * URN of the custom post scripts.
     */
    public static final String AGENT_DP_CUSTOM_POST_SCRIPTS_URN = "CUSTOM_POST_SCRIPTS_URN";

    /*
    * Is CDB check
    */
    public static final String IS_CDB ="IS_CDB";


    /*
    * Database target type
    */
    public static final String DB_TARGET_TYPE = "DB_TARGET_TYPE";

    /*
    * Database target name
    */
    public static final String DB_TARGET_NAME = "DB_TARGET_NAME";

    /*
     * Monitoring user name
     */
    public static final String DB_MONITORING_USER = "DB_MONITORING_USER";

    /*
     * Monitoring user password.
     */
    public static final String DB_MONITORING_PWD = "DB_MONITORING_PWD";

    /**
     * Role of the monitoring user to be used in db discovery.
     */
    public static final String DB_MONITORING_ROLE = "DB_MONITORING_ROLE";

    /**
     * Database Oracle Home
     */
    public static final String DB_ORACLE_HOME = "DB_ORACLE_HOME";

    /**
     * Database Sid
     */
    public static final String DB_SID = "DB_SID";

    /**
     * Database port number.
     */
    public static final String DB_PORT = "DB_PORT";

    /*
    * Database listener name.
    */
    public static final String DB_LISTENER_NAME = "DB_LISTENER_NAME";

    /**
     * OMS perl path
     */
    public static final String OMS_PERL_PATH = "OMS_PERL_PATH";

    /**
     * PDB Identity domain
     */
    public static final String IDENTITY_DOMAIN = "IDENTITY_DOMAIN";

    /**
     * Service Name for DB
     */
    public static final String SERVICE_NAME = "SERVICE_NAME";

    /**
     * Do we need to deploy the agent or add a node
     */
    public static final String IS_DEPLOY_AGENT = "IS_DEPLOY_AGENT";

    /**
     * Flag to create target or not.
     */
    public static final String IS_ADD_DB_TARGET = "IS_ADD_DB_TARGET";
}
