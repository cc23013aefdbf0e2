/*
 * Sends a login request through the shared Volley queue and turns the server's JSON reply into
 * stored session data plus a result delivered to a ResultCallback. sendLoginRequest records the
 * caller's callback, mobile, password and login flag on the singleton, and the queue later calls
 * back onResponse or onErrorResponse on that same object. A SUCCESS reply with otpstatus "false"
 * and a LOGINOTP reply with otpstatus "true" both read the same long list of required fields, save
 * them and the notices through UserStore, and then report to the callback. Every other outcome is
 * mapped to a status string and a message.
 */
package app.auth;

import android.content.Context;
import android.util.Log;

import app.cache.NoticeCache;
import app.callback.ResultCallback;
import app.config.AppConfig;
import app.network.MapStringRequest;
import app.network.VolleyHelper;
import app.storage.UserStore;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.appvsrechcl.model.NoticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the success and the error listener for its own requests, so one instance carries
 * the request state that the later callbacks read.
 */
public class LoginHandler implements Response.Listener<String>, Response.ErrorListener {


    public static final String TAG = "LoginHandler";
    /**
     * Holds the single instance created by getInstance; the constructor is public, so other
     * instances can still exist, but they would leave userStore unset.
     */
    public static LoginHandler instance;
    public RequestQueue requestQueue;
    public Context context;
    public ResultCallback callback;
    /**
     * Static, and set only inside getInstance, so it stays null until getInstance has run once.
     */
    public static UserStore userStore;
    /**
     * Replaced with a new list at the start of every onResponse, and on a stored login that same
     * list object is also handed to NoticeCache.
     */
    public List<NoticeBean> notices;
    /**
     * action becomes "login" or "logout" in sendLoginRequest and is passed as the first value to
     * saveLoginData on a SUCCESS reply. mobile and password are passed to saveLoginData the same
     * way.
     */
    public String mobile, password, action = "logout";
    public boolean loggedIn = false;
    /**
     * Masked description of the last request sent, used to build the message passed on failures.
     * It stays "blank" until the first sendLoginRequest.
     */
    public String lastRequest = "blank";

