/*
 * Declares a getter and setter for a single MsgPart message child.
 */
package oracle.wlm.schemas.recommendations;

import oracle.wlm.schemas.wlmcommon.MsgType;

public interface NoProbFoundType {
    void setMsgPart(MsgType value);

    MsgType getMsgPart();
}
