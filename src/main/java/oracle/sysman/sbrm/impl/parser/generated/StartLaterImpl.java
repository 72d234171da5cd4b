/*
 * Binds StartLater on DateTimeTypeImpl, adding only constructors that name, create or wrap the
 * underlying node.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class StartLaterImpl
    extends DateTimeTypeImpl
    implements StartLater
{


    public StartLaterImpl() {
        super();
    }

    /**
     * Creates a fresh StartLater node owned by the given document.
     */
    public StartLaterImpl(XMLDocument ownerDoc) {
        super("StartLater", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public StartLaterImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public StartLaterImpl(XMLElement node) {
        super(node);
    }


}
