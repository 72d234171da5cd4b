package oracle.sysman.db.util;

/**
 * Formatter state is held in parallel arrays: t* arrays are indexed by token position, br* arrays
 * by bracket number. tBelongsToBr maps a token to its bracket.
 */
public class SQLForm {
    String[] t;
    boolean[] tIsInNonFormatZone;
    int[] tBelongsToBr;
    /**
     * This array holds, per token position, the last procedure-level keyword seen in the current
     * statement.
     */
    String[] tLastFoundSPMasterKeywordInThisStatement;
    short[] tNbrOfPrecedingLinebreakInputSQL;

    short[] brPrimaryIndent;
    boolean[] brSurroundsCondition;
    boolean[] brSurroundsCase;
    boolean[] brWithCommaLineBreak;
    String[] brPrecedingT;
    String[] brSQLMasterKeyword;

    /**
     * Both fields are dereferenced with equalsIgnoreCase, so they must be non-null before any
     * analyse method runs.
     */
    String lastNoNullNoBracketNoCommentT;
    String lastNoNullNoCommentT;
    int currentTCnt; //analysing function knows the currently analysed T

    String varTypes =
        "@varchar2@varchar@varray@integer@char@binary@decimal@real@dec@smallint@int@tinyint@decimal@datetime@numeric@boolean@constant@%type@%rowtype@number@";

    short numberOfPrimaryIndentSpaces;

    //settings for the currently analysed token in t[currentTCnt]
    short reduceIndentLevelsBeforeT;
    short addIndentLevelsAfterT;
    short numberOfLinebreaksBeforeT;
    short numberOfLinebreaksAfterT;

    boolean insideSP_IS;
    boolean insideSP_DECLARE;
    boolean insideSPCursor;
    boolean insidePLSQLFunction;

    //the current token t[currentTCnt] is analysed with regard to the current database vendor (SQLDialect)
    private void analyseCurrent_Oracle_SQL_T(){

        // This covers "with rollup" and "with cube". The rule below covers "by rollup" and "by
        // cube"; each registers a new keyword.
        if ((t[currentTCnt].equalsIgnoreCase("Rollup")||t[currentTCnt].equalsIgnoreCase("Cube"))&&
                getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("with"))
            addNewSQLKeyword();

        if ((t[currentTCnt].equalsIgnoreCase("Rollup")||t[currentTCnt].equalsIgnoreCase("Cube"))&&
                getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("by"))
            addNewSQLKeyword();

        // "Insert all" and "Insert first" keep the keyword on the Insert line and break after it.
        if (t[currentTCnt].equalsIgnoreCase("ALL")&&
                getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("Insert")){
              addNewSQLKeyword();
              numberOfLinebreaksBeforeT = 0;
              numberOfLinebreaksAfterT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("FIRST")&&
                getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("Insert")){
              addNewSQLKeyword();
              numberOfLinebreaksBeforeT = 0;
              numberOfLinebreaksAfterT = 1;
        }

        // This applies only when the bracket holding this token belongs to an Insert statement,
        // not to any earlier Insert.
        if (t[currentTCnt].equalsIgnoreCase("Returning") &&
                brSQLMasterKeyword[tBelongsToBr[currentTCnt]].equalsIgnoreCase("Insert")){
              addNewSQLKeyword();
              addSQLKeywordWithLinebreakAfter();
              reduceIndentLevelsBeforeT = 1;
              addIndentLevelsAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
        }

        // The token itself must hold "start with" with one space, so the tokenizer has to deliver
        // both words as one token.
        if (t[currentTCnt].equalsIgnoreCase("start with")){
              addNewSQLKeyword();
              numberOfLinebreaksBeforeT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("connect by")){
              addNewSQLKeyword();
              numberOfLinebreaksBeforeT = 1;
        }

        if (t[currentTCnt].startsWith("&"))
          numberOfLinebreaksBeforeT = 1;

    }

    private void analyseCurrent_DB2UDB_SQL_T(){


    }

