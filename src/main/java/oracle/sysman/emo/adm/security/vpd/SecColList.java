/*
 * Holds a one-column, sortable table of names for display, ten rows per block. A caller fills it
 * through populate, which first clears earlier rows. The renderer then reads cells and table texts
 * by key through selectValue, which takes the NAME cell from the inherited current row index.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class SecColList extends UIXDataSource {


  private static final Log4jLogger s_log = Log4jLogger.getInstance(
												   "emo.security.ols");
  private static int m_colTypes[] = { 0 };

  public static final int    MAX_ROW_COUNT     = 2000;
  public static final int	NUM_COLS = 1;
  public static final int	NAME_INDEX = 0;
    

  private String		policyName = null;
  private java.util.Locale locale = null;  

  public SecColList(java.util.Locale  locale)
  {		
	// One column only, so NAME_INDEX 0 is the sole valid column index; the name column sorts with
	// a string comparator and starts with sorting status 2.
	super(NUM_COLS);
	setBlockSize(10);
	this.locale = locale;

	setComparator(NAME_INDEX, new UIXDataSourceComparatorString(NAME_INDEX));
    setColumnSortingStatus(NAME_INDEX, 2);
  }
  
  public String getUsersAlterText(){
      // The bundle is looked up on every call with the locale given to the constructor; a bundle
      // without the NO_COLUMNS_FOUND key makes getString throw MissingResourceException.
      ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.sec.PolicyMsg.class.getName(),locale);
      return rb.getString( "NO_COLUMNS_FOUND");
  }
 
  /**
   * @param admins the column names to be displayed, one per row
   */
   public void populate(ArrayList admins)
   {  
       int index = 0;	
       
       // Clearing first makes row index equal list index: for a list of three names, rows 0 to 2
       // hold elements 0 to 2, and an empty list leaves no rows.
       reset();
       
       for(index = 0; index< admins.size(); index++){
           addARow();
           putDataAt(index, 0, admins.get( index));
       }
  }

  public Object selectValue(RenderingContext certest, Object param)
  {

    Object retObj = null;

    // param must not be null, since equals is called on it; unknown keys fall through to the base
    // class.
    if (param.equals("NAME"))
	{
       retObj = getDataAt(m_rowIndex, NAME_INDEX);
    }
    else if (param.equals("tableAlterText"))
	{
      retObj = getUsersAlterText();
    }
	else if (param.equals("numRows"))
	{
		retObj = new Integer(getRowCount());
    }
    else
	{
      retObj = super.selectValue(certest, param);
    }

    s_log.debug("******* The ret obj is "+retObj);
    return retObj;

  }

  /**
   *  adds the data to the given row and the column index
   *
   * @param row
   * @param col
   * @param data
   */
  public void putDataAt(int row, int col, Object data)
  {
    setDataAt(row, col, data);
  }

   public void addARow(){
       addRows(1);
   }
   
   public String getPolicyName(){
       return policyName;
   }
   
   public void setPolicyName( String policyName){
       this.policyName = policyName;
   }
}
