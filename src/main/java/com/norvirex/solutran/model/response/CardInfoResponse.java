/*
 * Wraps the list of Card objects from the Cards key and answers whether any of them reports a pass
 * code.
 */
package com.norvirex.solutran.model.response;

import com.norvirex.solutran.model.Card;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class CardInfoResponse {

    @JsonProperty("Cards")
    private List<Card> cards;

    public List<Card> getCards() {
        return cards;
    }

    /**
     * Stops at the first card whose hasPassCode is true; a null or empty list, or no such card,
     * gives false.
     */
    public boolean hasPassCode() {
        if (cards != null) {
            for (Card card : cards) {
                if (card.hasPassCode()) {
                    return true;
                }
            }
        }
        return false;
    }
}
