package oracle.sysman.db.pdb.ui.config;

import java.text.MessageFormat;

import oracle.sysman.db.pdb.model.config.PDBConfigUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBUnplugBean;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * The page model for the "Source" page of the Unplug Pluggable Database wizard.
 */
public class UnplugPDBSourcePageModel extends UnplugPDBPageModel
{
   /** Logger for this class */
   private static final Logger s_log = Logger.getLogger(UnplugPDBSourcePageModel.class);

 
  /**
   * Writes the data for the "Unplug from" source 
   * @throws Exception thrown on any error while writing the data
   */
  @Override
  public void write() throws Exception
  {
    // Failures are logged here and rethrown unchanged, so the wizard framework still sees the
    // original exception.
    try
    {            
      final PDBUnplugBean bean = getUnplugPDBDataBean().getPDBUnplugBean();      
      bean.writeSourceData();       
    }
    catch (Exception e)
    {
      s_log.severe("Error writing Unplug PDB source data : ", e);
      throw e;
    }
  }

  /**
   * Loads the source CDB and PDB selection into the unplug bean; errors are logged and rethrown
   * like in write().
   */
  @Override
  public void read() throws Exception
  {
    try
    {            
      final PDBUnplugBean bean = getUnplugPDBDataBean().getPDBUnplugBean();      
      bean.readSourceData();       
    }
    catch (Exception e)
    {
      s_log.severe("Error reading Unplug PDB source data : ", e);
      throw e;
    }
  }
 
  /**
   * Resolves the host, Oracle home and credentials for the selected CDB, then validates them.
   * Returning null keeps navigation under the framework's control; any thrown exception keeps the
   * user on this page.
   */
  @Override
  public String onNext() throws Exception 
  {
    final PDBUnplugBean bean = getUnplugPDBDataBean().getPDBUnplugBean();
    final CDBSpecificDetails detail = bean.getReferenceCDB();
    
    String hostName = null;
    try 
    {
      // For RAC the host comes from the master instance, because the cluster database target
      // itself is not mapped to a single host.
      if (bean.isRac()) 
      {
        String masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase(detail.getCdbTargetName());
        hostName = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
      }
      else 
      {
        hostName =CreateDBUtil.getHostNameForTargetDatabase(detail.getCdbTargetName());
      }
    }
    catch (TargetException te)
    {
      // A failed lookup is logged and rethrown, so the user stays on this page instead of
      // continuing with a null host.
      s_log.severe("Error while getting target name ", te );     
      throw te;
    }
            
    try 
    {
      // Oracle home failures are swallowed here; a missing home is caught later by
      // validateOracleHome, which does rethrow.
      detail.setOracleHome(TargetUtil.getOracleHomeFromDatabaseTarget(detail.getCdbTargetName(), detail.getCdbTargetType())); 
    }
    catch (Exception e) 
    {
      s_log.severe("Error in setting oracle home", e);
    }
      
             
    // Must be set before doLocalValidation, which tests the host credentials against
    // detail.getHostTargetName().
    detail.setHostTargetName(hostName);
    
    //Set DB login creds
    detail.setTargetDbCreds(PDBConfigUtil.getTargetDbLoginCreds(detail.getCdbTargetName(), detail.getCdbTargetType()));
      
    // Set Host creds from the cred bean
    bean.setCdbHostCreds(getUnplugPDBDataBean().getCredsBean().getCredentialReference(true));
    // The detail shares the bean's credential reference, so later steps on either object use the
    // same credentials.
    detail.setHostCredsBean(bean.getCdbHostCreds());

    try 
    {
      // Version lookup needs the host, credentials and Oracle home set above; on failure the
      // version is left unset and navigation continues.
      bean.setOraVersion(ConfigUtil.getOracleHomeVersion(hostName, detail.getHostCredsBean(), detail.getOracleHome(), bean.getOmsPerlPath()));
    }
    
    catch (Exception e) 
    {
      s_log.severe("Unable to obtain OracleVesion", e );
    }
              
    //Do the validation on this page
    doLocalValidation();

    try
    {
      // Runs after doLocalValidation so a missing PDB or bad credentials are reported before the
      // home check.
      ConfigUtil.validateOracleHome(detail.getCdbTargetName(), detail.getCdbTargetType(), 
                                             hostName, detail.getOracleHome(),
                                             detail.getHostCredsBean(), "SKIP", 
                                             bean.getOmsPerlPath());
    }
    catch(Exception e)
    {
      // Do not allow user navigate from this page. Throw the exception to display the error message 
      throw e;
    }

    // Runs only once all validation has passed, so the storage type always matches a validated PDB
    // selection.
    getUnplugPDBDataBean().updateSelectedPDBStorageType();
    
    return null;
  }
  
