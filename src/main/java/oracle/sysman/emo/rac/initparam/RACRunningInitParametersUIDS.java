/*
 * Renders a RACRunningInitParametersTwoDDS as UI cells. It keeps the rows in sortingList, so row
 * indexes are positions in the filtered and sorted list, not in ds. The constructor passes the
 * data source's version to setDBVersion and picks 10 or 11 column type codes to match the data
 * source's layout. getDataAt turns value and comment cells into boolean, dropdown or text nodes,
 * turns the instance cell into the shared choice bean, and passes the other cells through
 * ds.getRowDataAt. The filter and sort methods rebuild or reorder sortingList, and the filters
 * reset the first visible row to 0.
 */
package oracle.sysman.emo.rac.initparam;

import java.util.Vector;

import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.adm.instance.initparam.InitParametersUIDataSource;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

public class RACRunningInitParametersUIDS extends InitParametersUIDataSource
{
    /**
     * Per instance, so each data source keeps its own layout; its length matches the 10 or 11
     * columns of the data source.
     */
    private int columnTypes[] = null;

    //sid uinode
    private ChoiceBean sidChoiceBean;
    /**
     * Target name inserted into the history links built by getUrlAt; it is set after
     * initSidChoiceBean has run.
     */
    private String m_targetName = null;
    /**
     * sids supply the options of the instance dropdown; the data source's version fixes the column
     * layout for this object's lifetime.
     */
    public RACRunningInitParametersUIDS(RACRunningInitParametersTwoDDS dataSource,
                                        Vector sids, String targetName)
    {
        super(dataSource);
        initSidChoiceBean(sids);
        this.m_targetName = targetName;
        this.setDBVersion(dataSource.getDBVersion());

        if (VersionUtil.compareVersion(dataSource.getDBVersion(), "10") < 0)
        {
            // Entries line up index for index with the data source's column names; getColumnType
            // indexes this array directly, so an index past its length throws
            // ArrayIndexOutOfBoundsException.
            columnTypes = new int[]{108, 100, 102, 100, 108, 0, 101, 101, 101, 0};
        }
        else
        {
            columnTypes = new int[]{108, 100, 102, 100, 108, 108, 0, 101, 101, 101, 0};
        }
    }

    public void initializeColumnSortStatus(TwoDDataSource dataSource)
    {
        // Starts with column 1 (Name) as the sort column.
        this.initializeColumnSortStatus(1, 2);
    }

    public int getColumnType(int columnIndex)
    {
        return columnTypes[columnIndex];
    }

    /**
     * In the old layout, indexes 2, 3 and 6 through 9 get 203 and all others get 201; the new
     * layout returns 201 for every column.
     */
    public int getColumnAlignment(int columnIndex)
    {
        if (VersionUtil.compareVersion(m_dbVersion, "10") < 0)
        {
            if (columnIndex == 2 || columnIndex == 3 || columnIndex == 8 || columnIndex == 6 ||
                columnIndex == 7)
            {
                return 203;
            }
            else if (columnIndex == 2 || columnIndex == 3 || columnIndex == 9 || columnIndex == 7 ||
                     columnIndex == 8)
            {
                return 203;
            }
            else
                return 201;
        }
        else
        {
            return 201;
        }
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        String name = String.valueOf(columnIndex);
        // In the old layout index 5 is Type, so it falls through to plain data instead of an input
        // widget.
        if (columnIndex == 4 ||
            (columnIndex == 5 && VersionUtil.compareVersion(m_dbVersion, "10") >= 0))
        {
            OneInitParameterAttribute att = (OneInitParameterAttribute) sortingList.get(rowIndex);
            // The boolean widget is used only for an editable value cell whose type is "boolean"
            // in any case; a read-only boolean value falls through to the dropdown or text branch.
            if (!isReadOnly(rowIndex, columnIndex) && att.type.equalsIgnoreCase("boolean") &&
                columnIndex == 4)
                return getUINodeForTYPE_BOOLEAN(name, att.value, false);
            else if (att.hasValidParameterValues && columnIndex == 4)
                return getUINodeForTYPE_DROPDOWN(name,
                                        (String) ds.getRowDataAt(sortingList.get(rowIndex),
                                                                 columnIndex),
                                        att.validParameterValues, isReadOnly(rowIndex, columnIndex));
            else if (VersionUtil.compareVersion(m_dbVersion, "10") < 0)
                return getUINodeForTYPE_TEXT(name,
                                             (String) ds.getRowDataAt(sortingList.get(rowIndex),
                                                                      columnIndex), 60,
                                             isReadOnly(rowIndex, columnIndex));
            else
                return getUINodeForTYPE_TEXT(name,
                                             (String) ds.getRowDataAt(sortingList.get(rowIndex),
                                                                      columnIndex), 20,
                                             isReadOnly(rowIndex, columnIndex));
        }
        else if (columnIndex == 0)
        {
            return getUINodeForSID(name, (String) ds.getRowDataAt(sortingList.get(rowIndex),
                                                                  columnIndex),
                                   isReadOnly(rowIndex, columnIndex));
        }
        else
            return ds.getRowDataAt(sortingList.get(rowIndex), columnIndex);
    }

