/*
 * Supplies the English help, usage and prompt text for a command-line SSH user-equivalence setup
 * script as a Java resource bundle. Callers look up one message per key through the ResourceBundle
 * API. ListResourceBundle obtains every key and value pair by calling getContents. Most values
 * embed ANSI escape sequences, where ESC [1m turns bold on and ESC [0m resets it, so section
 * titles and option names render bold on a terminal. Several values contain numbered placeholders
 * such as {0} that the bundle never fills itself.
 */
package oracle.sysman.prov.ssh.resources;

import java.util.ListResourceBundle;

/**
 * Each row of the shared contents array is a pair: a String key, then its message.
 * ResourceBundle.getString(key) on this bundle returns the matching message. If a key is absent
 * here, lookup goes to any parent bundle and ends in MissingResourceException. Locale-specific
 * bundles following the ResourceBundle naming convention (base name plus a locale suffix) can
 * override messages key by key. The bundle returns contents itself rather than a copy, so changing
 * an element changes the text for every later lookup. Doubled backslashes in the Java literals
 * print as single ones, so "C:\\cygwin\\.ssh" is shown as C:\cygwin\.ssh. USAGE expects the caller
 * to supply arguments {0} through {22}, and USAGE_EXAMPLE, HELP1, EXVERIFY_HELP and SEEALSO use
 * {0} for the script name.
 */
public class RuntimeRes extends ListResourceBundle
{
  /** Returns a two dimensional array containing the possible keys as the first element and the corresponding values as the second element */
  public Object[][] getContents()
  { return contents; }

