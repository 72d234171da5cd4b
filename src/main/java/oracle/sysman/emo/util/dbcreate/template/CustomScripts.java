package oracle.sysman.emo.util.dbcreate.template;

import java.util.ArrayList;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * CustomScripts is responsible for gathering names of the custom scripts from
 * the templates It follows the behavior of a SAX Handler
 */
public class CustomScripts implements IInformationHandler {
    public static final String CUSTOM_SCRIPT = "CustomScript";

    public static final String SCRIPT = "script";

    /**
     * ArrayList containing all the names of the scripts that will be executed
     * as CustomScripts.
     */
    private ArrayList<String> m_scripts;

    /**
     * Default Constructor.
     */
    public CustomScripts() {
        m_scripts = new ArrayList<String>();
    }

    /**
     * {@inheritDoc} This function collects the script names as they are found
     * in the template file.
     */
    public void startChild(String namespaceURI, String localName,
            String qName, Attributes atts, String elementValue) {
        // The attribute count check skips CustomScript elements that have no attributes. Elements
        // without a "script" attribute are skipped as well.
        if (localName.equalsIgnoreCase(CUSTOM_SCRIPT)
                && atts.getLength() != 0) {
            String scriptName = atts.getValue(SCRIPT);
            if (scriptName != null) {
                // Duplicates are kept, in document order.
                m_scripts.add(scriptName);
            }
        }
    }

    /**
     * {@inheritDoc} Nothing is collected at the end tag.
     */
    public void endChild(String namespaceURI, String localName, String qName,
            String elementValue) {
    }

    /**
     * Returns the list of the custom script names.
     */
    public ArrayList<String> getScripts() {
        return m_scripts;
    }
}
