/*
 * Plain mutable holder: each field is set on its own through its setter, and no value is checked.
 * Ports are kept as strings like everything else, so nothing here parses them.
 */
package com.android.volley.toolbox;

/**
 * Where a request actually went, for performance monitoring: the host and port asked for, the
 * address connected to, the proxy in between and the protocol spoken.
 */
public class APMRecord {

    private String hostName;
    private String hostPort;
    private String hostIP;
    /**
     * directHostIP and directHostPort form a pair, just as hostName and hostPort do; toString
     * prints each pair as host:port.
     */
    private String directHostIP;
    private String directHostPort;
    private String proxyName;
    private String proxyPort;
    private String protocol;

    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public String getHostPort() { return hostPort; }
    public void setHostPort(String hostPort) { this.hostPort = hostPort; }
    public String getHostIP() { return hostIP; }
    public void setHostIP(String hostIP) { this.hostIP = hostIP; }
    public String getDirectHostIP() { return directHostIP; }
    public void setDirectHostIP(String directHostIP) { this.directHostIP = directHostIP; }
    public String getDirectHostPort() { return directHostPort; }
    public void setDirectHostPort(String directHostPort) { this.directHostPort = directHostPort; }
    public String getProxyName() { return proxyName; }
    public void setProxyName(String proxyName) { this.proxyName = proxyName; }
    public String getProxyPort() { return proxyPort; }
    public void setProxyPort(String proxyPort) { this.proxyPort = proxyPort; }
    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }

    @Override
    public String toString() {
        // Unset fields print as null. For example, with only hostName "a" and hostPort "80" set,
        // the output begins "APMRecord{host=a:80, ip=null".
        return "APMRecord{host=" + hostName + ":" + hostPort + ", ip=" + hostIP + ", direct=" + directHostIP + ":"
                + directHostPort + ", proxy=" + proxyName + ":" + proxyPort + ", protocol=" + protocol + "}";
    }
}