    /**
     * Keeps the given context for later saveLoginData calls and takes the request queue from
     * VolleyHelper.
     */
    public LoginHandler(Context mContext) {
        context = mContext;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Lazy singleton without synchronization. The context from the first call is kept for both the
     * handler and its UserStore, and contexts passed on later calls are ignored.
     */
    public static LoginHandler getInstance(Context mContext) {
        if (instance == null) {
            instance = new LoginHandler(mContext);
            userStore = new UserStore(mContext);
        }

        return instance;
    }

    /**
     * Maps a failed request to an "ERROR" result. A known HTTP status gets its own AppConfig
     * message, and anything else gets ERROR_DEFAULT.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // A status code is used only when the server actually returned a response with a body.
            // Failures with no networkResponse, such as a timeout or no connection, fall to the
            // else branch.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int errorCode = error.networkResponse.statusCode;
                // For example, a 503 reply gives callback.onResult("ERROR", AppConfig.ERROR_503),
                // while a 401 or 502 goes to default and gives ERROR_DEFAULT.
                switch (errorCode) {

                    case 404:
                        callback.onResult("ERROR", AppConfig.ERROR_404);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConfig.ERROR_500);
                        break;
                    case 503:
                        callback.onResult("ERROR", AppConfig.ERROR_503);
                        break;
                    case 504:
                        callback.onResult("ERROR", AppConfig.ERROR_504);
                        break;
                    default:
                        callback.onResult("ERROR", AppConfig.ERROR_DEFAULT);
                }

                if (AppConfig.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                callback.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }

        // Runs on every error path after the callback, with an exception whose message joins the
        // masked lastRequest and the Volley error text.
        fd.g_2.a().d(new Exception(lastRequest + " " + error.toString()));
    }

    /**
     * Parses a login reply. Any JSONException from a missing key, a wrong type or malformed text
     * lands in the catch block, so every field read below with getString is effectively required.
     */
    @Override
    public void onResponse(String response) {
        try {

            // Starts a fresh list so notices from an earlier reply never carry over into this one.
            notices = new ArrayList<>();

            // These three bodies count as "no answer" and give "ELSE" before any JSON parsing, so
            // "[]" never reaches the JSONObject constructor.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                JSONObject j = new JSONObject(response);
                String statuscode = j.getString("statuscode");
                String status = j.getString("status");

                // Defaults make every local definitely assigned. Because both saving branches
                // overwrite all plain fields or throw, the defaults only reach storage for the kyc
                // and lastrecharge groups when those are absent or null.
                String balance = "0.0", lastLogin = "0", role = "API", lastActivity = "null";
                String addUnitId, showAd, email, apiToken, dob = "";
                String gstin = "";

                String enableMobile = "false";
                String enablePostPaid = "false";
                String enableDth = "false";
                String enableDataCard = "false";
                String enableElectricity = "false";
                String enableGas = "false";
                String enableBroadband = "false";
                String enableInsurance = "false";
                String enableMoneyTransferImps = "false";
                String enableDthConnection = "false";
                String enableBusBooking = "false";
                String enableLandline = "false";
                String enableWaterBill = "false";
                // The only enable flag that defaults to "true", though both saving branches
                // overwrite it from enablelpggas before use.
                String enableLpgGas = "true";
                String firstName = "";
                String lastName = "";
                String outletName = "";
                String rechargeProviderName = "";
                String rechargeMn = "";
                String rechargeAmt = "0.0";
                String rechargeTimestamp = "null";
                String rechargeStatus = "";
                String allowAddBalance = "false";
                String allowReverseBalance = "false";
                String allowRequestPayment = "false";
                String allowUpdatePaymentRequests = "false";
                String otpStatus = "false";
                String showBackground = "false";
                String backgroundImagePath = "";
                String enableClareImps = "false";
                String separateDmrBalance = "false";
                String dmrBalance = "0.0";
                String iconPath = "";
                String enableMembers = "false";
                String aadhaarNumber = "";
                String panCard = "";
                String isAadharVerified = "false";
                String isPanCardVerified = "false";
                String isGstinVerified = "false";
                String aadhaarFilePath = "";
                String panCardFilePath = "";
                String validateAadharAndPan = "false";

                String showCustomerMobileInElectricity = "false";
                String enableTranservedMr = "false";
                String downlineMasterDistPackage = "";
                String downlineDistributorPackage = "";
                String downlineRetailerPackage = "";


                // values from the optional "kyc" object, empty when it is absent
                String kycAadhaarNumber = "", kycPanCard = "", kycAadhaarFilePath = "", aadhaarNumberFile2Path = "", kycPanCardFilePath = "", profilePicturePath = "", shopPicturePath = "";
                String enableInstantPayDmr = "false";
                String enableEkoImps = "false";
                String allowCreateVendor = "false";
                String allowCreateDealer = "false";
                String allowCreateMDealer = "false";
                String allowCreateSDealer = "false";
                String enableKyc = "false";
                String kycStatus = "";
                String kycRemark = "";
                String enableMPlan = "false";
                String saleTarget = "", totalSales = "", remainingTarget = "", totalSuccess = "", totalFailed = "", totalPending = "", totalRefund = "";
                String pgMinAmt = "0", pgMaxAmt = "0";
                String enablePg = "false", enableAeps = "false", enableAepsSettlement = "false", enablePgMain = "false", enablePgDmr = "false", razorpayKey = "", razorpayKeyDmr = "";
                String enableUpiNative = "false";
                String enableScanToPay = "false";
                String upiNativeApi = "false";
                // SUCCESS and LOGINOTP read the same keys. SUCCESS also reads apiToken, while
                // LOGINOTP stores "0" in that slot instead.
                switch (statuscode) {
                    case "SUCCESS":
                        // Each getString here throws if the key is missing. For example, a reply
                        // without "dmrbalance" skips saving entirely and reports ERROR "Something
                        // wrong happening!!!".
                        balance = j.getString("balance");
                        dmrBalance = j.getString("dmrbalance");
                        lastLogin = j.getString("lastlogin");
                        lastActivity = j.getString("lastactivity");
                        email = j.getString("email");
                        showAd = j.getString("showad");
                        addUnitId = j.getString("addunitid");
                        enableMobile = j.getString("enablemobile");
                        enableDth = j.getString("enabledth");
                        enableDataCard = j.getString("enabledatacard");
                        enablePostPaid = j.getString("enablepostpaid");
                        enableElectricity = j.getString("enableelectricity");
                        enableGas = j.getString("enablegas");
                        enableBroadband = j.getString("enablebroadband");
                        enableInsurance = j.getString("enableinsurance");
                        enableMoneyTransferImps = j.getString("enablemoneytransferimps");
                        enableDthConnection = j.getString("enabledthconnection");
                        enableBusBooking = j.getString("enablebusbooking");
                        enableLandline = j.getString("enablelandline");
                        enableWaterBill = j.getString("enablewaterbill");
                        enableLpgGas = j.getString("enablelpggas");

                        firstName = j.getString("firstname");
                        lastName = j.getString("lastname");
                        outletName = j.getString("outletname");
                        dob = j.getString("dob");
                        role = j.getString("role");
                        allowAddBalance = j.getString("allowaddbalance");
                        allowReverseBalance = j.getString("allowreversebalance");
                        allowRequestPayment = j.getString("allowrequestpayment");
                        allowUpdatePaymentRequests = j.getString("allowupdatepaymentrequests");
                        otpStatus = j.getString("otpstatus");
                        apiToken = j.getString("apiToken");
                        showBackground = j.getString("showbackground");
                        backgroundImagePath = j.getString("backgroundimagepath");
                        enableClareImps = j.getString("enableclareimps");
                        separateDmrBalance = j.getString("separatedmrbalance");
                        iconPath = j.getString("iconpath");
                        enableMembers = j.getString("enablemembers");
                        aadhaarNumber = j.getString("aadhaarnumber");
                        panCard = j.getString("pancard");
                        gstin = j.getString("gstin");
                        isAadharVerified = j.getString("isaadharverified");
                        isPanCardVerified = j.getString("ispancardverified");
                        isGstinVerified = j.getString("isgstinverified");
                        aadhaarFilePath = j.getString("aadhaarfilepath");
                        panCardFilePath = j.getString("pancardfilepath");
                        validateAadharAndPan = j.getString("validateaadharandpan");
                        showCustomerMobileInElectricity = j.getString("showcustomermobileinelectricity");
                        enableTranservedMr = j.getString("enabletranservedmr");
                        downlineMasterDistPackage = j.getString("downlinemasterdistpackage");
                        downlineDistributorPackage = j.getString("downlinedistributorpackage");
                        downlineRetailerPackage = j.getString("downlineretailerpackage");
                        enableEkoImps = j.getString("enableekoimps");
                        allowCreateVendor = j.getString("allowcreatevendor");
                        allowCreateDealer = j.getString("allowcreatedealer");
                        allowCreateMDealer = j.getString("allowcreatemdealer");
                        allowCreateSDealer = j.getString("allowcreatesdealer");
                        saleTarget = j.getString("saletarget");
                        totalSales = j.getString("totalsales");
                        remainingTarget = j.getString("remainingtarget");
                        totalSuccess = j.getString("totalsuccess");
                        totalFailed = j.getString("totalfailed");
                        totalPending = j.getString("totalpending");
                        totalRefund = j.getString("totalrefund");
                        enableInstantPayDmr = j.getString("enableinstantpaydmr");
                        enableMPlan = j.getString("enablemplan");

                        enablePg = j.getString("enablepg");
                        pgMinAmt = j.getString("pgminamt");
                        pgMaxAmt = j.getString("pgmaxamt");

                        enablePgMain = j.getString("enablepgmain");
                        enablePgDmr = j.getString("enablepgdmr");
                        razorpayKey = j.getString("razorpay_key");
                        razorpayKeyDmr = j.getString("razorpay_key_dmr");

                        enableAeps = j.getString("enableaeps");
                        enableAepsSettlement = j.getString("enableaepssettlement");

                        enableUpiNative = j.getString("enableupinative");

                        enableScanToPay = j.getString("enablescantopay");

                        upiNativeApi = j.getString("upinativeapi");


                        enableKyc = j.getString("enablekyc");
                        kycStatus = j.getString("kycstatus");
                        kycRemark = j.getString("kycremark");

                        // kyc is optional. getString returns "null" for a JSON null, so both a
                        // missing key and a null value leave the seven kyc fields as empty
                        // strings. Once the object is present, all seven keys inside it are
                        // required.
                        if (j.has("kyc") && !j.getString("kyc").equals("null")) {
                            JSONObject mo = j.getJSONObject("kyc");
                            kycAadhaarNumber = mo.getString("aadhaarnumber");
                            kycPanCard = mo.getString("pancard");
                            kycAadhaarFilePath = mo.getString("aadhaarfilepath");
                            aadhaarNumberFile2Path = mo.getString("aadhaarfile2path");
                            kycPanCardFilePath = mo.getString("pancardfilepath");
                            profilePicturePath = mo.getString("profilepicturepath");
                            shopPicturePath = mo.getString("shoppicturepath");
                        }

                        // notices must be present as an array. An empty array gives an empty list,
                        // and each element needs both message and type.
                        JSONArray pj = j.getJSONArray("notices");
                        for (int i = 0; i < pj.length(); i++) {
                            NoticeBean noticeBean = new NoticeBean();
                            JSONObject np = pj.getJSONObject(i);
                            noticeBean.setMessage(np.getString("message"));
                            noticeBean.setType(np.getString("type"));
                            notices.add(noticeBean);
                        }

                        // Unlike kyc, there is no has() check, so the lastrecharge key must exist.
                        // A JSON null skips the block and keeps the defaults, for example
                        // rechargeAmt "0.0" and rechargeTimestamp "null".
                        if (!j.getString("lastrecharge").equals("null")) {
                            JSONObject mp = j.getJSONObject("lastrecharge");
                            rechargeProviderName = mp.getString("providername");
                            rechargeMn = mp.getString("mn");
                            rechargeAmt = mp.getString("amt");
                            rechargeTimestamp = mp.getString("timestamp");
                            rechargeStatus = mp.getString("status");
                        }

                        // Only when otpstatus is exactly "false" is anything saved or reported.
                        // With any other value this case ends silently, with no storage and no
                        // callback.
                        if (otpStatus.equals("false")) {
                            // The argument order must match UserStore.saveLoginData position by
                            // position, since every value is a String. Inserting or moving one
                            // shifts all the fields after it. action reflects the isLoggedIn flag
                            // given to sendLoginRequest.
                            userStore.saveLoginData(context, action, mobile, password, balance, lastLogin, lastActivity, email, showAd, addUnitId, apiToken, "hi", firstName, lastName, outletName, enableMobile, enablePostPaid, enableDth, enableDataCard, enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneyTransferImps, enableDthConnection, enableBusBooking, enableLandline, enableWaterBill, dob, role, rechargeProviderName, rechargeMn, rechargeAmt, rechargeTimestamp, rechargeStatus, allowAddBalance, allowReverseBalance, allowRequestPayment, allowUpdatePaymentRequests, showBackground, backgroundImagePath, enableClareImps, separateDmrBalance, dmrBalance, iconPath, enableMembers, aadhaarNumber, panCard, gstin, isAadharVerified, isPanCardVerified, isGstinVerified, aadhaarFilePath, panCardFilePath, validateAadharAndPan, "", showCustomerMobileInElectricity, enableTranservedMr, downlineMasterDistPackage, downlineDistributorPackage, downlineRetailerPackage, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer,enableInstantPayDmr,enableEkoImps,kycAadhaarNumber, kycPanCard, kycAadhaarFilePath,aadhaarNumberFile2Path,kycPanCardFilePath,profilePicturePath,shopPicturePath,enableKyc,kycStatus,kycRemark,enableMPlan,saleTarget, totalSales, remainingTarget, totalSuccess, totalFailed, totalPending, totalRefund,pgMinAmt,pgMaxAmt,enablePg,enableAeps,enableAepsSettlement,enablePgMain,enablePgDmr,razorpayKey,razorpayKeyDmr,enableUpiNative,enableScanToPay,upiNativeApi,enableLpgGas);
                            // NoticeCache and the notices field now point to the same list, so
                            // changes through either are seen by both.
                            NoticeCache.notices = notices;

                            userStore.saveNotices(notices);

                            // save the json response
                            userStore.saveResponse(response);

                            // Reports the server's own statuscode ("SUCCESS") and status text, and
                            // only after storage has been written.
                            callback.onResult(statuscode, status);
                        }

                        break;
                    // Reads the same required fields as SUCCESS except apiToken, so the same
                    // missing-key rule applies here.
                    case "LOGINOTP":
                        balance = j.getString("balance");
                        dmrBalance = j.getString("dmrbalance");
                        lastLogin = j.getString("lastlogin");
                        lastActivity = j.getString("lastactivity");
                        email = j.getString("email");
                        showAd = j.getString("showad");
                        addUnitId = j.getString("addunitid");
                        enableMobile = j.getString("enablemobile");
                        enableDth = j.getString("enabledth");
                        enableDataCard = j.getString("enabledatacard");
                        enablePostPaid = j.getString("enablepostpaid");
                        enableElectricity = j.getString("enableelectricity");
                        enableGas = j.getString("enablegas");
                        enableBroadband = j.getString("enablebroadband");
                        enableInsurance = j.getString("enableinsurance");
                        enableMoneyTransferImps = j.getString("enablemoneytransferimps");
                        enableDthConnection = j.getString("enabledthconnection");
                        enableBusBooking = j.getString("enablebusbooking");
                        enableLandline = j.getString("enablelandline");
                        enableWaterBill = j.getString("enablewaterbill");
                        enableLpgGas = j.getString("enablelpggas");

                        firstName = j.getString("firstname");
                        lastName = j.getString("lastname");
                        outletName = j.getString("outletname");
                        dob = j.getString("dob");
                        role = j.getString("role");
                        allowAddBalance = j.getString("allowaddbalance");
                        allowReverseBalance = j.getString("allowreversebalance");
                        allowRequestPayment = j.getString("allowrequestpayment");
                        allowUpdatePaymentRequests = j.getString("allowupdatepaymentrequests");
                        // Here the stored state depends on otpstatus being "true", which is the
                        // reverse of the check in the SUCCESS case.
                        otpStatus = j.getString("otpstatus");
                        showBackground = j.getString("showbackground");
                        backgroundImagePath = j.getString("backgroundimagepath");
                        enableClareImps = j.getString("enableclareimps");
                        separateDmrBalance = j.getString("separatedmrbalance");
                        iconPath = j.getString("iconpath");
                        enableMembers = j.getString("enablemembers");
                        aadhaarNumber = j.getString("aadhaarnumber");
                        panCard = j.getString("pancard");
                        gstin = j.getString("gstin");
                        isAadharVerified = j.getString("isaadharverified");
                        isPanCardVerified = j.getString("ispancardverified");
                        isGstinVerified = j.getString("isgstinverified");
                        aadhaarFilePath = j.getString("aadhaarfilepath");
                        panCardFilePath = j.getString("pancardfilepath");
                        validateAadharAndPan = j.getString("validateaadharandpan");
                        showCustomerMobileInElectricity = j.getString("showcustomermobileinelectricity");
                        enableTranservedMr = j.getString("enabletranservedmr");
                        downlineMasterDistPackage = j.getString("downlinemasterdistpackage");
                        downlineDistributorPackage = j.getString("downlinedistributorpackage");
                        downlineRetailerPackage = j.getString("downlineretailerpackage");
                        enableEkoImps = j.getString("enableekoimps");
                        allowCreateVendor = j.getString("allowcreatevendor");
                        allowCreateDealer = j.getString("allowcreatedealer");
                        allowCreateMDealer = j.getString("allowcreatemdealer");
                        allowCreateSDealer = j.getString("allowcreatesdealer");
                        saleTarget = j.getString("saletarget");
                        totalSales = j.getString("totalsales");
                        remainingTarget = j.getString("remainingtarget");
                        totalSuccess = j.getString("totalsuccess");
                        totalFailed = j.getString("totalfailed");
                        totalPending = j.getString("totalpending");
                        totalRefund = j.getString("totalrefund");

                        enableInstantPayDmr = j.getString("enableinstantpaydmr");
                        enableMPlan = j.getString("enablemplan");

                        enablePg = j.getString("enablepg");
                        pgMinAmt = j.getString("pgminamt");
                        pgMaxAmt = j.getString("pgmaxamt");

                        enablePgMain = j.getString("enablepgmain");
                        enablePgDmr = j.getString("enablepgdmr");
                        razorpayKey = j.getString("razorpay_key");
                        razorpayKeyDmr = j.getString("razorpay_key_dmr");

                        enableAeps = j.getString("enableaeps");
                        enableAepsSettlement = j.getString("enableaepssettlement");

                        enableUpiNative = j.getString("enableupinative");

                        enableScanToPay = j.getString("enablescantopay");

                        upiNativeApi = j.getString("upinativeapi");



                        enableKyc = j.getString("enablekyc");
                        kycStatus = j.getString("kycstatus");
                        kycRemark = j.getString("kycremark");

                        if (j.has("kyc") && !j.getString("kyc").equals("null")) {
                            JSONObject mo = j.getJSONObject("kyc");
                            kycAadhaarNumber = mo.getString("aadhaarnumber");
                            kycPanCard = mo.getString("pancard");
                            kycAadhaarFilePath = mo.getString("aadhaarfilepath");
                            aadhaarNumberFile2Path = mo.getString("aadhaarfile2path");
                            kycPanCardFilePath = mo.getString("pancardfilepath");
                            profilePicturePath = mo.getString("profilepicturepath");
                            shopPicturePath = mo.getString("shoppicturepath");
                        }

                        pj = j.getJSONArray("notices");
                        for (int i = 0; i < pj.length(); i++) {
                            NoticeBean noticeBean = new NoticeBean();
                            JSONObject np = pj.getJSONObject(i);
                            noticeBean.setMessage(np.getString("message"));
                            noticeBean.setType(np.getString("type"));
                            notices.add(noticeBean);
                        }

                        if (!j.getString("lastrecharge").equals("null")) {
                            JSONObject mp = j.getJSONObject("lastrecharge");
                            rechargeProviderName = mp.getString("providername");
                            rechargeMn = mp.getString("mn");
                            rechargeAmt = mp.getString("amt");
                            rechargeTimestamp = mp.getString("timestamp");
                            rechargeStatus = mp.getString("status");
                        }

                        // With any otpstatus other than exactly "true", this case ends with no
                        // storage and no callback.
                        if (otpStatus.equals("true")) {
                            // Always saves with action "logout" and a token of "0", whatever
                            // isLoggedIn was. The other values follow the same positional order as
                            // the SUCCESS call.
                            userStore.saveLoginData(context, "logout", mobile, password, balance, lastLogin, lastActivity, email, showAd, addUnitId, "0", "hi", firstName, lastName, outletName, enableMobile, enablePostPaid, enableDth, enableDataCard, enableElectricity, enableGas, enableBroadband, enableInsurance, enableMoneyTransferImps, enableDthConnection, enableBusBooking, enableLandline, enableWaterBill, dob, role, rechargeProviderName, rechargeMn, rechargeAmt, rechargeTimestamp, rechargeStatus, allowAddBalance, allowReverseBalance, allowRequestPayment, allowUpdatePaymentRequests, showBackground, backgroundImagePath, enableClareImps, separateDmrBalance, dmrBalance, iconPath, enableMembers, aadhaarNumber, panCard, gstin, isAadharVerified, isPanCardVerified, isGstinVerified, aadhaarFilePath, panCardFilePath, validateAadharAndPan, "", showCustomerMobileInElectricity, enableTranservedMr, downlineMasterDistPackage, downlineDistributorPackage, downlineRetailerPackage, allowCreateVendor, allowCreateDealer, allowCreateMDealer, allowCreateSDealer, enableInstantPayDmr,enableEkoImps,kycAadhaarNumber, kycPanCard, kycAadhaarFilePath,aadhaarNumberFile2Path,kycPanCardFilePath,profilePicturePath,shopPicturePath,enableKyc,kycStatus,kycRemark, enableMPlan, saleTarget, totalSales, remainingTarget, totalSuccess, totalFailed, totalPending, totalRefund,pgMinAmt,pgMaxAmt,enablePg,enableAeps,enableAepsSettlement,enablePgMain,enablePgDmr,razorpayKey,razorpayKeyDmr,enableUpiNative,enableScanToPay,upiNativeApi,enableLpgGas);
                            NoticeCache.notices = notices;

                            userStore.saveNotices(notices);

                            // save the json response
                            userStore.saveResponse(response);

                            // Passes "LOGINOTP" on as the status code, so the caller can tell this
                            // apart from a full SUCCESS.
                            callback.onResult(statuscode, status);
                        }

                        break;
                    // A FAILED reply passes the server's status text through without touching
                    // storage.
                    case "FAILED":
                        callback.onResult(statuscode, status);
                        break;
                    // Any unrecognised statuscode is reported as "ERROR", with the server's status
                    // text as the message.
                    default:
                        callback.onResult("ERROR", status);
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!!");
            // The message includes the full response body next to the masked request.
            fd.g_2.a().d(new Exception(lastRequest + " " + response));
            if (AppConfig.DEBUG) Log.e(TAG, e.toString());
        }

        // Logged on every path, including after the catch block has run.
        if (AppConfig.DEBUG) Log.e(TAG, "Response  :: " + response);
    }


    /**
     * Stores the request state on the shared instance and queues a POST-style request whose two
     * listeners are this object. A second call before the first answers replaces callback, mobile
     * and password, so the earlier reply is handled with the newer values.
     */
    public void sendLoginRequest(ResultCallback c, String m, String p, boolean isLoggedIn, String url, Map<String, String> params) {

        // Adds the header entry into the caller's own map, so the map passed in is modified and
        // keeps this entry after the call.
        params.put(AppConfig.HEADER_KEY, AppConfig.HEADER_VALUE);
        lastRequest = maskedParams(params, p).toString();

        callback = c;
        mobile = m;
        password = p;
        loggedIn = isLoggedIn;
        // For example, isLoggedIn true gives "login" and false gives "logout". The value is used
        // only by the SUCCESS branch.
        action = loggedIn ? "login" : "logout";

        // MapStringRequest receives this object as both the response listener and the error
        // listener.
        Request<String> request = new MapStringRequest(url, params, this, this);

        if (AppConfig.DEBUG) Log.e(TAG, url + params.toString());
        // Overwrites the value set a few lines above, now with the url prefixed. Masking uses the
        // password just stored, so the password and the header value never appear in it.
        lastRequest = url + maskedParams(params, password).toString();

        // Volley's policy takes the initial timeout in ms, the retry count and the backoff
        // multiplier. Here that is 300000 ms with one retry, and with the default multiplier of 1
        // the retry waits 300000 + 300000 × 1 = 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued asynchronously; the method returns right away, and the result arrives later on
        // the listeners.
        requestQueue.add(request);
    }

    /**
     * Returns a copy in the same iteration order, with sensitive values replaced. The caller's map
     * is left unchanged apart from the header put done earlier.
     */
    private static Map<String, String> maskedParams(Map<String, String> params, String secret) {
        Map<String, String> shown = new LinkedHashMap<>(params);
        for (Map.Entry<String, String> e : shown.entrySet()) {
            String v = e.getValue();
            // Masks by value, not by key. With password "abc", {mobile=123, pin=abc,
            // x=HEADER_VALUE} becomes {mobile=123, pin=****, x=****}, and any other entry that
            // happens to equal "abc" is masked too. An empty or null secret masks only the header
            // value.
            if (v != null && ((secret != null && !secret.isEmpty() && v.equals(secret))
                    || v.equals(AppConfig.HEADER_VALUE))) {
                e.setValue("****");
            }
        }
        return shown;
    }

}
