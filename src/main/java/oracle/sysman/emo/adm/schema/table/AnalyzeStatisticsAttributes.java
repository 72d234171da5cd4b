/*
 * Holds a table's analysis statistics as a plain property bag. The last-analysis time is a
 * Calendar, and the block, space, row, sample, chain and freelist figures are strings. Each value
 * has its own getter and setter, with no checks or conversion. String fields start empty and the
 * Calendar starts null until a setter runs.
 */
package oracle.sysman.emo.adm.schema.table;

import java.util.Calendar;

import oracle.sysman.emSDK.admObj.BaseAttributes;

public class AnalyzeStatisticsAttributes extends BaseAttributes
{
    public AnalyzeStatisticsAttributes()
    {}

    public Calendar getLastAnalyzed(){
        return m_lastAnalyzed;
    }
    public void setLastAnalyzed(Calendar aValue){
         m_lastAnalyzed = aValue;
    }

    /**
     * Stays null until setLastAnalyzed is called, so the getter can return null.
     */
    private Calendar m_lastAnalyzed = null;

    public String getBlocks(){
        return m_blocks;
    }
    public void setBlocks(String aValue){
         m_blocks = aValue;
    }

    /**
     * Counts are kept as text, so nothing is parsed or range-checked here.
     */
    private String m_blocks = "";

    public String getEmptyBlocks(){
        return m_emptyBlocks;
    }
    public void setEmptyBlocks(String aValue){
         m_emptyBlocks = aValue;
    }

    private String m_emptyBlocks = "";

    public String getAvgSpace(){
        return m_avgSpace;
    }
    public void setAvgSpace(String aValue){
         m_avgSpace = aValue;
    }

    private String m_avgSpace = "";

    public String getNumRows(){
        return m_numRows;
    }
    public void setNumRows(String aValue){
         m_numRows = aValue;
    }

    private String m_numRows = "";

    public String getSampleSize(){
        return m_sampleSize;
    }
    public void setSampleSize(String aValue){
         m_sampleSize = aValue;
    }

    private String m_sampleSize = "";

    public String getAvgRowLen(){
        return m_avgRowLen;
    }
    public void setAvgRowLen(String aValue){
         m_avgRowLen = aValue;
    }

    private String m_avgRowLen = "";

    public String getChainCnt(){
        return m_chainCnt;
    }
    public void setChainCnt(String aValue){
         m_chainCnt = aValue;
    }

    private String m_chainCnt = "";

    public String getAvgSpaceFreelistBlocks(){
        return m_avgSpaceFreelistBlocks;
    }
    public void setAvgSpaceFreelistBlocks(String aValue){
         m_avgSpaceFreelistBlocks = aValue;
    }

    private String m_avgSpaceFreelistBlocks = "";

    public String getNumFreelistBlocks(){
        return m_numFreelistBlocks;
    }
    public void setNumFreelistBlocks(String aValue){
         m_numFreelistBlocks = aValue;
    }

    /**
     * Like the other string fields, an unset value reads back as an empty string rather than null.
     */
    private String m_numFreelistBlocks = "";
}
