package oracle.sysman.emo.util.stats;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;

public class StatsBean extends DBJobObject implements StatsConstants {
	private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");

	private StatsGatherOptions m_defaultParams;

	private String m_editDefaultsSQL; // string of PL/SQL statement used by gather editDefaults

	private String m_launchType = "database";

	private String m_actionType = "gather";

	/**
	 * Builds one PL/SQL block that applies only the settings whose values differ from
	 * m_defaultParams, and stores it in m_editDefaultsSQL as well as returning it. If nothing
	 * differs, the result is an empty string.
	 */
	public String createEditDefaultsSql11gOrHigher(StatsGatherOptions editDefaultsBean) {
		StringBuffer sql = new StringBuffer();
		
		// set estimate_percent
	    if (!editDefaultsBean.getPercentageMethod().equals(m_defaultParams.getPercentageMethod())) {
	        // Each section opens the block only if no earlier section has done so, so the declare
	        // part and BEGIN appear once, before the first set_global_prefs call, whichever
	        // setting changed first.
	        if (sql.length() == 0) {
	           sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	           sql.append("\n BEGIN");
	        }
	        // When the method is unchanged, the else branch below still emits a call if the
	        // estimate percentage itself changed. Here the method changed, so the call is emitted
	        // whatever the value.
	        if (editDefaultsBean.getPercentageMethod() != null && editDefaultsBean.getPercentageMethod().equals("defaultPercentage")) {
	           sql.append("\n dbms_stats.set_global_prefs('estimate_percent', '");
	           sql.append("DBMS_STATS.AUTO_SAMPLE_SIZE");
	           sql.append("');");
	     	} else if (editDefaultsBean.getPercentageMethod() != null && editDefaultsBean.getPercentageMethod().equals("allRows")) {
	           sql.append("\n dbms_stats.set_global_prefs('estimate_percent', 'NULL');");
	     	} else {
	 	       // The bare name estimate refers to a PL/SQL variable, so the declare block from
	 	       // getDeclareBlock11gOrHigher has to define it. The same holds for degreeValue,
	 	       // currentGranularity, cascade and the other bare names below.
	 	       sql.append("\n dbms_stats.set_global_prefs('estimate_percent', estimate);");
	     	}
	    } else {
	    	// Only the estimatePercentage method carries a free value. For the named methods, an
	    	// unchanged method means nothing to set.
	    	if ((editDefaultsBean.getPercentageMethod() != null)
					&& (editDefaultsBean.getPercentageMethod().equals("estimatePercentage")))
	    	{
	    		if (!editDefaultsBean.getCurrentEstimate().equals(m_defaultParams.getCurrentEstimate())) {
			        if (sql.length() == 0) {
			           sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
			           sql.append("\n BEGIN");
			        }
			        sql.append("\n dbms_stats.set_global_prefs('estimate_percent', estimate);");
	    		}
	     	}
		}
	    
	    // set degree
	    if (!editDefaultsBean.getParallelDegree().equals(m_defaultParams.getParallelDegree())) {
	        if (sql.length() == 0) {
	           sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	           sql.append("\n BEGIN");
	        }
	        if (editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("defaultParallelDegree")) {
	           sql.append("\n dbms_stats.set_global_prefs('degree', '");
	           sql.append("DBMS_STATS.DEFAULT_DEGREE");
	           sql.append("');");
	        } else if (editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("autoParallelDegree")) {  
	           sql.append("\n dbms_stats.set_global_prefs('degree', '");
	           sql.append("DBMS_STATS.AUTO_DEGREE");
	           sql.append("');");
	     	} else if (editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("nullDegree")) {  
	 	       sql.append("\n dbms_stats.set_global_prefs('degree', 'NULL');");
	        } else {
	           sql.append("\n dbms_stats.set_global_prefs('degree', degreeValue);");
	        }
	    } else {
	    	// As with the estimate, only definedParallelDegree carries a numeric value worth
	    	// comparing when the mode is unchanged.
	    	if ((editDefaultsBean.getParallelDegree() != null)
					&& (editDefaultsBean.getParallelDegree().equals("definedParallelDegree")))
	    	{
	    		if (!editDefaultsBean.getDegreeValue().equals(m_defaultParams.getDegreeValue())) {
			        if (sql.length() == 0) {
			           sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
			           sql.append("\n BEGIN");
			        }
			        sql.append("\n dbms_stats.set_global_prefs('degree', degreeValue);");
	    		}
	        }
	     }
		 
	    // set granularity
	    if (!editDefaultsBean.getCurrentGranularity().equals(m_defaultParams.getCurrentGranularity())) {
	        if (sql.length() == 0) {
	        	sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	        	sql.append("\n BEGIN");
	        }
	     	sql.append("\n dbms_stats.set_global_prefs('granularity', currentGranularity);");
	    }
		 
	    // set target object class (autostats_target)
	    if (editDefaultsBean.getTargetObjectClass() != null) {
	    	if (!editDefaultsBean.getTargetObjectClass().equals(m_defaultParams.getTargetObjectClass())) {
	    		if (sql.length() == 0) {
	    			sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	    			sql.append("\n BEGIN");
	    		}
	    	sql.append("\n dbms_stats.set_global_prefs('autostats_target', targetObjectClass);");
	    	}
		}
	      
	    // set cascade
	    if (!editDefaultsBean.getCascade().equals(m_defaultParams.getCascade())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	        }
	        sql.append("\n dbms_stats.set_global_prefs('cascade', cascade);");
	    }
		 
