package oracle.sysman.emo.adm.schema.synonym;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLSynonymAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * Synonym object initializer form the XML definition.
 */

public class DBSynonymXmlInitializer extends EMObjectXmlInitializer
{
    private static DBSynonymXmlInitializer s_instance = null;
    /**
     * Returns an instance of this class.
     */
    public static DBSynonymXmlInitializer instance()
    {
        // Lazy creation with no synchronization; concurrent first calls may each build an
        // instance.
        if (s_instance == null)
        {
            s_instance = new DBSynonymXmlInitializer();
        }

        return s_instance;
    }

    ////////////////////////////////////////////////////////////////////////
    // Overridden initializer functions
    //
    ////////////////////////////////////////////////////////////////////////

    /**
     * Initializes the synonym object model object attributes and options  based
     * on the XML definition.
     * @param attributes  Synonym object attributes
     * @param xml         The XML node from where to initialize the object
     * @exception
     *  oracle.sysman.emSDK.admObj.AdminObjectException if an error occurs
     *
     */
    @Override
    public  void initialize( Attributes attributes, Node xml) throws AdminObjectException
    {
        // Checked first so a missing node gives a clear message rather than a failure inside the
        // cast or the accessor lookup.
        if (xml == null)
        {
            throw new AdminObjectException( "Invalid xml initialize for synonym" );
        }

        XMLAccessor accessor = null;
        try
        {
            // accessor type 4: synonym
            accessor = XMLAccessor.getXMLAccessorForType( 4, (XMLNode)xml );
        }
        catch( XMLAccessorException xae )
        {
            throw new AdminObjectException( "Invalid Synonym Accessor: " + xae.getMessage() );
        }
        //
        //  Initialize general object information
        initializeGeneral(attributes, accessor);
    }

    //
    //  Helper functions
    // set the values from the object accessor to the attributes
    private void initializeGeneral(Attributes attribute, XMLAccessor accessor)
                                                    throws AdminObjectException
    {
        // Relies on the accessor from type 4 being an XMLSynonymAccessor; any other type would
        // throw ClassCastException.
        XMLSynonymAccessor synAccessor = (XMLSynonymAccessor) accessor;
        SynonymAttributes synAtt = (SynonymAttributes) attribute;

        synAtt.m_synSchemaName = synAccessor.getDestSchemaName();
        synAtt.m_synObjectName = synAccessor.getDestObjectName();

        String schemaName = synAccessor.getSchema();
        synAtt.m_schemaName     = schemaName;

        // The null check comes first so a missing schema counts as non-public instead of throwing.
        if ((schemaName != null) && (schemaName.equalsIgnoreCase( "PUBLIC" )))
        {
            synAtt.m_isSynPublic = true;
        }
        else
        {
            synAtt.m_isSynPublic = false;
        }

        String dblink        = synAccessor.getDestDBLink();

        // A link of only whitespace counts as none, so "  " gives a local synonym with an empty
        // link.
        if(null != dblink && !(dblink.trim().equals("")))
        {
            synAtt.m_synDBLink = dblink;
            synAtt.m_bLocalDatabase = false;
        }
        else
        {
            synAtt.m_bLocalDatabase = true;
            synAtt.m_synDBLink    = "";
        }

        //don't initialize for synonym
        synAtt.m_synObjectType = "";
    }

}
