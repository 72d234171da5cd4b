/*
 * Exposes an error message as two lists, one of causes and one of actions.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.List;

public interface ErrorMsgType {

    public List getCause();

    public List getAction();

}
