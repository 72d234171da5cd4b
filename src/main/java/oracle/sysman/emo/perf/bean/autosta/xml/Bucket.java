/*
 * Models one bucket of a histogram: the optional max attribute becomes m_max and the element text
 * becomes m_value, both kept as strings. A bucket has no children.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Bucket  implements XmlParseable
{
    private static final Log4jLogger m_log =  Log4jLogger.getInstance("emo.perf.bean.autosta.xml");
    static final String               TAGNAME = "bucket";
    private static final String       ATTR_MAX = "max";

    /**
     * Both fields stay null when the attribute or the text is absent, so readers must allow for
     * null.
     */
    private String m_max   = null;
    private String m_value = null;

    public void init(Attributes atts) throws SAXException
    {
        setMax(atts.getValue(ATTR_MAX));
    }

    public String getMax(){ return m_max; }
    public void setMax(String max) throws SAXException
    {
        // the max is optional
        m_max=max;
    }

    public void setValue(String val){ m_value = val;}
    public String getValue(){ return m_value;}

    public String getTagName(){ return TAGNAME; }

    /**
     * Returns null rather than an empty map, since a bucket accepts no child elements.
     */
    public Map childTypes() { return null;}

    public void addSubElement(XmlParseable obj) throws SAXException {}

    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // If the parser splits the text into several chunks, the chunks are joined in order.
        String chunk = new String(ch,start,length);
        // Example: text delivered as "6" and then "0" first sets "6", then appends to give "60".
        setValue(m_value == null ? chunk : m_value + chunk);
    }
}
