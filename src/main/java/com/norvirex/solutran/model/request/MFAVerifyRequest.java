/*
 * Produces the same JSON as its parent but takes the code before the password.
 */
package com.norvirex.solutran.model.request;

public class MFAVerifyRequest extends MFACodeRequest {

    public MFAVerifyRequest(String userName, String mfaChannel, String code, String password) {
        // Reorders the arguments to match the parent constructor, which takes password before
        // code.
        super(userName, mfaChannel, password, code);
    }
}
