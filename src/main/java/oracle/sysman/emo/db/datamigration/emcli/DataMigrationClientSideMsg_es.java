/*
 * Provides the Spanish strings for the data-transfer command as a ListResourceBundle. The table
 * holds exactly three entries: the help group label, the summary line and the full usage page.
 * ResourceBundle reads them through getContents the first time a key is requested.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationClientSideMsg_es extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each row is a {key, value} pair, and ListResourceBundle throws NullPointerException if either
   * is null. Keys must match the requested names exactly, because lookup is by string equality.
   */
  static final Object[][] contents = {

            {"DATAMIGRATION_HELP_GROUP", "Verbos de Trabajos de Bases de Datos Clónicas de Refrescamiento de Datos"}, 
            {"DATAMIGRATION_SUMMARY", "-- Transferir datos del host de origen al host de destino"},
  {"DATAMIGRATION_USAGE","emcli data_transfer\n\t-inputFile=\"Archivo que contiene propiedades necesarias para transferir datos.\"\n\tDescripción:\n\t\tTransfiere datos desde el origen al destino\n\tOpciones:\n\t\t-inputFile\n\t\t\tUbicación del archivo que contiene propiedades necesarias para transferir datos.\n\t\t\tLas propiedades obligatorias necesarias para este trabajo son: \n\t\t\t\tSOURCE_LOCATION = Ubicación de los datos en el host de origen.\n\t\t\t\tSRC_HOST = Host de origen que contiene los datos.\n\t\t\t\tSRC_HOST_CREDS = Credenciales para el host en el que se encuentran los datos. Si el host de origen se encuentra en Oracle Cloud, deben ser las Credenciales SSH de Host.\n\t\t\t\tDEST_HOST = Host de destino en el que se deben copiar los datos.\n\t\t\t\tDEST_HOST_CREDS = Credenciales para el host en el que se copiarán los datos. Si el host de destino se encuentra en Oracle Cloud, deben ser las Credenciales SSH de Host.\n\t\t\t\tDEST_LOCATION = Ubicación en el host de destino en el que se deben copiar los datos.\n\n\t Ejemplos:\n\t\t emcli data_transfer -input_file=data:/u01/files/data_transfer.props"
  }

   };
  }
