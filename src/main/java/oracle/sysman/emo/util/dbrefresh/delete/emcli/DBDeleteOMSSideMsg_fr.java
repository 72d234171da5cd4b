/*
 * Supplies the French text for the database-delete submission messages, which
 * ResourceBundle.getBundle loads for a French locale. The static table maps each key to its French
 * string. getContents passes the table to ListResourceBundle, which turns it into the lookup used
 * by getString.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteOMSSideMsg_fr extends ListResourceBundle
{
   /**
    * Required public no-argument constructor, used when the bundle loader instantiates this class.
    */
   public DBDeleteOMSSideMsg_fr ()
   {
   }

   /**
    * Property names such as HOST_CREDS, ROOT_CREDS and DB_TARGET_GUID appear verbatim inside the
    * French text, as they do in every locale table here.
    */
   static final Object[][] contents =
   { 
     { "SUBMITTING"                  , "Soumission de la procédure de suppression de base de données..."  },
     { "SUBMITTED"                   , "La procédure de déploiement a été soumise"  },
     { "INPUT_FILE_NOT_PRESENT"      , "Le fichier d'entrée avec des propriétés est obligatoire pour soumettre un travail de suppression."  },
     { "ERROR_IN_SUBMISSION"         , "Une erreur est survenue lors de la soumission du travail de suppression de base de données."  },
     { "HOST_CREDS_NOT_PRESENT"      , "HOST_CREDS est une propriété obligatoire."  },
     { "HOST_CREDS_NOT_VALID"        , "L'élément HOST_CREDS indiqué n'est pas valide."  },
     { "ROOT_CREDS_NOT_VALID"        , "L'élément ROOT_CREDS indiqué n'est pas valide."  },
     { "TARGET_GUID_NOT_PRESENT"     , "DB_TARGET_GUID est une propriété obligatoire."  },
     { "UNABLE_TO_GET_TARGET_DETAILS" , "Erreur lors de l'obtention des détails de la cible à l'aide de TARGET_GUID."  },
     { "CANNOT_DELETE_DATABASE"      , "La base de données ne peut pas être supprimée car des clones ont été créés à partir de celle-ci. Pour supprimer cette base de données, vous devez d'abord supprimer les clones."  }
   };

   public Object[][] getContents()
   {
       // The array itself is returned, not a copy, so a change made to it after the lookup is
       // built would not be seen.
       return contents;
   }

}
