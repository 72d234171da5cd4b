/*
 * Ties the recovery catalog content type to an element. It adds no members and only fixes the
 * default element name DBRecoveryCatalog in the shared namespace, inheriting every accessor from
 * DBRecoveryCatalogTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DBRecoveryCatalogImpl extends DBRecoveryCatalogTypeImpl
  implements DBRecoveryCatalog
{
  public DBRecoveryCatalogImpl() {}

  public DBRecoveryCatalogImpl(XMLDocument ownerDoc)
  {
    super("DBRecoveryCatalog", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public DBRecoveryCatalogImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public DBRecoveryCatalogImpl(XMLElement node) {
    super(node);
  } 
}
