/*
 * Binds a MonthDay XML element that holds two integer child elements, Month and Day. Each setter
 * turns a BigInteger into its lexical string with JaxbDatatypeConverter and stores it under a
 * fixed child slot. Each getter reads that slot back and parses it. populateNodeArray walks the
 * children of an existing element and records the Month and Day nodes in slots 0 and 1 before the
 * base class runs its own pass. This lets the getters find the children of a parsed document.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MonthDayTypeImpl extends JaxbNode
  implements MonthDayType
{
  
  public MonthDayTypeImpl()
  {
  }
  
  public MonthDayTypeImpl(XMLDocument ownerDoc)
  {
    // The default element name and the sbrm namespace are used when a new MonthDay element is
    // created in a document.
    super("MonthDay", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public MonthDayTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public MonthDayTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setMonth(BigInteger value)
  {
    String lexval = JaxbDatatypeConverter.printInteger(value);
    // Slot 0 is the Month position. It must match the index used in getMonth and
    // populateNodeArray, and the position of Month in _MonthDayType.
    super.setJaxbElement("Month", "http://www.oracle.com/sbrm", lexval, 0);
  }
  
  public BigInteger getMonth()
  {
    String lexval = super.getJaxbElement("Month", "http://www.oracle.com/sbrm", 0);
    BigInteger value = JaxbDatatypeConverter.parseInteger(lexval);
    return value;
  }
  
  public void setDay(BigInteger value)
  {
    String lexval = JaxbDatatypeConverter.printInteger(value);
    // Day uses slot 1, the second entry of _MonthDayType.
    super.setJaxbElement("Day", "http://www.oracle.com/sbrm", lexval, 1);
  }
  
  public BigInteger getDay()
  {
    String lexval = super.getJaxbElement("Day", "http://www.oracle.com/sbrm", 1);
    BigInteger value = JaxbDatatypeConverter.parseInteger(lexval);
    return value;
  }
  
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0;n != null; i++)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes without a local name, such as DOM text and comment nodes, are skipped without being
      // checked.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
      } else {
        // A missing namespace becomes the empty string so the equals tests below cannot throw. An
        // unqualified Month child therefore never matches.
        if (namespace == null) {
          namespace = "";
        }
        if ((name != null) && (name.equals("Month")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(0, n);
        }
        if ((name != null) && (name.equals("Day")) && (namespace.equals("http://www.oracle.com/sbrm")))
        {
          super.setNodeArrayValue(1, n);
        }
        n = (XMLNode)n.getNextSibling();
      }
    }
    // The base pass runs only after both slots have been offered their matching children.
    super.populateNodeArray(node);
  }
  
  /**
   * Child element names in slot order. The index of each name is the slot number used by the
   * accessors.
   */
  protected static final Object[] _MonthDayType = { "Month", "Day" };
  
  protected Object[] getSchemaObject()
  {
    return _MonthDayType;
  }
}
