/*
 * Binds an XML element in the wlm namespace whose three child elements sit in fixed base-class
 * slots: TrgtPerfClass at 0, TrgtResource at 1 and Proposal at 2. Setters pass a child to the
 * JaxbNode base for its slot. Getters hand the base a fresh impl in the same owner document
 * together with that slot. populateNodeArray fills the slots from a parsed element's children.
 * Slot numbers, element names and the order in _ProbFoundType must agree across all three paths.
 */
package oracle.wlm.schemas.recommendations;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ProbFoundTypeImpl extends JaxbNode
 implements ProbFoundType {
 
  public ProbFoundTypeImpl() {
    super();
  }

  public ProbFoundTypeImpl(XMLDocument ownerDoc){
     super("ProbFound-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public ProbFoundTypeImpl(String name, String namespace, XMLDocument ownerDoc){
     super(name, namespace, ownerDoc);
  }

  public ProbFoundTypeImpl(XMLElement node){
    super(node);
  }

  public void setTrgtPerfClass(TrgtPerfClassType aTrgtPerfClass) {
   // The cast makes any TrgtPerfClassType that is not also a JaxbNode throw ClassCastException.
   super.setElement("TrgtPerfClass","http://xmlns.oracle.com/wlm",(JaxbNode)aTrgtPerfClass,0);
  }
  
  public TrgtPerfClassType getTrgtPerfClass() {
    TrgtPerfClassType obj = new TrgtPerfClassTypeImpl(getOwnerDocument());
    obj = (TrgtPerfClassType) super.getElement("TrgtPerfClass","http://xmlns.oracle.com/wlm",(JaxbNode)obj,0);
    return obj;
  }

  public void setTrgtResource(TrgtResourceType aTrgtResource) {
   super.setElement("TrgtResource","http://xmlns.oracle.com/wlm",(JaxbNode)aTrgtResource,1);
  }
  
  public TrgtResourceType getTrgtResource() {
    TrgtResourceType obj = new TrgtResourceTypeImpl(getOwnerDocument());
    obj = (TrgtResourceType) super.getElement("TrgtResource","http://xmlns.oracle.com/wlm",(JaxbNode)obj,1);
    return obj;
  }

  public void setProposal(ProposalType aProposal) {
   super.setElement("Proposal","http://xmlns.oracle.com/wlm",(JaxbNode)aProposal,2);
  }
  
  public ProposalType getProposal() {
    ProposalType obj = new ProposalTypeImpl(getOwnerDocument());
    obj = (ProposalType) super.getElement("Proposal","http://xmlns.oracle.com/wlm",(JaxbNode)obj,2);
    return obj;
  }

 /**
  * Override implementation for
  * @param oracle.xml.parser.v2.XMLNode, node
  * @returns void
  */
  @Override
  public void populateNodeArray(XMLNode node) {
    XMLNode  firstChild =(XMLNode) node.getFirstChild();
    XMLNode  child = firstChild;
    String   nodeName, nodeNS;
    int      jj = 0;

    while (child != null) {
      nodeName = child.getLocalName();
      nodeNS   = child.getNamespaceURI();

      // DOM gives text, comment and other non-element children a null local name, so they are
      // stepped over unmatched.
      if (nodeName == null) {
        child = (XMLNode)child.getNextSibling();
        jj++;
        continue;
      }

      // A child with no namespace gets an empty string so equals cannot throw, and it then matches
      // none of the names below.
      if (nodeNS == null) nodeNS = "";

      if ((nodeName != null) && nodeName.equals("TrgtPerfClass") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        super.setNodeArrayValue(0, child);
      }

      if ((nodeName != null) && nodeName.equals("TrgtResource") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        super.setNodeArrayValue(1, child);
      }

      if ((nodeName != null) && nodeName.equals("Proposal") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        super.setNodeArrayValue(2, child);
      }

      child = (XMLNode)child.getNextSibling();
      jj++;
    } // end of while

    // call super.populateNodeArray(node)
    super.populateNodeArray(node);

  } // end of method populateNodeArray()

  /**
   * Child names in slot order, handed to the base by getSchemaObject; the array is static, so all
   * instances share it.
   */
  protected static final Object[] _ProbFoundType = {"TrgtPerfClass", "TrgtResource", "Proposal" };
  protected Object[] getSchemaObject(){return _ProbFoundType;}                                       
}
