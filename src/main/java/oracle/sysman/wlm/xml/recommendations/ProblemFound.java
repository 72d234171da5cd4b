/*
 * Wraps a problem-found node, reading the affected performance class and resource from their
 * sub-nodes and wrapping the attached proposal. Each getter fetches its sub-node afresh on every
 * call, so nothing is cached.
 */
package oracle.sysman.wlm.xml.recommendations;

import java.util.Calendar;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.recommendations.ObjectFactory;
import oracle.wlm.schemas.recommendations.ProbFoundType;
import oracle.wlm.schemas.recommendations.ProposalType;
import oracle.wlm.schemas.recommendations.TrgtPerfClassType;
import oracle.wlm.schemas.recommendations.TrgtResourceType;

public class ProblemFound
{
  
  private ObjectFactory     jaxbObjectFactory;  
  private ProbFoundType     jaxbNode;
  private JAXBContext       jaxbContext;

  ProblemFound(ProbFoundType node, ObjectFactory of, JAXBContext ctxt)
  {
    jaxbNode = node;
    jaxbObjectFactory = of;
    jaxbContext = ctxt;
  }

  /**
   * Reads through the target performance class sub-node; getPCSince uses the same sub-node.
   */
  public String getPCName()
  {
    TrgtPerfClassType jpc = jaxbNode.getTrgtPerfClass();
    return jpc.getPcName();
  }
  
  public Calendar getPCSince()
  {
    TrgtPerfClassType jpc = jaxbNode.getTrgtPerfClass();
    return jpc.getSince();
  }
  
  /**
   * Returns the target resource's spName; getResType and getResSince read the same sub-node.
   */
  public String getSGName()
  {
    TrgtResourceType jtr = jaxbNode.getTrgtResource();
    return jtr.getSpName();
  }
  
  public String getResType()
  {
    TrgtResourceType jtr = jaxbNode.getTrgtResource();
    return jtr.getResType();
  }
  
  public Calendar getResSince() throws WLMLibException
  {
    TrgtResourceType jtr = jaxbNode.getTrgtResource();
    return jtr.getSince();
  }
  
  /**
   * Builds a new Proposal wrapper on each call, passing on the factory and context.
   */
  public Proposal getProposal()
  {
    ProposalType jpt = jaxbNode.getProposal();
    return new Proposal(jpt, jaxbObjectFactory, jaxbContext); 
  }
   
}
