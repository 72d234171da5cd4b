/*
 * PreScripts element sharing the ScriptType content used by PostScripts' Success and Failure.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public  interface PreScripts extends ScriptType, Element
{
}
