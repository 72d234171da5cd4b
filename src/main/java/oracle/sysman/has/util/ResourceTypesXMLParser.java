package oracle.sysman.has.util;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * <p>
 * This class is to parse the attributes in XML format into a  CRSEntity
 * object. This object will be used for server communication.
 * 
 */
public class ResourceTypesXMLParser extends HASXMLParser
{
    public ResourceTypesXMLParser (String xmlContent,Hashtable errors,ResourceBundle hasBundle)
    {
        super(xmlContent,errors,hasBundle);
        
        /* Initialize any special names we want to set while processing the attributes */
        specialNames = new HashSet<String>();
        // These names are filled into specialNames here because the base class never initialises
        // that set.
        specialNames.add("START_DEPENDENCIES");
        specialNames.add("STOP_DEPENDENCIES");
        specialNames.add("TYPE_ACL");
        specialNames.add("TYPE_NAME");
        specialNames.add("ACL");
    }
}
