/*
 * Makes the policy-set type a JAXB root element by adding javax.xml.bind.Element to it.
 */
package oracle.wlm.schemas.policyset;

import javax.xml.bind.Element;

public interface WLMPolicySet extends WLMPolicySetType, Element {
}
