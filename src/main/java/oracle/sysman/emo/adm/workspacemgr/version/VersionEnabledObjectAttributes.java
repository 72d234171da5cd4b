/*
 * Carries the versioning choices for one VersionEnabledObject: history option, valid time flag,
 * table-or-topology search type, versioned-only search flag, and two SingleVEObjectsList values
 * for found objects and the RIC set. Each list is created on first get, taking its topology flag
 * from topologiesSelected at that moment, so changing the search type later does not rebuild a
 * list already made. clone copies each list through the list's own clone, and equals compares
 * history, time, type and both lists after the superclass check.
 */
package oracle.sysman.emo.adm.workspacemgr.version;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.Attributes;

public class VersionEnabledObjectAttributes extends Attributes implements
    Cloneable
{
  /**
   * Utility to log traces or messages to be included in the log file
   * 
   */
  private static final Log4jLogger logger = Log4jLogger
                                              .getInstance("db.adm.workspacemgr");

  
  /**
   * Holds one of the three option keys that VersionEnabledObject's history check accepts; starts
   * at the NONE key.
   */
  private String selHistoryOption = "VERSIONING_HISTORY_OPTION_NONE";
  private boolean selValidTimeSupport = false;
  private boolean topologiesSelected=false;
  /**
   * Defaults to true, so a new object searches versioned objects only until the search page saves
   * its state.
   */
  private boolean searchVersionOption=true;
  
  private SingleVEObjectsList versionedObjectsList;
  private SingleVEObjectsList RICsetList;
  
  
  public boolean getSearchVersionOption()
  {
    return searchVersionOption;
  }

  public void setSearchVersionOption(boolean searchVersionOption)
  {
    this.searchVersionOption = searchVersionOption;
  }
  
 
  public boolean isTopologiesSelected()
  {
    return topologiesSelected;
  }

  public void setTopologiesSelected(boolean isTopologiesSelected)
  {
    this.topologiesSelected=isTopologiesSelected;
  }
  
  
  public SingleVEObjectsList getRICsetList()
  {
	  // Built on first access with the current topology flag; later flag changes leave an existing
	  // list as it is, and only setRICsetList replaces it.
	  if(RICsetList == null){
		  RICsetList = new SingleVEObjectsList(isTopologiesSelected());
	  }
    return RICsetList;
  }
  
  public void setRICsetList(SingleVEObjectsList csetList)
  {
    this.RICsetList = csetList;
  }
 
  
  
  
 
  
  public String getSelHistoryOption()
  {
    return selHistoryOption;
  }

  public void setSelHistoryOption(String selHistoryOption)
  {
    this.selHistoryOption = selHistoryOption;
  }

  public boolean getSelValidTimeSupport()
  {
    return selValidTimeSupport;
  }

  public void setSelValidTimeSupport(boolean selValidTimeSupport)
  {
    this.selValidTimeSupport = selValidTimeSupport;
  }

  public SingleVEObjectsList getVersionedObjectsList()
  {
	  // Same lazy creation as the RIC set list, fixing the topology flag when first read.
	  if(versionedObjectsList == null){
		  versionedObjectsList = new SingleVEObjectsList(isTopologiesSelected());
	  }
    return versionedObjectsList;
  }

  public void setVersionedObjectsList(SingleVEObjectsList versionedObjectsList)
  {
    this.versionedObjectsList = versionedObjectsList;
  }
  
  
  
  /**
   * clone the instance.
   */
  public Object clone()
  {
    // Fields are copied one by one onto a fresh instance rather than through super.clone, and each
    // non-null list is copied through SingleVEObjectsList.clone.
    VersionEnabledObjectAttributes inst = new VersionEnabledObjectAttributes();
    inst.selHistoryOption = (this.selHistoryOption == null ? null
        : new String(this.selHistoryOption));
    inst.selValidTimeSupport = this.selValidTimeSupport;
    inst.topologiesSelected = this.topologiesSelected;
   
    inst.versionedObjectsList = (this.versionedObjectsList == null ? null
        : (SingleVEObjectsList) this.versionedObjectsList.clone());
    inst.RICsetList = (this.RICsetList == null ? null
    	        : (SingleVEObjectsList) this.RICsetList.clone());
    
    return inst;
  }

  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    // Superclass equality must hold before the fields here are compared; a differing runtime class
    // also fails.
    if (!super.equals(o))
    {
      return false;
    }
    if (o == null)
    {
      return false;
    }
    if (o.getClass() != this.getClass())
    {
      return false;
    }
    VersionEnabledObjectAttributes castedObj = (VersionEnabledObjectAttributes) o;
    // Null-tolerant comparison: two null values are equal, and a null against a non-null value
    // never is.
    return ((this.selHistoryOption == null ? castedObj.selHistoryOption == null
        : this.selHistoryOption.equals(castedObj.selHistoryOption))
        && this.selValidTimeSupport == castedObj.selValidTimeSupport
        && this.topologiesSelected == castedObj.topologiesSelected
        && (this.versionedObjectsList == null ? castedObj.versionedObjectsList == null
            : this.versionedObjectsList.equals(castedObj.versionedObjectsList))
      &&
        (this.RICsetList == null ? castedObj.RICsetList == null
        : this.RICsetList.equals(castedObj.RICsetList)));
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("VersionEnabledObjectAttributes[");
    buffer.append(" ,  RICsetList = ").append(this.RICsetList);
    buffer.append(" ,  searchVersionOption = ").append(this.searchVersionOption);
    buffer.append(" ,  selHistoryOption = ").append(this.selHistoryOption);
    buffer.append(" ,  selValidTimeSupport = ").append(this.selValidTimeSupport);
    buffer.append(" ,  topologiesSelected = ").append(this.topologiesSelected);
    buffer.append(" ,  versionedObjectsList = ").append(
        this.versionedObjectsList);
   buffer.append("]");
    return buffer.toString();
  }
}
