/*
 * Loads the extents of one segment into a sortable, paged table model and answers the page's value
 * lookups from it. init builds the localized header, the error prefix and the column labels, then
 * calls initSegmentExtents. initSegmentExtents resolves the tablespace name to its number, fills a
 * file-number-to-file-name map through loadDatafiles once per bean, and reads one row per extent.
 * SQL failures are not thrown; they are written under "mainText" in the caller's errors table,
 * prefixed with the formatted error text. selectValue then reads the current row's cells by key,
 * and sort returns the view to the first row.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Row cells are stored through inherited table calls and indexed by the column constants below, so
 * selectValue has rows to read only after init has run.
 */
public class SegmentExtentsBean extends UIXDataSource
{
  /**
   * Column positions in each stored row; the loader, selectValue and the sorting calls all use
   * these same indexes, and S_NUM_COLS matches the four entries in m_colTypes.
   */
  private final static int S_EXTENT_ID_COL_IDX           = 0;
  private final static int S_BLOCK_ID_COL_IDX            = 1;
  private final static int S_SIZE_COL_IDX                = 2;
  private final static int S_DATAFILE_COL_IDX            = 3;
  private final static int S_NUM_COLS                    = 4;

  // column types: extent id, block id, size (numeric), datafile (string)
  private static int m_colTypes[] = {5, 5, 5, 0};

  // Upper limit for the JDBC fetch size when reading extents.
  private final static int S_FETCH_SIZE                  =    1000;

  private String m_urlPrefix                             = null;
  private String m_header                                = null;
  /**
   * Target path for the page, built in init from the URL prefix, or just the tablespace console
   * path when the prefix is null.
   */
  private String m_destination                           = null;

  ResourceBundle m_rb                                    = null;

  private String m_blockId                               = null;
  private String m_extentId                              = null;
  private String m_sizeBlocks                            = null;
  private String m_datafile                              = null;

  /**
   * Localized error text naming the segment; each SQL failure stores it with the driver message
   * appended under "mainText".
   */
  private String m_sqlErr                                = null;

  /**
   * Set only after loadDatafiles finishes with an empty errors table, so later calls on the same
   * bean reuse m_datafileHash instead of querying again.
   */
  private boolean m_bLoadDatafilesDone                   = false;

  /**
   * Maps file id, read as a string, to file name; filled by loadDatafiles and read when the
   * datafile column is set.
   */
  private HashMap m_datafileHash                         = null;

  public SegmentExtentsBean()
  {
    super(m_colTypes);

    // size for segment extent page
    setBlockSize(25);
  }

  public String getHeader()
  {
    // Returns an empty string rather than null if init has not yet formatted the header.
    return m_header == null ? "" : m_header;
  }

  /**
   * Method to initialize tablespace info and prepare various template texts with
   * locale info.
   *
   * @param conn
   * @param locale
   * @param urlPrefix
   * @param tablespace
   * @param bIsDict
   * @param numExtents
   * @param segment
   * @param fno
   * @param bno
   * @param errors
   */
  public void init(EMConnection conn, Locale locale, String urlPrefix,
                   String tablespace, boolean bIsDict, long numExtents, String segment, int fno,
                   int bno, Hashtable errors)
  {

    // For example, a prefix of "/em" gives "/em/console/database/storage/tablespace".
    m_destination = (urlPrefix == null ) ? "/console/database/storage/tablespace" : urlPrefix +"/console/database/storage/tablespace";


    setLocale(locale);
    // The segment name fills the placeholder in both the title pattern and the error-prefix
    // pattern.
    Object[] args = {segment};
    // Initialize the ResourceBundle
    m_rb =
        ResourceBundle.getBundle(TablespaceMsg.class.getName(), locale);

    // Now format the message using curly braces in resource bundle.
    MessageFormat fmt = new MessageFormat(m_rb.getString("SEGMENT_EXTENTS_TITLE"), locale);

    m_header = fmt.format(args);

    //create the SQL error message prefix
    fmt = new MessageFormat(m_rb.getString("ERR_SHOW_SEGMENT_EXTENTS"), locale);

    // Formatted before any query runs, because both SQL error paths build their message from
    // m_sqlErr.
    m_sqlErr = fmt.format(args);

    m_blockId = m_rb.getString("BLOCK_ID");
    m_extentId = m_rb.getString("EXTENT_ID");
    m_sizeBlocks = m_rb.getString("SIZE_BLOCKS");
    m_datafile = m_rb.getString("DATAFILE");

    // On failure this returns early and leaves the message in errors, and the paging and sorting
    // setup below still runs.
    initSegmentExtents(conn, tablespace, bIsDict, numExtents, fno, bno, errors);

    setStartIndex(1);

    // Every column starts with status 1, then the extent id column is switched to status 2; the
    // query also orders by extent id after the file number.
    for (int i = 0; i < S_NUM_COLS; i++)
    {
      // mark every column sortable
      setColumnSortingStatus(i, 1);
    }

    //init sorting status for ascending order on extent id
    setColumnSortingStatus(S_EXTENT_ID_COL_IDX,
                           2);

    // turn off show all; if there are more rows than blocksize, just
    // show blocksize number of rows (but allow for changing this behavior).
    setShowAll(false);

  }


