/*
 * Keeps a displayed list of edited objects together with the originally loaded objects and
 * separate lists of new, modified and deleted ones, plus totalList holding every object the others
 * may contain. The table data sources fill their rows from the displayed list and read the
 * original list to tell existing rows from added ones. clone rebuilds all six lists from copies of
 * the totalList elements, placing each copy into whichever lists hold an equal element, and
 * equality and hashing look only at the displayed list.
 */
package oracle.sysman.emo.adm.security.ols;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emo.adm.security.ols.auth.PolicyAuthLabelComp;

/**
 * This class is used simply to have a grouping of a displayed
 * list aloing with containers for new objects, deleted objects,
 * and modified objects.
 */
public class ListUtil implements Cloneable
{
  /**
   * Stays as first loaded; the table classes read it through getOrigObjs to decide which rows
   * already existed.
   */
  private List origObjs = new ArrayList();

  private List newObjs = new ArrayList();
  private List modifiedObjs = new ArrayList();
  private List deletedObjs = new ArrayList();
  private List displayedList = new ArrayList();
  
  /**
   * clone walks only this list, so an object must be in it to appear in any list of a copy.
   */
  private List totalList = new ArrayList();
  
  public ListUtil()
  {
  }
  
  /**
   * The argument must be an ArrayList or the cast throws; the three lists are separate copies
   * sharing the same element objects, while the new, modified and deleted lists start empty.
   */
  public ListUtil(List origObjects)
  {
    setOrigObjs(((List)((ArrayList)origObjects).clone()));
    setDisplayedList(((List)((ArrayList)origObjects).clone()));
    setTotalList(((List)((ArrayList)origObjects).clone()));
  }

  public List getOrigObjs()
  {
    return origObjs;
  }

  public void setOrigObjs(List origObjs)
  {
    this.origObjs = origObjs;
  }

  public List getNewObjs()
  {
    return newObjs;
  }

  public void setNewObjs(List newObjs)
  {
    this.newObjs = newObjs;
  }

  public List getModifiedObjs()
  {
    return modifiedObjs;
  }

  public void setModifiedObjs(List modifiedObjs)
  {
    this.modifiedObjs = modifiedObjs;
  }

  public List getDeletedObjs()
  {
    return deletedObjs;
  }

  public void setDeletedObjs(List deletedObjs)
  {
    this.deletedObjs = deletedObjs;
  }

  public List getDisplayedList()
  {
    return displayedList;
  }

  public void setDisplayedList(List displayedList)
  {
    this.displayedList = displayedList;
  }
  
  public Object clone()
  {
    ListUtil obj = null;
    try
    {
      obj = (ListUtil)super.clone();
    }
    catch (CloneNotSupportedException e)
    {
    }
    
    List newOrigObjs = new ArrayList();
    List newNewObjs = new ArrayList();
    List newModifiedObjs = new ArrayList();
    List newDeletedObjs = new ArrayList();
    List newDisplayedList = new ArrayList();
    List newTotalList = new ArrayList();
    // need to watch for cases when the item is in more than one list
    for(int i=0; i<getTotalList().size(); i++)
    {
      // Element types other than the four handled below become null in the copied lists.
      Object candidate = getTotalList().get(i);
      Object newCandidate = null;
      if(candidate instanceof AuditOption)
      {
        newCandidate = ((AuditOption)candidate).clone();
      }
      else if(candidate instanceof LabelComponent)
      {
        newCandidate = ((LabelComponent)candidate).clone();
      }
      else if(candidate instanceof PolicyAuthLabelComp)
      {
        newCandidate = ((PolicyAuthLabelComp)candidate).clone();  
      }
      else if(candidate instanceof String)
      {
        // Makes a distinct String with the same characters, so the copy shares no element object
        // with this list.
        newCandidate = new String((String)candidate);
      }
      newTotalList.add(newCandidate);
      // need to add it to particular situational arrays if necessary
      if(origObjs.contains(candidate))
      {
        newOrigObjs.add(newCandidate);
      }
      if(newObjs.contains(candidate))
      {
        newNewObjs.add(newCandidate);
      }
      if(modifiedObjs.contains(candidate))
      {
        newModifiedObjs.add(newCandidate);
      }
      if(deletedObjs.contains(candidate))
      {
        newDeletedObjs.add(newCandidate);
      }
      if(displayedList.contains(candidate))
      {
        newDisplayedList.add(newCandidate);  
      }
    }
    // Every list of the copy is freshly built here, so adding to or removing from the copy's lists
    // leaves this object's lists unchanged.
    obj.setDeletedObjs(newDeletedObjs);
    obj.setDisplayedList(newDisplayedList);
    obj.setModifiedObjs(newModifiedObjs);
    obj.setNewObjs(newNewObjs);
    obj.setOrigObjs(newOrigObjs);
    obj.setTotalList(newTotalList);
    return obj;
  }
  
  /**
   * Only the displayed lists are compared, not the new, modified or deleted lists; hashCode likewise
   * uses only the displayed list, by its size, as its elements do not override hashCode.
   */
  public boolean equals(Object obj)
  {
    if(obj instanceof ListUtil)
    {
      ListUtil otherList = (ListUtil)obj;
      if(this.getDisplayedList() == null)
      {
        if(otherList.getDisplayedList() != null) return false;
      }
      else if(!this.getDisplayedList().equals(otherList.getDisplayedList())) return false;  
      return true;
    }
    else return false;
  }

  /**
   * Equal displayed lists have equal sizes, so hashing by size stays consistent with equals;
   * displayed lists [a, b] and [c, d] both hash to 2 but are equal only if a equals c and b equals
   * d.
   */
  public int hashCode()
  {
    return getDisplayedList() == null ? 0 : getDisplayedList().size();
  }

  public List getTotalList()
  {
    return totalList;
  }

  public void setTotalList(List totalList)
  {
    this.totalList = totalList;
  }
}
