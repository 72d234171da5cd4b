/*
 * Binds StatusElementTypeImpl's attribute and child handling to a concrete element. The document
 * constructor names it StatusElement in the status namespace. The XMLElement constructor wraps a
 * parsed node, which is how StatusTypeImpl.createJaxbNode turns each matching child into an
 * object.
 */
package oracle.sysman.emo.hamanager.jaxb.status;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class StatusElementImpl extends StatusElementTypeImpl implements StatusElement
{
   /**
    * Default constructor
    */
    public StatusElementImpl() {
    }
    
    public StatusElementImpl(XMLDocument ownerDoc){
        super("StatusElement","http://www.oracle.com/status",ownerDoc);
    }
        
    
    public StatusElementImpl(String name,String namespace,XMLDocument ownerDoc){
        super(name,namespace,ownerDoc);
    }
    
    public StatusElementImpl(XMLElement node){
        super(node);
    }
    

}
