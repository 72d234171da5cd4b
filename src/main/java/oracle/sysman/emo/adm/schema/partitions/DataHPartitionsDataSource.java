/*
 * Backs an editable grid of hash partitions for a partitioned table or index. It maps grid rows
 * and columns onto the partition attribute objects held by the shared m_partitions model, and,
 * while a pending partition operation is active, onto that operation's second partition instead.
 * Cell reads pass through prepForDisplay and writes through prepForSQL, except that the
 * default-tablespace marker in m_defaultTS is kept verbatim. Column 3 holds the overflow
 * tablespace for tables and the partition status for indexes, and its header label is swapped to
 * match at construction. A coalesce builds and executes one ALTER TABLE statement, then clears the
 * partition list and rebuilds it from dictionary queries chosen by server version, by whether the
 * parent is index-organized, and, for LOB subpartitions, by dictionary privileges.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 * Hash variant of DataPartitionsDataSource that answers the grid callbacks (column count, cell
 * values, read-only checks, row count) and runs the coalesce workflow. It relies on inherited
 * state such as m_partitions, m_bInPMOP, m_currentOp, m_defaultTS, m_currPart and m_columnNames.
 */
public class DataHPartitionsDataSource extends DataPartitionsDataSource
{
    /**
     * Grid column for the partition tablespace. Column 1 holds the partition name, and getDataAt
     * returns null for column 0.
     */
    private static final byte TABLESPACE_COL = 2;    
    /**
     * Column 3 is shared: tables show the overflow tablespace there and indexes show the partition
     * status, and loadNLSStrings relabels its header to match.
     */
    private static final byte OVERFLOW_TABLESPACE_COL = 3;    
    
    // column names
    private static final byte IDX_STATUS_COL = 4;
    /**
     * Message keys resolved through m_partitionMsgs into header labels. There are five keys but
     * COLUMN_COUNT is four, so the STATUS key at IDX_STATUS_COL only supplies the label that is
     * copied into slot 3 for indexes.
     */
    private static final String COLUMN_NAME_IDS[] = {
                "ACTION_PENDING", "PNAME", "TS", "OVERTS", "STATUS",
    };
    
    // number of columns
    private static final int COLUMN_COUNT = 4;
            
    /**
     * loadNLSStrings must run after super(...) because it reads the inherited m_partitionMsgs and
     * getIsTableType(). The labels are therefore fixed once, at construction, for the
     * table-or-index kind known at that moment.
     */
    public DataHPartitionsDataSource(DataPartitions partitions, String path, Locale locale)
    {
        super(partitions, path, locale);   
        loadNLSStrings();          
    }

    public int getColumnCount()
    {
        // Four grid columns, 0 to 3. The fifth message key never becomes a column of its own.
        return COLUMN_COUNT;
    }

    /**
     * Returns one cell value. In pending-operation mode the row index is ignored and every value
     * comes from the operation's second partition, which matches the single row that getRowCount
     * reports. Otherwise the display row is mapped to a stored partition. Any column other than 1,
     * 2 or 3 yields null.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        if (m_bInPMOP){
            // The current attributes are cast to DataPartitionsAttributes, so m_partitions must
            // hold that type whenever m_bInPMOP is set, or the cast throws ClassCastException.
            DataPartitionsAttributes current = (DataPartitionsAttributes) m_partitions.getCurrentAttributes();            
            OnePMOP pmop = current.getPMOP();
            
            // Name, tablespace and the shared column 3 all come from getPart2(), the same
            // partition that setDataAt writes in this mode.
            if (columnIndex == 1)
                return pmop.getPart2().getPartitionName();
            else if (columnIndex == TABLESPACE_COL)
                return BeanUtils.prepForDisplay(pmop.getPart2().getTablespace());
            else if (columnIndex == OVERFLOW_TABLESPACE_COL) {
                // Tables get the overflow tablespace in column 3 and indexes get the status,
                // mirroring the header swap in loadNLSStrings.
                if (getIsTableType()) 
                    return pmop.getPart2().getOverflowTablespace();
                else
                    return pmop.getPart2().getStatus();
            }                    
        }
        else {
            // The display row goes through getPartitionRowIndex before getPartitionAt, so a grid
            // row number and a stored partition position need not be the same value.
            OneDataPartitionAttributes onePart = getPartitionAt(getPartitionRowIndex(rowIndex));
            if (columnIndex == 1) {
                return BeanUtils.prepForDisplay(onePart.getPartitionName());
            }
            else if (columnIndex == TABLESPACE_COL) {
                String tblspc = onePart.getTablespace();
                // The marker in m_defaultTS is compared first and returned unchanged; any other
                // name goes through prepForDisplay. Because equals is called on m_defaultTS, a
                // null tablespace does not throw here and is handed to prepForDisplay.
                if (!m_defaultTS.equals(tblspc))
                    tblspc = BeanUtils.prepForDisplay(tblspc);
                return tblspc;
            }
            else if (columnIndex == OVERFLOW_TABLESPACE_COL) {
                if (getIsTableType()) {
                    String tblspc = onePart.getOverflowTablespace();
                    // Applies the same default-marker rule as column 2, here to the overflow
                    // tablespace of a table.
                    if (!m_defaultTS.equals(tblspc))
                        tblspc = BeanUtils.prepForDisplay(tblspc);
                    return tblspc;
                }
                else {
                    // indexes have status 
                    return onePart.getStatus();
                }
            }                    
        }    
        // Reached for column 0 and for any column outside 1 to 3, in both modes.
        return null;
    }

    /**
     * Decides editability by mode. When editing, a pending operation whose m_currentOp is 4 locks
     * every column except the tablespace. Outside an operation, existing partitions are fully
     * locked, and new ones lock only column 3 when the partition type is 7. When creating, every
     * cell is locked once the partition type is 7 and getPartsDisabled() is true. All other cases
     * are editable.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        if (!isCreating()) {
            if (m_bInPMOP) { 
                // Example: with m_currentOp 4, column 2 stays editable while columns 0, 1 and 3
                // return true. Any other operation code leaves every column editable.
                if (m_currentOp == 4 && columnIndex != TABLESPACE_COL) 
                    return true;
            }    
            else {
                // Uses the same row mapping as getDataAt, so the new-or-existing check applies to
                // the partition the cell actually displays.
                OneDataPartitionAttributes onePart = getPartitionAt(getPartitionRowIndex(rowIndex));
                // existing partition names cannot be modified    
                if (!onePart.getIsNew() || 
                    (m_partitions.getPartitionType() == 7 && 
                     columnIndex == OVERFLOW_TABLESPACE_COL))
                    return true;
            }    
        }        
        // ability to modify - creating
        else if (m_partitions.getPartitionType() == 7 && getPartsDisabled()) {  
            return true;
        }

        // Reached for new partitions while editing, for pending operations other than code 4, and
        // during creation unless the type-7 disabled case applies.
        return false;
    }

    public int getRowCount()
    {    
        // A pending operation edits exactly one partition, its second one, so the grid shows one
        // row however many partitions exist.
        if (m_bInPMOP)
            return 1;
        
        // Otherwise the inherited getPartitionRowCount decides how many rows are visible;
        // getPartitionRowIndex turns each of those rows into a list index.
        return getPartitionRowCount();    
    }

    /**
     * The inverse of getDataAt. Each value is cast to String and written back through prepForSQL,
     * except the default marker and the index status, which are stored verbatim. A non-String obj
     * fails the cast with ClassCastException. Columns outside 1 to 3 are ignored.
     */
    public void setDataAt(int iRowIndex, int columnIndex, Object obj)
    {
        // The row is mapped before the mode check. The pending-operation branch never uses it,
        // because only the operation's second partition is edited.
        int rowIndex = getPartitionRowIndex(iRowIndex);  
        if (m_bInPMOP) {
            DataPartitionsAttributes current = (DataPartitionsAttributes) m_partitions.getCurrentAttributes();
            OnePMOP pmop = current.getPMOP();
    
            // Name and tablespace edits land on getPart2(), the same partition that getDataAt
            // reads in this mode.
            if (columnIndex == 1)
                pmop.getPart2().setPartitionName(BeanUtils.prepForSQL((String) obj));
            else if (columnIndex == TABLESPACE_COL) 
                pmop.getPart2().setTablespace(BeanUtils.prepForSQL((String) obj));
            else if (columnIndex == OVERFLOW_TABLESPACE_COL) {
                // For tables, column 3 writes the overflow tablespace through prepForSQL. For
                // indexes it writes the status string unchanged.
                if (getIsTableType())
                    pmop.getPart2().setOverflowTablespace(BeanUtils.prepForSQL((String) obj));
                else
                    pmop.getPart2().setStatus((String) obj);
            }                        
        }
        else {
            // Uses the already-mapped rowIndex, so reads and writes address the same stored
            // partition for a given grid row.
            OneDataPartitionAttributes onePart = getPartitionAt(rowIndex);
            if (columnIndex == 1)
                onePart.setPartitionName(BeanUtils.prepForSQL((String) obj));
            // tablespace
            else if (columnIndex == TABLESPACE_COL) {
                // handle <default> 
                String tblspc = (String) obj;
                // The marker must stay exactly equal to m_defaultTS so that getDataAt recognises
                // it on the next read; only real tablespace names go through prepForSQL.
                if (!m_defaultTS.equals(tblspc))
                    tblspc = BeanUtils.prepForSQL(tblspc);
                onePart.setTablespace(tblspc);
            }    
            // overflow tablespace
            else if (columnIndex == OVERFLOW_TABLESPACE_COL) {
                if (getIsTableType()) {
                    // handle <default> 
                    String tblspc = (String) obj;
                    // Applies the same marker rule to a table's overflow tablespace. The else
                    // branch stores an index's status without conversion.
                    if (!m_defaultTS.equals(tblspc))
                        tblspc = BeanUtils.prepForSQL(tblspc);
                    onePart.setOverflowTablespace(tblspc);
                } else
                    onePart.setStatus((String) obj);
            }                      
        }
    }

