/*
 * Reads a properties file from the application's assets as UTF-8 text, for the providers that
 * build lists from bundled files.
 */
package com.zalnotec.browser.db;

import com.zalnotec.browser.BrowserApplication;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertiesLoader {

    private static final String CHARSET = "UTF-8";

    /**
     * Any failure while opening or reading is printed, and the Properties read so far are
     * returned, possibly none, so callers see missing keys instead of an exception. A reader is
     * used because Properties.load(InputStream) decodes ISO 8859-1, not UTF-8.
     */
    protected Properties loadProperties(String fileName) {
        InputStream is = null;
        InputStreamReader isr = null;
        Properties properties = new Properties();

        try {
            is = BrowserApplication.getInstance().getAssets().open(fileName);
            isr = new InputStreamReader(is, CHARSET);
            properties.load(isr);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return properties;
    }

}
