package oracle.sysman.emo.adm.schema.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;
import oracle.xml.parser.v2.XMLNode;

import org.apache.log4j.Category;
import org.w3c.dom.Node;

/**
 * Table columns control, managed by the Table.
 */
public class TableColumns extends ComponentDBObject
        implements TableConst
{


    private TableColumnsSQLGenerator m_SQLGenerator = null;

    //stores column data sources
    private TableColumnDataSource m_columnDS = null;

    // stores the information about all LOB segments
    // for all LOB columns
    private TableLob m_lob = null;

    // stores the default lob information that is to be copied to newly created lob column/segments
    private TableLob m_defaultLob = null;

    // stores the information about all spatial metadata
    // for all Spatial columns
    private TableSpatial m_spatial = null;

    private DBTableColumnsInitializer m_columnsInit = null;


    private XmlTypeTableAttributes xmlTypeTableAttrs = null;
    private Category cat = Category.getInstance("oracle.sysman.emo.adm.schema.table");
    private static final String X_OFTYPE_NAME = "/TABLE/OF_TYPE/NAME"; 

    /**
     * Get the destination of the component ( target, file )
     *
     * @return destination
     */
    public String getDestination()
    {
        Table table = (Table) getParentAdminObject();
        return table.getDestination();
    }

    /**
     * Get the initializer appropriate to the parent's initialization type.
     * @return the columns initializer, or null for other initialization types
     */
    public EMObjectInitializer getInitializer()
    {
        Table table = (Table) getParentAdminObject();
        int iniType = table.getInitializationType();
        // Only initialization type 0 uses the database column initializer. Every other type
        // returns null.
        if (iniType == 0)
            return getColumnsInitializer();
        else
            return null;
    }

    public EMObjectXmlInitializer getXmlInitializer()
    {
            return DBTableColumnsXmlInitializer.instance();      
    }


    /**
     * Method AlgoName.
     * @return String
     */
    public String AlgoName()
    {
        Table table = (Table) getParentAdminObject();
        return this.getEncryptionAlgo();
    }


    public boolean isVersionEqualOrHigher10204()
    {

        Table table = (Table) getParentAdminObject();
        return table.isVersionEqualOrHigher10204();
    }


    /**
     * Initialize the component, either as an XMLType table or from the table's columns.
     */
    public void initialize() throws AdminObjectException
    {

        boolean isXmlTable = false;
        Table table = (Table) getParentAdminObject();
        TableAttributes attribs = (TableAttributes) table.getCurrentAttributes();
        if (!isCreating())
            isXmlTable = checkForXmlTable(table, attribs);

        if (isXmlTable)
        {
            // An XMLType table is switched to define mode 3 and table type 1 on both the current
            // and original attributes, so that the type is not seen as a change.
            table.setDefineUsing(3);
            attribs.setTableType(1);
            ((TableAttributes) table.getOriginalAttributes()).setTableType(1);
            initializeXmlTypeTable(table, attribs.getSchemaName(), attribs.getName());
        }
        else
            initializeTableColumns(table.getEMConnection(), attribs.getSchemaName(), attribs.getName());

    }

    public void initialize(Node xml) throws AdminObjectException
    {

        boolean isXmlTable = false;
        Table table = (Table) getParentAdminObject();
        TableAttributes attribs = (TableAttributes) table.getCurrentAttributes();
        isXmlTable = checkForXmlTable((XMLNode) xml);

        if (isXmlTable)
        {
            table.setDefineUsing(3);
            attribs.setTableType(1);
            ((TableAttributes) table.getOriginalAttributes()).setTableType(1);
            xmlInitializeXmlTypeTable(table, attribs.getSchemaName(), attribs.getName(), xml);
        }
        else
            xmlInitializeTableColumns(table, attribs.getSchemaName(), attribs.getName(), xml);

    }


    /**
     * Method getDefinedUsing.
     * Get the enumerated type used to define the columns for the table.
     *
     * @return int
     */
    public int getDefinedUsing()
    {
        return ((TableColumnsAttributes) getCurrentAttributes()).getDefinedUsing();
    }

    /**
     * Method setDefinedUsing.
     * Set the enumerated type used to define the columns for the table.
     */
    public void setDefinedUsing(int defUsing)
    {
        ((TableColumnsAttributes) getCurrentAttributes()).setDefinedUsing(defUsing);
    }

    /**
     * Method hasSpatialColumns.
     *
     * @return boolean
     */
    public boolean hasSpatialColumns()
    {
        // Column type 6 marks a spatial column, as it is also used in initializeTableColumns.
        for (int i = 0; i < getNumberColumns(); i++)
          if (getColumnAt(i).getColumnType() == 6)
            return true;

        return false;
    }

    /**
     * Method getIndexsOfSpatialColumns.
     *
     * @return Vector
     */
    public Vector getIndexsOfSpatialColumns()
    {
        Vector indexes = new Vector();
        for (int i = 0; i < getNumberColumns(); i++)
          if (getColumnAt(i).getColumnType() == 6)
            indexes.addElement (new Integer(i));
        return indexes;
    }

    /**
     * Method hasMultiSpatials.
     *
     * @return boolean
     */
    public boolean hasMultiSpatials()
    {
      boolean found = false;
      for (int i = 0; i < getNumberColumns(); i++)
        if (getColumnAt(i).getColumnType() == 6)
        {
          if (found)
            return true;
          found = true;
        }

      return false;
    }

    /**
     * Returns TableSpatialAttributes for the named spatial column
     *
     * @return TableSpatialAttributes
     */
    public TableSpatialAttributes getColumnSpatialAttrs(String spatialCol)
    {
        for (int i = 0; i < getNumberColumns(); i++)
          if (getColumnAt(i).getColumnName().equals(spatialCol))
            return getColumnAt(i).getSpatialAttrs();

        return null;
    }


    public void validate(Hashtable errors)
    {

        int i;

        // get table validation error text
        Table tbl = (Table) getParentAdminObject();

        switch (getDefinedUsing())
        {

            case 0:
                boolean validCols = false;
                OneTableColumnAttributes column;
                String tmpCol = null;

                // Walks from the last column to the first, so errors are put for higher indexes
                // before lower ones. Each key is distinct, so the order does not change the
                // result.
                for (i = getNumberColumns() - 1; i >= 0; i--)
                {
                    column = getColumnAt(i);
                    tmpCol = column.getColumnName();
                    if (tmpCol != null && tmpCol.length() > 0)
                    {
                        validCols = true;
                        // A size error applies when the datatype is one of the listed types, or
                        // when a precision is set, and no length is given. A length of -1 means
                        // unset.
                        if (column.getDatatype() != null &&
                                (column.getDatatype().equals(DATA_TYPES[0]) ||
                                column.getDatatype().equals(DATA_TYPES[7]) ||
                                column.getDatatype().equals(DATA_TYPES[10]) ||
                                column.getPrecision() != -1) &&
                                column.getLength() == -1)
                        {

                            setColumnValidationError(i, "COLUMN_SIZE_ERR", tmpCol, errors, tbl);
                        }
                        else if (column.getColumnType() == 2 &&
                                column.getNestedTableName().length() == 0)
                        {
                            setColumnValidationError(i, "COLUMN_NESTED_ERR", tmpCol, errors, tbl);
                        }
                        else if (column.getColumnType() == 7)
                        {
                            XmlTypeTableAttributes xmlAttrs = column.getXmlTypeAttribs();
                            if (!xmlAttrs.isInitialized())
                                setColumnValidationError(i, "XML_TYPE_ATTRIB_ERR", tmpCol, errors, tbl);
                        }
                    }
                    // This check runs for every column, including rows with a blank name, and it
                    // needs a non-null datatype.
                    if (!column.getAllowEncrypted())
                    {

                        if (column.getDatatype().equals(DATA_TYPES[16]) ||
                                column.getDatatype().equals(DATA_TYPES[11]) ||
                                column.getDatatype().equals(DATA_TYPES[22]) ||
                                column.getDatatype().equals(DATA_TYPES[23]) ||
                                column.getDatatype().equals(DATA_TYPES[24]))
                        {

                            setColumnValidationError(i, "DATA_TYPE_ENCRYPTED_ERR", tmpCol, errors, tbl);
                        }
                    }

                }

                // Reported only when every row has an empty or null name, including when there are
                // no rows.
                if (!validCols)
                    errors.put("columnsTableUI", tbl.getNLSMsg("COLUMN_ERR"));
                break;

            case 1:
                if (getDefineSQL() == null || getDefineSQL().trim().length() == 0)
                    errors.put("defineSQL", tbl.getNLSMsg("DEF_SQL_ERR"));
                break;

            case 3:
                if(xmlTypeTableAttrs!= null && xmlTypeTableAttrs.isOneSchema())
                    validateXmlTypeTableAttributes(errors, tbl, xmlTypeTableAttrs);
                break;

            default:
                break;
        }

    }

    private void setColumnValidationError(int index, String errorMsg, String column, Hashtable errors, Table tbl)
    {

        // Keys are one-based per row. A problem in index 2 is stored under "columnsTableUI:3", and
        // a later error for the same row replaces the earlier one.
        String key = "columnsTableUI:";
        Integer intObj = new Integer(index + 1);
        Object[] args = {intObj, column};

        errors.put(key + intObj.toString(), tbl.getNLSMsg(errorMsg, args));
    }

    /**
     * Method getDefineSQL.
     * Get the SQL string used to define the table.
     *
     * @return String
     */
    public String getDefineSQL()
    {
        return ((TableColumnsAttributes) getCurrentAttributes()).getDefineSQL();
    }

    /**
     * Method setDefineSQL.
     * Set the SQL string used to define the table.
     *
     * @param value - String
     */
    public void setDefineSQL(String value)
    {
        // Only one trailing semicolon is removed, so "x;;" becomes "x;". A null value is not
        // accepted here.
        if (value.endsWith(";"))
            value = value.substring(0, value.length() - 1);
        ((TableColumnsAttributes) getCurrentAttributes()).setDefineSQL(value);
    }

    /**
     * get column data sources
     *
     * @return m_columnDS
     */
    public TableColumnDataSource getColumnDS()
    {
        return m_columnDS;
    }

    /**
     * set column data sources
     */
    public void setColumnDS(TableColumnDataSource ds)
    {
        m_columnDS = ds;
    }

    /**
     * Returns the index of the currently selected column in the columns table.
     *
     * @return - int
     */
    public int getSelectedCol()
    {
        int index = ((TableColumnsAttributes) getCurrentAttributes()).getSelectedIndex();
        // out of range indexes fall back to the first column
        if (index < 1 || index >= getNumberColumns()) {
            index = 0;
        }
        return index;
    }

    /**
     * Sets the index of the currently selected column in the columns table.
     * The column index is used to determine which column is being accessed.
     */
    public void setSelectedCol(int index)
    {
        ((TableColumnsAttributes) getCurrentAttributes()).setSelectedIndex(index);
    }

    /**
     * Method getNumberColumns.
     * Returns the number of columns in the column table.
     *
     * @return int
     */
    public int getNumberColumns()
    {
        return ((TableColumnsAttributes) getCurrentAttributes()).getColumnCount();
    }

    /**
     * Returns the number of columns in the original attributes.
     *
     * @return int
     */
    public int getOriginalNumberColumns()
    {
        return ((TableColumnsAttributes) getOriginalAttributes()).getColumnCount();
    }

    /**
     * Method getDefinedColumns.
     * return only the columns that have been defined, i.e. not just empty ones.
     *
     * @return ArrayList
     */
    public ArrayList getDefinedColumns()
    {
        TableColumnsAttributes cols = ((TableColumnsAttributes) getCurrentAttributes());
        //set the initial size to be the max bounds so we don't have to realloc in circumstances
        //where an allocation is not absolutely necessary.
        ArrayList defCols = new ArrayList(cols.getColumnCount());
        OneTableColumnAttributes attr;
        String colName;
        int count = 0;
        // Keeps the original column order and skips rows whose name is null or empty. The result
        // may be empty but is never null.
        for (int i = 0; i < cols.getColumnCount(); i++)
        {
            attr = cols.getColumnAt(i);
            colName = attr.getColumnName();
            if (colName == null || colName.length() == 0)
            {
                continue;
            }
            else
            {
                defCols.add(attr);
            }
        }
        return defCols;
    }

    /**
     * Method setEncryptionAlgo.
     *
     * @param value
     */

    public void setEncryptionAlgo(String value)
    {
        TableColumnsAttributes current = ((TableColumnsAttributes) this.getCurrentAttributes());
        current.setEncryptionAlgo(value);

    }

    /**
     * Method getEncryptionAlgo.
     *
     * @return String
     */

    public String getEncryptionAlgo()
    {
        TableColumnsAttributes current = ((TableColumnsAttributes) this.getCurrentAttributes());
        String Algo = current.getEncryptionAlgo();

        // default algorithm when none is set
        if (Algo == null)
        {
            Algo = "AES192";
        }

        return Algo;
    }

    /**
     * Method setKeySelect.
     *
     * @param value
     */

    public void setKeySelect(String value)
    {
        TableColumnsAttributes current = ((TableColumnsAttributes) this.getCurrentAttributes());
        current.setKeySelect(value);

    }

    /**
     * Method getKeySelect.
     *
     * @return String
     */

    public String getKeySelect()
    {
        TableColumnsAttributes current = ((TableColumnsAttributes) this.getCurrentAttributes());
        return current.getKeySelect();
    }

    /**
     * Returns the seed as  " string"
     */
    public String getSeed()
    {
        String retSeed = ((TableColumnsAttributes) this.getCurrentAttributes()).getSeed();
        // A non-empty seed is wrapped in double quotes. When the parent table is set to mask
        // seeds, the quoted text is six asterisks instead of the value, so the result is display
        // text rather than the stored seed.
        if ((retSeed != null) && (!retSeed.equals("")))
        {
            Table table = (Table) getParentAdminObject();
            if (table != null)
              if (table.m_bEncryptSeedInUI == true)
                retSeed = "******";
            retSeed = "\"" + retSeed + "\"";
        }
        return retSeed;
    }

    /**
     * Sets the seed to  type "string"
     */

    public void setSeed(String type)
    {
        ((TableColumnsAttributes) this.getCurrentAttributes()).setSeed(type);
    }

    /**
     * Returns the confirmSeed as  " string"
     */
    public String getConfirmSeed()
    {
        String retSeed = ((TableColumnsAttributes) this.getCurrentAttributes()).getConfirmSeed();
        // Uses the same masking and quoting as getSeed. Null or empty values are returned
        // unchanged.
        if ((retSeed != null) && (!retSeed.equals("")))
        {
            Table table = (Table) getParentAdminObject();
            if (table != null)
              if (table.m_bEncryptSeedInUI == true)
                retSeed = "******";
            retSeed = "\"" + retSeed + "\"";
        }
        return retSeed;
    }

    /**
     * Sets the Confirm seed to  type "string"
     */
    public void setConfirmSeed(String type)
    {
        ((TableColumnsAttributes) this.getCurrentAttributes()).setConfirmSeed(type);
    }

    /**
     * Returns the column at the specified index housed by TableColumnsAttributes.
     *
     * @return OneTableColumnAttributes
     * @param index
     */
    public OneTableColumnAttributes getColumnAt(int index)
    {
        return ((TableColumnsAttributes) getCurrentAttributes()).getColumnAt(index);
    }

    /**
     * Quick & dirty way to add a column to the tables column array.
     * By default this method sets null the lobAttributes so use
     * this data structure with carefulness!
     *
     * @param colName
     * @param dataType
     * @param size
     * @param precision
     * @param allowNull
     * @param defaultVal
     */
    public void addColumn(String colName, String dataType, short size,
                          short precision, boolean allowNull,
                          String defaultVal)
    {
        OneTableColumnAttributes attrs = setupColumn(colName, "", dataType, size, precision, allowNull, defaultVal, null);
        addColumn(attrs);
    }

    /**
     * A quick & dirty way to add a column to the tables column array.
     * By default this method sets null the lobAttributes so use
     * this data structure with carefulness!
     *
     * @param colName
     * @param schema
     * @param dataType
     * @param size
     * @param precision
     * @param allowNull
     * @param defaultVal
     */
    public void addColumn(String colName, String schema, String dataType, short size,
                          short precision, boolean allowNull,
                          String defaultVal)
    {
        OneTableColumnAttributes attrs = setupColumn(colName, schema, dataType, size, precision, allowNull, defaultVal, null);
        addColumn(attrs);
    }

    /**
     * Add the attribute of one column to the end of the column array list
     *
     * @param col
     */
    public void addColumn(OneTableColumnAttributes col)
    {
        // directly add to current array
        TableColumnsAttributes current = ((TableColumnsAttributes) this.getCurrentAttributes());
        current.addColumn(col);
    }

    /**
     * Add the attribute of one column to the specified location.
     *
     * @param col
     * @param index
     * @see TableColumnsAttributes#addColumnAt
     */
    public void addColumnAt(OneTableColumnAttributes col, int index)
    {
        // directly add to current array
        TableColumnsAttributes current = ((TableColumnsAttributes) this.getCurrentAttributes());
        current.addColumnAt(col, index);
    }

    public void removeColumnAt(int index)
    {
        ((TableColumnsAttributes) getCurrentAttributes()).removeColumnAt(index);
    }

    public void removeAllColumns()
    {
        ((TableColumnsAttributes) getCurrentAttributes()).removeAllColumns();
    }

    /**
     * Method getOrigColumn. Returns the OneTableColumnAttributes attribute with an ordinal
     * position equivalent to provided ordinal, and marks it as selected in the original attributes.
     *
     * @param ordinal - the ordinal position for which to search.
     * @return OneTableColumnAttributes
     */
    public OneTableColumnAttributes getOrigColumn(short ordinal)
    {
        TableColumnsAttributes orig = (TableColumnsAttributes) getOriginalAttributes();
        OneTableColumnAttributes origAttrs = null;
        OneTableColumnAttributes attr;

        // Matching is by ordinal, not by position, because current and original lists can differ
        // in order or count after edits. As a side effect, the match is selected in the original
        // attributes for both the column and the LOB. If nothing matches, null is returned and the
        // selection is left unchanged.
        for (int i = 0; i < orig.getColumnCount(); i++)
        {
            attr = orig.getColumnAt(i);
            if (attr.getOrdinal() == ordinal)
            {
                orig.setSelectedIndex(i);
                orig.setSelectedLobCol(i);
                origAttrs = attr;
                break;
            }
        }
        return origAttrs;
    }

    /**
     * Method getColumn. Returns the OneTableColumnAttributes attribute with the given
     * column name, or null if there is none.
     *
     * @param colName - the column name for which to search.
     * @return OneTableColumnAttributes
     */
    public OneTableColumnAttributes getColumn(String colName)
    {
        TableColumnsAttributes current = ((TableColumnsAttributes) this.getCurrentAttributes());
        OneTableColumnAttributes col = null;

        for (int i = 0; i < current.getColumnCount(); i++)
        {
            OneTableColumnAttributes c = current.getColumnAt(i);
            if ((c.getColumnName() != null) &&
                    (c.getColumnName().equals(colName)))
            {
                col = c;
                break;
            }
        }
        return col;
    }

    public void setColumn(OneTableColumnAttributes col)
    {
        TableColumnsAttributes curr = ((TableColumnsAttributes) this.getCurrentAttributes());
        boolean found = false;

        // Replacement goes through addColumnAt at the index of the first column whose name
        // matches. Whether that inserts or overwrites depends on TableColumnsAttributes. A column
        // passed in with a null name never matches and is appended.
        for (int i = 0; i < curr.getColumnCount(); i++)
        {
            OneTableColumnAttributes c = curr.getColumnAt(i);
            if ((c.getColumnName() != null) &&
                    (c.getColumnName().equals(col.getColumnName())))
            {
                curr.addColumnAt(col, i);
                found = true;
                break;
            }
        }
        // if not found, not a modify. Add column
        if (!found)
            addColumn(col);
    }

    /**
     * Returns all of the column names defined in the TableColumnsAttributes housed in the TableAttributes
     *
     * @return Vector
     */
    public Vector getColumnNames()
    {
        Vector colNames = new Vector();
        for (int i = 0; i < getNumberColumns(); i++)
        {
            OneTableColumnAttributes colAttr = getColumnAt(i);
            // A null column name would throw here; only empty names are skipped.
            if (!colAttr.getColumnName().equals(""))
                colNames.addElement(BeanUtils.prepForDisplay(colAttr.getColumnName()));
        }
        return colNames;
    }

    /**
     * Method getColumnsInitializer. Returns the initializer that is used to query the database for
     * the information that defines a table.
     *
     * @return DBTableColumnsInitializer
     */
    public DBTableColumnsInitializer getColumnsInitializer()
    {
        if (m_columnsInit == null)
        {
            m_columnsInit = new DBTableColumnsInitializer();
        }
        return m_columnsInit;
    }

    /**
     * Method getLob.
     * Returns the TableLob object maintaining the GUI data attributed to the LOB column
     * at the given index, and marks that column as the selected LOB column.
     *
     * @return TableLob
     */
    public TableLob getLob(int selectedLobCol)
    {
        // One TableLob is shared by all LOB columns. The index only moves the selection in the
        // current and original attributes. An out-of-range index returns the shared object without
        // changing the selection.
        if (m_lob == null)
        {
            m_lob = new TableLob((SchemaObject) getParentAdminObject());
        }
        if ((selectedLobCol > -1) && (selectedLobCol < getNumberColumns()))
        {
            ((TableColumnsAttributes) getCurrentAttributes()).setSelectedLobCol(selectedLobCol);
            OneTableColumnAttributes currCol = getColumnAt(selectedLobCol);
            // Keeps the original-side selection on the same column, matched by ordinal, so that
            // the current and original LOB data line up.
            getOrigColumn(currCol.getOrdinal());
        }
        return m_lob;
    }

    public TableLob getUILob()
    {
        int selectedIndex = ((TableColumnsAttributes) this.getCurrentAttributes()).getSelectedIndex();
        TableLob lob = this.getLob(selectedIndex);

        LobSegmentAttributes lobAttrs = (LobSegmentAttributes) lob.getCurrentAttributes();
        // Segment attributes are created lazily, as a new segment, the first time the UI asks for
        // them.
        if (lobAttrs == null)
            initLob(lob, true);

        return lob;
    }

    /**
     * Returns the TableSpatial object maintaining the GUI data attributed to the spatial column
     * at the given index, and marks that column as the selected column.
     *
     * @return TableSpatial
     */
    public TableSpatial getSpatial(int selectedColIndex)
    {
        if (m_spatial == null)
        {
            m_spatial = new TableSpatial((SchemaObject) getParentAdminObject());
        }

        ((TableColumnsAttributes) getCurrentAttributes()).setSelectedIndex(selectedColIndex);
        if ((selectedColIndex > -1) && (selectedColIndex < getNumberColumns()))
        {
            OneTableColumnAttributes currCol = getColumnAt(selectedColIndex);
            getOrigColumn(currCol.getOrdinal());
        }
        return m_spatial;
    }
    
    /**
     * Set the TableSpatial object maintaining the GUI data attributed to the current spatial column.
     */
    public void setSpatial(TableSpatial spatial)
    {
        m_spatial = spatial;
    }

    public TableSpatial getUISpatial()
    {
        int selectedIndex = ((TableColumnsAttributes) this.getCurrentAttributes()).getSelectedIndex();
        return getUISpatial(selectedIndex);
    }

    public TableSpatial getUISpatial(int selectedIndex)
    {
        String colName = null;
        // For -1 there is no column name, so the spatial column name is left as it is.
        if (selectedIndex != -1)
        {
            TableColumnsAttributes tca = (TableColumnsAttributes) getCurrentAttributes();
            OneTableColumnAttributes otca = tca.getColumnAt(selectedIndex);
            colName = otca.getColumnName();
        }
        TableSpatial spatial = this.getSpatial(selectedIndex);

        if(spatial != null)
        {
            Table table = (Table) getParentAdminObject();
            spatial.setParentAdminObject(table);

        }
        // This assumes getSpatial never returns null, which holds because it creates the object on
        // demand.
        Object spatialAttrs = spatial.getCurrentAttributes();
        if (spatialAttrs == null)
            initSpatial(spatial, selectedIndex);

        if (selectedIndex != -1 && colName != null &&
            colName.trim().length() > 0)
        {
            spatial.setSpatialColumnName(colName);
        }
        return spatial;
    }
   
      
	// Create a default table lob segment which does not
	// belong to any particular column (columnless)
	public TableLob getDefaultLob()
	{
		// The default LOB is built once, marked as the default, and initialised as a new segment.
		// Its name field is disabled because it belongs to no column.
		if (m_defaultLob == null)
		{
			m_defaultLob = new TableLob((SchemaObject) getParentAdminObject());
				  
			m_defaultLob.setDefaultTableLob(true);
			initLob(m_defaultLob,true);
			m_defaultLob.setLobNameDisabled(true);
		 }
	
		
		return m_defaultLob;
	}
	
	public LobSegmentAttributes getLobDefaultAttrs()
	{
		  return ((TableColumnsAttributes)this.getCurrentAttributes()).getLobDefaultAttrs();
		  
	}
	
	public void setLobDefaultAttrs(LobSegmentAttributes value)
	{
		  ((TableColumnsAttributes)this.getCurrentAttributes()).setLobDefaultAttrs(value);
		  
	}
	
	public void saveLobDefaults()
	{
		TableColumnsAttributes colsAttrs = (TableColumnsAttributes)this.getCurrentAttributes();				
		for (int colIdx = 0; colIdx < colsAttrs.getColumnCount(); colIdx++)
		{
			OneTableColumnAttributes col = colsAttrs.getColumnAt(colIdx);
			// Only new LOB columns get the defaults. Existing LOB columns keep their own segment
			// attributes.
			if (col.getColumnType() != 1 
				|| !col.getNew())
				continue;
			
			// getLob moves the selected LOB column to colIdx, so after the loop the selection
			// points at the last new LOB column.
			TableLob currLob = this.getLob(colIdx); 
			LobSegmentAttributes lobColAttrs  = (LobSegmentAttributes)currLob.getCurrentAttributes();			
			LobSegmentAttributes lobDefAttrs =  colsAttrs.getLobDefaultAttrs();
			LobSegmentAttributes newAttrs = null;
			String lobName = null;
	
			// Only set the name to be that of the original
			if (lobColAttrs != null)
				lobName = lobColAttrs.getSegmentName();

			// Clone the default segments attributes
			newAttrs = (LobSegmentAttributes)lobDefAttrs.clone();
			
			// Set the name back to the original
			newAttrs.setSegmentName(lobName);
			
			// Store the cloned attributes as the columns segment,
			// this way any changes that are subsequently made
			// WILL NOT affect our default attributes
			currLob.setCurrentAttributes(newAttrs);	
		}
	}
	
    
    public LobSegmentAttributes getColumnLOBAttrs(String lobCol)
    {
    	  for(int i = 0; i < getNumberColumns(); i++)
    	      if(getColumnAt(i).getColumnName().equals(lobCol))
    	    	  return getColumnAt(i).getLobAttrs();
    	  
    	  return null;  			 
    	
    }
    
    /**
     * Quick & dirty way to add a LOB column to the table's column array.
     *
     * @param colName
     * @param dataType
     * @param size
     * @param precision
     * @param allowNull
     * @param defaultVal
     * @param lobAttrs
     */
    public void addLobColumn(String colName, String dataType, short size, short precision,
                             boolean allowNull, String defaultVal,
                             LobSegmentAttributes lobAttrs)
    {
        OneTableColumnAttributes attrs = setupColumn(colName, "", dataType, size, precision, allowNull, defaultVal, lobAttrs);
        addColumn(attrs);
    }
    
    /**
     * Method hasLOBColumns.
     * If the table definition has any table columns where the definition is a LOB, then 
     * this method will return true.
     *
     * @return boolean
     */
    public boolean hasLOBColumns()
    {
    	  // Column type 1 marks a LOB column. It is the type whose segments initLob sets up.
    	  for(int i = 0; i < getNumberColumns(); i++)
    	      if(getColumnAt(i).getColumnType() == 1)
    	    	  return true;
    	  
    	  return false;  			 
    }
    /**
     * Method hasMultiLOBs.
     * If the table definition has more than one column where the definition is a LOB, then 
     * this method will return true.
     *
     * @return boolean
     */
    public boolean hasMultiLOBs()
    {
      boolean found = false;
      for (int i = 0; i < getNumberColumns(); i++)
        if (getColumnAt(i).getColumnType() == 1)
        {
          if (found)
            return true;
          found = true;
        }

      return false;
    }
    
    /**
     * Method getSQLGenerator.  This method returns a specific TableColumnsSQLGenerator used by TableColumns.
     *
     * @return EMObjectSQLGenerator
     */
    public EMObjectSQLGenerator getSQLGenerator()
    {
        if (m_SQLGenerator == null)
            m_SQLGenerator = new TableColumnsSQLGenerator();
        return m_SQLGenerator;
    }

    /**
     * Method getAddColumnSQL.Generates an ALTER TABLE statement to add a new column to the designated table.
     *
     * @return String
     */
    public String getAddColumnSQL()
    {
        return ((TableColumnsSQLGenerator) getSQLGenerator()).getAddColumnSQL(this);
    }

    /**
     * Method getModifyColumnSQL.  Generates ALTER TABLE statements to modify columns.
     *
     * @return String
     */
    public String getModifyColumnSQL()
    {
        return ((TableColumnsSQLGenerator) getSQLGenerator()).getModifyColumnSQL(this);
    }


    /**
     * Method getDropColumnSQL.  Generates the ALTER TABLE statement to drop the selected columns.
     *
     * @return String
     */
    public String getDropColumnSQL()
    {
        return ((TableColumnsSQLGenerator) getSQLGenerator()).getDropColumnSQL(this);
    }


    public String getCreateNestedTableColumnSQL(boolean isCreating)
    {
        return ((TableColumnsSQLGenerator) getSQLGenerator()).getCreateNestedTableColumnSQL(this, isCreating);
    }

     /**
     * Method getXmlTypeColumnAttribSQL.  Generates ALTER TABLE statements to alter XMLType
     * column attributes of columns.
     *
     * @return String
     *
     */
    public String getXmlTypeColumnAttribSQL(boolean isCreating)
    {

      TableColumnsSQLGenerator sqlGenerator = (TableColumnsSQLGenerator) this.getSQLGenerator();

      // The static generator method is called directly; the local generator only makes sure one
      // has been created.
      return  TableColumnsSQLGenerator.getXmlTypeColumnAttribSQL(this,isCreating);

    }
    /**
     * Method getCurrentAttributes.  Returns the column attributes held by the parent table's
     * current attributes.
     *
     * @return ComponentAttributes
     */
    public ComponentAttributes getCurrentAttributes()
    {
        // Reads through the parent on every call, so replacing the parent's TableAttributes is
        // reflected here at once.
        return ((TableAttributes) ((Table) getParentAdminObject()).getCurrentAttributes()).
                getTableColumnsAttr();
    }

    public void setCurrentAttributes(ComponentAttributes obj)
    {
        ((TableAttributes) ((Table) getParentAdminObject()).getCurrentAttributes()).setTableColumnsAttr((TableColumnsAttributes) obj);
    }

    /**
     * Method getOriginalAttributes.  Returns the column attributes held by the parent table's
     * original attributes.
     *
     * @return ComponentAttributes
     */
    public ComponentAttributes getOriginalAttributes()
    {

        return ((TableAttributes) ((Table) getParentAdminObject()).getOriginalAttributes()).
                getTableColumnsAttr();
    }

    public void setOriginalAttributes(ComponentAttributes obj)
    {
        ((TableAttributes) ((Table) getParentAdminObject()).getOriginalAttributes()).
                setTableColumnsAttr((TableColumnsAttributes) obj);
    }

    protected void setCurrentAndOriginal()
    {

        Table table = (Table) getParentAdminObject();
        TableAttributes curTabAttr = (TableAttributes) table.getCurrentAttributes();
        // Creates empty column attributes on both sides only where none exist, so existing column
        // lists are kept.
        if (curTabAttr.getTableColumnsAttr() == null)
            curTabAttr.setTableColumnsAttr(new TableColumnsAttributes());
        TableAttributes oriTabAttr = (TableAttributes) table.getOriginalAttributes();
        if (oriTabAttr.getTableColumnsAttr() == null)
            oriTabAttr.setTableColumnsAttr(new TableColumnsAttributes());
    }

    private OneTableColumnAttributes setupColumn(String colName, String schema, String dataType, short size,
                                                 short precision, boolean allowNull, String defaultVal,
                                                 LobSegmentAttributes lobAttrs)
    {
        OneTableColumnAttributes attrs = new OneTableColumnAttributes((TableColumnsAttributes) this.getCurrentAttributes());
        attrs.setColumnName(colName);
        attrs.setSchemaName(schema);
        attrs.setDatatype(dataType);
        attrs.setLength(size);
        attrs.setPrecision(precision);
        attrs.setAllowNull(allowNull);
        attrs.setDefaultValue(defaultVal);
        attrs.setLobAttrs(lobAttrs);
        return attrs;
    }

    private void initLob(TableLob lob, boolean newSegment)
    {
        LobSegmentAttributes lobAttrs = (LobSegmentAttributes) lob.getCurrentAttributes();
        if (lobAttrs == null)
        {
            lobAttrs = new LobSegmentAttributes();
            lob.setCurrentAttributes(lobAttrs);
            lob.setTablespace((((Table) this.getParentAdminObject()).getTablespace()));
            lobAttrs.setNew(newSegment);
            lobAttrs.setChangeTablespaceAvail(newSegment);    //if this is a new lob the tablespace is always available
        }

        try
        {
            // Exceptions from initialisation are logged, and the LOB is kept with whatever
            // attributes it has, which may be partly filled.
            lob.storageNeedsInit();
            lob.initialize();
        }
        catch (AdminObjectException e)
        {
            cat.error("LOB storage initialization failed", e);
        }
    }

    private void initSpatial(TableSpatial spatial, int selectedIndex)
    {
        Object obj = spatial.getCurrentAttributes();
        if (obj == null)
        {
            TableSpatialAttributes spatialAttrs = new TableSpatialAttributes();
            if (spatial != null)
                spatial.setCurrentAttributes(spatialAttrs);
        }

        spatial.initialize(selectedIndex);
    }

    public XmlTypeTableAttributes getXmlTypeTableAttrs(Table table, boolean createRequired)
    {

        // When createRequired is false and nothing exists yet, the next line throws, so only call
        // it that way after the attributes have been set.
        if (xmlTypeTableAttrs == null && createRequired)
            xmlTypeTableAttrs = new XmlTypeTableAttributes(false);

        xmlTypeTableAttrs.setFromDatabase(isEditing());
        xmlTypeTableAttrs.setDBVersion(table.getEMConnection().getDBVersion());

        return xmlTypeTableAttrs;
    }

    public XmlTypeTableAttributes getXmlColumnAttributes()
    {

        int index = getSelectedCol();
        OneTableColumnAttributes currCol = getColumnAt(index);
        if (currCol != null)
            return currCol.getXmlTypeAttribs();
        else
            return null;
    }


    public void setXmlTypeTableAttrs(XmlTypeTableAttributes xmlTypeTableAttrs)
    {
        this.xmlTypeTableAttrs = xmlTypeTableAttrs;
    }


    public void validateXmlTypeTableAttributes(Hashtable errors, Table tbl, XmlTypeTableAttributes xmlAttrs)
    {

        String errorMessageID = null;
        String errorMesgKeyID = null;

        // A schema URL without an element, or with an element missing from the schema, is reported
        // as an element error. A null URL is reported as a schema error instead.
        if (xmlAttrs.getSchemaURL() != null)
        {
            boolean elementExist = false;
            if (xmlAttrs.getSchemaElement() != null)
                elementExist = XmlTypeCommandHandler.getInstance().checkElementExistInSchema(tbl.getEMConnection(), xmlAttrs.getSchemaURL(), xmlAttrs.getSchemaOwner(), xmlAttrs.getSchemaElement());

            if (!elementExist)
            {
                errorMessageID = "ERR_PARSE_XML_SCHEMA";
                errorMesgKeyID = "ELEMENT"; //element
            }
        }
        else
        {
            errorMessageID = "ERR_XML_SCHEMA_NULL";
            errorMesgKeyID = "XML_SCHEMA";
        }


        if (errorMessageID != null)
            errors.put(tbl.getXDBSchemaMSGBundle().getString(errorMesgKeyID), tbl.getXDBSchemaMSGBundle().getString(errorMessageID));
    }

    public void initializeXmlTypeTable(Table table, String schemaName, String tableName) throws AdminObjectException
    {

        EMConnection con = table.getEMConnection();

        xmlTypeTableAttrs = XmlTypeCommandHandler.getInstance().initiXmlTypeTableAttribs(table.getEMConnection(), schemaName, tableName);

        // XMLType tables that need LOB handling store their data through the default column-less
        // LOB, named with the XMLDATA item.
        if (xmlTypeTableAttrs != null && xmlTypeTableAttrs.isLOBActionRequired())
        {
            TableLob xmlLob = getDefaultLob();
            LobSegmentAttributes lobAttrs = (LobSegmentAttributes) xmlLob.getCurrentAttributes();
            lobAttrs.setLobItem("XMLDATA");
            DBTableLobInitializer lobIni = (DBTableLobInitializer) xmlLob.getInitializer();
            lobIni.initSegmentAttributes((TableAttributes) table.getCurrentAttributes(), con);
        }

        if (xmlTypeTableAttrs != null && xmlTypeTableAttrs.isOneSchema())
        {
            XmlTypeCommandHandler handler = XmlTypeCommandHandler.getInstance();
            Collection elemCollection = handler.parseXmlElements(con, xmlTypeTableAttrs.getSchemaURL(), xmlTypeTableAttrs.getSchemaOwner());
            String allowableStorageType = handler.getStorageTypeAllowedFor(con, xmlTypeTableAttrs.getSchemaURL(), xmlTypeTableAttrs.getSchemaOwner());
            String storageType = handler.getStorageType(con, schemaName, tableName);
            xmlTypeTableAttrs.setElementCollection(elemCollection);
            xmlTypeTableAttrs.setAllowableStorageType(allowableStorageType);
            xmlTypeTableAttrs.setStorageType(storageType);
            xmlTypeTableAttrs.setDBVersion(con.getDBVersion());
        }

        // The original attributes are a clone, so later edits to the current attributes do not
        // change the baseline used to work out changes.
        setOriginalAttributes((ComponentAttributes) getCurrentAttributes().clone());
    }

    private boolean checkForXmlTable(Table table, TableAttributes attribs)
    {
        if (attribs.getSchemaName() != null && attribs.getName() != null)
            return XmlTypeCommandHandler.getInstance().isXMLTypeTable(table.getEMConnection(), attribs.getSchemaName(), attribs.getName());
        else
            return false;

    }
    /**
     * gets the tables columns from database and initializes it
     * and initializes lob attributes if columns type == Lob
     */

    private void initializeTableColumns(EMConnection con, String schemaName, String tableName) throws AdminObjectException
    {

        List[] xmlColumnList = new ArrayList[2];

        TableColumnsAttributes curr = null;

        // When creating, for example from an existing definition, there is no database state to
        // load. Every column is marked new, LOB segment names are cleared so new names are
        // generated, and generated constraint names are blanked so previews omit them.
        if (!isInitialized() && isCreating())
        {
            curr = (TableColumnsAttributes) this.getCurrentAttributes();
            OneTableColumnAttributes col = null;
            for (int i = 0; i < curr.getColumnCount(); i++)
            {

                col = curr.getColumnAt(i);
                //set the new flag for preview to know
                col.setNew(true);
                if (col.getColumnType() == 1)
                {

                    LobSegmentAttributes lobAttrs = col.getLobAttrs();
                    if (lobAttrs != null)//if new column add
                    {
                        lobAttrs.setSegmentName("");
                        lobAttrs.setIncludeSegmentName(true);
                        lobAttrs.setNew(true);
                        lobAttrs.setChangeTablespaceAvail(true);  //if this is a new lob the tablespace is always available
                    }
                }
                //set constraint name to empty if it's generated so don't show in preview, then reset flag
                if ((col.getConstraintName() != null) && (col.getGeneratedConstraintName()))
                {
                    col.setConstraintName("");
                    col.setGeneratedConstraintName(false);
                }
                if(col.getColumnType() == 7)
                {

                    XmlTypeTableAttributes xattr = col.getXmlTypeAttribs();
                    if(xattr!= null && xattr.isOneSchema())
                    {
                        XmlTypeCommandHandler handler = XmlTypeCommandHandler.getInstance();
                        Collection elemCollection = handler.parseXmlElements(con, xattr.getSchemaURL(), xattr.getSchemaOwner());
                        String allowableStorageType = handler.getStorageTypeAllowedFor(con, xattr.getSchemaURL(), xattr.getSchemaOwner());
                        xattr.setElementCollection(elemCollection);
                        xattr.setAllowableStorageType(allowableStorageType);

                    }

                }
                if (col.getColumnType() == 6)
                {
                  TableSpatialAttributes spatialAttrs = col.getSpatialAttrs();
                  if (spatialAttrs != null)
                    spatialAttrs.setSpatialColumnName (col.getColumnName());
                }
            }

        }
        else if (!isInitialized())
        {
            super.initialize();
            curr = (TableColumnsAttributes) this.getCurrentAttributes();
            OneTableColumnAttributes col = null;
            for (int i = 0; i < curr.getColumnCount(); i++)
            {
              col = curr.getColumnAt(i);
              // A LOB column is never collected as an XMLType column because of the else branch,
              // and spatial setup happens independently.
              if (col.getColumnType() == 1)
                initLob(getLob(i), false);
              else
                checkForXmlTypeColumn(col, i, xmlColumnList);

              if (col.getColumnType() == 6)
                initSpatial(getSpatial(i), i);

            }

            // Both lists are created together in checkForXmlTypeColumn, so a non-null first list
            // means the second has the same length.
            if (xmlColumnList[0] != null)
                initializeXmlColumns(xmlColumnList[0].iterator(), xmlColumnList[1].iterator(), con, schemaName, tableName);


            setOriginalAttributes((ComponentAttributes) curr.clone());

        }

    }

    private void initializeXmlColumns(Iterator xmlColumnList, Iterator xmlColumnIndex, EMConnection con, String schemaName, String tableName) throws AdminObjectException
    {

        int index = -1;

        List[] detailList = XmlTypeCommandHandler.getInstance().getXmlColumnsDetail(con, schemaName, tableName);
        // Details are matched by column name. detailList[1] holds the names and detailList[0] the
        // attributes at the same positions. Columns with no detail entry keep their current
        // XMLType attributes.
        if (detailList[1] != null)
        {
            while (xmlColumnList.hasNext()) {
                OneTableColumnAttributes col = (OneTableColumnAttributes) xmlColumnList.next();
                // keep the index iterator in step with the column iterator
                int i = ((Integer) xmlColumnIndex.next()).intValue();
                index = detailList[1].indexOf(col.getColumnName());
                if (index != -1) {
                    col.setXmlTypeAttribs((XmlTypeTableAttributes) detailList[0].get(index));
                    if (col.getXmlTypeAttribs().isLOBActionRequired())
                        initLob(getLob(i), false);
                }
            }
        }
    }

    private void checkForXmlTypeColumn(OneTableColumnAttributes col, int i, List[] xmlColumnList)
    {
        if (col.getColumnType() == 7)
        {
            if (xmlColumnList[0] == null)
            {
                xmlColumnList[0] = new ArrayList();
                xmlColumnList[1] = new ArrayList();
            }
            xmlColumnList[0].add(col);
            xmlColumnList[1].add(new Integer(i));
        }
    }

    public boolean checkForXmlTable (XMLNode xml)
    {
    String sn;
      sn = CMXMLUtils.selectTextValue(xml, X_OFTYPE_NAME);
      // The check is case-sensitive, and it also returns false when the path is missing.
      if (sn != null && sn.equals("XMLTYPE"))
        return true;
    return false;
    }

    public void xmlInitializeXmlTypeTable(Table table, String schemaName, String tableName, Node xml) throws AdminObjectException
    {

    // The XML initializer is used only while editing an uninitialised object. Otherwise the
    // attributes come from the database connection, and in that case no original snapshot is
    // taken.
    if (isEditing() && !isInitialized() )
      {
      EMObjectXmlInitializer xmlInitializer = getXmlInitializer();
     if(  xmlInitializer != null)
          {
      xmlTypeTableAttrs = ((DBTableColumnsXmlInitializer)xmlInitializer).initialize (xml,
          schemaName,
          tableName);
      setOriginalAttributes((ComponentAttributes)getCurrentAttributes().clone());
          setModified (false);
          setInitialized(true);
          setXmlInitialized(true);
          return;
      }
          }
    xmlTypeTableAttrs = XmlTypeCommandHandler.getInstance().initiXmlTypeTableAttribs (table.getEMConnection(),
                                                                                      schemaName,
                                                                                      tableName);
    return;
  }

        /**
         * gets the tables columns from XML file and initializes it
         *
         */
        public void xmlInitializeTableColumns (Table table, String schemaName, String tableName, Node xml) throws AdminObjectException
        {

            List[] xmlColumnList = new ArrayList[2];

            TableColumnsAttributes curr = null;

            // Collected XMLType columns are not enriched when initialising from XML. They keep
            // whatever the superclass set.
            super.initialize(xml);
                curr = (TableColumnsAttributes) this.getCurrentAttributes();
                OneTableColumnAttributes col = null;
                for (int i = 0; i < curr.getColumnCount(); i++)
                {
                    col = curr.getColumnAt(i);
                    if (col.getColumnType() == 1)
                        initLob(getLob(i), false, xml);
                    else
                        checkForXmlTypeColumn(col, i, xmlColumnList);

                    if(col.getColumnType() == 6)
                          initSpatial(getSpatial(i), i, xml);

                }

                if (xmlColumnList[0] != null) {}


                setOriginalAttributes((ComponentAttributes) curr.clone());

        }



        private void initLob(TableLob lob, boolean newSegment, Node xml)
    {
            LobSegmentAttributes lobAttrs = (LobSegmentAttributes)lob.getCurrentAttributes();
            if(lobAttrs == null)
            {
                     lobAttrs = new LobSegmentAttributes();
                    lob.setCurrentAttributes(lobAttrs);
                    lob.setTablespace((((Table)this.getParentAdminObject()).getTablespace() ));
                    lobAttrs.setNew(newSegment);
                    lobAttrs.setChangeTablespaceAvail(newSegment);     //if this is a new lob the tablespace is always available
            }

            // Unlike the database variant, this only flags storage for initialisation and does not
            // call initialize, so no database lookup happens here.
            lob.storageNeedsInit();

    }   

  /**
   * Method initSpatial. Sets empty spatial attributes if none are present.
   * @param spatial
   * @param selectedIndex
   * @param xml
   */
 private void initSpatial(TableSpatial spatial, int selectedIndex, Node xml)
 {
   // Only fills in empty attributes. Unlike the database variant, spatial.initialize is not
   // called.
   Object obj = spatial.getCurrentAttributes();
   if (obj == null)
   {
     TableSpatialAttributes spatialAttrs = new TableSpatialAttributes();
     if (spatial != null)
       spatial.setCurrentAttributes(spatialAttrs);
   }
 }
}
