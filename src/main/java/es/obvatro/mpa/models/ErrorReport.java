package es.obvatro.mpa.models;

import android.content.Context;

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
        entity = context.getPackageName();
        MobileDeviceInfo deviceInfo = new com.sylatix.mcbp.c.b_2(context);
        // Stays "not registered" if anything in the chained lookup below throws, including a null
        // link.
        mpaId = "not registered";

        try {
            mpaId = com.sylatix.mcbp.f.b_2.k().l().c().c();
        } catch (Exception ignore) { }

        imei = deviceInfo.getImei();
        model = deviceInfo.getModel();
        date = errorDate;
        code = errorCode;
        description = errorDescription;
        pan = cardPan;
    }

    @Override
    public String toString() {
        // Values are concatenated as given, so a null field appears as the text "null".
        return "?error_id=" + errorId + "&entity=" + entity + "&imei=" + imei + "&model=" + model + "&date="
                + date + "&code=" + code + "&mpaid=" + mpaId + "&description="
                + description + "&pan=" + pan;
    }
}
