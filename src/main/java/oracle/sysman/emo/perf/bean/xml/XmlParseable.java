/*
 * Contract for objects built from XML: they name their tag, map child tags to class names, and
 * take attributes, children and text.
 */
package oracle.sysman.emo.perf.bean.xml;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface XmlParseable
{
  public String getTagName();
  public Map childTypes();

  public void init(Attributes attrs) throws SAXException;
  
  public void addSubElement(XmlParseable subElement) throws SAXException;
  public void characters(char[] ch, int start, int length) throws SAXException;
}
