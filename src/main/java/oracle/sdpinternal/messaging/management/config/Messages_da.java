/*
 * Supplies Danish display text for management and configuration descriptors, keyed by dotted
 * identifiers, through the standard ResourceBundle lookup. When the requested locale is Danish,
 * ResourceBundle.getBundle finds this class by the _da suffix on its base name and creates an
 * instance. On the first key lookup, the ListResourceBundle base calls getContents and builds its
 * key-to-value map from the result. The single static array holds all the data, and nothing in the
 * class changes it. Keys fall into groups: user preference operations, application configuration
 * properties and actions, business rule map types and fields, partitioning profiles, and general
 * preference settings.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * The class must stay public and keep its implicit public no-argument constructor, because
 * ResourceBundle.getBundle creates the instance by reflection. Renaming the class or dropping the
 * _da suffix would stop it from being found for the Danish locale. Any key missing from this table
 * is looked up in the parent bundle that getBundle links in for the base name, if one exists. An
 * entry left out here therefore shows the parent's text rather than failing, and fails with
 * MissingResourceException only if no bundle in the chain has the key.
 */
public class Messages_da extends ListResourceBundle
{
    /**
     * The ListResourceBundle base calls this, not application code, the first time any key is
     * looked up on this instance. The base copies every row into its own map and serves all later
     * lookups from that map, so this normally runs once per bundle instance.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the same static array on every call. The field is set during class
        // initialization, which finishes before any instance can exist. So this never returns
        // null, even though the field is declared below the method.
        return messages_;
    }

   /**
    * Each row must be a two-element pair, with a String key first and a non-null value second.
    * When the base class loads the table, it casts each key to String and throws
    * NullPointerException on a null key or value. A repeated key keeps only the later row, because
    * each put replaces the earlier value. Keys must match the strings used in lookups exactly,
    * including case, so a change to a key here also needs the same change wherever that key is
    * requested. Values need not be unique: for example, the businessmanager.description,
    * getValidBusinessTerms and UPSConfig.appConfig.description rows share one text. Row order does
    * not affect lookup, since every row ends up in a hash map, so the grouping by key prefix is
    * only for reading.
    */
   private static final Object[][] messages_ =
   {
      {"oracle.sdp.messaging.userprefs.businessmanager.description", "Vis de tilgængelige forretningsvilkår for evaluering af regler"}
      ,{"oracle.sdp.messaging.userprefs.getValidBusinessTerms", "Vis de tilgængelige forretningsvilkår for evaluering af regler"}
      ,{"oracle.sdp.messaging.userprefs.removeBusinessTerms", "Fjern et forretningsvilkår. Returner sand, hvis fjernelsen blev udført"}
      ,{"oracle.sdp.messaging.userprefs.addBusinessTerms", "Tilføj et nyt forretningsvilkår. Returnerer sand, hvis tilføjelsen blev udført"}
      ,{"oracle.sdp.messaging.userprefs.containsBusinessTerms", "Returnerer sand, hvis forretningsvilkåret er registreret"}

      ,{"oracle.sdp.messaging.userprefs.businessterm.description", "Styring af de individuelle forretningsvilkår"}
      ,{"oracle.sdp.messaging.userprefs.getBusinessTermName", "Returnerer forretningsvilkårets navn"}
      ,{"oracle.sdp.messaging.userprefs.getBusinessTermType", "Returnerer forretningsvilkårets type"}
      ,{"oracle.sdp.messaging.userprefs.getElementList", "Returnerer de tilladte værdier for forretningsvilkåret"}
      ,{"oracle.sdp.messaging.userprefs.removeElementList", "Fjern værdien fra listen over tilladte værdier. Returnerer sand, hvis operationen bliver udført"}
      ,{"oracle.sdp.messaging.userprefs.addElementList", "Føj værdien til listen over tilladte værdier. Returnerer sand, hvis operationen bliver udført"}

      ,{"UPSConfig.appConfig.description", "Vis de tilgængelige forretningsvilkår for evaluering af regler"}
      ,{"UPSConfig.appConfig.root.property.persistenceType", "Persistenstype for RBNS"}
      ,{"UPSConfig.appConfig.root.property.platform", "DB-platform for RBNS"}
      ,{"UPSConfig.appConfig.root.property.persistenceDir", "Katalog til brug sammen med RBNS-filbaseret persistens"}
      ,{"UPSConfig.appConfig.root.property.persistenceFile", "Fil til brug sammen med RBNS-filbaseret persistens"}
      ,{"UPSConfig.appConfig.root.property.businessRuleMap","Forretningsregel-map for RBNS"}
      ,{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm", "Forretningsvilkårets navn"}
      ,{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType", "Forretningvilkårets type"}
      ,{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc", "Beskrivelse af forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes", "Ressource-bundle for forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes", "Medietyper af forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider", "Faktaudbyderklasse for forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues", "Tilladte værdier for forretningsvilkåret"}

      ,{"UPSConfig.appConfig.root.action.setBusinessRuleMap", "Sæt forretningsregel-map"}
      ,{"UPSConfig.appConfig.root.action.getBusinessRuleMap", "Hent forretningsregel-map"}
      ,{"UPSConfig.appConfig.root.action.createBusinessRuleMap", "Opret forretningsregel-map"}
      ,{"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry", "Tilføj forretningsregel-map-indtastning"}
      ,{"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry", "Slet forretningsregel-map-indtastning"}
      ,{"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries", "Ryd forretningsregel-map-indtastninger"}

      ,{"UPSConfig.appConfig.root.action.getBusinessTermName", "Returnerer forretningsvilkårets navn"}
      ,{"UPSConfig.appConfig.root.action.getBusinessTermType", "Returnerer forretningsvilkårets type"}
      ,{"UPSConfig.appConfig.root.action.getBusinessTermDesc", "Returnerer beskrivelsen af forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.action.getBusinessTermRes", "Returnerer forretningsvilkårets ressource-bundle"}
      
      ,{"UPSConfig.appConfig.root.action.getBt", "Returnerer forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.action.setBt", "Sætter forretningsvilkåret"}
      
      ,{"UPSConfig.appConfig.root.action.getBtType", "Returnerer forretningsvilkårets type"}
      ,{"UPSConfig.appConfig.root.action.setBtType", "Sætter forretningsvilkårets type"}
      ,{"UPSConfig.appConfig.root.action.getBtDesc", "Returnerer beskrivelsen af forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.action.setBtDesc", "Sætter beskrivelsen af forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.action.getBtRes", "Returnerer forretningsvilkårets ressource-bundle"}
      ,{"UPSConfig.appConfig.root.action.setBtRes", "Sætter forretningsvilkårets ressource-bundle"}
      ,{"UPSConfig.appConfig.root.action.setMediaTypes", "Sætter navne på medietyper af forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.action.getMediaTypes", "Returnerer medietyper af forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.action.setFactProvider", "Sætter navn på faktaudbyderklasse for forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.action.getFactProvider", "Returnerer navn på faktaudbyderklasse for forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.action.setAllowedValues", "Sætter tilladte værdier for forretningsvilkåret"}
      ,{"UPSConfig.appConfig.root.action.getAllowedValues", "Returnerer tilladte værdier for forretningsvilkåret"}
      
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "Forretningsregel-map-indtastning"}
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName", "Navn på forretningsvilkår"}
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType", "Type af forretningsvilkår"}
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription", "Beskrivelse af forretningsvilkår"}
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource", "Ressource-bundle til forretningsvilkår"}
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes", "Medietyper"}
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider", "Faktaudbyderklasse"}
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues", "Tilladte værdier for dette vilkår"}
      
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "Forretningsregel-map"}
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "Poster"}
      
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "Tilladt værdi"}
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value", "Værdi"}
      ,{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID", "NLS ID"}    
      
      ,{"oracle.sdp.messaging.Profiles.description", "Partitioneringsprofiler for applikation"}
      ,{"oracle.sdp.messaging.Profiles.defaultProfile", "Hent eller sæt standard-profil-ID"}
      ,{"oracle.sdp.messaging.Profiles.getProfiles", "Hent alle partitioneringsprofiler"}
      ,{"oracle.sdp.messaging.Profiles.getProfile", "Hent en eksisterende profil"}
      ,{"oracle.sdp.messaging.Profiles.clearProfiles", "Slet alle profilerne"}
      ,{"oracle.sdp.messaging.Profiles.deleteProfile", "Slet en eksisterende profil"}
      ,{"oracle.sdp.messaging.Profiles.saveProfile", "Gem en ny eller eksisterende profil"}
      
      ,{"oracle.sdp.messaging.Profiles.Profile.id", "Profil-ID"}
      ,{"oracle.sdp.messaging.Profiles.Profile.name", "Profilnavn"}
      ,{"oracle.sdp.messaging.Profiles.Profile.desc", "Profilbeskrivelse"}
      ,{"oracle.sdp.messaging.Profiles.Profile.localeSource", "Kilde for profils landestandard"}
      ,{"oracle.sdp.messaging.Profiles.Profile.idmChannel", "Tilgængelighed for IDM-kanaler"}
      ,{"oracle.sdp.messaging.Profiles.Profile.userChannel", "Tilgængelighed for brugerkanaler"}
      ,{"oracle.sdp.messaging.Profiles.Profile.messagingFilter", "Tilgængelighed for meddelelsesfiltre"}
      ,{"oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "Tilgængelighed for stemmeopkaldsfiltre"}
      ,{"oracle.sdp.messaging.Profiles.Profile.terms", "Tilgængelige forretningsvilkår i profilen"}
      
      ,{"oracle.sdp.messaging.Config.description", "Præferencekonfiguration for brugerkommunikation"}

      ,{"oracle.sdp.messaging.Config.userNameCaseSensitive", "Hent eller sæt forskel på store og små bogstaver i brugernavn"}
      ,{"oracle.sdp.messaging.Config.stringTermCaseMatch", "Hent eller sæt matching af store og små bogstaver i streng"}
      ,{"oracle.sdp.messaging.Config.jpsContextProviderName", "Hent eller sæt primært udbydernavn for jps-kontekst"}      
   };
}
