package oracle.sysman.emo.db.pdb.config;

import oracle.sysman.emo.db.pdb.PluggableDB;

/**
 * represents a PDB that will be impacted by a clone/unplug operation
 * 
 * 
 */
public class PDBSpecificDetails
{
  /**
   * This holds the details of one PDB for the impacted-PDB handling. All of its fields start null
   * or false until they are set.
   */
  private PluggableDB       pdb;

  // Target name of PDB.
  private String            targetPDBName;

  // PDB Name of PDB
  private String            pdbName;

  // Datafiles referenced by the PDB.
  private String            datafiles;

  // Warning message.
  private String            warning;

  // Field indicating whether EM has provisioned the SMF associated with the
  // PDB.
  private boolean           emProvisionedSMF;

  // Flag indicating whether SMF associated with the PDB can be deleted by EM.
  private boolean           canSMFDelete;

  /**
   * Set the targetPDBName associated with this PDB's details instance.
   * 
   * @param targetPDBName
   *          the targetPDBName to set
   */
  public void setTargetPDBName(final String targetPDBName)
  {
    // No check is made here; null and empty values are stored as given.
    this.targetPDBName = targetPDBName;
  }

  /**
   * get the targetPDBName associated with this PDB's details instance.
   * 
   * @return String.
   */
  public String getTargetPDBName()
  {
    return this.targetPDBName;
  }

  /**
   * Set the pdbName associated with this PDB's details instance.
   * 
   * @param pdbName
   *          the pdbName to set
   */
  public void setPdbName(final String pdbName)
  {
    this.pdbName = pdbName;
  }

  /**
   * get the pdbName associated with this PDB's details instance.
   * 
   * @return String
   */
  public String getPdbName()
  {
    return this.pdbName;
  }

  /**
   * Set the datafiles associated with this PDB's details instance.
   * 
   * @param datafiles
   *          the datafiles to set
   */
  public void setDatafiles(final String datafiles)
  {
    this.datafiles = datafiles;
  }

  /**
   * get the datafiles associated with this PDB's details instance.
   * 
   * @return String.
   */
  public String getDatafiles()
  {
    return this.datafiles;
  }

  /**
   * Set the warning associated with this PDB's details instance.
   * 
   * @param warning
   *          the warning to set
   */
  public void setWarning(final String warning)
  {
    this.warning = warning;
  }

  /**
   * get the warning associated with this PDB's details instance.
   * 
   * @return String.
   */
  public String getWarning()
  {
    return this.warning;
  }

  /**
   * Set the canSMFDelete associated with this PDB's details instance.
   * 
   * @param canSMFDelete
   *          the canSMFDelete to set
   */
  public void setCanSMFDelete(final boolean canSMFDelete)
  {
    // This flag is kept apart from emProvisionedSMF. Setting one never changes the other.
    this.canSMFDelete = canSMFDelete;
  }

  /**
   * get the canSMFDelete associated with this PDB's details instance.
   * 
   * @return boolean.
   */
  public boolean isCanSMFDelete()
  {
    return this.canSMFDelete;
  }

  /**
   * Set the emProvisionedSMF associated with this PDB's details instance.
   * 
   * @param emProvisionedSMF
   *          the emProvisionedSMF to set
   */
  public void setEmProvisionedSMF(final boolean emProvisionedSMF)
  {
    // This records whether EM provisioned the SMF. Whether it may be deleted is tracked separately
    // in canSMFDelete.
    this.emProvisionedSMF = emProvisionedSMF;
  }

  /**
   * get the emProvisionedSMF associated with this PDB's details instance.
   * 
   * @return boolean.
   */
  public boolean isEmProvisionedSMF()
  {
    return this.emProvisionedSMF;
  }

  /**
   * Set the pdb associated with this PDB's details instance.
   * 
   * @param pdb
   *          the pdb to set
   */
  public void setPdb(final PluggableDB pdb)
  {
    // This holds the PluggableDB object itself, next to the plain name fields targetPDBName and
    // pdbName.
    this.pdb = pdb;
  }

  /**
   * get the pdb associated with this PDB's details instance.
   * 
   * @return PluggableDB.
   */
  public PluggableDB getPdb()
  {
    // This returns the stored reference as it is, and it is null until setPdb is called.
    return this.pdb;
  }
}
