/*
 * Holds the Oracle home and TNS admin location chosen for a network configuration, and checks that
 * a location was given. validate adds a localized message under the key CONFIG_LOC to the caller's
 * table only when the TNS admin location is null or empty; the Oracle home is never checked.
 * setLocale must come before validate, getTitle or getHeader, because all three look up resource
 * bundles with the stored locale, and ResourceBundle.getBundle throws on a null locale.
 */
package oracle.sysman.emo.net.common;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.adm.Validation;

/**
 * Value Bean class to store the oracle home and tns admin location that the user chooses.
 */
public class ConfigLocation implements Validation {
  private String m_oracleHome, m_tnsAdminLoc;
  private Locale m_locale;
  private String m_header;
  private boolean m_isWindowsHost;

  public ConfigLocation(String ohome, String tnsadmin) {
    m_oracleHome = ohome;
    m_tnsAdminLoc = tnsadmin;
  }

  public String getOracleHome() {
    return m_oracleHome;
  }

  public void setTnsAdminLocation(String tnsadmin) {
    m_tnsAdminLoc = tnsadmin;
  }

  public String getTnsAdminLocation() {
    return m_tnsAdminLoc;
  }

  @Override
  public void validate(Hashtable errors) {
    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), m_locale);
    if (m_tnsAdminLoc == null || m_tnsAdminLoc.equals(""))
      errors.put("CONFIG_LOC", rb.getString("NO_CONFIG_LOC"));
  }

  public void setLocale(Locale locale) {
    m_locale = locale;
  }

  protected Locale getLocale() {
    return m_locale;
  }

  public void setIsWindowsHost(boolean isIt) {
    m_isWindowsHost = isIt;
  }

  public boolean isWindowsHost() {
    return m_isWindowsHost;
  }

  /**
   * Returns the title, formatted from the header.
   */
  public String getTitle() {
    String[] args = new String[1];
    args[0] = getHeader();
    // The header fills placeholder {0} of the TITLE pattern.
    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), args);
  }

  public String getHeader() {
    // The header is looked up once and cached.
    if (m_header == null) {
      ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), getLocale());
      m_header = rb.getString("CHANGE_CONFIG_LOC_TITLE");
    }
    return m_header;
  }
}
