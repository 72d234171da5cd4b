package oracle.sysman.emo.adm.schema.table;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.utilities.IOT;
import oracle.sysman.emo.adm.schema.utilities.IOTAttributes;

/**
 * IOT state is not held in fields here. Current and original attributes read through to the parent
 * Table's TableAttributes, so the parent must be a Table.
 */
public class TableIOT extends IOT
{
    DBTableIOTInitializer m_iotInit = null;

    /**
     * Creates a new TableIOT object. The TableIOT defines a data container that
     * provides functionality specific to Table index-organized table.
     *
     * @param schemaObject    The base <code>Table</code> object this object
     *                  belongs to. Mapping is disabled when an existing
     *                  partitioned table is being edited.
     *
     */
    public TableIOT(SchemaObject schemaObject)
    {
        super(schemaObject);
        boolean disabled = false;
        if (schemaObject != null)
        {
            // The cast to Table is reached only while editing, because && short-circuits.
            disabled = schemaObject.isEditing() && ((Table) schemaObject).isPartitioned();
        }
        setMappingDisabled(disabled);
    }

    /**
     * Returns an instance of TableIOTAttributes as the current state.
     *
     */
    @Override
    public ComponentAttributes getCurrentAttributes()
    {
        return ((TableAttributes)((Table)getParentAdminObject()).getCurrentAttributes()).getTableIOTAttr();
    }

    @Override
    public void setCurrentAttributes(ComponentAttributes iotAttrs)
    {
        ((TableAttributes)((Table)getParentAdminObject()).getCurrentAttributes()).setTableIOTAttr((TableIOTAttributes) iotAttrs);
    }

    @Override
    public ComponentAttributes getOriginalAttributes()
    {
        return ((TableAttributes)((Table)getParentAdminObject()).getOriginalAttributes()).getTableIOTAttr();
    }
    @Override
    public void setOriginalAttributes(ComponentAttributes iotAttrs)
    {
        ((TableAttributes)((Table)getParentAdminObject()).getOriginalAttributes()).setTableIOTAttr((TableIOTAttributes) iotAttrs);
    }
    @Override
    protected void setCurrentAndOriginal()
    {
    	TableIOTAttributes iotAttrs = (TableIOTAttributes)getCurrentAttributes();
    	// Only missing slots are filled. Existing current or original attributes are kept.
    	if(iotAttrs == null) setCurrentAttributes(new TableIOTAttributes());
    	iotAttrs = (TableIOTAttributes)getOriginalAttributes();
    	if(iotAttrs == null) setOriginalAttributes(new TableIOTAttributes());
    }
    
	/**
	 * Returns the DBTableIOTInitializer for this object, creating it on first
	 * use when the table is initialized from the database.
	 * <p>
	 *
	 * @return  An EMObjectInitializer object for the specified EM object.
	 */
    @Override
    public EMObjectInitializer getInitializer()
    {
        int iniType = ((Table)getParentAdminObject()).getInitializationType();

        // An initializer is created only for initialization type 0, once, and then reused. For
        // other types this returns null unless one was created earlier.
        if (iniType == 0 && m_iotInit == null)
            m_iotInit = new DBTableIOTInitializer();
        return m_iotInit;
    }

	/**
	 * Returns the DBTableIOTXmlInitializer instance.
	 * <p>
	 *
	 * @return  An EMObjectXMLInitializer object for the specified EM object.
	 */
    @Override
    public EMObjectXmlInitializer getXmlInitializer()
    {
        return DBTableIOTXmlInitializer.instance();
    }

    public boolean isIOT()
    {
        Table table = (Table)getParentAdminObject();
        // Only organization value 1 counts as index-organized.
        return table.getOrganization() == 1;
    }//end of isIOT()

    @Override
    public Vector getIncludingColumns()
    {
        Table tbl = (Table)getParentAdminObject();
        Vector columns;

        columns = tbl.getTableColumns().getColumnNames();
        // Index 0 holds the localized NOT_SPECIFIED text ahead of the column names.
        // setIncludingCol maps that text back to null.
        columns.insertElementAt(tbl.getNLSMsg("NOT_SPECIFIED"), 0);
        return columns;
    }//end of getIncludingColumns()

    @Override
    public String getIncludingCol()
    {
        String selectedCol = ((IOTAttributes)getCurrentAttributes()).getIncludingCol();
        // A null or blank column is shown as the NOT_SPECIFIED text, the reverse of
        // setIncludingCol.
        if (selectedCol == null || selectedCol.trim().length() == 0)
            selectedCol = ((Table)getParentAdminObject()).getNLSMsg("NOT_SPECIFIED");
        return BeanUtils.prepForDisplay(selectedCol);
    }//end of getIncludingCol()

    @Override
    public void setIncludingCol(String includingCol)
    {
        // includingCol must not be null here, because equals is called on it.
        if (includingCol.equals(((Table)getParentAdminObject()).getNLSMsg("NOT_SPECIFIED")))
            includingCol = null;
        ((IOTAttributes)getCurrentAttributes()).setIncludingCol(BeanUtils.prepForSQL(includingCol));
    }//end of setIncludingCol()

    @Override
    public int getNumberOfCompressValues()
    {
        int numCompressValues = 0;
        Table tbl = (Table)getParentAdminObject();

        // On create the count is one less than the primary key's column count, e.g. a 3-column key
        // gives 2. No key gives 0. Otherwise the stored compress value is used.
        if (tbl.isCreating())
        {
            OneTableConstraintAttributes pk = tbl.getTableConstraints().getPrimaryKey();
            if (pk != null)
                numCompressValues = pk.getColumnNames().size() - 1;
        }
        else
            numCompressValues = ((IOTAttributes)getCurrentAttributes()).getCompress();
        return numCompressValues;
    }//end of getNumberOfCompressValues()

    @Override
    public boolean getNoPrimaryKey()
    {
        boolean noPK = false;
        Table tbl = (Table)getParentAdminObject();

        if (tbl.isCreating())
        {
            OneTableConstraintAttributes pk = tbl.getTableConstraints().getPrimaryKey();
            // Only a table being created can report a missing key. While editing this always
            // returns false.
            if (pk == null) noPK = true;
        }
        return noPK;

    }//end of getNoPrimaryKey()

    public SchemaObjectSegmentAttributes getOverflowSegmentAttrs()
    {
    	return ((IOTAttributes)getCurrentAttributes()).getOverflowAttrs();
    }
}
