/*
 * Adds a random apprand query parameter to a copy of the request URL, on top of the reqid header
 * from the inherited makeStrategyRequest, so each attempt asks for a distinct URL. The URL is
 * rebuilt piece by piece from the parsed URI.
 */
package com.calbedor.net.antihijack.strategy;

import android.text.TextUtils;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReqIdStrategy;
import com.calbedor.net.dns.util.LogUtil;

import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

public class RandomStringStrategy extends AReqIdStrategy
{
    private static final String TAG = "RandomStringStrategy";
    public static final String TYPE = "RANDOM_STRING";

    @Override
    public Request<?> makeStrategyRequest(Request<?> request)
            throws MakeStrategyRequestFailException
    {
        // The parent clones the request and adds the reqid header; everything below edits only
        // that clone.
        Request<?> cloneRequest = super.makeStrategyRequest(request);
        try
        {
            URL url = new URL(cloneRequest.getUrl());
            URI uri = url.toURI();
            String randomStr = generateRandomString();
            String query = uri.getRawQuery();
            // With no existing query the result is "apprand=<random>". Otherwise the parameter
            // goes after "&", so "a=1" becomes "a=1&apprand=<random>".
            query = TextUtils.isEmpty(query) ? URLEncoder
                    .encode("apprand")
                    + "="
                    + URLEncoder.encode(randomStr) : query + "&"
                    + URLEncoder.encode("apprand") + "="
                    + URLEncoder.encode(randomStr);
            StringBuilder sb = new StringBuilder();
            sb.append(uri.getScheme());
            sb.append(":");
            sb.append("//");
            String userInfo = uri.getRawUserInfo();
            if (!TextUtils.isEmpty(userInfo))
            {
                sb.append(userInfo).append("@");
            }
            sb.append(uri.getHost());
            int port = uri.getPort();
            if (port != -1)
            {
                sb.append(":");
                sb.append(port);
            }
            // Raw path, query and fragment keep their existing escapes as they are. The "?" is
            // written unconditionally because the query can never be empty at this point.
            sb.append(uri.getRawPath());
            sb.append("?");
            sb.append(query);
            String fragment = uri.getRawFragment();
            if (!TextUtils.isEmpty(fragment))
            {
                sb.append("#").append(fragment);
            }
            cloneRequest.setUrl(sb.toString());
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, null, e);
        }
        return cloneRequest;
    }

    private String generateRandomString()
    {
        char[] s = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                .toCharArray();
        Random r = new Random();
        // The length is 10 to 14 characters, since nextInt(5) yields 0 to 4.
        char[] cs = new char[r.nextInt(5) + 10];

        for (int i = 0; i < cs.length; i++)
        {
            cs[i] = s[r.nextInt(s.length - 1)];
        }

        return new String(cs);
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    public RandomStringStrategy(Request<?> srcRequest) throws MakeStrategyRequestFailException
    {
        super(srcRequest);
    }
}
