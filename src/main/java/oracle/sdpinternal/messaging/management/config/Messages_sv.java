/*
 * Supplies Swedish display text for management and configuration descriptions through the standard
 * Java resource bundle mechanism, with each text keyed by a dotted string.
 * ResourceBundle.getBundle selects this class for a Swedish locale. ListResourceBundle then calls
 * getContents when the first key is looked up and keeps the pairs in a map for later calls. The
 * table covers business-term operations for user preferences, properties and actions of the
 * UPSConfig application configuration, fields of business-rule map entries, partitioning profiles
 * and general configuration settings. The only state is the static table.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * The _sv suffix ties this bundle to Swedish. getBundle builds candidate class names from the base
 * name plus locale suffixes, then creates the first match with its public no-argument constructor,
 * here the implicit default one. A key missing from this table is passed on to whatever parent
 * bundle getBundle linked in. If no bundle in that chain has the key, getString throws
 * MissingResourceException instead of returning null. getString also casts the found object to
 * String, so every value here must stay a String.
 */
public class Messages_sv extends ListResourceBundle
{
    /**
     * Each row is a two-element array: the String key first, the value second. ListResourceBundle
     * copies the rows into a hash map, so lookups are exact and case sensitive. For example,
     * getString("oracle.sdp.messaging.Profiles.Profile.id") yields "Profil-id", but the same key
     * with different capitals finds nothing here. A row with a null key or value makes that load
     * fail with NullPointerException. Every call returns the same static array.
     */
    public Object [][] getContents()
    {
        return messages_;
    }

