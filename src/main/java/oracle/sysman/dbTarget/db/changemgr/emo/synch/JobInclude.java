/*
 * Page include whose data preparation is exactly CMJobInclude's, returning its boolean result
 * unchanged.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.synch;

import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMJobInclude;
import oracle.sysman.emSDK.svlt.PageInfo;

public class JobInclude extends CMJobInclude
{
  public boolean prepareData (PageInfo pageInfo)
  {
      return super.prepareData(pageInfo);
  }
}
