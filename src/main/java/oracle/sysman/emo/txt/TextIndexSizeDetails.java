package oracle.sysman.emo.txt;

/**
 * Holds the physical size details of a text index.
 *
 *
 */

public class TextIndexSizeDetails {

    /**
     * Every setter trims its value. These name setters throw NullPointerException on a null
     * argument.
     */
    private String m_internal_index_name;
    private String m_internal_index_table_name;
    private String m_index_tablespace_name;
    private String m_index_bytes_used;
    private String m_index_bytes_allocated;
    private String m_index_blocks_used;
    private String m_index_blocks_allocated;


    /**
     * This method sets the internal Index name.
     *
     *
     * @param m_internal_index_name string
     *                   -internal index name
     */

    public void setInternalIndexName(String m_internal_index_name) {
        this.m_internal_index_name = m_internal_index_name.trim();
    }


    /**
     * This  method returns the internal index name of the internal index table.
     *
     *
     * @return string
     *                 -internal index name
     */

    public String getInternalIndexName() {
        return m_internal_index_name;
    }

    /**
     * This method sets the internal index table name of a index
     *
     *
     * @param m_internal_index_table_name string
     *                   -internal index table name
     */

    public void setInternalIndexTableName(String m_internal_index_table_name) {
        this.m_internal_index_table_name = m_internal_index_table_name.trim();
    }


    /**
     * This  method returns the internal index table name.
     *
     *
     * @return string
     *                 -internal index table name
     */

    public String getInternalIndexTableName() {
        return m_internal_index_table_name;
    }


    /**
     * This  method sets the tablespace name.
     *
     *
     * @param m_index_tablespace_name string
     *                 -the tablespace name
     */

    public void setIndexTableSpaceName(String m_index_tablespace_name) {
        this.m_index_tablespace_name = m_index_tablespace_name.trim();
    }

    /**
     * This  method returns the internal index table tablespace name.
     *
     *
     * @return string
     *                 -internal index table tablespace name
     */

    public String getIndexTableSpaceName() {
        return m_index_tablespace_name;
    }

    /**
     * method used to set the index bytes used.
     *
     *
     * @param index_bytes_used string
     *                   -internal index bytes used
     */

    public void setIndexBytesUsed(String index_bytes_used) {
        // A null or blank value is ignored and the earlier value is kept, so a field that was
        // never set stays null.
        if (index_bytes_used != null && index_bytes_used.trim().length() > 0)
            this.m_index_bytes_used = index_bytes_used.trim();
    }

    /**
     * This  method returns bytes used.
     *
     *
     * @return string
     *                 -internal index table bytes used
     */

    public String getIndexBytesUsed() {
        return m_index_bytes_used;
    }

    /**
     * method used to set the bytes allocated.
     *
     *
     * @param index_bytes_allocated string
     *                   -internal index table bytes allocated
     */

    public void setIndexBytesAllocated(String index_bytes_allocated) {
        if (index_bytes_allocated != null &&
            index_bytes_allocated.trim().length() > 0)
            this.m_index_bytes_allocated = index_bytes_allocated.trim();
    }

    /**
     * This  method returns bytes allocated.
     *
     *
     * @return string
     *                 - bytes allocated
     */

    public String getIndexBytesAllocated() {
        return m_index_bytes_allocated;
    }

    /**
     * method used to set the blocks used.
     *
     *
     * @param index_blocks_used string
     *                   -internal index table Blocks used
     */

    public void setIndexBlocksUsed(String index_blocks_used) {
        if (index_blocks_used != null && index_blocks_used.trim().length() > 0)
            this.m_index_blocks_used = index_blocks_used.trim();
    }

    /**
     * This  method returns blocks used.
     *
     *
     * @return string
     *                 -Blocks used
     */

    public String getIndexBlocksUsed() {
        return m_index_blocks_used;
    }

    /**
     * method used to set the blocks allocated
     *
     *
     * @param index_blocks_allocated string
     *                   -Blocks allocated
     */

    public void setIndexBlocksAllocated(String index_blocks_allocated) {
        if (index_blocks_allocated != null &&
            index_blocks_allocated.trim().length() > 0)
            this.m_index_blocks_allocated = index_blocks_allocated.trim();
    }

    /**
     * This  method returns blocks allocated.
     *
     *
     * @return string
     *                 -blocks allocated
     */

    public String getIndexBlocksAllocated() {
        return m_index_blocks_allocated;
    }
}
