package oracle.sysman.emo.adm;

import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;

/**
 * This abstract class defines the contract for classes that delays the generation of
 * SQL statement from a BaseAttributes object. A SQLGenerator is useful for
 * database objects that support the generation of SQL for changing their attributes
 * from one state to another. This is used as a delegate from the Attributes object.
 *
 */
public abstract class EMObjectSQLGenerator
{

  /** This field is used to represent the language(and other specs) of the client. */
  protected Locale m_locale = Locale.getDefault();

  /**
   * Subclasses should override this method in order to generate the proper SQL to
   * create the objects to which it relates.
   *
   * @param obj the admin object
   * @return the create SQL for this object
   * @see DependentObject
   */
  public String getCreateSQL(BaseAdminObject obj)
  {
    // The default empty string means "no SQL", and the Vector versions pass it on as a single
    // element.
    return "";
  }

  /**
   * Subclasses should override this method in order to generate the proper SQL to
   * create the objects to which it relates.
   *
   * @param obj the admin object
   * @return the create SQL for this object
   * @see DependentObject
   */
  public Vector getCreateSQLs(BaseAdminObject obj)
  {
    // By default this wraps the single statement, so the result always has exactly one element,
    // possibly empty.
    Vector stmts = new Vector(1);
    stmts.addElement(getCreateSQL(obj));
    return stmts;
  }

  /**
   * Subclasses should override this method in order to generate the proper SQL to
   * edit the objects to which it relates.
   * @param obj the admin object
   * @return the edit SQL for this object
   * @see DependentObject
   */
  public String getEditSQL(BaseAdminObject obj)
  {
    return "";
  }

  /**
   * Subclasses should override this method in order to generate the proper SQL to
   * edit the objects to which it relates.
   * @param obj the admin object
   * @return the edit SQL for this object
   * @see DependentObject
   */
  public Vector getEditSQLs(BaseAdminObject obj)
  {
    // Same single-element wrapping as getCreateSQLs; override both if an edit needs several
    // statements.
    Vector stmts = new Vector(1);
    stmts.addElement(getEditSQL(obj));
    return stmts;
  }

  /**
   * Helper method to do subs for %s in the string.
   *
   * This would take a string such as:
   *  alter %s alter blah blah %s for thinger thinger
   *
   *  And take an array of substitutions, in this case:
   *    { "this", "that" }
   *
   *  And return a string like:
   *    alter this alter blah blah that for thinger thinger
   *
   */
  public static String doSubs(String sqlStatement, String[] bindings)
  {
    // A null bindings array returns the statement unchanged, with its %s markers still in place.
    if (bindings != null)
    {
      StringBuffer newStr = new StringBuffer();
      int startPos = 0;
      int subPos = sqlStatement.indexOf("%s", startPos);
      int whichSub = 0;
      while (subPos != -1)
      {
        newStr.append(sqlStatement.substring(startPos, subPos));
        // Markers beyond the number of bindings are dropped: "a %s b %s" with {"x"} gives "a x b
        // ".
        if (whichSub < bindings.length)
        {
          newStr.append(bindings[whichSub]);
        }
        // now look for the next thing...
        startPos = subPos+2;
        subPos = sqlStatement.indexOf("%s", startPos);
        whichSub++;
      }
      // Adds the text after the last marker, or the whole statement when it has no marker.
      newStr.append(sqlStatement.substring(startPos));
      sqlStatement = newStr.toString();
    }
    return sqlStatement;
  }

  /**
   * This method is used to set the Locale for the AdminObject.
   * @param l locale
   */
  public void setLocale(Locale l)
  {
    // This sets only the generator's own locale; the initializer keeps its locale separately.
    m_locale = l;
  }

  /**
   * This method is used to get the Locale of the AdminObject.
   * @return locale
   */
  public Locale getLocale()
  {
    return(m_locale);
  }
}
