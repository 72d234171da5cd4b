/*
 * Holds the editable state of one consumer group (name, mandatory flag, description, user and role
 * lists, and a scheduling policy index) and keeps the selected lists consistent with the available
 * ones. User vectors hold RsrcgrpUserAttributes entries and are matched by their user name, while
 * role vectors are matched with equals(). clone copies user entries one by one but shares role and
 * policy elements, and refreshOrigUsers snapshots both user lists into origUsers.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class RsrcgrpGroupAttributes extends ComponentAttributes
{
    public String groupName;
    public boolean mandatory;
    public String description;
    public Vector availUsers;
    public Vector selUsers;
    public Vector availRoles;
    public Vector selRoles;
    public Vector origUsers;

    /* Scheduling Policy fields */
    public Vector schedulingPolicies;
    /**
     * Starts at 0, which equals ROUND_ROBIN_POLICY_INDEX, and is meant to hold one of the two
     * index constants below.
     */
    public int    selectedSchedulingPolicyIndex;
    public static final int ROUND_ROBIN_POLICY_INDEX = 0;
    public static final int RUN_TO_COMPLETION_POLICY_INDEX = 1;
    


    public RsrcgrpGroupAttributes()
    {
        groupName = new String();
        mandatory = true;

        description = new String();

        availUsers = new Vector();
        selUsers = new Vector();
        availRoles = new Vector();
        selRoles = new Vector();
        origUsers = new Vector();
        schedulingPolicies = new Vector();
        selectedSchedulingPolicyIndex = 0;

        // Called last, so it sees every field already initialized.
        RsrcgrpGroupBean.setDefaults(this);
    }

    public Object clone()
    {
        RsrcgrpGroupAttributes obj = null;
        obj = (RsrcgrpGroupAttributes)super.clone();

        // User entries are cloned one by one, so changing a user in the copy leaves this object's
        // users untouched; the role and policy vectors below are new vectors that share their
        // elements.
        obj.availUsers = userVectorClone( availUsers );
        obj.selUsers = userVectorClone( selUsers );
        
        obj.availRoles = new Vector ( availRoles );
        obj.selRoles = new Vector ( selRoles );

        obj.origUsers = userVectorClone( origUsers );

        obj.schedulingPolicies = new Vector( schedulingPolicies );     

        return obj;
    } // end of clone


    public static Vector userVectorClone( Vector in )
    {
        // A null input yields null rather than an empty vector; every element must be an
        // RsrcgrpUserAttributes or the cast throws ClassCastException.
        if ( null == in ) return null;
 
        Vector out = new Vector();
        Enumeration e = in.elements();
        for ( ; e.hasMoreElements(); )
        {
            RsrcgrpUserAttributes attrib = (RsrcgrpUserAttributes) e.nextElement();
            out.addElement( attrib.clone() );
        } // end of for()

        return out;
    } // end of UserVectorClone


    public void refreshOrigUsers()
    {

        origUsers.removeAllElements();

        // Available copies come first, then selected ones; origUsers keeps its own Vector object
        // and only its contents are replaced.
        origUsers.addAll( userVectorClone ( availUsers ) );
        origUsers.addAll( userVectorClone ( selUsers ) );
    } // end of refreshOrigUsers
  

     public RsrcgrpUserAttributes getSelectedUser ( String userName )
     {
         return getSelectedUserFromVector( selUsers, userName);
     }

    /**
     * Returns the first entry whose user equals userName exactly (case-sensitive), or null for a
     * null or empty list or when nothing matches.
     */
    private RsrcgrpUserAttributes getSelectedUserFromVector ( Vector list,  String userName )
    {    
        RsrcgrpUserAttributes user = null; 

        if ( ( null == list  ) || ( list.isEmpty() ) )
            return user ;
 
        for ( Enumeration e = list.elements(); e.hasMoreElements(); )
        {
            RsrcgrpUserAttributes item = (RsrcgrpUserAttributes) e.nextElement();
            if( item.user.equals( userName ) )
            { 
                user = item; 
                break;
            } // end of if()
        } // end of for()

        return user;
    }

   

    /**
     * Removes from the selected users every user that is no longer in the
     * available users list.
     */

    public void reconcileUsers( )
    {
        Vector selected = selUsers;
        Vector available = availUsers;

        if( ( null == selected )  ||  ( null == available ) )
        {
            return;
        }

        // With no available users nothing is removed, so the selection is kept as it is; unlike
        // reconcileSelectedAvailable, this method never changes the available list.
        if( available.isEmpty() )
        {
            return;
        } // end of if()

       
        // Removals are collected first and done after the loop, because removing from a Vector
        // while enumerating it shifts later elements and skips one. Example: selected [A, B] with
        // available [B, C] ends as selected [B].
        Vector killed = new Vector();
       
        Object item = null;

        boolean isAvailable = false;

        for ( Enumeration e = selected.elements(); e.hasMoreElements(); )
        {
            item = e.nextElement();
            isAvailable = false;

            if( item instanceof RsrcgrpUserAttributes )
            {
                RsrcgrpUserAttributes userAttr = (RsrcgrpUserAttributes) item;
                isAvailable = ( null != getSelectedUserFromVector( available, userAttr.user ) );
            }else{ 
                isAvailable = available.contains( item );
            } // end of if())

           if( !isAvailable )
           {
                killed.addElement( item );
           } // end of if()
        } // end of for()       

        // Now delete the items.
        for ( Enumeration e = killed.elements(); e.hasMoreElements(); )
        {
            item = e.nextElement();
            selected.remove( item );
        } // end of for()
    } // end of reconcile()
    


    /**
     * Reconciles the selected roles with the available roles: selected roles
     * are removed from the available list, and selected roles that are not
     * available are dropped from the selected list.
     */

    public void reconcileRoles( )
    {
        Vector selected = selRoles;
        Vector available = availRoles;

        // Both vectors are changed in place, so anyone holding selRoles or availRoles sees the
        // result.
        RsrcgrpGroupAttributes.reconcileSelectedAvailable( selected, available);
    } // end of reconcile


    /**
     * Removes the first entry of userList whose user name equals that of obj and reports whether
     * one was found; obj must be an RsrcgrpUserAttributes. Breaking right after remove(idx) keeps
     * the enumeration from running on over the shifted vector.
     */
    private static boolean removeUser( Vector userList, Object obj )
    {
        boolean result = false;
        
        if ( ( null == userList  ) || ( userList.isEmpty() ) )
            return result ;

        RsrcgrpUserAttributes user = (RsrcgrpUserAttributes) obj;
        
        int idx = 0;
        for ( Enumeration e = userList.elements(); e.hasMoreElements(); )
        {
            RsrcgrpUserAttributes item = (RsrcgrpUserAttributes) e.nextElement();
            if( item.user.equals( user.user ) )
            {
                result = true;
                userList.remove( idx );
                break;
            } // end of if()
            idx ++;

        } // end of for()

        return result;
    } // end of removeUser


    public static void reconcileSelectedAvailable( Vector selected, Vector available)
    {
 
        if( ( null == selected )  ||  ( null == available ) )
        {
            return;
        }

        // An empty available list leaves both vectors unchanged, but if it empties during the
        // loop, later selected items are dropped. Example: selected [R1, R2] with available [R1,
        // R3] ends as available [R3] and selected [R1].
        if( available.isEmpty() )
        {
            return;
        } // end of if()

       
        Vector killed = new Vector();
       
        Object item = null;

        boolean removed = false;

        for ( Enumeration e = selected.elements(); e.hasMoreElements(); )
        {
            item = e.nextElement();
            removed = false;

            if( item instanceof RsrcgrpUserAttributes )
            {
                removed = removeUser( available, item);
                
            }else{ 
                if ( available.contains( item ) )
                {
                    available.remove( item );
                    removed = true;
                } // end of if()
            } // end of if())

            // For roles, a duplicate selected item finds nothing left to remove the second time
            // and is queued; remove(Object) then drops only the first equal occurrence, so
            // selected [R1, R1] with available [R1] ends as [R1].
            if( ! removed )
            {
                killed.addElement( item );
            } // end of if()
        } // end of for()       

        // Now delete the items.
        for ( Enumeration e = killed.elements(); e.hasMoreElements(); )
        {
            item = e.nextElement();
            selected.remove( item );
        } // end of for()

    }// end of method
}
