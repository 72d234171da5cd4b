package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.advRepl.RepObjectMsg;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class holds ColumnGroups in a UIXDataSource object.
 * We hold a reference to ReplicatedObject and ColumnGroups in order to invoke methods
 * of ColumnGroups and ReplicatedObject.
 */
public class ColumnGroupList  extends UIXDataSource
{

    public final static int COL_IDX_GRPNAME = 0;        // Group Name Index

    private final static int NUM_COLS = 1;              // number of Columns in the DataSource

    private ColumnGroups columnGroups;                  //Columns groups object

    private int selectedIndex = 0;   // The selected row, required for all but creating a column group, where selection isn't possible.

    // Parent replicated object of the column groups
    private ReplicatedObject repObj = null;

    // Used to notify the panel whose UINode is being rendered whether this is a "edit" or "create" mode
    private boolean editMode;

    private Locale locale;

    /**
     * This attribute denotes current ColumnGroup being created.
     */
    private OneColumnGroupAttributes currColumnGroup;

    private Map currAvailableColumns;

    private Map currentColumns;

    private String[] updateMethods;

    /*
    * Constructor for the column group list -- initializes the UIDS that holds the group names for
    * this list.
    */
    public ColumnGroupList(ColumnGroups colGrps, Locale locale) {
        super(NUM_COLS);
        super.setBlockSize(10);
        this.locale = locale;
        // Sorting state 2 is passed as it stands to the base class for the group-name column; its
        // meaning is defined there.
        setColumnSortingStatus(COL_IDX_GRPNAME, 2);
        setComparator(COL_IDX_GRPNAME, new UIXDataSourceComparatorString(COL_IDX_GRPNAME));
        columnGroups = colGrps;
        repObj = (ReplicatedObject)columnGroups.getParentAdminObject();
        // Runs last, so the UIDS rows are filled only after columnGroups is assigned.
        populateUIDSWithData();
    }

    public Object selectValue(RenderingContext rc, Object select) {
        Object retObj = null;

        // Return empty String for a null selector value. (for format defaults)
        if (select == null) {
            // A null selector becomes "", so the equals() checks below never throw; "" matches no
            // key and goes on to the base class.
            select = "";
        }

        // depending on the passed in 'select' value, returns the data to the
        // cab.ui components.
        if (select.equals("groupName")) {
            // Reads the row being iterated (m_rowIndex), not the selected row, so a table shows
            // every group name.
            retObj = getDataAt( m_rowIndex, COL_IDX_GRPNAME );
        }
        else if(select.equals("grpName")){
            // Unlike "groupName", this reads the group at the selected index, for the detail
            // fields.
            retObj = getGroupName();
        }
        else if(select.equals("description")){
            retObj = getDescription();
        }
        else if(select.equals("isRowAvailable")){
            // Gives false when the UIDS has no rows, so the page can hide row-dependent content.
            retObj = (getRowCount()==0)?(new Boolean(false)):(new Boolean(true));
        }
        else if(select.equals("editMode")){
            retObj= new Boolean(isEditMode());
        }
        else if(select.equals("createMode")){
            retObj= new Boolean(!isEditMode());
        }
        else if(select.equals("currColumnsNames")){
            retObj = getCurrentColumnsNames();
        }
        else if(select.equals("currAvailableColumnsNames")){
            retObj = getCurrAvailableColumnsNames();
        }
        else if(select.equals("updateMethods")){
            retObj = getUpdateMethods();
        }
        else if(select.equals("paramColumnList")){
            retObj = getParamColumnList();
        }
        else {
            retObj = super.selectValue(rc, select);

        }

        return retObj;
    }


    /**
     * Inserts the given object into the UIDS with the specified row and column index.
     * @param row                 Row Index
     * @param col                 Column Index
     * @param data                Object to insert into the UIDS.
     */
    public void putDataAt( int row, int col, Object data) {
        setDataAt(row,col,data);
    }

    /**
     * Expand the row count of the UIDS by one
     */
    public void addARow() {
        addRows(1);
    }

    /**
     * Expand the row count of the UIDS by the specified row count
     * @param row                 Total Row Count that the UIDS should have
     */
    public void setRowCount( int row )
    {
        setRowCountInteger( row );
    }