  private void  initSegmentExtents(EMConnection conn, String tablespace, boolean bIsDict,
                                   long numExtents, int fno,
                                   int bno, Hashtable errors)
  {
    ResultSet rset       = null;
    PreparedStatement stmt      = null;
    // Stays -1 if no tablespace has the given name, and the extent query then runs with -1.
    int tablespaceID     = -1;

    try
    {
      stmt = conn.prepareStatement("SELECT ts# FROM sys.ts$ WHERE NAME = ?");
      stmt.setString(1, tablespace);
      rset = stmt.executeQuery();
      if ( rset.next() )
      {
        tablespaceID = rset.getInt(1);
      }

      // Closes the lookup statement before stmt and rset are reused for the extent query; the
      // finally block closes whichever pair is current at the end.
      JDBCUtil.close(stmt, rset);

      //get datafile info to turn fno/bno into a datafile name
      if (!m_bLoadDatafilesDone)
      {
        loadDatafiles(conn, errors, tablespace);

        // Any entry in errors, including one put there before this call, stops the method before
        // extents are read and leaves the flag unset, so the next call loads the files again.
        if(errors.size() > 0)
        {
          return;
        }
        m_bLoadDatafilesDone = true;
      }

      // Starts at -1 so the increment at the top of the loop makes the first row index 0.
      int numRowsRetrieved = -1;

      // Dictionary-managed tablespaces are read from SYS.UET$ and the others from
      // SYS.DBA_LMT_USED_EXTENTS. Both queries filter by tablespace number and the segment header
      // block bno, return extent id, block, length and absolute file number, and order by file and
      // then extent id.
      if (bIsDict)
      {
        stmt = conn.prepareStatement("SELECT U.EXT#, U.BLOCK#, U.LENGTH, F.FILE# FROM SYS.UET$ U, SYS.FILE$ F WHERE U.TS# = ? AND U.SEGBLOCK# = ? AND U.TS# = F.TS# AND U.FILE# = F.RELFILE# ORDER BY 4,1");
      }
      else
      {
        stmt = conn.prepareStatement("SELECT DL.EXTENT_ID, DL.BLOCK, DL.LENGTH, F.FILE# FROM SYS.DBA_LMT_USED_EXTENTS DL, SYS.FILE$ F WHERE DL.TABLESPACE_ID = ? AND DL.SEGMENT_BLOCK = ? AND DL.TABLESPACE_ID = F.TS# AND DL.FILEID = F.RELFILE# ORDER BY 4,1");
      }

      // Fetch size is numExtents capped at S_FETCH_SIZE; for example, 40 extents give a fetch size
      // of 40, and 5000 extents give 1000.
      if ( numExtents > S_FETCH_SIZE )
      {
        stmt.setFetchSize(S_FETCH_SIZE);
      }
      else {
        stmt.setFetchSize((int)numExtents);
      }

      stmt.setInt(1, tablespaceID);
      stmt.setInt(2,bno );
      rset = stmt.executeQuery();

      // Clears rows from any earlier load, so a repeated call does not append to the old table.
      removeAllRows();

      setRowCountInteger(0);

      while ( rset.next() )
      {
        numRowsRetrieved++;

        // One row is added before its four cells are set at index numRowsRetrieved.
        addRows (1);

        setDataAt(numRowsRetrieved, S_EXTENT_ID_COL_IDX,
                  new Long(rset.getLong(1)));

        setDataAt(numRowsRetrieved, S_BLOCK_ID_COL_IDX,
                  new Long(rset.getLong(2)));

        setDataAt(numRowsRetrieved, S_SIZE_COL_IDX,
                  new Long(rset.getLong(3)));

        // The file number is looked up as a string key in m_datafileHash; a file missing from the
        // map leaves this cell null.
        setDataAt(numRowsRetrieved, S_DATAFILE_COL_IDX,
                  (String)m_datafileHash.get(rset.getString(4)));
      }
    }
    catch ( SQLException ex )
    {
      // Every failure uses the same key, so a later message replaces an earlier one.
      errors.put("mainText", m_sqlErr + ex.getMessage());

      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /*
 * Method to get datafiles.
 */

  private void loadDatafiles(EMConnection conn, Hashtable errors, String tablespace)
  {
    ResultSet rset      = null;
    PreparedStatement stmt     = null;
    // Replaced on each call, so a failed load leaves only the files read before the error.
    m_datafileHash = new HashMap(10);

    try
    {
      // file_id is read as a string so the keys match the FILE# values that the extent loop also
      // reads as strings.
      stmt = conn.prepareStatement("SELECT /*+ all_rows use_concat */ file_id, file_name,blocks FROM sys.dba_data_files WHERE tablespace_name = ? ORDER BY 1");
      stmt.setString(1, tablespace);
      rset = stmt.executeQuery();

      while ( rset.next() )
      {
        m_datafileHash.put(rset.getString(1),rset.getString(2));
      }
    }
    catch ( SQLException ex )
    {
      errors.put("mainText", m_sqlErr + ex.getMessage());
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }


  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;
    // Keys the superclass resolves take priority; the keys below are tried only when it returns
    // null.
    retVal = super.selectValue(context, select);

    if (retVal == null)
    {
      if (select.equals("extid"))
      {
        // m_rowIndex is the current row index inherited from the superclass.
        retVal = getDataAt(m_rowIndex, S_EXTENT_ID_COL_IDX);
      }
      else if (select.equals("blockid"))
      {
        retVal = getDataAt(m_rowIndex, S_BLOCK_ID_COL_IDX);
      }
      else if (select.equals("extsize"))
      {
        // Size is the only cell returned through the formatted getter; the other cells come back
        // as the stored objects.
        retVal = getFormatDataAt(m_rowIndex, S_SIZE_COL_IDX);
      }
      else if (select.equals("datafile"))
      {
        retVal = getDataAt(m_rowIndex, S_DATAFILE_COL_IDX);
      }
      else if (select.equals("sortExtid"))
      {
        retVal = getColumnSortingStatusString(S_EXTENT_ID_COL_IDX);
      }
      else if (select.equals("sortBlockid"))
      {
        retVal = getColumnSortingStatusString(S_BLOCK_ID_COL_IDX);
      }
      else if (select.equals("sortExtsize"))
      {
        retVal = getColumnSortingStatusString(S_SIZE_COL_IDX);
      }
      else if (select.equals("sortDatafile"))
      {
        retVal = getColumnSortingStatusString(S_DATAFILE_COL_IDX);
      }
      else if (select.equals("pageHeader"))
      {
        // Unlike getHeader, this returns null if init has not run.
        retVal = m_header;
      }
      else if (select.equals("pageDestination"))
      {
        retVal = m_destination;
      }
    }

    return retVal;
  }

  /**
   * Overriden sort to set to row to beginning
   * @param columnIndex
   * @param ascending
   */
  public void sort(int columnIndex, boolean ascending)
  {
    // After reordering, the view starts again at row 1 instead of keeping the old page offset.
    super.sort(columnIndex, ascending);

    // need to reset the row key to 1
    setStartIndex(1);
  }

}
