package oracle.sysman.emo.adm.security.vpd;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.sec.common.Util;
import oracle.sysman.db.rsc.sec.AppsContextMsg;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Datasource for the application context list
 */

public class AppsContextList extends UIXDataSource
{

	/**
	 * Loaded lazily by getAppsContextListMsg.
	 */
	private ResourceBundle appsContextlistMsgs = null;
	private final static int NUM_COLS = 4;
	private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");
	 private Locale locale;
	 /**
	  * One type entry per column, in the order of the *_INDEX constants.
	  */
	 private static int[] m_colTypes =
	{
			100,
			0,
			0,
			0

	};
	public final static int MAX_ROW_COUNT  = 2000;
	public final static int NAMESPACE_NAME_INDEX = 0;
	public final static int PACKAGE_SCHEMA_NAME_INDEX = 1;
	public final static int PACKAGE_NAME_INDEX = 2;
	public final static int ACCESS_METHOD_INDEX  = 3;

	private String namespaceSearchName = null; // Advanced Search criteria
	private String schemaSearchName = null; // Advanced Search criteria
	private String packageSearchName = null; // Advanced Search Criteria


	private boolean searchDone = false;
	private boolean excessRows = false;
/*
 * store dbtype and database target this is needed when view details is clicked
 * to construct the URL
 */
	private String dbType = null;
	private String dbTarget = null;

	 /**
    * Constructor
    */
	public AppsContextList(Locale locale,String dbType,String dbTarget)
	{
		// Four columns: namespace, package schema, package, access method.
		super(4);

		setBlockSize(10);
		setDbType(dbType);
		setDbTarget(dbTarget);
		this.locale = locale;

		setComparator(NAMESPACE_NAME_INDEX, new UIXDataSourceComparatorString(NAMESPACE_NAME_INDEX));
		setComparator(PACKAGE_SCHEMA_NAME_INDEX, new UIXDataSourceComparatorString(PACKAGE_SCHEMA_NAME_INDEX));
		setComparator(PACKAGE_NAME_INDEX,new UIXDataSourceComparatorString(PACKAGE_NAME_INDEX));
		// The access method column is given a Long comparator, while the other three use String
		// comparators.
		setComparator(ACCESS_METHOD_INDEX, new UIXDataSourceComparatorLong(ACCESS_METHOD_INDEX));
		setColumnSortingStatus(PACKAGE_SCHEMA_NAME_INDEX,
						0);
		setColumnSortingStatus(PACKAGE_NAME_INDEX,
				0);
		setColumnSortingStatus(ACCESS_METHOD_INDEX,
				0);

		// Namespace is the only column given sorting status 2; the other three get 0.
		setColumnSortingStatus(NAMESPACE_NAME_INDEX,
				2);
	}


