/*
 * Supplies the English texts for the clone verb as a list resource bundle keyed by the constants
 * in DBCreateCloneOMSSideMsgID. SubmitDBCloneDPVerb loads it by class name for the command's
 * locale and reads each text with getString.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneOMSSideMsg extends ListResourceBundle
{
   public Object[][] getContents()
   {
      return contents;
   }
   /**
    * Each row pairs a key with its text; a key with no row here makes getString throw
    * MissingResourceException where it is used.
    */
   static final Object[][] contents =
   {
      { DBCreateCloneOMSSideMsgID.SUBMITTING, "Submitting clone database procedure..." },
      { DBCreateCloneOMSSideMsgID.SUBMITTED, "Deployment procedure submitted successfully"},
      { DBCreateCloneOMSSideMsgID.INPUT_FILE_NOT_PRESENT, "Input file with properties is mandatory submit a clone job."},
      { DBCreateCloneOMSSideMsgID.CLONE_TYPE_NOT_PRESENT, "Property 'CLONE_TYPE' is mandatory."},
      { DBCreateCloneOMSSideMsgID.ERROR_IN_SUBMISSION, "Error occurred while submitting clone database job."},
      { DBCreateCloneOMSSideMsgID.PREPARE_INIT_PARAMS, "Preparing the Init Parameters for the clone job."},
      { DBCreateCloneOMSSideMsgID.REFDB_NOT_PRESENT, "Property 'REFERENCE_DB_TARGET' is mandatory when source database is a RAC, and could not be set automatically."},
   };
}
