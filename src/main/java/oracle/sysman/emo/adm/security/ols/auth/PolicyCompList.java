/*
 * Presents a list of label components as a two-column, sortable table data source of short and
 * long names, one row per component in source order. selectValue answers the table's keys from the
 * current row, returns a localized empty-table message chosen by the type field, and passes any
 * other key to the parent class.
 */
package oracle.sysman.emo.adm.security.ols.auth;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.adm.security.ols.LabelComponent;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class PolicyCompList extends UIXDataSource
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance("emo.security.ols");
  
  public static final int NUM_COLS = 2;
  public static final int SHORT_NAME_INDEX = 0;
  public static final int LONG_NAME_INDEX = 1;
  public static final int TYPE_GROUP = 1;
  public static final int TYPE_COMP = 2;

  private Locale locale = null;
  private int type = TYPE_GROUP;
  private static int[] m_colTypes;

  static
  {
    m_colTypes = new int[2];
    m_colTypes[0] = 0;
    m_colTypes[1] = 0;

  }

  /**
   * Constructor.
   * @param locale Locale of the logged in user.
   */
  public PolicyCompList(Locale locale, ArrayList src, int t)
  {
    // The type is stored before any rows are added; selectValue later reads it to choose between
    // the group and compartment empty-table text.
    super(NUM_COLS);
    setType(t);
    setBlockSize(10);
    this.locale = locale;
    setComparator(SHORT_NAME_INDEX, new UIXDataSourceComparatorString(SHORT_NAME_INDEX));
    setComparator(LONG_NAME_INDEX, new UIXDataSourceComparatorString(LONG_NAME_INDEX));
    setColumnSortingStatus(SHORT_NAME_INDEX, 2);
    setColumnSortingStatus(LONG_NAME_INDEX, 1);

    // insert one row per label component
    
    for(int i=0;i<src.size();i++)
    {
      LabelComponent c = (LabelComponent)src.get(i);
      // Each appended row must get index i so that putDataAt writes the component's names into the
      // matching row.
      addARow();
      putDataAt(i, SHORT_NAME_INDEX, c.getShortName());
      putDataAt(i, LONG_NAME_INDEX, c.getLongName());
    }
  }

  public String getGroupAlterText()
  {
    // The bundle is looked up on every call using the stored locale, and a missing key would throw
    // MissingResourceException.
    ResourceBundle rb =
      ResourceBundle.getBundle(PolicyMsg.class.getName(),
                               this.locale);

    return(rb.getString("NO_GROUPS_FOUND"));
  }

  public String getCompsAlterText()
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(PolicyMsg.class.getName(),
                               this.locale);

    return(rb.getString("NO_COMPARTMENTS_FOUND"));
  }


  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;
    if (select.equals("SHORT_NAME") ) {
      // m_rowIndex is the inherited current row, so the result depends on which row the table is
      // rendering.
      retObj = getDataAt(m_rowIndex, SHORT_NAME_INDEX);
    } else if (select.equals("LONG_NAME") ) {
      retObj = getDataAt(m_rowIndex, LONG_NAME_INDEX);
    } else if (select.equals("tableAlterText")) {
      // Only TYPE_GROUP selects the group message; TYPE_COMP and any other type value fall through
      // to the compartment message.
      if(this.getType() == TYPE_GROUP)
        retObj = getGroupAlterText();
      else
        retObj = getCompsAlterText();
    } else if (select.equals("numRows")) {
      retObj = new Integer(this.getRowCount());
    } else {
      retObj = super.selectValue(context,select);
    }
    s_log.debug("******* The ret obj is " + retObj);
    return retObj;
  }
  
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

  public void addARow()
  {
    this.addRows(1);
  }

  public int getType()
  {
    return(type);
  }

  public void setType(int t)
  {
    type = t;
  }
	
}
