/*
 * Shows the destination targets of a PropogatePoliciesTargetList as a five-column sortable table:
 * database name, target type, DV owner user, DV owner password and a localized type label. The
 * constructor only captures the target map and the DVPolicyMgmtMsg bundle for the given locale.
 * Rows appear once populate is called, and selectValue maps UI keys to the columns.
 */
package oracle.sysman.emo.adm.security.dv.policymgmt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.dv.DVPolicyMgmtMsg;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class PropogatePoliciesSelectedTargetsDS extends UIXDataSource
{
  HashMap _dvSelectedTargets = null;
  ResourceBundle rb  = null;

  public static final int MAX_ROW_COUNT = 2000;
  public static final int NUM_COLS      = 5;
  public static final int NAME_INDEX = 0;

  private static int[] m_colTypes =
  {
    0,
    0,
    0,
    0,
    0,
  };

  /**
   * getTargetList() must return a HashMap, or the cast throws ClassCastException. Only the map
   * reference is stored, so targets added to it before populate still get rows.
   */
  public PropogatePoliciesSelectedTargetsDS( PropogatePoliciesTargetList dvTargetList , Locale l)
  {
    super(NUM_COLS);
    setBlockSize( 10 );
    rb = ResourceBundle.getBundle(DVPolicyMgmtMsg.class.getName(), l);

    setComparator(0, new UIXDataSourceComparatorString(0));
    setComparator(1, new UIXDataSourceComparatorString(1));
    setComparator(2, new UIXDataSourceComparatorString(2));
    setComparator(3, new UIXDataSourceComparatorString(3));
    setComparator(4, new UIXDataSourceComparatorString(4));

    setColumnSortingStatus(0, 2);

    _dvSelectedTargets = (HashMap)dvTargetList.getTargetList();

  }

  /**
   * Adds one row per map entry in the HashMap's iteration order, so row order does not follow
   * insertion order. rowIndex advances only after all five cells are set.
   */
  public void populate()
  {
    if(_dvSelectedTargets != null && _dvSelectedTargets.size() > 0)
    {
      Set keys = _dvSelectedTargets.keySet();
      Iterator keysEnum = keys.iterator();
      int rowIndex = 0;
      while (keysEnum.hasNext())
      {
              addRows(1);
              PropogatePoliciesTarget oneRow = (PropogatePoliciesTarget) _dvSelectedTargets.get(keysEnum.next());
              setDataAt(rowIndex, 0, oneRow.getTargetDatabaseName());
              setDataAt(rowIndex, 1, oneRow.getTargetType());
              setDataAt(rowIndex, 2, oneRow.getTargetDatabaseDVOwnerUser());
              setDataAt(rowIndex, 3, oneRow.getTargetDatabaseDVOwnerPwd());
              // Use the label ( TARGET_TYPE_<type>) defined in the resource bundle else
              // fall back to the target type itself.
              try
              {
                // Example: a type of "oracle_database " looks up TARGET_TYPE_oracle_database. A
                // missing key or a null type throws, and the catch stores the raw type instead.
                setDataAt(rowIndex, 4, rb.getString("TARGET_TYPE_" + oneRow.getTargetType().trim().toLowerCase()));
              }
              catch(Exception e)
              {
                 setDataAt(rowIndex, 4, oneRow.getTargetType());
              }
              rowIndex ++;
      }
    }
  } // end of populate

  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    super.setDataAt(rowIndex, columnIndex, data);
  }

  /**
   * Select a datasource value for the given row, based on the current set
   * of data shaping instructions.
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // Keys map to columns 0–4 of row m_rowIndex. TARGET_TYPE_LOCAL returns the label and
    // TARGET_TYPE the raw type, and any other key goes to the base class.
    if (select.equals("TARGET_DATABASE_NAME"))
    {
      retObj = getDataAt(m_rowIndex, 0);
    }
    else if (select.equals("TARGET_TYPE"))
    {
      retObj = getDataAt(m_rowIndex, 1);
    }
    else if (select.equals("TARGET_DV_OWNER_USER"))
    {
      retObj = getDataAt(m_rowIndex, 2);
    }
    else if (select.equals("TARGET_DV_OWNER_PWD"))
    {
      retObj = getDataAt(m_rowIndex, 3);
    }
    else if (select.equals("TARGET_TYPE_LOCAL"))
    {
      retObj = getDataAt(m_rowIndex, 4);
    }
    else
    {
      retObj = super.selectValue(context, select);
    }

    return retObj;
  }
   @Override
   public int getBlockSize()
     {
        return super.getBlockSize();
     }
  } // end of class
