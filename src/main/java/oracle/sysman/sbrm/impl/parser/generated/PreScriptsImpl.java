/*
 * Concrete PreScripts element built on ScriptTypeImpl, so it reuses that class's handling of
 * script content; its constructors only pick the fixed PreScripts name, a caller-given name, or an
 * existing XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PreScriptsImpl extends ScriptTypeImpl implements PreScripts
{
    public PreScriptsImpl()
    {
    }
    
    public PreScriptsImpl(XMLDocument ownerDoc)
    {
        super("PreScripts", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PreScriptsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public PreScriptsImpl(XMLElement node)
    {
        super(node);
    }
    
}
