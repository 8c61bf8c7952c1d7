/*
 * Declares, as a Retrofit interface, the HTTP calls the SDK makes to its app access layer: vehicle
 * status and remote control, charging, trips and reports, PINs, orders, favourites and account
 * data. Each method maps one annotated verb and path, plus headers, query values or a body, to a
 * request, and Retrofit builds the implementation at runtime. Each method returns an RxJava
 * Observable, which with Retrofit's RxJava call adapter sends its request only when subscribed.
 * All results but getSystemMessage arrive inside BaseResponse. Vehicle and user identity travel
 * mostly as vin, uin, din or platformResponseId headers, and several paths are declared more than
 * once with different result types.
 */
package com.d2c.d2c_alfa_sdk.net;

import com.d2c.d2c_alfa_sdk.bean.AuthDataBean;
import com.d2c.d2c_alfa_sdk.bean.AuthRequest;
import com.d2c.d2c_alfa_sdk.bean.AuthorizeRecord;
import com.d2c.d2c_alfa_sdk.bean.BindStatusEntity;
import com.d2c.d2c_alfa_sdk.bean.BindStatusRequest;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.CarImgResponse;
import com.d2c.d2c_alfa_sdk.bean.CarInfoDataEntity;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleRequest;
import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleResponse;
import com.d2c.d2c_alfa_sdk.bean.CheckExistEntity;
import com.d2c.d2c_alfa_sdk.bean.DrivingScoreDayResponse;
import com.d2c.d2c_alfa_sdk.bean.EmptyPostEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.GetOldParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.HealthDeatilBean;
import com.d2c.d2c_alfa_sdk.bean.LastTripResponse;
import com.d2c.d2c_alfa_sdk.bean.LatestOffRoadResponse;
import com.d2c.d2c_alfa_sdk.bean.NotifyChannelData;
import com.d2c.d2c_alfa_sdk.bean.OffRoadDetailBean;
import com.d2c.d2c_alfa_sdk.bean.OffRoadPage;
import com.d2c.d2c_alfa_sdk.bean.PageBean;
import com.d2c.d2c_alfa_sdk.bean.PinGetParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinRequest;
import com.d2c.d2c_alfa_sdk.bean.ReportListBean;
import com.d2c.d2c_alfa_sdk.bean.ReportListRequst;
import com.d2c.d2c_alfa_sdk.bean.RoOperateResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.bean.RvsStateResponse;
import com.d2c.d2c_alfa_sdk.bean.SubmitVerificationCodeRequest;
import com.d2c.d2c_alfa_sdk.bean.SubmitVerificationCodeResponse;
import com.d2c.d2c_alfa_sdk.bean.SystemMessageResponse;
import com.d2c.d2c_alfa_sdk.bean.TripDateSelectionEntity;
import com.d2c.d2c_alfa_sdk.bean.TripDateSelectionResponse;
import com.d2c.d2c_alfa_sdk.bean.TripHighScoreResponse;
import com.d2c.d2c_alfa_sdk.bean.TripSuggestResponse;
import com.d2c.d2c_alfa_sdk.bean.UserPostBean;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.bean.VerificationCodeRequest;
import com.d2c.d2c_alfa_sdk.bean.VerificationCodeResponse;
import com.d2c.d2c_alfa_sdk.bean.VerifyEntity;
import com.d2c.d2c_alfa_sdk.bean.VerifyPinPostEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.home.request.AuthorizeCancelRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.AuthorizeRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.CollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.CreateOrderRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.DeleteCollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.EditOffRoadNameRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.InvoiceRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.PayOrderRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.TripDetailRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.AllFlowResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarCapacityResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ControlPollingResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ControlResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CreateOrderResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FavoriteAddressResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FlowDetailResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.HomeCompanyResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.InvoiceInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.LatestReportResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PayOrderResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ProtocolResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportDetailListResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportScoreResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportSettingResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SalesCodeResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SvlPhoneResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SvlResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.TripDetailResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.TripListResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.VHRStatusResponse;
import com.d2c.d2c_alfa_sdk.ui.message.response.CallCenterPhoneResponse;
import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.user.response.MyOrderListResponse;
import com.d2c.d2c_alfa_sdk.ui.user.response.MyProductResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MainService {

    /**
     * 通用流程接口
     */
    //1.汽车状态查询
    @GET("/alfa_app_access_layer/v1/tsp/vf/status")
    Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(@Header("platformResponseId") String platformResponseId);

    //2.汽车更新
    @GET("/alfa_app_access_layer/v1/tsp/vf/update")
    Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate();

    /**
     * 用户信息相关接口
     */
    //8.获取TAN号码
    @GET("/alfa_app_access_layer/v1/tsp/tan/number")
    Observable<BaseResponse<CallCenterPhoneResponse>> getCallCenterPhone();

    //10.获取账号信息
    @POST("/alfa_app_access_layer/v2/profile/personal_center/get_personal_info")
    Observable<BaseResponse<UserPostBean>> getUserInfo(@Body EmptyPostEntity emptyPostEntity);

    //11.获取UAC存储通道
    @POST("/alfa_app_access_layer/v2/profile/personal_center/get_push_channel")
    Observable<BaseResponse<NotifyChannelData>> getPushChannel();

    //12.提交UAC存储通道
    @POST("/alfa_app_access_layer/v2/profile/personal_center/submit_push_channel")
    Observable<BaseResponse> submitPushChannel(@Body NotifyChannelData notifyChannelData);

    //13.获取证件信息
    @POST("/alfa_app_access_layer/v1/iam_gateway/car_management/get_d2c_submit_carinfo")
    Observable<BaseResponse<CertificationInfoResponse>> getCertificationInfo(@Body Map<String, String> map);

    //107.获取消息未读数量
    @GET("/alfa_app_access_layer/v1/user/msg/count")
    Observable<BaseResponse> getMsgCount(@Query("uin") String uin);
    /**
     * 我的服务相关接口
     */
    //14.开始授权
    @POST("/alfa_app_access_layer/v2/iam_gateway/car_authorize/start_authorization")
    Observable<BaseResponse> startAuthorization(@Body AuthorizeRequest authorizeRequest);

    //15.取消授权
    @POST("/alfa_app_access_layer/v2/iam_gateway/car_authorize/cancel_authorization")
    Observable<BaseResponse> cancelAuthorize(@Body AuthorizeCancelRequest cancelRequest);

    //16.授权记录查询

    @POST("/alfa_app_access_layer/v2/iam_gateway/car_authorize/get_authorization_history")
    Observable<BaseResponse<AuthorizeRecord>> getAuthHistory(@Body AuthorizeCancelRequest cancelRequest);

    /**
     * 绑定车辆相关接口
     */
    //22.查询绑定状态
    @POST("/alfa_app_access_layer/v2/iam_gateway/car_management/get_bind_step_status")
    Observable<BaseResponse<BindStatusEntity>> getBindStatus(@Body BindStatusRequest request);

    //23.根据din查询业务类型
    @POST("/alfa_app_access_layer/v2/iam_gateway/get_vehicle_model/query_by_din")
    Observable<BaseResponse<CarCapacityResponse>> getCarByDin();

    //24.获取专业级信息
    @GET("/alfa_app_access_layer/v1/vehicle/info")
    Observable<BaseResponse<CarInfoDataEntity>> getCarInfo(@QueryMap Map<String, String> map);

    //获取车辆详情
    @POST("/alfa_app_access_layer/v2/iam_gateway/car_management/get_car_detail")
    Observable<BaseResponse<CarDetailEntity>> getCarDetail(@Body GetCarDetailPostEntity entity);

    //31.查询车辆列表
    @POST("/alfa_app_access_layer/v2/iam_gateway/car_management/get_all_car_status")
    Observable<BaseResponse<CarListResponse>> getCarList(@Header("needFlow") int needFlow);
    //32.设置默认车辆
    @POST("/alfa_app_access_layer/v2/iam_gateway/car_management/set_current_vehicle")
    Observable<BaseResponse> setCurrentCar(@Body GetCarDetailPostEntity map);
    //105.提交证件信息DL
    @POST("/alfa_app_access_layer/v2/iam_gateway/car_management/submit_carInfo_new")
    Observable<BaseResponse<AuthDataBean>> summitCarInfo(@Body AuthRequest authRequest);

    /**
     * 车辆状态相关接口
     */
    //33.锁车开车
    @POST("/alfa_app_access_layer/v1/tsp/ro/{type}")
    Observable<BaseResponse<ControlResponse>> controlCar(@Path("type") String type, @Body ControlRequest request);
    //34.汽车控制状态查询Polling
    @GET("/alfa_app_access_layer/v1/tsp/ro/status")
    Observable<BaseResponse<ControlPollingResponse>> controlPolling(@Header("platformResponseId") String platformResponseId);

    //35.汽车锁开关状态查询
    @GET("/alfa_app_access_layer/v1/tsp/ro/status")
    Observable<BaseResponse<RoStateResponse>> getRoState(@Header("platformResponseId") String platformResponseId);

    //36.汽车即时控制
    @POST("/alfa_app_access_layer/v1/tsp/ro/{type}")
    Observable<BaseResponse<RoOperateResponse>> getRoOperate(@Path("type") String type, @Body ControlRequest request);

    @POST("/alfa_app_access_layer/v1/tsp/ro2/{type}")
    Observable<BaseResponse<RoOperateResponse>> getRoOperate2(@Path("type") String type, @Body ControlRequest request);

    //37.汽车实时状态查询
    @GET("/alfa_app_access_layer/v1/tsp/rvs/rvs")
    Observable<BaseResponse<RvsStateResponse>> getRvsState(@Header("vin") String vin);

    //45.车辆位置查询
    @GET("/alfa_app_access_layer/v1/tsp/vf/location")
    Observable<BaseResponse<CarLocationResponse>> carLocation();

    /**
     * Issues exactly the same GET as carLocation, with no parameters and the same
     * CarLocationResponse type, so the two are interchangeable. No argument selects a vehicle, so
     * the call itself carries no vehicle identifier.
     */
    @GET("/alfa_app_access_layer/v1/tsp/vf/location")
    Observable<BaseResponse<CarLocationResponse>> getCarLocation();

    //65.添加收藏
    @POST("/alfa_app_access_layer/v1/tsp/vf/favorite_address/add")
    Observable<BaseResponse<FavoriteAddressResponse>> addCollect(@Body CollectRequest request);

    //66.删除收藏
    @POST("/alfa_app_access_layer/v1/tsp/vf/favorite_address/delete")
    Observable<BaseResponse> deleteCollect(@Body DeleteCollectRequest request);

    //67.批量删除收藏地址
    @POST("/alfa_app_access_layer/v1/tsp/vf/favorite_address/delete")
    Observable<BaseResponse<Void>> deleteAddressCollect(@Body DeleteCollectRequest request);

    //68.收藏列表
    @GET("/alfa_app_access_layer/v1/tsp/vf/favorite_address/list")
    Observable<BaseResponse<CollectResponse>> getCollectList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Sends the same request as getCollectList. Both ints go out as query values in declaration
     * order, so pageNum 2 and pageSize 20 yield favorite_address/list?pageNum=2&pageSize=20. Being
     * primitives, they can never be null, so both values are always present; whether pages count
     * from 0 or 1 is the server's rule.
     */
    @GET("/alfa_app_access_layer/v1/tsp/vf/favorite_address/list")
    Observable<BaseResponse<CollectResponse>> collectList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
    //69.模糊搜索收藏列表
    @GET("/alfa_app_access_layer/v1/tsp/vf/favorite_address")
    Observable<BaseResponse<FavoriteAddressResponse>> favoriteAddressCollect(@Query("name") String name);
    //70.家&公司收藏列表
    @GET("/alfa_app_access_layer/v1/tsp/vf/commonly_address")
    Observable<BaseResponse<HomeCompanyResponse>> commonlyAddress();

    //71.补能
    @POST("/alfa_app_access_layer/v1/tsp/phev/charge")
    Observable<BaseResponse<RoOperateResponse>>  immediateCharge(@Body Map<String,String> map);
    /**
     * Charging command on the phev2 variant of the charge path. It takes the same free-form String
     * map body and yields the same RoOperateResponse as immediateCharge and immediateChargePHEV3,
     * so only the path segment tells the three apart. The map's keys are not checked here;
     * whatever the caller puts in is serialized as the body by the converter of the Retrofit
     * instance.
     */
    @POST("/alfa_app_access_layer/v1/tsp/phev2/charge")
    Observable<BaseResponse<RoOperateResponse>>  immediateChargePHEV2(@Body Map<String,String> map);
    /**
     * Third of the charge calls, differing from the other two only in the phev3 segment. All three
     * accept the same body type, so a caller switching variants changes the method, not the map.
     */
    @POST("/alfa_app_access_layer/v1/tsp/phev3/charge")
    Observable<BaseResponse<RoOperateResponse>>  immediateChargePHEV3(@Body Map<String,String> map);

    //72.SVL模式查询
    @GET("/alfa_app_access_layer/v1/tsp/device_shadow/svl/mode")
    Observable<BaseResponse<SvlResponse>> getSvlMode();

    //73.获取SVL专线
    @GET("/alfa_app_access_layer/v1/tsp/svl/number")
    Observable<BaseResponse<SvlPhoneResponse>> getSvlPhone(@Header("brand") String brand);
    /**
     * 上午配置相关接口
     */
    //44.隐私协议
    @GET("/alfa_app_access_layer/v1/text_configuration")
    Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(@Query("contentId") String contentId);

    //联通流量隐私政策，服务协议
    @GET("/alfa_app_access_layer/v1/text_configuration")
    Observable<BaseResponse<ProtocolResponse>> getUnicomFlowPrivacyPolicyProtocol(@Query("contentId") String contentId);

    /**
     * Third method on the text_configuration GET. All three send only a contentId query, so the
     * document returned depends solely on the contentId passed, not on which of the three methods
     * is called. A null contentId is dropped from the query string by Retrofit, leaving the
     * request with no contentId at all.
     */
    @GET("/alfa_app_access_layer/v1/text_configuration")
    Observable<BaseResponse<ProtocolResponse>> getUnicomFlowServiceProtocol(@Query("contentId") String contentId);
    /**
     * PIN相关接口
     */
    //75.设置PIN
    @POST("/alfa_app_access_layer/v2/account/pin/set_first")
    Observable<BaseResponse<Void>> setPin(@Body PinRequest request);
    //76.修改PIN
    @POST("/alfa_app_access_layer/v2/account/pin/edit_pin")
    Observable<BaseResponse<Void>> changePin(@Body PinRequest request);
    //82.重置PIN
    @POST("/alfa_app_access_layer/v2/account/pin/reset_pin")
    Observable<BaseResponse<Void>> resetPin(@Body PinRequest request);
    //83.重置PIN校验验证码
    @POST("/alfa_app_access_layer/v2/account/pin/submit_code")
    Observable<BaseResponse<SubmitVerificationCodeResponse>> resetPinSubmitVerificationCode(@Body SubmitVerificationCodeRequest request);
    //84.提交校验信息
    @POST("/alfa_app_access_layer/v2/account/pin/submit_info")
    Observable<BaseResponse<VerificationCodeResponse>> resetPinSendVerificationCode(@Body VerificationCodeRequest request);
    //85.重新获取验证码
    @POST("/alfa_app_access_layer/v2/account/pin/resend")
    Observable<BaseResponse<VerificationCodeResponse>> resetPinAgainSendVerificationCode();

    //86.V1-获取V1用pin码Challenge
    @POST("/alfa_app_access_layer/v2/account/pin/get_params")
    Observable<BaseResponse<GetOldParamsEntity>> getOldChallenge();

    //87.获取V2用pin码Challenge
    @POST("/alfa_app_access_layer/v2/account/pin/get_set_params")
    Observable<BaseResponse<PinGetParamsEntity>> getNewChallenge();

    //88.校验PIN码
    @POST("/alfa_app_access_layer/v2/account/pin/verify")
    Observable<BaseResponse<VerifyEntity>> authenticate(@Body VerifyPinPostEntity verifyPinPostEntity);

    //89.是否设置过PIN码
    @POST("/alfa_app_access_layer/v2/account/pin/check_exist")
    Observable<BaseResponse<CheckExistEntity>> checkExist();
    /**
     *生态卡相关接口
     */

    //52.订单详情查询
    @GET("/alfa_app_access_layer/v2/order/info")
    Observable<BaseResponse<OrderInfoResponse>> getOrderInfo(@Query("orderNum") String orderNum);

    //53.我的订单列表查询
    @GET("/alfa_app_access_layer/v2/my/order")
    Observable<BaseResponse<MyOrderListResponse>> getOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //59.创建订单
    @POST("/alfa_app_access_layer/v2/order/create")
    Observable<BaseResponse<CreateOrderResponse>> createOrder(@Body CreateOrderRequest createOrderRequest);

    //60.购买
    @POST("/alfa_app_access_layer/v2/order/pay")
    Observable<BaseResponse<PayOrderResponse>> payOrder(@Body PayOrderRequest request);

    //61.删除订单
    @DELETE("/alfa_app_access_layer/v2/order/delete")
    Observable<BaseResponse> delOrder(@Query("orderNum") String orderNum);

    //62.检查支付结果
    @GET("/alfa_app_access_layer/v2/order/pay_status_ack")
    Observable<BaseResponse> checkPayStatus(@Query("parentNum") String parentNum,@Query("orderNum") String orderNum,@Query("outTradeNum") String outTradeNum);

    //63.订单开票
    @POST("/alfa_app_access_layer/v2/order/invoice")
    Observable<BaseResponse> makeInvoice(@Body InvoiceRequest request);

    //64.查询我的产品
    @GET("/alfa_app_access_layer/v1/goods/findMyGoods")
    Observable<BaseResponse<MyProductResponse>> getMyProducts(@Query("user") String user);

    //77.取消订单
    @PUT("/alfa_app_access_layer/v2/order/cancel")
    Observable<BaseResponse> cancelOrder(@Query("parentNum") String parentNum);

    //78.已完成订单发票信息查询
    @GET("/alfa_app_access_layer/v2/order/invoice")
    Observable<BaseResponse<InvoiceInfoResponse>> getCompletedInvoiceInfo(@Query("parentNum") String parentNum);

    //车辆白名单状态查询
    @GET("/alfa_app_access_layer/v1/bss/app_vehicle_white")
    Observable<BaseResponse<VHRStatusResponse>> checkVHRStatus(@Query("vin") String vin);

    /**
     * 订单流程相关接口
     */
    //34.套餐推荐
    @GET("/alfa_app_access_layer/v1/goods/findGoods")
    Observable<BaseResponse<AllFlowResponse>> getFlows(@Query("type") String type,@Query("vin") String vin);
    //35.查询商品详情
    @GET("/alfa_app_access_layer/v1/goods/findGoodsInfo")
    Observable<BaseResponse<FlowDetailResponse>> getFlowDetail(@Query("goodsId") String type);

    //36.invoice HttpRequest
    @GET("/alfa_app_access_layer/v1/invoice/real_name_info")
    Observable<BaseResponse<InvoiceInfoResponse>> getInvoiceInfo(@Query("vin") String vin);

    /**
     * 消息相关接口
     */

    @GET
    Observable<SystemMessageResponse> getSystemMessage(@Url String url);

    //获取当前车辆图片
    @GET
    Observable<BaseResponse<CarImgResponse>> getCurCarImg(@Url String url);




    /**
     * 里程统计相关接口
     */


    @POST("/alfa_app_access_layer/v1/tsp/eco/tips/all")
    Observable<BaseResponse<TripSuggestResponse>> getTripAll(@Header("vin") String vin, @Header("uin") String uin, @Query("dateType") String dateType, @Body Map<String,Object> map);

    @GET("/alfa_app_access_layer/v1/tsp/eco/trip/dateSelection")
    Observable<BaseResponse<List<TripDateSelectionResponse>>> getTripDateSelection(@Header("vin") String vin, @Header("uin") String uin, @Query("type") String type);

    /**
     * Best-score lookup identified only by the vin and uin headers. With no query, path or body
     * values, the header pair alone selects the result.
     */
    @GET("/alfa_app_access_layer/v1/tsp/eco/trip/bestScore")
    Observable<BaseResponse<TripHighScoreResponse>> getHighScore(@Header("vin") String vin, @Header("uin") String uin);

    //最近一次行程
    @GET("/alfa_app_access_layer/v1/tsp/eco/trip/lastTrip")
    Observable<BaseResponse<LastTripResponse>> getLastTrip(@Header("vin") String vin, @Header("uin") String uin);

    /**
     * Same lastTrip GET as getLastTrip, read into ReportScoreResponse instead of LastTripResponse.
     * The headers are listed uin first here and vin first there, but Retrofit sends headers by
     * name, so for the same values both methods put the same request on the wire.
     */
    @GET("/alfa_app_access_layer/v1/tsp/eco/trip/lastTrip")
    Observable<BaseResponse<ReportScoreResponse>> getReportScoreInfo(@Header("uin") String uin, @Header("vin") String vin);


    /**
     * 车辆健康相关接口
     */
    //38.车辆健康查询(新)
    @GET("/alfa_app_access_layer/v1/tsp/sqdf/new_vehicle_condition")
    @Headers({"serviceNamme:VRC"})
    Observable<BaseResponse<VehicleConditionResponse>> getHomeVehicleHealth();

    @GET("/alfa_app_access_layer/v1/tsp/sqdf/new_vehicle_condition")
    Observable<BaseResponse<VehicleConditionResponse>> getVehicleHealth();

    //39.车辆健康查询(旧)
    @GET("/alfa_app_access_layer/v1/tsp/sqdf/new_vehicle_condition")
    Observable<BaseResponse<VehicleConditionResponse>> getVehicleCondition();

    //40.车辆健康查询详情
    /**
     * header:
     * color : yellow
     * field : DoorLock
     */
    @GET("/alfa_app_access_layer/v1/tsp/sqdf/sfs")
    Observable<BaseResponse<HealthDeatilBean>> getVehicleHealthDetail(@Header("color") String color, @Header("field") String field);
    /**
     * 驾驶报告相关接口
     */
    //赞分详情
    @GET("/alfa_app_access_layer/v1/tsp/eco/trip/{type}")
    Observable<BaseResponse<DrivingScoreDayResponse>> getDayDrivingScoreTrip(@Path("type") String type, @Header("vin") String vin, @Header("uin") String uin, @Query("startTime") Long startTime, @Query("endTime") Long endTime);

    /**
     * Returns selectable trip-report dates as a List of TripDateSelectionEntity. It sends the vin
     * header and a type query value but, unlike getTripDateSelection, no uin header.
     */
    @GET("/alfa_app_access_layer/v1/tsp/trip/report/selected")
    Observable<BaseResponse<List<TripDateSelectionEntity>>> getTripReportSelectedData(@Header("vin") String vin, @Query("type") String type);


    /**
     * 连续里程优化相关接口
     */

    @POST("/alfa_app_access_layer/v1/tsp/phev/charge/schedule")
    Observable<BaseResponse<ChargeScheduleResponse>>  reservationCharging(@Body ChargeScheduleRequest request);

    /**
     * phev2 version of the charge-schedule POST. It shares ChargeScheduleRequest and
     * ChargeScheduleResponse with reservationCharging and reservationChargingPHEV3, so a field
     * added to the request class reaches all three endpoints at once.
     */
    @POST("/alfa_app_access_layer/v1/tsp/phev2/charge/schedule")
    Observable<BaseResponse<ChargeScheduleResponse>>  reservationChargingPHEV2(@Body ChargeScheduleRequest request);

    /**
     * phev3 version of the same schedule call. As in the charge and status groups, the phev, phev2
     * and phev3 methods differ only in that path segment.
     */
    @POST("/alfa_app_access_layer/v1/tsp/phev3/charge/schedule")
    Observable<BaseResponse<ChargeScheduleResponse>>  reservationChargingPHEV3(@Body ChargeScheduleRequest request);


    //14.汽车充电状态信息查询
    @GET("/alfa_app_access_layer/v1/tsp/phev/status")
    Observable<BaseResponse<ChargingInfoResponse>>  getChargingInfo();

    /**
     * phev2 charging status, read into the same ChargingInfoResponse as getChargingInfo. Like its
     * siblings it takes no argument, so nothing in this call names the vehicle.
     */
    @GET("/alfa_app_access_layer/v1/tsp/phev2/status")
    Observable<BaseResponse<ChargingInfoResponse>>  getChargingInfoPHEV2();

    /**
     * phev3 charging status, converted exactly like the two methods above.
     */
    @GET("/alfa_app_access_layer/v1/tsp/phev3/status")
    Observable<BaseResponse<ChargingInfoResponse>>  getChargingInfoPHEV3();

    /**
     * Reports on an earlier phev command, which the request names only through the
     * platformResponseId header. The reply is read as RoStateResponse, the same type getRoState
     * uses for the ro status path. A null id makes Retrofit omit the header, so the server
     * receives no id to look up.
     */
    @GET("/alfa_app_access_layer/v1/tsp/phev/command/status")
    Observable<BaseResponse<RoStateResponse>> getCommandStatusInfo(@Header("platformResponseId") String platformResponseID);

    /**
     * phev2 counterpart, sending the id to the phev2 command-status path. It shares the
     * RoStateResponse type with both of its siblings.
     */
    @GET("/alfa_app_access_layer/v1/tsp/phev2/command/status")
    Observable<BaseResponse<RoStateResponse>> getCommandStatusInfoPHEV2(@Header("platformResponseId") String platformResponseID);

    /**
     * phev3 counterpart of the command-status query. The three differ in path only, so a status
     * check always goes to the variant the method names, whatever variant the id came from.
     */
    @GET("/alfa_app_access_layer/v1/tsp/phev3/command/status")
    Observable<BaseResponse<RoStateResponse>> getCommandStatusInfoPHEV3(@Header("platformResponseId") String platformResponseID);
    //车辆种类

    @GET("/alfa_app_access_layer/v1/vehicle/factory")
    Observable<BaseResponse<SalesCodeResponse>> getSalesCode(@Query("vin") String vin);

    /**
     * 行程报告相关接口
     */
    //52.查询行程报告列表(旧)
    @POST("/alfa_app_access_layer/v1/tsp/trip/report/page/list")
    Observable<BaseResponse<ReportDetailListResponse>> getReportDetailListData(@Body Map<String, Object> map);
    //53.修改行程报告设置(旧)
    @POST("/alfa_app_access_layer/v1/tsp/trip/report/setting")
    Observable<BaseResponse> updateReportSetting(@Body Map<String, Object> map);
    //54.修改行程报告设置(全)
    @POST("/alfa_app_access_layer/v1/tsp/trip/report/all/setting")
    Observable<BaseResponse> updateAllReportSetting(@Body Map<String, Object> map);
    //55.行程报告设置信息(旧)
    @POST("/alfa_app_access_layer/v1/tsp/trip/report/setting/info")
    Observable<BaseResponse<ReportSettingResponse>> getReportSettingData(@Body Map<String, Object> map);
    //56.行程报告列表

    @POST("/alfa_app_access_layer/v1/tsp/trip/index/page")
    Observable<BaseResponse<ReportListBean>> getReportPageList(@Body ReportListRequst map);

    //57.行程报告详情

    @POST("/alfa_app_access_layer/v1/tsp/trip/report/detail/info")
    Observable<BaseResponse<TripDetailResponse>> getTripDetail(@Header("din") String din,@Body TripDetailRequest reportPageListRequest);

    //59.查询行程报告列表（新旧）
    @POST("/alfa_app_access_layer/v1/tsp/trip/report/page/list")
    Observable<BaseResponse<TripListResponse>> getTripList(@Body Map<String,Object> map);

    //61.最新行程摘要信息
    @GET("/alfa_app_access_layer/v1/tsp/trip/report/index/page/summary/{tripId}")
    Observable<BaseResponse<LatestReportResponse>> requestLatestReport(@Header("vin") String vin, @Path("tripId") String tripId);

    //驾驶告警指令状态查询
    @GET("/alfa_app_access_layer/v1/tsp/da/command/status")
    Observable<BaseResponse<BehaviorResultEntity>> getBehaviorStatusResult(@Header("platformResponseId") String platformResponseID);

    /**
     * POST to the same da/config path that getBehaviorInfo reads with GET, so this call writes the
     * settings the other returns. The reply is converted to BehaviorSetResultEntity.
     * getBehaviorStatusResult, above, queries a command's status separately by its
     * platformResponseId header.
     */
    @POST("/alfa_app_access_layer/v1/tsp/da/config")
    Observable<BaseResponse<BehaviorSetResultEntity>> setBehaviorStatus(@Body BehaviorSetEntity entity);
    //情景告警
    @GET("/alfa_app_access_layer/v1/tsp/da/config")
    Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo();
    /**
     * 越野模式相关接口
     */
    //4.越野模式行程列表查询
    @GET("/alfa_app_access_layer/v1/off-road/trip/list")
    Observable<BaseResponse<PageBean<List<OffRoadPage>>>> getOffRoadList(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum, @Query("vin") String vin, @Query("uin") String uin);

    //5.越野模式行程详情
    @GET("/alfa_app_access_layer/v1/off-road/trip/detail")
    Observable<BaseResponse<OffRoadDetailBean>> offRoadDetail(@Query("vin") String vin, @Query("uin") String uin, @Query("tripId") String tripId);

    //6.越野模式行程删除
    @POST("/alfa_app_access_layer/v1/off-road/trip/del")
    Observable<BaseResponse> deleteOffRoad(@Header("vin") String vin, @Body List<String> trip_list);
    //7.越野模式编辑行程名称
    @POST("/alfa_app_access_layer/v1/off-road/trip/update/tripName")
    Observable<BaseResponse> editOffRoadName(@Body EditOffRoadNameRequest params);
    //最新行程
    @GET("/alfa_app_access_layer/v1/off-road/trip/latest")
    Observable<BaseResponse<LatestOffRoadResponse>> getLatestOffRoad(@Query("uin") String uin, @Query("vin") String vin);
}
