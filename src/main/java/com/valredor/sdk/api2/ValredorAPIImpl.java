/*
 * Exposes the SDK's server endpoints as methods that each build a Retrofit call from the
 * ValredorAPI client. Each method passes that call, with the caller's SCResultInterface and a
 * fetch style, to APIInternal.processValredorCall. APIInternal owns one OkHttpClient with a disk
 * Cache in the app cache directory. An application interceptor copies headers from an
 * SCHeaderModel and forces requests to the network, while a network interceptor rewrites each
 * response's Cache-Control so it is kept for 30 days. For cached reads it rebuilds a call's
 * Request and response type by reflection on Retrofit internals, opens the same cache directory
 * with DiskLruCache and parses the stored text with fastjson. The base URL is a mutable
 * ValredorNetUrl, so refreshNetUrl changes where later requests go.
 */
package com.valredor.sdk.api2;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.DiskLruCache;
import com.squareup.okhttp.internal.Util;
import com.squareup.okhttp.internal.io.FileSystem;
import com.valredor.sdk.api2.converter.FastjsonConverterFactory;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.model.SCAddEaseFriendModel;
import com.valredor.sdk.model.SCAdvertisementModel;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBasicAttachModel;
import com.valredor.sdk.model.SCBasicSymptomsModel;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCGeneralSymptomsModel;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.model.SCHeaderModelDao;
import com.valredor.sdk.model.SCMedicalRecordModel;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCMessageModel;
import com.valredor.sdk.model.SCModifyTaskModel;
import com.valredor.sdk.model.SCPressureControlModel;
import com.valredor.sdk.model.SCPressureMonitorSchemeModel;
import com.valredor.sdk.model.SCPurchseServiceModel;
import com.valredor.sdk.model.SCResponseModel;
import com.valredor.sdk.model.SCStaffInfoModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCStaffServiceModel;
import com.valredor.sdk.model.SCTaskModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.model.SCUserModelDao;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCUtil;

import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import retrofit.BaseUrl;
import retrofit.Call;
import retrofit.Retrofit;

/**
 * Process-wide facade created by getInstance. Each public request method is a thin wrapper whose
 * only choices are which ValredorAPI method to call and which fetch style to pass on.
 */
public class ValredorAPIImpl {

    private static final String TAG = ValredorAPIImpl.class.getSimpleName();

    /**
     * Holds the HTTP client, Retrofit client and cache helpers; created once in the private
     * constructor and never replaced.
     */
    private APIInternal mAPIInternal;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static ValredorAPIImpl singleton = null;

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from building two clients. Only the
     * context from the first call is kept; contexts passed later are ignored.
     */
    public static ValredorAPIImpl getInstance(Context context) {
        if (singleton == null) {
            synchronized (ValredorAPIImpl.class) {
                if (singleton == null) {
                    singleton = new ValredorAPIImpl(context);
                }
            }
        }
        return singleton;
    }

    /**
     * Building APIInternal sets up the HTTP client and cache and reads any stored header from the
     * database, so the first getInstance call does disk and database work on the calling thread.
     */
    private ValredorAPIImpl(Context context) {
        mAPIInternal = new APIInternal(context);
    }

    /**
     * Replaces the request headers for every request intercepted after this point; see
     * APIInternal.setHeader.
     */
    public void setHeader(SCHeaderModel header) {
        mAPIInternal.setHeader(header);
    }

    /**
     * Rereads SCNetUrl.SCURL_BASEIP into the shared base URL object, so requests resolved after
     * this point use the new address.
     */
    public void refreshNetUrl() {
        mAPIInternal.refreshNetUrl();
    }

