/*
 * Adds pluggable database targets beneath a container database target that the caller supplies.
 * discover opens a sysdba SQLEngine for the SID and Oracle home given at construction. If the
 * database reports itself as a container, discover marks the container target with CDB=YES, then
 * adds one oracle_pdb target per row from getPluggableDBDetails to m_output. Each such target is
 * tied back to the container through a composite membership and an association. The container
 * TargetInstance is changed in place, so the caller that passed it in sees the new property and
 * associations. The engine is released in finally whether or not discovery succeeds.
 */
package oracle.sysman.db.util.discover.srvm.handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.assistants.util.sqlEngine.SQLEngine;
import oracle.sysman.db.util.discover.srvm.DiscoveryInput;
import oracle.sysman.db.util.discover.srvm.DiscoveryOutput;
import oracle.sysman.db.util.discover.srvm.util.DiscoveryConnectionUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeMembership;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class PdbDiscoveryHandler extends DiscoveryHandler
{
	/**
	 * SID and Oracle home used only to open the database connection.
	 */
	private String m_sid;
	private String m_oracleHome;
	/**
	 * Container target that receives the CDB property and one association per PDB; it is never
	 * added to m_output here.
	 */
	private TargetInstance m_cdbTarget;
	private final Logger logger = Logger.getLogger("global");
	
	public PdbDiscoveryHandler(DiscoveryInput input, TargetInstance cdbTarget, String sid, String oracleHome)
	{
		super(input);
		m_cdbTarget = cdbTarget;
		m_sid = sid;
		m_oracleHome = oracleHome;
	}
	
	@Override
	public DiscoveryOutput discover()
	{
		System.err.println(getClass().getName() + " class : discover method : entering");
		logger.log(Level.FINE, "entry discover()");

		// A null container target means there is nothing to attach PDBs to, so m_output is
		// returned unchanged.
		if (m_cdbTarget == null) {
			System.err.println("m_cdbTarget is NULL, returning");
			logger.log(Level.FINE, "m_cdbTarget is NULL, returning");
			return m_output;
		}
		
		SQLEngine engine = null;
		
		try {
			// Connects through the stored SID and home with the sysdba role.
			engine = DiscoveryConnectionUtil.getSQLEngine(m_sid, m_oracleHome, "", "", "sysdba");
			
			// A null engine adds nothing, but the finally block still runs.
			if (engine != null) {
				
				// A database that is not a container leaves m_cdbTarget untouched and yields no
				// targets.
				if (DiscoveryConnectionUtil.isContainerDatabase(engine)) {
					m_cdbTarget.addProperty(new TargetProperty("CDB", "YES"));
					
					// Each element is itself a list: index 0 is read as the PDB name and index 1
					// as its service name.
					ArrayList pdbList = DiscoveryConnectionUtil.getPluggableDBDetails(engine);
					System.err.println("No. of pdbs found for cdb -" + m_cdbTarget.getName() + " : " + pdbList.size());
					logger.log(Level.FINE, "No. of pdbs found for cdb -" + m_cdbTarget.getName() + " : " + pdbList.size());
					
					ArrayList pdbDetailList = null;
					for (Iterator iter = pdbList.iterator(); iter.hasNext();) {
						pdbDetailList = (ArrayList) iter.next();
						String pdbName = (String) pdbDetailList.get(0);
						String pdbServiceName = (String) pdbDetailList.get(1);
						// Example: container target orcl.dom and PDB PDB1 give orcl.dom_PDB1,
						// which keeps the names unique across containers.
						String pdbTargetName = m_cdbTarget.getName() + "_" +pdbName;
						
						TargetInstance pdbTarget = new TargetInstance("oracle_pdb", pdbTargetName);
						pdbTarget.addProperty(new TargetProperty("Name", pdbName));
						pdbTarget.addProperty(new TargetProperty("ServiceName", pdbServiceName));
						
						CompositeMembership compositeMembership = new CompositeMembership();
						// Membership points at the container by its own type and name, with an
						// empty third argument.
						compositeMembership.addMembership(new CompositeTarget(m_cdbTarget.getType(), m_cdbTarget.getName(), ""));
						pdbTarget.addCompositeMembership(compositeMembership);
						
						m_output.addTargetInstance(pdbTarget);
						// The association from container to PDB refers to the PDB by name and the
						// type oracle_pdb, matching the target built above.
						AssocTargetInstance assocTargetInstance = new AssocTargetInstance("app_composite_contains", pdbTarget.getName(), "oracle_pdb");
						m_cdbTarget.addAssocTargetInstance(assocTargetInstance);
					}
				}
				
			} else {
				System.err.println("engine is NULL");
			}
			
		} finally {
			// Exceptions from done are only printed, so they never replace the return value;
			// exceptions from the try body still propagate after this cleanup.
			try {
				System.err.println("Executing done");
				if (engine != null) {
					engine.done();
				}
			} catch (Exception e) {
				System.err.println("ERROR in finally:" + e);
			}

		}

		System.err.println("No. of target instances being returned : " + m_output.getTargetInstances().size());
		logger.log(Level.FINE, "No. of target instances being returned : " + m_output.getTargetInstances().size());
		System.err.println(getClass().getName() + " class : discover method : exiting");
		return m_output;
		
	}
		
}
