/*
 * Models a leaf threshold element with a required type attribute and a text value; it accepts no
 * children.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.Map;

import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Threshold implements XmlParseable
{
  static final String TAGNAME = "threshold";

  private static final String ATTR_TYPE = "type";

  private String m_type = null;
  private String m_value = null;


  public void init(Attributes atts) throws SAXException {
	setType(atts.getValue(ATTR_TYPE));
  } // init()

  public String getType() {
	return m_type;
  } // getType()

  /**
   * Null or empty input throws SAXException, so init fails when the type attribute is missing or
   * empty.
   */
  public void setType(String type) throws SAXException {
	if (type == null || type.equals("")) {
	  throw new SAXException("Invalid value for type in " + TAGNAME);
	}
	m_type = type;
  } // setType()

  public void setValue(String value) {
	m_value = value;
  } // setValue()

  public String getValue() {
	return m_value == null ? "" : m_value;
  } // getValue()

  public String getTagName() {
	return TAGNAME;
  } // getTagName()

  /**
   * Returns null rather than an empty map; no child tags are declared.
   */
  public Map childTypes() {
	return null;
  } // childTypes()

  public void addSubElement(XmlParseable child) throws SAXException {
    // no sub elements
  } // addSubElement()

  /**
   * Each call overwrites the value with a copy of this slice, and getValue turns a value that was
   * never set into "".
   */
  public void characters(char[] ch, int start, int length) throws SAXException {
	setValue(new String(ch, start, length));
  } // characters()

} // Threshold
