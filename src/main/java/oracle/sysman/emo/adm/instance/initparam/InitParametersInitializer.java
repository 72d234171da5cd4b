package oracle.sysman.emo.adm.instance.initparam;

/**
 * The initializer of the single-instance InitParameters object: it reads the running and the
 * server parameter file values of every parameter from the database, as
 * BaseInitParametersInitializer does. The RAC variant is RACInitParametersInitializer.
 */
public class InitParametersInitializer extends BaseInitParametersInitializer
{
  private static InitParametersInitializer s_instance = null;

  /**
   * The singleton is created lazily with no synchronization, as the other initializers do.
   */
  public static InitParametersInitializer getInstance()
  {
    if (s_instance == null)
      s_instance = new InitParametersInitializer();
    return s_instance;
  }

  private InitParametersInitializer()
  {
    super();
  }
}
