/*
 * Element interface for Failure, adding the JAXB Element marker to ScriptType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public
interface Failure   extends   ScriptType, Element
{

}
