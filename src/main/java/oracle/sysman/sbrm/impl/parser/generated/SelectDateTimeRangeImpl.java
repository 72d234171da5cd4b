/*
 * Element class for SelectDateTimeRange. It inherits both range accessors from
 * SelectDateTimeRangeTypeImpl and only fixes the default element name.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SelectDateTimeRangeImpl extends SelectDateTimeRangeTypeImpl implements SelectDateTimeRange {

    public SelectDateTimeRangeImpl()
    {
        super();
    }

    public SelectDateTimeRangeImpl(XMLDocument ownerDoc)
    {
        // Same default name and namespace as the parent's document constructor.
        super("SelectDateTimeRange", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SelectDateTimeRangeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SelectDateTimeRangeImpl(XMLElement node)
    {
        super(node);
    }

}
