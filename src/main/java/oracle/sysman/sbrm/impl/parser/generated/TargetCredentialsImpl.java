/*
 * Binds TargetCredentials on DBCredentialsTypeImpl, adding only constructors; content accessors
 * come from the parent class.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class TargetCredentialsImpl
    extends DBCredentialsTypeImpl
    implements TargetCredentials
{


    public TargetCredentialsImpl() {
        super();
    }

    public TargetCredentialsImpl(XMLDocument ownerDoc) {
        // Creates a TargetCredentials node in the schema namespace within the given owner
        // document.
        super("TargetCredentials", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public TargetCredentialsImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public TargetCredentialsImpl(XMLElement node) {
        super(node);
    }


}
