/*
 * Ties the RecoverOptions element to the settings in RecoverOptionsType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public  interface RecoverOptions extends RecoverOptionsType, Element
{
}
