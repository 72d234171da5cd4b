package oracle.sysman.emo.util.dbclone.xml;

import java.util.ArrayList;

/**
 * The template creation for RAC/non-RAC databases requires various
 * attributes retrieved from the XML. This datastructure is a repository for
 * storing and retrieving these attributes.
*/
public class TemplateAttributes
{
  /**
   * All fields start null; each is filled only if the matching section was parsed.
   */
  public CommonAttributes commAttr = null;
	public ControlFileMaxInfo maxInfo = null;
	/**
	 * Each list keeps the handler layout: name, column names, column types, then one row per file.
	 */
	public ArrayList datafileList = null;
	public ArrayList controlFileList = null;
	public ArrayList logFileList = null;
	public ArrayList tempFileList = null;
    public ArrayList directoryObjList = null;
  public ArrayList externalFileList = null;
  public ArrayList archivedLogDestList = null; 
  public ArrayList tablespaceList = null;
}
