package com.plugin.license.core.binding;

import com.i.I.I.dialogs.Credentials;

import java.util.List;

/**
 * An activation asked of an account licence: with whose credentials, for what, and for which entities.
 */
public record ActivationRequest(Credentials credentials, LicenseScope scope, List<?> entities) {
}
