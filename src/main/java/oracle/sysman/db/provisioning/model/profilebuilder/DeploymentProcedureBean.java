package oracle.sysman.db.provisioning.model.profilebuilder;

/**
 * Class to hold deployment procedure details
 */
public class DeploymentProcedureBean {

  private String  name;
  private String  parentDispName;
  private String  version;
  private String  lastUsed;
  private String  owner;
  private String  description;
  private String  displayName;
  private String  procType;
  private String  guid;
  private String  familyGuid;

  /**
   * Set only through the constructor's isOracle argument or setOOB; there is no separate isOracle
   * field.
   */
  private boolean OOB;
  private boolean CDP;

  /**
   * These three status flags are not constructor arguments and stay false until their setters are
   * called.
   */
  private boolean broken     = false;
  private boolean deprecated = false;
  private boolean obsolete   = false;
  /**
   * Constuctor to set the Deployment procedures information
   *
   * @param familyGuid
   *          Guid of the family
   * @param guid
   *          Guid of the procedure
   * @param procType
   *          Type of the procedure
   * @param name
   *          Internal name of the deployment procedure
   * @param dispName
   *          Display name of the Deployment procedure
   * @param parentDispName
   *          Parent display name of the Deployment procedure
   * @param version
   *          Version of the Deployment procedure
   * @param lastUsed
   *          Last used value of the Deployment procedure
   * @param owner
   *          Owner of the Deployment procedure
   * @param description
   *          Description of the Deployment procedure
   * @param isOracle
   *          isOracle flag for the Deployment procedure
   * @param isCDP
   *          isCDP flag for the Deployment procedure
   */

  public DeploymentProcedureBean(String familyGuid, String guid, String procType, String name, String dispName,
      String parentDispName, String version, String lastUsed, String owner, String description, boolean isOracle,
      boolean isCDP)
  {
    // Every argument is stored as given through its setter, with no null or empty check, so
    // getters may return null.
    setFamilyGuid(familyGuid);
    setGuid(guid);
    setProcType(procType);
    setName(name);
    setDisplayName(dispName);
    setParentDispName(parentDispName);
    setVersion(version);
    setLastUsed(lastUsed);
    setOwner(owner);
    setDescription(description);
    // The isOracle argument is stored as OOB and read back through isOOB().
    setOOB(isOracle);
    setCDP(isCDP);
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setLastUsed(String lastUsed)
  {
    this.lastUsed = lastUsed;
  }

  public String getLastUsed()
  {
    return lastUsed;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  public String getGuid()
  {
    return guid;
  }

  public void setProcType(String procType)
  {
    this.procType = procType;
  }

  public String getProcType()
  {
    return procType;
  }

  public void setParentDispName(String parentDispName)
  {
    this.parentDispName = parentDispName;
  }

  public String getParentDispName()
  {
    return parentDispName;
  }

  public void setFamilyGuid(String familyGuid)
  {
    this.familyGuid = familyGuid;
  }

  public String getFamilyGuid()
  {
    return familyGuid;
  }

  public void setOOB(boolean OOB)
  {
    this.OOB = OOB;
  }

  public boolean isOOB()
  {
    return OOB;
  }

  public void setCDP(boolean CDP)
  {
    this.CDP = CDP;
  }

  public boolean isCDP()
  {
    return CDP;
  }

  public void setBroken(boolean Broken)
  {
    this.broken = Broken;
  }

  public boolean isBroken()
  {
    return broken;
  }

  public void setDeprecated(boolean dep)
  {
    this.deprecated = dep;
  }

  public boolean isDeprecated()
  {
    return deprecated;
  }

  public void setObsolete(boolean obsolete)
  {
    this.obsolete = obsolete;
  }

  public boolean isObsolete()
  {
    return obsolete;
  }

}
