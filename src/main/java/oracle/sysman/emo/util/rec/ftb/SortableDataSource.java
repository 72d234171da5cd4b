/*
 * Adds column sorting to a two-dimensional table data source whose rows live in a list that the
 * subclass owns. populate() must run first. It sizes a per-column status array from
 * getColumnNames() and picks one reusable comparator per column from getColumnType(), and text
 * columns can be keyed for DictionaryData rows. sort() then reorders the list from getAllItems()
 * in place. It either reverses the list, when the request names the stored column and only flips
 * direction, or runs a stable sort with that column's comparator, and then records the status
 * codes that getColumnSortingStatus reports. Each comparator tests the row's runtime type with
 * instanceof to choose the getter or array cell that supplies the value, and otherwise treats the
 * row as a String[].
 */
package oracle.sysman.emo.util.rec.ftb;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.ob.AttachmentsItem;
import oracle.sysman.emo.ob.BackupItem;
import oracle.sysman.emo.ob.ClassItem;
import oracle.sysman.emo.ob.DatasetItem;
import oracle.sysman.emo.ob.DevicesItem;
import oracle.sysman.emo.ob.DuplicationItem;
import oracle.sysman.emo.ob.FileItem;
import oracle.sysman.emo.ob.IncidentItem;
import oracle.sysman.emo.ob.JobItem;
import oracle.sysman.emo.ob.LocationItem;
import oracle.sysman.emo.ob.MediafamilyItem;
import oracle.sysman.emo.ob.MediaserverItem;
import oracle.sysman.emo.ob.ObHostItem;
import oracle.sysman.emo.ob.OconfItem;
import oracle.sysman.emo.ob.PniItem;
import oracle.sysman.emo.ob.ReportItem;
import oracle.sysman.emo.ob.RestorePreviewItem;
import oracle.sysman.emo.ob.RotationItem;
import oracle.sysman.emo.ob.RuleItem;
import oracle.sysman.emo.ob.ScanItem;
import oracle.sysman.emo.ob.SectionsItem;
import oracle.sysman.emo.ob.TargetItem;
import oracle.sysman.emo.ob.TriggerItem;
import oracle.sysman.emo.ob.UserItem;
import oracle.sysman.emo.ob.UserPreauthItem;
import oracle.sysman.emo.ob.UserWinDomainItem;
import oracle.sysman.emo.ob.VolumesItem;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rec.DatafileItem;
import oracle.sysman.emo.util.rec.PdbItem;
import oracle.sysman.emo.util.rec.RestorePoint;
import oracle.sysman.emo.util.rec.TablespaceItem;

import org.apache.log4j.Category;

/**
    This class is the base class for operations with sorting a column
    in a table view. Different data items have different sorting criteria, so
    there are different implementations of the Comparator interface.
 */

public abstract class SortableDataSource extends AbstractTwoDDataSource
{
    /**
     * Static, so every instance shares it. In this code only NumericComparator writes to it,
     * logging each value that fails to parse as a number.
     */
    private static final Category m_logger = Category.getInstance("em.util.rec");

    // column sorting status
    protected int[] sortingStatus = null;
    
    // comparator objects for all columns
    protected BaseComparator[] columnComparator = null;
    
    // column index for the last sort opertation
    protected int sortedColumnIndex = -1; // -1 mean no sort operation
    /**
     * Paired with sortedColumnIndex. When sort() gets the same column and this same direction it
     * returns at once, and when only the direction differs it reverses the list instead of
     * sorting. sort() reads both protected fields without assigning them, so their values come
     * from these initializers or from a subclass.
     */
    protected boolean sortedColumnAscending = true;

    /**
     * When getColumnType returns this code, setColumnComparators assigns a TimestampComparator.
     * The numeric and date codes are matched as the bare literals 1 and 2 instead.
     */
    public static final int TYPE_TIMESTAMP = 5;

    /**
     * Both arrays are sized from getColumnNames(), so the column set must be fixed before this
     * runs. sort() depends on both arrays and throws NullPointerException if it is called before
     * populate().
     */
    public void populate() throws Exception
    {
        // The two steps do not depend on each other. Calling populate again rebuilds both arrays,
        // which resets every column to not sorted and replaces each comparator, discarding the
        // direction it last held.
        initializeColumnSortStatus();
        setColumnComparators();
    }

    /**
     * Status codes used here: 1 means not sorted, 2 ascending, 3 descending. Every column starts
     * at 1.
     */
    protected void initializeColumnSortStatus()
    {
        // getColumnNames() is called again on every loop pass, so it must keep returning a list of
        // the same length. An empty column list gives a zero-length array, and sort() on any index
        // then throws ArrayIndexOutOfBoundsException.
        sortingStatus = new int[getColumnNames().length];
        for (int i = 0; i < getColumnNames().length; i++)
            sortingStatus[i] = 1;
    }
    
    /**
     * Builds a fresh comparator array with one entry per column. Each entry is made through a
     * one-argument constructor, so it starts ascending until sort() sets a direction.
     */
    protected void setColumnComparators()
    {
        columnComparator = new BaseComparator[getColumnNames().length];
        // getColumnType can be called up to three times for one column, once per test, so it must
        // return the same code on each call for the column to get the intended comparator.
        for (int columnIndex = 0; columnIndex < getColumnNames().length; columnIndex++)
        {
            // Column type codes: 1 is numeric, 2 is date, TYPE_TIMESTAMP (5) is timestamp, and
            // every other code sorts as text. getColumnType must agree with what the rows hold, or
            // the chosen comparator throws when it casts or parses.
            if (getColumnType(columnIndex) == 1)
                columnComparator[columnIndex] = new NumericComparator(columnIndex);
            else if (getColumnType(columnIndex) == 2)
                columnComparator[columnIndex] = new DateComparator(columnIndex);
            else if (getColumnType(columnIndex)== TYPE_TIMESTAMP) {
                columnComparator[columnIndex] = new TimestampComparator(columnIndex);
            } else
            {
                // One key per column is expected, indexed by column, so the returned array must be
                // at least as long as the column list.
                String[] columnKeys = getColumnKeysForDictionaryData();
                // getColumnKeysForDictionaryData is called again for every text column, so it
                // should return the same array each time. With the default null, the comparator
                // has no key and never takes the DictionaryData branch. DictionaryData rows then
                // reach the String[] cast and throw ClassCastException unless they match some
                // other branch first.
                if (columnKeys == null)
                    columnComparator[columnIndex] = new StringComparator(columnIndex);
                else
                    columnComparator[columnIndex] = new StringComparator(columnIndex, columnKeys[columnIndex]);
            }
        }
    }
    
