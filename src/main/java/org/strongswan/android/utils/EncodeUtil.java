/*
 * Wraps Android Base64 with the DEFAULT flag, returning null instead of throwing for null or empty
 * input, or for malformed input when decoding.
 */
package org.strongswan.android.utils;

import android.util.Base64;

public class EncodeUtil {

    public static byte[] decodeBase64(String base64){
        byte[] decode = null;
        if (base64 != null && !base64.isEmpty()) {
            try {
                // Bad Base64 text makes decode throw IllegalArgumentException; that is caught
                // here, so the caller simply gets null.
                decode = Base64.decode(base64, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return decode;
    }

    public static byte[] encodeBase64(byte[] data){
        byte[] encoded = null;
        if (data != null && data.length != 0) {
            try {
                encoded = Base64.encode(data, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return encoded;
    }
}
