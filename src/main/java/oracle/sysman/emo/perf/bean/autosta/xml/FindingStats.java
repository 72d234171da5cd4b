/*
 * Models the finding_stats element, which holds up to three single-valued parts: counts, benefits
 * and action_impacts. The parser builds each child and passes it to addSubElement, which stores it
 * by type. ReportHandler.getChartData then reads only the counts and the benefits. Attributes and
 * text are ignored.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FindingStats  implements XmlParseable
{
    private static final Log4jLogger m_log =  Log4jLogger.getInstance("emo.perf.bean.autosta.xml");
    static final String               TAGNAME = "finding_stats";

    /**
     * Each slot stays null when its element is missing, so readers must check for null before use.
     */
    private Counts          m_counts        = null;
    private ActionImpacts   m_actionImpacts = null;
    private Benefits        m_benefits      = null;

    public void init(Attributes atts) throws SAXException {}

    public void setCounts (Counts counts){ m_counts = counts;}
    public Counts getCounts(){ return m_counts;}
    
    public void setBenefits (Benefits benefits){ m_benefits = benefits;}
    public Benefits getBenefits(){ return m_benefits;}

    public void setActionImpacts (ActionImpacts counts){ m_actionImpacts = counts;}
    public ActionImpacts getActionImpacts(){ return m_actionImpacts;}

    public String getTagName(){ return TAGNAME; }

    /**
     * A fresh map is built on each call, listing the three tags this element accepts.
     */
    public Map childTypes() 
    { 
        HashMap ctmap = new HashMap();
        ctmap.put("counts",   "oracle.sysman.emo.perf.bean.autosta.xml.Counts");
        ctmap.put("benefits", "oracle.sysman.emo.perf.bean.autosta.xml.Benefits");
        ctmap.put("action_impacts", "oracle.sysman.emo.perf.bean.autosta.xml.ActionImpacts");
        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {
        // If the same child element appears twice, the later object replaces the earlier one.
        // Objects of any other type are logged and dropped.
        if (child instanceof Counts)
            this.setCounts( (Counts)child);
        else if ( child instanceof Benefits )
            this.setBenefits( (Benefits)child );
        else if ( child instanceof ActionImpacts )
            this.setActionImpacts( (ActionImpacts)child );
        else
            m_log.warn("Cannot add object of type "+child.getClass().getName()+
                       "under " + this.getTagName());

    }

    public void characters(char[] ch, int start, int length) throws SAXException{}
}
