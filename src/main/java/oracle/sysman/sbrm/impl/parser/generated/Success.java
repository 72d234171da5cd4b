/*
 * Marks Success as a global element whose content is ScriptType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface Success
    extends ScriptType,
        javax.xml.bind.Element
{

}
