// Stand-in for WebSphere 7's wsadmin: takes -host -port -user -password -lang and -f FILE or
// -c STATEMENT, connects to the stand-in server at host:port, and runs each ';'-separated statement
// of the few that the adapters send: AdminControl.getPort(), AdminConfig.list('Server') and
// AdminConfig.getid('/Cell:c/Node:n/Server:s/') with one to three parts.
package standin.websphere;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.ObjectName;
import javax.management.remote.JMXConnector;

public class WsAdminStandIn {
    private static final Pattern GETID = Pattern.compile("AdminConfig\\.getid\\('/(.*?)/?'\\)");
    private static final String[] TYPES = { "Cell", "Node", "Server" };
    private static final String[] FOLDERS = { "cells", "nodes", "servers" };
    private static final String[] KEYS = { "cell", "node", "name" };

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            // an option with no value after it, as -user is when no user is set, is empty
            boolean hasValue = i + 1 < args.length && !args[i + 1].startsWith("-");
            options.put(args[i], hasValue ? args[++i] : "");
        }
        String statements = options.containsKey("-f")
            ? Files.readString(Path.of(options.get("-f"))) : options.getOrDefault("-c", "");
        String host = options.getOrDefault("-host", "localhost");
        String port = options.get("-port");

        JMXConnector connector;
        try {
            connector = IiopConnectorProvider.connector(host, Integer.parseInt(port));
            connector.connect();
        } catch (IOException | RuntimeException e) {
            System.out.println("Cannot connect to " + host + ":" + port + ": " + e);
            System.exit(1);
            return;
        }
        try (connector) {
            Set<ObjectName> servers = StandInServer.servers(connector.getMBeanServerConnection());
            for (String statement : statements.split("[;\n]")) {
                run(statement.trim().replaceFirst("^print\\s+", ""), port, servers);
            }
        }
    }

    private static void run(String statement, String port, Set<ObjectName> servers) {
        Matcher getid = GETID.matcher(statement);
        if (statement.isEmpty()) {
            return;
        } else if (statement.equals("AdminControl.getPort()")) {
            System.out.println(port);
        } else if (statement.equals("AdminConfig.list('Server')")) {
            for (ObjectName server : servers) {
                System.out.println(id(server, TYPES.length));
            }
        } else if (getid.matches()) {
            String[] parts = getid.group(1).split("/");
            String found = "";
            for (ObjectName server : servers) {
                if (hosts(server, parts)) {
                    // A later match overwrites an earlier one, so at most one id is printed, where
                    // wsadmin prints every match on its own line.
                    found = id(server, parts.length);
                }
            }
            System.out.println(found);
        } else {
            System.out.println("Unsupported statement: " + statement);
            System.exit(1);
        }
    }

    /** True when parts ("Cell:c", "Node:n", "Server:s", from the first) name the server or its parents. */
    private static boolean hosts(ObjectName server, String[] parts) {
        if (parts.length > TYPES.length) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            // Parts must start at Cell here, so '/Server:s/' finds nothing, unlike wsadmin's
            // getid, which accepts a path that starts at any type.
            if (!parts[i].equals(TYPES[i] + ":" + server.getKeyProperty(KEYS[i]))) {
                return false;
            }
        }
        return true;
    }

    /** The id of the server's object at depth 1 (cell), 2 (node) or 3 (server): name(cells/c/...). */
    private static String id(ObjectName server, int depth) {
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            path.append(i == 0 ? "" : "/").append(FOLDERS[i]).append('/')
                .append(server.getKeyProperty(KEYS[i]));
        }
        return server.getKeyProperty(KEYS[depth - 1]) + "(" + path + ")";
    }
}
