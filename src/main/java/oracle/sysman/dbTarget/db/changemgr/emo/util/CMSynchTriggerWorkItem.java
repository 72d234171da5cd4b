package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.SXMLXpaths;
import oracle.xml.parser.v2.XMLNode;

public class CMSynchTriggerWorkItem extends CMSynchPLSQLWorkItem 
{
  private boolean m_mustDropCreate = false;

  static final int UNKNOWN                = -1;
  static final int BEFORE                 =  1;
  static final int AFTER                  =  2;
  static final int INSTEAD_OF             =  3;


  // triggering event types
  // -- DML_EVENT         : insert/update/delete/update of col
  // -- DDL_EVENT         : create|alter|drop on schema|database
  // -- DATABASE_EVENT    : ddl statement|startup|shutdown|servererror
  static final int DML_EVENT              = 1;
  static final int DDL_EVENT              = 2;
  static final int DATABASE_EVENT         = 3;


  // trigger type values as found in the SXML
  private static final String BEFORE_STR      = "BEFORE";
  private static final String AFTER_STR       = "AFTER";
  private static final String INSTEAD_OF_STR  = "INSTEAD_OF";

  protected String  getTypeName()
  {
    return "TRIGGER";
  }


  protected boolean isMultilineCreateDDL()
  {
    return true;
  }

  protected boolean storeCreateDDL()
  {
    return false;
  }

  // =======================================================================
  // =======================================================================
  // APIs to determine trigger type and the triggering event.
  // =======================================================================
  // =======================================================================

  // getTriggerType
  // -- Returns BEFORE, AFTER or INSTEAD_OF, indicating when the trigger
  //    is fired relative to the triggering event.

  int getTriggerType(int side)
  {
    int            tType = UNKNOWN;
    // Path 56 of group 3 holds the timing attribute, and an unrecognized value stays UNKNOWN.
    String    path   = SXMLXpaths.getXPath(3, 56);
    String    tTypeStr = getAttribute(side, path);

    if(tTypeStr!=null)
    {
      if(tTypeStr.equals(BEFORE_STR))
        tType = BEFORE;
      else
        if(tTypeStr.equals(AFTER_STR))
          tType = AFTER;
        else
          if(tTypeStr.equals(INSTEAD_OF_STR))
            tType = INSTEAD_OF;

      diagOutput("Trigger " + getFullName() + " on " +
        (side == 2? "source ":"target ")
        + "has type "+ tTypeStr);
    }
    else
      diagOutput("Trigger type not found using path " + path);

    return tType;
  }


  // getTriggeringEventType
  //   -- The triggering event type is DML_EVENT, DDL_EVENT or
  //      DATABASE_EVENT for the specified trigger on the specified side.
  //      DML_EVENT     : insert/update/delete/update of col/delete cascade
  //      DDL_EVENT     : create|alter|drop on schema|database.
  //      DATABASE_EVENT: ddl statement|startup|shutdown|servererror

  int getTriggeringEventType(int side)
  {
    int eventType = UNKNOWN;

    // Checked in order DML, then DDL, then database event; the first existing node wins, otherwise
    // UNKNOWN.
    if(nodeExists(side,
      SXMLXpaths.getXPath(3,
      57)))
      eventType = DML_EVENT;
    else
      if(nodeExists(side,
        SXMLXpaths.getXPath(3,
        60)))
        eventType = DDL_EVENT;
      else
        if(nodeExists(side,
          SXMLXpaths.getXPath(3,
          63)))
          eventType = DATABASE_EVENT;

    return eventType;
  }



  // getOnObjectSchema 
  // getOnObjectName 
  // getDDLEventSchema
  //    -- These methods are valid only for a trigger whose triggering
  //       event is DML_EVENT or DDL_EVENT.
  //    -- For DML_EVENT, getOnObjectSchema and getOnObjectName return the
  //       schema and name of the object on which the DML event occurs.
  //    -- For DDL_EVENT, getDDLEventSchema returns the schema name on
  //       which the DDL event occurres.

  String getOnObjectSchema(int side)
  {
    return getAttribute(side,
      SXMLXpaths.getXPath(3,
      58));
  }

  String getOnObjectName(int side)
  {
    return getAttribute(side,
      SXMLXpaths.getXPath(3,
      59));
  }

  String getDDLEventSchema(int side)
  {
    return getAttribute(side,
      SXMLXpaths.getXPath(3,
      61));
  }

  // end of APIs for determining trigger type and triggering event.

