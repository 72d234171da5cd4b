/*
 * Binds the BasicPassphrase element in the sbrm namespace to BasicPassphraseTypeImpl and adds
 * nothing but constructors. They create the element in a given document, under a given name and
 * namespace, or wrap an existing XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BasicPassphraseImpl extends BasicPassphraseTypeImpl implements BasicPassphrase {

    /**
     * Constructor
     */
    public BasicPassphraseImpl() {
    }

    /**
     * Constructor
     */
    public BasicPassphraseImpl(XMLDocument ownerDoc) {
        this("BasicPassphrase",
             "http://www.oracle.com/sbrm",
             ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicPassphraseImpl(String name,
                               String namespace,
                               XMLDocument ownerDoc) {
        super(name,
              namespace,
              ownerDoc);
    }

    /**
     * Constructor
     */
    public BasicPassphraseImpl(XMLElement node) {
        super(node);
    }
}
