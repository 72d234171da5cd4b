/*
 * Builds Oracle DDL text for a materialized view from the attribute sets held by an MView object.
 * getCreateSQLs appends clauses in a fixed order to one CREATE statement and, when asked, adds a
 * DBMS_STATS block. getEditSQL compares original and current attributes, builds one fragment per
 * settings area, and joins them into a single ALTER statement only if some fragment was produced.
 * Both share getRefreshSchedule and getRefreshIntervalClause for the START WITH and NEXT text.
 * refreshOptionsChanged returns the refresh comparison as a boolean, and getCompileSQL emits a
 * COMPILE statement.
 */
package oracle.sysman.emo.adm.schema.mview;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.schm.MViewMsg;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.IMCSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

public class MViewSQLGenerator extends DBObjectSQLGenerator
{
	/**
	 * Created on the first getInstance call and reused after that; getSQLGenerator does not touch
	 * it and returns a fresh generator every time, whatever dbVersion is.
	 */
	private static MViewSQLGenerator s_instance = null;
	/**
	 * Loaded lazily by getNLSMsg for the generator's locale, then cached for later lookups.
	 */
	private ResourceBundle m_rb = null;
	
	public static MViewSQLGenerator getSQLGenerator(String dbVersion)
	{
		return new MViewSQLGenerator();
	}

