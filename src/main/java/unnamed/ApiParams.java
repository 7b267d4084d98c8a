/*
 * Builds the request parameter maps for the app's API calls. Each public builder puts its own keys
 * into a sorted TreeMap and hands it to finishParams. finishParams adds the shared app and device
 * fields, copies the caller's keys over them and returns the signed map from RequestSigner. Device
 * and app values are read once into static fields and reused, so later calls skip those lookups
 * while the cached value is non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.common.app.JlApp;
import com.garrilix.common.utils.DeviceUtils;
import com.garrilix.common.utils.DisplayUtils;
import com.zzxy.httplibrary.NameValueList;

import java.util.Map;
import java.util.TreeMap;

/**
 * Params生成器
 */
public class ApiParams {


    /**
     * Lazy caches shared by every caller. deviceParams fills them on first use, and a field is
     * fetched again only while it is still null or empty.
     */
    private static String imei;
    private static String versionCode;
    private static String imei1;
    private static String imei2;
    private static String mac;
    /**
     * The fields ending in Y hold the values as DisplayUtils returns them, while imei, imei1,
     * imei2, mac and androidId hold the same sources passed through DeviceUtils.encode.
     */
    private static String imeiY;
    private static String imei1Y;
    private static String imei2Y;
    private static String macY;
    private static String androidId;
    private static String simCard;


    /**
     * Caches that finishParams fills lazily, with the same rule: a lookup that returns empty is
     * retried on the next request.
     */
    private static String appVersion;
    private static String osVersion;
    private static String brand;
    private static String uuid;
    private static String ipAddress;
    private static String model;



