/*
 * Supplies the Italian wording for the server-generated alert metric emcli verb as a
 * ListResourceBundle selected by ResourceBundle.getBundle for an Italian locale via the _it
 * suffix. It defines the same three keys as the other language bundles: help group title, summary
 * line and usage text. The entries are read through getContents once and held in the bundle's own
 * map. A key absent here is resolved by the parent bundles getBundle attached.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Derives only from ListResourceBundle, so it contributes entries solely through getContents and
 * inherits none from a message class.
 */
public class DBSvrGenAlertMetClientSideMsg_it extends ListResourceBundle
{
  /**
   * Unlike the other language bundles, this usage text also translates the placeholders in the
   * syntax lines, such as nome_gruppo and nome_destinazione1:tipo_destinazione1. The flag names
   * -group, -targets, -fix, -verbose and -help stay literal because they are what the user types.
   * Keys must match the other bundles character for character. Adjacent "\n" + "\n" pieces give
   * the blank lines between sections, and the two tabs before the summary text are kept in the
   * returned value.
   */
  private static final Object[][] contents = 
    {
      {"SVRGENMET_HELP_GROUP",                     "Verbi delle metriche di alert generate dal server"},
      
      {"VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY",   "\t\t Verbo delle metriche di alert generate dal server"},
      
      {"VALIDATE_SVR_GEN_ALERT_METRICS_USAGE", 
       " emcli validate_server_generated_alerts\n" +
       "     [-group=\"nome_gruppo\" [-fix] [-verbose]]\n" +
       "     [-targets=\"<nome_destinazione1:tipo_destinazione1;nome_destinazione2:tipo_destinazione2>\" [-fix] [-verbose]]\n" +
       "     [-help]\n" + "\n" +
       "  Versione: 1\n" + "\n" +
       "  Descrizione:\n" +
       "     è possibile usare questo verbo per confrontare e sincronizzare le soglie delle metriche degli\n" +
       "     alert generati dal database server tra Enterprise Manager e i database di destinazione. Per\n" +
       "     eseguire questo verbo, è possibile specificare una o più destinazioni del database oppure un\n" +
       "     gruppo di Enterprise Manager. Se si specifica un gruppo, le operazioni di confronto e sincronizzazione\n" +
       "     verranno eseguite per tutte le destinazioni del database incluse nel gruppo e in tutti i relativi sottogruppi.\n" +
       "     Il verbo genera una riga per ciascuna soglia della metrica degli alert generati dal server che\n" +
       "     non è sincronizzata. Ogni riga conterrà dettagli quali il nome della metrica, il nome dell'oggetto,\n" +
       "     le soglie critica e di avvertenza in EM e il database di destinazione. Ciascun valore sarà\n" +
       "     separato da una virgola. Utilizzare l'opzione -verbose per ottenere un report dettagliato\n" +
       "     delle soglie non sincronizzate.\n" +
       "     È possibile usare il verbo per sincronizzare le soglie tra EM e il database di destinazione\n" +
       "     specificando l'opzione -fix. La sincronizzazione utilizza EM come fonte di attendibilità.\n" +
       "     Durante l'operazione di sincronizzazione, verrà eseguito il PUSH delle soglie delle metriche\n" +
       "     degli alert generati dal server in EM sui database di destinazione.\n" + "\n" +
       "  Opzioni:\n" +
       "     -fix: sincronizza le soglie delle metriche degli alert generati dal server tra Enterprise Manager e le destinazioni database specificate.\n" +
       "     -group: nome del gruppo di Enterprise Manager.\n" +
       "     -help: visualizza il messaggio della Guida in linea.\n" +
       "     -targets: coppie nome destinazione/tipo destinazione. Questa opzione e l'opzione -group sono ad esclusione reciproca.\n" +
       "     -verbose: fornisce un report dettagliato delle soglie non sincronizzate.\n" + "\n" +
       "  Note:\n" +
       "     - il verbo potrebbe non riuscire a eseguire il PUSH di alcune metriche nel database di destinazione a causa di uno o più oggetti inesistenti, ad esempio una tablespace inesistente.\n" +
       "     - Il formato di output predefinito del comando è CSV (valori separati da virgole).\n" + "\n" +
       "  Esempi:\n" +
       "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
       "        Confronta le soglie per tutte le destinazioni valide nel gruppo 'ProdGroup'.\n" + "\n" +
       "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" +
       "        Confronta e corregge le soglie per tutte le destinazioni valide nel gruppo 'ProdGroup'.\n" + "\n" +
       "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" +
       "        Confronta le soglie tra Enterprise Manager e 'ProdDb' (incluse le istanze RAC) e 'TestDb', singolarmente.\n" + "\n" +
       "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" +
       "        Confronta e corregge le soglie tra Enterprise Manager e i database di destinazione 'ProdDb' e 'TestDb', singolarmente.\n" + "\n" +
       "     emcli validate_server_generated_alerts -help\n" +
       "        Mostra questo messaggio."},
    };

  /**
   * ListResourceBundle calls this when first building its key table. The same static array is
   * returned each time rather than a fresh copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
