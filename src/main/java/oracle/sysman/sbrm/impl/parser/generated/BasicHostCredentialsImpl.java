/*
 * Binds the BasicHostCredentials element in the sbrm namespace directly to
 * BasicCredentialsTypeImpl, so it has the same user, password, key file and algorithm slots. Its
 * constructors only choose the element name or wrap an existing XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BasicHostCredentialsImpl extends BasicCredentialsTypeImpl implements BasicHostCredentials {

    /**
     * Constructor
     */
    public BasicHostCredentialsImpl() {
    }

    /**
     * Constructor
     */
    public BasicHostCredentialsImpl(XMLDocument ownerDoc) {
        // The default name is "BasicHostCredentials" and not the parent's default, so the new
        // element is created under this name.
        this("BasicHostCredentials",
             "http://www.oracle.com/sbrm",
             ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicHostCredentialsImpl(String name,
                                    String namespace,
                                    XMLDocument ownerDoc) {
        super(name,
              namespace,
              ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicHostCredentialsImpl(XMLElement node) {
        super(node);
    }
}
