/*
 * Holds the most recent driving-behavior configuration in one process-wide instance, so that
 * screens can read the boundary, curfew, speed and valet settings without passing them along. The
 * setEntity overloads load it from a full response, from its data part or from a bare config,
 * while the per-list setters replace single parts. The getters never return null: a missing value
 * yields a new empty list or a new default object that is not stored.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.manager;

import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorValetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.MyTimeCommonCheckUtil;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one instance exists, reached through getInstance; the private constructor blocks direct
 * creation.
 */
public class BehaviorInfoManager {

    /**
     * Marked volatile so that a thread reading it outside the lock sees either null or a fully
     * built instance, which the double-checked locking in getInstance relies on.
     */
    private static volatile  BehaviorInfoManager instance = null;

    public static BehaviorInfoManager getInstance() {
        // The first check skips the lock once the instance exists, so later calls don't
        // synchronize.
        if (instance == null) {
            synchronized (BehaviorInfoManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new BehaviorInfoManager();
                }
            }
        }
        return instance;
    }
    /**
     * Set only by the two setEntity overloads that take a response or a BehaviorInfoEntity; the
     * ConfigBean overload and the single-list setters leave it as it was.
     */
    private BehaviorInfoEntity.ConfigBean  mConfigBean;
    private List<BehaviorBoundaryEntity> boundaryEntity;
    private List<BehaviorCurfewEntity> curfewEntity;
    private List<BehaviorSpeedEntity> speedEntity;
    private BehaviorValetEntity valetEntity;
    private BehaviorInfoManager(){

    }

    /**
     * Each level of the response is null-checked, and if any level is null nothing changes and the
     * earlier state stays.
     */
    public void setEntity(BaseResponse<BehaviorInfoEntity> baseEntity){
        if (baseEntity != null){
            if (baseEntity.getData() != null){
                if (baseEntity.getData().getConfig() != null){
                    // The stored bean is the same object that receives the derived time lists
                    // below, so getBehaviorConfig later returns it with those lists filled in.
                    mConfigBean = baseEntity.getData().getConfig();
                    boundaryEntity = baseEntity.getData().getConfig().getBoundary();
                    // Each time list is built from the list read just before it, so each read has
                    // to come before its matching setter call.
                    baseEntity.getData().getConfig().setBoundaryTimeList(MyTimeCommonCheckUtil.getBounaryWeekSetTimeList(boundaryEntity));
                    curfewEntity = baseEntity.getData().getConfig().getCurfew();
                    baseEntity.getData().getConfig().setCurfewTimeList(MyTimeCommonCheckUtil.getCurfewWeekSetTimeList(curfewEntity));
                    speedEntity = baseEntity.getData().getConfig().getSpeed();
                    baseEntity.getData().getConfig().setSpeedTimeList(MyTimeCommonCheckUtil.getSpeedWeekSetTimeList(speedEntity));
                    valetEntity = baseEntity.getData().getConfig().getValet();

                }

            }
        }
    }
    /**
     * Does the same work as the response overload, one level down, for callers that already hold
     * the data object.
     */
    public void setEntity(BehaviorInfoEntity  baseEntity){


        if (baseEntity != null){
            if (baseEntity.getConfig() != null){
                mConfigBean = baseEntity.getConfig();
                boundaryEntity = baseEntity.getConfig().getBoundary();
                baseEntity.getConfig().setBoundaryTimeList(MyTimeCommonCheckUtil.getBounaryWeekSetTimeList(boundaryEntity));
                curfewEntity = baseEntity.getConfig().getCurfew();
                baseEntity.getConfig().setCurfewTimeList(MyTimeCommonCheckUtil.getCurfewWeekSetTimeList(curfewEntity));
                speedEntity = baseEntity.getConfig().getSpeed();
                baseEntity.getConfig().setSpeedTimeList(MyTimeCommonCheckUtil.getSpeedWeekSetTimeList(speedEntity));
                valetEntity = baseEntity.getConfig().getValet();
            }
        }
    }

    /**
     * Replaces only the four parts, leaving mConfigBean and the derived time lists as they were;
     * getBehaviorConfig therefore keeps returning the previously stored config.
     */
    public void setEntity(BehaviorInfoEntity.ConfigBean  baseEntity){


        if (baseEntity != null){
            boundaryEntity = baseEntity.getBoundary();
            curfewEntity = baseEntity.getCurfew();
            speedEntity = baseEntity.getSpeed();
            valetEntity = baseEntity.getValet();
        }
    }

    public BehaviorInfoEntity.ConfigBean getBehaviorConfig(){

        // A new empty ConfigBean is returned each time nothing has been loaded, so changes made to
        // it are not kept.
        if (mConfigBean == null){
            return new BehaviorInfoEntity.ConfigBean();
        }
        return mConfigBean;
    }
    public List<BehaviorBoundaryEntity> getBoundaryEntity() {
        // The empty list is new on each call and is not stored, so adding to it does not change
        // the manager's state; setBoundaryEntity must be used for that.
        if (boundaryEntity == null){
            return new ArrayList<>();
        }
       return boundaryEntity;
    }

    public void setBoundaryEntity(List<BehaviorBoundaryEntity> boundaryEntity) {
        this.boundaryEntity = boundaryEntity;
    }

    public List<BehaviorCurfewEntity> getCurfewEntity() {
        if (curfewEntity == null){
            return new ArrayList<>();
        }
        return curfewEntity;
    }

    public void setCurfewEntity(List<BehaviorCurfewEntity> curfewEntity) {
        this.curfewEntity = curfewEntity;
    }

    public List<BehaviorSpeedEntity> getSpeedEntity() {
        if (speedEntity == null){
            return new ArrayList<>();
        }
        return speedEntity;
    }

    public void setSpeedEntity(List<BehaviorSpeedEntity> speedEntity) {
        this.speedEntity = speedEntity;
    }

    /**
     * As with the lists, a default BehaviorValetEntity is created per call when none is stored,
     * and it is not kept.
     */
    public BehaviorValetEntity getValetEntity() {
        if (valetEntity == null){
            return new BehaviorValetEntity();
        }
        return valetEntity;
    }

    public void setValetEntity(BehaviorValetEntity valetEntity) {
        this.valetEntity = valetEntity;
    }
}
