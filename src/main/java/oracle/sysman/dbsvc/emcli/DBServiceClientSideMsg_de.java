/*
 * Supplies German help text for the emcli verbs that work on database service targets: a title for
 * the help group, then a one-line summary and a multi-line usage text for each of four verbs. The
 * class is a ListResourceBundle, so a ResourceBundle lookup gets its data by calling getContents,
 * which returns the static key/value table. Keys come in pairs named VERB_SUMMARY and VERB_USAGE.
 * Only the prose is translated. Verb names, option names, placeholders and example values stay
 * exactly as they are typed on the command line, so the German text describes the same syntax as
 * every other locale.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

/**
 * Holds only the German table. When the bundle is loaded through ResourceBundle.getBundle for a
 * German locale, a key missing here is looked up in the parent bundle that getBundle links. That
 * way, a verb added to the base bundle without a German translation still gets text.
 */
public class DBServiceClientSideMsg_de extends ListResourceBundle
{

  /**
   * Each row is a {key, value} pair. ListResourceBundle builds a hash map from these rows on the
   * first lookup. If a key appears twice, one row replaces the other. A null key or value makes
   * that first lookup throw NullPointerException. Every value is a String, so getString works for
   * each key; a value of another type would make getString throw ClassCastException. Literals
   * joined with + are folded into one constant string, so each usage text is a single value. Its
   * \n breaks and leading spaces fix how it prints. The worked example shows the target name rule:
   * service_grp_name "db" plus "_" plus cloud_service_name "serv1" gives "db_serv1".
   */
  private static final Object[][] contents =
  {

    { "DBSERVICE_HELP_GROUP"                     , "Verben \"Oracle Database as a Service\""},
    { "GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY"   , "\t\t  -- Ruft Details des Oracle-Datenbanksystemziels aus eindeutigem DB-Namen ab" },
    { "GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE",
           "emcli get_db_sys_details_from_dbname\n" +
           "      -db_unique_name=\"db_unique_name\"\n" +
           "\n  Beschreibung:\n    Verwenden Sie dieses Verb, um Details des Oracle-Datenbanksystemziels aus eindeutigem DB-Namen abzurufen" +
           "\n\n  Optionen:" +
           "\n    -db_unique_name\n        Eindeutiger DB-Name der Datenbank.\n\n"
    },
    { "SET_DB_SERVICE_PROPERTIES_SUMMARY"   , "\t\t  -- Legt Eigenschaften von DB-Serviceziel fest" },
    { "SET_DB_SERVICE_PROPERTIES_USAGE",
           "emcli set_db_service_properties\n" +
           "      -db_unique_name=\"db_unique_name\"\n" +
	   " -property_name=\"property_name\" -property_value=\"property_value\"\n" +
           "  Beschreibung:\n    Verwenden Sie dieses Verb, um Eigenschaften des DB-Serviceziels festzulegen, indem der eindeutige DB-Name des zugrunde liegenden DB-Ziels und der Eigenschaftsname/-wert für das Serviceziel angegeben werden" +
           "\n\n  Optionen:" +
           "\n    -db_unique_name\n        Eindeutiger DB-Name der Datenbank.\n" +
	   "    -property_name\n        Eigenschaftsname des DB-Serviceziels.\n" +
	   "    -property_value\n        Eigenschaftswert des DB-Serviceziels.\n\n"
    },
    { "CONFIG_DB_SERVICE_TARGET_SUMMARY"   , "\t\t  -- Konfiguriert DB-Serviceziel für Oracle Cloud" },
    { "CONFIG_DB_SERVICE_TARGET_USAGE",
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
	   "\n  Beschreibung:" +
           "\n    Verwenden Sie dieses Verb, um das DB-Serviceziel für Oracle Public Cloud zu erstellen." +
           "\n\n  Optionen:" +
           "\n    -database_unique_name\n        DBName-Eigenschaft von Datenbankziel, auf dem das DB-Serviceziel basiert.\n" +
           "    -service_grp_name\n        Servicegruppenname von DB-Serviceziel. Der DB-Servicezielname ist service_grp_name_cloud_service_name.\n" +
           "    -cloud_service_name\n        Cloud Service-Name.\n" +
           "    -operation\n        Vorgang zur Ausführung mit DB-Serviceziel, Beispiel: Create.\n" +
           "    -schema_name\n        Name des Schemas, das mit DB-Serviceziel verknüpft ist.\n" +
           "    -tablespace_name\n        Name des Tablespace, der mit DB-Serviceziel verknüpft ist.\n" +
           "    -subscription_id\n        Wert der Kostenstelleneigenschaft von DB-Serviceziel.\n" +
           "    -customer_name\n        Wert von Kontakteigenschaft von DB-Serviceziel.\n" +
           "    -csi_number\n        Wert von Kommentareigenschaft von DB-Serviceziel.\n" +
           "    -connection_service_name\n        Name des DB-Service, der mit DB-Serviceziel verknüpft ist.\n" +
           "    -cloud_service_version\n        Cloud Service-Version von DB-Serviceziel.\n" +
           "    -l_o_b\n        Wert von Geschäftsbereichseigenschaft von DB-Serviceziel.\n" +
           "\n  Exitcodes:\n" +
	   "    0  Bei Erfolg\n" +
           "       Ein Wert ungleich Null, bedeutet, dass die Ausführung nicht erfolgreich war." +
           "\n\n  Beispiele:\n" +
           "    1. emcli config_db_service_target\n" +
           "             -database_unique_name=\"db.example.com\"\n" +
           "             -service_grp_name=\"db\"\n" +
           "             -cloud_service_name=\"serv1\"\n" +
           "             -operation=\"Create\"\n" +
           "             -schema_name=\"HR\"\n" +
           "             -tablespace_name=\"SYSTEM\"\n" +
           "             -connection_service_name=\"nservice1\"\n\n" +
           "      Dieser Befehl würde das DB-Serviceziel \"db_serv1\" mit dem angegebenen Schema, dem Tablespace-Namen und dem Verbindungsservicenamen erstellen.\n" +
           "      Das DB-Serviceziel würde auf dem DB-Ziel mit der DBName-Eigenschaft als db.example.com basieren.\n\n"
    },
    { "RENAME_PDB_SUMMARY"   , "\t\t  -- Benennt integrierbare Datenbank um" },
    { "RENAME_PDB_USAGE",
           "  emcli rename_pdb\n" +
           "      -from_pdb_name=\"from_pdb_name\" -to_pdb_name=\"to_pdb_name\"\n" +
           "      -parent_cdb_target=\"parent_cdb_target_name:parent_cdb_target_type\"\n" +
           "      -cdb_creds=\"em_cred_owner:em_named_cred\" -op_at=\"ONLY_EM|BOTH\"\n" +
           "\n  Beschreibung:\n" +
	   "    Verwenden Sie dieses Verb zur Umbenennung der integrierbaren Datenbank" +
           "\n\n  Optionen:\n" +
           "    -from_pdb_name\n        Ursprünglicher Name der umzubenennenden integrierbaren Datenbank.\n" +
           "    -to_pdb_name\n        Neuer Name, in den die integrierbare Datenbank umbenannt werden muss.\n" +
           "    -parent_cdb_target\n       Zielname und Typ der Containerdatenbank, in der die integrierbare Datenbank enthalten ist, die umbenannt wird.\n" +
	   "    -cdb_creds\n        Enterprise Manager-Zugangsdaten für Containerdatenbankziel.\n" +
	   "        Format EM_CRED_OWNER:EM_NAMED_CREDS.\n" +
	   "        EM_NAMED_CREDS muss die Berechtigung zur Änderung der integrierbaren Datenbank haben\n" +
           "    -op_at\n        Gültige Werte sind ONLY_EM und BOTH.\n" +
           "        ONLY_EM-Option führt den Umbenennungsvorgang nur in Enterprise Manager aus\n" +
           "        BOTH-Option führt den Umbenennungsvorgang in Containerdatenbank und Enterprise Manager aus" +
           "\n\n  Exitcodes:\n" +
	   "    0  Bei Erfolg\n" +
	   "       Ein Wert ungleich Null bedeutet, dass die Verarbeitung des Verbs nicht erfolgreich war." +
	   "\n\n  Beispiele:\n" +
	   "    1. emcli rename_pdb\n" +
	   "             -from_pdb_name=\"pdb1\"\n" +
           "             -to_pdb_name=\"pdb1new\"\n" +
           "             -parent_cdb_target=\"cdb1:rac_database\" -cdb_creds=\"SYSMAN:CDB1SYSDBA\" -op_at=\"BOTH\"\n" +
           "\n" +
	   "      Dieses Beispiel würde pdb1 in pdb1new umbenennen. pdb1 ist in dem Clusterdatenbankziel cdb1 enthalten.\n" +
           "      Würde benannte Zugangsdaten CDB1SYSDBA für Äderungen an der Containerdatenbank verwenden.\n" +
	   "      Nimmt auch die erforderlichen Änderungen in der Containerdatenbank und Enterprise Manager vor.\n"
    }
   };
    /**
     * ListResourceBundle calls this when it first needs its lookup table. The method returns the
     * static array itself rather than a copy, so every caller shares the same rows.
     */
    public Object[][] getContents()
  {
    // The same nine rows come back on every call: the help-group title and a summary and usage
    // pair for each of the four verbs. The summary values start with two tabs and " -- ", the same
    // prefix used in the Spanish table.
    return contents;
  }
}
