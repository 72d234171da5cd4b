/*
 * Builds Oracle Secure Backup command text for creating, editing and removing datasets, names new
 * datasets from a host and the current time, and turns file system selections into dataset script
 * text. getDatasetText writes "include host" blocks with path and exclude lines. validateDataset
 * reads such a script back line by line and checks the word count of some directives. When
 * validation fails, it stores the offending line in m_error_msg, where getErrorMsg can read it.
 */
package oracle.sysman.emo.ob;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import oracle.sysman.emo.hamanager.HALogger;

public class DatasetBaseObject extends OsbBaseObject
{
	/**
	 * Both constructors hand everything to OsbBaseObject and also keep the logger in this class's
	 * own field. The second one passes an extra path.
	 */
	public DatasetBaseObject(String OSBUsername, String OSBPassword, String realPath,
			HALogger logger)
	{
		super(OSBUsername, OSBPassword, realPath, logger);
		m_logger = logger;
	}

	public DatasetBaseObject(String OSBUsername, String OSBPassword, String realPath,
			String path, HALogger logger)
	{
		super(OSBUsername, OSBPassword, realPath, path, logger);
		m_logger = logger;
	}

	/**
	 * getCreateDatasetCommand( ) - Return the command text to create dataset
	 * @param dsName
	 * @return
	 */
	public StringBuffer getCreateDatasetCommand(String oldEvent, String dsName, String directory)
	{
		// Returns the command without running it. The dataset script is supplied separately, which
		// "--input" requests.
		StringBuffer obCommand = new StringBuffer(obCLIPath);

		// add global options
		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");

		// add specific command options
		if (oldEvent != null && oldEvent.equals("edit"))
			obCommand.append("ed");
		else
			obCommand.append("mk");
		// Produces "edds" when oldEvent is "edit" and "mkds" otherwise, because the verb and "ds"
		// are joined with no space.
		obCommand.append("ds");

		// add specific options
		obCommand.append(" ");
		// "--nq" and "--nocheck" are fixed options added before the dataset name.
		obCommand.append("--nq");
		obCommand.append(" ");
		obCommand.append("--nocheck");
		obCommand.append(" ");
		obCommand.append("--input");
		obCommand.append(" ");

		// A directory of length 0 or 1 is skipped, so the name stands alone. Otherwise the escaped
		// directory, a '/', and the escaped name form the dataset path.
		if (directory != null && directory.length() > 1)
		{
			obCommand.append(" ");
			obCommand.append(escapeShellArg(directory));
			obCommand.append('/');
		}
		obCommand.append(escapeShellArg(dsName));

		return obCommand;
	} // getCreateDatasetCommand

	/**
	 * getRemoveDatasetCommand( ) - Return command to remove dataset
	 * @param listDataset
	 * @return
	 */
	public StringBuffer getRemoveDatasetCommand(String listDataset, boolean fPath)
	{
		StringBuffer obCommand = null;

		// With fPath false, the result is only the "rmds --nq name " subcommand, with no CLI path
		// or user options in front of it.
		if (fPath == true)
		{
			obCommand = new StringBuffer(obCLIPath);

			// add global options
			obCommand.append(" ");
			obCommand.append("--gui");
			obCommand.append(" ");
			obCommand.append("--user");
			obCommand.append(" ");
			obCommand.append(escapeShellArg(obUsername));
			obCommand.append(" ");
		} // if(fPath == true)
		else
		{
			obCommand = new StringBuffer();
		}

		// add specific command options
		obCommand.append("rm");
		obCommand.append("ds");
		obCommand.append(" ");
		obCommand.append("--nq");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(listDataset));
		obCommand.append(" ");