    /**
     * Paged message list; the style decides whether the result comes from the disk cache, the
     * server or both, as laid out in processValredorCall.
     */
    public void getMessage(String presonId, int page, int pageSize, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {

        Call<SCResponseModel<List<SCMessageModel>>> call = mAPIInternal.client().getMessage(presonId, page, pageSize);

        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    public void getMedicineRemind(String userId, int page, int pagesize, int type, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCMedicineReminderModel>>> call = mAPIInternal.client().getMedicineReminder(userId, page, pagesize, type);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    /**
     * Always uses SERVERONLY. Without a network it can answer only from a cached GET response, and
     * otherwise it reports failure 1005.
     */
    private void getAdvertisementDataFromServer(String comCode, SCResultInterface scResultInterface) {
        Call<SCResponseModel<List<SCAdvertisementModel>>> call = mAPIInternal.client().getAdvertisement(comCode);
        mAPIInternal.processValredorCall(call, scResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * The style is fixed to SERVERONLY whatever the caller wants, so offline behaviour follows
     * processValredorCall's SERVERONLY branch.
     */
    public void addGlucose(SCGlucoseModel inputModel, SCResultInterface resultInterface) {

        Call<SCResponseModel<List<SCGlucoseModel>>> call = mAPIInternal.client().addGlucose(inputModel);

        mAPIInternal.processValredorCall(call, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    public void getPurchasedService(String userId, int page, int pageSize, SCResultInterface resultInterface, SCEnum.STYLE_GETDATA style) {

        Call<SCResponseModel<List<SCPurchseServiceModel>>> call = mAPIInternal.client().getPurchasedService(userId, page, pageSize);

        mAPIInternal.processValredorCall(call, resultInterface, style);
    }


    /**
     * Filters the staff of a task by name and phone number with paging; the arguments go unchanged
     * to the ValredorAPI declaration.
     */
    public void getTaskStaffInfo(String taskId, String staffName, String phoneNum, int page, int pageSize, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCStaffInfoModel>>> call = mAPIInternal.client().getTaskStaffInfo(taskId, staffName, phoneNum, page, pageSize);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }


    public void getTaskAssgin(String status, SCModifyTaskModel params, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCTaskModel>>> call = mAPIInternal.client().getTaskAssgin(status, params);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }


    public void getUserInfo(String userId, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {

        Call<SCResponseModel<List<SCUserModel>>> call = mAPIInternal.client().getUserInfo(userId);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }


    public void getAppointment(String personId, String serviceProductId, String bookingStatus, String serviceProductName, int page, int pageSize, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCAppointmentModel>>> call = mAPIInternal.client().getAppointment(personId, serviceProductId, bookingStatus, serviceProductName, page, pageSize);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    /**
     * inputModel is typed Object, so any body the fastjson converter can serialize can be sent as
     * the update.
     */
    public void modifyUserBasicInfo(String userId, Object inputModel, SCResultInterface resultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCUserModel>>> call = mAPIInternal.client().modifyUserBasicInfo(userId, inputModel);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }


    /**
     * file maps multipart part names to request bodies and is passed straight to the ValredorAPI
     * declaration.
     */
    public void uploadSymptomImage(String symptomId, String userId, Map<String, RequestBody> file, SCResultInterface resultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCBasicAttachModel>>> call = mAPIInternal.client().uploadSymptomImage(symptomId, userId, file);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }

    public void addSymptomData(SCBasicSymptomsModel inputModel, SCResultInterface resultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCBasicSymptomsModel>>> call = mAPIInternal.client().addSymptomData(inputModel);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }


    public void getSymptomData(String personId, int page, int pageSize, SCResultInterface resultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCBasicSymptomsModel>>> call = mAPIInternal.client().getSymptomData(personId, page, pageSize);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }


    public void getNewMessageData(String presonId, String msgType, SCResultInterface scResultInterface, int page, int count, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCMessageModel>>> call = mAPIInternal.client().getNewMsg(presonId, msgType, page, count);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }


    public void getWeightList(String userId, SCResultInterface resultInterface, int page, int pagesize, String starotime, String endtime, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCBMIModel>>> call = mAPIInternal.client().getWeightList(userId, page, pagesize, starotime, endtime);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }

    public void getWeightList2(String userId, SCResultInterface resultInterface, int page, int pagesize, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCBMIModel>>> call = mAPIInternal.client().getWeightList2(userId, page, pagesize);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }

    public void getServiceStaffList(String servicreProductId, String comcode, SCResultInterface scResultInterface, int pageNumber, int pageSize, SCEnum.STYLE_GETDATA style) {

        Call<SCResponseModel<List<SCStaffServiceModel>>> call = mAPIInternal.client().getServiceStaffList(servicreProductId, comcode, pageNumber, pageSize);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }


    public void getReservationServiceData(String userId, String booingStatus, SCResultInterface resultInterface, int pageNumber, int pageSize, SCEnum.STYLE_GETDATA style) {

        Call<SCResponseModel<List<SCAppointmentModel>>> call = mAPIInternal.client().getReservationServiceData(userId, booingStatus, pageNumber, pageSize);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }

    /**
     * Runs the request synchronously with execute(), so it blocks the calling thread and bypasses
     * processValredorCall and its cache styles. Because Android forbids network access on the main
     * thread, call it from a background thread. Returns null when the body is null or an
     * IOException occurs; the exception is only printed.
     */
    public List<SCEaseModel> getEaseDataSync(String id, int page, int pageSize) {
        Call<SCResponseModel<List<SCEaseModel>>> call = mAPIInternal.client().getEaseData(id, page, pageSize);
        List<SCEaseModel> scEaseModelList = null;
        try {
            SCResponseModel<List<SCEaseModel>> body = call.execute().body();
            if (body != null) {
                scEaseModelList = body.getSyb_data();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return scEaseModelList;
    }

    public void addEaseFriend(SCAddEaseFriendModel inputModel, SCResultInterface resultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCAddEaseFriendModel>>> call = mAPIInternal.client().addEaseFriend(inputModel);

        mAPIInternal.processValredorCall(call, resultInterface, style);
    }


    public void getAppointmentCanel(SCAppointmentModel sCAppointmentModel, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCAppointmentModel>>> call = mAPIInternal.client().getAppointmentCanel(sCAppointmentModel);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    public void addFinishAppointment(SCAppointmentModel scAppointmentModel, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCAppointmentModel>>> call = mAPIInternal.client().addFinishAppointment(scAppointmentModel);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    /**
     * Uses the raw SCResponseModel type, so a cached result handed to onSuccess is the
     * getSyb_data() of an untyped model.
     */
    public void deleteBMI(String bmiId, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel> call = mAPIInternal.client().deleteBMI(bmiId);
        mAPIInternal.processValredorCall(call, scResultInterface, style);

    }

    public void modifyGlucoseControlScheme(String planId, SCGlucoseControlModel planModel, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCGlucoseControlModel>>> call = mAPIInternal.client().modifyGlucoseControlScheme(planId, planModel);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    public void addPressureControlScheme(SCPressureControlModel inputModel, SCResultInterface resultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCPressureControlModel>>> call = mAPIInternal.client().addPressureControlScheme(inputModel);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }

    public void getPressureControlScheme(String personId, int pageNumber, int pageSize, SCResultInterface resultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCPressureControlModel>>> call = mAPIInternal.client().getPressureControlScheme(personId, pageNumber, pageSize);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }


    public void addPressureMonitorScheme(SCPressureMonitorSchemeModel inputModel, SCResultInterface resultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCPressureMonitorSchemeModel>>> call = mAPIInternal.client().addPressureMonitorScheme(inputModel);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }

    public void getPressureMonitorScheme(String personId, int pageNumber, int pageSize, SCResultInterface resultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCPressureMonitorSchemeModel>>> call = mAPIInternal.client().getPressureMonitorScheme(personId, pageNumber, pageSize);
        mAPIInternal.processValredorCall(call, resultInterface, style);
    }


    public void modifyPressureMonitorScheme(String planId, SCPressureMonitorSchemeModel planModel, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCPressureMonitorSchemeModel>>> call = mAPIInternal.client().modifyPressureMonitorScheme(planId, planModel);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    public void modifyPressureControlScheme(String planId, SCPressureControlModel planModel, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCPressureControlModel>>> call = mAPIInternal.client().modifyPressureMonitorStatus(planId, planModel);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    public void modifyHealthReportStatus(String medicalRecordId, String personId, SCMedicalRecordModel model, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCMedicalRecordModel>>> call = mAPIInternal.client().modifyHealthReportStatus(medicalRecordId, personId, model);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    public void getReviewDoctor(int medicalId, int medicaltype, int page, int count, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCStaffInfoModel>>> call = mAPIInternal.client().getReviewDoctor(medicalId, medicaltype, page, count);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    /**
     * parameter is an arbitrary body object; the response is the untyped SCResponseModel, as in
     * deleteBMI and forwardScheme.
     */
    public void rejectScheme(Object parameter, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel> call = mAPIInternal.client().rejectScheme(parameter);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    public void forwardScheme(Object parameter, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {

        Call<SCResponseModel> call = mAPIInternal.client().forwardScheme(parameter);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    public void getBMIHistoryDetail(String weightDetailId, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCBMIModel>>> call = mAPIInternal.client().getBmiHistoryDetail(weightDetailId);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }

    public void getGeneralSymptomData(String userId, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCGeneralSymptomsModel>>> call = mAPIInternal.client().getGeneralSymptomData(userId);
        mAPIInternal.processValredorCall(call, scResultInterface, style);

    }

    public void getStaffInfo(String staffId, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
        Call<SCResponseModel<List<SCStaffModel>>> call = mAPIInternal.client().getStaffInfo(staffId);
        mAPIInternal.processValredorCall(call, scResultInterface, style);
    }
    /**
     * Owns the network stack behind the facade: the OkHttpClient with its cache and interceptors,
     * the Retrofit instance and the generated ValredorAPI client. It also holds the cache-reading
     * helpers used for LOCALONLY, offline SERVERONLY and LOCALANDSERVER requests.
     */
    final class APIInternal {
        /**
         * Mutable base URL shared with Retrofit; refreshNetUrl updates it in place instead of
         * rebuilding Retrofit.
         */
        private ValredorNetUrl mValredorNetUrl;
        private ValredorAPI mClient;

        private OkHttpClient mHttpClient;
        /**
         * The application interceptor currently installed. setHeader removes the instance stored
         * here before adding its replacement, so header interceptors do not pile up on the client.
         */
        private Interceptor mHeaderInterceptor;
        private Interceptor mReWriteCacheControlInterceptor;
        private Retrofit mRetrofit;

        /**
         * Used for the cache directory, the database lookup and the network check; it is set
         * before loadHeaderFromCache runs.
         */
        private Context mContext;

        /**
         * Retrofit-generated implementation of ValredorAPI; every public request method of the
         * outer class gets its call from here.
         */
        public ValredorAPI client() {
            return mClient;
        }

        private APIInternal(Context context) {
            // The trailing slash makes relative endpoint paths resolve beneath the base address
            // instead of replacing its last path segment.
            String netUrl = SCNetUrl.SCURL_BASEIP + "/";
            mValredorNetUrl = new ValredorNetUrl(netUrl);

            mHttpClient = new OkHttpClient();
            try {
                mContext = context;
                // 2e7 caps the cache at 20,000,000 bytes; hasCache and getFromCache open the same
                // directory with the same size. A failure here is only logged, and the client then
                // runs without a cache.
                Cache responseCache = new Cache(mContext.getCacheDir(), (long)2e7);
                mHttpClient.setCache(responseCache);
            } catch (Exception e) {
                Log.e(TAG, "Unable to set http cache", e);
                e.printStackTrace();
            }

            // Default header interceptor that sets Cache-Control: max-age=0 on each request. It
            // stays installed only if loadHeaderFromCache finds no stored header, because
            // setHeader removes it.
            mHeaderInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request().newBuilder()
                            .addHeader("Cache-Control", "max-age=0")
                            .build();

                    String url = chain.request().httpUrl().toString();
                    return chain.proceed(request);
                }
            };

            mHttpClient.interceptors().add(mHeaderInterceptor);
            // Must run after mHttpClient and mHeaderInterceptor exist, since setHeader removes the
            // old interceptor from this client and adds its own.
            loadHeaderFromCache();

            // Rewrites the Cache-Control of each network response to a max-age and max-stale of
            // 2592000 seconds (30 × 86,400, i.e. 30 days). The client's Cache then keeps responses
            // however the server marked them, and hasCache can find them later.
            mReWriteCacheControlInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Add max age header for cache
                    Response originalResponse = chain.proceed(chain.request());

                    return originalResponse.newBuilder()
                            .header("Cache-Control", String.format("max-age=%d, only-if-cached, max-stale=%d", 2592000, 2592000))
                            .build();
                }
            };

            // Registered as a network interceptor, so it sees only responses that came over the
            // network, before the cache stores them.
            mHttpClient.networkInterceptors().add(mReWriteCacheControlInterceptor);

            // Retrofit gets the mutable ValredorNetUrl rather than a fixed string, plus fastjson
            // converters; the response converter's type field is what getType later reads by
            // reflection.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mValredorNetUrl)
                    .client(mHttpClient)
                    .addConverterFactory(FastjsonConverterFactory.create())
                    .build();
            mClient = mRetrofit.create(ValredorAPI.class);
        }

        public void refreshNetUrl() {
            String netUrl = SCNetUrl.SCURL_BASEIP + "/";
            this.mValredorNetUrl.setNetUrl(netUrl);
        }

        /**
         * Finds every user marked IsLogin in the local database and, for each, every SCHeaderModel
         * whose Syb_operatorCode equals that user's id, calling setHeader on each in turn. Each
         * setHeader replaces the previous interceptor, so the last header found wins; with no
         * match the default interceptor stays.
         */
        private void loadHeaderFromCache() {
            SCUserModelDao mUserDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();
            List<SCUserModel> userList = mUserDao.queryBuilder().where(SCUserModelDao.Properties.IsLogin.eq(true)).list();
            for (int i = 0; i < userList.size(); i++) {
                SCUserModel model = userList.get(i);
                if (model == null) {
                    continue;
                }
                SCHeaderModelDao mHeaderModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCHeaderModelDao();
                List<SCHeaderModel> modelList = mHeaderModelDao.queryBuilder().where(SCHeaderModelDao.Properties.Syb_operatorCode.eq(model.getUserId())).list();
                if (modelList == null) {
                    continue;
                }
                for (int j = 0; j < modelList.size(); j++) {
                    SCHeaderModel hModel = modelList.get(j);
                    setHeader(hModel);
                }
            }
        }

        /**
         * Swaps in a new application interceptor bound to scHeaderModel. The model is captured by
         * reference and read through its getters on every request, so later changes to that object
         * reach later requests without another setHeader call.
         */
        public void setHeader(SCHeaderModel scHeaderModel) {
            if (mHeaderInterceptor != null) {
                mHttpClient.interceptors().remove(mHeaderInterceptor);
            }
            mHeaderInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder reqBuilder = chain.request().newBuilder();
                    // Copy every non-null field of the header model into a request header via its getter
                    try{
                        // Each declared field name is capitalized to find its getter; for example,
                        // a field token is read with getToken() and sent as header token. Null
                        // values are skipped. The catch blocks sit outside the loop, so the first
                        // field without a matching public getter ends it, keeping only headers
                        // added before that field.
                        Field[] fields = scHeaderModel.getClass().getDeclaredFields();
                        for(Field field : fields){
                            String name = field.getName();
                            name = name.substring(0, 1).toUpperCase() + name.substring(1);
                            Method method = scHeaderModel.getClass().getMethod("get" + name);
                            Object value = method.invoke(scHeaderModel);
                            if (value == null) {
                                continue;
                            }
                            // header() replaces any earlier value with the same name instead of
                            // adding a second one.
                            reqBuilder.header(field.getName().toString(), value.toString());
                        }
                    } catch(NoSuchMethodException e) {
                    } catch(IllegalAccessException e) {
                    } catch(IllegalArgumentException e) {
                    } catch(InvocationTargetException e) {
                    }
                    // FORCE_NETWORK sends every request to the server even when a cached copy
                    // exists; cached copies are read only through this class's own helpers.
                    Request request = reqBuilder.cacheControl(CacheControl.FORCE_NETWORK).build();
                    return chain.proceed(request);
                }
            };
            mHttpClient.interceptors().add(mHeaderInterceptor);
        }

        /**
         * Chooses where the result comes from. LOCALONLY: a GET is answered from disk or fails
         * with code 1000, while other methods still go to the server. SERVERONLY: online requests
         * are enqueued; offline, a GET falls back to the cache or fails with 1005, and other
         * methods fail with 1005. LOCALANDSERVER: a cached result is delivered first when present,
         * and the request is then always enqueued, so onSuccess can be called twice. Any other
         * style, null included, throws IllegalArgumentException.
         */
        private <T> void processValredorCall(Call<T> call, SCResultInterface scResultInterface, SCEnum.STYLE_GETDATA style) {
            CustomCallback<T> customCallback = generateCustomCallback(scResultInterface);
            // The Request is rebuilt without executing the call, so its method can be checked and
            // its URL matched to a cache key.
            Request request = buildRequestFromCall(call);
            if (style == SCEnum.STYLE_GETDATA.LOCALONLY) {
                if (request.method().equals("GET")) {
                    T res = hasCache(request) ? getLocalFromCache(request, call) : null;
                    if (res instanceof SCResponseModel) {
                        // A cached result is delivered synchronously on the calling thread with a
                        // default success and no extra data, whereas enqueued calls report through
                        // the custom callback.
                        scResultInterface.onSuccess(((SCResponseModel) res).getSyb_data(), SCSuccess.defaultSuccess(), null);
                    } else {
                        SCError mScError = new SCError(1000, SCConstants.SCErrorCode.get(1000).toString(), "", "");
                        scResultInterface.onFailure(null, mScError, null);
                    }
                } else {
                    call.enqueue(customCallback);
                }
            } else if (style == SCEnum.STYLE_GETDATA.SERVERONLY) {
                if (!SCUtil.isNetworkConnected(mContext)) {
                    if (request.method().equals("GET")) {
                        T res = hasCache(request) ? getLocalFromCache(request, call) : null;
                        if (res instanceof SCResponseModel) {
                            scResultInterface.onSuccess(((SCResponseModel) res).getSyb_data(), SCSuccess.defaultSuccess(), null);
                        } else {
                            SCError mScError = new SCError(1005, SCConstants.SCErrorCode.get(1005).toString(), "", "");
                            scResultInterface.onFailure(null, mScError, null);
                        }
                    } else {
                        SCError mScError = new SCError(1005, SCConstants.SCErrorCode.get(1005).toString(), "", "");
                        scResultInterface.onFailure(null, mScError, null);
                    }
                } else {
                    call.enqueue(customCallback);
                }
            } else if (style == SCEnum.STYLE_GETDATA.LOCALANDSERVER) {
                if (hasCache(request)) {
                    T res = getLocalFromCache(request, call);
                    if (res != null && res instanceof SCResponseModel) {
                        // The callback is enabled in both branches whenever a cache entry exists,
                        // whether or not it parsed; the same callback is then enqueued for the
                        // server result.
                        customCallback.setEnableCallback(true);
                        scResultInterface.onSuccess(((SCResponseModel) res).getSyb_data(), SCSuccess.defaultSuccess(), null);
                    } else {
                        customCallback.setEnableCallback(true);
                    }
                }
                call.enqueue(customCallback);
            } else {
                throw new IllegalArgumentException("Illegal get data style");
            }
        }

        /**
         * Reads the cached text for the request's URL and parses it with fastjson into the call's
         * declared response type. Any parse exception yields null, which callers treat as having
         * no cached data.
         */
        public <T> T getLocalFromCache(Request request, Call<T> call) {
            String response = getResponseStr(request.urlString());
            T res = null;
            try {
                res = JSON.parseObject(response, getType(call));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return res;
        }

        private String getResponseStr(String url) {
            return getCachedString(url);
        }

        // Rebuilds the okhttp Request of a retrofit call through its private fields
        private Request buildRequestFromCall(Call baseCall) {
            Request request = null;
            try {
                Field delegateField = baseCall.getClass().getDeclaredField("delegate");
                delegateField.setAccessible(true);
                Object trueCall = delegateField.get(baseCall);
                Field argsField = trueCall.getClass().getDeclaredField("args");
                argsField.setAccessible(true);
                Object[] args = (Object[])argsField.get(trueCall);
                Field requestField = trueCall.getClass().getDeclaredField("requestFactory");
                requestField.setAccessible(true);
                Object reqFactory = requestField.get(trueCall);
                Method createMethod = reqFactory.getClass().getDeclaredMethod("create", Object[].class);
                createMethod.setAccessible(true);
                // The args array is wrapped in an Object[] so that invoke passes it as the single
                // varargs parameter instead of spreading its elements.
                request = (Request)createMethod.invoke(reqFactory, new Object[]{ args });
            } catch (Exception e) {}
            return request;
        }

        // Reads the response type from the call's converter through its private fields
        private Type getType(Call baseCall) {
            Type rclass = null;
            try {
                Field delegateField = baseCall.getClass().getDeclaredField("delegate");
                delegateField.setAccessible(true);
                Object trueCall = delegateField.get(baseCall);
                Field typeField = trueCall.getClass().getDeclaredField("responseConverter");
                typeField.setAccessible(true);
                Object convertObj = typeField.get(trueCall);
                Field rtypeField = convertObj.getClass().getDeclaredField("type");
                rtypeField.setAccessible(true);
                rclass = (Type)rtypeField.get(convertObj);
            } catch (Exception e) {}
            return rclass;
        }

        private <T> CustomCallback<T> generateCustomCallback(SCResultInterface mResultInterface) {
            return new CustomCallback<>(mResultInterface);
        }

        /**
         * Opens a separate DiskLruCache over the client's cache directory and looks up the entry
         * keyed by the MD5 hex of the request URL, the same key form getFromCache uses. 201105 and
         * 2 are passed as the version and values per entry, matching those in getFromCache. The
         * handle and snapshot are closed before returning, so this only reports whether the entry
         * is present.
         */
        public boolean hasCache(Request request) {
            DiskLruCache cache = DiskLruCache.create(FileSystem.SYSTEM, mContext.getCacheDir(), 201105, 2, (long)2e7);
            String key;
            boolean flag = false;
            try {
                cache.flush();
                key = Util.md5Hex(request.urlString());
                flag = false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            try {
                DiskLruCache.Snapshot ss = cache.get(key);
                flag = ss != null;
                Util.closeQuietly(ss);
            } catch (IOException e) {
            } finally {
                Util.closeQuietly(cache);
            }

            return flag;
        }

        /**
         * Returns a stream over value index 1 of the cached entry for url, or null when there is
         * no entry or the lookup throws. Closing the returned stream also closes the snapshot.
         */
        public FilterInputStream getFromCache(String url) throws Exception {
            FilterInputStream is = null;
            DiskLruCache cache = DiskLruCache.create(FileSystem.SYSTEM, mContext.getCacheDir(), 201105, 2, (long)2e7);
            cache.flush();
            String key = Util.md5Hex(url);
            final DiskLruCache.Snapshot snapshot;
            try {
                snapshot = cache.get(key);
                if (snapshot == null) {
                    return is;
                }
            } catch (IOException e) {
                return is;
            } finally {
                Util.closeQuietly(cache);
            }
            Source source = snapshot.getSource(1);
            BufferedSource buffer = Okio.buffer(source);
            is = new FilterInputStream(buffer.inputStream()) {
                @Override public void close() throws IOException {
                    snapshot.close();
                    super.close();
                }
            };
            return is;
        }

        /**
         * Reads the whole cached stream and joins its lines with no separator; for example, the
         * lines {"a": and 1} become {"a":1}. If opening fails, or getFromCache returns null so the
         * Scanner constructor throws, the result is an empty string.
         */
        private String getCachedString(String url) {
            Scanner sc = null;
            try {
                sc = new Scanner(getFromCache(url));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            StringBuilder total = new StringBuilder();
            while (sc.hasNext()) {
                String line = sc.nextLine();
                if (line != null) {
                    total.append(line);
                } else {
                    break;
                }

            }
            sc.close();
            return total.toString();
        }
    }
    /**
     * Base URL whose value can change after Retrofit is built. url() parses the current string
     * each time it is asked, and HttpUrl.parse returns null for a string that is not a valid http
     * or https URL.
     */
    final class ValredorNetUrl implements BaseUrl {
        private String mNetUrl;
        public String getNetUrl() {
            return mNetUrl;
        }

        public void setNetUrl(String mNetUrl) {
            this.mNetUrl = mNetUrl;
        }

        public ValredorNetUrl(String url) {
            this.mNetUrl = url;
        }
        @Override
        public HttpUrl url() {
            return HttpUrl.parse(mNetUrl);
        }
    }
}
