/*
 * Maps the capability reply for the car's model onto nested beans: the outer object holds one
 * VehicleModelServicesBean, which holds a ServiceBean per service code, each with a single on/off
 * flag. A caller reads one service by calling getVehicleModelServices, then the getter named after
 * the code, then getEnable. It must check each step for null, because the whole block or one
 * service's entry can be absent. The beans only store values; nothing here computes or validates.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

/**
 * The services the current car's model offers, as returned by the query-by-din call. Each
 * service comes as a block under its own key in vehicleModelServices; a missing block means the
 * model lacks that service.
 */
public class CarCapacityResponse {
    /**
     * Null when the reply carried no services block, so every capability check must start with a
     * null test here.
     */
    private VehicleModelServicesBean vehicleModelServices;

    public VehicleModelServicesBean getVehicleModelServices() {
        return vehicleModelServices;
    }

    public void setVehicleModelServices(VehicleModelServicesBean vehicleModelServices) {
        this.vehicleModelServices = vehicleModelServices;
    }

    /**
     * One block per service, keyed by the service code the backend uses (ORPPLUS is off-road,
     * VHR the health report, PARENT3 the parent modes).
     */
    public static class VehicleModelServicesBean {
        /**
         * Field names keep the exact spelling of the service codes, upper case and the underscore
         * in ADA_SQDF included, and the getters and setters repeat that spelling.
         */
        private ServiceBean PARENT3;
        /**
         * The four PHEV entries are separate keys, each with its own flag; ChargingInfoResponse
         * keeps a different plan shape for PHEVR2, PHEV2 and PHEV3 cars.
         */
        private ServiceBean PHEV;
        private ServiceBean PHEVR2;
        private ServiceBean PHEV2;
        private ServiceBean PHEV3;
        private ServiceBean RVS;
        private ServiceBean VHR;
        private ServiceBean SQDF;
        private ServiceBean ADA_SQDF;
        private ServiceBean VF;
        private ServiceBean TRIPREPORT;
        private ServiceBean ECOCOACHING20;
        private ServiceBean ORPPLUS;
        private ServiceBean RES;
        private ServiceBean RDL;
        private ServiceBean RHL;
        private ServiceBean ROLIGHTS;
        private ServiceBean ROTRUNKUNLOCK;

        /**
         * Returns null when the model lacks the parent modes, so call getEnable on the result only
         * after a null check; the same holds for every getter of this class.
         */
        public ServiceBean getPARENT3() {
            return PARENT3;
        }

        public void setPARENT3(ServiceBean PARENT3) {
            this.PARENT3 = PARENT3;
        }

        public ServiceBean getPHEV() {
            return PHEV;
        }

        public void setPHEV(ServiceBean PHEV) {
            this.PHEV = PHEV;
        }

        public ServiceBean getPHEVR2() {
            return PHEVR2;
        }

        public void setPHEVR2(ServiceBean PHEVR2) {
            this.PHEVR2 = PHEVR2;
        }

        public ServiceBean getPHEV2() {
            return PHEV2;
        }

        public void setPHEV2(ServiceBean PHEV2) {
            this.PHEV2 = PHEV2;
        }

        public ServiceBean getPHEV3() {
            return PHEV3;
        }

        public void setPHEV3(ServiceBean PHEV3) {
            this.PHEV3 = PHEV3;
        }

        public ServiceBean getRVS() {
            return RVS;
        }

        public void setRVS(ServiceBean RVS) {
            this.RVS = RVS;
        }

        public ServiceBean getVHR() {
            return VHR;
        }

        public void setVHR(ServiceBean VHR) {
            this.VHR = VHR;
        }

        public ServiceBean getSQDF() {
            return SQDF;
        }

        public void setSQDF(ServiceBean SQDF) {
            this.SQDF = SQDF;
        }

        public ServiceBean getADA_SQDF() {
            return ADA_SQDF;
        }

        public void setADA_SQDF(ServiceBean ADA_SQDF) {
            this.ADA_SQDF = ADA_SQDF;
        }

        public ServiceBean getVF() {
            return VF;
        }

        public void setVF(ServiceBean VF) {
            this.VF = VF;
        }

        public ServiceBean getTRIPREPORT() {
            return TRIPREPORT;
        }

        public void setTRIPREPORT(ServiceBean TRIPREPORT) {
            this.TRIPREPORT = TRIPREPORT;
        }

        public ServiceBean getECOCOACHING20() {
            return ECOCOACHING20;
        }

        public void setECOCOACHING20(ServiceBean ECOCOACHING20) {
            this.ECOCOACHING20 = ECOCOACHING20;
        }

        public ServiceBean getORPPLUS() {
            return ORPPLUS;
        }

        public void setORPPLUS(ServiceBean ORPPLUS) {
            this.ORPPLUS = ORPPLUS;
        }

        public ServiceBean getRES() {
            return RES;
        }

        public void setRES(ServiceBean RES) {
            this.RES = RES;
        }

        public ServiceBean getRDL() {
            return RDL;
        }

        public void setRDL(ServiceBean RDL) {
            this.RDL = RDL;
        }

        public ServiceBean getRHL() {
            return RHL;
        }

        public void setRHL(ServiceBean RHL) {
            this.RHL = RHL;
        }

        public ServiceBean getROLIGHTS() {
            return ROLIGHTS;
        }

        public void setROLIGHTS(ServiceBean ROLIGHTS) {
            this.ROLIGHTS = ROLIGHTS;
        }

        public ServiceBean getROTRUNKUNLOCK() {
            return ROTRUNKUNLOCK;
        }

        public void setROTRUNKUNLOCK(ServiceBean ROTRUNKUNLOCK) {
            this.ROTRUNKUNLOCK = ROTRUNKUNLOCK;
        }
    }

    /**
     * Whether the service is switched on for the model.
     */
    public static class ServiceBean {
        /**
         * Being a primitive, the flag is false until set, so an instance made without a value
         * reports the service as off; to a caller that checks for null and then this flag, a
         * missing block and a block holding false both mean the service is unavailable.
         */
        private boolean enable;

        public boolean getEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
