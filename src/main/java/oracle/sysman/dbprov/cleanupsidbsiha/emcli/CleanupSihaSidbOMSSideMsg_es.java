/*
 * Holds Spanish text for the cleanup command, served by ListResourceBundle from the key/value rows
 * below when getBundle resolves an es locale.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

public class CleanupSihaSidbOMSSideMsg_es extends ListResourceBundle
{
  /**
   * The ERROR value ends in a colon and a space, so text joined after it reads as one message. The
   * 255 in NAME_LEN_EXCEEDED is only wording, and no length is checked here.
   */
  static final Object[][] contents = 
  {
    {"NAME_LEN_EXCEEDED", "El nombre del archivo de entrada no puede tener m\u00E1s de 255 caracteres."},
    {"UNABLE_TO_PARSE_DATA_FILE", "No se ha podido analizar el archivo de datos de entrada."},
    {"ERROR", "Error: "},
    {"INVALID_DATE", "Fecha no V\u00E1lida"},
    {"INVALID_GRACE_PERIOD", "Per\u00EDodo de Gracia No V\u00E1lido"},
    {"INVALID_TIMEZONE", "Zona Horaria No V\u00E1lida"},
    {"INVALID_INTERVAL_PERIOD", "Intervalo no V\u00E1lido"},
    {"DEFAULT_SCH", "No se ha especificado la programaci\u00F3n; el valor por defecto es inmediato"},
    {"INVALID_TIME", "Hora no V\u00E1lida"},
    {"TARGET_MISSING", "Falta el destino del directorio ra\u00EDz."},
    {"LOCATION_MISSING", "Falta el directorio de trabajo."},
    {"PROPERTY_NAME", "Nombre"},                    
    {"PROPERTY_REQUIRED", "Necesario"},            
    {"PROPERTY_DESCRIPTION", "Descripci\u00F3n"}
  };

  /**
   * Override method in order to return Messages
   * @return Multidimensional array
   */
  protected Object[][] getContents()
  {
    // ListResourceBundle calls this, not message users, who go through getString.
    return contents;
  }
}
