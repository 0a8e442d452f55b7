/*
 * Collects an error's id, date, code, description and card PAN together with the app's package
 * name and the device's IMEI and model, then renders them through toString as a percent-encoded
 * URL query string. All values are gathered once in the constructor, and each field is written
 * only there.
 */
package es.obvatro.mpa.models;

import android.content.Context;
import android.net.Uri;

import com.sylatix.mcbp.businesslogic.MobileDeviceInfo;

public class ErrorReport {
    private String errorId;
    private String entity;
    private String imei;
    private String model;
    private String date;
    private String code;
    private String mpaId;
    private String description;
    private String pan;

    public ErrorReport(String id, Context context, String errorDate, String errorCode, String errorDescription, String cardPan) {
        errorId = id;
        // context must be non-null, because getPackageName is called on it directly.
        entity = context.getPackageName();
        MobileDeviceInfo deviceInfo = new com.sylatix.mcbp.device.AndroidDeviceInfo(context);
        // The chained lookup below can throw at any step; the empty catch keeps this default, so
        // mpaId is never left null.
        mpaId = "not registered";

        try {
            mpaId = com.sylatix.mcbp.f.b_2.k().l().getCmsLink().getMpaId();
        } catch (Exception ignore) { }

        imei = deviceInfo.getImei();
        model = deviceInfo.getModel();
        date = errorDate;
        code = errorCode;
        description = errorDescription;
        pan = cardPan;
    }

    /**
     * The result begins with '?' and lists the nine fields as query parameters in fixed order.
     */
    @Override
    public String toString() {
        // Values are percent-encoded before concatenation, and a null field appears as the text "null".
        return "?error_id=" + Uri.encode(errorId) + "&entity=" + Uri.encode(entity) + "&imei=" + Uri.encode(imei) + "&model=" + Uri.encode(model) + "&date="
                + Uri.encode(date) + "&code=" + Uri.encode(code) + "&mpaid=" + Uri.encode(mpaId) + "&description="
                + Uri.encode(description) + "&pan=" + Uri.encode(pan);
    }
}
