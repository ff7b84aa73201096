/*
 * Times each HttpRequest at three points and fills a NetWorkStatisticsBean for it. addQueue runs
 * before start(), stamps the enqueue time and caches the bean in a map keyed by the request.
 * startRequest runs before run() and derives the queue time. endResponse wraps each onCallBack*
 * method, times the callback and reads its Call and Response or IOException arguments, then passes
 * the bean to NetWorkStatistics.statistics() and drops it from the map. A single instance, created
 * in the static initializer, holds that map.
 */
package com.calbedor.ahnetwork.aop;

import android.text.TextUtils;

import com.calbedor.ahnetwork.HttpRequest;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.json.JSONObject;

/**
 * 请求log接管器
 */
@Aspect
public class NetworkStatisticsAop {
    /**
     * Created once by the static initializer; aspectOf() and hasAspect() read it.
     */
    public static NetworkStatisticsAop ajc$perSingletonInstance = null;
    private final String tag = "NetworkStatisticsAop";
    private static final String NETWORK_AOP_CLASS = "com.calbedor.ahnetwork.HttpRequest";
    private static final String NETWORK_AOP_METHOD_START = "start";
    private static final String NETWORK_AOP_METHOD_RUN = "run";
    private static final String NETWORK_AOP_METHOD_ONCALLBACK = "onCallBack*";
    private final String EXECUTION_HTTPREQUEST_START = "execution("
            + "* " + NETWORK_AOP_CLASS + "."
            + NETWORK_AOP_METHOD_START + "(..))";
    
    private final String EXECUTION_HTTPREQUEST_RUN = "execution("
            + "* " + NETWORK_AOP_CLASS + "."
            + NETWORK_AOP_METHOD_RUN + "(..))";
    private final String EXECUTION_HTTPREQUEST_ONCALLBACK = "execution("
            + "* " + NETWORK_AOP_CLASS + "."
            + NETWORK_AOP_METHOD_ONCALLBACK + "(..))";
    
    public final SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
    
    /**
     * Links the three advices for one request; an entry lives from addQueue until endResponse, or
     * until a missing timestamp makes an advice drop it.
     */
    private Map<HttpRequest, NetWorkStatisticsBean> map;
    
