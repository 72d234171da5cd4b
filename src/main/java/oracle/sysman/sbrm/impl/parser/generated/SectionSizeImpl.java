/*
 * Element class for SectionSize. It reuses all value and attribute handling from
 * SectionSizeTypeImpl and only fixes the default element name.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SectionSizeImpl extends SectionSizeTypeImpl implements SectionSize {

    public SectionSizeImpl()
    {
        super();
    }

    public SectionSizeImpl(XMLDocument ownerDoc)
    {
        // Uses the same default element name and namespace as the parent's document constructor.
        super("SectionSize", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SectionSizeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SectionSizeImpl(XMLElement node)
    {
        super(node);
    }

}
