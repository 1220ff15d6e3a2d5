package com.jetbrains.ls.responses;

/**
 * The licence server's answer to a request for the current end-user agreement of a product.
 */
public class ObtainAgreementResponse extends AbstractFloatingResponse {
    public ObtainAgreementResponse(ResponseCode responseCode, String message) {
        super(responseCode, message);
    }
}
