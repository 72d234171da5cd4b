/*
 * Holds one backed-up file's display values as strings, including its container name.
 */
package oracle.sysman.emo.util.rec;

class BackupSetRecord
{
  String pkey;
  String file_type;
  String fname;
  String df_file_num;
  String size;
  String tablespace;
  String creation_scn;
  String checkpoint_scn;
  String ckp_mod_time;
  String pdb_name;
}
