/*
 * Forwards each click on the view it is attached to into the given CustomerListView's controller,
 * asking it to create a customer.
 */
package com.melrilio.autotradercloud.customer.view;

import android.view.View;

class CreateCustomerClickListener implements View.OnClickListener {
    final CustomerListView listView;

    CreateCustomerClickListener (CustomerListView view) {
        listView = view;
    }
    @Override
    public void onClick(View v) {
        listView.mController.createCustomer();
    }
}
