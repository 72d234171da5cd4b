/*
 * Runs as a background thread that builds a graph of databases joined by database links, then
 * refreshes metrics for each database held by the viewer bean. run() installs the security context
 * and gets a repository connection. Unless only data is being updated, it walks outward from the
 * bean's target through updateDBGrid, adding each newly reached destination to the bean's db map.
 * It then updates metrics for the mapped, filtered or selected databases, either inline or through
 * a pool of UpdateScnDataThread tasks, and has the bean refresh its display and link lists. A
 * volatile cancel flag, checked between steps, stops queuing and recursion.
 */
package oracle.sysman.emo.dblinks;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 *  Worker thread which contains helper methods
 *  to update the dblink information
 *
 */

public class DBLinkProcessBean extends Thread
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("DBLinkProcessBean");

	int numTxns  = 0;
	int numRecs  = 0;
	int numRemoved = 0;
	int m_maxLevel = -1;

	/**
	 * Written from another thread through cancelProcessing and read by this worker in its loops
	 * and recursion, hence volatile.
	 */
	private volatile boolean cancelledProcessing = false;
	/**
	 * Set true in run's finally block only after cleanup, so a caller polling isProcessingDone
	 * sees completion after the repository connection is closed.
	 */
	private boolean doneprocessing = false;

	PreparedStatement querystmt = null;
	OracleResultSet	rs = null;

	/**
	 * Reset to zero at the start of each graph rebuild and read through getNumDBLinks.
	 */
	public int numDBLinks = 0;
	public ScnViewerCommandHandler cmdHandler;

	private EMSecurityContext m_securityContext = null;
	public DBLinkViewerBean m_bean = null;
	/**
	 * These three flags are read by run, so setUpdateFlags must be called before the thread is
	 * started.
	 */
	private boolean updateDataOnly = false;
	private boolean useFilterOnUpdate = false;
	private boolean useSelectedOnUpdate = false;
	/**
	 * Created in updateAllDBMetrics and nulled after it is drained; volatile so cancelProcessing
	 * on another thread can reach the live pool.
	 */
	private volatile ScnThreadPool m_threadPool = null;
	/**
	 * The default of 10 is replaced in the constructor by the bean's configured pool maximum.
	 */
	private int max_threads = 10;

	/**
	 * Obtained in run, shared with the recursive graph walk through getReposConnection, and closed
	 * by cleanup.
	 */
	private EMConnection m_repConn = null;

	/**
	 * Constructor
	 */
	public DBLinkProcessBean(DBLinkViewerBean bean,
			EMSecurityContext securityContext)
	{
		m_bean = bean;
		// The handler and pool cap are copied once at construction, so later changes on the bean
		// are not seen by this worker.
		cmdHandler = bean.cmdHandler;
		max_threads = bean.getThreadPoolMax();
		m_securityContext = securityContext;
	}

	public DBLinkViewerBean getBean ()
	{
		return m_bean;
	}

	public boolean getUseFilterOnUpdate ()
	{
		return useFilterOnUpdate;
	}

	public int getNumDBLinks()
	{
		return numDBLinks;
	}

	public void setUpdateFlags (boolean flag, boolean useFilter,
			boolean useSelected)
	{
		// True skips the graph rebuild and the link list refresh, leaving only the metric update
		// and display refresh.
		updateDataOnly = flag;
		useFilterOnUpdate = useFilter;
		useSelectedOnUpdate = useSelected;
	}

	/**
	 * Rebuilds the link graph if needed and refreshes the db metrics.
	 */
	public void run()
	{
		m_repConn = null;

		try
		{
			try
			{
				// The context is bound to this thread, so the following getConnection call
				// resolves against it.
				EMSecurityContext.setSecurityContext(m_securityContext);

				EMSecurityContext.getSecurityContext();
				m_repConn = (EMConnection) EMSecurityContext.getConnection();
			}
			catch (Exception e)
			{
				// A failure here is only logged; the later steps still run, with a null repository
				// connection.
				DBLinkUtil.logStackTrace(e);
				s_log.error("DBLinkProcessBean Exception getting repconn: " +
						e.getMessage());
			}

			// regenerate the list of DBLinks
			if (!updateDataOnly)
			{
				try
				{
					numDBLinks = 0;
					// The rebuild starts from the bean's own target; linkType is passed down the
					// recursion unchanged.
					updateDBGrid(DBLinkConstants.INCOMING);
				}
				catch (Exception e)
				{
					DBLinkUtil.logStackTrace(e);
					s_log.error("DBLinkProcessBean Exception: " + e.getMessage());
					e.printStackTrace();
				}
			}

			try
			{
				// Any exception inside this call is logged and swallowed there, so the display and
				// list updates below still run.
				updateAllDBMetrics(useFilterOnUpdate, m_repConn, m_bean);

				{
					// update the databases with data
					m_bean.updateDBDisplay(useFilterOnUpdate);
				}

				if (!updateDataOnly)
				{
					// update the list of DBLinks for the treeview
					// and TabularViewer
					m_bean.updateDBLinksList();
					m_bean.updateUnknownDBLinksList();
				}
			}
			catch (Exception e)
			{
				DBLinkUtil.logStackTrace(e);
				s_log.error("DBLinkProcessBean Exception 2: " + e.getMessage());
			}
		}
		finally
		{
			// Cleanup runs before the done flag is set, so pollers never see completion while the
			// connection is still open.
			cleanup();
			setDoneProcessingFlag(true);
		}

		// The selection is cleared after every run, so a later selected-only update finds an empty
		// list, gets a count of zero and returns early.
		ArrayList selList = m_bean.getSelectedList();
		if (selList != null && selList.size() > 0)
			selList.clear();
	}


	/**
	 * Iterate through all the dbs in the group, and call
	 * the function which updates the db information from the
	 * SCN viewer shared library.
	 *
	 */
	public void updateAllDBMetrics (boolean useFilter, EMConnection repConn,
			DBLinkViewerBean bean)
	{
		if (s_log.isDebugEnabled())
			s_log.debug("updateAllDBMetrics - start");

		// The counter restarts at zero and is increased once per database whose metrics are
		// updated, by both the inline and the pooled paths.
		bean.setUpdatedGroupDBs(0);

		ArrayList selList = null;
		HashMap dbMap = bean.getDbMap();

		try
		{
			// Falls back to the full db map when no filtered map exists.
			if (useFilter && bean.getFilteredDBMap() != null)
				dbMap = bean.getFilteredDBMap();

			if (useSelectedOnUpdate && bean.getSelectedList() != null)
				selList = bean.getSelectedList();

			// The selection, when used, decides the count; for example, 25 mapped databases with 3
			// selected give a count of 3.
			int count = dbMap.size();
			if (selList != null)
				count = selList.size();

			if (count == 0)
			{
				if (s_log.isDebugEnabled())
					s_log.debug("No group members...");
				return;
			}

			if (bean.getIsThreadPoolEnabled())
			{
				// The pool size is the smaller of count and max_threads: a count of 25 with the
				// default cap gives 10 threads, and a count of 3 gives 3.
				int num_threads = max_threads;
				if (count < max_threads)
					num_threads = count;

				if (s_log.isDebugEnabled())
					s_log.debug("Setting Scn Pool size to " + num_threads);

				// The boolean is passed by value, so the pool sees only the flag's current value;
				// later cancels reach it through its cancelProcess field.
				m_threadPool = new ScnThreadPool (num_threads,
						cancelledProcessing);
			}
			else if (s_log.isInfoEnabled())
				s_log.info("Thread pool is disabled.");

			if (selList != null)
			{
				for (int i = 0; i < selList.size(); i++)
				{
					// A cancel stops queuing, and the pool is still waited on below.
					if (cancelledProcessing)
						break;

					String key = (String) selList.get(i);
					// Selected keys missing from the chosen map give null and are skipped.
					DB db = (DB) dbMap.get(key);
					if (db != null)
					{
						if (m_threadPool != null)
						{
							UpdateScnDataThread updateThread =
								new UpdateScnDataThread();

							updateThread.init (db, repConn, bean, m_securityContext);
							m_threadPool.addItems(updateThread);
						}
						else
						{
							// The inline path runs one database at a time on this thread, so the
							// counter is increased without taking the bean's lock.
							cmdHandler.updateDBMetrics(db, repConn, bean);
							int updatedCount = bean.getUpdatedGroupDBs ();
							updatedCount++;
							bean.setUpdatedGroupDBs(updatedCount);
						}
					}
				}
			}
			else
			{
				Iterator i = dbMap.keySet().iterator();
				while (i.hasNext())
				{
					if (cancelledProcessing)
						break;

					String key = (String) i.next();
					DB db = (DB) dbMap.get(key);
					if (db == null)
						continue;

					if (m_threadPool != null)
					{
						UpdateScnDataThread updateThread =
							new UpdateScnDataThread();

						updateThread.init (db, repConn, bean, m_securityContext);
						m_threadPool.addItems(updateThread);
					}
					else
					{
						cmdHandler.updateDBMetrics(db, repConn, bean);
						int updatedCount = bean.getUpdatedGroupDBs ();
						updatedCount++;
						bean.setUpdatedGroupDBs(updatedCount);
					}
				}
			}

			if (m_threadPool != null)
			{
				// This blocks until every queued task ends, so the group SQL refresh and display
				// update below see the finished counts. After a cancel only the running tasks are
				// waited for.
				if (cancelledProcessing)
					m_threadPool.cancelProcess = true;
				m_threadPool.waitUntilDone();
				if (s_log.isDebugEnabled())
					s_log.debug("waitCompleted");

				// Clearing the field after the wait means a later cancelProcessing no longer
				// touches a finished pool.
				m_threadPool = null;
			}

			// The group-wide SQL refresh is skipped after a cancel and whenever the bean does not
			// ask for a refresh from the repository.
			if (!cancelledProcessing && bean.getRefreshFromRepos ())
			{
				cmdHandler.updateGroupDataSql(repConn, bean);
			}
		}
		catch (Exception e)
		{
			DBLinkUtil.logStackTrace(e);
			s_log.error("DBLinkProcessBean Exception: " + e.getMessage());
		}

		if (s_log.isDebugEnabled())
			s_log.debug("updateAllDBMetrics - done");
	}

	/**
	 * set whether the processing is done
	 * @param flag
	 */
	public void setDoneProcessingFlag(boolean flag)
	{
		doneprocessing = flag;
	}

	/**
	 * update the tree structure
	 */
	public void updateDBGrid(int linkType) 
	throws SQLException, EMCredentialException

	{
		// Builds the root node for the bean's target; its links are loaded below before the
		// recursive walk starts.
		DB db = new DB(m_bean.getTargetName(),m_bean.getTargetType(),true);

		db.initializeMonitoringCredsForTarget(m_bean.getTargetName(),
				m_bean.getTargetType(),
				getReposConnection());

		// Apply overridden values to the db
		getBean().setOverrides(db);

		// Target credentials and properties must be set on the db before a target connection can
		// be opened for it.
		cmdHandler.setTargetCredsAndProps (getReposConnection(),db);

		EMConnection targetCon =
			cmdHandler.getTargetDBConnection(getReposConnection(), db);

		try
		{
			// Static links are loaded as outgoing links and active links as incoming links, each
			// only when the bean asks to show that kind.
			if (m_bean.getShowStaticLinks())
				cmdHandler.updateOutgoingDBLinkList(getReposConnection(),
						targetCon, db, true,
						this);

			if (m_bean.getShowActiveLinks())
				cmdHandler.updateIncomingDBLinkList(getReposConnection(),
						targetCon, db, true,
						this);
		}
		finally
		{
			// The root's target connection is closed even when loading a link list throws.
			JDBCUtil.close(targetCon);
		}

		// The root is placed in the db map before recursion, so links that lead back to it are not
		// expanded again.
		m_bean.getDbMap().put(cmdHandler.getDBMapKey(m_bean.getTargetName(),
				m_bean.getTargetType()),db);

		m_bean.getUnknownLinkMap().put(cmdHandler.getDBMapKey(m_bean.getTargetName(),
				m_bean.getTargetType()),
				db.getUnknownDBLinks());

		updateDBGrid(db, 0, linkType);
	}


	/**
	 * Construct the list of all the DB Links
	 */

	public void updateDBGrid(DB dbObject, int level, int linkType)
	throws SQLException 
	{
		// A cancel makes each level return at once, unwinding the depth-first walk.
		if (cancelledProcessing)
			return;

		EMConnection targetCon = null;

		if (dbObject != null)
		{
			// Host credentials are fetched first because the alias lookup below needs the host
			// credential reference and the Oracle home.
			cmdHandler.getHostCreds(getReposConnection(),
					dbObject, getBean());

			// If no valid credentials set for this DB,
			// skip tns alias lookups
			if (dbObject.validHostCreds())
			{
				ArrayList<String> tnsAliasList = new ArrayList<String>();

				// Resolve tns aliases
				for (int i = 0; i < dbObject.getDBLinkList().size() ; i++)
				{
					DBLink lnk = (DBLink)(dbObject.getDBLinkList().get(i));
					// An alias link first tries the mapped target list; only unmapped aliases are
					// queued for a lookup on the host, once per link that uses them.
					if (DBLinkUtil.isTNSAlias(lnk.getConnectDescriptor()))
					{
						// See if there is a mapped DB available
						DB mappedDB =
							cmdHandler.getTargetDetailsUsingMappedList(
									getReposConnection(),
									getBean(), dbObject, lnk);

						if (mappedDB == null)
						{
							if (s_log.isDebugEnabled())
								s_log.debug("Adding tns alias for " +
										dbObject.getTargetName() + " link: " +
										lnk.getConnectDescriptor());

							tnsAliasList.add (lnk.getConnectDescriptor());
						}
						else
						{
							lnk.setLinkDestination(mappedDB);
						}
					}
				}

				try
				{
					if (tnsAliasList.size() > 0)
					{
						if (s_log.isDebugEnabled())
							s_log.debug("Starting map tns alias for " + dbObject.getTargetName() +
									" OH: " + dbObject.getOraHome() +
									" host: " + dbObject.getHost());

						// One call resolves the whole alias list, returning a map from alias to
						// connect descriptor.
						HashMap<String,String> connMap =
							MapNetAlias.getConnectStringFromTNSALias
							(getReposConnection(),
									tnsAliasList,
									dbObject.getHost(),
									dbObject.getHostCredentialReference(),
									dbObject.getOraHome(),
									dbObject.getSid(),
									dbObject.getTnsAdminLoc(),
									getBean().getMessageBundle());

						if (s_log.isDebugEnabled())
							s_log.debug("Done map tns alias for " + dbObject.getTargetName() +
									" OH: " + dbObject.getOraHome() +
									" host: " + dbObject.getHost());

						if (connMap != null && connMap.size() > 0)
						{
							// For each alias given a non-empty descriptor, every link still using
							// that alias is rewritten; for example, two links with alias X both
							// get X's descriptor and each resolves its own destination.
							for (int i = 0; i < tnsAliasList.size(); i++)
							{
								String tnsAlias = (String) tnsAliasList.get(i);
								String connDesc = (String) connMap.get(tnsAlias);

								if (connDesc != null && !connDesc.equals(""))
								{
									// Replace for all links with same TNS alias
									for (int j = 0 ; j < dbObject.getDBLinkList().size() ; j++)
									{
										DBLink lnk = (DBLink)
										(dbObject.getDBLinkList().get(j));
										if (lnk.getConnectDescriptor() != null &&
												lnk.getConnectDescriptor().equals(tnsAlias))
										{
											lnk.setConnectDescriptor(connDesc);

											// now we can get the destination database
											DB destDB =
												cmdHandler.getDestinationDB(
														getReposConnection(),
														dbObject, lnk, true,
														this);
											lnk.setLinkDestination(destDB);
										}
									}
								}
							}
						}
					}
				}
				catch (Exception ex)
				{
					DBLinkUtil.logStackTrace(ex);
					s_log.error("DBLinkProcessBean Exception resolving tns alias: " +
							ex.getMessage());
				}
			}

			if (cancelledProcessing)
				return;

			for (int i = 0 ; i < dbObject.getDBLinkList().size() ; i++)
			{
				DBLink lnk = (DBLink)(dbObject.getDBLinkList().get(i));

				DB destDB = lnk.getLinkDestination();

				// Only valid destinations not yet mapped are expanded; for a cycle A to B to A, A
				// is already mapped when B's link is seen, so the recursion stops.
				if (destDB != null && destDB.isValidTarget() &&
						!m_bean.dbMapContains (destDB))
				{
					if (s_log.isDebugEnabled())
						s_log.debug("Adding links from " + destDB.getTargetName());

					m_bean.getDbMap().put(cmdHandler.getDBMapKey(destDB.getTargetName(),
							destDB.getTargetType()),destDB);

					m_bean.getUnknownLinkMap().put(cmdHandler.getDBMapKey(destDB.getTargetName(),
							destDB.getTargetType()),
							destDB.getUnknownDBLinks());

					try
					{
						targetCon =
							cmdHandler.getTargetDBConnection(getReposConnection(),
									destDB);

						// A null connection leaves the destination in the map but unexpanded.
						if (targetCon != null)
						{
							if (m_bean.getShowStaticLinks())
							{
								if (s_log.isDebugEnabled())
									s_log.debug("### DBLinkProcessBean::updateDBGrid ::: " +
											"calling cmdHandler.updateOutgoingDBLinkList()... ");

								cmdHandler.updateOutgoingDBLinkList(getReposConnection(),
										targetCon, destDB, true, this);
							}

							if (m_bean.getShowActiveLinks())
							{
								if (s_log.isDebugEnabled())
									s_log.debug("### DBLinkProcessBean::updateDBGrid ::: " +
											"calling cmdHandler.updateIncomingDBLinkList()... ");

								cmdHandler.updateIncomingDBLinkList(getReposConnection(),
										targetCon, destDB, true, this);
							}

							// Recursion happens while this level's connection is still open, so a
							// chain of depth d holds d target connections at once.
							updateDBGrid(destDB, level+1, linkType);
						}
					}
					catch(EMCredentialException emEx)
					{
						// A credential failure for one destination is logged at debug level only;
						// that destination stays in the map unexpanded and its siblings are still
						// walked.
						if(s_log.isDebugEnabled())
							s_log.debug("DBLinkProcessBean::updateDBGrid(): Credential exception "+emEx.toString());
					}
					finally
					{
						JDBCUtil.close(targetCon);
						targetCon = null;
					}
				}
			}
		}
	}

	/**
	 * set whether the processing is cancelled
	 * @param flag
	 */
	public void setProcessingCancelled(boolean flag)
	{
		cancelledProcessing = flag;
	}

	public boolean isProcessingDone()
	{
		return doneprocessing;
	}

	public boolean isProcessingCancelled()
	{
		return cancelledProcessing;
	}

	public void cancelProcessing()
	{
		if (s_log.isDebugEnabled())
			s_log.debug("Cancelling");

		setProcessingCancelled(true);

		// The volatile field is read once into a local, so the null check and the write use the
		// same pool even if the worker clears the field meanwhile.
		ScnThreadPool pool = m_threadPool;
		if (pool != null)
		{
			// The pool is flagged directly, because it holds its own copy of the cancel value
			// taken at creation.
			pool.cancelProcess = true;

			if (s_log.isDebugEnabled())
				s_log.debug("Done cancel thread pool");
		}
	}

	public EMConnection getReposConnection ()
	{
		return m_repConn;
	}

	public void cleanup ()
	{
		try
		{
			// Exceptions are swallowed so that run's finally block still reaches
			// setDoneProcessingFlag.
			EMSecurityContext.clearSecurityContext();
			if (m_repConn != null)
			{
				if (s_log.isInfoEnabled())
					s_log.info ("DBLinkProcessBean.cleanup: closing rep connection.");

				JDBCUtil.close(m_repConn);
				m_repConn = null;
			}
		}
		catch (Exception ignored) {}
	}

	/**
	 * A pooled task that updates one database's metrics through the enclosing worker's command
	 * handler and counts the update on the shared bean.
	 */
	public class UpdateScnDataThread implements Runnable
	{
		public DB db = null;
		public EMConnection reposConn = null;
		public DBLinkViewerBean bean = null;
		/**
		 * Set on the pool thread when the task starts and cleared when it ends, so the context
		 * does not stay on that thread for its next task.
		 */
		private EMSecurityContext m_securityContext = null;

		/**
		 * Thread initializer
		 */
		public void init (DB _db, EMConnection _conn, DBLinkViewerBean _bean,
				EMSecurityContext securityContext)
		{
			db = _db;
			reposConn = _conn;
			bean = _bean;
			m_securityContext = securityContext;
		}

		public void run ()
		{
			EMSecurityContext.setSecurityContext(m_securityContext);
			try
			{
				cmdHandler.updateDBMetrics(db, reposConn, bean);

				// The read and increment are done under the bean's lock so that concurrent pool
				// threads do not lose updates.
				synchronized (bean)
				{
					int count = bean.getUpdatedGroupDBs();
					bean.setUpdatedGroupDBs(++count);
				}
			}
			finally
			{
				// Cleared in finally so the context is removed even when the metric update throws.
				EMSecurityContext.clearSecurityContext();
			}
		}
	}
}
