package oracle.sysman.emo.adm.security.eus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.naming.directory.DirContext;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * EUSSUbComponentsDataSource is class to map areas of EUS jsff tables with 
 *  ValueBindings.
 */
public class EUSSubComponentsDataSource extends UIXDataSource 
{
  private Locale locale = null;
  
  /**
   * Log4j Logger Instance
   */
  private static final Log4jLogger s_log = 
    Log4jLogger.getInstance("emo.EUSSubComponentsDataSource");
  
  private static final int DEFAULT_COLUMN_TO_BE_SORTED = 0;
  
  int iNumCols = 0;
  private int[] m_colTypes = null;
  EUSComponentType _componentType = null;
  EUSSubComponentType _subComponentType = null;
  List _subComponentsData = null;
  String sSubComponentName = "";
  
  /**
   * EUSSUbComponentsDataSource is method that builds and initializes the internals 
   *  of EUSSUbComponentsDataSource object before it can be used in the class.
   */
  public EUSSubComponentsDataSource(EUSComponentType componentType, 
								    EUSSubComponentType subComponentType,
								    List subComponentsData,
								    Locale locale)
  {
    // The column count comes from a two-level map keyed by component type, then sub-component
    // type; an unmapped pair yields null and fails here with an exception.
    super(((Integer)((Map) EUSSubComponentsDataSourceConstants.NUM_COLS_EUS_SUBCOMPONENT.get(
										  	 "NUM_COLS_EUS_SUBCOMPS_IN_COMP_"+componentType.getType())).get(
											   "NUM_COLS_EUS_SUB_COMP_"+subComponentType.getType())).intValue());
    iNumCols =
    	(Integer) ((Map) EUSSubComponentsDataSourceConstants.NUM_COLS_EUS_SUBCOMPONENT.get(
    			  		"NUM_COLS_EUS_SUBCOMPS_IN_COMP_"+componentType.getType())).get(
						"NUM_COLS_EUS_SUB_COMP_"+subComponentType.getType());
    HashMap mapConatiningComponents =
      (HashMap) EUSSubComponentsDataSourceConstants.COL_TYPES_EUS_SUBCOMPONENT;
    HashMap mapContainingSubComponentsColTypes =
      (HashMap) mapConatiningComponents.get("COL_TYPES_EUS_SUBCOMPS_OF_COMP_"+componentType.getType());
    // The column type array is looked up under the same two type ids; it must hold at least as
    // many entries as the column count used in the loop below.
    m_colTypes =
      (int[]) mapContainingSubComponentsColTypes.get(
    	      	  "COL_TYPES_EUS_SUBCOMPS_"+subComponentType.getType()+
    	      	  "_OF_COMP_"+componentType.getType());
    setLocale(locale);
    setBlockSize(10);
    _componentType = componentType;
    _subComponentType = subComponentType;
    
    // With no rows, sorting and comparators are left unset and the data list stays null, so
    // populate adds nothing.
    if (subComponentsData != null && 
        subComponentsData.size() > 0)
	{
      _subComponentsData = subComponentsData;
      for (int i = 0; i < iNumCols; i++)
      {
        setColumnSortingStatus(i, 1);
        // Type code 1 sorts numerically; any other code sorts as a string.
        if (m_colTypes[i] == 1)
          setComparator(i, new UIXDataSourceComparatorLong(i));
        else
          setComparator(i, new UIXDataSourceComparatorString(i));
      }
      // Column 0 gets status 2 while every other column keeps status 1, marking it as the initial
      // sort column.
      setColumnSortingStatus(DEFAULT_COLUMN_TO_BE_SORTED, 2);
	}
  }
  
  /**
   * getSubComponentType is method to get sub component type.
   */
  public EUSSubComponentType getSubComponentType()
  {
    return _subComponentType;
  }
  
