package com.app.ide.core;

import com.intellij.ide.D.k;
import com.intellij.openapi.application.ApplicationInfo;

/**
 * A node of the licence tree: the product or a paid plugin, known by its product code and the platform it
 * belongs to. The startup licence flow takes it as its client context.
 */
public class AppContext extends k {
    private final String productCode;
    private final String platformId;

    protected AppContext(String productCode, String platformId) {
        this.productCode = productCode;
        this.platformId = platformId;
    }

    public static AppContext create(long key, String productCode, String platformId) {
        return new AppContext(productCode, platformId);
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPlatformId() {
        return platformId;
    }

    /** The running IDE as the licence tree knows it. */
    public static final class Info {
        private Info() {
        }

        /** The build of the running IDE. */
        public static String value() {
            return ApplicationInfo.getInstance().getBuild();
        }
    }

    @Override
    public String toString() {
        return productCode;
    }
}
