/*
 * Holds attachment rows, each a host and file with optional tape and SCSI device fields, for a
 * sortable table page. populate creates the AttachmentObject and either loads the rows for a
 * device or starts with an empty list. After that, the request-driven methods turn page-relative
 * selected indices into list rows: one reports a row, one deletes rows, addElements appends, and
 * buildAttachmentsList flattens the list into one string. m_attachments is the one list that every
 * method reads or changes, so populate has to run before any call that touches it.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.AttachmentObject;
import oracle.sysman.emo.ob.AttachmentsItem;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * Sortable table of host and device attachments with seven columns. Rows can be added and removed
 * in memory and then serialized by buildAttachmentsList.
 */
public class AttachmentsDS extends SortableDataSource {

  private static final org.apache.log4j.Category m_logger = Category.getInstance("em.ob");
  private String[] m_columnNames;
  private AttachmentsUI m_attachmentsUI;
  /**
   * Null until populate runs; getRowCount treats null as zero rows, but getDataAt, the selection
   * methods and addElements use the list directly.
   */
  private ArrayList m_attachments = null;
  private ArrayList m_selectedA;
  private AttachmentObject m_obj = null;
  private HttpServletRequest m_request;
  private ResourceBundle m_bundle;
  /**
   * All seven columns use type 0. The order follows the *_IDX constants.
   */
  private static final int s_columnTypes[] = {
    0, 0, 0, 0, 0, 0, 0
  };
  public static final int HOST_IDX = 0;
  public static final int FILE_IDX = 1;
  public static final int SCSI_DEVICE_IDX = 2;
  public static final int ST_TARGET_IDX = 3;
  public static final int ST_CONTROLLER_IDX = 4;
  public static final int ST_LUN_IDX = 5;
  public static final int ST_DEVICE_IDX = 6;

  public AttachmentsDS(AttachmentObject obj, ResourceBundle bundle, HttpServletRequest req) {
    m_obj = obj;
    m_request = req;
    m_bundle = bundle;
    // The seven slots must line up with s_columnTypes and the *_IDX constants, or headers, types
    // and cells will disagree.
    m_columnNames = new String[7];   
    m_columnNames[0] = m_bundle.getString("HOST");
    m_columnNames[1] = m_bundle.getString("RAW_DEVICE");
    m_columnNames[2] = m_bundle.getString("SCSI_DEVICE");
    m_columnNames[3] = m_bundle.getString("ST_TARGET");
    m_columnNames[4] = m_bundle.getString("ST_CONTROLLER");
    m_columnNames[5] = m_bundle.getString("ST_LUN"); 
    m_columnNames[6] = m_bundle.getString("ST_DEVICE");   
  }

