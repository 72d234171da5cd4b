/*
 * Backs the paged partition table used to create or edit the partitions of a table or index, on
 * top of a DataPartitions model that holds the rows and the connection. The UI datasource supplies
 * the first visible row, and this class turns a row on a page into an absolute partition index,
 * routing through a search reference list when a search is active. In creation mode it adds rows
 * with generated names and tablespaces assigned round robin from a comma-separated list. In edit
 * mode each partition operation (PMOP) is started by a method that sets m_currentOp and stages a
 * OnePMOP on the model, and finishPMOP or cancelPMOP ends it. Validation puts localized messages
 * into a Hashtable keyed by field label plus a one-based row number, and JDBC queries check
 * tablespaces, evaluate TO_DATE expressions and load in-memory settings.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.validate.DateValidater;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.schm.PartitionsMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;
import oracle.sysman.emo.adm.schema.table.OneTableColumnAttributes;
import oracle.sysman.emo.adm.schema.table.TableColumns;

/**
 * Subclasses supply the column layout, the factories for blank and copied rows, and the merge and
 * edit-values operations. This class keeps the selection, paging, tablespace lists, search and
 * PMOP state shared by all of them.
 */
public abstract class DataPartitionsDataSource  extends AbstractTwoDDataSource
{
  
  
  /**
   * Page size of the partition table, and the starting capacity of several lists. The paging
   * arithmetic divides and multiplies by it, for example (23 / 10) * 10 = 20 for the page holding
   * row 23. removeRowAt uses the literal 10 in the same role, so the two must change together.
   */
  protected static final byte   BLOCKSIZE              = 10;
  //
  // Column index of master table.
  protected static final byte   FLAG_SELECTION_COL     = 0;
  /**
   * getMaximumLength tests the literal 1 rather than this constant, so moving the name column
   * means changing both.
   */
  protected static final byte   NAME_COL               = 1;
  
  //
  // Indices of partition types, used by combobox
  static final byte             PARTS                  = 0;
  
  /**
   * Resource keys resolved by loadNLSStrings into m_partitionTypes at the same positions.
   * getDisplayType and getObjectDisplayType index that array directly by the model's numeric
   * partition type, so this order must match the type numbers.
   */
  private static final String[] PARTITION_TYPE_IDS     =
    { "RANGE", "HASH", "LIST", "RANGEHASH", "RANGELIST", "LOCAL", "GLOBALRANGE", "GLOBALHASH" };
  
  //
  // NLS strings
  protected String              m_defaultTS            = null;
  /**
   * Status text given to new rows that addPMOP and splitPMOP create for non-table-type objects.
   */
  protected String              m_notApplicable        = null;
  
  /**
   * processValue returns these keywords unchanged, compared after trimming and ignoring case,
   * instead of quoting or parsing them.
   */
  protected static final String DEFAULT_VALUE          = "DEFAULT";
  protected static final String MAXVALUE               = "MAXVALUE";
  
  //
  // DB versions
  protected static final String DB_VERSION_122         = "12.2.0.0";
  
  /**
   * getDefaultHdr picks the table header for table types and the index header otherwise.
   */
  private String                m_defaultTableHdr      = null;
  private String                m_defaultIndexHdr      = null;
  
  /**
   * Built once with m_locale. Each page-header getter formats it with the current partition's name
   * as its single argument.
   */
  private MessageFormat         m_storageHdr           = null;
  private MessageFormat         m_overflowHdr          = null;
  private MessageFormat         m_lobAttrHdr           = null;
  private MessageFormat         m_statsHdr             = null;
  private MessageFormat         m_PLIStorageHdr        = null;
  /**
   * Package-private bundle that formatMessage and loadNLSStrings read all message keys from.
   */
  ResourceBundle                m_partitionMsgs        = null;
  private static Logger         s_log                  =
    Logger.getLogger(DataPartitionsDataSource.class, null);
  //
  // UI datasources
  protected DataPartitionsUIDataSource     m_dataPartitionsUIDataSource            = null;
  /**
   * Created on first use by getDataSubpartTemplateUI, with both of its flags set to true.
   */
  private DataPartitionsUIDataSource     m_dataSubpartTemplateUIDataSource   = null;
  
  // Backend model that has all the partition data
  protected DataPartitions      m_partitions           = null;
  
  // Keep pointer to current partition -- for performance
  protected OneDataPartitionAttributes m_currPart          = null;
  
  // Constants for extended name support
  protected int                 m_maxNameLen           = 32;
  /**
   * The constructor raises these limits to 128 and 121 on 12.2 or later when the model is not
   * XML-initialized. The gap leaves room for "_", the one-letter prefix and a counter of up to
   * five digits: 25 + 2 + 5 = 32 and 121 + 2 + 5 = 128. validatePartitions checks names against
   * the first limit, and setupPartitionPrefix truncates the parent name to the second.
   */
  protected int                 m_maxPartNameLen       = 25;
  
  // might be redundant
  protected byte                m_currType             = PARTS;
  
  // NLS object
  protected Locale              m_locale               = null;
  
  /**
   * Localized labels, in the same positions as PARTITION_TYPE_IDS.
   */
  private String[]              m_partitionTypes       = null;
  
  /**
   * Handed to every UI datasource this class creates.
   */
  private String                m_path                 = null;
  private String                m_lovParams            = "";
  
  //
  // Scrolling state
  protected int                    
                         m_selectedIndex        = 0;
  /**
   * Absolute index into the model's partition list for the current row. m_selectedIndex is only
   * the row within the visible page.
   */
  protected int                    
                         m_adjustedIndex        = 0;
  /**
   * A value of -1 means nothing is saved. restoreVisibleIndex applies it once and then sets it
   * back to -1.
   */
  protected int                    
                         m_savedIndexOfVisibleRow = 0;
  //
  // Errors
  protected String              m_errKey1              = null;
  /**
   * Labels used as error keys. Per-row errors use the label followed by "[n]", where n is the
   * one-based row.
   */
  protected String              m_errKey2              = null;
  protected String              m_errKey3              = null;
  protected String              m_errKey4              = null;
  
  /**
   * These plain messages are stored as given. The m_errNoPname pattern takes the row number as
   * {0}.
   */
  protected String              m_errNoParts           = null;
  protected String              m_errNoPname           = null;
  protected String              m_errNoValue           = null;
  
  /**
   * Pattern taking the partition name as {0} and the length limit as {1}.
   */
  protected String              m_errLongPname         = null;
  
  //
  // Date validator
  protected DateValidater       m_dateFormatter        = null;
  
  //
  // Date example
  protected String              m_dateExample          = null;
  
  //
  // Column header labels
  protected String[]            m_columnNames          = null;
  
  //
  // Column of already picked list
  private String                m_lobCol               = null;
  
  //
  // Number of partitions added to our counter -- include existing partitions so when add is pressed
  protected int                 m_numPartitionsAdded   = 0;
  
  // we have a unique increasing value
  private int                   m_numOrigPartitions    = 0;
  
  //
  // User specified tablespaces
  private int                   m_tsCount              = 0;
  /**
   * Number of usable entries in the matching list after parsing. getNextTablespace and
   * getNextOverflowTablespace cycle modulo these counts and fall back to DEFAULT when a count is
   * 0.
   */
  private int                   m_otsCount             = 0;
  /**
   * The overflow list is only allocated for IOTs. setupTablespaceLists checks it for null to
   * decide whether to parse overflow tablespaces at all.
   */
  private ArrayList             m_tablespaces          = null;
  private ArrayList             m_overflowTablespaces  = null;
  /**
   * Raw comma-separated user text. The value null means no text has been set yet, so the getters
   * seed it from the parent.
   */
  private String                m_tablespaceList       = null;
  private String                m_overflowTablespaceList = null;
  
  // Store list of valid tablespace names
  protected HashSet             m_validTablespaces     = null;
  
  // Keep track of number of index partitions to add
  protected int                 m_numIdxPartitionsToAdd = -1;
  
  //
  // PMOP stuff
  //
  
  private MessageFormat         m_splitHdr             = null;
  /**
   * loadNLSStrings builds these PMOP formats, like m_splitHdr, only when the parent is being
   * edited. In creation mode they stay null.
   */
  private MessageFormat         m_renameHdr            = null;
  private MessageFormat         m_moveHdr              = null;
  private MessageFormat         m_mergeHdr             = null;
  private MessageFormat         m_mergeText            = null;
  private MessageFormat         m_exchangeHdr          = null;
  private MessageFormat         m_editValsHdr          = null;
  private MessageFormat         m_rebuildPartHdr       = null;
  
  private MessageFormat         m_deleteText           = null;
  private MessageFormat         m_deleteIndexText      = null;
  private MessageFormat         m_truncateText         = null;
  private MessageFormat         m_rebuildText          = null;
  private MessageFormat         m_unusableIndexesText  = null;
  private MessageFormat         m_coalesceIdxText      = null;
  private MessageFormat         m_deletePartText       = null;
  
  /**
   * Built by setupPartitionPrefix from the parent name, "_" and m_pPrefix, which is the first
   * character of the localized PREFIX text. Generated names append a counter to it.
   */
  protected String              m_partitionPrefix      = null;
  protected String              m_pPrefix              = null;
  /**
   * The parent name used for the last prefix. checkForNameChange compares against it to detect a
   * rename.
   */
  protected String              m_prevParentName       = null;
  
  /**
   * Set by removeRowAt when an existing partition is dropped in edit mode, and formatted by
   * getDeletedPartText.
   */
  protected String              m_deletedPartName      = null;
  
  /**
   * Localized short description returned by getTSShortDesc.
   */
  protected String              m_selectTS             = null;
  
  /**
   * True while a move, split or exchange page is open. While set, getDataPartitionsUI keeps
   * m_currType and isColumnHidden hides the selection column. finishPMOP and cancelPMOP clear it.
   */
  protected boolean             m_bInPMOP              = false;
  /**
   * The value -1 means no operation. Each PMOP start method sets its opcode, and most getCan...
   * checks and finishPMOP dispatch on it.
   */
  protected byte                m_currentOp            = -1;
  
  /**
   * Set by getPlaceIndexesUI and cleared by getDataPartitionsUI, so it records which of the two
   * views was fetched last.
   */
  protected boolean             m_bIsPlaceIndex        = false;
  
  protected int                 m_selectedIndex3       = 0;
  
  /**
   * Always true here.
   */
  protected boolean             m_bIsMergeChoice       = true;
  
  /**
   * Row on the place-indexes page, and the absolute position in the current PMOP's local index
   * list computed from it by setSelectedIndex4.
   */
  protected int                 m_selectedIndex4       = 0;
  protected int                 m_adjustedIndex4       = 0;
  
  /**
   * Text typed on PMOP pages. During a MERGE the setters also push it into the PMOP's result part,
   * while rename and exchange read it at finish time.
   */
  protected String              m_newPartName          = "";
  
  /**
   * m_newTablespace and m_newOverflowTablespace are stored as typed. Only a MERGE copies them into
   * the PMOP, prepared for SQL.
   */
  protected String              m_newTablespace        = "";
  protected String              m_newOverflowTablespace = "";
  
  /**
   * Both place-index datasources are created together on the first getPlaceIndexesUI call and are
   * then reused.
   */
  PlaceIndexesDataSource        m_placeIndexesDataSource = null;
  PlaceIndexesUIDataSource      m_placeIndexesUIDataSource = null;
  
  // ArrayList which contains references to m_partitions part that match search criteria
  protected ArrayList           m_aSearchReference     = null;
  /**
   * m_aSearchReference holds Integer absolute indexes of the matching partitions, or null when no
   * search is active. getPartitionRowCount and getPartitionRowIndex route every row lookup through
   * it.
   */
  protected String              m_searchPartName       = "";
  
  /**
   * Only stored and returned by its setter and getter here.
   */
  protected Map<String, List<String>> allSubpartitionsImcInfoMap = null;
  
   /**
    * Keyed by partition name. Each row of the query adds eight strings to its list, in the order
    * compression, priority, distribute, duplicate, inmemory, service, service name, cellmemory.
    */
   protected Map<String, List<String>> allPArtitionsImcInfoMap = null;
  
  /**
   * Queries the in-memory settings of every partition of the given table once. When the map is
   * already non-null the call does nothing. When the query returns no rows or fails, the map stays
   * or becomes null, so the next call queries again.
   */
  public void initializeAllPartitionsImcInfoMap(String schemaName, String oName)
   {
	   if(allPArtitionsImcInfoMap == null)
	   {
		   	PreparedStatement stmt = null;
			ResultSet rs = null;
		   try
		   { 
			   // Without a model or connection there is nothing to query, and the map stays null.
			   if(m_partitions == null || m_partitions.getEMConnection() == null)
			   {
				   return;
			   }
			   EMConnection conn = m_partitions.getEMConnection();
			   // On 12.2 and later three more columns are selected. The column count of the
			   // statement must agree with the reads inside the loop, which repeat this version
			   // check.
			   if(conn.isVersionEqualOrHigher("12.2.0.0"))
			   {
			   	stmt = conn.prepareStatement("SELECT PARTITION_NAME, INMEMORY_COMPRESSION, "
				   		+ "INMEMORY_PRIORITY, INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, INMEMORY, "
				   		+ "INMEMORY_SERVICE, NVL(INMEMORY_SERVICE_NAME, ''), NVL(CELLMEMORY, '') "
				   		+ "FROM dba_tab_partitions WHERE table_owner = ? and table_name = ? ");
			   }
			   else
			   {
				   stmt = conn.prepareStatement("SELECT PARTITION_NAME, INMEMORY_COMPRESSION, "
					   		+ "INMEMORY_PRIORITY, INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, INMEMORY "
					   		+ "FROM dba_tab_partitions WHERE table_owner = ? and table_name = ? ");
			   }
			 	String useOName = BeanUtils.dnNameprepForSQL(oName);
				String useSchemaName = BeanUtils.dnNameprepForSQL(schemaName);
		   
			   stmt.setString(1,useSchemaName);
			   stmt.setString(2, useOName);
			   rs = stmt.executeQuery();
			 
			   if (rs != null)
			   {
				   while(rs.next() == true)
				   {
					    // The map is created on the first row, so a table with no partition rows
					    // leaves it null.
					    if(allPArtitionsImcInfoMap == null)
					        allPArtitionsImcInfoMap = new HashMap();
					    
					   //get partition name from the rs
					    String parName = rs.getString(1);
					    String lcompression = rs.getString(2);
					    String lpriority =  rs.getString(3);
					    String ldistribution = rs.getString(4);
						String lduplicate = rs.getString(5);
						String lImcEnabled = rs.getString(6);
						String lservice = "";
						String lserviceName = "";
						String lcellmemory = "";
						// Below 12.2 the last three entries stay "", so every row still
						// contributes exactly eight strings and positions are the same across
						// versions.
						if(conn.isVersionEqualOrHigher("12.2.0.0")) 
						{
							lservice = rs.getString(7);
							lserviceName = rs.getString(8);
							lcellmemory = rs.getString(9);
						}
					   //verify if the map have the key(partitionname) 
					   //if no then put new key and add arraylist object containing values.
					   //if yes then only add values in arraylist object corresponding to the key
					   if(allPArtitionsImcInfoMap.containsKey(parName) == false)
						{
							allPArtitionsImcInfoMap.put(parName, new ArrayList<String>());
						}
							allPArtitionsImcInfoMap.get(parName).add(lcompression);
							allPArtitionsImcInfoMap.get(parName).add(lpriority);
							allPArtitionsImcInfoMap.get(parName).add(ldistribution);
							allPArtitionsImcInfoMap.get(parName).add(lduplicate);
							allPArtitionsImcInfoMap.get(parName).add(lImcEnabled);
							allPArtitionsImcInfoMap.get(parName).add(lservice);
							allPArtitionsImcInfoMap.get(parName).add(lserviceName);
							allPArtitionsImcInfoMap.get(parName).add(lcellmemory);
						}
				  }
		   }
		   catch (SQLException sqe)
		   {
			//catch SQLException and make map null
			  sqe.printStackTrace(); 
			  // Dropping the partly filled map means callers never see half the partitions, and a
			  // later call starts over.
			  allPArtitionsImcInfoMap = null;
		   }
		   finally
		   {
			  // Runs on every path, including the early return and the SQL failure.
			  JDBCUtil.close(stmt, rs);
		   }
	   }
   }
  /**
   * Standard constructor
   */
  public DataPartitionsDataSource(DataPartitions partitions, String path, Locale locale)
  {
    super();
    
    // With a null model nothing else is set up: no lists, no counters and no NLS strings.
    if (partitions != null)
    {
      m_partitions = partitions;
      m_path = path;
      m_locale = locale;
      m_tablespaces = new ArrayList(BLOCKSIZE);
      
      // Overflow tablespaces only apply to IOTs, and the null list is how later code tells them
      // apart.
      if (getIsIOT())
      {
        m_overflowTablespaces = new ArrayList(BLOCKSIZE);
      }
      
      // Counting starts at the existing partitions so that generated names continue the numbering.
      // With 4 existing partitions, the next generated name ends in 5.
      m_numOrigPartitions = getNumberPartitions();
      m_numPartitionsAdded = m_numOrigPartitions;
      // Extended name lengths apply only on 12.2 and later, and not when the model is
      // XML-initialized.
      if (!m_partitions.isXmlInitialized() && getIs122()) 
       {
         m_maxNameLen = 128;
         m_maxPartNameLen = 121; 
       }
      // Must run last, because it reads m_partitions and isCreating, and most getters depend on
      // the strings it caches.
      loadNLSStrings();
    }
  }
  
