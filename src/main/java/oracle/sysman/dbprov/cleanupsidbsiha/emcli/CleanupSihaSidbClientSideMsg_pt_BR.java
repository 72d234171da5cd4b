/*
 * Supplies Brazilian Portuguese text for the emcli cleanup commands through the same
 * ListResourceBundle pattern as the Korean bundle: getContents returns the static contents table,
 * the superclass indexes it on first access, and callers then query it by key. Entries come in
 * groups per command, each with a help-group name, a short summary that begins with two dashes,
 * and a full usage text. One extra group key names both cleanup commands together. Each usage
 * value is a single string joined with +, using \t and \n for indentation and line breaks.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches this class only for a locale whose language is pt and whose
 * country is BR. A pt_BR request tries this class before a plain _pt class and the base bundle. A
 * request for just pt skips it, because the candidate list for pt has no country part. Keys absent
 * here fall through to the parent chain.
 */
public class CleanupSihaSidbClientSideMsg_pt_BR extends ListResourceBundle
{
	/**
	 * Holds the same ten keys as the Korean bundle, in the same order, so switching locale changes
	 * only the displayed text. Syntax lines, flags and the sample command lines are copied into
	 * the values as literal text, including the data: prefix of -input_file and the
	 * semicolon-separated -schedule fields, so these parts read the same in both shown locales.
	 * Because the array is package-private and static, every instance of this class shares it, and
	 * other classes in the package can see it.
	 */
	static final Object[][] contents = 

