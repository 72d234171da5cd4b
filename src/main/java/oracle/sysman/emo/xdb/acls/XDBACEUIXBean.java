/*
 * Backs a UIX table of access control entries, one row per principal, privilege key and granted
 * flag, with a fourth column that holds the delete-icon path. Rows are loaded from XDBACEData
 * lists through setACEData, padded with blank rows in create mode or on request, and read back as
 * XDBACEData objects (getACEData) or as ace XML elements (getDataAsXML). Privilege cells hold
 * resource keys, and permission_hash maps each key to its privilege element name. init must run
 * before rendering, because it stores the request parameters, bundle and connection that the other
 * methods read.
 */
package oracle.sysman.emo.xdb.acls;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.xdb.XDBResMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.xdb.XDBRequestParams;

public class XDBACEUIXBean extends UIXDataSource
{
  private static final String  TRASHICON_IMAGE                               = "images/deleteicon_enabled.gif";
  private static final String  TRUE_IMAGE                                    = "images/true.gif";
  /**
   * Filled once in the static block. Keys are the resource keys kept in the privilege column and
   * values are the privilege element names. It is looked up forward in getDataAsXML, view mode and
   * removeDuplicates, and scanned in reverse by setACEData.
   */
  private static final Hashtable permission_hash = new Hashtable();

  static
  {
     permission_hash.put("XDBRES_ACL_ALL","all");
     permission_hash.put("XDBRES_ACL_DAVALL","dav:all");
     permission_hash.put("XDBRES_ACL_DAVREAD","dav:read");
     permission_hash.put("XDBRES_ACL_DAVWRITE","dav:write");
     permission_hash.put("XDBRES_ACL_DAVREADACL","dav:read-acl");
     permission_hash.put("XDBRES_ACL_DAVWRITEACL","dav:write-acl");
     permission_hash.put("XDBRES_ACL_READPROPS","read-properties");
     permission_hash.put("XDBRES_ACL_READCONTENTS","read-contents");
     permission_hash.put("XDBRES_ACL_UPDATE","update");
     permission_hash.put("XDBRES_ACL_LINK","link");
     permission_hash.put("XDBRES_ACL_UNLINK","unlink");
     permission_hash.put("XDBRES_ACL_LINKTO","link-to");
     permission_hash.put("XDBRES_ACL_UNLINKFROM","unlink-from");
     permission_hash.put("XDBRES_ACL_READACL","read-acl");
     permission_hash.put("XDBRES_ACL_WRITEACL_REF","write-acl-ref");
     permission_hash.put("XDBRES_ACL_UPDATEACL","update-acl");
     permission_hash.put("XDBRES_ACL_RESOLVE","resolve");
     permission_hash.put("XDBRES_ACL_DAVLOCK","dav:lock");
     permission_hash.put("XDBRES_ACL_DAVUNLOCK","dav:unlock");
  }
  /**
   * column's index.
   */
  private static final int  XDBACE_PRINCIPAL_COLINDEX                   = 0;

  private static final int  XDBACE_PRIVILEGE_COLINDEX                   = 1;
  
  private static final int  XDBACE_GRANTED_COLINDEX                     = 2;
  
  private static final int XDBACE_REMOVE_COLINDEX                        = 3;

  private static final int[] m_arrColTypes                              =
      new int[]
      {
        106, 0, 3, 102
      };
  private static final int[] m_arrColSortStatus                         =
      new int[]
      {
        0, 0, 0, 0
      };

  /**
   * Passed to the superclass constructor; it must cover the column indexes 0 to 3 used throughout.
   */
  private static final int NUM_COLS                                    = 4;

  private XDBACLObject               m_objACLBean                        = null;

  private XDBRequestParams         m_objRequestParams                  = null;

  private ResourceBundle            m_objResBundle                      = null;
  private static final Log4jLogger  m_logger                            = Log4jLogger.getInstance("em.xdb");
  

  // 0 = create mode, 1 = modify mode, 2 = view mode
  private int                  m_iMode;
  /**
   * Page size reported through blockSizeForTable, and the default fill target of setACEData(list,
   * fill). init overwrites it for each known mode.
   */
  private int                  m_iBlockSize                           = 10;
  private EMConnection       m_conn;
  
  public XDBACEUIXBean(XDBACLObject aclObj)
  {
    super(NUM_COLS);
    this.m_objACLBean = aclObj;
  }

