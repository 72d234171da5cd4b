/*
 * Shows a list of strings as a vertical stack, each string as instruction-styled text followed by
 * a spacer of height 5. setTnsArray stores the list by reference, so later changes to the caller's
 * list appear on the next render.
 */
package oracle.sysman.emo.rac.services;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;

public class ServicesTNSDataSource
{
    private ArrayList<String> allServList;
    
    private final String styleClass = "OraInstructionText";

    public void setTnsArray(ArrayList<String> tnsArray)
    {
        allServList = tnsArray;
    }

    public UINode getAllTNSStrings() 
    {
        StackLayoutBean slb = new StackLayoutBean();
        // Before any list is set, or after null is set, an empty stack is returned.
        if(allServList==null)
            return slb;
        Iterator it = allServList.iterator();            
        while(it.hasNext()) 
        {
            SpacerBean sb = new SpacerBean();
            sb.setHeight(5);
            StyledTextBean stxtb = new StyledTextBean(styleClass);
            stxtb.setText((String)it.next());
            slb.addIndexedChild(stxtb);
            slb.addIndexedChild(sb);
        }
        return slb;
    }
}
