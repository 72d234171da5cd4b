package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds the SBRMRecover element to five child slots, PreRecover, PreScripts, Recover, PostScripts
 * and PostRecover, at indexes 0 to 4, plus the string attributes userField, annotation and
 * displayMessage and the boolean attribute stopOnError.
 */
public class SBRMRecoverTypeImpl extends JaxbNode implements SBRMRecoverType {

    public SBRMRecoverTypeImpl() {
        super();
    }

    /**
     * Creates a fresh SBRMRecover element in the sbrm namespace, owned by the given document so
     * children built later can share it.
     */
    public SBRMRecoverTypeImpl(XMLDocument ownerDoc) {
        super("SBRMRecover", "http://www.oracle.com/sbrm", ownerDoc);
    }

    /**
     * Lets a subclass or caller choose the element name and namespace while keeping this type's
     * child layout.
     */
    public  SBRMRecoverTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an element that already exists, such as one taken from a parsed document.
     */
    public  SBRMRecoverTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Attributes are stored in no namespace, so the empty string is passed as the attribute
     * namespace.
     */
    public void setUserField(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("userField", "", lexval);
    }

    /**
     * Reads the attribute's lexical form and converts it back to a String.
     */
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

    public void setDisplayMessage(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("displayMessage", "", lexval);
    }

    public String getDisplayMessage() {
        String lexval = super.getJaxbAttr("displayMessage", "");
        String value = JaxbDatatypeConverter.parseString(lexval);
        return value;
    }

    /**
     * The boolean is written in its lexical form before it is stored as an attribute.
     */
    public void setStopOnError(boolean value) {
        String lexval = JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbAttr("stopOnError", "", lexval);
    }

    public boolean isStopOnError() {
        String lexval = super.getJaxbAttr("stopOnError", "");
        if (lexval == null)
            return true;
        boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
        return value;
    }

    /**
     * The slot index 0 must match the position of "PreRecover" in _SBRMRecoverType and in
     * populateNodeArray, or this setter and its getter would address a different child.
     */
    public void setPreRecover(PreRecoverType value) {
        super.setElement("PreRecover", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
    }

    /**
     * A new empty PreRecoverTypeImpl is built in the same owner document and passed as the object
     * the base class fills from the child in slot 0.
     */
    public PreRecoverType getPreRecover() {
        PreRecoverTypeImpl obj = new PreRecoverTypeImpl(this.getOwnerDocument());
        return (PreRecoverType) super.getElement("PreRecover", "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * Slot 1 is PreScripts, typed as ScriptType.
     */
    public void setPreScripts(ScriptType value) {
        super.setElement("PreScripts", "http://www.oracle.com/sbrm", (JaxbNode) value, 1);
    }

    public ScriptType getPreScripts() {
        ScriptTypeImpl obj = new ScriptTypeImpl(this.getOwnerDocument());
        return (ScriptType) super.getElement("PreScripts", "http://www.oracle.com/sbrm", obj, 1);
    }

    /**
     * Slot 2 is Recover.
     */
    public void setRecover(RecoverType value) {
        super.setElement("Recover", "http://www.oracle.com/sbrm", (JaxbNode) value, 2);
    }

    public RecoverType getRecover() {
        RecoverTypeImpl obj = new RecoverTypeImpl(this.getOwnerDocument());
        return (RecoverType) super.getElement("Recover", "http://www.oracle.com/sbrm", obj, 2);
    }

    /**
     * Slot 3 is PostScripts.
     */
    public void setPostScripts(PostScriptsType value) {
        super.setElement("PostScripts", "http://www.oracle.com/sbrm", (JaxbNode) value, 3);
    }

    public PostScriptsType getPostScripts() {
        PostScriptsTypeImpl obj = new PostScriptsTypeImpl(this.getOwnerDocument());
        return (PostScriptsType) super.getElement("PostScripts", "http://www.oracle.com/sbrm", obj, 3);
    }

    /**
     * Slot 4 is PostRecover, the last entry of the five-slot schema array.
     */
    public void setPostRecover(PostRecoverType value) {
        super.setElement("PostRecover", "http://www.oracle.com/sbrm", (JaxbNode) value, 4);
    }

    public PostRecoverType getPostRecover() {
        PostRecoverTypeImpl obj = new PostRecoverTypeImpl(this.getOwnerDocument());
        return (PostRecoverType) super.getElement("PostRecover", "http://www.oracle.com/sbrm", obj, 4);
    }

    /**
     * Walks the direct children of the node once and records each known child in its slot before
     * the base class finishes populating.
     */
    public void populateNodeArray(XMLNode node) {
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
 
            // Children with no local name, such as nodes created without namespace support, are
            // skipped.
            if (name == null) {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
 
            // A null namespace becomes "" so the equals checks below cannot throw.
            if (namespace == null)
                namespace = "";
 
            // A child matches only when both the local name and the sbrm namespace agree; if a
            // name occurs twice, the later sibling overwrites the slot.
            if ((name != null) && (name.equals("PreRecover")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(0, n);
 
            if ((name != null) && (name.equals("PreScripts")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(1, n);
 
            if ((name != null) && (name.equals("Recover")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(2, n);
 
            if ((name != null) && (name.equals("PostScripts")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(3, n);
 
            if ((name != null) && (name.equals("PostRecover")) && (namespace.equals("http://www.oracle.com/sbrm")))
                super.setNodeArrayValue(4, n);
 
            n = (XMLNode) n.getNextSibling();
            i++;
        }
 
        // The base class runs only after the slots are filled.
        super.populateNodeArray(node);
    }

    /**
     * Child element names in slot order; each name's index here is the index used by the matching
     * setter, getter and populateNodeArray branch.
     */
    protected static final Object[] _SBRMRecoverType = new Object[5];

    static {
        Object[] _SBRMRecoverTypeLocal = {"PreRecover", "PreScripts", "Recover", "PostScripts", "PostRecover"};
        System.arraycopy(_SBRMRecoverTypeLocal, 0, _SBRMRecoverType, 0, _SBRMRecoverTypeLocal.length);
    }

    /**
     * Gives the base class this type's child name table.
     */
    protected Object[] getSchemaObject() {
        return _SBRMRecoverType;
    }

}
