package oracle.sysman.assistants.dbma.backend.mep;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.assistants.util.xmlParsing.BaseElementHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the pre-upgrade information (upgrade.xml): each part of it (an element and what it
 * holds) goes to the handler registered for that element.
 */
public class MepParseManager extends DefaultHandler
{
  private final Map<String, BaseElementHandler> m_handlers = new HashMap<String, BaseElementHandler>();
  private BaseElementHandler m_current;
  private String m_currentTag;
  private int m_depth;

  public void setElementHandler(String tag, BaseElementHandler handler)
  {
    m_handlers.put(tag, handler);
  }

  private static String name(String localName, String qName)
  {
    return localName != null && localName.length() > 0 ? localName : qName;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    String name = name(localName, qName);
    if (m_current == null)
    {
      BaseElementHandler h = m_handlers.get(name);
      if (h != null)
      {
        m_current = h;
        m_currentTag = name;
        m_depth = 0;
      }
    }
    if (m_current != null)
    {
      if (name.equals(m_currentTag))
      {
        m_depth++;
      }
      m_current.startElement(name, attributes);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    String name = name(localName, qName);
    if (m_current != null)
    {
      m_current.endElement(name);
      if (name.equals(m_currentTag) && --m_depth == 0)
      {
        m_current = null;
        m_currentTag = null;
      }
    }
  }

  public void characters(char[] ch, int start, int length) throws SAXException
  {
    if (m_current != null)
    {
      m_current.characters(ch, start, length);
    }
  }
}
