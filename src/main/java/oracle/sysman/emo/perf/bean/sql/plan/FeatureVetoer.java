package oracle.sysman.emo.perf.bean.sql.plan;

/**
 * Decides whether a feature of the SQL details and explain plan pages can be offered for the
 * connected database: each assessor (of the database version, of the user's privileges) vetoes the
 * features its circumstances do not allow, and a feature is offered when no assessor vetoes it.
 *
 * @see VetoableFeature
 * @see FeatureDeterminant
 */
interface FeatureVetoer
{
  /**
   * @param feature the feature in question
   * @return true if the feature must not be offered
   */
  public boolean vetoFeature(VetoableFeature feature);
}
