/*
 * Supplies the Italian help text for a group of database standby command-line verbs: one group
 * title, a one-line summary per verb and a full usage page per verb, each found by string key
 * through the standard ResourceBundle lookup. Four verbs (switchover, create standby, verify
 * config and failover) have two usage keys: one for an older command name, whose page opens with a
 * line pointing to the newer name, and one for the newer command. Only one summary key is present
 * for each such pair. The data lives in a single static array, and getContents hands that array to
 * the ListResourceBundle machinery.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * Italian locale bundle for the Data Guard EMCLI verbs, found by ResourceBundle.getBundle through
 * the "_it" suffix on the base name. Each key must match a key of the base bundle. Any key missing
 * here falls back to the parent bundle, so a verb whose text is only in the base bundle still
 * prints there, just not in Italian. The class must stay public with an implicit public
 * no-argument constructor, because the bundle loader instantiates it by reflection.
 */
public class DGEMCLIClientSideMsg_it extends ListResourceBundle {

	/**
	 * Each row is a {key, text} pair; ListResourceBundle reads element 0 as the String key and
	 * element 1 as the value. A null key or value makes the first lookup throw
	 * NullPointerException. If a key appears twice, the later row silently replaces the earlier
	 * one when the lookup map is built, so a new entry should use a fresh key. Row order carries
	 * no meaning. The SUMMARY texts start with a tab and "--" so they line up after the verb name
	 * in the grouped help list. The USAGE texts embed their own \n and \t layout and are printed
	 * as they stand, so spacing inside the strings is part of the output. Double quotes and option
	 * names inside the texts are literal command syntax shown to the user and should follow the
	 * verb's real option names.
	 */
	static final Object[][] contents = {
		{ "DGEMCLI_HELP_GROUP",
			"Verbi EMCLI di Data Guard" },
		
		//switchover
		{ "DGSWITCHOVER_SUMMARY",
			"\t  -- Switchover Data Guard" },
		{ "DGSWITCHOVER_USAGE",
			"  'emcli switchover' obsoleto. Usare invece 'emcli dg_switchover'.\n" + 
			"  emcli switchover\n" +
			"      -primary_target_name=\"<nome destinazione primaria>\"\n" +
			"      -primary_target_type=\"oracle_database|rac_database\" \n" +
			"      -standby_target_name=\"<nome destinazione in standby>\"\n" +
			"      -standby_target_type=\"oracle_database|rac_database\" \n" +
			"      [-primary_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-primary_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-standby_db_creds_name=\"<nome credenziale database in standby>\"] \n" +
			"      [-standby_host_creds_name=\"<nome credenziale host database in standby>\"] \n" +
			"      [-swap_jobs] \n" +
			"      [-swap_thresholds] \n\n" +
			"  Descrizione:\n" +
			"    esegue uno switchover di Data Guard tra un database primario e un database in standby.\n\n" +
			"  Opzioni:\n" +
			"      -primary_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database primario. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type\n" +
			"         Tipo di destinazione del database primario. Valori consentiti:\n" +
			"         \t oracle_database: database a istanza singola. \n\t\t rac_database: database cluster. \n" +
			"      -standby_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database in standby. Può essere un database a istanza singola o un database cluster.\n" +
			"      -standby_target_type\n" +
			"         Tipo di destinazione del database in standby. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"           rac_database: database cluster. \n" +
			"      -primary_db_creds_name\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_db_creds_name\n" +
			"         Credenziale denominata del database in standby per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_host_creds_name\n" +
			"         Credenziale denominata host del database in standby per un utente del sistema operativo con accesso alla Oracle home del database in standby.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -swap_jobs\n" +
			"         Specifica che i job pianificati nel database primario o in standby di tipo trasferibile (Backup, Script RMAN e Script SQL) verranno spostati nell'altro database al completamento dello switchover. Possono essere trasferiti solo i job che utilizzano credenziali denominate globali o credenziali preferenziali.\n" +
			"         Valore predefinito: non abilitato\n" +
			"      -swap_thresholds\n" +
			"         Specifica che le impostazioni di monitoraggio verranno scambiate tra i database primario e in standby al completamento dello switchover.\n" +
			"         Valore predefinito: non abilitato\n\n" +
			"  Esempi:\n\n" +
			"   1) Il comando riportato di seguito esegue uno switchover tra un database primario a istanza singola denominato \"database\" e un database in standby a istanza singola denominato \"database1\".\n" +
			"      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
			"   2) Il comando riportato di seguito esegue uno switchover tra un database cluster primario denominato \"database\" e un database cluster in standby denominato \"database1\". I \n" +
			"\t    job pianificati e le impostazioni di monitoraggio verranno scambiati tra \"database\" e \"database1\" al completamento dello switchover.\n" +
			"      emcli switchover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n" },

		{ "DG_SWITCHOVER_USAGE",
			"  emcli dg_switchover\n" +
			"      -primary_target_name=\"<nome destinazione primaria>\"\n" +
			"      -primary_target_type=\"oracle_database|rac_database\" \n" +
			"      -standby_target_name=\"<nome destinazione in standby>\"\n" +
			"      -standby_target_type=\"oracle_database|rac_database\" \n" +
			"      [-primary_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-primary_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-standby_db_creds_name=\"<nome credenziale database in standby>\"] \n" +
			"      [-standby_host_creds_name=\"<nome credenziale host database in standby>\"] \n" +
			"      [-swap_jobs] \n" +
			"      [-swap_thresholds] \n" +
			"      [-tde_wallet_creds_name=\"<credenziali wallet crittografia dati trasparenti del database primario>\"] \n\n" +
			"  Descrizione:\n" +
			"    esegue uno switchover di Data Guard tra un database primario e un database in standby.\n\n" +
			"  Opzioni:\n" +
			"      -primary_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database primario. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type\n" +
			"         Tipo di destinazione del database primario. Valori consentiti:\n" +
			"         \t oracle_database: database a istanza singola. \n\t\t rac_database: database cluster. \n" +
			"      -standby_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database in standby. Può essere un database a istanza singola o un database cluster.\n" +
			"      -standby_target_type\n" +
			"         Tipo di destinazione del database in standby. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"           rac_database: database cluster. \n" +
			"      -primary_db_creds_name\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_db_creds_name\n" +
			"         Credenziale denominata del database in standby per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_host_creds_name\n" +
			"         Credenziale denominata host del database in standby per un utente del sistema operativo con accesso alla Oracle home del database in standby.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -swap_jobs\n" +
			"         Specifica che i job pianificati nel database primario o nel database in standby di tipo trasferibile (Backup, Script RMAN e Script SQL) verranno spostati nell'altro database al completamento dello switchover. Possono essere trasferiti solo i job che utilizzano credenziali denominate globali o credenziali preferenziali.\n" +
			"         Valore predefinito: non abilitato\n" +
			"      -swap_thresholds\n" +
			"         Specifica che le impostazioni di monitoraggio verranno scambiate tra i database primario e in standby al completamento dello switchover.\n" +
			"         Valore predefinito: non abilitato\n" +
			"      -tde_wallet_creds_name\n" +
			"         Credenziali del wallet TDE (Transparent Data Encryption, Cifratura dati trasparente) per il database primario. Usare il verbo create_named_credential per creare queste credenziali, come illustrato di seguito:\n" +
			"         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Password wallet TDE database>\"\n" +
			"\n  Esempi:\n\n" +
			"   1) Il comando riportato di seguito esegue uno switchover tra un database primario a istanza singola denominato \"database\" e un database in standby a istanza singola denominato \"database1\".\n" +
			"      emcli dg_switchover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
			"   2) Il comando riportato di seguito esegue uno switchover tra un database cluster primario denominato \"database\" e un database cluster in standby denominato \"database1\". I \n" +
			"      job pianificati e le impostazioni di monitoraggio verranno scambiati tra \"database\" e \"database1\" al completamento dello switchover.\n" +
			"      emcli dg_switchover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -swap_jobs -swap_thresholds \n" },

		//create standby
		{ "DGCREATESTANDBY_SUMMARY",
			"\t  -- Crea un database in standby" },
			
		{ "DGCREATESTANDBY_USAGE",
			"  'emcli create_standby' obsoleto. Usare 'emcli create_standby_database'.\n" +
			"  emcli create_standby\n" +
			"      -source_db_target_name=\"<nome destinazione database in standby>\"\n" +
			"      -source_db_target_type=\"oracle_database|rac_database\" \n" +
			"      -dest_oracle_sid=\"<nome istanza in standby>\"\n" +
			"      -spname=\"<nome univoco database in standby>\" \n" +
			"      [-source_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-source_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-dest_host_creds_name=\"<nome credenziale host database in standby>\"] \n" +
			"      [-asm_inst_creds_name=\"<nome credenziale istanza asm>\"] \n" +
			"      [-dest_host_name=\"<nome host in standby>\"] \n" +
			"      [-dest_oracle_home=\"<Oracle home database in standby>\"] \n" +
			"      [-dest_target_name=\"<nome destinazione database in standby>\"] \n" +
			"      [-use_duplicate=\"Yes|No\"] \n" +
			"      [-source_staging_area=\"<directory intermedia primaria>\"] \n" +
			"      [-storage_type=\"<tipo di memorizzazione>\"] \n" +
			"      [-dest_db_database_area=\"<posizione file database in standby>\"] \n" +
			"      [-dest_db_recovery_area=\"<area di recupero rapido database in standby>\"] \n" +
			"      [-dest_listener_selection=\"<selezione listener database in standby>\"] \n" +
			"      [-dest_listener_name=\"<nome listener database in standby>\"] \n" +
			"      [-gi_listener_host=\"<nome host listener grid infrastructure database in standby>\"] \n" +
			"      [-dest_listener_port=\"<porta listener database in standby>\"] \n" +
			"      [-stby_type=\"<tipo di standby>\"] \n" +
			"      [-use_broker=\"Yes|No\"] \n" +
			"      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n" +
			"      [-dest_staging_area=\"<directory intermedia in standby>\"] \n" +
			"      [-configure_with_oracle_restart] \n\n" +
			"  Descrizione:\n" +
			"    Crea un database in standby.\n\n" +
			"  Opzioni:\n" +
			"      -source_db_target_name\n" +
			"         Nome della destinazione database primario di Enterprise Manager. Può essere un database a istanza singola o un database cluster.\n" +
			"      -source_db_target_type\n" +
			"         Tipo della destinazione database primario. Sono consentiti i valori riportati di seguito.\n" +
			"           - oracle_database: database a istanza singola. \n" +
			"           - rac_database: database cluster. \n" +
			"      -dest_oracle_sid\n" +
			"         Nome dell'istanza del database in standby.\n" +
			"      -spname\n" +
			"         Nome univoco del database in standby.\n" +
			"      -source_db_creds_name\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -source_host_creds_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -dest_host_creds_name\n" +
			"         Credenziale denominata host del database in standby per un utente del sistema operativo con accesso alla Oracle home del database in standby.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -asm_inst_creds_name\n" +
			"         Credenziale denominata dell'istanza ASM.\n" +
			"      -dest_host_name\n" +
			"         Nome host del database in standby.\n" +
			"         Valore predefinito: nome host primario.\n" +
			"      -dest_oracle_home\n" +
			"         Posizione della Oracle home dell'host del database in standby.\n" +
			"         Valore predefinito: posizione della Oracle home del database primario.\n" +
			"      -dest_target_name\n" +
			"         Nome della destinazione database in standby di Enterprise Manager.\n" +
			"         Valore predefinito: nome univoco del database in standby.\n" +
			"      -use_duplicate\n" +
			"         File del database spostati direttamente nell'host della copia del database da Recovery Manager (RMAN).\n" +
			"         Valore predefinito: Yes\n" +
			"      -source_staging_area\n" +
			"         Area intermedia usata per memorizzare il backup del database primario. Questa opzione è applicabile quando l'opzione use_duplicate non è impostata.\n" +
			"      -storage_type\n" +
			"         Tipo di memorizzazione del database in standby. Sono consentiti i valori riportati di seguito.\n" +
			"           - FILE_SYSTEM: i file del database in standby verranno memorizzati in un file system normale.\n" +
			"           - ASM_STORAGE: il database in standby utilizzerà ASM (Automatic Storage Management).\n" +
			"         Valore predefinito: FILE_SYSTEM\n" +
			"      -dest_db_database_area\n" +
			"         Posizione OMF (File gestiti da Oracle, Oracle Managed Files) per i file del database in standby. Può essere un file system normale, se l'opzione storage_type è impostata su FILE_SYSTEM, oppure un gruppo di dischi ASM, se l'opzione storage_type è impostata su ASM_STORAGE.\n" +
			"      -dest_db_recovery_area\n" +
			"         Area di recupero rapido del database in standby.\n" +
			"      -dest_listener_selection\n" +
			"         Selezione listener del database in standby. \n" +
			"           Valori validi: \n" +
			"             - GRID_INFRA: usa il listener della home Grid Infrastructure.\n" +
			"             - DEST_DB_HOME: usa il listener dalla Oracle home del database in standby.\n" +
			"         Valore predefinito: GRID_INFRA\n" +
			"      -dest_listener_name\n" +
			"         Nome del listener del database in standby. Questa opzione è applicabile solo se l'opzione dest_listener_selection è impostata su DEST_DB_HOME. \n" +
			"         Valore predefinito: se non specificato, verrà utilizzato il primo listener TCP esistente trovato nella Oracle home del database in standby. Se si specifica l'opzione dest_listener_name, è necessario specificare anche l'opzione dest_listener_port.\n" +
			"      -gi_listener_host\n" +
			"        Host del listener di Grid Infrastructure per il database in standby. Se il listener di Grid Infrastructure dispone di più endpoint con nomi host differenti, questa opzione specifica l'endpoint da utilizzare per il trasferimento dei dati iniziale e per il trasporto di redo al database in standby. Questa opzione verrà ignorata se il valore non corrisponde a uno dei nomi host dell'endpoint del listener configurati o se il listener dispone di un solo endpoint.\n" +
			"         Valore predefinito: se non specificato, verrà utilizzato il nome host specificato in -dest_host_name.\n" +
			"      -dest_listener_port\n" +
			"         Porta del listener del database in standby. Questa opzione è applicabile solo se l'opzione dest_listener_selection è impostata su DEST_DB_HOME. Se si specifica l'opzione dest_listener_port, è necessario specificare anche l'opzione dest_listener_name.\n" +
			"      -stby_type\n" +
			"         Tipo del database in standby da creare. Sono consentiti i valori riportati di seguito.\n" +
			"           - PHYSICAL\n" +
			"           - LOGICAL\n" +
			"         Valore predefinito: PHYSICAL\n" +
			"      -use_broker\n" +
			"         Usa il broker Data Guard per gestire la configurazione Data Guard.\n" +
			"         Valore predefinito: Yes\n" +
			"      -use_sys_dba_monitoring_creds\n" +
			"         Usa le credenziali SYSDBA per monitorare il database in database.\n" +
			"         Valore predefinito: No\n" +
			"      -dest_staging_area\n" +
			"         Area intermedia usata per memorizzare i file di backup trasferiti dall'host primario. Questa opzione è applicabile quando l'opzione use_duplicate non è impostata.\n" +
			"      -configure_with_oracle_restart\n" +
			"         Configura il database in standby con Oracle Restart se Oracle Restart è configurato nell'host di destinazione. Oracle Restart avvia automaticamente il database in standby quando richiesto.\n" +
			"         Valore predefinito: No\n\n"+
			"  Esempi:\n\n" +
			"   1) Il comando riportato di seguito crea un database in standby con il nome univoco del database \"database1\" per il database primario a istanza singola \"database\".\n" +
			"      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" \n\n" +
			"   2) Il comando riportato di seguito crea un database in standby con il nome univoco del database \"database1\" per il database cluster \"database\". Il     \n" +
			"      database in standby utilizza le credenziali SYSDBA per il monitoraggio e il broker Data Guard per gestire la configurazione Data Guard.\n" +
			"      emcli create_standby -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -use_broker=\"Yes\" -use_sys_dba_monitoring_creds=\"Yes\" \n" },
			
		{ "DGCREATESTANDBY_DATABASE_USAGE",
			"  emcli create_standby_database\n" +
			"      -source_db_target_name=\"<nome destinazione database in standby>\"\n" +
			"      -source_db_target_type=\"oracle_database|rac_database\" \n" +
			"      -dest_oracle_sid=\"<nome istanza in standby>\"\n" +
			"      -spname=\"<nome univoco database in standby>\" \n" +
			"      [-source_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-source_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-dest_host_creds_name=\"<nome credenziale host database in standby>\"] \n" +
			"      [-win_svc_host_creds_name=\"<nome credenziale host del servizio Windows del database in standby>\"] \n" +
			"      [-asm_inst_creds_name=\"<nome credenziale istanza asm>\"] \n" +
			"      [-dest_host_name=\"<nome host in standby>\"] \n" +
			"      [-dest_oracle_home=\"<Oracle home database in standby>\"] \n" +
			"      [-dest_target_name=\"<nome destinazione database in standby>\"] \n" +
			"      [-use_duplicate=\"Yes|No\"] \n" +
			"      [-source_staging_area=\"<directory intermedia primaria>\"] \n" +
			"      [-storage_type=\"<tipo di memorizzazione>\"] \n" +
			"      [-dest_db_database_area=\"<posizione file database in standby>\"] \n" +
			"      [-dest_db_recovery_area=\"<area di recupero rapido database in standby>\"] \n" +
			"      [-dest_listener_selection=\"<selezione listener database in standby>\"] \n" +
			"      [-dest_listener_name=\"<nome listener database in standby>\"] \n" +
			"      [-gi_listener_host=\"<nome host listener grid infrastructure database in standby>\"] \n" +
			"      [-dest_listener_port=\"<porta listener database in standby>\"] \n" +
			"      [-stby_type=\"<tipo di standby>\"] \n" +
			"      [-use_broker=\"Yes|No\"] \n" +
			"      [-use_sys_dba_monitoring_creds=\"Yes|No\"] \n" +
			"      [-dest_staging_area=\"<directory intermedia in standby>\"] \n" +
			"      [-configure_with_oracle_restart] \n" +
			"      [-src_ssh_tunnel_port=\"<porta tunnel SSH usata dal database in standby per la connessione al database primario>\"] \n" +
			"      [-dest_ssh_tunnel_port=\"<porta tunnel SSH usata dal database primario per la connessione al database in standby>\"] \n" +
			"      [-src_gateway_creds_name=\"<nome credenziale agente gateway ibrido host database primario>\"] \n" +
			"      [-dest_gateway_creds_name=\"<nome credenziale agente gateway ibrido host database in standby>\"] \n" +
			"      [-dest_GI_host_creds_name=\"<nome credenziale Grid Infrastructure database in standby>\"] \n" +
			"      [-tde_wallet_creds_name=\"<credenziali wallet cifratura dati trasparente del database primario>\"] \n" +
			"      [-tde_wallet_location=\"<posizione wallet cifratura dati trasparente>\"] \n\n" +
			"  Descrizione:\n" +
			"    Crea un database in standby.\n\n" +
			"  Opzioni:\n" +
			"      -source_db_target_name\n" +
			"         Nome della destinazione database primario di Enterprise Manager. Può essere un database a istanza singola o un database cluster.\n" +
			"      -source_db_target_type\n" +
			"         Tipo della destinazione database primario. Sono consentiti i valori riportati di seguito.\n" +
			"           - oracle_database: database a istanza singola. \n" +
			"           - rac_database: database cluster. \n" +
			"      -dest_oracle_sid\n" +
			"         Nome dell'istanza del database in standby.\n" +
			"      -spname\n" +
			"         Nome univoco del database in standby.\n" +
			"      -source_db_creds_name\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -source_host_creds_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -dest_host_creds_name\n" +
			"         Credenziale denominata host del database in standby per un utente del sistema operativo con accesso alla Oracle home del database in standby.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -win_svc_host_creds_name\n" +
			"         Credenziali host Windows dell'account utente della Oracle home in cui verranno configurati i servizi di database.\n" +
			"      -asm_inst_creds_name\n" +
			"         Credenziale denominata dell'istanza ASM.\n" +
			"      -dest_host_name\n" +
			"         Nome host del database in standby.\n" +
			"         Valore predefinito: nome host primario.\n" +
			"      -dest_oracle_home\n" +
			"         Posizione della Oracle home dell'host del database in standby.\n" +
			"         Valore predefinito: posizione della Oracle home del database primario.\n" +
			"      -dest_target_name\n" +
			"         Nome della destinazione database in standby di Enterprise Manager.\n" +
			"         Valore predefinito: nome univoco del database in standby.\n" +
			"      -use_duplicate\n" +
			"         File del database spostati direttamente nell'host della copia del database da Recovery Manager (RMAN).\n" +
			"         Valore predefinito: Yes\n" +
			"      -source_staging_area\n" +
			"         Area intermedia usata per memorizzare il backup del database primario. Questa opzione è applicabile quando l'opzione use_duplicate non è impostata.\n" +
			"      -storage_type\n" +
			"         Tipo di memorizzazione del database in standby. Sono consentiti i valori riportati di seguito.\n" +
			"           - FILE_SYSTEM: i file del database in standby verranno memorizzati in un file system normale.\n" +
			"           - ASM_STORAGE: il database in standby utilizzerà ASM (Automatic Storage Management).\n" +
			"         Valore predefinito: FILE_SYSTEM\n" +
			"      -dest_db_database_area\n" +
			"         Posizione OMF (File gestiti da Oracle, Oracle Managed Files) per i file del database in standby. Può essere un file system normale, se l'opzione storage_type è impostata su FILE_SYSTEM, oppure un gruppo di dischi ASM, se l'opzione storage_type è impostata su ASM_STORAGE.\n" +
			"      -dest_db_recovery_area\n" +
			"         Area di recupero rapido del database in standby.\n" +
			"      -dest_listener_selection\n" +
			"         Selezione listener del database in standby. \n" +
			"           Valori validi: \n" +
			"             - GRID_INFRA: usa il listener della home Grid Infrastructure.\n" +
			"             - DEST_DB_HOME: usa il listener dalla Oracle home del database in standby.\n" +
			"         Valore predefinito: GRID_INFRA\n" +
			"      -dest_listener_name\n" +
			"         Nome del listener del database in standby. Questa opzione è applicabile solo se l'opzione dest_listener_selection è impostata su DEST_DB_HOME. \n" +
			"         Valore predefinito: se non specificato, verrà utilizzato il primo listener TCP esistente trovato nella Oracle home del database in standby. Se si specifica l'opzione dest_listener_name, è necessario specificare anche l'opzione dest_listener_port.\n" +
			"      -gi_listener_host\n" +
			"        Host del listener di Grid Infrastructure per il database in standby. Se il listener di Grid Infrastructure dispone di più endpoint con nomi host differenti, questa opzione specifica l'endpoint da utilizzare per il trasferimento dei dati iniziale e per il trasporto di redo al database in standby. Questa opzione verrà ignorata se il valore non corrisponde a uno dei nomi host dell'endpoint del listener configurati o se il listener dispone di un solo endpoint.\n" +
			"         Valore predefinito: se non specificato, verrà utilizzato il nome host specificato in -dest_host_name.\n" +
			"      -dest_listener_port\n" +
			"         Porta del listener del database in standby. Questa opzione è applicabile solo se l'opzione dest_listener_selection è impostata su DEST_DB_HOME. Se si specifica l'opzione dest_listener_port, è necessario specificare anche l'opzione dest_listener_name.\n" +
			"      -stby_type\n" +
			"         Tipo del database in standby da creare. Sono consentiti i valori riportati di seguito.\n" +
			"           - PHYSICAL\n" +
			"           - LOGICAL\n" +
			"         Valore predefinito: PHYSICAL\n" +
			"      -use_broker\n" +
			"         Usa il broker Data Guard per gestire la configurazione Data Guard.\n" +
			"         Valore predefinito: Yes\n" +
			"      -use_sys_dba_monitoring_creds\n" +
			"         Usa le credenziali SYSDBA per monitorare il database in database.\n" +
			"         Valore predefinito: No\n" +
			"      -dest_staging_area\n" +
			"         Area intermedia usata per memorizzare i file di backup trasferiti dall'host primario. Questa opzione è applicabile quando l'opzione use_duplicate non è impostata.\n" +
			"      -configure_with_oracle_restart\n" +
			"         Configura il database in standby con Oracle Restart se Oracle Restart è configurato nell'host di destinazione. Oracle Restart avvia automaticamente il database in standby quando richiesto.\n" +
			"         Valore predefinito: No\n" +
			"      -src_ssh_tunnel_port\n" +
			"         Porta del tunnel SSH usata dal database in standby per la connessione al database primario. Questa è la porta creata sull'host in standby per inoltrare la richiesta di connessione alla porta del listener del database primario.\n" +
			"      -dest_ssh_tunnel_port\n" +
			"         Porta del tunnel SSH usata dal database primario per la connessione al database in standby. Questa è la porta creata sull'host primario per inoltrare la richiesta di connessione alla porta del listener del database in standby.\n" +
			"      -src_gateway_creds_name\n" +
			"         Credenziale denominata dell'agente di gateway ibrido per l'host del database primario.\n" +
			"      -dest_gateway_creds_name\n" +
			"         Credenziale denominata dell'agente di gateway ibrido per l'host del database in standby.\n" +
			"      -dest_GI_host_creds_name\n" +
			"         Credenziali denominate di Grid Infrastructure per un utente del sistema operativo che può accedere alla Oracle home di Grid Infrastructure.\n" +
			"      -tde_wallet_creds_name\n" +
			"         Credenziali del wallet TDE (Transparent Data Encryption, Cifratura dati trasparente) per il database primario. Usare il verbo create_named_credential per creare queste credenziali, come illustrato di seguito:\n" +
			"         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Password wallet TDE database primario>\"\n" +
			"      -tde_wallet_location\n" +
			"         Per le versioni del database > = 18C: il percorso specificato verrà impostato come valore per il parametro WALLET_ROOT del database in standby. Verrà creata una struttura di directory nel percorso specificato per memorizzare il wallet di cifratura trasparente. \n" +
			"         Per le versioni del database < 18C: il percorso specificato verrà impostato nel parametro SQLNET.ENCRYPTION_WALLET_LOCATION nel file di configurazione di rete SQLNET.ORA del database in standby. Poiché tutti i database in esecuzione dalla Oracle home in standby condivideranno questa impostazione, si consiglia di utilizzare $ORACLE_UNQNAME nel percorso per assicurare che ogni database sia configurato con un wallet univoco. Questo valore verrà configurato automaticamente nell'ambiente all'avvio del database.\n" +
			"\n  Esempi:\n\n" +
			"   1) Il comando riportato di seguito crea un database in standby con il nome univoco del database \"database1\" per il database primario a istanza singola \"database\".\n" +
			"      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" \n\n" +
			"   2) Il comando riportato di seguito crea un database in standby con il nome univoco del database \"database1\" per il database cluster \"database\". Il\n" +
			"      database in standby utilizza le credenziali SYSDBA per il monitoraggio e il broker Data Guard per gestire la configurazione Data Guard.\n" +
			"      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"rac_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -use_sys_dba_monitoring_creds=\"Yes\" \n\n" +
			"  3) Il comando riportato di seguito crea un database in standby sull'host 'standby-host.example' per un database primario cifrato con TDE.\n" +
			"      emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" -dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" -dest_host_name=\"standby-host.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" -use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" -dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -tde_wallet_creds_name=\"WC1\" -tde_wallet_location=\"/scratch/oracle_base/database/wallet_root\"\n\n" +
			"  4) Il comando riportato di seguito crea un database in standby sull'host cloud 'standby-host.example' raggiungibile attraverso un gateway di destinazione di un database primario. La comunicazione tra i database primario e in standby verrà stabilita utilizzando le porte del tunnel specificate.\n" +
			"    emcli create_standby_database -source_db_target_name=\"database\" -source_db_target_type=\"oracle_database\" -dest_oracle_sid=\"database1\" -spname=\"database1\" -source_db_creds_name=\"sys_creds\" -source_host_creds_name=\"oracle_creds\" -dest_host_creds_name=\"oracle_creds\" -dest_oracle_home=\"/scratch/oracle_base/product/12.1.0/dbhome_1\" -dest_host_name=\"standby-host.example\" -storage_type=\"ASM_STORAGE\" -asm_inst_creds_name=\"ASM\" -use_sys_dba_monitoring_creds=\"YES\" -use_duplicate=\"YES\" -dest_db_database_area=\"DATADG\" -dest_db_recovery_area=\"RECODG\" -dest_GI_host_creds_name=\"grid_creds\" -src_ssh_tunnel_port=\"4001\" -dest_ssh_tunnel_port=\"4001\" -dest_gateway_creds_name=\"stby_gateway_creds\" -src_gateway_creds_name=\"primary_gateway_creds\" -configure_with_oracle_restart -use_broker=\"YES\"\n" },
		
		//Edit Protection Mode
		{ "EDITPROTMODE_SUMMARY",
			"\t  -- Modifica la modalità di protezione di Data Guard" },
		{ "EDITPROTMODE_USAGE",
			"  emcli dg_change_protection_mode\n" +
			"      -new_protection_mode=\"maximum_protection|maximum_availability|maximum_performance\"\n" +
			"      -primary_target_name=\"<nome destinazione primaria>\"\n" +
			"      -primary_target_type=\"oracle_database|rac_database\" \n" +
			"      -standby_target_name=\"<nome destinazione in standby>\"\n" +
			"      -standby_target_type=\"oracle_database|rac_database\" \n" +
			"      [-primary_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-primary_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-standby_db_creds_name=\"<nome credenziale database in standby>\"] \n" +
			"      [-standby_host_creds_name=\"<nome credenziale host database in standby>\"] \n" +
			"      [-tde_wallet_creds_name=\"<credenziali wallet cifratura dati trasparente del database primario>\"] \n\n" +
			"  Descrizione:\n" +
			"       modifica la modalità di protezione di una configurazione Data Guard associata al database primario specificato.\n\n" +
			"  Opzioni:\n" +
			"      -new_protection_mode\n" +
			"         Nuova modalità di protezione. Valori consentiti:\n" +
			"         maximum_protection: protezione massima\n" +
			"         maximum_availability: disponibilità massima\n" +
			"         maximum_performance: prestazioni massime\n" +
			"      -primary_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database primario. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type\n" +
			"         Tipo di destinazione database primario. Valori consentiti:\n" +
			"         oracle_database: database a istanza singola. \n" +
			"         rac_database: database cluster. \n" +
			"      -standby_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database in standby. Può essere un database a istanza singola o un database cluster.\n" +
			"      -standby_target_type\n" +
			"         Tipo di destinazione database in standby. Valori consentiti:\n" +
			"         oracle_database: database a istanza singola. \n" +
			"         rac_database: database cluster. \n" +
			"      -primary_db_cred_name\n"  +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_cred_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_db_cred_name\n" +
			"         Credenziale denominata del database in standby per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_host_cred_name\n" +
			"         Credenziale denominata host del database in standby per un utente del sistema operativo con accesso alla Oracle home del database in standby.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -tde_wallet_creds_name\n" +
			"         Credenziali del wallet TDE (Transparent Data Encryption, Cifratura dati trasparente) per il database primario. Usare il verbo create_named_credential per creare queste credenziali, come illustrato di seguito:\n" +
			"         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Password wallet TDE database primario>\"\n" +
			"\n  Esempio:\n\n" +
			"   Nell'esempio riportato di seguito, la modalità di protezione Data Guard tra il database primario a istanza singola denominato \"database\" e il database in standby a istanza singola\n" +
			"   denominato \"database1\" viene modificata in modalità Prestazioni massime.\n" +
			"   emcli dg_change_protection_mode -new_protection_mode=\"maximum_performance\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n" } ,
		
		//failover
		{ "FSFO_SUMMARY",
			"\t  -- Configura Fast-Start Failover Data Guard"},
		{ "FSFO_USAGE",
			"  emcli dg_configure_fsfo \n" +
			"      -operation= \"enable | disable | edit\" \n" +
			"      -primary_target_name=\"<nome destinazione primario>\" \n" +
			"      -primary_target_type=\"oracle_database|rac_database\" \n" +
			"      -standby_target_name=\"<nome destinazione in standby>\" \n" +
			"      -standby_target_type=\"oracle_database|rac_database\" \n" +
			"      [-observer_host_name=\"<nome host observer>\"] \n" +
			"      [-observer_oracle_home=\"<Oracle home observer>\"] \n" +
			"      [-observer_host_cred_name=\"<nome credenziale host observer>\"] \n" +
			"      [-alternate_observer_host_name=\"<nome host observer alternativo>\"] \n" +
			"      [-alternate_observer_oracle_home=\"<Oracle home observer alternativo>\"] \n" +
			"      [-alternate_observer_host_cred_name=\"<nome credenziale host observer alternativo>\"] \n" +
			"      [-failover_threshold=\"<soglia failover>\"] \n" +
			"      [-lag_limit=\"<limite ritardo>\"] \n" +
			"      [-failover_conditions=\"<failover_conditions>\"] \n" +
			"      [-auto_reinstate_primary=\"Yes|No\"] \n" +
			"      [-auto_shutdown_primary=\"Yes|No\"] \n" +
			"      [-primary_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-primary_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-standby_db_creds_name=\"<nome credenziale database in standby>\"] \n" +
			"      [-standby_host_creds_name=\"<nome credenziale host database in standby>\"] \n" +
			"      [-primary_gi_host_creds_name=\"<nome credenziale host Grid Infrastructure database primario>\"] \n" +
			"      [-standby_gi_host_creds_name=\"<nome credenziale host Grid Infrastructure database in standby>\"] \n" +
			"      ( \n" +
			"           [-enable_flashback_database=\"Yes|No\"] \n" +
			"           [-primary_fast_recovery_area=\"<area di recupero rapido del database primario>\"] \n" +
			"           [-standby_fast_recovery_area=\"<area di recupero rapido del database in standby>\"] \n" +
			"      ) \n\n" +
			"  Descrizione:\n" +
			"       Configura Fast-Start Failover Data Guard tra i database primario e in standby specificati.\n" +
			"       Nota: la funzione Observer alternativo di Enterprise Manager non è supportata nelle versioni 12.2 e successive del database. Al posto di tale funzione deve essere utilizzata la funzione del broker Data Guard che prevede l'uso di più observer. L'eventuale observer alternativo configurato per queste versioni deve essere rimosso con il comando EMCLI seguente:\n" +
			"       \"emcli dg_configure_observers -delete_alternate_observer\"\n\n\n" +
			"  Opzioni:\n" +
			"   -operation \n" +
			"      Operazione da eseguire sulla configurazione Fast-Start Failover.\n" +
			"      enable: abilita Fast-Start Failover.\n" +
			"      disable: disabilita Fast-Start Failover e arresta l'observer.\n" +
			"      edit: modifica il database di destinazione e la soglia di Fast-Start Failover e avvia o riavvia il processo observer.\n" +
			"   -primary_target_name\n" +
			"      Nome della destinazione database primario di Enterprise Manager. Può essere un database a istanza singola o un database cluster.\n" +
			"   -primary_target_type\n" +
			"      Tipo della destinazione database primario. Sono consentiti i valori riportati di seguito.\n" +
			"      oracle_database: database a istanza singola.\n" +
			"      rac_database: database cluster.\n" +
			"   -standby_target_name\n" +
			"      Nome della destinazione database in standby di Enterprise Manager. Può essere un database a istanza singola o un database cluster.\n" +
			"   -standby_target_type\n" +
			"      Tipo di destinazione del database in standby. Valori consentiti:\n" +
			"      oracle_database: database a istanza singola. \n" +
			"      rac_database: database cluster. \n" +
			"   -primary_db_creds_name\n" +
			"      Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"      Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"   -primary_host_creds_name\n" +
			"      Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"      Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"   -standby_db_creds_name\n" +
			"      Credenziale denominata del database in standby per un utente con ruolo SYSDBA o SYSDG.\n" +
			"      Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"   -standby_host_creds_name\n" +
			"      Credenziale denominata host del database in standby per un utente del sistema operativo con accesso alla Oracle home del database in standby. \n" +
			"      Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"   -observer_host_name\n" +
			"      Host trovato in cui Enterprise Manager avvierà l'observer.\n" +
			"      Valore predefinito: nessuno\n" +
			"   -observer_oracle_home\n" +
			"      Oracle home nell'host observer (specificato da -observer_host_name) da cui Enterprise Manager avvierà l'observer.\n" +
			"      Valore predefinito: nessuno\n" +
			"   -observer_host_cred_name\n" +
			"      Credenziale denominata host dell'host observer per un utente del sistema operativo con accesso alla Oracle home dell'observer.\n" +
			"   -alternate_observer_host_name\n" +
			"      Host trovato in cui Enterprise Manager avvierà l'observer alternativo se l'observer principale non è accessibile o se risulta impossibile avviarlo.\n" +
			"      Valore predefinito: nessuno\n" +
			"   -alternate_observer_oracle_home\n" +
			"      Oracle home nell'host observer alternativo (specificato da -alternate_observer_host_name) da cui Enterprise Manager avvierà l'observer alternativo, se necessario.\n" +
			"      Valore predefinito: nessuno\n" +
			"   -alternate_observer_host_cred_name\n" +
			"      Credenziale denominata host dell'observer alternativo per un utente del sistema operativo con accesso alla Oracle home dell'observer alternativo.\n" +
			"   -failover_threshold\n" +
			"      Quantità di tempo, espressa in secondi, di mancato contatto da parte del database primario con l'observer e con il database in standby prima dell'avvio di Fast-Start Failover.\n" +
			"      Valore predefinito: 30 secondi\n" +
			"   -lag_limit\n" +
			"      Quantità di tempo, espressa in secondi, in base alla quale il database in standby può essere in ritardo rispetto al database primario e oltre la quale non sarà consentito un Fast-Start Failover.\n" +
			"      Valore predefinito: 30 secondi\n" +
			"   -failover_conditions\n" +
			"      Lista separata da virgole di condizioni di failover che causano un Fast-Start Failover se rilevato sul database primario.\n" +
			"         1: control file danneggiato\n" +
			"         2: dizionario danneggiato\n" +
			"         3: file di log inaccessibile\n" +
			"         4: archiver bloccato\n" +
			"         5: file di dati non in linea\n" +
			"      Valore predefinito: 1,2,5 \n" +
			"   -auto_reinstate_primary\n" +
			"      Controlla se l'observer ricreerà automaticamente l'istanza del database primario precedente quando il contatto viene ristabilito, dopo il riavvio dell'istanza del database primario precedente. Non controlla il funzionamento della ricreazione dell'istanza per i failover causati da una condizione di errore.\n" +
			"      Valore predefinito: Yes\n" +
			"      Valore consentito: Yes o No\n" +
			"   -auto_shutdown_primary\n" +
			"      Determina se il database primario si chiuderà se rileva automaticamente che può essersi verificato un Fast-Start Failover, ma non può verificarlo a causa dell'isolamento in rete dall'observer e dal database in standby. Non controlla il funzionamento della chiusura per i failover causati da una condizione di errore.\n" +
			"      Valore predefinito: Yes\n" +
			"      Valore consentito: Yes o No\n" +
			"   -primary_gi_host_creds_name\n" +
			"      Credenziali denominate di Grid Infrastructure per un utente del sistema operativo che può accedere alla Oracle home del database primario.\n" +
			"   -standby_gi_host_creds_name\n" +
			"      Credenziali denominate di Grid Infrastructure per un utente del sistema operativo che può accedere alla Oracle home del database in standby.\n" +
			"   -enable_flashback_database\n" +
			"      I log di flashback verranno abilitati sui database primario e in standby. Il flashback database è necessario per ricreare un'istanza del vecchio database primario dopo un failover.\n" +
			"      L'abilitazione del flashback per le versioni del database 12.2 e successive durante la configurazione di Fast-Start Failover è facoltativa.\n" +
			"      Questa opzione è supportata solo per l'operazione \"enable\"|\"edit\".\n" +
			"      Valore predefinito: \"Yes\" per versioni del database < 12.2 e \"No\" per versioni di database 12.2 e successive.\n" +
			"      Valore consentito: Yes o No\n" +
			"   -primary_database_fast_recovery_area\n" +
			"      Specifica l'area di memorizzazione predefinita in cui i redo log file archiviati e gli altri file relativi al recupero risiedono sul database primario.\n" +
			"      Questo input verrà preso in considerazione solo se l'area di recupero rapido non è già impostata e quando il flashback deve essere abilitato.\n" +
			"      Questa opzione è supportata solo per l'operazione \"enable\"|\"edit\".\n" +
			"      Valore predefinito: <oracle_base>/fast_recovery_area\n" +
			"      Il valore predefinito della dimensione dell'area di recupero rapido verrà impostato sulla dimensione del database.\n" +
			"   -standby_database_fast_recovery_area\n" +
			"      Specifica l'area di memorizzazione predefinita in cui i redo log file archiviati e gli altri file relativi al recupero risiedono sul database in standby.\n" +
			"      Questo input verrà preso in considerazione solo se l'area di recupero rapido non è già impostata e quando il flashback deve essere abilitato.\n" +
			"      Questa opzione è supportata solo per l'operazione \"enable\"|\"edit\".\n" +
			"      Valore predefinito: <oracle_base>/fast_recovery_area\n" +
			"      Il valore predefinito della dimensione dell'area di recupero rapido verrà impostato sulla dimensione del database.\n\n" +
			"Esempi:\n\n" +
			"   1) Nell'esempio riportato di seguito viene abilitato un Fast-Start Failover per il database primario a istanza singola denominato \"database\" e il database in standby a istanza singola\n" +
			"      denominato \"database1\", senza ricreare automaticamente un'istanza del database primario precedente quando il contatto viene ristabilito.\n" +
			"      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -auto_reinstate_primary=\"No\"\n" +
			"   2) Nell'esempio riportato di seguito viene disabilitato un Fast-Start Failover per il database primario a istanza singola denominato \"database\" e il database in standby a istanza singola\n" +
			"      denominato \"database1\".\n" +
			"      emcli dg_configure_fsfo -operation=\"disable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\"\n" +
			"   3) Nell'esempio riportato di seguito viene modificato un Fast-Start Failover per il database primario a istanza singola denominato \"database\", cambiando il database in standby a istanza singola\n" +
			"      denominato \"database1\". Inoltre, anche il limite di ritardo e la soglia di failover passano, rispettivamente a 60 e 40 secondi.\n" +
			"      emcli dg_configure_fsfo -operation=\"edit\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -lag_limit=\"60\" -failover_threshold=\"40\" -auto_shutdown_primary=\"No\" \n" +
			"   4) Nell'esempio riportato di seguito viene abilitato il Fast-Start Failover per il database primario a istanza singola denominato \"database\" e il database in standby a istanza singola\n" +
			"      denominato \"database1\". Inoltre, viene creato l'observer sull'host e sulla Oracle home specificati. Viene anche indicato che non è necessario ricreare automaticamente l'istanza del database primario\n" +
			"      né arrestarla.\n" +
			"      emcli dg_configure_fsfo -operation=\"enable\" -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" -observer_host_name=\"observer_host_name\" -observer_oracle_home=\"observer_oracle_home\" -observer_host_cred_name=\"observer_host_cred_name\" -auto_reinstate_primary=\"No\" -auto_shutdown_primary=\"No\" -failover_conditions=\"1,2,5\" -failover_threshold=\"90\"\n" }, 

		//verifica configurazione
		{ "DGVERIFYCONFIG_SUMMARY",
			"\t  -- Verifica della configurazione Data Guard" },
			
		{ "DGVERIFYCONFIG_USAGE",
			"  'emcli verify_config' obsoleto. Usare invece 'emcli dg_verify_config'.\n" +
			"  emcli verify_config\n" +
			"      -primary_target_name=\"<nome destinazione primaria>\"\n" +
			"      -primary_target_type=\"oracle_database|rac_database\" \n" +
			"      [-primary_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-primary_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-reset_inconsistent_props=\"broker|database\"] \n" +
			"      [-create_srls] \n" +
			"      [-verify_only] \n\n" +
			"  Descrizione:\n" +
			"  Verifica lo stato della configurazione Data Guard associata al database primario specificato. I controlli\n" +
			"  eseguiti includono:\n" +
			"    - Recupero delle informazioni dettagliate sullo stato dal broker Data Guard per ogni database.\n" +
			"    - Verifica del corretto funzionamento del trasporto di redo tra il database primario e quello in standby. \n" +
			"    - Verifica della corretta configurazione dei redo log file in standby.\n" +
			"    - Verifica della coerenza delle proprietà del broker Data Guard con le proprietà del database di base.\n" +
			"    - Verifica dello stato degli agenti per tutti i database.\n" +
			"    - Verifica dell'impostazione delle credenziali preferenziali per tutti i database.\n" +
			"  Al termine del processo di verifica, se necessario verranno automaticamente eseguite le seguenti correzioni:\n" +
			"    - Verranno risolte le incoerenze tra le proprietà del broker e quelle del database.\n" +
			"    - Se necessario, verranno creati i redo log file in standby per i database.\n\n" +
			"  Opzioni:\n" +
			"      -primary_target_name=\"<nome destinazione primaria>\"\n" +
			"         Nome della destinazione Enterprise Manager del database primario. Può essere un database a istanza singola o un database\n" +
			"         cluster.\n" +
			"      -primary_target_type=\"oracle_database|rac_database\"\n" +
			"         Tipo di destinazione del database primario. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"           rac_database: database cluster. \n" +
			"      -primary_db_creds_name=\"<nome credenziale database primario>\"\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -reset_inconsistent_props=\"broker|database\"\n" +
			"         Reimposta le proprietà non coerenti sui valori del broker o del database.\n" +
			"         Valore predefinito: broker\n" +
			"      -create_srls\n" +
			"         Crea i redo log file in standby per i database che lo richiedono oppure che non hanno\n" +
			"         il numero di file e/o le dimensioni adeguate o non ne hanno affatto. I file verranno creati come Oracle Managed Files (OMF) per\n" +
			"         i database configurati con OMF.\n" +
			"      -verify_only\n" +
			"         Esegue solo la verifica. Non risolve automaticamente le proprietà non coerenti, né crea i\n" +
			"         redo log file in standby.\n\n" +
			"  Esempi:\n\n" +
			"   1) Il comando riportato di seguito verifica lo stato della configurazione Data Guard associata al database primario a istanza singola denominato \"database\" e\n" +
			"      risolve le incongruenze tra il database e le proprietà del broker, se presenti.\n" +
			"      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" \n" +
			"   2) Il comando riportato di seguito verifica solo lo stato della configurazione Data Guard associata al database cluster primario denominato \"database\".\n" +
			"      emcli verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n" },

		{ "DG_VERIFY_CONFIG_USAGE",
			"  emcli dg_verify_config\n" +
			"      -primary_target_name=\"<nome destinazione primaria>\"\n" +
			"      -primary_target_type=\"oracle_database|rac_database\" \n" +
			"      [-primary_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-primary_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-reset_inconsistent_props=\"broker|database\"] \n" +
			"      [-create_srls] \n" +
			"      [-verify_only] \n\n" +
			"  Descrizione:\n" +
			"  Verifica lo stato della configurazione Data Guard associata al database primario specificato. I controlli\n" +
			"  eseguiti includono:\n" +
			"    - Recupero delle informazioni dettagliate sullo stato dal broker Data Guard per ogni database.\n" +
			"    - Verifica del corretto funzionamento del trasporto di redo tra il database primario e quello in standby. \n" +
			"    - Verifica della corretta configurazione dei redo log file in standby.\n" +
			"    - Verifica della coerenza delle proprietà del broker Data Guard con le proprietà del database di base.\n" +
			"    - Verifica dello stato degli agenti per tutti i database.\n" +
			"    - Verifica dell'impostazione delle credenziali preferenziali per tutti i database.\n" +
			"  Al termine del processo di verifica, se necessario verranno automaticamente eseguite le seguenti correzioni:\n" +
			"    - Verranno risolte le incoerenze tra le proprietà del broker e quelle del database.\n" +
			"    - Se necessario, verranno creati i redo log file in standby per i database.\n\n" +
			"  Opzioni:\n" +
			"      -primary_target_name=\"<nome destinazione primaria>\"\n" +
			"         Nome della destinazione Enterprise Manager del database primario. Può essere un database a istanza singola o un database\n" +
			"         cluster.\n" +
			"      -primary_target_type=\"oracle_database|rac_database\"\n" +
			"         Tipo di destinazione del database primario. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"           rac_database: database cluster. \n" +
			"      -primary_db_creds_name=\"<nome credenziale database primario>\"\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -reset_inconsistent_props=\"broker|database\"\n" +
			"         Reimposta le proprietà non coerenti sui valori del broker o del database.\n" +
			"         Valore predefinito: broker\n" +
			"      -create_srls\n" +
			"         Crea i redo log file in standby per i database che lo richiedono oppure che non hanno\n" +
			"         il numero di file e/o le dimensioni adeguate o non ne hanno affatto. I file verranno creati come Oracle Managed Files (OMF) per\n" +
			"         i database configurati con OMF.\n" +
			"      -verify_only\n" +
			"         Esegue solo la verifica. Non risolve automaticamente le proprietà non coerenti, né crea i\n" +
			"         redo log file in standby.\n\n" +
			"  Esempi:\n\n" +
			"   1) Il comando riportato di seguito verifica lo stato della configurazione Data Guard associata al database primario a istanza singola denominato \"database\" e\n" +
			"      risolve le incongruenze tra il database e le proprietà del broker, se presenti.\n" +
			"       emcli dg_verify_config -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" \n" +
			"   2) Il comando riportato di seguito verifica solo lo stato della configurazione Data Guard associata al database cluster primario denominato \"database\".\n" +
			"       emcli dg_verify_config -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -verify_only \n" },

		//dgfailover
		{ "DGFAILOVER_SUMMARY",
			"\t  -- Data Guard Failover" },
			
		{ "DGFAILOVER_USAGE",
			"  'emcli failover' obsoleto. Usare 'emcli dg_failover'.\n" +
			"  emcli failover\n" +
			"      -primary_target_name=\"<nome destinazione primaria>\"\n" +
			"      -primary_target_type=\"oracle_database|rac_database\" \n" +
			"      -standby_target_name=\"<nome destinazione in standby>\"\n" +
			"      -standby_target_type=\"oracle_database|rac_database\" \n" +
			"      [-primary_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-primary_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-standby_db_creds_name=\"<nome credenziale database in standby>\"] \n" +
			"      [-standby_host_creds_name=\"<nome credenziale host database in standby>\"] \n" +
			"      [-swap_jobs] \n" +
			"      [-swap_thresholds] \n" +
			"      [-immediate] \n\n" +
			"  Descrizione:\n" +
			"    Esegue un Data Guard Failover da un database primario a un database in standby.\n\n" +
			"  Opzioni:\n" +
			"      -primary_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database primario. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type\n" +
			"         Tipo di destinazione del database primario. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"     rac_database: database cluster. \n" +
			"      -standby_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database in standby. Può essere un database a istanza singola o un database cluster.\n" +
			"      -standby_target_type\n" +
			"         Tipo di destinazione del database in standby. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"           rac_database: database cluster. \n" +
			"      -primary_db_creds_name\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_db_creds_name\n" +
			"         Credenziale denominata del database in standby per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_host_creds_name\n" +
			"         Credenziale denominata host del database in standby per un utente del sistema operativo con accesso alla Oracle Home del database in standby.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -swap_jobs\n" +
			"         Specifica che i job pianificati nel database primario o nel database in standby di tipo trasferibile (Backup, Script RMAN e Script SQL) verranno spostati nell'altro database al completamento del failover. Possono essere trasferiti solo i job che utilizzano credenziali denominate globali o credenziali preferenziali.\n" +
			"         Valore predefinito: non abilitato\n" +
			"      -swap_thresholds\n" +
			"         Specifica che le impostazioni di monitoraggio verranno scambiate tra i database primario e in standby al completamento del failover.\n" +
			"         Valore predefinito: non abilitato\n" +
			"      -immediate\n" +
			"         Specifica se eseguire subito il failover senza attendere che tutti i dati di redo disponibili vengano applicati al database in standby.\n" +
			"         Rappresenta il metodo più rapido per eseguire il failover. Tuttavia, è possibile che con questo tipo di failover i dati vadano persi. Se non si specifica questa opzione, verrà eseguito un failover completo con la conseguente riduzione del rischio di perdita dei dati.\n" +
			"         Oracle consiglia di eseguire un failover completo.\n" +
			"         Valore predefinito: non abilitato\n\n" +
			"  Esempi:\n\n" +
			"    1) Il comando riportato di seguito esegue un failover completo da un database primario a istanza singola denominato \"database\" a un database in standby a istanza singola denominato \n" +
			"       \"database1\".\n" +
			"       emcli failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
			"    2)  Il comando riportato di seguito esegue un failover immediato da un database cluster primario denominato \"database\" a un database cluster in standby denominato \"database1\".\n" +
			"       emcli failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n" },
			
		//create_far_sync
		{ "CREATE_FAR_SYNC_SUMMARY",
			"\t  -- Crea istanza sincronizzazione remota Data Guard" },

		{ "CREATE_FAR_SYNC_USAGE",
			"  emcli create_far_sync\n" +
			"      -primary_target_name=\"<nome destinazione database primario>\"\n" +
			"      -primary_target_type=\"oracle_database|rac_database\" \n" +
			"      -far_sync_sid=\"<nome istanza sincronizzazione remota>\"\n" +
			"      -far_sync_db_unique_name=\"<nome univoco istanza sincronizzazione remota>\" \n" +
			"      [-far_sync_em_target_name=\"<nome destinazione istanza sincronizzazione remota>\"] \n" +
			"      [-far_sync_host_name=\"<nome host istanza sincronizzazione remota>\"] \n" +
			"      [-far_sync_oracle_home=\"<Oracle home istanza sincronizzazione remota>\"] \n" +
			"      [-far_sync_db_create_file_dest=\"<posizione file istanza sincronizzazione remota>\"] \n" +
			"      [-far_sync_fra_location=\"<area di recupero rapido istanza sincronizzazione remota>\"] \n" +
			"      [-far_sync_fra_size=\"<dimensioni area di recupero rapido istanza sincronizzazione remota>\"] \n" +
			"      [-primary_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-primary_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-far_sync_host_creds_name=\"<nome credenziali host istanza sincronizzazione remota>\"] \n" +
			"      [-far_sync_asm_cred_name=\"<nome credenziale asm istanza sincronizzazione remota>\"]\n" +
			"      [-far_sync_storage_type=\"<tipo memorizzazione istanza sincronizzazione remota>\"]\n" +
			"      [-far_sync_listener_name=\"<nome listener istanza sincronizzazione remota>\"] \n" +
			"      [-far_sync_listener_port=\"<porta listener istanza sincronizzazione remota>\"] \n" +
			"      [-redo_source=\"<origine redo istanza sincronizzazione remota>\"] \n" +
			"      [-redo_mode=\"<modalità invio redo istanza sincronizzazione remota>\"] \n" +
			"      [-redo_dest=\"<destinazione redo istanza sincronizzazione remota>\"] \n\n" +
			"  Descrizione:\n" +
			"    Crea un'istanza di sincronizzazione remota.\n\n" +
			"  Opzioni:\n" +
			"      -primary_target_name\n" +
			"         Nome della destinazione database primario di Enterprise Manager. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type\n" +
			"         Tipo della destinazione database primario. Sono consentiti i valori riportati di seguito.\n" +
			"           - oracle_database: database a istanza singola. \n" +
			"           - rac_database: database cluster. \n" +
			"      -far_sync_sid\n" +
			"         Nome dell'istanza di sincronizzazione remota.\n" +
			"      -far_sync_db_unique_name\n" +
			"         Nome univoco dell'istanza di sincronizzazione remota.\n" +
			"      -far_sync_em_target_name\n" +
			"         Nome destinazione Enterprise Manager dell'istanza di sincronizzazione remota.\n" +
			"         Valore predefinito: verrà utilizzato far_sync_db_unique_name seguito da db_domain.\n" +
			"      -far_sync_host_name\n" +
			"         Nome host dell'istanza di sincronizzazione remota.\n" +
			"         Valore predefinito: nome host primario.\n" +
			"      -far_sync_oracle_home\n" +
			"         Posizione della Oracle home dell'istanza di sincronizzazione remota.\n" +
			"         Valore predefinito: posizione della Oracle home primaria.\n" +
			"      -far_sync_db_create_file_dest\n" +
			"         Posizione OMF (Oracle Managed Files) per i file dell'istanza di sincronizzazione remota. Può essere un file system normale, se l'opzione storage_type è impostata su FILE_SYSTEM, oppure un gruppo di dischi ASM se l'opzione storage_type è impostata su ASM_STORAGE.\n" +
			"         Valore predefinito: file system - <oracle_base>/oradata dell'istanza di sincronizzazione remota.\n" +
			"                        ASM - obbligatorio.\n" +
			"      -far_sync_fra_location\n" +
			"         Area di recupero rapido istanza di sincronizzazione remota.\n" +
			"         Valore predefinito: file system - <oracle_base>/fast_recovery_area dell'istanza di sincronizzazione remota.\n" +
			"                        ASM - obbligatorio.\n" +
			"      -far_sync_fra_size\n" +
			"         Dimensioni dell'area di recupero rapido dell'istanza di sincronizzazione remota in MB.\n" +
			"         Valore predefinito: fra_size primaria.\n" +
			"      -primary_db_creds_name\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -far_sync_host_creds_name\n" +
			"         Credenziale denominata host dell'istanza di sincronizzazione remota per un utente del sistema operativo che può accedere alla Oracle home dell'istanza di sincronizzazione remota.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -far_sync_asm_cred_name\n" +
			"         Credenziale denominata di Automatic Storage Management.\n" +
			"      -far_sync_storage_type\n" +
			"         Tipo di memorizzazione per istanza di sincronizzazione remota. Valori consentiti:\n" +
			"           - FILE_SYSTEM: i file dell'istanza di sincronizzazione remota verranno memorizzati in un file system normale.\n" +
			"           - ASM_STORAGE: l'istanza di sincronizzazione remota utilizzerà ASM (Automatic Storage Management).\n" +
			"         Valore predefinito: FILE_STORAGE.\n" +
			"      -far_sync_listener_name\n" +
			"         Nome listener dell'istanza di sincronizzazione remota. \n" +
			"         Valore predefinito: se non è specificato, verrà utilizzato il primo listener TCP esistente trovato nella Oracle home dell'istanza di sincronizzazione remota o in un listener GRID INFRA in esecuzione. Se si specifica listener_name, è necessario specificare anche listener_port.\n" +
			"      -far_sync_listener_port\n" +
			"         La porta del listener dell'istanza di sincronizzazione remota. Se si specifica listener_port, è necessario specificare anche listener_name.\n" +
			"      -redo_source\n" +
			"         db_unique_name del database che agirà da origine di redo per la nuova istanza di sincronizzazione remota.  \n" +
			"         Valore predefinito: db_unique_name del database primario.\n" +
			"      -redo_mode\n" +
			"         La modalità di invio dei redo alla nuova istanza di sincronizzazione remota. \n" +
			"         Valore predefinito: sync.\n" +
			"         Valore consentito: sync o async.\n" +
			"      -redo_dest\n" +
			"         La lista di db_unique_name dei database in standby a cui la nuova istanza di sincronizzazione remota invierà il redo. Ad esempio \"standby1,standby2\".\n" +
			"         Valore predefinito: nessuno.\n\n" +
			"  Esempi:\n\n" +
			"    1) Il comando riportato di seguito crea un'istanza di sincronizzazione remota basata su file system.\n" +
			"    emcli create_far_sync -primary_target_name=database -primary_target_type=\"oracle_database\" -far_sync_sid=\"fsd4\" -far_sync_db_unique_name=\"fsd4\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest=/scratch/orabase/ORADATA -far_sync_em_target_name=fsd4 -far_sync_host_name=farsync-host.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=/scratch/orabase/fra -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -listener_name=LIST_L -listener_port=1531\n" +
			"    2) Il comando riportato di seguito crea un'istanza di sincronizzazione remota basata su ASM.\n" +
			"emcli create_far_sync -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -far_sync_sid=\"asmfs2\" -far_sync_db_unique_name=\"asmfs2\" -primary_db_creds_name=SYS -primary_host_creds_name=HOST_CRED -db_create_file_dest='+DATA' -far_sync_em_target_name=asmfs2 -far_sync_host_name=farsync-host.example -far_sync_oracle_home=/scratch/orabase/product/12.1.0/dbhome_1 -fra_location=+DATA -fra_size=3000 -far_sync_host_creds_name=HOST_CRED -far_sync_asm_cred_name=ASM_CRED -redo_source=farsync1 -redo_mode=async -redo_dest=\"stdb1,stdb2\"\n" },

		{ "DG_FAILOVER_USAGE",
			"  'emcli failover' obsoleto. Usare 'emcli dg_failover'.\n" +
			"  emcli failover\n" +
			"      -primary_target_name=\"<nome destinazione primaria>\"\n" +
			"      -primary_target_type=\"oracle_database|rac_database\" \n" +
			"      -standby_target_name=\"<nome destinazione in standby>\"\n" +
			"      -standby_target_type=\"oracle_database|rac_database\" \n" +
			"      [-primary_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-primary_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-standby_db_creds_name=\"<nome credenziale database in standby>\"] \n" +
			"      [-standby_host_creds_name=\"<nome credenziale host database in standby>\"] \n" +
			"      [-swap_jobs] \n" +
			"      [-swap_thresholds] \n" +
			"      [-immediate] \n\n" +
			"  Descrizione:\n" +
			"    Esegue un Data Guard Failover da un database primario a un database in standby.\n\n" +
			"  Opzioni:\n" +
			"      -primary_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database primario. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type\n" +
			"         Tipo di destinazione del database primario. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"     rac_database: database cluster. \n" +
			"      -standby_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database in standby. Può essere un database a istanza singola o un database cluster.\n" +
			"      -standby_target_type\n" +
			"         Tipo di destinazione del database in standby. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"           rac_database: database cluster. \n" +
			"      -primary_db_creds_name\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_db_creds_name\n" +
			"         Credenziale denominata del database in standby per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_host_creds_name\n" +
			"         Credenziale denominata host del database in standby per un utente del sistema operativo con accesso alla Oracle Home del database in standby.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -swap_jobs\n" +
			"         Specifica che i job pianificati nel database primario o nel database in standby di tipo trasferibile (Backup, Script RMAN e Script SQL) verranno spostati nell'altro database al completamento del failover. Possono essere trasferiti solo i job che utilizzano credenziali denominate globali o credenziali preferenziali.\n" +
			"         Valore predefinito: non abilitato\n" +
			"      -swap_thresholds\n" +
			"         Specifica che le impostazioni di monitoraggio verranno scambiate tra i database primario e in standby al completamento del failover.\n" +
			"         Valore predefinito: non abilitato\n" +
			"      -immediate\n" +
			"         Specifica se eseguire subito il failover senza attendere che tutti i dati di redo disponibili vengano applicati al database in standby.\n" +
			"         Rappresenta il metodo più rapido per eseguire il failover. Tuttavia, è possibile che con questo tipo di failover i dati vadano persi. Se non si specifica questa opzione, verrà eseguito un failover completo con la conseguente riduzione del rischio di perdita dei dati.\n" +
			"         Oracle consiglia di eseguire un failover completo.\n" +
			"         Valore predefinito: non abilitato\n\n" +
			"  Esempi:\n\n" +
			"    1) Il comando riportato di seguito esegue un failover completo da un database primario a istanza singola denominato \"database\" a un database in standby a istanza singola denominato \n" +
			"       \"database1\".\n" +
			"    emcli dg_failover -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
			"    2)  Il comando riportato di seguito esegue un failover immediato da un database cluster primario denominato \"database\" a un database cluster in standby denominato \"database1\".\n" +
			"    emcli dg_failover -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -immediate \n" },

		//remove standby db
		{ "DG_REMOVE_DB_SUMMARY",
			"\t -- Rimuove il database in standby" },
		{ "DG_REMOVE_DB_USAGE",
			"  emcli dg_remove_standby_database\n" +
			"      -primary_target_name=\"<nome destinazione primaria>\"\n" +
			"      -primary_target_type=\"oracle_database|rac_database\" \n" +
			"      -standby_target_name=\"<nome destinazione in standby>\"\n" +
			"      -standby_target_type=\"oracle_database|rac_database\" \n" +
			"      [-primary_db_creds_name=\"<nome credenziale database primario>\"] \n" +
			"      [-primary_host_creds_name=\"<nome credenziale host database primario>\"] \n" +
			"      [-standby_db_creds_name=\"<nome credenziale database in standby>\"] \n" +
			"      [-standby_host_creds_name=\"<nome credenziale host database in standby>\"] \n" +
			"      [-preserve_redo_dests]  \n\n" +
			"  Descrizione:\n" +
			"    Rimuove un database in standby da una configurazione di Data Guard.\n" +
			"\n  Opzioni:\n" +
			"      -primary_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database primario. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type\n" +
			"         Tipo di destinazione del database primario. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"           rac_database: database cluster. \n" +
			"      -standby_target_name\n" +
			"         Nome della destinazione Enterprise Manager del database in standby. Può essere un database a istanza singola o un database cluster.\n" +
			"      -standby_target_type\n" +
			"         Tipo di destinazione del database in standby. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"           rac_database: database cluster. \n" +
			"      -primary_db_creds_name\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name\n" +
			"         Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_db_creds_name\n" +
			"         Credenziale denominata del database in standby per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_host_creds_name\n" +
			"         Credenziale denominata host del database in standby per un utente del sistema operativo con accesso alla Oracle home del database in standby.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -preserve_redo_dests\n" +
			"         Conserva la destinazione del log archiviato sul database primario per questo database in standby dopo la rimozione dalla configurazione Data Guard. I redo non verranno più inviati a questo database in standby.\n" +
			"         Valore predefinito: non abilitato\n\n" +
			"  Esempi:\n"+
			"   1) Nell'esempio riportato di seguito, il database in standby a istanza singola denominato \"database1\" viene rimosso dalla configurazione Data Guard associata al database primario\n" +
			"      a istanza singola denominata \"database\".\n" +
			"      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"oracle_database\" -standby_target_name=\"database1\" -standby_target_type=\"oracle_database\" \n" +
			"   2) Nell'esempio riportato di seguito, il database cluster in standby denominato \"database1\" viene rimosso dalla configurazione Data Guard associata al database cluster primario\n" +
			"      denominato \"database\", mentre il redo continua a essere distribuito nel database in standby corrente.\n" +
			"      emcli dg_remove_standby_database -primary_target_name=\"database\" -primary_target_type=\"rac_database\" -standby_target_name=\"database1\" -standby_target_type=\"rac_database\" -preserve_redo_dests \n"},

		//remove DG Configuration
		{ "DG_REMOVE_CONFIG_SUMMARY",
			"\t -- Rimuove la configurazione Data Guard" },
		{ "DG_REMOVE_CONFIG_USAGE",
			"  emcli dg_remove_configuration\n" +
			"      -member_target_name=\"<nome destinazione>\"\n" +
			"      -member_target_type=\"oracle_database|rac_database\" \n" +
			"      [-member_db_creds_name=\"<nome credenziale database membro>\"] \n" +
			"      [-member_host_creds_name=\"<nome credenziale host database membro>\"] \n" +
			"      [-preserve_redo_dests]  \n\n" +
			"  Descrizione:\n" +
			"    Rimuove la configurazione Data Guard determinata dal database membro che fa parte della configurazione Data Guard.\n\n" +
			"  Opzioni:\n" +
			"      -member_target_name\n" +
			"         Nome destinazione di Enterprise Manager del database membro che fa parte della configurazione Data Guard. Può essere un database a istanza singola o un database cluster.\n" +
			"      -member_target_type\n" +
			"         Tipo di destinazione database del database membro che fa parte della configurazione Data Guard. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"           rac_database: database cluster. \n" +
			"      -member_db_creds_name\n" +
			"         Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG del database membro che fa parte della configurazione Data Guard.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -member_host_creds_name\n" +
			"         Credenziale denominata host del database per un utente del sistema operativo con accesso alla Oracle home del database membro.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -preserve_redo_dests\n" +
			"         Conserva tutte le destinazioni del log archiviato configurate sul database primario dopo la rimozione della configurazione del broker Data Guard. I redo continueranno a essere inviati ai database in standby.\n" +
			"         Valore predefinito: non abilitato\n\n" +
			"  Esempi:\n\n" +
			"   1) Nell'esempio riportato di seguito, viene rimossa la configurazione Data Guard identificata dal database membro denominato \"database\".\n" +
			"      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"oracle_database\" \n" +
			"   2) Nell'esempio riportato di seguito, viene rimossa la configurazione Data Guard identificata dal database membro denominato \"database\", mentre il redo continua a essere distribuito nel database in standby.\n" +
			"      emcli dg_remove_configuration  -member_target_name=\"database\" -member_target_type=\"rac_database\" -preserve_redo_dests \n" },
			
		//convert standby db
		{ "DGCONVERT_SUMMARY",
			"\t  -- Converte il database in standby" },
		{ "DGCONVERT_USAGE",
			"  emcli dg_convert_standby\n" +
			"      -standby_target_name=\"<nome destinazione in standby>\"\n" +
			"      -standby_target_type=\"oracle_database|rac_database\" \n" +
			"      [-standby_db_creds_name=\"<nome credenziale database in standby>\"] \n" +
			"      [-standby_host_creds_name=\"<nome credenziale host database in standby>\"] \n\n" +
			"  Descrizione:\n" +
			"    Converte un database in standby fisico in un database in standby snapshot e viceversa.\n\n" +
			"  Opzioni:\n" +
			"      -standby_target_name\n" +
			"         Nome destinazione Enterprise Manager del database in standby. Può essere un database a istanza singola o un database cluster.\n" +
			"      -standby_target_type\n" +
			"         Tipo di destinazione database in standby. Valori consentiti:\n" +
			"           oracle_database: database a istanza singola. \n" +
			"           rac_database: database cluster. \n" +
			"      -standby_db_creds_name\n" +
			"         Credenziale denominata del database in standby per un utente con ruolo SYSDBA o SYSDG.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -standby_host_creds_name\n" +
			"         Credenziale denominata host del database in standby per un utente del sistema operativo con accesso alla Oracle home del database in standby.\n" +
			"         Valore predefinito: verranno usate le credenziali preferenziali.\n\n" +
			"  Esempio:\n\n" +
			"   Nell'esempio riportato di seguito, il database in standby fisico a istanza singola denominato \"database\" viene convertito in un database in standby.\n" +
			"      emcli dg_convert_standby  -standby_target_name=\"database\" -standby_target_type=\"oracle_database\" \n" },
			
		//configure observers
		{ "DGCONFIGURE_OBSERVER_SUMMARY",
			"\t  -- Configura uno o più observer del Fast-Start Failover" },
		{ "DGCONFIGURE_OBSERVER_USAGE",
			"    Questo verbo è applicabile solo alle versioni 12.2 e successive del database.\n" +
			"    Per questo verbo esistono numerosi comandi secondari.\n\n" +
			"    -start: avvia gli observer.\n" +
			"    -stop: arresta gli observer.\n" +
			"    -setMaster: configura l'observer master.\n" +
			"    -show: visualizza la lista degli observer esistenti.\n" +
			"    -delete_alternate_observer: elimina l'observer alternativo di Enterprise Manager e il relativo job di azione correttiva associato. La funzione Observer alternativo di Enterprise Manager non è supportata nelle versioni 12.2 e successive del database.\n\n" +
			"    emcli dg_configure_observers -start\n" +
			"         -primary_target_name=\"<nome destinazione primario>\"\n" +
			"         -primary_target_type=\"oracle_database|rac_database\"\n" +
			"         -observer_input_file=\"<nome percorso completo del file di input>\"\n" +
			"         [-primary_db_creds_name=\"<nome credenziale database primario>\"]\n" +
			"         [-primary_host_creds_name=\"<nome credenziale host database primario>\"]\n\n" +
			"    Descrizione:\n" +
			"       Avvia uno o più observer di Fast-Start Failover sugli host e le Oracle home specificati per la configurazione Data Guard associata al database primario specificato.\n\n" +
			"    Opzioni:\n" +
			"      -primary_target_name:\n" +
			"            Nome della destinazione database primario di Enterprise Manager. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type:\n" +
			"            Tipo della destinazione database primario. Sono consentiti i valori riportati di seguito.\n" +
			"               oracle_database: database a istanza singola.\n" +
			"               rac_database: database cluster.\n" +
			"      -observer_input_file: il nome del file che contiene le informazioni necessarie per avviare gli observer rispettivi.\n" +
			"                  Di seguito viene riportato il formato del file.\n\n" +
			"                      *observer.<i>.observer_name=<nome dell'observer n. <i>>\n" +
			"                      *observer.<i>.observer_host=<nome dell'host su cui verrà avviato l'observer n. <i>.>\n" +
			"                      *observer.<i>.observer_oracle_home=<posizione della Oracle home dell'host su cui verrà avviato l'observer n. <i>.>\n" +
			"                      *observer.<i>.observer_host_cred_name=<credenziale denominata host per l'utente autorizzato ad accedere alle Oracle home dell'observer n. <i>>\n" +
			"                      *observer.<i>.observer_host_wallet_cred_name=<credenziale denominata del wallet Oracle configurato nella Oracle home dell'observer n. <i>>\n" +
			"                      observer.<i>.is_Master=<Y||N>\n" +
			"                      observer.<i>.observer_runtime_data_file=<percorso e nome del file di dati di runtime per l'observer n. <i>. Se non specificati, verrà creato il file fsfo.dat in Oracle Base.>\n" +
			"                      observer.<i>.observer_log_file=<percorso completo del file di log dell'observer n. <i>.>\n\n" +
			"                      Dove:\n" +
			"                        <i>: (0,1,2)\n" +
			"                        (*): parametri obbligatori.\n\n" +
			"      -primary_db_creds_name:\n" +
			"            Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"            Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name:\n" +
			"            Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"            Valore predefinito: verranno usate le credenziali preferenziali.\n\n" +
			"  Esempi:\n\n" +
			"    1) Nell'esempio riportato di seguito verranno avviati gli observer 'oemcli1' e 'oemcli2' per la configurazione Data Guard associata al database primario a istanza singola 's122wgas'. Inoltre, verrà eliminato anche l'observer alternativo di Enterprise Manager e il job dell'azione correttiva associata per la configurazione Data Guard abbinata al database primario 's122wgas'. \n" +
			"       emcli dg_configure_observers -start -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props \n\n" +
			"    2) Nell'esempio riportato di seguito verranno avviati gli observer forniti in observer_input_file '/scratch/startObs.props' per la configurazione Data Guard associata al database primario 's122wgas'.\n" +
			"       emcli dg_configure_observers -start -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/startObs.props\n" +
			"    \n         Contenuto di /scratch/startObs.props:\n\n" +
			"         observer.0.observer_name=oemcli1\n" +
			"         observer.0.observer_host=observer-host1.example\n" +
			"         observer.0.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n" +
			"         observer.0.observer_host_cred_name=HOST1_CRED\n" +
			"         observer.0.observer_host_wallet_cred_name=WC2\n" +
			"         observer.0.observer_runtime_data_file=/scratch/oracle_base1/oemcli1/obs_omemcli1_122.dat\n" +
			"         observer.0.observer_log_file=/scratch/oracle_base1/oemcli1/oemcli1_122.log\n" +
			"         observer.0.is_Master=Y\n" +
			"         observer.1.observer_name=oemcli2\n" +
			"         observer.1.observer_host=observer-host2.example\n" +
			"         observer.1.observer_oracle_home=/scratch/oracle_base1/product/12.2.0/dbhome_1\n" +
			"         observer.1.observer_host_cred_name=HOST2_CRED\n" +
			"         observer.1.observer_host_wallet_cred_name=WC2\n\n" + 
			"         Usare il verbo create_named_credential per creare la credenziale observer_host_wallet_cred_name come mostrato di seguito:\n" +
			"         emcli create_named_credential -cred_name=WC2 -cred_type=GenericPassword -auth_target_type='<sistema>' -attributes=\"GENERIC_PASSWORD:<password wallet Oracle>\"\n\n\n" +

			"   emcli dg_configure_observers -stop\n" +
			"         -primary_target_name=\"<nome destinazione primario>\"\n" +
			"         -primary_target_type=\"oracle_database|rac_database\"\n" +
			"         [-observer_input_file=\"<nome percorso completo del file di input>\"]\n" +
			"         [-stop_all]\n" +
			"         [-primary_db_creds_name=\"<nome credenziale database primario>\"]\n" +
			"         [-primary_host_creds_name=\"<nome credenziale host database primario>\"]\n" +
			"    Descrizione:\n" +
			"       arresta uno o più observer rispettivi della configurazione Data Guard associata al database primario specificato.\n\n" +
			"    Opzioni:\n" +
			"      -primary_target_name:\n" +
			"            Nome della destinazione database primario di Enterprise Manager. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type:\n" +
			"            Tipo della destinazione database primario. Sono consentiti i valori riportati di seguito.\n" +
			"               oracle_database: database a istanza singola.\n" +
			"               rac_database: database cluster.\n" +
			"      -observer_input_file: il nome del file che contiene le informazioni necessarie per arrestare gli observer rispettivi.\n" +
			"                  Di seguito viene riportato il formato del file.\n\n" +
			"                      observer.0.observer_name=<nome dell'observer n. 1>\n" +
			"                      observer.1.observer_name=<nome dell'observer n. 2>\n" +
			"                      observer.2.observer_name=<nome dell'observer n. 3>\n\n" +
			"      -stop_all:\n" +
			"            Arresta tutti gli observer. Questa opzione non può essere utilizzata con -observer_input_file.\n" +
			"      -primary_db_creds_name:\n" +
			"            Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"            Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name:\n" +
			"            Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"            Valore predefinito: verranno usate le credenziali preferenziali.\n\n" +
			"   \n\n  Esempi:\n\n" +
			"    1) Nell'esempio riportato di seguito verranno arrestati gli observer 'oemcli1', 'oemcli2' e 'oemcli3' per la configurazione Data Guard associata al database primario a istanza singola 's122wgas'.\n" +
			"       emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -observer_input_file=/scratch/stopObs.props\n" +
			"    \n         Contenuto di /scratch/stopObs.props:\n\n" +
			"         observer.0.observer_name=oemcli1\n" +
			"         observer.1.observer_name=oemcli2\n" +
			"         observer.2.observer_name=oemcli3\n\n" +
			"    2) Nell'esempio riportato di seguito verranno arrestati tutti gli observer per la configurazione Data Guard associata al database primario a istanza singola 's122wgas'.\n" +
			"    emcli dg_configure_observers -stop -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -stop_all\n" +
			"    \n   emcli dg_configure_observers -setMaster\n" +
			"         -primary_target_name=\"<nome destinazione primario>\"\n" +
			"         -primary_target_type=\"oracle_database|rac_database\"\n" +
			"         -master_observer_name=<nome dell'observer master>\n" +
			"         [-primary_db_creds_name=\"<nome credenziale database primario>\"]\n" +
			"         [-primary_host_creds_name=\"<nome credenziale host database primario>\"]                                  \n" +
			"    Descrizione:\n" +
			"       configurare l'observer master per una configurazione Data Guard associata al database primario specificato.\n\n" +
			"    Opzioni:         \n" +
			"      -primary_target_name:\n" +
			"            Nome della destinazione database primario di Enterprise Manager. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type:\n" +
			"            Tipo della destinazione database primario. Sono consentiti i valori riportati di seguito.\n" +
			"               oracle_database: database a istanza singola.\n" +
			"               rac_database: database cluster.      \n" +
			"      -master_observer_name: nome dell'observer in esecuzione che deve essere configurato come observer master.\n" +
			"      -primary_db_creds_name:\n" +
			"            Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"            Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name:\n" +
			"            Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"            Valore predefinito: verranno usate le credenziali preferenziali.   \n\n\n" +
			"  Esempio:\n\n" +
			"   Nell'esempio riportato di seguito l'observer 'oemcli2' verrà impostato come observer master per la configurazione Data Guard associata al database primario a istanza singola 's122wgas'.\n" +
			"      emcli dg_configure_observers -setMaster -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED -master_observer_name=oemcli2\n\n" +
			"    emcli dg_configure_observers -show\n" +
			"         -primary_target_name=\"<nome destinazione primario>\"\n" +
			"         -primary_target_type=\"oracle_database|rac_database\"\n" +
			"         [-primary_db_creds_name=\"<nome credenziale database primario>\"]\n" +
			"         [-primary_host_creds_name=\"<nome credenziale host database primario>\"]               \n" +
			"    Descrizione:\n" +
			"       visualizza la lista degli observer configurati per una configurazione Data Guard associata al database primario specificato.\n\n" +
			"    Opzioni: \n" +
			"      -primary_target_name:\n" +
			"            Nome della destinazione database primario di Enterprise Manager. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type:\n" +
			"            Tipo della destinazione database primario. Sono consentiti i valori riportati di seguito.\n" +
			"               oracle_database: database a istanza singola.\n" +
			"               rac_database: database cluster.                    \n" +
			"      -primary_db_creds_name:\n" +
			"            Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"            Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name:\n" +
			"            Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"            Valore predefinito: verranno usate le credenziali preferenziali.                \n\n" +
			"  Esempio:\n\n" +
			"    Nell'esempio riportato di seguito verranno elencati tutti gli observer per la configurazione Data Guard associata al database primario a istanza singola 's122wgas'.\n" +
			"      emcli dg_configure_observers -show -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n\n" +
			"   emcli dg_configure_observers -delete_alternate_observer\n" +
			"         -primary_target_name=\"<nome destinazione primario>\"\n" +
			"         -primary_target_type=\"oracle_database|rac_database\"\n" +
			"         [-primary_db_creds_name=\"<nome credenziale database primario>\"]\n" +
			"         [-primary_host_creds_name=\"<nome credenziale host database primario>\"]               \n" +
			"    Descrizione:\n" +
			"         elimina l'observer alternativo di Enterprise Manager e il relativo job di azione correttiva associato. La funzione Observer alternativo di Enterprise Manager non è supportata nelle versioni 12.2 e successive del database.\n" +
			"    Opzioni: \n" +
			"      -primary_target_name:\n" +
			"            Nome della destinazione database primario di Enterprise Manager. Può essere un database a istanza singola o un database cluster.\n" +
			"      -primary_target_type:\n" +
			"            Tipo della destinazione database primario. Sono consentiti i valori riportati di seguito.\n" +
			"               oracle_database: database a istanza singola.\n" +
			"               rac_database: database cluster.                    \n" +
			"      -primary_db_creds_name:\n" +
			"            Credenziale denominata del database primario per un utente con ruolo SYSDBA o SYSDG.\n" +
			"            Valore predefinito: verranno usate le credenziali preferenziali.\n" +
			"      -primary_host_creds_name:\n" +
			"            Credenziale denominata host del database primario per un utente del sistema operativo con accesso alla Oracle home del database primario.\n" +
			"            Valore predefinito: verranno usate le credenziali preferenziali.\n\n    Esempio:\n\n" +
			"   Nell'esempio riportato di seguito verranno eliminati l'observer alternativo di Enterprise Manager e il job dell'azione correttiva associata per la configurazione Data Guard associata al database primario a istanza singola 's122wgas'.\n" +
			"     emcli dg_configure_observers -delete_alternate_observer -primary_target_name=s122wgas -primary_target_type=oracle_database -primary_db_creds_name=DB_CRED -primary_host_creds_name=HOST_CRED\n\n" },
		
	};

	/**
	 * Called by ListResourceBundle when the first key is looked up. It builds its lookup map once
	 * from this array and caches it, so later changes to the array are not seen by that bundle
	 * instance. The shared static array is returned itself, not copied.
	 */
	public Object[][] getContents() {
		// The array has 27 rows with 27 distinct keys: the group title, 11 summaries and 15 usage
		// pages. For example, getString("DGCONVERT_SUMMARY") on this bundle triggers this call the
		// first time and builds a 27-entry map. It then finds the key and returns the tab-prefixed
		// Italian line. A key that is not among the 27 is looked up in the parent bundle. If no
		// bundle in the chain has it, getString throws MissingResourceException.
		return contents;
	}
	
}
