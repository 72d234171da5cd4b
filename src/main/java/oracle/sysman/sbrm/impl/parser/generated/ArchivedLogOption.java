/*
 * Joins the ArchivedLogOption accessors with the JAXB Element marker interface.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface ArchivedLogOption extends ArchivedLogOptionType, Element {
}
