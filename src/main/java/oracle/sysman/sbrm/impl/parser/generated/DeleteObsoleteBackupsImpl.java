/*
 * Binds the DeleteObsoleteBackups element to a boolean held in its text content. The accessors
 * pass straight to the base class's boolean content methods, with no attribute or child mapping.
 * For that reason the schema descriptor array returned by getSchemaObject is empty.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DeleteObsoleteBackupsImpl
    extends JaxbNode
    implements DeleteObsoleteBackups
{

  public DeleteObsoleteBackupsImpl() {}
  public DeleteObsoleteBackupsImpl(XMLDocument oDoc)
  {
    super("DeleteObsoleteBackups", "http://www.oracle.com/sbrm", oDoc);
  }

  public DeleteObsoleteBackupsImpl(String tagname, String namespaceURI, XMLDocument oDoc)
  {
    super(tagname, namespaceURI, oDoc);
  }

  public DeleteObsoleteBackupsImpl(XMLElement elem)
  {
    super(elem);
  }

  public void setValue(boolean value)
  {
    super.setJaxbBooleanValue(value);  }

  public boolean isValue()
  {
    return super.getJaxbBooleanValue();
  }

  protected static final Object [] _DeleteObsoleteBackups = {
  };

  protected Object [] getSchemaObject() {
    return _DeleteObsoleteBackups;
  }

}
