package oracle.sysman.db.datasubsetdefs.pojo;

import java.util.ListResourceBundle;

/**
 * Messages that the data subset jobs write to their job output: preparing the subset and mask
 * execution bundles, parsing rule where clauses and initializing the subset graph on import,
 * reassociation or sync. Parameters are filled with MessageFormat.
 */
public class DbDatasubsetdefsPojoMsg extends ListResourceBundle
{
  static final Object[][] contents = {
    // rule where clauses
    { "PARSING_RULE", "Parsing rule: {0}" },
    { "REPLACE_PARAM", "Replacing rule parameter {0} with {1}" },
    { "RULE_PARSED", "Rule parsed." },
    // subset execution bundle
    { "SUBSET_EXEC_METHOD", "Running subset execution method: {0}" },
    { "ERROR_SUBSETEXEC_INIT", "Error while initializing the subset execution parameters." },
    { "PREPARE_GRAPH_TABLES", "Preparing the subset graph tables." },
    { "ADD_SCHEMA_MAP", "Mapping application {0} to schema {1}." },
    { "PREPARE_GRAPH_DATA_CLOB", "Preparing the subset graph data." },
    { "GRAPH_DATA_CLOB_PREPARED", "Subset graph data prepared." },
    { "INLINE_MASK_SCRIPT_INFO", "Inline masking script impact report:" },
    { "INLINE_MASK_SCRIPT_ERROR", "Error while generating the inline masking script." },
    { "ERROR_TGT_CREDS_RETRIEVAL", "Error while retrieving the target database credentials: {0}" },
    // mask execution bundle
    { "ERROR_GETTING_GUID", "Could not get the masking definition for the subset definition." },
    { "ERROR_INIT_DSD", "Error while initializing the data subset definition." },
    { "GENERATED_DUMP_MASKSCRIPT", "Generated the masking script for the export dump." },
    { "ERROR_COPYING_SCRIPT", "Error while copying the masking script." },
    { "REMOVED_DUMP_DEFINITION", "Removed the temporary subset definition of the export dump." },
    // subset graph initialization
    { "IMPORT_SUBSET_INITIALIZE", "Initializing the imported subset definition." },
    { "REASSOCIATE_SUBSET_INITIALIZE", "Initializing the subset definition for the reassociated database." },
    { "SYNC_SUBSET_INITIALIZE", "Synchronizing the subset definition with the database." },
    { "IMPORT_ADD_APP_RULE", "Adding rule: all tables of application {0}, including {1}." },
    { "IMPORT_ADD_TABLETYPE_RULE", "Adding rule: tables of application {0} of type {1}, including {2}." },
    { "IMPORT_ADD_TABLE_RULE_ALL_ROWS", "Adding rule: all rows of table {0}.{1}, including {2}." },
    { "IMPORT_ADD_TABLE_RULE_SOME_ROWS", "Adding rule: {2} percent of the rows of table {0}.{1}, including {3}." },
    { "IMPORT_ADD_TABLE_RULE_WHERE_CLAUSE", "Adding rule: {2} percent of the rows of table {0}.{1} where {3}, including {4}." },
    { "IMPORT_ADD_TABLE_RULE_PARTITION_CLAUSE", "Adding rule: partition {2} of table {0}.{1}, including {3}." },
    { "IMPORT_ADD_TABLE_RULE_SUB_PARTITION_CLAUSE", "Adding rule: subpartition {2} of table {0}.{1}, including {3}." },
    { "IMPORT_ADD_TABLE_RULE_PART_SUBPART_CLAUSE", "Adding rule: partition {2} and subpartition {3} of table {0}.{1}, including {4}." },
    { "IMPORT_ADD_TABLE_RULE_PWHERE_CLAUSE", "Adding rule: rows of partition {2} of table {0}.{1} where {3}, including {4}." },
    { "IMPORT_ADD_TABLE_RULE_SPWHERE_CLAUSE", "Adding rule: rows of subpartition {2} of table {0}.{1} where {3}, including {4}." },
    { "IMPORT_ADD_TABLE_RULE_PSWHERE_CLAUSE", "Adding rule: rows of partition {2} and subpartition {3} of table {0}.{1} where {4}, including {5}." },
    { "REMOVED_SUBSET_RULE", "Removed rule ({0}) on {1}.{2} ({3}, {4}, including {5}): the table is not in the database." },
    { "IMPORT_SUBSET_FINISHED", "Imported subset definition initialized." },
    { "SYNC_SUBSET_FINISHED", "Subset definition synchronized." },
    { "SUBSET_GRAPH_INITIALIZED", "Subset graph initialized." },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
