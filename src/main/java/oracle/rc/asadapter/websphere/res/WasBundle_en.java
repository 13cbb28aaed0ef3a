package oracle.rc.asadapter.websphere.res;

/**
 * WAS english resource bundle.
 */
public class WasBundle_en extends WasBundle {
}
