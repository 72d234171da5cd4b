/*
 * Builds the body of the rconfig request that deletes a PDB from a CDB. createChildren reads the
 * Oracle home and the CDB name and type from the job parameters in the ConfigContext. It derives
 * the SID, unique name and global name from the CDB target properties and appends SourceDBHome,
 * SourceDBInfo and PDBInfo under the step element, in that order. The context must be given
 * through setConfigContext before the XML is built, as DeletePDBStep.getRConfigXML does, since
 * createChildren and addPDBInfo read it without a null check.
 */
package oracle.sysman.emo.db.pdb.config;

import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.rconfig.BaseStep;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Step used to delete PDB using rconfig
 */

public class DeletePDBRConfigStep extends BaseStep
{
  public static final String PDB_DELETE_STEP_NAME = "DeletePDB";
  
  private static final Logger     s_log = 
    Logger.getLogger(DeletePDBRConfigStep.class);

  private ConfigContext configContext = null;
  private boolean prerequisiteOnlyMode = false;

  public DeletePDBRConfigStep(String requestName)
  {
    super (requestName);

    // _stepName is a BaseStep field; it is fixed to PDB_DELETE_STEP_NAME whatever requestName is
    // given.
    _stepName = PDB_DELETE_STEP_NAME;
  }

  @Override
  protected String getRequestClassName()
  {
      return "oracle.sysman.assistants.dbca.dbcx.ConfigureDatabase";
  }

  @Override
  protected String getSchemaLocation()
  {
      return "http://www.oracle.com/rconfig " +
                          "/oracle/sysman/assistants/dbca/dbcx/dbcx.xsd";
  }

  @Override
  public boolean isVerifyOnlyMode()
  {
      // The flag starts false and no member of this class changes it.
      return prerequisiteOnlyMode;
  }

  @Override
  protected void createChildren(Document document, Element step) throws StepExecutionException {
        
    String oracleHomeProp = configContext.getJobCmdParam("targetOracleHome");  
    String cdbTargetName = configContext.getJobCmdParam(DeletePDBConfig.JOB_PARAM_CDB_TARGET_NAME);
    String cdbTargetType = configContext.getJobCmdParam(DeletePDBConfig.JOB_PARAM_CDB_TARGET_TYPE);
    String cdbGlobalDbName = null;
    String dbSid = null;
    String cdbUniqueName = null;
    Map<String, String> tgtProps = null;
    String dbDomain = null;
      
    try
    {
      tgtProps = TargetUtil.getTargetProperties(cdbTargetName, cdbTargetType);
      // A null or empty property map is thrown here so the catch below logs it and rethrows it as
      // StepExecutionException, which stops XML generation.
      if (tgtProps == null || tgtProps.size() <= 0)
      {
        throw new Exception(
          "No target properties found for cdb target: " + cdbTargetName);
      }
            
      // if DBName property is present we just take the short unique DBName
      if (tgtProps.containsKey("DBName"))
      {
        cdbUniqueName = (String) tgtProps.get("DBName");
      }
                     
      // The global name starts as the unique name and gains the domain only when DBDomain is
      // non-blank: DBName "cdb1" with DBDomain "dom" gives "cdb1.dom", and a blank domain leaves
      // "cdb1".
      cdbGlobalDbName = cdbUniqueName;
      
      // if SID property is present then we get the sid
      if (tgtProps.containsKey("SID"))
      {
        dbSid = (String) tgtProps.get("SID");
      }
            
      // create globalDBName if dbDomain is present
      if (tgtProps.containsKey("DBDomain"))
      {
        dbDomain = (String) tgtProps.get("DBDomain");
        if (dbDomain != null && !dbDomain.trim().equals(""))
        {
          cdbGlobalDbName = cdbUniqueName + "." + dbDomain;
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe("Unable to get target properties from the given cdb target: " + cdbTargetName, e);
      throw new StepExecutionException(e);
    }
        
    // oracle home
    Element oracleHome = XMLHelper.createElement(document, "SourceDBHome", step); 
    XMLHelper.createTextNode(document, oracleHomeProp, oracleHome);

    // source db info
    Credentials targetDBRCreds = null;
    EMCredentialReference targetDBCreds = null;
    try
    {
      // System Creds
      targetDBCreds = configContext.getCredentialReference(
                      "targetdb_sys_creds", cdbTargetName, cdbTargetType);
      if (targetDBCreds != null)
      {
        String userName = targetDBCreds.getCredential().getTargetUsername();
        String password = new String(targetDBCreds.getCredential().getAttributeValue("DBPassword"));

        // Credentials are built only when both user name and password are non-blank; otherwise
        // targetDBRCreds stays null and SourceDBInfo is written without them.
        if (userName != null && !userName.trim().equals("") &&
            password != null && !password.trim().equals(""))
        {
          targetDBRCreds = new Credentials(userName,password,"sysdba", oracleHomeProp, null, null); 
        }
      }        
    }
    catch (Exception e)
    {
      s_log.severe("Error getting target db creds: ", e);
      // Allow the process to proceed without db creds.  Failure may occur but at least, we will get a failure 
      // instead of returning immediate error.
    }
        
    // Only the "rac_database" target type maps to dbTypeRAC; any other CDB type is written as
    // single instance.
    String dbType = cdbTargetType.equals("rac_database") ? "dbTypeRAC" : "dbTypeSI";
    createInstanceElement(document, "SourceDBInfo", dbType, dbSid, cdbGlobalDbName, cdbUniqueName, true, targetDBRCreds, null, false, step);

    // PDB Info
    addPDBInfo(document, step);
  }

  @Override
  public void parseDocument(Document source)
  {}

  public void setConfigContext(ConfigContext configContext)
  {
    this.configContext = configContext;
  }

  public ConfigContext getConfigContext()
  {
    return configContext;
  }
    
  /**
   * A PDBInfo element is always added, but its name attribute is set only for a non-blank PDB
   * name; exceptions are logged and swallowed, so a failure here does not stop the XML from being
   * produced.
   */
  private void addPDBInfo(Document document, Element step){
        
    try
    {
       String pdbName = configContext.getJobCmdParam(DeletePDBConfig.JOB_PARAM_PDB_NAME);
       Element info = XMLHelper.createElement(document, "PDBInfo", step); 
       
       //when deleting pdb do not provide admin user name and password
       if(pdbName != null && !pdbName.trim().equals("") ){
         info.setAttribute("name", pdbName);
       }  
    }
    catch (Exception e)
    {
      s_log.severe("Error while adding pdb admin info: ", e);
    }
  } 
    
     
 }
