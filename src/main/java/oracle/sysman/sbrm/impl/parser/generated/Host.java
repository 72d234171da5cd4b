/*
 * Element interface for Host, combining HostType with the JAXB Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public
interface Host   extends   HostType, Element
{

}