  public void init(EMConnection conn, Hashtable errors, XDBRequestParams requestParams, int mode)
  {
    logDebugMessage(" ##### XDBACEUIXBean.init() called with mode as:"+mode);
    this.m_conn = conn;
    this.m_objRequestParams = requestParams;
    // The bundle is resolved for the request's locale; summaryForTable and getACEData read from
    // it.
    this.m_objResBundle = ResourceBundle.getBundle(XDBResMsg.class.getName(), this.m_objRequestParams.getLocale());
    this.m_iMode = mode;
    
    // create mode
    if(0 == mode)
    {
      // Create mode starts with five blank rows; each pass adds one row and fills row i with the
      // defaults from setEmptyRow.
      int numRows = 5;
    for (int i = 0; i < numRows; i++)
    {
      this.addRows(1);
      this.setEmptyRow(i);
    }
    m_iBlockSize = 10;
      this.setBlockSize(10);
    }
    // view mode
    else if(2 == mode)
    {
      // View mode shows 25 rows per page and modify mode 10. Any other mode leaves the field at
      // its initial 10 and does not call setBlockSize.
      m_iBlockSize = 25;
      this.setBlockSize(25);
    }
    // modify mode
    else if(1 == mode)
    {
      m_iBlockSize = 10;
      this.setBlockSize(10);
    }
    
    logDebugMessage(" ##### XDBACEUIXBean.init() completed...");
  }

  /**
   * @return int
   */
  public int getBlockSize()
  {
    return super.getBlockSize();
  }

  /**
   * Used to obtain values of the expressions like ${table.startIndex}, ${table.rowCount}, etc and
   * also for the attribute values of columns
   * 
   * @param context
   * @param selectValue
   * @return Object
   */
  public Object selectValue(RenderingContext context, Object selectValue)
  {
    Object retVal = null;
    // selectValue must be non-null, because each test calls equals on it. Names not matched below
    // return null.
    if (selectValue.equals("numRows"))
    {
      
      retVal = new Integer(getRowCount());
    }
    else if(selectValue.equals("rowData"))
    {
      retVal = this.getRowData();
    }
    else if (selectValue.equals("startIndex"))
    {
      retVal = new Integer(getStartIndex());
    }
    else if (selectValue.equals("blockSizeForTable"))
    {
      retVal = new Integer(m_iBlockSize);
    }
    else if (selectValue.equals("acePrincipal"))
    {
      retVal = getDataAt(this.m_rowIndex,XDBACE_PRINCIPAL_COLINDEX);
    }
    else if (selectValue.equals("acePrivilege"))
    {
      // view mode shows the permission name instead of the resource key
      if(2 == m_iMode)
      {
        // Translates the stored key into its element name, e.g. XDBRES_ACL_DAVREAD becomes
        // dav:read; a key absent from the table gives null.
        retVal = this.permission_hash.get((this.getDataAt(m_rowIndex,XDBACE_PRIVILEGE_COLINDEX)));
      }
      else
      {
        retVal = getDataAt(this.m_rowIndex,XDBACE_PRIVILEGE_COLINDEX);
      }
    }
    else if (selectValue.equals("aceGranted"))
    {
      retVal = getDataAt(this.m_rowIndex,XDBACE_GRANTED_COLINDEX);
    }
    else if (selectValue.equals("aceRemove"))
    {
      retVal = getDataAt(this.m_rowIndex,XDBACE_REMOVE_COLINDEX);
    }
    else if (selectValue.equals("aceDeleteLink"))
    {
      retVal = getDeleteURL(this.m_rowIndex);
    }
    else if (selectValue.equals("acePrinLovLink"))
    {
      retVal = getLovLink(this.m_rowIndex);
    }
    else if (selectValue.equals("grantImage"))
    {
       // The granted cell must hold a non-null Boolean. The image path is returned only for
       // granted rows; otherwise the result stays null and no image is shown.
       Boolean granted = (Boolean)getDataAt(m_rowIndex,XDBACE_GRANTED_COLINDEX);
       if(granted.booleanValue() == true)
       {       
         retVal = getGrantedImagePath();
       }
    }    
    else if(selectValue.equals("aceDeleteClick"))
    {
      // Builds a script that posts the event delRow plus the row index to the create or edit form.
      // For example, row 3 in modify mode gives submitForm('aclEdit', true, {event:'delRow3'});.
      // In view mode the result is null, so no delete action is offered.
      if(this.m_iMode == 0)
      {
        retVal = "submitForm('aclCreate', true, {event:'delRow"+m_rowIndex+"'});";
      }
      else if(this.m_iMode == 1)
      {
        retVal = "submitForm('aclEdit', true, {event:'delRow"+m_rowIndex+"'});";
      }
    }
    else if(selectValue.equals("summaryForTable"))
    {
      retVal = this.m_objResBundle.getString("XDBRES_ACL_TABLE_OF_ACES");
    }
    return retVal;
  }