  /**
   * populate is method that populates table row data after getting the contents 
   * from OID.
   * @param dirCtx- directory context.
   * 
   */
  public void populate(DirContext dirCtx)
  {
	if (_subComponentsData != null && 
		_subComponentsData.size() > 0)
	{
	  for (int rowIndex = 0; rowIndex < _subComponentsData.size(); rowIndex++)
	  {
        // Rows are added one at a time so that the row exists before its cells are set by index.
        addRows(1);
        ArrayList oneRow = (ArrayList)_subComponentsData.get(rowIndex);
        // Each cell is stored as its String.valueOf form, so a null element becomes the text
        // "null".
        for (int colIndex = 0; colIndex < oneRow.size(); colIndex++)
          setDataAt(rowIndex, colIndex, 
                    String.valueOf(oneRow.get(colIndex)));
      }
	}
  }
  
  /**
   * setDataAt is method to set data at row index and column index specified.
   * @param rowIndex- row index.
   *        columnIndex- column index.
   *        data- data to be set.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    super.setDataAt(rowIndex, columnIndex, data);   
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
    
    // Column keys embed both type ids; for sub-component 2 in component 1, column 0 is requested
    // as "SUBCOMP_2_COMP_1_COL0".
    String sColName = "SUBCOMP_"+_subComponentType.getType()+
    				  "_COMP_"+_componentType.getType();
    if (select.equals(sColName+"_COL0"))
    {
      retObj = getDataAt(m_rowIndex, 0);
      // Remembers the name of the row most recently rendered in column 0.
      sSubComponentName = (String)getDataAt(m_rowIndex, 0);
    }
    else if (select.equals(sColName+"_COL1"))
      retObj = getDataAt(m_rowIndex, 1);
    else if (select.equals(sColName+"_COL2"))
      retObj = getDataAt(m_rowIndex, 2);
    else if (select.equals(sColName+"_COL3"))
      retObj = getDataAt(m_rowIndex, 3);
    else if (select.equals(sColName+"_COL4"))
      retObj = getDataAt(m_rowIndex, 4);
    else if (select.equals(sColName+"_COL5"))
      retObj = getDataAt(m_rowIndex, 5);
    else if (select.equals(sColName+"_COL6"))
      retObj = getDataAt(m_rowIndex, 6);
    else if (select.equals(sColName+"_COL7"))
      retObj = getDataAt(m_rowIndex, 7);
    else if (select.equals("VIEW_SUB_COMPONENT_URL"))
    {
      String sViewURL = "/console/database/EntDBSec/EUS/EUSComponent?event=EUS_VIEW_SUB_COMPONENT";
      sViewURL += "&EUS_COMPONENT_TYPE="+_componentType.getType();
      // Passes the current row index as the selected row so the view event can find the chosen
      // entry.
      sViewURL += "&SUB_COMPONENT_TYPE="+_subComponentType.getType()+
      			  "&"+"eussubcomponents"+":selected"+
      			  "="+m_rowIndex;
      retObj = sViewURL;
    }
    else
      retObj = super.selectValue(context, select);
    
    // If the requested column is in the display override list, replace the
    // column data with the display name of the LDAP user; the column index
    // is taken from the last character of the override entry.
    for (int i=0; i<EUSSubComponentsDataSourceConstants.EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST.length; i++)
    {
    	if (select.equals(EUSSubComponentsDataSourceConstants.EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[i]))
    	{
    		// Only the last character is parsed, so this works for column indexes 0 to 9;
    		// "..._COL3" gives column 3.
    		int colIndex = Integer.parseInt(
    				EUSSubComponentsDataSourceConstants.EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[i].substring(
    					EUSSubComponentsDataSourceConstants.EUS_SUBCOMP_DISPLAY_OVERRIDE_LIST[i].length()-1));
    		// Runs after the branches above, so an override entry replaces whatever value was
    		// chosen there.
    		retObj = EUSComponentsUtility.getDisplayNameForLdapUser(
    	        (String)getDataAt(m_rowIndex, colIndex));
    	}
    }
    
    return retObj;
  }
}
