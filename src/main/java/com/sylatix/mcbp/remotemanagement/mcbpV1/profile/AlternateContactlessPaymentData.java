package com.sylatix.mcbp.remotemanagement.mcbpV1.profile;

import flexjson.h;

/**
 * Values stay unparsed strings; no field gets a default beyond null.
 */
class AlternateContactlessPaymentData {
 	@h(name="AID")
    public String aid;
 	@h(name="CVR_MaskAnd")
    public String cvrMaskAnd;
 	@h(name="paymentFCI")
    public String paymentFci;
 	@h(name="CIAC_Decline")
    public String ciacDecline;
 	@h(name="GPO_Response")
    public String gpoResponse;
 	
}
