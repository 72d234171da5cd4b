/*
 * Backs DBClassifierType with a JaxbNode. Unlike the attribute-based types, Order is the text of a
 * child element in slot 0, while DBExpression is a repeated child in slot 1 of _DBClassifierType.
 * Order is converted between BigInteger and its lexical form on every get and set. createJaxbNode
 * wraps each DBExpression child as EntryPtSetTypeImpl, and populateNodeArray files existing
 * children into the two slots.
 */
package oracle.wlm.schemas.status;

import java.math.BigInteger;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DBClassifierTypeImpl
  extends JaxbNode
  implements DBClassifierType
{
  public DBClassifierTypeImpl()
  {
    super();
  }
  public DBClassifierTypeImpl(final XMLDocument ownerDoc)
  {
    super("DBClassifier-type", "http://xmlns.oracle.com/wlm", ownerDoc);
  }
  public DBClassifierTypeImpl(final String name, final String namespace, final XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  public DBClassifierTypeImpl(final XMLElement node)
  {
    super(node);
  }

  /**
   * setJaxbElement writes the lexical integer as the text of the Order child in slot 0, the same
   * slot populateNodeArray fills through setNodeArrayValue.
   */
  public void setOrder(final BigInteger value)
  {
    final String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbElement("Order", "http://xmlns.oracle.com/wlm", lexval, 0);
  }

  public BigInteger getOrder()
  {
    final String lexval = super.getJaxbElement("Order", "http://xmlns.oracle.com/wlm", 0);
    return JaxbDatatypeConverter.parseInteger(lexval);
  }

  public List getDBExpression()
  {
    return (super.getList("DBExpression", "http://xmlns.oracle.com/wlm", this, 1));
  }
 
  public Object createJaxbNode(final XMLNode node)
  {
    final String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if(namespace == null)
      namespace = "";
 
    // DBExpression children are wrapped as EntryPtSetTypeImpl, the same class that
    // ObjectFactory.createEntryPtSetType builds.
    if(name.equals("DBExpression") && namespace.equals("http://xmlns.oracle.com/wlm"))
    {
      final EntryPtSetTypeImpl obj = new EntryPtSetTypeImpl((XMLElement)node);
      return obj;
    }
 
    return (super.createJaxbNode(node));
  }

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
 
      // Order goes to the single-element slot 0, and DBExpression goes to the vector in slot 1.
      if(name != null && name.equals("Order") && namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeArrayValue(0, n);
 
      if(name != null && name.equals("DBExpression") && namespace.equals("http://xmlns.oracle.com/wlm"))
        super.setNodeVectorValue("DBExpression", "http://xmlns.oracle.com/wlm", this, 1, n);
 
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * Order is single-valued, so its entry is its name; DBExpression repeats, so its entry is an
   * empty array.
   */
  protected static final Object[] _DBExpression = new Object[0];
  protected static final Object[] _DBClassifierType =
        new Object[]  {"Order", _DBExpression};

  protected Object[] getSchemaObject() { return _DBClassifierType; }
}