  /**
   * @param index
   *          Index of the row to be deleted
   */
  public void deleteRow(int index)
  {
    // An index outside 0 to length-1 is ignored without error.
    if (index >= 0 && index < getLength())
    {
      removeRow(index);
    
    }
  }

  /**
   * Adds five empty ACE rows starting at the given index.
   * 
   * @param index
   */
  public void addACEs(int index)
  {
    // Each pass adds one row at index+i and blanks it, so rows index through index+4 get the
    // defaults; for example, index 3 fills rows 3 to 7.
    for (int i = 0; i < 5; i++)
    {
      this.addRows(1, index + i);
      this.setEmptyRow(index + i);
    }
  }

   public void setData(int rowIndex, int columnIndex, Object data)
  {
    super.setDataAt(rowIndex, columnIndex, data);
  }

  public void resetData()
  {
    reset();
  }
  
  public String getDataAsXML()
  {
    StringBuffer buff = new StringBuffer();
    // Groups rows by the key "principal;granted" and keeps a list of distinct privilege keys for
    // each group. Rows with an empty principal or privilege are skipped, and a non-empty row must
    // have a non-null Boolean in its granted cell. For example, (U1, XDBRES_ACL_DAVREAD, true),
    // (U1, XDBRES_ACL_UPDATE, true) and (U1, XDBRES_ACL_DAVREAD, false) produce two ace elements,
    // U1;true with dav:read and update, and U1;false with dav:read. Hashtable enumeration order is
    // unspecified, so the ace elements need not follow row order.
    Hashtable hashACEs = new Hashtable();
    String privilege;
    int length = this.getLength();
    for(int i=0;i<length;i++)
    {
      String principal = (String)this.getDataAt(i,XDBACE_PRINCIPAL_COLINDEX);      
      privilege = (String)this.getDataAt(i,XDBACE_PRIVILEGE_COLINDEX);
      Boolean granted = (Boolean) this.getDataAt(i,XDBACE_GRANTED_COLINDEX);
      if((principal != null) && (principal.length() > 0) &&
      (privilege != null) && (privilege.length() > 0))
      {      
        String key = principal+";"+granted.toString();
        if(hashACEs.containsKey(key))
        {
          ArrayList arrPrivs = (ArrayList)hashACEs.get(key);
          if(!arrPrivs.contains(privilege))
          {
            arrPrivs.add(privilege);
          }
        }
        else
        {
          ArrayList arrPrivs = new ArrayList();
          arrPrivs.add(privilege);
          hashACEs.put(key,arrPrivs);          
        }
      }
      
    }
    String key,keyPrincipal,keyGranted;
    ArrayList arrPrivs = null;
    Enumeration keys = hashACEs.keys();
    while(keys.hasMoreElements())
    {
      key = (String)keys.nextElement();
      arrPrivs = (ArrayList)hashACEs.get(key);
      // Splits the group key back into principal and flag at the first separator.
      keyPrincipal = key.substring(0,key.indexOf(";"));
      keyGranted = key.substring(key.indexOf(";")+1,key.length());
      
      buff.append("\t<ace>\n");
      // element order and principal case depend on the database version
      if(this.m_conn.isVersionEqualOrHigher("10.2.0.4"))
      {
        buff.append("\t\t<grant>");
        buff.append(keyGranted);
        buff.append("</grant>\n");
      
        buff.append("\t\t<principal>");      
        buff.append(escapeXml(keyPrincipal));
        buff.append("</principal>\n");
      }
      else if(this.m_conn.isVersionEqualOrHigher("10.2.0.3"))
      {
        buff.append("\t\t<grant>");
        buff.append(keyGranted);
        buff.append("</grant>\n");
      
        buff.append("\t\t<principal>");      
        buff.append(escapeXml(keyPrincipal.toUpperCase()));
        buff.append("</principal>\n");
      }
      else
      {
        buff.append("\t\t<principal>");      
        buff.append(escapeXml(keyPrincipal));
        buff.append("</principal>\n");
      
        buff.append("\t\t<grant>");
        buff.append(keyGranted);
        buff.append("</grant>\n");
      
      }
      if(arrPrivs != null)
      {
        buff.append("\t\t<privilege>");      
        
        int size = arrPrivs.size();
        for(int i=0;i<size;i++)
        {
          buff.append("\n\t\t\t<");
          // Each privilege key becomes an empty element named by its table value, e.g.
          // XDBRES_ACL_DAVWRITE gives <dav:write/>.
          buff.append((String)permission_hash.get(arrPrivs.get(i)));
          buff.append("/>");
        }
        buff.append("\n\t\t</privilege>\n");
      }
      
      buff.append("\t</ace>\n");
      
    }
    return buff.toString();
  }

