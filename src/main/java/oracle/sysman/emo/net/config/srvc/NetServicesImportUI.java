/*
 * Table model that lists net service names for import, with a local name column and a proposed
 * LDAP name column, which holds the local name cut at its first dot. Rows come from the backing
 * Services and are filled in lazily by loadNames or updateAt; an instance built from a locale
 * alone gets its rows only through addNetService. m_currNames keeps local names unique, and
 * m_selectionList holds one checkbox flag for each row, in the same order as m_rows.
 * setSelectedRows records the checked rows of the visible page from the request, validate checks
 * the chosen LDAP names, and addSelectedSrvcs copies the selected rows from another instance.
 */
package oracle.sysman.emo.net.config.srvc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.net.common.dataStore.DataStoreException;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;

import org.apache.log4j.Category;

public class NetServicesImportUI extends ServicesUI {
  private static final Category s_log = Category.getInstance("emo.net.config.srvc");

  /**
   * Array positions match the LOCAL_NAME and NAME_IN_LDAP indexes below.
   */
  private static String[] m_columnNameIDs = {"LOCAL_NAME", "NAME_IN_LDAP"};
  public static final int LOCAL_NAME = 0;
  public static final int NAME_IN_LDAP = 1;
  /**
   * Used as a set of local names; each key maps to itself, and addNetService checks it to skip
   * duplicates.
   */
  private HashMap m_currNames;
  private List m_selectionList;
  private String m_header;
  private String m_desc;

  private static final int[] m_columnTypes = {
    0, 0
  };

  /**
   * Constructs an NetServicesImportUI backed by the given services.
   * @param services Services object whose names are listed.
   */
  public NetServicesImportUI(Services services) {
    super(services, m_columnTypes);
  }

  /**
   * Constructs an empty NetServicesImportUI without backing services.
   * @param locale Locale that was used to create this object.
   */
  public NetServicesImportUI(Locale locale) {
    super(m_columnTypes, locale);
    // There are no backing services to read, so lazy loading is marked done; rows come only from
    // addNetService, and isReadOnly leaves the LDAP column editable.
    m_namesLoaded = true;
  }

  public TwoDDataSource getNetServicesImportUI() {
    return getDataSource();
  }

  @Override
  public int[] getColumnTypes() {
    return m_columnTypes;
  }

  @Override
  public String[] getColumnNameIDs() {
    return m_columnNameIDs;
  }

  @Override
  public void initializeBeforeSorting(int columnIndex) {
    if (!m_namesLoaded) {
      loadNames();
    }
  }

  @Override
  public void populate(Locale locale) throws DataStoreException {
    super.populate(locale);

    // Rebuilt empty on every populate, so names added before this call are forgotten.
    m_currNames = new HashMap(getRowCount());

    // The selection list exists only when there are backing services; when it is null, validate
    // and addSelectedSrvcs treat every row as selected.
    if (m_services != null) {
      m_selectionList = new ArrayList(getRowCount());

      int count = m_rows.size();

      for (int i = 0; i < count; i++) {
        // One false flag per row, so index i of m_selectionList tracks row i of m_rows.
        m_selectionList.add(new Boolean(false));
      }
    }
  }

  private void loadNames() {
    if (s_log.isDebugEnabled()) {
      s_log.debug("NetServicesImportUI.loadNames IN");
    }

    if (m_services == null) {
      return;
    }

    int count = m_rows.size();

    for (int i = 0; i < count; i++) {
      Object[] row = (Object[])m_rows.get(i);

      // A row slot may be null until its row is loaded; it is created here with one cell per
      // column.
      if (row == null) {
        row = new Object[getColumnCount()];
        m_rows.set(i, row);
      }

      // Only rows not yet filled are computed, so values already set, for example by updateAt, are
      // kept.
      if (row[LOCAL_NAME] == null) {
        String name = m_services.getNameAt(i);
        // The LDAP name is the part before the first dot: "sales.world" gives "sales", and a name
        // with no dot is used whole.
        int beginDomain = name.indexOf('.');

        if (beginDomain == -1) {
          beginDomain = name.length();
        }

        String bareEntry = name.substring(0, beginDomain);
        m_currNames.put(name, name);
        row[LOCAL_NAME] = name;
        row[NAME_IN_LDAP] = bareEntry;
      }
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("NetServicesImportUI.loadNames OUT");
    }

    m_namesLoaded = true;
  }

