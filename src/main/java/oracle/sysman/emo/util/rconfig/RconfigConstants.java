package oracle.sysman.emo.util.rconfig;

public interface RconfigConstants
{
	public static final String EM_JOBS = "em.jobs";
	public static final String NAME = "name";
	public static final String VALUE = "value";
	public static final String TEXT = "text";
	public static final String TIP = "tip";
	public static final String PRIMARY_DB = "primary";
    public static final String STATUS_NORMAL    ="NORMAL";

	public static final String HOST_SELECTED = "selected";
	public static final String HOST_DISABLED = "disabled";
	/**
	 * Suffix with a leading colon, so it is meant to be appended to a host key.
	 */
	public static final String HOST_LENGTH 		= ":length";
	public static final String HOST_COLON = ":";

	public static final String HOSTLIST_DS_BEAN  = "hostListDataSourceBean";
	
	public static final String SERVERPOOL_SELECTED = "selected";
	public static final String STOP_AFTER_COPY = "STOP_AFTER_COPY";
	public static final String RESUME_AFTER_COPY = "RESUME_AFTER_COPY";
	
	public static final String SERVERPOOL_DISABLED = "disabled";
	public static final String SERVERPOOLLIST_DS_BEAN  = "serverPoolListDataSourceBean";
	
	/**
	 * The %perlbin% placeholder is resolved on the remote side when the command is run.
	 */
	public static final String PERL_BIN = "%perlbin%/perl";
	
	/**
	 * Initial capacity for the host-to-instance map; it is not a limit on the number of hosts.
	 */
	public static final int HOSTLIST_BLOCK_SIZE = 10;

	public static final int BUFFER_SIZE = 1024;
	
    public static final String SYS_USERNAME 			= "SYS";
	public static final String DATABASE_TARGET_TYPE = "oracle_database";
    public static final String STRING_ORACLE_HOME = "OracleHome";
    public static final String STRING_SID = "SID";
	public static final String STRING_CONFIG_TYPE_RCONFIG = "CONFIG_TYPE_RCONFIG";
    
}
