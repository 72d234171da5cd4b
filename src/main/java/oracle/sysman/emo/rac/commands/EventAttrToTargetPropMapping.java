/*
 * Selects which event attributes become target properties for one target type and pairs each with
 * its property name and value. Static tables per type (database, listener, ASM instance) map event
 * attribute names to property names, split into static and dynamic sets. getMap picks the pair for
 * the type given at construction and returns the static matches first, then the dynamic ones, each
 * flagged by which set it came from. Only attributes present in the input produce entries.
 */
package oracle.sysman.emo.rac.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class EventAttrToTargetPropMapping
{
	private static final HashMap<String, String> dbInst_Static = new HashMap<String, String>();

	/**
	 * Database attributes whose values are reported as dynamic properties.
	 */
	private static final HashMap<String, String> dbInst_Dyn = new HashMap<String, String>();

	private static final HashMap<String, String> lsnr_Static;

	/**
	 * Created empty, so a listener never yields dynamic entries.
	 */
	private static final HashMap<String, String> lsnr_Dyn;

	/**
	 * Both ASM tables are created empty, so osm_instance always gets an empty list.
	 */
	private static final HashMap<String, String> ASM_Static;

	private static final HashMap<String, String> ASM_Dyn;

	static
	{
		dbInst_Static.put("ORACLE_HOME", "oracleHome");
		dbInst_Static.put("SID", "SID");

		dbInst_Dyn.put("USR_ORA_DB_NAME", "DBName");
		dbInst_Dyn.put("USR_ORA_DOMAIN", "DBDomain");

		lsnr_Static = new HashMap<String, String>();
		lsnr_Dyn = new HashMap<String, String>();

		lsnr_Static.put("ORACLE_HOME", "oracleHome");
		lsnr_Static.put("PORT", "Port");

		ASM_Static = new HashMap<String, String>();
		ASM_Dyn = new HashMap<String, String>();

	}

	/**
	 * Compared against oracle_database, oracle_listener and osm_instance in getMap to pick the
	 * tables.
	 */
	private String targetType;

	public EventAttrToTargetPropMapping( String targetType )
	{
		this.targetType = targetType;
	}

	protected ArrayList<AttrToPropsBean> getMap( HashMap<String, String> atts )
	{
		HashMap<String, String> static_p = null;
		HashMap<String, String> dynamic_p = null;

		static_p = "oracle_database".equals(targetType) ? dbInst_Static
				: "oracle_listener".equals(targetType) ? lsnr_Static
						: "osm_instance".equals(targetType) ? ASM_Static : null;

		dynamic_p = "oracle_database".equals(targetType) ? dbInst_Dyn
				: "oracle_listener".equals(targetType) ? lsnr_Dyn
						: "osm_instance".equals(targetType) ? ASM_Dyn : null;

		ArrayList<AttrToPropsBean> props = new ArrayList<AttrToPropsBean>();

		// Static entries are added before dynamic ones; within each group the order follows
		// HashMap iteration, not insertion.
		props.addAll(processMapping(static_p, atts, false));

		props.addAll(processMapping(dynamic_p, atts, true));

		return props;
	}

	private ArrayList<AttrToPropsBean> processMapping( HashMap<String, String> propsMap,
			HashMap<String, String> atts, boolean isDynamic )
	{

		ArrayList<AttrToPropsBean> props = new ArrayList<AttrToPropsBean>();

		Set<String> keySet = propsMap.keySet();

		// Iterates the table's keys, not the attributes, so extra attributes are ignored. Example
		// for oracle_database with {SID=orcl, USR_ORA_DB_NAME=db1, FOO=x}: static gives (SID, SID,
		// orcl, false), dynamic gives (USR_ORA_DB_NAME, DBName, db1, true), and FOO is dropped.
		for (String name : keySet)
		{
			if (atts.containsKey(name))
			{
				String pName = propsMap.get(name);
				// containsKey is used rather than a null check, so a key present with a null value
				// still yields an entry with a null value.
				String pVal = atts.get(name);

				props.add(new AttrToPropsBean(name, pName, pVal, isDynamic));
			}

		}

		return props;
	}

	/**
	 * 
	 * Bean class used for passing mapping data between caller and this class.
	 * 
	 */
	public class AttrToPropsBean
	{
		private String evtAttrName;

		private String tgtPropName;

		private String tgtPropVal;

		/**
		 * Set from the table the entry came from; setDynamic can change it afterwards.
		 */
		private boolean isDynamic;

		protected AttrToPropsBean( String evtAttrName, String tgtPropName,
				String tgtPropVal, boolean isDynamic )
		{
			this.evtAttrName = evtAttrName;
			this.tgtPropName = tgtPropName;
			this.tgtPropVal = tgtPropVal;
			this.isDynamic = isDynamic;
		}

		protected String getEvtAttrName()
		{
			return evtAttrName;
		}

		protected String getTgtPropName()
		{
			return tgtPropName;
		}

		protected String getTgtPropVal()
		{
			return tgtPropVal;
		}

		protected boolean getIsDynamic()
		{
			return isDynamic;
		}

		protected void setDynamic( boolean isDynamic )
		{
			this.isDynamic = isDynamic;
		}
	}
}
