package oracle.sysman.emo.adm.storage.rbsegment;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Administration Object SQL Generator for Rbsegment Object.
 */
public class RbsegmentComponentSQLGenerator extends EMObjectSQLGenerator 
{

  // /////////////////////////////////////////////////////////////////////////////
  //
  //	MEMBER VARIABLES
  //
  // /////////////////////////////////////////////////////////////////////////////

  private static RbsegmentComponentSQLGenerator s_instance = null;



  // /////////////////////////////////////////////////////////////////////////////
  //
  //	MEMBER FUNCTIONS
  //
  // /////////////////////////////////////////////////////////////////////////////


  /**
   * get an instance of the sql generator
   *
   * @return Instance.
   */
  public static RbsegmentComponentSQLGenerator getInstance()
  {
    if (s_instance==null)
      s_instance = new RbsegmentComponentSQLGenerator();
    return s_instance;
  }



  /**
   * Default Constructor.
   */
  private RbsegmentComponentSQLGenerator()
  {
  }



  /**
   * Return the SQLs for creating the Rbsegment Component.
   *
   * @param object  Rbsegment Object which contains the information.
   *
   * @return SQL to create the Rbsegment component.
   */
  public String getCreateSQL(BaseAdminObject object)
  {
    RbsegmentComponent comp = (RbsegmentComponent)object;
    RbsegmentComponentAttributes current = (RbsegmentComponentAttributes)(comp.getCurrentAttributes());

    // get the 'tablespace' clause
    String clauseTablespace = " TABLESPACE " + "\"" + current.tablespace + "\"";

    // get the 'storage' clause
    String clauseInitSize = getInitSizeClause(comp);
    String clauseNextSize = getNextSizeClause(comp, comp.isEditing());
    String clauseOptSize = getOptSizeClause(comp, comp.isEditing());
    String clauseMinimum = getMinimumClause(comp);
    String clauseMaximum = getMaximumClause(comp, comp.isEditing());
    String clauseStorage;

    if (clauseInitSize.equals("") && clauseNextSize.equals("") && clauseOptSize.equals("") && clauseMinimum.equals("") && clauseMaximum.equals(""))
    {
      clauseStorage = "";
    }
    else
    {
      clauseStorage = " STORAGE (" + clauseInitSize + clauseNextSize + clauseOptSize + clauseMinimum + clauseMaximum + ")";
    }

    return clauseTablespace + clauseStorage;
  }



  /**
   * Get the SQL to edit the RbSegment Component
   *
   * @param object  RbSegment Object which contains information needed to be updated in DB
   *
   *
   * @return SQL to edit the RbSegment component
   */
  public String getEditSQL(BaseAdminObject object)
  {
    RbsegmentComponent comp = (RbsegmentComponent)object;
    if (comp.getIsDisableExtent())
      return "";

    // get the 'storage' clause
    String clauseNextSize = getNextSizeClause(comp, false);
    String clauseOptSize = getOptSizeClause(comp, false);
    String clauseMaximum = getMaximumClause(comp, false);
    String clauseStorage;

    if (clauseNextSize.equals("") && clauseOptSize.equals("") && clauseMaximum.equals(""))
    {
      clauseStorage = "";
    }
    else
    {
      clauseStorage = " STORAGE (" + clauseNextSize + clauseOptSize + clauseMaximum + ")";
    }

    return clauseStorage;
  }



  /**
   * Get the type clause of the RbSegment create SQL
   *
   * @param object  RbSegment Object which contains the type
   *
   *
   * @return "PUBLIC " for a public rollback segment, empty otherwise
   */
  public String getTypeClause(BaseAdminObject object)
  {
    RbsegmentComponent comp = (RbsegmentComponent)object;
    if (comp.getRbsegmentType().equals("PUBLIC"))
      return "PUBLIC ";
    else return "";
  }



  /**
   * Get the status clause for the RbSegment create (definition) and edit SQLs
   *
   * @param object  Rbsegment Object which contains information needed to be updated in DB
   * @param isDefinition True if this clause is for a retrieved Rbsegment definition - false otherwise
   *
   *
   * @return Status clause, or empty if the status is unchanged
   */
  public String getStatusClause(BaseAdminObject object, boolean isDefinition)
  {
    RbsegmentComponent comp = (RbsegmentComponent)object;
    if (comp.isCreating() || isDefinition)
    {
      return (comp.getStatus());
    }
    else // editing or viewing
    {
      RbsegmentComponentAttributes current = (RbsegmentComponentAttributes)(comp.getCurrentAttributes());
      RbsegmentComponentAttributes original = (RbsegmentComponentAttributes)(comp.getOriginalAttributes());

      if (current.status.equals(original.status))
        return "";

      return comp.getStatus();
    }
  }



  // /////////////////////////////////////////////////////////////////////////////
  //
  //	HELPER FUNCTIONS
  //
  // /////////////////////////////////////////////////////////////////////////////

