package oracle.sysman.emo.util.dbcreate.template;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * PluggableDatabaseAttributes is responsible for gathering information regarding
 * PluggableDatabaseAttributes inside the database 
 * This includes information regarding its name, container id, and database id. 
 * It follows the behavior of a SAX Handler
 */

public class PluggableDatabaseAttributes implements IInformationHandler
{
    public static final String CONTAINER_ID = "con_id";
    public static final String PDB_DBID = "pdb_dbid";
    public static final String PDB_NAME = "pdb_name";

    /** Name of the Pluggable Database*/
    private String name = null;
    
    /** container id of  Pluggable Database*/
    private String con_id = null;
    
    /** database id of  Pluggable Database*/
    private String dbId = null;
    
    /**
     * Default constructor.
     */
    public PluggableDatabaseAttributes()
    {
    }

    /** Set start tag information in the Pluggable database object*/
    public void startChild(String namespaceURI, String localName, String qName, Attributes atts, String elementValue)
    {
        // if PluggableDatabase tag, get its attributes
        if (localName.equalsIgnoreCase(PluggableDatabases.PLUGGABLE_DATABASE))
        {
            // Setting the pluggable database attributes.
            name = atts.getValue(PDB_NAME);
            // These fields are read only from the PluggableDatabase start tag; any missing
            // attribute leaves its field null.
            con_id = atts.getValue(CONTAINER_ID);
            dbId = atts.getValue(PDB_DBID);
        }
    }

    // This will not do anything since already we are collecting the information of
    // <PluggableDatabase> attributes in the format of tag name.
    /** Collects the the end tag information in the Pluggable database Object*/
    public void endChild(String namespaceURI, String localName, String qName, String elementValue)
    {
        
    }
    /**
     * Sets pluggable database Name.
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Return name of the pluggable database
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * Sets Container id.
     * @param con_id
     */
    public void setCon_id(String con_id)
    {
        this.con_id = con_id;
    }

    /**
     * Return container id of the pluggable database
     */
    public String getCon_id()
    {
        return con_id;
    }
    
    /**
     * Sets Database Id.
     * @param dbId
     */
    public void setDbId(String dbId)
    {
        this.dbId = dbId;
    }

    /**
     * Return Database Id of the pluggable database
     */
    public String getDbId()
    {
        return dbId;
    }
}
