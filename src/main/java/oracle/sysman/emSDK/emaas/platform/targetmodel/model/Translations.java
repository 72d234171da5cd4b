/*
 * Maps rows of the translations table, keyed by NLS id together with locale, to a read-only JPA
 * entity, and adds static helpers for using those rows. The findNlsid named query returns every
 * row for one NLS id, one per locale. translate falls back to a default text when a row or its
 * text is missing. The other helpers check an NLS id and build one from free text by replacing
 * separator characters.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;

import org.eclipse.persistence.annotations.ReadOnly;

/**
 * The class Translations is the model for the EMS_TRANSLATIONS
 * table that holds localized texts keyed by NLS id
 */
@ReadOnly
@javax.persistence.Entity
@Table (name="EMS_TRANSLATIONS")
@NamedQueries (
{
    @NamedQuery (name="Translations.findNlsid", query="select o from Translations o where o.nlsid=:nlsid")
})
public class  Translations
{
	// A public, mutable list of ten locale codes, with en last.
	public static final ArrayList<String> SUPPORTED_LOCALES = new ArrayList<String>(Arrays.asList("de", "es", "fr", "it", "ja", "ko", "pt", "zh_CN", "zh_TW", "en"));

	//id fields
    @Id
    @Column (name="NLSID")
    private String nlsid;
    // Locale is the second key column, so one NLS id can have one row per locale.
    @Id
    @Column (name="LOCALE")
    private String locale;
    @Column(name="NLS_TEXT")
    private String translation;
    @Column(name="METADATA_TYPE")
    private String metadataType;
    @Column(name="ROW_UPDATED_UTC")
    private Timestamp rowUpdatedTime;
    // Sets the row time from DateUtil.getCurrentUtcTimestamp on both insert and update. The field
    // has no setter, so this callback is the only place this class writes it.
    @PreUpdate
    @PrePersist
    public void updateTimeStamps()
    {
    	rowUpdatedTime = DateUtil.getCurrentUtcTimestamp();
    }
    
    // Returns the row's text only when the row exists and its text is neither null nor empty; for
    // example, a row whose text is "" yields def.
    public static String translate(Translations trans, String def) {
    	if(trans != null) {
    		if(trans.translation != null) {
    			if(!trans.translation.isEmpty()){
    				return trans.translation;
    			}
    		}
    	}
    	return def;
    }
    
    public static boolean validateNlsId(String nlsid)
    {
    	if(nlsid == null)
    	{
    		return true;
    	}
    	else
    	{
    		// String.matches tests the whole string, so this returns false only for a
    		// one-character id that is a space, comma, period or equals sign. An id such as a.b
    		// returns true, and null is accepted above.
    		if(nlsid.matches("[ ,\\.\\=]"))
    		{
    			return false;
    		}
    		else
    		{
    			return true;
    		}
    	}
    }
    
    public static String convertToGeneratedNlsId(String prefix, String in)
    {
    	// Replaces each space, comma, period, equals sign and parenthesis with an underscore; for
    	// prefix X and input a.b (c), the result is X_a_b__c_. A null input throws
    	// NullPointerException.
    	return prefix + "_" + in.replaceAll("[ ,\\.\\=\\)\\(]", "_");
    }
    
	/**
	 * @return the nlsid
	 */
	public String getNlsid() {
		return nlsid;
	}
	/**
	 * @param nlsid the nlsid to set
	 */
	public void setNlsid(String nlsid) {
		this.nlsid = nlsid;
	}
	/**
	 * @return the locale
	 */
	public String getLocale() {
		return locale;
	}
	/**
	 * @param locale the locale to set
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}
	/**
	 * @return the translation
	 */
	public String getTranslation() {
		return translation;
	}
	/**
	 * @param translation the translation to set
	 */
	public void setTranslation(String translation) {
		this.translation = translation;
	}
	/**
	 * @return the metadataType
	 */
	public String getMetadataType() {
		return metadataType;
	}
	/**
	 * @param metadataType the metadataType to set
	 */
	public void setMetadataType(String metadataType) {
		this.metadataType = metadataType;
	}
	/**
	 * @return the rowUpdatedTime
	 */
	public Timestamp getRowUpdatedTime() {
		return rowUpdatedTime;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Translations{" + "nlsid=" + nlsid + ", locale=" + locale + ", translation=" + translation + ", metadataType=" + metadataType + '}';
	}

}
