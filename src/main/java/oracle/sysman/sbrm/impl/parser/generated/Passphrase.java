/*
 * Marks PassphraseType as a bindable element by joining it with Element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Passphrase extends PassphraseType, Element
{
}
