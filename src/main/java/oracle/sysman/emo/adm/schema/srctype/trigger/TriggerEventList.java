/*
 * Keeps an ordered list of TriggerEvent entries on top of Vector. Column-named methods wrap adding
 * and clearing, and clone copies each event into a new list.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.util.Vector;

public class TriggerEventList extends Vector implements Cloneable
{
  public void addColumn(TriggerEvent _event)
  {
    addElement(_event);
  }

  /**
   * Builds the event through the two-argument constructor, so its m_eventType starts as null until
   * set.
   */
  public void addColumn(String _name, boolean _fireTrigger)
  {
    addElement(new TriggerEvent(_name, _fireTrigger));
  }

  public void removeAllColumns()
  {
    removeAllElements();
  }

  /**
   * Builds new TriggerEvent objects so the clone is independent; m_eventType is carried
   * over to the copy.
   */
  public Object clone()
  {
    TriggerEventList theClone = new TriggerEventList();

    // Walks the entries in order, so the clone keeps the original sequence.
    for(short i = 0; i < size(); i++)
    {
      TriggerEvent theEvent = (TriggerEvent) elementAt(i);
      TriggerEvent theCopy = new TriggerEvent(theEvent.m_eventName, theEvent.m_fireTrigger);
      theCopy.m_eventType = theEvent.m_eventType;
      theClone.addColumn(theCopy);
    }

    return theClone;
  }

}
