package com.android.volley;

import com.calbedor.net.dns.util.LogUtil;

/**
 * Volley retry policy whose timeout grows after each retry and which can be switched off entirely
 * with setRetryEnable.
 */
public class AHCustomRetryPolicy implements RetryPolicy {
    /** The current timeout in milliseconds. */
    private int mCurrentTimeoutMs;

    /** The current retry count. */
    private int mCurrentRetryCount;

    /** The maximum number of retries. */
    private int mMaxNumRetries;

    /** The backoff multiplier for the policy. */
    private final float mBackoffMultiplier;

    /** The default socket timeout in milliseconds */
    public static final int DEFAULT_TIMEOUT_MS = 2500 ;

    /** The default number of retries */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /** The default backoff multiplier */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    /**
     * When false, both hasAttemptRemaining and canRetry report no attempts left, whatever the
     * count.
     */
    private boolean mIsRetryEnable = true;// 是否允许重试(true,允许)

    /**
     * Constructs a new retry policy using the default timeouts.
     */
    public AHCustomRetryPolicy() {
        // With the defaults, timeouts run 2500 ms, then 5000 ms on the one allowed retry.
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * Constructs a new retry policy.
     * @param initialTimeoutMs The initial timeout for the policy.
     * @param maxNumRetries The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public AHCustomRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
        
    }

    /**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    /**
     * Returns the current retry count.
     */
    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     * @param error The error code of the last attempt.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
    	LogUtil.i("retrylog","retry " +this.hashCode());
    	LogUtil.i("retrylog","retried times:"+mCurrentRetryCount);
        // The count is raised before the check, so with maxNumRetries 1 the first call passes (1
        // <= 1) and the second throws (2 <= 1 fails).
        mCurrentRetryCount++;
        // The compound assignment truncates the float product back to int. With multiplier 1, 2500
        // becomes 5000 and then 10000.
        mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
        boolean canRetry = hasAttemptRemaining();
        LogUtil.i("retrylog","can retry:"+canRetry);
        if (!canRetry) {
            throw error;
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    public boolean canRetry() {
    	if(mIsRetryEnable){
    		return (mCurrentRetryCount <= mMaxNumRetries);
    	}else{
    		return false;
    	}
    }
    
    /**
     * 设置最大重试次数
     */
    public void setMaxNumRetries(int maxNumRetries){
    	// Takes effect on the next retry call because the count is not reset. A value below the
    	// current count ends retries at once.
    	mMaxNumRetries = maxNumRetries;
    }
    
    protected boolean hasAttemptRemaining() {
        LogUtil.i("retrylog","retry enable:"+mIsRetryEnable+" max retry times:"+mMaxNumRetries);
        if(mIsRetryEnable){
        	return (mCurrentRetryCount <= mMaxNumRetries);
        }else{
        	return false;
        }
    }
    
    public void setRetryEnable(boolean isEnable){
    	mIsRetryEnable = isEnable;
    }
    
    public boolean isRetryEnable(){
    	return mIsRetryEnable;
    }
    
}
