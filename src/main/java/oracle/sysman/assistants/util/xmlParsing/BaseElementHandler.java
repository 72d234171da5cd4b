package oracle.sysman.assistants.util.xmlParsing;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the elements of one part of an XML document that a parse manager hands to it: each
 * start and end of element and the text within.
 */
public abstract class BaseElementHandler
{
  public abstract void startElement(String name, Attributes atts) throws SAXException;

  public void endElement(String name) throws SAXException
  {
  }

  public void characters(char[] cbuf, int start, int len)
  {
  }
}
