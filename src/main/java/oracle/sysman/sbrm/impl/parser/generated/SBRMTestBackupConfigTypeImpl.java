package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds SBRMTestBackupConfig to three child slots: Setup at 0, ObjectList at 1 and
 * BackupConfiguration at 2, plus the userField and annotation attributes.
 */
public class SBRMTestBackupConfigTypeImpl extends JaxbNode implements SBRMTestBackupConfigType {

    public SBRMTestBackupConfigTypeImpl() {
        super();
    }

    /**
     * Creates a new SBRMTestBackupConfig element in the sbrm namespace within the given document.
     */
    public SBRMTestBackupConfigTypeImpl(XMLDocument ownerDoc) {
        super("SBRMTestBackupConfig", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public  SBRMTestBackupConfigTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public  SBRMTestBackupConfigTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Attributes are stored with an empty namespace.
     */
    public void setUserField(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("userField", "", lexval);
    }

    public String getUserField() {
        String lexval = super.getJaxbAttr("userField", "");
        String value = JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    public void setAnnotation(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("annotation", "", lexval);
    }

    public String getAnnotation() {
        String lexval = super.getJaxbAttr("annotation", "");
        String value = JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    /**
     * Index 0 must stay in step with the position of "Setup" in _SBRMTestBackupConfigType and in
     * populateNodeArray.
     */
    public void setSetup(SetupType value) {
        super.setElement("Setup", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
    }

    /**
     * An empty SetupTypeImpl in the same owner document is handed to the base class to receive
     * slot 0.
     */
    public SetupType getSetup() {
        SetupTypeImpl obj = new SetupTypeImpl(this.getOwnerDocument());
        return (SetupType) super.getElement("Setup", "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * Slot 1 is ObjectList.
     */
    public void setObjectList(ObjectListType value) {
        super.setElement("ObjectList", "http://www.oracle.com/sbrm", (JaxbNode) value, 1);
    }

    public ObjectListType getObjectList() {
        ObjectListTypeImpl obj = new ObjectListTypeImpl(this.getOwnerDocument());
        return (ObjectListType) super.getElement("ObjectList", "http://www.oracle.com/sbrm", obj, 1);
    }

    /**
     * Slot 2 is BackupConfiguration.
     */
    public void setBackupConfiguration(BackupConfigurationType value) {
        super.setElement("BackupConfiguration", "http://www.oracle.com/sbrm", (JaxbNode) value, 2);
    }

    public BackupConfigurationType getBackupConfiguration() {
        BackupConfigurationTypeImpl obj = new BackupConfigurationTypeImpl(this.getOwnerDocument());
        return (BackupConfigurationType) super.getElement("BackupConfiguration", "http://www.oracle.com/sbrm", obj, 2);
    }

    /**
     * Records each recognised direct child in its slot, then lets the base class continue.
     */
    public void populateNodeArray(XMLNode node) {
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
 
            // Children with no local name are skipped.
            if (name == null) {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
 
            // Null namespace is normalised to "" before the equals comparisons.
            if (namespace == null)
                namespace = "";
 
            // Both name and sbrm namespace must match; for a repeated name, the later sibling
            // wins.
            if ((name != null) && (name.equals("Setup")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(0, n);
 
            if ((name != null) && (name.equals("ObjectList")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(1, n);
 
            if ((name != null) && (name.equals("BackupConfiguration")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(2, n);
 
            n = (XMLNode) n.getNextSibling();
            i++;
        }
 
        super.populateNodeArray(node);
    }

    /**
     * Child names in slot order; the three-element size must match the highest slot index plus
     * one.
     */
    protected static final Object[] _SBRMTestBackupConfigType = new Object[3];

    static {
        Object[] _SBRMTestBackupConfigTypeLocal = {"Setup", "ObjectList", "BackupConfiguration"};
        System.arraycopy(_SBRMTestBackupConfigTypeLocal, 0, _SBRMTestBackupConfigType, 0, _SBRMTestBackupConfigTypeLocal.length);
    }

    protected Object[] getSchemaObject() {
        return _SBRMTestBackupConfigType;
    }

}
