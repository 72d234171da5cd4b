/*
 * Ties the Recover element to the content defined by RecoverType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public  interface Recover extends RecoverType, Element
{
}
