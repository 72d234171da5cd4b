package oracle.sysman.emo.util.dbcreate.template;

import java.util.HashMap;

import oracle.sysman.emo.config.info.NestedInformationHandler;

/**
 * PluggableDatabases is responsible for gathering information regarding
 * all of the PluggableDatabases inside the database
 * It follows the behavior of a SAX Handler 
 */
public class PluggableDatabases extends NestedInformationHandler
{
    /** XML PluggableDatabase element */
    public static final String PLUGGABLE_DATABASE = "PluggableDatabase";

    /** all the PuggableDatabases of the current database*/
    private HashMap<String, PluggableDatabaseAttributes> m_pdbs;

    /**Any exception while reading the PluggableDatabases*/
    private String errorMsg = null;

    /**
     * Default constructor.
     */
    public PluggableDatabases()
    {
        m_pdbs = new HashMap<String, PluggableDatabaseAttributes>();
    }

    /**
     * Intializes the subinformation handlers required for PluggableDatabases Information.
     * We use PluggableDatabase (<PluggableDatabase tag>) 
     * which specifies the attributes of a Pluggable database.
     */
    public void initializeSubInfoHandlers()
    {
        // A fresh handler is used per PluggableDatabase element, and endChild replaces it after
        // collecting the current one.
        this.setSubInfoHandler(PLUGGABLE_DATABASE, new PluggableDatabaseAttributes());
    }
    
    /**
     * Here we collect the PluggableDatabase attributes which we are getting at 
     * endChild. Because this function is called after finding tag name and all 
     * of its sub information.
     */
    public void endChild(String namespaceURI, String localName, String qName, String elementValue)
    {

        // Call this to check for subhandlers
        super.endChild(namespaceURI, localName, qName, elementValue);

        // if the tag is that of PluggableDatabase, collect the subhandler
        if (PLUGGABLE_DATABASE.equalsIgnoreCase(localName))
        {
            PluggableDatabaseAttributes pdb = (PluggableDatabaseAttributes) getSubInfoHandler(PLUGGABLE_DATABASE);

            // Keyed by pdb_name, so a duplicate name replaces the earlier entry and a missing name
            // becomes the null key.
            m_pdbs.put(pdb.getName(), pdb);

            // re-initialize the subhandler
            this.setSubInfoHandler(PLUGGABLE_DATABASE, new PluggableDatabaseAttributes());
        }
    }

    /**
     * Retrieves all of the base information of the pluggable database.
     * Inludes all attributes like id, name, container id
     */
     public HashMap<String, PluggableDatabaseAttributes> getPdbs()
    {
        return m_pdbs;
    }

}
