/*
 * Ties the PostScripts element to the Success and Failure content of PostScriptsType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public  interface PostScripts extends PostScriptsType, Element
{
}
