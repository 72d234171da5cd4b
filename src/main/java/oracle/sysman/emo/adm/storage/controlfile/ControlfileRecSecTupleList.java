/*
 * Vector of ControlfileRecSecTuple entries, one per control file record section, with typed add,
 * lookup and clear helpers. clone copies each tuple into a new object.
 */
package oracle.sysman.emo.adm.storage.controlfile;

import java.util.Vector;

public class ControlfileRecSecTupleList extends Vector implements Cloneable 	{

	// Creates an empty tuple
	public static ControlfileRecSecTuple createATuple() {
		return new ControlfileRecSecTuple();
	}

	public void addTuple(ControlfileRecSecTuple tuple) {
			addElement(tuple);
	}

	public ControlfileRecSecTuple tupleAtIndex ( int index ) {
		// An index at or past size returns null rather than throwing. A negative index still
		// throws ArrayIndexOutOfBoundsException from elementAt.
		if ( index < this.size () )	{
			return (ControlfileRecSecTuple) elementAt ( index );
		}
		return null;
	}
	
	public void removeAllTuples() {
		removeAllElements();
	}
	
	//Really basic cloning
	public Object clone()	{
		// Each of the five fields is copied into a fresh tuple, so the clone and the source share
		// no tuple objects, only their immutable strings. This works only if every element is a
		// ControlfileRecSecTuple.
		ControlfileRecSecTupleList clone = new ControlfileRecSecTupleList();
		ControlfileRecSecTuple copyFromTuple, copyToTuple;
		for (int i = 0; i < this.size(); i++) 	{
			copyToTuple = new ControlfileRecSecTuple();
			copyFromTuple = this.tupleAtIndex ( i );
			copyToTuple.m_type = copyFromTuple.m_type;
			copyToTuple.m_size = copyFromTuple.m_size;
			copyToTuple.m_total = copyFromTuple.m_total;
			copyToTuple.m_used = copyFromTuple.m_used;
			copyToTuple.m_description = copyFromTuple.m_description;
			clone.addTuple( copyToTuple );
		}
		return clone;
	}

	//In case we need to debug
	public String toString()
	{
		String output = "ControlfileRecSecTupleList : \n";
		ControlfileRecSecTuple tuple;
		for (int i = 0; i < this.size(); i++ )
		{
			 tuple = this.tupleAtIndex ( i );
            // Each tuple's toString puts line breaks between its fields, so one entry spans
            // several lines.
            output += "  " + tuple + "\n";
		}
		return output;
	}
}
