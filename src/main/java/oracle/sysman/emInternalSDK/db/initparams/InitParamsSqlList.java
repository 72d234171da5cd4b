package oracle.sysman.emInternalSDK.db.initparams;

/**
 * This class contains all the SQL strings needed in Init Params Manager
 */
public interface InitParamsSqlList {
  /**
   * SQL to get all parameters for a target
   */
  String GET_INIT_PARAM_TARGET = "select name, value from MGMT$DB_INIT_PARAMS where target_guid = ?";

  /**
   * SQL to get the parameter names and default values from the parameter metadata
   */
  String GET_INIT_PARAMS_METADATA =
    "select param_name, default_value from dbprov_init_params_metadata";

  /**
   * SQL to fetch the metadata for parameters
   */
  String FETCH_PARAM_METADATA_MAP =
    "select * from DBPROV_INIT_PARAMS_METADATA where param_type=?";
}
