package oracle.sysman.assistants.dbma.backend.mep;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.assistants.util.xmlParsing.BaseElementHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the system resources the pre-upgrade information lists (element name to its value
 * attribute).
 */
public class SystemResourceHandler extends BaseElementHandler
{
  private final Map<String, String> m_resources = new LinkedHashMap<String, String>();

  public void startElement(String name, Attributes atts) throws SAXException
  {
    String value = atts.getValue("value");
    if (value != null)
    {
      m_resources.put(name, value);
    }
  }

  public Map<String, String> getResources()
  {
    return m_resources;
  }
}
