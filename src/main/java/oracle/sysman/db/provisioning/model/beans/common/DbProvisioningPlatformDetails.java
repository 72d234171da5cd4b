package oracle.sysman.db.provisioning.model.beans.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;

/**
 * This class will store the platform details 
 */
public class DbProvisioningPlatformDetails
{
    
  /**
   * Platform identifier compared by equals and passed to the Windows check; required non-null only
   * through the two-argument constructor.
   */
  String         aruId;

  String         name;

  /**
   * Maps each vendor name to a List of its distinct version strings, in insertion order per
   * vendor.
   */
  Map            vendorMap = new HashMap();

  String         ouiId;

   /**
    * Default Constructor.
    */
  public DbProvisioningPlatformDetails()
  {
  }

  public DbProvisioningPlatformDetails(String pAruId, String pName)
  {
    // Both values are dereferenced in equals, so a null here would only fail later; rejecting it
    // up front keeps equals usable.
    if (pAruId == null || pName == null)
      throw new NullPointerException("Platform ARU Id or name cannot be null.");

    aruId = pAruId;
    name = pName;
    vendorMap = new HashMap();
  }

  public String toString()
  {
    return aruId + ":" + name;
  }

  /**
   * equals
   */
  public boolean equals(Object anObject)
  {
    if (this == anObject)
      return true;

    // Equality uses only aruId and name; ouiId and the vendor map are ignored. hashCode uses the
    // same two fields, so equal platforms hash alike in hash-based collections.
    if (anObject instanceof DbProvisioningPlatformDetails)
    {
      DbProvisioningPlatformDetails anotherPlatform = (DbProvisioningPlatformDetails) anObject;
      return (aruId.equals(anotherPlatform.aruId) && name.equals(anotherPlatform.name));
    }

    return false;
  }

  /**
   * hashCode, consistent with equals
   */
  public int hashCode()
  {
    int result = (aruId == null) ? 0 : aruId.hashCode();
    return 31 * result + ((name == null) ? 0 : name.hashCode());
  }

  public String getAruId()
  {
    return aruId;
  }

  public String getName()
  {
    return name;
  }
  
  public String getOuiId()
  {
    return ouiId;
  }
  public void setOuiId(String ouiPlatformid)
  {
   ouiId=ouiPlatformid;
  }

  /**
   * Returns the live map, so callers can change the vendor data directly.
   */
  public Map getVendorMap()
  {
    return vendorMap;
  }

  public List getVendorList()
  {
    List vendorList = new ArrayList();

    Set vendors = vendorMap.keySet();
    Iterator itr = vendors.iterator();

    while (itr.hasNext())
    {
      vendorList.add(itr.next());
    }

    return vendorList;
  }

  /**
   * Returns null for an unknown vendor, not an empty list.
   */
  public List getVersionList(String vendor)
  {
    return (List) vendorMap.get(vendor);
  }

  /**
   * Creates the vendor's list on first use and skips a version already present, so adding "x"
   * twice for one vendor leaves one entry.
   */
  public void addVendorVersion(String vendorStr, String versionStr)
  {
    List versionList = (List) vendorMap.get(vendorStr);

    if (versionList == null)
    {
      versionList = new ArrayList();
      vendorMap.put(vendorStr, versionList);
    }

    if (!versionList.contains(versionStr))
      versionList.add(versionStr);
  }

  public void setAruId(String pAruId)
  {
    this.aruId = pAruId;
  }

  public void setName(String pName)
  {
    this.name = pName;
  }

  public void setVendorMap(Map pVendorMap)
  {
    this.vendorMap = pVendorMap;
  }
  
  /**
   * returns true if the platform id corresponds to a windows platform
   * @return true if windows, else false
   */
  public boolean isWindows(){
    return DbProvCommonTargetUtil.isWindows(aruId);
  }

}
