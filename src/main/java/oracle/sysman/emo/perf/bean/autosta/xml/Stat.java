package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Leaf node for a stat element: a name taken from its attribute plus the element's text as the
 * value.
 */
public class Stat
  implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance( "emo.perf.bean.autosta.xml" );

  static final String TAGNAME    = "stat";

  // attributes
  static final String ATTR_NAME = "name";

  // miscellaneous (all are of type String, if undefined otherwise specified)
  private String m_name = null;
  private String m_value = null;


  /* methods from XmlParseable interface */
  public void init(Attributes atts)
    throws SAXException
  {
    // The name attribute is optional in parsing; if it is absent, getName() returns null.
    setName(atts.getValue(ATTR_NAME));
  }


  /* setters and getters */
  public void setName(String name) {m_name = name;}
  public String getName() {return m_name;}
  public void setValue(String value) {m_value = value;}
  /**
   * Never null: a stat element with no text content yields "".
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
