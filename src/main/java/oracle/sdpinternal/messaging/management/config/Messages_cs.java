/*
 * Supplies the Czech-language texts for the management configuration's descriptions of business
 * rule terms, business rule map entries, application profiles and user communication preferences,
 * keyed by dotted identifiers. The only data is a static two-column table of key and text pairs;
 * the Java resource bundle machinery reads it through getContents and serves lookups from the
 * result. Control flows one way: a caller asks ResourceBundle.getBundle for this bundle's base
 * name with a Czech locale, the platform instantiates this class, and each getString call resolves
 * a key against the table. No state changes after class initialisation, so lookups need no
 * particular order of calls.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle subclass adds no lookup logic of its own; ListResourceBundle builds its key
 * map from getContents on the first lookup and answers later lookups from that map. A key absent
 * here is searched for in the parent bundle, if getBundle assigned one, and a
 * MissingResourceException results only when no bundle in the chain has it.
 */
public class Messages_cs extends ListResourceBundle {
  /**
   * ResourceBundle.getBundle creates the bundle reflectively, so this class needs a public
   * no-argument constructor; removing it or making it non-public would make the bundle impossible
   * to load by locale. It does nothing because all content lives in the static table.
   */
  public Messages_cs() {
  }

  /**
   * Overriding getContents is the single hook ListResourceBundle requires, and it is consulted to
   * populate the lookup map rather than on every getString call.
   */
  @Override
  public Object[][] getContents() {
    // Returns the same static array on every call instead of building a new one, so the table is
    // created once when the class initialises. For example,
    // getString("oracle.sdp.messaging.Profiles.Profile.id") on this bundle yields "ID profilu"
    // once the map is built from this array.
    return messages_;
  }

