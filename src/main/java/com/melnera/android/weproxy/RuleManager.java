/*
 * Holds the single shared state for polling the rules server: the ping schedule, the proxy list
 * version, and the versions and checksums of the ad and JS rule files. These values are mirrored
 * in ProxySettings so they survive restarts. init must run once with a Context first; it loads the
 * stored values, creates the main-thread Handler and registers a PingResponseHandler with JReq.
 * requestPing3 sends a ping only when none is in flight and the interval has passed, and the
 * handler later passes the decrypted reply to applyPingResponse. That method updates proxy lists,
 * interval and sampling, downloads full rule files into the files directory and merges ad patches
 * into the "ar" file.
 */
package com.melnera.android.weproxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melnera.android.utilities.NetworkUtils;
import com.melnera.android.utilities.ProxySettings;
import com.melnera.android.utilities.ProxyState;

final class RuleManager {

	private static final String SERVICE_HOST = "http://rules.example:80";

	/** The setting that points the rules server's host elsewhere, for example "http://127.0.0.1:8089". */
	static final String SERVICE_HOST_PROPERTY = "melnera.rules.host";

	private static final String SERVICE_URL_BASE = "/V2/servicelist/?api_key=";
	
	private static final String API_KEY = "YOUR_API_KEY";

	/**
	 * Created in init on the main looper; PingResponseHandler posts its delayed retries here, so
	 * retries need init to have run.
	 */
	static Handler mainHandler = null;
	
	/**
	 * Sent to the server as lv; changed only by init and when the server reports a higher version.
	 */
	private int proxyListVersion;

	/**
	 * Compared in isPingDue against elapsed milliseconds; applyPingResponse stores it as hours
	 * times 3,600,000.
	 */
	private long checkInterval;
	long lastCheckTime;
	/**
	 * True from sending until a reply is applied or retries run out; while it is true,
	 * requestPing3 refuses to send.
	 */
	boolean isPinging;
	private Context context;
	private JReq jReq;
	private static RuleManager instance = new RuleManager();
	
	private int adRuleVersion;

	private String adRuleChecksum;
	
	private int jsRuleVersion;

	private String jsRuleChecksum;
	
	private String adPatchChecksum;
	
	/**
	 * Set true by a successful full ad rule download or ad patch and passed to the callback; only
	 * the constructor sets it false.
	 */
	boolean adRuleUpdated;

	/**
	 * Assigned and read under this object's lock; when it is null, no one is told the result.
	 */
	PingCallback callback;
	
    /**
     * Attempts made in the current ping round; PingResponseHandler raises it once per response and
     * resets it on success or after the third failure.
     */
    int retryCount = 0;
    
	private RuleManager() {
		this.lastCheckTime = 0;
		this.isPinging = false;
		this.adRuleUpdated = false;
		this.context = null;
		this.jReq = null;
	}

	public static RuleManager getInstance() {
		return instance;
	}

	/**
	 * Only the first call has any effect, because context is null only until then; later calls are
	 * ignored. Stored versions default to 0, except the ad rule version, which defaults to 6, and
	 * the interval, which defaults to 24.
	 */
	void init(Context paramContext) {
		if (context == null) {
			this.context = paramContext.getApplicationContext();
			ProxySettings.getInstance().init(context);
			mainHandler = new Handler(Looper.getMainLooper());
			this.jReq = new JReq(context);
			this.jReq.setHandler(new PingResponseHandler(this),
					"OperationPingHandler");
			this.checkInterval = ProxySettings.getInstance().getLong(
					"melnera_client_check_interval", 24L);
			this.lastCheckTime = ProxySettings.getInstance().getLong(
					"melnera_client_last_check_time");
			this.proxyListVersion = (int) ProxySettings.getInstance().getLong(
					"melnera_client_proxy_list_version", 0);
			this.adRuleVersion = (int) ProxySettings.getInstance().getLong(
					"ad_rule_version", 6);
			this.adRuleChecksum = ProxySettings.getInstance().getString(
					"ad_rule_checksum");
			this.jsRuleVersion = (int) ProxySettings.getInstance().getLong(
					"j_rule_version", 0);
			this.jsRuleChecksum = ProxySettings.getInstance().getString(
                "j_rule_checksum");
			
			this.adPatchChecksum = ProxySettings.getInstance().getString(
                "ad_rule_patch_checksum");
		}
	}

