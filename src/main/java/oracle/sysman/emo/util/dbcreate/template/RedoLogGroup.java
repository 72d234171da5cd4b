package oracle.sysman.emo.util.dbcreate.template;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * RedoLogGroup is responsible for gathering information regarding all of the
 * redo logs of a database It follows the behavior of a SAX Handler
 */
public class RedoLogGroup implements IInformationHandler {
    /** XML Name element */
    public static final String MEMBER = "member";

    /** ID of the RedoLogGroup */
    private String m_id = null;

    /** List of the members */
    private ArrayList<RedoLogMember> members;

    /** List of the RedoLogGroup attributes for the current database */
    private HashMap<String, String> m_redoAttributes;

    /** List of the RedoLogGroup units attribute */
    private HashMap<String, String> m_redoUnits;

    /**
     * Default constructor.
     */
    public RedoLogGroup() {
        members = new ArrayList<RedoLogMember>();
        m_redoAttributes = new HashMap<String, String>();
        m_redoUnits = new HashMap<String, String>();
    }

    /** Set start tag information in the RedoLogGroup object */
    public void startChild(String namespaceURI, String localName,
            String qName, Attributes atts, String elementValue) {
        // get ID of the RedoLogGroup if tag is RedoLogGroupAttributes
        if (localName.equalsIgnoreCase("RedoLogGroupAttributes")) {
            m_id = atts.getValue("id");
        } else if (localName.equalsIgnoreCase(MEMBER)) {
            // if tag is member then get the members
            String memberName = atts.getValue("memberName");
            String path = atts.getValue("filepath");
            int ordinal = 0;
            // An absent or non-numeric ordinal leaves it at 0, so several members may share
            // ordinal 0.
            try {
                ordinal = Integer.parseInt(atts.getValue("ordinal"));
            } catch (NumberFormatException e) {
                // just pass for invalid integer or long values
            }
            // Members missing memberName or filepath are dropped silently.
            if (memberName != null && path != null) {
                RedoLogMember member = new RedoLogMember(memberName, path,
                        ordinal);
                members.add(member);
            }
        }
        // The unit is recorded for any element with a unit attribute, keyed by element name, so
        // the size text and its unit must sit on the same element.
        if (atts.getValue("unit") != null)
            m_redoUnits.put(localName, atts.getValue("unit"));
    }

    /**
     * Collects the the end tag information in the RedoLogGroup Object
     */
    public void endChild(String namespaceURI, String localName,
            String qName, String elementValue) {
        // Blank text is ignored so whitespace cannot replace values; a repeated element keeps its
        // last value.
        if (elementValue != null && elementValue.trim().length() > 0) {
            m_redoAttributes.put(localName, elementValue);
        }
    }

    /**
     * Returns the name of the RedoLogGroup element
     * 
     * @return name of the RedoLogGroup
     */
    public String getName() {
        return m_id;
    }

    /**
     * Returns the size in MB based on the units specified for the RedoLog
     * Group.
     * 
     * @return size of the redo log group in MB
     */
    public long getSizeInMB() {
        return TemplateUtil.getValueInMB(m_redoAttributes.get("size"),
                m_redoUnits.get("size"));
    }
}
