/*
 * Callback with one method that receives a name as a String.
 */
package com.tormerel.jtlyanalyticsV2.plgin.emulatorcheck;

public interface EmulatorCheckCallback {
	public void findEmulator(String name);
}
