/*
 * Hands page data preparation straight to the inherited job include logic and adds no behavior of
 * its own.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.compare;

import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMJobInclude;
import oracle.sysman.emSDK.svlt.PageInfo;

public class JobInclude extends CMJobInclude
{
   @Override
   public boolean prepareData(PageInfo pageInfo) 
   {
      return super.prepareData(pageInfo);
   }
}// end of JobInclude class
