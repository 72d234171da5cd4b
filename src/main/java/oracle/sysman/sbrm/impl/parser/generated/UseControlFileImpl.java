/*
 * Binds UseControlFile on AnyTypeImpl, adding only constructors that create, name or wrap the
 * node.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UseControlFileImpl
    extends AnyTypeImpl
    implements UseControlFile
{


    public UseControlFileImpl() {
        super();
    }

    public UseControlFileImpl(XMLDocument ownerDoc) {
        super("UseControlFile", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public UseControlFileImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public UseControlFileImpl(XMLElement node) {
        // Wraps an existing XMLElement rather than creating a new node in an owner document.
        super(node);
    }


}
