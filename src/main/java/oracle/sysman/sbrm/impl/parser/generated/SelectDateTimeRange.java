/*
 * Marks the SelectDateTimeRange element type, pairing its from and to accessors with the Element
 * marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface SelectDateTimeRange extends SelectDateTimeRangeType, Element {

}
