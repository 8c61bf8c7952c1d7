package com.d2c.d2c_alfa_sdk.bean;

import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;

/**
 * Body of the car-certification submit. The confirm screen fills it, in constructor order, from
 * the queried CertificationInfoResponse: vin, vehicle type, bind type, nickname, engine id,
 * plate number, driving-licence registration time and the reseller block.
 */
public class AuthRequest {

    private String vin;
    private String vehicleType;
    private String bindType;
    private String carNick;
    private String engineId;
    private String plateNumber;
    private String drivingLicenseRegTime;
    private CertificationInfoResponse.ResellerBean reseller;

    public AuthRequest(String vin, String vehicleType, String bindType, String carNick, String engineId, String plateNumber, String drivingLicenseRegTime, CertificationInfoResponse.ResellerBean reseller) {
        this.vin = vin;
        this.vehicleType = vehicleType;
        this.bindType = bindType;
        this.carNick = carNick;
        this.engineId = engineId;
        this.plateNumber = plateNumber;
        this.drivingLicenseRegTime = drivingLicenseRegTime;
        this.reseller = reseller;
    }
}
