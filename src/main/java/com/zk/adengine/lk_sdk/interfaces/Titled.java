package com.zk.adengine.lk_sdk.interfaces;

/**
 * An element that can have a title.
 */
public interface Titled {
    /**
     * Sets the title.
     * @param str string
     */
    void setTitle(String str);

    /**
     * Sets the hint.
     * @param str string
     */
    void setHint(String str);

    /**
     * Sets the subtitle.
     * @param str string
     */
    void setSubtitle(String str);

    /**
     * @return name of this element
     */
    String getName();
}
