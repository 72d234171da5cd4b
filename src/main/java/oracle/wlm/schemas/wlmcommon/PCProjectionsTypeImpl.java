/*
 * Wraps an XML element that has a pcName attribute and six single child elements in the wlm common
 * namespace. Each child sits at a fixed position from 0 to 5 that matches its entry in
 * _PCProjectionsType. The setters turn values into lexical strings with JaxbDatatypeConverter and
 * store them at that position, and the getters read the text back and parse it. When a parsed
 * element is wrapped, populateNodeArray places each child it finds at its position before passing
 * the node to the base class.
 */
package oracle.wlm.schemas.wlmcommon;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PCProjectionsTypeImpl
extends JaxbNode
implements PCProjectionsType {

    public PCProjectionsTypeImpl()
    {
    }

    public PCProjectionsTypeImpl(XMLDocument ownerDoc)
    {
        // Builds a new element named PCProjections-type in the wlm common namespace inside the
        // given document.
        super("PCProjections-type", "http://xmlns.oracle.com/wlm/common",
              ownerDoc);
    }

    public PCProjectionsTypeImpl(String name, String namespace,
                                 XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public PCProjectionsTypeImpl(XMLElement node)
    {
        super(node);
    }

    // ============================================================
    // Attributes of this element
    //
    //   pcName
    // ============================================================

         
    public void setPcName(String value)
    {
        String lexval =
          JaxbDatatypeConverter.printAnySimpleType(value);
        // Stored as an unqualified attribute, so getPcName must read it with the same empty
        // namespace.
        super.setJaxbAttr("pcName", "", lexval);
    }

    public String getPcName()
    {
        String lexval = super.getJaxbAttr("pcName", "");
        return  JaxbDatatypeConverter.parseAnySimpleType(lexval);
    }


    // ============================================================
    // Child elements of this element
    //
    //   CurObjValue
    //   TrgtObjValue
    //   ProjImpact
    //   ProjObjValue
    //   ProjPSMValue
    //   ProjPSMDelta
    // ============================================================

        
    public void setCurObjValue(double value)
    {
        // printDouble turns the double into its lexical form; getCurObjValue reads position 0 and
        // reverses it with parseDouble.
        String lexval =
          JaxbDatatypeConverter.printDouble(value);
        // The last argument is the child's position in _PCProjectionsType, here 0 for CurObjValue;
        // the getter, the setter and populateNodeArray must all use the same number, or the value
        // lands in another child's slot.
        super.setJaxbElement("CurObjValue",
                             "http://xmlns.oracle.com/wlm/common",
                             lexval, 0);
    }

    public double getCurObjValue()
    {
        String lexval =
          super.getJaxbElement("CurObjValue",
                               "http://xmlns.oracle.com/wlm/common", 0);
        return JaxbDatatypeConverter.parseDouble(lexval);
    }

        
    public void setTrgtObjValue(double value)
    {
        String lexval =
          JaxbDatatypeConverter.printDouble(value);
        super.setJaxbElement("TrgtObjValue",
                             "http://xmlns.oracle.com/wlm/common",
                             lexval, 1);
    }

    public double getTrgtObjValue()
    {
        String lexval =
          super.getJaxbElement("TrgtObjValue",
                               "http://xmlns.oracle.com/wlm/common", 1);
        return JaxbDatatypeConverter.parseDouble(lexval);
    }

        
    public void setProjImpact(String value)
    {
        // ProjImpact is the only text child, so it uses the anySimpleType converters instead of
        // the double ones, at position 2.
        String lexval =
          JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbElement("ProjImpact",
                             "http://xmlns.oracle.com/wlm/common",
                             lexval, 2);
    }

    public String getProjImpact()
    {
        String lexval =
          super.getJaxbElement("ProjImpact",
                               "http://xmlns.oracle.com/wlm/common", 2);
        return  JaxbDatatypeConverter.parseAnySimpleType(lexval);
    }

        
    public void setProjObjValue(double value)
    {
        String lexval =
          JaxbDatatypeConverter.printDouble(value);
        super.setJaxbElement("ProjObjValue",
                             "http://xmlns.oracle.com/wlm/common",
                             lexval, 3);
    }

    public double getProjObjValue()
    {
        String lexval =
          super.getJaxbElement("ProjObjValue",
                               "http://xmlns.oracle.com/wlm/common", 3);
        return JaxbDatatypeConverter.parseDouble(lexval);
    }

        
    public void setProjPSMValue(double value)
    {
        String lexval =
          JaxbDatatypeConverter.printDouble(value);
        super.setJaxbElement("ProjPSMValue",
                             "http://xmlns.oracle.com/wlm/common",
                             lexval, 4);
    }

    public double getProjPSMValue()
    {
        String lexval =
          super.getJaxbElement("ProjPSMValue",
                               "http://xmlns.oracle.com/wlm/common", 4);
        return JaxbDatatypeConverter.parseDouble(lexval);
    }

        
    public void setProjPSMDelta(double value)
    {
        String lexval =
          JaxbDatatypeConverter.printDouble(value);
        super.setJaxbElement("ProjPSMDelta",
                             "http://xmlns.oracle.com/wlm/common",
                             lexval, 5);
    }

    public double getProjPSMDelta()
    {
        String lexval =
          super.getJaxbElement("ProjPSMDelta",
                               "http://xmlns.oracle.com/wlm/common", 5);
        return JaxbDatatypeConverter.parseDouble(lexval);
    }

  
        /**
         * Order matters: each name's index is the position used by its accessors and by
         * populateNodeArray; for example, ProjPSMValue is entry 4 and is stored with
         * setNodeArrayValue(4, n).
         */
        protected static final Object[] _PCProjectionsType = {
          "CurObjValue","TrgtObjValue","ProjImpact","ProjObjValue","ProjPSMValue","ProjPSMDelta"  
    };
    protected Object[] getSchemaObject() { return _PCProjectionsType; }
 
    // ============================================================
    // Helper method
    // ============================================================

    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode)node.getFirstChild();
        for (int i = 0; n != null; i++) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Under DOM, text and comment children have no local name, so they are passed over.
            if (name == null) {
                n = (XMLNode)n.getNextSibling();
                continue;
            }

            if (namespace == null) {
                namespace = "";
            }

            // Each child is checked against all six names; a match is stored at that name's fixed
            // position, wherever it appears among its siblings.
            if (name != null &&
                name.equals("CurObjValue") &&
                namespace.
                equals("http://xmlns.oracle.com/wlm/common")) {
                super.setNodeArrayValue(0, n);
            }
            if (name != null &&
                name.equals("TrgtObjValue") &&
                namespace.
                equals("http://xmlns.oracle.com/wlm/common")) {
                super.setNodeArrayValue(1, n);
            }
            if (name != null &&
                name.equals("ProjImpact") &&
                namespace.
                equals("http://xmlns.oracle.com/wlm/common")) {
                super.setNodeArrayValue(2, n);
            }
            if (name != null &&
                name.equals("ProjObjValue") &&
                namespace.
                equals("http://xmlns.oracle.com/wlm/common")) {
                super.setNodeArrayValue(3, n);
            }
            if (name != null &&
                name.equals("ProjPSMValue") &&
                namespace.
                equals("http://xmlns.oracle.com/wlm/common")) {
                super.setNodeArrayValue(4, n);
            }
            if (name != null &&
                name.equals("ProjPSMDelta") &&
                namespace.
                equals("http://xmlns.oracle.com/wlm/common")) {
                super.setNodeArrayValue(5, n);
            }
            n = (XMLNode)n.getNextSibling();
        }
        // The base class pass runs after the positions have been filled from the children.
        super.populateNodeArray(node);
    }
}