  /**
   * Escapes the XML special characters in the given text.
   */
  private static String escapeXml(String text)
  {
    // Replaces the five XML special characters with their entities and copies every other
    // character, e.g. a&b<c becomes a&amp;b&lt;c. text must be non-null.
    StringBuffer escaped = new StringBuffer();
    for(int i=0;i<text.length();i++)
    {
      char c = text.charAt(i);
      if(c == '&') escaped.append("&amp;");
      else if(c == '<') escaped.append("&lt;");
      else if(c == '>') escaped.append("&gt;");
      else if(c == '"') escaped.append("&quot;");
      else if(c == '\'') escaped.append("&apos;");
      else escaped.append(c);
    }
    return escaped.toString();
  }
  
  /**
   * This method sets the ACE data 
   * Each ACE has set of privileges.
   * totally the permissions in dbms_xdb are defined as follows.
   * ALL,DAVALL,DAVREAD,DAVWRITE,DAVREADACL,DAVWRITEACL,DAVLOCK,DAVUNLOCK
   * READPROPS,UPDATE,LINK,UNLINK,READACL,WRITEACL_REF,UPDATEACL,
   * READCONTENTS,RESOLVE,LINKTO,UNLINKFROM
   * @param arrACES ArrayList The ACE Data 
   */
  public void setACEData(ArrayList arrACES) 
  {
    logDebugMessage(" ###### XDBACEUIXBean.setACEData() called.... ");
    if(arrACES != null)
    {
      int size = arrACES.size();
      // Rows are written at indexes 0 to size-1, so callers start from an empty table;
      // removeDuplicates clears m_rows before calling this. The list holds XDBACEData objects, and
      // a null list adds nothing.
      this.addRows(size);
      for(int i=0;i<size;i++)
      {
        XDBACEData aceData = (XDBACEData)arrACES.get(i);
        this.setData(i,XDBACE_PRINCIPAL_COLINDEX,aceData.getPrincipal());        
        String key;
        // Reverse lookup: scans every entry for the key whose element name equals the entry's
        // privilege, e.g. dav:read gives XDBRES_ACL_DAVREAD. A privilege with no matching entry is
        // not written by this loop.
        Enumeration e= permission_hash.keys();
        while(e.hasMoreElements())
        {
          key = (String)e.nextElement();
          if(permission_hash.get(key).equals(aceData.getPrivilege()))
          {
            this.setData(i,XDBACE_PRIVILEGE_COLINDEX,key);
          }
        }
        this.setData(i,XDBACE_GRANTED_COLINDEX,new Boolean(aceData.isGranted()));
        this.setData(i,XDBACE_REMOVE_COLINDEX,getDeleteImagePath());
        logDebugMessage("Privilege ID is:["+XDBACLObject.getPrivilegeID(aceData.getPrivilege())+"] for: ["+
        aceData.getPrivilege()+"]...");
      }
    }
    logDebugMessage(" ###### XDBACEUIXBean.setACEData() completed... ");

  }

  public void setACEData(ArrayList arrACES, boolean fill)
  {
    logDebugMessage(" ###### XDBACEUIXBean.setACEData() called with fill: "+fill+" upto blocksize .... ");
    // Uses the current block size as the fill target, so a table that init set to view mode pads
    // to 25 rows.
    this.setACEData(arrACES,fill,m_iBlockSize);
    logDebugMessage(" ###### XDBACEUIXBean.setACEData() completed.... ");
  }
  
