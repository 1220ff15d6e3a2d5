package com.plugin.license.core;

import com.app.ide.core.AppContext;
import com.intellij.openapi.application.ApplicationInfo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The licensing set-up of the running product: the number of its build and the pages of the licensing site that
 * the licence dialogs open. The site is the one the setting {@code licensing.site} names, by default this machine.
 */
public final class AgreementState {
    private static final AgreementState INSTANCE =
            new AgreementState(System.getProperty("licensing.site", "http://localhost"), ApplicationInfo.getInstance().getBuild());

    private final Links links;
    private final BuildInfo buildInfo;

    AgreementState(String site, String build) {
        this.links = new Links(site);
        this.buildInfo = new BuildInfo(build);
    }

    public static AgreementState getInstance() {
        return INSTANCE;
    }

    public Links getLinks() {
        return links;
    }

    public BuildInfo getBuildInfo() {
        return buildInfo;
    }

    /** The build of the running product. */
    public static final class BuildInfo {
        private final int number;

        BuildInfo(String build) {
            String baseline = build.split("\\.", 2)[0];
            this.number = baseline.chars().allMatch(Character::isDigit) && !baseline.isEmpty() ? Integer.parseInt(baseline) : 0;
        }

        /** The baseline number of the build (its part before the first dot), 0 when it has none. */
        public int getNumber() {
            return number;
        }
    }

    /** The pages of the licensing site. */
    public static final class Links {
        private final String site;
        private final TrialLinks trialLinks;

        Links(String site) {
            this.site = site;
            this.trialLinks = new TrialLinks(site);
        }

        /** The page to buy a licence of the product (or, for a renewal, to renew it). */
        public String purchaseUrl(@NotNull AppContext product, boolean renewal) {
            return site + "/buy?product=" + encode(product.getProductCode()) + (renewal ? "&renew=true" : "");
        }

        public TrialLinks getTrialLinks() {
            return trialLinks;
        }
    }

    /** The pages of the licensing site about trials. */
    public static final class TrialLinks {
        private final String site;

        TrialLinks(String site) {
            this.site = site;
        }

        /** The page that follows a started trial of the platform's product, or null without a platform. */
        @Nullable
        public String trialUrl(@Nullable String platformId, String buildNumber, long key, @Nullable String email) {
            if (platformId == null) {
                return null;
            }
            return site + "/trial?platform=" + encode(platformId) + "&build=" + encode(buildNumber)
                    + (email == null ? "" : "&email=" + encode(email));
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
