package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.Map;

import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Leaf node for a report_id element: it has no attributes or children, only its text.
 */
public class ReportId
  implements XmlParseable
{
  static final String TAGNAME = "report_id";

  // miscellaneous (all are of type String, if undefined otherwise specified)
  private String m_value = null;


  /* methods from XmlParseable interface */
  public void init(Attributes atts)
    throws SAXException
  {
  }


  /* setters and getters */
  public void setValue(String value) {m_value = value;}
  /**
   * Returns "" instead of null when no text has arrived, so callers can use the result without a
   * null check.
   */
  public String getValue() {return (m_value == null) ? "" : m_value;}
  public String getTagName() {return TAGNAME;}
  public Map childTypes() {return null;}


  public void addSubElement(XmlParseable child)
    throws SAXException
  {
  }


  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
    // Appends, so text split across several characters() calls is kept whole.
    setValue(getValue() + new String(ch, start, length));
  }
}
