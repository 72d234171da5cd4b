package oracle.sysman.emo.perf.bean.sql.eval;

/**
 * Constants of the SQL problem evaluation. PerfIssueLabels holds the (English) category label of
 * each problem class: entry k-1 is the label of problem class code k (1 bind variables, 2 complex
 * statements and sharable memory, 3 parse ratio, 4 full table scans, 5 full index scans, 6
 * Cartesian joins, 7 outer joins, 8 objects without statistics, 9 response time, 10 non-mergeable
 * views), in the order of the localized labels of SqlProblemsUIDataSource.getTypeLabel.
 */
public interface SqlProblemConstants
{
  public static final String[] PerfIssueLabels =
  {
    "Bind Variables",
    "Complex Statements",
    "Parse Ratio",
    "Full Table Scans",
    "Full Index Scans",
    "Cartesian Joins",
    "Outer Joins",
    "Objects without Statistics",
    "Response Time",
    "Non-Mergeable Views"
  };
}
