/*
 * Supplies Italian-language help text for two database command-line verbs, one that makes a copy
 * of a database and one that refreshes a database from its source. The text is held as a Java
 * ListResourceBundle: a fixed table of key and message pairs that the standard ResourceBundle
 * lookup reads by key when the Italian locale is asked for. Callers pass one of the five keys,
 * such as DBCLONE_USAGE, and get back a finished multi-line string ready to print. No state
 * changes after class load, and nothing in the class calls anything else.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * The _it suffix is what lets ResourceBundle.getBundle pick this class for an Italian locale. Any
 * key missing here is looked up in the parent bundle for the same base name, if one exists, so the
 * key names must match those used by the caller and by the other locale classes exactly.
 */
public class DBCloneClientSideMsg_it extends ListResourceBundle
{
  /**
   * Hands the key and message table to ListResourceBundle, which reads it into its own lookup map
   * on first use. Every key and every message in the table must be non-null, because
   * ListResourceBundle throws NullPointerException on a null entry. If a key appeared twice, the
   * later pair would replace the earlier one in that map.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a fresh copy for each call.
    return contents;
  }

  /**
   * Five rows, each a two-element array of key then message: DBCLONE_HELP_GROUP and
   * DBCLONE_SUMMARY give one-line labels, DBCLONE_USAGE gives the full help for the copy verb, and
   * DBCLONE_REFRESH_SUMMARY and DBCLONE_REFRESH_USAGE do the same for the refresh verb. Each usage
   * message joins many literals with + into one string. A backslash-n ends each printed line, and
   * a backslash-t indents the summary lines. Accented letters are written as backslash-u escapes,
   * for example 00e0 for a-grave and 00e8 for e-grave, so the source stays plain ASCII and the
   * text still shows correctly. Square brackets inside the text mark options as optional for the
   * reader; the code does not parse them.
   */
  static final Object[][]  contents          = new Object[][]
                                                       {
      // DBCLONE_HELP_GROUP
      {
      "DBCLONE_HELP_GROUP",
      "Verbo del job Duplica database"},

      // DBCLONE_SUMMARY
      {
      "DBCLONE_SUMMARY",
      "\t -- duplica un database"},

      // DBCLONE_USAGE
      {
      "DBCLONE_USAGE",
      "  emcli clone_database\n"
        + "      -source_db_name=\"nome database di origine\"\n"
        + "      -dest_global_dbname=\"nome globale della copia del database\" \n"
        + "      -dest_oracle_sid=\"nome istanza della copia del database\"\n"
        + "      [-dest_host_name=\"nome della copia dell'host\"]  \n"
        + "      [-dest_oracle_home=\"Oracle home della copia del database\"] \n"
        + "      [-source_db_creds_name=\"nome della credenziale del database di origine\"] \n"
        + "      [-source_host_creds_name=\"nome della credenziale dell'host del database di origine\"] \n"
        + "      [-dest_host_creds_name=\"nome della credenziale dell'host della copia del database\"] \n"
        + "      [-win_svc_host_creds_name=\"nome credenziale host del servizio Windows di copia del database\"] \n"
        + "      [-asm_inst_creds_name=\"nome della credenziale dell'istanza asm\"]  \n"
        + "      [-dest_target_name=\"nome della copia del database\"] \n"
        + "      [-clone_type=\"DUPLICATE|STAGING|EXISTING_BACKUP\"] \n"
        + "      [-pitr_date=\"data recupero point in time\"|-pitr_scn=\"SNC recupero point in time\"] \n"
        + "      [-encryption_mode=\"modalit\u00e0 di cifratura dei backup del database\"] \n"
        + "      [-backups_encryption_creds_name=\"credenziali denominate del database per i backup cifrati\"] \n"
        + "      [-tape_settings=\"impostazioni nastro\"] \n"
        + "      [-db_backups_location=\"posizione dei backup del database di origine\"] \n"
        + "      [-are_backups_on_dest_host] \n"
        + "      [-source_staging_area=\"directory area intermedia di origine\"]  \n"
        + "      [-dest_staging_area=\"directory area intermedia della copia del database\"]  \n"
        + "      [-dest_storage_type=\"tipo di memorizzazione della copia del database\"] \n"
        + "      [-dest_database_area=\"posizione dei file della copia del database\"] \n"
        + "      [-dest_recovery_area=\"area di recupero rapido della copia del database\"] \n"
        + "      [-dest_listener_selection=\"selezione listener della copia del database\"] \n"
        + "      [[-dest_listener_name=\"nome listener della copia del database\"][-dest_listener_port=\"porta listener della copia del database\"]] \n"
        + "      [-configure_with_oracle_restart] \n"
        + "      [-job_name=\"nome job\"] \n"
        + "      [-job_desc=\"descrizione job\"]\n"
        + "      [-src_ssh_tunnel_port=\"<porta tunnel SSH usata dal database in standby per la connessione al database primario>\"] \n"
        + "      [-dest_ssh_tunnel_port=\"<porta tunnel SSH usata dal database primario per la connessione al database in standby>\"] \n"
        + "      [-src_gateway_cred_name=\"<nome credenziale dell'agente di gateway ibrido dell'host del database primario>\"] \n"
        + "      [-src_gateway_creds_name=\"<nome credenziale dell'agente di gateway ibrido dell'host del database in standby>\"] \n"
        + "      [-dest_GI_host_creds_name=\"<nome credenziale Grid Infrastructure del database in standby>\"] \n"
        + "      [-tde_wallet_creds_name=\"<credenziali wallet TDE del database di origine>\"] \n"
        + "      [-tde_wallet_location=\"<posizione wallet cifratura dati trasparente>\"] \n"
        + "Le parentesi quadre [] indicano che il parametro \u00e8 facoltativo.\n"
        + "\n"
        + "  Descrizione\n"
        + "    Duplica un database.\n"
        + "\n"
        + "  Opzioni\n"
        + "     -source_db_name\n"
        + "         Nome di destinazione Enterprise Manager del database di origine. Questo parametro pu\u00f2 essere un database a istanza singola o un'istanza di database cluster.\n"
        + "      -dest_global_dbname\n"
        + "         Nome del database globale della copia del database. Di solito specificato come <nome>.<dominio>, in cui <nome> viene usato per il parametro db_unique_name e <dominio> per il parametro db_domain_name.\n"
        + "      -dest_oracle_sid\n"
        + "         Nome istanza della copia del database.\n"
        + "      -dest_host_name\n"
        + "         Nome host della copia del database. Se questo parametro non viene specificato, la copia del database verr\u00e0 creata sullo stesso host del database di origine.\n"
        + "      -dest_oracle_home\n"
        + "         Oracle home della copia del database. Se questo parametro non viene specificato, verr\u00e0 usata la Oracle home del database di origine.\n"
        + "      -source_db_creds_name\n"
        + "         Credenziale denominata del database di origine.\n"
        + "      -source_host_creds_name\n"
        + "         Credenziale denominata dell'host del database di origine.\n"
        + "      -dest_host_creds_name\n"
        + "         Credenziale denominata dell'host di destinazione (copia).\n"
        + "      -win_svc_host_creds_name\n"
        + "         Credenziali host Windows dell'account utente della Oracle home in cui verranno configurati i servizi di database.\n"
        + "      -asm_inst_creds_name\n"
        + "         Credenziale denominata di ASM (Automatic Storage Management).\n"
        + "      -dest_target_name\n"
        + "         Nome destinazione Enterprise Manager della copia del database.\n"
        + "      -clone_type\n"
        + "         Tipo di backup del database di origine che verr\u00e0 usato per la copia. \n"
        + "             Valori validi: \n"
        + "               - DUPLICATE: file del database spostati direttamente nell'host della copia del database da Recovery Manager (RMAN). \n"
        + "               - STAGING: file del database di cui \u00e8 stato eseguito il backup nell'area intermedia e spostati direttamente nell'host della copia del database tramite HTTP.\n"
        + "               - EXISTING_BACKUP: file del database ripristinati dai backup esistenti nell'host della copia del database da Recovery Manager (RMAN). \n"
        + "      -pitr_date\n"
        + "         Copia del database a partire dalla data specificata nel formato mm/gg/aaaa hh:mm:a (Mese/Giorno/Anno Ore:Minuti:indicatore AM/PM). Ad esempio: 03/22/2014 08:25:AM. Se non viene specificata, la copia del database verr\u00e0 creata a partire dall'ultimo point-in-time. Questa opzione \u00e8 applicabile quando clone_type \u00e8 EXISTING_BACKUP. \n"
        + "      -pitr_scn\n"
        + "         Copia del database a partire dall'SCN (System Change Number) specificato del database di origine. Se non viene specificato, la copia del database verr\u00e0 creata a partire dall'ultimo point-in-time. Questa opzione \u00e8 applicabile quando clone_type \u00e8 EXISTING_BACKUP. \n"
        + "      -encryption_mode\n"
        + "         Modalit\u00e0 di cifratura dei backup del database di origine esistenti. Se non viene specificata, il valore predefinito utilizzato sar\u00e0 NONE. Questa opzione \u00e8 applicabile quando clone_type \u00e8 EXISTING_BACKUP.\n"
        + "             Valori validi:\n"
        + "               - WALLET: backup cifrati tramite Oracle Encryption Wallet.\n"
        + "               - PASSWORD: backup cifrati tramite password.\n"
        + "               - DUAL: backup cifrati tramite Oracle Encryption Wallet e password.\n"
        + "      -backups_encryption_creds_name\n"
        + "         Credenziali denominate del database per i backup cifrati. Questa opzione \u00e8 applicabile se encryption_mode \u00e8 PASSWORD o DUAL.\n"
        + "      -tape_settings\n"
        + "         Impostazioni di Media Management Vendor se i backup del database sono su nastro. Questa opzione \u00e8 applicabile se clone_type \u00e8 EXISTING_BACKUP.\n"
        + "      -db_backups_location\n"
        + "         La posizione dei backup da trasferire all'host di destinazione. \u00c8 possibile specificare pi\u00f9 valori utilizzando la virgola (,) come delimitatore. Questa opzione \u00e8 applicabile quando la copia viene eseguita su un altro host e clone_type \u00e8 EXISTING_BACKUP. \n"
        + "      -are_backups_on_dest_host\n"
        + "         Indica che i backup del database di origine sono gi\u00e0 disponibili nell'host di destinazione. Questa opzione \u00e8 applicabile se clone_type \u00e8 EXISTING_BACKUP e se si specifica db_backups_location. \n"
        + "      -source_staging_area\n"
        + "         Area intermedia usata per memorizzare il backup del database di origine. Questa opzione \u00e8 applicabile quando clone_type \u00e8 STAGING. \n"
        + "      -dest_staging_area\n"
        + "         Area intermedia usata per memorizzare i file di backup trasferiti dall'host di origine. Questa opzione \u00e8 applicabile quando clone_type \u00e8 STAGING.\n"
        + "      -dest_storage_type\n"
        + "         Tipo di memorizzazione della copia del database. Valori validi:\n"
        + "              - FILE_SYSTEM: i file della copia del database si troveranno in un file system normale (usando Oracle Managed Files).\n"
        + "              - ASM: la copia del database user\u00e0 ASM (Automatic Storage Management).\n"
        + "      -dest_database_area\n"
        + "         Posizione OMF (Oracle Managed Files) per i file della copia del database. Pu\u00f2 essere un file system normale, se storage_type \u00e8 FILE_SYSTEM, oppure un gruppo di dischi ASM, se storage_type \u00e8 ASM. Se non specificata, verr\u00e0 usato un valore predefinito.\n"
        + "      -dest_recovery_area\n"
        + "         Posizione dell'area di recupero rapido. Se questo parametro non viene specificato, verr\u00e0 usato un valore predefinito.\n"
        + "      -dest_listener_selection\n"
        + "         Selezione del listener di copia del database. Valori validi: \n"
        + "             -GRID_INFRA: usa il listener della home Grid Infrastructure.\n"
        + "             -DEST_DB_HOME: usa il listener dalla Oracle home della copia del database..\n"
        + "      -dest_listener_name\n"
        + "         Nome listener della copia del database. Questa opzione \u00e8 applicabile solo se dest_listener_selection \u00e8 DEST_DB_HOME. Se non viene specificato, verr\u00e0 usato il primo listener TCP esistente trovato nella Oracle home della copia del database. Se \u00e8 specificato dest_listener_name, \u00e8 necessario specificare anche dest_listener_port.\n"
        + "      -dest_listener_port\n"
        + "         Porta del listener della copia del database. Questa opzione \u00e8 applicabile solo se dest_listener_selection \u00e8 DEST_DB_HOME. Se \u00e8 specificato dest_listener_port, \u00e8 necessario specificare anche dest_listener_name.\n"
        + "      -configure_with_oracle_restart\n"
        + "         Configura la copia del database con Oracle Restart se quest'ultimo \u00e8 configurato per la copia dell'host. Oracle Restart avvia automaticamente il database quando richiesto.\n"
        + "      -job_name\n"
        + "         Nome job univoco per il job di copia nel repository di Enterprise Manager.\n"
        + "      -job_desc\n"
        + "         Descrizione job.\n"
        + "      -src_ssh_tunnel_port\n"
        + "         Porta del tunnel SSH usata dal database in standby per la connessione al database primario. Questa \u00e8 la porta creata sull'host in standby per inoltrare la richiesta di connessione alla porta del listener del database primario.\n"
        + "      -dest_ssh_tunnel_port\n"
        + "         Porta del tunnel SSH usata dal database primario per la connessione al database in standby. Questa \u00e8 la porta creata sull'host primario per inoltrare la richiesta di connessione alla porta del listener del database in standby.\n"
        + "      -src_gateway_creds_name\n"
        + "         Credenziale denominata dell'agente di gateway ibrido per l'host del database primario.\n"
        + "      -dest_gateway_creds_name\n"
        + "         Credenziale denominata dell'agente di gateway ibrido per l'host del database in standby.\n"
        + "      -dest_GI_host_creds_name\n"
        + "         Credenziali denominate di Grid Infrastructure per un utente del sistema operativo che pu\u00f2 accedere alla Oracle home di Grid Infrastructure.\n"
        + "      -tde_wallet_creds_name\n"
        + "         Credenziali del wallet TDE (Transparent Data Encryption) per il database primario. Usare il verbo create_named_credential per creare queste credenziali, come illustrato di seguito:\n"
        + "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Password wallet TDE database >\"\n"
        + "      -tde_wallet_location\n"
        + "         Per le versioni del database >= 18c: il percorso specificato verr\u00e0 impostato come valore per il parametro WALLET_ROOT nel file di configurazione di rete SQLNET.ORA del database in standby. Una struttura di directory verr\u00e0 creata nel percorso specificato per memorizzare il wallet di cifratura trasparente.\n"
        + "         Per le versioni del database < 18C: il percorso specificato verr\u00e0 impostato nel parametro SQLNET.ENCRYPTION_WALLET_LOCATION nella Oracle home del database in standby. Poich\u00e9 tutti i database in esecuzione dalla Oracle home in standby condivideranno questa impostazione, si consiglia di utilizzare $ORACLE_UNQNAME nel percorso per assicurare che ogni database sia configurato con un wallet univoco. Questo valore verr\u00e0 configurato automaticamente nell'ambiente all'avvio del database \n"

        + "\n" + "  Esempi\n" + "\n"

        + "    emcli clone_database -source_db_name=\"database\" -dest_target_name=\"dbClone1\" -dest_host_name=\"host1\" -dest_oracle_home=\"/ade/ngade_gct/oracle\" -dest_oracle_sid=\"dbClone1\" -dest_global_dbname=\"dbClone1\" -dest_listener_selection=\"DEST_DB_HOME\" -clone_type=\"DUPLICATE\" -dest_storage_type=\"FILE_SYSTEM\" \n"

        + "    emcli clone_database -source_db_name=\"database\" -source_db_creds_name=\"NC_DBCREDS1\" -source_host_creds_name=\"NC_HOST_CREDS1\" -dest_host_name=\"host1\" -dest_host_creds_name=\"NC_HOST_CREDS2\" -dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" -dest_oracle_sid=\"TESTDB1\" -dest_global_dbname=\"TESTDB1\" -dest_listener_selection=\"GRID_INFRA\" -clone_type=\"EXISTING_BACKUP\" -dest_storage_type=\"FILE_SYSTEM\" db_backups_location=\"/oracle/dir1\"\n"

        + "    emcli clone_database -source_db_name=\"database\" -source_db_creds_name=\"NC_DBCREDS1\" -source_host_creds_name=\"NC_HOST_CREDS1\" -dest_host_creds_name=\"NC_HOST_CREDS2\" -dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" -dest_oracle_sid=\"TESTDB2\" -dest_global_dbname=\"TESTDB2\" -dest_listener_selection=\"GRID_INFRA\" -clone_type=\"EXISTING_BACKUP\" -pitr_date=\"03/22/2014 08:25:AM\" -dest_storage_type=\"FILE_SYSTEM\"\n"},
      {
      "DBCLONE_REFRESH_SUMMARY",
      "\t  -- Aggiorna un database"},
      {
      "DBCLONE_REFRESH_USAGE",
      "  emcli refresh_database\n"
        + "      -target_name=\"nome destinazione database\"\n"
        + "      -target_type=\"tipo destinazione database\"\n"
        + "      -input_file=data:\"file:percorso\"\n"
        + "\n"
        + "  Descrizione:\n"
        + "    aggiorna il database con i dati pi\u00f9 recenti del database di origine. Si applica solo ai database principali di test full clone creati mediante la Copia guidata database. Non si applica ai database thin clone.\n"
        + "    La destinazione database verr\u00e0 posta in condizione di sospensione attivit\u00e0 e il database verr\u00e0 eliminato dalla Oracle home.\n"
        + "    Quindi il database verr\u00e0 creato di nuovo a partire dai dati pi\u00f9 recenti del database di origine e infine la destinazione verr\u00e0 rimossa dalla condizione di sospensione attivit\u00e0.\n"
        + "\n"
        + "  Opzioni:\n"
        + "     -target_name\n"
        + "         Il nome destinazione del database da aggiornare.\n"
        + "      -target_type\n"
        + "         Il tipo di destinazione del database da aggiornare.\n"
        + "      -input_file\n"
        + "         File di input che contiene i parametri.\n"
        + "         Il file di input deve contenere la posizione intermedia temporanea e tutte le password da impostare.\n"
        + "         I parametri password sono COMMON_DB_SYSTEM_PASSWORD, COMMON_DB_DBSNMP_PASSWORD, COMMON_DB_SYS_PASSWORD.\n"
        + "         Dettagli dei parametri del file di input.\n"
        + "          DB_TEMPLATE_STAGE\n"
        + "            L'area intermedia utilizzata per memorizzare i file trasferiti dall'host di origine. \n"
        + "          COMMON_DB_SYSTEM_PASSWORD\n"
        + "            La password da impostare per l'utente SYSTEM. \n"
        + "          COMMON_DB_DBSNMP_PASSWORD\n"
        + "            La password da impostare per l'utente DBSNMP. \n"
        + "          COMMON_DB_SYS_PASSWORD\n"
        + "            La password da impostare per l'utente SYS. \n"
        + "          ASMSYSPWD\n"
        + "            La password SYS ASM per il login a ASM. Si applica solo se i file del database si trovano in ASM. Altrimenti non \u00e8 necessario.\n"
        + "\n"
        + "  Esempio:\n"
        + "\n"
        + "    emcli refresh_database -target_name=\"database\" -target_type=\"oracle_database\" -input_file=data:\"/tmp/a.txt\"\n"
        + "     Segue un contenuto di esempio del file /tmp/a.txt.\n"
        + "      DB_TEMPLATE_STAGE=/tmp\n"
        + "      COMMON_DB_SYSTEM_PASSWORD=welcome\n"
        + "      COMMON_DB_DBSNMP_PASSWORD=welcome\n"
        + "      COMMON_DB_SYS_PASSWORD=welcome\n"
        + "      ASMSYSPWD=welcome\n" + "\n"}};
}
