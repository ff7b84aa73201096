/*
 * Lets a strategy say whether it tags its requests, and expose that id.
 */
package com.calbedor.net.antihijack.strategy.common;

/**
 * A strategy that marks its request with a request id, so the answer can be matched to it.
 */
public interface IReqIdStrategy {
    boolean isReqIdStrategy();

    String getReqId();
}
