/*
 * Binds a SitAnalysis element in the wlm namespace to five child slots: three lists and two single
 * messages. populateNodeArray walks the direct children once, routes each recognised element into
 * its slot by local name and namespace, then hands off to the superclass. The list getters pass
 * this node as owner, so their entries are built by createJaxbNode, which picks PSMTypeImpl or
 * MsgTypeImpl by name. The single-message getters give getElement a fresh MsgTypeImpl from the
 * same owner document as a template. Every slot index used by the setters, getters and
 * populateNodeArray must match its position in _SitAnalysisType.
 */
package oracle.wlm.schemas.recommendations;

import java.util.List;

import oracle.wlm.schemas.wlmcommon.MsgType;
import oracle.wlm.schemas.wlmcommon.MsgTypeImpl;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Slots alternate between lists at 0, 2 and 4 and single messages at 1 and 3, following
 * _SitAnalysisType.
 */
public class SitAnalysisTypeImpl extends JaxbNode
 implements SitAnalysisType {
 
  public SitAnalysisTypeImpl() {
    super();
  }

  /**
   * Creates a new element named SitAnalysis-type in the wlm namespace, owned by the given
   * document.
   */
  public SitAnalysisTypeImpl(XMLDocument ownerDoc){
     super("SitAnalysis-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public SitAnalysisTypeImpl(String name, String namespace, XMLDocument ownerDoc){
     super(name, namespace, ownerDoc);
  }

  /**
   * Wraps an element that already exists instead of creating a new one.
   */
  public SitAnalysisTypeImpl(XMLElement node){
    super(node);
  }

  /**
   * Slot 0 is a list, which _PSM marks by being an array.
   */
  public List getPSM() {
    return(super.getList("PSM","http://xmlns.oracle.com/wlm",(JaxbNode)this,0));
  }

  public void setNoDonorPCs(MsgType aNoDonorPCs) {
   super.setElement("NoDonorPCs","http://xmlns.oracle.com/wlm",(JaxbNode)aNoDonorPCs,1);
  }
  
  /**
   * The template shares this node's owner document, so whatever getElement returns belongs to the
   * same tree.
   */
  public MsgType getNoDonorPCs() {
    MsgType obj = new MsgTypeImpl(getOwnerDocument());
    obj = (MsgType) super.getElement("NoDonorPCs","http://xmlns.oracle.com/wlm",(JaxbNode)obj,1);
    return obj;
  }

  /**
   * Slot 2 holds DonorPC entries, which createJaxbNode builds as MsgTypeImpl objects.
   */
  public List getDonorPC() {
    return(super.getList("DonorPC","http://xmlns.oracle.com/wlm",(JaxbNode)this,2));
  }

  public void setNoDonorSPs(MsgType aNoDonorSPs) {
   super.setElement("NoDonorSPs","http://xmlns.oracle.com/wlm",(JaxbNode)aNoDonorSPs,3);
  }
  
  public MsgType getNoDonorSPs() {
    MsgType obj = new MsgTypeImpl(getOwnerDocument());
    obj = (MsgType) super.getElement("NoDonorSPs","http://xmlns.oracle.com/wlm",(JaxbNode)obj,3);
    return obj;
  }

  /**
   * Slot 4 mirrors slot 2, but for DonorSP entries.
   */
  public List getDonorSP() {
    return(super.getList("DonorSP","http://xmlns.oracle.com/wlm",(JaxbNode)this,4));
  }

  /**
  * Override implementation for
  * @param oracle.xml.parser.v2.XMLNode, node
  * @returns Object
  */
  @Override
  public Object createJaxbNode(XMLNode node) {
    String nodeName = node.getLocalName();
    String nodeNS  = node.getNamespaceURI();
    // Setting a missing namespace to the empty string makes the equals checks below fail rather
    // than throw on null.
    if (nodeNS == null) nodeNS = "";
    // PSM entries get their own binding class.
    if (nodeName.equals("PSM") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
     PSMTypeImpl obj = new PSMTypeImpl((XMLElement)node );
     return(obj);
    }
    // DonorPC and DonorSP entries are both bound as plain messages.
    if (nodeName.equals("DonorPC") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
     MsgType obj = new MsgTypeImpl((XMLElement)node );
     return(obj);
    }
    if (nodeName.equals("DonorSP") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
     MsgType obj = new MsgTypeImpl((XMLElement)node );
     return(obj);
    }


    // Any other name, including the single NoDonorPCs and NoDonorSPs elements, is left to the
    // superclass.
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

      // Text, comments and other nodes without a local name are skipped without touching any slot.
      if (nodeName == null) {
        child = (XMLNode)child.getNextSibling();
        jj++;
        continue;
      }

      if (nodeNS == null) nodeNS = "";

      // Lists are appended in document order, and a repeated single element overwrites its slot.
      if ((nodeName != null) && nodeName.equals("PSM") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        super.setNodeVectorValue("PSM", "http://xmlns.oracle.com/wlm", (JaxbNode)this, 0, child);
      }

      if ((nodeName != null) && nodeName.equals("NoDonorPCs") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        // If NoDonorPCs appears twice, the second occurrence replaces the first in slot 1.
        super.setNodeArrayValue(1, child);
      }

      if ((nodeName != null) && nodeName.equals("DonorPC") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        super.setNodeVectorValue("DonorPC", "http://xmlns.oracle.com/wlm", (JaxbNode)this, 2, child);
      }

      if ((nodeName != null) && nodeName.equals("NoDonorSPs") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        super.setNodeArrayValue(3, child);
      }

      if ((nodeName != null) && nodeName.equals("DonorSP") && nodeNS.equals("http://xmlns.oracle.com/wlm")) {
        super.setNodeVectorValue("DonorSP", "http://xmlns.oracle.com/wlm", (JaxbNode)this, 4, child);
      }

      child = (XMLNode)child.getNextSibling();
      jj++;
    } // end of while

    // call super.populateNodeArray(node)
    super.populateNodeArray(node);

  } // end of method populateNodeArray()

  /**
   * These empty arrays are placed in the schema array only to mark their positions as list slots.
   */
  protected static final Object[] _PSM = { };                                       
  protected static final Object[] _DonorPC = { };                                       
  protected static final Object[] _DonorSP = { };                                       
  /**
   * The positions here define slots 0 to 4, so reordering this array breaks every accessor index.
   */
  protected static final Object[] _SitAnalysisType = {_PSM, "NoDonorPCs", _DonorPC, "NoDonorSPs", _DonorSP };
  /**
   * Each instance returns the same shared static array, so changing it would affect every
   * SitAnalysisTypeImpl.
   */
  protected Object[] getSchemaObject(){return _SitAnalysisType;}                                       
}
