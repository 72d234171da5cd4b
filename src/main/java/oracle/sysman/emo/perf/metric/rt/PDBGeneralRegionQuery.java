/*
 * Gives DbHomeCommonMetric, through generalRegionVer12Query, a one-row query of the PDB open mode,
 * the cpu_count parameter and the NUM_CPU_CORES OS statistic.
 */
package oracle.sysman.emo.perf.metric.rt;

public class PDBGeneralRegionQuery extends DbHomeCommonMetric {

    /**
     * rownum = 1 limits the v$pdbs subquery to one row, as a scalar subquery may return at most
     * one.
     */
    private static final String QUERY =
            "select "+

            " " +
            "(select open_mode from v$pdbs where rownum = 1 ) read_only, " +
            "        (select value from v$parameter where name = 'cpu_count') cpu_count, " +
            "        (select value from v$osstat where stat_name = 'NUM_CPU_CORES' ) NUM_CPU_CORES  " +
            " from dual " ;



    public PDBGeneralRegionQuery()
    {
    }

    @Override
    public String generalRegionVer12Query()
    {
        return QUERY;
    }

}
