/*
 * Exposes BasicHostCredentials as a JAXB Element with the plain BasicCredentialsType accessors and
 * no role.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface BasicHostCredentials extends BasicCredentialsType, Element {
}
