/*
 * Concrete Recover element; all content handling is in RecoverTypeImpl, and the constructors only
 * choose a new node named Recover in the sbrm namespace, a caller-named node, or an existing
 * XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RecoverImpl extends RecoverTypeImpl implements Recover
{
    public RecoverImpl()
    {
    }
    
    public RecoverImpl(XMLDocument ownerDoc)
    {
        super("Recover", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public RecoverImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public RecoverImpl(XMLElement node)
    {
        super(node);
    }
    
}
