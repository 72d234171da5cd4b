/*
 * Turns the row lists fetched for one EUS component type into a sortable, paged UIX table source.
 * The constructor sizes the table and picks column comparators from the per-type tables in
 * EUSComponentsDataSourceConstants. populate must then run to copy each row list into cells, and
 * selectValue answers the renderer's column and link keys by reading those cells for the current
 * row.
 */
package oracle.sysman.emo.adm.security.eus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.naming.directory.DirContext;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class EUSComponentsDataSource extends UIXDataSource
{
	private Locale locale = null;

	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.realmtablelist");

	//int array to denote whether a column is of type number (1) or string
	private int[] m_colTypes = null;
	//default column to be sorted in the table
	private static final int DEFAULT_COLUMN_TO_BE_SORTED = 0; 

	String sComponentName = "";
	int iNumCols = 0;
	EUSComponentType _componentType = null;
	List _componentsData = null;

	public EUSComponentsDataSource(EUSComponentType componentType, Locale locale, List componentsData)
	{
		// The column count comes from the key NUM_COLS_EUS_COMPONENT_ plus the type, e.g. type 3
		// gives 6; a type with no entry yields null and intValue throws NullPointerException.
		super(((Integer)EUSComponentsDataSourceConstants.NUM_COLS_EUS_COMPONENT.get("NUM_COLS_EUS_COMPONENT_"+
			componentType.getType())).intValue());

		this.iNumCols = ((Integer)EUSComponentsDataSourceConstants.NUM_COLS_EUS_COMPONENT.get("NUM_COLS_EUS_COMPONENT_"+
			componentType.getType())).intValue();
		HashMap map = (HashMap)EUSComponentsDataSourceConstants.COL_TYPES_EUS_COMPONENT;
		// This array must have at least iNumCols entries or the loop below throws
		// ArrayIndexOutOfBoundsException; the shown tables match the counts for types 1 to 5.
		this.m_colTypes = (int[])map.get("COL_TYPES_EUS_COMPONENT_"+componentType.getType());
	
		setLocale(locale);
		setBlockSize(25);
		
		//keep the component type and its data
		_componentType = componentType;
		_componentsData = componentsData;

		for(int i=0; i<this.iNumCols; i++)
		{
			setColumnSortingStatus(i, 1);
			// Every shown column type array holds only 0, so each column currently gets the string
			// comparator.
			if (this.m_colTypes[i] == 1)//sorting criteria for Integer columns
			{
				setComparator(i, new UIXDataSourceComparatorLong(i));
			}
			else//sorting criteria for String columns
			{
				setComparator(i, new UIXDataSourceComparatorString(i));
			}
		}
		//Default sorted column is first column
		setColumnSortingStatus(DEFAULT_COLUMN_TO_BE_SORTED, 2);
	}

	public void populate(DirContext dirCtx)
	{
		// A null or empty list leaves the table with no rows.
		if (this._componentsData != null && this._componentsData.size() > 0)
		{
			for(int rowIndex = 0; rowIndex < this._componentsData.size(); rowIndex++)
			{
				//loop over array list and add rows
				addRows(1);
				// Rows are added one at a time and filled at the same index, so table row n holds
				// list entry n; each entry must be an ArrayList of cell values in column order.
				ArrayList eachRow = (ArrayList)this._componentsData.get(rowIndex);

				for(int colIndex = 0; colIndex < eachRow.size(); colIndex++)
				{
					setDataAt(rowIndex, colIndex, eachRow.get(colIndex));
				}
			}
		}
	}

	@Override
	public Object selectValue(RenderingContext context, Object select)
	{
		Object retObj = null;
		//prefix of the column names for this component type
		String sColName = "COMPONENT_TYPE_"+_componentType.getType();
		
		// Keys have the form COMPONENT_TYPE_ plus type plus _COL plus index, e.g. for type 4 the
		// key COMPONENT_TYPE_4_COL1 returns column 1 of the current row.
		if(select.equals(sColName+"_COL0"))
		{
			// Reading column 0 also stores the name in a field that the view URL branch reuses.
			sComponentName = (String)getDataAt(m_rowIndex, 0);
			retObj = sComponentName;
		}
		else if (select.equals(sColName+"_COL1"))
			retObj = getDataAt(m_rowIndex, 1);
		else if(select.equals(sColName+"_COL2"))
			retObj = getDataAt(m_rowIndex, 2);
		else if(select.equals(sColName+"_COL3"))
			retObj = getDataAt(m_rowIndex, 3);
		else if(select.equals(sColName+"_COL4"))
			retObj = getDataAt(m_rowIndex, 4);
		else if(select.equals(sColName+"_COL5"))
			retObj = getDataAt(m_rowIndex, 5);
		else if (select.equals("VIEW_COMPONENT_URL"))
		{
			String sViewURL = "/console/database/EntDBSec/EUS/EUSComponent?event=EUS_VIEW_COMPONENT_PAGE&EUS_COMPONENT_TYPE="
				+ _componentType.getType();
			// If no name has been stored yet, column 0 of the current row is read instead; the
			// name is URL encoded so spaces or an ampersand don't break the query string.
			sViewURL = sViewURL + "&COMPONENT_NAME=" + encodeParam((sComponentName.equals(""))?
				getDataAt(m_rowIndex, 0):sComponentName);
			retObj = sViewURL;
		}
		else 
		{
			// Keys not handled here fall through to the UIX base class.
			retObj = super.selectValue(context, select);
		}
		//SUBCOMPONENTS TAB : show the display name of the LDAP user instead of the DN
		for (int i = 0;i<EUSSubComponentsDataSourceConstants.EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST.length;i++)
		{
		  // This check runs after the branches above, so a matching key replaces whatever they
		  // returned.
		  if (select.equals(EUSSubComponentsDataSourceConstants.EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[i]))
			{
				// The column index is the entry's last character, e.g. an entry ending in 2 reads
				// column 2, so only columns 0 to 9 can be addressed and a non-digit last character
				// makes parseInt throw.
				int colIndex = Integer.parseInt(EUSSubComponentsDataSourceConstants.EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[i].substring(
				  EUSSubComponentsDataSourceConstants.EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[i].length()  - 1));
					retObj = EUSComponentsUtility.getDisplayNameForLdapUser((String)getDataAt(m_rowIndex,colIndex));
			}
		}
		
		return retObj;
	}

	private static String encodeParam(Object value)
	{
		String s = String.valueOf(value);
		try
		{
			// A null value becomes the text null through String.valueOf; UTF-8 support is required
			// of every JVM, so the raw-text fallback below should not be reached.
			return URLEncoder.encode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return s;
		}
	}
}
