/*
 * Element-level ArchivedLogOption node that inherits every accessor and the child-slot parsing
 * from ArchivedLogOptionTypeImpl; its constructors only choose the element name and namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ArchivedLogOptionImpl extends ArchivedLogOptionTypeImpl implements ArchivedLogOption
{
 public ArchivedLogOptionImpl() {
 }

 public ArchivedLogOptionImpl(XMLDocument ownerDoc) {
  super("ArchivedLogOption", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public ArchivedLogOptionImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public ArchivedLogOptionImpl(XMLElement node) {
  super(node);
 }

}
