/*
 * Value object for one database link, identified by its name and owner. It carries an active flag,
 * a propagation error count and a connection descriptor, plus the name, type, GUID, host and
 * status of the matching OMS target. isLocalDB and isPublic test the link name and owner against
 * fixed values, trimmed and ignoring case, while equals compares the same two fields trimmed but
 * case-sensitively.
 */
package oracle.sysman.emo.dist.streams;

public class DBLinkInfo
{
  private String dbLink = null;
  private String owner = null;
  /**
   * New links start active with zero propagation errors.
   */
  private boolean active = true;
  private int propagationErrors = 0;
  private String connDescriptor = null;
  //Following are the details of an OMS target.
  private String emTargetName = null;
  private String emTargetType = null;
  private String emTargetGuid = null;
  private String targetHost = null;
  /**
   * Starts at 6 until setTargetStatus is called.
   */
  private int targetStatus = 6;

  public DBLinkInfo()
  {
  }
  
  public String getDbLink()
  {
    return dbLink;
  }
  
  public void setDbLink(String dbLink)
  {
    this.dbLink = dbLink;
  }
  
  public String getOwner()
  {
    return owner;
  }
  
  public void setOwner(String owner)
  {
    this.owner = owner;
  }
  
  public int getPropagationErrors()
  {
    return propagationErrors;
  }
  
  public void setPropagationErrors(int propagationErrors)
  {
    this.propagationErrors = propagationErrors;
  }
  
  public boolean isActive()
  {
    return active;
  }
  
  public void setActive(boolean active)
  {
    this.active = active;
  }
  
  public boolean isLocalDB()
  {
    // Example: " aq$_local " trims and matches ignoring case, so this returns true; a null link
    // returns false.
    if(getDbLink() != null && getDbLink().trim().equalsIgnoreCase("AQ$_LOCAL"))
    {
      return true;
    }
    return false;
  }
  
  public boolean isPublic()
  {
    if(getOwner() != null && getOwner().trim().equalsIgnoreCase("PUBLIC"))
    {
      return true;
    }
    return false;
  }
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
    return true;
    }
    if (!(obj instanceof DBLinkInfo)) {
    return false;
    }
    DBLinkInfo otherObj = (DBLinkInfo)obj;
    // A null name equals only a null name; non-null names must match after trimming, so "L1 "
    // equals "L1" but not "l1".
    if(otherObj.getDbLink() != null)
    {
      if(getDbLink() == null || !otherObj.getDbLink().trim().equals(getDbLink().trim()))
      {
        return false;
      }
    }
    else
    {
      if( getDbLink() != null)
      {
        return false;
      }
    }
   // db_link and owner together should uniquely identify a db_link
    if(otherObj.getOwner() != null)
    {
      // The owner follows the same null and trim rules, so two links with the same name but owners
      // PUBLIC and public compare unequal even though both report isPublic.
      if(getOwner() == null || !otherObj.getOwner().trim().equals(getOwner().trim()))
      {
        return false;
      }
    }
    else
    {
      if( getOwner() != null)
      {
        return false;
      }
    }
    return true;
  }
  
  public String getConnDescriptor()
  {
    return connDescriptor;
  }
  public void setConnDescriptor(String connDescriptor)
  {
    this.connDescriptor = connDescriptor;
  }
  
  public void setEmTargetName(String emTargetName)
  {
    this.emTargetName = emTargetName;
  }

  public String getEmTargetName()
  {
    return emTargetName;
  }

  public String getTargetHost()
  {
    return targetHost;
  }

  public void setTargetHost(String targetHost)
  {
    this.targetHost = targetHost;
  }

  public int getTargetStatus()
  {
    return targetStatus;
  }

  public void setTargetStatus(int targetStatus)
  {
    this.targetStatus = targetStatus;
  }

  public String getEmTargetGuid()
  {
    return emTargetGuid;
  }

  public void setEmTargetGuid(String emTargetGuid)
  {
    this.emTargetGuid = emTargetGuid;
  }

  /**
   * @return the emTargetType
   */
  public String getEmTargetType()
  {
    return emTargetType;
  }

  /**
   * @param emTargetType the emTargetType to set
   */
  public void setEmTargetType(String emTargetType)
  {
    this.emTargetType = emTargetType;
  }

}