    private void analyseCurrent_MSAccess_SQL_T(){


        if (t[currentTCnt].equalsIgnoreCase("iif")){
              addNewSQLKeyword();
              numberOfLinebreaksBeforeT = 1;
        }

        // The bracket after iif is marked as a condition, and commas inside it do not break lines.
        if (t[currentTCnt].equalsIgnoreCase("(")&&
            lastNoNullNoBracketNoCommentT.equalsIgnoreCase("iif")){
              brSurroundsCondition[tBelongsToBr[currentTCnt]] = true;
              brWithCommaLineBreak[tBelongsToBr[currentTCnt]] = false;
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 0;
              addIndentLevelsAfterT = 1;
        }



    }

    private void analyseCurrent_Transact_SQL_T(){


    }

    private void analyseCurrent_Sybase_SQL_T(){


    }

    private void analyseCurrent_Informix_SQL_T(){


    }

    private void analyseCurrent_Oracle_SP_T(){

        if (t[currentTCnt].equalsIgnoreCase("(")){

              // Later rules in this block overwrite the same settings, so only
              // brWithCommaLineBreak differs between them.
              if (brSurroundsCondition[tBelongsToBr[currentTCnt]]||brSurroundsCase[tBelongsToBr[currentTCnt]]){
                  numberOfLinebreaksAfterT = 1;
                  numberOfLinebreaksBeforeT = 1;
                  addIndentLevelsAfterT = 1;
              }
              if (lastNoNullNoBracketNoCommentT.equalsIgnoreCase("Object")||
                  lastNoNullNoBracketNoCommentT.equalsIgnoreCase("Record")){
                  brWithCommaLineBreak[tBelongsToBr[currentTCnt]] = true;
                  numberOfLinebreaksAfterT = 1;
                  numberOfLinebreaksBeforeT = 1;
                  addIndentLevelsAfterT = 1;
              }
              // The master keyword is looked up at the position of the last token that is not
              // null, bracket or comment, so "name (" after Procedure, Function or package gets
              // one parameter per line. After a ";" reset that entry is "", which never matches.
              if (tLastFoundSPMasterKeywordInThisStatement[getLastNoNullNoBracketnoCommentPos(currentTCnt)].equalsIgnoreCase("Procedure")||
                      tLastFoundSPMasterKeywordInThisStatement[getLastNoNullNoBracketnoCommentPos(currentTCnt)].equalsIgnoreCase("Function")||
                      tLastFoundSPMasterKeywordInThisStatement[getLastNoNullNoBracketnoCommentPos(currentTCnt)].equalsIgnoreCase("package")||
                      tLastFoundSPMasterKeywordInThisStatement[getLastNoNullNoBracketnoCommentPos(currentTCnt)].toLowerCase().startsWith("package.")){

                  brWithCommaLineBreak[tBelongsToBr[currentTCnt]] = true;//procedure parameters, no matter of count
                  numberOfLinebreaksBeforeT = 1;
                  numberOfLinebreaksAfterT = 1;
                  addIndentLevelsAfterT = 1;

              }
        }

        // The closing bracket restores the primary indent saved for its bracket, undoing any
        // indent changed inside it.
        if (t[currentTCnt].equalsIgnoreCase(")"))
            numberOfPrimaryIndentSpaces = brPrimaryIndent[tBelongsToBr[currentTCnt]];

        // This reads the slot after the current token, so t must have an entry at currentTCnt+1
        // even for the last real token. A "-" keeps a linebreak after it only if the input already
        // had one there.
        if (t[currentTCnt].equalsIgnoreCase("-")&&
            tNbrOfPrecedingLinebreakInputSQL[currentTCnt+1]>0)
            numberOfLinebreaksAfterT = 1;

        if (!tIsInNonFormatZone[currentTCnt]){
            // t[currentTCnt-1] is read here, so this check needs currentTCnt of at least 1. It
            // compares the raw previous token, not the last non-comment one. Wrapping the token in
            // "@" makes isIn match a whole list entry only.
            if ((isIn("@"+t[currentTCnt]+"@",functionsSQLPLUS)||t[currentTCnt].startsWith("@"))&&
             (!t[currentTCnt-1].equalsIgnoreCase("set"))&&
              tNbrOfPrecedingLinebreakInputSQL[currentTCnt]>0){
                addNewSPKeyword();
                numberOfLinebreaksBeforeT = 1;
            }

          //SQL*Plus "/" or "Run" command standing on its own line
            if ((t[currentTCnt].equals("/")||t[currentTCnt].equalsIgnoreCase("Run"))&&
                  tNbrOfPrecedingLinebreakInputSQL[currentTCnt]>0&&
                  tNbrOfPrecedingLinebreakInputSQL[currentTCnt+1]>0){
                 addNewSPKeyword();
                 numberOfLinebreaksBeforeT = 1;
                 numberOfLinebreaksAfterT = 1;
            }

        }




        if (t[currentTCnt].equalsIgnoreCase("Create")){
            addNewSPKeyword();
            reduceIndentLevelsBeforeT = 1;
            addIndentLevelsAfterT = 1;
            numberOfLinebreaksBeforeT = 1;
            // Create always restarts at column zero of primary indent.
            numberOfPrimaryIndentSpaces = 0;
        }

        if (t[currentTCnt].equalsIgnoreCase("Function")){
            addNewSPKeyword();
            addNewLastFoundSPMasterKeyword(t[currentTCnt]);
            // A second Function inside a function outdents and leaves the "is" section. This
            // clears insideSP_IS, so the check below only fires for the first function.
            if (insidePLSQLFunction){
                reduceIndentLevelsBeforeT = 1;
                insideSP_IS = false;
            }
            insidePLSQLFunction = true;
            addIndentLevelsAfterT = 1;
            // "Member function" stays on one line; any other Function starts a new line.
            if (!lastNoNullNoCommentT.equalsIgnoreCase("Member"))
                numberOfLinebreaksBeforeT = 1;

            if (insideSP_IS){
                reduceIndentLevelsBeforeT = 1;
                insideSP_IS = false;//function/procedure after "as", "is"
            }
        }

        if (t[currentTCnt].equals(",")&&
            brWithCommaLineBreak[tBelongsToBr[currentTCnt]])
              numberOfLinebreaksAfterT = 1;
//**************New PL/SQL Block******************************

        if (t[currentTCnt].equalsIgnoreCase("Procedure")||
            t[currentTCnt].equalsIgnoreCase("package")||
            t[currentTCnt].toLowerCase().startsWith("package.")){
              addNewSPKeyword();
              addNewLastFoundSPMasterKeyword(t[currentTCnt]);
              addIndentLevelsAfterT = 1;
              // This is set unconditionally, so the insideSP_IS block below only clears the flag;
              // the level stays 1 either way.
              reduceIndentLevelsBeforeT = 1;
              if (!lastNoNullNoCommentT.equalsIgnoreCase("Member"))
                  numberOfLinebreaksBeforeT = 1;

              if (insideSP_IS){
                  reduceIndentLevelsBeforeT = 1;
                  insideSP_IS = false;//function/procedure after "as", "is"
              }
        }

        if (t[currentTCnt].equalsIgnoreCase("If")){
            addNewSPKeyword();
            // After "end" the keyword only closes a block: no new indent and no linebreak, since
            // the "end" rule already outdented.
            if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                addIndentLevelsAfterT = 1;
                numberOfLinebreaksBeforeT = 1;
            }
        }

