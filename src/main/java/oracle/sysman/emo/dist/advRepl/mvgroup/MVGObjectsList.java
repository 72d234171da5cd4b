/*
 * Builds the table of a materialized view group's objects for a UIX page, with six columns per row
 * and pages of twenty-five rows. populate reads the group's current attributes and appends one row
 * per object. It first adds the group's own objects, filling all six columns, then the selected
 * master group objects, filling name, schema and type only. selectValue maps a key string to a
 * cell of the current row m_rowIndex, to a paging value, or to a flag computed from the row's
 * type; unknown keys give null.
 */
package oracle.sysman.emo.dist.advRepl.mvgroup;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;

public class MVGObjectsList extends UIXDataSource
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

  /** Number of columns. */
  private static final int NUM_COLS = 6;

  /** Column index for Object Name. */
  public static final int OBJECT_NAME = 0;
 /** Column index for Owner Name. */
  public static final int SCHEMA = 1;
 /** Column index for Object Type. */
  public static final int TYPE = 2;
 /** Column index for Status. */
  public static final int STATUS = 3;
 /** Column index for Generation Status. */
  public static final int GENERATION_STATUS = 4;
 /** Column index for Generate replication support. */
  public static final int GENERATE_REPLICATION_SUPPORT = 5;

  /** Property for rows */
  public static final String NUM_ROWS = "numRows";
  /** Property for block size */
  public static final String BLOCK_SIZE = "blockTab";
  /** Property for row index */
  public static final String START_INDEX = "startIndex";
  /** Property for selected */
  public static final String SELECTED  = "selected";


  /**
   * Default constructor.
   */
  public MVGObjectsList()
  {
    super(NUM_COLS);
    setBlockSize(25);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("********* MVGObjectsList:MVGObjectsList() ******** ");
    }
  }

  /**
   * Populates the data source.
   */
  public void populate(MVGroup mvGroup)
  {

    // With no group the method returns before adding any rows, and the rows already in the table
    // stay as they were.
    if (mvGroup == null)
    {

      if(s_log.isDebugEnabled())
      {
        s_log.debug("+++++ $$$$$ ERROR ! ! !  MVGObjectsList:populate(): ADMIN BEAN IS NULL. HENCE RETURNING.... ");
      }

     return;
    }

    if(s_log.isDebugEnabled())
      s_log.debug("+++++$$$$$ MVGObjectsList:populate(): mvGroup: " + mvGroup );

    // Reads getCurrentAttributes rather than the original attributes; the cast requires the group
    // to hold an MVGroupAttributes.
    MVGroupAttributes mvgAttributes = (MVGroupAttributes)mvGroup.getCurrentAttributes();

    Vector matViewGroupObjectsList = mvgAttributes.getMatViewGroupObjectsList();

    int rowNum = 0;
    MVGObject mvgObject =null;

    //Prepare the data for the GUI screen.
    int index = -1;

    for (rowNum = 0; rowNum < matViewGroupObjectsList.size(); rowNum++)
    {
      mvgObject = (MVGObject)matViewGroupObjectsList.elementAt(rowNum);

      addARow();

      // index is raised after each addARow and shared by both loops, so rows from the second list
      // follow those of the first. With two group objects and one selected object, rows 0 and 1
      // come from the first list and row 2 from the second.
      index++;

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Addting MVGObject data from matViewGroupObjectsList to the UIXDatasource at index: " + index);
      }

      putDataAt(index, OBJECT_NAME, mvgObject.getName());
      putDataAt(index, SCHEMA, mvgObject.getSchema());
      putDataAt(index, TYPE, mvgObject.getType());
      putDataAt(index, STATUS, mvgObject.getStatus());
      putDataAt(index, GENERATION_STATUS, mvgObject.getGenerationStatus());
      // The primitive flag is boxed so the cell holds a Boolean, which the
      // GENERATE_REPLICATION_SUPPORT key returns as stored.
      putDataAt(index, GENERATE_REPLICATION_SUPPORT, new Boolean(mvgObject.getGenerateReplSupport()));
    }

    // Rows for selected master group objects set only columns 0 to 2; this method never writes
    // their status, generation status or flag cells.
    Vector selMGObjectsList = mvgAttributes.getSelectedMasterGroupObjectsList();

    for (rowNum = 0; rowNum < selMGObjectsList.size(); rowNum++)
    {
      mvgObject = (MVGObject)selMGObjectsList.elementAt(rowNum);

      addARow();

      index++;

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Addting MVGObject data from selMGObjectsList to the UIXDatasource at index: " + index);
      }

      putDataAt(index, OBJECT_NAME, mvgObject.getName());
      putDataAt(index, SCHEMA, mvgObject.getSchema());
      putDataAt(index, TYPE, mvgObject.getType());
    }

  }

  /**
   * Returns the value selected by the given expression
   * @param context - RenderingContext object
   * @param select - The expression - which is mapped to the corresponding data object
   * @return - Returns the selected object, or null for an unknown expression
   */
  public Object selectValue( RenderingContext context, Object select )
  {
    Object retObj = null;

    // select must not be null, because this first equals call would throw NullPointerException.
    // Unlike RepObjectsList, unknown keys are not passed to the parent class and return null.
    if (select.equals(BLOCK_SIZE))
    {
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals(NUM_ROWS))
    {
      retObj = new Integer(getRowCount());
    }
    else if (select.equals(START_INDEX))
    {
      retObj = new Integer(getStartIndex());
    }
    else if (select.equals(SELECTED))
    {
      retObj = super.getSelected(m_rowIndex);
    }
    else if (select.equals("rowData"))
    {
      retObj = getRowData();
    }
    else if (select.equals("OBJECT_NAME"))
    {
      retObj = getDataAt(m_rowIndex, OBJECT_NAME);
    }
    else if (select.equals("SCHEMA"))
    {
      retObj = getDataAt(m_rowIndex, SCHEMA );
    }
    else if (select.equals("TYPE"))
    {
      retObj = getDataAt(m_rowIndex, TYPE);
    }
    else if (select.equals("STATUS"))
    {
      retObj = getDataAt(m_rowIndex, STATUS);
    }
    else if (select.equals("GENERATION_STATUS"))
    {
      retObj = getDataAt(m_rowIndex, GENERATION_STATUS );
    }
    else if (select.equals("GENERATE_REPLICATION_SUPPORT"))
    {
      retObj = getDataAt(m_rowIndex, GENERATE_REPLICATION_SUPPORT);
    }
    else if (select.equals("canGenReplSupport"))
    {
       // The flag starts as true and becomes false only for the types listed below.
       retObj = new Boolean("true");

       String type = (String)getDataAt(m_rowIndex, TYPE);

      if(s_log.isDebugEnabled())
        s_log.debug("################ MVGObjectsList:selectValue(): " + m_rowIndex + " type: " + type);

       if (type != null)
       {
         // Case is ignored, so "PACKAGE BODY" or "snapshot" give false, while "VIEW" or a null
         // type keeps true. This list adds function and SNAPSHOT to the types RepObjectsList
         // checks for isGenRepSup, and the result is the reverse of that key's.
         if ( type.equalsIgnoreCase("table") || type.equalsIgnoreCase("package")
               || type.equalsIgnoreCase("package body") || type.equalsIgnoreCase("procedure")
               || type.equalsIgnoreCase("function")
               || type.equalsIgnoreCase("SNAPSHOT"))
         {
           retObj = new Boolean("false");

           if(s_log.isDebugEnabled())
             s_log.debug(" +++++ ################ MVGObjectsList:selectValue(): retObj: " + retObj.toString());
         }

       }
    }

    return retObj;
  }


  /**
   * Writes straight through to setDataAt, so unlike RepObjectsList.putDataAt any exception reaches
   * the caller.
   */
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  public void addARow()
  {
    addRows(1);
  }

}
