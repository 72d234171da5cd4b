/*
 * Binds a WorkReqClass-type element in the wlm namespace to JaxbNode. It has an unqualified name
 * attribute that passes through the string converters, and two repeating children kept in slots 0
 * and 1. getList, populateNodeArray, createJaxbNode and the schema array all use the same names
 * and slot numbers, so they must change together.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WorkReqClassTypeImpl extends JaxbNode implements WorkReqClassType {
    public WorkReqClassTypeImpl() { }

    /**
     * Creates a fresh WorkReqClass-type element in the given document; the XMLElement constructor
     * wraps one that is already parsed.
     */
    public WorkReqClassTypeImpl(XMLDocument ownerDoc) {
        super("WorkReqClass-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public WorkReqClassTypeImpl(String name, String namespace,
                                XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public WorkReqClassTypeImpl(XMLElement node) {
        super(node);
    }

    public void setName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("name",
                               "",
                               lexval);
    }

    public String getName() {
        String lexval = super.getJaxbAttr("name", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Slot 0 matches the first entry of the schema array; neither list has a setter.
     */
    public List getDBClassifier() {
        return (List) super.getList("DBClassifier",
                                      "http://xmlns.oracle.com/wlm",
                                      this, 0);
    }

    public List getASClassifier() {
        return (List) super.getList("ASClassifier",
                                      "http://xmlns.oracle.com/wlm",
                                      this, 1);
    }

    /**
     * DBClassifier children become DBClassifierTypeImpl and ASClassifier children become
     * ASClassifierTypeImpl. A null namespace counts as empty, so only wlm-qualified children match
     * and everything else goes to the superclass.
     */
    public Object createJaxbNode(XMLNode node) {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if( namespace == null) {
          namespace = "";
        }
        if(name.equals("DBClassifier")&&namespace.equals("http://xmlns.oracle.com/wlm")) {
            DBClassifierTypeImpl obj = new DBClassifierTypeImpl((XMLElement)node);
            return obj;
        }
        if(name.equals("ASClassifier")&&namespace.equals("http://xmlns.oracle.com/wlm")) {
            ASClassifierTypeImpl obj = new ASClassifierTypeImpl((XMLElement)node);
            return obj;
        }
        return super.createJaxbNode(node);
    }

    /**
     * Walks the direct children in order and skips those with no local name. Each wlm-namespace
     * DBClassifier or ASClassifier is registered with setNodeVectorValue on slot 0 or 1, other
     * children are ignored, and then the superclass's populateNodeArray runs.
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
          if((name != null)&&name.equals("DBClassifier")&&namespace.equals("http://xmlns.oracle.com/wlm")){
              super.setNodeVectorValue("DBClassifier","http://xmlns.oracle.com/wlm",this,0,n);
          }
          if((name != null)&&name.equals("ASClassifier")&&namespace.equals("http://xmlns.oracle.com/wlm")){
              super.setNodeVectorValue("ASClassifier","http://xmlns.oracle.com/wlm",this,1,n);
          }
          n = (XMLNode) n.getNextSibling();
          i++;
        }
        super.populateNodeArray(node);
    }

    /**
     * Both children repeat, so the schema array holds only empty nested arrays, one per slot.
     */
    protected static final Object _DBClassifier[] = {
    };

    protected static final Object _ASClassifier[] = {
    };

    protected static final Object _WorkReqClassType[] =
       { _DBClassifier,
         _ASClassifier
        };

    protected Object[] getSchemaObject() {
        return _WorkReqClassType;
    }
}
