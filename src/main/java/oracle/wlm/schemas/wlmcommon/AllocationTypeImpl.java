/*
 * Stores every allocation value as an unqualified attribute on one XML element, so an allocation
 * has no child slots. Each setter prints its value through JaxbDatatypeConverter into text, and
 * each getter parses that text back. A value therefore survives a write and a read when its
 * printed form parses to the same number. populateNodeArray only walks the children before
 * deferring to the base class, and the schema table is empty.
 */
package oracle.wlm.schemas.wlmcommon;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AllocationTypeImpl extends JaxbNode implements AllocationType {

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
        // Creates a new element named Allocation-type in the common namespace.
        super("Allocation-type", "http://xmlns.oracle.com/wlm/common", oDoc);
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

    public void setSetting(double value) {
        // The double is printed as lexical text and stored in the setting attribute, not as a
        // binary value.
        String lexval = JaxbDatatypeConverter.printDouble(value);
        super.setJaxbAttr("setting", "", lexval);
    }

    public double getSetting() {
        String lexval = super.getJaxbAttr("setting", "");
        // Parses the attribute text back to a double, e.g. "0.5" yields 0.5.
        return (double)JaxbDatatypeConverter.parseDouble(lexval);
    }

    public void setMaxSetting(double value) {
        String lexval = JaxbDatatypeConverter.printDouble(value);
        // maxSetting is a separate attribute. Nothing here checks that minSetting ≤ setting ≤
        // maxSetting, so callers must keep that order themselves.
        super.setJaxbAttr("maxSetting", "", lexval);
    }

    public double getMaxSetting() {
        String lexval = super.getJaxbAttr("maxSetting", "");
        return (double)JaxbDatatypeConverter.parseDouble(lexval);
    }

    public void setMinSetting(double value) {
        String lexval = JaxbDatatypeConverter.printDouble(value);
        super.setJaxbAttr("minSetting", "", lexval);
    }

    public double getMinSetting() {
        String lexval = super.getJaxbAttr("minSetting", "");
        return (double)JaxbDatatypeConverter.parseDouble(lexval);
    }

    public void setName(String value) {
        // The name goes through printString instead of a numeric converter, so it is stored as
        // plain text.
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("name", "", lexval);
    }

    public String getName() {
        String lexval = super.getJaxbAttr("name", "");
        return (String)JaxbDatatypeConverter.parseString(lexval);
    }

    public void setRcmdSetting(double value) {
        // rcmdSetting is another double attribute, kept apart from setting.
        String lexval = JaxbDatatypeConverter.printDouble(value);
        super.setJaxbAttr("rcmdSetting", "", lexval);
    }

    public double getRcmdSetting() {
        String lexval = super.getJaxbAttr("rcmdSetting", "");
        return (double)JaxbDatatypeConverter.parseDouble(lexval);
    }

    public void populateNodeArray(XMLNode node) {
        // The loop matches no names because allocations have no child slots, so only the base call
        // at the end acts on the node.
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
    * Empty because every value is an attribute, which leaves no child slots to describe.
    */
   protected final static Object[] _AllocationType = {
  };

  protected Object[] getSchemaObject() {
      return _AllocationType;
  }

}
