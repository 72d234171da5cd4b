package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * EUSUSsersGroupsDataSource is class to map areas of EUS jsff tables with 
 *  ValueBindings.
 */
public class EUSUsersGroupsDataSource extends UIXDataSource 
{
  private Locale locale = null;
  
  /**
   * Log4j Logger Instance
   */
  private static final Log4jLogger s_log = 
    Log4jLogger.getInstance("emo.EUSUSsersGroupsDataSource");
  
  List _usersGroupsData = null;
  private static final int DEFAULT_COLUMN_TO_BE_SORTED = 0;
	
  int iNumCols = 0;
  private int[] m_colTypes = null;
  
  /**
   * EUSUsersGroupsDataSource is method that builds and initializes the internals 
   *  of EUSUsersGroupsDataSource object before it can be used in the class.
   */
  public EUSUsersGroupsDataSource(List usersGroupsData, Locale locale)
  {
    // Fixed single-column table: one string-typed column holding the user or group name.
    super(1);
    iNumCols = 1;
    m_colTypes = new int[1];
    m_colTypes[0] = 0;
    setLocale(locale);
    
    setBlockSize(10);
    
    // An empty or null list leaves no rows and no sorting set up.
    if (usersGroupsData != null && 
        usersGroupsData.size() > 0)
    {
      _usersGroupsData = usersGroupsData;
      for (int i = 0; i < iNumCols; i++)
      {
        setColumnSortingStatus(i, 1);
        if (m_colTypes[i] == 1)
          setComparator(i, new UIXDataSourceComparatorLong(i));
        else
          setComparator(i, new UIXDataSourceComparatorString(i));
      }
      setColumnSortingStatus(DEFAULT_COLUMN_TO_BE_SORTED, 2);
    }
  }
  
  /**
   * populate is method that populates table row data after getting the 
   *  contents from OID.
   * 
   */
  public void populate()
  {
    if (_usersGroupsData != null &&
    	_usersGroupsData.size() > 0)
    {
      for (int rowIndex = 0; rowIndex < _usersGroupsData.size(); rowIndex++)
      {
        // Each row is added before its cells are set so the row index is valid; cells are stored
        // as strings.
        addRows(1);
        ArrayList oneRow = (ArrayList)_usersGroupsData.get(rowIndex);
        for (int colIndex = 0; colIndex < oneRow.size(); colIndex++)
          setDataAt(rowIndex, colIndex, 
                    String.valueOf(oneRow.get(colIndex)));
      }
    }
  }
  
  /**
   * selectValue is method that intercepts the value request of EUS jsff table 
   *  cell values to initialize/modify the column data as desired.
   * @param context - rendering context.
   *        select- the column name for which the value needs to be returned.
   */
  public Object selectValue(RenderingContext context, Object select) 
  {
    Object retObj = null;
    
    String sColName = "USER_GROUP_NAME";
    // The raw stored value is converted to the LDAP user display name each time the cell is
    // rendered.
    if (select.equals(sColName))    
      retObj =   
    	EUSComponentsUtility.getDisplayNameForLdapUser(
    			(String)getDataAt(m_rowIndex, 0));
    else  
      retObj = super.selectValue(context, select);

    return retObj;
  }
}
