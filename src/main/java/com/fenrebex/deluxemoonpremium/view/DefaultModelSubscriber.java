/*
 * Gives every ModelSubscriber callback an empty body except handlePurchase, so a subclass can
 * override only the callbacks it needs. handlePurchase records the premium expiration date from a
 * completed purchase.
 */
package com.fenrebex.deluxemoonpremium.view;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;

import java.util.Calendar;
import java.util.Map;

public class DefaultModelSubscriber implements ModelSubscriber {
    @Override
    public void PrintLine(String str) {

    }

    @Override
    public void yearlySubscriptionResult(int responseCode) {
        //noop
    }

    @Override
    public void monthlySubscriptionResult(int responseCode) {
        //noop
    }

    @Override
    public void purchasesRestored() {
        //noop
    }

    @Override
    public void availableSubscriptionsUpdated(int responseCode, Map<String, SkuDetails> skuDetailsMap) {
        //noop
    }

    @Override
    public void billingServiceConnected() {
        //noop
    }

    @Override
    public void billingServiceDisconnected() {
        //noop
    }

    @Override
    public void handlePurchase(Purchase purchase) {
        Calendar nowCal = Calendar.getInstance();
        // Pending and other purchase states are ignored. The expiry is the purchase time plus one
        // year or one month, and Calendar.add clamps the day, so a monthly purchase on 31 January
        // expires on the last day of February. Each matching product resets the calendar from the
        // purchase time, so if both ids appear, the later one in getProducts sets the date.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            for( String productID : purchase.getProducts()) {
                if (productID.equals( "deluxe_moon_premium_yearly_1" )) {
                    nowCal.setTimeInMillis(purchase.getPurchaseTime());
                    nowCal.add(Calendar.YEAR, 1);
                    DeluxeMoonApp.setPremiumExpirationDate(nowCal);
                }
                if (productID.equals( "deluxe_moon_premium_monthly_1" )) {
                    nowCal.setTimeInMillis(purchase.getPurchaseTime());
                    nowCal.add(Calendar.MONTH, 1);
                    DeluxeMoonApp.setPremiumExpirationDate(nowCal);
                }
            }
        }


    }

    @Override
    public void purchaseAcknowledged(Purchase purchase) {
        //noop
    }
}
