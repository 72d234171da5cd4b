/*
 * Supplies the Italian text for messages shown by validation checks on disk space, shared
 * locations, RAC and scan listeners, ASM, Grid Infrastructure or Clusterware, Oracle home
 * ownership, database SID uniqueness, server pools, cluster verification, memory and init
 * parameters, oratab permissions, user equivalence, VIPs and node membership.
 * ResourceBundle.getBundle picks this bundle for Italian locales, and ListResourceBundle builds
 * its key lookup from the pairs that getContents returns. Callers fetch a value by key, then fill
 * any numbered placeholders with their own arguments. Most checks have a SHORT or DESC key naming
 * the check, plus keys for its success and failure messages.
 */
package oracle.sysman.assistants.common.resource;

import java.util.ListResourceBundle;

/**
 * This class contains Italian strings used in Validation Logic for messages and
 * validation checks.
 */
public class ValidationResourceBundle_it extends ListResourceBundle
{
  /**
   * Public constructor (generated) for this class
   */
  public ValidationResourceBundle_it()
  {
    // ResourceBundle.getBundle creates locale bundles by reflection, so this class needs a public
    // no-argument constructor. The _it suffix on the class name is what makes it the bundle chosen
    // for Italian locales.
    super();
  }

  /**
   * {@inheritDoc}
   */
  public Object[][] getContents()
  {
    // This returns the shared static array itself, not a copy, so callers must not change it.
    // ListResourceBundle reads these pairs only the first time a key is looked up and keeps its
    // own map afterwards. Changing the array later would therefore have no effect on lookups
    // already made, while still being visible through this method.
    return contents;
  }