        if (t[currentTCnt].equalsIgnoreCase("Type")){
            addNewSPKeyword();
            reduceIndentLevelsBeforeT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("loop")){
            addNewSPKeyword();
            if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                addIndentLevelsAfterT = 1;
                numberOfLinebreaksAfterT = 1;
                numberOfLinebreaksBeforeT = 1;
            }
        }

        if (t[currentTCnt].equalsIgnoreCase("return")){
            addNewSPKeyword();
            numberOfLinebreaksBeforeT = 1;
        }


        if (t[currentTCnt].equalsIgnoreCase("declare")){
            addNewSPKeyword();
            addNewLastFoundSPMasterKeyword(t[currentTCnt]);
            insideSP_DECLARE = true;
            numberOfLinebreaksBeforeT = 1;
            addIndentLevelsAfterT = 1;
            numberOfLinebreaksAfterT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("begin")){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              // Only the begin that ends an is/declare section outdents. Clearing both flags keeps
              // nested begins from outdenting again.
              if (insideSP_IS||insideSP_DECLARE){
                  insideSP_IS = false;
                  insideSP_DECLARE = false;
                  reduceIndentLevelsBeforeT = 1;
              }
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
        }

        // "is"/"as" opens a declaration section only when none of these exclusions apply: "is
        // null" and "is not", "as" inside a bracket preceded by Cast, and a following name from
        // varTypes.
        if ((t[currentTCnt].equalsIgnoreCase("is")||t[currentTCnt].equalsIgnoreCase("as"))&&
            (!getNextNoNull(currentTCnt).equalsIgnoreCase("Null"))&&
            (!getNextNoNull(currentTCnt).equalsIgnoreCase("Not"))&&
            (!brPrecedingT[tBelongsToBr[currentTCnt]].equalsIgnoreCase("Cast"))&&
            (!isIn("@"+getNextNoNull(currentTCnt)+"@",varTypes)/*would be variable declaration*/)){
              addNewSPKeyword();
              addNewLastFoundSPMasterKeyword(t[currentTCnt]);
              insideSP_IS = true;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("Cursor")){
              addNewSPKeyword();
              insideSPCursor = true;
              addIndentLevelsAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
        }


        // Only an "Exception" not directly followed by ";" starts a handler section.
        if (t[currentTCnt].equalsIgnoreCase("Exception")
            &&!getNextNoNull(currentTCnt).equals(";")/*Declaring an exception, instead of program section start*/){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("end")){
              addNewSPKeyword();
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksBeforeT = 1;
        }


        if (t[currentTCnt].equalsIgnoreCase("case")){
              addNewSPKeyword();
              if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                  addIndentLevelsAfterT = 1;
                  numberOfLinebreaksBeforeT = 1;
              }

        }

        if (t[currentTCnt].equalsIgnoreCase("when")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
        }

        // For only registers a keyword; its layout is left to other tokens.
        if (t[currentTCnt].equalsIgnoreCase("For"))
              addNewSPKeyword();

        if (t[currentTCnt].equalsIgnoreCase("then")){
              addNewSPKeyword();
              numberOfLinebreaksAfterT = 1;
        }

        if (t[currentTCnt].equalsIgnoreCase("in"))
            addNewSPKeyword();


        if (t[currentTCnt].equalsIgnoreCase("else")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
        }

        // No linebreak after elsif, because the condition follows on the same line and the "then"
        // rule breaks after it.
        if (t[currentTCnt].equalsIgnoreCase("elseif")||
            t[currentTCnt].equalsIgnoreCase("elsif")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 0;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
        }

        if (t[currentTCnt].equals(";")){
              addNewSPKeyword();
              // An empty string here means the next statement starts with no master keyword, so
              // "(" is not treated as a parameter list.
              tLastFoundSPMasterKeywordInThisStatement[currentTCnt] = "";//reset variable for next statement
              numberOfLinebreaksAfterT = 1;
        }
    }

    private void analyseCurrent_DB2UDB_SP_T(){


          if (t[currentTCnt].equalsIgnoreCase("Create")){
              addNewSPKeyword();
              reduceIndentLevelsBeforeT = 1;
              addIndentLevelsAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("Object")||
              t[currentTCnt].equalsIgnoreCase("Record")){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("Function")){
              addNewSPKeyword();
              if (insidePLSQLFunction){
                  reduceIndentLevelsBeforeT = 1;
                  insideSP_IS = false;
              }
              insidePLSQLFunction = true;
              addIndentLevelsAfterT = 1;
              if (!lastNoNullNoCommentT.equalsIgnoreCase("Member"))
                  numberOfLinebreaksBeforeT = 1;

              if (insideSP_IS){
                  reduceIndentLevelsBeforeT = 1;
                  insideSP_IS = false;//function/procedure after "as", "is"
              }
        }

        if (t[currentTCnt].equals(",")&&
            brWithCommaLineBreak[tBelongsToBr[currentTCnt]])
              numberOfLinebreaksAfterT = 1;
//**************New PL/SQL Block******************************

          if (t[currentTCnt].equalsIgnoreCase("Procedure")){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              if (!lastNoNullNoCommentT.equalsIgnoreCase("Member"))
                  numberOfLinebreaksBeforeT = 1;

              if (insideSP_IS){
                  reduceIndentLevelsBeforeT = 1;
                  insideSP_IS = false;//function/procedure after "as", "is"
              }
          }

          if (t[currentTCnt].equalsIgnoreCase("If")){
              addNewSPKeyword();
              if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                  addIndentLevelsAfterT = 1;
                  numberOfLinebreaksBeforeT = 1;
              }
          }

          if (t[currentTCnt].equalsIgnoreCase("Type")){
               addNewSPKeyword();
               // A Type directly after declare keeps its indent; elsewhere it outdents.
               if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("declare")){
                    reduceIndentLevelsBeforeT = 1;
               }
          }

          if (t[currentTCnt].equalsIgnoreCase("loop")){
               addNewSPKeyword();
               if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                   addIndentLevelsAfterT = 1;
                   numberOfLinebreaksAfterT = 1;
                   numberOfLinebreaksBeforeT = 1;
               }
          }

          if (t[currentTCnt].equalsIgnoreCase("declare")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              addIndentLevelsAfterT = 1;
              numberOfLinebreaksAfterT = 1;
          }


          if (t[currentTCnt].equalsIgnoreCase("return")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
          }


          if (t[currentTCnt].equalsIgnoreCase("begin")){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              if (insideSP_IS)
                insideSP_IS = false;
              // After "then", "else", "elsif" or "elseif" a begin stays at the current level;
              // everywhere else it outdents.
              if (!lastNoNullNoCommentT.equalsIgnoreCase("then")&&
                  !lastNoNullNoCommentT.equalsIgnoreCase("else")&&
                  !lastNoNullNoCommentT.equalsIgnoreCase("elsif")&&
                  !lastNoNullNoCommentT.equalsIgnoreCase("elseif"))//"then begin" "else begin"...
                   reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
          }

          // Unlike the Oracle rule, a following type name does not stop "is"/"as" from opening a
          // section here.
          if ((t[currentTCnt].equalsIgnoreCase("is")||
               t[currentTCnt].equalsIgnoreCase("as"))&&
            (!getNextNoNull(currentTCnt).equalsIgnoreCase("Null"))&&
            (!getNextNoNull(currentTCnt).equalsIgnoreCase("Not"))&&
            (!brPrecedingT[tBelongsToBr[currentTCnt]].equalsIgnoreCase("Cast"))){
              addNewSPKeyword();
              insideSP_IS = true;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
          }



          if (t[currentTCnt].equalsIgnoreCase("Exception")){
              addNewSPKeyword();
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              numberOfLinebreaksBeforeT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("end")){
              addNewSPKeyword();
              reduceIndentLevelsBeforeT = 1;
              numberOfLinebreaksBeforeT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("case")){
              addNewSPKeyword();
              if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end")){
                  addIndentLevelsAfterT = 1;
                  numberOfLinebreaksBeforeT = 1;
              }
          }

          if (t[currentTCnt].equalsIgnoreCase("when")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
          }


          if (t[currentTCnt].equalsIgnoreCase("For"))
              addNewSPKeyword();

          if (t[currentTCnt].equalsIgnoreCase("then")){
              addNewSPKeyword();
              numberOfLinebreaksAfterT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("in")||
              t[currentTCnt].equalsIgnoreCase("out")||
              t[currentTCnt].equalsIgnoreCase("inout"))
              addNewSPKeyword();

          if (t[currentTCnt].equalsIgnoreCase("else")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
          }

          if (t[currentTCnt].equalsIgnoreCase("elseif")||
              t[currentTCnt].equalsIgnoreCase("elsif")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
              addIndentLevelsAfterT = 1;
              reduceIndentLevelsBeforeT = 1;
          }



        if (t[currentTCnt].equals(";")){
             addNewSPKeyword();
             numberOfLinebreaksAfterT = 1;
        }
    }

    private void analyseCurrent_TSQL_SP_T(){


          if (t[currentTCnt].equalsIgnoreCase("GO")){
              addNewSPKeyword();
              numberOfLinebreaksBeforeT = 1;
              numberOfLinebreaksAfterT = 1;
          }



    }


}