		return obCommand;
	} // getRemoveDatasetCommand

	public String getCreateDatasetCommand(String dsName)
	{
		// Builds the same create command as the overload above, without the edit or directory
		// choices, and takes the path and user from getCLIPath and getOBUsername.
		StringBuffer obCommand = new StringBuffer(getCLIPath());

		// add global options
		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		// As in the overloads above, the user name is passed through escapeShellArg.
		obCommand.append(escapeShellArg(getOBUsername()));
		obCommand.append(" ");

		// add specific command options
		obCommand.append("mk");
		obCommand.append("ds");

		// add specific options
		obCommand.append(" ");
		obCommand.append("--nq");
		obCommand.append(" ");
		obCommand.append("--nocheck");
		obCommand.append(" ");
		obCommand.append("--input");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(dsName));

		return obCommand.toString();
	} // getCreateDatasetCommand

	/**
	 * getRemoveDatasetCommand( ) - Return command to remove dataset
	 *
	 */
	public String getRemoveDatasetCommand(String dsName)
	{
		// Full "rmds --nq" command for one dataset, returned as a String.
		StringBuffer obCommand = new StringBuffer(getCLIPath());

		// add global options
		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(getOBUsername()));
		obCommand.append(" ");

		// add specific command options
		obCommand.append("rm");
		obCommand.append("ds");
		obCommand.append(" ");
		obCommand.append("--nq");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(dsName));

		return obCommand.toString();
	} // getRemoveDatasetCommand

	//
	// Returns the name for a dataset bassed on the FS
	//
	public String getDatasetName(ArrayList fileSystemList)
	{
		String singleDSHost = null;
		StringBuffer dsName = new StringBuffer();

		// A host appears in the name only when the list holds exactly one file system. Otherwise
		// the name is "DS" followed directly by the timestamp.
		if ((fileSystemList != null) && (fileSystemList.size() == 1))
		{
			FileSystemObject fileSystemObject = (FileSystemObject) fileSystemList.get(0);

			if (fileSystemObject != null)
			{
				singleDSHost = fileSystemObject.getHost();
			}
		}

		Date now = new Date();
		// H, m and s are not zero-padded, so 9:05:07 is rendered as "9.5.7".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd.H.m.s");

		dsName.append("DS");
		if (singleDSHost != null)
		{
			dsName.append("-").append(singleDSHost).append("-");
		}
		dsName.append(format.format(now));

		return dsName.toString();
	} // getDatasetName

	//
	// Use this method to get text for creating a new DS from a
	// file sys object list
	//
	public StringBuffer getDatasetText(ArrayList fs)
	{
		return getDatasetText(fs, false);
	}

	//
	// Use this method to get text for creating a new DS from a
	// file sys object list
	//
	public StringBuffer getDatasetText(ArrayList fs, boolean excludeOracleDbFiles)
	{
		StringBuffer text = new StringBuffer();
		String[] sList = null;
		// A null list yields null rather than empty text.
		if (fs == null)
			return null;

		// The optional exclusion line comes before all host blocks.
		if (excludeOracleDbFiles == true)
		{
			text.append("exclude oracle database files");
			text.append("\n");
		}

		for (int i = 0; i < fs.size(); i++)
		{
			FileSystemObject fo = (FileSystemObject) fs.get(i);

			// File systems with no selected files produce no host block at all.
			if (fo.getFiles() == null || fo.getFiles().length() == 0)
				continue;

			text.append("include host");
			text.append(" ");
			text.append(fo.getHost());
			text.append(" ");
			text.append("{");
			text.append("\n");
			// Files are split on commas, and each one becomes an indented, quoted "include path"
			// line.
			sList = (fo.getFiles()).split("\\,");

			for (int j = 0; j < sList.length; j++)
			{

				text.append(" ");
				text.append(" ");
				text.append("include path");
				text.append(" \"");
				text.append(sList[j]);
				text.append("\" ");
				text.append("\n");
			}

			// perform Excludes if needed
			if (fo.getExcludes() != null && fo.getExcludes().length() != 0)
			{
				sList = (fo.getExcludes()).split("\\,");
				for (int j = 0; j < sList.length; j++)
				{

					String item = sList[j];

					// Check if path or name
					text.append(" ");
					text.append(" ");
					// An exclude entry ending in '/' or '\' is treated as a path. Anything else is
					// treated as a name.
					if (item.lastIndexOf('/') != item.length() - 1
							&& item.lastIndexOf('\\') != item.length() - 1)
					{
						// this is a name
						String lItem = null;
						// The name is the text after whichever separator occurs last. For example,
						// "/tmp/core" gives "exclude name core", while "/tmp/" gives exclude path
						// "/tmp/".
						if (item.lastIndexOf('/') != -1
								&& item.lastIndexOf('/') > item.lastIndexOf('\\'))
							lItem = item.substring(item.lastIndexOf('/') + 1, item.length());
						else
							lItem = item.substring(item.lastIndexOf('\\') + 1, item.length());
						text.append("exclude name");
						text.append(" ");
						text.append(lItem);
					}
					else
					{
						// must be path
						text.append("exclude path");
						text.append(" \"");
						text.append(item);
						text.append("\" ");

					}
					text.append("\n");

				}
			} // if(fo.getExcludes() != null)

			text.append(" ");
			text.append("}");
			text.append("\n");
			text.append("\n");
		}

		// The script ends with a line holding a single '.'.
		text.append("\n.\n");
		return text;
	} // getDatasetText

	/*
	 * Minimal validation of the dataset required
	 */
	public boolean validateDataset(String script)
	{
		ArrayList items = new ArrayList();
		// Empty text or text with no lines returns true straight away.
		StringTokenizer lineToken = new StringTokenizer(script, "\n");

		int tokenCount = lineToken.countTokens();
		ArrayList lines = new ArrayList();

		if (tokenCount > 0)
		{
			// building list of lines
			for (; lineToken.hasMoreTokens();)
			{
				// Lines are trimmed, and those starting with '#' are dropped before any checks.
				String temp = lineToken.nextToken().trim();
				if (!temp.startsWith("#"))
					lines.add(temp);
			}
			int lineCount = lines.size();
			int pointer = 0;
			while (pointer < lineCount)
			{
				// Each pass of the outer loop starts a new item with its own host, path buffer and
				// flags.
				DatasetPathItem item = new DatasetPathItem();
				String[] ec = null;
				StringBuffer inclPathBuff = new StringBuffer();
				StringBuffer fList = new StringBuffer();
				boolean isAdd = true;
				boolean isExclude = false;
				// The inner loop advances pointer on every line except a second "include host",
				// which breaks out so the outer loop starts a new item there.
				while (pointer < lineCount)
				{
					String elementStr = (String) lines.get(pointer);
					ec = elementStr.split("\\s");

					if (elementStr.startsWith("include host"))
					{
						if (item.getHostName() != null)
						{
							break;
						}
						elementStr = elementStr.replaceFirst("include host", "");
						String regex = "\\{";
						elementStr = elementStr.replaceAll(regex, "");
						item.setHostName(elementStr.trim());
						pointer++;
					}
					else if (elementStr.startsWith("include path"))
					{
						// Word counts come from splitting on single whitespace characters, so two
						// spaces in a row add an empty token. An "include path" line with more
						// than five tokens fails.
						if (ec.length > 5)
						{
							m_error_msg = elementStr;
							return false;
						}

						elementStr = elementStr.replaceFirst("include path", "");
						// Anything from a '{' onward is cut off, and surrounding quotes are
						// removed before the path is added to the comma-joined buffer.
						if (elementStr.indexOf("{") > -1)
						{
							elementStr = elementStr.substring(0, elementStr.indexOf("{"));
						}
						elementStr = elementStr.trim();

						if (elementStr.startsWith("\""))
						{
							elementStr = elementStr.substring(1, elementStr.length());
						}

						if (elementStr.endsWith("\""))
						{
							elementStr = elementStr.substring(0, elementStr.length() - 1);
						}
						inclPathBuff.append(elementStr.trim());
						inclPathBuff.append(",");
						pointer++;
					}
					else if (elementStr.equals("}"))
					{
						pointer++;
						isExclude = true;
					}
					else if (elementStr.startsWith("include catalog"))
					{
						// "include catalog" allows at most two tokens, so any argument after it
						// fails.
						if (ec.length > 2)
						{
							m_error_msg = elementStr;
							return false;
						}
						pointer++;
					}
					else if (elementStr.startsWith("exclude oracle database files"))
					{
						// "exclude oracle database files" is exactly four tokens, so any extra
						// word fails.
						if (ec.length > 4)
						{
							m_error_msg = elementStr;
							return false;
						}
						pointer++;
					}
					else
					{
						// Unrecognised lines are passed over without any check.
						pointer++;
					}
				}
			}

		}
		// Reaching this point means no checked line exceeded its token limit.
		return true;
	}

	/**
	 * Holds the trimmed line that made validateDataset fail, or null if no failure has been
	 * recorded.
	 */
	public String getErrorMsg()
	{
		return m_error_msg;
	}

	public void setErrorMsg(String s)
	{
		m_error_msg = s;
	}

	private HALogger m_logger = null;
	private String m_error_msg = null;
}
