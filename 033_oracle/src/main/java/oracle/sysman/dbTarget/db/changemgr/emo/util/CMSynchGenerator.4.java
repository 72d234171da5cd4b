package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMXSLParameter;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.eng.TRScriptOutputWriter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.apache.log4j.Category;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Turns comparison results into stored rows and reported results, and builds the ALTER SYSTEM
 * steps for differing init parameters. Comparison states used throughout: 1 target only, 2 source
 * only, 3 same definition, 4 different definition.
 */
public class CMSynchGenerator extends CMComparison implements CMImpactReporter,
		TRScriptOutputWriter, CMScriptGenerator, CMFPClient {

	OracleResultSet				m_sourceRS				= null;
	OracleResultSet				m_targetRS				= null;
	private OracleCallableStatement	m_addInitParamStmt		= null;
	private OracleCallableStatement	m_removeInitParamStmt	= null;
	/**
	 * The number of storeCompResult calls between repository commits.
	 */
	private static int			COMMIT_INTERVAL			= 100;
	private int					m_rowsInserted			= 0;
	/**
	 * Once set, the cached m_commentsDiff is reused and the comments are not compared again.
	 */
	private boolean				m_commentsCompared		= false;
	private String				m_commentsDiff			= null;

	private int					m_currentType			= -1;
	private String				m_currentSchema			= null;
	private String				m_currentName			= null;
	private static final Category	s_log;

	private void removeParamFromComparison(String pName) throws SQLException {

		m_removeInitParamStmt.clearParameters();

		m_removeInitParamStmt.setString(1, getCMObjectID());
		m_removeInitParamStmt.setString(2, pName);
		m_removeInitParamStmt.setInt(3, getVersion());
		m_removeInitParamStmt.execute();
	}


	private void updateOrAddInitParam(String pName, int finding, String lValue, String rValue)
		throws SQLException {

		// state 3 means the same value
		int state = 3;
		// Findings 1 and 2 are stored unchanged. Finding 3 becomes 4 when the two values differ.
		// Any other finding is stored as 3.
		switch (finding) {
			case 1:
				state = 1;
				break;

			case 2:
				state = 2;
				break;

			case 3:
				if (lValue == null || rValue == null) {
				  if (lValue == null && rValue == null) 
					 state = 3;
				  else
					  state = 4;
				}
				else {
				  // compareTo is case-sensitive, so "TRUE" and "true" are stored as different
				  // (state 4). Two null values count as the same, and one null value counts as
				  // different.
				  if (lValue.compareTo(rValue) == 0) 
					 state = 3;
				  else
					  state = 4;
				}
				break;

			default:
				break;
		}

		m_addInitParamStmt.clearParameters();

		m_addInitParamStmt.setString(1, getCMObjectID());
		m_addInitParamStmt.setString(2, pName);
		m_addInitParamStmt.setInt(3, state);
		m_addInitParamStmt.setString(4, lValue);
		m_addInitParamStmt.setString(5, rValue);
		m_addInitParamStmt.setInt(6, getVersion());
		m_addInitParamStmt.execute();
	}


	/**
	 * Compare the hash value within the cmo we're synching against with
	 * the hash we calculated.  Return true if they're the same.
	 *
	 * @param hash
	 * @param cmo
	 * @return boolean indicating whether or not the hash value that was
	 * calculated (hash param) was the same as the hash value that's within
	 * the cmo.
	 */
	boolean sameHash(String hash, CMDBObjID cmo) {
		boolean same = false;

		// Returns true when both hashes are null, or when cmo is null and hash is null. A null
		// hash against a non-null one is never the same.
		if ((hash == null && (cmo == null || cmo.getHashKey() == null)) ||
						(hash != null && cmo != null && hash.equals(cmo.getHashKey()))) {
			same = true;
		}

		return same;

	}



	private boolean compareCommentHash(CMDBObjID cmo, CMDBObjID sourceCmo, String commentHash) {
		String commentsDiff = null;
		boolean same = false;
		String hash = null;

		try {
			// compare the comments only once per object
			if (!m_commentsCompared) {
				m_commentsDiff = compareCommentsForObject(cmo);
				m_differ.setCommentDiffsXML(m_commentsDiff);
				m_commentsCompared = true;
			}
			if (m_commentsDiff != null)
				hash = CMIOUtils.getEncodedKey(m_commentsDiff);
			// Two null hashes count as the same. Exactly one null hash counts as different.
			if (
							(hash != null || commentHash != null) &&
							(hash == null || commentHash == null || (!hash.equals(commentHash)))) {
				return false;
			}
			return true;
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}


	/**
	 * Handles a comparison result that has no previous comparison state.
	 */
	private void processCompResult(int finding,
									CMDBObjID targetCmo,
									CMDBObjID sourceCmo,
									Object context,
									boolean newResult,
									XMLDocument storedDoc
									) throws SQLException {
		processCompResult(finding, targetCmo, sourceCmo, context,
										newResult, storedDoc, -1, false, false);
	}


	/**
	 * Handles the comparison result.
	 * This will store away the most recent comparison values as well as
	 * set the m_currentType, m_currentSchema, m_currentName.
	 * @param finding - result of the comparison
	 * @param targetCmo - the CMDBObjID associated with the object in the target
	 * @param sourceCmo - the CMDBObjID associated with the object in the source
	 */
	private void processCompResult(int finding,
									CMDBObjID targetCmo,
									CMDBObjID sourceCmo,
									Object context,
									boolean newResult,
									XMLDocument storedDoc,
									int prevCompState,
									boolean bothChanged,
									boolean isExcluded)
					throws SQLException {

		diagOutput("processCompResult( " + finding + ", target: " +
						(targetCmo == null ? "none" : targetCmo.toString()) + ", source: " +
						(sourceCmo == null ? "none" : sourceCmo.toString()) + " )");

		/*
         * First, determine the visible object.  That is, the
         * target cmo for an object in the target only or in the
         * target and source, the source cmo otherwise.
         */
		CMDBObjID cmo = null;
		CMCompResult cr = null;
		String findingStr = null;
		String sourceHash = sourceCmo != null ? sourceCmo.getHashKey() : null;
		String targetHash = targetCmo != null ? targetCmo.getHashKey() : null;

		XMLDocument commentDoc = null;
		String commentsHash = null;

		// 2 inserts a new row. 1 writes nothing to the repository, but the call is still counted
		// toward the commit interval and the result is still reported.
		int storageAction = newResult ? 2 : 1;

		if (finding == 3 && (sourceCmo == null || targetCmo == null)) {
			diagOutput("Null Cmo with BOTH finding: " + finding);
			if (sourceCmo == null)
				diagOutput("Source is null, object is " + targetCmo.toString());
			else
				diagOutput("Target is null, object is " + sourceCmo .toString());
		}

		if (sourceCmo != null && sourceHash == null) {
			diagOutput("Source Cmo has no hash for " + sourceCmo.toString());
		}
		if (targetCmo != null && targetHash == null) {
			diagOutput("Target Cmo has no hash for " + targetCmo.toString());
		}
		String diffStr = null;

		if (finding == 1) {  // target only
			cmo = targetCmo;
			findingStr = "Target only";
		}
		else if (finding == 2) {  // source only
			cmo = sourceCmo;
			findingStr = "Source only";
			// for source definition only cases, care about the comments
			if (isCommentableType(sourceCmo.getType())) {
				if (!m_commentsCompared) {
					m_commentsDiff =
												compareCommentsForObject(sourceCmo, 2);

					m_commentsCompared = true;
				}
				if (m_commentsDiff != null) {
					try {
						Reader r =
										new StringReader(m_commentsDiff);
						commentDoc =
										(XMLDocument)CMXMLUtils.parseXMLDocument(r);
						commentsHash =
										CMIOUtils.getEncodedKey(m_commentsDiff);
					}
					catch (IOException ioe) {
						ioe.printStackTrace();
					}
					catch (ParserConfigurationException pce) {
						pce.printStackTrace();
					}
					catch (SAXException se) {
						se.printStackTrace();
					}
					catch (Throwable t) {
						errorOutput("Caught exception getting hash value: ");
						t.printStackTrace();
					}
				}
			}
		}
		else if (
						(newResult && finding == 3
								) ||
						(!newResult && (
								finding == 3 ||
								finding == 4))
				) {
			// Reached for a new result with finding 3, or an unchanged result with finding 3 or 4.
			// A new result with finding 4 skips this branch and is taken as the end of the
			// comparison.
			cmo = targetCmo;
			findingStr = "Target and source, ";
			if (cmo != null) {
				// compare the comments for commentable types
				if (isCommentableType(sourceCmo.getType())) {
					if (!m_commentsCompared) {
						m_commentsDiff = compareCommentsForObject(sourceCmo);
						m_differ.setCommentDiffsXML(m_commentsDiff);
						m_commentsCompared = true;

					}
					if (m_commentsDiff != null) {
						try {
							Reader r =
											new StringReader(m_commentsDiff);
							commentDoc =
											(XMLDocument)CMXMLUtils.parseXMLDocument(r);
							commentsHash =
											CMIOUtils.getEncodedKey(m_commentsDiff);
						}
						catch (IOException ioe) {
							ioe.printStackTrace();
						}
						catch (ParserConfigurationException pce) {
							pce.printStackTrace();
						}
						catch (SAXException se) {
							se.printStackTrace();
						}
						catch (Throwable t) {
							errorOutput("Caught exception getting hash value: ");
							t.printStackTrace();
						}
					}
				}  // end isCommentableType check
				// A comment difference alone is enough to turn a same-definition finding into a
				// different one.
				if (finding == 3 && this.hasCommentDiffs()) {
					finding = 4;
				}
			}
			// For new results the finding is recomputed from the hashes. Both hashes must be
			// non-null and equal, and a commentable type must have no comment diffs, to count as
			// 3. A missing hash on either side always gives 4.
			if (newResult) {
				if (targetCmo.getHashKey() != null &&
								sourceCmo.getHashKey() != null &&
								targetCmo.getHashKey().equals(sourceCmo.getHashKey()) &&
								(!isCommentableType(sourceCmo.getType()) ||
								!this.hasCommentDiffs())) {
					finding = 3;
				}
				else {
					finding = 4;
				}
			}
			if (finding == 3) {
				findingStr += "same definition";
			}
			else {
				findingStr += "different definition";
			}
		}
		else if (finding == 4) {
			findingStr = "End of comparison.";
			diagOutput(findingStr);
		}

		// A null cmo, as in the end-of-comparison case, stores nothing for an object. It calls
		// storeCompResult with a null result and action 4, which commits and reports the null end
		// marker.
		if (cmo != null) {
			diagOutput(cmo.toString() + ": " + findingStr +
							", " + (newResult ? "NEW or MODIFIED" : "UNCHANGED") +
							" result.");
			m_currentType = cmo.getType();
			m_currentSchema = cmo.getSchema();
			m_currentName = cmo.getName();

			cr = new CMCompResult(cmo);
			if (newResult) {

				// Source-only results take additional info from column 6 of m_sourceRS.
				// Target-only and same results take it from m_targetRS.
				if (finding == 2) {
					if (retainDefinition(finding,
									2,
									cmo.getType())) {
						cr.setDocument(getDefinitionDoc(m_sourceRS, cmo.getType(),
										2, true));
						if (commentDoc != null) {
							XMLDocument theDoc = cr.getDocument();
							try {
								XMLNode cNode =
												(XMLNode)theDoc.adoptNode(commentDoc.getDocumentElement());
								theDoc.getDocumentElement().appendChild(cNode);
							}
							catch (DOMException de) {
								diagOutput("Caught DOMException, code = " +
												de.code);
								de.printStackTrace();
							}
						}
					}
					cr.setAddnlInfo(m_sourceRS.getString(6));
				}
				else if (finding == 1 ||
								finding == 3) {
					if (retainDefinition(finding,
									1,
									cmo.getType())) {
						cr.setDocument(getDefinitionDoc(m_targetRS, cmo.getType(),
										1, true));
					}
					cr.setAddnlInfo(m_targetRS.getString(6));
				}  // end both, target only findings
				else if (finding == 4) {
					/*
					 * grab the defs (SXML), diff them (as SXML or CMXML)
					 * and keep the diff document.
					 */
					XMLDocument sourceDoc = getDefinitionDoc(m_sourceRS, cmo.getType(),
									2,
									true);
					XMLDocument targetDoc = getDefinitionDoc(m_targetRS, cmo.getType(),
									1,
									true);

					preProcessDocuments(sourceDoc, targetDoc);

					m_differ.init();
					if (sxmlSupported(cmo.getType())) {
						m_differ.setUsingSxml(true);
						m_differ.setDocuments(targetDoc, sourceDoc);

					}
					else {

						// add XSLT parameters for comment processing, etc.
						CMXSLParameter[] xslParams =
										buildDiffXSLTParameters(cmo);

						m_cmsst =
										m_cmsstCache.getCMXSLStylesheet(m_cmxslProcessor, xslParams,
										cmo.getType());
						if (targetDoc != null && sourceDoc != null) {

							// first, we must transform the definitions to CMXML
							try {
								Node cmxmlTarget =
												m_cmxslProcessor.processXSL(m_cmsst, targetDoc);
								Node cmxmlSource =
												m_cmxslProcessor.processXSL(m_cmsst, sourceDoc);
								m_differ.setUsingSxml(false);
								m_differ.setDocuments(cmxmlTarget, cmxmlSource);
							}
							catch (XSLException xsle) {
								errorOutput("Caught XSLException converting to CMXML:");
								xsle.printStackTrace();
							}
						}  // end xslt/diff stuff
					}
					boolean hasDiffs = false;
					try {
						hasDiffs = m_differ.diff();
						if (hasDiffs || this.hasCommentDiffs())
							hasDiffs = true;
						else
							hasDiffs = false;
					}
					catch (NullPointerException npe) {
						errorOutput("NPE attempting to diff documents.");
						npe.printStackTrace();
					}

					// If hasDiffs is true but there is no diff tree, neither branch below runs.
					// The result keeps finding 4 and has no document, so no BLOB content is
					// written for it.
					XMLDocument diffDoc = null;
					// if the diff tree is null, then only the comments are different
					if (
									hasDiffs &&
									m_differ.getCMDiffTree(1) != null
									) {
						if (sxmlSupported(cmo.getType())) {
							m_differ.getCMDiffTree(1).
											applyDiffToXml(targetDoc, sourceDoc);

							// append the comment diff to the source document
							appendComments(sourceDoc, commentDoc);
							diffDoc = sourceDoc;

						}
						else {
							int flags = this.getTransformParamFlags(cmo.getType(),
											0);

							// if we can't support SXML, we need to generate DDL
							// so that we can store that
							String sourceDDL =
											this.generateDDL(0, cmo.getType(),
											sourceDoc, flags);
							String targetDDL =
											this.generateDDL(0, cmo.getType(),
											targetDoc, flags);

							m_differ.setDDLs(sourceDDL, targetDDL);

							// write the diff to a string and parse it into the diff document
							try {
								ByteArrayOutputStream bos =
										new ByteArrayOutputStream();
								m_differ.writeDiffXML(1,
										bos);
								diffStr = bos.toString();
								Reader r =
										new StringReader(diffStr);
								diffDoc =
										(XMLDocument)CMXMLUtils.parseXMLDocument(r);
							}
							catch (IOException ioe) {
								ioe.printStackTrace();
							}
							catch (ParserConfigurationException pce) {
								pce.printStackTrace();
							}
							catch (SAXException se) {
								se.printStackTrace();
							}
						}
						if (getTestingMode()) {
							diagOutput("Diff SXML/CMXML:");
							try {
								diffDoc.print(System.out);
							}
							catch (IOException ioe) {
								errorOutput("Caught IOException trying to print diff doc");
							}
						}

						// the diff document becomes the change document
						if (sxmlSupported(cmo.getType()))
							cr.setDocument(diffDoc);
						else
							cr.setDocument(diffDoc);

					}

					/*
					 * Otherwise the definitions are the same.
					 */
					else if (!hasDiffs) {
						finding = 3;
						cr.setDocument(targetDoc);
					}
				}  // end different definition case
			}  // end newResult case
			else {  // unchanged result - retrieve the data w/current m_compRS record
				cr.setDocument(storedDoc);
				cr.setAddnlInfo(m_compRS.getString(5));
			}
			cr.setExcludedObject(isExcluded);
			// An object that is still the same as in the previous comparison and was not changed
			// on both sides keeps its existing row. Only its hashes are rewritten, through
			// storageAction 3. The short overload passes -1 for prevCompState, so it never takes
			// this path.
			if (newResult &&
							finding == 3 &&
							prevCompState == 3 &&
							!bothChanged) {
				storageAction = 3;
			}
			cr.setCompState(finding);
			storeCompResult(cr, sourceHash, targetHash, commentsHash, diffStr, storageAction);
		}  // end if comparison != "finished"
		else {
			// mark the fact that the comparison is finished
			storeCompResult(null, null, null, null, null, 4);
		}  // end last-null-object case

	}


	/**
	 * Saves the comparison result in the repository according to storageAction:
	 * 2 inserts a new row with the (compressed) document, 3 updates the stored
	 * hash values, 4 marks the end of the comparison.
	 */
	private void storeCompResult(CMCompResult cr, String sourceHash, String targetHash,
									String commentsDiffHash,
									String diffStr,
									int storageAction) throws SQLException {

		// Action 2 runs the insert, which returns the row's BLOB locator in out parameter 1, and
		// then fills it. Content is deflate-compressed. genFromCompResults reads it back through
		// InflaterInputStream, so both sides must keep the same format.
		if (storageAction == 2) {
			OracleCallableStatement insStmt = getCompInsStmt();
			BLOB xmlBlob = null;

			insStmt.setString(2, getCMObjectID());
			insStmt.setInt(3, cr.getType());
			insStmt.setString(4, cr.getSchema());
			insStmt.setString(5, cr.getName());
			insStmt.setInt(6, cr.getCompState());
			insStmt.setString(7, sourceHash);
			insStmt.setString(8, targetHash);
			insStmt.setInt(9, this.getVersion());

			// Parameter 10 is always bound to null.
			insStmt.setString(10, null);

			insStmt.setString(11, commentsDiffHash);
			insStmt.setString(12, cr.getAddnlInfo());
			insStmt.setInt(13, cr.isExcludedObject() ? 1 : 0);
			insStmt.registerOutParameter(1, OracleTypes.BLOB);
			insStmt.execute();
			if (cr.getDocument() != null) {
				BLOB docBlob = insStmt.getBLOB(1);

				try {
					DeflaterOutputStream z;

					// The document is printed as UTF-8 when possible. If UTF-8 is unsupported it
					// falls back to the parser's default encoding.
					if (diffStr == null) {
						ByteArrayOutputStream baos =
							new ByteArrayOutputStream();
						try {
							cr.getDocument().print(baos, "UTF-8");
						}
						catch (UnsupportedEncodingException e) {
							cr.getDocument().print(baos);
						}

						z = new DeflaterOutputStream(docBlob.setBinaryStream(0));
						z.write(baos.toByteArray());
						z.close();
					}
					else {
						z =
										new DeflaterOutputStream(docBlob.setBinaryStream(0));
						z.write(diffStr.getBytes("UTF-8"));
						z.close();
					}
				}
				catch (IOException ioe) {
					errorOutput("Caught IOException trying to save document text:");
					ioe.printStackTrace();
				}
			}
		}  // end sql stuff
		else if (storageAction == 3) {
			// The hash update matches only the row whose last_version is 99999.
			PreparedStatement updStmt = null;
			try {
				updStmt = getReposConnection().prepareStatement(
												"update mgmt_cm_synch_objects " +
												"set source_hash_value = ?, " +
												"target_hash_value = ? " +
												"where " +
												"synch_guid = hextoraw(?) " +
												"and object_type = ? " +
												"  and object_schema = ? " +
												"and object_name = ? " +
												"  and last_version = 99999");
				updStmt.setString(1, sourceHash);
				updStmt.setString(2, targetHash);
				updStmt.setString(3, getCMObjectID());
				updStmt.setInt(4, cr.getType());
				updStmt.setString(5, cr.getSchema());
				updStmt.setString(6, cr.getName());
				updStmt.execute();
			}
			finally {
				JDBCUtil.close(updStmt);
			}
		}

		m_rowsInserted++;

		// commit every COMMIT_INTERVAL rows and at the end of the comparison
		if (m_rowsInserted >= COMMIT_INTERVAL || storageAction == 4) {
			// m_rowsInserted counts every call, including action 1 calls that write nothing. With
			// COMMIT_INTERVAL of 100, the 100th call commits and resets the count. Action 4 always
			// commits.
			getReposConnection().commit();
			m_rowsInserted = 0;
		}

		// When the comparison is paused after compare, nothing is reported here.
		if (!getPauseAfterCompare())
			reportCompResult(cr);
	}


	private void removeObjFromSynch(CMDBObjID theCMO) throws SQLException {
		removeObjFromSynch(theCMO.getType(),
						theCMO.getSchema(),
						theCMO.getName());
	}

	private void removeObjFromSynch(int type, String schema, String name) throws SQLException {

		OracleCallableStatement stmt = getRemoveFromSynchStmt();
		stmt.clearParameters();
		stmt.setString(1, getCMObjectID());
		stmt.setInt(2, type);
		// A null schema is bound as a typed VARCHAR null.
		if (schema == null)
			stmt.setNull(3, Types.VARCHAR);
		else
			stmt.setString(3, schema);
		stmt.setString(4, name);
		stmt.setInt(5, getVersion());
		stmt.execute();
	}


	/**
	 * Use compResults to generate our initialization parameters script.
	 * The result set has 5 columns:
	 * 1) the init parameter name
	 * 2) the source value
	 * 3) the target value
	 * 4) the comparison state
	 * 5) the excluded flag
	 */
	private void genScriptForInitParams(OracleResultSet compResults)
		throws SQLException {

		OracleCallableStatement detailStmt = null;
		try {
			// The lookup is prepared once and reused for every row, then closed in finally.
			detailStmt =
					(OracleCallableStatement)getTargetConnection().prepareCall(
					"select type, issys_modifiable from v$system_parameter where name = ?");

			while (compResults.next()) {
				detailStmt.clearParameters();

				String paramName = compResults.getString(1);
				String sourceValue = compResults.getString(2);
				String targetValue = compResults.getString(3);
				int compState = compResults.getInt(4);
				int excluded = compResults.getInt(5);

				// Only differing parameters that are not excluded get a step. A parameter missing
				// on the target returns null and is skipped.
				if (compState == 4 && excluded != 1) {
					String sql = getInitParameterSQL(paramName, sourceValue, detailStmt);
					if (sql != null)
						putStep(sql);
				}
			}
		}
		finally {
			JDBCUtil.close(detailStmt);
		}
	}

	/**
	 * Generates the ALTER SYSTEM statement for one init parameter.
	 * @return the SQL generated, or null if the parameter does not exist on the target.
	 */
	private String getInitParameterSQL(String paramName, String paramValue, OracleCallableStatement detailStmt)
		throws SQLException {

		String sql = "";
		detailStmt.setString(1, paramName);
		OracleResultSet detailRS = null;

		int type = 0;
		String sesModifiable = "";
		try {
			detailRS = (OracleResultSet)detailStmt.executeQuery();
			if (detailRS.next()) {
				type = detailRS.getInt(1);
				sesModifiable = detailRS.getString(2);
			}
			else {
				s_log.debug(paramName + " - Init parameter does not exist on the target");
				return null;
			}
		}
		finally {
			JDBCUtil.close(detailRS);
		}

		// A null value, or the text "null" in any case, is left unquoted and produces "= null".
		if (paramValue != null && !"null".equalsIgnoreCase(paramValue)) {
			switch (type) {
				case 2:                   // string param
				case 6:                   // some boolean string param.
					// String-typed parameters are quoted with embedded quotes doubled. For
					// example, O'x becomes 'O''x'.
					paramValue = "'" + paramValue.replace("'", "''") + "'";
					break;
				default:
					break;
			}

		}
		// A parameter that is not system-modifiable can only be written to the spfile. For
		// example, type 2, value abc and issys_modifiable FALSE give: ALTER SYSTEM SET p = 'abc'
		// SCOPE=SPFILE. A restart warning is logged as an impact.
		if ("FALSE".equalsIgnoreCase(sesModifiable)) {
			sql = "ALTER SYSTEM SET " + paramName +
							" = " + paramValue + " SCOPE=SPFILE";
			logImpact("USER_ERR", "WARNING_SEV",
							new CMUtilComment("DYNAMIC_INIT_PARAMETER", paramName),
							new CMUtilComment("RESTART_DATABASE_INIT_PARAM"),
							999, "", "");
		}
		else {
			sql = "ALTER SYSTEM SET " + paramName +
							" = " + paramValue;
		}
		return sql;
	}

	/**
	 * Reports every stored comparison result, then a null result to mark the end.
	 * @param compResults
	 */
	private void genFromCompResults(OracleResultSet compResults)
		throws SQLException {
		// Expected columns are 1 type, 2 schema, 3 name, 4 state, 5 additional info, 6 compressed
		// document BLOB, and 7 excluded flag.
		while (compResults.next()) {
			int type = compResults.getInt(1);
			String schema = compResults.getString(2);
			String name = compResults.getString(3);
			m_currentType = type;
			m_currentSchema = schema;
			m_currentName = name;

			int compState = compResults.getInt(4);
			String addnlInfo = compResults.getString(5);
			// Only the value 1 marks an object as excluded.
			boolean excludedObject = compResults.getInt(7) == 1 ? true : false;
			CMCompResult cr =
							new CMCompResult(type, schema, name);
			cr.setCompState(compState);
			cr.setAddnlInfo(addnlInfo);
			cr.setExcludedObject(excludedObject);
			// Source-only results check retention against side 2, and all other states against
			// side 1, matching how processCompResult stored them.
			if (retainDefinition(compState,
							compState == 2 ? 2 :
							1,
							type)) {
				BLOB sxmlText = compResults.getBLOB(6);
				InputStream is =
								new InflaterInputStream(sxmlText.getBinaryStream());

				XMLDocument sxmlDoc = null;
				try {
					sxmlDoc = (XMLDocument)CMXMLUtils.parseXMLDocument(is);
				}
				catch (Throwable t) {
					errorOutput("Caught Throwable while parsing " +
									CMSynchWorkItem.generateKey(cr.getType(),
									cr.getSchema(),
									cr.getName()));
					t.printStackTrace();
				}
				cr.setDocument(sxmlDoc);
				if (isFromChangePlan() &&
								compState == 4) {
					try {
						diagOutput("Diff SXML/CMXML:");
						sxmlDoc.print(System.out);
					}
					catch (IOException ioe) {}

				}
			}  // end if should retain

			// report the object definition change report information,
			// including the definition.
			reportCompResult(cr);
		}
		// The null result marks the end of the reported results.
		reportCompResult(null);
	}

}
