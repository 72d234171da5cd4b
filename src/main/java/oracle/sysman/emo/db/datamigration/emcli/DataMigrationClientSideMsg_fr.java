/*
 * Holds the French versions of the data-transfer command's help group name, summary and usage
 * text, served through ListResourceBundle. getContents exposes the static table, and
 * ResourceBundle builds its lookup map from it on first use. Keys not present here fall through to
 * the parent bundle when one is set.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationClientSideMsg_fr extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * The \' sequences are ordinary Java escapes that produce a plain apostrophe. In the usage page,
   * \n starts a new line and each \t adds one indent level, so each property line sits four tabs
   * deep.
   */
  static final Object[][] contents = {

            {"DATAMIGRATION_HELP_GROUP", "Verbes de travail de la base de données clone de régénération des données"}, 
            {"DATAMIGRATION_SUMMARY", "-- Transférer des données d\'un hôte source vers un hôte de destination"},
  {"DATAMIGRATION_USAGE","emcli data_transfer\n\t-inputFile=\"Fichier contenant les propriétés obligatoires pour le transfert de données.\"\n\tDescription :\n\t\tTransfère des données depuis la source vers la cible\n\tOptions :\n\t\t-inputFile\n\t\t\tEmplacement du fichier contenant les propriétés obligatoires pour le transfert de données.\n\t\t\tLes propriétés obligatoires pour ce travail sont les suivantes : \n\t\t\t\tSOURCE_LOCATION = emplacement des données sur l\'hôte source.\n\t\t\t\tSRC_HOST = hôte source contenant les données.\n\t\t\t\tSRC_HOST_CREDS = informations d\'identification pour l\'hôte sur lequel se trouvent les données. Si l\'hôte source est sur Oracle Cloud, il doit s\'agir des informations d\'identification SSH de l\'hôte.\n\t\t\t\tDEST_HOST = hôte de destination sur lequel les données doivent être copiées.\n\t\t\t\tDEST_HOST_CREDS = informations d\'identification pour l\'hôte sur lequel les données seront copiées. Si l\'hôte de destination se trouve sur Oracle Cloud, il doit s\'agir des informations d\'identification SSH de l\'hôte.\n\t\t\t\tDEST_LOCATION = emplacement vers lequel les données doivent être copiées sur l\'hôte de destination.\n\n\t Exemples :\n\t\t emcli data_transfer -input_file=data:/u01/files/data_transfer.props"
  }

   };
  }
