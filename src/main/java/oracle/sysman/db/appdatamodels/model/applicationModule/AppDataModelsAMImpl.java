/*
 * Turns a job bean filled in by the caller into a submitted job for an application data model, and
 * records the new job's IDs against that model. Each public submit method stores the bean in the
 * shared jobBean field, calls submitJob with an action name and clears the field in a finally
 * block. It returns null on success or the exception text on failure. submitJobUsingJobBean
 * instead defers a metadata collection submission until afterCommit runs. submitJob reads the
 * bean, the current ADMDefinitionVI row and ADMSQLBean lookups, adds job variables per action,
 * submits through JobManager, writes bookkeeping rows and commits. The remaining methods return
 * view object and view link instances by name.
 */
package oracle.sysman.db.appdatamodels.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import javax.naming.NamingException;

import oracle.jbo.JboException;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.TransactionEvent;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.db.appdatamodels.model.view.SelfUpdateTemplateVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class AppDataModelsAMImpl
  extends EMApplicationModuleImpl
{
  /**
   * Fine-level messages in submitJob are built only when isFineEnabled is true, so their string
   * concatenation costs nothing otherwise.
   */
  private static Logger m_log = Logger.getLogger(AppDataModelsAMImpl.class);
    
  /**
   * Bean for the job being submitted. It is set by the public submit methods and by
   * submitJobUsingJobBean, read by submitJob, getMDCollectionSchemas and afterCommit, and reset to
   * null after each use so a later commit does not resubmit it. submitJob dereferences it at once,
   * so it must be non-null whenever submitJob runs.
   */
  private ADMJobBean jobBean = null;
  
  /**
   * Passes both IDs to ADMSQLBean.setAppDataModelSourceDB and reports the outcome as a string:
   * null on success, or the exception's toString text on any failure, which is also logged as a
   * warning. Callers test for null rather than catching.
   */
  public String setSourceDatabase(String ddrmId, String SourceDbGuid)
  {
    String s;
    this.getADMDefinitionVI();
    try
    {
      ADMSQLBean.setAppDataModelSourceDB(ddrmId, SourceDbGuid);
      s = null;
    }
    catch (Exception ex)
    {
      m_log.warning("Exception submitting source database: ", ex);
      s = ex.toString();
    }
    return s;
  }
  
  /**
   * Only stores the bean and returns null; nothing is submitted here. afterCommit submits the
   * DriverDiscovery job once the transaction commits, so errors surface from the commit rather
   * than from this call.
   */
  public String submitJobUsingJobBean(ADMJobBean bean) {
    this.jobBean = bean;
    return null;
  }
  
  public void afterCommit(TransactionEvent fwkTxnEvent)
  {
    // A failure from submitJob is held here instead of thrown at once, so super.afterCommit still
    // runs. It is rethrown afterwards, wrapped in JboException.
    JboException exToThrow = null;
    // Nothing extra happens when no bean was stored by submitJobUsingJobBean.
    if(jobBean != null) {
      try { 
        submitJob("DriverDiscovery"); }
      catch(Exception ex) {
        exToThrow = new JboException(ex);
      } finally {
        // The field is cleared even on failure, so the next commit does not retry a failed
        // submission.
        jobBean = null;
      }
    }
    
    super.afterCommit(fwkTxnEvent);
    
    if(exToThrow != null) {
      throw exToThrow;
    }
    
  }
  
  /**
   * Submits a DriverDiscovery job for the given bean immediately, without waiting for a commit.
   * Returns null on success or the exception text on failure; the finally block clears jobBean in
   * both cases.
   */
  public String submitMetadataCollectionJob(ADMJobBean bean)
  {
    String s = null;
    try {
      jobBean = bean;
      submitJob("DriverDiscovery");
    }
    catch (Exception ex) {
      m_log.warning("Exception submitting metadata collection job: ", ex);
      s = ex.toString();
    }
    finally {
      jobBean = null;
    }

    return s;

  }

  /**
   * Same null-or-error-text contract as submitMetadataCollectionJob, with action RefDiscovery.
   */
  public String submitRefColDiscoveryJob(ADMJobBean bean)
  {
    String s = null;
    try {
      this.jobBean = bean;
      submitJob("RefDiscovery");
    }
    catch (Exception ex) {
      m_log.warning("Exception in submitting Discover Non-Database Defined Relationships job: ", ex);
      s = ex.toString();
    }
    finally {
      this.jobBean = null;
    }

    return s;
  }

  /**
   * Same contract with action SensitiveDiscovery. For non-SCN beans, submitJob builds the
   * parameter from the selected rows of two views, and that step throws when the text exceeds 4000
   * characters.
   */
  public String submitSenColDiscoveryJob(ADMJobBean bean)
  {
    String s;
    try
    {
      this.jobBean = bean;
      submitJob("SensitiveDiscovery");
      s = null;
    }
    catch (Exception ex)
    {
      m_log.warning("Exception submitting sensitive column discovery job: ", ex);
      s = ex.toString();
    }
    finally {
      this.jobBean = null;
    }
    return s;
  }

  /**
   * Same contract with action VerifyADM; the target comes from the bean's target GUID, not from
   * the current definition row.
   */
  public String submitVerificationJob(ADMJobBean bean)
  {
    String s;
    try
    {
      this.jobBean = bean;
      submitJob("VerifyADM");
      s = null;
    }
    catch (Exception ex)
    {
      m_log.warning("Exception submitting verification job: ", ex);
      s = ex.toString();
    }
    finally {
      this.jobBean = null;
    }
    return s;
  }

  /**
   * Same contract with action Upgrade. submitJob sends this to the job as action VerifyADM but
   * still applies the Upgrade-specific parameters and bookkeeping.
   */
  public String submitUpgradeJob(ADMJobBean bean)
  {
    String s;
    try
    {
      this.jobBean = bean;
      submitJob("Upgrade");
      s = null;
    }
    catch (Exception ex)
    {
      m_log.warning("Exception submitting upgrade job: ", ex);
      s = ex.toString();
    }
    finally {
      this.jobBean = null;
    }
    return s;
  }

  /**
   * Builds and submits one job for the stored jobBean and records its IDs. The steps run in a
   * fixed order: common variables (action, ddrmId, appSuite), target and credential, connection
   * properties, optional schedule, action-specific customParam variables, submission, then
   * bookkeeping and a commit on the repository connection. Any exception, such as an empty lookup
   * list or a missing current row, propagates before the commit.
   */
  public void submitJob(String jobAction)
    throws NamingException, SQLException, ClassNotFoundException, Exception
  {
    // The second argument is the same constant for every action; actions differ only through the
    // variables added below.
    Job job = Job.createForNew(jobBean.getJobName(), "UploadADMMetadata", jobBean.getJobDescription());
    
    // Upgrade jobs run the VerifyADM action on the job side. The local jobAction stays Upgrade, so
    // the later branches still pick the Upgrade parameters and bookkeeping.
    if (jobAction.equals("Upgrade"))
      job.addVariable(new JobVariable("action", new ScalarObject("VerifyADM")));
    else
      job.addVariable(new JobVariable("action", new ScalarObject(jobAction)));
    
    Integer ddrmId;
    String appsuiteName = null;
    // SCN beans carry their own model ID and suite. Other beans rely on the current row of
    // ADMDefinitionVI, which must exist or a NullPointerException ends the submission.
    if (jobBean.getJobBeanType().equals("SCN")) {
      ddrmId = new Integer(jobBean.getDdrmId());
      appsuiteName = jobBean.getApplicationSuite();
    }
    else {
      ddrmId = (Integer)getADMDefinitionVI().getCurrentRow().getAttribute("DdrmId");
      appsuiteName = (String)getADMDefinitionVI().getCurrentRow().getAttribute("AppsuiteName");
    }
    
    // ddrmId must be non-null here, so a definition row without DdrmId fails with
    // NullPointerException before anything is submitted.
    job.addVariable(new JobVariable("ddrmId", new ScalarObject(ddrmId.toString())));
    job.addVariable(new JobVariable("appSuite", new ScalarObject(appsuiteName)));
    
    // Determine the target GUID.
    String guid;
    // Verification and SCN jobs name their target explicitly through the bean; the others use the
    // source target of the current definition row. For example, an Upgrade from a non-SCN bean
    // takes DdrmSrcTgtId from the row.
    if(jobAction.equals("VerifyADM") || jobBean.getJobBeanType().equals("SCN"))
      guid = jobBean.getTargetGuid();
    else
      guid = this.getTargetGUID();
    // Get target, database type and credentials.
    ArrayList a = ADMSQLBean.getTargetDBNameAndType(guid);
    // Only the first result row is used, read as name then type. An empty list throws
    // IndexOutOfBoundsException, and the job is not submitted.
    String[] target = (String[])a.get(0);
    job.addTarget(new JobTarget(target[0], target[1]));
    
    if (m_log.isFineEnabled()) {
      String s = "Submit job action/ddrmid/dbname/dbtype: " + jobAction + "/" + ddrmId + "/" + target[0] + "/" + target[1]; 
      m_log.fine(s);
    }
      
    CredentialData dbcred = new CredentialData();
    
    // The credential is registered for the same name/type pair as the job target, under the
    // literal credential set name and the reference supplied by the bean.
    dbcred.addCredential(new JobTarget(target[0], target[1]), "db_appdatamodels_dbcreds", jobBean.getDbCredRef());
    
    job.addJobCredentials(dbcred);
    
    String targetType = target[1];

    // Add target properties.
    ArrayList m = ADMSQLBean.getTargetDBProps(target[0], target[1]);
    // The property row holds host, port and SID, plus a service name at index 3 that is read only
    // for oracle_pdb targets.
    String[] p = (String[])m.get(0);
    job.addVariable(new JobVariable("MachineName", new ScalarObject(p[0])));
    job.addVariable(new JobVariable("Port", new ScalarObject(p[1])));
    job.addVariable(new JobVariable("SID", new ScalarObject(p[2])));
    if("oracle_pdb".equals(targetType)) {
      job.addVariable(new JobVariable("ServiceName", new ScalarObject(p[3])));
    }

    // Without a bean schedule, the job keeps whatever schedule it was created with.
    if (jobBean.getSchedule() != null) {
      job.setSchedule(jobBean.getSchedule());
    }
    
    if (jobAction.equals("DriverDiscovery"))
    {
      // A non-empty schema list takes precedence over the single schema. Either goes into
      // customParam1, the list joined by commas: for example [HR, SCOTT] becomes HR,SCOTT. If
      // neither is set, customParam1 is not added.
      if (jobBean.getSchemas() != null && jobBean.getSchemas().size() > 0) {
        job.addVariable(new JobVariable("customParam1", new ScalarObject(getMDCollectionSchemas())));
        
        if (m_log.isFineEnabled()) {
          String s = "Submit job parameter type/value: schemas/" + getMDCollectionSchemas();
          m_log.fine(s);
        }
        
      }
      else if (jobBean.getSchema() != null && jobBean.getSchema().length() > 0) {
        job.addVariable(new JobVariable("customParam1", new ScalarObject(jobBean.getSchema())));
        
        if (m_log.isFineEnabled()) {
          String s = "Submit job parameter type/value: schema/" + jobBean.getSchema();
          m_log.fine(s);
        }
        
      }
      // customParam2 is set to 1 only when the flag is true; otherwise it is left out.
      if (jobBean.isSkipDictionaryRefRel() == true) {
        job.addVariable(new JobVariable("customParam2", "1"));
        if (m_log.isFineEnabled()) {
          m_log.fine("Submit job parameter: skip dictionary-based referential relationships");
        }
      }
      // The pattern variables and customParam4 are added only when non-database relationship
      // discovery is requested.
      if (jobBean.isDiscoverNonDbRef() == true) {
        if (jobBean.isColoumnNameMatch() == true) {
          if (m_log.isFineEnabled()) {
            m_log.fine("Submit job parameter: Discover Non database defined referential relationships");
          }
          
          if (jobBean.getColumnPattern() != null && jobBean.getColumnPattern().length() > 0) {
            // customParam5 carries the column name pattern only when name matching is on and the
            // pattern is non-empty.
            job.addVariable(new JobVariable("customParam5", new ScalarObject(jobBean.getColumnPattern())));
            if (m_log.isFineEnabled()) {
              m_log.fine("Submit job parameter: customParam5 " + jobBean.getColumnPattern());
            }
          } 
        }
        
        if (jobBean.isColoumnDataMatch() == true) {
          
          if (jobBean.getColumnDataPattern() != null && jobBean.getColumnDataPattern().length() > 0) {
            // customParam7 likewise carries the data pattern only when data matching is on and the
            // pattern is non-empty.
            job.addVariable(new JobVariable("customParam7", new ScalarObject(jobBean.getColumnDataPattern())));
            if (m_log.isFineEnabled()) {
              m_log.fine("Submit job parameter: customParam7 " + jobBean.getColumnDataPattern());
            }
          }
          
        }
        
        // customParam4 encodes the match mode: name and data gives 6, data only gives 8, and
        // anything else (name only, or neither) gives 7. For example, isColoumnNameMatch false
        // with isColoumnDataMatch true yields 8.
        if (jobBean.isColoumnNameMatch() == true && jobBean.isColoumnDataMatch() == true) {
          job.addVariable(new JobVariable("customParam4", "6"));
        }
        else if (jobBean.isColoumnDataMatch()) {
          job.addVariable(new JobVariable("customParam4", "8"));
        }
        else {
          job.addVariable(new JobVariable("customParam4", "7"));
        }
        
      }
    }
    else if (jobAction.equals("SensitiveDiscovery"))
    {
      // SensitiveDiscovery
      String discoveryParam = null;
      // SCN beans supply the discovery string ready-made; otherwise it is built from the selected
      // application and sensitive type rows.
      if(jobBean.getJobBeanType().equals("SCN"))
        discoveryParam = jobBean.getDiscoveryParam();
      else
        discoveryParam = getSenColDiscoveryDetails();
      job.addVariable(new JobVariable("customParam1", new ScalarObject(discoveryParam)));
      if (m_log.isFineEnabled())
      {
        String s = "Submit job parameter type/value: sencoldisc/" + discoveryParam;
        m_log.fine(s);
      }
      
      // customParam2 is 2 when empty tables should be scanned and is omitted otherwise.
      if (jobBean.isScanEmptyTables()) {
        job.addVariable(new JobVariable("customParam2", "2"));
        if (m_log.isFineEnabled())
          m_log.fine("Submit job parameter: scan empty tables");
      }
    } 
    else if (jobAction.equals("RefDiscovery")) {
      // Ref Col Discovery
      if (jobBean.isColoumnNameMatch() == true) {
        // Arrays.toString yields text like [HR, FIN]. Stripping the brackets and replacing each
        // comma-space gives HR,FIN. An element that itself contains a comma followed by a space is
        // rewritten the same way.
        if (jobBean.getApps() != null && jobBean.getApps().length > 0) {
          String param = Arrays.toString(jobBean.getApps());
          param = param.substring(1, param.length()-1).replaceAll(", ", ",");
          job.addVariable(new JobVariable("customParam1", new ScalarObject(param)));
          if (m_log.isFineEnabled()) {
            String s = "Submit job parameter type/value: schemas/" + param;
            m_log.fine(s);
          }
        }
        
        // Tables are joined the same way into customParam2, for example [EMP, DEPT] becomes
        // EMP,DEPT.
        if(jobBean.getTables() != null && jobBean.getTables().length > 0) {
          String param = Arrays.toString(jobBean.getTables());
          param = param.substring(1, param.length()-1).replaceAll(", ", ",");
          job.addVariable(new JobVariable("customParam2", new ScalarObject(param)));
          if (m_log.isFineEnabled()) {
            String s = "Submit job parameter type/value: tables/" + param;
            m_log.fine(s);
          }          
        }
          
        if (jobBean.getColumnPattern() != null && jobBean.getColumnPattern().length() > 0) {
          job.addVariable(new JobVariable("customParam5", new ScalarObject(jobBean.getColumnPattern())));
          if (m_log.isFineEnabled()) {
            m_log.fine("Submit job parameter: customParam5 " + jobBean.getColumnPattern());
          }
        }        
      }
      
      if (jobBean.isColoumnDataMatch() == true) {
        // Here the separator is a semicolon instead, so [HR, FIN] becomes HR;FIN in customParam6.
        if (jobBean.getAppsForColData() != null && jobBean.getAppsForColData().length > 0) {
          String param = Arrays.toString(jobBean.getAppsForColData());
          param = param.substring(1, param.length()-1).replaceAll(", ", ";");
          job.addVariable(new JobVariable("customParam6", new ScalarObject(param)));
          if (m_log.isFineEnabled()) {
            String s = "Submit job parameter type/value: schemas/" + param;
            m_log.fine(s);
          }
          
        }
        
        if (jobBean.getColumnDataPattern() != null && jobBean.getColumnDataPattern().length() > 0) {
          job.addVariable(new JobVariable("customParam7", new ScalarObject(jobBean.getColumnDataPattern())));
          if (m_log.isFineEnabled()) {
            m_log.fine("Submit job parameter: customParam7 " + jobBean.getColumnDataPattern());
          }
        }
      }
      
      // Same customParam4 rule as for DriverDiscovery, but here it is always added; with neither
      // match flag set it is 7.
      if (jobBean.isColoumnNameMatch() == true && jobBean.isColoumnDataMatch() == true) {
        job.addVariable(new JobVariable("customParam4", "6"));
      }
      else if (jobBean.isColoumnDataMatch() == true) {
        job.addVariable(new JobVariable("customParam4", "8"));
      }
      else {
        job.addVariable(new JobVariable("customParam4", "7"));
      }
    }
    else if (jobAction.equals("VerifyADM")) {
      // customParam2 passes the option through unchanged. The labels below affect only the fine
      // log, so an unrecognised value is still submitted.
      if (jobBean.getRefRelOption() != null) {
        job.addVariable(new JobVariable("customParam2", jobBean.getRefRelOption()));
        if (m_log.isFineEnabled()){
          String s = null;
          if (jobBean.getRefRelOption().equals("3"))
            s = "Synchronize using data dictionary";
          else if (jobBean.getRefRelOption().equals("4"))
            s = "Synchronize using application metadata";
          else if (jobBean.getRefRelOption().equals("5"))
            s = "Synchronize using data dictionary and application metadata";
          else 
            s = "Unknown synchronization option";
          
          m_log.fine("VerifyADM job parameter: " + jobBean.getRefRelOption() + "/" + s);
        }
      }
      // The verified target's GUID is also sent to the job, since it may differ from the
      // definition's own source target (see the comparison in the bookkeeping below).
      job.addVariable(new JobVariable("targetGuid", new ScalarObject(guid)));
    }
    else if (jobAction.equals("Upgrade")) {
      job.addVariable(new JobVariable("targetGuid", new ScalarObject(guid)));
      // customParam1 carries the bean's application suite. This is separate from appSuite, which
      // for non-SCN beans was taken from the definition row.
      job.addVariable(new JobVariable("customParam1", new ScalarObject(jobBean.getApplicationSuite())));      
      if (m_log.isFineEnabled()) {
        String s = "Submit job parameter type/value: appsuite/" + jobBean.getApplicationSuite();
        m_log.fine(s);
      }
    }
    
    if (m_log.isFineEnabled()) {
      String s = "Submit the job: " + job.getName();
      m_log.fine(s);
    }
      
    // The job is submitted on the repository connection returned by ADMSQLBean, and the same
    // connection is committed at the end of this method.
    Connection con = ADMSQLBean.getRepositoryConnection();
    JobManager.instance().submitJob(con, job);
    
    if (m_log.isFineEnabled()){
      String s = "Job submitted: " + job.getExecutionId();
      m_log.fine(s);
    }
      
    // Store jobId and execId.
    jobBean.setExecutionId(job.getExecutionId());
    // The execution ID has already been copied onto the bean, so a caller holding the bean can
    // read it. The branches below record job IDs according to the action.
    if (jobAction.equals("DriverDiscovery"))
    {
      // Save JobId/ExecId. 
      if (m_log.isFineEnabled()) {
        String s = "Store md collection job info in ADM table.";
        m_log.fine(s);
      }
      ADMSQLBean.setAppDataModelJobIDs(ddrmId, job.getJobId(), job.getExecutionId());
      
    }
    else if (jobAction.equals("VerifyADM")) {
      // Existing records of kinds 1 and 2 for this model and target are removed first, so the new
      // kind 1 record replaces any earlier kind 1 or kind 2 record for the pair.
      ADMSQLBean.deleteJob(ddrmId, guid, new Integer(1));
      ADMSQLBean.deleteJob(ddrmId, guid, new Integer(2));
      ADMSQLBean.insertJob(ddrmId, guid, new Integer(1), job.getJobId(), job.getExecutionId());
      // The model's own job IDs are updated only when the verified target is the definition's
      // source target. getTargetGUID needs a current ADMDefinitionVI row here, even for SCN beans.
      if (guid.equals(getTargetGUID())) {
        ADMSQLBean.setAppDataModelJobIDs(ddrmId, job.getJobId(), job.getExecutionId());
      }
    }
    else if (jobAction.equals("Upgrade")) {
      // Upgrade clears the same two kinds but inserts kind 2, and it always updates the model's
      // job IDs.
      ADMSQLBean.deleteJob(ddrmId, guid, new Integer(1));
      ADMSQLBean.deleteJob(ddrmId, guid, new Integer(2));
      ADMSQLBean.insertJob(ddrmId, guid, new Integer(2), job.getJobId(), job.getExecutionId());
      ADMSQLBean.setAppDataModelJobIDs(ddrmId, job.getJobId(), job.getExecutionId());
    }
    else if (jobAction.equals("SensitiveDiscovery")) {
      // Sensitive and reference discovery add a record of kind 3 or 4 without deleting earlier
      // ones, then update the model's job IDs.
      ADMSQLBean.insertJob(ddrmId, guid, new Integer(3), job.getJobId(), job.getExecutionId());
      ADMSQLBean.setAppDataModelJobIDs(ddrmId, job.getJobId(), job.getExecutionId());
    }
    else if(jobAction.equals("RefDiscovery")) {
      ADMSQLBean.insertJob(ddrmId, guid, new Integer(4), job.getJobId(), job.getExecutionId());
      ADMSQLBean.setAppDataModelJobIDs(ddrmId, job.getJobId(), job.getExecutionId());
    }
    
    
    if (m_log.isFineEnabled()) {
      String s = "Commit all job actions";
      m_log.fine(s);
    }
      
    // This line is reached only when the submission and every bookkeeping call succeeded; an
    // earlier exception leaves this connection uncommitted.
    con.commit();
    
    if (m_log.isFineEnabled()){
      String s = "All job actions committed";
      m_log.fine(s);
    }
      
  }

  /**
   * Joins jobBean's schema list with commas and no spaces, casting each element to String. An
   * empty list would give an empty string, but submitJob calls this only for a non-empty list.
   */
  private String getMDCollectionSchemas()
  {
    StringBuffer schemas = new StringBuffer();
    ArrayList list = jobBean.getSchemas();
    for (int i=0; i<list.size(); i++) {
      if (i>0) {
        schemas.append(",");
      }
      schemas.append((String)list.get(i));
    }
    
    return schemas.toString();
  }
  
  /**
   * Builds the SensitiveDiscovery parameter: the comma-separated ApplShortName values of selected
   * application rows, then one ;TypeId:SampleSize entry per selected sensitive type. For example,
   * HR and FIN selected, type 5 with size 20 and type 7 with no size gives HR,FIN;5:20;7:10. With
   * no application selected, the string starts with the semicolon.
   */
  private String getSenColDiscoveryDetails()
    throws Exception
  {
    StringBuffer details = new StringBuffer(100);
    
    // First scan potential applications.
    // Construct string of form <appl1>,<appl2> of selected potential
    // applications from view 'ADMApplicationAppTblVI'.
    EMViewObjectImpl potAppsVo = getADMApplicationAppTblVI();
    // Each view must hold at least one row: the row from first() is read before the loop, and the
    // loop then visits the remaining rows through hasNext and next.
    RowSetIterator potAppsIter = potAppsVo.getRowSetIterator();
    ViewRowImpl potAppsRow = (ViewRowImpl)potAppsIter.first();
    
    // A null Selected value counts as not selected.
    Boolean isAppSelected = (Boolean)potAppsRow.getAttribute("Selected");
    
    if ((isAppSelected != null) && isAppSelected.booleanValue()) {
      details.append((String)potAppsRow.getAttribute("ApplShortName"));
    }
    
    while (potAppsIter.hasNext()) {
      potAppsRow = (ViewRowImpl)potAppsIter.next();
      isAppSelected = (Boolean)potAppsRow.getAttribute("Selected");
      if ((isAppSelected != null) && isAppSelected.booleanValue()) {
        // The comma is added only once something has been appended, so unselected leading rows
        // leave no stray comma.
        if (details.length() > 0) {
          details.append(",");
        }
        
        details.append((String)potAppsRow.getAttribute("ApplShortName"));
      }
    }
    
    
    // Next scan sensitive column types.
    // Append list of selected sensitive column types from view
    // 'ADMSensitiveType1'. Format is <typeId1>:<sampleSize1>;<typeId2>:<sampleSize2>.
    EMViewObjectImpl senColTypeVo = getADMSensitiveType1();
    RowSetIterator senColTypeIter = senColTypeVo.getRowSetIterator();
    ViewRowImpl senColTypeRow = (ViewRowImpl)senColTypeIter.first();
    
    Boolean isSenColTypeSelected = (Boolean)senColTypeRow.getAttribute("Selected");
    
    if ((isSenColTypeSelected != null) && isSenColTypeSelected.booleanValue()) {
      addSenColTypeToDetails(details, senColTypeRow);
    }
    
    while (senColTypeIter.hasNext()) {
      senColTypeRow = (ViewRowImpl)senColTypeIter.next();
      isSenColTypeSelected = (Boolean)senColTypeRow.getAttribute("Selected");
      if ((isSenColTypeSelected != null) && isSenColTypeSelected.booleanValue()) {
        addSenColTypeToDetails(details, senColTypeRow);
      }
    }
    
    
    // Give error if length of customParam1 is too long. May happen if too many
    // selected potential applications and sens. col types.
    if (details.length() > 4000) {
      // The check runs after the whole string is built. A result over 4000 characters is rejected
      // with a message looked up in the current execution context's locale, and no job is
      // submitted.
      LocalizedMessage localizedMessage = new LocalizedMessage("oracle.sysman.db.appdatamodels.model.DbAppdatamodelsModelMsg",
                                                               "SENCOL_PARAMS_TOO_LONG");
 
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      throw new Exception(localizedMessage.getValue(locale));
    }
    
    return details.toString();
  }
  
  /**
   * Appends ;TypeId:SampleSize for one row, so every type entry carries its own leading semicolon.
   * Rows with no TypeId add nothing, and a missing SampleSize is written as 10; for example,
   * TypeId 7 with a null size appends ;7:10.
   */
  private void addSenColTypeToDetails(StringBuffer details, ViewRowImpl senColTypeRow)
  {
    Integer senColTypeId = (Integer)senColTypeRow.getAttribute("TypeId");
    Integer senColSmplSize = (Integer)senColTypeRow.getAttribute("SampleSize");
    
    if (senColTypeId != null) {
      details.append(";");
      details.append(senColTypeId);
      details.append(":");
            
      details.append((senColSmplSize == null) ? "10" : senColSmplSize);
    }
  }

  /**
   * Joins the first column of each row that ADMSQLBean returns for the model, separated by commas.
   * Failures are logged as warnings and swallowed, so the result may be empty or hold only the
   * names appended before the error.
   */
  private String getSourceSchemasForADM(Integer ddrmId)
  {
    StringBuffer names = new StringBuffer();
    try
    {
      ArrayList a = ADMSQLBean.getSourceSchemasForADM(ddrmId);
      
      for (int i = 0; i < a.size(); i++) {
        String[] schemaName = (String[])a.get(i);
        if (i > 0) {
          names.append(",");
        }
        
        names.append(schemaName[0]);
      }
    }
    catch (Exception ex)
    {
      m_log.warning("Exception getting source schemas for verify: ", ex);
    }
    
    return names.toString();
  }

  /**
   * Reads DdrmSrcTgtId from the current ADMDefinitionVI row and returns the Raw value's string
   * form; both the row and the attribute must be non-null. submitJob compares this string with the
   * bean's GUID by equals, so both must use the same text form to match.
   */
  public String getTargetGUID()
  {
    Raw guid = (Raw)getADMDefinitionVI().getCurrentRow().getAttribute("DdrmSrcTgtId");
    return guid.toString();
  }
  
  /**
   * Looks up the view object instance by name and casts it. As with the getters below, an instance
   * of another class fails the cast with ClassCastException.
   */
  public EMViewObjectImpl getTarget1()
  {
    return (EMViewObjectImpl)findViewObject("Target1");
  }

  /**
   * Container's getter for ADMDefinitionVI.
   */
  public EMViewObjectImpl getADMDefinitionVI()
  {
    // Its current row supplies DdrmId, AppsuiteName and DdrmSrcTgtId to submitJob and
    // getTargetGUID, so callers must position it on the model being acted on.
    return (EMViewObjectImpl)findViewObject("ADMDefinitionVI");
  }

  /**
   * Container's getter for ADMTableTypeVI.
   */
  public EMViewObjectImpl getADMTableTypeVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMTableTypeVI");
  }

  /**
   * Container's getter for ADMApplicationRefRelVI.
   */
  public EMViewObjectImpl getADMApplicationRefRelVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMApplicationRefRelVI");
  }

  /**
   * Container's getter for ADMApplicationAppTblVI.
   */
  public EMViewObjectImpl getADMApplicationAppTblVI()
  {
    // getSenColDiscoveryDetails scans these rows in order, reading Selected and ApplShortName.
    return (EMViewObjectImpl)findViewObject("ADMApplicationAppTblVI");
  }

  /**
   * Container's getter for ADMTableVI.
   */
  public EMViewObjectImpl getADMTableVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMTableVI");
  }

  /**
   * Container's getter for ADMParentKeyVI.
   */
  public EMViewObjectImpl getADMParentKeyVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMParentKeyVI");
  }

  /**
   * Container's getter for ADMDependentKeyVI.
   */
  public EMViewObjectImpl getADMDependentKeyVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMDependentKeyVI");
  }

  /**
   * Container's getter for ADMSensitiveTypeVI.
   */
  public EMViewObjectImpl getADMSensitiveTypeVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMSensitiveTypeVI");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMTableType1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMTableType1()
  {
    // View links are fetched by instance name through findViewLink and cast to ViewLinkImpl.
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMTableType1");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMApplication2.
   */
  public ViewLinkImpl getADMDefinitionVOToADMApplication2()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMApplication2");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMApplication1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMApplication1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMApplication1");
  }

  /**
   * Container's getter for ADMApplicationVOToADMTable1.
   */
  public ViewLinkImpl getADMApplicationVOToADMTable1()
  {
    return (ViewLinkImpl)findViewLink("ADMApplicationVOToADMTable1");
  }

  /**
   * Container's getter for ADMApplicationVOToADMParentKey1.
   */
  public ViewLinkImpl getADMApplicationVOToADMParentKey1()
  {
    return (ViewLinkImpl)findViewLink("ADMApplicationVOToADMParentKey1");
  }

  /**
   * Container's getter for ADMParentKeyVOToADMDependentKey1.
   */
  public ViewLinkImpl getADMParentKeyVOToADMDependentKey1()
  {
    return (ViewLinkImpl)findViewLink("ADMParentKeyVOToADMDependentKey1");
  }

  /**
   * Container's getter for ADMRefConstraintVI2.
   */
  public EMViewObjectImpl getADMRefConstraintVI2()
  {
    return (EMViewObjectImpl)findViewObject("ADMRefConstraintVI2");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMRefConstraint1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMRefConstraint1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMRefConstraint1");
  }

  /**
   * Container's getter for ADMRefRelationshipVI.
   */
  public EMViewObjectImpl getADMRefRelationshipVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMRefRelationshipVI");
  }

  /**
   * Container's getter for ADMSenColDiscJobVI.
   */
  public EMViewObjectImpl getADMSenColDiscJobVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMSenColDiscJobVI");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMSenColDiscJob1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMSenColDiscJob1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMSenColDiscJob1");
  }

  /**
   * Container's getter for ADMSenColDiscTypeVI.
   */
  public EMViewObjectImpl getADMSenColDiscTypeVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMSenColDiscTypeVI");
  }

  /**
   * Container's getter for ADMSenColDiscJobVOToADMSenColDiscType1.
   */
  public ViewLinkImpl getADMSenColDiscJobVOToADMSenColDiscType1()
  {
    return (ViewLinkImpl)findViewLink("ADMSenColDiscJobVOToADMSenColDiscType1");
  }

  /**
   * Container's getter for ADMSenColDiscColumnVI.
   */
  public EMViewObjectImpl getADMSenColDiscColumnVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMSenColDiscColumnVI");
  }

  /**
   * Container's getter for ADMSenColDiscTypeVOToADMSenColDiscColumn1.
   */
  public ViewLinkImpl getADMSenColDiscTypeVOToADMSenColDiscColumn1()
  {
    return (ViewLinkImpl)findViewLink("ADMSenColDiscTypeVOToADMSenColDiscColumn1");
  }

  /**
   * Container's getter for ADMDependentVI.
   */
  public EMViewObjectImpl getADMDependentVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMDependentVI");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMDependent1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMDependent1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMDependent1");
  }

  /**
   * Container's getter for ADMSensitiveInfoVI.
   */
  public EMViewObjectImpl getADMSensitiveInfoVI()
  {
    return (EMViewObjectImpl)findViewObject("ADMSensitiveInfoVI");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMSensitiveInfo1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMSensitiveInfo1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMSensitiveInfo1");
  }

  /**
   * Container's getter for ADMAssocDb1.
   */
  public EMViewObjectImpl getADMAssocDb1()
  {
    return (EMViewObjectImpl)findViewObject("ADMAssocDb1");
  }

  /**
   * Container's getter for ADMSchemaMap1.
   */
  public EMViewObjectImpl getADMSchemaMap1()
  {
    return (EMViewObjectImpl)findViewObject("ADMSchemaMap1");
  }

  /**
   * Container's getter for ADMAssocDbVOToADMSchemaMap1.
   */
  public ViewLinkImpl getADMAssocDbVOToADMSchemaMap1()
  {
    return (ViewLinkImpl)findViewLink("ADMAssocDbVOToADMSchemaMap1");
  }

  /**
   * Container's getter for ADMAssocDb2.
   */
  public EMViewObjectImpl getADMAssocDb2()
  {
    return (EMViewObjectImpl)findViewObject("ADMAssocDb2");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMAssocDb1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMAssocDb1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMAssocDb1");
  }

  /**
   * Container's getter for ADMVfySummary1.
   */
  public EMViewObjectImpl getADMVfySummary1()
  {
    return (EMViewObjectImpl)findViewObject("ADMVfySummary1");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMVfySummary1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMVfySummary1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMVfySummary1");
  }

  /**
   * Container's getter for ADMVfyDetail1.
   */
  public EMViewObjectImpl getADMVfyDetail1()
  {
    return (EMViewObjectImpl)findViewObject("ADMVfyDetail1");
  }

  /**
   * Container's getter for ADMVfySummaryVOToADMVfyDetail1.
   */
  public ViewLinkImpl getADMVfySummaryVOToADMVfyDetail1()
  {
    return (ViewLinkImpl)findViewLink("ADMVfySummaryVOToADMVfyDetail1");
  }

  /**
   * Reaches the transaction's JDBC connection by creating a statement and asking it for its
   * connection; the statement text is never executed. Under JDBC, closing the statement does not
   * close the connection, so the returned connection stays open.
   */
  public Connection getConnection()
    throws SQLException
  {
    PreparedStatement stmt = getDBTransaction().createPreparedStatement("commit", 1);
    Connection conn = stmt.getConnection();          
    stmt.close();
          
    return conn;    
  }

  /**
   * Container's getter for ADMViewAssocDb1.
   */
  public EMViewObjectImpl getADMViewAssocDb1()
  {
    return (EMViewObjectImpl)findViewObject("ADMViewAssocDb1");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMViewAssocDbVo1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMViewAssocDbVo1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMViewAssocDbVo1");
  }

  /**
   * Container's getter for ADMNotSenColList1.
   */
  public EMViewObjectImpl getADMNotSenColList1()
  {
    return (EMViewObjectImpl)findViewObject("ADMNotSenColList1");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMNotSenColList1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMNotSenColList1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMNotSenColList1");
  }

  /**
   * Container's getter for ADMViewApp1.
   */
  public EMViewObjectImpl getADMViewApp1()
  {
    return (EMViewObjectImpl)findViewObject("ADMViewApp1");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMViewApp1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMViewApp1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMViewApp1");
  }

  /**
   * Container's getter for ADMViewTbl1.
   */
  public EMViewObjectImpl getADMViewTbl1()
  {
    return (EMViewObjectImpl)findViewObject("ADMViewTbl1");
  }

  /**
   * Container's getter for ADMViewAppVOToADMViewTbl1.
   */
  public ViewLinkImpl getADMViewAppVOToADMViewTbl1()
  {
    return (ViewLinkImpl)findViewLink("ADMViewAppVOToADMViewTbl1");
  }

  /**
   * Container's getter for ADMViewSchemaMap1.
   */
  public EMViewObjectImpl getADMViewSchemaMap1()
  {
    return (EMViewObjectImpl)findViewObject("ADMViewSchemaMap1");
  }

  /**
   * Container's getter for ADMViewAssocDbVOToADMViewSchemaMap1.
   */
  public ViewLinkImpl getADMViewAssocDbVOToADMViewSchemaMap1()
  {
    return (ViewLinkImpl)findViewLink("ADMViewAssocDbVOToADMViewSchemaMap1");
  }

  /**
   * Container's getter for ADMSenInfoApp1.
   */
  public EMViewObjectImpl getADMSenInfoApp1()
  {
    return (EMViewObjectImpl)findViewObject("ADMSenInfoApp1");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMSenInfoApp1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMSenInfoApp1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMSenInfoApp1");
  }

  /**
   * Container's getter for ADMSenInfoTbl1.
   */
  public EMViewObjectImpl getADMSenInfoTbl1()
  {
    return (EMViewObjectImpl)findViewObject("ADMSenInfoTbl1");
  }

  /**
   * Container's getter for ADMSenInfoAppVOToADMSenInfoTbl1.
   */
  public ViewLinkImpl getADMSenInfoAppVOToADMSenInfoTbl1()
  {
    return (ViewLinkImpl)findViewLink("ADMSenInfoAppVOToADMSenInfoTbl1");
  }

  /**
   * Container's getter for ADMSenInfoCol1.
   */
  public EMViewObjectImpl getADMSenInfoCol1()
  {
    return (EMViewObjectImpl)findViewObject("ADMSenInfoCol1");
  }

  /**
   * Container's getter for ADMSenInfoTblVOToADMSenInfoCol1.
   */
  public ViewLinkImpl getADMSenInfoTblVOToADMSenInfoCol1()
  {
    return (ViewLinkImpl)findViewLink("ADMSenInfoTblVOToADMSenInfoCol1");
  }

  /**
   * Container's getter for SelfUpdateTemplate1.
   */
  public SelfUpdateTemplateVOImpl getSelfUpdateTemplate1()
  {
    // Unlike the other getters, this one casts to SelfUpdateTemplateVOImpl, so callers get that
    // class's own methods.
    return (SelfUpdateTemplateVOImpl)findViewObject("SelfUpdateTemplate1");
  }

  /**
   * Container's getter for ADMTSDPDatabase1.
   */
  public EMViewObjectImpl getADMTSDPDatabase1()
  {
    return (EMViewObjectImpl)findViewObject("ADMTSDPDatabase1");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMTSDPDatabase1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMTSDPDatabase1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMTSDPDatabase1");
  }

  /**
   * Container's getter for ADMSensitiveType1.
   */
  public EMViewObjectImpl getADMSensitiveType1()
  {
    // getSenColDiscoveryDetails scans these rows, reading Selected, TypeId and SampleSize.
    return (EMViewObjectImpl)findViewObject("ADMSensitiveType1");
  }

  /**
   * Container's getter for ADMRefDiscVo2.
   */
  public EMViewObjectImpl getADMRefDiscVo2()
  {
    return (EMViewObjectImpl)findViewObject("ADMRefDiscVo2");
  }

  /**
   * Container's getter for ADMApplicationRefDiscResult.
   */
  public EMViewObjectImpl getADMApplicationRefDiscResult()
  {
    return (EMViewObjectImpl)findViewObject("ADMApplicationRefDiscResult");
  }

  /**
   * Container's getter for ADMDefinitionVOToADMDiscAppl1.
   */
  public ViewLinkImpl getADMDefinitionVOToADMDiscAppl1()
  {
    return (ViewLinkImpl)findViewLink("ADMDefinitionVOToADMDiscAppl1");
  }

  /**
   * Container's getter for ADMRefDiscParentKey.
   */
  public EMViewObjectImpl getADMRefDiscParentKey()
  {
    return (EMViewObjectImpl)findViewObject("ADMRefDiscParentKey");
  }

  /**
   * Container's getter for ADMDiscApplVOToADMRefDiscParentKey1.
   */
  public ViewLinkImpl getADMDiscApplVOToADMRefDiscParentKey1()
  {
    return (ViewLinkImpl)findViewLink("ADMDiscApplVOToADMRefDiscParentKey1");
  }

  /**
   * Container's getter for ADMDiscRefDependentKey1.
   */
  public EMViewObjectImpl getADMDiscRefDependentKey1()
  {
    return (EMViewObjectImpl)findViewObject("ADMDiscRefDependentKey1");
  }

  /**
   * Container's getter for ADMRefDiscParentKeyVOToADMRefDiscDependentKey1.
   */
  public ViewLinkImpl getADMRefDiscParentKeyVOToADMRefDiscDependentKey1()
  {
    return (ViewLinkImpl)findViewLink("ADMRefDiscParentKeyVOToADMRefDiscDependentKey1");
  }

  /**
   * Container's getter for ADMObjectType1.
   */
  public EMViewObjectImpl getADMObjectType1()
  {
    return (EMViewObjectImpl)findViewObject("ADMObjectType1");
  }
  /**
   * Container's getter for DataPattern1.
   */
  public EMViewObjectImpl getDataPattern1()
  {
    // Like the other lookups, this returns the instance registered under that name, cast to
    // EMViewObjectImpl.
    return (EMViewObjectImpl)findViewObject("DataPattern1");
  }
}
