/*
 * Holds the Spanish strings for the same three keys used by the migrate verb's help: VERB_SUMMARY,
 * VERB_HELP_GROUP and VERB_USAGE. The resource bundle lookup reaches this class when the requested
 * locale is Spanish and reads its rows through getContents. Keys are case-sensitive, so they have
 * to match the caller's key strings exactly or the lookup falls through to the parent bundle.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * This class extends ListResourceBundle directly and not the base message class, so it inherits no
 * rows from it and depends on the parent chain alone for any key it omits.
 */
public class DBTgtMigrateClientSideMsg_es extends ListResourceBundle
{
  /**
   * Java treats the + chain of literals in VERB_USAGE as one constant string. Its \n escapes
   * become the line breaks of the printed help page, and its \" escapes print as plain double
   * quotes around paths and values. The option names and the example command line are left
   * untranslated because they are the literal syntax typed on the command line.
   */
  static final Object[][] contents =
  {
    { "VERB_SUMMARY", "Utilizado para migrar un destino de base de datos para proteger la configuración de supervisión \n" },
    { "VERB_HELP_GROUP", "Descubrir y transferir a Verbos de Agentes" },
    { "VERB_USAGE",
      "  Sintaxis\n" +
      "     Modo Estándar\n" +
      "      emcli secure_migrate_dbTgt\n" +
      "        -input_file=input_file:\"<ruta de acceso totalmente cualificada de input_file.txt>\"\n" +
      "        -wallet_location=\"<ruta de acceso totalmente cualificada de carteras>\" \n" +
      "        -wallet_password=\"contraseña de la cartera\" \n" +
      "        -wallet_type=\"tipo de archivo de cartera\" \n" +
      "        [-debug] \n" +
      "\n" +
      "     Modo Script o Interactivo\n" +
      "      secure_migrate_dbTgt(\n" +
      "        -input_file=input_file:\"<ruta de acceso totalmente cualificada de input_file.txt>\"\n" +
      "        -wallet_location=\"<ruta de acceso totalmente cualificada de carteras>\" \n" +
      "        -wallet_password=\"contraseña de la cartera\" \n" +
      "        -wallet_type=\"tipo de archivo de cartera\" \n" +
      "        [,debug=True/False]\n" +
      "        )\n" +
      "\n" +
      "  Descripción\n" +
      "    Se utiliza para migrar una base de datos destino a un entorno seguro\n" +
      "  Opciones\n" +
      "    -input_file\n" +
      "        El archivo de entrada se debe comportar como \"target_name\" y \"target_type\". \n" +
      "    -wallet_location\n" +
      "        Opción para especificar la ubicación de la cartera, para actualizar las propiedades del agente. \n" +
      "    -wallet_password\n" +
      "        Opción para especificar la contraseña de la cartera, para actualizar las propiedades del agente.\n" +
      "    -wallet_type\n" +
      "        Opción para especificar el tipo de cartera, para actualizar las propiedades de la cartera. \n" +
      "    -debug\n" +
      "        Opción que introducir si la depuración está activada/desactivada\n" +
      "\n" +
      "  Códigos de Salida\n" +
      "      0  En estado correcto\n" +
      "         Un valor diferente a cero significa que el procesamiento del verbo no se ha realizado correctamente.\n" +
      "\n" +
      "  Ejemplos\n" +
      "    emcli secure_migrate_dbTgt -input_file=input_file:\"/emcli/test.txt\" <-debug> -wallet_location=\"/scratch/exampleuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\"\n" + 
      "   Desde la versión\n" +
      "        12.1.0.4.0.0.\n" 
    } };

  /**
   * The superclass calls this method instead of reading the field, so the key set of this locale
   * is defined only by the array it returns.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