	@Override
	public Vector getCreateSQLs(BaseAdminObject object)
	{
		StringBuffer 				theSqlBuf 	= new StringBuffer("CREATE MATERIALIZED VIEW ");
		MView 						theMView 	= (MView)object;
		MViewAttributes 			current		= (MViewAttributes)theMView.getCurrentAttributes();
		IMCBean						imcBean		= theMView.getImcBean();
		String						schema		= current.m_schemaName;
		String						oname		= current.name;

		// For a view on a prebuilt table, a non-blank on-schema or on-table name replaces the
		// view's own schema or name. The substituted values are also the ones passed to the stats
		// call at the end.
		if(current.m_bFromExistingTable)
		{
			String onSchema = theMView.getOnSchemaName();
			String onOname  = theMView.getOnTableName();
			if(onSchema != null && !onSchema.trim().equals(""))
			{
				schema = onSchema;
			}
			if(onOname != null && !onOname.trim().equals(""))
			{
				oname = onOname;
			}
		}

		theSqlBuf.append(BeanUtils.addQuotes(schema));
		theSqlBuf.append("." + BeanUtils.addQuotes(oname));
		
		
		// A prebuilt table already has its storage, so the segment, parallel, cache, IMC and build
		// clauses are written only for a new table.
		if (current.m_bFromExistingTable)
		{
			theSqlBuf.append(" ON PREBUILT TABLE ");
			if (current.m_bReducedPrecision)
			{
				theSqlBuf.append(" WITH REDUCED PRECISION ");
			}
		}
		else
		{
			String segSQL = "";
			segSQL = theMView.getTableSegmentBean().getCreateSQL();
			theSqlBuf.append(segSQL);
			
			if (current.m_sParallelOption.equals("YES"))
			{
				// Degree DEFAULT is used when the default flag is "yes" or no degree was given.
				// With flag "no" and degree "4" the text is " PARALLEL (DEGREE 4)".
				if ("yes".equals(current.m_sDefaultDegree) ||
					current.m_sDegreeValue  == null ||
					current.m_sDegreeValue.equals(""))
				{
					theSqlBuf.append(" " + "PARALLEL (DEGREE DEFAULT)");
				}
				else
				{
					theSqlBuf.append(" " + "PARALLEL (DEGREE ");
					theSqlBuf.append(current.m_sDegreeValue);
					theSqlBuf.append(")");
				}
			}
			
			if(current.m_sCacheOption.equals("Y"))
			{
				theSqlBuf.append(" CACHE");
			}

			if(	theMView.isSupportingIMC())
			{
				theSqlBuf.append(new IMCSQLGenerator().getMVImcClause(imcBean));
			}
			
			// Without population the view is created empty, through BUILD DEFERRED.
			if(!current.m_bPopulateMV)
			{
				theSqlBuf.append(" BUILD DEFERRED");		
			}
		}

		// An index clause is written only when index creation is not "no" and the view is either
		// being created or already has an index. Every other case, including "no", produces USING
		// NO INDEX.
		if (!current.m_sCreateIndex.equals("no") && (theMView.isCreating() || theMView.getHasIndex()))
		{
			if (theMView.isCreating() || (!theMView.isCreating() && theMView.getHasIndex()))
			{
				theSqlBuf.append(" USING INDEX ");
				// The index bean's current attributes are saved here and put back after its SQL is
				// generated, so this step leaves them as they were. The sameAsMV choice overwrites
				// the index attributes in MViewAttributes with a clone of the table attributes
				// first.
				SchemaObjectSegmentAttributes		attr	= (SchemaObjectSegmentAttributes)theMView.getIndexSegmentBean().getCurrentAttributes();
				
				if (current.m_sIndexStorageChoice.equals("sameAsMV"))
				{
					current.m_indexSegmentAttr = (SchemaObjectSegmentAttributes)current.m_tableSegmentAttr.clone();
				}
				theSqlBuf.append(theMView.getIndexSegmentBean().getCreateSQL());
				theMView.getIndexSegmentBean().setCurrentAttributes(attr);
			}
		}
		else
			theSqlBuf.append(" USING NO INDEX ");


		// With interval "never" no refresh method is written. Any refresh type other than FORCE or
		// FAST becomes COMPLETE.
		if (!current.m_sRefreshInterval.equals("never"))
		{
			if (current.m_sRefreshType.equals("FORCE"))
				theSqlBuf.append(" REFRESH FORCE");
			else if (current.m_sRefreshType.equals("FAST"))
				theSqlBuf.append(" REFRESH FAST");
			else 
				theSqlBuf.append(" REFRESH COMPLETE");
	
			if (current.m_sRefreshMethod.equals("rowID"))
				theSqlBuf.append(" WITH ROWID");
		}
		 
		// A rollback segment clause appears for rsType "local" or for a named segment. For
		// example, master with "<Default>" gives nothing, local with "<Default>" gives " USING
		// DEFAULT LOCAL ROLLBACK SEGMENT ", and master with RB1 gives " USING MASTER ROLLBACK
		// SEGMENT "RB1"".
		if("local".equals(current.m_rsType) ||
		!current.m_selectedRbSeg.equals("<Default>"))
		{
			theSqlBuf.append(" USING");
			
			if (current.m_selectedRbSeg.equals("<Default>"))
			{
			    theSqlBuf.append(" DEFAULT");
			}
			if("master".equals(current.m_rsType))
			{
				theSqlBuf.append(" MASTER ROLLBACK SEGMENT ");
			}
			else
			{
				theSqlBuf.append(" LOCAL ROLLBACK SEGMENT ");
			}
			if (!current.m_selectedRbSeg.equals("<Default>"))
			{
			    // The segment name is quoted, with any embedded double quote doubled so the
			    // identifier keeps its exact text.
			    theSqlBuf.append("\"" + escapeIdentifier(current.m_selectedRbSeg) + "\"");
			}	
		}
		
		if (current.m_sRefreshInterval.equals("onDemand"))
			theSqlBuf.append(" ON DEMAND");
		else if (current.m_sRefreshInterval.equals("onEachCommit"))
			theSqlBuf.append(" ON COMMIT");
		else if (current.m_sRefreshInterval.equals("automaticallyOn"))
		{	
			// The edit flag is false here, so a view that is not being created may have its stored
			// next-date text reused by getRefreshIntervalClause.
			theSqlBuf.append(getRefreshSchedule(theMView,current));
			theSqlBuf.append(getRefreshIntervalClause(current,theMView.isCreating(),false));
		}
		else if (current.m_sRefreshInterval.equals("never"))
			theSqlBuf.append(" NEVER REFRESH");
		
		if(current.m_bUpdatable)
		{
			theSqlBuf.append(" FOR UPDATE");		
		}

		if(current.m_bQueryRewrite)
		{
			theSqlBuf.append(" ENABLE QUERY REWRITE");
		}

		theSqlBuf.append(" AS ");
		// Semicolons are stripped from the query text, which forms the body after AS.
		theSqlBuf.append(theMView.stripSemiColons(current.m_sQueryText));
		
		Vector sqls = new Vector();
		sqls.addElement(theSqlBuf.toString());
		
		// Statistics are gathered only for a new view, as a second statement after the CREATE. The
		// schema and table names are embedded as string literals, so their quotes are escaped.
		if(current.m_bAnalyzeMV && theMView.isCreating())
		{
			theSqlBuf = new StringBuffer("BEGIN DBMS_STATS.GATHER_TABLE_STATS(ownname =>'");
			theSqlBuf.append(escapeLiteral(schema));
			theSqlBuf.append("', tabname => '");
			theSqlBuf.append(escapeLiteral(oname));
			theSqlBuf.append("'); END;");
			sqls.addElement(theSqlBuf.toString());
		}

		return sqls;
	}

