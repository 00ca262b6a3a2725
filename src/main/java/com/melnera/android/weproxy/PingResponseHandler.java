/*
 * Runs the ping request for a RuleManager and applies the reply or schedules a retry. It supplies
 * the URL and a JSON body of client info. A body the transport reports as successful is un-gzipped
 * when its header says so, then Base64-decoded and AES-CBC decrypted, and the JSON text goes to
 * RuleManager.applyPingResponse. If the transport fails or the reply cannot be applied, retryPing
 * backs off on RuleManager.mainHandler; after the third failure it clears the ping state and
 * reports failure. The handler shares retryCount, isPinging, lastCheckTime and callback with the
 * manager, and it reads callback under the manager's lock.
 */
package com.melnera.android.weproxy;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONObject;

import com.melnera.android.utilities.IoUtils;
import com.melnera.android.utilities.ProxySettings;

final class PingResponseHandler implements RequestCallback {

    final RuleManager manager;

    private final byte[] aesKey;

    PingResponseHandler(RuleManager manager) {
        this.manager = manager;
        this.aesKey = ProxyServiceClient.AES_KEY;
    }

    /**
     * Reads the whole body and joins its lines without separators, so Base64 line breaks drop out.
     * The decoded bytes are a 16-byte IV followed by the ciphertext. With NoPadding the ciphertext
     * length must be a multiple of 16 or doFinal throws. Any failure is printed and gives null.
     */
    private String decryptResponse(InputStream in, Charset charset) {
        String result = null;
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(in, charset);
            StringBuilder json64 = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(reader);
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader
                    .readLine()) {
                json64.append(line);
            }
            byte[] jsonData = Base64.decode(json64.toString(),
                    Base64.DEFAULT);
            SecretKeySpec keySpec = new SecretKeySpec(this.aesKey,
                    "AES/CBC/NoPadding");
            IvParameterSpec ivSpec = new IvParameterSpec(
                    jsonData, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] json = cipher.doFinal(jsonData, 16,
                    jsonData.length - 16);
            // trim() removes leading and trailing characters at or below a space, zero bytes
            // included, because NoPadding returns every decrypted byte.
            result = new String(json, "UTF-8").trim();
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return result;
    }

    private void retryPing() {
    	
        if (manager.retryCount < 3) {
            // retryCount has already been raised in onResponse. The first failure waits 1000 * 2^1
            // * 10 = 20,000 ms, the second waits 40,000 ms, and the third reaches the else branch.
            long time = (long) (1000d * Math.pow(2, (double)manager.retryCount) * 10d);
            RuleManager.mainHandler.postDelayed(new ServiceCheckRunnable(this), time);
        } else {
            // Clearing both lets a later requestPing3 start a new round. Until then isPinging
            // stays true through the back-off waits.
            manager.isPinging = false;
            manager.retryCount = 0;
            synchronized (manager) {
                if (manager.callback != null) {
                    manager.callback.onResult(false, false);
                }
            }
        }
    }

    /**
     * Returns true only when the manager applied the decrypted text. Exceptions while reading the
     * entity are printed and count as failure.
     */
    private boolean handlePingResponse(HttpResponse httpResponse) {
        try {
            boolean success = false;
            HttpEntity entity = httpResponse.getEntity();
            InputStream input = entity.getContent();
            if ((entity.getContentEncoding() != null) && (TextUtils.equals(
                    entity.getContentEncoding().getValue(), "gzip"))) {
                input = new GZIPInputStream(input);
            }
            Charset charset = Charset.forName("UTF-8");
            String response = decryptResponse(input, charset);
            if (manager.applyPingResponse(response)) {
            	success = true;
            }

            return success;
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public final String getUrl() {
        return manager.getServiceUrl();
    }

    @Override
    public final void onResponse(HttpResponse httpResponse, boolean succcess) {
    	// Raised before the outcome is known; a fully applied reply resets it to 0.
    	manager.retryCount ++;

        if (succcess) {
            manager.isPinging = false;

            // The check time is stored as soon as the server answers, even if applying the reply
            // then fails and a retry is scheduled.
            manager.lastCheckTime = System.currentTimeMillis();
            ProxySettings.getInstance().setLong("melnera_client_last_check_time", manager.lastCheckTime);

            if (handlePingResponse(httpResponse)) {
                manager.retryCount = 0;
                synchronized (manager) {
                    if (manager.callback != null) {
                        manager.callback.onResult(true, manager.adRuleUpdated);
                    }
                }
            } else {
                retryPing();
            }
        } else {
            retryPing();
        }
    }

    @Override
    public final String buildRequestBody() {
        JSONObject json = new JSONObject();
        manager.addClientInfo(json);
        return json.toString();
    }

}
