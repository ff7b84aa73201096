/*
 * Defines the contract of one process-wide engine. The engine is told when a network request
 * starts, when it is retried and when it gets a response, and it answers each of these events with
 * an Action. Failures are described by ErrorType values, each carrying a supertype code and a type
 * code. Strategies use NULL as their default "no error" value.
 */
package com.calbedor.net.antihijack.engine;

import com.android.volley.Request;
import com.android.volley.toolbox.APMRecord;

import java.util.Map;

public abstract class AntiHijackEngine
{

    public static enum Action
    {
        RETRY, 
        GIVENUP, 
        NULL;
    }
    
    /**
     * Each constant passes its supertype code first and its type code second. For example,
     * HASH_DISMATCH is (110000, 110003), while URL_INCORRECT alone uses supertype 130000 with type
     * 0.
     */
    public static enum ErrorType
    {
        NULL(-1, -1),
        PARSE_JSON_ERROR(110000,110001),
        PARSE_BUSINESS_ERROR(110000,110002),
        HASH_DISMATCH(110000,110003),
        DATA_OVERDUE(110000,110004),
        CONNECT_TIMEOUT(110000,110005),
        NO_RESPONSE(110000,110006),
        ERROR_STATUS(110000,110007),
        REDIRECT(110000,110008),
        NO_HASH(110000,110009),
        NO_DATA(110000,110010),
        NO_RESPONSE_CONTENT(110000,110011),
        SOCKET_TIMEOUT(110000,110012),
        BUSINESS_ERROR(110000,110013),
        SSL_HANDSHAKE_TIMEOUT(110000,110014),
        SSL_CERT_PATH_UNTRUSTED(110000,110015),
        SSL_CERT_DATE_INVALID(110000,110016),
        SSL_CERT_DATE_EXPIRED(110000,110017),
        SSL_CERT_COMMON_ERROR(110000,110018),
        SSL_HANDSHAKE_COMMON_ERROR(110000,110019),
        SSL_HOSTNAME_DISMATCH(110000,110020),
        CONNECT_REFUSED(110000,110021),
        RE_DATA_OVERDUE(110000,110024),
        RE_NO_DATA(110000,110025),
        URL_INCORRECT(130000,0);
        private int mTypeCode;
        
        private int mSupTypeCode;
        
        private ErrorType(int supTypeCode,int typeCode)
        {
            mSupTypeCode = supTypeCode;
            mTypeCode = typeCode;
        }
        
        public int getSupTypeCode()
        {
            return mSupTypeCode;
        }
        
        public int getTypeCode()
        {
            return mTypeCode;
        }
    }

    /**
     * Returns the same instance on every call. The static field below is assigned during class
     * initialization, before any outside caller can reach this method.
     */
    public static AntiHijackEngine current()
    {
        return ANTI_HIJACK_ENGINE;
    }

    /**
     * Receives the status code, headers, raw body, any exception and the APMRecord of one
     * exchange, and returns the next Action.
     */
    public abstract Action handleNetResponse(Request<?> request, int statusCode, Map<String, String> responseHeaders, byte[] responseContent, Exception exception,APMRecord ApmRecord);

    public abstract Action handleNetRequestStart(Request<?> request);

    public abstract Action handleNetRequestRetry(Request<?> request);

    private static final AntiHijackEngine ANTI_HIJACK_ENGINE = new AntiHijackEngineImpl();

}
