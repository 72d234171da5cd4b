/*
 * Creates FSTapeBackup element nodes. Every accessor is inherited from FSTapeBackupTypeImpl, and
 * this class only fixes the element name and the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class FSTapeBackupImpl extends oracle.sysman.sbrm.impl.parser.generated.FSTapeBackupTypeImpl implements FSTapeBackup {
  public FSTapeBackupImpl() {

  }

  public FSTapeBackupImpl(XMLDocument ownerDoc) {
    super("FSTapeBackup", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public FSTapeBackupImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public FSTapeBackupImpl(XMLElement node) {
    super(node);
  }
}
