/*
 * Looks up each of OrderDetailseFragmentActivity's view fields by id in the given root view,
 * checks its type and assigns it. unbind() later nulls them all and may run only once per binding.
 */
package com.lormetia.satamhalal.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.lormetia.satamhalal.R;

/**
 * Binds OrderDetailseFragmentActivity's view fields to its layout, and unbind() clears them.
 */
public class OrderDetailseFragmentActivity_ViewBinding implements Unbinder {
  private OrderDetailseFragmentActivity target;

  public OrderDetailseFragmentActivity_ViewBinding(OrderDetailseFragmentActivity target) {
    // The decor view is the root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailseFragmentActivity_ViewBinding(OrderDetailseFragmentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_awesome_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
    target.customerPhone = Utils.findRequiredViewAsType(source, R.id.customerPhone, "field 'customerPhone'", TextView.class);
    target.customerAddress = Utils.findRequiredViewAsType(source, R.id.customerAddress, "field 'customerAddress'", TextView.class);
    target.orderDetailsRecycler = Utils.findRequiredViewAsType(source, R.id.orderDetailsRecycler, "field 'orderDetailsRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LazyLoader.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailseFragmentActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any repeat call hits the check
    // above.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.customerName = null;
    target.customerPhone = null;
    target.customerAddress = null;
    target.orderDetailsRecycler = null;
    target.progressBar = null;
    target.progressContainer = null;
  }
}
