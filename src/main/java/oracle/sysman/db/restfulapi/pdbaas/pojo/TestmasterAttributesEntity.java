/*
 * Holds the attributes of one test master clone: target identity and display name, status,
 * database version, owner, parent database name and type, and clone type. It is a plain bean whose
 * fields start as null and change only through their setters. Because it extends
 * DBRestfulResource, an instance can be placed among the items of a DBRestfulCollection.
 */
package oracle.sysman.db.restfulapi.pdbaas.pojo;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

public class TestmasterAttributesEntity extends DBRestfulResource
{
  private String targetName;
  private String targetType;
  private String targetGuid;
  private String displayName;
  private String targetStatus;
  private String dbVersion;
  private String targetOwner;
  /**
   * Together with parentDbType, this identifies the database the clone was made from.
   */
  private String parentDbName;
  private String parentDbType;
  private String cloneType;
  
  /**
   * A public no-argument constructor lets instances be created empty and filled through the
   * setters.
   */
  public TestmasterAttributesEntity()
  {
    super();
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

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setTargetStatus(String targetStatus)
  {
    this.targetStatus = targetStatus;
  }

  public String getTargetStatus()
  {
    return targetStatus;
  }

  public void setDbVersion(String dbVersion)
  {
    this.dbVersion = dbVersion;
  }

  public String getDbVersion()
  {
    return dbVersion;
  }

  public void setTargetOwner(String targetOwner)
  {
    this.targetOwner = targetOwner;
  }

  public String getTargetOwner()
  {
    return targetOwner;
  }

  public void setParentDbName(String parentDbName)
  {
    this.parentDbName = parentDbName;
  }

  public String getParentDbName()
  {
    return parentDbName;
  }

  public void setParentDbType(String parentDbType)
  {
    this.parentDbType = parentDbType;
  }

  public String getParentDbType()
  {
    return parentDbType;
  }

  public void setCloneType(String cloneType)
  {
    this.cloneType = cloneType;
  }

  public String getCloneType()
  {
    return cloneType;
  }
}
