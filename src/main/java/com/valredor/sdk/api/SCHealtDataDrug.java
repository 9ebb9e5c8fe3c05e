/*
 * Fetches pages of drug records for the organisation code carried by a staff or user model,
 * reading them from a local DAO table, from the server, or from both, depending on the requested
 * style. getHealthData checks the model through checkGetDataValue, then routes to getDataFromLocal
 * and/or getDataFromServer. Every result goes back through the shared mInterface callback. Server
 * replies land in mGetDataJsonHttpResponseHandler, whose JSON path runs analyzeResponse: it hands
 * the parsed models to the caller and queues a TaskWithResult that upserts each record through
 * saveInfoToLocal.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCDrugModelDao;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCLog;
import com.valredor.sdk.utils.SCUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
    * @ClassName: SCHealtDataDrug
    * @Description: 药品数据功能类
 */
public class SCHealtDataDrug extends SCBaseAPI implements SCHealthDataInterface{

	/**
	 * 
	 * @Title SCHealtDataDrug 
	 * @Description 构造方法
	 * @param context
	 */
	   public SCHealtDataDrug(Context context) {
	        super(context);
	        
	    }

	    @Override
	    public void setScResultInterface(SCResultInterface scResultInterface) {
	        // Every success, failure and finish path in this class reports through this callback,
	        // so it must be set before getHealthData is called.
	        mInterface = scResultInterface;
	    }

