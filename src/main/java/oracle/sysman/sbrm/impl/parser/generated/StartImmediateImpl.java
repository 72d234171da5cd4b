/*
 * Binds StartImmediate on top of AnyTypeImpl; its constructors differ only in how the underlying
 * node is named or supplied.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class StartImmediateImpl
    extends AnyTypeImpl
    implements StartImmediate
{


    public StartImmediateImpl() {
        super();
    }

    /**
     * Gives the new node the StartImmediate name in the schema namespace.
     */
    public StartImmediateImpl(XMLDocument ownerDoc) {
        super("StartImmediate", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public StartImmediateImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public StartImmediateImpl(XMLElement node) {
        super(node);
    }


}
