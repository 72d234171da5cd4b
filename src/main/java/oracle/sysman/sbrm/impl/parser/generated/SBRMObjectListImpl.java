/*
 * Binds the SBRMObjectList element, which inherits the userField and annotation attributes and the
 * single ObjectList child slot from SBRMObjectListTypeImpl; only constructors are added.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * 
 * <p>Java class for SBRMObjectList complex type.
 * 
 */
public class SBRMObjectListImpl extends SBRMObjectListTypeImpl
    implements SBRMObjectList
{

    public SBRMObjectListImpl() {
        super();
    }

    public SBRMObjectListImpl(XMLDocument owner) {
        // Uses the same name and namespace as SBRMObjectListTypeImpl's owner constructor.
        super("SBRMObjectList", "http://www.oracle.com/sbrm", owner);
    }

    public SBRMObjectListImpl(String name, String namespace, XMLDocument owner) {
        super(name, namespace, owner);
    }

    public SBRMObjectListImpl(XMLElement node) {
        super(node);
    }

}
