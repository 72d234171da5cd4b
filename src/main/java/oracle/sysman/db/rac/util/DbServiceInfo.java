package oracle.sysman.db.rac.util;

/**
 * This bean class is a container class for holding all the information that is obtained 
 * from the first query on the management repository
 *
 */
class DbServiceInfo
{
   private String cardinalityType;
   private String serverPool;
   private String clusterName;
   
   /**
    * This is the parameterized constructor to initialize the instance members
    * @param cardinalityType
    * @param serverPool
    * @param clusterName
    */
   public DbServiceInfo( String cardinalityType, String serverPool, String clusterName )
   {
      // Argument order is cardinality, pool, cluster, which differs from the column order of the
      // repository query.
      this.cardinalityType = cardinalityType;
      this.serverPool = serverPool;
      this.clusterName = clusterName;
   }
   
   /**
    * @return the cardinalityType
    */
   public String getCardinalityType()
   {
      return cardinalityType;
   }
   /**
    * @return the serverPool
    */
   public String getServerPool()
   {
      return serverPool;
   }
   /**
    * @return the clusterName
    */
   public String getClusterName()
   {
      return clusterName;
   }
}
