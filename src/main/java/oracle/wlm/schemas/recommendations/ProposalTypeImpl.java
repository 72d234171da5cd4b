/*
 * Binds an element in the wlm namespace that has one single child, NoRcmdAction at slot 0, and two
 * repeated children, RcmdAction at slot 1 and AltActions at slot 2, which the base keeps as lists.
 * populateNodeArray sorts a parsed element's children into those slots as single values or list
 * entries. createJaxbNode maps each repeated child to its wrapper class, ActionTypeImpl or
 * AltActionsTypeImpl, and leaves other nodes to the base. Names, slots and the layout of
 * _ProposalType must stay in step.
 */
package oracle.wlm.schemas.recommendations;

import java.util.List;

import oracle.wlm.schemas.wlmcommon.ActionTypeImpl;
import oracle.wlm.schemas.wlmcommon.MsgType;
import oracle.wlm.schemas.wlmcommon.MsgTypeImpl;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ProposalTypeImpl extends JaxbNode
 implements ProposalType {
 
  public ProposalTypeImpl() {
    super();
  }

  public ProposalTypeImpl(XMLDocument ownerDoc){
     super("Proposal-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public ProposalTypeImpl(String name, String namespace, XMLDocument ownerDoc){
     super(name, namespace, ownerDoc);
  }

  public ProposalTypeImpl(XMLElement node){
    super(node);
  }

  public void setNoRcmdAction(MsgType aNoRcmdAction) {
   super.setElement("NoRcmdAction","http://xmlns.oracle.com/wlm",(JaxbNode)aNoRcmdAction,0);
  }
  
  public MsgType getNoRcmdAction() {
    MsgType obj = new MsgTypeImpl(getOwnerDocument());
    obj = (MsgType) super.getElement("NoRcmdAction","http://xmlns.oracle.com/wlm",(JaxbNode)obj,0);
    return obj;
  }

  public List getRcmdAction() {
    // There is no setter for this list; this object and slot 1 go to the base getList, the same
    // slot that populateNodeArray fills.
    return(super.getList("RcmdAction","http://xmlns.oracle.com/wlm",(JaxbNode)this,1));
  }

  public List getAltActions() {
    return(super.getList("AltActions","http://xmlns.oracle.com/wlm",(JaxbNode)this,2));
  }

  /**
  * Override implementation for
  * @param oracle.xml.parser.v2.XMLNode, node
  * @returns Object
  */
  @Override
  public Object createJaxbNode(XMLNode node) {
    // Expects an element: a null local name would throw at the first equals, and each branch casts
    // the node to XMLElement.
    String nodeName = node.getLocalName();
    String nodeNS  = node.getNamespaceURI();
    if (nodeNS == null) nodeNS = "";
    // For example, an RcmdAction child in the wlm namespace is wrapped as an ActionTypeImpl around
    // that same element. One with no namespace has nodeNS set to empty and falls through to the
    // base.
    if (nodeName.equals("RcmdAction") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
     ActionTypeImpl obj = new ActionTypeImpl((XMLElement)node );
     return(obj);
    }
    if (nodeName.equals("AltActions") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
     AltActionsTypeImpl obj = new AltActionsTypeImpl((XMLElement)node );
     return(obj);
    }


    return(super.createJaxbNode(node));
  } //end of method createJaxbNode()

     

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

      if (nodeName == null) {
        child = (XMLNode)child.getNextSibling();
        jj++;
        continue;
      }

      if (nodeNS == null) nodeNS = "";

      if ((nodeName != null) && nodeName.equals("NoRcmdAction") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        super.setNodeArrayValue(0, child);
      }

      if ((nodeName != null) && nodeName.equals("RcmdAction") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        super.setNodeVectorValue("RcmdAction", "http://xmlns.oracle.com/wlm", (JaxbNode)this, 1, child);
      }

      if ((nodeName != null) && nodeName.equals("AltActions") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        super.setNodeVectorValue("AltActions", "http://xmlns.oracle.com/wlm", (JaxbNode)this, 2, child);
      }

      child = (XMLNode)child.getNextSibling();
      jj++;
    } // end of while

    // call super.populateNodeArray(node)
    super.populateNodeArray(node);

  } // end of method populateNodeArray()

  protected static final Object[] _RcmdAction = { };                                       
  protected static final Object[] _AltActions = { };                                       
  /**
   * Position 0 holds the name of the single child, and positions 1 and 2 hold the empty arrays
   * above, matching the list slots used by getList and setNodeVectorValue.
   */
  protected static final Object[] _ProposalType = {"NoRcmdAction", _RcmdAction , _AltActions };
  protected Object[] getSchemaObject(){return _ProposalType;}                                       
}
