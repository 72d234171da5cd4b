/*
 * Models a stat_group element, which may nest further stat_group elements and stat leaves, so
 * groups form a tree. init records the name attribute, and addSubElement sorts each parsed child
 * by runtime class into one of two lists, kept in arrival order; text inside the element is
 * dropped.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StatGroup 
implements XmlParseable 
{	

	private static final Log4jLogger m_log = Log4jLogger.getInstance( "emo.perf.bean.autosta.xml" );

	static final String TAGNAME    = "stat_group";

	// attributes
	static final String ATTR_NAME = "name";

	// child elements
	private ArrayList m_statGroups = new ArrayList();
	private ArrayList m_stats = new ArrayList();

	// miscellaneous (all are of type String, if undefined otherwise specified)
	private String m_name = null;


	/* methods from XmlParseable interface */
	public void init(Attributes atts)
	throws SAXException
	{
		// Same key as ATTR_NAME; SAX returns null for a missing attribute, so getName may give
		// null.
		setName(atts.getValue("name"));
	}


	/* setters and getters */
	public void setName(String name) {m_name = name;}
	public String getName() {return m_name;}

	/**
	 * Accepts any Object; type checks happen only in addSubElement.
	 */
	public void addStatGroups (final Object o)
	{
		m_statGroups.add(o);
	}

	public ArrayList getStatGroups()
	{
		// The backing list itself is returned, so a caller's edits change this group.
		return m_statGroups;
	}

	public void addStats (final Object o)
	{
		m_stats.add(o);
	}

	public ArrayList getStats()
	{
		return m_stats;
	}

	public String   getTagName() {return TAGNAME;}


	/*
	 * methods to handle child types
	 */
	public Map childTypes()
	{
		HashMap ctmap = new HashMap();
		ctmap.put("stat_group", "oracle.sysman.emo.perf.bean.autosta.xml.StatGroup");
		ctmap.put("stat", "oracle.sysman.emo.perf.bean.autosta.xml.Stat");
		return ctmap;
	}

	public void addSubElement(XmlParseable child)
	throws SAXException
	{
		if (child instanceof oracle.sysman.emo.perf.bean.autosta.xml.StatGroup)
		{
			this.addStatGroups(child);
		}
		else if (child instanceof oracle.sysman.emo.perf.bean.autosta.xml.Stat)
		{
			this.addStats(child);
		}
		else
		{
			// Other child types are logged and discarded, so the parse goes on.
			m_log.warn("Cannot add object of type " + child.getClass().getName() + " under " + TAGNAME);
		}
	}

	public void characters(char[] ch, int start, int length)
	throws SAXException
	{
	}
}
