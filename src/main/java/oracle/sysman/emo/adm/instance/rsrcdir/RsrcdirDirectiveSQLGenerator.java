package oracle.sysman.emo.adm.instance.rsrcdir;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Single shared generator; getInstance is unsynchronized, so two threads racing the first call may
 * each create an instance.
 */
public class RsrcdirDirectiveSQLGenerator extends EMObjectSQLGenerator
{
  private static RsrcdirDirectiveSQLGenerator s_instance = null;

  /**
   * Obtain the one instance of this class
   *
   * @return an instance of the RsrcdirDirectiveSQLGenerator
   */
  public static RsrcdirDirectiveSQLGenerator getInstance()
  {
    if (s_instance == null)
      s_instance = new RsrcdirDirectiveSQLGenerator();

    return s_instance;
  }

  private RsrcdirDirectiveSQLGenerator()
  {
  }

  /**
   * Obtain the SQL statements to save a newly created
   * Directive object
   *
   * @param object The new Directive
   * @return String of SQL statements necessary to create this object
   */
  public String getCreateSQL(BaseAdminObject object)
  {
    RsrcdirDirectiveBean rsrcdirDirectiveBean = (RsrcdirDirectiveBean)object;
    RsrcdirDirectiveAttributes current =
       (RsrcdirDirectiveAttributes)rsrcdirDirectiveBean.getCurrentAttributes();
    String sql = "";

    // With no description the create SQL is the empty string.
    if (null != current.description)
      sql += current.description + "\n";

    return sql;
  }

  /**
   * Obtain the SQL statements to modify the attributes for the
   * Directive
   *
   * @param object The modified Directive
   * @return Vector of SQL statements necessary to modify this object
   */
  public Vector getEditSQLs(BaseAdminObject object)
  {
    RsrcdirDirectiveBean rsrcdirDirectiveBean = (RsrcdirDirectiveBean)object;
    RsrcdirDirectiveAttributes current =
       (RsrcdirDirectiveAttributes)rsrcdirDirectiveBean.getCurrentAttributes();
    RsrcdirDirectiveAttributes original =
       (RsrcdirDirectiveAttributes)rsrcdirDirectiveBean.getOriginalAttributes();
    Vector stmts = new Vector();
    String sql = "";

    // Comparison ignores case, so a change only in letter case produces no statement; a null
    // current description produces no statement.
    if ((null != current.description) &&
        !current.description.equalsIgnoreCase(original.description))
      sql += current.description + "\n";

    // Only a non-empty statement is added, so an unchanged directive yields an empty Vector.
    if ((null != sql) && !sql.equals(""))
      stmts.addElement(sql);

    return stmts;
  }
}
