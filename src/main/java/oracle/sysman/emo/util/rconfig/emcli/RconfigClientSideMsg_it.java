/*
 * Supplies the Italian text for the Rconfig command line client: a help group title, a one-line
 * summary and the full usage page of the convert_to_cluster_database verb.
 * ResourceBundle.getBundle picks this class by the "_it" suffix when the requested locale is
 * Italian. The JDK's ListResourceBundle then calls getContents once and indexes the returned pairs
 * by key, so callers only ever see the strings through getString or getObject. Keys not defined
 * here are looked up in the less specific bundles that share the same base name, if such bundles
 * exist on the classpath.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * Instances are created reflectively by ResourceBundle loading, which needs this public class to
 * have a public no-argument constructor; the implicit default constructor provides it. Each key
 * here must match, character for character, the key the client code asks for, because a lookup
 * that finds no key in this bundle or its parents throws MissingResourceException.
 */
public class RconfigClientSideMsg_it extends ListResourceBundle
{
	/**
	 * Each inner array is one pair: element 0 is the String key and element 1 is the value
	 * returned for that key. There are three pairs: RCONFIG_HELP_GROUP, RCONFIG_SUMMARY and
	 * RCONFIG_USAGE. The usage value is a single string joined from literals with "+". Because
	 * every part is a compile-time constant, the join happens at compile time and costs nothing
	 * when the class loads. Line breaks come from the embedded "\n" sequences and the indentation
	 * from literal tab characters, so editing the text means keeping those sequences where the
	 * layout needs them. For example, the example commands that end the page print as one option
	 * per line only because each literal ends in "\n". The trailing empty literal adds no
	 * characters. The field is static, so every instance of this bundle shares the same outer and
	 * inner arrays.
	 */
	static final Object[][] contents = 
	{
			{
				"RCONFIG_HELP_GROUP",		"Verbi del job Rconfig"
			},
			{
				"RCONFIG_SUMMARY",		"  -- Converte un database a istanza singola in un database Real Application Cluster (RAC)"
			},
			{
				"RCONFIG_USAGE",		
			    "  emcli convert_to_cluster_database \n" +
				"        -sourceTargetName=\"Destinazione database a istanza singola da convertire in RAC\"\n" +
				"        -sysdbaCreds=\"Credenziali denominate per l'utente SYSDBA\"\n" +
				"        -hostCreds=\"Credenziali denominate per l'host\"\n" + 
				"        [-newOracleHome=\"Oracle home RAC, da specificare se viene eseguito lo spostamento in una home diversa\"]\n" +
				"        [-racConfigType=\"ADMIN_MANAGED | POLICY_MANAGED\"]\n" +
				"        [-nodeList=\"Lista separata da virgole di nomi di nodo per un database RAC gestito da amministratore.\"]\n" +
				"        [-serverPoolList=\"Lista separata da virgole di pool di server per un database gestito mediante criteri.\"]\n" +
				"        [-databaseArea=\"Posizione di memorizzazione condivisa per i file di database\"]\n" + 
				"        [-recoveryArea=\"Posizione di memorizzazione condivisa per i file di recupero\"]\n" + 
				"        [-listenerPort=\"Porta del listener RAC\"]\n" +
				"        [-instanceNamePrefix=\"Prefisso nome istanza\"]\n" +
				"        [-suspendAfterCopy=\"Sospende il job di conversione dopo la copia della memoria in un'area di memorizzazione condivisa. Usare questa opzione per pianificare il tempo di inattività del database. Il database verrà chiuso solo alla ripresa del job sospeso. Per riprendere l'esecuzione del job è possibile utilizzare l'interfaccia utente del servizio per l'esecuzione di job di Enterprise Manager\".]\n" +
				"\n" +
				"Le parentesi quadre [] indicano che il parametro è facoltativo.\n" +
				"\n" +			
				"\n" +
				"Descrizione\n" + 
				"\n" +
				"converte un database a istanza singola in un database RAC (Real Application Cluster).\n" + 
				"\n" +
				"\n" +
				"Opzioni\n" + 
				"	-sourceTargetName\n" + 
				"			Nome destinazione Enterprise Manager del database a istanza singola da convertire in database RAC. La conversione supporta le versioni 10.2.0.1.0 e successive del database. La destinazione database a istanza singola deve esistere in uno dei nodi del cluster in cui verrà creato il database RAC e il cluster deve essere una destinazione Enterprise Manager.\n" +
				"\n" + 
				"	-sysdbaCreds\n" + 
				"			Credenziali database denominate con privilegi SYSDBA sul database da convertire in database RAC.\n" +
				"\n" +
				"	-hostCreds\n" +
				"		Credenziali host denominate dell'utente proprietario dell'installazione della Oracle home.\n" +
				"\n" +
				"	-newOracleHome\n" + 
				"			Posizione della Oracle home RAC del database convertito. Deve essere fornita solo se diversa da quella della Oracle home del database a istanza singola da convertire.\n" +
				"\n" + 
				"	-racConfigType\n" +
				"			Tipo di configurazione RAC. I valori validi sono POLICY_MANAGED e ADMIN_MANAGED. POLICY_MANAGED è valori solo per versioni di database 11.2 o successive. Se non viene specificato alcun valore, l'impostazione predefinita è ADMIN_MANAGED.\n" + 
				"				- \n" + 
				"	-nodeList\n" +
				"			Lista dei nomi nodo validi per il database RAC di tipo ADMIN_MANAGED. Deve includere il nodo in cui si trova il database a istanza singola da convertire. Se la lista non viene fornita, verranno usati tutti i nodi del cluster.\n" +
				"\n" + 
				"	-serverPoolList\n" + 
				"			Lista separata da virgole di nomi di pool di server per i database RAC di tipo POLICY_MANAGED. Applicabile solo per la versione 11.2 o per le versioni successive del database.\n" + 
				"\n" +
				"	-databaseArea\n" + 
				"			La nuova posizione per i file di dati del database RAC. Deve trattarsi di una posizione condivisa dai nodi del cluster e può essere una posizione del file system cluster o un gruppo di dischi Automatic Storage Management. Se la posizione non viene specificata, i file di database esistenti devono essere già presenti nella memoria condivisa e non verranno spostati durante la conversione RAC.\n" +
				"\n" + 
				"	-recoveryArea\n" +
				"			La posizione dell'area di recupero rapido del database RAC. Deve trattarsi di una posizione condivisa dai nodi del cluster e può essere una posizione del file system cluster o un gruppo di dischi Automatic Storage Management. Se non viene specificata, la posizione dell'area di recupero rapido esistente deve essere già presente nella memoria condivisa e non verrà modificata durante la conversione RAC.\n" +
				"\n" + 
				"	-listenerPort\n" + 
				"			La porta del nuovo listener RAC da creare per il nuovo database RAC. Se non viene specificata, verrà utilizzato il listener esistente. Questa opzione è applicabile solo alle versioni 10.2 e 11.1 del database. Per le versioni 11.2 e successive del database questo valore viene ignorato e il database RAC viene registrato sempre con il listener esistente nella home dell'infrastruttura cloud.\n" +
				"\n" +
				"	-instanceNamePrefix\n" + 
				"			Prefisso per il nome dell'istanza da creare per il database RAC gestito da un amministratore. Se non viene fornito, viene utilizzato il valore predefinito.\n" + 
				"\n" + 
				"\n" +
				"Esempi\n" +
				"\n" +
				"Il database a istanza singola denominato sidb viene convertito in un database RAC utilizzando le credenziali database denominate di sidb con privilegi SYSDBA. Vengono passate le credenziali denominate per l'host assieme al tipo di configurazione RAC ADMIN_MANAGED predefinito. I file del database e l'area di recupero si trovano in una memoria condivisa e non cambiano durante la conversione RAC.\n" + 
				"\n" +
				"emcli convert_to_cluster_database \n" + 
				"-sourceTargetName=sidb \n" +
				"-sysdbaCreds=sysCreds  \n" +
				"-hostCreds=hostCreds \n" +
				"-racConfigType=ADMIN_MANAGED\n" +
				"\n" +
				"Il database a istanza singola denominato sidb viene convertito in un database RAC utilizzando le credenziali database denominate di sidb con privilegi SYSDBA. Vengono passate le credenziali denominate per l'host assieme al tipo di configurazione RAC POLICY_MANAGED. Poiché la versione del database è 11.2 o successiva, è necessario fornire anche la lista separata da virgole dei nomi dei pool di server per il database RAC POLICY_MANAGED. Viene creata una nuova posizione denominata +DATA per memorizzare i file di dati del database RAC. Viene creata un'area di recupero rapido denominata +RECOVERY per memorizzare i file di recupero.\n" +
				"\n" +
				"emcli convert_to_cluster_database \n" + 
				"-sourceTargetName=sidb \n" +
				"-sysdbaCreds=sysCreds  \n" +
				"-hostCreds=hostCreds \n" +
				"-racConfigType=POLICY_MANAGED\n" + 
				"-serverPoolList=sp1,sp2 \n" + 
				"-databaseArea=+DATA \n" +
				"-recoveryArea=+RECOVERY\n" +
				"\n" + 
				"\n" + 
				"Il database a istanza singola denominato sidb viene convertito in un database RAC utilizzando le credenziali database denominate di sidb con privilegi SYSDBA. Vengono fornite le credenziali denominate per l'host. Vengono forniti anche i nomi nodo node1 e node 2 per il database RAC ADMIN_MANAGED. Viene creata una nuova posizione denominata /u01/share/oradata per memorizzare i file di dati del database RAC. Viene creata un'area di recupero rapido denominata /u01/share/fra -listenerPort=1525 per memorizzare i file di recupero.\n" + 
				"\n" + 
				"\n" +
				"emcli convert_to_cluster_database \n" +
				"-sourceTargetName=sidb \n" +
				"-sysdbaCreds=sysCreds  \n" +
				"-hostCreds=hostCreds \n" +
				"-nodeList=node1,node2\n" +
				"-databaseArea=/u01/share/oradata \n" +
				"-recoveryArea=/u01/share/fra -listenerPort=1525\n" +
				"" 
			}
	};
    			
			
	/**
	 * Returns the resource contents.
	 * @return A 2 dimensional array of Strings.
	 */
	public Object[][] getContents()
	{
		// The shared static array is returned as it is rather than as a copy, so a change made
		// through this reference would be seen by every later caller. ListResourceBundle reads the
		// pairs once when it builds its lookup table, so that table keeps the values it read at
		// that time. For example, getString("RCONFIG_SUMMARY") yields the line that begins with "
		// -- Converte", including its two leading spaces.
		return contents;
	}
}
