package oracle.sysman.emo.adm.schema.table;

// this class holds the spatial reference data values for 
// the spatial coordinate system.
// the data values are 
// SRID
// CS_NAME
public class SpatialReferenceData
{
    /**
     * Public fields carrying an SRID and its coordinate system name.
     */
    public int m_SRID = 0;
    public String m_CS_NAME = null;
    public SpatialReferenceData(int pSRID, String pCS_NAME)
	 {
	  m_SRID = pSRID;
	  m_CS_NAME = pCS_NAME;
	 }

}
