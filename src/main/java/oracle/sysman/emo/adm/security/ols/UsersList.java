package oracle.sysman.emo.adm.security.ols;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class is a data source for the User Details page of OLS policy
 * 
 */

public class UsersList  extends UIXDataSource
{
	
	// Initialize logger
	private static final Log4jLogger s_log;
	static
	{
		s_log = Log4jLogger.getInstance("emo.security.ols");
	}
  private static int[] m_colTypes = { 0 };
  public static final int MAX_ROW_COUNT  = 2000;
  public static final int NUM_COLS       = 1;
  public static final int NAME_INDEX     = 0;

  private String policyName         = null;
  private Locale locale             = null;


	/**
	 *   The constructor which sets the block size for this DataSource and its comparator
	 *   @param locale: the locale of the page
	 */
	public UsersList(Locale locale)
	{
		super(NUM_COLS);
		setBlockSize(10);
		this.locale = locale;
		//set comparators
		setComparator(NAME_INDEX, new UIXDataSourceComparatorString(NAME_INDEX));
		setColumnSortingStatus(NAME_INDEX, 2);

	}
	/**
	* Builds and returns the alter text that appears in the case of no rows found
	* @return String
	*/
	public String getUsersAlterText() {
	ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);
	return rb.getString("NO_POLICY_ADMINS_FOUND");
	}

	/**
	 *
	 * populate() method is used to populate the users for the policy
	 * Each row of the datasource consists of only policy administrator names
	 * @param admins: list containing the names of all the  policy admins
	 */
	public void populate(ArrayList admins)
	{
	   reset();
	   for (int i=0; i< admins.size(); i++)
	   {
               addARow();
			   putDataAt(i,NAME_INDEX,admins.get(i));
	   }
	}

	public static String getNikFromDn(String dn) {
		
		if ( dn == null || dn.trim().length() == 0 ) return null;
		StringTokenizer st = new StringTokenizer(dn,",");
		if ( st.hasMoreTokens() ) {
			String token = st.nextToken();
			if  ( token != null && token.length() !=0 ){
				return token.substring(token.indexOf("=")+1, token.length());
			
			}	
			
		} 
		return null;
		
	}

	public Object selectValue(RenderingContext rc, Object select) {
		// Help the debugging by declaring a return obj
		Object retObj = null;

		if (select.equals("NAME"))
		{
			retObj = getDataAt(m_rowIndex, NAME_INDEX);					
		}
		
		else if (select.equals("tableAlterText"))
		{
			retObj = this.getUsersAlterText ();
		}
		else if (select.equals("numRows"))
		{
			retObj = new Integer(getRowCount());
		}
		else if ( select.equals("nik")) {
			
		  retObj = getNikFromDn((String)getDataAt(m_rowIndex,NAME_INDEX));
			
		}
		else
			retObj = super.selectValue(rc, select);

		s_log.debug("******* The ret obj is " + retObj);
		return(retObj);
		
	}
	
	public void putDataAt(int row, int col, Object data) {
		setDataAt(row,col,data);
		
	}
	
	public void addARow() {
		addRows(1);
		
	}

public String getPolicyName()
{
	return policyName;
}

public void setPolicyName(String string)
{
	policyName = string;
}

}