  @Override
  protected void updateAt(int index, Object[] row) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("NetServicesUI.updateAt OUT");
    }

    // Nothing is filled in for a null row or when there are no backing services.
    if (row == null || m_services == null) {
      return;
    }

    String name;

    if (row[LOCAL_NAME] == null) {
      name = m_services.getNameAt(index);
      row[LOCAL_NAME] = name;
    } else {
      name = (String)row[LOCAL_NAME];
    }

    int beginDomain = name.indexOf('.');

    if (beginDomain == -1) {
      beginDomain = name.length();
    }

    String bareEntry = name.substring(0, beginDomain);
    m_currNames.put(name, name);
    row[NAME_IN_LDAP] = bareEntry;

    if (s_log.isDebugEnabled()) {
      s_log.debug("NetServicesUI.updateAt OUT");
    }
  }

  @Override
  public boolean isReadOnly(int rowIndex, int columnIndex) {
    // Only the LDAP name column of an instance without backing services can be edited.
    if (m_services == null && columnIndex == NAME_IN_LDAP) {
      return false;
    }

    return true;
  }

  public void addNetService(String name, String nameInLdap) {
    // A local name that is already listed is silently ignored.
    if (m_currNames.get(name) == null) {
      m_rows.add(new Object[]{name, nameInLdap});

      // Adds a matching flag so the selection list stays the same length as the rows.
      if (m_selectionList != null) {
        m_selectionList.add(new Boolean(false));
      }

      m_currNames.put(name, name);
    }
  }

  public void addNetService(String name) {
    if (m_currNames.get(name) == null) {
      int beginDomain = name.indexOf('.');

      if (beginDomain == -1) {
        beginDomain = name.length();
      }

      String bareEntry = name.substring(0, beginDomain);
      addNetService(name, bareEntry);
    }
  }

  public void removeNetService(int index) {
    try {
      Object[] row = (Object[])m_rows.get(index);

      if (row != null) {
        // The selection entry is removed along with the row so the indexes stay aligned; an index
        // out of range throws and is swallowed.
        m_currNames.remove(row[LOCAL_NAME]);

        if (m_selectionList != null) {
          m_selectionList.remove(index);
        }
      }

      m_rows.remove(index);
    } catch (Exception e) {
    }
  }

  public List getSelection() {
    ArrayList selected = new ArrayList();

    if (m_selectionList != null) {
      // Returns the flags for one page of at most 25 rows, starting at the first visible row, each
      // inside a map under "selected"; with 60 rows and the page starting at 50, ten entries are
      // returned, for rows 50 to 59.
      int index = getIndexOfFirstVisibleRow();

      if ((getRowCount() - index) > 25) {
        for (int i = 0; i < 25; i++) {
          HashMap hm = new HashMap();
          hm.put("selected", m_selectionList.get(index + i));
          selected.add(hm);
        }
      } else {
        int len = getRowCount() - index;

        for (int i = 0; i < len; i++) {
          HashMap hm = new HashMap();
          hm.put("selected", m_selectionList.get(index + i));
          selected.add(hm);
        }
      }
    }

    return selected;
  }

  public void setSelectedRows(HttpServletRequest request, String source) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("NetServicesImportUI.setSelectedRows IN m_selectionList=" + m_selectionList);
    }

    if (m_selectionList == null) {
      return;
    }

    final String SELECTED = "selected";

    // The ":length" parameter is the number of rows on the page, so the absolute end is that plus
    // the first visible row; a page starting at 25 with length 25 covers rows 25 to 49.
    String lengthParam = request.getParameter(source + ":length");
    int length = 0;

    if (lengthParam != null) {
      length = Integer.parseInt(lengthParam) + getIndexOfFirstVisibleRow();
    }

    Vector offRows = new Vector();

    // Every row on the page starts as unchecked; each row found checked in the request is taken
    // off this list.
    for (int i = getIndexOfFirstVisibleRow(); i < length; i++) {
      offRows.addElement(Integer.toString(i));
    }

    Enumeration names = request.getParameterNames();

    while (names.hasMoreElements()) {
      String name = (String)names.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");

      // Only parameters named "<source>:selected..." count, and their value is a row index
      // relative to the page.
      if (source.equals(tokenizer.nextToken())) {
        if (SELECTED.equals(tokenizer.nextToken())) {
          String index = request.getParameter(name);
          int idx = Integer.parseInt(index) + getIndexOfFirstVisibleRow();
          offRows.remove(Integer.toString(idx));
          m_selectionList.set(idx, new Boolean(true));
        }
      }
    }

    // Page rows that were not checked are cleared; rows outside the page keep their flags.
    names = offRows.elements();

    while (names.hasMoreElements()) {
      String index = (String)names.nextElement();
      m_selectionList.set(Integer.parseInt(index), new Boolean(false));
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("NetServicesImportUI.setSelectedRows OUT");
    }
  }

  public void validate(
                       HttpServletRequest request,
                       String source,
                       Hashtable errors,
                       Locale locale) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("NetServicesImportUI.validate IN");
    }

    ResourceBundle rb = ResourceBundle.getBundle(ServiceMsg.class.getName(), locale);
    String lengthParam = request.getParameter(source + ":length");

    if (s_log.isDebugEnabled()) {
      s_log.debug("lengthParam=" + lengthParam);
    }

    int count = 0;
    Vector invalidNames = new Vector();
    HashMap duplicateNames = new HashMap();
    HashMap namesMap = new HashMap();

    if (lengthParam != null) {
      count = Integer.parseInt(lengthParam) + getIndexOfFirstVisibleRow();
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("count=" + count);
    }

    // Only rows on the current page are checked, using the same page bounds as setSelectedRows.
    for (int i = getIndexOfFirstVisibleRow(); i < count; i++) {
      if ((m_selectionList == null) || (((Boolean)m_selectionList.get(i)).booleanValue())) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("Row =" + i);
        }

        Object[] row = (Object[])m_rows.get(i);

        String name = (String)row[LOCAL_NAME];

        if (s_log.isDebugEnabled()) {
          s_log.debug("Col=" + NetServicesImportUI.LOCAL_NAME + "name=" + name);
        }

        String nameInLdap = (String)row[NAME_IN_LDAP];

        if (s_log.isDebugEnabled()) {
          s_log.debug("Col=" + NetServicesImportUI.NAME_IN_LDAP + "nameInLdap=" + nameInLdap);
        }

        // An LDAP name that contains a dot, such as "sales.world", is rejected.
        if (nameInLdap.indexOf('.') != -1) {
          invalidNames.add(nameInLdap);
        }

        // Duplicates are detected by LDAP name.
        if (namesMap.get(nameInLdap) == null) {
          namesMap.put(nameInLdap, nameInLdap);
        } else {
          duplicateNames.put(nameInLdap, nameInLdap);
        }
      }
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("invalidNames.size()=" + invalidNames.size());
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("duplicateNames.size()=" + duplicateNames.size());
    }

    // At most one message is added for each kind of problem, however many names fail.
    if (invalidNames.size() > 0) {
      errors.put("INVALID_NAME_FOR_LDAP_KEY", rb.getString("INVALID_NAME_FOR_LDAP"));
    }

    if (duplicateNames.size() > 0) {
      errors.put("DUPLICATE_NAMES_KEY", rb.getString("DUPLICATE_NAMES_KEY"));
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("NetServicesImportUI.validate OUT: errors.isEmpty()=" + errors.isEmpty());
    }
  }

  public void addSelectedSrvcs(NetServicesImportUI importUI) {
    int count = importUI.getRowCount();

    for (int i = 0; i < count; i++) {
      // Rows are read as stored, so the rows of importUI must already be loaded; addNetService
      // skips local names that are already present here.
      if ((importUI.m_selectionList == null) || (((Boolean)importUI.m_selectionList.get(i)).booleanValue())) {
        Object[] row = (Object[])importUI.m_rows.get(i);
        addNetService((String)row[NetServicesImportUI.LOCAL_NAME], (String)row[NetServicesImportUI.NAME_IN_LDAP]);
      }
    }
  }

  @Override
  public String getTitle() {
    String[] args = new String[1];
    args[0] = getHeader();

    // The header is substituted as argument {0} of the TITLE pattern.
    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale).getString("TITLE"), args);
  }

  public void setHeader(String header) {
    m_header = header;
  }

  @Override
  public String getHeader() {
    return m_header;
  }

  public void setDescription(String value) {
    m_desc = value;
  }

  public String getDescription() {
    return m_desc;
  }
}
