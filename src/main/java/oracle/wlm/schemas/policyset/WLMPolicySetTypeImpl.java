/*
 * Binds a WLMPolicySet-type element in the wlm namespace to typed Java accessors on top of
 * JaxbNode. Two unqualified attributes, name and version, pass through the string converters.
 * Three single children go through setElement and getElement, and four repeating children go
 * through getList. Each child has a slot number from 0 to 6 that matches its position in the array
 * getSchemaObject returns. populateNodeArray and createJaxbNode use the same names, namespace and
 * slots, so all of these places must change together when a child is added or reordered.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WLMPolicySetTypeImpl extends JaxbNode implements WLMPolicySetType {
    public WLMPolicySetTypeImpl() { }

    /**
     * Creates a new WLMPolicySet-type element in the wlm namespace inside the given document; the
     * next constructor takes the name and namespace from the caller, and the XMLElement one wraps
     * an element that is already parsed.
     */
    public WLMPolicySetTypeImpl(XMLDocument ownerDoc) {
        super("WLMPolicySet-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public WLMPolicySetTypeImpl(String name, String namespace,
                                XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public WLMPolicySetTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Attributes are stored with the empty namespace string, so name is written unqualified; the
     * value goes through printString here and through parseString in getName.
     */
    public void setName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("name",
                               "",
                               lexval);
    }

    public String getName() {
        String lexval = super.getJaxbAttr("name", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setVersion(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("version",
                               "",
                               lexval);
    }

    public String getVersion() {
        String lexval = super.getJaxbAttr("version", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Generated-type is slot 0. The cast means value must be a JaxbNode subclass such as
     * GeneratedTypeImpl; any other implementation of the interface throws ClassCastException.
     */
    public void setGeneratedType(GeneratedType value) {
        super.setElement("Generated-type",
                              "http://xmlns.oracle.com/wlm",
                              (JaxbNode)value, 0);
    }

    /**
     * A new empty GeneratedTypeImpl tied to this element's owner document is built on every call
     * and passed to getElement with the same name, namespace and slot as the setter; the result is
     * cast back to the interface.
     */
    public GeneratedType getGeneratedType() {
        GeneratedTypeImpl obj =
            new GeneratedTypeImpl(getOwnerDocument());
        return (GeneratedType) super.getElement("Generated-type",
                                                     "http://xmlns.oracle.com/wlm",
                                                     obj, 0);
    }

    /**
     * Updated-type uses slot 1 and SysStructure uses slot 2, with the same cast rule on set and
     * the same fresh-instance lookup on get.
     */
    public void setUpdatedType(UpdatedType value) {
        super.setElement("Updated-type",
                              "http://xmlns.oracle.com/wlm",
                              (JaxbNode)value, 1);
    }

    public UpdatedType getUpdatedType() {
        UpdatedTypeImpl obj =
            new UpdatedTypeImpl(getOwnerDocument());
        return (UpdatedType) super.getElement("Updated-type",
                                                   "http://xmlns.oracle.com/wlm",
                                                   obj, 1);
    }

    public void setSysStructure(SysStructureType value) {
        super.setElement("SysStructure",
                              "http://xmlns.oracle.com/wlm",
                              (JaxbNode)value, 2);
    }

    public SysStructureType getSysStructure() {
        SysStructureTypeImpl obj =
            new SysStructureTypeImpl(getOwnerDocument());
        return (SysStructureType) super.getElement("SysStructure",
                                                        "http://xmlns.oracle.com/wlm",
                                                        obj, 2);
    }

    /**
     * The four repeating children use slots 3 to 6 and return the raw List from getList with this
     * element passed as owner; there are no setters for them.
     */
    public List getDBTier() {
        return (List) super.getList("DBTier",
                                      "http://xmlns.oracle.com/wlm",
                                      this, 3);
    }

    public List getASTier() {
        return (List) super.getList("ASTier",
                                      "http://xmlns.oracle.com/wlm",
                                      this, 4);
    }

    public List getPerfPolicy() {
        return (List) super.getList("PerfPolicy",
                                      "http://xmlns.oracle.com/wlm",
                                      this, 5);
    }

    public List getPerfClass() {
        return (List) super.getList("PerfClass",
                                      "http://xmlns.oracle.com/wlm",
                                      this, 6);
    }

    /**
     * Maps a child node to its wrapper class by local name and namespace: DBTier and ASTier both
     * become TierTypeImpl, PerfPolicy becomes PerfPolicyTypeImpl and PerfClass becomes
     * PerfClassTypeImpl. A missing namespace counts as the empty string, so an unqualified DBTier
     * matches nothing here and falls through to the superclass.
     */
    public Object createJaxbNode(XMLNode node) {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if( namespace == null) {
          namespace = "";
        }
        if(name.equals("DBTier")&&namespace.equals("http://xmlns.oracle.com/wlm")) {
            TierTypeImpl obj = new TierTypeImpl((XMLElement)node);
            return obj;
        }
        if(name.equals("ASTier")&&namespace.equals("http://xmlns.oracle.com/wlm")) {
            TierTypeImpl obj = new TierTypeImpl((XMLElement)node);
            return obj;
        }
        if(name.equals("PerfPolicy")&&namespace.equals("http://xmlns.oracle.com/wlm")) {
            PerfPolicyTypeImpl obj = new PerfPolicyTypeImpl((XMLElement)node);
            return obj;
        }
        if(name.equals("PerfClass")&&namespace.equals("http://xmlns.oracle.com/wlm")) {
            PerfClassTypeImpl obj = new PerfClassTypeImpl((XMLElement)node);
            return obj;
        }
        return super.createJaxbNode(node);
    }

    /**
     * Scans the direct children once, in document order, and records each recognised wlm-namespace
     * child into its slot. Single children go through setNodeArrayValue and repeating ones through
     * setNodeVectorValue. For example, the children Generated-type, DBTier, DBTier give one call
     * on slot 0 and two setNodeVectorValue calls on slot 3. The superclass's populateNodeArray
     * runs only after the loop.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode) node.getFirstChild();
        for(int i=0;n!=null;) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          // Nodes without a local name, such as DOM text and comment nodes, are skipped before any
          // comparison.
          if(name == null) {
            n = (XMLNode) n.getNextSibling();
            i++;
            continue;
          }
          // A null namespace becomes empty so the equals checks below don't throw, and unqualified
          // children match nothing.
          if(namespace == null)
              namespace = "";
          if((name != null)&&name.equals("Generated-type")&&namespace.equals("http://xmlns.oracle.com/wlm"))
              super.setNodeArrayValue(0,n);
          if((name != null)&&name.equals("Updated-type")&&namespace.equals("http://xmlns.oracle.com/wlm"))
              super.setNodeArrayValue(1,n);
          if((name != null)&&name.equals("SysStructure")&&namespace.equals("http://xmlns.oracle.com/wlm"))
              super.setNodeArrayValue(2,n);
          if((name != null)&&name.equals("DBTier")&&namespace.equals("http://xmlns.oracle.com/wlm")){
              super.setNodeVectorValue("DBTier","http://xmlns.oracle.com/wlm",this,3,n);
          }
          if((name != null)&&name.equals("ASTier")&&namespace.equals("http://xmlns.oracle.com/wlm")){
              super.setNodeVectorValue("ASTier","http://xmlns.oracle.com/wlm",this,4,n);
          }
          if((name != null)&&name.equals("PerfPolicy")&&namespace.equals("http://xmlns.oracle.com/wlm")){
              super.setNodeVectorValue("PerfPolicy","http://xmlns.oracle.com/wlm",this,5,n);
          }
          if((name != null)&&name.equals("PerfClass")&&namespace.equals("http://xmlns.oracle.com/wlm")){
              super.setNodeVectorValue("PerfClass","http://xmlns.oracle.com/wlm",this,6,n);
          }
          n = (XMLNode) n.getNextSibling();
          i++;
        }
        super.populateNodeArray(node);
    }

    /**
     * In the schema array, plain strings mark single children and these empty nested arrays mark
     * repeating ones; their positions give slots 0 to 6.
     */
    protected static final Object _DBTier[] = {
    };

    protected static final Object _ASTier[] = {
    };

    protected static final Object _PerfPolicy[] = {
    };

    protected static final Object _PerfClass[] = {
    };

    protected static final Object _WLMPolicySetType[] =
       { "Generated-type",
         "Updated-type",
         "SysStructure",
         _DBTier,
         _ASTier,
         _PerfPolicy,
         _PerfClass
        };

    /**
     * Returns the shared static array itself, so every instance sees the same contents.
     */
    protected Object[] getSchemaObject() {
        return _WLMPolicySetType;
    }
}
