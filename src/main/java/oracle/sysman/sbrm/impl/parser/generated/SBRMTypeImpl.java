package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds the SBRM root to seven child slots, SBRMBackup through SBRMBackupConfig at indexes 0 to 6,
 * plus the version attribute.
 */
public class SBRMTypeImpl extends JaxbNode implements SBRMType {

    public SBRMTypeImpl() {
        super();
    }

    /**
     * Creates a new SBRM root element in the sbrm namespace within the given document.
     */
    public SBRMTypeImpl(XMLDocument ownerDoc) {
        super("SBRM", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public  SBRMTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public  SBRMTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Version is kept as a plain string attribute in no namespace.
     */
    public void setVersion(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("version", "", lexval);
    }

    public String getVersion() {
        String lexval = super.getJaxbAttr("version", "");
        String value = JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    /**
     * Index 0 must match "SBRMBackup" in _SBRMType and in populateNodeArray; the indexes run in
     * the order the children are declared.
     */
    public void setSBRMBackup(SBRMBackupType value) {
        super.setElement("SBRMBackup", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
    }

    /**
     * An empty SBRMBackupTypeImpl in the same document is given to the base class to fill from
     * slot 0.
     */
    public SBRMBackupType getSBRMBackup() {
        SBRMBackupTypeImpl obj = new SBRMBackupTypeImpl(this.getOwnerDocument());
        return (SBRMBackupType) super.getElement("SBRMBackup", "http://www.oracle.com/sbrm", obj, 0);
    }

    public void setSBRMRecover(SBRMRecoverType value) {
        super.setElement("SBRMRecover", "http://www.oracle.com/sbrm", (JaxbNode) value, 1);
    }

    public SBRMRecoverType getSBRMRecover() {
        SBRMRecoverTypeImpl obj = new SBRMRecoverTypeImpl(this.getOwnerDocument());
        return (SBRMRecoverType) super.getElement("SBRMRecover", "http://www.oracle.com/sbrm", obj, 1);
    }

    /**
     * The setter takes the Type interface, so either a SBRMTestBackupConfigTypeImpl or its element
     * subclass can be stored in slot 2.
     */
    public void setSBRMTestBackupConfig(SBRMTestBackupConfigType value) {
        super.setElement("SBRMTestBackupConfig", "http://www.oracle.com/sbrm", (JaxbNode) value, 2);
    }

    public SBRMTestBackupConfigType getSBRMTestBackupConfig() {
        SBRMTestBackupConfigTypeImpl obj = new SBRMTestBackupConfigTypeImpl(this.getOwnerDocument());
        return (SBRMTestBackupConfigType) super.getElement("SBRMTestBackupConfig", "http://www.oracle.com/sbrm", obj, 2);
    }

    public void setSBRMPurgeBackups(SBRMPurgeBackupsType value) {
        super.setElement("SBRMPurgeBackups", "http://www.oracle.com/sbrm", (JaxbNode) value, 3);
    }

    public SBRMPurgeBackupsType getSBRMPurgeBackups() {
        SBRMPurgeBackupsTypeImpl obj = new SBRMPurgeBackupsTypeImpl(this.getOwnerDocument());
        return (SBRMPurgeBackupsType) super.getElement("SBRMPurgeBackups", "http://www.oracle.com/sbrm", obj, 3);
    }

    public void setSBRMValidateBackups(SBRMValidateBackupsType value) {
        super.setElement("SBRMValidateBackups", "http://www.oracle.com/sbrm", (JaxbNode) value, 4);
    }

    public SBRMValidateBackupsType getSBRMValidateBackups() {
        SBRMValidateBackupsTypeImpl obj = new SBRMValidateBackupsTypeImpl(this.getOwnerDocument());
        return (SBRMValidateBackupsType) super.getElement("SBRMValidateBackups", "http://www.oracle.com/sbrm", obj, 4);
    }

    /**
     * Slot 5 is SBRMObjectList.
     */
    public void setSBRMObjectList(SBRMObjectListType value) {
        super.setElement("SBRMObjectList", "http://www.oracle.com/sbrm", (JaxbNode) value, 5);
    }

    public SBRMObjectListType getSBRMObjectList() {
        SBRMObjectListTypeImpl obj = new SBRMObjectListTypeImpl(this.getOwnerDocument());
        return (SBRMObjectListType) super.getElement("SBRMObjectList", "http://www.oracle.com/sbrm", obj, 5);
    }

    /**
     * Slot 6 is SBRMBackupConfig, the last of the seven.
     */
    public void setSBRMBackupConfig(SBRMBackupConfigType value) {
        super.setElement("SBRMBackupConfig", "http://www.oracle.com/sbrm", (JaxbNode) value, 6);
    }

    public SBRMBackupConfigType getSBRMBackupConfig() {
        SBRMBackupConfigTypeImpl obj = new SBRMBackupConfigTypeImpl(this.getOwnerDocument());
        return (SBRMBackupConfigType) super.getElement("SBRMBackupConfig", "http://www.oracle.com/sbrm", obj, 6);
    }

    /**
     * Scans the direct children once, placing each recognised operation element into its slot
     * before the base class populates.
     */
    public void populateNodeArray(XMLNode node) {
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
 
            // Children with no local name are passed over.
            if (name == null) {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
 
            // Null namespace becomes "" so equals cannot throw.
            if (namespace == null)
                namespace = "";
 
            // Matching needs both local name and sbrm namespace; a duplicate name keeps the last
            // sibling seen.
            if ((name != null) && (name.equals("SBRMBackup")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(0, n);
 
            if ((name != null) && (name.equals("SBRMRecover")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(1, n);
 
            if ((name != null) && (name.equals("SBRMTestBackupConfig")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(2, n);
 
            if ((name != null) && (name.equals("SBRMPurgeBackups")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(3, n);
 
            if ((name != null) && (name.equals("SBRMValidateBackups")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(4, n);
 
            if ((name != null) && (name.equals("SBRMObjectList")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(5, n);
 
            if ((name != null) && (name.equals("SBRMBackupConfig")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(6, n);
 
            n = (XMLNode) n.getNextSibling();
            i++;
        }
 
        super.populateNodeArray(node);
    }

    /**
     * The seven child names in slot order, shared by every instance.
     */
    protected static final Object[] _SBRMType = new Object[7];

    static {
        Object[] _SBRMTypeLocal = {"SBRMBackup", "SBRMRecover", "SBRMTestBackupConfig", "SBRMPurgeBackups", "SBRMValidateBackups", "SBRMObjectList", "SBRMBackupConfig"};
        System.arraycopy(_SBRMTypeLocal, 0, _SBRMType, 0, _SBRMTypeLocal.length);
    }

    protected Object[] getSchemaObject() {
        return _SBRMType;
    }

}
