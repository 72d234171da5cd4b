/*
 * Models an impact_stats element: a name attribute plus a list of Histogram children in document
 * order. init copies the attribute and addSubElement appends histograms. Other children are logged
 * and dropped, and text is ignored.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ImpactStats  implements XmlParseable
{
    private static final Log4jLogger m_log =  Log4jLogger.getInstance("emo.perf.bean.autosta.xml");
    static final String               TAGNAME = "impact_stats";
    static final String               ATTR_NAME = "name" ;

    private String m_name = null;
    /**
     * Starts empty and is handed out live by getHistograms.
     */
    private ArrayList m_histograms = new ArrayList();

    public void init(Attributes atts) throws SAXException
    {
        // Unlike Histogram, no check is made here, so a missing name attribute leaves m_name null
        // without error.
        setName(atts.getValue(ATTR_NAME));
    }
    
    public void setName (String name){ m_name = name;}
    public String getName(){ return m_name;}

    /**
     * Takes Object, so only the type check in addSubElement keeps this list holding Histogram
     * objects.
     */
    public void addHistograms(Object object)
    {
        m_histograms.add(object);
    }
    public ArrayList getHistograms()
    {
        return m_histograms;
    }

    public String getTagName(){ return TAGNAME; }

    public Map childTypes() 
    { 
        HashMap ctmap = new HashMap();
        ctmap.put("histogram",  "oracle.sysman.emo.perf.bean.autosta.xml.Histogram");
        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {
        if (child instanceof Histogram)
            this.addHistograms(child);
        else
            m_log.warn("Cannot add object of type "+child.getClass().getName()+
                       "under " + this.getTagName());
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
    }
}
