/*
 * Tracks a 1-based page sequence, shown to tabbed panes as a 0-based selected index, plus a list
 * of earlier page indices and two separate navigation values; subclasses supply the page names.
 */
package oracle.sysman.emo.net;

import java.util.ArrayList;

/**
 * Class that contains information used to save the current page location.
 *
 */
public abstract class NetNavObject{

    public ArrayList prevPageIndices;
    int pageSequence = 1;
    int m_navValue;
    int m_navMaxValue;



    public NetNavObject(){
        prevPageIndices = new ArrayList();
    }

    public int getPageSequence() {
        return pageSequence;
    }

    public void setPageSequence(int pageSeq) {
        this.pageSequence = pageSeq;
    }


    // methods used by tabbed panes
    public int getSelectedIndex() {
        // Converts the 1-based sequence to a tab index, so sequence 1 gives index 0.
        return pageSequence-1;
    }

    public void setSelectedIndex(int index){
    }


    /**
     * The maximum is the current sequence itself.
     */
    public int getMaxPageSequence() {
        return pageSequence;
    }

    public abstract String[] getPages();

    public void setNavValue(int navValue){
        m_navValue = navValue;
    }

    public int getNavValue(){
        return m_navValue;
    }

    public void setNavMaxValue(int navMaxValue){
        m_navMaxValue = navMaxValue;

    }

    public int getNavMaxValue() {
        return m_navMaxValue;
    }

}
