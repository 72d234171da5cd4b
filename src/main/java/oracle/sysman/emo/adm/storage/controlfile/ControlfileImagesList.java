/*
 * Vector of ControlfileImage entries with typed add, lookup and clear helpers, plus a clone that
 * copies each entry.
 */
package oracle.sysman.emo.adm.storage.controlfile;

import java.util.Vector;

public class ControlfileImagesList extends Vector implements Cloneable 	{

	// Creates an empty image
	public static ControlfileImage createAnImage() {
		return new ControlfileImage();
	}

	public void addImage(ControlfileImage image) {
		addElement(image);
	}

	public ControlfileImage imageAtIndex ( int index ) {
		// An index at or past size returns null. A negative index reaches elementAt and throws
		// ArrayIndexOutOfBoundsException.
		if ( index < this.size () )	{
			return (ControlfileImage) elementAt ( index );
		}
		return null;
	}
	
	public void removeAllImages() {
		removeAllElements();
	}
	
	//Really basic cloning
	public Object clone()	{
		// Builds new ControlfileImage objects, so edits to the clone's entries leave the source
		// untouched. The strings themselves are shared. A non-image element would throw
		// ClassCastException.
		ControlfileImagesList clone = new ControlfileImagesList();
		ControlfileImage copyFromImage, copyToImage;
		for (int i = 0; i < this.size(); i++) 	{
			copyToImage = new ControlfileImage();
			copyFromImage = this.imageAtIndex ( i );
			copyToImage.m_name = copyFromImage.m_name;
      copyToImage.m_filepath = copyFromImage.m_filepath;
      copyToImage.m_status = copyFromImage.m_status;
			clone.addImage( copyToImage );
		}
		return clone;
	}

	//In case we need to debug
	public String toString()
	{
		String output = "ControlfileImagesList : \n";
		ControlfileImage image;
		for (int i = 0; i < this.size(); i++ )
		{
			 image = this.imageAtIndex ( i );
            output += "  " + image + "\n";
		}
		return output;
	}
}
