#!/bin/sh
# Stand-in for the wsadmin script of a WebSphere 7 install: runs the stand-in wsadmin program
# (standin.websphere.WsAdminStandIn) from the stand-in client jar.
exec java -cp "$(dirname "$0")/../target/com.ibm.ws.admin.client_7.0.0.jar" standin.websphere.WsAdminStandIn "$@"
