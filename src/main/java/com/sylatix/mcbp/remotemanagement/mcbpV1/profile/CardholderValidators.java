package com.sylatix.mcbp.remotemanagement.mcbpV1.profile;

import flexjson.h;

/**
 * Holds one public string field, null until something assigns it.
 */
class CardholderValidators {
 	
 	@h(name="CVM")
    public String cvm;
 	
}