    /**
     * Keys are grouped by prefix: oracle.sdp.messaging.userprefs for business-term operations,
     * UPSConfig.appConfig.root.property and .action for configuration attributes and operations,
     * and oracle.sdp.messaging.BusinessRuleTerms for map-entry fields, followed by Profiles and
     * Config. Row order does not affect lookup, but if a key were listed twice, its later row
     * would replace the earlier one when the map is built. Different keys can share text, as the
     * businessmanager description, getValidBusinessTerms and UPSConfig.appConfig.description do,
     * so each can be reworded on its own.
     */
    private static final Object [][] messages_ = 
    {    
        { "oracle.sdp.messaging.userprefs.businessmanager.description" , "Visa de tillgängliga affärsvillkoren för regelutvärdering" },
        { "oracle.sdp.messaging.userprefs.getValidBusinessTerms" , "Visa de tillgängliga affärsvillkoren för regelutvärdering" },
        { "oracle.sdp.messaging.userprefs.removeBusinessTerms" , "Ta bort ett affärsvillkor. Returnerar sant om borttagningen utfördes" },
        { "oracle.sdp.messaging.userprefs.addBusinessTerms" , "Lägg till ett affärsvillkor. Returnerar sant om tillägget utfördes" },
        { "oracle.sdp.messaging.userprefs.containsBusinessTerms" , "Returnerar sant om affärsvillkoret registreras" },
        { "oracle.sdp.messaging.userprefs.businessterm.description" , "Hantering av enskilda affärsvillkor" },
        { "oracle.sdp.messaging.userprefs.getBusinessTermName" , "Returnerar affärsvillkorets namn" },
        { "oracle.sdp.messaging.userprefs.getBusinessTermType" , "Returnerar affärsvillkorets typ" },
        { "oracle.sdp.messaging.userprefs.getElementList" , "Returnerar tillåtna värden för affärsvillkoret" },
        { "oracle.sdp.messaging.userprefs.removeElementList" , "Ta bort värdet från listan över tillåtna värden, returnerar sant om det lyckas" },
        { "oracle.sdp.messaging.userprefs.addElementList" , "Lägg till värdet i listan över tillåtna värden, returnerar sant om det lyckas" },
        { "UPSConfig.appConfig.description" , "Visa de tillgängliga affärsvillkoren för regelutvärdering" },
        { "UPSConfig.appConfig.root.property.persistenceType" , "Beständighetstyp för RBNS" },
        { "UPSConfig.appConfig.root.property.platform" , "DB-plattform för RBNS" },
        { "UPSConfig.appConfig.root.property.persistenceDir" , "Katalog som ska användas med RBNS-filbaserad beständighet" },
        { "UPSConfig.appConfig.root.property.persistenceFile" , "Fil som ska användas med RBNS-filbaserad beständighet" },
        { "UPSConfig.appConfig.root.property.businessRuleMap" , "Mappning av verksamhetsregel för RBNS" },
        { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm" , "Namn på affärsvillkor" },
        { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType" , "Typ av affärsvillkor" },
        { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc" , "Beskrivning av affärsvillkoret" },
        { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes" , "Resurspaket för affärsvillkoret" },
        { "UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes" , "Medietyper för affärsvillkoret" },
        { "UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider" , "Faktaleverantörsklass för affärsvillkoret" },
        { "UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues" , "Tillåtna värden för affärsvillkoret" },
        { "UPSConfig.appConfig.root.action.setBusinessRuleMap" , "Ställ in mappning av verksamhetsregel" },
        { "UPSConfig.appConfig.root.action.getBusinessRuleMap" , "Hämta mappning av verksamhetsregel" },
        { "UPSConfig.appConfig.root.action.createBusinessRuleMap" , "Skapa mappning av verksamhetsregel" },
        { "UPSConfig.appConfig.root.action.addBusinessRuleMapEntry" , "Lägg till mappningspost för verksamhetsregel" },
        { "UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry" , "Ta bort mappningspost för verksamhetsregel" },
        { "UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries" , "Rensa mappningsposter för affärsregel" },
        { "UPSConfig.appConfig.root.action.getBusinessTermName" , "Returnerar affärsvillkorets namn" },
        { "UPSConfig.appConfig.root.action.getBusinessTermType" , "Returnerar affärsvillkorets typ" },
        { "UPSConfig.appConfig.root.action.getBusinessTermDesc" , "Returnerar beskrivningen av affärsvillkoret" },
        { "UPSConfig.appConfig.root.action.getBusinessTermRes" , "Returnerar resurspaketet för affärsvillkoret" },
        { "UPSConfig.appConfig.root.action.getBt" , "Returnerar affärsvillkoret" },
        { "UPSConfig.appConfig.root.action.setBt" , "Anger affärsvillkoret" },
        { "UPSConfig.appConfig.root.action.getBtType" , "Returnerar affärsvillkorets typ" },
        { "UPSConfig.appConfig.root.action.setBtType" , "Anger affärsvillkorets typ" },
        { "UPSConfig.appConfig.root.action.getBtDesc" , "Returnerar affärsvillkorets beskrivning" },
        { "UPSConfig.appConfig.root.action.setBtDesc" , "Anger affärsvillkorets beskrivning" },
        { "UPSConfig.appConfig.root.action.getBtRes" , "Returnerar affärsvillkorets resurspaket" },
        { "UPSConfig.appConfig.root.action.setBtRes" , "Anger affärsvillkorets resurspaket" },
        { "UPSConfig.appConfig.root.action.setMediaTypes" , "Ställer in namn på medietyper för affärsvillkoret" },
        { "UPSConfig.appConfig.root.action.getMediaTypes" , "Returnerar medietyper för affärsvillkoret" },
        { "UPSConfig.appConfig.root.action.setFactProvider" , "Ställer in namn på faktaleverantörsklass för affärsvillkoret" },
        { "UPSConfig.appConfig.root.action.getFactProvider" , "Returnerar namn på faktaleverantörsklass för affärsvillkoret" },
        { "UPSConfig.appConfig.root.action.setAllowedValues" , "Ställer in tillåtna värden för affärsvillkoret" },
        { "UPSConfig.appConfig.root.action.getAllowedValues" , "Returnerar tillåtna värden för affärsvillkoret" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type"  , "Mappningspost för verksamhetsregel" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName"  , "Namn på affärsvillkor" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType"  , "Typ av affärsvillkor" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription"  , "Beskrivning av affärsvillkor" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource"  , "Resurspaket för affärsvillkor" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes"  , "Medietyper" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider"  , "Faktaleverantörsklass" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues"  , "Tillåtna värden för detta villkor" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type"  , "Mappning för affärsvillkor" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries"  , "Poster" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type"  , "Tillåtet värde" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value"  , "Värde" },
        { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID"  , "NLS ID" },
        { "oracle.sdp.messaging.Profiles.description", "Partitioneringsprofiler för applikation" },
        { "oracle.sdp.messaging.Profiles.defaultProfile", "Hämta eller ange standardprofil-id" },
        { "oracle.sdp.messaging.Profiles.getProfiles", "Hämta alla partitioneringsprofiler" },
        { "oracle.sdp.messaging.Profiles.getProfile", "Hämta en befintlig profil" },
        { "oracle.sdp.messaging.Profiles.clearProfiles", "Ta bort alla profiler" },
        { "oracle.sdp.messaging.Profiles.deleteProfile", "Ta bort en befintlig profil" },
        { "oracle.sdp.messaging.Profiles.saveProfile", "Spara en ny eller befintlig profil" },
        { "oracle.sdp.messaging.Profiles.Profile.id", "Profil-id" },
        { "oracle.sdp.messaging.Profiles.Profile.name", "Profilnamn" },
        { "oracle.sdp.messaging.Profiles.Profile.desc", "Profilbeskrivning" },
        { "oracle.sdp.messaging.Profiles.Profile.localeSource", "Språkkonventionskälla för profil" },
        { "oracle.sdp.messaging.Profiles.Profile.idmChannel", "Tillgänglighet för IDM-kanaler" },
        { "oracle.sdp.messaging.Profiles.Profile.userChannel", "Tillgänglighet för användarkanaler" },
        { "oracle.sdp.messaging.Profiles.Profile.messagingFilter", "Tillgänglighet för meddelandefilter" },
        { "oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "Tillgänglighet för röstsamtalsfilter" },
        { "oracle.sdp.messaging.Profiles.Profile.terms", "Affärsvillkor tillgängliga i profilen" },
        { "oracle.sdp.messaging.Config.description", "Konfiguration av inställningar för användarkommunikation" },
        { "oracle.sdp.messaging.Config.userNameCaseSensitive", "Hämta eller ange skiftlägeskänslighet för namn" },
        { "oracle.sdp.messaging.Config.stringTermCaseMatch", "Hämta eller ange skiftlägesmatchning för strängterm" },
        { "oracle.sdp.messaging.Config.jpsContextProviderName", "Hämta eller ange namnet på primär jps-kontextleverantör" }
    };
}
