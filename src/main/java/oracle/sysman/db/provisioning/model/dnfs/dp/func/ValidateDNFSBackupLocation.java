/*
 * Binds the shared backup-location check to the DNFS job's variables: hosts from host_target_list,
 * credentials from defaultHostCred, the location from BACKUP_LOCATION and the backup pieces from
 * BACKUP_PIECES_LIST.
 */
package oracle.sysman.db.provisioning.model.dnfs.dp.func;

import oracle.sysman.db.provisioning.model.dp.func.ValidateBackupLocationAbstract;

/**
 * 
 * ValidateDNFSBackupLocation supplies the DNFS job variable names to ValidateBackupLocationAbstract, which validates
 * the backup location.
 *
 */
public class ValidateDNFSBackupLocation extends ValidateBackupLocationAbstract
{
  @Override
  protected String getTargetListVarNameString()
  {
    return "host_target_list";
  }

  @Override
  protected String getHostNormaCredsVarNameString()
  {
    return "defaultHostCred";
  }

  @Override
  protected String getBackupLocationVarNameString()
  {
    return "BACKUP_LOCATION";
  }

  @Override
  protected String getBackupPiecesInfoVarNameString()
  {
    return "BACKUP_PIECES_LIST";
  }
}
