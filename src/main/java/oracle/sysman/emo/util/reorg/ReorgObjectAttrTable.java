/*
 * Builds an editable, sortable attribute grid on top of ReorgUIDS for one of four object kinds
 * (overflow segment, LOB columns, table partitions, index partitions), chosen by the type passed
 * to the constructor. The constructor calls initColumns, which turns that kind's list of
 * vocabulary indices into column type codes and locale-specific headers. It then initializes the
 * base table with them, caps the maximum length of the storage columns and hides the
 * segment-management column. Once rows are loaded, setAttributesRWStatus locks or unlocks each
 * row's storage columns according to that row's extent and segment management values. compare
 * diffs this table against a second table of the same kind, one row at a time, and collects the
 * changed values into a TREngStorage. setDataAt turns text written into checkbox columns into
 * Boolean values, which compare later reads back.
 */
package oracle.sysman.emo.util.reorg;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilIntKOrMDiffValue;
import oracle.sysman.emo.cmu.CMUtilIntUnlimDiffValue;
import oracle.sysman.emo.trb.eng.TREngStorage;

/**
 * Specialization of ReorgUIDS to support object-specific attribute tables.
 * Used for Overflow Segment, LOB Columns, Table Partitions, Index Partitions.
 */
public class ReorgObjectAttrTable extends ReorgUIDS
{
  /**
   * Set once by the constructor and never changed. It picks which column list, which positional
   * constants, which read-only rules and which compare branch apply. Only the four ATTR_ values
   * have a branch; any other value builds a table with zero columns.
   */
  private int m_type;   /* Type of this object */
  /**
   * Used here only to supply the locale for the resource bundle that holds the column headers, so
   * it must be non-null when the constructor runs.
   */
  private ReorgBean m_reorgBean;
  /**
   * Column type codes for the table being built, filled by initColumns and passed to initialize.
   * The field is static, so all instances share it, and each construction overwrites it with the
   * columns of the newest table.
   */
  private static int m_colTypes[] = null; /* Types of columns */
  /**
   * Header texts in the same order as m_colTypes, passed to setColumnNames; its length also bounds
   * the constructor's sorting loop. Like m_colTypes it is static and rewritten by each
   * construction.
   */
  private static String m_colNames[] = null; /* Names of columns */
  /* Vocab of all types of columns for all object types of dialogs */
  private static int m_colAllTypes[] =
  {
    0, // name
    0, // tablespace
    0, // extent mgmt
    0, // segment mgmt
    1, // pct free, OVERFLOW SEGMENT / TABLE SUBPARTITIONS / INDEX PARTITIONS
    1, // pct used, OVERFLOW SEGMENT / TABLE SUBPARTITIONS
    1, // ini trans, OVERFLOW SEGMENT / TABLE SUBPARTITIONS / INDEX PARTITIONS
    1, // max trans, OVERFLOW SEGMENT / TABLE SUBPARTITIONS / INDEX PARTITIONS
    1, // initial extent size, all
    1, // next extent size, all
    1, // pct increase, all
    1, // min extents, all
    1, // max extents, all
    1, // free lists, all
    1, // free list groups, all
    1, // chunk, LOB
    1, // pct version, LOB
    3, // store in row (checkbox), LOB
    1, // cluster size
  };
  /**
   * Indexed by the COL_ vocabulary constants, in step with m_colAllTypes. It is static and is
   * reallocated on every construction with the texts for the locale of the latest bean.
   */
  private static String m_colAllNames[] = null; // filled from the resource bundle in initColumns()
  
  /**
   * COL_ constants are indices into the vocabulary arrays m_colAllTypes and m_colAllNames, not
   * positions in a built table. Positions 0 to 3 hold the same four entries in every per-type
   * list, so COL_EXTENT_MGMT and COL_SEGMENT_MGMT also work as table positions for every type.
   */
  public static int COL_NAME = 0;
  public static int COL_TABLESPACE = 1;
  public static int COL_EXTENT_MGMT = 2;
  public static int COL_SEGMENT_MGMT = 3;
  public static int COL_FREE_SPACE = 4; // pctfree
  public static int COL_USED_SPACE = 5;  // pctused
  public static int COL_INIT_TRANS = 6;
  public static int COL_MAX_TRANS = 7;
  /**
   * From here on, vocabulary index and table position can differ. For example,
   * COL_INIT_EXTENT_SIZE is 8, but that column sits at position 4 in a LOB table and at 7 in an
   * index partition table. Cell access past position 3 therefore uses the per-type constants
   * below.
   */
  public static int COL_INIT_EXTENT_SIZE = 8;
  public static int COL_NEXT_EXTENT_SIZE = 9;
  public static int COL_EXTENT_INCR_SIZE = 10; // pct incr
  public static int COL_MIN_EXTENTS = 11;
  public static int COL_MAX_EXTENTS = 12;
  public static int COL_FREE_LISTS = 13;
  public static int COL_FREE_LIST_GROUPS = 14;
  public static int COL_CHUNK = 15;
  public static int COL_PCTVERSION = 16;
  /**
   * Its entry in m_colAllTypes is 3, the code setDataAt treats as a checkbox column, so cells in
   * this column end up holding Boolean values.
   */
  public static int COL_STORE_IN_ROW = 17;
  public static int COL_CLUSTER_SIZE = 18;
  
  /**
   * The order of this list is the column order of an overflow segment table: position i shows
   * vocabulary entry m_colForOverflowSegment[i]. Its 15 entries are vocabulary 0 to 14 in
   * sequence, and the OVERFLOW_SEG_COL_ positions must stay in step with it.
   */
  private static int m_colForOverflowSegment[] = 
  {
  	COL_NAME,
  	COL_TABLESPACE,
  	COL_EXTENT_MGMT,
  	COL_SEGMENT_MGMT,
  	COL_FREE_SPACE, // pctfree
    COL_USED_SPACE, // pctused
    COL_INIT_TRANS,
    COL_MAX_TRANS,
    COL_INIT_EXTENT_SIZE,
    COL_NEXT_EXTENT_SIZE,
    COL_EXTENT_INCR_SIZE, // pctincr
    COL_MIN_EXTENTS,
    COL_MAX_EXTENTS,
    COL_FREE_LISTS,
    COL_FREE_LIST_GROUPS
	};
	/**
	 * A LOB table has 14 columns. It drops pct free, pct used and both trans columns and appends
	 * chunk, pct version and store in row, so every later attribute moves forward: initial extent
	 * size is at position 4 instead of 8. LOB_COLUMNS_COL_ must match this order.
	 */
	private static int m_colForLOBColumns[] =
  {
  	COL_NAME,
  	COL_TABLESPACE,
  	COL_EXTENT_MGMT,
  	COL_SEGMENT_MGMT,
  	COL_INIT_EXTENT_SIZE,
    COL_NEXT_EXTENT_SIZE,
    COL_EXTENT_INCR_SIZE, // pctincr
    COL_MIN_EXTENTS,
    COL_MAX_EXTENTS,
    COL_FREE_LISTS,
    COL_FREE_LIST_GROUPS,
    COL_CHUNK,
    COL_PCTVERSION,
    COL_STORE_IN_ROW
	};	
	/**
	 * Holds the same 15 entries in the same order as the overflow list and is used for
	 * ATTR_TABLE_PARTITIONS, which is why the TABLE_PARTS_COL_ values equal the OVERFLOW_SEG_COL_
	 * values.
	 */
	private static int m_colForTableSubpartitions[] =
  {
  	COL_NAME,
  	COL_TABLESPACE,
  	COL_EXTENT_MGMT,
  	COL_SEGMENT_MGMT,
  	COL_FREE_SPACE, // pctfree
    COL_USED_SPACE, // pctused
    COL_INIT_TRANS,
    COL_MAX_TRANS,
    COL_INIT_EXTENT_SIZE,
    COL_NEXT_EXTENT_SIZE,
    COL_EXTENT_INCR_SIZE, // pctincr
    COL_MIN_EXTENTS,
    COL_MAX_EXTENTS,
    COL_FREE_LISTS,
    COL_FREE_LIST_GROUPS
	};		
	/**
	 * Used for ATTR_INDEX_PARTITIONS. It is the table list without pct used, so everything after
	 * pct free moves one position left: init trans is at 5 rather than 6, and the list has 14
	 * columns.
	 */
	private static int m_colForIndexSubpartitions[] =
  {
  	COL_NAME,
  	COL_TABLESPACE,
  	COL_EXTENT_MGMT,
  	COL_SEGMENT_MGMT,
  	COL_FREE_SPACE, // pctfree
    COL_INIT_TRANS,
    COL_MAX_TRANS,
    COL_INIT_EXTENT_SIZE,
    COL_NEXT_EXTENT_SIZE,
    COL_EXTENT_INCR_SIZE, // pctincr
    COL_MIN_EXTENTS,
    COL_MAX_EXTENTS,
    COL_FREE_LISTS,
    COL_FREE_LIST_GROUPS
	};	