	/**
	 * Doubles single quotes for use inside a SQL string literal. For example, O'Neil becomes
	 * O''Neil; null is returned as null.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Doubles double quotes for use inside a quoted identifier, passing null through.
	 */
	private static String escapeIdentifier(String value)
	{
		return value == null ? null : value.replace("\"", "\"\"");
	}

	private String getNLSMsg(String msgID)
	{
		if (m_rb == null) {
		  m_rb = ResourceBundle.getBundle(MViewMsg.class.getName(), getLocale());
		}
		return m_rb.getString(msgID);
	}

	/**
	 * Reports whether any refresh setting differs between the original and current attributes.
	 * Schedule details are compared only when the interval stays "automaticallyOn". Interval
	 * number and unit count only when the next mode is unchanged and was "every"; the next-on-date
	 * counts only when the mode is unchanged and is not "every". getEditSQL decides these last
	 * checks from the current mode instead.
	 */
	public boolean refreshOptionsChanged(BaseAdminObject object) 
	{
		MView						theMView 		= (MView)object;
		MViewAttributes 			original 		= (MViewAttributes)theMView.getOriginalAttributes();
		MViewAttributes				current			= (MViewAttributes)theMView.getCurrentAttributes();
		
		boolean 					bRefreshTypeChanged 	= false;
		boolean 					bRefreshMethodChanged 	= false;
		boolean 					bRefreshIntervalChanged = false;
		boolean 					bRefreshNext = false;
		boolean 					bRefreshNextOnDate = false;
		boolean						bRefreshDateChanged		= false;
		boolean						bRefreshIntervalNumChanged = false;
		boolean						bRefreshIntervalUnitChanged = false;
		boolean						bRbSegChnaged = false;
		
		if (!original.m_sRefreshType.equals(current.m_sRefreshType))
			bRefreshTypeChanged = true;

		if (! (original.m_sRefreshMethod.equals(current.m_sRefreshMethod)) )
			bRefreshMethodChanged = true;

		if (! (original.m_sRefreshInterval.equals(current.m_sRefreshInterval)) )
		 	bRefreshIntervalChanged = true;
	
		else if( (current.m_sRefreshInterval.equals("automaticallyOn")) )
		{
			// Both calendars are formatted to whole seconds before comparing, so a difference only
			// in milliseconds does not count as a change.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);
			if( !(sdf.format(current.m_refreshCalendar.getTime()).equals(sdf.format(original.m_refreshCalendar.getTime())))) 
				bRefreshDateChanged=true;
				
			if( !(original.m_sRefreshNext.equals(current.m_sRefreshNext)))
				bRefreshNext = true;
			else if( (original.m_sRefreshNext.equals("every")) )
			{
				if (!(original.m_sIntervalNum.equals(current.m_sIntervalNum)) )
					bRefreshIntervalNumChanged = true;
					
				if (!(original.m_sIntervalUnit.equals(current.m_sIntervalUnit)) )
					bRefreshIntervalUnitChanged = true;
			}
			else if( !(original.m_sNextOnDate.equals(current.m_sNextOnDate)))
				bRefreshNextOnDate = true;	
		}
		
		if (!(original.m_selectedRbSeg.equals(current.m_selectedRbSeg)) )
			bRbSegChnaged = true;
			

		return (bRefreshTypeChanged || bRefreshMethodChanged || bRefreshIntervalChanged || 
				bRbSegChnaged || bRefreshDateChanged || bRefreshIntervalNumChanged ||
				bRefreshIntervalUnitChanged || bRefreshNext || bRefreshNextOnDate);
	}

