package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * 
 *         Type of a disk recovery window. It is defined as an integer plus an interval unit. 
 *       
 */
public class DiskRecoveryWindowImpl
    extends DiskRecoveryWindowTypeImpl
    implements DiskRecoveryWindow
{

  /**
   * 
   *         Type of a disk recovery window. It is defined as an integer plus an interval unit. 
   *       
   */
  public DiskRecoveryWindowImpl() {}
  public DiskRecoveryWindowImpl(XMLDocument oDoc)
  {
    // Binds the DiskRecoveryWindow tag; the value and unit handling is inherited.
    super("DiskRecoveryWindow", "http://www.oracle.com/sbrm", oDoc);
  }

  public DiskRecoveryWindowImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DiskRecoveryWindowImpl(XMLElement elem)
  {
    super(elem);
  }

}
