/*
 * Turns a tablespace's datafile list into SQL text: the file clause of a CREATE TABLESPACE
 * statement, and the ALTER TABLESPACE statements that carry the edits from the original attributes
 * to the current ones. Both paths build each new file's specification with fileCreateClause, and
 * edit generation matches current and original records by m_id and file_id to decide what to add,
 * alter or drop. Per-file changes go through Datafile and DatafileSQLGenerator, except for
 * single-datafile tablespaces, which are resized and given autoextend settings at tablespace
 * level.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.StorageClauseSQLGeneratorNLS;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.datafile.DatafileSQLGenerator;

public class TSDatafilesSQLGenerator extends EMObjectSQLGenerator
{
  private static TSDatafilesSQLGenerator s_instance = null;

  /**
   * Created on the first call and shared by every later caller.
   */
  public static TSDatafilesSQLGenerator getInstance()
  {
    if (s_instance == null)
    {
      s_instance   = new TSDatafilesSQLGenerator();
    }
    return s_instance;
  }

  public String getCreateSQL(BaseAdminObject object)
  {
    TSDatafiles tsDatafiles = (TSDatafiles)object;

    TSDatafilesAttributes current   = (TSDatafilesAttributes)tsDatafiles.getCurrentAttributes();;
    String clause = "";

    // DATAFILE/TEMPFILE is needed only for non-OMF creations. For OMF
    //  creations, it is invalid
    Tablespace tablespace= (Tablespace)(tsDatafiles.getParentAdminObject());
    TablespaceAttributes tablespaceAttribute = (TablespaceAttributes)(tablespace.getCurrentAttributes());
      TablespaceAttributes originalTablespaceAttribute = (TablespaceAttributes)(tablespace.getOriginalAttributes());

    // The keyword is left out when the tablespace uses OMF; locally managed temporary tablespaces
    // take TEMPFILE, all others DATAFILE.
    if (!tablespaceAttribute.bUseOMF)
    {
      if (tablespaceAttribute.m_tsStorageAttr.m_extentMgmtAttr.m_bLocal &&
          tablespaceAttribute.m_bTemp)
      {
        clause = " TEMPFILE ";
      }
      else {
          clause = " DATAFILE ";
      }
    }

    boolean bComma = false;
    // File clauses are joined with " , " after the keyword, e.g. " DATAFILE 'a.dbf' SIZE ... ,
    // 'b.dbf' SIZE ..."; an empty list returns just the keyword.
    for(int i=0; i<tsDatafiles.getDatafileList().size(); i++)
    {
      OneTSDatafileAttributes oneDatafileAttribute = tsDatafiles.getDatafileAt(i);

      if (bComma)
      {
        clause += " , ";
      }
      clause += fileCreateClause(oneDatafileAttribute);
      bComma = true;
    }

    return clause;
  }

  /**
   * Names with no whitespace containing "o1_mf_" and two more underscore-separated parts, ending
   * in "_.dbf" or "_.tmp", match; the dot in each pattern matches any character.
   */
  public static boolean isOMFFile(String name)
  {
    // correct OMF file format, ending in .dbf or .tmp
    // Ex: 'o1_mf_6_xgr66lnl_.tmp
    String regex = "^\\S*o1_mf_\\S*_\\S*_.dbf$";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(name);
    if (matcher.matches())
    {
      return true;
    }

    regex = "^\\S*o1_mf_\\S*_\\S*_.tmp$";
    pattern = Pattern.compile(regex);
    matcher = pattern.matcher(name);
    return matcher.matches();
  }

  public String fileCreateClause(OneTSDatafileAttributes dfAttr)
  {
    String clause = "";
    String OMFDefault = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale()).getString("DEFAULT_OPT");
    boolean bIsOMF =false;

    // A non-null disk group means ASM storage; the localized default-option label used as the disk
    // group, or as the end of a plain file name, marks an OMF file, for which no name is written.
    if (dfAttr.m_diskGroup != null) // Is ASM
    {
        if (!dfAttr.m_diskGroup.equals(OMFDefault))
        {
            clause = DatafileSQLGenerator.getOsmAliasFileWithTemplateClause(dfAttr);
        }
        else {
            bIsOMF = true;
        }
    }
    else {
        if (!dfAttr.name.endsWith(OMFDefault))
        {
          clause += "'" + escapeLiteral(dfAttr.name) + "'";
        }
        else
        {
          //There are OMF files
          bIsOMF = true;
        }
    }

    //do not create the sizeClause if the file is the default OMF file 
    //and the size is already the default OMF size
    if ( !(bIsOMF && (dfAttr.m_size == 100) &&
           (dfAttr.m_sizeUnit == 3))
       )
    {
      clause += " SIZE " +
                StorageClauseSQLGeneratorNLS.sizeClause(dfAttr.m_size, dfAttr.m_sizeUnit);
    }

    // REUSE and then the autoextend definition follow the size.
    if (dfAttr.m_bReuse)
    {
      clause += " REUSE ";
    }
    if (dfAttr.m_bAutoExtend)
    {
      clause += DatafileSQLGenerator.getInstance().getAutoextendDefinitionClause(dfAttr);
    }

    return clause;
  }

  public Vector getEditSQLs(BaseAdminObject object)
  {
    TSDatafiles tsDatafiles = (TSDatafiles)object;
    Tablespace tablespace = (Tablespace)(tsDatafiles.getParentAdminObject());
    TSDatafilesAttributes current   = (TSDatafilesAttributes)tsDatafiles.getCurrentAttributes();
    TSDatafilesAttributes original = (TSDatafilesAttributes)tsDatafiles.getOriginalAttributes();
    TablespaceAttributes tablespaceAttribute = (TablespaceAttributes)(tablespace.getCurrentAttributes());
    // Unlike getCreateSQL, the keyword is kept even for OMF tablespaces.
    String fileClause="DATAFILE ";

    if (tablespaceAttribute.m_tsStorageAttr.m_extentMgmtAttr.m_bLocal &&
        tablespaceAttribute.m_bTemp)
    {
        fileClause = "TEMPFILE ";
    }

    String clause="";
    Vector stmts = new Vector();

    // One Datafile is reused for every row; its original and current attributes are replaced
    // before each use.
    Datafile datafile = new Datafile();
    
    //handle newly added files and edits of existing files
    for(int i=0; i<current.m_datafileList.size(); i++)
    {
        OneTSDatafileAttributes oneDatafileAttr = (OneTSDatafileAttributes)(current.
                                              m_datafileList.elementAt(i));
        // New files become ALTER TABLESPACE "T" ADD DATAFILE followed by their clause, and skip
        // the comparison below.
        if (oneDatafileAttr.m_bCreating)
        {
            clause = fileCreateClause(oneDatafileAttr);
            String stmt = "ALTER TABLESPACE \"" + tablespace.getName() + "\" ADD " + fileClause + clause;
            stmts.addElement(stmt);
            continue;
        }

    	OneTSDatafileAttributes currentOneAttr = (OneTSDatafileAttributes) (current.m_datafileList.elementAt(i));
    	
    	//confirm the current id exist in origin attribute
    	OneTSDatafileAttributes originalOneAttr = null;
    	originalOneAttr = original.getAttribute(currentOneAttr.m_id);
    	// Rows with no original of the same m_id, or whose file_id changed, get no alteration
    	// here; the drop pass below removes the original, and only m_bCreating rows are added.
    	if(originalOneAttr == null || originalOneAttr.file_id != currentOneAttr.file_id)
    		continue;
    	datafile.setOriginalAttributes(originalOneAttr);
    	datafile.setCurrentAttributes(currentOneAttr);        	
    	
    	if (tablespace.isSingleDatafile())//just for bigfile tablespace
    	{
    		// The bigfile resize names the tablespace, not the file: size 10 with unit code 4
    		// gives ALTER TABLESPACE "T" RESIZE 10G.
    		if(currentOneAttr.m_size != originalOneAttr.m_size || 
    				currentOneAttr.m_sizeUnit != originalOneAttr.m_sizeUnit)
    		{
    			String bftresizesql = "ALTER TABLESPACE \"" + tablespaceAttribute.name + "\" RESIZE "
    			+ currentOneAttr.m_size + getUnit(currentOneAttr.m_sizeUnit);
    			stmts.addElement(bftresizesql);
    		}
    		String autoextendclause = ((DatafileSQLGenerator) datafile.getSQLGenerator()).getAutoExtendEditSQL
    						(currentOneAttr, originalOneAttr, datafile);
    		if(autoextendclause.length() > 0){
    			// Keeps the text from AUTOEXTEND onward so the file-level clause can be reissued
    			// against the tablespace.
    			autoextendclause = autoextendclause.substring(autoextendclause.indexOf("AUTOEXTEND"));
    			String bftautoextendsql = "ALTER TABLESPACE \"" + tablespaceAttribute.name + "\" "
    			                            + autoextendclause;
    			stmts.addElement(bftautoextendsql);
    		}
    	} 
    	else{
    		Vector stmtVector = datafile.getEditSQLs();
    		if(stmtVector != null && stmtVector.size() > 0)
    			for(int j = 0; j < stmtVector.size(); j++)
    				stmts.addElement(stmtVector.elementAt(j));
    	}
    }

    String stmt = null;

    //drop original files that are no longer in the current list
    for(int i=0; i<original.m_datafileList.size(); i++)
    {
	    //old datafile
	    OneTSDatafileAttributes originalOneAttr = (OneTSDatafileAttributes)(original.
	                                           m_datafileList.elementAt(i));
	    // Second pass: any original whose m_id has no current row, or whose file_id differs, is
	    // dropped by its quoted, escaped name.
	    OneTSDatafileAttributes currentOneAttr = (current.getAttribute(originalOneAttr.m_id));
	    if(currentOneAttr == null || currentOneAttr.file_id != originalOneAttr.file_id){
		    stmt = "ALTER TABLESPACE \"" + tablespace.getName() + "\" DROP " +
		    fileClause +
		    " '" + escapeLiteral(originalOneAttr.name) + "'";
		    stmts.addElement(stmt);
	    }
    }

    return stmts;
  }

  /**
   * Doubles each single quote for use inside a SQL string literal, so a'b becomes a''b; null
   * passes through.
   */
  private static String escapeLiteral(String value)
  {
    if (value == null)
    {
      return null;
    }
    return value.replace("'", "''");
  }

  /**
   * Maps unit codes 2 to 5 to the size suffixes K, M, G and T; any other code gives an empty
   * suffix.
   */
  private String getUnit(short unit)
  {
	  String unitStr = "";
	  switch(unit) {
	      case 2:
	    	  unitStr = "K";
		      break;
	      case 3:
	    	  unitStr = "M";
		      break;
	      case 4:
	    	  unitStr = "G";
		      break;
	      case 5:
	    	  unitStr = "T";
		      break;
	      default: ;
	  }
	  return unitStr;
  }
}
