package oracle.sysman.emo.util.rec;

import java.util.Vector;

/**
 * One backup set, held as display strings filled in by BackupSetRowWrapper: its key, tag,
 * completion time, contents (the file types in it), device type, status, keep setting and number
 * of pieces, with its files (BackupSetRecord) and pieces (BackupSetPiece).
 */
class BackupSetRow
{
  String bs_key;
  String tag;
  String completion_time;
  String contents;
  String device_type;
  String status;
  String keep;
  String pieces;
  Vector bs_records = new Vector();
  Vector bs_pieces = new Vector();
}
