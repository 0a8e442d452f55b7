/*
 * Carries five strings, each bound by flexjson to the JSON property named in its @JSON annotation.
 */
package com.sylatix.mcbp.remotemanagement.mcbpV1.profile;

import flexjson.JSON;

class AlternateContactlessPaymentData {
 	@JSON(name="AID")
    public String aid;
 	@JSON(name="CVR_MaskAnd")
    public String cvrMaskAnd;
 	@JSON(name="paymentFCI")
    public String paymentFci;
 	@JSON(name="CIAC_Decline")
    public String ciacDecline;
 	@JSON(name="GPO_Response")
    public String gpoResponse;
 	
}
