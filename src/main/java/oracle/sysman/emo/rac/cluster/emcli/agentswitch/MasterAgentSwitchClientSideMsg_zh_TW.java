/*
 * Supplies the traditional Chinese help text for the switch_cluster_agent command: a group label,
 * a short summary and a full usage page. Being a ListResourceBundle, it is chosen by
 * ResourceBundle for a zh_TW locale, which then reads its pairs through getContents.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/*
 * NLS messages of the MasterAgent Switch EMCLI Verb
 */
public class MasterAgentSwitchClientSideMsg_zh_TW extends ListResourceBundle
{
    /**
     * Every row holds a key and then its message. These keys must stay the same as in the other
     * locale bundles, or lookup falls through to a parent bundle. The summary begins with a tab
     * and dashes so it lines up in a command list.
     */
    static final Object[][] contents =
    { 
        { 
              "SWITCH_AGENT_HELP_GROUP"
            , "切換叢集目標的 EM 監督代理程式" 
        },
       { 
              "SWITCH_AGENT_SUMMARY"
            , "\t  -- 切換叢集目標的監督代理程式" 
        },
        { 
              "SWITCH_AGENT_USAGE"
            , "  語法\n" +
              "         標準模式\n" +
              "          emcli switch_cluster_agent\n" +
              "                -cluster=\"cluster_target_name\"\n" +
              "                -host=\"host_target_name\"\n" +               
              "                [-debug]\n\n" +
              "         互動或命令檔模式\n" +
              "          switch_cluster_agent(\n" +
              "                cluster=\"cluster_target_name\"\n" +
              "                host=\"host_target_name\"\n" +
              "                [,debug=True/False]\n" +
              "                )\n\n" +
              "  描述\n" +
              "    用於切換叢集目標的監督 EM 代理程式, 從目前的主機到指定的主機\n\n" +
              "  選項\n" +
              "    -cluster\n" +
              "        需要切換監督 EM 代理程式之叢集目標的目標名稱.\n\n" +
              "    -host\n" + 
              "         需要切換指定叢集的監督 EM 代理程式之主機目標的目標名稱.\n" +
              "        主機應為叢集的成員, EM 代理程式應為作用中且可供此主機使用, 以及叢集目標應為作用中且可供此主機使用\n\n" + 
              "    -debug\n" +
              "        輸入此選項讓除錯為 on/off\n\n" + 
              "  結束代碼\n" +
              "      0  成功時\n" +
              "         非零值表示動詞處理失敗.\n\n" +
              "  範例\n" +
              "    emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1 " + 
              " <-debug> \n\n" +
              "   自\n" +
              "        12.1.0.4.0.0 版本起.\n"

        }

    };
    
    
    /** 
     * Returns the NLS messages of the MasterAgent Switch EMCLI verb 
     * @returns Object[][] Resource Key and corresponding message 
     */ 
    protected Object[][] getContents() 
    { 
        // Returns the static array directly. ListResourceBundle builds its lookup map from these
        // rows on first access and rejects any null key or value with NullPointerException.
        return contents; 
    } 


}
