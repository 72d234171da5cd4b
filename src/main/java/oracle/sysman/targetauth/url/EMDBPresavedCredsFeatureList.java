/*
 * Builds a fixed list of EMDBExemptedURL entries once, when the class loads, and hands it to
 * EMDBPresavedCredsFeatureUtility. That utility tests a URI against each entry's pattern to decide
 * whether the page needs pre-saved credentials. Most entries are full console or Faces paths under
 * /em; some are bare task-flow names.
 */
package oracle.sysman.targetauth.url;

import java.util.ArrayList;
import java.util.List;

public class EMDBPresavedCredsFeatureList
{
	/**
	 * Filled only in the static block below. getUrlsNeedingPresavedCreds returns this same
	 * instance, so any caller that adds or removes an element changes the answer of every later
	 * lookup.
	 */
	private final static List urlsNeedingPresavedCreds;

	static
	{
		// This is a raw ArrayList. EMDBPresavedCredsFeatureUtility casts every element to
		// EMDBExemptedURL, so an element of any other type makes its lookups throw
		// ClassCastException.
		urlsNeedingPresavedCreds = new ArrayList();
		// Task-flow names like this one have no leading slash, unlike the path entries. The
		// utility matches each entry's pattern against the whole URI, so whatever pattern the
		// constructor builds from the name decides which URIs hit it.
		EMDBExemptedURL templateADFFlow = new EMDBExemptedURL("db-config-template-task-flow");
		urlsNeedingPresavedCreds.add(templateADFFlow);
		// Convert Feature
		EMDBExemptedURL convertURL = new EMDBExemptedURL("/em/console/database/convert/convert");
		urlsNeedingPresavedCreds.add(convertURL);

		// rconvert
		EMDBExemptedURL rconvertURL = new EMDBExemptedURL("/em/console/database/rconfig/rconvert");
		urlsNeedingPresavedCreds.add(rconvertURL);
		
		// addinstance
		EMDBExemptedURL addURL = new EMDBExemptedURL("/em/console/database/rconfig/addinstance");
        urlsNeedingPresavedCreds.add(addURL);
        
        // deleteinstance
        EMDBExemptedURL deleteURL = new EMDBExemptedURL("/em/console/database/rconfig/deleteinstance");
        urlsNeedingPresavedCreds.add(deleteURL);

        // testdb
        EMDBExemptedURL testdbURL = new EMDBExemptedURL("/em/console/database/testdb");
        urlsNeedingPresavedCreds.add(testdbURL);
        
		// db upgrade
        EMDBExemptedURL dbupgradeURL = new EMDBExemptedURL("db-config-emdbu-task-flow");
        urlsNeedingPresavedCreds.add(dbupgradeURL);

        // Rman Backup
        EMDBExemptedURL backupUrl = new EMDBExemptedURL("/em/console/database/rec/backup");
		urlsNeedingPresavedCreds.add(backupUrl);
		
		// Rman recovery
		EMDBExemptedURL recoveryUrl = new EMDBExemptedURL("/em/console/database/rec/recovery");
		urlsNeedingPresavedCreds.add(recoveryUrl);

		// Rman maitenance
		EMDBExemptedURL mntUrl = new EMDBExemptedURL("/em/console/database/rec/mnt");
		urlsNeedingPresavedCreds.add(mntUrl);
		
        // DBClone
		EMDBExemptedURL dbcloneUrl = new EMDBExemptedURL("/em/console/database/dbclone");
		urlsNeedingPresavedCreds.add(dbcloneUrl);
		
        // RA Add feature
        EMDBExemptedURL addRAURL = new EMDBExemptedURL("/em/faces/dblra-submit-dp");
        urlsNeedingPresavedCreds.add(addRAURL);
        
        // pdb migration presaved creds
        EMDBExemptedURL pdbmigUrl = new EMDBExemptedURL("db-pdb-migration-task-flow");
		urlsNeedingPresavedCreds.add(pdbmigUrl);
        
        // create pdb
        EMDBExemptedURL createPdbUrl = new EMDBExemptedURL("db-pdb-config-plug-task-flow");
        urlsNeedingPresavedCreds.add(createPdbUrl);

        // unplug pdb
        EMDBExemptedURL unplugPdbUrl = new EMDBExemptedURL("db-pdb-config-unplug-task-flow");
        urlsNeedingPresavedCreds.add(unplugPdbUrl);
        
        //delete PDB
        EMDBExemptedURL deletePdbUrl = new EMDBExemptedURL("db-pdb-config-delete-task-flow");
        urlsNeedingPresavedCreds.add(deletePdbUrl);

		// DBRU taskflow
		EMDBExemptedURL dbruURL=new EMDBExemptedURL("/em/faces/adf.task-flow.*ha-dbru-task-flow");
		urlsNeedingPresavedCreds.add(dbruURL);
	}
	
	/**
	 * Elements keep insertion order. The utility stops at the first matching entry but reports
	 * only whether one matched, so reordering entries changes no answer.
	 */
	public final static List getUrlsNeedingPresavedCreds()
	{
		return urlsNeedingPresavedCreds;
	}

}
