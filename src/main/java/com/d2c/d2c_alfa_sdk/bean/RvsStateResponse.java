package com.d2c.d2c_alfa_sdk.bean;

import java.util.List;

/**
 * Remote vehicle status. updateTime is boxed, so it is null when the answer has none. The
 * entries carry the raw signal values under their upper-case signal names.
 */
public class RvsStateResponse {

    private Long updateTime;
    private List<DataBean1> data;

    public Long getUpdateTime() {
        return updateTime;
    }

    public List<DataBean1> getData() {
        return data;
    }

    public static class DataBean1 {

        private int LOCKUNLOCKVEHICLESTS;
        private int ENGINESTS;
        private int REARTRUNKENABLELASTELSTS;

        public int getLOCKUNLOCKVEHICLESTS() {
            return LOCKUNLOCKVEHICLESTS;
        }

        public int getENGINESTS() {
            return ENGINESTS;
        }

        public int getREARTRUNKENABLELASTELSTS() {
            return REARTRUNKENABLELASTELSTS;
        }
    }
}
