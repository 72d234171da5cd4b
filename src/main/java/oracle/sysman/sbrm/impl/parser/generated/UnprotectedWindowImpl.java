/*
 * Binds the UnprotectedWindow element to its type class, which carries a BigInteger value and an
 * intervalUnit attribute; only constructors appear here.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UnprotectedWindowImpl
    extends oracle.sysman.sbrm.impl.parser.generated.UnprotectedWindowTypeImpl
    implements UnprotectedWindow
{


    public UnprotectedWindowImpl() {
        super();
    }

    public UnprotectedWindowImpl(XMLDocument ownerDoc) {
        // Names the new node UnprotectedWindow in the schema namespace.
        super("UnprotectedWindow", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public UnprotectedWindowImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public UnprotectedWindowImpl(XMLElement node) {
        super(node);
    }


}
