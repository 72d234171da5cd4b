/*
 * Holds host, Oracle home, database identity, archiving, file and memory-setting values as public
 * mutable strings, with no behaviour of its own.
 */
package oracle.sysman.emo.util.dbclone.xml;

/**
 * Contains common attributes, such as OS name, OS version, SID etc.
 */
public class CommonAttributes
{
    /**
     * Every field starts as the empty string, so code that never assigns a value reads "" rather
     * than null.
     */
    public String osName = "";
    public String osVersion = "";
    public String os = "";
    public String platformId = "";
    public String hostName = "";
    public String oracleHome = "";
    public String oracleSid = "";
    public String dbVersion = "";
    public String archLogMode = "";
    public String maxLogSequence = "";
    public String initFile = "";
    public String spFile = "";
    public String tempSpace = "";
    public String totalSpace = "";
    public String dbName = "";
    public String dbUniqueName = "";
    public String dbID = "";
    public String backupType = "";
    public String passwordFile = "";
    public String maxStamp = "";
    public String flashback = "";
    public String memory_target = "";
    public String sga_target = "";
    public String shared_pool_size = "";
    public String sga_max_size = "";
    public String pga_aggregate_target = "";
}
