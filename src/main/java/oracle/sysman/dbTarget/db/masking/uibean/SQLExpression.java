package oracle.sysman.dbTarget.db.masking.uibean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.adm.util.SearchKeyUtils;

/**
 * SQL text with %column% placeholders. Parsing quotes each placeholder and collects the distinct
 * column names.
 */
public class SQLExpression 
{
      private String      expr = null;
      private String      parsedExpr= null;
      private ArrayList   subCols = new ArrayList();
    
    public SQLExpression(String expr)
    {
        this.expr = expr;
    }
    
    /*
    * parse
    * substitution columns must be of the form %<column name>%
    * eg: %EMPNO% or %"EmpNo"%
    */
    public boolean parse() 
    {
        return parse(null);
    }
    
    /**
     * Text inside single quotes is copied unchanged. Each %name% becomes "NAME", upper-cased
     * unless already double-quoted, with "prefix." in front when a prefix is given. For example,
     * with prefix t, "%empno% > 'a%b'" gives t."EMPNO" > 'a%b'. An unclosed quote or % makes the
     * result false and clears all results.
     */
    public boolean parse(String prefix) 
    {
        StringBuffer sb = new StringBuffer("");
        String subCol = null;
        
        int length = expr.length();
        boolean   valid   = true;  
        char ch;
        
        reset();
        
        for(int i=0; valid && i<length; i++)
        {
            ch = expr.charAt(i);
            
            if(ch=='\'') //to handle string literals
            {
                sb.append(ch);
                valid=false;
                
                // A string literal with no closing quote leaves valid false and ends the parse.
                for(int j=i+1; j<length; j++)
                {
                    ch=expr.charAt(j);
                    sb.append(ch);

                    if(ch=='\'')
                    {
                        valid=true;
                        i=j; 
                        break;
                    }
                }
            }
            else if(ch=='%') 
            {
                valid=false;
                
                for(int k=i+1; k<length; k++)
                {
                    ch = expr.charAt(k);

                    if(ch=='"') //handle delimited string
                    {
                        valid=false;
                        
                        // A % inside a double-quoted name does not end the placeholder.
                        for(int x=k+1; x<length; x++) {
                            ch = expr.charAt(x);
                            if(ch=='"'){
                                valid = true;
                                k=x;
                                break;
                            }
                        }
                        
                        if(!valid)  break;
                        valid = false;
                        
                    }
                    else if(ch=='%') 
                    {
                        if(prefix!=null)
                        {
                            sb.append(prefix).append(".");
                        }
                        subCol = expr.substring(i+1, k);
                        
                        if(SearchKeyUtils.isDoubleQuoted(subCol))
                            subCol = SearchKeyUtils.stripDoubleQuotes(subCol);
                        else 
                            subCol = subCol.toUpperCase();

                        sb.append("\"").append(subCol).append("\"");
                        //Add to the list if not in.
                        if(!subCols.contains(subCol))   
                            subCols.add(subCol);
                        
                        valid=true;
                        i=k; 
                        
                        break;
                    }
                }//for
            }else { 
                sb.append(ch); 
            }
        }//for loop for this expression.
        
        if(valid)
        {
            parsedExpr = sb.toString();
        }
        else
        {
            reset();
        }
        return valid;
    }
    
    public String getParsedExpr()
    {
        return parsedExpr;
    }
    
    public ArrayList getSubstitutionColumns()
    {
        return subCols;
    }
    
    private void reset()
    {
        parsedExpr = null;
        subCols.clear();
    }
    
    /*
     * translateToBaseObj
     * mappingCols  - the following map contains a Map representing column mappings
                                from results containing the columns to base table.
     * This method is used to translate an expression, for eg %INVEST%=1, to the 
     * base data-object equivalent, %BASE_COLUMN%=1
     */
    public String translateToBaseObj(HashMap<String, String> mappingCols)
    {
        ArrayList<String> evColsList  = null;
  
        //Parse SQL expression and get all the columns.
        parse(null);
        evColsList = getSubstitutionColumns();
        
        //Now, lets do some search/replace on the expression..
        String translatedExpr= new String(expr);
        String evCol=null, baseCol=null;
        boolean isCaseSensitive = false;
        
        for(int i=0, size=evColsList.size(); i<size; i++)
        {
          evCol = evColsList.get(i);
          baseCol = mappingCols.get(evCol);
            
          //substitute column name.
          //Add double quotes around baseCol if it is not all upper
          if(!baseCol.equals(baseCol.toUpperCase()))
              baseCol = SearchKeyUtils.addDoubleQuotes(baseCol);
            
          baseCol = Matcher.quoteReplacement("%" + baseCol + "%");
            
          
          //Surround the string with escape sequence.
          if(!evCol.equals(evCol.toUpperCase()))
          {
            evCol = Pattern.quote(SearchKeyUtils.addDoubleQuotes(evCol));
            isCaseSensitive = true;
          }
          else
            evCol = "(?:" + Pattern.quote(evCol) + "|(?-i:\"" + Pattern.quote(evCol) + "\"))";
          // The % signs are escaped for the regex. The name itself is quoted, so regex
          // characters in it are taken literally.
          evCol = "\\" + "%"
                              + evCol + "\\" + "%";
        
          //Replace all occurence.
          if(isCaseSensitive)
          {
            // The replacement goes through replaceAll, so any $ or \ in the base column is quoted
            // beforehand.
            translatedExpr = translatedExpr.replaceAll(evCol, baseCol);
            isCaseSensitive = false;
          }
          else
          {
            Pattern p = Pattern.compile(evCol, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(translatedExpr);
            
            translatedExpr = m.replaceAll(baseCol);
            
          }
        }//for loop for the list of columns.
        return translatedExpr;
        
    }//translate
}
