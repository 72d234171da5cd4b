/*
 * Finishes a PDB creation run by registering preferred credentials. It reads the source PDB, a
 * target type, the destination CDB and the new PDB name from procedure variables, then finds the
 * repository target name of the new PDB under that CDB. The CDB's SYSDBA and host named
 * credentials are set as preferred for the CDB target. A normal database credential, built from
 * the admin user name and password, is created and made preferred for the new PDB. execute fills
 * the fields that both credential helpers read, so those helpers must run after it.
 */
package oracle.sysman.db.provisioning.model.template.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class PDBUpdatePostProcessingDP extends DbProvCommonComputeStep {

  /**
   * These are set by execute from procedure variables and from the repository lookup.
   * setCredentials and SetPDBPrefferedCredentials read them, so they hold nothing useful before
   * execute runs.
   */
  private String srcPDB = null;
  private String srcPDBType = null;
  private String destCDB = null;
  private String destPDBTgtName = null;
  private String newPDBName = null;

  /**
   * Callable method for Post Processing of the PDB Creation step of DP.
   */
  @Override
  public Object execute() throws ProcedureException {
    srcPDB = getVariableValueAsString("SRC_PDB_TARGET_NAME");
    // The type read from DEST_CDB_TARGET_TYPE is used both to resolve the CDB's guid and as the
    // target type when setting the CDB's preferred credentials.
    srcPDBType = getVariableValueAsString("DEST_CDB_TARGET_TYPE");
    destCDB = getVariableValueAsString("DEST_CDB_TARGET_NAME");
    newPDBName = getVariableValueAsString("DEST_PDB_NAME");
    writeDebugMsgToJobLog("\n" + "Source PDB : " + srcPDB);
    writeDebugMsgToJobLog("\n" + "Source PDB Target Type : " + srcPDBType);
    writeDebugMsgToJobLog("\n" + "Destination CDB Target  : " + destCDB);
    writeDebugMsgToJobLog("\n" + "New PDB Name : " + newPDBName);

    try {
      // The PDB target name must be resolved first, because SetPDBPrefferedCredentials looks up
      // the PDB guid by this name. It stays null when no match is found. A SQLException from the
      // lookup is rethrown as ProcedureException.
      destPDBTgtName = getPDBTargetNameFromParent(destCDB, srcPDBType, newPDBName, getConn());
      writeDebugMsgToJobLog("\n" + "Destination PDB Target Name : " + destPDBTgtName);
      setCredentials();
      SetPDBPrefferedCredentials();
    }catch(SQLException e) {
      throw new ProcedureException(e.getMessage(), e);
    }

    return null;
  }

  /**
   * This method sets the Credentials as the preferred credentials for the PDB
   *
   * @throws ProcedureException
   */
  private void setCredentials() throws ProcedureException {
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference ref = null;
    EMCredentialReferenceForCredName namedCred = null;
    String dbCredRef = getVariableValueAsString("DEST_CDB_CRED");
    writeDebugMsgToJobLog("\n" + "CDB Credentials : " + dbCredRef);
    try {
      // Only a reference of named-credential type is applied. A null reference, or any other
      // reference type, skips this credential without error.
      ref = getEMCredRef(dbCredRef, null, null, null);
    }catch (EMCredentialException e) {
      throw new ProcedureException(e.getMessage(), e);
    }
    if ((null != ref) && (ref.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))) {
      namedCred = (EMCredentialReferenceForCredName) ref;
      try {
        // Registers the named credential as the CDB target's preferred SYSDBA credential, keyed by
        // its owner and name.
        cs.setPreferredCredential(getConn(), this.destCDB, srcPDBType, "DBCredsSYSDBA", namedCred.getCredOwner(), namedCred.getCredName());
      }catch (EMCredentialException e) {
        throw new ProcedureException(e.getMessage(), e);
      }
    }
    String hostCredRef = getVariableValueAsString("DEST_HOST_CRED");
    writeDebugMsgToJobLog("\n" + "CDB Host Credentials : " + hostCredRef);
    try {
      ref = getEMCredRef(hostCredRef, null, null, null);
    }catch (EMCredentialException e) {
      throw new ProcedureException(e.getMessage(), e);
    }
    if ((null != ref) && (ref.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))) {
      namedCred = (EMCredentialReferenceForCredName) ref;
      try {
        // The same pattern applies to the host credential, stored under the DBHostCreds set of the
        // CDB target.
        cs.setPreferredCredential(getConn(), this.destCDB, srcPDBType, "DBHostCreds", namedCred.getCredOwner(), namedCred.getCredName());
      }catch (EMCredentialException e) {
        throw new ProcedureException(e.getMessage(), e);
      }
    }
  }

  /**
   * This method sets the normal database credential as the preffered credentials for the new PDB
   *
   * @throws ProcedureException
   */
  private void SetPDBPrefferedCredentials() throws ProcedureException {
    String ownerName = null;
    String credname = null;

    try {
      EMSecurityContext.getSecurityContext();
      final EMCredentialService cs = EMSecurityContext.getCredentialService();
      final Connection conn = EMSecurityContext.getConnection();
      final EMCredentialInfo credinfo = EMCredentialObjectFactory.createCredentialInfo();
      ownerName = EMSecurityContext.getSecurityContext().getEMUser();
      String guid = null;
      String masterUName = getVariableValueAsString("ADMIN_USERNAME");
      String masterPwd = getVariableValueAsString("ADMIN_PASSWORD");
      // The normal-role database credential is built from the ADMIN_USERNAME and ADMIN_PASSWORD
      // values.
      DBCreds dbcredsNormal = DBCreds.createDBCreds(masterUName, masterPwd, "normal");

      String pdbGuid = EntityManager.instance().getEntityGuid(getConn(), new ManageableEntity("oracle_pdb", destPDBTgtName));
      // The credential name is derived from the PDB target guid; for example, a guid of 0A1B gives
      // User_0A1B. Each PDB therefore gets its own credential name per owner.
      credname = "User_" + pdbGuid;
      credinfo.setCredName(credname);

      // Check if the Credential is in the repository, if not create the new credentials
      guid = isCredNameExisting(cs, credname, ownerName);
      // The create, save, set-preferred and commit steps run only when no credential of that name
      // exists for the current EM user. If one already exists, nothing is changed, including the
      // PDB's preferred credential.
      if (DbProvCommonUtil.isNullOrEmpty(guid)) {
        guid = cs.createCredential(conn, credinfo, dbcredsNormal);
        cs.saveCredentialReference(conn, cs.getCredentialReference(guid));
        cs.setPreferredCredential(conn, this.destPDBTgtName, "oracle_pdb", "DBCredsNormal", ownerName, credname);
        writeDebugMsgToJobLog("\n" + "Setting " + credname + ":" + ownerName + " as Preferred Credentials to the target " + destPDBTgtName );
        // The commit is made on the connection from EMSecurityContext, which the create, save and
        // preferred calls in this block also use.
        conn.commit();
        writeDebugMsgToJobLog("\n" + "Setting of Preferred Credentials successful");
      }
    }catch(SQLException | EMCredentialException | InvalidEntityException e) {
      throw new ProcedureException(e.getMessage(), e);
    }
  }

  /**
   * This method finds if the new normal credentials exisiting in repository.
   * If found then return the guid to be set as preferred creds
   *
   * @param cs credential service
   * @param credName
   * @param credOwner
   * @return guid, that is to be set as the preferred credentials
   * @throws ProcedureException
   */
  private String isCredNameExisting(final EMCredentialService cs, final String credName, final String credOwner) throws ProcedureException {
    String existingCredGuid = null;
    try {
      // Any EMCredentialException from the lookup is swallowed, so null means the credential was
      // either not found or could not be read.
      existingCredGuid = cs.getCredentialId(credOwner, credName);
    } catch(EMCredentialException e) {
      //The credentials is not exisiting
    }
    return existingCredGuid;
  }

  /**
   * This method returns the name of the PDB target under the given parent CDB target
   *
   * @param parentCDBName
   * @param parentCDBType
   * @param pdbName
   * @param conn
   * @return the PDB target name, or null if none is found
   * @throws SQLException
   */
  private String getPDBTargetNameFromParent(final String parentCDBName, final String parentCDBType, String pdbName,
      Connection conn) throws SQLException {
    String newPDBTgtName = null;
    String cdbTgtGuid = DbProvCommonUtil.getTargetGuid(parentCDBName, parentCDBType);

    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Matches oracle_pdb targets whose Name property equals the PDB name and that belong, through
    // app_composite_contains associations, to the CDB. The CDB guid is passed as a hex string and
    // converted by hextoraw.
    String sql =
        "SELECT DISTINCT target_name FROM mgmt$target_properties WHERE target_type ='oracle_pdb'" +
         " AND property_name ='Name' AND property_value=? AND target_guid  IN  " +
         " (SELECT dest_me_guid   FROM gc_assoc_instances  " +
         " WHERE source_me_guid = hextoraw(?)  " +
         " AND assoc_type       ='app_composite_contains')";

    try {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, pdbName);
      stmt.setString(2, cdbTgtGuid);
      rs = stmt.executeQuery();
      // If several rows match, the last one read wins. With no rows, the method returns null.
      while(rs.next()) {
        newPDBTgtName = rs.getString(1);
      }
    }finally {
      // The statement and result set are closed even when the query throws.
      JDBCUtil.close(stmt, rs);
    }
    return newPDBTgtName;
  }
}
