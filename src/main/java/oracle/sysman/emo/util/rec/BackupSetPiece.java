/*
 * Holds one backup piece's display values, each kept as a string.
 */
package oracle.sysman.emo.util.rec;

class BackupSetPiece
{
  String pkey;
  String fname;
  String tag;
  String device_type;
  String status;
  String compressed;
  String size;
  String media;
}
