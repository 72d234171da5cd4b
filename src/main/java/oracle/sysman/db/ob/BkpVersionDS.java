/*
 * Lists the backup versions of one file or folder as a five-column table. setOriginalVersion
 * chooses the item and clears the earlier list and filters. populate then asks a BrowseObject for
 * that item's versions in a date range derived from the duration code, and sorts them. The range
 * getters recompute their dates from the duration and the current time on every call, so values
 * given to the setters are replaced. getSelectedElements maps a page-relative selected row to the
 * list through the lazily built BkpVersionUI's first visible row and stores the chosen item.
 */
package oracle.sysman.db.ob;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.BrowseObject;
import oracle.sysman.emo.ob.FileItem;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;

public class BkpVersionDS extends SimpleTableUIDataSource {

  private static final org.apache.log4j.Category m_logger = Category.getInstance("em.ob");

  private String[] m_columnNames;
  
  /**
   * One type per column index; getColumnType reads it directly, so indices outside 0..4 throw.
   */
  private static final int s_columnTypes[] = {
    2, 0, 0, 1, 2
  };

  /**
   * Column indices shared by the constructor's headers and getDataAt.
   */
  public static final int BKPDATE_IDX = 0;
  public static final int BKPLEVEL_IDX = 1;
  public static final int VOLUME_IDX = 2;  
  public static final int SIZE_IDX = 3;
  public static final int LASTMOD_DATE_IDX = 4;
  
  private DateFormat m_dateFormat = null;
  private BkpVersionUI m_bkpVersionUI = null;
  private ResourceBundle m_obBundle = null;
  private BrowseObject m_browseObject = null;
  private int m_selectedBackupIndex;
  private FileItem m_selectedFileItem = null;
  private ArrayList m_listFileBackups = null;
  /**
   * Duration code; "all" removes the range, and "1m" is the default that resetAll restores.
   */
  private String m_filterBackupDuration = "1m";
  /**
   * Cached by getFilterBackupFrom, which overwrites it on each call unless the duration is "all".
   */
  private java.util.Date m_filterBackupFrom = null;
  private java.util.Date m_filterBackupTo = null;  
  /**
   * Item whose versions populate lists; while null, populate fetches nothing and keeps the old
   * list.
   */
  private FileItem m_origFileItem = null;

  public BkpVersionDS(ResourceBundle bundle) {

    m_obBundle = bundle;
    // Medium date and time in the bundle's locale, used for the backup date and last modified
    // columns.
    m_dateFormat = java.text.DateFormat.
                        getDateTimeInstance(java.text.DateFormat.MEDIUM,
                                            java.text.DateFormat.MEDIUM,
                                            bundle.getLocale());
    m_columnNames = new String[5];
    m_columnNames[BKPDATE_IDX] = m_obBundle.getString("LBL_BACKUP_DATE");
    m_columnNames[BKPLEVEL_IDX] = m_obBundle.getString("OB_BKWIZ_LEVEL");
    m_columnNames[VOLUME_IDX] = m_obBundle.getString("VOLUME_ID");
    m_columnNames[SIZE_IDX] = m_obBundle.getString("SIZEKB");
    m_columnNames[LASTMOD_DATE_IDX] = m_obBundle.getString("LAST_MODIFIED");    
    
  }

  public int getSelectedBackupIndex() {
    return m_selectedBackupIndex;
  }

  public void setSelectedBackupIndex(int index) {
    m_selectedBackupIndex = index;
  }

