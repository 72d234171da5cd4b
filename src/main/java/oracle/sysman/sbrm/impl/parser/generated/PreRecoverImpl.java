/*
 * Concrete PreRecover element; all Callback handling is inherited from PreRecoverTypeImpl, and the
 * constructors only pick the fixed PreRecover name, a caller-given name, or an existing
 * XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PreRecoverImpl extends PreRecoverTypeImpl implements PreRecover
{
    public PreRecoverImpl()
    {
    }
    
    public PreRecoverImpl(XMLDocument ownerDoc)
    {
        super("PreRecover", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PreRecoverImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public PreRecoverImpl(XMLElement node)
    {
        super(node);
    }
    
}
