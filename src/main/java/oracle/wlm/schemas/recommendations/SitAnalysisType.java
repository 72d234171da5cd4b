/*
 * Declares list getters, with no setters, for the PSM, DonorPC and DonorSP children, and get and
 * set pairs for the NoDonorPCs and NoDonorSPs messages.
 */
package oracle.wlm.schemas.recommendations;

import java.util.List;

import oracle.wlm.schemas.wlmcommon.MsgType;

public interface SitAnalysisType   {
   public List                  getPSM();


   public void                  setNoDonorPCs(MsgType aNoDonorPCs);
   public MsgType  getNoDonorPCs();

   public List                  getDonorPC();


   public void                  setNoDonorSPs(MsgType aNoDonorSPs);
   public MsgType  getNoDonorSPs();

   public List                  getDonorSP();

}