	// Text shown when the table has no rows
	public String getPolicyAlterText()
	{
		// Before the first populate the empty-table text says no search was done; afterwards it
		// says no namespaces were found.
		if(!searchDone)
		{
			ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);
			return rb.getString("NO_SEARCH_DONE");

		}
		ResourceBundle rb = ResourceBundle.getBundle(AppsContextMsg.class.getName(), locale);
		return rb.getString("NO_NAMESPACES_FOUND");

	}

	/**
	 * populate the list
	 * @throws SQLException
	 */
	public void populate(EMConnection emConnection) throws SQLException
	{
		// Reset
		reset();

		// Reset excess rows flag
		setExcessRows(false);

		AppsContextSQLUtil util = AppsContextSQLUtil.getInstance();
		util.populateAppsContextList(emConnection, this);

		// Set only after populating returns; an SQLException leaves the flag as it was.
		searchDone = true;
	}


	public Object selectValue(RenderingContext context, Object select)
    {
		s_log.debug("%%%%%%%%%%%%%%%%%%%%Inside select val "+select);
		Object retObj = null;
		// Maps names used by the page to column data for the current row, falling back to the
		// superclass for anything else.
		if(select.equals("NAMESPACE"))
		{
			retObj = getDataAt(m_rowIndex, NAMESPACE_NAME_INDEX);
		}
		else if(select.equals("PACKAGE_SCHEMA"))
		{
			retObj = getDataAt(m_rowIndex, PACKAGE_SCHEMA_NAME_INDEX);
		}
		else if(select.equals("viewURL"))
		{
			String url = null;
			Hashtable hash = new Hashtable();
			String baseURL = "/console/database/security/vpd/appsContext";
			// The view link identifies the context by its namespace in the row being rendered.
			hash.put("oname", (String) getDataAt(m_rowIndex, NAMESPACE_NAME_INDEX));
			hash.put("event", "view");
			hash.put("type", getDbType());
			hash.put("target", getDbTarget());
			hash.put("otype", "APPSCONTEXT");
			hash.put("objectType", "APPSCONTEXT");
            url = URLUtil.getURL(baseURL, hash);
			retObj = url;
		}
		else if(select.equals("PACKAGE_NAME"))
		{
			retObj = getDataAt(m_rowIndex, PACKAGE_NAME_INDEX);
		}
		else if(select.equals("ACCESS_METHOD"))
		{
			retObj = getDataAt(m_rowIndex, ACCESS_METHOD_INDEX);
		}
		else if(select.equals("blockSize"))
		{
			// The page is given a block size of 25 here, while the constructor sets 10.
			retObj = new Integer(25);
		}
		else if(select.equals("namespaceSearchName"))
		{
			retObj = getNamespaceSearchName();
		}
		else if(select.equals("schemaSearchName"))
		{
			retObj = getSchemaSearchName();
		}
		else if(select.equals("packageSearchName"))
		{
			retObj = getPackageSearchName();
		}
		else if(select.equals("tableAlterText"))
		{
			retObj = getPolicyAlterText();
		}
		else if(select.equals("numRows"))
		{
			retObj = new Integer(getRowCount());
		}
		else if(select.equals("isOID"))
		{
			retObj = Util.isDBRegisteredToOID();
		}
		else
		{
		    retObj = super.selectValue(context, select);
		}
		s_log.debug("^^^^^^^^^66The ret obj is "+retObj);
		return(retObj);
    }

	/**
	 * Put object into a data storage array
	 */
	public void putDataAt(int row, int col, Object data)
	{
		setDataAt(row, col, data);
	}

	 /**
     * Add one row
     */
    public void addARow()
    {
		addRows(1);
    }

	/**
	 * did we exceed the rowcount
	 * @return
	 */
	public boolean isExcessRows()
	{
		return excessRows;
	}

	/**
	 * Flag that says excess rows
	 * @param excessRows
	 */
	public void setExcessRows(boolean excessRows)
	{
		this.excessRows = excessRows;
	}

	/**
	 * Get the search name befor the search was performed
	 * This is only set when the search was perforemed.
	 * @return
	 */
	public String getNamespaceSearchName()
	{
		return namespaceSearchName;
	}

	/**
	 * Set the namespace search name
	 * This is only used when search is performed. Starts with semantics
	 * @param namespaceSearchName
	 */
	public void setNamespaceSearchName(String namespaceSearchName)
	{
		this.namespaceSearchName = namespaceSearchName;
	}

	/**
	 * Get the search name befor the search was performed
	 * This is only set when the search was perforemed.
	 * @return
	 */
	public String getSchemaSearchName()
	{
		return schemaSearchName;
	}


	/**
	 * Sets the name of the schema when div based search is performed
	 * @param schemaSearchName
	 */
	public void setSchemaSearchName(String schemaSearchName)
	{
		this.schemaSearchName = schemaSearchName;
	}

	/**
	 * Get the search name befor the search was performed
	 * This is only set when the search was perforemed.
	 * @return
	 */
	public String getPackageSearchName()
	{
		return packageSearchName;
	}

	/**
	 * Sets the name of the pakcage if package based search is performed
	 * @param packageSearchName
	 */
	public void setPackageSearchName(String packageSearchName)
	{
		this.packageSearchName = packageSearchName;
	}

	/**
	 * Uses the locale from getLocale, not the locale field passed to the constructor.
	 */
	public String getAppsContextListMsg (String msgID)
	{
		if ( appsContextlistMsgs == null )
			appsContextlistMsgs = ResourceBundle.getBundle( AppsContextMsg.class.getName(), getLocale() );
		return appsContextlistMsgs.getString( msgID );
	}

	public String getDbType() {
		return dbType;
	}


	public void setDbType(String dbType) {
		this.dbType = dbType;
	}


	public String getDbTarget() {
		return dbTarget;
	}


	public void setDbTarget(String dbTarget) {
		this.dbTarget = dbTarget;
	}


}
