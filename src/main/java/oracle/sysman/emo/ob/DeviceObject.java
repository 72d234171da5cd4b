package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * <p>
 * FileName : DeviceObject.java
 *
 * DeviceObjects are basically bundles for backup device operations and device
 * information. They extend ObObjects to take advantage of the basic data
 * collection. The actual device data is stored as an array of DevicesItems.
 * This object also maintains a second DevicesItem array containing any faulty
 * devices for a specific target.
 */

public class DeviceObject extends ObObject
{
    /* instance data here */
    private HALogger    m_logger         = null;
    private DevicesItem[] m_devices          = null;
    private DevicesItem[] m_all_devices      = null;
    private DevicesItem[] m_pd_devices       = null;
    private DevicesItem[] m_active_devices   = null;
    private String[]      m_device_names     = null;
    private boolean       m_pd_query_status  = false;
    private boolean       m_active_query_status = false;
    private String        m_command          = null;
    private ArrayList     m_command_output   = null;
    private int           m_active_device_ct = 0;
    private int           m_prob_device_ct   = 0;
    private boolean       m_includeDeviceHost= true;
    private ArrayList     m_media_servers    = null;
    private String        m_device_volume_device = null;
    private String        m_device_volumes   = null;
    private String        m_long_listing_device = null;
    private ArrayList     m_long_listing     = null;

    public DeviceObject (
                         Connection repConn,
                         ResourceBundle obBundle,
                         String target,
                         EMCredentialReference ec,
                         EMCredentialReference osb_ec,
                         String abPath,
                         HALogger logger)
    {
      super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
      // The path is set again after super. The other constructors leave it to the superclass.
      setAbPath(abPath);
      m_logger = logger;
    }

    /**
      * Second DeviceObject constructor, selecting either the problem device or
      * the active device query.
      * @param repConn Database connection
      * @param obBundle resource bundle for localization
      * @param target OB admin target
      * @param ec credentials for target operations
      * @param osb_ec credentials for operations on the operator node
      * @param pd boolean for problem device operations (false means active)
      */
    public DeviceObject(
                        Connection repConn,
                        ResourceBundle obBundle,
                        String target,
                        EMCredentialReference ec,
                        EMCredentialReference osb_ec,
                        boolean pd,
                        String abPath,
                        HALogger logger)
    {
        super (repConn, obBundle, target, ec, osb_ec, abPath, logger);
        m_logger = logger;
        // The pd flag selects exactly one filter. Both flags can later be changed by the setters.
        if (pd == true)
        {
            m_pd_query_status = true;
        }
        else
        {
            m_active_query_status = true;
        }
    }

    /**
      * Third DeviceObject constructor, taking plain user names and passwords.
      * @param repConn Database connection
      * @param obBundle resource bundle for localization
      * @param target type of the target
      * @param targetUsername Oracle Administrator username
      * @param targetPassword Oracle Administrator password
      * @param osbUsername OSB username for optional remote operations
      * @param osbPassword OSB password for optional remote operations
      */
    public DeviceObject(Connection repConn,
          ResourceBundle obBundle,
          String target,
          String targetUsername,
          String targetPassword,
          String osbUsername,
          String osbPassword,
          String abPath,
          HALogger logger)
    {
        super (repConn, obBundle, target, targetUsername, targetPassword, osbUsername, osbPassword, abPath, logger);
        setAbPath(abPath);
        m_logger = logger;
    }

    /**
      * Fourth DeviceObject constructor, taking only the OSB credentials.
      * @param OSBUsername user name for OB operations using a non-target node
      * @param OSBPassword user password for OB operations using a non-target node
      */
    public DeviceObject(String OSBUsername, String OSBPassword, String realPath, HALogger logger)
    {
        super(OSBUsername, OSBPassword, realPath, logger);
        m_logger  = logger;
    }


    /**
     * Returns the command string used to perform the method operation.
     * @return command string
     */
    public String getCommand()
    {
        return m_command;
    }


    /**
     * Calculates the number of problem devices associated with a target and returns
     * the result as a Integer.toString.
     * @return Integer.toString of number of devices associated with target
     */
    public String getPD()
    {

        ArrayList commandOutput = this.getAdminDeviceNIS();

        String errorCode  = (String)commandOutput.get(0);
        int    count      = 0;

        String msName = null;

        // check to make sure there is a valid return code
        if (!errorCode.equals("0"))
        {
          // command failed, report the remote error
          Integer pd = new Integer(0);
          handleRemoteOpError(commandOutput);
          // A failed remote command reports 0 problem devices after the error has been recorded.
          return pd.toString();
        }

        // look for an OB specific error
        commandOutput = handleOBError(commandOutput);

        // Counts devices whose "In service" value is neither "yes" nor "no". The listing comes
        // from the --notinservice query. Example: values "no", "disabled" and "yes" give a count
        // of 1.
        for (int i = 0; i<commandOutput.size(); i++)
        {
          // walk the results of the OB command
          String sTmp = (String)commandOutput.get(i);

          // check to make sure there is data
          if (sTmp != null && sTmp.length() > 1 && sTmp.indexOf(":") != -1)
          {
              // Lines with no colon are skipped by the check above.
              String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
              String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();

              if (sName != null && sValue != null)
              {
                 // check for valid devices
                 if (sValue.length() == 0 && sName.length() > 0 &&
                                 sName.indexOf("Attachment") == -1)
                     {
                         msName = sName;
                 }
                 else if (sName.equals("In service"))
                 {
                   // found status, recognize the device
                   Integer active = new Integer(1);

                   // count only devices whose status is neither "yes" nor "no"
               if (!sValue.equals("yes") && !sValue.equals("no"))
                      count++;
                 }
              }
           }
         }

         // assign the number of problem devices
         Integer pd = new Integer(count);

         return pd.toString();
      }


    /**
     * Calculates the number of problem devices associated with a target and returns
     * the result as a Integer.toString.
     * @return Integer.toString of number of devices associated with target
     */
    public String getPD(String ms)
    {

        ArrayList commandOutput = this.getAdminDeviceNIS();

        String errorCode  = (String)commandOutput.get(0);
    int    count      = 0;

        String msName = null;

        // check to make sure there is a valid return code
        if (!errorCode.equals("0"))
        {
          // command failed, report the remote error
      Integer pd = new Integer(0);
          handleRemoteOpError(commandOutput);
          return pd.toString();
        }

        // look for an OB specific error
        commandOutput = handleOBError(commandOutput);

    // f_in remembers that an "In service" value was seen in the current device and has not yet
    // been matched to a host.
    int f_in = 0;
    String pdv = "";

        for (int i = 0; i<commandOutput.size(); i++)
        {
          // walk the results of the OB command
          String sTmp = (String)commandOutput.get(i);

          // check to make sure there is data
          if (sTmp != null && sTmp.length() > 1 && sTmp.indexOf(":") != -1)
          {
             String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
             String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();

             if (sName != null && sValue != null)
             {
                 // check for valid devices
                 if (sValue.length() == 0 && sName.length() > 0 &&
                           sName.indexOf("Attachment") == -1)
                     {
                        // new device block, reset the collected state
                        pdv = "";
                        f_in = 0;

                }
           else if (sName.equals("In service"))
           {
                // remember the status until the device's host is seen
                pdv = sValue;
              f_in = 1;
                }
          else if (sName.equals("Host") && sValue.equals(ms)
           && f_in == 1) {
              // found status, recognize the device
          Integer active = new Integer(1);
               // count only devices whose status is neither "yes" nor "no"
               if (!pdv.equals("yes") && !pdv.equals("no"))
        count++;
           f_in = 0;
            }
         }
          } //if

          }
            // assign the number of problem devices
            Integer pd = new Integer(count);

        return pd.toString();
       }


    /**
    * Removes a device from the device database.
    * @param device device name
    * @return ArrayList containing results
    */
    public ArrayList removeDevice(String device,
                                String migrate,
                                String newdevice)
    {

        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");      // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");      // spc out.
        obCommand.append("--user");
        obCommand.append(" ");      // spc out.
        obCommand.append(this.escapeShellArg(obUsername));  // user name
        obCommand.append(" ");      // spc out.
        obCommand.append("rm");
        obCommand.append("dev");
        obCommand.append(" ");      // spc out.
                // --nq suppresses the confirmation query, since there is no interactive user to
                // answer it.
                obCommand.append("--nq");
                obCommand.append(" ");      // spc out.


        // The --migrate option is added only when migrate is exactly "yes" and a target device was
        // given. Otherwise the device is removed without migration.
        if(migrate != null && migrate.equals("yes"))
        {
            if(newdevice != null)
            {
              obCommand.append(" ");
                obCommand.append("--migrate");
                obCommand.append(" ");      // spc out.
                obCommand.append(this.escapeShellArg(newdevice));
                obCommand.append(" ");      // spc out.
            }
        }

        obCommand.append(this.escapeShellArg(device));    // Device.

        ArrayList results = runObCommand(obCommand.toString());

        String errorCode  = (String)results.get(0);

        // check for a valid response
        if (!errorCode.equals("0"))
        {
            // A non-zero remote exit code returns the error result instead of the command output.
            return handleRemoteOpError(results);
        }

