/*
 * Supplies the default message texts for export-content validation errors and prompts, as a
 * ListResourceBundle keyed by the constants in ExportDataModelMsgID. ResourceBundle.getBundle
 * loads it by class name, and each key maps to a pattern whose {0} placeholder is filled by the
 * caller.
 */
package oracle.sysman.db.provisioning.model.datapump.rb;

import java.util.ListResourceBundle;

public class ExportDataModelMsg extends ListResourceBundle
{
   protected Object[][] getContents()
   {
      // Returns the shared static array itself rather than a copy of it.
      return contents;
   }

   /**
    * If these patterns are formatted with java.text.MessageFormat, the doubled quotes in ''{0}''
    * print as literal single quotes around the argument. A new entry needs a matching constant in
    * ExportDataModelMsgID.
    */
   static private Object[][] contents = 
   {
      { ExportDataModelMsgID.MISSING_INPUT_PARAM_SYS_EXCEPTION, "You must specify a valid input parameter to the export data content region." },
      { ExportDataModelMsgID.ERR_NO_SCHEMAS_INCLUDED, "You must include at least one schema to perform export operation." },
      { ExportDataModelMsgID.ERR_NO_DEGREE_OF_PARALLELISM_SPECIFIED, "You must specify a valid value for degree of parallelism. Example: 1" },
      { ExportDataModelMsgID.ERR_NO_DUMP_DIR_LOCATION, "You must select at least one directory object where the dump files will be created." },
      { ExportDataModelMsgID.ERR_NO_DUMP_DIR_FILENAME, "You must specify a valid dump file name for directory object ''{0}''." },
      { ExportDataModelMsgID.ERR_DUMP_DIR_MAX_INVALID, "The max size must be a numeric value." },
      { ExportDataModelMsgID.ERR_DEGREE_OF_PARALLELISM_SPECIFIED, "The degree of parallelism must be a numeric value." },
      { ExportDataModelMsgID.ERR_NO_LOG_DIR, "You must select a valid directory object where the log file will be created." },
      { ExportDataModelMsgID.ERR_NO_LOG_DIR_FILE, "You must specify a valid log file name." },
      { ExportDataModelMsgID.CROSS_DEPENDENCIES_EXISTS, "The following schema dependencies are identified: {0}Do you wish to proceed including the required schemas?" },
      { ExportDataModelMsgID.MORE_THAN_FIVE, "This schema depends upon more than five schemas" }
   };
}
