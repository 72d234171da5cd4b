/*
 * Binds the DiskBackup element to DiskBackupTypeImpl with constructors only. Its document-based
 * constructor uses the same DiskBackup tag and sbrm namespace as the base type's, so both create
 * elements with the same name.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * 
 *         Disk backup element holding a database or filesystem disk backup.
 *       
 */
public class DiskBackupImpl
    extends DiskBackupTypeImpl
    implements DiskBackup
{

  public DiskBackupImpl() {}
  public DiskBackupImpl(XMLDocument oDoc)
  {
    super("DiskBackup", "http://www.oracle.com/sbrm", oDoc);
  }

  public DiskBackupImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DiskBackupImpl(XMLElement elem)
  {
    super(elem);
  }

}
