/*
 * Maps a compression settings element to typed accessors over three text children in the schema
 * namespace: AlgorithmName, Release and OptimizeForLoad in slots 0 to 2. Strings go through
 * printString and parseString, and the flag goes through printBoolean and parseBoolean, so the XML
 * holds lexical text. populateNodeArray fills the slots from an existing element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CompressionTypeImpl
  extends JaxbNode
  implements CompressionType
{
  public CompressionTypeImpl()
  {
  }
  
  public CompressionTypeImpl(XMLDocument ownerDoc)
  {
    super("Compression", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public CompressionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public CompressionTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setAlgorithmName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("AlgorithmName", "http://www.oracle.com/sbrm", lexval, 0);
  }
  
  public String getAlgorithmName()
  {
    String lexval = super.getJaxbElement("AlgorithmName", "http://www.oracle.com/sbrm", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }
  
  public void setRelease(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("Release", "http://www.oracle.com/sbrm", lexval, 1);
  }
  
  public String getRelease()
  {
    String lexval = super.getJaxbElement("Release", "http://www.oracle.com/sbrm", 1);
    // When parseString yields null, the getter returns "default" instead, so callers never see
    // null here; AlgorithmName has no such fallback.
    String value = JaxbDatatypeConverter.parseString(lexval);
    return value == null ? "default" : value;
  }
  
  public void setOptimizeForLoad(boolean value)
  {
    // The flag is stored in the lexical form from printBoolean and read back with parseBoolean;
    // isOptimizeForLoad has no fallback like the one in getRelease.
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbElement("OptimizeForLoad", "http://www.oracle.com/sbrm", lexval, 2);
  }
  
  public boolean isOptimizeForLoad()
  {
    String lexval = super.getJaxbElement("OptimizeForLoad", "http://www.oracle.com/sbrm", 2);
    return JaxbDatatypeConverter.parseBoolean(lexval);
  }
  
  public void populateNodeArray(XMLNode node)
  {
    // Only direct children are examined. Nodes with no local name are skipped, a null namespace is
    // treated as empty, and each matching child is recorded in the slot its accessors use.
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
      }
      else
      {
        if (namespace == null) {
          namespace = "";
        }
        if ((name != null) && (name.equals("AlgorithmName")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(0, n);
        }
        if ((name != null) && (name.equals("Release")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(1, n);
        }
        if ((name != null) && (name.equals("OptimizeForLoad")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
          super.setNodeArrayValue(2, n);
        }
        n = (XMLNode)n.getNextSibling();
        i++;
      }
    }
    super.populateNodeArray(node);
  }
  
  /**
   * The position of each name here equals the slot numbers 0 to 2 used above.
   */
  protected static final Object[] _CompressionType = {"AlgorithmName", "Release", "OptimizeForLoad" };
  
  protected Object[] getSchemaObject()
  {
    return _CompressionType;
  }
}
