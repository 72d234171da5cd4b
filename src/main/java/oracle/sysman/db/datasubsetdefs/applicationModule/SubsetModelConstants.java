package oracle.sysman.db.datasubsetdefs.applicationModule;

/**
 * Constants of the data subsetting model and its jobs.
 */
public interface SubsetModelConstants
{
  /**
   * How a subset is generated; the value is the generation job's method. The order matters:
   * the job submission maps the ordinal (0 export, 1 in-place delete, 2 save bundle).
   */
  public enum SubsetMode
  {
    GEN_SUBSET_EXPORT("exportDump"),
    GEN_SUBSET_INPLACE_REPLACE("inplaceReplace"),
    GEN_SUBSET_SAVE("createBundle");

    private final String value;

    private SubsetMode(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }
  }

  /**
   * What an export holds; the value is the generation job's export type. Ordinal 0 is the
   * subset only, 1 the full database.
   */
  public enum ExportMode
  {
    EXPORT_ONLY_SUBSET("onlySubsetExport"),
    EXPORT_FULL_DATABASE("FullDatabaseExport");

    private final String value;

    private ExportMode(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }
  }
}