	public final int getProxyListVersion() {
		return this.proxyListVersion;
	}

	protected final String getServiceUrl() {
		return System.getProperty(SERVICE_HOST_PROPERTY, SERVICE_HOST) + SERVICE_URL_BASE + API_KEY;
	}

	/**
	 * When lastCheckTime is 0 (never checked), the elapsed time is the full epoch clock, so the
	 * first ping is due.
	 */
	private boolean isPingDue() {
		return System.currentTimeMillis() - this.lastCheckTime >= this.checkInterval;
	}

	/**
	 * Sends without the due check and leaves callback unchanged.
	 */
	protected final void startPing() {
		this.isPinging = true;
		this.jReq.sendRequest();
	}

	/**
	 * Returns false without sending when init has not run, a ping is already in flight or the
	 * interval has not elapsed. Otherwise it stores cb, marks a ping in flight and sends. The
	 * check and the set happen under one lock, so two concurrent calls cannot both pass.
	 */
	protected final boolean requestPing3(PingCallback cb) {
		boolean bool = true;
		synchronized (this) {
		    String s = "requestPing()  mIsPinging: " + isPinging + ", needsPing: " + isPingDue();
			if ((this.context == null) || (this.isPinging)
					|| (!isPingDue())) {
				bool = false;
				return bool;
			}
			synchronized (this) {
				this.callback = cb;
			}
			this.isPinging = true;
			this.jReq.sendRequest();
			return bool;
		}
	}
	
