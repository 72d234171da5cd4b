/*
 * Names, versions and class names that DBServiceOMSSideInventory uses to register the CLI verbs.
 */
package oracle.sysman.dbsvc.emcli;

public class DBServiceVerbConstants 
{

	public enum VerbNames
	{
		 em, dbservice_help_group, get_db_sys_details_from_dbname, set_db_service_properties, config_db_service_target, rename_pdb
	}
	
	public enum VerbVersions 
	{
		/**
		 * toString returns the version string; for example, R121GR3 gives 12.1.0.3.0.0.
		 */
		R121GR1("12.1.0.1.0.0"), R121GR2("12.1.0.2.0.0"), R121GR3("12.1.0.3.0.0"), R132GR1("13.2.1.0.0.0");
		
		private String val;
		
		private VerbVersions(String v)
		{
			val = v;
		}
		
		public String toString()
		{
			return val;
		}
	}
	
	public enum VerbClasses
	{
		DBServiceClientSideMsg,
		GetDBDetailsFromDBNameVerb,
		SetDBServicePropertiesVerb,
		ConfigDBServiceTargetVerb,
		RenamePDBVerb;
		
		public String toString()
		{
			// Adds the package prefix, so ConfigDBServiceTargetVerb gives
			// oracle.sysman.dbsvc.emcli.ConfigDBServiceTargetVerb, the class name passed to
			// addVerb.
			return "oracle.sysman.dbsvc.emcli."+super.toString();
		}
	}
}
