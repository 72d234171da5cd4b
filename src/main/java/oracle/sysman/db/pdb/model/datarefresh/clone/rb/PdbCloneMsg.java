package oracle.sysman.db.pdb.model.datarefresh.clone.rb;

import java.util.ListResourceBundle;

/**
 * Texts of the validations of the pluggable database clone pages.
 */
public class PdbCloneMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"PDBCLONE_AUTO_REFRESH_FREQ_INVALID", "PDB clone auto refresh freq is not valid."},
    {"PDBCLONE_BACKUP_LOCATION_NOT_SPECIFIED", "PDB clone backup location is not specified."},
    {"PDBCLONE_DATAFILES_GROUP_NOT_SELECTED", "PDB clone datafiles group is not selected."},
    {"PDBCLONE_DATAFILES_LOCATION_NOT_SPECIFIED", "PDB clone datafiles location is not specified."},
    {"PDBCLONE_DB_LINK_NOT_SELECTED", "PDB clone database link is not selected."},
    {"PDBCLONE_DEST_ASM_CREDS_NOT_SELECTED", "PDB clone destination ASM credentials are not selected."},
    {"PDBCLONE_DEST_CDB_CREDS_NOT_SELECTED", "PDB clone destination CDB credentials are not selected."},
    {"PDBCLONE_DEST_CDB_NOT_SELECTED", "PDB clone destination CDB is not selected."},
    {"PDBCLONE_DEST_HOST_CREDS_NOT_SELECTED", "PDB clone destination host credentials are not selected."},
    {"PDBCLONE_DEST_PDB_ALREADY_EXISTS", "PDB clone destination PDB already exists ({0}, {1})."},
    {"PDBCLONE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED", "PDB clone destination PDB display name is not specified."},
    {"PDBCLONE_DEST_PDB_GDB_NAME_MATCH", "PDB Clone Destination PDB Gdb Name Match"},
    {"PDBCLONE_DEST_PDB_NAME_ERROR", "PDB clone destination PDB name error."},
    {"PDBCLONE_DEST_PDB_NAME_NOT_SPECIFIED", "PDB clone destination PDB name is not specified."},
    {"PDBCLONE_DEST_WALLET_PWD_NOT_SPECIFIED", "PDB clone destination wallet password is not specified."},
    {"PDBCLONE_DISK_GROUP_NOT_SELECTED", "PDB clone disk group is not selected."},
    {"PDBCLONE_GATEWAY_HOST_NOT_SELECTED", "PDB clone gateway host is not selected."},
    {"PDBCLONE_GATEWAY_STAGING_LOC_NOT_SPECIFIED", "PDB clone gateway staging location is not specified."},
    {"PDBCLONE_INVALID_DATAFILES_LOCATION", "PDB clone invalid datafiles location."},
    {"PDBCLONE_MAX_PDB_SIZE_INVALID", "PDB clone maximum PDB size is not valid: {0}."},
    {"PDBCLONE_MAX_PDB_SIZE_NOT_SPECIFIED", "PDB clone maximum PDB size is not specified."},
    {"PDBCLONE_MAX_TBLSPC_SIZE_INVALID", "PDB clone maximum tablespace size is not valid."},
    {"PDBCLONE_MAX_TBLSPC_SIZE_NOT_SPECIFIED", "PDB clone maximum tablespace size is not specified."},
    {"PDBCLONE_PDB_ADMIN_NAME_NOT_SPECIFIED", "PDB clone PDB administration name is not specified."},
    {"PDBCLONE_PDB_ADMIN_PWD_MISMATCH", "PDB clone PDB administration password does not match."},
    {"PDBCLONE_PDB_ADMIN_PWD_NOT_SPECIFIED", "PDB clone PDB administration password is not specified."},
    {"PDBCLONE_SRC_CDB_CREDS_NOT_SELECTED", "PDB clone source CDB credentials are not selected."},
    {"PDBCLONE_SRC_HOST_CREDS_NOT_SELECTED", "PDB clone source host credentials are not selected."},
    {"PDBCLONE_SRC_WALLET_PWD_NOT_SPECIFIED", "PDB clone source wallet password is not specified."},
    {"PDBCLONE_STAGING_LOCATION_NOT_SPECIFIED", "PDB clone staging location is not specified."},
  };
}