    /**
     * Before populate() runs, every column reports 1, meaning not sorted.
     */
    public int getColumnSortingStatus(int columnIndex)
    {
        // Before populate, any index returns 1, even one beyond the column count. After populate,
        // an index outside the array throws ArrayIndexOutOfBoundsException.
        if (sortingStatus == null)
            return 1;
        else
            return sortingStatus[columnIndex];
    }
    
    /**
    This method sorts an array by column "columnIndex" in ascending or 
    descending order. 
    */
    public void sort(int columnIndex, boolean ascending)
    {
        // The initial -1 matches no real column, so with that value every call takes the full sort
        // branch. On a match, reversing a list already in order gives the other direction without
        // comparing. Equal rows then come out in the reverse of their sorted order, which a fresh
        // stable sort would not do. The early return for an unchanged direction also skips the
        // status update below.
        if (columnIndex == sortedColumnIndex)
        {
            // no need to do anything if there is no change in the sort settings
            if (sortedColumnAscending == ascending)
                return;

            // if the ordering is just reverted, call Collections.reverse()
            Collections.reverse(getAllItems());
        } else
        {
            // The direction is stored on the shared comparator before sorting, so the comparator
            // keeps the last direction it was used with.
            columnComparator[columnIndex].setAscending(ascending);
            // Collections.sort is stable, so rows this comparator calls equal keep their order
            // from the previous sort, and the earlier column acts as a tie-breaker. getAllItems()
            // is called anew here and on the reverse path, so it must hand back the same list
            // object each time.
            Collections.sort(getAllItems(), columnComparator[columnIndex]);
        }
        
        // change the sortingStatus array
        // all column will be set to "NONE" except this column
        for (int i = 0; i < sortingStatus.length; i++)
            sortingStatus[i] = 1;
        // The codes match initializeColumnSortStatus: 2 for ascending and 3 for descending. For
        // example, sort(2, false) on a four-column table leaves the status array as [1, 1, 3, 1].
        if (ascending)
            sortingStatus[columnIndex] = 2;
        else 
            sortingStatus[columnIndex] = 3;
    }
    
    /**
     * This must return the live list shown by the table. sort() reorders it in place and keeps no
     * copy of its own.
     */
    protected abstract ArrayList getAllItems();
    
    // Subclass should implement this method to specify Columnkeys if the item
    // type is DictionaryData
    protected String[] getColumnKeysForDictionaryData()
    {
        // The null default gives keyless text comparators. A subclass whose rows are
        // DictionaryData returns one key per column index, and StringComparator passes that key to
        // selectValue to fetch the cell.
        return null;
    }
    
    /**
     * One comparator instance exists per column and is reused across sorts. setAscending changes
     * its state, so one instance must not serve two sorts at the same moment.
     */
    abstract class BaseComparator implements Comparator
    {
        /**
         * Fixed at construction. For typed rows it selects the getter branch, and for String[]
         * rows it is the array slot read.
         */
        protected int columnIndex;
        /**
         * Changed only through setAscending, which sort() calls before each full sort. The reverse
         * path leaves it unchanged.
         */
        protected boolean ascending;
        
        public BaseComparator(int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }
        
        /**
         * setColumnComparators builds every comparator through this form, so each one starts
         * ascending.
         */
        public BaseComparator(int columnIndex)
        {
            this(columnIndex, true);
        }
        
        public void setAscending(boolean ascending)
        {
            this.ascending = ascending;
        }
        
        /**
         * The raw Comparator type hands in plain Objects, so each subclass works out the row type
         * with instanceof and casts both arguments.
         */
        public abstract int compare(Object t1, Object t2);
    }
    
    /**
     * Orders text columns. Each branch pulls one String per row from a type-specific getter or
     * cell, and the shared tail below ranks nulls and then compares with String.compareTo.
     */
    class StringComparator extends BaseComparator
    {
        /**
         * Stays null unless the key constructor is used. While it is null, the DictionaryData
         * branch is skipped even for DictionaryData rows.
         */
        String columnKey;
        
        public StringComparator(int columnIndex, boolean ascending)
        {
            super(columnIndex, ascending);
        }
        
        public StringComparator(int columnIndex, String columnKey)
        {
            super(columnIndex);
            this.columnKey = columnKey;
        }
        
        public StringComparator(int columnIndex)
        {
            super(columnIndex);
        }
        
