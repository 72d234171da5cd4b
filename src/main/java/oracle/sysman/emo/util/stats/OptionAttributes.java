/*
 * Stores the form values for one statistics preference set as package-visible fields that Option
 * reads and writes directly. The constructor sets choice fields to "noChange", text fields to "",
 * the histogram method to a default clause and the extension list to empty. setTableDefault
 * switches the choice fields to "inherit". clone rebuilds the extension list row by row, so the
 * copy gets its own row dictionaries.
 */
package oracle.sysman.emo.util.stats;

import java.util.Enumeration;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emo.adm.schema.SchemaAttributes;

public class OptionAttributes extends SchemaAttributes implements Cloneable
{

	String 				m_schema;
	String 				m_tableName;
	String 				m_percentageMethod;
	String   			m_currentEstimate;
	String 				m_parallelDegree;
	String 				m_degreeValue;
	String 				m_samplingMethod;
	String 				m_createHist;
	String	 			m_currentGranularity;
	String              m_gatherObjects;
	String 				m_cascade;
	String 				m_invalidateCur;
	boolean				m_gatherSys;
	String 				m_targetObjectClass;
	String 				m_stalePercentage;
	String   			m_currentStalePercentage;
	String              m_incremental;
	String  			m_publish;
	String 				m_methodOpt;
	GenDataObjectList 	m_extensionsList;
	String 				m_global_temp_table;

	public OptionAttributes()
	{
		m_schema = "";
		m_tableName = "";
		
		m_percentageMethod = "noChange";
		m_currentEstimate = "";

		m_parallelDegree = "noChange";
		m_degreeValue = "";
		m_samplingMethod = "noChange";

		// Default method clause for histograms. setTableDefault leaves it as is.
		m_createHist = "FOR ALL COLUMNS SIZE 1";
		m_currentGranularity = "noChange";
		
		// Maps to plain "GATHER" in Option.getGatherObjectsDisplay.
		m_gatherObjects = "gatherObjectsAll";
		m_cascade = "noChange";
		m_invalidateCur = "noChange";

		m_gatherSys = false;
		
		m_targetObjectClass = "noChange";
		m_stalePercentage = "noChange";
		m_currentStalePercentage = "";
		m_incremental = "noChange";
		m_publish = "noChange";
		m_methodOpt = "noChange";
		m_extensionsList = new GenDataObjectList();
		
		m_global_temp_table = "noChange";
	}

	/**
	 * Leaves the schema, table, estimate, degree value, histogram, gatherSys and stale-percentage
	 * text fields unchanged.
	 */
	public void setTableDefault()
	{
		m_percentageMethod = "inherit";
		m_parallelDegree = "inherit";
		m_samplingMethod = "inherit";
		
		m_currentGranularity = "inherit";
		m_gatherObjects = "inherit";
		m_cascade = "inherit";
		m_invalidateCur = "inherit";
		
		m_targetObjectClass = "inherit";
		m_stalePercentage = "inherit";
		m_incremental = "inherit";
		m_publish = "inherit";
		m_methodOpt = "inherit";
		
		m_global_temp_table = "inherit";
	}

	public Object clone()
	{
        OptionAttributes attr = null;

        attr = (OptionAttributes)super.clone();
        // Cleared first so that a null source list gives a null copy instead of a shared
        // reference.
        attr.m_extensionsList = null;
        if(this.m_extensionsList != null)
        {
            attr.m_extensionsList = new GenDataObjectList();
            int size = m_extensionsList.getMax();
            for(int i = 0; i < size; i++)
            {
                DictionaryData clist = (DictionaryData)m_extensionsList.getItem(i);
                attr.m_extensionsList.addItem(cloneDictionaryData(clist));
            }
        } 
        return attr;
	}
   /**
    * Copies each key into a new dictionary. The values themselves are the same objects, and a null
    * input returns null.
    */
   private DictionaryData cloneDictionaryData(DictionaryData list)
    {
        if(list == null)
        {
            return null;
        }

        DictionaryData newDict = new DictionaryData();
        Enumeration e = list.keys(null);
        while(e.hasMoreElements())
        {
            Object key = e.nextElement();
            Object value = list.selectValue(null, key);
            newDict.put(key, value);
        }

        return newDict;
    }
}
