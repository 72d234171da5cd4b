package oracle.sysman.emo.util.reorg;

import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.reorg.ReorgMsg;

public class ReorgSelectTbspcUIDS extends ReorgUIDS 

{

    /**
     * Columns 2 and 3 hold no stored data; getDataAt derives them from columns 0 and 1.
     */
    private static final int[] columnTypes = new int[]
    { 0, 0, 105, 105 };
    private String[]                columnNames             = null;
    private int[]                   sortingStatus           = new int[]
    { 1, 1, 1, 1     };
    private String                  m_selectionType         = null;
    private ReorgSelectTbspcBean    m_bean                  = null;

    /**
     * Chance to set up names for columns and sort status
     */
    public ReorgSelectTbspcUIDS(String selectionType, ReorgSelectTbspcBean bean)
    {
        super(columnTypes);
        // The bean's locale must be set before the first search, because the column headers are
        // read from the bundle only here.
        ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(), bean.getLocale());
        columnNames = new String[columnTypes.length];
        columnNames[0] = rb.getString("TABLESPACE");
        columnNames[1] = rb.getString("EXTENT_MGMT");
        columnNames[2] = "";
        columnNames[3] = "";
        setColumnNames(columnNames);
        m_selectionType = selectionType;
        m_bean = bean;
        indexOfFirstVisibleRow = 0;
        for (int i = 0; i < columnNames.length; i++)
        {
            setColumnSortingStatus(i, 1);
            setComparator(i, new ReorgUIDSComparatorString(i));
        }

    } // construstor

    // overrides
    /**
     * Returns data at the specified place.
     * 
     * @param rowIndex
     *            The row index, zero based .
     * @param columnIndex
     *            The column index, zero based.
     * @return An instance of <code>Object</code> or <code>null</code>.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // column 2 shows the tablespace name prepared for display,
        // column 3 shows the extent management

        if ((columnIndex == 2) && m_selectionType.equals("selectTablespace"))
        {

            columnIndex = 0;
            String tbspc = (String) super.getDataAt(rowIndex, columnIndex);
            return (BeanUtils.prepForDisplay(tbspc));
        }
        else if (columnIndex == 2)
        {
            String tablespace = (String) super.getDataAt(rowIndex, 0);
            String extentmgmt = (String) super.getDataAt(rowIndex, 1);
            return (BeanUtils.prepForDisplay(tablespace));
        }
        else if (columnIndex == 3)
            columnIndex = 1;

        return super.getDataAt(rowIndex, columnIndex);

    }

    /**
     * Column 3 posts as "ExtentMgmt"; every other column, including 0 to 2, posts as "Tablespace".
     */
    public String getFormValueName(int columnIndex)
    {
        if (columnIndex == 3)
            return "ExtentMgmt";
        return "Tablespace";
    }

    /**
     * Performs a sort on the specified column and in the specified sort direction.
     * 
     * @param columnIndex
     *            the column index, zero based
     * @param sortAscending
     *            <code>true</code> is for ascending sorts, <code>false</code> is for descending sorts.
     */
    public void sort(int columnIndex, boolean sortAscending)
    {
        super.sort(columnIndex, sortAscending);
    }
}
