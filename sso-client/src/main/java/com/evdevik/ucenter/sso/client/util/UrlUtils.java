/*
 * Builds and reads query strings for a login redirect: one method appends an encoded backUrl to a
 * domain, one undoes one layer of that encoding, and one splits a URL's query into decoded pairs;
 * all are static and share no state.
 */
package com.evdevik.ucenter.sso.client.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class UrlUtils {
    public static String getWeworkCallbackUrl(String domain, String backUrl) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(domain);
        stringBuilder.append("/sso/login/#/").append("?");
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        try {
            // The value is percent-encoded here and encoded again by the form entity, so "a b"
            // becomes "a+b" and then "backUrl=a%2Bb".
            params.add(new BasicNameValuePair("backUrl",URLEncoder.encode(backUrl,"utf-8")));
            stringBuilder.append(EntityUtils.toString(new UrlEncodedFormEntity(params)));
        } catch (IOException e) {
        }
        return stringBuilder.toString();
    }

    public static String getBackUrl(String backUrl) {
        try {
            // Removes only one encoding layer, so "a%2Bb" becomes "a+b".
            return URLDecoder.decode(backUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return backUrl;
        }
    }



    //解析request的参数
    public static Map<String, String> extractQueryParams(String urlString) {
        Map<String, String> queryParams = new HashMap<>();

        try {
            int index = urlString.indexOf('?');
            if (index != -1) {
                String query = urlString.substring(index + 1);
                StringTokenizer tokenizer = new StringTokenizer(query, "&");

                // Pieces without '=' are skipped, and a repeated key keeps its last value.
                while (tokenizer.hasMoreTokens()) {
                    String param = tokenizer.nextToken();
                    int equalsIndex = param.indexOf('=');

                    if (equalsIndex != -1) {
                        String key = URLDecoder.decode(param.substring(0, equalsIndex), "UTF-8");
                        String value = URLDecoder.decode(param.substring(equalsIndex + 1), "UTF-8");
                        queryParams.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return queryParams;
    }
}
