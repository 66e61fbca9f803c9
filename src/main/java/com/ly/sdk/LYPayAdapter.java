package com.ly.sdk;

/**
 * Pay plugin base that adds an abstract, proactive order-query step.
 */
public abstract class LYPayAdapter implements IPay {

    /**
     * 主动查单
     */
    public abstract void orderQueryConfirm();

}
