/*
 * Sets the default procedure name, description and blackout option for the procedure details page,
 * and rejects procedure names longer than 64 characters before running the base validations.
 */
package oracle.sysman.ha.dbru.ui;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.ha.dbru.model.DbruValidationMessage;

/**
 * The <code>DbruProcedureDetailsPageModel</code> class is used to provide data and
 * logic behind the ProcedureDetails UI.
 */
public class DbruProcedureDetailsPageModel extends DbruBasePageModel
{
  // Logging
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbruProcedureDetailsPageModel.class);

  // Utilize the base post login initialization
  @Override
  public void initializeData()
  {
    s_log.debug("DbruProcedureDetailsPageModel.initializeData: Entered.");

    // Builds ROLLING_UPGRADE_ plus the target plus the current timestamp, with every non-digit
    // removed from Timestamp.toString, so only the date, time and fractional-second digits remain.
    String procName = "ROLLING_UPGRADE_" + getDataBean().getTarget() + "_" +
      (new Timestamp(new Date().getTime()).toString().replaceAll("[^0-9]",""));

    String procDesc = MessageFormat.format(getMsgBundle().getString("PROCEDURE_DESC"), getDataBean().getTarget());

    // A name already present, either entered by the user or generated earlier, is kept on later
    // visits. The description and the blackout option are reset on every visit.
    if(getDataBean().getProcedureName() == null) getDataBean().setProcedureName(procName);
    getDataBean().setProcedureDesc(procDesc);
    getDataBean().setBlackoutOption("BLKOUT_OPT_ALL");
  }

  @Override
  public List<DbruValidationMessage> performLocalValidations() throws UnsupportedOperationException,
                                                                      ValidationException
  {
    s_log.debug("DbruProcedureDetailsPageModel.performLocalValidations: Entered.");

    String procedureName = getDataBean().getProcedureName();

    s_log.debug("DbruProcedureDetailsPageModel.performLocalValidations: Procedure Name length : " +procedureName.length());
    // Exactly 64 characters is accepted; anything longer fails validation before the base checks
    // run.
    if(procedureName.length()>64) {
      throw new ValidationException(getMsgBundle().getString("PROCEDURE_NAME_LENGTH_ERROR"));
    }

    s_log.debug("DbruProcedureDetailsPageModel.performLocalValidations: Leaving.");

    return super.performLocalValidations();
  }

}
