/*
 * Models a named histogram. init takes the required name attribute, and addSubElement appends each
 * Bucket child in document order, so bucket order follows the XML. Text inside the element is
 * ignored.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Histogram  implements XmlParseable
{
    private static final Log4jLogger m_log =  Log4jLogger.getInstance("emo.perf.bean.autosta.xml");
    static final String               TAGNAME = "histogram";
    private static final String       ATTR_NAME = "name";
        
    private String m_name = null;
    private ArrayList m_buckets = new ArrayList();
    
    public void init(Attributes atts) throws SAXException
    {
        setName(atts.getValue(ATTR_NAME));
    }
    
    public String getName(){ return m_name;}
    /**
     * A missing or empty name throws SAXException, so init fails instead of producing an unnamed
     * histogram. A name such as before_counts is stored unchanged.
     */
    public void setName(String name) throws SAXException
    {
        if ((name == null) || name.equals(""))
            throw new SAXException("Invalid value for name in histogram"); 
        else
            m_name = name;
    }
    
    public void addBucket(Bucket bucket){ m_buckets.add(bucket);}
    /**
     * Returns the live list, which is empty if no bucket element was read.
     */
    public ArrayList getBuckets(){ return m_buckets; }
    
    public String getTagName(){ return TAGNAME; }
    
    public Map childTypes() 
    { 
        HashMap ctmap = new HashMap();
        ctmap.put("bucket",  "oracle.sysman.emo.perf.bean.autosta.xml.Bucket");
        return ctmap;
    }
    
    public void addSubElement(XmlParseable child) throws SAXException
    {
        if (child instanceof Bucket)
            this.addBucket( (Bucket)child);
        else
            m_log.warn("Cannot add object of type "+child.getClass().getName()+
                       "under " + this.getTagName());
    }
    
    public void characters(char[] ch, int start, int length) throws SAXException
    {
    }
}
