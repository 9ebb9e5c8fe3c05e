/*
 * Fetches articles for a category from the local database, from the server through SCNetHttpAPI,
 * or from both, and reports every outcome through the SCResultInterface stored in mInterface.
 * Because every path uses that field, setScResultInterface has to be called before any
 * getHealthData call. getHealthData checks the model's category id, then picks a source from the
 * style; a null style behaves like LOCALONLY. Server replies reach one of two handler fields. A
 * single-object reply is parsed and saved before the callback. A list reply goes to the callback
 * first and is written to the database on mSQLExecutorService through TaskWithResult. When there
 * is no network, error 1005 is recorded and the local copy is returned instead.
 */
package com.valredor.sdk.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.model.SCArticleModelDao;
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
 * used to go to valredor platform to execute action
 *
 * 
 */
public class SCArticle extends SCBaseAPI implements SCHealthDataInterface {
	/**
	 * create instance of SCArticle
	 *
	 * @param context
	 *            in other word,is the runtime enviroment
	 */
	public SCArticle(Context context) {
		super(context);
	}

	/**
	 * @param scResultInterface
	 */
	@Override
	public void setScResultInterface(SCResultInterface scResultInterface) {
		// Every later result, failure and finish notification goes through this field.
		this.mInterface = scResultInterface;
	}

	@Override
	public void addHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {

	}

	@Override
	public void addHealthData(List<?> baseModels, SCEnum.STYLE_GETDATA style) {

	}

	@Override
	public void modifyHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {
	}

	@Override
	public void modifyHealthData(List<?> baseModels, SCEnum.STYLE_GETDATA style) {

	}

	@Override
	public void deleteHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {

	}

	@Override
	public void deleteHealthData(List<?> baseModels, SCEnum.STYLE_GETDATA style) {

	}

	@Override
	public void getHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			// The cast assumes an SCArticleModel. A null model or a null category id sets code
			// 1026 and throws, and the catch below passes the exception to errorHappen, so the
			// caller learns of it through the error path and not as a thrown exception.
			if (baseModel == null || ((SCArticleModel) baseModel).getCateId() == null) {
				mScError.setErrorCode(1026);
				throw new SCException(SCConstants.SCErrorCode.get(1026).toString());
			}
			String scCateId = ((SCArticleModel) baseModel).getCateId();

			// With no style given, only the local copy is read and the server is never contacted.
			if (style==null) {

				getArticleDataFromLocal(scCateId);
				return;

			}

