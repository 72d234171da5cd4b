/*
 * Supplies the Norwegian display text for the same management descriptions: business terms,
 * business rule map properties and actions, partitioning profiles and user communication
 * preference settings. A single static key/value table is handed to ListResourceBundle through
 * getContents, and the base class turns it into a lookup map on first use.
 * ResourceBundle.getBundle picks this class when the requested locale resolves to the "no" suffix
 * for the matching base name. Keys missing from the table are looked up in the parent bundle chain
 * instead. The code shown never alters the table once the class is initialized.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * Norwegian language resource bundle.
 * 
 */
public class Messages_no extends ListResourceBundle
{
  /**
   * Rows are two-element pairs, each a String key and then its Norwegian text. This shape matters
   * because ListResourceBundle casts each key to String, which raises ClassCastException
   * otherwise, and it rejects a null key or value with NullPointerException. The key set follows
   * the same prefixes as the Dutch table, so a key added to one table needs a matching row here or
   * its lookup falls back to the parent bundle. Some keys map to identical text; for instance,
   * getBusinessTermType and getBtType both give "Returnerer forretningsbetingelsestypen". A
   * repeated key would keep only its later row. The trailing comma after the final row is valid
   * Java.
   */
  private static final Object[][] messages_ = { 
	{"oracle.sdp.messaging.userprefs.businessmanager.description",         "Vis forretningsbetingelsene som er tilgjengelige for regelevaluering"},
	{"oracle.sdp.messaging.userprefs.getValidBusinessTerms",              "Vis forretningsbetingelsene som er tilgjengelige for regelevaluering"},
	{"oracle.sdp.messaging.userprefs.removeBusinessTerms",                "Fjern en forretningsbetingelse, returnerer sann hvis fjerningen var vellykket"},
	{"oracle.sdp.messaging.userprefs.addBusinessTerms",                   "Legg til en ny forretningsbetingelse, returnerer sann hvis tilføyelsen var vellykket"},
	{"oracle.sdp.messaging.userprefs.containsBusinessTerms",              "Returnerer sann hvis forretningsbetingelsen er registrert"},
	{"oracle.sdp.messaging.userprefs.businessterm.description",           "Administrasjon av individuelle forretningsbetingelser"},
	{"oracle.sdp.messaging.userprefs.getBusinessTermName",                "Returnerer forretningsbetingelsesnavnet"},
	{"oracle.sdp.messaging.userprefs.getBusinessTermType",                "Returnerer forretningsbetingelsestypen"},
	{"oracle.sdp.messaging.userprefs.getElementList",                     "Returnerer de tillatte verdiene for forretningsbetingelsen"},
	{"oracle.sdp.messaging.userprefs.removeElementList",                  "Fjern verdien fra listen over tillatte verdier, returnerer sann hvis vellykket"},
	{"oracle.sdp.messaging.userprefs.addElementList",                     "Legg til verdien i listen over tillatte verdier, returnerer sann hvis vellykket"},
	{"UPSConfig.appConfig.description",                                   "Vis forretningsbetingelsene som er tilgjengelige for regelevaluering"},
	{"UPSConfig.appConfig.root.property.persistenceType",                 "Vedvarende type for RBNS"},
	{"UPSConfig.appConfig.root.property.platform",                        "Databaseplattform for RBNS"},
	{"UPSConfig.appConfig.root.property.persistenceDir",                  "Katalog for bruk med RBNS-filbasert vedvarenhet"},
	{"UPSConfig.appConfig.root.property.persistenceFile",                 "Fil for bruk med RBNS-filbasert vedvarenhet"},
	{"UPSConfig.appConfig.root.property.businessRuleMap",                 "Forretningsregeltilordning for RBNS"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm", "Navn på forretningsbetingelse"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType", "Type forretningsbetingelse"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc", "Beskrivelse av forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes", "Ressurspakke for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes", "Medietyper for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider", "Faktaleverandørklasse for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues", "Tillatte verdier for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.setBusinessRuleMap",                "Angi forretningsregeltilordning"},
	{"UPSConfig.appConfig.root.action.getBusinessRuleMap",                "Hent forretningsregeltilordning"},
	{"UPSConfig.appConfig.root.action.createBusinessRuleMap",             "Opprett forretningsregeltilordning"},
	{"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry",           "Legg til oppføring for forretningsregeltilordning"},
	{"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry",        "Slett oppføring for forretningsregeltilordning"},
	{"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries",       "Fjern oppføringer for forretningsregeltilordning"},
	{"UPSConfig.appConfig.root.action.getBusinessTermName",               "Returnerer navnet på forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.getBusinessTermType",               "Returnerer forretningsbetingelsestypen"},
	{"UPSConfig.appConfig.root.action.getBusinessTermDesc",               "Returnerer beskrivelsen av forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.getBusinessTermRes",                "Returnerer ressurspakken for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.getBt",                             "Returnerer forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.setBt",                             "Angir forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.getBtType",                         "Returnerer forretningsbetingelsestypen"},
	{"UPSConfig.appConfig.root.action.setBtType",                         "Angir typen forretningsbetingelse"},
	{"UPSConfig.appConfig.root.action.getBtDesc",                         "Returnerer beskrivelsen av forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.setBtDesc",                         "Angir beskrivelsen av forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.getBtRes",                          "Returnerer ressurspakken for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.setBtRes",                          "Angir ressurspakken for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.setMediaTypes",                     "Angi navn på medietyper for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.getMediaTypes",                     "Returnerer medietyper for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.setFactProvider",                   "Angir navn på faktaleverandørklasse for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.getFactProvider",                   "Returnerer navn på faktaleverandørklasse for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.setAllowedValues",                  "Angir tillatte verdier for forretningsbetingelsen"},
	{"UPSConfig.appConfig.root.action.getAllowedValues",                  "Returnerer tillatte verdier for forretningsbetingelsen"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "Oppføring for forretningsregeltilordning"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName", "Navn på forretningsbetingelse"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType", "Type forretningsbetingelse"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription", "Beskrivelse av forretningsbetingelse"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource", "Ressurspakke for forretningsbetingelse"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes", "Medietyper"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider", "Leverandørklasse for fakta"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues", "Tillatte verdier for betingelsen"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "Forretningsregeltilordning"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "Oppføringer"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "Tillatt verdi"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value", "Verdi"},
	{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID", "NLS ID"},
    {"oracle.sdp.messaging.Profiles.description",                        "Profiler for applikasjonspartisjonering"},
    {"oracle.sdp.messaging.Profiles.defaultProfile",                       "Hent eller angi standard profil-ID"},
    {"oracle.sdp.messaging.Profiles.getProfiles",                          "Hent alle partisjoneringsprofiler"},
    {"oracle.sdp.messaging.Profiles.getProfile",                           "Hent en eksisterende profil"},
    {"oracle.sdp.messaging.Profiles.clearProfiles",                        "Slett alle profilene"},
    {"oracle.sdp.messaging.Profiles.deleteProfile",                        "Slett en eksisterende profil"},
    {"oracle.sdp.messaging.Profiles.saveProfile",                          "Lagre en ny eller eksisterende profil"},
    {"oracle.sdp.messaging.Profiles.Profile.id",                           "Profil-ID"},
    {"oracle.sdp.messaging.Profiles.Profile.name",                         "Profilnavn"},
    {"oracle.sdp.messaging.Profiles.Profile.desc",                         "Profilbeskrivelse"},
    {"oracle.sdp.messaging.Profiles.Profile.localeSource",                 "Kilde for regional innstilling for profil"},
    {"oracle.sdp.messaging.Profiles.Profile.idmChannel",                   "Tilgjengelighet av IDM-kanaler"},
    {"oracle.sdp.messaging.Profiles.Profile.userChannel",                  "Tilgjengelighet av brukerkanaler"},
    {"oracle.sdp.messaging.Profiles.Profile.messagingFilter",              "Tilgjengelighet av meldingsfiltre"},
    {"oracle.sdp.messaging.Profiles.Profile.voicecallFilter",              "Tilgjengelighet av filtre for taleoppringing"},
    {"oracle.sdp.messaging.Profiles.Profile.terms",                        "Forretningsbetingelser som er tilgjengelige i profilen"},
    {"oracle.sdp.messaging.Config.description",							   "Konfigurasjon for kommunikasjonspreferanser for bruker"},
    {"oracle.sdp.messaging.Config.userNameCaseSensitive",				   "Hent eller angi skille mellom små og store bokstaver for brukernavn"},
    {"oracle.sdp.messaging.Config.stringTermCaseMatch",                    "Hent eller angi samsvarende bruk av små og store bokstaver i strengbegrep"},
    {"oracle.sdp.messaging.Config.jpsContextProviderName",                 "Hent eller angi leverandørnavn for primær JPS-kontekst"},
   
  };

  /**
   * Return the table of messages.
   * 
   * @return The table of messages.
   */
  public Object[][] getContents()
  {
    // Hands back the same static array on every call rather than a copy. ListResourceBundle reads
    // it once per bundle instance when it fills its lookup map, and later getString calls consult
    // only that map. For example, getString("oracle.sdp.messaging.Profiles.Profile.id") returns
    // "Profil-ID", and
    // getString("oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value")
    // returns "Verdi".
    return messages_;
  }
}
