/*
 * Promotes a target identified by its GUID through CrsDiscoveryUtil.promoteCrsTarget.
 * initializeBean borrows a repository connection from the execution context and resolves the GUID
 * to a target, switching from a has target to its cluster when one is found. It records the member
 * host names on the bean, hands the target to the inherited initializeCrsProperties, then closes
 * the connection. saveCrsTarget later adds global properties to the bean's target and promotes it
 * with the member targets and discovered name, on a connection supplied by the caller.
 */
package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

import org.xml.sax.SAXException;

public class CrsPromoteBean extends CrsDiscoveryBean
{
	/**
	 * GUID given to the constructor; it is the only input used to locate the target.
	 */
	private String m_targetGuid ;

	   public CrsPromoteBean(String targetGuid)
	   {
		// initialize the bean with a logger using this class's name.
	      super(CrsPromoteBean.class);
	      m_targetGuid = targetGuid;
	   }

	/**
	 * Only SQLException is caught here because promoteClusterTarget logs its own fetch errors;
	 * other exceptions propagate after the finally block closes the connection.
	 */
	@Override
	public void initializeBean()
	{
	      enteringMethod("initializeBean");

	      Logger log = this.getLogger();

	      Connection reposConn = null;
	      try
	      {
	    	   TargetInstance tgtInstance = null;
	    	   reposConn = EMExecutionContext.getExecutionContext().getConnection();
	    	   if(log.isFineEnabled())
	    	   {  
	    		   log.fine("Promote target. Target Guid: "+ m_targetGuid);
	    	   }
	    	   tgtInstance = promoteClusterTarget(reposConn, m_targetGuid);
	    	   this.initializeCrsProperties(reposConn, tgtInstance);

	      }
	      catch(SQLException e)
	      {
	         log.severe("Caught SQLException while fetching data from repos.", e);
	      }
	      finally
	      {
	         JDBCUtil.close(reposConn);
	         reposConn = null ;
	      }
	      exitingMethod("initializeBean");

	}

	/**
	 * Global properties are added to the target before promotion, so promoteCrsTarget receives
	 * them; the connection is left open for the caller.
	 */
	@Override
	public void saveCrsTarget(Connection reposConn) throws SAXException , SQLException ,
	InvalidEntityException , InvalidPropertyException , InsufficientPrivilegesException ,
		DuplicateEntityException , EntityException , EMPluginDeploymentException
	{
		TargetInstance tgtInstance = this.getTargetInstance();
		this.addGlobalTargetProperties(tgtInstance);
		CrsDiscoveryUtil.promoteCrsTarget(reposConn, tgtInstance, this.getMemberTargets() , this.getDiscoveredTargetName());
	}

	   /**
	    * Fetch errors are logged and not thrown, so the method continues with whatever target it
	    * holds; it returns null when the GUID is invalid or the target cannot be read.
	    */
	   private TargetInstance promoteClusterTarget(Connection repConn , String targetGuid )
	   {
		   enteringMethod("promoteClusterTarget" , repConn , targetGuid);
		   Logger log = getLogger();
		   TargetInstance cls = null ;

		   if(Utils.isValidStringValue(new String[]{targetGuid}))
		   {
			   List<String> memberHost = new ArrayList<String>();
			   try
			   {
				   cls = MemberRefreshREPUtil.getTargetFromRep(repConn, targetGuid);
			   }
			   catch (SQLException e)
			   {
				   log.severe("Caught SQLException while fetching target with GUID "+targetGuid+
						   "from repos" , e);
			   }
			   catch (SAXException e)
			   {
				   log.severe("Caught SAXException while fetching target with GUID "+targetGuid+
						   "from repos" , e);				   
			   }
			   

			   // A failed fetch above leaves the target null, so there is nothing to promote.
			   if(cls == null)
			   {
				   exitingMethod("promoteClusterTarget");
				   return null;
			   }
			   // A has target is replaced by its cluster when ClusterUtil finds a cluster GUID for
			   // it. If that GUID is null, or the cluster fetch throws, cls still holds the has
			   // target and processing continues with it.
			   if("has".equals(cls.getType()))
			   {
				   String clusterGuid = ClusterUtil.getHasClusterGUID(repConn, cls.getName());
				   if(clusterGuid != null)
				   {
					   try
					   {
						   cls = MemberRefreshREPUtil.getTargetFromRep(repConn, clusterGuid);
					   }
					   catch (SQLException e)
					   {
						   log.severe("Caught SQLException while fetching cluster target with GUID "+clusterGuid+
								   "from repos" , e);
					   }
					   catch (SAXException e)
					   {
						   log.severe("Caught SAXException while fetching cluster target with GUID "+clusterGuid+
								   "from repos" , e);				   
					   }
					   
				   }
			   }
			   
			   // Cluster targets use their children's names as member hosts. Any other type,
			   // including a has target with no cluster found, contributes only its own host. If
			   // reading the children throws, the error is logged and the list stays empty.
			   if(CrsDiscoveryUtil.isClusterTarget(cls.getType()))
			   {
				   try
				   {
					   Vector hstVec = MemberRefreshREPUtil.getChildTargetsFromRep(repConn, "cluster" 
							   , cls.getName(), true);
					   if(hstVec != null)
					   {
						   for(int i =0 ; i < hstVec.size() ; i++)
						   {
							   String hst = ((TargetInstance)(hstVec.elementAt(i))).getName();
							   memberHost.add(hst);
						   }
					   }
				   }
				   catch (SQLException e)
				   {
					   log.severe("Caught SQLException while fetching member targets of cluster target "
							   +cls.getName()+"from repos" , e);
				   }
				   catch (SAXException e)
				   {
					   log.severe("Caught SAXException while fetching member targets of cluster target "
							   +cls.getName()+"from repos" , e);				   
				   }
				   
			   }
			   else
			   {
				   memberHost.add(cls.getHost());
			   }

			   // Set even when empty, for example for a cluster whose child lookup failed; it
			   // replaces any earlier member hosts.
			   this.setMemberHost(memberHost);					   
			   
		   }

		   else
		   {
			   if(log.isFineEnabled())
			   {
				   log.fine("Invalid targetGuid param");
			   }
		   }
		   exitingMethod("promoteClusterTarget"); 
		   return cls;
	   }

		/**
		 * Returns the GUID passed to the constructor, which nothing in this class reassigns.
		 */
		public String getTargetGuid()
		{
			return m_targetGuid;
		}	
}
