/*
 * Static checks that the rconfig engine runs before it changes a configuration. They compare major
 * version numbers of the cluster software and the database with minimum values, open and close an
 * inventory session, and look up existing instance names to refuse duplicates. Each version check
 * takes the text before the first dot and parses it as an int, so a non-numeric prefix throws
 * NumberFormatException. Library failures are wrapped in InvalidConfigurationException.
 * validateInstance and validateInstances return either Step.SUCCESS or a localized
 * INSTANCE_ALREADY_EXISTS message, so callers must compare the returned string.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.ParallelServer;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.sqlEngine.SQLFatalErrorException;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

public class Environment
{
    /**
     * Passes only when the inventory session opens, the CRS major version is at least 10 and the
     * database major version is at least 10. Because && short-circuits, the later checks are
     * skipped once one fails.
     */
    static boolean validateVersionForLocalNode(DBInstance dbinstance, String nodename) 
                                               throws InvalidConfigurationException
    {
        String node[] = new String[] {nodename}; 
        if ( checkSoftwareVersion(node) && checkCRSVersion() && checkDBVersion(dbinstance) )
            return true;
        else 
            return false;
    }
    
    /**
     * Wraps the single node in a one-element array so that the array overload does the work.
     */
    static boolean validateASMVersionForNodes(String nodename) 
                                              throws InvalidConfigurationException
    {
    	String[] nodelist = new String[] { nodename };
    	return validateASMVersionForNodes(nodelist);
    }
    
    /**
     * Needs a working inventory session and a CRS active version whose major number is at least
     * 11.
     */
    static boolean validateASMVersionForNodes(String[] nodelist) 
                                              throws InvalidConfigurationException
    {
        if (checkSoftwareVersion(nodelist) && checkCRSVersionIs11OrHigher())
            return true;
        else 
            return false;
    }
    
    static boolean validateVersionForALLNodes(String[] nodelist, DBInstance dbinstance) 
                                           throws InvalidConfigurationException
    {
        if (checkSoftwareVersion(nodelist))
            return true;
        else 
            return false;
    }
    
    static boolean validateVersionForALLNodes(String[] nodelist) 
                                               throws InvalidConfigurationException
    {
        if (checkSoftwareVersion(nodelist))
            return true;
        else 
            return false;
    }

    static boolean checkCRSVersion() throws InvalidConfigurationException
    {
        try
        {
        	ClusterUtils clusterUtil = ClusterUtils.getInstance();
			new ClusterInfo(clusterUtil.getCRSHome());
            Trace.out(3, "Cluster.getVersion=" + Cluster.getVersionString());
            String versionString = Cluster.getVersionString();
            if (versionString != null && versionString.length() > 0)
            {
                StringTokenizer st = new StringTokenizer(versionString,".");
                String majorVersion;

                // A non-empty string yields no token only when it is made of dots alone. In that
                // case the whole string is parsed and parseInt throws.
                if (st.hasMoreTokens())
                    majorVersion = st.nextToken();
                else
                    majorVersion = versionString;

                Trace.out(3, "Major Version=" + majorVersion);
                return (Integer.parseInt(majorVersion) >= 10);
            }
            else
                return false;

        } catch (ClusterInfoException ce)
        {
            throw new InvalidConfigurationException(ce);

        } catch(UtilException ce)
        {
            throw new InvalidConfigurationException(ce);
        }
    }

    static boolean checkCRSVersionIs11OrHigher() throws InvalidConfigurationException
    {
        try
        {
        	ClusterUtils clusterUtil = ClusterUtils.getInstance();
			ClusterInfo cinfo = new ClusterInfo(clusterUtil.getCRSHome());
            Trace.out(3, "Cluster.getVersion=" + cinfo.getCRSActiveVersionString());
            String versionString = cinfo.getCRSActiveVersionString();
            if (versionString != null && versionString.length() > 0)
            {
                StringTokenizer st = new StringTokenizer(versionString,".");
                String majorVersion;

                if (st.hasMoreTokens())
                    majorVersion = st.nextToken();
                else
                    majorVersion = versionString;

                Trace.out(3, "Major Version=" + majorVersion);
                return (Integer.parseInt(majorVersion) >= 11);
            }
            else
                return false;

        } catch (ClusterInfoException ce)
        {
            throw new InvalidConfigurationException(ce);

        } catch(UtilException ce)
        {
            throw new InvalidConfigurationException(ce);
        }
    }
    
    /**
     * Returns true whenever the inventory session initializes. Every failure, including an
     * unavailable target lock, is rethrown as InvalidConfigurationException, so this method never
     * returns false.
     */
    static boolean checkSoftwareVersion(String[] nodelist) throws InvalidConfigurationException
    {
         
    	String localNode = nodelist[0]; // the local node is assumed to come first
    	OiicStandardInventorySession session = new OiicStandardInventorySession("RCONFIG", "11.0");
        try
        {
            session.initSession(2); 
            return true;
        } catch (OiitTargetLockNotAvailableException e)
        {
            throw new InvalidConfigurationException(e);
        } catch (IOException e)
        {
            throw new InvalidConfigurationException(e);
        } catch (Exception e)
        {
            throw new InvalidConfigurationException(e);
        } finally
        {
            // The session is ended on both success and failure. A failure to end it is only
            // traced, so it cannot replace the returned value or the exception already being
            // thrown.
            try
            {
                session.endSession();
            } catch (Exception ex)
            {
                Trace.out("Could not end inventory session: " + ex.getMessage());
            }
        }
    }
    

    /**
     * Reads the version from the database instance, which can fail with SQLFatalErrorException.
     * That failure is traced and wrapped. The check passes when the major number is at least 10,
     * so "10.1.0" passes and "9.2.0" fails.
     */
    static boolean checkDBVersion(DBInstance dbinstance) throws InvalidConfigurationException
    {
        try
        {
            String versionString = dbinstance.getDBVersion();
            if (versionString != null && versionString.length() > 0)
            {
                StringTokenizer st = new StringTokenizer(versionString,".");
                String majorVersion;

                if (st.hasMoreTokens())
                    majorVersion = st.nextToken();
                else
                	majorVersion = versionString;

                Trace.out(3, "Major Version=" + majorVersion);
                return (Integer.parseInt(majorVersion) >= 10);
            }
            else
                return false;

        } catch (SQLFatalErrorException se)
        {
            Trace.out("Encountered SQLFatalErrorException::" + se.getMessage());
            Trace.out(se);
            throw new InvalidConfigurationException(se);
        }
    }

    /**
     * Always reports Step.SUCCESS.
     */
    static String validateDB() 
    {
        return Step.SUCCESS;
    }

    static String getStorageType(String[] nodelist, OraHome orahome)
    {
        String[] asmNodes = new String[0];

        if (asmNodes.length > 0) // ASM is configured
        {
            List asmList = Arrays.asList(asmNodes);
            for (int n = 0; n < nodelist.length; n++)
            {
                if (!asmList.contains(nodelist[n]))
                    return "CFS";
            }
            return "ASM";
        }
        else
            return "CFS";
    }
    
    /**
     * Lists the instances registered under the database's unique name. When one matches
     * instanceName exactly and case-sensitively, it returns the INSTANCE_ALREADY_EXISTS message.
     * Any exception from the lookup is wrapped in InvalidConfigurationException.
     */
    static String validateInstance(String[] nodelist, String instanceName, DBInstance dbinstance) 
                                    throws InvalidConfigurationException
    {
    	try{
    		Trace.out("Is Cluster Database="+dbinstance.isCluster());
    		HADatabaseUtils hadbUtils = new HADatabaseUtils(dbinstance.getDBUniqueName());
    		String instances[] = hadbUtils.getInstances();
    		Trace.out(3, "Checking for instanceName=" + instanceName);
	        for (int i = 0; i < instances.length; i++)
	        {
	            if (instances[i].equals(instanceName))
	            {
	                String values[] = new String[1];
	                values[0] = instanceName;
	                return RConfigResource.getString("INSTANCE_ALREADY_EXISTS", values);
	            }
	        }
        }
        catch (Exception e)
        {
            throw new InvalidConfigurationException(e);
        }
        return Step.SUCCESS;	
    }

    /**
     * Builds the names that new instances would get, SIDPrefix plus a thread number, one per node,
     * and checks them against the instances of every parallel server in the cluster. For example,
     * a cluster database whose max thread number is 2, with prefix "orcl" and two nodes, checks
     * orcl3 and orcl4. A non-cluster database starts at 1, so it checks orcl1 and orcl2.
     */
    static String validateInstances(String[] nodelist, String SIDPrefix, 
                                    DBInstance dbinstance) throws InvalidConfigurationException
    {
        try
        {
            int startThreadNum = 1;
            
			Trace.out("Is Cluster Database="+dbinstance.isCluster());
            if (dbinstance.isCluster())
                startThreadNum = Integer.parseInt(dbinstance.getMaxThreadNumber()) + 1;

            Trace.out("startThreadNum="+startThreadNum);
            String clusterDBs[] = Cluster.listParallelServers();
            int p = 0;
            int threadSuffix = startThreadNum;
            // threadSuffix is reset for each database so that the same candidate names are checked
            // against every one of them.
            while (p < clusterDBs.length)
            {
                ParallelServer clusterDB = Cluster.getParallelServer(clusterDBs[p]);

                ParallelServerConfig cDBConfig = null;
                // If the default lookup cannot read the configuration, it is retried with the
                // objects from get101Version, get102Version and then get92Version. A database that
                // fails all four is traced and skipped.
                try
                {
                    cDBConfig = clusterDB.getConfiguration();
                } catch(ConfigurationException ce)
                {
                    try
                    {
                        clusterDB = Cluster.getParallelServer(clusterDBs[p],null,Version.get101Version());
                        cDBConfig = clusterDB.getConfiguration();
                    } catch(ConfigurationException ce101)
                    {
                        try
                        {
                            clusterDB = Cluster.getParallelServer(clusterDBs[p],null,Version.get102Version());
                            cDBConfig = clusterDB.getConfiguration();
                        } catch(ConfigurationException ce102)
                        {
                            try
                            {
                                clusterDB = Cluster.getParallelServer(clusterDBs[p],null,Version.get92Version());
                                cDBConfig = clusterDB.getConfiguration();
                            }catch(ConfigurationException ce92)
                            {
                                Trace.out(ce92);
                                p++;
                                threadSuffix = startThreadNum;
                                continue;
                            }
                        }
                    }
                }


                List instanceList = Arrays.asList(cDBConfig.enumerateInstances());

                // check the instances; and if found then we have a problem.
                for (int i = 1; i <= nodelist.length; i++)
                {
                    String instanceName = SIDPrefix + threadSuffix++;
                    Trace.out(3, "Checking for instanceName=" + instanceName);
                    if (instanceList.contains(instanceName))
                    {
                        String values[] = new String[1];
                        values[0] = instanceName;
                        return RConfigResource.getString("INSTANCE_ALREADY_EXISTS", values);
                    }
                }
                p++;
                threadSuffix = startThreadNum;
            }
        }
        catch (Exception e)
        {
            throw new InvalidConfigurationException(e);
        }
        return Step.SUCCESS;
    }

    /**
     * Returns the node names registered for the database's unique name. Any failure is wrapped in
     * InvalidConfigurationException.
     */
    public static String[] getRacNodes(DBInstance dbinstance) throws InvalidConfigurationException
    {
        try
        {
            Trace.out("getting rac nodes");
			HADatabaseUtils hadbUtils = new HADatabaseUtils(dbinstance.getDBUniqueName());
			return hadbUtils.getNodeNames();
		}
        catch (Exception e)
        {
            throw new InvalidConfigurationException(e);
        }
    }
    
    /**
     * Returns true when the major number is below 11. For example, "10.2.0" gives true, while
     * "11.1" and "12" (no dot, so the whole string is the token) give false. A null or empty
     * string gives false. A non-numeric major part throws NumberFormatException.
     */
    public static boolean isPre11(String versionString)
    {
    	
        Trace.out(3, "Version=" + versionString);
        if (versionString != null && versionString.length() > 0)
        {
            StringTokenizer st = new StringTokenizer(versionString,".");
            String majorVersion;

            if(st.hasMoreTokens())
                majorVersion = st.nextToken();
            else
            	majorVersion = versionString;

            Trace.out(3, "Major Version=" + majorVersion);
            return (Integer.parseInt(majorVersion) < 11);
        }
        else
            return false;
    }

}
