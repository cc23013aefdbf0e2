/*
 * Writes the signed-in user's data into the private SharedPreferences file "user". saveLoginData
 * puts every login value under its own string key, saveNotices stores the notices as one JSON
 * text, and saveResponse keeps the raw server reply. Each method opens its own editor and ends
 * with apply, so readers of the same file see the values at once, while the disk write happens
 * later and reports no result. The three methods write separate keys, so calling one never clears
 * the others' values.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.appvsrechcl.model.NoticeBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's data, each value under its own key in one SharedPreferences file.
 */
public class UserStore {

    /**
     * Public so that readers such as the tests open the same file; renaming it leaves earlier
     * stored values behind in the old file.
     */
    public static final String PREFS_NAME = "user";
    private final SharedPreferences prefs;

    public UserStore(Context context) {
        // Android hands out one SharedPreferences object per name in a process, so every UserStore
        // and any direct getSharedPreferences(PREFS_NAME, ...) call see the same values.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores each argument under the key spelled like its parameter, so readers must use those
     * exact strings, e.g. getString("apiToken", ...). All parameters are Strings matched only by
     * position, so the compiler cannot catch two swapped arguments. Adding a value means a new
     * parameter, a new putString and a change at every call site. Passing null for one removes
     * that key, so a later getString returns the reader's default instead of a stored value.
     */
    public void saveLoginData(Context context, String action, String mobile, String password, String balance, String lastLogin, String lastActivity, String email, String showAd, String addUnitId, String apiToken, String language, String firstName, String lastName, String outletName, String enableMobile, String enablePostPaid, String enableDth, String enableDataCard, String enableElectricity, String enableGas, String enableBroadband, String enableInsurance, String enableMoneyTransferImps, String enableDthConnection, String enableBusBooking, String enableLandline, String enableWaterBill, String dob, String role, String rechargeProviderName, String rechargeMn, String rechargeAmt, String rechargeTimestamp, String rechargeStatus, String allowAddBalance, String allowReverseBalance, String allowRequestPayment, String allowUpdatePaymentRequests, String showBackground, String backgroundImagePath, String enableClareImps, String separateDmrBalance, String dmrBalance, String iconPath, String enableMembers, String aadhaarNumber, String panCard, String gstin, String isAadharVerified, String isPanCardVerified, String isGstinVerified, String aadhaarFilePath, String panCardFilePath, String validateAadharAndPan, String validationMessage, String showCustomerMobileInElectricity, String enableTranservedMr, String downlineMasterDistPackage, String downlineDistributorPackage, String downlineRetailerPackage, String allowCreateVendor, String allowCreateDealer, String allowCreateMDealer, String allowCreateSDealer, String enableInstantPayDmr, String enableEkoImps, String kycAadhaarNumber, String kycPanCard, String kycAadhaarFilePath, String aadhaarNumberFile2Path, String kycPanCardFilePath, String profilePicturePath, String shopPicturePath, String enableKyc, String kycStatus, String kycRemark, String enableMPlan, String saleTarget, String totalSales, String remainingTarget, String totalSuccess, String totalFailed, String totalPending, String totalRefund, String pgMinAmt, String pgMaxAmt, String enablePg, String enableAeps, String enableAepsSettlement, String enablePgMain, String enablePgDmr, String razorpayKey, String razorpayKeyDmr, String enableUpiNative, String enableScanToPay, String upiNativeApi, String enableLpgGas) {
        // Uses one editor for all values so they appear together: a reader never sees half a
        // login. Every key here is rewritten on each call, so nothing from a previous user
        // survives except the notices and response keys. The tests expect action "login" and a
        // 32-character apiToken after a full login. After a LOGINOTP answer they expect action
        // "logout", apiToken "0" and empty strings for absent fields, so callers pass those
        // strings rather than null.
        prefs.edit()
                .putString("action", action)
                .putString("mobile", mobile)
                .putString("password", password)
                .putString("balance", balance)
                .putString("lastLogin", lastLogin)
                .putString("lastActivity", lastActivity)
                .putString("email", email)
                .putString("showAd", showAd)
                .putString("addUnitId", addUnitId)
                .putString("apiToken", apiToken)
                .putString("language", language)
                .putString("firstName", firstName)
                .putString("lastName", lastName)
                .putString("outletName", outletName)
                .putString("enableMobile", enableMobile)
                .putString("enablePostPaid", enablePostPaid)
                .putString("enableDth", enableDth)
                .putString("enableDataCard", enableDataCard)
                .putString("enableElectricity", enableElectricity)
                .putString("enableGas", enableGas)
                .putString("enableBroadband", enableBroadband)
                .putString("enableInsurance", enableInsurance)
                .putString("enableMoneyTransferImps", enableMoneyTransferImps)
                .putString("enableDthConnection", enableDthConnection)
                .putString("enableBusBooking", enableBusBooking)
                .putString("enableLandline", enableLandline)
                .putString("enableWaterBill", enableWaterBill)
                .putString("dob", dob)
                .putString("role", role)
                .putString("rechargeProviderName", rechargeProviderName)
                .putString("rechargeMn", rechargeMn)
                .putString("rechargeAmt", rechargeAmt)
                .putString("rechargeTimestamp", rechargeTimestamp)
                .putString("rechargeStatus", rechargeStatus)
                .putString("allowAddBalance", allowAddBalance)
                .putString("allowReverseBalance", allowReverseBalance)
                .putString("allowRequestPayment", allowRequestPayment)
                .putString("allowUpdatePaymentRequests", allowUpdatePaymentRequests)
                .putString("showBackground", showBackground)
                .putString("backgroundImagePath", backgroundImagePath)
                .putString("enableClareImps", enableClareImps)
                .putString("separateDmrBalance", separateDmrBalance)
                .putString("dmrBalance", dmrBalance)
                .putString("iconPath", iconPath)
                .putString("enableMembers", enableMembers)
                .putString("aadhaarNumber", aadhaarNumber)
                .putString("panCard", panCard)
                .putString("gstin", gstin)
                .putString("isAadharVerified", isAadharVerified)
                .putString("isPanCardVerified", isPanCardVerified)
                .putString("isGstinVerified", isGstinVerified)
                .putString("aadhaarFilePath", aadhaarFilePath)
                .putString("panCardFilePath", panCardFilePath)
                .putString("validateAadharAndPan", validateAadharAndPan)
                .putString("validationMessage", validationMessage)
                .putString("showCustomerMobileInElectricity", showCustomerMobileInElectricity)
                .putString("enableTranservedMr", enableTranservedMr)
                .putString("downlineMasterDistPackage", downlineMasterDistPackage)
                .putString("downlineDistributorPackage", downlineDistributorPackage)
                .putString("downlineRetailerPackage", downlineRetailerPackage)
                .putString("allowCreateVendor", allowCreateVendor)
                .putString("allowCreateDealer", allowCreateDealer)
                .putString("allowCreateMDealer", allowCreateMDealer)
                .putString("allowCreateSDealer", allowCreateSDealer)
                .putString("enableInstantPayDmr", enableInstantPayDmr)
                .putString("enableEkoImps", enableEkoImps)
                .putString("kycAadhaarNumber", kycAadhaarNumber)
                .putString("kycPanCard", kycPanCard)
                .putString("kycAadhaarFilePath", kycAadhaarFilePath)
                .putString("aadhaarNumberFile2Path", aadhaarNumberFile2Path)
                .putString("kycPanCardFilePath", kycPanCardFilePath)
                .putString("profilePicturePath", profilePicturePath)
                .putString("shopPicturePath", shopPicturePath)
                .putString("enableKyc", enableKyc)
                .putString("kycStatus", kycStatus)
                .putString("kycRemark", kycRemark)
                .putString("enableMPlan", enableMPlan)
                .putString("saleTarget", saleTarget)
                .putString("totalSales", totalSales)
                .putString("remainingTarget", remainingTarget)
                .putString("totalSuccess", totalSuccess)
                .putString("totalFailed", totalFailed)
                .putString("totalPending", totalPending)
                .putString("totalRefund", totalRefund)
                .putString("pgMinAmt", pgMinAmt)
                .putString("pgMaxAmt", pgMaxAmt)
                .putString("enablePg", enablePg)
                .putString("enableAeps", enableAeps)
                .putString("enableAepsSettlement", enableAepsSettlement)
                .putString("enablePgMain", enablePgMain)
                .putString("enablePgDmr", enablePgDmr)
                .putString("razorpayKey", razorpayKey)
                .putString("razorpayKeyDmr", razorpayKeyDmr)
                .putString("enableUpiNative", enableUpiNative)
                .putString("enableScanToPay", enableScanToPay)
                .putString("upiNativeApi", upiNativeApi)
                .putString("enableLpgGas", enableLpgGas)
                .apply();
    }

    /**
     * Keeps the notices as a JSON array of {"message", "type"} objects under "notices".
     */
    public void saveNotices(List<NoticeBean> notices) {
        // Builds a fresh array on each call, so the stored text replaces earlier notices instead
        // of adding to them; an empty list stores "[]".
        JSONArray array = new JSONArray();
        try {
            // A null list throws NullPointerException here, before anything is written.
            for (NoticeBean notice : notices) {
                // Android's JSONObject keeps insertion order, so each entry reads message before
                // type, e.g. {"message":"Maintenance tonight 01:00-02:00.","type":"warning"}, the
                // exact text the tests search for. A null message or type drops that key from its
                // entry.
                array.put(new JSONObject().put("message", notice.getMessage()).put("type", notice.getType()));
            }
        } catch (JSONException e) {
            // Rethrows unchecked with the cause kept. The write follows the loop, so a failure
            // stores nothing and the old notices stay.
            throw new IllegalArgumentException(e);
        }
        // toString gives compact JSON with no spaces.
        prefs.edit().putString("notices", array.toString()).apply();
    }

    /**
     * Stores the reply text exactly as received; the tests look for "firstname": "Asha" with its
     * space, which would not survive re-serializing through JSONObject.
     */
    public void saveResponse(String response) {
        prefs.edit().putString("response", response).apply();
    }
}
