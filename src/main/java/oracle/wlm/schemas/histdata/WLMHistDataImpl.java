/*
 * Root element binding that reuses all content handling from WLMHistDataTypeImpl and changes only
 * the element name.
 */
package oracle.wlm.schemas.histdata;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class WLMHistDataImpl extends WLMHistDataTypeImpl implements WLMHistData
{

   public WLMHistDataImpl()
   {
   }

   /**
    * A new root element is named WLMHistData in the wlm namespace.
    */
   public WLMHistDataImpl(XMLDocument ownerDoc)
   {
      super("WLMHistData", "http://xmlns.oracle.com/wlm", ownerDoc);
   }

   public WLMHistDataImpl(String name, String namespace, XMLDocument ownerDoc)
   {
      super(name, namespace, ownerDoc);
   }

   public WLMHistDataImpl(XMLElement node)
   {
      super(node);
   }

}
