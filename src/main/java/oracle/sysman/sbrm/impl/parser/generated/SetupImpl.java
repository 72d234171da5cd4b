/*
 * Binds the Setup element, adding only constructors; callback handling and child loading come from
 * SetupTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SetupImpl
    extends SetupTypeImpl
    implements Setup
{


    public SetupImpl() {
        super();
    }

    /**
     * Names the new node Setup in the schema namespace, the same name its parent class uses.
     */
    public SetupImpl(XMLDocument ownerDoc) {
        super("Setup", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SetupImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public SetupImpl(XMLElement node) {
        super(node);
    }


}
