/*
 * Marks the Backups element as a JAXB Element carrying BackupsType's accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Backups extends BackupsType, Element {
}
