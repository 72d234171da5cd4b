/*
 * Holds the choices made on the database selection step of the add-datasource flow: the datasource
 * name and description, the chosen target, and the database and host credentials, each kept both
 * as a name and as a reference. The constructor builds a SelectDatabaseValidator over this same
 * object, so validation reads whatever the setters hold at the moment it runs rather than a copy
 * taken earlier.
 */
package oracle.sysman.db.config.model.datasource;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.datasource.validate.SelectDatabaseValidator;
import oracle.sysman.db.config.model.dbclone.rb.DbCloneMsg;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class SelectDatabaseState extends ProvisioningState
{

  /**
   * Stays null until setTgtInst is called; while null, the validator reports a missing target and
   * stops before any credential check runs.
   */
  private TargetInstance                        tgtInst;

  /**
   * When this is null, the validator skips both the SYSDBA role check and the test connection, and
   * checks only the credential names.
   */
  private EMCredentialReference                 m_dbCredRef                      = null;

  private EMCredentialReference                 m_hostCredRef                    = null;

  /**
   * Defaults to the empty string, which the validator treats the same as null and reports as a
   * missing datasource name.
   */
  private String                                dataSourceName                   = "";

  private String                                dataSourceDesc                   = "";

  /**
   * Must be non-empty to pass validation; it is also inserted into the connection error message
   * when the test login fails.
   */
  private String                                m_dbCredsName                    = null;

  private String                                m_hostCredsName                  = null;

  private ProvisioningValidator                 m_validator                      = null;

  public void setHostCredsName(String m_hostCredsName)
  {
    this.m_hostCredsName = m_hostCredsName;
  }

  public String getHostCredsName()
  {
    return m_hostCredsName;
  }

  public void setDbCredsName(String m_dbCredsName)
  {
    this.m_dbCredsName = m_dbCredsName;
  }

  public String getDbCredsName()
  {
    return m_dbCredsName;
  }

  public void setDataSourceName(String dataSourceName)
  {
    this.dataSourceName = dataSourceName;
  }

  public String getDataSourceName()
  {
    return dataSourceName;
  }

  public void setDataSourceDesc(String dataSourceDesc)
  {
    this.dataSourceDesc = dataSourceDesc;
  }

  public String getDataSourceDesc()
  {
    return dataSourceDesc;
  }

  public void setTgtInst(TargetInstance tgtInst)
  {
    this.tgtInst = tgtInst;
  }

  public TargetInstance getTgtInst()
  {
    return tgtInst;
  }

  public void setDbCredRef(EMCredentialReference m_dbCredRef)
  {
    this.m_dbCredRef = m_dbCredRef;
  }

  public EMCredentialReference getDbCredRef()
  {
    return m_dbCredRef;
  }

  public SelectDatabaseState(String stateId, Locale locale)
  {
    super(stateId, locale);
    // get DbClone Message Bundle.
    ResourceBundle rb = ResourceBundle.getBundle(DbCloneMsg.class.getName(), locale);
    m_validator = new SelectDatabaseValidator(this, rb);
  }

  public void setHostCredRef(EMCredentialReference m_hostCredRef)
  {
    this.m_hostCredRef = m_hostCredRef;
  }

  public EMCredentialReference getHostCredRef()
  {
    return m_hostCredRef;
  }

  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
    throws LockedVariableException, ProcedureVariableNotFoundException
  {

  }

  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {

  }

  @Override
  public void loadData()
  {

  }

  public ProvisioningValidator getValidator()
  {
    return m_validator;
  }

}
