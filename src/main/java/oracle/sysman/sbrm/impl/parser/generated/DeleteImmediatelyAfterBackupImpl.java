/*
 * Binds the DeleteImmediatelyAfterBackup element to AnyTypeImpl with constructors only, so all
 * content handling is inherited. The document-based constructor creates an element of that name in
 * the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DeleteImmediatelyAfterBackupImpl
    extends AnyTypeImpl
    implements DeleteImmediatelyAfterBackup
{

  public DeleteImmediatelyAfterBackupImpl() {}
  public DeleteImmediatelyAfterBackupImpl(XMLDocument oDoc)
  {
    super("DeleteImmediatelyAfterBackup", "http://www.oracle.com/sbrm", oDoc);
  }

  public DeleteImmediatelyAfterBackupImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DeleteImmediatelyAfterBackupImpl(XMLElement elem)
  {
    super(elem);
  }

}
