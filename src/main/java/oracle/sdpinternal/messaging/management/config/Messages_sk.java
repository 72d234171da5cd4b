/*
 * Supplies Slovak text for management descriptions, keyed by dotted identifiers, through the
 * standard Java ListResourceBundle mechanism. The class has no logic of its own: getContents hands
 * back one static table of key and text pairs, and the inherited ResourceBundle lookup methods
 * read from it. The keys fall into groups by prefix: user preference operations on business terms,
 * application configuration properties and actions for the business rule map, fields of the
 * business rule map and its entries, partition profile operations and profile fields, and general
 * configuration attributes.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means this class only supplies data; the inherited handleGetObject
 * serves every lookup. A key that is not in the table is passed on to the parent bundle, if
 * ResourceBundle.getBundle set one. If no bundle in the chain has the key, getString or getObject
 * throws MissingResourceException. For example,
 * getString("oracle.sdp.messaging.Profiles.Profile.id") returns "ID profilu".
 */
public class Messages_sk extends ListResourceBundle {
  /**
   * Returns the same static array on every call rather than building a new one. ListResourceBundle
   * reads the pairs into its own lookup map the first time a key or the key set is requested, and
   * later lookups use that map. Because of that, later changes to the array contents may never be
   * seen by lookups. A null key or null value in any row makes that first load throw
   * NullPointerException. If a key appeared twice, the later row would replace the earlier one in
   * the map.
   */
  public Object[][] getContents() {
    return messages_;
  }
  
