package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class ColumnGroupsAttributes
  extends ComponentAttributes
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("ColumnGroupsAttributes.class");
  private List         columnGrpList = new ArrayList();
  private Map		availableColumns = new HashMap();
  private Map		compareOldOnDelete = new HashMap();
  private Map 		compareOldOnUpdate = new HashMap();
  private List 		primaryKeys = new ArrayList();
  private List		deletedGroups = new ArrayList();
  private List		addedGroups = new ArrayList();
  private List          modifiedColGrps = new ArrayList();
  boolean           	updateFlagChanged;
  boolean	        deleteFlagChanged;
  boolean	        columnGroupsChanged;
  private List          changedUpdateFlags;
  private List          changedDeleteFlags;  

  public void addColumnGroup(OneColumnGroupAttributes oneAttr)
  {
    columnGrpList.add(oneAttr);
  }

  public void removeColumnGroup(String columnGrpName)
  {
  	// The list holds OneColumnGroupAttributes, so the group is found by its name, matched as
  	// getColumnGroup(String) does, and removed by position.
  	for(int i=0; i<columnGrpList.size(); i++)
  	{
  		if(getColumnGroup(i).getGroupName().equalsIgnoreCase(columnGrpName))
  		{
  			columnGrpList.remove(i);
  			return;
  		}
  	}
  }
  
  public void removeColumnGroup(int index)
  {
  	columnGrpList.remove(index);
  }

  public OneColumnGroupAttributes getColumnGroup(int index)
  {
    if(index>=0 && index<columnGrpList.size())
    	return (OneColumnGroupAttributes)columnGrpList.get(index);
    else
    	return null;
  }

  public OneColumnGroupAttributes getColumnGroup(String grpName)
  {
  	for(int i=0; i<columnGrpList.size(); i++)
        {
      		OneColumnGroupAttributes grp = (OneColumnGroupAttributes)columnGrpList.get(i);
      		// Name matching ignores case, so two groups that differ only in case cannot both be
      		// found by name; a group with a null name throws here.
      		if(grp.getGroupName().equalsIgnoreCase(grpName))
      			return grp;
  	} 
  	return null;
  }
  
  /**
   * Group entries are cloned one by one, but the three maps are copied shallowly: the new maps
   * share their values with this object. primaryKeys is not copied, so the clone shares it through
   * super.clone(); the clone gets its own empty change-tracking lists.
   */
  public Object clone()
  {
  	ColumnGroupsAttributes clone = null;
	clone = (ColumnGroupsAttributes)super.clone();
	clone.deletedGroups = new ArrayList();
	clone.addedGroups = new ArrayList();
	clone.modifiedColGrps = new ArrayList();
	
	// Clone the ColumnGroupList
	List tmpList = new ArrayList();
	int colGroupNum = columnGrpList.size();
	for(int i=0; i<colGroupNum; i++)
	{
		OneColumnGroupAttributes colGrp = (OneColumnGroupAttributes)columnGrpList.get(i);
		tmpList.add(colGrp.clone());
	}
	clone.setColumnGrpList(tmpList);
	
	// Clone this Available Columns Map
	Map tmpMap = new HashMap();
	String colKeys[] = new String[availableColumns.size()];
	colKeys = (String[])availableColumns.keySet().toArray(colKeys);
	for(int i=0;i<colKeys.length; i++)
	{
		tmpMap.put(colKeys[i], availableColumns.get(colKeys[i]));
	}
	clone.setAvailableColumns(tmpMap);
	
	// Cloning Compare On Update Map here
	tmpMap = new HashMap();
	colKeys = new String[compareOldOnUpdate.size()];
	colKeys = (String[])compareOldOnUpdate.keySet().toArray(colKeys);
	for(int i=0; i<colKeys.length; i++)
	{
		tmpMap.put(colKeys[i], compareOldOnUpdate.get(colKeys[i]));
	}
	clone.setCompareOldOnUpdate(tmpMap);
		
	// Cloning Compare On Delete Map here
	tmpMap = new HashMap();
	colKeys = new String[compareOldOnDelete.size()];
	colKeys = (String[])compareOldOnDelete.keySet().toArray(colKeys);
	for(int i=0; i<colKeys.length; i++)
	{
		tmpMap.put(colKeys[i], compareOldOnDelete.get(colKeys[i]));
	}
	clone.setCompareOldOnDelete(tmpMap);
	
	System.out.println("Cloning DONE on ColumnGroupAttributes...  !!!");
	return clone;
  }

