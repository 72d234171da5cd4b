/*
 * Root object of a parsed report, holding the head, summary and body children. childTypes names
 * the three child tags with their class names. addSubElement stores each arriving child by runtime
 * type, and a later child of the same type replaces an earlier one. ReportHandler.parseReport
 * creates an empty Report and hands it to the parser, so this object is where the parsed tree
 * starts.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class Report parser
 */
public class Report implements XmlParseable
{
    
    //--------------------------------------------------------------------------
    //                            static data 
    //-------------------------------------------------------------------------

    public static final String TAGNAME = "report";

    
    //--------------------------------------------------------------------------
    //                            private data
    //--------------------------------------------------------------------------

    private Head m_head = null;
    /**
     * Each stays null until the matching child element has been parsed.
     */
    private Summary m_summary = null;
    private Body m_body = null;

    // logger 
    private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.sql.xml");

    // -------------------------------------------------------------------------
    // /public methods
    // ------------------------------------------------------------------------

    // from XmlParseable interface 
    public void init(Attributes atts )
    {}

    public void setHead(Head head)
    {
        m_head = head;
    }

    public void setSummary(Summary summary)
    {
        m_summary = summary;
    }
   
    public void setBody(Body body)
    {
        m_body = body;
    }

    public Head getHead()
    {
        return m_head;
    }
    
    public Summary getSummary()
    {
        return m_summary;
    }
    
    public Body getBody()
    {
        return m_body;
    }

    // methods from XmlParseable 
    public String getTagName()
    {
        return TAGNAME;
    }

    public Map childTypes()
    {
        // Builds a new map on each call, from child tag names to fully qualified class names. Each
        // class must match an instanceof test in addSubElement for the child to be stored.
        HashMap ctmap = new HashMap();

        ctmap.put("head",
          "oracle.sysman.emo.perf.bean.spia.xml.Head");

        ctmap.put("summary",
          "oracle.sysman.emo.perf.bean.spia.xml.Summary");
        
        ctmap.put("body",
          "oracle.sysman.emo.perf.bean.spia.xml.Body");
        
        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {  
        if(child instanceof Head)
        {
            setHead((Head)child);
        }
        else if(child instanceof Summary)
        {
            setSummary((Summary)child);
        }
        else if(child instanceof Body)
        {
            setBody((Body)child); 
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
     * Text that sits directly inside the report element is ignored.
     */
    public void characters(char[] ch, int start, int length) 
                    throws SAXException
    {}
}
