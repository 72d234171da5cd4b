/*
 * Element interface for HostCredentials, adding the JAXB Element marker to its type.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public
interface HostCredentials   extends   HostCredentialsType, Element
{

}
