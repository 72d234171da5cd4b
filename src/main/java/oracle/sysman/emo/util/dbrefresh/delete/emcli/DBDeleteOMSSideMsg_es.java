/*
 * Supplies the Spanish text for the database-delete submission messages as a ListResourceBundle,
 * which ResourceBundle.getBundle selects for a Spanish locale. getContents returns the static
 * key/text table below, and ListResourceBundle builds the lookup behind getString from it.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteOMSSideMsg_es extends ListResourceBundle
{
   /**
    * The bundle loader needs this public no-argument constructor to create the class by
    * reflection.
    */
   public DBDeleteOMSSideMsg_es ()
   {
   }

   /**
    * Keys must be spelled exactly as in the other locale tables; a key missing here makes the
    * lookup fall through to the parent bundle, if one is set.
    */
   static final Object[][] contents =
   { 
     { "SUBMITTING"                  , "Enviando procedimiento de supresión de base de datos..."  },
     { "SUBMITTED"                   , "El procedimiento de despliegue se ha ejecutado correctamente"  },
     { "INPUT_FILE_NOT_PRESENT"      , "Al enviar un trabajo de supresión, es obligatorio incluir un archivo con propiedades."  },
     { "ERROR_IN_SUBMISSION"         , "Error al enviar el trabajo de supresión de base de datos."  },
     { "HOST_CREDS_NOT_PRESENT"      , "HOST_CREDS es una propiedad obligatoria."  },
     { "HOST_CREDS_NOT_VALID"        , "El HOST_CREDS proporcionado no es válido."  },
     { "ROOT_CREDS_NOT_VALID"        , "El ROOT_CREDS proporcionado no es válido."  },
     { "TARGET_GUID_NOT_PRESENT"     , "DB_TARGET_GUID es una propiedad obligatoria."  },
     { "UNABLE_TO_GET_TARGET_DETAILS" , "Error al obtener los detalles del destino medianteTARGET_GUID."  },
     { "CANNOT_DELETE_DATABASE"      , "La base de datos no se puede suprimir puesto que se han creado clonaciones a partir de la misma. Debe suprimir las clonaciones antes de suprimir esta base de datos."  }   
   };


   public Object[][] getContents()
   {
       return contents;
   }

}
