/*
 * Turns a Vector of HandlerObject entries into a six-column, paged table model. populate clears
 * the model and copies each entry into one row, and it also stores the entry object itself. The
 * renderer then asks selectValue for named keys, which it answers from the row at the inherited
 * m_rowIndex. Some keys return JavaScript that opens a value list bound to that row's field, and
 * one key needs a connection set through setEMConnection first.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;

public class HandlerList extends UIXDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");
  private static int[] m_colTypes = {
      0, 0
  };
  public static final int OPERATION_INDEX = 0;
  public static final int HANDLER_NAME_INDEX = 1;
  public static final int HANDLER_TYPE_INDEX = 2;
  public static final int STMT_HANDLER_NAME_INDEX = 3;
  public static final int HANDLER_OBJECT_INDEX = 4;
  public static final int ASSEMBLE_LOBS_INDEX = 5;
  private static final int NUM_COLS = 6;
  /**
   * Row count from the last populate, returned under the numRows key; it is 0 until populate runs.
   */
  private int SIZE = 0;
  private EMConnection con = null;

  public HandlerList()
  {
    // Six columns, one per *_INDEX constant, shown 25 rows per block from row 0; only the first
    // three columns get a sorting status.
    super(6);
    super.setBlockSize(25);
    super.setStartIndex(0);
    super.setColumnSortingStatus(0, 0);
    super.setColumnSortingStatus(1, 0);
    super.setColumnSortingStatus(2, 0);
  }

  public void populate(Vector data)
  {
    reset();
    int size = data.size();
    SIZE = size;

    for (int i = 0; i < size; i++)
    {
      // The row must exist before setDataAt can fill it, and an element that is not a
      // HandlerObject ends the loop with a ClassCastException.
      addARow();
      HandlerObject obj = (HandlerObject) data.elementAt(i);
      setDataAt(i, 0, obj.getOperationType());
      setDataAt(i, 1, obj.getHandlerName());
      setDataAt(i, 2, obj.getHandlerType());
      setDataAt(i, 3, obj.getStmtHandlerName());
      setDataAt(i, 4, obj);
      setDataAt(i, 5, obj.getAssembleLobs());
    }
  }

  public Object selectValue(RenderingContext ctx, Object select)
  {
    Object retObj = null;

    if (select.equals("operationIndex"))
    {
      retObj = getDataAt(m_rowIndex, 0);
    }
    else if (select.equals("handlerName"))
    {
      retObj = getDataAt(m_rowIndex, 1);
    }
    else if (select.equals("handlerNameLov"))
    {
      // The row index is part of the target id, so on row 3 the value list fills
      // handlersList:handlerName:3.
      retObj = "setSearchFilter('owner');startLov('handlersList:handlerName:" + m_rowIndex + "', 'ListAllProcedures')";
    }
    else if (select.equals("stmtDMLHandlerNameLov"))
    {
      retObj = "startLov('handlersList:stmtDMLHandlerName:" + m_rowIndex + "', 'ListStmtDMLHandlers')";
    }
    else if (select.equals("stmtDMLHandlerName"))
    {
      retObj = getDataAt(m_rowIndex, 3);
    }
    else if (select.equals("handlerType"))
    {
      retObj = getDataAt(m_rowIndex, 2);
    }
    else if (select.equals("isStmtHandlerRendered"))
    {
      String op = (String) getDataAt(m_rowIndex, 0);

      // Throws NullPointerException if no connection was set. Below 11.2 the field is hidden. From
      // 11.2 on it is hidden for LOB_UPDATE and ASSEMBLE_LOBS (trimmed, any case) and shown for
      // other operations, and the result stays null when the operation is null.
      if (this.getEMConnection().isVersionEqualOrHigher("11.2"))
      {
        if (op != null)
        {
          if ((op.trim().equalsIgnoreCase("LOB_UPDATE")) || (op.trim().equalsIgnoreCase("ASSEMBLE_LOBS")))
          {
            retObj = new Boolean(false);
          }
          else
          {
            retObj = new Boolean(true);
          }
        }
      }
      else
      {
        retObj = new Boolean(false);
      }
    }
    else if (select.equals("assembleLobs"))
    {
      retObj = (String) getDataAt(m_rowIndex, 5);

      // Only Y, in any case, gives true; null or any other text gives false.
      if ((retObj != null) && (((String) retObj).equalsIgnoreCase("Y")))
        retObj = new Boolean("true");
      else
        retObj = new Boolean("false");
    }
    else if (select.equals("blockSize"))
    {
      retObj = super.getBlockSizeInteger();
    }
    else if (select.equals("numRows"))
    {
      retObj = new Integer(SIZE);
    }
    else if (select.equals("startIndex"))
    {
      retObj = new Integer(getStartIndex());
    }
    else if (select.equals("rowData"))
    {
      retObj = getRowData();
    }

    // Keys not matched above return null; nothing is passed on to the superclass.
    return retObj;
  }

  public void addARow()
  {
    addRows(1);
  }

  public String toString()
  {
    return "TableListBean";
  }

  public void setEMConnection(EMConnection conn)
  {
    this.con = conn;
  }

  public EMConnection getEMConnection()
  {
    return this.con;
  }
}
