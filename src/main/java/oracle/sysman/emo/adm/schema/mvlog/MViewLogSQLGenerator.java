package oracle.sysman.emo.adm.schema.mvlog;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

/**
 * SQL GENERATION FOR MATERIALIZED VIEW LOGS
 * 
 * CREATE MATERIALIZED VIEW LOG ON <on_object>
 * [storage clause]
 * [options clause]
 * [refresh types]
 * [filter columns]
 * [value option]
 * 
 * options clause -> [parallel and cache option only]
 *  [{[PARALLEL] [(DEGREE x) | DEFAULT] | NOPARALLEL}]
 *  [{CACHE|NOCACHE}]
 *  
 * general options clause -> [edit only]
 * [ADD column list]
 * [ADD ROWID]
 * [ADD PRIMARY KEY]
 * [INCLUDING NEW VALUES]
 * [EXCLUDING NEW VALUES]
 *
 */
public class MViewLogSQLGenerator extends DBObjectSQLGenerator {

	private static MViewLogSQLGenerator s_instance = null;

	public MViewLogSQLGenerator() {
	}

	/**
	 * dbVersion is ignored; every call returns a fresh generator rather than the shared one from
	 * getInstance.
	 */
	public static MViewLogSQLGenerator getSQLGenerator(String dbVersion) {
		return new MViewLogSQLGenerator();
	}

	public String getCreateSQL(BaseAdminObject object) {
		MViewLog mvLog = (MViewLog) object;
		String sql = "CREATE MATERIALIZED VIEW LOG ";
		sql += getOnObjectClause(object);
		// Create takes the segment's create form; edit uses getEditSQL on the same segment.
		sql += getCreateStorageClause(object); // No buiding clause in create
		// statement
		sql += getOptionsClause(object);
		sql += getRefreshTypesClause(object);
		sql += getFilterColumnsClause(object);
		sql += getValueOptionClause(object);
		return sql;
	}

	/**
	 * Get the on object clause.
	 */
	private String getOnObjectClause(BaseAdminObject object) {
		MViewLog mvLog = (MViewLog) object;
		return "ON " + quoteIdentifier(mvLog.getOnSchemaName()) + "."
				+ quoteIdentifier(mvLog.getOnTableName());
	}