  public void setACEData(ArrayList arrACES, boolean fill, int maxSize)
  {
    logDebugMessage(" ###### XDBACEUIXBean.setACEData() called with fill: "+fill+" upto size: "+maxSize+".... ");
    this.setACEData(arrACES);
    // arrACES must be non-null here because size() is called on it. Blank rows pad the table up to
    // maxSize: 3 entries with maxSize 10 leave rows 3 to 9 blank, and nothing is added when size
    // is at least maxSize.
    int size = arrACES.size();
    if(fill && (size < maxSize))
    {
      int diff = maxSize - size;
      for(int i=0;i<diff;i++)
      {
        this.addRows(1,size+i);
        this.setEmptyRow(size+i);
      }
    }
    logDebugMessage(" ###### XDBACEUIXBean.setACEData() completed.... ");
  }
  
  /**
   * Method that returns the ACE data as a sequence of ArrayList objects. 
   * Each data item in this arrayList is a object of XDBACEData which has principal,privilege
   * and granted boolean flag
   * @return ArrayList 
   * @see XDBACEData
   */
  public ArrayList getACEData()
  {        
    int size = getLength();
    ArrayList arr = new ArrayList(size);
    for(int i=0;i<size;i++)
    {
      String principal = (String)this.getDataAt(i,XDBACE_PRINCIPAL_COLINDEX);
      // The privilege key is turned into bundle text, not into a permission_hash name, and a key
      // the bundle lacks makes getString throw MissingResourceException. Blank rows still carry
      // the key XDBRES_ACL_ALL, so the empty-principal test is what drops them.
      String privilege = this.m_objResBundle.getString((String)this.getDataAt(i,XDBACE_PRIVILEGE_COLINDEX));
      boolean granted = ((Boolean)this.getDataAt(i,XDBACE_GRANTED_COLINDEX)).booleanValue();
      if((principal != null) && (principal.length() > 0) &&
      (privilege != null) && (privilege.length() > 0))
      {
        XDBACEData aceData = new XDBACEData(principal,privilege,granted);
        arr.add(aceData);
      }
    }
    return arr;
  }

