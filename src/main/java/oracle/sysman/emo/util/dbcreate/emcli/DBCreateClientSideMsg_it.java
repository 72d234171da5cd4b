package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * Italian ("it") locale bundle for the create_database verb's client-side messages. ResourceBundle
 * resolves it by the base name DBCreateClientSideMsg plus the locale suffix, so renaming the class
 * or moving its package makes Italian users silently fall back to the parent bundle. Each key here
 * must match a key of the base bundle exactly; a key missing here is looked up in the parent
 * instead, and a misspelled key is never used.
 */
public class DBCreateClientSideMsg_it extends ListResourceBundle
{
    /**
     * Each row is a {key, value} pair. ListResourceBundle reads this array once when it builds its
     * lookup table, and a null key or a null value in any row makes that build fail with a
     * NullPointerException. Duplicate keys do not fail; the later row silently wins. The array is
     * package-visible and mutable, so code in the same package that edits a row after the bundle
     * has loaded will not change what callers see.
     */
    static final Object[][] contents = {       
            {"DBCREATE_HELP_GROUP","Verbi del job Crea database"},
            {"DBCREATE_SUMMARY","-- Crea un database"},
            {"DBCREATE_USAGE","emcli create_database\n"  +
            "\t\t" + "[-dbType=\"Tipo di database: SINGLE_INSTANCE, RAC, RACONE \"]\n"  +
            "\t\t" + "[-hostTargets=\"Lista separata da virgole delle destinazioni host in cui deve essere creato il database a istanza singola. \"]\n"  +
            "\t\t" + "[-cluster=\"Nome della destinazione cluster per il database RAC. Obbligatorio per il tipo di database RAC.\"]\n"  +
            "\t\t" + "-oracleHome=\"Posizione della Oracle home per la creazione del database.\"\n"  +
            "\t\t" + "-gdbName=\"Nome database globale.\"\n"  +
            "\t\t" + "-templateName=\"Percorso completamente qualificato del modello. Se il modello si trova nella libreria software, specificarne il nome visualizzato.\"\n"  +
            "\t-hostCreds=\"Credenziale denominata per l'utente del sistema operativo. (proprietario:nome)\"\n"  +
            "\t-sysCreds=\"Credenziale denominata per l'utente SYS. (proprietario:nome)\"\n"  +
            "\t-systemCreds=\"Credenziale denominata per l'utente SYSTEM. (proprietario:nome)\"\n"  +
            "\t-dbsnmpCreds=\"Credenziale denominata per l'utente DBSNMP. (proprietario:nome)\"\n"  +
            "\t\t" + "[-sid=\"Identificativo di sistema del database.\"]\n"  +
            "\t\t" + "[-racConfigType=\"Valore del tipo di configurazione RAC, ovvero ADMIN_MANAGED o POLICY_MANAGED. \"]\n"  +
            "\t\t" + "[-nodeList=\"Lista separata da virgole di nomi di nodo per un database RAC gestito da amministratore.\"]\n" + 
            "\t\t" + "[-serverPoolList=\"Lista separata da virgole di pool di server per un database RAC gestito mediante criteri.\"]\n" + 
            "\t\t" + "[-newServerPool=\"Nome e cardinalit\u00e0 di un nuovo pool di server (nome:cardinalit\u00e0).\"]\n" + 
            "\t\t" + "[-racOneServiceName=\"Nome di servizio per un database RAC One Node. \"]\n" +
            "\t\t" + "[-templateInSwlib=\"TRUE se il modello \u00e8 memorizzato nella libreria software.\"]\n"  +
            "\t[-templateStageLocation=\"Directory temporanea sul lato agente. Assumer\u00e0 il valore predefinito di C:\\Temp per Windows e di /tmp in altri ambienti.\"]\n"  +
            "\t\t" + "[-storageType=\"FS per file system o ASM. L'impostazione predefinita \u00e8 FS. \"]\n"  +
            "\t\t" + "[-dataFileLocation=\"Posizione dei file di dati. \"]\n"+
            "\t\t" + "[-recoveryAreaLocation=\"Posizione dell'area di recupero rapido. \"]\n"+
            "\t[-enableArchiving]\n"+
            "\t[-useOMF]\n"+
            "\t\t" + "[-listeners=\"Lista separata da virgole di nomi di listener per la registrazione del database creato. \"]\n"+
            "\t\t" + "[-newListener=\"Nome e porta del nuovo listener (nome:porta).\"]\n" +
            "\n"+
            "\t[-customVars=\"Variabili personalizzate nel modello con i nuovi valori (nome=valore,nome=valore)\"]\n"+
            "\t[-separator=\"Specifica il delimitatore da utilizzare tra le coppie di variabili personalizzate nome-valore. Il valore predefinito \u00e8 \',\'\".]\n"+
            "\t[-subseparator=\"Specifica il separatore da utilizzare tra il nome e il valore in ogni coppia di variabili personalizzate. Il valore predefinito \u00e8 \'=\'\".]"+
            
            "\n"+
            "\t[-initParams=\"Parametri di inizializzazione da usare nella creazione del database (nome=valore,nome=valore)\"]\n"+            
            "\t[-isCDB=\"Flag che indica la creazione del database consolidato. Il valore predefinito \u00e8 Non CDB\".]\n"+            
            "\t[-createDefaultPDB=\"Flag che indica la creazione dei pluggable database predefiniti. \u00c8 possibile specificare questo flag solo se \u00e8 specificato il flag \"-isCDB\".]\n"+            
            "\t[-pdbname=\"Specificare un prefisso nome per il nuovo PDB\"]\n"+
            "\t[-numOfPdbs=\"Specificare il numero di PDB da creare.\"]\n"+
            "\t[-pdbAdminCreds=\"Credenziali denominate da utilizzare per l'amministratore PDB\"]\n"+
            "\t[-memoryMgmtType=\"Tipo di gestione della memoria - Valori possibili: ASMM, AMM, MANUAL\"]\n"+
            "\t[-memoryMgmtTotalMemory=\"Memoria totale in MB. Valore valido quando memoryMgmtType=AMM\"]\n"+
            "\t[-memoryMgmtTotalSga=\"Memoria SGA totale in MB. Valore valido quando memoryMgmtType=ASMM\"]\n"+
            "\t[-memoryMgmtTotalPga=\"Memoria PGA in MB. Valore valido quando memoryMgmtType=ASMM\"]\n"+            
            "\tDescrizione:\n" +
            "\t\t\t\tCrea un database.\n" +
            "\tOpzioni:\n" +
            "\t\t-dbType\n" +
            "\t\t\t\t\t\tIl tipo di database da creare.\n" +
            "\t\t\t\t\t\tValori validi:\n" +
            "\t\t\t\t\t\t\t\t- SINGLE_INSTANCE: per la creazione di un database su un host particolare o su una lista di host.\n" +
            "\t\t\t\t\t\t\t\t- RAC: per la creazione di un database cluster su pi\u00f9 nodi.\n" +
            "\t\t\t\t\t\t\t\t- RACONE: per la creazione di un database RAC One Node.\n" +
            "\t\t\t\t\t\t\t\tNOTA: \"RAC\" e \"RACONE\" rendono obbligatoria la presenza dell\'opzione -cluster.\n" +
            "\t\t-hostTargets\n" +
            "\t\t\t\t\t\tOpzione obbligatoria per un database \"SINGLE_INSTANCE\". Accetta una lista separata da virgole delle destinazioni host per le quali deve essere creato il database.\n" +
            "\t\t-cluster\n" +
            "\t\t\t\t\t\tDestinazione cluster in cui deve essere creato il cluster. Il nome della destinazione deve essere valido e deve esistere almeno un nodo associato alla destinazione.\n" +
            "\t\t\t\t\t\t\u00c8 un\'opzione obbligatoria per il database \"RAC\" e \"RACONE\".\n" +
            "\t\t-oracleHome\n" +
            "\t\t\t\t\t\tOracle home delle destinazioni host o della destinazione cluster. La Oracle home deve essere presente in tutte le destinazioni.\n" +
            "\t\t-gdbName\n" +
            "\t\t\t\t\t\tNome database globale del database.\n" +
            "\t\t-templateName\n" +
            "\t\t\t\t\t\tPercorso completamente qualificato del modello se il modello si trova nella Oracle home; nome visualizzato se invece il modello si trova nella libreria software.\n" +
            "\t\t-hostCreds\n" +
            "\t\t\tCredenziali host denominate dell\'utente proprietario dell\'installazione della Oracle home. Per specificare una credenziale di propriet\u00e0 di un utente diverso da quello corrente, usare il formato (proprietario:nome).\n" +
            "\t\t-sysCreds\n" +
            "\t\t\t\t\t\tCredenziali database denominate da utilizzare per creare un utente SYS.\n" +
            "\t\t-systemCreds\n" +
            "\t\t\t\t\t\tCredenziali database denominate da utilizzare per creare un utente SYSTEM.\n" +
            "\t\t-dbsnmpCreds\n" +
            "\t\t\t\t\t\tCredenziali database denominate da utilizzare per creare un utente DBSNMP.\n" +
            "\t\t-sid\n" +
            "\t\t\t\t\t\tIdentificativo di sistema del database (SID). Pu\u00f2 avere una lunghezza massima di 12 caratteri per SINGLE_INSTANCE, mentre \u00e8 limitato a 8 caratteri negli altri casi. Deve essere alfanumerico e il primo carattere deve essere un carattere alfabetico.\n" +
            "\t\t-racConfigType\n" +
            "\t\t\t\t\t\tTipo di configurazione RAC.\n" +
            "\t\t\t\t\t\tValori validi:\n" +
            "\t\t\t\t- POLICY_MANAGED\n" +
            "\t\t\t\t- ADMIN_MANAGED\n" +
            "\t\t\t\t\t\t\t\tNOTA: assume in modo automatico ADMIN_MANAGED se il tipo di configurazione non viene fornito.\n" +
            "\t\t-nodeList\n" +
            "\t\t\t\t\t\tLista di nomi nodo validi per i database RAC di tipo ADMIN_MANAGED. Se non viene fornita una lista specifica, verranno utilizzati tutti i nodi della destinazione cluster specificata.\n" +
            "\t\t-serverPoolList\n" +
            "\t\t\t\t\t\tLista separata da virgole di nomi di pool di server per i database RAC di tipo POLICY_MANAGED.\n" +
            "\t\t-newServerPool\n" +
            "\t\t\t\t\t\tNome e cardinalit\u00e0 del nuovo pool di server (nome:cardinalit\u00e0) per i database RAC di tipo POLICY_MANAGED.\n" +
            "\t\t\t\t\t\tNOTA: \u00e8 possibile utilizzare solo una delle opzioni, ovvero -serverPoolList o -newServerPool. Per l\'opzione newServerPool, la cardinalit\u00e0 \u00e8 obbligatoria e deve essere un numero intero positivo maggiore di zero (0).\n" +
            "\t\t-racOneServiceName\n" +
            "\t\t\t\t\t\tNome di servizio per un database RAC One Node.\n" +
            "\t\t-templateInSwlib\n" +
            "\t\t\t\t\t\tIndica se il modello si trova nella libreria software.\n" +
            "\t\t-templateStageLocation\n" +
            "\t\t\tPercorso completamente qualificato per il posizionamento del modello nell\'area intermedia della destinazione host. Assumer\u00e0 il valore predefinito di \"C:\\Temp\" per Windows e di \"/tmp\" in altri ambienti \n" +
            "\t\t-storageType\n" +
            "\t\t\t\t\t\tTipo di memorizzazione preferito per il database.\n" +
            "\t\t\t\t\t\tValori validi:\n" +
            "\t\t\t\t\t\t\t\t- FS per File System.\n" +
            "\t\t\t\t\t\t\t\t- ASM per Automatic Storage Management.\n" +
            "\t\t\t\t\t\t\t\tNota: assume in modo automatico FS se il tipo di memorizzazione non viene fornito.\n" +
            "\t\t-dataFileLocation\n"+
            "\t\t\t\t\t\t" +
            "Posizione dei file di dati.\n"+
            "\t\t-recoveryAreaLocation\n"+
            "\t\t\t\t\t\t" +
            "Posizione dell\'area di recupero rapido.\n"+
            "\t\t-enableArchiving\n"+
            "\t\t\t\t\t\t" + "Indica se \u00e8 l\'archiviazione del database \u00e8 richiesta.\n" +
            "\t\t\t\t\t\tValori validi:\n" +
            "\t\t\t\t\t\t\t\t-TRUE se l\'archiviazione del database \u00e8 richiesta.\n" +
            "\t\t\t\t-FALSE se l\'archiviazione del database non \u00e8 richiesta.\n" +
            "\t\t\t\t\t\t\t\tNOTA: assume in modo automatico FALSE se non viene fornito alcun valore.\n" +
            "\t\t-useOMF\n" +
            "\t\t\t\t\t\tIndica se utilizzare Oracle Managed Files.\n" +
            "\t\t\t\t\t\tValori validi:\n" +
            "\t\t\t\t\t\t\t\t-TRUE se Oracle Managed Files deve essere utilizzato.\n" +
            "\t\t\t\t-FALSE se Oracle Managed Files non deve essere utilizzato.\n" +
            "\t\t\t\t\t\t\t\tNOTA: assume in modo automatico FALSE se non viene fornito alcun valore.\n" +
            "\t\t-listeners\n" +
            "\t\t\t\t\t\tLista separata da virgole di nomi di listener (nome:porta) per la registrazione del database creato. Solo per il tipo di database SINGLE_INSTANCE, viene ignorato per i database RAC.\n" +
            "\t\t-newListener\n" +
            "\t\t\t\t\t\tCrea un nuovo listener (nome:porta) e registra il database. Solo per il tipo di database SINGLE_INSTANCE, viene ignorato per i database RAC.\n" +
            "\t\t-customVars\n" +
            "\t\t\t\u00c8 possibile fornire nuovi valori per le variabili personalizzate del modello specificando coppie nome=valore separate da virgole (nome=valore,nome=valore...). Il nome variabile fornito deve essere presente nel modello.\n" +
            "\t\t-separator\n" +
            "\t\t\tSpecifica il delimitatore di stringa da usare tra le coppie nome-valore per il valore delle opzioni -customVars e -initParams.\n" +
            "\t\t\tIl delimitatore di separazione predefinito \u00e8 \',\'. Questa opzione deve s specificata una volta per ciascuna opzione che richiede un separatore.\n" +
            "\t\t\tNOTA: l\'opzione -separator deve essere specificata per tutte le opzioni che la richiedono o per nessuna.\n" +
            "\t\t-subseparator\n" +
            "\t\t\tSpecifica il delimitatore di stringa da usare tra il nome e il valore in ogni coppia nome-valore per il valore delle opzioni -customVars e -initParams.\n" +
            "\t\t\tIl delimitatore di sottostringa predefinito \u00e8 \'=\'. Questa opzione deve essere specificata una volta per ciascuna opzione che richiede un separatore secondario.\n" +
            "\t\t\tNOTA: l\'opzione -subseparator deve essere specificata per tutte le opzioni che la richiedono oppure per nessuna.\n" +
            "\t\t-initParams\n" +
            "\t\t\t\u00c8 possibile fornire i parametri di inizializzazione specificando coppie nome=valore separate da virgole (nome=valore,nome=valore). Se non vengono forniti, verranno utilizzati i valori predefiniti.\n" +
            "\t\t-isCDB\n" +
            "\t\t\tFlag che indica la creazione del database consolidato. Il valore predefinito \u00e8 Non CDB.\n" +
            "\t\t-createDefaultPDB\n" +
            "\t\t\tFlag che indica la creazione dei pluggable database predefiniti. \u00c8 possibile specificare questo flag solo se \u00e8 specificato il flag \"-isCDB.\n" +
            "\t\t-pdbname\n" +
            "\t\t\tSpecificare un prefisso nome per il nuovo PDB. Questo prefisso verr\u00e0 utilizzato per generare i nomi PDB. Questa opzione pu\u00f2 essere usata ed \u00e8 obbligatori se \u00e8 specificato il flag \"-createDefaultPDB\".\n" +
            "\t\t\tAd esempio, se -pdbname=pdb_prov, i PDB verranno creati con i nomi pdb_prov1,pdb_prov2 e cos\u00ec via a seconda del numero di PDB creati.\n" +
            "\t\tnumOfPdbs\n" +
            "\t\t\tSpecificare il numero di PDB da creare. Il valore predefinito \u00e8 1. Questa opzione pu\u00f2 essere usata solo se \u00e8 specificato il flag \"-createDefaultPDB\".\n" +
            "\t\t-pdbAdminCreds\n" +
            "\t\t\tAssegna i nomi alle credenziali da usare per l\'amministratore PDB. Questi nomi devono esistere in EM come credenziali denominate e devono appartenere all\'utente emcli attualmente collegato. Questa opzione pu\u00f2 essere usata ed \u00e8 obbligatoria se \u00e8 specificato il flag \"-createDefaultPDB\".\n" +
            "\t\t-memoryMgmtType\n" +
            "\t\t\tTipo di gestione della memoria - Valori possibili: ASMM, AMM, MANUAL\n" +
            "\t\t-memoryMgmtTotalMemory\n" +
            "\t\t\tMemoria totale in MB. Valore valido quando memoryMgmtType=AMM\n" +
            "\t\t-memoryMgmtTotalSga\n" +
            "\t\t\tMemoria SGA totale in MB. Valore valido quando memoryMgmtType=ASMM\n" +
            "\t\t-memoryMgmtTotalPga\n" +
            "\t\t\tMemoria PGA totale in MB. Valore valido quando memoryMgmtType=ASMM\n" +
            "\n"+
            "\t Esempi:\n" +            
            "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
            "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
            "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -customVars=name=value,name1=value1 -separator=customVars=\",\" -subseparator=customVars=\"=\"\n"+
            "\t\t\t-memoryMgmtType=ASMM -memoryMgmtTotalSga=950 -memoryMgmtTotalPga=235\n" +
            "\t\t\t-initParams=name1=value1,name2=value2 -separator=initParams=\",\" -subseparator=initParams=\"=\""+
            "\n" +
            "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
            "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
            "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -newListener=NEWLSNR:1527\n" +
            "\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=testRACCli -hostCreds=SYSMAN:cluster_named -sysCreds=SYSMAN:sys -systemCreds=SYSMAN:system -dbsnmpCreds=SYSMAN:dbsnmp\n" +
            "\t\t\t\t\t\t-templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc -dbType=RAC -cluster=cluster1\n" +
            "\t\t\t\t\t\t-dataFileLocation=/u01/share/oradata -recoveryAreaLocation=/u01/share/fra\n" +
            "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=cluster_named\n" +
            "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
            "\t\t\t\t\t\t-dbType=RAC -cluster=cluster1 -racConfigType=POLICY_MANAGED -newServerPool=sp1:2\n" +
            "\t\t \t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
            "\t\t\t\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
            "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host -isCDB\n" +
            "\t\t\t-createDefaultPDB -pdbname=pdb_prov -numOfPdbs=2 -pdbAdminCreds=PDBADMINCREDS"}
    };

    /**
     * ListResourceBundle calls this to build its key-to-value table. Returning the shared static
     * array (not a copy) is enough, because the bundle copies the pairs into its own map on first
     * use and never writes back to the array.
     */
    @Override
    public Object[][] getContents()
    {
        // This override is public, a widening of the protected method it overrides that Java
        // permits, so code in any package can call it and receive this same contents array, not
        // only ListResourceBundle itself. Lookup goes through the bundle's map, so the order of
        // the three rows has no effect on which text a key returns.
        return contents;
    }
}
