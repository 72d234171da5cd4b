/*
 * Represents the Role element as plain text content. setValue and getValue delegate to JaxbNode's
 * string value helpers. The empty schema array means no child element slots are tracked.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RoleImpl extends JaxbNode
    implements Role
{
  public RoleImpl()
  {
  }

  public RoleImpl(XMLDocument ownerDoc)
  {
    super("Role", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public RoleImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public RoleImpl(XMLElement node)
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

  protected static final Object[] _Role =
  {

  };

  protected Object[] getSchemaObject()
  {
    return _Role;
  }
}