	/**
	 * Builds one ALTER MATERIALIZED VIEW statement holding only the changed settings, or returns
	 * an empty string when nothing changed. Each area fills its own buffer, which stays null if
	 * that area is unchanged.
	 */
	@Override
	public String getEditSQL(BaseAdminObject object)
	{
		StringBuffer theSql = new StringBuffer("");
		StringBuffer generalPageSql = null;
		StringBuffer storagePageSql = null;
		StringBuffer optionPageSql = null;
		StringBuffer indexStoragePageSql = null;
		StringBuffer refreshPageSql = null;
		boolean		 anyChanged = false;
		
		MView theMView = (MView)object;
		MViewAttributes original = (MViewAttributes)theMView.getOriginalAttributes();
		MViewAttributes current = (MViewAttributes)theMView.getCurrentAttributes();
		String strTmp = null;
		
		// general page
		if(original.m_bQueryRewrite != current.m_bQueryRewrite)
		{
			anyChanged = true;
			generalPageSql = new StringBuffer();
			if(current.m_bQueryRewrite)
				generalPageSql.append("ENABLE ");
			else
				generalPageSql.append("DISABLE ");
			generalPageSql.append("QUERY REWRITE");
		}

		// storage page
		strTmp = theMView.getTableSegmentBean().getEditSQL();
		// The table segment bean works out its own storage differences; an empty or null result
		// means the storage is unchanged.
		if(strTmp != null && !strTmp.equals(""))
		{
			anyChanged = true;
			storagePageSql = new StringBuffer();
			storagePageSql.append(strTmp);
		}

		// option page
		boolean bParallelOptionChanged = false;
		boolean bDegreeValueChanged = false;
		boolean bLoggingOptionChanged = false;
		boolean bCacheOptionChanged = false;
		
		// Parallel counts as changed when the option flips. When it stays YES, it also counts as
		// changed if the default flag differs, or if the flag stays "no" and the degree differs.
		if (!original.m_sParallelOption.equals(current.m_sParallelOption))
			bParallelOptionChanged = true;
		else
		{
			if (current.m_sParallelOption.equals("YES"))
			{
				if (!original.m_sDefaultDegree.equals(current.m_sDefaultDegree))
						bParallelOptionChanged = true;
					else if (current.m_sDefaultDegree.equals("no"))
						if (!original.m_sDegreeValue.equals(current.m_sDegreeValue))
							bParallelOptionChanged = true;
			}
		}
		// Also flags a degree-only change under YES with an explicit degree. When both flags are
		// set, the parallel branch below writes the clause and the degree-only branch is skipped.
		if (!original.m_sDegreeValue.equals(current.m_sDegreeValue) && current.m_sParallelOption.equals("YES") &&
			"no".equals(current.m_sDefaultDegree))
			bDegreeValueChanged = true;
		if (!original.m_sLoggingOption.equals(current.m_sLoggingOption))
			bLoggingOptionChanged = true;
		if (!original.m_sCacheOption.equals(current.m_sCacheOption))
			bCacheOptionChanged = true;

		if (bParallelOptionChanged || bDegreeValueChanged || bLoggingOptionChanged || bCacheOptionChanged)
		{
			anyChanged = true;
			optionPageSql = new StringBuffer();

			if (bParallelOptionChanged)
			{
				// For example, NO to YES with flag "no" and degree "8" gives " PARALLEL (DEGREE
				// 8)"; YES with no degree falls to DEGREE DEFAULT.
				if (current.m_sParallelOption.equals("NO"))
					optionPageSql.append(" NOPARALLEL");
				else if (current.m_sParallelOption.equals("YES") &&
					!"yes".equals(current.m_sDefaultDegree) &&
					current.m_sDegreeValue != null &&
					!current.m_sDegreeValue.equals(""))
				{
					optionPageSql.append(" " + "PARALLEL (DEGREE ");
					optionPageSql.append(current.m_sDegreeValue);
					optionPageSql.append(")");
				}
				else
				{
					optionPageSql.append(" " + "PARALLEL (DEGREE " + "DEFAULT)");
				}
			}else
			{
				if (bDegreeValueChanged && (current.m_sDegreeValue != null) && !(current.m_sDegreeValue.equals("")))
				{				
					optionPageSql.append(" " + "PARALLEL (DEGREE ");
					optionPageSql.append(current.m_sDegreeValue);
					optionPageSql.append(")");
				}
			}
			if (bLoggingOptionChanged)
			{
				// Only YES and NO are recognized; any other logging value adds nothing.
				if(current.m_sLoggingOption.equals("YES"))
					optionPageSql.append(" LOGGING");
				else if (current.m_sLoggingOption.equals("NO"))
					optionPageSql.append(" NOLOGGING");
			}
			if (bCacheOptionChanged)
			{
				if(current.m_sCacheOption.equals("Y"))
					optionPageSql.append(" CACHE");
				else
					optionPageSql.append(" NOCACHE");
			}
	
		}

		// storage for mv's index
		if (current.m_sIndexStorageChoice.equals("myOwnSetting"))
		{
			strTmp = theMView.getIndexSegmentBean().getEditSQL();
			if(strTmp != null && !strTmp.equals(""))
			{
				anyChanged = true;
				indexStoragePageSql = new StringBuffer();
				indexStoragePageSql.append("USING INDEX ");
				indexStoragePageSql.append(strTmp);
			}
		}

		// refresh options
	   	boolean bRefreshTypeChanged = false;
	   	boolean bRefreshMethodChanged = false;
	   	boolean bRefreshIntervalChanged = false;
	   	boolean bRefreshNext = false;
	   	boolean bRefreshNextOnDate = false;
	   	boolean bRefreshDateChanged		= false;
	   	boolean bRefreshIntervalNumChanged = false;
	   	boolean bRefreshIntervalUnitChanged = false;
	   	boolean selectedRbSegChanged = false;
	   	boolean bRbSegMasterChnaged = false;
	   	boolean bRbSegLocalChanged  = false;

		if (!original.m_sRefreshType.equals(current.m_sRefreshType))
			bRefreshTypeChanged = true;

		if (! (original.m_sRefreshMethod.equals(current.m_sRefreshMethod)) )
			bRefreshMethodChanged = true;

		if (! (original.m_sRefreshInterval.equals(current.m_sRefreshInterval)) )
		 	bRefreshIntervalChanged = true;
		else if( (current.m_sRefreshInterval.equals("automaticallyOn")) )
		{
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);
			if( !(sdf.format(current.m_refreshCalendar.getTime()).equals(sdf.format(original.m_refreshCalendar.getTime()))) ) 
				bRefreshDateChanged=true;
				
			if( !(original.m_sRefreshNext.equals(current.m_sRefreshNext)))
				bRefreshNext = true;
				
			// Unlike refreshOptionsChanged, this check follows the current next mode, even when
			// that mode itself changed.
			if( current.m_sRefreshNext.equals("every") )
			{
				if (!(original.m_sIntervalNum.equals(current.m_sIntervalNum)) )
					bRefreshIntervalNumChanged = true;
					
				if (!(original.m_sIntervalUnit.equals(current.m_sIntervalUnit)) )
					bRefreshIntervalUnitChanged = true;
			}
			else if( !(original.m_sNextOnDate.equals(current.m_sNextOnDate)))
				bRefreshNextOnDate = true;
		}
		
