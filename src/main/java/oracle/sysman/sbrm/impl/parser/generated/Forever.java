/*
 * Element interface for Forever, combining AnyType with the JAXB Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public
interface Forever   extends   AnyType, Element
{

}