    public boolean getCanEditOpts()
    {
        // Returns false in every mode, unlike the mode-dependent checks elsewhere in this class.
        return false;
    }

    public boolean getIsHash()
    {
        // Fixed true, so any caller that branches on getIsHash always takes the hash path for this
        // data source.
        return true;
    }

    /**
     * Split, merge and edit-values operations have empty bodies here, so calling them changes no
     * state.
     */
    public void splitPMOP(){}
    public void mergePMOP(){}
    public void editValsPMOP(){}
    
    protected OneDataPartitionAttributes getOneNewPart()
    {
        // A new partition starts as a fresh attributes object with nothing set; its values arrive
        // afterwards through the setters, such as those called from setDataAt.
        return new OneDataPartitionAttributes();
    }
    
    /**
     * Copies only the fields the grid shows: the name, the tablespace, the overflow tablespace
     * when it is non-null, and the status for indexes. Segment and LOB attributes are not copied,
     * so the copy keeps whatever a new OneDataPartitionAttributes starts with.
     */
    protected OneDataPartitionAttributes getOneCopyPart(OneDataPartitionAttributes currPart)
    {

        OneDataPartitionAttributes newPart = new OneDataPartitionAttributes();

        // partition name
        newPart.setPartitionName(currPart.getPartitionName());
        
        // tablespace
        newPart.setTablespace(currPart.getTablespace());
        
        // overflow
        String overflowTablespace = currPart.getOverflowTablespace();
        // A null overflow tablespace is skipped, which leaves the new object's own initial value
        // in place rather than setting null explicitly.
        if (overflowTablespace != null)
            newPart.setOverflowTablespace(overflowTablespace);           
        // not needed for table create
        if (!getIsTableType())
            newPart.setStatus(currPart.getStatus());

        return newPart;
    }    
    
    protected int getPartTablespaceColIndex()
    {
       // Gives inherited code the tablespace column number. It must stay in step with
       // TABLESPACE_COL as used in getDataAt and setDataAt.
       return TABLESPACE_COL;    
    }    

    protected int getPartOverflowTablespaceColIndex()
    {
       // Returns column 3 for both tables and indexes, although for indexes that column holds the
       // status.
       return OVERFLOW_TABLESPACE_COL;    
    } 
    
    /********* Coalesce *************/  
    public boolean getCanCoalesce()
    {
        // Coalesce is offered only while editing, never during creation.
        return isEditing();
    }
    
    /**
     * Returns true only when editing and either at most one partition exists or the current
     * attributes report pending operations; outside editing it returns false. Example: editing
     * with 3 partitions and no pending operations gives false, so coalesce is enabled; editing
     * with 1 partition gives true.
     */
    public boolean getDisableCoalesce()
    {
        // disable for 1 partition, or if any pending ops exist
        if (isEditing() && (getNumberPartitions() <= 1 ||
            ((DataPartitionsAttributes) m_partitions.getCurrentAttributes()).pendingPMOPs()))
            return true;
        
        return false;    
    }
    
    /**
     * Example: creating with 2 partitions returns false and creating with 1 returns true, so
     * creation keeps at least one partition. While editing, delete is enabled only when
     * getNewPartitions() is true.
     */
    public boolean getDisableDelete()
    {
        // creating - disable when only one partition is left
        if (isCreating()) {
            if (getNumberPartitions() > 1)
                return false;
            else
                return true;
        }
        // editing - enabled only when new partitions exist
        else {
            if (getNewPartitions())
                return false;
            else
                return true;
        }    
    }
    
