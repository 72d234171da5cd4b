/*
 * Supplies the German text for the database discovery command: the command description and
 * example, option help, the long description of the input file format, a progress message, and
 * result and error messages, each stored under a fixed key. The Java resource-bundle machinery
 * calls getContents to obtain the single static key/value table, and callers then look messages up
 * by key when a German locale is in effect. Several values carry a {0} argument slot that must be
 * kept so a supplied value can still be placed into the text. The long help values are Java text
 * blocks, so their layout depends on escape sequences and indentation rules rather than on how the
 * source lines look.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * The _de suffix makes ResourceBundle.getBundle pick this class for German locales. Any key
 * missing here falls through to the parent bundle in the lookup chain. For that reason, each key
 * must be spelled exactly as callers request it, including case, or the German text is silently
 * skipped.
 */
public class DBDiscoveryOMSSideMsg_de extends ListResourceBundle{
  
  /**
   * Each row is a two-element {key, value} pair. ListResourceBundle copies the rows into a lookup
   * map on first use. A null key or null value raises NullPointerException, and a repeated key
   * keeps the later row. In the text-block values, a backslash at the end of a source line joins
   * the next line without a line break, so visible breaks come only from the \n escapes.
   * Whitespace shared by every line of a block is stripped before escapes are processed. In
   * CLOUD_DB_DISCOVERY_EXAMPLE, the three shared tabs are removed while the four spaces before the
   * command name stay. In VERB_USAGE_ERROR, \s leaves one trailing space that stripping would
   * otherwise drop.
   */
  static final Object[][] contents = {
    { "SUCCESSFUL_PROMOTION_MSG"                       , "Die folgenden Ziele wurden erfolgreich auf {0} hinzugef\u00fcgt:" },

     
    { "DB_DISCOVERY_EXAMPLE"                           , 
                     "emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote> <-add_missing_cluster> <-check>" },


    
    { "DB_DISCOVERY_FILE_KEY_OPTION"                   , "Diese Datei enth\u00e4lt die Voreinstellungen, die zum Hinzuf\u00fcgen einer Datenbank verwendet werden m\u00fcssen.\n" +
        """
\n\
Die Datei muss in Bl\u00f6cken organisiert sein, wobei jeder Block zu einem bestimmten Host/Cluster geh\u00f6rt.\
\nJeder Eingabeblock muss in jeder Zeile den Host-/Clusternamen, die Datenbankzugangsdaten und den Zieltyp enthalten.\
\nOptional kann jeder Eingabeblock auch Discoveryhinweise wie Discoverytimeout, Datenbankstatus usw. enthalten.\
\nEingabebl\u00f6cke werden durch eine leere Zeile getrennt.\
\n\
\nDatenbankzugangsdaten werden als Paare aus Datenbankname und Zugangsdaten (Benutzername, Kennwort, Rolle) angegeben.\
\nWenn Sie gemeinsame Datenbankzugangsdaten f\u00fcr alle Datenbanken auf einem bestimmten Host angeben m\u00f6chten,\
\nk\u00f6nnen Sie "*" anstelle des Datenbanknamens angeben.\
\n\
\nDer Zieltyp kann angegeben werden als:\
\n\ta) "rac_database" bei einer RAC-Datenbank oder\
\n\tb) "oracle_database" bei einer Einzelinstanzdatenbank.\
\n\
\nASM-Zugangsdaten k\u00f6nnen wie folgt angegeben werden:\
\nasm_creds=Benutzername,Kennwort,Rolle\
\n\
\nZiele k\u00f6nnen auch zu Gruppen hinzugef\u00fcgt werden. Hierzu muss "group_names" angegeben werden.\
\nGruppennamen werden durch Kommas getrennt. Sie k\u00f6nnen wie folgt angegeben werden:\
\ngroup_names=Gruppenname 1,Gruppenname 2,Gruppenname 3.\
\n\
\nDie Namen der Ziele, die hinzugef\u00fcgt/hochgestuft werden, k\u00f6nnen mit Pr\u00e4fix/Suffix wie folgt hinzugef\u00fcgt werden:\
\ndb_name_prefix=Pr\u00e4fixmuster\
\ndb_name_suffix=Suffixmuster\
\n\
\nDie Zieleigenschaften (globale/vom Benutzer hinzugef\u00fcgte Eigenschaften) k\u00f6nnen \u00fcber folgende Eingabe gespeichert werden:\
\nglobal_props=Name Eigenschaft 1: Wert Eigenschaft 1, Name Eigenschaft 2: Wert Eigenschaft 2\
\nuser_added_props=Name Eigenschaft 1: Wert Eigenschaft 1, Name Eigenschaft 2: Wert Eigenschaft 2\
\n\
\n**Struktur der Eingabedatei, wenn der Hostname angegeben wird:\
\n\t<host_name=Name des Hostrechners>\
\n\t<db_creds=Zielname:Benutzername,Kennwort,Rolle>\
\n\t<target_type=Zieltyp - optional>\
\n\t<discovery_hints - optional>\
\n   <asm_creds=Benutzername,Kennwort,Rolle - optional>\
\n   <group_names=Gruppenname 1,Gruppenname 2,Gruppenname 3 - optional>\
\n   <db_name_prefix=Pr\u00e4fixmuster - optional>\
\n   <db_name_suffix=Suffixmuster - optional>\
\n\t<global_props=Name Eigenschaft 1: Wert Eigenschaft 1 - optional>\
\n\t<user_added_props=Name Eigenschaft 1: Wert Eigenschaft 1 - optional>\
\n\t\n\tBeispiel f\u00fcr den Inhalt der Datei (2 Eingabebl\u00f6cke in der Datei):\
\n\t-----------------\
\n\thost_name=host1.example\
\n\tdb_creds=db1:user1,password,role1\
\n\tdb_creds=db2:user2,password,role1\
\n\ttarget_type=oracle_database\
\n   asm_creds=user3,password,role2\
\n   group_names=group1,group2\
\n\
\n\thost_name=host2.example\
\n\tdb_creds=*:user1,password,role1\
\n\ttarget_type=rac_database\
\n\tdb_status=up\
\n\tdb_name_prefix=prefix_\
\n   db_name_suffix=_suffix\
\n   global_props=Kommentar:Test,Kontakt:4444,Kostenstelle:CC\
\n\t  \
\n**Struktur der Eingabedatei, wenn der Clustername angegeben wird:\
\n\t<cluster_name=Name des Clusters>\
\n\t<db_creds=Zielname:Benutzername,Kennwort,Rolle>\
\n\t<target_type=Zieltyp - optional>\
\n\t<discovery_hints - optional>\
\n   <asm_creds=Benutzername,Kennwort,Rolle - optional>\
\n   <group_names=Gruppenname 1,Gruppenname 2,Gruppenname 3 - optional>\
\n   <db_name_prefix=Pr\u00e4fixmuster - optional>\
\n   <db_name_suffix=Suffixmuster - optional>\
\n\t<global_props=Name Eigenschaft 1: Wert Eigenschaft 1 - optional>\
\n\t<user_added_props=Name Eigenschaft 1: Wert Eigenschaft 1 - optional>\
\n\t\n\tBeispiel f\u00fcr den Inhalt der Datei (2 Eingabebl\u00f6cke in der Datei):\
\n\t-----------------\
\n\tcluster_name=cluster1\
\n\tdb_creds=db1:user1,password,role1\
\n\tdb_creds=db2:user2,password,role2\
\n\ttarget_type=oracle_database\
\n   asm_creds=user3,password,role2\
\n   group_names=group1,group2\
\n\
\n\tcluster_name=cluster2\
\n\tdb_creds=*:user1,password,role1\
\n\ttarget_type=rac_database\
\n\tdb_status=up\
\n   db_name_prefix=prefix_\
\n   db_name_suffix=_suffix\
\n\tglobal_props=Kommentar:Test,Kontakt:4444,Kostenstelle:CC
""" },
    
     { "DEBUG_OPTION"                                  , "F\u00fchrt das Verb im Verbose-Modus zu Debugging-Zwecken aus." },
     
    { "PROMOTE_OPTION"                                 , "Stuft NYM-Ziele hoch." },
    
    { "ADD_CLUSTER_OPTION"                             , "F\u00fcgt das Cluster hinzu, wenn der angegebene Host g\u00fcltig ist, das entsprechende Cluster aber nicht hinzugef\u00fcgt wurde." },
    
    { "DISCOVER_CHECK_OPTION"                          , "F\u00fchrt die Discovery durch und zeigt die Ergebnisse an. F\u00fcgt die Ziele jedoch nicht hinzu." },
    
    {"NO_PROMOTE_MSG"                                  , "Keine Ziele in {0} hinzugef\u00fcgt"},
    
    { "DISCOVERY_FAILURE_MESSAGE"                      , "Discovery war nicht erfolgreich. Pr\u00fcfen Sie die Verwendung des Verbs und das Format der Eingabedatei." },
     
    { "DB_DISCOVERY_VERB_DESCR"                        , 
            """
 Ermittelt Einzelinstanz-, RAC- und integrierbare Datenbanken zusammen mit ihren zugeh\u00f6rigen Zielen und f\u00fcgt diese hinzu oder stuft sie hoch,\n \
 wie in den Voreinstellungen in der Eingabedatei festgelegt. \n""" },
   
    { "RQRD_PARAMS_FAIL_MSG"                           , 
            """
Der Dateiinhalt ist leer, oder die erforderlichen Parameter wurden nicht angegeben. \
Bereitgestellter Dateiinhalt:\n{0}\n\nDie Verwendung des Verbs wird in dem Hilfetext zu dem Verb beschrieben.""" },
    
    { "CLS_FOR_RACDB"                                  , "Geben Sie den Clusternamen an, um eine RAC-Datenbank hinzuzuf\u00fcgen" },
    
    { "PROMOTED_TARGETS_MSG"                           , "Die folgenden Ziele wurden erfolgreich auf {0} hochgestuft:" },
    { "CONN_FAILURE_MSG"                               , "Verbindung konnte f\u00fcr die folgenden Ziele auf {0} nicht hergestellt werden. Sie werden jedoch weiter hinzugef\u00fcgt:" },
    
    { "WRONG_CREDS_MSG"                                , "Die folgenden Ziele k\u00f6nnen auf {0} wegen falscher Zugangsdaten nicht hinzugef\u00fcgt werden. " +
                                                      		"Geben Sie die korrekten Zugangsdaten an, und wiederholen Sie den Vorgang:" },

    { "VERB_USAGE_ERROR"                               ,
            """
Verwendungsfehler.\
\n  emcli discover_db\
\n        -input_file=db_discovery_file:"<vollqualifizierter Pfad von db_discovery_file.txt>"\
\n        [-debug] [-promote] [-add_missing_cluster] [-check]\
\n\
\nF\u00fchren Sie "emcli help discover_db" aus, um weitere Beispiele zu erhalten.\
\n\s""" },
   
    { "INPUT_FILE_ERROR"                               , 
            """
Bei der Verarbeitung des Dateiinhalts ist ein Fehler aufgetreten. \
\nDas erwartete Format der Eingabedatei ist: \
\n host_name=<host_name> \
\n db_creds=<db_name>:<user_name>,<password>,<role> \
\ntarget_type=<target_type> \
\n<discovery_hints> \
\n  ODER  \
\ncluster_name=<cluster_name> \
\n db_creds=<db_name>:<user_name>,<password>,<role> \
\ntarget_type=<target_type> \
\n<discovery_hints> \
\n\n -> Zieltyp ist ein optionaler Parameter. \
\n-> <db_name> in db_creds ist ein optionaler Parameter. \
\n-> Discovery-Hinweise sind optional und k\u00f6nnen folgenderma\u00dfen angegeben werden: \
discovery_timeout=<time>. \
\n"""  },
    
    { "VERB_PROGRESS_MSG"                              , "Warten Sie, w\u00e4hrend die Ziele ermittelt und hinzugef\u00fcgt/hochgestuft werden..." },
    
	{ "CLOUD_DB_DISCOVERY_EXAMPLE"                     ,
			"""
			    emcli add_cloud_db_target -credentials="UserName:dbsnmp;password:dbsnmp;Role:Normal" \n \
			-host="host.us.example" -target_name="myatp" -target_type="oracle_cloud_atp"  \n \
			-zip_file_location="/emcli/mywallet.zip" -service_name="tp\""""},
	
    { "CLOUD_DB_DISCOVERY_VERB_DESCR"                  , "Ermittelt Autonomous Cloud Databases und stuft sie zu EM hoch"  }
    
    
       
  }
/**
 * Ends the static initializer. The array is built once, when the class is initialized, and the
 * same instance is shared by every lookup through this bundle.
 */
;
  
  /**
   * ListResourceBundle calls this hook when it first needs its lookup table, then answers
   * getString and getObject from the map it built. Keys are therefore read from this method, not
   * from the field directly.
   */
  @Override
  protected Object[][] getContents(){
     // Hands back the static array itself rather than a copy, so every call yields the same
     // object.
     return contents;
  }
}
