package oracle.rc.asadapter.jboss.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * JBoss resource bundle accessor
 **/
public class JBossBundle extends ListResourceBundle
{
    /**
     * Gets the value and formats it with the provided arguments using the
     * <code>MessageFormat</code> class.
     *
     * @param key the key to get a value for.
     * @param arguments the arguments passed to <code>MessageFormat</code>
     * @return the value
     */
    public static String format(String key, Object... arguments)
    {
        // Looked up by the default locale on each call, so JBossBundle_ja answers in a Japanese
        // locale; an unknown key throws MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.rc.asadapter.jboss.res.JBossBundle");
        // MessageFormat formats number arguments for the locale, so 1234 for JBOSS_TEST_MBEANS
        // gives "Number of MBeans: 1,234" in a US locale.
        return MessageFormat.format(bundle.getString(key), arguments);
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each key must match a row in JBossBundle_ja.
     */
    static final Object[][] contents =
        {
            {"JBOSS_PRESENTATION_ERROR", "Error creating JSR160 Presentation: {0}"},
            {"JBOSS_MBEAN_ERROR", "Cannot access MBeanServerConnection: {0}"},
            {"JBOSS_TEST_MBEANS", "Number of MBeans: {0}"}
        };
}
