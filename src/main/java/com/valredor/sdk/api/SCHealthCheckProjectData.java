/*
 * Fetches the list of check project names from the server and delivers it to the caller's
 * SCResultInterface as SCCheckProjectNameModel objects. getHealthData validates the model and the
 * fetch style. getProjectNaemDataServer then checks connectivity and fires the request with a
 * shared response handler, and analyzeAddFileResponse turns the returned JSON array into a list.
 * Errors raised before the request go to errorHappen, while the handler passes network failures
 * and completion directly to mInterface, together with the base-class status objects mScSuccess
 * and mScError. setScResultInterface has to be called first, because every handler callback uses
 * mInterface.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCCheckProjectNameModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
    * @ClassName: SCHealthCheckProjectData
    * @Description: 检查项目数据功能类
 */
public class SCHealthCheckProjectData extends SCBaseAPI implements SCHealthDataInterface{

	/**
	 * 
	 * @Title SCHealthCheckProjectData 
	 * @Description 构造方法
	 * @param context
	 */
	   public SCHealthCheckProjectData(Context context) {
	        super(context);
	        
	    }

	    @Override
	    public void setScResultInterface(SCResultInterface scResultInterface) {
	        // Holds the callback that the response handler and analyzeAddFileResponse report to.
	        mInterface = scResultInterface;
	    }
	    
	    @Override
	    public void addHealthData(SCBaseModel baseModel,SCEnum.STYLE_GETDATA getDataStyle) {
	    }

	    @Override
	    public void addHealthData(List<?> list, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void modifyHealthData(SCBaseModel baseModel,SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void modifyHealthData(List<?> list, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void deleteHealthData(SCBaseModel baseModel,SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void deleteHealthData(List<?> list, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void getHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA getDataStyle) {
	    	try {
	    		checkContextAndCallBack();
	    		// The model must be non-null. A null one sets code 1008 and throws before any
	    		// style check, and the catch below reports it through errorHappen.
	    		if (baseModel == null) 
				{
	    			  mScError.setErrorCode(1008);
				      throw new SCException(SCConstants.SCErrorCode.get(1008).toString());
				}else {
					// A null style behaves like SERVERONLY.
					if (getDataStyle == null) {
		                getProjectNaemDataServer(baseModel);
		                return;
		            }
					 // The switch has no default, so a style other than the three listed sends no
					 // request and triggers no callback.
					 switch (getDataStyle) {
		                // Local styles throw code 1011 via addError, which ends in errorHappen.
		                case LOCALONLY:
		                	addError();
		                    break;
		                case LOCALANDSERVER:
		                	addError();
		                    break;
		                case SERVERONLY:
		                	getProjectNaemDataServer(baseModel);
		                    break;
		            }
				}
	    		
			} catch (SCException e) {
	            errorHappen(e);
			}catch (Exception e) {
	            errorHappen(e);
			}
	    }

	    @Override
	    public void getHealthData(SCBaseModel baseModel, int page, int count, SCEnum.STYLE_GETDATA getDataStyle) {
	        
	    }

	    @Override
	    public void getHealthData(SCBaseModel baseModel, int page, int count, String startTime, String endTime, SCEnum.STYLE_GETDATA getDataStyle) {
	        
	    }
	    
	    
	    private void getProjectNaemDataServer(SCBaseModel baseModel)throws Exception{
	    	try {
		    	// Without a connection, code 1005 and its reason from SCConstants.SCErrorCode are
		    	// stored in mScError, and getHealthData reports the thrown SCException.
		    	if (!SCUtil.isNetworkConnected(mContext)) {
	                mScError.setErrorCode(1005);
	                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
	                throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
		    	}else {
		    		// The request is sent with an empty RequestParams.
		    		RequestParams params = new RequestParams();
	             	// The reply comes back asynchronously through the handler field, so this
	             	// method returns before any result exists.
	             	SCNetHttpAPI.getInstance().getCheckProjectNameData(params, mGetCheckProjectNameJsonHttpResponseHandler);
				}
			} catch (Exception e) {
				throw e;
			}
	    }
	    
	    /**
	     * A single handler instance serves every request of this object and reports through the
	     * shared mInterface, mScSuccess and mScError.
	     */
	    private JsonHttpResponseHandler mGetCheckProjectNameJsonHttpResponseHandler = new JsonHttpResponseHandler() {
	        @Override
	        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	            analyzeAddFileResponse(response);
	        }

	        @Override
	        public void onSuccess(int statusCode, Header[] headers, String responseString) {
	            // A plain string body counts as success but delivers a null list.
	            mInterface.onSuccess(null, mScSuccess, null);
	        }

	        @Override
	        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	            // Each failure variant forwards mScError and the throwable; the status code and
	            // the error body are not passed on.
	            mInterface.onFailure(null, mScError, throwable);
	            return;
	        }

	        @Override
	        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
	            mInterface.onFailure(null, mScError, throwable);
	        }

	        @Override
	        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
	            mInterface.onFailure(null, mScError, throwable);
	        }

	        @Override
	        public void onFinish() {
	            // onFinish gives the caller the same two status objects after the success or
	            // failure call.
	            mInterface.onFinish(mScSuccess, mScError);
	            return;
	        }
	    };
	    
	    private void analyzeAddFileResponse(JSONObject response){
	    	// Logs the raw reply at error level under the tag HTTP.
	    	Log.e("HTTP",response.toString());
	    	try {
	    		// SCSDKCore extracts the data array from the reply and is given mScError and
	    		// mScSuccess. An SCException from it skips onSuccess and goes to errorHappen.
	    		JSONArray jsonArrayResponse =  SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
				List<SCCheckProjectNameModel> querualist = new ArrayList<SCCheckProjectNameModel>();
				// fastjson parses the elements in order, so a reply array of three objects yields
				// a list of three models in the same order. An empty array yields an empty list
				// that is still delivered through onSuccess.
				for (int index = 0; index < jsonArrayResponse.length(); index++) {
				    // getJSONObject throws JSONException if an element is not an object, which
				    // abandons the whole list and reports through errorHappen.
				    JSONObject jsonElement = jsonArrayResponse.getJSONObject(index);
					SCCheckProjectNameModel mCheckNameListModel = JSON.parseObject(jsonElement.toString(),SCCheckProjectNameModel.class);
				    querualist.add(mCheckNameListModel);
				}
	    		mInterface.onSuccess(querualist, mScSuccess, null);
			} catch (SCException e) {
	            errorHappen(e);
			} catch (JSONException e) {
				errorHappen(e);
			} catch (Exception e) {
				errorHappen(e);
			}
	    }
	    
    private void addError() throws SCException {
        // Only the code is set; the reason text is carried in the exception message.
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
       

    }
}
