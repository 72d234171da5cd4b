/*
 * Value object pairing a group name with a compartment name and id. Equality and hashing use all
 * three fields, so instances can be deduplicated in hash sets or used as map keys.
 */
package oracle.sysman.emSDK.emaas.authz.bean;

/**
 * 
 * This class represents a mapping of a Compartment with a Group available in OCI
 * 
 *
 */

public class OCIGroupWithCompartment
{
  private String compartmentName;
  private String compartmentId;
  private String groupName;

  public OCIGroupWithCompartment() {
  }

  public OCIGroupWithCompartment(String groupName, String compartmentName, String compartmentId)
  {
    this.groupName = groupName;
    this.compartmentName = compartmentName;
    this.compartmentId = compartmentId;
  }

  public String getCompartmentName()
  {
    return compartmentName;
  }

  public void setCompartmentName(String compartmentName)
  {
    this.compartmentName = compartmentName;
  }

  public String getCompartmentId()
  {
    return compartmentId;
  }

  public void setCompartmentId(String compartmentId)
  {
    this.compartmentId = compartmentId;
  }

  public String getGroupName()
  {
    return groupName;
  }

  public void setGroupName(String groupName)
  {
    this.groupName = groupName;
  }
  
  @Override
  public int hashCode(){
    // All three fields must be non-null here and in equals. The no-arg constructor leaves them
    // null until the setters run.
    return groupName.hashCode() + compartmentName.hashCode() + compartmentId.hashCode();
  }
  
  @Override
  public boolean equals(Object obj){
    
    if(!(obj instanceof OCIGroupWithCompartment)){
      return false;
    }
    
    OCIGroupWithCompartment o = (OCIGroupWithCompartment)obj;
    
    // Matches only when every field is equal, case-sensitively. Because instanceof is used, a
    // subclass instance can compare equal.
    return this.groupName.equals(o.groupName) && this.compartmentName.equals(o.compartmentName) && this.compartmentId.equals(o.compartmentId);
  }
  
 
}
