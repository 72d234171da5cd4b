/*
 * Builds the ALTER DATABASE statements that create, edit and drop a redo log group from a
 * RedoLogObject's current and original attributes. Creation joins the members' file specs with a
 * size clause and an optional REUSE. Editing first checks whether the member list changed, then
 * collects rename, drop and add statements, and orders drops and adds so the member count it
 * tracks stays at one or more until either list runs out. File names come from a file path plus
 * member name, or, for OSM members, from a disk group, template, alias path and alias name, and
 * each is emitted as a quoted SQL literal.
 */
package oracle.sysman.emo.adm.storage.redoLog;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * 
 *  For REDO LOG file members with same file name and identical path 
 *  they are same files, which should be ignored, reuse the existing 
 *  file, just move the file path.
 */
public class RedoLogSQLGenerator extends DBObjectSQLGenerator
{
	/**
	 * Single shared generator, created on the first call to getInstance and returned by every
	 * later call.
	 */
	private static RedoLogSQLGenerator s_instance = null;

	public static RedoLogSQLGenerator getSQLGenerator()
	{
		return getInstance();
	}

	protected static RedoLogSQLGenerator getInstance()
	{
		if (s_instance == null)
		{
			s_instance = new RedoLogSQLGenerator();
		}
		return s_instance;
	}

	public Vector getCreateSQLs(BaseAdminObject object)
	{
		Vector sqls = new Vector();
		RedoLogObject redoLog = (RedoLogObject) object;
		RedoLogAttributes current = (RedoLogAttributes) redoLog
				.getCurrentAttributes();

		// When the option check below passes, this statement is replaced by the THREAD form, so
		// the file spec clause is built a second time.
		String sql = "ALTER DATABASE ADD LOGFILE GROUP "
				+ redoLog.getRedoLogName() + fileSpecsClause(current);

		// RAC Option 
		if (redoLog.getEMConnection().isOptionSupported((short) 2))
		{
			sql = "ALTER DATABASE ADD LOGFILE THREAD " + redoLog.getThreadNum()
					+ " GROUP " + redoLog.getRedoLogName()
					+ fileSpecsClause(current);
		}

		sqls.addElement(sql);
		return sqls;
	}

	public Vector getEditSQLs(BaseAdminObject object)
	{
		RedoLogObject redoLog = (RedoLogObject) object;
		RedoLogAttributes current = (RedoLogAttributes) redoLog
				.getCurrentAttributes();
		RedoLogAttributes original = (RedoLogAttributes) redoLog
				.getOriginalAttributes();
		Vector sqls = new Vector();
		Vector dropSQL = new Vector();
		Vector addSQL = new Vector();
		String sql = "";

		// check if the member list changed( add/drop/edit), such as member file name or path.
		if (isMembersListChanged(current, original))
		{
			// Renames go straight into sqls, so every RENAME FILE comes before any drop or add.
			renameMembers(sqls, current, original);
			dropMembers(dropSQL, current, original);
			addMembers(addSQL, current, original);

			// remove/add members: drop while more than one member remains, otherwise add first; must have at least one member in each group. 
			int numberOfMember = original.m_members.size();
			// Example: with 1 original member, one pending drop and one pending add, the add goes
			// first (count 2) and then the drop (count 1). With 3 members and two of each, both
			// drops go first (3 to 2 to 1), and the adds follow in the loops below.
			while (dropSQL.size() > 0 && addSQL.size() > 0)
			{
				if (numberOfMember > 1)
				{
					sql = (String) dropSQL.remove(0);
					sqls.addElement(sql);
					numberOfMember--;
				}
				else
				{
					sql = (String) addSQL.remove(0);
					sqls.addElement(sql);
					numberOfMember++;
				}
			}

			// Once either list is empty the remaining statements are appended in order, drops
			// before adds, with no count check.
			while (dropSQL.size() > 0)
			{
				sql = (String) dropSQL.remove(0);
				sqls.addElement(sql);
			}

			while (addSQL.size() > 0)
			{
				sql = (String) addSQL.remove(0);
				sqls.addElement(sql);
			}
		}
		else
		{
			// No statements are produced here; only clearReuse is called on the current member
			// list.
			current.m_members.clearReuse();
		}

		return sqls;
	}

	public Vector getDropSQLs(DBObject object)
	{
		RedoLogObject redoLog = (RedoLogObject) object;

		Vector sqls = new Vector();
		String sql = "ALTER DATABASE DROP LOGFILE GROUP "
				+ redoLog.getRedoLogName();
		sqls.addElement(sql);

		return sqls;
	}

