/*
 * Defines a fixed set of feature objects, each carrying an int id that VersionAssessor.vetoFeature
 * switches on to decide availability. The constructors are private, so only this class creates
 * instances, and it creates just the eight public constants.
 */
package oracle.sysman.emo.perf.bean.sql.plan;

public final class VetoableFeature
{
  static final int FEATUREID_NONE = -1;

  static final int FEATUREID_CONFIGUREPLANTABLE = 0;
  static final int FEATUREID_OBJECTPROPERTIES = 1;
  static final int FEATUREID_CHANGEUSER = 2;
  static final int FEATUREID_FINEGRAINEDACCESS = 3;
  static final int FEATUREID_OPTIMIZERPARAMETERS = 4;
  static final int FEATUREID_STOREDOUTLINEPLAN = 5;
  static final int FEATUREID_CACHEDCURSORPLAN = 6;
  static final int FEATUREID_SETCURRENTSCHEMA = 7;

  public static final VetoableFeature CONFIGUREPLANTABLE =
    new VetoableFeature(FEATUREID_CONFIGUREPLANTABLE);
  public static final VetoableFeature OBJECTPROPERTIES =
    new VetoableFeature(FEATUREID_OBJECTPROPERTIES);
  public static final VetoableFeature CHANGEUSER =
    new VetoableFeature(FEATUREID_CHANGEUSER);
  public static final VetoableFeature FINEGRAINEDACCESS =
    new VetoableFeature(FEATUREID_FINEGRAINEDACCESS);
  public static final VetoableFeature OPTIMIZERPARAMETERS =
    new VetoableFeature(FEATUREID_OPTIMIZERPARAMETERS);
  public static final VetoableFeature STOREDOUTLINEPLAN =
    new VetoableFeature(FEATUREID_STOREDOUTLINEPLAN);
  public static final VetoableFeature CACHEDCURSORPLAN =
    new VetoableFeature(FEATUREID_CACHEDCURSORPLAN);
  public static final VetoableFeature SETCURRENTSCHEMA =
    new VetoableFeature(FEATUREID_SETCURRENTSCHEMA);

  private int m_featureId = FEATUREID_NONE;

  private VetoableFeature() { super(); }
  /**
   * Identity lies in the id alone; the ids and getId are package-private, so only code in this
   * package can read them.
   */
  private VetoableFeature(int featureId) { m_featureId = featureId; }

  int getId() { return m_featureId; }
}
