/*
 * Holds one plan element: its id, hash and type attributes and at most one stats child. init
 * copies the three attributes unchecked, so any of them can be null. addSubElement stores a Stats
 * child, replacing an earlier one, and logs and drops anything else. Plans looks plans up by
 * comparing the type and hash read here, and the PLAN_TYPE constants name two type values.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class Plan is a container to hold plan details of object
 */
public class Plan implements XmlParseable
{

    //--------------------------------------------------------------------------
    //                              static data
    //--------------------------------------------------------------------------

    private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

    static final String TAGNAME = "plan";
    /**
     * Attribute names that init reads from the plan element.
     */
    private static final String ATTR_ID = "id";
    private static final String ATTR_HASH = "hash";
    private static final String ATTR_TYPE = "type";


    //--------------------------------------------------------------------------
    //                             instance data
    //--------------------------------------------------------------------------
   
    private String m_id = null;
    private String m_hash = null;
    private String m_type = null;
   
    /**
     * Stays null until a stats child has been parsed.
     */
    private Stats  m_stats = null;

    //-------------------------------------------------------------------------
    //                            public instance data
    //-------------------------------------------------------------------------

    /** Plan type - before */
    public static final String PLAN_TYPE_BEFORE = "before";

    /** Plan type - after */
    public static final String PLAN_TYPE_AFTER = "after";
    
    //--------------------------------------------------------------------------
    //                            constructor
    //--------------------------------------------------------------------------
    
    /** Default constructor.  Nothing to do here */
    public Plan() {}

    //--------------------------------------------------------------------------
    //                            public methods
    //--------------------------------------------------------------------------

    // from XmlParseable interface
    public void init(Attributes atts) throws SAXException
    {
        // Unlike Plans.setType, no value is rejected here, even though the setters declare
        // SAXException.
        setId(atts.getValue(ATTR_ID));
        setHash(atts.getValue(ATTR_HASH));
        setType(atts.getValue(ATTR_TYPE));
    }

    public String getId()
    {
        return m_id;
    }

    public void setId(String Id) throws SAXException
    {
        this.m_id = Id;
    }

    public String getHash()
    {
        return m_hash;
    }

    public void setHash(String Hash) throws SAXException
    {
        this.m_hash = Hash;
    }

    public String getType()
    {
        return m_type;
    }

    public void setType(String type) throws SAXException
    {
        this.m_type = type;
    }

    public void setStats(Stats stats)
    {
        m_stats = stats;
    }

    public Stats getStats()
    {
        return m_stats;
    }

    // methods from XmlParseable
    public String getTagName()
    {
        return TAGNAME;
    }

    public Map childTypes()
    {
        // Only stats is named as a child tag. Its class name must match the Stats type tested in
        // addSubElement for the child to be kept.
        HashMap ctmap = new HashMap();

        ctmap.put("stats",
          "oracle.sysman.emo.perf.bean.spia.xml.Stats");

      
        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {
        
        // A second stats child replaces the first.
        if(child instanceof Stats)
        {
            setStats((Stats)child);
        }
        else
        {
            // Any other child is logged and discarded, and parsing continues.
            m_log.warn("Cannot add object of type " +
                            child.getClass().getName() +
                            "under " + getTagName());
        }
    }

    /**
     * Text that sits directly inside a plan element is ignored.
     */
    public void characters(char[] ch, int start, int length) throws SAXException
    {}
}