		if (!(original.m_selectedRbSeg.equals(current.m_selectedRbSeg)) )
			selectedRbSegChanged = true;

			
		if (bRefreshTypeChanged || bRefreshMethodChanged || bRefreshIntervalChanged || selectedRbSegChanged ||
		bRefreshDateChanged || bRefreshNext || bRefreshNextOnDate || bRefreshIntervalNumChanged ||
		bRefreshIntervalUnitChanged) 
		{
			anyChanged = true;
			refreshPageSql = new StringBuffer();

			// REFRESH is followed only by the parts that changed. For example, if only the segment
			// changed to "<Default>" under rsType master, the fragment is "REFRESH USING DEFAULT
			// MASTER ROLLBACK SEGMENT ".
			refreshPageSql.append("REFRESH");
			if (bRefreshTypeChanged)
			{
				if(current.m_sRefreshType.equals("FORCE"))
					refreshPageSql.append(" FORCE");
				else if(current.m_sRefreshType.equals("FAST"))
					refreshPageSql.append(" FAST");
				else
					refreshPageSql.append(" COMPLETE");
			}
			if (bRefreshMethodChanged)
			{
				if (current.m_sRefreshMethod.equals("rowID"))
					refreshPageSql.append(" WITH ROWID");
				else
					refreshPageSql.append(" WITH PRIMARY KEY");
			}
			if(selectedRbSegChanged)
			{	
			    refreshPageSql.append(" USING");
				if (current.m_selectedRbSeg.equals("<Default>"))
				{
				    // Here any rsType other than "local" is written as MASTER, while getCreateSQLs
				    // writes any value other than "master" as LOCAL.
				    refreshPageSql.append(" DEFAULT " + ("local".equals(current.m_rsType) ? "LOCAL" : "MASTER") + " ROLLBACK SEGMENT ");
				}
				else
				{
		    		refreshPageSql.append(" " + ("local".equals(current.m_rsType) ? "LOCAL" : "MASTER") + " ROLLBACK SEGMENT \"");
		    		refreshPageSql.append(escapeIdentifier(current.m_selectedRbSeg) + "\"");
				}
			}
		
			if (bRefreshIntervalChanged)
			{
				// Only onDemand, onEachCommit and automaticallyOn add text after REFRESH; any
				// other interval value adds none.
				if (current.m_sRefreshInterval.equals("onDemand"))
					refreshPageSql.append(" ON DEMAND");
				else if (current.m_sRefreshInterval.equals("onEachCommit"))
					refreshPageSql.append(" ON COMMIT");
				else if (current.m_sRefreshInterval.equals("automaticallyOn"))
				{	
					refreshPageSql.append(getRefreshSchedule(theMView,current));
					// The edit flag is true, so the NEXT clause is always computed from the
					// interval fields rather than from stored next-date text.
					refreshPageSql.append(getRefreshIntervalClause(current,theMView.isCreating(),true));
	 			}
			}
			else
			{
				// When the interval is unchanged and automatic, START WITH and NEXT are written
				// separately and only if their own inputs changed.
				if (current.m_sRefreshInterval.equals("automaticallyOn"))
				{
					if (bRefreshDateChanged)
						refreshPageSql.append(getRefreshSchedule(theMView,current));
						
					if (bRefreshIntervalNumChanged || bRefreshIntervalUnitChanged || bRefreshNextOnDate || bRefreshNext)
						refreshPageSql.append(getRefreshIntervalClause(current,theMView.isCreating(),true));
				}	
			}
			
		}

