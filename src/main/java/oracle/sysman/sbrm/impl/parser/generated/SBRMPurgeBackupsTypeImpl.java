package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SBRMPurgeBackupsTypeImpl extends JaxbNode
    implements SBRMPurgeBackupsType
{

    public SBRMPurgeBackupsTypeImpl() {
        super();
    }

    public SBRMPurgeBackupsTypeImpl(XMLDocument owner) {
        // Same element name and namespace as SBRMPurgeBackupsImpl.
        super("SBRMPurgeBackups", "http://www.oracle.com/sbrm", owner);
    }

    public SBRMPurgeBackupsTypeImpl(String name, String namespace, XMLDocument owner) {
        super(name, namespace, owner);
    }

    public SBRMPurgeBackupsTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Set the value of the userField property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setUserField(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("userField", "", lexval);
    }

    /**
     * Get the value of the userField property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getUserField() {
        String lexval = super.getJaxbAttr("userField", "");
        String val = JaxbDatatypeConverter.parseString(lexval);

        return val;
    }

    /**
     * Set the value of the annotation property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setAnnotation(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("annotation", "", lexval);
    }

    /**
     * Get the value of the annotation property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getAnnotation() {
        String lexval = super.getJaxbAttr("annotation", "");
        String val = JaxbDatatypeConverter.parseString(lexval);

        return val;
    }

    /**
     * Set the value of the submissionGuid property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setSubmissionGuid(String value) {
        // Both GUIDs are kept as plain string attributes; no format is checked here.
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("submissionGuid", "", lexval);
    }

    /**
     * Get the value of the submissionGuid property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getSubmissionGuid() {
        String lexval = super.getJaxbAttr("submissionGuid", "");
        String val = JaxbDatatypeConverter.parseString(lexval);

        return val;
    }

    /**
     * Set the value of the stopOnError property.
     * 
     * @param value
     *            allowed object is {@link boolean }
     *            
     */
    public void setStopOnError(boolean value) {
        // Written in XML boolean lexical form.
        String lexval = JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbAttr("stopOnError", "", lexval);
    }

    /**
     * Get the value of the stopOnError property.
     * 
     * @return possible object is {@link boolean }
     *         
     */
    public boolean isStopOnError() {
        String lexval = super.getJaxbAttr("stopOnError", "");
        boolean val = JaxbDatatypeConverter.parseBoolean(lexval);

        return val;
    }

    /**
     * Set the value of the executionGuid property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setExecutionGuid(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("executionGuid", "", lexval);
    }

    /**
     * Get the value of the executionGuid property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getExecutionGuid() {
        String lexval = super.getJaxbAttr("executionGuid", "");
        String val = JaxbDatatypeConverter.parseString(lexval);

        return val;
    }

    /**
     * Set the value of the setup property.
     * 
     * @param value
     *            allowed object is {@link SetupType }
     *            
     */
    public void setSetup(SetupType value) {
        // Setup is slot 0 of _SBRMPurgeBackupsType.
        super.setElement("Setup", "http://www.oracle.com/sbrm", ((JaxbNode) value), 0);
    }

    /**
     * Get the value of the setup property.
     * 
     * @return possible object is {@link SetupType }
     *         
     */
    public SetupType getSetup() {
        // A new wrapper in the same owner document is filled from slot 0.
        SetupTypeImpl obj = new SetupTypeImpl(this.getOwnerDocument());
        return (SetupType) super.getElement("Setup", "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * Set the value of the dBBackupsToPurge property.
     * 
     * @param value
     *            allowed object is {@link DBBackupTags }
     *            
     */
    public void setDBBackupsToPurge(DBBackupTags value) {
        // The element name DBBackupsToPurge differs from the DBBackupTags type; slot 1.
        super.setElement("DBBackupsToPurge", "http://www.oracle.com/sbrm", ((JaxbNode) value), 1);
    }

    /**
     * Get the value of the dBBackupsToPurge property.
     * 
     * @return possible object is {@link DBBackupTags }
     *         
     */
    public DBBackupTags getDBBackupsToPurge() {
        DBBackupTagsImpl obj = new DBBackupTagsImpl(this.getOwnerDocument());
        return (DBBackupTags) super.getElement("DBBackupsToPurge", "http://www.oracle.com/sbrm", obj, 1);
    }

    /**
     * Set the value of the postPurgeBackup property.
     * 
     * @param value
     *            allowed object is {@link PostPurgeBackupType }
     *            
     */
    public void setPostPurgeBackup(PostPurgeBackupType value) {
        // PostPurgeBackup is slot 2, the last schema entry.
        super.setElement("PostPurgeBackup", "http://www.oracle.com/sbrm", ((JaxbNode) value), 2);
    }

    /**
     * Get the value of the postPurgeBackup property.
     * 
     * @return possible object is {@link PostPurgeBackupType }
     *         
     */
    public PostPurgeBackupType getPostPurgeBackup() {
        PostPurgeBackupTypeImpl obj = new PostPurgeBackupTypeImpl(this.getOwnerDocument());
        return (PostPurgeBackupType) super.getElement("PostPurgeBackup", "http://www.oracle.com/sbrm", obj, 2);
    }

    /**
     * 
     * Stores each known child element of the given node in the node array,
     * at the index of its element name in schema order, and then calls the
     * superclass populateNodeArray.
     * 
     * @param node - the xmlnode that contains the child elements.
     * 
     */
    public void populateNodeArray(XMLNode node) {
        // get the first child of this node
        XMLNode child = (XMLNode) node.getFirstChild();
        // Counter kept in step with the siblings but never read.
        int i = 0;
        while (child != null) {
            String childName = child.getLocalName();
            String childNS = child.getNamespaceURI();
            // Skips children without a local name, that is, non-element nodes.
            if (childName == null) {
                // non-element nodes, ignore and continue to next node
                child = (XMLNode) child.getNextSibling();
                i++;
                continue;
            }
            if (childNS == null) {
                // if namespace for element node is null, set it to ""
                childNS = "";
            }
            // Each name in the sbrm namespace maps to a fixed slot; repeats overwrite, and unknown
            // or foreign-namespace elements are dropped.
            if (childName != null && childName.equals("Setup") && childNS.equals("http://www.oracle.com/sbrm")) {
                // set to the corresponding index position of this element name
                super.setNodeArrayValue(0, child);
            }
            if (childName != null && childName.equals("DBBackupsToPurge")
                && childNS.equals("http://www.oracle.com/sbrm")) {
                // set to the corresponding index position of this element name
                super.setNodeArrayValue(1, child);
            }
            if (childName != null && childName.equals("PostPurgeBackup")
                && childNS.equals("http://www.oracle.com/sbrm")) {
                // set to the corresponding index position of this element name
                super.setNodeArrayValue(2, child);
            }

            // advance to next child of this node
            child = (XMLNode) child.getNextSibling();
            i++;
        }

        // call the superclass populateNodeArray
        super.populateNodeArray(node);
    }

    /**
     * Xml Schema of this class
     */
    protected static final Object[] _SBRMPurgeBackupsType = {
        "Setup",
        "DBBackupsToPurge",
        "PostPurgeBackup"
    };

    /**
     * Returns the xml schema object array of this class
     */
    protected Object[] getSchemaObject() {
        // Order here must agree with the indexes 0 to 2 used by the accessors and
        // populateNodeArray.
        return _SBRMPurgeBackupsType;
    }

}
