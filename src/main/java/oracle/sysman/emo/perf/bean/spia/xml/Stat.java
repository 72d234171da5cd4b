/*
 * Models one stat element of a parsed XML document. init copies the name, sImp and wImp
 * attributes, addSubElement keeps one A and one B child, and characters stores the element text.
 * Callers read the results through the getters once the element is filled.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Stat implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "stat";

  private static final String ATTR_NAME = "name";
  private static final String ATTR_SIMP = "sImp";
  private static final String ATTR_WIMP = "wImp";

  private String m_name = null;
  private String m_sImp = null;
  private String m_wImp = null;
  private A m_a = null;
  private B m_b = null;
  private String m_value = null;


  /**
   * Attributes.getValue yields null for an absent attribute, and none of these setters rejects
   * null, so missing attributes leave the fields null.
   */
  public void init(Attributes atts) throws SAXException {
	setName(atts.getValue(ATTR_NAME));
	setSImp(atts.getValue(ATTR_SIMP));
	setWImp(atts.getValue(ATTR_WIMP));
  } // init()

  public String getName() {
	return m_name;
  } // getName()

  public void setName(String name) {
	m_name = name;
  } // setName()

  public String getSImp() {
	return m_sImp;
  } // getSImp()

  public void setSImp(String sImp) throws SAXException {
	m_sImp = sImp;
  } // setSImp()

  public String getWImp() {
	return m_wImp;
  } // getWImp()

  public void setWImp(String wImp) throws SAXException {
	m_wImp = wImp;
  } // setWImp()

  public void setA(A a) {
	m_a = a;
  } // setA()

  public A getA() {
	return m_a;
  } // getA()

  public void setB(B b) {
	m_b = b;
  } // setB()

  public B getB() {
	return m_b;
  } // getB()

  public void setValue(String value) {
	m_value = value;
  } // setValue()

  public String getValue() {
	// A value that was never set comes back as "" rather than null.
	return m_value == null ? "" : m_value;
  } // getValue()

  public String getTagName() {
	return TAGNAME;
  } // getTagName()

  public Map childTypes() {
	HashMap ctmap = new HashMap();
	ctmap.put("a", "oracle.sysman.emo.perf.bean.spia.xml.A");
	ctmap.put("b", "oracle.sysman.emo.perf.bean.spia.xml.B");
	return ctmap;
  } // childTypes()

  /**
   * Children are sorted by runtime type; a second A or B replaces the first, and any other type is
   * logged and dropped without throwing.
   */
  public void addSubElement(XmlParseable child) throws SAXException {
	if (child instanceof A) {
	  setA((A) child);
	}
	else if (child instanceof B) {
	  setB((B) child);
	}
	else {
	  m_log.warn("Cannot add object of type " + child.getClass().getName() + "under " + TAGNAME);
	}
  } // addSubElement()

  /**
   * Each call replaces the stored value with a new String copied from this slice of ch, so the
   * value holds only the latest call's text.
   */
  public void characters(char[] ch, int start, int length) throws SAXException {
	setValue(new String(ch, start, length));
  } // characters()
} // Stat
