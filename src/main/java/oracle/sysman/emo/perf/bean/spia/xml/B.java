package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.Map;

import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class B
 * Getting the value before the change (the reference trial) from the b tag of a stat or workload
 * element in the SPIA XML Report
 */
public class B implements XmlParseable
{
    static final String TAGNAME = "b";

    private String m_value = null;

    public void init(Attributes atts) throws SAXException
    {
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    /**
     * Never returns null. An element with no text reads as an empty string.
     */
    public String getValue()
    {
        return (m_value == null) ? "" : m_value;
    }

    public String getTagName()
    {
        return TAGNAME;
    }

    public Map childTypes()
    {
        return null;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {
    }

    /**
     * The text may come in several chunks; they are joined.
     */
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        String text = new String(ch, start, length);
        m_value = (m_value == null) ? text : m_value + text;
    }
}