/**
 * This comparison has side effects: it resets and refills the change flags and the added, deleted,
 * modified and changed-key lists on this object. Callers read those lists through the getters only
 * after calling equals with the original attributes as the argument.
 */
public boolean equals(Object obj)
{
	if(s_log.isDebugEnabled())
		s_log.debug("ColumnGroupAttributes.equals(): IN . Comapring Current and Original Attributes .....");
	
	this.updateFlagChanged=false;
	this.deleteFlagChanged=false; 
	this.columnGroupsChanged=false;
	 
	  if(obj instanceof ColumnGroupsAttributes)
	  {
	  	ColumnGroupsAttributes origAttr = (ColumnGroupsAttributes)obj;
	  	// First check ColunmGroups.
	  	deletedGroups.clear();
	  	List orgColGrpNames = origAttr.getColumnGroupNames();
	  	List currColGrpNames = this.getColumnGroupNames();
	  	// Get those column groups which have been deleted
	  	for(int i=0; i<orgColGrpNames.size(); i++)
	  	{
	  		if(!currColGrpNames.contains((String)orgColGrpNames.get(i)))
	  		{
	  			System.out.println("Column Group : "+orgColGrpNames.get(i)+" DELETED");
	  			// Indexing origAttr's list with i works because getColumnGroupNames builds the
	  			// names in list order, so position i in both lists refers to the same group.
	  			deletedGroups.add(origAttr.columnGrpList.get(i));
	  			
	  		}
	  	}
	  	// Get those column groups which have been modified
	  	modifiedColGrps.clear();
	  	// Groups are matched by name with the original. Groups with no original of the same
	  	// name are skipped here and left to the added-groups pass.
	  	for(int i=0; i< currColGrpNames.size(); i++)
	  	{
	  		int origIndex = orgColGrpNames.indexOf(currColGrpNames.get(i));
	  		if(origIndex >= 0)
		  	{
		  		if(! (this.getColumnGroup(i).equals(origAttr.getColumnGroup(origIndex)) ) )
		  		{
		  			modifiedColGrps.add(this.getColumnGroup(i));
		  		}
		  	}
	  	}
	  	// Get those column groups names which have been newly added
	  	addedGroups.clear();
	  	for(int i=0; i< currColGrpNames.size(); i++)
	  	{
	  		if(!orgColGrpNames.contains((String)currColGrpNames.get(i)))
	  		{
	  			// if it is ...added group print its name.
	  			System.out.println("Column Group : "+currColGrpNames.get(i)+" ADDED");
	  			OneColumnGroupAttributes dummy = new OneColumnGroupAttributes();
	  			// Use its equal to find out these added columns..
	  			this.getColumnGroup(i).equals(dummy);
	  			addedGroups.add(this.getColumnGroup(i));
	  		}
	  	}
	  	
	  	if((deletedGroups.size() != 0) || (addedGroups.size()!=0) || (modifiedColGrps.size() !=0) )
	  	{
	  		columnGroupsChanged=true;
	  	}
	  	System.out.println("columnGroupsChanged : " + columnGroupsChanged);
	  	//check for updateFlag Map
	  	String currFlag;
	  	String orgFlag;
	  	String colKeys[] = new String[compareOldOnUpdate.size()];
	  	colKeys = (String[])compareOldOnUpdate.keySet().toArray(colKeys);

	  	// Check those keys which are different from the original object
	  	changedUpdateFlags = new ArrayList();
	  	// Only keys present in the current map are checked, so a key that exists only in the
	  	// original is never reported. A null current flag throws NullPointerException; a key
	  	// missing from the original map compares against null and counts as changed.
	  	for(int i=0; i<colKeys.length; i++)
	  	{
	  		currFlag = (String)compareOldOnUpdate.get(colKeys[i]);
	  		orgFlag = (String)origAttr.compareOldOnUpdate.get(colKeys[i]);
	  		if(!(currFlag.equals(orgFlag)))
	  		{
	  			System.out.println("Update Not Equal for: "+colKeys[i]+", Curr: "+currFlag+","+orgFlag);
	  			changedUpdateFlags.add(colKeys[i]);  // keep the changed keys list
	  		}
	  	}
	  	if(!(changedUpdateFlags.isEmpty()))
					{
	  		updateFlagChanged =true;
	  	}
	  	System.out.println("updateFlagChanged : " + updateFlagChanged);

	  	//  check for deleteFlag Map
	  	colKeys = new String[compareOldOnDelete.size()];
	  	colKeys = (String[])compareOldOnDelete.keySet().toArray(colKeys);			
	  	changedDeleteFlags = new ArrayList();

	  	for(int i=0; i<colKeys.length; i++)
	  	{
	  		currFlag = (String)compareOldOnDelete.get(colKeys[i]);
	  		orgFlag = (String)origAttr.compareOldOnDelete.get(colKeys[i]);
	  		if(!(currFlag.equals(orgFlag)))
	  		{
	  			System.out.println("Delete Not Equal for: "+colKeys[i]+", Curr: "+currFlag+","+orgFlag);
	  			changedDeleteFlags.add(colKeys[i]);  // keep the changed keys list
	  		}
	  	}
	  	if(!(changedDeleteFlags.isEmpty())){ 
	  		deleteFlagChanged = true;
	  	}
	  	System.out.println("deleteFlagChanged : " + deleteFlagChanged);
	  }

		  	System.out.println("Checking EQUALS for ColumnGroupsAttributes....DONE");
		  	// equals returns true only when nothing changed. For an argument that is not a
		  	// ColumnGroupsAttributes, the flags stay false and it also returns true. hashCode is
		  	// not overridden to match.
		  	if(columnGroupsChanged || updateFlagChanged || deleteFlagChanged)
		  		return false;
		  	else return true;
	 
}

  public int getColumnGroupsCount()
  {
    return columnGrpList.size();
  }

  /**
   * Returns a new list in the same order as columnGrpList. equals relies on that order to map a
   * name's position back to the group.
   */
  public List getColumnGroupNames()
  {
  	List columnGroupNames = new ArrayList();
  	for(int i=0; i<columnGrpList.size(); i++)
  	{
  		OneColumnGroupAttributes oneColGrp = getColumnGroup(i);
  		columnGroupNames.add(oneColGrp.getGroupName());
  	}
  	return columnGroupNames;
  }
  
  public void setAvailableColumns(Map availableColumns)
  {
  	this.availableColumns = availableColumns;
  }
  
  public Map getAvailableColumns()
  {
  	return availableColumns;
  }

  public void setCompareOldOnDelete(Map compareOldOnDelete)
  {
    this.compareOldOnDelete = compareOldOnDelete;
  }

  public Map getCompareOldOnDelete()
  {
    return compareOldOnDelete;
  }

	public void setCompareOldOnUpdate(Map compareOldOnUpdate){
		this.compareOldOnUpdate = compareOldOnUpdate;
	}
	
	public Map getCompareOldOnUpdate(){
		return compareOldOnUpdate;
	}

  public void setColumnGrpList(List columnGrpList)
  {
    this.columnGrpList = columnGrpList;
  }

  public List getColumnGrpList()
  {
    return columnGrpList;
  }

	public void setPrimaryKeys(List primaryKeys)
	{
		this.primaryKeys = primaryKeys;
	}
	
	public List getPrimaryKeys()
	{
		return primaryKeys;
	}
	
	public List getChangedUpdateFlags(){
		return changedUpdateFlags;
	}
	
	public List getChangedDeleteFlags(){
		return changedDeleteFlags;
	}
	
	public List getDeletedGroups(){
		return deletedGroups;
	}
	
	public List getAddedGroups(){
		return addedGroups;
	}
	
	public boolean isUpdateFlagChanged(){
		return updateFlagChanged;
	}
	
	public boolean isDeleteFlagChanged(){
		return deleteFlagChanged;
	}
	
	public boolean isColumnGroupsChanged(){
		return columnGroupsChanged;
	}
	
	public List getModifiedColGrps(){
		return modifiedColGrps;
	}
}
