/*
 * Binds an ASClassifier-type element in the wlm namespace to Java. The Order child is read and
 * written as a BigInteger through its lexical integer text at slot 0. The repeating WebExpression
 * children form a list at slot 1. populateNodeArray maps existing children into these slots by
 * matching local name and namespace, then defers to the JaxbNode base. createJaxbNode wraps each
 * WebExpression child as an EntryPtSetTypeImpl, the same wrapper DBClassifierTypeImpl uses for
 * DBExpression.
 */
package oracle.wlm.schemas.policyset;

import java.math.BigInteger;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ASClassifierTypeImpl extends JaxbNode implements ASClassifierType {

    public ASClassifierTypeImpl() {
    }

    public ASClassifierTypeImpl(XMLDocument ownerDoc) {
        super("ASClassifier-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public ASClassifierTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public ASClassifierTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Slot 0 must agree with getOrder, the Order branch in populateNodeArray and the first entry
     * of _ASClassifierType.
     */
    public void setOrder(BigInteger value) {
        String lexval = JaxbDatatypeConverter.printInteger(value);
        super.setJaxbElement("Order", "http://xmlns.oracle.com/wlm", lexval, 0);
    }

    public BigInteger getOrder() {
        String lexval = super.getJaxbElement("Order", "http://xmlns.oracle.com/wlm", 0);
        return JaxbDatatypeConverter.parseInteger(lexval);
    }

    public List getWebExpression() {
        return super.getList("WebExpression", "http://xmlns.oracle.com/wlm", this, 1);
    }

    public Object createJaxbNode(XMLNode node) {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      // A child with no namespace gets the empty string, so it can be compared without a null and
      // never matches the wlm namespace.
      if( namespace == null ) namespace="";

      // WebExpression children are wrapped as EntryPtSetTypeImpl; any other child falls through to
      // the base.
      if (name.equals("WebExpression") &&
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
            // Nodes with no local name are skipped; the sibling step is needed here because
            // continue bypasses the one at the loop end.
            if (name == null) { 
                n = (XMLNode)n.getNextSibling(); 
                i++; 
                continue; 
            }            	
            if (namespace == null) namespace = "";
                
            if (name != null && name.equals("Order") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeArrayValue(0, n);
            // WebExpression repeats, so each match goes into the vector at slot 1 rather than a
            // single slot.
            if (name != null && name.equals("WebExpression") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeVectorValue("WebExpression", "http://xmlns.oracle.com/wlm", this, 1, n);
            
            n = (XMLNode)n.getNextSibling(); 
            i++;
        }

        super.populateNodeArray(node);
    }

    protected final static Object[] _WebExpression = new Object[]{

    };

    /**
     * Order sits at position 0 and the WebExpression array at position 1, matching the slot
     * numbers above.
     */
    protected final static Object[] _ASClassifierType = new Object[]{"Order", 
                                                                         ASClassifierTypeImpl._WebExpression, 
    };

    protected Object[] getSchemaObject() {
        return _ASClassifierType;
    }
}
