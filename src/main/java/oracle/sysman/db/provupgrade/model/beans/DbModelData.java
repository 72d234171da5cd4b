/*
 * Flat holder for one database row: name, host, home location and target name, backup details,
 * update identifiers, home version, and an integer status. Callers fill it through setters, or
 * through the constructor that copies name, host, and the "OracleHome" property from a target
 * instance.
 */
package oracle.sysman.db.provupgrade.model.beans;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbModelData   {
    
    private String databaseName=null;
    private String hostName =null;
    private String oracleHomeLocation=null;
    private String oracleHomeTargetName=null;
    private String latestBackUp=null;
    private String targetGroup=null;
    private  String aruName;
    private  String aruId;
    private  String dbHomeVersion;
    /**
     * Starts at 0 until setStatus is called.
     */
    private  int status = 0;
    /**
     * Starts at NO_BACKUP_AVLBL; this uses the enum declared below, not DatabaseTargetBean's.
     */
    private  LAST_BACKUP lastBackUpDetails = LAST_BACKUP.NO_BACKUP_AVLBL;;
    
    
    
    /**
     * A separate type from DatabaseTargetBean.LAST_BACKUP, so values must be mapped between the
     * two by name, not assigned directly.
     */
    public enum LAST_BACKUP {NEW_BACKUP_AVLBL,BACK_UP_OLD,NO_BACKUP_AVLBL};
    
    private static final Logger logger = Logger.getLogger(DbModelData.class);
    
    /**
     * With a null instance it returns at once and every field keeps its default: null strings,
     * status 0, and no backup available.
     */
    public DbModelData(TargetInstance tgtInst)
    {
        if(tgtInst==null)
        {
            return;
        }
        
        this.databaseName = tgtInst.getName();
        this.hostName = tgtInst.getHost();
        this.oracleHomeLocation = tgtInst.getProperty("OracleHome");    }
    
    /**
     * Leaves every field at its default for setter-based filling.
     */
    public DbModelData()
    {

    }
    
    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getDatabaseName() {
        return databaseName;
    }
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }
    public void setOracleHomeLocation(String oracleHomeLocation) {
        this.oracleHomeLocation = oracleHomeLocation;
    }

    public String getOracleHomeLocation() {
        return oracleHomeLocation;
    }
    public void setLatestBackUp(String latestBackUp) {
        this.latestBackUp= latestBackUp;
    }

    public String getLatestBackUp() {
        return latestBackUp;
    }

    public void setTargetGroup(String targetGroup) {
        this.targetGroup = targetGroup;
    }

    public String getTargetGroup() {
        return targetGroup;
    }

    public void setAruName(String aruName) {
        this.aruName = aruName;
    }

    public String getAruName() {
        return aruName;
    }

    public void setAruId(String aruId) {
        this.aruId = aruId;
    }

    public String getAruId() {
        return aruId;
    }

    public void setDbHomeVersion(String dbHomeVersion) {
        this.dbHomeVersion = dbHomeVersion;
    }

    public String getDbHomeVersion() {
        return dbHomeVersion;
    }

    public void setLastBackUpDetails(LAST_BACKUP lastBackUpDetails) {
        this.lastBackUpDetails = lastBackUpDetails;
    }

    public LAST_BACKUP getLastBackUpDetails() {
        return lastBackUpDetails;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setOracleHomeTargetName(String oracleHomeTargetName) {
        this.oracleHomeTargetName = oracleHomeTargetName;
    }

    public String getOracleHomeTargetName() {
        return oracleHomeTargetName;
    }


    
}
