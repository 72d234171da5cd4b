/*
 * Creates FSDiskBackup element nodes. Every accessor is inherited from FSDiskBackupTypeImpl, and
 * this class only fixes the element name and the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class FSDiskBackupImpl extends oracle.sysman.sbrm.impl.parser.generated.FSDiskBackupTypeImpl implements FSDiskBackup {
  public FSDiskBackupImpl() {

  }

  public FSDiskBackupImpl(XMLDocument ownerDoc) {
    super("FSDiskBackup", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public FSDiskBackupImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public FSDiskBackupImpl(XMLElement node) {
    super(node);
  }
}
