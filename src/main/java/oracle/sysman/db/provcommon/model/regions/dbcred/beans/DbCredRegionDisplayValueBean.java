/*
 * Loads localized display labels for a credential region from the DbProvCommonCredRegionMsg
 * resource bundle for one locale. The labels cover the host, target name, Oracle home name and
 * credential columns, the same-for-all and different-for-each choices, and an add-new-credentials
 * title. The constructor fills every label once at creation; the setters then let callers replace
 * any label without going back to the bundle.
 */
package oracle.sysman.db.provcommon.model.regions.dbcred.beans;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.regions.dbcred.rb.DbProvCommonCredRegionMsg;

public class DbCredRegionDisplayValueBean {
	private String hostColumnDisplayValue = null;
	private String targetNameColumnDisplayValue = null;
	private String oracleHomeNameColumnDisplayValue = null;
	private String credNameColumnDisplayValue = null;
	private String sameForAllDisplayValue = null;
	private String diffForEachDisplayValue = null;
	private String addNewCredentialsTitle = null;
	private Locale m_locale = null;
	
	public DbCredRegionDisplayValueBean(Locale locale) {
		// The locale must be stored before the lookups below, because getResourceString reads
		// m_locale to choose the bundle.
		m_locale = locale;
		hostColumnDisplayValue = getResourceString("HOST_NAME_COL");
		targetNameColumnDisplayValue = getResourceString("TARGET_NAME_COL");
		oracleHomeNameColumnDisplayValue = getResourceString("ORACLE_HOME_NAME_COL");
		credNameColumnDisplayValue = getResourceString("CREDENTIAL_COL");
		sameForAllDisplayValue = getResourceString("SAME_FOR_ALL");
		diffForEachDisplayValue = getResourceString("DIFF_FOR_EACH");
		addNewCredentialsTitle = getResourceString("ADD_NEW_CRED_TITLE");
	}
	
	/**
	 * A value set here replaces the bundle text, and later getter calls return it.
	 */
	public void setHostColumnDisplayValue(String hostColumnDisplayValue) {
		this.hostColumnDisplayValue = hostColumnDisplayValue;
	}

	public String getHostColumnDisplayValue() {
		return hostColumnDisplayValue;
	}

	public void setTargetNameColumnDisplayValue(String targetNameColumnDisplayValue) {
		this.targetNameColumnDisplayValue = targetNameColumnDisplayValue;
	}

	public String getTargetNameColumnDisplayValue() {
		return targetNameColumnDisplayValue;
	}

	public String getOracleHomeNameColumnDisplayValue() {
		return oracleHomeNameColumnDisplayValue;
	}
	
	public void setOracleHomeNameColumnDisplayValue(String oracleHomeNameColumnDisplayValue) {
		this.oracleHomeNameColumnDisplayValue = oracleHomeNameColumnDisplayValue;
	}
	
	public void setCredNameColumnDisplayValue(String credNameColumnDisplayValue) {
		this.credNameColumnDisplayValue = credNameColumnDisplayValue;
	}

	public String getCredNameColumnDisplayValue() {
		return credNameColumnDisplayValue;
	}

	public void setSameForAllDisplayValue(String sameForAllDisplayValue) {
		this.sameForAllDisplayValue = sameForAllDisplayValue;
	}

	public String getSameForAllDisplayValue() {
		return sameForAllDisplayValue;
	}

	public void setDiffForEachDisplayValue(String diffForEachDisplayValue) {
		this.diffForEachDisplayValue = diffForEachDisplayValue;
	}

	public String getDiffForEachDisplayValue() {
		return diffForEachDisplayValue;
	}	

	/**
	 * Fetches the bundle for m_locale on every call and reads one key from it. A missing bundle or
	 * key throws MissingResourceException, and a null locale makes getBundle throw
	 * NullPointerException, so construction fails if any of the seven keys cannot be resolved.
	 */
	private String getResourceString(String rscId) {
		ResourceBundle rb = ResourceBundle.getBundle(DbProvCommonCredRegionMsg.class.getName(), m_locale);
		return rb.getString(rscId);
	}

	public void setAddNewCredentialsTitle(String addNewCredentialsTitle) {
		this.addNewCredentialsTitle = addNewCredentialsTitle;
	}

	public String getAddNewCredentialsTitle() {
		return addNewCredentialsTitle;
	}

}
