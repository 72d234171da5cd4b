package oracle.sysman.emo.adm.instance.autotask;

import java.util.Enumeration;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * object containing the attributes for autotask
 *
 */
public class AutoTaskAttributes  extends SchemaAttributes implements Cloneable
{
  /** the list of windows */
  GenDataObjectList m_windowList = null;
  /** the list of options */
  GenDataObjectList m_optionList = null;
  /** true if autotask is enabled */
  String m_enabled = "TRUE";
  /** true if optimizer stats collection is enabled */
  String m_optEnabled = "TRUE";
  /** true if health monitor is enabled */
  String m_healthEnabled = "TRUE";
  /** true if automatic segment advisor is enabled */
  String m_segEnabled = "TRUE";
  /** true if sql tune advisor is enabled */
  String m_sqlEnabled = "TRUE";

  /**
   * constructor
   */
  public AutoTaskAttributes()
  {
    super();
    m_windowList = new GenDataObjectList();
    m_optionList = new GenDataObjectList();
  }

  /**
   * method for cloning an object
   *
   */
  public Object clone()
  {
    AutoTaskAttributes attr = null;

    // super.clone() copies the flag strings and list references as they are, so both lists are
    // rebuilt below to keep the clone from sharing rows with this object.
    attr = (AutoTaskAttributes)super.clone();
    attr.m_windowList = null;
    if (m_windowList != null)
    {
      attr.m_windowList = new GenDataObjectList();
      // getMax() is used as the item count; each row is copied into a new dictionary, while the
      // values inside it stay shared.
      int size = m_windowList.getMax();
      for (int i=0;i<size;i++)
      {
        DictionaryData clist = (DictionaryData)m_windowList.getItem(i);
        attr.m_windowList.addItem(this.cloneDictionaryData(clist));
      }
    }
    attr.m_optionList = null;
    if (m_optionList != null)
    {
      attr.m_optionList = new GenDataObjectList();
      int size = m_optionList.getMax();
      for (int i=0;i<size;i++)
      {
        DictionaryData clist = (DictionaryData)m_optionList.getItem(i);
        attr.m_optionList.addItem(this.cloneDictionaryData(clist));
      }
    }
    
    return attr;
  }

  /**
   * utility routine to clone a dictionary data
   * @param list The dictionarydata to clone 
   * @return the cloned dictionarydata
   */
  private DictionaryData cloneDictionaryData(DictionaryData list)
  {
    // A null row stays null in the copy, so the clone keeps the same positions as the source list.
    if (list == null)
    {
      return null;
    }

    DictionaryData newDict = new DictionaryData();
    // Keys and values are read with a null rendering context; a row's keys map one-to-one into the
    // new dictionary.
    Enumeration e = list.keys(null);
    while (e.hasMoreElements())
    {
      Object key = e.nextElement();
      Object value = list.selectValue(null, key);
      newDict.put(key, value);
    }
    
    return newDict;
  }

}
