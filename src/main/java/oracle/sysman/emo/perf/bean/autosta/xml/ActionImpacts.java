/*
 * Models the action_impacts element of a parsed report, holding at most one ImpactStats child. The
 * parser hands that child to addSubElement after building it from an impact_stats element.
 * Attributes and text are ignored, and a child of any other type is logged and dropped.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ActionImpacts  implements XmlParseable
{
    private static final Log4jLogger m_log =  Log4jLogger.getInstance("emo.perf.bean.autosta.xml");
    static final String               TAGNAME = "action_impacts";

    private ImpactStats m_impactStats = null;

    public void init(Attributes atts) throws SAXException {}

    public void setImpactStats (ImpactStats impactStats){ m_impactStats = impactStats;}
    public ImpactStats getImpactStats(){ return m_impactStats;}

    public String getTagName(){ return TAGNAME; }

    /**
     * Builds a new map on each call that pairs the single accepted child tag with the class that
     * models it.
     */
    public Map childTypes() 
    { 
        HashMap ctmap = new HashMap();
        ctmap.put("impact_stats",  "oracle.sysman.emo.perf.bean.autosta.xml.ImpactStats");
        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {
        // A second impact_stats child replaces the first one.
        if (child instanceof ImpactStats)
            this.setImpactStats( (ImpactStats)child);
        else
            m_log.warn("Cannot add object of type "+child.getClass().getName()+
                       "under " + this.getTagName());
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
    }
}
