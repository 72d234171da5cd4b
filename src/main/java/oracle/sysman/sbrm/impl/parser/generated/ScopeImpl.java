package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * This class adds only constructors, so the value and type handling come from ScopeTypeImpl.
 */
public class ScopeImpl
        extends ScopeTypeImpl
        implements Scope  {

    /**
     * Default constructor
     */
    public ScopeImpl() {
    }

    /**
     * Construct an XML element
     *
     * @param ownerDoc  The owner of the element
     */
    public ScopeImpl(XMLDocument ownerDoc) {
        // The element name passed here is the same one ScopeTypeImpl uses by default.
        super("Scope", "http://www.oracle.com/sbrm", ownerDoc);
    }

    /**
     * Construct an XML element given a name and namespace
     *
     * @param name  The name of the element
     * @param namespace  The namespace for the element
     * @param ownerDoc  The owner of the element
     */
    public ScopeImpl(String name, String namespace, XMLDocument ownerDoc) {
             super(name, namespace, ownerDoc);
    }

    /**
     * Make a Scope wrapper for the XML element.
     *
     * @param node  The XML element
     */
    public ScopeImpl(XMLElement node) {
                super(node);
    }
}