	    @Override
	    public void addHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void addHealthData(List<?> list, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void modifyHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void modifyHealthData(List<?> list, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void deleteHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void deleteHealthData(List<?> list, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void getHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    }

	    @Override
	    public void getHealthData(SCBaseModel baseModel, int page, int count, SCEnum.STYLE_GETDATA getDataStyle) {
	    	
	    	
	    		try {
					checkContextAndCallBack();
					String strComCodeValue = checkGetDataValue(baseModel);
					// A zero page or count skips both sources and reports success with a null
					// list.
					if (page ==0 || count == 0) {
						mInterface.onSuccess(null, mScSuccess, null);
						return;
					}
		            // A null style behaves like LOCALONLY.
		            if (getDataStyle == null) {
		                getDataFromLocal(page, count,strComCodeValue);
		                return;
		            }
		    		
		            switch (getDataStyle) {
		                case LOCALONLY:
		                	getDataFromLocal(page, count,strComCodeValue);
		                    break;
		                // Both sources call onSuccess separately, so the caller gets the cached
		                // page first and the server page later, once the reply arrives.
		                case LOCALANDSERVER:
		                	getDataFromLocal(page, count,strComCodeValue);
		                	getDataFromServer(page, count,strComCodeValue);
		                    break;
		                case SERVERONLY:
		                	getDataFromServer(page, count,strComCodeValue);
		                    break;
		                default:
		                	getDataFromLocal(page, count,strComCodeValue);
		                    break;
		            }
				} catch (SCException e) {
					errorHappen(e);
					return;
				} catch (Exception e) {
					errorHappen(e);
					return;
				}
	    }
	    /**
	     * 
	     * @Title checkGetDataValue 
	     * @Description 检查获取数据的对象，并提取对应的机构code
	     * @param baseModel
	     * @return
	     * @throws Exception
	     */
	    private String checkGetDataValue(SCBaseModel baseModel) throws Exception{
	    	String strComCodeValue = "";
			try {
				if (baseModel == null) {
					mScError.setErrorCode(1084);
	                throw new SCException(SCConstants.SCErrorCode.get(1084).toString());
	            }else{
	                // Exact class equality is used, so a subclass of either model matches neither
	                // branch. Any other model type returns the initial empty value without an
	                // error.
	                if (baseModel.getClass().equals(new SCStaffModel().getClass())) {
	                	strComCodeValue = ((SCStaffModel)baseModel).getComCode();
	                	// An empty company code on a staff model is reported as error 1085, and an
	                	// empty service company code on a user model as error 1086.
	                	if (strComCodeValue == null || TextUtils.isEmpty(strComCodeValue)) {
	                    	mScError.setErrorCode(1085);
	                        throw new SCException(SCConstants.SCErrorCode.get(1085).toString());
						}
	                } else if (baseModel.getClass().equals(new SCUserModel().getClass())){
	                	strComCodeValue = ((SCUserModel)baseModel).getServiceComCode();
	                	if (strComCodeValue == null || TextUtils.isEmpty(strComCodeValue)) {
		                    mScError.setErrorCode(1086);
		                    throw new SCException(SCConstants.SCErrorCode.get(1086).toString());
						}
	                }
	            }
				return strComCodeValue;
			} catch (SCException e) {
				throw e;
			} catch (Exception e) {
				throw e;
			}
	    }
	    /**
	     * 
	     * @Title getDataFromLocal 
	     * @Description 从本地数据库中获取数据
	     * @param page
	     * @param count
	     * @throws Exception
	     */
	    private void getDataFromLocal(int page, int count,String strComCodeValue) throws Exception{
	    	try {
	    		//查询缓存
				SCDrugModelDao scDrugModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCDrugModelDao();
				List<SCDrugModel> tempList = new ArrayList<SCDrugModel>();
				// 连锁编码取机构code的前8位
				String chaincomCode = "";
				// For example, a 12-character code yields its first 8 characters as the chain
				// code, while a 5-character code is used whole.
				if (strComCodeValue.length() < 8) {
					chaincomCode = strComCodeValue;
				}else{
					chaincomCode = strComCodeValue.substring(0,8);
				}
				// Loads every row for the chain into memory, ordered by fifth, second, then third
				// class id, before the page is cut out below.
				List<SCDrugModel> querylist = scDrugModelDao.queryBuilder().where(com.valredor.sdk.model.SCDrugModelDao.Properties.ChainCode.eq(chaincomCode)).orderAsc(SCDrugModelDao.Properties.FifthClassId,SCDrugModelDao.Properties.SecondClassId,SCDrugModelDao.Properties.ThirdClassId).list();
				// Pages start at 1: page 2 with count 10 takes indices 10 to 19. Indices past the
				// end of the list are skipped, so the last page may be short and a page beyond the
				// data gives an empty list.
				for (int i = count*(page - 1); i < count*page; i++) {
					if (i < querylist.size()) {
						tempList.add(querylist.get(i));
					}
				}
				mInterface.onSuccess(tempList, mScSuccess, null);
				return;
			} catch (Exception e) {
				throw e;
			}
	    }
	    
	    /**
	     * 
	     * @Title getDataFromServer 
	     * @Description 在服务器上获取数据
	     * @param page
	     * @param count
	     * @throws Exception
	     */
	    private void getDataFromServer(int page, int count,String strComCodeValue) throws Exception{
	    	try {
		    	// With no network, error 1005 is recorded on mScError but the caller still gets
		    	// the cached page through onSuccess. In LOCALANDSERVER mode that cached page is
		    	// therefore delivered twice.
		    	if (!SCUtil.isNetworkConnected(mContext)) {
	                mScError.setErrorCode(1005);
	                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
		    		getDataFromLocal(page, count,strComCodeValue);
		    	}else {
		    		   RequestParams params = new RequestParams();
		    		   // Unlike the local query, the server gets the full organisation code, not
		    		   // its 8-character chain prefix.
		    		   params.put("chaincomcode", strComCodeValue);
		                params.put("page", page);
		                params.put("count", count);
		                // The request runs asynchronously, so this method returns before any
		                // reply. Results come only through the handler below.
		                SCNetHttpAPI.getInstance().getDrugData(params, mGetDataJsonHttpResponseHandler);
				}
			} catch (Exception e) {
				throw e;
			}
	    }
	    
	    /**
	     * One handler instance is shared by every server request, and it reports through the same
	     * mInterface, mScSuccess and mScError.
	     */
	    private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {

	        @Override
	        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
	            analyzeResponse(response);
	        }

	        @Override
	        public void onSuccess(int statusCode, Header[] headers, String responseString) {
	            // A reply that is not a JSON object is treated as success with a null list.
	            mInterface.onSuccess(null, mScSuccess, null);
	        }

	        @Override
	        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
	            // Passes both status objects, so the caller can see an error code, such as 1005,
	            // that was set on an earlier path.
	            mInterface.onFinish(mScSuccess, mScError);
	            return;
	        }

	    };
	    
