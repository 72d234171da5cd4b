/*
 * Mutable holder for a cluster node's host name, a hasTargetName string and a new-node flag, with
 * bean-style accessors.
 */
package oracle.sysman.db.discovery.ui.util;

public class ClusterNode
{
   private String hostName;
   private String hasTargetName;
   private boolean isNewNode;
   
   /**
    * Defaults to empty strings and isNewNode true, so a node built without arguments counts as
    * new.
    */
   public ClusterNode()
   {
      hostName = "";
      hasTargetName = "";
      isNewNode = true;
   }
   
   public ClusterNode(String hostName,String hasTargetName,boolean isNewNode )
   {
      this.hostName=hostName;
      this.hasTargetName = hasTargetName;
      this.isNewNode= isNewNode;
   }
   
   public void setHostName(String hostName)
   {
      this.hostName = hostName;
   }

   public String getHostName()
   {
      return hostName;
   }

   public void setHasTargetName(String hasTargetName)
   {
      this.hasTargetName = hasTargetName;
   }

   public String getHasTargetName()
   {
      return hasTargetName;
   }

   public void setIsNewNode(boolean isNewNode)
   {
      this.isNewNode = isNewNode;
   }

   /**
    * Because of the doubled "Is" prefix, the bean property exposed by this getter is named
    * isNewNode.
    */
   public boolean isIsNewNode()
   {
      return isNewNode;
   }
}
