package oracle.sysman.emo.util.data;

/**
 * Values shared by the Data Pump (10g and later) export and import jobs.
 */
public interface DatapumpConstants {

    /**
     * The value passed for an optional argument of a DBMS_DATAPUMP call that is not given (the
     * remote link of a job that does not run over a database link): a blank value, which the
     * generated PL/SQL binds as NULL.
     */
    final String DP_NULL_STRING = "";
}