        /**
         * The first matching instanceof test wins, so the branch order decides which getters a row
         * uses when its class fits more than one test. Every branch writes only value1 and value2,
         * and the comparison itself happens once at the end.
         */
        public int compare(Object o1, Object o2)
        {
            String value1 = null; // string value from o1
            String value2 = null; // string value from o2
            
            // The row type is taken from o1 alone, and o2 is cast to the same type. A list that
            // mixes item types throws ClassCastException. A column not listed for a type leaves
            // both values null, so all rows compare equal and keep their order.
            if (o1 instanceof TxnOperation)
            {
                // TxnOperation fields are read directly, not through getters. Columns 0 to 3 map
                // to operation, owner, table name and undo SQL, and a higher index leaves both
                // values null.
                TxnOperation row1 = (TxnOperation)o1;
                TxnOperation row2 = (TxnOperation)o2;

                if(columnIndex == 0) {
                    value1 = row1.operation;
                    value2 = row2.operation;
                }
                else if(columnIndex == 1) {
                    value1 = row1.tableOwner;
                    value2 = row2.tableOwner;
                }
                else if(columnIndex == 2) {
                    value1 = row1.tableName;
                    value2 = row2.tableName;
                }
                else if(columnIndex == 3) {
                    value1 = row1.undoSQL;
                    value2 = row2.undoSQL;
                }
            }

            else if (o1 instanceof TabColumn)
            {
                // Only columns 0 and 1, the column name and data type, are mapped for TabColumn
                // rows.
                TabColumn col1 = (TabColumn)o1;
                TabColumn col2 = (TabColumn)o2;

                if(columnIndex == 0) {
                    value1 = col1.columnName;
                    value2 = col2.columnName;
                }
                else if(columnIndex == 1) {
                    value1 = col1.dataType;
                    value2 = col2.dataType;
                }
            }
            else if (o1 instanceof TableObj)
            {
                // TableObj rows map column 0 to the schema name and column 1 to the table name,
                // both read as fields.
                TableObj table1 = (TableObj)o1;
                TableObj table2 = (TableObj)o2;

                if(columnIndex == 0) {
                    value1 = table1.schemaName;
                    value2 = table2.schemaName;
                }
                else if(columnIndex == 1) {
                    value1 = table1.tableName;
                    value2 = table2.tableName;
                }
            }
            else if (o1 instanceof TablespaceItem)
            {
                // The column index is passed straight to getColumnValue, so the mapping from
                // column to text for tablespace rows is held in TablespaceItem itself.
                value1 = ((TablespaceItem)o1).getColumnValue(columnIndex);
                value2 = ((TablespaceItem)o2).getColumnValue(columnIndex);
            }
            else if (o1 instanceof PdbItem)
            {
            	// Only columns 0, 2 and 4 yield text for PdbItem rows. Columns 1 and 3 read
            	// nothing here, and NumericComparator is the one that reads PDB numbers and
            	// creation SCNs.
            	if(columnIndex == 0) {
            		value1 = ((PdbItem)o1).getName();
            		value2 = ((PdbItem)o2).getName();
            	}
            	else if(columnIndex == 2) {
            		value1 = ((PdbItem)o1).getStatus();
            		value2 = ((PdbItem)o2).getStatus();
            	}
            	else if(columnIndex == 4) {
                    value1 = ((PdbItem)o1).getOpenMode();
                    value2 = ((PdbItem)o2).getOpenMode();
            	}
            }
            else if (o1 instanceof DatafileItem)
            {
                // As with tablespaces, the column index goes straight to
                // DatafileItem.getColumnValue, which decides the text for each column.
                value1 = ((DatafileItem)o1).getColumnValue(columnIndex);
                value2 = ((DatafileItem)o2).getColumnValue(columnIndex);
            }
            else if (o1 instanceof RestorePoint)
            {
            	// Columns 0, 2 and 3 are mapped for restore points. Column 1 reads nothing here,
            	// and the restore point time is read by TimestampComparator.
            	if(columnIndex == 0) {
            		value1 = ((RestorePoint)o1).getName();
            		value2 = ((RestorePoint)o2).getName();
            	}
            	else if(columnIndex == 2) {
                    value1 = ((RestorePoint)o1).getGuaranteed();
                    value2 = ((RestorePoint)o2).getGuaranteed();
            	}
            	else if(columnIndex == 3) {
                    // Concatenating turns the size into text, so sizes are ordered as strings:
                    // "100" comes before "9".
                    value1 = "" + ((RestorePoint)o1).getSize();
                    value2 = "" + ((RestorePoint)o2).getSize();
            	}
            }
            else if (o1 instanceof HostListItem)
            {
                // Two separate ifs are used instead of else-if. columnIndex holds a single value,
                // so at most one of them assigns.
                if(columnIndex == 0)
                {
                    value1 = ((HostListItem)o1).getName();
                    value2 = ((HostListItem)o2).getName();
                }
                if(columnIndex == 1)
                {
                    // Booleans are compared as "false" and "true", so false sorts first when
                    // ascending.
                    value1 = new Boolean(((HostListItem)o1).getIsSoftwareInstalled()).toString();
                    value2 = new Boolean(((HostListItem)o2).getIsSoftwareInstalled()).toString();
                }
            }
            else if ((o1 instanceof DictionaryData) && (columnKey != null))
            {
                // selectValue's result is cast to String, so a value of any other type stored
                // under the key throws ClassCastException. A missing key comes back as null and
                // takes the null ordering at the end.
                DictionaryData row1 = (DictionaryData) o1;
                DictionaryData row2 = (DictionaryData) o2;
                value1 = (String)row1.selectValue(null, columnKey);
                value2 = (String)row2.selectValue(null, columnKey);
            }
            else if (o1 instanceof DevicesItem)
            {
                // DevicesItem maps columns 0 to 8 in order, one getter each. An index above 8
                // leaves both values null.
                if(columnIndex == 0)
                {
                    value1 = ((DevicesItem)o1).getName();
                    value2 = ((DevicesItem)o2).getName();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((DevicesItem)o1).getType();
                    value2 = ((DevicesItem)o2).getType();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((DevicesItem)o1).getDTE();
                    value2 = ((DevicesItem)o2).getDTE();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((DevicesItem)o1).getStatus();
                    value2 = ((DevicesItem)o2).getStatus();
                }
                else if(columnIndex == 4)
                {
                    value1 = ((DevicesItem)o1).getState();
                    value2 = ((DevicesItem)o2).getState();
                }
                else if(columnIndex == 5)
                {
                    value1 = ((DevicesItem)o1).getClean();
                    value2 = ((DevicesItem)o2).getClean();
                }
                else if(columnIndex == 6)
                {
                    value1 = ((DevicesItem)o1).getHost();
                    value2 = ((DevicesItem)o2).getHost();
                }
                else if(columnIndex == 7)
                {
                    value1 = ((DevicesItem)o1).getVendor();
                    value2 = ((DevicesItem)o2).getVendor();
                }
                else if(columnIndex == 8)
                {
                    value1 = ((DevicesItem)o1).getFirmware();
                    value2 = ((DevicesItem)o2).getFirmware();
                }
            }    
            else if (o1 instanceof OconfItem)
            {
                // The branches are tested in a mixed order, but each handles one column: 0, 2, 3,
                // 4, 5 and 6 are mapped, while column 1 or any index above 6 leaves both values
                // null.
                if(columnIndex == 6)
                {
                    value1 = ((OconfItem)o1).getName();
                    value2 = ((OconfItem)o2).getName();
                }
                else if(columnIndex == 5)
                {
                    value1 = ((OconfItem)o1).getResList();
                    value2 = ((OconfItem)o2).getResList();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((OconfItem)o1).getMF();
                    value2 = ((OconfItem)o2).getMF();
                }
                else if(columnIndex == 0)
                {
                    value1 = ((OconfItem)o1).getContentTypesList();
                    value2 = ((OconfItem)o2).getContentTypesList();
                }
                else if(columnIndex == 2)
                {
                    // The copy number and the wait time below come back as text, so they are
                    // ordered by character and not by amount. For example, "10" sorts before "9".
                    value1 = ((OconfItem)o1).getCopyNum();
                    value2 = ((OconfItem)o2).getCopyNum();
                }
                else if(columnIndex == 4)
                {
                    value1 = ((OconfItem)o1).getResourceWaitTime();
                    value2 = ((OconfItem)o2).getResourceWaitTime();
                }
            } 
            else if (o1 instanceof VolumesItem)
            {
                // VolumesItem maps every column from 0 to 11, tested in a mixed order. Sequence,
                // expiry, creation time and space remaining are all compared as text.
                if(columnIndex == 0)
                {
                    value1 = ((VolumesItem)o1).getVolumeID();
                    value2 = ((VolumesItem)o2).getVolumeID();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((VolumesItem)o1).getBarcode();
                    value2 = ((VolumesItem)o2).getBarcode();
                }
                else if(columnIndex == 6)
                {
                    value1 = ((VolumesItem)o1).getSeq();
                    value2 = ((VolumesItem)o2).getSeq();
                }
                else if(columnIndex == 9)
                {
                    value1 = ((VolumesItem)o1).getClose();
                    value2 = ((VolumesItem)o2).getClose();
                }
                else if(columnIndex == 10)
                {
                    value1 = ((VolumesItem)o1).getExpire();
                    value2 = ((VolumesItem)o2).getExpire();
                }
                else if(columnIndex == 7)
                {
                    value1 = ((VolumesItem)o1).getAttr();
                    value2 = ((VolumesItem)o2).getAttr();
                }     
                else if(columnIndex == 5)
                {
                    value1 = ((VolumesItem)o1).getMF();
                    value2 = ((VolumesItem)o2).getMF();
                }  
                else if(columnIndex == 11)
                {
                    // Space remaining is compared as text. For example, "200" comes before "30"
                    // when ascending.
                    value1 = ((VolumesItem)o1).getSpaceRemaining();
                    value2 = ((VolumesItem)o2).getSpaceRemaining();
                }
                else if(columnIndex == 8)
                {
                    value1 = ((VolumesItem)o1).getCreate();
                    value2 = ((VolumesItem)o2).getCreate();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((VolumesItem)o1).getRotationPolicy();
                    value2 = ((VolumesItem)o2).getRotationPolicy();
                }
                else if(columnIndex == 4)
                {
                    value1 = ((VolumesItem)o1).getDuplicationPolicy();
                    value2 = ((VolumesItem)o2).getDuplicationPolicy();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((VolumesItem)o1).getCurrentLocation();
                    value2 = ((VolumesItem)o2).getCurrentLocation();
                }
                
            } 
            else if (o1 instanceof IncidentItem)
            {
                // The creation and update dates are compared as strings, so their order is
                // chronological only if the text puts the year first and pads each field to a
                // fixed width.
                if(columnIndex == 0)
                {
                    value1 = ((IncidentItem)o1).getSeverity();
                    value2 = ((IncidentItem)o2).getSeverity();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((IncidentItem)o1).getMessage();
                    value2 = ((IncidentItem)o2).getMessage();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((IncidentItem)o1).getCreationDate();
                    value2 = ((IncidentItem)o2).getCreationDate();
                }
                
                else if(columnIndex == 3)
                {
                    value1 = ((IncidentItem)o1).getLastUpdatedDate();
                    value2 = ((IncidentItem)o2).getLastUpdatedDate();
                }
                else if(columnIndex == 4)
                {
                    value1 = ((IncidentItem)o1).getEscalationLevel();
                    value2 = ((IncidentItem)o2).getEscalationLevel();
                }
            }
            else if (o1 instanceof ClassItem)
            {
                // ClassItem maps column 0 to the name and column 1 to its user list, compared as
                // one string.
                if(columnIndex == 0)
                {
                    value1 = ((ClassItem)o1).getName();
                    value2 = ((ClassItem)o2).getName();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((ClassItem)o1).getUsersList();
                    value2 = ((ClassItem)o2).getUsersList();
                }
                
            }
            else if (o1 instanceof UserItem)
            {
                // UserItem maps columns 0 to 2 to the name, user class and email address.
                if(columnIndex == 0)
                {
                    value1 = ((UserItem)o1).getName();
                    value2 = ((UserItem)o2).getName();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((UserItem)o1).getUserClass();
                    value2 = ((UserItem)o2).getUserClass();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((UserItem)o1).getEmailAddress();
                    value2 = ((UserItem)o2).getEmailAddress();
                }
            }
            else if (o1 instanceof SectionsItem)
            {
                // SectionsItem maps columns 0 to 7 in order. The creation value in column 6 is
                // compared as text.
                if(columnIndex == 0)
                {
                    value1 = ((SectionsItem)o1).getFile();
                    value2 = ((SectionsItem)o2).getFile();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((SectionsItem)o1).getSection();
                    value2 = ((SectionsItem)o2).getSection();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((SectionsItem)o1).getVid();
                    value2 = ((SectionsItem)o2).getVid();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((SectionsItem)o1).getEncryption();
                    value2 = ((SectionsItem)o2).getEncryption();
                }
                else if(columnIndex == 4)
                {
                    value1 = ((SectionsItem)o1).getBackupLevel();
                    value2 = ((SectionsItem)o2).getBackupLevel();
                }
                else if(columnIndex == 5)
                {
                    value1 = ((SectionsItem)o1).getClient();
                    value2 = ((SectionsItem)o2).getClient();
                }
                else if(columnIndex == 6)
                {
                    value1 = ((SectionsItem)o1).getCreated();
                    value2 = ((SectionsItem)o2).getCreated();
                }
                else if(columnIndex == 7)
                {
                    value1 = ((SectionsItem)o1).getAtt();
                    value2 = ((SectionsItem)o2).getAtt();
                }
            }
            else if (o1 instanceof TargetItem)
            {
                // Only column 0 is mapped for TargetItem rows. Any other column leaves every row
                // equal, so the stable sort keeps the current order.
                if(columnIndex == 0)
                {
                    value1 = ((TargetItem)o1).getTarget();
                    value2 = ((TargetItem)o2).getTarget();
                }
            }
            else if (o1 instanceof MediaserverItem)
            {
                // MediaserverItem maps columns 0 to 3, and the alerts value in column 2 is
                // compared as text.
                if(columnIndex == 0)
                {
                    value1 = ((MediaserverItem)o1).getName();
                    value2 = ((MediaserverItem)o2).getName();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((MediaserverItem)o1).getStatus();
                    value2 = ((MediaserverItem)o2).getStatus();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((MediaserverItem)o1).getAccessmethod();
                    value2 = ((MediaserverItem)o2).getAccessmethod();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((MediaserverItem)o1).getMSAlerts();
                    value2 = ((MediaserverItem)o2).getMSAlerts();
                }
            }
            else if (o1 instanceof AttachmentsItem)
            {
                // AttachmentsItem maps columns 0 to 6, and the SCSI target, controller and LUN
                // values are compared as text.
                if(columnIndex == 0)
                {
                    value1 = ((AttachmentsItem)o1).getHost();
                    value2 = ((AttachmentsItem)o2).getHost();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((AttachmentsItem)o1).getFile();
                    value2 = ((AttachmentsItem)o2).getFile();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((AttachmentsItem)o1).getSCSIDevice();
                    value2 = ((AttachmentsItem)o2).getSCSIDevice();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((AttachmentsItem)o1).getSTTarget();
                    value2 = ((AttachmentsItem)o2).getSTTarget();
                }
                else if(columnIndex == 4)
                {
                    value1 = ((AttachmentsItem)o1).getSTController();
                    value2 = ((AttachmentsItem)o2).getSTController();
                }
                else if(columnIndex == 5)
                {
                    value1 = ((AttachmentsItem)o1).getSTLun();
                    value2 = ((AttachmentsItem)o2).getSTLun();
                }
                else if(columnIndex == 6)
                {
                    value1 = ((AttachmentsItem)o1).getSTDevice();
                    value2 = ((AttachmentsItem)o2).getSTDevice();
                }
            }
            else if (o1 instanceof MediafamilyItem)
            {
                // MediafamilyItem maps columns 0 to 5 in order, comparing each value as text.
                if(columnIndex == 0)
                {
                    value1 = ((MediafamilyItem)o1).getName();
                    value2 = ((MediafamilyItem)o2).getName();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((MediafamilyItem)o1).getVID();
                    value2 = ((MediafamilyItem)o2).getVID();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((MediafamilyItem)o1).getRotations();
                    value2 = ((MediafamilyItem)o2).getRotations();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((MediafamilyItem)o1).getDuplications();
                    value2 = ((MediafamilyItem)o2).getDuplications();
                }
                else if(columnIndex ==  4)
                {
                    value1 = ((MediafamilyItem)o1).getWritewindow();
                    value2 = ((MediafamilyItem)o2).getWritewindow();
                }
                else if(columnIndex == 5)
                {
                    value1 = ((MediafamilyItem)o1).getKeepvolumeset();
                    value2 = ((MediafamilyItem)o2).getKeepvolumeset();
                }
            }
            else if (o1 instanceof ReportItem)
            {
                // reportItem is o1 only. Its report type picks the getter that both rows use for
                // columns 1 to 3.
                ReportItem reportItem = (ReportItem) o1;
                if(columnIndex == 0)
                {
                    value1 = ((ReportItem)o1).getRowVolume();
                    value2 = ((ReportItem)o2).getRowVolume();
                }
                else if(columnIndex == 1)
                {
                    // getType() is compared with == on identity, so a match needs the very same
                    // String instance as the literal. An equal string built at run time falls
                    // through to the final else. The type is read from o1 alone, so both rows are
                    // assumed to be the same report type.
                    if(reportItem.getType() == "exception") {
                        value1 = ((ReportItem)o1).getRowExceptionLocation();
                        value2 = ((ReportItem)o2).getRowExceptionLocation();
                    }
                    else if(reportItem.getType() == "missing") {
                        value1 = ((ReportItem)o1).getRowLastLocation();
                        value2 = ((ReportItem)o2).getRowLastLocation();
                    }
                    else if(reportItem.getType() == "pick" || reportItem.getType() == "dist") {
                        value1 = ((ReportItem)o1).getRowMoveDate();
                        value2 = ((ReportItem)o2).getRowMoveDate();
                    }
                    else {
                        value1 = ((ReportItem)o1).getRowNextLocation();
                        value2 = ((ReportItem)o2).getRowNextLocation();
                    }
                }
                else if(columnIndex == 2)
                {
                    if(reportItem.getType() == "exception") {
                        value1 = ((ReportItem)o1).getRowNextLocation();
                        value2 = ((ReportItem)o2).getRowNextLocation();
                    }
                    else if(reportItem.getType() == "missing") {
                        value1 = ((ReportItem)o1).getRowExpectedLocation();
                        value2 = ((ReportItem)o2).getRowExpectedLocation();
                    }
                    else if(reportItem.getType() == "pick" || reportItem.getType() == "dist") {
                        value1 = ((ReportItem)o1).getRowNextLocation();
                        value2 = ((ReportItem)o2).getRowNextLocation();
                    }
                    else {
                        value1 = ((ReportItem)o1).getRowMoveDate();
                        value2 = ((ReportItem)o2).getRowMoveDate();
                    }
                }
                else if(columnIndex == 3)
                {
                    // Column 3 is the missing date only for the "missing" type. Every other type,
                    // including a type string that is equal but not the same instance, compares
                    // barcodes.
                    if(reportItem.getType() == "missing") {
                        value1 = ((ReportItem)o1).getRowMissingDate();
                        value2 = ((ReportItem)o2).getRowMissingDate();
                    }
                    else {
                        value1 = ((ReportItem)o1).getRowBarcode();
                        value2 = ((ReportItem)o2).getRowBarcode();
                    }
                }
            }
            else if (o1 instanceof DuplicationItem)
            {
                // DuplicationItem maps columns 0 to 4 to the name, trigger, migrate text, media
                // families and device pool text.
                if(columnIndex == 0)
                {
                    value1 = ((DuplicationItem)o1).getName();
                    value2 = ((DuplicationItem)o2).getName();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((DuplicationItem)o1).getTrigger();
                    value2 = ((DuplicationItem)o2).getTrigger();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((DuplicationItem)o1).getMigrateText();
                    value2 = ((DuplicationItem)o2).getMigrateText();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((DuplicationItem)o1).getMediafamilies();
                    value2 = ((DuplicationItem)o2).getMediafamilies();
                }
                else if(columnIndex == 4)
                {
                    value1 = ((DuplicationItem)o1).getDevicePoolText();
                    value2 = ((DuplicationItem)o2).getDevicePoolText();
                }
            }
            else if (o1 instanceof RotationItem)
            {
                // RotationItem maps column 0 to the name and column 1 to the media family list.
                if(columnIndex == 0)
                {
                    value1 = ((RotationItem)o1).getName();
                    value2 = ((RotationItem)o2).getName();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((RotationItem)o1).getMediafamilyList();
                    value2 = ((RotationItem)o2).getMediafamilyList();
                }
            }
            else if (o1 instanceof ScanItem)
            {
                // ScanItem maps columns 0 to 3, and priority is compared as text.
                if(columnIndex == 0)
                {
                    value1 = ((ScanItem)o1).getName();
                    value2 = ((ScanItem)o2).getName();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((ScanItem)o1).getType();
                    value2 = ((ScanItem)o2).getType();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((ScanItem)o1).getPriority();
                    value2 = ((ScanItem)o2).getPriority();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((ScanItem)o1).getLocation();
                    value2 = ((ScanItem)o2).getLocation();
                }
            }
            else if (o1 instanceof LocationItem)
            {
                // LocationItem maps columns 0 to 2, and the recall time is compared as text.
                if(columnIndex == 0)
                {
                    value1 = ((LocationItem)o1).getName();
                    value2 = ((LocationItem)o2).getName();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((LocationItem)o1).getTypeText();
                    value2 = ((LocationItem)o2).getTypeText();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((LocationItem)o1).getRecallTime();
                    value2 = ((LocationItem)o2).getRecallTime();
                }
            }
            else if (o1 instanceof RuleItem)
            {
                if(columnIndex == 0)
                {
                    // Whether o1 has a position decides the column used for both rows. If o2
                    // differs, a position is compared with a media family value.
                    if(((RuleItem)o1).getPosition() != null) {
                        value1 = ((RuleItem)o1).getPosition();
                        value2 = ((RuleItem)o2).getPosition();
                    }
                    else {
                        value1 = ((RuleItem)o1).getMediafamily();
                        value2 = ((RuleItem)o2).getMediafamily();
                    }
                }
                else if(columnIndex == 1)
                {
                    // Column 1 follows the same rule as column 0: o1's location, present or null,
                    // decides whether locations or dups are compared for both rows.
                    if(((RuleItem)o1).getLocation() != null) {
                        value1 = ((RuleItem)o1).getLocation();
                        value2 = ((RuleItem)o2).getLocation();
                    }
                    else {
                        value1 = ((RuleItem)o1).getDups();
                        value2 = ((RuleItem)o2).getDups();
                    }

                }
                else if(columnIndex == 2)
                {
                    value1 = ((RuleItem)o1).getEvent();
                    value2 = ((RuleItem)o2).getEvent();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((RuleItem)o1).getDuration();
                    value2 = ((RuleItem)o2).getDuration();
                }
            }
            else if (o1 instanceof TriggerItem)
            {
                // TriggerItem maps columns 0 to 3 to the type text, time, day and expiry, each
                // compared as text.
                if(columnIndex == 0)
                {
                    value1 = ((TriggerItem)o1).getTypeText();
                    value2 = ((TriggerItem)o2).getTypeText();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((TriggerItem)o1).getAt();
                    value2 = ((TriggerItem)o2).getAt();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((TriggerItem)o1).getDay();
                    value2 = ((TriggerItem)o2).getDay();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((TriggerItem)o1).getExpire();
                    value2 = ((TriggerItem)o2).getExpire();
                }
            }
            else if (o1 instanceof JobItem)
            {
                // JobItem ids and volumes are compared as text, so an id of "100" sorts before
                // "99".
                if(columnIndex == 0)
                {
                    value1 = ((JobItem)o1).getId();
                    value2 = ((JobItem)o2).getId();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((JobItem)o1).getType();
                    value2 = ((JobItem)o2).getType();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((JobItem)o1).getState();
                    value2 = ((JobItem)o2).getState();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((JobItem)o1).getEnc();
                    value2 = ((JobItem)o2).getEnc();
                }
                else if(columnIndex == 4)
                {
                    value1 = ((JobItem)o1).getVolumes();
                    value2 = ((JobItem)o2).getVolumes();
                }
                else if(columnIndex == 5) {
                    value1 = ((JobItem)o1).getJobName();
                    // Missing job names become "", so they sort with empty names and not in null
                    // order.
                    if(value1 == null) {
                        value1 = "";
                    }
                    value2 = ((JobItem)o2).getJobName();
                    if(value2 == null) {
                        value2 = "";
                    }
                }
            }
            else if (o1 instanceof DatasetItem)
            {
                // DatasetItem maps column 0 to the name and column 1 to the display directory.
                if(columnIndex == 0)
                {
                    value1 = ((DatasetItem)o1).getName();
                    value2 = ((DatasetItem)o2).getName();
                }
                else if(columnIndex == 1)
                {
                    value1 = ((DatasetItem)o1).getDisplayDir();
                    value2 = ((DatasetItem)o2).getDisplayDir();
                }
            }
            else if (o1 instanceof BackupItem && !(o1 instanceof FileItem))
            {
                // The FileItem exclusion sends any FileItem row to its own branch further down,
                // even when it also passes the BackupItem test. Column 1 reads nothing here, and
                // DateComparator reads the backup time for that column.
                if(columnIndex == 0)
                {
                    value1 = ((BackupItem)o1).getClient();
                    value2 = ((BackupItem)o2).getClient();
                }
                else if(columnIndex == 2)
                {
                    value1 = ((BackupItem)o1).getLevelText();
                    value2 = ((BackupItem)o2).getLevelText();
                }
                else if(columnIndex == 3)
                {
                    value1 = ((BackupItem)o1).getVolumeID();
                    value2 = ((BackupItem)o2).getVolumeID();
                }
                else if(columnIndex == 4)
                {
                    value1 = ((BackupItem)o1).getDevice();
                    value2 = ((BackupItem)o2).getDevice();
                }
            }
            else if (o1 instanceof FileItem)
            {
                // Only the name column is text for FileItem rows. DateComparator handles columns 1
                // and 3, and NumericComparator handles the size in column 2.
                if(columnIndex == 0)
                {
                    value1 = ((FileItem)o1).getName();
                    value2 = ((FileItem)o2).getName();
                }
            }
            else if (o1 instanceof PniItem)
            {
                // PniItem maps column 0 to the interface and column 1 to the client names.
                if(columnIndex == 0)
                {
                    value1 = ((PniItem)o1).getInterface();
                    value2 = ((PniItem)o2).getInterface();
                }
                else if(columnIndex ==  1)
                {
                    value1 = ((PniItem)o1).getClientNames();
                    value2 = ((PniItem)o2).getClientNames();
                }
            }
            else if (o1 instanceof UserWinDomainItem)
            {
                // UserWinDomainItem maps column 0 to the domain and column 1 to the account.
                if(columnIndex == 0)
                {
                    value1 = ((UserWinDomainItem)o1).getDomain();
                    value2 = ((UserWinDomainItem)o2).getDomain();
                }
                else if(columnIndex ==  1)
                {
                    value1 = ((UserWinDomainItem)o1).getAccount();
                    value2 = ((UserWinDomainItem)o2).getAccount();
                }
            }
            else if (o1 instanceof UserPreauthItem)
             {
                 // UserPreauthItem maps columns 0 to 4. The two enabled flags are compared as
                 // text.
                 if(columnIndex == 0)
                 {
                     value1 = ((UserPreauthItem)o1).getHostName();
                     value2 = ((UserPreauthItem)o2).getHostName();
                 }
                 else if(columnIndex == 1)
                 {
                     value1 = ((UserPreauthItem)o1).getUserName();
                     value2 = ((UserPreauthItem)o2).getUserName();
                 }
                 else if(columnIndex ==  2)
                {
                     value1 = ((UserPreauthItem)o1).getWinDomain();
                     value2 = ((UserPreauthItem)o2).getWinDomain();
                 }
                 else if(columnIndex ==  3)
                 {
                     value1 = ((UserPreauthItem)o1).getRmanEnabled();
                     value2 = ((UserPreauthItem)o2).getRmanEnabled();
                 }
                 else if(columnIndex ==  4)
                 {
                     value1 = ((UserPreauthItem)o1).getCmdlineEnabled();
                     value2 = ((UserPreauthItem)o2).getCmdlineEnabled();
                 }
             }
             else if (o1 instanceof ObHostItem)
             {
                 // ObHostItem maps columns 0 to 4. Roles are compared through their display
                 // string.
                 if(columnIndex == 0)
                 {
                     value1 = ((ObHostItem)o1).getName();
                     value2 = ((ObHostItem)o2).getName();
                 }
                 else if(columnIndex == 1)
                 {
                     value1 = ((ObHostItem)o1).getStatus();
                     value2 = ((ObHostItem)o2).getStatus();
                 }
                 else if(columnIndex == 2)
                 {
                     value1 = ((ObHostItem)o1).getRolesForDisplay();
                     value2 = ((ObHostItem)o2).getRolesForDisplay();
                 }
                 else if(columnIndex == 3)
                 {
                     value1 = ((ObHostItem)o1).getAccess();
                     value2 = ((ObHostItem)o2).getAccess();
                 }
                 else if(columnIndex == 4)
                 {
                     value1 = ((ObHostItem)o1).getEmHost();
                     value2 = ((ObHostItem)o2).getEmHost();
                 }
             }
             else if (o1 instanceof RestorePreviewItem)
             {
                 // RestorePreviewItem reads columns 0 and 2 directly. Columns 1, 3 and 4 go
                 // through the nested volume or location object.
                 if(columnIndex == 0)
                 {
                     value1 = ((RestorePreviewItem)o1).getVolume();
                     value2 = ((RestorePreviewItem)o2).getVolume();
                 }
                 else if(columnIndex == 1)
                 {
                     // getVolumeItem() and getLocationItem() are dereferenced with no check, so
                     // every preview row needs both objects present.
                     value1 = ((RestorePreviewItem)o1).getVolumeItem().getBarcode();
                     value2 = ((RestorePreviewItem)o2).getVolumeItem().getBarcode();
                 }
                 else if(columnIndex == 2)
                 {
                     value1 = ((RestorePreviewItem)o1).getLocation();
                     value2 = ((RestorePreviewItem)o2).getLocation();
                 }
                 else if(columnIndex == 3)
                 {
                     value1 = ((RestorePreviewItem)o1).getLocationItem().getTypeText();
                     value2 = ((RestorePreviewItem)o2).getLocationItem().getTypeText();
                 }
                 else if(columnIndex == 4)
                 {
                     value1 = ((RestorePreviewItem)o1).getLocationItem().getRecallTime();
                     value2 = ((RestorePreviewItem)o2).getLocationItem().getRecallTime();
                 }
             }
             else
             {
                 // Every row type not matched above is treated as a String[] row. Any other object
                 // fails with ClassCastException. Null cells here become "", so they sort with
                 // empty text instead of using the null ordering below.
                 String[] row1 = (String[]) o1;
                 String[] row2 = (String[]) o2;
                 // A row shorter than columnIndex + 1 throws ArrayIndexOutOfBoundsException here.
                 if( row1[columnIndex] == null) {
                     value1 = "";
                 }
                 else 
                        value1 = row1[columnIndex];
                 if( row2[columnIndex] == null) {
                     value2 = "";
                 }
                 else {
                     value2 = row2[columnIndex];
                 }
             }

             // Nulls are ranked as the smallest value: first when ascending, last when descending.
             // Both null compares as equal, so the sort keeps their relative order.
             if ((value1 == null) && (value2 == null))
                 return 0;
             // For example, when ascending with value1 null and value2 "a", the result is -1, so
             // the null row goes first.
             if (value1 == null)
                 return (ascending ? -1 : 1);
             if (value2 == null)
                 return (ascending ? 1 : -1);
             
             // String.compareTo compares UTF-16 code units, so upper case comes before lower case
             // and there is no locale collation.
             if (ascending)
                 return value1.compareTo(value2);
             else
                 return value2.compareTo(value1);
         }
     }

