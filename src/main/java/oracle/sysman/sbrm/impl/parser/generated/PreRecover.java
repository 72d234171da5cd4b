/*
 * Ties the PreRecover element to the Callback list of PreRecoverType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public  interface PreRecover extends PreRecoverType, Element
{
}
