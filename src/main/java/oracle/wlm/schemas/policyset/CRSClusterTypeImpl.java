/*
 * Binds a CRSCluster-type element in the wlm namespace to Java with the same layout as
 * CAMDomainTypeImpl. The name is an attribute without a namespace, converted as string text. The
 * repeating SvrPool children form a list at slot 0, wrapped by createJaxbNode as SvrPoolTypeImpl
 * objects. populateNodeArray assigns each matching SvrPool child to that list before calling the
 * JaxbNode base, so slot 0 must agree across getSvrPool, populateNodeArray and the schema array.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CRSClusterTypeImpl extends JaxbNode implements CRSClusterType {

    public CRSClusterTypeImpl() {
    }

    public CRSClusterTypeImpl(XMLDocument ownerDoc) {
        super("CRSCluster-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public CRSClusterTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public CRSClusterTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Stored as an attribute with an empty namespace, so it does not occupy a child slot.
     */
    public void setName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("name", "", lexval);
    }

    public String getName() {
        String lexval = super.getJaxbAttr("name", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public List getSvrPool() {
        return super.getList("SvrPool", "http://xmlns.oracle.com/wlm", this, 0);
    }

    public Object createJaxbNode(XMLNode node) {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      // Turning a null namespace into the empty string keeps the equals test below from meeting a
      // null.
      if( namespace == null ) namespace="";

      if (name.equals("SvrPool") &&
          namespace.equals("http://xmlns.oracle.com/wlm")) {
          SvrPoolTypeImpl obj = new SvrPoolTypeImpl((XMLElement)node);
          return obj;
      }
      return super.createJaxbNode(node);
    }

    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Text and other nodes without a local name are skipped; the loop must advance here
            // because continue skips the step at its end.
            if (name == null) { 
                n = (XMLNode)n.getNextSibling(); 
                i++; 
                continue; 
            }            	
            if (namespace == null) namespace = "";
                
            if (name != null && name.equals("SvrPool") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeVectorValue("SvrPool", "http://xmlns.oracle.com/wlm", this, 0, n);
            
            n = (XMLNode)n.getNextSibling(); 
            i++;
        }

        super.populateNodeArray(node);
    }

    protected final static Object[] _SvrPool = new Object[]{

    };

    /**
     * Single entry: the SvrPool array at position 0, the only child slot.
     */
    protected final static Object[] _CRSClusterType = new Object[]{CRSClusterTypeImpl._SvrPool, 
    };

    protected Object[] getSchemaObject() {
        return _CRSClusterType;
    }
}
