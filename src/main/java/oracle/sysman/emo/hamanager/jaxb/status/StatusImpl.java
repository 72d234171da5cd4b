/*
 * Names a StatusTypeImpl node Status in the status namespace when built from a document, or wraps
 * a parsed element. The result is the Status content object that ObjectFactory creates and
 * unmarshals.
 */
package oracle.sysman.emo.hamanager.jaxb.status;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class StatusImpl extends StatusTypeImpl implements Status
{
   /**
    * Default constructor
    */
    public StatusImpl() {
    }
    
    public StatusImpl(XMLDocument ownerDoc){
        super("Status","http://www.oracle.com/status",ownerDoc);
    }
        
    
    public StatusImpl(String name,String namespace,XMLDocument ownerDoc){
        super(name,namespace,ownerDoc);
    }
    
    public StatusImpl(XMLElement node){
        super(node);
    }
    

}
