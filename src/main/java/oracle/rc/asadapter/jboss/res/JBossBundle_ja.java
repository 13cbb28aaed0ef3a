/*
 * Japanese message bundle for the JBoss adapter: three message keys, each mapped to a format whose
 * {0} receives an error message or an MBean count.
 */
package oracle.rc.asadapter.jboss.res;

import java.util.ListResourceBundle;

public class JBossBundle_ja extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
        {
            {"JBOSS_PRESENTATION_ERROR", "JSR160プレゼンテーションの作成中にエラーが発生しました: {0}"},
            {"JBOSS_MBEAN_ERROR", "MBeanServerConnectionにアクセスできません: {0}"},
            {"JBOSS_TEST_MBEANS", "MBeansの数: {0}"}
        };

    /**
     * These constants repeat the key strings used in the contents table.
     */
    public static final String JBOSS_PRESENTATION_ERROR = "JBOSS_PRESENTATION_ERROR";
    public static final String JBOSS_MBEAN_ERROR = "JBOSS_MBEAN_ERROR";
    public static final String JBOSS_TEST_MBEANS = "JBOSS_TEST_MBEANS";
}
