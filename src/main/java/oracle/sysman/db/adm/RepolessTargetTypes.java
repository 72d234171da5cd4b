package oracle.sysman.db.adm;

/**
 *         Interface used to define the common strings
 */
public interface RepolessTargetTypes 
{

  /**
   * type of unmonitoring ORACLE DB
   */
  public final static String ORACLE_DATABASE_UNMONITORED = "oracle_database_unmonitored";
  
  /**
   * type of unmonitoring ASM Instance
   */  
  public final static String ASM_UNMONITORED = "osm_instance_unmonitored";
  
  /**
   * type of unmonitoering RAC DB
   */
  public final static String RAC_DATABASE_UNMONITORED = "rac_database_unmonitored";
}
