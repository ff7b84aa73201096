/*
 * Base class for a request's callbacks. Subclasses must implement onReceiveData with the data and
 * where it came from, and may override the other hooks, which do nothing by default. It also
 * stores the servant set for the current request.
 */
package com.calbedor.net.core;

import com.calbedor.net.error.AHError;

import java.util.Map;

public abstract class ResponseListener<T> {

    public ResponseListener() {
        super();
    }

    public abstract void onReceiveData(T data, EDataFrom dataFrom, Object object); // 数据源，缓存和网络

    /**
     * 收到header之后回调的接口
     * @param data
     * @param dataFrom
     * @param responseHeader
     * @param object
     */
    public void onReceiveData(T data, EDataFrom dataFrom, Map<String,String> responseHeader, Object object){
        
    }
    
    @Deprecated
    public void onFailure(int statusCode, Object object) {

    }

    public void onFailure(AHError error,Object object){
            
	}
    public void onProgress(double progress, double max, Object object) {

    }

    public void onCancel(Object object) {

    }

    public void onloadCache(Object object) {

    }

    public void onStart(Object object) {

    }

    public void onRetry(Object object) {

    }

    /**
     * Set and read only through the two accessors below; nothing else here uses it.
     */
    private AHBaseServant mCurrentServant;

    public void setCurrentServant(AHBaseServant servant) {
        mCurrentServant = servant;
    }

    public AHBaseServant getCurrentServant() {
        return mCurrentServant;
    }

}
