/*
 * Element-level ArchivedLogRetention node that inherits the Forever, DeleteImmediatelyAfterBackup
 * and RetentionTimeInDays accessors and child parsing from ArchivedLogRetentionTypeImpl; it only
 * supplies constructors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ArchivedLogRetentionImpl extends ArchivedLogRetentionTypeImpl implements ArchivedLogRetention
{
 public ArchivedLogRetentionImpl() {
 }

 public ArchivedLogRetentionImpl(XMLDocument ownerDoc) {
  super("ArchivedLogRetention", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public ArchivedLogRetentionImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public ArchivedLogRetentionImpl(XMLElement node) {
  super(node);
 }

}
