/*
 * Models a workload element that holds one A and one B child; attributes and text content are
 * ignored.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Workload implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "workload";

  private A m_a = null;
  private B m_b = null;

  public void init(Attributes atts) throws SAXException {
  } // init()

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

  public String getTagName() {
	return TAGNAME;
  } // getTagName()

  /**
   * A new map is built on each call, pairing tags "a" and "b" with their fully qualified class
   * names.
   */
  public Map childTypes() {
    HashMap ctmap = new HashMap();
    ctmap.put("a", "oracle.sysman.emo.perf.bean.spia.xml.A");
    ctmap.put("b", "oracle.sysman.emo.perf.bean.spia.xml.B");
    return ctmap;
  } // childTypes()

  /**
   * Children are sorted by runtime type: a repeated A or B replaces the earlier one, and any other
   * child is logged and discarded without throwing.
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

  public void characters(char[] ch, int start, int length) throws SAXException {
  } // characters()

} // Workload
