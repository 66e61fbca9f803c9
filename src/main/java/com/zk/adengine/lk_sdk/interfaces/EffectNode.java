package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.EngineUtil;

/**
 * A node with attach, show and detach callbacks, a transform made of position, scale and pivot,
 * and extra alpha and rotations added to its own. Activity and visibility take floats, so each
 * carries a degree rather than an on/off flag. This interface sets no range for either value.
 */
public interface EffectNode {

    /**
     * @param last_key key
     */
    void setLabel(String last_key);

    /**
     * Called when the node is attached.
     */
    void onAttach();

    /**
     * Called when the node is shown.
     */
    void onShow();

    /**
     * Called when the node is detached.
     */
    void onDetach();


    /**
     * Sets the position of the element.
     * @param x X position
     * @param y Y position
     */
    void setPosition(float x, float y);

    /**
     * Sets the scaling of the element.
     * @param scale_x X scaling
     * @param scale_y Y scaling
     */
    void setScale(float scale_x, float scale_y);

    /**
     * Sets the pivot of the element.
     * @param pivot_x X pivot
     * @param pivot_y Y pivot
     **/
    void setPivot(float pivot_x, float pivot_y);

    /**
     * @return EngineUtil used by this node
     */
    EngineUtil getEngineUtil();

    /**
     * Sets how "active" this node is.
     * @param active active
     */
    void setActive(float active);

    /**
     * Changes the additional alpha of this entity.
     * @param alpha alpha
     */
    void setExtraAlpha(float alpha);

    /**
     * Changes the additional rotation of this entity.
     * @param rotation rotation
     */
    void setExtraRotation(float rotation);

    /**
     * Changes the additional rotation of this entity around the X axis.
     * @param rotation_x rotation_x
     */
    void setExtraRotationX(float rotation_x);

    /**
     * Changes the additional rotation of this entity around the Y axis.
     * @param rotation_y rotation_y
     */
    void setExtraRotationY(float rotation_y);

    /**
     * Controls how "visible" this node is.
     * @param visibility visibility
     */
    void setVisibility(float visibility);
}
