/*
 * Serves as the table model behind the index column editor: four columns (name, data type, sort
 * order, order position), or two for a cluster index or when spatial display is on. While the
 * index is being created, rows come from m_tabColumns, the table's available columns, and edits
 * are written back into them; otherwise rows are read-only views of the index's existing columns
 * in m_columns. In spatial mode a single selected row, kept in m_selectedIndex, takes the place of
 * typed order numbers. validate checks the orders and, through updateIndexColumns, pushes the
 * chosen columns into the index's current attributes.
 */
package oracle.sysman.emo.adm.schema.index;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.IndexMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.schema.table.TableConst;

/**
 *  Table model for update index UI
 */
public class IndexColumnDataSource extends AbstractTwoDDataSource
{
    /**
     * Type codes per column for the four-column layout, returned by getColumnType and indexed by
     * column number.
     */
    private static final int [] s_columnTypes = {0, 0, 4, 1};

    /**
     * Used instead of s_columnTypes whenever the index is on a cluster or spatial display is on.
     */
    private static final int [] s_clusterColumnTypes = {0, 0, 4};

    /**
     * Classification values for canBeIndexed: a type found in TableConst.DATA_TYPES is standard,
     * one of the excluded types is non-indexable, and any other type stays at -1.
     */
    static final int COL_NON_STANDARD = -1;
    static final int COL_STANDARD     = 0;
    static final int NON_INDEXABLE_COL =1;


    /**
     * Header labels, rebuilt from the current locale on every getColumnNames call and held per
     * instance.
     */
    private String [] s_columnNames;

    /**
     * Localized ASC and DESC labels, set only by getColumnNames in the four-column layout, so
     * getEnumValues returns null until that has run.
     */
    private String [] s_colSortingChoices;

    /**
     * Both wrappers are created lazily and both wrap this same data source, so they show the same
     * rows and the same hidden-column rules.
     */
    private IndexColumnUIDataSource m_columnUIDS = null;
    private IndexColumnUIDataSource m_clusterColumnUIDS = null;
    private IndexColumns m_columns = null;
    /**
     * Available table columns; created only when the index is being created, so every method that
     * dereferences it assumes creation mode.
     */
    private AvailTabColumns m_tabColumns = null;
    /**
     * Row chosen in spatial mode; starts at 0 and becomes -1 when setSelectedIndex gets an
     * out-of-range row.
     */
    private int m_selectedIndex = 0;
    /**
     * Set by addColumnExpression and cleared by populateTableColumns.
     */
    public boolean m_colExprAdded=false;
    private boolean m_bOnCluster = false;
    /**
     * Set when a spatial column is seen, by checkForSpatialColumn or while getDataAt reads a
     * spatial column's type; isColumnHidden and ordersSet read it.
     */
    private boolean m_hasSpatial = false;
    private boolean m_showSpatial = false;
    private boolean m_disabled_OTHERS_Option = false;

    public IndexColumnDataSource(IndexColumns columns, boolean bOnTable, Locale locale)
    {
        // A cluster index switches to the two-column layout and gets no sort choices.
        m_bOnCluster = !bOnTable;
        m_columns = columns;
        // Only creation mode gets a list of available table columns; editing an existing index
        // reads m_columns alone.
        if (columns.isCreating())
        {
            m_tabColumns = new AvailTabColumns();
        }

        // getLocale then feeds every ResourceBundle lookup in this class.
        setLocale(locale);
    }
    public IndexColumns getIndexColumns()
    {
        return m_columns;
    }
    /**
     * Clears both row sources, skipping whichever is null, so it also works outside creation mode.
     */
    public void removeColumns()
    {
      if(m_tabColumns != null)
         m_tabColumns.removeAllColumns();

      if(m_columns != null)
         m_columns.removeAllColumns();
    }
    /**
     * setSchemaName and setIndexName forward to m_tabColumns and so require creation mode, the
     * only case in which it exists.
     */
    public void setSchemaName(String schema)
    {
        m_tabColumns.setSchemaName(schema);
    }

    public void setIndexName(String index)
    {
        m_tabColumns.setIndexName(index);
    }
    public IndexColumnUIDataSource getColumnsTableUI()
    {
        if (m_columnUIDS == null)
            m_columnUIDS = new IndexColumnUIDataSource(this);
        return m_columnUIDS;
    }
    public IndexColumnUIDataSource getClusterColumnsTableUI()
    {
        if (m_clusterColumnUIDS == null)
            m_clusterColumnUIDS = new IndexColumnUIDataSource(this);
        return m_clusterColumnUIDS;
    }
    /**
     * Cluster and spatial layouts show only name and data type; the full layout adds sort order
     * and order position.
     */
    public int getColumnCount()
    {
        if (m_bOnCluster)
            return 2;

        if(m_showSpatial)
            return 2;
        return 4;
    }
    public int getColumnType(int columnIndex)
    {
        if (m_bOnCluster)
            return s_clusterColumnTypes[columnIndex];

        if(m_showSpatial)
            return s_clusterColumnTypes[columnIndex];
        return s_columnTypes[columnIndex];
    }

