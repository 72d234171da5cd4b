package oracle.sysman.emo.adm.schema.partitions;

/**
 * Pairs a local index partition with its schema, tablespace and lazily created storage segment.
 */
public class OneLocalIndexAttributes
{
    private String m_indexName = null;
    private String m_partitionName = null;
    private String m_indexSchemaName = null;
    private String m_indexPartitionName = null;
    private String m_tablespace = null;
    private PartitionSegment m_segment = null;


    /**
     * Default constructor
     */
    public OneLocalIndexAttributes() { }

    /**
     * Constructor
     * @param schemaName String name of schema
     * @param indexName String name of index
     * @param partitionName String name of the partition
     * @param tablespace String name of the tablespace
     */
    public OneLocalIndexAttributes( String schemaName, String indexName, String partitionName, String tablespace )
    {
        m_indexSchemaName = schemaName;
        m_indexName = indexName;
        m_partitionName = partitionName;
        // Index partition name starts equal to the partition name; the two can then be set
        // independently.
        m_indexPartitionName = partitionName;
        m_tablespace = tablespace;
    }



    /**
     * Set the name of the index.
     * @param name String
     */
    public void setIndexName( String name )
    {
        m_indexName = name;
    }

    /**
     * Obtain the name of the index.
     * @return String name of index
     */
    public String getIndexName()
    {
        return m_indexName;
    }

    /**
     * Set the schema holding the index.
     * @param name String the name of schema
     */
    public void setIndexSchemaName( String name )
    {
        m_indexSchemaName = name;
    }

    /**
     * Get the name of the index schema.
     * @return String name of the schema
     */
    public String getIndexSchemaName()
    {
        return m_indexSchemaName;
    }

    /**
     * Set the partition name of the index.
     * @param name String the partition name of the index
     */
    public void setPartitionName( String name )
    {
        m_partitionName = name;
    }

    /**
     * Obtain the partition name of the index.
     * @return String name of the index partition
     */
    public String getPartitionName()
    {
        return m_partitionName;
    }

    /**
     * Set the index partition name.
     * @param name the name of the index partition
     */
    public void setIndexPartitionName( String name )
    {
        m_indexPartitionName = name;
    }

    /**
     * Get the name of the index partition.
     * @return String name of the index partition
     */
    public String getIndexPartitionName()
    {
        return m_indexPartitionName;
    }

    /**
     * Set the tablespace holding the index.
     * @param name String name of the tablespace
     */
    public void setTablespace( String name )
    {
        // The segment is dropped only when both the old and the new tablespace are non-null and
        // differ ignoring case. A first assignment, a change to null, or a case-only change keeps
        // it.
        if ( (name != null) && (m_tablespace != null) && !(m_tablespace.equalsIgnoreCase( name )) )
            m_segment = null;

        m_tablespace = name;
    }

    /**
     * Obtain the name of the tablespace.
     * @return String name of the tablespace
     */
    public String getTablespace()
    {
        return m_tablespace;
    }

    /**
     * Obtain and possibly create a PartitionSegment.
     * @param create boolean if true then create the PartitionSegment if it does not exist.
     * @return PartitionSegment
     */
    public PartitionSegment getSegment( boolean create )
    {
        // Created on demand only when create is true; with false this may return null.
        if ( m_segment == null && create == true)
            m_segment = new PartitionSegment();

        return m_segment;
    }

    /**
     * Set the PartitionSegment.
     * @param segment PartitionSegment
     */
    public void setSegment( PartitionSegment segment )
    {
        m_segment = segment;
    }
}
