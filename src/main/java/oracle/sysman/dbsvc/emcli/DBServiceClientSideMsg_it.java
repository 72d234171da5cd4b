/*
 * Supplies the Italian text for the database-service command-line help: a group title and, for
 * each of four verbs, a short summary and a full usage text. The text lives in a static table of
 * key and value pairs that ListResourceBundle turns into lookups by key. ResourceBundle.getBundle
 * selects this class for an Italian locale because its name ends in _it. Keys it lacks fall back
 * to the parent bundle of the same base name.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

/**
 * Only getContents is implemented; the inherited code loads the table lazily into a map on the
 * first lookup and serves all later getString calls from it. The _it suffix and the package are
 * what tie this class to Italian lookups, so both must keep matching the base name callers use.
 * Otherwise the bundle is skipped and the parent's text appears instead. Reflection creates the
 * instance through the implicit public no-argument constructor.
 */
public class DBServiceClientSideMsg_it extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    {"DBSERVICE_HELP_GROUP", "Verbi Oracle Database come servizio"},

        {"GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY", "\t\t  -- Consente di ottenere i dettagli delle destinazioni del sistema di database Oracle da un nome DB univoco."},
        {"GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE", 
         "emcli get_db_sys_details_from_dbname\n" +
         "      -db_unique_name=\"nome_DB_univoco\"\n" +
         "\n" +
         "  Descrizione:\n" +
         "    usare questo verbo per ottenere i dettagli delle destinazioni del sistema di database Oracle da un nome DB univoco.\n" +
         "\n" +
         "  Opzioni:\n" +
         "    -db_unique_name\n" +
         "        Nome univoco di un database.\n" +
         "\n"},

        {"SET_DB_SERVICE_PROPERTIES_SUMMARY", "\t\t  -- Imposta le propriet\u00e0 di una destinazione servizio DB"},
        {"SET_DB_SERVICE_PROPERTIES_USAGE", 
         "emcli set_db_service_properties\n" +
         "      -db_unique_name=\"nome_DB_univoco\"\n" +
         " -property_name=\"nome_propriet\u00e0\" -property_value=\"valore_propriet\u00e0\"\n" +
         "  Descrizione:\n" +
         "    usare questo verbo per impostare le propriet\u00e0 della destinazione servizio DB fornendo il nome di database univoco della destinazione database di base e una coppia nome-valore per la destinazione servizio.\n" +
         "\n" +
         "  Opzioni:\n" +
         "    -db_unique_name\n" +
         "        Nome univoco del database.\n" +
         "    -property_name\n" +
         "        Nome della propriet\u00e0 della destinazione servizio DB.\n" +
         "    -property_value\n" +
         "        Valore della propriet\u00e0 della destinazione servizio DB.\n" +
         "\n"},

        {"CONFIG_DB_SERVICE_TARGET_SUMMARY", "\t\t  -- Configura una destinazione del servizio DB per Oracle Cloud"},
        {"CONFIG_DB_SERVICE_TARGET_USAGE", 
         "emcli config_db_service_target\n" +
         "      -database_unique_name=\"database_unique_name\"\n" +
         "      -service_grp_name=\"service_grp_name\"\n" +
         "      -cloud_service_name=\"cloud_service_name\"\n" +
         "      -operation=\"Create\"\n" +
         "      -schema_name=\"schema_name\"\n" +
         "      -tablespace_name=\"tablespace_name\"\n" +
         "      [-subscription_id=\"subscription_id\"]\n" +
         "      [-customer_name=\"customer_name\"]\n" +
         "      [-csi_number=\"csi_number\"]\n" +
         "      [-connection_service_name=\"connection_service_name\"]\n" +
         "      [-cloud_service_version=\"cloud_service_version\"]\n" +
         "      [-l_o_b=\"l_o_b\"]\n" +
         "\n" +
         "  Descrizione:\n" +
         "    usare questo verbo per creare una destinazione del servizio DB per Oracle Cloud.\n" +
         "\n" +
         "  Opzioni:\n" +
         "    -database_unique_name\n" +
         "        Propriet\u00e0 DBName della destinazione database su cui si baser\u00e0 la destinazione del servizio DB.\n" +
         "    -service_grp_name\n" +
         "        Nome del gruppo di servizi di destinazione del servizio DB. Il nome di destinazione del servizio DB sar\u00e0 service_grp_name_cloud_service_name.\n" +
         "    -cloud_service_name\n" +
         "        Nome servizio cloud.\n" +
         "    -operation\n" +
         "        Operazione da eseguire sulla destinazione del servizio DB, ad esempio Create.\n" +
         "    -schema_name\n" +
         "        Nome dello schema associato alla destinazione del servizio DB.\n" +
         "    -tablespace_name\n" +
         "        Nome della tablespace associata alla destinazione del servizio DB.\n" +
         "    -subscription_id\n" +
         "        Valore della propriet\u00e0 Centro di costo della destinazione del servizio DB.\n" +
         "    -customer_name\n" +
         "        Valore della propriet\u00e0 Contatto della destinazione del servizio DB.\n" +
         "    -csi_number\n" +
         "        Valore della propriet\u00e0 Commento della destinazione del servizio DB.\n" +
         "    -connection_service_name\n" +
         "        Nome del servizio DB associato alla destinazione del servizio DB.\n" +
         "    -cloud_service_version\n" +
         "        Versione del servizio cloud della destinazione del servizio DB.\n" +
         "    -l_o_b\n" +
         "        Valore della propriet\u00e0 Settore di attivit\u00e0 della destinazione del servizio DB.\n" +
         "\n" +
         "  Codici di uscita:\n" +
         "    0  In caso di operazione riuscita\n" +
         "       Un valore diverso da zero indica che l'elaborazione del verbo non \u00e8 riuscita.\n" +
         "\n" +
         "  Esempi:\n" +
         "    1. emcli config_db_service_target\n" +
         "             -database_unique_name=\"db.example.com\"\n" +
         "             -service_grp_name=\"db\"\n" +
         "             -cloud_service_name=\"serv1\"\n" +
         "             -operation=\"Create\"\n" +
         "             -schema_name=\"HR\"\n" +
         "             -tablespace_name=\"SYSTEM\"\n" +
         "             -connection_service_name=\"nservice1\"\n" +
         "\n" +
         "      Questo esempio consente di creare una destinazione del servizio DB db_serv1, con lo schema, il nome tablespace e il nome di servizio connessione forniti.\n" +
         "      La destinazione del servizio db si basa sulla destinazione DB in cui la propriet\u00e0 DBName \u00e8 db.example.com.\n" +
         "\n"},

    {"RENAME_PDB_SUMMARY", "\t\t  -- Rinomina un pluggable database"},
    {"RENAME_PDB_USAGE",
       "  emcli rename_pdb\n" +
       "      -from_pdb_name=\"from_pdb_name\" -to_pdb_name=\"to_pdb_name\"\n" +
       "      -parent_cdb_target=\"parent_cdb_target_name:parent_cdb_target_type\"\n" +
       "      -cdb_creds=\"em_cred_owner:em_named_cred\" -op_at=\"ONLY_EM|BOTH\"\n" +
       "\n" +
       "  Descrizione:\n" +
       "    usare questo verbo per rinominare un pluggable database.\n" +
       "\n" +
       "  Opzioni:\n" +
       "    -from_pdb_name\n" +
       "        Nome originale del pluggable database da rinominare.\n" +
       "    -to_pdb_name\n" +
       "        Nuovo nome da assegnare al pluggable database.\n" +
       "    -parent_cdb_target\n" +
       "        Nome destinazione e tipo del container database in cui si trova il pluggable database che viene rinominato.\n" +
       "    -cdb_creds\n" +
       "        Credenziali Enterprise Manager per la destinazione container database.\n" +
       "        Il formato \u00e8 EM_CRED_OWNER:EM_NAMED_CREDS.\n" +
       "        Per poter modificare il pluggable database, le credenziali EM_NAMED_CREDS devono disporre di privilegi.\n" +
       "    -op_at\n" +
       "        I valori validi sono ONLY_EM e BOTH.\n" +
       "        L'opzione ONLY_EM consente di eseguire l'operazione di ridenominazione solo in Enterprise Manager,\n" +
       "        mentre l'opzione BOTH consente di eseguirla sia nel container database che in Enterprise Manager.\n" +
       "\n" +
       "  Codici di uscita:\n" +
       "    0  In caso di operazione riuscita\n" +
       "       Un valore diverso da zero indica che l'elaborazione del verbo non \u00e8 riuscita.\n" +
       "\n" +
       "  Esempi:\n" +
       "    1. emcli rename_pdb\n" +
       "             -from_pdb_name=\"pdb1\"\n" +
       "             -to_pdb_name=\"pdb1new\"\n" +
       "             -parent_cdb_target=\"cdb1:rac_database\" -cdb_creds=\"SYSMAN:CDB1SYSDBA\" -op_at=\"BOTH\"\n" +
       "\n" +
       "      Questo comando rinomina il pluggable database pdb1 in pdb1new. Il pluggable database pdb1 si trova nella destinazione database cluster cdb1.\n" +
       "      Per effettuare le modifiche nel container database vengono utilizzate le credenziali denominate CDB1SYSDBA.\n" +
       "      Le modifiche richieste verranno apportate sia che nel container database che in Enterprise Manager.\n"},

  };
  /**
   * Returns the shared static table rather than a copy. The base class calls this once, when it
   * builds its lookup map, so later writes into the returned array do not change what that bundle
   * instance returns.
   */
  @Override
  public Object[][]  getContents()  { return contents; }

}
