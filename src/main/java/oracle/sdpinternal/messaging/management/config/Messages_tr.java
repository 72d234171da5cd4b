/*
 * Supplies Turkish-locale text for message keys that describe user-preference operations,
 * configuration properties and actions, business rule map entries, profiles and general settings,
 * as a java.util.ListResourceBundle. ResourceBundle.getBundle finds this class by the _tr suffix
 * on the base name oracle.sdpinternal.messaging.management.config.Messages when the requested
 * locale's language is Turkish. Any key not found here is passed on to the parent bundle in the
 * lookup chain. ListResourceBundle calls getContents once, on first lookup, to fill its own
 * key-to-value map, and later lookups read only that map. The only state is the single static
 * table, shared by every instance of the class.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * getBundle creates class-based bundles through a public no-argument constructor, so the class has
 * to stay public and must not lose its implicit default constructor. Its locale comes from the
 * class name, not from anything in the code.
 */
public class Messages_tr extends ListResourceBundle
{         
  /**
   * ListResourceBundle reads the result as pairs: in each inner array, index 0 must be a String
   * key and index 1 the value. A null key or value makes the first lookup throw
   * NullPointerException. If a key appears twice, the later row replaces the earlier one in the
   * map.
   */
  @Override
  public Object[][] getContents() {
    // The shared static array is returned itself, not a copy. Because the base class reads it only
    // once to build its map, a bundle that is already loaded keeps whatever the table held at that
    // moment.
    return messages_;
  }
    
    
    private static final Object[][] messages_ = {
        {"oracle.sdp.messaging.userprefs.businessmanager.description", "Kural de\u011ferlendirmesi i\u00E7in kullan\u0131labilen i\u015F ko\u015Fullar\u0131n\u0131 g\u00F6ster"},
        {"oracle.sdp.messaging.userprefs.getValidBusinessTerms", "Kural de\u011ferlendirmesi i\u00E7in kullan\u0131labilen i\u015F ko\u015Fullar\u0131n\u0131 g\u00F6ster" },
        {"oracle.sdp.messaging.userprefs.removeBusinessTerms", "\u0130\u015F ko\u015Fulunu kald\u0131r, kald\u0131rma ba\u015Far\u0131l\u0131ysa do\u011Fru yan\u0131t\u0131n\u0131 d\u00F6nd\u00FCr" },
        {"oracle.sdp.messaging.userprefs.addBusinessTerms", "Yeni i\u015F ko\u015Fulu ekle, ekleme ba\u015Far\u0131l\u0131ysa do\u011Fru yan\u0131t\u0131n\u0131 d\u00F6nd\u00FCr\u00FCr" },
        {"oracle.sdp.messaging.userprefs.containsBusinessTerms", "\u0130\u015F ko\u015Fulu kaydol ise do\u011Fru yan\u0131t\u0131n\u0131 d\u00F6nd\u00FCr" },
        {"oracle.sdp.messaging.userprefs.businessterm.description", "Bireysel i\u015F ko\u015Fullar\u0131n\u0131n idaresi" },
        {"oracle.sdp.messaging.userprefs.getBusinessTermName", "\u0130\u015F ko\u015Fulunun ad\u0131n\u0131 d\u00F6nd\u00FCr\u00FCr" },
        {"oracle.sdp.messaging.userprefs.getBusinessTermType", "\u0130\u015F ko\u015Fulu t\u00FCr\u00FCn\u00FC d\u00F6nd\u00FCr\u00FCr" },
        {"oracle.sdp.messaging.userprefs.getElementList", "\u0130\u015F ko\u015Fulu i\u00E7in izin verilen de\u011Ferleri d\u00F6nd\u00FCr\u00FCr" },
        {"oracle.sdp.messaging.userprefs.removeElementList", "De\u011Feri izin verilen de\u011Ferler listesinden kald\u0131r, ba\u015Far\u0131l\u0131ysa do\u011Fru yan\u0131t\u0131n\u0131 d\u00F6nd\u00FCr\u00FCr" },
        {"oracle.sdp.messaging.userprefs.addElementList", "De\u011Feri izin verilen de\u011Ferler listesine ekle, ba\u015Far\u0131l\u0131ysa do\u011Fru yan\u0131t\u0131n\u0131 d\u00F6nd\u00FCr\u00FCr" },

        // Configuration labels
        {"UPSConfig.appConfig.description", "Kural de\u011ferlendirmesi i\u00E7in kullan\u0131labilen i\u015F ko\u015Fullar\u0131n\u0131 g\u00F6ster"},
        {"UPSConfig.appConfig.root.property.persistenceType", "RBNS i\u00E7in s\u00FCreklilik t\u00FCr\u00FC"},
        {"UPSConfig.appConfig.root.property.platform", "RBNS i\u00E7in VT platformu"},
        {"UPSConfig.appConfig.root.property.persistenceDir", "RBNS Dosyas\u0131 tabanl\u0131 s\u00FCrd\u00FCrme ile kullan\u0131lacak dizin"},
        {"UPSConfig.appConfig.root.property.persistenceFile", "RBNS Dosyas\u0131 tabanl\u0131 s\u00FCrd\u00FCrme ile kullan\u0131lacak dosya"},
        {"UPSConfig.appConfig.root.property.businessRuleMap", "RBNS i\u00E7in i\u015F kural\u0131 e\u015Flemesi"},
        {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm", "\u0130\u015F ko\u015Fulu ad\u0131"},
        {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType", "\u0130\u015F ko\u015Fulu t\u00FCr\u00FC"},
        {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc", "\u0130\u015F ko\u015Fulunun a\u00E7\u0131klamas\u0131"},
        {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes", "\u0130\u015F Ko\u015Fulu i\u00E7in kaynak destesi"},
        {"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes", "\u0130\u015F d\u00F6nemi medya t\u00FCrleri"},
        {"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider", "\u0130\u015F d\u00F6nemi Bilgi Sa\u011Flay\u0131c\u0131 s\u0131n\u0131f\u0131"},
        {"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues", "\u0130\u015F d\u00F6nemi izin verilen De\u011Ferleri"},

        {"UPSConfig.appConfig.root.action.setBusinessRuleMap", "\u0130\u015F kural\u0131 e\u015Flemesini ayarla"},
        {"UPSConfig.appConfig.root.action.getBusinessRuleMap", "\u0130\u015F kural\u0131 e\u015Flemesini al"},
        {"UPSConfig.appConfig.root.action.createBusinessRuleMap", "\u0130\u015F kural\u0131 e\u015Flemesi olu\u015Ftur"},
        {"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry", "\u0130\u015F kural\u0131 e\u015Flemesi giri\u015Fi ekle"},
        {"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry", "\u0130\u015F kural\u0131 e\u015Flemesi giri\u015Fini sil"},
        {"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries", "\u0130\u015F kural\u0131 e\u015Flemesi giri\u015Flerini temizle"},

        {"UPSConfig.appConfig.root.action.getBusinessTermName", "\u0130\u015F ko\u015Fulu ad\u0131n\u0131 d\u00F6nd\u00FCr\u00FCr"},
        {"UPSConfig.appConfig.root.action.getBusinessTermType", "\u0130\u015F ko\u015Fulu t\u00FCr\u00Fcn\u00FC d\u00F6nd\u00FCr\u00FCr"},
        {"UPSConfig.appConfig.root.action.getBusinessTermDesc", "\u0130\u015F ko\u015Fulunun a\u00E7\u0131klamas\u0131n\u0131 d\u00F6nd\u00FCr\u00FCr"},
        {"UPSConfig.appConfig.root.action.getBusinessTermRes", "\u0130\u015F ko\u015Fulunun kaynak destesini d\u00F6nd\u00FCr\u00FCr"},

        {"UPSConfig.appConfig.root.action.getBt", "\u0130\u015F ko\u015Fulunu d\u00F6nd\u00FCr\u00FCr"},
        {"UPSConfig.appConfig.root.action.setBt", "\u0130\u015F ko\u015Fulunu ayarlar"},

        {"UPSConfig.appConfig.root.action.getBtType", "\u0130\u015F ko\u015Fulu t\u00FCr\u00Fcn\u00FC d\u00F6nd\u00FCr\u00FCr"},
        {"UPSConfig.appConfig.root.action.setBtType", "\u0130\u015F ko\u015Fulu t\u00FCr\u00Fcn\u00FC ayarlar"},

        {"UPSConfig.appConfig.root.action.getBtDesc", "\u0130\u015F ko\u015Fulu a\u00E7\u0131klamas\u0131n\u0131 d\u00F6nd\u00FCr\u00FCr"},
        {"UPSConfig.appConfig.root.action.setBtDesc", "\u0130\u015F ko\u015Fulu a\u00E7\u0131klamas\u0131n\u0131 ayarlar"},

        {"UPSConfig.appConfig.root.action.getBtRes", "\u0130\u015F ko\u015Fulu kaynak destesini d\u00F6nd\u00FCr\u00FCr"},
        {"UPSConfig.appConfig.root.action.setBtRes", "\u0130\u015F ko\u015Fulu kaynak destesini ayarlar"},

        {"UPSConfig.appConfig.root.action.setMediaTypes", "\u0130\u015F d\u00F6nemi medya t\u00FCr\u00FC adlar\u0131n\u0131 ayarlar"},
        {"UPSConfig.appConfig.root.action.getMediaTypes", "\u0130\u015F d\u00F6nemi medya t\u00FCrlerini d\u00F6nd\u00FCr\u00FCr"},
        {"UPSConfig.appConfig.root.action.setFactProvider", "\u0130\u015F d\u00F6nemi bilgi sa\u011Flay\u0131c\u0131 s\u0131n\u0131f ad\u0131n\u0131 ayarlar"},
        {"UPSConfig.appConfig.root.action.getFactProvider", "\u0130\u015F d\u00F6nemi bilgi sa\u011Flay\u0131c\u0131 s\u0131n\u0131f ad\u0131n\u0131 d\u00F6nd\u00FCr\u00FCr"},
        {"UPSConfig.appConfig.root.action.setAllowedValues", "\u0130\u015F d\u00F6neminin izin verilen de\u011Ferlerini ayarlar"},
        {"UPSConfig.appConfig.root.action.getAllowedValues", "\u0130\u015F d\u00F6neminin izin verilen de\u011Ferlerini d\u00F6nd\u00FCr\u00FCr"},
        
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "\u0130\u015F Kural\u0131 E\u015Fleme Giri\u015Fi"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName", "\u0130\u015F Ko\u015Fulu Ad\u0131"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType", "\u0130\u015F Ko\u015Fulu T\u00FCr\u00FC"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription", "\u0130\u015F Ko\u015Fulu A\u00E7\u0131klamas\u0131"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource", "\u0130\u015F Ko\u015Fulu Kaynak Paketi"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes", "Ortam T\u00FCrleri"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider", "Bilgi Sa\u011Flay\u0131c\u0131 S\u0131n\u0131f\u0131"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues", "Bu d\u00F6nemin \u0130zin Verilen De\u011Ferleri;"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "\u0130\u015F Kural\u0131 E\u015Fleme"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "Giri\u015Fler"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "\u0130zin Verilen De\u011Fer"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value", "De\u011Fer"},
        {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID", "NLS ID"},

        {"oracle.sdp.messaging.Profiles.description", "Uygulama b\u00F6l\u00FCmleme profilleri"},
        {"oracle.sdp.messaging.Profiles.defaultProfile", "Profil no \u00F6nde\u011Feri al veya ayarla"},
        {"oracle.sdp.messaging.Profiles.getProfiles", "B\u00F6l\u00FCmleme profillerinin t\u00FCm\u00FCn\u00FC al"},
        {"oracle.sdp.messaging.Profiles.getProfile", "Mevcut profil al"},
        {"oracle.sdp.messaging.Profiles.clearProfiles", "Profillerin t\u00FCm\u00FCn\u00FC sil"},
        {"oracle.sdp.messaging.Profiles.deleteProfile", "Mevcut profil sil"},
        {"oracle.sdp.messaging.Profiles.saveProfile", "Yeni veya mevcut profil kaydet"},

        {"oracle.sdp.messaging.Profiles.Profile.id", "Profil no"},
        {"oracle.sdp.messaging.Profiles.Profile.name", "Profil ad\u0131"},
        {"oracle.sdp.messaging.Profiles.Profile.desc", "Profil a\u00E7\u0131klamas\u0131"},
        {"oracle.sdp.messaging.Profiles.Profile.localeSource", "Profil yerel ayar kayna\u011F\u0131"},
        {"oracle.sdp.messaging.Profiles.Profile.idmChannel", "IDM kanallar\u0131n\u0131n kullan\u0131labilirli\u011Fi"},
        {"oracle.sdp.messaging.Profiles.Profile.userChannel", "Kullan\u0131c\u0131 kanallar\u0131n\u0131n kullan\u0131labilirli\u011Fi"},
        {"oracle.sdp.messaging.Profiles.Profile.messagingFilter", "Mesajla\u015Fma filtrelerinin kullan\u0131labilirli\u011Fi"},
        {"oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "Sesli arama filtrelerinin kullan\u0131labilirli\u011Fi"},
        {"oracle.sdp.messaging.Profiles.Profile.terms", "Profildeki kullan\u0131labilir i\u015F ko\u015Fullar\u0131"},

        {"oracle.sdp.messaging.Config.description", "Kullan\u0131c\u0131 \u0130leti\u015Fim Tercihi Konfig\u00FCrasyonu"},
        {"oracle.sdp.messaging.Config.userNameCaseSensitive", "Kullan\u0131c\u0131 ad\u0131 b\u00FCy\u00FCk/k\u00FC\u00E7\u00FCk harf duyarl\u0131l\u0131\u011F\u0131n\u0131 al veya ayarla"},
        {"oracle.sdp.messaging.Config.stringTermCaseMatch", "Dize terimi b\u00FCy\u00Fck/k\u00FC\u00E7\u00FCk harf e\u015Fle\u015Ftirmeyi al veya ayarla"},
        {"oracle.sdp.messaging.Config.jpsContextProviderName", "Birincil jps ba\u011Flam\u0131 sa\u011Flay\u0131c\u0131 ad\u0131n\u0131 al veya ayarla"},

    };
}
