/*
 * Fills a procedure's configuration for creating a storage-snapshot PDB template from a map of
 * request inputs, then registers the container database that owns the reference PDB as a target
 * with host and database credentials. loadData is the entry point: it stores the inputs and
 * configuration in fields that setStringValue and getCredentialReference read, so those helpers
 * only work once it has started. getParentDb finds the owning database with a repository query.
 * Each credential reference comes from a named credential or a preferred credential set and is
 * saved before it is attached. Lookup and credential failures are logged rather than thrown.
 */
package oracle.sysman.db.provisioning.model.pdb.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.api.ProfileDataProvisioningLoader;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class PdbSnapshotProfileLoader implements ProfileDataProvisioningLoader
{
  /**
   * Both fields are replaced on every loadData call and hold the inputs of the latest call.
   */
  private ConfigData       m_configData   = null;
  private Map<String,Object> m_inputParam = null;

  private static final Logger m_logger =Logger.getLogger(PdbSnapshotProfileLoader.class);
  /**
   * Finds the database or RAC database whose association record points at the oracle_pdb target
   * with the bound name; parameter 1 is that PDB name.
   */
  private final static String  FETCH_PARENT_DB_DETAILS   =  "select mt.target_name,mt.target_type "+
                                                            " from mgmt$target mt, gc_assoc_instances gca,"+
                                                            " mgmt$target mt1"+
                                                            " where gca.dest_me_guid = mt1.target_guid"+
                                                            " and mt1.target_type = 'oracle_pdb'"+
                                                            " and mt1.target_name = ?"+
                                                            " and gca.source_me_guid = mt.target_guid"+
                                                            " and mt.target_type in ('oracle_database','rac_database')\n";

  public PdbSnapshotProfileLoader()
  {
  }

  public void loadData(Map<String,Object> inputParam_i, ConfigData configData_i) throws ProvAppMissingDataException, LockedVariableException
  {

    if (configData_i == null)
    {
      // A null configuration is rejected before either field is assigned, so nothing is written.
      throw new ProvAppMissingDataException("Procedure configuration object is null.");
    }

    m_configData = configData_i;
    m_inputParam = inputParam_i;

    //setting the values to config data
    setStringValue("REFERENCE_DATABASE","SRC_PDB_TARGET_NAME");
    setStringValue("PROFILE_LOCATION","PDB_TEMPLATE_LOCATION");
    setStringValue("DATA_GOLD_IMAGE_ENTITY_NAME","PDB_TEMPLATE_NAME");

    // Unlike the optional inputs above, these two values are always written, and each keeps the
    // lock state its variable already had.
    DbProvCommonProcedureUtil.setStringValueToDPVariable(m_configData, "TEMPLATE_TYPE", "STORAGE_SNAPSHOT", m_configData.isVariableLocked("TEMPLATE_TYPE"));
    DbProvCommonProcedureUtil.setStringValueToDPVariable(m_configData, "IS_STORE_IN_SWLIB", "Y", m_configData.isVariableLocked("IS_STORE_IN_SWLIB"));

    //adding the cred after getting the CDB target.
    try
    {

      // The REFERENCE_DATABASE input is taken as the PDB target name, and the query runs on the
      // security context's connection.
      TargetInstance cdbtgt = getParentDb(EMSecurityContext.getConnection(),(String)m_inputParam.get("REFERENCE_DATABASE"));
      TargetList tgtList = configData_i.getTargetList("cdbTargetForPdbTemplateCreation");
      // The owning database is added to the cdbTargetForPdbTemplateCreation list under its own
      // name and type, then given both credentials.
      Target target = tgtList.createTarget(cdbtgt.getName(), cdbtgt.getType());

      // When no named credential is given, the host credential falls back to the database's
      // preferred host set and the database credential to its preferred SYSDBA set.
      target.addCredential("dbhost_creds", getCredentialReference((String)m_inputParam.get("REF_HOST_CREDENTIALS"), cdbtgt.getName(), cdbtgt.getType(), "DBHostCreds"));
      target.addCredential("src_database_creds", getCredentialReference((String)m_inputParam.get("REF_DB_CREDENTIALS"), cdbtgt.getName(), cdbtgt.getType(), "DBCredsSYSDBA"));

    }
    catch (SQLException e)
    {
      // Each failure is only logged, so loadData returns normally with the variables already set,
      // while the target may be missing or lack a credential.
      m_logger.severe("Parent target not found or not able to add credentials to the cdb target",e);
    }
    catch (TargetException e)
    {
      m_logger.severe("Parent target not found",e);
    }
    catch (CredentialException e)
    {
      m_logger.severe("Credentials are not added",e);
    }
    catch (EMCredentialException e)
    {
      m_logger.severe("Credentials are not added",e);
    }
  }

  /**
   * Writes the input value to the template variable only when it is non-empty; an empty or missing
   * input leaves the variable unchanged. The lock flag is read from the template variable's name.
   */
  private void setStringValue(String paramVariableName_i, String templateVarName_i) throws LockedVariableException
  {
    if (!(DbProvCommonUtil.isNullOrEmpty((String)m_inputParam.get(paramVariableName_i))))
    {
        DbProvCommonProcedureUtil.setStringValueToDPVariable(m_configData, templateVarName_i, (String)m_inputParam.get(paramVariableName_i), m_configData.isVariableLocked(templateVarName_i));
    }
  }


  /**
   * Returns null without saving anything when neither a credential name nor a set name is given,
   * or when a set would be used but the target type is empty. A non-empty credName_i always takes
   * the named-credential path, so credSetName is only a fallback.
   */
  private EMCredentialReference getCredentialReference(String credName_i, String targetName_i, String targetType_i, String credSetName) throws EMCredentialException, SQLException
  {
    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;

    if (DbProvCommonUtil.isNullOrEmpty(credName_i))
    {
      prefCredSetName = credSetName;
    }

    if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      // A set reference needs the target type; the target name is optional and only set when
      // present.
      if (DbProvCommonUtil.isNullOrEmpty(targetType_i))
        return emCredRef;
      // we have a credential set, set that for target
      EMCredentialReferenceForCredSet credRefForCredSet =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName (targetType_i, prefCredSetName, 
          null, EMCredentialObjectFactory.createDefaultActivity());

      if (!DbProvCommonUtil.isNullOrEmpty(targetName_i))
      {
        credRefForCredSet.setTargetName(targetName_i);
      }
      emCredRef = credRefForCredSet;
    }
    else if (!DbProvCommonUtil.isNullOrEmpty(credName_i))
    {
      String sCredName = null;
      String sCredOwner = null;
      // For example "HOSTCRED:ADMIN" gives name HOSTCRED and owner ADMIN, while "HOSTCRED" alone
      // is owned by the user of the current execution context.
      if (credName_i.indexOf(":") != -1)
      {
        //name of the format name:owner, need to split
        List<String> credList = DbProvCommonUtil.explodeString(credName_i, ":");
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }
      else
      {
        sCredName = credName_i;
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      emCredRef =
      EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
                                                                        EMCredentialObjectFactory.createDefaultActivity());
    }

    if (null != emCredRef)
    {
      // Each built reference is saved through the credential service on the execution context's
      // connection before the caller attaches it.
      EMSecurityContext.getCredentialService().saveCredentialReference(EMExecutionContext.getExecutionContext().getConnection(), emCredRef);
    }

    return emCredRef;
  }

  /**
   * When several rows match, each overwrites the previous one, so the last row read decides the
   * result; the name and type are resolved through the target manager after the statement and
   * result set are closed.
   */
  private TargetInstance getParentDb(Connection conn , String pdbTargetName) throws SQLException,TargetException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String targetName = null;
    String targetType = null;
    try
    {
      pstmt = conn.prepareStatement(FETCH_PARENT_DB_DETAILS);
      pstmt.clearParameters();
      pstmt.setString(1, pdbTargetName);
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        targetName = rs.getString("target_name");
        targetType = rs.getString("target_type");

      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return TargetManager.getInstance().getTargetInstance(targetName, targetType);
  }
}