			switch (style) {
				case LOCALONLY:
					getArticleDataFromLocal(scCateId);
					break;
				// The caller gets the local list through onSuccess right away, then gets onSuccess
				// again when the server handler runs.
				case LOCALANDSERVER:
					getArticleDataFromLocal(scCateId);
					getArticleDataFromServer(scCateId);
					break;
				case SERVERONLY:
					getArticleDataFromServer(scCateId);
					break;
				default:
					break;
			}
		} catch (SCException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

	@Override
	public void getHealthData(SCBaseModel baseModel, int offset, int limit, SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			// A zero offset or limit returns onSuccess with a null list before the category id is
			// checked, so even a null model gets a success callback here.
			if (offset == 0 || limit == 0) {
				mInterface.onSuccess(null, mScSuccess, null);
				return;
			}
			if (baseModel == null || ((SCArticleModel) baseModel).getCateId() == null) {
				mScError.setErrorCode(1026);
				throw new SCException(SCConstants.SCErrorCode.get(1026).toString());
			}
			String scCateId = ((SCArticleModel) baseModel).getCateId();
			if (style==null) {

				getArticleDataFromLocal(offset,limit,scCateId);
				return;

			}
			switch (style) {
				case LOCALONLY:
					getArticleDataFromLocal(offset,limit,scCateId);
					break;
				case LOCALANDSERVER:
					getArticleDataFromLocal(offset,limit,scCateId);
					getArticleDataFromServer(offset,limit,scCateId);
					break;
				case SERVERONLY:
					getArticleDataFromServer(offset,limit,scCateId);
					break;
				default:
					break;
			}
		} catch (SCException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

	@Override
	public void getHealthData(SCBaseModel baseModel, int offset, int limit, String start, String end,
							  SCEnum.STYLE_GETDATA style) {

	}

	/**
	 * 获取本地副本
	 * @param offset
	 * @param limit
	 * @param scCateId
	 * @throws Exception
	 */
	private void getArticleDataFromLocal(int offset, int limit, String scCateId) throws Exception {
		try {
			SCArticleModelDao scArticleModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCArticleModelDao();
			List<SCArticleModel> scArticleList = scArticleModelDao.queryBuilder().where(SCArticleModelDao.Properties.CateId.eq(scCateId)).list();
			List<SCArticleModel> scLastArticleList = new ArrayList<>();
			// offset is a 1-based page number and limit is the page size. The window covers
			// indices limit*(offset-1) through limit*offset-1. For example, offset 2 and limit 10
			// covers indices 10..19, and if only 15 rows exist, only indices 10..14 are added.
			for (int i = limit * (offset - 1); i < limit * offset; i++) {
				if (i < scArticleList.size()) {
					scLastArticleList.add(scArticleList.get(i));
				}
			}
			mInterface.onSuccess(scLastArticleList, mScSuccess, null);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取服务器返回数据
	 * @param offset
	 * @param limit
	 * @param scCateId
	 * @throws Exception
	 */
	private void getArticleDataFromServer(int offset, int limit, String scCateId) throws Exception {
		try {
			if (SCUtil.isNetworkConnected(mContext)) {
				RequestParams requestParams = new RequestParams();
				// The offset and limit go out unchanged as "page" and "count", and the reply is
				// routed to the list handler.
				requestParams.put("page", offset);
				requestParams.put("count", limit);
				requestParams.put("cateId", scCateId);
				SCNetHttpAPI.getInstance().getArticleData(requestParams, mGetAllArticleJsonHttpResponseHandler);
			} else {
				// Offline, the code and reason are written into mScError, but the local rows are
				// still delivered with mScSuccess.
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getArticleDataFromLocal(offset, limit, scCateId);
			}
		} catch (Exception e) {
			throw e;
		}
	}

    /**
     * 本地副本
     * @param scCateId
     * @throws Exception
     */
    private void getArticleDataFromLocal(String scCateId) throws Exception {
        try {
            SCArticleModelDao scArticleModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCArticleModelDao();
            // There is no paging here: every stored row for the category is returned.
            List<SCArticleModel> scArticleModelList = scArticleModelDao.queryBuilder().where(SCArticleModelDao.Properties.CateId.eq(scCateId)).list();
            mInterface.onSuccess(scArticleModelList, mScSuccess, null);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 获取服务器返回数据
     * @param scCateId
     * @throws Exception
     */
    private void getArticleDataFromServer(String scCateId) throws Exception {
        try {
            if (SCUtil.isNetworkConnected(mContext)) {
                RequestParams requestParams = new RequestParams();
                requestParams.put("cateId", scCateId);
                // The request carries only cateId, and its reply goes to the handler that expects
                // a single JSON object.
                SCNetHttpAPI.getInstance().getArticleData(requestParams, mGetArticleJsonHttpResponseHandler);
            } else {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getArticleDataFromLocal(scCateId);
            }
        } catch (Exception e) {
            throw e;
        }
    }

	/**
	 * 解析服务器响应数据
	 * @param response
	 */
	private void analyzeResponse(JSONObject response) {
		try {
			// SCSDKCore pulls the data object out of the response and is handed mScError and
			// mScSuccess. The result is then parsed by fastjson into one model.
			JSONObject sybDataFromResponseToJson = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonObject(response, mScError, mScSuccess);
			List<SCArticleModel> scArticleModelList = new ArrayList<>();
			SCArticleModel scArticleModel = JSON.parseObject(sybDataFromResponseToJson.toString(),SCArticleModel.class);
			scArticleModelList.add(scArticleModel);
			// The save runs on the handler's thread and finishes before the caller is notified,
			// unlike the list path, which saves in the background.
			saveInfoToLocal(scArticleModel);
			mInterface.onSuccess(scArticleModelList, mScSuccess, null);
		} catch (SCException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

    /**
     * 保存信息到本地
     * @param scArticleModel
     * @throws Exception
     */
    private void saveInfoToLocal(SCArticleModel scArticleModel) throws Exception {
        if (scArticleModel == null) {
            return;
        }
        try {
            SCArticleModelDao scArticleModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCArticleModelDao();
            // This is an upsert keyed on ArticleId. Each existing row with the same article id
            // lends its primary key to the model, and that row is overwritten. For example,
            // matches with ids 3 and 7 lead to an update of row 3, then an update of row 7, and
            // the model is left holding id 7.
            List<SCArticleModel> scArticleModels = scArticleModelDao.queryBuilder().where(SCArticleModelDao.Properties.ArticleId.eq(scArticleModel.getArticleId())).list();
            if (scArticleModels != null && scArticleModels.size() > 0) {
                for (int i = 0; i < scArticleModels.size(); i++) {
                    scArticleModel.setId(scArticleModels.get(i).getId());
                    scArticleModelDao.update(scArticleModel);
                }
            } else {
                // When no stored row has this ArticleId, the model is inserted as a new row.
                scArticleModelDao.insert(scArticleModel);
            }
        } catch (Exception e) {
            throw e;
        }
    }

	/**
	 * 解析服务器响应元数据
	 * @param response
	 */
	private void analyzeAllResponse(JSONObject response) {
		// The whole raw response is logged at error level before it is parsed.
		SCLog.e("response", response.toString());

		try {
			JSONArray sybDataFromResponseToJsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCArticleModel> scArticleModels = new ArrayList<>();
			// The array is parsed here only to build the callback list. TaskWithResult parses the
			// same array again for storage, so the callback does not wait on database writes.
			for (int i = 0; i < sybDataFromResponseToJsonArray.length(); i++) {
				JSONObject jsonObject = sybDataFromResponseToJsonArray.getJSONObject(i);
				SCArticleModel scArticleModel = JSON.parseObject(jsonObject.toString(),SCArticleModel.class);
				scArticleModels.add(scArticleModel);
			}
			// The task shares the same JSONArray instance, which is not changed after this point.
			final TaskWithResult taskWithResult=new TaskWithResult(sybDataFromResponseToJsonArray);
			// The Future is kept in mFuture. The task's result is always null, so the Future
			// serves only to track completion or an exception.
			mFuture = mSQLExecutorService.submit(taskWithResult);
			mInterface.onSuccess(scArticleModels, mScSuccess, null);
		} catch (SCException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

    /**
     * 解析服务器返回数据
     */
    private JsonHttpResponseHandler mGetArticleJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        // A JSON object body goes to analyzeResponse, which parses it, saves it and then notifies
        // the caller.
        @Override
        public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
            analyzeResponse(jsonObject);
        }

        // A success with a plain string body is reported as success with a null list.
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        // Each failure variant passes along mScError as it stands, together with the throwable
        // from the HTTP layer.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            mInterface.onFailure(null, mScError, throwable);
        }

        // The caller receives both status objects at the end of the request.
        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

	/**
	 * 提交保存数据至本地数据库
	 */
	private class TaskWithResult implements Callable<String> {
		/**
		 * This holds the array from the server response, and call() iterates over it.
		 */
		private JSONArray sybDataFromResponseToJsonArray = null;

		public TaskWithResult(JSONArray jsonArray) {
			this.sybDataFromResponseToJsonArray = jsonArray;
		}

		@Override
		public String call() throws Exception {
			try {
				// Each element is parsed and saved on its own through saveInfoToLocal. An
				// exception stops the remaining elements and is rethrown, so it surfaces through
				// mFuture.
				for (int i = 0; i < sybDataFromResponseToJsonArray.length(); i++) {
					JSONObject jsonObject = sybDataFromResponseToJsonArray.getJSONObject(i);
					SCArticleModel scArticleModel = JSON.parseObject(jsonObject.toString(),SCArticleModel.class);
					saveInfoToLocal(scArticleModel);
					// One info line is logged for each saved article.
					SCLog.i(getClass().toString(),"库");
				}
			} catch (JSONException e) {
				throw e;
			} catch (Exception e) {
				throw e;
			}
			return null;
		}
	}

    /**
     * 解析服务器返回数据
     */
    private JsonHttpResponseHandler mGetAllArticleJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        // This handler serves the paged list request, and its JSON object replies go to
        // analyzeAllResponse.
        @Override
        public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
            analyzeAllResponse(jsonObject);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // A success with a plain string body is reported as success with a null list, the same
            // as in the single-article handler.
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Failures pass along mScError with the throwable, the same as in the single-article
            // handler.
            mInterface.onFailure(null, mScError, throwable);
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
            // The finish notification always carries both mScSuccess and mScError, whatever the
            // outcome.
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
}
