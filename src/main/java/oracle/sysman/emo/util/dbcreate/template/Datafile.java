package oracle.sysman.emo.util.dbcreate.template;

import java.util.HashMap;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * Datafile is responsible for gathering information regarding a single
 * datafile of a database It follows the behavior of a SAX Handler
 */
public class Datafile implements IInformationHandler {
    /** ID of the Datafile */
    private String m_id = null;

    /** List of the attribute for the Datafile */
    private HashMap<String, String> m_datafileAttributes;

    /** List of the unit attribute for the Datafile */
    private HashMap<String, String> m_datafileUnits;

    /**
     * Default constructor.
     */
    public Datafile() {
        m_datafileAttributes = new HashMap<String, String>();
        m_datafileUnits = new HashMap<String, String>();
    }

    /** Set start tag information in the Datafile object */
    public void startChild(String namespaceURI, String localName,
            String qName, Attributes atts, String elementValue) {
        // if DatafileAttribute tag, get the ID attribute
        if (localName.equalsIgnoreCase(Datafiles.DATAFILE_ATTRIBUTES)) {
            // The id becomes the key under which Datafiles stores this handler.
            m_id = atts.getValue("id");
        }

        // If the unit attribute is given then add it to unit list
        if (atts.getValue("unit") != null)
            m_datafileUnits.put(localName, atts.getValue("unit"));
    }

    /** Collects the the end tag information in the Datafile Object */
    public void endChild(String namespaceURI, String localName,
            String qName, String elementValue) {
        // Blank text is ignored, so whitespace between child elements never overwrites a stored
        // value.
        if (elementValue != null && elementValue.trim().length() > 0)
            m_datafileAttributes.put(localName, elementValue);
    }

    /**
     * @return returns the name of the datafile
     */
    public String getName() {
        return m_id;
    }

    /**
     * @return List of Datafile attributes
     */
    public HashMap<String, String> getDatafileAttributes() {
        return m_datafileAttributes;
    }

    /**
     * Return the size of the datafile in MB
     */
    public long getSizeInMB() {
        return TemplateUtil.getValueInMB(m_datafileAttributes.get("size"),
                m_datafileUnits.get("size"));
    }

    /**
     * @return True if the datafile is a temporary file and false otherwise.
     */
    public boolean isTemporary() {
        // A missing "temporary" value counts as false.
        return "true".equalsIgnoreCase(m_datafileAttributes
                .get("temporary"));
    }
    /**
     * @return returns the tablespace name of the datafile
     */
	public String getTablespace()
	{
		return m_datafileAttributes.get("tablespace");
	}
}
