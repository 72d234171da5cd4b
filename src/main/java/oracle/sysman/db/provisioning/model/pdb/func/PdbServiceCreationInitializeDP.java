/*
 * Checks the variables that PDB service creation needs, looks up the CDB and PDB target instances,
 * and replaces the DBCRED, HOSTCRED and, for RAC databases, GICRED values with credential GUIDs.
 * execute hands all the work to fetchDbAndServiceDetails. That method runs its checks in a fixed
 * order and stops at the first failure by logging and throwing ProcedureException. Each credential
 * variable is rewritten in place, so later steps that read DBCRED through the base class's
 * getCDBCredRef receive a GUID instead of a "name" or "name:owner" value.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * First step of PDB service creation. It checks the required variables, resolves the CDB and PDB
 * targets, and rewrites the credential variables from names to GUIDs for later steps.
 */
public class PdbServiceCreationInitializeDP extends PdbAbstractComputeStep{

  /**
   * DB_TARGET_TYPE is compared with this value ignoring case, so "RAC_DATABASE" matches too. A
   * match is the only case in which GICRED is required and resolved.
   */
  public static final String RAC_DATABASE               = "rac_database";

  private TargetInstance  m_targetCDBInstance = null;
  private TargetInstance  m_targetPDBInstance = null;
  /**
   * Holds PDB_SERVICE_NAME once it has passed the isNullOrEmpty check below, so a whitespace-only
   * name never reaches this field.
   */
  private String m_serviceTargetName = null;

  private String m_giCredGuid = null;

  private static final Logger s_logger                  =  Logger.getLogger(PdbServiceCreationInitializeDP.class);

  public PdbServiceCreationInitializeDP() {
    super();
  }

  @Override
  public Object execute() throws ProcedureException {
    // Returns null on success. Any failure reaches the job framework as a ProcedureException.
    fetchDbAndServiceDetails();
    return null;
  }

