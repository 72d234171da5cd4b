/*
 * Holds the query parameter names that request URLs use, plus one HTTP status code.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.constants;

public class QueryConstants {

  /****************************
   * Query parameter names
   *****************************/
  public static final String SORT = "sort";
  public static final String SORT_DIRECTION = "direction";
  public static final String OFFSET = "offset";
  public static final String LIMIT = "limit";
  public static final String EXECUTION = "execution";
  public static final String THREAD = "thread";
  public static final String STEP = "step";
  public static final String STEP_WORKER = "stepWorker";
  public static final String STAGE = "stage";
  public static final String ENTITY = "entityId";
  public static final String WORKFLOW_PROPERTIES = "workflowProperties";
  /**
   * The constant is named for a workflow, but the parameter key it holds is just "name".
   */
  public static final String WORKFLOW_NAME = "name";
  /**
   * The hyphenated "reference-name" and the camelCase "referenceWorkflowName" below are two
   * distinct keys.
   */
  public static final String REFERENCE_NAME = "reference-name";

  public static final String TYPE    = "type";
  public static final String WORKFLOW = "workflow";
  public static final String MAPPER  = "mapper";
  public static final String VERSION = "version";
  public static final String WORKFLOW_REFERENCE_NAME = "referenceWorkflowName";


  /**
   * 208 is the WebDAV Already Reported status; as an int, it is the only constant here that is not
   * a String.
   */
  public static final int HTTP_STATUS_ALREADY_REPORTED = 208;

  /**
   * A private constructor stops instances being created outside this class.
   */
  private QueryConstants() {
  }
}
