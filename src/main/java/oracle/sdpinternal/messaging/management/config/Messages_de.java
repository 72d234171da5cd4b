/*
 * Supplies German display text for the management descriptions of business terms, business rule
 * map entries, partitioning profiles and messaging configuration, keyed by dotted strings that the
 * standard ResourceBundle lookup resolves when the requested locale is German. getContents hands
 * the static key/value table to ListResourceBundle, which builds its lookup map from it on first
 * use. Keys missing here are looked up along the parent bundle chain, which ends at the base
 * Messages bundle. The table is the only state and is fixed when the class is initialised.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
* German translations for Messages.
**/
public class Messages_de extends ListResourceBundle
{
   /**
   * Returns the Locale specific contents of this resource.
   * @return Locale specific mapping of message keys to messages.
   */
   public Object[][]getContents()
   {
      // ListResourceBundle calls this the first time a key is requested and copies each pair into
      // its own map, so this method needs no caching of its own. The array returned is the static
      // field itself, which every instance of this bundle shares. Each inner row must hold a
      // String key followed by its value: a row whose first element is not a String fails on the
      // cast during loading, and a null key or value makes loading throw NullPointerException. If
      // a key appeared twice, the later row would replace the earlier one in the map.
      return messages_;
   }


   /**
    * Rows are grouped by key prefix: userprefs descriptions of business term operations,
    * UPSConfig.appConfig property and action labels, BusinessRuleTerms type and field labels,
    * Profiles operations and fields, and Config settings. Several keys share identical text; for
    * example businessmanager.description, getValidBusinessTerms and
    * UPSConfig.appConfig.description all map to one sentence, and each row must be edited
    * separately. Two quoting styles appear: escaped double quotes show as plain double quotes,
    * while a doubled apostrophe such as ''true'' becomes a single apostrophe only when the text
    * passes through java.text.MessageFormat; read directly with getString it stays doubled.
    */
   private static final Object[][]messages_ = {
   {"oracle.sdp.messaging.userprefs.businessmanager.description",
    "Verfügbare Geschäftsbedingungen für Regelauswertung anzeigen"},
   {"oracle.sdp.messaging.userprefs.getValidBusinessTerms",
    "Verfügbare Geschäftsbedingungen für Regelauswertung anzeigen"},
   {"oracle.sdp.messaging.userprefs.removeBusinessTerms",
    "Geschäftsbedingung entfernen, \"true\" zurückgeben, wenn Entfernen erfolgreich war"},
   {"oracle.sdp.messaging.userprefs.addBusinessTerms",
    "Neue Geschäftsbedingung hinzufügen, \"true\" zurückgeben, wenn Hinzufügen erfolgreich war"},
   {"oracle.sdp.messaging.userprefs.containsBusinessTerms",
    "Gibt ''true'' zurück, wenn Geschäftsbedingung registriert ist"},

   {"oracle.sdp.messaging.userprefs.businessterm.description",
    "Verwaltung individueller Geschäftsbedingungen"},
   {"oracle.sdp.messaging.userprefs.getBusinessTermName",
    "Gibt den Namen der Geschäftsbedingung zurück"},
   {"oracle.sdp.messaging.userprefs.getBusinessTermType",
    "Gibt den Geschäftsbedingungstyp zurück"},
   {"oracle.sdp.messaging.userprefs.getElementList",
    "Gibt die zulässigen Werte für die Geschäftsbedingung zurück"},
   {"oracle.sdp.messaging.userprefs.removeElementList",
    "Wert wird aus der Liste der zulässigen Werte entfernt, gibt bei Erfolg ''true'' zurück"},
   {"oracle.sdp.messaging.userprefs.addElementList",
    "Wert wird zur Liste der zulässigen Werte hinzugefügt, gibt bei Erfolg ''true'' zurück"},

   {"UPSConfig.appConfig.description",
    "Verfügbare Geschäftsbedingungen für Regelauswertung anzeigen"},
   {"UPSConfig.appConfig.root.property.persistenceType",
    "Persistence-Typ für RBNS"},
   {"UPSConfig.appConfig.root.property.platform",
    "Datenbankplattform für RBNS"},
   {"UPSConfig.appConfig.root.property.persistenceDir",
    "Verzeichnis für Verwendung mit dateibasierter RBNS-Persistence"},
   {"UPSConfig.appConfig.root.property.persistenceFile",
    "Datei für Verwendung mit dateibasierter RBNS-Persistence"},
   {"UPSConfig.appConfig.root.property.businessRuleMap", "Geschäftsregelzuordnung für RBNS"},
   {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm",
    "Name der Geschäftsbedingung"},
   {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType",
    "Typ der Geschäftsbedingung"},
   {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc",
    "Beschreibung der Geschäftsbedingung"},
   {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes",
    "Resource Bundle für die Geschäftsbedingung"},
   {"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes",
    "Medientypen der Geschäftsbedingung"},
   {"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider",
    "Faktenproviderklasse der Geschäftsbedingung"},
   {"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues",
    "Zulässige Werte der Geschäftsbedingung"},
   {"UPSConfig.appConfig.root.action.setBusinessRuleMap",
    "Geschäftsregelzuordnung festlegen"},
   {"UPSConfig.appConfig.root.action.getBusinessRuleMap",
    "Geschäftsregelzuordnung abrufen"},
   {"UPSConfig.appConfig.root.action.createBusinessRuleMap",
    "Geschäftsregelzuordnung erstellen"},
   {"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry",
    "Eintrag für Geschäftsregelzuordnung hinzufügen"},
   {"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry",
    "Eintrag für Geschäftsregelzuordnung löschen"},
   {"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries",
    "Einträge für Geschäftsregelzuordnung löschen"},
   {"UPSConfig.appConfig.root.action.getBusinessTermName",
    "Gibt den Namen der Geschäftsbedingung zurück"},
   {"UPSConfig.appConfig.root.action.getBusinessTermType",
    "Gibt den Geschäftsbedingungstyp zurück"},
   {"UPSConfig.appConfig.root.action.getBusinessTermDesc",
    "Gibt die Beschreibung der Geschäftsbedingung zurück"},
   {"UPSConfig.appConfig.root.action.getBusinessTermRes",
    "Gibt das Resource Bundle für die Geschäftsbedingung zurück"},
   {"UPSConfig.appConfig.root.action.getBt",
    "Gibt die Geschäftsbedingung zurück"},
   {"UPSConfig.appConfig.root.action.setBt",
    "Legt die Geschäftsbedingung fest"},
   {"UPSConfig.appConfig.root.action.getBtType",
    "Gibt den Geschäftsbedingungstyp zurück"},
   {"UPSConfig.appConfig.root.action.setBtType",
    "Legt den Typ der Geschäftsbedingung fest"},
   {"UPSConfig.appConfig.root.action.getBtDesc",
    "Gibt die Beschreibung der Geschäftsbedingung zurück"},
   {"UPSConfig.appConfig.root.action.setBtDesc",
    "Legt die Beschreibung der Geschäftsbedingung fest"},
   {"UPSConfig.appConfig.root.action.getBtRes",
    "Gibt das Resource Bundle für die Geschäftsbedingung zurück"},
   {"UPSConfig.appConfig.root.action.setBtRes",
    "Legt das Resource Bundle für die Geschäftsbedingung fest"},
   {"UPSConfig.appConfig.root.action.setMediaTypes",
    "Legt Medientypnamen der Geschäftsbedingung fest"},
    {"UPSConfig.appConfig.root.action.getMediaTypes",
    "Gibt die Medientypen der Geschäftsbedingung zurück"},
    {"UPSConfig.appConfig.root.action.setFactProvider",
    "Legt den Namen für die Faktenproviderklasse der Geschäftsbedingung fest"},
    {"UPSConfig.appConfig.root.action.getFactProvider",
    "Gibt den Namen für die Faktenproviderklasse der Geschäftsbedingung zurück"},
    {"UPSConfig.appConfig.root.action.setAllowedValues",
    "Legt zulässige Werte für die Geschäftsbedingung fest"},
    {"UPSConfig.appConfig.root.action.getAllowedValues",
    "Gibt zulässige Werte für die Geschäftsbedingung zurück"},

   // Business Rule Management classes
   {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type",
    "Eintrag für Geschäftsregelzuordnung"},
   {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName",
    "Name der Geschäftsbedingung"},
   {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType",
    "Typ der Geschäftsbedingung"},
   {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription",
    "Beschreibung der Geschäftsbedingung"},
   {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource",
    "Resource Bundle für Geschäftsbedingung"},
   {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes",
    "Medientypen"},
   {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider",
    "Faktenproviderklasse"},
   {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues",
    "Zulässige Werte für diese Bedingung"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type",
    "Geschäftsregelzuordnung"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries",
    "Einträge"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type",
    "Zulässiger Wert"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value",
    "Wert"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID",
    "NLS ID"},

   // Profiles
   {"oracle.sdp.messaging.Profiles.description",
    "Anwendungspartitionierungsprofile"},
    {"oracle.sdp.messaging.Profiles.defaultProfile",
    "Standardprofil-ID abrufen oder festlegen"},
   {"oracle.sdp.messaging.Profiles.getProfiles",
    "Alle Partitionierungsprofile abrufen"},
   {"oracle.sdp.messaging.Profiles.getProfile",
    "Ein vorhandenes Profil abrufen"},
   {"oracle.sdp.messaging.Profiles.clearProfiles",
    "Alle Profile löschen"},
   {"oracle.sdp.messaging.Profiles.deleteProfile",
    "Ein vorhandenes Profil löschen"},
   {"oracle.sdp.messaging.Profiles.saveProfile",
    "Ein neues oder vorhandenes Profil speichern"},

   {"oracle.sdp.messaging.Profiles.Profile.id",
    "Profil-ID"},
   {"oracle.sdp.messaging.Profiles.Profile.name",
    "Profilname"},
   {"oracle.sdp.messaging.Profiles.Profile.desc",
    "Profilbeschreibung"},
   {"oracle.sdp.messaging.Profiles.Profile.localeSource",
    "Gebietsschemaquelle des Profils"},
   {"oracle.sdp.messaging.Profiles.Profile.idmChannel",
    "Verfügbarkeit der IDM-Kanäle"},
   {"oracle.sdp.messaging.Profiles.Profile.userChannel",
    "Verfügbarkeit der Benutzerkanäle"},
   {"oracle.sdp.messaging.Profiles.Profile.messagingFilter",
    "Verfügbarkeit der Messaging-Filter"},
   {"oracle.sdp.messaging.Profiles.Profile.voicecallFilter",
    "Verfügbarkeit der Sprachanruffilter"},
   {"oracle.sdp.messaging.Profiles.Profile.terms",
    "Geschäftsbedingungen im Profil verfügbar"},

   {"oracle.sdp.messaging.Config.description",
    "Konfiguration der Voreinstellungen für Benutzerkommunikation"},
   {"oracle.sdp.messaging.Config.userNameCaseSensitive",
    "Beachtung von Groß-/Kleinschreibung bei Benutzernamen abrufen oder festlegen"},
   {"oracle.sdp.messaging.Config.stringTermCaseMatch",
    "Abgleich von Groß-/Kleinschreibung bei Zeichenfolgenbegriff abrufen oder festlegen"}

  };

}
