/*
 * Binds a DBClassifier-type element in the wlm namespace to Java, in the same layout as
 * ASClassifierTypeImpl. The Order child is held at slot 0 and converted between BigInteger and its
 * lexical integer text. The repeating DBExpression children form a list at slot 1.
 * populateNodeArray maps existing children into these two slots, then calls the JaxbNode base.
 * createJaxbNode wraps each DBExpression child as an EntryPtSetTypeImpl.
 */
package oracle.wlm.schemas.policyset;

import java.math.BigInteger;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DBClassifierTypeImpl extends JaxbNode implements DBClassifierType {

    public DBClassifierTypeImpl() {
    }

    public DBClassifierTypeImpl(XMLDocument ownerDoc) {
        super("DBClassifier-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public DBClassifierTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public DBClassifierTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Slot 0 is the same one getOrder reads and the Order branch of populateNodeArray fills.
     */
    public void setOrder(BigInteger value) {
        String lexval = JaxbDatatypeConverter.printInteger(value);
        super.setJaxbElement("Order", "http://xmlns.oracle.com/wlm", lexval, 0);
    }

    public BigInteger getOrder() {
        String lexval = super.getJaxbElement("Order", "http://xmlns.oracle.com/wlm", 0);
        return JaxbDatatypeConverter.parseInteger(lexval);
    }

    public List getDBExpression() {
        return super.getList("DBExpression", "http://xmlns.oracle.com/wlm", this, 1);
    }

    public Object createJaxbNode(XMLNode node) {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      // A null namespace becomes the empty string so the comparison below never meets a null.
      if( namespace == null ) namespace="";

      // DBExpression children are wrapped as EntryPtSetTypeImpl; other children go to the base.
      if (name.equals("DBExpression") &&
          namespace.equals("http://xmlns.oracle.com/wlm")) {
          EntryPtSetTypeImpl obj = new EntryPtSetTypeImpl((XMLElement)node);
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
            // Skips nodes with no local name, repeating the sibling step because continue bypasses
            // the one at the loop end.
            if (name == null) { 
                n = (XMLNode)n.getNextSibling(); 
                i++; 
                continue; 
            }            	
            if (namespace == null) namespace = "";
                
            if (name != null && name.equals("Order") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeArrayValue(0, n);
            // DBExpression repeats, so matches go into the vector at slot 1.
            if (name != null && name.equals("DBExpression") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeVectorValue("DBExpression", "http://xmlns.oracle.com/wlm", this, 1, n);
            
            n = (XMLNode)n.getNextSibling(); 
            i++;
        }

        super.populateNodeArray(node);
    }

    protected final static Object[] _DBExpression = new Object[]{

    };

    /**
     * Order at position 0 and the DBExpression array at position 1, in step with the slot numbers
     * above.
     */
    protected final static Object[] _DBClassifierType = new Object[]{"Order", 
                                                                         DBClassifierTypeImpl._DBExpression, 
    };

    protected Object[] getSchemaObject() {
        return _DBClassifierType;
    }
}
