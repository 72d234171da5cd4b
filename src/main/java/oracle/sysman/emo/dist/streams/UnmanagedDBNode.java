/*
 * Topology node drawn with a fixed unmanaged-database image and always highlighted. Its
 * decorations are copied from the base node's decorations.
 */
package oracle.sysman.emo.dist.streams;

import java.util.ArrayList;

import oracle.sysman.emSDK.topo.Decoration;
import oracle.sysman.emSDK.topo.Node;

public class UnmanagedDBNode extends Node
{

	public String getImage()
	{
		return "/images/database/dist/unmanagedDB.svg";
	}



	public boolean isHighlighted()
	{
		return true;
	}
	
	public Decoration[]  getDecorations()
	{
		Decoration[] parentDecors = super.getDecorations();
		
		ArrayList decors = new ArrayList();
		if (parentDecors != null)
		{
			for(int i=0; i<parentDecors.length; i++)
				decors.add(parentDecors[i]);
		}
		// The copy goes into a new array, so a null result from the base class becomes an empty
		// array.
		return (Decoration[])decors.toArray(new Decoration[0]);
	}
	

}
