/*
 * Declares a get and set pair for each of three child values: TrgtPerfClass, TrgtResource and
 * Proposal.
 */
package oracle.wlm.schemas.recommendations;

public interface ProbFoundType   {
   public void                  setTrgtPerfClass(TrgtPerfClassType aTrgtPerfClass);
   public TrgtPerfClassType  getTrgtPerfClass();
   public void                  setTrgtResource(TrgtResourceType aTrgtResource);
   public TrgtResourceType  getTrgtResource();
   public void                  setProposal(ProposalType aProposal);
   public ProposalType  getProposal();
}
