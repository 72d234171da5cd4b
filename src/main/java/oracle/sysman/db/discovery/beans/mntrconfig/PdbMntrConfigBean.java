package oracle.sysman.db.discovery.beans.mntrconfig;

/**
 * Java Bean class for the PDB Monitoring Configuration Page.
 * 
 */
public class PdbMntrConfigBean
{
}
