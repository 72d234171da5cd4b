/*
 * Holds a snapshot of a cluster's instance counts, the time they were computed, a maximum CPU
 * figure, a hyper-threading flag and a table of instance names. Its members only store and return
 * values, with no checks on counts or times.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.ArrayList;
import java.util.Hashtable;

public class RacInstsInfo
{
        /**
         * maxCpu stays at 0 and hyperThreaded at false.
         */
        public RacInstsInfo(int totalInstNum, int upInstNum, long time)
        {
                m_totalInstNum = totalInstNum;
                m_upInstNum = upInstNum;
                m_time = time;
        }

        public RacInstsInfo(int totalInstNum, int upInstNum, int maxCpu, long time)
        {
                m_totalInstNum= totalInstNum;
                m_upInstNum = upInstNum;
                m_maxCpu = maxCpu;
                m_time = time;
        }

        /**
         * Delegates to the four-argument constructor, then sets the flag.
         */
        public RacInstsInfo(int totalInstNum, int upInstNum, int maxCpu, long time, boolean hyperThreaded)
        {
                this(totalInstNum, upInstNum, maxCpu, time);
                m_hyperThreaded = hyperThreaded;
        }

        public int getTotalInstNum()
        {
                return m_totalInstNum;
        }

        public void setTotalInstNum(int totalInstNum)
        {
                m_totalInstNum = totalInstNum;
        }

        public int getUpInstNum()
        {
                return m_upInstNum;
        }

        public void setUpInstNum(int upInstNum)
        {
                m_upInstNum = upInstNum;
        }

    public Hashtable getInstNameTable() { return m_instNameTable; }
    public ArrayList getUpInsts()               { return null; }

        /**
         * Stores the table reference as given, so later changes to that table are seen through
         * getInstNameTable.
         */
        public void setInstNameTable(Hashtable instNameTable)
        {
                m_instNameTable = instNameTable;
        }

        public void setComputeTime(long time)
        {
                m_time = time;
        }

        public long getComputeTime()
        {
                return m_time;
        }

        public void setMaxCpu(int maxCpu)
        {
                m_maxCpu = maxCpu;
        }

        public int getMaxCpu()
        {
                return m_maxCpu;
        }

        public void setHyperThreaded(boolean hyperThreaded)
        {
                m_hyperThreaded = hyperThreaded;
        }

        public boolean isHyperThreaded()
        {
                return m_hyperThreaded;
        }

        /**
         * The counts start at 1, but every constructor overwrites both of them.
         */
        private int m_totalInstNum = 1; // total number of instances
        private int m_upInstNum = 1;        // total number of up instances
        private Hashtable m_instNameTable = null; // the instances pool
        private long m_time;
        private int m_maxCpu = 0;
        private boolean m_hyperThreaded = false;
}
