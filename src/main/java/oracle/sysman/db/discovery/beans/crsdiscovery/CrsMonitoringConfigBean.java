/*
 * Loads an existing CRS or cluster target from the repository by name and type so its properties
 * can be edited, then writes the edited target back. The constructor stores the name and type.
 * initializeBean borrows a repository connection from the execution context, fetches the target
 * and records its member host names on the bean. It then passes the target to the inherited
 * initializeCrsProperties and closes the connection. saveCrsTarget works on a connection supplied
 * by the caller.
 */
package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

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

public class CrsMonitoringConfigBean extends CrsDiscoveryBean
{

	   public CrsMonitoringConfigBean(String targetName, String targetType)
	   {
		// initialize the bean with a logger using this class's name.
	      super(CrsMonitoringConfigBean.class);
    	  this.setTargetName (targetName); 
    	  this.setTargetType (targetType); 
	   }

	   /**
	    * Repository and XML parse errors are logged, not thrown, so callers get no signal beyond
	    * the log; the finally block closes the connection whether or not a fetch fails.
	    */
	   public void initializeBean()
	   {
		      enteringMethod("initializeBean");

		      Logger log = this.getLogger();

		      Connection reposConn = null;
		      try
		      {
		    	   TargetInstance tgtInstance = null;
		    	   reposConn = EMExecutionContext.getExecutionContext().getConnection();
		    	   // Fetching the target also stores its member hosts on the bean, before
		    	   // initializeCrsProperties runs.
		    	   tgtInstance = this.getTargetFromRepos(reposConn);
		    	   this.initializeCrsProperties(reposConn, tgtInstance);

		      }
		      catch(SQLException e)
		      {
		         log.severe("Caught SQLException while fetching data from repos.", e);
		      }
		      catch(SAXException sexcpn)
		      {
		    	  log.severe("Caught SAXException while fetching data from repos.", sexcpn);
		      }
		      finally
		      {
		         JDBCUtil.close(reposConn);
		         reposConn = null ;
		      }
		      exitingMethod("initializeBean");
	   }
	   
	   
		/**
		 * Sends the bean's target, its current member targets and the members marked deleted to
		 * updateCrsTarget; the connection is not closed here, so the caller owns it.
		 */
		public void saveCrsTarget(Connection reposConn) throws SAXException , SQLException ,
					InvalidEntityException , InvalidPropertyException , InsufficientPrivilegesException ,
						DuplicateEntityException , EntityException , EMPluginDeploymentException
		{

			enteringMethod("saveCrsTarget" , reposConn);
			List<CrsMemberTarget> memberTargets = this.getMemberTargets();
			CrsDiscoveryUtil.updateCrsTarget(reposConn, this.getTargetInstance() , memberTargets , 
						this.getDeletedMemberTargets());
			exitingMethod("saveCrsTarget");
		

		}
		
		   
		   /**
		    * When either the name or the type fails the validity check, returns null and leaves
		    * the member host list untouched.
		    */
		   private TargetInstance getTargetFromRepos(Connection repConn) throws SQLException , SAXException
		   {
			   enteringMethod("getTargetFromRepos" , repConn);
			   Logger log = getLogger();
			   TargetInstance cls = null ;
			   String targetName = this.getTargetName();
			   String targetType = this.getTargetType();
			   
			   if(Utils.isValidStringValue(new String[]{targetName , targetType}))
			   {
				   List<String> memberHost = new ArrayList<String>();
				   
					   cls = MemberRefreshREPUtil.getTargetFromRep(repConn, targetType, targetName);
					   // For cluster types the member hosts are the names of the cluster's child
					   // targets, in the order returned; any other type contributes only its own
					   // host, giving a one-element list.
					   if(CrsDiscoveryUtil.isClusterTarget(targetType))
					   {
						   Vector hstVec = MemberRefreshREPUtil.getChildTargetsFromRep(repConn, "cluster" , targetName , 
								   false);
						   if(hstVec != null)
						   {
							   for(int i =0 ; i < hstVec.size() ; i++)
							   {
								   String hst = ((TargetInstance)(hstVec.elementAt(i))).getName();
								   memberHost.add(hst);
							   }
						   }
					   }
					   else
					   {
						   memberHost.add(cls.getHost());
					   }
					   // Replaces the bean's member hosts; the list is empty if the child lookup
					   // returns null or an empty vector.
					   this.setMemberHost(memberHost);					   
			   }
			   else
			   {
				   if(log.isFineEnabled())
				   {
					   log.fine("Invalid targetName or targetType");
				   }
			   }
					   
			   exitingMethod("getTargetFromRepos"); 
			   return cls;
		   }

	}
