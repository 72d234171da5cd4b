package oracle.sysman.has.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.has.resourceTypes.ResourceType;

import org.xml.sax.Attributes;

/**
 * <p>
 * This class is to parse the attributes in XML format into a  CRSEntity
 * object. This object will be used for server communication.
 *
 */
public class SAXResourceTypesXMLParser extends SAXHasXMLParser
{

    private Vector<ResourceType> m_rtList;

    /* Attributes that are never treated as user-defined attributes */
    protected ArrayList<String> nonUDAttributes = new ArrayList(20);

    public SAXResourceTypesXMLParser(String xmlContents, Hashtable errors, ResourceBundle hasBundle)
    {
        this(xmlContents, errors, hasBundle, null);
    }

    public SAXResourceTypesXMLParser(String xmlContents, Hashtable errors, ResourceBundle hasBundle, List<String> internalCRSAttributes)
    {
        super(xmlContents, errors, hasBundle);

        /* Initialize any special names we want to set while processing the attributes */
        specialNames = new HashSet<String>();
        specialNames.add("START_DEPENDENCIES");
        specialNames.add("STOP_DEPENDENCIES");
        specialNames.add("TYPE_ACL");
        specialNames.add("TYPE_NAME");
        specialNames.add("ACL");
        // BASE_TYPE is added here beyond the names in ResourceTypesXMLParser; handleCustomField
        // maps it to "type".
        specialNames.add("BASE_TYPE");

        /* Initialize any names we want to omit while processing the attributes */
        omitNames = new HashSet<String>();
        // NAME and TYPE are skipped because the entity name comes from the entity_name attribute.
        omitNames.add("NAME");
        omitNames.add("TYPE");

        // all other attributes must be processed as user-defined attributes.

        nonUDAttributes.add("TYPE_ACL");
        nonUDAttributes.add("TYPE_NAME");
        nonUDAttributes.add("ID");
        nonUDAttributes.add("TYPE_NAME");
        nonUDAttributes.add("LAST_SERVER");

        //For event types
        nonUDAttributes.add("NOT_RESTARTING_ET");
        nonUDAttributes.add("PROFILE_CHANGE_ET");
        nonUDAttributes.add("STATE_CHANGE_ET");
        nonUDAttributes.add("ACTION_FAILURE_ET");

        nonUDAttributes.add("STATE_DETAILS");

        //for templates
        nonUDAttributes.add("ACTION_FAILURE_TEMPLATE");
        nonUDAttributes.add("PROFILE_CHANGE_TEMPLATE");
        nonUDAttributes.add("DEFAULT_TEMPLATE");
        nonUDAttributes.add("STATE_CHANGE_TEMPLATE");

        //Type specific required attributes
        nonUDAttributes.add("CARDINALITY_ID");
        nonUDAttributes.add("CREATION_SEED");
        nonUDAttributes.add("CURRENT_RCOUNT");
        nonUDAttributes.add("DEGREE_ID");
        nonUDAttributes.add("FAILURE_COUNT");
        nonUDAttributes.add("FAILURE_HISTORY");
        nonUDAttributes.add("INCARNATION");
        nonUDAttributes.add("LAST_RESTART");
        nonUDAttributes.add("OFFLINE_CHECK_INTERVAL");
        nonUDAttributes.add("STATE_CHANGE_VERS");
        nonUDAttributes.add("STATE");
        nonUDAttributes.add("TARGET");


        //For resource specific attributes
        //For templates
        nonUDAttributes.add("NOT_RESTARTING_TEMPLATE");

        nonUDAttributes.add("LOGGING_LEVEL");

        //by default, clusterware attribut
        nonUDAttributes.add("LAST_FAULT");

        nonUDAttributes.add("ALIAS_NAME");
        nonUDAttributes.add("RESTART_COUNT");
        nonUDAttributes.add("INTERNAL_STATE");
        nonUDAttributes.add("LAST_STATE_CHANGE");

        // Caller-supplied internal names are added on top of the built-in list and are never
        // treated as user-defined attributes.
        if(internalCRSAttributes != null && internalCRSAttributes.size() > 0)
            nonUDAttributes.addAll(internalCRSAttributes);
    }

    public void readAndParse(Vector<oracle.sysman.has.resourceTypes.ResourceType> rtList)
    {
        this.m_rtList = rtList;
        readAndParse();
    }

    public void verifyAndCreateEntity(Attributes atts)
    {
        if("resource_type".equals(atts.getValue("entity_type")))
        {
            ResourceType rt = new ResourceType();
            this.m_currentCRSEntity = rt;
            String name = atts.getValue("entity_name");
            ((ResourceType)m_currentCRSEntity).setName(name);
            // The type is added when its entity starts, so it stays in the list even if later
            // attributes fail.
            m_rtList.add((ResourceType)m_currentCRSEntity);
        }

    }


    /**
     * Use HASUtil to handle user-defined attrs.
     * 
     */
    protected void handleUserDefinedAttrs(Object crsEntity, String propName, String propValue, String editable, String mandatory, String type)
    {
        HASUtil.handleUserDefinedAttrs(crsEntity, propName, propValue, editable, mandatory, type, nonUDAttributes);
    }


    /**
     * Use HASUtil to handle custom field.
     * 
     */
    protected void handleCustomField(Object crsEntity, String propName, String propValue, String propEditable, String propMandatory, String originalPropName)
    {
        //Translate the names here
        if("typeAcl".equals(propName))
        {
            propName = "acl";
        }
        else if("typeName".equals(propName))
        {
            propName = "name";
        }
        else if("baseType".equals(propName))
        {
            propName = "type";
        }

        HASUtil.handleCustomField(crsEntity, propName, propValue, propEditable, propMandatory, originalPropName);
    }


    /** Use HASUtil to handle per-x attrs. */
    protected void handlePerX(Object crsEntity, String javaFieldName, String propName, String propValue)
    {
        HASUtil.handlePerX(crsEntity, javaFieldName, propName, propValue);
    }


    @Override
    public boolean useValue()
    {
        // Resource types take a property's value from default_value instead of value.
        return false;
    }
}
