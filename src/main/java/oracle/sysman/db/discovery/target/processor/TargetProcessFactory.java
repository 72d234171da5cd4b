/*
 * Picks a processor for each discovered target: a singleton factory returns a new TargetProcessor
 * when the target has no membership vector, and a TargetMemProcessor otherwise.
 */
package oracle.sysman.db.discovery.target.processor;

import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class TargetProcessFactory
{
  private final static TargetProcessFactory inst = new TargetProcessFactory();

  public static TargetProcessFactory getInstance()
  {
    return inst;
  }

  public ITargetProcessor getProcessor(TargetInstance tgtInstance)
  {
    Vector v= tgtInstance.getMemberships();
    if(v == null)
      return new TargetProcessor();
    
    return new TargetMemProcessor();
  }
}
