/*
 * Wraps a list of Answer objects under the JSON key Answers; the setter stores the given list
 * reference as is.
 */
package com.norvirex.solutran.model;

import com.norvirex.solutran.model.response.Answer;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SecurityAnswers {

    @JsonProperty("Answers")
    List<Answer> answers;

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }
}
