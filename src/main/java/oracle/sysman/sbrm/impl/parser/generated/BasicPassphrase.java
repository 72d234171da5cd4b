/*
 * Declares BasicPassphrase as a JAXB Element carrying BasicPassphraseType's accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface BasicPassphrase extends BasicPassphraseType, Element {
}
