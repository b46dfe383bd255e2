/*
 * Non-serializable holder of question, key, tip and detail strings, which its one constructor
 * sets.
 */
package com.telvenor.ylyh.model;

public class Question {

    /**
     * super() runs Object's constructor. The four arguments are then stored unchecked.
     */
    public Question(String question, String key, String tip, String detail) {
        super();
        this.question = question;
        this.key = key;
        this.tip = tip;
        this.detail = detail;
    }

    public String question;
    public String key;
    public String tip;
    public String detail;

}
