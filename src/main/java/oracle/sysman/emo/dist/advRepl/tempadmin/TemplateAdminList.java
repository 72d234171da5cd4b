/*
 * Holds the rows of the refresh-template table as a four-column UIX data source and answers the
 * renderer's per-row lookups in selectValue. TemplateAdminBean.populateData fills it through
 * addARow and putDataAt: name, owner, public flag and instantiated flag. The renderer then asks
 * for these values and for view or edit links of the row at m_rowIndex. Each link is built from
 * baseURL plus query parameters for the template name, the event, and the target and type given to
 * the constructor.
 */
package oracle.sysman.emo.dist.advRepl.tempadmin;

import java.util.Hashtable;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;

public class TemplateAdminList extends UIXDataSource {
  /**
   * Log4j category name
   */
  private final static Log4jLogger s_log=Log4jLogger.getInstance("emo.advRepl");

  private final static String baseURL = "/console/database/dist/advRepl/templateAdmin";

  // Information about the current database target, added to the URLs.
  private String target=null;

  private String type=null;

  // define the column indices...
  public static final int COL_IDX_OBJECT_NAME=0;

  public static final int COL_IDX_SCHEMA=1;

  public static final int COL_IDX_PUBLIC=2;

  public static final int COL_IDX_INSTANTIATED=3;

  // Private members
  private final static int NUM_COLS=4;

  private static int[] m_colTypes={0, 0, 0, 0};

  private Locale locale;

  // Construction
  public TemplateAdminList(String target, String type) {
    super(NUM_COLS);

    super.setBlockSize(10);
    setTarget(target);
    setType(type);
  }

  public Object selectValue(RenderingContext context, Object select) {
    Object retObj=null;

    // A null key is treated as the empty string so the equals checks below cannot throw; it then
    // reaches the superclass lookup.
    if (select==null) {
      select="";
    }

    if (select.equals("objectName")) {
      // Return the object name for the current row..
      retObj=getDataAt(m_rowIndex,COL_IDX_OBJECT_NAME);
    } else if (select.equals("ownerName")) {
      // Return the owner name for the current row..
      retObj=getDataAt(m_rowIndex,COL_IDX_SCHEMA);
    } else if (select.equals("isPub")) {
      // Return the public flag for the current row..
      retObj=getDataAt(m_rowIndex,COL_IDX_PUBLIC);
    }

    else if (select.equals("isIns")) {
      // Return the instantiated flag for the current row..
      retObj=getDataAt(m_rowIndex,COL_IDX_INSTANTIATED);
    }
    else if (select.equals("isRowAvailable")) {
      // Checks the whole list, not the current row: false only when the row count is 0.
      retObj=(getRowCount()==0) ? new Boolean(false) : new Boolean(true);
    } else if (select.equals("Template_URL")) {
      // Return the view URL for the current row..
      retObj=getUrlAt(m_rowIndex);
    } else if (select.equals("Template_EDITURL")) {
      // Return the edit URL for the current row..
      retObj=getEditUrlAt(m_rowIndex);
    } else {
      // Keys that are not handled above are passed to UIXDataSource.
      retObj=super.selectValue(context,select);
    }

    return retObj;
  }

  public void putDataAt(int row, int col, Object data) {
    super.setDataAt(row,col,data);
  }

  public void addRows(int howMany) {
    super.addRows(howMany);
  }

  public void add5Rows() {
    super.addRows(5);
  }

  public void addARow() {
    addRows(1);
  }

  public void setRowCount(int row) {
    super.setRowCountInteger(row);
  }

  public int getBlockSize() {
    return super.getBlockSize();
  }

  public void reset() {
    super.reset();
  }

  public int[] getSelectedIdxs() {
    int i=0;
    int j=0;

    // The array is sized by getNumSelected and filled in row order; for example, with rows 1 and 3
    // of five selected, it returns {1, 3}.
    int[] indexes=new int[getNumSelected()];
    for (i=0; i<m_rows.size(); i++) {
      if (getSelected(i)==true) {
        indexes[j++]=i;
      }
    }

    return indexes;
  }

  public String getSGUrlAt(int rowIndex) {
    String url=baseURL;

    Hashtable hash=new Hashtable();
    // The name comes from m_rowIndex; the rowIndex argument appears only in the debug message.
    hash.put("oname",getDataAt(m_rowIndex,COL_IDX_OBJECT_NAME));
    hash.put("objectType","SCRIPT_GEN");
    hash.put("event","SCRIPT_GEN");

    String target=getTarget();
    String type=getType();

    if (target!=null) {
      hash.put("target",target);
    }

    if (type!=null) {
      hash.put("type",type);
    }

    hash.put("otype","SCRIPT_GEN");

    url=URLUtil.getURL(url,hash);

    if (s_log.isDebugEnabled()) {
      s_log.debug("MVGroupsList: getUrlAt(): RowIndex "+rowIndex+" URL "+url);
    }

    return url;
  }

  public String getUrlAt(int rowIndex) {
    String url=baseURL;

    Hashtable hash=new Hashtable();
    hash.put("oname",getDataAt(m_rowIndex,COL_IDX_OBJECT_NAME));
    hash.put("objectType","MVTEMPLATE");
    // View and edit links differ only in the event value, "view" here and "edit" in getEditUrlAt.
    hash.put("event","view");

    String target=getTarget();
    String type=getType();

    if (target!=null) {
      hash.put("target",target);
    }

    if (type!=null) {
      hash.put("type",type);
    }

    hash.put("otype","MVTEMPLATE");

    url=URLUtil.getURL(url,hash);

    if (s_log.isDebugEnabled()) {
      s_log.debug("MVGroupsList: getUrlAt(): RowIndex "+rowIndex+" URL "+url);
    }

    return url;
  }

  public String getEditUrlAt(int rowIndex) {
    String url=baseURL;

    Hashtable hash=new Hashtable();
    hash.put("oname",getDataAt(m_rowIndex,COL_IDX_OBJECT_NAME));
    hash.put("objectType","MVTEMPLATE");
    hash.put("event","edit");

    String target=getTarget();
    String type=getType();

    if (target!=null) {
      hash.put("target",target);
    }

    if (type!=null) {
      hash.put("type",type);
    }

    hash.put("otype","MVTEMPLATE");

    url=URLUtil.getURL(url,hash);

    if (s_log.isDebugEnabled()) {
      s_log.debug("MVGroupsList: getUrlAt(): RowIndex "+rowIndex+" URL "+url);
    }

    return url;
  }

  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target=target;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type=type;
  }
}
