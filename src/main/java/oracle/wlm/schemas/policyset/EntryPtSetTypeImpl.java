/*
 * Binds an EntryPtSet-type element in the wlm namespace, the wrapper ASClassifierTypeImpl and
 * DBClassifierTypeImpl use for their WebExpression and DBExpression children. It combines three
 * kinds of data: an operator attribute with no namespace, a single ParamName child at slot 0, and
 * repeating ParamValue children in a list at slot 1. Unlike the other list owners here,
 * createJaxbNode builds each ParamValue as a simple java.lang.String value from the element text
 * instead of a wrapper object. populateNodeArray fills slots 0 and 1 from existing children before
 * calling the JaxbNode base.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class EntryPtSetTypeImpl extends JaxbNode implements EntryPtSetType {

    public EntryPtSetTypeImpl() {
    }

    public EntryPtSetTypeImpl(XMLDocument ownerDoc) {
        super("EntryPtSet-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public EntryPtSetTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public EntryPtSetTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * operator is an attribute rather than a child, so it takes no slot.
     */
    public void setOperator(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("operator", "", lexval);
    }

    public String getOperator() {
        String lexval = super.getJaxbAttr("operator", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Slot 0 must agree with getParamName, the ParamName branch in populateNodeArray and the first
     * schema entry.
     */
    public void setParamName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("ParamName", "http://xmlns.oracle.com/wlm", lexval, 0);
    }

    public String getParamName() {
        String lexval = super.getJaxbElement("ParamName", "http://xmlns.oracle.com/wlm", 0);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public List getParamValue() {
        return super.getList("ParamValue", "http://xmlns.oracle.com/wlm", this, 1);
    }

    public Object createJaxbNode(XMLNode node) {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      if( namespace == null ) namespace="";

          // Each ParamValue list entry is created from its element's text as type
          // java.lang.String, so the list holds simple values rather than node wrappers.
          if (name.equals("ParamValue") &&
          namespace.equals("http://xmlns.oracle.com/wlm")) {
         return (Object)super.createSimpleType("java.lang.String" ,node.getText());
      }

      return super.createJaxbNode(node);
    }

    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Nodes without a local name are skipped; the loop must advance here because continue
            // bypasses the step at its end.
            if (name == null) { 
                n = (XMLNode)n.getNextSibling(); 
                i++; 
                continue; 
            }            	
            if (namespace == null) namespace = "";
                
            if (name != null && name.equals("ParamName") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeArrayValue(0, n);
            // ParamValue repeats, so each match is added to the vector at slot 1.
            if (name != null && name.equals("ParamValue") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeVectorValue("ParamValue", "http://xmlns.oracle.com/wlm", this, 1, n);
            
            n = (XMLNode)n.getNextSibling(); 
            i++;
        }

        super.populateNodeArray(node);
    }

    protected final static Object[] _ParamValue = new Object[]{

    };

    /**
     * ParamName at position 0 and the ParamValue array at position 1, matching the accessor slots.
     */
    protected final static Object[] _EntryPtSetType = new Object[]{"ParamName", 
                                                                       EntryPtSetTypeImpl._ParamValue, 
    };

    protected Object[] getSchemaObject() {
        return _EntryPtSetType;
    }
}
