/*
 * Maps the retention policy element to three children through fixed slot indexes: DefaultToTarget
 * is slot 0, Forever is slot 1 and RetentionTimeInDays is slot 2. Each setter and getter hands
 * JaxbNode the child name, the sbrm namespace and that index. populateNodeArray files the matching
 * children of a parsed node under the same indexes. The day count is kept as lexical text and
 * converted with JaxbDatatypeConverter on every read and write.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RetentionPolicyTypeImpl extends JaxbNode
    implements RetentionPolicyType
{
  public RetentionPolicyTypeImpl()
  {
  }

  public RetentionPolicyTypeImpl(XMLDocument ownerDoc)
  {
    super("RetentionPolicy", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public RetentionPolicyTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public RetentionPolicyTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setDefaultToTarget(AnyType value)
  {
    super.setElement("DefaultToTarget", "http://www.oracle.com/sbrm",
                         (JaxbNode)value, 0);
  }

  /**
   * Supplies a fresh AnyTypeImpl, tied to this node's owner document, as the object getElement
   * works with for slot 0; getForever does the same for slot 1.
   */
  public AnyType getDefaultToTarget()
  {
    AnyTypeImpl obj = new AnyTypeImpl(getOwnerDocument());
    return (AnyType)super.getElement("DefaultToTarget", "http://www.oracle.com/sbrm", (JaxbNode)obj, 0);
  }

  public void setForever(AnyType value)
  {
    super.setElement("Forever", "http://www.oracle.com/sbrm",
                         (JaxbNode)value, 1);
  }

  public AnyType getForever()
  {
    AnyTypeImpl obj = new AnyTypeImpl(getOwnerDocument());
    return (AnyType)super.getElement("Forever", "http://www.oracle.com/sbrm", (JaxbNode)obj, 1);
  }

  public void setRetentionTimeInDays(BigInteger value)
  {
    // Writes the number as integer text, so BigInteger 30 becomes "30", stored in slot 2.
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbElement("RetentionTimeInDays", "http://www.oracle.com/sbrm", lexval, 2);
  }

  public BigInteger getRetentionTimeInDays()
  {
    // Reads the text in slot 2 and parses it back, so "30" returns BigInteger 30.
    String lexval = super.getJaxbElement("RetentionTimeInDays", "http://www.oracle.com/sbrm", 2);
    return JaxbDatatypeConverter.parseInteger(lexval);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children without a local name, such as text between elements, are skipped before any name
      // is compared.
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        continue;
      }
      // A child with no namespace gets the empty string, so the equals checks below cannot fail on
      // null. Such a child never matches the sbrm namespace.
      if (namespace == null)
        namespace = "";

      if (name != null && name.equals("DefaultToTarget") && 
           namespace.equals("http://www.oracle.com/sbrm"))
      {
          // The names differ, so a child fills at most one slot. A repeated child calls
          // setNodeArrayValue again for the same index.
          super.setNodeArrayValue(0, n);
      }

      if (name != null && name.equals("Forever") && 
           namespace.equals("http://www.oracle.com/sbrm"))
      {
          super.setNodeArrayValue(1, n);
      }

      if (name != null && name.equals("RetentionTimeInDays") && 
           namespace.equals("http://www.oracle.com/sbrm"))
      {
          super.setNodeArrayValue(2, n);
      }


      n = (XMLNode)n.getNextSibling();
    }

    super.populateNodeArray(node);
  }

  /**
   * Child names listed in slot order 0 to 2, matching the indexes the accessors use.
   */
  protected static final Object[] _RetentionPolicyType =
  {
    "DefaultToTarget", "Forever", "RetentionTimeInDays"
  };

  protected Object[] getSchemaObject()
  {
    return _RetentionPolicyType;
  }
}
