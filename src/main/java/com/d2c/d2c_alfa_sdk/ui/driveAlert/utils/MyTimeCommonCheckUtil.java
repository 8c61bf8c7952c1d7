/*
 * Checks whether a behavior alert being edited has times that clash with the other alerts of its
 * category, and warns the user through dialogs. alertType 1, 2 and 3 select the speed, boundary
 * and curfew lists held by BehaviorInfoManager. getNewWeekSetTimeList and addToList expand each
 * alert's per-day times into millisecond slots dated within the current Monday-to-Sunday week. A
 * time that runs past midnight is split into a same-day part and a next-day part. The check
 * methods compare these slots with the category's slot list stored in the manager's behavior
 * config. The closeAnotherTime overloads switch clashing alerts off in the manager's shared entity
 * lists. handleDetailPageData runs the checks, shows an optional cross-midnight hint and a
 * conflict prompt, and then reports to an IBehaviorSetListener.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.utils;

import android.app.Activity;
import android.util.Log;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCheckBoxBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorTimeEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.interfaces.IBehaviorSetListener;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.home.base.BehaviorBaseBean;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Has no fields. Every method is static and reads or changes only its arguments or the
 * BehaviorInfoManager singleton.
 */
public class MyTimeCommonCheckUtil {

    /**
     * Checks entity before it is applied and calls the listener either directly or from a dialog's
     * confirm button. Cancelling the conflict dialog ends the flow without any listener call.
     */
    public static void handleDetailPageData(final Activity activity, final int alertType, final BehaviorBaseBean entity, int typeBehaviorAlert, final IBehaviorSetListener listener) {
        // typeBehaviorAlert is passed as the category selector (checkCurrentTimeIsPassBackList's
        // alertType) and alertType as its firstItemIndex argument.
        final List<BehaviorCommonTimeLongBean> behaviorCommonTimeLongBeanList = checkCurrentTimeIsPassBackList(entity, typeBehaviorAlert, alertType);
        if (behaviorCommonTimeLongBeanList != null && behaviorCommonTimeLongBeanList.size() > 0) {
            // Wraps the confirm/cancel conflict dialog in a CallbackHandler so the same dialog can
            // open either directly or from the cross-midnight hint's confirm button. The Callback
            // array is never read, so null is passed.
            final CallbackHandler dateConflictHandler = new CallbackHandler() {
                @Override
                public void handle(Callback[] methodCallbacks) throws IOException, UnsupportedCallbackException {
                    CustomeDialogUtils.showDialog(activity.getResources().getString(R.string.behavior_conflict_dialog_title),
                            activity.getResources().getString(R.string.behavior_conflict_dialog_content),
                            activity.getResources().getString(R.string.dialog_confirm),
                            activity.getResources().getString(R.string.common_cancel),
                            new GeneralHintDialog.OnClickRightListener() {
                                @Override
                                public void onClickRightListener() {
                                    // Only the confirm button hands the clashing stored slots back
                                    // to the listener.
                                    listener.onHaveAlertConflictHandle(behaviorCommonTimeLongBeanList);
                                }
                            }, new GeneralHintDialog.OnClickLeftListener() {
                                @Override
                                public void onClickLeftListener() {

                                }
                            }).show(activity.getFragmentManager(), "1111");
                }
            };

            // Only the first timing of the first day entry is tested for crossing midnight. Other
            // entries do not affect whether the hint appears.
            if (!DataUtil.isEmpty(entity.getTimes())
                    && entity.getTimes().get(0) != null
                    && !DataUtil.isEmpty(entity.getTimes().get(0).getTimings())
                    && isAcrossDay(entity.getTimes().get(0).getTimings().get(0))) {
                // Seven day entries are taken as the whole week. In that case no spill-over day is
                // unselected, so getWeekNeedHint would have nothing to list and would throw on its
                // empty buffer, and the hint is skipped.
                if (entity.getTimes().size() < 7) {
                    // The hint's single button leads on to the conflict dialog, so the user sees
                    // the cross-midnight hint first and the conflict prompt second.
                    CustomeDialogUtils.showDialog("提示",
                            String.format("设置的时间存在跨天，您可能在%1$s收到告警通知", getWeekNeedHint(createBehaviorCheckBoxBeanList(entity))),
                            activity.getResources().getString(R.string.dialog_confirm),
                            new GeneralHintDialog.OnClickRightListener() {
                                @Override
                                public void onClickRightListener() {
                                    try {
                                        // The catch is needed because CallbackHandler.handle
                                        // declares IOException and UnsupportedCallbackException.
                                        // Both are swallowed.
                                        dateConflictHandler.handle(null);
                                    } catch (IOException |UnsupportedCallbackException ignored) {
                                    }
                                }
                            }).show(activity.getFragmentManager(), "");
                } else {
                    try {
                        dateConflictHandler.handle(null);
                    } catch (IOException |UnsupportedCallbackException ignored) {
                    }
                }
            } else {
                try {
                    dateConflictHandler.handle(null);
                } catch (IOException |UnsupportedCallbackException ignored) {
                }
            }
        } else {
            // Same cross-midnight hint as above. Here its confirm goes straight to
            // onNoAlertConflictHandle because there is nothing to resolve.
            if (!DataUtil.isEmpty(entity.getTimes())
                    && entity.getTimes().get(0) != null
                    && !DataUtil.isEmpty(entity.getTimes().get(0).getTimings())
                    && isAcrossDay(entity.getTimes().get(0).getTimings().get(0))) {
                if (entity.getTimes().size() < 7) {
                    CustomeDialogUtils.showDialog("提示",
                            String.format("设置的时间存在跨天，您可能在%1$s收到告警通知", getWeekNeedHint(createBehaviorCheckBoxBeanList(entity))),
                            "确认",
                            new GeneralHintDialog.OnClickRightListener() {
                                @Override
                                public void onClickRightListener() {
                                    listener.onNoAlertConflictHandle();
                                }
                            }).show(activity.getFragmentManager(), "");
                } else {
                    listener.onNoAlertConflictHandle();
                }
            } else {
                listener.onNoAlertConflictHandle();
            }
        }
    }

