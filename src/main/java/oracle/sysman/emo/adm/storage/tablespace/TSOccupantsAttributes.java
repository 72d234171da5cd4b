/*
 * Holds two Vectors of OneTSOccupantAttributes, one for the occupants table and one for the chart.
 * clone gives the copy fresh Vectors filled with per-element clones.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * Holds the occupants of a tablespace, for the table and for the chart.
 */
public class TSOccupantsAttributes extends ComponentAttributes
{
    public Vector       m_occupantList = new Vector();
    public Vector       m_chartOccupantList = new Vector();

	public Object clone()
	{
		TSOccupantsAttributes obj = null;

		obj = (TSOccupantsAttributes)super.clone();

		// A new Vector here means adding or removing entries in the copy leaves this object's
		// lists unchanged.
		obj.m_occupantList = new Vector();
		int numOccupants = m_occupantList.size();
		for (int i=0; i<numOccupants; i++)
        {
            // Elements must be OneTSOccupantAttributes, or the cast throws ClassCastException.
            OneTSOccupantAttributes occupantAttr = (OneTSOccupantAttributes)m_occupantList.elementAt(i);
        	obj.m_occupantList.addElement(occupantAttr.clone());
        }

		// The chart list is copied the same way, kept separate from the table list.
		obj.m_chartOccupantList = new Vector();
		int numChartOccupants = m_chartOccupantList.size();
		for (int i=0; i<numChartOccupants; i++)
        {
            OneTSOccupantAttributes occupantAttr = (OneTSOccupantAttributes)m_chartOccupantList.elementAt(i);
        	obj.m_chartOccupantList.addElement(occupantAttr.clone());
        }

		return obj;
	}
}
