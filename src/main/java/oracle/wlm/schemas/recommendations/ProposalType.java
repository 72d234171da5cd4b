/*
 * Declares a get and set pair for the NoRcmdAction message, and getters with no setters for the
 * RcmdAction and AltActions lists.
 */
package oracle.wlm.schemas.recommendations;

import java.util.List;

import oracle.wlm.schemas.wlmcommon.MsgType;

public interface ProposalType   {
   public void                  setNoRcmdAction(MsgType aNoRcmdAction);
   public MsgType  getNoRcmdAction();

   public List                  getRcmdAction();


   public List                  getAltActions();

}
