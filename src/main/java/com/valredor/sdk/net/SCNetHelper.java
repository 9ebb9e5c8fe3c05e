/*
 * Routes every HTTP call of the SDK through one static AsyncHttpClient, which is set up once when
 * the class loads with a 120-second timeout and four syb_ headers. The get, post, put, patch and
 * delete overloads add nothing of their own; each passes its arguments straight to that same
 * client, so any timeout or header set on it applies to requests from every caller. setHeader
 * copies the non-null properties of an SCHeaderModel onto the client as further headers, so it
 * must run before the requests that should carry them.
 */
package com.valredor.sdk.net;

import android.content.Context;

import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.net.base.AsyncHttpClient;
import com.valredor.sdk.net.base.AsyncHttpResponseHandler;
import com.valredor.sdk.net.base.BinaryHttpResponseHandler;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.net.base.ResponseHandlerInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.sdk.utils.SCLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class SCNetHelper {
    /**
     * This client is shared by the class and by every instance, and getClient hands out the same
     * object, so a change made through it also reaches every wrapper method.
     */
    private static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
    
    static {
    	// 1000 * 120 milliseconds gives a 120-second timeout.
    	mAsyncHttpClient.setTimeout(1000 * 120);
    	// These four header names are registered at class load, before any caller can run
    	// setHeader.
    	mAsyncHttpClient.addHeader("syb_appId", "");
    	mAsyncHttpClient.addHeader("syb_appKey", "");
    	mAsyncHttpClient.addHeader("syb_consumerSeqNo", "");
    	mAsyncHttpClient.addHeader("syb_sessionToken", "");
    }
    
    public static AsyncHttpClient getClient() {
    	return mAsyncHttpClient;
    }
    
    private static SCNetHelper instance = null;
    /**
     * Lazily creates the single instance with a double null check, locking on SCSDKOpenAPI.class
     * rather than this class. The instance carries no state of its own, since every method works
     * on the static client. Each call also logs the client's string form at error level.
     */
    public static SCNetHelper getInstance() {
        if (instance == null) {
            synchronized (SCSDKOpenAPI.class) {
                if (instance == null) {
                    instance = new SCNetHelper();
                }
            }
        }
        
        SCLog.e("mAsyncHttpClient", mAsyncHttpClient.toString());
        return instance;
    }
	
	public void get(String urlString, AsyncHttpResponseHandler res) {
	    mAsyncHttpClient.get(urlString, res);
	}
	
	public void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
        mAsyncHttpClient.get(urlString, params, res);
    }
	
	public void get(String urlString, JsonHttpResponseHandler res) {
		mAsyncHttpClient.get(urlString, res);
	}
	
	public void get(String urlString, RequestParams params, JsonHttpResponseHandler res) {
        mAsyncHttpClient.get(urlString, params, res);
    }
	
	public void get(String uString, BinaryHttpResponseHandler bHandler) {
		mAsyncHttpClient.get(uString, bHandler);
	}
	
	/**
	 * The content type is read from the entity itself, so the entity must carry one; if
	 * getContentType() returns null, the call throws NullPointerException before any request is
	 * sent. Unlike the other overloads, the context comes last here.
	 */
	public void get(String url, StringEntity stringEntity, ResponseHandlerInterface responseHandler, Context context) {
		mAsyncHttpClient.get(context, url, stringEntity, stringEntity.getContentType().getValue(), responseHandler);
	}
    
    public void get(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.get(context, url, params, responseHandler);
    }

    public void get(Context context, String url, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.get(context, url, headers, params, responseHandler);
    }
	
	public void post(String urlString, AsyncHttpResponseHandler res) {
	    mAsyncHttpClient.post(urlString, res);
	}
	
	public void post(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
        mAsyncHttpClient.post(urlString, params, res);
    }
	
	public void post(String urlString, JsonHttpResponseHandler res) {
		mAsyncHttpClient.post(urlString, res);
	}
	
	public void post(String urlString, RequestParams params, JsonHttpResponseHandler res) {
        mAsyncHttpClient.post(urlString, params, res);
    }
	
	public void post(String uString, BinaryHttpResponseHandler bHandler) {
		mAsyncHttpClient.post(uString, bHandler);
	}
    
    public void post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.post(context, url, params, responseHandler);
    }
	
	public void post(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
		mAsyncHttpClient.post(context, url, entity, contentType, responseHandler);
	}
	
	public void post(Context context, String url, Header[] headers, RequestParams params, String contentType, ResponseHandlerInterface responseHandler) {
		mAsyncHttpClient.post(context, url, headers, params, contentType, responseHandler);
	}
    
    public void post(Context context, String url, Header[] headers, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.post(context, url, headers, entity, contentType, responseHandler);
    }
    
	public void put(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.put(context, url, params, responseHandler);
    }
	
	public void put(Context context, String url, Header[] headers, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
		mAsyncHttpClient.put(context, url, headers, entity, contentType, responseHandler);
	}
	
	/**
	 * This follows the same rule as the StringEntity get: the type comes from the entity's own
	 * Content-Type header, and a null header throws NullPointerException.
	 */
	public void put(String url, StringEntity stringEntity, ResponseHandlerInterface responseHandler, Context context) {
		mAsyncHttpClient.put(context, url, stringEntity, stringEntity.getContentType().getValue(), responseHandler);
	}
    
    public void patch(String url, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.patch(url, responseHandler);
    }

    public void patch(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.patch(url, params, responseHandler);
    }

    public void patch(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.patch(context, url, params, responseHandler);
    }

    public void patch(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.patch(context, url, entity, contentType, responseHandler);
    }

    public void patch(Context context, String url, Header[] headers, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.patch(context, url, headers, entity, contentType, responseHandler);
    }
    
    public void delete(String url, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.delete(url, responseHandler);
    }

    public void delete(Context context, String url, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.delete(context, url, responseHandler);
    }

    public void delete(Context context, String url, Header[] headers, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.delete(context, url, headers, responseHandler);
    }
	
	public void delete(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        mAsyncHttpClient.delete(url, params, responseHandler);
    }

    public void delete(Context context, String url, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.delete(context, url, headers, params, responseHandler);
    }

    public void delete(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        mAsyncHttpClient.delete(context, url, entity, contentType, responseHandler);
    }
	
	/**
	 * Turns each declared field of the model into a request header named exactly as the field,
	 * whose value comes from the field's public getter. For a field called syb_appId the getter
	 * looked up is getSyb_appId, and its result becomes the header value; null results are
	 * skipped. getDeclaredFields returns every declared field, static or not, so any field without
	 * a matching public no-argument getter makes getMethod throw NoSuchMethodException, leaving
	 * the headers already added on the client. The order of fields from reflection is not fixed.
	 */
	public void setHeader(SCHeaderModel scHeaderModel) throws Exception {
		try {
			Field[] field = scHeaderModel.getClass().getDeclaredFields();		//获取实体类的所有属性，返回Field数组
			for(Field f : field){		
				String name = f.getName();
				// Only the first character is upper-cased, so a field named appId maps to getAppId
				// and the rest of the name keeps its case.
				name = name.substring(0, 1).toUpperCase() + name.substring(1); 	//将属性的首字符大写，方便构造get方法
				Method method = scHeaderModel.getClass().getMethod("get" + name);
				Object value = method.invoke(scHeaderModel);
				if (value != null) {
					mAsyncHttpClient.addHeader(f.getName().toString(), value.toString());
				}
			}
		} catch (NoSuchMethodException e) { 
			// Each reflection failure is rethrown unchanged to the caller of setHeader.
			throw e;
		} catch (IllegalAccessException e) { 
			throw e;
		}catch (IllegalArgumentException e) { 
			throw e;
		} catch (InvocationTargetException e) { 
			throw e;
		} 
	}
}
