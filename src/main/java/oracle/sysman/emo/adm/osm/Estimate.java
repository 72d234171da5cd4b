/*
 * Describes one disk group operation whose work EstimateGenerator records and reads.
 */
package oracle.sysman.emo.adm.osm;

public interface Estimate 
{
        String getOperation();
        String getDisks();
        String getDiskGroup();

	String getQuery();
        String getTime(); 
        String getOperationID(); 
}

//Estimate
