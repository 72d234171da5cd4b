package oracle.sysman.emo.util.dbcreate;

import java.util.Hashtable;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * Collects the database options that the DBOptionsInfoTask request reports for an Oracle home, one
 * per DBOption element (id, name, depends_on as a comma-separated list of option ids, feasible),
 * keyed by option id; a repeated id replaces the earlier entry.
 */
public class DBOptionsInfoList implements IInformationHandler
{
	public static final String INFORMATION_NAME_ATTRIB = "oracle.sysman.assistants.dbca.dbcx.validation.DBOptionsInfoTask";
	private static final String DBOPTION = "DBOption";

	private Hashtable<String, DBOptionsInfo> optionsList = new Hashtable<String, DBOptionsInfo>();

	public void startChild(String uri, String localName, String qName,
			Attributes attributes, String chData) {
		if (DBOPTION.equals(localName)) {
			String id = attributes.getValue("id");
			// An option without an id cannot be keyed and is left out.
			if (id == null) {
				return;
			}
			DBOptionsInfo info = new DBOptionsInfo();
			info.setId(id);
			info.setDisplayName(attributes.getValue("name"));
			String dependsOn = attributes.getValue("depends_on");
			info.setDependsOn(dependsOn == null ? "" : dependsOn);
			info.setFeasible("true".equalsIgnoreCase(attributes.getValue("feasible")));
			optionsList.put(id, info);
		}
	}

	public void endChild(String uri, String localName, String name, String chData) {
	}

	public void setOptionsList(Hashtable<String, DBOptionsInfo> optionsList) {
		this.optionsList = optionsList;
	}

	public Hashtable<String, DBOptionsInfo> getOptionsList() {
		return optionsList;
	}
}
