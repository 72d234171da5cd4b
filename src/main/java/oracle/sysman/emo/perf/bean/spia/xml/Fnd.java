package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.Map;

import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class Fnd
 * Getting informations from a Fnd (finding) Tag in SPIA XML Report: the type of the finding
 * (PROBLEM, SYMPTOM, ERROR or INFORMATION) and its message, the text of the element.
 */
public class Fnd implements XmlParseable
{
    static final String TAGNAME = "fnd";

    private static final String ATTR_TYPE = "type";

    private String m_type = null;
    private String m_message = null;

    public void init(Attributes atts) throws SAXException
    {
        setType(atts.getValue(ATTR_TYPE));
    }

    public void setType(String type) throws SAXException
    {
        // Findings are selected by type, so one without a type stops the parse.
        if (type == null || type.equals(""))
            throw new SAXException("Invalid value for type in fnd");

        m_type = type;
    }

    public String getType()
    {
        return m_type;
    }

    public void setMessage(String message)
    {
        m_message = message;
    }

    /**
     * Never returns null. A finding with no text reads as an empty string.
     */
    public String getMessage()
    {
        return (m_message == null) ? "" : m_message;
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
     * The message may come in several chunks; they are joined.
     */
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        String text = new String(ch, start, length);
        m_message = (m_message == null) ? text : m_message + text;
    }
}