	    /**
	     * 
	     * @Title analyzeResponse 
	     * @Description 对服务器返回的数据进行分析，并转成model
	     * @param response
	     */
	    private void analyzeResponse(JSONObject response){
	    	try {
				// The helper is given mScError and mScSuccess so it can record status. Exceptions
				// it throws are reported by the catch blocks below.
				JSONArray jsonArrayResponse =  SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
					List<SCDrugModel> querylist = new ArrayList<SCDrugModel>();
				for (int index = 0; index < jsonArrayResponse.length(); index++) {
				    JSONObject jsonElement = jsonArrayResponse.getJSONObject(index);
				    SCDrugModel bmiModel = com.alibaba.fastjson.JSON.parseObject(jsonElement.toString(),SCDrugModel.class);
				    querylist.add(bmiModel);
				}
			    // Persisting runs on the SQL executor, so onSuccess below fires without waiting
			    // for the database writes. The task parses the raw array again rather than reusing
			    // querylist.
			    TaskWithResult task = new TaskWithResult(jsonArrayResponse);
			    mFuture = mSQLExecutorService.submit(task);
			    
			    mInterface.onSuccess(querylist, mScSuccess, null);
			} catch (SCException e) {
	            errorHappen(e);
			} catch (JSONException e) {
				errorHappen(e);
			} catch (Exception e) {
				errorHappen(e);
			}
	    }
	    
	    @Override
	    public void getHealthData(SCBaseModel baseModel, int page, int count, String startTime, String endTime, SCEnum.STYLE_GETDATA getDataStyle) {
	        
	    }
	    
	    /**
	     * Background job that walks the JSON array and upserts each element. It returns null; its
	     * only effect is on the local table, and exceptions stay inside the stored future.
	     */
	    private class TaskWithResult implements Callable<String> {
	    	private JSONArray mArray;
	        public TaskWithResult(JSONArray array) {
	        	mArray = array;
	        }

	        // 重写call方法
	        @Override
	        public String call() throws Exception {
	            try {
	    			for (int index = 0; index < mArray.length(); index++) {
	    			    JSONObject jsonElement = mArray.getJSONObject(index);
	    			    SCDrugModel bmiModel = JSON.parseObject(jsonElement.toString(),SCDrugModel.class);
	    			    saveInfoToLocal(bmiModel);
	    			    SCLog.i(getClass().toString(), "药品信息保存到本地");
	    			}
	                return null;
	            } catch (JSONException e) {
	            	throw e;
	            } catch (Exception e) {
	            	throw e;
				}
	        }
	    }
	    /**
	     * 
	     * @Title saveInfoToLocal 
	     * @Description 将获取的药品信息保存到本地
	     * @param drugModel
	     * @throws Exception
	     */
	    private void saveInfoToLocal(SCDrugModel drugModel) throws Exception{
	    	// A null model is skipped silently.
	    	if (drugModel != null) {
	        	try {
	    			//查询缓存
	    			SCDrugModelDao SCDrugModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCDrugModelDao();
	    			// Matching is by DrugId rather than by the local primary key.
	    			List<SCDrugModel> querylist = SCDrugModelDao.queryBuilder().where(com.valredor.sdk.model.SCDrugModelDao.Properties.DrugId.eq(drugModel.getDrugId())).list();
	    			if (querylist != null && querylist.size() > 0) {
	    				// Copying the existing row's primary key onto the new model makes update
	    				// overwrite that row. If several rows share the DrugId, only the first is
	    				// replaced.
	    				drugModel.setId(querylist.get(0).getId());
	    				SCDrugModelDao.update(drugModel);
	    			}else {
	    				SCDrugModelDao.insert(drugModel);
	    			}
	    		} catch (Exception e) {
	    			throw e;
	    		}
			}
	    }
}
