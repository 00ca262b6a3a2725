/*
 * Abstract request filter that holds proxy settings read from server properties under a
 * per-instance key prefix. init copies the string settings, decodes the port and parses the
 * boolean flags, then builds an identity string from the user id, client id, brand and version,
 * adding tags when the rot13 or hostname flags are set. The fields keep their defaults (null, port
 * 80, false) until init runs. dumpHeaders is a static helper that formats a header list as text
 * lines, each tagged with a padded thread id and a direction marker.
 */
package com.melnera.handler;

import com.melnera.proxy.http.headers.HttpHeaders;
import com.melnera.proxy.server.ProxyRequest;
import com.melnera.proxy.server.RequestFilter;
import com.melnera.proxy.server.ServerContext;

import java.util.Properties;

public abstract class BaseProxyConfig implements RequestFilter {

    public static final String PROXY_HOST = "proxyHost";
    public static final String PROXY_PORT = "proxyPort";
    public static final String ENABLE_ROT13 = "rot13";
    public static final String CID = "cid";
    public static final String WUID = "wuid";
    public static final String VERSION = "version";
    public static final String AUTH = "auth";
    public static final String PROXY_EXCL = "proxyExcl";
    public static final String FORCE_BYPASS = "bypass";
    public static final String ENABLE_VPN = "vpn";
    public static final String BRAND = "brand";
    public static final String SHOW_PROXY_HOSTNAME = "showname";
    public static final String ENABLE_ADBLOCK = "adblock";
    public static final String ENABLE_ADSTAT = "adstat";
    public static final String DEBUG_ADHIDE_TILE = "adhidetile";
    /**
     * Prepended to every key constant, so with prefix "p1." the host is read from "p1.proxyHost".
     */
    protected String keyPrefix;

    protected String proxyHost;
    /**
     * Stays 80 when the port key is absent or fails to decode.
     */
    protected int proxyPort = 80;
    protected String clientId;
    protected String userId;
    protected String version;
    protected String authValue;
    /**
     * parseBoolean never returns null, so these flags stay non-null and unbox safely in init.
     */
    protected Boolean rot13Enabled = false;
    protected Boolean forceBypass = false;
    protected String brand;
    protected Boolean showProxyHostname = false;
    protected Boolean adBlockEnabled = false;
    protected Boolean adStatEnabled = false;
    protected Boolean adHideTileEnabled = false;

    protected boolean proxyLogEnabled;

    /**
     * identityString - built from the wuid, cid, brand and version settings.
     */
    protected String identityString = null;

    public static String dumpHeaders(int tid, ProxyRequest proxyRequest, HttpHeaders msg,
            boolean filterRequest) {
        // dump out the raw headers
        StringBuffer sb = new StringBuffer();
        // Pads the id with spaces and keeps the last four characters: tid 7 gives "   7", and tid
        // 12345 gives "2345".
        String li = "   " + tid;
        li = li.substring(li.length() - 4);
        // Request dumps start with the request line and use ">"; response dumps use "<" and omit
        // the request line.
        if (filterRequest) {
            li += "> ";
            sb.append(li).append(proxyRequest.toString()).append("\n");
        } else
            li += "< ";

        // Writes one line per header in index order, so repeated header names each get their own
        // line.
        for (int i = 0; i < msg.size(); ++i) {
            String key = msg.getName(i);
            String value = msg.getValue(i);

            sb.append(li).append(key);
            sb.append(": ").append(value).append("\n");
        }
        return sb.toString();
    }

    /**
     * Reads the settings of this instance from the server properties, using the given
     * key prefix.
     * 
     * @param properties
     *            the server context holding the properties
     * @param keyPrefix
     *            the identifier of this instance of BaseProxyConfig.
     * @return always true.
     */
    @Override
    public boolean init(ServerContext properties, String keyPrefix) {
        this.keyPrefix = keyPrefix;
        Properties props = properties.properties;

        // read the settings
        proxyHost = props.getProperty(keyPrefix + PROXY_HOST);
        clientId = props.getProperty(keyPrefix + CID);
        userId = props.getProperty(keyPrefix + WUID);
        version = props.getProperty(keyPrefix + VERSION);
        brand = props.getProperty(keyPrefix + BRAND);

        properties.log(5, props, "prefix = " + keyPrefix);

        // Integer.decode also accepts hex, so "0x1F90" gives 8080. A malformed port throws before
        // any flag below is parsed, so those flags keep their previous values.
        try {
            String tmp = props.getProperty(keyPrefix + PROXY_PORT);
            if (tmp != null)
                proxyPort = Integer.decode(tmp).intValue();

            // Only "true", in any letter case, gives true; any other value gives false.
            rot13Enabled = Boolean.parseBoolean(props.getProperty(keyPrefix + ENABLE_ROT13, "false"));
            forceBypass = Boolean.parseBoolean(props.getProperty(keyPrefix + FORCE_BYPASS, "false"));
            showProxyHostname = Boolean.parseBoolean(props.getProperty(keyPrefix + SHOW_PROXY_HOSTNAME, "false"));
            adBlockEnabled = Boolean.parseBoolean(props.getProperty(keyPrefix + ENABLE_ADBLOCK, "false"));
            adStatEnabled = Boolean.parseBoolean(props.getProperty(keyPrefix + ENABLE_ADSTAT, "false"));
            adHideTileEnabled = Boolean.parseBoolean(props.getProperty(keyPrefix + DEBUG_ADHIDE_TILE, "false"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // build the identity string
        identityString = "wuid=" + userId + ";" + "cid=" + clientId + ";" + "b=" + brand + ";" + "v=" + version + ";";
        // A missing setting appears as the text "null", as in "wuid=null;". With both flags on,
        // the string ends "type=1;d=1;".
        if (rot13Enabled)
            identityString += "type=1;";
        if (showProxyHostname)
            identityString += "d=1;";

        authValue = props.getProperty(keyPrefix + AUTH);

        // Any value, even an empty one, turns the log on; only a missing key leaves it off.
        proxyLogEnabled = properties.properties.getProperty(keyPrefix + "proxylog") != null;

        return true;
    }
}
