/*
 * Binds a FromFiles element in the sbrm namespace whose content is plain text, with no attributes
 * or child slots. The value is stored and read as the element's string content through JaxbNode.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public
class    FromFilesImpl        extends JaxbNode                 
implements FromFiles
{
  public FromFilesImpl(){
    super();
  }


  public FromFilesImpl(XMLDocument document){
    super("FromFiles", "http://www.oracle.com/sbrm", document);
  }

  public FromFilesImpl(String nodeName, String namespace,
                                      XMLDocument document){
    super(nodeName, namespace, document);
  }

  public FromFilesImpl(XMLElement node){
    super(node);
  }


  public void setValue(String  value)
  {
    // The string becomes the element's own value rather than an attribute.
    super.setJaxbStringValue(value);
  }

  public String getValue()
  {
    return (String )super.getJaxbStringValue();
  }




  protected static final Object[] _FromFiles = new Object[] {
  };

  protected Object[] getSchemaObject(){ return _FromFiles; }
}