  /* possible values of m_type */
  public final static int ATTR_OVERFLOW_SEGMENT = 1;
  /**
   * These type codes, 1 to 4 including ATTR_OVERFLOW_SEGMENT, are passed as the constructor's type
   * and compared in every switch here. A value outside them gets no columns, no length limits, no
   * read-only changes, and compare returns null.
   */
  public final static int ATTR_LOB_COLUMNS = 2;
  public final static int ATTR_TABLE_PARTITIONS = 3;
  public final static int ATTR_INDEX_PARTITIONS = 4;
    
  /* constructs for columns position for every kind of table */

  // Overflow Segments
  protected final static int OVERFLOW_SEG_COL_FREE_SPACE = 4;
  /**
   * Positions within an overflow segment table. Because the overflow list holds vocabulary entries
   * 0 to 14 in order, each value here happens to equal the matching COL_ index.
   */
  protected final static int OVERFLOW_SEG_COL_USED_SPACE = 5;
  protected final static int OVERFLOW_SEG_COL_INIT_TRANS = 6;
  protected final static int OVERFLOW_SEG_COL_MAX_TRANS = 7;
  protected final static int OVERFLOW_SEG_COL_INIT_EXTENT_SIZE = 8;
  protected final static int OVERFLOW_SEG_COL_NEXT_EXTENT_SIZE = 9;
  protected final static int OVERFLOW_SEG_COL_EXTENT_INCR_SIZE = 10; // pctincr
  protected final static int OVERFLOW_SEG_COL_MIN_EXTENTS = 11;
  protected final static int OVERFLOW_SEG_COL_MAX_EXTENTS = 12;
  protected final static int OVERFLOW_SEG_COL_FREE_LISTS = 13;
  protected final static int OVERFLOW_SEG_COL_FREE_LIST_GROUPS = 14;
  
  // LOB Columns
  protected final static int LOB_COLUMNS_COL_INIT_EXTENT_SIZE = 4;
  /**
   * Positions within a LOB table, all four lower than their vocabulary index:
   * LOB_COLUMNS_COL_INIT_EXTENT_SIZE is 4, while COL_INIT_EXTENT_SIZE is 8.
   */
  protected final static int LOB_COLUMNS_COL_NEXT_EXTENT_SIZE = 5;
  protected final static int LOB_COLUMNS_COL_EXTENT_INCR_SIZE = 6; // pctincr
  protected final static int LOB_COLUMNS_COL_MIN_EXTENTS = 7;
  protected final static int LOB_COLUMNS_COL_MAX_EXTENTS = 8;
  protected final static int LOB_COLUMNS_COL_FREE_LISTS = 9;
  protected final static int LOB_COLUMNS_COL_FREE_LIST_GROUPS = 10;
  protected final static int LOB_COLUMNS_COL_CHUNK = 11;
  protected final static int LOB_COLUMNS_COL_PCTVERSION = 12;
  /**
   * Public, unlike its neighbours. Position 13 of a LOB table holds a Boolean after setDataAt has
   * stored a String there, and compare casts it to Boolean.
   */
  public final static int LOB_COLUMNS_COL_STORE_IN_ROW = 13;
  
  // Table Subpartitions
  protected final static int TABLE_PARTS_COL_FREE_SPACE = 4;
  /**
   * Positions within a table partition table, identical to the overflow segment positions because
   * both lists hold the same entries.
   */
  protected final static int TABLE_PARTS_COL_USED_SPACE = 5;
  protected final static int TABLE_PARTS_COL_INIT_TRANS = 6;
  protected final static int TABLE_PARTS_COL_MAX_TRANS = 7;
  protected final static int TABLE_PARTS_COL_INIT_EXTENT_SIZE = 8;
  protected final static int TABLE_PARTS_COL_NEXT_EXTENT_SIZE = 9;
  protected final static int TABLE_PARTS_COL_EXTENT_INCR_SIZE = 10; // pct incr
  protected final static int TABLE_PARTS_COL_MIN_EXTENTS = 11;
  protected final static int TABLE_PARTS_COL_MAX_EXTENTS = 12;
  protected final static int TABLE_PARTS_COL_FREE_LISTS = 13;
  protected final static int TABLE_PARTS_COL_FREE_LIST_GROUPS = 14;
    
  // Index Partitions
  protected final static int INDEX_PARTS_COL_FREE_SPACE = 4;
  /**
   * Positions within an index partition table. With no pct used column, each value after
   * INDEX_PARTS_COL_FREE_SPACE is one less than the table partition value, for example max extents
   * at 11 rather than 12.
   */
  protected final static int INDEX_PARTS_COL_INIT_TRANS = 5;
  protected final static int INDEX_PARTS_COL_MAX_TRANS = 6;
  protected final static int INDEX_PARTS_COL_INIT_EXTENT_SIZE = 7;
  protected final static int INDEX_PARTS_COL_NEXT_EXTENT_SIZE = 8;
  protected final static int INDEX_PARTS_COL_EXTENT_INCR_SIZE = 9; // pct incr
  protected final static int INDEX_PARTS_COL_MIN_EXTENTS = 10;
  protected final static int INDEX_PARTS_COL_MAX_EXTENTS = 11;
  protected final static int INDEX_PARTS_COL_FREE_LISTS = 12;
  protected final static int INDEX_PARTS_COL_FREE_LIST_GROUPS = 13;
  
  
  /**
   * Passed to setMaximumLength for every column from position 4 to the last one of each type.
   * Name, tablespace, extent management and segment management get no limit.
   */
  private final static int MAX_COL_LENGTH = 4;
    
  /**
   * The order of calls matters. initColumns must fill the static column arrays before initialize,
   * setColumnNames and the sorting loop read them, and per-column settings come after initialize
   * has built the columns from the type codes. A null reorgBean fails in initColumns when its
   * locale is requested.
   */
  public ReorgObjectAttrTable(int type, ReorgBean reorgBean)
  {
  	m_type = type;
  	m_reorgBean = reorgBean;  	
  	initColumns();
    // The number of entries in m_colTypes sets the column count, for example 15 for an overflow
    // segment table and 14 for a LOB table.
    initialize(m_colTypes);
    setColumnNames(m_colNames);
    setColumnLengths();
    /* set sorting possible for all columns, and default comparator for all */
    for (int i=0; i < m_colNames.length; i++)
    {    	
      // Every column, numeric ones included, gets sorting status 1 and its own
      // ReorgUIDSComparatorString bound to that column index.
      setColumnSortingStatus(i, 1);
      setComparator(i, new ReorgUIDSComparatorString(i));
    }
    // Display starts at the first row.
    setIndexOfFirstVisibleRow(0);
    // Position 3 is segment management in every type's list, so this hides the same attribute
    // whatever the type. Its cell values remain readable, and setAttributesRWStatus still depends
    // on them.
    setColumnHidden(COL_SEGMENT_MGMT, true);
  }
  
  /**
   * Returns the type code given to the constructor, one of the ATTR_ values for a table that has
   * columns.
   */
  public int getType()
  {
  	return m_type;
  }
  
