package oracle.sysman.emo.dist.advRepl.setup;

import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;
import oracle.sysman.emo.dist.advRepl.util.PurgeSchedule;

public class SetupSQLGenerator
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.advRepl");

  public static Vector getMasterSiteSetupSQLs(ReplicationSetupBean msBean)
  {
    // The list of SQLs to be created by this generator
    Vector sqls = new Vector();

    // if true distribution sites will be added as comments to the top
    // of deployment scripts. Otherwise, a site switch command will be added
    boolean addComment = true;

    // The site we are working on
    ReplicationSite site = null;

    // Get the sites once and store them in a local array
    Object[] keys = msBean.getReplicationSites().keySet().toArray();

    // Start generating the sqls
    sqls.add("/* Setting up a multi-master replication enviroment */\n\n");

    // first create all master users
    for (int i = 0; i < keys.length; i++)
    {
      site = msBean.getReplicationSite((String) keys[i]);

      // Create new admin in this site
      String createUsersSQL = createReplicationUsers(site, addComment);
      sqls.add(createUsersSQL);

    }

    // Create and schedule the DB links between the master sites
    if (msBean.isMultiMaster())
    {
      // then create the public db links
      for (int i = 0; i < keys.length; i++)
      {
        site = msBean.getReplicationSite((String) keys[i]);

        // Create the public DB Links
        String publicDBLinksSQLs = createPublicDBLinks(msBean, site, addComment);
        sqls.add(publicDBLinksSQLs);

        // creating the private DB Links
        String privateDBLinksSQLs = createPrivateDBLinks(msBean, site, addComment, false);
        sqls.add(privateDBLinksSQLs);

        // schedule db links after creating the admin DB Links
        String scheduleLinksSQLs = scheduleDBLinks(msBean, site, addComment);
        sqls.add(scheduleLinksSQLs);

        // creating the propagator's private DB Links when a separate, new propagator with a password is used
        if ((!site.isPropagtorExist()) && (!(site.getAdmin().equals(site.getPropagator()))) && (site.getPropagatorPasswd().trim().length() != 0))
        {
          privateDBLinksSQLs = createPrivateDBLinks(msBean, site, addComment, true);
          sqls.add(privateDBLinksSQLs);

        }
      }

    }

    // Schedule purge jobs
    for (int i = 0; i < keys.length; i++)
    {
      site = msBean.getReplicationSite((String) keys[i]);

      // Schedule purge
      String purgeScheduleSQLs = schedulePurge(site, addComment);
      sqls.add(purgeScheduleSQLs);
    }

    // Create used schemas at each site
    for (int i = 0; i < keys.length; i++)
    {
      site = msBean.getReplicationSite((String) keys[i]);

      // Create used schemas
      String createSchemasSQLS = createSchemas(msBean, site, addComment);
      sqls.add(createSchemasSQLS);

    }

    return sqls;
  }

  public static String scheduleDBLinks(ReplicationSetupBean setupBean, ReplicationSite currSite, boolean addComment)
  {
    StringBuffer tmp = new StringBuffer();
    // Get the sites once and store them in a local array
    Object[] keys = setupBean.getReplicationSites().keySet().toArray();

    // Get Default dblink scheduler
    LinkSchedule defSch = setupBean.getDefaultLinkSchedule();

    // Retrieve already scheduled push links to prevent re-scheduling

    Map availablePushJobs = currSite.getAvailablePushJobs();

    // All the customized Link Schedules
    Map customizedLinks = currSite.getCustomizedLinkSchedules();

    for (int j = 0; j < keys.length; j++)
    {
      // get the other site in the distribution
      ReplicationSite otherSite = setupBean.getReplicationSite((String) keys[j]);

      String linkName = otherSite.getGlobalName();

      // Process the other sites only. Do not process the current site
      if (!currSite.getSiteName().equals(otherSite.getSiteName()))
      {

        // Prevent same job rescheduling
        String logUser = (String) availablePushJobs.get(linkName);
        if ((logUser != null) && (!logUser.equals(currSite.getAdmin())))
        {
          if (addComment)
          {
            tmp.append("/* A push job has already been scheduled at site " + " with link " + linkName + " by user " + logUser + ".");
            tmp.append("Therefore it will not be re-scheduled by user \"" + currSite.getAdmin() + "\". */\n");
          }
        }
        else
        {

          // Print out the schedule

          if (addComment)
          {
            tmp.append("/* Scheduling link " + otherSite.getGlobalName() + " at site " + currSite.getSiteName() + "... */\n");

          }

          // Determine which scheduler applies here
          LinkSchedule sch = null;

          if (customizedLinks.containsKey(otherSite.getSiteName()))
          {
            sch = (LinkSchedule) customizedLinks.get(otherSite.getSiteName());
          }
          else
          {
            sch = defSch;
          }

          tmp.append("BEGIN\n\tDBMS_DEFER_SYS.SCHEDULE_PUSH(\n");
          tmp.append("\tdestination => '" + linkName + "',\n");
          if (sch.getSchedule().getDateOption().equals("SIMPLE"))
          {
            tmp.append("\tinterval => '" + sch.getSchedule().getIntervalAsSql() + "',\n");
            try
            {
              tmp.append("\t next_date => " + sch.getStartTimeExpression24() + " ,\n ");
            }
            catch (ParseException pe)
            {

              if (s_log.isDebugEnabled())
              {
                s_log.debug(" +++++++ SetupSQLGenerator:schedulePurge => " + pe.getMessage());
              }
              throw new IllegalStateException("Invalid link schedule start time: " + pe.getMessage());
            }
          }
          else
          
            // Advanced options
          {
            tmp.append("\tinterval => '" + sch.getSchedule().getAdvInterval() + "',\n");
            tmp.append("\tnext_date => " + sch.getSchedule().getAdvDate() + ",\n");
          }

          tmp.append("\tstop_on_error => " + sch.isStopOnError() + ",\n");
          tmp.append("\tdelay_seconds => " + sch.getDelaySeconds() + ",\n");
          tmp.append("\tparallelism => " + sch.getPropagationProc() + ");\n");
          tmp.append("END;\n");

          tmp.append("/");

          tmp.append("\n\n");
        }

      }

    }

    return tmp.toString();
  }

  public static String createPrivateDBLinks(ReplicationSetupBean setupBean, ReplicationSite currSite, boolean addComment, boolean isPropagator)
  {
    StringBuffer tmp = new StringBuffer();
    // Get the sites once and store them in a local array
    Object[] keys = setupBean.getReplicationSites().keySet().toArray();

    // The current site where the links to be created
    String siteName = currSite.getSiteName();

    // Available pirvate DB Links at the current site
    Map privateLinks = currSite.getAvailPrivateDBLinks();

    String user = (isPropagator) ? currSite.getPropagator() : currSite.getAdmin();
    String passwd = (isPropagator) ? currSite.getPropagatorPasswd() : currSite.getAdminPasswd();
    for (int j = 0; j < keys.length; j++)
    {

      // get the other site in the distribution
      ReplicationSite otherSite = setupBean.getReplicationSite((String) keys[j]);

      // do not process the current site
      if (!currSite.getSiteName().equals(otherSite.getSiteName()))
      {
        // get the link name name at the other site
        String linkName = otherSite.getGlobalName();

        // Connect to the current site
        if (addComment)
        {

          tmp.append("/*  Connecting to site " + siteName + " as user " + user + "...*/\n");
          tmp.append("CONNECT " + user + "/" + passwd + "@" + currSite.getConnectString() + ";\n\n");

        }

        // Create a private link if the this link does not already exist

        if ((privateLinks == null) || (!linkName.equals((String) privateLinks.get(user))))
        {
          tmp.append("CREATE DATABASE LINK " + linkName + " CONNECT TO \"" + user + "\" IDENTIFIED BY \"" + passwd + "\";\n\n");

        }

      }

    }

    return tmp.toString();
  }

  public static String createPublicDBLinks(ReplicationSetupBean setupBean, ReplicationSite currSite, boolean addComment)
  {
    StringBuffer tmp = new StringBuffer();
    // Get the sites once and store them in a local array
    Object[] keys = setupBean.getReplicationSites().keySet().toArray();

    // The current site where the links to be created
    String siteName = currSite.getSiteName();

    // Available public DB Links at the current site
    List existingPublicDBLinks = currSite.getAvailPublicDBLinks();

    for (int j = 0; j < keys.length; j++)
    {
      // get the other site in the distribution
      ReplicationSite otherSite = setupBean.getReplicationSite((String) keys[j]);

      // do not process the current site
      if (!currSite.getSiteName().equals(otherSite.getSiteName()))
      {
        // get the link name name at the other site
        String linkName = otherSite.getGlobalName();

        if (!(existingPublicDBLinks.contains(linkName)))
        {
          // Connect to the current site
          if (addComment)
          {
            tmp.append("/*  Connecting to site " + siteName + " as user SYSTEM...*/\n");
            tmp.append("CONNECT SYSTEM/" + currSite.getSystemPasswd() + "@" + currSite.getConnectString() + "\n\n");
          }

          // create the link
          if (addComment)
          {
            tmp.append("/* Creating public link " + linkName + " at site " + siteName + "... */\n");
          }
          tmp.append("CREATE PUBLIC DATABASE LINK \"" + linkName + "\" USING '" + otherSite.getConnectString() + "';\n\n");
        }
        else
        {
          // The link already exists, Skipping recreation
          if (addComment)
          {
            tmp.append("/* Public link " + linkName + " already exist at site " + siteName + "...*/\n\n");
          }
        }

      }
    }

    return tmp.toString();
  }

  public static String schedulePurge(ReplicationSite site, boolean addComment)
  {
    // The SQL we need is the schedule purge statement
    StringBuffer tmp = new StringBuffer();
	PurgeSchedule purgeSch;

    // The site we are working on
    String siteName = site.getSiteName();

    // If a job has been already scheduled , no rescheduling
    if (site.isPurgeScheduleExist())
    {
      if (addComment)
      {
        tmp.append("/* A purge job has already been scheduled at site " + siteName + " by user " + site.getLoggedUser() + ".\n");

        tmp.append("Therefore it will not be re-scheduled by user \"" + site.getAdmin() + "\". */\n");

      }

    }
    else
    {
      // Get the purge schedule for the site
      purgeSch = site.getPurgeSchedule();
      // Connect to the current site
      if (addComment)
      {

        tmp.append("/*  Connecting to site " + siteName + " as user " + site.getAdmin() + "...*/\n");
        tmp.append("CONNECT " + site.getAdmin() + "/" + site.getAdminPasswd() + "@" + site.getConnectString() + "\n\n");

      }

      // print comment
      if (addComment)
      {
        tmp.append("/* Scheduling purge at site " + siteName + "... */\n");
      }
      //All the scheduling
      tmp.append("BEGIN\n\tDBMS_DEFER_SYS.SCHEDULE_PURGE(\n\t");

      try
      {
        tmp.append("next_date => " + purgeSch.getStartTimeExpression24() + " ,\n\t");
      }
      catch (ParseException pe)
      {

        if (s_log.isDebugEnabled())
        {
          s_log.debug(" +++++++ SetupSQLGenerator:schedulePurge => " + pe.getMessage());
        }
        throw new IllegalStateException("Invalid purge schedule start time: " + pe.getMessage());
      }
      tmp.append("interval => '" + purgeSch.getSchedule().getIntervalAsSql() + "',\n\t");
      tmp.append("delay_seconds =>" + purgeSch.getDelaySeconds() + ",\n\t");
      if (purgeSch.getRollbackSegment().equals("Default"))
      {
        tmp.append("rollback_segment => '');\n");
      }
      else
      {
        tmp.append("rollback_segment => '" + purgeSch.getRollbackSegment() + "');\n");

      }
      tmp.append("END;\n");

      tmp.append("/");

      tmp.append("\n");

    }

    tmp.append("\n\n");

    return tmp.toString();
  }

  public static String createSchemas(ReplicationSetupBean setupBean, ReplicationSite site, boolean addComment)
  {

    // The SQL we need creates the schema users and grants their privileges
    StringBuffer tmp = new StringBuffer();
	Map schemas;
    // The site we are working on
    String siteName;

    schemas = setupBean.getSchemas();


    if ((schemas != null) && (!schemas.isEmpty()))
    {


      Object[] schemaNames = schemas.keySet().toArray();

      siteName = site.getSiteName();
      // Connect to the current site
      if (addComment)
      {

        tmp.append("/*  Connecting to site " + siteName + " as user SYSTEM...*/\n");
        tmp.append("CONNECT SYSTEM/" + site.getSystemPasswd() + "@" + site.getConnectString() + ";\n\n");

      }
      else
      {

        tmp.append("connect %systemUser%/%systemPasswds%[%job_iterate_index%]@%connectStrings%[%job_iterate_index%]\n");

      }

      for (int j = 0; j < schemaNames.length; j++)
      {
        // print comment
        if (addComment)
        {
          tmp.append("/* Creating user " + (String) schemaNames[j] + " at site  " + siteName + " */\n");

        }

        String userName = quoteIdentifier(((String) schemaNames[j]).toUpperCase());

        tmp.append("CREATE USER " + userName + " IDENTIFIED BY " + quoteIdentifier(String.valueOf(schemas.get(schemaNames[j]))) + ";\n");
        tmp.append("grant alter session to " + userName + ";\n");
        tmp.append("grant create cluster to " + userName + ";\n");
        tmp.append("grant create database link to " + userName + ";\n");
        tmp.append("grant create sequence to " + userName + ";\n");
        tmp.append("grant create session to " + userName + ";\n");
        tmp.append("grant create synonym to " + userName + ";\n");
        tmp.append("grant create table to " + userName + ";\n");
        tmp.append("grant create view to " + userName + ";\n");
        tmp.append("grant create procedure to " + userName + ";\n");
        tmp.append("grant create trigger to " + userName + ";\n");
        tmp.append("grant unlimited tablespace to " + userName + ";\n");
        tmp.append("grant create type to " + userName + ";\n");
        tmp.append("grant create any snapshot to " + userName + ";\n");
        tmp.append("grant alter any snapshot to " + userName + ";\n");

        tmp.append("\n\n");
      }
    }

    return tmp.toString();

  }

  private static String quoteIdentifier(String value)
  {
    if (value.indexOf('"') >= 0)
    {
      throw new IllegalArgumentException("Double quotes are not allowed in schema names or passwords");
    }
    return "\"" + value + "\"";
  }

  public static String createReplicationUsers(ReplicationSite site, boolean addComment)
  {
    // The SQL we need is the DRMS administrator

    StringBuffer tmp = new StringBuffer();

    // The site we are working on
    String siteName = site.getSiteName();
    String adminName = site.getAdmin();

    // Connect to the current site
    if (addComment)
    {

      tmp.append("/*  Connecting to site " + siteName + " as user SYSTEM...*/\n");
      tmp.append("CONNECT SYSTEM/" + site.getSystemPasswd() + "@" + site.getConnectString() + ";\n\n");

    }

    // Create replication admin if it does not already exist

    if (!site.isAdminExist())
    {
      // print comment

      if (addComment)
      {
        tmp.append("/* Creating replication administrator at site  " + siteName + " */\n");
        tmp.append("/* Creating user " + adminName + " at site  " + siteName + " */\n");
      }

      // Create the user

      tmp.append("CREATE USER \"" + adminName + "\" IDENTIFIED BY \"" + site.getAdminPasswd() + "\";\n\n");

    }
    if (addComment)
    {
      tmp.append("/* Granting admin privileges to " + adminName + " at site " + siteName + " */\n");
    }

    tmp.append("BEGIN\n\tDBMS_REPCAT_ADMIN.GRANT_ADMIN_ANY_SCHEMA(\n\t\tusername => '\"" + adminName + "\"');\n" + "END;\n");

    tmp.append("/");

    tmp.append("\n");

    // Additional privileges for the administrator
    tmp.append("grant comment any table to \"" + adminName + "\";\n");
    tmp.append("grant lock any table to \"" + adminName + "\";\n");
    tmp.append("grant select any dictionary to \"" + adminName + "\";\n\n");
	tmp.append("grant analyze any to \"" + adminName + "\";\n\n");


    // Register propagator if it does not already exist.
    String propagator = site.getPropagator();

    if (!site.isPropagtorExist())
    {
      // print comment
      if (addComment)
      {

        tmp.append("/* Creating propagator at site  " + siteName + " */\n");
        tmp.append("/* Creating user " + propagator + " at site  " + siteName + " */\n");

      }

      // register the user

      // if the propagator is the same as admin, no need to create propagator
      if (!propagator.equals(adminName))
      {

        tmp.append("CREATE USER \"" + propagator + "\" IDENTIFIED BY \"" + site.getPropagatorPasswd() + "\";\n");

      }

      if (addComment)
      {
        tmp.append("/* Registering propagator " + propagator + " at site " + siteName + " */\n");
      }

      tmp.append("BEGIN\n\tDBMS_DEFER_SYS.REGISTER_PROPAGATOR(username => '\"" + propagator + "\"');\n" + "END;\n");

      tmp.append("/");

      tmp.append("\n");

    }

    // grant propagator privileges

    if (addComment)
    {

      tmp.append("/* Granting privileges to " + propagator + " at site " + siteName + " */\n");

    }
    tmp.append("grant execute any procedure to \"" + propagator + "\";\n\n");
    
    
    

    return tmp.toString();
  }

  
  //*************************for show sql*************************
   public static String getSecretPwd()
   {
	return "******";
   }
   
    public static Vector getMasterSiteSetupSQLs_ForShowSQL(ReplicationSetupBean msBean)
    {
      // The list of SQLs to be created by this generator
      Vector sqls = new Vector();

      // if true distribution sites will be added as comments to the top
      // of deployment scripts. Otherwise, a site switch command will be added
      boolean addComment = true;

      // The site we are working on
      ReplicationSite site = null;

      // Get the sites once and store them in a local array
      Object[] keys = msBean.getReplicationSites().keySet().toArray();

      // Start generating the sqls
      sqls.add("/* Setting up a multi-master replication enviroment */\n\n");

      // first create all master users
      for (int i = 0; i < keys.length; i++)
      {
        site = msBean.getReplicationSite((String) keys[i]);

        // Create new admin in this site
        String createUsersSQL = createReplicationUsers_ForShowSQL(site, addComment);
        sqls.add(createUsersSQL);

      }

      // Create and schedule the DB links between the master sites
      if (msBean.isMultiMaster())
      {
        // then create the public db links
        for (int i = 0; i < keys.length; i++)
        {
          site = msBean.getReplicationSite((String) keys[i]);

          // Create the public DB Links
          String publicDBLinksSQLs = createPublicDBLinks_ForShowSQL(msBean, site, addComment);
          sqls.add(publicDBLinksSQLs);

          // creating the private DB Links
          String privateDBLinksSQLs = createPrivateDBLinks_ForShowSQL(msBean, site, addComment, false);
          sqls.add(privateDBLinksSQLs);

          // schedule db links after creating the admin DB Links
          String scheduleLinksSQLs = scheduleDBLinks_ForShowSQL(msBean, site, addComment);
          sqls.add(scheduleLinksSQLs);

          // creating the propagator's private DB Links when a separate, new propagator with a password is used
          if ((!site.isPropagtorExist()) && (!(site.getAdmin().equals(site.getPropagator()))) && (site.getPropagatorPasswd().trim().length() != 0))
          {
            privateDBLinksSQLs = createPrivateDBLinks_ForShowSQL(msBean, site, addComment, true);
            sqls.add(privateDBLinksSQLs);

          }
        }

      }

      // Schedule purge jobs
      for (int i = 0; i < keys.length; i++)
      {
        site = msBean.getReplicationSite((String) keys[i]);

        // Schedule purge
        String purgeScheduleSQLs = schedulePurge_ForShowSQL(site, addComment);
        sqls.add(purgeScheduleSQLs);
      }

      // Create used schemas at each site
      for (int i = 0; i < keys.length; i++)
      {
        site = msBean.getReplicationSite((String) keys[i]);

        // Create used schemas
        String createSchemasSQLS = createSchemas_ForShowSQL(msBean, site, addComment);
        sqls.add(createSchemasSQLS);

      }

      return sqls;
    }
  
    public static String createReplicationUsers_ForShowSQL(ReplicationSite site, boolean addComment)
    {
      // The SQL we need is the DRMS administrator

      StringBuffer tmp = new StringBuffer();

      // The site we are working on
      String siteName = site.getSiteName();
      String adminName = site.getAdmin();

      // Connect to the current site
      if (addComment)
      {

        tmp.append("/*  Connecting to site " + siteName + " as user SYSTEM...*/\n");
        tmp.append("CONNECT SYSTEM/ " + getSecretPwd() + "@" + site.getConnectString() + ";\n\n");

      }

      // Create replication admin if it does not already exist

      if (!site.isAdminExist())
      {
        // print comment

        if (addComment)
        {
          tmp.append("/* Creating replication administrator at site  " + siteName + " */\n");
          tmp.append("/* Creating user " + adminName + " at site  " + siteName + " */\n");
        }

        // Create the user

        tmp.append("CREATE USER \"" + adminName + "\" IDENTIFIED BY \"" + getSecretPwd()  + "\";\n\n");

      }
      if (addComment)
      {
        tmp.append("/* Granting admin privileges to " + adminName + " at site " + siteName + " */\n");
      }

      tmp.append("BEGIN\n\tDBMS_REPCAT_ADMIN.GRANT_ADMIN_ANY_SCHEMA(\n\t\tusername => '\"" + adminName + "\"');\n" + "END;\n");

      tmp.append("/");

      tmp.append("\n");

      // Additional privileges for the administrator
      tmp.append("grant comment any table to \"" + adminName + "\";\n");
      tmp.append("grant lock any table to \"" + adminName + "\";\n");
      tmp.append("grant select any dictionary to \"" + adminName + "\";\n\n");
  	tmp.append("grant analyze any to \"" + adminName + "\";\n\n");


      // Register propagator if it does not already exist.
      String propagator = site.getPropagator();

      if (!site.isPropagtorExist())
      {
        // print comment
        if (addComment)
        {

          tmp.append("/* Creating propagator at site  " + siteName + " */\n");
          tmp.append("/* Creating user " + propagator + " at site  " + siteName + " */\n");

        }

        // register the user

        // if the propagator is the same as admin, no need to create propagator
        if (!propagator.equals(adminName))
        {

          tmp.append("CREATE USER \"" + propagator + "\" IDENTIFIED BY \"" +getSecretPwd() + "\";\n");

        }

        if (addComment)
        {
          tmp.append("/* Registering propagator " + propagator + " at site " + siteName + " */\n");
        }

        tmp.append("BEGIN\n\tDBMS_DEFER_SYS.REGISTER_PROPAGATOR(username => '\"" + propagator + "\"');\n" + "END;\n");

        tmp.append("/");

        tmp.append("\n");

      }

      // grant propagator privileges

      if (addComment)
      {

        tmp.append("/* Granting privileges to " + propagator + " at site " + siteName + " */\n");

      }
      tmp.append("grant execute any procedure to \"" + propagator + "\";\n\n");

      return tmp.toString();
    }
  
  
    public static String createPublicDBLinks_ForShowSQL(ReplicationSetupBean setupBean, ReplicationSite currSite, boolean addComment)
    {
      StringBuffer tmp = new StringBuffer();
      // Get the sites once and store them in a local array
      Object[] keys = setupBean.getReplicationSites().keySet().toArray();

      // The current site where the links to be created
      String siteName = currSite.getSiteName();

      // Available public DB Links at the current site
      List existingPublicDBLinks = currSite.getAvailPublicDBLinks();

      for (int j = 0; j < keys.length; j++)
      {
        // get the other site in the distribution
        ReplicationSite otherSite = setupBean.getReplicationSite((String) keys[j]);

        // do not process the current site
        if (!currSite.getSiteName().equals(otherSite.getSiteName()))
        {
          // get the link name name at the other site
          String linkName = otherSite.getGlobalName();

          if (!(existingPublicDBLinks.contains(linkName)))
          {
            // Connect to the current site
            if (addComment)
            {
              tmp.append("/*  Connecting to site " + siteName + " as user SYSTEM...*/\n");
              tmp.append("CONNECT SYSTEM/ " + getSecretPwd() + "@" + currSite.getConnectString() + "\n\n");
            }

            // create the link
            if (addComment)
            {
              tmp.append("/* Creating public link " + linkName + " at site " + siteName + "... */\n");
            }
            tmp.append("CREATE PUBLIC DATABASE LINK \"" + linkName + "\" USING '" + otherSite.getConnectString() + "';\n\n");
          }
          else
          {
            // The link already exists, Skipping recreation
            if (addComment)
            {
              tmp.append("/* Public link " + linkName + " already exist at site " + siteName + "...*/\n\n");
            }
          }

        }
      }

      return tmp.toString();
    }
  
    public static String createPrivateDBLinks_ForShowSQL(ReplicationSetupBean setupBean, ReplicationSite currSite, boolean addComment, boolean isPropagator)
    {
      StringBuffer tmp = new StringBuffer();
      // Get the sites once and store them in a local array
      Object[] keys = setupBean.getReplicationSites().keySet().toArray();

      // The current site where the links to be created
      String siteName = currSite.getSiteName();

      // Available pirvate DB Links at the current site
      Map privateLinks = currSite.getAvailPrivateDBLinks();

      String user = (isPropagator) ? currSite.getPropagator() : currSite.getAdmin();
      for (int j = 0; j < keys.length; j++)
      {

        // get the other site in the distribution
        ReplicationSite otherSite = setupBean.getReplicationSite((String) keys[j]);

        // do not process the current site
        if (!currSite.getSiteName().equals(otherSite.getSiteName()))
        {
          // get the link name name at the other site
          String linkName = otherSite.getGlobalName();

          // Connect to the current site
          if (addComment)
          {

            tmp.append("/*  Connecting to site " + siteName + " as user " + user + "...*/\n");
            tmp.append("CONNECT " + user + "/ " +  getSecretPwd()+ "@" + currSite.getConnectString() + ";\n\n");

          }

          // Create a private link if the this link does not already exist

          if ((privateLinks == null) || (!linkName.equals((String) privateLinks.get(user))))
          {
            tmp.append("CREATE DATABASE LINK " + linkName + " CONNECT TO \"" + user + "\" IDENTIFIED BY \"" + getSecretPwd() + "\";\n\n");

          }

        }

      }

      return tmp.toString();
    }
  
    public static String scheduleDBLinks_ForShowSQL(ReplicationSetupBean setupBean, ReplicationSite currSite, boolean addComment)
    {
      StringBuffer tmp = new StringBuffer();
      // Get the sites once and store them in a local array
      Object[] keys = setupBean.getReplicationSites().keySet().toArray();

      // Get Default dblink scheduler
      LinkSchedule defSch = setupBean.getDefaultLinkSchedule();

      // Retrieve already scheduled push links to prevent re-scheduling

      Map availablePushJobs = currSite.getAvailablePushJobs();

      // All the customized Link Schedules
      Map customizedLinks = currSite.getCustomizedLinkSchedules();

      for (int j = 0; j < keys.length; j++)
      {
        // get the other site in the distribution
        ReplicationSite otherSite = setupBean.getReplicationSite((String) keys[j]);

        String linkName = otherSite.getGlobalName();

        // Process the other sites only. Do not process the current site
        if (!currSite.getSiteName().equals(otherSite.getSiteName()))
        {

          // Prevent same job rescheduling
          String logUser = (String) availablePushJobs.get(linkName);
          if ((logUser != null) && (!logUser.equals(currSite.getAdmin())))
          {
            if (addComment)
            {
              tmp.append("/* A push job has already been scheduled at site " + " with link " + linkName + " by user " + logUser + ".");
              tmp.append("Therefore it will not be re-scheduled by user \"" + currSite.getAdmin() + "\". */\n");
            }
          }
          else
          {

            // Print out the schedule

            if (addComment)
            {
              tmp.append("/* Scheduling link " + otherSite.getGlobalName() + " at site " + currSite.getSiteName() + "... */\n");

            }

            // Determine which scheduler applies here
            LinkSchedule sch = null;

            if (customizedLinks.containsKey(otherSite.getSiteName()))
            {
              sch = (LinkSchedule) customizedLinks.get(otherSite.getSiteName());
            }
            else
            {
              sch = defSch;
            }

            tmp.append("BEGIN\n\tDBMS_DEFER_SYS.SCHEDULE_PUSH(\n");
            tmp.append("\tdestination => '" + linkName + "',\n");
            if (sch.getSchedule().getDateOption().equals("SIMPLE"))
            {
              tmp.append("\tinterval => '" + sch.getSchedule().getIntervalAsSql() + "',\n");
              try
              {
                tmp.append("\t next_date => " + sch.getStartTimeExpression24() + " ,\n ");
              }
              catch (ParseException pe)
              {

                if (s_log.isDebugEnabled())
                {
                  s_log.debug(" +++++++ SetupSQLGenerator:schedulePurge => " + pe.getMessage());
                }
                throw new IllegalStateException("Invalid link schedule start time: " + pe.getMessage());
              }
            }
            else
            
              // Advanced options
            {
              tmp.append("\tinterval => '" + sch.getSchedule().getAdvInterval() + "',\n");
              tmp.append("\tnext_date => " + sch.getSchedule().getAdvDate() + ",\n");
            }

            tmp.append("\tstop_on_error => " + sch.isStopOnError() + ",\n");
            tmp.append("\tdelay_seconds => " + sch.getDelaySeconds() + ",\n");
            tmp.append("\tparallelism => " + sch.getPropagationProc() + ");\n");
            tmp.append("END;\n");

            tmp.append("/");

            tmp.append("\n\n");
          }

        }

      }

      return tmp.toString();
    }
    public static String schedulePurge_ForShowSQL(ReplicationSite site, boolean addComment)
    {
      // The SQL we need is the schedule purge statement
      StringBuffer tmp = new StringBuffer();
  	PurgeSchedule purgeSch;

      // The site we are working on
      String siteName = site.getSiteName();

      // If a job has been already scheduled , no rescheduling
      if (site.isPurgeScheduleExist())
      {
        if (addComment)
        {
          tmp.append("/* A purge job has already been scheduled at site " + siteName + " by user " + site.getLoggedUser() + ".\n");

          tmp.append("Therefore it will not be re-scheduled by user \"" + site.getAdmin() + "\". */\n");

        }

      }
      else
      {
        // Get the purge schedule for the site
        purgeSch = site.getPurgeSchedule();
        // Connect to the current site
        if (addComment)
        {

          tmp.append("/*  Connecting to site " + siteName + " as user " + site.getAdmin() + "...*/\n");
          tmp.append("CONNECT " + site.getAdmin() + "/ " + getSecretPwd() + "@" + site.getConnectString() + "\n\n");

        }

        // print comment
        if (addComment)
        {
          tmp.append("/* Scheduling purge at site " + siteName + "... */\n");
        }
        //All the scheduling
        tmp.append("BEGIN\n\tDBMS_DEFER_SYS.SCHEDULE_PURGE(\n\t");

        try
        {
          tmp.append("next_date => " + purgeSch.getStartTimeExpression24() + " ,\n\t");
        }
        catch (ParseException pe)
        {

          if (s_log.isDebugEnabled())
          {
            s_log.debug(" +++++++ SetupSQLGenerator:schedulePurge => " + pe.getMessage());
          }
          throw new IllegalStateException("Invalid purge schedule start time: " + pe.getMessage());
        }
        tmp.append("interval => '" + purgeSch.getSchedule().getIntervalAsSql() + "',\n\t");
        tmp.append("delay_seconds =>" + purgeSch.getDelaySeconds() + ",\n\t");
        if (purgeSch.getRollbackSegment().equals("Default"))
        {
          tmp.append("rollback_segment => '');\n");
        }
        else
        {
          tmp.append("rollback_segment => '" + purgeSch.getRollbackSegment() + "');\n");

        }
        tmp.append("END;\n");

        tmp.append("/");

        tmp.append("\n");

      }

      tmp.append("\n\n");

      return tmp.toString();
    }
    public static String createSchemas_ForShowSQL(ReplicationSetupBean setupBean, ReplicationSite site, boolean addComment)
    {

      // The SQL we need creates the schema users and grants their privileges
      StringBuffer tmp = new StringBuffer();
  	Map schemas;
      // The site we are working on
      String siteName;

      schemas = setupBean.getSchemas();


      if ((schemas != null) && (!schemas.isEmpty()))
      {


        Object[] schemaNames = schemas.keySet().toArray();

        siteName = site.getSiteName();
        // Connect to the current site
        if (addComment)
        {

          tmp.append("/*  Connecting to site " + siteName + " as user SYSTEM...*/\n");
          tmp.append("CONNECT SYSTEM/ " + getSecretPwd() + "@" + site.getConnectString() + ";\n\n");

        }
        else
        {

          tmp.append("connect %systemUser%/%systemPasswds%[%job_iterate_index%]@%connectStrings%[%job_iterate_index%]\n");

        }

        for (int j = 0; j < schemaNames.length; j++)
        {
          // print comment
          if (addComment)
          {
            tmp.append("/* Creating user " + (String) schemaNames[j] + " at site  " + siteName + " */\n");

          }

          String userName = quoteIdentifier(((String) schemaNames[j]).toUpperCase());

          tmp.append("CREATE USER " + userName + " IDENTIFIED BY " + getSecretPwd()+ ";\n");
          tmp.append("grant alter session to " + userName + ";\n");
          tmp.append("grant create cluster to " + userName + ";\n");
          tmp.append("grant create database link to " + userName + ";\n");
          tmp.append("grant create sequence to " + userName + ";\n");
          tmp.append("grant create session to " + userName + ";\n");
          tmp.append("grant create synonym to " + userName + ";\n");
          tmp.append("grant create table to " + userName + ";\n");
          tmp.append("grant create view to " + userName + ";\n");
          tmp.append("grant create procedure to " + userName + ";\n");
          tmp.append("grant create trigger to " + userName + ";\n");
          tmp.append("grant unlimited tablespace to " + userName + ";\n");
          tmp.append("grant create type to " + userName + ";\n");
          tmp.append("grant create any snapshot to " + userName + ";\n");
          tmp.append("grant alter any snapshot to " + userName + ";\n");

          tmp.append("\n\n");
        }
      }

      return tmp.toString();

    }
  
}