    /**
     * Carries only the current user's uid, taken from UserManager, plus the shared fields.
     */
    public static Map<String, String> userParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        return finishParams(params);
    }

    /**
     * Reads strings[0] without checking the length, so calling it with no arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Map<String, String> versionParams(String... strings){
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("version", strings[0]);
        return finishParams(params);
    }

    public static Map<String, String> deviceParams(String uid) {
        TreeMap<String, String> params = new TreeMap<>();
        // "uid" is the argument, not UserManager's id, and is left out when empty.
        if (!TextUtils.isEmpty(uid)) params.put("uid", uid);
        //IMEI
        if (TextUtils.isEmpty(ApiParams.imei))
            ApiParams.imei = DeviceUtils.encode(DisplayUtils.getImei());
        //IMEI1
        if (TextUtils.isEmpty(ApiParams.imei1))
            ApiParams.imei1 = DeviceUtils.encode(DisplayUtils.getImeiBySlot(0));
        //IMEI2
        if (TextUtils.isEmpty(ApiParams.imei2))
            ApiParams.imei2 = DeviceUtils.encode(DisplayUtils.getImeiBySlot(1));
        //MAC
        if (TextUtils.isEmpty(ApiParams.mac))
            ApiParams.mac = DeviceUtils.encode(DisplayUtils.getMac());
        //IMEI
        if (TextUtils.isEmpty(ApiParams.imeiY))
            ApiParams.imeiY = DisplayUtils.getImei();
        //IMEI1
        if (TextUtils.isEmpty(ApiParams.imei1Y))
            ApiParams.imei1Y = DisplayUtils.getImeiBySlot(0);
        //IMEI2
        if (TextUtils.isEmpty(ApiParams.imei2Y))
            ApiParams.imei2Y = DisplayUtils.getImeiBySlot(1);
        //MAC
        if (TextUtils.isEmpty(ApiParams.macY))
            ApiParams.macY = DisplayUtils.getRawMac();
        //ANDROID_ID
        if (TextUtils.isEmpty(ApiParams.androidId))
            ApiParams.androidId = DeviceUtils.encode(DisplayUtils.getAndroidId());

        // oaid is sent only when JlApp reports a non-empty value. Unlike the identifiers above, it
        // is read again on every call and is not cached.
        if (!TextUtils.isEmpty(JlApp.instance.getOaid())) {
            params.put("oaid", JlApp.instance.getOaid());
        }
        // Both the encoded and the unencoded form of each identifier are sent under separate keys,
        // for example "imei" and "imei_y".
        params.put("imei", ApiParams.imei);
        params.put("imei1", ApiParams.imei1);
        params.put("imei2", ApiParams.imei2);
        params.put("mac", ApiParams.mac);

        params.put("imei_y", ApiParams.imeiY);
        params.put("imei1_y", ApiParams.imei1Y);
        params.put("imei2_y", ApiParams.imei2Y);
        params.put("mac_y", ApiParams.macY);
        params.put("android_id", ApiParams.androidId);
        return finishParams(params);
    }

    // 始终返回空字符串
    public static String blankValue(boolean couldBeNull, boolean couldBeEmpty){
        return "";
    }


    public static TreeMap<String, String> finishParams(TreeMap<String, String> params) {
        // Start time for the duration that is logged further down. It is not the "time" value sent
        // in the request.
        long time = System.currentTimeMillis();
        if (TextUtils.isEmpty(ApiParams.appVersion))
            ApiParams.appVersion = DeviceUtils.getVersionName(JlApp.instance.getApplicationContext());
        if (TextUtils.isEmpty(ApiParams.osVersion))
            ApiParams.osVersion = DeviceUtils.getOsVersion();


        if (TextUtils.isEmpty(ApiParams.brand))
            ApiParams.brand = DeviceUtils.getBrand();


        // uuid comes from the same DisplayUtils.getImei() call as imeiY, unencoded, but it is
        // cached here so that every request carries it, not only device requests.
        if (TextUtils.isEmpty(ApiParams.uuid))
            ApiParams.uuid = DisplayUtils.getImei();

        // The IP is read from MmkvStore under "KEY_IP_ADDRESS" with an empty default. It stays
        // uncached, and "ip" is left out, until something stores a value there.
        if (TextUtils.isEmpty(ApiParams.ipAddress))
            ApiParams.ipAddress = MmkvStore.INSTANCE.getString("KEY_IP_ADDRESS", "");

        if (TextUtils.isEmpty(ApiParams.versionCode)) {
            ApiParams.versionCode = DeviceUtils.getVersionCode() + "";
        }

        if (TextUtils.isEmpty(ApiParams.model)){
            ApiParams.model = DeviceUtils.getModel();
        }
        if (TextUtils.isEmpty(ApiParams.simCard)){
            ApiParams.simCard = SimUtils.INSTANCE.getSimCardState(JlApp.instance.getApplicationContext())+"";
        }
        
        // The shared fields are added before the caller's own params, and the loop below then
        // writes the caller's entries with put. "app_id" is fixed at "60022".
        NameValueList nameValueList = new NameValueList();
        nameValueList.add("app_id","60022");

        if (!TextUtils.isEmpty(JlApp.instance.getRegistrationId())){
            nameValueList.add("registration_id",JlApp.instance.getRegistrationId());
        }
        nameValueList.add("app_version",ApiParams.appVersion);
        nameValueList.add("os_version",ApiParams.osVersion);
        nameValueList.add("channel",JlApp.instance.getChannel());
        nameValueList.add("device_brand",ApiParams.brand);
        nameValueList.add("uuid",uuid);
        nameValueList.add("sim_card",simCard);
        if (!TextUtils.isEmpty(JlApp.instance.getUtdid())){
            nameValueList.add("utdid",JlApp.instance.getUtdid());
        }
        // A fresh 20-character random string is made on each call, so two otherwise identical
        // requests still differ.
        String randstr = RandomUtils.randomString(20);
        if (!TextUtils.isEmpty(randstr)){
            nameValueList.add("randstr",randstr);
        }
        // Seconds since the epoch, truncated. For example, 1700000000123 ms / 1000 gives
        // "1700000000".
        nameValueList.add("time",System.currentTimeMillis()/1000+"");
        nameValueList.add("deviceType","1");

        if (!TextUtils.isEmpty(ApiParams.ipAddress)) {
            nameValueList.add("ip", ApiParams.ipAddress);
        }
        nameValueList.add("version",versionCode);
        nameValueList.add("pmodel",model);
        // TreeMap iteration is in key order, so the caller's entries are copied alphabetically,
        // for example "imei" before "uid".
        for (Map.Entry<String,String> entry : params.entrySet()){
            nameValueList.put(entry.getKey(),entry.getValue());
        }
        LogUtil.d("RetrofitApiManager","makePostData time = "+(System.currentTimeMillis()-time));
        try {
            // When signing throws, the stack trace is printed and an empty map is returned. The
            // request then carries no parameters at all instead of failing.
            return RequestSigner.sign(nameValueList.toMap());
        } catch (Exception e) {
            e.printStackTrace();
            return new TreeMap<>();
        }
    }

    public static Map<String, String> withdrawParams(String type, String withdrawId, String payType, String typeRd) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("type", type);
        params.put("withdraw_id", withdrawId);
        params.put("pay_type", payType);
        params.put("type_rd", typeRd);
        return finishParams(params);
    }

    /**
     * big_type, small_type and event_type are always put, even when null, because TreeMap accepts
     * null values. The other arguments are added only when they are non-empty.
     */
    public static Map<String, String> eventParams(String uid, String aid, String big_type, String small_type, String event_type, String btn_type, String module_type, String click_type,String ecpm) {
        TreeMap<String, String> params = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) params.put("uid", uid);
        if (!TextUtils.isEmpty(aid)) params.put("aid", aid);
        params.put("big_type", big_type);
        params.put("small_type", small_type);
        params.put("event_type", event_type);
        if (!TextUtils.isEmpty(btn_type)) params.put("btn_type", btn_type);
        if (!TextUtils.isEmpty(module_type)) params.put("module_type", module_type);
        if (!TextUtils.isEmpty(click_type)) params.put("click_type", click_type);
        if (!TextUtils.isEmpty(ecpm)) params.put("ecpm", ecpm);
        return finishParams(params);
    }

    /**
     * Reads allString[0] to allString[2] as tid, red_id and fc, so at least three arguments are
     * required or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static Map<String, String> redPacketParams(String... allString) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("tid", allString[0]);
        params.put("red_id", allString[1]);
        params.put("fc", allString[2]);
        return finishParams(params);
    }

    public static Map<String, String> tokenParams(String token, String accessToken) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("token", token);
        params.put("accessToken", accessToken);
        return finishParams(params);
    }

    /**
     * Unlike most builders, uid here is the argument and not UserManager's id. Each of the three
     * keys is left out when its argument is empty.
     */
    public static Map<String, String> taskParams(String uid, String did, String taskid) {
        TreeMap<String, String> params = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(did)) {
            params.put("did", did);
        }
        if (!TextUtils.isEmpty(taskid)) {
            params.put("taskid", taskid);
        }
        return finishParams(params);
    }

    /**
     * @return 不为空 都传入
     */
    public static Map<String, String> captchaParams(String validate, String captchaId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        if (!TextUtils.isEmpty(validate)) {
            params.put("validate", validate);
        }
        if (!TextUtils.isEmpty(captchaId)) {
            params.put("captcha_id", captchaId);
        }
        return finishParams(params);
    }

    public static Map<String, String> fcParams(String fc){
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("fc", fc);
        return finishParams(params);
    }

    public static  Map<String,String> captchaStatusParams(String captchaId,String status){
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("captcha_id", captchaId);
        params.put("status", status);
        return finishParams(params);
    }

    /**
     * Needs at least one argument, which is used as "tid". Any further arguments are ignored.
     */
    public static Map<String, String> taskIdParams(String... allString) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("tid",allString[0]);
        return finishParams(params);
    }

    /**
     * @return 不为空 都传入
     */
    public static Map<String, String> alipayParams(String userId, String alipayOpenId, String authCode) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(alipayOpenId)) {
            params.put("alipay_open_id", alipayOpenId);
        }
        if (!TextUtils.isEmpty(authCode)) {
            params.put("auth_code", authCode);
        }
        return finishParams(params);
    }

    public static Map<String, String> typeParams(String type){
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid",UserManager.getInstance().getUid());
        params.put("type",type);
        return finishParams(params);
    }

    public static Map<String, String> redFcParams(String fc, String redId) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("fc", fc);
        params.put("red_id", redId);
        return finishParams(params);
    }

    public static Map<String, String> rewardParams(String rewardId){
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("rewu_id", rewardId);
        return finishParams(params);
    }

    public static Map<String, String> phoneParams(String phone) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("phone", phone);
        return finishParams(params);
    }

    /**
     * Only uid is always sent. The WeChat profile fields are each put only when non-empty, under
     * keys that differ from the argument names where shown, such as openId becoming "openid".
     */
    public static Map<String, String> wechatLoginParams(String avatarUrl, String city, String gender, String nickName, String openId, String province,String unionid) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        if (!TextUtils.isEmpty(unionid)){
            params.put("unionid",unionid);
        }
        if (!TextUtils.isEmpty(openId)) {
            params.put("openid", openId);
        }
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            params.put("avatarUrl", avatarUrl);
        }
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }
        return finishParams(params);
    }


    /**
     * The verification code is sent under the key "yzm", next to the phone number and the current
     * uid.
     */
    public static Map<String, String> smsParams(String phone, String code) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", UserManager.getInstance().getUid());
        params.put("phone", phone);
        params.put("yzm", code);
        return finishParams(params);
    }

}