	/**
	 * Applies the reply's sections in a fixed order: ds, sfx, proxy lists, interval and sampling,
	 * then kl, jl and ap. Each rule section present overwrites the returned flag, so it reflects
	 * only the last of kl, jl and ap, and stays false when none is present, which makes the
	 * handler retry. An exception stops processing at that point and returns the flag as it stood.
	 */
	protected final boolean applyPingResponse(String resp) {
		boolean bool = false;
		try {
			JSONObject json = new JSONObject(resp);
			// en must be exactly 1 to enable sampling; pc defaults to 1. Both go to setSampling
			// below.
			boolean enablePing = json.optInt("en") == 1;
			int pingProbability = json.optInt("pc", 1);

			int interval = json.optInt("ri", 24);
			int proxyVersionFromServer = json.optInt("lv");
			
			// The stored flag is the inverse of ds: ds 0 stores true, and a missing ds defaults to
			// 1 and stores false.
			int disablePing = json.optInt("ds", 1);
			ProxySettings.getInstance().setBoolean("melnera_download_ping_disabled", disablePing == 0);
			
			String s = "current proxy list version: " + proxyListVersion;
			String s3 = "server proxy list version: " + proxyVersionFromServer;
			String s4 = "operation ping response: " + resp;
			// A present sfx replaces the rule strings, even when the array is empty; an absent sfx
			// leaves them as they are.
			JSONArray tmpDomainList = json.optJSONArray("sfx");
			if (tmpDomainList != null) {
			    int len = tmpDomainList.length();
			    ArrayList<String> domainList = new ArrayList<String>();
			    for (int i = 0; i < len; i ++) {
			        domainList.add(tmpDomainList.getString(i));
			    }
			    com.melnera.android.weproxy.a.RuleManager.getInstance(context).replaceRuleStrings(domainList);
			}
			// getJSONObject throws when pl is missing. A newer lv without pl therefore jumps to
			// the outer catch and skips the interval, sampling and rule sections.
			if (proxyListVersion < proxyVersionFromServer) {
				JSONObject proxyList = json.getJSONObject("pl");
				if (proxyList != null) {
					int apphunterBlacklistLength = 0;
					JSONArray apphunterBlacklistJson = proxyList.optJSONArray("a");
					if (apphunterBlacklistJson != null) {
					    apphunterBlacklistLength = apphunterBlacklistJson.length();
					}
					ArrayList<String> apphunterBlacklist = new ArrayList<String>();
					for (int i = 0; i < apphunterBlacklistLength; i ++) {
						String str = apphunterBlacklistJson.getString(i);
						String s5 = "add apphunter rule = " + str;
						apphunterBlacklist.add(str);
					}
					// Each list is replaced only when its key is present, so a reply with only w
					// leaves the a rules untouched.
					if (apphunterBlacklistJson!= null) {
						com.melnera.android.weproxy.a.RuleManager.getInstance(context).setApphunterRules(apphunterBlacklist);
					}
					
					int webplusBlacklistLength = 0;
					JSONArray webplusBlacklistJson = proxyList.optJSONArray("w");
					if (webplusBlacklistJson != null) {
                        webplusBlacklistLength = webplusBlacklistJson.length();
					}
					ArrayList<String> webplusBlacklist = new ArrayList<String>();
					for (int i = 0; i < webplusBlacklistLength; i ++) {
						String str = webplusBlacklistJson.getString(i);
						String s5 = "add webplus rule = " + str;
						webplusBlacklist.add(str);
					}
					if (webplusBlacklistJson != null) {
						com.melnera.android.weproxy.a.RuleManager.getInstance(context).setWebplusRules(webplusBlacklist);
					}
					// The version is saved only after both lists are read. An exception while
					// reading them keeps the old version, which is then sent as lv next time.
					proxyListVersion = proxyVersionFromServer;
					String s6 = "save proxy list version to " + proxyListVersion;

					ProxySettings.getInstance().setLong(
							"melnera_client_proxy_list_version", proxyListVersion);
				}
			}
			// Hours become milliseconds in int arithmetic: ri 24 gives 86,400,000. Values above
			// 596 exceed the int range and wrap before being widened to long.
			checkInterval = interval * 60 * 60 * 1000;
			String s6 = "save ping interval to " + checkInterval;

			ProxySettings.getInstance().setLong(
					"melnera_client_check_interval", checkInterval);
			ProxySettings.getInstance().setSampling(enablePing, pingProbability);
			
			JSONObject adRule = null;
			try {
			       // getJSONObject throws when kl is absent; the catch turns that into a null
			       // section so processing continues.
			       adRule = json.getJSONObject("kl");
			} catch (JSONException e) {
			       e.getMessage();
			}
			if (adRule != null) {
				int adVersion = adRule.optInt("kv");
				String s5 = "local ad rule version = " + adRuleVersion + " remote ad rule version = " + adVersion;
				// Any difference triggers a download, including a lower remote version.
				if (adRuleVersion != adVersion) {
					String adRuleUrl = adRule.optString("url");
					String s7 = "got new ad rule url: " + adRuleUrl + " " + "version: " + adVersion;
					bool = downloadRuleFile(adRuleUrl, context.getFilesDir().getAbsolutePath() + File.separator + "ar");
					
					String md5 = adRule.optString("md5");
					// Version and checksum advance only after the file is saved, so after a failed
					// download the next ping still reports the old kv.
					if (bool) {
						this.adRuleVersion = adVersion;
						this.adRuleChecksum = md5;
						adRuleUpdated = true;
						ProxySettings.getInstance().setLong("ad_rule_version", this.adRuleVersion);
						ProxySettings.getInstance().setString("ad_rule_checksum", this.adRuleChecksum);
					}
				} else {
				    bool = true;
				}
			}
			
			JSONObject jsRule = null;
			try {
			       jsRule = json.getJSONObject("jl");
			} catch (JSONException e) {
			       e.getMessage();
			}
			if (jsRule != null) {
				int version = jsRule.optInt("jv");
				String s5 = "local js rule version = " + jsRuleVersion + " remote js rule version = " + version;
				if (jsRuleVersion != version) {
					String url = jsRule.optString("url");
					String s7 = "got new js rule url: " + url + " " + "version: " + version;
					// JS rules are saved to files/jr and, unlike ad rules, do not set
					// adRuleUpdated.
					bool = downloadRuleFile(url, context.getFilesDir().getAbsolutePath() + File.separator + "jr");
					
					String md5 = jsRule.optString("md5");
					if (bool) {
						this.jsRuleVersion = version;
						this.jsRuleChecksum = md5;
						ProxySettings.getInstance().setLong("j_rule_version", this.jsRuleVersion);
						ProxySettings.getInstance().setString("j_rule_checksum", this.jsRuleChecksum);
					}
				} else {
				    bool = true;
				}
			}
			
			JSONObject adPatch = null;
			try {
				adPatch = json.getJSONObject("ap");
			} catch (JSONException e) {
			       e.getMessage();
			}
			if (adPatch != null) {
				int patchVersion = adPatch.optInt("v");
				String s7 = "local ap rule version = " + adRuleVersion + " remote ap rule version = " + patchVersion;
				// Compares with adRuleVersion after the kl section may have raised it. With local
				// 6, kl kv 8 downloaded and ap v 7, the patch is skipped and the flag is true.
				if (adRuleVersion < patchVersion) {
					
				    String patchUrl = adPatch.optString("url");
				    String md5 = adPatch.optString("md5");
				    String s8 = "got new ad rule patch url: " + patchUrl + " " + "version: " + patchVersion + "md5: " + md5;
				    // The patch arrives as text whose lines are expected to look like "+ rule" or
				    // "- rule".
				    String adPatchContent = fetchText(patchUrl);
				    if (adPatchContent != null) {
				        bool = true;
				        s8 = "patch content: " + adPatchContent;
	                    adRuleVersion = patchVersion;
	                    adPatchChecksum = md5;
	                    this.adRuleUpdated = true;
	                    ProxySettings.getInstance().setLong("ad_rule_version", this.adRuleVersion);
	                    ProxySettings.getInstance().setString("ad_rule_patch_checksum", this.adPatchChecksum);
	                    String absFilePath = context.getFilesDir().getAbsolutePath();
	                    String dfPath = absFilePath + File.separator + "df";
	                    String arPath = absFilePath + File.separator + "ar";
	                    
	                    File file = new File(arPath);
	                    // The merge reads the existing ar file when there is one, otherwise df,
	                    // and always writes to ar.
	                    String thePath = arPath;
	                    if (!file.exists()) {
	                        thePath = dfPath;
	                    }
	                    mergeRuleFile(thePath, adPatchContent, arPath);
				    } else {
				        bool = false;
				    }
				} else {
				    bool = true;
				}
			}
			
		} catch (Exception e) {
			e.toString();
		}
		return bool;
	}
	
