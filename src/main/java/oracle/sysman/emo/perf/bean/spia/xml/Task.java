package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Bean for a task element. It has a required id, a list of property children and at most one
 * execution.
 */
public class Task implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "task";

  private static final String ATTR_ID = "id";

  private String m_id = null;
  private ArrayList m_properties = new ArrayList();
  private Execution m_execution = null;


  // public task properties
  public static final String TASK_PROPERTY_NAME       = "name";
  public static final String TASK_PROPERTY_OWNER      = "owner";
  public static final String TASK_PROPERTY_STATUS     = "status";
  public static final String TASK_PROPERTY_DESC       = "desc";
  public static final String TASK_PROPERTY_LAST_EXEC  = "last_exec";
  public static final String TASK_PROPERTY_CREATED    = "created";
  public static final String TASK_PROPERTY_MODIF      = "modif";

  /**
   * If the id attribute is missing or empty, setId throws and parsing of the task fails.
   */
  public void init(Attributes atts) throws SAXException {
	setId(atts.getValue(ATTR_ID));
  } // init()

  // Getter for the Task ID. 
  public String getId() {
	return m_id;
  } // getId()

  // Setter for the Task ID. 
  public void setId(String id) throws SAXException {
	if (id == null || id.equals("")) {
	  throw new SAXException("Invalid value for id in " + TAGNAME);
	}
	m_id = id;
  } // setId()

  // Adds a new property to the Task list of properties.
  public void addProperty(Property property) {
	m_properties.add(property);
  } // addProperty()

  // Getter for the task properties.
  public ArrayList getProperties() {
	return m_properties;
  } // getProperties()

  // Returns the value of a particular property, given the property name.
  public String getPropertyValue(String name) {
	Iterator itr  = m_properties.iterator();
	while (itr.hasNext()) {
	  Property property = (Property) itr.next();
	  if (property.getName().equalsIgnoreCase(name)) {
		return property.getValue();
	  }
	}
	return null;
  } // getPropertyValue()

  // Set the Execution data for the Task
  public void setExecution(Execution execution) {
	m_execution = execution;
  } // setExecution()

  // Get the Execution data for the Task
  public Execution getExecution() {
	return m_execution;
  } // getExecution()

  public String getTagName() {
	return TAGNAME;
  } // getTagName()

  public Map childTypes() {
	HashMap ctmap = new HashMap();
	ctmap.put("property", "oracle.sysman.emo.perf.bean.spia.xml.Property");
	ctmap.put("execution", "oracle.sysman.emo.perf.bean.spia.xml.Execution");
	return ctmap;
  } // childTypes()

  /**
   * Properties accumulate, while a second execution replaces the first. Other child types are
   * logged and dropped.
   */
  public void addSubElement(XmlParseable child) throws SAXException {
	if (child instanceof Property) {
	  addProperty((Property) child);
	}
	else if (child instanceof Execution) {
	  setExecution((Execution) child);
	}
	else {
	  m_log.warn("Cannot add object of type " + child.getClass().getName() + "under " + TAGNAME);
	}
  } // addSubElement()

  /**
   * Text content is ignored.
   */
  public void characters(char[] ch, int start, int length) throws SAXException {
  } // characters()

} // Task