  public abstract void mergePMOP();
  
  public abstract void editValsPMOP();
  
  /**
   * Used by getColumnType and isColumnHidden to find the combo-box columns.
   */
  protected abstract int getPartTablespaceColIndex();
  
  protected abstract int getPartOverflowTablespaceColIndex();
  
  /**
   * Produces a blank row, which addRows and addPMOP name and place before adding it.
   */
  protected abstract OneDataPartitionAttributes getOneNewPart();
  
  /**
   * Produces a copy of a row. renamePMOP, movePMOP and splitPMOP edit the copy so that the
   * original stays untouched until the finish step.
   */
  protected abstract OneDataPartitionAttributes getOneCopyPart(OneDataPartitionAttributes part);
  
  public abstract int getColumnCount();
  
  public abstract Object getDataAt(int rowIndex,int columnIndex);
  
  public abstract boolean isReadOnly(int rowIndex,int columnIndex);
  
  public abstract int getRowCount();
  
  public abstract void setDataAt(int rowIndex,int columnIndex,Object value);
  
  public String[] getColumnNames()
  {
    return m_columnNames;
  }
  
  /**
   * The index is relative to the visible page, so the first visible row is added to it. The
   * counter is bumped so that later generated names do not reuse a number.
   */
  public void insertRowAt(int index)
  {
    m_partitions.addPartitionAt(getOneNewPart(),m_dataPartitionsUIDataSource.getIndexOfFirstVisibleRow()+index);
    ++m_numPartitionsAdded;
  }
  
  /**
   * Name column has a set max length
   */
  public int getMaximumLength(int columnIndex)
  {
    // The name column (index 1) allows 40 characters, and every other column allows 10.
    int maxLength = 10;
    if (columnIndex == 1)
      maxLength = 40;
    return maxLength;
  }
  
  public int getColumnType(int columnIndex)
  {
    // 0 = string, 106 = input combo value, 101 = checkbox
    int colType = 0;
    // The tablespace column is always a combo. The overflow column is a combo only for table-type
    // partitioning.
    if (columnIndex == getPartTablespaceColIndex() || (getIsTableType() && columnIndex == getPartOverflowTablespaceColIndex()))
      colType = 106;
    else if (columnIndex == getFlaggedSelectionColIndex())
      colType = 101;
    return colType;
  }
  
  /**
   * Handler for Add button
   */
  public void addRows(int howMany)
  {
    // The count before adding gives the absolute index of the first new row, which
    // adjustVisibleRowAfterAdd then pages to. For example, 12 existing rows show the page starting
    // at 10 with row 2 selected.
    int numOldRows = getRowCount();
    if (isCreating())
    {
      OneDataPartitionAttributes oneRow = null;
  
      // Both are rebuilt on every add so that changes to the parent name or to the tablespace text
      // since the last add take effect.
      setupPartitionPrefix();
      setupTablespaceLists();
      
      String parentTS = m_partitions.getRealTablespace();
  
      for (int i = 0; i < howMany; ++i)
      {
        // The name uses the pre-incremented counter. With 3 rows already numbered, the first new
        // row gets prefix + "4".
        oneRow = getOneNewPart();
  
        // Yes this should be ++this not i++
        oneRow.setPartitionName(m_partitionPrefix + String.valueOf(++m_numPartitionsAdded));
                                
        // The i-th new row takes entry i modulo the list size. With the list "A,B" and three new
        // rows the rows get A, B, A.
        oneRow.setTablespace(getNextTablespace(i),parentTS);
        oneRow.setOverflowTablespace(getNextOverflowTablespace(i));
  
        addRow(oneRow);
      }
    }
    else
    {
      // We only allow one add
      ++m_numPartitionsAdded;
      // In edit mode the row comes from the PMOP staged by addPMOP. Clearing m_currentOp ends that
      // add.
      addRow(getCurrentPMOP().getPart1());
      m_currentOp = -1;
    }
    adjustVisibleRowAfterAdd(numOldRows);
  }
  
  /**
   * Build the partition name prefix from the parent name, the "_" separator and the prefix letter
   */
  protected void setupPartitionPrefix()
  {
    // Example: with parent ORDERS and a prefix letter Q the prefix becomes ORDERS_Q. Generated
    // names then read ORDERS_Q1, ORDERS_Q2 and so on.
    StringBuffer prefixSB = null;
    
    m_prevParentName = m_partitions.getObjectName();
    // With no parent name yet, the prefix is just the letter.
    if (m_prevParentName == null || m_prevParentName.length() == 0)
      m_partitionPrefix = m_pPrefix;
    else
    {
      prefixSB = new StringBuffer(m_prevParentName);
      
      // Make sure not to go over limit
      int maxLen = getMaxPartitionNameLength();
      // A 30-character parent name is cut to the 25-character limit before "_" and the letter are
      // appended.
      if (prefixSB.length() > maxLen)
        prefixSB.setLength(maxLen);
      prefixSB.append("_").append(m_pPrefix);
      m_partitionPrefix = prefixSB.toString();
    }
  }
  
  /**
   * Removes the partition selected last, at m_adjustedIndex held in m_currPart. The index argument
   * only serves to work out the display row for the paging check.
   */
  public void removeRowAt(int index)
  {
    // Remember the current index
    int rowNum = m_dataPartitionsUIDataSource.getIndexOfFirstVisibleRow()+index;
    
    // Captured before any change, because the removal below shifts positions in the list.
    int newIdx = m_adjustedIndex;

    OneDataPartitionAttributes onePart = m_currPart;
    
    // In edit mode the pending PMOPs of other partitions are adjusted first. An existing partition
    // then gets its staged delete PMOP saved, while a row added in this session only rolls back
    // the name counter.
    if (!isCreating())
    {
      // Make sure to adjust all the PMOPS by decrement
      DataPartitionsAttributes current = (DataPartitionsAttributes)m_partitions.getCurrentAttributes();
      
      current.adjustForDelete(onePart,false);
      if (!onePart.getIsNew())
      {
        // Save the deleted partition name so can display at bottom.
        m_deletedPartName = onePart.getPartitionName();
        
        // Saves the PMOP staged on the model, such as the one deletePMOP sets.
        m_partitions.savePMOP();
      }
      else
        m_numPartitionsAdded--; // we undo if the newly added row was deleted
    }  

    // Now remove the partition
    m_partitions.removePartitionAt(newIdx);
    
    // If searching, re-run the search to refresh the references
    buildSearchReference();
    
    // Check if last partition on last page -- go back
    if (rowNum >= 10)
    {
      // Pages back when the removed row was alone on the last page. With 21 rows, deleting row 20
      // leaves 20 rows, and since 20 % 10 == 0 the view moves to the page starting at 10.
      if (rowNum == getPartitionRowCount() && rowNum%10 == 0)
        m_dataPartitionsUIDataSource.setIndexOfFirstVisibleRow(rowNum - 10);
    }
  }
  
  /**
   * The counter drops to 0, not to the original count, so numbering restarts from 1.
   */
  public void removeAllRows()
  {
    m_partitions.removeAllPartitions();
    m_numPartitionsAdded = 0;
  }
  
  /**
   * The base class always works on partitions. Subclasses for other levels override these checks,
   * and getIsSubs simply negates getIsParts.
   */
  public boolean getIsParts()
  {
    return true;
  }
  
  public boolean getIsSubs()
  {
    return !getIsParts();
  }
  
  public boolean getIsHash()
  {
    return false;
  }
  
  public boolean getCanPlaceIndexes()
  {
    // Validate only works for table type partitions
    // IOTs not allowed, and only needed for add, merge, move and split
    if (getIs10i() && getIsTableType() && !getIsIOT() &&
        (m_currentOp == OnePMOP.ADD || m_currentOp == OnePMOP.MERGE || m_currentOp == OnePMOP.MOVE || m_currentOp == OnePMOP.SPLIT))
      return true;
    
    return false;
  }
  
  public boolean getCanCoalesceIdx()
  {
    if (getIs9i() && getIsIOT())
      return true;

    return false;
  }
  
  /**
   * On 9.0 or later, for a non-IOT table type, every operation except ADD qualifies, and ADD
   * qualifies only for hash or range-hash. For example, with range partitioning a TRUNCATE returns
   * true but an ADD returns false.
   */
  public boolean getCanUpdateIndexes()
  {
    if (getIs9i() && getIsTableType() && !getIsIOT())
    {
      // Only for add if hash or range-hash
      if (m_currentOp != OnePMOP.ADD || m_partitions.getPartitionType() == DataPartitions.HASH ||
          m_partitions.getPartitionType() == DataPartitions.RANGE_HASH)
        return true;
    }
    return false;
  }
  
  /**
   * Truncate, delete and exchange allow parallel only when update-indexes is allowed. Every other
   * operation, including none, returns true.
   */
  public boolean getCanParallel()
  {
    if (m_currentOp == OnePMOP.TRUNCATE || m_currentOp == OnePMOP.DELETE || m_currentOp == OnePMOP.EXCHANGE)
    {
      if (!getCanUpdateIndexes())
        return false;
    }
    return true;
  }
  
  /**
   * Needs 10.0 or later, a non-IOT object, local indexes, and an existing place-index PMOP on the
   * model.
   */
  public boolean getCanPlaceIndexesAction()
  {
    if (getIs10i() && !getIsIOT() && m_partitions.hasLocalIndexes() && m_partitions.placeIndexPMOPExists())
      return true;
    return false;
  }
  
  public boolean getDisablePlaceIndexes()
  {
    return !m_partitions.hasLocalIndexes();
  }
  
  public boolean getIsTruncate()
  {
    return m_currentOp == OnePMOP.TRUNCATE;
  }
  
  public boolean getIsAdd()
  {
    return m_currentOp == OnePMOP.ADD;
  }
  
  public boolean getIsMerge()
  {
    return m_currentOp == OnePMOP.MERGE;
  }
  
  public boolean getIsPlaceIndex()
  {
    return m_bIsPlaceIndex;
  }
  
  /**
   * Only a MOVE of an IOT that has a mapping table, on 10.0 or later.
   */
  public boolean getCanUseMappingTable()
  {
    if (m_currentOp == OnePMOP.MOVE && getIsIOTMappingTable() && getIs10i())
      return true;
    return false;
  }
  
  public boolean getCanRebuild()
  {
    return true;
  }
  
  /**
   * On 10.0 or later add options are always offered. Below that, only hash, or range-hash when the
   * current level is not PARTS. Since this class always sets PARTS, below 10.0 only hash returns
   * true here.
   */
  public boolean getHaveAddOptions()
  {
    if (!getIs10i() && m_partitions.getPartitionType() != DataPartitions.HASH &&
      (m_partitions.getPartitionType() != DataPartitions.RANGE_HASH || m_currType == DataPartitionsDataSource.PARTS))
      return false;
    
    return true;
  }
  
  /**
   * Access to bean
   */
  public DataPartitionsUIDataSource getDataPartitionsUI()
  {
    // Fetching this view resets m_currType unless a PMOP page is open, and marks the place-index
    // view as inactive.
    if (m_dataPartitionsUIDataSource == null)
      m_dataPartitionsUIDataSource = new DataPartitionsUIDataSource(this,m_path,false,false);
    
    // Defaults to 0 = Table Partitions  
    if (!m_bInPMOP) 
      setPartitionType();
    m_bIsPlaceIndex = false;
    return m_dataPartitionsUIDataSource;
  }
  
  public void resetPlaceIndexes()
  {
    if (m_placeIndexesUIDataSource != null)
      m_placeIndexesUIDataSource.setIndexOfFirstVisibleRow(0);
  }
  
