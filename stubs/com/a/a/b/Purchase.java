// Stand-in for the billing library's purchase: its receipt JSON and a signature over it.
package com.a.a.b;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;

    public Purchase(String productId, String developerPayload) {
        try {
            originalJson = new JSONObject().put("productId", productId)
                    .put("developerPayload", developerPayload).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * Only the receipt JSON in Base64, not a Google Play key signature.
     */
    public String getSignature() {
        return Base64.encodeToString(originalJson.getBytes(), Base64.NO_WRAP);
    }
}
