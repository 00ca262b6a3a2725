package com.melnera.android.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 代理设置
 */
public final class ProxySettings {
    /**
     * whether adft sampling is enabled for the client
     */
    public static final String KEY_ADFT_SAMPLING_ENABLE = "melnera_client_fen";

    /**
     * sampling number
     */
    public static final String KEY_ADFT_SAMPLING_COUNT = "melnera_client_fenc";

    /**
     * client sfl value
     */
    public static final String KEY_CLIENT_SFL = "melnera_client_sfl";

    /**
     * 代理配置的xml文件名称
     */
    private static final String SETTINGS_NAME = "melnera_proxy_settings";

    /**
     * the single instance
     */
    private static ProxySettings instance;

    /**
     * the shared preferences to operate
     */
    private SharedPreferences prefs;

    /**
     * whether the instance is initialized or not,the instance just need to be
     * initialized only once
     */
    private boolean initialized = false;

    /**
     * Application context
     */
    private Context context;

    /**
     * for fen only, indicate whether this device is enable or not
     */
    private volatile Boolean clientEnabled = null;

    /**
     * get sfl string
     *
     * @return sfl string
     */
    public final String getClientSfl() {
        // Returns an empty string, never null, when the key has not been set.
        return getString(KEY_CLIENT_SFL);
    }

    /**
     * compute by sampling whether this client is enabled
     */
    public final void computeClientEnabled() {
        // reload settings
        this.prefs = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_MULTI_PROCESS);

        // get adft enable settings
        boolean enableAdFilter = getBoolean(KEY_ADFT_SAMPLING_ENABLE);
        // Stored as a long but narrowed to int here, so a count above the int range wraps before
        // the modulo below.
        int samplingCount = (int) getLong(KEY_ADFT_SAMPLING_COUNT);

        // zero sampling count is same as no config
        samplingCount = samplingCount == 0 ? 1 : samplingCount;

        // compute sampling results
        if (enableAdFilter) {
            // get the client ifa
            final String ifa = NetworkUtils.getIFA(context);

            // compute sampling
            int adftResult = 100;
            // Prefers the advertising id; without one the network type name stands in, and "NONE"
            // is replaced by its decimal hash code.
            String adftDevice = ifa;
            if (adftDevice == null) {
                adftDevice = NetworkUtils.getNetworkType(context);
                if (adftDevice.equals("NONE")) {
                    adftDevice = "" + adftDevice.hashCode();
                }
            }
            try {
                // Only the last five characters count, so at most 0xFFFFF; for example an id
                // ending "3a9f1" gives 0x3a9f1 = 240113.
                adftDevice = adftDevice.length() > 5
                        ? adftDevice.substring(adftDevice.length() - 5, adftDevice.length()) : adftDevice;
                // A tail that is not hex leaves adftResult at 100, so such clients are enabled
                // only when 100 divides evenly by the count.
                adftResult = Integer.valueOf(adftDevice, 16);
            } catch (Exception igored) {
            }

            // A count of 1 enables every sampled client; a count of 4 enables roughly one in four
            // ids. A negative count still works, since Java's remainder is zero for exact
            // multiples.
            enableAdFilter = adftResult % samplingCount == 0;
        }

        // set client fen enable
        clientEnabled = enableAdFilter;
    }

    /**
     * init the single instance
     *
     * @return the single instance
     */
    public static synchronized ProxySettings getInstance() {
        // Synchronized, so concurrent first calls still create a single instance; init must still
        // run before any getter or setter, or prefs is null.
        if (instance == null) {
            instance = new ProxySettings();
        }
        return instance;
    }

    /**
     * initialize to current application
     *
     * @param context context to initialize
     */
    public final void init(Context context) {
        // Later calls are ignored, even with a different context; only the first context's
        // application context is kept.
        if (!initialized) {
            this.context = context.getApplicationContext();
            this.prefs = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_MULTI_PROCESS);
            this.initialized = true;
        }
    }

    /**
     * get long value for given key from settings,default value is zero
     *
     * @param key the key to get
     * @return the stored value
     */
    public final long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    /**
     * get long value for given key from settings
     *
     * @param key   the key to get
     * @param value the default value
     * @return the stored value
     */
    public final long getLong(String key, long value) {
        return prefs.getLong(key, value);
    }

    /**
     * get get boolean value for given key from settings, default value is false
     *
     * @param key the key to get
     * @return the stored value
     */
    public final boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * get String value for given key from settings,default value is empty
     *
     * @param key the key to get
     * @return string
     */
    public final String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * put the long value to given key to settings
     *
     * @param key   the key that put to
     * @param value the value
     */
    public final void setLong(String key, long value) {
        // commit writes synchronously, so the value is on disk before computeClientEnabled reloads
        // the prefs.
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * put the string value to given key to settings
     *
     * @param key   the key that put to
     * @param value the value
     */
    public final void setString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * put the boolean value to given key to settings
     *
     * @param key   the key that put to
     * @param value the value
     */
    public final void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * set client sampling info
     *
     * @param enableFFT     whether sampling is enabled
     * @param newSamplingNo the sampling count
     */
    public final void setSampling(boolean enableFFT, int newSamplingNo) {
        // Both values must be stored before recomputing, because computeClientEnabled reads them
        // back from a freshly loaded prefs object.
        setBoolean(KEY_ADFT_SAMPLING_ENABLE, enableFFT);
        setLong(KEY_ADFT_SAMPLING_COUNT, newSamplingNo);
        computeClientEnabled();
    }

    /**
     * set client sfl
     *
     * @param clientSfl client sfl to set
     */
    public final void setClientSfl(String clientSfl) {
        setString(KEY_CLIENT_SFL, clientSfl);
    }

    /**
     * check whether client is enabled
     *
     * @return true if enable and false otherwise
     */
    public final boolean isClientEnabled() {
        // Computed lazily on first query; later changes to the stored prefs are picked up only
        // through setSampling or computeClientEnabled.
        if (clientEnabled == null) {
            computeClientEnabled();
        }
        return this.clientEnabled;
    }
}