     /**
      * Orders numeric columns by parsing each row's value as a BigDecimal. Typed rows supply the
      * number through a getter turned into text with "" + ..., and String[] rows supply the cell
      * text.
      */
     class NumericComparator extends BaseComparator
     {
         public NumericComparator(int columnIndex, boolean ascending)
         {
             super(columnIndex, ascending);
         }
         
         public NumericComparator(int columnIndex)
         {
             super(columnIndex);
         }
         
         public int compare(Object o1, Object o2)
         {
             String value1 = null; // string value from o1
             String value2 = null; // string value from o2
             // BigDecimal keeps any length and scale, so large SCN values and decimal cells parse
             // without overflow or rounding.
             BigDecimal n1 = null; // number converted from value1
             BigDecimal n2 = null; // number converted from value2
             
             // Tablespace rows always sort by TS number whichever numeric column is chosen.
             // PdbItem uses the PDB number for column 1 and the creation SCN for any other numeric
             // column.
             if (o1 instanceof TablespaceItem)
             {
                 // If a getter returns a null object, concatenation gives the text "null". That
                 // text fails to parse and the row is ranked as unparsable instead of throwing.
                 value1 = "" + ((TablespaceItem)o1).getTSNum();
                 value2 = "" + ((TablespaceItem)o2).getTSNum();
             }         
            else if (o1 instanceof PdbItem)
            {
            	// Column 1 reads the PDB number. Every other numeric column reads the creation
            	// SCN.
            	if(columnIndex == 1) {
                    value1 = "" + ((PdbItem)o1).getPDBNum();
                    value2 = "" + ((PdbItem)o2).getPDBNum();
            	}
            	else {
                    value1 = "" + ((PdbItem)o1).getCreationScn();
                    value2 = "" + ((PdbItem)o2).getCreationScn();
            	}
            }         
            else if (o1 instanceof DatafileItem)
            {
                value1 = "" + ((DatafileItem)o1).getFileNum();
                value2 = "" + ((DatafileItem)o2).getFileNum();
            }         
            else if (o1 instanceof RestorePoint)
            {
                value1 = "" + ((RestorePoint)o1).getSCN();
                value2 = "" + ((RestorePoint)o2).getSCN();
            }         
            else if (o1 instanceof FileItem)
            {
                // Only column 2 is read for FileItem; for any other column both values stay null
                // and the parse below throws NullPointerException.
                if(columnIndex == 2) {
                    // File size is the only numeric column read for FileItem rows.
                    value1 = "" + ((FileItem)o1).getSize();
                    value2 = "" + ((FileItem)o2).getSize();
                }
            } 
            else
            {
                // For String[] rows, the raw cell is used, and trim() below removes surrounding
                // spaces.
                String[] row1 = (String[]) o1;
                String[] row2 = (String[]) o2;
                value1 = row1[columnIndex];
                value2 = row2[columnIndex];
            }
            
            // BigDecimal.trim and parse give numeric order, so "9" sorts before "10", which a
            // string compare would reverse. A null value throws NullPointerException here, which
            // the catch does not handle, so String[] rows need non-null numbers in numeric
            // columns.
            try {
                // For example, " 42 " parses as 42, while "1,000" fails and leaves n1 null.
                // BigDecimal.compareTo ignores scale, so "2.0" and "2" compare as equal.
                n1 = new BigDecimal(value1.trim());
            } catch (NumberFormatException e)
            {
                // This runs once for each compare call, so one bad cell can be logged many times
                // during a single sort.
                SortableDataSource.m_logger.error("DatabaseObjectsDataSource NumberFormatException:" + e.getMessage());
            }
            try {
                n2 = new BigDecimal(value2.trim());
            } catch (NumberFormatException e)
            {
                SortableDataSource.m_logger.error("DatabaseObjectsDataSource NumberFormatException:" + e.getMessage());
            }
            
            // A value that does not parse as a number leaves n1 or n2 null, and null ranks first
            // when ascending and last when descending. Two such values compare as equal.
            if ((n1 == null) && (n2 == null))
                return 0;
            // For example, ascending with n1 = 5 and n2 = 12 returns a negative value, so 5 comes
            // first. If n2 is null instead, the result is 1 and the unparsable row moves ahead.
            if (ascending)
            {
                if ((n1 == null) || (n2 == null))
                    return ((n1 == null) ? -1 : 1);
                else
                    return n1.compareTo(n2);
            } else
            {
                if ((n1 == null) || (n2 == null))
                    return ((n2 == null) ? -1 : 1);
                else
                    return n2.compareTo(n1);
            }
         }
     }

