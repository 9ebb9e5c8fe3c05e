/*
 * Declares a Retrofit service interface. Each method maps to one HTTP call against a relative path
 * under services/RestServices/yundihealth, except the symptom image upload, which sends a
 * multipart request to FileUpLoadServlet. Retrofit builds the implementation from the annotations:
 * @Path values fill the braced segments, @Query arguments become query-string pairs, @Body objects
 * go through the converter configured on the Retrofit instance, and @PartMap entries become
 * multipart parts. Every method returns an unexecuted Call wrapping SCResponseModel, most of them
 * with a List payload, so the caller chooses between execute() and enqueue(). The methods share no
 * state, and no call order is required, though many list reads page with page and count.
 */
package com.valredor.sdk.api2;

import com.squareup.okhttp.RequestBody;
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

import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ValredorAPI {

    /**
     * 血糖等数据
     * @param glucoseModel
     * @return
     */
    @POST("services/RestServices/yundihealth/glucose")
    Call<SCResponseModel<List<SCGlucoseModel>>> addGlucose(@Body SCGlucoseModel glucoseModel);

    /**
     * 创建症状
     * @param basicSymptomsModel
     * @return
     */
    @POST("services/RestServices/yundihealth/basicsymptoms")
    Call<SCResponseModel<List<SCBasicSymptomsModel>>> addSymptomData(@Body SCBasicSymptomsModel basicSymptomsModel);

    /**
     * 删除BMI数据
     * @param weightType
     * @return
     */
    @DELETE("services/RestServices/yundihealth/bmi/{dataId}")
    Call<SCResponseModel> deleteBMI(@Path("dataId") String weightType);

    /**
     * 获取BMI历史详情
     * @param dataId
     * @return
     */
    @GET("services/RestServices/yundihealth/bmi/{dataId}")
    Call<SCResponseModel<List<SCBMIModel>>> getBmiHistoryDetail(@Path("dataId") String dataId);

    /**
     * 按时间段获取体重数据
     * @param userID
     * @param page
     * @param count
     * @param startTime
     * @param endTime
     * @return
     */
    @GET("services/RestServices/yundihealth/bmi")
    Call<SCResponseModel<List<SCBMIModel>>> getWeightList(@Query("userId") String userID,
                                                          @Query("page") int page,
                                                          @Query("count") int count,
                                                          @Query("startTime") String startTime,
                                                          @Query("endTime") String endTime);

    /**
     * 获取体重数据
     * @param userID
     * @param page
     * @param count
     * @return
     */
    @GET("services/RestServices/yundihealth/bmi")
    Call<SCResponseModel<List<SCBMIModel>>> getWeightList2(@Query("userId") String userID,
                                                           @Query("page") int page,
                                                           @Query("count") int count);

    /**
     * 获取消息
     * @param pid
     * @param format
     * @param page
     * @param count
     * @return
     */
    @GET("services/RestServices/yundihealth/messageCenter")
    Call<SCResponseModel<List<SCMessageModel>>> getNewMsg(@Query("personid") String pid, @Query("type") String format, @Query("page") int page, @Query("count") int count);

    /**
     * 获取用户的消息列表
     * @param userid
     * @param pageSize
     * @param pageNumb
     * @return
     */
    @GET("services/RestServices/yundihealth/messageCenter?")
    Call<SCResponseModel<List<SCMessageModel>>> getMessage(@Query("userid") String userid, @Query("page") int pageSize, @Query("count") int pageNumb);


    /**
     * 传图片到服务器
     * @param type
     */
    @Multipart
    @POST("FileUpLoadServlet?")
    Call<SCResponseModel<List<SCBasicAttachModel>>> uploadSymptomImage(@Query("uploadType") String type, @Query("basicSymptomsUserId") String userid, @PartMap Map<String, RequestBody> imageMap);

    /**
     * Reads the same SCBasicSymptomsModel records that addSymptomData posts, filtered by the
     * symptomsUserId key and paged with page and count. Image attachments for these records go
     * through uploadSymptomImage, keyed by basicSymptomsUserId rather than symptomsUserId, so the
     * two key names must not be unified.
     */
    @GET("services/RestServices/yundihealth/basicsymptoms")
    Call<SCResponseModel<List<SCBasicSymptomsModel>>> getSymptomData(@Query("symptomsUserId") String userId, @Query("page") int page, @Query("count") int count);

    /**
     * The query key is UserId with a capital U, unlike the userId used elsewhere in this
     * interface. Query names are sent exactly as written, so renaming it changes what the server
     * receives. The health sub-path returns SCGeneralSymptomsModel rather than the basic symptom
     * model.
     */
    @GET("services/RestServices/yundihealth/basicsymptoms/health")
    Call<SCResponseModel<List<SCGeneralSymptomsModel>>> getGeneralSymptomData(@Query("UserId") String userId);
    /**
     * 获取广告
     * @param str
     * @return
     */
    @GET("services/RestServices/yundihealth/messageCenter/advert?")
    Call<SCResponseModel<List<SCAdvertisementModel>>> getAdvertisement(@Query("comcode") String str);

    /**
     * Despite the get prefix, this sends a PUT with an SCModifyTaskModel body. The id argument
     * fills the {Id} placeholder, whose name must match the annotation value "Id" exactly,
     * including case. For example, id "42" gives services/RestServices/yundihealth/taskInfo/42,
     * and Retrofit URL-encodes the value by default. The reply carries the task as SCTaskModel
     * entries.
     */
    @PUT("services/RestServices/yundihealth/taskInfo/{Id}")
    Call<SCResponseModel<List<SCTaskModel>>> getTaskAssgin(@Path("Id") String id, @Body SCModifyTaskModel modifyTask);

    /**
     * 获取任务处理人信息
     * @param id
     * @param name
     * @param phoneNumber
     * @param page
     * @param count
     * @return
     */
    @GET("services/RestServices/yundihealth/taskInfo/getStaff")
    Call<SCResponseModel<List<SCStaffInfoModel>>> getTaskStaffInfo(@Query("taskId") String id, @Query("staffName") String name, @Query("phoneNumber") String phoneNumber, @Query("page") int page, @Query("count") int count);

    /**
     * 获取血压控制方案信息
     * @param id
     * @param page
     * @param count
     * @return
     */
    @GET("services/RestServices/yundihealth/pressureControl")
    Call<SCResponseModel<List<SCPressureControlModel>>> getPressureControlScheme(@Query("userId") String id, @Query("page") int page, @Query("count") int count);

    /**
     *  获取已购买的服务数据
     * @param userId
     * @param page
     * @param count
     * @return
     */
    @GET("services/RestServices/yundihealth/orderManage?")
    Call<SCResponseModel<List<SCPurchseServiceModel>>> getPurchasedService(@Query("userId") String userId, @Query("page") int page, @Query("count") int count);

    /**
     * 修改血压状态
     * @param id
     * @param model
     * @return
     */
    @PUT("services/RestServices/yundihealth/pressureControl/{pressureControlId}")
    Call<SCResponseModel<List<SCPressureControlModel>>> modifyPressureMonitorStatus(@Path("pressureControlId") String id, @Body SCPressureControlModel model);

    /**
     * 添加方案数据
     * @param model
     * @return
     */
    @POST("services/RestServices/yundihealth/pressureControl")
    Call<SCResponseModel<List<SCPressureControlModel>>> addPressureControlScheme(@Body SCPressureControlModel model);

    /**
     * 修改病例信息
     * @param id
     * @param id2
     * @param medicalRecord
     * @return
     */
    @POST("services/RestServices/yundihealth/medicalRecord/UpdateMedicalRecordStatus")
    Call<SCResponseModel<List<SCMedicalRecordModel>>> modifyHealthReportStatus(@Query("medicalRecordId") String id,@Query("personId") String id2, @Body SCMedicalRecordModel medicalRecord);

    /**
     * 获取健康管理师的信息
     * @param doctorPersonId
     * @return
     */
    @GET("services/RestServices/yundihealth/staffs/{pid}")
    Call<SCResponseModel<List<SCStaffModel>>> getStaffInfo(@Path("pid") String doctorPersonId);

    /**
     * 发送转诊
     * @param object
     * @return
     */
    @POST("services/RestServices/yundihealth/medicalScheme/setTransferStatus")
    Call<SCResponseModel> forwardScheme(@Body Object object);

    /**
     * 拒绝方案
     * @param object
     * @return
     */
    @POST("services/RestServices/yundihealth/medicalScheme/setRejectStatus")
    Call<SCResponseModel> rejectScheme(@Body Object object);

    /**
     * 更新患者基本信息
     * @param uid
     * @param object
     * @return
     */
    @PUT("services/RestServices/yundihealth/users/{uid}")
    Call<SCResponseModel<List<SCUserModel>>> modifyUserBasicInfo(@Path("uid") String uid, @Body Object object);

    /**
     * A GET on the same users/{uid} path that modifyUserBasicInfo PUTs to, so these two methods
     * form the read and write pair for one user resource. Both return SCUserModel lists, which
     * lets a caller refresh local state from either response.
     */
    @GET("services/RestServices/yundihealth/users/{uid}")
    Call<SCResponseModel<List<SCUserModel>>> getUserInfo(@Path("uid") String uid);

    /**
     * Marks a booking as finished by POSTing the whole SCAppointmentModel to a fixed action path
     * instead of PUTting to an id path. The booking to act on must therefore be identified inside
     * the body. getAppointmentCanel follows the same pattern for takeOffBooking.
     */
    @POST("services/RestServices/yundihealth/booking/finishBooking")
    Call<SCResponseModel<List<SCAppointmentModel>>> addFinishAppointment(@Body SCAppointmentModel model);

    /**
     * The Java names are swapped against their query keys: the pageSize argument is sent as page
     * and pageNumb as count, exactly as in getMessage, so callers must pass the page index first.
     * Because null String queries are dropped, a caller can filter by personId, userId,
     * bookingStatus or userName alone by passing null for the rest.
     */
    @GET("services/RestServices/yundihealth/booking?")
    Call<SCResponseModel<List<SCAppointmentModel>>> getAppointment(@Query("personId") String personId,
                                                                  @Query("userId") String userId,
                                                                  @Query("bookingStatus") String bookingStatus,
                                                                  @Query("userName") String userName,
                                                                  @Query("page") int pageSize,
                                                                  @Query("count") int pageNumb);

    /**
     * POSTs an SCAddEaseFriendModel and expects a list of the same model type back, so the server
     * echoes the created link in the response data.
     */
    @POST("services/RestServices/yundihealth/ease/addEaseFriend")
    Call<SCResponseModel<List<SCAddEaseFriendModel>>> addEaseFriend(@Body SCAddEaseFriendModel addEaseFriendModel);

    /**
     * medicalId and medicaltype are ints, so both are always sent, with no null to drop them. The
     * argument named medicautType is sent under the lower-case key medicaltype. As in
     * getAppointment, pageSize goes to page and pageNumb to count. The result uses
     * SCStaffInfoModel, the same staff type that getTaskStaffInfo returns.
     */
    @GET("services/RestServices/yundihealth/medicalScheme/getdoctorlist")
    Call<SCResponseModel<List<SCStaffInfoModel>>> getReviewDoctor(@Query("medicalId") int medicalId,
                                                                  @Query("medicaltype") int medicautType,
                                                                  @Query("page") int pageSize,
                                                                  @Query("count") int pageNumb);

    /**
     * 获取血压监测方案
     * @param userId
     * @param page
     * @param count
     * @return
     */
    @GET("services/RestServices/yundihealth/pressureMonitorScheme")
    Call<SCResponseModel<List<SCPressureMonitorSchemeModel>>> getPressureMonitorScheme(@Query("userId") String userId,
                                                                                       @Query("page") int page,
                                                                                       @Query("count") int count);

    /**
     * 修改血压监测信息
     * @param v
     * @param model
     * @return
     */
    @PUT("services/RestServices/yundihealth/pressureMonitorScheme/{monitorSchemeId}")
    Call<SCResponseModel<List<SCPressureMonitorSchemeModel>>> modifyPressureMonitorScheme(@Path("monitorSchemeId") String v,
                                                                                           @Body SCPressureMonitorSchemeModel model);

    /**
     * 修改血糖信息
     * @param v
     * @param model
     * @return
     */
    @PUT("services/RestServices/yundihealth/glucoseControl/{glucoseControlId}")
    Call<SCResponseModel<List<SCGlucoseControlModel>>> modifyGlucoseControlScheme(@Path("glucoseControlId") String v,
                                                                                          @Body SCGlucoseControlModel model);

    /**
     *  创建血压监测方案
     * @param model
     * @return
     */
    @POST("services/RestServices/yundihealth/pressureMonitorScheme")
    Call<SCResponseModel<List<SCPressureMonitorSchemeModel>>> addPressureMonitorScheme(@Body SCPressureMonitorSchemeModel model);

    /**
     * Despite the get prefix, this is a POST that cancels a booking through the takeOffBooking
     * action path. The full SCAppointmentModel travels in the body, so it must carry whatever
     * identifies the booking, and the reply returns the affected appointments.
     */
    @POST("services/RestServices/yundihealth/booking/takeOffBooking")
    Call<SCResponseModel<List<SCAppointmentModel>>> getAppointmentCanel(@Body SCAppointmentModel model);

    /**
     * 获取Ease数据列表
     * @param ids
     * @param page
     * @param count
     * @return
     */
    @GET("services/RestServices/yundihealth/ease/list")
    Call<SCResponseModel<List<SCEaseModel>>> getEaseData(@Query("ids") String ids,
                                                         @Query("page") int page,
                                                         @Query("count") int count);

    /**
     * 获取服务人员列表
     * @param serviceProductId
     * @param comCode
     * @param page
     * @param count
     * @return
     */
    @GET("services/RestServices/yundihealth/booking/getServicePeople")
    Call<SCResponseModel<List<SCStaffServiceModel>>> getServiceStaffList(@Query("serviceProductId") String serviceProductId, @Query("comcode") String comCode, @Query("page") int page, @Query("count") int count);

    /**
     * Lists bookings for one personId and bookingStatus on the getDoctorBooking sub-path. Unlike
     * getAppointment, it has no userId or userName filter, and its page and count argument names
     * match their query keys directly. The result shares SCAppointmentModel with the other booking
     * calls, so one adapter can render either list.
     */
    @GET("services/RestServices/yundihealth/booking/getDoctorBooking")
    Call<SCResponseModel<List<SCAppointmentModel>>> getReservationServiceData(@Query("personId") String personId,
                                                                              @Query("bookingStatus") String bookingStatus,
                                                                              @Query("page") int page,
                                                                              @Query("count") int count);

    /**
     * 获取用药提醒
     * @param userid
     * @param page
     * @param count
     * @param remindFlag
     * @return
     */
    @GET("services/RestServices/yundihealth/Medicalremind" + "?")
    Call<SCResponseModel<List<SCMedicineReminderModel>>> getMedicineReminder(@Query("userId") String userid, @Query("page") int page, @Query("count") int count, @Query("remindFlag") int remindFlag);

}
