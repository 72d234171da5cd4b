/*
 * Supplies the English text for the delete_pluggable_database verb as a resource bundle. It uses
 * the same key strings that PDBDeleteClientSideInventory passes to its NLSKey objects. The help
 * group key gives the group title and the summary key a one-line description. The usage key gives
 * a multi-line help page built by string concatenation. That page has a synopsis with required
 * options first and optional ones in brackets, then a description of each option, then an example
 * command.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means key lookups are answered from the array returned by
 * getContents. A key absent from that array makes getString throw MissingResourceException.
 */
public class PDBDeleteClientSideMsg extends ListResourceBundle
{
  /**
   * Returns the static array itself rather than a copy; ListResourceBundle reads it on first
   * lookup to fill its key table.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its text. In the usage text, tab depth sets the layout: one tab for
   * synopsis options and section headings, two for option names and the example command, three for
   * option descriptions. Each synopsis value sits in escaped double quotes as placeholder text.
   * Three newlines separate the synopsis from the Description section, and two separate the option
   * list from Examples.
   */
  static final Object[][]     contents  = {{ "PDBDELETE_HELP_GROUP", "Delete pluggable Database Job Verbs" },
                                           { "PDBDELETE_SUMMARY", " -- Delete a pluggable database" },
                                                  { "PDBDELETE_USAGE", "emcli " + "delete_pluggable_database" + "\n"
                                                    + "\t" + "-cdbTargetName=\"Specify the CDB target name for deleting PDB's" + "\"" + "\n"
                                                    + "\t" + "-cdbTargetType=\"Specify the CDB target type - oracle_database, rac_database" + "\"" + "\n"
                                                    + "\t" + "-cdbHostCreds=\"Specify the host credentials on which the CDB target is located" + "\"" + "\n"
                                                    + "\t" + "-cdbTargetCreds=\"Specify the credentials of container database whose PDB's will be created." + "\"" + "\n"
                                                    + "\t" + "-pdbName=\"Specify PDBs' names for deletion [Comma separated]" + "\"" + "\n"
                                                    + "\t" + "[-cdbHostPrivCreds=\"Specify the privileged host credentials on which the mount point is present" + "\"]" + "\n"
                                                    + "\t" + "[-ignoreStorageWarnings=\"If specified, Storage warnings, if any will be ignored" + "\"]" +"\n\n\n"
                                                    
                                                      + "\t" + "Description:" + "\n"
                                                      + "\t\t" + "Delete a pluggable database." + "\n"
                                                      + "\t" + "Options:" + "\n"
                                                      + "\t\t" + "-cdbTargetName" + "\n"
                                                      + "\t\t\t" + "Target container database for which pluggable databases are to be deleted from. "
                                                        + "It has to be a valid target on enterprise manager." + "\n"
                                                      + "\t\t" + "-cdbTargetType" + "\n"
                                                      + "\t\t\t" + "Type of target container database." + "\n"
                                                      + "\t\t" + "-cdbHostCreds" + "\n"
                                                      + "\t\t\t" + "Credentials for the host on which the target container database is located. "
                                                        +  "This is the name of the credentials saved in enterprise manager." + "\n"
                                                      + "\t\t" + "-cdbTargetCreds" + "\n"
                                                      + "\t\t\t" + "Credentials for the container database on which the PDB's will be deleted. "
                                                        + "This is the name of the credentials stored in enterprise manager." + "\n"
                                                      + "\t\t" + "-pdbName" + "\n"
                                                      + "\t\t\t" + "Pluggable database names to be deleted. If multiple PDB's are to be deleted, list the names as comma separated list." + "\n"
                                                      + "\t\t" + "-cdbHostPrivCreds" + "\n"
                                                      + "\t\t\t" + "Privileged Credentials for the host on which the Storage Mount Points are located. This is the name of the credentials stored in enterprise manager." + "\n"
                                                      + "\t\t\t" + "Required only if there are Snap Cloned PDB's for deletion." + "\n"
                                                      + "\t\t" + "-ignoreStorageWarnings" + "\n"
                                                      + "\t\t\t" + "If specified, and if there are Snap Cloned PDB's for deletion, Storage warning will be ignored." + "\n\n"
                                                      
                                                    + "\t Examples:\n" 
                                        
                                         + "\t\temcli delete_pluggable_database" 
                                         + " -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb"
                                         + " -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DB_CREDS"+ "\n"
                                        

                               }
        };
}
