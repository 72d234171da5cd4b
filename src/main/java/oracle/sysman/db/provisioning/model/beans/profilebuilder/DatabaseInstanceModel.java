package oracle.sysman.db.provisioning.model.beans.profilebuilder;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * A database target offered as the reference of a profile: its target name (also the name its
 * version and state are looked up by), host, SID, Oracle home, version, status code and target
 * type.
 */
public class DatabaseInstanceModel
{
  private String name;
  private String serviceName;
  private String host;
  private String sid;
  private String oraclehomeLocation;
  private String version;
  private int status;
  private String dbType;

  public DatabaseInstanceModel()
  {
  }

  /**
   * Takes the values of a database target: its name, host, type and its SID, OracleHome and
   * version properties.
   */
  public DatabaseInstanceModel(TargetInstance tgtInstance)
  {
    this.name = tgtInstance.getName();
    this.serviceName = tgtInstance.getName();
    this.host = tgtInstance.getHost();
    this.dbType = tgtInstance.getType();
    this.sid = tgtInstance.getProperty("SID");
    this.oraclehomeLocation = tgtInstance.getProperty("OracleHome");
    String ver = tgtInstance.getProperty("DBVersion");
    this.version = (ver != null) ? ver : tgtInstance.getVersion();
  }

  /**
   * @return the target name of the database
   */
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * @return the name the database's version and state are looked up by (its target name)
   */
  public String getServiceName()
  {
    return serviceName;
  }

  public void setServiceName(String serviceName)
  {
    this.serviceName = serviceName;
  }

  public String getHost()
  {
    return host;
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public String getSid()
  {
    return sid;
  }

  public void setSid(String sid)
  {
    this.sid = sid;
  }

  public String getOraclehomeLocation()
  {
    return oraclehomeLocation;
  }

  public void setOraclehomeLocation(String oraclehomeLocation)
  {
    this.oraclehomeLocation = oraclehomeLocation;
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  /**
   * @return the target's availability status code (1 up, 0 down, ...)
   */
  public int getStatus()
  {
    return status;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  /**
   * @return the target type of the database (oracle_database, rac_database)
   */
  public String getDbType()
  {
    return dbType;
  }

  public void setDbType(String dbType)
  {
    this.dbType = dbType;
  }
}
