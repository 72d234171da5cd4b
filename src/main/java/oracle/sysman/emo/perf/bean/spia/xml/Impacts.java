/*
 * Collects the impact elements found under an impacts element and lets callers look one up by
 * type. childTypes maps the impact tag to the Impact class name. Parsed Impact objects arrive
 * through addSubElement and are appended in document order, and getImpact scans that list.
 * Children of any other type are logged as a warning and dropped, and parsing continues.
 */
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
 * Class Impacts is a container to hold Impact 
 */

public class Impacts implements XmlParseable
{
    
    //--------------------------------------------------------------------------
    //                              static data
    //--------------------------------------------------------------------------
    private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");
    
    static final String TAGNAME = "impacts";

    //--------------------------------------------------------------------------
    //                            instance data
    //-------------------------------------------------------------------------   
    
    private ArrayList m_impacts;

    //--------------------------------------------------------------------------
    //                           constructor
    //--------------------------------------------------------------------------

    /** Default constructor, creates the empty impact list */
    public Impacts()
    {
        // Created eagerly so that addImpact and getImpact work even when no impact children were
        // parsed.
        m_impacts = new ArrayList();

    }

    //--------------------------------------------------------------------------
    //                           public methods
    //-------------------------------------------------------------------------

    // from XmlParseable interface 
    public void init(Attributes atts) throws SAXException
    {

    }

    public void addImpact(Impact impact)
    {
        m_impacts.add(impact);
    }

    public ArrayList getImpacts()
    {
        // Returns the live list, not a copy, so changes made by the caller affect later getImpact
        // lookups.
        return m_impacts;
    }

    /** Returns the impact of the given type, or an empty Impact if none matches */
    public Impact getImpact(String type)
    {
        // Linear scan in list order, where the first impact whose type matches ignoring case wins.
        // With duplicates, for example two "regress" entries, the earlier one is returned.
        Iterator itr = m_impacts.iterator();
        while(itr.hasNext())
        {
            Impact i = (Impact)itr.next();
            if(i.getType().equalsIgnoreCase(type))
            {
                return i;
            }
        }
        // Returns a fresh Impact instead of null, so callers can call getSqlCount or
        // getPlanChangeCount on the result directly and get "". Its getType and getValue still
        // return null.
        return new Impact();
    }

    // methods from XmlParseable 
    public String getTagName()
    {
        return TAGNAME;
    }

    public Map childTypes()
    {
        HashMap ctmap = new HashMap();

        // Keys are child tag names and values are fully qualified class names held as plain
        // strings. This string must stay in step with the Impact class if it is moved or renamed.
        ctmap.put(Impact.TAGNAME, "oracle.sysman.emo.perf.bean.spia.xml.Impact");

        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {  
        if(child instanceof Impact)
        {
            addImpact((Impact)child);
        }
        else
        {
            // Unexpected children are only logged; the element is not added and no exception is
            // thrown.
            m_log.warn("Cannot add object of type " + 
                            child.getClass().getName() + 
                            "under " + getTagName());
        }
    }

    public void characters(char[] ch, int start, int length) 
                    throws SAXException
    {}
}
