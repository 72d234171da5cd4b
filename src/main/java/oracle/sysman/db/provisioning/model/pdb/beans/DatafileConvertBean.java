package oracle.sysman.db.provisioning.model.pdb.beans;

/**
 * A data file's move when a pluggable database is plugged in from a profile: where it is, where it
 * goes, its size in MB, its tablespace and whether it is a temp file. The same mapping as the
 * pluggable database creation pages use.
 */
public class DatafileConvertBean extends oracle.sysman.emo.db.pdb.config.DatafileConvertBean
{
  private static final long serialVersionUID = 1L;

  public DatafileConvertBean()
  {
    super();
  }
}
