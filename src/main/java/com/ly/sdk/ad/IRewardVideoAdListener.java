/*
 * Extends the common ad callbacks with a reward callback carrying a name and an amount.
 */
package com.ly.sdk.ad;

public interface IRewardVideoAdListener extends IAdListener  {

    void onReward(String name,int amount);
}
