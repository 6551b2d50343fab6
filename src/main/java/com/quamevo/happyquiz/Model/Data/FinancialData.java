/*
 * Gson fills inherited fields too, so one JSON object supplies the event keys and recoUser.
 */
package com.quamevo.happyquiz.Model.Data;

import com.google.gson.annotations.Expose;

/**
 * An event's fields plus the referral code (recoUser), "" when the JSON has none.
 */
public class FinancialData extends EventData {

    @Expose
    String recoUser = "";

    public String getRecoUser() {
        return recoUser;
    }
}
