// Stand-in for the host IDE's adapter framework: typed access to a saved connection's settings.
package oracle.rc.asadapter.connection;

/**
 * Reads a connection's stored value, else the descriptor's factory default; writes go to the
 * connection.
 */
public abstract class ConnectionDescriptor {
    private final AppServerProvider provider_;

    protected ConnectionDescriptor(AppServerProvider provider) {
        provider_ = provider;
    }

    /** Flat key/value pairs. */
    protected abstract String[] getDefaultProperties();

    public abstract String getDescriptorType();

    protected String get(String key) {
        String value = provider_.settings_.get(key);
        if (value != null) {
            return value;
        }
        String[] defaults = getDefaultProperties();
        for (int i = 0; i < defaults.length; i += 2) {
            if (defaults[i].equals(key)) {
                return defaults[i + 1];
            }
        }
        return null;
    }

    protected void set(String key, String value) {
        provider_.settings_.put(key, value);
    }

    public static <T extends ConnectionDescriptor> T newInstance(Class<T> type,
                                                                 AppServerProvider provider) {
        try {
            return type.getConstructor(AppServerProvider.class).newInstance(provider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    public static boolean isMatchingType(AppServerProvider provider,
                                         Class<? extends ConnectionDescriptor> type) {
        return newInstance(type, provider).getDescriptorType().equals(provider.descriptorType_);
    }
}
