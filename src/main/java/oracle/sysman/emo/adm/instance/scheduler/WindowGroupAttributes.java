package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * Attributes of a scheduler window group: its name (inherited) and whether it is enabled, "TRUE"
 * or "FALSE" as ALL_SCHEDULER_WINDOW_GROUPS reports it. The group's member windows are kept by
 * WindowGroup itself.
 */
public class WindowGroupAttributes extends SchemaAttributes implements Cloneable
{
  String m_enabled = "TRUE";

  public WindowGroupAttributes()
  {
    super();
  }

  public Object clone()
  {
    return super.clone();
  }
}
