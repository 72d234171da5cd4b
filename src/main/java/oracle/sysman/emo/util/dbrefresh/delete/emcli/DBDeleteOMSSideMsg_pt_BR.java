/*
 * Supplies the Brazilian Portuguese text for the database-delete submission messages.
 * ResourceBundle.getBundle tries this pt_BR class before a plain pt bundle for a Brazil locale.
 * getContents returns the static key/text table, and ListResourceBundle builds its lookup from it.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteOMSSideMsg_pt_BR extends ListResourceBundle
{
   /**
    * The bundle loader creates the class through this public no-argument constructor.
    */
   public DBDeleteOMSSideMsg_pt_BR ()
   {
   }

   /**
    * These are the same ten keys as the other locale tables, each paired with its Portuguese text.
    */
   static final Object[][] contents =
   { 
    { "SUBMITTING"                  , "Submetendo o procedimento de exclusão do banco de dados..."  },
    { "SUBMITTED"                   , "Procedimento de implantação submetido com sucesso"  },
    { "INPUT_FILE_NOT_PRESENT"      , "O arquivo de entrada com propriedades é obrigatório para submeter um job de exclusão."  },
    { "ERROR_IN_SUBMISSION"         , "Erro ao submeter o job de exclusão do banco de dados."  },
    { "HOST_CREDS_NOT_PRESENT"      , "HOST_CREDS é uma propriedade obrigatória."  },
    { "HOST_CREDS_NOT_VALID"        , "O HOST_CREDS informado não é válido."  },
    { "ROOT_CREDS_NOT_VALID"        , "O ROOT_CREDS informado não é válido."  },
    { "TARGET_GUID_NOT_PRESENT"     , "DB_TARGET_GUID é uma propriedade obrigatória."  },
    { "UNABLE_TO_GET_TARGET_DETAILS" , "Erro ao obter os detalhes do alvo usando TARGET_GUID."  },
    { "CANNOT_DELETE_DATABASE"      , "O banco de dados não pode ser excluído porque há clones criados dele. Exclua os clones antes de excluir esse banco de dados."  }   
   };


   public Object[][] getContents()
   {
       return contents;
   }

}
