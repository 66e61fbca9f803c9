/*
 * Scans /proc/cpuinfo as colon-separated key/value lines and keeps the first non-empty value of
 * each of the two keys it knows. The choice between them is made only after the reader is closed,
 * so a read error still falls through to that same choice.
 */
package com.tormerel.jtlyanalyticsV2.utils.hardware;

import android.os.Build;
import android.text.TextUtils;

import com.tormerel.jtlyanalyticsV2.utils.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU name from /proc/cpuinfo: the "Hardware" line (ARM devices) is preferred, then the first
 * "model name" line (x86). When neither is there, Build.HARDWARE is returned.
 */
public class CpuInfoReader {

    private static final String CPU_INFO = "/proc/cpuinfo";

    public static String getCpuName() {
        String hardware = null;
        String modelName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(CPU_INFO));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon carry no key and are skipped, such as the blank lines
                // between processor blocks.
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                // Both sides are trimmed because cpuinfo pads keys with tabs: "Hardware\t: X"
                // gives key "Hardware" and value "X".
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // The null checks keep the first match, so on a multi-core file every repeated
                // "model name" line after the first is ignored.
                if (hardware == null && "Hardware".equals(key) && !TextUtils.isEmpty(value)) {
                    hardware = value;
                } else if (modelName == null && "model name".equals(key) && !TextUtils.isEmpty(value)) {
                    modelName = value;
                }
            }
        } catch (IOException e) {
            // A failed read is only logged; any value found before the failure is still used.
            Log.e("ALLALIO", "read " + CPU_INFO + " fail", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (hardware != null) {
            return hardware;
        }
        if (modelName != null) {
            return modelName;
        }
        return Build.HARDWARE;
    }
}
