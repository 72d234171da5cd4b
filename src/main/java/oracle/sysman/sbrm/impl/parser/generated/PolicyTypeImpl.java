/*
 * Binds a Policy element in the sbrm namespace to four child elements kept in numbered base slots:
 * RetentionPolicy at 0, BackupAllDatafiles at 1, NotExcludeTablespaces at 2 and MaxBackupPieceSize
 * at 3. Slots 0 and 3 hold child objects. Slots 1 and 2 hold boolean text that
 * JaxbDatatypeConverter writes and parses. populateNodeArray fills the slots from parsed children,
 * and _PolicyType names them in slot order, so each index, name check and list position must stay
 * aligned.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PolicyTypeImpl
    extends JaxbNode
    implements PolicyType
{
    public PolicyTypeImpl() { }
    
    public PolicyTypeImpl(XMLDocument ownerDoc) {
        super("Policy", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PolicyTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PolicyTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Setter for RetentionPolicy
     */
    
    public void setRetentionPolicy(RetentionPolicyType value) {
        super.setElement("RetentionPolicy", "http://www.oracle.com/sbrm", 
            (JaxbNode) value, 0);
    }

    /**
     * Getter for RetentionPolicy
     */
    
    public RetentionPolicyType getRetentionPolicy() {
        // A fresh RetentionPolicyTypeImpl tied to this document is passed with slot 0 for the base
        // to work with; MaxBackupPieceSize follows the same pattern at slot 3.
        RetentionPolicyTypeImpl obj = new RetentionPolicyTypeImpl(getOwnerDocument());
        return (RetentionPolicyType) super.getElement("RetentionPolicy", 
            "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * Setter for BackupAllDatafiles
     */
    
    public void setBackupAllDatafiles(boolean value) {
        // The flag is stored as the lexical boolean text of a BackupAllDatafiles child element,
        // not as an attribute.
        String lexval = JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("BackupAllDatafiles", "http://www.oracle.com/sbrm", 
            lexval, 1);
    }

    /**
     * Getter for BackupAllDatafiles
     */
    
    public boolean isBackupAllDatafiles() {
        String lexval = super.getJaxbElement("BackupAllDatafiles", 
            "http://www.oracle.com/sbrm", 1);
        boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
        // The conditional yields value itself: true gives true, and false gives false.
        return (((value)? value: false));
    }

    /**
     * Setter for NotExcludeTablespaces
     */
    
    public void setNotExcludeTablespaces(boolean value) {
        String lexval = JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("NotExcludeTablespaces", "http://www.oracle.com/sbrm", 
            lexval, 2);
    }

    /**
     * Getter for NotExcludeTablespaces
     */
    
    public boolean isNotExcludeTablespaces() {
        String lexval = super.getJaxbElement("NotExcludeTablespaces", 
            "http://www.oracle.com/sbrm", 2);
        boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
        return (((value)? value: false));
    }

    /**
     * Setter for MaxBackupPieceSize
     */
    
    public void setMaxBackupPieceSize(MaxBackupPieceSizeType value) {
        // MaxBackupPieceSize shares slot 3 with its getter and with the fourth name in
        // _PolicyType.
        super.setElement("MaxBackupPieceSize", "http://www.oracle.com/sbrm", 
            (JaxbNode) value, 3);
    }

    /**
     * Getter for MaxBackupPieceSize
     */
    
    public MaxBackupPieceSizeType getMaxBackupPieceSize() {
        MaxBackupPieceSizeTypeImpl obj = new MaxBackupPieceSizeTypeImpl(getOwnerDocument());
        return (MaxBackupPieceSizeType) super.getElement("MaxBackupPieceSize", 
            "http://www.oracle.com/sbrm", obj, 3);
    }

    @Override
    public void populateNodeArray(XMLNode node) {
        // Each direct child with a non-null local name in the sbrm namespace is matched against
        // the four names and stored in its slot. Children with a null local name are skipped, and
        // a null namespace is read as empty, so such a child matches none.
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null) {
        String name = n.getLocalName();
        String namespace = n.getNamespaceURI();
        if(name == null) {
            n = (XMLNode) n.getNextSibling();
            i++;
            continue;
        }
        if(namespace == null) namespace = "";
            if(name != null && name.equals("RetentionPolicy") &&
                namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(0, n);
            if(name != null && name.equals("BackupAllDatafiles") &&
                namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(1, n);
            if(name != null && name.equals("NotExcludeTablespaces") &&
                namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(2, n);
            if(name != null && name.equals("MaxBackupPieceSize") &&
                namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(3, n);
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        // The base pass runs only after every matching child has been placed.
        super.populateNodeArray(node);
    } 
    protected static final Object[] _PolicyType = {
        "RetentionPolicy", "BackupAllDatafiles", "NotExcludeTablespaces", 
        "MaxBackupPieceSize"}
        ;

    protected Object[] getSchemaObject() {
        return _PolicyType;
    }
}
