package oracle.sysman.assistants.dbca.backend;

/**
 * The datafile backup a clone (seed) template comes with: its directory (ending with a
 * separator) and its file name.
 */
public class CloneAttributes
{
  public String m_jarFileLocation = "";
  public String m_jarFileName = "";
}
