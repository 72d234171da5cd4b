/*
 * Holds Brazilian Portuguese text for the cleanup command. getBundle picks it for pt_BR, then
 * tries pt and the base bundle for keys not listed here.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

public class CleanupSihaSidbOMSSideMsg_pt_BR extends ListResourceBundle
{
  static final Object[][] contents = 
  {
    {"NAME_LEN_EXCEEDED", "O nome do arquivo de entrada n\u00E3o pode exceder 255 caracteres."},
    {"UNABLE_TO_PARSE_DATA_FILE", "N\u00E3o \u00E9 poss\u00EDvel fazer parsing do arquivo de dados de entrada."},
    {"ERROR", "Erro: "},
    {"INVALID_DATE", "Data Inv\u00E1lida"},
    {"INVALID_GRACE_PERIOD", "Per\u00EDodo de Toler\u00E2ncia Inv\u00E1lido"},
    {"INVALID_TIMEZONE", "Fuso Hor\u00E1rio Inv\u00E1lido"},
    {"INVALID_INTERVAL_PERIOD", "Intervalo inv\u00E1lido"},
    {"DEFAULT_SCH", "Programa\u00E7\u00E3o n\u00E3o especificada, adotar\u00E1 como padr\u00E3o a execu\u00E7\u00E3o imediata"},
    {"INVALID_TIME", "Hor\u00E1rio Inv\u00E1lido"},
    {"TARGET_MISSING", "Est\u00E1 faltando o alvo do home."},
    {"LOCATION_MISSING", "Est\u00E1 faltando o diret\u00F3rio de trabalho."},
    {"PROPERTY_NAME", "Nome"},                      
    {"PROPERTY_REQUIRED", "Obrigat\u00F3rio"},          
    {"PROPERTY_DESCRIPTION", "Descri\u00E7\u00E3o"}
  };

  /**
   * Override method in order to return Messages
   * @return Multidimensional array
   */
  protected Object[][] getContents()
  {
    // Read once by ListResourceBundle, which then serves getString from its own lookup table.
    return contents;
  }
}
