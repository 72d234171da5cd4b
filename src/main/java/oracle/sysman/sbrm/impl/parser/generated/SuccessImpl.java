/*
 * Binds Success on ScriptTypeImpl, contributing constructors only; all content access is
 * inherited.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SuccessImpl
    extends ScriptTypeImpl
    implements Success
{


    public SuccessImpl() {
        super();
    }

    public SuccessImpl(XMLDocument ownerDoc) {
        // Names the new node Success within the schema namespace, for the given owner document.
        super("Success", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SuccessImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public SuccessImpl(XMLElement node) {
        super(node);
    }


}
