/*
 * Lists the two channels for sending an MFA code, each with a lowercase name.
 */
package com.norvirex.solutran.model.enums;

public enum MFAChannelType {
    SMS("sms"),
    CALL("call");

    private String mfaChannelType;

    MFAChannelType(String mfaChannelType) {
        this.mfaChannelType = mfaChannelType;
    }

    public String getMfaChannelType() {
        return mfaChannelType;
    }

    /**
     * Gives the channel string for a request. For both constants it returns the same text as the
     * name passed to the constructor.
     */
    public String getApiMFAChannelType() {
        String apiChannelType;
        switch (this){
            case SMS:
                apiChannelType = "sms";
                break;
            case CALL:
                apiChannelType = "call";
                break;
            default:
                apiChannelType = "";
                break;
        }
        return apiChannelType;
    }
}