    private static Throwable initFailureCause;
    static {
        // A failure while creating the instance is kept so aspectOf() can report it as the cause
        // of NoAspectBoundException.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }
    
    private static void postClinit() {
        ajc$perSingletonInstance = new NetworkStatisticsAop();
	}

	public static NetworkStatisticsAop aspectOf() {
        if (ajc$perSingletonInstance == null) { 
            throw new NoAspectBoundException("com.calbedor.ahnetwork.aop.NetworkStatisticsAop", initFailureCause); 
        } 
        return ajc$perSingletonInstance; 
    }
    
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
    
    public NetworkStatisticsAop() {
        map = new ConcurrentHashMap<>();//这里使用gc时不会回收引用，请注意自己remove，不然会内存泄露
    }
    
    /**
     * 暗桩的方法，方方便其他方法切入
     * @return
     */
    public static String[] getNetworkAopMethods(){
    	// The callback entry is a wildcard pattern rather than a single method name.
    	String[] methods = {NETWORK_AOP_METHOD_START,NETWORK_AOP_METHOD_RUN,NETWORK_AOP_METHOD_ONCALLBACK};
    	return methods;
    }

    /**
     * 获取map
     * @return
     */
    private Map<HttpRequest, NetWorkStatisticsBean> getMap(){
    	if(map==null){
    		map = new ConcurrentHashMap<>();
    	}
    	return map;
    }
    
    
    private void remove(HttpRequest httpRequest){
    	if (httpRequest != null) {
    		getMap().remove(httpRequest);
		}
    }
    
    /**
     * 缓存log对象
     * @param httpRequest
     * @param bean
     */
    private void setMap(HttpRequest httpRequest,NetWorkStatisticsBean bean){  
    	if (httpRequest != null && bean != null) { 
    		getMap().put(httpRequest, bean);
		}
    }
    
    /**
     * 取出对应 log对象
     * @param httpRequest
     * @return
     */
    private NetWorkStatisticsBean getBean(HttpRequest httpRequest){  
    	if (httpRequest != null) {
			return getMap().get(httpRequest);
		}
    	return null;
    }
    
    /**
	 * 请求加入到队列前切入
	 */
	@Pointcut(EXECUTION_HTTPREQUEST_START)
	public void addQueue(){};
	
	
	@Before(value = "addQueue()")
	public void addQueue(JoinPoint joinPoint) throws Throwable {

	    if(!NetWorkStatistics.isOpenNetworkAop){
	        return;
	    }
	    
	    HttpRequest httpRequest = getHttpRequest(joinPoint);
	    // Requests with an invalid or empty host get no bean, so the later advices find nothing
	    // and do nothing.
	    if (!isNeedNetworkStatistics(httpRequest)) {
	    	return;
	    }
	    
        // The wall-clock date is only for the record; durations use the nanoTime stamp below.
        String recordDate = sdformat.format( System.currentTimeMillis() );
        NetWorkStatisticsBean statisticsBean = new NetWorkStatisticsBean();
        statisticsBean.reqDate = recordDate;
        statisticsBean.addQueueNanoTime = System.nanoTime();
        addRequest(httpRequest, statisticsBean);
        print("addQueue", joinPoint, statisticsBean);

	}
	
	
	/**
	 * 线程请求前切入HttpRequest
	 */
	@Pointcut(EXECUTION_HTTPREQUEST_RUN)
	public void startRequest(){};
	
	
	/**
	 * Runs before run() starts, so queTime covers only the time spent waiting in the queue.
	 */
	@Before(value = "startRequest()")
	public void startRequest(JoinPoint joinPoint) throws Throwable {

	    if(!NetWorkStatistics.isOpenNetworkAop){
	        return;
	    }
	    
	    HttpRequest httpRequest = getHttpRequest(joinPoint);
	    NetWorkStatisticsBean statisticsBean = getBean(httpRequest);
	    
	    if(statisticsBean == null)
	    	return;
	    
	    // A zero enqueue stamp would give a meaningless queue time, so the entry is dropped
	    // instead.
	    if (statisticsBean.addQueueNanoTime == 0) {
			remove(httpRequest);
			return;
		}
	    
	    statisticsBean.reqStartNanoTime = System.nanoTime();
	    // Example: enqueued at 1,000,000,000 ns and started at 1,250,000,000 ns gives queTime 250
	    // ms.
	    statisticsBean.queTime = TimeUnit.NANOSECONDS.toMillis(statisticsBean.reqStartNanoTime - statisticsBean.addQueueNanoTime);
	    
        print("startRequest", joinPoint, statisticsBean);

	}
	
	/**
     * 结束切入HttpRequest回调接口
     */
    @Pointcut(EXECUTION_HTTPREQUEST_ONCALLBACK)
    public void endResponse(){};

    
    @Around(value = "endResponse()")
    public Object endResponse(ProceedingJoinPoint pjp) throws Throwable {
        if (pjp == null) {
			return null;
		}

        long aroundStartTime = System.nanoTime();
		// The callback always runs first, whether or not statistics are on; if it throws, the
		// exception propagates and the bean stays cached.
		Object retObject = pjp.proceed();
		long aroundEndTime = System.nanoTime();
	    
	    if(!NetWorkStatistics.isOpenNetworkAop){
	        return retObject;
	    }
	    
	    HttpRequest httpRequest = getHttpRequest(pjp);
	    NetWorkStatisticsBean statisticsBean = getBean(httpRequest);
	    
	    if(statisticsBean == null)
	    	return retObject;
	    
	    // Without a run() start stamp respTime cannot be derived, so the request is dropped
	    // unrecorded.
	    if (statisticsBean.reqStartNanoTime == 0) {
			remove(httpRequest);
			return retObject;
		}
	    
	    //收到回调时间
	    statisticsBean.respTime = TimeUnit.NANOSECONDS.toMillis(aroundStartTime - statisticsBean.reqStartNanoTime);
	    // respTime spans from the run() start to the callback's entry; readTime is the time spent
	    // inside the callback itself, which statistics() uses as the download time.
	    statisticsBean.readTime = TimeUnit.NANOSECONDS.toMillis(aroundEndTime - aroundStartTime);
		
	    // Only callbacks with at least two arguments are inspected: the first may be an okhttp
	    // Call, the second a Response or an IOException; anything else records timing only.
	    if (pjp.getArgs() != null && pjp.getArgs().length >= 2) {
	    
	    //call
	    if(pjp.getArgs()[0] != null && pjp.getArgs()[0] instanceof Call){
	    	// addCall also refreshes url and method and caches the same bean again.
	    	addCall((Call) pjp.getArgs()[0], httpRequest, statisticsBean);
	    }
	    
	    //response回调成功
	    if(pjp.getArgs()[1] != null && pjp.getArgs()[1] instanceof Response){
	        
	    	Response response = (Response) pjp.getArgs()[1];
	    	
	    	statisticsBean.respCode = response.code();
	    	// getTotal() is a first value that the branches below may replace.
	    	statisticsBean.downContentLength = httpRequest.getTotal();
	    	
	    	//headers
	        if(response.headers() != null) {
	            // Only the first value of each header name is kept.
	            Map<String, List<String>> headerMap = response.headers().toMultimap();
	            Map<String, String> tempHeaderMap = new HashMap<>();
	            Set<String> keySet = headerMap.keySet();
	            List<String> list;
	            for(String key : keySet){
	                 list = headerMap.get(key);
	                 if(list != null && list.size() > 0){
	                	 tempHeaderMap.put(key, list.get(0));
	                 }
	            }
	            statisticsBean.respHeader = objToString(tempHeaderMap);
	        }

	        //http请求失败输出返回
	        if(response.body() != null && !response.isSuccessful()) {
	        	// For failed statuses the body is read as text; its character count replaces the
	        	// byte count and at most 1024 characters are kept. A read error goes to error and
	        	// leaves resp null.
	        	String strRet = null;
	        	try {
	        		strRet = response.body().string();
				} catch (Exception e) {
					statisticsBean.error = "response.body().string() Err:" + e.getMessage();
				}

	            if(!TextUtils.isEmpty(strRet)){
	            	statisticsBean.downContentLength = strRet.length();
	            	if(strRet.length() > 1024){
	            		strRet = strRet.substring(0, 1024);
	                }
	            }
	            statisticsBean.resp = strRet;
	        }else if(response.body() != null && response.isSuccessful()){
	        	//http请求成功输出返回
	        	statisticsBean.downContentLength = response.body().contentLength();
	        	
	        	// The text examined is the request's getErrorMsg(), not the response body.
	        	String strRet = httpRequest.getErrorMsg();
	        	
            	if(response.body().contentType() != null && "application".equals(response.body().contentType().type())
            			&& "json".equals(response.body().contentType().subtype())){
                    try {
                        JSONObject json = new JSONObject(strRet);
                        if (json.has("returncode")) {
                            int resultcode = json.optInt("returncode");
                            // Only JSON responses with a non-zero returncode keep resp; text that
                            // fails to parse records the parser message instead.
                            if (resultcode != 0) {
                            	statisticsBean.resp = strRet;
                            }
                        }
                    } catch (Exception e) {
                        statisticsBean.error = e.getMessage();                            
                    }
                }
        		if(statisticsBean.downContentLength < 0){
        			statisticsBean.downContentLength = httpRequest.getTotal();
                }
	        }
	        
	    }else if(pjp.getArgs()[1] != null && pjp.getArgs()[1] instanceof IOException){//response回调失败
	        IOException ioException = (IOException) pjp.getArgs()[1];
	        // A timeout, whether thrown directly or wrapped one level as the cause, triggers the
	        // connectivity probe.
	        if (ioException instanceof SocketTimeoutException
                    || ioException instanceof ConnectTimeoutException
                    || ioException.getCause() instanceof SocketTimeoutException
                    || ioException.getCause() instanceof ConnectTimeoutException) {
	        	NetWorkStatistics.statisticsTimeout();
            }
	        
	        // The message is capped at 1024 characters.
	        String strRet = ioException.getMessage();
	        if(!TextUtils.isEmpty(strRet) && strRet.length() > 1024){
	        	strRet = strRet.substring(0, 1024);
	        }
	        statisticsBean.error = strRet;
	    }
	    
	    }
	    
	    //log输出
        NetWorkStatistics.statistics(statisticsBean);
        
        // Removing the entry after statistics() keeps finished requests from piling up in the map.
        remove(httpRequest);
        print("endResponse", pjp, statisticsBean);

		return retObject;
	}
	
    
    /**
     * 记录log request信息
     * @param httpRequest
     * @param statisticsBean
     */
    private void addRequest(HttpRequest httpRequest, NetWorkStatisticsBean statisticsBean) {
    	if (httpRequest == null || statisticsBean == null) {
			return;
		}
    	
    	// key
        statisticsBean.url = httpRequest.getUrl() != null ? httpRequest.getUrl().toString() : "";
        // 请求方式
        statisticsBean.method = httpRequest.getMethod();
        // setMap ignores nulls; putting the same bean again only replaces the entry with itself.
        setMap(httpRequest, statisticsBean);//缓存
    }
    
    /**
     * 记录log信息
     * @param call
     * @param httpRequest
     * @param statisticsBean
     */
    private void addCall(Call call, HttpRequest httpRequest, NetWorkStatisticsBean statisticsBean) {
    	if (httpRequest == null || statisticsBean == null) {
			return;
		}
    	
    	addRequest(httpRequest, statisticsBean);
    	
    	//serIp
    	if(!TextUtils.isEmpty(httpRequest.getHost())){
    		// Resolves the host name to an address; any failure leaves serIp unset.
    		try {
				InetAddress address = InetAddress.getByName(httpRequest.getHost());
				statisticsBean.serIp = address != null ? address.getHostAddress() : "";
			} catch (Exception e) {
			}
        }
    	
    	if (call != null && call.request() != null
				&& call.request().headers() != null) {

			// reqHeader
			if (call.request().headers().size() > 0) {
				Map<String, List<String>> headerMap = call.request().headers().toMultimap();
				Map<String, String> tempHeaderMap = new HashMap<>();
				Set<String> keySet = headerMap.keySet();
				List<String> list;
				for (String key : keySet) {
					list = headerMap.get(key);
					if (list != null && list.size() > 0) {
						tempHeaderMap.put(key, list.get(0));
					}
				}
				statisticsBean.reqHeader = objToString(tempHeaderMap);
			}
		}
        
        // reqParam 上行字节数
        long upContentLength = 0;
        
        // POST counts the body's contentLength() as bytes up and records the params as JSON; an
        // IOException leaves the count at 0.
        if ("POST".equals(statisticsBean.method) ) {
        	statisticsBean.reqParam = objToString(httpRequest.getParams());
        	if (call != null && call.request() != null && call.request().body() != null) {
        		try {
        			upContentLength = call.request().body().contentLength();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	
        }else if ("GET".equals(statisticsBean.method)) {
        	// reqHeader is already a JSON string, so encoding it again adds quotes and escapes to
        	// the counted length; a null header gives length 0.
        	String reqHeader = objToString(statisticsBean.reqHeader);
        	
        	//加上请求头的长度
            int reqHeaderLen = reqHeader != null ? reqHeader.length() : 0;
            
        	// Example: query a=1&b=2 (7 characters) plus a 40-character encoded header gives 47.
        	// Methods other than POST and GET stay at 0.
        	upContentLength = ( (httpRequest.getUrl() != null && httpRequest.getUrl().getQuery() != null) ? 
        			httpRequest.getUrl().getQuery().length() : 0 ) + reqHeaderLen ;
        }
        statisticsBean.upContentLength = upContentLength;
    }
    
    /**
     * 得到HtppRequest防爆处理
     * @param pjp
     * @return
     */
    private HttpRequest getHttpRequest(JoinPoint pjp){
    	// Advice on any other target yields null, which the callers treat as untracked.
    	if(pjp != null && pjp.getThis() instanceof HttpRequest) {
	        return (HttpRequest) pjp.getThis();
	    }else{
	        return null;
	    }
    }
    
    /**
     * 是否需要log
     * @param httpRequest
     * @return
     */
    private boolean isNeedNetworkStatistics(HttpRequest httpRequest) {
    	// getHost() is preferred, and the URL host is used when it is empty.
    	if (httpRequest != null) {
    		String host = httpRequest.getHost();
    		if (TextUtils.isEmpty(host)) {
    			if (httpRequest.getUrl() != null) {
    				host = httpRequest.getUrl().getHost();
    			}
			}
    		return !NetWorkStatistics.isInvalidHost(host);
    	}

    	// A null request is never recorded.
    	return false;
    }
    
    /**
     * obj 转 String
     * @param o
     * @return
     */
    private String objToString(Object o){
    	String ret = null;
    	if(o != null){
    		try {
    			// Serialisation errors leave the result null.
    			ret = new GsonBuilder().disableHtmlEscaping().create().toJson(o);
			} catch (Exception e) {}
        }
    	return ret;
    }
    
    /**
     * 供应接管类
     * @return
     */
    public static String getNetworkAopClass(){
        // Together with getNetworkAopMethods(), lets other code learn which class and methods are
        // wrapped.
        return NETWORK_AOP_CLASS;
    }
    
    private void print(String methodName, JoinPoint joinPoint, NetWorkStatisticsBean statisticsBean){
    	
    }
    
    private void print(String methodName, String log){
    	
    }
    
}
