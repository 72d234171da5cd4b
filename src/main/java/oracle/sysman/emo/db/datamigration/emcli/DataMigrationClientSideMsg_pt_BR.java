/*
 * Holds the Brazilian Portuguese help group label, summary and usage page for the data-transfer
 * command as a ListResourceBundle. The pt_BR suffix lets ResourceBundle.getBundle choose this
 * class for that locale. After that, getContents supplies the static table, which is indexed on
 * first lookup.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Returns the shared array, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Only the descriptions are translated. The emcli command line, the option name and the six
   * mandatory property keys are kept verbatim in the usage text.
   */
  static final Object[][] contents = {

            {"DATAMIGRATION_HELP_GROUP", "Verbos de Jobs de Banco de Dados Clone de Atualização de Dados"}, 
            {"DATAMIGRATION_SUMMARY", "-- Transferir dados do host de origem para o host de destino"},
  {"DATAMIGRATION_USAGE","emcli data_transfer\n\t-inputFile=\"Arquivo que contém as propriedades exigidas para transferir dados.\"\n\tDescrição:\n\t\tTransfere dados da origem para o destino\n\tOpções:\n\t\t-inputFile\n\t\t\tLocal do arquivo que contém as propriedades exigidas para transferir dados.\n\t\t\tAs propriedades obrigatórias neste job são: \n\t\t\t\tSOURCE_LOCATION = Local dos dados no host de origem.\n\t\t\t\tSRC_HOST = Host de origem que contém os dados.\n\t\t\t\tSRC_HOST_CREDS = Credenciais do host no qual se localizam os dados. Se o host de origem estiver no Oracle Cloud, deverão ser as Credenciais SSH do Host.\n\t\t\t\tDEST_HOST = Host de destino para o qual os dados devem ser copiados.\n\t\t\t\tDEST_HOST_CREDS = Credenciais do host para o qual os dados serão copiados. Se o host de destino estiver no Oracle Cloud, deverão ser as Credenciais SSH do Host.\n\t\t\t\tDEST_LOCATION = Local no host de destino para o qual os dados devem ser copiados.\n\n\t Exemplos:\n\t\t emcli data_transfer -input_file=data:/u01/files/data_transfer.props"
  }

   };
  }
