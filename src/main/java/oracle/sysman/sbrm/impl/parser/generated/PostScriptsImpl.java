/*
 * Concrete PostScripts element whose behaviour all comes from PostScriptsTypeImpl; its
 * constructors only build the node fresh under the fixed name, under a caller's name, or around an
 * existing XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PostScriptsImpl extends PostScriptsTypeImpl implements PostScripts
{
    public PostScriptsImpl()
    {
    }
    
    public PostScriptsImpl(XMLDocument ownerDoc)
    {
        super("PostScripts", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PostScriptsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public PostScriptsImpl(XMLElement node)
    {
        super(node);
    }
    
}
