/*
 * Gives the app one shared client for its backend API. Every MainService method here forwards its
 * arguments to a Retrofit proxy of that same interface and returns the proxy's RxJava Observable
 * without subscribing to it. The proxy comes from getService, which builds it from the retrofit
 * instance inherited from Zygote, so the HTTP details of each call are set by the annotations on
 * MainService, not by this class. getInstance creates a single MainCall bound to
 * ApiConst.getBaseUrl() and keeps it in a static field that later calls reuse. Only getCurCarImg
 * changes an argument before forwarding; the rest pass theirs through unchanged, so null or empty
 * values reach the request as given.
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
import com.d2c.d2c_alfa_sdk_library.net.Zygote;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class MainCall extends Zygote implements MainService {
    /**
     * Holds the shared instance once it has been created. Because the field is volatile, a thread
     * that reads a non-null value also sees the fields the constructor set, and the unlocked first
     * check in getInstance relies on this.
     */
    static volatile MainCall mainCall;

    /**
     * Returns the shared client and creates it on the first call. The base URL is read from
     * ApiConst only at that moment, so a different URL that ApiConst returns later never reaches
     * the cached instance; a client for another URL has to be built through the public
     * constructor.
     */
    public static MainCall getInstance() {
        if (null == mainCall) {
            // The null check runs before the lock and is repeated inside it.
            synchronized (MainCall.class) {
                // Two threads can both see null at the first check. Without this second check, the
                // thread that enters the lock second would replace the instance the first thread
                // built.
                if (null == mainCall) {
                    mainCall = new MainCall(ApiConst.getBaseUrl());
                }
            }
        }
        // Within this class the field is assigned only once, so later calls take the unlocked path
        // and return the same object.
        return mainCall;
    }

    /**
     * Passes the base URL up to Zygote, which provides the retrofit field that getService reads. A
     * client built directly through this constructor is separate from the one getInstance caches.
     */
    public MainCall(String baseUrl) {
        super(baseUrl);
    }

    /**
     * Asks Retrofit for an implementation of MainService each time it is called. No proxy is
     * cached here, so each forwarding method gets a fresh one. Because this method is protected, a
     * subclass can return another MainService, and every forwarding method would then use it.
     */
    protected MainService getService() {
        return retrofit.create(MainService.class);
    }

    @Override
    public Observable<BaseResponse<UserPostBean>> getUserInfo(EmptyPostEntity bean) {
        // The request is only described at this point: with Retrofit's RxJava adapter, nothing is
        // sent until a caller subscribes to the returned Observable, and this class never
        // subscribes.
        return getService().getUserInfo(bean);
    }

    @Override
    public Observable<BaseResponse<CarListResponse>> getCarList(int isHas) {
        // isHas is forwarded as a plain int. This class gives its values no meaning and does no
        // range check.
        return getService().getCarList(isHas);
    }

    @Override
    public Observable<BaseResponse<CarImgResponse>> getCurCarImg(String carId) {
        // Builds the forwarded string by plain concatenation. With a prefix of "/car/img/" and
        // carId "42", the proxy receives "/car/img/42". No separator is inserted between the two
        // parts, and a null carId is appended as the text "null".
        return getService().getCurCarImg(GetHostUtils.getCurCarImgUrl() + carId);
    }

    @Override
    public Observable<BaseResponse<ControlResponse>> controlCar(String vin, ControlRequest request) {
        // No state is kept between calls. Any id that a later call such as controlPolling needs
        // must be taken from this response and passed back by the caller.
        return getService().controlCar(vin, request);
    }

    @Override
    public Observable<BaseResponse<ControlPollingResponse>> controlPolling(String requestId) {
        return getService().controlPolling(requestId);
    }

    @Override
    public Observable<BaseResponse<FavoriteAddressResponse>> favoriteAddressCollect(String artificialIntelligence) {
        return getService().favoriteAddressCollect(artificialIntelligence);
    }

    @Override
    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdate() {
        return getService().carPositonUpdate();
    }

    @Override
    public Observable<BaseResponse<CarPositionUpdateResponse>> carPositonUpdatePolling(String requestId) {
        // Uses the same response type as carPositonUpdate, so one handler can process both. The
        // request id is not checked for null or emptiness here.
        return getService().carPositonUpdatePolling(requestId);
    }

    @Override
    public Observable<BaseResponse<CarLocationResponse>> carLocation() {
        // carLocation and getCarLocation take no arguments and return the same type, but they are
        // separate interface methods, and each keeps the mapping its own annotation gives.
        return getService().carLocation();
    }

    @Override
    public Observable<BaseResponse<Void>> deleteAddressCollect(DeleteCollectRequest request) {
        // The Void type argument leaves the response with no typed payload. Only the BaseResponse
        // wrapper carries usable information.
        return getService().deleteAddressCollect(request);
    }

    @Override
    public Observable<BaseResponse<HomeCompanyResponse>> commonlyAddress() {
        return getService().commonlyAddress();
    }

    @Override
    public Observable<BaseResponse<FavoriteAddressResponse>> addCollect(CollectRequest request) {
        return getService().addCollect(request);
    }

    @Override
    public Observable<BaseResponse<CollectResponse>> collectList(int pageParam, int pageSize) {
        // collectList and getCollectList both return CollectResponse for a page and a size.
        // Neither checks for zero or negative values.
        return getService().collectList(pageParam, pageSize);
    }

    @Override
    public Observable<BaseResponse<VehicleConditionResponse>> getHomeVehicleHealth() {
        // getHomeVehicleHealth, getVehicleHealth and getVehicleCondition all yield
        // VehicleConditionResponse. They differ only in which interface method they reach.
        return getService().getHomeVehicleHealth();
    }

    @Override
    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleHealth() {
        return getService().getVehicleHealth();
    }

    @Override
    public Observable<BaseResponse<HealthDeatilBean>> getVehicleHealthDetail(String vin, String requestId) {
        // Both arguments are Strings, so a call site that swaps vin and requestId still compiles.
        // The order has to match the interface method.
        return getService().getVehicleHealthDetail(vin, requestId);
    }

    @Override
    public Observable<BaseResponse<LatestOffRoadResponse>> getLatestOffRoad(String vin, String userId) {
        return getService().getLatestOffRoad(vin, userId);
    }

    @Override
    public Observable<BaseResponse<AllFlowResponse>> getFlows(String vin, String userId) {
        return getService().getFlows(vin, userId);
    }

    @Override
    public Observable<BaseResponse<MyProductResponse>> getMyProducts(String vin) {
        return getService().getMyProducts(vin);
    }

    /**
     * A raw BaseResponse declares no payload type, so callers get no compile-time type for
     * whatever body comes back.
     */
    @Override
    public Observable<BaseResponse> editOffRoadName(EditOffRoadNameRequest request) {
        return getService().editOffRoadName(request);
    }

    @Override
    public Observable<BaseResponse<FlowDetailResponse>> getFlowDetail(String flowId) {
        return getService().getFlowDetail(flowId);
    }

    @Override
    public Observable<BaseResponse<ProtocolResponse>> getUnicomFlowServiceProtocol(String accessToken) {
        // The access token is forwarded as given. This class neither stores nor refreshes it.
        return getService().getUnicomFlowServiceProtocol(accessToken);
    }

    @Override
    public Observable<BaseResponse<ProtocolResponse>> getUnicomFlowPrivacyPolicyProtocol(String accessToken) {
        return getService().getUnicomFlowPrivacyPolicyProtocol(accessToken);
    }

    @Override
    public Observable<BaseResponse<OrderInfoResponse>> getOrderInfo(String id) {
        return getService().getOrderInfo(id);
    }

    @Override
    public Observable<BaseResponse> makeInvoice(InvoiceRequest request) {
        return getService().makeInvoice(request);
    }

    @Override
    public Observable<BaseResponse<InvoiceInfoResponse>> getInvoiceInfo(String orderId) {
        return getService().getInvoiceInfo(orderId);
    }

    @Override
    public Observable<BaseResponse<InvoiceInfoResponse>> getCompletedInvoiceInfo(String orderId) {
        return getService().getCompletedInvoiceInfo(orderId);
    }

    @Override
    public Observable<BaseResponse<PayOrderResponse>> payOrder(PayOrderRequest request) {
        return getService().payOrder(request);
    }

    @Override
    public Observable<BaseResponse<CreateOrderResponse>> createOrder(CreateOrderRequest request) {
        return getService().createOrder(request);
    }

    @Override
    public Observable<BaseResponse> checkPayStatus(String orderId, String tbOrderId, String status) {
        // Three Strings are forwarded in the order orderId, tbOrderId, status. Any mix-up between
        // them is invisible to the compiler.
        return getService().checkPayStatus(orderId, tbOrderId, status);
    }

    @Override
    public Observable<BaseResponse<MyOrderListResponse>> getOrderList(int page, int limit) {
        // page and limit are not bounds-checked. Zero or negative values reach the request
        // unchanged.
        return getService().getOrderList(page, limit);
    }

    @Override
    public Observable<BaseResponse> cancelOrder(String id) {
        return getService().cancelOrder(id);
    }

    @Override
    public Observable<BaseResponse> delOrder(String orderCode) {
        return getService().delOrder(orderCode);
    }

    @Override
    public Observable<BaseResponse<PageBean<List<OffRoadPage>>>> getOffRoadList(int page, int pageSize, String vin, String userId) {
        // The payload type nests a List of OffRoadPage inside PageBean. Retrofit reads this
        // generic signature to pick how the body is converted, so changing it here or in the
        // interface changes deserialization.
        return getService().getOffRoadList(page, pageSize, vin, userId);
    }

    @Override
    public Observable<BaseResponse> deleteOffRoad(String vin, List<String> idList) {
        // The id list is forwarded as the same List reference. An empty list is not filtered out
        // and reaches the request as given.
        return getService().deleteOffRoad(vin, idList);
    }

    @Override
    public Observable<BaseResponse<OffRoadDetailBean>> offRoadDetail(String vin, String offRoadId, String userId) {
        return getService().offRoadDetail(vin, offRoadId, userId);
    }

    @Override
    public Observable<BaseResponse<CarDetailEntity>> getCarDetail(GetCarDetailPostEntity bean) {
        return getService().getCarDetail(bean);
    }

    @Override
    public Observable<BaseResponse> setCurrentCar(GetCarDetailPostEntity bean) {
        // setCurrentCar reuses the GetCarDetailPostEntity that getCarDetail takes, so a change to
        // that class affects both requests.
        return getService().setCurrentCar(bean);
    }

    @Override
    public Observable<BaseResponse<CarLocationResponse>> getCarLocation() {
        return getService().getCarLocation();
    }

    @Override
    public Observable<BaseResponse<CheckExistEntity>> checkExist() {
        return getService().checkExist();
    }

    @Override
    public Observable<BaseResponse> getMsgCount(String sendAssistMobile) {
        return getService().getMsgCount(sendAssistMobile);
    }

    @Override
    public Observable<BaseResponse<CarInfoDataEntity>> getCarInfo(Map<String, String> map) {
        // The map's entries are forwarded without copying or filtering. How its keys become
        // request fields is fixed by the annotation on the matching MainService method.
        return getService().getCarInfo(map);
    }

    @Override
    public Observable<BaseResponse<BindStatusEntity>> getBindStatus(BindStatusRequest request) {
        return getService().getBindStatus(request);
    }

    @Override
    public Observable<BaseResponse<CarCapacityResponse>> getCarByDin() {
        return getService().getCarByDin();
    }

    @Override
    public Observable<BaseResponse<ChargingInfoResponse>> getChargingInfo() {
        // The plain, PHEV2 and PHEV3 charging variants differ only in which interface method they
        // reach. Nothing here inspects the vehicle, so choosing the variant is left to the caller.
        return getService().getChargingInfo();
    }

    @Override
    public Observable<BaseResponse<ChargingInfoResponse>> getChargingInfoPHEV2() {
        return getService().getChargingInfoPHEV2();
    }

    @Override
    public Observable<BaseResponse<ChargingInfoResponse>> getChargingInfoPHEV3() {
        return getService().getChargingInfoPHEV3();
    }

    @Override
    public Observable<BaseResponse<RoOperateResponse>> immediateCharge(Map<String, String> request) {
        // Like the two PHEV variants below, this forwards a String map unchanged and returns
        // RoOperateResponse.
        return getService().immediateCharge(request);
    }

    @Override
    public Observable<BaseResponse<RoOperateResponse>> immediateChargePHEV2(Map<String, String> request) {
        return getService().immediateChargePHEV2(request);
    }

    @Override
    public Observable<BaseResponse<RoOperateResponse>> immediateChargePHEV3(Map<String, String> request) {
        return getService().immediateChargePHEV3(request);
    }

    @Override
    public Observable<BaseResponse<RoStateResponse>> getCommandStatusInfo(String requestId) {
        // The plain, PHEV2 and PHEV3 status queries share the RoStateResponse type with
        // getRoState, so one result handler can serve all four.
        return getService().getCommandStatusInfo(requestId);
    }

    @Override
    public Observable<BaseResponse<RoStateResponse>> getCommandStatusInfoPHEV2(String requestId) {
        return getService().getCommandStatusInfoPHEV2(requestId);
    }

    @Override
    public Observable<BaseResponse<RoStateResponse>> getCommandStatusInfoPHEV3(String requestId) {
        return getService().getCommandStatusInfoPHEV3(requestId);
    }

    @Override
    public Observable<BaseResponse<VehicleConditionResponse>> getVehicleCondition() {
        return getService().getVehicleCondition();
    }

    @Override
    public Observable<BaseResponse<RoOperateResponse>> getRoOperate(String type, ControlRequest request) {
        return getService().getRoOperate(type, request);
    }

    @Override
    public Observable<BaseResponse<RoOperateResponse>> getRoOperate2(String type, ControlRequest request) {
        // getRoOperate2 has the same signature as getRoOperate. The only difference between them
        // is the interface method each one targets.
        return getService().getRoOperate2(type, request);
    }

    @Override
    public Observable<BaseResponse<RoStateResponse>> getRoState(String operateNo) {
        return getService().getRoState(operateNo);
    }

    @Override
    public Observable<BaseResponse<RvsStateResponse>> getRvsState(String requestId) {
        return getService().getRvsState(requestId);
    }

    @Override
    public Observable<BaseResponse> startAuthorization(AuthorizeRequest request) {
        return getService().startAuthorization(request);
    }

    @Override
    public Observable<BaseResponse> cancelAuthorize(AuthorizeCancelRequest request) {
        return getService().cancelAuthorize(request);
    }

    @Override
    public Observable<BaseResponse<AuthorizeRecord>> getAuthHistory(AuthorizeCancelRequest request) {
        // The history query reuses AuthorizeCancelRequest as its argument type, so a change to
        // that class affects both cancelAuthorize and this call.
        return getService().getAuthHistory(request);
    }

    @Override
    public Observable<BaseResponse<ChargeScheduleResponse>> reservationCharging(ChargeScheduleRequest request) {
        // All three reservation variants take and return the same types. The caller decides which
        // one applies.
        return getService().reservationCharging(request);
    }

    @Override
    public Observable<BaseResponse<ChargeScheduleResponse>> reservationChargingPHEV2(ChargeScheduleRequest request) {
        return getService().reservationChargingPHEV2(request);
    }

    @Override
    public Observable<BaseResponse<ChargeScheduleResponse>> reservationChargingPHEV3(ChargeScheduleRequest request) {
        return getService().reservationChargingPHEV3(request);
    }

    @Override
    public Observable<BaseResponse<CertificationInfoResponse>> getCertificationInfo(Map<String, String> map) {
        return getService().getCertificationInfo(map);
    }

    @Override
    public Observable<BaseResponse<BehaviorInfoEntity>> getBehaviorInfo() {
        return getService().getBehaviorInfo();
    }

    @Override
    public Observable<BaseResponse<BehaviorSetResultEntity>> setBehaviorStatus(BehaviorSetEntity entity) {
        return getService().setBehaviorStatus(entity);
    }

    @Override
    public Observable<BaseResponse<BehaviorResultEntity>> getBehaviorStatusResult(String requestId) {
        // setBehaviorStatus returns its result object, while this method takes a bare request id.
        // Nothing here links the two; the caller has to pass the id.
        return getService().getBehaviorStatusResult(requestId);
    }

    @Override
    public Observable<BaseResponse<CollectResponse>> getCollectList(int page, int pageSize) {
        return getService().getCollectList(page, pageSize);
    }

    @Override
    public Observable<BaseResponse> deleteCollect(DeleteCollectRequest request) {
        // deleteCollect takes the same DeleteCollectRequest as deleteAddressCollect, but it
        // returns a raw BaseResponse instead of a Void payload.
        return getService().deleteCollect(request);
    }

    @Override
    public Observable<BaseResponse<SvlResponse>> getSvlMode() {
        return getService().getSvlMode();
    }

    @Override
    public Observable<BaseResponse<SvlPhoneResponse>> getSvlPhone(String vin) {
        return getService().getSvlPhone(vin);
    }

    @Override
    public Observable<BaseResponse<List<TripDateSelectionResponse>>> getTripDateSelection(String vin, String user_id, String device_code) {
        // The payload is a List of TripDateSelectionResponse. An empty list and a missing payload
        // are different cases for callers.
        return getService().getTripDateSelection(vin, user_id, device_code);
    }

    @Override
    public Observable<BaseResponse<TripSuggestResponse>> getTripAll(String vin, String date, String user_id, Map<String, Object> map) {
        // Mixes three positional Strings with an Object-valued map. The map's values are forwarded
        // with whatever runtime types the caller put in.
        return getService().getTripAll(vin, date, user_id, map);
    }

    @Override
    public Observable<BaseResponse<LastTripResponse>> getLastTrip(String vin, String user_id) {
        return getService().getLastTrip(vin, user_id);
    }

    @Override
    public Observable<BaseResponse<TripHighScoreResponse>> getHighScore(String vin, String user_id) {
        return getService().getHighScore(vin, user_id);
    }

    @Override
    public Observable<BaseResponse<DrivingScoreDayResponse>> getDayDrivingScoreTrip(String user_id, String vin, String device_code, Long start_date, Long end_date) {
        // The dates are boxed Long values, so null compiles and is forwarded as null. No check
        // here ensures that start_date is not after end_date.
        return getService().getDayDrivingScoreTrip(user_id, vin, device_code, start_date, end_date);
    }

    @Override
    public Observable<BaseResponse<ReportListBean>> getReportPageList(ReportListRequst map) {
        // Despite its parameter name, the argument is a ReportListRequst object, not a Map.
        return getService().getReportPageList(map);
    }

    @Override
    public Observable<BaseResponse<LatestReportResponse>> requestLatestReport(String vin, String user_id) {
        return getService().requestLatestReport(vin, user_id);
    }

    @Override
    public Observable<BaseResponse<List<TripDateSelectionEntity>>> getTripReportSelectedData(String vin, String user_id) {
        return getService().getTripReportSelectedData(vin, user_id);
    }

    @Override
    public Observable<BaseResponse<ReportDetailListResponse>> getReportDetailListData(Map<String, Object> map) {
        return getService().getReportDetailListData(map);
    }

    @Override
    public Observable<BaseResponse<ReportScoreResponse>> getReportScoreInfo(String user_id, String vin) {
        // The arguments come in the order user_id then vin, the reverse of requestLatestReport and
        // getHighScore. Both are Strings, so the compiler will not catch a swap.
        return getService().getReportScoreInfo(user_id, vin);
    }

    @Override
    public Observable<BaseResponse<VHRStatusResponse>> checkVHRStatus(String vin) {
        return getService().checkVHRStatus(vin);
    }

    @Override
    public Observable<BaseResponse<TripListResponse>> getTripList(Map<String, Object> map) {
        return getService().getTripList(map);
    }

    @Override
    public Observable<BaseResponse<ReportSettingResponse>> getReportSettingData(Map<String, Object> map) {
        return getService().getReportSettingData(map);
    }

    @Override
    public Observable<BaseResponse> updateAllReportSetting(Map<String, Object> map) {
        // updateAllReportSetting and updateReportSetting take the same Map type. Only the target
        // interface method tells them apart.
        return getService().updateAllReportSetting(map);
    }

    @Override
    public Observable<BaseResponse> updateReportSetting(Map<String, Object> map) {
        return getService().updateReportSetting(map);
    }

    @Override
    public Observable<BaseResponse<TripDetailResponse>> getTripDetail(String tripID, TripDetailRequest request) {
        // The trip id is forwarded separately from the request body, and neither is checked here.
        return getService().getTripDetail(tripID, request);
    }

    @Override
    public Observable<BaseResponse<PinGetParamsEntity>> getNewChallenge() {
        return getService().getNewChallenge();
    }

    @Override
    public Observable<BaseResponse<Void>> setPin(PinRequest request) {
        // setPin, resetPin and changePin share the PinRequest type and a Void payload. Which of
        // the three is called is the only difference between them here.
        return getService().setPin(request);
    }

    @Override
    public Observable<BaseResponse<Void>> resetPin(PinRequest request) {
        return getService().resetPin(request);
    }

    @Override
    public Observable<BaseResponse<Void>> changePin(PinRequest request) {
        return getService().changePin(request);
    }

    @Override
    public Observable<BaseResponse<VerifyEntity>> authenticate(VerifyPinPostEntity bean) {
        return getService().authenticate(bean);
    }

    @Override
    public Observable<BaseResponse<GetOldParamsEntity>> getOldChallenge() {
        return getService().getOldChallenge();
    }

    @Override
    public Observable<BaseResponse<VerificationCodeResponse>> resetPinSendVerificationCode(VerificationCodeRequest request) {
        return getService().resetPinSendVerificationCode(request);
    }

    @Override
    public Observable<BaseResponse<VerificationCodeResponse>> resetPinAgainSendVerificationCode() {
        // Takes no arguments. Whatever identifies the earlier request is not held by this class.
        return getService().resetPinAgainSendVerificationCode();
    }

    @Override
    public Observable<BaseResponse<SubmitVerificationCodeResponse>> resetPinSubmitVerificationCode(SubmitVerificationCodeRequest request) {
        return getService().resetPinSubmitVerificationCode(request);
    }

    @Override
    public Observable<BaseResponse> submitPushChannel(NotifyChannelData map) {
        // Despite its parameter name, the argument is a NotifyChannelData object. getPushChannel
        // returns the same type, so a value read there can be passed back here.
        return getService().submitPushChannel(map);
    }

    @Override
    public Observable<BaseResponse<NotifyChannelData>> getPushChannel() {
        return getService().getPushChannel();
    }

    @Override
    public Observable<BaseResponse<AuthDataBean>> summitCarInfo(AuthRequest request) {
        return getService().summitCarInfo(request);
    }

    @Override
    public Observable<BaseResponse<ProtocolResponse>> getPrivacyAgreementProtocol(String accessToken) {
        return getService().getPrivacyAgreementProtocol(accessToken);
    }

    @Override
    public Observable<SystemMessageResponse> getSystemMessage(String userId) {
        // This is the only method here whose Observable carries its response type directly instead
        // of wrapped in BaseResponse. Code that unwraps BaseResponse cannot be applied to it.
        return getService().getSystemMessage(userId);
    }

    @Override
    public Observable<BaseResponse<CallCenterPhoneResponse>> getCallCenterPhone() {
        return getService().getCallCenterPhone();
    }

    @Override
    public Observable<BaseResponse<SalesCodeResponse>> getSalesCode(String code) {
        // The code is forwarded as given, without trimming or validation.
        return getService().getSalesCode(code);
    }

}
