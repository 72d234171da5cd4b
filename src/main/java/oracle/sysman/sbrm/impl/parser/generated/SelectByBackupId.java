/*
 * Marks the SelectByBackupId element type, pairing its backup tag accessors with the Element
 * marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface SelectByBackupId extends SelectByBackupIdType, Element {

}
