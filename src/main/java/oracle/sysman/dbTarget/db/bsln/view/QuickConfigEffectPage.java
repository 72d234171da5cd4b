/*
 * Backs the quick-configuration effect page, which shows what applying a system profile would
 * change. Callers load the profile's settings and the current settings (only in-effect ones are
 * kept), then set the profile and base URL. getApplied lists every profile setting, and getCleared
 * lists in-effect current settings absent from the profile set. Both lists are rows built by
 * MetricThresholdView and sorted by metric label. Titles and warnings insert the localized profile
 * name into message patterns.
 */
package oracle.sysman.dbTarget.db.bsln.view;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.dbTarget.db.bsln.model.MetricThresholdSetting;

public class QuickConfigEffectPage extends BaselinePage
{
  public QuickConfigEffectPage(String target, String type, BaselinePageState pageState, Locale pageLocale)
  {
    super(target, type, pageState, pageLocale);
  }

  public String getHelpTopic()
  {
    return "oemdba_consens_baselines_threshold_settings_page";
  }

  public String getSystemProfile()
  {
    return m_profile;
  }

  public void setSystemProfile(String profile)
  {
    m_profile = profile;
  }

  /**
   * The pattern's {0} receives the localized profile name from _getProfileMessage.
   */
  public String getTitle()
  {
    return _getProfileMessage("TITLE_PAGE_QUICKCONFIGEFFECT");
  }

  /**
   * Uses the same message key as getAppliedTableTitle.
   */
  public String getSummary()
  {
    return _getProfileMessage("TITLE_TABLE_QUICKCONFIGAPPLIED");
  }

  /**
   * The confirmation pattern's {0} receives the localized configure-action label.
   */
  public String getApplyMessage()
  {
    String msgFmt = getString("CONFIRM_QUICKCONFIG");
    return MessageFormat.format(msgFmt, getString("ACTION_CONFIGURE"));
  }

  public String getAppliedTableTitle()
  {
    return _getProfileMessage("TITLE_TABLE_QUICKCONFIGAPPLIED");
  }

  /**
   * Rows are collected in a HashSet and then sorted by label; no loaded profile settings gives an
   * empty list.
   */
  public DataObjectList getApplied()
  {
    ListDataObjectList applied   = new ListDataObjectList();
    Set                dataItems = new HashSet();
    for (Iterator mtsIter = m_profileSettings.iterator(); mtsIter.hasNext();)
    {
      MetricThresholdSetting pmts = (MetricThresholdSetting)mtsIter.next();
      dataItems.add(new MetricThresholdView(pmts, this).toDataItem());
    }

    for (Iterator iter = MetricThresholdView.sortByName(dataItems).iterator(); iter.hasNext();)
      applied.addItem((DataObject)iter.next());

    return applied;
  } // getApplied()

  /**
   * Returns TRUE exactly when getCleared would return at least one row. Membership relies on
   * MetricThresholdSetting's equals and hashCode.
   */
  public Boolean getAnyToClear()
  {
    boolean render = false;
    for (Iterator mtsIter = m_currentSettings.iterator(); mtsIter.hasNext();)
    {
      MetricThresholdSetting cmts = (MetricThresholdSetting)mtsIter.next();
      if(!m_profileSettings.contains(cmts) && cmts.isInEffect())
      {
        render = true;
        break;
      }
    }
    return new Boolean(render);
  }
  
  public String getClearWarningText()
  {
    return _getProfileMessage("WARNING_QUICKCONFIG");
  }

  public DataObjectList getCleared()
  {
    ListDataObjectList cleared   = new ListDataObjectList();
    Set                dataItems = new HashSet();
    for (Iterator mtsIter = m_currentSettings.iterator(); mtsIter.hasNext();)
    {
      MetricThresholdSetting cmts = (MetricThresholdSetting)mtsIter.next();
      if(!m_profileSettings.contains(cmts) && cmts.isInEffect())
        dataItems.add(new MetricThresholdView(cmts, this).toDataItem());
     }
    for (Iterator iter = MetricThresholdView.sortByName(dataItems).iterator(); iter.hasNext();)
      cleared.addItem((DataObject)iter.next());

    return cleared;
  } // getCleared()

  /**
   * Replaces the previous contents rather than merging; the caller's set itself is not kept.
   */
  public void loadProfileSettings(Set profileSettings)
  {
    m_profileSettings.clear();
    m_profileSettings.addAll(profileSettings);
  }
  
  /**
   * Settings not in effect are dropped here, so they never appear as cleared.
   */
  public void loadCurrentSettings(Set currentSettings)
  {
    m_currentSettings.clear();
    for (Iterator mtsIter = currentSettings.iterator(); mtsIter.hasNext();)
    {
      MetricThresholdSetting cmts = (MetricThresholdSetting)mtsIter.next();
      if(cmts.isInEffect())
        m_currentSettings.add(cmts);
    } 
  } // loadCurrentSettings()

  /**
   * setQuickConfigBaseURL must be called first, since the StringBuffer is built from m_qcBaseURL.
   * The profile is appended after '&' as the prof parameter.
   */
  public String getQuickConfigURL()
  {
    return new StringBuffer(m_qcBaseURL).append('&').append("prof").append('=').append(m_profile).toString();
  }

  public void setQuickConfigBaseURL(String url)
  {
    m_qcBaseURL = url;
  }

  /**
   * Maps the profile codes OLTP, DSS and BackOffice to localized names, which fill {0} of the
   * given pattern.
   */
  private String _getProfileMessage(String fmtMsgID)
  {
    String msgFmt = getString(fmtMsgID);
    String profileNLSId = null;
    if("OLTP".equals(m_profile))
      profileNLSId = "ATTRVAL_OLTP";
    else if("DSS".equals(m_profile))
      profileNLSId = "ATTRVAL_DSS";
    else if("BackOffice".equals(m_profile))
      profileNLSId = "ATTRVAL_BACKOFFICE";
    return MessageFormat.format(msgFmt, getString(profileNLSId));
  }

  private static final String _PAGENAME = "/quickConfigEffect";
  public static final String JSP_PATH = "database/baselines/quickConfigEffect"; 
  public static final String URL_PATH = "database/awrbaselines/quickConfigEffect";

  private String m_profile;
  private Set    m_profileSettings = new HashSet();
  private Set    m_currentSettings = new HashSet();
  private String m_qcBaseURL;
} // QuickConfigEffectPage
