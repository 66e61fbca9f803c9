package com.ly.sdk.point;

/**
 * Host-side data source handed to Point.init and kept by SDKInfoCache. No value is read through
 * it in this package.
 */
public interface PointDataProxy {
}
