/*
 * Declares the BasicCredentials element as a JAXB Element with BasicCredentialsType's accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface BasicCredentials extends BasicCredentialsType, Element {
}
