/*
 * Wraps the per-instance table data source for the page. It picks column type codes and alignment
 * by database version and turns editable cells into input widgets. The constructor copies the
 * version and builds the instance choice list. getDataAt then works on rows in sortingList order:
 * Value and Comments become checkbox, dropdown or text nodes, and Instance becomes the shared
 * choice. The filter and sort methods rebuild or reorder sortingList, which holds rows from ds.
 */
package oracle.sysman.emo.rac.initparam;

import java.util.Vector;

import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.adm.instance.initparam.InitParametersUIDataSource;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

/**
 * The UI Data source of the two D data source
 */
public class RACConfiguredInitParametersUIDS extends InitParametersUIDataSource
{

  private int[] columnTypes = null;
  /**
   * One type code per column of the nine-column layout; colTypes_GTE10 below holds ten codes for
   * the newer layout.
   */
  private static final int[] colTypes      =  {108, 100, 102, 108, 0, 101, 101, 101, 0};

  private static final int[] colTypes_GTE10 = {108, 100, 102, 108, 108, 0, 0, 101, 101, 0};

  public RACConfiguredInitParametersUIDS(
    RACConfiguredInitParametersTwoDDS dataSource, Vector sids)
  {
    super(dataSource);
    initSidChoiceBean(sids);

    // The version is copied here so that every later m_dbVersion test picks the same layout as the
    // data source.
    setDBVersion(dataSource.getDBVersion()); 
    if (VersionUtil.compareVersion(dataSource.getDBVersion(), "10") < 0) 
      columnTypes = colTypes;
    else 
      columnTypes = colTypes_GTE10; 
  }

  /**
   * Ignores its argument and always starts with the fixed arguments 1 and 2.
   */
  public void initializeColumnSortStatus(TwoDDataSource dataSource) {
    super.initializeColumnSortStatus(1, 2); //hard code the default sort order
  }

  /**
   * There is no bounds check, so an index past the chosen array throws
   * ArrayIndexOutOfBoundsException.
   */
  public int getColumnType(int columnIndex) {
    return ( columnTypes[columnIndex]);
  }


  /**
   * Returns 203 for Help and the two boolean columns of each layout (Default/Dynamic before 10,
   * Basic/Dynamic from 10 on) and 201 for all others.
   */
  public int getColumnAlignment(int columnIndex)
  {
    if (VersionUtil.compareVersion(m_dbVersion, "10") < 0) {
      if ( (columnIndex == 2)|| //Help ,
         (columnIndex == 6) || //boolean align right
         (columnIndex ==7))
      {
        return 203;
      }
    } else {
      if ( (columnIndex == 2)|| //Help ,
         (columnIndex == 7)|| //boolean align right
         (columnIndex ==8))
      {
        return 203;
      }
    }
    return 201;
  }


  /**
   * Shows the help icon only when the Help cell is non-empty, meaning the attribute has a helpID.
   */
  public String getImageAt(int rowIndex, int columnIndex) {

    if (columnIndex == 2) 
    {
      if (!getDataAt(rowIndex, columnIndex).equals(""))
        return HELP_ICON;
      else 
        return null;
    } 
    else 
    {
      return super.getImageAt(rowIndex, columnIndex);
    }
  }

  public String getUrlAt(int row, int column) 
  {
    if (column == 2) {
        OneInitParameterAttribute att = (OneInitParameterAttribute)
        sortingList.get(row);
        return getHelpIconURL( att.helpID );
    }
    else {
        return super.getUrlAt(row, column);
    }
  }

