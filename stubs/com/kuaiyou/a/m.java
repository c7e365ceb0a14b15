package com.kuaiyou.a;

/**
 * Stand-in for the ad SDK's bid-ad class: the BID adapter only checks that it is there.
 */
public class m {
}