    /**
     * Returns the stored slots of other, active alerts in the chosen category that overlap the
     * entity's slots on the same date. It returns null at the early exits below. An alertType
     * outside 1-3 leaves tempAllList empty and gives an empty list rather than null, so callers
     * treat both null and empty as no conflict, as handleDetailPageData does.
     */
    public static List<BehaviorCommonTimeLongBean> checkCurrentTimeIsPassBackList(BehaviorBaseBean entity, int alertType, int firstItemIndex) {
        List<BehaviorCommonTimeLongBean> tempCurrentList = getNewWeekSetTimeList(entity);
        List<BehaviorCommonTimeLongBean> tempAllList = new ArrayList<>();
        if (DataUtil.isEmpty(tempCurrentList)) {
            return null;
        } else {
            // A category with no entities in the manager, or no stored slots in the config,
            // returns null.
            if (alertType == 1) {
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity())
                        || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList())) {
                    return null;
                } else {
                    // For -2 and -1 the empty branches fall through to the comparison. For any
                    // other value, a category holding exactly one entity returns null before
                    // comparing. The boundary and curfew branches below apply the same rule.
                    if (firstItemIndex == -2) {

                    } else {
                        if (firstItemIndex == -1) {

                        } else {
                            if ((BehaviorInfoManager.getInstance().getSpeedEntity() != null
                                    && BehaviorInfoManager.getInstance().getSpeedEntity().size() == 1)) {
                                return null;
                            }
                        }
                    }
                    tempAllList = BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList();
                }
            } else if (alertType == 2) {
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity())
                        || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList())) {
                    return null;
                } else {
                    if (firstItemIndex == -2) {

                    } else {
                        if (firstItemIndex == -1) {

                        } else {
                            if ((BehaviorInfoManager.getInstance().getBoundaryEntity() != null
                                    && BehaviorInfoManager.getInstance().getBoundaryEntity().size() == 1)) {
                                return null;
                            }
                        }
                    }
                    tempAllList = BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList();
                }
            } else if (alertType == 3) {
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity())
                        || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList())) {
                    return null;
                } else {
                    if (firstItemIndex == -2) {

                    } else {
                        if (firstItemIndex == -1) {

                        } else {
                            if ((BehaviorInfoManager.getInstance().getCurfewEntity() != null
                                    && BehaviorInfoManager.getInstance().getCurfewEntity().size() == 1)) {
                                return null;
                            }
                        }
                    }
                    tempAllList = BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList();
                }
            }

            // Compares every stored slot with every slot of the entity. Stored slots with the
            // entity's own name are skipped, so an alert never clashes with its saved copy, and
            // inactive stored slots are ignored.
            List<BehaviorCommonTimeLongBean> behaviorCommonTimeLongBeanList = new ArrayList<>();
            for (BehaviorCommonTimeLongBean temp : tempAllList) {
                for (BehaviorCommonTimeLongBean tempCurrent : tempCurrentList) {
                    if (!temp.getName().equals(tempCurrent.getName()) && temp.isActive()) {
                        if (isTimeConflict(temp, tempCurrent)) {
                            // This drops a stored slot whose start and end already appear in the
                            // result, even when it belongs to a different alert name. It also
                            // stops one slot being added twice when it overlaps several current
                            // slots.
                            if (isCanAddToList(behaviorCommonTimeLongBeanList, temp.getStartTime(), temp.getEndTime())) {
                                behaviorCommonTimeLongBeanList.add(temp);
                            }
                        }
                    } else {
                        //同名或未激活的报警不做冲突检测
                        Log.d("TAG", "beahvior 工具类 时间检测冲突 不做处理 报警名称temp: " + temp.getName() + ""
                                + " ,tempCurrent: " + tempCurrent.getName() + ""
                                + " ,temp 是否已激活: " + temp.isActive());
                    }
                }
            }

            for (BehaviorCommonTimeLongBean temp : behaviorCommonTimeLongBeanList) {
                Log.d("TAG", "beahvior 工具类 checkCurrentTimeIsPassBackList name: " + temp.getName()
                        + " ,startTime: " + temp.getStartTime()
                        + " ,endTime: " + temp.getEndTime()
                        + " ,startTimeStr: " + temp.getStartTimeStr()
                        + " ,endTimeStr: " + temp.getEndTimeStr()
                );
            }

            // This can be empty. Only the early exits above return null.
            return behaviorCommonTimeLongBeanList;
        }
    }

    /**
     * Two slots clash only when their start strings share the date part (the text before the first
     * space, which is the yyyy-MM-dd written by addToList) and their millisecond ranges overlap
     * strictly. Example: 08:00-10:00 and 09:30-11:00 on one date clash. 08:00-10:00 and
     * 10:00-12:00 only touch: 08:00 < 12:00 holds, but 10:00 > 10:00 fails, so no clash is
     * reported.
     */
    public static boolean isTimeConflict(BehaviorCommonTimeLongBean temp, BehaviorCommonTimeLongBean tempCurrent) {
        String[] date1 = temp.getStartTimeStr().split(" ");
        String[] date2 = tempCurrent.getStartTimeStr().split(" ");
        String dateSaved = date1[0];
        String dateCurrent = date2[0];
        Log.d("TAG", "beahvior 工具类 dateSaved: " + dateSaved + " ,dateCurrent: " + dateCurrent);
        if (dateSaved.equals(dateCurrent)) {


            Log.d("TAG", "beahvior 工具类 执行判断冲突的日期 dateSaved: " + dateSaved + " ,dateCurrent: " + dateCurrent
                    + "\n已有数据名称: " + temp.getName() + ""
                    + " ,已有数据的startTime: " + temp.getStartTimeStr()
                    + " ,已有数据的endTime: " + temp.getEndTimeStr()
                    + " ,当前数据名称: " + tempCurrent.getName() + ""
                    + " ,当前设置数据的startTime: " + tempCurrent.getStartTimeStr()
                    + " ,当前设置数据的endTime: " + tempCurrent.getEndTimeStr()
            );

            if ((temp.getStartTime() < tempCurrent.getEndTime() && temp.getEndTime() > tempCurrent.getStartTime())) {
                Log.d("TAG", "beahvior 工具类 ===时间冲突了=== "
                        + "\n已有数据名称: " + temp.getName() + ""
                        + " ,已有数据的startTime: " + temp.getStartTimeStr()
                        + " ,已有数据的endTime: " + temp.getEndTimeStr()
                        + " ,当前数据名称: " + tempCurrent.getName() + ""
                        + " ,当前设置数据的startTime: " + tempCurrent.getStartTimeStr()
                        + " ,当前设置数据的endTime: " + tempCurrent.getEndTimeStr()
                );
                return true;
            }
        }
        return false;
    }

    /**
     * Flattens every active speed entity into week slots via getNewWeekSetTimeList. Inactive ones
     * add nothing, and a null or empty input gives an empty list, never null. closeAnotherTime
     * stores this result as the config's speed list, which is how a disabled alert drops out of
     * later checks.
     */
    public static List<BehaviorCommonTimeLongBean> getSpeedWeekSetTimeList(List<BehaviorSpeedEntity> speedList) {
        List<BehaviorCommonTimeLongBean> speedTimeList = new ArrayList<>();
        if (!DataUtil.isEmpty(speedList)) {
            for (BehaviorSpeedEntity temp : speedList) {
                if (!temp.isActive()) {
                    Log.d("TAG", "beahvior 工具类 转换数据 未激活, 不做处理 name: " + temp.getName());
                } else {
                    speedTimeList.addAll(getNewWeekSetTimeList(temp));
                }
            }
        }

        for (BehaviorCommonTimeLongBean longBean : speedTimeList) {
            Log.d("TAG", "beahvior 工具类 转换数据(总的数据集合) 处理后的数据 name: " + longBean.getName()
                    + " ,startTime: " + longBean.getStartTime()
                    + " ,endTime: " + longBean.getEndTime()
                    + " ,startTimeStr: " + longBean.getStartTimeStr()
                    + " ,endTimeStr: " + longBean.getEndTimeStr()
            );
        }
        return speedTimeList;
    }

    /**
     * Same flattening as getSpeedWeekSetTimeList, applied to boundary entities. Its result becomes
     * the config's boundary list in closeAnotherTime.
     */
    public static List<BehaviorCommonTimeLongBean> getBounaryWeekSetTimeList(List<BehaviorBoundaryEntity> boundaryList) {
        List<BehaviorCommonTimeLongBean> boundaryTimeList = new ArrayList<>();
        if (!DataUtil.isEmpty(boundaryList)) {
            for (BehaviorBoundaryEntity temp : boundaryList) {
                if (!temp.isActive()) {
                    Log.d("TAG", "beahvior 工具类 转换数据 未激活, 不做处理 name: " + temp.getName());
                } else {
                    boundaryTimeList.addAll(getNewWeekSetTimeList(temp));
                }
            }
        }

        for (BehaviorCommonTimeLongBean longBean : boundaryTimeList) {
            Log.d("TAG", "beahvior 工具类 转换数据(总的数据集合) 处理后的数据 name: " + longBean.getName()
                    + " ,startTime: " + longBean.getStartTime()
                    + " ,endTime: " + longBean.getEndTime()
                    + " ,startTimeStr: " + longBean.getStartTimeStr()
                    + " ,endTimeStr: " + longBean.getEndTimeStr()
            );
        }
        return boundaryTimeList;
    }

    /**
     * Same flattening as getSpeedWeekSetTimeList, applied to curfew entities. Its result becomes
     * the config's curfew list in closeAnotherTime.
     */
    public static List<BehaviorCommonTimeLongBean> getCurfewWeekSetTimeList(List<BehaviorCurfewEntity> curfewList) {
        List<BehaviorCommonTimeLongBean> curfewTimeList = new ArrayList<>();
        if (!DataUtil.isEmpty(curfewList)) {
            for (BehaviorCurfewEntity temp : curfewList) {
                if (!temp.isActive()) {
                    Log.d("TAG", "beahvior 工具类 转换数据 未激活, 不做处理 name: " + temp.getName());
                } else {
                    curfewTimeList.addAll(getNewWeekSetTimeList(temp));
                }
            }
        }

        for (BehaviorCommonTimeLongBean longBean : curfewTimeList) {
            Log.d("TAG", "beahvior 工具类 转换数据(总的数据集合) 处理后的数据 name: " + longBean.getName()
                    + " ,startTime: " + longBean.getStartTime()
                    + " ,endTime: " + longBean.getEndTime()
                    + " ,startTimeStr: " + longBean.getStartTimeStr()
                    + " ,endTimeStr: " + longBean.getEndTimeStr()
            );
        }
        return curfewTimeList;
    }

    /**
     * Reads start and end as HH:mm and returns true when the end comes earlier in the day than the
     * start. Examples: 22:00-06:00 gives 22 > 6, true. 08:30-08:10 has equal hours and 30 > 10,
     * true. 08:00-00:00 gives 8 > 0, true. 00:00-00:00 and 10:00-10:00 are equal, false. Minutes
     * are read only when the hours match.
     */
    public static boolean isAcrossDay(BehaviorTimeEntity.TimingsBean timingsBean) {
        String[] start = timingsBean.getStartTime().split(":");
        String[] end = timingsBean.getEndTime().split(":");
        if (getIntValue(start[0]) != getIntValue(end[0])) {
            if (getIntValue(start[0]) > getIntValue(end[0])) {
                return true;
            }
        } else {
            if (getIntValue(start[1]) > getIntValue(end[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty text counts as 0. Non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private static int getIntValue(String str) {
        if (DataUtil.isEmpty(str)) {
            return 0;
        } else {
            return Integer.parseInt(str);
        }
    }

    //将设置的时间区域按天分割之后，时间按照这种设置 7/1 08:20-14:00, 7/1 18:00-21:00
    public static List<BehaviorCommonTimeLongBean> getNewWeekSetTimeList(BehaviorBaseBean entity) {
        // Maps each day entry's name to 1 (MONDAY) through 7 (SUNDAY) and expands only its first
        // timing. Later timings of that entry, entries without timings and unrecognised day names
        // add nothing. Each slot takes the entity's name and active flag. Its dates fall in the
        // week containing the moment of the call, so lists built in different weeks carry
        // different dates.
        List<BehaviorCommonTimeLongBean> timeList = new ArrayList<>();
        List<BehaviorTimeEntity> entities = entity.getTimes();
        if (!DataUtil.isEmpty(entities)) {
            for (BehaviorTimeEntity temp : entities) {
                if (!DataUtil.isEmpty(temp.getTimings())) {
                    BehaviorTimeEntity.TimingsBean timingsBean = temp.getTimings().get(0);
                    //周一
                    if (temp.getDay().equals("MONDAY")) {
                        timeList.addAll(addToList(entity.getName(), entity.isActive(), 1, timingsBean));
                    } else if (temp.getDay().equals("TUESDAY")) {
                        timeList.addAll(addToList(entity.getName(), entity.isActive(), 2, timingsBean));
                    } else if (temp.getDay().equals("WEDNESDAY")) {
                        timeList.addAll(addToList(entity.getName(), entity.isActive(), 3, timingsBean));
                    } else if (temp.getDay().equals("THURSDAY")) {
                        timeList.addAll(addToList(entity.getName(), entity.isActive(), 4, timingsBean));
                    } else if (temp.getDay().equals("FRIDAY")) {
                        timeList.addAll(addToList(entity.getName(), entity.isActive(), 5, timingsBean));
                    } else if (temp.getDay().equals("SATURDAY")) {
                        timeList.addAll(addToList(entity.getName(), entity.isActive(), 6, timingsBean));
                    } else if (temp.getDay().equals("SUNDAY")) {
                        timeList.addAll(addToList(entity.getName(), entity.isActive(), 7, timingsBean));
                    }
                }
            }
        }

        for (BehaviorCommonTimeLongBean longBean : timeList) {
            Log.d("TAG", "beahvior 工具类 转换数据(单独处理) 处理后的数据 name: " + longBean.getName()
                    + " ,startTime: " + longBean.getStartTime()
                    + " ,endTime: " + longBean.getEndTime()
                    + " ,startTimeStr: " + longBean.getStartTimeStr()
                    + " ,endTimeStr: " + longBean.getEndTimeStr()
            );
        }
        return timeList;
    }

    /**
     * Turns one timing on weekday day (1-7) into one or two slots, each with text and millisecond
     * forms. Example: Friday (5) 22:00-06:00 crosses midnight, giving Friday 22:00 to Friday 23:59
     * and Saturday 00:00 to Saturday 06:00. Example: 08:20-14:00 does not cross, giving one Friday
     * slot.
     */
    public static List<BehaviorCommonTimeLongBean> addToList(String name,
                                                             boolean isActive,
                                                             int day,
                                                             BehaviorTimeEntity.TimingsBean bean) {
        List<BehaviorCommonTimeLongBean> beans = new ArrayList<>();
        if (isAcrossDay(bean)) {
            String start1 = getWeekSomeDayTime(day);
            String startStr = start1 + " " + bean.getStartTime();
            long timeStartLong = getTime(startStr);
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + day + " startDay: " + startStr
                    + " ,timeStartLong: " + timeStartLong
            );

            // The first part closes at 23:59 rather than midnight, so the day's last minute is
            // outside both parts.
            String startTimeStr1 = start1 + " 23:59";
            long endTimeStr1 = getTime(startTimeStr1);
            //比较之前是否已经有数据了
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + day + " end1: " + startTimeStr1
                    + " ,end1Long: " + endTimeStr1
            );
            // beans starts empty here, so this check always lets the first part in.
            if (isCanAddToList(beans, timeStartLong, endTimeStr1)) {
                beans.add(new BehaviorCommonTimeLongBean(
                        name,
                        isActive,
                        timeStartLong,
                        endTimeStr1,
                        startStr,
                        startTimeStr1));
            }

            String start2 = null;
            // Sunday (7) wraps to getWeekSomeDayTime(1), the Monday of the same week. A
            // Sunday-night spill-over is therefore dated six days earlier, not on the following
            // Monday, and is compared with this week's Monday slots.
            if (day != 7) {
                start2 = getWeekSomeDayTime(day + 1);
            } else {
                start2 = getWeekSomeDayTime(1);
            }
            // If the timing ends at 00:00 (for example 08:00-00:00, which isAcrossDay counts as
            // crossing), this part starts and ends at the same instant and has zero length.
            String endTimeStr2 = start2 + " 00:00";
            long startTimeLong2 = getTime(endTimeStr2);
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + day + " start2: " + endTimeStr2
                    + " ,start2Long: " + startTimeLong2
            );

            String endDay = start2 + " " + bean.getEndTime();
            long endTimeLong = getTime(endDay);
            if (isCanAddToList(beans, startTimeLong2, endTimeLong)) {
                //超过7天之后， 从星期一开始算起
                beans.add(new BehaviorCommonTimeLongBean(
                        name,
                        isActive,
                        startTimeLong2,
                        endTimeLong,
                        endTimeStr2,
                        endDay));
            }
            Log.d("TAG", "beahvior 工具类 转换数据 day 跨天" + day + " end2: " + endDay
                    + " ,end2Long: " + endTimeLong
            );
        } else {
            String start = getWeekSomeDayTime(day);
            String startDay = start + " " + bean.getStartTime();
            long timeStartLong = getTime(startDay);
            Log.d("TAG", "beahvior 工具类 转换数据 day 不跨天" + day + " startDay: " + startDay
                    + " ,timeStartLong: " + timeStartLong
            );

            String endDayTemp = start;
            // This is reached with an end of 00:00 only when the start is also 00:00, because any
            // later start makes isAcrossDay true. The slot then covers the whole day up to 00:00
            // of day + 1. For day 7 that is getWeekSomeDayTime(8), the next week's Monday, unlike
            // the wrap in the crossing branch.
            if (bean.getEndTime().equals("00:00")) {
                //结束时间如果是00:00，那么就按照到第二天算
                endDayTemp = getWeekSomeDayTime(day + 1);
            }
            String endDay = endDayTemp + " " + bean.getEndTime();
            long timeEndLong = getTime(endDay);
            Log.d("TAG", "beahvior 工具类 转换数据 day 不跨天" + day + " endDay: " + endDay
                    + " ,timeEndLong: " + timeEndLong
            );

            if (isCanAddToList(beans, timeStartLong, timeEndLong)) {
                beans.add(new BehaviorCommonTimeLongBean(
                        name,
                        isActive,
                        timeStartLong,
                        timeEndLong,
                        startDay,
                        endDay));
            }
        }

        return beans;
    }

    private static List<BehaviorCommonTimeLongBean> addAllToList(List<BehaviorCommonTimeLongBean> speedEntity, List<BehaviorCommonTimeLongBean> boundaryEntity) {
        if (DataUtil.isEmpty(speedEntity) && DataUtil.isEmpty(boundaryEntity)) {
            return speedEntity;
        } else if (DataUtil.isEmpty(speedEntity) && !DataUtil.isEmpty(boundaryEntity)) {
            return boundaryEntity;
        } else if (!DataUtil.isEmpty(speedEntity) && DataUtil.isEmpty(boundaryEntity)) {
            return speedEntity;
        } else {
            for (BehaviorCommonTimeLongBean temp : speedEntity) {
                for (BehaviorCommonTimeLongBean temp2 : boundaryEntity) {
                    if (temp.getStartTime() == temp2.getStartTime()
                            && temp.getEndTime() == temp2.getEndTime()
                            && temp.getName().equals(temp2.getName())) {
                        continue;
                    } else {
                        speedEntity.add(temp2);
                    }
                }
            }
            return speedEntity;
        }
    }

    /**
     * Returns the first stored slot from another, active alert of the category that overlaps any
     * of the entity's slots, or null if there is none. Unlike checkCurrentTimeIsPassBackList, it
     * has no same-date requirement and no firstItemIndex rule, and it compares millisecond values
     * only. An alertType outside 1-3 leaves tempAllList empty and returns null.
     */
    public static BehaviorCommonTimeLongBean checkCurrentTimeIsPass(BehaviorBaseBean entity, int alertType) {
        List<BehaviorCommonTimeLongBean> tempCurrentList = getNewWeekSetTimeList(entity);
        List<BehaviorCommonTimeLongBean> tempAllList = new ArrayList<>();
        if (DataUtil.isEmpty(tempCurrentList)) {
            return null;
        } else {
            if (alertType == 1) {
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity())
                        || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList())) {
                    return null;
                } else {
                    tempAllList = BehaviorInfoManager.getInstance().getBehaviorConfig().getSpeedTimeList();
                }
            } else if (alertType == 2) {
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity())
                        || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList())) {
                    return null;
                } else {
                    tempAllList = BehaviorInfoManager.getInstance().getBehaviorConfig().getBoundaryTimeList();
                }
            } else if (alertType == 3) {
                if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity())
                        || DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList())) {
                    return null;
                } else {
                    tempAllList = BehaviorInfoManager.getInstance().getBehaviorConfig().getCurfewTimeList();
                }
            }

            for (BehaviorCommonTimeLongBean temp : tempAllList) {
                for (BehaviorCommonTimeLongBean tempCurrent : tempCurrentList) {
                    Log.d("TAG", "beahvior 工具类 时间检测冲突 对比报警名称temp: " + temp.getName() + ""
                            + " ,tempCurrent: " + tempCurrent.getName() + ""
                            + " ,temp 是否已激活: " + temp.isActive());

                    if (!temp.getName().equals(tempCurrent.getName())) {
                        if (temp.isActive()) {
                            Log.d("TAG", "beahvior 工具类 时间检测冲突 已有数据的startTime: " + temp.getStartTime()
                                    + " ,已有数据的endTime: " + temp.getEndTime()
                                    + " ,当前设置数据的startTime: " + tempCurrent.getStartTime()
                                    + " ,当前设置数据的endTime: " + tempCurrent.getEndTime());
                            // The three tests catch a stored slot straddling the current start,
                            // one straddling or ending on the current end, and one starting inside
                            // the current slot. For slots that end after they start, together they
                            // match a strict overlap test. Stored 09:00-10:00 against current
                            // 10:00-11:00 passes none. Stored 09:00-10:30 passes the first test,
                            // since 09:00 < 10:00 < 10:30.
                            if (Long.valueOf(temp.getStartTime()) < Long.valueOf(tempCurrent.getStartTime())
                                    && Long.valueOf(temp.getEndTime()) > Long.valueOf(tempCurrent.getStartTime())) {
                                Log.d("TAG", "beahvior 工具类 时间检测冲突1 已有数据的startTime: " + temp.getStartTime()
                                        + " ,已有数据的endTime: " + temp.getEndTime()
                                        + " ,当前设置数据的startTime: " + tempCurrent.getStartTime()
                                );
                                return temp;
                            } else if (Long.valueOf(temp.getStartTime()) < Long.valueOf(tempCurrent.getEndTime())
                                    && Long.valueOf(temp.getEndTime()) >= Long.valueOf(tempCurrent.getEndTime())) {
                                Log.d("TAG", "beahvior 工具类 时间检测冲突2 已有数据的startTime: " + temp.getStartTime()
                                        + " ,已有数据的endTime: " + temp.getEndTime()
                                        + " ,当前设置数据的endTime: " + tempCurrent.getEndTime()
                                );
                                return temp;
                            } else if (Long.valueOf(temp.getStartTime()) >= Long.valueOf(tempCurrent.getStartTime())
                                    && Long.valueOf(temp.getStartTime()) < Long.valueOf(tempCurrent.getEndTime())) {
                                Log.d("TAG", "beahvior 工具类 时间检测冲突3 已有数据的startTime: " + temp.getStartTime()
                                        + " ,当前设置数据的startTime: " + tempCurrent.getStartTime()
                                        + " ,当前设置数据的endTime: " + tempCurrent.getEndTime()
                                );
                                return temp;
                            }
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Switches off every entity in the manager's list for alertType whose name equals the slot's
     * name. It then rebuilds that category's slot list in the behavior config from the entities
     * still active, so the next check no longer sees the disabled alert. A null slot, an empty
     * category or an alertType outside 1-3 changes nothing.
     */
    public static void closeAnotherTime(BehaviorCommonTimeLongBean temp, int alertType) {
        if (temp == null) {
            return;
        }
        if (alertType == 1) {
            if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity())) {
                return;
            } else {
                for (BehaviorSpeedEntity entity : BehaviorInfoManager.getInstance().getSpeedEntity()) {
                    // Matching is by name only, so every entity sharing that name is disabled.
                    if (entity.getName().equals(temp.getName())) {
                        entity.setActive(false);
                    }
                }
                List<BehaviorSpeedEntity> tempSpeed = BehaviorInfoManager.getInstance().getSpeedEntity();
                List<BehaviorCommonTimeLongBean> speedTimeData = getSpeedWeekSetTimeList(tempSpeed);
                BehaviorInfoManager.getInstance().getBehaviorConfig().setSpeedTimeList(speedTimeData);
            }
        } else if (alertType == 2) {
            if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity())) {
                return;
            } else {
                for (BehaviorBoundaryEntity entity : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
                    if (entity.getName().equals(temp.getName())) {
                        entity.setActive(false);
                    }
                }
                List<BehaviorBoundaryEntity> tempSpeed = BehaviorInfoManager.getInstance().getBoundaryEntity();
                List<BehaviorCommonTimeLongBean> speedTimeData = getBounaryWeekSetTimeList(tempSpeed);
                BehaviorInfoManager.getInstance().getBehaviorConfig().setBoundaryTimeList(speedTimeData);
            }
        } else if (alertType == 3) {
            if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity())) {
                return;
            } else {
                for (BehaviorCurfewEntity entity : BehaviorInfoManager.getInstance().getCurfewEntity()) {
                    if (entity.getName().equals(temp.getName())) {
                        entity.setActive(false);
                    }
                }
                List<BehaviorCurfewEntity> tempSpeed = BehaviorInfoManager.getInstance().getCurfewEntity();
                List<BehaviorCommonTimeLongBean> speedTimeData = getCurfewWeekSetTimeList(tempSpeed);
                BehaviorInfoManager.getInstance().getBehaviorConfig().setCurfewTimeList(speedTimeData);
            }
        }
    }

    /**
     * Disables every entity in the category whose name appears anywhere in tempConflictList. Only
     * the entities' active flags change here. Unlike the single-slot overload, the config's slot
     * lists are left as they are. An empty or null list, an empty category or an alertType outside
     * 1-3 changes nothing.
     */
    public static void closeAnotherTime(List<BehaviorCommonTimeLongBean> tempConflictList, int alertType) {
        if (DataUtil.isEmpty(tempConflictList)) {
            return;
        }
        if (alertType == 1) {
            if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getSpeedEntity())) {
                return;
            } else {
                for (BehaviorSpeedEntity entity : BehaviorInfoManager.getInstance().getSpeedEntity()) {
                    for (BehaviorCommonTimeLongBean temp : tempConflictList) {
                        if (entity.getName().equals(temp.getName())) {
                            entity.setActive(false);
                        }
                    }
                }
            }
        } else if (alertType == 2) {
            if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getBoundaryEntity())) {
                return;
            } else {
                for (BehaviorBoundaryEntity entity : BehaviorInfoManager.getInstance().getBoundaryEntity()) {
                    for (BehaviorCommonTimeLongBean temp : tempConflictList) {
                        if (entity.getName().equals(temp.getName())) {
                            entity.setActive(false);
                        }
                    }

                }
            }
        } else if (alertType == 3) {
            if (DataUtil.isEmpty(BehaviorInfoManager.getInstance().getCurfewEntity())) {
                return;
            } else {
                for (BehaviorCurfewEntity entity : BehaviorInfoManager.getInstance().getCurfewEntity()) {
                    for (BehaviorCommonTimeLongBean temp : tempConflictList) {
                        if (entity.getName().equals(temp.getName())) {
                            entity.setActive(false);
                        }
                    }
                }
            }
        }
    }


    /**
     * Parses yyyy-MM-dd HH:mm in the default time zone into epoch milliseconds. Empty input gives
     * 0. Text that fails to parse also gives 0 after its stack trace is printed, so a bad string
     * becomes a slot at the epoch instead of an exception. A new formatter is built on each call,
     * so none is shared between callers.
     */
    public static long getTime(String timeStart) {
        if (DataUtil.isEmpty(timeStart)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timeStartLong = 0;
        try {
            Date d1 = format.parse(timeStart);
            timeStartLong = d1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStartLong;
    }

    // 1. 获取周一的日期
    public static String getWeekStartTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
//        1  2  3  4  5  6  7
//       周日 周一 周二 周三 周四 周五 周六
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 to Saturday 7. Subtracting one and mapping 0 to 7 gives Monday
        // 1 to Sunday 7. On a Wednesday, 4 becomes 3 and adding -3 + 1 = -2 days lands on Monday.
        // On a Sunday, 1 becomes 0 and then 7, and -6 days lands on the Monday before.
        day = day - 1;
        if (day == 0) {
            day = 7;
        }
        calendar.add(Calendar.DATE, -day + 1);
        return sdf.format(calendar.getTime());
    }

    //2. 获取周日的日期
    public static String getWeekEndTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        day = day - 1;
        if (day == 0) {
            day = 7;
        }
        // Uses the same Monday-first numbering. Adding 7 - day reaches Sunday; a Wednesday (3),
        // for example, moves forward 4 days.
        calendar.add(Calendar.DATE, -day + 7);
        return sdf.format(calendar.getTime());
    }

    /**
     * Returns the yyyy-MM-dd date of weekday index in the current Monday-to-Sunday week: 1 is
     * Monday and 7 is Sunday. 8 steps into the next week's Monday, which addToList uses for a
     * Sunday slot ending at 00:00. Each call reads the current time, so calls on either side of a
     * week boundary resolve to different weeks.
     */
    public static String getWeekSomeDayTime(int index) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        day = day - 1;
        if (day == 0) {
            day = 7;
        }
        calendar.add(Calendar.DATE, -day + index);
        return sdf.format(calendar.getTime());
    }

    /**
     * Names the days that a midnight-crossing time spills onto without being selected. It walks
     * Monday to Sunday and wraps Sunday back to Monday. For each checked day whose next day is
     * unchecked, it appends that next day's getChName() text and a '、'. Example: with only Monday
     * and Friday checked, Tuesday and Saturday are listed. The input must be in weekday order, as
     * createBehaviorCheckBoxBeanList builds it.
     */
    public static String getWeekNeedHint(List<BehaviorCheckBoxBean> BehaviorCheckBoxBeanList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < BehaviorCheckBoxBeanList.size(); i++) {
            if (i != BehaviorCheckBoxBeanList.size() - 1) {
                BehaviorCheckBoxBean current = BehaviorCheckBoxBeanList.get(i);
                BehaviorCheckBoxBean next = BehaviorCheckBoxBeanList.get(i + 1);

                if (current.isChecked()) {
                    if (!next.isChecked()) {//如果下个时间不存在的话，则要做提示
                        sb.append(next.getChName()).append("、");
                    }
                }
            } else {//i == BehaviorCheckBoxBeanList.size() - 1
                BehaviorCheckBoxBean current = BehaviorCheckBoxBeanList.get(i);
                BehaviorCheckBoxBean next = BehaviorCheckBoxBeanList.get(0);

                if (current.isChecked()) {
                    if (!next.isChecked()) {//如果下个时间不存在的话，则要做提示
                        sb.append(next.getChName()).append("、");
                    }
                }
            }

        }
        // Drops the trailing '、'. If nothing was appended (all seven days checked, none checked,
        // or an empty list), the buffer is empty and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        String result = sb.toString().substring(0, sb.toString().length() - 1);
        Log.d("TAG", "beahvior 工具类 跨天时间解析后的日期是: " + result);
        return result;

    }

    /**
     * Builds the seven checkbox beans Monday first, the order that getWeekNeedHint's wrap from the
     * last entry to the first depends on.
     */
    public static List<BehaviorCheckBoxBean> createBehaviorCheckBoxBeanList(boolean monActive,
                                                                            boolean tueActive,
                                                                            boolean wedActive,
                                                                            boolean thurActive,
                                                                            boolean friActive,
                                                                            boolean satActive,
                                                                            boolean sunActive) {
        List<BehaviorCheckBoxBean> beanList = new ArrayList<>();
        beanList.add(new BehaviorCheckBoxBean("星期一", "Mon", monActive));
        beanList.add(new BehaviorCheckBoxBean("星期二", "Tue", tueActive));
        beanList.add(new BehaviorCheckBoxBean("星期三", "Wed", wedActive));
        beanList.add(new BehaviorCheckBoxBean("星期四", "Thur", thurActive));
        beanList.add(new BehaviorCheckBoxBean("星期五", "Fri", friActive));
        beanList.add(new BehaviorCheckBoxBean("星期六", "Sat", satActive));
        beanList.add(new BehaviorCheckBoxBean("星期日", "Sun", sunActive));
        return beanList;
    }


    /**
     * Builds the same Monday-first list, checking each day the entity has a day entry for, as
     * reported by getWeekDayBoolean.
     */
    public static List<BehaviorCheckBoxBean> createBehaviorCheckBoxBeanList(BehaviorBaseBean entity) {
        List<BehaviorCheckBoxBean> beanList = new ArrayList<>();
        Boolean[] weekBooleanList = getWeekDayBoolean(entity);
        beanList.add(new BehaviorCheckBoxBean("星期一", "Mon", weekBooleanList[0]));
        beanList.add(new BehaviorCheckBoxBean("星期二", "Tue", weekBooleanList[1]));
        beanList.add(new BehaviorCheckBoxBean("星期三", "Wed", weekBooleanList[2]));
        beanList.add(new BehaviorCheckBoxBean("星期四", "Thur", weekBooleanList[3]));
        beanList.add(new BehaviorCheckBoxBean("星期五", "Fri", weekBooleanList[4]));
        beanList.add(new BehaviorCheckBoxBean("星期六", "Sat", weekBooleanList[5]));
        beanList.add(new BehaviorCheckBoxBean("星期日", "Sun", weekBooleanList[6]));
        return beanList;
    }

    /**
     * Returns seven flags, from index 0 (Monday) to 6 (Sunday). Each is true when some entry of
     * entity.getTimes() names that day, even if that entry has no timings. A null entity or no
     * entries gives all false.
     */
    public static Boolean[] getWeekDayBoolean(BehaviorBaseBean entity) {
        if (entity != null) {
            if (!DataUtil.isEmpty(entity.getTimes())) {
                List<BehaviorTimeEntity> behaivorTimeEntityList = entity.getTimes();
                List<Boolean> beanList = new ArrayList<>();
                beanList.add(isExistSomeDay(behaivorTimeEntityList, 1));
                beanList.add(isExistSomeDay(behaivorTimeEntityList, 2));
                beanList.add(isExistSomeDay(behaivorTimeEntityList, 3));
                beanList.add(isExistSomeDay(behaivorTimeEntityList, 4));
                beanList.add(isExistSomeDay(behaivorTimeEntityList, 5));
                beanList.add(isExistSomeDay(behaivorTimeEntityList, 6));
                beanList.add(isExistSomeDay(behaivorTimeEntityList, 7));
                return beanList.toArray(new Boolean[beanList.size()]);
            }
        }
        return new Boolean[]{false, false, false, false, false, false, false};
    }

    /**
     * Maps 1-7 to MONDAY through SUNDAY and scans the whole list, so repeated entries for a day
     * still yield a single true.
     */
    private static boolean isExistSomeDay(List<BehaviorTimeEntity> behaivorTimeEntityList, int day) {
        String dayStr = "";
        switch (day) {
            case 1:
                dayStr = "MONDAY";
                break;
            case 2:
                dayStr = "TUESDAY";
                break;
            case 3:
                dayStr = "WEDNESDAY";
                break;
            case 4:
                dayStr = "THURSDAY";
                break;
            case 5:
                dayStr = "FRIDAY";
                break;
            case 6:
                dayStr = "SATURDAY";
                break;
            case 7:
                dayStr = "SUNDAY";
                break;
        }

        boolean isMon = false;
        for (BehaviorTimeEntity entity : behaivorTimeEntityList) {
            if (entity.getDay().equals(dayStr)) {
                isMon = true;
            }
        }
        return isMon;
    }

    /**
     * Returns false when a slot in beans already has exactly this start and end, whatever its
     * name. Both addToList and checkCurrentTimeIsPassBackList use it to keep duplicate slots out.
     */
    public static boolean isCanAddToList(List<BehaviorCommonTimeLongBean> beans, Long timeStartLong, Long endTimeStr1) {
        for (BehaviorCommonTimeLongBean bean : beans) {
            if (bean.getStartTime() == timeStartLong && bean.getEndTime() == endTimeStr1) {
                return false;
            }
        }
        return true;
    }


}
