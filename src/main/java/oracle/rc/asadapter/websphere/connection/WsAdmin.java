package oracle.rc.asadapter.websphere.connection;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import oracle.rc.asadapter.websphere.res.WasBundle;

/**
 * Wrapper class for the wsadmin script provided by Websphere
 *
 */

public class WsAdmin {

    /** data members passed to the wsadmin script **/
    private final String _host; //hostname
    private final String _port; //port
    private final String _user; //username
    private final String _password; //password
    private final String _script; //script location
    
    // fields for deployment helper
    private final String _node;
    private final String _cell;
    private final String _server;
    
    // macro keys used for deployment substitution
    
    public static final String MACRO_HOST = "hostname";
    public static final String MACRO_PORT = "port";
    public static final String MACRO_USER = "username";
    public static final String MACRO_PASS = "password";
    public static final String MACRO_SCRIPT = "script.file";
    public static final String MACRO_NODE = "node";
    public static final String MACRO_CELL = "cell";
    public static final String MACRO_SERVER = "serverName";    

    /**
     * Constructs a wsadmin script wrapper
     * @param host
     * @param port
     * @param user
     * @param password
     * @param scriptLocation
     * @param node
     * @param cell
     * @param server
     */
    public WsAdmin(String host, String port, String user, String password,
                   String scriptLocation, String node, String cell, 
                   String server) {
        // A null or empty host falls back to "localhost"; the other arguments are stored as given,
        // including null.
        if (host == null || host.length() == 0) {
            _host = "localhost";
        } else {
            _host = host;
        }
        _port = port;        
        _user = user;
        _password = password;
        _script = scriptLocation;
        _node = node;
        _cell = cell;
        _server = server;
    }

    /**
     * Execute the given Jython file
     * @param scriptFile  jython file containing commands to run the wsadmin
     * @return Process representing the running wsadmin script
     * @throws IOException  if unable to execute wsadmin script (e.g., invalid
     *                      path or permissions
     */
    public Process runJythonScript(File scriptFile) throws IOException {
        Process proc;

        File file = new File(_script);
        // The whole command is one space-separated string, so exec splits it on whitespace. A
        // script path, host, user or password that contains spaces is broken into separate
        // arguments.
        StringBuilder cmd = new StringBuilder(file.getAbsolutePath());
        cmd.append(" -lang jython");
        cmd.append(" -host ").append(_host);
        cmd.append(" -port ").append(_port);
        cmd.append(" -user ").append(_user);
        cmd.append(" -password ").append(_password);
        cmd.append(" -f ").append(scriptFile.getAbsolutePath());
        String command = cmd.toString();        
        proc = Runtime.getRuntime().exec( command );
        return proc;
    }

    /**
     * run an arbitrary command by tacking it onto the end
     * of the wsadmin command/script setup
     * e.g., command = ' -conntype SOAP -c "\"Configure Secuirty Properties\""'
     * @param command
     * @return
     * @throws IOException
     */
    public Process runGenericCommand(String command) throws IOException {
        Process proc;

        File file = new File(_script);
        StringBuilder cmd = new StringBuilder(file.getAbsolutePath());
        cmd.append(" -host ").append(_host);
        cmd.append(" -port ").append(_port);
        cmd.append(" -user ").append(_user);
        cmd.append(" -password ").append(_password);
        cmd.append(command);
        String fullcmd = cmd.toString();        
        proc = Runtime.getRuntime().exec( fullcmd );
        
        return proc;
    }