  public PlaceIndexesUIDataSource getPlaceIndexesUI()
  {
    // Get the current indexes that are selected for current partitions
    OnePMOP pmop = getCurrentPMOP();
    
    // The current PMOP's local index list is reloaded on every call, so the place-index view
    // always reflects the model's current local indexes.
    pmop.initLocalIndexList(((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).getLocalIdxList());
    
    if (m_placeIndexesUIDataSource == null)
    {
      m_placeIndexesDataSource = new PlaceIndexesDataSource(pmop.getLocalIndexList(),m_locale,m_currType == DataPartitionsDataSource.PARTS);
      m_placeIndexesUIDataSource = new PlaceIndexesUIDataSource(m_placeIndexesDataSource,this,m_path);
    }
    else
    {
      m_placeIndexesDataSource.setLocalIndexes(pmop.getLocalIndexList());
      m_placeIndexesDataSource.setMode(m_currType == DataPartitionsDataSource.PARTS);
    }
    m_bIsPlaceIndex = true;
    
    return m_placeIndexesUIDataSource;
  }
  
  public int getSelectedIndex()
  {
    // Check the linkage
    int numDisplayableParts = getPartitionRowCount();
    
    // Resets to row 0 when the stored row is past the end of the page. With 23 rows and the page
    // starting at 20, only rows 0 to 2 exist, so a stored 5 becomes 0. setSelectedIndex also
    // re-points m_currPart to that row.
    if (m_selectedIndex < 0  || 
        m_selectedIndex >= numDisplayableParts ||
        m_selectedIndex >= (numDisplayableParts - m_dataPartitionsUIDataSource.getIndexOfFirstVisibleRow()))
      setSelectedIndex(0);
    return m_selectedIndex;
  }
  
  /*
   * For ILM: looks up the partition with the given name and, if found, selects it by
   * setting m_adjustedIndex, m_currPart and m_selectedIndex.
   */
  public void setSelectedIndexILM(String partName)
  {
    if (partName == null)
    {
      return;
    }
    boolean bFound = false;
    // Declared outside the loop so that after the break it still holds the matching position. Null
    // slots are skipped, and with no match nothing changes.
    int idx=0;
    for( idx = 0; idx < getNumberPartitions(); idx++)
    {
      OneDataPartitionAttributes onePart = getPartitionAt(idx);
      if(onePart != null)
      {
        String pname = onePart.getPartitionName();
        if (partName.equals(pname))
        {
            bFound = true;
            break;
        }
      }
    }
    if (bFound)
    {
      m_adjustedIndex = idx;
      m_currPart = getPartitionAt(m_adjustedIndex);
      // The selected index is the position within a page of 10, and that page is shown; for
      // example, absolute 23 shows the page at 20 and gives row 3.
      m_selectedIndex = idx % BLOCKSIZE;
      if (m_dataPartitionsUIDataSource != null)
        m_dataPartitionsUIDataSource.setIndexOfFirstVisibleRow((idx / BLOCKSIZE) * BLOCKSIZE);
    }
      
  }

   /**
    * Same lookup and selection as the ILM variant.
    */
   public void setSelectedIndexIMC(String partName)
   {
     setSelectedIndexILM(partName);
   }
  
  /**
   * Needs the UI datasource from getDataPartitionsUI. With the page at 10 and row 3 the absolute
   * index is 13. During a search, position 13 of the reference list is used instead.
   */
  public void setSelectedIndex(int index)
  {
    m_selectedIndex = index;

    // Must be translated from index in displayed page to absolute index in data
    m_adjustedIndex = getPartitionRowIndex(m_dataPartitionsUIDataSource.getIndexOfFirstVisibleRow()+m_selectedIndex);

    m_currPart = getPartitionAt(m_adjustedIndex);
  }

  /**
   * For callers that already hold an absolute index. Paging and search references are not
   * consulted.
   */
  public void setCurrPartition(int index)
  {
    m_selectedIndex = index;
    // We do not need to translate from index in displayed page to absolute index
    // in data. Nevertheless, keeping the m_selectedIndex is required.
    m_adjustedIndex = index;

    m_currPart = getPartitionAt(m_adjustedIndex);
  }
  
  public String getPartitionName()
  {
    // Returns "" when nothing is selected. The header and text getters below dereference
    // m_currPart without a check.
    return m_currPart != null ? m_currPart.getPartitionName() : "";
  }
  
  public String getSelectedPart()
  {
    return BeanUtils.prepForDisplay(m_currPart.getPartitionName());
  }
  
  public String getDisplayType()
  {
    // The model's type number is used directly as an index into the localized labels.
    return m_partitionTypes[m_partitions.getPartitionType()];
  }
  
  public String getSelectedType()
  {
    return String.valueOf(m_partitions.getPartitionType());
  }
  
  public int getSelectedTypeInt()
  {
    return m_partitions.getPartitionType();
  }
  
  public void setSelectedType(int type)
  {
    m_partitions.setPartitionType(type);
  }
  
  /**
   * The added tablespace list is delimited by commas
   */
  public String getTablespaceList()
  {
    //
    // Default to this parent's tablespace initially
    if (m_tablespaceList == null)
    {
      // Seeded from the parent only on the first call, or after it was set to null. If the parent
      // reports DEFAULT, every type except LOCAL uses the parent's real tablespace instead.
      m_tablespaceList = m_partitions.getTablespace();
      
      // Use tablespace of table or partitioned index if the value is DEFAULT
      if (m_defaultTS.equals(m_tablespaceList) && m_partitions.getPartitionType() != DataPartitions.LOCAL)
        m_tablespaceList = m_partitions.getRealTablespace();
    }
    
    return m_tablespaceList;
  }
  
  public void setTablespaceList(String tablespaceList)
  {
    m_tablespaceList = tablespaceList;
  }
  
  /**
   * Same lazy seeding, but without the DEFAULT substitution.
   */
  public String getOverflowTablespaceList()
  {
    if (m_overflowTablespaceList == null)
      m_overflowTablespaceList = m_partitions.getOverflowTablespace();
    
    return m_overflowTablespaceList;
  }
  
  public void setOverflowTablespaceList(String tablespaceList)
  {
    m_overflowTablespaceList = tablespaceList;
  }
  
  /**
   * Return if have new partitions
   */
  public boolean getNewPartitions()
  {
    // With 5 original partitions and the counter at 7, two new rows exist and this returns true.
    // Deleting both new rows in edit mode brings the counter back to 5.
    if ((m_numPartitionsAdded - m_numOrigPartitions) > 0)
      return true;
    return false;
  }
  
  /**
   * Return column names of LOBs
   */
  public String[] getLobCols()
  {
    // First pass collects LOB column names into an array sized for all columns. The second copies
    // only the filled entries, prepared for display. Six columns with two LOBs give a two-element
    // result.
    int i = 0;
    String names[] = null;
    int nameCount = 0;
    TableColumns tCols = m_partitions.getTableColumns();
    names = new String[tCols.getNumberColumns()];
    OneTableColumnAttributes column = null;
    for (i = 0;i < tCols.getNumberColumns();++i)
    {
      column = tCols.getColumnAt(i);
      // 1 = LOB column
      if (column.getColumnType() == 1 )
        names[nameCount++] = column.getColumnName();
    }
    
    // Copy into final array
    String names2[] = new String[nameCount];
    for (i = 0;i < nameCount;++i)
      names2[i] = BeanUtils.prepForDisplay(names[i]);
    return names2;
  }
  
  /**
   * Set the selected LOB column
   */
  public void setLobCol(String lobCol)
  {
    m_lobCol = lobCol;
  }
  
  /**
   * Return the selected LOB column, defaulting to the first LOB column
   */
  public String getLobCol()
  {
    // The first LOB column becomes the default. A table with no LOBs caches "", so later calls do
    // not scan again.
    if (m_lobCol == null)
    {
      int i = 0;
      m_lobCol = "";
      TableColumns tCols = m_partitions.getTableColumns();
      for (i = 0;i < tCols.getNumberColumns();++i)
      {
        if (tCols.getColumnAt(i).getColumnType() == 1)
        {
          m_lobCol = tCols.getColumnAt(i).getColumnName();
          break;
        }
      }
    }
    return m_lobCol;
  }
  
  /**
   * Return true if is new partition
   */
  public boolean isCurrentNew()
  {
    return m_currPart.getIsNew();
  }

  /**
   * Return true if partition exists
   */
  public boolean getCurrentExists()
  {
    // A negative original partition number counts as not existing.
    return m_currPart.getOrigPartNum() >= 0;
  }

  /**
   * The base class only uses PARTS. getDataPartitionsUI calls this to restore it.
   */
  public void setPartitionType()
  {
    m_currType = DataPartitionsDataSource.PARTS;
  }
  
  
  /**
   * Both flags are forwarded to the model's current attributes, which must be a
   * DataPartitionsAttributes.
   */
  public void setApply( boolean flag )
  {
	  ((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).setApply(flag);
  }

  public void setRevert( boolean flag )
  { 
	  ((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).setRevert(flag);
  }

  /**
   * Reads the local index entry selected on the place-indexes page, at the subpartition or
   * partition level chosen by the PMOP.
   */
  public PartitionSegment getLocalIndexSegment()
  {
    OnePMOP pmop = getCurrentPMOP();
    return m_partitions.getLocalIndexSegmentAt(pmop.getLocalIndexAt(m_adjustedIndex4),pmop.isSub());
  }
  
  
  
  public PartitionSegment getPartitionSegment()
  {
    return m_partitions.getPartitionSegmentAt(m_adjustedIndex);
  }
  
  public PartitionSegment getOverflowSegment()
  {
    return m_partitions.getOverflowSegmentAt(m_adjustedIndex);
  }

  public PartitionLOB getPartitionLOB()
  {
    return m_partitions.getPartitionLOBSegmentAt(m_adjustedIndex,getLobCol());
  }
  
  public PartitionStats getPartitionStats()
  {
    return m_partitions.getPartitionStatsAt(m_adjustedIndex);
  }
  
  /**
   * The segment is only rebuilt when the tablespace actually changes, so that its storage settings
   * match the new tablespace.
   */
  public void setLOBTablespace(String value)
  {
    PartitionLOB pLOB = getPartitionLOB();
    
    // If value changed, set new tablespace and reinitialize the segment
    if (!pLOB.getTablespace().equals(value))
    {
      pLOB.setTablespace(value);
      m_partitions.reinitLOBSegmentAt(m_adjustedIndex,getLobCol());
    }
  }

  
  //
  // Validation routines
  //
  
  /**
   * Require at least one partition when there are partition columns, then validate the partitions
   */
  public void validate(Hashtable errors)
  {
    // With partition columns and no partitions, only the no-partitions error is reported. Without
    // partition columns the partitions are validated anyway.
    if (m_partitions.getNumberColumns() > 0)
    {
      if (getNumberPartitions() < 1) // at least one
        errors.put(m_errKey1,m_errNoParts);
      else
        validatePartitions(errors);
    }
    else
      validatePartitions(errors);
  }
  
  /**
   * Validate partitions 
   */
  public void validatePartitions(Hashtable errors)
  {
    // Keys use the one-based position. An empty name on the third partition is filed under
    // m_errKey2 + "[3]" with the message formatted with "3".
    String pname = null;
    String ts = null;
    Object args[] = null;
    
    MessageFormat msgFormat = null;
    
    for (int i = 0; i < getNumberPartitions(); ++i)
    {
      OneDataPartitionAttributes onePart = getPartitionAt(i);
      
      // Dont check deleted partitions
      if (onePart != null)
      {
        pname = onePart.getPartitionName();
        ts = onePart.getTablespace();
  
        // Just make sure name not empty
        if (pname == null || pname.length() == 0)
        {
          msgFormat = new MessageFormat(m_errNoPname,m_locale);
          args = new Object[] { String.valueOf(i+1) };
          errors.put(m_errKey2+"["+(i+1)+"]",msgFormat.format(args));
        }
        else
        {
          //  Check that name meets length criteria
          if (pname.length() > getMaxNameLength())
          {
            // For example, a 33-character name against the 32-character limit reports the name and
            // 32.
            msgFormat = new MessageFormat(m_errLongPname,m_locale);
            args = new Object[] { pname,getMaxNameLength() };
            errors.put(m_errKey2+"["+(i+1)+"]",msgFormat.format(args));
          }
        }
  
        if (ts == null || ts.length() == 0 )
        {
          // Subclasses can make the tablespace optional through requireTS. Overflow tablespaces
          // below have no such hook.
          if ( requireTS(onePart))
            errors.put(getTSErrKey()+"["+(i+1)+"]",m_errNoValue);
        }
        else
        {
          try
          {
            if (!m_defaultTS.equals(ts))
              checkTablespaceExists(BeanUtils.prepForDisplay(ts),getTSErrKey()+"["+(i+1)+"]",errors);
          }
          catch (AdminObjectException e) {}
        }
        // When the parent has an overflow segment, every partition needs an overflow tablespace.
        if (getIsIOTOverflow())
        {
          String ots = onePart.getOverflowTablespace();
          if (ots == null || ots.length() == 0 )
            errors.put(m_errKey4+"["+(i+1)+"]",m_errNoValue);
          else
          {
            try
            {
              if (!m_defaultTS.equals(ots))
                checkTablespaceExists(BeanUtils.prepForDisplay(ots),m_errKey4+"["+(i+1)+"]",errors);
            }
            catch (AdminObjectException e) {}
          }
        }
      }
    }
  }

  /**
   * Validate one partition
   */
  public void validateTablespace(Hashtable errors)
  {
    // Keys here use the row on the page, not the absolute index. Selecting row 3 on the page
    // starting at 10 files errors under "[4]".
    OneDataPartitionAttributes onePart = getPartitionAt(m_adjustedIndex);
    
    String ts = onePart.getTablespace();

    if (ts == null || ts.length() == 0 )
    {
      if (requireTS(onePart))
        errors.put(getTSErrKey()+"["+(m_selectedIndex+1)+"]",m_errNoValue);
    }
    else
    {
      try
      {
        if (!m_defaultTS.equals(ts))
          checkTablespaceExists(BeanUtils.prepForDisplay(ts),getTSErrKey()+"["+(m_selectedIndex+1)+"]",errors);
      }
      catch (AdminObjectException e) {}
    }
    if (getIsIOTOverflow())
    {
      ts = onePart.getOverflowTablespace();
      if (ts == null || ts.length() == 0 )
        errors.put(m_errKey4+"["+(m_selectedIndex+1)+"]",m_errNoValue);
      else
      {
        try
        {
          if (!m_defaultTS.equals(ts))
            checkTablespaceExists(BeanUtils.prepForDisplay(ts),m_errKey4+"["+(m_selectedIndex+1)+"]",errors);
        }
        catch (AdminObjectException e) {}
      }
    }
  }

  /**
   * Validate one partition for PLI
   */
  public void validatePLITablespace(Hashtable errors)
  {
    // Checks the local index entry chosen through setSelectedIndex4 and keys the error by its page
    // row.
    String ts = getCurrentPMOP().getLocalIndexAt(m_adjustedIndex4).getTablespace();
    if (ts == null || ts.length() == 0 )
      errors.put(m_errKey3+"["+(m_selectedIndex4+1)+"]",m_errNoValue);
    else
    {
      try
      {
        if (!m_defaultTS.equals(ts))
          checkTablespaceExists(BeanUtils.prepForDisplay(ts),m_errKey3+"["+(m_selectedIndex4+1)+"]",errors);
      }
      catch (AdminObjectException e) {}
    }
  }

  /**
   * Pulled out for use by overrides
   */
  protected String getTSErrKey()
  {
    // Overridable so that subclasses can file tablespace errors under another label. Overflow and
    // PLI errors keep their own keys.
    return m_errKey3;
  }
  
  /**
   * Tablespace is required by default; subclasses may override
   */
  protected boolean requireTS(OneDataPartitionAttributes onePart)
  {
    // Default rule used by validatePartitions and validateTablespace when the tablespace is empty.
    return true;
  }
  
  public boolean isCreating()
  {
    return !m_partitions.isParentEditing();
  }
  
  public boolean isEditing()
  {
    return m_partitions.isParentEditing();
  }

  public boolean isImcEnabled()
  {
	if(m_partitions == null)
		return false;
	else
		return m_partitions.isImcEnabled();
  }
    
  public EMConnection getEMConnection()
  {
    return m_partitions.getEMConnection();
  }
  
  /**
   * Return if list partitioning supported.
   */
  public boolean getSupportsList()
  {
    boolean supports = true;
    
    // List partitioning is refused when the model reports version "8", and for IOTs when it
    // reports "9".
    if (getEqualsVersion("8"))
    {
      supports = false;
    }
    else if (getIsIOT() && getEqualsVersion("9")) // not allowed for IOTs in 9
    {
      supports = false;
    }
    
    return supports;
  }
  
  public boolean getSupportsRangeList()
  {
    boolean supports = true;
    // Range-list needs 9.2 or later and a non-IOT object.
    if (!getIs92() || getIsIOT())
    {
      supports = false;
    }
    return supports;
  }
  
  /**
   * Return if advanced options on the storage page are supported.
   */
  public boolean getSupportsAdvOptions()
  {
    // Only creating a hash-partitioned object turns the advanced storage options off.
    if (isCreating() && m_partitions.getPartitionType() == DataPartitions.HASH)
    {
      return false;
    }
    return true;
  }
  
  public boolean getHasLOBs()
  {
    return m_partitions.hasLOBs();
  }

  public boolean getHasMultiLOBs()
  {
    return m_partitions.hasMultiLOBs();
  }

  public boolean getIsComposite()
  {
    return false;
  }
  
  public boolean getIsMergeChoice()
  {
    return m_bIsMergeChoice;
  }
  
  public boolean getIsObjectComposite()
  {
    // Uses the object's partitioning as stored, not the type selected in the editor.
    if (m_partitions.getObjectPartitionType() != DataPartitions.RANGE_HASH &&
        m_partitions.getObjectPartitionType() != DataPartitions.RANGE_LIST  )
    {
      return false;
    }
    return true;
  }
  
  public boolean getIsObjectRangeList()
  {
    if (m_partitions.getObjectPartitionType() == DataPartitions.RANGE_LIST)
    {
      return true;
    }
    return false;
  }
  
  public boolean getIsIOTOverflow()
  {
    return m_partitions.isParentOverflowSet();
  }
  
  public boolean getIsIOTMappingTable()
  {
    return m_partitions.isParentMappingTableSet();
  }
  
  public boolean getIsIOT()
  {
    return m_partitions.isParentIOT();
  }
  
  public boolean getIsNotIOT()
  {
    return !m_partitions.isParentIOT();
  }
  
  public boolean getOnlineAllowed()
  {
    return m_partitions.isParentOnlineAllowed() && m_currentOp == OnePMOP.MOVE;
  }
  
  public boolean getComputeStatsAllowed()
  {
    return getIsIndexType() && m_currentOp == OnePMOP.MOVE;
  }
  
  public boolean getHaveParts()
  {
    return (getNumberPartitions() > 0);
  }
  
  public boolean getIsRangeList()
  {
    return (m_partitions.getPartitionType() == DataPartitions.RANGE_LIST);
  }
  
  public boolean getIsLocal()
  {
    return (m_partitions.getPartitionType() == DataPartitions.LOCAL);
  }

  public boolean getIsTableType()
  {
    // Relies on the type numbering: every table type is below LOCAL and every index type is LOCAL
    // or above, matching the order of PARTITION_TYPE_IDS.
    return (m_partitions.getPartitionType() < DataPartitions.LOCAL);
  }
  
  public boolean getIsIndexType()
  {
    return (m_partitions.getPartitionType() >= DataPartitions.LOCAL);
  }
  
  public boolean getCanMove() // hash overrides
  {
    return !getIsComposite();
  }
  
  public boolean getCanUnusableIdx() // hash overrides
  {
    return !getIsComposite();
  }
  
  public boolean getCanAdd()
  {
    // When creating, add needs at least one existing row to copy naming and tablespaces from. When
    // editing it is always allowed.
    if (isCreating())
    {
      if (getNumberPartitions() > 0)
        return true;
      return false;
    }
    return true;
  }
  
  public boolean getDisableDelete()
  {
    // Delete is disabled when one or no partition remains.
    return getNumberPartitions() <= 1;
  }

  public boolean getCanDelete()
  {
    return !getDisableDelete();
  }
  
  public boolean allowDelete()
  {
    return true;
  }

  public boolean getCanSearch()
  {
    // Searching is only offered when editing more than one page, that is 11 or more partitions.
    // Otherwise any active search is cleared as a side effect.
    if (isCreating() || getNumberPartitions() <= BLOCKSIZE)
    {
      resetSearchPart();
      return false;
    }
    return true;
  }

  public boolean getCanCoalesce() // no default for coalesce
  {
    return false;
  }
  
  public boolean getDisableCoalesce() // no default for coalesce
  {
    return false;
  }
  
  /**
   * Hooks for subclasses whose partitioning allows MAXVALUE or DEFAULT. The base class offers
   * neither.
   */
  public void setMAXVALUE()
  {
  }
  
  public void setDEFAULT()
  {
  }
  
  public boolean getCanUseMax()
  {
    return false;
  }
  
  public boolean getCanUseDef()
  {
    return false;
  }
  
  public boolean getCanUseSubDef()
  {
    return false;
  }
  
  public boolean getCanEditOpts()
  {
    return true;
  }
 
  
  /* -------------------------------------------------------------
   * Protected Methods 
   * ------------------------------------------------------------- */
  
  protected int getMaxNameLength()
  {
    return m_maxNameLen;
  }
  
  protected int getMaxPartitionNameLength()
  {
    return m_maxPartNameLen;
  }


  protected String getPath()
  {
    return m_path;
  }
  
  // Store for transfer
  public void setLOVParams(String value)
  {
    m_lovParams = value;
  }
  
  public String getLOVParams()
  {
    return m_lovParams;
  }
  
  public int getNumberPartitions()
  {
    return m_partitions.getNumberPartitions();
  }

  public boolean getIs9i()
  {
    // All version checks compare against the model's reported version, using "equal or higher".
    return m_partitions.isVersionEqualOrHigher("9.0");
  }

 public boolean getIs92()
  {
    return m_partitions.isVersionEqualOrHigher("9.2");
  }
  
  public boolean getIs10i()
  {
    return m_partitions.isVersionEqualOrHigher("10.0");
  }

  public boolean getIs122()
  {
    return m_partitions.isVersionEqualOrHigher("12.2");
  }

  public boolean getEqualsVersion(String version)
  {
    return m_partitions.getEqualsVersion(version);
  }
  
  protected OneDataPartitionAttributes getPartitionAt(int index)
  {
    // May return null for deleted slots, so loops over all positions check for null before use.
    return m_partitions.getPartitionAt(index);
  }
  
  public byte getObjectType()
  {
    return m_partitions.getObjectType();
  }
  
  protected int getFlaggedSelectionColIndex()
  {
    // Subclasses can move the flag column by overriding this.
    return FLAG_SELECTION_COL;
  }
  
  /**
   * PMOP handlers
   */
  
  protected void saveVisibleIndex()
  {
    // Scrolls to the top so that a PMOP page starts on the first rows. restoreVisibleIndex puts
    // the view back afterwards.
    m_savedIndexOfVisibleRow = m_dataPartitionsUIDataSource.getIndexOfFirstVisibleRow();
    // Reset to show the first rows
    m_dataPartitionsUIDataSource.setIndexOfFirstVisibleRow(0);
  }
  
  protected void restoreVisibleIndex()
  {
    // Skipped when the value is -1, so a second restore after finish or cancel leaves the view
    // alone. The initial value is 0, so a restore without a save scrolls to the top.
    if (m_savedIndexOfVisibleRow >= 0)
    {
      if (m_dataPartitionsUIDataSource != null)
        m_dataPartitionsUIDataSource.setIndexOfFirstVisibleRow(m_savedIndexOfVisibleRow);
      m_savedIndexOfVisibleRow = -1;
    }
  }
  
  /**
   * Handler for add action
   */
  public void adjustFirstVisibleRow()
  {
    // Remember the current type
    byte savedCurrType = m_currType;
    // adjustVisibleRowAfterAdd calls getDataPartitionsUI, which resets m_currType, so the type is
    // saved and restored around it.
    adjustVisibleRowAfterAdd(m_adjustedIndex);
    m_currType = savedCurrType;
  }
  
  private void adjustVisibleRowAfterAdd(int firstNewRow)
  {
    // Example: a first new row at 23 shows the page starting at 20 and selects row 3, which also
    // updates m_adjustedIndex and m_currPart.
    getDataPartitionsUI().setIndexOfFirstVisibleRow((firstNewRow/BLOCKSIZE)*BLOCKSIZE);
    setSelectedIndex(firstNewRow%BLOCKSIZE);
  }
  
  /**
   * Add a new partition, and in edit mode also save the PMOP
   */
  protected void addRow(OneDataPartitionAttributes onePart)
  {
    // Marking the storage as new means modifyStoragePMOP never creates a separate storage PMOP for
    // this row.
    onePart.setIsNew(true);
    onePart.setIsNewStorage(true);
    
    // add the new partition
    m_partitions.addPartition(onePart);
    
    // If in edit mode, also add the PMOP
    if (isEditing())
    {
      // In edit mode the staged ADD PMOP is saved, and the pending count makes the row's action
      // flag show.
      m_partitions.savePMOP();
      onePart.incrPendingPMOPs();
    }
  }
  
  /**
   * Setup tablespace lists when creating partitions
   */
  protected void setupTablespaceLists()
  {
    if (isCreating())
    {
      // The user list is split on commas, trimmed, and blank entries are dropped. For example,
      // "TS1, ,TS2" gives two entries.
      if (m_tablespaceList != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(m_tablespaceList,",");
        String oneTS = null;
        
        m_tsCount = 0;
        m_tsCount = tokenizer.countTokens();
              
        m_tablespaces.clear();
        for (int i = 0;i < m_tsCount;++i)
        {
          oneTS = tokenizer.nextToken().trim();
          if (oneTS.length() > 0)
            m_tablespaces.add(oneTS);
        }
        // Recounted after dropping blanks. If every entry was blank the count is 0, and
        // getNextTablespace returns DEFAULT.
        m_tsCount = m_tablespaces.size();
      }
      else
      {
        // Use the root table space
        m_tsCount = 1;
        
        m_tablespaces.clear();
        m_tablespaces.add(m_partitions.getRealTablespace());   
      }
      
      // Cleared first, so a non-IOT object, which has no overflow list, ends with a count of 0.
      m_otsCount = 0;
      if (m_overflowTablespaces != null && m_overflowTablespaceList != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(m_overflowTablespaceList,",");
        String oneTS = null;
        
        m_otsCount = tokenizer.countTokens();
              
        m_overflowTablespaces.clear();
        for (int i = 0;i < m_otsCount;++i)
        {
          oneTS = tokenizer.nextToken().trim();
          if (oneTS.length() > 0)
            m_overflowTablespaces.add(oneTS);
        }
        m_otsCount = m_overflowTablespaces.size();
      }
      else if (m_overflowTablespaces != null)
      {
        m_otsCount = 1;
        
        m_overflowTablespaces.clear();
        m_overflowTablespaces.add(m_partitions.getOverflowTablespace());   
      }
    }
    else // in Edit mode, for now each part has one tablespace
    {
      // Use the parts root table space
      m_tsCount = 1;
      
      // In edit mode the user list is ignored and only the parent's real tablespace is offered.
      m_tablespaces.clear();
      m_tablespaces.add(m_partitions.getRealTablespace());   

      if (m_overflowTablespaces != null)
      {
        m_otsCount = 1;
        m_overflowTablespaces.clear();
        m_overflowTablespaces.add(m_partitions.getOverflowTablespace());   
      }
    }
  }
  
  protected String getNextTablespace(int i)
  {
    if (m_tsCount > 0)
    {
      // Round robin over the list. With three entries, row 4 takes entry 4 % 3 = 1. DEFAULT is
      // passed through as is, and any other name is prepared for SQL.
      String tblspc = (String)m_tablespaces.get(i%m_tsCount);
        
      // Add quotes if not default
      if (!m_defaultTS.equals(tblspc))
        tblspc = BeanUtils.prepForSQL(tblspc);
      return tblspc;
    }
    else
      return m_defaultTS; 
  }
  
  protected String getNextOverflowTablespace(int i)
  {
    if (m_otsCount > 0)
    {
      String tblspc = (String)m_overflowTablespaces.get(i%m_otsCount);
        
      // Add quotes if not default
      if (!m_defaultTS.equals(tblspc))
        tblspc = BeanUtils.prepForSQL(tblspc);
      return tblspc;
    }
    else
      return m_defaultTS; 
  }

  public boolean isColumnHidden(int columnIndex)
  {
    // The overflow column shows only for table types whose parent has overflow set. For index
    // types it is hidden while creating.
    if (columnIndex == getPartOverflowTablespaceColIndex() && m_currType == DataPartitionsDataSource.PARTS)
    {
      if (getIsTableType())
      {
        if (!m_partitions.isParentOverflowSet())
          return true;
      }
      else if (isCreating())
        return true;
    }
    // The selection column is hidden while creating, while a PMOP page is open, and whenever no
    // partition has pending PMOPs.
    if (columnIndex == getFlaggedSelectionColIndex())
    {
      if (isCreating())
        return true;
      else
      {
        if (m_bInPMOP)
          return true;
        else
        {
          // Dont show unless there is an associated PMOP
          return !((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).pendingPMOPs();
        }
      }
    }
    return false;
  }
  
  /**
   * Frequently used labels are cached for performance
   */
  private void loadNLSStrings()
  {
    m_partitionMsgs = ResourceBundle.getBundle(PartitionsMsg.class.getName(),m_locale);
    // The model's DEFAULT label. Tablespace code compares against it with equals to skip quoting
    // and existence checks.
    m_defaultTS = m_partitions.getDefaultTablespace();
    m_notApplicable = m_partitionMsgs.getString("NOT_APPLICATION");
    
    // One label per type, in the same order as the type numbers.
    m_partitionTypes = new String[PARTITION_TYPE_IDS.length];
    for (byte i = 0;i < PARTITION_TYPE_IDS.length;++i)
      m_partitionTypes[i] = m_partitionMsgs.getString(PARTITION_TYPE_IDS[i]);
    
    // Cache the separate string first chars
    StringBuffer prefixSB = new StringBuffer(m_partitionMsgs.getString("PREFIX"));
    // Only the first character is kept, so a localized value of ABC gives the prefix A.
    if (prefixSB.length() > 1)
      prefixSB.setLength(1);
      
    m_pPrefix = prefixSB.toString();

    m_defaultTableHdr = m_partitionMsgs.getString("TABLE_PARTS");
    m_defaultIndexHdr = m_partitionMsgs.getString("INDEX_PARTS");
    m_storageHdr = new MessageFormat(m_partitionMsgs.getString("STORAGE_PAGE_HDR"),m_locale);
    m_overflowHdr = new MessageFormat(m_partitionMsgs.getString("OVERFLOW_PAGE_HDR"),m_locale);
    m_lobAttrHdr = new MessageFormat(m_partitionMsgs.getString("LOB_ATTR_PAGE_HDR"),m_locale);
    m_statsHdr = new MessageFormat(m_partitionMsgs.getString("STATS_PAGE_HDR"),m_locale);
    m_PLIStorageHdr = new MessageFormat(m_partitionMsgs.getString("PLI_STORAGE_PAGE_HDR"),m_locale);
    
    // PMOP texts are only needed when editing, and they stay null while creating.
    if (!isCreating())
    {
      // Now PMOP strings
      m_splitHdr = new MessageFormat(m_partitionMsgs.getString("SPLIT_PAGE_HDR"),m_locale);
      m_renameHdr = new MessageFormat(m_partitionMsgs.getString("RENAME_PAGE_HDR"),m_locale);
      m_moveHdr = new MessageFormat(m_partitionMsgs.getString("MOVE_PAGE_HDR"),m_locale);
      m_mergeHdr = new MessageFormat(m_partitionMsgs.getString("MERGE_PAGE_HDR"),m_locale);
      m_mergeText = new MessageFormat(m_partitionMsgs.getString("MERGE_SELECT"),m_locale);
      m_exchangeHdr = new MessageFormat(m_partitionMsgs.getString("EXCHANGE_PAGE_HDR"),m_locale);
      m_editValsHdr = new MessageFormat(m_partitionMsgs.getString("EDIT_VALS_PAGE_HDR"),m_locale);
      m_rebuildPartHdr = new MessageFormat(m_partitionMsgs.getString("REBUILDPART_PAGE_HDR"),m_locale);
      
      m_deleteText = new MessageFormat(m_partitionMsgs.getString("CONFIRM_DELETE_QUESTION"),m_locale);
      m_deleteIndexText = new MessageFormat(m_partitionMsgs.getString("CONFIRM_DELETE_INDEX_QUESTION"),m_locale);
      m_truncateText = new MessageFormat(m_partitionMsgs.getString("CONFIRM_TRUNCATE_QUESTION"),m_locale);
      m_rebuildText = new MessageFormat(m_partitionMsgs.getString("CONFIRM_REBUILD_QUESTION"),m_locale);
      m_unusableIndexesText = new MessageFormat(m_partitionMsgs.getString("CONFIRM_UNUSABLE_INDEXES_QUESTION"),m_locale);
      m_coalesceIdxText = new MessageFormat(m_partitionMsgs.getString("CONFIRM_COALESCE_IDX_QUESTION"),m_locale);
      m_deletePartText = new MessageFormat(m_partitionMsgs.getString("PART_DELETED"),m_locale);
    }
    // Error messages
    m_errKey1 = m_partitionMsgs.getString("PARTS");
    m_errKey2 = m_partitionMsgs.getString("PNAME");
    m_errKey3 = m_partitionMsgs.getString("TS");
    m_errKey4 = m_partitionMsgs.getString("OVERTS");
    
    m_errNoParts = m_partitionMsgs.getString("ERR_NOPARTS");
    m_errNoPname = m_partitionMsgs.getString("ERR_NOPNAME");
    m_errNoValue = m_partitionMsgs.getString("MISSING_VALUE");

    m_errLongPname = m_partitionMsgs.getString("NAME_TOO_LONG");
    
    m_selectTS = m_partitionMsgs.getString("SELECT_TS");

    // Used both to parse date values in processDateValue and to format the example in
    // getDateExample.
    m_dateFormatter =  new DateValidater(-1,-2);
  }
  
  /**
   * Validate tablespace exists
   */
  public boolean checkTablespaceExists(String tablespaceNames, String errKey, Hashtable errors) throws AdminObjectException
  {
    //
    // Check if is a valid tablespace
    EMConnection conn = m_partitions.getEMConnection();
    // The result is that of the last name checked, forced to false when any name was bad. An empty
    // or blank list returns false without adding an error.
    boolean exists = false;
  
    PreparedStatement stmt = null;
    ResultSet rset = null;
    
    // Check if exists
    StringBuffer sb = new StringBuffer(25);
    byte numBad = 0;
    
    // Only names confirmed by a query are cached, and the cache lasts as long as this datasource.
    if (m_validTablespaces == null)
      m_validTablespaces = new HashSet(BLOCKSIZE);
    
    // Split by commas
    StringTokenizer st = new StringTokenizer(tablespaceNames,",");
    // The statement is prepared once and reused for every name in the list.
    if (st.hasMoreTokens())
    {
      try
      {
        stmt = conn.prepareStatement("SELECT COUNT(*) FROM sys.dba_tablespaces WHERE tablespace_name = ?");
    
        do
        {
          exists = false;
          String tsName = st.nextToken();
      
          // Blank entries between commas are skipped.
          if (!(tsName == null | tsName.trim().length() == 0))
          {
            // Default is always valid
            if (m_defaultTS.equals(tsName))
              exists = true;
            else
            {
              // The name is prepared for SQL before both the cache lookup and the bind, so the
              // cache holds the prepared form.
              tsName = BeanUtils.prepForSQL(tsName);
        
              // See if already found before
              exists = m_validTablespaces.contains(tsName);
            }
            if (!exists)
            {
              // Not found in cache, so execute query for check
              stmt.setString(1,tsName);  
              rset = stmt.executeQuery();
              rset.next();
              
              int count = rset.getInt(1);
              if (count > 0)
              {
                exists = true;
                
                // Cache results
                m_validTablespaces.add(tsName);
              }
              // Only the result set is closed per name. The statement stays open for the next one.
              JDBCUtil.close(rset);
            }
            if (!exists)
            {
              // Bad names are only collected when a key and a table are given, so a caller passing
              // null learns the outcome from the return value alone.
              if (errKey != null && errors != null)
              {
                if (numBad > 0)
                  sb.append(", ");
                sb.append(tsName);

                ++numBad;
              }
            }
          }
        }while (st.hasMoreTokens());
        
        // All bad names go into one message, joined by ", ". For example, "A,B,C" with B and C
        // missing reports "B, C" with the plural message.
        if (numBad > 0)
        {
          String args[] = new String[] { sb.toString() };
          String message = null;
    
          if (numBad == 1)
          {
            message = formatMessage("NOT_A_TABLESPACE",args);
          }
          else
          {
            message = formatMessage("NOT_TABLESPACES",args);
          }
          errors.put(errKey,message);
          // Any bad name makes the whole check fail, even if the last name was valid.
          exists = false;
        }
      }
      catch (SQLException e)
      {
        String message = e.getMessage();
        if (message == null)
        {
          message = e.toString();
        }
        throw new AdminObjectException(message);
      }
      finally
      {
        // Close statement
        JDBCUtil.close(stmt,rset);
      }
    }
    return exists;
  }
  
  /**
   * Called when creating new table and may need to reset 
   * the tablepaces
   */
  public void resetTablespaces()
  {
    // Reassigns tablespaces to every existing partition round robin, for example after the
    // tablespace text changed while creating.
    int numParts = getNumberPartitions();
    OneDataPartitionAttributes onePart = null;
    setupTablespaceLists();
    for (int i = 0;i < numParts;++i)
    {
      onePart = getPartitionAt(i);
      onePart.setTablespace(getNextTablespace(i));
      onePart.setOverflowTablespace(getNextOverflowTablespace(i));
    }
  }
  
  
  public String getNumParts()
  {
    // m_numIdxPartitionsToAdd starts at -1 and is converted to and from its text form by
    // BeanUtils.suppressValues.
    return BeanUtils.suppressValues(m_numIdxPartitionsToAdd);
  }
  
  public void setNumParts(String numParts)
  {
    m_numIdxPartitionsToAdd = BeanUtils.suppressValues(numParts);
  }
  
  /**
   * Return the message for the given id
   */
  protected String formatMessage(String msgID)
  {
    return formatMessage(msgID,(Object[])null);
  }

  /**
   * Return the message for the given id, formatted with the arguments if any
   */
  protected String formatMessage(String msgID,Object[] args)
  {
    String message = null;
    // Without arguments the raw bundle text is returned and never passed through MessageFormat, so
    // quotes and braces are kept as written.
    if (args != null)
    {
      MessageFormat msgFormat = new MessageFormat(m_partitionMsgs.getString(msgID),m_locale);
      message = msgFormat.format(args);
    }
    else
    {
      message = m_partitionMsgs.getString(msgID);
    }
    
    return message;
  }
  
  /**
   * For dropping partitions
   */
  public void resetPartitionCount()
  {
    // Puts the name counter back to the number of partitions that existed at construction.
    m_numPartitionsAdded = m_numOrigPartitions;
  }
  
  public void doPartitionSetup()
  {
    // Could be that user changed view selection
    m_partitions.doPartitionSetup();

    // Renaming applies only while creating, and not to local partitioning.
    if (isCreating() && !getIsLocal())
      checkForNameChange();
  }
  
  /**
   * Called from doPartitionSetup if user changes the parent name
   */
  protected void checkForNameChange()
  {
    //
    // See if parent name changed
    String newParentName = m_partitions.getObjectName();
    // On a rename the prefix is rebuilt and every partition is renamed by position. With parent
    // SALES and letter Q the rows become SALES_Q1, SALES_Q2 and so on, replacing any names the
    // user typed.
    if (newParentName != null && !newParentName.equals(m_prevParentName))
    {
      // Create the new prefix
      setupPartitionPrefix();
      
      // Change the partition names to have new prefix
      for (int i = 0; i < getNumberPartitions(); ++i)
      {
        // Numbering follows the list position, so a null slot still uses up its number.
        // m_numPartitionsAdded is not changed.
        OneDataPartitionAttributes onePart = getPartitionAt(i);
        // Dont check for deleted partitions
        if (onePart != null)
          onePart.setPartitionName(m_partitionPrefix+String.valueOf(i+1));  
      }
    }
  }
  
  /**
   * Make string values have quotes around them
   */
  protected Object processValue(OnePartitionColAttributes pcol, String str, boolean bAllowMaxvalue, boolean bAllowDefault)
  {
    // Check if user entered nothing or keyword MAXVALUE or DEFAULT --  return right away
    if (str == null || str.length() <= 0 || (bAllowMaxvalue && MAXVALUE.equalsIgnoreCase(str.trim()))
                                         || (bAllowDefault && DEFAULT_VALUE.equalsIgnoreCase(str.trim())))
      return str;
    
    // Check if value is a date data type value
    if (pcol.isDate())
    {
      // Empty values and allowed MAXVALUE or DEFAULT are returned untouched. Date columns come
      // back as a Calendar when parsing works, and as the input string otherwise. That is why the
      // return type is Object.
      return processDateValue(str);
    }
    // Quote if string type column
    if (pcol.getDataType().equals("CHAR")      || 
        pcol.getDataType().equals("VARCHAR2")  ||
        pcol.getDataType().equals("NCHAR")     ||
        pcol.getDataType().equals("NVARCHAR2") ||
        pcol.getDataType().equals("TIMESTAMP") ||
        pcol.getDataType().equals("RAW")       ||
        pcol.getDataType().equals("UROWID"))
    {
      // Quotes are only added at the end that lacks one. For example, abc becomes 'abc', 'abc
      // becomes 'abc', and 'abc' is unchanged.
      StringBuffer sb = null;
      if (str.charAt(0) != '\'')
      {
        sb = new StringBuffer("'");
        sb.append(str);
      }
      else
        sb = new StringBuffer(str);
      if (str.charAt(str.length()-1) != '\'')
        sb.append("'");
      return sb.toString();
    }
    return str;
  }
  
  /**
   * Helper method for converting a string to a date
   */
  private Object processDateValue(String str)
  {

    // The locale decides both the calendar and how the date text is parsed.
    Calendar cal = new GregorianCalendar(m_locale);
    try
    {
      Date aDate = (Date)m_dateFormatter.parseString(str,new LocaleContext(m_locale));
      cal.setTime(aDate);
      return cal;
    }
    catch (Exception e)
    {
    // Do nothing if cannot be converted to a day object
    }
    // Reached when parsing fails, so callers must handle either a String or a Calendar.
    return str;
  }
  
  /**
   * Handle comma separated values
   */
  protected ArrayList processValues(OnePartitionColAttributes pcol, String values)
  {
    // Splits on commas only at parenthesis depth zero, so "1, (2,3), 4" gives three values: 1,
    // (2,3) and 4. Each value allows DEFAULT but not MAXVALUE.
    ArrayList newValues = new ArrayList(BLOCKSIZE);
    
    StringBuffer sb = new StringBuffer(values);
    int numParens = 0;
    int i = 0;
    int start = 0;
    
    for (i = 0;i < sb.length();++i)
    {
      // The depth counter keeps commas inside function calls or tuples from splitting a value.
      if (sb.charAt(i) == '(')
        ++numParens;
      else if (sb.charAt(i) == ')')
        --numParens;
      else if (sb.charAt(i) == ',' && numParens == 0)
      {
        // Add string value
        newValues.add(processValue(pcol,sb.substring(start,i).trim(),false,true));
        start = i+1;
      }
    }
    // Handle last
    if (i > start)
    {
      // Text after the last comma is added only when it is not empty. A trailing comma adds no
      // extra value, and an empty input gives an empty list.
      newValues.add(processValue(pcol,sb.substring(start,i).trim(),false,true));
    }
    return newValues;
  }
  private void convertDateStringsOffLine(ArrayList valueList)
  {
    // Used for XML-initialized models instead of a database round trip.
    if (valueList == null)
      return;
    // Find all the date strings (TO_DATE)
    ArrayList convertList = new ArrayList(BLOCKSIZE);
    Object obj = null;
    int size = valueList.size();
    int i, size1, size2, convertSize;
    for (i = 0;i < size;++i)
    {
      obj = valueList.get(i);
      if (obj instanceof String && ((String)obj).startsWith("TO_DATE"))
        convertList.add(obj);
    }
    if (convertList.size() <= 0)
      return;
    // Every string is converted before any replacement. If a conversion throws, valueList is left
    // exactly as it was.
    try
    {
      // Call offlinemdapi to convert TO_DATE() strings to Calendar objects
      size1 = convertList.size();
      for (i = 0;i < size1;++i)
      {
        convertList.set(i,CMUIUtils.getCalendarFromMDAPITO_DATEString((String)convertList.get(i)));
      }
      
      // Walks valueList in the same order in which the TO_DATE strings were collected, so the nth
      // match receives the nth conversion.
      convertSize = 0;
      
      // Now replace the TO_DATE strings with corresponding Calendar objects in original valueList
      size2 = valueList.size();
      for (i = 0;i < size2;++i)
      {
        obj = valueList.get(i);
        if (obj instanceof String && ((String)obj).startsWith("TO_DATE"))
          valueList.set(i,convertList.get(convertSize++));
      }
    }
    // Catch all since failed to call offline dmapi method 
    catch (Throwable t)
    {}
  }  
  protected void convertDateStrings(ArrayList valueList)
  {
  	// XML-initialized models have no live connection to evaluate TO_DATE, so the offline converter
  	// is used instead.
  	if (m_partitions != null && m_partitions.isXmlInitialized())
  	{
  		convertDateStringsOffLine(valueList);
  		return;
  	}
    // Find all the date strings (TO_DATE)
    ArrayList convertList = new ArrayList(BLOCKSIZE);
    Object obj = null;
    int size = valueList.size();
    int i;
    for (i = 0;i < size;++i)
    {
      obj = valueList.get(i);
      if (obj instanceof String && ((String)obj).startsWith("TO_DATE"))
        convertList.add(obj);
    }
    PreparedStatement stmt = null;
    ResultSet rset = null;
    int convertSize;
    Calendar cal = null;
    
    // Do nothing if there are no date strings
    size = convertList.size();
    if (size <= 0)
      return;

    // An SQL failure ends the loop before the replacement pass, leaving valueList unchanged.
    try
    {
      EMConnection conn = m_partitions.getEMConnection();
      for (i = 0;i < size;++i)
      {
        // Expressions that do not parse as TO_DATE with quoted literals are skipped. Their
        // original string stays in convertList and is written back unchanged.
        List<String> args = parseToDateArgs((String)convertList.get(i));
        if (args == null)
          continue;
        
        // One bind marker per literal. Two arguments give SELECT TO_DATE(?,?) FROM DUAL.
        StringBuffer stmtSB = new StringBuffer("SELECT TO_DATE(?");
        for (int j = 1;j < args.size();++j)
          stmtSB.append(",?");
        stmtSB.append(") FROM DUAL");
        
        stmt = conn.prepareStatement(stmtSB.toString());
        for (int j = 0;j < args.size();++j)
          stmt.setString(j+1,args.get(j));
        
        rset = stmt.executeQuery();
        // When no row comes back, the original string stays in place.
        if (rset.next())
        {
          cal = new GregorianCalendar(TimeZone.getDefault(), m_locale);
          try
          {
            cal.setTime(rset.getTimestamp(1,cal));
          }
          // Do nothing if cannot be converted to a date
          catch (SQLException e)
          {
          }
          convertList.set(i,cal);
        }
        // Statement and result set are closed each pass and then set to null, so the finally block
        // does not close them a second time.
        JDBCUtil.close(stmt,rset);
        stmt = null;
        rset = null;
      }
      
      // Same matching order as the collection pass, so the nth TO_DATE string gets the nth entry
      // of convertList.
      size = valueList.size();
      convertSize = 0;
      
      for (i = 0;i < size;++i)
      {
        obj = valueList.get(i);
        if (obj instanceof String && ((String)obj).startsWith("TO_DATE"))
          valueList.set(i,convertList.get(convertSize++));
      }
    }
    catch (SQLException e)
    {
    }
    finally
    {
      JDBCUtil.close(stmt,rset);
    }
  }
  
  /**
   * Extract the quoted literal arguments of a TO_DATE(...) expression,
   * or return null if the expression is not of that form
   */
  private static List<String> parseToDateArgs(String expr)
  {
    // Accepts only TO_DATE followed by one to three single-quoted literals. For example,
    // TO_DATE('x', 'y') gives x and y, and TO_DATE('It''s') gives It's.
    String s = expr.trim();
    int open = s.indexOf('(');
    // The text before the parenthesis must be exactly TO_DATE after trimming, and the whole
    // expression must end with a closing parenthesis.
    if (open < 0 || !s.endsWith(")") || !"TO_DATE".equals(s.substring(0,open).trim()))
      return null;
    List<String> args = new ArrayList<String>();
    int end = s.length()-1;
    int i = open+1;
    while (true)
    {
      while (i < end && Character.isWhitespace(s.charAt(i)))
        ++i;
      // Every argument must start with a quote, so TO_DATE() or an unquoted argument gives null.
      if (i >= end || s.charAt(i) != '\'')
        return null;
      ++i;
      StringBuffer sb = new StringBuffer();
      while (true)
      {
        if (i >= end)
          return null;
        char c = s.charAt(i);
        if (c == '\'')
        {
          // A doubled quote inside a literal stands for one quote and does not end the literal.
          if (i+1 < end && s.charAt(i+1) == '\'')
          {
            sb.append('\'');
            i += 2;
          }
          else
          {
            ++i;
            break;
          }
        }
        else
        {
          sb.append(c);
          ++i;
        }
      }
      args.add(sb.toString());
      while (i < end && Character.isWhitespace(s.charAt(i)))
        ++i;
      // Reaching the final parenthesis ends the list, and anything other than a comma in between
      // rejects the expression.
      if (i == end)
        break;
      if (s.charAt(i) != ',')
        return null;
      ++i;
    }
    // More than three literals is also rejected.
    return (args.size() >= 1 && args.size() <= 3) ? args : null;
  }
  
  public String getDefaultHdr()
  {
    // Table and index partitions get different default page headers.
    return getIsTableType() ? m_defaultTableHdr : m_defaultIndexHdr;
  }
  public String getStorageHdr()
  {
    // These header and text getters require a selected partition, since they read m_currPart
    // without a null check.
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_storageHdr.format(args);
  }
  
  public String getOverflowHdr()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_overflowHdr.format(args);
  }
  
  public String getLobAttrHdr()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_lobAttrHdr.format(args);
  }
  
  public String getStatsHdr()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_statsHdr.format(args);
  }
  
  public String getPLIStorageHdr()
  {
    // Uses the index partition name of the local index entry chosen on the place-indexes page.
    Object args[] = new Object[] { getCurrentPMOP().getLocalIndexAt(m_adjustedIndex4).getIndexPartitionName() };
    return m_PLIStorageHdr.format(args);
  }

  public String getPMOPHdr()
  {
    // Picks the header for the open PMOP page. For MOVE, object type 3 gets the rebuild-partition
    // header instead of the move header.
    if (m_currentOp == OnePMOP.SPLIT)
      return getSplitHdr();
    if (m_currentOp == OnePMOP.RENAME)
      return getRenameHdr();
    if (m_currentOp == OnePMOP.MOVE)
    {
      if (getObjectType() == 3)
        return getRebuildPartHdr();
      return getMoveHdr();
    }
    if (m_currentOp == OnePMOP.MERGE)
      return getMergeHdr();
    if (m_currentOp == OnePMOP.EXCHANGE)
      return getExchangeHdr();
    if (m_currentOp == OnePMOP.EDIT_VALS)
      return getEditValsHdr();
    // Operations without a page of their own, such as TRUNCATE or ADD, get no header.
    return "";
  }
  
  public String getSplitHdr()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_splitHdr.format(args);
  }
  
