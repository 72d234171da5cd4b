/*
 * Runs a job command that reacts to cluster events by dispatching on the event's action and target
 * type to a handler class. The static initializer chooses the executor (EventProcessor when
 * RECONFIG_PROCESSING_ENABLE is set, otherwise a stub that returns {3, 1}) and fills three shared
 * static tables: handler classes per Interest, callback classes per Interest, and type_action keys
 * that configuration switched off. executeCommand forwards to the chosen executor. That executor
 * checks the agent is reachable, creates a fresh handler for the Interest, may re-dispatch as
 * update or modify at the handler's request, and on SUCCESS starts one thread per registered
 * callback.
 */
package oracle.sysman.emo.rac.commands;

import java.util.HashMap;
import java.util.HashSet;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

import org.apache.log4j.Category;

public class EventBasedProcessing implements CommandExecutor
{

	/**
	 * Keys are targetType + "_" + action, for example "oracle_listener_add"; a key here turns an
	 * unhandled event into {5, 0} instead of {3, 1}.
	 */
	private static HashMap<String, Boolean> noActionMap;

	/**
	 * Filled by registerCallback; each class is instantiated as a CallbackExecutor for every
	 * successful event on that Interest.
	 */
	private static HashMap<Interest, HashSet<Class>> callBackMap;

	/**
	 * One handler class per Interest; registering again for an equal Interest replaces the earlier
	 * class.
	 */
	private static HashMap<Interest, Class> handlerMap;

	private static Executor exec = null;

	private static final Category s_log = Category
			.getInstance("em.rac.gpnp");

	static
	{
		if (s_log.isDebugEnabled())
			s_log
					.debug("is event based precessing enable ?"
							+ RacConstants.RECONFIG_PROCESSING_ENABLE);

		// Decided once when the class loads, so changing the flag later has no effect on this
		// executor.
		if (RacConstants.RECONFIG_PROCESSING_ENABLE)
			exec = new EventProcessor();
		else
			exec = new Executor()
			{

				public int[] run( String commName, HashMap<String, String> commParams,
						CommandManager mgr )
				{
					return new int[] { 3, 1 };
				}
			};

		noActionMap = new HashMap<String, Boolean>();
		callBackMap = new HashMap<Interest, HashSet<Class>>();
		handlerMap = new HashMap<Interest, Class>();

		Interest aspect = null;
		ConfigManager mgr = ConfigManager.getInstance();

		// UPDATE:ORACLE_DATABASE
		aspect = Interest.getInstance("update", "oracle_database");
		registerEventHandler(UpdateRacTargetStatus.class, aspect);

		/*
		 * ADD : ORACLE_DATABASE if property is set to false then no operation
		 * otherwise do add operation
		 */
		boolean dbProp = mgr.getBooleanProperty(
				"oracle.sysman.db.discovery.eventBased.racInstAdd", true);
		// racInstAdd defaults to true; when false, database add events are ignored through
		// noActionMap instead of reaching a handler.
		if (dbProp)
		{
			aspect = Interest.getInstance("add", "oracle_database");
			registerEventHandler(AddRacInstanceTarget.class, aspect);
		}
		else
		{
			noActionMap.put("oracle_database_add", true);
		}

		// RELOCATE:ORACLE_DATABASE
		aspect = Interest.getInstance("relocate", "oracle_database");
		registerEventHandler(RelocateRacTarget.class, aspect);

		// REMOVE:ORACLE_DATABASE
		aspect = Interest.getInstance("remove", "oracle_database");
		registerEventHandler(CleanTargeDefAgent.class, aspect);

		// MODIFY:ORACLE_DATABASE
		aspect = Interest.getInstance("modify", "oracle_database");
		registerEventHandler(ModifyTarget.class, aspect);

		// UPDATE:ORACLE_LISTENER
		aspect = Interest.getInstance("update", "oracle_listener");
		registerEventHandler(UpdateTargetStatus.class, aspect);

		// MODIFY:ORACLE_LISTENER
		boolean lsnrPropModify = mgr
				.getBooleanProperty(
						"oracle.sysman.db.discovery.eventBased.listenerModify",
						false);
		// listenerModify defaults to false, so unless it is set, modify events on listeners are
		// answered {5, 0} with no handler.
		if (lsnrPropModify)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("lsnrPropModify property is set to = "
						+ lsnrPropModify + " so modify action on oracle listener target");

			aspect = Interest.getInstance("modify", "oracle_listener");
			registerEventHandler(ModifyTarget.class, aspect);

		}
		else
		{
			noActionMap.put("oracle_listener_modify", true);
		}