		// IMC options
		String imcOptions = null;
		if(theMView.isSupportingIMC())
		{
			// The IMC clause comes from comparing the current IMC bean with the original one. It
			// is appended without an added leading space.
			imcOptions = new IMCSQLGenerator().getIMCChangedOptionsClause(theMView.getImcBean(), theMView.getOrigImcBean());
		}
		if(imcOptions != null && imcOptions.trim().length() > 0)
		{
			anyChanged = true;
		}

		// build the final sql
		if (anyChanged)
		{
			theSql.append("ALTER MATERIALIZED VIEW ");
			theSql.append(BeanUtils.addQuotes(theMView.getSchemaName()));
			theSql.append(".");
			theSql.append(BeanUtils.addQuotes(theMView.getName()));

			if (storagePageSql != null) theSql.append(" " + storagePageSql.toString());
			if(imcOptions != null && imcOptions.trim().length() > 0) theSql.append(imcOptions);
			if (optionPageSql != null) theSql.append(" " + optionPageSql.toString());
			if (indexStoragePageSql != null) theSql.append(" " + indexStoragePageSql.toString());
			if (refreshPageSql != null) theSql.append(" " + refreshPageSql.toString());
			if (generalPageSql != null) theSql.append(" " + generalPageSql.toString());
		}