  /**
   * Retrieves and verifies the initial extent clause of the rbsegment.
   *
   * @return Initial extent clause, or empty if nothing available.
   */
  private String getInitSizeClause(RbsegmentComponent comp)
  {
    String clause = "";

    if (!comp.getInitSize().equals(""))
    {
      clause = "INITIAL " + comp.getInitSize() + getUnits(comp.getInitSizeUnits(), comp) + " ";
    }
    return clause;
  }



  /**
   * Retrieves and verifies the next extent clause of the rbsegment.
   *
   * @return Next extent clause, or empty if nothing available.
   */
  private String getNextSizeClause(RbsegmentComponent comp, boolean isDefinition)
  {
    String clause = "";

    if (comp.isCreating() || isDefinition)
    {
      String nextSize = comp.getNextSize();
      if (null != nextSize && !nextSize.equals(""))
      {
        clause = "NEXT " + nextSize + getUnits(comp.getNextSizeUnits(), comp) + " ";
      }
    }
    else
    {    // editing or viewing
      RbsegmentComponentAttributes current = (RbsegmentComponentAttributes)(comp.getCurrentAttributes());
      RbsegmentComponentAttributes original = (RbsegmentComponentAttributes)(comp.getOriginalAttributes());

      if (current.nextSize.equals(original.nextSize) && current.nextSizeUnits == original.nextSizeUnits)
        return "";

      // if it is changed, add it.
      if (!current.nextSize.equals(""))
      {
        clause = "NEXT " + comp.getNextSize() + getUnits(comp.getNextSizeUnits(), comp) + " ";
      }
    }
    return clause;
  }



  /**
   * Retrieves and verifies the optimal size of the rbsegment.
   *
   * @return Optimal size  clause, or empty if nothing available.
   */
  private String getOptSizeClause(RbsegmentComponent comp, boolean isDefinition)
  {
    String clause = "";

    if (comp.isCreating() || isDefinition)
    {
      String optSize = comp.getOptSize();
      if (null != optSize && !comp.getOptSize().equals(""))
      {
        clause = "OPTIMAL " + optSize + getUnits(comp.getOptSizeUnits(), comp) + " ";
      }
    }
    else
    {    // editing or viewing
      RbsegmentComponentAttributes current = (RbsegmentComponentAttributes)(comp.getCurrentAttributes());
      RbsegmentComponentAttributes original = (RbsegmentComponentAttributes)(comp.getOriginalAttributes());

      if (current.optSize.equals(original.optSize) && current.optSizeUnits == original.optSizeUnits)
        return "";

      // if it is changed, add it.
      if (!current.optSize.equals(""))
      {
        clause = "OPTIMAL " + comp.getOptSize() + getUnits(comp.getOptSizeUnits(), comp) + " ";
      }
    }
    return clause;
  }



  /**
   * Retrieves and verifies the units for the rbsegment size.
   *
   * @return units size clause.
   */
  private String getUnits(String units, RbsegmentComponent comp)
  {
    if (units.equals(((Rbsegment)(comp.getParentAdminObject())).getUnitsStringFromIndex(2)))
      return "K";
    else if (units.equals(((Rbsegment)(comp.getParentAdminObject())).getUnitsStringFromIndex(3)))
      return "M";
    else
      return "";
  }



  /**
   * Retrieves and verifies the minimum extent clause of the rbsegment.
   *
   * @return Minimum extent clause, or empty if nothing available.
   */
  private String getMinimumClause(RbsegmentComponent comp)
  {
    String clause = "";

    if (!comp.getMinimum().equals(""))
    {
      clause = "MINEXTENTS " + comp.getMinimum() + " ";
    }

    return clause;
  }



  /**
   * Retrieves and verifies the maximum extent clause of the rbsegment.
   *
   * @return Maximum extent clause, or empty if nothing available.
   */
  private String getMaximumClause(RbsegmentComponent comp, boolean isDefinition)
  {
    String clause = "";

    if (comp.isCreating() || isDefinition)
    {
      if (comp.getMaximumOpt().equals("UNLIMITED"))
      {
        clause = "MAXEXTENTS UNLIMITED ";
      }
      else if (!comp.getMaximum().equals(""))
      {
        clause = "MAXEXTENTS " + comp.getMaximum() + " ";
      }
    }
    else
    {    // editing or viewing
      RbsegmentComponentAttributes current = (RbsegmentComponentAttributes)(comp.getCurrentAttributes());
      RbsegmentComponentAttributes original = (RbsegmentComponentAttributes)(comp.getOriginalAttributes());

      if (current.maximumOpt.equals("UNLIMITED"))
      {
        if (original.maximumOpt.equals("VALUE"))
          clause = "MAXEXTENTS UNLIMITED ";        // if it is changed, add it.
      }
      else
      {
        if (!comp.getMaximum().equals(""))
        {
          if (original.maximumOpt.equals("UNLIMITED"))
          {
            // the current option is value and it is changed
            clause = "MAXEXTENTS " + comp.getMaximum() + " ";
          }
          else
          {
            // the option is not changed, check if value is changed
            if (!current.maximum.equals(original.maximum))
              clause = "MAXEXTENTS " + comp.getMaximum() + " ";
          }
        }
      }
    }
    return clause;
  }
}
