package com.sylatix.mcbp.lde.profile;

import com.sylatix.mcbp.card.profile.MppLiteModule;

/**
 * Holds one module reference fixed at construction. A null module is stored as given.
 */
public class MppLiteWrapper {

    private final MppLiteModule mppLiteModule;

    public MppLiteWrapper(MppLiteModule mppLiteModule){
        this.mppLiteModule = mppLiteModule;
    }

    /**
     * Getter for the wrapped MPP Lite module
     *
     * @return the mppLiteModule
     */
    public MppLiteModule getMppLiteModule() {
        return mppLiteModule;
    }
}
