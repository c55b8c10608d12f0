/*
 * Logs a long message in consecutive 1000-character pieces under one tag. For example, 2500
 * characters are logged as pieces of 1000, 1000 and 500.
 */
package br.com.albelix.LibAuxiliares;

import android.util.Log;

public class CustomLog {
    public static void i(String tag, String message){
        for (int i = 0; i <= message.length() / 1000; i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000;
            end = end > message.length() ? message.length() : end;
            Log.i(tag, message.substring(start, end));
        }
    }
}
