/*
 * Declares the BasicCredentialsWithRole element as a JAXB Element with role-aware credential
 * accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface BasicCredentialsWithRole extends BasicCredentialsWithRoleType, Element {
}