  /**
   * Each row holds exactly two elements: the lookup key first and its Slovak text second. All
   * values are Strings, so getString can be used for any key without a ClassCastException. Several
   * keys share the same text, for example the two getBusinessTermName keys, and stay separate
   * entries because their keys differ. The comma after the last row is legal in a Java array
   * initializer and adds no empty row. A new row must follow the same two-element key and text
   * shape. Its key must not repeat an existing one, because the later row would silently replace
   * the earlier text.
   */
  private static final Object[][] messages_= {
    
    {"oracle.sdp.messaging.userprefs.businessmanager.description",
     "Zobrazí dostupné obchodné podmienky pre hodnotenie pravidla"},
    {"oracle.sdp.messaging.userprefs.getValidBusinessTerms",
     "Zobrazí dostupné obchodné podmienky pre hodnotenie pravidla"},
    {"oracle.sdp.messaging.userprefs.removeBusinessTerms",
     "Odstráni obchodnú podmienku, vráti hodnotu pravda v prípade úspešného odstránenia"},
    {"oracle.sdp.messaging.userprefs.addBusinessTerms",
     "Pridá novú obchodnú podmienku, vráti hodnotu pravda v prípade úspešného pridania"},
    {"oracle.sdp.messaging.userprefs.containsBusinessTerms",
     "Vráti hodnotu pravda, ak je obchodná podmienka zaregistrovaná"},
    {"oracle.sdp.messaging.userprefs.businessterm.description",
     "Správa jednotlivých obchodných podmienok"},
    {"oracle.sdp.messaging.userprefs.getBusinessTermName",
     "Vráti názov obchodnej podmienky"},
    {"oracle.sdp.messaging.userprefs.getBusinessTermType",
     "Vráti typ obchodnej podmienky"},
    {"oracle.sdp.messaging.userprefs.getElementList",
     "Vráti povolené hodnoty pre obchodnú podmienku"},
    {"oracle.sdp.messaging.userprefs.removeElementList",
     "Odstráni hodnotu zo zoznamu povolených hodnôt, v prípade úspechu vráti hodnotu pravda"},
    {"oracle.sdp.messaging.userprefs.addElementList",
     "Pridá hodnotu do zoznamu povolených hodnôt, v prípade úspechu vráti hodnotu pravda"},

    {"UPSConfig.appConfig.description", "Zobrazí dostupné obchodné podmienky pre hodnotenie pravidla"},
    {"UPSConfig.appConfig.root.property.persistenceType", "Typ perzistencie pre RBNS"},
    {"UPSConfig.appConfig.root.property.platform", "Platforma databázy pre RBNS"},
    {"UPSConfig.appConfig.root.property.persistenceDir", "Adresár používaný pre perzistenciu založenú na súbore RBNS"},
    {"UPSConfig.appConfig.root.property.persistenceFile", "Súbor používaný pre perzistenciu založenú na súbore RBNS"},
    {"UPSConfig.appConfig.root.property.businessRuleMap", "Mapa obchodného pravidla pre RBNS" },
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm", "Názov obchodnej podmienky" },
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType", "Typ obchodnej podmienky" },
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc", "Popis obchodnej podmienky" },
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes", "Zväzok prostriedkov pre obchodnú podmienku" },
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes", "Typy médií pre obchodnú podmienku" },
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider", "Trieda poskytovateľa faktov pre obchodnú podmienku" },
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues", "Povolené hodnoty pre obchodnú podmienku" },
    {"UPSConfig.appConfig.root.action.setBusinessRuleMap", "Nastaví mapu obchodného pravidla"},
    {"UPSConfig.appConfig.root.action.getBusinessRuleMap", "Načíta mapu obchodného pravidla"},
    {"UPSConfig.appConfig.root.action.createBusinessRuleMap", "Vytvorí mapu obchodného pravidla"},
    {"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry", "Pridá položku mapy obchodného pravidla"},
    {"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry", "Odstráni položku mapy obchodného pravidla"},
    {"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries", "Vymaže položky mapy obchodného pravidla"},
    {"UPSConfig.appConfig.root.action.getBusinessTermName", "Vráti názov obchodnej podmienky"},
    {"UPSConfig.appConfig.root.action.getBusinessTermType", "Vráti typ obchodnej podmienky"},
    {"UPSConfig.appConfig.root.action.getBusinessTermDesc", "Vráti popis obchodnej podmienky"},
    {"UPSConfig.appConfig.root.action.getBusinessTermRes", "Vráti zväzok prostriedkov pre obchodnú podmienku"},
    {"UPSConfig.appConfig.root.action.getBt", "Vráti obchodnú podmienku"},
    {"UPSConfig.appConfig.root.action.setBt", "Nastaví obchodnú podmienku"},
    {"UPSConfig.appConfig.root.action.getBtType", "Vráti typ obchodnej podmienky"},
    {"UPSConfig.appConfig.root.action.setBtType", "Nastaví typ obchodnej podmienky"},
    {"UPSConfig.appConfig.root.action.getBtDesc", "Vráti popis obchodnej podmienky"},
    {"UPSConfig.appConfig.root.action.setBtDesc", "Nastaví popis obchodnej podmienky"},
    {"UPSConfig.appConfig.root.action.getBtRes", "Vráti zväzok prostriedkov obchodnej podmienky"},
    {"UPSConfig.appConfig.root.action.setBtRes", "Nastaví zväzok prostriedkov obchodnej podmienky"},
    {"UPSConfig.appConfig.root.action.setMediaTypes", "Nastaví názvy typov médií pre obchodnú podmienku"},
    {"UPSConfig.appConfig.root.action.getMediaTypes", "Vráti typy médií pre obchodnú podmienku"},
    {"UPSConfig.appConfig.root.action.setFactProvider", "Nastaví názov triedy poskytovateľa faktov pre obchodnú podmienku"},
    {"UPSConfig.appConfig.root.action.getFactProvider", "Vráti názov triedy poskytovateľa faktov pre obchodnú podmienku"},
    {"UPSConfig.appConfig.root.action.setAllowedValues", "Nastaví povolené hodnoty pre obchodnú podmienku"},
    {"UPSConfig.appConfig.root.action.getAllowedValues", "Vráti povolené hodnoty pre obchodnú podmienku"},

    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "Položka mapy obchodného pravidla" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName", "Názov obchodnej podmienky" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType", "Typ obchodnej podmienky" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription", "Popis obchodnej podmienky" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource", "Zväzok prostriedkov obchodnej podmienky" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes", "Typy médií" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider", "Trieda poskytovateľa faktov" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues", "Povolené hodnoty pre túto podmienku" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "Mapa obchodného pravidla" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "Položky" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "Povolená hodnota" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value", "Hodnota" },
    { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID", "NLS ID" },
    
    { "oracle.sdp.messaging.Profiles.description", "Profily delenia aplikácie na partície" },
    { "oracle.sdp.messaging.Profiles.defaultProfile", "Načítať alebo nastaviť ID predvoleného profilu" },
    { "oracle.sdp.messaging.Profiles.getProfiles", "Načítať všetky profily delenia na partície" },
    { "oracle.sdp.messaging.Profiles.getProfile", "Načítať existujúci profil" },
    { "oracle.sdp.messaging.Profiles.clearProfiles", "Odstrániť všetky profily" },
    { "oracle.sdp.messaging.Profiles.deleteProfile", "Odstrániť existujúci profil" },
    { "oracle.sdp.messaging.Profiles.saveProfile", "Uložiť nový alebo existujúci profil" },
    
    { "oracle.sdp.messaging.Profiles.Profile.id", "ID profilu" },
    { "oracle.sdp.messaging.Profiles.Profile.name", "Názov profilu" },
    { "oracle.sdp.messaging.Profiles.Profile.desc", "Popis profilu" },
    { "oracle.sdp.messaging.Profiles.Profile.localeSource", "Zdroj miestnych nastavení profilu" },
    { "oracle.sdp.messaging.Profiles.Profile.idmChannel", "Dostupnosť kanálov IDM" },
    { "oracle.sdp.messaging.Profiles.Profile.userChannel", "Dostupnosť kanálov používateľa" },
    { "oracle.sdp.messaging.Profiles.Profile.messagingFilter", "Dostupnosť filtrov spracovania správ" },
    { "oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "Dostupnosť filtrov hlasových hovorov" },
    { "oracle.sdp.messaging.Profiles.Profile.terms", "Obchodné podmienky dostupné v profile" },
    
    { "oracle.sdp.messaging.Config.description", "Konfigurácia preferencií komunikácie používateľa"},
    { "oracle.sdp.messaging.Config.userNameCaseSensitive", "Načítať alebo nastaviť rozlišovanie malých a veľkých písmen v mene používateľa"},
    { "oracle.sdp.messaging.Config.stringTermCaseMatch", "Načítať alebo nastaviť párovanie malých a veľkých písmen vo výraze reťazca"},
    { "oracle.sdp.messaging.Config.jpsContextProviderName", "Načítať alebo nastaviť názov primárneho poskytovateľa kontextu jps"},
    
  } ; //end of object
} //end of class
