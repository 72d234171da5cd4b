/*
 * Holds the settings of one migration job: name, description, schedule, flags and a list of
 * migration entries. Each entry is a raw ArrayList holding, by position, the export MigrationData,
 * the PluggableDB and the import MigrationData. Both add methods create the outer list on first
 * use. The inner PDB class separately pairs a name with admin credentials.
 */
package oracle.sysman.emo.db.migration.job;

import java.util.ArrayList;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emo.db.DBUser;
import oracle.sysman.emo.db.migration.MigrationData;
import oracle.sysman.emo.db.pdb.PluggableDB;

public class MigrationJobData
{
	private String m_jobName = null;
	private String m_jobDescription = null;
	private Schedule m_jobSchedule = null;
	/**
	 * Null until the first add call or setMigrationData; each element is a three-slot list indexed
	 * 0 export, 1 PDB, 2 import.
	 */
	private ArrayList<ArrayList> m_migrationData = null; 
	/**
	 * Kept as text with default "NO" rather than as a boolean.
	 */
	private String m_precheckFlag = "NO";
	private String m_pdbSource = "DEFAULT";
	private String m_pDbDumpType = null;
	/**
	 * Defaults to false, since it is a primitive field with no initializer.
	 */
	private boolean skipFileTransfer;
	
	
	public void addMigrationData(MigrationData exportObject, PluggableDB pdbObject, MigrationData importObject)
	{
		if(m_migrationData == null)
			m_migrationData = new ArrayList<ArrayList>();
		
		// The positions carry the meaning, so the insertion order must stay export, PDB, import.
		ArrayList jobStep = new ArrayList(3);
		
		jobStep.add(0, exportObject);
		jobStep.add(1, pdbObject);
		jobStep.add(2, importObject);
		
		m_migrationData.add(jobStep);		
	}
	
	public void addMinDownTimeTTSMigrationData(MigrationData exportObject, PluggableDB pdbObject, MigrationData importObject)
	{
		if(m_migrationData == null)
			m_migrationData = new ArrayList<ArrayList>();
		
		// The capacity of 2 is only a sizing hint; add at index 2 equals the current size and is
		// accepted, so these entries get the same three-slot layout as addMigrationData.
		ArrayList jobStep = new ArrayList(2);
		
		jobStep.add(0, exportObject);
		jobStep.add(1, pdbObject);
		jobStep.add(2, importObject);
		
		m_migrationData.add(jobStep);		
	}
	
	public void setJobName(String m_jobName)
	{
		this.m_jobName = m_jobName;
	}
	
	public String getJobName()
	{
		return this.m_jobName;
	}
	
	public void setJobDescription(String m_jobDescription)
	{
		this.m_jobDescription = m_jobDescription;
	}
	
	public String getJobDescription()
	{
		return this.m_jobDescription;
	}
	
	public void setJobSchedule(Schedule m_jobSchedule)
	{
		this.m_jobSchedule = m_jobSchedule;
	}
	
	public Schedule getJobSchedule()
	{
		return this.m_jobSchedule;
	}
	
	/**
	 * Replaces the list reference as given; later add calls append to that same list object, and
	 * null restores lazy creation.
	 */
	public void setMigrationData(ArrayList<ArrayList> m_migrationData)
	{
		this.m_migrationData = m_migrationData;
	}
	
	public ArrayList<ArrayList> getMigrationData()
	{
		return this.m_migrationData;
	}
	
	public String getPrecheckFlag()
	{
		return m_precheckFlag;
	}
	
	public void setPrecheckFlag(String precheck)
	{
		m_precheckFlag = precheck;
	}
	
	public void setPdbSource(String m_pdbSource)
	{
	    this.m_pdbSource = m_pdbSource;
	}
	
	
	
	public String getPdbSource()
	{
		  return this.m_pdbSource;
	}
	
	public void setPDbDumpType(String m_pDbDumpType)
	{
		  this.m_pDbDumpType = m_pDbDumpType;
	}
	
	public String getPDbDumpType()
	{
		  return this.m_pDbDumpType;
	}
	public void setSkipFileTransfer(boolean skipFileTransfer) {
		this.skipFileTransfer = skipFileTransfer;
	}
	
	public boolean isSkipFileTransfer() {
		return skipFileTransfer;
	}
	
	/**
	 * A non-static inner class, so creating one needs an enclosing instance, as in jobData.new
	 * PDB().
	 */
	public class PDB
	{
		private String m_name = "";
		private DBUser m_adminCreds = null;
		
		public void setName(String m_pdbName)
		{
			this.m_name = m_pdbName;
		}
		
		public String getName()
		{
			return this.m_name;
		}
		
		public void setAdminCreds(DBUser m_adminCreds)
		{
			this.m_adminCreds = m_adminCreds;
		}
		
		public DBUser getAdminCreds()
		{
			return this.m_adminCreds;
		}

	}
	
}
