package com.sylatix.mcbp.f;

import android.content.Context;

import es.obvatro.mpa.models.ErrorReport;

import org.json.JSONObject;

/**
 * Sends error reports to the CMS-HCE and ends the registration of the device
 */
public class ErrorHandler {
    private final Context context;
    private final CmsLink link = new CmsLink();

    ErrorHandler(Context context) {
        this.context = context;
    }

    /**
     * Sends the report to the CMS-HCE on its own thread; a failure to send is dropped
     */
    public void a(final ErrorReport report) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("report", report.toString());
                    com.sylatix.mcbp.api.CmsClient.post("/mpa/errorReport", body, new int[1]);
                } catch (Exception ignore) {
                    // Reports are best effort
                }
            }
        }).start();
    }

    /**
     * Ends the registration of the device in the CMS-HCE: the CMS is told on a separate thread
     * and the local MPA id is dropped at once.
     */
    public void unregister() {
        final String mpaId = com.sylatix.mcbp.api.CmsClient.getMpaId();
        com.sylatix.mcbp.api.CmsClient.clear();
        if (mpaId == null)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("cmsMPAId", mpaId);
                    com.sylatix.mcbp.api.CmsClient.post("/mpa/unregister", body, new int[1]);
                } catch (Exception ignore) {
                    // The CMS drops unused registrations by itself
                }
            }
        }).start();
    }

    /**
     * @return The link with the CMS-HCE
     */
    public CmsLink getCmsLink() {
        return link;
    }

    /**
     * Registration of the device in the CMS-HCE
     */
    public static class CmsLink {
        /**
         * @return The MPA id given by the CMS-HCE, or null
         */
        public String getMpaId() {
            return com.sylatix.mcbp.api.CmsClient.getMpaId();
        }
    }
}
