/*
 * Element class for SelectFromAll built on AnyTypeImpl. It adds no accessors of its own.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SelectFromAllImpl extends AnyTypeImpl implements SelectFromAll {

    public SelectFromAllImpl()
    {
        super();
    }

    public SelectFromAllImpl(XMLDocument ownerDoc)
    {
        // The document constructor names the new element SelectFromAll.
        super("SelectFromAll", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SelectFromAllImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SelectFromAllImpl(XMLElement node)
    {
        super(node);
    }

}