        return this.handleOBError(results);
    }



    /**
    * This method gets the Device type from a long device listing.
    */
    public String getDeviceType(String device)
    {


        //OB long device listing
        ArrayList commandOutput = getObLongDevice(device);
                String errorCode  = (String)commandOutput.get(0);
        int    count      = 0;
                String msName = null;

                // check to make sure there is a valid return code
        if (!errorCode.equals("0"))
        {
              // command failed, report the remote error
              Integer pd = new Integer(0);
              handleRemoteOpError(commandOutput);
              // If the remote command fails, the result is "0". That is neither "tape" nor
              // "library", so callers treat the device as a library.
              return (pd.toString());
        }

                commandOutput = handleOBError(commandOutput);

        for (int i = 0; i<commandOutput.size(); i++)
        {
              // walk the results of the OB command
              String sTmp = (String)commandOutput.get(i);

         if (sTmp != null && sTmp.length() > 1 && sTmp.indexOf(":") != -1)
         {
          String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
          String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();


                          if (sName != null && sValue != null)
                          {
                                    //look for device type
                                     if (sName.equals("Device type"))
                     {
                          if (sValue.indexOf("tape") != -1)
                          {
                                        return "tape";
                          } else
                          {
                                        return "library";
                          }
                                    }
                          } // if sName n sValue
           }
        }
        // An empty string means no "Device type" line was found.
        return "";
    }

    /**
     * Parses the long device listing into the arrays of all, problem and
     * active devices and collects the device names and media servers.
     */
    private void initializeDevices()
    {

        // new vector for all devices
        Vector ahVector = new Vector();
        // new vector for problem devices
        Vector pdVector = new Vector();
        // name vector
        Vector namesVector = new Vector();
    Vector activeVector = new Vector();

        DevicesItem item = null;

        // device listing to parse for device data
    ArrayList commandOutput = getObDevices("");

        String lComponent = null;
        String lHost = null;
        boolean itemIsActive = false;

        // flag to indicate inclusion in the problem devices vector
        int f_in = 0;

        // flag to indicate 'first' item
        int f_looper = 0;

        int mscount = 0;

        //assignment for access
        m_command_output = commandOutput;

        if (this.m_media_servers == null)
        {
          m_media_servers = new ArrayList();
        }

        for (int i = 0; i < commandOutput.size(); i++)
        {
          // start going through the contents of the command output
          String sTmp = (String)commandOutput.get(i);

          // check to make sure there is data
          if (sTmp != null && sTmp.length() > 1 && sTmp.indexOf(":") != -1)
          {
              // Lines with no colon are skipped by the check above, so indexOf always finds
              // the separator here.
              String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
              String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();


              if (sName != null && sValue != null)
              {
                  // test for beginning of a device group (different name, blank value)
                  if (sValue.length() == 0 && sName.length() > 0 &&
        sName.indexOf("Reservation") == -1 && sName.indexOf("Vendor") == -1 &&
        sName.indexOf("Product") == -1 && sName.indexOf("Firmware") == -1 &&
        sName.indexOf("Use list") == -1 && sName.indexOf("Inquiry data") == -1 &&
        sName.indexOf("Attachment") == -1)
        {

                                    // add item to problem devices vector if it qualifies
                                    if (f_in != 0)
                                    {
                                          // check for qualifications
                                          pdVector.add(item);
                    }
                                    else
                                    {
                                          // reset flag
                                          f_in = 1;
                    }

                                    // Active status comes from any Reservation line seen since the
                                    // last header. The flag is cleared once the device has been
                                    // filed.
                                    if (itemIsActive)
                                    {
                                          activeVector.add(item);
                    itemIsActive = false;
                    }


                                    // add to all devices vector
                                    if (f_looper == 0)
                                    {
                                          // continue
                                          f_looper = 1;
                    }
                                    else
                                    {
                                          // add the previous item
                                          ahVector.add(item);
                    }


              // Each device starts from localized defaults, so missing lines show "not specified",
              // "idle" or "none required" instead of null.
              item = new DevicesItem();
            // initialize the device item
            this.initDevicesItem(item);
              item.setName(sName);

              // collect the names for easy access
              namesVector.add(sName);

              // reset misc values
              mscount = 0;
            } // new device
            //This is where we assign values.
            else if (sName.equals("DTE"))
            {
              item.setDTE(sValue);
        } // DTE
            else if (sName.equals("Library"))
            {
              // set the library value
              item.setLibrary(sValue);
            } //Lib
            else if (sName.equals("Device type"))
            {
              // The listing reports drives as "tape", but items store them as "drive". Other
              // types, such as library, are kept as they are.
              if (sValue.equals("tape"))
                item.setType("drive");
              else
      item.setType(sValue);
        } //Type
            else if (sName.equals("Vendor"))
            {
              // set the vendor value
              item.setVendor(sValue);
            } //Vendor
            else if (sName.equals("Product"))
            {
              // append the product to the vendor value
              String vendor = item.getVendor() + " " + sValue;
              item.setVendor(vendor);
            } //Product
            else if (sName.equals("Serial number"))
            {
              item.setSerialNumber(sValue);
            } //Serial Number
            else if (sName.equals("Firmware"))
            {
              // set the firmware value
              item.setFirmware(sValue);
            } //Firmware
            else if (sName.equals("Component"))
            {
              // Component and Host are kept in locals because the Process line that uses them
              // comes after them within the same device block.
              lComponent = sValue;
            }
            else if (sName.equals("Host"))
            {
        lHost = sValue;

        // collect the media servers for later access
        if (this.m_media_servers != null &&
        !m_media_servers.contains(sValue))
        {
            m_media_servers.add(sValue);
        }

        // list up to three hosts per device
        if (item.getHost() != null && item.getHost().length() > 0 &&
                    !item.getHost().equals(obBundle.getString("NOT_SPECIFIED")) && mscount < 3)
        {
                    {
                         //Now check if this host has been already appended
                         if (item.getHost().indexOf(sValue) == -1)
                         {
                           String hostList = item.getHost()+","+sValue;
                           item.setHost(hostList);
                 mscount++;
                            }
                   }

            } else if (mscount < 3 )
            {
               item.setHost(sValue);
         mscount++;
            }
        else if (mscount == 3)
        {
            //Append an ellipsis
            String hostList = item.getHost() + "," +"...";
                    item.setHost(hostList);
                    mscount++;
        }

            }
            else if (sName.equals("Process"))
            {
              // store some info to create a state message
              StringBuffer msg = new StringBuffer(obBundle.getString("IN_USE_BY"));
              msg.append(" ");
              msg.append(lComponent);
              msg.append(" (");
              msg.append(obBundle.getString("PID"));
              msg.append(" ");
              msg.append(sValue);
              msg.append(") ");
              msg.append(obBundle.getString("ON"));
              msg.append(" ");
              msg.append(lHost);
              item.setState(msg.toString());
            } //Process
            else if (sName.equals("Cleaning required"))
            {
              // if cleaning is necessary, change the message
              if (sValue.equals("yes"))
                item.setClean("Cleaning required");
            } //Cleaning
            else if (sName.equals("In service"))
            {
           // a "yes" or "no" status means the device is not a problem device
           if (sValue.equals("yes") || sValue.equals("no"))
                       f_in = 0;

              // send the value as status
              if (sValue.equals("yes"))
                item.setStatus("In service");
              else if (sValue.equals("no"))
                item.setStatus("Not in service");
              else
                item.setStatus(sValue);
            } //In service
            else
            {
        // a reservation marks the device as active
        if (sName.indexOf("Reservation") != -1)
                {
        itemIsActive = true;
          }
        } //Res
                }
          }
       } //For

       // The last device has no following header, so its problem and active status and its entry
       // in the full list are filed here.
       if (f_in != 0)
       {
              // check for qualifications
              pdVector.add(item);
       }

       if (itemIsActive)
       {
       activeVector.add(item);
       }

       // add to all devices vector
       if (item != null)
      ahVector.add(item);

       // now assign these values to the object accessible to user
       m_active_device_ct = activeVector.size();
       // The counts are taken before ensureLibIsPresent adds parent libraries. Example: 2 problem
       // drives in one library give a count of 2 but a 3-entry m_pd_devices array.
       m_prob_device_ct   = pdVector.size();

       // Problem and active subsets get their libraries added so the hierarchy can be displayed.
       // The all-devices vector already holds every library.
       pdVector = ensureLibIsPresent(pdVector, ahVector);
       activeVector = ensureLibIsPresent(activeVector, ahVector);

       m_all_devices = new DevicesItem[ahVector.size()];
       m_pd_devices = new DevicesItem[pdVector.size()];
       m_active_devices = new DevicesItem[activeVector.size()];
       // Names follow listing order. Unlike the problem and active arrays, they are not padded
       // with libraries.
       m_device_names = new String[namesVector.size()];

       ahVector.copyInto(m_all_devices);
       namesVector.copyInto(m_device_names);
       pdVector.copyInto(m_pd_devices);
       activeVector.copyInto(m_active_devices);

    } // initializeDevices method





    /**
     * Initializes a device item with default, localized values.
     * @param devItem <code>DevicesItem</code> to initialize
     */
    private void initDevicesItem(DevicesItem devItem)
    {
        devItem.setName("");
        devItem.setType("");
        devItem.setDTE("");
        devItem.setStatus("");
        devItem.setState(obBundle.getString("IDLE"));
        devItem.setClean(obBundle.getString("NONE_REQUIRED"));
        devItem.setHost(obBundle.getString("NOT_SPECIFIED"));
        devItem.setVendor(obBundle.getString("NOT_SPECIFIED"));
        devItem.setFirmware(obBundle.getString("NOT_SPECIFIED"));

    }


    /**
    * Returns a string containing the output of a device dump.
    * @param device String the device to be dumped.
    * @param clear boolean to indicate if command is clearing an earlier dump or not.
    * @return command output
    */
    public String getDeviceDump(String device, boolean clear)
    {
                String sReturn = "";

        //OB command
                StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");      // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");      // spc out.
        obCommand.append("--user");
        obCommand.append(" ");      // spc out.
        obCommand.append(this.escapeShellArg(obUsername));  // user name
        obCommand.append(" ");      // spc out.
        obCommand.append("dump");
        obCommand.append("dev");
        obCommand.append(" ");      // spc out.

        // Clearing a dump also passes --nq so that the clear does not wait for confirmation.
        if (clear)
        {
            obCommand.append("--clear");
            obCommand.append(" ");      // space out.
            obCommand.append("--nq");
        obCommand.append(" ");      // space out.
        }

        obCommand.append(this.escapeShellArg(device));    // Device.


        //Now run the command
              ArrayList commandOutput = runObCommand(obCommand.toString());

        String errorCode  = (String)commandOutput.get(0);

        // check to make sure there is a valid return code
        if (!errorCode.equals("0"))
        {
          // command failed, report the remote error
          handleRemoteOpError(commandOutput);
          return sReturn;
        }

        // look for an OB specific error
        commandOutput = handleOBError(commandOutput);


        for (int i = 0; i < commandOutput.size(); i++)
        {
                  //append each line to the result
            sReturn = sReturn + (String) commandOutput.get(i) + "\n";
          }

                return sReturn;
    }



    /**
    * Verifies the libraries of a device and returns the verbose output.
    * @param device String the device to be verified.
    * @return String
    */
    public String getLibraryVerify(String device)
    {
        String sReturn = "";

        // ob command string
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");              // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");              // spc out.
        obCommand.append("--user");
        obCommand.append(" ");              // spc out.
        obCommand.append(this.escapeShellArg(obUsername)); // user name
        obCommand.append(" ");              // spc out.
        obCommand.append("vfylibs");        // verify volume in library
        obCommand.append(" ");              // spc out.
        obCommand.append(this.escapeShellArg(device));   // Device.
                  obCommand.append(" ");        // spc out.
                  obCommand.append("--verbose");

            // run the command
            ArrayList commandOutput = runObCommand(obCommand.toString());

            String errorCode  = (String)commandOutput.get(0);

            // check to make sure there is a valid return code
            if (!errorCode.equals("0"))
            {
                    // command failed, report the remote error
                    handleRemoteOpError(commandOutput);
                    return sReturn;
            }

            // look for an OB specific error
            commandOutput = handleOBError(commandOutput);

                  for (int i = 0; i < commandOutput.size(); i++)
                  {
                        //append each line to the result
                        sReturn = sReturn + (String) commandOutput.get(i) + "\n";
                  }
                  return sReturn;
    }

    /**
    * This method is called to generate a listing of volumes availabe in a specified
    * device (involes command)
    * @param device String the device to be listed.
    * @return String
    */
    public String getDeviceVolumes(String device)
    {
        String sReturn = "";

        //This check ensures we do not call the same thing twice
        if(m_device_volumes != null && device == null && m_device_volume_device == null)
            return m_device_volumes;

        // A null device with a different cached device throws at device.equals.
        if(m_device_volumes != null && device.equals(m_device_volume_device))
            return m_device_volumes;

        // find out what we are dealing with
        String type = getDeviceType(device);

        // ob command string
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");              // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");              // spc out.
        obCommand.append("--user");
        obCommand.append(" ");              // spc out.
        obCommand.append(this.escapeShellArg(obUsername)); // user name
        obCommand.append(" ");              // spc out.
        obCommand.append("ls");
        obCommand.append("vol");
        obCommand.append(" ");              // spc out.
        // Tape drives are addressed with -D, and libraries or unknown types with -L.
        if(type.equals("tape"))
        {
            obCommand.append("-D");
        }
        else
        {
            obCommand.append("-L");
        }
        obCommand.append(" ");        // spc out.
        obCommand.append(this.escapeShellArg(device));
        obCommand.append(" ");
        obCommand.append("--long");



        // run the command
        ArrayList commandOutput = runObCommand(obCommand.toString());

            String errorCode  = (String)commandOutput.get(0);

            // check to make sure there is a valid return code
            if (!errorCode.equals("0"))
            {
                    // command failed, report the remote error
                    handleRemoteOpError(commandOutput);
                    return sReturn;
            }

            // look for an OB specific error
            commandOutput = handleOBError(commandOutput);

            for (int i = 0; i < commandOutput.size(); i++)
        {
                //append each line to the result
                sReturn = sReturn + (String) commandOutput.get(i) + "\n";
            }

            // Only successful results are cached. A failed call returns "" and leaves the previous
            // cache in place.
            m_device_volumes = sReturn;
            m_device_volume_device = device;
            //now return the Device Volume List.
            return sReturn;
    }

    /**
    * This method is used to discover devices in OSB(involes command)
    * @param ms String the media server to discover devices on.
    * @return String
    */
    public String discoverDevices (String ms)
    {
        String sReturn = "";

        // ob command string
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(obUsername)); // user name
        obCommand.append(" ");
        obCommand.append("discover");
        obCommand.append("dev");
        obCommand.append(" ");
        obCommand.append("--host");
        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(ms));
        obCommand.append(" ");
        obCommand.append("--verbose");

        // run the command
        ArrayList commandOutput = runObCommand(obCommand.toString());
        String errorCode  = (String)commandOutput.get(0);


        // check to make sure there is a valid return code
        if (!errorCode.equals("0"))
        {
                // command failed, report the remote error
                handleRemoteOpError(commandOutput);
                return sReturn;
        }

        // look for an OB specific error
        commandOutput = handleOBError(commandOutput);

        for (int i = 0; i < commandOutput.size(); i++)
        {
            //append each line to the result
            sReturn = sReturn + (String) commandOutput.get(i) + "\n";
        }

        return sReturn;
    }

    /**
    * This method is used to inventory devices in OSB(involes command)
    * @param device String the device to be inventoried.
    * @return String
    */
    public String inventoryDevice (String device, String force)
    {
        String sReturn = "";

        // find out what we are dealing with
        String type = getDeviceType(device);

        // ob command string
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(obUsername)); // user name
        obCommand.append(" ");
        obCommand.append("inventory");
        obCommand.append(" ");          // spc out.

        // Any non-empty force value adds --force, whatever the text.
        if (force != null &&
            force.length() > 0)
        {
            obCommand.append("--force");
            obCommand.append(" ");        // spc out.
        }


                if (type.equals("tape"))
                {
                obCommand.append("-D");
            } else
            {
                obCommand.append("-L");
            }

                obCommand.append(" ");        // spc out.
            obCommand.append(this.escapeShellArg(device));

        // run the command
        ArrayList commandOutput = runObCommand(obCommand.toString());
        String errorCode  = (String)commandOutput.get(0);

        // check to make sure there is a valid return code
        if (!errorCode.equals("0"))
        {
                // command failed, report the remote error
                handleRemoteOpError(commandOutput);
                return sReturn;
        }

        // look for an OB specific error
        commandOutput = handleOBError(commandOutput);

        for (int i = 0; i < commandOutput.size(); i++)
        {
            //append each line to the result
            sReturn = sReturn + (String) commandOutput.get(i) + "\n";
                }

        return sReturn;
    }

    public String pingDev(String device)
    {
                String sReturn = "";

                // ob command string
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(obUsername)); // user name
        obCommand.append(" ");
        obCommand.append("ping");
        obCommand.append("dev");
        obCommand.append(" ");        // spc out.
        obCommand.append(this.escapeShellArg(device));

        // run the command
        ArrayList commandOutput = runObCommand(obCommand.toString());
        String errorCode  = (String)commandOutput.get(0);

        // check to make sure there is a valid return code
        if (!errorCode.equals("0"))
        {
                // command failed, report the remote error
                handleRemoteOpError(commandOutput);
                return sReturn;
        }

        // look for infos
        for (int i = 0; i < commandOutput.size(); i++)
        {
            //Get the command Output
            String sTmp = (String) commandOutput.get(i);
            // walk the input and pull out infos
            if (sTmp.indexOf("Info:") != -1)
            {
                String sName = sTmp.substring(0,sTmp.indexOf(":")).trim();
                String sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();
                sReturn = sReturn + sValue + "\n";
            }
        }
        // OB errors are checked after the info lines have been collected. The returned text does
        // not depend on this call.
        commandOutput = handleOBError(commandOutput);
                        return sReturn;
    }

    /**
     * Return the long listing of a device
     * @param device String the device to be listed.
     * @return String
     */
    public String getDeviceList(String device)
    {
                String sReturn = "";

                // ob command string
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(obUsername)); // user name
        obCommand.append(" ");
        obCommand.append("ls");
        obCommand.append("dev");
        obCommand.append(" ");
        obCommand.append("--long");
        obCommand.append(" ");
        obCommand.append("--description");
        obCommand.append(" ");
        obCommand.append("--geometry");
        obCommand.append(" ");
        obCommand.append("--nohierarchy");
        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(device));
        obCommand.append(" ");

        // run the command
        ArrayList commandOutput = runObCommand(obCommand.toString());
        String errorCode  = (String)commandOutput.get(0);

        // check to make sure there is a valid return code
        if (!errorCode.equals("0"))
        {
                // command failed, report the remote error
                handleRemoteOpError(commandOutput);
                return sReturn;
        }

        commandOutput = handleOBError(commandOutput);

        for (int i = 0; i < commandOutput.size(); i++)
        {
            //append each line to the result
            sReturn = sReturn + (String) commandOutput.get(i) + "\n";
                }
        return sReturn;
    }

    /**
     * Finds those devices in the <code>NOT_IN_SERVICE</code> state.
     * @return <code>ArrayList</code>
     */
    protected ArrayList getAdminDeviceNIS()
    {
        // ob command string
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");              // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");              // spc out.
        obCommand.append("--user");
        obCommand.append(" ");              // spc out.
        obCommand.append(this.escapeShellArg(obUsername)); // user name
        obCommand.append(" ");              // spc out.
        obCommand.append("ls");
        obCommand.append("dev");
        obCommand.append(" ");              // spc out.
        obCommand.append("--long");
        obCommand.append(" ");              // spc out.

        // Restricts the long listing to devices that are not in service. The getPD methods count
        // from this listing.
        obCommand.append("--notinservice");
        obCommand.append(" ");

        // run the command and return the results
        return runObCommand(obCommand.toString());
    }


    /**
     * Builds the command that creates or changes a library; the command is
     * available through getCommand().
     */
    public ArrayList createLib(String   oldEvent,
                                    String dname,
                                    String dtype,
                                    String wwn,
                                    String debug,
                                    String barcodeReader,
                                    String barcodeRequired,
                                    String autoClean,
                                    String cleanInterval,
                                    String cleanEmptiest,
                                    String unloadRequired,
                                    String att,
                                    String status,
                                    String ejection,
                                    String minwritablevolumes,
                                    String serialnumber)
    {
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");              // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");              // spc out.
        obCommand.append("--user");
        obCommand.append(" ");              // spc out.
        obCommand.append(this.escapeShellArg(obUsername));      // user name
        obCommand.append(" ");              // spc out.
        // "editDevice" changes an existing device. Any other event creates one, and only creation
        // sends the type.
        if(oldEvent != null && oldEvent.equals("editDevice")){
            obCommand.append("ch");
            obCommand.append("dev");
            obCommand.append(" ");              // spc out.
        }
        else{
            obCommand.append("mk");
            obCommand.append("dev");
            obCommand.append(" ");              // spc out.
            if (dtype != null && dtype.length() > 0)
            {
                obCommand.append("--type"); //specifying the device type
                obCommand.append(" ");
            obCommand.append(this.escapeShellArg(dtype));
                obCommand.append(" ");
            }
        }

        if (serialnumber != null &&
            serialnumber.length() > 0)
        {
            obCommand.append("--serial");
            obCommand.append(" ");
            obCommand.append(this.escapeShellArg(serialnumber));
            obCommand.append(" ");
        }

        // --wwn is always sent, with an empty quoted value when none is given, so that an edit
        // clears an existing WWN.
        obCommand.append("--wwn");
        if (wwn != null &&
            wwn.length() > 0)
        {
            obCommand.append(" ");
            obCommand.append(this.escapeShellArg(wwn));
            obCommand.append(" ");
        }
        else
        {
            obCommand.append(" \"\" ");
        }

        if (barcodeReader != null &&
            barcodeReader.length() > 0)
        {
                obCommand.append("--barcodereader"); //specifying the bar code reader
                obCommand.append(" ");
            // A barcodeRequired of "default" sends an empty reader value in place of
            // barcodeReader. barcodeRequired must not be null whenever barcodeReader is set.
            if(barcodeRequired.equals("default"))
                obCommand.append(" \"\"");
            else
            obCommand.append(this.escapeShellArg(barcodeReader));

            obCommand.append(" ");
        }

        if (barcodeRequired != null &&
            barcodeRequired.length() > 0)
        {
        obCommand.append("--barcodesrequired"); //specifying required bar code
                obCommand.append(" ");
            obCommand.append(this.escapeShellArg(barcodeRequired));
            obCommand.append(" ");
        }

        if (autoClean != null &&
            autoClean.length() > 0)
        {
        obCommand.append("--autoclean"); //specifying auto cleaning
                obCommand.append(" ");
        // The "interval" choice is sent as autoclean yes. The interval itself follows as
        // --cleaninterval.
        if(autoClean.equals("interval"))
            obCommand.append("yes");
        else
            obCommand.append(this.escapeShellArg(autoClean));
            obCommand.append(" ");
        }

        if (unloadRequired != null &&
            unloadRequired.length() > 0)
        {
                obCommand.append("--unloadrequired"); //for specifying unload tape requirement.
                obCommand.append(" ");
            obCommand.append(this.escapeShellArg(unloadRequired));
            obCommand.append(" ");
        }

        // The interval is sent only with the "interval" choice. autoClean must not be null when
        // cleanInterval is set.
        if (cleanInterval != null &&
            cleanInterval.length() > 0 &&
            autoClean.equals("interval"))
        {
            obCommand.append("--cleaninterval");
            obCommand.append(" ");
            obCommand.append(this.escapeShellArg(cleanInterval));
            obCommand.append(" ");
        }

        if (cleanEmptiest!= null &&
            cleanEmptiest.length() > 0)

        {
                obCommand.append("--cleanemptiest");
                obCommand.append(" ");
            obCommand.append(this.escapeShellArg(cleanEmptiest));
            obCommand.append(" ");
        }

        if ( minwritablevolumes!= null && minwritablevolumes.length() > 0)
        {
                obCommand.append("--minwritablevolumes");
                obCommand.append(" ");
            obCommand.append(this.escapeShellArg(minwritablevolumes));
            obCommand.append(" ");
        }

        if (ejection!= null &&
            ejection.length() > 0)

        {
                obCommand.append("--ejection"); //specifying the ejection type
                obCommand.append(" ");
            obCommand.append(this.escapeShellArg(ejection));
            obCommand.append(" ");
        }

        if (att != null && att.length() > 0)
        {
            obCommand.append("--attach"); //specifying the attachments
                obCommand.append(" ");
            obCommand.append(this.escapeShellArg(att));
            obCommand.append(" ");
        }

        // Only "is" and "nis" change the service state. Any other value leaves it as it is.
        if (status != null && status.equals("is"))
        {
                obCommand.append("--inservice");
        }
        else if (status != null && status.equals("nis"))
        {
                obCommand.append("--notinservice");
        }

        obCommand.append(" ");
        obCommand.append(" ");

        obCommand.append(this.escapeShellArg(dname));      // device name

        obCommand.append("");
        m_command = obCommand.toString();

        // Nothing is run here. The command is left in m_command for getCommand, and the method
        // always returns null.
        return null;
    }

    /**
     * Builds the command that creates or changes a tape drive; the command is
     * available through getCommand().
     */
    public ArrayList createTape(String   oldEvent,
                                    String dname,
                                    String dtype,
                                    String wwn,
                                    String debug,
                                    String library,
                                    String dte,
                                    String automount,
                                    String errorRate,
                                    String blockingFactor,
                                    String maxBlockingFactor,
                                    String currentTape,
                                    String usage,
                                    String useList,
                                    String att,
                                    String status,
                                    String serialnumber)
    {
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");      // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");      // spc out.
        obCommand.append("--user");
        obCommand.append(" ");      // spc out.
                obCommand.append(this.escapeShellArg(obUsername));  // user name
        obCommand.append(" ");      // spc out.
        if(oldEvent != null && oldEvent.equals("editDevice")){
            obCommand.append("ch");
            obCommand.append("dev");
            obCommand.append(" ");      // spc out.
        }
        else{
            obCommand.append("mk");
            obCommand.append("dev");
            obCommand.append(" ");      // spc out.
            if (dtype != null && dtype.length() > 0)
            {
                    obCommand.append("--type");
                    obCommand.append(" ");
                obCommand.append(this.escapeShellArg(dtype));
                    obCommand.append(" ");
            }
        }
        if (serialnumber != null &&
            serialnumber.length() > 0)
        {
            obCommand.append("--serial");
                    obCommand.append(" ");
            obCommand.append(this.escapeShellArg(serialnumber));
                    obCommand.append(" ");
            }


        if (wwn != null &&
            wwn.length() > 0)
        {
                    obCommand.append("--wwn");
                    obCommand.append(" ");
                    obCommand.append(this.escapeShellArg(wwn));
                    obCommand.append(" ");
        }
        // A null library omits the option. An empty or single-space library sends an empty value,
        // which detaches the drive from its library.
        if (library != null)
        {
                    obCommand.append("--library");
                    if(library.length() != 0 && !library.equals(" "))
                    {
              obCommand.append(" ");
              obCommand.append(this.escapeShellArg(library));
              obCommand.append(" ");
                    }
                    else{
                obCommand.append(" \"\" ");
                    }
        }
        // DTE is sent only together with a non-empty library name. A single-space library still
        // passes this test.
        if (dte != null &&
            dte.length() > 0 && (library != null && library.length() != 0))
        {
                    obCommand.append("--dte");
                    obCommand.append(" ");
            obCommand.append(this.escapeShellArg(dte));
                    obCommand.append(" ");
        }
        if (automount != null &&
            automount.length() > 0)
        {
                    obCommand.append("--automount");
                    obCommand.append(" ");
            obCommand.append(this.escapeShellArg(automount));
                    obCommand.append(" ");
        }
        if (errorRate != null &&
            errorRate.length() > 0)
        {
                    obCommand.append("--erate");
                    obCommand.append(" ");
            obCommand.append(this.escapeShellArg(errorRate));
            obCommand.append(" ");      // spc out.
        }
        if (blockingFactor != null &&
            blockingFactor.length() > 0)
        {
                    obCommand.append("--blockingfactor");
                    obCommand.append(" ");
            obCommand.append(this.escapeShellArg(blockingFactor));
            obCommand.append(" ");      // spc out.
        }

        if (maxBlockingFactor != null &&
            maxBlockingFactor.length() > 0)
        {
                    obCommand.append("--maxblockingfactor");
                    obCommand.append(" ");
            obCommand.append(this.escapeShellArg(maxBlockingFactor));
            obCommand.append(" ");      // spc out.
        }

        if (currentTape != null &&
            currentTape.length() > 0)
        {
                    obCommand.append("--current");
                    obCommand.append(" ");
            obCommand.append(this.escapeShellArg(currentTape));
            obCommand.append(" ");      // spc out.
        }

        if (useList != null &&
            useList.length() > 0)
        {
                    obCommand.append("--uselist");
                    obCommand.append(" ");
                    obCommand.append(this.escapeShellArg(useList));
                    obCommand.append(" ");
        }

        if (usage != null &&
            usage.length() > 0)
        {
                    obCommand.append("--usage");
                    obCommand.append(" ");
            obCommand.append(this.escapeShellArg(usage));
            obCommand.append(" ");      // spc out.
        }

        if (att != null && att.length() > 0)
        {
                obCommand.append("--attach");
                    obCommand.append(" ");
            obCommand.append(this.escapeShellArg(att));
            obCommand.append(" ");      // spc out.
        }

        if (status != null && status.equals("is"))
        {
            obCommand.append("--inservice");
                obCommand.append(" ");
        }
        else if (status != null && status.equals("nis"))
        {
                    obCommand.append("--notinservice");
                    obCommand.append(" ");
        }
        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(dname));
        obCommand.append(" ");

        // As with libraries, the command is only stored for getCommand, and the method returns
        // null.
        m_command = obCommand.toString();

        return null;
    }


    /**
     * Builds the command that creates or changes an ACSLS library; the command
     * is available through getCommand().
     */
    public ArrayList createACSLSLibrary(String   oldEvent,
                                    String dname,
                                    String dtype,
                                    String acsid,
                                    String acsuser,
                                    String acslsport,
                                    String ms,
                                    String acslsserver,
                                    String ejection,
                                    String minwritablevolumes)
    {
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");              // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");              // spc out.
        obCommand.append("--user");
        obCommand.append(" ");              // spc out.
        obCommand.append(this.escapeShellArg(obUsername));      // user name
        obCommand.append(" ");              // spc out.
        if(oldEvent != null && oldEvent.equals("editDevice")){
            obCommand.append("ch");
            obCommand.append("dev");
            obCommand.append(" ");              // spc out.
        }
        else{
            obCommand.append("mk");
            obCommand.append("dev");
            obCommand.append(" ");              // spc out.

            //specifying the device type as library now
            obCommand.append("--type");
            obCommand.append(" ");
            obCommand.append("library");
            obCommand.append(" ");

            //specifying the class as ACSLS now
            obCommand.append("--class");
            obCommand.append(" ");
            obCommand.append("acsls");
            obCommand.append(" ");
        }

        // Every ACSLS option is always sent, with an empty quoted value when blank, so that an
        // edit clears it.
        obCommand.append("--acsid");   //specifying the ACS ID
        if (acsid != null &&
            acsid.length() > 0)
        {
            obCommand.append(" ");
            obCommand.append(this.escapeShellArg(acsid));
            obCommand.append(" ");
        }
        else
        {
            obCommand.append(" \"\" ");
        }

        obCommand.append("--userid"); //specifying the ACSLS user id
        if (acsuser!= null && acsuser.length() > 0)
        {
            obCommand.append(" ");
                obCommand.append(this.escapeShellArg(acsuser));
                obCommand.append(" ");
            }
        else
            {
                obCommand.append(" \"\" ");
        }

        obCommand.append("--port"); //specifying the ACSLS port

        if (acslsport!= null &&
            acslsport.length() > 0)
        {
            obCommand.append(" ");
                obCommand.append(this.escapeShellArg(acslsport));
                obCommand.append(" ");
        }
        else
        {
                obCommand.append(" \"\" ");
        }

        obCommand.append("--attach"); //attaching the media server to the ACSLS server
        // The attachment is built as host:server and sent only when both parts are set. Otherwise
        // an empty value is sent.
        if (acslsserver != null &&
            acslsserver.length() > 0 && ms != null &&
            ms.length() > 0)
        {
                obCommand.append(" ");
                obCommand.append(this.escapeShellArg(ms));
                    obCommand.append(":");
            obCommand.append(this.escapeShellArg(acslsserver));
            obCommand.append(" ");
        }
        else
        {
            obCommand.append(" \"\" ");
        }

        obCommand.append("--minwritablevolumes"); //specifying the minimum writable volumes
        if (minwritablevolumes!= null &&
            minwritablevolumes.length() > 0)
        {
            obCommand.append(" ");
                obCommand.append(this.escapeShellArg(minwritablevolumes));
                obCommand.append(" ");
        }
        else
        {
                obCommand.append(" \"\" ");
        }


        obCommand.append("--ejection"); //specifying the ejection type
        if (ejection!= null &&
            ejection.length() > 0)
        {
            obCommand.append(" ");
                obCommand.append(this.escapeShellArg(ejection));
                obCommand.append(" ");
        }
        else
        {
                obCommand.append(" \"\" ");
        }

        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(dname));
        obCommand.append(" ");

        m_command = obCommand.toString();
        return null;
    }


    /**
     * Builds the command that creates or changes an ACSLS drive (tape); the
     * command is available through getCommand().
     */
    public ArrayList createACSLSDrive(String   oldEvent,
                                    String dname,
                                    String dtype,
                                    String library,
                                    String wwn,
                                    String blockingFactor,
                                    String maxBlockingFactor,
                                    String panel,
                                    String driveid,
                                    String lsm,
                                    String att)
    {
       StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");      // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");      // spc out.
        obCommand.append("--user");
        obCommand.append(" ");      // spc out.
                obCommand.append(this.escapeShellArg(obUsername));  // user name
        obCommand.append(" ");      // spc out.
        if(oldEvent != null && oldEvent.equals("editDevice")) {
            obCommand.append("ch");
            obCommand.append("dev");
            obCommand.append(" ");              // spc out.
        }
        else{
            obCommand.append("mk");
            obCommand.append("dev");
            obCommand.append(" ");      // spc out.
            // A non-empty dtype only triggers the type option. The type sent is always tape of
            // class acsls.
            if (dtype != null && dtype.length() > 0)
            {
                    obCommand.append("--type");
                    obCommand.append(" ");
                obCommand.append("tape");
                obCommand.append(" ");
            obCommand.append("--class");
            obCommand.append(" ");
            obCommand.append("acsls");
            obCommand.append(" ");
            }
        }

        if (library != null)
        {
                    obCommand.append("--library");
                    if(library.length() != 0 && !library.equals(" "))
                    {
              obCommand.append(" ");
              obCommand.append(this.escapeShellArg(library));
              obCommand.append(" ");
                    }
                    else{
                obCommand.append(" \"\" ");
                    }
        }

        // All drive options are always sent, with an empty quoted value when blank, so that an
        // edit clears them.
        obCommand.append("--wwn");
        if (wwn != null &&
            wwn.length() > 0)
        {
                    obCommand.append(" ");
                    obCommand.append(this.escapeShellArg(wwn));
                    obCommand.append(" ");
        }
        else
        {
                    obCommand.append(" \"\" ");
        }

        obCommand.append("--blockingfactor");
        if (blockingFactor != null &&
            blockingFactor.length() > 0)
        {
                    obCommand.append(" ");
                    obCommand.append(this.escapeShellArg(blockingFactor));
                    obCommand.append(" ");      // spc out.
        }
        else
        {
                    obCommand.append(" \"\" ");
        }
        obCommand.append("--maxblockingfactor");
        if (maxBlockingFactor != null &&
            maxBlockingFactor.length() > 0)
        {
                    obCommand.append(" ");
                    obCommand.append(this.escapeShellArg(maxBlockingFactor));
                    obCommand.append(" ");      // spc out.
        }
        else
        {
                    obCommand.append(" \"\" ");
        }

        obCommand.append("--panel");
        if (panel != null &&
            panel.length() > 0)
        {
                    obCommand.append(" ");
                    obCommand.append(this.escapeShellArg(panel));
                    obCommand.append(" ");      // spc out.
        }
        else
        {
                    obCommand.append(" \"\" ");
        }


        obCommand.append("--lsm");
        if (lsm != null &&
            lsm.length() > 0)
        {
                    obCommand.append(" ");
                    obCommand.append(this.escapeShellArg(lsm));
                    obCommand.append(" ");      // spc out.
        }
        else
        {
                    obCommand.append(" \"\" ");
        }

        obCommand.append("--drive");
        if (driveid != null &&
            driveid.length() > 0)
        {
                    obCommand.append(" ");
                    obCommand.append(this.escapeShellArg(driveid));
                    obCommand.append(" ");      // spc out.
        }
        else
        {
                    obCommand.append(" \"\" ");
        }

        obCommand.append("--attach");
        if (att != null &&
            att.length() > 0)
        {
                    obCommand.append(" ");
                    obCommand.append(this.escapeShellArg(att));
                    obCommand.append(" ");      // spc out.
        }
        else
        {
                    obCommand.append(" \"\" ");
        }

        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(dname));
        obCommand.append(" ");

        m_command = obCommand.toString();
        return null;
    }


    /**
     * Builds the command that creates or changes an ACSLS cap; the command is
     * available through getCommand().
     */
    public ArrayList createCap(String   oldEvent,
                                    String dname,
                                    String dtype,
                                    String library,
                                    String capid,
                                    String lsm)
    {
       StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");      // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");      // spc out.
        obCommand.append("--user");
        obCommand.append(" ");      // spc out.
                obCommand.append(this.escapeShellArg(obUsername));  // user name
        obCommand.append(" ");      // spc out.
        if(oldEvent != null && oldEvent.equals("editDevice")) {
            obCommand.append("ch");
            obCommand.append("dev");
            obCommand.append(" ");              // spc out.
        }
        else{
            obCommand.append("mk");
            obCommand.append("dev");
            obCommand.append(" ");      // spc out.
            if (dtype != null && dtype.length() > 0)
            {
                    obCommand.append("--type");
                    obCommand.append(" ");
                obCommand.append(this.escapeShellArg(dtype));
                    obCommand.append(" ");
            }
        }

        if (library != null)
        {
                    obCommand.append("--library");
                    if(library.length() != 0 && !library.equals(" "))
                    {
              obCommand.append(" ");
              obCommand.append(this.escapeShellArg(library));
              obCommand.append(" ");
                    }
                    else{
                obCommand.append(" \"\" ");
                    }
        }

        // Empty values here use single quotes, while the other builders use double quotes.
        obCommand.append("--capid");
        if (capid != null && capid.length() > 0)
        {
                    obCommand.append(" ");
              obCommand.append(this.escapeShellArg(capid));
                    obCommand.append(" ");      // spc out.
        }
        else
        {
                    obCommand.append(" '' ");
        }

        obCommand.append("--lsm");
        if (lsm != null && lsm.length() > 0)
        {
                    obCommand.append(" ");
                    obCommand.append(this.escapeShellArg(lsm));
                    obCommand.append(" ");      // spc out.
        }
        else
        {
                    obCommand.append(" '' ");
        }

        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(dname));
        obCommand.append(" ");

        // store the command
        m_command = obCommand.toString();
        return null;
    }



    /**
     * Returns a list of <code>devices</code> of the given types, optimized for quick retrieval.
     * @param deviceTypes device types (tape, library, etc)
     * @return names <code>ArrayList</code>
     */
    public ArrayList getDeviceNames(ArrayList deviceTypes)
   {

       StringBuffer obCommand = new StringBuffer(obCLIPath);
       obCommand.append(" ");      // spc out.
       obCommand.append("--gui");
       obCommand.append(" ");      // spc out.
       obCommand.append("--user");
       obCommand.append(" ");      // spc out.
       obCommand.append(escapeShellArg(obUsername));  // user name
       obCommand.append(" ");      // spc out.

       // All types go into one invocation, separated by a quoted ";" so the shell does not split
       // them. Types of one character or less are skipped, but the separator before them is still
       // added.
       for ( int i = 0; i < deviceTypes.size(); i++ )
       {
       if(i > 0)
       {
            // separate the listing commands
            obCommand.append(" ");
            obCommand.append("'");
            obCommand.append(";");
            obCommand.append("'");
            obCommand.append(" ");
       }

       String type = (String) deviceTypes.get(i);

       if (type != null && type.length() > 1)
           {
           obCommand.append("ls");
           obCommand.append("dev");
           obCommand.append(" ");
           obCommand.append("--short");
           obCommand.append(" ");
           obCommand.append("--type");
           obCommand.append(" ");
           obCommand.append(escapeShellArg(type));
           }

        } // end for


        ArrayList results = runObCommand(obCommand.toString());

       String errorCode  = (String)results.get(0);
       // check for a valid response
       if (!errorCode.equals("0"))
       {
            // A non-zero remote exit code returns the error result in place of names.
            return handleRemoteOpError(results);
       }
       return filterCommandOutputDelineator(this.handleOBError(results));
    }

    /**
     * This method is an overloaded version of getDeviceNames(ArrayList deviceTypes) taking a single device type.
     * @param type device type.
     * @return ArrayList
     */
    public ArrayList getDeviceNames(String type)
    {
            ArrayList deviceTypes = new ArrayList();
            deviceTypes.add(type);
        return getDeviceNames(deviceTypes);

    }

    /**
    * This method is used to return an Array list of devices as it appears through an escaped UNIX command (intvokes an OB command like ls dev)
    * @param dev Optional string (if passed, then only that device appears in the output result)
    * @return ArrayList
    */
    public ArrayList getObDevices(String dev)
    {
       StringBuffer obCommand = new StringBuffer(obCLIPath);
       obCommand.append(" ");      // spc out.
       obCommand.append("--gui");
       obCommand.append(" ");      // spc out.
       obCommand.append("--user");
       obCommand.append(" ");      // spc out.
               obCommand.append(this.escapeShellArg(obUsername));  // user name
       obCommand.append(" ");      // spc out.
       obCommand.append("ls");
       obCommand.append("dev");
       obCommand.append(" ");      // spc out.
       obCommand.append("--long");
       obCommand.append(" ");      // spc out.
       obCommand.append("--reservations");
       obCommand.append(" ");      // space out.

       // A single device is listed without its hierarchy. With no device, every device is listed
       // with its hierarchy.
       if (dev != null && dev.length() > 0)
       {
        obCommand.append("--nohierarchy");
           obCommand.append(" ");      // space out.
       }

       obCommand.append("--description");
       if (dev != null && dev.length() > 0)
       {
        obCommand.append(" ");      // space out.
        obCommand.append(this.escapeShellArg(dev));
            obCommand.append(" ");      // space out.
       }

       // run the command
       ArrayList results = runObCommand(obCommand.toString());

       String errorCode  = (String)results.get(0);
       // check for a valid response
       if (!errorCode.equals("0"))
       {
            return handleRemoteOpError(results);
       }
       return this.handleOBError(results);
   }


    /**
     * Obtains long device listings but only for a single device at a time.
     * @param device device name
     * @return command results
     */
    protected ArrayList getObLongDevice(String device)
    {
        // check to see if we've already obtained this information set for this target
        if (m_long_listing != null && device == null && m_long_listing_device == null)
        {
            // return the existing information
            return m_long_listing;
        }

        // check to see if we've already obtained this information for this specific device
        if (m_long_listing != null && device.equals(m_long_listing_device))
        {
            // return the existing information
            return m_long_listing;
        }


       // build an obcli command for obtaining a listing of all devices
       StringBuffer obCommand = new StringBuffer(obCLIPath);
       obCommand.append(" ");      // spc out.
       obCommand.append("--gui");
       obCommand.append(" ");      // spc out.
       obCommand.append("--user");
       obCommand.append(" ");      // spc out.
               obCommand.append(this.escapeShellArg(obUsername));  // user name
       obCommand.append(" ");      // spc out.
       obCommand.append("ls");
       obCommand.append("dev");
       obCommand.append(" ");      // spc out.
       obCommand.append("--long");
       obCommand.append(" ");

       // check for a specific device
       if (device != null && device.length() > 0)
       {
           obCommand.append(escapeShellArg(device));
       }


        // run the command
        m_long_listing = runObCommand(obCommand.toString());

        // Failed results are cached as well, keyed by device.
        m_long_listing_device = device;

        return m_long_listing;
   }



    /**
     * Builds the command for a device operation; the command is available
     * through getCommand().
     */
    public void action(String  op,
                       String device,
                       String type,
                       String se,
                       String vol,
                       String vid,
                       String bc,
                                String clean,
                                String force,
                       String obtaropt,
                       String iee,
                       String se_dest,
                       String unload,
                       String unmount,
                       String norewind,
                                String importOpt,
                                String write,
                                String overwrite,
                       String read,
                       String use,
                       String mount,
                       String req,
                                String unknown,
                                String unlabeled,
                       String uses,
                       String maxuses,
                       String att1,
                       String att2)
    {

       StringBuffer obCommand = new StringBuffer(obCLIPath);
       obCommand.append(" ");      // spc out.
       obCommand.append("--gui");
       obCommand.append(" ");      // spc out.
       obCommand.append("--user");
       obCommand.append(" ");      // spc out.
       obCommand.append(this.escapeShellArg(obUsername));  // user name
       obCommand.append(" ");      // spc out.
       // op is quoted and comes first. A null op appends the text "null".
       obCommand.append(op != null ? this.escapeShellArg(op) : op);
       obCommand.append(" ");      // spc out.
       // Except for mount and unmount, the device follows the op. Tape borrow and return name it
       // bare, other tape ops use -D, and any other type uses -L.
       if (op != null &&
           !op.equals("mountdev") && !op.equals("unmountdev"))
       {
           // check device type
           if (type != null &&
           type.equals("tape"))
           {
               if (op.equals("borrow") ||
                   op.equals("return"))
               {
                   obCommand.append(this.escapeShellArg(device));
                   obCommand.append(" ");      // spc out.
               }
               else
               {
                   obCommand.append("-D");
                   obCommand.append(" ");      // spc out.
                   obCommand.append(this.escapeShellArg(device));
                   obCommand.append(" ");      // spc out.
               }
       }
       else
       {
                   obCommand.append("-L");
           obCommand.append(" ");      // spc out.
                   obCommand.append(this.escapeShellArg(device));
           obCommand.append(" ");      // spc out.
       }
       }

                // Only the three known import choices add an option. Other values are ignored.
                if (importOpt != null &&
           importOpt.length() > 0)
           {
                if (importOpt.equals("importdevice"))
                {
               obCommand.append("--import");
                       obCommand.append(" ");
            }
            else if (importOpt.equals("identifydevice"))
            {
                   obCommand.append("--identify");
                       obCommand.append(" ");
            }
            else if (importOpt.equals("unlabeldevice"))
            {
                   obCommand.append("--unlabel");
                       obCommand.append(" ");
            }
           }



       if (force != null &&
           force.length() > 0)
       {
           obCommand.append("--force");
                   obCommand.append(" ");
       }

       // send the obtaropt for tape operations
       if (obtaropt != null &&
           obtaropt.length() > 0)
       {
           obCommand.append("--obtaropt");
        obCommand.append(" ");
        obCommand.append(this.escapeShellArg(obtaropt));
            obCommand.append(" ");
       }

       if (read != null &&
           read.length() > 0)
       {
           obCommand.append("--read");
                   obCommand.append(" ");
       }

       if (write != null &&
           write.length() > 0)
       {
           obCommand.append("--write");
                   obCommand.append(" ");
       }

       if (overwrite != null &&
           overwrite.length() > 0)
       {
           obCommand.append("--overwrite");
                   obCommand.append(" ");
       }

       if (unload != null &&
           unload.length() > 0)
       {
           obCommand.append("--unload");
                   obCommand.append(" ");
       }

       if (unmount != null &&
           unmount.length() > 0)
       {
           obCommand.append("--unmount");
                   obCommand.append(" ");
       }
        if (norewind != null &&
       norewind.length() > 0)
       {
           obCommand.append("--norewind");
                   obCommand.append(" ");
       }

       if (req != null &&
           req.length() > 0)
       {
           obCommand.append("--req");
                   obCommand.append(" ");
       }

        if (mount != null &&
           mount.length() > 0)
       {
           obCommand.append("--mount");
                   obCommand.append(" ");
           obCommand.append(this.escapeShellArg(mount));
                   obCommand.append(" ");
       }

        // These are bare words, not options, and their position after the option flags is part of
        // the command.
        if (unknown != null &&
       unknown.length() > 0)
       {
           obCommand.append("unknown");
                   obCommand.append(" ");
       }

       if (unlabeled != null &&
           unlabeled.length() > 0)
       {
           obCommand.append("unlabeled");
                   obCommand.append(" ");
       }

       // The clean operation is added only when all five values are set. The counts are taken from
       // att1 and att2, not from uses and maxuses.
       if (clean != null &&
           clean.length() > 0 &&
           uses != null &&
           uses.length() > 0 &&
           att1 != null &&
           att1.length() > 0 &&
           maxuses != null &&
           maxuses.length() > 0 &&
           att2 != null &&
           att2.length() > 0)
       {
           obCommand.append("clean");
                   obCommand.append(" ");
                   obCommand.append("--uses");
                   obCommand.append(" ");
           obCommand.append(this.escapeShellArg(att1));
                   obCommand.append(" ");
           obCommand.append("--maxuses");
                   obCommand.append(" ");
           obCommand.append(this.escapeShellArg(att2));
                   obCommand.append(" ");
       }

       // --use also takes its value from att1, so it shares that value with the clean counts.
       if (use != null &&
           use.length() > 0 && att1 != null &&
           att1.length() > 0)
       {
           obCommand.append("--use");
                   obCommand.append(" ");
           obCommand.append(this.escapeShellArg(att1));
                   obCommand.append(" ");
       }

       if (vid != null &&
           vid.length() > 0)
       {
           obCommand.append("--volume");
                   obCommand.append(" ");
           obCommand.append(this.escapeShellArg(vid));
                   obCommand.append(" ");
       }

       if (bc != null &&
           bc.length() > 0)
       {
           obCommand.append("--barcode");
                   obCommand.append(" ");
           obCommand.append(this.escapeShellArg(bc));
                   obCommand.append(" ");
       }

       // The remaining values are positional and keep the order se, iee, vol, se_dest.
       if (se != null &&
           se.length() > 0)
       {
           obCommand.append(this.escapeShellArg(se));
                   obCommand.append(" ");
       }
                if (iee != null &&
           iee.length() > 0)
       {
           obCommand.append(this.escapeShellArg(iee));
                   obCommand.append(" ");
       }


       if (vol != null &&
           vol.length() > 0)
       {
           obCommand.append(this.escapeShellArg(vol));
                   obCommand.append(" ");
       }

        if (se_dest != null &&
           se_dest.length() > 0)
       {
           obCommand.append(this.escapeShellArg(se_dest));
                   obCommand.append(" ");
       }

        // mount and unmount take the device as the last argument
        if (op != null &&
           (op.equals("mountdev") || op.equals("unmountdev")))
       {
           obCommand.append(this.escapeShellArg(device));
                   obCommand.append(" ");
       }

       m_command = obCommand.toString();
   }





   /**
    * Returns a list of all devices (for all device types).
    * @return list <code>ArrayList</code>
    */
    protected ArrayList getObDeviceNames()
    {

       StringBuffer obCommand = new StringBuffer(obCLIPath);
       obCommand.append(" ");      // spc out.
       obCommand.append("--gui");
       obCommand.append(" ");      // spc out.
       obCommand.append("--user");
       obCommand.append(" ");      // spc out.
       obCommand.append(this.escapeShellArg(obUsername));  // user name
       obCommand.append(" ");      // spc out.
       obCommand.append("ls");
       obCommand.append("dev");
       obCommand.append(" ");      // spc out.
       obCommand.append("--short");
       obCommand.append(" ");      // spc out.

       ArrayList results = runObCommand(obCommand.toString());

        String errorCode  = (String)results.get(0);
        // check for a valid response
        if (!errorCode.equals("0"))
        {
            return handleRemoteOpError(results);
        }
        return this.handleOBError(results);
    }

    public StringBuffer getObResDevCommand()
    {
        StringBuffer obCommand = new StringBuffer(obCLIPath);
        obCommand.append(" ");      // spc out.
        obCommand.append("--gui");
        obCommand.append(" ");      // spc out.
        obCommand.append("--user");
        obCommand.append(" ");      // spc out.
        obCommand.append(this.escapeShellArg(obUsername));  // user name
        obCommand.append(" ");      // spc out.
        obCommand.append("ls");
        obCommand.append("dev");
        obCommand.append(" ");      // spc out.
        obCommand.append("--type");
        obCommand.append(" ");      // spc out.
        obCommand.append("tape");
        obCommand.append(" ");      // spc out.
        obCommand.append("--long");
        obCommand.append(" ");      // spc out.
        obCommand.append("--description");
        return obCommand;
    }

    /**
     * getObResDev method is used for getting RESERVED device list
     * @return results <code>ArrayList</code>
     */
    public ArrayList getObResDev()
    {

        StringBuffer obCommand = this.getObResDevCommand();

        ArrayList commandOutput = runObCommand(obCommand.toString());

        String errorCode  = (String)commandOutput.get(0);
        // check for a valid response
        if (!errorCode.equals("0"))
        {
       return handleRemoteOpError(commandOutput);
        }

        // parse the tape drive listing
        return this.parseResList(this.handleOBError(commandOutput));
    }

    public ArrayList getTapeDrives()
    {
        ArrayList listTapeDrives = null;

                // list the drives without the extra host entries
                m_includeDeviceHost = false;
        listTapeDrives = this.getObResDev();
                m_includeDeviceHost = true;
        return listTapeDrives;
    }

    public ArrayList parseResList(ArrayList commandOutput)
    {
        //Create a return ArrayList
        ArrayList results = new ArrayList();

        //Create hosts ArrayList
        ArrayList hosts = new ArrayList();

        String first_host = null;
        String added = null;
        String cat   = null;

        StringBuffer desc = null;

        DevicesItem item = null;

        for(int i = 0; i < commandOutput.size(); i++)
        {
            //Get the command Output
            String sTmp = (String)commandOutput.get(i);

            // check to make sure there is data
            if (sTmp != null && sTmp.length() > 1)
            {
                // Lines without a colon are skipped here.
                if(sTmp.indexOf(":") != -1)
                {
                    String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
                    String sValue = (sTmp.substring(sTmp.indexOf(":") + 1)).trim();

                    if(sName != null && sValue != null)
                    {

            // A device header is a name with an empty value that is not one of the sub-section
            // headers.
            if (sValue.length() == 0 &&
                        sName.length() > 0 &&
                        sName.indexOf("Reservation") == -1 &&
                        sName.indexOf("Inquiry data") == -1 &&
                        sName.indexOf("Use list") == -1 &&
                        sName.indexOf("Attachment") == -1)
                    {
          item = new DevicesItem();
          item.setName(sName);
                        first_host     = null;
                        desc           = new StringBuffer();
            } // beginning of a new device
            else if (sName.equals("Library"))
            {
               item.setLibrary(sValue);
            } // Library
            else if (sName.equals("DTE"))
            {
               item.setDTE(sValue);
            } // DTE
            else if (sName.equals("Vendor"))
            {
                     desc.append(sValue);
            } //Vendor
            else if (sName.equals("Product"))
            {
                     desc.append(" ");
                     desc.append(sValue);
              item.setVendor(desc.toString());
          } //Product
                    else if (sName.equals("Firmware"))
            {
                     desc.append(" ");
                     desc.append(sValue);
              // The type shows vendor, product and firmware joined with spaces. This relies on
              // Vendor coming before Product and Firmware in the listing.
              item.setType(desc.toString());
                     item.setFirmware(sValue);
            }
            else if (sName.equals("Device type"))
            {
                    // skip devices that are not tape drives
                    if (sValue.indexOf("tape") == -1)
                    {
                      item = null;
                    }
            } //Type
            else if (sName.equals("Host"))
            {
                if(item != null)
                {
            DevicesItem li = null;

              // A drive is added to the results on its first Host line, so drives without a Host
              // line are not listed.
              if (results.indexOf(item) == -1)
            {
                results.add(item);
            }

                  // A host already seen for an earlier device adds an "@host" entry when host
                  // entries are included. The "added" variable keeps the same host from being
                  // added twice in a row.
                  if(hosts.indexOf(sValue) != -1 &&
              m_includeDeviceHost)
            {
                    String htmp = "@"+sValue;

                 li  = new DevicesItem();
                      li.setName(htmp);

                    String lType = obBundle.getString("OB_BKWIZ_DEV_HOST");
                    lType = lType + sValue;
            li.setType(lType);

                    if(added == null || !added.equals(sValue))
                    {
                        added = sValue;

              if(li.getHost() != null)
              {
                  li.setHost(li.getHost()+","+sValue);
                }
              else
              {
                      li.setHost(sValue);
                }
              results.add(li);
                    }
            }

              if(hosts.indexOf(sValue) != -1)
            {
                    if(item.getHost() != null)
                    {
                item.setHost(item.getHost()+","+sValue);
            }
                    else
                    {
                item.setHost(sValue);
            }
              }
              else
                {
                   hosts.add(sValue);

                   if(item.getHost() != null)
                   {
                   item.setHost(item.getHost()+","+sValue);
                    }
                   else
                   {
                     item.setHost(sValue);
                        }
               }


                  // The first host of a drive is remembered. Each later host adds a "name@host"
                  // entry whose host is the first one.
                  if(first_host == null)
                    {
                        first_host = sValue;
                    }
              else
            {

                if(m_includeDeviceHost)
                {
                  String dhtmp = item.getName() + "@" + sValue;

                  li  = new DevicesItem();
                        li.setName(dhtmp);

                        dhtmp = obBundle.getString("OB_BKWIZ_NDMP_DEV");
                        dhtmp = dhtmp + sValue;
                 li.setType(dhtmp);

                    li.setHost(first_host);
                    results.add(li);

            // The "name@first_host" entry is added once per drive. cat holds the drive name, and
            // it is compared with the current drive name.
            if(cat == null || !cat.equals(item.getName())) {

            String dhtmp1 = item.getName() + "@" + first_host;
            li  = new DevicesItem();
                  li.setName(dhtmp1);

                        dhtmp1 = obBundle.getString("OB_BKWIZ_NDMP_DEV");
                        dhtmp1 = dhtmp1 + sValue;
                        li.setType(dhtmp1);

                        cat = item.getName();
                        li.setHost(first_host);
                        results.add(li);
                    }
                    }
              }
             }
                }//if
              }//if
            } //if:
            }
          } //for
        return results;
    }

    /**
     * A test for uninitialized device lists.
     * @return boolean
     */
    public boolean deviceListNull()
    {
        if (m_devices == null)
        {
            // devices have not been initialized yet
            return true;
        }
        else
        {
            // devices exist
            return false;
        }
    }


    /**
     * Allocates and populates the list of devices for this target. Calling this
     * method will initialize the member <code>m_devices</code> to a value based
     * on whether or not the previous query was for problem devices or not.
     * @return devices <code>ArrayList</code>
     */
    public ArrayList getSelectedDevices()
    {
        // if the devices are undefined, initialize a new array
        if (m_all_devices == null ||
            m_active_devices == null ||
            m_pd_devices == null)
        {
            // initialize the entire all device list
            initializeDevices();
        }

        // check to see which filter to apply
        if (m_pd_query_status)
        {
            // return only the problem devices
            m_devices = new DevicesItem[m_pd_devices.length];

            for (int i = 0; i<m_pd_devices.length; i++)
            {
                m_devices[i] = m_pd_devices[i];
            }
        }
        else if (m_active_query_status)
        {
            // return only the active devices
            m_devices = new DevicesItem[m_active_devices.length];

            for (int i = 0; i<m_active_devices.length; i++)
            {
                m_devices[i] = m_active_devices[i];
            }
        }
        else
        {
            // return all devices
            m_devices = new DevicesItem[m_all_devices.length];

            for (int i = 0; i<m_all_devices.length; i++)
            {
                m_devices[i] = m_all_devices[i];
            }
        }

        // create an arraylist for returning object
        ArrayList m_devs = new ArrayList();

        // add the array items to the arraylist
        for (int i = 0; i<m_devices.length; i++)
        {
            m_devs.add(m_devices[i]);
        }

        return m_devs;
    }


    /**
     * Method for checking value of the method attribute of the same name.
     * @return boolean
     */
    public boolean getActiveQueryStatus()
    {
        return m_active_query_status;
    }


    /**
     * Method for setting the value of the method attribute of the same name.
     * @param b boolean value
     */
    public void setActiveQueryStatus(boolean b)
    {
        m_active_query_status = b;
    }


    /**
     * Method for checking value of the method attribute of the same name.
     * @return boolean
     */
    public boolean getPDQueryStatus()
    {
        return m_pd_query_status;
    }


    /**
     * Method for setting the value of the method attribute of the same name.
     * @param b boolean value
     */
    public void setPDQueryStatus(boolean b)
    {
        m_pd_query_status = b;
    }


    /**
     * Method for checking value of the method attribute of the same name.
     * @return int
     */
    public int getAllDeviceCount()
    {
        if (m_all_devices == null)
        {
            return 0;
        }
        else
        {
            return m_all_devices.length;
        }
    }


    /**
     * Has no effect; the count is taken from the device list.
     * @param i int value
     */
    public void setAllDeviceCount(int i)
    {
    }


    /**
     * Method for checking value of the method attribute of the same name.
     * @return int
     */
    public int getProblemDeviceCount()
    {
        // Returns 0 before initialization. Afterwards it returns the stored count, which can
        // differ from the array length.
        if (m_pd_devices == null)
        {
            return 0;
        }
        return m_prob_device_ct;
    }


    /**
     * Method for setting the value of the method attribute of the same name.
     * @param i int value
     */
    public void setProblemDeviceCount(int i)
    {
        m_prob_device_ct = i;
    }


    /**
     * Method for checking value of the method attribute of the same name.
     * @return int
     */
    public int getActiveDeviceCount()
    {
        if (m_active_devices == null)
        {
            return 0;
        }
        return m_active_device_ct;
    }


    /**
     * Method for setting the value of the method attribute of the same name.
     * @param i int value
     */
    public void setActiveDeviceCount(int i)
    {
        m_active_device_ct = i;
    }


    /**
     * Controls the device query flow, determining which query type to perform.
     * @return boolean
     */
    public boolean mustResetForAll()
    {
        // Reset is needed when a filtered query was last in effect and all devices are wanted.
        if (!m_pd_query_status && !m_active_query_status)
        {
            // device set is current
            return false;
        }
        else
        {
            // reset necessary
            return true;
        }
    }


    /**
     * Controls the device query flow, determining which query type to perform.
     * @return boolean
     */
    public boolean mustResetForActive()
    {
        // Active devices need a reset unless the active query is the only filter in effect.
        if (!m_pd_query_status && !m_active_query_status)
        {
            // reset needed
            return true;
        }
        else if (m_pd_query_status)
        {
            // reset needed
            return true;
        }
        else
        {
            // reset not needed
            return false;
        }
    }


    /**
     * Controls the device query flow, determining which query type to perform.
     * @return boolean
     */
    public boolean mustResetForProblem()
    {
        // Problem devices need a reset unless the problem filter is in effect. An active flag set
        // alongside it still forces a reset.
        if (!m_pd_query_status && !m_active_query_status)
        {
            // reset needed
            return true;
        }
        else if (m_active_query_status)
        {
            // reset needed
            return true;
        }
        else
        {
            // reset not needed
            return false;
        }
    }


    /**
     * Ensures all libraries needed for hierarchical display of the data appear
     * in each class of devices.
     * @param sourceList subset device list
     * @param allList super set of all devices
     * @return devices subset
     */
    private Vector ensureLibIsPresent(Vector sourceList, Vector allList)
    {
        // Both sources are keyed by device name, so a library is recognised by name alone.
        Hashtable sourceHash = this.getDeviceHash(sourceList);
        Hashtable allHash = this.getDeviceHash(allList);

        // add the libraries of the source devices that are missing
        for(int i = 0; i < sourceList.size(); i++)
        {
            DevicesItem item = (DevicesItem) sourceList.get(i);
            // A device whose library is already in the subset, or which has no library, adds
            // nothing. Example: drives tape1 and tape2 in library lib1 add lib1 once.
            if (item.getLibrary() != null && sourceHash.get(item.getLibrary()) == null)
            {
                // this is a library not currently in the hash of source devices
                DevicesItem lib = (DevicesItem) allHash.get(item.getLibrary());
                // Only libraries the full listing knows are looked up here. The entry is stored
                // under its own name, so a later device in the same library finds it and does not
                // add it again.
                sourceHash.put(lib.getName(), lib);
            }
        }

        // create a new vector of the values
        Vector retval = new Vector();
        // The result follows Hashtable order, not listing order. Devices that share a name
        // collapse into one entry. Callers must not rely on the order of the returned devices.
        Enumeration theEnum = sourceHash.elements();
        for(int i = 0; theEnum.hasMoreElements(); )
        {
            retval.add(theEnum.nextElement());
        }
        return retval;
    }


    /**
     * Builds a Hashtable of the elements in <code>list</code>, keyed by name.
     * @param list DevicesItems  <code>Vector</code>
     * @return Hashtable
     */
    private Hashtable getDeviceHash(Vector list)
    {
        // Null items are skipped. A later item with the same name replaces an earlier one.
        Hashtable map = new Hashtable(list.size());

        if (list != null && list.size() != 0)
        {
            // go through the list and build a map
            for (int i=0; i < list.size(); i++)
            {
                // get the item from the list
                DevicesItem item = (DevicesItem)list.get(i);
                if (item != null)
                {
                    // add the item to the hash
                    map.put(item.getName(), item);
                }
            }
        }

        return map;
    }

    /**
    * Returns the device listing output parsed by the last device initialization.
    * @return ArrayList
    */
    public ArrayList getCommandOutput()
    {
       return m_command_output;
    }


    /**
     * Obtains the selected devices of a target.
     * @param targetname target name
     * @param targettype target type
     * @param deviceStatusFilter query filter (problem, active, anything else for all)
     * @return devices <code>ArrayList</code>
     */
        public ArrayList getSelectedDevices(String targetname, String targettype, String deviceStatusFilter)
    {
        //-------------------------------------------------------
        //First read the embedded metrics to get all the devices.
        //appropriately divide them into all devices, pd devices,
        //and active devices

         // if the devices are undefined, initialize a new array
        if (m_all_devices == null || m_active_devices == null || m_pd_devices == null)
        {
            // initialize the entire all device list
            initializeDevices(targetname, targettype);
        }


        //---------------------------------------------
        // check to see which filter to apply
        if (deviceStatusFilter.equals("problem"))
        {
            // return only the problem devices
            m_devices = new DevicesItem[m_pd_devices.length];

            for (int i = 0; i<m_pd_devices.length; i++)
            {
                m_devices[i] = m_pd_devices[i];
            }
        }
        else if (deviceStatusFilter.equals("active"))
        {
            // return only the active devices
            m_devices = new DevicesItem[m_active_devices.length];

            for (int i = 0; i<m_active_devices.length; i++)
            {
                m_devices[i] = m_active_devices[i];
            }
        }
        else
        {
            // return all devices
            m_devices = new DevicesItem[m_all_devices.length];

            for (int i = 0; i<m_all_devices.length; i++)
            {
                m_devices[i] = m_all_devices[i];
            }
        }


        //--------------
        // create an arraylist for returning object
        ArrayList m_devs = new ArrayList();

        // add the array items to the arraylist
        for (int i = 0; i<m_devices.length; i++)
        {
            m_devs.add(m_devices[i]);
        }

        return m_devs;
    }


    /**
     * Builds the arrays of all, problem and active devices from the device
     * metrics of a target.
     * @param targetname target name
     * @param targettype target type
     */
    private void initializeDevices(String targetname, String targettype)
    {

        // new vector for all devices
        Vector ahVector = new Vector();
        // new vector for problem devices
        Vector pdVector = new Vector();
        // new vector for active devices
    Vector activeVector = new Vector();

        DevicesItem item = null;

        String lComponent = null;
        String lHost      = null;

        boolean isProblemDevice = true;
        boolean itemIsActive = false;

        // flag to indicate inclusion in the problem devices vector
        int f_in = 0;

        // flag to indicate 'first' item
        int f_looper = 0;

        //Get the metrics
        ArrayList commandOutput = getDeviceMetrics(targetname, targettype);

        String prev_key = "";
        // A null metric list gives empty arrays rather than an exception.
        for (int i = 0; commandOutput != null && i < commandOutput.size(); i++)
        {
            //Get the command Output
            MetricItem metric = (MetricItem) commandOutput.get(i);

            String sKey = metric.getKey();
            String sName = metric.getName();
            String sValue = metric.getValue();

            // test for beginning of a device group (different key)
            if (sKey != null && sKey.length() > 0 && !sKey.equals(prev_key))
            {
                //Append the present problem device.
                if(item != null && isProblemDevice)
                {
                    pdVector.add(item);
                }
                else
                {
                    // reset the flag for the next device
                    isProblemDevice = true;
                }

                if(item != null && itemIsActive)
                {
                    activeVector.add(item);
                    itemIsActive = false;
                }

                if(item != null)
                {
                    ahVector.add(item);
                }

                // write the name of the device and create the item
                item = new DevicesItem();
                this.initDevicesItem(item);
                item.setName(sKey);

                prev_key = sKey;
            } // new device

            // Rows with an empty or null value are ignored, so a blank metric cannot overwrite a
            // default from initDevicesItem.
            if (sValue != null && sValue.length() != 0)
            {
                // In metric data the DTE is reported under the name "Slot".
                if (sName.equals("Slot"))
                {
                    // set the DTE value
                    item.setDTE(sValue);
                } // DTE
                else if (sName.equals("Library"))
                {
                    // set the library value
                    item.setLibrary(sValue);
                } //Lib
                else if (sName.equals("Type"))
                {
                    if(sValue.equals("tape"))
                        item.setType("drive");
                    else
                        item.setType(sValue);
                } //Type
                else if (sName.equals("Mediaserver"))
                {
                    // set the host value
                    item.setHost(sValue);
                } //Mediaserver
                else if (sName.equals("Vendor"))
                {
                    // set the vendor value
                    item.setVendor(sValue);
                } //Vendor
                else if (sName.equals("Firmware"))
                {
                    // set the firmware value
                    item.setFirmware(sValue);
                } //Firmware
                else if (sName.equals("Component"))
                {
                    lComponent = sValue;
                }

                else if (sName.equals("Host"))
                {
                    lHost = sValue;
                }
                else if (sName.equals("Process"))
                {
                    // store some info to create a state message
                    StringBuffer msg = new StringBuffer(obBundle.getString("IN_USE_BY"));
                    msg.append(" ");
                    msg.append(lComponent);
                    msg.append(" (");
                    msg.append(obBundle.getString("PID"));
                    msg.append(" ");
                    msg.append(sValue);
                    msg.append(") ");
                    msg.append(obBundle.getString("ON"));
                    msg.append(" ");
                    msg.append(lHost);
                    item.setState(msg.toString());
                } //Process
                else if (sName.equals("Cleanreq"))
                {
                    // if cleaning is necessary, change the message
                    if (sValue.equals("yes"))
                    {
                        item.setClean("Cleaning required");
                    }
                } //Cleaning
                else if (sName.equals("Status"))
                {

                    // a "yes" or "no" status means the device is not a problem device
                    if (sValue.equals("yes") ||
                        sValue.equals("no"))
                    {
                        isProblemDevice = false;
                    }

                    // send the value as status
                    if (sValue.equals("yes"))
                        item.setStatus("In service");
                    else if (sValue.equals("no"))
                        item.setStatus("Not in service");
                    else
                        item.setStatus(sValue);
                } //In service
                else if (sName.equals("Active") && sValue.equals("1"))
                {
                    itemIsActive = true;
                } //Active
            }

        }

        //Append the final problem device.
        if (item != null && isProblemDevice)
        {
            pdVector.add(item);
        }

        //Append the final active device.
        if (item != null && itemIsActive)
        {
            activeVector.add(item);
        }


        //Append the final device.
        if (item != null)
        {
            ahVector.add(item);
        }


        // now assign these values to the object accessible to user
        m_active_device_ct = activeVector.size();

        // As in the listing parser, counts are taken before libraries are added.
        // getProblemDeviceCount can therefore be lower than the array length.
        m_prob_device_ct   = pdVector.size();

        pdVector = ensureLibIsPresent(pdVector, ahVector);
        activeVector = ensureLibIsPresent(activeVector, ahVector);

        m_all_devices    = new DevicesItem[ahVector.size()];
        m_pd_devices     = new DevicesItem[pdVector.size()];
        m_active_devices = new DevicesItem[activeVector.size()];

        ahVector.copyInto(m_all_devices);
        pdVector.copyInto(m_pd_devices);
        activeVector.copyInto(m_active_devices);

    } // initializeDevices method


    /**
    * Retrieves the "DeviceList" metrics of a target.
    *
    * @param  targetname  target name
    * @param  targettype  target type
    * @return list of <code>MetricItem</code>s
    */
    private ArrayList getDeviceMetrics(String targetname, String targettype)
            {
        // retrieve the metrics to display
        return TargetObject.getTargetMetrics(this.repConn, targetname, targettype, "DeviceList", this.m_logger);
        }


    /**
     * This is null until the listing parser has run.
     */
    public ArrayList  getMediaservers()
    {
        return m_media_servers;
        }


    /**
     * Only the listing parser sets these names. After metric initialization they are still null.
     */
    public String[] getDeviceNames()
    {
        return m_device_names;

        }



}

// end of DeviceObject.java
// Local variables:
// c-indentation-style: java
// c-basic-offset: 4
// End:
