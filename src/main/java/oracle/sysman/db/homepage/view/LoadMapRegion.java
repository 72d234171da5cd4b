/*
 * Captures the topN, groupGUID, targetName and targetType request parameters when created and
 * turns them back into a query-string fragment.
 */
package oracle.sysman.db.homepage.view;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

public class LoadMapRegion {
  private String m_topN                   = null;
  private String m_groupGUID              = null;
  private String m_targetName             = null;
  private String m_targetType             = null;

  /**
   * Needs a current FacesContext whose request is an HttpServletRequest; parameters absent from
   * the request stay null.
   */
  public LoadMapRegion() {
    HttpServletRequest request = (HttpServletRequest)(FacesContext.getCurrentInstance()).getExternalContext().getRequest();
    m_topN = request.getParameter("topN");
    m_groupGUID = request.getParameter("groupGUID");
    m_targetName = request.getParameter("targetName");
    m_targetType = request.getParameter("targetType");
  }

  /**
   * Each pair begins with '&', so the result can be appended after existing parameters, and with
   * nothing set it is empty. A group takes precedence: target name and type are added only when
   * groupGUID is empty and both are non-empty. For example, topN=5, no groupGUID, targetName=db1
   * and targetType=oracle_database give '&topN=5&targetName=db1&targetType=oracle_database'.
   * Values are appended without URL encoding.
   */
  public String getParams() {
    StringBuffer params = new StringBuffer();
    if(m_topN != null && m_topN.length() > 0) {
      params.append("&topN=");
      params.append(m_topN);
    }
    if(m_groupGUID != null && m_groupGUID.length() > 0) {
      params.append("&groupGUID=");
      params.append(m_groupGUID);
    }
    else if(m_targetName != null && m_targetName.length() > 0 &&
            m_targetType != null && m_targetType.length() > 0) {
      params.append("&targetName=");
      params.append(m_targetName);
      params.append("&targetType=");
      params.append(m_targetType);
    }
    return params.toString();
  }

  public void setTopN(String n) {
    m_topN = n;
  }

  public String getTopN() {
    return m_topN;
  }

  public void setGroupGUID(String n) {
    m_groupGUID = n;
  }

  public String getGroupGUID() {
    return m_groupGUID;
  }

  public void setTargetName(String n) {
    m_targetName = n;
  }

  public String getTargetName() {
    return m_targetName;
  }

  public void setTargetType(String n) {
    m_targetType = n;
  }

  public String getTargetType() {
    return m_targetType;
  }
}
