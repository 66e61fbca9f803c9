/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry): splash params, only named
 * as a field type by the app.
 */
package com.vivo.mobilead.splash;

public class SplashAdParams {
    public static class Builder {
    }
}
