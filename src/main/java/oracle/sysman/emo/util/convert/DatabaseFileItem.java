package oracle.sysman.emo.util.convert;

/**
 * One file of the database to be converted: its name, the new name it gets, its status and, by
 * the kind of file, its datafile ID, log group or temp file ID (the others stay null). It is the
 * database file item of cloning, under the name the conversion uses.
 */
public class DatabaseFileItem extends oracle.sysman.emo.util.dbclone.DatabaseFileItem
{
  public DatabaseFileItem()
  {
    super();
  }
}
