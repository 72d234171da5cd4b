/*
 * Concrete SBRMBackupConfig element whose accessors all come from SBRMBackupConfigTypeImpl. The
 * constructors only fix the element name and namespace, which default to SBRMBackupConfig in the
 * sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SBRMBackupConfigImpl extends SBRMBackupConfigTypeImpl
    implements SBRMBackupConfig
{
  public SBRMBackupConfigImpl()
  {
  }

  public SBRMBackupConfigImpl(XMLDocument ownerDoc)
  {
    super("SBRMBackupConfig", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public SBRMBackupConfigImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public SBRMBackupConfigImpl(XMLElement node)
  {
    super(node);
  }
}
