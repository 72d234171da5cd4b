/*
 * Supplies Italian display text for the messaging management configuration, as a
 * ListResourceBundle whose only job is to hand out a fixed table of key and text pairs. By the
 * standard ResourceBundle naming rule, the "_it" suffix makes ResourceBundle.getBundle choose this
 * class for an Italian locale when the base name is Messages in this package. The bundle lookup
 * calls getContents, which returns the static table built below, and then answers getString or
 * getObject from it. The texts describe user preference operations, application configuration
 * properties and actions, business rule map entries, partitioning profiles and general preference
 * settings. A key not found here is resolved through the parent bundle chain, if one is present.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
   * This class contains the MBean config resource strings of Italian language
   */
public class Messages_it extends ListResourceBundle
{
    /**
       * Returns an array of objects of the strings with keys
       *
       * @return two dimention array containing resource strings with keys
       */
    public Object[][] getContents()
    {
        // Hands back the one static table itself, with no copy made, so every call returns the
        // same array. ListResourceBundle reads this result to build its own key map the first time
        // a key is looked up, not on each getString call, so a change to the table after that
        // first lookup would not be seen through the bundle.
        return messages_;
    }

    private static final Object[][] messages_ ={

		{"oracle.sdp.messaging.userprefs.businessmanager.description",  "Mostra i termini contrattuali disponibili per la valutazione delle regole"},

		{"oracle.sdp.messaging.userprefs.getValidBusinessTerms","Mostra i termini contrattuali disponibili per la valutazione delle regole"},

		{"oracle.sdp.messaging.userprefs.removeBusinessTerms","Rimuove un termine contrattuale e restituisce True se la rimozione è riuscita"},

		{"oracle.sdp.messaging.userprefs.addBusinessTerms","Aggiunge un nuovo termine contrattuale e restituisce True se l'aggiunta è riuscita"},

		{"oracle.sdp.messaging.userprefs.containsBusinessTerms","Restituisce True se il termine contrattuale è registrato"},

		{"oracle.sdp.messaging.userprefs.businessterm.description","Gestione dei singoli termini contrattuali"},

		{"oracle.sdp.messaging.userprefs.getBusinessTermName","Restituisce il nome del termine contrattuale"},
		{"oracle.sdp.messaging.userprefs.getBusinessTermType","Restituisce il tipo del termine contrattuale"},
		{"oracle.sdp.messaging.userprefs.getElementList","Restituisce i valori consentiti del termine contrattuale"},
		{"oracle.sdp.messaging.userprefs.removeElementList","Rimuove il valore dalla lista dei valori consentiti, restituisce True se l'operazione è riuscita."},
		{"oracle.sdp.messaging.userprefs.addElementList","Aggiunge il valore alla lista dei valori consentiti, restituisce True se l'operazione è riuscita."},

		{"UPSConfig.appConfig.description","Mostra i termini contrattuali disponibili per la valutazione delle regole"},

		{"UPSConfig.appConfig.root.property.persistenceType","Tipo di persistenza per RBNS"},
		{"UPSConfig.appConfig.root.property.platform","Piattaforma database per RBNS"},
		{"UPSConfig.appConfig.root.property.persistenceDir","Directory da utilizzare con la persistenza basata su file RBNS"},
		{"UPSConfig.appConfig.root.property.persistenceFile","File da utilizzare con la persistenza basata su file RBNS"},


		{"UPSConfig.appConfig.root.property.businessRuleMap","Mappa delle regole business per RBNS"},
		{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm","Nome del termine contrattuale"},
		{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType","Tipo del termine contrattuale"},
		{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc","Descrizione del termine contrattuale"},
		{"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes","Bundle delle risorse del termine contrattuale"},
		{"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes","Tipi di supporto del termine contrattuale"},
		{"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider","Classe provider fact del termine contrattuale"},
		{"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues","Valori consentiti del termine contrattuale"},

		{"UPSConfig.appConfig.root.action.setBusinessRuleMap","Imposta mappa di regole business"},
		{"UPSConfig.appConfig.root.action.getBusinessRuleMap","Recupera mappa di regole business"},
		{"UPSConfig.appConfig.root.action.createBusinessRuleMap","Crea mappa di regole business"},
		{"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry","Aggiungi voce alla mappa di regole business"},
		{"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry","Elimina voce dalla mappa di regole business"},
		{"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries","Cancella voci della mappa di regole business"},
		{"UPSConfig.appConfig.root.action.getBusinessTermName","Restituisce il nome del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.getBusinessTermType","Restituisce il tipo del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.getBusinessTermDesc","Restituisce la descrizione del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.getBusinessTermRes","Restituisce il bundle delle risorse del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.getBt","Restituisce il termine contrattuale"},
		{"UPSConfig.appConfig.root.action.setBt","Imposta il termine contrattuale"},
		{"UPSConfig.appConfig.root.action.getBtType","Restituisce il tipo del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.setBtType","Imposta il tipo del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.getBtDesc","Restituisce la descrizione del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.setBtDesc","Imposta la descrizione del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.getBtRes","Restituisce il bundle delle risorse del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.setBtRes","Imposta il bundle delle risorse del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.setMediaTypes","Imposta i tipi di supporto del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.getMediaTypes","Restituisce i tipi di supporto del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.setFactProvider","Imposta il nome della classe provider fact del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.getFactProvider","Restituisce il nome della classe provider fact del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.setAllowedValues","Imposta i valori consentiti del termine contrattuale"},
		{"UPSConfig.appConfig.root.action.getAllowedValues","Restituisce i valori consentiti del termine contrattuale"},

		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type","Voce dalla mappa di regole business"},
		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName","Nome del termine contrattuale"},
		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType","Tipo del termine contrattuale"},
		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription","Descrizione del termine contrattuale"},
		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource","Bundle delle risorse del termine contrattuale"},
		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes","Tipi di supporto"},
		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider","Classe provider fact"},
		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues","Valori consentiti di questo termine"},

		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type","Mappa di regole business"},
		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries","Voci"},

		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type","Valore consentito"},
		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value","Valore"},
		{"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID","NLS ID"},

		{"oracle.sdp.messaging.Profiles.description", "Profili di partizionamento applicazione"},
		{"oracle.sdp.messaging.Profiles.defaultProfile", "Ottieni o imposta ID profilo predefinito"},
		{"oracle.sdp.messaging.Profiles.getProfiles", "Ottieni tutti i profili di partizionamento"},
		{"oracle.sdp.messaging.Profiles.getProfile", "Ottieni un profilo esistente"},
		{"oracle.sdp.messaging.Profiles.clearProfiles", "Elimina tutti i profili"},
		{"oracle.sdp.messaging.Profiles.deleteProfile", "Elimina un profilo esistente"},
		{"oracle.sdp.messaging.Profiles.saveProfile", "Salva un profilo nuovo o esistente"},
		{"oracle.sdp.messaging.Profiles.Profile.id", "ID profilo"},
		{"oracle.sdp.messaging.Profiles.Profile.name", "Nome profilo"},
		{"oracle.sdp.messaging.Profiles.Profile.desc", "Descrizione profilo"},
		{"oracle.sdp.messaging.Profiles.Profile.localeSource", "Origine impostazioni nazionali profilo"},
		{"oracle.sdp.messaging.Profiles.Profile.idmChannel", "Disponibilità di tutti i canali IDM"},
		{"oracle.sdp.messaging.Profiles.Profile.userChannel", "Disponibilità dei canali utente"},
		{"oracle.sdp.messaging.Profiles.Profile.messagingFilter", "Disponibilità dei filtri di messaggistica"},
		{"oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "Disponibilità dei filtri di chiamata vocale"},
		{"oracle.sdp.messaging.Profiles.Profile.terms", "Termini contrattuali disponibili nel profilo"},

		{"oracle.sdp.messaging.Config.description", "Configurazione preferenze comunicazione utente"},
		{"oracle.sdp.messaging.Config.userNameCaseSensitive",
		 "Recupera o imposta la distinzione tra maiuscole e minuscole per il nome utente"},
		{"oracle.sdp.messaging.Config.stringTermCaseMatch",
		 "Recupera o imposta la corrispondenza tra maiuscole e minuscole per il termine della stringa"}

	    };
}
