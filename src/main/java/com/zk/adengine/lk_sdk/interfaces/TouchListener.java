package com.zk.adengine.lk_sdk.interfaces;

/**
 * Touch callbacks for one element. Per the docs below, a drag begins at onDragStart, continues
 * through onDragMove, and ends at onDragEnd or cancelDrag. isDragging reports whether a drag is
 * active, and containsPoint is the hit test.
 */
public interface TouchListener {

    /**
     * Called when a touch pointer goes down on the element.
     * @param x X coordinate
     * @param y Y coordinate
     */
    void onDragStart(float x, float y);

    /**
     * @return true if a drag is in progress, false otherwise
     */
    boolean isDragging();

    /**
     * Hit test.
     * @param x X coordinate
     * @param y Y coordinate
     * @return whether the element occupies the coordinate
     */
    boolean containsPoint(float x, float y);

    /**
     * Cancels an active drag.
     */
    void cancelDrag();

    /**
     * Called when the touch moves.
     * @param x X coordinate
     * @param y Y coordinate
     */
    void onDragMove(float x, float y);

    /**
     * Called when a touch pointer goes up.
     * @param x X coordinate
     * @param y Y coordinate
     */
    void onDragEnd(float x, float y);

    /**
     * Resets the state of the element.
     */
    void reset();

    /**
     * Called when a tap is performed.
     * @param x X coordinate
     * @param y Y coordinate
     */
    void onTap(float x, float y);
}
