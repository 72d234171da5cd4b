/*
 * Binds one server-pool status element to typed Java accessors over an Oracle XML DOM node, with
 * no instance fields of its own. Scalar values are kept as unqualified attributes and converted to
 * and from text through JaxbDatatypeConverter on every get and set. Child elements live in four
 * numbered slots described by the static _CurSvrPoolType array. populateNodeArray files existing
 * children into those slots when a node is read, createJaxbNode picks the wrapper class for each
 * repeated child, and the list and element accessors address the same slot numbers.
 */
package oracle.wlm.schemas.status;

import java.math.BigInteger;
import java.util.List;

import oracle.wlm.schemas.wlmcommon.ErrorMsgType;
import oracle.wlm.schemas.wlmcommon.ErrorMsgTypeImpl;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CurSvrPoolTypeImpl
  extends JaxbNode
  implements CurSvrPoolType
{
  public CurSvrPoolTypeImpl()
  {
    super();
  }
  /**
   * Creates a new CurSvrPool-type element in the schema namespace, owned by ownerDoc;
   * ObjectFactory.createCurSvrPoolType calls this form with its own document.
   */
  public CurSvrPoolTypeImpl(final XMLDocument ownerDoc)
  {
    super("CurSvrPool-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }
  public CurSvrPoolTypeImpl(final String name, final String namespace, final XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  public CurSvrPoolTypeImpl(final XMLElement node)
  {
    super(node);
  }

  /**
   * Attribute accessors pass an empty namespace, so the attributes are unqualified while child
   * elements are namespaced; each getter parses the stored text again on every call.
   */
  public void setImportance(final BigInteger value)
  {
    final String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("importance", "", lexval);
  }

  public BigInteger getImportance()
  {
    final String lexval = super.getJaxbAttr("importance", "");
    return JaxbDatatypeConverter.parseInteger(lexval);
  }

  public void setMinSize(final BigInteger value)
  {
    final String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("minSize", "", lexval);
  }

  public BigInteger getMinSize()
  {
    final String lexval = super.getJaxbAttr("minSize", "");
    return JaxbDatatypeConverter.parseInteger(lexval);
  }

  public void setCurSize(final BigInteger value)
  {
    final String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("curSize", "", lexval);
  }

  public BigInteger getCurSize()
  {
    final String lexval = super.getJaxbAttr("curSize", "");
    return JaxbDatatypeConverter.parseInteger(lexval);
  }

  public void setWLMManaged(final boolean value)
  {
    final String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("WLMManaged", "", lexval);
  }

  public boolean isWLMManaged()
  {
    final String lexval = super.getJaxbAttr("WLMManaged", "");
    return JaxbDatatypeConverter.parseBoolean(lexval);
  }

  public void setName(final String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName()
  {
    final String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setWLMCompliant(final boolean value)
  {
    final String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("WLMCompliant", "", lexval);
  }

  public boolean isWLMCompliant()
  {
    final String lexval = super.getJaxbAttr("WLMCompliant", "");
    return JaxbDatatypeConverter.parseBoolean(lexval);
  }

  /**
   * maxSize is a Java int, unlike the BigInteger sizes, so printInt and parseInt convert it and
   * only values in the int range can be passed.
   */
  public void setMaxSize(final int value)
  {
    final String lexval = JaxbDatatypeConverter.printInt(value);
    super.setJaxbAttr("maxSize", "", lexval);
  }

  public int getMaxSize()
  {
    final String lexval = super.getJaxbAttr("maxSize", "");
    return JaxbDatatypeConverter.parseInt(lexval);
  }

  /**
   * Slot 0 of _CurSvrPoolType; the slot numbers given to getList, setElement, getElement and
   * setNodeVectorValue must match the positions in that array, so reordering it means renumbering
   * every call.
   */
  public List getCRSResource()
  {
    return (super.getList("CRSResource", "http://xmlns.oracle.com/wlm", this, 0));
  }
 
  public List getViolation()
  {
    return (super.getList("Violation", "http://xmlns.oracle.com/wlm", this, 1));
  }
 
  /**
   * PoolRisk is the single-valued child in slot 2, whose schema entry is its name string; the
   * value is cast to JaxbNode, so any other implementation of ErrorMsgType fails with
   * ClassCastException.
   */
  public void setPoolRisk(final ErrorMsgType value)
  {
    super.setElement("PoolRisk", "http://xmlns.oracle.com/wlm", (JaxbNode)value, 2);
  }

  public ErrorMsgType getPoolRisk()
  { 
    // A new ErrorMsgTypeImpl in this node's owner document is created on every call and handed to
    // getElement together with slot 2.
    final ErrorMsgTypeImpl obj = new ErrorMsgTypeImpl(this.getOwnerDocument());
    return (ErrorMsgType)(super.getElement("PoolRisk", "http://xmlns.oracle.com/wlm", obj, 2));
  }

  public List getServerRisk()
  {
    return (super.getList("ServerRisk", "http://xmlns.oracle.com/wlm", this, 3));
  }
 
  /**
   * Chooses the wrapper for a repeated child by local name and namespace: CRSResource becomes
   * CRSResourceTypeImpl, while Violation and ServerRisk share ErrorMsgTypeImpl; PoolRisk is not
   * matched here, since getPoolRisk supplies its own wrapper, and every other name goes to
   * JaxbNode.
   */
  public Object createJaxbNode(final XMLNode node)
  {
    final String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // A child with no namespace gets the empty string, so the equals checks below run on a
    // non-null value and such a child simply matches nothing.
    if(namespace == null)
      namespace = "";
 
    if(name.equals("CRSResource") && namespace.equals("http://xmlns.oracle.com/wlm"))
    {
      final CRSResourceTypeImpl obj = new CRSResourceTypeImpl((XMLElement)node);
      return obj;
    }

    if(name.equals("Violation") && namespace.equals("http://xmlns.oracle.com/wlm"))
    {
      final ErrorMsgTypeImpl obj = new ErrorMsgTypeImpl((XMLElement)node);
      return obj;
    }

    if(name.equals("ServerRisk") && namespace.equals("http://xmlns.oracle.com/wlm"))
    {
      final ErrorMsgTypeImpl obj = new ErrorMsgTypeImpl((XMLElement)node);
      return obj;
    }
 
    return (super.createJaxbNode(node));
  }

  /**
   * Walks the direct children once in document order and files each recognised element into its
   * slot before JaxbNode's own pass; for example, children CRSResource, Violation, CRSResource
   * send both CRSResource elements to slot 0 in that order and the Violation to slot 1.
   */
  public void populateNodeArray(final XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i=0;
    while(n != null)
    {
      final String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // If child is a text node, its local name will be null
      if(name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
 
      if(namespace == null)
        namespace = "";
 
      if(name != null && name.equals("CRSResource") && namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("CRSResource", "http://xmlns.oracle.com/wlm", this, 0, n);
 
      if(name != null && name.equals("Violation") && namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("Violation", "http://xmlns.oracle.com/wlm", this, 1, n);
 
      // PoolRisk uses setNodeArrayValue rather than a vector call because slot 2 holds one
      // element; a second PoolRisk child is passed to the same slot again.
      if(name != null && name.equals("PoolRisk") && namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeArrayValue(2, n);
 
      if(name != null && name.equals("ServerRisk") && namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("ServerRisk", "http://xmlns.oracle.com/wlm", this, 3, n);
 
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Empty arrays mark repeated children in the schema array, while a plain string marks the single
   * PoolRisk element.
   */
  protected static final Object[] _CRSResource = new Object[0];
  protected static final Object[] _Violation = new Object[0];
  protected static final Object[] _ServerRisk = new Object[0]; 
  protected static final Object[] _CurSvrPoolType =
        new Object[]  {_CRSResource, _Violation, "PoolRisk", _ServerRisk};

  /**
   * Every instance returns the same static array.
   */
  protected Object[] getSchemaObject() { return _CurSvrPoolType; }
}
