/*
 * Backs a sortable, paged three-column table of rules (name, owner and rule type) for the UIX
 * renderer. Rows come from a Vector of Rule through populate(Vector), which first clears the
 * selection, start index, selected items and rows, or from RulesCommandHandler.getAllRules through
 * populate(EMConnection). SIZE records how many rules were loaded and is what "numRows" reports.
 * Column headers are read once from the RulesMsg bundle for the current locale.
 */
package oracle.sysman.emo.dist.streams.rules;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.dist.streams.StrmUIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class RuleList extends StrmUIXDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  // column types: 0 = string, 1 = long
  private static int[] m_colTypes = {0,0,0};

  public static final int NAME_INDEX = 0;
  public static final int OWNER_INDEX = 1;
  public static final int RULE_TYPE_INDEX = 2;

  private static final int NUM_COLS = 3;
  /**
   * Set by either populate and returned for "numRows", so it reflects the last load rather than
   * calling getRowCount.
   */
  private int SIZE = 0;
  /**
   * This class only reads and writes this value through getPrivVal and setPrivVal.
   */
  private int PRIV_VAL =1;

  private Vector selectedItems = null;

  public RuleList()
  {
    super(NUM_COLS, 10);

    selectedItems = new Vector();
    // Bounding by both NUM_COLS and the array length keeps a shorter m_colTypes from being indexed
    // out of range.
    for ( int i=0; i < NUM_COLS && i< m_colTypes.length; i++ )
    {
      setColumnSortingStatus(i, 1);
      if ( m_colTypes[i]== 1)
      {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      }
      else
      {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
    // Overrides the status the loop gave column 0, so the name column ends with a different value
    // from the other two.
    setColumnSortingStatus(0, 2);
  }

  public void populate( Vector data )
  {
    resetAll();

    // A null Vector throws NullPointerException here, after resetAll has already cleared
    // everything.
    int size = data.size();
    SIZE = size;

    for( int i=0; i<size; i++ )
    {
      // The row must exist before putDataAt fills index i.
      addARow();
      Rule ruleObj = (Rule) data.elementAt(i);
      putDataAt(i, NAME_INDEX, ruleObj.getName());
      putDataAt(i, OWNER_INDEX, ruleObj.getOwner());
      putDataAt(i, RULE_TYPE_INDEX, ruleObj.getRuleType());
    }
  }

  /**
   * Appends without any duplicate check, and only resetAll empties the list.
   */
  public void addSelectedItems(String data)
  {
    selectedItems.addElement(data);
  }

  public void resetAll()
  {
    super.resetSelectedIndexes();
    super.resetStartIndex();
    selectedItems.removeAllElements();
    super.removeAllRows();
  }


    public int getBlockSize()
    {
      return super.getBlockSize();
    }

    /**
     * Returns the live Vector, so changes a caller makes to it are seen here.
     */
    public Vector getSelectedItems()
    {
      return selectedItems;
    }

    public String[] getColumnNames()
    {
      // The names are built once, and only after a locale is known, so calls made before that
      // return the current m_columnNames. A missing key makes getString throw
      // MissingResourceException.
      if ( m_columnNames == null && getLocale() != null )
      {
        ResourceBundle rb = ResourceBundle.getBundle( RulesMsg.class.getName(), getLocale() );
        m_columnNames = new String [NUM_COLS];
        m_columnNames[RuleList.NAME_INDEX] = rb.getString("NAME");
        m_columnNames[RuleList.RULE_TYPE_INDEX] = rb.getString("RULE_TYPE");
        m_columnNames[RuleList.OWNER_INDEX] = rb.getString("OWNER");
      }
      return m_columnNames;
    }

  /**
   * Unlike populate(Vector), this does not call resetAll first. On SQLException only a debug
   * message is logged and nothing is rethrown.
   */
  public void populate( EMConnection conn )
  {
    RulesCommandHandler handler = RulesCommandHandler.getInstance();

      try
      {
        Vector data = handler.getAllRules(conn);

        int size = data.size();
        SIZE = size;

        for( int i=0; i<size; i++ )
        {
          addARow();
          Rule ruleObj = (Rule) data.elementAt(i);
          putDataAt(i, NAME_INDEX, ruleObj.getName());
          putDataAt(i, OWNER_INDEX, ruleObj.getOwner());
          putDataAt(i, RULE_TYPE_INDEX, ruleObj.getRuleType());
        }
      }
      catch (SQLException ex)
      {
        if ( s_log.isDebugEnabled() )
          s_log.debug( "Exception populating schemas at RuleList::populate" );
      }
  }



    public int getPrivVal()
    {
      return PRIV_VAL;
    }

    public void setPrivVal(int val)
    {
      PRIV_VAL = val;
    }


  public Object selectValue(RenderingContext ctx, Object select)
  {
   Object retObj = null;

   if ( select.equals("NAME") )
   {
      retObj = getDataAt( m_rowIndex, NAME_INDEX );
   }
   else if ( select.equals("OWNER") )
   {
     retObj = getDataAt( m_rowIndex, OWNER_INDEX );
   }
   else if ( select.equals("RULE_TYPE") )
   {
     retObj = getDataAt( m_rowIndex, RULE_TYPE_INDEX );
   }
   else if( select.equals("blockTab")  )
   {
     retObj = super.getBlockSizeInteger();
   }
   else if( select.equals("numRows")  )
   {
     retObj = new Integer(SIZE);
   }
   else if( select.equals("startIndex")  )
   {
     retObj = new Integer(getStartIndex());
   }
   else if( select.equals("selected") )
   {
     retObj = super.getSelected(m_rowIndex);
   }
   else if( select.equals("rowData") )
   {
     retObj = getRowData();
   }
   else
   {
     // Unknown keys go to the parent's selectValue instead of returning null.
     retObj = super.selectValue(ctx, select);
   }

   return retObj;
  }

    public void putDataAt( int row, int column, Object data )
    {
      setDataAt(row, column, data);
    }

    public void addARow()
    {
      addRows(1);
    }

   /**
    * Calls the inherited reset, not resetAll, so selectedItems, which is private to this class,
    * keeps its entries.
    */
   public void clearAll()
   {
     reset();
   }

     public String toString()
     {
       return "Rule List Bean";
     }

}
