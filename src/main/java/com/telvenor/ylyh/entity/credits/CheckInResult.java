/*
 * Carries a check-in result: Gson fills newCredits from the JSON key new_credits and leaves it
 * null when the key is absent.
 */
package com.telvenor.ylyh.entity.credits;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckInResult implements Serializable {

    private static final long serialVersionUID = -206320093989723577L;

    @SerializedName(value = "new_credits")
    private NewCredits newCredits;

    public NewCredits getNewCredits() {
        return newCredits;
    }

    public void setNewCredits(NewCredits newCredits) {
        this.newCredits = newCredits;
    }
}
