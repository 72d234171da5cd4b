package oracle.sysman.emo.adm.storage.rbsegment;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Rollback Segment Object SQL Generator
 */
public class RbsegmentSQLGenerator extends DBObjectSQLGenerator
{

  // /////////////////////////////////////////////////////////////////////////////
  //
  //	MEMBER VARIABLES
  //
  // /////////////////////////////////////////////////////////////////////////////

  private static RbsegmentSQLGenerator s_instance = null;



  // /////////////////////////////////////////////////////////////////////////////
  //
  //	MEMBER FUNCTIONS
  //
  // /////////////////////////////////////////////////////////////////////////////


  /**
   * Return an instance of this SQL Generator
   *
   * @return The instance.
   */
  public static RbsegmentSQLGenerator getInstance()
  {
    if (s_instance == null)
      s_instance = new RbsegmentSQLGenerator();
    return s_instance;
  }



  /**
   * Default Constructor.
   */
  private RbsegmentSQLGenerator()
  {
  }



  /**
   * Return the SQLs for creating the rollback segment.
   *
   *
   * @param object IAdminObject which contains the information to create the Object in DB.
   *
   * @return List of SQL.
   */
  public Vector getCreateSQLs(BaseAdminObject object)
  {
    // get component
    Rbsegment rbsegment = (Rbsegment)object;
    RbsegmentComponentSQLGenerator compSQLGenerator = (RbsegmentComponentSQLGenerator)rbsegment.m_component.getSQLGenerator();

    Vector stmts = new Vector();

    RbsegmentAttributes current =
            (RbsegmentAttributes)(object.getCurrentBaseAttributes());

    // 'create rollback segment' sql
    StringBuffer sql = new StringBuffer("CREATE ");
    sql.append(compSQLGenerator.getTypeClause(rbsegment.m_component));
    sql.append("ROLLBACK SEGMENT ");
    sql.append("\"" + current.name + "\" ");
    sql.append(compSQLGenerator.getCreateSQL(rbsegment.m_component));
    stmts.addElement(sql.toString());

    // 'alter rollback segment <segname> online' sql
    String status = compSQLGenerator.getStatusClause(rbsegment.m_component,
                                                     rbsegment.m_component.isEditing());
    if (status.equals("ONLINE"))
    {
      stmts.addElement("ALTER ROLLBACK SEGMENT \"" + current.name + "\" ONLINE");
    }
    return stmts;
  }



  /**
   * Return the SQLs for editing the Rbsegment.
   *
   * @param object Rbsegment which contains the information to be updated in DB.
   *
   * @return List of SQL.
   */
  public Vector getEditSQLs(BaseAdminObject object)
  {
    // get component
    Rbsegment rbsegment = (Rbsegment)object;
    RbsegmentComponentSQLGenerator compSQLGenerator = (RbsegmentComponentSQLGenerator)rbsegment.m_component.getSQLGenerator();

    Vector stmts = new Vector();
    RbsegmentAttributes current =
            (RbsegmentAttributes)(object.getCurrentBaseAttributes());

    // 'alter rollback segment' sql
    String editSQL = compSQLGenerator.getEditSQL(rbsegment.m_component);
    if (!editSQL.equals(""))
    {
      stmts.addElement("ALTER ROLLBACK SEGMENT \"" + current.name
                                                   + "\" " + editSQL);
    }

    // 'alter rollback segment <seg_name> xxx' sql to take online or offline
    String status = compSQLGenerator.getStatusClause(rbsegment.m_component, false);
    if (!status.equals(""))
    {
      stmts.addElement("ALTER ROLLBACK SEGMENT \"" + current.name + "\" " + status);
    }

    return stmts;
  }



  /**
   * Returns the SQL which will drop the DBObject.
   *
   * @param object DBObject containing object to drop.
   *
   * @return Always null.
   */
  public Vector getDropSQLs(DBObject object)
  {
    return null;
  }


  /**
   * Returns the SQL which will shrink the Rollback Segment
   *
   * @param object Rbsegment containing object to shrink.
   *
   * @return Shrink SQL for the Rollback Segment
   */
  public String getShrinkSQL(Rbsegment object)
  {
    String[] bindings = new String[1];
    bindings[0] = object.getName();
    String sqlShrink = doSubs(RbsegmentSQLList.Shrink, bindings);
    String sqlToSize = "";
    if (object.getShrinkOption().equals("SPECIFIED"))
    {
      bindings = new String[2];
      bindings[0] = object.getShrinkSize();
      if (object.getShrinkUnits().equals(object.getUnitsStringFromIndex(2)))
        bindings[1] = "K";
      else if (object.getShrinkUnits().equals(object.getUnitsStringFromIndex(3)))
        bindings[1] = "M";
      else
        bindings[1] = "";
      sqlToSize = doSubs(RbsegmentSQLList.ShrinkToSize, bindings);
    }
    return sqlShrink + sqlToSize;
  }
}