    public String[] getColumnNames()
    {
        ResourceBundle rb_index = ResourceBundle.getBundle(IndexMsg.class.getName(), getLocale());
        ResourceBundle rb_db    = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

        // The two-column branch leaves s_colSortingChoices as it was.
        if (m_bOnCluster || m_showSpatial)
        {
            s_columnNames              = new String[2];
            s_columnNames[0]           = rb_db.getString("COLUMN_NAME");
            s_columnNames[1]           = rb_db.getString("DATA_TYPE");
        }
        else
        {
            s_columnNames              = new String[4];
            s_columnNames[0]           = rb_db.getString("COLUMN_NAME");
            s_columnNames[1]           = rb_db.getString("DATA_TYPE");
            s_columnNames[2]           = rb_index.getString("SORTING_ORDER");
            s_columnNames[3]           = rb_db.getString("ORDER");

            s_colSortingChoices = new String[2];
            s_colSortingChoices[0]  = rb_index.getString("ASC");
            s_colSortingChoices[1]  = rb_index.getString("DESC");

        }
        return s_columnNames;
    }
    /**
     * Creation mode counts every available table column, added expression rows included; otherwise
     * the index's own columns are counted.
     */
    public int getRowCount()
    {
        if (m_columns.isCreating())
        {
            return m_tabColumns.getNumberColumns();
        }

        return m_columns.getNumberColumns();
    }
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        if (m_columns.isCreating())
        {
            // In creation mode each row is an available table column and all four cells come from
            // it.
            OneAvailTabColAttributes column = getTableColumnAt(rowIndex);

            switch (columnIndex)
            {
                case 0:
                    // m_name
                    if(column.m_datatype.equals(COL_EXPR)){
                        return column.m_name;
                    }
                    return BeanUtils.prepForDisplay(column.m_name);

                case 1:
                    // m_datatype
                    return column.m_datatype;

                case 2:
                {
                    // m_bDesc
                    ResourceBundle rb =
                        ResourceBundle.getBundle(IndexMsg.class.getName(), getLocale());
                    // Returns the localized label, which setDataAt compares against the DESC label
                    // to decode an edit.
                    return (column.m_bDesc ? rb.getString("DESC") : rb.getString("ASC"));
                }

                case 3:
                    // m_position
                    if (column.m_position <= 0)
                        return "";
                    return new Integer(column.m_position);

            } // end of switch

            // Reached for any column index outside 0 to 3.
            return null;

        } // end of if(m_columns.isCreating())

