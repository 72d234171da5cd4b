package oracle.sysman.db.cloudhomepagerestfulapi.common;

/**
 * The HTTP methods of the REST calls made with {@link CloudRestApi}.
 */
public enum RestMethod
{
  GET,
  POST,
  PUT,
  DELETE
}