  public int getColumnType(int columnIndex) {
    return s_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getBkpVersionUI() {

    if(m_bkpVersionUI == null) {
      m_bkpVersionUI = new BkpVersionUI(this);
    }
    return m_bkpVersionUI;
  }

  public String[] getColumnNames() {
    return m_columnNames;
  }

  public int getRowCount() {

    if(m_listFileBackups == null) {
      return 0;
    } else {
      return m_listFileBackups.size();
    }
  }

  public int getColumnCount() {
    return m_columnNames.length;
  }

  public ArrayList getAllItems() {
    return m_listFileBackups;
  }
  
  public void setFilterBackupDuration(String duration)
  {
    m_filterBackupDuration = duration;
  }

  public String getFilterBackupDuration()
  {
    return m_filterBackupDuration;
  }
  
  public void setFilterBackupFrom(java.util.Date date)
  {
    m_filterBackupFrom = date;
  }

  public java.util.Date getFilterBackupFrom()
  {
    // For example, "1w" gives now minus 7 days. A code other than "all" and the listed ones leaves
    // the calendar at now, so the range starts at the current time.
    if (getFilterBackupDuration().equals("all"))
    {
      m_filterBackupFrom = null;
    }
    else
    {
      Calendar objCal = Calendar.getInstance();

      if (getFilterBackupDuration().equals("1m"))
        objCal.add(Calendar.MONTH, -1);
      else if (getFilterBackupDuration().equals("1w"))
        objCal.add(Calendar.DATE, -7);
      else if (getFilterBackupDuration().equals("2d"))
        objCal.add(Calendar.DATE, -2);
      else if (getFilterBackupDuration().equals("1d"))
        objCal.add(Calendar.DATE, -1);
      else if (getFilterBackupDuration().equals("8h"))
        objCal.add(Calendar.HOUR_OF_DAY, -8);

      m_filterBackupFrom = objCal.getTime();
    }
    return m_filterBackupFrom;
  }

  public void setFilterBackupTo(java.util.Date date)
  {
    m_filterBackupTo = date;
  }

  public java.util.Date getFilterBackupTo()
  {
    // Any code other than "all" ends the range at the current time.
    if (getFilterBackupDuration().equals("all"))
      m_filterBackupTo = null;
    else
      m_filterBackupTo = new java.util.Date();

    return m_filterBackupTo;
  }

  public FileItem getOriginalVersion()
  {
    return m_origFileItem;
  }

  public void setOriginalVersion(FileItem item)
  {
    // Clearing first keeps a newly chosen item from showing the previous item's list or filter.
    resetAll();
    m_origFileItem = item;
  }

  public void resetAll()
  {
    m_listFileBackups = null;
    m_filterBackupDuration = "1m";
    m_filterBackupFrom = null;
    m_filterBackupTo = null;    
  }

  public void populate(EMConnection repConn, String targetName, EMCredentialReference ec, EMCredentialReference osb_ec, String realPath)
    throws Exception
  {

    // Created once and then reused; later calls only swap in the new repository connection.
    if(m_browseObject == null) {
      m_browseObject = new BrowseObject(repConn, m_obBundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));      
    } else {
      m_browseObject.setRepositoryConnection(repConn);
    }

    FileItem objItem = getOriginalVersion();

    if(objItem != null)
    {      
      // no date range means all backups are listed
      String dataselector = null;
      // The getters return both null for "all" and both dates otherwise. They are called again
      // below, so the dates are recomputed when formatted.
      if(getFilterBackupFrom() == null && getFilterBackupTo() == null)
      {
        dataselector = "all";
      }
      else
      {
        SimpleDateFormat sdf =  new SimpleDateFormat("yyyy/MM/dd.HH:mm:ss");    
        String fromDate = sdf.format(getFilterBackupFrom());        
        String toDate = sdf.format(getFilterBackupTo());        
        // The selector is the two times in yyyy/MM/dd.HH:mm:ss joined by "-".
        dataselector = fromDate+"-"+toDate;           
      }      
      
      m_listFileBackups = m_browseObject.getFileProperties(objItem.getFromHost(), objItem.getName(),
                                                           objItem.getPath(), objItem.getIsFolder(), dataselector); 

      if(m_listFileBackups != null && m_listFileBackups.size() > 0) {
        // Sorting uses FileItem's natural ordering and is skipped for a null or empty result.
        Collections.sort(m_listFileBackups);          
      }
    }    
  }

  public Object getDataAt(int rowIndex, int columnIndex) {
    FileItem objItem = (FileItem)m_listFileBackups.get(rowIndex);

    if(columnIndex == BKPDATE_IDX) {
      return m_dateFormat.format(objItem.getBackupDateTime());
    } else if(columnIndex == BKPLEVEL_IDX) {
      return objItem.getLevelText();
    } else if(columnIndex == VOLUME_IDX) {
      return objItem.getVolumeID();
    } else if(columnIndex == SIZE_IDX) {
      // A negative size gives an empty (null) cell instead of a KB value.
      if(objItem.getSize() > -1L) {
        return objItem.getSizeKB();
      } else {
        return null;
      }
    } else if (columnIndex == LASTMOD_DATE_IDX)
    {
      return m_dateFormat.format(objItem.getLastModified());
    }
    // Column indices outside the five named ones return the FileItem itself.
    return objItem;
  }

  /**
   * The last in-range "<source>:selected" parameter wins. With none, this returns whatever
   * selection was stored before, perhaps from an earlier request.
   */
  public FileItem getSelectedElements(PageInfo pageInfo, String source)
  {    
    HttpServletRequest request = pageInfo.getServletRequest();
    FileItem obj = null;
    int firstVisibleRow = getBkpVersionUI().getIndexOfFirstVisibleRow();

    String length;
    String name;
    Enumeration theEnum;
    StringTokenizer tokenizer;
    
    length = request.getParameter(source + ":length");
    int lengthValue;
    if(length != null)
    {
      // A non-numeric length value makes parseInt throw NumberFormatException.
      lengthValue = Integer.parseInt(length);
    } else
    {
      lengthValue = 0;
    }
    
    theEnum = request.getParameterNames();
    
    name = null;

    while(theEnum.hasMoreElements()) {
      name = (String)theEnum.nextElement();
      tokenizer = new StringTokenizer(name, ":");
      if(!source.equals(tokenizer.nextToken()) || !tokenizer.hasMoreTokens())          
        continue;
      if(!"selected".equals(tokenizer.nextToken()))
        continue;

      String index = request.getParameter(name);
      // Page-relative row plus the first visible row gives the list index; out-of-range results
      // are skipped below.
      int idx = Integer.parseInt(index) + firstVisibleRow;

      if (idx < m_listFileBackups.size()) {
        m_selectedBackupIndex = idx;
        obj = (FileItem) m_listFileBackups.get(idx);
        setSelectedFileItem(obj);
      }
    }

    return getSelectedFileItem();
  }

  public ArrayList getFileBackups() {
    return m_listFileBackups;
  }

  public void setSelectedFileItem(FileItem obj) {
    m_selectedFileItem = obj;
  }

  public FileItem getSelectedFileItem() {
    return m_selectedFileItem;
  }

}