     /**
      * Orders date columns: typed backup and file rows through their Date getters, and anything
      * else as a String[] of date text.
      */
     class DateComparator extends BaseComparator
     {
        public DateComparator(int columnIndex, boolean ascending)
        {
            super(columnIndex, ascending);
        }
        
        public DateComparator(int columnIndex)
        {
            super(columnIndex);
        }

        public int compare(Object o1, Object o2)
        {
            Date date1 = null;
            Date date2 = null; 
            // Created once for each compare. A missing date is replaced by the moment of the call,
            // so a row with a future date still sorts after rows with no date.
            Date now = new Date();
            
            // For BackupItem and FileItem, a column other than the ones handled leaves both dates
            // null, and the compare below throws NullPointerException.
            if (o1 instanceof BackupItem && !(o1 instanceof FileItem))
            {
                // Only column 1, the backup time, is read for BackupItem rows that are not
                // FileItem rows.
                if(columnIndex == 1)
                {
                    date1 = ((BackupItem)o1).getBackupDateTime();
                    date2 = ((BackupItem)o2).getBackupDateTime();
                    // A missing backup time is taken as the current moment, so those rows sort as
                    // the newest. now is read once per compare, so two null dates compare as
                    // equal.
                    date1 = (date1 == null) ? now : date1;
                    date2 = (date2 == null) ? now : date2;
                }
            }
            else if (o1 instanceof FileItem)
            {
                // FileItem rows use column 1 for the backup time and column 3 for the last
                // modified time. Both columns replace a null with now.
                if(columnIndex == 1)
                {
                    date1 = ((FileItem)o1).getBackupDateTime();
                    date2 = ((FileItem)o2).getBackupDateTime();
                    date1 = (date1 == null) ? now : date1;
                    date2 = (date2 == null) ? now : date2;
                }
                else if(columnIndex == 3) {
                    date1 = ((FileItem)o1).getLastModified();
                    date2 = ((FileItem)o2).getLastModified();
                    date1 = (date1 == null) ? now : date1;
                    date2 = (date2 == null) ? now : date2;
                }
            }
            else 
            {
                // A row that reaches this branch must be a String[] whose value is in
                // java.sql.Date format, for example "2020-01-31". Any other text throws
                // IllegalArgumentException and a null throws, which aborts the whole sort.
                String[] row1 = (String[]) o1;
                String[] row2 = (String[]) o2;
                
                // the string should be in the format "YYYY-MM-DD"
                String value1 = row1[columnIndex];
                String value2 = row2[columnIndex];
                // java.sql.Date.valueOf yields midnight local time on the given day, so two cells
                // for the same day compare as equal.
                date1 = java.sql.Date.valueOf(value1);
                date2 = java.sql.Date.valueOf(value2);
            }
            
            // Date.compareTo orders by millisecond value.
            if (ascending)
                return date1.compareTo(date2);
            else
                return date2.compareTo(date1);
         }
     }
     
