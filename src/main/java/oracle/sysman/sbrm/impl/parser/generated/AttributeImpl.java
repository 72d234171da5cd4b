/*
 * Element-level Attribute node that inherits the unqualified Name and Value accessors and child
 * parsing from AttributeTypeImpl, adding only constructors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AttributeImpl extends AttributeTypeImpl implements Attribute
{
 public AttributeImpl() {
 }

 public AttributeImpl(XMLDocument ownerDoc) {
  super("Attribute", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public AttributeImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public AttributeImpl(XMLElement node) {
  super(node);
 }

}