	// check if the member list changed, such as member file name or path.
	private boolean isMembersListChanged(RedoLogAttributes current,
			RedoLogAttributes original)
	{
		// Comparison is positional: different sizes, or a differing ordinal or full path at the
		// same index, count as a change, so the same members in a new order also count as changed.
		boolean isChanged = false;

		// Check if the two member lists are same
		int ori_size = original.m_members.size();
		int cur_size = current.m_members.size();

		if (ori_size != cur_size)
		{
			isChanged = true;
		}

		if (!isChanged)
		{
			for (int i = 0; i < ori_size; i++)
			{
				RedoLogMember oneMember_ori = (RedoLogMember) original.m_members
						.elementAt(i);
				RedoLogMember oneMember_cur = (RedoLogMember) current.m_members
						.elementAt(i);

				// Check if Ordinal of members changed
				if (oneMember_ori.m_ordinal != oneMember_cur.m_ordinal)
				{
					isChanged = true;
					return isChanged;
				}

				// Check if Named or path of members changed
				if (!oneMember_ori.fullPathEquals(oneMember_cur))
				{
					isChanged = true;
					return isChanged;
				}
			}
		}
		return isChanged;
	}

	// Add redo log members that are not in the original list
	private String addMembers(Vector sqls, RedoLogAttributes current,
			RedoLogAttributes original)
	{
		// Returns the last statement built, or an empty string if none; getEditSQLs ignores the
		// return value and reads the vector.
		String sql = "";

		if (null == sqls)
		{
			sqls = new Vector();
		}

		RedoLogMemberList currentList = current.m_members;
		RedoLogMemberList originalList = original.m_members;
		for (int i = 0; i < currentList.size(); i++)
		{
			RedoLogMember currentMember = (RedoLogMember) currentList
					.elementAt(i);
			// A member is new only when the original list matches it neither by path nor by
			// getMemberIndex; matched members get their reuse flag cleared, so REUSE is added only
			// to new files.
			if (-1 == originalList.getMemberIndexByPath(currentMember)
					&& -1 == originalList.getMemberIndex(currentMember))
			{
				String fileClause = fileClause(currentMember);
				if (currentMember.m_memberReuse)
				{
					fileClause += " REUSE";
				}
				sql = "ALTER DATABASE ADD LOGFILE MEMBER "
						+ fileClause
						+ " TO GROUP " + current.name;
				sqls.addElement(sql);
			}
			else
			{
				currentMember.m_memberReuse = false;
			}
		}
		return sql;
	}

	// Drop obsolete redo log member
	private String dropMembers(Vector sqls, RedoLogAttributes current,
			RedoLogAttributes original)
	{
		String sql = "";
		if (null == sqls)
		{
			sqls = new Vector();
		}

		RedoLogMemberList currentList = current.m_members;
		RedoLogMemberList originalList = original.m_members;
		for (int i = 0; i < originalList.size(); i++)
		{
			RedoLogMember originalMember = (RedoLogMember) originalList
					.elementAt(i);
			// An original member is dropped only when the current list matches it neither by path
			// nor by getMemberIndex.
			if (-1 == currentList.getMemberIndexByPath(originalMember)
					&& -1 == currentList.getMemberIndex(originalMember))
			{
				sql = "ALTER DATABASE DROP LOGFILE MEMBER "
						+ fileClause(originalMember);
				sqls.addElement(sql);
			}
		}
		return sql;
	}

	// Rename existing members have same member name but different path
	private String renameMembers(Vector sqls, RedoLogAttributes current,
			RedoLogAttributes original)
	{
		boolean found = false;
		String sql = "";

		if (null == sqls)
		{
			sqls = new Vector();
		}

		RedoLogMemberList currentList = current.m_members;
		RedoLogMemberList originalList = original.m_members;

		for (int i = 0; i < currentList.size(); i++)
		{
			RedoLogMember currentMember = (RedoLogMember) currentList
					.elementAt(i);
			// Members matched through getMemberIndex get a RENAME FILE only when their full paths
			// differ.
			int index = originalList.getMemberIndex(currentMember);
			if (-1 != index)
			{
				// move
				RedoLogMember originalMember = (RedoLogMember) originalList
						.elementAt(index);
				if (!originalMember.fullPathEquals(currentMember))
				{
					sql = "ALTER DATABASE RENAME FILE "
							+ fileClause(originalMember) + " TO "
							+ fileClause(currentMember);
					sqls.addElement(sql);
				}
			}
		}
		return sql;
	}

