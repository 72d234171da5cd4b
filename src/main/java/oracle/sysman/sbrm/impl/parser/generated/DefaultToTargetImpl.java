/*
 * Binds the DefaultToTarget element to AnyTypeImpl and adds only constructors. The document-based
 * one creates an element of that name in the sbrm namespace; the others pass their arguments
 * through.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DefaultToTargetImpl
    extends AnyTypeImpl
    implements DefaultToTarget
{

  public DefaultToTargetImpl() {}
  public DefaultToTargetImpl(XMLDocument oDoc)
  {
    super("DefaultToTarget", "http://www.oracle.com/sbrm", oDoc);
  }

  public DefaultToTargetImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DefaultToTargetImpl(XMLElement elem)
  {
    super(elem);
  }

}