  public String getRenameHdr()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_renameHdr.format(args);
  }
  
  public String getMoveHdr()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_moveHdr.format(args);
  }
  
  public String getMergeHdr()
  {
   Object args[] = new Object[] { m_currPart.getPartitionName() };
   return m_mergeHdr.format(args);
  }
  
  public String getMergeText()
  {
   Object args[] = new Object[] { m_currPart.getPartitionName() };
   return m_mergeText.format(args);
  }
  
  public String getExchangeHdr()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_exchangeHdr.format(args);
  }
  
  public String getDeleteText()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    // The confirmation texts below are only built when editing, in loadNLSStrings.
    return m_deleteText.format(args);
  }
  
  public String getDeleteIndexText()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_deleteIndexText.format(args);
  }
  
  public String getTruncateText()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_truncateText.format(args);
  }

  public String getRebuildText()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_rebuildText.format(args);
  }

  public String getUnusableIndexesText()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_unusableIndexesText.format(args);
  }

  
  public String getEditValsHdr()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_editValsHdr.format(args);
  }

  public String getRebuildPartHdr()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_rebuildPartHdr.format(args);
  }

  public String getCoalesceIdxText()
  {
    Object args[] = new Object[] { m_currPart.getPartitionName() };
    return m_coalesceIdxText.format(args);
  }

  public String getDeletedPartText()
  {
    // Shows the name saved by removeRowAt, not the current partition.
    Object args[] = new Object[] { m_deletedPartName };
    return m_deletePartText.format(args);
  }

  public String getDateExample()
  {
    // Formats the current date once and caches the message for the life of this datasource. A
    // formatting failure leaves the date part empty.
    if (m_dateExample == null)
    {
      String dateStr = "";
      try
      {
        dateStr = m_dateFormatter.formatObject(new Date(),new LocaleContext(m_locale));
      }
      catch (Exception e) {}
      
      Object args[] = new Object[] { dateStr };
      m_dateExample = formatMessage("DATE_INSTR2",args);
    }
    
    return m_dateExample;
  }
  
  public boolean inPMOP()
  {
    return m_bInPMOP;
  }
  
  public OnePMOP getCurrentPMOP()
  {
    // Returns the PMOP staged on the model's current attributes. The delegate getters below check
    // it for null, but the setters require one.
    return ((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).getPMOP();
  }
  
  public int getCurrentOp()
  {
    return m_currentOp;
  }
  
  public boolean allowPlaceIndexes()
  {
    // Pass to backend and it will validate and set the current PMOP if found
    OnePMOP pmop = ((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).findSelectedPMOP(m_currPart);
    // The model decides whether a PMOP selected for the current partition exists, and that PMOP
    // becomes the staged one.
    if (pmop != null)
    {
      m_partitions.setPMOP(pmop);
      return true;
    }
    return false;
  }

  public boolean pendingMergePMOP()
  {
    return ((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).pendingMergePMOP(m_currPart);
  }

  public boolean pendingSplitPMOP()
  {
    return ((DataPartitionsAttributes)m_partitions.getCurrentAttributes()).pendingSplitPMOP(m_currPart);
  }
  
  /**
   * Allow merge only if number of parts greater than 1
   */
  public boolean allowMerge()
  {
    return getNumberPartitions() > 1;
  }
  
  public int getSelectedIndex3()
  {
    return m_selectedIndex3;
  }
  
  public void setSelectedIndex3(int index)
  {
    m_selectedIndex3 = index;
  }
  
  public int getSelectedIndex4()
{
    return m_selectedIndex4;
  }
  
  public void setSelectedIndex4(int index)
  {
    // Adds the place-indexes page offset, so row 2 on the page starting at 10 maps to entry 12.
    // Needs the UI datasource that getPlaceIndexesUI creates.
    m_selectedIndex4 = index;

    // Use local index keys combined with PLI Create partition row lines
    m_adjustedIndex4 = m_placeIndexesUIDataSource.getIndexOfFirstVisibleRow()+m_selectedIndex4;

    m_selectedIndex4 = index;
  }
  
  public String getNewPartName()
{
    return m_newPartName;
  }
  
  public void setNewPartName(String newVal)
  {
    m_newPartName = newVal;
    
    // During a MERGE the result partition is part 3 for a subpartition merge and part 4 otherwise.
    // The name is stored prepared for SQL.
    if (m_bInPMOP && m_currentOp == OnePMOP.MERGE)
    {
      OnePMOP pmop = getCurrentPMOP();
      if (pmop.isSub())
        pmop.getPart3().setPartitionName(BeanUtils.prepForSQL(newVal));
      else
        pmop.getPart4().setPartitionName(BeanUtils.prepForSQL(newVal));
    }
  }
  
  public String getNewTablespace()
{
    return m_newTablespace;
  }
  
  public void setNewTablespace(String newVal)
  {
    m_newTablespace = newVal;
    
    if (m_bInPMOP && m_currentOp == OnePMOP.MERGE)
    {
      OnePMOP pmop = getCurrentPMOP();
      if (pmop.isSub())
      {
        pmop.getPart3().setTablespace(BeanUtils.prepForSQL(newVal));
      }
      else
      {
        pmop.getPart4().setTablespace(BeanUtils.prepForSQL(newVal));
      }
    }
  }
  
  public String getNewOverflowTablespace()
  {
    return m_newOverflowTablespace;
  }
  
  public void setNewOverflowTablespace(String newVal)
  {
    m_newOverflowTablespace = newVal;
    
    if (m_bInPMOP && m_currentOp == OnePMOP.MERGE)
    {
      // Only part 4 receives the overflow tablespace, whatever the merge level.
      getCurrentPMOP().getPart4().setOverflowTablespace(BeanUtils.prepForSQL(newVal));
    }
  }
  
  public String getSelectedAction()
  {
    return String.valueOf(m_currentOp); 
  }
  
  public void truncatePMOP()
  {
    // Staged with setPMOP and only counted as pending when finishPMOP runs truncatePMOPFinish.
    // Operations recorded with addPMOP, below, count at once. Keep-space is switched off for IOTs.
    OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.TRUNCATE,m_currPart);
    
    if (getIsIOT())
      pmop.setKeepSpaceEnabled(false);
    m_currentOp = OnePMOP.TRUNCATE;
    m_partitions.setPMOP(pmop);
    saveVisibleIndex();
  }

  public void coalescePMOP()
  {
    // Staged like the other setPMOP operations, and finishPMOP has no branch of its own for it.
    OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.COALESCE,m_currPart);
    
    m_currentOp = OnePMOP.COALESCE;
    m_partitions.setPMOP(pmop);
  }


  /**
   * Adds a storage PMOP when an existing partition's segment, overflow segment or LOBs have
   * pending SQL. It removes that PMOP again when a partition flagged with new storage has no
   * segment SQL left, which covers revert-all.
   */
  public void modifyStoragePMOP()
  {
    //
    // Storage changed -- add a modify storage PMOP
    if (!m_currPart.getIsNewStorage() &&
        (m_currPart.getSegment(false).getEditSQL().length() > 0 || (m_currPart.getOverflowSegment(false) != null && m_currPart.getOverflowSegment(false).getEditSQL().length() > 0) || haveLOBchanges(m_currPart)))
    {
      OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.MODIFY_STORAGE,m_currPart);

      m_currentOp = OnePMOP.MODIFY_STORAGE;
      m_partitions.addPMOP(pmop);
      
      m_currPart.setIsNewStorage(true);
      m_currPart.incrPendingPMOPs();
    }
    //
    // In case of Revert all
    else if (m_currPart.getIsNewStorage() && m_currPart.getSegment(false).getEditSQL().length() <= 0)
    {
      // Only the first storage PMOP for this partition is removed, and its pending count and flag
      // are undone together.
      ArrayList pmopList = m_partitions.getPMOPList();
      if (pmopList != null)
      {
        for (int i = 0;i < pmopList.size();++i)
        {
          OnePMOP onePMOP = (OnePMOP)pmopList.get(i);
          if (onePMOP.getOpcode() == onePMOP.MODIFY_STORAGE && onePMOP.getPart1().equals(m_currPart))
          {
            pmopList.remove(i);
            
            m_currPart.decrPendingPMOPs();
            m_currPart.setIsNewStorage(false);
            break;
          }
        }
      }
    }
  }
  public void modifyImcSettings()
  {
	  // Does nothing without a segment or when in-memory is disabled for the model.
	  PartitionSegment pSegment = m_currPart.getSegment(false);
	  
	  if(pSegment == null || !m_partitions.isImcEnabled())
		  return;
	  
	  IMCBean currentImc = pSegment.getImcBean();
	  IMCBean originalImc = pSegment.getOriginalImcBean();
	  
	  // Blank fields of an enabled setting are filled with defaults before the comparison, so a
	  // setting that is only enabled compares with the default values filled in.
	  if(currentImc.isImcEnabled())
	  {
		 if(currentImc.getCompression() == null || currentImc.getCompression().trim().isEmpty())
			 currentImc.setCompression("IMC_NO_COMPRESSION");
		 if(currentImc.getPriority() == null || currentImc.getPriority().trim().isEmpty())
			 currentImc.setPriority("IMC_PRIORITY_DELAYED");
		 if(currentImc.getDistribution() == null || currentImc.getDistribution().trim().isEmpty())
			 currentImc.setDistribution("IMC_DISTRIBUTION_DUP_LABEL");
	  }  
	  
	  // Any earlier MODIFY_IMC PMOP for this partition is replaced, so each partition has at most
	  // one. The pending count is lowered for the removed PMOP and raised for the new one.
	  if(!currentImc.equals(originalImc))
	  {
		  //now we will create PMOP for the usercommitted changes.
		  OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.MODIFY_IMC,m_currPart);
		  
		  m_currentOp = OnePMOP.MODIFY_IMC;
		  
		  //check if we have modify_imc pmop existing in our pmop_list.if yes then remove it before 
		  //proceeding
		  ArrayList pmopList = m_partitions.getPMOPList();
		  if(pmopList != null)
		  {
			  for(int i = 0; i<pmopList.size(); i++)
			  {
				  OnePMOP onePMOP = (OnePMOP)pmopList.get(i);
				  if(onePMOP.getOpcode() == onePMOP.MODIFY_IMC && onePMOP.getPart1().equals(m_currPart))
				  {
					  m_currPart.decrPendingPMOPs();
					  
					  pmopList.remove(i);
					  break;
				  }
			  }
		  }
		  m_partitions.addPMOP(pmop);
		  m_currPart.incrPendingPMOPs();
	  }
  }
  
  
  //Method which checks for the adoPolicyData for the current Partition, which is added 
  // to check if it has been modified by the user. If it has been modified then it adds a PMOP
  // to the PMOP list. Else it checks if a MODIFY_ADO_POLICY PMOP is already existing in the 
  // list or not. If yes then it removes it
  public void modifyAdoPolicy()
  {
	  OnePMOP onePMOP = null;
	  
	  PartitionSegment pSegment = m_currPart.getSegment(false);

	  // The flag means an ADO policy PMOP was already added. When the edit clauses are now empty,
	  // the flag is cleared and that PMOP is removed with its pending count.
	  if(m_currPart.getIsNewAdoPolicy() && isEditing() && pSegment!= null)
	  {
		  // 2 = ADO edit type
		  Vector vEditPolicy = PolicySQLGenerator.getPolicyEditClauses(pSegment.getPolicyData(), 
				  2);
		  
		  // The literal 2 selects ADO edit clauses, as in the branch below.
		  if((vEditPolicy == null || vEditPolicy.isEmpty()))
		  {
			  m_currPart.setIsNewAdoPolicy(false);
			  
			  //Check if we have already added PMOP to the pmoplist. If yes then remove it		   
			  ArrayList pmopList = m_partitions.getPMOPList();
			  if(pmopList != null)
			  {
				  for(int i = 0; i<pmopList.size(); i++)
				  {
					  onePMOP = (OnePMOP)pmopList.get(i);
					  if(onePMOP.getOpcode() == onePMOP.MODIFY_ADO_POLICY && onePMOP.getPart1().equals(m_currPart))
					  {
						  m_currPart.decrPendingPMOPs();						
						  pmopList.remove(i);
						  break;
					  }
				  }
			  }
		  }  
	  }
	  else if(!m_currPart.getIsNewAdoPolicy() && isEditing() && pSegment!= null)
	  {	// first check for validity of the AdoPolicyData
		  Vector vEditPolicy = PolicySQLGenerator.getPolicyEditClauses(pSegment.getPolicyData(), 
				  2);
		  
		  // Adds a policy PMOP only when there are clauses to apply, and flags the partition so
		  // later calls do not add a second one.
		  if(vEditPolicy != null && !vEditPolicy.isEmpty())
		  {
			  
			  // Creating a PMOP of type MODIFY_ADO_POLICY
			  OnePMOP pmop = new OnePMOP(m_adjustedIndex, OnePMOP.MODIFY_ADO_POLICY, m_currPart);
			  
			  m_currentOp = OnePMOP.MODIFY_ADO_POLICY;
			  m_partitions.addPMOP(pmop);
			  m_currPart.setIsNewAdoPolicy(true);   
			  m_currPart.incrPendingPMOPs();
		  }
	  }
  }
  
  // Reset the ADO policy data of all partitions
  public void resetPolicyData()
  {
	  for (int i = 0;i < getNumberPartitions();++i)
	 {
		  // Null slots are skipped. Only the flags and segment policy data are reset here.
		  OneDataPartitionAttributes onePart = getPartitionAt(i);
		  if(onePart != null)
		  {
			  // Reset the old adoPolicy saved flag
			  onePart.setIsNewAdoPolicy(false);
			  PartitionSegment pSegment  = null;
			  if( (pSegment = onePart.getSegment(false)) != null)
			  	pSegment.resetPolicyData();
		  }
	
	 }
  }
  
  public void resetImcData()
  {
	  // Undoes every in-memory PMOP across all partitions, not just the current one.
	  if(m_partitions != null)
	  {
		  ArrayList pmopList = m_partitions.getPMOPList();
		  if(pmopList != null)
		  {
			  for(int i = 0; i<pmopList.size(); i++)
			  {
				  OnePMOP onePMOP = (OnePMOP)pmopList.get(i);
				  // 17 = modify in-memory custom priority
				  if(onePMOP.getOpcode() == onePMOP.MODIFY_IMC || onePMOP.getOpcode() == 17)					  {
					  // Each matching operation restores the original in-memory settings from a
					  // clone of the saved bean and lowers that partition's pending count.
					  onePMOP.getPart1().getSegment(false).setImcBean(onePMOP.getPart1().getSegment(false).getOriginalImcBean().clone());							
					  onePMOP.getPart1().decrPendingPMOPs();
					  
					  // Step back after removing so the element that moves into index i is
					  // also checked.
					  pmopList.remove(i);
					  i--;
				  }
			  }
		  }
		  
	  }
  }
  
  
   /**
    * Check for LOB changes
    */
  protected boolean haveLOBchanges(OneDataPartitionAttributes currPart)
  {
    // True as soon as any LOB of the partition has pending edit SQL.
    PartitionLOB pLOB = null;
    int i = 0;
    for (i = 0;i < currPart.getNumLOBs();++i)
    {
      pLOB = currPart.getLOB(i);
      if (pLOB.getEditSQL().length() > 0 )
        return true;
    }
    return false;
  }
  
  public void rebuildIdxPMOP()
  {
    // Recorded and counted at once with addPMOP, without opening a PMOP page, as are
    // unusableIdxPMOP and coalesceIdxPMOP.
    OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.REBUILD_IDX,m_currPart);
    
    m_currentOp = OnePMOP.REBUILD_IDX;
    m_partitions.addPMOP(pmop);
    m_currPart.incrPendingPMOPs();
  }
  
  public void unusableIdxPMOP()
  {
    OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.UNUSABLE_IDXS,m_currPart);
    
    m_currentOp = OnePMOP.UNUSABLE_IDXS;
    m_partitions.addPMOP(pmop);
    m_currPart.incrPendingPMOPs();
  }
  
  public void deletePMOP()
  {
    // Index types do not update indexes on delete. The staged PMOP is saved when removeRowAt drops
    // the row.
    OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.DELETE,m_currPart);
    
    if (getIsIndexType())
      pmop.setUpdateIndexes(false);
    
    m_currentOp = OnePMOP.DELETE;
    m_partitions.setPMOP(pmop);
  }
  
  public void addPMOP()
  {
    // Prefix and lists are rebuilt so that the staged row reflects the current parent name and
    // tablespace.
    setupPartitionPrefix();
    setupTablespaceLists();
    
    OneDataPartitionAttributes oneRow = getOneNewPart();
    // Uses counter + 1 without incrementing it. With the counter at 7 the row ends in 8, and
    // addRows raises the counter when the row is actually added.
    oneRow.setPartitionName(m_partitionPrefix+String.valueOf(m_numPartitionsAdded+1));

    // In edit mode setupTablespaceLists leaves a single entry, so 1 % 1 = 0 picks the parent's
    // tablespace.
    oneRow.setTablespace(getNextTablespace(1));
    oneRow.setOverflowTablespace(getNextOverflowTablespace(1));
    
    // Will not be changed for local area
    if (!getIsTableType())
      oneRow.setStatus(m_notApplicable);
    
    // The position equals the current count, so the new partition goes after the last one.
    OnePMOP pmop = new OnePMOP(getNumberPartitions(),OnePMOP.ADD,oneRow);
    
    if (getIsIndexType())
      pmop.setUpdateIndexes(false);
    
    m_currentOp = OnePMOP.ADD;
        
    m_partitions.setPMOP(pmop);
  }
  
  public void renamePMOP()
  {
    // Call the delegate for overriding partitions
    OneDataPartitionAttributes part1 = getOneCopyPart(m_currPart);
      
    // The copy becomes the target of the rename, and renamePMOPFinish gives it the typed name.
    OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.RENAME,m_currPart,part1);
    
    m_currentOp = OnePMOP.RENAME;
    m_partitions.setPMOP(pmop);
  }
  
  public void movePMOP()
  {
    // Enters PMOP mode before staging, so getDataPartitionsUI keeps the current type while the
    // move page is shown.
    m_bInPMOP = true;
    // Call the delegate for overriding partitions
    OneDataPartitionAttributes part1 = getOneCopyPart(m_currPart);
      
    OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.MOVE,m_currPart,part1);
    
    m_currentOp = OnePMOP.MOVE;
    m_partitions.setPMOP(pmop);
    saveVisibleIndex();
  }
  
  public void splitPMOP()
  {
    m_bInPMOP = true;
    
    // Call the delegate for overriding partitions
    OneDataPartitionAttributes part1 = getOneCopyPart(m_currPart);
    // The two halves get the source name with _1 and _2 appended, so P3 splits into P3_1 and P3_2.
    part1.setPartitionName(part1.getPartitionName()+"_1");
    
    OneDataPartitionAttributes part2 = getOneCopyPart(m_currPart);
    part2.setPartitionName(part2.getPartitionName()+"_2");
    
    // Will not be changed for local area
    if (!getIsTableType())
    {
      part1.setStatus(m_notApplicable);
      part2.setStatus(m_notApplicable);
    }
    
    // The original partition and both copies travel in one PMOP, and splitPMOPFinish puts the
    // halves into the list.
    OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.SPLIT,m_currPart,part1,part2);
    
    if (getIsIndexType())
    {
      pmop.setUpdateIndexes(false);
    }
    
    m_currentOp = OnePMOP.SPLIT;
    m_partitions.setPMOP(pmop);
    saveVisibleIndex();
  }
  
  public void exchangePMOP()
  {
    // The exchange target starts as an empty partition. exchangePMOPFinish fills in its name from
    // the typed schema and table.
    m_bInPMOP = true;
    
    // Created directly, not through getOneCopyPart, because no attributes of the current partition
    // carry over.
    OneDataPartitionAttributes part1 = new OneDataPartitionAttributes();
    
    OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.EXCHANGE,m_currPart,part1);
    
    m_currentOp = OnePMOP.EXCHANGE;
    m_partitions.setPMOP(pmop);
  }
  
  public void coalesceIdxPMOP()
  {
    OnePMOP pmop = new OnePMOP(m_adjustedIndex,OnePMOP.COALESCE_IDX,m_currPart);
    m_currentOp = OnePMOP.COALESCE_IDX;
    m_partitions.addPMOP(pmop);
    m_currPart.incrPendingPMOPs();
  }
  
  /**
   * Only the listed operations have a finish step. Any other operation just leaves PMOP mode.
   */
  public void finishPMOP()
  {
    if (m_currentOp == OnePMOP.TRUNCATE)
      truncatePMOPFinish();
    else if (m_currentOp == OnePMOP.MERGE)
      mergePMOPFinish();
    else if (m_currentOp == OnePMOP.SPLIT)
      splitPMOPFinish();
    else if (m_currentOp == OnePMOP.RENAME)
      renamePMOPFinish();
    else if (m_currentOp == OnePMOP.MOVE)
      movePMOPFinish();
    else if (m_currentOp == OnePMOP.EXCHANGE)
      exchangePMOPFinish();
    else if (m_currentOp == OnePMOP.EDIT_VALS)
      editValsPMOPFinish();
    // Runs for every operation, so scrolling is always restored after a PMOP page.
    m_bInPMOP = false;
    restoreVisibleIndex();
    
    // The partition list may have changed, so the search references are rebuilt.
    buildSearchReference();
  }
  
  protected void truncatePMOPFinish()
  {
    // Saves the staged truncate and flags the affected partition.
    m_partitions.savePMOP();
    getPartitionAt(m_adjustedIndex).incrPendingPMOPs();
  }
  
  protected void mergePMOPFinish()  // UI handle this
  {
  }
  
  /**
   * Delete existing partition, add two new partitions
   */
  protected void splitPMOPFinish()
  {
    // Replaces the source partition with the two halves at the same position.
    OnePMOP pmop = getCurrentPMOP();
    
    // Delete the existing partition and add two new ones
    m_partitions.getPartitionList().remove(m_adjustedIndex);
    
    // Part 3 is inserted first and part 2 is then inserted at the same index. Splitting at index 4
    // therefore leaves part 2 at 4 and part 3 at 5.
    pmop.getPart3().setIsNewStorage(true);
    pmop.getPart3().setCanEdit(true);
    m_partitions.addPartitionAt(pmop.getPart3(),m_adjustedIndex);
    
    pmop.getPart2().setIsNewStorage(true);
    pmop.getPart2().setCanEdit(true);
    pmop.getPart2().setCanEditValues(true);
    // Only part 2 gets editable values.
    m_partitions.addPartitionAt(pmop.getPart2(),m_adjustedIndex);
    
    pmop.getPart3().incrPendingPMOPs();
    pmop.getPart2().incrPendingPMOPs();
 
    // Both halves are counted as pending before the split is saved.
    m_partitions.savePMOP();
  }
  
  protected void renamePMOPFinish()
  {
    // The typed name is prepared for SQL and written to both the partition and the PMOP's target.
    String newName = BeanUtils.prepForSQL(m_newPartName);
    m_currPart.setPartitionName(newName);
    getCurrentPMOP().getPart2().setPartitionName(newName);
    
    // reset for future renames
    m_newPartName = "";
    
    // A partition added in this session has no PMOP of its own, so it is only renamed locally.
    if (!m_currPart.getIsNew())
    {
      m_partitions.savePMOP();
      getPartitionAt(m_adjustedIndex).incrPendingPMOPs();
    }
  }
  
  protected void movePMOPFinish()
  {
    // The partition takes the tablespace chosen for the PMOP's target.
    m_currPart.setTablespace(getCurrentPMOP().getPart2().getTablespace());
    
    // Storage under new tablespace is new
    m_currPart.setIsNewStorage(true);
    
    // No need to do anything for newly created partition
    if (!m_currPart.getIsNew())
    {
      m_partitions.savePMOP();
      getPartitionAt(m_adjustedIndex).incrPendingPMOPs();
    }
  }
  
  protected void exchangePMOPFinish()
  {
    // The typed text is split into schema and table and quoted by prepSchemaAndTable.
    getCurrentPMOP().getPart2().setPartitionName(prepSchemaAndTable(m_newPartName));
    
    // reset for future renames
    m_newPartName = "";
    
    m_partitions.savePMOP();
    getPartitionAt(m_adjustedIndex).incrPendingPMOPs();
  }
  
  protected void editValsPMOPFinish() // UI handled this
  {
  }
  
  public void coalescePMOPFinish() // nothing to do
  {
  }
  
  /**
   * Set the local index view
   */
  public void setLocalView(String view)
  {
    m_partitions.setLocalView(view);
  }
  
  public void setTablespaces()
  {
  }
  
  public void setSubTablespaces()
  {
  }
  
  /**
   * Hook for subclasses that initialize local partitions
   */
  protected void initLocalPartitions()
  throws AdminObjectException
  {
  }
  
  /**
   * Take the table back to a state where no partitions are set.  Called if the user 
   * deselects the partitioned check box.
   */
  public void resetPartitions()
  {
    removeAllRows();
    m_partitions.removeAllPartitionCols();
    setLocalView("1");
    m_partitions.setPartitionType(DataPartitions.LOCAL);
    // With object type -1, getObjectDisplayType returns "".
    m_partitions.setObjectPartitionType(-1);
  }
  
  public String getObjectDisplayType()
  {
    int index = m_partitions.getObjectPartitionType();
    // A negative object type means none is set.
    return index >= 0 ? m_partitionTypes[index] : "";
  }
  
  public boolean getPartsEnabled()
  {
    return m_partitions.getEnabled();
  }
  
  public void setPartsEnabled(boolean newVal)
  {
    m_partitions.setEnabled(newVal);
  }
  
  public boolean getPartsDisabled()
  {
    return !m_partitions.getEnabled();
  }
  
  public boolean getIsOnPartitioned()
  {
    return m_partitions.isOnPartitioned();
  }
  
  public boolean getOnlyGlobalRange()
  {
    // Only global range is offered below 10.0 when the object is not on a partitioned table.
    return !getIsOnPartitioned() && !getIs10i();
  }

  public boolean getOnlyLocal()
  {
    return m_partitions.isBitmap();
  }
  
  /**
   * Return NLS short description
   */
  public String getTSShortDesc()
  {
    return m_selectTS;
  }
  
  /**
   * Return label
   */
  public String getNoValueShortDesc()
  {
    return m_errNoValue;
  }
  
  protected String getLocalIndexInitPartitionsSql(boolean bIsIOT)
  {
    // The IOT query reads index partitions including status. The table query selects 0 in that
    // column so both give the same five columns, ordered by position, with owner and name bound.
    if (bIsIOT)
      return "SELECT partition_name, high_value, tablespace_name, status, 0 FROM sys.dba_ind_partitions WHERE index_owner = ? AND index_name = ? ORDER BY partition_position";
    return "SELECT partition_name, high_value, tablespace_name, 0, 0 FROM sys.dba_tab_partitions WHERE table_owner = ? AND table_name = ? ORDER BY partition_position";
  }
  
  /**
   * Get name of primary key
   */
  protected String getPrimaryKey(EMConnection conn, String owner, String table)
  throws AdminObjectException
  {
    // Returns "" when the table has no primary key, and wraps an SQL failure in
    // AdminObjectException.
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String pKey = "";
    try
    {
      stmt = conn.prepareStatement("SELECT constraint_name FROM dba_constraints WHERE owner = ? AND table_name = ? AND constraint_type = 'P'");
      stmt.setString(1,owner);
      stmt.setString(2,table);
      rset = stmt.executeQuery();
      
      // Should only be one -- get the first
      if (rset.next())
        pKey = rset.getString(1);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed to retrieve primary key: "+e.getMessage());
    }
    finally
    {
      // Close statement
      JDBCUtil.close(stmt,rset);
    }
    return pKey;
  }

  /**
   * Flag the indicated operation for the action column
   *
   */
  boolean flagRow(int rowIndex)
  {
    // Take into account we may be looking at subset
    return getPartitionAt(getPartitionRowIndex(rowIndex)).getPendingPMOPs();
  }
  
  public void onCancelPMOP()
  {
   cancelPMOP();
  }
  
  protected void cancelPMOP()
  {
    // Leaves PMOP mode and restores scrolling without running any finish step.
    m_bInPMOP = false;
    restoreVisibleIndex();
  }
  
  /**
   * Set criteria to use for searching
   */
  public void setSearchPartName(String searchPartName)
  {
    m_searchPartName = searchPartName;
  }
  
  /**
   * Reciprocal get call to setSearchPartName
   */
  public String getSearchPartName()
  {
    return m_searchPartName;
  }
  
  /**
   * Build array of references to all nodes that match current search criteria
   */
  public void buildSearchReference()
  {
    // Take value from object state
    buildSearchReference(getSearchPartName());
  }
  
  /*
   * Build the references for the given search text. A match anywhere is the default;
   * text within double quote marks is matched exactly.
   */
  public void buildSearchReference(String searchPartName)
  {
    ArrayList aSearchReference = null;
    int iNumberPartitions = 0;
    
    // The text is stored first, so buildSearchReference() without arguments repeats this search
    // later.
    setSearchPartName(searchPartName);
    
    iNumberPartitions = getNumberPartitions();
    // Empty text or an empty list leaves the references null, which switches searching off.
    if (searchPartName != null && searchPartName.length() > 0 && iNumberPartitions > 0)
    {
      boolean bMatchExact = false;
      int iQuoteFirst;
      int iQuoteLast;
      // Check for Exact search
      if ((iQuoteFirst = searchPartName.indexOf("\"")) >= 0 &&
          (iQuoteLast = searchPartName.lastIndexOf("\"")) > iQuoteFirst)
      {
        // Text between the first and last double quote is matched exactly and keeps its case. "P1"
        // in quotes matches only P1.
        searchPartName = searchPartName.substring(iQuoteFirst+1,iQuoteLast);
        bMatchExact = true;
      }
      else
        searchPartName = searchPartName.toUpperCase(m_locale);

      // Create new ArrayList to hold references with static count
      aSearchReference = new ArrayList(25);
      // Without quotes the text is upper-cased, and any name containing it matches. For example,
      // p1 matches P1, P10 and SP1.
      for (int i = 0; i < iNumberPartitions; ++i)
      {
        OneDataPartitionAttributes tempPart = getPartitionAt(i);
        
        if (tempPart != null)
        {
          String s = tempPart.getPartitionName();
        
          // Perform the search
          if (bMatchExact)
          {
            if (s.equals(searchPartName))
              aSearchReference.add(new Integer(i));
          }
          else if (s.indexOf(searchPartName) >= 0)
              aSearchReference.add(new Integer(i));
        }
      }
      
      // On any search, set the visible index to 0
      if (m_dataPartitionsUIDataSource != null)
        m_dataPartitionsUIDataSource.setIndexOfFirstVisibleRow(0);
    }
    // Replaces the references in a single assignment.
    m_aSearchReference = aSearchReference;
  }
  
  /**
   * Remove reference to specific row in search table, called after delete
   */
  public void removeSearchReferenceIndex(int rowIndex)
  {
    // The index refers to a position in the reference list, not in the partition list.
    // Out-of-range values are ignored.
    if (m_aSearchReference != null &&  m_aSearchReference.size() > 0 && m_aSearchReference.size() > rowIndex )
      m_aSearchReference.remove(rowIndex);
  }
  
  /**
   * Reset the search criteria
   */
  public void resetSearchPart()
  {
    m_aSearchReference = null;
    setSearchPartName("");
  }
  
  /**
   * If running search, use the size of the referenced collection to return the row count, default to all otherwise
   */
  public int getPartitionRowCount()
  {
    // During a search the page counts only the matches.
    return m_aSearchReference == null ? getNumberPartitions() : m_aSearchReference.size();
  }
  
  /**
   * Get the referenced index from the search collection if it exists
   */
  public int getPartitionRowIndex(int rowIndex)
  {
    // Maps a display row to an absolute index. Rows past the end of the references are returned
    // unchanged.
    return m_aSearchReference != null && rowIndex < m_aSearchReference.size() ? 
           ((Integer)m_aSearchReference.get(rowIndex)).intValue() : rowIndex;
  }

  /**
   * These are delegates
   */
  public void setSubpartitionType(boolean isTemplate)
  {
  }
  public DataPartitionsUIDataSource getDataSubpartTemplateUI()
  {
    // Subpartition Template can be true or false -- set before getting the UI
    setSubpartitionType(true);
    // Created once and reused, with both of its flags set to true.
    if (m_dataSubpartTemplateUIDataSource == null)
      m_dataSubpartTemplateUIDataSource = new DataPartitionsUIDataSource(this,getPath(),true,true);

    return m_dataSubpartTemplateUIDataSource;
  }
  /**
   * Call through to delegate
   */
  public boolean isUpdateIndexes()
  {
    // Each getter falls back to a fixed default when no PMOP is staged.
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getUpdateIndexes();
    return true;
  }
  
  public void setUpdateIndexes(boolean bUpdateIndexes)
  {
    // The setters assume a PMOP is staged and call it without a check.
    getCurrentPMOP().setUpdateIndexes(bUpdateIndexes);
  }

  public boolean isParallel()
  {
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getParallel();
    return false;
  }
  
  public void setParallel(boolean bParallel)
  {
    getCurrentPMOP().setParallel(bParallel);
  }
  
  public boolean isDefaultDegree()
  {
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getDefaultDegree();
    return true;
  }
  
  public void setDefaultDegree(boolean bDefaultDegree)
  {
    getCurrentPMOP().setDefaultDegree(bDefaultDegree);
  }
  
  public String getDegree()
  {
    if ( getCurrentPMOP() != null)
      return BeanUtils.suppressValues(getCurrentPMOP().getDegree());
    return "";
  }
  
  public void setDegree(String degree) throws NumberFormatException
  {
    // The degree text is converted by BeanUtils.suppressValues before it is stored.
    getCurrentPMOP().setDegree(BeanUtils.suppressValues(degree));
  }

  public boolean isKeepSpace()
  {
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getKeepSpace();
    return false;
  }
  
  public void setKeepSpace(boolean bKeepSpace)
  {
    getCurrentPMOP().setKeepSpace(bKeepSpace);
  }

  public boolean isMappingTable()
  {
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getMappingTable();
    return false;
  }
  
  public void setMappingTable(boolean bMappingTable)
  {
    getCurrentPMOP().setMappingTable(bMappingTable);
  }
  
  public boolean isRebuildOnline()
  {
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getRebuildOnline();
    return false;
  }
  
  public void setRebuildOnline(boolean bOnline)
  {
    getCurrentPMOP().setRebuildOnline(bOnline);
  }
  
  public boolean isComputeStats()
  {
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getComputeStats();
    return false;
  }
  
  public void setComputeStats(boolean bComputeStats)
  {
    getCurrentPMOP().setComputeStats(bComputeStats);
  }
  
  public boolean isExchangeIndexes()
  {
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getExchangeIndexes();
    return false;
  }
  
  public void setExchangeIndexes(boolean bExchangeIndexes)
  {
    getCurrentPMOP().setExchangeIndexes(bExchangeIndexes);
  }

  public boolean isMapRows()
  {
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getMapRows();
    return false;
  }
  
  public void setMapRows(boolean bMapRows)
  {
    getCurrentPMOP().setMapRows(bMapRows);
  }

  public boolean isStoreExceptions()
  {
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getStoreExceptions();
    return false;
  }
  
  public void setStoreExceptions(boolean bStoreExceptions)
  {
    getCurrentPMOP().setStoreExceptions(bStoreExceptions);
  }

  public String getExceptionsTable()
  {
    if ( getCurrentPMOP() != null)
      return getCurrentPMOP().getExceptionsTable();
    return "";
  }
  
  public void setExceptionsTable(String storeExceptions)
  {
    getCurrentPMOP().setExceptionsTable(prepSchemaAndTable( storeExceptions));
  }
  
  /**
   * Takes in a <schema>.<table> reference and formats it to a SQL compatible one
   */
  protected String prepSchemaAndTable( String schemaAndTable)
  {
	// Splits the text into schema and table at a dot and quotes each part. Without double quotes
	// the first dot is used, so a.b.c gives schema a and table b.c.
	int dotIndex = schemaAndTable.indexOf( ".");

	// if the "." is inside double quotes, need to get the next index instead
	if(schemaAndTable.indexOf("\"") != -1)
	{
		// With double quotes present, the last dot outside the quotes is used, so "a.b".c splits
		// before c.
		dotIndex = -1;
		
		// iterate through the string counting quotes, if the "." is found outside quotation marks
		// then set it as the dot index
		boolean validDot = true;
		
		char[] refChars = schemaAndTable.toCharArray();
		for(int i = 0; i < refChars.length; i++)
		{
			if(refChars[ i] == '"')
				validDot = !validDot;

			if(refChars[ i] == '.' && validDot)
				dotIndex = i;
		}
	}
	
	// Without a usable dot, the whole text is treated as a single quoted name.
	if( dotIndex == -1)
	{
		return BeanUtils.addQuotes( BeanUtils.prepForSQL( schemaAndTable));
	}

	// Each part is prepared for SQL and quoted separately, then joined with a dot.
	StringBuffer st = new StringBuffer( BeanUtils.addQuotes( BeanUtils.prepForSQL(schemaAndTable.substring( 0, dotIndex))));
	st.append( ".");
	st.append( BeanUtils.addQuotes( BeanUtils.prepForSQL(schemaAndTable.substring( dotIndex + 1))));
	
	return st.toString();
  }

  public void setAllPArtitionsImcInfoMap(Map<String, List<String>> allPArtitionsImcInfoMap) {
		this.allPArtitionsImcInfoMap = allPArtitionsImcInfoMap;
	}


	public Map<String, List<String>> getAllPArtitionsImcInfoMap() {
		return allPArtitionsImcInfoMap;
	}

  public void setAllSubpartitionsImcInfoMap(Map<String, List<String>> allSubpartitionsImcInfoMap) {
		this.allSubpartitionsImcInfoMap = allSubpartitionsImcInfoMap;
	}


	public Map<String, List<String>> getAllSubpartitionsImcInfoMap() {
		return allSubpartitionsImcInfoMap;
	}

  /**
   * Does nothing when no partition is selected.
   */
  public void setIsNewStorage(boolean bIsNewStorage)
  {
  	if (m_currPart != null)
  		m_currPart.setIsNewStorage(bIsNewStorage);
  }

  public boolean getIsNewStorage()
  {
  	return (m_currPart != null) ? m_currPart.getIsNewStorage() : false;
  }
  
}
