/*
 * Rollback segment work item that only supplies its type name.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

public class CMSynchRollbackSegmentWorkItem extends CMSynchWorkItem
{

  protected String getTypeName()
  {
    return "ROLLBACK SEGMENT";
  }
}
