package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * 
 *         Type of a disk location consisting of a list of locations.
 *       
 */
public class DiskLocationImpl
    extends DiskLocationTypeImpl
    implements DiskLocation
{

  /**
   * 
   *         Type of a disk location consisting of a list of locations.
   *       
   */
  public DiskLocationImpl() {}
  public DiskLocationImpl(XMLDocument oDoc)
  {
    // Binds the DiskLocation tag; everything else is inherited from DiskLocationTypeImpl.
    super("DiskLocation", "http://www.oracle.com/sbrm", oDoc);
  }

  public DiskLocationImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DiskLocationImpl(XMLElement elem)
  {
    super(elem);
  }

}
