/*
 * Holds shared constants as public static final fields: a UTC timestamp pattern, request header
 * and parameter names, error code strings, name-length limits, target type names and role names.
 * No methods or state beyond these fields.
 */
package oracle.sysman.db.restfulapi.perf.common.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PerfConstants {

  /**
   * The 'Z' is a quoted literal, so the output only means UTC if the formatter's time zone is set
   * to TIMEZONE_UTC; milliseconds print as three digits.
   */
  public static final String TIME_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

  public static final String TIMEZONE_UTC = "UTC";

  public static final String TRUE = "TRUE";

  public static final String FALSE = "FALSE";

  public static final String DB_ID_PATH_PARAMETER = "databaseId";

  public static final String HDR_X_DBTARGET_AUTHORIZATION = "X-DBTARGET-AUTHORIZATION";

  public static final String HDR_X_PROCESSING_TIME = "X-PROCESSING-TIME";

  public static final String REQUEST_BODY = "requestBody";

  public static final String PAGE_PARAM = "page";

  public static final String LIMIT_PARAM = "limit";

  public static final String SORT_BY_PARAM = "sortBy";

  /**
   * Both this and MIN_DB_OBJECT_SUFFIX_LENGTH are 13, so a 30-character name ending in a
   * 13-character suffix leaves 17 characters for the rest.
   */
  public static final int CURRENT_TIME_MS_LENGTH = 13;

  public static final int MAX_DB_OBJECT_NAME_LENGTH = 30;

  public static final int MIN_DB_OBJECT_SUFFIX_LENGTH = 13;

  public static final String ELLIPSE = "...";

  /**
   * Derived from ELLIPSE rather than written as 3, so it stays correct if the marker string
   * changes.
   */
  public static final int ELLIPSE_LENGTH = ELLIPSE.length();

  public static final String UNUSED = "UNUSED";

  /**
   * Error codes are plain strings, so checks against them are exact, case-sensitive matches.
   */
  public static final String INVALID_PARAMETER = "InvalidParameter";

  public static final String MISSING_PARAMETER = "MissingParameter";

  public static final String LIMIT_EXCEEDED = "LimitExceeded";

  public static final String RELATED_RESOURCE_NOT_AUTH_OR_NOT_FOUND = "RelatedResourceNotAuthorizedOrNotFound";

  public static final String NOT_AUTHENTICATED = "NotAuthenticated";

  public static final String NOT_AUTHORIZED = "NotAuthorized";

  public static final String NOT_AUTHORIZED_OR_NOT_FOUND = "NotAuthorizedOrNotFound";

  public static final String NOT_AUTHORIZED_OR_ALREADY_EXISTS = "NotAuthorizedOrResourceAlreadyExists";

  public static final String INCORRECT_STATE = "IncorrectState";

  public static final String INTERNAL_SERVER_ERROR = "InternalServerError";

  public static final String SERVICE_UNAVAILABLE_ERROR = "ServiceUnavailable";

  /**
   * Raw-typed set built from a two-element array; contains checks need the exact lowercase
   * strings.
   */
  public static final Set adbTargetTypes = new HashSet(Arrays.asList(new String[]{"oracle_cloud_atp", "oracle_cloud_adw"}));

  public static final String DB_SPA_ADMIN = "DB_SPA_ADMIN";

  public static final String DB_SPA_VIEW = "DB_SPA_VIEW";

  public static final String DB_SQL_TUNING_SET_VIEW = "DB_SQL_TUNING_SET_VIEW";

  public static final String DB_SQL_TUNING_SET_ADMIN = "DB_SQL_TUNING_SET_ADMIN";

  public static final String DB_PARAMETER_ADMIN = "DB_PARAMETER_ADMIN";

  public static final String DB_DBLINK_ADMIN = "DB_DBLINK_ADMIN";

  public static final String DB_DBLINK_VIEW = "DB_DBLINK_VIEW";

  /**
   * Unlike the role constants above, this value has spaces.
   */
  public static final String CREATE_PUBLIC_DATABASE_LINK_PRIV = "CREATE PUBLIC DATABASE LINK";

}
