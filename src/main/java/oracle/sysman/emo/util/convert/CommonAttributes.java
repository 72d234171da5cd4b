/*
 * Plain holder of host, database and storage settings as public mutable fields; every string
 * starts empty and isCDB starts false, but archiveLocs starts null, so readers must null-check it.
 */
package oracle.sysman.emo.util.convert;

public class CommonAttributes
{
	public String osName = "";

	public String osVersion = "";

	public String hostName = "";

	public String dbName = "";

	public String oracleHome = "";

	public String oracleSid = "";

	public String dbVersion = "";
	
	public String initFile = "";

	public String spFile = "";
	
	public String databaseSpace = "";

	public String recoverySpace = "";

	public String[] archiveLocs = null;

	public String archLogMode = "";

	public String changeTrackingFile = "";
	
	public String flashbackLogfile = "";

	public String targetDbName = "";
	
	public boolean isCDB = false;
}
