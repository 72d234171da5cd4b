package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * This class adds only constructors, so its behaviour comes from ScriptAttributesTypeImpl.
 */
public class ScriptAttributesImpl
        extends ScriptAttributesTypeImpl
        implements ScriptAttributes  {

    /**
     * Default constructor
     */
    public ScriptAttributesImpl() {
    }

    /**
     * Construct an XML element
     *
     * @param ownerDoc  The owner of the element
     */
    public ScriptAttributesImpl(XMLDocument ownerDoc) {
        // Without an explicit name the element is always built as ScriptAttributes in the sbrm
        // namespace.
        super("ScriptAttributes", "http://www.oracle.com/sbrm", ownerDoc);
    }

    /**
     * Construct an XML element given a name and namespace
     *
     * @param name  The name of the element
     * @param namespace  The namespace for the element
     * @param ownerDoc  The owner of the element
     */
    public ScriptAttributesImpl(String name, String namespace, XMLDocument ownerDoc) {
             super(name, namespace, ownerDoc);
    }

    /**
     * Make a ScriptAttributes wrapper for the XML element.
     *
     * @param node  The XML element
     */
    public ScriptAttributesImpl(XMLElement node) {
                // This wraps an existing element instead of creating a new one.
                super(node);
    }
}
