/*
 * Supplies the Dutch display text for the management descriptions of business terms, business rule
 * map properties and actions, partitioning profiles and user communication preference settings.
 * The class keeps one static key/value table and exposes it through getContents, which
 * ListResourceBundle calls when it first builds its lookup map. ResourceBundle.getBundle selects
 * this class for a locale whose language is "nl" when the requested base name equals this class
 * name without the "_nl" suffix. Lookups of keys not found in the table fall through to the parent
 * bundle chain. The code shown never changes the table after class initialization.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * Dutch language resource bundle.
 * 
 */
public class Messages_nl extends ListResourceBundle
{
  /**
   * Each row must be a pair of a String key followed by its text. ListResourceBundle copies the
   * rows into a map and throws NullPointerException for a null key or value, and
   * ClassCastException for a key that is not a String. Keys are dotted paths grouped by prefix:
   * userprefs operations, UPSConfig.appConfig.root properties and actions, BusinessRuleTerms types
   * and fields, Profiles operations and profile fields, and Config settings. Several keys share
   * one sentence; for example, businessmanager.description, getValidBusinessTerms and
   * UPSConfig.appConfig.description all map to the same text. If a key appeared twice, the later
   * row would replace the earlier one in the map. The trailing comma after the last row is legal
   * in a Java array initializer.
   */
  private static final Object[][] messages_ = { 
	{"oracle.sdp.messaging.userprefs.businessmanager.description",         "De zakelijke voorwaarden tonen die beschikbaar zijn voor regelevaluatie"},
	{"oracle.sdp.messaging.userprefs.getValidBusinessTerms",              "De zakelijke voorwaarden tonen die beschikbaar zijn voor regelevaluatie"},
	{"oracle.sdp.messaging.userprefs.removeBusinessTerms",                "Een zakelijke voorwaarde verwijderen en 'waar' retourneren als het verwijderen is gelukt"},
	{"oracle.sdp.messaging.userprefs.addBusinessTerms",                   "Een nieuwe zakelijke voorwaarde toevoegen. Retourneert 'waar' als het toevoegen is gelukt."},
	{"oracle.sdp.messaging.userprefs.containsBusinessTerms",              "Retourneert 'waar' als de zakelijke voorwaarde registreren is."},
	{"oracle.sdp.messaging.userprefs.businessterm.description",           "Beheer van de afzonderlijke zakelijke voorwaarden"},
	{"oracle.sdp.messaging.userprefs.getBusinessTermName",                "Retourneert de naam van de zakelijke voorwaarde"},
	{"oracle.sdp.messaging.userprefs.getBusinessTermType",                "Retourneert het type van de zakelijke voorwaarde"},
	{"oracle.sdp.messaging.userprefs.getElementList",                     "Retourneert de toegestane waarden voor de zakelijke voorwaarde"},
	{"oracle.sdp.messaging.userprefs.removeElementList",                  "Verwijder de waarde uit de lijst met toegestane waarden. Retourneert 'waar' bij succes."},
	{"oracle.sdp.messaging.userprefs.addElementList",                     "Voeg de waarde toe aan de lijst met toegestane waarden. Retourneert 'waar' bij succes."},
	{"UPSConfig.appConfig.description",                                   "De zakelijke voorwaarden tonen die beschikbaar zijn voor regelevaluatie"},
	{"UPSConfig.appConfig.root.property.persistenceType",                 "Persistentietype voor RBNS"},
	{"UPSConfig.appConfig.root.property.platform",                        "Databaseplatform voor RBNS"},
	{"UPSConfig.appConfig.root.property.persistenceDir",                  "Directory voor gebruik bij persistentie op basis van RBNS-bestand"},
	{"UPSConfig.appConfig.root.property.persistenceFile",                 "Bestand voor gebruik bij persistentie op basis van RBNS-bestand"},
	{"UPSConfig.appConfig.root.property.businessRuleMap",                 "Bedrijfsregeltoewijzing voor RBNS"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm", "Naam zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType", "Type zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc", "Beschrijving van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes", "Resourcepakket voor de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes", "Mediatypen van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider", "Feitenproviderklasse van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues", "Toegestane waarden van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.setBusinessRuleMap",                "Bedrijfsregeltoewijzing instellen"},
	{"UPSConfig.appConfig.root.action.getBusinessRuleMap",                "Bedrijfsregeltoewijzing ophalen"},
	{"UPSConfig.appConfig.root.action.createBusinessRuleMap",             "Bedrijfsregeltoewijzing aanmaken"},
	{"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry",           "Item bedrijfsregeltoewijzing toevoegen"},
	{"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry",        "Item bedrijfsregeltoewijzing verwijderen"},
	{"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries",       "Items bedrijfsregeltoewijzing wissen"},
	{"UPSConfig.appConfig.root.action.getBusinessTermName",               "Retourneert de naam van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.getBusinessTermType",               "Retourneert het type van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.getBusinessTermDesc",               "Retourneert de beschrijving van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.getBusinessTermRes",                "Retourneert het resourcepakket voor de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.getBt",                             "Retourneert de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.setBt",                             "Stelt de zakelijke voorwaarde in"},
	{"UPSConfig.appConfig.root.action.getBtType",                         "Retourneert het type van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.setBtType",                         "Stelt het type zakelijke voorwaarde in"},
	{"UPSConfig.appConfig.root.action.getBtDesc",                         "Retourneert de beschrijving van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.setBtDesc",                         "Stelt de beschrijving van de zakelijke voorwaarde in"},
	{"UPSConfig.appConfig.root.action.getBtRes",                          "Retourneert het resourcepakket van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.setBtRes",                          "Stelt het resourcepakket van de zakelijke voorwaarde in"},
	{"UPSConfig.appConfig.root.action.setMediaTypes",                     "Stelt mediatypenamen van de zakelijke voorwaarde in"},
	{"UPSConfig.appConfig.root.action.getMediaTypes",                     "Retourneert mediatypen van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.setFactProvider",                   "Stelt de naam van de feitenproviderklasse van de zakelijke voorwaarde in"},
	{"UPSConfig.appConfig.root.action.getFactProvider",                   "Retourneert de naam van de feitenproviderklasse van de zakelijke voorwaarde"},
	{"UPSConfig.appConfig.root.action.setAllowedValues",                  "Stelt toegestane waarden van de zakelijke voorwaarde in"},
	{"UPSConfig.appConfig.root.action.getAllowedValues",                  "Retourneert toegestane waarden van de zakelijke voorwaarde"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "Item bedrijfsregeltoewijzing"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName", "Naam zakelijke voorwaarde"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType", "Type zakelijke voorwaarde"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription", "Beschrijving zakelijke voorwaarde"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource", "Resourcepakket zakelijke voorwaarde"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes", "Mediatypen"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider", "Feitenproviderklasse"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues", "Toegestane waarden van deze voorwaarde"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "Bedrijfsregeltoewijzing"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "Items"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "Toegestane waarde"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value", "Waarde"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID", "NLS ID"},
	{"oracle.sdp.messaging.Profiles.description",                        "Partitioneringsprofielen applicatie"},
	{"oracle.sdp.messaging.Profiles.defaultProfile",                       "Standaardprofiel-ID ophalen of instellen"},
	{"oracle.sdp.messaging.Profiles.getProfiles",                          "Alle partitioneringsprofielen ophalen"},
	{"oracle.sdp.messaging.Profiles.getProfile",                           "Een bestaand profiel ophalen"},
	{"oracle.sdp.messaging.Profiles.clearProfiles",                        "Alle profielen verwijderen"},
	{"oracle.sdp.messaging.Profiles.deleteProfile",                        "Een bestaand profiel verwijderen"},
	{"oracle.sdp.messaging.Profiles.saveProfile",                          "Een nieuw of bestaand profiel opslaan"},
	{"oracle.sdp.messaging.Profiles.Profile.id",                           "Profiel-ID"},
	{"oracle.sdp.messaging.Profiles.Profile.name",                         "Profielnaam"},
	{"oracle.sdp.messaging.Profiles.Profile.desc",                         "Profielbeschrijving"},
	{"oracle.sdp.messaging.Profiles.Profile.localeSource",                 "Bron lokale instelling profiel"},
	{"oracle.sdp.messaging.Profiles.Profile.idmChannel",                   "Beschikbaarheid van IDM-kanalen"},
	{"oracle.sdp.messaging.Profiles.Profile.userChannel",                  "Beschikbaarheid van gebruikerskanalen"},
	{"oracle.sdp.messaging.Profiles.Profile.messagingFilter",              "Beschikbaarheid van messaging-filters"},
	{"oracle.sdp.messaging.Profiles.Profile.voicecallFilter",              "Beschikbaarheid van spraakoproepfilters"},
	{"oracle.sdp.messaging.Profiles.Profile.terms",                        "Beschikbare zakelijke voorwaarden in het profiel"},
	{"oracle.sdp.messaging.Config.description",						     "Configuratie van communicatievoorkeuren gebruiker"},
	{"oracle.sdp.messaging.Config.userNameCaseSensitive",					 "Hoofdlettergevoeligheid gebruikersnaam ophalen of instellen"},
	{"oracle.sdp.messaging.Config.stringTermCaseMatch",                    "Identieke hoofdletters/kleine letters stringterm ophalen of instellen"},
	{"oracle.sdp.messaging.Config.jpsContextProviderName",                 "Providernaam primaire JPD-context ophalen of instellen"},
	
  };

  /**
   * Return the table of messages.
   * 
   * @return The table of messages.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every call sees the same rows. The
    // base class reads it once per bundle instance while loading its lookup map, and getString on
    // a loaded bundle then answers from that map. For example,
    // getString("oracle.sdp.messaging.Profiles.Profile.id") on this bundle yields "Profiel-ID",
    // and getString("oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries") yields
    // "Items".
    return messages_;
  }
}