    /**
     * A single ChoiceBean serves every row: each call resets its selected value, name and
     * read-only flag and returns that same object, so a returned node must be used before the next
     * call.
     */
    protected Object getUINodeForSID(String name, String val, boolean readOnly)
    {
        sidChoiceBean.setSelectedValue(val);
        sidChoiceBean.setName(name);
        sidChoiceBean.setReadOnly(readOnly);
        return sidChoiceBean;
    }

    /**
     * A null vector leaves the dropdown without options; each element must be a String.
     */
    protected void initSidChoiceBean(Vector sidChoices)
    {
        sidChoiceBean = new ChoiceBean();

        if (sidChoices != null)
        {
            for (int i = 0; i < sidChoices.size(); i++)
            {
                sidChoiceBean.addIndexedChild(new OptionBean((String) sidChoices.get(i)));
            }
        }
    }

    /**
     * ".*" matches every name, so the full list is restored instead of filtered; otherwise rows
     * are filtered on Name, sorted by Name ascending, and the view returns to the first row.
     */
    public void filterByName(String nameReg)
    {
        if (nameReg.equals(".*"))
        {
            reinitializeSortingList();
        }
        else
        {
            filterByRegExp(nameReg, 1);
            sort(1, true);
            setIndexOfFirstVisibleRow(0);
        }
    }

    /**
     * Rebuilds sortingList from every ds row, keeping all rows when advanced is true and otherwise
     * only rows whose Basic cell is TRUE. Any exception is discarded, leaving the rows added so
     * far.
     */
    public void filterBasic(boolean advanced)
    {
        try
        {
            // the "Basic" column moves one to the right once the comments column exists
            int basicColumn = VersionUtil.compareVersion(m_dbVersion, "10") < 0 ? 6 : 7;
            sortingList.clear();
            for (int i = 0; i < ds.getRowCount(); ++i)
            {
                Object row = ds.getRowAt(i);
                Boolean val = (Boolean) ds.getRowDataAt(row, basicColumn);
                if (val || advanced)
                {
                    sortingList.addElement(ds.getRowAt(i));
                }
            }
            sort(1, true);
            setIndexOfFirstVisibleRow(0);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Basic is column 6 in the old layout and 7 in the new one.
     */
    public void sortByBasic(boolean ascending)
    {
        if (VersionUtil.compareVersion(m_dbVersion, "10") < 0)
        {
            sort(6, ascending);
        }
        else
        {
            sort(7, ascending);
        }
    }

    /**
     * For the help column, getDataAt returns "" when helpID is null, so no icon is shown.
     */
    public String getImageAt(int rowIndex, int columnIndex)
    {
        if (columnIndex == 2)
        {
            if (getDataAt(rowIndex, columnIndex).equals(""))
            {
                return null;
            }
            else
            {
                return HELP_ICON;
            }
        }
        else
        {
            return super.getImageAt(rowIndex, columnIndex);
        }
    }

    public String getUrlAt(int row, int column)
    {
        if (column == 2)
        {
            OneInitParameterAttribute att = (OneInitParameterAttribute) sortingList.get(row);
            return getHelpIconURL(att.helpID);
        }
        else if (column == 3)
        {
            OneInitParameterAttribute att = (OneInitParameterAttribute) sortingList.get(row);
            // Links only when there is at least one change; for example, target db1, name
            // processes, sid db11 and isDynamic 1 give
            // "racInitParameterHistory?event=doLoad&target=db1&type=rac_database&showDefault=true&paramName=processes&paramSid=db11&dynamic=1".
            if (att.historicalChanges >= 1)
            {
                return "racInitParameterHistory?event=doLoad" + "&target=" + this.m_targetName +
                       "&type=rac_database" + "&showDefault=true" + "&paramName=" + att.name +
                       "&paramSid=" + att.sid + "&dynamic=" + att.isDynamic;
            }
            else
            {
                return super.getUrlAt(row, column);
            }
        }
        else
            return super.getUrlAt(row, column);
    }

    /**
     * The value column is index 4 in both layouts.
     */
    public static int getValueColumnNumber()
    {
        return 4;
    }

    /**
     * Only column 3 (revisions) is hidden; all other columns, including the instance column, are
     * shown.
     */
    public boolean isColumnHidden(int columnIndex)
    {
        if (columnIndex == 3)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
