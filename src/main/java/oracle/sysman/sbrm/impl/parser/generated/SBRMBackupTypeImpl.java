package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * 
 * <p>Java class for SBRMBackupType complex type.
 * 
 */
public class SBRMBackupTypeImpl extends JaxbNode
    implements SBRMBackupType
{

    /**
     * Empty constructor, leaving name, namespace and owner to the JaxbNode superclass.
     */
    public SBRMBackupTypeImpl() {
        super();
    }

    /**
     * Uses the same element name and namespace as SBRMBackupImpl, so this type and its root
     * element produce identical tags.
     */
    public SBRMBackupTypeImpl(XMLDocument owner) {
        super("SBRMBackup", "http://www.oracle.com/sbrm", owner);
    }

    public SBRMBackupTypeImpl(String name, String namespace, XMLDocument owner) {
        super(name, namespace, owner);
    }

    /**
     * Wraps an existing parsed element; its children are mapped to slots by populateNodeArray.
     */
    public SBRMBackupTypeImpl(XMLElement node) {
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
        // Simple properties are stored as unqualified attributes (empty namespace) on this
        // element, not as child elements.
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
        // The attribute is read back by the same name and empty namespace that the setter writes,
        // so renaming one side alone loses the value.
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
     * Set the value of the displayMessage property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setDisplayMessage(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("displayMessage", "", lexval);
    }

    /**
     * Get the value of the displayMessage property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getDisplayMessage() {
        String lexval = super.getJaxbAttr("displayMessage", "");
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
        // The boolean is written in its XML lexical form, so isStopOnError reads it back through
        // parseBoolean.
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
        // What comes back when the attribute is absent depends on getJaxbAttr and parseBoolean.
        String lexval = super.getJaxbAttr("stopOnError", "");
        boolean val = JaxbDatatypeConverter.parseBoolean(lexval);

        return val;
    }

    /**
     * Set the value of the preBackup property.
     * 
     * @param value
     *            allowed object is {@link PreBackupType }
     *            
     */
    public void setPreBackup(PreBackupType value) {
        // The last argument is the slot index and must match this name's position in
        // _SBRMBackupType and in populateNodeArray; PreBackup is slot 0.
        super.setElement("PreBackup", "http://www.oracle.com/sbrm", ((JaxbNode) value), 0);
    }

    /**
     * Get the value of the preBackup property.
     * 
     * @return possible object is {@link PreBackupType }
     *         
     */
    public PreBackupType getPreBackup() {
        // A fresh wrapper in the same owner document is passed to getElement, which fills it from
        // slot 0; each call builds a new wrapper.
        PreBackupTypeImpl obj = new PreBackupTypeImpl(this.getOwnerDocument());
        return (PreBackupType) super.getElement("PreBackup", "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * Set the value of the preScripts property.
     * 
     * @param value
     *            allowed object is {@link ScriptType }
     *            
     */
    public void setPreScripts(ScriptType value) {
        // PreScripts is slot 1; moving it would break ordering against _SBRMBackupType.
        super.setElement("PreScripts", "http://www.oracle.com/sbrm", ((JaxbNode) value), 1);
    }

    /**
     * Get the value of the preScripts property.
     * 
     * @return possible object is {@link ScriptType }
     *         
     */
    public ScriptType getPreScripts() {
        ScriptTypeImpl obj = new ScriptTypeImpl(this.getOwnerDocument());
        return (ScriptType) super.getElement("PreScripts", "http://www.oracle.com/sbrm", obj, 1);
    }

    /**
     * Set the value of the backups property.
     * 
     * @param value
     *            allowed object is {@link BackupsType }
     *            
     */
    public void setBackups(BackupsType value) {
        // Backups is slot 2 in schema order.
        super.setElement("Backups", "http://www.oracle.com/sbrm", ((JaxbNode) value), 2);
    }

    /**
     * Get the value of the backups property.
     * 
     * @return possible object is {@link BackupsType }
     *         
     */
    public BackupsType getBackups() {
        BackupsTypeImpl obj = new BackupsTypeImpl(this.getOwnerDocument());
        return (BackupsType) super.getElement("Backups", "http://www.oracle.com/sbrm", obj, 2);
    }

    /**
     * Set the value of the postScripts property.
     * 
     * @param value
     *            allowed object is {@link PostScriptsType }
     *            
     */
    public void setPostScripts(PostScriptsType value) {
        // PostScripts is slot 3 in schema order.
        super.setElement("PostScripts", "http://www.oracle.com/sbrm", ((JaxbNode) value), 3);
    }

    /**
     * Get the value of the postScripts property.
     * 
     * @return possible object is {@link PostScriptsType }
     *         
     */
    public PostScriptsType getPostScripts() {
        PostScriptsTypeImpl obj = new PostScriptsTypeImpl(this.getOwnerDocument());
        return (PostScriptsType) super.getElement("PostScripts", "http://www.oracle.com/sbrm", obj, 3);
    }

    /**
     * Set the value of the postBackup property.
     * 
     * @param value
     *            allowed object is {@link PostBackupType }
     *            
     */
    public void setPostBackup(PostBackupType value) {
        // PostBackup is slot 4, the last entry of _SBRMBackupType.
        super.setElement("PostBackup", "http://www.oracle.com/sbrm", ((JaxbNode) value), 4);
    }

    /**
     * Get the value of the postBackup property.
     * 
     * @return possible object is {@link PostBackupType }
     *         
     */
    public PostBackupType getPostBackup() {
        PostBackupTypeImpl obj = new PostBackupTypeImpl(this.getOwnerDocument());
        return (PostBackupType) super.getElement("PostBackup", "http://www.oracle.com/sbrm", obj, 4);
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
        // The counter is advanced but never read; slot positions come from the element name, not
        // from document position.
        int i = 0;
        while (child != null) {
            String childName = child.getLocalName();
            String childNS = child.getNamespaceURI();
            // Text, comment and other non-element children have no local name and are skipped.
            if (childName == null) {
                // non-element nodes, ignore and continue to next node
                child = (XMLNode) child.getNextSibling();
                i++;
                continue;
            }
            // Treating a missing namespace as empty lets the equals checks below run without a
            // null test; such elements match no slot.
            if (childNS == null) {
                // if namespace for element node is null, set it to ""
                childNS = "";
            }
            // Only elements in the sbrm namespace are mapped; a same-named element in another
            // namespace is ignored. A repeated element overwrites the earlier one in its slot, so
            // the last occurrence wins.
            if (childName != null && childName.equals("PreBackup") && childNS.equals("http://www.oracle.com/sbrm")) {
                // set to the corresponding index position of this element name
                super.setNodeArrayValue(0, child);
            }
            if (childName != null && childName.equals("PreScripts") && childNS.equals("http://www.oracle.com/sbrm")) {
                // set to the corresponding index position of this element name
                super.setNodeArrayValue(1, child);
            }
            if (childName != null && childName.equals("Backups") && childNS.equals("http://www.oracle.com/sbrm")) {
                // set to the corresponding index position of this element name
                super.setNodeArrayValue(2, child);
            }
            if (childName != null && childName.equals("PostScripts") && childNS.equals("http://www.oracle.com/sbrm")) {
                // set to the corresponding index position of this element name
                super.setNodeArrayValue(3, child);
            }
            if (childName != null && childName.equals("PostBackup") && childNS.equals("http://www.oracle.com/sbrm")) {
                // set to the corresponding index position of this element name
                super.setNodeArrayValue(4, child);
            }

            // advance to next child of this node
            child = (XMLNode) child.getNextSibling();
            // Counts every sibling, elements and non-elements alike.
            i++;
        }

        // call the superclass populateNodeArray
        super.populateNodeArray(node);
    }

    /**
     * Xml Schema of this class
     */
    protected static final Object[] _SBRMBackupType = {
        "PreBackup",
        "PreScripts",
        "Backups",
        "PostScripts",
        "PostBackup"
    };

    /**
     * Returns the xml schema object array of this class
     */
    protected Object[] getSchemaObject() {
        // Subclasses share this array; its order defines the slot indexes used by the accessors.
        return _SBRMBackupType;
    }

}
