/*
 * Keeps an ordered Vector of TriggerOnUpdColumn entries. Columns are added by object or by name,
 * and a column's fire flag is set by position or by name. Clone rebuilds every entry so flags can
 * change independently.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.util.Vector;

public class TriggerOnUpdColumnList extends Vector implements Cloneable
{
  public void addColumn(TriggerOnUpdColumn _column)
  {
    addElement(_column);
  }
  
  /**
   * A column added by name alone starts with fireTrigger false.
   */
  public void addColumn(String _column)
  {
    TriggerOnUpdColumn onUpdColumn = new TriggerOnUpdColumn();
    onUpdColumn.name = _column;
    onUpdColumn.fireTrigger = false;
    
    addElement(onUpdColumn);
  }
  
  public void addColumn(String _column, boolean _fireTrigger)
  {
    TriggerOnUpdColumn onUpdColumn = new TriggerOnUpdColumn();
    onUpdColumn.name = _column;
    onUpdColumn.fireTrigger = _fireTrigger;
    
    addElement(onUpdColumn);
  }
  
  /**
   * The index goes straight to elementAt, so it must lie between 0 and size()-1.
   */
  public void setColumnFireTrigger(short _index, boolean _fireTrigger)
  {
    ((TriggerOnUpdColumn) elementAt(_index)).fireTrigger = _fireTrigger;
  }
  
  public void setColumnFireTrigger(String _name, boolean _fireTrigger)
  {
    TriggerOnUpdColumn onUpdColumn;
    
    for(short i = 0; i < size(); i++)
    {
      onUpdColumn = (TriggerOnUpdColumn) elementAt(i);
      
      // Only the first column whose name matches exactly is changed; a name not in the list leaves
      // every flag as it was.
      if(onUpdColumn.name.equals(_name))
      {
        onUpdColumn.fireTrigger = _fireTrigger;
        break;
      }
    }
  }
  
  public TriggerOnUpdColumn columnAt(int _index)
  {
    return ((TriggerOnUpdColumn) elementAt(_index));
  }
  
  public void removeAllColumns()
  {
    removeAllElements();
  }
  
  public Object clone()
  {
    TriggerOnUpdColumnList theClone = new TriggerOnUpdColumnList();
    
    TriggerOnUpdColumn onUpdColumn;
    for(short i = 0; i < size(); i++)
    {
      onUpdColumn = (TriggerOnUpdColumn) elementAt(i);

      // Copies name and flag into fresh entries, so changing a flag on the clone leaves the
      // original list unchanged.
      theClone.addColumn(onUpdColumn.name, onUpdColumn.fireTrigger);
    }
    
    return theClone;
  }
  
}
