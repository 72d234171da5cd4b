/*
 * Wraps a WLMMetrics-type XML element in the wlm namespace and exposes its children as typed
 * values: two date-times, InvlStart and InvlStop, a CurPolicy string, and a list of repeating
 * PCMetrics children. Each single-valued accessor converts between the Java value and its lexical
 * string with JaxbDatatypeConverter. It then reads or writes the child through the JaxbNode base,
 * keyed by name, namespace and a slot index. populateNodeArray binds existing child elements to
 * those same slots, and createJaxbNode picks the Java object for each PCMetrics child. The slot
 * numbers 0 to 3 must stay in step across the accessors, populateNodeArray and the _WLMMetricsType
 * schema array.
 */
package oracle.wlm.schemas.metrics;

import java.util.Calendar;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WLMMetricsTypeImpl extends JaxbNode implements WLMMetricsType {

    public WLMMetricsTypeImpl() {
    }

    /**
     * Creates a new element named WLMMetrics-type in the wlm namespace, owned by ownerDoc; the
     * next constructor lets a caller choose another name and namespace.
     */
    public WLMMetricsTypeImpl(XMLDocument ownerDoc) {
        super("WLMMetrics-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public WLMMetricsTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an element that already exists, such as one taken from a parsed document.
     */
    public WLMMetricsTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Slot 0 is shared with getInvlStart and with the InvlStart branch in populateNodeArray, so
     * changing it in one place alone would read and write different children.
     */
    public void setInvlStart(Calendar value) {
        String lexval = JaxbDatatypeConverter.printDateTime(value);
        super.setJaxbElement("InvlStart", "http://xmlns.oracle.com/wlm", lexval, 0);
    }

    public Calendar getInvlStart() {
        String lexval = super.getJaxbElement("InvlStart", "http://xmlns.oracle.com/wlm", 0);
        return JaxbDatatypeConverter.parseDateTime(lexval);
    }

    public void setInvlStop(Calendar value) {
        String lexval = JaxbDatatypeConverter.printDateTime(value);
        super.setJaxbElement("InvlStop", "http://xmlns.oracle.com/wlm", lexval, 1);
    }

    public Calendar getInvlStop() {
        String lexval = super.getJaxbElement("InvlStop", "http://xmlns.oracle.com/wlm", 1);
        return JaxbDatatypeConverter.parseDateTime(lexval);
    }

    public void setCurPolicy(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("CurPolicy", "http://xmlns.oracle.com/wlm", lexval, 2);
    }

    public String getCurPolicy() {
        String lexval = super.getJaxbElement("CurPolicy", "http://xmlns.oracle.com/wlm", 2);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Slot 3 matches the setNodeVectorValue call for PCMetrics in populateNodeArray and the
     * position of _PCMetrics in the schema array.
     */
    public List getPCMetrics() {
        return super.getList("PCMetrics", "http://xmlns.oracle.com/wlm", this, 3);
    }

    public Object createJaxbNode(XMLNode node) {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      // A child with no namespace gets the empty string, so the equals test below runs without a
      // null and such a child never matches the wlm namespace.
      if( namespace == null ) namespace="";

      if (name.equals("PCMetrics") &&
          namespace.equals("http://xmlns.oracle.com/wlm")) {
          PCMetricsTypeImpl obj = new PCMetricsTypeImpl((XMLElement)node);
          return obj;
      }
      return super.createJaxbNode(node);
    }

    /**
     * Walks the direct children once, in document order, and records each recognised element in
     * its slot before handing the node to the base implementation.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // DOM gives text and comment nodes no local name, so they are skipped; the sibling
            // step is repeated here because continue bypasses the one at the loop end.
            if (name == null) { 
                n = (XMLNode)n.getNextSibling(); 
                i++; 
                continue; 
            }            	
            if (namespace == null) namespace = "";
                
            // Each test checks both local name and namespace, so an InvlStart element in a
            // different namespace, for example, is left unassigned.
            if (name != null && name.equals("InvlStart") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeArrayValue(0, n);
            if (name != null && name.equals("InvlStop") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeArrayValue(1, n);
            if (name != null && name.equals("CurPolicy") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeArrayValue(2, n);
            if (name != null && name.equals("PCMetrics") && namespace.equals("http://xmlns.oracle.com/wlm"))
                super.setNodeVectorValue("PCMetrics", "http://xmlns.oracle.com/wlm", this, 3, n);
            
            n = (XMLNode)n.getNextSibling(); 
            i++;
        }

        super.populateNodeArray(node);
    }

    /**
     * Empty array that stands at the PCMetrics position in the schema array, where the
     * single-valued children use plain name strings instead.
     */
    protected final static Object[] _PCMetrics = new Object[]{

    };

    /**
     * Positions 0 to 2 hold the single-valued child names and position 3 holds the PCMetrics
     * array, matching the slot numbers used by the accessors.
     */
    protected final static Object[] _WLMMetricsType = new Object[]{"InvlStart", "InvlStop", "CurPolicy", 
                                                                   WLMMetricsTypeImpl._PCMetrics, 
    };

    protected Object[] getSchemaObject() {
        return _WLMMetricsType;
    }
}