  /**
   * The column index as a string becomes the widget name. For Value, an editable "boolean" row
   * gets a checkbox node, and a row with a list of valid values gets a dropdown. All other Value
   * or Comments cells get a text field of width 60 before 10 or 25 from 10 on. att.type must be
   * non-null for editable Value cells.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
     String name = String.valueOf(columnIndex);
     OneInitParameterAttribute att = (OneInitParameterAttribute)sortingList.get(rowIndex);
 
     if ( (columnIndex == 3)//value
        || (columnIndex == 4 && (VersionUtil.compareVersion(m_dbVersion, "10") >= 0)) //comments
        )
     {
       if (!isReadOnly(rowIndex, columnIndex)
        && att.type.equalsIgnoreCase("boolean")
        && (columnIndex ==3))  //boolean
         return getUINodeForTYPE_BOOLEAN(name,
                                         (String)ds.getRowDataAt(sortingList.get(rowIndex), columnIndex),
                                         false);
       if ( att.hasValidParameterValues
          && ( columnIndex == 3))  //ValidParamValue
         return (getUINodeForTYPE_DROPDOWN(name,
                                   (String)ds.getRowDataAt(sortingList.get(rowIndex), columnIndex),
                                   att.validParameterValues,
                                   isReadOnly(rowIndex, columnIndex)));

       if (VersionUtil.compareVersion(m_dbVersion, "10") < 0) 
         return getUINodeForTYPE_TEXT(name,
                                         (String)ds.getRowDataAt(sortingList.get(rowIndex), columnIndex),
                                         60,
                                         isReadOnly(rowIndex, columnIndex));
       else 
         return getUINodeForTYPE_TEXT(name,
                                         (String)ds.getRowDataAt(sortingList.get(rowIndex), columnIndex),
                                         25,
                                         isReadOnly(rowIndex, columnIndex));
     } else if ( columnIndex == 0)
         return getUINodeForSID(name,
                                (String)ds.getRowDataAt(sortingList.get(rowIndex), columnIndex),
                                isReadOnly(rowIndex, columnIndex));
         
     else
       return ds.getRowDataAt(sortingList.get(rowIndex), columnIndex);
  }


  /**
   * The same ChoiceBean is reused for every row, so each call overwrites its selected value, name
   * and read-only flag, and the returned bean holds only the latest row's settings.
   */
  protected Object getUINodeForSID(String name,
                                       String val,
                                       boolean readOnly)
  {
        sidChoiceBean.setSelectedValue(val);
        sidChoiceBean.setName(name);
        sidChoiceBean.setReadOnly(readOnly);
        return sidChoiceBean;

   }

  private ChoiceBean sidChoiceBean;

  /**
   * Adds one option per SID, each cast to String. A null vector leaves the choice with no options.
   */
  protected void initSidChoiceBean(Vector sidChoices)
  {
    sidChoiceBean = new ChoiceBean();
    if (sidChoices != null)
      for (int i=0;i<sidChoices.size();i++)
        sidChoiceBean.addIndexedChild(new OptionBean((String)sidChoices.get(i)));
  }

 /**
  * ".*" restores every row. Any other pattern filters on Name (column 1), sorts ascending by name
  * and scrolls back to the first row. A null pattern throws.
  */
 public void filterByName(String nameReg) {
    if (nameReg.equals(".*")) {     // all
      reinitializeSortingList();
    } else {
      filterByRegExp(nameReg, 1);
      sort(1, true);
      setIndexOfFirstVisibleRow(0);
    }
  }

  /**
   * Rebuilds the list from all data source rows, keeping a row when the Basic column (5 before 10,
   * 7 from 10 on) holds Boolean true or when advanced is set, then sorts on column 0. The Basic
   * column must hold a Boolean for the cast. Any exception ends the rebuild silently, with only
   * the rows added so far.
   */
  public void filterBasic(boolean advanced) {
    try {
      sortingList.clear();
      for (int i=0;i<ds.getRowCount();i++) {
        Object row = ds.getRowAt(i);
        int basicCol = (VersionUtil.compareVersion(m_dbVersion, "10") < 0) ? 5 : 7;
        Boolean val = (Boolean) ds.getRowDataAt(row, basicCol);
        if (val.booleanValue() || advanced) {
          sortingList.addElement(ds.getRowAt(i));
        }
      }
      sort(0, true);
    } catch( Exception e) { }
  }

  /**
   * Sorts on the Basic column, which is index 5 before 10 and 7 from 10 on.
   */
  public void sortByBasic(boolean ascending){
    if (VersionUtil.compareVersion(m_dbVersion, "10") < 0)
      sort( 5, ascending);
    else 
      sort( 7, ascending);
  } 

}
