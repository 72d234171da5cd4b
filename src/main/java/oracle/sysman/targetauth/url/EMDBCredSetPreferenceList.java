/*
 * Builds, once at class load, five lists of URL patterns, one per privileged role (SYSDBA, SYSASM,
 * SYSKM, SYSBACKUP, SYSDG), and exposes each through a static getter. Every entry goes through the
 * EMDBExemptedURL string constructor, which turns the path into a regex wrapped in .* at both
 * ends, so an entry matches any URI that contains it. The credential-set utility scans these lists
 * in a fixed order, so where patterns overlap, the list checked first decides.
 */
package oracle.sysman.targetauth.url;

import java.util.ArrayList;
import java.util.List;

public class EMDBCredSetPreferenceList {
	// Apart from these paths, any other paths will use default DB Creds.
	private final static List<EMDBExemptedURL> urlsNeedingSYSDBA = new ArrayList<>();
	/**
	 * The getters return these lists themselves, not copies, so a caller that adds or removes
	 * entries changes every later lookup.
	 */
	private final static List<EMDBExemptedURL> urlsNeedingSYSASM = new ArrayList<>();
	private final static List<EMDBExemptedURL> urlsNeedingSYSKM = new ArrayList<>();
	private final static List<EMDBExemptedURL> urlsNeedingSYSBKUP = new ArrayList<>();
	private final static List<EMDBExemptedURL> urlsNeedingSYSDG = new ArrayList<>();
	
	static{
		// SYSDBA LIST
		urlsNeedingSYSDBA.add(new EMDBExemptedURL("/em/console/database/rconfig/rconvert"));
		urlsNeedingSYSDBA.add( new EMDBExemptedURL("/em/console/database/rconfig/addinstance"));
		urlsNeedingSYSDBA.add( new EMDBExemptedURL("/em/console/database/rconfig/deleteinstance"));
		urlsNeedingSYSDBA.add( new EMDBExemptedURL("/em/console/database/testdb"));
		// Names without a leading slash get .* prepended instead of having a character replaced,
		// so db-pdb-config-plug-task-flow becomes .*db-pdb-config-plug-task-flow.* and matches
		// wherever that name appears in the URI.
		urlsNeedingSYSDBA.add( new EMDBExemptedURL("db-pdb-config-plug-task-flow"));
		urlsNeedingSYSDBA.add( new EMDBExemptedURL("db-pdb-config-unplug-task-flow"));
		urlsNeedingSYSDBA.add( new EMDBExemptedURL("db-pdb-config-delete-task-flow"));
		// This URI also matches the SYSDG dataguard pattern, but SYSDBA is checked first, so
		// /em/console/database/dataguard/create resolves to the SYSDBA role.
		urlsNeedingSYSDBA.add( new EMDBExemptedURL("/em/console/database/dataguard/create"));
		
		//SYSDG LIST
		urlsNeedingSYSDG.add( new EMDBExemptedURL("/em/console/database/dataguard"));
	
		EMDBExemptedURL dbruUrl=new EMDBExemptedURL("ha-dbru-task-flow");
		urlsNeedingSYSDBA.add(dbruUrl);
		
		EMDBExemptedURL dbupgradeURL = new EMDBExemptedURL("db-config-emdbu-task-flow");
		urlsNeedingSYSDBA.add(dbupgradeURL);
		
		EMDBExemptedURL pdbmigUrl = new EMDBExemptedURL("db-pdb-migration-task-flow");
		urlsNeedingSYSDBA.add(pdbmigUrl);
		
		// SYSKM LIST
		urlsNeedingSYSKM.add( new EMDBExemptedURL("db-data-security-tde-home"));
		
		// SYSASM LIST
		urlsNeedingSYSASM.add( new EMDBExemptedURL("console/database/osm"));
		// The trailing * is kept as regex, giving .*em/faces/ioserver*.*, where r* allows zero or
		// more r characters, so any URI containing em/faces/ioserve matches.
		urlsNeedingSYSASM.add( new EMDBExemptedURL("/em/faces/ioserver*"));
		
		// SYSBACKUP LIST
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/backup"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/mnt"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/bkpMgmt"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/faces/db-backup-report"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/recovery"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/restorePoint"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/config"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/flashback"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/ftx"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/idr/idr"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/instance/recovery"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/rac/racRecovery"));
		// As a substring pattern, this entry already matches the catalogList and catalogItem URIs
		// listed next.
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/catalog"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/catalogList"));
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/rec/catalogItem"));
		//This is for RMAN Scripts
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/jobs/main/credUsagePage.*jobType=RMANScript.*"));
		
		urlsNeedingSYSBKUP.add( new EMDBExemptedURL("/em/console/database/haConsole"));
		
	}
	
	public static final List getUrlsNeedingSYSDBA(){
		return urlsNeedingSYSDBA;
	}
	
	public static final List getUrlsNeedingSYSASM(){
		return urlsNeedingSYSASM;
	}
	
	public static final List getUrlsNeedingSYSKM(){
		return urlsNeedingSYSKM;
	}
	
	public static final List getUrlsNeedingSYSBKUP(){
		return urlsNeedingSYSBKUP;
	}
	
	public static List<EMDBExemptedURL> getUrlsNeedingSYSDG() {
		return urlsNeedingSYSDG;
	}
}
