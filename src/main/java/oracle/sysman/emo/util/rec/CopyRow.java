package oracle.sysman.emo.util.rec;

/**
 * One image copy (of a datafile, a control file or an archived log), held as display strings
 * filled in by CopyRowWrapper; df_rec holds the datafile details of a datafile copy.
 */
class CopyRow
{
  String pkey;
  String contents;
  String fname;
  String size;
  String tag;
  String completion_time;
  String status;
  String keep;
  String df_file_num;
  String compressed;
  BackupSetRecord df_rec;
}
