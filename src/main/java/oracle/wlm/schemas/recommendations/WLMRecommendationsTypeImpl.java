/*
 * Maps a WLMRecommendations element in the wlm namespace onto a JaxbNode. It exposes two
 * attributes, timeStamp and resource, which are converted to and from text by
 * JaxbDatatypeConverter. It also exposes four child elements, each tied to a fixed slot from 0 to
 * 3. Setters pass a child and its slot to setElement. Getters build an empty typed wrapper on the
 * owner document and pass it with the same slot to getElement. When parsed content is loaded,
 * populateNodeArray records each recognised child in its slot, so any new child needs the same
 * index in its setter, getter, scan branch and the schema array.
 */
package oracle.wlm.schemas.recommendations;

import java.util.Calendar;

import oracle.wlm.schemas.wlmcommon.ActionType;
import oracle.wlm.schemas.wlmcommon.ActionTypeImpl;
import oracle.wlm.schemas.wlmcommon.MsgType;
import oracle.wlm.schemas.wlmcommon.MsgTypeImpl;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WLMRecommendationsTypeImpl extends JaxbNode
  implements WLMRecommendationsType
{
  public WLMRecommendationsTypeImpl()
  {
  }

  public WLMRecommendationsTypeImpl(XMLDocument ownerDoc)
  {
    // With only an owner document, the node takes the type name "WLMRecommendations-type" in the
    // wlm namespace.
    super("WLMRecommendations-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public WLMRecommendationsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public WLMRecommendationsTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setTimeStamp(Calendar value)
  {
    // The Calendar is stored as lexical dateTime text in an unqualified attribute, and
    // getTimeStamp parses that same text back.
    String lexval = JaxbDatatypeConverter.printDateTime (value);
    super.setJaxbAttr("timeStamp", "", lexval);
  }

  public Calendar getTimeStamp()
  {
    String lexval = super.getJaxbAttr("timeStamp", "");
    return JaxbDatatypeConverter.parseDateTime (lexval);
  }

  public void setResource(String value)
  {
    // resource is kept as an unqualified attribute holding the anySimpleType lexical form.
    String lexval = JaxbDatatypeConverter.printAnySimpleType (value);
    super.setJaxbAttr("resource", "", lexval);
  }

  public String getResource()
  {
    String lexval = super.getJaxbAttr("resource", "");
    return JaxbDatatypeConverter.parseAnySimpleType (lexval);
  }

  public void setInProgAction(ActionType value)
  {
    // Slot 0 must match the InProgAction branch in populateNodeArray and the first name in
    // _WLMRecommendationsType.
    super.setElement("InProgAction", "http://xmlns.oracle.com/wlm", (JaxbNode)value, 0);
  }

  public ActionType getInProgAction()
  {
    // Each call creates a fresh ActionTypeImpl on this node's owner document and hands it to
    // getElement, then casts the result to ActionType.
    ActionTypeImpl obj = new ActionTypeImpl(getOwnerDocument());
    return (ActionType)super.getElement("InProgAction", "http://xmlns.oracle.com/wlm", obj, 0);
  }

  public void setSitAnalysis(SitAnalysisType value)
  {
    // Slot 1 pairs SitAnalysis with the second schema name.
    super.setElement("SitAnalysis", "http://xmlns.oracle.com/wlm", (JaxbNode)value, 1);
  }

  public SitAnalysisType getSitAnalysis()
  {
    SitAnalysisTypeImpl obj = new SitAnalysisTypeImpl(getOwnerDocument());
    return (SitAnalysisType)super.getElement("SitAnalysis", "http://xmlns.oracle.com/wlm", obj, 1);
  }

  public void setNoProbFound(MsgType value)
  {
    // Slot 2 pairs NoProbFound with the third schema name.
    super.setElement("NoProbFound", "http://xmlns.oracle.com/wlm", (JaxbNode)value, 2);
  }

  public MsgType getNoProbFound()
  {
    MsgTypeImpl obj = new MsgTypeImpl(getOwnerDocument());
    return (MsgType)super.getElement("NoProbFound", "http://xmlns.oracle.com/wlm", obj, 2);
  }

  public void setProbFound(ProbFoundType value)
  {
    // Slot 3 pairs ProbFound with the last schema name.
    super.setElement("ProbFound", "http://xmlns.oracle.com/wlm", (JaxbNode)value, 3);
  }

  public ProbFoundType getProbFound()
  {
    ProbFoundTypeImpl obj = new ProbFoundTypeImpl(getOwnerDocument());
    return (ProbFoundType)super.getElement("ProbFound", "http://xmlns.oracle.com/wlm", obj, 3);
  }

  @Override
  public void populateNodeArray(XMLNode node)
  {
    // Only direct children are scanned, from first to last sibling.
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children with no local name, such as text or comment nodes, are passed over without
      // matching.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
        i++; continue;
      }
      // A missing namespace becomes "" so the equals checks below cannot fail on null, and such
      // unqualified children then match no branch.
      if (namespace == null)
        namespace = "";
      // If the same child name occurs twice, setNodeArrayValue is called for the same slot once
      // per occurrence, in document order.
      if ((name != null) && (name.equals("InProgAction")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
      {
        super.setNodeArrayValue(0, n);
      }
      if ((name != null) && (name.equals("SitAnalysis")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
      {
        super.setNodeArrayValue(1, n);
      }
      if ((name != null) && (name.equals("NoProbFound")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
      {
        super.setNodeArrayValue(2, n);
      }
      if ((name != null) && (name.equals("ProbFound")) && (namespace.equals("http://xmlns.oracle.com/wlm")))
      {
        super.setNodeArrayValue(3, n);
      }
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    // The superclass step runs only after all four slots have been offered their nodes.
    super.populateNodeArray(node);
  }

  /**
   * Positions 0 to 3 of this array line up with the slot numbers used by the accessors above.
   */
  protected static final Object[] _WLMRecommendationsType = { "InProgAction", "SitAnalysis", "NoProbFound", "ProbFound" };

  protected Object[] getSchemaObject()
  {
    return _WLMRecommendationsType;
  }
}