    /**
     * The per-row companion to getDisableDelete. During creation any row may be deleted; during
     * editing only the current partition may be, and only when it is new.
     */
    public boolean allowDelete()
    {
        if (isCreating())
           return true;
                
        // In editing mode m_currPart must be set before this call, or a NullPointerException
        // results.
        return m_currPart.getIsNew(); 
    }
    
    /**
     * Resolves every message key to a label, then for indexes copies the STATUS label into slot 3
     * so the shared column reads as status. Example: for an index, slots 3 and 4 both end up with
     * the STATUS text; for a table, slot 3 keeps the OVERTS text.
     */
    private void loadNLSStrings()
    {
        // The label array has five entries, one per key, although only the first four are grid
        // columns.
        m_columnNames = new String[COLUMN_NAME_IDS.length];        
        // The byte counter suits the five keys; an array longer than 127 would make i wrap to a
        // negative value.
        for (byte i=0; i<COLUMN_NAME_IDS.length; i++) 
            m_columnNames[i] = m_partitionMsgs.getString(COLUMN_NAME_IDS[i]);
        if (!getIsTableType())
            m_columnNames[OVERFLOW_TABLESPACE_COL] = m_columnNames[IDX_STATUS_COL];
    }
    
    /**
     * Runs the coalesce statement, then empties the cached partitions, re-reads them with full
     * storage, overflow and LOB detail, resets the current attributes and rebuilds the search
     * cache. The list is emptied before initDataHPartitions calls addPartition for each fetched
     * row, and buildSearchReference runs after both so it works from the re-read list. If
     * coalescePartition throws, the later steps are skipped and the cached partitions remain as
     * they were.
     */
    public void coalescePMOPFinish()
    {
        try
        {        
            // perform the coalesce
            coalescePartition();
            
            // clean up the current attributes
            m_partitions.removeAllPartitions();
            // re-read table
            initDataHPartitions(true);
            ((DataPartitionsAttributes) m_partitions.getCurrentAttributes()).reset();

            // rebuild cache
            buildSearchReference();
        } 
        catch (Exception e) {} 
    }
    
    /**
     * Builds and executes one ALTER TABLE statement for the schema and table named by
     * m_partitions, adding index-maintenance and parallel clauses from the current pending
     * operation. Example: with update indexes on, getIs10i() true, parallel on, no default degree
     * and degree 4, the text is ALTER TABLE, the quoted schema, a dot, the quoted table, then
     * COALESCE PARTITION UPDATE INDEXES PARALLEL 4.
     */
    private void coalescePartition() throws AdminObjectException
    {
        // The connection belongs to m_partitions and is not closed here; only the statement is
        // released.
        EMConnection conn = m_partitions.getEMConnection();
        PreparedStatement stmt = null;
        
        try
        {
            // The buffer collects, in order: the qualified object name, COALESCE PARTITION, the
            // optional index clause, and the optional parallel clause.
            StringBuffer coalesceClause = new StringBuffer("ALTER TABLE ");
            
            // qualified table name
            coalesceClause.append(BeanUtils.addQuotes(m_partitions.getSchemaName()));
            coalesceClause.append(".");
            coalesceClause.append(BeanUtils.addQuotes(m_partitions.getTableName()));
            coalesceClause.append(" COALESCE PARTITION");

            // The current pending operation supplies the index and parallel options tested below.
            OnePMOP pmop = getCurrentPMOP();
            
            if (pmop.getUpdateIndexes()) {
                // When getIs10i() is true the wider UPDATE INDEXES clause is appended; otherwise
                // UPDATE GLOBAL INDEXES is used.
                if (getIs10i())
                    coalesceClause.append(" UPDATE INDEXES");
                else    
                    coalesceClause.append(" UPDATE GLOBAL INDEXES");
            }
            
            // parallel
            if (pmop.getParallel()) {
                coalesceClause.append(" PARALLEL");
                
                // default degree?
                if (!pmop.getDefaultDegree()) {
                    int degree = pmop.getDegree();
                    // A non-positive degree leaves a bare PARALLEL: degree 0 yields PARALLEL with
                    // no number, while degree 8 yields PARALLEL 8.
                    if (degree > 0) {
                        coalesceClause.append(" ");
                        coalesceClause.append(degree);
                    } // degree check
                } // default degree?
            } // parallel
            
            // create the prepared statement to execute
            stmt = conn.prepareStatement(coalesceClause.toString());
            
            // execute
            stmt.execute();
        } 
        catch (SQLException e)
        {
            // A SQLException may carry no message, so toString() is used instead to keep the
            // wrapped AdminObjectException text non-null.
            String message = e.getMessage();
            if (message == null)
                message = e.toString();
            
            throw new AdminObjectException(message);
        } finally {
            // Runs on both success and failure, so the statement is released even when execute
            // throws.
            JDBCUtil.close(stmt);
        }
    }    
        
