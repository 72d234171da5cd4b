/*
 * Declares read access to the Callback children as an untyped List.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public interface SetupType {
    public List getCallback();
}
