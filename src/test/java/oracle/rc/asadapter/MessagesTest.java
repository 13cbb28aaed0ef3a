/*
 * Checks JBossBundle.format and checks that each Japanese bundle holds the same keys as its
 * English parent.
 */
package oracle.rc.asadapter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.rc.asadapter.jboss.res.JBossBundle;
import oracle.rc.asadapter.jboss.res.JBossBundle_ja;
import oracle.rc.asadapter.websphere.res.WasBundle;
import oracle.rc.asadapter.websphere.res.WasBundle_ja;

import org.junit.jupiter.api.Test;

class MessagesTest
{
    @Test
    void jbossFormatFillsItsArgumentIntoTheEnglishText()
    {
        // ResourceBundle.getBundle follows the default locale, so this expects a non-Japanese
        // default locale.
        assertEquals("Number of MBeans: 42", JBossBundle.format("JBOSS_TEST_MBEANS", 42));
    }

    @Test
    void japaneseBundlesHoldTheKeysOfTheirEnglishParents()
    {
        // Bundles made with new have no parent set, so keySet gives each class's own keys only.
        assertEquals(new JBossBundle().keySet(), new JBossBundle_ja().keySet());
        assertEquals(new WasBundle().keySet(), new WasBundle_ja().keySet());
    }
}