  private static final Object[][] messages_ = {
    {
      "oracle.sdp.messaging.userprefs.businessmanager.description",
      "Zobrazí smluvní podmínky pro vyhodnocení pravidla"
    },
    {
      "oracle.sdp.messaging.userprefs.getValidBusinessTerms",
      "Zobrazí smluvní podmínky pro vyhodnocení pravidla"
    },
    {
      "oracle.sdp.messaging.userprefs.removeBusinessTerms",
      "Odebere smluvní podmínku, vrátí hodnotu pravda, pokud je odebrání úspěšné"
    },
    {
      "oracle.sdp.messaging.userprefs.addBusinessTerms",
      "Přidá novou smluvní podmínku, vrátí hodnotu pravda, pokud je přidání úspěšné"
    },
    {
      "oracle.sdp.messaging.userprefs.containsBusinessTerms",
      "Vrátí hodnotu pravda, pokud je smluvní podmínka registrována"
    },
    {
      "oracle.sdp.messaging.userprefs.businessterm.description",
      "Správa jednotlivých smluvních podmínek"
    },
    {
      "oracle.sdp.messaging.userprefs.getBusinessTermName",
      "Vrátí název smluvní podmínky"
    },
    {
      "oracle.sdp.messaging.userprefs.getBusinessTermType",
      "Vrátí typ smluvní podmínky"
    },
    {
      "oracle.sdp.messaging.userprefs.getElementList",
      "Vrátí povolené hodnoty smluvní podmínky"
    },
    {
      "oracle.sdp.messaging.userprefs.removeElementList",
      "Odebere hodnotu ze seznamu povolených hodnot, v případě úspěšného odebrání vrátí hodnotu pravda"
    },
    {
      "oracle.sdp.messaging.userprefs.addElementList",
      "Přidá hodnotu ze seznamu povolených hodnot, v případě úspěšného přidání vrátí hodnotu pravda"
    },
    {
      "UPSConfig.appConfig.description",
      "Zobrazí smluvní podmínky pro vyhodnocení pravidla"
    },
    {
      "UPSConfig.appConfig.root.property.persistenceType",
      "Typ trvání pro RBNS"
    },
    {
      "UPSConfig.appConfig.root.property.platform",
      "Platforma DB pro RBNS"
    },
    {
      "UPSConfig.appConfig.root.property.persistenceDir",
      "Adresář používaný s trváním souboru RBNS"
    },
    {
      "UPSConfig.appConfig.root.property.persistenceFile",
      "Soubor používaný s trváním souboru RBNS"
    },
    {
      "UPSConfig.appConfig.root.property.businessRuleMap",
      "Mapa smluvních pravidel pro RBNS"
    },
    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm",
      "Název smluvní podmínky"
    },
    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType",
      "Typ smluvní podmínky"
    },
    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc",
      "Popis smluvní podmínky"
    },
    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes",
      "Svazek zdrojů pro smluvní podmínku"
    },
    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes",
      "Typy médií pro smluvní podmínku"
    },
    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider",
      "Třída poskytovatele skutečných údajů pro smluvní podmínku"
    },
    {
      "UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues",
      "Přípustné hodnoty pro smluvní podmínku"
    },
    {
      "UPSConfig.appConfig.root.action.setBusinessRuleMap",
      "Nastaví mapu smluvních pravidel"
    },
    {
      "UPSConfig.appConfig.root.action.getBusinessRuleMap",
      "Získá mapu smluvních pravidel"
    },
    {
      "UPSConfig.appConfig.root.action.createBusinessRuleMap",
      "Vytvoří mapu smluvních pravidel"
    },
    {
      "UPSConfig.appConfig.root.action.addBusinessRuleMapEntry",
      "Přidá záznam do mapy smluvních pravidel"
    },
    {
      "UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry",
      "Odstraní záznam z mapy smluvních pravidel"
    },
    {
      "UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries",
      "Vymaže záznamy z mapy smluvních pravidel"
    },
    {
      "UPSConfig.appConfig.root.action.getBusinessTermName",
      "Vrátí název smluvní podmínky"
    },
    {
      "UPSConfig.appConfig.root.action.getBusinessTermType",
      "Vrátí typ smluvní podmínky"
    },
    {
      "UPSConfig.appConfig.root.action.getBusinessTermDesc",
      "Vrátí popis smluvní podmínky"
    },
    {
      "UPSConfig.appConfig.root.action.getBusinessTermRes",
      "Vrátí svazek zdrojů pro smluvní podmínku"
    },
    {"UPSConfig.appConfig.root.action.getBt", "Vrátí smluvní podmínku"},
    {"UPSConfig.appConfig.root.action.setBt", "Nastaví smluvní podmínku"},
    {
      "UPSConfig.appConfig.root.action.getBtType",
      "Vrátí typ smluvní podmínky"
    },
    {
      "UPSConfig.appConfig.root.action.setBtType",
      "Nastaví typ smluvní podmínky"
    },
    {"UPSConfig.appConfig.root.action.getBtDesc", "Vrátí popis smluvní podmínky"},
    {
      "UPSConfig.appConfig.root.action.setBtDesc",
      "Nastaví popis smluvní podmínky"
    },
    {
      "UPSConfig.appConfig.root.action.getBtRes",
      "Vrátí svazek zdrojů smluvní podmínky"
    },
    {
      "UPSConfig.appConfig.root.action.setBtRes",
      "Nastaví svazek zdrojů smluvní podmínky"
    },
    {
      "UPSConfig.appConfig.root.action.setMediaTypes",
      "Nastaví názvy typů médií pro smluvní podmínku."
    },
    {
      "UPSConfig.appConfig.root.action.getMediaTypes",
      "Vrátí typy médií pro smluvní podmínku."
    },
    {
      "UPSConfig.appConfig.root.action.setFactProvider",
      "Nastaví název třídy poskytovatele skutečných údajů pro smluvní podmínku."
    },
    {
      "UPSConfig.appConfig.root.action.getFactProvider",
      "Vrátí název třídy poskytovatele skutečných údajů pro smluvní podmínku."
    },
    {
      "UPSConfig.appConfig.root.action.setAllowedValues",
      "Nastaví přípustné hodnoty pro smluvní podmínku."
    },
    {
      "UPSConfig.appConfig.root.action.getAllowedValues",
      "Vrátí přípustné hodnoty pro smluvní podmínku."
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type",
      "Záznam mapy smluvních pravidel"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName",
      "Název smluvní podmínky"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType",
      "Typ smluvní podmínky"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription",
      "Popis smluvní podmínky"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource",
      "Svazek zdrojů smluvní podmínky"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes",
      "Typy médií"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider",
      "Třída poskytovatele skutečných údajů"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues",
      "Přípustné hodnoty pro tuto podmínku"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type",
      "Mapa smluvních pravidel"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries",
      "Položky"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type",
      "Přípustná hodnota"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value",
      "Hodnota"
    },
    {
      "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID",
      "NLS ID"
    },
    {
      "oracle.sdp.messaging.Profiles.description",
      "Profily dělení aplikace"
    },
    {
      "oracle.sdp.messaging.Profiles.defaultProfile",
      "Získat nebo nastavit výchozí ID profilu"
    },
    {
      "oracle.sdp.messaging.Profiles.getProfiles",
      "Získat všechny profily dělení"
    },
    {
      "oracle.sdp.messaging.Profiles.getProfile",
      "Získat existující profil"
    },
    {
      "oracle.sdp.messaging.Profiles.clearProfiles",
      "Odstranit všechny profily"
    },
    {
      "oracle.sdp.messaging.Profiles.deleteProfile",
      "Odstranit existující profil"
    },
    {
      "oracle.sdp.messaging.Profiles.saveProfile",
      "Uložit nový nebo existující profil"
    },
    {
      "oracle.sdp.messaging.Profiles.Profile.id",
      "ID profilu"
    },
    {
      "oracle.sdp.messaging.Profiles.Profile.name",
      "Název profilu"
    },
    {
      "oracle.sdp.messaging.Profiles.Profile.desc",
      "Popis profilu"
    },
    {
      "oracle.sdp.messaging.Profiles.Profile.localeSource",
      "Zdroj místního nastavení profilu"
    },
    {
      "oracle.sdp.messaging.Profiles.Profile.idmChannel",
      "Dostupnost kanálů IDM"
    },
    {
      "oracle.sdp.messaging.Profiles.Profile.userChannel",
      "Dostupnost uživatelských kanálů"
    },
    {
      "oracle.sdp.messaging.Profiles.Profile.messagingFilter",
      "Dostupnost filtrů zasílání zpráv"
    },
    {
      "oracle.sdp.messaging.Profiles.Profile.voicecallFilter",
      "Dostupnost filtrů hlasových hovorů"
    },
    {
      "oracle.sdp.messaging.Profiles.Profile.terms",
      "Smluvní podmínky dostupné v tomto profilu"
    },
    {
      "oracle.sdp.messaging.Config.description",
      "Konfigurace předvoleb uživatelské komunikace"
    },
    {
      "oracle.sdp.messaging.Config.userNameCaseSensitive",
      "Získejte nebo nastavte rozlišování velkých a malých písmen pro uživatelské jméno"
    },
    {
      "oracle.sdp.messaging.Config.stringTermCaseMatch",
      "Získejte nebo nastavte shodu velkých a malých písmen řetězcového termínu"
    },
    {
      "oracle.sdp.messaging.Config.jpsContextProviderName",
      "Získejte nebo nastavte jméno poskytovatele primárního kontextu JPS"
    }
};

}
