/*
 * Supplies the Italian text for the help of the migrate_noncdb_to_pdb command: a help-group label,
 * a one-line summary and the full usage page, each stored under a string key. ListResourceBundle
 * calls getContents the first time a key is looked up and turns the returned rows into a
 * key-to-value map for later lookups. ResourceBundle.getBundle picks this class for an Italian
 * locale because of the _it suffix on the class name. When a key is missing here, the lookup moves
 * on to any parent bundle in the chain, and it throws MissingResourceException if no bundle has
 * the key.
 */
package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection, so it needs a public no-argument
 * constructor; the implicit default constructor meets that need. The class name must stay the base
 * bundle name plus the _it suffix, or getBundle will not find it for Italian locales. Any key the
 * caller looks up must be spelled exactly as in the rows below, because matching is case-sensitive
 * and exact.
 */
public class DBMigrateClientSideMsg_it extends ListResourceBundle
{
    static final Object[][] contents =
                                       {
                                           /*
                                            * Migrate Non-CDB Help Strings
                                            */
                                           { "DBMIGRATE_HELP_GROUP",
                                           "Verbo del job Migrazione non CDB" },
                                           {
                                               "DBMIGRATE_SUMMARY",
                                               "\t  -- Esegue la migrazione di un database non CDB come PDB in un CDB "
                                           },
                                           {
                                               "DBMIGRATE_USAGE",
                                               " emcli migrate_noncdb_to_pdb \n "
                                                   + "         -cdbTargetName=\"La destinazione CDB EM in cui il database verr\u00E0 aggiunto come PDB.\"\n "
                                                   + "         -cdbTargetType=\"Il tipo della destinazione CDB EM (oracle_database|rac_database).\"\n "
                                                   + "         -cdbDBCreds=\"Le credenziali DB denominate dell'utente CDB che dispone dei privilegi SYSDBA.\"\n "
                                                   + "         -cdbHostCreds=\"Le credenziali host denominate per il proprietario della Oracle home del CDB.\"\n "
                                                   + "         -migrationMethod=\"Il metodo di migrazione da usare (DATAPUMP|PLUG_AS_PDB).\"\n "
                                                   + "         -noncdbTargetName=\"La destinazione non CDB EM di cui eseguire la migrazione.\"\n "
                                                   + "         -noncdbTargetType=\"Il tipo della destinazione non CDB EM (oracle_database|rac_database).\"\n "
                                                   + "         -noncdbDBCreds=\"Le credenziali DB denominate dell'utente non CDB che dispone dei privilegi SYSDBA.\"\n "
                                                   + "         -noncdbHostCreds=\"Le credenziali host denominate per il proprietario della Oracle home del non CDB.\"\n "
                                                   + "         -pdbName=\"Il nome del PDB da creare nel CDB.\"\n "
                                                   + "         -pdbAdminName=\"Il nome utente dell'amministratore PDB da creare.\"\n "
                                                   + "         -pdbAdminPassword=\"La password per l'amministratore PDB.\"\n "
                                                   + "         [-exportDir=\"La posizione temporanea del file system nell'host non CDB in cui verranno memorizzati i file esportati.\"]\n "
                                                   + "         [-importDir=\"La posizione temporanea del file system nell'host CDB utilizzata per posizionare nell'area intermedia i metadati e/o i file di dati della migrazione.\"]\n "
                                                   + "         [-useOMF=\"Usa OMF per la posizione dei file di dati se il CDB \u00E8 abilitato per OMF (Y|N).\"]\n "
                                                   + "         [-createAsClone=\"Se l'opzione -migrationMethod \u00E8 impostata su 'PLUG_AS_PDB' e l'attributo 'createAsClone' \u00E8 impostato su 'Y', il PDB verr\u00E0 creato come copia. (Y|N)\"]\n "
                                                   + "         [-dataFilesLoc=\"La posizione nell'host CDB in cui verranno memorizzati i file di dati per il PDB appena creato. Per ASM \u00E8 il nome di un gruppo di dischi.\"]\n "
                                                   + "         [-encryptionPwd=\"La password per decifrare/cifrare i file di dump Data Pump. Obbligatoria se il database non CDB contiene tablespace cifrate.\"]\n "
                                                   + "         [-cdbWalletPwd=\"La password del wallet del CDB. Obbligatoria se il database non CDB contiene tablespace cifrate.\"]\n "
                                                   + "         [-objectExistsAction=\"L'azione (SKIP|REPLACE) da eseguire quando viene trovato un oggetto esportato con lo stesso nome nel PDB appena creato. L'impostazione predefinita \u00E8 SKIP.\"]\n "
                                                   + "         [-precheck=\"Esegue i controlli dei prerequisiti (YES|NO|ONLY). L'impostazione predefinita \u00E8 YES.\"]\n "
                                                   + "         [-ignoreWarnings=\"Ignora le avvertenze del controllo preliminare (Y|N).\"]\n "
                                                   + "         [-locationSharedAcrossTargets=\"la posizione di esportazione/importazione viene condivisa in tutte le destinazione di origine e di destinazione)\"]\n "
                                                   + "\n"
                                                   + "    Descrizione:\n"
                                                   + "      esegue la migrazione di un database come PDB in un CDB.\n"
                                                   + "\n"
                                                   + "    Opzioni:\n"
                                                   + "    -cdbTargetName\n"
                                                   + "      Il nome della destinazione Enterprise Manager del CDB in cui verr\u00E0 eseguita la migrazione.\n"
                                                   + "    -cdbTargetType\n"
                                                   + "      Il tipo di destinazione del CDB. \"oracle_database\" per un database a singola istanza, \"rac_database\" per un database cluster.\n"
                                                   + "    -cdbDBCreds\n"
                                                   + "      Le credenziali database denominate nel CDB di un utente DB che dispone dei privilegi SYSDBA.\n"
                                                   + "    -cdbHostCreds\n"
                                                   + "      Le credenziali host denominate dell'utente proprietario dell'installazione Oracle home del CDB.\n"
                                                   + "    -migrationMethod\n"
                                                   + "      Il metodo che verr\u00E0 utilizzato per eseguire la migrazione del database nel CDB.\n"
                                                   + "      Valori validi:\n"
                                                   + "          - DATAPUMP (Esportazione e importazione trasportabili complete Oracle Data Pump): usa i dati di Esportazione e importazione trasportabili complete Data Pump per esportare i dati da un database non CDB e importarli nel PDB appena creato. Questa opzione \u00E8 supportata per i database non CDB versione 11.2.0.3 o successiva.\n"
                                                   + "          - PLUG_AS_PDB (Collega come PDB): usa il package DBMS_PDB per generare un file di metadati XML. Il file di metadati XML descrive i file di database del database non CDB utilizzato per il collegamento in un CDB. Per usare questa opzione, \u00E8 necessario che il database non CDB si trovi in un database Oracle 12c.\n"
                                                   + "    -noncdbTargetName\n"
                                                   + "      Il nome della destinazione Enterprise Manager del database non CDB di cui eseguire la migrazione.\n"
                                                   + "    -noncdbTargetType\n"
                                                   + "      Il tipo di destinazione del database non CDB. \"oracle_database\" per un database a singola istanza, \"rac_database\" per un database cluster.\n"
                                                   + "    -noncdbDBCreds\n"
                                                   + "      Le credenziali database denominate nel database non CDB di un utente DB che dispone dei privilegi SYSDBA.\n"
                                                   + "    -noncdbHostCreds\n"
                                                   + "      Le credenziali host denominate dell'utente proprietario dell'installazione Oracle home del database non CDB.\n"
                                                   + "    -pdbName\n"
                                                   + "      Il nome del pluggable database che verr\u00E0 creato nel CDB.\n"
                                                   + "    -pdbAdminName\n"
                                                   + "      Il nome utente dell'amministratore PDB che verr\u00E0 creato per il nuovo PDB.\n"
                                                   + "    -pdbAdminPassword\n"
                                                   + "      La password per l'amministratore PDB.\n"
                                                   + "    -exportDir\n"
                                                   + "      La posizione del file system nell'host non CDB in cui verranno memorizzati i file Data Pump esportati (file di dump e di dati). Al termine di una migrazione riuscita, questa directory verr\u00E0 sottoposta a cleanup. La directory di esportazione predefinita \u00E8 la posizione alla quale punta l'oggetto directory DATA_PUMP_DIR nel database non CDB. Utilizzare una posizione per la quale il proprietario della Oracle home non CDB disponga delle autorizzazioni di lettura e scrittura.\n"
                                                   + "    -importDir\n"
                                                   + "      La posizione del file system nell'host CDB che verr\u00E0 utilizzata per posizionare temporaneamente nell'area intermedia i metadati e/o i file di dati dalle migrazione. Al termine di una migrazione riuscita, questa directory verr\u00E0 sottoposta a cleanup. La directory di importazione predefinita \u00E8 la posizione alla quale punta l'oggetto directory DATA_PUMP_DIR nel CDB. Utilizzare una posizione per la quale il proprietario della Oracle home CDB disponga delle autorizzazioni di lettura e scrittura. Se l'opzione '-locationSharedAcrossTargets' viene specificata, verr\u00E0 utilizzata la directory di esportazione.\n"
                                                   + "    -useOMF\n"
                                                   + "      Usa la posizione OMF come posizione dei file di dati.\n"
                                                   + "      Valori validi:\n"
                                                   + "          - Y: supportato solo se il CDB usa OMF e ignorato nel caso contrario.\n"
                                                   + "          - N: valore predefinito.\n"
                                                   + "    -createAsClone\n"
                                                   + "      Questo flag specifica se il nuovo pluggable database deve essere creato come copia. Viene utilizzato solo se l'opzione -migrationMethod \u00E8 impostata su 'PLUG_AS_PDB' e viene ignorato in caso contrario.\n"
                                                   + "      Valori validi:\n"
                                                   + "          - Y\n"
                                                   + "          - N: valore predefinito.\n"
                                                   + "    -dataFilesLoc\n"
                                                   + "      La posizione del file system nell'host CDB in cui verranno memorizzati i file di dati per il PDB appena creato. Se il CDB usa ASM, come posizione per i file di dati \u00E8 possibile usare anche un nome di gruppo di dischi. La posizione dei file di dati predefinita \u00E8 la posizione alla quale punta l'oggetto directory DATA_FILE_DIR nel CDB. Utilizzare una posizione per la quale il proprietario della Oracle home CDB disponga delle autorizzazioni di lettura e scrittura. Questa opzione viene ignorata se l'opzione useOMF \u00E8 impostata su Y.\n"
                                                   + "    -encryptionPwd\n"
                                                   + "      La password per decifrare/cifrare i file di dump Data Pump. Obbligatoria se il database non CDB contiene tablespace cifrate.\n"
                                                   + "    -cdbWalletPwd\n"
                                                   + "      La password per aprire il wallet nel CDB. Obbligatoria se il database non CDB contiene tablespace cifrate.\n"
                                                   + "    -objectExistsAction\n"
                                                   + "      L'azione da eseguire quando viene trovato un oggetto esportato con lo stesso nome nel PDB appena creato.\n"
                                                   + "      Valori validi:\n"
                                                   + "          - SKIP: valore predefinito.\n"
                                                   + "          - REPLACE\n"
                                                   + "    -precheck\n"
                                                   + "      Opzione per eseguire i controlli dei prerequisiti durante il job di migrazione.\n"
                                                   + "      Valori validi:\n"
                                                   + "          - YES (predefinito): esegue i controlli dei prerequisiti e procede alla migrazione del database se non si verificano errori durante i controlli dei prerequisiti.\n"
                                                   + "          - NO: procede direttamente alla migrazione del database. Non esegue i controlli dei prerequisiti.\n"
                                                   + "          - ONLY: esegue solo i controlli dei prerequisiti. Non esegue la migrazione del database.\n"
                                                   + "    -ignoreWarnings\n"
                                                   + "      Opzione per ignorare le avvertenze se presenti durante il controllo dei prerequisiti e procedere alla migrazione. Viene utilizzata solo quando il controllo preliminare \u00E8 impostato su YES, altrimenti viene ignorata.\n"
                                                   + "      Valori validi:\n"
                                                   + "          - Y (predefinito): ignora le avvertenze e procede alla migrazione.\n"
                                                   + "          - N: non esegue la migrazione se vengono trovate avvertenze.\n"
                                                   + "    -locationSharedAcrossTargets\n"
                                                   + "      Se questa opzione viene specificata, la posizione esportata viene utilizzata come posizione di importazione e il passo di trasferimento del file verr\u00E0 saltato.\n"
                                                   + "\n\n"
                                                   + "    Esempi:\n"
                                                   + "        \t emcli migrate_noncdb_to_pdb -migrationMethod=\"DATAPUMP\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  "
                                                   + "-cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"oracle_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\" "
                                                   + "-exportDir=\"/tmp/exp\" -importDir=\"/tmp/imp\" \n"
                                                   + "\n        \t emcli migrate_noncdb_to_pdb -migrationMethod=\"PLUG_AS_PDB\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  "
                                                   + "-cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"rac_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\"\n"
                                           }
                                       };

    /**
     * ListResourceBundle reads this method only while it builds its lookup map, which happens once
     * per bundle instance, at the first key lookup. Entries returned here become the only keys
     * this bundle answers for itself.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy. Lookups go through the map
        // that was built on the first call, so a change made to the array after that point does
        // not affect what an already-loaded bundle returns.
        return contents;
    }
}
