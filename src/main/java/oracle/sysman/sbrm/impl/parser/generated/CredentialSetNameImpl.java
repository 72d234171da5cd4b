/*
 * Stores CredentialSetName's string as the text of a CredentialSetName element in the sbrm
 * namespace through the JaxbNode string-value helpers. The empty schema array records that the
 * element has no child slots.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class CredentialSetNameImpl extends JaxbNode  implements CredentialSetName
{
  public CredentialSetNameImpl ()
  {
    super( );
  }
  public CredentialSetNameImpl ( XMLDocument ownerDoc )
  {
    // Builds a new CredentialSetName element in the sbrm namespace, owned by the given document.
    super ( "CredentialSetName",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public CredentialSetNameImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public CredentialSetNameImpl (XMLElement node)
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
  protected static final Object[] _CredentialSetName = { };
  protected Object[] getSchemaObject()
  {
    return _CredentialSetName;
  }
}
