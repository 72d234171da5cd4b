package oracle.sysman.emo.perf.comm.tune.idx;

/**
 * This class provides default values for various optimization parameters
 * as well as functions to access those values
 */
class OptimizerDefaults {

  /**
   * Returns the default selectivity based on the version and
   *  operator
   * 
   * @param version the DB version
   * @param op the operator used in the comparision ('=' for equality,
   *  anything else for inequality)
   *  
   * @return an associated default selectivity
   */
  protected static double getSelectivity(final double version, final char op) {
	  if ( op == '=')
		  return v8_1_SELECTIVITY_EQUALITY;
	  else   
		  return v8_1_SELECTIVITY_INEQUALITY;
	  
  }
  
  /**
   * Returns the default number of distinct column values based on the db
   * version. In effect this is derived from the equality selectivity
   * and the table cardinality
   * 
   * @param version the DB version
   * 
   * @return the number of distinct column values based on the version
   */
  protected static long getColNumDistinct( final double version ) {
	  return (long) (v8_1_SELECTIVITY_EQUALITY * v8_1_TAB_CARD * 100);
  }

  
  /**
   * Returns the default table cardinality based on the db
   * version
   * 
   * @param version the DB version
   * 
   * @return the table cardinality
   */
   protected static long getTabCardinality( final double version ) {
    return v8_1_TAB_CARD;
  }
  
   
   /**
    * Returns the default average row length based on the db
    * version 
    * 
    * @param version the DB version
    * 
    * @return the average row length based on the version
    */
   protected static int getTabAvgRowLen ( final double version ) {
	   return  v8_1_TAB_AVG_ROW_LEN;	 
   }

   
   
   
  // CBO default values
  
  private static double v8_1_SELECTIVITY_INEQUALITY = 0.05;

  private static double v8_1_SELECTIVITY_EQUALITY = 0.01;

  private static double v8_1_SELECTIVITY_REL_INDEXED_COL = 0.009;

  private static double v8_1_SELECTIVITY_REL_INDEXED_COL_BV = 0.009;

  private static double v8_1_SELECTIVITY_EQUALITY_INDEXED_COL = 0.004;

  private static long v8_1_TAB_CARD = 100;

  private static int v8_1_TAB_AVG_ROW_LEN = 20;

  //card and row len for remote tables
  private static long v8_1_TAB_CARD_REMOTE = 2000;

  private static int v8_1_TAB_AVG_ROW_LEN_REMOTE = 100;

  private static long v8_1_TAB_NUM_BLOCKS = 100;
}
