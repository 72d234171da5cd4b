/*
 * Carries the settings for a primary and a standby target as a mutable bean. For each target it
 * holds a name and a type, a database credential name and a host credential name, and an
 * EMCredentialReference for each of those credential slots. Every field starts null and changes
 * only through its setter. No setter checks, copies or derives anything, so a credential name and
 * its matching reference can disagree unless the caller keeps them in step. toString renders only
 * the eight text fields.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.dg;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class DataGuardParameters 
{
  private String primaryTargetName;
  
  private String primaryTargetType;
  
  private String standbyTargetName;
  
  private String standbyTargetType;
  
  /**
   * Credential names are plain strings kept apart from the EMCredentialReference fields below.
   * Setting a name leaves the matching reference untouched, and the reverse is also true.
   */
  private String primaryDbCredsName;
  
  private String primaryHostCredsName;
  
  private String standbyDbCredsName;
  
  private String standbyHostCredsName;
  
  /**
   * References for the same four credential slots as the names above, host before database on each
   * side. Nothing in this class ties a reference to its name.
   */
  private EMCredentialReference primaryHostCredRef;
  
  private EMCredentialReference primaryDbCredRef;
  
  private EMCredentialReference standbyHostCredRef;
  
  private EMCredentialReference standbyDbCredRef;
  
  /**
   * Like every setter here, this one assigns the argument as given. Null, empty and repeated
   * values are accepted without any check.
   */
  public void setPrimaryTargetName(String primaryTargetName)
  {
    this.primaryTargetName = primaryTargetName;
  }
  
  public String getPrimaryTargetName()
  {
    return this.primaryTargetName;
  }
  
  public void setPrimaryTargetType(String primaryTargetType)
  {
    this.primaryTargetType = primaryTargetType;
  }
  
  public String getPrimaryTargetType()
  {
    return this.primaryTargetType;
  }
  
  public void setStandbyTargetName(String standbyTargetName)
  {
    this.standbyTargetName = standbyTargetName;
  }
  
  public String getStandbyTargetName()
  {
    return this.standbyTargetName;
  }
  
  public void setStandbyTargetType(String standbyTargetType)
  {
    this.standbyTargetType = standbyTargetType;
  }
  
  public String getStandbyTargetType()
  {
    return this.standbyTargetType;
  }
  
  public void setPrimaryDbCredsName(String primaryDbCredsName)
  {
    this.primaryDbCredsName = primaryDbCredsName;
  }
  
  public String getPrimaryDbCredsName()
  {
    return this.primaryDbCredsName;
  }
  
  public void setPrimaryHostCredsName(String primaryHostCredsName)
  {
    this.primaryHostCredsName = primaryHostCredsName;
  }
  
  public String getPrimaryHostCredsName()
  {
    return this.primaryHostCredsName;
  }
  
  public void setStandbyDbCredsName(String standbyDbCredsName)
  {
    this.standbyDbCredsName = standbyDbCredsName;
  }
  
  public String getStandbyDbCredsName()
  {
    return this.standbyDbCredsName;
  }
  
  public void setStandbyHostCredsName(String standbyHostCredsName)
  {
    this.standbyHostCredsName = standbyHostCredsName;
  }
  
  public String getStandbyHostCredsName()
  {
    return this.standbyHostCredsName;
  }
  
  public void setPrimaryHostCredRef(EMCredentialReference primaryHostCredRef)
  {
    this.primaryHostCredRef = primaryHostCredRef;
  }
  
  public EMCredentialReference getPrimaryHostCredRef()
  {
    return this.primaryHostCredRef;
  }
  
  public void setPrimaryDbCredRef(EMCredentialReference primaryDbCredRef)
  {
    this.primaryDbCredRef = primaryDbCredRef;
  }
  
  public EMCredentialReference getPrimaryDbCredRef()
  {
    return this.primaryDbCredRef;
  }
  
  public void setStandbyHostCredRef(EMCredentialReference standbyHostCredRef)
  {
    this.standbyHostCredRef = standbyHostCredRef;
  }
  
  public EMCredentialReference getStandbyHostCredRef()
  {
    return this.standbyHostCredRef;
  }
  
  public void setStandbyDbCredRef(EMCredentialReference standbyDbCredRef)
  {
    this.standbyDbCredRef = standbyDbCredRef;
  }
  
  public EMCredentialReference getStandbyDbCredRef()
  {
    return this.standbyDbCredRef;
  }
  
  /**
   * Lists key:value pairs joined by ", " in field declaration order. A null field prints as the
   * text null, so a fresh instance gives "primaryTargetName:null, primaryTargetType:null, ..."
   * through to standbyHostCredsName. The four credential references are never appended, so the
   * output shows which credentials were named but none of the reference objects.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("primaryTargetName:");
    sb.append(this.primaryTargetName);
    sb.append(", primaryTargetType:");
    sb.append(this.primaryTargetType);
    sb.append(", standbyTargetName:");
    sb.append(this.standbyTargetName);
    sb.append(", standbyTargetType:");
    sb.append(this.standbyTargetType);
    sb.append(", primaryDbCredsName:");
    sb.append(this.primaryDbCredsName);
    sb.append(", primaryHostCredsName:");
    sb.append(this.primaryHostCredsName);
    sb.append(", standbyDbCredsName:");
    sb.append(this.standbyDbCredsName);
    sb.append(", standbyHostCredsName:");
    sb.append(this.standbyHostCredsName);
    return sb.toString();
  }
}
