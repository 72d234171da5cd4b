/*
 * Represents a RestorePoint element whose whole content is one string. setValue and getValue pass
 * the text straight to JaxbNode's string value helpers. The empty schema array means no child
 * element slots are tracked.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RestorePointImpl extends JaxbNode
    implements RestorePoint
{
  public RestorePointImpl()
  {
  }

  public RestorePointImpl(XMLDocument ownerDoc)
  {
    super("RestorePoint", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public RestorePointImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public RestorePointImpl(XMLElement node)
  {
    super(node);
  }

  public void setValue(String value)
  {
    super.setJaxbStringValue(value);
  }

  public String getValue()
  {
    return super.getJaxbStringValue();
  }

  protected static final Object[] _RestorePoint =
  {

  };

  protected Object[] getSchemaObject()
  {
    return _RestorePoint;
  }
}
