/*
 * Builds the text of a setup script for materialized view replication, from one MVSiteSetupBean
 * that holds a master site and a map of materialized view sites. getMVSiteSetupSQLs makes four
 * passes over the same site keys and returns a Vector of string pieces. The pieces are meant to
 * run in order: SYSTEM work at each view site, receiver accounts at the master, admin work at each
 * view site, then propagator and schema work. Each create method returns one string and changes no
 * state. The _ForShowSQL variants build the same script with passwords replaced by getSecretPwd(),
 * for display.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;

public class MVSetupSQLGenerator {
    /**
     * Logger for the "eml.advRepl" category; in this class it only writes debug lines just before
     * a schedule date ParseException is rethrown.
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.advRepl");

    /**
     * Every member is static, so an instance holds no state.
     */
    public MVSetupSQLGenerator() {
    }

    /**
     * Returns the pieces in the order they are meant to run; joined together they make one script.
     * A CONNECT in a later pass names a user that an earlier pass creates, such as the admin
     * created in pass one and connected in pass three, so keep the passes in this order. A
     * ParseException from a schedule date ends the whole call as an IllegalStateException.
     */
    public static Vector getMVSiteSetupSQLs(MVSiteSetupBean bean) {
        Vector sqls = new Vector();
        // Fixed to true here, so every comment line and every CONNECT guarded by it below is
        // always emitted by this method.
        boolean addComment = true;
        // Start the SQL generator.
        String header = addMVHeader();
        // The banner comment is always the first element of the Vector.
        sqls.add(header);


        //connect SYSTEM to the materialized view sites

        Object[] keys = bean.getreplicationMVSites().keySet().toArray();
        // The key array is read once and reused by all four loops, so every pass visits the sites
        // in the same order, which is the map's iteration order. An empty site map yields only the
        // banner.
        for (int j = 0; j < keys.length; j++) {
            ReplicationSite mvsite =
                (ReplicationSite)bean.getreplicationMVSites().get((String)keys[j]);
            // The CONNECT carries the plain SYSTEM password; the display variant writes the mask
            // instead.
            if (addComment) {
                sqls.add("/*  Connecting to site " + mvsite.getSiteName() +
                         " as user SYSTEM...  */\n");
                sqls.add("CONNECT SYSTEM/" + mvsite.getSystemPasswd() + "@" +
                         mvsite.getConnectString() + ";\n\n");
            }

            //creating admistrators/propagators
            String adminAndPropUsers =
                    createAdminAndPropUsers(bean, mvsite, addComment);
            // Users are created here, before pass three connects as the admin and pass four
            // connects as the propagator.
            sqls.add(adminAndPropUsers);


            // Whatever its name says, this call returns the public database link from this view
            // site to the master, or a note that the link already exists.
            String publicDBLinks = createPropUsers(bean, mvsite, addComment);
            sqls.add(publicDBLinks);
        } // connect to sites with sys and grant admin and propsgator previledges

        // Pass two runs once per view site but always connects to the same master, so the master
        // CONNECT is repeated once for each site.
        for (int j = 0; j < keys.length; j++) {
            ReplicationSite mvsite =
                (ReplicationSite)bean.getreplicationMVSites().get((String)keys[j]);
            //create accounts in master
            if (addComment) {
                sqls.add("/*  Connecting to site " + bean.getMasterSiteName() +
                         " as user SYSTEM...  */\n");
                sqls.add("CONNECT SYSTEM/" + bean.getMasterSiteSystemPassword() +
                         "@" + bean.getMasterSiteConnectLinkString() + ";\n\n");
            }

            // Creates this view site's account at the master and grants it the proxy role and
            // object privileges.
            String accountUser =
                    createUserAccountInMasterSite(mvsite, bean, addComment);
            sqls.add(accountUser);
        } // for. creating master site accounts



        // connect as the admistrators


        for (int j = 0; j < keys.length; j++) {
            // Pass three runs as each site's replication admin. For every site it adds, in order,
            // the purge schedule, the private link to the master, and the push schedule on that
            // link.
            ReplicationSite mvsite =
                (ReplicationSite)bean.getreplicationMVSites().get((String)keys[j]);
            if (addComment) {
                sqls.add("/*  Connecting to site " + mvsite.getSiteName() +
                         " as user " + mvsite.getAdmin() + "...  */\n");
                sqls.add("CONNECT " + mvsite.getAdmin() + "/" +
                         mvsite.getAdminPasswd() + "@" +
                         mvsite.getConnectString() + ";\n\n");
            }
            // Uses no password, so the display variant reuses this same method.
            String schedules = createPurgeSchedules(mvsite, bean, addComment);
            sqls.add(schedules);
            String privateLinks =
                createPrivateDBLinks(mvsite, bean, addComment);
            sqls.add(privateLinks);
            // Reads the first master site from the bean, so the bean's master map must not be
            // empty here.
            String linkSch = linkSchedule(mvsite, bean, addComment);
            sqls.add(linkSch);
        }


        // connect as propagators

        for (int j = 0; j < keys.length; j++) {
            // Pass four runs as the propagator to create its private link. It then switches back
            // to SYSTEM, because creating schema users needs SYSTEM rights.
            ReplicationSite mvsite =
                (ReplicationSite)bean.getreplicationMVSites().get((String)keys[j]);

            if (addComment) {
                sqls.add("/*  Connecting to site " + mvsite.getSiteName() +
                         " as user " + mvsite.getPropagator() + "... */\n");
                sqls.add("CONNECT " + mvsite.getPropagator() + "/" +
                         mvsite.getPropagatorPasswd() + "@" +
                         mvsite.getConnectString() + ";\n\n");
            }

            String propdbLinks = createPropDBLinks(mvsite, bean, addComment);
            sqls.add(propdbLinks);
            // The second CONNECT in this loop is needed: createSchemas emits CREATE USER and
            // grants, which the propagator session cannot run.
            if (addComment) {
                sqls.add("/*  Connecting to site " + mvsite.getSiteName() +
                         " as user SYSTEM...  */\n");
                sqls.add("CONNECT SYSTEM/" + mvsite.getSystemPasswd() + "@" +
                         mvsite.getConnectString() + ";\n\n");
            }

            String schemas = createSchemas(bean, mvsite, addComment);
            sqls.add(schemas);
        }


        // The Vector is raw and holds only String elements.
        return sqls;
    }

    /**
     * Builds the admin and propagator block for one view site. The admin user is created only when
     * the site reports none, but the admin grants are always emitted. The propagator is created
     * and registered only when the site reports no propagator. For example, with admin REPADMIN,
     * propagator REPADMIN and no propagator yet, no second CREATE USER is written, but REPADMIN is
     * still registered as propagator.
     */
    public static String createAdminAndPropUsers(MVSiteSetupBean bean, ReplicationSite site,
                                                 boolean addComment) {
        StringBuffer tmp = new StringBuffer();


        String siteName = site.getSiteName();

        bean.getMasterSiteName();
        String adminName = site.getAdmin();
        String adminPassword = site.getAdminPasswd();
        String propagator = site.getPropagator();
        String propPassword = site.getPropagatorPasswd();

        //Create admin user
        if (addComment) {
            String adminHeader = addRepAdminHeader(siteName);
            tmp.append(adminHeader);
        }
        // An admin that already exists keeps its password; only a new admin gets the CREATE USER
        // with the site's admin password.
        boolean checkAdmin = site.isAdminExist();
        if (!checkAdmin) {
            if (addComment) {
                String adminheader =
                        createUserSiteHeader(adminName, siteName);
                tmp.append(adminheader);
            }

            tmp.append("CREATE USER " + adminName + " IDENTIFIED BY " +
                       adminPassword + ";\n\n");
        }

        // grant the user admin previledges.
        if (addComment) {
            String head = addGrantRepAdminHeader(adminName, siteName);
            tmp.append(head);
        }
        // The "/" on its own line after END; runs the anonymous block; without it the next
        // statements would be read as part of the block.
        tmp.append("BEGIN\n" +
                "\tDBMS_REPCAT_ADMIN.GRANT_ADMIN_ANY_SCHEMA(\n" +
                "\t\tusername => '" + adminName + "');\n" +
                "END;\n");
        tmp.append("/");
        tmp.append("\n");
        // These three grants follow the admin package call on every run, even when the admin
        // already existed.
        tmp.append("grant comment any table to  " + adminName + " ;\n");
        tmp.append("grant lock any table to  " + adminName + " ;\n");
        tmp.append("grant select any dictionary to  " + adminName + " ;\n\n");

        // create propagator
        if (addComment) {
            String propHeader = addPropAdminHeader(siteName);
            tmp.append(propHeader);
        }
        // When the propagator already exists, the whole create and register section is skipped,
        // including REGISTER_PROPAGATOR.
        boolean propExists = site.isPropagtorExist();
        if (!propExists) {
            // The same account serving as admin and propagator is created once above, so only
            // registration is emitted for it here.
            if (!propagator.equals(adminName)) {
                if (addComment) {
                    String propUserHeader =
                            createUserSiteHeader(propagator, siteName);
                    tmp.append(propUserHeader);
                }

                tmp.append("CREATE USER " + propagator + " IDENTIFIED BY " +
                           propPassword + ";\n");
            }

            //register propagator
            if (addComment) {
                String registerHeader =
                        registerPropUserHeader(propagator, siteName);
                tmp.append(registerHeader);
            }


            // Registration is emitted whether the propagator was created just above or is the
            // existing admin.
            tmp.append("BEGIN\n" +
                    "\tDBMS_DEFER_SYS.REGISTER_PROPAGATOR(username => '" +
                    propagator + "');\n"
                    + "END;\n");
            tmp.append("/");
            tmp.append("\n");
        }

        return tmp.toString();
    }


    /**
     * Builds the public database link from the view site to the master, using the bean's master
     * link name and connect string.
     */
    public static String createPropUsers(MVSiteSetupBean bean, ReplicationSite mvSite,
                                         boolean addComment) {
        StringBuffer tmp = new StringBuffer();

        String masterSiteName = bean.getMasterSiteName();
        String masterLinkName = bean.getMasterLinkName();
        String masterConnectLinkString =
            bean.getMasterSiteConnectLinkString();
        bean.getMasterSiteSystemPassword();

        String siteName = mvSite.getSiteName();

        // create the public db link to the master site at the MV site
        if (addComment) {
            String publicLinkHeader =
                    addPublicLinkHeader(masterSiteName, siteName);
            tmp.append(publicLinkHeader);
        }

        // A null list means the existing links are not known, and the link is created as in the
        // non-null branch.
        List existingPublicDBLinks = mvSite.getAvailPublicDBLinks();
        if (existingPublicDBLinks != null) {
            // Matching is by exact string equality of the link name in the list; a name that
            // differs only in case counts as missing.
            if (!existingPublicDBLinks.contains(masterLinkName)) {
                if (addComment) {
                    String pbLink =
                        addPublicLinkHeader(masterLinkName, siteName);
                    tmp.append(pbLink);
                }

                tmp.append("CREATE PUBLIC DATABASE LINK  " + masterLinkName +
                           "  USING '" + masterConnectLinkString + "';\n\n");
            } else {
                // This note is written even when addComment is false, unlike the private link
                // notes elsewhere, which are guarded.
                tmp.append("/* Public link " + masterLinkName +
                           " already exist at site " + siteName + "...*/\n\n");
            }
        } else {
            // Same output as the "not yet present" branch above.
            if (addComment) {
                String pbLink = addPublicLinkHeader(masterLinkName, siteName);
                tmp.append(pbLink);
            }

            tmp.append("CREATE PUBLIC DATABASE LINK  " + masterLinkName +
                       "  USING '" + masterConnectLinkString + "';\n\n");
        }


        return tmp.toString();
    }

    /**
     * Emits, for each schema in the bean, a private link to the master owned by that schema user.
     * It connects as the schema user first, because a private link belongs to the user who creates
     * it. An empty or null schema map yields an empty string.
     */
    public static String createSchemaPrivateLink(MVSiteSetupBean bean, ReplicationSite site,
                                                 boolean addComment) {
        StringBuffer tmp = new StringBuffer();

        Map schemas = bean.getSchemasList();
        // Returns before reading the master link name, so a bean with no schemas needs no link
        // settings.
        if (schemas == null || schemas.isEmpty()) {
            return tmp.toString();

        }
        Object[] schemaNames = schemas.keySet().toArray();

        site.getSiteName();
        String mslinkName = bean.getMasterLinkName();
        bean.getMasterSiteSystemPassword();
        bean.getMasterSiteConnectLinkString();

        for (int j = 0; j < schemaNames.length; j++) {
            String accountName = (String)schemaNames[j];
            // Schema map is account name to password; the same password is used both to connect
            // and in the link's IDENTIFIED BY.
            String schemaPassword = (String)schemas.get(accountName);
            // create private db link with the users
            Map existingPrivateDBLinks = site.getAvailPrivateDBLinks();
            // The private link map is keyed by account name and holds that account's link name.
            // Example: with {"SCOTT" -> "ML.WORLD"} and master link "ML.WORLD", SCOTT is skipped,
            // while a schema with no entry gets a new link.
            if ((existingPrivateDBLinks != null) && (mslinkName.equals((String)existingPrivateDBLinks.get(accountName)))) {
                if (addComment) {
                    tmp.append("/* Private link " + mslinkName +
                               " already exist at site " +
                               site.getSiteName() + "...*/\n\n");
                }
            } else {

                // connect as user on the mv site

                if (addComment) {
                    // The CONNECT line is guarded by addComment, so a caller passing false gets
                    // CREATE DATABASE LINK statements without the switch to the schema user.
                    tmp.append("/*  Connecting to site " +
                               site.getSiteName() + " as user " + accountName +
                               "... */\n");
                    tmp.append("CONNECT " + accountName + "/" +
                               schemaPassword + "@" + site.getConnectString() +
                               ";\n\n");

                }

                // The password is double-quoted, which keeps its exact case and allows special
                // characters in it.
                tmp.append("CREATE DATABASE LINK  " + mslinkName +
                           "  CONNECT TO  " + accountName +
                           "  IDENTIFIED BY  \"" + schemaPassword + "\"  ;\n\n");
            }
        }

        return tmp.toString();
    }


    /**
     * Creates each schema user with a fixed list of object privileges at the view site. It then
     * appends createSchemaPrivateLink, so the link step runs after all users exist. It must run
     * under SYSTEM, which is why the caller connects as SYSTEM first.
     */
    public static String createSchemas(MVSiteSetupBean bean, ReplicationSite site,
                                       boolean addComment) {
        StringBuffer tmp = new StringBuffer();
        Map schemas = bean.getSchemasList();
        // A null or empty schema map gives an empty string, and the private link step is then not
        // called either.
        if (schemas == null || schemas.isEmpty()) {
            return tmp.toString();

        }
        Object[] schemaNames = schemas.keySet().toArray();
        String siteName = site.getSiteName();
        //private db link is created with the schema


        bean.getMasterLinkName();

        bean.getMasterSiteSystemPassword();
        bean.getMasterSiteConnectLinkString();
        //create users



        for (int j = 0; j < schemaNames.length; j++) {
            if (addComment) {
                tmp.append("/* Creating user " + (String)schemaNames[j] +
                           " at site  " + siteName + " */\n");
            }

            // Unlike the admin and propagator users, schema passwords are wrapped in double
            // quotes.
            tmp.append("CREATE USER " + (String)schemaNames[j] +
                       " IDENTIFIED BY \"" +
                       schemas.get(schemaNames[j]) + "\";\n");
            // Fourteen grants per schema, including the snapshot privileges for creating and
            // altering materialized views in any schema.
            tmp.append("grant alter session to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create cluster to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create database link to  " +
                       (String)schemaNames[j] + " ;\n");
            tmp.append("grant create sequence to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create session to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create synonym to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create table to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create view to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create procedure to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create trigger to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant unlimited tablespace to  " +
                       (String)schemaNames[j] + " ;\n");
            tmp.append("grant create type to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create any snapshot to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant alter any snapshot to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("\n\n");

        }
        // The link block reconnects as each schema user, so statements that follow in the script
        // run under the last schema user connected.
        String sch = createSchemaPrivateLink(bean, site, addComment);
        tmp.append(sch);
        return tmp.toString();
    }


    /**
     * Creates the propagator's private link to the master, for the site's account name. The
     * account name is also given as the link password, matching the account created at the master
     * with that same password. The propagator session is expected to be open when this runs.
     */
    public static String createPropDBLinks(ReplicationSite site, MVSiteSetupBean bean,
                                           boolean addComment) {
        StringBuffer tmp = new StringBuffer();

        String accountName = site.getValidAccountName();
        bean.getMasterSiteName();
        String mslinkName = bean.getMasterLinkName();
        bean.getMasterSiteSystemPassword();
        bean.getMasterSiteConnectLinkString();


        Map existingPrivateDBLinks = site.getAvailPrivateDBLinks();
        // Same existence test as the admin link. The skip note here names the view site, whereas
        // createPrivateDBLinks names the master site.
        if (existingPrivateDBLinks != null &&
            (mslinkName.equals((String)existingPrivateDBLinks.get(accountName)))) {
            if (addComment) {
                tmp.append("/* Private link " + mslinkName +
                           " already exist at site " + site.getSiteName() +
                           "...*/\n\n");
            }
        } else {
            // No header comment precedes this statement, even with addComment true.
            tmp.append("CREATE DATABASE LINK  " + mslinkName +
                       "  CONNECT TO  " + accountName +
                       "  IDENTIFIED BY  " + accountName + "  ;\n\n");

        }
        return tmp.toString();
    }

    /**
     * Creates the admin's private link to the master. It has the same statement and existence test
     * as createPropDBLinks but adds a "Creating private link" header. The link connects as the
     * site's account with that account name as password.
     */
    public static String createPrivateDBLinks(ReplicationSite site, MVSiteSetupBean bean,
                                              boolean addComment) {
        StringBuffer tmp = new StringBuffer();

        String accountName = site.getValidAccountName();
        // siteName here is the master site name, so the "already exist" note names the master, not
        // this view site.
        String siteName = bean.getMasterSiteName();
        String mslinkName = bean.getMasterLinkName();
        bean.getMasterSiteSystemPassword();
        bean.getMasterSiteConnectLinkString();


        Map existingPrivateDBLinks = site.getAvailPrivateDBLinks();
        if (existingPrivateDBLinks != null &&
            (mslinkName.equals((String)existingPrivateDBLinks.get(accountName)))) {
            if (addComment) {
                tmp.append("/* Private link " + mslinkName +
                           " already exist at site " + siteName + "...*/\n\n");
            }
        } else {
            if (addComment) {
                tmp.append("/* Creating private link " + mslinkName +
                           " at site " + site.getSiteName() + "... */\n");
            }

            // The CREATE is issued in the current session, which in getMVSiteSetupSQLs is the view
            // site admin's.
            tmp.append("CREATE DATABASE LINK  " + mslinkName +
                       "  CONNECT TO  " + accountName +
                       "  IDENTIFIED BY  " + accountName + "  ;\n\n");

        }
        return tmp.toString();
    }

    /**
     * Schedules the deferred push from this view site to the first master site in the bean. It
     * emits SCHEDULE_PUSH unless the master's push job map shows the link was scheduled by some
     * other user. The schedule used is the bean default when applyAllSites is set. Otherwise it is
     * the site's modified schedule, falling back to the default when that is null.
     */
    public static String linkSchedule(ReplicationSite mvSite, MVSiteSetupBean bean,
                                      boolean addComment) {

        StringBuffer tmp = new StringBuffer();

        // Only masterKeys[0] is used; an empty master map makes this index throw
        // ArrayIndexOutOfBoundsException.
        Object[] masterKeys =
                bean.getreplicationMasterSites().keySet().toArray();
        ReplicationSite mSite =
                (ReplicationSite)bean.getreplicationMasterSites().get((String)masterKeys[0]);

        bean.getreplicationMVSites().keySet().toArray();


        oracle.sysman.emo.dist.advRepl.util.LinkSchedule defSch =
                bean.getDefaultLinkSchedule();

        // The push job map is read from the master site and is keyed by link (global) name to the
        // user who scheduled it.
        Map availablePushJobs = mSite.getAvailablePushJobs();
        oracle.sysman.emo.dist.advRepl.util.LinkSchedule myLink =
                mvSite.getModifiedScheduleLink();



        // The master's global name serves both as the lookup key and as the push destination.
        String linkName = mSite.getGlobalName();

        if (availablePushJobs != null) {
            String logUser = (String)availablePushJobs.get(linkName);

            // The link is scheduled when no one scheduled it, or when it was scheduled by the
            // master site's admin. Example: map {"M.WORLD" -> "OTHER"} with master admin REPADMIN
            // skips the push; {"M.WORLD" -> "REPADMIN"} schedules it again.
            if (logUser == null || logUser.equals(mSite.getAdmin())) {
                if (addComment) {
                    tmp.append("/* Scheduling link " + mSite.getGlobalName() +
                               " at site " + mvSite.getSiteName() +
                               "... */\n");
                }

                oracle.sysman.emo.dist.advRepl.util.LinkSchedule sch = null;
                // Example: applyAllSites false with no modified schedule gives sch null, so the
                // null check below picks the default; applyAllSites true always uses the default.
                if (!bean.getApplyAllSites()) {
                    sch = myLink;
                } else {
                    sch = defSch;
                }
                // The default is not checked for null, so a null default here fails with
                // NullPointerException when it is read below.
                if (sch == null) {
                    sch = defSch;
                }

                tmp.append("BEGIN\n\tDBMS_DEFER_SYS.SCHEDULE_PUSH(\n");
                tmp.append("\tdestination => '" + linkName + "',\n");

                // In this branch getSchedule() is not checked for null, unlike the no-job branch
                // below.
                tmp.append("\tinterval => '" + sch.getSchedule().getIntervalAsSql() +
                           "',\n");
                // Formatting the start time can throw ParseException; it is turned into an
                // unchecked IllegalStateException, which also ends getMVSiteSetupSQLs.
                try {
                    tmp.append("\t next_date => " + sch.getStartTimeExpression24() +
                               " ,\n ");
                } catch (ParseException pe) {
                    if (MVSetupSQLGenerator.s_log.isDebugEnabled()) {
                        s_log.debug(" +++++++ MVSetupSQLGenerator:linkSchedule => " + pe.getMessage());
                    }
                    throw new IllegalStateException(pe.getMessage());

                }

                // Java's boolean concatenation writes true or false, which PL/SQL reads as boolean
                // literals.
                tmp.append("\tstop_on_error => " + sch.isStopOnError() + ",\n");
                tmp.append("\tdelay_seconds => " + sch.getDelaySeconds() + ",\n");
                tmp.append("\tparallelism => " + sch.getPropagationProc() + ");\n");
                tmp.append("END;\n");
                tmp.append("/");
                tmp.append("\n\n");
            } else {

                // The note has no SQL, so nothing is scheduled; the user named is whoever the map
                // recorded for the link.
                if (addComment) {
                    tmp.append("/* A push job has already been scheduled at site " +
                               " with link " + linkName +
                               " by user " + logUser + ".");
                    tmp.append("Therefore it will not be re-scheduled by user  " +
                               mvSite.getAdmin() + " . */\n");
                }
            }
        } else // no push links
        {
            // A null push job map is read as "no jobs known", so the push is always scheduled.
            if (addComment) {
                tmp.append("/* Scheduling link " + mSite.getGlobalName() +
                           " at site " + mvSite.getSiteName() +
                           "... */\n");
            }

            oracle.sysman.emo.dist.advRepl.util.LinkSchedule sch = null;

            if (!bean.getApplyAllSites()) {
                sch = myLink;
            } else {
                // This reads the bean default a second time; defSch holds the same value from the
                // earlier call.
                sch = bean.getDefaultLinkSchedule();
            }
            if (sch == null) {
                sch = bean.getDefaultLinkSchedule();
            }

            tmp.append("BEGIN\n\tDBMS_DEFER_SYS.SCHEDULE_PUSH(\n");
            tmp.append("\tdestination => '" + linkName + "',\n");
            // A chosen schedule whose inner schedule is null is replaced by the default, so the
            // interval below can be read.
            if (sch.getSchedule() == null) {
                sch = defSch;
            }
            tmp.append("\tinterval => '" +
                       sch.getSchedule().getIntervalAsSql() + "',\n");

            // Same conversion as above: the parse error is logged at debug level, then rethrown as
            // IllegalStateException with the parse message.
            try {
                tmp.append("\t next_date => " + sch.getStartTimeExpression24() +
                           " ,\n ");
            } catch (ParseException pe) {
                if (MVSetupSQLGenerator.s_log.isDebugEnabled()) {
                    s_log.debug(" +++++++ MVSetupSQLGenerator:linkSchedule => " + pe.getMessage());
                }
                throw new IllegalStateException(pe.getMessage());

            }


            tmp.append("\tstop_on_error => " + sch.isStopOnError() + ",\n");
            tmp.append("\tdelay_seconds => " + sch.getDelaySeconds() + ",\n");
            tmp.append("\tparallelism => " + sch.getPropagationProc() + ");\n");
            tmp.append("END;\n");
            tmp.append("/");
            tmp.append("\n\n");
        }






        return tmp.toString();
    }

    /**
     * Emits SCHEDULE_PURGE for one view site unless the site reports an existing purge job. It
     * reads the purge settings from the site's PurgeSchedule. The header comment is emitted in
     * both cases when addComment is true.
     */
    public static String createPurgeSchedules(ReplicationSite site, MVSiteSetupBean bean,
                                              boolean addComment) {
        StringBuffer tmp = new StringBuffer();

        String adminName = site.getAdmin();
        String siteName = site.getSiteName();
        site.getAdminPasswd();
        site.getConnectString();


        // An existing purge job suppresses all SQL; with addComment false this method then returns
        // only blank lines.
        boolean isPurge = site.isPurgeScheduleExist();

        if (addComment) {
            String purge = addSchedulePurgeHeader(siteName);
            tmp.append(purge);
        }

        if (isPurge) {
            if (addComment) {
                tmp.append("/* A purge job has already been scheduled at site " +
                           siteName + " by user " + site.getLoggedUser() +
                           ".\n");
                tmp.append("Therefore it will not be re-scheduled by user  " +
                           adminName + " . */\n");
            }

        }
        else {
            // schedule

            oracle.sysman.emo.dist.advRepl.util.PurgeSchedule purgeSch =
                site.getPurgeSchedule();

            if (addComment) {
                tmp.append("/* Scheduling purge at site " + siteName +
                           "... */\n");
            }
            tmp.append("BEGIN\n\tDBMS_DEFER_SYS.SCHEDULE_PURGE(\n\t");

            // The start time is formatted as a 24-hour date expression; its ParseException is
            // turned into IllegalStateException as in linkSchedule.
            try {
                tmp.append("next_date => " +
                           purgeSch.getStartTimeExpression24() + " ,\n\t");
            } catch (ParseException pe) {
                if (MVSetupSQLGenerator.s_log.isDebugEnabled()) {
                    s_log.debug(" +++++++ MVSetupSQLGenerator:createPurgeSchedules => " +
                                pe.getMessage());
                }
                throw new IllegalStateException(pe.getMessage());

            }
            tmp.append("interval => '" +
                       purgeSch.getSchedule().getIntervalAsSql() + "',\n\t");
            tmp.append("delay_seconds =>" + purgeSch.getDelaySeconds() +
                       ",\n\t");

            // The word "Default" is matched exactly and case-sensitively; in that case the
            // rollback segment is written as an empty quoted value instead of a name.
            if (purgeSch.getRollbackSegment().equals("Default")) {
                tmp.append("rollback_segment => '');\n");
            } else {
                tmp.append("rollback_segment => '" +
                           purgeSch.getRollbackSegment() + "');\n");
            }

            tmp.append("END;\n");


            tmp.append("/");
            tmp.append("\n");

        }
        // Trailing blank lines are added in both branches, so consecutive pieces in the Vector
        // stay separated.
        tmp.append("\n\n");
        return tmp.toString();
    }

    /**
     * Creates, at the master, the account that this view site's links connect to. It grants it
     * GRANT_SNAPADMIN_PROXY and a fixed set of privileges. Its password is the account name
     * itself, which is what createPropDBLinks and createPrivateDBLinks give in their IDENTIFIED
     * BY. No existence check is made, so the CREATE USER is emitted on every run.
     */
    public static String createUserAccountInMasterSite(ReplicationSite site, MVSiteSetupBean bean,
                                                       boolean addComment) {

        StringBuffer tmp = new StringBuffer();
        String masterSiteName = bean.getMasterSiteName();
        String accountName = site.getValidAccountName();

        if (addComment) {
            String header =
                    createUserSiteHeader(accountName, masterSiteName);
            tmp.append(header);
        }

        tmp.append("CREATE USER " + accountName + " IDENTIFIED BY " +
                   accountName + ";\n\n");

        if (addComment) {
            String pheader =
                    grantMVReceiverPreviledgeHeader(accountName,
                                                    masterSiteName);
            tmp.append(pheader);
        }

        // The proxy grant runs as an anonymous block, closed by the "/" line below.
        tmp.append("BEGIN\n" +
                "\tDBMS_REPCAT_ADMIN.GRANT_SNAPADMIN_PROXY(\n" +
                "\t\tusername => '" + accountName + "');\n" +
                "END;\n");
        tmp.append("/");
        tmp.append("\n");
        tmp.append("\n");
        tmp.append("\n");

        // Sixteen grants, including execute any procedure, create any trigger, create any
        // procedure and select any table.
        tmp.append("grant alter session to  " + accountName + " ;\n");
        tmp.append("grant create cluster to  " + accountName + " ;\n");
        tmp.append("grant create database link to  " + accountName + " ;\n");
        tmp.append("grant create sequence to  " + accountName + " ;\n");
        tmp.append("grant create session to  " + accountName + " ;\n");
        tmp.append("grant create synonym to  " + accountName + " ;\n");
        tmp.append("grant create table to  " + accountName + " ;\n");
        tmp.append("grant create view to  " + accountName + " ;\n");
        tmp.append("grant create procedure to  " + accountName + " ;\n");
        tmp.append("grant create trigger to  " + accountName + " ;\n");
        tmp.append("grant unlimited tablespace to  " + accountName + " ;\n");
        tmp.append("grant create type to  " + accountName + " ;\n");
        tmp.append("grant execute any procedure to  " + accountName + " ;\n");
        tmp.append("grant create any trigger to  " + accountName + " ;\n");
        tmp.append("grant create any procedure to  " + accountName + " ;\n");
        tmp.append("grant select any table to  " + accountName + " ;\n");
        return tmp.toString();
    }


    /**
     * The banner written as the first element by both script builders.
     */
    private static String addMVHeader() {
        return "/* Setting up a materialized view replication enviroment */\n\n";

    }


    /**
     * Header before the admin block for a site.
     */
    private static String addRepAdminHeader(String siteName) {
        return "/* Creating replication administrator at site  " + siteName +
                " */\n";

    }

    /**
     * Shared "Creating user" header for admin, propagator and master site accounts.
     */
    private static String createUserSiteHeader(String userName, String siteName) {
        return "/* Creating user " + userName + " at site  " + siteName +
                " */\n";
    }

    /**
     * Header before the admin package call and grants.
     */
    private static String addGrantRepAdminHeader(String userName,
                                                 String siteName) {
        return "/* Granting admin previledges to " + userName + " at site  " +
                siteName + " */\n";
    }


    /**
     * Emitted before the propagator check, so it appears even when the propagator already exists.
     */
    private static String addPropAdminHeader(String siteName) {
        return "/* Creating propagator at site  " + siteName + " */\n";
    }

    /**
     * Header before REGISTER_PROPAGATOR.
     */
    private static String registerPropUserHeader(String userName, String siteName) {
        return "/* Registering Propagator  " + userName + " at site  " +
                siteName + " */\n";
    }

    /**
     * Used both with the master site name and with the link name as its first argument.
     */
    private static String addPublicLinkHeader(String userName, String siteName) {
        return "/* Creating Public Link " + userName + " at site  " + siteName +
                " */\n";
    }

    /**
     * Header before the proxy grant at the master.
     */
    private static String grantMVReceiverPreviledgeHeader(String userAccountName,
                                                          String siteName) {
        return "/* Granting materialized view receiver previledges to " +
                userAccountName + " at Master site  " + siteName + " */\n";
    }

    /**
     * Connect header taking the site name first and the user second.
     */
    private static String connectUserSiteHeader(String siteName,
                                                String userName) {
        return "/* Connecting to site " + siteName + " as user  " + userName +
                " */\n";
    }

    /**
     * Header written whether or not a purge job already exists.
     */
    private static String addSchedulePurgeHeader(String siteName) {
        return "/* Scheduling purge at site  " + siteName + " */\n";
    }


    /**
     * Link schedule header taking only the site name.
     */
    private static String addScheduleLinkHeader(String siteName) {
        return "/* Scheduling link at site  " + siteName + " */\n";
    }

    /**
     * SYSTEM CONNECT line from a password and connect string, with no trailing semicolon.
     */
    private static String connectSiteUserPassword(String systemPassword,
                                                  String connectString) {
        return "CONNECT SYSTEM/" + systemPassword + "@" + connectString +
                "\n\n";
    }

    // Mask shown in place of passwords in the displayed SQL
    public static String getSecretPwd() {
        // Every _ForShowSQL method writes this value wherever the runnable script writes a
        // password, so changing it changes all masked passwords at once.
        return "******";
    }


    /**
     * Mirrors getMVSiteSetupSQLs pass for pass, so the shown script lines up with the one that
     * runs, but writes the mask for each password. Any change to one builder's order or statements
     * should be made in the other too. Purge and push scheduling carry no passwords, so both
     * builders share those methods.
     */
    public static Vector getMVSiteSetupSQLs_ForShowSQL(MVSiteSetupBean bean) {
        Vector sqls = new Vector();
        boolean addComment = true;
        // Start the SQL generator.
        String header = addMVHeader();
        sqls.add(header);


        //connect SYSTEM to the materialized view sites

        Object[] keys = bean.getreplicationMVSites().keySet().toArray();
        for (int j = 0; j < keys.length; j++) {
            ReplicationSite mvsite =
                (ReplicationSite)bean.getreplicationMVSites().get((String)keys[j]);
            if (addComment) {
                sqls.add("/*  Connecting to site " + mvsite.getSiteName() +
                         " as user SYSTEM... */\n");
                // Here a space follows the slash, before the mask, unlike the runnable CONNECT.
                sqls.add("CONNECT SYSTEM/ " + getSecretPwd() + "@" +
                         mvsite.getConnectString() + ";\n\n");
            }

            //creating admistrators/propagators
            String adminAndPropUsers =
                    createAdminAndPropUsers_ForShowSQL(bean, mvsite, addComment);
            sqls.add(adminAndPropUsers);


            // Same text as createPropUsers; the public link uses only the connect string, with no
            // password.
            String publicDBLinks =
                createPropUsers_ForShowSQL(bean, mvsite, addComment);
            sqls.add(publicDBLinks);
        } // connect to sites with sys and grant admin and propsgator previledges

        for (int j = 0; j < keys.length; j++) {
            ReplicationSite mvsite =
                (ReplicationSite)bean.getreplicationMVSites().get((String)keys[j]);
            //create accounts in master
            if (addComment) {
                sqls.add("/*  Connecting to site " + bean.getMasterSiteName() +
                         " as user SYSTEM... */\n");
                sqls.add("CONNECT SYSTEM/ " + getSecretPwd() + "@" +
                         bean.getMasterSiteConnectLinkString() + ";\n\n");
            }

            String accountUser =
                    createUserAccountInMasterSite_ForShowSQL(mvsite, bean,
                                                  addComment);
            sqls.add(accountUser);
        } // for. creating master site accounts



        // connect as the admistrators


        for (int j = 0; j < keys.length; j++) {
            ReplicationSite mvsite =
                (ReplicationSite)bean.getreplicationMVSites().get((String)keys[j]);
            if (addComment) {
                sqls.add("/*  Connecting to site " + mvsite.getSiteName() +
                         " as user " + mvsite.getAdmin() + "...  */\n");
                sqls.add("CONNECT " + mvsite.getAdmin() + "/" +
                         getSecretPwd() + "@" +
                         mvsite.getConnectString() + ";\n\n");
            }
            // Shared with the runnable builder, so an existing purge job or a parse error behaves
            // the same in the shown script.
            String schedules = createPurgeSchedules(mvsite, bean, addComment);
            sqls.add(schedules);
            String privateLinks =
                createPrivateDBLinks_ForShowSQL(mvsite, bean, addComment);
            sqls.add(privateLinks);
            // Shared with the runnable builder; a ParseException here also ends the display build
            // with IllegalStateException.
            String linkSch = linkSchedule(mvsite, bean, addComment);
            sqls.add(linkSch);
        }


        // connect as propagators

        for (int j = 0; j < keys.length; j++) {
            ReplicationSite mvsite =
                (ReplicationSite)bean.getreplicationMVSites().get((String)keys[j]);

            if (addComment) {
                sqls.add("/*  Connecting to site " + mvsite.getSiteName() +
                         " as user " + mvsite.getPropagator() + "...  */\n");
                // The propagator CONNECT also has the space before the mask.
                sqls.add("CONNECT " + mvsite.getPropagator() + "/ " +
                         getSecretPwd() + "@" +
                         mvsite.getConnectString() + ";\n\n");
            }

            String propdbLinks =
                createPropDBLinks_ForShowSQL(mvsite, bean, addComment);
            sqls.add(propdbLinks);
            if (addComment) {
                sqls.add("/*  Connecting to site " + mvsite.getSiteName() +
                         " as user SYSTEM...  */\n");
                sqls.add("CONNECT SYSTEM/ " + getSecretPwd() + "@" +
                         mvsite.getConnectString() + ";\n\n");
            }

            String schemas = createSchemas_ForShowSQL(bean, mvsite, addComment);
            sqls.add(schemas);
        }


        return sqls;
    }

    /**
     * Same branches as createAdminAndPropUsers; only the two IDENTIFIED BY values are masked. The
     * password getters are still called, but their results are not used in the output.
     */
    public static String createAdminAndPropUsers_ForShowSQL(MVSiteSetupBean bean,
                                                            ReplicationSite site,
                                                            boolean addComment) {
        StringBuffer tmp = new StringBuffer();


        String siteName = site.getSiteName();

        bean.getMasterSiteName();
        String adminName = site.getAdmin();
        site.getAdminPasswd();
        String propagator = site.getPropagator();
        site.getPropagatorPasswd();

        //Create admin user
        if (addComment) {
            String adminHeader = addRepAdminHeader(siteName);
            tmp.append(adminHeader);
        }
        boolean checkAdmin = site.isAdminExist();
        if (!checkAdmin) {
            if (addComment) {
                String adminheader =
                        createUserSiteHeader(adminName, siteName);
                tmp.append(adminheader);
            }

            // The mask is written without quotes, exactly as the runnable version writes the real
            // admin password.
            tmp.append("CREATE USER " + adminName + " IDENTIFIED BY " +
                       getSecretPwd() + ";\n\n");
        }

        // grant the user admin previledges.
        if (addComment) {
            String head = addGrantRepAdminHeader(adminName, siteName);
            tmp.append(head);
        }
        tmp.append("BEGIN\n" +
                "\tDBMS_REPCAT_ADMIN.GRANT_ADMIN_ANY_SCHEMA(\n" +
                "\t\tusername => '" + adminName + "');\n" +
                "END;\n");
        tmp.append("/");
        tmp.append("\n");
        tmp.append("grant comment any table to  " + adminName + " ;\n");
        tmp.append("grant lock any table to  " + adminName + " ;\n");
        tmp.append("grant select any dictionary to  " + adminName + " ;\n\n");

        // create propagator
        if (addComment) {
            String propHeader = addPropAdminHeader(siteName);
            tmp.append(propHeader);
        }
        boolean propExists = site.isPropagtorExist();
        if (!propExists) {
            if (!propagator.equals(adminName)) {
                if (addComment) {
                    String propUserHeader =
                            createUserSiteHeader(propagator, siteName);
                    tmp.append(propUserHeader);
                }

                // Emitted only for a new propagator whose name differs from the admin, as in the
                // runnable version.
                tmp.append("CREATE USER " + propagator + " IDENTIFIED BY " +
                           getSecretPwd() + ";\n");
            }

            //register propagator
            if (addComment) {
                String registerHeader =
                        registerPropUserHeader(propagator, siteName);
                tmp.append(registerHeader);
            }


            tmp.append("BEGIN\n" +
                    "\tDBMS_DEFER_SYS.REGISTER_PROPAGATOR(username => '" +
                    propagator + "');\n"
                    + "END;\n");
            tmp.append("/");
            tmp.append("\n");
        }

        return tmp.toString();
    }


    /**
     * Same output as createPropUsers, since the public link statement holds no password.
     */
    public static String createPropUsers_ForShowSQL(MVSiteSetupBean bean,
                                                    ReplicationSite mvSite,
                                                    boolean addComment) {
        StringBuffer tmp = new StringBuffer();

        String masterSiteName = bean.getMasterSiteName();
        String masterLinkName = bean.getMasterLinkName();
        String masterConnectLinkString =
            bean.getMasterSiteConnectLinkString();
        bean.getMasterSiteSystemPassword();

        String siteName = mvSite.getSiteName();

        // create the public db link to the master site at the MV site
        if (addComment) {
            String publicLinkHeader =
                    addPublicLinkHeader(masterSiteName, siteName);
            tmp.append(publicLinkHeader);
        }

        List existingPublicDBLinks =
            mvSite.getAvailPublicDBLinks();
        if (existingPublicDBLinks != null) {
            if (!existingPublicDBLinks.contains(masterLinkName)) {
                if (addComment) {
                    String pbLink =
                        addPublicLinkHeader(masterLinkName, siteName);
                    tmp.append(pbLink);
                }

                tmp.append("CREATE PUBLIC DATABASE LINK  " + masterLinkName +
                           "  USING '" + masterConnectLinkString + "';\n\n");
            } else {
                tmp.append("/* Public link " + masterLinkName +
                           " already exist at site " + siteName + "...*/\n\n");
            }
        } else {
            if (addComment) {
                String pbLink = addPublicLinkHeader(masterLinkName, siteName);
                tmp.append(pbLink);
            }

            tmp.append("CREATE PUBLIC DATABASE LINK  " + masterLinkName +
                       "  USING '" + masterConnectLinkString + "';\n\n");
        }


        return tmp.toString();
    }

    /**
     * Same as createUserAccountInMasterSite except that the account's password, which is the
     * account name in the runnable script, is masked.
     */
    public static String createUserAccountInMasterSite_ForShowSQL(ReplicationSite site,
                                                                  MVSiteSetupBean bean,
                                                                  boolean addComment) {

        StringBuffer tmp = new StringBuffer();
        String masterSiteName = bean.getMasterSiteName();
        String accountName = site.getValidAccountName();

        if (addComment) {
            String header =
                    createUserSiteHeader(accountName, masterSiteName);
            tmp.append(header);
        }

        // The runnable script repeats the account name here; the mask hides that.
        tmp.append("CREATE USER " + accountName + " IDENTIFIED BY " +
                   getSecretPwd() + ";\n\n");

        if (addComment) {
            String pheader =
                    grantMVReceiverPreviledgeHeader(accountName,
                                                    masterSiteName);
            tmp.append(pheader);
        }

        tmp.append("BEGIN\n" +
                "\tDBMS_REPCAT_ADMIN.GRANT_SNAPADMIN_PROXY(\n" +
                "\t\tusername => '" + accountName + "');\n" +
                "END;\n");
        tmp.append("/");
        tmp.append("\n");
        tmp.append("\n");
        tmp.append("\n");

        tmp.append("grant alter session to  " + accountName + " ;\n");
        tmp.append("grant create cluster to  " + accountName + " ;\n");
        tmp.append("grant create database link to  " + accountName + " ;\n");
        tmp.append("grant create sequence to  " + accountName + " ;\n");
        tmp.append("grant create session to  " + accountName + " ;\n");
        tmp.append("grant create synonym to  " + accountName + " ;\n");
        tmp.append("grant create table to  " + accountName + " ;\n");
        tmp.append("grant create view to  " + accountName + " ;\n");
        tmp.append("grant create procedure to  " + accountName + " ;\n");
        tmp.append("grant create trigger to  " + accountName + " ;\n");
        tmp.append("grant unlimited tablespace to  " + accountName + " ;\n");
        tmp.append("grant create type to  " + accountName + " ;\n");
        tmp.append("grant execute any procedure to  " + accountName + " ;\n");
        tmp.append("grant create any trigger to  " + accountName + " ;\n");
        tmp.append("grant create any procedure to  " + accountName + " ;\n");
        tmp.append("grant select any table to  " + accountName + " ;\n");
        return tmp.toString();
    }

    /**
     * Mirrors createPrivateDBLinks, including the note naming the master site, with the link
     * password masked.
     */
    public static String createPrivateDBLinks_ForShowSQL(ReplicationSite site,
                                                         MVSiteSetupBean bean,
                                                         boolean addComment) {
        StringBuffer tmp = new StringBuffer();

        String accountName = site.getValidAccountName();
        String siteName = bean.getMasterSiteName();
        String mslinkName = bean.getMasterLinkName();
        bean.getMasterSiteSystemPassword();
        bean.getMasterSiteConnectLinkString();


        Map existingPrivateDBLinks =
            site.getAvailPrivateDBLinks();
        if (existingPrivateDBLinks != null &&
            (mslinkName.equals((String)existingPrivateDBLinks.get(accountName)))) {
            if (addComment) {
                tmp.append("/* Private link " + mslinkName +
                           " already exist at site " + siteName + "...*/\n\n");
            }
        } else {
            if (addComment) {
                tmp.append("/* Creating private link " + mslinkName +
                           " at site " + site.getSiteName() + "... */\n");
            }

            // Masks the account-name password that the runnable link uses.
            tmp.append("CREATE DATABASE LINK  " + mslinkName +
                       "  CONNECT TO  " + accountName +
                       "  IDENTIFIED BY  " + getSecretPwd() + "  ;\n\n");

        }
        return tmp.toString();
    }


    /**
     * Mirrors createPropDBLinks, with no header comment and the link password masked.
     */
    public static String createPropDBLinks_ForShowSQL(ReplicationSite site,
                                                      MVSiteSetupBean bean,
                                                      boolean addComment) {
        StringBuffer tmp = new StringBuffer();

        String accountName = site.getValidAccountName();
        bean.getMasterSiteName();
        String mslinkName = bean.getMasterLinkName();
        bean.getMasterSiteSystemPassword();
        bean.getMasterSiteConnectLinkString();


        Map existingPrivateDBLinks =
            site.getAvailPrivateDBLinks();
        if (existingPrivateDBLinks != null &&
            (mslinkName.equals((String)existingPrivateDBLinks.get(accountName)))) {
            if (addComment) {
                tmp.append("/* Private link " + mslinkName +
                           " already exist at site " +
                           site.getSiteName() + "...*/\n\n");
            }
        } else {
            // Only the IDENTIFIED BY value differs from the runnable statement.
            tmp.append("CREATE DATABASE LINK  " + mslinkName +
                       "  CONNECT TO  " + accountName +
                       "  IDENTIFIED BY  " + getSecretPwd() + "  ;\n\n");

        }
        return tmp.toString();
    }

    /**
     * Mirrors createSchemas and then appends the masked schema link block. The schema map is still
     * read for its keys, but no password from it is written.
     */
    public static String createSchemas_ForShowSQL(MVSiteSetupBean bean,
                                                  ReplicationSite site,
                                                  boolean addComment) {
        StringBuffer tmp = new StringBuffer();
        Map schemas = bean.getSchemasList();
        if (schemas == null || schemas.isEmpty()) {
            return tmp.toString();

        }
        Object[] schemaNames = schemas.keySet().toArray();
        String siteName = site.getSiteName();
        //private db link is created with the schema


        bean.getMasterLinkName();

        bean.getMasterSiteSystemPassword();
        bean.getMasterSiteConnectLinkString();
        //create users



        for (int j = 0; j < schemaNames.length; j++) {
            if (addComment) {
                tmp.append("/* Creating user " + (String)schemaNames[j] +
                           " at site  " + siteName + " */\n");
            }

            // Unlike the runnable CREATE USER, the mask is not wrapped in double quotes.
            tmp.append("CREATE USER " + (String)schemaNames[j] +
                       " IDENTIFIED BY " +
                       getSecretPwd() + ";\n");
            tmp.append("grant alter session to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create cluster to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create database link to  " +
                       (String)schemaNames[j] + " ;\n");
            tmp.append("grant create sequence to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create session to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create synonym to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create table to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create view to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create procedure to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create trigger to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant unlimited tablespace to  " +
                       (String)schemaNames[j] + " ;\n");
            tmp.append("grant create type to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant create any snapshot to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("grant alter any snapshot to  " + (String)schemaNames[j] +
                       " ;\n");
            tmp.append("\n\n");

        }
        String sch = createSchemaPrivateLink_ForShowSQL(bean, site, addComment);
        tmp.append(sch);
        return tmp.toString();
    }

    /**
     * Mirrors createSchemaPrivateLink, masking both the CONNECT password and the link password.
     * The real password is still looked up, but it is not written.
     */
    public static String createSchemaPrivateLink_ForShowSQL(MVSiteSetupBean bean,
                                                            ReplicationSite site,
                                                            boolean addComment) {
        StringBuffer tmp = new StringBuffer();

        Map schemas = bean.getSchemasList();
        if (schemas == null || schemas.isEmpty()) {
            return tmp.toString();

        }
        Object[] schemaNames = schemas.keySet().toArray();

        site.getSiteName();
        String mslinkName = bean.getMasterLinkName();
        bean.getMasterSiteSystemPassword();
        bean.getMasterSiteConnectLinkString();

        for (int j = 0; j < schemaNames.length; j++) {
            String accountName = (String)schemaNames[j];
            String schemaPassword = (String)schemas.get(accountName);
            // create private db link with the users
            Map existingPrivateDBLinks = site.getAvailPrivateDBLinks();
            if ((existingPrivateDBLinks != null) && (mslinkName.equals((String)existingPrivateDBLinks.get(accountName)))) {
                if (addComment) {
                    tmp.append("/* Private link " + mslinkName +
                               " already exist at site " +
                               site.getSiteName() + "...*/\n\n");
                }
            } else {

                // connect as user on the mv site

                if (addComment) {
                    tmp.append("/*  Connecting to site " +
                               site.getSiteName() + " as user " + accountName +
                               "...  */\n");
                    // This CONNECT is guarded by addComment as in the runnable version, and adds a
                    // space before the mask.
                    tmp.append("CONNECT " + accountName + "/ " +
                               getSecretPwd() + "@" + site.getConnectString() +
                               ";\n\n");

                }

                // Unlike the runnable version, the masked link password is not double-quoted.
                tmp.append("CREATE DATABASE LINK  " + mslinkName +
                           "  CONNECT TO  " + accountName +
                           "  IDENTIFIED BY  " + getSecretPwd() + "  ;\n\n");
            }
        }

        return tmp.toString();
    }

}
