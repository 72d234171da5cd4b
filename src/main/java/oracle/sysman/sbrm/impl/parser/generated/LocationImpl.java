/*
 * Concrete Location element in which all os and path handling comes from LocationTypeImpl; each
 * constructor only forwards a name, namespace, document or existing node.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class LocationImpl
    extends LocationTypeImpl
    implements Location
{


    public LocationImpl()
    {
        super();
    }


    public LocationImpl(XMLDocument ownerDoc)
    {
        // Repeats the Location name and sbrm namespace that LocationTypeImpl's own document
        // constructor uses.
        super("Location",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public LocationImpl(String name,
                        String namespace,
                        XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public LocationImpl(XMLElement node)
    {
        super(node);
    }

}