	/**
	 * Reads every line of the source, appends each added rule, removes every line equal to a
	 * deleted rule, and rewrites the destination in full. substring(2) skips the sign and the one
	 * character after it. Example: source [a, b] with diff "+ c\n- a" gives [b, c]. A rule both
	 * added and deleted ends up removed, repeated adds collapse into one, and lines with neither
	 * sign are ignored. A missing or unreadable source returns without touching the destination.
	 */
	private static void mergeRuleFile(String srcFilePath, String diff, String destFilePath) {
	    File srcFile = new File(srcFilePath);
	    if (!srcFile.exists()) {
            String e = srcFilePath + " not exists!";
            return;
	    }
	    List<String> list = new LinkedList<String>();
	    BufferedReader reader = null;
	    FileReader r = null;
	    try {
	        r = new FileReader(srcFile);
            reader = new BufferedReader(r);
            String line = "";
	        while ((line = reader.readLine()) != null) {
	            list.add(line);
	        }
	    } catch (FileNotFoundException fne) {
	        String e = srcFilePath + " not exists!";
	        return;
	    } catch (IOException ioe) {
	        String e = "Read " + srcFilePath + " error"; 
	        return;
	    } finally {
	        closeQuietly(r);
	        closeQuietly(reader);
	    }
	    // diff: - a.b.c\n+ d.e\n
	    Set<String> deleteSet = new HashSet<String>();
	    Set<String> addSet = new HashSet<String>();
	    for (String item: diff.split("\n")) {
	        if (item.charAt(0) == '+') {
	            String s = "Add rule: " + item.substring(2);
	            addSet.add(item.substring(2));
	        } else if (item.charAt(0) == '-') {
	            String s = "Del rule: " + item.substring(2);
	            deleteSet.add(item.substring(2));
	        } else {
	            String s = "Error path item: " + item;
	        }
	    }
	    // Added rules come from a HashSet, so their order after the existing lines is not defined.
	    list.addAll(addSet);
	    Iterator it = list.iterator();
	    while (it.hasNext()) {
	        if (deleteSet.contains(it.next())) {
	            it.remove();
	        }
	    }
	    
	    File destFile = new File(destFilePath);
	    if (!destFile.exists()) {
	        try {
	            destFile.createNewFile();
	        } catch (IOException e1) {
	        }
	    }
	    BufferedWriter writer = null;
	    try {
	        // FileOutputStream without append truncates the file, so the list written here becomes
	        // its whole content.
	        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destFile)));
	        for (String item: list) {
	            writer.write(item);
	            writer.newLine();
	        }
        } catch (IOException e) {
            String s = "Write " + srcFilePath + " error";
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
	}
	
	private static void closeQuietly(Reader r) {
	       try {
	               if (r != null) {
	                       r.close();
	               }
	       } catch (IOException e) {
	               e.printStackTrace();
	       }
	}
	
	/**
	 * Performs a blocking GET and saves the body to path. Returns true only for a 2xx status with
	 * the body saved. saveResponseToFile reports failure by throwing RuntimeException, which the
	 * catch here turns into false. The connection manager is shut down on every path, including
	 * the early return.
	 */
	private boolean downloadRuleFile(String ruleFileUrl, String path) {
		boolean result = false;
		HttpGet httpRequest = new HttpGet(ruleFileUrl);
		httpRequest.setHeader("Referer", "http://rules.example");
		
		HttpClient httpclient = null;
		try {
			httpclient = new DefaultHttpClient();
			ProxyState.applyProxy(httpclient, context, httpRequest.getURI());
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode < 200 || statusCode >= 300) {
			    String s = "Get rule failed, status code: " + statusCode;
			    return result;
			}
			saveResponseToFile(httpResponse, path);
			result = true;
		} catch (Exception e) {
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	
	/**
	 * Sends the same request as downloadRuleFile but returns the body as text; gives null on a
	 * non-2xx status or any failure.
	 */
	private String fetchText(String ruleFileUrl) {
		String result = null;
		HttpGet httpRequest = new HttpGet(ruleFileUrl);
		httpRequest.setHeader("Referer", "http://rules.example");
		
		HttpClient httpclient = null;
		try {
			httpclient = new DefaultHttpClient();
			
			ProxyState.applyProxy(httpclient, context, httpRequest.getURI());
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode < 200 || statusCode >= 300) {
			    String s = "Get rule failed, status code: " + statusCode;
			    return result;
			}
			result = readResponseBody(httpResponse);
		} catch (Exception e) {
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	
	/**
	 * Appends "\n" after every line, so a body with lines "+ a" and "- b" becomes "+ a\n- b\n".
	 * The trailing empty piece is later dropped by split in mergeRuleFile. The body is un-gzipped
	 * according to Content-Encoding and decoded with the platform default charset. Returns null on
	 * a read failure.
	 */
	private static String readResponseBody(HttpResponse httpResponse) {
	    StringBuilder fetched = new StringBuilder();
	    InputStream input = null;
	    BufferedReader reader = null;
	    try {
            HttpEntity entity = httpResponse.getEntity();
            input = entity.getContent();
            if (entity.getContentEncoding() != null) {
                if (TextUtils.equals(entity.getContentEncoding().getValue(), "gzip")) {
                    input = new GZIPInputStream(input);
                }
            }
            reader = new BufferedReader(new InputStreamReader(input));
            String line = "";
            while ((line = reader.readLine()) != null) {
                fetched.append(line);
                fetched.append("\n");
            }
        } catch (Exception e) {
            String s = "save rule failed " + e.getMessage();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        return fetched.toString();
	}
	
	/**
	 * Copies the raw bytes (un-gzipped when marked) to path in 1 KB chunks, creating the file if
	 * needed and overwriting older content. Any failure is rethrown as RuntimeException.
	 */
	private static void saveResponseToFile(HttpResponse httpResponse, String path) {
	    InputStream input = null;
    	FileOutputStream output = null;
    	try {
    		File ruleFile = new File(path);
            ruleFile.createNewFile();
            HttpEntity entity = httpResponse.getEntity();
            input = entity.getContent();
            if (entity.getContentEncoding() != null) {
                if (TextUtils.equals(entity.getContentEncoding().getValue(), "gzip")) {
                    input = new GZIPInputStream(input);
                }
            }
            output = new FileOutputStream(ruleFile);
    		byte[] b = new byte[1024];
            int readed = 0;
            while ((readed = input.read(b)) != -1) {
                output.write(b, 0, readed);
            }
        } catch (Exception e) {
            String s = "save rule failed " + e.getMessage();
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (output != null) {
                try {
                	output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	}
	
	/**
	 * Fills in and returns the given object. It adds the current proxy list, ad rule and JS rule
	 * versions, which the server reply is later compared against, plus device and network details
	 * from NetworkUtils. A JSONException stops at that key, and the partly filled object is still
	 * returned.
	 */
	JSONObject addClientInfo(JSONObject json) {
	    
        try {
    		json.put("lv", this.proxyListVersion);
    		String cv = NetworkUtils.getClientVersion();
    		json.put("cv", cv);
    		json.put("wu", NetworkUtils.getWifiState(context));
    		json.put("e", NetworkUtils.getEnvironment(context));
    		json.put("c", NetworkUtils.getChannel());
    		json.put("b", NetworkUtils.getBrand());
    		json.put("nt", NetworkUtils.getNetworkTypeInfo(this.context).getTypeName());
    		json.put("p", NetworkUtils.getPlatform());
    		json.put("kv", this.adRuleVersion);
    		json.put("jv", this.jsRuleVersion);
        } catch (JSONException e) {
            e.toString();
        }
		return json;
	}
	
	public final int getAdRuleVersion() {
	    String s2 = "mAdRuleVersion: " + adRuleVersion;
	    return adRuleVersion;
	}
	
	public final String getAdRuleChecksum() {
	    String s2 = "mAdRuleChecksum: " + adRuleChecksum;
	    return adRuleChecksum;
	}
	
	public final int getJsRuleVersion() {
	    String s2 = "mJsRuleVersion: " + jsRuleVersion;
	    return jsRuleVersion;
	}
	
	public final String getJsRuleChecksum() {
	    String s2 = "mJsRuleChecksum: " + jsRuleChecksum;
	    return jsRuleChecksum;
	}
	
	/**
	 * Changed only by the ap section, never by a full kl download.
	 */
	public final String getAdPatchChecksum() {
	    String s2 = "mAdPatchChecksum: " + adPatchChecksum;
	    return adPatchChecksum;
	}

}
