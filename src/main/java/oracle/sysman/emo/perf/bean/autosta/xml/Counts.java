/*
 * Models a counts element, read under task, statement and finding statistics, where stat_group
 * children and bare stat children go into separate lists in document order.
 * ReportHandler.printCounts flattens both lists into one map keyed by group and stat names.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Counts  implements XmlParseable
{
    private static final Log4jLogger m_log =  Log4jLogger.getInstance("emo.perf.bean.autosta.xml");
    static final String               TAGNAME = "counts";

    /**
     * The lists are created up front, so the getters never return null, and they hand out the live
     * lists.
     */
    private ArrayList m_statGroups = new ArrayList();
    private ArrayList m_stats      = new ArrayList();

    public void init(Attributes atts) throws SAXException {}

    public void addStatGroups(Object object)
    {
        m_statGroups.add(object);
    }
    public ArrayList getStatGroups()
    {
        return m_statGroups;
    }

    public void addStats(Object object)
    {
        m_stats.add(object);
    }
    public ArrayList getStats()
    {
        return m_stats;
    }

    public String getTagName(){ return TAGNAME; }

    public Map childTypes() 
    { 
        HashMap ctmap = new HashMap();
        ctmap.put("stat_group",  "oracle.sysman.emo.perf.bean.autosta.xml.StatGroup");
        ctmap.put("stat",        "oracle.sysman.emo.perf.bean.autosta.xml.Stat");
        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {
        // Dispatch is by object type, and repeated children are all appended. Unknown children are
        // logged and dropped, so they never reach either list.
        if (child instanceof StatGroup)
            this.addStatGroups(child);
        else if (child instanceof Stat)
            this.addStats(child);
        else
            m_log.warn("Cannot add object of type "+child.getClass().getName()+
                       "under " + this.getTagName());
    }

    public void characters(char[] ch, int start, int length) throws SAXException{}
}
