/*
 * Supplies the Italian texts for the database upgrade assistant's messages as a Java list resource
 * bundle. Each entry pairs a string key with its message. The keys cover pre-upgrade checks, RAC
 * checks, storage checks, database option checks and restore steps. Callers get this class through
 * ResourceBundle.getBundle with an Italian locale and then look up single keys. ListResourceBundle
 * builds its lookup table from the array that getContents returns. Some messages hold numbered
 * placeholders such as {0} and {1}, which a caller fills in when it formats the looked-up text.
 */
package oracle.sysman.assistants.dbma.dbux.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class from its _it suffix when the requested locale is
 * Italian. When a key is missing here, the lookup falls through to the parent bundle. That parent
 * is the one with the same base name and a shorter or no locale suffix, so any key added to the
 * base bundle but not here still resolves, in the base language. The class has no state of its own
 * apart from the static contents array. That array is shared by every instance in the same class
 * loader.
 */
public class DbuxMessageList_it extends ListResourceBundle
{
    /**
     * ListResourceBundle calls getContents the first time any key is looked up, not when the
     * bundle is created. It copies every row into an internal map, and later getObject, getString
     * and getKeys calls are answered from that map. A subclass only needs to return the two-column
     * array. Overriding this method is the single hook through which the whole message table
     * reaches the bundle machinery.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the static array itself, not a copy. Because the parent class reads it once and
        // caches the rows, changing an element after the first lookup does not change what this
        // bundle instance returns. A change made before that first lookup would be picked up.
        return contents;
    }

    static final Object[][] contents = 
    {
        
		{"TIMEZONE_MISMATCH",
        "La versione del file di fuso orario nella Oracle home 11gR2 \u00e8 precedente a quella nel database in fase di aggiornamento. Prima di aggiornare il database, eseguire una patch sulla Oracle home 11gR2 con un file di fuso orario della stessa versione utilizzata nella Oracle home di origine." },
		{ "RDBMS_UTILITY_NOT_PRESENT",
        "Impossibile eseguire le convalide precedenti all''aggiornamento. File richiesto {0} mancante. Assicurarsi che il file specificato sia presente ed eseguire nuovamente le convalide." },
		{ "RDBMS_UTILITY_NOT_PRESENT_SHORT", "Strumento di convalida precedente all'aggiornamento mancante" },
		{ "COMPONENT_SCRIPT_MISSING",
        "Impossibile aggiornare i seguenti componenti poich\u00e9 gli script di aggiornamento corrispondenti sono mancanti: " },
		{ "COMPONENT_SCRIPT_MISSING_SHORT", "Script di aggiornamento dei componenti mancanti" },
		{ "COMPONENT_TOBE_SKIPPED",
        "Per aggiornare questi componenti, \u00e8 necessario prima installarli utilizzando OUI, quindi eseguire di nuovo l'Assistente all'aggiornamento." },
		{ "COMPONENT_TOBE_SKIPPED_NOTE",
        "Nota: se si ignora l'errore, i componenti riportati sopra non verranno considerati come parte del processo di aggiornamento." },
		{ "DIP_USER_PRESENT",
        "Il nome utente DIP \u00e8 in conflitto con un utente di database richiesto con stesso nome. Per risolvere il conflitto, eliminare l'utente e crearlo con un nome diverso, quindi continuare con l'aggiornamento. " },
		{ "DIP_USER_PRESENT_SHORT", "Conflitto utente DIP" },
		{ "CLUSTER_DATABASE",
        "Il parametro 'cluster_database' \u00e8 attualmente impostato su 'TRUE' ed \u00e8 necessario impostarlo su 'FALSE' prima di eseguire l'aggiornamento." },
		{ "CLUSTER_DATABASE_SHORT", "Il parametro 'cluster_database' \u00e8 TRUE" },
		{ "DBLINKS_WITH_PASSWORDS",
        "I dblink contengono password. Le password verranno cifrate durante l'aggiornamento. Il downgrade dei database link con password non \u00e8 supportato." },
		{ "DBLINKS_WITH_PASSWORDS_SHORT", "Dblink con password" },
		{ "CDC_CHANGE_SOURCE", "Cambiare l'origine per CDC prima dell'aggiornamento." },
		{ "CDC_CHANGE_SOURCE_SHORT", "Cambiare l'origine CDC" },
		{ "DESUPPORTED_CHARSET_AL24UTFFSS",
        "Il supporto del set di caratteri Unicode AL24UTFFSS \u00e8 stato eliminato. Per informazioni dettagliate sull'aggiornamento del database esistente, fare riferimento al manuale Oracle Database Upgrade Guide." },
		{ "DESUPPORTED_CHARSET_AL24UTFFSS_SHORT",
        "Il set di caratteri Unicode AL24UTFFSS non \u00e8 pi\u00f9 supportato" },
		{ "NCHAR_TYPE_NOT_SUPP",
        "Il database utilizza un tipo NCHAR non valido. I tipi di dati NCHAR (NCHAR, NVARCHAR2 e NCLOB) sono limitati alla codifica dei set di caratteri Unicode (UTF8 e AL16UTF16). Per modificare le colonne NCHAR delle tabelle utente in uno dei tipi supportati, fare riferimento al manuale Oracle Database Upgrade Guide." },
		{ "NCHAR_TYPE_NOT_SUPP_SHORT", "Utilizzato tipo NCHAR non valido" },
		{ "WMSYS_REPLICATION_PRESENT",
        "wmsys.wm$replication_table presente nel database. Prima di eseguire l'aggiornamento alla versione pi\u00f9 recente, eliminare il supporto Replication. Eseguire il comando riportato di seguito: EXECUTE dbms_wm.DropReplicationSupport;" },
		{ "WMSYS_REPLICATION_PRESENT_SHORT", "\"wmsys.wm$replication_table\" presente" },
		{ "CONNECT_ROLE_IN_USE",
        "I privilegi predefiniti concessi al ruolo CONNECT sono stati ridotti per motivi di sicurezza. Di conseguenza, gli utenti ai quali \u00e8 stato concesso il ruolo CONNECT disporranno solo del privilegio \"CREATE SESSION\" dopo l'aggiornamento. Per fare in modo che gli utenti non perdano i privilegi concessi in precedenza attraverso il ruolo CONNECT, occorre concederli manualmente dopo l'aggiornamento." },
		{ "CONNECT_ROLE_IN_USE_SHORT", "Ruolo \"CONNECT\" in uso" },
		{ "INVALID_OBJECTS_EXIST",
        "Sono presenti oggetti NON VALIDI nel database." },
		{ "INVALID_OBJECTS_EXIST_1",
        "La lista degli oggetti SYS/SYSTEM non validi \u00e8 stata scritta nel registro in $sys_inv_objs. La lista degli oggetti non SYS/SYSTEM \u00e8 stata scritta nel registro in $nonsys_inv_objs." },
		{ "INVALID_OBJECTS_EXIST_2",
        "Utilizzare utluiobj.sql dopo l'aggiornamento per identificare qualsiasi nuovo oggetto non valido a causa dell'aggiornamento." },
		{ "INVALID_OBJECTS_EXIST_SHORT", "Esistono oggetti non validi" },
		{ "SSL_USERS_EXIST",
        "Il database contiene utenti autenticati in modo globale. Per informazioni sull'aggiornamento degli utenti SSL, fare riferimento al manuale Oracle Database Upgrade Guide." },
		{ "SSL_USERS_EXIST_SHORT", "In questo database sono presenti utenti SSL" },
		{ "WITH_TIME_ZONES_EXIST",
        "Il database contiene tipi di dati TIMESTAMP WITH TIME ZONE influenzati dalle informazioni di fuso orario aggiornate. Consultare il manuale Upgrade Guide per identificare le colonne coinvolte prima di aggiornare il database." },
		{ "STALE_STATISTICS",
        "Il database contiene statistiche di ottimizzazione non pi\u00f9 valide. Consultare il manuale Upgrade Guide per istruzioni sull'aggiornamento delle statistiche prima di aggiornare il database." },
		{ "STALE_STATISTICS_SHORT", "Trovate statistiche non pi\u00f9 valide" },
		{ "ULTRASEARCH_DATA",
        "Ultra Search non \u00e8 supportato in 11.2 e verr\u00e0 rimosso automaticamente durante l'aggiornamento. Se \u00e8 necessario conservare i dati di Ultra Search, eseguire un backup a freddo manuale prima di procedere all'aggiornamento." },
		{ "ULTRASEARCH_DATA_SHORT", "Ultra Search non supportato" },
		{ "VERSION_MISMATCH",
        "La versione dell'istanza non corrisponde alla versione del dizionario. Ci\u00f2 si verifica quando al database non \u00e8 stata applicata la patch della release. Per risolvere questo conflitto, eseguire il file catpatch.sql dalla directory di origine OracleHome/rdbms/admin/ prima di avviare il processo di aggiornamento." },
		{ "VERSION_MISMATCH_SHORT",
        "Mancata corrispondenza della versione del dizionario della versione dell'istanza" },
		{ "OCM_USER_PRESENT",
        "L'utente \"ORACLE_OCM\" \u00e8 presente nel database. Questo \u00e8 un account interno usato da Oracle Configuration Manger. Oracle raccomanda di eliminare questo utente prima di aggiornare il database." },
		{ "OCM_USER_PRESENT_SHORT", "Utente \"ORACLE_OCM\" presente" },
		{ "INVALID_WARNING_ID",
        "Upgrade Assistant non \u00e8 riuscito a identificare alcuni controlli precedenti l'aggiornamento. Per identificarli, eseguire il file utlu112i.sql dalla directory OracleHome/rdbms/admin 11g prima di avviare il processo di aggiornamento." },
		{ "PERCENT_PROGRESS", "{0} completato \n" },
		{ "EM_PRESENT",
        "Il repository di Enterprise Manager Database Control esiste nel database. Il downgrade diretto di Enterprise Manager Database Control non \u00e8 supportato. Consultare il manuale Upgrade Guide della release 11g per istruzioni sul salvataggio dei dati di Enterprise Manager prima dell'aggiornamento." },
		{ "EM_PRESENT_SHORT", "Repository EM esistente" },
		{ "NACL_OBJECTS_EXIST",
        "Il database contiene schemi con oggetti dipendenti da package di rete. Consultare il manuale Upgrade Guide della release 11g per istruzioni sulla configurazione delle liste di controllo dell'accesso (ACL) di rete." },
		{ "NACL_OBJECTS_EXIST_SHORT", "ACL rete dipendente esistente" },
		{ "PURGE_RECYCLEBIN",
        "Il cestino contiene oggetti. Il cestino deve essere vuoto prima di aggiornare il database. Eseguire il comando \"PURGE DBA_RECYCLEBIN\" usando SQLPLUS prima di continuare l'aggiornamento." },
		{ "PURGE_RECYCLEBIN_SHORT", "Cestino non vuoto" },
		{ "OLD_TIME_ZONES_EXIST",
        "Il database utilizza una vecchia versione del file di fuso orario. Dopo l'aggiornamento, eseguire una patch della versione del file di fuso orario del database utilizzando il package DBMS_DST per registrare la versione pi\u00f9 recente." },
		{ "OLD_TIME_ZONES_EXIST_SHORT", "Versione precedente fuso orario" },
		{ "NEW_TIME_ZONES_EXIST",
        "Il database usa una versione del file di fuso orario pi\u00f9 recente rispetto a quella della Oracle home 11g Release 2 (11.2). Applicare una patch alla versione del file di fuso orario usata dalla Oracle home 11g Release 2 (11.2) affinch\u00e9 corrisponda alla versione del database in fase di aggiornamento. L'aggiornamento verr\u00e0 terminato se non si applica una patch alla Oracle home 11g Release 2 (11.2)." },
		{ "NEW_TIME_ZONES_EXIST_SHORT", "Versione nuova fuso orario" },
		{ "REFRESHES_EXIST",
        "Sono in corso aggiornamenti di viste materializzate. Attendere che siano stati completati prima di procedere all'aggiornamento." },
		{ "REFRESHES_EXIST_SHORT", "Aggiornamenti della vista materializzata esistenti" },
		{ "FILES_NEED_RECOVERY",
        "Vi sono file per i quali \u00e8 necessario il recupero di dischi. Prima di procedere all'aggiornamento, accertarsi che non vi siano file per i quali \u00e8 necessario il recupero di dischi." },
		{ "FILES_NEED_RECOVERY_SHORT", "Alcuni file necessitano il recupero di dischi" },
		{ "FILES_BACKUP_MODE",
        "Vi sono file in modalit\u00e0 di backup. Prima di procedere all'aggiornamento, accertarsi che non vi siano file in modalit\u00e0 di backup." },
		{ "FILES_BACKUP_MODE_SHORT", "File in modalit\u00e0 backup" },
		{ "2PC_TXN_EXIST",
        "Vi sono transazioni distribuite in sospeso non risolte. Prima di procedere all'aggiornamento, risolvere le transazioni distribuite in sospeso." },
		{ "2PC_TXN_EXIST_SHORT", "Transazioni distribuite non risolte esistenti" },
		{ "SYNC_STANDBY_DB",
        "Prima di procedere all'aggiornamento, sincronizzare il database in standby." },
		{ "SYNC_STANDBY_DB_SHORT", "Sincronizzazione database in standby" },
		{ "HIDDEN_PARAMS",
        "Per il database sono stati definiti parametri di inizializzazione nascosti. Oracle consiglia di rimuovere tutti i parametri di inizializzazione nascosti prima dell'aggiornamento. Tali parametri verranno rimossi automaticamente durante l'aggiornamento." },
		{ "HIDDEN_PARAMS_SHORT", "Parametri nascosti" },
		{ "NON_DEFAULT_EVENTS",
        "Per il database sono stati impostati i parametri di inizializzazione EVENT o _TRACE_EVENT. Oracle consiglia di rivedere qualsiasi evento definito prima dell'aggiornamento. Tali parametri verranno conservati durante l'aggiornamento." },
		{ "NON_DEFAULT_EVENTS_SHORT", "Eventi non predefiniti" },
		{ "GATHER_STATS",
        "Oracle consiglia di raccogliere le statistiche del dizionario prima di aggiornare il database. Fare riferimento al manuale Upgrade Guide per istruzioni su come raccogliere le statistiche prima di aggiornare il database." },
		{ "GATHER_STATS_SHORT", "Raccogli statistiche" },
		{ "DV_ENABLED_ERROR",
        "L''opzione Database Vault \u00e8 abilitata nella Oracle Home: \"{0}\". Disabilitare questa opzione prima di eseguire l''aggiornamento." },
		{ "OLS_DISABLED_ERROR",
        "Il database dispone di Oracle Label Security ma tale opzione non \u00e8 abilitata in una nuova Oracle nome. \u00c8 necessario ricollegare i dati binari Oracle all'opzione Oracle Label Security, altrimenti il componente Oracle Label Security verr\u00e0 saltato durante l'aggiornamento." },
		{ "UNDOTBS2_SPACE",
        "Lo spazio disponibile nella tablespace UNDOTBS2 ( {0} byte ) potrebbe risultare insufficiente per l''esecuzione dell''aggiornamento. Si consiglia di aumentare lo spazio disponibile nella tablespace UNDOTBS prima di richiamare l''Assistente all''aggiornamento del database (DBUA). Continuare?" },
		{ "REMOVE_DMSYS",
        "Lo schema DMSYS esiste nel database. Prima di eseguire l'aggiornamento, Oracle consiglia di rimuovere dal database lo schema DMSYS e gli oggetti associati. Consultare il manuale Oracle Data Mining Administration Guide per istruzioni su come eseguire questo task." },
		{ "REMOVE_DMSYS_SHORT", "Schema DMSYS esistente" },
		{ "DBMS_LDAP_DEPENDENCIES_EXIST",
        "Il database contiene schemi con oggetti dipendenti da package DBMS_LDAP. Consultare il manuale Upgrade Guide della release 11g per istruzioni sulla configurazione delle liste di controllo dell'accesso (ACL) di rete." },
		{ "DBMS_LDAP_DEPENDENCIES_EXIST_SHORT", "Dipendenze LDAP DBMS esistenti" },
		{ "RDBMS_UTILITY_CHECK_SHORT",
		  "Controlli strumento precedenti all'aggiornamento"  },
		{ "RDBMS_UTILITY_CHECK_SUCCESS",
		  "Nessuna avvertenza o errore trovato." },
		{ "COMPONENT_SCRIPTS_AVAIL_CHECK_SHORT",
		  "Disponibilit\u00e0 script componenti" },
		{ "COMPONENT_SCRIPTS_AVAIL_CHECK_SUCCESS",
		  "Tutti gli script di aggiornamento dei componenti sono presenti." },
		{ "RDBMS_UTILITY_RUN_ERROR",
		  "Errore durante l'esecuzione dello strumento precedente all'aggiornamento." },
		{ "RDBMS_UPGRADE_SCRIPT_NOT_PRESENT",
		  "Script SQL di aggiornamento {0} mancante." },
		{ "RDBMS_UPGRADE_SCRIPT_NOT_PRESENT_SHORT",
		  "Disponibilit\u00e0 script SQL di aggiornamento" },
		{ "DATABASE_READ_ONLY_SHORT", "Modalit\u00e0 di sola lettura" },
		{ "DATABASE_READ_ONLY",
		  "Il database \u00e8 aperto in modalit\u00e0 di sola lettura. Assicurarsi che sia possibile riaprire il database in modalit\u00e0 lettura/scrittura prima di effettuare l'aggiornamento." },
		
			 /* START : RAC Upgrade Checks *********************************************************************************/
    	{"RAC_UPGRADE_CHECK_VER_NOT_MATCH" , 
    		"La versione {0} della risorsa di database non corrisponde con la versione {1} della Oracle home di origine." },
    	{"RAC_UPGRADE_CHECK_VER_SUCCEED" , "Controllo della versione della risorsa di database riuscito." },
    	{"RAC_UPGRADE_CHECK_NO_RSC" , "Nessuna risorsa CRS associata al database." },
    	{"RAC_UPGRADE_CHECK_NOT_SUPPORTED_VER" , "Aggiornamento dalla versione {0} non supportato." },
    	{"RAC_UPGRADE_CHECK_NODE_ERROR" , "Errore durante la convalida dei nodi del database RAC." },
    	{"RAC_UPGRADE_CHECK_NODE_SUCCEED" , "Convalida dei nodi del database RAC riuscita." },
    	{"RAC_UPGRADE_CHECK_NO_LOCAL_SID" , "Il database RAC non dispone di un'istanza locale." },
    	{"RAC_UPGRADE_CHECK_LOCAL_SID_SUCCEED" , "Configurazione dell'istanza locale per il database RAC verificata." },
    	{"RAC_UPGRADE_CHECK_USER_EQUIV_ERR" , "Errore equivalenza utente: {0}" },
    	{"RAC_UPGRADE_CHECK_USER_EQUIV_SUCCEED" , "Convalida equivalenza utente riuscita." },
    	{"RAC_UPGRADE_CHECK_CANNOT_START_RACDB" , "Impossibile avviare il database RAC o le relative istanze: {0}" },
    	{"RAC_UPGRADE_CHECK_RACDB_STARTED" , "Il database RAC e le relative istanze sono in esecuzione." },
    	{"RAC_UPGRADE_CHECK_SHORT" , "Controllo aggiornamento database RAC" },
		/* END : RAC Upgrade Checks *********************************************************************************/
		{"UNEXPECTED_ERROR", "Impossibile eseguire l''operazione a causa di un errore imprevisto: {0}"},
   /* START : DB Upgradable Status Checks */
 	{"DB_UPGRADABLE_STATUS_CHECK_SHORT", "Controllo stato aggiornabile database di origine"},
	{"DB_UPGRADABLE_STATUS_CHECK_PASSED", "Controllo stato aggiornabile database di origine superato."},
       /* END : DB Upgradable Status Checks */
   {  "ERROR_UNSUPPORTED_SOURCE_VERSION", "Aggiornamento dalla versione {0} del database non supportato. La versione deve essere 10.2.0.4 o superiore."}, 
   {  "ERROR_BACKUP_RUNNING", "Impossibile aggiornare il database poich\u00e9 \u00e8 in corso o in sospeso un backup del database."},
   {  "ERROR_UPGRADE_RUNNING", "Impossibile aggiornare il database poich\u00e9 si trova in stato \"Open Migrate\". \u00c8 possibile che sia in corso un aggiornamento o downgrade del database."},
     /* START : upgrade storage checks */
	{ "UPGRADE_STORAGE_CHECK_SHORT",
	  "Informazioni memoria aggiornamento" },
      { "UPGRADE_STORAGE_CHECK_SELECT_DB_ERROR",
	  "Impossibile impostare il database selezionato." },
	{ "UPGRADE_STORAGE_CHECK_INIT_ERROR",
	  "Impossibile inizializzare CompManager." },
	{ "UPGRADE_STORAGE_CHECK_XML_ERROR",
	  "Nessun file upgrade.xml." },
	{ "UPGRADE_STORAGE_CHECK_SPACEUSAGE_ERROR",
	  "Non \u00e8 stato generato nessun file SpaceUsage.txt." },

	
	/* END : upgrade storage checks */
   /* START : DB option checks */
	{"DB_OPTION_CHECK_SHORT" , "Controllo opzioni database" },
	{"DB_OPTION_CHECK_OLS_DISABLED_ERROR" , 
		"Il database dispone di Oracle Label Security ma tale opzione non \u00e8 abilitata in una nuova Oracle nome. \u00c8 necessario ricollegare i dati binari Oracle all'opzione Oracle Label Security, altrimenti il componente Oracle Label Security verr\u00e0 saltato durante l'aggiornamento." },
	{"DB_OPTION_CHECK_OLS_SUCCEED" , "Controllo Oracle Label Security riuscito." },
	{"DB_OPTION_CHECK_OLS_FOR_DV_ERROR" , "Per questo database \u00e8 stato configurato Database Vault. L'aggiornamento di questo database richiede che Oracle Label Security sia abilitato nella nuova Oracle home. Abilitare Label Security nella nuova Oracle home prima di aggiornare il database." },
	{"DB_OPTION_CHECK_DV_ENABLED_ERROR" ,			
		"L''opzione Database Vault \u00e8 abilitata in Oracle Home: \"{0}\". Questa opzione deve essere disabilitata prima dell''aggiornamento. \u00c8 possibile abilitare l''opzione Database Vault dopo l''aggiornamento." }, 
	{"DB_OPTION_CHECK_DV_SUCCEED" , "Controllo Database Vault riuscito." }, 
    /* END : DB option checks */
    
    /* START : Restore database*/
    {"DB_RESTORE_BACKUP_START" , "Aggiornamento del database non riuscito. Il database verr\u00e0 ripristinato dal backup effettuato prima dell'avvio dell'aggiornamento e le modifiche alla configurazione verranno annullate." },
	{"DB_RESTORE_BACKUP_END" , "Ripristino del database dal backup riuscito, le modifiche alla configurazione sono state annullate." },
	{"DB_RESTORE_SETTINGS_START" , "Aggiornamento del database non riuscito. Le modifiche alla configurazione apportate durante il tentativo di aggiornamento verranno annullate." },
	{"DB_RESTORE_SETTINGS_END" , "Annullamento delle modifiche alla configurazione riuscito." },
    {"DB_RESTORE_FAILED" , "Operazione di ripristino non riuscita."},
    /* END : Restore database */
        
    };

}
