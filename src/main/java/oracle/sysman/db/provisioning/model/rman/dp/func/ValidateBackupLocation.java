/*
 * Supplies the job variable names the inherited backup-location validation reads for RMAN: the
 * host target list, default host credentials, backup location and backup pieces list.
 */
package oracle.sysman.db.provisioning.model.rman.dp.func;

import oracle.sysman.db.provisioning.model.dp.func.ValidateBackupLocationAbstract;

public class ValidateBackupLocation extends ValidateBackupLocationAbstract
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
    return "RMAN_BACKUP_LOCATION";
  }
  
  @Override
  protected String getBackupPiecesInfoVarNameString()
  {
    return "BACKUP_PIECES_LIST";
  }

  
}
