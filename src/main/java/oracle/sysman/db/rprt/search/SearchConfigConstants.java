package oracle.sysman.db.rprt.search;

/*
 * The SearchConfigConstants interface consists of a list of static strings
 * related to the persisted search configuration.
 *
 */
public interface SearchConfigConstants
{
    /**
     * Parameter names used for the persisted search configuration; renaming one breaks the reader
     * that expects the old name.
     */
    String FEATURE_NAME_PARAM = "featureName";
    String DBID_PARAM = "dbid";
    String DB_VERSION_PARAM = "dbver";
    String DELTA_INIT_PARAMS = "initParamsDelta";
    String INIT_PARAMS = "initParams";
}