		/* ADD:ORACLE_LISTENER */
		boolean lsnrProp = mgr
				.getBooleanProperty(
						"oracle.sysman.db.discovery.eventBased.listenerAdd",
						true);
		if (lsnrProp)
		{
			aspect = Interest.getInstance("add", "oracle_listener");
			registerEventHandler(AddListenerTarget.class, aspect);

		}
		else
		{
			noActionMap.put("oracle_listener_add", true);
		}

		aspect = Interest.getInstance("relocate", "oracle_listener");
		registerEventHandler(RelocateListener.class, aspect);

		aspect = Interest.getInstance("remove", "oracle_listener");
		registerEventHandler(CleanListenerTargetDefAgent.class, aspect);

		// UPDATE : osm_instance
		aspect = Interest.getInstance("update", "osm_instance");
		registerEventHandler(UpdateTargetStatus.class, aspect);

		boolean asmProp = mgr.getBooleanProperty(
				"oracle.sysman.db.discovery.eventBased.asmInstAdd", true);
		if (asmProp)
		{
			aspect = Interest.getInstance("add", "osm_instance");
			registerEventHandler(AddASMTarget.class, aspect);
		}
		else
		{
			noActionMap.put("osm_instance_add", true);
		}

		boolean hostProp = mgr.getBooleanProperty(
				"oracle.sysman.db.discovery.eventBased.hostToClusterAdd",
				true);
		if (hostProp)
		{
			// ADD : host
			aspect = Interest.getInstance("add", "host");
			registerEventHandler(AddHostToClusterTarget.class, aspect);
		}
		else
		{
			noActionMap.put("host_add", true);
		}

		boolean evalMetric = mgr.getBooleanProperty(
				"oracle.sysman.db.discovery.eventBased.evalMetric", true);
		if (evalMetric)
		{
			// evaluateMetric : HAS
			aspect = Interest.getInstance("evaluateMetric", "has");
			registerEventHandler(EvaluateMetricHandler.class, aspect);
		}
		else
		{
			noActionMap.put("has_evaluateMetric", true);
		}

		// server pool size changed
		aspect = Interest.getInstance(RacConstants.SERVER_POOL_SIZE_CHANGE,
				"cluster");
		// Pool size and pool profile changes share ClusterServerPoolEventHandler.
		registerEventHandler(ClusterServerPoolEventHandler.class, aspect);

		// server pool profile changed
		aspect = Interest
				.getInstance(RacConstants.SERVER_POOL_PROFILE_CHANGE,
						"cluster");
		registerEventHandler(ClusterServerPoolEventHandler.class, aspect);

		// server pool added or removed for a database
		aspect = Interest.getInstance(
				RacConstants.DB_SERVER_POOL_ADD_REMOVE, "cluster");
		registerEventHandler(ServerPoolChangeHandler.class, aspect);

