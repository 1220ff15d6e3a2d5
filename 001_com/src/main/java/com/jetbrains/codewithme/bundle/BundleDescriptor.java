package com.jetbrains.codewithme.bundle;

/**
 * The settings an account request is made with (the sign-in client's registration); the account store reads them
 * through the obfuscator's member table only.
 */
public final class BundleDescriptor {
}