	    // set invalidate_cursor
	    if (!editDefaultsBean.getInvalidateCur().equals(m_defaultParams.getInvalidateCur())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	       }
	       // The screen asks whether to invalidate cursors, but the database preference is
	       // no_invalidate. So TRUE here is written as 'FALSE' and FALSE as 'TRUE'. Any other
	       // value is passed through the invalidateCur variable as it stands.
	       if (editDefaultsBean.getInvalidateCur().equals("TRUE")) {
	          sql.append("\n dbms_stats.set_global_prefs('no_invalidate', '");
	          sql.append("FALSE");
	          sql.append("');");
	       } else if (editDefaultsBean.getInvalidateCur().equals("FALSE")) {
	          sql.append("\n dbms_stats.set_global_prefs('no_invalidate', '");
	          sql.append("TRUE");
	          sql.append("');");
	       } else {
	    	  sql.append("\n dbms_stats.set_global_prefs('no_invalidate', invalidateCur);");
	       }
	    }
		 
	    // set histogram option
	    if (!editDefaultsBean.getCreateHist().equals(m_defaultParams.getCreateHist())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	       }
	       sql.append("\n dbms_stats.set_global_prefs('method_opt', createHist);");
	    }

	    // set retention period
	    if (editDefaultsBean.getRetentionPeriod() != null) {
	       if (!editDefaultsBean.getRetentionPeriod().equals(m_defaultParams.getRetentionPeriod())) {
	          if (sql.length() == 0) {
	             sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	             sql.append("\n BEGIN");
	          }
	          // Retention is not a global preference. It is set through its own dbms_stats
	          // procedure.
	          sql.append("\n dbms_stats.alter_stats_history_retention(retentionPeriod);");
	       }
	    }

		 
	    // set stale percentage
	    if (!editDefaultsBean.getCurrentStalePercentage().equals(m_defaultParams.getCurrentStalePercentage())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	       }
	       sql.append("\n dbms_stats.set_global_prefs('stale_percent', stalePercentage);");
	    }
		 
	    // set incremental option.
	    if( !editDefaultsBean.getIncremental().equals(m_defaultParams.getIncremental())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	       }
	       sql.append("\n dbms_stats.set_global_prefs('incremental', incremental);");
	    }

	    // set publish option.
	    if( !editDefaultsBean.getPublish().equals(m_defaultParams.getPublish())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	       }
	       sql.append("\n dbms_stats.set_global_prefs('publish', publish);");
	    }
	    
	    // set concurrent if version is 12 or higher
	    if(getIfVersion12OrHigher()) {
	       if( !editDefaultsBean.getConcurrent().equals(m_defaultParams.getConcurrent())) {
		       if (sql.length() == 0) {
		          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
		          sql.append("\n BEGIN");
		       }
		       sql.append("\n dbms_stats.set_global_prefs('concurrent', concurrent);");
		    }
	    }
	    
	    // set global temp table stats if version is 12 or higher
	    if(getIfVersion12OrHigher()){
	    	if( !editDefaultsBean.getGlobalTempTable().equals(m_defaultParams.getGlobalTempTable())) {
			       if (sql.length() == 0) {
			          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
			          sql.append("\n BEGIN");
			       }
			       sql.append("\n dbms_stats.set_global_prefs('global_temp_table_stats',global_temp_table_stats);");
			}
	    }
		 
	    // END is added only when a block was opened, so an unchanged form yields an empty string
	    // rather than a bare END.
	    if (!(sql.length() == 0)) {
	    	sql.append("\n END;");
	    }

	    m_editDefaultsSQL = sql.toString();
	    return sql.toString();
	      	
	    }

	/**
	 * Returns null when m_actionType is none of the five known actions.
	 */
	public String getScopeIntro() {
		MessageFormat mf = new MessageFormat(getMessage("SCOPE_INTRO"));
		String message = null;

		if (m_actionType.equals("gather")) {
			Object[] args = { getMessage("ACTION_GATHER_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("restore")) {
			Object[] args = { getMessage("ACTION_RESTORE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("delete")) {
			Object[] args = { getMessage("ACTION_DELETE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("lock")) {
			Object[] args = { getMessage("ACTION_LOCK_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("unlock")) {
			Object[] args = { getMessage("ACTION_UNLOCK_OP")
			};
			message = mf.format(args);
		}
		return message;
	}

	public String getSchemaAddInstr() {
		String message = null;
		if (m_actionType.equals("gather")) {
			message = getMessage("SCHEMA_ADD_INSTR_GATHER");

		} else if (m_actionType.equals("restore")) {
			message = getMessage("SCHEMA_ADD_INSTR_RESTORE");

		} else if (m_actionType.equals("delete")) {
			message = getMessage("SCHEMA_ADD_INSTR_DELETE");

		} else if (m_actionType.equals("lock")) {
			message = getMessage("SCHEMA_ADD_INSTR_LOCK");

		} else if (m_actionType.equals("unlock")) {
			message = getMessage("SCHEMA_ADD_INSTR_UNLOCK");
		}
		return message;
	}

	/**
	 * For any launch type other than tables, only gather and delete have instructions. Other
	 * actions return null.
	 */
	public String getSchemaObjectsAddInstr() {
		String message = null;
		if (m_launchType.equals("tables")) {
			if (m_actionType.equals("gather")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_TABLES_GATHER");
			} else if (m_actionType.equals("restore")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_TABLES_RESTORE");
			} else if (m_actionType.equals("delete")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_TABLES_DELETE");
			} else if (m_actionType.equals("lock")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_TABLES_LOCK");
			} else if (m_actionType.equals("unlock")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_TABLES_UNLOCK");
			}
		} else {
			if (m_actionType.equals("gather"))
				message = getMessage("SCHEMA_OBJECTS_INSTR_INDEXES_GATHER");
			else if (m_actionType.equals("delete")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_INDEXES_DELETE");
			}
		}
		return message;
	}

	/**
	 * For gather, the action word becomes the validate wording when SPA validation is requested.
	 */
	public String getReviewInstr() {
		MessageFormat mf = new MessageFormat(getMessage("REVIEW_INSTR"));
		String message = null;

		if (m_actionType.equals("gather")) {
			Object[] args = new Object[1];
			if(getValidateWithSPA()){
				args[0] = getMessage("ACTION_VALIDATE_OP");
			} else {
				args[0] = getMessage("ACTION_GATHER_OP");
			}
			message = mf.format(args);
		} else if (m_actionType.equals("restore")) {
			Object[] args = { getMessage("ACTION_RESTORE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("delete")) {
			Object[] args = { getMessage("ACTION_DELETE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("lock")) {
			Object[] args = { getMessage("ACTION_LOCK_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("unlock")) {
			Object[] args = { getMessage("ACTION_UNLOCK_OP")
			};
			message = mf.format(args);
		}
		return message;
	}

	private String getFormattedMessage(MessageFormat mf) {
		String message = null;

		if (m_actionType.equals("gather")) {
			Object[] args = { getMessage("ACTION_GATHER_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("restore")) {
			Object[] args = { getMessage("ACTION_RESTORE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("delete")) {
			Object[] args = { getMessage("ACTION_DELETE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("lock")) {
			Object[] args = { getMessage("ACTION_LOCK_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("unlock")) {
			Object[] args = { getMessage("ACTION_UNLOCK_OP")
			};
			message = mf.format(args);
		}
		return message;
	}

	/**
	 * Collects problems into errors keyed by field name. The host credential entry is keyed by its
	 * localized header instead.
	 */
	public void validateScheduleOptions(Hashtable<String, String> errors) {
		if (getJobName() == null || getJobName().equals(""))
			errors.put("jobName", getMessage("MSG_NO_JOB_NAME"));
		if(getHostCredRef() == null) {
			errors.put(getMessage("SCHED_HOST_CRED_HDR"), getMessage("HOST_CREDREF_NULL"));
		}
		if (getTargetUserName() == null || getTargetUserName().equals(""))
			errors.put("targetUserName", getMessage("MSG_NO_TARGET_USER_NAME"));
		if (getTargetPassword() == null || getTargetPassword().equals(""))
			errors.put("secretTargetPassword", getMessage("MSG_NO_TARGET_PASSWORD"));
	}
	
	/*
	 * get the db scheduler options and check the jobname is unique and validate the schedulename
	 */
	public void validateDBScheduleOptions(Hashtable<String, String> errors,
			oracle.sysman.emo.adm.instance.scheduler.Job jobBean) {
		// getJobName never returns empty, because it generates a name when none is stored. This
		// check only fires if that generated name is empty.
		if (getJobName() == null || getJobName().equals(""))
			errors.put("jobName", getMessage("MSG_NO_JOB_NAME"));
		else{
			ResourceBundle bundle = ResourceBundle.getBundle(JobsMsg.class.getName(), getLocale());

			PreparedStatement stmt = null;
			EMConnection         conn = getTargetConnection();
			ResultSet result = null;
			String jobName = getJobName();
			// Owners are stored in upper case in dba_scheduler_jobs, so the user name is
			// upper-cased to match. A null user name throws here, before the try.
			String dbuser = getTargetUserName().toUpperCase();
			try {
				// A job with this name already existing under the same owner counts as a name
				// clash. Query failures are only logged, so a failed lookup lets the name pass.
				stmt = conn.prepareStatement("SELECT count(*) from dba_scheduler_jobs  where job_name = :1 and owner = :2 ");
				stmt.setString(1, getJobName());
				stmt.setString(2, dbuser);
				result = stmt.executeQuery();
				boolean taskExists = false;
				if(result.next()){
					if(result.getInt(1) > 0)
						taskExists = true;
				}
				if (taskExists) {
					errors.put("jobName", getMessage("JOB_EXISTS"));
				}
			} catch (SQLException e) {
				s_log.error(e.getMessage());
			} catch (Exception e) {
				s_log.error(e.getMessage());
			} finally {
				JDBCUtil.close(stmt, result);
			}
			
			// The schedule or window is checked only once every earlier error has been cleared, so
			// the user sees one group of errors at a time.
			if(!errors.isEmpty()){
				return;
			}

			try {
				String scheduleType = jobBean.getScheduleTypeBean().getUiScheduleType();
				// Type 3 names a stored schedule and type 4 names a window or window group. Other
				// types need no lookup.
				if (scheduleType != null && scheduleType.equals("3")) {
					String scheduleName = jobBean.getScheduleTypeBean().getScheduleName();
					// Drops any owner prefix up to the first dot, so "SYS.NIGHTLY" becomes
					// "NIGHTLY". Without a dot, indexOf gives -1 and the whole name is kept.
					int firstDot = scheduleName.indexOf(".");
					scheduleName = scheduleName.substring(firstDot + 1);
					stmt = conn.prepareStatement("select schedule_name from dba_scheduler_schedules where schedule_name = ?");
					stmt.setString(1, scheduleName);
					result = stmt.executeQuery();
					boolean scheduleExists = false;
					if (result.next()) {
						scheduleExists = true;
					}
					if (!scheduleExists) {
						errors.put("scheduleName", bundle.getString("SCHE_NAME"));
					}
				} else if (scheduleType != null && scheduleType.equals("4")) {
					String windowName = jobBean.getScheduleTypeBean().getWindowName();
					int firstDot = windowName.indexOf(".");
					windowName = windowName.substring(firstDot + 1);
					// A window group is looked up first. Only if none matches is a single window
					// tried.
					stmt = conn.prepareStatement("select window_group_name from dba_scheduler_window_groups where window_group_name = ?");
					stmt.setString(1, windowName.trim());
					result = stmt.executeQuery();
					boolean windowExists = false;
					if (result.next()) {
						windowExists = true;
					}
					if (!windowExists) {
						// Closes the first statement before the variables are reused, so only the
						// second one is left for the finally block.
						JDBCUtil.close(stmt, result);
						stmt = conn.prepareStatement("select window_name from dba_scheduler_windows where window_name = ?");
						stmt.setString(1, windowName.trim());
						result = stmt.executeQuery();
						if (result.next()) {
							windowExists = true;
						}
					}
					if (!windowExists) {
						errors.put("windowName", bundle.getString("SCHE_WINDOW"));
					}
				}
			} catch (SQLException e) {
				s_log.error(e.getMessage());
			} catch (Exception e) {
				s_log.error(e.getMessage());
			} finally {
				JDBCUtil.close(stmt, result);
			}
		}
	}

	/**
	 * when type in or select host credential information, validate it
	 */
	public boolean hostCredentialVerified(PageInfo pageInfo, Hashtable<String, String> errors) {
		// Returns true only when DBVerify reports an empty message. Any message text is shown
		// under the host credential header.
		String targetName = getTargetName();
		String targetType = getTargetType();
		ArrayList params = new ArrayList();

		HttpServletRequest request = pageInfo.getServletRequest();
		// The session is created if it is missing so that the connection service can be looked up
		// from its context. A failure to get the repository connection is ignored.
		HttpSession session = request.getSession(true);
		EMConnection repositoryConn = null;
		try {
			ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(session.getServletContext(), ConnectionService.class.getName());
			if (connSrv != null) {
				repositoryConn = (EMConnection) connSrv.getConnection(request);
			}
		} catch (Exception e) {
		}

		params = DBVerify.verifyCredentials(targetName, targetType, getHostCredRef(), getLocale());
		// verifyCredentials returns at least three strings: exit value, severity and message, in
		// that order.
		String exitVal = (String) params.get(0);
		String severity = (String) params.get(1);
		//output message
		String errMsg = (String) params.get(2);

		if (errMsg.length() != 0) {
			errors.put(getMessage("SCHED_HOST_CRED_HDR"), errMsg);
			return false;
		}
		return true;
	}

	//verify the database credential
	public boolean dbCredentialVerified(PageInfo pageInfo, Hashtable<String, String> errors) {

		// Only an SQLException marks the credential as bad. Its ORA text is cleaned for display
		// before it goes into errors.
		String errMsg = "";
		try {
			ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
			connSrv.validateCredential(getTargetUserName(), getTargetPassword());
		} catch (SQLException e) {
			errMsg = e.getMessage();
		}
		if (errMsg.length() != 0) {
			errors.put(getMessage("SCHED_DB_CRED_HDR"), SqlUtil.cleanORAErrors(errMsg, getLocale()));
			return false;
		} else
			return true;

	}

	// returns the stored job name, generating and storing a new one when it is empty
	public String getJobName() {
		// Reading the name has a side effect: a blank name is replaced by a generated one and
		// stored, so later calls return the same value.
		String jobName = super.getDBJobName();
		if ((jobName == null) || (jobName.trim().length() == 0)) {
			jobName = generateTaskId();
			setDBJobName(jobName);
		}

		return jobName;
	}

	protected String generateTaskId() {
		// random number below 9999999, falls back to the current time if SHA1PRNG is unavailable
		String UID;
		try {
			SecureRandom rng = SecureRandom.getInstance("SHA1PRNG");
			// Produces names like "<jobType>_4821937". nextInt gives a value from 0 to 9999998,
			// and it is not zero-padded.
			UID = String.valueOf(rng.nextInt(9999999));
			return (getJobType() + "_" + UID);
		} catch (java.security.NoSuchAlgorithmException e) {
			s_log.error("JobObject getNextID Random Number Exception: " + e);
			// The fallback keeps the last seven digits of the clock, so 1700000123456 gives
			// 123456. It lies in the same 0 to 9999999 range as the random branch.
			UID = String.valueOf(System.currentTimeMillis() % 10000000L);
		}

		return (getJobType() + "_" + UID);
	}

	/**
	 * A missing description is replaced by a generated default on every call. Unlike the job name,
	 * it is not stored.
	 */
	public String getJobDescription() {
		String jobDesc = super.getJobDescription();
		if ((jobDesc == null) || jobDesc.equals("")) {
			jobDesc = generateDefaultJobDescription();
		} else {
			return jobDesc;
		}
		return jobDesc;
	}

	/*
	 * To get the default job description for the current action and launch type
	 *
	 */
	private String generateDefaultJobDescription() {
		String message = null;

		MessageFormat mf = new MessageFormat(getMessage("SCHED_JOB_DEFAULT_DESC"));
		// Argument 0 is the action and argument 1 is the scope. An unknown action or launch type
		// leaves its slot null, and MessageFormat shows null as "null".
		Object[] arg = new Object[2];

		if (m_actionType.equals("gather")) {
			arg[0] = getMessage("ACTION_GATHER_DESC");

		} else if (m_actionType.equals("restore")) {
			arg[0] = getMessage("ACTION_RESTORE_DESC");

		} else if (m_actionType.equals("delete")) {
			arg[0] = getMessage("ACTION_DELETE_DESC");

		} else if (m_actionType.equals("lock")) {
			arg[0] = getMessage("ACTION_LOCK_DESC");

		} else if (m_actionType.equals("unlock")) {
			arg[0] = getMessage("ACTION_UNLOCK_DESC");
		}

		if (m_launchType.equals("database")) {
			arg[1] = getMessage("SCHED_DATABASE");
		} else if (m_launchType.equals("schema")) {
			arg[1] = getMessage("SCHED_SCHEMA");
		} else if (m_launchType.equals("tables")) {
			arg[1] = getMessage("SCHED_TABLES");
		} else if (m_launchType.equals("indexes")) {
			arg[1] = getMessage("SCHED_INDEXES");
		} else if (m_launchType.equals("fixedObjects")) {
			arg[1] = getMessage("SCHED_FIXED_OBJECTS");
		} else if (m_launchType.equals("dictionaryObjects")) {
			arg[1] = getMessage("SCHED_DICTIONARY_OBJECTS");
		} else if (m_launchType.equals("system")) {
			arg[1] = getMessage("SYSTEM");
		}
		message = mf.format(arg);

		return message;
	}

	public String getDuration(String min, String sec) {
		String message = null;
		MessageFormat mf = new MessageFormat(getMessage("MIN_SEC"));
		Object[] args = new Object[2];
		args[0] = min;
		args[1] = sec;
		message = mf.format(args);
		return message;
	}

	public void validateSearchCriteria(Hashtable<String, String> errors) {

		// Report-last is checked only for the analyzed status. It must parse as an integer greater
		// than zero, so "0", "-3" and "abc" all get the same message.
		if (getObjectStatus() != null) {
			if (getObjectStatus().equals("analyzed")) {
				String reportLast = getReportLast();
				if ((reportLast == null) || reportLast.equals("")) {
					errors.put("reportLast", getMessage("MSG_NO_REPORT_LAST"));
				} else {
					try {
						int tempReportLast = Integer.parseInt(reportLast);

						if (tempReportLast <= 0) {
							errors.put("reportLast", getMessage("MSG_REPORT_LAST_NAN"));
						}

					} catch (NumberFormatException ne) {
						//value must be a number.
						errors.put("reportLast", getMessage("MSG_REPORT_LAST_NAN"));
					}
				}
			}
		}
	}

	
}
