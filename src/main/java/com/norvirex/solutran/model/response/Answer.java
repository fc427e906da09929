package com.norvirex.solutran.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One security answer, keyed by its question ("DOB", "ZIP").
 */
public class Answer {

    @JsonProperty("Question")
    private String question;

    @JsonProperty("Answer")
    private String answer;

    public Answer(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
