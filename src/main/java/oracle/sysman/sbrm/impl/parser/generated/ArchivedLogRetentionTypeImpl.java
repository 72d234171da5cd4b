/*
 * Maps an ArchivedLogRetention element in the sbrm namespace onto three child slots, in the order
 * of its schema list: Forever at 0, DeleteImmediatelyAfterBackup at 1 and RetentionTimeInDays at
 * 2. populateNodeArray records each matching child in its slot, and each accessor reads or writes
 * the same slot number. The first two children are AnyType nodes; the third is stored as lexical
 * text and converted to and from BigInteger.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ArchivedLogRetentionTypeImpl extends JaxbNode implements ArchivedLogRetentionType
{
 public ArchivedLogRetentionTypeImpl() {
 }

 public ArchivedLogRetentionTypeImpl(XMLDocument ownerDoc) {
  super("ArchivedLogRetention", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public ArchivedLogRetentionTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public ArchivedLogRetentionTypeImpl(XMLElement node) {
  super(node);
 }

   public void setForever(AnyType value) {
     // Casts to JaxbNode, so the value must be a node such as AnyTypeImpl or a ClassCastException
     // follows.
     super.setElement("Forever", "http://www.oracle.com/sbrm", (JaxbNode)value, 0);
   }

   public AnyType getForever() {
        // A new AnyTypeImpl in this node's document goes to getElement with slot 0, and its result
        // is cast back to AnyType.
        AnyTypeImpl obj = new AnyTypeImpl(getOwnerDocument());
        return (AnyType) super.getElement("Forever", "http://www.oracle.com/sbrm", obj, 0);
   }

   public void setDeleteImmediatelyAfterBackup(AnyType value) {
     super.setElement("DeleteImmediatelyAfterBackup", "http://www.oracle.com/sbrm", (JaxbNode)value, 1);
   }

   public AnyType getDeleteImmediatelyAfterBackup() {
        AnyTypeImpl obj = new AnyTypeImpl(getOwnerDocument());
        return (AnyType) super.getElement("DeleteImmediatelyAfterBackup", "http://www.oracle.com/sbrm", obj, 1);
   }

   public void setRetentionTimeInDays(BigInteger value) {
        // E.g. BigInteger 14 is printed as "14" and stored as the RetentionTimeInDays text in slot
        // 2.
        String lexval = JaxbDatatypeConverter.printInteger(value);
       super.setJaxbElement("RetentionTimeInDays", "http://www.oracle.com/sbrm", lexval, 2);
   }

   public BigInteger getRetentionTimeInDays() {
    String lexval = super.getJaxbElement("RetentionTimeInDays", "http://www.oracle.com/sbrm", 2);
    return JaxbDatatypeConverter.parseInteger(lexval);
   }


 public void populateNodeArray(XMLNode node) {
  XMLNode n = (XMLNode) node.getFirstChild();
  int i = 0;
  while(n != null) {
   String name = n.getLocalName();
   String namespace = n.getNamespaceURI();
   // Children with no local name are skipped without being matched against any slot.
   if (name == null) {
    n = (XMLNode)n.getNextSibling();
    i++;
    continue;
   }
   // A null namespace becomes "" so the equals calls below cannot throw on it.
   if (namespace == null)
   namespace = "";
   if ((name != null) && name.equals("Forever")
         && namespace.equals("http://www.oracle.com/sbrm")) {
    super.setNodeArrayValue(0, n);
   }

   if ((name != null) && name.equals("DeleteImmediatelyAfterBackup")
         && namespace.equals("http://www.oracle.com/sbrm")) {
    super.setNodeArrayValue(1, n);
   }

   // Each child is tested against all three names; for sbrm-qualified children,
   // <Forever/><RetentionTimeInDays>30</RetentionTimeInDays> fills slots 0 and 2 and leaves slot 1
   // untouched.
   if ((name != null) && name.equals("RetentionTimeInDays")
         && namespace.equals("http://www.oracle.com/sbrm")) {
    super.setNodeArrayValue(2, n);
   }

   n = (XMLNode)n.getNextSibling();
   i++;
  }
        super.populateNodeArray(node);
 }

 protected static final Object _ArchivedLogRetentionType[] = { "Forever", "DeleteImmediatelyAfterBackup", "RetentionTimeInDays" };

  protected Object[] getSchemaObject() {
       return _ArchivedLogRetentionType;
  }


}
