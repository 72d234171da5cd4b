/*
 * Supplies the Italian help text for the command-line verb that creates pluggable databases, as a
 * ListResourceBundle. All text sits in one static two-dimensional array, and getContents hands it
 * to the base class, which turns it into its lookup map. Callers fetch three entries by key: the
 * help-group label, the one-line summary shown next to the verb name, and the full usage text. The
 * usage entry is a single string made by joining constant literals, so the compiler folds it into
 * one value and nothing is built at runtime.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * 
 * Messages used in the PDB Create Verb execution
 */
public class PDBCreateClientSideMsg_it extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this once, on the first lookup, to fill its key-to-value map. Every
     * row must have a non-null key and a non-null value, or that load throws a
     * NullPointerException. This class is picked up through the "_it" suffix when the Italian
     * locale is requested. Keys it lacks fall back to the parent bundle.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the same static array on every call, not a copy. Changing its rows after the
        // bundle has loaded would not alter the cached lookups.
        return contents;
    }

    /**
     * Each inner array is one pair: element 0 is the lookup key and element 1 is the Italian text
     * returned for it. The keys must match the caller's keys exactly, character for character.
     * There are three rows, and the usage text is one long value whose layout on screen comes only
     * from the embedded \n and \t escapes. Inside it, literal double quotes are written as \" and
     * the Windows temporary path is written with \\, so the printed text shows a single backslash.
     * Removing either escape would end the literal early or change the path that users see.
     */
    static final Object[][] contents =
    {  
    {
         "PDBCREATE_HELP_GROUP",
         "Verbi del job Crea pluggable database"
    },
    {  
        "PDBCREATE_SUMMARY",
        " -- Crea un pluggable database"
    },
    {  
       "PDBCREATE_USAGE",
       "emcli create_pluggable_database\n" +

       "\t-cdbTargetName=\"Specificare il nome della destinazione CDB per la creazione di un nuovo PDB.\"\n" +
       "\t\t-cdbTargetType=\"Specificare il tipo della destinazione CDB: oracle_database o rac_database.\"\n" +
       "\t-cdbHostCreds=\"Specificare le credenziali host della posizione della destinazione CDB. (proprietario:nome)\"\n" +
       "\t[-cdbTargetCreds=\"Specificare le credenziali del container database in cui verrà creato il nuovo PDB. (proprietario:nome)\"]\n" +
       "\t-pdbName=\"Specificare un nome per il nuovo PDB.\"\n" +
       "\t[-numOfPdbs=\"Specificare il numero di PDB da creare.\"]\n" +
       "\t-sourceType=\"Tipo di PDB da creare: DEFAULT, UNPLUGGED_PDB, CLONE o PROFILE\"\n" +
	   "\t\t[-sourceFromSWLIB=\"Se l'opzione -sourceType è impostata su 'UNPLUGGED_PDB', specificare se la posizione di dump è SWLIB o meno. \"]\n" +
       "\t\t[-pdbTemplateInSWLIB=\"Se è stata specificata l'opzione -sourceFromSWLIB, specificare l'URN del componente modello PDB in SWLIB. \"]\n" +
       "\t[-sourcePDBTempStagingLocation=\"Specificare la posizione completamente qualificata per il posizionamento dei file temporanei nell'area intermedia. Se non viene specificata, assumerà il valore predefinito di \"C:\\Temp\" in ambiente Windows e di \"/tmp\" in altri ambienti.\"]\n" +
       "\t\t[-unpluggedPDBType=\"Se l'opzione -sourceType è impostata su 'UNPLUGGED_PDB', specificare il tipo di dump del PDB, ovvero ARCHIVE, RMAN o XML.\"]\n" +
       "\t\t[-sourcePDBArchiveLocation=\"Con l'impostazione -unpluggedPDBType=ARCHIVE, questa opzione indica la posizione di archivio completamente qualificata.\"]\n" +
       "\t\t[-sourcePDBMetadataFile=\"Con l'impostazione -unpluggedPDBType=RMAN o XML, questa opzione indica il percorso completamente qualificato del file di metadati del PDB di origine.\"]\n" +
       "\t[-sourcePDBDataBackup=\"Con l'impostazione -unpluggedPDBType=RMAN, questa opzione indica il percorso completamente qualificato del file di dati del PDB di origine.\"]\n" +
       "\t[-moveDatafiles=\"Con l'impostazione -unpluggedPDBType=XML, questa opzione sposterà i file di dati del PDB di origine nella destinazione\"]\n" +
       "\t[-excludeStandbys=\"Se si specificano le opzioni -unpluggedPDBType=XML e 'moveDatafiles', questa opzione escluderà il nuovo PDB dai CDB in standby\"]\n" +
       "\t\t[-sourcePDBName=\"Se l'opzione -sourceType è impostata su 'CLONE', specificare il nome di un PDB esistente che costituisce una destinazione EM valida.\"]\n" +
       "\t[-sourceCDBCreds=\"Se l'opzione -sourceType è impostata su 'CLONE', specificare le credenziali del container database in cui si trova -sourcePDBName. (proprietario:nome)\"]\n" +
       "\t[-pdbAdminCreds=\"Nome delle credenziali PDB con ruolo di amministratore. (proprietario:nome)\"]\n" +
       "\t\t[-useOMF=\"Specifica che i file di dati possono essere memorizzati nella posizione OMF.\"]\n" +
       "\t\t[-sameAsSource=\"Specifica che i file di dati del nuovo PDB possono essere memorizzati nella stessa posizione del CDB di origine.\"]\n" +
       "\t\t[-newPDBFileLocation=\"Specificare la posizione di memorizzazione per i file di dati del PDB creato.\"]\n" +
       "\t\t[-createAsClone=\"Se l'opzione -sourceType è impostata su 'UNPLUGGED_PDB' e l'opzione 'createAsClone' è specificata, il PDB verrà creato come copia.\"]\n" +
       "\t\t[-lockAllUsers=\"Se l'opzione -sourceType è impostata su 'UNPLUGGED_PDB' e l'opzione 'lockAllUsers' è specificata, tutti gli utenti del nuovo PDB verranno bloccati.\"]\n" +
       "\t[-noUserTablespace=\"Specifica che il nuovo PDB predefinito non verrà creato con la tablespace USERS.\"]\n" +
       "\t[-useSnapClone=\"Se -sourceType è 'CLONE', specificare se utilizzare la funzione snap clone per la copia.\"]\n" +
       "\t[-sourceCDBHostCreds=\"Se -sourceType è 'CLONE' e si specifica -useSnapClone, questo parametro indica le credenziali host per il container database di origine. (proprietario:nome)\"]\n" +
       "\t[-mountPointPrefix=\"Se -sourceType è 'CLONE' e si specifica -useSnapClone, questo parametro indica il prefisso del punto di accesso per i volumi di copia\"]\n" +
       "\t[-writableSpace=\"Se -sourceType è 'CLONE' e si specifica -useSnapClone, questo parametro indica lo spazio scrivibile in GB per i volumi di copia\"]\n" +
       "\t[-saveProfile=\"Se -sourceType è 'CLONE' e si specifica -useSnapClone, -saveProfile consente di salvare lo snapshot creato come profilo\"]\n" +
       "\t[-profileName=\"Se si specifica -saveProfile, -profileName è obbligatorio\"]\n" +
       "\t[-profileLocation=\"Se si specifica -saveProfile, -profileLocation è obbligatorio\"]\n" +
       "\t[-profileURN=\"Se -sourceType è 'PROFILE', -profileURN è obbligatorio\"]\n" +
       "\t[-privHostCreds=\"Se -sourceType è 'CLONE' e si specifica -useSnapClone, questo parametro indica le credenziali host con privilegi per eseguire il MOUNT dei volumi nelle posizioni specificate. (proprietario:nome)\"]\n" +
       "\t[-srcWalletPwd=\"Se -sourceType è UNPLUGGED_PDB e il container database di origine è abilitato per TDE, specificare la password del wallet\"]\n" +
       "\t[-srcWalletLocation=\"Se -sourceType è UNPLUGGED_PDB e il container database di origine è abilitato per TDE, specificare la posizione del wallet\"]\n" +
       "\t[-walletPwd=\"Se il container database di destinazione è abilitato per TDE, specificare la password del wallet\"]\n" +
       "\t[-srcDbLink=\"Se -sourceType è 'CLONE', questo è il database link\"]\n\n" +
          "\n" +
          "\tDescrizione:\n" +
          "\t\t\t\tcrea un pluggable database.\n" +
          "\tOpzioni:\n" +
          "\t\t-cdbTargetName\n" +
          "\t\t\t\t\t\tIl container database di destinazione per il quale deve essere creato il pluggable database. Deve essere una destinazione valida di Enterprise Manager.\n" +
          "\t\t-cdbTargetType\n" +
          "\t\t\t\t\t\tTipo del container database di destinazione.\n" +
          "\t\t-cdbHostCreds\n" +
          "\t\t\tLe credenziali per l'host in cui si trova il container database di destinazione. Questo è il nome delle credenziali salvate in Enterprise Manager. Per specificare una credenziale di proprietà di un utente diverso da quello corrente, usare il formato (proprietario:nome).\n" +
          "\t\t-cdbTargetCreds\n" +
          "\t\t\t\t\t\tLe credenziali per il container database nel quale verrà creato il nuovo PDB. Questo è il nome delle credenziali memorizzate in Enterprise Manager.\n" +
          "\t\t-pdbName\n" +
          "\t\t\t\t\t\tIl nome del pluggable database da creare. Questo nome funge da prefisso quando si creano più pluggable database. Vi sarà aggiunto come suffisso il numero di sequenza per generare il nome PDB <nomePDB>#.\n" +
          "\t\t-numOfPdbs\n" +
          "\t\t\t\t\t\tIl numero totale di pluggable database da creare. Nel container database specificato è possibile creare al massimo 252 nuovi pluggable database. Se non viene specificato alcun valore, verrà assunto in modo automatico il valore 1. \n" +
          "\t\t-sourceType\n" +
          "\t\t\t\t\t\tIl tipo del pluggable database da creare.\n" +
          "\t\t\t\t\t\tValori validi:\n" +
          "\t\t\t\t\t\t\t\t- DEFAULT: crea un pluggable database da un pluggable database iniziale.\n" +
          "\t\t\t\t\t\t\t\t- UNPLUGGED_PDB: crea un pluggable database dal dump esistente di un database scollegato come archivio o set di file RMAN o da un file XML.\n" +
          "\t\t\t\t\t\t\t\t- CLONE: crea un nuovo pluggable database da un pluggable database esistente.\n" +
          "\t\t\t\t- PROFILE: crea un nuovo pluggable database da un profilo PDB esistente.\n" +
          "\t\t-sourceFromSWLIB\n" +
          "\t\t\t\t\t\tSe l'opzione -sourceType è impostata su 'UNPLUGGED_PDB' e il dump è disponibile nella libreria software, è necessario impostare questo flag.\n" +
          "\t\t-pdbTemplateInSWLIB\n" +
          "\t\t\t\t\t\tSe è stata specificata l'opzione -sourceFromSWLIB, specificare l'URN valido del modello PDB in SWLIB.\n" +
          "\t\t-sourcePDBTempStagingLocation\n" +
          "\t\t\tSpecificare la posizione completamente qualificata per il posizionamento dei file temporanei nell'area intermedia. Se non viene specificata, assumerà il valore predefinito di \"C:\\Temp\" in ambiente Windows e di \"/tmp\" in altri ambienti. I file verranno eliminati dopo l'operazione.\n" +
          "\t\t-unpluggedPDBType\n" +
          "\t\t\t\t\t\tSe l'opzione -sourceType è impostata su 'UNPLUGGED_PDB' e l'origine del dump è un file system, questa opzione specifica il tipo di dump da usare.\n" +
          "\t\t\t\t\t\tValori validi:\n" +
          "\t\t\t\t\t\t\t\t- ARCHIVE: crea un pluggable database da un archivio PDB esistente.\n" +
          "\t\t\t\t\t\t\t\t- RMAN: crea un pluggable database da un set di file RMAN PDB esistente.\n" +
          "\t\t\t\t\t\t\t\t- XML: crea un pluggable database dal file di metadati.\n" +
          "\t\t-sourcePDBArchiveLocation\n" +
          "\t\t\t\t\t\tSe l'opzione -unpluggedPDBType è impostata su ARCHIVE, questa opzione indica la posizione completamente qualificata dell'archivio PDB.\n" +
          "\t\t-sourcePDBMetadataFile\n" +
          "\t\t\t\t\t\tSe l'opzione -unpluggedPDBType è impostata su RMAN or XML, questa opzione indica la posizione completamente qualificata del file di metadati.\n" +
          "\t\t-sourcePDBDataBackup\n" +
          "\t\t\t\t\t\tSe l'opzione -unpluggedPDBType è impostata su RMAN, questa opzione indica la posizione completamente qualificata del backup dei file di dati.\n" +
          "\t\t-moveDatafiles\n" +
          "\t\t\tSe l'opzione -unpluggedPDBType è impostata su XML, questa opzione indica che i file di dati del PDB di origine devono essere spostati nella destinazione.\n" +
		  "\t\t-excludeStandbys\n" +
          "\t\t\tSe l'opzione -unpluggedPDBType è impostata su XML e si specifica 'moveDatafiles', questa opzione escluderà il nuovo PDB da tutti i CDB in standby.\n" +
          "\t\t-sourcePDBName\n" +
          "\t\t\t\t\t\tSe l'opzione -sourceType è impostata su CLONE, questa opzione specifica il nome del pluggable database dal quale verrà duplicato il nuovo pluggable database. Deve trattarsi di una destinazione valida in Enterprise Manager.\n" +
          "\t\t-sourceCDBCreds\n" +
          "\t\t\t\t\t\tSe l'opzione -sourceType è impostata su CLONE, fornire le credenziali per il container database in cui si trova -sourcePDBName. Questo è il nome delle credenziali memorizzate in Enterprise Manager.\n" +
          "\t\t-useOMF\n" +
          "\t\t\t\t\t\tLa destinazione dei file di dati per il nuovo pluggable database sarà la posizione OMF. Questa opzione è valida solo se il CDB di origine è OMF.\n" +
          "\t\t-sameAsSource\n" +
          "\t\t\t\t\t\tLa destinazione dei file di dati per il nuovo pluggable database sarà uguale al CDB. Questa opzione non è valida quando si creano più PDB.\n" +
          "\t\t-newPDBFileLocation\n" +
          "\t\t\t\t\t\tDestinazione dei file di dati per il nuovo pluggable database.\n" +
          "\t\t-pdbAdminCreds\n" +
          "\t\t\t\t\t\tCredenziali di amministrazione del nuovo pluggable database. Si tratta di un parametro obbligatorio se l'origine del nuovo pluggable database è DEFAULT, facoltativo per le altre opzioni.\n" +
          "\t\t-createAsClone\n" +
          "\t\t\t\t\t\tQuesto flag specifica se il nuovo pluggable database deve essere creato come copia se l'opzione -sourcePDBType è impostata su 'UNPLUGGED_PDB' e viene utilizzato per impostazione predefinita quando si creano più pluggable database.\n" +
          "\t\t-lockAllUsers\n" +
          "\t\t\t\t\t\tQuesto flag specifica che tutti gli utenti devono essere bloccati quando l'opzione -sourcePDBType è impostata su 'UNPLUGGED_PDB'.\n" +
          "\t\t-noUserTablespace\n" +
          "\t\t\tQuesto flag specifica se il nuovo PDB predefinito deve essere creato senza la tablespace USER. Verrà applicato solo se l'opzione -sourceType è impostata su DEFAULT.\n" +
          "\t\t-useSnapClone\n" +
          "\t\t\tQuesto flag specifica se è possibile utilizzare l'operazione snap clone per copiare il PDB. Verrà applicato solo se -sourceType è CLONE.\n" +
          "\t\t-sourceCDBHostCreds\n" +
          "\t\t\tQuesto parametro indica le credenziali host per recuperare le informazioni di memorizzazione del container database di origine. Verrà applicato solo se -sourceType è CLONE e si specifica -useSnapClone.\n" +
          "\t\t-mountPointPrefix\n" +
          "\t\t\tQuesto parametro indica il prefisso del punto di accesso per i volumi di copia. Verrà applicato solo se -sourceType è CLONE e si specifica -useSnapClone.\n" +
          "\t\t-writableSpace\n" +
          "\t\t\tQuesto parametro indica lo spazio scrivibile in GB per i volumi di copia. Verrà applicato solo se -sourceType è CLONE e si specifica -useSnapClone.\n" +
          "\t\t-saveProfile\n" +
          "\t\t\tConsente di salvare come profilo lo snapshot creato per il PDB di origine. Verrà applicato solo se -sourceType è CLONE e si specifica -useSnapClone.\n" +
          "\t\t-profileName\n" +
          "\t\t\tSpecifica il nome del profilo da creare. Verrà applicato solo se si specifica -saveProfile.\n" +
          "\t\t-profileLocation\n" +
          "\t\t\tSpecifica la posizione della libreria software in cui verrà salvato il profilo creato. Verrà applicato solo se si specifica -saveProfile.\n" +
          "\t\t-profileURN\n" +
          "\t\t\tSpecifica l'URN del profilo dal quale verrà creato il PDB. Verrà applicato solo se -sourceType è PROFILE.\n" +
          "\t\t-privHostCreds\n" +
          "\t\t\tQuesto parametro indica le credenziali host privilegiate per eseguire il MOUNT dei volumi nelle posizioni specificate. Verrà applicato solo se -sourceType è CLONE e si specifica -useSnapClone.\n" +
          "\t\t-srcWalletPwd\n" +
          "\t\t\tLa password del wallet TDE (Transparent Data Encryption) del container database di origine. Applicabile solo se -sourceType è UNPLUGGED_PDB e il database è configurato con TDE.\n" +
          "\t\t-srcWalletLocation\n" +
          "\t\t\tLa posizione della chiave del wallet esportata del PDB nel container database di origine. Applicabile solo se -sourceType è UNPLUGGED_PDB e il database è configurato con TDE.\n" +
          "\t\t-walletPwd\n" +
          "\t\t\tLa password del wallet TDE (Transparent Data Encryption) del container database. Applicabile solo se il database è configurato con TDE.\n" +
          "\t\t-srcDbLink\n" +
          "\t\t\tNome del database link. Applicabile solo se - sourceType è CLONE e viene eseguita la duplicazione in un container database diverso.\n"+
          "\n\t Esempi:\n" +
		  "\t\t\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -sourceType=UNPLUGGED_PDB -unpluggedPDBType=ARCHIVE  -sourcePDBArchiveLocation=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.tar.gz\n"+
          "\t\t\t-cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -lockAllUsers -srcWalletPwd=welcome12 -srcWalletLocation=/u01/walletlocation/ewallet_PDB_timestamp.p12 -walletPwd=welcome56\n"+
          "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=CLONE -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:DBSNMP -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone \n"+
		  "\t\t\t-srcCDBHostCreds=SYS -mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -saveProfile -profileName=PROFILENAME -profileLocation=MyProfiles\n"+
		  "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=1 -sourceType=PROFILE -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP\n"+
          "\t\t\t-mountPointPrefix=/mount/point/prefix -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=HOST_SUDO -profileURN=oracle:defaultService:em:provisioning:1:PROFILE:URN:RANDOM:0.1\n"+
          "\t\t\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -numOfPdbs=2 -sourceType=UNPLUGGED_PDB -unpluggedPDBType=RMAN  -sourcePDBMetadataFile=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.xml\n"+
          "\t\t\t-sourcePDBDataBackup=/u01/app/oracle/product/12.1.0/dbhome_2/assistants/dbca/templates/a.dfb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DBSNMP -newPDBFileLocation=/u01/app/oradata/pdb -pdbAdminCreds=pdb_creds -createAsClone\n"+
          "\t\temcli create_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_SYS_CREDS -pdbName=pdb -sourceType=CLONE -sourcePDBName=source_pdb -sourceCDBCreds=CDB_SYS_CREDS -useSnapClone -srcCDBHostCreds=HOST_CREDS\n"+
          "\t\t\t-mountPointPrefix=/oracle -writableSpace=1 -sourcePDBTempStagingLocation=/tmp -privHostCreds=ROOT_CREDS\n"
    },
    };
}
