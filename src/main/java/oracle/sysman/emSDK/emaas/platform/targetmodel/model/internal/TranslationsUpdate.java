/*
 * Maps EMS_TRANSLATIONS rows that hold translated text for one NLS id in one locale, keyed by
 * nlsid and locale through TranslationsUpdatePK. Each query filters by locale plus either the NLS
 * id or the metadata type, and one also narrows by NLS name. Only the lifecycle callback sets the
 * update time, just before an insert or update.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;

@Entity
@Table(name = "EMS_TRANSLATIONS")
@IdClass(TranslationsUpdatePK.class)
@NamedQueries({
  // Each of the three queries needs :locale bound along with its other parameters.
  @NamedQuery(name = "TranslationsUpdate.findNlsid", query = "select o from TranslationsUpdate o where o.nlsid=:nlsid and o.locale=:locale"),
  @NamedQuery(name = "TranslationsUpdate.findByMetadataType", query = "select o from TranslationsUpdate o where o.metadataType=:metadataType and o.locale=:locale"),
  @NamedQuery(name = "TranslationsUpdate.findByMetadataTypeAndNlsName", query = "select o from TranslationsUpdate o where o.metadataType=:metadataType and o.locale=:locale and o.nlsName=:nlsName")
})
public class TranslationsUpdate {

  @Id
  @Column(name = "NLSID")
  private String nlsid;

  @Id
  @Column(name = "LOCALE")
  private String locale;

  @Column(name = "NLS_TEXT")
  private String translation;

  @Column(name = "METADATA_TYPE")
  private String metadataType;

  @Column(name = "ROW_UPDATED_UTC")
  private Timestamp rowUpdatedTime;

  @Column(name = "NLS_NAME")
  private String nlsName;

  public TranslationsUpdate() {
  }

  // Runs before persist and before update, so each write stores the current UTC time in
  // ROW_UPDATED_UTC and replaces whatever was loaded. There is no setter, so callers cannot choose
  // this value.
  @PreUpdate
  @PrePersist
  public void updateTimeStamps() {
    this.rowUpdatedTime = DateUtil.getCurrentUtcTimestamp();
  }

  public String getNlsid() {
    return nlsid;
  }

  public void setNlsid(String nlsid) {
    this.nlsid = nlsid;
  }

  public String getLocale() {
    return locale;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  public String getTranslation() {
    return translation;
  }

  public void setTranslation(String translation) {
    this.translation = translation;
  }

  public String getMetadataType() {
    return metadataType;
  }

  public void setMetadataType(String metadataType) {
    this.metadataType = metadataType;
  }

  public Timestamp getRowUpdatedTime() {
    return rowUpdatedTime;
  }

  public String getNlsName() {
    return nlsName;
  }

  public void setNlsName(String nlsName) {
    this.nlsName = nlsName;
  }

  // Prints every stored field except rowUpdatedTime, and prints the translation text in full.
  @Override
  public String toString() {
    return "TranslationsUpdate{" + "nlsid=" + nlsid + ", locale=" + locale + ", translation=" + translation + ", metadataType=" + metadataType + ", nlsName=" + nlsName + '}';
  }
}
