/*
 * Declares an empty public class that has no members or behavior.
 */
package oracle.sysman.dbprov.datasource.emcli;

public class DSVerbsUtil 
{
}
