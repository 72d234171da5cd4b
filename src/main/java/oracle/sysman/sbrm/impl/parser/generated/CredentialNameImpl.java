/*
 * Stores CredentialName's string as the text of a CredentialName element in the sbrm namespace
 * through the JaxbNode string-value helpers. The empty schema array records that the element has
 * no child slots.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class CredentialNameImpl extends JaxbNode  implements CredentialName
{
  public CredentialNameImpl ()
  {
    super( );
  }
  public CredentialNameImpl ( XMLDocument ownerDoc )
  {
    // Builds a new CredentialName element in the sbrm namespace, owned by the given document.
    super ( "CredentialName",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public CredentialNameImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public CredentialNameImpl (XMLElement node)
  {
    super ( node );
  }
  public void setValue(String value)
  {
    super.setJaxbStringValue (value);
  }
  public String getValue()
  {
    return super.getJaxbStringValue();
  }
  protected static final Object[] _CredentialName = { };
  protected Object[] getSchemaObject()
  {
    return _CredentialName;
  }
}
