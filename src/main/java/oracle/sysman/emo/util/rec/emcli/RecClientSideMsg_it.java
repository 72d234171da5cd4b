/*
 * Supplies Italian text for two command-line verbs as a ListResourceBundle, so that Java's
 * ResourceBundle lookup can pick this class by its `_it` suffix when the Italian locale is
 * requested. The static `contents` table holds five key/value pairs: a help-group title, then a
 * one-line summary and a long usage text for the database high-availability configuration verb and
 * for the database backup verb. Each usage value is a single string built by `+` concatenation,
 * with its own newlines, tabs and indentation laid out for a console. ResourceBundle reads the
 * table through `getContents` and resolves requests by exact key, so each key here must match the
 * key the calling code asks for. A key requested but absent from this class is looked up in the
 * parent bundle, as the ResourceBundle locale chain does.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * Italian Resource bundle for client-side related messages
 */
public class RecClientSideMsg_it
  extends ListResourceBundle
{
  /**
   * Resource contents in list form
   */
  static final Object[][] contents = 
  {
    {
      "REC_HELP_GROUP",
      "Verbi di High Availability"
    },
    
    
    
    ////////////////////////  CONFIGURE_DB_HA  ////////////////////////
    {
      "CONFIGURE_DB_HA_SETTINGS_SUMMARY",
      "\t  -- Configura le impostazioni di High Availability del database."
    },
    {
      "CONFIGURE_DB_HA_SETTINGS_USAGE",
      "emcli configure_db_ha: esegue i task di configurazione della funzione High Availability del database.\n\n" +
      "    Per questo verbo esistono numerosi comandi secondari.\n\n" +
      "    -configureRABackup: configura uno o più database per la protezione da parte delle istanze di Recovery Appliance.\n\n" +
      "    -configureCloudBackup: configura uno o più database per l'invio dei backup a Oracle Database Backup Cloud Service.\n\n" +
      "    -installSoftware: installa un modulo di backup RMAN nelle Oracle home di uno o più database oppure installa \n" +
      "    l'agente di backup del file system di Recovery Appliance negli host di uno o più database.\n\n" +
      "    -uploadFSBackupAgentInstall: carica i supporti di installazione dell'agente di backup del file system Recovery Appliance nella \n" +
      "    libreria software di Enterprise Manager. Questi supporti di installazione verranno utilizzati dal comando secondario -installSoftware quando \n" +
      "    viene eseguito con l'opzione -install_fs_backup_agent per eseguire il push dell'installazione dell'agente di backup del file system su uno o più host.\n\n" +
      "    -uploadBackupModule: carica i moduli di backup Recovery Appliance o Cloud nella libreria software di Enterprise Manager.\n\n" +

       "emcli configure_db_ha -configureRABackup\n" +
       "        [-ra_target_name=\"<nome della destinazione Recovery Appliance>\"]\n" +
       "        [-ra_user=\"<nome dell'utente del database Recovery Appliance>\"]\n" +
       "        [(\n" +
       "         (-target_name=\"<nome destinazione database o gruppo>\" -target_type=\"oracle_database|rac_database|composite\")\n" +
       "          | -input_file=\"<nome percorso completo del file di input>\"\n" +
       "        )] \n" +
       "        [-db_cred=\"<credenziale denominata database>\"]\n" +
       "        [-db_host_cred=\"<credenziale denominata host del database>\"]\n" +
       "        [-enable_redo_ship] \n" +
       "        [-force_backup_module_install] \n" +
       "        [-staging_directory=\"<percorso completo della posizione intermedia degli host database per l'installazione del modulo di backup>\"]\n" +
       "        [-update_snapshot_controlfile_loc]\n" +
       "        [-honor_input_list]\n" +
       "        [-force_update_wallet_loc]\n" +
       "        [-use_recommended_wallet_loc]\n" +
       "        [-wallet_location=\"<posizione wallet>\"]\n" +
       "        [-wallet_cred=\"<credenziali wallet>\"]\n" +
       "        [-schedule=\n" +
       "           {                                \n" +
       "             start_time:aaaa/MM/gg HH:mm;   \n" +
       "             tz:{ID fuso orario java};      \n" +
       "           }]                  \n\n" +
       "    Descrizione:\n" +
       "        configura uno o più database per la protezione da parte delle istanze di Recovery Appliance e consente di inviare i backup e i redo\n" +
       "        alle istanze di Recovery Appliance. Se necessario, installa il modulo di backup di Recovery Appliance nelle Oracle home dei database. (I database specificati devono essere già registrati con Recovery Appliance come database protetti).\n" +
       "    Opzioni:\n" +
       "        -ra_target_name=\"<nome della destinazione Recovery Appliance>\"\n" +
       "        Il nome della destinazione Recovery Appliance alla quale i database specificati, opportunamente configurati, invieranno i backup. \n\n" +
       "        -ra_user=\"<nome utente del database Recovery Appliance>\"\n" +
       "        Il nome dell'utente del database Recovery Appliance che verrà utilizzato da tutti i database specificati come destinatario dei backup e \n" +
       "        e per l'invio dei redo a Recovery Appliance. Deve essere un utente del catalogo privato virtuale, non l'utente amministratore di Recovery Appliance.\n\n" +
       "        -target_name=\"<nome destinazione database o gruppo>\"\n" +
       "         Nome della destinazione database a istanza singola o cluster per il database che verrà configurato per l'invio dei backup a Recovery Appliance. In alternativa, è possibile specificare una destinazione gruppo, nel qual caso verranno configurati per l'invio dei backup a Recovery Appliance tutti i membri database del gruppo.\n" +
       "        (È possibile configurare più database specificando una destinazione gruppo o utilizzando l'opzione input_file riportata di seguito).\n\n" +
       "        -target_type=\"oracle_database|rac_database|composite\"\n" +
       "        Il tipo della destinazione specificata con l'opzione -target_name, ovvero un database a istanza singola (oracle_database) o un database cluster (rac_database).\n\n" +
       "        -input_file=\"target_list:<nome percorso completo del file di input>\"\n" +
       "        Il nome del file che contiene le informazioni per ogni database che verrà configurato. Questa opzione è alternativa a target_name/target_type. \n" +
       "        Di seguito viene riportato il formato del file: \n"+
       "le righe target_name e target_type sono obbligatorie per ogni database. \n" +
       "        Le righe db_cred e db_host_cred sono facoltative; se sono presenti per un database, sostituiscono le eventuali impostazioni delle \n" +
       "        credenziali denominate nella riga di comando per il database interessato. Tutte le altre opzioni della riga di comando per questo verbo, compresi il nome della destinazione Recovery Appliance (ra_target_name) e l'utente Recovery Appliance (ra_user), possono essere specificate destinazione per destinazione in input_file come mostrato nell'esempio seguente:\n\n\n" +
       "                target.0.target_name=<nome destinazione database n. 1>\n" +
       "                target.0.target_type=oracle_database|rac_database\n" +
       "                target.0.db_cred=<credenziale denominata database per il database n. 1>\n" +
       "                target.0.db_host_cred=<credenziale denominata host database per il database n. 1>\n" +
       "                target.0.ra_target_name=ZDLRA Chicago\n" +
       "                target.0.ra_user=rauser1\n" +
       "                target.1.target_name=<nome destinazione database n. 2>\n" +
       "                target.1.target_type=oracle_database|rac_database\n" +
       "                target.1.db_cred=NC=<credenziale denominata database per il database n. 2>\n" +
       "                target.1.db_host_cred=<credenziale denominata host database per il database n. 2>\n" +
       "                target.1.ra_target_name=ZDLRA Chicago\n" +
       "                target.1.ra_user=rauser2\n" +
       "                target.2.target_name==<nome destinazione database n. 3>\n" +
       "                target.2.target_type=oracle_database|rac_database\n" +
       "                target.2.db_cred=NC=<credenziale denominata database per il database n. 3>\n" +
       "                target.2.db_host_cred=<credenziale denominata host database per il database n. 3>\n" +
       "                target.2.ra_target_name=ZDLRA Montreal\n" +
       "                target.2.ra_user=rauser3\n\n" +
       "        -db_cred=\"<credenziale denominata database>\"\n" +
       "        Il nome della credenziale denominata del database Enterprise Manager esistente che può essere utilizzata per la connessione a tutti i database \n" +
       "        di destinazione specificati. Se questo argomento non viene specificato, verranno utilizzate le credenziali preferenziali. Se vengono specificati più database, \n" +
       "        l'argomento deve indicare una credenziale denominata globale. Se si utilizza l'opzione -input_file, questa impostazione può essere \n" +
       "        facoltativamente sostituita per un singolo database, come indicato in precedenza.\n\n" +
       "        -db_host_cred=\"<credenziale denominata host del database>\"\n" +
       "        Il nome della credenziale denominata dell'host del database Enterprise Manager esistente che può essere utilizzata per l'esecuzione dei comandi del sistema operativo \n" +
       "        negli host database di destinazione specificati. La credenziale deve appartenere a un utente che dispone dell'autorizzazione di scrittura per tutte le Orale home. \n" +
       "        Se questo argomento non viene specificato, verranno utilizzate le credenziali preferenziali. Se vengono specificati più database, l'argomento deve indicare una credenziale \n" +
       "        denominata globale. Se si utilizza l'opzione -input_file, questa impostazione può essere facoltativamente sostituita per un singolo database, come indicato in precedenza.\n\n" +
       "        -enable_redo_ship\n" +
       "        Abilita il trasporto di redo in tempo reale a Recovery Appliance da tutti i database di destinazione specificati.\n" +
       "        -force_backup_module_install\n" +
       "        Forza l'installazione del modulo di backup Recovery Appliance, memorizzato nella libreria software di Enterprise Manager, nelle \n" +
       "        Oracle home dei database di destinazione specificati, indipendentemente dall'esistenza di un modulo di backup già installato nelle Oracle home.\n" +
       "         Il nuovo modulo di backup sovrascriverà il modulo esistente, pertanto questa opzione deve essere selezionata solo se la versione del modulo di backup \n" +
       "        nella libreria software è uguale o successiva alla versione installata in tutti i database di destinazione specificati. Se questo flag non viene specificato, \n" +
       "        il modulo di backup verrà installato solo se non esiste un altro modulo già installato nella Oracle home.\n\n" +
       "        -staging_directory=\"<percorso completo della posizione intermedia degli host database per l'installazione del modulo di backup>\"\n" +
       "        Directory intermedia degli host database in cui verranno posizionati i file di installazione del modulo di backup. La directory \n" +
       "        deve esistere in tutti gli host. In questa posizione verrà creata una sottodirectory temporanea, che verrà rimossa al termine dell'installazione del modulo di backup. \n" +
       "        Impostazione predefinita: <radice installazione agente>/EMStage \n\n" +
       "        -update_snapshot_controlfile_loc\n" +
       "        Se possibile, configura la posizione del control file dello snapshot come posizione cluster condivisa (nel caso di un database cluster) oppure configura la stessa posizione del control file del database.\n" +
       "        -honor_input_list\n" +
       "        Configura solo i database specificati nel file di input o nella riga di comando. Non identifica né configura in modo automatico i database in standby associati ai database primari specificati nel file di input o nella riga di comando.\n" +
       "        -force_update_wallet_loc\n" +
       "        Imposta in modo forzato il parametro WALLET_LOCATION nel file SQLNET.ORA sul valore specificato dall'argomento -wallet_location o -use_recommended_wallet_loc. Questo argomento deve essere specificato se si utilizza un wallet predefinito o se si desidera modificare il parametro WALLET_LOCATION impostandolo su un valore consigliato da Oracle (tramite -use_recommended_wallet_loc) o su un valore specificato dall'utente (tramite -wallet_loc). (Utilizzare questa opzione con cautela, in quanto l'utente dovrà verificare che la nuova posizione del wallet non interferisca con altre funzioni del database che utilizzano il wallet esistente).\n" +
       "        -use_recommended_wallet_loc\n" +
       "         Imposta il parametro WALLET_LOCATION nel file SQLNET.ORA sul valore consigliato da Oracle: $ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet. Per evitare di interferire con la configurazione del wallet esistente, Enterprise Manager imposterà il parametro WALLET_LOCATION solo se non è già impostato e non viene utilizzato un wallet predefinito.\n" +
       "        -wallet_location\n" +
       "        Imposta il parametro WALLET_LOCATION nel file SQLNET.ORA sul valore specificato. Per evitare di interferire con la configurazione del wallet esistente, Enterprise Manager imposterà il parametro WALLET_LOCATION solo se non è già impostato e non viene utilizzato un wallet predefinito.\n" +
       "        -wallet_cred\n" +
       "        Credenziale utilizzata per creare un nuovo wallet protetto da password o per aggiornare un wallet esistente con le credenziali dell'utente del database Recovery Appliance.\n" +
       "        -schedule \n" +
       "        Consente di pianificare la procedura di distribuzione della configurazione del database. Se questo argomento non viene specificato, la procedura verrà eseguita immediatamente.\n" +
       "           start_time      - L'ora di inizio dell'esecuzione della procedura.\n" +
       "                             Il formato da usare è \"aaaa/MM/gg HH:mm\".\n" +
       "           tz              - L'ID del fuso orario (facoltativo). \n\n" +
       "    Esempi:\n\n" +
       "        1) Configurazione di un database a istanza singola per l'invio di backup e redo a Recovery Appliance, senza installazione forzata del \n" +
       "        modulo di backup se già installato. Uso delle credenziali denominate del database e dell'host.\n" +
       "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" +
       "           -target_type=\"oracle_database\" -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship\n" +
       "        2) Configurazione di un database cluster per l'invio di backup a Recovery Appliance senza invio di redo e installazione forzata del modulo di backup\n" +
       "        nella Oracle home di ogni istanza del database cluster. Uso delle credenziali preferenziali del database e dell'host.\n" +
       "            emcli configure_db_ha -configureRABackup ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" + 
       "            -target_type=\"rac_database\" + -force_backup_module_install \n" +
       "        3) Configurazione di più database specificati in un file di input per l'invio di backup e redo a Recovery Appliance e installazione forzata del \n" +
       "        modulo di backup nella Oracle home di ogni database. Uso di un'area intermedia personalizzata per il posizionamento dei file di installazione del \n" +
       "        modulo di backup. Uso delle credenziali denominate del database e dell'host database. \n" +
       "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" +
       "            -db_cred=\"NC_PDB_SYSDBA\" + -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -force_backup_module_install \n" +
       "            -staging_directory=\"/tmp/stage\"\n" +
       "        4) Configurazione dei database specificati in un file di input per l'invio di backup e redo a Recovery Appliance, senza installazione forzata\n" +
       "        del modulo di backup. Uso delle credenziali denominate globali del database e dell'host. Pianificazione dell'operazione \n" +
       "        per un'ora futura. \n" +
       "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" +
       "           -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -schedule=\"start_time:2016/06/28 18:31;tz:PST;\"\n\n" +
       "        5) Configurazione dei database recuperati da una destinazione gruppo dinamica.\n" +
       "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=Backup_Group_ChicagoZDLRA -target_type=composite -enable_redo_ship\n\n" +
       "        6) Modalità di gestione del software:\n" +
       "            a) La sottomissione del verbo senza argomenti attiva la modalità di gestione del software. Con questa modalità vengono gestiti tutti i database configurati con tutte le istanze di Recovery Appliance in Enterprise Manager (ad esempio, aggiornamento del modulo di backup, impostazione delle password di catalogo privato virtuale e così via).\n" +
       "               emcli configure_db_ha -configureRABackup\n\n" +
       "            b) Sottomissione del verbo per un'istanza di Recovery Appliance particolare o per un utente del database Recovery Appliance particolare. Verranno gestite solo le destinazioni che soddisfano i criteri di selezione forniti.\n" +
       "               emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\"\n\n\n" +
       "emcli configure_db_ha -configureCloudBackup: \n" +
       "        (\n" +
       "         (-target_name=\"<nome destinazione database>\" -target_type=\"oracle_database|rac_database\") \n" +
       "          | -input_file=\"<nome percorso completo del file di input>\"\n" +
       "        )\n" +
       "        [-cloud_account=\"<nome dell'account di servizio cloud della console cloud ibrido>\"]\n" +
       "        [-db_cred=\"<credenziale denominata database>\"]\n" +
       "        [-db_host_cred=\"<credenziale denominata host del database>\"]\n" + 
       "        [-force_backup_module_install] \n" +
       "        [-staging_directory=\"<nome percorso completo della posizione intermedia degli host database per l'installazione del modulo di backup>\"]\n" +
       "        [-schedule=\n" +
       "           {                                \n" +
       "             start_time:aaaa/MM/gg HH:mm;   \n" +
       "             tz:{ID fuso orario java};      \n" +
       "           }]                  \n\n" +

       "    Descrizione:\n" +
       "        configura uno o più database per l'invio dei backup a Database Backup Cloud Service. Installa il modulo di backup nelle Oracle home del database\n" +
       "        se necessario. \n\n" +
       "    Opzioni:\n" +
       "        -target_name=\"<nome destinazione database>\"\n" +
       "        Nome della destinazione di database cluster o a istanza singola. L'operazione è limitata a un solo database. Se si desidera eseguire l'operazione \n" +
       "        su più database, usare l'opzione -input_file anziché l'opzione -target_name/-target_type. \n" +
       "        -target_type=\"oracle_database|rac_database\"\n" +
       "        Il tipo della destinazione specificata con l'opzione -target_name, ovvero un database a istanza singola (oracle_database) o un database cluster (rac_database).\n\n" +
       "        -input_file=\"<nome percorso completo del file di input>\"\n" +
       "        Il nome del file che contiene le informazioni per ogni database che verrà configurato. Questa opzione è alternativa a -target_name/-target_type. \n" +
       "        Il formato del file viene descritto di seguito. (Le righe target_name e target_type sono obbligatorie per ogni database. Le righe db_cred\n" +
       "        e db_host_cred sono facoltative; se presenti, sostituiscono le eventuali impostazioni delle credenziali denominate nella riga di comando per il database interessato).\n\n" +
       "                target.0.target_name=<nome destinazione database n. 1>\n" +
       "                target.0.target_type=oracle_database|rac_database\n" +
       "                target.0.db_cred=<credenziale denominata database per il database n. 1>\n" +
       "                target.0.db_host_cred=<credenziale denominata host database per il database n. 1>\n" +
       "                target.1.target_name=<nome destinazione database n. 1>\n" +
       "                target.1.target_type=oracle_database|rac_database\n" +
       "                target.1.db_cred=<credenziale denominata database per il database n. 2>\n" +
       "                target.1.db_host_cred=<credenziale denominata host database per il database n. 2>\n\n" +
       "        -cloud_account=\"<nome dell'account di servizio cloud della console cloud ibrido>\"\n" +
       "        Il nome dell'account cloud configurato nella console di impostazione del cloud ibrido di Enterprise Manager. Tutte le informazioni necessarie per la connessione al servizio di backup \n" +
       "        vengono recuperate dall'account e dalle impostazioni del servizio di backup associate, tra cui il nome del servizio, il dominio di Identity, il nome utente, la password e il contenitore (facoltativo).\n" +
       "        Se questo argomento non viene specificato, verranno usate le impostazioni globali dell'account cloud configurate nella pagina Impostazioni Database Backup Cloud Service. \n" +
       "        (Questo argomento è applicabile solo se la console di impostazione del cloud ibrido è stata usata per la configurazione degli account e delle impostazioni del servizio di backup). \n\n" +
       "        -db_cred=\"<credenziale denominata database>\"\n" +
       "        Il nome della credenziale denominata del database Enterprise Manager esistente che può essere utilizzata per la connessione a tutti i database di destinazione specificati. \n" +
       "        Se questo argomento non viene specificato, verranno utilizzate le credenziali preferenziali. Se vengono specificati più database, l'argomento deve indicare una credenziale \n" +
       "        denominata globale. Se si utilizza l'opzione -input_file, questa impostazione può essere facoltativamente sostituita per un singolo database, come indicato in precedenza.\n\n" +
       "        -db_host_cred=\"<credenziale denominata host del database>\"\n" +
       "        Il nome della credenziale denominata dell'host del database Enterprise Manager esistente che può essere utilizzata per l'esecuzione dei comandi del sistema operativo \n" +
       "        negli host database di destinazione specificati. La credenziale deve appartenere a un utente che dispone dell'autorizzazione di scrittura per tutte le Orale home.\n" +
       "        Se l'argomento non viene specificato, verranno utilizzate le credenziali preferenziali. Se vengono specificati più database, l'argomento deve indicare \n" +
       "        una credenziale denominata globale. Se si utilizza l'opzione -input_file, questa impostazione può essere facoltativamente sostituita per un singolo database, come indicato in precedenza.\n\n" +
       "        -force_backup_module_install\n" +
       "        Forza l'installazione del modulo di backup di Oracle Database Cloud, memorizzato nella libreria software di Enterprise Manager, nelle\n" +
       "        Oracle home dei database di destinazione specificati, indipendentemente dall'esistenza di un modulo di backup già installato nelle Oracle home. \n" +
       "        Il nuovo modulo di backup sovrascriverà il modulo esistente, pertanto questa opzione deve essere selezionata solo se la versione del modulo di backup \n" +
       "        nella libreria software è uguale o successiva alla versione installata in tutti i database di destinazione specificati. Se questo flag non viene specificato, \n" +
       "        il modulo di backup verrà installato solo se non esiste un altro modulo già installato nella Oracle home.\n\n" +
       "        -staging_directory=\"<nome percorso completo della posizione intermedia degli host database per l'installazione del modulo di backup>\"\n" +
       "        Directory intermedia degli host database in cui verranno posizionati i file del modulo di backup. Deve esistere in tutti gli host. In questa posizione\n" +
       "        verrà creata una subdirectory temporanea, che verrà rimossa al termine dell'installazione del modulo di backup. \n" +
       "        Impostazione predefinita: <radice installazione agente>/EMStage\n\n" +
       "        -schedule\n" +
       "        Modalità d'uso uguali a quelle descritte in precedenza per il comando secondario -configureRABackup.\n\n" +
       "    Esempi:\n" +
       "        1) Configurazione di un database a istanza singola per l'invio di backup a Database Backup Cloud Service, senza installazione forzata del modulo di backup\n" + 
       "        se il modulo è già installato. Uso delle credenziali denominate del database e dell'host.\n" +
       "            emcli configure_db_ha -configureCloudBackup\n" +
       "                -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
       "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\"\n" +
       "        2) Configurazione di un database cluster per l'invio di backup a Database Backup Cloud Service e installazione forzata del modulo di backup\n" +
       "        nella Oracle home di ogni istanza del database cluster. Uso delle credenziali preferenziali del database e dell'host.\n" +
       "            emcli configure_db_ha -configureCloudBackup\n" +
       "                -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
       "                -force_backup_module_install \n" +
       "        3) Configurazione di più database specificati in un file di input per l'invio di backup a Database Backup Cloud Service e installazione forzata del \n" +
       "        modulo di backup nella Oracle home di ogni database. Uso di un'area intermedia personalizzata per il posizionamento dei file di installazione del modulo di backup. Uso delle\n" +
       "        credenziali denominate del database e dell'host database e delle credenziali di host con privilegi denominate per l'installazione.\n" +
       "            emcli configure_db_ha -configureCloudBackup \n" +
       "                -input_file=\"/tmp/dblist\"-db_cred=\"NC_PDB_SYSDBA\" \n" +
       "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -force_backup_module_install -staging_directory=\"/tmp/stage\"\n\n\n" +
       "emcli configure_db_ha -installSoftware\n" +
       "        -ra_target_name=\"nome della destinazione Recovery Appliance\" \n" +
       "        (\n" +
       "         (-target_name=\"<nome destinazione database>\" -target_type=\"_database|rac_database\")\n" +
       "          | -input_file=\"<nome percorso completo del file di input>\"" +
       "        ) \n" +
       "        (\n" +
       "         (-install_backup_module -module_type=\"ra|cloud\" [-force_backup_module_install] [-db_host_cred=\"<credenziale denominata host database>\"])\n" +
       "          | (-install_fs_backup_agent [-fs_backup_agent_host_cred=\"<credenziale denominata host>\"] [-fs_backup_agent_install_directory=\"<percorso completo della directory di installazione dell'agente di backup del file system>\"])\n" +
       "        )\n" +
       "        [-staging_directory=\"<percorso completo della posizione intermedia degli host database per l'installazione del modulo di backup e dell'agente di backup del file system>\"]\n" +
       "        [-schedule=\n" +
       "           {                                \n" +
       "             start_time:aaaa/MM/gg HH:mm;   \n" +
       "             tz:{ID fuso orario java};      \n" +
       "           }]                  \n\n" +

       "    Descrizione:\n" +
       "        installa un modulo di backup RMAN nelle Oracle home di uno o più database oppure installa l'agente di backup del file system di Recovery Appliance negli host di uno \n" +
       "        o più database.\n\n" +
       "    Opzione:\n" +
       "        -target_name=\"<nome destinazione database>\"\n" +
       "        Modalità d'uso uguali a quelle descritte in precedenza per il comando secondario -configureRABackup.\n\n" +
       "        -target_type=\"oracle_database|rac_database\"\n" +
       "        Modalità d'uso uguali a quelle descritte in precedenza per il comando secondario -configureRABackup.\n\n" +
       "        -input_file=\"<nome percorso completo del file di input>\"\n" +
       "        Il nome del file che contiene le informazioni per ogni database che verrà configurato. Questa opzione è alternativa a -target_name/-target_type. \n" +
       "        Il formato del file viene descritto di seguito. (Le righe target_name e target_type sono obbligatorie per ogni database. Le righe db_host_cred sono facoltative;\n" +
       "        se presenti, sostituiscono le eventuali impostazioni delle credenziali denominate nella riga di comando per il database interessato).\n" +
       "        Quando si installa un modulo di backup con l'opzione -install_backup_module, viene utilizzato il formato seguente:\n\n" +
       "                target.0.target_name=<nome destinazione database n. 1>\n" +
       "                target.0.target_type=oracle_database|rac_database\n" +
       "                target.0.db_host_cred=<credenziale denominata host database per il database n. 1>\n" +
       "                target.1.target_name=<nome destinazione database n. 1>\n" +
       "                target.1.target_type=oracle_database|rac_database\n" +
       "                target.1.db_host_cred=<credenziale denominata host database per il database n. 2>\n\n" +
       "        Quando si installa l'agente di backup del file system con l'opzione -install_fs_backup_agent, viene utilizzato il seguente formato:\n\n" +
       "                target.0.target_name=<nome destinazione database n. 1>\n" +
       "                target.0.target_type=oracle_database|rac_database\n" +
       "                target.0.fs_backup_agent_host_cred=<credenziale denominata host per gli host del database n. 1>\n" +
       "                target.1.target_name=<nome destinazione database n. 1>\n" +
       "                target.1.target_type=oracle_database|rac_database\n" +
       "                target.1.fs_backup_agent_host_cred=<credenziale denominata host per gli host del database n. 2>\n\n" +
       "        -install_backup_module\n" +
       "        Installa la versione del modulo di backup (del tipo specificato dall'argomento -module_type) memorizzato nella libreria software di Enterprise Manager\n" +
       "        nelle Oracle home dei database di destinazione specificati. Per impostazione predefinita il modulo verrà installato solo se non esiste un altro modulo \n" +
       "        nella Oracle home del database, a meno che non venga specificato il flag force_backup_module_install. Non può essere specificata insieme a -install_fs_backup_agent.\n\n" +
       "        -module_type\n" +
       "        Il tipo del modulo di backup RMAN da installare. Valori possibili:\n" +
       "        ra: modulo di backup Recovery Appliance\n" +
       "        cloud: modulo di backup Oracle Database Cloud\n\n" +
       "        -force_backup_module_install\n" +
       "        Opzione utilizzata insieme a -install_backup_module. Modalità d'uso uguali a quelle descritte in precedenza per il comando secondario -configureRABackup.\n\n" +
       "        -db_host_cred=\"<credenziale denominata host del database>\"\n" +
       "        Modalità d'uso uguali a quelle descritte in precedenza per il comando secondario -configureRABackup.\n\n" +
       "        -install_fs_backup_agent\n" +
       "        Installa l'agente di backup del file system in tutti gli host dei database di destinazione specificati.\n\n" +
       "        -fs_backup_agent_host_cred=\"<credenziale denominata con privilegi host>\"\n" +
       "        Il nome della credenziale denominata con privilegi host di Enterprise Manager esistente (non una credenziale host del database) che può essere utilizzata per eseguire \n" +
       "        l'installazione dell'agente di backup del file system in tutti gli host dei database di destinazione specificati. La credenziale deve specificare l'utente root o un utente\n" + 
       "        con Privilege Delegation root. Se questo argomento non viene specificato, verranno usate le credenziali preferenziali per le destinazioni host \n" +
       "        associate ai database. Se vengono specificati più database, l'argomento deve indicare una credenziale denominata globale.\n\n" +
       "        -fs_backup_agent_install_directory=\"<percorso completo della directory di installazione dell'agente di backup del file system>\"\n" +
       "        La directory in cui verrà installato l'agente di backup del file system in tutti gli host database. La directory deve esistere in tutti gli host. \n" + 
       "        Impostazione predefinita: /usr/local/oracle/backup\n\n" +
       "        -staging_directory=\"<percorso completo della posizione intermedia degli host database per l'installazione del modulo di backup e dell'agente di backup del file system>\"\n\n" +
       "        -schedule\n" +
       "        Modalità d'uso uguali a quelle descritte in precedenza per il comando secondario -configureRABackup.\n\n" +
       "    Esempi:\n" +
       "        1) Installazione del modulo di backup Recovery Appliance nella Oracle home di un database a istanza singola, senza installazione forzata\n" + 
       "        se il modulo è già installato. Uso delle credenziali denominate del database e dell'host.\n" +
       "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
       "             -db_host_cred=\"DB_HOST_USER\" -install_backup_module -module_type=\"ra\" \n" +
       "        2) Installazione del modulo di backup Oracle Database Cloud nella Oracle home di un database RAC. L'installazione viene forzata se \n" +
       "        il modulo già installato. Uso delle credenziali denominate dell'host database. \n" +
       "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
       "            -install_backup_module -module_type=\"cloud\" -force_backup_module_install -db_host_cred=\"DB_HOST_USER\" \n" +
       "        3) Installazione dell'agente di backup del file system in tutti i nodi di un database cluster in una posizione non predefinita utilizzando \n" +
       "        le credenziali host con privilegi denominate.\n" +
       "            emcli configure_db_ha -installSoftware  \n" +
       "            -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
       "            -install_fs_backup_agent -fs_backup_agent_install_directory=\"/usr/local/osb12\" -fs_backup_agent_host_cred=\"HOST_PRIV_CRED\"\n" +
       "        4) Installazione del modulo di backup Recovery Appliance nelle Oracle home di più database specificati in un file di input. L'installazione \n" +
       "        viene forzata se il modulo è già installato. Uso delle credenziali host database preferenziali. Pianificazione del job per un'ora futura.\n" +
       "            emcli configure_db_ha -installSoftware -input_file=\"/tmp/dblist\"\n" +
       "             -install_backup_module -module_type=\"ra\" -force_backup_module_install schedule=\"start_time:2016/06/28 18:31;tz:PST;\" \n" +
       "        5) Installazione dell'agente di backup del file system nella posizione predefinita in tutti gli host di più database specificati in un file di input \n" +
       "        mediante le credenziali host con privilegi preferenziali. Uso di un'area intermedia personalizzata per il posizionamento dei file di installazione dell'agente di backup del file system.\n" +
       "            emcli configure_db_ha -installSoftware \n" +
       "            -install_fs_backup_agent -staging_directory=\"/tmp/stage\"\n\n" +
       "emcli configure_db_ha -uploadFSBackupAgentInstall\n" +
       "        (\t\n" +
       "         (-media_location=\"<nome percorso del file zip dei supporti di installazione>\")\n" +
       "        )\n\n" +
       "    Descrizione:\n" +
       "        Carica i supporti di installazione dell'agente di backup del file system Recovery Appliance nella libreria software di Enterprise Manager. Questi supporti di installazione\n" +
        "        verranno utilizzati dal comando secondario - installSoftware quando viene eseguito con l'opzione-install_fs_backup_agent per eseguire il push di un'installazione dell'agente \n" +
       "        di backup del file system su uno o più host. Verranno creati componenti della libreria software distinti in base alla piattaforma dei supporti di installazione caricati.\n\n" +
       "    Opzioni:\n" +
       "        -media_location=\"<nome percorso del file zip dei supporti di installazione>\"\n" +
       "        Il nome del percorso locale del file zip dei supporti di installazione dell'agente di backup del file system. \n\n" +
       "    Esempio:\n" +
       "        1) Caricamento dei supporti di installazione dell'agente di backup del file system Recovery Appliance per la piattaforma Linux 64:\n" +
       "        emcli configure_db_ha -uploadFSBackupAgentInstall \n" +
       "        -media_location=\"/home/osb_shiphome/releases/osb-12.1.0.2/osb_12.1.0.2.0_linux.x64_release.zip\" \n\n" +
       "emcli configure_db_ha -uploadBackupModule \n" +
       "        -module_location=\"<lista separata da virgole dei nomi dei percorsi dei file zip del modulo di backup>\"\n" +
       "        -module_type=\"cloud|ra\"\n" +
       "    Descrizione:\n" +
       "        Carica i moduli di backup Recovery Appliance o Cloud nella libreria software di Enterprise Manager. \n" +
       "        Verranno creati componenti della libreria software distinti in base alla piattaforma del modulo di backup caricato.\n\n" +
       "    Opzioni:\n" +
       "        -module_location=\"<lista separata da virgole dei nomi dei percorsi dei file zip del modulo di backup>\"\n" +
       "        La lista dei nomi di percorso locale del file zip del modulo di Backup. \n\n" +
       "        -module_type\n" +
       "        Il tipo del modulo di backup RMAN da caricare. Valori possibili:\n" +
       "        cloud: modulo di backup Oracle Database Cloud\n\n" +
       "        ra: modulo di backup Recovery Appliance\n\n" +
       "    Esempio:\n" +
       "        1) Caricamento dei moduli di backup Cloud per più piattaforme:\n" +
       "        emcli configure_db_ha -uploadBackupModule -module_type=\"cloud\" \n" +
       "        -module_location=\"/home/opc_linux64.zip,/home/opc_zlinux64.zip\" \n" +
       "        2) Caricamento del modulo di backup Recovery Appliance per la piattaforma Linux 64:\n" +
       "        emcli configure_db_ha -uploadBackupModule -module_type=\"ra\" \n" +
       "        -module_location=\"/home/ra_linux64.zip\" \n"
    },
    ////////////////////////  SCHEDULE_DB_BACKUP  ////////////////////////
    {
      "SCHEDULE_DB_BACKUP_SUMMARY",
      "\t  -- Esegue il backup di un database"
    },
    {
      "SCHEDULE_DB_BACKUP_USAGE",
      
        "Consente di pianificare il backup per le destinazioni database. Per questo verbo esistono più comandi secondari che eseguono tipi di backup del database diversi. Alcune opzioni sono\n" +
        "comuni a più comandi secondari, mentre altre opzioni sono specifiche di un solo comando secondario. I comandi secondari disponibili sono descritti di seguito.\n\n" +
        "    customBackup: consente di pianificare un backup personalizzato, con ambito, livello e frequenza specificati dall'utente.\n" +
        "    suggestedBackup: consente di pianificare un backup utilizzando la strategia consigliata da Oracle appropriata per la configurazione di backup locale. \n\n" +
        "backup_database -customBackup\n" +
        "Consente di pianificare una procedura di distribuzione del backup del database personalizzata per una o più destinazioni database. Ciascun backup utilizzerà la configurazione RMAN specifica della destinazione\n database.\n\n" +
        "Formato\n\n" +
        "emcli backup_database -customBackup:       \n" +
        "        ((-target_name=\"<nome destinazione database>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
        "          | -input_file=\"target_list:<nome percorso completo del file di input>\"\n" +
        "        ) \n" +
        "        [-db_cred=\"<credenziale denominata database>\"]\n" +
        "        [-db_host_cred=\"<credenziale denominata host del database>\"]\n" +
        "        [-scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\"]\n" +
        "        [-scope_value=\"list separata da virgole di valori\"]\n" +
        "        [-backup_type=\"full|incr0|incr1\" [-incr_type=\"diff|cumulative\"]]\n" +
        "        [-destination_media=\"disk|tape|ra|cloud\"]\n" +
        "        [-skip_backup_archived_logs] \n" +
        "        [-delete_archived_logs_after_backup]\n" +
        "        [-delete_obsolete]\n" +
        "        [-max_files_per_set=\"n\"]\n" +
        "        [-max_corruptions=\"n\"]\n" +
        "        [-section_size=\"n\"]\n" +
        "        [-procedure_name=\"<nome procedura di distribuzione>\"]\n" +
        "        [-storage_container=\"<nome contenitore memoria di backup>\"]\n" +
        "        [[-rman_encryption=\"wallet|password|both\"]\n" +
        "         [-rman_encryption_cred=\"<credenziale denominata cifratura RMAN>\"]\n" +
        "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
        "        [-schedule=\n" +
        "          {          \n" +
        "           start_time:aaaa/MM/gg HH:mm;   \n" +
        "           tz:{ID fuso orario java};      \n" +
        "           frequency:interval/weekly/monthly/yearly;   \n" +
        "           repeat:#m|#h|#d|#w;                   \n" +
        "           months:#,#,...; \n" +
        "           days:#,#,...; \n" +
        "           end_time:aaaa/MM/gg HH:mm;   \n" +
        "           grace_period:; \n" +
        "          }]                   \n\n\n" +
        "Opzioni:\n" +
        "        -target_name=\"<nome destinazione database>\"\n" +
        "        Nome di una destinazione di database a istanza singola, database cluster o Database Cloud Service per il database di cui verrà eseguito il backup. \n" +
        "        Utilizzando l'opzione -input_file anziché l'opzione -target_name/target_type, è possibile eseguire il backup di più database.\n\n" +
        "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
        "        Il tipo di destinazione specificata da -target_name: un database a istanza singola (oracle_database), un database cluster (rac_database),\n" +
        "        o un Database Cloud Service (oracle_cloud_dbcs). \n\n" +
        "        -input_file=\"target_list:<nome percorso completo del file di input>\"\n" +
        "        Il nome di un file contenente le informazioni per ogni database di cui verrà eseguito il backup. Questa opzione è alternativa a \n" +
        "        -target_name/-target_type. Il formato del file viene descritto di seguito. Le righe target_name e target_type sono obbligatorie per ogni database. \n" +
        "        Le righe db_cred e db_host_cred sono facoltative; se presenti, sostituiscono le eventuali impostazioni delle credenziali denominate nella riga di comando per il database interessato.\n\n" +
        "            target.0.target_name=<nome destinazione database n. 1>\n" +
        "            target.0.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
        "            target.0.db_cred=<credenziale denominata database per il database n. 1>\n" +
        "            target.0.db_host_cred=<credenziale denominata host database per il database n. 1>\n" +
        "            target.1.target_name=<nome destinazione database n. 1>\n" +
        "            target.1.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
        "            target.1.db_cred=<credenziale denominata database per il database n. 2>\n" +
        "            target.1.db_host_cred=<credenziale denominata host database per il database n. 2>\n\n" +
        "        -db_cred=\"<credenziale denominata database>\"\n" +
        "        Il nome della credenziale denominata del database Enterprise Manager esistente che può essere utilizzata per la connessione a tutti i database di destinazione specificati.\n" +
        "        Se l'utente del sistema operativo specificato dall'argomento -db_host_cred è un membro del gruppo DBA del sistema operativo, le credenziali \n" +
        "        del database possono specificare un utente con ruolo NORMAL. Altrimenti, le credenziali del database devono specificare un utente con ruolo SYSDBA. Se questo argomento non viene \n" +
        "        specificato, verranno utilizzate le credenziali preferenziali. Se vengono specificati più database, l'argomento deve indicare una credenziale denominata globale. \n" +
        "        Se si utilizza l'opzione -input_file, questa impostazione può essere facoltativamente sostituita per un singolo database, come indicato in precedenza.\n\n" +
        "        -db_host_cred=\"<credenziale denominata host del database>\"\n" +
        "        Il nome della credenziale denominata dell'host del database Enterprise Manager esistente che può essere utilizzata per l'esecuzione del comando RMAN negli\n" +
        "        host del database di destinazione specificati. Se questo argomento non viene specificato, verranno utilizzate le credenziali preferenziali. Se vengono specificati più database,\n" +
        "        l'argomento deve indicare una credenziale denominata globale. Se si utilizza l'opzione -input_file, questa impostazione può essere\n" +
        "        facoltativamente sostituita per un singolo database, come indicato in precedenza.\n\n" +
        "        -scope=\n" +
        "        L'ambito del backup. Se questo argomento non viene specificato, il valore predefinito è wholeDB. Di seguito sono indicati i valori possibili.\n" +
	      "\t          wholeDB: tutti i file di dati nel database.\n" +
        "            tablespace: uno o più file di dati associati al nome della tablespace.\n" +
        "            datafile: uno o più file di dati.\n" +
        "            archivedLog: una copia esatta di ogni numero di sequenza di log distinto.\n" +
        "            recoveryFilesOnDisk: tutti i file di recupero sul disco, indipendentemente dal fatto che siano memorizzati in un'area di recupero rapido o in altre posizioni sul disco.\n" +
        "            cdbRoot: i file di dati nella radice dell'intero contenitore.\n" +
        "            pluggableDbs: i file di dati in uno o più pluggable database.\n\n" +
        "        -scope_value\n" + 
        "        Una lista separata da virgole di valori di cui eseguire il backup. È obbligatoria quando il valore di -scope è tablespace|datafile|pluggableDbs. \n\n" +
        "        -backup_type=[full|incr0|incr1]\n" +
        "        Il tipo di backup. Se questo argomento non viene specificato, il valore predefinito è full. Di seguito sono indicati i valori possibili.\n" +
        "            full: viene eseguito il backup di tutti i blocchi di dati nei file di dati di cui viene eseguito il backup.\n" +
        "            incr0: livello incrementale 0. Simile a un backup completo, ma può essere utilizzato come base di una strategia di backup incrementale. \n" +
        "            incr1: livello incrementale 1. Viene eseguito il backup solo dei blocchi modificati.\n\n" +
        "        -incr_type=\"diff|cumulative\"]\n" +
        "        Il tipo di backup incrementale. Utilizzato insieme a -backup_type=\"incr\". Se questo argomento non viene specificato, l'impostazione predefinita è diff.\n\n" +
        "        Di seguito sono indicati i valori possibili.\n" +
  	    "            diff: viene eseguito il backup dei blocchi aggiornati a partire dal backup incrementale più recente di livello 0 o 1. \n" +
        "            cumulative: viene eseguito il backup di tutti i blocchi modificati a partire dal backup più recente di livello 0. \n\n" +
        "        -destination_media\n" +
        "        Il supporto di destinazione per questo backup. Se questo argomento non viene specificato, il valore predefinito è disk. Di seguito sono indicati i valori possibili.\n" + 
        "            disk: viene eseguito il backup su disco (non consentito se -scope=\"recoveryFilesOnDisk\").\n" +
        "            tape: viene eseguito il backup su un dispositivo SBT (System Backup to Tape).\n" +
        "            ra: viene eseguito il backup su un Recovery Appliance.\n" +
        "            cloud: viene eseguito il backup su Database Backup Cloud Service.\n\n" +
        "        -rman_encryption=\"wallet|password|both\"\n" +
        "        Specificare questa opzione per cifrare il backup utilizzando Oracle Encryption Wallet, una password fornita dall'utente o entrambi tali metodi. Di seguito sono indicati i valori possibili.\n" +
        "            wallet: Oracle Encryption Wallet\n" +
        "            password: password fornita dall'utente\n" +
        "            both: Oracle Encryption Wallet e password fornita dall'utente\n" +
        "        È possibile specificare questa opzione se -scope=\"wholeDB|tablespace|datafile|archivedLogs|recoveryFilesOnDisk|cdbRoot|pluggableDbs\".\n\n" +
        "        -rman_encryption_cred\n" +
        "        Il nome della credenziale denominata generica di un Enterprise Manager esistente che contiene la password di cifratura. Obbligatorio se \n" +
        "        viene specificato -rman_encryption=\"password\". \n\n" +
        "        -rman_encryption_algorithm\n" +
        "        Il nome dell'algoritmo di cifratura da utilizzare per la cifratura dei backup. Utilizzato insieme a -rman_encryption. I valori possibili \n" +
        "        sono AES128, AES192, and AES256. Se questo argomento non viene specificato, il valore predefinito è AES256.\n\n" +
        "        -storage_container=\"<nome contenitore di memoria backup>\"\n" +
        "        Il nome del contenitore Oracle Storage Service in cui verrà memorizzato questo backup. Se il contenitore non esiste, \n" +
        "        verrà creato. Questo argomento ignora il contenitore ottenuto dalle informazioni sull'account di impostazione del cloud ibrido o dalle impostazioni\n" +
        "        di Database Backup Cloud Service (in base alla necessità) quando è stata eseguita la configurazione del backup iniziale.\n" +
        "        Questa opzione è valida solo se -destination_media=\"cloud\".\n\n" +
        "        -skip_backup_archived_logs\n" +
        "        Non esegue il backup di tutti i log archiviati su disco di cui non è stato eseguito il backup. Se questo argomento non viene specificato, il comportamento predefinito consiste \n" +
        "        nell'esecuzione del backup di tutti i log archiviati di cui non è stato eseguito il backup.\n" +
        "        È possibile specificare questa opzione se -scope=\"wholeDb|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n" +
        "        -delete_archived_logs_after_backup\n" +
        "        Elimina tutti i log archiviati dal disco dopo il completamento del backup. Questa opzione viene ignorata se viene specificata l'opzione -skip_backup_archived_logs.\n" +
        "        È possibile specificare questa opzione se -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n" +
        "        -delete_obsolete\n" +
        "        Elimina i backup non più necessari per soddisfare i criteri di conservazione.\n" +
        "        È possibile specificare questa opzione se -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n" +
        "        -max_files_per_set\n" +
        "        Il numero massimo di file da includere in ogni backup set.\n" +
        "        È possibile specificare questa opzione se -scope=\"wholeDB|tablespace|datafile|archivedLogs|cdbRoot|pluggableDbs\".\n\n" +
        "        -max_corruptions\n" +
        "        Il numero massimo di danneggiamenti fisici consentiti nei file di dati.\n" +
        "        È possibile specificare questa opzione se -scope=\"datafile\".\n\n" +
        "        -section_size\n" +
        "        La dimensione in MB di ogni sezione di backup prodotta durante il backup di un file di dati, che genera un backup con più sezioni in cui ogni backup piece \n" +
        "        contiene una sezione di file. Non è possibile utilizzare questa opzione se nella configurazione RMAN è impostata l'opzione Dimensione massima del backup piece.\n" +
        "        È possibile specificare questa opzione se -scope=\"wholeDB|tablespace|datafile|archivedLogs|cdbRoot|pluggableDbs\".\n\n" +
        "        -procedure_name\n" +
        "        Il nome della procedura di distribuzione del backup del database. In corrispondenza dell'ora di esecuzione della procedura, il nome verrà modificato per includere un indicatore orario.\n\n" +
        "        -schedule \n" +
        "        Pianifica la procedura di distribuzione dei backup personalizzata. Se l'opzione schedule non viene fornita, la procedura verrà eseguita immediatamente.\n" +
        "            start_time   - L'ora di inizio dell'esecuzione della procedura.\n" +
        "                         - Il formato da usare è \"aaaa/MM/gg HH:mm\".\n" +
        "            tz           - L'ID del fuso orario (facoltativo). \n" +
        "            frequency    - I valori validi sono once/interval/weekly/monthly/yearly (facoltativo). \n" +
        "                            Se l'opzione frequency è impostata su interval, è necessario specificare l'opzione repeat. \n" +
        "                            Se l'opzione frequency è impostata su weekly o monthly, è necessario specificare l'opzione days. \n" +
        "                            Se l'opzione frequency è impostata su yearly, è necessario specificare le opzioni days e months. \n" +
        "            repeat       - La frequenza in base alla quale deve essere ripetuta la procedura (obbligatoria solo se l'opzione frequency è impostata su interval). \n" +
        "            days         - Lista di giorni separata da virgole (obbligatoria solo se l'opzione frequency è impostata su weekly, monthly o yearly). \n" +
        "                            Se l'opzione frequency è impostata su weekly, l'intervallo valido è compreso tra 1 e 7. \n" +
        "                            Se l'opzione frequency è impostata su monthly o yearly, l'intervallo valido è compreso tra 1 e 30. \n" +
        "            months       - Lista di mesi separata da virgole (obbligatoria solo se l'opzione frequency è impostata su yearly).  \n" +
        "                            L'intervallo valido è compreso tra 1 e 12.            \n" +

        "            end_time     - Ora di fine per le esecuzioni della procedura (facoltativa).    \n" +
                                           "                            Se non viene specificata, la procedura verrà eseguita a tempo indeterminato.    \n" +
                                           "                            Il formato da usare è \"aaaa/MM/gg HH:mm\".\n" +
        "            grace_period - Il periodo di proroga in minuti (facoltativo).  \n\n" +

        "    Esempi:\n" +
        "        1) Esempio di esecuzione di un backup incrementale di tutto il database in Oracle Cloud con cifratura della password e pianificazione del backup per un'ora futura.\n" +
        "               emcli backup_database -customBackup -scope=\"wholeDB\" -backup_type=\"incr0\" -destination_media=\"cloud\" \n" +
        "               storage_container=\"dbContainer1\" -rman_encryption=\"password\" -encryption_algorithm=\"AES128\" \n" +
        "               -rman_encryption_cred=\"NC1\" -schedule=\"start_time:2016/11/08 10:08;tz:PST;\n" +
        "        2) Esempio di esecuzione del backup di una destinazione di Database Cloud Service nel cloud, senza inclusione dei log archiviati nel backup.\n" +
        "               emcli backup_database -customBackup -target_name=\"SALES-DBCS\" -target_type=\"oracle_cloud_dbcs\" -scope=\"wholeDB\" \n" +
        "               -backup_type=\"full\" -destination_media=\"cloud\" -skip_backup_archived_logs -db_cred=\"SYS_DB_CRED\" -db_host_cred=\"SAMPLE_HOST_CRED\"\n" +
        "        3) Esempio di esecuzione di un backup incrementale differenziale su disco per i pluggable database CDB1_PDB1 e PDB1, con eliminazione dei log archiviati e  \n" +
        "           dei backup obsoleti dopo il backup.\n" +
        "               emcli backup_database -customBackup -target_name=\"db1\" -target_type=\"oracle_database\" -scope=\"pluggableDbs\" \n" +
        "               -scope_value=\"CDB1_PDB1,PDB1\" -backup_type=\"incr1\" -incr_type=\"diff\" -delete_archived_logs_after_backup -delete_obsolete \n" +
        "               -destination_media=\"disk\" -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" \n\n" +
        "        4) Esempio di esecuzione del backup completo su disco dei database specificati nella lista delle destinazioni dell'opzione input_file.\n" +
	"\t\t     emcli backup_database -customBackup -input_file=\"target_list:rcap.prop\" -backup_type=\"full\" -destination_media=\"disk\"\n" +
	"\t\t dove il contenuto in rcap.prop è:\n" +
        "\t\t     rcap.prop\n" +
        "\t\t     target.0.target_name=rcap\n" +
        "               target.0.target_type=oracle_database\n" +
        "               target.0.db_cred=DB_CREDS\n" +
        "               target.0.db_host_cred=HOST_CREDS\n" +
        "               target.1.target_name=rcap2\n" +
        "               target.1.target_type=oracle_database\n" +
        "               target.1.db_cred=DB_CREDS\n" +
        "               target.1.db_host_cred=HOST_CREDS\n\n" +

        "backup_database -suggestedBackup\n" +
        "Consente di pianificare un backup utilizzando la strategia consigliata da Oracle appropriata per la destinazione di backup specificata. Per il disco, viene utilizzata la strategia\n" +
        "di aggiornamento incrementale e rollforward standard. Per Recovery Appliance, viene utilizzata la strategia di backup incrementale permanente.\n\n" +
        "Formato\n\n" +
        "emcli backup_database -suggestedBackup:       \n" +
        "        ((-target_name=\"<nome destinazione database>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
        "          | -input_file=\"target_list:<nome percorso completo del file di input>\"\n" +
        "        ) \n" +        
        "        [-db_cred=\"<credenziale denominata database>\"]\n" +
        "        [-db_host_cred=\"<credenziale denominata host del database>\"]\n" +
        "        [-destination_media=\"disk|ra\"]\n" +
        "        [-skip_backup_archived_logs] \n" +
        "        [-delete_archived_logs_after_backup]\n" +
        "        [[-rman_encryption=\"wallet|password|both\"]\n" +
        "         [-rman_encryption_cred=\"<credenziale denominata cifratura RMAN>\"]\n" +
        "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
        "        [-schedule=\n" +
        "          {          \n" +
        "           start_time:aaaa/MM/gg HH:mm;   \n" +
        "           tz:{ID fuso orario java};      \n" +
        "           frequency:interval/weekly/monthly/yearly;   \n" +
        "           repeat:#m|#h|#d|#w;                   \n" +
        "           months:#,#,...; \n" +
        "           days:#,#,...; \n" +
        "           end_time:aaaa/MM/gg HH:mm;   \n" +
        "          }]                   \n\n\n" +
        "    Opzioni:\n" +
        "        -target_name=\"<nome destinazione database>\"\n" +
        "        Modalità d'uso uguali a quelle descritte in precedenza per -customBackup.\n\n" +
        "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
        "        Modalità d'uso uguali a quelle descritte in precedenza per -customBackup.\n\n" +
        "        -input_file=\"<nome percorso completo del file di input>\"\n" +
        "        Modalità d'uso uguali a quelle descritte in precedenza per -customBackup.\n\n" +
        "        -db_cred=\"<credenziale denominata database>\"\n" +
        "        Modalità d'uso uguali a quelle descritte in precedenza per -customBackup.\n\n" +
        "        -db_host_cred=\"<credenziale denominata host del database>\"\n" +
        "        Modalità d'uso uguali a quelle descritte in precedenza per -customBackup.\n\n" +
        "        -destination_media\n" +
        "        Il supporto di destinazione per questo backup. Se questo argomento non viene specificato, il valore predefinito è disk. I valori possibili sono:\n" +
        "            disk: esegue il backup su disco.\n" +
        "            ra: viene eseguito il backup su un Recovery Appliance.\n\n" +
        "        -rman_encryption=\"wallet|password|both\"\n" +
        "        Specificare questa opzione per cifrare il backup utilizzando Oracle Encryption Wallet, una password fornita dall'utente o entrambi tali metodi. I valori possibili sono:\n" +
        "            wallet: Oracle Encryption Wallet\n" +
        "            password: password fornita dall'utente\n" +
        "            both: Oracle Encryption Wallet e password fornita dall'utente\n\n" +
        "        -rman_encryption_cred\n" +
        "        Il nome della credenziale denominata generica di un Enterprise Manager esistente che contiene la password di cifratura. Obbligatorio se \n" +
        "        viene specificato -rman_encryption=\"password\".\n\n" +
        "        -rman_encryption_algorithm\n" +
        "        Il nome dell'algoritmo di cifratura da utilizzare durante la cifratura dei backup. Utilizzato insieme a -rman_encryption. I valori \n" +
        "        possibili sono AES128, AES192 e AES256. Se questo argomento non viene specificato, il valore predefinito è AES256.\n\n" +
        "        -skip_backup_archived_logs\n" +
        "        Non esegue il backup di tutti i log archiviati su disco di cui non è stato eseguito il backup. Se questo argomento non viene specificato, il comportamento predefinito consiste \n" +
        "        nell'esecuzione del backup di tutti i log archiviati di cui non è stato eseguito il backup. Questa opzione deve essere fornita se il database viene configurato per\n" +
        "        l'invio di redo a Recovery Appliance. Questa opzione può essere specificata solo se -destination_media=\"ra\".\n\n" +
        "        -delete_archived_logs_after_backup\n" +
        "        Elimina tutti i log archiviati dal disco dopo il completamento del backup. Questa opzione viene ignorata se viene specificata l'opzione -skip_backup_archived_logs.\n" +
        "        Questa opzione può essere specificata solo se -destination_media=\"ra\".\n\n" +
        "    Esempi: \n" +
        "        1) Esempio di pianificazione di un backup giornaliero su un'istanza di Recovery Appliance utilizzando la strategia consigliata da Oracle. I log archiviati non vengono inclusi nel\n" +
		"\t\t  backup.\n" +
        "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" \n" +
        "            -destination_media=\"ra\"  -skip_backup_archived_logs -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\"\n" +
        "            -schedule=\"start_time:2016/12/19 16:00;tz:PST;frequency:interval;repeat:1d\"\n\n" +
        "        2) Esempio di pianificazione di un backup giornaliero su disco utilizzando la strategia consigliata da Oracle.\n" +
        "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" -destination_media=\"disk\" \n" +
        "            -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" -schedule=\"start_time:2016/12/19 23:55;tz:PST;frequency:interval;repeat:1d\"\n\n\n"
   },
  };
  
  /**
   * Returns the key/value table that ListResourceBundle uses to answer `getString` and `getObject`
   * lookups. Each row is a two-element array whose first element is the String key and whose
   * second is the localized text. Every call hands back the same static `contents` array, so all
   * instances of this bundle share one table. An entry added to or removed from that array changes
   * what every lookup through this bundle can find.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
