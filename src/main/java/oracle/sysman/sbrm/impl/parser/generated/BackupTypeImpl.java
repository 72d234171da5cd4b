/*
 * Binds the BackupType element in the sbrm namespace to the accessors inherited from
 * BackupTypeTypeImpl. Its constructors build a new element in a given document, under a given or
 * default name, or wrap an existing XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupTypeImpl extends BackupTypeTypeImpl implements BackupType {

    /**
     * Constructor
     */
    public BackupTypeImpl() {
    }

    /**
     * Constructor
     */
    public BackupTypeImpl(XMLDocument ownerDoc) {
        // Fixes the element name and namespace, so callers that pass only a document get a
        // BackupType element.
        this("BackupType",
             "http://www.oracle.com/sbrm",
             ownerDoc);
    }

    /**
     * Constructor
     */
    public BackupTypeImpl(String name,
                          String namespace,
                          XMLDocument ownerDoc) {
        super(name,
              namespace,
              ownerDoc);
    }

    /**
     * Constructor
     */
    public BackupTypeImpl(XMLElement node) {
        super(node);
    }
}
