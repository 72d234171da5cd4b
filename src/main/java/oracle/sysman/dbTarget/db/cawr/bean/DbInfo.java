/*
 * Carries the identity of a database target: target name and type, database name, old and new
 * DBID, and optionally service name, host name, time zone and version. The two shorter
 * constructors delegate to the full one and fill the fields they leave out with null. Most fields
 * have setter and getter pairs, but time zone and version can only be set at construction.
 * toString joins the main fields into one line of text.
 */
package oracle.sysman.dbTarget.db.cawr.bean;

public class DbInfo 
{
  /**
   * Fields have package access, so classes in this package can read and write them directly
   * without the accessors.
   */
  String targetName;
  String targetType;
  String hostName;
  String dbName;
  String serviceName;
  long   oldDBId;
  long   newDBId;
  String timeZone;
  String version;


  /**
   *  without hostname and servicename, with time zone and version
   */
  public DbInfo(String targetName,
                String targetType,
                String dbName,
                long   oldDBId,
                long   newDBId,
                String timeZone,
                String version
                )
  {
    // Service and host names become null. This constructor takes dbName third, but the full
    // constructor expects it sixth, so it is passed in that position.
    this(targetName,targetType,null,oldDBId,newDBId,dbName,null, timeZone, version);
  }

  /**
   *  without hostname, servicename, time zone and version
   */
  public DbInfo(String targetName,
                String targetType,
                String dbName,
                long   oldDBId,
                long   newDBId 
                )
  {
    // Like the constructor above, but time zone and version are also left null, so getTimeZone and
    // getVersion return null.
    this(targetName,targetType,null,oldDBId,newDBId,dbName,null, null, null);
  }

  /**
   *  full spec
   */
  public DbInfo(String targetName,
                String targetType,
                String serviceName,
                long   oldDBId,
                long   newDBId,
                String dbName,
                String hostName,
                String timeZone,
                String version)
  {
    // The parameter order differs from the shorter constructors: service name is third and
    // database name sixth. Positional callers can swap the two Strings without any compile error.
    this.targetName = targetName;
    this.targetType = targetType;
    this.serviceName = serviceName;
    this.oldDBId = oldDBId;
    this.newDBId = newDBId;
    this.dbName = dbName;
    this.hostName = hostName;
    this.timeZone = timeZone;
    this.version = version;
  }

  @Deprecated
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  @Deprecated
  public String getHostName()
  {
    return hostName;
  }

  public void setDbName(String dbName)
  {
    this.dbName = dbName;
  }

  public String getDbName()
  {
    return dbName;
  }

  public void setOldDBId(long oldDBId)
  {
    this.oldDBId = oldDBId;
  }

  public long getOldDBId()
  {
    return oldDBId;
  }

  public void setNewDBId(long newDBId)
  {
    this.newDBId = newDBId;
  }

  public long getNewDBId()
  {
    return newDBId;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  @Deprecated
  public void setServiceName(String serviceName)
  {
    this.serviceName = serviceName;
  }
  @Deprecated
  public String getServiceName()
  {
    return serviceName;
  }

  public String toString()
  {
    // Each label follows the previous value with no separator, so name db1 and type
    // oracle_database give "Target Name: db1Target Type: oracle_database". Time zone and version
    // are not included.
    return "DbInfo: " + "Target Name: " + targetName + "Target Type: " +
                        targetType + "Old DBID: " + oldDBId +
                        "New DBID: " + newDBId +"Host Name: " + hostName +
                        "Database Name: " + dbName +"Service Name: " + serviceName;
  }

  @SuppressWarnings("static-access")
public String getTimeZone() {
		// No setter exists for this field, so the value passed to the constructor is the only one
		// it ever holds.
		return this.timeZone;
  }
	
  @SuppressWarnings("static-access")
public String getVersion() {
		return this.version;	  
  }
}
