/*
 * Marks the SelectEarliestBackup element, which declares no members beyond AnyType and the Element
 * marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface SelectEarliestBackup extends AnyType, Element {

}
