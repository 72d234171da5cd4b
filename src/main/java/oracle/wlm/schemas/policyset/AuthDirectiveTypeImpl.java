/*
 * Binds an AuthDirective-type element in the wlm namespace to Java. appliesToRef is an attribute
 * with an empty namespace, converted as anySimpleType text and kept outside the slot scheme. The
 * repeating Knob children live in a list at slot 0. populateNodeArray puts matching Knob children
 * into that list before deferring to the JaxbNode base, and createJaxbNode wraps each Knob child
 * as a KnobTypeImpl.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AuthDirectiveTypeImpl extends JaxbNode implements AuthDirectiveType {

    public AuthDirectiveTypeImpl() {
    }

    public AuthDirectiveTypeImpl(XMLDocument ownerDoc) {
        super("AuthDirective-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public AuthDirectiveTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public AuthDirectiveTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Attributes are addressed by name and namespace only, with no slot index; the empty namespace
     * means an attribute without a prefix.
     */
    public void setAppliesToRef(String value) {
        String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbAttr("appliesToRef", "", lexval);
    }

    public String getAppliesToRef() {
        String lexval = super.getJaxbAttr("appliesToRef", "");
        return JaxbDatatypeConverter.parseAnySimpleType(lexval);
    }

    public List getKnob() {
        return super.getList("Knob", "http://xmlns.oracle.com/wlm", this, 0);
    }

    public Object createJaxbNode(XMLNode node) {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      // Null namespaces become the empty string, so the check below can compare them without a
      // null.
      if( namespace == null ) namespace="";

      if (name.equals("Knob") &&
          namespace.equals("http://xmlns.oracle.com/wlm")) {
          KnobTypeImpl obj = new KnobTypeImpl((XMLElement)node);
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
            // Skips nodes that have no local name, advancing here because continue bypasses the
            // step at the loop end.
            if (name == null) { 
                n = (XMLNode)n.getNextSibling(); 
                i++; 
                continue; 
            }            	
            if (namespace == null) namespace = "";
                
            if (name != null && name.equals("Knob") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeVectorValue("Knob", "http://xmlns.oracle.com/wlm", this, 0, n);
            
            n = (XMLNode)n.getNextSibling(); 
            i++;
        }

        super.populateNodeArray(node);
    }

    protected final static Object[] _Knob = new Object[]{

    };

    /**
     * Only one entry, because the attribute takes no child slot; the Knob array sits at position
     * 0.
     */
    protected final static Object[] _AuthDirectiveType = new Object[]{AuthDirectiveTypeImpl._Knob, 
    };

    protected Object[] getSchemaObject() {
        return _AuthDirectiveType;
    }
}
