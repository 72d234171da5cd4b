/*
 * Models a container database whose pluggable databases are loaded from the repository on first
 * use and cached in m_pluggableDBs. setPluggableDBs replaces that cache. The lookups filter it by
 * status, root flag or name, and return null rather than an empty result when nothing matches.
 */
package oracle.sysman.emo.db.pdb;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class ConsolidatedDB extends Database {
	private List<PluggableDB> m_pluggableDBs = null;

	private static final Log4jLogger s_log = Log4jLogger.getInstance(ConsolidatedDB.class);

	public ConsolidatedDB(String targetName, String targetType) {
		super(targetName, targetType);
	}

	public List<PluggableDB> getPluggableDBs() throws PDBException
	{
		// Loading happens only while the cache is null, so a null result from the repository is
		// fetched again on the next call.
		if (m_pluggableDBs == null)
		{
			// retrive DB's from repository
			m_pluggableDBs = TargetUtils.getPluggableDBs(getTargetName(), getTargetType());
		}
		return m_pluggableDBs;
	}

	public void setPluggableDBs(List<PluggableDB> pdbs)
	{
		m_pluggableDBs = pdbs;
	}

	public int getPluggableDBCount() throws PDBException
	{
		return getPluggableDBs() != null ? getPluggableDBs().size() : 0;
	}

	public List<PluggableDB> getOpenedPluggableDBs() throws PDBException
	{
		// Status 1 is what this class treats as opened, and status 0 as closed.
		return getPluggableDBWithStatus(1);
	}

	public List<PluggableDB> getClosedPluggableDBs() throws PDBException
	{
		return getPluggableDBWithStatus(0);
	}

	/**
	 * The result list is created only on the first match, so no matching status gives null, not an
	 * empty list.
	 */
	private List<PluggableDB> getPluggableDBWithStatus(int status) throws PDBException
	{
		List<PluggableDB> pdbList = getPluggableDBs();

		if (pdbList == null)
		{
			return null;
		}

		List<PluggableDB> pdbs = null;
		for(PluggableDB pdb: pdbList)
		{
			if (pdb.getStatus() == status)
			{
				if (pdbs == null)
				{
					pdbs = new ArrayList<PluggableDB>();
				}
				pdbs.add(pdb);
			}
		}
		return pdbs;
	}

	public PluggableDB getRootPluggableDB() throws PDBException
	{
		List<PluggableDB> pdbList = getPluggableDBs();

		if (pdbList == null)
		{
			return null;
		}

		// Returns the first entry flagged as root, or null if none is.
		PluggableDB rootPDB = null;
		for(PluggableDB pdb: pdbList)
		{
			if(pdb.isRoot()) {
				rootPDB = pdb;
				break;
			}
		}
		return rootPDB;
	}

	public List<String> getPluggableDBNames() throws PDBException
	{
		List<PluggableDB> pdbList = getPluggableDBs();
		List<String> pdbNames = null;

		if (pdbList == null)
		{
			return null;
		}

		// The name list is created inside the loop, so an empty PDB list also yields null.
		for(PluggableDB pdb: pdbList)
		{
			if (pdbNames == null)
			{
				pdbNames = new ArrayList<String>();
			}
			pdbNames.add(pdb.getName());
		}
		return pdbNames;
	}

	public PluggableDB getPluggableDB(String pdbName) throws PDBException
	{
		List<PluggableDB> pdbList = getPluggableDBs();

		if (pdbList == null)
		{
			return null;
		}

		PluggableDB pdb = null;
		for(PluggableDB ipdb: pdbList)
		{
			// Names match case-insensitively, so "PDB1" finds "pdb1". A null pdbName matches
			// nothing and gives null.
			if (ipdb.getName().equalsIgnoreCase(pdbName))
			{
				pdb = ipdb;
				break;
			}
		}
		return pdb;
	}
}