    /*
     * Initialize data partitions from the meta data.
     * When full initialize is set, the storage, overflow and LOB attributes
     * of each partition are fetched as well.
     */
    private void initDataHPartitions(boolean bFullInit) throws AdminObjectException
    {
        // The connection and parent object come from the shared m_partitions model. The parent is
        // passed unchanged to each segment and LOB initializer below.
        EMConnection conn = m_partitions.getEMConnection();
        PreparedStatement stmt = null;
        ResultSet rset = null;
        OneDataPartitionAttributes onePartAttr = null;
        SchemaObject parent = 
            ((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).getParentObject();

        try
        {        
            // isIOT is computed once and used twice, to choose the query text and to choose the
            // second bind value, and the two choices must agree.
            boolean isIOT = m_partitions.isParentIOT();
            stmt = conn.prepareStatement(getInitDataPartitionsSql(conn, bFullInit, isIOT));
            // cursor optimization hint
            stmt.setFetchSize(100);
            // set the PreparedStatement binds
            stmt.setString(1, m_partitions.getSchemaName());
            // Index-organized parents are read from the index partition view under the primary key
            // name, so the second bind is getPrimaryKeyName(); for ordinary tables it is the table
            // name.
            if (isIOT)
                stmt.setString(2, m_partitions.getPrimaryKeyName());
            else
                stmt.setString(2, m_partitions.getTableName());
            // execute the query
            rset = stmt.executeQuery();
            // Rows arrive ordered by partition_position, so partitions are added in dictionary
            // order. Only columns 1 and 3 are read directly; the remaining columns feed the
            // segment setup when bFullInit is set.
            while (rset.next())
            {
                onePartAttr = new OneDataPartitionAttributes();
                // set partition name attribute
                onePartAttr.setPartitionName(rset.getString(1));
                // set partition tablespace name
                onePartAttr.setTablespace(rset.getString(3));
                
                // Without bFullInit only names and tablespaces are loaded. With it, each row also
                // sets up the storage segment from the same result row and may run two more
                // queries, one for the overflow segment and one for LOBs.
                if (bFullInit) {
                    // partition storage attributes
                    PartitionSegment partSeg = onePartAttr.getSegment(true);
                    // The whole current row is handed over. false is passed here, while
                    // initOverflowSegment passes true for its own row, whose columns are in a
                    // different order.
                    partSeg.initialize(parent, rset, false);
                    
                    // IOT's overflow segment
                    if (m_partitions.isParentOverflowSet())
                        initOverflowSegment(parent, conn, onePartAttr);
                                            
                    // initialize LOBs            
                    if (m_partitions.hasLOBs())
                        initLOBSegment(parent, conn, onePartAttr, false /* all attributes */, false /* is it sub-lob */);
                }
                // add it to the partitions
                m_partitions.addPartition(onePartAttr);
            } // while more data
        }
        catch (SQLException e)
        {
            // Only SQL errors from this method's own statement are wrapped here. The overflow and
            // LOB helpers wrap their own, and their AdminObjectException passes straight through.
            // Partitions added before a failure stay in m_partitions.
            throw new AdminObjectException("Failed to initialize HASH data partitions: " + e.getMessage());
        }
        finally
        {
            // close the cursors
            JDBCUtil.close(stmt, rset);
        }    
    }
    
    /*
     * Get the partition query for the init phase, the object type
     * (table or IOT) and the database version.
     */
    private String getInitDataPartitionsSql(EMConnection conn, 
                                            boolean bFullInit,
                                            boolean bIsIOT) 
    {
        // Every full-init variant returns the same nineteen columns in the same order, with
        // constants where an older server lacks the data. For example, below 9.0 a table query
        // returns 0 for the segment-space-management flag and -1 for compression. NVL(x,
        // -1024)/1024 turns a missing extent into -1, the same missing-value marker used by the
        // other NVL calls, and divides a real value by 1024.
        if (bFullInit) {
            // Index-organized parents read dba_ind_partitions joined to dba_tablespaces. Column
            // 18, which is pct_used in the table queries, is the constant -1 here.
            if (bIsIOT) { 
                // From 9.0 the segment space management flag is read; older servers get 0. Only
                // this query maps ADVANCED LOW to 12 and ADVANCED HIGH to 13, and any unlisted
                // compression value becomes -1.
                if (conn.isVersionEqualOrHigher("9.0"))
                    return "SELECT p.partition_name, p.high_value, p.tablespace_name, " +
                           "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
                           "(NVL(p.initial_extent, -1024) / 1024), " +
                           "(NVL(p.next_extent, -1024) / 1024), " +
                           "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
                           "p.pct_free, p.ini_trans, p.max_trans, " + 
                           "NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
                           "DECODE(t.extent_management, 'LOCAL', 1, 0), " + 
                           "DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, " +
                           "DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1) " +
                           "FROM sys.dba_ind_partitions p, sys.dba_tablespaces t " +
                           "WHERE index_owner = ? AND index_name = ? AND p.tablespace_name = t.tablespace_name " +
                           "ORDER BY p.partition_position"; 
                else    
                    return "SELECT p.partition_name, p.high_value, p.tablespace_name, " +
                           "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
                           "(NVL(p.initial_extent, -1024) / 1024), " +
                           "(NVL(p.next_extent, -1024) / 1024), " +
                           "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
                           "p.pct_free, p.ini_trans, p.max_trans, " + 
                           "NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
                           "DECODE(t.extent_management, 'LOCAL', 1, 0), " + 
                           "0, -1, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) " +
                           "FROM sys.dba_ind_partitions p, sys.dba_tablespaces t " +
                           "WHERE index_owner = ? AND index_name = ? AND p.tablespace_name = t.tablespace_name " +
                           "ORDER BY p.partition_position"; 
            } else {   
                // The table branch picks by version. 9.2 and later read compression; 9.0 up to 9.2
                // return -1 for it; older servers also return 0 for segment space management.
                if (conn.isVersionEqualOrHigher("9.2"))
                    return "SELECT p.partition_name, p.high_value, p.tablespace_name, " +
                           "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
                           "(NVL(p.initial_extent, -1024) / 1024), " +
                           "(NVL(p.next_extent, -1024) / 1024), " +
                           "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
                           "p.pct_free, p.ini_trans, p.max_trans, " + 
                           "NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
                           "DECODE(t.extent_management, 'LOCAL', 1, 0), " + 
                           "DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " + 
                           "DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) " +
                           "FROM sys.dba_tab_partitions p, sys.dba_tablespaces t " +
                           "WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name " +
                           "ORDER BY partition_position"; 
                else if (conn.isVersionEqualOrHigher("9.0"))
                    return "SELECT p.partition_name, p.high_value, p.tablespace_name, " +
                           "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
                           "(NVL(p.initial_extent, -1024) / 1024), " +
                           "(NVL(p.next_extent, -1024) / 1024), " +
                           "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
                           "p.pct_free, p.ini_trans, p.max_trans, " + 
                           "NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
                           "DECODE(t.extent_management, 'LOCAL', 1, 0), " + 
                           "DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, -1 " +
                           "FROM sys.dba_tab_partitions p, sys.dba_tablespaces t " +
                           "WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name " +
                           "ORDER BY partition_position"; 
                else    
                    return "SELECT p.partition_name, p.high_value, p.tablespace_name, " +
                           "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
                           "(NVL(p.initial_extent, -1024) / 1024), " +
                           "(NVL(p.next_extent, -1024) / 1024), " +
                           "NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
                           "p.pct_free, p.ini_trans, p.max_trans, " + 
                           "NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
                           "DECODE(t.extent_management, 'LOCAL', 1, 0), " + 
                           "0, p.pct_used, -1 " +
                           "FROM sys.dba_tab_partitions p, sys.dba_tablespaces t " +
                           "WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name " +
                           "ORDER BY partition_position"; 
            }                       
        } else {   
            // The light query reads just enough for names and tablespaces. Its fourth and fifth
            // columns, status or constants, are not read by initDataHPartitions.
            if (bIsIOT)    
                return "SELECT partition_name, high_value, tablespace_name, status, 0 " +
                       "FROM sys.dba_ind_partitions " +
                       "WHERE index_owner = ? AND index_name = ? ORDER BY partition_position"; 
            else
                return "SELECT partition_name, high_value, tablespace_name, 0, 0 " +
                       "FROM sys.dba_tab_partitions " +
                       "WHERE table_owner = ? AND table_name = ? ORDER BY partition_position"; 
        } 
    }

    // Initialize the overflow segment of IOTs
    private void initOverflowSegment(SchemaObject parent, 
                                     EMConnection conn,
                                     OneDataPartitionAttributes onePartAttr) throws AdminObjectException    
    {
        // Finds the overflow table of the index-organized parent in dba_tables by owner, iot_name
        // equal to the parent table, and iot_type IOT_OVERFLOW. It then takes that table's
        // partition with the same name as onePartAttr. Only the first matching row is used; when
        // there is none, the overflow tablespace and segment are left untouched.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        try {
            // A new statement is prepared for each partition, so a full init issues one extra
            // query per partition whenever the parent has overflow set.
            stmt = conn.prepareStatement(getInitIOTOverflowPartitionStorageSql(conn));
            // set the PreparedStatement binds
            stmt.setString(1, m_partitions.getSchemaName());
            stmt.setString(2, m_partitions.getTableName());
            // The partition name is the match key, so a row is found only when the overflow
            // partition carries the same name as the data partition.
            stmt.setString(3, onePartAttr.getPartitionName());
            // execute the query
            rset = stmt.executeQuery();
            if (rset.next()) {
                // Column 1 of this query is the tablespace, unlike the partition query, where
                // column 1 is the partition name.
                onePartAttr.setOverflowTablespace(rset.getString(1));
                PartitionSegment partSeg = onePartAttr.getOverflowSegment(true);
                // Passes true, whereas initDataHPartitions passes false for the main segment.
                partSeg.initialize(parent, rset, true);
            }
        }
        catch (SQLException e)
        {
            // The prefix distinguishes this failure from the messages of the partition and LOB
            // loaders.
            throw new AdminObjectException(
                    "Failed to initialize IOT overflow segment: " + e.getMessage());
        } finally {
            // Closes both the statement and the result set whether or not a row was found.
            JDBCUtil.close(stmt, rset);            
        }    
    }    
      
