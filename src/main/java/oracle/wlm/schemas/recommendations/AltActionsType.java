/*
 * Declares accessors for a knobMsgID attribute, one NoActionPossible message and a RejAction list.
 */
package oracle.wlm.schemas.recommendations;

import java.util.List;

import oracle.wlm.schemas.wlmcommon.MsgType;

public interface AltActionsType {
    void setKnobMsgID(String value);

    String getKnobMsgID();

    void setNoActionPossible(MsgType value);

    MsgType getNoActionPossible();

    List getRejAction();
}
