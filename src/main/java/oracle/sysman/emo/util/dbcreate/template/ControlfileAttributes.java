package oracle.sysman.emo.util.dbcreate.template;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * ControlfileAttributes is responsible for gathering information regarding
 * attributes inside a controlfile This includes information regarding type,
 * size, units, etc. It follows the behavior of a SAX Handler
 */
public class ControlfileAttributes implements IInformationHandler {
    public static final String IMAGE = "image";

    /** all of the Controlfiles of the current database */
    private ArrayList<Controlfile> m_controlFiles;

    /** all the Controlfile attributes of the current database */
    private HashMap<String, String> m_controlFileAttributes;

    /**
     * Default constructor.
     */
    public ControlfileAttributes() {
        m_controlFiles = new ArrayList<Controlfile>();
        m_controlFileAttributes = new HashMap<String, String>();
    }

    /**
     * {@inheritDoc}
     */
    public void startChild(String namespaceURI, String localName,
            String qName, Attributes atts, String elementValue) {
        // We have to get all the control files listed that are stored inside
        // attributes.
        if (localName.equalsIgnoreCase(IMAGE)) {
            // Image entries missing either the name or the filepath attribute are dropped
            // silently.
            String controlFileName = atts.getValue("name");
            String controlFilePath = atts.getValue("filepath");

            if (controlFileName != null && controlFilePath != null) {
                Controlfile controlFile = new Controlfile(controlFileName,
                        controlFilePath);
                m_controlFiles.add(controlFile);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void endChild(String namespaceURI, String localName, String qName,
            String elementValue) {
        // Every non-blank element text is stored under its local name, whatever the element is. A
        // repeated element overwrites the earlier value, so only the last one is kept.
        if (elementValue != null && elementValue.trim().length() > 0)
            m_controlFileAttributes.put(localName, elementValue);
    }

    /**
     * get the list of control files attached to the database.
     * 
     * @return list of the control files
     */
    public ArrayList<Controlfile> getControlfiles() {
        // The live list is returned, in the order the image elements appeared.
        return m_controlFiles;
    }

    /**
     * Retrieves all of the attributes of the current Controlfile.
     */
    public HashMap<String, String> getAttributes() {
        return m_controlFileAttributes;
    }
}
