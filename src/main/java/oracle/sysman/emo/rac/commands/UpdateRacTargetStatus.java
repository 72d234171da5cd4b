/*
 * Extends the target-status update with one pre-processing step. When the job parameter
 * racOneNodeModifySid parses as true, it returns ACTION_MODIFY carrying "SID=" plus the SID
 * parameter; otherwise it returns SUCCESS.
 */
package oracle.sysman.emo.rac.commands;

import oracle.sysman.db.rac.util.CRSEventUtils.CommandResult;

public class UpdateRacTargetStatus extends UpdateTargetStatus
{
  @Override
  protected CommandResult doPreProcessing()
  {
    CommandResult preProcessRes = CommandResult.SUCCESS;

    if(Boolean.parseBoolean(getJobParamValue("racOneNodeModifySid")))
    {
      preProcessRes = CommandResult.ACTION_MODIFY;
      preProcessRes.setSpecialVal("SID=" + getJobParamValue("SID"));

      if (s_log.isDebugEnabled()) {
        s_log.debug("Rac One node SID change request action: modify");
      }
    }

    return preProcessRes;
  }
}
