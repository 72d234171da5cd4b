/*
 * Binds a PSM-type element to JaxbNode and stores its three fields as simple-content child
 * elements in the wlm namespace, not as attributes. Name and Rank round-trip through the string
 * converters, and Value through printDouble and parseDouble. Slots 0, 1 and 2 follow the order of
 * the schema array, so setters, getters, populateNodeArray and that array must stay in step.
 */
package oracle.wlm.schemas.recommendations;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PSMTypeImpl extends JaxbNode implements PSMType {
    public PSMTypeImpl() { }

    public PSMTypeImpl(XMLDocument ownerDoc) {
        super("PSM-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public PSMTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PSMTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Stores Name as the text of a child element in slot 0 via setJaxbElement; this type uses no
     * attributes.
     */
    public void setName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("Name",
                                  "http://xmlns.oracle.com/wlm",
                                  lexval, 0);
    }

    public String getName() {
        String lexval = super.getJaxbElement("Name",
                                                  "http://xmlns.oracle.com/wlm",
                                                  0);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The double is turned into its lexical form by printDouble before it is stored, so getValue
     * relies on parseDouble reading that same form back.
     */
    public void setValue(double value) {
        String lexval = JaxbDatatypeConverter.printDouble(value);
        super.setJaxbElement("Value",
                                  "http://xmlns.oracle.com/wlm",
                                  lexval, 1);
    }

    public double getValue() {
        String lexval = super.getJaxbElement("Value",
                                                  "http://xmlns.oracle.com/wlm",
                                                  1);
        return JaxbDatatypeConverter.parseDouble(lexval);
    }

    /**
     * Rank is kept as a string, not a number, in slot 2.
     */
    public void setRank(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("Rank",
                                  "http://xmlns.oracle.com/wlm",
                                  lexval, 2);
    }

    public String getRank() {
        String lexval = super.getJaxbElement("Rank",
                                                  "http://xmlns.oracle.com/wlm",
                                                  2);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Records wlm-namespace Name, Value and Rank children into slots 0, 1 and 2 with
     * setNodeArrayValue, skipping nodes with no local name. A repeated child makes another call on
     * the same slot. All three children are single-valued, so setNodeVectorValue and
     * createJaxbNode are not used.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode) node.getFirstChild();
        for(int i=0;n!=null;) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          if(name == null) {
            n = (XMLNode) n.getNextSibling();
            i++;
            continue;
          }
          if(namespace == null)
              namespace = "";
          if((name != null)&&name.equals("Name")&&namespace.equals("http://xmlns.oracle.com/wlm"))
              super.setNodeArrayValue(0,n);
          if((name != null)&&name.equals("Value")&&namespace.equals("http://xmlns.oracle.com/wlm"))
              super.setNodeArrayValue(1,n);
          if((name != null)&&name.equals("Rank")&&namespace.equals("http://xmlns.oracle.com/wlm"))
              super.setNodeArrayValue(2,n);
          n = (XMLNode) n.getNextSibling();
          i++;
        }
        super.populateNodeArray(node);
    }

    protected static final Object _PSMType[] =
       { "Name",
         "Value",
         "Rank"
        };

    protected Object[] getSchemaObject() {
        return _PSMType;
    }
}
