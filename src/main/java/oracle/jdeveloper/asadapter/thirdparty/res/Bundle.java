package oracle.jdeveloper.asadapter.thirdparty.res;

import java.util.ListResourceBundle;

/**
 * Third-party adapters' resource bundle; it holds no entries yet.
 */
public class Bundle extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        // No rows, so every key looked up in this bundle is missing.
        return new Object[0][];
    }
}
