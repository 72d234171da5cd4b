/*
 * Supplies Hungarian-locale description strings for JMX MBeans as a java.util.ListResourceBundle,
 * so ResourceBundle.getBundle selects it when the requested locale is Hungarian. The only state is
 * the static key/value table; getContents hands that table to the ListResourceBundle base class,
 * which turns it into its lookup map on first use. Lookups by key then return the matching text,
 * and keys not found here are resolved through the parent bundle chain that getBundle attaches.
 * Keys are grouped by prefix: userprefs operations, UPSConfig attributes and actions,
 * BusinessRuleTerms composite-type items, the Profiles MBean, and Config properties.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * JMX MBean descriptions
 */
public class Messages_hu extends ListResourceBundle {

  /**
   * The base class calls this when it lazily builds its lookup map, on the first getObject,
   * getString or getKeys call. It copies each row into a map at that point. Later changes to the
   * array therefore do not change lookups through a bundle whose map is already built.
   */
  @Override
  public Object[][] getContents
     () {
    // Returns the same static array object on every call, not a fresh copy. Every row must be a
    // two-element pair of String key and non-null value, because ListResourceBundle rejects a null
    // key or value with a NullPointerException while building its map. The first lookup would then
    // fail.
    return messages_;
  }

  private static final Object[][] messages_ =
  {
    /**
     *     MBean descriptions
     */
    {
    "oracle.sdp.messaging.userprefs.businessmanager.description",
    "Szab\u00e1lyki\u00e9rt\u00e9kel\u00e9shez rendelkez\u00e9sre \u00e1ll\u00f3 \u00fczleti felt\u00e9telek megjelen\u00edt\u00e9se"
    },
    {
    "oracle.sdp.messaging.userprefs.getValidBusinessTerms",
    "Szab\u00e1lyki\u00e9rt\u00e9kel\u00e9shez rendelkez\u00e9sre \u00e1ll\u00f3 \u00fczleti felt\u00e9telek megjelen\u00edt\u00e9se"
    },
    {
    "oracle.sdp.messaging.userprefs.removeBusinessTerms",
    "\u00dczleti felt\u00e9tel elt\u00e1vol\u00edt\u00e1sa, a visszaadott \u00e9rt\u00e9k igaz, ha a m\u0171velet sikeres"
    },
    {
    "oracle.sdp.messaging.userprefs.addBusinessTerms",
    "\u00dczleti felt\u00e9tel felv\u00e9tele, a visszaadott \u00e9rt\u00e9k igaz, ha a m\u0171velet sikeres"
    },
    {
    "oracle.sdp.messaging.userprefs.containsBusinessTerms",
    "Igaz \u00e9rt\u00e9k visszaad\u00e1sa, ha az \u00fczleti felt\u00e9tel regisztr\u00e1l\u00e1s"
    },
    {
    "oracle.sdp.messaging.userprefs.businessterm.description",
    "Egyedi \u00fczleti felt\u00e9telek kezel\u00e9se"
    },
    {
    "oracle.sdp.messaging.userprefs.getBusinessTermName",
    "\u00dczleti felt\u00e9tel nev\u00e9nek visszaad\u00e1sa"
    },
    {
    "oracle.sdp.messaging.userprefs.getBusinessTermType",
    "\u00dczleti felt\u00e9tel t\u00edpus\u00e1nak visszaad\u00e1sa"
    },
    {
    "oracle.sdp.messaging.userprefs.getElementList",
    "\u00dczleti felt\u00e9tel megengedett \u00e9rt\u00e9keinek visszaad\u00e1sa"
    },
    {
    "oracle.sdp.messaging.userprefs.removeElementList",
    "\u00c9rt\u00e9k elt\u00e1vol\u00edt\u00e1sa a megengedett \u00e9rt\u00e9kek list\u00e1j\u00e1r\u00f3l; a visszaadott \u00e9rt\u00e9k igaz, ha a m\u0171velet sikeres"
    },
    {
    "oracle.sdp.messaging.userprefs.addElementList",
    "\u00c9rt\u00e9k felv\u00e9tele a megengedett \u00e9rt\u00e9kek list\u00e1j\u00e1ra; a visszaadott \u00e9rt\u00e9k igaz, ha a m\u0171velet sikeres"
    },

    {
      "UPSConfig.appConfig.description",
      "Szab\u00E1lyki\u00E9rt\u00E9kel\u00E9shez rendelkez\u00E9sre \u00E1ll\u00F3 \u00FCzleti "+
      "felt\u00E9telek megjelen\u00EDt\u00E9se"
    },

    // MBean Attributes

    {
      "UPSConfig.appConfig.root.property.persistenceType",
      "RBNS - meg\u0151rz\u00E9si t\u00EDpus"
    },

    {
      "UPSConfig.appConfig.root.property.platform",
      "RBNS - adatb\u00E1zis-platform"
    },

    {
      "UPSConfig.appConfig.root.property.persistenceDir",
      "RBNS f\u00E1jl alap\u00FA meg\u0151rz\u00E9ssel haszn\u00E1land\u00F3 "+
      "k\u00F6nyvt\u00E1r"
    },

    {
      "UPSConfig.appConfig.root.property.persistenceFile",
      "RBNS f\u00E1jl alap\u00FA meg\u0151rz\u00E9ssel haszn\u00E1land\u00F3 "+
      "f\u00E1jl"
    },

    {
      "UPSConfig.appConfig.root.property.businessRuleMap",
      "RBNS \u00FCzleti szab\u00E1ly t\u00E9rk\u00E9pe"
    },

    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm",
      "\u00DCzleti felt\u00E9tel neve"
    },

    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry."+
      "businessTermType",
      "\u00DCzleti felt\u00E9tel t\u00EDpusa"
    },

    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry."+
      "businessTermDesc",
      "\u00DCzleti felt\u00E9tel le\u00EDr\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry."+
      "businessTermRes",
      "\u00DCzleti felt\u00E9tel forr\u00E1sk\u00F6tege"
    },

    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes",
      "Az \u00FCzleti felt\u00E9tel m\u00E9diat\u00EDpusai"
    },

    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider",
      "Az \u00FCzleti felt\u00E9tel t\u00E9nyszolg\u00E1ltat\u00F3 "+
      "oszt\u00E1lya"
    },

    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues",
      "Az \u00FCzleti felt\u00E9tel megengedett \u00E9rt\u00E9kei"
    },

    // MBean Actions

    {
      "UPSConfig.appConfig.root.action.setBusinessRuleMap",
      "Az \u00DCzleti szab\u00E1ly t\u00E9rk\u00E9p be\u00E1ll\u00EDt\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.getBusinessRuleMap",
      "Az \u00DCzleti szab\u00E1ly t\u00E9rk\u00E9p beolvas\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.createBusinessRuleMap",
      "\u00DCzleti szab\u00E1ly t\u00E9rk\u00E9p l\u00E9trehoz\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.addBusinessRuleMapEntry",
      "\u00DCzleti szab\u00E1ly t\u00E9rk\u00E9p bejegyz\u00E9s\u00E9nek "+
      "hozz\u00E1ad\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry",
      "\u00DCzleti szab\u00E1ly t\u00E9rk\u00E9p bejegyz\u00E9s\u00E9nek "+
      "t\u00F6rl\u00E9se"
    },

    {
      "UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries",
      "\u00DCzleti szab\u00E1ly t\u00E9rk\u00E9p \u00F6sszes bejegyz\u00E9s\u00E9nek "+
      "t\u00F6rl\u00E9se"
    },

    {
      "UPSConfig.appConfig.root.action.getBusinessTermName",
      "\u00DCzleti felt\u00E9tel nev\u00E9nek visszaad\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.getBusinessTermType",
      "\u00DCzleti felt\u00E9tel t\u00EDpus\u00E1nak visszaad\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.getBusinessTermDesc",
      "\u00DCzleti felt\u00E9tel le\u00EDr\u00E1s\u00E1nak visszaad\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.getBusinessTermRes",
      "Az \u00FCzleti felt\u00E9tel megengedett \u00E9rt\u00E9k\u00E9nek "+
      "visszaad\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.getBt",
      "\u00DCzleti felt\u00E9tel visszaad\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.setBt",
      "\u00DCzleti felt\u00E9tel be\u00E1ll\u00EDt\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.getBtType",
      "\u00DCzleti felt\u00E9tel t\u00EDpus\u00E1nak visszaad\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.setBtType",
      "\u00DCzleti felt\u00E9tel t\u00EDpus\u00E1nak be\u00E1ll\u00EDt\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.getBtDesc",
      "\u00DCzleti felt\u00E9tel le\u00EDr\u00E1s\u00E1nak visszaad\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.setBtDesc",
      "Az \u00FCzleti felt\u00E9tel le\u00EDr\u00E1s\u00E1nak be\u00E1ll\u00EDt\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.getBtRes",
      "\u00DCzleti felt\u00E9tel forr\u00E1sk\u00F6teg\u00E9nek visszaad\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.setBtRes",
      "\u00DCzleti felt\u00E9tel forr\u00E1sk\u00F6teg\u00E9nek be\u00E1ll\u00EDt\u00E1sa"
    },

    {
      "UPSConfig.appConfig.root.action.setMediaTypes",
      "Az \u00FCzleti felt\u00E9tel m\u00E9diat\u00EDpusainak nev\u00E9t \u00E1ll\u00EDtja "+
      "be"
    },

    {
      "UPSConfig.appConfig.root.action.getMediaTypes",
      "Az \u00FCzleti felt\u00E9tel m\u00E9diat\u00EDpusait adja vissza"
    },

    {
      "UPSConfig.appConfig.root.action.setFactProvider",
      "Be\u00E1ll\u00EDtja az \u00FCzleti felt\u00E9tel t\u00E9nyszolg\u00E1ltat\u00F3 "+
      "oszt\u00E1ly\u00E1nak nev\u00E9t"
    },

    {
      "UPSConfig.appConfig.root.action.getFactProvider",
      "Visszaadja az \u00FCzleti felt\u00E9tel "+
      "t\u00E9nyszolg\u00E1ltat\u00F3 oszt\u00E1ly\u00E1nak nev\u00E9t"
    },

    {
      "UPSConfig.appConfig.root.action.setAllowedValues",
      "Be\u00E1ll\u00EDtja az \u00FCzleti felt\u00E9tel megengedett "+
      "\u00E9rt\u00E9keit"
    },

    {
      "UPSConfig.appConfig.root.action.getAllowedValues",
      "Visszaadja az \u00FCzleti felt\u00E9tel megengedett "+
      "\u00E9rt\u00E9keit"
    },

    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type",
    "\u00DCzleti szab\u00E1ly t\u00E9rk\u00E9pbejegyz\u00E9se"
    },
    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName",
    "\u00DCzleti felt\u00E9tel neve"
    },
    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType",
    "\u00DCzleti felt\u00E9tel t\u00EDpusa"
    },
    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry."+
    "termDescription",
    "\u00DCzleti felt\u00E9tel le\u00EDr\u00E1sa"
    },

    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry."+
    "termResource",
    "\u00DCzleti felt\u00E9tel er\u0151forr\u00E1sk\u00F6tege"
    },
    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes",
    "M\u00E9diat\u00EDpusok"
    },
    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider",
    "T\u00E9nyszolg\u00E1ltat\u00F3 oszt\u00E1lya"
    },
    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues",
    "Jelen \u00FCzleti felt\u00E9tel megengedett \u00E9rt\u00E9kei"
    },

    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type",
    "\u00dczleti szab\u00e1ly t\u00e9rk\u00e9pe"
    },
    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries",
    "Bejegyz\u00E9sek"
    },

    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry."+
    "AllowedValue.type",
    "Megengedett \u00E9rt\u00E9k"
    },
    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry."+
    "AllowedValue.value",
    "\u00C9rt\u00E9k"
    },
    {
    "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry."+
    "AllowedValue.nlsID",
    "NLS ID"
    },

    /*
     * Profiles MBean
     */
    {
    "oracle.sdp.messaging.Profiles.description",
    "Alkalmaz\u00E1spart\u00EDcion\u00E1l\u00E1si profil"
    },
    {
    "oracle.sdp.messaging.Profiles.defaultProfile",
    "Alap\u00E9rtelmezett profilazonos\u00EDt\u00F3 be\u00E1ll\u00EDt\u00E1sa vagy "+
    "lek\u00E9rdez\u00E9se"
    },
    {
    "oracle.sdp.messaging.Profiles.getProfiles",
    "\u00d6sszes profil beolvas\u00e1sa"
    },
    {
    "oracle.sdp.messaging.Profiles.getProfile",
    "Megl\u00E9v\u0151 profil beolvas\u00E1sa"
    },
    {
    "oracle.sdp.messaging.Profiles.clearProfiles",
    "\u00d6sszes profil t\u00f6rl\u00e9se"
    },
    {
    "oracle.sdp.messaging.Profiles.deleteProfile",
    "Megl\u00E9v\u0151 profil t\u00F6rl\u00E9se"
    },
    {
    "oracle.sdp.messaging.Profiles.saveProfile",
    "\u00DAj vagy megl\u00E9v\u0151 profil ment\u00E9se"
    },
    {
    "oracle.sdp.messaging.Profiles.Profile.id",
    "Profilazonos\u00EDt\u00F3"
    },
    {
    "oracle.sdp.messaging.Profiles.Profile.name",
    "Profiln\u00E9v"
    },
    {
    "oracle.sdp.messaging.Profiles.Profile.desc",
    "Profil le\u00edr\u00e1sa"
    },
    {
    "oracle.sdp.messaging.Profiles.Profile.localeSource",
    "Profil nyelvi-ter\u00fcleti be\u00e1ll\u00edt\u00e1s\u00e1nak forr\u00e1sa"
    },
    {
    "oracle.sdp.messaging.Profiles.Profile.idmChannel",
    "IDM-csatorn\u00E1k el\u00E9rhet\u0151s\u00E9ge"
    },
    {
    "oracle.sdp.messaging.Profiles.Profile.userChannel",
    "Felhaszn\u00E1l\u00F3i csatorn\u00E1k el\u00E9rhet\u0151s\u00E9ge"
    },
    {
    "oracle.sdp.messaging.Profiles.Profile.messagingFilter",
    "\u00DCzenetsz\u0171r\u0151k el\u00E9rhet\u0151s\u00E9ge"
    },
    {
    "oracle.sdp.messaging.Profiles.Profile.voicecallFilter",
    "Hangh\u00EDv\u00E1si sz\u0171r\u0151k el\u00E9rhet\u0151s\u00E9ge"
    },
    {
    "oracle.sdp.messaging.Profiles.Profile.terms",
    "A profilban rendelkez\u00E9sre \u00E1ll\u00F3 \u00FCzleti felt\u00E9telek"
    },

    /**
     * MBean Config Properties
     */
    {
    "oracle.sdp.messaging.Config.description",
    "Felhaszn\u00E1l\u00F3 kommunik\u00E1ci\u00F3s be\u00E1ll\u00EDt\u00E1sainak konfigur\u00E1l\u00E1sa"
    },
    {
    "oracle.sdp.messaging.Config.userNameCaseSensitive",
    "A kis- \u00E9s nagybet\u0171k megk\u00fcl\u00f6nb\u00f6ztet\u00e9se a felhaszn\u00E1l\u00f3n\u00e9vben - beolvas\u00e1s vagy be\u00e1ll\u00edt\u00e1s"
    },
    {
    "oracle.sdp.messaging.Config.stringTermCaseMatch",
    "A kis- \u00E9s nagybet\u0171k megk\u00fcl\u00f6nb\u00f6ztet\u00e9se a karakterl\u00e1nc t\u00edpus\u00fa kifejez\u00e9sekben - beolvas\u00e1s vagy be\u00e1ll\u00edt\u00e1s"
    },
    {
    "oracle.sdp.messaging.Config.jpsContextProviderName",
    "Az els\u0151dleges JPS-k\u00f6rnyezetszolg\u00e1ltat\u00f3 nev\u00e9nek beolvas\u00e1sa vagy be\u00e1ll\u00edt\u00e1sa"
    },

  };
}