  protected void checkDependencies() throws SQLException
  {
    super.checkDependencies();

    String onSchema = null;
    String onName   = null;
    int    onType   = UNKNOWN;

    // on-object work items found on source and target
    CMSynchWorkItem   onObjectWI = null;
    CMSynchWorkItem   targetOnObjectWI = null;
    boolean differentOnTarget = false;

    // Find on-object on source
    if (onSource())
    {
      int eventType = getTriggeringEventType(2);

      if(eventType==DML_EVENT)
      {
        onSchema = getOnObjectSchema(2);
        onName   = getOnObjectName(2);

        // For INSTEAD_OF triggers the on-object is a view
        int timingType = getTriggerType(2);
        // INSTEAD_OF triggers fire on views, so the on-object is looked up as type 2 rather than
        // type 0.
        if(timingType==INSTEAD_OF)
          onType = 2;
        else
          onType = 0;
        onObjectWI = findDependencyObject(onType, onSchema, onName);
      }
      else if (eventType==DDL_EVENT)
      {
        String ddlSchema = getDDLEventSchema(2);
        if(ddlSchema!=null)
          onObjectWI = findDependencyObject(16, null, ddlSchema);
      }
    }

    if (onTarget())
    {
      int    targetOnType   = UNKNOWN;
      String targetOnSchema = null;
      String targetOnName   = null;

      int eventType = getTriggeringEventType(1);
      if(eventType==DML_EVENT)
      {
        targetOnSchema = getOnObjectSchema(1);
        targetOnName   = getOnObjectName(1);

        // For INSTEAD_OF triggers the on-object is a view
        int timingType = getTriggerType(1);
        if(timingType==INSTEAD_OF)
          targetOnType = 2;
        else
          targetOnType = 0;
        targetOnObjectWI = findDependencyObject(targetOnType, targetOnSchema, targetOnName);
      }
      else if (eventType==DDL_EVENT)
      {
        String ddlSchema = getDDLEventSchema(1);
        if(ddlSchema!=null)
          targetOnObjectWI = findDependencyObject(16, null, ddlSchema);
      }
  
      if(targetOnObjectWI!=null)
      {
        // Boolean is true if target on-object WI is different from source
        // on-object WI by OR of the following two conditions:

        // -- The target on-object name is different from
        // source on-object name.
        // -- The target on-schema is non-null and different
        // from source on-schema value.
  
        if(onSource() && onObjectWI!=null)
        {
          // The schema is compared in both directions, so a null on one side and a value on the
          // other counts as different.
          if((targetOnName == null ? onName != null : !targetOnName.equals(onName)) ||
             (targetOnSchema != null && !targetOnSchema.equals(onSchema))||
             (onSchema != null && !onSchema.equals(targetOnSchema)))
            differentOnTarget = true;
        }
        else
          differentOnTarget = true;
      }
    }

    if (onSource())
    {
      int sourceOnSide = 3;
      // The dependency is marked for source only (side 2) when the target on-object differs or the
      // trigger is absent on the target; otherwise it applies to both sides (3).
      if(differentOnTarget || !onTarget())
        sourceOnSide = 2;
      // A null onObjectWI is passed on when the on-object was not found.
      addDependency(onObjectWI, this, 5, true, sourceOnSide);
    }

  }

  // analyzeOneDiff is overriden so that the trigger must be drop-created if one of the members can't be altered
  // must explicitely drop-create the work item since it determines specific alter statements
  protected boolean analyzeOneDiff(XMLNode alterItem, String xpath, String opType, String subobjectName,
    String notAlterableReason)
  {
    if (notAlterableReason != null)
    {
      // A single non-alterable member forces a full drop and create instead of ALTERs; the diff is
      // still analyzed normally.
      m_mustDropCreate = true;
    }
    return super.analyzeOneDiff(alterItem, xpath, opType, subobjectName, notAlterableReason);
  }

  // genLeft is overridden so that we can drop-create the whole item
  public void genLeft() throws SQLException, Exception
  {
    if (!getGenLeftDone()) // if the re-execution is already done there is no need to do it again...
    {
      // Only non-artifact items in state 4 or 5 are drop-created; the left step emits only the
      // DROP.
      if (m_mustDropCreate && !getIsArtifact() &&
        (getState() == 5 || getState() == 4))
      {
        // only do this once
        putStep(getDropDDL());
        setGenLeftDone(true);
      }
      else
      {
        super.genLeft();
      }
    }
  }

  // genRight is overridden so that we can recreate the whole item after the drop
  public void genRight() throws SQLException, Exception
  {
    if (!getGenRightDone()) // if the re-execution is already done there is no need to do it again...
    {
      if (m_mustDropCreate && !getIsArtifact() &&
        (getState() == 5 || getState() == 4))
      {
        // only do this once
        setIsCreated(true);
        // Every right-side DDL statement is emitted in order to rebuild the trigger after the
        // drop.
        Vector ddlV = getRightDDL();
        if (ddlV != null)
        {
          Iterator ddlI = ddlV.iterator();
          while (ddlI.hasNext())
          {
            String stmt = (String) ddlI.next();
            putStep(stmt);
          }
        }
      }
      else
      {
        super.genRight();
      }
    }
  }

  /**
   * a parent is OK, call the parent exists method to adjust our states.
   * @param dep  the dependency in which the parent is OK.
   */
  void parentExists(CMSynchDependency dep) throws SQLException
  {
    super.parentExists(dep);
    int parentState = dep.getParent().getState();
    // When the parent is in state 4, the trigger takes state 4 as well, after the superclass has
    // set its own state.
    if (parentState == 4)
    {
      // take over the parent's state
      setState(4);
    }

  }
}
