/*
 * Runs a create-standby flow that only submits a database clone job and never adds a standby
 * configuration. Page 1 validates the primary and posts a supplemental logging warning. Pages 2
 * and 3 rely on validateClone, with page 3 first filling destination defaults and the clone
 * attributes. addConfig enables supplemental logging, submits the clone job and marks the process
 * done.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;

/**
 * Subclass for "backup only" clone jobs, really a Create Standby job
 * that will not attempt to add a standby config.
 */
public class CreateJobBackup extends CreateJob
{
  public CreateJobBackup(CreateBean bean)
  {
    super(bean);
  }
  
  protected boolean isBackupOnly()
  {
    return true;
  }
  
  public String validatePage1() throws VxxStandbyException, SQLException
  {
    // Returns null; the warning is posted to the request instead.
    getPrmyInfo();
    validatePrimary();
    // This is how the backup uses the primary
    createBean.initPrimaryCreds();
    String warning = StandbyUtil.getMessage("BU_ONLY_SUPPLEMENTAL_LOG_WARN", m_DGBundle);
    StandbyUtil.setWarning(createBean.getPageInfo().getServletRequest(), warning);
    return null;
  }

  public String validatePage2() throws VxxStandbyException, SQLException
  {
    return validateClone();
  }
  
  public String validatePage3() throws VxxStandbyException, SQLException
  {
    Hashtable errors = new Hashtable();
    // Destination defaults must be in place before setCloneAttributes reads them.
    createBean.setDefaultBeanProperties(errors, "destination");
    StandbyUtil.checkErrors(errors);
    setCloneAttributes();
    return validateClone();
  }
  
  public String getSummaryIntro()
  {
    Object [] args = {"<b>" + createBean.getJobName() + "</b>"};
    return StandbyUtil.getMessage("ADD_DRWIZ_SUMMARY_PAGE_INTRO_BU_ONLY", args, m_DGBundle);
  }
  
  public void submitJob() throws VxxStandbyException, SQLException, Exception
  {
    // A new clone object is created on each submission.
    cloneObj = new DGCloneObject(cloneAttr,this, createBean);

    cloneObj.submitDBCloneJob();
    jobSubmitted = true;
    incrProcess(); // ensure the step for clone is marked successfull
  }
  
  public void addConfig() throws VxxStandbyException, SQLException, Exception
  {
    // Supplemental logging on the primary is enabled before the clone job is submitted.
    suppLog(prmySess);

    submitJob();
    doneProcess();
  }
  
  protected CreateProcBean getProcBean()
  {
    return new CreateProcBeanBackup(m_DGBundle, createBean.getPageInfo(), this);
  }
  
  public String getClonePurpose()
  {
    return ALL_STANDBY;
  }
  
  public String getDestSize()
  {
    // Always "0", so no destination space figure is given.
    return "0";
  }  
  
  protected boolean is10i()
  {
    return createBean.getIs10i();
  }
}
