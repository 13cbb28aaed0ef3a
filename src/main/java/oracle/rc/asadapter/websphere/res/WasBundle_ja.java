/*
 * Japanese messages for the WebSphere adapter, picked by the standard ResourceBundle lookup when a
 * Japanese locale asks for the base bundle name. It extends ListResourceBundle directly, so it
 * gets none of WasBundle's static helpers. Each key in the contents must match a WasBundle key
 * exactly, and each message must keep the same placeholder indices so that MessageFormat arguments
 * land in the right place.
 */
package oracle.rc.asadapter.websphere.res;

import java.util.ListResourceBundle;

/**
 * WAS resource japanese bundle.
 */
public class WasBundle_ja extends ListResourceBundle {

    public WasBundle_ja() {
        super();
    }
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The port error message lists {1} before {0} to fit the word order, but the indices still
     * mean port, script, detail as in the base bundle.
     */
    final static Object[][] contents =
    { { "WAS_WSADMIN_FILE_ERROR", "次の場所にあるWS管理スクリプトを開けません: {0}。" },
        { "WAS_WSADMIN_PROCESS_ERROR",
          "スクリプト{0}の実行試行中にエラーが発生しました。\n\r{1}" },
        { "WAS_WSADMIN_PORT_ERROR",
          "スクリプト{1}を使用してSOAPポート{0}に接続できませんでした。\n\r{2}" },
        { "WAS_WSADMIN_CELL_NOT_FOUND",
          "WebSphereサーバーでセル{0}が見つかりませんでした。" },
        { "WAS_WSADMIN_NODE_NOT_FOUND",
          "WebSphereサーバーでノード{0}が見つかりませんでした。" },
        { "WAS_WSADMIN_SERVER_NOT_FOUND",
          "WebSphereインストールでサーバー{0}が見つかりませんでした。" },
        { "WAS_PRESENTATION_ERROR",
          "JSR160プレゼンテーションの作成中にエラーが発生しました: {0}" },
        { "WAS_MBEAN_ERROR",
          "MBeanServerConnectionにアクセスできません: {0}" },
        { "WAS_TEST_MBEANS", "MBeansの数: {0}" } };

    /**
     * These constants repeat WasBundle's key names; a key renamed in one class must be renamed in
     * both.
     */
    public static final String WAS_WSADMIN_FILE_ERROR = "WAS_WSADMIN_FILE_ERROR";
    public static final String WAS_WSADMIN_PROCESS_ERROR =
        "WAS_WSADMIN_PROCESS_ERROR";
    public static final String WAS_WSADMIN_PORT_ERROR =
        "WAS_WSADMIN_PORT_ERROR";
    public static final String WAS_WSADMIN_CELL_NOT_FOUND =
        "WAS_WSADMIN_CELL_NOT_FOUND";
    public static final String WAS_WSADMIN_NODE_NOT_FOUND =
        "WAS_WSADMIN_NODE_NOT_FOUND";
    public static final String WAS_WSADMIN_SERVER_NOT_FOUND = 
        "WAS_WSADMIN_SERVER_NOT_FOUND";
    public static final String WAS_PRESENTATION_ERROR =
        "WAS_PRESENTATION_ERROR";
    public static final String WAS_MBEAN_ERROR =
        "WAS_MBEAN_ERROR";
    public static final String WAS_TEST_MBEANS =
        "WAS_TEST_MBEANS";
}