    /**
     * test queries the server for a list of listening ports.
     * @return null if all is successful, otherwise the error message from the script
     */
    public String runPortTest() {
        try {
            // create a temp file, needed to execute the script
            File file = File.createTempFile("getPort", ".py", null);        
            file.deleteOnExit();  
            // write the script to it
            // all we need to do is list the ports
            PrintWriter pw = new PrintWriter(file);
            // Prints the port the client is connected to on its own line, which runPortTest
            // compares with the configured port.
            pw.println("print AdminControl.getPort();"
                       + " print AdminConfig.list('Server')");
            pw.close();
            // run the script
            Process proc = runJythonScript(file);
            // wsadmin is stopped if it still runs after 50 seconds, so its output ends by then
            CompletableFuture.delayedExecutor(50, TimeUnit.SECONDS)
                .execute(proc.toHandle()::destroy);
            InputStream stdin = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader ( stdin );
            BufferedReader br = new BufferedReader ( isr );
            ArrayList<String> output = new ArrayList<String>();
           
            int count = 0;
            int exitVal = 0;
            // wait up to 50 seconds for output; if none arrives
            // (probably the wsadmin script is waiting for some
            // user input) the output stays empty
            while (!br.ready() && (count < 100)) {
                Thread.currentThread().sleep( 500 );
                count++;
            }
            if (br.ready()) {               
                String line = br.readLine();                
                while( line != null ) {
                    output.add(line);                    
                    line = br.readLine();                   
                }
                exitVal = proc.waitFor();                        
            }
            // check the return value: 
            // error if we were unable to parse the port output to match
            // the given port value
            boolean found = false;
            for( String s : output ){
                // Passes only when a whole output line equals the configured port, ignoring case.
                if (_port.equalsIgnoreCase(s)) {
                    found = true;
                    break;
                }
            }
            // A match with a non-zero exit is reported as a port error, not a process error. No
            // match with exit 0 is also a port error.
            if ((!found && exitVal == 0) || (found && exitVal != 0)) {
                return WasBundle.format("WAS_WSADMIN_PORT_ERROR", _port, _script, 
                                       (output.size() > 0) ?output.get(0): " ");                
            } else {
                if (exitVal != 0) {
                    return WasBundle.format("WAS_WSADMIN_PROCESS_ERROR", _script,
                                            (output.size() > 0) ?output.get(0): " ");    
                }
            }
        } catch (Exception e) {            
            // Any failure, including a missing script or an interrupted wait, becomes the returned
            // message and is never thrown.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }        
        return null;
    }
    
    /**
     * test the deployment connection to the Cell.
     * @return null if all is successful, otherwise the error message from the script
     */
    public String runDeploymentConnectionTest() {
        try {
            // create a temp file, needed to execute the script
            File file = File.createTempFile("getDeployConfig", ".py", null);        
            file.deleteOnExit();  
            // write the script to it
            // query the ids of the cell, node and server
            PrintWriter pw = new PrintWriter(file);
            // Three getid lookups with increasing scope: cell, then node in that cell, then server
            // in that node.
            String jythonCommand = "print AdminConfig.getid('/Cell:" + _cell + "/');" +
                                   "print AdminConfig.getid('/Cell:" +
                                   _cell + "/Node:" + _node + "/');" + 
                                   "print AdminConfig.getid('/Cell:" + _cell
                                   + "/Node:"+ _node + "/Server:" + _server + 
                                   "/')";
            pw.println(jythonCommand);
            pw.close();
            // run the script
            Process proc = runJythonScript(file);
            // wsadmin is stopped if it still runs after 50 seconds, so its output ends by then
            CompletableFuture.delayedExecutor(50, TimeUnit.SECONDS)
                .execute(proc.toHandle()::destroy);
            InputStream stdin = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader ( stdin );
            BufferedReader br = new BufferedReader ( isr );
            ArrayList<String> output = new ArrayList<String>();
           
            int exitVal = 0;
            int count = 0;
            // wait up to 50 seconds for output; if none arrives
            // (probably the wsadmin script is waiting for some
            // user input) the output stays empty
            while (!br.ready() && (count < 100)) {
                Thread.currentThread().sleep( 500 );
                count++;
            }
            if (br.ready()) {               
                String line = br.readLine();                
                while( line != null ) {
                    output.add(line);                    
                    line = br.readLine();                   
                }
                exitVal = proc.waitFor();
                // Fails early on a non-zero exit, using the first output line as detail or a
                // single space when there was no output.
                if (exitVal != 0) {
                    return WasBundle.format("WAS_WSADMIN_PROCESS_ERROR", 
                                            _script, (output.size() > 0) ?
                                            output.get(0) : " ");
                }
            }
            // check the return value: 
            // The command should return strings beginning with the path info
            // or null (if there's an error).
            // However, we can get warnings which aren't errors.  So
            // we'll just be sure we get the right strings: a line counts
            // only when it is the object's id, its name followed by "("
            boolean cellFound = false;
            boolean nodeFound = false;
            boolean serverFound = false;
            for( String s : output ){
                if(s.startsWith(_cell + "(")) {
                   cellFound = true;                    
                }
                if(s.startsWith(_node + "(")) {
                   nodeFound = true;                    
                }
                if(s.startsWith(_server + "(")) {
                   serverFound = true;                    
                }
            }            
            // Only the first missing item is reported, in the order cell, node, server.
            if (!cellFound) {
                 return WasBundle.format("WAS_WSADMIN_CELL_NOT_FOUND", _cell);
            } else
            if (!nodeFound) { 
                 return WasBundle.format("WAS_WSADMIN_NODE_NOT_FOUND", _node);
            } else
            if (!serverFound) {
                return WasBundle.format("WAS_WSADMIN_SERVER_NOT_FOUND", _server);
            }                        
        } catch (Exception e) {            
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }        
        return null;
    }

    /**
     * Check if the wsadmin script exists
     * @return error message if anything is wrong.
     */
    public String validatePath() {
        // Checks only that the file exists, not that it can be executed.
        File file = new File(_script);
        if (!file.exists()) {
            return WasBundle.format("WAS_WSADMIN_FILE_ERROR", _script);
        } 
        return null;
    }
    
    /**
     * Get the list of strings and their respective values
     * to be substituted for deployment.
     * @return HashMap<String,String>, which contains the substitution values
     */
    public HashMap<String,String> getDeployMacros(){
        // Returns a new map on every call; values may be null when the descriptor lacks them.
        HashMap<String,String> macros = new HashMap<String,String> ();                
        macros.put(MACRO_HOST, _host);
        macros.put(MACRO_PORT, _port);
        macros.put(MACRO_USER, _user);
        macros.put(MACRO_PASS, _password);
        macros.put(MACRO_SCRIPT, _script);
        macros.put(MACRO_NODE, _node);
        macros.put(MACRO_CELL, _cell);
        macros.put(MACRO_SERVER, _server);                
        return macros;
    }


}
