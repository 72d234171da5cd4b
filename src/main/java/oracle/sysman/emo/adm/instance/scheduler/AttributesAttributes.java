/*
 * Holds the scheduler global attributes as a list of dictionary rows. Cloning deep-copies that
 * list, so a copy can be edited while the rows of the object it came from stay as they were.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Enumeration;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emo.adm.schema.SchemaAttributes;

public class AttributesAttributes extends SchemaAttributes implements Cloneable
{
  /**
   * Each row is keyed by ATTR, VAL and DES. The initializer fills the list, and the SQL generator
   * compares it row by row.
   */
  GenDataObjectList m_attributesList = null;

  public AttributesAttributes()
  {
    super();

    m_attributesList = new GenDataObjectList();
  }

  public Object clone()
  {
    DictionaryData clist;
    AttributesAttributes attr = null;

    attr = (AttributesAttributes) super.clone();
    // Cleared first so the clone never shares the source's list, even when the source list is
    // null.
    attr.m_attributesList = null;

    if(m_attributesList != null)
    {
      attr.m_attributesList = new GenDataObjectList();

      int size = m_attributesList.getMax();
      for(int i=0; i<size; i++)
      {
        clist = (DictionaryData)m_attributesList.getItem(i);
        attr.m_attributesList.addItem(cloneDictionaryData(clist));
      }
    }

    return attr;
  }

  /**
   * Copies every key and value into a new dictionary; the values themselves are the same
   * references, not copies. A null source gives null.
   */
  private DictionaryData cloneDictionaryData(DictionaryData source)
  {
    if(source == null)
      return null;

    DictionaryData newDict = new DictionaryData();

    Enumeration keys = source.keys(null);

    Object value;

    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();

      value = source.selectValue(null, key);

      newDict.put(key, value);  
    }

    return newDict;
  }
}
