/*
 * Binds a NotExcludeTablespaces element whose content is a single boolean. The value is stored and
 * read through the base class's boolean value accessors, so there is no child mapping and no
 * populateNodeArray override.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class NotExcludeTablespacesImpl extends JaxbNode
  implements NotExcludeTablespaces
{
  
  public NotExcludeTablespacesImpl()
  {
  }
  
  public NotExcludeTablespacesImpl(XMLDocument ownerDoc)
  {
    // The default element name and the sbrm namespace are used when a new element is created in a
    // document.
    super("NotExcludeTablespaces", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public NotExcludeTablespacesImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public NotExcludeTablespacesImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setValue(boolean value)
  {
    super.setJaxbBooleanValue(value);
  }
  
  public boolean isValue()
  {
    boolean value = super.getJaxbBooleanValue();
    return value;
  }
  
  /**
   * The array is empty because the element has only simple content.
   */
  protected static final Object[] _NotExcludeTablespaces = new Object[0];
  
  protected Object[] getSchemaObject()
  {
    return _NotExcludeTablespaces;
  }
}