    // SQL to retrieve IOT's overflow segment attributes.
    private String getInitIOTOverflowPartitionStorageSql(EMConnection conn) 
    {
        // Both variants return eighteen columns in the same order; before 9.0 the segment space
        // management flag is the constant 0. Unlike the partition query, the tablespace comes
        // first, logging follows buffer_pool, and allocation_type is decoded to 1 for UNIFORM, 2
        // for SYSTEM and 0 otherwise.
        if (conn.isVersionEqualOrHigher("9.0"))
            return "SELECT p.tablespace_name, " +
                   "(NVL(p.initial_extent, -1024) / 1024), " +
                   "(NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), " +
                   "NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, " + 
                   "NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
                   "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
                   "DECODE(ts.extent_management, 'LOCAL', 1, 0), " +
                   "DECODE(ts.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), " +
                   "DECODE(ts.segment_space_management, 'AUTO', 1, 0), " + 
                   "p.pct_used, -1 " +
                   "FROM sys.dba_tab_partitions p, sys.dba_tables t, sys.dba_tablespaces ts " +
                   "WHERE p.table_owner = ? AND t.iot_name = ? AND t.iot_type = 'IOT_OVERFLOW' " +
                   "AND p.table_owner = t.owner AND p.table_name = t.table_name " +
                   "AND p.partition_name = ? AND p.tablespace_name = ts.tablespace_name"; 
        else   
            return "SELECT p.tablespace_name, " +
                   "(NVL(p.initial_extent, -1024) / 1024), " +
                   "(NVL(p.next_extent, -1024) / 1024), NVL(p.pct_increase, -1), "  +
                   "NVL(p.min_extent, -1), NVL(p.max_extent, -1), p.pct_free, p.ini_trans, p.max_trans, " + 
                   "NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
                   "DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
                   "DECODE(ts.extent_management, 'LOCAL', 1, 0), " +
                   "DECODE(ts.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), 0, " +
                   "p.pct_used, -1 " +           
                   "FROM sys.dba_tab_partitions p, sys.dba_tables t, sys.dba_tablespaces ts " +
                   "WHERE p.table_owner = ? AND t.iot_name = ? AND t.iot_type = 'IOT_OVERFLOW' " +
                   "AND p.table_owner = t.owner AND p.table_name = t.table_name " +
                   "AND p.partition_name = ? AND p.tablespace_name = ts.tablespace_name"; 
    }     
        
