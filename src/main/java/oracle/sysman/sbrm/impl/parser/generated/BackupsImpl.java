/*
 * Binds the Backups element in the sbrm namespace to the child-element accessors inherited from
 * BackupsTypeImpl. Its constructors create the element in a given document, under a given name and
 * namespace, or wrap an existing XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupsImpl extends BackupsTypeImpl implements Backups {

    /**
     * Constructor
     */
    public BackupsImpl() {
    }

    /**
     * Constructor
     */
    public BackupsImpl(XMLDocument ownerDoc) {
        // Supplies the default element name and namespace, then delegates to the three-argument
        // constructor.
        this("Backups",
             "http://www.oracle.com/sbrm",
             ownerDoc);
    }

    /**
     * Constructor
     */
    public BackupsImpl(String name,
                       String namespace,
                       XMLDocument ownerDoc) {
        super(name,
              namespace,
              ownerDoc);
    }

    /**
     * Constructor
     */
    public BackupsImpl(XMLElement node) {
        super(node);
    }
}
