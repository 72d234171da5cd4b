/*
 * Models the root report element, holding the report_id and summary children. The parser passes
 * each built child to addSubElement, which stores it by type. ReportHandler.parseReport creates
 * the empty Report given to the parser, and getChartData reads only its summary.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Report  implements XmlParseable
{
    public static final String        TAGNAME = "report";
    /**
     * Both stay null if their element is missing, and a repeated element replaces the earlier one.
     */
    private ReportId                  m_reportId = null;
    private Summary                   m_summary = null;
    private static final Log4jLogger  m_log =  Log4jLogger.getInstance("emo.perf.bean.sql.xml");

    /**
     * The report element's attributes are not read.
     */
    public void init(Attributes atts) {}

    public void setReportId (ReportId reportId){ m_reportId = reportId; }
    public void setSummary (Summary summary){ m_summary = summary;}

    public ReportId getReportId(){ return m_reportId;}
    public Summary getSummary(){ return m_summary;}

    public String getTagName(){ return TAGNAME; }

    public Map childTypes() 
    { 
        HashMap ctmap = new HashMap();
        // The map is rebuilt on each call and lists the only two tags this element accepts.
        ctmap.put("report_id",  "oracle.sysman.emo.perf.bean.autosta.xml.ReportId");
        ctmap.put("summary",      "oracle.sysman.emo.perf.bean.autosta.xml.Summary");
        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {
        if (child instanceof ReportId)
            this.setReportId( (ReportId)child);
        else if ( child instanceof Summary )
            this.setSummary( (Summary)child );
        else
            m_log.warn("Cannot add object of type "+child.getClass().getName()+
                       "under " + this.getTagName());
    }

    public void characters(char[] ch, int start, int length) throws SAXException{}
}