  /**
   * Each row pairs a key with its Italian value. The keys must match the ones callers ask for. A
   * key missing here is looked up in the parent bundle that getBundle links in. A key that appears
   * twice keeps only the later value, because ListResourceBundle puts the pairs into a map in
   * order. Values with {0}, {1}, {2} are MessageFormat patterns, where a literal apostrophe is
   * written doubled. For example, ENOUGH_SPACE formatted with "/u01", 500 and 800 gives "Spazio di
   * /u01 sufficiente. Lo spazio richiesto è di 500 MB, lo spazio disponibile è di 800 MB." The
   * trailing comma after the last row is legal in a Java array initializer.
   */
  static Object[][] contents = { 

  // Checks short description
  {"SPACE_CHECK_SHORT", "Controllo spazio su disco"},
  {"SHARED_CHECK_SHORT", "Controllo memoria condivisa"},

  // Disk Space Checks
  {"ENOUGH_SPACE", "Spazio di {0} sufficiente. Lo spazio richiesto è di {1} MB, lo spazio disponibile è di {2} MB."},
  {"SPACE_VALIDATION_FAILED", "Convalida dello spazio su disco non riuscita per la posizione {0}"},

  // Shared Location Checks
  {"LOCATION_SHARED", "{0} è condiviso tra i nodi cluster."},
  {"LOCATION_NOT_SHARED", "{0} non è condiviso tra i nodi cluster."},

  // Target validation
  {"NOT_ENOUGH_SPACE", "Spazio di {0} insufficiente. Lo spazio richiesto è di {1} MB, lo spazio disponibile è di {2} MB."},
  {"LOCATION_NOT_EXIST", "Il percorso \"{0}\" non esiste."},
  {"LOCATION_NOT_WRITABLE", "Impossibile scrivere nel percorso \"{0}\"."},

  // RAC listener messages
  {"RAC_LISTENER_CHECK_SHORT", "Controllo listener RAC"},
  {"SCAN_LSNR_NOT_COFG", "Il listener scansione non è configurato nella home dell''infrastruttura Oracle Grid. Per creare un database è necessario configurare un listener scansione."},
  {"SCAN_LISTENER_NOT_RUNNING_WARNING", "Il listener di scansione non è in esecuzione dalla home di Grid Infrastructure."},
  {"DEFAULT_LSNR_NOT_COFG", "Il listener predefinito \"LISTENER\" non è configurato nella home di Grid Infrastructure."},
  {"DEFAULT_LSNR_NOT_RUNNING_ON_NODES", "Il listener predefinito non è in esecuzione sui nodi {0}."},
  {"RAC_LSNR_CHECK_FAILED", "Impossibile controllare lo stato del listener di scansione o del listener predefinito: \n\n {0}."},
  {"RAC_LSNR_CHECK_SUCCEEDED", "Convalida del listener predefinito riuscita."},
  {"SCAN_LSNR_CHECK_SUCCEEDED", "Convalida del listener di scansione riuscita."},

  // ASM - version check and disk group check for RAC & Single instance
  {"ASM_CHECK_SHORT", "Controllo ASM"},
  {"CAN_NOT_USE_ASM", "Impossibile utilizzare ASM per la memoria database. Causa: \n\n{0}"},
  {"ASM_VERSION_NOT_COMPATIBLE", "La versione di ASM deve essere uguale o superiore rispetto alla versione della home del database. La versione della home del database in uso è {0}, la versione di ASM è {1}. Aggiornare ASM."},
  {"ASM_NEEDS_UPGRADE", "La versione di ASM deve essere uguale o superiore rispetto alla versione della home del database. La versione della home del database di destinazione è {0}, la versione di ASM è {1}. Aggiornare ASM prima di aggiornare il database."},
  {"NO_DISKGROUPS_FOUND", "Nessun gruppo di dischi ASM trovato."},
  {"ASM_CHECK_SUCCEEDED", "Controllo ASM riuscito."},
  {"ASM_CHECK_FAILED", "Controllo ASM non riuscito. Causa: \n\n{0}"},

  // Clusterware home version and running checks
  {"RAC_HOME_CHECK_SHORT", "Controllo home RAC"},
  {"GI_NOT_CONFIGURED", "La home di Grid Infrastructure non è installata e configurata nell\'host selezionato."},
  {"GI_NOT_RUNNING", "Grid Infrastructure non è in esecuzione nell\'host selezionato."},
  {"GI_VERSION_NOT_COMPATIBLE", "La versione della home di Grid Infrastructure deve essere uguale o superiore rispetto alla versione della home del database. La versione della home del database in uso è {0}, la versione della home di Grid Infrastructure è {1}."},
  {"GI_CHECK_FAILED", "Impossibile controllare lo stato di Grid Infrastructure e la versione."},
  {"GI_CHECK_SUCCEEDED", "Convalida di Grid Infrastructure riuscita."},
  {"GI_CONFIGURED_RUNNING", "Grid Infrastructure configurato e in esecuzione."},
  {"GI_NOT_CONFIGURED_PRE112", "La home di Clusterware non è installata e configurata nell\'host selezionato."},
  {"GI_NOT_RUNNING_PRE112", "Clusterware non è in esecuzione nell\'host selezionato."},
  {"GI_VERSION_NOT_COMPATIBLE_PRE112", "La versione della home di Clusterware deve essere uguale o superiore rispetto alla versione della home del database. La versione della home del database in uso è {0}, la versione della home di Grid Infrastructure è {1}."},
  {"GI_CHECK_FAILED_PRE112", "Impossibile controllare lo stato di Clusterware e la versione."},
  {"GI_CONFIGURED_RUNNING_PRE112", "Clusterware configurato e in esecuzione."},
  {"GI_HOME_IS_NOT_CLUSTER", "La home di Grid Infrastructure rilevata è per server standalone, non per cluster."},
  {"ORACLE_NOT_RAC_ENABLED", "I dati binari Oracle non sono collegati con l\'opzione RAC"},
  {"NOT_CLUSTER_HOME", "La Oracle home non è installata come home cluster. È necessario registrarla come home cluster nell\'inventario."},
  {"GI_CHECK_SHORT", "Controllo versione Grid Infrastructure"},

  // Oracle Home Ownership Validation
  {"ORACLE_HOME_OWNER_CHECK_SHORT", "Controllo proprietario Oracle home"},
  {"ORACLE_HOME_OWNER_CHECK_FAILED", "Impossibile verificare se l''utente \"{0}\" è il proprietario della Oracle home \"{1}\"."},
  {"NOT_ORACLE_HOME_OWNER", "L''utente \"{0}\" non è il proprietario della Oracle home \"{1}\"."},
  {"ORACLE_HOME_OWNER_VERIFIED", "L''utente \"{0}\" è il proprietario della Oracle home \"{1}\"."},

  // Unique Identifier Validation
  {"DB_IDENTIFICATION_CHECK_SHORT", "Controllo identificazione database"},
  {"RAC_RESOURCE_EXISTS", "Un database con nome \"{0}\" è già registrato come database RAC. Specificare un altro nome di database."},
  {"ORATAB_SID_EXISTS", "Un''istanza di database con SID (Oracle System Identifier) \"{0}\" esiste già nel file oratab. Specificare un altro SID."},
  {"PROCESS_SID_EXISTS", "Un''istanza di database con SID (Oracle System Identifier) \"{0}\" è già in esecuzione su questo computer. Specificare un altro SID."},
  {"SERVICE_SID_EXISTS", "Un servizio di database con SID (Oracle System Identifier) \"{0}\" esiste già in questo computer. Specificare un altro SID."},
  {"UNIQUE_CHECK_PASSED", "Controllo identificativo univoco del database superato."},

  // Server pool checks
  {"SERVER_POOL_CHECK_SHORT", "Controllo pool di server"},
  {"VALIDATION_OF_SP_FAILED", "Convalida del pool di server \"{0}\" non riuscita - {1}."},
  {"VALIDATION_OF_SP_SUCCEEDED", "Convalida del pool di server riuscita."},
  {"SERVER_NOT_AVAILABLE_FOR_ALLOCATE", "Non sono disponibili server in numero sufficiente da allocare al pool di server."},
  {"SERVER_NOT_AVAILABLE_FOR_CREATE", "Non sono disponibili server in numero sufficiente per creare un pool di server."},
  {"SERVER_POOL_ALREADY_EXIST", "Il pool di server denominato \"{0}\" esiste già."},
  {"CREATION_OF_SP_WILL_AFFECT", "La creazione del pool di server \"{0}\" avrà effetto sulle risorse riportate di seguito - {1}."},
  {"CRSADMIN_ROLE_REQ", "Richiesto ruolo di amministratore CRS per creare un pool di server."},
  // CVU check messages
  {"CVU_CHECK_SHORT", "Controlli Cluster Verification Utility"},
  {"CVU_TASK_SUCCEEDED", "Controllo verifica cluster \"{0}\" riuscito sul nodo \"{1}\", valore previsto: {2} valore effettivo: {3}."},
  {"CVU_TASK_SUCCEEDED_NORESULT", "Controllo verifica cluster \"{0}\" riuscito sul nodo \"{1}\"."},
  {"CVU_TASK_FAILED", "Controllo verifica cluster non riuscito sui nodi: {0}."},
  {"CVU_TASK_SUCCEEDED_ALL", "Controllo verifica cluster \"{0}\" riuscito sui nodi \"{1}\"."},

  // Other Verifications
  {"MEMORY_PARAMS_VERIFIED", "Controllo parametri di memoria riuscito"},
  {"MEMORY_PARAMS_CHECK_FAILED", "Controllo parametri di memoria non riuscito. Causa: {0}"},
  {"MEMORY_PARAMS_CHECK_DESC", "Controllo parametri di memoria"},
  {"INIT_PARAMS_VERIFIED", "Controllo parametri di inizializzazione riuscito"},
  {"INIT_PARAMS_CHECK_FAILED", "Controllo parametri di inizializzazione non riuscito. Causa: {0}"},
  {"INIT_PARAMS_CHECK_DESC", "Controllo parametri di inizializzazione"},

  {"ORATAB_CHECK_SHORT", "Controllo autorizzazione oratab"},
  {"ORATAB_CHECK_SUCCEED", "Controllo autorizzazione oratab riuscito."},
  {"ORATAB_CHECK_ERR", "Controllo autorizzazione oratab non riuscito: {0}"},
  {"ORATAB_CHECK_RAC_ERR", "Controllo autorizzazione oratab non riuscito: {0}"},
  {"ORATAB_CHECK_RAC_SUCCEED", "Controllo autorizzazione oratab riuscito su tutti i nodi."},
  {"ORATAB_CHECK_NO_PERMISSION_ORATAB", "L''utente non dispone dell''autorizzazione per modificare il file Oratab sul nodo {0}."},
 
  {"UNEXPECTED_ERROR", "Impossibile eseguire l''operazione a causa di un errore imprevisto: {0}"}, 

  {"VALIDATE_USEREQ", "Convalida equivalenza utente"},
  {"VALIDATE_USEREQ_SUCCESS", "Convalida equivalenza utente riuscita."},

  {"VALIDATE_VIPS", "Convalida VIP"},
  {"VALIDATE_VIPS_SUCCESS", "Convalida indirizzi VIP riuscita."},

  {"VALIDATE_NODES", "Convalida appartenenza al nodo"},
  {"VALIDATE_NODES_SUCCESS", "Convalida appartenenza al nodo riuscita."},
            
  };

}
