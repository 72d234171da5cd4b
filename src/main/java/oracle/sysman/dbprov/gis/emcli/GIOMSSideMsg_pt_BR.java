/*
 * Supplies Brazilian Portuguese text for the message keys of the emcli GI commands as a
 * ListResourceBundle. ResourceBundle.getBundle loads it by class name for the pt_BR locale and
 * calls getContents when it first needs a key. It then builds its lookup table from the returned
 * pairs, and any key not listed here is passed on to the parent bundle.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

/**
 * The class is found only through its name, so it must keep the shared base name with the _pt_BR
 * suffix in this package, or getBundle falls back to a less specific bundle.
 */
public class GIOMSSideMsg_pt_BR extends ListResourceBundle{
	  static Object s[][] = {
		  { "GI_HELP_GROUP", "GI_HELP_GROUP" },        
          { "CREATE_GI_SUMMARY", "CREATE_GI_SUMMARY" },
          { "CREATE_GI_SUMMARY_USAGE",                    ""},
          { "DESCRIBE_GI_SUMMARY",                        ""},
          { "DESCRIBE_GI_USAGE",                          ""},
          { "EDIT_GI_SUMMARY",                                ""},
          { "EDIT_GI_USAGE",                                ""},
          { "DELETE_GI_SUMMARY",                          ""},
          { "DELETE_GI_USAGE",                                ""},
          { "LIST_GI_SUMMARY",                           ""},
          { "LIST_GI_USAGE",                                 ""},
          { "DEFAULT_SCH",                                   "Programa\u00e7\u00e3o n\u00e3o especificada, adotar\u00e1 como padr\u00e3o a execu\u00e7\u00e3o imediata"},
          { "ERROR",                                         "Erro: " },  
          { "INVALID_TIMEZONE",                              "Fuso Hor\u00e1rio Inv\u00e1lido" }, 
          { "INVALID_DATE",                                  "Data Inv\u00e1lida" },
          { "INVALID_GRACE_PERIOD",                          "Per\u00edodo de Toler\u00e2ncia Inv\u00e1lido" },
          { "INVALID_TIME",                                  "Hor\u00e1rio Inv\u00e1lido" },
          { "CREATE_IMG_PROFILE_VARIABLE_LIST",              "  Vari\u00e1veis a serem especificadas no arquivo de propriedades de entrada:\n  " + 
                                                             "IMAGE_ID - Id de um gold image existente (Opcional)\n  " + 
	                                                         "IMAGE_NAME - Nome da Imagem. A ser especificado se o id da imagem n\u00e3o for informado.\n  " + 
	                                                         "IMAGE_DESCRIPTION - Descri\u00e7\u00e3o da Imagem. A ser especificado se o id da imagem n\u00e3o for informado.\n  " + 
	                                                         "IMAGE_NOTES - Observa\u00e7\u00f5es sobre o componente de perfil do gold image.\n  " + 
	                                                         "REF_TARGET_NAME - Nome do alvo do oracle home.\n  " + 
	                                                         "IMAGE_SWLIB_LOC - Local do componente de perfil do gold image a ser criado na biblioteca de software.\n  " + 
	                                                         "REF_GI_CREDENTIALS - Credenciais com nome do oracle home da grade de refer\u00eancia com o formato <Nome da credencial>:<Propriet\u00e1rio da Credencial>.\n  " + 
	                                                         "REF_HOST_CREDENTIALS - Credenciais com nome do oracle home do banco de dados de refer\u00eancia com o formato <Nome da credencial>:<Propriet\u00e1rio da credencial>.\n  " + 
                                                             "WORKING_DIRECTORY - Diret\u00f3rio de trabalho.\n  " + 
	                                                         "STORAGE_TYPE_FOR_SWLIB - Tipo de armazenamento da biblioteca de software. Valores poss\u00edveis - OmsShared, AgentShared, Nfs.\n  " + 
	                                                         "STORAGE_NAME_FOR_SWLIB - Nome do armazenamento da biblioteca de software.\n  " + 
	                                                         "VERSION_NAME - Nome da Vers\u00e3o.\n"} 
      };
      /**
       * Hands back the static array itself; a null key or value in it makes the bundle's table
       * build throw NullPointerException.
       */
      protected Object[][] getContents() {
        return s;
      }
}
