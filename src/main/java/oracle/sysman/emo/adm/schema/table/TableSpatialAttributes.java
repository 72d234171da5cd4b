package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/** This class encapsulates the spatial component-specific attributes of a table column.
 */    
public class TableSpatialAttributes extends ComponentAttributes
{
    private String m_spatialColumnName = "";
    private long m_SRID = 0l;
    private String m_coOrdinateSystem = "";
    private String m_cs_key = "";
    /**
     * Defaults match the non-geodetic case: a 0.005 tolerance and a non-geodetic dimension list.
     */
    private String m_tolerance = "0.005";
    private boolean m_isGeodetic = false;
    private SpatialDimensionsList m_dimensions = null;
    private boolean m_indexExistsOnThisColumn= false;
    private boolean m_spatialcolumnViewMode= false;

    public TableSpatialAttributes()
    {
        m_coOrdinateSystem = "No Coordinate System";
        m_cs_key = "";
        m_dimensions = new SpatialDimensionsList(false);
    }
    
    public String getSpatialCskey()
    {
        return m_cs_key;
    }   
    
    public void setSpatialCskey(String key)
    {
        m_cs_key = key;
    }     
    
    public long getSRID()
    {
       return m_SRID;
    }

    public void setSRID(long SRID)
    {
       m_SRID = SRID;
    }

    public String getCoOrdinateSystem()
    {
       return m_coOrdinateSystem;
    }

    public void setCoOrdinateSystem(String cos)
    {
        m_coOrdinateSystem = cos;
    }

    public String getTolerance()
    {
       return m_tolerance;
    }

    public void setTolerance(String tolerance)
    {
        m_tolerance= tolerance;
    }

    public SpatialDimensionsList getSpatialDimensions()
    {
       return m_dimensions;
    }

    public void setSpatialDimensions(SpatialDimensionsList dimensions)
    {
       m_dimensions = dimensions;
    }

    public String getSpatialColumnName()
    {
       return m_spatialColumnName;
    }

    public void setSpatialColumnName(String colName)
    {
       m_spatialColumnName = colName;
    }

    public boolean getIsGeodetic()
    {

       return m_isGeodetic;
    }
    public void setIsGeodetic(boolean isGeodetic)
    {
         m_isGeodetic = isGeodetic;
    }

    /**
     * Determine if the other object and this object are equal.
     *
     * @param obj The object with which to compare equality
     * @return True if the other object is an instance of this class and if all the
     *         following TableSpatialAttributes properties are equal; false otherwise
     */
    public boolean equals(Object obj)
    {
        // Coordinate system, coordinate system key, index and view-mode flags are not compared;
        // m_dimensions must be non-null or this throws.
        if (obj instanceof TableSpatialAttributes)
        {
            TableSpatialAttributes tsaObj = (TableSpatialAttributes) obj;
            if(m_spatialColumnName.equals(tsaObj.getSpatialColumnName())
            && (m_SRID == tsaObj.getSRID())
            && (m_tolerance == null ? tsaObj.getTolerance() == null : m_tolerance.equals(tsaObj.getTolerance()))
            && (m_isGeodetic == tsaObj.getIsGeodetic())
            && (m_dimensions.equals(tsaObj.getSpatialDimensions())))
               return true;
            else
               return false;
        }
        return false;
    }

    /**
     * The dimension list is cloned so edits to the copy do not reach this object. The key and the
     * index and view-mode flags are not copied and keep their defaults.
     */
    public Object clone()
    {
        TableSpatialAttributes spatialAttr = new TableSpatialAttributes();
        spatialAttr.setSRID(m_SRID);
        spatialAttr.setSpatialColumnName(m_spatialColumnName);
        spatialAttr.setCoOrdinateSystem(m_coOrdinateSystem);
        spatialAttr.setTolerance(m_tolerance);
        spatialAttr.setIsGeodetic(m_isGeodetic);
        spatialAttr.setSpatialDimensions((SpatialDimensionsList)m_dimensions.clone());
       return spatialAttr;
    }

    public boolean isIndexExisting()
    {
        return m_indexExistsOnThisColumn;
    }
    
    public void setSpatialColViewMode(boolean spatialcolumnViewMode)
    {
        this.m_spatialcolumnViewMode = spatialcolumnViewMode;
    }

    /** Whether the spatial column is shown in view mode.
     */
    public boolean isSpatialColinViewMode()
     {
         return this.m_spatialcolumnViewMode;
     }   
    
    /**
     * 
     * @return true or false depending on whether the spatial attribute in the ui is other than normal-create mode.
     */
    public boolean isViewSpatialColORindexExists()
    {
        return (isIndexExisting() || isSpatialColinViewMode());
    }

    
    public void setIndexExists(boolean indexFoundOnThisColumn)
    {
        m_indexExistsOnThisColumn= indexFoundOnThisColumn;
    }
}