	private String fileSpecsClause(RedoLogAttributes current)
	{
		String clause = " ";
		boolean bComma = false;
		boolean bReuse = false;
		for (int i = 0; i < current.m_members.size(); i++)
		{
			RedoLogMember member = (RedoLogMember) current.m_members
					.elementAt(i);
			boolean bOsm = member.isMemberOsmType();
			String file = "";
			String OMFDefault = ResourceBundle.getBundle(
					DBObjectMsg.class.getName(), getLocale()).getString(
					"DEFAULT_OPT");

			// default member path means using OMF
			if (!bOsm)
			{
				// A non-OSM member contributes no file when it has an OMF path and its name equals
				// the default label.
				if (member.m_OMFPath.equals("")
						|| !member.m_memberName.equals(OMFDefault))
				{
					file = (member.m_filePath + member.m_memberName);
				}
			}
			else
			// OSM type
			{
				if (!member.m_diskGroup.equals(OMFDefault))
				{
					file = getOsmAliasFileWithTemplateClause(member);
				}
			}

			// REUSE is written once, after the size clause, if any member has its reuse flag set.
			if (!bReuse)
			{
				bReuse = member.m_memberReuse;
			}

			if (!file.equals(""))
			{
				if (bComma)
				{
					clause += ", ";
				}
				clause += quoteLiteral(file);
				bComma = true;
			}
		}

		// Clause ready?
		if (!clause.equals(" "))
		{
			clause = " (" + clause + ")";
		}

		//  file sizeClause		
		clause += sizeClause(current);

		// reuse ?
		if (bReuse)
		{
			clause += " REUSE";
		}

		return clause;
	}

	/**
	 * Example: disk group DATA, template T, alias path "+DATA/dir" and alias name "log1" give
	 * "+DATA(T)/dir/log1"; the leading "+DATA" of the alias path is cut at its first slash, and an
	 * alias path of "+DG" with no slash adds nothing.
	 */
	private static String getOsmAliasFileWithTemplateClause(RedoLogMember member)
	{

		if (member == null || member.m_diskGroup == null
				|| member.m_diskGroup.length() == 0)
		{
			return "";
		}
		
		StringBuffer clause = new StringBuffer("+");
		String dgName = member.m_diskGroup;
		String template = member.m_template;
		String aliasPath = member.m_aliasPath;
		String aliasName = member.m_aliasName;

		clause.append(dgName);

		if (template != null && !template.trim().equals(""))
		{
			clause.append("(").append(template).append(")");
		}

		if (aliasPath != null && !aliasPath.trim().equals(""))
		{
			if (aliasPath.startsWith("+"))
			{
				int index = aliasPath.indexOf("/");
				aliasPath = (index > 0 ? aliasPath.substring(index) : "");
			}
			else if (!aliasPath.startsWith("/"))
			{
				clause.append("/");
			}
			clause.append(aliasPath);
		}

		if (aliasName != null && !aliasName.trim().equals(""))
		{
			if (!clause.toString().endsWith("/") && !aliasName.startsWith("/"))
			{
				clause.append("/");
			}
			clause.append(aliasName);
		}

		return clause.toString();

	}

	/**
	 * Non-OSM members quote path plus name, and yield an empty clause when both are empty.
	 */
	private String fileClause(RedoLogMember member)
	{

		String clause = "";

		if (member != null && member.isMemberOsmType())
		{
			clause = quoteLiteral(getOsmAliasFileWithTemplateClause(member));
		}
		else
		{

			String file = (member.m_filePath + member.m_memberName);

			if (!file.equals(""))
			{
				clause += quoteLiteral(file);
			}
		}
		return clause;
	}

	// Encloses a value in single quotes as a SQL string literal, doubling embedded quotes.
	private static String quoteLiteral(String value)
	{
		// Example: a'b becomes 'a''b', so an embedded quote cannot end the literal.
		StringBuffer buf = new StringBuffer("'");
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '\'')
			{
				buf.append('\'');
			}
			buf.append(c);
		}
		buf.append('\'');
		return buf.toString();
	}

	private String sizeClause(RedoLogAttributes current)
	{
		// Unit 2 gives K and unit 3 gives M; any other value also gives M, so 50 with unit 2
		// yields " SIZE 50K".
		int size = current.m_fileSize;
		int sizeUnit = current.m_fileSizeUnit;

		String clause = " SIZE " + size;
		switch (sizeUnit)
		{
		case 2: // KB
			clause += "K";
			break;
		case 3: // MB
			clause += "M";
			break;
		default:
			clause += "M";
		}
		return clause;
	}

}
