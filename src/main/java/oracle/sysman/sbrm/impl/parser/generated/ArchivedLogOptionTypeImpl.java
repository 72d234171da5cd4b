/*
 * Maps an ArchivedLogOption element in the sbrm namespace onto two child slots,
 * ArchivedLogRetention at 0 and NumberOfBackups at 1, in the order of its schema list.
 * populateNodeArray records each matching child in its slot before the base class finishes, and
 * the getters and setters use the same slot numbers. NumberOfBackups is stored as lexical text and
 * converted to and from BigInteger.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ArchivedLogOptionTypeImpl extends JaxbNode implements ArchivedLogOptionType
{
 public ArchivedLogOptionTypeImpl() {
 }

 public ArchivedLogOptionTypeImpl(XMLDocument ownerDoc) {
  super("ArchivedLogOption", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public ArchivedLogOptionTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public ArchivedLogOptionTypeImpl(XMLElement node) {
  super(node);
 }

   public void setArchivedLogRetention(ArchivedLogRetentionType value) {
     // The value is cast to JaxbNode, so it must be a node such as ArchivedLogRetentionTypeImpl or
     // a ClassCastException follows.
     super.setElement("ArchivedLogRetention", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
   }

   public ArchivedLogRetentionType getArchivedLogRetention() {
        // A fresh node tied to this node's document is handed to getElement with slot 0, and the
        // result is cast back to the interface.
        ArchivedLogRetentionTypeImpl obj = new ArchivedLogRetentionTypeImpl(getOwnerDocument());
        return (ArchivedLogRetentionType) super.getElement("ArchivedLogRetention", "http://www.oracle.com/sbrm", obj, 0);
   }

   public void setNumberOfBackups(BigInteger value) {
        // Turns the number into its lexical form, e.g. BigInteger 3 into "3", which is stored as
        // the NumberOfBackups text in slot 1.
        String lexval = JaxbDatatypeConverter.printInteger(value);
       super.setJaxbElement("NumberOfBackups", "http://www.oracle.com/sbrm", lexval, 1);
   }

   public BigInteger getNumberOfBackups() {
    String lexval = super.getJaxbElement("NumberOfBackups", "http://www.oracle.com/sbrm", 1);
    return JaxbDatatypeConverter.parseInteger(lexval);
   }


 public void populateNodeArray(XMLNode node) {
  XMLNode n = (XMLNode) node.getFirstChild();
  int i = 0;
  while(n != null) {
   String name = n.getLocalName();
   String namespace = n.getNamespaceURI();
   if (name == null) {
    n = (XMLNode)n.getNextSibling();
    i++;
    continue;
   }
   if (namespace == null)
   namespace = "";
   // A child matches only by both local name and sbrm namespace, so an unqualified NumberOfBackups
   // is left out of the node array.
   if ((name != null) && name.equals("ArchivedLogRetention")
         && namespace.equals("http://www.oracle.com/sbrm")) {
    super.setNodeArrayValue(0, n);
   }

   if ((name != null) && name.equals("NumberOfBackups")
         && namespace.equals("http://www.oracle.com/sbrm")) {
    super.setNodeArrayValue(1, n);
   }

   n = (XMLNode)n.getNextSibling();
   i++;
  }
        super.populateNodeArray(node);
 }

 protected static final Object _ArchivedLogOptionType[] = { "ArchivedLogRetention", "NumberOfBackups" };

  protected Object[] getSchemaObject() {
       return _ArchivedLogOptionType;
  }


}