    /**
     * Return current block size
     * @return int                iterator block size
     */
    public int getBlockSize()
    {
        return super.getBlockSize();
    }

    /**
     * Removes all rows from the UIDS
     */
    public void reset()
    {
        super.reset();
    }

    /*
     * This method prepopulates the ColumnGroup list from replication object attributes,
     * It is called from constructor to initialize the ColumnGroup from list.
     */
    public void populateUIDSWithData() {
        List colGrpNames = columnGroups.getColumnGroupNames();

        // Starts at -1 and is raised before each add, so the first group lands in row 0 and row
        // always equals i.
        int row = -1;
        // Clears old rows first; without it, repopulating after a removal would leave stale names
        // after the shortened list.
        reset();
        for (int i=0; i < colGrpNames.size(); i+=1) {
            row = row+1;
            this.addARow();
            System.out.println("Adding Column Group to UIDS: " + colGrpNames.get(i));
            this.putDataAt(row ,0, colGrpNames.get(i)); // column grp name
        }
    }

    public void setSelectedIndex(int idx){
        selectedIndex = idx;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public String getDescription(){
        OneColumnGroupAttributes colGrp = columnGroups.getColumnGroup(getSelectedIndex());
        return colGrp.getDescription();
    }

    public void setDescription(String desc){
        OneColumnGroupAttributes colGrp = columnGroups.getColumnGroup(getSelectedIndex());
        colGrp.setDescription(desc);
    }

    public String getGroupName(){
        OneColumnGroupAttributes colGrp = columnGroups.getColumnGroup(getSelectedIndex());
        return colGrp.getGroupName();
    }

    public void setGroupName(String name){
        OneColumnGroupAttributes colGrp = columnGroups.getColumnGroup(getSelectedIndex());
        colGrp.setGroupName(name);
    }

    /**
     * Add a column group in the column groups attribute object
     */
    public void addColumnGroup(OneColumnGroupAttributes colGrp) {
        columnGroups.addColumnGroup(colGrp);
        // The new group is taken to be last in the list, so the count minus one is its index; with
        // 3 groups after adding, index 2 is selected. The UIDS rows are not refreshed here.
        int newRowIdx = columnGroups.getColumnGroupsCount() - 1;
        System.out.println("getRowCount() = " + getRowCount());
        setSelectedIndex(newRowIdx);
        System.out.println("setSelectedIndex = " + selectedIndex);
    }

    /**
     * remove a column group from the column groups attribute object
     */
    public void removeColumnGroup(int index) {
        columnGroups.removeColumnGroup(index);
        // Rebuilds the rows from the remaining groups so row indexes match list indexes again.
        // selectedIndex is left unchanged and can point past the end.
        populateUIDSWithData();
    }

    /**
    * Scroll to the row one is interested in. We set the first row to be visible
    * to truncate the row index to multiple of pageSize.
    *
    * @param rowIndex
    */
    protected void adjustVisibleRowAfterAdd(int rowIndex)
    {
        // Set the start index to multiple of pageSize
        setStartIndex((rowIndex/getBlockSize())*getBlockSize());
    }

    public void setCurrAvailableColumns(Map cols){
        // Works on a copy, so the later removals in setCurrentColumnsNames do not touch the
        // caller's map. Only a HashMap is accepted; any other Map fails the cast.
        currAvailableColumns = (HashMap)((HashMap)cols).clone();
    }

    public Map getCurrAvailableColumns(){
        return currAvailableColumns;
    }

    public Vector getCurrAvailableColumnsNames(){
        // Throws if setCurrAvailableColumns has not been called yet.
        Set columnNames = currAvailableColumns.keySet();
        return new Vector(columnNames);
    }

    /**
    * Returns the available columns that may be used as a part of creating a column group.
    */
    public Map getAvailableColumns(){
        return columnGroups.getAvailableColumns();
    }

    /**
    * Sets the available columns that may be used as a part of creating a column group.
    */
    public void setAvailableColumns(Map cols){
        columnGroups.setAvailableColumns(cols);
    }

    public List getResolutionMethods(){
        // Returns an empty list when there are no groups instead of looking up a missing index.
        if (columnGroups.getColumnGroupsCount() > 0) {
            OneColumnGroupAttributes colGrp = columnGroups.getColumnGroup(getSelectedIndex());
            return colGrp.getResolutionMethods();
        } else {
            return new ArrayList();
        }
    }

    public void setResolutionMethods(List resolutionMethods){
        OneColumnGroupAttributes colGrp = columnGroups.getColumnGroup(getSelectedIndex());
        colGrp.setResolutionMethods(resolutionMethods);
    }

    public Map getCurrentColumns(){
        return currentColumns;
    }

    public void setCurrentColumns(Map columns){
        // Stores a copy, so clear() in setCurrentColumnsNames leaves the caller's map alone; the
        // argument must be a HashMap.
        currentColumns =(HashMap)((HashMap)columns).clone();
    }

    public Vector getCurrentColumnsNames(){
        // Throws if setCurrentColumns has not been called yet.
        Set columnNames = currentColumns.keySet();
        return new Vector(columnNames);
    }

    public void setCurrentColumnsNames(Vector columns){
        // Both maps must be set first. Each chosen name moves from the available map to the
        // current map; a name absent from the available map is stored with a null value.
        currentColumns.clear();
        for(int i = 0; i < columns.size(); i++){
            currentColumns.put(columns.get(i), currAvailableColumns.get(columns.get(i)));
            currAvailableColumns.remove(columns.get(i));
        }
    }

    public Map getColumns(){
        OneColumnGroupAttributes colGrp = columnGroups.getColumnGroup(getSelectedIndex());
        return colGrp.getColumns();
    }

    public void setColumns(Map columns){
        OneColumnGroupAttributes colGrp = columnGroups.getColumnGroup(getSelectedIndex());
        colGrp.setColumns(columns);
    }

    public OneColumnGroupAttributes getColumnGroup(int index){
        return columnGroups.getColumnGroup(index);
    }

    public void setEditMode(boolean editMode){
        this.editMode = editMode;
    }

    public boolean isEditMode(){
        return editMode;
    }

    public void validate(Hashtable errors) {

        // Messages come from the bundle for this list's locale, as given to the constructor.
        ResourceBundle rb = ResourceBundle.getBundle(RepObjectMsg.class.getName(), locale);

        //Validate group name
        String grpName = getGroupName();
        // A name that is blank after trimming counts as missing, the same as null.
        if (((grpName == null) || (grpName.trim().length() == 0))) {
             errors.put(rb.getString("COL_GRP_NAME"), rb.getString("INVALID_COL_GRP_NAME"));
        }

        // Check for atleast one column for the group
        if(getCurrentColumnsNames().size() == 0){
            errors.put(rb.getString("COLS"), rb.getString("COLS_NOT_SECLECTED"));
        }
        System.out.println("ColumnGroupList Validate Errors: " + !errors.isEmpty());
    }

    private String[] getUpdateMethods(){
        // Cached per instance, built from this list's locale on first use. Positions 0 to 10 hold
        // the eleven resolution method labels in a fixed order.
        if(updateMethods == null){
            updateMethods = new String[11];
            ResourceBundle rb = ResourceBundle.getBundle(RepObjectMsg.class.getName(), locale);
            updateMethods[0] = rb.getString("RES_MIN");
            updateMethods[1] = rb.getString("RES_MAX");
            updateMethods[2] = rb.getString("RES_ETS");
            updateMethods[3] = rb.getString("RES_LTS");
            updateMethods[4] = rb.getString("RES_PRIORGRP");
            updateMethods[5] = rb.getString("RES_SITEPRIOR");
            updateMethods[6] = rb.getString("RES_OVERWRT");
            updateMethods[7] = rb.getString("RES_DISCARD");
            updateMethods[8] = rb.getString("RES_AVG");
            updateMethods[9] = rb.getString("RES_ADD");
            updateMethods[10] = rb.getString("RES_USER_FUNC");
        }
        return updateMethods;
    }

    private String[] getParamColumnList(){

        OneColumnGroupAttributes colGrp = columnGroups.getColumnGroup(getSelectedIndex());

        // Column names of the selected group as an array, in the map's key order.
        String[] paramColumns = new String[colGrp.getColumns().size()];
        paramColumns = ((String[])colGrp.getColumns().keySet().toArray(paramColumns));
        return paramColumns;
    }
}
