/*
 * Provides the French help texts for the execute_sql command. A static table of key/text rows is
 * handed to java.util.ListResourceBundle through getContents, and ResourceBundle.getBundle chooses
 * this class for French locales by its _fr suffix. The heading, summary and usage entries use the
 * same keys as the other locale tables, so the command's help output changes only in wording
 * between languages. The table is fixed once the class is loaded, and no other state is kept.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Class to generate the message bundles for the ExecuteCmd command texts (client-side).
 */

public class ExecuteCmdClientSideMsg_fr extends ListResourceBundle
{
  static final Object[][] contents =
  {
    { "EXECUTE_CMD_HELP_GROUP", "Verbes de commande \"execute\"" },
    { "EXECUTE_CMD_SUMMARY", "	  -- ex\u00e9cuter une commande SQL" },
    { "EXECUTE_CMD_USAGE",  
     " emcli execute_sql\n" +
     "       -sql=\"sql command\"\n" +
     "       -targets=\"name1:type1;name2:type2;...\"\n" +
     "       -credential_set_name=\"name\"\n" +
     "       [-input_file=\"parameter_tag:script_file\"]\n\n" +
     " Description :\n" +
     "   Ex\u00e9cuter une commande SQL sur un ensemble de cibles.\n\n" +
     " Options :\n" +
     "   -sql\n" +
     "      \"sql command\" contient une instruction SQL unique.\n" +
     "   -targets\n" +
     "      Liste de paires nom de cible/type de cible.\n" +
     "      La commande SQL sera ex\u00e9cut\u00e9e sur cette liste de cibles.\n" +
     "      Toutes les cibles doivent \u00eatre de type oracle_database, osm_instance, osm_cluster ou composite.\n" +
     "      Si vous indiquez un groupe, il est d\u00e9velopp\u00e9 vers toutes les cibles de base de donn\u00e9es/ASM\n" +
     "      et la commande SQL est ex\u00e9cut\u00e9e sur ces cibles.\n" +
     "   -credential_set_name\n" +
     "      Le param\u00e8tre credential_set_name fait r\u00e9f\u00e9rence au nom d'ensemble des\n" +
     "      informations d'identification enregistr\u00e9es stock\u00e9es dans le r\u00e9f\u00e9rentiel.\n" +
     "      Si ce param\u00e8tre est absent, DBCredsNormal et DBHostCreds\n" +
     "      sont utilis\u00e9s pour ex\u00e9cuter les commandes SQL par rapport aux cibles DB, et ASMCredsSYSASM et DBHostCreds \n"+
     "      par rapport aux cibles ASM\n"+
     "      Pour chaque type de cible, il existe plusieurs ensembles d'informations d'identification :\n"+
     "      HostCredsNormal -- ensemble d'informations d'identification par d\u00e9faut, sans privil\u00e8ge, d'une cible h\u00f4te\n" +
     "      HostCredsPriv   -- ensemble d'informations d'identification avec privil\u00e8ges d'une cible h\u00f4te\n" +
     "      DBHostCreds     -- ensemble d'informations d'identification h\u00f4te d'une cible de base de donn\u00e9es/ASM\n"+
     "      DBCredsNormal   -- ensemble d'informations d'identification normal (par d\u00e9faut) d'une cible de base de donn\u00e9es\n"+
     "      DBCredsSYSDBA   -- ensemble d'informations d'identification sysdba d'une cible de base de donn\u00e9es\n" +
     "      ASMCredsSYSDBA  -- ensemble d'informations d'identification normal (par d\u00e9faut) d'une cible ASM\n" +
     "      ASMCredsSYSASM   -- ensemble d'informations d'identification sysasm d'une cible ASM\n" +
     "      Le param\u00e8tre d'ensemble d'informations d'identification ne peut \u00eatre sp\u00e9cifi\u00e9 que lorsque les\n"+
     "      param\u00e8tres de remplacement des informations d'identification, comme \"[db_|host_]username\"\n" +
     "      et \"[db_|host_]password\" sont manquants.\n" +
     "      S'ils sont d\u00e9finis, vous devez entrer ces param\u00e8tres de remplacement\n" +
     "      en entier. Pour les commandes SQL, \"db_username\", \"db_password\",\n" +
     "      \"db_role\", \"host_username\" et \"host_password\" doivent \u00eatre pr\u00e9sents.\n" +
     "   -input_file\n" +
     "      Utilis\u00e9 avec l'option \"-sql\", \n" +
     "      permet \u00e0 l'utilisateur de charger le contenu d'un script SQL.\n" +
     "      Cette option indique une correspondance entre une balise et le chemin d'un fichier local.\n" +
     "      La balise est sp\u00e9cifi\u00e9e \u00e0 la place d'une commande SQL r\u00e9elle pour\n" +
     "      l'option \"-sql\". La balise ne doit pas contenir de signe deux-points (:) ou point-virgule (;).\n\n" +
     " Exemples :\n\n" +
     "   emcli execute_sql\n         -sql=\"select * from sysman.mgmt_targets;\"\n         -credential_set_name=\"DBCredsSYSDBA\"\n         -targets=\"database:oracle_database;grp:composite\"\n\n" +
     "   Ex\u00e9cute la commande SQL sur la cible \"database:oracle_database\"\n   et les cibles de base de donn\u00e9es du groupe 'grp'.\n   Les infos d'identification SYSDBA enregistr\u00e9es seront utilis\u00e9es pour toutes les cibles.\n\n\n" +
     "   emcli execute_sql\n         -sql=\"FILE\"\n         -input_file=\"FILE:/scratch/dba_scripts/enterprise_schema.sql\"\n         -credential_set_name=\"DBCredsSYSDBA\"\n         -targets=\"database:oracle_database;grp:composite\"\n\n"+
     "   Charge le contenu du script dans la valeur de l'option\n   \"-sql\" et l'ex\u00e9cute sur la cible \"database:oracle_database\"\n   et les cibles de base de donn\u00e9es du groupe 'grp'.\n   Les infos d'identification SYSDBA enregistr\u00e9es sont utilis\u00e9es pour toutes les cibles.\n\n\n" +
     "   emcli execute_sql\n         -sql=\"select * from sysman.mgmt_targets;\"\n         -credential_set_name=\"ASMCredsSYSASM\"\n         -targets=\"asm:osm_instance;grp:composite\"\n\n"+
     "   Ex\u00e9cute la commande SQL sur la cible \"asm:osm_instance\"\n   et sur les cibles ASM du groupe 'grp'.\n   Les informations d'identification SYSASM enregistr\u00e9es sont utilis\u00e9es pour toutes les cibles.\n\n"
    }
  };

  /**
   * Returns the table for ListResourceBundle to index. Because the same array object is returned
   * each time, the lookup map is built from identical rows for every instance, and a row with a
   * null key or value would throw a NullPointerException while that map is built.
   */
  public Object[][] getContents()
  {
    // The static field is returned directly, not copied.
    return contents;
  }

}
