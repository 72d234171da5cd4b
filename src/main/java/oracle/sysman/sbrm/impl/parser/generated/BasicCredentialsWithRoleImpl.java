/*
 * Binds the BasicCredentialsWithRole element in the sbrm namespace to
 * BasicCredentialsWithRoleTypeImpl, which adds Role to the four credential fields. Its
 * constructors create the element in a document, under a given name, or wrap an existing
 * XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BasicCredentialsWithRoleImpl extends BasicCredentialsWithRoleTypeImpl implements BasicCredentialsWithRole {

    /**
     * Constructor
     */
    public BasicCredentialsWithRoleImpl() {
    }

    /**
     * Constructor
     */
    public BasicCredentialsWithRoleImpl(XMLDocument ownerDoc) {
        // Supplies "BasicCredentialsWithRole" as the element name, while the parent's one-argument
        // constructor uses "BasicCredentialsWithRoleType".
        this("BasicCredentialsWithRole",
             "http://www.oracle.com/sbrm",
             ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicCredentialsWithRoleImpl(String name,
                                        String namespace,
                                        XMLDocument ownerDoc) {
        super(name,
              namespace,
              ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicCredentialsWithRoleImpl(XMLElement node) {
        super(node);
    }
}
