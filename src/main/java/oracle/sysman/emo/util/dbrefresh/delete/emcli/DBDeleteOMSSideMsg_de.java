/*
 * Supplies the German text for the database-delete submission messages, which
 * ResourceBundle.getBundle picks for a German locale. The static contents table pairs each message
 * key with its text. getContents hands that table to ListResourceBundle, which builds the key
 * lookup behind getString from it.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteOMSSideMsg_de extends ListResourceBundle
{
   /**
    * ResourceBundle.getBundle creates the bundle by reflection through this public no-argument
    * constructor.
    */
   public DBDeleteOMSSideMsg_de ()
   {
   }

   /**
    * Each row is a key followed by its text. A null in either position makes the lookup build
    * throw a NullPointerException.
    */
   static final Object[][] contents =
   { 
     { "SUBMITTING"                  , "Prozedur für Löschen einer Datenbank wird weitergeleitet..."  },
     { "SUBMITTED"                   , "Deployment-Prozedur erfolgreich weitergeleitet"  },
     { "INPUT_FILE_NOT_PRESENT"      , "Eingabedatei mit Eigenschaften ist zur Weiterleitung eines Löschjobs obligatorisch."  },
     { "ERROR_IN_SUBMISSION"         , "Fehler beim Weiterleiten des Jobs zum Löschen der Datenbank."  },
     { "HOST_CREDS_NOT_PRESENT"      , "HOST_CREDS ist eine obligatorische Eigenschaft."  },
     { "HOST_CREDS_NOT_VALID"        , "Angegebene HOST_CREDS nicht gültig."  },
     { "ROOT_CREDS_NOT_VALID"        , "Angegebene ROOT_CREDS nicht gültig."  },
     { "TARGET_GUID_NOT_PRESENT"     , "DB_TARGET_GUID ist eine obligatorische Eigenschaft."  },
     { "UNABLE_TO_GET_TARGET_DETAILS" , "Fehler beim Abrufen der Zieldetails mit TARGET_GUID."  },
     { "CANNOT_DELETE_DATABASE"      , "Die Datenbank kann nicht gelöscht werden, da Klone daraus erstellt wurden. Sie müssen die Klone löschen, bevor Sie diese Datenbank löschen."  }
   
   };


   public Object[][] getContents()
   {
       return contents;
   }

}
