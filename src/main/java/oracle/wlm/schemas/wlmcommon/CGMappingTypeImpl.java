/*
 * Keeps maxLimit and minLimit as unqualified integer attributes and the repeated Allocation
 * children as a list in slot 0. getAllocation passes this object to the base list, whose
 * createJaxbNode wraps each Allocation child. When an element is read, populateNodeArray gathers
 * the existing children into the same slot. The nested AllocationTypeImpl reuses every accessor of
 * the shared allocation class and changes only the element name it creates and its schema table.
 */
package oracle.wlm.schemas.wlmcommon;

import java.math.BigInteger;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CGMappingTypeImpl extends JaxbNode implements CGMappingType {

    /**
     *  Constructor for creating class from scratch
     */
    public CGMappingTypeImpl() {
        super();
    }

    /**
     *  Constructor for creating class from scratch,
     *  both parser and DOM independent
     */
    public CGMappingTypeImpl(XMLDocument oDoc) {
        // Creates a new CGMapping-type element in the common namespace.
        super("CGMapping-type", "http://xmlns.oracle.com/wlm/common", oDoc);
    }

    /**
     *  Construct the class using XMLDocument with specified name
     *  localName is the name of the root element
     */
    public CGMappingTypeImpl(String localName, String ns, XMLDocument oDoc) {
        super(localName, ns, oDoc);
    }

    public CGMappingTypeImpl(XMLElement elem) {
        super(elem);
    }

    public void setMaxLimit(BigInteger value) {
        // maxLimit goes through printInteger, so it is stored as decimal text, e.g. 10 becomes
        // "10".
        String lexval = JaxbDatatypeConverter.printInteger(value);
        super.setJaxbAttr("maxLimit", "", lexval);
    }

    public BigInteger getMaxLimit() {
        String lexval = super.getJaxbAttr("maxLimit", "");
        return (BigInteger)JaxbDatatypeConverter.parseInteger(lexval);
    }

    public void setMinLimit(BigInteger value) {
        String lexval = JaxbDatatypeConverter.printInteger(value);
        // minLimit is stored the same way, and nothing here compares it with maxLimit.
        super.setJaxbAttr("minLimit", "", lexval);
    }

    public BigInteger getMinLimit() {
        String lexval = super.getJaxbAttr("minLimit", "");
        return (BigInteger)JaxbDatatypeConverter.parseInteger(lexval);
    }

    public List getAllocation() {
        // The list comes from slot 0, with this object supplying createJaxbNode for its entries.
        return super.getList("Allocation", "http://xmlns.oracle.com/wlm/common", this, 0);
    }

    public Object createJaxbNode(XMLNode v) {
        String name = v.getLocalName();
        String namespace = v.getNamespaceURI();
        if (namespace == null) namespace = "";
        if (name.equals("Allocation") && namespace.equals("http://xmlns.oracle.com/wlm/common")) {
          // Inside this class, the simple name AllocationTypeImpl resolves to the nested class
          // below, not the top-level one, so each wrapper also implements
          // CGMappingType.AllocationType.
          AllocationTypeImpl obj = new AllocationTypeImpl((XMLElement) v);
          return obj;
        }
        return super.createJaxbNode(v);
  }

    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
          if (namespace == null) {
            namespace = "";
          }
          // Repeated Allocation children are gathered through setNodeVectorValue into slot 0, the
          // same slot that getAllocation reads.
          if ((name != null && name.equals("Allocation")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeVectorValue("Allocation", "http://xmlns.oracle.com/wlm/common", this, 0, n);
          n = (XMLNode) n.getNextSibling();
          i++;
        }
        super.populateNodeArray(node);
  }

  /**
   * Subclass that changes only the default element name and the schema table, and takes all
   * attribute accessors from the shared allocation class.
   */
  public static class AllocationTypeImpl extends oracle.wlm.schemas.wlmcommon.AllocationTypeImpl
      implements oracle.wlm.schemas.wlmcommon.CGMappingType.AllocationType {

    /**
     *  Constructor for creating class from scratch
     */
    public AllocationTypeImpl() {
        super();
    }

    /**
     *  Constructor for creating class from scratch,
     *  both parser and DOM independent
     */
    public AllocationTypeImpl(XMLDocument oDoc) {
        // The top-level class names a new element Allocation-type, but this one names it
        // Allocation, the child tag that this mapping matches.
        super("Allocation", "http://xmlns.oracle.com/wlm/common", oDoc);
    }

    /**
     *  Construct the class using XMLDocument with specified name
     *  localName is the name of the root element
     */
    public AllocationTypeImpl(String localName, String ns, XMLDocument oDoc) {
        super(localName, ns, oDoc);
    }

    public AllocationTypeImpl(XMLElement elem) {
        super(elem);
    }

    /**
     * Scans the children without matching any, then calls the parent's populateNodeArray, which
     * scans them again before reaching the base class.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
          if (namespace == null) {
            namespace = "";
          }
          n = (XMLNode) n.getNextSibling();
          i++;
        }
        super.populateNodeArray(node);
  }

     /**
      * Empty, because allocations have only attributes.
      */
     protected final static Object[] _AllocationType = {
    };

    protected Object[] getSchemaObject() {
        return _AllocationType;
    }

  } // end of nested class

   /**
    * Placeholder for the repeated Allocation child in slot 0.
    */
   protected final static Object[] _Allocation = new Object[0];

   protected final static Object[] _CGMappingType = {
         _Allocation
  };

  /**
   * Returns the one-entry table, whose position 0 matches the list slot.
   */
  protected Object[] getSchemaObject() {
      return _CGMappingType;
  }

}
