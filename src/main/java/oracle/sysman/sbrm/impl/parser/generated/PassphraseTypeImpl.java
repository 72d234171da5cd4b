/*
 * Binds a PassphraseType XML element in the sbrm namespace to two optional child elements,
 * BasicPassphrase and EMCredentials, each kept in a numbered slot of the JaxbNode base. The
 * setters and getters address slot 0 and slot 1, populateNodeArray fills the same slots from
 * parsed children, and _PassphraseType lists the child names in that slot order, so all three must
 * change together.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PassphraseTypeImpl
    extends JaxbNode
    implements PassphraseType
{
    public PassphraseTypeImpl() { }
    
    /**
     * Uses the default element name PassphraseType in the sbrm namespace.
     */
    public PassphraseTypeImpl(XMLDocument ownerDoc) {
        super("PassphraseType", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PassphraseTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PassphraseTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Setter for BasicPassphrase
     */
    
    public void setBasicPassphrase(BasicPassphraseType value) {
        super.setElement("BasicPassphrase", "http://www.oracle.com/sbrm", 
            (JaxbNode) value, 0);
    }

    /**
     * Getter for BasicPassphrase
     */
    
    public BasicPassphraseType getBasicPassphrase() {
        // The getter hands the base a new, empty BasicPassphraseTypeImpl owned by this node's
        // document together with slot 0; what comes back must implement BasicPassphraseType or the
        // cast throws ClassCastException.
        BasicPassphraseTypeImpl obj = new BasicPassphraseTypeImpl(getOwnerDocument());
        return (BasicPassphraseType) super.getElement("BasicPassphrase", 
            "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * Setter for EMCredentials
     */
    
    public void setEMCredentials(EMCredentialsType value) {
        super.setElement("EMCredentials", "http://www.oracle.com/sbrm", 
            (JaxbNode) value, 1);
    }

    /**
     * Getter for EMCredentials
     */
    
    public EMCredentialsType getEMCredentials() {
        EMCredentialsTypeImpl obj = new EMCredentialsTypeImpl(getOwnerDocument());
        return (EMCredentialsType) super.getElement("EMCredentials", 
            "http://www.oracle.com/sbrm", obj, 1);
    }

    @Override
    public void populateNodeArray(XMLNode node) {
        // Walks only the direct children. A child whose local name is null is stepped over, and a
        // null namespace becomes the empty string, so such a child never matches the sbrm
        // comparisons below.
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
            if(name != null && name.equals("BasicPassphrase") &&
                namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(0, n);
            if(name != null && name.equals("EMCredentials") &&
                namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeArrayValue(1, n);
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    } 
    protected static final Object[] _PassphraseType = {
        "BasicPassphrase", "EMCredentials"}
        ;

    protected Object[] getSchemaObject() {
        return _PassphraseType;
    }
}
