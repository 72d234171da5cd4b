/*
 * Holds one trigger event: its name, whether it fires the trigger, and a type. Neither constructor
 * assigns the type; callers set it on the public field.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

public class TriggerEvent
{
    public final static String DDL_EVENT = "DDL";
    public final static String DATABASE_EVENT = "Database";

    public
  TriggerEvent()
  {
  }

    public
  TriggerEvent(String _name, boolean _fireTrigger)
  {
    m_eventName = _name;
    m_fireTrigger = _fireTrigger;
  }

    /**
     * Matches only when name, fire flag and type all agree, so both events need a non-null name
     * and type.
     */
    public boolean
  equals(TriggerEvent _that)
  {
      return (_that.m_eventName.equals(m_eventName) && (_that.m_fireTrigger == m_fireTrigger) &&
                (_that.m_eventType.equals(m_eventType)));
  }

  public String m_eventName;
  public boolean m_fireTrigger;
  public String m_eventType;
}
