/*
 * Concrete MonthDay element whose behaviour comes from MonthDayTypeImpl; the constructors only
 * forward names, a document or an existing node.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MonthDayImpl
    extends MonthDayTypeImpl
    implements MonthDay
{


    public MonthDayImpl()
    {
        super();
    }


    public MonthDayImpl(XMLDocument ownerDoc)
    {
        // Uses the name MonthDay in the sbrm namespace.
        super("MonthDay",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public MonthDayImpl(String name,
                        String namespace,
                        XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public MonthDayImpl(XMLElement node)
    {
        super(node);
    }

}
