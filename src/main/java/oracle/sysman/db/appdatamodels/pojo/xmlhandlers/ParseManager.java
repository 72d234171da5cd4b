package oracle.sysman.db.appdatamodels.pojo.xmlhandlers;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX content handler that hands the events of an element to the handler registered for its name:
 * from the element's start tag to its end tag, the start and end of every nested element and all
 * character data go to that handler. Elements outside any registered element are dropped.
 * Names are matched without their namespace prefix, so a document in a default or prefixed
 * namespace is routed the same way.
 *
 * One instance serves one parse at a time.
 */
public class ParseManager extends DefaultHandler
{
  private final HashMap<String, ContentHandler> m_rules = new HashMap<String, ContentHandler>();

  /** The handler receiving events, or null outside any registered element. */
  private ContentHandler m_active = null;

  /** Name of the element that selected the active handler. */
  private String m_activeName = null;

  /** Depth of open elements with the active element's name, so a nested namesake is not mistaken for its end. */
  private int m_activeDepth = 0;

  private Locator m_locator = null;

  public ParseManager()
  {
  }

  /** Registers the handler for elements of this name; a later registration replaces an earlier one. */
  public void setElementHandler(String name, ContentHandler handler)
  {
    m_rules.put(name, handler);
  }

  /** The handler registered for this name, or null. */
  public ContentHandler getElementHandler(String name)
  {
    return m_rules.get(name);
  }

  @Override
  public void setDocumentLocator(Locator locator)
  {
    m_locator = locator;
  }

  @Override
  public void startDocument() throws SAXException
  {
    m_active = null;
    m_activeName = null;
    m_activeDepth = 0;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
  {
    String name = baseName(localName, qName);
    if (m_active == null)
    {
      ContentHandler handler = m_rules.get(name);
      if (handler == null)
      {
        return;
      }
      m_active = handler;
      m_activeName = name;
      m_activeDepth = 0;
      if (m_locator != null)
      {
        handler.setDocumentLocator(m_locator);
      }
    }
    if (name.equals(m_activeName))
    {
      m_activeDepth++;
    }
    m_active.startElement(uri, localName, qName, atts);
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    if (m_active == null)
    {
      return;
    }
    ContentHandler handler = m_active;
    String name = baseName(localName, qName);
    if (name.equals(m_activeName) && --m_activeDepth == 0)
    {
      // The registered element closes: its handler sees the end tag, then stops receiving events.
      m_active = null;
      m_activeName = null;
    }
    handler.endElement(uri, localName, qName);
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    if (m_active != null)
    {
      m_active.characters(ch, start, length);
    }
  }

  @Override
  public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
  {
    if (m_active != null)
    {
      m_active.ignorableWhitespace(ch, start, length);
    }
  }

  /** The element name without namespace prefix: the local name when the parser gives one. */
  static String baseName(String localName, String qName)
  {
    if (localName != null && localName.length() > 0)
    {
      return localName;
    }
    if (qName == null)
    {
      return "";
    }
    int colon = qName.indexOf(':');
    return (colon >= 0) ? qName.substring(colon + 1) : qName;
  }
}
