/*
 * Holds the message keys for the client-side migration verbs. Each constant's value equals its own
 * name, and it is looked up in the ConsolidateDbClientSideMsg bundle. getString throws
 * MissingResourceException for any key that the bundle lacks.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

public class ConsolidateDbClientSideMsgID
{

  public static final String MOVE_DB_USAGE = "MOVE_DB_USAGE";
  public static final String MOVE_DB_SUMMARY = "MOVE_DB_SUMMARY";

  public static final String GET_SAMPLE_XML_USAGE = "GET_SAMPLE_XML_USAGE";
  public static final String GET_SAMPLE_XML_SUMMARY = "GET_SAMPLE_XML_SUMMARY";

  public static final String MOVE_DB_HELP_GROUP = "MOVE_DB_HELP_GROUP";

  public static final String FILE_NAME_EMPTY = "FILE_NAME_EMPTY";
  public static final String FILE_DOES_NOT_EXISTS = "FILE_DOES_NOT_EXISTS";
  public static final String FILE_READ_ERROR = "FILE_READ_ERROR";

  /**
   * Equals the literal help-group id registered in the inventory.
   */
  public static final String MOVE_DB_VERB_GROUP_NAME = "MOVE_DB_VERB_GROUP_NAME";
  /**
   * The output path is appended directly after this message's text.
   */
  public static final String XML_SAVE_SUCCESS = "XML_SAVE_SUCCESS";
  public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
}
