package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of TranslationsUpdate: its fields match the @Id fields of the entity by name and type.
 */
public class TranslationsUpdatePK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String nlsid;
    private String locale;

    public TranslationsUpdatePK() {
    }

    public TranslationsUpdatePK(String nlsid, String locale) {
        this.nlsid = nlsid;
        this.locale = locale;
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

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(nlsid);
        hash = 31 * hash + ObjectUtils.hashCode(locale);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final TranslationsUpdatePK other = (TranslationsUpdatePK) obj;
        return ObjectUtils.equals(nlsid, other.nlsid)
            && ObjectUtils.equals(locale, other.locale);
    }

    @Override
    public String toString() {
        return "TranslationsUpdatePK [" + nlsid + " : " + locale + "]";
    }
}
