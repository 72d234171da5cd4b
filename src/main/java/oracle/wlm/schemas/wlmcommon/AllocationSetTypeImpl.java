/*
 * Maps an allocation set onto an XML element whose repeated Allocation children form one list in
 * slot 0. getAllocation requests that list from the base class, passing this object, whose
 * createJaxbNode wraps each matching child as an AllocationTypeImpl. When an element is read,
 * populateNodeArray collects the existing Allocation children into the same slot. The schema table
 * holds one empty entry for that slot.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AllocationSetTypeImpl extends JaxbNode implements AllocationSetType {

    /**
     *  Constructor for creating class from scratch
     */
    public AllocationSetTypeImpl() {
        super();
    }

    /**
     *  Constructor for creating class from scratch,
     *  both parser and DOM independent
     */
    public AllocationSetTypeImpl(XMLDocument oDoc) {
        // Creates a new AllocationSet-type element in the common namespace.
        super("AllocationSet-type", "http://xmlns.oracle.com/wlm/common", oDoc);
    }

    /**
     *  Construct the class using XMLDocument with specified name
     *  localName is the name of the root element
     */
    public AllocationSetTypeImpl(String localName, String ns, XMLDocument oDoc) {
        super(localName, ns, oDoc);
    }

    public AllocationSetTypeImpl(XMLElement elem) {
        super(elem);
    }

    public List getAllocation() {
        // Because there is no setter, this list is the only accessor for the Allocation children
        // in slot 0.
        return super.getList("Allocation", "http://xmlns.oracle.com/wlm/common", this, 0);
    }

    public Object createJaxbNode(XMLNode v) {
        String name = v.getLocalName();
        String namespace = v.getNamespaceURI();
        if (namespace == null) namespace = "";
        // Only an Allocation element in the common namespace becomes an AllocationTypeImpl, and
        // every other node falls through to the base class.
        if (name.equals("Allocation") && namespace.equals("http://xmlns.oracle.com/wlm/common")) {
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
          // Matches go through setNodeVectorValue, the list form used for repeated children, and
          // use the same slot 0 that getAllocation reads.
          if ((name != null && name.equals("Allocation")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeVectorValue("Allocation", "http://xmlns.oracle.com/wlm/common", this, 0, n);
          n = (XMLNode) n.getNextSibling();
          i++;
        }
        super.populateNodeArray(node);
  }

    /**
     * Empty placeholder that stands for the repeated Allocation child in the schema table.
     */
    protected final static Object[] _Allocation = new Object[0];

    protected final static Object[] _AllocationSetType = {
         _Allocation
    };

    protected Object[] getSchemaObject() {
        return _AllocationSetType;
    }

}
