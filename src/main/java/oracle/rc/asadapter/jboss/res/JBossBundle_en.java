/*
 * English variant of JBossBundle that adds no entries of its own.
 */
package oracle.rc.asadapter.jboss.res;

public class JBossBundle_en extends JBossBundle
{
}
