package oracle.sysman.emSDK.emaas.platform.targetmodel.rest;

/**
 * Names of the Swagger extensions used between server and UI
 */
public class SwaggerExtensionNames {
  /**
   * These names must match on both server and UI, so renaming a value breaks the other side.
   */
  public static final String KEY_REQUEST_EXAMPLE = "keyRequestExample";
  public static final String KEY_RESPONSE_EXAMPLE = "keyResponseExample";

  // model name to be used for the body documentation
  public static final String OVERRIDE_BODY_MODEL = "overrideBodyModel";
  public static final String CONSUMES_JSON = "consumesJson";
  public static final String CONSUMES_CSV = "consumesCsv";


  /**
   * The names starting with "x-" follow the Swagger convention that vendor extension keys start
   * with "x-"; the other constants in this class lack that prefix.
   */
  public static final String X_KEY_EXAMPLE = "x-key-example";
  public static final String X_EXTENDED_MODEL_ONLY = "x-extended-model-only";

  public static final String REQUEST_EXAMPLE = "requestExample";
  public static final String RESPONSE_EXAMPLE = "responseExample";
}
