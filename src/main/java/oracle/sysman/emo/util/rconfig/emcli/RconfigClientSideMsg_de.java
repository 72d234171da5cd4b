/*
 * Supplies the German help text for a command-line verb that converts a single-instance database
 * into a cluster database, packaged as a ListResourceBundle. The ResourceBundle machinery picks
 * this class by its _de suffix when German text is requested, calls getContents to read the static
 * key/value table, and then answers key lookups from it. The table holds three entries: the title
 * of the verb group, a one-line summary, and the full usage text. That usage text covers the
 * syntax, each option, and worked command examples. No other state is kept, so the only required
 * order is that the table exists before the bundle is first loaded, which static initialization
 * ensures.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * This class provides resources for help messages for client i.e. EMCLI
 */
public class 

RconfigClientSideMsg_de extends ListResourceBundle
{
  static final Object[][] contents =
  {
    { "RCONFIG_HELP_GROUP",            "Verben f\u00FCr Rconfig-Job" },

    // Help messages

    { "RCONFIG_SUMMARY",             "  -- Einzelinstanzdatenbank in RAC-Datenbank konvertieren" },

    { "RCONFIG_USAGE",               "  emcli convert_to_cluster_database \n" +
                                                     "        -sourceTargetName=\"Einzelinstanzdatenbank, die in RAC konvertiert werden muss\"\n" +
                                                     "        \t\t  -sysdbaCreds=\"Benannte Zugangsdaten f\u00FCr den SYSDBA-Benutzer\"\n" + 
                                                     "        -hostCreds=\"Benannte Zugangsdaten f\u00FCr Host\"\n" + 
                                                     "        [-newOracleHome=\"RAC Oracle Home, wenn in anderes Home verschoben wird\"]\n" + 
                                                     "        [-racConfigType=\"ADMIN_MANAGED | POLICY_MANAGED\"]\n" + 
                                                     "        \t[-nodeList=\"Durch Komma getrennte Knotennamen f\u00FCr admin-verwaltete RAC-Datenbank\"]\n" +
                                                     "        [-serverPoolList=\"Durch Komma getrennte Liste der Serverpools f\u00FCr policy-verwaltete Datenbank\"]\n" +
                                                     "        [-databaseArea=\"Shared Storage-Speicherort f\u00FCr Datenbankdateien\"]\n" +
                                                     "        [-recoveryArea=\"Shared Storage-Speicherort f\u00FCr Recovery-Dateien\"]\n" +
                                                     "        [-listenerPort=\"RAC-Listener-Port\"]\n" +
                                                     "        [-instanceNamePrefix=\"Pr\u00E4fix des Instanznamens\"]\n" +
                                                     "        [-suspendAfterCopy="+
                                                              "\"Konvertierungsjob unterbrechen, nachdem Storage in Shared Storage-Bereich kopiert wurde."+
                                                              " Mit dieser Option k\u00F6nnen Sie die Datenbankausfallzeit planen. Die Datenbank wird"+
							      " erst heruntergefahren, wenn der unterbrochene Job wiederaufgenommen wird. Der Job kann"+
							      " mit der Benutzeroberfl\u00E4che des Enterprise Manager-Jobsystems wiederaufgenommen werden.\"]\n\n" +
							  "[ ] gibt an, dass der Parameter optional ist.\n\n"+

							"\n"+
                                                                "Beschreibung\n\n" +
                                                                  "Einzelinstanzdatenbank in RAC-Datenbank konvertieren.\n" +
                                                                "\n\n" +
                                                                  "Optionen\n" +
                                                                "\t-sourceTargetName\n" +
                                                                  "\t\t\tEnterprise Manager-Zielname f\u00FCr die Einzelinstanzdatenbank,. die in eine RAC-Datenbank"+
								  " konvertiert werden muss. Datenbankversionen 10.2.0.1.0 und h\u00F6her werden zur Konvertierung"+
								  " unterst\u00FCtzt. Das Einzelinstanzdatenbankziel muss auf einem der Knoten des Clusters vorhanden sein,"+
								  " in dem die RAC-Datenbank erstellt wird, und das Cluster muss ein Enterprise Manager-Ziel sein.\n\n"+

                                                                "\t-sysdbaCreds\n" +
                                                                  "\t\t\tBenannte Datenbankzugangsdaten mit SYSDBA-Berechtigungen f\u00FCr die Datenbank,"+
                                                                  " die in eine RAC-Datenbank konvertiert werden soll.\n\n"+
 
                                                                "\t-hostCreds\n" +
                                                                  "\t\t\t\t\tBenannte Hostzugangsdaten des Benutzers, der Eigent\u00FCmer der Oracle Home-Installation ist.\n\n" +
                                                                "\t-newOracleHome\n" +
                                                                  "\t\t\tRAC-Oracle Home-Speicherort der konvertierten Datenbank. Muss nur angegeben werden, wenn"+
								  " er nicht mit dem Oracle Home der zu konvertierenden Einzelinstanzdatenbank identisch ist.\n\n"+

                                                                "\t-racConfigType\n" +
                                                                  "\t\t\tRAC-Konfigurationstyp. G\u00FCltige Werte sind POLICY_MANAGED Und ADMIN_MANAGED."+
								  " POLICY_MANAGED gilt nur f\u00FCr Datenbankversionen 11.2 oder h\u00F6her. Der Standardwert ist ADMIN_MANAGED, wenn keine Angabe gemacht wird.\n\t\t\t\t- \n"+

                                                                "\t-nodeList\n" +
                                                                  "\t\t\tListe der g\u00FCltigen Knotennamen f\u00FCr ADMIN_MANAGED RAC-Datenbank. Muss den Knoten"+
								  " enthalten, auf dem die zu konvertierende Einzelinstanzdatenbank vorhanden ist. Wenn keine Angabe gemacht wird,"+
								  " werden alle Knoten in dem Cluster verwendet.\n\n"+

								"\t-serverPoolList\n"+
								  "\t\t\tDurch Komma getrennte Liste der Serverpoolnamen f\u00FCr POLICY_MANAGED RAC-Datenbank. Nur f\u00FCr Datenbankversionen"+
								  " 11.2 oder h\u00F6her anwendbar.\n\n"+

                                                                "\t-databaseArea\n" +
                                                                  "\t\t\tNeuer Speicherort f\u00FCr Datendateien der RAC-Datenbank. "+
								  "Der Speicherort muss f\u00FCr die Knoten des Clusters freigegeben sein. Dabei kann es sich um einen"+
								  " Speicherort f\u00FCr ein Clusterdateisystem oder eine Automatic Storage Management-Datentr\u00E4gergruppe"+
								  " handeln. Wenn keine Angabe gemacht wird, m\u00FCssen die vorhandenen Datenbankdateien bereits im"+
								  " Shared Storage vorhanden sein. Dateien werden w\u00E4hrend der RAC-Konvertierung nicht verschoben.\n\n"+

                                                                "\t-recoveryArea\n" +
                                                                  "\t\t\tSpeicherort des Fast Recovery-Bereichs f\u00FCr Datendateien der RAC-Datenbank. "+
								  "Der Speicherort muss f\u00FCr die Knoten des Clusters freigegeben sein. Dabei kann es sich um einen"+
								  " Speicherort f\u00FCr ein Clusterdateisystem oder eine Automatic Storage Management-Datentr\u00E4gergruppe"+
								  " handeln. Wenn keine Angabe gemacht wird, muss der vorhandene Speicherort des Recovery-Bereichs bereits"+
								  " im Shared Storage vorhanden sein. Er wird w\u00E4hrend der RAC-Konvertierung nicht ge\u00E4ndert.\n\n"+

                                                                "\t-listenerPort\n" +
                                                                  "\t\t\tPort des neuen RAC-Listeners, der f\u00FCr die neue RAC-Datenbank erstellt werden muss."+
                                                                  " Wenn keine Angabe gemacht wird, wird der vorhandene Listener verwendet. Diese Option ist nur f\u00FCr Datenbankbankversionen"+
                                                                  " 10.2 und 11.1 anwendbar. Bei Datenbankversionen 11.2 oder h\u00F6her wird dieser Wert ignoriert und die RAC-Datenbank wird immer mit "+
								  "dem vorhandenen Listener im Cloud Infrastructure Home registriert.\n\n"+

								"\t-instanceNamePrefix\n"+
								  "\t\t\tPr\u00E4fix f\u00FCr den Instanznamen, der f\u00FCr die administratorverwaltete RAC-Datenbank "+
								  "erstellt werden soll. Bei keiner Angabe wird der Standardwert verwendet."+
                                                                "\n\n"+
                                                                "\n" +
                                                                  "Beispiele\n" +
                                                                  "\n" +
                                                                  "Die Einzelinstanzdatenbank namens sidb wird in eine RAC-Datenbank konvertiert, wobei die benannten Datenbankzugangsdaten von sidb mit SYSDBA-Berechtigungen verwendet werden."+
								  " Die benannten Zugangsdaten f\u00FCr den Host werden zusammen mit dem ADMIN_MANAGED RAC-Standardkonfigurationstyp \u00FCbergeben. Die Datenbankdateien und der Recovery-Bereich befinden sich in einem"+
								  " Shared Storage und werden w\u00E4hrend der RAC-Konvertierung nicht ge\u00E4ndert.\n\n"+
                                                                  "emcli convert_to_cluster_database \n" +
                                                                  "-sourceTargetName=sidb \n" +
                                                                  "-sysdbaCreds=sysCreds  \n"+
								  "-hostCreds=hostCreds \n"+
                                                                  "-racConfigType=ADMIN_MANAGED\n" +
                                                                "\n" +

                                                                  "Die Einzelinstanzdatenbank namens sidb wird in eine RAC-Datenbank konvertiert, wobei die benannten Datenbankzugangsdaten von sidb mit SYSDBA-Berechtigungen verwendet werden."+
								  " Die benannten Zugangsdaten f\u00FCr den Host werden zusammen mit dem RAC-Konfigurationstyp POLICY_MANAGED \u00FCbergeben. Da die Version der Datenbank 11.2 oder h\u00F6her"+
								  " ist, muss die durch Komma getrennte Liste der Serverpoolnamen f\u00FCr die POLICY_MANAGED RAC-Datenbank ebenfalls angegeben werden. Ein neuer Speicherort namens"+
								  " +DATA wird erstellt, um die Datendateien der RAC-Datenbank zu speichern. Ein Fast Recovery-Bereich namens +RECOVERY wird zur Speicherung der Recovery-Dateien erstellt.\n\n" +

                                                                  "emcli convert_to_cluster_database \n" +
                                                                  "-sourceTargetName=sidb \n"+            
                                                                  "-sysdbaCreds=sysCreds  \n"+
								  "-hostCreds=hostCreds \n"+
								  "-racConfigType=POLICY_MANAGED\n"+ 
								  "-serverPoolList=sp1,sp2 \n"+
								  "-databaseArea=+DATA \n"+
								  "-recoveryArea=+RECOVERY\n" +
                                                                "\n\n" +
								
 								  "Die Einzelinstanzdatenbank namens sidb wird in eine RAC-Datenbank konvertiert, wobei die benannten Datenbankzugangsdaten von sidb mit SYSDBA-Berechtigungen verwendet werden."+
								  " Die benannten Zugangsdaten f\u00FCr den Host werden angegeben. Die Knotennamen node1 und node 2 f\u00FCr ADMIN_MANAGED RAC-Datenbanken werden ebenfalls angegeben. "+
								  "Ein neuer Speicherort /u01/share/oradata wird zur Speicherung der Datendateien der RAC-Datenbanken erstellt. Ein Fast Recovery-Bereich"+
								  " /u01/share/fra -listenerPort=1525 wird zur Speicherung der Recovery-Dateien erstellt.\n\n" +
                                                                  
								  "\n" +
								"emcli convert_to_cluster_database \n"+
								"-sourceTargetName=sidb \n"+            
								"-sysdbaCreds=sysCreds  \n"+
								"-hostCreds=hostCreds \n"+
								"-nodeList=node1,node2\n"+
								"-databaseArea=/u01/share/oradata \n"+
								"-recoveryArea=/u01/share/fra -listenerPort=1525\n" 

								}

   };



  /**
   *  This method returns the strings for this bundle
   *
   *@return    Strings
   */
  public  Object[][]  getContents()
  {
    // This method is declared public, although the ListResourceBundle method it overrides is
    // protected. Java allows an override to widen access, so code in other classes can also read
    // the table. As with other list bundles, the framework reads this array once and caches the
    // entries. The static array itself is returned without a copy and is reachable from any
    // caller, so callers must treat it as read-only. Any change to a row would be seen by every
    // later reader of contents, even though a bundle that is already loaded keeps its cached
    // values.
    return  contents;
  }
}
