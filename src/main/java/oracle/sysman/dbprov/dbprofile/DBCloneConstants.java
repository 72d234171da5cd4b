package oracle.sysman.dbprov.dbprofile;

/**
 * The constants of database cloning (file, page and SQL constants of the clone utilities) for the
 * clone and profile classes, which gather them by extending this class.
 */
public abstract class DBCloneConstants implements oracle.sysman.db.util.dbclone.DBCloneConstants
{
  protected DBCloneConstants()
  {
  }
}