	/**
	 * Wrap an identifier in double quotes, doubling any embedded quote.
	 */
	private static String quoteIdentifier(String name) {
		// String.valueOf turns a null name into the text null, so a missing name yields a quoted
		// identifier rather than an exception.
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

	private String getCreateStorageClause(BaseAdminObject object) {
		MViewLog mvLog = (MViewLog) object;
		if (mvLog.m_seg != null)
			return mvLog.m_seg.getCreateSQL();
		return "";
	}

	private String getEditStorageClause(BaseAdminObject object) {
		MViewLog mvLog = (MViewLog) object;
		if (mvLog.m_seg != null)
			return mvLog.m_seg.getEditSQL();
		return "";
	}

	/**
	 * Get clause common to both Create and Edit SQL.
	 */
	private String getOptionsClause(BaseAdminObject object) {
		MViewLog mvLog = (MViewLog) object;
		boolean isCreating = mvLog.isCreating();
		MViewLogAttributes original = (MViewLogAttributes) mvLog
				.getOriginalAttributes();
		MViewLogAttributes current = (MViewLogAttributes) mvLog
				.getCurrentAttributes();
		String clause = "";

		/*
		 * PARALLEL OPTION
		 */
		/*
		 * First we handle create statements and check things then.
		 */
		if (isCreating == true) {
			/*
			 * if parallel == true - if degreeDefault = true -(degree default)
			 * if degreeDefault = false - (degree X); if parallel == false,
			 * nothing is added
			 */
			if (mvLog.getParallel() == true) {
				clause += " PARALLEL ";
				if (mvLog.isDefaultDegree() == true) {
					clause += "(DEGREE DEFAULT) ";
				} else {
					clause += "(DEGREE " + mvLog.getDegree() + ") ";
				}
			}
			/*
			 * if cache is true add cache, else just add nocache
			 */
			if (mvLog.isCache() == true) {
				clause += " CACHE ";
			} else {
				// Create always states NOCACHE when cache is off, whereas edit states it only on a
				// change.
				clause += " NOCACHE ";
			}
		} else {
			boolean orig = original.m_bParallel;
			boolean curr = current.m_bParallel;
			/*
			 * first we check to see if parallel attribute changed, if it
			 * changed, then we need to know if we are disabling parallel or not
			 * if disabling parallel, simply just add noparallel if enabling
			 * parallel, now we have to check for more default
			 */
			if (orig != curr || (curr == true && (original.m_bDefaultDegree != current.m_bDefaultDegree
					|| original.m_degree != current.m_degree))) {
				if (curr == true) {
					clause += " PARALLEL ";
					if (current.m_bDefaultDegree == true) {
						clause += "(DEGREE DEFAULT) ";
					} else {
						// The degree is taken from the object, while the default-degree flag comes
						// from current attributes.
						clause += "(DEGREE " + mvLog.getDegree() + ") ";
					}
				} else {
					clause += " NOPARALLEL ";
				}
			}
			orig = original.m_bCache;
			curr = current.m_bCache;
			if (orig != curr) {
				if (curr == true) {
					clause += " CACHE ";
				} else {
					clause += " NOCACHE ";
				}
			}
		}

		return clause;
	}

	private String getGeneralOptionsClause(BaseAdminObject object) {
		MViewLog mvLog = (MViewLog) object;
		// PRIMARY KEY, ROWID, and FILTER COLUMN CHANGE
		boolean bNewCols = mvLog.filterColumnsAdded();
		// A rowid or primary key that is enabled but flagged disabled is not added again.
		boolean bRowId = mvLog.getUseRowID() && !mvLog.getDisableRowID();
		boolean bPrimaryKey = mvLog.getUsePrimaryKey()
				&& !mvLog.getDisablePrimaryKey();

		boolean bValueOptionChanged = mvLog.valueOptionChanged();
		String clause = "";
		// A single ADD keyword precedes rowid, primary key and column list together, e.g. " ADD
		// ROWID , PRIMARY KEY  (\"C1\") ".
		if (bNewCols || bRowId || bPrimaryKey) {
			clause += " ADD ";
		}

		/*
		 * Add rowid primary key and/or filter columns.
		 */
		if (bRowId) {
			clause += "ROWID ";
		}

		if (bPrimaryKey) {
			if (bRowId)
				clause += ", ";
			clause += "PRIMARY KEY ";
		}

		if (bNewCols) {
			clause += " (";
			Vector newCols = mvLog.getAddedFilterColumns();
			int size = newCols.size();

			for (int i = 0; i < size; i++) {
				clause += quoteIdentifier((String) newCols.elementAt(i));
				// Stops before the last separator so the list has no trailing comma.
				if (i == size - 1)
					break;
				clause += ", ";
			}
			clause += ") ";
		}

		/*
		 * Check for including/excluding new values.
		 */
		if (bValueOptionChanged == true) {
			if (mvLog.getUseNewValue() == true) {
				clause += "INCLUDING NEW VALUES";
			} else {
				clause += "EXCLUDING NEW VALUES";
			}
		}

		return clause;
	}

	/**
	 * Get the refresh types.
	 */
	private String getRefreshTypesClause(BaseAdminObject object) {
		MViewLog mvLog = (MViewLog) object;
		// Without rowid or primary key, " WITH " is emitted only if a sequence or filter column follows.
		String clause = " WITH ";
		boolean rowId = mvLog.getUseRowID();
		boolean primKey = mvLog.getUsePrimaryKey();
		if (!rowId && !primKey && !mvLog.getUseSequenceValue()
				&& mvLog.getFilterColumns().size() == 0)
			return "";
		/*
		 * - if just rowid, only add rowid - if both rowid and primary key, add
		 * both rowid, primary key - if just primary key, add only primary key -
		 * if both rowid and primary key are false, nothing is added.
		 */
		if (rowId == true && primKey == false) {
			clause += " ROWID ";
		} else if (rowId == true && primKey == true) {
			clause += " ROWID, PRIMARY KEY";
		} else if (rowId == false && primKey == true) {
			clause += " PRIMARY KEY";
		}
		return clause;
	}

	private String getFilterColumnsClause(BaseAdminObject object) {
		MViewLog mvLog = (MViewLog) object;
		Vector cols = mvLog.getFilterColumns();
		int size = cols.size();
		String clause = "";
		if (size > 0) {

			clause += " (";
			for (int i = 0; i < size; i++) {
				clause += quoteIdentifier((String) cols.elementAt(i));
				if (i == size - 1)
					break;
				clause += ", ";
			}
			clause += ") ";
		}
		return clause;
	}

	private String getValueOptionClause(BaseAdminObject object) {
		MViewLog mvLog = (MViewLog) object;
		boolean bNewValue = mvLog.getUseNewValue();
		boolean bSeqValue = mvLog.getUseSequenceValue();
		String clause = "";

		if (bSeqValue == true) {
			// Leads with a comma when it follows the rowid, primary key or filter columns of the
			// WITH clause.
			if (mvLog.getUseRowID() || mvLog.getUsePrimaryKey()
					|| mvLog.getFilterColumns().size() > 0)
				clause += ",";
			clause += " SEQUENCE ";
		}

		if (bNewValue == true) {
			clause += " INCLUDING NEW VALUES ";
		}

		// Exactly one of INCLUDING or EXCLUDING is always appended on create.
		if (bNewValue == false) {
			clause += " EXCLUDING NEW VALUES ";
		}
		return clause;
	}

	/**
	 * We are only using one general options clause function, so the only thing
	 * we have to check is if the attributes have changed. No need to mess with
	 * dependencies.
	 * 
	 * @param mlog the materialized view log being edited
	 * @return true if any attribute relevant to the edit SQL changed
	 */
	public boolean somethingChanged(MViewLog mlog) {
		MViewLogAttributes original = (MViewLogAttributes) mlog
				.getOriginalAttributes();
		MViewLogAttributes current = (MViewLogAttributes) mlog
				.getCurrentAttributes();
		SchemaObjectSegmentAttributes currentSegAtt = current
				.getSegmentAttributes();
		SchemaObjectSegmentAttributes originalSegAtt = original
				.getSegmentAttributes();

		if (original.m_bUseRowID != current.m_bUseRowID)
			return true;
		if (original.m_bUsePrimaryKey != current.m_bUsePrimaryKey)
			return true;
		if (original.m_bUseNewValue != current.m_bUseNewValue)
			return true;
		/*
		 * We check the difference between the filter columns by looking at the
		 * added filter columns.. if anything has been added, we have to worry
		 * about it.
		 */
		if (mlog.getAddedFilterColumns().size() > 0)
			return true;
		if (original.m_bParallel != current.m_bParallel)
			return true;
		// Degree settings only count while parallel is on; changing them with parallel off is not
		// an edit.
		if (current.m_bParallel == true) {
			if (original.m_bDefaultDegree != current.m_bDefaultDegree)
				return true;
			if (original.m_degree != current.m_degree)
				return true;
		}
		if (original.m_bCache != current.m_bCache)
			return true;
		// -1 means logging is unset
		if ((originalSegAtt.getLogging() != currentSegAtt.getLogging())
				&& currentSegAtt.getLogging() != -1)
			return true;
		return false;
	}

	public String getEditSQL(BaseAdminObject object) {
		String oq = "\""; // object qualifier
		String cq = "\""; // close qualifier
		MViewLog mvLog = (MViewLog) object;

		// Nothing to alter when neither the options nor the storage changed
		String stgSql = getEditStorageClause(object);
		// A storage-only change still produces an ALTER even when no option changed; otherwise an
		// empty string means there is nothing to run.
		if (somethingChanged(mvLog) || stgSql.trim().length() != 0) {
			String sql = "ALTER MATERIALIZED VIEW LOG ON ";
			sql += quoteIdentifier(mvLog.getOnSchemaName()) + "."
					+ quoteIdentifier(mvLog.getOnTableName());
			sql += stgSql;
			sql += getOptionsClause(object);
			sql += getGeneralOptionsClause(object);
			return sql;
		}
		return "";
	}

	/**
	 * Simply return null for get drop sqls.
	 */
	public Vector getDropSQLs(DBObject object) {
		return null;
	}

	public static MViewLogSQLGenerator getInstance() {
		if (s_instance == null) {
			s_instance = new MViewLogSQLGenerator();
		}
		return s_instance;
	}
}
