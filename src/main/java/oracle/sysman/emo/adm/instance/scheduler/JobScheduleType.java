/*
 * Adapts a schema object to ScheduleType: the attributes go to the superclass, while the
 * connection, locale, object name and creating state come from the wrapped object. That object
 * must be non-null before any of these methods is called.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Locale;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.schema.SchemaObject;

public class JobScheduleType extends ScheduleType
{
  private SchemaObject m_schemaObject = null;
  private ScheduleTypeAttributes m_curAttr = null;

  public JobScheduleType(SchemaObject obj, ScheduleTypeAttributes attr)
  {
    super(attr);
    m_schemaObject = obj;
  }

  @Override
  public EMConnection getEMConnection()
  {
    return m_schemaObject.getEMConnection();
  }

  @Override
  public Locale getLocale()
  {
    return m_schemaObject.getLocale();
  }

  /**
   * Returns "" for a null name; otherwise it passes the name through BeanUtils.prepForDisplay.
   */
  @Override
  public String getObjectName()
  {
    SchemaObject obj = m_schemaObject;
    String name = obj.getName();
    if (name == null) return "";
    
    return BeanUtils.prepForDisplay(name);
  }

  @Override
  public boolean isCreating()
  {
    return m_schemaObject.isCreating();
  }
}