  public String toString()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("*** Dumping ACE DATA in XDBACEUIXBean....\n");
    String principal,privilege;
    boolean granted;
    // Reads m_rows directly; every granted cell must be a non-null Boolean, or the unboxing fails.
    int size = m_rows.size();
    for(int i=0;i<size;i++)
    {
      principal = (String)this.getDataAt(i,XDBACE_PRINCIPAL_COLINDEX);      
      privilege = (String)this.getDataAt(i,XDBACE_PRIVILEGE_COLINDEX);
      granted = ((Boolean)this.getDataAt(i,XDBACE_GRANTED_COLINDEX)).booleanValue();
      buff.append("principal is:["+principal+"], privilege key is:["+privilege+"] and granted is:["+granted+"]");
    }
    buff.append("*** Dumped ACE DATA in XDBACEUIXBean....\n");
    return buff.toString();
  }
  
  public void removeDuplicates()
  {
    logDebugMessage(" #### XDBACEUIXBean.removeDuplicates called... ");
    // Builds one XDBACEData per row, using the privilege element name, and keeps the first
    // occurrence by equals. Blank rows have non-null empty strings and collapse into one entry,
    // while a row whose key has no table entry gets a null privilege and is never treated as a
    // duplicate. Refilling with fill set to the old row count pads the table back to that size: 6
    // rows with one repeat give 5 entries plus 1 blank row. setACEData maps the names back to
    // keys.
    int size = this.m_rows.size();
    ArrayList copy = new ArrayList(size);
    logDebugMessage("number of rows in m_rows is: ["+size+"]");
    for(int i=0;i<size;i++)
    {
      String principal = (String)this.getDataAt(i,XDBACE_PRINCIPAL_COLINDEX);
      String privilege = (String)permission_hash.get(getDataAt(i,XDBACE_PRIVILEGE_COLINDEX));
      boolean perm = ((Boolean)this.getDataAt(i,XDBACE_GRANTED_COLINDEX)).booleanValue();
      XDBACEData data = new XDBACEData(principal,privilege,perm);
      if(!copy.contains(data))
      {
        logDebugMessage("Adding data: ["+data+"] to copy");
        copy.add(data);
      }
    }
    logDebugMessage("copy has:"+copy);
    //clear all old rows
    this.m_rows.clear();
    this.setACEData(copy,true,size);
    logDebugMessage(" #### XDBACEUIXBean.removeDuplicates completed... ");
  }

  protected void logMessage(String msg, Level priority)
  {
    // DEBUG messages go through logDebugMessage, which checks whether debug is enabled; other
    // levels go straight to the logger.
    if(priority.equals(Log4jLevel.DEBUG))
    {
      //for debug just pass on the message
      logDebugMessage(msg);
    }
    else
    {
      m_logger.log(priority,msg);  
    }
  }

  protected void logException(String msg, Throwable th, Level priority)
  {
    if(priority.equals(Log4jLevel.DEBUG))
    {
      logDebugMessage(msg,th);
    }
    else
      m_logger.log(priority,msg,th);
  }
  
  /**
   * Logs the message at debug level
   */
  protected void logDebugMessage(String msg)
  {
  	// Drops the message unless debug logging is on; the caller has already built the string.
  	if(m_logger.isDebugEnabled())
  	{
  		m_logger.log(Log4jLevel.DEBUG,msg);
  	}
  }
  
  protected void logDebugMessage(String msg, Throwable th)
  {
    if(m_logger.isDebugEnabled())
    {
    	m_logger.log(Log4jLevel.DEBUG,msg,th);
    }
  }
  
  protected String getDeleteImagePath()
  {
    String imagePath = XDBACEUIXBean.TRASHICON_IMAGE;
    // Prefixes the context path when one is known, e.g. /app gives
    // /app/images/deleteicon_enabled.gif. It needs the request parameters stored by init.
    if(this.m_objRequestParams.getContextPath() != null)
    {
      imagePath = this.m_objRequestParams.getContextPath()+"/"+imagePath;
    }
    return imagePath;
  }
  
  protected String getGrantedImagePath()
  {
    String imagePath = XDBACEUIXBean.TRUE_IMAGE;
    if(this.m_objRequestParams.getContextPath() != null)
    {
      imagePath = this.m_objRequestParams.getContextPath()+"/"+imagePath;
    }
    return imagePath;
  }  
  
  protected String getDeleteURL(int rowIndex)
  {
    String url = null;
    String path = this.m_objRequestParams.getContextPath()+"/console"+
  "/database/xdb/XDBACL";    
    Hashtable props = new Hashtable();
    String paramName,paramValue;
    // Copies every request parameter, renaming event (in any case) to lastEvent, then sets the
    // delete event, the row index, the page and the source table. Row 4 gives delIndx=4. Each
    // parameter name must have a non-null value.
    for(Enumeration paramNames =this.m_objRequestParams.getParamNames();paramNames.hasMoreElements();)
    {
      paramName = paramNames.nextElement().toString();
      paramValue = this.m_objRequestParams.getParamValue(paramName).toString();
      if(paramName.equalsIgnoreCase("event"))
      {
        paramName = "lastEvent";
      }
      props.put(paramName,paramValue);
    }
    props.put("event","delRow");    
    props.put("delIndx",(new Integer(rowIndex)).toString());
    props.put("pageName","/database/xdb/acls/createPage");
    props.put("source","aceDetailsTable");
    url = URLUtil.getURL(path,props);
    logDebugMessage(" ##### XDBACEUIXBean.getDeleteURL() returned:"+url);
    return url;    
  }
  
  protected String getLovLink(int rowIndex)
  {
    StringBuffer buff = new StringBuffer();
    buff.append("preserveCase();");
    buff.append("startLov('");
    buff.append("aceDetailsTable:principal:"); 
    // The field id uses the row's 1-based position on the current page: with startIndex 10, row 12
    // gives aceDetailsTable:principal:3.
    buff.append(rowIndex - getStartIndex() + 1); 
    buff.append("','ListXDBACLPrincipal')"); 
    logDebugMessage(" #### XDBACEUIXBean.getLovLink() returned:"+buff.toString());
    return buff.toString();
  }
  
  protected void setEmptyRow(int index)
  {
    // The empty principal makes getDataAsXML and getACEData skip this row until a principal is
    // entered. The other defaults are the XDBRES_ACL_ALL key, not granted, and the delete icon.
    this.setDataAt(index,XDBACE_PRINCIPAL_COLINDEX,"");
    this.setDataAt(index,XDBACE_PRIVILEGE_COLINDEX,"XDBRES_ACL_ALL");
    this.setDataAt(index,XDBACE_GRANTED_COLINDEX, new Boolean("false"));
    this.setDataAt(index,XDBACE_REMOVE_COLINDEX,getDeleteImagePath());
    
  }
}