        // Outside creation mode rows come from the existing index columns.
        OneIndexColumnAttributes indexColumn = getIndexColumnAt(rowIndex);
        // A non-spatial column exposes all four cells; a spatial column exposes only name and
        // type, and null for the rest.
        if (!indexColumn.m_datatype.equals(SDO_GEOMETRY_TYPE))
        {
            switch (columnIndex)
            {
                case 0:
                    // m_name
                    return BeanUtils.prepForDisplay(indexColumn.m_name);

                case 1:
                    // m_datatype
                    if (indexColumn.m_datatype.equals(SDO_GEOMETRY_TYPE))
                        m_hasSpatial = true;
                    return indexColumn.m_datatype;

                case 2:
                {
                    // m_bDesc
                    ResourceBundle rb =
                        ResourceBundle.getBundle(IndexMsg.class.getName(), getLocale());
                    return (indexColumn.m_bDesc ? rb.getString("DESC") : rb.getString("ASC"));
                }

                case 3:
                    // m_position
                    if (indexColumn.m_position <= 0)
                        return "";
                    return new Integer(indexColumn.m_position);

                default:
                    return null;

            }
        }
        else
        {
            switch (columnIndex)
            {
                case 0:
                    // m_name
                    return BeanUtils.prepForDisplay(indexColumn.m_name);

                case 1:
                    // m_datatype
                    if (indexColumn.m_datatype.equals(SDO_GEOMETRY_TYPE))
                        m_hasSpatial = true;
                    return indexColumn.m_datatype;
                default:
                    return null;
            }
        }
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        // The name is editable only in creation mode and only on a column expression row; the
        // short-circuit skips the table column lookup outside creation mode.
        if(columnIndex == 0){
            return !m_columns.isCreating() || !(getTableColumnAt(rowIndex)).m_datatype.equals(COL_EXPR);
        }
        else if (columnIndex == 2)
            return !m_columns.isCreating();
        else if(columnIndex == 3)
            return !canBeIndexed(rowIndex,columnIndex);
        else
        {
            // The data type cell is always read-only.
            return true;
        }
    }

    /**
     * Scans the available table columns and stops at the first spatial one, setting m_hasSpatial;
     * it does not clear the flag when none is found, and it needs creation mode.
     */
    public boolean checkForSpatialColumn()
    {
        int colCount = m_tabColumns.getNumberColumns();
        for(int i = 0; i < colCount; i++)
        {
            OneAvailTabColAttributes oatca = m_tabColumns.getColumnAt(i);
            if ((oatca != null) && (oatca.m_datatype.equals(SDO_GEOMETRY_TYPE)))
            {
                m_hasSpatial = true;
                return true;
            }
        }
        return false;
    }

    public void setShowSpatial(boolean show)
    {
        m_showSpatial = show;
    }

    public boolean isShowSpatial()
    {
        return m_showSpatial;
    }

    public boolean isDisabledOthersOptionForSpatial()
    {
        return m_disabled_OTHERS_Option;
    }

    public void setDisabledOthersOptionForSpatial(boolean disableOthers)
    {
        m_disabled_OTHERS_Option = disableOthers;
    }

    /**
     * Decides whether a row's order cell may be edited: only in creation mode, only for column 3,
     * and only when the row's data type is indexable.
     */
    private boolean canBeIndexed(int rowIndex, int columnIndex)
    {
        boolean isCreating          = m_columns.isCreating();
        boolean canIndex            = true;

        boolean isSortingCol        = columnIndex == 3;
        // The type is read through getDataAt, so in creation mode it comes from the available
        // table columns.
        String datatype             = (String)getDataAt(rowIndex, 1);
        short colType               = 0;

        // normalize parameterized type names to their base entries in DATA_TYPES
        if(datatype.startsWith(TableConst.DATA_TYPES[17])){
            datatype = TableConst.DATA_TYPES[17];
        }
        else if (datatype.startsWith("INTERVAL YEAR")){
            datatype = TableConst.DATA_TYPES[20] ;
        }
        else if (datatype.startsWith("INTERVAL DAY")){
            datatype = TableConst.DATA_TYPES[21];
        }


        // Finds the type's index in TableConst.DATA_TYPES; a spatial type stops the loop on its
        // first pass, so it gets index 0 and counts as standard, and an unknown type leaves
        // colType equal to the array length. Example: SDO_GEOMETRY gives colType 0, columnType
        // COL_STANDARD, and the row is indexable.
        for(colType = 0; colType < TableConst.DATA_TYPES.length; colType++)
        {
            if(datatype.equals(TableConst.DATA_TYPES[colType]) || datatype.equals(SDO_GEOMETRY_TYPE))
                break;
        }
        int columnType = -1;
        // Unmatched types keep -1, the COL_NON_STANDARD value.
        if(colType < TableConst.DATA_TYPES.length)
            columnType = COL_STANDARD;

        // data types that cannot be indexed
        if(colType == 8 || colType == 9 ||
           colType == 13 || colType == 14 ||
           colType == 15 || colType == 16)
            columnType = NON_INDEXABLE_COL;
        // Non-standard and non-indexable types are both refused, except column expression rows,
        // which stay editable whatever the lookup gave.
        if((columnType != COL_STANDARD) || (columnType == NON_INDEXABLE_COL))
            if(!datatype.equals(COL_EXPR)){
                canIndex = false;
            }

        // Example: a type at index 8, in creation mode and for column 3, gives NON_INDEXABLE_COL
        // and canIndex false, so the cell stays read-only.
        return isCreating && canIndex && isSortingCol;
    }
    /**
     * Writes an edit into the row's available table column in m_tabColumns; column 1 and unknown
     * columns are ignored, and a null row is skipped.
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
        OneAvailTabColAttributes column = getTableColumnAt(rowIndex);

        if (column == null)
            return;

        switch (columnIndex)
        {
            case 0:
                // m_name
                if(column.m_datatype.equals(COL_EXPR))
                    column.m_name = (String) obj;
                else
                    column.m_name = BeanUtils.prepForSQL((String) obj);
                break;

            case 2:
                // m_bDesc
                ResourceBundle rb =
                        ResourceBundle.getBundle(IndexMsg.class.getName(), getLocale());
                // Only the localized DESC label means descending; any other value, null included,
                // means ascending.
                column.m_bDesc = rb.getString("DESC").equals((String) obj);
                break;

            case 3:
            {
                // m_position
                String position = (String) obj;
                // An empty or null position drops the column from the index; any other text must
                // parse as a short or Short.parseShort throws NumberFormatException. Example: "2"
                // selects the column at position 2.
                if (position == null || position.equals(""))
                {
                    column.m_position = 0;
                    column.m_selected = false;
                }
                else
                {
                    column.m_selected = true;
                    column.m_position = Short.parseShort(position);
                }
                break;
            }
        } // end of switch
    }
    /**
     * Column 3 is hidden outside creation mode; column 2 is hidden outside creation mode when the
     * index is spatial, judged by m_hasSpatial or by the type of the first index column only.
     */
    public boolean isColumnHidden(int columnIndex)
    {
        boolean isHidden =  false;
        if(columnIndex==3)
        isHidden = !m_columns.isCreating();
        if(columnIndex ==2 && !m_columns.isCreating())
        {
            OneIndexColumnAttributes indexColumn = getIndexColumnAt(0);
            if(indexColumn != null)
            {
                if(isspatial() || (indexColumn.m_datatype.equals(SDO_GEOMETRY_TYPE)))
                        isHidden = true;
            }
        }
        return isHidden;
    }

    /**
     * Returns the sort labels whatever the column index; a cluster index gets null.
     */
    public String [] getEnumValues(int columnIndex)
    {
        if (!m_bOnCluster)
            return s_colSortingChoices;

        return null;
    }

    /**
     * Appends a blank row at the end of the available columns; its text is filled in later through
     * setDataAt on column 0.
     */
    public void addColumnExpression(){
        // The new row's type is COL_EXPR, and it is recognized later by
        // comparison with COL_EXPR.
        OneAvailTabColAttributes colExp = new OneAvailTabColAttributes();
        colExp.m_datatype = COL_EXPR;
        m_tabColumns.addColumn(colExp);
        m_colExprAdded = true;
    }

    /**
     * Removes the row at that index in the available columns, whether or not it is an expression
     * row.
     */
    public void removeColumnExpressionAt(int index){
        m_tabColumns.removeColumnAt(index);
    }

    public boolean isTableColumnsEmpty()
    {
        return (m_tabColumns.getNumberColumns() == 0);
    }
	public boolean isXmlTable()
	{
		return m_tabColumns.isXmlTable();
	}

    /**
     * Reloads the available columns, passing whether an expression row is wanted and whether
     * spatial display is on, then clears m_colExprAdded; an SQLException from the load propagates.
     */
    public void populateTableColumns(boolean needToAddColExpr) throws SQLException
    {
        m_tabColumns.populateTableColumns(m_columns, needToAddColExpr, m_showSpatial);
        m_colExprAdded = false;
    }

    public boolean isspatial()
    {
        return m_hasSpatial;
    }

    public void setIsspatial(boolean value)
    {
        m_hasSpatial = value;
    }

    public void resetBooleanNumericalColumns()
    {
        m_tabColumns.resetBooleanNumericalColumns();
    }

    /**
     * Pushes the edited columns into the index's current attributes; validate treats a false
     * result as an invalid order.
     */
    public boolean updateIndexColumns()
    {
        IndexColumnsAttributes indColAttr =
            (IndexColumnsAttributes) m_columns.getCurrentAttributes();

        return m_tabColumns.updateIndexColumns(indColAttr);
    }

    /**
     * The alias expression lives on the current column attributes, not in this data source.
     */
    public void setAliasExpression(String expr)
    {
        IndexColumnsAttributes indColAttr =
            (IndexColumnsAttributes) m_columns.getCurrentAttributes();
        indColAttr.m_aliasExpression = expr;
    }

    public String getAliasExpression()
    {
        IndexColumnsAttributes indColAttr =
            (IndexColumnsAttributes) m_columns.getCurrentAttributes();

        return indColAttr.m_aliasExpression;
    }
    /**
     * Result: false outside creation mode; true when there are no table columns; when both
     * isspatial and isShowSpatial hold, true only if the selected row is in range; otherwise true
     * if at least one row has a non-empty order cell.
     */
    public boolean ordersSet()
    {
      boolean  bSet = false;

      if (!m_columns.isCreating())
      {
          return false;
      }

      if (m_tabColumns == null || isTableColumnsEmpty())
      {
          return true;
      }
      if(isspatial() && isShowSpatial())
      {
          if((getSelectedIndex() >= 0) && (getSelectedIndex() < getRowCount()))
          {
              bSet = true;
          }
          else
          {
              bSet = false;
          }
      }
      else
      {
          for (int i = 0; i < getRowCount(); i++)
          {
              if(!(getDataAt(i, 3)).equals(""))
              {
                  bSet = true;
              }
          }
      }
      return bSet;
    }

    /**
     * Both checks always run and both write the same key, so when both fail the INVALID_ORDER
     * message replaces the missing-order message.
     */
    public void validate(Hashtable errors)
    {
        ResourceBundle rb =
                ResourceBundle.getBundle(IndexMsg.class.getName(), getLocale());

        if (!ordersSet())
        {
            errors.put("columnsTableUI", rb.getString("INDEX_OBJ_COLUMNS_ORDER_MISSING"));
        }

        if (!updateIndexColumns())
        {
            errors.put("columnsTableUI", rb.getString("INVALID_ORDER"));
        }
    }

    /**
     * Returns true when an error was recorded, the opposite sense of a success flag.
     */
    public boolean validateSpatial(Hashtable errors)
    {
        ResourceBundle rb =
                ResourceBundle.getBundle(IndexMsg.class.getName(), getLocale());
        if(!hasOrderSelectedForSpatialDataType())
        {
            errors.put("columnsTableUI", rb.getString("SPATIAL_ORDER_NOT_SELECTED"));
            return true;
        }
        return false;
    }

    /**
     * True when m_selectedIndex points at an existing row; since it starts at 0, any non-empty
     * table passes before a selection is made.
     */
    private boolean hasOrderSelectedForSpatialDataType()
    {
        boolean hasOrderSelectedForSp = true;
        if((getSelectedIndex() < 0) || (getSelectedIndex() >= getRowCount()))
        {
            hasOrderSelectedForSp = false;
        }
        return hasOrderSelectedForSp;
    }
    /**
     * Accepts "true" or "on" in any case; other text gives false.
     */
    private boolean getBooleanValue(String str){
        return (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on"));
    }

    public OneAvailTabColAttributes getTableColumnAt(int index)
    {
        return m_tabColumns.getColumnAt(index);
    }

    /**
     * Returns null past the end of the index's column list, as IndexColumns.getColumnAt does.
     */
    private OneIndexColumnAttributes getIndexColumnAt(int index)
    {
        return m_columns.getColumnAt(index);
    }

    /**
     * Resets the previously selected row to unselected with position 0, doing nothing if the old
     * index is out of range.
     */
    private void clearPreviousSelection()
    {
        int index = getSelectedIndex();
        if((index < 0) || (index >= getRowCount()))
            return;

        OneAvailTabColAttributes column = getTableColumnAt(index);
        if (column == null)
            return;

        column.m_selected = false;
        column.m_position = 0;
    }

    /**
     * Clears the old row before checking the new index, so an out-of-range call still drops the
     * previous selection. Example: selecting row 2 and then row 5 leaves row 2 at position 0 and
     * row 5 selected at position 1.
     */
    public void setSelectedIndex(int index)
    {
        clearPreviousSelection();
        if((index < 0) || (index >= getRowCount()))
        {
            m_selectedIndex = -1;
            return;
        }
        OneAvailTabColAttributes column = getTableColumnAt(index);
        if (column == null)
        {
            m_selectedIndex = -1;
            return;
        }
        column.m_selected = true;
        column.m_position = 1;
        m_selectedIndex = index;
    }

    public int getSelectedIndex()
    {
        return m_selectedIndex;
    }

   /**
    * Returns the display-formatted names from column 0, or null when there are no rows.
    */
   public String [] getIndexColumnNames()
   {
      String [] columnNames = null;
      int rowCount = getRowCount();
      if(rowCount > 0){
        columnNames = new String[rowCount];
        for(int i = 0;i < rowCount; i++)
           columnNames[i] = (String)getDataAt(i,0);
      }
    return columnNames;
   }

    private int[] m_sortingStatus =  {1, 1, 1, 1};
     private static final int COLUMN_NAME  = 0;
     private static final int DATATYPE     = 1;
     private static final int SORTING_ORDER = 2;
     private static final int ORDER         = 3;
     /**
      * Marker stored as the data type of expression rows and compared with equals throughout.
      */
     public static final String COL_EXPR = "COLUMN EXPRESSION";
     /**
      * Data type name that marks a spatial column.
      */
     private static final String SDO_GEOMETRY_TYPE = "SDO_GEOMETRY";
}
