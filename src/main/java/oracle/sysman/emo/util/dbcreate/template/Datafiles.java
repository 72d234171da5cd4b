package oracle.sysman.emo.util.dbcreate.template;

import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emo.config.info.NestedInformationHandler;

/**
 * Datafiles is responsible for gathering information regarding all of the
 * datafiles of a database It follows the behavior of a SAX Handler
 */
public class Datafiles extends NestedInformationHandler {
    /** XML DatafileAttributes element */
    public static final String DATAFILE_ATTRIBUTES = "DatafileAttributes";

    /** all the Datafiles of the current database */
    private HashMap<String, Datafile> m_datafiles;

    /** Any exception while reading the Datafiles */
    private String errorMsg = null;

    /**
     * Default constructor.
     */
    public Datafiles() {
        m_datafiles = new HashMap<String, Datafile>();
    }

    /**
     * Intializes the subinformation handlers required for Datafiles
     * Information. We use DatafileAttributes (<DatafileAttributes> tag) which
     * specifies the attributes of a datafile.
     */
    public void initializeSubInfoHandlers() {
        // A fresh Datafile is registered for each DatafileAttributes section; endChild swaps in a
        // new one after collecting the current one.
        this.setSubInfoHandler(DATAFILE_ATTRIBUTES, new Datafile());
    }

    /**
     * Collects the the end tag information in the Datafiles Object.
     * 
     * Here we store the information. We only store if information is passed.
     */
    public void endChild(String namespaceURI, String localName,
            String qName, String elementValue) {

        // Call this to check for subhandlers
        super.endChild(namespaceURI, localName, qName, elementValue);

        // if the tag is that of DatafileAttributes, collect the subhandler
        if (DATAFILE_ATTRIBUTES.equalsIgnoreCase(localName)) {
            Datafile datafile = (Datafile) getSubInfoHandler(DATAFILE_ATTRIBUTES);

            // The map is keyed by id, so a repeated id replaces the earlier datafile, and a
            // missing id is stored under a null key.
            m_datafiles.put(datafile.getName(), datafile);

            // re-initialize the subhandler
            this.setSubInfoHandler(DATAFILE_ATTRIBUTES, new Datafile());
        }

        // If we encounter an error tag, collect the error msg.
        if ("error".equalsIgnoreCase(localName)) {
            errorMsg = elementValue;
        }
    }

    /**
     * Retrieves the size of the database images.
     *
     * This value is calculated from image size information contained with
     * each DatafileAttributes section.  
     */ 
    public long getTotalDatafilesSizeInMB() {
        long totalSize = 0;

        // This is never true after construction, so the result is 0 for no datafiles rather than
        // -1.
        if( m_datafiles == null)
            return -1;

        // Iterate through all of the datafile sizes and accumulate the
        // size into totalSize.
        Iterator iter = m_datafiles.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            Datafile file = (Datafile) m_datafiles.get(key);

            // Each size is converted to MB before summing, so files given in different units add
            // up correctly.
            totalSize += file.getSizeInMB();
        }
        return totalSize;
    }

    /**
     * Retrieves all of the base information of the database images. Contained
     * are all of the attributes (i.e. file type, size, etc) except for paths as
     * well as additional attribute names (i.e. reuse flag).
     * 
     * @return all of the base image information is contained in the returned
     *         hashmap.
     */
    public HashMap<String, Datafile> getDatafiles() {
        return m_datafiles;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
