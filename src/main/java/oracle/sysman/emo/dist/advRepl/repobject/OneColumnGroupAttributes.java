/*
 * Holds the editable state of one column group: a map of columns, a description, an upper-cased
 * group name, an ordered list of ResolutionMethod objects and two marker maps. equals compares
 * this current copy against an original copy and, as it runs, fills the added and deleted column
 * lists, the added and deleted resolution-method lists and the sequenceChanged flag. The matching
 * getters only return results after equals has been called. clone gives the copy its own list and
 * maps holding the same element references, so adding or removing entries in one copy's
 * collections leaves the other's unchanged.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class OneColumnGroupAttributes extends ComponentAttributes
{
  private static final oracle.sysman.db.util.logging.Log4jLogger s_log =  oracle.sysman.db.util.logging.Log4jLogger.getInstance(
    "OneColumnGroupAttributes.class");
  private Map columns;
  private String description;
  private String groupName;
  private List resolutionMethods;
  private Map markForDelete;
  private Map markForUpdate;
  private boolean editMode;

  public OneColumnGroupAttributes()
  {
    columns = new HashMap();
    resolutionMethods = new ArrayList();
    markForDelete = new HashMap();
    markForUpdate = new HashMap();
  }


  public void setColumns(Map columns)
  {
    this.columns = columns;
  }

  public Map getColumns()
  {
    return columns;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  
  public void setGroupName(String groupName)
  {
    // The name is stored upper-cased, so "emp_cg" becomes "EMP_CG"; a null argument throws
    // NullPointerException.
    this.groupName = groupName.toUpperCase();
  }

  public String getGroupName()
  {
    return groupName;
  }
  
  
  public void setResolutionMethods(List resolutionMethods)
  {
    this.resolutionMethods = resolutionMethods;
  }

  public List getResolutionMethods()
  {
    return resolutionMethods;
  }
  
  
  public void setMarkForDelete(Map markForDelete)
  {
    this.markForDelete = markForDelete;
  }

  public Map getMarkForDelete()
  {
    return markForDelete;
  }
  
  public void setMarkForUpdate(Map markForUpdate)
  {
    this.markForUpdate = markForUpdate;
  }

  public Map getMarkForUpdate()
  {
    return markForUpdate;
  }
 
  /**
   * These four lists and the flag below hold the results of the last equals call and are cleared
   * and refilled on every call.
   */
  List addedColumns = new ArrayList(); 
  List deletedColumns = new ArrayList();
  List addedResolutionMethods = new ArrayList();
  List deletedResolutionMethods = new ArrayList();
  private boolean sequenceChanged;

  /**
   * Columns are compared by key only, and their values are ignored. Resolution methods are matched
   * by a key built from sequence number, name and parameter column, compared case-insensitively.
   * The method returns true only when nothing was added, deleted or reordered. For a
   * non-OneColumnGroupAttributes argument it returns false and leaves the result lists untouched.
   */
  public boolean equals(Object obj)
  {
    if (s_log.isDebugEnabled()) 
    s_log.debug(
      "OneColumnGroupAttributes.equals(): IN . Comapring Current and Original Attributes .....");
    if (obj instanceof OneColumnGroupAttributes)
    {
      
      OneColumnGroupAttributes origAttr =
        (OneColumnGroupAttributes)obj;
      // compare keys
      // Check added columns
      addedColumns.clear();
      // Key sets are copied into lists so membership can be tested with contains; every key must
      // be a String or the casts below throw.
      List orgColKeys = new ArrayList(origAttr.columns.keySet());
      List currColKeys = new ArrayList(this.columns.keySet());
      for (int i=0;i<currColKeys.size(); i++)
      {
        if (!orgColKeys.contains(((String)currColKeys.get(i))))
        addedColumns.add(currColKeys.get(i));
      }
      System.out.println("Inside OneColumnGrouPAttributes : New Columns Added: "+addedColumns.size());
      deletedColumns.clear();
      for (int i=0;i<orgColKeys.size(); i++)
      {
        if (!currColKeys.contains(((String)orgColKeys.get(i))))
        deletedColumns.add(orgColKeys.get(i));
      }
      System.out.println("Inside OneColumnGrouPAttributes :Old Columns Deleted: "+deletedColumns.size());
      // Check Resolution Methods
      addedResolutionMethods.clear();
      // The sequence number is part of the key, so a renumbered method counts as both added and
      // deleted. For example, current (2,"MINIMUM","SAL") against original (1,"MINIMUM","SAL")
      // gives one added and one deleted entry.
      for (int i=0; i<this.resolutionMethods.size();i++)
      {
        if (!origAttr.isResMethodPresent((ResolutionMethod)this.resolutionMethods.get(i)))
        {
          addedResolutionMethods.add(this.resolutionMethods.get(i));
        }
      }
      System.out.println("Inside OneColumnGrouPAttributes :New MEthods Added: "+addedResolutionMethods.size());
      deletedResolutionMethods.clear();
      for (int i=0; i<origAttr.resolutionMethods.size();i++)
      {
        if (!this.isResMethodPresent((ResolutionMethod)origAttr.resolutionMethods.get(i)))
        {
          deletedResolutionMethods.add(origAttr.resolutionMethods.get(i));
        }
      }
      System.out.println("Inside OneColumnGrouPAttributes :Old MEthods Deleted: "+deletedResolutionMethods.size());
      // Check change in sequence
      sequenceChanged = false;
      // Only positions that exist in both lists are compared, so extra trailing entries in either
      // list never set this flag by themselves.
      for (int i=0; i<this.resolutionMethods.size();i++)
      {
        if (i<origAttr.resolutionMethods.size())
        {
          ResolutionMethod m1 = (ResolutionMethod)this.resolutionMethods.get(i);
          ResolutionMethod m2 = (ResolutionMethod)origAttr.resolutionMethods.get(i);
          
          String key1 = m1.getSequencNo()+m1.getName()+m1.getParameterColumn();
          String key2 = m2.getSequencNo()+m2.getName()+m2.getParameterColumn();
          if(!key1.equalsIgnoreCase(key2))
            sequenceChanged = true;
        }
      }
      System.out.println("Inside OneColumnGrouPAttributes : sequenceChanged "+sequenceChanged);
      if ((addedColumns.size() == 0) && (deletedColumns.size() == 0) &&
      deletedResolutionMethods.size() == 0 && addedResolutionMethods.size() == 0
      && !sequenceChanged)
      {
      return true;
      }
      else
      return false;
    }
    else
    return false;
  }
  
  /**
   * Does a linear search of this object's own list, using the same case-insensitive
   * sequence+name+parameter-column key as equals.
   */
  private boolean isResMethodPresent(ResolutionMethod method)
  {
    String key1 = method.getSequencNo()+method.getName()
    +method.getParameterColumn();
    
    for(int i=0; i<this.resolutionMethods.size(); i++)
    {
      ResolutionMethod m = (ResolutionMethod)this.resolutionMethods.get(i);
      String key2 = m.getSequencNo()+m.getName()+m.getParameterColumn();
      if (key1.equalsIgnoreCase(key2))
      return true;
    }
    return false;
  }
  
  
  /**
   * The resolution list and the three maps are rebuilt as new collections holding the same element
   * objects, so the elements themselves are shared with the original.
   */
  public Object clone()
  {
   OneColumnGroupAttributes clone = null;
   clone = (OneColumnGroupAttributes)super.clone();
    
    // give the clone its own list holding the same elements
    
    List tmpList = new ArrayList();
    int totalMethods = resolutionMethods.size();
    
    for (int i=0; i< totalMethods; i++)
    {
      ResolutionMethod method = (ResolutionMethod)resolutionMethods.get(i);
      tmpList.add(method);
    }
    clone.setResolutionMethods(tmpList);
    
    // give the clone its own maps holding the same entries
    
    Map tmpMap = new HashMap();
    // toArray fills the presized array, and the cast to String[] needs every key to be a String.
    String colKeys[] = new String[columns.size()]; 
    colKeys = (String[])columns.keySet().toArray(colKeys);
    for (int i = 0; i < colKeys.length; i++)
    {
      tmpMap.put(colKeys[i], columns.get(colKeys[i]));
    }
    clone.setColumns(tmpMap);
    
    tmpMap = new HashMap();
    colKeys = new String[markForDelete.size()]; 
    colKeys = (String[])markForDelete.keySet().toArray(colKeys);
    for (int i = 0; i < colKeys.length; i++)
    {
      tmpMap.put(colKeys[i], markForDelete.get(colKeys[i]));
    }
    clone.setMarkForDelete(tmpMap);
    
    tmpMap = new HashMap();
    colKeys = new String[markForUpdate.size()]; 
    colKeys = (String[])markForUpdate.keySet().toArray(colKeys);
    for (int i = 0; i < colKeys.length; i++)
    {
      tmpMap.put(colKeys[i], markForUpdate.get(colKeys[i]));
    }
    clone.setMarkForUpdate(tmpMap);
    
  return clone;
  }
  
  /**
   * Counts column keys, which is the same measure equals uses to find added and deleted columns.
   */
  public int getColumnCount()
  {
    return columns.size();
  }

  public void setEditMode(boolean editMode)
  {
    this.editMode = editMode;
  }

  public boolean isEditMode()
  {
    return editMode;
  }


  public List getAddedColumns()
  {
    return addedColumns;
  }

  public List getDeletedColumns()
  {
    return deletedColumns;
  }

  public List getDeletedResolutionMethods()
  {
    return deletedResolutionMethods;
  }

  public boolean isSequenceChanged()
  {
    return sequenceChanged;
  }

  public List getAddedResolutionMethods()
  {
    return addedResolutionMethods;
  }
}
