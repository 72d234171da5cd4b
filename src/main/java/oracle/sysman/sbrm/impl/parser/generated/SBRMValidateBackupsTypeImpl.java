package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Wrapper over one SBRMValidateBackups element. Its two attributes have no namespace, and its
 * three child elements live in the sbrm namespace at fixed slots 0 to 2 of the node array.
 */
public class SBRMValidateBackupsTypeImpl
        extends JaxbNode
        implements SBRMValidateBackupsType  {

    /**
     * Default constructor
     */
    public SBRMValidateBackupsTypeImpl() {
    }

    /**
     * Construct an XML element
     *
     * @param ownerDoc  The owner of the element
     */
    public SBRMValidateBackupsTypeImpl(XMLDocument ownerDoc) {
        // Without an explicit name this constructor always builds the element as
        // SBRMValidateBackups in the sbrm namespace.
        super("SBRMValidateBackups", "http://www.oracle.com/sbrm", ownerDoc);
    }

    /**
     * Construct an XML element given a name and namespace
     *
     * @param name  The name of the element
     * @param namespace  The namespace for the element
     * @param ownerDoc  The owner of the element
     */
    public SBRMValidateBackupsTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
         super(name, namespace, ownerDoc);
    }

    /**
     * Make a SBRMValidateBackupsType wrapper for the XML element.
     *
     * @param node  The XML element
     */
    public SBRMValidateBackupsTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * JAXB-generated method
     * @param value String parameter
     */
    public void setUserField(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The empty string is the attribute namespace, so userField is written unqualified and
        // must be read back with the same empty namespace.
        super.setJaxbAttr("userField", "", lexval);
    }

    /**
     * JAXB-generated method
     * @return String representation of userField
     */
    public String getUserField() {
        String lexval =  super.getJaxbAttr("userField", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * JAXB-generated method
     * @param value String parameter
     */
    public void setAnnotation(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("annotation", "", lexval);
    }

    /**
     * JAXB-generated method
     * @return String representation of annotation
     */
    public String getAnnotation() {
        String lexval =  super.getJaxbAttr("annotation", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * JAXB-generated method
     * @param value SetupType parameter
     */
    public void setSetup(SetupType value) {
         // Slot 0 must agree with the index that populateNodeArray uses for Setup and with its
         // position in the schema array.
         super.setElement("Setup", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
    }

    /**
     * JAXB-generated method
     * @return representation of Setup
     */
    public SetupType getSetup() {
        // A fresh empty wrapper in the same owner document is passed in each time, so repeated
        // calls do not share one wrapper instance.
        SetupTypeImpl obj = new SetupTypeImpl(getOwnerDocument());
        return (SetupType) super.getElement("Setup", "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * JAXB-generated method
     * @param value DBBackupTags parameter
     */
    public void setDBBackupsToValidate(DBBackupTags value) {
         // Slot 1 must match the DBBackupsToValidate index in populateNodeArray and in the schema
         // array.
         super.setElement("DBBackupsToValidate", "http://www.oracle.com/sbrm", (JaxbNode) value, 1);
    }

    /**
     * JAXB-generated method
     * @return representation of DBBackupsToValidate
     */
    public DBBackupTags getDBBackupsToValidate() {
        DBBackupTagsImpl obj = new DBBackupTagsImpl(getOwnerDocument());
        return (DBBackupTags) super.getElement("DBBackupsToValidate", "http://www.oracle.com/sbrm", obj, 1);
    }

    /**
     * JAXB-generated method
     * @param value PostValidateBackupType parameter
     */
    public void setPostValidateBackup(PostValidateBackupType value) {
         // Slot 2 must match the PostValidateBackup index in populateNodeArray and in the schema
         // array.
         super.setElement("PostValidateBackup", "http://www.oracle.com/sbrm", (JaxbNode) value, 2);
    }

    /**
     * JAXB-generated method
     * @return representation of PostValidateBackup
     */
    public PostValidateBackupType getPostValidateBackup() {
        PostValidateBackupTypeImpl obj = new PostValidateBackupTypeImpl(getOwnerDocument());
        return (PostValidateBackupType) super.getElement("PostValidateBackup", "http://www.oracle.com/sbrm", obj, 2);
    }

    /**
     * JAXB-generated method
     * @param node XMLNode parameter
     */
     // Populate the array of child nodes of the element
    public void populateNodeArray(XMLNode node) {
        // The counter i is incremented for every child, but the slots below are fixed and never
        // read i.
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();

        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            // If the local name is null we assume that the node is a
            // comment, a processing instruction, etc., and simply skip it.

            if (name == null) {
                // Advance to the next child
                n = (XMLNode) n.getNextSibling();
                // Children without a local name are still counted, so i counts all children and
                // not only elements.
                i++;
                continue;
            }
            // If the namespace is null we assume no namespace for the element
            if (namespace == null) {
                namespace = "";
            }

            // Matching needs both the local name and the sbrm namespace, so an unqualified Setup
            // child is ignored. If Setup appears more than once, the last one wins slot 0.
            if (name != null && name.equals("Setup") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(0, n);
            }

            if (name != null && name.equals("DBBackupsToValidate") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(1, n);
            }

            if (name != null && name.equals("PostValidateBackup") && namespace.equals("http://www.oracle.com/sbrm")) {
                // Got the schema object
                super.setNodeArrayValue(2, n);
            }

            // Advance to the next child
            n = (XMLNode) n.getNextSibling();
            i++;
       } // End while
       // The base class runs only after the fixed slots are filled.
       super.populateNodeArray(node);
    } // End populateNodeArray


    /**
     * The order here defines the slot indexes: Setup is 0, DBBackupsToValidate is 1 and
     * PostValidateBackup is 2. Reordering it without changing the setters, getters and matches
     * breaks the mapping.
     */
    protected static final Object[] _SBRMValidateBackupsType = new Object[] {"Setup","DBBackupsToValidate","PostValidateBackup" };

    protected Object[] getSchemaObject() {
        return _SBRMValidateBackupsType;
    }
}
