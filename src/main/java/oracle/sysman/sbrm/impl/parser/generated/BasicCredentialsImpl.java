/*
 * Binds the BasicCredentials element in the sbrm namespace to the user, password, key file and
 * algorithm accessors of BasicCredentialsTypeImpl. Its constructors either create the element in a
 * document or wrap an existing XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BasicCredentialsImpl extends BasicCredentialsTypeImpl implements BasicCredentials {

    /**
     * Constructor
     */
    public BasicCredentialsImpl() {
    }

    /**
     * Constructor
     */
    public BasicCredentialsImpl(XMLDocument ownerDoc) {
        // Uses "BasicCredentials" as the element name, while the parent's one-argument constructor
        // uses "BasicCredentialsType".
        this("BasicCredentials",
             "http://www.oracle.com/sbrm",
             ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicCredentialsImpl(String name,
                                String namespace,
                                XMLDocument ownerDoc) {
        super(name,
              namespace,
              ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicCredentialsImpl(XMLElement node) {
        super(node);
    }
}
