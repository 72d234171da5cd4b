/*
 * Element form of PolicyType, combining its accessors with the Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Policy
    extends PolicyType,
        Element
{

}
