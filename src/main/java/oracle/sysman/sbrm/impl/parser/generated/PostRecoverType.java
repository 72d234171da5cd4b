/*
 * Exposes the repeating Callback children as one raw, untyped java.util.List.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public interface PostRecoverType
{

    /**
     * Getter for Callback
     */
     public List getCallback();

}
