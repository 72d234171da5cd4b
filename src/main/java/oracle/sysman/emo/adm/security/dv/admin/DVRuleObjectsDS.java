package oracle.sysman.emo.adm.security.dv.admin;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

/** This class represents the Return Data rows for the DV Rule Objects Table
 * UI Elements can be bound to columns in this return data set
 */
public class DVRuleObjectsDS extends UIXDataSource
{
  private static final Category s_log = Category.getInstance("dv.DVRuleObjectsDS");

  /**
   * The two columns match the name and expression pairs built by populateRules.
   */
  public static final int NUM_COLS = 2;

  // Column indexes
  public static final int NAME_INDEX             = 0;


  /** Constructs a DVRuleObjectsDS obj
   * @param rules Rule rows
   */
  public DVRuleObjectsDS(List rules)
  {
    super(NUM_COLS);

    setBlockSize(10);

    setComparator(0, new UIXDataSourceComparatorString(0));
    setComparator(1, new UIXDataSourceComparatorString(1));
    // Sorting is set on the rule name column.
    setColumnSortingStatus(NAME_INDEX, 2);

    populate(rules);
  }

  /** Populate rules
   * @param rules Rule rows
   */
  public void populate(List rules)
  {
    // With no rules, the table is left empty.
    if ((rules != null) && (rules.size() > 0))
    {
      for (int i=0; i<rules.size(); i++)
      {
        // Each element must be an ArrayList with at least two entries: rule name, then rule
        // expression.
        List oneRow = (ArrayList)rules.get(i);

        // add a row to the DataSource
        addRows(1);
        // The row index matches i only when the data source started with no rows. Null values
        // become the text "null".
        setDataAt(i, NAME_INDEX, String.valueOf(oneRow.get(0)));
        setDataAt(i, NAME_INDEX+1, String.valueOf(oneRow.get(1)));
     }
   }
  }

  /** Sets the datat at a row and column
   * @param rowIndex row number
   * @param columnIndex column number
   * @param data data to be inserted
   */
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    super.setDataAt(rowIndex, columnIndex, data);
  }

  /** Selects a value from the return data
   * @param context The RenderingContext
   * @param select  A selector for what to return
   * @return the value corresponding to the specified select
   */
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // RULE_NAME reads column 0 and RULE_EXPRESSION reads column 1; any other selector goes to the
    // superclass.
    if (select.equals("RULE_NAME"))
      retObj = getDataAt(m_rowIndex, NAME_INDEX);
    else if (select.equals("RULE_EXPRESSION"))
      retObj = getDataAt(m_rowIndex, NAME_INDEX+1);
    else
      retObj = super.selectValue(context, select);

    return retObj;

  }
}
