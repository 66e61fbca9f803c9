package com.ly.sdk;

/**
 * Share request passed to IShare.share. No plugin in this build reads any field of it.
 */
public class ShareParams {
}
