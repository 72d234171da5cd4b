/*
 * Concrete RecoverOptions element whose settings come from RecoverOptionsTypeImpl; its
 * constructors only create a node under the fixed RecoverOptions name, under a caller's name, or
 * around an existing XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RecoverOptionsImpl extends RecoverOptionsTypeImpl implements RecoverOptions
{
    public RecoverOptionsImpl()
    {
    }
    
    public RecoverOptionsImpl(XMLDocument ownerDoc)
    {
        super("RecoverOptions", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public RecoverOptionsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public RecoverOptionsImpl(XMLElement node)
    {
        super(node);
    }
    
}