  /**
   * Runs in two stages. It first resolves a header text for all 19 vocabulary entries from the
   * ReorgMsg bundle for the bean's locale, then copies type codes and headers for this object
   * type's list into m_colTypes and m_colNames in list order.
   */
  private void initColumns()
  {
  	// ResourceBundle.getBundle throws MissingResourceException if no bundle exists for ReorgMsg,
  	// and so does any getString call below whose key is absent, which stops the construction.
  	ResourceBundle rb= ResourceBundle.getBundle(
                     ReorgMsg.class.getName(),
                     m_reorgBean.getLocale());
  	// Sized from m_colAllTypes, so every vocabulary index 0 to 18 has a slot and the two
  	// vocabulary arrays stay the same length.
  	m_colAllNames = new String[m_colAllTypes.length];
  	
  	
  	// fill array of all possible colNames
		m_colAllNames[COL_NAME] = rb.getString("COL_NAME");
		m_colAllNames[COL_TABLESPACE] = rb.getString("COL_TABLESPACE");
		m_colAllNames[COL_EXTENT_MGMT] = rb.getString("COL_EXTENT_MGMT");
		m_colAllNames[COL_SEGMENT_MGMT] = rb.getString("COL_SEGMENT_MGMT");
		m_colAllNames[COL_FREE_SPACE] = rb.getString("COL_FREE_SPACE") ; // pctfree
    m_colAllNames[COL_USED_SPACE] = rb.getString("COL_USED_SPACE") ;  // pctused
    m_colAllNames[COL_INIT_TRANS] = rb.getString("COL_INIT_TRANS") ;
    m_colAllNames[COL_MAX_TRANS] = rb.getString("COL_MAX_TRANS");
    // Some bundle keys differ from the constant names, for example COL_INIT_EXT_SIZE and, further
    // down, COL_FREE_LIST_GRPS and COL_SIZE. Headers are looked up by these literal keys.
    m_colAllNames[COL_INIT_EXTENT_SIZE] = rb.getString("COL_INIT_EXT_SIZE");
    m_colAllNames[COL_NEXT_EXTENT_SIZE] = rb.getString("COL_NEXT_EXT_SIZE");
    m_colAllNames[COL_EXTENT_INCR_SIZE] = rb.getString("COL_EXT_INCR_SIZE");; // pct incr
    m_colAllNames[COL_MIN_EXTENTS] = rb.getString("COL_MIN_EXTENTS");
    m_colAllNames[COL_MAX_EXTENTS] = rb.getString("COL_MAX_EXTENTS");
    m_colAllNames[COL_FREE_LISTS] = rb.getString("COL_FREE_LISTS") ;
    m_colAllNames[COL_FREE_LIST_GROUPS] = rb.getString("COL_FREE_LIST_GRPS");
    m_colAllNames[COL_CHUNK] = rb.getString("COL_CHUNK");
    m_colAllNames[COL_PCTVERSION] = rb.getString("COL_PCTVERSION");
    m_colAllNames[COL_STORE_IN_ROW] = rb.getString("COL_STORE_IN_ROW");
    m_colAllNames[COL_CLUSTER_SIZE] = rb.getString("COL_SIZE");
       	
  	// Each case maps table position to vocabulary entry. For a LOB table, i = 4 reads
  	// m_colForLOBColumns[4] = COL_INIT_EXTENT_SIZE = 8, giving type code 1 and the
  	// COL_INIT_EXT_SIZE header; i = 13 reads COL_STORE_IN_ROW = 17, giving type code 3.
  	switch(m_type)
  	{
  		// Builds 15 columns in vocabulary order 0 to 14, so position and vocabulary index
  		// coincide.
  		case ATTR_OVERFLOW_SEGMENT:
  			// fill m_colTypes and m_colNames with our special table only
  			m_colTypes = new int[m_colForOverflowSegment.length];
  			m_colNames = new String[m_colForOverflowSegment.length];
  			for (int i=0; i < m_colForOverflowSegment.length; i++)
  			{
  				m_colTypes[i] = m_colAllTypes[m_colForOverflowSegment[i]];
  				m_colNames[i] = m_colAllNames[m_colForOverflowSegment[i]];
  			}
  			break;
  		// Builds 14 columns. The last one, store in row, receives checkbox type code 3, the only
  		// such column among the four types.
  		case ATTR_LOB_COLUMNS:
  			// fill m_colTypes and m_colNames with our special table only
  			m_colTypes = new int[m_colForLOBColumns.length];
  			m_colNames = new String[m_colForLOBColumns.length];
  			for (int i=0; i < m_colForLOBColumns.length; i++)
  			{
  				m_colTypes[i] = m_colAllTypes[m_colForLOBColumns[i]];
  				m_colNames[i] = m_colAllNames[m_colForLOBColumns[i]];
  			}
  			break;  
  		// Builds the same 15 columns as the overflow segment case.
  		case ATTR_TABLE_PARTITIONS:
  			// fill m_colTypes and m_colNames with our special table only
  			m_colTypes = new int[m_colForTableSubpartitions.length];
  			m_colNames = new String[m_colForTableSubpartitions.length];
  			for (int i=0; i < m_colForTableSubpartitions.length; i++)
  			{
  				m_colTypes[i] = m_colAllTypes[m_colForTableSubpartitions[i]];
  				m_colNames[i] = m_colAllNames[m_colForTableSubpartitions[i]];
  			}
  			break; 
  		// Builds 14 columns with no pct used, in the order of m_colForIndexSubpartitions.
  		case ATTR_INDEX_PARTITIONS:
  			// fill m_colTypes and m_colNames with our special table only
  			m_colTypes = new int[m_colForIndexSubpartitions.length];
  			m_colNames = new String[m_colForIndexSubpartitions.length];
  			for (int i=0; i < m_colForIndexSubpartitions.length; i++)
  			{
  				m_colTypes[i] = m_colAllTypes[m_colForIndexSubpartitions[i]];
  				m_colNames[i] = m_colAllNames[m_colForIndexSubpartitions[i]];
  			}
  			break;  			  			
  		// An unknown type leaves both arrays empty. The constructor then initializes zero columns
  		// and its sorting loop does not run.
  		default:
  			m_colTypes = new int[0];
    		m_colNames = new String[0];
    		break;
  	}
  }
  
