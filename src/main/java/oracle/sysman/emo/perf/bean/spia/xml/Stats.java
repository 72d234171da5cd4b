/*
 * Models a stats element with a required type attribute and an ordered list of Stat children; text
 * content is ignored.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Stats implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "stats";

  private static final String ATTR_TYPE = "type";

  private String m_type = null;
  private ArrayList m_stats = new ArrayList();


  public void init(Attributes atts) throws SAXException {
	setType(atts.getValue(ATTR_TYPE));
  } // init()

  public String getType() {
	return m_type;
  } // getType()

  /**
   * Null or empty input throws SAXException; init passes Attributes.getValue straight in, so a
   * missing or empty type attribute makes init fail.
   */
  public void setType(String type) throws SAXException {
	if (type == null || type.equals("")) {
	  throw new SAXException("Invalid value for type in " + TAGNAME);
	}
	m_type = type;
  } // setType()

  public void addStat(Stat stat) {
	m_stats.add(stat);
  } // addStat()

  /**
   * Returns the live list, in the order Stat children were added.
   */
  public ArrayList getStats() {
	return m_stats;
  } // getStats()

  public String getTagName() {
	return TAGNAME;
  } // getTagName()

  public Map childTypes() {
	HashMap ctmap = new HashMap();
	ctmap.put("stat", "oracle.sysman.emo.perf.bean.spia.xml.Stat");
	return ctmap;
  } // childTypes()

  /**
   * Only Stat children are kept; any other type is logged and skipped without throwing.
   */
  public void addSubElement(XmlParseable child) throws SAXException {
	if (child instanceof Stat) {
	  addStat((Stat) child);
	}
	else {
	  m_log.warn("Cannot add object of type " + child.getClass().getName() + "under " + TAGNAME);
	}
  } // addSubElement()

  public void characters(char[] ch, int start, int length) throws SAXException {
  } // characters()

} // Stats
