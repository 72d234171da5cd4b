package oracle.sysman.db.discovery.beans.manualadd;

/**
 * Bean class for Add PDB page
 * 
 */
public class PdbAddBean
{
}