  /**
   * columnIndex must be 0 to 6, or the array lookup throws ArrayIndexOutOfBoundsException.
   */
  public int getColumnType(int columnIndex) {
    return s_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getAttachmentsUI() {
    // Created once and reused, because its first visible row is the page offset that the selection
    // methods add to each submitted index.
    if(m_attachmentsUI == null) {
      m_attachmentsUI = new AttachmentsUI(this);
    }
    return m_attachmentsUI;
  }

  public String[] getColumnNames() {
    return m_columnNames;
  }

  public int getRowCount() {
    if(m_attachments == null) {
      return 0;
    } else {
      return m_attachments.size();
    }
  }

  public int getColumnCount() {
    return m_columnNames.length;
  }

  /**
   * Returns the field itself, so a caller that adds or removes items changes the table rows too.
   */
  public ArrayList getAllItems() {
    return m_attachments;
  }

  /**
   * Rebuilds when either the object or the list is missing. A non-empty device reloads from the
   * repository. Otherwise an existing list is kept, or an empty one is created, so addElements has
   * a list to write to.
   */
  public void populate(EMConnection repConn, String targetName, EMCredentialReference ec, String device, EMCredentialReference osb_ec, String realPath) throws Exception
  {    
    // Once both the object and the list are set, later calls skip this whole block, so a different
    // device passed later is not loaded.
    if(m_obj == null || m_attachments ==  null) {
      m_obj = new AttachmentObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
      // A null or empty device skips the repository load.
      if(device != null && device.length() > 0) {
        m_attachments = m_obj.getSelectedAttachments(device);
      } else if(m_attachments == null) {
        m_attachments = new ArrayList();
      }   
      // The parent populate runs only on this rebuild path, after the list is in place.
      super.populate();
    }
  }

  /**
   * Optional device columns show the NOT_APPLICABLE text in place of null. Column 1, or any
   * unknown index, returns the file.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    // rowIndex must be below getRowCount(), or the list lookup throws.
    AttachmentsItem msItem = (AttachmentsItem)m_attachments.get(rowIndex);
    if(columnIndex == 0) {
      return msItem.getHost();
    } else if(columnIndex == 2) {
      if(msItem.getSCSIDevice() == null) {
        return m_bundle.getString("NOT_APPLICABLE");
      } else {
        return msItem.getSCSIDevice();
      }
    } else if(columnIndex == 3) {
      if(msItem.getSTTarget() == null) {
        return m_bundle.getString("NOT_APPLICABLE");
      } else {
        return msItem.getSTTarget();
      }
    } else if(columnIndex == 4) {
      if(msItem.getSTController() == null) {
        return m_bundle.getString("NOT_APPLICABLE");
      } else {
        return msItem.getSTController();
      }
    } else if(columnIndex == 5) {
      if(msItem.getSTLun() == null) {
        return m_bundle.getString("NOT_APPLICABLE");
      } else {
        return msItem.getSTLun();
      }
    } else if(columnIndex == 6) {
      if(msItem.getSTDevice() == null) {
        return m_bundle.getString("NOT_APPLICABLE");
      } else {
        return msItem.getSTDevice();
      }
    }
    // Column 1 and any index not handled above fall through to here.
    return msItem.getFile();
  }

  /**
   * Same page-relative index rule as removeSelectedElements. Returns "host:file" for the last
   * matching row, or an empty string if none matched.
   */
  public String getSelectedElements(PageInfo pageInfo, String source) {

    int firstVisibleRow = getAttachmentsUI().getIndexOfFirstVisibleRow();
    HttpServletRequest  request;
    AttachmentsItem       item;

    ArrayList           selected = new ArrayList();
    String              results = "";

    Enumeration         theEnum;
    StringTokenizer     tokenizer;

    String              length;
    String              name;
    String              index;

    int                 idx, k;

    request = pageInfo.getServletRequest();

    length = request.getParameter(source + ":length");

    if (length != null) {
       k = Integer.parseInt(length);
    } else { k = 0; }

    theEnum = request.getParameterNames();
    name = null;

    while (theEnum.hasMoreElements()) {
      name = (String)theEnum.nextElement();

      tokenizer = new StringTokenizer(name, ":");

      // Names are split on ":", so with source "att" a name "att:selected:0" matches, a bare "att"
      // is skipped, and any third token is ignored.
      if (source.equals( tokenizer.nextToken()) && tokenizer.hasMoreTokens()) {       
      if ("selected".equals(tokenizer.nextToken())) 
      {
       index = request.getParameter(name);
       // A submitted value of 3 on a page whose first visible row is 20 gives row 23.
       idx=Integer.parseInt(index) + firstVisibleRow;

       // Only the upper bound is checked, so a negative result reaches get() and throws.
       if (idx < m_attachments.size()) {
          item = (AttachmentsItem) m_attachments.get(idx);
          // Each match overwrites results, so the last match in the request's parameter order is
          // the one returned.
          results = item.getHost()+":"+item.getFile();
        }
      }
    } }

    return results;
  }

  /**
   * Selected indices are collected first and then removed from the highest down, so a removal does
   * not shift the rows still to be removed.
   */
  public void removeSelectedElements(PageInfo pageInfo, String source) {

    // Uses the same page offset as getSelectedElements, so both methods resolve a submitted value
    // to the same row.
    int firstVisibleRow = getAttachmentsUI().getIndexOfFirstVisibleRow();
    HttpServletRequest  request;

    ArrayList           selected = new ArrayList();
    String              results = "";

    Enumeration         theEnum;
    StringTokenizer     tokenizer;

    String              length;
    String              name;
    String              index;

    int                 idx, k;

    request = pageInfo.getServletRequest();

    length = request.getParameter(source + ":length");

    if (length != null) {
       k = Integer.parseInt(length);
    } else { k = 0; }

    theEnum = request.getParameterNames();
    name = null;

    while (theEnum.hasMoreElements()) {
      name = (String)theEnum.nextElement();

      tokenizer = new StringTokenizer(name, ":");

      if (source.equals( tokenizer.nextToken()) && tokenizer.hasMoreTokens()) {
      if ("selected".equals(tokenizer.nextToken())) 
      {     
       index = request.getParameter(name);
       idx=Integer.parseInt(index) + firstVisibleRow;

       if (idx < m_attachments.size()) {         
         // Indices are only collected here; removing during the scan would shift the rows of later
         // matches.
         selected.add(new Integer(idx));
        }
      }
    } }

    // For selected rows 2, 7 and 4 the order becomes 7, 4, 2. Removing 2 first would move row 7 to
    // position 6.
    Collections.sort(selected, Collections.reverseOrder());
    for (int i = 0; i < selected.size(); i++) {
      // intValue() makes this call remove(int), which removes by position, not remove(Object),
      // which would search for an Integer element.
      m_attachments.remove(((Integer)selected.get(i)).intValue());
    }
  }

  /**
   * Appends to m_attachments, which is null until populate has run.
   */
  public void addElements(PageInfo pageInfo, String host, String file, String st_device, String st_controller, String st_target, String st_lun, String scsi_device) {

    // Any device argument may be null. A null field shows as NOT_APPLICABLE in getDataAt and is
    // left out of buildAttachmentsList.
    AttachmentsItem obj = new AttachmentsItem();
    obj.setHost(host);
    obj.setFile(file);
    obj.setSTDevice(st_device);
    obj.setSTController(st_controller);
    obj.setSTTarget(st_target);
    obj.setSTLun(st_lun);
    obj.setSCSIDevice(scsi_device);
    m_attachments.add(obj); 
  }

  /**
   * Builds output like "h1:/dev/a+stlun=3,h2:/dev/b", with "," between items and "+key=value" for
   * each non-null device field. Returns null when there are no items.
   */
  public String buildAttachmentsList(PageInfo pageInfo) {

    String results = null;
    AttachmentsItem obj;
    if(m_attachments != null) {

      for (int i=0; i<m_attachments.size(); i++)   {
        obj = (AttachmentsItem)m_attachments.get(i);
        // A null results marks the first item, so no leading comma is written.
        if(results == null) {          
          results = obj.getHost()+":"+obj.getFile();
        } else {
          results += ","+obj.getHost()+":"+obj.getFile();
        }

        // Suffixes follow the item they belong to, always in the order stlun, stcontroller,
        // sttarget, stdevice, scsidevice, whatever order the fields were set in.
        if(obj.getSTLun() != null) {
          results += "+"+"stlun"+"="+obj.getSTLun();
        }
        if(obj.getSTController() != null) {
          results += "+"+"stcontroller"+"="+obj.getSTController();
        }
        if(obj.getSTTarget() != null) {
          results += "+"+"sttarget"+"="+obj.getSTTarget();
        }
        if(obj.getSTDevice() != null) {
          results += "+"+"stdevice"+"="+obj.getSTDevice();
        }        
        if(obj.getSCSIDevice() != null) {
          results += "+"+"scsidevice"+"="+obj.getSCSIDevice();
        }
      }
    }
    return results;
  }

}
