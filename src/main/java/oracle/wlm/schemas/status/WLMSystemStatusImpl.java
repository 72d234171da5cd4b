/*
 * Binds the top-level WLMSystemStatus element, inheriting every accessor from
 * WLMSystemStatusTypeImpl and changing only the element name that the document-based constructor
 * creates.
 */
package oracle.wlm.schemas.status;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Schema element WLMSystemStatus
 * interface implementation.
 */
public class WLMSystemStatusImpl extends WLMSystemStatusTypeImpl implements WLMSystemStatus
{
 /**
 * Class Constructor
 */
 public WLMSystemStatusImpl()
 {
 }
 
 /**
 * Class Constructor
 */
 public WLMSystemStatusImpl(XMLDocument ownerDoc)
 {
  // Passes the element name here instead of the type name "WLMSystemStatus-type" used by the
  // superclass constructor.
  super("WLMSystemStatus", "http://xmlns.oracle.com/wlm", ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public WLMSystemStatusImpl( String name, String namespace, XMLDocument ownerDoc)
 {
  super(name, namespace, ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public WLMSystemStatusImpl( XMLElement node )
 {
  super(node);
 }
 
}