  /**
   * Caps each storage attribute column at MAX_COL_LENGTH through setMaximumLength, using the
   * positional constants of this object type so that the cap lands on the right column.
   */
  private void setColumnLengths()
  { 
  	// Each case covers every position from 4 to the last column of its type: 11 calls for
  	// 15-column tables and 10 for 14-column tables.
  	switch(m_type)
  	{
  		case ATTR_OVERFLOW_SEGMENT:
	    	setMaximumLength(OVERFLOW_SEG_COL_FREE_SPACE, MAX_COL_LENGTH); 
		    setMaximumLength(OVERFLOW_SEG_COL_USED_SPACE, MAX_COL_LENGTH); 
		    setMaximumLength(OVERFLOW_SEG_COL_INIT_TRANS, MAX_COL_LENGTH); 
		    setMaximumLength(OVERFLOW_SEG_COL_MAX_TRANS, MAX_COL_LENGTH); 
		    setMaximumLength(OVERFLOW_SEG_COL_INIT_EXTENT_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(OVERFLOW_SEG_COL_NEXT_EXTENT_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(OVERFLOW_SEG_COL_EXTENT_INCR_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(OVERFLOW_SEG_COL_MIN_EXTENTS, MAX_COL_LENGTH); 
		    setMaximumLength(OVERFLOW_SEG_COL_MAX_EXTENTS, MAX_COL_LENGTH); 
		    setMaximumLength(OVERFLOW_SEG_COL_FREE_LISTS, MAX_COL_LENGTH); 
		    setMaximumLength(OVERFLOW_SEG_COL_FREE_LIST_GROUPS, MAX_COL_LENGTH); 
		    break;
  		case ATTR_LOB_COLUMNS:
	    	setMaximumLength(LOB_COLUMNS_COL_INIT_EXTENT_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(LOB_COLUMNS_COL_NEXT_EXTENT_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(LOB_COLUMNS_COL_EXTENT_INCR_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(LOB_COLUMNS_COL_MIN_EXTENTS, MAX_COL_LENGTH); 
		    setMaximumLength(LOB_COLUMNS_COL_MAX_EXTENTS, MAX_COL_LENGTH); 
		    setMaximumLength(LOB_COLUMNS_COL_FREE_LISTS, MAX_COL_LENGTH); 
		    setMaximumLength(LOB_COLUMNS_COL_FREE_LIST_GROUPS, MAX_COL_LENGTH); 
		    setMaximumLength(LOB_COLUMNS_COL_CHUNK, MAX_COL_LENGTH); 
		    setMaximumLength(LOB_COLUMNS_COL_PCTVERSION, MAX_COL_LENGTH); 
		    // The store-in-row checkbox at position 13 gets the same cap as the numeric columns.
		    setMaximumLength(LOB_COLUMNS_COL_STORE_IN_ROW, MAX_COL_LENGTH); 
		    break;
  		case ATTR_TABLE_PARTITIONS:
	    	setMaximumLength(TABLE_PARTS_COL_FREE_SPACE, MAX_COL_LENGTH); 
		    setMaximumLength(TABLE_PARTS_COL_USED_SPACE, MAX_COL_LENGTH); 
		    setMaximumLength(TABLE_PARTS_COL_INIT_TRANS, MAX_COL_LENGTH); 
		    setMaximumLength(TABLE_PARTS_COL_MAX_TRANS, MAX_COL_LENGTH); 
		    setMaximumLength(TABLE_PARTS_COL_INIT_EXTENT_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(TABLE_PARTS_COL_NEXT_EXTENT_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(TABLE_PARTS_COL_EXTENT_INCR_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(TABLE_PARTS_COL_MIN_EXTENTS, MAX_COL_LENGTH); 
		    setMaximumLength(TABLE_PARTS_COL_MAX_EXTENTS, MAX_COL_LENGTH); 
		    setMaximumLength(TABLE_PARTS_COL_FREE_LISTS, MAX_COL_LENGTH); 
		    setMaximumLength(TABLE_PARTS_COL_FREE_LIST_GROUPS, MAX_COL_LENGTH);   
		    break;
			case ATTR_INDEX_PARTITIONS:
	    	setMaximumLength(INDEX_PARTS_COL_FREE_SPACE, MAX_COL_LENGTH); 
		    setMaximumLength(INDEX_PARTS_COL_INIT_TRANS, MAX_COL_LENGTH); 
		    setMaximumLength(INDEX_PARTS_COL_MAX_TRANS, MAX_COL_LENGTH); 
		    setMaximumLength(INDEX_PARTS_COL_INIT_EXTENT_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(INDEX_PARTS_COL_NEXT_EXTENT_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(INDEX_PARTS_COL_EXTENT_INCR_SIZE, MAX_COL_LENGTH); 
		    setMaximumLength(INDEX_PARTS_COL_MIN_EXTENTS, MAX_COL_LENGTH); 
		    setMaximumLength(INDEX_PARTS_COL_MAX_EXTENTS, MAX_COL_LENGTH); 
		    setMaximumLength(INDEX_PARTS_COL_FREE_LISTS, MAX_COL_LENGTH); 
		    setMaximumLength(INDEX_PARTS_COL_FREE_LIST_GROUPS, MAX_COL_LENGTH);
		    break; 			  
			// An unknown type gets no caps. Both static column arrays are set to empty, as
			// initColumns already did for that type.
			default:
  			m_colTypes = new int[0];
    		m_colNames = new String[0];
    		break;
  	}    
  }
  
  /**
   * Set read-only status for attribute columns depending on Extent mgmt
   * and Segment mgmt
   */
  public void setAttributesRWStatus()
  {
  	// Handles every row present at the time of the call, so it is meant to run after the rows have
  	// been filled. It only flips read-only flags; cell data is left as is.
  	for (int row=0; row < getRowCount(); row++)
  	{
  		// Reads position 2, which is extent management for every type. The cell must hold a
  		// non-null String: a null throws NullPointerException on equals, and other data types fail
  		// the cast.
  		String extentMgmt = (String)getDataAt(row,  COL_EXTENT_MGMT);
  		// Matching is exact and case-sensitive: "LOCAL" picks one of the two local rule sets,
  		// "local" matches nothing, and that row's flags stay as they were.
  		if (extentMgmt.equals("LOCAL"))
  		{
  			String segmentMgmt = (String)getDataAt(row,  COL_SEGMENT_MGMT);
        // Segment management is read from the hidden position 3 and, like extent management, must
        // be non-null. "MANUAL" selects the manual rules; any other string, not only "AUTO",
        // selects the automatic rules.
        if (segmentMgmt.equals("MANUAL"))
  				setAttrRWStatusLocalManual(row);
  			else setAttrRWStatusLocalAuto(row);
  		}
  		else if (extentMgmt.equals("DICTIONARY"))
  			setAttrRWStatusDictionary(row);
  	}  	
  }
  
  /**
   * set R/W status for attributes
   */
  private void setAttrRWStatusLocalManual(int row)
  {
  	// Manual segment space in a locally managed tablespace. Free lists, free list groups and,
  	// where present, pct used stay editable, while the five extent sizing columns (initial, next,
  	// pct increase, min, max) are locked. Name, tablespace and the two management columns are
  	// never touched here or in the other two rule sets.
  	switch(m_type)
  	{
	    // Overflow segment: 6 editable columns (pct used, free lists, free list groups, pct free,
	    // init trans, max trans), 5 locked.
	    case ATTR_OVERFLOW_SEGMENT:
	    	setReadOnly(row, OVERFLOW_SEG_COL_USED_SPACE, false); 
		    setReadOnly(row, OVERFLOW_SEG_COL_FREE_LISTS, false); 
		    setReadOnly(row, OVERFLOW_SEG_COL_FREE_LIST_GROUPS, false); 
		    setReadOnly(row, OVERFLOW_SEG_COL_INIT_EXTENT_SIZE, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_NEXT_EXTENT_SIZE, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_EXTENT_INCR_SIZE, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_MIN_EXTENTS, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_MAX_EXTENTS, true); 
		    // free space editing allowed
		    setReadOnly(row, OVERFLOW_SEG_COL_FREE_SPACE, false);
		    setReadOnly(row, OVERFLOW_SEG_COL_INIT_TRANS, false);
		    setReadOnly(row, OVERFLOW_SEG_COL_MAX_TRANS, false);
		    break;
		  // LOB: free lists, free list groups, chunk, pct version and the store-in-row checkbox
		  // editable, the extent sizing columns locked.
		  case ATTR_LOB_COLUMNS:
		    setReadOnly(row, LOB_COLUMNS_COL_FREE_LISTS, false);
		    setReadOnly(row, LOB_COLUMNS_COL_FREE_LIST_GROUPS, false); 
		    setReadOnly(row, LOB_COLUMNS_COL_INIT_EXTENT_SIZE, true); 
		    setReadOnly(row, LOB_COLUMNS_COL_NEXT_EXTENT_SIZE, true); 
		    setReadOnly(row, LOB_COLUMNS_COL_EXTENT_INCR_SIZE, true);
		    setReadOnly(row, LOB_COLUMNS_COL_MIN_EXTENTS, true);
		    setReadOnly(row, LOB_COLUMNS_COL_MAX_EXTENTS, true); 
		    // allowed for enabling
		    setReadOnly(row, LOB_COLUMNS_COL_CHUNK, false);
		    setReadOnly(row, LOB_COLUMNS_COL_PCTVERSION, false);
		    setReadOnly(row, LOB_COLUMNS_COL_STORE_IN_ROW, false);
		    break;
			// Table partitions follow the same rules as the overflow segment, with the table
			// positional constants.
			case ATTR_TABLE_PARTITIONS:
		    setReadOnly(row, TABLE_PARTS_COL_USED_SPACE, false);
		    setReadOnly(row, TABLE_PARTS_COL_FREE_LISTS, false);
		    setReadOnly(row, TABLE_PARTS_COL_FREE_LIST_GROUPS, false);
		    setReadOnly(row, TABLE_PARTS_COL_INIT_EXTENT_SIZE, true);
		    setReadOnly(row, TABLE_PARTS_COL_NEXT_EXTENT_SIZE, true);
		    setReadOnly(row, TABLE_PARTS_COL_EXTENT_INCR_SIZE, true); 
		    setReadOnly(row, TABLE_PARTS_COL_MIN_EXTENTS, true);
		    setReadOnly(row, TABLE_PARTS_COL_MAX_EXTENTS, true);
		    // editing allowed PCTFREE, INI TRAN, MAX TRAN
		    setReadOnly(row, TABLE_PARTS_COL_FREE_SPACE, false);	
		    setReadOnly(row, TABLE_PARTS_COL_INIT_TRANS, false);
		    setReadOnly(row, TABLE_PARTS_COL_MAX_TRANS, false);   	    		    		    		    
		    break;
			// Index partitions have no pct used, so 5 columns are editable and 5 locked.
			case ATTR_INDEX_PARTITIONS:
				setReadOnly(row, INDEX_PARTS_COL_FREE_LISTS, false);
				setReadOnly(row, INDEX_PARTS_COL_FREE_LIST_GROUPS, false);
        setReadOnly(row, INDEX_PARTS_COL_INIT_EXTENT_SIZE, true);
		    setReadOnly(row, INDEX_PARTS_COL_NEXT_EXTENT_SIZE, true);
		    setReadOnly(row, INDEX_PARTS_COL_EXTENT_INCR_SIZE, true);
		    setReadOnly(row, INDEX_PARTS_COL_MIN_EXTENTS, true);	
		    setReadOnly(row, INDEX_PARTS_COL_MAX_EXTENTS, true);
		    // rw
		    setReadOnly(row, INDEX_PARTS_COL_FREE_SPACE, false);
		    setReadOnly(row, INDEX_PARTS_COL_INIT_TRANS, false);
		    setReadOnly(row, INDEX_PARTS_COL_MAX_TRANS, false);			    		
		    break;			
	    default:
	    	break;
  	}
  }

  /**
   * set R/W status for attribute columns
   */
  private void setAttrRWStatusLocalAuto(int row)
  {
  	// Automatic segment space in a locally managed tablespace. Compared with the manual rules,
  	// free lists, free list groups and pct used are locked as well, so only pct free and the two
  	// trans columns stay editable, or, for LOB, chunk, pct version and store in row.
  	switch(m_type)
  	{
	    // Overflow segment: 8 locked, 3 editable.
	    case ATTR_OVERFLOW_SEGMENT:
	    	setReadOnly(row, OVERFLOW_SEG_COL_USED_SPACE, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_FREE_LISTS, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_FREE_LIST_GROUPS, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_INIT_EXTENT_SIZE, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_NEXT_EXTENT_SIZE, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_EXTENT_INCR_SIZE, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_MIN_EXTENTS, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_MAX_EXTENTS, true); 
		    // editing allowed PCT FREE, INI TRAN, MAX TRAN
		    setReadOnly(row, OVERFLOW_SEG_COL_FREE_SPACE, false);
		    setReadOnly(row, OVERFLOW_SEG_COL_INIT_TRANS, false);
		    setReadOnly(row, OVERFLOW_SEG_COL_MAX_TRANS, false);
		    break;
		  // LOB: all 7 sizing and free list columns locked; the three LOB-specific columns stay
		  // editable.
		  case ATTR_LOB_COLUMNS:
		    setReadOnly(row, LOB_COLUMNS_COL_FREE_LISTS, true);
		    setReadOnly(row, LOB_COLUMNS_COL_FREE_LIST_GROUPS, true); 
		    setReadOnly(row, LOB_COLUMNS_COL_INIT_EXTENT_SIZE, true); 
		    setReadOnly(row, LOB_COLUMNS_COL_NEXT_EXTENT_SIZE, true); 
		    setReadOnly(row, LOB_COLUMNS_COL_EXTENT_INCR_SIZE, true);
		    setReadOnly(row, LOB_COLUMNS_COL_MIN_EXTENTS, true);
		    setReadOnly(row, LOB_COLUMNS_COL_MAX_EXTENTS, true); 
		    setReadOnly(row, LOB_COLUMNS_COL_CHUNK, false);		    
		    setReadOnly(row, LOB_COLUMNS_COL_PCTVERSION, false);
		    setReadOnly(row, LOB_COLUMNS_COL_STORE_IN_ROW, false);
		    break;
			// Table partitions mirror the overflow segment case: 8 locked, 3 editable.
			case ATTR_TABLE_PARTITIONS:		
	    	setReadOnly(row, TABLE_PARTS_COL_USED_SPACE, true);
		    setReadOnly(row, TABLE_PARTS_COL_FREE_LISTS, true);
		    setReadOnly(row, TABLE_PARTS_COL_FREE_LIST_GROUPS, true);
		    setReadOnly(row, TABLE_PARTS_COL_INIT_EXTENT_SIZE, true);
		    setReadOnly(row, TABLE_PARTS_COL_NEXT_EXTENT_SIZE, true);
		    setReadOnly(row, TABLE_PARTS_COL_EXTENT_INCR_SIZE, true); 
		    setReadOnly(row, TABLE_PARTS_COL_MIN_EXTENTS, true);
		    setReadOnly(row, TABLE_PARTS_COL_MAX_EXTENTS, true);
		    // editing allowed PCT FREE, INI TRAN, MAX TRAN
		    setReadOnly(row, TABLE_PARTS_COL_FREE_SPACE, false);	
		    setReadOnly(row, TABLE_PARTS_COL_INIT_TRANS, false);
		    setReadOnly(row, TABLE_PARTS_COL_MAX_TRANS, false);   	    		    		    		    
		    break;
			// Index partitions: 7 locked, and pct free, init trans and max trans editable.
			case ATTR_INDEX_PARTITIONS:
		    setReadOnly(row, INDEX_PARTS_COL_FREE_LISTS, true);
		    setReadOnly(row, INDEX_PARTS_COL_FREE_LIST_GROUPS, true);
        setReadOnly(row, INDEX_PARTS_COL_INIT_EXTENT_SIZE, true);
		    setReadOnly(row, INDEX_PARTS_COL_NEXT_EXTENT_SIZE, true);
		    setReadOnly(row, INDEX_PARTS_COL_EXTENT_INCR_SIZE, true);
		    setReadOnly(row, INDEX_PARTS_COL_MIN_EXTENTS, true);	
		    setReadOnly(row, INDEX_PARTS_COL_MAX_EXTENTS, true);
		    // editing allowed PCT FREE, INI TRAN, MAX TRAN
		    setReadOnly(row, INDEX_PARTS_COL_FREE_SPACE, false);
		    setReadOnly(row, INDEX_PARTS_COL_INIT_TRANS, false);
		    setReadOnly(row, INDEX_PARTS_COL_MAX_TRANS, false);			    		
		    break;			    	
	    default:
	    	break;
  	}
  }
  
  /**
   * set R/W status for attribute columns
   */
  private void setAttrRWStatusDictionary(int row)
  {
  	// Dictionary-managed tablespace. The extent sizing columns become editable and free lists and
  	// free list groups are locked. Pct used is not handled the same way for every type: it is
  	// locked for the overflow segment but editable for table partitions.
  	switch(m_type)
  	{
	    // Overflow segment: free lists, free list groups and pct used locked, and the other 8
	    // attribute columns editable.
	    case ATTR_OVERFLOW_SEGMENT:
	    	setReadOnly(row, OVERFLOW_SEG_COL_USED_SPACE, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_FREE_LISTS, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_FREE_LIST_GROUPS, true); 
		    setReadOnly(row, OVERFLOW_SEG_COL_INIT_EXTENT_SIZE, false); 
		    setReadOnly(row, OVERFLOW_SEG_COL_NEXT_EXTENT_SIZE, false); 
		    setReadOnly(row, OVERFLOW_SEG_COL_EXTENT_INCR_SIZE, false); 
		    setReadOnly(row, OVERFLOW_SEG_COL_MIN_EXTENTS, false); 
		    setReadOnly(row, OVERFLOW_SEG_COL_MAX_EXTENTS, false); 
		    // edit PCT FREE, INI.TRANS, MAX.TRANS
		    setReadOnly(row, OVERFLOW_SEG_COL_FREE_SPACE, false);
		    setReadOnly(row, OVERFLOW_SEG_COL_INIT_TRANS, false);
		    setReadOnly(row, OVERFLOW_SEG_COL_MAX_TRANS, false);
		    break;
		  // LOB: everything except free lists and free list groups is editable, 8 of the 10
		  // attribute columns.
		  case ATTR_LOB_COLUMNS:
		    setReadOnly(row, LOB_COLUMNS_COL_FREE_LISTS, true);
		    setReadOnly(row, LOB_COLUMNS_COL_FREE_LIST_GROUPS, true); 
		    setReadOnly(row, LOB_COLUMNS_COL_INIT_EXTENT_SIZE, false); 
		    setReadOnly(row, LOB_COLUMNS_COL_NEXT_EXTENT_SIZE, false); 
		    setReadOnly(row, LOB_COLUMNS_COL_EXTENT_INCR_SIZE, false);
		    setReadOnly(row, LOB_COLUMNS_COL_MIN_EXTENTS, false);
		    setReadOnly(row, LOB_COLUMNS_COL_MAX_EXTENTS, false); 
		    setReadOnly(row, LOB_COLUMNS_COL_CHUNK, false);
		    setReadOnly(row, LOB_COLUMNS_COL_PCTVERSION, false);
		    setReadOnly(row, LOB_COLUMNS_COL_STORE_IN_ROW, false);
		    break;
			// Table partitions: only free lists and free list groups locked; pct used, locked for
			// the overflow segment, is editable here.
			case ATTR_TABLE_PARTITIONS:
		    setReadOnly(row, TABLE_PARTS_COL_FREE_LISTS, true);
		    setReadOnly(row, TABLE_PARTS_COL_FREE_LIST_GROUPS, true);
		    setReadOnly(row, TABLE_PARTS_COL_INIT_EXTENT_SIZE, false);
		    setReadOnly(row, TABLE_PARTS_COL_NEXT_EXTENT_SIZE, false);
		    setReadOnly(row, TABLE_PARTS_COL_EXTENT_INCR_SIZE, false); 
		    setReadOnly(row, TABLE_PARTS_COL_MIN_EXTENTS, false);
		    setReadOnly(row, TABLE_PARTS_COL_MAX_EXTENTS, false);
		    // Ini.pct.free,used,ini.tran,max.tran
		    setReadOnly(row, TABLE_PARTS_COL_FREE_SPACE, false);
		    setReadOnly(row, TABLE_PARTS_COL_USED_SPACE, false);
		    setReadOnly(row, TABLE_PARTS_COL_INIT_TRANS, false);
		    setReadOnly(row, TABLE_PARTS_COL_MAX_TRANS, false);
		    break;
			// Index partitions: free lists and free list groups locked, and the other 8 attribute
			// columns editable.
			case ATTR_INDEX_PARTITIONS:
		    setReadOnly(row, INDEX_PARTS_COL_FREE_LISTS, true);
		    setReadOnly(row, INDEX_PARTS_COL_FREE_LIST_GROUPS, true);
        setReadOnly(row, INDEX_PARTS_COL_INIT_EXTENT_SIZE, false);
		    setReadOnly(row, INDEX_PARTS_COL_NEXT_EXTENT_SIZE, false);
		    setReadOnly(row, INDEX_PARTS_COL_EXTENT_INCR_SIZE, false);
		    setReadOnly(row, INDEX_PARTS_COL_MIN_EXTENTS, false);
		    setReadOnly(row, INDEX_PARTS_COL_MAX_EXTENTS, false);
		    // Ini.pct,ini tran,max.tran
		    setReadOnly(row, INDEX_PARTS_COL_FREE_SPACE, false);
		    setReadOnly(row, INDEX_PARTS_COL_INIT_TRANS, false);
		    setReadOnly(row, INDEX_PARTS_COL_MAX_TRANS, false);			    		
		    break;			    	
	    default:
	    	break;
  	}
  }  
  
  /**
     * Compares this object attribute table (which is a current attribute table containing values set by user) 
     * with the original attr table (containing original values) specified as parameter 
     * and creates TREngStorage object storing value from current table.
     * Only comparable fields inspected (see TREngStorage fields).
     * If all fields are identical, returns null.
     */
    public TREngStorage compare(ReorgObjectAttrTable origTbl, int row)
        throws CMUtilAssertionException
        {
  	    // Changed values are parsed as decimal ("010" gives 10), and non-numeric text throws
  	    // NumberFormatException. Non-numeric text in overflow segment pct free instead leaves
  	    // that field unset.
  	    ReorgObjectAttrTable currTbl = this;
  	    // Stays null until the first column that differs, so a row with no differences returns
  	    // null, and the storage is created at most once per call.
  	    TREngStorage sto = null;
          String currVal = null;
          String origVal = null;
    
          // The branch and column positions come from this table's type only, so origTbl must be
          // of the same type, and its row index must refer to the same object as the row index
          // here.
          switch(m_type)
          {
  	          case ATTR_OVERFLOW_SEGMENT:
  	              
  	              // Numeric cells must hold Strings or the cast fails. Both tables are read at the
  	              // same position of the same row.
  	              currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_FREE_SPACE);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_FREE_SPACE);
  			      // A column counts as changed only when both values are non-null and differ as
  			      // text. A null on either side skips it, and "10" against "010" counts as a
  			      // change even though both parse to 10.
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage(); 
                      sto.setPercentFreeSet(true);
      		    	  // The only value trimmed before parsing, so " 15 " becomes 15. If parsing
      		    	  // fails, the percent-free flag is turned back off, but the storage object
      		    	  // has already been created, so a row where only this text changed to
      		    	  // something non-numeric returns a TREngStorage with no flag set.
      		    	  try { sto.setPercentFree(Integer.valueOf(currVal.trim())); }
      		    	  catch (NumberFormatException e) { sto.setPercentFreeSet(false); }
  			      }
  			      
  			      // From here on, values are parsed without trimming, so a value with surrounding
  			      // spaces such as " 20" throws NumberFormatException out of compare.
  			      currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_USED_SPACE);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_USED_SPACE);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage(); 
  				      sto.setPercentUsedSet(true);
      		    	  // Every changed field goes through the same two steps: raise its flag, then
      		    	  // store the value. For example, current "40" against original "30" marks pct
      		    	  // used and stores 40.
      		    	  sto.setPercentUsed(Integer.valueOf(currVal));
  			      }
  			      
  			      currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_INIT_TRANS);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_INIT_TRANS);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage(); 
  				      sto.setIniTransSet(true);
      		    	  sto.setIniTrans(Integer.valueOf(currVal));
  			      }
                  
  			      currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_MAX_TRANS);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_MAX_TRANS);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage(); 
  				      sto.setMaxTransSet(true);
      		    	  sto.setMaxTrans(Integer.valueOf(currVal));
  			      }
                  
  			      // Extent sizes are not stored as plain integers but wrapped in
  			      // CMUtilIntKOrMDiffValue, built from the parsed number and the constant 2, as in
  			      // every extent size branch of this method.
  			      currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_INIT_EXTENT_SIZE);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_INIT_EXTENT_SIZE);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage();
                      CMUtilIntKOrMDiffValue value = new CMUtilIntKOrMDiffValue(Integer.valueOf(currVal).intValue() , 2);
      		    	  sto.setInitialExtentSet(true);
                      sto.setInitialExtent(value);
  			      }
                  
  			      currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_NEXT_EXTENT_SIZE);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_NEXT_EXTENT_SIZE);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage();
                      CMUtilIntKOrMDiffValue value = new CMUtilIntKOrMDiffValue(Integer.valueOf(currVal).intValue() , 2);
      		    	  sto.setNextExtentSet(true);
                      sto.setNextExtent(value);
  			      }
                  
  			      currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_EXTENT_INCR_SIZE);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_EXTENT_INCR_SIZE);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage(); 
  				      sto.setPercentIncreaseSet(true);
      		    	  sto.setPercentIncrease(Integer.valueOf(currVal));
  			      }		
                  
                  // Min extents and pct increase are stored as plain parsed integers, unlike the
                  // wrapped extent sizes.
                  currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_MIN_EXTENTS);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_MIN_EXTENTS);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage(); 
  				      sto.setMinExtentsSet(true);
      		    	  sto.setMinExtents(Integer.valueOf(currVal));
  			      }
                  
                  currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_MAX_EXTENTS);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_MAX_EXTENTS);
  			      // Max extents goes into a CMUtilIntUnlimDiffValue filled through setInteger with
  			      // the parsed number, the same in all four branches.
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage(); 
                      CMUtilIntUnlimDiffValue value = new CMUtilIntUnlimDiffValue();
      		    	  value.setInteger(Integer.valueOf(currVal));
      		    	  sto.setMaxExtentsSet(true);
      		    	  sto.setMaxExtents(value);
  			      }
                  
  			      currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_FREE_LISTS);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_FREE_LISTS);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage(); 
  				      sto.setFreelistsSet(true);
      		    	  sto.setFreelists(Integer.valueOf(currVal));
  			      }				    			

                  
                  currVal = (String) currTbl.getDataAt(row,  OVERFLOW_SEG_COL_FREE_LIST_GROUPS);		    			
  			      origVal = (String) origTbl.getDataAt(row,  OVERFLOW_SEG_COL_FREE_LIST_GROUPS);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage(); 
  				      sto.setFreelistGroupsSet(true);
      		    	  sto.setFreelistGroups(Integer.valueOf(currVal));
  			      }
	    	// Ends the overflow segment comparison, which checks 11 columns: positions 4 to 14.
	    	break;
      		    case ATTR_LOB_COLUMNS:
      		      {		    			
			   	      // LOB tables have no pct free, pct used or trans columns, so this branch
			   	      // starts at the extent sizing columns and checks 10 columns, ending with the
			   	      // three LOB-specific ones.
			   	      currVal = (String) currTbl.getDataAt(row,  LOB_COLUMNS_COL_INIT_EXTENT_SIZE);		    			
  			      origVal = (String) origTbl.getDataAt(row,  LOB_COLUMNS_COL_INIT_EXTENT_SIZE);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage();
                      CMUtilIntKOrMDiffValue value = new CMUtilIntKOrMDiffValue(Integer.valueOf(currVal).intValue() , 2);
      		    	  sto.setInitialExtentSet(true);
                      sto.setInitialExtent(value);
  			      }
                  
  			      currVal = (String) currTbl.getDataAt(row,  LOB_COLUMNS_COL_NEXT_EXTENT_SIZE);		    			
  			      origVal = (String) origTbl.getDataAt(row,  LOB_COLUMNS_COL_NEXT_EXTENT_SIZE);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage();
                      CMUtilIntKOrMDiffValue value = new CMUtilIntKOrMDiffValue(Integer.valueOf(currVal).intValue() , 2);
      		    	  sto.setNextExtentSet(true);
                      sto.setNextExtent(value);
  			      }
                  
  			      currVal = (String) currTbl.getDataAt(row,  LOB_COLUMNS_COL_EXTENT_INCR_SIZE);		    			
  			      origVal = (String) origTbl.getDataAt(row,  LOB_COLUMNS_COL_EXTENT_INCR_SIZE);
  			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                  {
  				      if (sto==null)  sto = new TREngStorage(); 
  				      sto.setPercentIncreaseSet(true);
      		    	  sto.setPercentIncrease(Integer.valueOf(currVal));
  			      }
  			      
      		    	  currVal = (String) currTbl.getDataAt(row,  LOB_COLUMNS_COL_MIN_EXTENTS);		    			
    			      origVal = (String) origTbl.getDataAt(row,  LOB_COLUMNS_COL_MIN_EXTENTS);
    			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                    {
    				        if (sto==null)  sto = new TREngStorage(); 
    				        sto.setMinExtentsSet(true);
        		    	    sto.setMinExtents(Integer.valueOf(currVal));
    			      }
                    
                    currVal = (String) currTbl.getDataAt(row,  LOB_COLUMNS_COL_MAX_EXTENTS);		    			
    			      origVal = (String) origTbl.getDataAt(row,  LOB_COLUMNS_COL_MAX_EXTENTS);
    			      if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                    {
    				        if (sto==null)  sto = new TREngStorage(); 
                        CMUtilIntUnlimDiffValue value = new CMUtilIntUnlimDiffValue();
        		    	      value.setInteger(Integer.valueOf(currVal));
        		    	      sto.setMaxExtentsSet(true);
        		    	      sto.setMaxExtents(value);
    			      }
                    
  			          currVal = (String) currTbl.getDataAt(row,  LOB_COLUMNS_COL_FREE_LISTS);		    			
  			          origVal = (String) origTbl.getDataAt(row,  LOB_COLUMNS_COL_FREE_LISTS);
  			          if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                      {
  				          if (sto==null)  sto = new TREngStorage(); 
  				          sto.setFreelistsSet(true);
      		    	      sto.setFreelists(Integer.valueOf(currVal));
  			          }			    			

                      
                      currVal = (String) currTbl.getDataAt(row,  LOB_COLUMNS_COL_FREE_LIST_GROUPS);		    			
  			          origVal = (String) origTbl.getDataAt(row,  LOB_COLUMNS_COL_FREE_LIST_GROUPS);
  			          if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                      {
  				          if (sto==null)  sto = new TREngStorage(); 
  				          sto.setFreelistGroupsSet(true);
      		    	      sto.setFreelistGroups(Integer.valueOf(currVal));
  			          }
                      
                      // Chunk and pct version are compared as text and parsed like the other
                      // numeric columns.
                      currVal = (String) currTbl.getDataAt(row,  LOB_COLUMNS_COL_CHUNK);		    			
  			          origVal = (String) origTbl.getDataAt(row,  LOB_COLUMNS_COL_CHUNK);
  			          if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                      {
  				          if (sto==null)  sto = new TREngStorage(); 
  				          sto.setChunkSet(true);
      		    	      sto.setChunk(Integer.valueOf(currVal));
  			          }
                      
                      currVal = (String) currTbl.getDataAt(row,  LOB_COLUMNS_COL_PCTVERSION);		    			
  			          origVal = (String) origTbl.getDataAt(row,  LOB_COLUMNS_COL_PCTVERSION);
  			          if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                      {
  				          if (sto==null)  sto = new TREngStorage(); 
  				          sto.setPercentVersionSet(true);
      		    	      sto.setPercentVersion(Integer.valueOf(currVal));
  			          }
                      
                      // Store in row is compared as Boolean, not String. setDataAt converts "YES"
                      // or "on" into true, so the cells must hold Boolean values; a String left in
                      // either table makes this cast throw ClassCastException.
                      Boolean currBool = (Boolean) currTbl.getDataAt(row,  LOB_COLUMNS_COL_STORE_IN_ROW);	
                      Boolean origBool = (Boolean) origTbl.getDataAt(row,  LOB_COLUMNS_COL_STORE_IN_ROW);
  			          // Boolean.equals compares values, so two separately created true objects
  			          // count as unchanged.
  			          if (currBool!=null && origBool!=null && !currBool.equals(origBool))
                      {
  				          if (sto==null)  sto = new TREngStorage(); 
  				          sto.setStoreInRowSet(true);
      		    	      sto.setStoreInRow(currBool);
  			          }                                    
			   }
            break;
	          case ATTR_TABLE_PARTITIONS:
  	        {

		    	// Table partitions check the same 11 columns as the overflow segment, but here pct
		    	// free is parsed without trimming and a non-numeric value throws.
		    	currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_FREE_SPACE);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_FREE_SPACE);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setPercentFreeSet(true);
      		    	sto.setPercentFree(Integer.valueOf(currVal));
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_USED_SPACE);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_USED_SPACE);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setPercentUsedSet(true);
      		    	sto.setPercentUsed(Integer.valueOf(currVal));
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_INIT_TRANS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_INIT_TRANS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setIniTransSet(true);
      		    	sto.setIniTrans(Integer.valueOf(currVal));
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_MAX_TRANS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_MAX_TRANS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setMaxTransSet(true);
      		    	sto.setMaxTrans(Integer.valueOf(currVal));
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_INIT_EXTENT_SIZE);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_INIT_EXTENT_SIZE);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage();
                    CMUtilIntKOrMDiffValue value = new CMUtilIntKOrMDiffValue(Integer.valueOf(currVal).intValue() , 2);
      		    	sto.setInitialExtentSet(true);
                    sto.setInitialExtent(value);
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_NEXT_EXTENT_SIZE);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_NEXT_EXTENT_SIZE);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage();
                    CMUtilIntKOrMDiffValue value = new CMUtilIntKOrMDiffValue(Integer.valueOf(currVal).intValue() , 2);
      		    	sto.setNextExtentSet(true);
                    sto.setNextExtent(value);
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_EXTENT_INCR_SIZE);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_EXTENT_INCR_SIZE);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setPercentIncreaseSet(true);
      		    	sto.setPercentIncrease(Integer.valueOf(currVal));
  			    }	
                
                currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_MIN_EXTENTS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_MIN_EXTENTS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage();
                    sto.setMinExtentsSet(true);
      		    	sto.setMinExtents(Integer.valueOf(currVal));
  			    }
                
                // Same unlimited-value wrapping for max extents as in the other branches.
                currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_MAX_EXTENTS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_MAX_EXTENTS);
                if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
    				if (sto==null)  sto = new TREngStorage(); 
                    CMUtilIntUnlimDiffValue value = new CMUtilIntUnlimDiffValue();
        		    value.setInteger(Integer.valueOf(currVal));
        		    sto.setMaxExtentsSet(true);
        		    sto.setMaxExtents(value);
    			}
                
  			    currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_FREE_LISTS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_FREE_LISTS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setFreelistsSet(true);
      		    	sto.setFreelists(Integer.valueOf(currVal));
  			    }				    			

                
                currVal = (String) currTbl.getDataAt(row,  TABLE_PARTS_COL_FREE_LIST_GROUPS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  TABLE_PARTS_COL_FREE_LIST_GROUPS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setFreelistGroupsSet(true);
      		    	sto.setFreelistGroups(Integer.valueOf(currVal));
  			    }
	    	}
	    	break;
	    // Index partitions check 10 columns: the table partition set without pct used, read
	    // through the shifted index positions.
	    case ATTR_INDEX_PARTITIONS:
	    	{
	    		
		    	currVal = (String) currTbl.getDataAt(row,  INDEX_PARTS_COL_FREE_SPACE);		    			
  			    origVal = (String) origTbl.getDataAt(row,  INDEX_PARTS_COL_FREE_SPACE);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setPercentFreeSet(true);
      		    	sto.setPercentFree(Integer.valueOf(currVal));
  			    }
                                
                currVal = (String) currTbl.getDataAt(row,  INDEX_PARTS_COL_INIT_TRANS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  INDEX_PARTS_COL_INIT_TRANS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setIniTransSet(true);
      		    	sto.setIniTrans(Integer.valueOf(currVal));
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  INDEX_PARTS_COL_MAX_TRANS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  INDEX_PARTS_COL_MAX_TRANS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setMaxTransSet(true);
      		    	sto.setMaxTrans(Integer.valueOf(currVal));
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  INDEX_PARTS_COL_INIT_EXTENT_SIZE);		    			
  			    origVal = (String) origTbl.getDataAt(row,  INDEX_PARTS_COL_INIT_EXTENT_SIZE);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage();
                    CMUtilIntKOrMDiffValue value = new CMUtilIntKOrMDiffValue(Integer.valueOf(currVal).intValue() , 2);
      		    	sto.setInitialExtentSet(true);
                    sto.setInitialExtent(value);
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  INDEX_PARTS_COL_NEXT_EXTENT_SIZE);		    			
  			    origVal = (String) origTbl.getDataAt(row,  INDEX_PARTS_COL_NEXT_EXTENT_SIZE);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage();
                    CMUtilIntKOrMDiffValue value = new CMUtilIntKOrMDiffValue(Integer.valueOf(currVal).intValue() , 2);
      		    	sto.setNextExtentSet(true);
                    sto.setNextExtent(value);
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  INDEX_PARTS_COL_EXTENT_INCR_SIZE);		    			
  			    origVal = (String) origTbl.getDataAt(row,  INDEX_PARTS_COL_EXTENT_INCR_SIZE);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setPercentIncreaseSet(true);
      		    	sto.setPercentIncrease(Integer.valueOf(currVal));
  			    }		
                
                currVal = (String) currTbl.getDataAt(row,  INDEX_PARTS_COL_MIN_EXTENTS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  INDEX_PARTS_COL_MIN_EXTENTS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setMinExtentsSet(true);
      		    	sto.setMinExtents(Integer.valueOf(currVal));
  			    }
                
                currVal = (String) currTbl.getDataAt(row,  INDEX_PARTS_COL_MAX_EXTENTS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  INDEX_PARTS_COL_MAX_EXTENTS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    CMUtilIntUnlimDiffValue value = new CMUtilIntUnlimDiffValue();
      		    	value.setInteger(Integer.valueOf(currVal));
      		    	sto.setMaxExtentsSet(true);
      		    	sto.setMaxExtents(value);
  			    }
                
  			    currVal = (String) currTbl.getDataAt(row,  INDEX_PARTS_COL_FREE_LISTS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  INDEX_PARTS_COL_FREE_LISTS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setFreelistsSet(true);
      		    	sto.setFreelists(Integer.valueOf(currVal));
  			    }				    			

                
                currVal = (String) currTbl.getDataAt(row,  INDEX_PARTS_COL_FREE_LIST_GROUPS);		    			
  			    origVal = (String) origTbl.getDataAt(row,  INDEX_PARTS_COL_FREE_LIST_GROUPS);
  			    if (currVal!=null && origVal!=null && !currVal.equals(origVal))
                {
  				    if (sto==null)  sto = new TREngStorage(); 
                    sto.setFreelistGroupsSet(true);
      		    	sto.setFreelistGroups(Integer.valueOf(currVal));
  			    }
	    	}
	    	break;
          default:
              break;
          }
       // Holds the changed fields of this row only. A caller comparing a whole table has to call
       // this once per row.
       return sto;
    }
   
   /**
    * Overrides setDataAt() in base class to correctly set checkboxes.
    * For checkbox columns a String "YES" or "on" is stored as true, any other
    * String as false; non-String data is stored as is.
    */
  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    // Writing past the last row throws instead of growing the table, so rows must be added first.
    // A negative index gets past this check and fails when the row is looked up.
    if (rowIndex >= rows.size()) throw new RuntimeException("rowIndex out of bounds: call addRows(n) first");
    // Target cells are replaced in place: the ReorgUIDSCell array already stored for the row gets
    // its data field overwritten, and no new cell is created.
    String str;
    // Type code 3 comes from m_colAllTypes for store in row, the only checkbox column in any of
    // the four lists.
    if (getColumnType(columnIndex) == 3) {
      if (data instanceof String) {
        str = (String)data;
        // Matching is exact and case-sensitive: "YES" and "on" give true, while "yes", "ON" or
        // "true" all give false.
        if (str.equals("YES") || str.equals("on")) {
          ReorgUIDSCell cells[] = (ReorgUIDSCell[])rows.elementAt(rowIndex);
          cells[columnIndex].data = new Boolean(true);
        } else {
          ReorgUIDSCell cells[] = (ReorgUIDSCell[])rows.elementAt(rowIndex);
          cells[columnIndex].data = new Boolean(false);
        }
      } else {
        // Non-String data, for example a Boolean already computed by the caller, goes into the
        // checkbox cell unchanged, which keeps the Boolean cast in compare working.
        ReorgUIDSCell cells[] = (ReorgUIDSCell[])rows.elementAt(rowIndex);
        cells[columnIndex].data = data;        
      }
    } else {
      // All other column types store the data exactly as given; compare later expects Strings in
      // these cells.
      ReorgUIDSCell cells[] = (ReorgUIDSCell[])rows.elementAt(rowIndex);
      cells[columnIndex].data = data;    
    }
  }  
  
}
