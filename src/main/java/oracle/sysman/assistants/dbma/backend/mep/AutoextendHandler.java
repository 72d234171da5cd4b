package oracle.sysman.assistants.dbma.backend.mep;

import oracle.sysman.assistants.dbma.backend.storage.Autoextend;
import oracle.sysman.assistants.util.xmlParsing.BaseElementHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads an Autoextend element (value="ON|OFF" next="..." maxsize="..." unit="...").
 */
public class AutoextendHandler extends BaseElementHandler
{
  private Autoextend m_autoextend;

  public void startElement(String name, Attributes atts) throws SAXException
  {
    if (!"Autoextend".equalsIgnoreCase(name))
    {
      return;
    }
    boolean on = false;
    long next = 0;
    long max = 0;
    short unit = MEPTags.UNIT_BYTES;
    for (int i = 0; i < atts.getLength(); i++)
    {
      String a = atts.getQName(i);
      String v = atts.getValue(i);
      if ("value".equalsIgnoreCase(a))
      {
        on = "ON".equalsIgnoreCase(v) || "YES".equalsIgnoreCase(v) || "TRUE".equalsIgnoreCase(v);
      }
      else if ("next".equalsIgnoreCase(a))
      {
        next = toLong(v);
      }
      else if ("maxsize".equalsIgnoreCase(a))
      {
        max = toLong(v);
      }
      else if ("unit".equalsIgnoreCase(a))
      {
        unit = MEPTags.getInternalUnit(v);
      }
    }
    m_autoextend = new Autoextend(on, MEPTags.applyUnit(next, unit), MEPTags.applyUnit(max, unit));
  }

  private static long toLong(String s)
  {
    try
    {
      return Long.parseLong(s.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  public Autoextend getAutoextend()
  {
    return m_autoextend;
  }
}
