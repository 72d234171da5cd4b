/*
 * Exposes the repeated ScriptAttributes children of a script element as one list.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public interface ScriptType {

    List getScriptAttributes();

}
