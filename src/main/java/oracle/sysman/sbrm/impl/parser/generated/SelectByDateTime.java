/*
 * Marks the SelectByDateTime element type, pairing its single dateTime accessor with the Element
 * marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface SelectByDateTime extends SelectByDateTimeType, Element {

}
