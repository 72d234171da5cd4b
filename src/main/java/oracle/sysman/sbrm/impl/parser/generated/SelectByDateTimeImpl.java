/*
 * Element class for SelectByDateTime. It takes every accessor from SelectByDateTimeTypeImpl and
 * only fixes the default element name.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SelectByDateTimeImpl extends SelectByDateTimeTypeImpl implements SelectByDateTime {

    public SelectByDateTimeImpl()
    {
        super();
    }

    public SelectByDateTimeImpl(XMLDocument ownerDoc)
    {
        // Same default name and namespace as the parent's document constructor.
        super("SelectByDateTime", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SelectByDateTimeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SelectByDateTimeImpl(XMLElement node)
    {
        super(node);
    }

}
