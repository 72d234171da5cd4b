/*
 * Holds a page's form state: identifying strings for a database and host, a selected row index,
 * and an ordered list of content-type strings. Content types are added through setContentTypes,
 * which expands "[all]" into four entries and skips duplicates, and removed one at a time. They
 * are read back as per-type booleans or as one comma-joined string. getOconfsDataSource lazily
 * builds an OconfDS and caches it. It passes m_oconf, which no method here assigns, so
 * OconfDS.populate creates its own OconfObject.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.OconfObject;

public class OconfBean {

  private OconfObject m_oconf = null;
  private OconfDS m_OconfsDataSource = null;
  private int m_selectedOC = 0;
  private String m_db_state = null;
  private String m_db = null;
  private String m_db_id = null;
  private String m_db_host = null;
  private String m_rwt = null;
  private String m_crwt = null;
  private String m_name = null;
  private String m_sname = null;
  private String m_encryption = null;
  /**
   * Ordered and free of duplicates, because each add first checks contains. Insertion order
   * decides the order that getContentSelected prints.
   */
  private ArrayList m_contentTypes = new ArrayList();
  private String m_ocn = null;
  private String m_copynum = null;
  private String m_host_link = null;
  private boolean m_ob_conf = true;
  private ResourceBundle m_obBundle = null;


  public OconfBean(ResourceBundle p_obBundle) { 
    m_obBundle = p_obBundle; 
  }

  public void setSelectedOC(int p_SelectedOC) { 
    m_selectedOC = p_SelectedOC; 
  }

  public int getSelectedOC() { 
    return m_selectedOC; 
  }

  public String getDatabaseName() {
    return m_db;
  }

  public void setDatabaseName(String p_Database) {
    m_db = p_Database;
  }

  public String getDatabaseID() {
    return m_db_id;
  }

  public void setDatabaseID(String p_DatabaseID) {
    m_db_id = p_DatabaseID;
  }

  public void setHostName(String p_HostName) {
    m_db_host = p_HostName;
  }

  public String getHostName() {
    return m_db_host;
  }

  public void setObConf(boolean p_ObConf) {
    m_ob_conf = p_ObConf;
  }

  public boolean getObConf() {
    return m_ob_conf;
  }

  public void setOcn(String p_Ocn) {
    m_ocn = p_Ocn;
  }

  public String getOcn() {
      return m_ocn;
  }

  /**
   * "[all]" recurses once per type, adding archivelog, autobackup, full and incr in that order,
   * each skipped if already present. Any other string is appended only when absent. A null
   * argument throws from equals.
   */
  public void setContentTypes(String p_contentType) {
    if (p_contentType.equals("[all]")) {
      setContentTypes("archivelog");
      setContentTypes("autobackup");
      setContentTypes("full");
      setContentTypes("incr");

    } else if (!m_contentTypes.contains(p_contentType)) {
      m_contentTypes.add(p_contentType);
    }
  }
  
  /**
   * remove(Object) drops the first match; since adds never duplicate, that is the only match.
   */
  public void removeContentTypes(String p_contentType) {
    if (m_contentTypes.contains(p_contentType)) {
      m_contentTypes.remove(p_contentType);
    }
  }

  public void resetContentTypes() { 
    m_contentTypes.clear();
  }

  /**
   * Returns the live list, so a caller that changes it changes this bean's selection.
   */
  public ArrayList getContentTypes() {
    return m_contentTypes;
  }

  public boolean getAlContentType() {
    return isContentType("archivelog");
  }

  public boolean getAbContentType() {
    return isContentType("autobackup");
  }

  public boolean getFullContentType() {
    return isContentType("full");
  }

  public boolean getIncrContentType() {
    return isContentType("incr");
  }

  public boolean isContentType(String contentType) {
    return (m_contentTypes != null && m_contentTypes.contains(contentType));
  }

  public void setAlContentType(boolean setSelected) {
      setContentType(setSelected, "archivelog");
  }

  public void setAbContentType(boolean setSelected) {
    setContentType(setSelected, "autobackup");
  }

  public void setFullContentType(boolean setSelected) {
    setContentType(setSelected, "full");
  }

  public void setIncrContentType(boolean setSelected) {
    setContentType(setSelected, "incr");
  }

  /**
   * Maps a checkbox-style flag onto add or remove; e.g. setFullContentType(false) removes "full"
   * and leaves the others.
   */
  public void setContentType(boolean setSelected, String contentType) {
    if (setSelected == true) {
      setContentTypes(contentType);
    } else {
      removeContentTypes(contentType); 
    }
  }

  /**
   * Joins in list order with ", " between entries; e.g. [archivelog, full] gives "archivelog,
   * full", and an empty list gives "".
   */
  public String getContentSelected() {
    StringBuffer contentTypesDisplay = new StringBuffer();
    for(int i=0; i<m_contentTypes.size(); i++) {
      if (i>0) {
        contentTypesDisplay.append(", ");
      }
      contentTypesDisplay.append(m_contentTypes.get(i));
    }
    return contentTypesDisplay.toString();
  }

  public void setOconfsDataSource(OconfDS p_OconfsDataSource) {
    m_OconfsDataSource = p_OconfsDataSource;
  }

  /**
   * The request is used only when nothing is cached; later calls return the same instance whatever
   * request they pass. Passing null to setOconfsDataSource forces a rebuild on the next call.
   */
  public OconfDS getOconfsDataSource(HttpServletRequest p_request) {
    if (m_OconfsDataSource == null) {
      m_OconfsDataSource = new OconfDS(m_oconf, m_obBundle, p_request);
    }
    return m_OconfsDataSource;
  }

  public void setRwt(String p_Rwt) {
      m_rwt = p_Rwt;
  }

  public String getRwt() {
      return m_rwt;
  }

  public void setCrwt(String p_Crwt) {
      m_crwt = p_Crwt;
  }

  public String getCrwt() {
      return m_crwt;
  }

  public void setCopynum(String p_Copynum) {
      m_copynum = p_Copynum;
  }

  public String getCopynum() {
      return m_copynum;
  }

  public void setSname(String p_Sname) {
      m_sname = p_Sname;
  }

  public String getSname() {
      return m_sname;
  }

  public void setEncryption(String p_Encryption) {
    m_encryption = p_Encryption;
  }

  public String getEncryption() {
    return m_encryption;
  }

  public void setName(String p_Name) {
    m_name = p_Name;
  }

  public String getName() {
    return m_name;
  }
}
