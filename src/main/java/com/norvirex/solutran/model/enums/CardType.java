/*
 * Defines the four card programs, each tagged with a lowercase key. A map built once when the
 * class loads indexes every constant by that key, so valueFor can turn text such as "SNAP" or
 * "Snap" into SNAP. getApiCardType gives the card-type label that request classes send in their
 * CardType fields.
 */
package com.norvirex.solutran.model.enums;

import java.util.HashMap;
import java.util.Map;

public enum CardType {
    WIC("wic"),
    SNAP("snap"),
    SMARTCARD("smartcard"),
    TANF("tanf");

    /**
     * Keyed by the lowercase strings given to the constructors and filled only by the static block
     * below.
     */
    private static final Map<String, CardType> map = new HashMap<>();

    static {
        for (CardType type : values()) {
            map.put(type.cardType, type);
        }
    }

    private String cardType;

    CardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * SNAP and TANF both keep the "Ebt" default, so two programs share one label; WIC becomes
     * "Ewic" and SMARTCARD becomes "Smartcard".
     */
    public String getApiCardType() {
        String apiCardType = "Ebt";
        switch (this) {
            case WIC:
                apiCardType = "Ewic";
                break;
            case SNAP:
                break;
            case SMARTCARD:
                apiCardType =  "Smartcard";
                break;
            case TANF:
                break;
            default:
                apiCardType = "";
                break;
        }
        return apiCardType;
    }

    /**
     * The input is lowercased before the lookup, so "WIC" finds WIC. A key not in the map returns
     * null, and a null argument throws NullPointerException.
     */
    public static CardType valueFor(String cardType) {
        return map.get(cardType.toLowerCase());
    }
}
