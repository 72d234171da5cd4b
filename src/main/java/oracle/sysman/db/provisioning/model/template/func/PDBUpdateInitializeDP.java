package oracle.sysman.db.provisioning.model.template.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Initializes variables for a PDB update: the destination display name, the storage location when
 * none is given, admin credentials, and the classic-upgrade flag when the purpose is upgrade.
 */
public class PDBUpdateInitializeDP extends DbProvCommonComputeStep{


	private String srcPDB = null;
	private String srcPDBType = null;
	private String destCDB = null;
	private String useClassicUpgrade = null;
	private String purpose = null;
	
	public Object execute() throws ProcedureException {

		srcPDB = this.getVariableValueAsString("SRC_PDB_TARGET_NAME");
		// srcPDBType is read from DEST_CDB_TARGET_TYPE and is used as the CDB type in
		// getStorageFileLocation.
		srcPDBType = this.getVariableValueAsString("DEST_CDB_TARGET_TYPE");

		destCDB = this.getVariableValueAsString("DEST_CDB_TARGET_NAME");
		
		this.getVariableValueAsString("DEST_PDB_NAME");
		
		//Display name for the new PDB
		String newPDBDisplayName = srcPDB;
		
		//check for the target name in the DB which can be different from the passed argument srcPDB
		//In case user has selected the destination PDB same as source PDB.
		//Otherwise, the displayname would be same as the PDB name of src PDB
		try{
			// A SQL failure is ignored, and the display name then falls back to the source PDB
			// name.
			String displayName = DbProvCommonTargetUtil.getTargetDisplayName(getConn(),srcPDB,"oracle_pdb");
			if(!DbProvCommonUtil.isNullOrEmpty(displayName)){
				newPDBDisplayName = displayName;
			}
		}
		catch (SQLException e){
			//do nothing
		}
		
		//Set the display name to DEST_PDB_DISPLAY_NAME variable
		try {
			this.setVariableValue("DEST_PDB_DISPLAY_NAME", newPDBDisplayName, this.getExecData());
			writeDebugMsgToJobLog("\nDestination PDB Display name : " + this.getVariableValueAsString("DEST_PDB_DISPLAY_NAME"));
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage(), e);
		}

		String storageLocation = this.getVariableValueAsString("STORAGE_LOCATION");

		writeDebugMsgToJobLog("\nCDB Name : "+ destCDB + " CDB Type : " + srcPDBType);

		// An empty location is taken from the directory of the destination CDB's SYSTEM datafile.
		if(DbProvCommonUtil.isNullOrEmpty(storageLocation)){
			//recurrence. Get the existing storage location by querying the targetGUID from SYSTEM tablespace location of
			//destination CDB.
			storageLocation = getStorageFileLocation();
			
			//Extract the path leaving file name.
			if(!DbProvCommonUtil.isNullOrEmpty(storageLocation)){
				// This keeps everything before the last "/". For "/u01/oradata/CDB1/system01.dbf"
				// the result is "/u01/oradata/CDB1". A path with no "/" would make lastIndexOf
				// return -1 and substring throw.
				storageLocation = storageLocation.substring(0,storageLocation.lastIndexOf("/"));
				
				// A path beginning with "+" is cut at the first "/", keeping only the first
				// component. For example, "+DATA/CDB1/DATAFILE" becomes "+DATA". A value without
				// any "/" is kept as is.
				if(storageLocation.startsWith("+") && storageLocation.indexOf("/") >= 0){
					storageLocation = storageLocation.substring(0,storageLocation.indexOf("/"));
				}
				try {
					this.setVariableValue("STORAGE_LOCATION", storageLocation, this.getExecData());
					writeDebugMsgToJobLog("\nStorage Location : " + this.getVariableValueAsString("STORAGE_LOCATION"));
				} catch (LockedVariableException e) {
					throw new ProcedureException(e.getMessage(), e);
				}
				
			}
		}
		try{
			getCredentials();
		}
		catch(EMCredentialException e){
			throw new ProcedureException(e.getMessage(), e);
		}