		boolean hasProp = mgr.getBooleanProperty(
				"oracle.sysman.db.discovery.eventBased.hasPromote", true);
		if (hasProp)
		{
			// promote : has
			aspect = Interest.getInstance("promote", "has");
			// Promote on has reuses the same handler class as add on host.
			registerEventHandler(AddHostToClusterTarget.class, aspect);
		}
		else
		{
			noActionMap.put("has_promote", true);
		}
	}

	public int[] executeCommand( String commandName, HashMap commandParameters,
			CommandManager manager )
	{
		if (s_log.isDebugEnabled())
			s_log.debug("Execute command");

		// exec is always assigned by the static initializer; the raw parameter map is passed
		// through unchecked as a String-to-String map.
		return exec.run(commandName, commandParameters, manager);
	}

	private interface Executor
	{
		int[] run( String commandName, HashMap<String, String> commandParameters,
				CommandManager manager );

	}

	private static class EventProcessor implements Executor
	{
		public int[] run( String commandName, HashMap<String, String> commandParameters,
				CommandManager manager )
		{
			String emdUrl = commandParameters.get("emdUrl");
			try
			{
				int val = ClusterUtil.pingEMDURL(emdUrl);
				if (s_log.isDebugEnabled())
					s_log.debug("Agent Up ?" + val);

				// A ping result of -1 returns {1, 0} without dispatching; if the ping throws, the
				// error is logged and processing continues.
				if (val == -1) // agent is not Up
					return new int[] { 1, 0 };
			}
			catch (Exception e)
			{
				s_log.error(e.getMessage(), e);
			}

			String action = commandParameters.get("action");
			String targetType = commandParameters.get("type");

			// Missing action or type returns {3, 1}.
			if (action == null || targetType == null)
				return new int[] { 3, 1 };

			Interest aspect = Interest.getInstance(action, targetType);

			EventBasedTargetHandler handler = getEventHandler(aspect);
			// A null handler means either no registration or a failed instantiation, since
			// getEventHandler swallows errors. Example: listenerAdd=false leaves add on
			// oracle_listener unregistered, and "oracle_listener_add" is in noActionMap, so the
			// result is {5, 0}.
			if (handler == null)
			{
				Boolean noAction = EventBasedProcessing.noActionMap
						.get(targetType + "_" + action);
				if (noAction != null)
					return new int[] { 5, 0 }; // no action needed
				else
					return new int[] { 3, 1 };
			}

			CRSEventUtils.CommandResult result = handler.process(commandName,
					commandParameters, manager);

			// The special value goes under "crsdAtrrs" in the same map, so a re-dispatched handler
			// and the callbacks see it.
			if (result.getSpecialVal() != null)
				commandParameters.put("crsdAtrrs", result.getSpecialVal());

			// Re-dispatches once to the update handler for the same type; aspect is replaced too,
			// so callbacks registered for the update Interest are the ones started.
			if (CRSEventUtils.CommandResult.ACTION_UPDATE.equals(result))
			{
				action = "update";
				aspect = Interest.getInstance(action, targetType);
				handler = getEventHandler(aspect);
				result = handler.process(commandName,
						commandParameters, manager);
			}
			else if (CRSEventUtils.CommandResult.ACTION_MODIFY.equals(result))
			{
				action = "modify";
				aspect = Interest.getInstance(action, targetType);
				handler = getEventHandler(aspect);
				result = handler.process(commandName,
						commandParameters, manager);
			}

			// Callbacks start only on SUCCESS; any other result still returns {5, 0}, so the
			// handler result never changes the returned status.
			if (CRSEventUtils.CommandResult.SUCCESS.equals(result))
			{
				HashSet<Class> classList = EventBasedProcessing.callBackMap
						.get(aspect);

				if (null != classList)
				{
					for (Class exec : classList)
					{
						// Each callback gets its own thread that is never joined, and all of them
						// share the same commandParameters map.
						Thread callExecTh = new Thread(getRunableInstance(
								exec, commandParameters));
						callExecTh.start();
					}
				}
			}
			return new int[] { 5, 0 };
		}

		private Runnable getRunableInstance( final Class execClass,
				final HashMap<String, String> params )
		{
			return new Runnable()
			{

				public void run()
				{
					try
					{
						// The class needs a public no-argument constructor and must implement
						// CallbackExecutor; failures are only printed to standard error.
						CallbackExecutor ex = (CallbackExecutor) execClass
								.newInstance();
						ex.execute(params);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
		}

		private EventBasedTargetHandler getEventHandler( Interest aspect )
		{
			EventBasedTargetHandler handler = null;
			try
			{
				// A new handler instance is created for every lookup, so handlers keep no state
				// between events.
				Class cls = EventBasedProcessing.handlerMap.get(aspect);
				if (cls != null)
					handler = (EventBasedTargetHandler) cls
							.newInstance();
			}
			catch (Exception e)
			{

			}
			return handler;
		}
	}

	/**
	 * The set is created on first use with capacity 3; adding the same class twice keeps one
	 * entry; always returns true.
	 */
	public static boolean registerCallback( Class execClass, Interest aspect )
	{
		HashSet<Class> callBackList = callBackMap.get(aspect);

		if (callBackList == null)
			callBackList = new HashSet<Class>(3);

		callBackList.add(execClass);
		callBackMap.put(aspect, callBackList);
		return true;
	}

	/**
	 * Always returns true, even when it replaces an earlier class for the same Interest.
	 */
	public static boolean registerEventHandler( Class handlerClass,
			Interest aspect )
	{
		handlerMap.put(aspect, handlerClass);
		return true;
	}

}