  /**
   * Does validations local to the page: checks that a PDB is selected and validates 
   * host credentials 
   */
  @Override
  public void doLocalValidation() throws Exception
  {
    final PDBUnplugBean bean = getUnplugPDBDataBean().getPDBUnplugBean();
    final CDBSpecificDetails detail = bean.getReferenceCDB();

    // A PDB name that is blank or only whitespace counts as no selection.
    if (detail.getPdbName() == null || detail.getPdbName().trim().equals(""))
    {
      throw new Exception(getConfigBundle().getString("SELECT_PDB"));
    }
    
    //Try to validate host credentials
    TestHostCredential hostCredsValidator =null;
    try
    {          
      hostCredsValidator = new TestHostCredential();
                  
      EMTestResult result = hostCredsValidator.testCredential(detail.getHostTargetName(), "host", bean.getCdbHostCreds().getCredential());
      // A nonzero exit code means the credential test ran but the credentials were rejected; the
      // same message is used as when the test itself throws.
      if (result.getExitCode() != 0)
      {
        String errMsg = MessageFormat.format(
                                            this.getConfigBundle().getString("INVALID_HOST_CREDS"), 
                                            new String[] {detail.getHostTargetName()});
        throw new Exception(errMsg);
      }
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Error while validating host credentials",e);
      String errMsg = MessageFormat.format(this.getConfigBundle().getString("INVALID_HOST_CREDS"), 
                                           new String[] {detail.getHostTargetName()});
      throw new Exception(errMsg);        
    }
  }
  
  @Override
  public void onPrev()
  {
    // Nothing to do on previous
  }

  /**
   * Prepares options for the PDB Picker
   * @return PDBPickerOption
   */
  public PDBPickerOption getPdbPickerOption()
  {
    final PDBUnplugBean bean = getUnplugPDBDataBean().getPDBUnplugBean();
    final CDBSpecificDetails detail = bean.getReferenceCDB();
    
    PDBPickerOption pdbPickerOption = new PDBPickerOption();
    pdbPickerOption.setTargetName(detail.getCdbTargetName());
    pdbPickerOption.setTargetType(detail.getCdbTargetType());
    // The root container is hidden so only pluggable databases can be chosen for unplugging.
    pdbPickerOption.setShowRoot(false);
    
    return pdbPickerOption;
  }
  
  /**
   * Fixed key under which this page's validation results are cached; it must stay distinct from
   * other pages' keys.
   */
  @Override
  public String getValidationCacheKey()
  {
    return "empdbuSource";
  }

  /**
   * Set the PDB Name in the data bean
   * @param pdbName Name of the PDB
   */
  public void setPdbName(String pdbName)
  {
    final CDBSpecificDetails details = getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
    details.setPdbName(pdbName);
  }

  /**
   * Get the PDB name from the data bean
   * @return Name of the PDB
   */
  public String getPdbName()
  {
    final CDBSpecificDetails details = getUnplugPDBDataBean().getPDBUnplugBean().getReferenceCDB();
    return details.getPdbName();
  }
}
