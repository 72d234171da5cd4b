package oracle.sysman.emo.adm;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.admObj.BaseAttributes;

/**
 * Abstract class which represents an object which is in some way 'dependent' on another EMOBject.
 *
 */
public abstract class DependentObject extends BaseAdminObject  implements Validation
{
  /**
   * Never assigned here; subclasses record their attributes through setCurrentAndOriginal.
   */
  private BaseAttributes  m_current = null;
  private BaseAttributes  m_original = null;
  private DBObject        m_mainDBObject = null;

  public DependentObject(DBObject dbObject) {
    // Kept as the DBObject this object depends on.
    m_mainDBObject = dbObject;
  }

  /**
   * Returns the current state of this object.
   * @return BaseAttributes the current state of this object.
   */
  public abstract BaseAttributes getCurrentAttributes();


  /**
   * Returns the original state of this object.
   * @return BaseAttributes the original state of this object.
   */
  public abstract BaseAttributes getOriginalAttributes();

  /**
   * Abstract definition of method for returning the SQLGenerator object.
   *
   * @return EMObjectSQLGenerator the SQLGenerator object
   */
  public abstract EMObjectSQLGenerator getSQLGenerator();

  /**
   * Returns the SQL statement for creating a Dependent object
   * @return the SQL statement
   */
  public String getCreateSQL()
  {
    // Every SQL method calls getSQLGenerator() without a null check, so a subclass returning null
    // makes them fail with NullPointerException.
    return getSQLGenerator().getCreateSQL(this);
  }

  /**
 * Returns a Vector of strings of SQL statements for creating a Dependent object
   * @return the SQL statements
   */
  public Vector getCreateSQLs()
  {
    return getSQLGenerator().getCreateSQLs(this);
  }

  /**
   * Returns the SQL statement for editing a Dependent object.
   * @return the SQL statement
   */
  public String getEditSQL()
  {
    return getSQLGenerator().getEditSQL(this);
  }

  /**
   * Returns a Vector of strings of SQL statements for editing a Dependent object.
   *
   * @return the SQL statements
   */
  public Vector getEditSQLs()
  {
    return getSQLGenerator().getEditSQLs(this);
  }

  /**
   * Helper method for extending classes to set their original and current image.
   */
  protected void setCurrentAndOriginal( BaseAttributes cur, BaseAttributes orig )
  {
    // Current is set before original; both go into the base class fields.
    setCurrentBaseAttributes(cur);
    setOriginalBaseAttributes(orig);
  }

  // do nothing for now.
  public void validate (Hashtable errors)
  {

  }

}
