package oracle.sysman.emo.xdb.events;

import java.util.ArrayList;

/**
 * An event listener of an XML DB resource (a listener of its resource configuration): its
 * description, the handler (class or package) that implements it, the language of the handler
 * (Java, PL/SQL, C) and the names of the repository events it listens to.
 */
public class ResourceEvent
{
  private String m_description;
  private String m_handler;
  private String m_language;
  private ArrayList m_events;

  public ResourceEvent()
  {
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  public String getHandler()
  {
    return m_handler;
  }

  public void setHandler(String handler)
  {
    m_handler = handler;
  }

  public String getLanguage()
  {
    return m_language;
  }

  public void setLanguage(String language)
  {
    m_language = language;
  }

  public ArrayList getEvents()
  {
    return m_events;
  }

  public void setEvents(ArrayList events)
  {
    m_events = events;
  }
}