		return theSql.toString();
	}
			
	@Override
	public Vector getDropSQLs(DBObject object) 
	{
		return null;
	}
	
	public static MViewSQLGenerator getInstance() 
	{
		// Built on the first call; later calls return the same object.
		if (s_instance == null)
			s_instance = new MViewSQLGenerator();
		
		return s_instance;
	}

	/**
	 * Produces " START WITH to_date('...','MM-dd-yyyy hh24:mi:ss')" from the refresh calendar. The
	 * Java pattern uses 24-hour HH, matching hh24, so 14:05:09 stays 14:05:09 in the SQL.
	 */
	private String	getRefreshSchedule(MView bean, MViewAttributes current)
	{
		StringBuffer theSQL = new StringBuffer("");
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);
		sdf.format(current.m_refreshCalendar.getTime());
			
		theSQL.append(" START WITH to_date('");
		theSQL.append(sdf.format(current.m_refreshCalendar.getTime()));
		theSQL.append("','MM-dd-yyyy hh24:mi:ss')");

		return theSQL.toString();
	}

	/**
	 * Returns an empty string when no interval number is set and the next mode is null or "every".
	 * Otherwise it returns " NEXT " followed by an expression. For an existing view regenerated
	 * outside editing, non-blank stored next-date text is used as is.
	 */
	private String	getRefreshIntervalClause(MViewAttributes current, boolean isCreating, boolean isFromEditSQL)
	{
		if ((current.m_sIntervalNum == null || current.m_sIntervalNum.trim().length() == 0) &&
			(current.m_sRefreshNext == null || current.m_sRefreshNext.equals("every")))
			return "";
		
		StringBuffer sql = new StringBuffer("");
		sql.append(" NEXT ");

		boolean isFromDDL = !isCreating && !isFromEditSQL;
		if(isFromDDL && current.m_sNextDate != null && !current.m_sNextDate.trim().equals(""))
		{
			sql.append(current.m_sNextDate);
			return sql.toString();
		}
		
		if (current.m_sRefreshNext.equals("every"))
		{
			if (current.m_sIntervalUnit.equals("Days"))
			{
				String minute = "";
				String second = "";
				// next refresh at the scheduled time of day, after the given number of days
				sql.append(" trunc(sysdate + " + current.m_sIntervalNum + ") + ");
				// The day count is added to today's truncated date, then the calendar's time of
				// day is added as a fraction of a day. For example, 2 days at 14:30:15 gives
				// "trunc(sysdate + 2) + (14+30/60+15/3600)/24"; at 14:00:00 it is "14/24".
				String hour = current.m_refreshCalendar.get(Calendar.HOUR_OF_DAY) + "";
				int iMin = current.m_refreshCalendar.get(Calendar.MINUTE);
	
				if (iMin != 0)
					minute = iMin + "/60";
	
				int iSec = current.m_refreshCalendar.get(Calendar.SECOND);
				if (iSec != 0)
					second = iSec + "/3600";	
							
				if (!(minute.equals("")) && (!second.equals("")))
					sql.append("(" + hour + "+" + minute + "+" + second + ")/" + (new Integer(24)).toString());
				else if (!(minute.equals("")))
					sql.append("(" + hour + "+" + minute + ")/" + (new Integer(24)).toString());
				else if (!(second.equals("")))
					sql.append("(" + hour + "+" + second + ")/" + (new Integer(24)).toString());
				else 
					sql.append(hour + "/" + (new Integer(24)).toString());
				
			}
			else if (current.m_sIntervalUnit.equals("Hours"))
			{
				// Oracle date arithmetic counts in days, so hours are divided by 24, for example
				// "sysdate + 6/24".
				sql.append(" sysdate + " + current.m_sIntervalNum);
				sql.append("/" + (new Integer(24)).toString());
			}
			else if (current.m_sIntervalUnit.equals("Minutes"))
			{
				sql.append(" sysdate + " + current.m_sIntervalNum);
				// There are 1440 minutes per day, so 30 minutes becomes "sysdate + 30/1440".
				sql.append("/" + (new Integer(1440)).toString());
			}
			else if (current.m_sIntervalUnit.equals("Seconds"))
			{
				sql.append(" sysdate + " + current.m_sIntervalNum);
				// There are 86400 seconds per day.
				sql.append("/" + (new Integer(86400)).toString());
			}
		}
		else
			sql.append(current.m_sNextOnDate);
			
		return sql.toString();
	}

	public String getCompileSQL(BaseAdminObject object)
	{		
		MView obj = (MView)object;
		// The quoted schema and view name are the two bindings for the %s placeholders in the
		// template.
		String 			bindings[] = new String[2];		
		
		bindings[0] = BeanUtils.addQuotes(obj.getSchemaName());
		bindings[1] = BeanUtils.addQuotes(obj.getName());
									
		return doSubs("ALTER MATERIALIZED VIEW %s.%s COMPILE", bindings);
	}
}