  /** Key and corresponding message */
  static final Object[][] contents = 
  {
    {"USAGE","\n\u001b[1mUSAGE:\u001b[0m\n"+
    "\t {0} {1} <user name> {2} \"<space separated hostlist>\" | {3} " +
    "<absolute path of cluster configuration file>  [{4} <user for " +
    "which setup need to be done on the local machine, eg, {5}> [{6} " +
    "<group, which the user specified in asUser belongs to>] {7} " +
    "<windows style full path of dir where keys should be generated " +
    "on the local machine for asUser>] [ {8} ] [{9}] [{10} " +
    "<absolute path of logfile> ] [{11}] [{12}] [{13}] [{14}] [{15} " +
    "<platform id (linux:{16}, solaris:{17}, msplats:{18}>] [{19} " +
    "<obfuscated password>] [{20}] [{21} <unix,win>] [{22}]"
    },
    {"USAGE_EXAMPLE","\n\u001b[1mExamples\u001b[0m\n"+
    "\tLocal Platform = Unix\n" +
    "\t{0} -user pat -hosts shell.isp.com\n" +
    "\t{0} -user pat -hosts \"shell.isp.com shell1.isp.com\"\n" +
    "\t{0} -user pat -hosts shell.isp.com -remotePlatform 453\n" +
    "\n\tLocal Platform = Windows\n "+
    "\t{0} -user pat -asUser SYSTEM -asUserGrp root -sshLocalDir \"C:\\cygwin"+
    "\\.ssh\" -localPlatformGrp win -hosts shell.isp.com \n" +
    "\t{0} -user pat -asUser SYSTEM -asUserGrp root -sshLocalDir \"C:\\cygwin" +
    "\\.ssh\" -localPlatformGrp win -hosts \"shell.isp.com shell1.isp.com\" \n" +
    
    " " + "\tNOTE: Please specify the paths in double quotes.\n"},

    {"HELP1","\u001b[1mName:\u001b[0m\n"+
    "\t {0} " + "" +
    "- To setup SSH user equivalence from local host to the specified remote" +
    " hosts. "},
    
    {"DESCRIPTION_HELP","\n\u001b[1mDescription:\u001b[0m\n"+
    "\t This script will setup SSH user Equivalence between local host and specified" +
    " remote Hosts;\n\t post which you would be able to execute" +
    " commands on remote Hosts without providing any password or confirmation.\n" },
    
    {"USER_HELP","\t\u001b[1m-user\u001b[0m\n\t\t User on remote hosts.\n"},
    
    {"HOSTS_HELP","\t\u001b[1m-hosts\u001b[0m\n\t\t Space separated remote hosts list.\n"},
    
    {"HOSTFILE_SHORT_HELP","\t\u001b[1m-hostfile\u001b[0m\n\t\t File containing remote" +
    " hosts name/IP to setup SSH user equivalence\n"},
    
    {"HOSTFILE_HELP","\t\u001b[1m-hostfile\u001b[0m\n\t\tThe user can specify the host names " +
     "either through the -hosts option or by specifying the absolute path of a " +
     "cluster configuration file. A sample host file contents are below: \n" +
     "   node1.example node1int.example 10.1.0.0 node1v.example  -\n" +
     "   node2.example node2int.example 10.1.0.1 node2v.example  -\n" +
     "The first column in each row of the host file will be used as the host name.\n"},
     
    {"USEPASSPHRASE_HELP","\t\u001b[1m-usePassphrase\u001b[0m\n\t\t The user wants to set up passphrase to encrypt the private key on the local host.\n"},
     
    {"ASUSER_HELP","\t\u001b[1m-asUser\u001b[0m\n\t\t User, on local machine, for which ssh equivalence need to be set. eg: SYSTEM.\n"},
         
    {"ASUSERGRP_HELP","\t\u001b[1m-asUserGrp\u001b[0m\n\t\t Group, which the user specified in asUser belongs to, eg: SYSTEM belongs to the group root.\n"},

    {"SSHLOCALDIR_SHORT_HELP","\t\u001b[1m-sshLocalDir\u001b[0m\n\t\t Directory where keys should be generated on local machine" +
        "for asUser.\n"},
         
    {"SSHLOCALDIR_HELP","\t\u001b[1m-sshLocalDir\u001b[0m\n\t\t Directory where keys should be generated on the local " +
    "machine for asUser. The path should be a windows style absolute path. " +
    "Specify the path in double quotes. Example: -sshLocalDir \"C:\\cygwin" +
    "\\.ssh\". The value \"C:\\cygwin\" can be found from the registry " +
    "\"HKEY_LOCAL_MACHINE\\Software\\Cygnus Solutions\\Cygwin\\mounts v2" +
    "\\/\".\n"
        },
        
     {"HOMEDIR_SHORT_HELP","\t\u001b[1m-homeDir\u001b[0m\n\t\t Windows style full path of home directory of " +
        "current user.\n"},
         
           {"HOMEDIR_HELP","\t\u001b[1m-homeDir\u001b[0m\n\t\t Windows style full path of home directory of " +
        "the current user. The value of /home can be found from the registry " +
        "\"HKEY_LOCAL_MACHINE\\Software\\Cygnus Solutions\\Cygwin\\mounts v2" +
        "\\/home\". Specify the path in double quotes. Example: -homeDir" +
        " \"C:\\Documents And Settings\\jdoe\".\n"
        },

    {"SHARED_SHORT_HELP","\t\u001b[1m-shared\u001b[0m\n\t\t Home directory is shared across specified remote Hosts.\n"},
    
    {"SHARED_HELP","\t\u001b[1m-shared\u001b[0m\n\t\t "+
    " In case the user on the remote host has its home directory NFS mounted " +
    "or shared across the remote hosts, this script should be used with " +
    "-shared option. \n  It is possible for the user to determine whether a " +
    "user's home directory is shared or non-shared. Let us say we want to " +
    "determine that user user1's home directory is shared across hosts A, " +
    "B and C.\n"+
    " Follow the following steps:\n"+
    "    1. On host A, touch ~user1/checkSharedHome.tmp\n"+ 
    "    2. On hosts B and C, ls -al ~user1/checkSharedHome.tmp\n" + 
    "    3. If the file is present on hosts B and C in ~user1 directory and\n" + 
    "       is identical on all hosts A, B, C, it means that the user's home \n" + 
    "       directory is shared.\n" + 
    "    4. On host A, rm -f ~user1/checkSharedHome.tmp\n" +
    " In case the user accidentally passes -shared option for non-shared homes or " +
    "viceversa,SSH equivalence would only be set up for a subset of the hosts. "+
    "The user would have to re-run the setup script with the correct option to rectify "+
    "this problem.\n"
    },
    
    {"REMOTEPLATFORM_SHORT_HELP","\t\u001b[1m-remotePlatform\u001b[0m\n\t\t Remote Hosts platform ID.\n"},

    {"REMOTEPLATFORM_HELP","\t\u001b[1m-remotePlatform\u001b[0m\n\t\t It is necessary to specify this option if the remote platform is not same" +
    " as the local platform. You need to specify the platform id of the remote " +
    "platform. The platform ids of the supported platforms is present in the " +
    "platforminfo.properties file.\n"},
    
    {"LOCALPLATFORMGRP_HELP","\t\u001b[1m-localPlatformGrp\u001b[0m\n\t\t It is necessary to " +
        "specify this option if the local platform is windows: win. The " +
        "default value of this option is: unix.\n"},
    
    {"ADVANCED_SHORT_HELP","\t\u001b[1m-advanced\u001b[0m\n\t\t Setup SSH user Equivalence between local host"+
    " and remote Nodes and across the remote Hosts.\n"},
    
    {"ADVANCED_HELP","\t\u001b[1m-advanced\u001b[0m\n\t\t "+
    " Specifying the -advanced option on the command line would result in SSH "+
    " user equivalence being setup among the remote hosts which means that SSH "+
    "can be used to run commands on one remote host from the other remote host"+
    " or copy files between the remote hosts without being prompted for passwords"+
    " or confirmations.\n"},

    {"CONFIRM_SHORT_HELP","\t\u001b[1m-confirm\u001b[0m\n\t\t Don't prompt for changing permissions of ~/.ssh folder.\n"},
    
    {"CONFIRM_HELP","\t\u001b[1m-confirm\u001b[0m\n\t\t The script would remove write permissions on the remote " + 
    "hosts for the user home directory and " + 
    "~/.ssh directory for \"group\" and \"others\". This is an SSH requirement. " + 
    "The user would be explicitly informed about this by the script and prompted to " + 
    "continue. In case the user presses no, the script would exit. In case the user does " + 
    "not want to be prompted, he can use -confirm option.\n"+
    "As a part of the setup, the script would use SSH to create files within " +
    "~/.ssh directory of the remote node and to setup the requisite permissions. " +
    "The script also uses SCP to"+
    "copy the local host public key to the remote hosts so that the remote " +
    "hosts trust the local host for SSH. At the time, the script performs these " +
    "steps, SSH user equivalence has not been completely setup "+ 
    " hence the script would prompt the user for the remote host password.\n"},
    
    {"VERIFY_SHORT_HELP","\t\u001b[1m-verify\u001b[0m\n\t\t Verify that SSH setup is done from Local host to specified remote" +
    " Hosts.\n"},
    
    {"VERIFY_HELP","\t\u001b[1m-verify\u001b[0m\n\t\t "+
    "-verify option means that the user just wants to verify whether SSH has "+
    "been set up. In this case, the script would not setup SSH but would only "+
    "check whether SSH user equivalence has been setup from the local host to "+
    "the remote hosts. The script would run the date command on each remote host using SSH. "+
    "In case the user is prompted for a password or sees a warning message for "+
    "a particular host, it means SSH user equivalence has not been setup "+
    "correctly for that host. "+
    " In case the -verify option is not specified, the script would setup SSH and then do "+
    "the verification as well.\n"},
    
    {"EXVERIFY_SHORT_HELP","\t\u001b[1m-exverify\u001b[0m\n\t\t Verfiy that SSH setup is done from Local" +
    " Host to specified remote Hosts and also across remote Hosts. Should be used along with -advanced option.\n "},
    
    {"EXVERIFY_HELP","\t\u001b[1m-exverify\u001b[0m\n\t\t "+
    "In case the user speciies the -exverify option, an exhaustive verification " +
    "for all hosts would be done. In that case, the following would be checked: " + 
    "\n" + 
    "   1. SSH equivalence from local host to all remote hosts. \n" + 
    "   2. SSH equivalanece from each remote host to itself and other remote hosts. \n" + 
    "The -exverify option can be used in conjunction with the -verify option as well " + 
    "to do an exhaustive verification once the setup has been done.\n" +
    "Taking some examples: Let us say local host is Z, remote hosts are A,B and C. " + 
    "Local user is asmith. Remote users are pat(non-shared), jack(shared).\n" +
    "{0} -user pat -hosts \"A B C\" -advanced -exverify -confirm\n" + 
    "Script would set up user equivalence from Z -> A, Z -> B, Z -> C, A -> A, A -> B, A -> C, " + 
    "B -> A, B -> B, B -> C, C -> A, C -> B, C -> C.\n" + 
    "Since user has given -exverify option, all these scenario would be verified too.\n" + 
    "Now the user runs : {0} -user pat -hosts \"A B C\" -verify\n" + 
    "Since -verify option is given, no SSH setup would be done, only verification of" + 
    " existing setup. Also, since -exverify or -advanced options are not given, script" +
    " would only verify user equivalence from Z -> A, Z -> B, Z -> C\n" + 
    "Now the user runs : {0} -user pat -hosts \"A B C\" -verify -advanced\n" + 
    "Since -verify option is given, no SSH setup would be done, only verification" +
    " of existing setup. Also, since  -advanced options is given, script would verify " +
    "user equivalence from Z -> A, Z -> B, Z -> C, A-> A, A->B, A->C, A->D\n" + 
    "Now the user runs:\n" + 
    "{0} -user jack -hosts \"A B C\" -confirm -shared\n" + 
    "Script would set up user equivalence between  Z->A, Z->B, Z->C only since advanced option" +
    " is not given.\n" + 
    "All these scenarios would be verified too.\n"},
    
    {"COPYRIGHT","\n\u001b[1mCOPYRIGHT\u001b[0m\n\t Copyright (c) 2005, 2006, Oracle. All rights reserved."},
    
    {"SEEALSO","\n\u001b[1mSEE ALSO\u001b[0m\n\t To obtain the full and detailed documentation of this script\n\t\t\u001b[1m {0} -detail | more\u001b[0m"},    
    
    {"RERUN_KEYGEN","If The files containing the client public and private keys already exist on the local" +
        " host. The current private key may or may not have a passphrase associated with it. In case you remember" +
        " the passphrase and do not want to re-run ssh-keygen, type 'no'. If you type 'yes', the script will remove" +
        " the old private/public key files and, any previous SSH user setups would be reset.\nEnter 'yes', 'no'  "}
  };
        
   
}
