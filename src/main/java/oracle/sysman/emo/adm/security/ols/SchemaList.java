package oracle.sysman.emo.adm.security.ols;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class is a data source for the schema combo box
 * 
 */
public class SchemaList  extends UIXDataSource
{
	// Initialize logger
	private static final Log4jLogger s_log;
	static
	{
		s_log = Log4jLogger.getInstance("emo.security.ols");
	}
	private static int[]               m_colTypes = { 0 };
 
	public static final int MAX_ROW_COUNT  = 2000;
	public static final int NUM_COLS       = 1;
	public static final int NAME_INDEX     = 0;

	private String schemaSearchName         = null;
	private Locale locale                   = null;

	/**
	 *   The constructor which sets the block size for this DataSource and its comparator
	 *
	 *   @param locale: the locale of the page
	 */
	public SchemaList(Locale locale)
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
	* @return  String
	*/
	public String getSchemaAlterText()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
	return rb.getString("NO_ITEMS_FOUND");
	}
	
	
	/**
	 * getSchemaSearchName This method  gets schema name.
	 * @return String
	 */
	public String getSchemaSearchName()
	{
		return schemaSearchName;
	}
	
	/**
	 * populate() This method  populates SchemaList with all the schmea names
	 * that are available in the database.
	 * @param  conn
	 * @throws SQLException
	 */
	public void populate(EMConnection conn)
	throws SQLException
	{
		reset();
		PolicySQLUtil util = PolicySQLUtil.getInstance();
		util.populateSchemaList(conn,this);
		
	}
	
		public void populateForAuditUsers(EMConnection conn)
	throws SQLException
	{
		reset();
		addARow();
		putDataAt(0,0,"ALL_USERS");
		PolicySQLUtil util = PolicySQLUtil.getInstance();
		util.populateSchemaList(conn,this);
		
	}
	
	
	/**
	 * selectValue() This method  selects name from the datasource.
	 * @param  rc
	 * @param  select
	 * @return  Object
	 */
	public Object selectValue(RenderingContext rc, Object select)
	{
		// Help the debugging by declaring a return obj
		Object retObj = null;

		if (select.equals("NAME"))
		{
			retObj = getDataAt(m_rowIndex, NAME_INDEX);
			if (retObj.equals("ALL_USERS")){
				
				ResourceBundle polRb = ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);
				retObj = polRb.getString("ALL_USERS");	
				
			}
		}
		else if (select.equals("tableAlterText"))
		{
			retObj = this.getSchemaAlterText ();
		}
		else if (select.equals("numRows"))
		{
			retObj = new Integer(getRowCount());
		}
		
		else if (select.equals("schemaSearchName"))
		{
			retObj = this.getSchemaSearchName();
		}

		else
			retObj = super.selectValue(rc, select);

		s_log.debug("******* The ret obj is " + retObj);
		return(retObj);
	}
	
	/**
	 * putDataAt() This method  puts the data for SchemaList 
	 * @param  row
	 * @param  col
	 * @param  data
	 */
	public void putDataAt(int row, int col, Object data)
	{
		setDataAt(row, col, data);
	}
	
	/**
	 * addARow() This method adds a row to SchemaList
	 */
	public void addARow()
	{
		addRows(1);
	}
	

   /**
    * Sets the schemaSearchName
    * @param schemaSearchName The schemaSearchName to set
    */
   public void setSchemaSearchName(String schemaSearchName)
   {
       this.schemaSearchName = schemaSearchName;
   }
}
