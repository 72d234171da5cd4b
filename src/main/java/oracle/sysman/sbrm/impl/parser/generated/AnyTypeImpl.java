/*
 * Binds an element of XML Schema anyType to a JaxbNode and marks it as any-typed in each
 * constructor that names or wraps a node. getContent reads the unqualified Content children back,
 * and createJaxbNode turns Content children and text nodes into String values while handing
 * everything else to the base class.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AnyTypeImpl extends JaxbNode implements AnyType
{
 public AnyTypeImpl() {
 }

 public AnyTypeImpl(XMLDocument ownerDoc) {
  super("anyType", "http://www.w3.org/2001/XMLSchema-instance", ownerDoc);
  super.setAnyType();
 }

 public AnyTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
  super.setAnyType();
 }

 public AnyTypeImpl(XMLElement node) {
  super(node);
  super.setAnyType();
 }

    public List getContent() {
        return super.getList("Content", "", this, 0);
    }

 public Object createJaxbNode(XMLNode node) {
  String name = node.getLocalName();
  String namespace = node.getNamespaceURI();
  if (namespace == null)
  namespace = "";
  // A null namespace was mapped to "" above, so an unqualified Content child matches here and
  // becomes a java.lang.String of its text.
  if (name.equals("Content") && namespace.equals("")) {
            return super.createSimpleType("java.lang.String", node.getText());
        }
  if (name.equals("#text")) {
           return createSimpleType("String", node.getText());
  } else {
   return super.createJaxbNode(node);
  }

 }

 public void populateNodeArray(XMLNode node) {
  // Runs the any-type population, scoped to this package, before the base class fills its node
  // array.
  super.populateAnyType("oracle.sysman.sbrm.impl.parser.generated", node);
        super.populateNodeArray(node);
 }

 protected static final Object _Content[] = { };
 protected static final Object _AnyType[] = { _Content };

  protected Object[] getSchemaObject() {
       return _AnyType;
  }


}
