/*
 * Declares the root content as get and set pairs: a Calendar timestamp, a resource string, the
 * in-progress ActionType, a SitAnalysis block, and the NoProbFound message and ProbFound record.
 */
package oracle.wlm.schemas.recommendations;

import java.util.Calendar;

import oracle.wlm.schemas.wlmcommon.ActionType;
import oracle.wlm.schemas.wlmcommon.MsgType;

public interface WLMRecommendationsType   {
   public void                  setTimeStamp(Calendar aTimeStamp);
   public Calendar                  getTimeStamp();

   public void                  setResource(String aResource);
   public String                  getResource();

   public void                  setInProgAction(ActionType aInProgAction);
   public ActionType  getInProgAction();

   public void                  setSitAnalysis(SitAnalysisType aSitAnalysis);
   public SitAnalysisType  getSitAnalysis();

   /**
    * NoProbFound and ProbFound are set separately; nothing in this interface ties one to the
    * other.
    */
   public void                  setNoProbFound(MsgType aNoProbFound);
   public MsgType  getNoProbFound();

   public void                  setProbFound(ProbFoundType aProbFound);
   public ProbFoundType  getProbFound();

}
