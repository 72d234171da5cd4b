/*
 * Supplies the Italian text for the database-delete submission messages as a ListResourceBundle,
 * chosen by ResourceBundle.getBundle for an Italian locale. The static contents array holds the
 * key/text pairs. getContents returns that array for ListResourceBundle to index by key.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteOMSSideMsg_it extends ListResourceBundle
{
   /**
    * Public no-argument constructor, needed so the bundle loader can create the class by
    * reflection.
    */
   public DBDeleteOMSSideMsg_it ()
   {
   }

   /**
    * ListResourceBundle fills a map row by row, so if a key appeared twice the text of the later
    * row would win.
    */
   static final Object[][] contents =
   { 
     { "SUBMITTING"                  , "Sottomissione della procedura di eliminazione del database in corso..."  },
     { "SUBMITTED"                   , "Sottomissione della procedura di distribuzione riuscita"  },
     { "INPUT_FILE_NOT_PRESENT"      , "Il file di input con proprietà è obbligatorio per la sottomissione di un job di eliminazione."  },
     { "ERROR_IN_SUBMISSION"         , "Si è verificato un errore durante la sottomissione del job di eliminazione del database."  },
     { "HOST_CREDS_NOT_PRESENT"      , "HOST_CREDS è una proprietà obbligatoria."  },
     { "HOST_CREDS_NOT_VALID"        , "Il valore HOST_CREDS fornito non è valido."  },
     { "ROOT_CREDS_NOT_VALID"        , "Il valore ROOT_CREDS fornito non è valido."  },
     { "TARGET_GUID_NOT_PRESENT"     , "DB_TARGET_GUID è una proprietà obbligatoria."  },
     { "UNABLE_TO_GET_TARGET_DETAILS" , "Errore durante il recupero dei dettagli per la destinazione mediante TARGET_GUID."  },
     { "CANNOT_DELETE_DATABASE"      , "Impossibile eliminare il database poiché esistono copie create da esso. È necessario eliminare le copie per poter eliminare il database."  }
   
   };


   public Object[][] getContents()
   {
       // Hands back the shared static table that the lookup is built from.
       return contents;
   }

}
