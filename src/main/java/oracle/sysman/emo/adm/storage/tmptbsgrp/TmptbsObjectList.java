package oracle.sysman.emo.adm.storage.tmptbsgrp;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Class TmptbsObjectList - a class to store a list of TmptbsObjects
 *
 */
public class TmptbsObjectList implements Cloneable
{

  // create a vector to store the list of TmptbsObjects
  private Vector objlist  = new Vector();

  public TmptbsObjectList()
  {
  }

  /**
   * Return the list of TmptbsObjects
   */
  public Vector getObjectList()
  {
    // The caller gets the live vector, so changes made through it alter this list and its order.
    return  objlist;
  }

  /**
   * Sort the list
   */
  public void sort()
  {
    Collections.sort(objlist);
  }

  /**
   * Sort the list
   */
  public void sort(Comparator c)
  {
    Collections.sort(objlist,c);
  }

  /**
   * reverse the list
   */
  public void reverse()
  {
    Collections.reverse(objlist);
  }

  /**
   * binarySearch the list
   */
  public int binarySearch(TmptbsObject key)
  {
    // The result is only meaningful after sort(); an unsorted list gives an arbitrary index.
    return Collections.binarySearch(objlist,key);
  }

  /**
   * add the object in the list
   */
  public void addObject(TmptbsObject obj)
  {
    objlist.add(obj);

  }

  /**
   * clone TmptbsObjectList
   */
  public Object clone()
  {
    TmptbsObjectList clone = new TmptbsObjectList();
    for(int i=0;i<objlist.size();i++)
    {

      // Each element is copied field by field, so edits to the clone's objects never reach this
      // list.
      TmptbsObject copyToItem = new TmptbsObject();

      TmptbsObject copyFromItem = (TmptbsObject)objlist.elementAt(i);

      copyToItem.name = copyFromItem.name;
      copyToItem.size = copyFromItem.size;
      clone.addObject(copyToItem);
    }
    return clone;
  }

}
