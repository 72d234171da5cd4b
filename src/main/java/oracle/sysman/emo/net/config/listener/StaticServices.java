/*
 * Edits the list of static service entries held in the current StaticServicesAttributes.
 * getServiceObjectAt records an index and hands out one reused StaticService whose current
 * attributes are a clone of the stored entry. After changes, saveCurrentService writes that clone
 * back at the recorded index, or appends it when the index equals the list size. The other methods
 * read, add or remove list entries directly, and subclasses supply getNewService.
 */
package oracle.sysman.emo.net.config.listener;

import oracle.sysman.emo.net.config.ComponentNetworkObject;

import org.apache.log4j.Category;

public abstract class StaticServices extends ComponentNetworkObject
{
  private static final Category s_log = Category.getInstance( "emo.net" );

  /**
   * A single editing object is shared by all calls, so fetching another entry reinitialises any
   * object handed out before.
   */
  private StaticService m_service = null;
  /**
   * Index of the entry being edited; -1 means none.
   */
  protected int m_objectIndex = -1;

  public int getServicesCount()
  {
    StaticServicesAttributes current = (StaticServicesAttributes) getCurrentAttributes();
    return current.m_staticServiceList.size();
  }

  protected StaticService getStaticServiceObject(StaticServiceAttributes curr)
  {
    if (m_service == null)
    {
      m_service = new StaticService();
    }
    initServiceObject(m_service, curr);
    return m_service;
  }

  /**
   * The original attributes stay the stored entry while edits go to a clone, so the stored entry
   * changes only when saveCurrentService puts the clone in its place.
   */
  protected static final void initServiceObject(StaticService serviceObj, StaticServiceAttributes curr)
  {
    serviceObj.setOriginalAttributes(curr);
    serviceObj.setCurrentAttributes((StaticServiceAttributes)curr.clone());
    serviceObj.initializedWithAttributes();
  }

  public abstract StaticService getNewService();

  public StaticService getServiceObjectAt(int index)
  {
    StaticServicesAttributes current = (StaticServicesAttributes) getCurrentAttributes();
    // An index past the end gives null and leaves m_objectIndex unchanged.
    if (index >= current.m_staticServiceList.size())
    {
      return null;
    }
    StaticServiceAttributes curr = (StaticServiceAttributes) current.m_staticServiceList.elementAt(index);

    m_objectIndex = index;

    m_service = getStaticServiceObject(curr);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Current service at index " + m_objectIndex + " =" + m_service);
    }
    return m_service;
  }

  public StaticServiceAttributes getServiceAt(int index)
  {
    StaticServicesAttributes current = (StaticServicesAttributes) getCurrentAttributes();
    if (index >= current.m_staticServiceList.size())
    {
      return null;
    }
    return (StaticServiceAttributes) current.m_staticServiceList.elementAt(index);
  }

  public void saveCurrentService()
  {
    int index = m_objectIndex;
    // Cleared first, so a second save without a new fetch writes nothing.
    m_objectIndex = -1;
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Save current service at index " + index + " =" + m_service);
    }
    StaticServicesAttributes current = (StaticServicesAttributes) getCurrentAttributes();
    // -1 means no entry is pending, so nothing is written.
    if (index < 0 || index > current.m_staticServiceList.size() || m_service == null)
    {
      return;
    }
    // An index equal to the size appends the edited entry as a new one; a smaller index replaces
    // the entry already there.
    if (index == current.m_staticServiceList.size())
    {
      current.m_staticServiceList.addElement(m_service.getCurrentAttributes());
    }
    else
    {
      current.m_staticServiceList.setElementAt(m_service.getCurrentAttributes(), index);
    }
  }

  public void removeServiceAt(int index)
  {
    StaticServicesAttributes current = (StaticServicesAttributes) getCurrentAttributes();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Size of the services list " + current.m_staticServiceList.size());
    }
    if (index >= current.m_staticServiceList.size())
    {
      return;
    }
    if (s_log.isDebugEnabled())
    {
      StaticServiceAttributes curr = (StaticServiceAttributes) current.m_staticServiceList.elementAt(index);
      s_log.debug("Removing service: " + curr.toString());
    }

    // Entries after the index move down by one.
    current.m_staticServiceList.remove(index);
  }

  public void removeAllElements()
  {
    StaticServicesAttributes current = (StaticServicesAttributes) getCurrentAttributes();
    current.m_staticServiceList.removeAllElements();
  }

  public void addService(StaticService service)
  {
    StaticServicesAttributes current = (StaticServicesAttributes) getCurrentAttributes();
    current.m_staticServiceList.addElement(service.getCurrentAttributes());
  }
}