	  { {"CLEANSIHASIDB_HELP_GROUP", "Remover Verbos do Oracle Restart e Oracle Database"},
	    {"CLEANSIHA_HELP_GROUP", "Remover Verbos de Jobs do Oracle Restart"},
	    {"CLEANSIHA_SUMMARY", "-- Remover Oracle Restart"},        
	    {"CLEANSIHA_USAGE", "emcli delete_oracle_restart\n"+
         "\t-input_file=data:\"absolute file path\"\n"+
         "\t[-instances|-software|-all]\n"+
	"\t[-schedule=\n"+
	"\t \t[frequency:interval|weekly|monthly|yearly];\n"+
	"\t \tstart_time:yy-MM-dd HH:mm;\n"+
	"\t \tend_time:yy-MM-dd HH:mm;\n"+
	"\t \t[repeat:#m];\n"+
	"\t \t[months:#,#,#,...];\n"+
	"\t \t[days:#,#,#,...];\n"+
	"\t \t[tz:{timezone ID}];\n"+
	"\t \t[grace_period:xxx];\n"+
	"\t]\n\n"+
	"Descrição\n"+	
	"\tDesconfigurar e excluir o Oracle Restart (SIHA)\n\n"+
 	"Opções\n"+
	"\t -instances\n"+ 
	"\t     Desconfigurar somente as instâncias do Oracle Restart (SIHA)\n\n"+
	"\t -software\n"+ 
	"\t     Excluir o home vazio do Oracle Restart (SIHA)\n\n"+
	"\t -all\n"+
	"\t     Desconfigurar e Excluir o home do Oracle Restart (SIHA)\n\n"+
	"\t -input_file\n"+
	"\t     Arquivo de propriedades que contém os parâmetros necessários para executar a desconfiguração e exclusão do Oracle Restart\n"+
	"\t     Use o comando \"emcli describe_input -oracle_restart\" para obter a lista de propriedades para executar a operação de remoção.\n\n"+
	"\t -schedule\n"+
	"\t     frequency: Tipo de frequência com a qual o Oracle Restart será removido. Pode ser intervalos (em minutos), por semana, por mês ou por ano\n"+
	"\t     start_time: Indica o horário de início da Remoção do Oracle Restart no formato yy-MM-dd HH:mm\n"+
	"\t     end_time: Indica o horário de término da Remoção do Oracle Restart no formato yy-Mm-dd HH:mm\n"+
	"\t     repeat: Taxa de repetição da Remoção do Oracle Restart. Se a frequência for intervalo, a repetição será em minutos\n"+
	"\t     months: Número de meses após o qual a repetição da Remoção do Oracle Restart ocorrerá\n"+
	"\t     days: Número de dias após o qual a repetição da Limpeza do Oracle Restart ocorrerá\n"+
	"\t     tz: ID do Fuso Horário, por exemplo, tz:America/New_York\n\n"+
	"Códigos de Saída\n"+ 
	"\t0 em caso de sucesso\n"+
	"\t     Valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n\n"+ 
	"Exemplo\n"+ 
	"\temcli delete_oracle_restart -instances -input_file=\"data:/tmp/deletesiha.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\"\n"+
	"\t     Remova as Instâncias do Oracle Restart com base no arquivo de propriedades \"deletesiha.txt\" com a programação especificada.\n"+
	"\temcli delete_oracle_restart -all -input_file=\"data:/tmp/deletesiha.txt\"\n"+
	"\t     Remova o Oracle Restart com base no arquivo de propriedades \"deletesiha.txt\".\n"
	}, 
	    {"CLEANSIDB_HELP_GROUP", "Remover Verbos de Jobs do Oracle Database"}, 
	    {"CLEANSIDB_SUMMARY", "-- Remover Oracle Database"},             
	    {"CLEANSIDB_USAGE", "emcli delete_oracle_database\n"+
         "\t-input_file=data:\"absolute file path\"\n"+
         "\t[-instances|-software|-all]\n"+
	"\t[-schedule=\n"+
	"\t \t[frequency:interval|weekly|monthly|yearly];\n"+
	"\t \tstart_time:yy-MM-dd HH:mm;\n"+
	"\t \tend_time:yy-MM-dd HH:mm;\n"+
	"\t \t[repeat:#m];\n"+
	"\t \t[months:#,#,#,...];\n"+
	"\t \t[days:#,#,#,...];\n"+
	"\t \t[tz:{timezone ID}];\n"+
	"\t \t[grace_period:xxx];\n"+
	"\t]\n\n"+
	"Descrição\n"+	
	"\tDesconfigurar e excluir o Oracle Database\n\n"+
 	"Opções\n"+
	"\t -software\n"+ 
	"\t     Excluir o home vazio do SIDB\n\n"+
	"\t -listeners\n"+ 
	"\t     Exclua/Desconfigure os listeners em execução do oracle home.\n\n"+	
	"\t -all\n"+
	"\t     Exclui as instâncias, os listeners e o home de software\n\n"+
	"\t -input_file\n"+
	"\t     Arquivo de propriedades que contém os parâmetros necessários para executar a desconfiguração e a exclusão do Oracle Database\n"+
	"\t     Use o comando \"emcli describe_input -oracle_database\" para obter a lista de propriedades para executar a operação de remoção.\n\n"+	    
	"\t -schedule\n"+
	"\t     frequency: Tipo de frequência com a qual o Oracle Database será removido. Pode ser intervalo (em minutos), por semana, por mês ou por ano\n"+
	"\t     start_time: Indica o horário de início da Remoção do Oracle Database no formato yy-MM-dd HH:mm\n"+
	"\t     end_time: Indica o horário de término da Remoção do Oracle Database no formato yy-Mm-dd HH:mm\n"+
	"\t     repeat: Taxa de repetição da Remoção do Oracle Database. Se a frequência for intervalo, a repetição será em minutos\n"+
	"\t     months: Número de meses após o qual a repetição da Remoção do Oracle Database ocorrerá\n"+
	"\t     days: Número de dias após o qual a repetição da Remoção do Oracle Database ocorrerá\n"+
	"\t     tz: ID do Fuso Horário, por exemplo, tz:America/New_York\n\n"+
	"Códigos de Saída\n"+ 
	"\t 0 em caso de sucesso\n"+
	"\t     Um valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n\n"+		
	"Exemplo\n"+ 
	"\temcli delete_oracle_database -instances -input_file=\"data:/tmp/deletesidb.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\"\n"+
	"\t    Remova as Instâncias do Oracle Database com base no arquivo de propriedades \"deletesidb.txt\" com a programação especificada.\n"+
	"\temcli delete_oracle_database -all -input_file=\"data:/tmp/deletesidb.txt\"\n"+
	"\t    Remova o Oracle Database com base no arquivo de propriedades \"deletesidb.txt\"\n" 
	}, 
	    {"DESCRIBE_INPUT_HELP_GROUP", "Descrever Verbos de Entrada de Remoção"}, 
	    {"DESCRIBE_INPUT_SUMMARY", "-- Descrever Entrada de Remoção"},      
	    {"DESCRIBE_INPUT_USAGE", "emcli describe_input\n"+
	"\t[-oracle_restart|-oracle_database]\n\n"+
	"Descrição\n"+	
	"\tDescrever a entrada para remover o Oracle Restart (SIHA) e o Oracle Database (SIDB)\n\n"+
 	"Opções\n"+
	"\t -oracle_restart\n"+ 
	"\t     Descreva a entrada para remover o Oracle Restart (SIHA).\n\n"+
	"\t -oracle_database\n"+
	"\t     Descreva a entrada para remover o Oracle Database (SIDB).\n\n"+
	"Códigos de Saída\n"+ 
	"\t0 em caso de sucesso\n"+
	"\t     Um valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n\n"+		
	"Exemplo\n"+ 
	"\temcli describe_input -oracle_restart\n"+
	"\t    Descreva a entrada para remover o Oracle Restart.\n"
	} 
	  };

 /**
  * Hands the superclass the live static array. On the first getString or getObject call,
  * ListResourceBundle builds its key map from it, taking each row's first element as the key and
  * its second as the value. A key that is found neither there nor in a parent bundle ends in
  * MissingResourceException.
  */
 protected Object[][] getContents() { return contents; }

}
