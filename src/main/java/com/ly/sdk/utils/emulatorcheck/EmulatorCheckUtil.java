package com.ly.sdk.utils.emulatorcheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the emulator-check findings that StatisticsTools.submitEmulotorCheck reports. Each entry
 * is one reason; the list stays empty while no check has added anything.
 */
public class EmulatorCheckUtil {
    public static List<String> reasons = new ArrayList<String>();
}