    /**
     * Reads the LOB storage of one partition, or of one subpartition when bisSub is true, and
     * attaches one PartitionLOB per result row to onePartAttr. The query text depends on version
     * and, for subpartitions, on dictionary privileges and an option check, but every variant
     * takes the same three binds. Older variants fill unreadable columns with constants, so every
     * row keeps thirty columns in the same order.
     */
    private void initLOBSegment(SchemaObject parent,
                                EMConnection conn,
                                OneDataPartitionAttributes onePartAttr,
                                boolean bAllAttrs,
                                boolean bisSub) throws AdminObjectException    
    {        
        // The statement is assigned inside whichever branch below applies, and the finally block
        // closes it together with the result set.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        try
        {        
            // Partition-level LOBs are read from dba_lob_partitions, filtered by owner, table and
            // partition name.
            if (!bisSub) { 
                // From 11.0 the query adds securefile, retention, deduplication and compression,
                // outer-joining dba_tablespaces so a row without a matching tablespace is still
                // returned. Retention MAX reports max_size times block_size, falling back to
                // max_size when that product is null. Before 11.0 those six columns are the
                // constants 0, 1, 0, 0, 0, 0, so retention reads 1, the value the 11.0 decode
                // gives for anything other than MAX, MIN or NONE.
                if (conn.isVersionEqualOrHigher("11.0"))
                    stmt = conn.prepareStatement(
                                  "SELECT p.tablespace_name, " +
                                      "DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), " +
                                      "DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), " +
                                      "DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), " +
                                      "DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), " +
                                      "DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), " +
                                      "-1, -1, -1, " +
                                      "DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), " +
                                      "DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), " +
                                      "p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), -1, " + 
                                      "-1, -1, -1, -1, " +
                                      "p.column_name, p.lob_partition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), " +
                                      "DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), DECODE(p.in_row, 'YES', 1, 0), " +
                                      "DECODE(p.securefile, 'YES', 1, 0), " + 
                                      "DECODE(p.retention, 'MAX', 3, 'MIN', 2, 'NONE', 0, 1), " + 
                                      "DECODE(p.retention, 'MAX', NVL(p.max_size * ts.block_size, p.max_size), 0), " +
                                      "DECODE(p.retention, 'MIN', p.minretention, 0), " +
                                      "DECODE(p.deduplication, 'LOB', 1, 0), DECODE(p.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
                                  "FROM sys.dba_lob_partitions p, sys.dba_tablespaces ts " +
                                  "WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? AND p.tablespace_name = ts.tablespace_name(+)"
                                  );
                else
                    stmt = conn.prepareStatement(
                                  "SELECT p.tablespace_name, " +
                                      "DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), " +
                                      "DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), " +
                                      "DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), " +
                                      "DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), " +
                                      "DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), " +
                                      "-1, -1, -1, " +
                                      "DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), " +
                                      "DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), " +
                                      "p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), -1, " + 
                                      "-1, -1, -1, -1, " +
                                      "p.column_name, p.lob_partition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), " +
                                      "DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), DECODE(p.in_row, 'YES', 1, 0), " +
                                      "0, 1, 0, 0, 0, 0 " + 
                                  "FROM sys.dba_lob_partitions p " +
                                  "WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ?"
                                  );                                                      
            } else {
                // with the extra dictionary privileges the LOB subpartition attributes are read from the base tables
                if (conn.hasAdditionalDbappsPrivs()) {    
                    // Option 25 selects the variant that resolves objects through
                    // _CURRENT_EDITION_OBJ instead of obj$; otherwise the server version decides.
                    if (conn.isOptionSupported((short) 25)) {
                        // Storage values come from deferred_stg$ when BITAND(lf.fragflags,
                        // 33554432) equals 33554432, and from seg$ otherwise. Both are
                        // outer-joined, so a LOB fragment row without a segment row still appears.
                        // Extents are multiplied by the tablespace block size and divided by 1024,
                        // and NVL turns a missing value into -1.
                        stmt = conn.prepareStatement(
                                  "SELECT ts.name tablespace_name, " +
                                     "NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.initial_stg, s.iniexts) * ts.blocksize)" +
                                        "/1024, -1) initial_extent, " +
                                     "NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.next_stg, s.extsize) * ts.blocksize)" +
                                        "/1024, -1) next_extent, " +
                                     "NVL(DECODE(BITAND(ts.flags, 3), 1, -1, " +
                                        "DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
                                     "NVL(DECODE(bitand(lf.fragflags, 33554432), 33554432, ds.minext_stg, s.minexts), -1) min_extents, " +
                                     "NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxext_stg, s.maxexts), -1) max_extents, " +           
                                     "-1, -1, -1, " +
                                     "NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), " +
                                        "DECODE(s.lists, 0, 1, s.lists)), -1) freelists, " +
                                     "NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), " +
                                        "DECODE(s.lists, 0, 1, s.lists)), -1) freelist_groups, " +
                                     "DECODE(BITAND(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.bfp_stg, s.cachehint), 3), " +
                                        "1, 'KEEP', 2, 'RECYCLE', 'DEFAULT') buffer_pool, " +
                                     "DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging, " +
                                     "-1, -1, -1, -1, -1, " +
                                     "DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name, " + 
                                     "lspo.subname lob_subpartition_name, " +
                                     "NVL(lf.chunk * ts.blocksize,-1) chunk, " +
                                     "NVL(lf.pctversion$,-1) pct_version, " + 
                                     "DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache, " +
                                     "DECODE(lf.fragpro, 0, 0, 1) in_row, " +  
                                     "DECODE(BITAND(s.spare1, 2097152), 2097152, 1, 0) securefile, " +        
                                     "DECODE(BITAND(lf.fragflags, 33554432), 33554432, " +
                                       "DECODE(BITAND(lf.fragpro, 2048), 2048, DECODE(ds.lobret_stg, TO_NUMBER(NULL), 1, 0, 0, 1, 1, 2, 2, " +
                                         " 3, 3, 4, 1, 0), DECODE(BITAND(lf.fragflags, 32), 32,1, 0)), " +
                                         "DECODE(BITAND(s.spare1, 2097152), 2097152, DECODE(s.lists, 0, 0, 1, 1, 2, 2, 3, 3, 4, 1, 0), " +
                                         "DECODE(BITAND(lf.fragflags, 32), 32,1, 0))) retention, " +
                                     "DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxsiz_stg * ts.blocksize, " +
                                       "DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0)) max_retention, " +
                                     "DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(BITAND(lf.fragpro, 2048), 2048, ds.mintim_stg, 0), " + 
                                        "DECODE(BITAND(s.spare1, 2097152), 2097152, s.groups, 0)) min_retention, " + 
                                     "DECODE(BITAND(lf.fragflags,458752), 65536, 1,  0) deduplication, " +
                                     "DECODE(BITAND(lf.fragflags,57344), 8192, 1, 16384, 2, 32768, 3, 0) compression " +
                                  "FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.col$ c, sys.lob$ l, sys.\"_CURRENT_EDITION_OBJ\" lo, " +
                                     "sys.lobcomppartv$ lcp, sys.\"_CURRENT_EDITION_OBJ\" lpo, sys.lobfragv$ lf, sys.\"_CURRENT_EDITION_OBJ\" lspo, " +
                                     "sys.\"_CURRENT_EDITION_OBJ\" spo, sys.\"_CURRENT_EDITION_OBJ\" lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s, sys.\"_BASE_USER\" u, " +
                                     "sys.attrcol$ a, sys.deferred_stg$ ds " +
                                  "WHERE u.name = ? AND u.type# !=2 AND o.name = ? AND spo.subname = ? AND u.type# !=2 AND o.owner# = u.user# AND pobj.obj# = o.obj# AND " +
                                  "MOD(pobj.spare2, 256) != 0 AND o.obj# = c.obj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# AND " +
                                  "l.lobj# = lo.obj# AND l.lobj# = lcp.lobj# AND lcp.partobj# = lpo.obj# AND lf.parentobj# = lcp.partobj# AND " +
                                  "lf.tabfragobj# = spo.obj# AND lf.fragobj# = lspo.obj# AND lf.fragobj# = ds.obj#(+) AND lf.indfragobj# = lispo.obj# AND lf.file# = s.file#(+) AND " +
                                  "lf.block# = s.block#(+) AND lf.ts# = ts.ts# AND ts.ts# = s.ts#(+) AND BITAND(c.property,32768) != 32768 AND c.obj# = a.obj#(+) AND c.intcol# = a.intcol#(+)"
                                  );
                    }
                    else {
                        // 11.2 and later apply the same deferred-storage logic over obj$ and
                        // _BASE_USER. The 11.0 variant reads seg$ only, through inner joins, so a
                        // fragment without a seg$ row is dropped, and it derives retention from
                        // seg$ alone. Older servers read lobcomppart$ and lobfrag$ and return the
                        // same six trailing constants as the pre-11.0 view query.
                        if (conn.isVersionEqualOrHigher("11.2"))
                                stmt = conn.prepareStatement(
                                     "SELECT ts.name tablespace_name, " +
                                        "NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.initial_stg, s.iniexts) * ts.blocksize)" +
                                           "/1024, -1) initial_extent, " +
                                        "NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.next_stg, s.extsize) * ts.blocksize)" +
                                           "/1024, -1) next_extent, " +
                                        "NVL(DECODE(BITAND(ts.flags, 3), 1, -1, " +
                                           "DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
                                        "NVL(DECODE(bitand(lf.fragflags, 33554432), 33554432, ds.minext_stg, s.minexts), -1) min_extents, " +
                                        "NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxext_stg, s.maxexts), -1) max_extents, " +           
                                        "-1, -1, -1, " +
                                        "NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), " +
                                           "DECODE(s.lists, 0, 1, s.lists)), -1) freelists, " +
                                        "NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), " +
                                           "DECODE(s.lists, 0, 1, s.lists)), -1) freelist_groups, " +
                                        "DECODE(BITAND(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.bfp_stg, s.cachehint), 3), " +
                                           "1, 'KEEP', 2, 'RECYCLE', 'DEFAULT') buffer_pool, " +
                                        "DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging, " +
                                        "-1, -1, -1, -1, -1, " +
                                        "DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name, " + 
                                        "lspo.subname lob_subpartition_name, " +
                                        "NVL(lf.chunk * ts.blocksize,-1) chunk, " +
                                        "NVL(lf.pctversion$,-1) pct_version, " + 
                                        "DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache, " +
                                        "DECODE(lf.fragpro, 0, 0, 1) in_row, " +  
                                        "DECODE(BITAND(s.spare1, 2097152), 2097152, 1, 0) securefile, " +        
                                        "DECODE(BITAND(lf.fragflags, 33554432), 33554432, " +
                                          "DECODE(BITAND(lf.fragpro, 2048), 2048, DECODE(ds.lobret_stg, TO_NUMBER(NULL), 1, 0, 0, 1, 1, 2, 2, " +
                                            " 3, 3, 4, 1, 0), DECODE(BITAND(lf.fragflags, 32), 32,1, 0)), " +
                                            "DECODE(BITAND(s.spare1, 2097152), 2097152, DECODE(s.lists, 0, 0, 1, 1, 2, 2, 3, 3, 4, 1, 0), " +
                                            "DECODE(BITAND(lf.fragflags, 32), 32,1, 0))) retention, " +
                                        "DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxsiz_stg * ts.blocksize, " +
                                          "DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0)) max_retention, " +
                                        "DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(BITAND(lf.fragpro, 2048), 2048, ds.mintim_stg, 0), " + 
                                           "DECODE(BITAND(s.spare1, 2097152), 2097152, s.groups, 0)) min_retention, " + 
                                        "DECODE(BITAND(lf.fragflags,458752), 65536, 1,  0) deduplication, " +
                                        "DECODE(BITAND(lf.fragflags,57344), 8192, 1, 16384, 2, 32768, 3, 0) compression " +
                                     "FROM sys.obj$ o, sys.col$ c, sys.lob$ l, sys.obj$ lo, " +
                                        "sys.lobcomppartv$ lcp, sys.obj$ lpo, sys.lobfragv$ lf, sys.obj$ lspo, " +
                                        "sys.obj$ spo, sys.obj$ lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s, sys.\"_BASE_USER\" u, " +
                                        "sys.attrcol$ a, sys.deferred_stg$ ds " +
                                     "WHERE u.name = ? AND u.type# !=2 AND o.name = ? AND spo.subname = ? AND o.owner# = u.user# AND pobj.obj# = o.obj# AND " +
                                     "MOD(pobj.spare2, 256) != 0 AND o.obj# = c.obj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# AND " +
                                     "l.lobj# = lo.obj# AND l.lobj# = lcp.lobj# AND lcp.partobj# = lpo.obj# AND lf.parentobj# = lcp.partobj# AND " +
                                     "lf.tabfragobj# = spo.obj# AND lf.fragobj# = lspo.obj# AND lf.fragobj# = ds.obj#(+) AND lf.indfragobj# = lispo.obj# AND lf.file# = s.file#(+) AND " +
                                     "lf.block# = s.block#(+) AND lf.ts# = ts.ts# AND ts.ts# = s.ts#(+) AND BITAND(c.property,32768) != 32768 AND c.obj# = a.obj#(+) AND c.intcol# = a.intcol#(+)"
                                     );
                        else if (conn.isVersionEqualOrHigher("11.0"))
                                stmt = conn.prepareStatement(
                                     "SELECT ts.name tablespace_name, " +
                                        "NVL((s.iniexts * ts.blocksize)/1024, -1) initial_extent, " +
                                        "NVL((s.extsize * ts.blocksize)/1024, -1) next_extent, " +
                                        "NVL(DECODE(BITAND(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, " +
                                        "DECODE(s.minexts, NULL, -1, s.minexts) min_extents, " +
                                        "DECODE(s.maxexts, NULL, -1,  s.maxexts) max_extents, " +
                                        "-1, -1, -1, " +
                                        "DECODE(s.lists, NULL, -1, 0, 1, s.lists) freelists, " +
                                        "DECODE(s.groups, NULL, -1, 0, 1, s.groups) freelist_groups, " +
                                        "DECODE(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', NULL) buffer_pool, " +
                                        "DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging, " +
                                        "-1, -1, -1, -1, -1, " +
                                        "DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name, " + 
                                        "lspo.subname lob_subpartition_name, " +
                                        "NVL(lf.chunk * ts.blocksize,-1) chunk, " +
                                        "NVL(lf.pctversion$,-1) pct_version, " + 
                                        "DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache, " +
                                        "DECODE(lf.fragpro, 0, 0, 1) in_row, " +  
                                        "DECODE(BITAND(s.spare1, 2097152), 2097152, 1, 0) securefile, " +        
                                        "DECODE(BITAND(s.spare1, 2097152), 2097152, DECODE(s.lists, 0, 0, 1, 1, 2, 2, 3, 3, 4, 1, 0), 0) retention, " +
                                        "DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0) max_retention, " +
                                        "DECODE(BITAND(s.spare1, 2097152), 2097152, s.groups, 0) min_retention, " + 
                                        "DECODE(BITAND(lf.fragflags,458752), 65536, 1,  0) deduplication, " +
                                        "DECODE(BITAND(lf.fragflags,57344), 8192, 1, 16384, 2, 32768, 3, 0) compression " +
                                     "FROM sys.obj$ o, sys.col$ c, sys.lob$ l, sys.obj$ lo, " +
                                        "sys.lobcomppartv$ lcp, sys.obj$ lpo, sys.lobfragv$ lf, sys.obj$ lspo, " +
                                        "sys.obj$ spo, sys.obj$ lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s, sys.user$ u, " +
                                        "sys.attrcol$ a " +
                                     "WHERE u.name = ? AND o.name = ? AND spo.subname = ? AND o.owner# = u.user# AND pobj.obj# = o.obj# AND " +
                                     "MOD(pobj.spare2, 256) != 0 AND o.obj# = c.obj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# AND " +
                                     "l.lobj# = lo.obj# AND l.lobj# = lcp.lobj# AND lcp.partobj# = lpo.obj# AND lf.parentobj# = lcp.partobj# AND " +
                                     "lf.tabfragobj# = spo.obj# AND lf.fragobj# = lspo.obj# AND lf.indfragobj# = lispo.obj# AND lf.file# = s.file# AND " +
                                     "lf.block# = s.block# AND lf.ts# = ts.ts# AND s.ts# = ts.ts# AND BITAND(c.property,32768) != 32768 AND c.obj# = a.obj#(+) AND c.intcol# = a.intcol#(+)"
                                     );
                         else    
                                stmt = conn.prepareStatement(
                                     "SELECT ts.name tablespace_name, " +
                                        "NVL((s.iniexts * ts.blocksize)/1024, -1) initial_extent, " +
                                        "NVL(DECODE(BITAND(ts.flags, 3), 1, -1, (s.extsize * ts.blocksize)/1024), -1) next_extent, " +
                                        "NVL(DECODE(BITAND(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, " +
                                        "DECODE(s.minexts, NULL, -1, s.minexts) min_extents, " +
                                        "DECODE(s.maxexts, NULL, -1, s.maxexts) max_extents, " +
                                        "-1, -1, -1, " +
                                        "DECODE(s.lists, NULL, -1, 0, 1, s.lists) freelists, " +
                                        "DECODE(s.groups, NULL, -1, 0, 1, s.groups) freelist_groups, " +
                                        "DECODE(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', NULL) buffer_pool, " +
                                        "DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging, " +
                                        "-1, -1, -1, -1, -1, " +
                                        "DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name, " + 
                                        "lspo.subname lob_subpartition_name, " +
                                        "NVL(lf.chunk * ts.blocksize,-1) chunk, " +
                                        "NVL(lf.pctversion$,-1) pct_version, " + 
                                        "DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache, " +
                                        "DECODE(lf.fragpro, 0, 0, 1) in_row, " +  
                                        "0, 1, 0, 0, 0, 0 " + 
                                     "FROM sys.obj$ o, sys.col$ c, sys.lob$ l, sys.obj$ lo, " +
                                        "sys.lobcomppart$ lcp, sys.obj$ lpo, sys.lobfrag$ lf, sys.obj$ lspo, " +
                                        "sys.obj$ spo, sys.obj$ lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s, sys.user$ u, " +
                                        "sys.attrcol$ a " +
                                     "WHERE u.name = ? AND o.name = ? AND spo.subname = ? AND o.owner# = u.user# AND pobj.obj# = o.obj# AND " +
                                     "MOD(pobj.spare2, 256) != 0 AND o.obj# = c.obj# AND c.obj# = l.obj# AND c.intcol# = l.intcol# AND " +
                                     "l.lobj# = lo.obj# AND l.lobj# = lcp.lobj# AND lcp.partobj# = lpo.obj# AND lf.parentobj# = lcp.partobj# AND " +
                                     "lf.tabfragobj# = spo.obj# AND lf.fragobj# = lspo.obj# AND lf.indfragobj# = lispo.obj# AND lf.file# = s.file# AND " +
                                     "lf.block# = s.block# AND lf.ts# = ts.ts# AND s.ts# = ts.ts# AND BITAND(c.property,32768) != 32768 AND c.obj# = a.obj#(+) AND c.intcol# = a.intcol#(+)"
                                     );
                    } // isOptionSupported
                } // hasAdditionalDbappsPrivs
                else if (conn.isVersionEqualOrHigher("11.0"))
                        stmt = conn.prepareStatement(
                                  "SELECT p.tablespace_name, " +
                                      "DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), " +
                                      "DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), " +
                                      "DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), " +
                                      "DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), " +
                                      "DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), " +
                                      "-1, -1, -1, " +
                                      "DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), " +
                                      "DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), " +
                                      "p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), -1, " + 
                                      "-1, -1, -1, -1, " +
                                      "p.column_name, p.lob_subpartition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), " +
                                      "DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), DECODE(p.in_row, 'YES', 1, 0), " +
                                      "DECODE(p.securefile, 'YES', 1, 0), " + 
                                      "DECODE(p.retention, 'MAX', 3, 'MIN', 2, 'NONE', 0, 1), " + 
                                      "DECODE(p.retention, 'MAX', NVL(p.max_size * ts.block_size, p.max_size), 0), " +
                                      "DECODE(p.retention, 'MIN', p.minretention, 0), DECODE(p.deduplication, 'LOB', 1, 0), " +
                                      "DECODE(p.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
                                  "FROM sys.dba_lob_subpartitions p, sys.dba_tablespaces ts " +
                                  "WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? AND p.tablespace_name = ts.tablespace_name(+)"
                                  );
                else
                        stmt = conn.prepareStatement(
                                  "SELECT p.tablespace_name, " +
                                      "DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), " +
                                      "DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), " +
                                      "DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), " +
                                      "DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), " +
                                      "DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), " +
                                      "-1, -1, -1, " +
                                      "DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), " +
                                      "DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), " +
                                      "p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), -1, " + 
                                      "-1, -1, -1, -1, " +
                                      "p.column_name, p.lob_subpartition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), " +
                                      "DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), DECODE(p.in_row, 'YES', 1, 0), " +
                                      "0, 1, 0, 0, 0, 0 " + 
                                  "FROM sys.dba_lob_subpartitions p " +
                                  "WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ?"
                                  );    
            } // lob sub

            // Every variant has three placeholders in the same order: owner, table name, then the
            // partition or subpartition name. For subpartition queries, the value from
            // getPartitionName() is matched against the subpartition name.
            stmt.setString(1, m_partitions.getSchemaName());
            stmt.setString(2, m_partitions.getTableName());
            stmt.setString(3, onePartAttr.getPartitionName());
            
            // execute the query
            rset = stmt.executeQuery();
            
            // Declared once outside the loop, but a new instance is created for each row, where
            // each row describes one LOB column named in column 19.
            PartitionLOB pLOB = null;
            
            while (rset.next())
            {
                // create a partition LOB instance & load it
                pLOB = new PartitionLOB(parent);
                // bAllAttrs is passed through unchanged; initDataHPartitions passes false.
                pLOB.initialize(conn, rset, bAllAttrs);
                
                // setLOB is called once per row, so a partition with several LOB columns receives
                // several calls.
                onePartAttr.setLOB(pLOB);
            } // while more data
        }
        catch (SQLException e)  {
            // Uses the same wrapping as the other loaders, with a LOB-specific prefix. Any LOBs
            // already passed to setLOB before the failure stay on onePartAttr.
            throw new AdminObjectException("Failed to initialize partition LOB segment: " + e.getMessage());
        } finally {
            // Closes both the statement and the result set whether or not the loop finished.
            JDBCUtil.close(stmt, rset);
        }    
    }

}
