/*
 * Models a statements element. init records the type and order_by attributes without checking
 * them, addSubElement appends each accepted child to an ordered list, and text content is ignored.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Statements implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "statements";

  static final String ATTR_TYPE = "type";
  static final String ATTR_ORDER_BY = "order_by";

  private String m_type = null;
  private String m_orderBy = null;
  /**
   * Holds children in arrival order, duplicates included; getObjects hands out this same list, so
   * a caller's changes alter this element's state.
   */
  private ArrayList m_objects = new ArrayList();

  public void init(Attributes atts) throws SAXException {
	setType(atts.getValue(ATTR_TYPE));
	setOrderBy(atts.getValue(ATTR_ORDER_BY));
  } // init()

  public void setType(String type) {
	m_type = type;
  } // setType()

  public String getType() {
	return m_type;
  } // getType()

  public void setOrderBy(String orderBy) {
	m_orderBy = orderBy;
  } // setOrderBy()

  public String getOrderBy() {
	return m_orderBy;
  } // getOrderBy()

  public void addObject(Object object) {
	m_objects.add(object);
  } // addObject()

  public ArrayList getObjects() {
	return m_objects;
  } // getObjects()

  public String getTagName() {
	return TAGNAME;
  } // getTagName()

  /**
   * A new map is built on each call, pairing the child tag "object" with a fully qualified class
   * name.
   */
  public Map childTypes() {
	HashMap ctmap = new HashMap();
	ctmap.put("object", "oracle.sysman.emo.perf.bean.spia.xml.Object");
	return ctmap;
  } // childTypes()

  public void addSubElement(XmlParseable child) throws SAXException {
	// Object is matched by simple name, and a class of that name in this package takes precedence
	// over java.lang.Object.
	if (child instanceof Object) {
	  addObject((Object) child);
	}
	else {
	  m_log.warn("Cannot add object of type " + child.getClass().getName() + "under " + TAGNAME);
	}
  } // addSubElement()

  public void characters(char[] ch, int start, int length) throws SAXException {
  } // characters()

} // Statements
