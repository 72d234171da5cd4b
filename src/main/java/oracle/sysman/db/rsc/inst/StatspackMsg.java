/*
 * Supplies English display text for statistic headers, load-profile statistic names and wait-class
 * labels as a java.util.ListResourceBundle. ListResourceBundle calls getContents on the first
 * lookup and builds its key map from the rows. After that, getString returns the text for a key or
 * throws MissingResourceException when the key is absent.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

public class StatspackMsg extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself, not a copy; ListResourceBundle reads it once into
	 * its map, so rows changed later are not seen, and a null key or text makes that load throw
	 * NullPointerException.
	 */
	public Object [][] getContents()
	{
		return contents;
	}


	 /**
	  * Each row is a {key, text} pair. The two WAITCLASS texts containing {0} are in
	  * java.text.MessageFormat form, so they need one argument when formatted and show the braces
	  * literally if used as plain text.
	  */
	 static final Object[][] contents =
	 {
		 //Names for header used for Statistic Block

		  {   "STAT_NAME",             "Statistic Name"},
		  {   "VALUE",                  "Value"},
		  {   "PER_SEC",                "Per Second"},
		  {   "PER_TRANS",             "Per Transaction"},

		 //Names of the statistics used by Statistics Block

		  {   "LOAD_PROFILE",          "Load Profile"},
		  {   "REDO_SIZE",              "Redo size"},
		  {   "LOGICAL_READS",         "Logical reads"},
		  {   "BLOCK_CHANGES",         "Block changes"},
		  {   "PHYSICAL_READS",        "Physical reads"},
		  {   "PHYSICAL_WRITES",        "Physical writes"},
		  {   "USER_CALLS",             "User calls"},
		  {   "PARSES",                 "Parses"},
		  {   "HARD_PARSES",            "Hard parses"},
		  {   "SORTS",                  "Sorts"},
		  {   "LOGONS",                 "Logons"},
		  {   "EXECUTES",               "Executes"},
		  {   "TRANSACTIONS",          "Transactions"},
		  //Names to be used by WaitClassBlock
		  {   "WAITCLASS_HEADER",        "Details for Wait Class: {0}"},
		  {   "WAITCLASS_SAMPLECOUNT_LABEL",  "Total Sample Count: {0}"},
		  {   "WAITCLASS_ENTITIES_OTHER",    "Other"},
		  {   "WAITCLASS_DETAILHEADER_SESSIONTAB", "Top Session by Event"},
		  {   "WAITCLASS_DETAILHEADER_SQLTAB",     "Top SQL by Event"}

	 } ;

}