		try {
			this.purpose = this.getVariableValueAsString("MAINTENANCE_PURPOSE");
			// USE_CLASSIC_UPGRADE is normalised only for UPGRADE_PDB. "Y" or "YES" in any case,
			// with spaces trimmed, becomes "Y". Anything else, including empty, becomes "N".
			if(!DbProvCommonUtil.isNullOrEmpty(this.purpose) && this.purpose.equalsIgnoreCase("UPGRADE_PDB")){
				//Check for the Use Classic Upgrade Flag
				this.useClassicUpgrade = this.getVariableValueAsString("USE_CLASSIC_UPGRADE");
				writeDebugMsgToJobLog("\n USE_CLASSIC_UPGRADE Flag: " + this.useClassicUpgrade);
				if(!DbProvCommonUtil.isNullOrEmpty(this.useClassicUpgrade)){
					this.useClassicUpgrade = this.useClassicUpgrade.trim();
					if( this.useClassicUpgrade.equalsIgnoreCase("Y") || this.useClassicUpgrade.equalsIgnoreCase("YES") ){
						this.setVariableValue("USE_CLASSIC_UPGRADE", "Y",this.getExecData());
					}
					else{
						this.setVariableValue("USE_CLASSIC_UPGRADE", "N",this.getExecData());
					}
				}
				else{
					this.setVariableValue("USE_CLASSIC_UPGRADE", "N",this.getExecData());
				}
				writeDebugMsgToJobLog("\nUse Classic Upgrade : " + this.getVariableValueAsString("USE_CLASSIC_UPGRADE"));
			}
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Reads DBCredsNormal preferred credentials for the source PDB into ADMIN_USERNAME and
	 * ADMIN_PASSWORD. When there is no preferred reference at all, nothing is set.
	 */
	private void getCredentials() throws ProcedureException, EMCredentialException {
		
		EMCredentialReference emCredRef = getPreferredCredentials(srcPDB, "oracle_pdb", "DBCredsNormal");

		if (null != emCredRef) {
			EMCredential emc = null;
			char[] dbPassword;
			char[] dbUsername;
			String passd;
			String user;
			
			try {
				try{
					emc = emCredRef.getCredential();
				}
				catch(EMCredentialException e){

					// If the preferred credential cannot be read, the named credential in
					// DEST_CDB_CRED is tried instead. If that yields no reference, emc stays null
					// and the step fails with a credential error.
					String credName = this.getVariableValueAsString("DEST_CDB_CRED");
					emCredRef = getEMCredRef(credName, srcPDB, "oracle_pdb", null);
					if(null != emCredRef){ // get the credential details
						emc = emCredRef.getCredential();
					}
				}
				if(null == emc){
					throw new ProcedureException("Unable to retrieve PDB Adminusername and password from Preferred Credentials");
				}
				dbPassword = emc.getAttributeValue("DBPassword");
				passd = new String(dbPassword);
				dbUsername = emc.getAttributeValue("DBUserName");
				user = new String(dbUsername);
				this.setVariableValue("ADMIN_PASSWORD", passd, this.getExecData());
				this.setVariableValue("ADMIN_USERNAME", user, this.getExecData());
				writeDebugMsgToJobLog("\nThe admin username is set to " + user);
				// Both values are stored before this emptiness check, so the variables are set
				// even when the step then fails.
				if(DbProvCommonUtil.isNullOrEmpty(passd) || DbProvCommonUtil.isNullOrEmpty(user)){
					throw new ProcedureException("Unable to retrieve PDB Adminusername and password from Preferred Credentials");
				}
			} catch (EMCredentialException e) {
				throw new ProcedureException(e.getMessage(), e);
			} catch (LockedVariableException e) {
				throw new ProcedureException(e.getMessage(), e);
			}
		}
	}

	private String getStorageFileLocation() throws ProcedureException{
		
		String targetGuid = DbProvCommonUtil.getTargetGUID(destCDB,srcPDBType);
		String storageLoc = null;

		// Only the first SYSTEM datafile row is used. With no rows the method returns null and
		// STORAGE_LOCATION stays unset.
		String sql = "select file_name from MGMT$DB_DATAFILES_ALL where target_guid = ? and tablespace_name='SYSTEM'";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = getConn().prepareStatement(sql);
			ps.clearParameters();
			ps.setString(1, targetGuid);
			rs = ps.executeQuery();
			if (rs.next())
			{
				storageLoc = rs.getString(1);
			}
			
		}
		catch (SQLException e)
		{
			throw new ProcedureException(e.getMessage(),e);
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
		
		return storageLoc;
	}
}