  /**
   * Work proceeds in this order: required names, target lookup, DBCRED, HOSTCRED, then GICRED.
   * Each credential is written back as soon as it resolves, so if a later credential fails, the
   * earlier ones already hold GUIDs.
   */
  private void fetchDbAndServiceDetails() throws ProcedureException {
    String cdbTargetName = getVariableValueAsString("DB_TARGET_NAME");
    String cdbTargetType = getVariableValueAsString("DB_TARGET_TYPE");

    // Only fails when both name and type are missing; one alone passes this check.
    if(isNullOrEmpty(cdbTargetName) && isNullOrEmpty(cdbTargetType)) {
      s_logger.severe("CDB target name and type are missing.");
      throw new ProcedureException("CDB target name and type are missing.");
    }

    // isNullOrEmpty trims the value, so a service name of only spaces is rejected here.
    this.m_serviceTargetName = getVariableValueAsString("PDB_SERVICE_NAME");
    if(isNullOrEmpty(this.m_serviceTargetName)) {
      s_logger.severe("Database Service name is missing.");
      throw new ProcedureException("Database Service name is missing.");
    }

    String pdbServiceTargetName = getVariableValueAsString("PDB_SERVICE_TARGET_NAME");
    if(isNullOrEmpty(pdbServiceTargetName)) {
      s_logger.severe("PDB Service Target name is missing.");
      throw new ProcedureException("PDB Service Target name is missing.");
    }
    
    // Called after PDB_SERVICE_TARGET_NAME is confirmed non-empty, so constructPDBEMTargetName
    // cannot hit a null there.
    String pdbTargetName = constructPDBEMTargetName();

    try {
      // Both lookups run before any credential variable is read. A TargetException therefore ends
      // the step while every credential is still in its original form.
      m_targetCDBInstance = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
      m_targetPDBInstance = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");

    } catch (TargetException e) {
      s_logger.severe("Exception occured while fetching target data. " + e.getMessage(), e);
      logError("Unable to fetch target data from repository. " + e.getMessage());
    }

    // Replace the CDB credential names with their GUIDs

    String cdbDbCred = getVariableValueAsString("DBCRED");
    if(isNullOrEmpty(cdbDbCred)) {
      s_logger.severe("CDB DB credential is missing.");
      throw new ProcedureException("CDB DB credential is missing.");
    } 

    EMCredentialService dbCredService = EMSecurityContext.getCredentialService();
    String credName = null;
    String credOwner = null;
    // The check uses "> 0", so a value starting with ':' is treated as a plain name. split keeps
    // trailing empty parts here, so "name:" yields two elements, the second one empty.
    if(cdbDbCred.indexOf(':') > 0) { 
      // For example, "dbcred:SYSMAN" gives name "dbcred" and owner "SYSMAN". For "a:b:c", only "a"
      // and "b" are used and "c" is dropped. Because the colon sits after index 0, the array
      // always has at least two elements, so index 1 is safe.
      String[] dbCredNameAndOwner = cdbDbCred.split(":", -1);
      credName = dbCredNameAndOwner[0];
      credOwner = dbCredNameAndOwner[1];
    } else {
      credName = cdbDbCred;
      // For example, "dbcred" is looked up as a credential owned by the user running the job.
      credOwner = EMExecutionContext.getExecutionContext().getEMUser();
    }

    try {
      String guid = dbCredService.getCredentialId(credOwner, credName);
      // If no GUID is found, the variable keeps its name form unchanged.
      if(! isNullOrEmpty(guid)) {
       setVariableValue("DBCRED", guid); 
      }
    } catch (EMCredentialException e) {
      // Only the fixed message travels with the new ProcedureException. The original exception is
      // not attached as its cause.
      s_logger.severe("Unable to find CDB credential GUID....");
      throw new ProcedureException("Unable to find CDB credential GUID....");
    } catch (LockedVariableException e) {
      s_logger.severe("Unable to set CDB credential GUID.....");
      throw new ProcedureException("Unable to set CDB credential GUID....");
    } 

    // HOSTCRED is checked only after DBCRED may already have been rewritten, so a missing HOSTCRED
    // fails the step with DBCRED already holding a GUID.
    String cdbHostCred = getVariableValueAsString("HOSTCRED");
    if(isNullOrEmpty(cdbHostCred)) {
      s_logger.severe("CDB Host credential is missing.");
      throw new ProcedureException("CDB Host credential is missing.");
    }

    EMCredentialService hostCredService = EMSecurityContext.getCredentialService();
    String hostCredName = null;
    String hostCredOwner = null;
    if(cdbHostCred.indexOf(':') > 0) { 
      String[] hostCredNameAndOwner = cdbHostCred.split(":", -1);
      hostCredName = hostCredNameAndOwner[0];
      hostCredOwner = hostCredNameAndOwner[1];
    } else {
      hostCredName = cdbHostCred;
      hostCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
    }

    try {
      String guid = hostCredService.getCredentialId(hostCredOwner, hostCredName);
      if(! isNullOrEmpty(guid)) {
       // Like DBCRED, this is skipped when the lookup returns null or blank, and HOSTCRED keeps
       // its original value.
       setVariableValue("HOSTCRED", guid); 
      }
    } catch (EMCredentialException e) {
      s_logger.severe("Unable to find CDB Host credential GUID....");
      throw new ProcedureException("Unable to find CDB Host credential GUID....");
    } catch (LockedVariableException e) {
      s_logger.severe("Unable to set CDB Host credential GUID.....");
      throw new ProcedureException("Unable to set CDB Host credential GUID....");
    }

    // This block runs only when the type is present and equals "rac_database".
    if (!isNullOrEmpty(cdbTargetType) && cdbTargetType.equalsIgnoreCase(RAC_DATABASE)) {

      // For any target type other than rac_database, GICRED is neither required nor changed.
      String cdbGiCred = getVariableValueAsString("GICRED");

      if(isNullOrEmpty(cdbGiCred)) {
        s_logger.severe("CDB GI credential is missing.");
        throw new ProcedureException("CDB GI credential is missing.");
      }

      EMCredentialService giCredService = EMSecurityContext.getCredentialService();
      String giCredName = null;
      String giCredOwner = null;
      // The same name:owner rule applies here. A value starting with ':' is used whole as the
      // credential name.
      if(cdbGiCred.indexOf(':') > 0) { 
        String[] giCredNameAndOwner = cdbGiCred.split(":", -1);
        giCredName = giCredNameAndOwner[0];
        giCredOwner = giCredNameAndOwner[1];
      } else {
        // With no colon, the lookup uses cdbGiCred as the name.
        giCredName = cdbGiCred;
        giCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }

      try {
        String guid = giCredService.getCredentialId(giCredOwner, giCredName);
        if(! isNullOrEmpty(guid)) {
          setVariableValue("GICRED", guid); 
        }
      } catch (EMCredentialException e) {
        s_logger.severe("Unable to find CDB Grid Infrastructure credential GUID....");
        throw new ProcedureException("Unable to find CDB Grid Infrastructure credential GUID....");
      } catch (LockedVariableException e) {
        s_logger.severe("Unable to set CDB Grid Infrastructure credential GUID.....");
        throw new ProcedureException("Unable to set CDB Grid Infrastructure credential GUID....");
      } 

    }
  }

  /**
   * Treats whitespace-only as empty, unlike a plain isEmpty check.
   */
  public boolean isNullOrEmpty(String value) {
    // For example, null, "" and "   " return true, while " x " returns false because trimming
    // leaves "x".
    if(value == null || (value.trim().equals("")))
      return true;
    return false;
  }

}
