/*
 * Holds one mapping from a vital check status to an out-of-service reason category and an object
 * string. It is a bean that JAXB and Jackson can bind: it has a no-argument constructor and
 * setters, drops null fields on output and ignores unknown properties on input.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.CheckStatus;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class VitalOOSMapping
{
  /**
   * Fields are package-private, so code in this package can read them directly as well as through
   * the accessors.
   */
  CheckStatus.Status vitalStatus;
  OOSReasonCategory  oosCat;
  String             object;
  
  public static enum OOSReasonCategory
  {
    SERVICE, RESOURCE
  };
  
  public VitalOOSMapping ()
  {
  }
  public VitalOOSMapping (CheckStatus.Status vitalStatus, OOSReasonCategory oosCat, String object)
  {
    this.vitalStatus = vitalStatus;
    this.oosCat = oosCat;
    this.object = object;
  }

  public CheckStatus.Status getVitalStatus ()
  {
    return vitalStatus;
  }

  public OOSReasonCategory getOOSCat ()
  {
    return oosCat;
  }

  public String getObject ()
  {
    return object;
  }
  
  public void setVitalStatus (CheckStatus.Status vitalStatus)
  {
    this.vitalStatus = vitalStatus;
  }

  public void setOOSCat (OOSReasonCategory oosCat)
  {
    this.oosCat = oosCat;
  }

  public void setObject (String object)
  {
    this.object = object;
  }

  /**
   * Two mappings are equal when their status, category and object all match, with two null objects
   * counting as equal. hashCode is computed from the same fields, so equal mappings match in
   * hash-based collections.
   */
  @Override
  public boolean equals (Object other)
  {
    if (other == null || !(other instanceof VitalOOSMapping))
      return false;

    VitalOOSMapping othermap = (VitalOOSMapping)other;
    // Status and category are enums, so identity comparison is enough; the object string is
    // compared by value.
    return othermap.vitalStatus == vitalStatus && 
           othermap.oosCat == oosCat &&
           ((othermap.object == null && object == null) || (othermap.object != null && othermap.object.equals(object)));
  }

  @Override
  public int hashCode ()
  {
    // A null field adds 0, which keeps the hash consistent with equals treating two nulls as
    // equal; a mapping with all three fields null hashes to 0.
    int result = (vitalStatus == null) ? 0 : vitalStatus.hashCode();
    result = 31 * result + ((oosCat == null) ? 0 : oosCat.hashCode());
    result = 31 * result + ((object == null) ? 0 : object.hashCode());
    return result;
  }
}