     /**
      * Orders timestamp columns: RestorePoint rows through getTime, and anything else as a
      * String[] holding timestamp text.
      */
     class TimestampComparator extends BaseComparator
     {
        public TimestampComparator(int columnIndex, boolean ascending)
        {
            super(columnIndex, ascending);
        }
        
        public TimestampComparator(int columnIndex)
        {
            super(columnIndex);
        }

        public int compare(Object o1, Object o2)
        {
            // No null check is done, so every RestorePoint sorted on this column must have a time.
            if (o1 instanceof RestorePoint)
            {
                // Timestamps are compared directly, including their nanoseconds.
                Timestamp t1 = ((RestorePoint)o1).getTime();
                Timestamp t2 = ((RestorePoint)o2).getTime();
                if (ascending)
                    return t1.compareTo(t2);
                else
                    return t2.compareTo(t1);
            }
            else 
            {
                String[] row1 = (String[]) o1;
                String[] row2 = (String[]) o2;
                
                // the string should be in the format "YYYY-MM-DD HH:MM:ss.ffffffff"
                String value1 = row1[columnIndex];
                String value2 = row2[columnIndex];
                // Timestamp.valueOf needs the JDBC escape form, such as "2020-01-31 13:05:00.0". A
                // bad or null value throws and stops the sort.
                Timestamp time1 = Timestamp.valueOf(value1);
                Timestamp time2 = Timestamp.valueOf(value2);

                // Timestamp.compareTo includes fractional seconds. For example, "2020-01-31
                // 13:05:00.1" and "2020-01-31 13:05:00.10" give the same nanoseconds and compare
                // as equal.
                if (ascending)
                    return time1.compareTo(time2);
                else
                    return time2.compareTo(time1);
            }
        }
     }
}
