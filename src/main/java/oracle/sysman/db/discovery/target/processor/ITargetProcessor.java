/*
 * Defines one step that applies a discovered TargetInstance to a TargetEntityList.
 */
package oracle.sysman.db.discovery.target.processor;

import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public interface ITargetProcessor
{
  public void process( TargetInstance tgtInstance, TargetEntityList targetEntities);
}
