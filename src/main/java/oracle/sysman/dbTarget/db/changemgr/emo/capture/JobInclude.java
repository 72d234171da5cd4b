package oracle.sysman.dbTarget.db.changemgr.emo.capture;

import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMJobInclude;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * This class represents the bean used by JobInclude jsp.
 */

public class JobInclude extends CMJobInclude 
{    
  public JobInclude()
  {
    super();
  }
  
  /**
   * Adds no behavior of its own and returns the superclass result unchanged.
   */
  public boolean prepareData( PageInfo pageInfo )
  {
    return super.prepareData( pageInfo );
  }
}
